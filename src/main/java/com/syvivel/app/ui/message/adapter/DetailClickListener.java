/*
 * Opens the detail screen for one message row when its detail area is tapped. MessageAdapter
 * creates a new instance on each bind, holding the row position. The click reads adapter.messages
 * at tap time, copies type-specific MessageBundle fields into a SuiSuiNian, and starts
 * SayDetailActivity with it.
 */
package com.syvivel.app.ui.message.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvivel.app.R;
import com.syvivel.app.db.emoticon.MessageType;
import com.syvivel.app.db.model.message.MessageBundle;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.ui.say.activity.SayDetailActivity;

class DetailClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int position;

    DetailClickListener(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        // The position is fixed at bind time and is looked up in whatever list the adapter holds
        // when the click happens.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // For any type other than LIKE, COMMENT or REPLY, no branch runs, and this object is sent
        // with only the values its constructor set.
        SuiSuiNian suiSuiNian = new SuiSuiNian();
        // LIKE maps toId, title, hint and sendTime. COMMENT and REPLY share the mapping seq,
        // caption, subtitle and expireTime.
        if (((MessageBundle) adapter.messages.get(position)).type == MessageType.LIKE) {
            suiSuiNian.id = ((MessageBundle) adapter.messages.get(position)).toId;
            suiSuiNian.content = ((MessageBundle) adapter.messages.get(position)).title;
            suiSuiNian.title = ((MessageBundle) adapter.messages.get(position)).hint;
            // The numeric sendTime is stored as text in userid through String.valueOf; for
            // example, 42 becomes "42".
            suiSuiNian.userid = String.valueOf(((MessageBundle) adapter.messages.get(position)).sendTime);
        } else if (((MessageBundle) adapter.messages.get(position)).type == MessageType.COMMENT) {
            suiSuiNian.id = ((MessageBundle) adapter.messages.get(position)).seq;
            suiSuiNian.content = ((MessageBundle) adapter.messages.get(position)).caption;
            suiSuiNian.title = ((MessageBundle) adapter.messages.get(position)).subtitle;
            suiSuiNian.userid = String.valueOf(((MessageBundle) adapter.messages.get(position)).expireTime);
        } else if (((MessageBundle) adapter.messages.get(position)).type == MessageType.REPLY) {
            suiSuiNian.id = ((MessageBundle) adapter.messages.get(position)).seq;
            suiSuiNian.content = ((MessageBundle) adapter.messages.get(position)).caption;
            suiSuiNian.title = ((MessageBundle) adapter.messages.get(position)).subtitle;
            suiSuiNian.userid = String.valueOf(((MessageBundle) adapter.messages.get(position)).expireTime);
        }

        Intent intent = new Intent(adapter.context, SayDetailActivity.class);
        // SayDetailActivity is handed the object under this key, so both sides must use the same
        // string.
        intent.putExtra("suisuinian_detail_extra", suiSuiNian);
        // adapter.context must be an Activity: it is cast on the next line, and any other Context
        // throws ClassCastException there.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_right_out);
    }
}
