/*
 * Installs one fling listener on itself in the constructor. That listener forwards every library
 * event to the progress listener and also turns exits and spring-backs into SwipeCallback calls.
 * lastProgress remembers the previous drag progress, so a return to rest can be told apart from a
 * fling. Both listeners may be null and are checked at each event.
 */
package com.syvivel.app.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorentzos.flingswipe.FlingCardListener;

/**
 * A stack of cards from an adapter that the top one is flung off to the left or the right. The
 * fling itself is the swipecards library's; this view hands its events to the app's listeners.
 */
public class SwipeFlingAdapterView extends com.lorentzos.flingswipe.SwipeFlingAdapterView {

	private SwipeCallback swipeCallback;
	private SwipeProgressListener progressListener;
	private float lastProgress;

	public SwipeFlingAdapterView(Context context) {
		this(context, null);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlingListener(new onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				if (progressListener != null) {
					progressListener.removeFirstObject();
				}
			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				// The card left the stack, so removed is true.
				if (swipeCallback != null) {
					swipeCallback.onLeftSwipe(true);
				}
				if (progressListener != null) {
					progressListener.onLeftCardExit(dataObject);
				}
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				if (swipeCallback != null) {
					swipeCallback.onRightSwipe(true);
				}
				if (progressListener != null) {
					progressListener.onRightCardExit(dataObject);
				}
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				if (progressListener != null) {
					progressListener.onItemsRemaining(itemsInAdapter);
				}
			}

			@Override
			public void onScroll(float progress) {
				// A card let go short of the edge springs back to 0: tell which side it was on.
				if (progress == 0 && lastProgress != 0 && swipeCallback != null) {
					if (lastProgress < 0) {
						swipeCallback.onLeftSwipe(false);
					} else {
						swipeCallback.onRightSwipe(false);
					}
				}
				// Saved after the check, so the next call compares against this value.
				lastProgress = progress;
				if (progressListener != null) {
					progressListener.onScroll(progress);
				}
			}
		});
	}

	public void setSwipeCallback(SwipeCallback callback) {
		swipeCallback = callback;
	}

	public void setSwipeProgressListener(SwipeProgressListener listener) {
		progressListener = listener;
	}

	public void setOnCardClickListener(final OnCardClickListener listener) {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClicked(int position, Object dataObject) {
				listener.onCardClicked(position, dataObject);
			}
		});
	}

	public FlingCardListener getTopCard() {
		return getTopCardListener();
	}
}
