package com.belnevio.videosupport;

/**
 * Aliases for the generated R.layout ids of the video screens.
 */
public final class LayoutRes {
    public static final int video_select = R.layout.video_select;
    public static final int video_show = R.layout.video_show;
}
