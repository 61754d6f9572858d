/*
 * On a tap of a row's reply area, reports code 7010 to the adapter's action listener with the
 * item's id and its parsed userid; nothing happens if no listener is set.
 */
package com.syvivel.app.ui.say.adapter;

import android.view.View;

import com.syvivel.app.db.model.say.IdPair;
import com.syvivel.app.db.model.say.SuiSuiNian;

class ReplyClickListener implements View.OnClickListener {
    private final SuiSuiNian sayItem;

    /*package*/ ReplyClickListener(SayAdapter adapter, SuiSuiNian sayItem) {
        this.adapter = adapter;
        this.sayItem = sayItem;
    }
    final SayAdapter adapter;


    @Override
    public void onClick(View v) {
        if (this.adapter.actionListener != null) {
            IdPair idPair = new IdPair();
            idPair.fromId = sayItem.id;
            // Throws NumberFormatException if userid is not a decimal number.
            idPair.toId = Long.parseLong(sayItem.userid);
            this.adapter.actionListener.onSayAction(idPair, 7010);
        }
    }

}
