/*
 * Holds a target ID and a source ID as longs, and nothing more.
 */
package com.syvivel.app.db.model.say;

public class IdPair {

    public long toId;

    public long fromId;
}
