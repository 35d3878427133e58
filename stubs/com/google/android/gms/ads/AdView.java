// Stand-in for the Google Mobile Ads SDK's AdView: a plain empty banner frame (it inflates from layouts) that keeps the
// last request it was given and whether it is paused; the ad service is not rebuilt, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest request;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        request = null;
        removeAllViews();
    }

    /** True once loadAd was called and the view was not destroyed since. */
    public boolean isLoaded() {
        return request != null;
    }

    public boolean isPaused() {
        return paused;
    }
}
