package com.zalbenex.emoticon.event;

/**
 * 输入框高度变化 Event
 */
public class HeightChangeEvent {

}
