/*
 * Push tag and alias callback that logs the returned tags when the response code is 0 and ignores
 * any other code.
 */
package com.syvivel.app;

import cn.jpush.android.api.TagAliasCallback;

import com.syvivel.lib.util.log.Logger;

import java.util.Set;

class TagAliasResultHandler implements TagAliasCallback {
	final MainActivity activity;

	TagAliasResultHandler(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void gotResult(int responseCode, String alias,
			Set<String> tags) {
		if (responseCode == 0) {
			Logger.info("dev_log", "arg2:"+tags);
		}
	}
}
