package com.miretec.projectflow.chat.activity;

/**
 * Declares no fields or methods, so it has no behaviour.
 */
class SendServicePlaceholder {
}
