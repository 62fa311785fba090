package com.miretec.projectflow.db;

import com.miretec.projectflow.chat.dto.AtInfo;
import com.miretec.support.realm.RealmRepository;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * The @ mentions typed into a group message (AtInfo rows). A mention runs from its "@" at atLoc
 * to specialLoc, the place of the space after the name.
 */
public class AtInfoDao extends RealmRepository {

    public void saveAtInfo(AtInfo info) {
        beginTransaction();
        realm.copyToRealm(info);
        commitTransaction();
    }

    public boolean hasAtInfo() {
        return realm.where(AtInfo.class).count() > 0L;
    }

    /** The mention that an edit at loc falls into. */
    public AtInfo findAtInfo(int loc) {
        for (AtInfo info : realm.where(AtInfo.class).findAll()) {
            if (info.getAtLoc() < loc && loc <= info.getSpecialLoc()) {
                return info;
            }
        }
        return null;
    }

    public void deleteAtInfo(AtInfo info) {
        if (info == null) return;
        beginTransaction();
        info.removeFromRealm();
        commitTransaction();
    }

    public void deleteAtInfoBySpecialLoc(int specialLoc) {
        AtInfo info = realm.where(AtInfo.class).equalTo(AtInfo.SPLOC, specialLoc).findFirst();
        deleteAtInfo(info);
    }

    /** Moves the mentions of a group that start at or after start by delta characters. */
    public void shiftAtLocations(String groupId, int start, int delta) {
        RealmResults<AtInfo> infos = realm.where(AtInfo.class).equalTo(AtInfo.GROUP_ID, groupId).findAll();
        beginTransaction();
        for (AtInfo info : new ArrayList<>(infos)) {
            if (info.getAtLoc() >= start) {
                info.setAtLoc(info.getAtLoc() + delta);
                info.setSpecialLoc(info.getSpecialLoc() + delta);
            }
        }
        commitTransaction();
    }

    public RealmResults<AtInfo> findAtInfosByGroup(String groupId) {
        return realm.where(AtInfo.class).equalTo(AtInfo.GROUP_ID, groupId).findAllSorted(AtInfo.ATLOC, Sort.ASCENDING);
    }

    public void deleteAtInfosByGroup(String groupId) {
        RealmResults<AtInfo> infos = realm.where(AtInfo.class).equalTo(AtInfo.GROUP_ID, groupId).findAll();
        beginTransaction();
        for (AtInfo info : new ArrayList<>(infos)) {
            info.removeFromRealm();
        }
        commitTransaction();
    }
}
