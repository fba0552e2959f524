package com.calvonex.dressdesigns2019;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the centred page at full size and scales its neighbours down with their distance from
 * the centre.
 */
public class CarouselEffectTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.7f;

    public CarouselEffectTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - (1 - MIN_SCALE) * Math.min(Math.abs(position), 1);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
