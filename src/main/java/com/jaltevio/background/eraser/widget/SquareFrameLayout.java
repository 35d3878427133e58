/*
 * Measures as a square whose side is the smaller available dimension, then measures the children
 * with that exact size on both axes.
 */
package com.jaltevio.background.eraser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default sizes with a zero minimum: the spec size under AT_MOST or EXACTLY, zero under
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int widthSize;
        int heightSize;

        widthSize = getMeasuredWidth();
        heightSize = getMeasuredHeight();

        // A zero side takes the other side's size, so 0 by 600 becomes 600 by 600.
        if (widthSize == 0 || heightSize == 0) {
            widthSize = widthSize == 0 ? heightSize : widthSize;
            heightSize = heightSize == 0 ? widthSize : heightSize;
        } else {
            // Otherwise the smaller side wins, so 1080 by 1500 becomes 1080 by 1080.
            if (widthSize > heightSize) {
                widthSize = heightSize;
            } else {
                heightSize = widthSize;
            }
        }

        // super.onMeasure measures again with the square spec and replaces the first measured
        // size.
        int newMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        super.onMeasure(newMeasureSpec, newMeasureSpec);

    }
}
