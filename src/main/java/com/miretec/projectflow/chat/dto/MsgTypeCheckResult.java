package com.miretec.projectflow.chat.dto;

/**
 * Answer of the typeDescribe API for a message type the client does not know. MsgTypeChecker
 * stores it under "checkType", where FlowTxtMessage reads "tip".
 */
public class MsgTypeCheckResult {

    /**
     * 1 when the server knows the type.
     */
    public int recognized;

    /**
     * Text shown in place of the message.
     */
    public String tip;
}
