/*
 * Holds a latitude, a longitude and a tag object, all set in the constructor and read through
 * getters, with no setters.
 */
package com.alnora.bhgy.service;

/**
 * A latitude and longitude, with the scene or spot it belongs to as its tag.
 */
public class GeoCoordinate {
    private double lat;
    private double lng;
    private Object tag;

    public GeoCoordinate(double lat, double lng, Object tag) {
        this.lat = lat;
        this.lng = lng;
        this.tag = tag;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Object getTag() {
        return tag;
    }
}
