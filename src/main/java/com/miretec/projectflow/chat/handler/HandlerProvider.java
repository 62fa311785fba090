/*
 * Finds the handler for a type key; the shown implementations return null when no handler accepts
 * it.
 */
package com.miretec.projectflow.chat.handler;

public interface HandlerProvider {
    ServerHandler getHandler(String type);
}
