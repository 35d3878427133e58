/*
 * Forwards destroy, pause and resume to an optional banner AdView so that subclasses only need to
 * assign adView for the ad to follow the activity lifecycle.
 */
package com.jaltevio.background.eraser;

import com.google.android.gms.ads.AdView;
import com.umeng.activity.BaseUmengActivity;

public abstract class BaseAdmobActivity extends BaseUmengActivity {

    /**
     * Stays null until a subclass assigns it, and each hook skips the ad while it is null.
     */
    protected AdView adView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
