/*
 * Plain int constants with no checks, so any other number can still be sent or read back.
 */
package com.syvivel.app.db.emoticon;

/**
 * The say wall's modes, sent as the list's "type" and read back as a say's "is_ano".
 */
public class AnonymityType {

	public static final int ALL = 0;
	public static final int ANONYMOUS = 1;
	public static final int FRIENDS = 2;
}
