package com.miretec.projectflow.utils;

import com.miretec.support.log.Logger;

import java.util.List;

import rx.b.f;

class AllTrueMapper implements f<List<Boolean>, Boolean> {
    final ShortVideoTool tool;

    AllTrueMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    /**
     * Returns true only when every element is true. An empty list gives true; a null element
     * throws on unboxing.
     */
    @Override
    public Boolean a(List<Boolean> objects) {
        boolean hasSuccess = true;
        for (Boolean bol : objects) {
            hasSuccess = !bol ? false : hasSuccess;
        }
        Logger.error("ShortVideoTool", "Map: " + hasSuccess);
        return hasSuccess;
    }
}
