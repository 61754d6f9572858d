/*
 * Serializable pair result holding an int id and a string userid.
 */
package com.syvivel.app.db.model.destine;

import java.io.Serializable;

public class PairResult implements Serializable {

    private static final long serialVersionUID = 773825546853513414L;

    public int id;

    public String userid;

}
