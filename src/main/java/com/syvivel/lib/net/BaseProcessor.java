package com.syvivel.lib.net;

import java.util.concurrent.Executor;

/**
 * The other name of RequestProcessor, under which part of the processors extend it.
 */
public abstract class BaseProcessor extends RequestProcessor {

	protected BaseProcessor(Executor executor) {
		super(executor);
	}
}
