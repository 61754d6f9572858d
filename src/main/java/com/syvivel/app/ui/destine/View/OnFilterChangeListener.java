/*
 * Receives the sort and range indexes on dismissal, and whether apply was pressed.
 */
package com.syvivel.app.ui.destine.View;

/**
 * 筛选条件变化回调
 */
public interface OnFilterChangeListener {
    public void onFilterChanged(int sort, int range, boolean changed);
}
