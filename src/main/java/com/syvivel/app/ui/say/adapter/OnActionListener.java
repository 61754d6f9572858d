/*
 * Receives row actions from the adapter: 7009 for like, 7010 for reply.
 */
package com.syvivel.app.ui.say.adapter;

import com.syvivel.app.db.model.say.IdPair;

public interface OnActionListener {
	public abstract void onSayAction(IdPair idPair, int what);
}
