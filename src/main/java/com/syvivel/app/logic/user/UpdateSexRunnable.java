/*
 * Runs one sex-update Request on an executor thread by passing it to the shared
 * UpdateSexProcessor; priority 4004 and all others take the same path.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class UpdateSexRunnable implements Runnable {

	private final Request request;

	final UpdateSexProcessor processor;

	UpdateSexRunnable(UpdateSexProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		switch (request.getPriority()) {
		case 4004:
			processor.process(request);
			break;
		default:
			processor.process(request);
			break;
		}
	}

}
