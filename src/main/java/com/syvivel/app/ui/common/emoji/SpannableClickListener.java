/*
 * A callback contract only; what insertion and deletion do is up to the implementer.
 */
package com.syvivel.app.ui.common.emoji;

import android.text.SpannableString;

/**
 * Told when an emoji of a panel is chosen (as a span to insert) or its delete key is pressed.
 */
public interface SpannableClickListener {

    void onSpanClick(SpannableString emoji);

    void onClick();
}
