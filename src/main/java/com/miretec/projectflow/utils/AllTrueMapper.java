/*
 * Reduces the buffered upload outcomes from ShortVideoTool.sendVideo to one Boolean, which is
 * logged and then returned.
 */
package com.miretec.projectflow.utils;

import com.miretec.support.log.Logger;

import java.util.List;

import rx.functions.Func1;

class AllTrueMapper implements Func1<List<Boolean>, Boolean> {
    final ShortVideoTool tool;

    AllTrueMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public Boolean call(List<Boolean> objects) {
        // The result starts true, so an empty list yields true. One false element latches it to
        // false, so [true, false] gives false.
        boolean hasSuccess = true;
        for (Boolean bol : objects) {
            hasSuccess = !bol ? false : hasSuccess;
        }
        Logger.error("ShortVideoTool", "Map: " + hasSuccess);
        return hasSuccess;
    }
}
