/*
 * Process-wide singleton owning the emoticon data. A background loader copies assets and fills the
 * default list, key map and recents; initTabs then builds the recent tab at index 0 and the
 * default tab at index 1, each split into pages by paginate. pushRecent moves a used emoticon to
 * the front, saves the recents as JSON in the emoji_spath preferences and rebuilds tab 0. initTabs
 * must run before collectPages or pushRecent, since tabs is null until then.
 */
package com.zalbenex.emoticon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.TypedArray;

import com.google.gson.Gson;
import com.zalbenex.emoticon.ArrayRes;
import com.zalbenex.emoticon.EmoticonDrawables;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.data.EmoticonPage;
import com.zalbenex.emoticon.data.EmoticonTab;
import com.zalbenex.emoticon.data.ResourceEmoticon;
import com.zalbenex.emoticon.data.SPEmoticon;
import com.miretec.support.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmoticonManager {
    public static EmoticonManager instance;
    private final AssetManager assets;
    /**
     * Static so EmoticonUriResolver can read the package name through getAppContext; set from
     * whichever context first reached getInstance.
     */
    public static Context appContext;
    private final String logTag = "EmoticonUtils";
    /**
     * SharedPreferences key under which the JSON list of recent SPEmoticons is stored.
     */
    private final String recentPrefKey = "recenteEmn";
    /**
     * Filled by the loader thread, keyed "default_" plus the emoticon name; empty until that
     * thread has run.
     */
    Map<String, Emoticon> emoticonsByKey = new HashMap();
    List<Emoticon> defaultEmoticons = new ArrayList();
    /**
     * Starts empty and is replaced by the loader thread with the stored recents; pushRecent
     * reorders it in place, and saveRecent may swap in a trimmed copy.
     */
    List<Emoticon> recentEmoticons = new ArrayList();
    /**
     * Null until initTabs runs; index 0 is always the recent tab and index 1 the default tab.
     */
    private List<EmoticonTab> tabs;
    private List<EmoticonPage> pages;
    private File cacheDir;
    private String permissions[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private EmoticonManager(Context context) {
        appContext = context;
        assets = context.getAssets();
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever their
     * argument.
     */
    public static EmoticonManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmoticonManager(context);
        }
        return instance;
    }

    /**
     * Builds both tabs from the current recentEmoticons and resource arrays, replacing any earlier
     * tab list.
     */
    public void initTabs() {
        this.tabs = new ArrayList();
        EmoticonTab recent = getInstance(appContext).createRecentTab();
        EmoticonTab defaultTab = getInstance(appContext).createDefaultTab();
        this.tabs.add(recent);
        this.tabs.add(defaultTab);
        this.tabs.get(0).setCurrentPage(0);
        this.tabs.get(1).setCurrentPage(1);
    }

    public List<EmoticonTab> getTabs() {
        return this.tabs;
    }

    /**
     * Rebuilds the list on every call by joining each tab's pages in tab order, so recent pages
     * come before default pages; tabs with null or empty page lists are skipped.
     */
    public List<EmoticonPage> collectPages() {
        this.pages = new ArrayList();

        Iterator i$ = this.tabs.iterator();

        while (i$.hasNext()) {
            EmoticonTab tab = (EmoticonTab) i$.next();
            if (tab.getPages() != null && tab.getPages().size() > 0) {
                this.pages.addAll(tab.getPages());
            }
        }

        return this.pages;
    }

    /**
     * Reads the image, key and name arrays at the same index i, so the key and name arrays need at
     * least as many entries as the image array. Source type 5 carries the drawable id and type 6
     * the key.
     */
    public EmoticonTab createDefaultTab() {
        TypedArray imgs = getEmotionPngArray();
        String[] emotionKeys = getEmoticonKeys();
        String[] emotionNames = getEmotionNames();
        List emoticons = new ArrayList();

        for (int i = 0; i < imgs.length(); ++i) {
            emoticons.add(new ResourceEmoticon(i, "default_" + emotionNames[i], 5, imgs.getResourceId(i, 0), 6, emotionKeys[i], emotionNames[i]));
        }

        EmoticonTab defaultTab = new EmoticonTab(emoticons, "默认", Emoticon.EmotionCategory.EMOJI, 3, 5);
        paginate(defaultTab);
        return defaultTab;
    }


    // Splits the tab's emoticons into pages of rows * columns items.
    public void paginate(EmoticonTab tab) {
        List pages = new ArrayList();
        int currentPageIndex = 0;
        int columns = tab.getColumns();
        int rows = tab.getRows();
        List<Emoticon> list = tab.getEmoticons();
        if (list != null && list.size() != 0) {
            int size = list.size();
            int itemsPerPage = rows * columns;

            // When the last emoticon is UNIQUE, every page, not just the last, holds one fewer
            // item; ResourceEmoticon is always NORMAL, so its tabs keep the full count.
            if (list.get(size - 1).getType() == Emoticon.EmoticonType.UNIQUE) {
                --itemsPerPage;
            }

            int pageStickIndex;
            // Emits one page per whole block; for example, 20 items at 15 per page give [0,15)
            // here and leave the loop with pageStickIndex at 30.
            for (pageStickIndex = itemsPerPage; pageStickIndex <= size; pageStickIndex += itemsPerPage) {
                ArrayList emoticons = new ArrayList();
                emoticons.addAll(list.subList(pageStickIndex - itemsPerPage, pageStickIndex));
                pages.add(new EmoticonPage(emoticons, tab.getSelectedEmoticon(), columns, rows, currentPageIndex, -1, tab.getCategory(), false));

                ++currentPageIndex;
            }
            // Adds the remainder page: with 20 items, 30 > 20 and 15 < 20 add [15,20); with
            // exactly 15 items, 15 < 15 fails, so no empty page is added.
            if (pageStickIndex > size && pageStickIndex - itemsPerPage < size) {
                ArrayList emoticons = new ArrayList();
                emoticons.addAll(list.subList(pageStickIndex - itemsPerPage, size));
                pages.add(new EmoticonPage(emoticons, tab.getSelectedEmoticon(), columns, rows, currentPageIndex, -1, tab.getCategory(), false));
                ++currentPageIndex;
            }

            tab.setPages(new ArrayList(pages));
            // Clears only the tab's reference, not the list itself, which for the recent tab is
            // still recentEmoticons.
            tab.setEmoticons(null);
        } else {
            // A null or empty list still yields exactly one page, flagged as placeholder, so a tab
            // never has zero pages.
            pages.add(new EmoticonPage(new ArrayList(), tab.getSelectedEmoticon(), columns, rows, 0, -1, tab.getCategory(), true));
            tab.setPages(new ArrayList(pages));
            tab.setEmoticons(null);
        }
    }

    /**
     * Uses recentEmoticons as it is now, so it shows stored recents only if the loader thread has
     * already assigned them.
     */
    public EmoticonTab createRecentTab() {
        EmoticonTab recentTab = new EmoticonTab(this.recentEmoticons, "最近", Emoticon.EmotionCategory.IMAGE, 3, 5);
        paginate(recentTab);
        return recentTab;
    }

    /**
     * Reads the JSON list from the emoji_spath preferences in private mode 0; a missing value
     * makes Gson return null, which becomes an empty list. Each entry is rebuilt into a
     * ResourceEmoticon from its stored index.
     */
    final List<Emoticon> loadRecentEmoticons() {
        List recents = new ArrayList();

        String json = appContext.getSharedPreferences("emoji_spath", 0).getString(recentPrefKey, (String) null);

        Gson gson = new Gson();
        List spRecents = gson.fromJson(json, new RecentEmoticonTypeToken(this).getType());
        if (spRecents == null) {
            spRecents = new ArrayList();
        }

        Iterator i$ = ((List) spRecents).iterator();

        while (i$.hasNext()) {
            SPEmoticon spe = (SPEmoticon) i$.next();
            recents.add(spe.getApng(appContext));
        }

        return recents;
    }

    /**
     * Does nothing for a null or empty list, leaving the stored recents and recentEmoticons
     * unchanged. Otherwise it stores only each emoticon's index and type codes, writes
     * asynchronously with apply, and adopts the given list.
     */
    private void saveRecent(List<Emoticon> recents) {
        if (recents != null && recents.size() >= 1) {
            List spes = new ArrayList();
            Iterator i$ = recents.iterator();

            while (i$.hasNext()) {
                Emoticon emoticon = (Emoticon) i$.next();
                spes.add(emoticon.toSPEmoticon());
            }

            String json = (new Gson()).toJson(spes);
            this.appContext.getSharedPreferences("emoji_spath", 0).edit().putString(this.recentPrefKey, json).apply();
            this.recentEmoticons = recents;
        }
    }

    public EmoticonTab pushRecent(Emoticon emoticon) {
        List recents = this.recentEmoticons;
        Iterator iterator = recents.iterator();

        while (iterator.hasNext()) {
            Emoticon recent = (Emoticon) iterator.next();
            // Matches by key, so pushing b onto [a, b, c] gives [b, a, c] rather than a duplicate;
            // break stops iterating over a list that was just modified.
            if (recent.getKey().equals(emoticon.getKey())) {
                recents.remove(recent);
                break;
            }
        }

        recents.add(0, emoticon);
        // Keeps at most 15, which is one 3x5 page, in a list of its own.
        if (recents.size() > 15) {
            recents = new ArrayList(recents.subList(0, 15));
        }

        this.saveRecent(recents);
        EmoticonTab recentTab = new EmoticonTab(recents, "最近", Emoticon.EmotionCategory.IMAGE, 3, 5);
        this.paginate(recentTab);
        recentTab.setCurrentPage(0);
        // Relies on initTabs having put the recent tab at index 0; with tabs still null this call
        // throws.
        this.tabs.set(0, recentTab);
        return recentTab;
    }

    /**
     * Keys carry an "emoji_spath" prefix in the same preferences file as the recents, so key "x"
     * is read from "emoji_spathx"; returns null when absent.
     */
    public String getPref(String key) {
        SharedPreferences sp = this.appContext.getSharedPreferences("emoji_spath", 0);
        String val = sp.getString("emoji_spath" + key, (String) null);
        return val;
    }

    public void putPref(String key, String val) {
        SharedPreferences sp = this.appContext.getSharedPreferences("emoji_spath", 0);
        sp.edit().putString("emoji_spath" + key, val).apply();
    }

    /**
     * Returns null for unknown keys, and for every key until the loader thread has filled the map.
     */
    public Emoticon getEmoticonByKey(String key) {
        return (Emoticon) emoticonsByKey.get(key);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Obtains a new TypedArray on each call; callers index it in parallel with getEmoticonKeys and
     * getEmotionNames.
     */
    public TypedArray getEmotionPngArray() {
        TypedArray imgs = appContext.getResources().obtainTypedArray(ArrayRes.emotion_png_array);
        return imgs;
    }

    /**
     * Builds 45 keys in a fixed order that must match the image and name arrays index for index;
     * concatenating an empty string turns each value into a string.
     */
    public String[] getEmoticonKeys() {
        List keys = new ArrayList();
        keys.add(EmoticonDrawables.shutup + "");
        keys.add(EmoticonDrawables.leisuretime + "");
        keys.add(EmoticonDrawables.smile + "");
        keys.add(EmoticonDrawables.happy + "");
        keys.add(EmoticonDrawables.angry + "");
        keys.add(EmoticonDrawables.cry + "");
        keys.add(EmoticonDrawables.disappointed + "");
        keys.add(EmoticonDrawables.numb + "");
        keys.add(EmoticonDrawables.moustache + "");
        keys.add(EmoticonDrawables.zoomout + "");
        keys.add(EmoticonDrawables.sleep + "");
        keys.add(EmoticonDrawables.confidence + "");
        keys.add(EmoticonDrawables.love + "");
        keys.add(EmoticonDrawables.hide + "");
        keys.add(EmoticonDrawables.hungry + "");
        keys.add(EmoticonDrawables.confused + "");
        keys.add(EmoticonDrawables.teapot + "");
        keys.add(EmoticonDrawables.beauty + "");
        keys.add(EmoticonDrawables.sweat + "");
        keys.add(EmoticonDrawables.stareyes + "");
        keys.add(EmoticonDrawables.question + "");
        keys.add(EmoticonDrawables.astonished + "");
        keys.add(EmoticonDrawables.ringgame + "");
        keys.add(EmoticonDrawables.fuji + "");
        keys.add(EmoticonDrawables.thief + "");
        keys.add(EmoticonDrawables.speechless + "");
        keys.add(EmoticonDrawables.smart + "");
        keys.add(EmoticonDrawables.crazy + "");
        keys.add(EmoticonDrawables.sick + "");
        keys.add(EmoticonDrawables.harryporter + "");
        keys.add(EmoticonDrawables.zoomin + "");
        keys.add(EmoticonDrawables.fear + "");
        keys.add(EmoticonDrawables.exhausted + "");
        keys.add(EmoticonDrawables.sleepy + "");
        keys.add(EmoticonDrawables.umbrella + "");
        keys.add(EmoticonDrawables.paperplane + "");
        keys.add(EmoticonDrawables.glass + "");
        keys.add(EmoticonDrawables.steam + "");
        keys.add(EmoticonDrawables.vampire + "");
        keys.add(EmoticonDrawables.dogg + "");
        keys.add(EmoticonDrawables.robot + "");
        keys.add(EmoticonDrawables.triangles + "");
        keys.add(EmoticonDrawables.handsup + "");
        keys.add(EmoticonDrawables.handsome + "");
        keys.add(EmoticonDrawables.fish + "");
        String[] res = new String[keys.size()];
        keys.toArray(res);
        return res;
    }

    public String[] getEmotionNames() {
        String[] res = appContext.getResources().getStringArray(ArrayRes.emotion_name_array);
        return res;
    }

    public void startLoading() {
        (new LoadEmoticonsThread(this)).start();
    }

    /**
     * Returns false without copying when the external files directory is unavailable. Otherwise it
     * copies each path listed in assets.lst that does not yet exist there, so a file already
     * present is never refreshed, and it returns true even if single copies fail.
     */
    public boolean copyAssets() throws IOException {
        Logger.info("EmoDebug", "copy");
        this.cacheDir = appContext.getExternalFilesDir((String) null);


        if (this.cacheDir == null) {
            return false;
        } else {
            List srcPaths = this.readAssetList();
            List filtedSrc = new ArrayList();

            Iterator destPath = ((List) srcPaths).iterator();

            String srcPath;
            while (destPath.hasNext()) {
                srcPath = (String) destPath.next();
                File ins = new File(this.cacheDir, srcPath);
                if (!ins.exists()) {
                    filtedSrc.add(srcPath);
                }
            }

            destPath = ((List) filtedSrc).iterator();

            while (destPath.hasNext()) {
                srcPath = (String) destPath.next();

                try {
                    this.copyAsset(srcPath);
                } catch (Exception e) {
                    // A partial copy is removed, so the next run copies the file again.
                    new File(this.cacheDir, srcPath).delete();
                    Logger.error("Copy Filed", srcPath);
                }
            }

            return true;
        }
    }

    /**
     * Copies one asset to the same relative path under cacheDir, creating parent directories
     * first, in 1024-byte chunks.
     */
    private File copyAsset(String srcPath) throws IOException {
        InputStream ins = this.assets.open((new File(srcPath)).getPath());
        File destFile = new File(this.cacheDir, srcPath);
        destFile.getParentFile().mkdirs();
        FileOutputStream outs = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];

        int length;
        while ((length = ins.read(buffer)) != -1) {
            if (length == 0) {
                // nothing was buffered, fall back to a single byte read
                length = ins.read();
                if (length < 0) {
                    break;
                }
                outs.write(length);
                continue;
            }
            outs.write(buffer, 0, length);
        }

        outs.close();

        return destFile;
    }

    /**
     * One relative asset path per line; blank lines are kept as entries.
     */
    private List<String> readAssetList() throws IOException {
        List<String> lines = new ArrayList<>();
        InputStream ins = this.assets.open((new File("assets.lst")).getPath());
        BufferedReader reader = new BufferedReader(new InputStreamReader(ins));

        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }

        return lines;
    }

    /**
     * For an external files directory /x this gives "/x/apng/"; if building the path throws, an
     * empty string is returned.
     */
    public String getApngDir() {
        try {
            return appContext.getExternalFilesDir((String) null) + File.separator + "apng" + File.separator;
        } catch (Exception e) {
            return "";
        }
    }

    public static List<String> getDefaultKeys() {
        List<String> keys = new ArrayList<>();
        keys.add("default_" + "Teapot");
        return keys;
    }
}
