/*
 * Carries group ids that were added or removed. Gson maps the lists to "add" and "remove".
 */
package com.miretec.projectflow.chat.handler;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberChangeEvent {
    @SerializedName("add")
    public List<String> added;

    @SerializedName("remove")
    public List<String> removed;
}
