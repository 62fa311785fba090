/*
 * Holds what ComposeAction needs to draw one member: a url, a name and an initial, copied from a
 * GroupMember.
 */
package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.model.GroupMember;

class Tile {

    public String name;
    public String url;
    public String initial;

    final AvatarComposer owner;

    public Tile(AvatarComposer owner, GroupMember person) {
        this.owner = owner;
        // url comes from getAlias and name from getGroupId; an empty url makes ComposeAction draw
        // a generated avatar instead.
        this.url = person.getAlias();
        this.name = person.getGroupId();
        this.initial = person.getShortnameInGroup();
    }
}
