/*
 * Sets up a looping ad banner row. It swaps the pager's scroller through reflection and attaches a
 * HotAdPagerAdapter built from the given adapter's context. It then starts at a middle page so the
 * user can swipe both ways.
 */
package com.jaltevio.promotion.hotapp;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevio.promotion.PromotionData;
import com.jaltevio.promotion.R;
import com.jaltevio.promotion.support.DurationScroller;
import com.jaltevio.promotion.support.ScrollInterpolator;
import com.jaltevio.promotion.widget.IndicatorPageListener;

import java.lang.reflect.Field;

class AdBannerHolder extends RecyclerView.ViewHolder {
    final HotAdPagerAdapter adapter;
    private ViewPager viewPager;
    public AdBannerHolder(HotAdPagerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        viewPager = (ViewPager) itemView.findViewById(R.id.viewpager_hot_ad);
        // 通过反射替换 ViewPager 的 Scroller
        try {
            // If the private field cannot be found or set, the exception is printed and the
            // default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(),
                    new ScrollInterpolator());
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setAdapter(new HotAdPagerAdapter(adapter.context));
        // The ad count must be non-zero for the start page. Subtracting the remainder lands on the
        // first ad: with 4 ads, 1073741823 % 4 is 3, so the start page is 1073741820.
        int ads = PromotionData.getInstance().getHotAds().size();

        // 重定向起始点
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ads);

        // 添加滚动事件监听
        new IndicatorPageListener(viewPager, (ViewGroup) itemView.findViewById(R.id.ll_indicator_container), ads);
    }
}
