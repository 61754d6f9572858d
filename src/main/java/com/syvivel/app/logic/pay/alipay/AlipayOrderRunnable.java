/*
 * Runs one order request by calling the processor's process method on the executor thread, with no
 * priority check.
 */
package com.syvivel.app.logic.pay.alipay;

import com.syvivel.lib.net.Request;

class AlipayOrderRunnable implements Runnable {
	final AlipayOrderProcessor processor;
	private final Request request;

	AlipayOrderRunnable(AlipayOrderProcessor processor, Request request) {
		this.processor = processor;
		this.request = request;
	}

	public void run() {
		processor.process(request);
	}
}
