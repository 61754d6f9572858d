/*
 * Callbacks fired by row click handlers, each receiving the adapter position of the tapped
 * message.
 */
package com.syvivel.app.ui.message.adapter;

public interface ChatActionListener {

	void onResend(int position);

	void onAvatarClick(int position);

}
