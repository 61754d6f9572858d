/*
 * Pairs a request with a reset-password processor so that a thread or executor can later hand the
 * request to the processor's process method.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class ResetPasswordRunnable implements Runnable {

	private final Request request;

	final ResetPasswordProcessor processor;

	ResetPasswordRunnable(ResetPasswordProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		// Every priority, including 4009, leads to the same single process call.
		switch (request.getPriority()) {
		case 4009:
			processor.process(request);
			break;
		default:
			processor.process(request);
			break;
		}
	}

}
