/*
 * Reacts to a cancelled text input dialog by wrapping itself in an InputCancelTask and passing it
 * to postRunnable, so the listener is not called here.
 */
package photo.smile.anime;

import android.content.DialogInterface;


class InputCancelListener implements DialogInterface.OnCancelListener {
    final InputDialogTask dialogTask;

    InputCancelListener(InputDialogTask r) {
        this.dialogTask = r;
    }

    public void onCancel(DialogInterface dialog) {
        com.badlogic.gdx.e.a.postRunnable(new InputCancelTask(InputCancelListener.this));
    }
}
