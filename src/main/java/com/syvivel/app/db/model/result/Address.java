package com.syvivel.app.db.model.result;

/**
 * Address information for a resolved location.
 */
public class Address {
    /**
     * Both fields are plain strings and stay null until a caller sets them.
     */
    public String province;
    public String city;
}
