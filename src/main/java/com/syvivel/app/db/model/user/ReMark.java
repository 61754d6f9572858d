/*
 * Serializable note made of a long id and its text content.
 */
package com.syvivel.app.db.model.user;

import java.io.Serializable;

public class ReMark implements Serializable {
	public long id;
	public String content;
	private static final long serialVersionUID = -8501726300920535053L;

}
