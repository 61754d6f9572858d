package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

/**
 * Runnable that runs its WallReviewProcessor's process for one Request; both switch branches make
 * the same call, so every priority takes that path.
 */
class WallReviewTask implements Runnable {

	final WallReviewProcessor processor;
	private final Request request;

	WallReviewTask(WallReviewProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	@Override
	public void run() {
		switch (request.getPriority()) {
		case 7011:
			processor.process(request);
			break;
		default:
			processor.process(request);
			break;
		}
	}
}
