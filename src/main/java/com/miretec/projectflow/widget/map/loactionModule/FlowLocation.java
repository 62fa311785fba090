/*
 * Serializable holder for one resolved place: city name and codes, district, formatted address,
 * place name, coordinates and an error flag. It has only getters and setters, with no validation,
 * and nothing here ties the error flag to the other fields.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import java.io.Serializable;

/**
 * A place picked on LocationActivity or LocationListActivity, returned as the extra "location_kit";
 * error is true when the place could not be resolved.
 */
public class FlowLocation implements Serializable {

    private String cityName;
    private String adCode;
    private String cityCode;
    private String district;
    private String formattedAddress;
    private String name;
    /**
     * Primitive doubles default to 0, so an unset coordinate reads as 0.0, not null.
     */
    private double latitude;
    private double longitude;
    /**
     * Defaults to false, so an object whose flag is never set reads as a resolved place.
     */
    private boolean error;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
