/*
 * Tells Gson to skip every field declared by RealmObject, so UserContact entries are mapped only
 * through their own fields. No whole class is ever skipped; RegisterFriendsHandler builds its Gson
 * with this rule.
 */
package com.miretec.projectflow.chat.handler;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

class RegisterFriendsExclusionStrategy implements ExclusionStrategy {
    final RegisterFriendsHandler RegisterFriendsHandler;

    RegisterFriendsExclusionStrategy(RegisterFriendsHandler RegisterFriendsHandler) {
        this.RegisterFriendsHandler = RegisterFriendsHandler;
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
