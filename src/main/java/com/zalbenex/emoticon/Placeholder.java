/*
 * Final class with no fields, methods or nested types.
 */
package com.zalbenex.emoticon;

public final class Placeholder {
}
