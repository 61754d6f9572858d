/*
 * Caches a row's CheckedTextView so OptionAdapter can rebind recycled rows without looking the
 * view up again.
 */
package com.syvivel.app.ui.user.choice;

import android.view.View;
import android.widget.CheckedTextView;

class OptionViewHolder {
    final OptionAdapter adapter;
    CheckedTextView label;

    public OptionViewHolder(OptionAdapter optionadapter, View view) {
        adapter = optionadapter;
        label = (CheckedTextView) view.findViewById(0x7f0a0237);
    }
}
