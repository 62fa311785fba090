// Stand-in for the Alibaba Cloud OSS service (the bucket the app's OSS SDK uploads to and downloads
// from): a small HTTP server on this machine that keeps each object as a file under a local folder.
// PUT stores the request body under its key, GET serves it back (404 NoSuchKey otherwise); keys have
// a folder part, as all of the app's do. GET of a key with the image service's size suffix (e.g.
// "@500w_500h_1e", "@200w_200h", "@1000") serves the object as stored, not resized. Start it and
// point the app's "oss.endpoint" setting at url(), and its "flow.imageUrl" at url() + "/"; the
// folder comes from the "oss.folder" setting, by default one under java.io.tmpdir.
package stubs.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.UUID;

public class LocalOssServer implements HttpHandler {
    private final HttpServer server;
    private final File folder;

    private LocalOssServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Starts the server on a free loopback port, serving the folder of the "oss.folder" setting. */
    public static LocalOssServer start() throws IOException {
        String path = System.getProperty("oss.folder",
                new File(System.getProperty("java.io.tmpdir"), "flow-oss-bucket").getPath());
        File folder = new File(path).getCanonicalFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LocalOssServer oss = new LocalOssServer(server, folder);
        server.createContext("/", oss);
        server.start();
        return oss;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public File folder() {
        return folder;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString();
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        try {
            // the SDK asks for "//key" (which reads as an authority and a path): all of it is the key
            String key = exchange.getRequestURI().getRawSchemeSpecificPart().replaceFirst("\\?.*", "");
            key = URLDecoder.decode(key.replace("+", "%2B"), "UTF-8").replaceFirst("^/+", "");
            if (!"PUT".equals(exchange.getRequestMethod()) && !new File(folder, key).isFile()) {
                // the image service's address: the key, then "@" and a size (e.g. @500w_500h_1e)
                key = key.replaceFirst("@[^/@]*$", "");
            }
            File file = new File(folder, key).getCanonicalFile();
            if (!file.getPath().startsWith(folder.getPath() + File.separator)) {
                error(exchange, 400, "InvalidObjectName", "The object name is not valid.", requestId);
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                file.getParentFile().mkdirs();
                try (InputStream in = exchange.getRequestBody()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                exchange.getResponseHeaders().set("ETag", etag(file));
                exchange.sendResponseHeaders(200, -1);
            } else if ("GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod())) {
                if (!file.isFile()) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.", requestId);
                    return;
                }
                exchange.getResponseHeaders().set("ETag", etag(file));
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                exchange.sendResponseHeaders(200, head ? -1 : file.length());
                if (!head) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
            } else {
                error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.", requestId);
            }
        } finally {
            exchange.close();
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message, String requestId)
            throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + requestId + "</RequestId><HostId>localhost</HostId></Error>")
                .getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String etag(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
