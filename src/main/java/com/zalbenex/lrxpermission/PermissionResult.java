package com.zalbenex.lrxpermission;

/**
 * The merged answer to a requestPermissions call: granted when every permission is granted,
 * completed when any of them came from the user's answer.
 */
public class PermissionResult {

    public final boolean granted;

    public final boolean completed;

    public PermissionResult(boolean granted, boolean completed) {
        this.granted = granted;
        this.completed = completed;
    }
}
