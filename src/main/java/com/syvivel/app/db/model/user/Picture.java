/*
 * Serializable pair of a picture URL and its thumbnail, tagged with the long suisuinianid and
 * suisuiniantype values.
 */
package com.syvivel.app.db.model.user;

import java.io.Serializable;

public class Picture implements Serializable {

	private static final long serialVersionUID = 4993118463106720794L;

	public String picture;

	public String pictureThumb;

	public long suisuinianid;

	public long suisuiniantype;
}
