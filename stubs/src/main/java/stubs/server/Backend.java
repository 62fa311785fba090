// Stand-in for the app's servers (the chat server, its HTTP APIs and the OSS bucket), which cannot be
// had: one small backend on this machine's loopback. ChatServer is the socket.io server the app's
// SocketClient connects to (users, friends, groups, messages, Eva), ApiServer the HTTP APIs (message
// types, music, DianPing list, Uber), stubs.oss.LocalOssServer the bucket. Data comes from the files
// under stubs/src/main/resources/backend. Start it with
//   mvn -q exec:java -Dexec.mainClass=stubs.server.Backend [-Dexec.args="9092 9093"]
// and it prints the settings that point the app at it.
package stubs.server;

import stubs.oss.LocalOssServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Backend {
    public final ChatServer chat;
    public final ApiServer api;
    public final LocalOssServer oss;

    private Backend(ChatServer chat, ApiServer api, LocalOssServer oss) {
        this.chat = chat;
        this.api = api;
        this.oss = oss;
    }

    /** Starts the three servers on loopback; a port of 0 takes a free one. */
    public static Backend start(int chatPort, int apiPort) throws IOException {
        LocalOssServer oss = LocalOssServer.start();
        ApiServer api = ApiServer.start(apiPort);
        ChatServer chat = ChatServer.start(chatPort, api.url());
        return new Backend(chat, api, oss);
    }

    public void stop() {
        chat.stop();
        api.stop();
        oss.stop();
    }

    /** The settings (system properties) that point the app at this backend. */
    public List<String> settings() {
        List<String> settings = new ArrayList<>();
        settings.add("flow.serverUrl=" + chat.url());
        settings.add("flow.serverHost=127.0.0.1");
        settings.add("flow.apiUrl=" + api.url());
        settings.add("flow.voteUrl=" + api.url() + "/vote");
        settings.add("dianping.shop.url=" + api.url() + "/dianping/shop/");
        settings.add("uber.api.host=" + api.url());
        settings.add("uber.login.host=" + api.url());
        settings.add("oss.endpoint=" + oss.url());
        settings.add("flow.imageUrl=" + oss.url() + "/");
        return settings;
    }

    public static void main(String[] args) throws Exception {
        int chatPort = args.length > 0 ? Integer.parseInt(args[0]) : port("flow.serverUrl", 9092);
        int apiPort = args.length > 1 ? Integer.parseInt(args[1]) : port("flow.apiUrl", 9093);
        Backend backend = start(chatPort, apiPort);
        System.out.println("backend running; settings for the app:");
        for (String setting : backend.settings()) {
            System.out.println("  -D" + setting);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        Thread.currentThread().join();
    }

    private static int port(String setting, int fallback) {
        String url = System.getProperty(setting);
        return url == null ? fallback : URI.create(url).getPort();
    }

    /** The tab-separated rows of a data file under backend/, without comments and blank lines. */
    static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\t", -1));
                }
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("data file backend/" + name, e);
        }
        return rows;
    }
}
