/*
 * Handles the contacts permission result: it builds the contacts upload payload, sets it as an
 * operation on the shared chat session, then sends it and starts the loading timeout. When
 * permission is denied, an empty md5s list is still sent, and an error toast is posted to the UI
 * thread because this callback may run off it.
 */
package com.miretec.projectflow.chat.activity;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.ContactUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

class ContactsPermissionSubscriber implements Action1 {
    final LoadingDataActivity activity;

    ContactsPermissionSubscriber(LoadingDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object result) {
        handleContactsPermission((PermissionResult)result);
    }

    public void handleContactsPermission(PermissionResult value) {
        JSONObject reqObj = new JSONObject();
        if (!value.granted) {
            try {
                reqObj.put("md5s", new JSONArray());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            activity.runOnUiThread(this::showContactsError);
        } else {
            reqObj = ContactUtils.syncContacts(activity, true);
            // A null result from syncContacts is passed on unchanged; only an empty object gets
            // the empty md5s array.
            if (reqObj != null && reqObj.length() == 0) {
                try {
                    reqObj.put("md5s", new JSONArray());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ChatMessageBuilder messageBuilder = ChatMessageBuilder.getSession();
        messageBuilder.setOperation("request:uploadContacts", "serverOpt.contacts", reqObj);
        // The operation is set on the session even after a connect timeout, but it is sent, and
        // the timeout restarted, only while connectTimedOut is false.
        if (!activity.connectTimedOut) {
            messageBuilder.send();
            activity.startTimeout();
        }
    }

    void showContactsError() {
        activity.showToast(R.string.ca);
    }
}
