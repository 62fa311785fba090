package com.belnevio.videosupport;

/**
 * Aliases for the generated R.string ids of the video screens.
 */
public final class StringRes {
    public static final int camera_no_right = R.string.camera_no_right;
    public static final int bottom_tip_begin = R.string.bottom_tip_begin;
    public static final int bottom_tip = R.string.bottom_tip;
}
