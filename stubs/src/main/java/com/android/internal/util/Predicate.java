package com.android.internal.util;

/**
 * Stand-in for the framework's hidden interface com.android.internal.util.Predicate, which Fresco
 * (drawee/imagepipeline 1.3.0) calls and the android-all 35 jar that Robolectric runs no longer
 * holds. Same single method; nothing else.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
