/*
 * Holds a longitude and latitude pair as doubles, plus city, street and district names.
 */
package com.syvivel.app.db.model.result;

/**
 * Geolocation fields.
 */
public class GeoLocation {
    public double longitude;
    public double latitude;
    public String cityName;
    public String street;
    public String district;
}
