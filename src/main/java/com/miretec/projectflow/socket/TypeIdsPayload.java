/*
 * Gson-serialised body holding a type string and a list of ids under the keys type and ids.
 */
package com.miretec.projectflow.socket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeIdsPayload {

    @SerializedName("type")
    public String type;
    @SerializedName("ids")
    public List<String> ids;

    public TypeIdsPayload(String type, List<String> ids) {
        this.type = type;
        this.ids = ids;
    }

}
