/*
 * Runnable posted by AutoDismissHintPopup.showTimed. It dismisses that popup when the delay ends.
 */
package com.syvivel.app.ui.say.view;

 class HintDismissTask implements Runnable {
	final AutoDismissHintPopup popup;

	HintDismissTask(AutoDismissHintPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.dismiss();
	}
}
