/*
 * Runnable that passes one Request to its LovePublicProcessor's process method when an executor
 * runs it.
 */
package com.syvivel.app.logic.baibao;

import com.syvivel.lib.net.Request;

class LovePublicTask implements Runnable {

	final LovePublicProcessor processor;
	private final Request request;

	LovePublicTask(LovePublicProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		processor.process(request);
	}
}
