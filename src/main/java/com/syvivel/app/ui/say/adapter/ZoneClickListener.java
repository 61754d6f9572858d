/*
 * Opens a profile screen for the author of the tapped row. It reads the signed-in user from
 * MePrefs and the post from sayList at click time. It then picks one of three targets: the user's
 * own ZoneActivity, SayAnonymityActivity for an anonymous post, or ZoneActivity for another author
 * with a Destine filled from the post.
 */
package com.syvivel.app.ui.say.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.say.activity.SayAnonymityActivity;
import com.syvivel.lib.util.helper.MiscUtils;

class ZoneClickListener implements View.OnClickListener {
    private final int position;

    /*package*/ ZoneClickListener(SayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    final SayAdapter adapter;


    @Override
    public void onClick(View v) {
        Me me = MePrefs.getInstance().getMe();
        // Without a stored user, or without an owner, the tap does nothing.
        if (me == null) {
            return;
        }
        User user = me.owner;
        if (user == null) {
            return;
        }

        // The own-post check runs before the anonymity check, so a user's own anonymous post still
        // opens their own zone. The row's userid string is compared with the decimal string of
        // userId, so "42" matches 42.
        if (MiscUtils
                .isEqual(((SuiSuiNian) this.adapter.sayList
                                .get(position)).userid,
                        String.valueOf(user.userId))) {
            Intent intent = new Intent(this.adapter.context,
                    ZoneActivity.class);
            Destine dest = new Destine();
            dest.user.userId = user.userId;
            dest.user.age = user.age;
            dest.user.nickname = user.nickname;
            dest.user.sex = user.sex;
            // For the own profile, remark comes from a string resource, and no photo or timestamp
            // is set.
            dest.remark = this.adapter.context.getResources().getString(2131427395);

            intent.putExtra("zone_extra", dest);

            this.adapter.context.startActivity(intent);
            ((Activity) this.adapter.context).overridePendingTransition(2130968590, 2130968591);
        } else if (((SuiSuiNian) this.adapter.sayList
                .get(position)).isano == SayAdapter.ANONYMOUS_FLAG) {
            // No extra is attached, so the target screen gets no author id.
            Intent intent = new Intent(this.adapter.context, SayAnonymityActivity.class);

            this.adapter.context.startActivity(intent);
            ((Activity) this.adapter.context).overridePendingTransition(2130968590, 2130968591);
        } else {
            Intent intent = new Intent(this.adapter.context,
                    ZoneActivity.class);
            Destine dest = new Destine();
            // Long.parseLong throws NumberFormatException if userid is not a decimal number.
            dest.user.userId = Long
                    .parseLong(((SuiSuiNian) this.adapter.sayList
                            .get(position)).userid);
            dest.user.age = ((SuiSuiNian) this.adapter.sayList
                    .get(position)).userAge;
            dest.user.nickname = ((SuiSuiNian) this.adapter.sayList
                    .get(position)).userName;
            Photo photo = new Photo();
            photo.url = ((SuiSuiNian) this.adapter.sayList
                    .get(position)).userPicture;
            photo.thumbUrl = ((SuiSuiNian) this.adapter.sayList
                    .get(position)).userPictureThumb;
            dest.user.photos
                    .add(photo);
            dest.user.sex = ((SuiSuiNian) this.adapter.sayList
                    .get(position)).sex;
            // For another author, remark carries the post's uptime value.
            dest.remark = ((SuiSuiNian) this.adapter.sayList
                    .get(position)).uptime;
            // timestamp is a random number from MiscUtils.randomInt between 1000 and 50000.
            dest.timestamp = MiscUtils.randomInt(1000, 50000);

            intent.putExtra("zone_extra", dest);

            this.adapter.context.startActivity(intent);
            ((Activity) this.adapter.context).overridePendingTransition(2130968590, 2130968591);
        }
    }
}
