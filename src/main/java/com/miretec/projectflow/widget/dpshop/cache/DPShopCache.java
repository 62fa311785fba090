/*
 * Stores DPShopItem records in Realm keyed by mid, using the realm and transactions from
 * RealmRepository. Each method looks records up by the mid field and uses the first match.
 */
package com.miretec.projectflow.widget.dpshop.cache;

import com.miretec.projectflow.widget.dpshop.domain.DPShopItem;
import com.miretec.support.realm.RealmRepository;

public class DPShopCache extends RealmRepository {

    public boolean containsMid(String mid) {
        return mid != null && realm.where(DPShopItem.class).equalTo("mid", mid).findFirst() != null;
    }

    public void saveIfAbsent(DPShopItem item) {
        // A null item or null mid is skipped, and a mid already stored leaves the existing record
        // as it is; the lookup runs before the transaction opens.
        if (item != null && item.getMid() != null && realm.where(DPShopItem.class).equalTo("mid", item.getMid()).findFirst() == null) {
            beginTransaction();
            realm.copyToRealm(item);
            commitTransaction();
        }
    }

    public DPShopItem findByMid(String mid) {
        return mid == null ? null : realm.where(DPShopItem.class).equalTo("mid", mid).findFirst();
    }

}
