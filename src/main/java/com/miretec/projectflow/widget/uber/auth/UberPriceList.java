package com.miretec.projectflow.widget.uber.auth;

import java.util.List;

/**
 * Price estimates of all products for a route.
 */
public class UberPriceList {
    private List<UberPrice> prices;

    public List<UberPrice> getPrices() {
        return prices;
    }
}
