/*
 * Handles a tap on a row's like area. It first records the "say_good" event. It then sends the
 * user to the login tips screen if there is no token, or to FinishInfoActivity if the owner's sex
 * is blank. Otherwise it reports a like to the adapter's action listener and shows a popup below
 * the tapped view.
 */
package com.syvivel.app.ui.say.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.db.model.say.IdPair;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.ui.say.view.AutoDismissPopup;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.lib.util.helper.MiscUtils;

class GoodClickListener implements View.OnClickListener {
    private final SuiSuiNian sayItem;

    /*package*/ GoodClickListener(SayAdapter adapter, SuiSuiNian sayItem) {
        this.adapter = adapter;
        this.sayItem = sayItem;
    }
    final SayAdapter adapter;


    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.adapter.context, "say_good");
        // The token check comes first, so a signed-out user never reaches the profile check.
        if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
            this.adapter.context.startActivity(new Intent(this.adapter.context,
                    LoginTipsActivity.class));
            ((Activity) this.adapter.context).overridePendingTransition(2130968590, 2130968591);
        } else if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.sex)) {
            if (this.adapter.actionListener != null) {
                IdPair idPair = new IdPair();
                idPair.fromId = sayItem.id;
                // Long.parseLong throws NumberFormatException if the item's userid is not a
                // decimal number; 7009 is the code the listener receives for a like.
                idPair.toId = Long.parseLong(sayItem.userid);
                this.adapter.actionListener.onSayAction(idPair, 7009);
            }
            // The popup is shown even when no action listener is set.
            AutoDismissPopup autoDismissPopup = new AutoDismissPopup(this.adapter.context);
            autoDismissPopup.showDropDown(v);
        } else {
            this.adapter.context.startActivity(new Intent(this.adapter.context,
                    FinishInfoActivity.class));
            ((Activity) this.adapter.context).overridePendingTransition(2130968590, 2130968591);
        }
    }

}
