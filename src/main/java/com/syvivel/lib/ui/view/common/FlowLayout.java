/*
 * Places children left to right in rows and starts a new row when the next child's width plus its
 * horizontal margins would pass the available width. onMeasure walks the children once to find the
 * widest row and the sum of the row heights. Each row is as tall as its tallest child, vertical
 * margins included. onLayout repeats the same wrapping on the measured sizes, stores the result in
 * rows and rowHeights, then places each child at its row's running x and y offsets.
 */
package com.syvivel.lib.ui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rebuilt on each onLayout. rows holds one list of child views per row, and rowHeights holds
     * that row's Integer height at the same index.
     */
    private List rows = new ArrayList();
    private List rowHeights = new ArrayList();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
    /**
     * These overrides give children MarginLayoutParams, which the casts in onMeasure and onLayout
     * rely on.
     */
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int totalHeight = 0;
        int currRowWidth = 0;
        int currRowHeight = 0;

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth()  + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin;
            int childHeightWithMargin = childHeight + lp.bottomMargin;

            // E.g. with specWidth 300 and children 120, 120 and 100 wide, the first two share a
            // row at 240 and the third, at 340, opens a second row. A first child wider than
            // specWidth opens its row after an empty one of height 0.
            if (currRowWidth + childWidth > specWidth) {
                // A new row's needed for currRowWidth + childWidth > specWidth
                maxWidth = Math.max(maxWidth, Math.max(currRowWidth, childWidth));
                currRowWidth = childWidth;
                totalHeight += currRowHeight;
                currRowHeight = childHeightWithMargin;
            } else {
                // put child view into currRow in case of currRowWidth + childWidth <= specWidth
                currRowWidth += childWidth;
                // update currRowHeight
                currRowHeight = Math.max(currRowHeight, childHeightWithMargin);
            }

            // process the last row
            if(i == childrenCount -1){
                // The final row never reaches the overflow branch, so its width and height are
                // added when the last child is seen; with no children both totals stay 0.
                maxWidth = Math.max(maxWidth, currRowWidth);
                totalHeight += currRowHeight;
            }
        }


        // EXACTLY keeps the parent's size; any other mode reports the content size found above,
        // e.g. 240 wide in the example.
        setMeasuredDimension(specWidthMode == MeasureSpec.EXACTLY ? specWidth : maxWidth
                , specHeightMode == MeasureSpec.EXACTLY ? specHeight : totalHeight);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int currWidth = getWidth();
        int currRowWidth = 0;
        int currRowHeight = 0;
        List currRowViews = new ArrayList();

        // find out all child views in row and calculate row heights
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childWidthWithMargin = childWidth + lp.leftMargin + lp.rightMargin;
            int childHeightWithMargin = childHeight + lp.topMargin + lp.bottomMargin;

            // Same test as onMeasure, but against the actual width; the row is closed before this
            // child is added, so the child becomes the first view of the new row.
            if(currRowWidth + childWidthWithMargin > currWidth){
                // A new row's needed for currRowWidth + childWidth > currWidth
                rowHeights.add(currRowHeight);
                rows.add(currRowViews);
                currRowWidth = 0;
                currRowHeight = 0;
                currRowViews = new ArrayList();
            }

            // put child view into currRow in case of currRowWidth + childWidth <= currWidth
            currRowWidth += childWidthWithMargin;
            // update currRowHeight (reset at each new row, so it is the tallest height in this row)
            currRowHeight = Math.max(currRowHeight, childHeightWithMargin);
            // put child view into currRowViews
            currRowViews.add(child);
        }

        // add the last row into rows
        rowHeights.add(currRowHeight);
        rows.add(currRowViews);


        // layout child views in row
        int rowsCount = rows.size();

        int currRowXOffset = 0;
        int currRowYOffset = 0;
        for(int i=0; i< rowsCount; i++){
            List rowViews = (List) rows.get(i);
            int rowHeight = (int) rowHeights.get(i);
            currRowXOffset = 0;
            for(int j=0; j< rowViews.size(); j++){
                View childView = (View) rowViews.get(j);
                // GONE children are skipped only here; they already counted toward row breaks and
                // heights above.
                if (childView.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                // Each child sits at the top of its row, shifted by its own top margin; x advances
                // by its full width plus both margins.
                int childX = currRowXOffset + lp.leftMargin;
                int childY = currRowYOffset + lp.topMargin;
                childView.layout(childX, childY, childX + childView.getMeasuredWidth(), childY + childView.getMeasuredHeight());

                currRowXOffset += childView.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }

            // Rows stack with no gap, each moved down by the height of the row above it.
            currRowYOffset += rowHeight;

        }
    }
}
