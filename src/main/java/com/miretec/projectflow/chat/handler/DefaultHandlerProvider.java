/*
 * Supplies the handler for an operation's service name. The handler set is static, so the first
 * constructor call fills it and every later instance reuses the same handler objects. Handlers
 * that keep fields therefore share them across messages. The group handlers here get false, which
 * makes SetGroupNickHandler read the message's operation object; GroupHandlerProvider builds its
 * own instances with true.
 */
package com.miretec.projectflow.chat.handler;

import java.util.HashSet;
import java.util.Set;

public class DefaultHandlerProvider implements HandlerProvider {
    private static Set<ServerHandler> handlers = new HashSet<>();

    public DefaultHandlerProvider() {
        // The isEmpty check fills the shared set only once; without it, every construction would
        // add to the set again.
        if (handlers.isEmpty()) {
            handlers.add(new ChatToFriendHandler());
            handlers.add(new ThanksHandler());
            handlers.add(new ClientInfoHandler());
            handlers.add(new LoginInfoHandler());
            handlers.add(new ChangeFriendsHandler());
            handlers.add(new ClientConfirmHandler());
            handlers.add(new UpdateFriendInfoHandler());
            handlers.add(new MusicHandler());
            handlers.add(new ClearChatHistoryHandler());
            handlers.add(new CreateGroupHandler(false));
            handlers.add(new GroupProfileHandler());
            handlers.add(new AddGroupUserHandler(false));
            handlers.add(new SetGroupNameHandler(false));
            handlers.add(new SetGroupNickHandler(false));
            handlers.add(new QuitGroupHandler(false));
            handlers.add(new DropGroupHandler(false));
            handlers.add(new DropGroupMemberHandler(false));
            handlers.add(new ServiceInfoHandler());
            handlers.add(new UpdateRelationHandler());
            handlers.add(new WelcomeVideoHandler());
            handlers.add(new ChangeGroupOwnerHandler(false));
            handlers.add(new ChangeGroupOwnerQuitHandler(false));
            handlers.add(new SemanticCreateGroupHandler());
            handlers.add(new VersionInfoHandler());
            handlers.add(new ServiceNotSupportHandler());
            handlers.add(new LogoutHandler());
            handlers.add(new SyncInfoHandler());
            handlers.add(new ServicePopWindowHandler());
            handlers.add(new ServiceWebEvent());
        }
    }

    @Override
    public ServerHandler getHandler(String type) {
        // A linear scan that returns the first handler whose accepts matches, or null when none
        // does. HashSet iteration order is unspecified, so if two handlers accepted the same type,
        // either could be returned.
        for (ServerHandler handler : handlers) {
            if (handler.accepts(type)) {
                return handler;
            }
        }
        return null;
    }
}
