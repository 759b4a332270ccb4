/*
 * Builds the exit dialog with three buttons. Close only dismisses it. Get-it opens the link in
 * StorageUtils.storeUrl through the launcher activity and then dismisses. Exit dismisses and then
 * ends the whole process. A tap outside the dialog also cancels it.
 */
package photo.smile.anime.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import photo.smile.anime.AndroidLauncher;
import photo.smile.anime.R;
import photo.smile.anime.util.StorageUtils;

public class ExitDialog extends Dialog {
    Button closeButton, getItButton, exitButton;

    /**
     * The launcher is final so the anonymous listeners can capture it for startActivity.
     */
    public ExitDialog(final AndroidLauncher launcher) {
        super(launcher);

        setCanceledOnTouchOutside(true);
        setTitle("More Apps of Bluefern Studio");
        setContentView(R.layout.exit);

        closeButton = (Button) findViewById(R.id.cancelapp);
        getItButton = (Button) findViewById(R.id.getitpre);
        exitButton = (Button) findViewById(R.id.exitpre);

        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });

        getItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static storeUrl is read at click time, so a value set after construction is
                // still used.
                String s = StorageUtils.storeUrl;
                launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // System.exit ends the process itself, not just this activity, so nothing after
                // this line runs.
                System.exit(0);
            }
        });
    }
}
