package com.syvivel.app.ui.destine.View;

import android.view.View;

/**
 * 贝塞尔 animation
 */
public interface BezierAnimationListener {

    /**
     * 结束
     */
    public void onBezierEnd(View view);

}
