/*
 * Posted with a 500 ms delay by FriendFragment after an item click, to tell the adapter that its
 * data changed.
 */
package com.syvivel.app.ui.message.notification;

class FriendNotifyRunnable
  implements Runnable
{
  final FriendFragment fragment;

  FriendNotifyRunnable(final FriendFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
	  this.fragment.adapter.notifyDataSetChanged();
  }
}
