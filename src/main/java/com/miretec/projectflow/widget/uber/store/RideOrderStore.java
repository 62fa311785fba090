/*
 * Realm repository for RideOrder records keyed by mid. Each method returns early on a null trip
 * id, then finds the first record whose mid matches. Updates do nothing when no record is found.
 * Otherwise they copy one group of fields from a detached fields object onto the managed record
 * between beginTransaction and commitTransaction, nulls included. Fields outside the group keep
 * their stored values, so callers pick the method that covers what changed.
 */
package com.miretec.projectflow.widget.uber.store;

import com.miretec.projectflow.widget.uber.model.RideOrder;
import com.miretec.support.realm.RealmRepository;

public class RideOrderStore extends RealmRepository {

    /**
     * Insert a new RideOrder if it does not exist.
     */
    public void insertIfAbsent(RideOrder order) {
        // A null order or a null mid is skipped silently, so a record without a key is never
        // stored.
        if (order == null) return;
        String tripId = order.getMid();
        if (tripId == null) return;
        // The store checks first and inserts only when nothing matches, so inserting mid "A" twice
        // leaves one record, the first one.
        RideOrder existing = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (existing == null) {
            beginTransaction();
            // copyToRealm stores a managed copy, so later edits to the passed-in order are not
            // persisted; change the stored record through the update methods.
            realm.copyToRealm(order);
            commitTransaction();
        }
    }

    /**
     * Update driver info + status for a trip.
     */
    public void updateDriverInfo(String tripId, RideOrder fields) {
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        // An unknown trip id returns before any transaction opens, so nothing is written and no
        // error is raised.
        if (order == null) return;
        beginTransaction();
        // fields must be non-null; only status, driver name and ETA are copied.
        order.setStatus(fields.getStatus());
        order.setDriverName(fields.getDriverName());
        order.setEta(fields.getEta());
        commitTransaction();
    }

    /**
     * Update general trip fields (product, car info, locations).
     */
    public void updateAllFields(String tripId, RideOrder fields) {
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        // Copies product, driver phone, plate, car model and both route endpoints; unlike
        // updateRoute, it leaves point names, city and date as stored.
        order.setProductId(fields.getProductId());
        order.setDriverPhone(fields.getDriverPhone());
        order.setPlateNumber(fields.getPlateNumber());
        order.setStartLat(fields.getStartLat());
        order.setStartLng(fields.getStartLng());
        order.setVehicleModel(fields.getVehicleModel());
        order.setEndLat(fields.getEndLat());
        order.setEndLng(fields.getEndLng());
        commitTransaction();
    }

    /**
     * Update receipt URL, fare and status.
     */
    public void updateReceipt(String tripId, RideOrder fields) {
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        // Status changes here along with receipt and price, overwriting whatever status an earlier
        // update set.
        order.setReceiptUrl(fields.getReceiptUrl());
        order.setPrice(fields.getPrice());
        order.setStatus(fields.getStatus());
        commitTransaction();
    }

    /**
     * Update trip detail fields.
     */
    public void updateDetails(String tripId, RideOrder fields) {
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        // This also overwrites the current position, the same pair that updateCurrentLocation and
        // updateDriver write.
        order.setPickupText(fields.getPickupText());
        order.setDestText(fields.getDestText());
        order.setShareUrl(fields.getShareUrl());
        order.setNote(fields.getNote());
        order.setDriverPhotoUrl(fields.getDriverPhotoUrl());
        order.setVehicleType(fields.getVehicleType());
        order.setCurLat(fields.getCurLat());
        order.setCurLng(fields.getCurLng());
        commitTransaction();
    }

    /**
     * Update rideType and status.
     */
    public void updateRideTypeAndStatus(String tripId, int rideType, int status) {
        // Takes raw values, so no RideOrder has to be built for this update.
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        order.setRideType(rideType);
        order.setStatus(status);
        commitTransaction();
    }

    /**
     * Update only current location coordinates.
     */
    public void updateCurrentLocation(String tripId, double lat, double lng) {
        // Only the two current-location fields change.
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        order.setCurLat(lat);
        order.setCurLng(lng);
        commitTransaction();
    }

    /**
     * Check if an order exists by trip ID.
     */
    public boolean exists(String tripId) {
        // A null trip id counts as absent.
        if (tripId == null) return false;
        return realm.where(RideOrder.class).equalTo("mid", tripId).findFirst() != null;
    }

    /**
     * Find a single RideOrder by trip ID.
     */
    public RideOrder findByMid(String tripId) {
        // Returns the managed record or null; that object is live, so change it only inside a
        // transaction.
        if (tripId == null) return null;
        return realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
    }

    /**
     * Update the request state: card action text, status and request id.
     */
    public void updateRequest(String tripId, RideOrder fields) {
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        order.setActionText(fields.getActionText());
        order.setStatus(fields.getStatus());
        order.setRequestId(fields.getRequestId());
        commitTransaction();
    }

    /**
     * Update the matched driver, car and driver position.
     */
    public void updateDriver(String tripId, RideOrder fields) {
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        // updateDetails also writes vehicle type and driver photo, so whichever of the two runs
        // later wins.
        order.setVehicleType(fields.getVehicleType());
        order.setVehicleModel(fields.getVehicleModel());
        order.setPlateNumber(fields.getPlateNumber());
        order.setDriverPhone(fields.getDriverPhone());
        order.setDriverPhotoUrl(fields.getDriverPhotoUrl());
        order.setDriverName(fields.getDriverName());
        order.setCurLat(fields.getCurLat());
        order.setCurLng(fields.getCurLng());
        commitTransaction();
    }

    /**
     * Update the route: start and end with their names, city and date.
     */
    public void updateRoute(String tripId, RideOrder fields) {
        if (tripId == null) return;
        RideOrder order = realm.where(RideOrder.class).equalTo("mid", tripId).findFirst();
        if (order == null) return;
        beginTransaction();
        // Writes the same coordinates as updateAllFields, plus their names, city and date.
        order.setPickupText(fields.getPickupText());
        order.setDestText(fields.getDestText());
        order.setStartLat(fields.getStartLat());
        order.setStartLng(fields.getStartLng());
        order.setEndLat(fields.getEndLat());
        order.setEndLng(fields.getEndLng());
        order.setCity(fields.getCity());
        order.setDate(fields.getDate());
        commitTransaction();
    }
}
