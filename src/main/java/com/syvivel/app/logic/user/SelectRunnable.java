/*
 * Runs one option-list Request on an executor thread by passing it to the shared SelectProcessor;
 * priorities 4019 to 4022 and all others take the same path.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class SelectRunnable implements Runnable {

	private final Request request;

	final SelectProcessor processor;

	SelectRunnable(SelectProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		switch (request.getPriority()) {
		case 4019:
		case 4020:
		case 4021:
		case 4022:
			processor.process(request);
			break;
		default:
			processor.process(request);
			break;
		}
	}

}
