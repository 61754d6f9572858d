package com.syvivel.app.logic.baibao;

import com.syvivel.lib.net.Request;

/**
 * Runnable that calls its PairProcessor's process method with one Request when an executor runs
 * it.
 */
class PairTask implements Runnable {

	final PairProcessor processor;
	private final Request request;

	PairTask(PairProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		processor.process(request);
	}
}
