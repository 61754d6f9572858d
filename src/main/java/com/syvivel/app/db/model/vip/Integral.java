/*
 * Serializable holder for an id, an integral value and the yesornot flag.
 */
package com.syvivel.app.db.model.vip;

import java.io.Serializable;

public class Integral implements Serializable {

	private static final long serialVersionUID = 6904230689116244413L;

	public int id;
	public int integral;
	public int yesornot;
}
