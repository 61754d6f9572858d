/*
 * PagerAdapter that serves a fixed array of prebuilt ZoneFrameLayout pages instead of creating
 * views. instantiateItem adds the page at a position to the pager and attaches a click handler
 * that reports that position to the listener; destroyItem removes it. Each page view is also the
 * key object, so isViewFromObject compares by identity.
 */
package com.syvivel.app.ui.destine.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.syvivel.app.ui.destine.View.ZoneFrameLayout;

public class ZonePagerAdapter extends PagerAdapter {
   private ZoneFrameLayout[] pages = null;

   public PageSelectListener listener = null;
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null array and an empty array both count as zero pages.
        return pages != null && pages.length > 0 ? pages.length : 0;
    }

    // POSITION_NONE，让页面每次都重新创建
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Positions beyond the array are ignored instead of throwing.
        if (pages != null && pages.length > 0 && position < pages.length) {
            ((ViewPager) container).removeView(pages[position]);
        }
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (pages != null && pages.length > 0 && position < pages.length) {
            ZoneFrameLayout page = pages[position];
            if (page != null) {
                // A new click handler is attached each time the page is instantiated, replacing
                // any earlier one.
                page.setOnClickListener(new PageClickListener(this, position));
                ((ViewPager) container).addView(page);
            }
            // A null entry is returned as it is, without being added to the pager.
            return page;
        }
        return null;
    }

    /**
     * Keeps the array by reference, so later changes to it are seen by getCount and
     * instantiateItem.
     */
    public void setPages(ZoneFrameLayout[] pages) {
        this.pages = pages;
    }

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }
}
