/*
 * A pager that shows one ZoneFrameLayout per photo, with a circle indicator. initView inflates the
 * layout, sets its height and wires the adapter and indicator once. setPhotos then builds new
 * pages, starts each photo's load and hands the array to ZonePagerAdapter.
 */
package com.syvivel.app.ui.destine.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syvivel.app.R;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.ui.destine.adapter.ZonePagerAdapter;
import com.syvivel.lib.ui.view.indicator.CirclePageIndicator;
import com.syvivel.lib.ui.view.indicator.PageIndicator;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.List;

public class ZonePager extends FrameLayout {
    private Context context = null;
    private FrameLayout rootView = null;
    private ZonePagerAdapter adapter = null;
    private ViewPager viewPager = null;
    private PageIndicator indicator = null;

    public PageChangeListener callback = null;

    private ZoneFrameLayout[] pages = null;

    public ZonePager(Context context) {
        super(context);
        initView(context);
    }

    public ZonePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (FrameLayout) inflater.inflate(R.layout.layout_zone_pager, null);
        // addView runs before getLayoutParams because it gives the parentless rootView default
        // params; before that, the params would be null.
        addView(rootView);

        ScreenUtil.resetDensity(context);
        // The pager is as tall as the screen is wide, matching the image height each page sets.
        rootView.getLayoutParams().height = ScreenUtil.screenWidth;

        adapter = new ZonePagerAdapter();

        viewPager = (ViewPager) rootView.findViewById(R.id.zone_pager);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicator);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    public void setPhotos(List<Photo> photos, boolean closable) {
        // Null or empty input returns early and keeps the previous pages and indicator state.
        if (photos == null || photos.size() == 0) {
            return;
        } else if (photos.size() < 2) {
            rootView.findViewById(R.id.pager_indicator).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.pager_indicator).setVisibility(View.VISIBLE);
        }

        // Every call builds new pages and starts a load for each photo, even if the list has not
        // changed.
        pages = new ZoneFrameLayout[photos.size()];

        for (int i = 0; i < photos.size(); i++) {
            // closable is passed through to decide whether each page shows its share button.
            ZoneFrameLayout page = new ZoneFrameLayout(context, closable);
            page.loadPhoto(photos.get(i));

            if (page != null) {
                pages[i] = page;
            }
        }

        // The adapter is notified after the new array is set, so the pager rebuilds from the new
        // pages.
        adapter.setPages(pages);
        adapter.notifyDataSetChanged();

        adapter.setListener(new ZonePagerListener(this));
    }
}
