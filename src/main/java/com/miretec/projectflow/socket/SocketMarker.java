/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.miretec.projectflow.socket;

class SocketMarker {
}
