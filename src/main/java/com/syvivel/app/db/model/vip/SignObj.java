/*
 * Serializable entry that links a user id and a picture string to a month value.
 */
package com.syvivel.app.db.model.vip;

import java.io.Serializable;

public class SignObj implements Serializable {

	private static final long serialVersionUID = -747767725354231564L;
	public long userid;
	public String userpicture;
	public int month;
}
