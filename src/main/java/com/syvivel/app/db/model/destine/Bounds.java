/*
 * Holds the four float edges of a bounding box in public, mutable fields.
 */
package com.syvivel.app.db.model.destine;

/**
 * 边界框。
 */

public class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
