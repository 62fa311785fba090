/*
 * Empty marker interface that declares no members to implement.
 */
package com.miretec.projectflow.widget.dpshop;

public interface DianPingMarker {
}
