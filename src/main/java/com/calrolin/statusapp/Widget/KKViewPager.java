/*
 * A pager whose optional transformer scales and fades each page by its distance from the centre.
 */
package com.calrolin.statusapp.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, while its animation is enabled, fades and shrinks the pages it moves between.
 */
public class KKViewPager extends ViewPager {

    public KKViewPager(Context context) {
        super(context);
    }

    public KKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationEnabled(boolean enable) {
        // false for reverseDrawingOrder keeps the normal child drawing order, and null clears the
        // transformer.
        setPageTransformer(false, enable ? new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the centred page and ±1 one page away, and the distance is
                // capped at 1. Scale therefore runs from 1 down to 0.85 and alpha from 1 down to
                // 0.5; for example, position 0.4 gives scale 0.94 and alpha 0.8.
                float scale = 1 - Math.min(1, Math.abs(position)) * 0.15f;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1 - Math.min(1, Math.abs(position)) * 0.5f);
            }
        } : null);
    }
}
