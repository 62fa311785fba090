/*
 * Supplies the handler for a response's request ID. It uses its own static handler set, filled by
 * the first constructor call and shared by all instances. The flagged group handlers get true,
 * which makes SetGroupNickHandler read the response object instead of the operation object.
 */
package com.miretec.projectflow.chat.handler;

import java.util.HashSet;
import java.util.Set;

public class GroupHandlerProvider implements HandlerProvider {
    private static Set<ServerHandler> handlers = new HashSet<>();

    public GroupHandlerProvider() {
        // Filled only when empty, so later constructions reuse the same handler objects instead of
        // adding new ones.
        if (handlers.isEmpty()) {
            handlers.add(new ContactsHandler());
            handlers.add(new QRCodeHandler());
            handlers.add(new FriendInfoHandler());
            handlers.add(new RegisterFriendsHandler());
            handlers.add(new CreateGroupHandler(true));
            handlers.add(new SetGroupNameHandler(true));
            handlers.add(new SetGroupNickHandler(true));
            handlers.add(new SetGroupMutedHandler());
            handlers.add(new AddGroupUserHandler(true));
            handlers.add(new QuitGroupHandler(true));
            handlers.add(new DropGroupHandler(true));
            handlers.add(new DropGroupMemberHandler(true));
            handlers.add(new GetGroupProfileMemHandler());
            handlers.add(new GroupDetailHandler());
            handlers.add(new GroupMembersHandler());
            handlers.add(new GroupListHandler());
            handlers.add(new GroupMemberInfoHandler());
            handlers.add(new ChangeGroupOwnerHandler(true));
            handlers.add(new ChangeGroupOwnerQuitHandler(true));
        }
    }

    @Override
    public ServerHandler getHandler(String type) {
        // Returns the first accepting handler in unspecified HashSet order, or null when none
        // accepts the request ID.
        for (ServerHandler handler : handlers) {
            if (handler.accepts(type)) {
                return handler;
            }
        }
        return null;
    }
}
