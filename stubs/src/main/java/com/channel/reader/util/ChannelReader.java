// Stand-in for the channel reader library's com.channel.reader.util.ChannelReader, which reads the
// distribution channel written into a signed APK: this build has none, so the channel is the
// setting channel.reader.channel (a system property), "default" when empty.
package com.channel.reader.util;

import android.content.Context;

public class ChannelReader {
    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        return System.getProperty("channel.reader.channel", "default");
    }
}
