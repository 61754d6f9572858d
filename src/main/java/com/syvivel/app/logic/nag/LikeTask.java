/*
 * Runnable that a WallLikeProcessor creates for each like request; running it hands the request
 * back to that processor.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class LikeTask implements Runnable {

	private final  Request request;
	final WallLikeProcessor processor;
	
	LikeTask(WallLikeProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}
	
	/**
	 * Every priority, 7009 or otherwise, ends in the same executeRequest call.
	 */
	public void run() {
		switch (request.getPriority()) {
		case 7009:
			processor.executeRequest(request);
			break;
		default:
			processor.executeRequest(request);
		}
	}

	
}
