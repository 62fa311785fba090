/*
 * Gson fills this read-only holder with make, model and license_plate, which maps to licensePlate.
 * Each field is null when the answer omits it.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * The matched driver's car.
 */
public class VehicleInfo {
    private String make;
    private String model;
    @SerializedName("license_plate")
    private String licensePlate;

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getLicensePlate() {
        return licensePlate;
    }
}
