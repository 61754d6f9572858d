/*
 * Sends a share-sheet click, chosen by button id, to the matching ShareActivity method. The two
 * WeChat buttons differ only in the final flag. The QQ and Qzone calls also pass activity.url
 * alongside the share link.
 */
package com.syvivel.app.ui.common.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvivel.app.R;

class ShareClickListener implements OnClickListener {

    final ShareActivity activity;

    ShareClickListener(ShareActivity act) {
	activity = act;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.wechat_button:
	    activity.shareToWeChat(activity.shareTitle, null, activity.shareUrl,
		    false);
	    break;
	case R.id.wechat_moments_button:
	    activity.shareToWeChat(activity.shareTitle, null, activity.shareUrl,
		    true);
	    break;
	case R.id.weibo_button:
	    activity.shareToWeibo();
	    break;
	case R.id.qq_button:
	    activity.shareToQQ(activity.shareTitle, null, activity.url,
		    activity.shareUrl);
	    break;
	case R.id.qzone_button:
	    activity.shareToQzone(activity.shareTitle, null, activity.url,
		    activity.shareUrl);
	    break;
	case R.id.more_button:
	    activity.shareText(activity.shareTitle, null, activity.shareUrl);
	    break;
	case R.id.btnCancel:
	    activity.finish();
	    break;
	}
	// Runs after every branch, unknown ids included, so the activity closes after any click.
	activity.finish();

    }

}
