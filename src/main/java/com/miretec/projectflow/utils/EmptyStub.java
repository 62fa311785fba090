package com.miretec.projectflow.utils;

/**
 * Package-private class with an empty constructor and no fields or methods.
 */
class EmptyStub {

    EmptyStub() {
    }
}
