/*
 * Runs one order request on the executor thread by calling the processor's process method, with no
 * priority check.
 */
package com.syvivel.app.logic.pay.wechat;

import com.syvivel.lib.net.Request;

class WechatOrderRunnable implements Runnable {
	final WechatOrderProcessor processor;
	private final Request request;

	WechatOrderRunnable(WechatOrderProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	public void run() {
		processor.process(request);
	}
}
