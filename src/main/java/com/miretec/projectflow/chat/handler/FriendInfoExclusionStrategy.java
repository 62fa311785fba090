/*
 * A Gson exclusion rule that skips every field declared by RealmObject itself, so only the
 * subclass's own fields are mapped. No class is excluded as a whole.
 */
package com.miretec.projectflow.chat.handler;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

class FriendInfoExclusionStrategy implements ExclusionStrategy {
    final FriendInfoHandler FriendInfoHandler;

    FriendInfoExclusionStrategy(FriendInfoHandler FriendInfoHandler) {
        this.FriendInfoHandler = FriendInfoHandler;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getDeclaringClass().equals(RealmObject.class));
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
