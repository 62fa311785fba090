/*
 * Screen offering four song types for the headset music flow. Tapping any of the four text views
 * sends the same "music_flow" widget message through the CardDispatcher. The messages differ only
 * in song_type (0 to 3), with isHeadsetOpen set to true, and the back image just closes the
 * screen.
 */
package com.miretec.projectflow.widget.uber;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.projectflow.widget.CardDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadsetMusicListActivity extends BaseWidgetFragmentActivity {
    protected ImageView backButton;
    protected TextView firstSongView;
    protected TextView secondSongView;
    protected TextView thirdSongView;
    protected TextView fourthSongView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call comes ahead
        // of setContentView.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.widget_headset_music);
        // The views are looked up after setContentView, because findViewById searches the layout
        // that was just set.
        this.backButton = ((ImageView) this.findViewById(R.id.r1));
        this.firstSongView = ((TextView) this.findViewById(R.id.qw));
        this.secondSongView = ((TextView) this.findViewById(R.id.qx));
        this.thirdSongView = ((TextView) this.findViewById(R.id.qy));
        this.fourthSongView = ((TextView) this.findViewById(R.id.qz));

        // Requests the first song type of the music list.
        this.firstSongView.setOnClickListener(v -> onSong1Click(v));

        // Requests the second song type of the music list.
        this.secondSongView.setOnClickListener(v -> onSong2Click(v));

        // Requests the third song type of the music list.
        this.thirdSongView.setOnClickListener(v -> onSong3Click(v));

        // Requests the fourth song type of the music list.
        this.fourthSongView.setOnClickListener(v -> onSong4Click(v));

        // Back Button Handler
        this.backButton.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Sends {"isHeadsetOpen":true,"song_type":0}. A JSONException is only printed, and the message
     * is still sent with whatever fields were set.
     */
    private void onSong1Click(View v) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("isHeadsetOpen", true);
            jsonObject.putOpt("song_type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty third argument and the JSON are passed unchanged; the other three handlers
        // repeat this same call.
        tracker.sendMessage("music_flow", "widget", "", jsonObject);
    }

    /**
     * Same as onSong1Click but with song_type 1.
     */
    private void onSong2Click(View v) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("isHeadsetOpen", true);
            jsonObject.putOpt("song_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tracker.sendMessage("music_flow", "widget", "", jsonObject);
    }

    /**
     * Uses song_type 2 and is otherwise identical to the first handler.
     */
    private void onSong3Click(View v) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("isHeadsetOpen", true);
            jsonObject.putOpt("song_type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tracker.sendMessage("music_flow", "widget", "", jsonObject);
    }

    /**
     * Uses song_type 3, the last of the four choices.
     */
    private void onSong4Click(View v) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("isHeadsetOpen", true);
            jsonObject.putOpt("song_type", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tracker.sendMessage("music_flow", "widget", "", jsonObject);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * Instance initializers run at construction, before onCreate, so the dispatcher exists before
     * any click can fire.
     */
    CardDispatcher tracker = new CardDispatcher();
}
