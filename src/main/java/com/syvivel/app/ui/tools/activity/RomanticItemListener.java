/*
 * Returns the tapped option to whatever started RomanticDialogActivity. The row position indexes
 * activity.options, and the chosen value is stored in selected. It is then sent back under
 * "pair_result_extra" with result code 5003, and the activity finishes.
 */
package com.syvivel.app.ui.tools.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RomanticItemListener implements AdapterView.OnItemClickListener {
    final RomanticDialogActivity activity;

    RomanticItemListener(RomanticDialogActivity dialogActivity) {
        this.activity = dialogActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.selected = activity.options[i];
        Intent intent = new Intent();
        intent.putExtra("pair_result_extra", activity.selected);
        activity.setResult(5003, intent);
        activity.finish();
    }
}
