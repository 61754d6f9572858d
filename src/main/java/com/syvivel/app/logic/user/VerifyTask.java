/*
 * Runnable built by createTask for one Request; run calls processor.execute with it whether or not
 * the priority is 4002.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class VerifyTask implements Runnable {

	final VerifyProcessor processor;
	private final Request request;

	VerifyTask(VerifyProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}
	
	@Override
	public void run() {
		switch (request.getPriority()) {
		case 4002:
			processor.execute(request);
			break;
		default:
			processor.execute(request);
			break;
		}
	}
}
