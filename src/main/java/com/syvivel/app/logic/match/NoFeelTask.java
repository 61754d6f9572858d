/*
 * Runnable from NoFeelProcessor whose run passes the request straight back to processRequest,
 * whatever its priority.
 */
package com.syvivel.app.logic.match;

import com.syvivel.lib.net.Request;

/**
 * 没有感觉 NoFeelProcessor Task
 */
class NoFeelTask implements Runnable {

	final NoFeelProcessor processor;
	private final Request request;

	NoFeelTask(NoFeelProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {

		processor.processRequest(request);

	}

}
