package com.miretec.projectflow.db;

import com.miretec.projectflow.chat.dto.Contact;
import com.miretec.projectflow.model.FileInfo;
import com.miretec.support.realm.RealmRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone book as last synced to the server (FileInfo rows: name, phone MD5, phone), which the
 * next sync compares the device's contacts with.
 */
public class ContactDao extends RealmRepository {

    public List<Contact> getAllContacts() {
        List<Contact> contacts = new ArrayList<>();
        for (FileInfo info : realm.where(FileInfo.class).findAll()) {
            contacts.add(new Contact(info));
        }
        return contacts;
    }

    public void storeContacts(List<Contact> contacts) {
        beginTransaction();
        for (Contact contact : contacts) {
            FileInfo info = new FileInfo();
            info.setFileName(contact.getContactName());
            info.setMd5(contact.getPhoneMD5());
            info.setLocalPath(contact.getPhone());
            realm.copyToRealm(info);
        }
        commitTransaction();
    }

    public void deleteContacts(List<Contact> contacts) {
        beginTransaction();
        for (Contact contact : contacts) {
            FileInfo info = realm.where(FileInfo.class).equalTo("localPath", contact.getPhone()).findFirst();
            if (info != null) {
                info.removeFromRealm();
            }
        }
        commitTransaction();
    }

    /** The phone-book name of a phone number, or null. */
    public String findContactNameByPhone(String phone) {
        if (isEmptyText(phone)) return null;
        FileInfo info = realm.where(FileInfo.class).equalTo("localPath", phone).findFirst();
        return info == null ? null : info.getFileName();
    }
}
