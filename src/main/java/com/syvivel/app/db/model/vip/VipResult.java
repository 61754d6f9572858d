/*
 * Serializable result holding a vip type, an end value as a string, a month count and a user id.
 */
package com.syvivel.app.db.model.vip;

import java.io.Serializable;

public class VipResult implements Serializable{

	private static final long serialVersionUID = -9171781199433491834L;
	public int vip_type;
	public String vip_over;
	public int vip_month;
	public long userid;

}
