/*
 * Runnable made by WallSuiSuiNianListProcessor.createTask; running it passes the wrapped request
 * to that processor's executeRequest.
 */
package com.syvivel.app.logic.nag;

import com.syvivel.lib.net.Request;

class WallSuiSuiNianListTask implements Runnable {

	private final Request request;
	final WallSuiSuiNianListProcessor processor;

	WallSuiSuiNianListTask(WallSuiSuiNianListProcessor processor,
			Request request) {
		this.processor = processor;
		this.request = request;
	}

	/**
	 * Priorities 7005, 7006, 7007 and every other priority all take the same call.
	 */
	public void run() {
		switch (request.getPriority()) {
		case 7005:
		case 7006:
		case 7007:
			processor.executeRequest(request);
			break;
		default:
			processor.executeRequest(request);
		}
	}

}
