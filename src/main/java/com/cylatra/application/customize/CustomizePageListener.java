/*
 * Keeps CustomizeActivity in step with pager swipes: each selected page moves the icon highlight,
 * calls resetScroll on that page's grid, and shows the prev and next arrows only where another
 * page exists. Scroll callbacks are ignored.
 */
package com.cylatra.application.customize;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class CustomizePageListener implements ViewPager.OnPageChangeListener {
    final CustomizeActivity owner;

    CustomizePageListener(CustomizeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectPage(position);
        owner.pagerAdapter.resetScroll(position);

        // hide arrows depending on if on first or last page.
        if (position == 0) {
            owner.prevButton.setVisibility(View.GONE);
            owner.nextButton.setVisibility(View.VISIBLE);
        } else if (position == owner.viewPager.getAdapter().getCount() - 1) {
            owner.prevButton.setVisibility(View.VISIBLE);
            owner.nextButton.setVisibility(View.GONE);
        } else {
            owner.prevButton.setVisibility(View.VISIBLE);
            owner.nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
