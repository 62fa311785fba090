/*
 * Shared HostnameVerifier installed both as the Socket.IO default and in each connection's
 * options; verify always delegates to SocketClient.verifyHostname, so the hostname rule lives in
 * one place.
 */
package com.miretec.projectflow.socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class DefaultHostnameVerifier implements HostnameVerifier {

    private static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    private DefaultHostnameVerifier() {

    }

    public static HostnameVerifier getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return SocketClient.verifyHostname(hostname, session);
    }
}
