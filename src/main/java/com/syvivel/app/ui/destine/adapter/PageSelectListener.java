/*
 * Callback for a tap on a pager page, receiving that page's position.
 */
package com.syvivel.app.ui.destine.adapter;

/*
	滑动页面的点击回调监听
 */
public interface PageSelectListener {
    void onPageSelected(int position);
}
