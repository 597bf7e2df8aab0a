/*
 * Loads a game definition from its Redis hash, plus its server set from a second database. It
 * exposes a client-facing subset through getTObject. The fill reads required numeric fields in
 * order, so a missing or non-numeric one throws before later fields are set. An empty hash only
 * marks the bean deleted.
 */
package com.data.bean;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.plugin.redis.Redis;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Game
 */
public class GameBean extends BaseBean {
    public String name;
    public int maxPlayers;
    public int hpType;
    public String bundle;
    public Map<Integer, Integer> opt;
    public String version;
    public Set<String> svr_list;
    public Map<String, Integer> pay;
    public int isNonnegative;

    @Override
    public void fillData(Map<String, String> redis_map) {
        if (redis_map.isEmpty()) {
            del = true;
            return;
        }

        id = Integer.parseInt(redis_map.get("id"));
        name = redis_map.get("name");
        bundle = redis_map.get("bundle");
        maxPlayers = Integer.parseInt(redis_map.get("maxPlayers"));
        hpType = Integer.parseInt(redis_map.get("hpType"));
        opt = new HashMap<Integer, Integer>();
        // Keys "opt1" to "opt4" must all exist. Each one is stored under its index 1 to 4, so for
        // example "opt3"="2" becomes opt.get(3)==2.
        for (int i = 1; i <= 4; i++) {
            String key = "opt" + i;
            opt.put(i, Integer.parseInt(redis_map.get(key)));
        }
        version = redis_map.get("version");
        isNonnegative = Integer.parseInt(redis_map.get("isNonnegative"));// 负分检测开关：1 是，0 否
        // This is a separate Redis call made on every fill. It reads the set "game_svr:<id>" from
        // group1_db1, so it must run after id is parsed.
        svr_list = Redis.use("group1_db1").smembers("game_svr:" + id);
        pay = new HashMap<String, Integer>();
        // 根据KEY前缀获取payId
        for (Map.Entry<String, String> entry : redis_map.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("pay")) {
                pay.put(key, Integer.parseInt(entry.getValue()));
            }
        }
    }

    /**
     * Builds a fresh object on each call, holding only id, name, bundle, hpType, version and the
     * flag. It leaves out maxPlayers, opt, svr_list and pay.
     */
    public ITObject getTObject() {
        ITObject obj = TObject.newInstance();
        obj.putInt("game_id", id);
        obj.putString("name", name);
        obj.putString("bundle", bundle);
        obj.putInt("hpType", hpType);
        obj.putString("version", version);
        obj.putInt("isNonnegative", isNonnegative); // 负分检测开关：1 是，0 否
        return obj;
    }

    /**
     * Yields the same prefix GameCache reads with, for example gid 7 gives "game:7".
     */
    public static String genKey(int gid) {
        return "game:" + gid;
    }
}
