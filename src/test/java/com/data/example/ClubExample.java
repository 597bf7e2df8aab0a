/*
 * Shows the library in use end to end: it seeds Redis the way the game and club servers would,
 * then reads everything back through the caches and Utility and prints it. The seeded keys
 * overwrite whatever an earlier run left in those databases, so every run starts from the same
 * data.
 */
package com.data.example;

import static com.data.TestRedis.db;
import static com.data.TestRedis.hash;

import com.data.TestRedis;
import com.data.bean.AccountBean;
import com.data.bean.GameBean;
import com.data.bean.GroupBean;
import com.data.bean.GroupMemberBean;
import com.data.cache.AccountCache;
import com.data.cache.GameCache;
import com.data.cache.GroupCache;
import com.data.util.Utility;
import com.taurus.core.entity.ITArray;

import redis.clients.jedis.Jedis;

/**
 * The library at work: writes into Redis what the game and club servers would (a game, an account,
 * a club with two members and two plays), then reads it back through the library and prints it.
 */
public class ClubExample {

    public static void main(String[] args) {
        // What the servers write.
        TestRedis.game(1, "mahjong", 4);
        try (Jedis jedis0 = db(0)) {
            // Account 100 starts with 10 diamonds, the balance that the two payments at 304 and
            // 305 draw on.
            hash(jedis0, "{user}:100", "id", "100", "nick", "ann", "portrait", "", "ip", "127.0.0.1",
                    "type", "1", "sex", "2", "diamo", "10");
        }
        TestRedis.group(10, "ann's club", 1);
        TestRedis.member(10, 100, 0, 1);
        // Member 101's parent is member 100, whose partnerLev is 1, so 302 prints the partners
        // above 101.
        TestRedis.member(10, 101, 100, 0);
        TestRedis.play(10, 1, 1, "{\"maxPlayers\":3}", 10);
        TestRedis.play(10, 2, 1, "{}", 10);

        // What the library reads back.
        AccountBean acc = AccountCache.getAccount(100);
        System.out.println("account " + acc.id + ": nick " + acc.nick + ", sex " + acc.sex);
        GameBean game = GameCache.getGame(1);
        System.out.println("game " + game.getTObject().toJson() + ", servers " + game.svr_list);
        GroupBean group = GroupCache.getGroup(10);
        System.out.println("group " + group.id + ": " + group.name);
        for (int uid : new int[] { 100, 101 }) {
            GroupMemberBean member = GroupCache.getMember(10, uid);
            System.out.println("member " + member.id + ": parent " + member.parentId + ", partnerLev "
                    + member.partnerLev);
        }
        System.out.println("play 1: " + GroupCache.getPlay(10, 1).data.toJson());
        // playCache hangs off the group bean itself; list mode 3 gives entries without their
        // config.
        ITArray plays = group.playCache.getPlayList(3);
        for (int i = 0; i < plays.size(); i++) {
            System.out.println("listed play: " + plays.getTObject(i).toJson());
        }
        System.out.println("partners above member 101: " + Utility.getMemberParents(10, 101));
        try (Jedis jedis0 = db(0)) {
            // By the rule UtilityTest asserts, payDiamo returns the code and the new balance:
            // paying 3 of 10 gives [0, 7], and paying 50 of 7 gives [2, 0] with nothing taken.
            System.out.println("pay 3 diamonds of 10: " + Utility.payDiamo(jedis0, "{user}:100", 3));
            System.out.println("pay 50 diamonds of 7: " + Utility.payDiamo(jedis0, "{user}:100", 50));
        }
    }
}
