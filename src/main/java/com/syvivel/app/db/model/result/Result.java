/*
 * A bare holder with no logic; callers fill in code and detail and read them back themselves.
 */
package com.syvivel.app.db.model.result;

/**
 * The "result" part of a server answer: its code and detail.
 */
public class Result {
    /**
     * Both fields are plain strings and stay null until a caller sets them.
     */
    public String code;
    public String detail;
}
