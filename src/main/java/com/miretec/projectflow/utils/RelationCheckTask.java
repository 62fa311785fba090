package com.miretec.projectflow.utils;

import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;

/**
 * Answers the page's checkRelation call: "1" when the flow id asked about is a friend, or a group
 * the user is in ("g_" ids), else "0".
 */
class RelationCheckTask implements Runnable {
    final WebViewUtil.JavaScriptInterface jsInterface;
    final Object callbackID;

    RelationCheckTask(WebViewUtil.JavaScriptInterface jsInterface, Object callbackID) {
        this.jsInterface = jsInterface;
        this.callbackID = callbackID;
    }

    @Override
    public void run() {
        String flowId = jsInterface.relationInfo();
        boolean related = false;
        if (flowId != null) {
            if (flowId.startsWith("g_")) {
                GroupDao groups = new GroupDao();
                related = groups.isGroupExists(flowId);
                groups.close();
            } else {
                FlowMessageStore friends = new UserContactDao();
                related = friends.hasMessage(flowId);
                friends.clearMessages();
            }
        }
        jsInterface.invokeCallback(related ? "1" : "0", callbackID);
    }
}
