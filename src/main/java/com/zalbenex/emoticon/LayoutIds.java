package com.zalbenex.emoticon;

/**
 * Aliases for generated R.layout ids, like IdRes and ColorRes.
 */
public final class LayoutIds {
    public static final int input_chat_style = R.layout.input_chat_style;
    public static final int item_tool_box = R.layout.item_tool_box;
    public static final int bx_emotion = R.layout.bx_emotion;
    public static final int emoticon_item = R.layout.emoticon_item;
}
