/*
 * Tells the text input listener stored in the dialog task that the input was cancelled.
 */
package photo.smile.anime;

class InputCancelTask implements Runnable {
    final InputCancelListener cancelListener;

    InputCancelTask(InputCancelListener q) {
        this.cancelListener = q;
    }

    @Override
    public void run() {
        cancelListener.dialogTask.listener.canceled();
    }
}
