/*
 * Gson fills this read-only holder of a ride's state. The nested driver, vehicle and location are
 * parsed into their own classes, and eta is kept as text.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.miretec.projectflow.widget.uber.model.UberDriver;

/**
 * State of a requested ride ("processing", "accepted", "arriving", "in_progress", "completed", ...).
 */
public class UberRequestDetail {
    private String status;
    /**
     * Each nested object is null when the answer lacks it.
     */
    private UberDriver driver;
    private VehicleInfo vehicle;
    private String eta;
    private UberLocation location;

    public String getStatus() {
        return status;
    }

    public UberDriver getDriver() {
        return driver;
    }

    public VehicleInfo getVehicle() {
        return vehicle;
    }

    public String getEta() {
        return eta;
    }

    public UberLocation getLocation() {
        return location;
    }
}
