/*
 * Shows tutorial step 2, about setting size, in a titled dialog whose OK button only dismisses it.
 */
package photo.smile.anime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import photo.smile.anime.R;

public class SizeTutorialDialog extends Dialog {

    private Button okButton;

    public SizeTutorialDialog(Context context) {
        super(context);

        setTitle("2/4: Set size");
        setContentView(R.layout.instu2);
        // findViewById can only find the button after setContentView has inflated instu2.
        okButton = (Button) findViewById(R.id.intu2OK);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
