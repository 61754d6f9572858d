/*
 * Runs one detail request on the executor by handing it to the processor's process method;
 * priority 7012 and every other priority take the identical path.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class SayDetailRunnable implements Runnable {
	final SayDetailProcessor processor;
	private final Request request;

	SayDetailRunnable(SayDetailProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	public void run() {
		switch (request.getPriority()) {
		case 7012: {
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
