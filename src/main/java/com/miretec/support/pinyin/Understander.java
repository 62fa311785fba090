/*
 * Text-understanding client: understand sends text; release frees it afterwards.
 */
package com.miretec.support.pinyin;

public interface Understander {
    void release();

    void understand(String text);
}
