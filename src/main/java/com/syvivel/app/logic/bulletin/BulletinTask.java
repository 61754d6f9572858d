/*
 * Runnable made by BulletinProcessor.createTask that handles one Request by calling
 * processor.execute on whatever thread runs it.
 */
package com.syvivel.app.logic.bulletin;

import com.syvivel.lib.net.Request;

class BulletinTask implements Runnable {
	final BulletinProcessor processor;
	private final Request request;

	BulletinTask(BulletinProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		processor.execute(request);
	}
}
