package com.data;

import redis.clients.jedis.Jedis;

/**
 * Writes Redis hashes in the layout that the game and club servers write and the beans read.
 */
public final class TestRedis {

    private TestRedis() {
    }

    /** A connection to one database of the Redis that redis.host and redis.port name. */
    public static Jedis db(int db) {
        // Each call opens its own connection in the chosen database, and the caller must close it.
        // Host and port come from the redis.host and redis.port system properties and default to
        // localhost:6379.
        Jedis jedis = new Jedis(System.getProperty("redis.host", "localhost"), Integer.getInteger("redis.port", 6379));
        jedis.select(db);
        return jedis;
    }

    /** Replaces the hash at key with the given field, value pairs. */
    public static void hash(Jedis jedis, String key, String... fieldValues) {
        // The key is deleted first so that fields from an earlier run do not survive. The hash is
        // replaced, not merged.
        jedis.del(key);
        // Arguments go in field, value pairs. No pairs leaves the key deleted, and an odd count
        // throws ArrayIndexOutOfBoundsException on the last field.
        for (int i = 0; i < fieldValues.length; i += 2) {
            jedis.hset(key, fieldValues[i], fieldValues[i + 1]);
        }
    }

    /**
     * Game hash in database 1. opt1..opt4 hold 1..4, and pay1 and pay2 hold 10 and 20, the values
     * CacheTest checks.
     */
    public static void game(int id, String name, int maxPlayers) {
        try (Jedis jedis1 = db(1)) {
            hash(jedis1, "game:" + id, "id", "" + id, "name", name, "bundle", "b" + id, "maxPlayers", "" + maxPlayers,
                    "hpType", "1", "opt1", "1", "opt2", "2", "opt3", "3", "opt4", "4", "version", "1.0.0",
                    "isNonnegative", "1", "pay1", "10", "pay2", "20");
            // The set is cleared first so that it holds only svr1 and svr2.
            jedis1.del("game_svr:" + id);
            jedis1.sadd("game_svr:" + id, "svr1", "svr2");
        }
    }

    /**
     * Group hash in database 11. CacheTest gets this group back with opt 1 and gets null with opt
     * 2.
     */
    public static void group(int id, String name, int opt) {
        try (Jedis jedis11 = db(11)) {
            hash(jedis11, "group:" + id, "id", "" + id, "name", name, "opt", "" + opt, "type", "1",
                    "create_time", "1700000000", "ban", "0", "gms", "0", "owner", "1", "pay_type", "1",
                    "kick_opt", "0", "dissolve_opt", "0");
        }
    }

    /**
     * Member hash in database 10, keyed for example g{3003}:m11. The braces make a Redis hash tag,
     * so all keys of one group fall in the same cluster slot.
     */
    public static void member(int gid, int uid, int parentId, int partnerLev) {
        try (Jedis jedis10 = db(10)) {
            hash(jedis10, "g{" + gid + "}:m" + uid, "uid", "" + uid, "opt", "1", "parentId", "" + parentId,
                    "partnerLev", "" + partnerLev, "lev", "3", "ban", "0", "top_time", "0", "join_time", "1700000000");
        }
    }

    /** A play of the group, listed in g{gid}:pids with the given score. */
    public static void play(int gid, int pid, int gameId, String config, int score) {
        // The score sets the play's place in the sorted set g{gid}:pids. Adding the same pid again
        // only changes its score.
        try (Jedis jedis11 = db(11)) {
            hash(jedis11, "g{" + gid + "}:play:" + pid, "id", "" + pid, "opt", "1", "name", "play" + pid,
                    "gameId", "" + gameId, "config", config, "hpData", "{}", "hpOnOff", "1", "hp_times", "10",
                    "reward", "0", "rewardType", "1");
            jedis11.zadd("g{" + gid + "}:pids", score, "" + pid);
        }
    }
}
