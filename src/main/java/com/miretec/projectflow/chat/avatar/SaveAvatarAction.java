/*
 * Bridges the loader's background subscription to saveAvatar, with the cache folder as the emitted
 * value. The two strings stored at creation are passed on in the same order. AvatarLoader supplies
 * name then path, and they arrive as saveAvatar's name and path.
 */
package com.miretec.projectflow.chat.avatar;

import java.io.File;

final class SaveAvatarAction implements rx.functions.Action1 {

    private final String source;
    private final String name;
    private final AvatarLoader owner;

    private SaveAvatarAction(AvatarLoader owner, String source, String name) {
        this.owner = owner;
        this.source = source;
        this.name = name;
    }

    public static rx.functions.Action1 create(AvatarLoader owner, String source, String name) {
        return new SaveAvatarAction(owner, source, name);
    }

    @Override
    public void call(Object o) {
        owner.saveAvatar(source, name, (File)o);
    }
}
