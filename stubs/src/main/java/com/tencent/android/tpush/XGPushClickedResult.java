// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushClickedResult: the notification
// click an activity was opened by (action type 0 is a click, as in the SDK).
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final int actionType;
    private final String customContent;

    public XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
