/*
 * Tests the counters of CountUtil on database 9: a plain key holds a forever count, and keys
 * suffixed ":d" or ":m" plus the Unix seconds of local midnight hold day and month counts. The
 * test clears every key it touches, counts through both a Jedis and a Pipeline, and then reads the
 * raw keys and their TTLs.
 */
package com.data.util;

import static com.data.TestRedis.db;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;

class CountUtilTest {

    /**
     * The test computes the same midnight seconds that name the counter keys, so a run that
     * crosses midnight could look up the wrong day.
     */
    private static long begin(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    void dayAndMonthCounters() {
        String day = ":d" + begin(LocalDate.now());
        String month = ":m" + begin(LocalDate.now().withDayOfMonth(1));
        try (Jedis jedis = db(9)) {
            jedis.del("a", "a" + day, "b", "b" + day, "c" + day, "p", "p" + day, "q", "q" + day, "m", "m" + day, "m" + month);
            CountUtil.countLog("a", 5, jedis, false, true);
            // The first call added 5 to both "a" and its day key, while this two-argument call
            // adds 2 to the day key only, giving 7 for the day and 5 forever.
            CountUtil.countLog("a", 2, jedis);
            assertEquals(7, CountUtil.getCountLogByDay("a", jedis));
            assertEquals(5, CountUtil.getCountLog("a", CountUtil.LOG_FOREVER, jedis));
            assertEquals(0, CountUtil.getCountLog("none", CountUtil.LOG_FOREVER, jedis));
            assertEquals(0, CountUtil.getCountLogByDay("none", jedis));

            assertEquals(3, CountUtil.countLogByDay("b", 3, jedis, true));
            assertEquals(4, CountUtil.countLogByDay2("c", 4, jedis));
            assertEquals("3", jedis.get("b"));
            // Day keys are given an expiry, and c's is at most two days.
            assertTrue(jedis.ttl("a" + day) > 0 && jedis.ttl("c" + day) <= 2 * 24 * 60 * 60);

            Pipeline pipeline = jedis.pipelined();
            CountUtil.countLog("p", 1, pipeline, true, true);
            CountUtil.countLogByDay("q", 2, pipeline, false);
            CountUtil.countLogByDay30("m", 6, pipeline, true);
            CountUtil.countLogByDay30("m", 1, pipeline);
            // Pipelined writes take effect only after sync, so every read comes after it.
            pipeline.sync();
            assertEquals("1", jedis.get("p"));
            assertEquals("1", jedis.get("p" + day));
            assertEquals("2", jedis.get("q" + day));
            // Called with false, countLogByDay writes no forever key.
            assertEquals(null, jedis.get("q"));
            assertEquals("6", jedis.get("m"));
            // The flagged call puts 6 in "m", the plain call adds 1 only to the day and month
            // keys, giving 6, 7 and 7.
            assertEquals("7", jedis.get("m" + day));
            assertEquals("7", jedis.get("m" + month));
            assertTrue(jedis.ttl("m" + month) > 0 && jedis.ttl("p" + day) > 0);
        }
    }
}
