/*
 * Adapts a successful type lookup to MsgTypeChecker. It keeps the message being checked, casts the
 * emitted value to MsgTypeCheckResult and passes both to applyResult on the main thread.
 */
package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.chat.dto.MsgTypeCheckResult;

import org.json.JSONObject;

final class CheckSuccessAction implements rx.functions.Action1 {

    private final MsgTypeChecker checker;
    private final JSONObject message;

    private CheckSuccessAction(MsgTypeChecker checker, JSONObject message) {
        this.checker = checker;
        this.message = message;
    }

    public static rx.functions.Action1 create(MsgTypeChecker checker, JSONObject message) {
        return new CheckSuccessAction(checker, message);
    }

    @Override
    public void call(Object o) {
        checker.applyResult(message, (MsgTypeCheckResult) o);
    }
}
