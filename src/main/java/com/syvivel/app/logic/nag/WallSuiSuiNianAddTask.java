/*
 * Runnable made by WallSuiSuiNianAddProcessor.createTask; running it passes the wrapped request to
 * that processor's executeRequest.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class WallSuiSuiNianAddTask implements Runnable {

	private final  Request request;
	final WallSuiSuiNianAddProcessor processor;
	
	WallSuiSuiNianAddTask(WallSuiSuiNianAddProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}
	
	/**
	 * Priority 7004 and every other priority take the same call.
	 */
	public void run() {
		switch (request.getPriority()) {
		case 7004:
			processor.executeRequest(request);
			break;
		default:
			processor.executeRequest(request);
		}
	}

	
}
