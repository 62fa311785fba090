/*
 * Builds image URLs by appending a file name and a fixed per-size suffix to the base
 * AppConfig.imageUrl.
 */
package com.miretec.support.image;

import android.text.TextUtils;

import com.miretec.projectflow.AppConfig;

public class ImageUrls {
    public static String thumbnailUrl(String name) {
        return buildUrl(name,"@500w_500h_1e");
    }

    public static String avatarUrl(String name) {
        return buildUrl(name, "@200w_200h");
    }

    public static String largeUrl(String name) {
        return buildUrl(name,"@1000");
    }

    public static String originalUrl(String name) {
        return buildUrl(name,"");
    }

    private static String buildUrl(String name,String py){
        // A null or empty name yields an empty string, not the bare base URL.
        if (TextUtils.isEmpty(name)) return "";
        return (AppConfig.imageUrl+name + py).trim();
    }
}
