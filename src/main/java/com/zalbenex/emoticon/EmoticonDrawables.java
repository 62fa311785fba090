/*
 * Holds one int constant per emoticon image, each named after the image and given as a fixed
 * number instead of being read from a generated resource class. The fields are static final
 * primitives set from literals, so they are compile-time constants: Java copies each value into
 * every class that reads it, and a changed value only reaches a caller after that caller is
 * recompiled.
 */
package com.zalbenex.emoticon;

/**
 * 表情图片资源id，代替R.drawable.xxx
 */
public final class EmoticonDrawables {
    /**
     * The values do not form an unbroken run (beauty is 2131165186 but confidence is 2131165188),
     * so one emoticon's id can never be derived from another's by adding an offset; look each one
     * up by its field.
     */
    public static final int angry = 2131165184;
    public static final int astonished = 2131165185;
    public static final int beauty = 2131165186;
    public static final int confidence = 2131165188;
    public static final int confused = 2131165189;
    public static final int crazy = 2131165190;
    public static final int cry = 2131165191;
    public static final int disappointed = 2131165192;
    public static final int dogg = 2131165193;
    public static final int exhausted = 2131165194;
    public static final int fear = 2131165195;
    public static final int fish = 2131165196;
    public static final int fuji = 2131165197;
    public static final int glass = 2131165198;
    public static final int handsome = 2131165199;
    public static final int handsup = 2131165200;
    public static final int happy = 2131165201;
    public static final int harryporter = 2131165202;
    public static final int hide = 2131165203;
    public static final int hungry = 2131165204;
    public static final int leisuretime = 2131165205;
    public static final int love = 2131165206;
    public static final int moustache = 2131165207;
    public static final int numb = 2131165209;
    public static final int paperplane = 2131165210;
    public static final int question = 2131165211;
    public static final int ringgame = 2131165212;
    public static final int robot = 2131165213;
    public static final int shutup = 2131165214;
    public static final int sick = 2131165215;
    public static final int sleep = 2131165216;
    public static final int sleepy = 2131165217;
    public static final int smart = 2131165218;
    public static final int smile = 2131165219;
    public static final int speechless = 2131165220;
    public static final int stareyes = 2131165221;
    public static final int steam = 2131165222;
    public static final int sweat = 2131165223;
    public static final int teapot = 2131165224;
    public static final int thief = 2131165226;
    public static final int triangles = 2131165227;
    public static final int umbrella = 2131165228;
    public static final int vampire = 2131165229;
    public static final int zoomin = 2131165230;
    public static final int zoomout = 2131165231;

}
