/*
 * Checked exception that carries another exception as its cause.
 */
package com.syvivel.lib.db;

public class DbException extends Exception {

    private static final long serialVersionUID = 1396155837630180169L;

    public DbException(Exception e) {
        super(e);
    }

}
