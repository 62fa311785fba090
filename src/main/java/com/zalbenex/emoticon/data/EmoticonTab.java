/*
 * A titled group of emoticons with its grid size, category and, once paginate has run, its pages.
 * paginate moves the emoticons into pages and then sets the emoticon list to null, so afterwards
 * getEmoticons returns null and callers must use getPages. selectedEmoticon has no setter and
 * stays null, and paginate copies that null into each page.
 */
package com.zalbenex.emoticon.data;

import android.util.Log;

import java.util.List;

public class EmoticonTab {
    private List<Emoticon> emoticons;
    private List<EmoticonPage> pages;
    private String title;
    private Emoticon.EmotionCategory category;
    private Emoticon selectedEmoticon;
    private int columns;
    private int rows;
    /**
     * Written by initTabs and pushRecent but read nowhere in this class.
     */
    private int currentPage;

    public String getTitle() {
        return this.title;
    }

    public EmoticonTab() {

    }

    public EmoticonTab(List<Emoticon> emoticons, String title, Emoticon.EmotionCategory category, int columns, int rows) {
        this.emoticons = emoticons;
        this.title = title;
        this.category = category;
        this.columns = columns;
        this.rows = rows;
        Log.e("EmoDebug" ,"stickerIcon:" + title);

    }

    public Emoticon getSelectedEmoticon() {
        return this.selectedEmoticon;
    }

    public List<Emoticon> getEmoticons() {
        return this.emoticons;
    }

    public void setEmoticons(List<Emoticon> emoticons) {
        this.emoticons = emoticons;
    }

    public Emoticon.EmotionCategory getCategory() {
        return this.category;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    public List<EmoticonPage> getPages() {
        return this.pages;
    }

    public void setPages(List<EmoticonPage> pages) {
        this.pages = pages;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
