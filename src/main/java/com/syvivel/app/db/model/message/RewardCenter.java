/*
 * Serializable holder of seven long counters, type1 to type7, with no logic about what each one
 * counts.
 */
package com.syvivel.app.db.model.message;

import java.io.Serializable;

public class RewardCenter implements Serializable {

    private static final long serialVersionUID = -5886175577611681364L;

    public long type1;

    public long type2;

    public long type3;

    public long type4;

    public long type5;

    public long type6;

    public long type7;
}
