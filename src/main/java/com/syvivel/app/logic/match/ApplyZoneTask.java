/*
 * Runnable that ApplyZoneProcessor creates for each request; run returns the request to
 * processRequest and treats priority 1010 the same as any other priority.
 */
package com.syvivel.app.logic.match;

import com.syvivel.lib.net.Request;

/**
 * 申请空间 ApplyZoneProcessor Task
 */
class ApplyZoneTask implements Runnable {

	final ApplyZoneProcessor processor;
	private final Request request;

	ApplyZoneTask(ApplyZoneProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {

		switch (request.getPriority()) {
		
		case 1010:
			processor.processRequest(request);
			break;
			
		default:
			processor.processRequest(request);
			break;
		}

	}

}
