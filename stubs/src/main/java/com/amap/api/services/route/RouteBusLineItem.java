// Stand-in for AMap search's com.amap.api.services.route.RouteBusLineItem: a ride on one bus line.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

public class RouteBusLineItem {
    String busLineName;
    BusStationItem departureBusStation;
    BusStationItem arrivalBusStation;

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }
}
