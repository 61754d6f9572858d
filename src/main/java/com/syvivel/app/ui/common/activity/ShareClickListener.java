package com.syvivel.app.ui.common.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvivel.app.R;

/**
 * Dispatches share panel rows to ShareActivity; the two WeChat rows differ only in the last
 * argument.
 */
class ShareClickListener implements OnClickListener {

    final ShareActivity activity;

    ShareClickListener(ShareActivity act) {
	activity = act;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.share_to_wechat_line:
	    activity.shareToWeChat(activity.shareTitle, null, activity.shareUrl,
		    false);
	    break;
	case R.id.share_to_circle_line:
	    activity.shareToWeChat(activity.shareTitle, null, activity.shareUrl,
		    true);
	    break;
	case R.id.share_to_weibo_line:
	    activity.shareToWeibo();
	    break;
	case R.id.share_to_qq_line:
	    activity.shareToQQ(activity.shareTitle, null, activity.url,
		    activity.shareUrl);
	    break;
	case R.id.share_to_qzone_line:
	    activity.shareToQzone(activity.shareTitle, null, activity.url,
		    activity.shareUrl);
	    break;
	case R.id.share_to_message_line:
	    activity.shareText(activity.shareTitle, null, activity.shareUrl);
	    break;
	case R.id.btnCancel:
	    activity.finish();
	    break;
	}
	// This runs for every id, so the panel closes after any click, including ids not listed.
	activity.finish();

    }

}
