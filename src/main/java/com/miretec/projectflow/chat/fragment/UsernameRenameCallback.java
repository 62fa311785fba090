/*
 * Finishes a request to change the user's own name. On success it stores the fragment's
 * pendingName under user_name, posts the listener notification to the UI thread through
 * UsernameRenameUiTask and pops the back stack. Every outcome pops the back stack when a fragment
 * manager exists and clears requestPending.
 */
package com.miretec.projectflow.chat.fragment;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class UsernameRenameCallback implements SendCallback {

    final RenameFragment fragment;

    UsernameRenameCallback(RenameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {
        fragment.prefs.edit().putString("user_name", fragment.pendingName).apply();
        if (null != fragment.getActivity()) {
            // Posted instead of called directly, so the listener runs on the UI thread; it is
            // skipped when the fragment is detached.
            fragment.getActivity().runOnUiThread(UsernameRenameUiTask.create(this));
        }
        if (null != fragment.getFragmentManager()) {
            fragment.getFragmentManager().popBackStack();
        }
        fragment.requestPending = false;
    }

    /**
     * Reads pendingName when the posted task runs, not when the ack arrived.
     */
    final void notifyNameChanged() {
        if (null != fragment.nameChangeListener) {
            fragment.nameChangeListener.onNameChanged(fragment.pendingName);
        }
    }

    @Override
    public void onFailure(long code) {
        if (null != fragment.getFragmentManager()) {
            fragment.getFragmentManager().popBackStack();
        }
        fragment.requestPending = false;
    }

    @Override
    public void onNoNetwork() {
        if (null != fragment.getFragmentManager()) {
            fragment.getFragmentManager().popBackStack();
        }
        fragment.requestPending = false;
    }

    @Override
    public void onTimeout() {
        if (null != fragment.getFragmentManager()) {
            fragment.getFragmentManager().popBackStack();
        }
        fragment.requestPending = false;
    }
}
