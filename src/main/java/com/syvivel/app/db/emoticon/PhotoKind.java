/*
 * Three independent sets of int constants whose values overlap (MAIN, NEW and CORPSE are all 1),
 * so a value means something only beside the field it came from.
 */
package com.syvivel.app.db.emoticon;

/**
 * A photo's kind (the main photo or another one), the state of a photo slot being uploaded, and
 * the "is_corpse" mark of a nearby user whose distance is computed here.
 */
public class PhotoKind {

	public static final int MAIN = 1;
	public static final int SUB = 2;

	public static final int NEW = 1;
	public static final int EXISTING = 2;
	public static final int DELETE = 3;

	public static final int CORPSE = 1;
}
