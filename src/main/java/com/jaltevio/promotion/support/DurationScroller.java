/*
 * Scroller whose startScroll ignores the duration the caller asks for and always uses the duration
 * field instead.
 */
package com.jaltevio.promotion.support;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

// 固定时长的 Scroller，让 ViewPager 翻页慢一些
public class DurationScroller extends Scroller {
    /**
     * In milliseconds; private and never reassigned, so every scroll lasts 800 ms.
     */
    private int duration = 800;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
