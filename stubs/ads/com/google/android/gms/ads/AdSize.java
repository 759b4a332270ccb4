/*
 * Stand-in for the Google Mobile Ads SDK (AdSize), so the launcher builds and runs without it.
 * It holds only what AndroidLauncher calls: the banner's height on this screen, as the SDK computes it;
 * no ad ever loads into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    /** The height a smart banner takes on this screen (32, 50 or 90 dp), as the SDK computes it; no ad fills it. */
    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float heightDp = metrics.heightPixels / metrics.density;
        int dp = heightDp <= 400 ? 32 : heightDp <= 720 ? 50 : 90;
        return (int) (dp * metrics.density + 0.5f);
    }
}
