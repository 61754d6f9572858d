/*
 * Plain holder of public mutable fields describing one summarized item, with no behavior.
 */
package com.syvivel.app.db.model.tool;

public class ItemSummary {
    public int type;
    public String label;
    public String detail;
    public int level;
    public String note;
    public int count;
}
