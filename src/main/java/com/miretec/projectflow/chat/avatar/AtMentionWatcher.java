/*
 * Keeps stored @-mention records in step with the text of an edit box. beforeTextChanged and
 * onTextChanged take snapshots of the text and the edit range, and afterTextChanged compares them.
 * A lone typed "@" fires the callback. Deleting a mention's trailing separator removes the whole
 * mention. Any other edit drops a mention it touched and shifts later stored locations by the
 * change in length. insertAtName and insertAtOne then write the name into the text while
 * suppressed is set, so the watcher skips its own pass over that insert.
 */
package com.miretec.projectflow.chat.avatar;

import android.text.Editable;
import android.text.TextWatcher;

import com.miretec.projectflow.chat.dto.AtInfo;
import com.miretec.projectflow.db.AtInfoDao;
import com.miretec.support.log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtMentionWatcher implements TextWatcher {


    private String currentText;

    /**
     * Text before the edit, with the start of the change, the number of characters removed and the
     * number inserted, all captured in beforeTextChanged.
     */
    private String lastText;
    private int editStart;
    private int editCount;
    private int editAfter;
    /**
     * While true, afterTextChanged ignores every change, and unlike suppressed it is not cleared
     * there.
     */
    private boolean locked;
    /**
     * Cleared when "@" fires the callback and set again once a name is inserted, so another "@"
     * typed in between does not fire it twice.
     */
    private boolean canAt = true;
    /**
     * Skips exactly one text change, normally the one caused by this class's own edit, and is
     * cleared on that pass.
     */
    private boolean suppressed;
    private SimpleCallback atCallback;

    private String atName;
    private String imUid;
    private String sessionId;

    //空格
    private String spaceChar = "\u2005";


    private AtInfoDao atHost;

    public AtMentionWatcher(AtInfoDao atHost, String sessionId) {
        this.atHost = atHost;
        this.sessionId = sessionId;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
        editStart = start;
        editCount = count;
        editAfter = after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder stringBuilder = new StringBuilder(currentText);

        if (!currentText.equals(lastText)) {

            // The skipped pass clears suppressed but leaves locked as it is.
            if (suppressed || locked) {
                suppressed = false;
                return;
            }
            // Fires only when the inserted text is exactly "@", the character before it is not a
            // letter, digit or question mark, and the text does not start with a question mark.
            if (!isWordCharBefore(editStart, lastText) && !startsWithQuestion(currentText)
                    && canAt && !suppressed && currentText.substring(editStart, editStart + editAfter).equals("@")) {
                suppressed = true;
                canAt = false;
                Logger.info("@someone");
                notifyAtCallback();
            } else if (editStart != 0 && editCount == 1
                    && stringBuilder.insert(editStart, spaceChar).toString().equals(lastText)) {
                // Reached when one character was removed and putting the separator back at
                // editStart rebuilds lastText. Example: "hi @Bob" with its separator at 7;
                // deleting the separator finds "@" at 3, shifts later mentions by 3-7-1 = -5 and
                // deletes "@Bob" from 3 to 7.
                Logger.info("deleteSpe");
                int index = currentText.lastIndexOf("@", editStart);
                if (index == -1) {
                    atHost.shiftAtLocations(sessionId, editStart, currentText.length() - lastText.length());
                } else {
                    // Set before s.delete so that the pass triggered by the delete is skipped.
                    suppressed = true;
                    atHost.deleteAtInfoBySpecialLoc(editStart);
                    atHost.shiftAtLocations(sessionId, editStart, index - editStart - 1);
                    s.delete(index, editStart);
                }
            } else {
                if (atHost.hasAtInfo()) {
                    int loc = (currentText.length() - lastText.length()) > 0 ? editStart : editStart + 1;
                    AtInfo info = atHost.findAtInfo(loc);
                    if (info != null) {
                        atHost.deleteAtInfo(info);
                        Logger.info("modify@part");
                    }
                    Logger.info("update@info");
                    // Later mentions move by the net change in length, which is negative for
                    // deletions.
                    atHost.shiftAtLocations(sessionId, editStart, currentText.length() - lastText.length());
                }
            }
        } else {
            suppressed = false;
        }
    }

    /**
     * True when the character just before index is an ASCII letter, a digit, or a half- or
     * full-width question mark; index 0 has no preceding character and gives false.
     */
    private boolean isWordCharBefore(int index, String text) {
        if (index == 0) {
            return false;
        }
        String sub = text.substring(index - 1, index);
        Pattern pattern = Pattern.compile("[0-9a-zA-Z\\?\\？]");
        Matcher matcher = pattern.matcher(sub);
        return matcher.matches();
    }

    private boolean startsWithQuestion(String str) {
        return str.startsWith("?") || str.startsWith("？");
    }

    private void addAtInfo(int atLoc, int specialLoc, String imUid, String groupID) {
        AtInfo info = new AtInfo();
        info.setAtLoc(atLoc);
        info.setSpecialLoc(specialLoc);
        info.setImUid(imUid);
        info.setGroupID(groupID);
        atHost.saveAtInfo(info);
    }

    public void setCallback(SimpleCallback callback) {
        this.atCallback = callback;
    }

    private void notifyAtCallback() {
        atCallback.onAction();
    }


    public void setAtName(String atName) {
        this.atName = atName;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCanAt(boolean canAt) {
        this.canAt = canAt;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void insertAtName(String groupId, Editable editable) {
        // Shifts by the name length plus two, covering the "@" typed earlier (which the "@" branch
        // did not shift for), the name and the separator; for "Bob" later mentions move by 5.
        atHost.shiftAtLocations(sessionId, editStart, atName.length() + 2);
        int loc = (currentText.length() - lastText.length()) > 0 ? editStart : editStart + 1;
        AtInfo info = atHost.findAtInfo(loc);
        if (info != null) {
            atHost.deleteAtInfo(info);
            Logger.info("modify@part");
        }
        // atLoc is the position of the "@" and specialLoc the separator after the name: "@" at 3
        // with "Bob" gives 7.
        addAtInfo(editStart, editStart + atName.length() + 1, imUid, groupId);
        // Inserted after the "@"; suppressed, still set from the "@" branch, makes
        // afterTextChanged skip this insert.
        editable.insert(editStart + 1, atName + spaceChar);
        canAt = true;
    }

    public void insertAtOne(String groupId, String personUid, String personName, Editable editable, int atLoc) {
        Logger.info("longTouchToAtOne");
        // Like insertAtName: later mentions move by the inserted "@name " first, and the insert
        // below is suppressed, so its own pass does not take the new mention for an edited one.
        atHost.shiftAtLocations(sessionId, atLoc, personName.length() + 2);
        int loc = (personName.length() > 0) ? atLoc : atLoc + 1;
        AtInfo atInfo = atHost.findAtInfo(loc);
        if (atInfo != null) {
            atHost.deleteAtInfo(atInfo);
            Logger.info("modify@part");
        }
        addAtInfo(atLoc, personName.length() + atLoc + 1, personUid, groupId);
        suppressed = true;
        editable.insert(atLoc, "@" + personName + spaceChar);
        canAt = true;
    }

}
