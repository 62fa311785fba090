/*
 * Reads mobile numbers from the phone book, compares them with the contacts stored by ContactDao,
 * and builds a JSON payload of new contacts ("add", or "md5s" on a first sync) and vanished ones
 * ("del"). The static pendingMd5s list is shared state: collectContactPhones and syncContacts
 * clear it, syncContacts fills it with the MD5s of newly seen numbers, and buildContactHashJson
 * reads it afterwards, so the hash request must be built after syncContacts and before the next
 * sync. requestContactPermission starts the chain: it asks for READ_CONTACTS and passes the result
 * to ContactsSyncAction, which calls syncContacts and then buildContactHashJson.
 */
package com.miretec.projectflow.utils;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.dto.Contact;
import com.miretec.projectflow.db.ContactDao;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.socket.eventbus.LoadAllFriendEvent;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.ActivityStack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 获取手机通讯录中的所有联系人电话号码
 */
public class ContactUtils {

    /**
     * MD5s of the numbers added by the latest sync. It is static and mutable, and every new sync
     * clears it, so read it right after syncContacts.
     */
    public static List<String> pendingMd5s = new ArrayList<String>();


    /**
     * Returns mobile numbers from the phone book, excluding myPhone, which must be non-null. The
     * list is empty without READ_CONTACTS or when the query yields no cursor, and null when reading
     * a row fails partway. Duplicates collapse
     * as far as Contact equality allows. The order is the HashSet's, not sort_key.
     */
    public static ArrayList<Contact> collectContactPhones(Context context, String myPhone) {

        // Reset so that hashes left from an earlier sync are not sent again.
        if (pendingMd5s.size() > 0) {
            pendingMd5s.clear();
        }
        String[] PHONES_PROJECTION = new String[]{CommonDataKinds.Phone.NUMBER,
                CommonDataKinds.Phone.DISPLAY_NAME};

        // A return value of 0 is PackageManager.PERMISSION_GRANTED. Without the permission the
        // caller gets an empty list, not null, so syncContacts treats this the same as an empty
        // phone book.
        if (context.checkCallingOrSelfPermission(
                Manifest.permission.READ_CONTACTS) != 0) {

            return new ArrayList<>();
        }

        // The rows come back sorted by sort_key, but the HashSet below does not keep that order.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key");

        if (cursor == null) {
            return new ArrayList<>();
        }

        Set<Contact> contactSet2 = new HashSet<>();
        try {
            while (cursor.moveToNext()) {

                String phoneNumber = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {

                    // Spaces are removed before any checks. A number made only of spaces becomes
                    // empty and is skipped.
                    phoneNumber = phoneNumber.replace(" ", "");

                    if (TextUtils.isEmpty(phoneNumber)){
                        continue;
                    }

                    // Only the literal "+86" prefix is stripped. For example, "+86 138 0000 0000"
                    // becomes "13800000000", while a "0086" prefix stays in place.
                    if (phoneNumber.startsWith("+86")){
                        phoneNumber = phoneNumber.substring(3);
                    }

                    // The comparison runs on the normalized number, so myPhone must be stored in
                    // the same space-free, prefix-free form to be excluded.
                    if (myPhone.equals(phoneNumber)||!UiUtils.isValidPhoneNumber(phoneNumber)){
                        continue;
                    }

                    String contactName = cursor
                            .getString(cursor
                                    .getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
                    // A null display name becomes empty, so the later replaceAll and equals calls
                    // on the name never see null.
                    if (contactName == null) {
                        contactName = "";
                    }
                    Contact contact = new Contact();
                    contact.setContactName(contactName);
                    contact.setPhone(phoneNumber);
                    // The hash is taken from the normalized number, so the same phone entered with
                    // or without spaces or +86 gives the same MD5.
                    String md5 = Md5Utils.md5(phoneNumber);
                    contact.setPhoneMD5(md5);
                    // The set drops any contact that Contact.equals treats as equal to one already
                    // added.
                    contactSet2.add(contact);
                }
            }
        } catch (Exception ex) {
            // A failure mid-read yields null rather than a partial list. The cursor is closed either
            // way.
            ex.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The result is copied into an ArrayList because syncContacts removes entries from it
        // through an Iterator.
        ArrayList<Contact> contactSet = new ArrayList<Contact>(contactSet2);

        return contactSet;
    }

    /**
     * Returns {"md5s": [...]} from pendingMd5s, or an empty object when nothing was added, which
     * ContactsSyncAction takes as nothing to send.
     */
    public static JSONObject buildContactHashJson() {

        JSONObject hashInfo = new JSONObject();
        try {

            if (pendingMd5s.size() > 0) {
                hashInfo.put("md5s", new JSONArray(pendingMd5s));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashInfo;
    }

    /**
     * 同步通讯录
     */
    public static JSONObject syncContacts(Context context, boolean includeEmpty) {
        // Returns null when the own phone number is missing or the phone book read fails.
        // Otherwise it returns a JSON object whose keys depend on which of three cases applies
        // below.
        if (pendingMd5s.size() > 0) {
            pendingMd5s.clear();
        }

        EventBus bus = EventBus.getDefault();
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        // The own number is needed to keep it out of the collected list, so the sync stops without
        // it.
        String myPhone = FlowPrefs.getInstance().getString("phone");
        if (TextUtils.isEmpty(myPhone)) {
            Logger.error("myPhone is null");
            return null;
        }
        JSONObject syncJson = new JSONObject();
        ArrayList<Contact> localListc = collectContactPhones(context, myPhone);
        // A null list means the cursor read failed. It is passed on as null, and
        // ContactsSyncAction then skips the upload.
        if (localListc == null) {
            return null;
        }
        Logger.error("size-----" + localListc.size());
        ContactDao localContactStore = new ContactDao();
        FlowMessageStore imContactStore = new UserContactDao();

        // This snapshot is changed by the diff below, so that after matching it holds only stored
        // contacts that are no longer in the phone book.
        List<Contact> imContactList = localContactStore.getAllContacts();

        // Case 1, the phone book is empty: every stored contact goes under "del". If nothing is
        // stored either, includeEmpty decides whether an empty "md5s" array is sent or an empty
        // object is returned.
        if (localListc.size() == 0) {
            if (imContactList.size() != 0) {

                try {
                    JSONArray deleteArray = new JSONArray(gson.toJson(imContactList));
                    syncJson.put("del", deleteArray);
                    localContactStore.deleteContacts(imContactList);
                    imContactStore.saveContacts(imContactList);
                    // 发布更新EVENTTUS
                    bus.post(new LoadAllFriendEvent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (includeEmpty) {
                    try {
                        syncJson.put("md5s", new JSONArray());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both stores are closed on every return path of this method.
            localContactStore.close();
            imContactStore.close();

            return syncJson;
        }

        // Case 2, first sync: all phone contacts are stored and their hashes recorded. The stored
        // rows are then sent under "md5s" instead of "add".
        if (imContactList.size() == 0) {
            localContactStore.storeContacts(localListc);

            for (Contact contact : localListc) {
                pendingMd5s.add(contact.getPhoneMD5());
            }

            try {
                List<Contact> contacts = localContactStore.getAllContacts();
                String add = gson.toJson(contacts);
                return syncJson.put("md5s", new JSONArray(add));
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                localContactStore.close();
                imContactStore.close();
            }
            // These lines are reached only when building the JSON throws, after the finally block
            // has already run.
            localContactStore.close();
            imContactStore.close();
            return syncJson;
        }

        // Case 3, diff: a contact that is in both lists is removed from both. For example, phone
        // {A,B} and stored {B,C} leave local {A} to add and stored {C} to delete. Matching relies
        // on Contact.equals through contains and indexOf.
        Iterator<Contact> iterator = localListc.iterator();

        while (iterator.hasNext()) {

            Contact localContact = iterator.next();
            if (imContactList.contains(localContact)) {
                String localName = localContact.getContactName();
                String imName = imContactList.get(imContactList.indexOf(localContact)).getContactName();
                // When a matched contact was renamed in the phone book, the new name, with spaces
                // removed, is written through setMessageSender for that phone.
                if (!imName.equals(localName)) {
                    imContactStore.setMessageSender(localName.replaceAll(" ", ""), localContact.getPhone());
                }
                iterator.remove();
                imContactList.remove(localContact);
            }
        }

        if (localListc.size() > 0) {
            for (Contact contact : localListc) {
                pendingMd5s.add(contact.getPhoneMD5());
            }

            for (Contact contact : localListc) {

                String localPhone = contact.getPhone();
                String localName = contact.getContactName();
                // 手机联系人没有数据,和电话号码一样同步.
                if (localName.replaceAll(" ", "").equals(localPhone)) {
                    String imName = imContactStore.getMessageField(localPhone);
                    contact.setContactName(imName);
                }

            }

            // New contacts are stored before the "add" array is built from the same list.
            localContactStore.storeContacts(localListc);
            try {
                JSONArray addArrays = new JSONArray(gson.toJson(localListc));
                syncJson.put("add", addArrays);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Leftover stored contacts were deleted from the phone book. They are removed from
        // ContactDao, passed to saveContacts, and a LoadAllFriendEvent is posted so that
        // subscribers reload.
        if (imContactList.size() > 0) {
            localContactStore.deleteContacts(imContactList);
            imContactStore.saveContacts(imContactList);
            try {
                JSONArray deleteArrays = new JSONArray(gson.toJson(imContactList));
                syncJson.put("del", deleteArrays);
                // 发布更新EVENTTUS
                bus.post(new LoadAllFriendEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        localContactStore.close();
        imContactStore.close();

        return syncJson;
    }

    /**
     * The PermissionManager is bound to the top activity of ActivityStack. A single dummy item
     * carries the request through compose, and observeOn moves the database and sync work in
     * ContactsSyncAction onto a computation thread.
     */
    public static void requestContactPermission(final Context context) {
        PermissionRequest permissionRequest = new PermissionRequest(Manifest.permission.READ_CONTACTS, 0,
                "授权失败,应用将无法访问手机通讯录", "需要访问手机通讯录时,如若该权限未被授权将无法读取手机通讯录.",
                "权限已被您关闭,请手动打开,否则无法读取手机通讯录");
        PermissionManager manager = PermissionManager.getInstance(ActivityStack.top());
        Observable.just(new Object())
                .compose(manager.requestPermissions(permissionRequest))
                .observeOn(Schedulers.computation())
                .subscribe(new ContactsSyncAction(context), new ErrorLogAction(),
                        new CompleteLogAction());
    }
}
