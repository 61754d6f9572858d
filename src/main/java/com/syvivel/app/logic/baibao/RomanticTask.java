package com.syvivel.app.logic.baibao;

import com.syvivel.lib.net.Request;

/**
 * Runnable that runs its RomanticProcessor's process method for one Request.
 */
class RomanticTask implements Runnable {

	final RomanticProcessor processor;
	private final Request request;

	RomanticTask(RomanticProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		processor.process(request);
	}
}
