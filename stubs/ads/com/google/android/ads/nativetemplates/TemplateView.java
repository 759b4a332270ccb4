/*
 * Stand-in for the Google Mobile Ads SDK (native ad templates' TemplateView), so the launcher builds and runs without it.
 * It holds only what AndroidLauncher calls and does nothing: no ad ever loads and no listener is ever called.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** An empty view that layouts can inflate; it never shows an ad. */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
