/*
 * Plays a chat voice message from its base64 data. The static current and playing fields, together
 * with the activity's currentTitle, keep only one clip playing across instances. A click decodes
 * the data to a temp file and calls play. play pauses background music, registers a proximity
 * listener, picks speaker or earpiece from the audio_mode_speaker preference and starts a
 * MediaPlayer with the icon animation. Proximity changes restart the clip on the other output
 * through playWithMode, and completion or stopPlayback undoes the animation, the listener and the
 * player.
 */
package com.miretec.projectflow.chat.avatar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.chat.dto.FlowAudioMessage;
import com.miretec.projectflow.chat.viewholder.AudioViewHolder;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.projectflow.widget.music.player.MusicPlayer;

import java.io.File;

public class AudioPlayer implements View.OnClickListener {

    private FlowAudioMessage message;
    private ImageView voiceIcon;
    private TextView lengthText;
    private ImageView listenIcon;
    private Context context;
    private BaseAdapter adapter;

    protected FlowPrefs config = FlowPrefs.getInstance();

    /**
     * The instance that most recently started playing; onClick and stopAll use it to stop
     * playback, and it is set only after start succeeds.
     */
    public static AudioPlayer current;
    private ChatStore listenStore;
    public static boolean playing = false;

    /**
     * True when play paused background music, so completion resumes it.
     */
    private boolean pausedMusic = false;

    private MediaPlayer mediaPlayer;
    private ProximitySensorListener proximityListener;
    private AudioManager audioManager;

    public AudioPlayer(FlowAudioMessage message, ImageView voiceIcon, ImageView listenIcon, TextView lengthText,
            BaseAdapter adapter, Context context, ChatStore listenStore) {
        this.message = message;
        this.voiceIcon = voiceIcon;
        this.lengthText = lengthText;
        this.listenIcon = listenIcon;
        this.adapter = adapter;
        this.context = context;
        this.listenStore = listenStore;
    }

    public AudioPlayer(FlowAudioMessage message, AudioViewHolder holder, BaseAdapter adapter, Context context,
            ChatStore listenStore) {
        this.message = message;
        this.voiceIcon = holder.iv_voice;
        this.lengthText = holder.tv_length;
        this.listenIcon = holder.iv_listen_status;
        this.adapter = adapter;
        this.context = context;
        this.listenStore = listenStore;
    }

    @Override
    public void onClick(View v) {
        // A click on the message already playing stops it and returns, so the click acts as a
        // toggle; a click on another message stops the old clip first.
        if (playing) {
            if (((FlowActivity) context).currentTitle != null && ((FlowActivity) context).currentTitle.equals(message.msgId)) {
                current.stopPlayback();
                return;
            }
            current.stopPlayback();
        }
        // Each click decodes and writes a new temp file; if no file results, the error toast shows
        // instead of playback.
        byte[] bytes = UiUtils.base64Decode(message.data);
        String filePath = UiUtils.saveVoiceToTempFile(context, bytes);
        File file = filePath == null ? null : new File(filePath);
        if (file != null && file.exists() && file.isFile()) {
            play(filePath);
        } else {
            Toast.makeText(context, R.string.ff, Toast.LENGTH_SHORT).show();
        }
    }

    public void stopPlayback() {
        stopAnimation();
        // Runs before releasePlayer because applyAudioMode inside it still calls the MediaPlayer.
        unregisterProximity();
        releasePlayer();
        playing = false;
        ((FlowActivity) context).currentTitle = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public void play(final String path) {
        // Music counts as playing only with a selected track in its playlist and an active player.
        if (getMusicPlayer() != null && isMusicPlaying() && getMusicPlayer().isPlaying()) {
            pausedMusic = true;
            getMusicPlayer().pause();
        }
        ((FlowActivity) context).currentTitle = message.msgId;
        registerProximity(path);
        if (audioManager == null)
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Any player left from an earlier play is stopped and released before a new one is made.
        releasePlayer();
        mediaPlayer = new MediaPlayer();

        // Needs both audioManager and the new MediaPlayer, so it runs after both are set.
        applyAudioMode();

        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so a bad file throws here, before playing or current change.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (pausedMusic) {
                        getMusicPlayer().resume();
                        pausedMusic = false;
                    }

                    stopPlayback();
                }
            });
            mediaPlayer.start();
            playing = true;
            current = this;

            startAnimation();

            // An incoming message not yet heard is marked listened once: listenState becomes 1,
            // the listen icon is hidden, and a GroupConfig keyed by msgId with that state is saved
            // to listenStore.
            if (!message.fromMe && message.listenState != 1) {
                if (lengthText != null) {
                    listenIcon.setVisibility(View.INVISIBLE);

                    GroupConfig groupConfig = new GroupConfig();
                    message.listenState = 1;
                    groupConfig.setName(message.msgId);
                    groupConfig.setAdminCount(message.listenState);
                    listenStore.saveFriend(message.msgId, groupConfig);
                }
            }
        } catch (Exception e) {
            // A failed prepare or start unregisters the proximity listener and clears currentTitle.
            e.printStackTrace();
            // Stops only when the failure came before playback began; if start had already
            // succeeded, the clip keeps playing.
            if (!playing || current != this) {
                stopPlayback();
            }
        }

    }

    private void registerProximity(final String path) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // The listener is built once per instance, so its callback keeps the path from the first
        // play call; it is registered again on every play.
        if (proximityListener == null) {
            proximityListener = new ProximitySensorListener(sensor, new ProximityCallback() {
                @Override
                public void onModeChanged(int proximity, boolean useSpeaker) {
                    onProximityChanged(path, proximity, useSpeaker);
                }
            });
        }
        sensorManager.registerListener(proximityListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    final void onProximityChanged(String path, int proximity, boolean useSpeaker) {
        // Far from the ear: if the speaker preference is on and the device is in communication
        // mode, the clip restarts on the speaker in normal mode.
        if (useSpeaker) {
            if (config.getBooleanWithDefault("audio_mode_speaker", true)) {
                if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                    playWithMode(AudioManager.STREAM_MUSIC, true, AudioManager.MODE_NORMAL, path);
                }
            }
        } else
            if (config.getBooleanWithDefault("audio_mode_speaker", true)) {
                // Near the ear with the speaker preference on, the clip restarts through the
                // voice-call stream in communication mode; with the preference off, playback is
                // already on the earpiece and nothing changes.
                playWithMode(AudioManager.STREAM_VOICE_CALL, false, AudioManager.MODE_IN_COMMUNICATION, path);
            }
    }

    private void unregisterProximity() {
        applyAudioMode();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(proximityListener);
    }

    private void playWithMode(int mainMode, boolean usingSpeaker, int adjustMode, String path) {
        // The clip restarts from the beginning on a fresh player; exceptions are only printed,
        // leaving playing and current as they were.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        stopAnimation();
        try {
            mediaPlayer.setAudioStreamType(mainMode);
            audioManager.setSpeakerphoneOn(usingSpeaker);
            audioManager.setMode(adjustMode);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (pausedMusic) {
                        getMusicPlayer().resume();
                        pausedMusic = false;
                    }

                    stopPlayback();
                }
            });
            mediaPlayer.start();
            startAnimation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyAudioMode() {
        // A missing preference counts as speaker on.
        if (config.getBooleanWithDefault("audio_mode_speaker", true)) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    private void startAnimation() {
        // voiceIcon must hold an AnimationDrawable, or the cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
        animationDrawable.start();
    }

    private void stopAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
        animationDrawable.stop();
        // Returns to the first frame so the icon shows its still image.
        animationDrawable.selectDrawable(0);
    }

    private MusicPlayer getMusicPlayer() {
        return MusicPlayerManager.getInstance().getController();
    }

    protected Boolean isMusicPlaying() {
        return getMusicPlayer().getPlayList() != null && getMusicPlayer().getPlayList().getSelectedTrack() != null;
    }

    public static void stopAll() {
        // Stops whatever clip any instance is playing, and does nothing when none is.
        if (playing) {
            current.stopPlayback();
        }
    }

}
