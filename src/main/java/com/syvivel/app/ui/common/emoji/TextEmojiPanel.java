/*
 * Builds a swipeable keyboard of text emoticons inside rootView. loadEmojis wraps each string from
 * EmoticonList in an item and cuts two pages. setup then builds a grid per page between two
 * transparent placeholder pages, adds one indicator dot per pager view, and binds the pager with
 * EmojiPageListener. That listener writes currentPage and calls updateIndicators. A tap looks up
 * its item through the adapter at currentPage and passes the item's text to the
 * EmojiSelectListener.
 */
package com.syvivel.app.ui.common.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvivel.R;
import com.syvivel.app.db.emoticon.EmoticonList;
import com.syvivel.lib.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TextEmojiPanel implements AdapterView.OnItemClickListener {

	private static final String TAG = TextEmojiPanel.class.getSimpleName(); 
	private EmojiSelectListener listener;

    private ArrayList<View> pageViews;
    /**
     * Package-private so that EmojiPageListener can reach the dots; dot i belongs to pager view i.
     */
    ArrayList<ImageView> indicators;

    private List gridAdapters;
    private Context context;
    /**
     * Items per page; pages are padded with empty items up to this size and get no delete cell.
     */
    private int pageSize = 15;
    private List allItems = new ArrayList();
    private List pages = new ArrayList();
    /**
     * Adapter index of the visible page, one less than the pager position; written by
     * EmojiPageListener.
     */
    int currentPage = 0;

    private View rootView;
    private LayoutInflater inflater;

    /**
     * Package-private so that EmojiPageListener can move the pager off the placeholder pages.
     */
    ViewPager viewPager;
    private LinearLayout indicatorLayout;

    public TextEmojiPanel(Context context, View rootView) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.rootView = rootView;

        viewPager = (ViewPager) this.rootView.findViewById(R.id.emojis_pager);
        indicatorLayout = (LinearLayout) this.rootView.findViewById(R.id.emojis_indicators);
        // Clears any dots already in the row before new ones are added.
        indicatorLayout.removeAllViews();
        indicatorLayout.setVisibility(View.VISIBLE);
        // Hides the indicator row used by ImageEmojiPanel, since both panels live under the same
        // root view.
        this.rootView.findViewById(R.id.emojis_indicators2).setVisibility(View.GONE);

        loadEmojis();
        setup();
    }

    private void setup() {
        buildPages();
        buildIndicators();
        bindPager();
    }

    /**
     * The resulting pager views are placeholder, page 0 grid, page 1 grid, placeholder.
     */
    private void buildPages() {
        pageViews = new ArrayList<View>();
        View tempView = new View(this.context);
        tempView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(tempView);

        gridAdapters = new ArrayList();
        for (int i = 0; i < pages.size(); i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.text_sticker_page, null);

            TextEmojiAdapter emojiAdapter = new TextEmojiAdapter(context, ((List) pages.get(i)));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(emojiAdapter);
            gridAdapters.add(emojiAdapter);

            // One listener serves both grids, so the grid is told apart only through currentPage.
            gridView.setOnItemClickListener(this);

            pageViews.add(gridView);
        }

        View tempView2 = new View(context);
        tempView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(tempView2);
    }

    private void buildIndicators() {
        indicators = new ArrayList();

        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(this.context);
            imageView.setBackgroundResource(R.drawable.m2_indicator);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            params.leftMargin = 10;
            params.rightMargin = 10;
            params.width = 8;
            params.height = 8;

            indicatorLayout.addView(imageView, params);

            // The end dots are hidden because their pages are placeholders, and dot 1 starts
            // focused.
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.m2_indicator_focused);
            }

            indicators.add(imageView);
        }
    }

    private void bindPager() {
        viewPager.setAdapter(new ListPagerAdapter(this.pageViews));
        viewPager.setCurrentItem(1);
        // Pager position 1 is the first real page, whose adapter index is 0.
        currentPage = 0;
        viewPager.setOnPageChangeListener(new EmojiPageListener(this));
    }

    /**
     * Focuses dot index and resets the others from 1 up; dot 0 stays hidden and is not touched.
     */
    public void updateIndicators(int index) {
        for (int i = 1; i < this.indicators.size(); i++) {
            if (index == i) {
                indicators.get(i).setBackgroundResource(R.drawable.m2_indicator_focused);
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.m2_indicator);
            }
        }
    }

    private void loadEmojis() {
        try {
            String[] emoticons = EmoticonList.getEmoticons();
            for (int i = 0; i < emoticons.length; i++) {
                EmojiItem emoji = new EmojiItem();
                emoji.setText(emoticons[i]);
                allItems.add(emoji);
            }

            // Two pages are cut. With 20 emoticons, page 0 takes items 0 to 14, and page 1 takes
            // items 15 to 19 plus 10 blanks.
            for (int i = 0; i < 2; i++) {
                pages.add(createPage(i));
            }

        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, e.toString(), e);
        }
    }

    /**
     * Copies the slice from index*pageSize up to the end or the item count, whichever is smaller,
     * then pads it to pageSize with empty items.
     */
    private List createPage(int index) {
        int startIndex = index * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > allItems.size())
            endIndex = allItems.size();

        List list = new ArrayList();
        list.addAll(allItems.subList(startIndex, endIndex));

        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                list.add(new EmojiItem());
            }
        }
        return list;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// position indexes the adapter of the page currently shown.
    	EmojiItem emoji = (EmojiItem) ((TextEmojiAdapter) gridAdapters.get(this.currentPage)).getItem(position);

    	// Padding cells pass null text to the listener.
    	if (listener != null) {
	    	listener.onEmojiSelected(emoji.getText());
    	}
    }
    
    public void setOnEmojiSelectListener(EmojiSelectListener listener) {
    	this.listener = listener;
    }
    
    
}
