/*
 * Handles a tap on a row's close button by logging an analytics event, then passing that row's
 * message to the adapter's ItemClickCallback. If no callback is set, only the event is logged.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.db.model.message.MessageBundle;

class RecommendClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int position;

    RecommendClickListener(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "connect_me_recomment");
        if (adapter.itemListener != null) {
            // The message is read from the adapter's list at click time using the position
            // captured at bind time.
            adapter.itemListener.onItemClick((MessageBundle) adapter.messages.get(position));
        }
    }
}
