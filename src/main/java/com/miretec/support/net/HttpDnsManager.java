package com.miretec.support.net;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves a server's host name once and puts its address in the URL, so that a connection does
 * not depend on the resolver at each reconnect. The answer is kept; an unresolved host leaves the
 * URL as it is.
 */
public class HttpDnsManager {

    private static final Map<String, String> resolved = new ConcurrentHashMap<>();

    public static String replaceHost(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return url;
        }
        String ip = resolved.get(host);
        if (ip == null) {
            try {
                ip = InetAddress.getByName(host).getHostAddress();
                resolved.put(host, ip);
            } catch (Exception e) {
                return url;
            }
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority();
        if (authority == null || !host.equals(uri.getHost())) {
            return url;
        }
        String address = ip.indexOf(':') >= 0 ? "[" + ip + "]" : ip;
        String newAuthority = uri.getPort() == -1 ? address : address + ":" + uri.getPort();
        return uri.buildUpon().encodedAuthority(newAuthority).build().toString();
    }
}
