// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushNotifactionCallback (the SDK's
// spelling): given each arriving notification instead of showing it.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notification);
}
