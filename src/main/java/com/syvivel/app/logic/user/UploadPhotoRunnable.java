/*
 * Runs one photo-upload Request on an executor thread by passing it to the shared
 * UploadPhotoProcessor; priority 4016 and all others take the same path.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class UploadPhotoRunnable implements Runnable {
	private final Request request;

	final UploadPhotoProcessor processor;

	UploadPhotoRunnable(UploadPhotoProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		switch (request.getPriority()) {
		case 4016:
			processor.process(request);
			break;
		default:
			processor.process(request);
			break;
		}
	}
}
