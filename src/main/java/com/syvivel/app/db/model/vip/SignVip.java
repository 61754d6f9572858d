/*
 * Serializable summary holding a time string, a people count, a sign value and a list of SignObj
 * entries. The constructor makes signList an empty list, so it starts non-null and callers can add
 * to it or iterate it at once.
 */
package com.syvivel.app.db.model.vip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignVip implements Serializable {

	private static final long serialVersionUID = -900130693080693424L;
	public String time;
	public long people;
	public int sign;
	public List<SignObj> signList;

	public SignVip() {
		signList = new ArrayList<SignObj>();

	}

}
