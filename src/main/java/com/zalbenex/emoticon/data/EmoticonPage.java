/*
 * Holds one grid page of emoticons, set only through the constructor because no field has a
 * setter. paginate builds these with pageCount -1, and with placeholder true only for the single
 * empty page of a tab that has no emoticons. Only the list, rows, category and selected emoticon
 * can be read back.
 */
package com.zalbenex.emoticon.data;

import java.util.List;

public class EmoticonPage {
    private List<Emoticon> emoticons;
    private Emoticon selectedEmoticon;
    private int columns;
    private int rows;
    private int pageIndex;
    private int pageCount;
    private Emoticon.EmotionCategory category;
    private boolean placeholder = false;
    public EmoticonPage() {
    }

    public EmoticonPage(List<Emoticon> emoticons, Emoticon selectedEmoticon, int columns, int rows, int pageIndex, int pageCount, Emoticon.EmotionCategory category, boolean placeholder) {
        this.emoticons = emoticons;
        this.selectedEmoticon = selectedEmoticon;
        this.columns = columns;
        this.rows = rows;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.category = category;
        this.placeholder = placeholder;
    }

    public List<Emoticon> getEmoticons() {
        return this.emoticons;
    }

    public int getRows() {
        return this.rows;
    }

    public Emoticon.EmotionCategory getCategory() {
        return this.category;
    }

    public Emoticon getSelectedEmoticon() {
        return this.selectedEmoticon;
    }

}
