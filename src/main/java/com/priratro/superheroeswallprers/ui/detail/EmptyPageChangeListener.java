/*
 * Ignores every ViewPager page event: all three OnPageChangeListener callbacks are empty, so a
 * subclass overrides only the ones it needs.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.support.v4.view.ViewPager;

public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
