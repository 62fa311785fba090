/*
 * Static logger that prefixes each message with the calling file, line and method. Every public
 * method calls log with a level number. parseLogContent reads the caller from the stack and builds
 * the tag, message and header. Levels 1 to 6 then go to LogChunker, and level 7 goes to JsonUtils.
 * The enabled flag is shared across the whole process.
 */
package com.miretec.support.log;

/**
 * 日志辅助类
 * 支持传递不同类型的单一或多个对象，并自动打印其对象值
 * 日志内容包含文件名、方法名、行号等便于调试信息
 */
public class Logger {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Checked first in log, so setEnabled(false) silences every level, JSON included.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debug(Object object) {
        log(2, null, object);
    }

    /**
     * A single String argument resolves to debug(Object) instead. So debug("ready") logs "ready"
     * tagged with the caller's file name, while debug("Net", "ready") uses "Net" as the tag.
     */
    public static void debug(String tag, Object... object) {
        log(2, tag, object);
    }

    public static void info(Object object) {
        log(3, null, object);
    }

    public static void info(String tag, Object... object) {
        log(3, tag, object);
    }

    public static void warn(Object object) {
        log(4, null, object);
    }

    public static void warn(String tag, Object... object) {
        log(4, tag, object);
    }

    public static void error(Object object) {
        log(5, null, object);
    }

    public static void error(String tag, Object... object) {
        log(5, tag, object);
    }

    public static void printJson(String json) {
        log(7, null, json);
    }

    // logType 1-6: verbose, debug, info, warn, error, assert; 7: JSON
    private static void log(int logType, String tagStr, Object... objects) {
        if (!enabled) {
            return;
        }
        String[] contents = parseLogContent(tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String head = contents[2];

        switch (logType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // The header comes first, so when the text is split into chunks it appears only in
                // the first one.
                LogChunker.printChunks(logType, tag, head + msg);
                break;
            case 7:
                JsonUtils.printJson(tag, msg, head);
                break;
            default:
                break;
        }
    }

    /**
     * 根据传递的参数值，构建打印日志的相关内容
     *
     * @param tagStr  传递的tag值
     * @param objects 传递的输出对象，可以为多个
     * @return 返回相关参数构建的数组，长度为3
     * - 新元素0 输出日志TAG
     * - 新元素1 输出日志内容
     * - 新元素2 输出文件名前缀
     */
    private static String[] parseLogContent(String tagStr, Object... objects) {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        // Index 5 assumes a fixed stack depth: the stack-walk frames, parseLogContent, log and
        // exactly one public Logger method sit above the caller. Any other call path reports the
        // wrong frame.
        String fileName = traces[5].getFileName();
        String methodName = traces[5].getMethodName();
        int lineNumber = traces[5].getLineNumber();

        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ (").append(fileName).append(":").append(lineNumber).append(")#")
                .append(methodName).append(" ]").append(" ");

        if (tagStr == null) {
            tagStr = fileName;
        }
        String logStr;
        // Objects is null only when a null array is passed to a varargs method, as in info("t",
        // (Object[]) null). A single null object arrives as a one-element array and prints "null".
        if (objects == null) {
            logStr = "Log with null object";
        } else {
            logStr = formatArgs(objects);
        }
        return new String[]{tagStr, logStr, stringBuilder.toString()};
    }

    /**
     * 格式化参数值，如果为多个参数则循环输出，展示数组内容
     *
     * @param objects 传递的输出对象，可以为多个
     * @return 返回构建的输出内容 string
     */
    private static String formatArgs(Object... objects) {
        String msg;
        if (objects.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            // For info("t", 1, null) the message is a newline followed by "Param[0] = 1" and
            // "Param[1] = null", each on its own line.
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    sb.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    sb.append("Param").append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            msg = sb.toString();
        } else {
            Object object = objects[0];
            msg = object == null ? "null" : object.toString();
        }
        return msg;
    }
}
