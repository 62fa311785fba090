/*
 * Holds the single MusicClient, created when this holder class is first loaded.
 */
package com.miretec.projectflow.widget.music.remote;

class ClientHolder {
    static final MusicClient instance = new MusicClient();
}
