package com.syvivel.app.ui.say.view;

/**
 * Callback that receives the anonymity type picked in ChoicePopup. It is called from the popup's
 * dismiss listener.
 */
public abstract interface ChoiceListener
{
  public abstract void onSelected(int type);
}
