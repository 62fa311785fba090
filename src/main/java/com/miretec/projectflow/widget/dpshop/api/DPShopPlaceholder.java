/*
 * Declares an empty package-private class with no members.
 */
package com.miretec.projectflow.widget.dpshop.api;

class DPShopPlaceholder {

}
