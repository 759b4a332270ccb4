/*
 * Offers a link to more apps. Close dismisses the dialog. Get-it starts an ACTION_VIEW intent for
 * StorageUtils.storeUrl from the launcher activity and then dismisses. A tap outside also cancels
 * it.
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

public class MoreAppsDialog extends Dialog {
    Button closeButton, getItButton;

    /**
     * The launcher is needed for startActivity and is final so the listeners can capture it.
     */
    public MoreAppsDialog(final AndroidLauncher launcher) {
        super(launcher);

        setCanceledOnTouchOutside(true);
        setTitle("More Apps of Bluefern Studio");
        setContentView(R.layout.adsrieng);

        closeButton = (Button) findViewById(R.id.cancelappr);
        getItButton = (Button) findViewById(R.id.getitprer);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });

        getItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The URL is read when the button is pressed, not when the dialog is built.
                String s = StorageUtils.storeUrl;
                launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                dismiss();
            }
        });

    }
}
