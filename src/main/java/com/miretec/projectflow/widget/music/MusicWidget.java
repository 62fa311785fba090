/*
 * Card launcher for the music_flow key. requestData decides whether the card has data: it fetches
 * a list over HTTP through MusicListCallback, accepts at once, or fails. runCallback then builds
 * the storage permission request on first use and runs it through an Rx stream. That stream's
 * result, error and completion go to PermissionCallback, ErrorCallback and CompleteCallback, which
 * launch or fall back through the LaunchCallback.
 */
package com.miretec.projectflow.widget.music;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.CardLauncher;
import com.miretec.projectflow.widget.CardParams;
import com.miretec.projectflow.widget.LaunchCallback;
import com.miretec.projectflow.widget.ResultCallback;
import com.miretec.projectflow.widget.music.activity.MusicMainActivity;
import com.miretec.projectflow.widget.music.player.MusicPlayer;
import com.miretec.support.log.Logger;

import org.json.JSONObject;

import rx.Observable;

public class MusicWidget extends CardLauncher {

    /**
     * Built once by showErrorToast and reused on later launches.
     */
    PermissionRequest permissionRequest ;
    private boolean permissionRequested;

    @Override
    protected boolean canHandle(String flowKey) {
        return "music_flow".equals(flowKey);
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, MusicMainActivity.class);
        return intent;
    }

    /**
     * Only builds the write external storage request with its three text resources and marks it
     * built; nothing is shown to the user here.
     */
    private void showErrorToast(Context context) {
        permissionRequest = new PermissionRequest(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 0,
                context.getString(R.string.ce), context.getString(R.string.de),
                context.getString(R.string.f7));

        permissionRequested = true;
    }

    @Override
    protected void requestData(CardParams params, ResultCallback resultCallback) {

        JSONObject infoObj = params.infoObj;
        String msg_id = params.msgId;

        // optString gives an empty string when url is absent, which routes the request past the
        // HTTP branch.
        String url = infoObj.optString("url");

        // A message id and a url mean the list is fetched from url. A single shared song
        // (rtInfoType, no url) is loaded by the screen itself. Otherwise the screen opens only
        // when the player has a selected track.
        if (!TextUtils.isEmpty(msg_id) && !TextUtils.isEmpty(url)) {
            FlowApp.httpClient.get(url, new MusicListCallback(this, url, resultCallback));
        } else if (infoObj.has("rtInfoType") || hasSelectedTrack()) {
            // A null result signals success without data.
            resultCallback.onSuccess(null);
        } else {
            resultCallback.onFailure();
            Logger.info("music checker --->  failed");
        }

    }

    /**
     * Reads the manager's play list through the controller proxy.
     */
    protected Boolean hasSelectedTrack() {
        return getPlayer().getPlayList() != null && getPlayer().getPlayList().getSelectedTrack() != null;
    }

    private MusicPlayer getPlayer() {
        return MusicPlayerManager.getInstance().getController();
    }

    @Override
    protected void runCallback(LaunchCallback listener) {

        // Guarantees permissionRequest is set before it is handed to requestEachPermission.
        if (!permissionRequested) showErrorToast(context);

        PermissionManager permissionManager = PermissionManager.getInstance(context);
        // One dummy item starts the stream so the permission transformer can run; each emitted
        // Permission goes to PermissionCallback.
        Observable.just(new Object()).compose(permissionManager.requestEachPermission(permissionRequest))
                .subscribe(new PermissionCallback(this, listener), new ErrorCallback(this, listener), new CompleteCallback(this));
    }       //end of checking permission

}
