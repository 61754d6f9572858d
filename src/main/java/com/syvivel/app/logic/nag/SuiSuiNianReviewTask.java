/*
 * Runnable made by SuiSuiNianReviewProcessor.createTask; running it passes the wrapped request to
 * that processor's executeRequest.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class SuiSuiNianReviewTask implements Runnable {

	private final  Request request;
	final SuiSuiNianReviewProcessor processor;
	
	SuiSuiNianReviewTask(SuiSuiNianReviewProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}
	
	/**
	 * Priority 7008 and every other priority take the same call.
	 */
	public void run() {
		switch (request.getPriority()) {
		
		case 7008:
			processor.executeRequest(request);
			break;
		default:
			processor.executeRequest(request);
		}
	}

	
}
