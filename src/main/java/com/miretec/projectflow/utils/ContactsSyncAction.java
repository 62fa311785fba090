/*
 * Handles the READ_CONTACTS permission result on a computation thread. When access is granted, it
 * runs ContactUtils.syncContacts and uploads the resulting diff, then sends the MD5s recorded by
 * that same sync to ask which numbers are registered. The order is required because
 * buildContactHashJson reads pendingMd5s, which syncContacts fills.
 */
package com.miretec.projectflow.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.support.log.Logger;

import org.json.JSONObject;

import rx.functions.Action1;

final class ContactsSyncAction implements Action1 {

    final Context context;

    ContactsSyncAction(Context context) {
        this.context = context;
    }

    @Override
    public void call(Object o) {
        handlePermissionResult((PermissionResult) o);
    }

    public void handlePermissionResult(final PermissionResult result) {
        if (result.granted) {
            JSONObject dataJsonObject = ContactUtils.syncContacts(context, false);

            // A null result (no own phone, or the read failed) or an empty object means there is
            // nothing to upload.
            if (dataJsonObject != null && dataJsonObject.length() > 0) {
                ChatMessageBuilder chatMessageBuilder = ChatMessageBuilder.getSession();
                chatMessageBuilder.setOperation("request:uploadContacts",
                        "serverOpt.contacts", dataJsonObject);
                chatMessageBuilder.send();
            }
            JSONObject markJson = ContactUtils.buildContactHashJson();
            Logger.error("md5info:" + markJson.toString());
            // An empty object means the sync added no numbers, so no registered-friends request is
            // sent.
            if (markJson.length() > 0) {
                ChatMessageBuilder send = ChatMessageBuilder.getSession();
                send.setOperation("request:getRegisterFriends",
                        "serverOpt.getRegisterFriends", markJson);
                send.send();
            }
        } else {
            // On denial only a toast is shown and no sync runs. The toast is posted to the main
            // thread, since this runs on a background scheduler.
            Logger.info("test", "contact");
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.ca, Toast
                    .LENGTH_SHORT).show());
        }
    }
}
