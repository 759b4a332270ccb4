/*
 * Stand-in for the Google Mobile Ads SDK (AdListener), so the launcher builds and runs without it.
 * It holds only what AndroidLauncher calls and does nothing: no ad ever loads and no listener is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
