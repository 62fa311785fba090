/*
 * Holds a single visibility flag that starts false and is read and written through its accessors.
 */
package com.zalbenex.emoticon.event;

/**
 * 表情框是否展开
 */
public class EmoticonShowEvent {

    private boolean visible = false;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
