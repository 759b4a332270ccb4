/*
 * Shows the credit layout in a titled dialog whose OK button does nothing but dismiss it.
 */
package photo.smile.anime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import photo.smile.anime.R;

/**
 * Credit dialog
 */


public class CreditDialog extends Dialog {

    private Button okButton;

    public CreditDialog(Context context) {
        super(context);

        setTitle("Credit");
        setContentView(R.layout.credit);
        // findViewById only finds the button after setContentView has inflated the layout, so
        // these two calls must stay in this order.
        okButton = (Button) findViewById(R.id.creditOK);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
