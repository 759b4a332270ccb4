/*
 * Collects a star rating and then sends the user one of two ways. The five stars start gray, and
 * tapping star N turns stars 1 to N green and the rest gray. Only the fifth star sets fiveStar to
 * true. OK dismisses the dialog, then opens the app's store page for five stars, or else shows a
 * "Tell us" alert. That alert's Contact button calls launcher.setFeatureEnabled(false).
 */
package photo.smile.anime.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import photo.smile.anime.AndroidLauncher;
import photo.smile.anime.R;

public class RateDialog extends Dialog {
    Button okButton;
    private ImageView star1, star2, star3, star4, star5;

    /**
     * Starts false, so pressing OK before tapping any star takes the "Tell us" branch.
     */
    boolean fiveStar = false;

    public RateDialog(final AndroidLauncher launcher) {
        super(launcher);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.rate);

        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star3 = (ImageView) findViewById(R.id.star3);
        star4 = (ImageView) findViewById(R.id.star4);
        star5 = (ImageView) findViewById(R.id.star5);

        // Every star starts gray until one is tapped.
        star1.setColorFilter(Color.GRAY);
        star2.setColorFilter(Color.GRAY);
        star3.setColorFilter(Color.GRAY);
        star4.setColorFilter(Color.GRAY);
        star5.setColorFilter(Color.GRAY);

        okButton = (Button) findViewById(R.id.okrateapps);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before either branch runs, so the store page or the
                // alert appears without this dialog behind it.
                dismiss();

                if(fiveStar){
                    // The link is built from the running app's package name, so a package name of
                    // com.example.app gives details?id=com.example.app.
                    String s = "https://play.google.com/store/apps/details?id=" + launcher.getPackageName();
                    launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));

                }else{
                    // The click already runs on the UI thread, and runOnUiThread then runs the
                    // Runnable at once rather than queuing it.
                    launcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(launcher)
                                    .setTitle("Tell us")
                                    .setMessage("Why you do not like this app?")
                                    // Nút Yes
                                    .setPositiveButton("Contact", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This is the only action this dialog takes on the
                                            // launcher besides starting activities.
                                            launcher.setFeatureEnabled(false);
                                        }
                                    })
                                    // Nút No
                                    .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                                        // "Not now" does nothing beyond the alert's own automatic
                                        // dismissal.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .show();
                        }
                    });

                }
            }
        });

        // Each star handler sets all five tints and the flag, so taps in any order leave the
        // display and fiveStar matching the last star tapped.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setColorFilter(Color.GREEN);
                star2.setColorFilter(Color.GRAY);
                star3.setColorFilter(Color.GRAY);
                star4.setColorFilter(Color.GRAY);
                star5.setColorFilter(Color.GRAY);

                fiveStar = false;
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setColorFilter(Color.GREEN);
                star2.setColorFilter(Color.GREEN);
                star3.setColorFilter(Color.GRAY);
                star4.setColorFilter(Color.GRAY);
                star5.setColorFilter(Color.GRAY);

                fiveStar = false;
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setColorFilter(Color.GREEN);
                star2.setColorFilter(Color.GREEN);
                star3.setColorFilter(Color.GREEN);
                star4.setColorFilter(Color.GRAY);
                star5.setColorFilter(Color.GRAY);

                fiveStar = false;
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the flag is set before the tints, which makes no difference because every
                // handler runs on the UI thread.
                fiveStar = false;
                star1.setColorFilter(Color.GREEN);
                star2.setColorFilter(Color.GREEN);
                star3.setColorFilter(Color.GREEN);
                star4.setColorFilter(Color.GREEN);
                star5.setColorFilter(Color.GRAY);
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setColorFilter(Color.GREEN);
                star2.setColorFilter(Color.GREEN);
                star3.setColorFilter(Color.GREEN);
                star4.setColorFilter(Color.GREEN);
                star5.setColorFilter(Color.GREEN);

                // This is the only place fiveStar becomes true, so tapping 5 and then 3 sets it
                // back to false.
                fiveStar = true;
            }
        });
    }
}
