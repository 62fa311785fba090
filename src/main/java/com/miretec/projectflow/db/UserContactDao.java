/*
 * Keeps friend and chat-list rows (UserContact) in Realm, mostly looked up by imUid and in a few
 * methods by phone. The list queries filter on the relation values 2 and 3, leave out type 2 rows
 * and return live RealmResults. Each write first finds its row and only then wraps the setters in
 * RealmRepository's beginTransaction and commitTransaction, so an unknown key opens no
 * transaction. Several columns hold values unlike their names: gender holds a state number, and
 * email, city and signature take a display name, its initials and its pinyin.
 */
package com.miretec.projectflow.db;

import android.text.TextUtils;
import android.util.Log;

import com.miretec.projectflow.chat.dto.Contact;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;
import com.miretec.support.realm.RealmRepository;

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Iterator;
import java.util.List;

public class UserContactDao extends RealmRepository implements FlowMessageStore {

    @Override
    public RealmResults<UserContact> getAllMessages() {
        // Rows with relation 2 or 3, ordered by relation descending, then newest lastChatTime,
        // then pinyin name A to Z; a relation 3 row with an older chat time still comes before any
        // relation 2 row.
        return realm.where(UserContact.class)
                .equalTo("relation", 2).or()
                .equalTo("relation", 3)
                .findAllSorted(new String[]{"relation", "lastChatTime", "pyShowName"}, new Sort[]{
                        Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING});
    }

    @Override
    public RealmResults<UserContact> getUnreadMessages() {
        // Grouping the relation test makes the imUid exclusion apply to both relations, because
        // Realm binds the implicit AND tighter than OR; without the group it would only restrict
        // the relation 3 branch.
        return realm.where(UserContact.class)
                .beginGroup().equalTo("relation", 2).or()
                .equalTo("relation", 3).endGroup().notEqualTo("imUid", "Eva_AI")
                .findAllSorted(new String[]{"relation", "lastChatTime", "pyShowName"}, new Sort[]{
                        Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING});
    }

    @Override
    public RealmResults<UserContact> getSentMessages() {
        // Every row except type 2 and relation -1, sorted only by pinyin name.
        return realm.where(UserContact.class)
                .notEqualTo("type", 2)
                .notEqualTo("relation", -1)
                .findAllSorted("pyShowName");
    }

    @Override
    public RealmResults<UserContact> getPendingMessages() {
        // Reads as (type not 2 and relation 2) or (type not 2 and relation 3); the type test is
        // repeated in each branch because AND binds tighter than OR.
        return realm.where(UserContact.class).notEqualTo("type", 2).equalTo("relation", 2)
                .or().notEqualTo("type", 2).equalTo("relation", 3)
                .findAllSorted("pyShowName");
    }

    @Override
    public void setMessageTime(String imuid, long lastChatTime)
    {
        // An empty imuid is only logged; a closed Realm or an unknown imuid leaves everything
        // unchanged.
        if (TextUtils.isEmpty(imuid)) {
            Logger.error("imuid is null");
        } else if (!realm.isClosed()) {
            UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", imuid).findFirst();
            if (chatContact != null)
            {
                beginTransaction();
                chatContact.setLastChatTime(lastChatTime);
                commitTransaction();
            }
        }
    }

    @Override
    public void addMessages(List<UserContact> increaseList) {
        List<UserContact> ignoreRepeatList = null;
        if (null != increaseList) {
            // ignoreRepeatList is the caller's list itself, so the duplicates removed below are
            // removed from the list the caller passed in.
            ignoreRepeatList = increaseList;
            Iterator iter = ignoreRepeatList.iterator();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            while (iter.hasNext()) {
                UserContact contact = (UserContact) iter.next();
                if (hasMessage(contact.getImUid())) {
                    iter.remove();
                }
            }
            int len = ignoreRepeatList.size();
            // No transaction when the list was empty or every contact was already stored.
            if (0 != len) {
                beginTransaction();
                realm.copyToRealm(ignoreRepeatList);
                commitTransaction();
            }
        }
    }

    @Override
    public void removeMessages(List<UserContact> updateList) {
        if (updateList != null)
        {
            // One transaction covers the whole list: an unknown imUid is inserted as given, a
            // known one has its profile fields overwritten field by field.
            beginTransaction();
            for (int i = 0; i < updateList.size(); i++)
            {
                UserContact updateChatContact = updateList.get(i);
                UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", updateChatContact.getImUid()).findFirst();
                if (chatContact == null) {
                    realm.copyToRealm(updateChatContact);
                } else {
                    chatContact.setNickname(updateChatContact.getNickname());
                    chatContact.setUserName(updateChatContact.getUserName());
                    chatContact.setPhone(updateChatContact.getPhone());
                    chatContact.setGender(updateChatContact.getGender());
                    chatContact.setPicture(updateChatContact.getPicture());
                    chatContact.setSignature(updateChatContact.getSignature());
                    chatContact.setEmail(updateChatContact.getEmail());
                    // City is stored as the initials of the incoming city, not the city text.
                    chatContact.setCity(PinyinHelper.toInitials(updateChatContact.getCity()));
                }
            }
            commitTransaction();
        }
    }

    @Override
    public void addMessage(UserContact contact) {
        if (contact == null || TextUtils.isEmpty(contact.getImUid())) return;
        beginTransaction();
        realm.copyToRealm(contact);
        commitTransaction();
    }

    @Override
    public void removeMessage(UserContact contact) {
        if (contact == null) return;
        beginTransaction();
        // copyToRealmOrUpdate matches on the model's primary key, so this either inserts the
        // contact or overwrites the stored row.
        realm.copyToRealmOrUpdate(contact);
        commitTransaction();
    }

    @Override
    public boolean hasMessage(String imuid) {
        return realm.where(UserContact.class).equalTo("imUid", imuid).count() > 0L;
    }

    @Override
    public boolean isMessageFlagSet(String key) {
        // Reads as (imUid = key and relation 3) or (imUid = key and relation 2).
        return realm.where(UserContact.class).equalTo("imUid", key).equalTo("relation", 3).or().equalTo("imUid", key).equalTo("relation", 2).count() > 0L;
    }

    @Override
    public void setMessageState(String imuid, int relation) {
        if (imuid == null) {
            // A null imuid throws here instead of being skipped as in the other setters.
            throw new NullPointerException("imuid is null");
        }
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", imuid).findFirst();
        if (null != chatContact) {
            beginTransaction();
            // The relation argument is written to the gender column, which getMessageState
            // returns.
            chatContact.setGender(relation);
            commitTransaction();
        }
    }

    @Override
    public void setMessageFlag(String key, boolean flag) {
        if (TextUtils.isEmpty(key)) return;
        // flag true deletes the key's row only if its relation is 3; flag false resets gender to 0
        // only on a relation 2 row; any other row is left as it is.
        if (flag)
        {
            UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", key).equalTo("relation", 3).findFirst();
            if (null != chatContact) {
                beginTransaction();
                chatContact.removeFromRealm();
                commitTransaction();
            }
        }
        else
        {
            UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", key).equalTo("relation", 2).findFirst();
            if (null != chatContact) {
                beginTransaction();
                chatContact.setGender(0);
                commitTransaction();
            }
        }
    }

    @Override
    public RealmResults<UserContact> getMessagesByTypes(String searchKey, int[] relations) {
        RealmQuery<UserContact> tempRealmQuery = realm.where(UserContact.class);
        // A null array adds no relation condition, so every relation matches; for {2, 3} the group
        // becomes (relation 2 or relation 3).
        if (relations != null)
        {
            // OR together all requested relation values in one group
            tempRealmQuery.beginGroup();
            for (int i = 0; i < relations.length; i++) {
                if (i == 0) {
                    tempRealmQuery.equalTo("relation", relations[0]);
                }
                else {
                    tempRealmQuery.or().equalTo("relation", relations[i]);
                }
            }
            tempRealmQuery.endGroup();
        }
        // After the relation group, type 2 is excluded and searchKey must occur in phone, compared
        // case-sensitively by default, or, ignoring case, in pyShowName, shortShowName or
        // showName; results are sorted by pinyin name.
        return tempRealmQuery.notEqualTo("type", 2).beginGroup().contains("phone", searchKey).or().contains("pyShowName", searchKey, Case.INSENSITIVE).or().contains("shortShowName", searchKey, Case.INSENSITIVE).or().contains("showName", searchKey, Case.INSENSITIVE).endGroup().findAllSorted("pyShowName");
    }

    @Override
    public void setMessageContent(String avatar, String imuid) {
        if (TextUtils.isEmpty(imuid)) return;
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", imuid).findFirst();
        if (null != chatContact) {
            beginTransaction();
            // The avatar value is written to the country column.
            chatContact.setCountry(avatar);
            commitTransaction();
        }
    }

    @Override
    public void setMessageLinks(String key, String updateValue, String updateValue1, String updateValue2) {
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", key).findFirst();
        if (null != chatContact)
        {
            beginTransaction();
            // updateValue goes to both remark and email, updateValue1 to signature and
            // updateValue2 to city.
            chatContact.setRemark(updateValue);
            chatContact.setEmail(updateValue);
            chatContact.setSignature(updateValue1);
            chatContact.setCity(updateValue2);
            commitTransaction();
        }
    }

    @Override
    public void updateMessageFields(String selectValue, String updateValue, String updateValue1, String updateValue2) {
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", selectValue).findFirst();
        if (null != chatContact)
        {
            beginTransaction();
            // Same writes as setMessageLinks except that remark is left unchanged.
            chatContact.setEmail(updateValue);
            chatContact.setSignature(updateValue1);
            chatContact.setCity(updateValue2);
            commitTransaction();
        }
    }

    @Override
    public void setMessageExtra(String userName, String city, String imuid) {
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", imuid).findFirst();
        if (null != chatContact)
        {
            beginTransaction();
            if (!TextUtils.isEmpty(userName)) {
                chatContact.setUserName(userName);
                // The three derived name fields are rewritten only when neither nickname nor
                // remark is set: email gets userName, city its initials, signature its pinyin.
                if ((TextUtils.isEmpty(chatContact.getNickname())) && (TextUtils.isEmpty(chatContact.getRemark()))) {
                    chatContact.setEmail(userName);
                    chatContact.setCity(PinyinHelper.toInitials(userName));
                    chatContact.setSignature(PinyinHelper.toPinyin(userName));
                }
            }
            commitTransaction();
        }
    }

    @Override
    public void setMessageSender(String displayName, String imuid) {
        // imuid is compared with the phone column here, not with imUid.
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("phone", imuid).findFirst();
        // Only rows without a remark get a new display name; a row with a remark gets email reset
        // to its own userName when that is not empty.
        if ((null != chatContact) && TextUtils.isEmpty(chatContact.getRemark()))
        {
            beginTransaction();
            // A null displayName throws NullPointerException; when displayName is the same string
            // as imuid, the row's userName supplies the three fields instead.
            if (!displayName.equals(imuid)) {
                chatContact.setEmail(displayName);
                chatContact.setCity(PinyinHelper.toInitials(displayName));
                chatContact.setSignature(PinyinHelper.toPinyin(displayName));
            }
            else
            {
                String defaultName = chatContact.getUserName();
                chatContact.setEmail(defaultName);
                chatContact.setCity(PinyinHelper.toInitials(defaultName));
                chatContact.setSignature(PinyinHelper.toPinyin(defaultName));
            }
            commitTransaction();
        }
        else if (null != chatContact && !TextUtils.isEmpty(chatContact.getUserName()))
        {
            beginTransaction();
            chatContact.setEmail(chatContact.getUserName());
            commitTransaction();
        }
    }

    @Override
    public String getMessageField(String imuid) {
        // The userName of the row whose phone equals imuid, or an empty string rather than null
        // when none matches.
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("phone", imuid).findFirst();
        String userName;
        if (null == chatContact)
            userName = "";
        else {
            beginTransaction();
            userName = chatContact.getUserName();
            commitTransaction();
        }
        return userName;
    }

    @Override
    public UserContact findMessageByKey(String key) {
        if (isEmptyText(key)) return null;
        return (UserContact)realm.where(UserContact.class).equalTo("imUid", key).findFirst();
    }

    @Override
    public int getMessageState(String key) {
        if (TextUtils.isEmpty(key)) {
            // an empty key still goes on to the lookup
        }
        UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("imUid", key).findFirst();
        // Otherwise the gender column, where setMessageState and setMessageFlag store the state.
        if (null == chatContact) {
            return -1;
        }
        return chatContact.getGender();
    }

    @Override
    public void saveContacts(List<Contact> contacts) {
        beginTransaction();
        for (int j = 0; j < contacts.size(); j++)
        {
            Contact oldContact = contacts.get(j);
            // Only the first row with each phone is removed, and only if its relation is not 3;
            // relation 3 rows are kept.
            UserContact chatContact = (UserContact)realm.where(UserContact.class).equalTo("phone", oldContact.getPhone()).notEqualTo("relation", 3).findFirst();
            if (null != chatContact) {
                chatContact.removeFromRealm();
            }
        }
        commitTransaction();
    }

    @Override
    public void setMessageField(String key, String lastMessage)
    {
        if (TextUtils.isEmpty(key)) return;
        UserContact chatMessageDto = (UserContact)realm.where(UserContact.class).equalTo("imUid", key).findFirst();
        // commitTransaction in finally still runs after a setter throws, and that exception is
        // only logged.
        try {
            beginTransaction();
            // A new row starts with level 1, gender -1, the current time and the given text.
            if (null == chatMessageDto) {
                chatMessageDto = new UserContact();
                chatMessageDto.setImUid(key);
                chatMessageDto.setLastChatTime(System.currentTimeMillis());
                chatMessageDto.setLevel(1);
                chatMessageDto.setLastMessage(lastMessage);
                chatMessageDto.setGender(-1);
                realm.copyToRealm(chatMessageDto);
            } else {
                int count = chatMessageDto.getLevel();
                chatMessageDto.setLastChatTime(System.currentTimeMillis());
                // An empty lastMessage keeps the previous text, while the time and level still
                // change; level 4 becomes 5.
                if (!TextUtils.isEmpty(lastMessage)) {
                    chatMessageDto.setLastMessage(lastMessage);
                }
                chatMessageDto.setLevel(++count);
            }
        } catch (Exception e) {
            Log.e("Realm error ", "error", e);
        } finally {
            commitTransaction();
        }
    }

    @Override
    public void updateMessageText(String key, String lastMessage)
    {
        if (isEmptyText(key)) return;
        UserContact chatMessageDto = (UserContact)realm.where(UserContact.class).equalTo("imUid", key).findFirst();
        if (null != chatMessageDto)
        {
            beginTransaction();
            chatMessageDto.setLastMessage(lastMessage);
            // Unlike setMessageField, an empty lastMessage is stored as is and lastChatTime stays
            // unchanged.
            chatMessageDto.setLevel(chatMessageDto.getLevel() + 1);
            commitTransaction();
        }
    }

    @Override
    public void updateMessageTitle(String key, String lastMessage)
    {
        if (isEmptyText(key)) return;
        UserContact chatMessageDto = findMessageByKey(key);
        // An empty lastMessage leaves the picture column as it was.
        if ((null == chatMessageDto) || (TextUtils.isEmpty(lastMessage))) return;
        beginTransaction();
        chatMessageDto.setPicture(lastMessage);
        commitTransaction();
    }

    @Override
    public void deleteMessage(String key)
    {
        UserContact chatMessageDto = findMessageByKey(key);
        if (!isNull(chatMessageDto))
        {
            beginTransaction();
            // The row is kept; only its level is reset to 0.
            chatMessageDto.setLevel(0);
            commitTransaction();
        }
    }

    @Override
    public void updateMessageStatus(String key, String lastMessage)
    {
        UserContact chatMessageDto = findMessageByKey(key);
        if (null != chatMessageDto)
        {
            beginTransaction();
            // The text is stored in extra2.
            chatMessageDto.setExtra2(lastMessage);
            commitTransaction();
        }
    }

    @Override
    public long countMessages()
    {
        // Sums unreadCount over type 0 rows with relation 3 or 2; the group keeps the type test on
        // both relations, and with no match the sum is 0.
        return realm.where(UserContact.class).equalTo("type", 0)
                .beginGroup().equalTo("relation", 3).or().equalTo("relation", 2).endGroup()
                .sum("unreadCount").longValue();
    }
}
