/*
 * Told whether a page switch stayed in one tab or changed tabs.
 */
package com.zalbenex.emoticon.chatview.emoticon;

public interface GroupChangeListener{
     void pagerChangeTo( int position);
     void groupChangeTo(int index, int txtIndex, int count);
}
