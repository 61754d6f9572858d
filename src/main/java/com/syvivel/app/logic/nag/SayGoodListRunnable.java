/*
 * Hands one list request to the processor's process method on the executor thread; priority 7001
 * and all others run the same call.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class SayGoodListRunnable implements Runnable {
	final SayGoodListProcessor processor;
	private final Request request;

	SayGoodListRunnable(SayGoodListProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	public void run() {
		switch (request.getPriority()) {
		case 7001: {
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
