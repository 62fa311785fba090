/*
 * Broadcast receiver that checks connectivity on every broadcast it receives and posts a
 * NetWorkAvailableEvent carrying true or false to the default EventBus. It posts on each
 * broadcast, even when the state has not changed, so subscribers may see repeated values.
 */
package com.miretec.projectflow.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miretec.projectflow.socket.eventbus.NetWorkAvailableEvent;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

public class NetWorkChangeReceiver extends BroadcastReceiver
{

    @Override public void onReceive(Context context, Intent intent)
    {
        if (isNetworkAvailable(context))
        {
            // NetWorkOpen
            Logger.error("NetWorkAvailableEvent-----NetWorkOpen");
            EventBus.getDefault().post(new NetWorkAvailableEvent(true));
        }
        else
        {
            // NetWorkClose
            Logger.error("NetWorkAvailableEvent-----NetWorkClose");
            EventBus.getDefault().post(new NetWorkAvailableEvent(false));
        }
    }

    /**
     * 检查网络是否可用
     *
     * @param context
     * 上下文
     * @return true 可用，false 不可用
     */
    public boolean isNetworkAvailable(Context context)
    {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network, which counts as unavailable below.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null)
        {
            // Connected, not merely connecting, is required for true.
            return networkInfo.isConnected();
        }
        return false;
    }

}
