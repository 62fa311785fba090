/*
 * Names where a scan request came from, with NONE meaning no source.
 */
package com.miretec.projectflow.utils.scanner;

public enum IntentSource {

    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE,
}
