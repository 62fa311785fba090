/*
 * An empty package-private class that declares no fields or methods.
 */
package com.miretec.projectflow.chat.adapter;

class EmptyHolder {

}
