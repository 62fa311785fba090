/*
 * Realm-persisted record of one ride. It holds the route endpoints and their names, the driver's
 * live position, driver and car details, status, receipt and fare, plus card text and the request
 * id. It is plain storage with one getter and setter per field. RideOrderStore looks records up by
 * mid and copies chosen groups of fields onto the stored object inside transactions.
 */
package com.miretec.projectflow.widget.uber.model;

import io.realm.RealmObject;

public class RideOrder extends RealmObject {

    /**
     * Every RideOrderStore query names this field by the string "mid", so renaming it breaks those
     * queries. It has no primary-key annotation, so each mid stays single only because
     * insertIfAbsent checks before inserting.
     */
    private String mid;

    private String productId;
    private String driverName;
    private String driverPhone;
    private String vehicleModel;
    private String plateNumber;
    /**
     * Start and end coordinates are plain doubles, so an unset point reads as 0.0 rather than
     * null.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    /**
     * Current position, written apart from the route by several store methods.
     */
    private double curLat;
    private double curLng;
    /**
     * Status code kept as an int; callers set its meaning, and several store updates overwrite it.
     */
    private int status;
    /**
     * ETA is kept as text, not a number.
     */
    private String eta;
    private String shareUrl;

    private String vehicleType;
    private String driverPhotoUrl;

    /**
     * Display names for pickup and destination, written with the coordinates by updateRoute.
     */
    private String pickupText;
    private String destText;
    private String receiptUrl;
    /**
     * Ride type kept as an int, written together with status by updateRideTypeAndStatus.
     */
    private int rideType;

    /**
     * Defaults to false; no RideOrderStore method changes it, so only setFavorite does.
     */
    private boolean favorite = false;
    private String note;
    /** Text of the ride card's action ("准备叫车", "查看行程"). */
    private String actionText;
    /**
     * Date and city are free text; in the store only updateRoute writes them.
     */
    private String date;
    private String city;
    /** Uber request id of the ride. */
    private String requestId;
    /** Fare of the finished ride, without currency mark. */
    private String price;

    public String getMid() {
        return mid;
    }

    /**
     * Must be set before insertIfAbsent, which skips orders whose mid is null.
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDriverPhotoUrl() {
        return driverPhotoUrl;
    }

    public void setDriverPhotoUrl(String driverPhotoUrl) {
        this.driverPhotoUrl = driverPhotoUrl;
    }

    public String getPickupText() {
        return pickupText;
    }

    public void setPickupText(String pickupText) {
        this.pickupText = pickupText;
    }

    public String getDestText() {
        return destText;
    }

    public void setDestText(String destText) {
        this.destText = destText;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public double getCurLat() {
        return curLat;
    }

    public void setCurLat(double curLat) {
        this.curLat = curLat;
    }

    public double getCurLng() {
        return curLng;
    }

    public void setCurLng(double curLng) {
        this.curLng = curLng;
    }

    public int getRideType() {
        return rideType;
    }

    public void setRideType(int rideType) {
        this.rideType = rideType;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
