/*
 * Gson model of one thanks entry, read and written under the JSON keys n and p; the transient
 * activity field is skipped by Gson.
 */
package com.miretec.projectflow.activity;

import com.google.gson.annotations.SerializedName;

class ThanksEntry {
    ThanksEntry(ThanksActivity activity) {
        this.activity = activity;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPage(final String page) {
        this.page = page;
    }

    @SerializedName("n")
    String name;
    @SerializedName("p")
    String page;
    final transient ThanksActivity activity;
}
