/*
 * Singleton cache of group beans in group1_db11, with readTime 0 so every lookup checks the
 * version. It also hands out per-group member and play caches that hang off each group bean and
 * are built on first use. A set of static helpers composes the Redis key names used for group
 * data.
 */
package com.data.cache;

import com.data.bean.BaseBean;
import com.data.bean.GroupBean;
import com.data.bean.GroupMemberBean;
import com.data.bean.GroupPlayBean;

public class GroupCache extends BaseCache {

    static GroupCache inst = new GroupCache();

    protected GroupCache() {
        super("group:", "group1_db11");
        // Zero means each getGroup call reads the id and version fields from Redis before any
        // reuse.
        readTime = 0;
    }

    @Override
    protected BaseBean newBean() {
        return new GroupBean();
    }

    private static GroupCache me() {
        return inst;
    }

    public static void clearData() {
        me().clearExpireData();
    }

    public static GroupBean getGroup(int id) {
        return me().getBean(id);
    }

    public static GroupBean getGroup(String key) {
        return me().getBean(key);
    }

    /**
     * Returns null when the group is missing or deleted. The member cache is created once under
     * the group bean's monitor, and the lookup then runs outside that lock.
     */
    public static GroupMemberBean getMember(int gid, int uid) {

        GroupBean gb = getGroup(gid);
        if (gb != null) {
            synchronized (gb) {
                if (gb.memberCache == null) {
                    gb.memberCache = new GroupMemberCache(gid);
                }
            }
            return gb.memberCache.getBean(uid);
        }
        return null;
    }

    public static GroupPlayBean getPlay(int gid, int pid) {
        GroupBean gb = getGroup(gid);
        if (gb != null) {
            synchronized (gb) {
                if (gb.playCache == null) {
                    // pay_type is captured once. A play cache that already exists keeps the value
                    // it was built with, even after the group's pay_type changes.
                    gb.playCache = new GroupPlayCache(gid, gb.pay_type);
                }
            }
            return gb.playCache.getBean(pid);
        }
        return null;
    }

    public static String genGroupsKey(int uid) {
        return "groups" + ":" + uid;
    }

    public static String genKey(int gid) {
        return "group" + ":" + gid;
    }

    public static String genRewardKey(int gid, int pid) {
        // The braces form a Redis Cluster hash tag, so in a cluster every "g{gid}" key of one
        // group maps to the same slot. For example, gid 5 and pid 3 give "g{5}:reward:3".
        return "g{" + gid + "}:reward:" + pid;
    }

    public static String genRoomsKey(int gid) {
        return "g{" + gid + "}:rooms";
    }

    public static String genPidsKey(int gid) {
        return "g{" + gid + "}:pids";
    }

    public static String genPlayKey(int gid, int pid) {
        return "g{" + gid + "}:play:" + pid;
    }

    public static String genBanKey(int gid, int uid) {
        return "g{" + gid + "}:ban:" + uid;
    }

    public static String genMemberListKey(int gid, int uid) {
        return "g{" + gid + "}:member_list:" + uid;
    }

    public static String genParListKey(int gid, int uid) {
        return "g{" + gid + "}:par_list:" + uid;
    }

    public static String genJoinsKey(int gid) {
        // This key has no hash tag, for example gid 5 gives "gmjs_5".
        return "gmjs_" + gid;
    }

    public static String genMailKey(int gid, int uid) {
        return "g{" + gid + "}:mail:" + uid;
    }

    public static String genMailTipKey(int gid) {
        return "g{" + gid + "}:mail_tip";
    }
}
