/*
 * Serializable record of a message between two named people, with a public flag, a content id and
 * the posting user's name and boxed id, which unlike cid may be null.
 */
package com.syvivel.app.db.model.tool;

import java.io.Serializable;

public class Love implements Serializable{

	private static final long serialVersionUID = -62903398188645039L;
	public String yourName;
	public String otherName;
	public String otherPhone;
	public String content;
	public int isPublic;
	public long cid;
	public String username;
	public Long userid;

}
