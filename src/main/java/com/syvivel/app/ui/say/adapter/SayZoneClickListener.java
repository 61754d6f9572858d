/*
 * Avatar click handler for one say row, bound to its position, that opens a profile screen chosen
 * by who posted the entry. It reads the stored Me profile and does nothing when that or its owner
 * is missing. The user's own entries open ZoneActivity with a Destine built from the profile,
 * entries whose likeCount equals SayAdapter.ANONYMOUS_FLAG open SayAnonymityActivity, and any
 * other entry opens ZoneActivity with a Destine filled from the entry. Each launch uses the
 * left-push transition, which casts the adapter's context to Activity.
 */
package com.syvivel.app.ui.say.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.say.SayDetail;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.say.activity.SayAnonymityActivity;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

class SayZoneClickListener implements View.OnClickListener {

	private final int position;

	final SayListAdapter adapter;

	SayZoneClickListener(SayListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Me me = MePrefs.getInstance().getMe();
		if(null != me
				&& null != me.owner) {
			User owner = me.owner;
			// The own-entry check runs first, so an own entry lands here even if it also carries
			// the anonymous flag.
			if (((SayDetail) adapter.sayList.get(position)).ownerId == owner.userId) {
				Intent intent = new Intent(adapter.context, ZoneActivity.class);
				// Destine's user must exist right after construction, since its fields are
				// assigned directly.
				Destine destine = new Destine();
				destine.user.userId = owner.userId;
				destine.user.kind = owner.kind;
				destine.user.nickname = owner.nickname;
				destine.user.sex = owner.sex;
				
				// An own zone always gets the fixed zone_introduce text as its remark.
				destine.remark = adapter.context.getResources().getString(R.string.zone_introduce);
				
				intent.putExtra("zone_extra", destine);
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else if (((SayDetail) adapter.sayList.get(position)).likeCount == SayAdapter.ANONYMOUS_FLAG) {
				// Anonymous entries open a screen with no extras, so no poster details are passed
				// on.
				Intent intent = new Intent(adapter.context, SayAnonymityActivity.class);
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else {
				Intent intent = new Intent(adapter.context, ZoneActivity.class);
				Destine destine = new Destine();
				// The entry's body fills the nickname, the same value the row shows as its name.
				destine.user.userId = ((SayDetail) adapter.sayList.get(position)).ownerId;
				destine.user.kind = ((SayDetail) adapter.sayList.get(position)).kind;
				destine.user.nickname = ((SayDetail) adapter.sayList.get(position)).body;
				// The remark comes from formatRandomDuration, not from the entry.
				destine.remark = DeviceUtil.formatRandomDuration(adapter.context);
				
				// One photo is built from the entry's share URL and cover URL and added to the
				// user's photos list, which must already exist.
				Photo photo = new Photo();
				photo.url = ((SayDetail) adapter.sayList.get(position)).shareUrl;
				photo.thumbUrl = ((SayDetail) adapter.sayList.get(position)).coverUrl;
				destine.user.photos.add(photo);
				destine.user.sex = ((SayDetail) adapter.sayList.get(position)).footer;
				// The timestamp is a random value from MiscUtils.randomInt(1000, 50000), not a
				// field of the entry.
				destine.timestamp = MiscUtils.randomInt(1000, 50000);
				
				intent.putExtra("zone_extra", destine);
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
}
