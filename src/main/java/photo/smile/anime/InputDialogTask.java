/*
 * Builds and shows the multi-line text input dialog, which AndroidLauncher.showTextInputDialog
 * runs on the UI thread. The OK button leads through InputOkListener to InputSubmitTask. A cancel
 * leads through InputCancelListener to InputCancelTask. Both paths read the listener and launcher
 * fields kept here.
 */
package photo.smile.anime;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.badlogic.gdx.Input;

class InputDialogTask implements Runnable {
    final AndroidLauncher launcher;
    final String title;
    final String text;
    final Input.TextInputListener listener;

    InputDialogTask(AndroidLauncher gameActivity, String string, String v, Input.TextInputListener listener) {
        this.launcher = gameActivity;
        this.title = string;
        this.text = v;
        this.listener = listener;
    }

    @Override
    public void run() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(launcher);
        dialog.setTitle(title);

        EditText input = new EditText(launcher);
        input.setText(text);
        input.setSingleLine(false);
        input.setHorizontalScrollBarEnabled(false);
        input.setVerticalScrollBarEnabled(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        dialog.setView(input);
        // Only an OK button is added, so leaving the dialog any other way, such as with the back
        // key, goes through the cancel listener and ends in canceled().
        dialog.setPositiveButton("Ok", new InputOkListener(this, input));
        dialog.setOnCancelListener(new InputCancelListener(this));
        dialog.show();
    }
}
