/*
 * Declares an empty event type with no fields or methods.
 */
package com.miretec.projectflow.widget.map.mapeventbus;

public class LocationEvent {

}
