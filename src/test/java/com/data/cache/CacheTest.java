/*
 * Tests that each cache reads back, as beans, the hashes that TestRedis writes into the numbered
 * Redis databases, so a Redis must be reachable at redis.host and redis.port. Every test first
 * seeds Redis, then calls a cache and asserts on the bean's fields or its JSON. Two tests go past
 * plain reads: one asserts that a changed hash is seen only after BaseCache.updateCacheVer is
 * called on its key, and one uses concurrently to start eight threads at a barrier, asserting that
 * all of them get the same bean and a fully loaded list.
 */
package com.data.cache;

import static com.data.TestRedis.db;
import static com.data.TestRedis.hash;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.data.TestRedis;
import com.data.bean.AccountBean;
import com.data.bean.GameBean;
import com.data.bean.GroupMemberBean;
import com.data.bean.GroupPlayBean;
import com.taurus.core.entity.ITArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * The caches over the beans, each test with ids of its own: the caches are static.
 */
class CacheTest {

    @Test
    void accountByIdAndBySession() {
        // Accounts sit in database 0 under "{user}:<id>", and that same key is the session string
        // that getAccount(String) takes at 116.
        try (Jedis jedis0 = db(0)) {
            hash(jedis0, "{user}:1001", "id", "1001", "nick", "ann", "portrait", "p.png", "ip", "127.0.0.1",
                    "type", "2", "sex", "0", "diamo", "5");
        }
        AccountBean acc = AccountCache.getAccount(1001);
        assertEquals("ann", acc.nick);
        assertEquals(2, acc.type);
        // The hash stores sex as "0" while the test expects 1, so the read does not pass this
        // field through unchanged.
        assertEquals(1, acc.sex);
        assertEquals("ann", AccountCache.getAccount("{user}:1001").nick);
        // With no hash seeded for 1002 or 1003, the test expects a null bean rather than an
        // exception.
        assertNull(AccountCache.getAccount(1002));
        assertNull(AccountCache.getAccount("{user}:1003"));
    }

    @Test
    void game() {
        // TestRedis.game writes opt1..opt4 as 1..4, pay1 and pay2 as 10 and 20, and the set
        // game_svr:2001 holding svr1 and svr2; the maps below rebuild exactly those.
        TestRedis.game(2001, "mahjong", 4);
        GameBean gb = GameCache.getGame(2001);
        assertEquals(4, gb.maxPlayers);
        Map<Integer, Integer> opt = new HashMap<Integer, Integer>();
        for (int i = 1; i <= 4; i++) {
            opt.put(i, i);
        }
        assertEquals(opt, gb.opt);
        Map<String, Integer> pay = new HashMap<String, Integer>();
        pay.put("pay1", 10);
        pay.put("pay2", 20);
        assertEquals(pay, gb.pay);
        assertEquals(new HashSet<String>(Arrays.asList("svr1", "svr2")), gb.svr_list);
        // The bean's JSON names the id "game_id", not "id" as the hash does.
        JSONObject obj = new JSONObject(gb.getTObject().toJson());
        assertEquals(2001, obj.getInt("game_id"));
        assertEquals("mahjong", obj.getString("name"));
        assertEquals(1, obj.getInt("isNonnegative"));
    }

    @Test
    void groupOnlyWhenOpen() {
        TestRedis.group(3001, "open", 1);
        TestRedis.group(3002, "closed", 2);
        assertEquals("open", GroupCache.getGroup(3001).name);
        // Both groups exist; only the one whose opt is 1 comes back, and the test expects null for
        // opt 2.
        assertNull(GroupCache.getGroup(3002));
    }

    @Test
    void member() {
        TestRedis.group(3003, "club", 1);
        TestRedis.member(3003, 11, 10, 2);
        GroupMemberBean gmb = GroupCache.getMember(3003, 11);
        assertEquals(11, gmb.id);
        assertEquals(10, gmb.parentId);
        assertEquals(2, gmb.partnerLev);
        // No hash g{3003}:m12 exists, so the lookup is expected to give null.
        assertNull(GroupCache.getMember(3003, 12));
    }

    @Test
    void play() {
        TestRedis.game(2004, "poker", 4);
        TestRedis.group(3004, "club", 1);
        // Play 1's config sets maxPlayers to 3, which the test expects in both data and simp_data;
        // play 2's empty config leaves the game's 4, checked at 172.
        TestRedis.play(3004, 1, 2004, "{\"maxPlayers\":3}", 10);
        TestRedis.play(3004, 2, 2004, "{}", 10);
        GroupPlayBean gp = GroupCache.getPlay(3004, 1);
        assertEquals("poker", gp.data.getString("game_name"));
        assertEquals(3, gp.data.getInt("maxPlayers"));
        assertEquals(3, gp.simp_data.getInt("maxPlayers"));
        assertEquals("play1", gp.simp_data.getString("name"));
        assertEquals(4, GroupCache.getPlay(3004, 2).maxPlayers);
    }

    @Test
    void playListOfListedPlays() {
        TestRedis.game(2005, "poker", 4);
        TestRedis.group(3005, "club", 1);
        TestRedis.play(3005, 1, 2005, "{}", 10);
        TestRedis.play(3005, 2, 2005, "{}", 11);
        TestRedis.play(3005, 3, 2005, "{}", 12);
        // Three plays are listed in g{3005}:pids with scores 10, 11 and 12, yet the test expects
        // only plays 1 and 2 in the list.
        GroupPlayCache cache = new GroupPlayCache(3005, 1);
        ITArray full = cache.getPlayList(1);
        assertEquals(2, full.size());
        HashSet<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < full.size(); i++) {
            ids.add(full.getTObject(i).getInt("id"));
            assertTrue(full.getTObject(i).containsKey("config"));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), ids);
        ITArray simple = cache.getPlayList(3);
        assertEquals(2, simple.size());
        // Mode 1 entries carry "config" and mode 3 entries do not.
        assertFalse(simple.getTObject(0).containsKey("config"));
    }

    @Test
    void changedHashReadAfterVersionBump() {
        try (Jedis jedis11 = db(11)) {
            TestRedis.group(3006, "first", 1);
            // The version is bumped once before the first read, so the stale read at 203 and the
            // fresh read at 205 are both measured from a version the cache has already seen.
            BaseCache.updateCacheVer(jedis11, "group:3006");
            assertEquals("first", GroupCache.getGroup(3006).name);
            jedis11.hset("group:3006", "name", "second");
            assertEquals("first", GroupCache.getGroup(3006).name);
            BaseCache.updateCacheVer(jedis11, "group:3006");
            assertEquals("second", GroupCache.getGroup(3006).name);
            jedis11.del("group:3006");
            // No bump follows the del, yet the test expects null, so a missing hash must be
            // noticed without a version change.
            assertNull(GroupCache.getGroup(3006));
        }
    }

    @Test
    void concurrentFirstCallsShareOneLoad() throws Exception {
        TestRedis.game(2007, "poker", 4);
        TestRedis.group(3007, "club", 1);
        TestRedis.play(3007, 1, 2007, "{}", 10);
        TestRedis.play(3007, 2, 2007, "{}", 10);
        TestRedis.play(3007, 3, 2007, "{}", 10);
        for (int round = 0; round < 10; round++) {
            // Every round builds new caches so that each first call is a cold load; ten rounds
            // give the race more chances to show.
            final GroupPlayCache cache = new GroupPlayCache(3007, 1);
            // The set compares by identity, so a size of 1 means all eight threads got the very
            // same bean object, not merely equal ones.
            Set<Object> beans = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            beans.addAll(concurrently(() -> cache.getBean(1)));
            assertEquals(1, beans.size());
            final GroupPlayCache listCache = new GroupPlayCache(3007, 1);
            // All three plays share score 10, and each of the eight threads must see all 3, never
            // a list caught half filled.
            assertEquals(Collections.nCopies(8, 3), concurrently(() -> listCache.getPlayList(1).size()));
        }
    }

    /** The results of 8 threads that make the same call at once. */
    private static <T> List<T> concurrently(Callable<T> call) throws Exception {
        final CyclicBarrier start = new CyclicBarrier(8);
        // The pool has as many threads as the barrier has parties; with fewer, the waiting tasks
        // would hold every thread and await would never return.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            Callable<T> atOnce = () -> {
                start.await();
                return call.call();
            };
            List<T> results = new ArrayList<T>();
            // invokeAll waits for all eight tasks and keeps their order; get rethrows any task's
            // failure as an ExecutionException.
            for (Future<T> f : pool.invokeAll(Collections.nCopies(8, atOnce))) {
                results.add(f.get());
            }
            return results;
        } finally {
            // Shutting down in finally stops the pool's threads even when a task fails.
            pool.shutdown();
        }
    }
}
