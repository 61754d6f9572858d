/*
 * Reports the outcome of a Tencent share with a short toast, using the share screen's context and
 * string resources. On success it also sends a broadcast with the wall_detail_share_num_extra
 * action, so receivers registered for it can react to a completed share.
 */
package com.syvivel.app.ui.common.activity;

import android.content.Intent;
import android.widget.Toast;

import com.syvivel.app.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.syvivel.lib.ui.view.common.ToastHelper;

class ShareTencentListener implements IUiListener {

    final ShareActivity activity;

    ShareTencentListener(ShareActivity act) {
	activity = act;
    }

    @Override
    public void onCancel() {
	ToastHelper.showToast(activity.context, activity.activity
		.getResources().getString(R.string.share_canceled),
		Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(UiError arg0) {
	ToastHelper.showToast(activity.context, activity.activity
		.getResources().getString(R.string.share_failed),
		Toast.LENGTH_SHORT);

    }

    @Override
    public void onComplete(Object arg0) {
	ToastHelper.showToast(activity.context, activity.activity
		.getResources().getString(R.string.share_successfully),
		Toast.LENGTH_SHORT);
	// Both branches build the same intent, so the broadcast goes out whatever fromSource holds.
	if (activity.fromSource == 0) {
	    Intent intent = new Intent();
	    intent.setAction("wall_detail_share_num_extra");
	    activity.context.sendBroadcast(intent);
	} else {
	    Intent intent = new Intent();
	    intent.setAction("wall_detail_share_num_extra");
	    activity.context.sendBroadcast(intent);
	}
    }

}
