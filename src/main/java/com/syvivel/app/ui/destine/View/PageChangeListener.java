/*
 * Callback that receives the index of the page the user tapped in the zone pager.
 */
package com.syvivel.app.ui.destine.View;

public interface PageChangeListener {
    void onPageClicked(int i);
}
