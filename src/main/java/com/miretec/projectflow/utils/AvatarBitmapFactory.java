/*
 * Draws a 128×128 round avatar: a circle filled with a colour picked from a fixed table, then the
 * nickname drawn bold and centred on top and clipped to the circle. The colour comes from a Random
 * seeded with the user id, so the same id always gets the same colour.
 */
package com.miretec.projectflow.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Random;

public class AvatarBitmapFactory{

    /**
     * Seven packed colour ints; createAvatar picks one with nextInt(7), so that bound must match
     * this array's length.
     */
    private static final int[] colors = {-14169162, -6959930, -5902871,
            -4003344, -4723247, -2436169, -2508933};

    public static Bitmap createAvatar(long userId, String nickname) {
            // A null nickname is treated as empty, which leaves a plain circle.
            if(nickname == null) nickname = "";
            Bitmap output = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
            RectF rectF = new RectF(rect);
            // 128 / 2 gives a corner radius of 64, half the side, so the rounded rectangle is a
            // full circle.
            float roundPx = output.getWidth() / 2;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            Random random = new Random(userId);
            int index = random.nextInt(7);
            int color = colors[index];
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps text pixels only where the circle already has alpha; the corners were
            // cleared to transparent above, so any part of a glyph outside the circle is dropped.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setFilterBitmap(true);
            paint.setTextSize(128.0f);
            paint.setFakeBoldText(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the font's top-to-bottom box vertically. With top -120 and bottom 30:
            // baseline = 0 + (128 - 30 - 120) / 2 + 120 = -11 + 120 = 109.
            final int baseline = rect.top
                    + (rect.bottom - rect.top - fontMetrics.bottom
                    + fontMetrics.top) / 2 - fontMetrics.top;
            paint.setColor(-1);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(nickname, rect.centerX(), baseline, paint);

            return output;
    }
}
