/*
 * Parses a timed lyrics file into two parallel lists, times in milliseconds and their text, kept
 * sorted by time. setLrcPath fills them and changeCurrent picks the last line whose time has
 * passed. onDraw lays the lines out from the vertical centre, so the current one sits there.
 * removeAllPaint empties both lists.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics of the playing track, read from an .lrc file ("[mm:ss.xx]text" lines). The line being
 * sung is drawn in the middle and highlighted; changeCurrent moves it with the play position.
 */
public class LrcView extends View {
    /**
     * Matches one tag such as [01:23.45]: group 1 is minutes, group 2 seconds, and the optional
     * group 3 a fraction after a dot or colon.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    /**
     * Index into times and lines of the highlighted line; 0 when the lists are empty.
     */
    private int current;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
    }

    public void setLrcPath(String path) throws IOException {
        times.clear();
        lines.clear();
        current = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String row;
            while ((row = reader.readLine()) != null) {
                Matcher matcher = TIME.matcher(row);
                int textStart = 0;
                List<Long> rowTimes = new ArrayList<>();
                // Only tags that follow one another from the row's start count, so
                // "[00:10][00:20]text" yields two times. A row whose first tag is not at its
                // start, or which has no tag, adds nothing.
                while (matcher.find() && matcher.start() == textStart) {
                    long millis = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                    if (matcher.group(3) != null) {
                        // Pads or cuts the fraction to three digits so it reads as milliseconds:
                        // "45" becomes "450", "5" becomes "500", "1234" becomes "123".
                        String fraction = (matcher.group(3) + "00").substring(0, 3);
                        millis += Long.parseLong(fraction);
                    }
                    rowTimes.add(millis);
                    textStart = matcher.end();
                }
                for (Long time : rowTimes) {
                    int at = 0;
                    // Inserting after every earlier or equal time keeps both lists sorted and
                    // keeps equal times in file order; each insert scans the list linearly.
                    while (at < times.size() && times.get(at) <= time) {
                        at++;
                    }
                    times.add(at, time);
                    lines.add(at, row.substring(textStart).trim());
                }
            }
        }
        invalidate();
    }

    /**
     * Moves the highlight to the line sung at timeMs and redraws the given view.
     */
    public void changeCurrent(long timeMs, LrcView view) {
        // Keeps the last index whose time is at or before timeMs; before the first line, or with
        // no lines, it stays 0.
        int index = 0;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i) <= timeMs) {
                index = i;
            }
        }
        // Redraws only when the line changes, so calling this on every position tick costs little.
        if (index != current) {
            current = index;
            view.invalidate();
        }
    }

    public void removeAllPaint() {
        times.clear();
        lines.clear();
        current = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are spaced 1.8 text heights apart; e.g. 30 px text gives 54 px between baselines.
        float lineHeight = paint.getTextSize() * 1.8f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < lines.size(); i++) {
            float y = centerY + (i - current) * lineHeight;
            // Skips lines more than one line height above or below the view.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            paint.setColor(i == current ? Color.WHITE : Color.argb(0x99, 0xFF, 0xFF, 0xFF));
            canvas.drawText(lines.get(i), getWidth() / 2f, y, paint);
        }
    }
}
