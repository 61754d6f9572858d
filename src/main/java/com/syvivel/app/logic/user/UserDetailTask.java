/*
 * Runnable that createTask wraps around one Request; run hands the request back to
 * processor.execute, and the 4005, 4006 and default branches all do the same.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class UserDetailTask implements Runnable {

	final UserDetailProcessor processor;
	private final Request request;

	UserDetailTask(UserDetailProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		switch (request.getPriority()) {

		case 4005:
			processor.execute(request);
			break;
		case 4006:
			processor.execute(request);
			break;
		default:
			processor.execute(request);
			break;

		}
	}
}
