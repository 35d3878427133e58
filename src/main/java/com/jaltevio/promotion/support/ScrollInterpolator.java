/*
 * Easing curve for scrolls.
 */
package com.jaltevio.promotion.support;

import android.view.animation.Interpolator;

// 先快后慢: f(t) = (t - 1)^5 + 1
public class ScrollInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // Example: t = 0.5 becomes -0.5, giving -0.03125 + 1 = 0.96875, so most of the distance is
        // covered early.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
