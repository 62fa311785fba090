/*
 * Int codes for group display modes, using the same three values 0 to 2 as FriendType.
 */
package com.miretec.projectflow.chat.dto;

public class GroupType {

    public static final int DEFAULT = 0;                    //默认模式
    public static final int SERVICE = 1;                    //服务模式
    public static final int SPECIAL = 2;                    //个性化界面模式（个人界面模式）
}
