/*
 * A FrameLayout that measures itself as a square whose side is the smaller non-zero dimension
 * offered by its parent, then lays out its children within that square.
 */
package com.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @desc 使用正方形作为布局容器
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) gives the spec's size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED, so a 0 here means the parent set no limit on that axis.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        int size = 0;
        // For example, 400x300 gives 300. If one side is unspecified (0), the other side is used
        // alone. If both are 0, the size stays 0.
        if (width != 0 && height != 0) {
            size = Math.min(width, height);
        } else if (width != 0) {
            size = width;
        } else if (height != 0) {
            size = height;
        }
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // Passing the same EXACTLY spec for both axes makes FrameLayout re-measure itself and its
        // children as size by size, overriding the earlier setMeasuredDimension.
        super.onMeasure(childWidthSpec, childWidthSpec);
    }
}
