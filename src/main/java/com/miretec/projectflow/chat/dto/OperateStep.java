/*
 * String names for operation steps, with DEFAULT as the base value beside the logging-in and
 * client-info-request steps.
 */
package com.miretec.projectflow.chat.dto;

public class OperateStep {

    public static final String DEFAULT = "";

    public static final String LOGGING_IN = "logging_in";
    public static final String REQUEST_CLIENT_INFO = "request_client_info";
}
