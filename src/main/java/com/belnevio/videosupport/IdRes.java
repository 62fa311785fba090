/*
 * Gives the video screens short names for their view ids: each field holds the same int as the
 * R.id field it is named after, so code can use IdRes and R.id interchangeably.
 */
package com.belnevio.videosupport;

/**
 * Aliases for the generated R.id ids of the video screens.
 */
public final class IdRes {
    public static final int video = R.id.video;
    public static final int vd_position = R.id.vd_position;
    public static final int btn_vd = R.id.btn_vd;
    public static final int send = R.id.send;
    public static final int vd_time_atlast = R.id.vd_time_atlast;
    public static final int vd_seekbar = R.id.vd_seekbar;
    public static final int progress_bar = R.id.progress_bar;
    public static final int bottom_tip = R.id.bottom_tip;
    public static final int vd_top_bar = R.id.vd_top_bar;
    public static final int show = R.id.show;
    public static final int content = R.id.content;
}
