/*
 * Stand-in for the Google Mobile Ads SDK (AdView), so the launcher builds and runs without it.
 * It holds only what AndroidLauncher calls and does nothing: no ad ever loads and no listener is ever called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty view: loadAd never loads anything. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
