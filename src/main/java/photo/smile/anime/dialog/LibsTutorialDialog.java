/*
 * Shows tutorial step 3 in a titled dialog whose OK button, wired with a lambda, only dismisses
 * it.
 */
package photo.smile.anime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import photo.smile.anime.R;

/**
 * Tutorial: locate libs
 */


public class LibsTutorialDialog extends Dialog {

    private Button okButton;

    public LibsTutorialDialog(Context context) {
        super(context);

        setTitle("Step 3/4: Locate libs");
        setContentView(R.layout.instu3);
        okButton = (Button) findViewById(R.id.intu3OK);
        okButton.setOnClickListener(v -> dismiss());
    }
}
