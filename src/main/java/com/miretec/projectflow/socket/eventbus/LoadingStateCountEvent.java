/*
 * Carries a public JSONArray of states, set directly and null until assigned.
 */
package com.miretec.projectflow.socket.eventbus;

import org.json.JSONArray;

public class LoadingStateCountEvent {
    public JSONArray states;
}
