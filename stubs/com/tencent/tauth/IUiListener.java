/*
 * Stand-in for the QQ SDK: the share listener: onCancel() cancelled, onError(UiError) failed,
 * onComplete(Object) done.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onCancel();

	void onError(UiError error);

	void onComplete(Object response);
}
