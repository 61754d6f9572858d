package com.syvivel.lib.ui.view.reflesh;

/**
 * Told when the list is pulled down (refresh) or reaches its end (load more).
 */
public interface OnRefreshListener {

	void onPullDownToRefresh(PullToRefreshBase refreshView);

	void onPullUpToRefresh(PullToRefreshBase refreshView);
}
