/*
 * A phone contact holding a name, a phone-number MD5 and the phone itself; equality and hash use
 * the phone alone.
 */
package com.miretec.projectflow.chat.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miretec.projectflow.model.FileInfo;

import java.io.Serializable;

public class Contact implements Serializable {
    @SerializedName("name")
    @Expose
    private String contactName;
    @SerializedName("md5")
    @Expose
    private String phoneMD5;
    private String phone;

    public Contact() {}

    /**
     * Fills the three fields from a FileInfo: the file name becomes contactName, md5 becomes
     * phoneMD5, and the local path becomes phone.
     */
    public Contact(FileInfo fileInfo) {
        this.contactName = fileInfo.getFileName();
        this.phoneMD5 = fileInfo.getMd5();
        this.phone = fileInfo.getLocalPath();
    }

    @Override
    public boolean equals(Object o) {
        // Two contacts with the same phone are equal whatever their names. A contact with a null
        // phone equals nothing, itself included, and hashes to 0.
        if (o instanceof Contact) {
            if (getPhone() == null) {
                return false;
            } else {
                return getPhone().equals(((Contact) o).getPhone());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return phone != null ? phone.hashCode() : 0;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneMD5() {
        return phoneMD5;
    }

    public void setPhoneMD5(String phoneMD5) {
        this.phoneMD5 = phoneMD5;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
