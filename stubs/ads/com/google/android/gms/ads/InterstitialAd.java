/*
 * Stand-in for the Google Mobile Ads SDK (InterstitialAd), so the launcher builds and runs without it.
 * It holds only what AndroidLauncher calls and does nothing: no ad ever loads and no listener is ever called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Kept but never called: no ad loads. */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
