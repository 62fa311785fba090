/*
 * Immutable holder for two values of any types, exposed as public final fields.
 */
package com.miretec.projectflow.widget.dpshop.domain;

public class Pair<A, B> {

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
