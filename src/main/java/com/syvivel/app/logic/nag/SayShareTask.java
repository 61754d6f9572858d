/*
 * Runnable that runs its SayShareProcessor's process for one Request; both switch branches make
 * the same call, so every priority takes that path.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class SayShareTask implements Runnable {

	final SayShareProcessor processor;
	private final Request request;

	SayShareTask(SayShareProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		switch (request.getPriority()) {
		case 7010:
			processor.process(request);
			break;
		default:
			processor.process(request);
			break;
		}
	}
}
