package com.miretec.projectflow.widget.music.remote;

/**
 * Has no members or behavior of its own.
 */
class MusicPlaceholder {
}
