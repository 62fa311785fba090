package com.miretec.projectflow.widget.uber.auth;

/**
 * Error answer of the ride API; code names the reason ("unauthorized", "surge", ...).
 */
public class UberErrorResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
