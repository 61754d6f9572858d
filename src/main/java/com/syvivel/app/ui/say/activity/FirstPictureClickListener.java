/*
 * Opens the first picture of the detail screen's loaded post when tapped. It reads the activity's
 * detail data and hands that picture's value to the activity's openImage method.
 */
package com.syvivel.app.ui.say.activity;

import android.view.View;

import com.syvivel.app.db.model.user.Picture;
import com.syvivel.lib.util.helper.MiscUtils;

class FirstPictureClickListener implements View.OnClickListener {

    final SayDetailActivity activity;

    FirstPictureClickListener(SayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless detail is loaded, its picture list has at least one entry and
        // that entry's picture is not blank, so taps before loading are ignored.
        if (activity.detail != null && activity.detail.pictureList != null
                && activity.detail.pictureList.size() > 0
                && !MiscUtils.isBlank(activity.detail.pictureList.get(0).picture)) {
            activity.openImage(activity.detail.pictureList.get(0).picture);
        }
    }
}
