/*
 * Tests the Redis helpers of Utility: military records, partner chains, child and parent lists,
 * event queues, diamond payments and the room saved on a session. Each test seeds the hashes and
 * sets it needs into the right database, calls the helper, and checks both its return value and
 * what it left in Redis.
 */
package com.data.util;

import static com.data.TestRedis.db;
import static com.data.TestRedis.hash;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.data.TestRedis;
import com.taurus.core.entity.ITObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * The helpers of Utility, each test with ids of its own: the caches under them are static.
 */
class UtilityTest {

    @Test
    void militaryList() {
        // game_info in the result comes from this game hash, looked up through military:1's
        // game_id.
        TestRedis.game(2101, "mahjong", 4);
        try (Jedis jedis5 = db(5)) {
            hash(jedis5, "military:1", "game_id", "2101", "room_id", "123456", "round", "2",
                    "round_1", "r1", "round_2", "r2", "create_time", "1700000000");
            hash(jedis5, "military:2", "room_id", "123456", "round", "1");
            jedis5.del("military:3");

            JSONObject obj = new JSONObject(Utility.getMilitaryList(jedis5, "military:1", "").toJson());
            assertEquals("mahjong", obj.getJSONObject("game_info").getString("name"));
            assertEquals("r1", obj.getString("round_1"));
            assertEquals("r2", obj.getString("round_2"));
            // None of these four fields is in the military hash; the test expects these fixed
            // values when they are absent.
            assertEquals(10, obj.getInt("hp_times"));
            assertEquals(0, obj.getInt("groupPid"));
            assertEquals(0, obj.getInt("hpOnOff"));
            assertEquals("0", obj.getString("groupId"));
            // military:2 has no game_id and military:3 does not exist, and both are expected to
            // give null.
            assertNull(Utility.getMilitaryList(jedis5, "military:2", ""));
            assertNull(Utility.getMilitaryList(jedis5, "military:3", ""));
        }
    }

    @Test
    void memberParents() {
        // The chain is 4 → 3 → 2 → 1, with partnerLev 1 for member 1, 2 for member 2 and 0 for
        // members 3 and 4.
        TestRedis.group(3101, "club", 1);
        TestRedis.member(3101, 1, 0, 1);
        TestRedis.member(3101, 2, 1, 2);
        TestRedis.member(3101, 3, 2, 0);
        TestRedis.member(3101, 4, 3, 0);
        try (Jedis jedis10 = db(10)) {
            assertEquals(Arrays.asList(2, 1), Utility.getMemberParents(3101, 3));
            // With false, only the partners above 2 are listed; with true, member 2 itself comes
            // first, but member 3, with partnerLev 0, never does.
            assertEquals(Arrays.asList(1), Utility.getMemberParents(jedis10, 3101, 2, false));
            assertEquals(Arrays.asList(2, 1), Utility.getMemberParents(jedis10, 3101, 2, true));
            assertEquals(Arrays.asList(2, 1), Utility.getMemberParents(jedis10, 3101, 3, true));
            // Members 4 and 1 both get null: 1 has nobody above it, and 4's parent 3 is not a
            // partner.
            assertNull(Utility.getMemberParents(3101, 4));
            assertNull(Utility.getMemberParents(3101, 1));
        }
    }

    @Test
    void childParents() {
        try (Jedis jedis10 = db(10)) {
            jedis10.del("g{3102}:par_list:7");
            jedis10.sadd("g{3102}:par_list:7", "5", "6");
        }
        List<Integer> list = Utility.getChildParentList(3102, 7, true);
        // With true, the child id comes first; the set members follow in whatever order Redis
        // returns them, which is why the rest is compared as a set.
        assertEquals(Integer.valueOf(7), list.get(0));
        assertEquals(new HashSet<Integer>(Arrays.asList(7, 5, 6)), new HashSet<Integer>(list));
        assertEquals(new HashSet<Integer>(Arrays.asList(5, 6)), new HashSet<Integer>(Utility.getChildParentList(3102, 7, false)));
        assertEquals(new HashSet<String>(Arrays.asList("7", "5", "6")),
                new HashSet<String>(Arrays.asList(Utility.getChildParentSql(3102, 7, true).split(","))));
        assertEquals(new HashSet<String>(Arrays.asList("5", "6")),
                new HashSet<String>(Arrays.asList(Utility.getChildParentSql(3102, 7, false).split(","))));
    }

    @Test
    void events() {
        try (Jedis jedis8 = db(8)) {
            jedis8.del("evt_db_3", "event_5");
            Utility.evtdb(13, 2, "update t set a=1");
            Utility.evtdb(13, 2, "");
            // The entry is the type followed by the SQL text; the call with empty SQL pushes
            // nothing.
            assertEquals(Arrays.asList("2update t set a=1"), jedis8.lrange("evt_db_3", 0, -1));

            Utility.payDiamo(EventType.REDIS_EVENT_PAY, 25, 2001, 4, 3001, 0);
            Utility.payDiamo(EventType.REDIS_EVENT_BACK_PAY, 25, 2001, 4, 16, 3001, 9);
            List<String> events = jedis8.lrange("event_5", 0, -1);
            assertEquals(2, events.size());
            // Events are pushed to the head of the list, so the back payment, sent last, is read
            // first.
            JSONObject back = new JSONObject(events.get(0));
            assertEquals(EventType.REDIS_EVENT_BACK_PAY, back.getInt("E"));
            assertEquals(16, back.getInt("diamo"));
            assertEquals(9, back.getInt("pid"));
            JSONObject pay = new JSONObject(events.get(1));
            assertEquals(25, pay.getInt("uid"));
            assertEquals(4, pay.getInt("pay"));
            // The plain pay event carries neither pid nor diamo, and only the back payment adds
            // them.
            assertFalse(pay.has("pid"));
            assertFalse(pay.has("diamo"));
        }
    }

    @Test
    void diamondPayment() throws Exception {
        try (Jedis jedis0 = db(0)) {
            hash(jedis0, "{user}:2201", "id", "2201", "diamo", "10");
            // The result is [code, balance]: 10 − 4 leaves [0, 6]; asking 7 of 6 gives [2, 0], and
            // 477 shows the balance stays untouched.
            assertEquals(Arrays.asList(0L, 6L), Utility.payDiamo(jedis0, "{user}:2201", 4));
            assertEquals(Arrays.asList(2L, 0L), Utility.payDiamo(jedis0, "{user}:2201", 7));
            assertEquals("6", jedis0.hget("{user}:2201", "diamo"));
            assertEquals(0, Utility.checkRoomDiamo(jedis0, "{user}:2201", 6));
            assertEquals(ErrorCode.NO_DIAMO, Utility.checkRoomDiamo(jedis0, "{user}:2201", 7));
        }
    }

    @Test
    void playerRoom() {
        String session = "{user}:2301";
        try (Jedis jedis0 = db(0)) {
            hash(jedis0, session, "id", "2301", "room", "room:2301");
            hash(jedis0, "room:2301", "status", "1", "score_2301", "0");
            // Status 1 and a score_2301 field make the room count as player 2301's; for 2302 the
            // result is null, yet the session keeps its room field.
            assertEquals("room:2301", Utility.getOldRoomV2(jedis0, 0, session, 2301));
            assertNull(Utility.getOldRoomV2(jedis0, 0, session, 2302));
            assertTrue(jedis0.hexists(session, "room"));

            jedis0.hset("room:2301", "status", "2");
            // Any other status, or a room hash that no longer exists, gives null and also removes
            // the room field from the session.
            assertNull(Utility.getOldRoomV2(jedis0, 0, session, 2301));
            assertFalse(jedis0.hexists(session, "room"));

            jedis0.hset(session, "room", "room:2301");
            jedis0.del("room:2301");
            assertNull(Utility.getOldRoomV2(jedis0, 0, session, 2301));
            assertFalse(jedis0.hexists(session, "room"));

            jedis0.hset(session, "room", "room:2301");
            // The room field is removed only when the given room matches the one stored on the
            // session.
            assertFalse(Utility.delRoomBySession(jedis0, session, "room:2399"));
            assertTrue(jedis0.hexists(session, "room"));
            assertTrue(Utility.delRoomBySession(jedis0, session, "room:2301"));
            assertFalse(jedis0.hexists(session, "room"));
        }
    }
}
