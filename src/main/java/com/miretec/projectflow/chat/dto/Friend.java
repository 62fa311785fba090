/*
 * A contact as shown in the friend list, built from a stored UserContact or from constructor
 * arguments. setShowNameAndContactName writes a display name, its pinyin and its initials into the
 * UserContact's email, signature and city fields. Friend(UserContact) reads those back as
 * showName, pyShowName and shortShowName. Friends are equal by imUid and sort by pyShowName, and
 * getFriendList turns a Realm result into a list of them.
 */
package com.miretec.projectflow.chat.dto;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.pinyin.PinyinHelper;

import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Friend implements Serializable, Comparable<Friend> {
    public long lastChatTime;
    public String remark;
    public String phone;

    public String pic;

    @SerializedName("im_uid")
    public String imUid;
    @SerializedName("user_name")
    public String username;                 //用户name
    public String contactName;

    /**
     * Hold the display name, its pinyin and its initials, as written by setShowNameAndContactName.
     */
    public String showName;
    public String pyShowName;
    public String shortShowName;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLocalAvatar() {
        return localAvatar;
    }

    public void setLocalAvatar(String localAvatar) {
        this.localAvatar = localAvatar;
    }

    /**
     * Read from the UserContact's country field in Friend(UserContact).
     */
    public String localAvatar;
    /**
     * Read from the UserContact's gender field in Friend(UserContact).
     */
    public int relation;

    public Bitmap getAvatarBitmap() {
        return avatarBitmap;
    }

    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
    }

    public Bitmap avatarBitmap;

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public long getLastChatTime() {
        return lastChatTime;
    }

    public void setLastChatTime(long lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImUid() {
        return imUid;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }


    public Friend() {
    }


    public Friend(String contactName, String remark, int relation, long lastChatTime) {
        this.contactName = contactName;
        this.remark = remark;
        this.relation = relation;
        this.lastChatTime = lastChatTime;
    }

    public Friend(String contactName, int relation, String remark, String phone, long lastChatTime) {
        this.contactName = contactName;
        this.relation = relation;
        this.remark = remark;
        this.phone = phone;
        this.lastChatTime = lastChatTime;
    }

    /**
     * A null userContact leaves every field at its default. Otherwise email, signature, country,
     * gender and city are read as showName, pyShowName, localAvatar, relation and shortShowName.
     */
    public Friend(UserContact userContact) {
        if (userContact == null) return;

        this.lastChatTime = userContact.getLastChatTime();
        this.contactName = userContact.getNickname();
        this.remark = userContact.getRemark();
        this.phone = userContact.getPhone();
        this.pic = userContact.getPicture();
        this.imUid = userContact.getImUid();
        this.username = userContact.getUserName();
        this.showName = userContact.getEmail();
        this.pyShowName = userContact.getSignature();
        this.localAvatar = userContact.getCountry();
        this.relation = userContact.getGender();
        this.shortShowName = userContact.getCity();
    }

    public String getShortShowName() {
        return shortShowName;
    }

    public void setShortShowName(String shortShowName) {
        this.shortShowName = shortShowName;
    }

    /**
     * Returns a new mutable list, empty for a null or empty result, otherwise holding one Friend
     * per contact in result order.
     */
    public static List<Friend> getFriendList(RealmResults<UserContact> userContacts){
        List<Friend> friends = new ArrayList<Friend>();
        if(userContacts == null || userContacts.size()==0){
            return friends;
        }

        for(UserContact userContact:userContacts){
            friends.add(new Friend(userContact));
        }
        return friends;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Friend friend = (Friend) o;

        // equals and hashCode both dereference imUid, so it must be set before a Friend is
        // compared or put in a hash collection; other fields do not affect equality.
        return imUid.equals(friend.imUid);
    }

    @Override
    public int hashCode() {
        return imUid.hashCode();
    }

    @Override
    public int compareTo(Friend another) {
        // Ordering uses pyShowName alone, compared as plain strings, so it must be non-null on
        // both sides.
        return getPyShowName().compareTo(another.getPyShowName());
    }

    public String getPyShowName() {
        return pyShowName;
    }

    public void setPyShowName(String pyShowName) {
        this.pyShowName = pyShowName;
    }

    public String getShowName() {
        return showName;
    }



    @Override
    public String toString() {
        return "Friend{" +
                "lastChatTime=" + lastChatTime +
                ", contactName='" + contactName + '\'' +
                ", remark='" + remark + '\'' +
                ", phone='" + phone + '\'' +
                ", pyShowName='" + pyShowName + '\'' +
                ", pic='" + pic + '\'' +
                ", imUid='" + imUid + '\'' +
                ", username='" + username + '\'' +
                ", showName='" + showName + '\'' +
                ", shortShowName='" + shortShowName + '\'' +
                ", localAvatar='" + localAvatar + '\'' +
                ", relation=" + relation +
                ", avatarBitmap=" + avatarBitmap +
                '}';
    }

    /**
     * 自动设置contact信息
     */
    public static void setShowNameAndContactName(UserContact contact, String defaultPyShowName){
        // A non-empty remark wins and becomes the display name, with its pinyin stored too.
        // Failing that, a non-empty defaultPyShowName becomes the display name and also the
        // remark, so later calls take the first branch. For example, an empty remark with default
        // "Ann" sets both email and remark to "Ann". With neither, the user name is used and the
        // remark is left as it was.
        if (!TextUtils.isEmpty(contact.getRemark())) {
            contact.setEmail(contact.getRemark());
            contact.setSignature(PinyinHelper.toPinyin(contact.getRemark()));
        } else if (!TextUtils.isEmpty(defaultPyShowName)) {
            contact.setEmail(defaultPyShowName);
            contact.setSignature(PinyinHelper.toPinyin(defaultPyShowName));
            contact.setRemark(defaultPyShowName);
        } else {
            contact.setEmail(contact.getUserName());
            contact.setSignature(PinyinHelper.toPinyin(contact.getUserName()));
        }
        // Initials come from whichever display name was just chosen; they are stored in city and
        // read back as shortShowName.
        contact.setCity(PinyinHelper.toInitials(contact.getEmail()));
    }

}
