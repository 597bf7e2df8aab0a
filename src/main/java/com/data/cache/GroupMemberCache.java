/*
 * Per-group cache of member beans stored as "g{gid}:m<uid>" hashes in group1_db10. Each bean is
 * checked on every lookup, and the hash's existence is judged by its "join_time" field.
 */
package com.data.cache;

import com.data.bean.BaseBean;
import com.data.bean.GroupMemberBean;

public class GroupMemberCache extends BaseCache {

    /**
     * Member hashes carry "uid" rather than "id", so existence is tested with this field instead.
     */
    private static final String MAIN_KEY = "join_time";

    private int groupId;

    public GroupMemberCache(int gid) {
        super("g{" + gid + "}:m", "group1_db10");
        groupId = gid;
        readTime = 0;
    }

    @Override
    protected BaseBean newBean() {
        return new GroupMemberBean(groupId);
    }

    @Override
    protected String mainKey() {
        return MAIN_KEY;
    }

    public static String genKey(int gid, int uid) {
        // Matches the cache prefix, for example gid 5 and uid 100 give "g{5}:m100".
        return String.format("g{%s}:m%s", gid, uid);
    }
}
