/*
 * Runnable made by HaveFeelingProcessor.createTask; run hands its Request back to the processor's
 * execute on the running thread, the same way for every priority.
 */
package com.syvivel.app.logic.feeling;

import com.syvivel.lib.net.Request;

class FeelingTask implements Runnable {

	final HaveFeelingProcessor processor;

	private final Request task;

	FeelingTask(HaveFeelingProcessor processor, Request task) {
		this.processor = processor;
		this.task = task;
	}

	@Override
	public void run() {

		switch (task.getPriority()) {
		case 1005:
			processor.execute(task);
			break;
		default:
			processor.execute(task);
			break;
		}
	}

}
