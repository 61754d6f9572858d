/*
 * Runnable that FeelProcessor creates for each request; it passes the request back to
 * processRequest, except for priority 1003 while the moreFriend flag is set.
 */
package com.syvivel.app.logic.match;

import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.lib.net.Request;

/**
 * 更多好友查看 FeelProcessor Task
 */
class FeelTask implements Runnable {

	final FeelProcessor processor;
	private final Request request;

	FeelTask(FeelProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {

		switch (request.getPriority()) {
		case 1003:
			//先判断是否超过限制，然后才能提交到服务器
			if(!UserDataPrefs.getInstance(processor.context).isMoreFriend())
			{
				processor.processRequest(request);
			}
			
			
			break;
		case 1004:
			processor.processRequest(request);
			break;
			
		default:
			processor.processRequest(request);
			break;
		}

	}

}
