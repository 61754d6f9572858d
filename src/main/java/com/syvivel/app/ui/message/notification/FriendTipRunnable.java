/*
 * Run one second after FriendFragment decides to show its status banner, and makes the banner
 * layout visible.
 */
package com.syvivel.app.ui.message.notification;

import android.view.View;

class FriendTipRunnable
  implements Runnable
{
  final FriendFragment fragment;

  FriendTipRunnable(final FriendFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
	  this.fragment.bannerLayout.setVisibility(View.VISIBLE);
  }
}
