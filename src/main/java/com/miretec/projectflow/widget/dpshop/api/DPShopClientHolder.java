/*
 * Holds the single DPShopClient, built when this class is initialized.
 */
package com.miretec.projectflow.widget.dpshop.api;

class DPShopClientHolder {
    static final DPShopClient INSTANCE = new DPShopClient();
}
