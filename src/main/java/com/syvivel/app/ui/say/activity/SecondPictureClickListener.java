/*
 * Opens the second picture of the detail screen's loaded post when tapped. It reads the activity's
 * detail data and hands that picture's value to the activity's openImage method.
 */
package com.syvivel.app.ui.say.activity;

import android.view.View;

import com.syvivel.app.db.model.user.Picture;
import com.syvivel.lib.util.helper.MiscUtils;

class SecondPictureClickListener implements View.OnClickListener {

    final SayDetailActivity activity;

    SecondPictureClickListener(SayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless detail is loaded, its picture list has at least two entries
        // and the second entry's picture is not blank.
        if (activity.detail != null && activity.detail.pictureList != null
                && activity.detail.pictureList.size() > 1
                && !MiscUtils.isBlank(activity.detail.pictureList.get(1).picture)) {
            activity.openImage(activity.detail.pictureList.get(1).picture);
        }
    }
}
