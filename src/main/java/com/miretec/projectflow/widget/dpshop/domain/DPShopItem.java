/*
 * Realm-persisted record that pairs a mid with a name; DPShopCache stores it and looks it up by
 * mid.
 */
package com.miretec.projectflow.widget.dpshop.domain;

import io.realm.RealmObject;

public class DPShopItem extends RealmObject {

    private String mid;

    private String name;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
