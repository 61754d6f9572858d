/*
 * Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask): Alipay can't be had here,
 * so every payment answers unpaid ("6001", cancelled by the user). Only a test's own call to
 * answerPaidForTest may make it answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/**
	 * The order and showLoading arguments are otherwise ignored; no payment screen is shown.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		String status = paidForTest ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={};result={" + (paidForTest ? orderInfo : "") + "}";
	}

	/** For tests only. */
	public static void answerPaidForTest(boolean paid) {
		paidForTest = paid;
	}
}
