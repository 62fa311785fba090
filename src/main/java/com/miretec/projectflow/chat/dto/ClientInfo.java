/*
 * String keys, each prefixed "clientInfo.", naming client fields: user name, phone number, device
 * ID, an input number and an input boolean.
 */
package com.miretec.projectflow.chat.dto;

public class ClientInfo {
    public static final String USERNAME = "clientInfo.userName";
    public static final String PHONE_NUMBER = "clientInfo.phoneNum";
    public static final String DEVICE_ID = "clientInfo.deviceID";
    public static final String INPUT_NUMBER = "clientInfo.inputNum";
    public static final String INPUT_BOOLEAN = "clientInfo.inputBool";
}
