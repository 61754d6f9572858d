/*
 * Serializable purchase option holding a type, a name, a description, a month count and a money
 * amount as an int.
 */
package com.syvivel.app.db.model.vip;

import java.io.Serializable;

public class Buy implements Serializable {

	private static final long serialVersionUID = -832077851369877190L;
	public int type;
	public String name;
	public String desc;
	public int month;
	public int money;
}
