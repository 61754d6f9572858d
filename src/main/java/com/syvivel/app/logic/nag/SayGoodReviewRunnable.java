/*
 * Submits one request to the processor's process method when the executor runs it; priority 7013
 * and any other priority go through the same call.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class SayGoodReviewRunnable implements Runnable {
	final SayGoodReviewProcessor processor;
	private final Request request;

	SayGoodReviewRunnable(SayGoodReviewProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	public void run() {
		switch (request.getPriority()) {
		case 7013: {
			processor.process(request);
		}
			break;
		default: {
			processor.process(request);
		}
			break;
		}
	}
}
