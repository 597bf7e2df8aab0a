/*
 * Turns a player's Redis hash into public fields. When the hash has no "id", the bean is marked
 * deleted and every other field is left as it was.
 */
package com.data.bean;

import com.taurus.core.util.StringUtil;

import java.util.Map;

/**
 * Player
 */
public class AccountBean extends BaseBean {
    public String nick;
    public String portrait;
    public int type;
    public int mng;
    public int sex;
    public String ip;

    @Override
    public void fillData(Map<String, String> redis_map) {
        String _id = redis_map.get("id");
        if (StringUtil.isEmpty(_id)) {
            del = true;
            return;
        }
        id = Integer.parseInt(_id);
        nick = redis_map.get("nick");
        portrait = redis_map.get("portrait");
        ip = redis_map.get("ip");

        // "type" and "sex" must both be present and numeric, because Integer.parseInt throws
        // NumberFormatException on null or non-digits.
        type = Integer.parseInt(redis_map.get("type"));
        sex = Integer.parseInt(redis_map.get("sex"));

        // A stored sex of 0 is read as 1, so callers never see 0 from a successful fill.
        if (sex == 0) {
            sex = 1;
        }
    }

}
