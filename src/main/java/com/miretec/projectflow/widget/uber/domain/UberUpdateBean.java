package com.miretec.projectflow.widget.uber.domain;

/**
 * Answer of the ride log upload.
 */
public class UberUpdateBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
