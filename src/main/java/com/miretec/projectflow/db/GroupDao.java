/*
 * Reads and writes ChatSession records in the Realm store held by RealmRepository, filtering
 * mostly on the removed flag, a numeric type code and the groupId field. Queries return live
 * RealmResults sorted by lastChatTime or groupPinyinName, or a count or sum. Each write first
 * finds a session by groupId and checks that it is non-null and usually valid. It then makes its
 * setter calls between beginTransaction and commitTransaction; Realm rejects changes to managed
 * objects outside a write transaction, so that pair must surround every mutation. Several updates
 * find the session through findGroup, so an id that isNull rejects leads to no change.
 */
package com.miretec.projectflow.db;

import com.miretec.projectflow.model.ChatSession;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;
import com.miretec.support.realm.RealmRepository;

import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class GroupDao extends RealmRepository {
    public void saveGroup(ChatSession group) {
        // The title goes to isGroupExists, which matches it against groupId among type-0,
        // non-removed records; when such a record exists, the save is skipped rather than merged.
        if (isNull(group.getTitle()) || isGroupExists(group.getTitle())) {
            return;
        }

        beginTransaction();
        realm.copyToRealmOrUpdate(group);
        commitTransaction();
    }

    public void saveGroups(List<ChatSession> groups) {
        // Null or empty lists return before a transaction is opened.
        if (groups == null || groups.size() == 0) {
            return;
        }

        beginTransaction();
        realm.copyToRealmOrUpdate(groups);
        commitTransaction();
    }

    public long countActiveGroups() {
        // Counts non-removed sessions of any type except 2, the same filter that
        // findGroupsByPinyin sorts.
        return realm.where(ChatSession.class)
                .notEqualTo("type", 2)
                .equalTo("removed", false).count();
    }

    public ChatSession findGroup(String groupUUID) {
        // Returns null for an id rejected by isNull; otherwise the first match, or null when
        // nothing matches.
        if (isNull(groupUUID)) return null;
        return realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .findFirst();
    }

    public RealmResults<ChatSession> findAllGroups() {
        // Logs the total number of stored sessions, removed ones included, before the filtered
        // query runs.
        Logger.warn("zxc", "size----" + realm.where(ChatSession.class).findAll().size());
        // Non-removed sessions of type 0 or 2, newest lastChatTime first.
        return realm.where(ChatSession.class)
                .equalTo("removed", false).beginGroup()
                .equalTo("type", 0).or()
                .equalTo("type", 2).endGroup()
                .findAllSorted("lastChatTime", Sort.DESCENDING);
    }

    public RealmResults<ChatSession> findGroupsByPinyin() {
        return realm.where(ChatSession.class)
                .notEqualTo("type", 2)
                .equalTo("removed", false)
                .findAllSorted("groupPinyinName");
    }

    public RealmResults<ChatSession> findRecentGroups() {
        // Like findAllGroups, but the grouped condition also carries a groupId inequality against
        // Eva_AI.
        return realm.where(ChatSession.class)
                .equalTo("removed", false).beginGroup()
                .equalTo("type", 0).or()
                .equalTo("type", 2)
                .notEqualTo("groupId", "Eva_AI").endGroup()
                .findAllSorted("lastChatTime", Sort.DESCENDING);
    }

    public boolean isGroupExists(String groupUUID) {
        // Only type-0, non-removed records count, so a removed or type-2 session with this id
        // gives false.
        return realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .equalTo("type", 0)
                .equalTo("removed", false)
                .count() > 0L;
    }

    public void updateGroupLastChatTime(String groupUUID, long lastChatTime) {
        // Returns early once the Realm is closed, because querying a closed instance throws.
        if (realm.isClosed()) return;

        ChatSession group = realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .findFirst();
        if (group != null && group.isValid()) {
            beginTransaction();
            // The time is written through setCreateTime; the copyToRealmOrUpdate call that follows
            // writes the managed object back in the same transaction.
            group.setCreateTime(lastChatTime);
            realm.copyToRealmOrUpdate(group);
            commitTransaction();
        }
    }

    public void updateGroupName(String groupUUID, String groupName) {
        ChatSession group = realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .findFirst();
        if (group != null && group.isValid()) {
            beginTransaction();
            // The name is stored as given through setDraft, as full pinyin through setNote and as
            // initials through setSummary, so each rename refreshes all three.
            group.setDraft(groupName);
            group.setNote(PinyinHelper.toPinyin(groupName));
            group.setSummary(PinyinHelper.toInitials(groupName));
            realm.copyToRealmOrUpdate(group);
            commitTransaction();
        }
    }

    public void setMuted(boolean muted, String groupUUID) {
        ChatSession group = findGroup(groupUUID);
        if (group != null && group.isValid()) {
            beginTransaction();
            // The muted flag is written through setPinned.
            group.setPinned(muted);
            commitTransaction();
        }
    }

    public void setUnreadCount(int count, String groupUUID) {
        ChatSession group = findGroup(groupUUID);
        if (group != null && group.isValid()) {
            beginTransaction();
            // The count replaces the stored value outright through setPriority, while
            // decreaseUnread subtracts from it.
            group.setPriority(count);
            commitTransaction();
        }
    }

    public void decreaseUnread(int size, String groupUUID) {
        if (isEmptyText(groupUUID)) return;
        ChatSession group = findGroup(groupUUID);

        if (group != null && group.isValid()) {
            beginTransaction();
            // No lower bound is applied: a stored 3 minus a size of 5 leaves -2.
            group.setPriority(group.getPriority() - size);
            commitTransaction();
        }
    }

    public void dismissGroup(String groupUUID) {
        ChatSession group = realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .findFirst();
        if (group != null && group.isValid()) {
            beginTransaction();
            // The record is flagged through setArchived rather than deleted; a missing id is only
            // logged.
            group.setArchived(true);
            commitTransaction();
        } else {
            Logger.warn("group not exist groupId:" + groupUUID);
        }
    }

    public RealmResults<ChatSession> searchGroups(String searchKeyword) {
        // A null keyword returns null, not an empty result, so callers must check for it.
        if (isNull(searchKeyword)) return null;
        // Matches a case-insensitive substring of the name, pinyin or short-name field among
        // non-removed sessions whose type is not 2.
        return realm.where(ChatSession.class)
                .equalTo("removed", false)
                .notEqualTo("type", 2).beginGroup()
                .contains("groupName", searchKeyword, Case.INSENSITIVE).or()
                .contains("groupPinyinName", searchKeyword, Case.INSENSITIVE).or()
                .contains("groupShortName", searchKeyword, Case.INSENSITIVE).endGroup()
                .findAll();
    }

    public void setGroupNotice(String summary, String groupUUID) {
        ChatSession group = realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .findFirst();
        if (group != null && group.isValid()) {
            beginTransaction();
            // setGroupNotice and setDisplayName both write through setIcon, so each one overwrites
            // the value the other set.
            group.setIcon(summary);
            commitTransaction();
        }
    }

    public void setDisplayName(ChatSession group, String groupDisplayName) {
        if (group != null && group.isValid()) {
            beginTransaction();
            group.setIcon(groupDisplayName);
            commitTransaction();
        }
    }

    public void incrementUnread(String groupUUID, String message) {
        if (isEmptyText(groupUUID)) return;
        ChatSession group = realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .findFirst();

        if (group != null && group.isValid()) {
            beginTransaction();
            // Stores the message through setExtra1 and raises the getStatus counter by one, so 4
            // becomes 5.
            group.setExtra1(message);
            group.setStatus(group.getStatus() + 1);
            commitTransaction();
        }
    }

    public void recordGroupMessage(String groupUUID, String message, boolean doNotNeedNotify) {
        if (isEmptyText(groupUUID)) return;
        ChatSession group = realm.where(ChatSession.class)
                .equalTo("groupId", groupUUID)
                .findFirst();
        // The transaction opens before the branch, so the update path and the insert path share
        // one commit.
        beginTransaction();
        if (group != null && group.isValid()) {
            int size = group.getStatus();
            // When doNotNeedNotify is true the counter is left alone, but the message and time are
            // still refreshed.
            if (!doNotNeedNotify) {
                ++size;
                group.setStatus(size);
            }
            // On this path an empty message keeps the previous one; the insert path below stores
            // it whatever its value.
            if (!isEmptyText(message)) {
                group.setExtra1(message);
            }
            group.setCreateTime(System.currentTimeMillis());
        } else {
            // With no match, a new session is built with the id as its title, a counter of 0 or 1
            // set by the notify flag, and setUnreadCount(-1), then copied into the Realm.
            group = new ChatSession();
            group.setTitle(groupUUID);
            if (doNotNeedNotify) {
                group.setStatus(0);
            } else {
                group.setStatus(1);
            }
            group.setCreateTime(System.currentTimeMillis());
            group.setExtra1(message);
            group.setUnreadCount(-1);
            realm.copyToRealm(group);
        }
        commitTransaction();
    }

    public void clearGroupUnread(String groupUUID) {
        ChatSession group = findGroup(groupUUID);
        if (null != group) {
            beginTransaction();
            // Resets the getStatus counter that incrementUnread and recordGroupMessage raise.
            group.setStatus(0);
            commitTransaction();
        }
    }

    public void setGroupLastMessage(String groupUUID, String message) {
        ChatSession project = findGroup(groupUUID);
        if (project != null && project.isValid()) {
            beginTransaction();
            // Writes through setExtra2, which is separate from the setExtra1 value that
            // recordGroupMessage sets.
            project.setExtra2(message);
            commitTransaction();
        }
    }

    public void setGroupSummary(String groupUUID, String summary) {
        if (isEmptyText(groupUUID)) return;
        ChatSession group = findGroup(groupUUID);
        if (group != null && group.isValid()) {
            beginTransaction();
            // The summary is stored through setLastMessage.
            group.setLastMessage(summary);
            commitTransaction();
        }
    }

    public void upsertGroup(ChatSession newGroup) {
        if (isNull(newGroup) || isEmptyText(newGroup.getTitle())) {
            return;
        }

        // The incoming title is used as the groupId lookup key.
        ChatSession existing = findGroup(newGroup.getTitle());
        beginTransaction();
        // An existing record keeps every field except these six, so values such as its getStatus
        // counter survive the refresh.
        if (existing != null && existing.isValid()) {
            existing.setLastMessage(newGroup.getLastMessage());
            existing.setPriority(newGroup.getPriority());
            existing.setDraft(newGroup.getDraft());
            existing.setNote(newGroup.getNote());
            existing.setSummary(newGroup.getSummary());
            existing.setPinned(newGroup.isPinned());
        } else {
            // With no valid match, the unmanaged object is inserted or merged by primary key.
            realm.copyToRealmOrUpdate(newGroup);
        }
        commitTransaction();
    }

    public long getTotalUnread() {
        // Sums unreadCount over non-removed, type-0 sessions that are not muted; any positive
        // total is returned directly.
        final long unmutedUnread = realm.where(ChatSession.class)
                .equalTo("muted", false)
                .equalTo("removed", false)
                .equalTo("type", 0)
                .sum("unreadCount").longValue();
        if (unmutedUnread > 0L) return unmutedUnread;
        // -1 signals that only muted groups have unread messages
        final long mutedUnread = realm.where(ChatSession.class)
                .equalTo("muted", true)
                .equalTo("removed", false)
                .equalTo("type", 0)
                .sum("unreadCount").longValue();
        // Reached only when the unmuted sum is 0 or less: an unmuted sum of 0 and a muted sum of 3
        // gives -1, and both sums at 0 give 0.
        return mutedUnread > 0L ? -1L : 0L;
    }
}
