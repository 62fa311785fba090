/*
 * Declares an empty package-private class with no members.
 */
package com.miretec.projectflow.utils.scanner;

class ScannerPlaceholder {
}
