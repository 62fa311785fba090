// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener (the speech SDK needs its device and
// cloud service): told the init code once an engine is made.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
