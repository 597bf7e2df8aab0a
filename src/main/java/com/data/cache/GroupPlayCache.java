/*
 * Per-group cache of play beans in group1_db11, keyed "g{gid}:play:<pid>". It also keeps two play
 * lists built from the beans' data objects: full and short. getPlayList rebuilds both from Redis
 * at most every three minutes. updatePlay rebuilds them from beans already in memory, dropping
 * deleted ones.
 */
package com.data.cache;

import com.data.bean.BaseBean;
import com.data.bean.GroupPlayBean;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;
import com.taurus.core.plugin.redis.Redis;

import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;

public class GroupPlayCache extends BaseCache {

    private ITArray playList;
    private ITArray simpPlayList;
    private int groupId;
    private long last_time;
    /**
     * Copied into every bean this cache creates.
     */
    private int pay_type;

    public GroupPlayCache(int groupId, int pay_type) {
        super("g{" + groupId + "}:play:", "group1_db11");
        this.groupId = groupId;
        this.pay_type = pay_type;
        playList = TArray.newInstance();
        simpPlayList = TArray.newInstance();
    }

    @Override
    protected BaseBean newBean() {
        GroupPlayBean p = new GroupPlayBean();
        p.pay_type = pay_type;
        return p;
    }

    /**
     * Touches no Redis and reads no fresh ids. ConcurrentHashMap allows removing entries while its
     * entry set is being iterated.
     */
    public synchronized void updatePlay() {
        playList = TArray.newInstance();
        simpPlayList = TArray.newInstance();
        Set<Map.Entry<Integer, BaseBean>> set = mapById.entrySet();
        for (Map.Entry<Integer, BaseBean> entry : set) {
            GroupPlayBean gp = (GroupPlayBean) entry.getValue();
            if (!gp.del) {
                playList.addTObject(gp.data);
                simpPlayList.addTObject(gp.simp_data);
            } else {
                mapById.remove(gp.id);
                mapByKey.remove(gp.redis_key);
            }
        }
    }

    /**
     * Callers with lev below 3 get the full list, others get the short one. The same list instance
     * is returned until the next rebuild.
     */
    public final synchronized ITArray getPlayList(int lev) {
        if ((System.currentTimeMillis() - last_time) < 180000l) {
            if (lev < 3) {
                return playList;
            } else {
                return simpPlayList;
            }
        }

        last_time = System.currentTimeMillis();
        playList = TArray.newInstance();
        simpPlayList = TArray.newInstance();

        Jedis jedis11 = Redis.use("group1_db11").getJedis();
        try {

            String gpids_key = GroupCache.genPidsKey(groupId);
            // Only play ids whose score in the group's pid sorted set lies between 10 and 11
            // inclusive are listed.
            Set<String> pids = jedis11.zrangeByScore(gpids_key, 10, 11);
            for (String pid : pids) {
                // The prefix plus pid gives the same form as genPlayKey, for example
                // "g{5}:play:3". getBean may refresh or drop each play.
                String gp_key = key + pid;
                GroupPlayBean gp = getBean(gp_key);
                if (gp != null) {
                    playList.addTObject(gp.data);
                    simpPlayList.addTObject(gp.simp_data);
                }
            }
        } finally {
            jedis11.close();
        }

        if (lev < 3) {
            return playList;
        } else {
            return simpPlayList;
        }
    }
}
