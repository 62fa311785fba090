package com.belnevio.videosupport;

/**
 * Aliases for the generated R.color ids of the video screens.
 */
public final class ColorRes {
    public static final int seekbar = R.color.seekbar;
}
