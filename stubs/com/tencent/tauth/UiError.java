/*
 * Stand-in for the QQ SDK: an error answer.
 */
package com.tencent.tauth;

/**
 * Has none of the SDK's errorCode, errorMessage or errorDetail fields.
 */
public class UiError {
}
