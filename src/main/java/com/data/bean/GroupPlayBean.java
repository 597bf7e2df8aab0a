/*
 * Loads a group play (a table setup) from Redis. It keeps two prebuilt objects: data holds the
 * full set of fields and simp_data holds a shorter one, and GroupPlayCache collects them into play
 * lists. The fill also consults GameCache for the game's name and default player count. It parses
 * the JSON config, where a maxPlayers entry overrides that default.
 */
package com.data.bean;

import com.data.cache.GameCache;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.Map;

public class GroupPlayBean extends BaseBean {
    /**
     * Both objects are created once and then updated in place on later fills. Lists that already
     * hold these references therefore see refreshed values.
     */
    public ITObject data;
    public ITObject simp_data;
    public int pay_type;

    public GroupPlayBean() {
        data = null;
        simp_data = null;
    }

    public int gameId;
    public int maxPlayers;
    public String config;
    public String hpConfig;
    public int hp_times;
    public int hpOnOff;
    public int ban;
    public String name;
    public int deskId;

    public int reward;
    public int rewardType;
    public int rewardValueType;
    public ITObject configData;

    @Override
    public void fillData(Map<String, String> map) {

        // "opt" must be present: a null value throws here. Only the exact string "1" keeps the
        // play, so "01" would mark it deleted.
        if (!map.get("opt").equals("1")) {
            del = true;
            return;
        }

        ITObject obj = data;
        if (obj == null) {
            obj = TObject.newInstance();
            data = obj;
        }

        id = Integer.parseInt(map.get("id"));
        name = map.get("name");
        gameId = Integer.parseInt(map.get("gameId"));
        config = map.get("config");
        hpConfig = map.get("hpData");
        hpOnOff = Integer.parseInt(map.get("hpOnOff"));
        hp_times = Integer.parseInt(map.get("hp_times"));
        ban = map.containsKey("ban") ? Integer.parseInt(map.get("ban")) : 0;

        reward = Integer.parseInt(map.get("reward"));
        rewardType = Integer.parseInt(map.get("rewardType"));
        // Defaults to 1 when the key is absent. deskId has no default, so it keeps its previous
        // value, or 0 on a new bean.
        rewardValueType = 1;
        if (map.get("rewardValueType") != null) {
            rewardValueType = Integer.parseInt(map.get("rewardValueType"));
        }
        if (map.get("deskId") != null) {
            deskId = Integer.parseInt(map.get("deskId"));
        }

        obj.putInt("id", id);
        obj.putString("name", name);
        obj.putInt("gameId", gameId);
        obj.putInt("deskId", deskId);
        obj.putString("config", config);
        obj.putString("hpData", hpConfig);
        obj.putInt("hp_times", hp_times);
        obj.putInt("hpOnOff", hpOnOff);

        obj.putInt("reward", reward);
        obj.putInt("rewardType", rewardType);
        obj.putInt("rewardValueType", rewardValueType);

        obj.putInt("ban", ban);

        // The game name and default maxPlayers come from the game cache entry for gameId.
        GameBean gb = GameCache.getGame(gameId);
        obj.putString("game_name", gb.name);

        // The config string is parsed as JSON. For example, a game with maxPlayers 4 and a config
        // {"maxPlayers":3} gives 3 in both objects.
        configData = TObject.newFromJsonData(map.get("config"));
        maxPlayers = gb.maxPlayers;
        if (configData.containsKey("maxPlayers")) {
            maxPlayers = configData.getInt("maxPlayers");
        }
        obj.putInt("maxPlayers", maxPlayers);

        // The short form carries only gameId, id, hpOnOff, maxPlayers, name and deskId.
        if (simp_data == null) {
            simp_data = TObject.newInstance();
        }
        simp_data.putInt("gameId", gameId);
        simp_data.putInt("id", id);
        simp_data.putInt("hpOnOff", obj.getInt("hpOnOff"));
        simp_data.putInt("maxPlayers", maxPlayers);
        simp_data.putString("name", obj.getString("name"));
        simp_data.putInt("deskId", deskId);

    }

}
