package com.belnevio.videosupport;

/**
 * Aliases for the generated R.drawable ids of the video screens.
 */
public final class DrawableRes {
    public static final int btn_circle = R.drawable.btn_circle;
    public static final int btn_shoot = R.drawable.btn_shoot;
    public static final int btn_send = R.drawable.btn_send;
    public static final int btn_send_disable = R.drawable.btn_send_disable;
}
