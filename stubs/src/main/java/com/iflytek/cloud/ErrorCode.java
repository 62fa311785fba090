// Stand-in for iFlytek MSC's com.iflytek.cloud.ErrorCode: the codes the stand-in engines give.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech was heard (the recognised-text setting is empty). */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** Text to understand or speak is empty. */
    public static final int ERROR_EMPTY_UTTERANCE = 20009;
}
