/*
 * Opens a profile zone when a row's body is tapped, choosing one of three screens. Nothing happens
 * unless MePrefs has a current Me with an owner. If the message's expireTime matches the owner's
 * userId as text, the owner's own ZoneActivity opens. Otherwise an anonymous-flagged message opens
 * SayAnonymityActivity with no extras. Any other message opens ZoneActivity for the sender, with
 * identity fields chosen by message type. Each branch casts adapter.context to Activity for the
 * slide transition, so the context must be an Activity.
 */
package com.syvivel.app.ui.message.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.app.R;
import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.app.db.emoticon.MessageType;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.message.MessageBundle;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.say.activity.SayAnonymityActivity;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

class ZoneClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int position;

    ZoneClickListener(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A missing Me or a missing owner makes the click do nothing.
        Me me = MePrefs.getInstance().getMe();
        if (me != null) {
            User user = me.owner;
            if (user != null) {
                // Both values are turned into strings before MiscUtils.isEqual, so numeric ids
                // compare by text: an expireTime of 42 and a userId of 42 both become "42". This
                // check runs before the anonymity check, so a message matching the owner opens
                // ZoneActivity even if it is flagged anonymous. The check uses expireTime for
                // every type, LIKE included.
                if (MiscUtils.isEqual(String.valueOf(((MessageBundle) adapter.messages.get(position)).expireTime), String.valueOf(user.userId))) {
                    // 自己的空间

                    Intent intent = new Intent(adapter.context, ZoneActivity.class);

                    Destine destine = new Destine();
                    // This writes into destine.user straight after construction, so Destine must
                    // create its user object when it is built.
                    destine.user.userId = user.userId;
                    destine.user.nickname = user.nickname;
                    // The own zone takes its remark from a string resource. Other users' zones use
                    // DeviceUtil.formatRandomDuration.
                    destine.remark = adapter.context.getResources().getString(R.string.ds_default_remark);

                    // ZoneActivity receives the Destine under this key in both zone branches.
                    intent.putExtra("zone_extra", destine);
                    adapter.context.startActivity(intent);
                    ((Activity) adapter.context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_right_out);
                } else if (((MessageBundle) adapter.messages.get(position)).flag == AnonymityType.ANONYMOUS) {
                    // 匿名空间
                    Intent intent = new Intent(adapter.context, SayAnonymityActivity.class);
                    // The anonymous screen is started with no extras, so it gets no information
                    // about the message.
                    adapter.context.startActivity(intent);
                    ((Activity) adapter.context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_right_out);
                } else {
                    // 别人的空间

                    Intent intent = new Intent(adapter.context, ZoneActivity.class);

                    Destine destine = new Destine();
                    // LIKE identifies the sender by fromId and fromName. COMMENT and REPLY use
                    // expireTime and url. Any other type leaves destine.user as constructed.
                    if (((MessageBundle) adapter.messages.get(position)).type == MessageType.LIKE) {
                        destine.user.userId = ((MessageBundle) adapter.messages.get(position)).fromId;
                        destine.user.nickname = ((MessageBundle) adapter.messages.get(position)).fromName;
                    } else if (((MessageBundle) adapter.messages.get(position)).type == MessageType.COMMENT) {
                        destine.user.userId = ((MessageBundle) adapter.messages.get(position)).expireTime;
                        destine.user.nickname = ((MessageBundle) adapter.messages.get(position)).url;
                    } else if (((MessageBundle) adapter.messages.get(position)).type == MessageType.REPLY) {
                        destine.user.userId = ((MessageBundle) adapter.messages.get(position)).expireTime;
                        destine.user.nickname = ((MessageBundle) adapter.messages.get(position)).url;
                    }
                    // Other users' zones always get a remark from DeviceUtil.formatRandomDuration,
                    // whatever the message type.
                    destine.remark = DeviceUtil.formatRandomDuration(adapter.context);

                    intent.putExtra("zone_extra", destine);
                    adapter.context.startActivity(intent);
                    ((Activity) adapter.context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_right_out);
                }
            }
        }
    }
}
