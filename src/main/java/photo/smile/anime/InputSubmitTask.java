/*
 * Passes the entered text to the listener only when its length is at most
 * StorageUtils.delayMillis; otherwise it shows a long toast.
 */
package photo.smile.anime;

import photo.smile.anime.util.StorageUtils;

class InputSubmitTask implements Runnable {
    final InputOkListener okListener;

    InputSubmitTask(InputOkListener r) {
        this.okListener = r;
    }

    @Override
    public void run() {
        // With a limit of 2500, a 2500-character text is passed on, while 2501 characters give the
        // toast and input() is not called.
        if (okListener.text.getText().toString().length() <= StorageUtils.delayMillis) {
            okListener.dialogTask.listener.input(
                    okListener.text.getText().toString());
        } else {
            okListener.dialogTask.launcher.showLongToast(
                    "Too long: > " + StorageUtils.delayMillis + "letters");
        }
    }
}
