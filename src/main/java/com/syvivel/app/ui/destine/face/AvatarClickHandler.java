/*
 * When an avatar's bezier animation ends, this logs an analytics event and opens ZoneActivity with
 * that avatar's Destine in the "zone_extra" extra. Every call takes the host MapFragment's
 * activity field as its context.
 */
package com.syvivel.app.ui.destine.face;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.ui.destine.View.BezierAnimationListener;
import com.syvivel.app.ui.destine.activity.ZoneActivity;

class AvatarClickHandler implements BezierAnimationListener {
    private final Destine destine;
    final MapFragment mapFragment;
    AvatarClickHandler(MapFragment mapFragment, Destine destine){
        this.mapFragment = mapFragment;
        this.destine = destine;
    }
    @Override
    public void onBezierEnd(View paramView) {
        MobclickAgent.onEvent(mapFragment.activity,"map_click_avatar");
        Intent intent = new Intent(mapFragment.activity, ZoneActivity.class);
        intent.putExtra("zone_extra", destine);
        mapFragment.activity.startActivity(intent);
        // This must come right after startActivity so the left-slide animations apply to the
        // transition it just started.
        mapFragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
