package com.miretec.support;

/**
 * Aliases for the generated resource ids that the support views use.
 */
public final class AppResources {
    public static final class LayoutRes {
        public static final int language_tab_layout = R.layout.language_tab_layout;
    }

    public static final class IdRes {
        public static final int music_lan_cn = R.id.music_lan_cn;
        public static final int music_lan_en = R.id.music_lan_en;
        public static final int choose_line = R.id.choose_line;
    }
}
