/*
 * Builds a swipeable image emoji keyboard inside rootView. loadEmojis pairs EmojiData ids with
 * names and cuts the items into pages, then setup builds one grid per page between two transparent
 * placeholder pages, one indicator dot per pager view, and binds the pager. A tap resolves its
 * item through the adapter at currentPage, which the page listener registered in bindPager
 * receives this panel to manage. The item reaches the SpannableClickListener either as a delete
 * click or as a span built by EmojiManager. The constructor runs loadEmojis before setup because
 * buildPages reads pages.
 */
package com.syvivel.app.ui.common.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvivel.R;
import com.syvivel.lib.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageEmojiPanel implements AdapterView.OnItemClickListener {

    private static final String TAG = ImageEmojiPanel.class.getSimpleName();
    private SpannableClickListener listener;

    private ArrayList<View> pageViews;
    /**
     * Parallel to pageViews: dot i belongs to pager view i.
     */
    ArrayList<ImageView> indicators;

    private List gridAdapters;
    private Context context;
    /**
     * Emoji per page; createPage adds a delete item after them, so a page holds 24 cells.
     */
    private int pageSize = 23;
    private List emojis = new ArrayList();
    /**
     * Each element is a List of EmojiItem for one grid page.
     */
    public List pages = new ArrayList();

    /**
     * Index into gridAdapters, which is the pager position minus one; it starts at 0 for pager
     * position 1.
     */
    int currentPage = 0;
    private View rootView;
    private LayoutInflater inflater;
    ViewPager viewPager;
    private LinearLayout indicatorLayout;

    public ImageEmojiPanel(Context context, View rootView) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.rootView = rootView;

        viewPager = (ViewPager) this.rootView.findViewById(R.id.emojis_pager2);
        indicatorLayout = (LinearLayout) this.rootView.findViewById(R.id.emojis_indicators2);
        // Shows this panel's indicator row and hides the one TextEmojiPanel uses, since both live
        // under the same root view.
        indicatorLayout.setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.emojis_indicators).setVisibility(View.GONE);

        loadEmojis();
        setup();
    }

    private void setup() {
        buildPages();
        buildIndicators();
        bindPager();
    }

    /**
     * Views are ordered placeholder, one grid per page, placeholder; for example, 2 pages give 4
     * views at positions 0 to 3.
     */
    private void buildPages() {
        pageViews = new ArrayList<View>();
        View emptyView1 = new View(this.context);
        emptyView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(emptyView1);

        gridAdapters = new ArrayList();
        for (int i = 0; i < pages.size(); i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.image_sticker_page, null);
            ImageEmojiAdapter emojiAdapter = new ImageEmojiAdapter(context, ((List) pages.get(i)));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(emojiAdapter);
            gridAdapters.add(emojiAdapter);

            // One listener serves every grid, so the grid is told apart only through currentPage.
            gridView.setOnItemClickListener(this);
            pageViews.add(gridView);
        }

        View emptyView = new View(context);
        emptyView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(emptyView);
    }

    private void buildIndicators() {
        indicators = new ArrayList();

        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(this.context);
            imageView.setBackgroundResource(R.drawable.m2_indicator);


            // Margins and size are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            params.leftMargin = 10;
            params.rightMargin = 10;
            params.width = 8;
            params.height = 8;

            indicatorLayout.addView(imageView, params);

            // The end dots are hidden because their pages are placeholders, and dot 1, the first
            // real page, starts focused.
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
        viewPager.setAdapter(new ListPagerAdapter(pageViews));
        // Starts on the first real page, whose adapter index is 0.
        viewPager.setCurrentItem(1);
        currentPage = 0;
        viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
    }

    /**
     * Focuses dot index and resets the others from 1 up; dot 0 is left alone since it stays
     * hidden.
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
            int length = EmojiData.resIds.length;
            for (int i = 0; i < length; i++) {
                int resourceId = EmojiData.resIds[i];
                if (resourceId != 0) {
                    EmojiItem emoji = new EmojiItem();
                    emoji.setResId(resourceId);
                    emoji.setText(EmojiData.names[i]);
                    emojis.add(emoji);
                }
            }

            // emojis.size() / pageSize is integer division. With 50 emojis, 50/23 = 2, plus 0.1
            // gives 2.1, and ceil gives 3 pages. With 46 emojis the count is also 3, and the last
            // page holds only padding. With none, one page is made.
            for (int i = 0; i < (int) Math.ceil(emojis.size() / pageSize + 0.1); i++) {
                pages.add(createPage(i));
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, e.toString(), e);
        }
    }

    /**
     * Copies the slice from index*pageSize up to the end or the list size, whichever is smaller,
     * then pads it with empty items. For example, index 2 with 50 emojis takes items 46 to 49 and
     * adds 19 blanks.
     */
    private List createPage(int index) {
        int startIndex = index * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > emojis.size())
            endIndex = emojis.size();

        List list = new ArrayList();
        list.addAll(emojis.subList(startIndex, endIndex));

        // Padding always brings the list to exactly pageSize, so the check below holds on every
        // page and each page ends with one delete item.
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                list.add(new EmojiItem());
            }
        }

        // each full page ends with a delete key
        if (list.size() == pageSize) {
            EmojiItem emoji = new EmojiItem();
            emoji.setResId(R.drawable.emoji_del);
            list.add(emoji);
        }

        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the cell index within the current page's adapter.
        EmojiItem emoji = (EmojiItem) ((ImageEmojiAdapter) gridAdapters.get(this.currentPage))
                .getItem(position);

        // The delete item has null text, so after onClick the span branch below is skipped.
        if (emoji.getResId() == R.drawable.emoji_del) {

            if (listener != null) {
                listener.onClick();
            }
        }

        // Padding items have null text and are skipped. For any other item, the text goes through
        // strip and is wrapped in a span of the item's drawable.
        if (emoji.getText() != null) {
            String data = EmojiManager.getInstance(context).strip(emoji.getText());
            SpannableString spannableString = EmojiManager.getInstance(context).createEmojiSpan(context, emoji.getResId(), data);
            Logger.debug(TAG, spannableString.toString());

            if (listener != null) {
                listener.onSpanClick(spannableString);
            }
        }
    }

    /**
     * May be null; each callback above checks it before use.
     */
    public void setOnImageEmojiListener(SpannableClickListener listener) {
        this.listener = listener;
    }


}
