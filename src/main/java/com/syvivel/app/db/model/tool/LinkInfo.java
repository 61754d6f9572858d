/*
 * Groups four strings about a link as public mutable fields, with no logic.
 */
package com.syvivel.app.db.model.tool;

public class LinkInfo {
    public String link;
    public String code;
    public String text;
    public String hint;
}
