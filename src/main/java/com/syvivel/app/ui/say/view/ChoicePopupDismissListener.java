/*
 * Passes ChoicePopup's current selectedType to its listener each time the popup closes. If no
 * listener is set, the dismissal is silent.
 */
package com.syvivel.app.ui.say.view;

import android.widget.PopupWindow;

 class ChoicePopupDismissListener implements PopupWindow.OnDismissListener
{
  final ChoicePopup popup;

  ChoicePopupDismissListener(ChoicePopup popup)
  {
    this.popup = popup;
  }

  @Override
  public void onDismiss()
  {
    if (this.popup.listener != null)
      this.popup.listener.onSelected(this.popup.selectedType);
  }
}
