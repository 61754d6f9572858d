/*
 * Runnable made by SearchProcessor.createTask; run hands its Request back to the processor's
 * execute on the running thread, the same way for every priority.
 */
package com.syvivel.app.logic.match;

import com.syvivel.lib.net.Request;

class SearchTask implements Runnable {

	final SearchProcessor processor;

	private final Request task;

	SearchTask(SearchProcessor processor, Request task) {
		this.processor = processor;
		this.task = task;
	}

	@Override
	public void run() {

		switch (task.getPriority()) {
		case 1001:
			processor.execute(task);
			break;
		default:
			processor.execute(task);
			break;
		}
	}

}
