/*
 * Tag with a name, a value, an index and a three-slot options array whose slots start as null.
 */
package com.syvivel.app.db.model.say;

public class SayTag {
    public String tagName;
    public String value;
    public int index;
    public String options[] = new String[3];
}
