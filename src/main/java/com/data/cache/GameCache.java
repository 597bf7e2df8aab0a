/*
 * Singleton cache of game beans read from "game:<id>" hashes in group1_db1, with static forwarding
 * methods for lookup and cleanup.
 */
package com.data.cache;

import com.data.bean.BaseBean;
import com.data.bean.GameBean;

/**
 * Game Cache
 */
public class GameCache extends BaseCache {

    static GameCache inst = new GameCache();

    protected GameCache() {
        // With the default readTime of 1000 ms, a game is checked against Redis at most once per
        // second per bean.
        super("game:", "group1_db1");
    }

    public static GameBean getGame(int id) {
        return inst.getBean(id);
    }

    public static GameBean getGame(String key) {
        return inst.getBean(key);
    }

    @Override
    protected BaseBean newBean() {
        return new GameBean();
    }

    public static void clearData() {
        inst.clearExpireData();
    }

    /**
     * redis key
     */
    public static String genKey(int gid) {
        // Builds "game_" followed by the id, for example gid 7 gives "game_7".
        return "game_" + gid;
    }

}
