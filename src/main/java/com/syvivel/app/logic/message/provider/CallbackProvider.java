/*
 * Smack IQ provider that can also be given a MessageCallback to report parsed messages to.
 */
package com.syvivel.app.logic.message.provider;

import com.syvivel.app.logic.message.utils.MessageCallback;

public interface CallbackProvider extends org.jivesoftware.smack.provider.IQProvider {
    public static final MessageCallback DEFAULT_CALLBACK = null;

    void setCallback(MessageCallback callback);

}
