/*
 * Emoticon backed by Android resources, built from an index, key, name and two typed sources. The
 * constructor turns each source into a URI through EmoticonUriResolver, and the callbacks passed
 * along can set resId as a side effect. Only the index and the two type codes survive
 * toSPEmoticon, and getType is always NORMAL.
 */
package com.zalbenex.emoticon.data;

import com.zalbenex.emoticon.util.EmoticonUriResolver;

public class ResourceEmoticon implements Emoticon{
    private  int order;
private String key;
private String name;
    int resId;
    private int imagePathType;
    private int anniSourceType;
    private String drawableUri;
    private String resUri;
    private String tag;

    public ResourceEmoticon(int order, String key, int imagePathType, Object drawableSource, int anniSourceType, Object resSource,
                            String name) {
        this.order = order;
        this.key = key;
        this.imagePathType = imagePathType;
        this.anniSourceType = anniSourceType;
        this.name = name;
        this.drawableUri = EmoticonUriResolver.resolveUri(imagePathType, drawableSource,
                new OrderTextCallback(this));
        this.resUri = EmoticonUriResolver.resolveUri(anniSourceType, resSource, new OrderIntCallback(this));
    }

    @Override public SPEmoticon toSPEmoticon() {
        return new SPEmoticon(order, imagePathType, anniSourceType);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getResUri() {
        return resUri;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public Emoticon.EmoticonType getType() {
        return Emoticon.EmoticonType.NORMAL;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override public String getTag() {
        return tag;
    }

    @Override public void setTag(String tag) {
        this.tag = tag;
    }
}
