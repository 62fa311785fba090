/*
 * Builds a group avatar by drawing three or four member pictures onto one small bitmap and saving
 * it as a PNG in a cache folder. compose checks the network and turns the group's members into
 * Tile objects. It then hands them to a ComposeAction on a new thread. That action loads each
 * picture, picks a rotation with randomRotation, lays the pictures out with buildBitmap, names the
 * output with hashTiles and reports it through notifyUpdate. Pixel positions and the cache folder
 * are worked out once during construction and are only read afterwards.
 */
package com.miretec.projectflow.chat.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.text.TextUtils;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarComposer {

    /**
     * Anti-aliased paint that all four draw helpers use, so pictures scaled into their squares are
     * drawn with smoothed edges.
     */
    Paint paint;

    /**
     * Folder for composed PNGs, read directly by ComposeAction. It is null when the folder could
     * not be created, and ComposeAction then stops at once.
     */
    File cacheDir;

    /**
     * Application context taken in loadDimensions and used later for the network check in compose.
     */
    private Context context;

    /**
     * Size of the output bitmap in pixels, from 48 by 46 dp. Every draw helper measures its
     * offsets against these edges.
     */
    private int gridWidth;
    private int gridHeight;

    /**
     * Placement of the first picture in the three-picture layout: x, y and size in pixels. As in
     * every slot group, x and y are distances from whichever edges the chosen draw helper measures
     * from, and buildBitmap swaps them for 90 and 270 degrees.
     */
    private int firstSize;
    private int firstY;
    private int firstX;

    /**
     * Placement of the second picture in the three-picture layout.
     */
    private int secondSize;
    private int secondY;
    private int secondX;

    /**
     * Placement of the third picture in the three-picture layout.
     */
    private int thirdSize;
    private int thirdY;
    private int thirdX;

    /**
     * Placements for the four-picture layout, used when buildBitmap gets four or more bitmaps.
     */
    private int quadFirstSize;
    private int quadFirstY;
    private int quadFirstX;

    private int quadSecondSize;
    private int quadSecondY;
    private int quadSecondX;

    private int quadThirdSize;
    private int quadThirdY;
    private int quadThirdX;

    private int quadFourthSize;
    private int quadFourthY;
    private int quadFourthX;

    /**
     * Optional receiver of finished avatars; when it is null, notifyUpdate drops the result.
     */
    private ComposeListener listener;

    /**
     * Both constructors fill the layout through loadDimensions, which needs the FlowApp instance
     * to exist already.
     */
    public AvatarComposer() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadDimensions();
    }

    public AvatarComposer(ComposeListener listener) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.listener = listener;
        loadDimensions();
    }

    /**
     * Converts every dp value to pixels once, so later layouts reuse fixed numbers. The cache
     * folder is also chosen here and may end up null.
     */
    private void loadDimensions() {
        this.context = FlowApp.getInstance().getApplicationContext();
        this.gridWidth = UiUtils.dpToPx(context, 48);
        this.gridHeight = UiUtils.dpToPx(context, 46);

        firstX = UiUtils.dpToPx(context, 3);
        firstY = UiUtils.dpToPx(context, 8);
        firstSize = UiUtils.dpToPx(context, 24);

        secondX = UiUtils.dpToPx(context, 3);
        secondY = UiUtils.dpToPx(context, 11);
        secondSize = UiUtils.dpToPx(context, 16);

        thirdX = UiUtils.dpToPx(context, 10);
        thirdY = UiUtils.dpToPx(context, 3);
        thirdSize = UiUtils.dpToPx(context, 16);

        quadFirstX = UiUtils.dpToPx(context, 7);
        quadFirstY = UiUtils.dpToPx(context, 5);
        quadFirstSize = UiUtils.dpToPx(context, 22);

        quadSecondX = UiUtils.dpToPx(context, 2);
        quadSecondY = UiUtils.dpToPx(context, 15);
        quadSecondSize = UiUtils.dpToPx(context, 14);

        quadThirdX = UiUtils.dpToPx(context, 13);
        quadThirdY = UiUtils.dpToPx(context, 3);
        quadThirdSize = UiUtils.dpToPx(context, 16);

        quadFourthX = UiUtils.dpToPx(context, 6);
        quadFourthY = UiUtils.dpToPx(context, 9);
        quadFourthSize = UiUtils.dpToPx(context, 10);

        this.cacheDir = resolveCacheDir(context);
    }

    /**
     * Prefers the external cache when storage is mounted, else the internal cache. If the platform
     * gives no folder, a fixed path under the app's data folder is used. Returns null if the
     * folder is missing and cannot be made, so callers must check for null.
     */
    private File resolveCacheDir(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        } else {
            dir = context.getCacheDir();
        }
        if (null == dir) {
            Logger.error("dir is null");
            // 设置一个专有路径
            dir = new File("/data/data/"
                    + context.getPackageName() + "/cache/");
        }

        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        return dir;
    }

    /**
     * Runs on the caller's thread. ComposeAction calls it from its worker thread, so onUpdate does
     * not run on the main thread.
     */
    void notifyUpdate(String url, String name) {
        if (listener != null) {
            listener.onUpdate(url, name);
        }
    }

    /**
     * Returns null for a missing DAO, an empty group id, or fewer than three members found. It
     * asks for four members when more than three are active, else three, to match the two layouts.
     * For example, 10 active members give a limit of 4 and 3 active members give a limit of 3.
     */
    private List<Tile> buildTiles(GroupMemberDao dao, String groupId) {
        if (dao == null || TextUtils.isEmpty(groupId)) {
            return null;
        }
        int count = (int)dao.countActiveMembers(groupId);
        List<GroupMember> all = dao.getGroupMembersLimited(groupId, count > 3 ? 4 : 3);
        if (all.size() < 3) {
            return null;
        } else {
            List<Tile> result = new ArrayList<Tile>();
            for (GroupMember person : all) {
                result.add(new Tile(this, person));
            }
            return result;
        }
    }

    /**
     * Returns without doing anything when offline or when fewer than three tiles can be built.
     * Otherwise drawing and writing happen on a new thread, and this call returns at once.
     */
    public void compose(GroupMemberDao dao, String groupId) {
        boolean networkEnabled = UiUtils.isNetworkAvailable(context, false);

        if (!networkEnabled) {
            return;
        }

        List<Tile> tileList = buildTiles(dao, groupId);
        if (tileList == null) {
            return;
        }
        if (tileList.size() < 3) {
            return;
        }

        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        // observeOn moves the single emission onto a new thread, and with it ComposeAction.call.
        // The emitted value is the group id, which ComposeAction also keeps as its key.
        rx.Observable.just(groupId).observeOn(rx.schedulers.Schedulers.newThread()).
                subscribe(new ComposeAction(this, tileList, groupId));
    }

    /**
     * Joins the tile names in list order with no separator and hashes the joined text, so the same
     * names in the same order always give the same number. For example, names "ab" and "c" give
     * the key "abc". A null or empty list gives 0.
     */
    public int hashTiles(List<Tile> tiles) {
        if (tiles == null || tiles.size() == 0) {
            return 0;
        }
        String key = "";
        for (Tile tile : tiles) {
            key = key + tile.name;
        }
        return key.hashCode();
    }

    /**
     * Returns null only for a null list. Exactly three bitmaps use the three-slot layout, four or
     * more use the four-slot layout with only the first four drawn, and zero to two give an empty
     * transparent bitmap. rotate must be 0, 90, 180 or 270, or nothing is drawn. Null entries are
     * logged and skipped, leaving a gap.
     */
    Bitmap buildBitmap(List<Bitmap> bitmaps, int rotate) {
        if (bitmaps == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // As rotate grows by 90, each slot moves on to the next helper in the cycle normal, right,
        // upside down, left. This turns the whole layout around the canvas.
        if (bitmaps.size() == 3) {
            if (bitmaps.get(0) != null) {
                switch (rotate) {
                    case 0:
                        drawNormal(canvas, bitmaps.get(0), firstX, firstY, firstSize);
                        break;

                    case 90:
                        drawRight(canvas, bitmaps.get(0), firstY, firstX, firstSize);
                        break;
                    case 180:
                        drawUpsideDown(canvas, bitmaps.get(0), firstX, firstY, firstSize);
                        break;
                    case 270:
                        drawLeft(canvas, bitmaps.get(0), firstY, firstX, firstSize);
                        break;
                }
            } else {
                Logger.warn("avatar", "1 is null");
            }

            if (bitmaps.get(1) != null) {
                switch (rotate) {
                    case 0:
                        drawRight(canvas, bitmaps.get(1), secondX, secondY, secondSize);
                        break;
                    case 90:
                        drawUpsideDown(canvas, bitmaps.get(1), secondY, secondX, secondSize);
                        break;
                    case 180:
                        drawLeft(canvas, bitmaps.get(1), secondX, secondY, secondSize);
                        break;
                    case 270:
                        drawNormal(canvas, bitmaps.get(1), secondY, secondX, secondSize);
                        break;
                }
            } else {
                Logger.warn("avatar", "2 is null");
            }

            if (bitmaps.get(2) != null) {
                switch (rotate) {
                    case 0:
                        drawUpsideDown(canvas, bitmaps.get(2), thirdX, thirdY, thirdSize);
                        break;
                    case 90:
                        drawLeft(canvas, bitmaps.get(2), thirdY, thirdX, thirdSize);
                        break;
                    case 180:
                        drawNormal(canvas, bitmaps.get(2), thirdX, thirdY, thirdSize);
                        break;
                    case 270:
                        drawRight(canvas, bitmaps.get(2), thirdY, thirdX, thirdSize);
                        break;
                }
            } else {
                Logger.warn("avatar", "3 is null");
            }

        } else if (bitmaps.size() >= 4) {
            if (bitmaps.get(0) != null) {
                switch (rotate) {
                    case 0:
                        drawNormal(canvas, bitmaps.get(0), quadFirstX, quadFirstY, quadFirstSize);
                        break;

                    case 90:
                        drawRight(canvas, bitmaps.get(0), quadFirstY, quadFirstX, quadFirstSize);
                        break;
                    case 180:
                        drawUpsideDown(canvas, bitmaps.get(0), quadFirstX, quadFirstY, quadFirstSize);
                        break;
                    case 270:
                        drawLeft(canvas, bitmaps.get(0), quadFirstY, quadFirstX, quadFirstSize);
                        break;
                }
            } else {
                Logger.warn("avatar", "1 is null");
            }

            if (bitmaps.get(1) != null) {
                switch (rotate) {
                    case 0:
                        drawRight(canvas, bitmaps.get(1), quadSecondX, quadSecondY, quadSecondSize);
                        break;
                    case 90:
                        drawUpsideDown(canvas, bitmaps.get(1), quadSecondY, quadSecondX, quadSecondSize);
                        break;
                    case 180:
                        drawLeft(canvas, bitmaps.get(1), quadSecondX, quadSecondY, quadSecondSize);
                        break;
                    case 270:
                        drawNormal(canvas, bitmaps.get(1), quadSecondY, quadSecondX, quadSecondSize);
                        break;
                }
            } else {
                Logger.warn("avatar", "2 is null");
            }

            if (bitmaps.get(2) != null) {
                switch (rotate) {
                    case 0:
                        drawUpsideDown(canvas, bitmaps.get(2), quadThirdX, quadThirdY, quadThirdSize);
                        break;
                    case 90:
                        drawLeft(canvas, bitmaps.get(2), quadThirdY, quadThirdX, quadThirdSize);
                        break;
                    case 180:
                        drawNormal(canvas, bitmaps.get(2), quadThirdX, quadThirdY, quadThirdSize);
                        break;
                    case 270:
                        drawRight(canvas, bitmaps.get(2), quadThirdY, quadThirdX, quadThirdSize);
                        break;
                }
            } else {
                Logger.warn("avatar", "3 is null");
            }

            if (bitmaps.get(3) != null) {
                switch (rotate) {
                    case 0:
                        drawLeft(canvas, bitmaps.get(3), quadFourthX, quadFourthY, quadFourthSize);
                        break;
                    case 90:
                        drawNormal(canvas, bitmaps.get(3), quadFourthY, quadFourthX, quadFourthSize);
                        break;
                    case 180:
                        drawRight(canvas, bitmaps.get(3), quadFourthX, quadFourthY, quadFourthSize);
                        break;
                    case 270:
                        drawUpsideDown(canvas, bitmaps.get(3), quadFourthY, quadFourthX, quadFourthSize);
                        break;
                }
            } else {
                Logger.warn("avatar", "4 is null");
            }
        }
        return bitmap;
    }

    /**
     * Puts the square's top-left corner x from the left edge and y from the top. A null source
     * rectangle scales the whole picture into the square.
     */
    private void drawNormal(Canvas canvas, Bitmap source, int x, int y, int size) {
        RectF dest = new RectF(x, y, x + size, y + size);
        canvas.drawBitmap(source, null, dest, paint);
    }

    /**
     * Measures x from the right edge and y from the top. Example at 1 px per dp with the second
     * three-slot values x 3, y 11, size 16: the square spans 29 to 45 across and 11 to 27 down.
     */
    private void drawRight(Canvas canvas, Bitmap source, int x, int y, int size) {
        RectF dest = new RectF(gridWidth - x - size, y, gridWidth - x, y + size);
        canvas.drawBitmap(source, null, dest, paint);
    }

    /**
     * Measures x from the right edge and y from the bottom, so the square is mirrored into the
     * bottom-right.
     */
    private void drawUpsideDown(Canvas canvas, Bitmap source, int x, int y, int size) {
        RectF dest = new RectF(gridWidth - x - size, gridHeight - y - size, gridWidth - x, gridHeight - y);
        canvas.drawBitmap(source, null, dest, paint);
    }

    /**
     * Measures x from the left edge and y from the bottom.
     */
    private void drawLeft(Canvas canvas, Bitmap source, int x, int y, int size) {
        RectF dest = new RectF(x, gridHeight - y - size, x + size, gridHeight - y);
        canvas.drawBitmap(source, null, dest, paint);
    }

    /**
     * Math.random gives a value in [0, 1), so seed is 1 to 4, and each of 0, 90, 180 and 270 comes
     * back with about equal chance. The switch always overwrites the starting 0.
     */
    final int randomRotation() {
        int seed = (int) (Math.random() * 4) + 1;
        int angle = 0;
        switch (seed) {
            case 1:
                angle = 0;
                break;
            case 2:
                angle = 90;
                break;
            case 3:
                angle = 180;
                break;
            case 4:
                angle = 270;
                break;
        }
        return angle;
    }
}
