package com.miretec.projectflow.chat.dto;

/**
 * The header of a message from the socket server, read by Gson: field names are the JSON keys.
 * content is an object and the operation's or response's info an object or an array, so they are
 * read from the raw JSON, not from here.
 */
public class ServerResponseJson {
    public String msg_id;
    public String from;
    public String to;
    public String target_type;
    public long time;
    public Object content;
    public Operation operation;
    public Response response;

    public static class Operation {
        public String service;
        public String requestID;
    }

    public static class Response {
        public String requestID;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getFrom() {
        return from;
    }

    public String getTarget_type() {
        return target_type;
    }

    public Operation getOperation() {
        return operation;
    }

    public Response getResponse() {
        return response;
    }
}
