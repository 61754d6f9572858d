/*
 * Pairs a long reference ID with its name, in public fields and with no behavior.
 */
package com.syvivel.app.db.model.destine;

/**
 * 目的地引用信息。
 */

public class DestineRef {
    public long refId;
    public String refName;
}
