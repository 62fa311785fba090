/*
 * Gson exclusion rule that ContactsHandler uses to keep RealmObject's own fields out of
 * deserialized contacts.
 */
package com.miretec.projectflow.chat.handler;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

/**
 * Gson 解析时跳过 Realm 基类声明的字段
 */
class RealmExclusionStrategy implements ExclusionStrategy {
    final ContactsHandler owner;

    RealmExclusionStrategy(ContactsHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Only fields declared directly on RealmObject are skipped; fields declared by its
        // subclasses are read normally.
        return f.getDeclaringClass().equals(RealmObject.class);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
