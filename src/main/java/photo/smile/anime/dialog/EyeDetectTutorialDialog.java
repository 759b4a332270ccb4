/*
 * Shows step 1 of the four-step tutorial in a titled dialog whose OK button just dismisses it.
 */
package photo.smile.anime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import photo.smile.anime.R;

public class EyeDetectTutorialDialog extends Dialog {

    private Button okButton;

    public EyeDetectTutorialDialog(Context context) {
        super(context);

        setTitle("Step 1/4: Detect eyes");
        setContentView(R.layout.instu1);
        // The button can only be found after setContentView has inflated the instu1 layout.
        okButton = (Button) findViewById(R.id.intu1ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
