/*
 * Fills a group's settings from its Redis hash and carries two per-group sub-caches, for members
 * and for plays, which GroupCache creates lazily. A record counts as live only if its hash is
 * non-empty and "opt" equals 1. Otherwise the bean is flagged deleted so the cache drops it.
 */
package com.data.bean;

import com.data.cache.GroupMemberCache;
import com.data.cache.GroupPlayCache;

import java.util.Map;

public class GroupBean extends BaseBean {
    public String name;
    public int owner;
    public int type;
    public int create_time;
    public int ban;
    public int gms;
    public int pay_type;
    public int stop;
    public int ban_apply;
    public int dissolve_opt;
    public int kick_opt;
    public boolean ban_chat1;
    public boolean ban_chat2;
    public int exit_opt;
    public int option;
    public int show_num;

    /**
     * These start null. GroupCache.getMember and getPlay create them on first use while holding
     * this bean's monitor.
     */
    public GroupMemberCache memberCache;
    public GroupPlayCache playCache;

    @Override
    public void fillData(Map<String, String> map) {
        if (map.isEmpty()) {
            del = true;
            return;
        }

        // "opt" is required. A missing value makes parseInt throw, and any number other than 1
        // (for example 0 or 2) marks the group deleted.
        int opt = Integer.parseInt(map.get("opt"));
        if (opt != 1) {
            del = true;
            return;
        }

        id = Integer.parseInt(map.get("id"));
        name = map.get("name");
        type = Integer.parseInt(map.get("type"));
        create_time = Integer.parseInt(map.get("create_time"));
        ban = Integer.parseInt(map.get("ban"));
        gms = Integer.parseInt(map.get("gms"));
        owner = Integer.parseInt(map.get("owner"));
        pay_type = Integer.parseInt(map.get("pay_type"));
        // Optional fields are only written when present. A fresh bean therefore keeps 0 or false.
        // A refilled bean keeps its previous value when the new hash lacks the key.
        if (map.containsKey("stop")) {
            stop = Integer.parseInt(map.get("stop"));
        }
        if (map.containsKey("ban_apply")) {
            ban_apply = Integer.parseInt(map.get("ban_apply"));
        }
        kick_opt = Integer.parseInt(map.get("kick_opt"));
        dissolve_opt = Integer.parseInt(map.get("dissolve_opt"));
        if (map.containsKey("ban_chat1")) {
            // Boolean.parseBoolean yields true only for "true", ignoring case. Any other text,
            // such as "1", gives false.
            ban_chat1 = Boolean.parseBoolean(map.get("ban_chat1"));
        }
        if (map.containsKey("ban_chat2")) {
            ban_chat2 = Boolean.parseBoolean(map.get("ban_chat2"));
        }
        if (map.containsKey("exit_opt")) {
            exit_opt = Integer.parseInt(map.get("exit_opt"));
        }
        if (map.containsKey("option")) {
            option = Integer.parseInt(map.get("option"));
        }
        if (map.containsKey("show_num")) {
            show_num = Integer.parseInt(map.get("show_num"));
        }
    }

}
