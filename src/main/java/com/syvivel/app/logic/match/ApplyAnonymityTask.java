/*
 * Runnable that ApplyAnonymityProcessor creates for each request; run passes the request back to
 * processRequest, and every priority, 1008 or not, takes that same path.
 */
package com.syvivel.app.logic.match;

import com.syvivel.lib.net.Request;

/**
 * 申请匿名模式 ApplyAnonymityProcessor Task
 */
class ApplyAnonymityTask implements Runnable {

	final ApplyAnonymityProcessor processor;
	private final Request request;

	ApplyAnonymityTask(ApplyAnonymityProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {

		switch (request.getPriority()) {
		
		case 1008:
			processor.processRequest(request);
			break;
			
		default:
			processor.processRequest(request);
			break;
		}

	}

}
