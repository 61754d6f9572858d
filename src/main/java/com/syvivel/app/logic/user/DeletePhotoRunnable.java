/*
 * Runs one delete-photo Request on an executor thread by handing it to the shared
 * DeletePhotoProcessor; every priority, 4024 or not, reaches process the same way.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class DeletePhotoRunnable implements Runnable {
	private final Request request;

	final DeletePhotoProcessor processor;

	DeletePhotoRunnable(DeletePhotoProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		switch (request.getPriority()) {
		case 4024:
			processor.process(request);
			break;
		default:
			processor.process(request);
			break;
		}
	}
}
