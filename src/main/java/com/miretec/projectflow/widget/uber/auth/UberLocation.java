/*
 * Gson fills this read-only holder from keys of the same names. Any absent key leaves its field at
 * zero.
 */
package com.miretec.projectflow.widget.uber.auth;

/**
 * Position and heading of the driver's car.
 */
public class UberLocation {
    private double latitude;
    private double longitude;
    private int bearing;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getBearing() {
        return bearing;
    }
}
