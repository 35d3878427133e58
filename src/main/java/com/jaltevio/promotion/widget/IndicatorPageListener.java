/*
 * Page listener that adds one dot view per item to the container and keeps the dots' alpha in step
 * with the pager's selected page. It registers itself on the pager when constructed.
 */
package com.jaltevio.promotion.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// 每个广告一个圆点，当前页的圆点不透明
public class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    private ViewGroup container;
    private int count;

    public IndicatorPageListener(ViewPager viewPager, ViewGroup container, int count) {
        this.container = container;
        this.count = count;

        // 8 dp in pixels: at density 2 a dot is 16 px wide with 8 px margins on each side.
        int size = (int) (8 * container.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);

            View view = new View(container.getContext());
            view.setBackgroundDrawable(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            container.addView(view, params);
        }

        // Sets the starting alphas before listening, since no page event fires for the page
        // already shown.
        onPageSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < count; i++) {
            // position % count keeps the index in range when the pager has more pages than dots:
            // with 3 dots, page 4 lights dot index 1.
            container.getChildAt(i).setAlpha(i == position % count ? 1.0f : 0.4f);
        }
    }
}
