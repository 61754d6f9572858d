/*
 * Two unrelated sets of int constants: message kinds start at 1 and task states start at 0, so
 * LIKE and STATUS_AVAILABLE share the value 1.
 */
package com.syvivel.app.db.emoticon;

/**
 * Kinds of the messages that relate to me (the server's "type"), and the states of a reward
 * centre task.
 */
public class MessageType {

	public static final int LIKE = 1;
	public static final int COMMENT = 2;
	public static final int REPLY = 3;

	public static final int STATUS_UNFINISHED = 0;
	public static final int STATUS_AVAILABLE = 1;
	public static final int STATUS_FINISHED = 2;
}
