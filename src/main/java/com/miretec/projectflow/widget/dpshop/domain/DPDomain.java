/*
 * Plain data holders for one page of shops: a status code and the shop list. Each shop carries id,
 * address, rating, coordinates, name, phone and a nested record of deals with price, title and
 * link. The nested classes are Serializable, so a shop passes whole with its deals; the outer page
 * class is not. Values are only stored and returned, with no checks.
 */
package com.miretec.projectflow.widget.dpshop.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the DianPing shop list as the card's API answers it (read with Gson): code 200 and
 * the shops of the page.
 */
public class DPDomain {

    private int code;
    /**
     * Stays null when the answer omits the field; no default list is set.
     */
    private List<ShopRecordBeanList> shopRecordBeanList;

    public int getCode() {
        return code;
    }

    public List<ShopRecordBeanList> getShopRecordBeanList() {
        return shopRecordBeanList;
    }

    /**
     * One shop; travels as the Serializable extra "shop" to the detail screen. geoLat/geoLng 360
     * mean unknown, shopPower is 0-50.
     */
    public static class ShopRecordBeanList implements Serializable {
        /**
         * These Serializable classes declare no serialVersionUID, so the JVM derives one from the
         * class shape, and a changed class can fail to read copies serialized before the change.
         */
        private int shopId;
        private String address;
        private int shopPower;
        /**
         * Real latitudes lie within ±90 and longitudes within ±180, so the 360 marker cannot clash
         * with a true position.
         */
        private double geoLat;
        private double geoLng;
        private String shopName;
        private String phoneNo;
        /**
         * Stays null when the answer has no deal record, so check it before reading deals.
         */
        private ShopRecordBean shopRecordBean;

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getShopPower() {
            return shopPower;
        }

        public void setShopPower(int shopPower) {
            this.shopPower = shopPower;
        }

        public double getGeoLat() {
            return geoLat;
        }

        public void setGeoLat(double geoLat) {
            this.geoLat = geoLat;
        }

        public double getGeoLng() {
            return geoLng;
        }

        public void setGeoLng(double geoLng) {
            this.geoLng = geoLng;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public ShopRecordBean getShopRecordBean() {
            return shopRecordBean;
        }

        public void setShopRecordBean(ShopRecordBean shopRecordBean) {
            this.shopRecordBean = shopRecordBean;
        }

        /** The shop's group-buy deals. */
        public static class ShopRecordBean implements Serializable {
            private List<ShopDealBeans> shopDealBeans;

            public List<ShopDealBeans> getShopDealBeans() {
                return shopDealBeans;
            }

            public void setShopDealBeans(List<ShopDealBeans> shopDealBeans) {
                this.shopDealBeans = shopDealBeans;
            }

            /**
             * Has only getters, so its fields are filled by deserialization alone.
             */
            public static class ShopDealBeans implements Serializable {
                /**
                 * Kept as text, so the price shows exactly as the answer gave it.
                 */
                private String price;
                private String title;
                private String dealUrl;

                public String getPrice() {
                    return price;
                }

                public String getTitle() {
                    return title;
                }

                public String getDealUrl() {
                    return dealUrl;
                }
            }
        }
    }
}
