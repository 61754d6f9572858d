/*
 * Pairs an integer key with a string value in two public mutable fields.
 */
package com.syvivel.app.db.model.tool;

public class KeyValue {
    public int key;
    public String value;
}
