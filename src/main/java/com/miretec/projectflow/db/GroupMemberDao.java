package com.miretec.projectflow.db;

import com.miretec.projectflow.model.GroupMember;
import com.miretec.support.pinyin.PinyinHelper;
import com.miretec.support.realm.RealmRepository;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members in Realm (GroupMember rows: the member uid is in groupId, the group id in
 * remark). A member taken out in the group settings stays as removed until restored or until the
 * group's members are deleted; the lists and counts show the members not removed, in join order.
 */
public class GroupMemberDao extends RealmRepository {

    private RealmQuery<GroupMember> active(String groupId) {
        return realm.where(GroupMember.class).equalTo("remark", groupId).equalTo("removed", false);
    }

    public void saveMembers(List<GroupMember> members) {
        if (members == null || members.isEmpty()) return;
        beginTransaction();
        realm.copyToRealmOrUpdate(members);
        commitTransaction();
    }

    public GroupMember getMember(String uid, String groupId) {
        if (isEmptyText(uid) || isEmptyText(groupId)) return null;
        return realm.where(GroupMember.class).equalTo("remark", groupId).equalTo("groupId", uid).findFirst();
    }

    public boolean isMember(String groupId, String uid) {
        return active(groupId).equalTo("groupId", uid).count() > 0L;
    }

    public RealmResults<GroupMember> getGroupMembers(String groupId) {
        return active(groupId).findAllSorted("joinTime", Sort.ASCENDING);
    }

    /** The members other than uid. */
    public RealmResults<GroupMember> getGroupMembersByUser(String groupId, String uid) {
        RealmQuery<GroupMember> query = active(groupId);
        if (uid != null) query.notEqualTo("groupId", uid);
        return query.findAllSorted("joinTime", Sort.ASCENDING);
    }

    /** The members who may become the owner: all but the owner. */
    public RealmResults<GroupMember> getOwners(String groupId) {
        return active(groupId).equalTo("owner", false).findAllSorted("joinTime", Sort.ASCENDING);
    }

    /** The first members by join time, as many as a group avatar shows. */
    public List<GroupMember> getGroupMembersLimited(String groupId, int limit) {
        RealmResults<GroupMember> all = getGroupMembers(groupId);
        return new ArrayList<>(all.subList(0, Math.min(limit, all.size())));
    }

    public long countActiveMembers(String groupId) {
        return active(groupId).count();
    }

    public long countAllMembers(String groupId) {
        return realm.where(GroupMember.class).equalTo("remark", groupId).count();
    }

    public void remove(String uid, String groupId) {
        setRemoved(groupId, uid, true);
    }

    public void remove(List<String> uids, String groupId) {
        for (String uid : uids) {
            setRemoved(groupId, uid, true);
        }
    }

    public void restoreMembers(List<String> uids, String groupId) {
        for (String uid : uids) {
            setRemoved(groupId, uid, false);
        }
    }

    private void setRemoved(String groupId, String uid, boolean removed) {
        GroupMember member = getMember(uid, groupId);
        if (member == null) return;
        beginTransaction();
        member.setRemoved(removed);
        commitTransaction();
    }

    public void removeGroupMembers(String groupId) {
        RealmResults<GroupMember> members = realm.where(GroupMember.class).equalTo("remark", groupId).findAll();
        beginTransaction();
        for (GroupMember member : new ArrayList<>(members)) {
            member.removeFromRealm();
        }
        commitTransaction();
    }

    public void transferOwnership(String groupId, String oldOwnerUid, String newOwnerUid) {
        GroupMember oldOwner = getMember(oldOwnerUid, groupId);
        GroupMember newOwner = getMember(newOwnerUid, groupId);
        beginTransaction();
        if (oldOwner != null) oldOwner.setOwner(false);
        if (newOwner != null) newOwner.setOwner(true);
        commitTransaction();
    }

    public void updateNickname(GroupMember member, String nickname) {
        if (member == null) return;
        beginTransaction();
        member.setNicknameInGroup(nickname);
        member.setPinyinnameInGroup(PinyinHelper.toPinyin(nickname));
        member.setShortnameInGroup(PinyinHelper.toInitials(nickname));
        commitTransaction();
    }

    /** The local avatar file of a member in one group. */
    public void updateNoteByIds(String uid, String groupId, String path) {
        GroupMember member = getMember(uid, groupId);
        if (member == null) return;
        beginTransaction();
        member.setNote(path);
        commitTransaction();
    }

    /** A user's new avatar key, in every group. */
    public void updateAliasByUser(String uid, String pic) {
        if (isEmptyText(uid)) return;
        RealmResults<GroupMember> members = realm.where(GroupMember.class).equalTo("groupId", uid).findAll();
        beginTransaction();
        for (GroupMember member : new ArrayList<>(members)) {
            member.setAlias(pic);
        }
        commitTransaction();
    }
}
