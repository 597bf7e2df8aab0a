/*
 * Loads one group member's record from a Redis hash into fields. The group id is fixed at
 * construction, not read from the hash. Empty hashes, and those whose "opt" is not 1, mark the
 * bean deleted.
 */
package com.data.bean;

import java.util.Map;

public class GroupMemberBean extends BaseBean {
    public int groupId;
    public int parentId;
    public int partnerLev;
    public int lev;
    public int ban;
    public int top_time;
    public int join_time;

    public int last_time;
    public int permission;
    public int score;

    /**
     * The group id comes from GroupMemberCache, which passes its own gid to each bean it creates.
     */
    public GroupMemberBean(int gid) {
        groupId = gid;
    }

    @Override
    public void fillData(Map<String, String> map) {
        if (map.isEmpty()) {
            del = true;
            return;
        }

        int opt = Integer.parseInt(map.get("opt"));
        if (opt != 1) {
            del = true;
            return;
        }
        // The member id is read from "uid", not "id". That is why GroupMemberCache tests
        // "join_time" to decide whether the hash exists.
        id = Integer.parseInt(map.get("uid"));
        parentId = Integer.parseInt(map.get("parentId"));
        partnerLev = Integer.parseInt(map.get("partnerLev"));
        lev = Integer.parseInt(map.get("lev"));
        ban = Integer.parseInt(map.get("ban"));
        top_time = Integer.parseInt(map.get("top_time"));
        join_time = Integer.parseInt(map.get("join_time"));
        // These three keys are optional. If absent, a new bean holds 0 and a refilled bean keeps
        // its old value.
        if (map.containsKey("last_time")) {
            last_time = Integer.parseInt(map.get("last_time"));
        }
        if (map.containsKey("permission")) {
            permission = Integer.parseInt(map.get("permission"));
        }
        if (map.containsKey("score")) {
            score = Integer.parseInt(map.get("score"));
        }
    }
}
