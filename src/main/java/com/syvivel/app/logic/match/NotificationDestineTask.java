/*
 * Runnable from NotificationDestineProcessor that returns its request to processRequest unchanged,
 * with no check on priority or on any stored flag.
 */
package com.syvivel.app.logic.match;

import com.syvivel.lib.net.Request;

/**
 * 标识是否选择 NotificationDestineProcessor Task
 */
class NotificationDestineTask implements Runnable {

	final NotificationDestineProcessor processor;
	private final Request request;

	NotificationDestineTask(NotificationDestineProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {

		processor.processRequest(request);
		
	}

}
