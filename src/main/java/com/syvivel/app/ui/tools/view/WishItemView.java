/*
 * Shows a wish as a styled single-line label that is added to a BezierView and moved by a
 * ValueAnimator driven by a BezierEvaluator. launch styles the label, picks a duration and starts
 * the animation. Each frame goes to a WishPathListener, which positions the view. Once the view
 * reaches the end height, the listener removes it and reports the arrival to the
 * WishArrivalListener.
 */
package com.syvivel.app.ui.tools.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvivel.app.db.model.tool.KeyValue;
import com.syvivel.app.ui.destine.View.BezierView;
import com.syvivel.app.ui.destine.View.anim.BezierEvaluator;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

public class WishItemView extends TextView {
    private Context context = null;

    public WishItemView(Context context1) {
        super(context1);
        context = context1;
        ScreenUtil.resetDensity(getContext());
    }

    public WishItemView(Context context1, AttributeSet attributeset, int i) {
        super(context1, attributeset, i);
        context = context1;
    }

    public WishItemView(Context context1, AttributeSet attributeset) {
        this(context1, attributeset, 0);
        context = context1;
    }

    public void launch(BezierView bezierview, int i, int j, KeyValue keyvalue, float f, float f1, float f2,
            float f3, WishArrivalListener wisharrivallistener) {
        // Both sizes are WRAP_CONTENT so the label fits its text; these params are set even when
        // the container is null and launch returns at once.
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -2));
        if (bezierview == null) {
            return;
        }
        bezierview.addView(this);
        setBackgroundResource(0x7f020240);
        setGravity(17);
        setPadding(15, 15, 15, 15);
        setTextColor(getResources().getColor(0x7f07000b));
        setText(keyvalue.value);
        setSingleLine();
        invalidate();
        int duration;
        // A first argument of 0 gives a fixed 15000 ms flight. Any other value draws a duration
        // from MiscUtils.randomInt(15000, 50000), so such launches vary in speed.
        if (i == 0) {
            duration = 15000;
        } else {
            duration = MiscUtils.randomInt(15000, 50000);
        }
        // The value runs from (f, f2) to (f1, f3), so f and f1 are the start and end x and f2 and
        // f3 are the start and end y. f3 is also passed to the listener as the arrival height.
        ValueAnimator valueanimator = ValueAnimator
                .ofObject(new BezierEvaluator(context), new Object[]{new PointF(f, f2), new PointF(f1, f3)});
        valueanimator
                .addUpdateListener(new WishPathListener(this, f3, bezierview, wisharrivallistener, keyvalue));
        valueanimator.setDuration(duration);
        valueanimator.setTarget(this);
        // A repeat count of 0 makes the flight run once.
        valueanimator.setRepeatCount(0);
        valueanimator.setRepeatMode(-1);
        valueanimator.start();
    }
}
