/*
 * Handles the OK button by handing an InputSubmitTask to postRunnable. The EditText is kept so
 * that task reads the text when it runs.
 */
package photo.smile.anime;

import android.content.DialogInterface;
import android.widget.EditText;


class InputOkListener implements DialogInterface.OnClickListener {
    final InputDialogTask dialogTask;
    final EditText text;

    InputOkListener(InputDialogTask r, EditText ed) {
        this.dialogTask = r;
        this.text = ed;
    }

    public void onClick(DialogInterface dialog, int which) {
        com.badlogic.gdx.e.a.postRunnable(new InputSubmitTask(InputOkListener.this));
    }
}
