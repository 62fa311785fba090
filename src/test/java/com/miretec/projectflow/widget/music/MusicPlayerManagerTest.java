/*
 * Plays a two-song list through MusicPlayerManager's app-wide player and checks how next behaves
 * near the end of the list. A local server answers the page2 path with one more song and an empty
 * next URL. PlayerService is created first and must end up holding the same list object the player
 * plays. The test polls the main looper until the fetched song is appended, then presses next
 * again to see the case with no page left.
 */
package com.miretec.projectflow.widget.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.widget.music.api.PlayList;
import com.miretec.projectflow.widget.music.api.PlaylistParser;
import com.miretec.projectflow.widget.music.player.MusicPlayer;
import com.miretec.projectflow.widget.music.service.PlayerService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The player plays a card's list through the app-wide manager; "next" on the list's second-last
 * song fetches the list's next page and goes on, and without a next page it simply goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
public class MusicPlayerManagerTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void nextFetchesTheNextPageThenGoesOn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page2", exchange -> {
            byte[] answer = "{\"data\":{\"list\":[{\"id\":\"3\",\"song_name\":\"C\"}],\"next_url\":\"\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Points the app's API base at the local server; the list grows to three only if this
        // server answers the next-page request.
        AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        // Created before play so that it can receive the list the player plays.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        MusicPlayerManager manager = MusicPlayerManager.getInstance();
        MusicPlayer player = manager.getController();
        PlayList list = new PlayList();
        list.addTracks(PlaylistParser.getInstance().parse(
                "[{\"id\":\"1\",\"song_name\":\"A\"},{\"id\":\"2\",\"song_name\":\"B\"}]"));
        manager.setNextUrl("https://api.example/page2");
        player.setPlayList(list);
        player.play();
        assertEquals(list, service.getPlayList());

        // A is second-last of two, so next triggers the fetch; the loop polls up to 5 s for C to
        // be appended.
        player.playNext();
        for (int i = 0; i < 200 && list.size() < 3; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.size());
        // After the fetch the player has moved on to B, and the manager now holds the empty next
        // URL from the answer.
        assertEquals("B", list.getSelectedTrack().getTrack().getSong_name());
        assertEquals("", manager.getNextUrl());

        // Second-last again, but no next page is left: the player simply goes on.
        player.playNext();
        assertEquals("C", list.getSelectedTrack().getTrack().getSong_name());
    }
}
