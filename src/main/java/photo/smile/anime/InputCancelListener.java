package photo.smile.anime;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

class InputCancelListener implements DialogInterface.OnCancelListener {
    final InputDialogTask dialogTask;

    InputCancelListener(InputDialogTask r) {
        this.dialogTask = r;
    }

    public void onCancel(DialogInterface dialog) {
        // Fires on back press or an outside touch; the cancel is passed to the render thread.
        Gdx.app.postRunnable(new InputCancelTask(InputCancelListener.this));
    }
}
