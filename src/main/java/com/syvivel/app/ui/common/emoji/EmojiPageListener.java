/*
 * Page-change listener for TextEmojiPanel's pager. It keeps the panel's currentPage and indicator
 * dots in step with the selected page, and it pushes the pager off the transparent placeholder
 * page at each end. It writes the panel's package-private fields directly.
 */
package com.syvivel.app.ui.common.emoji;

import android.support.v4.view.ViewPager;

import com.syvivel.R;

class EmojiPageListener implements ViewPager.OnPageChangeListener {

    final TextEmojiPanel emoji;

    EmojiPageListener(TextEmojiPanel emoji) {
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
        // Pager position p maps to data page p - 1 because position 0 is a placeholder; for
        // example, position 2 selects gridAdapters index 1.
        emoji.currentPage = position - 1;
        emoji.updateIndicators(position);

        // the first and last pages are empty placeholders; bounce back to a real page
        if (position == emoji.indicators.size() - 1 || position == 0) {
            // With four pager views, selecting 0 jumps to 1 and selecting 3 jumps to 2. ViewPager
            // reports that jump as a new selection, which runs this method again for the real
            // page.
            if (position == 0) {
                emoji.viewPager.setCurrentItem(position + 1);
                emoji.indicators.get(1).setBackgroundResource(R.drawable.m2_indicator_focused);
            } else {
                emoji.viewPager.setCurrentItem(position - 1);
                emoji.indicators.get(position - 1).setBackgroundResource(R.drawable.m2_indicator_focused);
            }
        }
    }

}
