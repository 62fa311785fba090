/*
 * Pairs a parsed server response with its raw JSON so that a list of them can be sorted oldest
 * first by response time.
 */
package com.miretec.projectflow.socket;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import org.json.JSONObject;

/**
 * 服务器响应及其JSON，按响应时间排序
 */
class TimedResponse implements Comparable {
    final SocketManager manager;
    ServerResponseJson response;
    JSONObject json;

    /**
     * Raw Comparable: passing anything but a TimedResponse throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareTime((TimedResponse) o);
    }

    TimedResponse(SocketManager manager, ServerResponseJson response, JSONObject json) {
        this.manager = manager;
        this.response = response;
        this.json = json;
    }

    /**
     * Long.compare avoids the overflow a subtraction cast to int could cause; equal times give 0.
     */
    public int compareTime(TimedResponse that) {
        // Sorts ascending by response time.
        return Long.compare(this.response.time, that.response.time);
    }
}
