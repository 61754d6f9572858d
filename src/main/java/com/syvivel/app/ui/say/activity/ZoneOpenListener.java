/*
 * Opens the zone screen when tapped. It builds a Destine from the post summary held by this
 * listener, passes it as the "zone_extra" intent extra, and slides the new screen in from the
 * right.
 */
package com.syvivel.app.ui.say.activity;

import android.content.Intent;
import android.view.View;

import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.say.SayBrief;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.lib.util.helper.DeviceUtil;

class ZoneOpenListener implements View.OnClickListener {

    final SayDetailActivity activity;
    private final SayBrief sayInfo;

    ZoneOpenListener(SayDetailActivity activity, SayBrief sayInfo) {
        this.activity = activity;
        this.sayInfo = sayInfo;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, ZoneActivity.class);
        Destine entry = new Destine();
        // The user fields are filled from the post as follows: userId from createTime, both title
        // and nickname from title, and sex from author.
        entry.user.userId = sayInfo.createTime;
        entry.user.title = sayInfo.title;
        Photo photo = new Photo();
        photo.thumbUrl = sayInfo.summary;
        // remark carries a made-up time since the user was last seen, not a value from the post.
        entry.remark = DeviceUtil.formatRandomDuration(activity);
        entry.user.nickname = sayInfo.title;
        entry.user.sex = sayInfo.author;
        intent.putExtra("zone_extra", entry);
        activity.startActivity(intent);
        // The transition runs after startActivity, so the slide applies to the zone screen being
        // opened.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
