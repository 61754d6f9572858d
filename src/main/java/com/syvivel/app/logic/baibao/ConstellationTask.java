/*
 * Runnable that hands one Request to its ConstellationProcessor's process method when an executor
 * runs it.
 */
package com.syvivel.app.logic.baibao;

import com.syvivel.lib.net.Request;

class ConstellationTask implements Runnable {

	final ConstellationProcessor processor;
	private final Request request;

	ConstellationTask(ConstellationProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		processor.process(request);
	}
}
