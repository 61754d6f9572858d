/*
 * A bottom popup with three sort tabs and four range tabs that edits two values kept in
 * SearchPrefs. show reads both prefs into selectedSort and selectedRange and highlights the
 * matching tabs. Tab clicks change only those fields and the highlights, while apply writes them
 * back, sets changed and dismisses. Every dismissal, whether by apply or by an outside touch, goes
 * through PopupDismissListener, which reports the fields and changed to the
 * OnFilterChangeListener.
 */
package com.syvivel.app.ui.destine.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvivel.app.R;
import com.syvivel.app.db.prefs.SearchPrefs;

// 筛选筛选
public class SortFilterPopup extends PopupWindow implements View.OnClickListener {

    private LinearLayout sortTabOne = null;
    private LinearLayout sortTabTwo = null;
    private LinearLayout sortTabThree = null;

    private LinearLayout rangeTabOne = null;
    private LinearLayout rangeTabTwo = null;
    private LinearLayout rangeTabThree = null;
    private LinearLayout rangeTabFour = null;



    /**
     * Package-private so PopupDismissListener can call it; with no listener set, a dismissal
     * reports nothing and does not reset changed.
     */
    OnFilterChangeListener listener;

    /**
     * Set by apply and cleared by PopupDismissListener after it reports to a listener.
     */
    boolean changed = false;

    private Context context = null;

    /**
     * Indexes of the highlighted tabs: sort 0 to 2 and range 0 to 3 once set by tabs; both are -1
     * until show assigns them from SearchPrefs.
     */
    int selectedSort = -1;
    int selectedRange = -1;

    public SortFilterPopup(Context context) {
        // The layout is inflated with no parent, and the window spans the full width with a height
        // that wraps its content.
        super(LayoutInflater.from(context).inflate(R.layout.popup_sort_filter, null), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.context = context;

        initViews();
    }

    /**
     * Each tab and the apply button share this popup's onClick, which tells them apart by view id.
     */
    private void initViews() {
        sortTabOne = (LinearLayout) getContentView().findViewById(R.id.sort_tab_1);
        sortTabOne.setOnClickListener(this);

        sortTabTwo = (LinearLayout) getContentView().findViewById(R.id.sort_tab_2);
        sortTabTwo.setOnClickListener(this);

        sortTabThree = (LinearLayout) getContentView().findViewById(R.id.sort_tab_3);
        sortTabThree.setOnClickListener(this);

        rangeTabOne = (LinearLayout) getContentView().findViewById(R.id.range_tab_1);
        rangeTabOne.setOnClickListener(this);

        rangeTabTwo = (LinearLayout) getContentView().findViewById(R.id.range_tab_2);
        rangeTabTwo.setOnClickListener(this);

        rangeTabThree = (LinearLayout) getContentView().findViewById(R.id.range_tab_3);
        rangeTabThree.setOnClickListener(this);

        rangeTabFour = (LinearLayout) getContentView().findViewById(R.id.range_tab_4);
        rangeTabFour.setOnClickListener(this);

        getContentView().findViewById(R.id.apply).setOnClickListener(this);

        // Outside touches may close the popup, and focus lets it take key events. On older
        // platform releases PopupWindow only dismisses on those when a background drawable is set,
        // which is why a transparent ColorDrawable is set here.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.dialog_animation);

        // Every dismissal, whether from apply or an outside touch, runs this listener.
        setOnDismissListener(new PopupDismissListener(this));
    }

    public void setListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Both selections are reloaded from SearchPrefs on each show, so tab taps from a session
     * closed without apply are discarded.
     */
    public void show(View anchor) {

        selectedSort = SearchPrefs.getInstance(context).getSearchSex();
        // highlightSort turns a stored -1 into 0 and highlights the first sort tab.
        this.highlightSort(selectedSort);

        selectedRange = SearchPrefs.getInstance(context).getSearchAge();
        // A stored value outside 0 to 3 stays in selectedRange with no range tab highlighted; for
        // example, 5 stays 5, and apply would write 5 back.
        this.highlightRange(selectedRange);

        // The popup is shown at the bottom of the anchor's window, with no offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {

        // Sort tabs map to indexes 0 to 2 and range tabs to 0 to 3, in the same order as their
        // ids.
        switch (v.getId()) {
            case R.id.sort_tab_1:
                this.highlightSort(0);
                break;

            case R.id.sort_tab_2:
                this.highlightSort(1);
                break;

            case R.id.sort_tab_3:
                this.highlightSort(2);
                break;

            case R.id.range_tab_1:
                this.highlightRange(0);
                break;


            case R.id.range_tab_2:
                this.highlightRange(1);
                break;


            case R.id.range_tab_3:
                this.highlightRange(2);
                break;


            case R.id.range_tab_4:
                this.highlightRange(3);
                break;


            case R.id.apply:

                // Range is written as the age pref and sort as the sex pref, mirroring how show
                // reads them.
                SearchPrefs.getInstance(context).setSearchAge(selectedRange);
                SearchPrefs.getInstance(context).setSearchSex(selectedSort);

                // changed is set before dismiss, so the dismiss callback reports true for this
                // session.
                changed = true;
                dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Each case sets selectedRange and gives exactly one range tab the started background and the
     * others the none background. There is no -1 case, so any index outside 0 to 3 changes neither
     * the field nor any background.
     */
    private void highlightRange(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                selectedRange = 0;
                rangeTabOne.setBackgroundResource(R.drawable.sort_tab_started);
                rangeTabTwo.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabThree.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabFour.setBackgroundResource(R.drawable.sort_tab_none);
                break;

            case 1:
                selectedRange = 1;
                rangeTabOne.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabTwo.setBackgroundResource(R.drawable.sort_tab_started);
                rangeTabThree.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabFour.setBackgroundResource(R.drawable.sort_tab_none);
                break;

            case 2:
                selectedRange = 2;
                rangeTabOne.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabTwo.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabThree.setBackgroundResource(R.drawable.sort_tab_started);
                rangeTabFour.setBackgroundResource(R.drawable.sort_tab_none);
                break;

            case 3:
                selectedRange = 3;
                rangeTabOne.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabTwo.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabThree.setBackgroundResource(R.drawable.sort_tab_none);
                rangeTabFour.setBackgroundResource(R.drawable.sort_tab_started);
                break;
        }
    }

    private void highlightSort(int selectedIndex) {
        switch (selectedIndex) {

            // -1 falls through to the first tab, so show always leaves a sort tab highlighted for
            // -1; indexes above 2 change nothing.
            case 0:
            case -1:
                selectedSort = 0;
                sortTabOne.setBackgroundResource(R.drawable.sort_tab_started);
                sortTabThree.setBackgroundResource(R.drawable.sort_tab_none);
                sortTabTwo.setBackgroundResource(R.drawable.sort_tab_none);
                break;

            case 1:
                selectedSort = 1;
                sortTabOne.setBackgroundResource(R.drawable.sort_tab_none);
                sortTabThree.setBackgroundResource(R.drawable.sort_tab_none);
                sortTabTwo.setBackgroundResource(R.drawable.sort_tab_started);
                break;

            case 2:
                selectedSort = 2;
                sortTabOne.setBackgroundResource(R.drawable.sort_tab_none);
                sortTabThree.setBackgroundResource(R.drawable.sort_tab_started);
                sortTabTwo.setBackgroundResource(R.drawable.sort_tab_none);
                break;
        }

    }

}
