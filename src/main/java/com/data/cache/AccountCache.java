/*
 * Singleton cache of player beans stored as "{user}:<uid>" hashes in group1_db0. Static methods
 * forward to the shared instance, looking players up by id or by a full key string.
 */
package com.data.cache;

import com.data.bean.AccountBean;
import com.data.bean.BaseBean;

/**
 * AccountCache
 */
public class AccountCache extends BaseCache {

    static AccountCache inst = new AccountCache();

    protected AccountCache() {
        // Without a fillSize the id is appended unpadded, for example uid 42 gives "{user}:42".
        super("{user}:", "group1_db0");
    }

    public static AccountBean getAccount(int id) {
        return inst.getBean(id);
    }

    /**
     * The string is used as the whole Redis key, so it must already carry the "{user}:" prefix.
     */
    public static AccountBean getAccount(String session) {
        return inst.getBean(session);
    }

    @Override
    protected BaseBean newBean() {
        return new AccountBean();
    }

    public static void clearData() {
        inst.clearExpireData();
    }

    /**
     * redis key
     */
    public static String genKey(int uid) {
        // Gives the same form the cache reads with, for example uid 9 gives "{user}:9".
        return "{user}:" + uid;
    }

}
