/*
 * Int codes 0 to 2 for the default, service and special kinds of friend.
 */
package com.miretec.projectflow.chat.dto;

public class FriendType {
    public static final int DEFAULT = 0;
    public static final int SERVICE = 1;
    public static final int SPECIAL = 2;
}
