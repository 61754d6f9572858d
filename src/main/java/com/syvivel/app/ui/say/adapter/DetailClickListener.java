/*
 * Opens SayDetailActivity for the row at the stored position, passing that list item as a
 * Serializable extra under "suisuinian_detail_extra".
 */
package com.syvivel.app.ui.say.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvivel.app.ui.say.activity.SayDetailActivity;

import java.io.Serializable;

class DetailClickListener implements View.OnClickListener {
    private final int position;

    /*package*/ DetailClickListener(SayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    final SayAdapter adapter;


    @Override
    public void onClick(View v) {
        // The item is looked up in sayList at click time, so the position must still be valid for
        // the current list, and the context must be an Activity for the transition cast.
        Intent intent = new Intent(this.adapter.context, SayDetailActivity.class);
        intent.putExtra("suisuinian_detail_extra",
                (Serializable) this.adapter.sayList.get(position));

        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(2130968590, 2130968591);
    }
}
