/*
 * Feeds the ad banner pager an effectively endless page count and maps each position onto the ad
 * list by remainder, so swiping wraps around. Each page is freshly inflated, loads its image
 * through ImageLoader and gets its own click listener. destroyItem removes the page again.
 */
package com.jaltevio.promotion.hotapp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltevio.promotion.PromotionData;
import com.jaltevio.promotion.R;
import com.jaltevio.promotion.entity.HotAdEntity;
import com.jaltevio.promotion.support.ImageLoaderConfigHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotAdPagerAdapter extends PagerAdapter {
    Context context;
    private List<HotAdEntity> ads;

    public HotAdPagerAdapter(Context context) {
        super();
        this.context = context;
        // Keeps the list reference taken now; a later setHotAds replacement is not seen by this
        // adapter.
        ads = PromotionData.getInstance().getHotAds();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        try {
            // The bitmap is dropped before a collection is requested only when the page object is
            // itself an ImageView.
            if (object instanceof ImageView) {
                ((ImageView) object).setImageBitmap(null);
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_ad, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_hot_ad);

        // The list must be non-empty; with 4 ads, position 1073741821 gives index 1.
        final HotAdEntity entity = ads.get(position % ads.size());
        ImageLoader.getInstance().displayImage(
                entity.getAdIcon(),
                imageView,
                ImageLoaderConfigHelper.createDisplayOptions(context, R.drawable.img_non_ad, true)
        );

        container.addView(view);

        imageView.setOnClickListener(new HotAdClickListener(this, entity));

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
