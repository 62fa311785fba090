/*
 * Int codes for relation state, running from STRANGER at -1 through REGISTER_FRIEND, VERIFYING and
 * MATCH_FRIEND up to FLOW_FRIEND at 3.
 */
package com.miretec.projectflow.chat.dto;

public class FriendRelation {

    public static final int STRANGER = -1;
    public static final int REGISTER_FRIEND = 0;
    public static final int VERIFYING = 1;
    public static final int MATCH_FRIEND = 2;
    public static final int FLOW_FRIEND = 3;

}
