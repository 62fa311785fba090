package com.miretec.projectflow;

/**
 * The attribute arrays that the app's own views read from their layouts (res/values/core_attrs.xml).
 */
public final class StyleableAttributes {

    /** 0 bottomShade, 1 topShade. */
    public static final int[] ShadeListView = R.styleable.ShadeListView;

    /** 0 visible tab count, 1 indicator colour. */
    public static final int[] ViewPagerIndicator = R.styleable.ViewPagerIndicator;

    private StyleableAttributes() {
    }
}
