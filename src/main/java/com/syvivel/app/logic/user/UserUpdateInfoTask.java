/*
 * Runnable built by createTask for one Request; run passes it to processor.execute, and the 4017
 * and default branches behave identically.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class UserUpdateInfoTask implements Runnable {

	final UserUpdateInfoProcessor processor;
	private final Request request;

	UserUpdateInfoTask(UserUpdateInfoProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}
	
	@Override
	public void run() {
		switch (request.getPriority()) {
		
		case 4017:
			processor.execute(request);
			break;
			
		default:
			processor.execute(request);
			break;
		}
	}
}
