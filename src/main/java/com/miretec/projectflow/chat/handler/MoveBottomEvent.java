/*
 * Event with no data; receivers act on its type alone.
 */
package com.miretec.projectflow.chat.handler;

public class MoveBottomEvent {

    public MoveBottomEvent(){}
}
