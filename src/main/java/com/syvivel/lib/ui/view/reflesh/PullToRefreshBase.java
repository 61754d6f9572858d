package com.syvivel.lib.ui.view.reflesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view with a header above it that a downward pull past the top refreshes, and a footer below
 * it that loads more. The subclass makes the view and says when it is at its top or its end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int PULL_DISTANCE = 60;

	private final TextView header;
	private final TextView footer;
	protected final T refreshableView;
	private OnRefreshListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;
	private CharSequence lastUpdatedLabel;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	private static TextView label(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 16, 0, 16);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		refreshFooter();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/**
	 * Shows the refreshing header and, after the delay, asks the listener to refresh.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		refreshFooter();
	}

	/**
	 * The footer says whether more can be loaded, once the end of the data is reached.
	 */
	public void refreshFooter() {
		if (loading) {
			footer.setText("…");
			footer.setVisibility(VISIBLE);
		} else if (!hasMoreData && (scrollLoadEnabled || pullLoadEnabled)) {
			footer.setText("—");
			footer.setVisibility(VISIBLE);
		} else {
			footer.setVisibility(GONE);
		}
	}

	private void startRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setText(lastUpdatedLabel != null ? lastUpdatedLabel : "…");
		header.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onPullDownToRefresh(this);
		}
	}

	/**
	 * Called by the subclass when its view shows its last item.
	 */
	protected void onReachedEnd() {
		if (scrollLoadEnabled && hasMoreData && !loading && !refreshing && listener != null) {
			loading = true;
			refreshFooter();
			listener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = isReadyForPullDown() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && pullRefreshEnabled && event.getY() - downY > PULL_DISTANCE) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			if (pullRefreshEnabled && event.getY() - downY > PULL_DISTANCE) {
				startRefreshing();
			}
			downY = -1;
		}
		return true;
	}
}
