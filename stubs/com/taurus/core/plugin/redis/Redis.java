package com.taurus.core.plugin.redis;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;

/**
 * Stand-in for the Taurus framework's Redis plug-in (com.taurus.core), which no registry serves:
 * only the members that this library calls. One JedisPool per name, made on first use, on the
 * server named by the system properties redis.host and redis.port (default localhost:6379),
 * in the database numbered after "_db" in the name (group1_db11 is database 11).
 */
public class Redis {

    private static final Map<String, Redis> USED = new ConcurrentHashMap<String, Redis>();

    private final JedisPool pool;

    private Redis(String name) {
        int db = Integer.parseInt(name.substring(name.lastIndexOf("_db") + 3));
        pool = new JedisPool(new JedisPoolConfig(), System.getProperty("redis.host", "localhost"),
                Integer.getInteger("redis.port", Protocol.DEFAULT_PORT), Protocol.DEFAULT_TIMEOUT, null, db);
    }

    public static Redis use(String name) {
        return USED.computeIfAbsent(name, Redis::new);
    }

    /** A pooled connection: the caller closes it to give it back. */
    public Jedis getJedis() {
        return pool.getResource();
    }

    public Set<String> smembers(String key) {
        try (Jedis jedis = getJedis()) {
            return jedis.smembers(key);
        }
    }

    public Long lpush(String key, String... values) {
        try (Jedis jedis = getJedis()) {
            return jedis.lpush(key, values);
        }
    }
}
