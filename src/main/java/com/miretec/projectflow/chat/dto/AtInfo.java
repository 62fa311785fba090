/*
 * A Realm-stored record of one @ mention in a group chat. It holds the group ID, two int positions
 * and the mentioned user's ID, in plain fields with getters and setters.
 */
package com.miretec.projectflow.chat.dto;

import io.realm.RealmObject;

public class AtInfo extends RealmObject {
    private String groupID;                         //群id
    private int specialLoc;                         //用户个人位置
    private int atLoc;                              //@位置
    private String imUid;                           //@人的id

    /**
     * These strings equal the field names specialLoc, atLoc and groupID, so they can name fields
     * in Realm queries. Renaming a field means changing its constant too, and imUid has no
     * constant.
     */
    public static final String SPLOC = "specialLoc";
    public static final String ATLOC = "atLoc";
    public static final String GROUP_ID = "groupID";

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getSpecialLoc() {
        return specialLoc;
    }

    public void setSpecialLoc(int specialLoc) {
        this.specialLoc = specialLoc;
    }

    public int getAtLoc() {
        return atLoc;
    }

    public void setAtLoc(int atLoc) {
        this.atLoc = atLoc;
    }

    public String getImUid() {
        return imUid;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

}
