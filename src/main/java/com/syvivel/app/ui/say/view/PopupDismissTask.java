/*
 * Runnable posted by AutoDismissPopup.showDropDown. It dismisses that popup when the delay ends.
 */
package com.syvivel.app.ui.say.view;

 class PopupDismissTask implements Runnable {
	final AutoDismissPopup popup;

	PopupDismissTask(AutoDismissPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.dismiss();
	}

}
