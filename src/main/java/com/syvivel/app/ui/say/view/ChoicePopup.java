/*
 * A drop-down menu with three anonymity options. A click on an option stores the matching
 * AnonymityType in selectedType and dismisses the popup. The ChoicePopupDismissListener set in
 * setup then hands selectedType to the registered ChoiceListener, so a choice is reported only
 * when the popup closes.
 */
package com.syvivel.app.ui.say.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.lib.util.helper.ScreenUtil;

public class ChoicePopup extends PopupWindow implements View.OnClickListener
{
  ChoiceListener listener;
  private Context context = null;
  /**
   * Starts at 0 and keeps the last choice. A dismissal without any click reports whatever value it
   * currently holds.
   */
  int selectedType = 0;

  public ChoicePopup(Context context)
  {
    // -2 is WRAP_CONTENT for both the width and the height.
    super(LayoutInflater.from(context).inflate(2130903174, null), -2, -2);
    this.context = context;
    ScreenUtil.resetDensity(this.context);
    setup();
  }

  private void setup()
  {
    setOutsideTouchable(true);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(0));
    setAnimationStyle(2131493008);
    // This listener runs on every dismissal, outside touches included, not only after an option
    // click.
    setOnDismissListener(new ChoicePopupDismissListener(this));
    getContentView().findViewById(2131362218).setOnClickListener(this);
    getContentView().findViewById(2131362219).setOnClickListener(this);
    getContentView().findViewById(2131362220).setOnClickListener(this);
  }

  public void setListener(ChoiceListener listener)
  {
    this.listener = listener;
  }

  public void showDropDownCentered(View anchor)
  {
    // centre horizontally, scaling from a 540px-wide reference layout
    float scale = (float)(ScreenUtil.screenWidth * 1.0D / 540.0D);
    // With screenWidth 1080, scale is 2.0 and the half-width term is 120, so xoff = 540 - 120 =
    // 420, measured from the anchor's left edge.
    showAsDropDown(anchor, ScreenUtil.screenWidth * 1 / 2 - (int)(scale * 120.0F / 2.0F), 0);
  }

  @Override
  public void onClick(View view)
  {
    // Ids other than these three fall through, and the popup stays open.
    switch (view.getId())
    {
    case 2131362218:
      this.selectedType = AnonymityType.ANONYMOUS;
      dismiss();
      return;
    case 2131362219:
      this.selectedType = AnonymityType.ALL;
      dismiss();
      return;
    case 2131362220:
      this.selectedType = AnonymityType.FRIENDS;
      dismiss();
      return;
    }
  }
}
