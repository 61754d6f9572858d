/*
 * Receives a wish and its view once that view's animation reaches the arrival height.
 */
package com.syvivel.app.ui.tools.view;

import com.syvivel.app.db.model.tool.KeyValue;

public interface WishArrivalListener {
   void onArrived(KeyValue keyValue, WishItemView wishItemView);
}
