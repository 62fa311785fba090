/*
 * Walks one taxi card's ride through RideOrderStore, keyed by message id, and checks that each
 * stage merges its fields into the kept row instead of replacing it. A second test checks that a
 * repeated insert keeps the first row and that updates or lookups with an unknown or null id
 * create nothing. Before each test, RealmManager is initialised with a new random id.
 */
package com.miretec.projectflow.widget.uber.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miretec.projectflow.widget.uber.model.RideOrder;
import com.miretec.support.realm.RealmManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** A taxi card's ride is kept by its message id through request, driver and fare. */
@RunWith(RobolectricTestRunner.class)
public class RideOrderStoreTest {

    @Before
    public void openUserRealm() {
        // A random UUID per test, so no two tests initialise with the same id.
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
    }

    @Test
    public void rideIsKeptThroughItsStages() {
        RideOrderStore store = new RideOrderStore();
        RideOrder card = new RideOrder();
        card.setMid("m1");
        card.setActionText("准备叫车");
        card.setPickupText("家");
        card.setDestText("公司");
        card.setStatus(0);
        // Starts at status 0 with the card's texts; later stages fill in the rest.
        store.insertIfAbsent(card);

        RideOrder request = new RideOrder();
        request.setActionText("查看行程");
        request.setStatus(2);
        request.setRequestId("r-9");
        // The request stage sets the action text, status 2 and the request id; the pickup text
        // from the insert must survive.
        store.updateRequest("m1", request);

        RideOrder driver = new RideOrder();
        driver.setDriverName("王师傅");
        driver.setDriverPhone("138-0000");
        driver.setPlateNumber("京A1234");
        driver.setCurLat(39.9);
        driver.setCurLng(116.4);
        store.updateDriver("m1", driver);
        // Runs after updateDriver, so the kept latitude is 39.8, not the driver's 39.9.
        store.updateCurrentLocation("m1", 39.8, 116.3);

        RideOrder fare = new RideOrder();
        fare.setPrice("23.50");
        fare.setStatus(4);
        // The fare stage brings status 4 and the price.
        store.updateReceipt("m1", fare);

        RideOrder kept = store.findByMid("m1");
        assertEquals("查看行程", kept.getActionText());
        assertEquals("r-9", kept.getRequestId());
        assertEquals("家", kept.getPickupText());
        assertEquals("王师傅", kept.getDriverName());
        assertEquals("京A1234", kept.getPlateNumber());
        assertEquals(39.8, kept.getCurLat(), 0);
        assertEquals("23.50", kept.getPrice());
        assertEquals(4, kept.getStatus());
    }

    @Test
    public void secondCardKeepsTheFirstAndUpdatesCreateNothing() {
        RideOrderStore store = new RideOrderStore();
        RideOrder first = new RideOrder();
        first.setMid("m2");
        first.setPickupText("A");
        store.insertIfAbsent(first);
        RideOrder again = new RideOrder();
        again.setMid("m2");
        again.setPickupText("B");
        // Same mid again: insertIfAbsent leaves the first row, so the pickup text stays A.
        store.insertIfAbsent(again);
        assertEquals("A", store.findByMid("m2").getPickupText());

        // Updates with an unknown or a null mid must add no row.
        store.updateRequest("unknown", new RideOrder());
        store.updateRideTypeAndStatus(null, 1, 0);
        assertFalse(store.exists("unknown"));
        assertNull(store.findByMid(null));
        assertTrue(store.exists("m2"));
    }
}
