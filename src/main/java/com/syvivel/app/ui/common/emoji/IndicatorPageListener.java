/*
 * Keeps ImageEmojiPanel's currentPage and indicators in step with the ViewPager, and pushes the
 * pager off its edge pages so that only inner pages stay selected.
 */
package com.syvivel.app.ui.common.emoji;

import android.support.v4.view.ViewPager;

/**
 * The image emoji panel's page listener: it marks the page's indicator, as EmojiPageListener does
 * for the text panel, and bounces back from the empty first and last pages.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ImageEmojiPanel emoji;

    IndicatorPageListener(ImageEmojiPanel emoji) {
        this.emoji = emoji;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 0 is an edge page, so currentPage counts from the first inner page: position 1
        // gives 0.
        emoji.currentPage = position - 1;
        emoji.updateIndicators(position);
        // For example, with five indicators, selecting 0 moves to 1 and selecting 4 moves to 3;
        // each move calls this method again for the new page.
        if (position == 0) {
            emoji.viewPager.setCurrentItem(position + 1);
        } else if (position == emoji.indicators.size() - 1) {
            emoji.viewPager.setCurrentItem(position - 1);
        }
    }
}
