/*
 * Serializable pair of a path and a title, with no behavior.
 */
package com.syvivel.app.db.model.vip;

import java.io.Serializable;

public class Introduction implements Serializable{
	public String path;
	public String title;
	private static final long serialVersionUID = -4741003682231876544L;

}
