/*
 * Redis helpers for game and group code: turning a stored match hash into a `TObject`, walking a
 * member's partner chain through `GroupCache`, listing a member's child set, and managing room and
 * diamond fields on a player's session hash. `checkRoomDiamo` only checks a balance.
 * `payDiamo(Jedis,…)` deducts it atomically by Lua, and the other `payDiamo` overloads push a JSON
 * event onto one of ten lists, as `evtdb` does for SQL text. Methods handed a Jedis never close
 * it.
 */
package com.data.util;

import com.data.bean.GameBean;
import com.data.bean.GroupMemberBean;
import com.data.cache.GameCache;
import com.data.cache.GroupCache;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.plugin.redis.Redis;
import com.taurus.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;

public class Utility
{
	/**
	 * Read only by `delRoomBySession`: 1 clears the room and seat fields, any other value only
	 * room. It is not final, so it can change at run time.
	 */
	public static int API_VER 	= 2;
	
	private static final String EVT_TYPE = "E";
	private static final String EVT_UID = "uid";
	
	/**
	 * Redis configuration name holding the event and SQL queues.
	 */
	private static final String CACHE_KEY= "group1_db8";
	
	// 扣除钻石：余额不足返回 {2,0}，否则返回 {0,剩余钻石}
	static final String pay_lua = "local diamo = tonumber(redis.call('hget', KEYS[1],'diamo'))\n" +
	"local pay = tonumber(ARGV[1]) \n" +
	"if pay > diamo then \n" +
	"return {2,0}\n" +
	"end\n" +
	"diamo = redis.call('hincrBy',KEYS[1],'diamo',-pay)\n" +
	"return {0,diamo}";

	/**
	 * Returns null if the hash is empty or lacks game_id. A missing hp_times defaults to 10, and
	 * groupPid, hpOnOff and groupId default to 0. Fields round_1 to round_N are copied, N being
	 * the round value, so round "3" copies three fields. The round field must be numeric, or
	 * `parseInt` throws.
	 */
	public static final ITObject getMilitaryList(Jedis jedis5, String key, String platform)
	{
	    Map<String, String> military = jedis5.hgetAll(key);
	    if(military != null && !military.isEmpty())
	    {
	    	ITObject obj = TObject.newInstance();
	    	obj.putString("military_id", key);
    		
    		String strData = military.get("game_id");
    		if(strData == null)
    		{
    			return null;
    		}
    		obj.putString("game_id", strData);

    		obj.putString("room_id", military.get("room_id"));

    		obj.putString("round", military.get("round"));
    		
    		int hp_times = 10;
    		if(military.containsKey("hp_times"))
    			hp_times = Integer.parseInt(military.get("hp_times"));
    		int groupPid = 0;
    		if(military.containsKey("groupPid"))
    			groupPid = Integer.parseInt(military.get("groupPid"));
    		
    		obj.putInt("hp_times", hp_times);
    		obj.putInt("groupPid", groupPid);
    		
    		GameBean gb = GameCache.getGame(Integer.parseInt(strData));
    		ITObject gameObj = gb.getTObject();
    		obj.putTObject("game_info", gameObj);

    		strData = military.get("create_time");
    		obj.putString("create_time", strData);
    		
    		strData = military.get("totalScore");
    		if(strData != null)
    			obj.putString("totalScore", strData);
    		
    		String hpOnOff = military.get("hpOnOff");
    		if(StringUtil.isNotEmpty(hpOnOff))
    		{
    			obj.putInt("hpOnOff", Integer.parseInt(hpOnOff));
    		}
    		else 
    		{
    			obj.putInt("hpOnOff", 0);
			}
    		
    		strData = military.get("groupId");
    		if(strData == null)
    			strData = "0";
    		obj.putString("groupId", strData);

    		for (int i = 1; i <= Integer.parseInt(military.get("round")); i++)
    		{
    			String roundKey = "round_" + i;
    			try
    			{
	    			strData = military.get(roundKey);
	    			obj.putString(roundKey, strData);
    			}
    			catch (Exception e)
    			{
    				continue;
				}
    		}

	    	return obj;
	    }
	    return null;
	}
	
	public static List<Integer> getMemberParents(int groupId, int uid)
	{
		Jedis jedis10 = Redis.use("group1_db10").getJedis();
		try
		{
			return getMemberParents(jedis10, groupId, uid, false);
		}
		finally
		{
			jedis10.close();
		}
	}
	
	public static List<Integer> getMemberParents(Jedis jedis10, int groupId, int uid, boolean self)
	{
		return getMemberParents(jedis10, groupId, uid, self, 1);
	}
	
	/**
	 * With self set and a partner level above 0, the chain starts at uid, otherwise at the parent;
	 * the method returns null with no parent or a level of 0. The starting partner's level alone
	 * fixes the length, `partnerLev - start_par_lev + 1` ids, each followed by its parentId. E.g.
	 * level 3 and start 1 give [start, parent, grandparent], and start 2 gives two ids.
	 */
	public static List<Integer> getMemberParents(Jedis jedis10, int groupId, int uid, boolean self, int start_par_lev)
	{
		GroupMemberBean gmb = GroupCache.getMember(groupId, uid);
		int partnerLev = 0;
		int parentId = 0;
		if(self)
		{
			partnerLev = gmb.partnerLev;
			if(partnerLev > 0)
				parentId = uid;
			else 
				parentId = gmb.parentId;
		}
		else 
		{
			parentId = gmb.parentId;
		}
		
		if(parentId > 0)
		{
			// When the chain starts at uid, gmb already holds that member, so no second lookup is
			// needed.
			if(parentId !=  uid)
			{
				gmb = GroupCache.getMember(groupId, parentId);
				partnerLev = gmb.partnerLev;
			}
			
			if(partnerLev == 0)
				return null;
			
			List<Integer> list = new ArrayList<Integer>(partnerLev);
			for (int i = start_par_lev-1; i < partnerLev; i++)
			{
				list.add(parentId);
				
				parentId = gmb.parentId;
				gmb = GroupCache.getMember(groupId, parentId);
			}
			
			return list;
		}
		
		return null;
	}
	
	/**
	 * Joins the members of set g{groupId}:par_list:uid with commas, uid first when self is set.
	 * E.g. uid 7 with members 3 and 5 gives "7,3,5" or "7,5,3", since Redis set order is not
	 * fixed. An empty set with self false gives "".
	 */
	public static String getChildParentSql(int groupId, int uid, boolean self)
	{
		String pl_key = String.format("g{%s}:par_list:%s", groupId, uid);
		Set<String> child_list = Redis.use("group1_db10").smembers(pl_key);
		String p = self? uid+"" : "";
		
		for (String str : child_list)
		{
			p += p.isEmpty()? str : ","+str;
		}
		
		return p;
	}
	
	public static List<Integer> getChildParentList(int groupId, int uid, boolean self)
	{
		String pl_key = String.format("g{%s}:par_list:%s", groupId, uid);
		Set<String> child_list = Redis.use("group1_db10").smembers(pl_key);

		List<Integer> list = new ArrayList<Integer>();
		if(self) list.add(uid);
		
		for (String str : child_list)
		{
			list.add(Integer.parseInt(str));
		}
		
		return list;
	}
	
	/**
	 * Null or empty sql is dropped. The type is prepended with no separator, and gid%10 picks one
	 * of ten lists, so gid 123 goes to evt_db_3.
	 */
	public static void evtdb(int gid, int type, String sql)
	{
		if(StringUtil.isEmpty(sql))
			return;
		
		String str = type + sql;

		Redis.use(CACHE_KEY).lpush("evt_db_" + gid%10, str);
	}
	
	/**
	 * uid%10 picks the list, so uid 1234 goes to event_4. pid is added only when it is above 0.
	 */
	public static void payDiamo(int type, int uid, int game, int pay, int gid, int pid)
	{
		ITObject data = TObject.newInstance();
		data.putInt("pay", pay);
		data.putInt("game", game);
		data.putInt("group", gid);
		
		if(pid > 0)
		{
			data.putInt("pid", pid);
		}

		data.putInt(EVT_UID, uid);
		data.putInt(EVT_TYPE, type);
		
		Redis.use(CACHE_KEY).lpush("event_" + uid%10, data.toJson());
	}
	
	public static void payDiamo(int type, int uid, int game, int pay, int cur_diamo, int gid, int pid)
	{
		ITObject data = TObject.newInstance();
		data.putInt("pay", pay);
		data.putInt("game", game);
		data.putInt("diamo", cur_diamo);
		data.putInt("group", gid);
		
		if(pid > 0)
		{
			data.putInt("pid", pid);
		}

		data.putInt(EVT_UID, uid);
		data.putInt(EVT_TYPE, type);
		
		Redis.use(CACHE_KEY).lpush("event_" + uid%10, data.toJson());
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList<Long> payDiamo(Jedis jedis0, String session, int pay)
	{
		// The script compares and deducts in one atomic step, so two payments cannot both pass the
		// same balance. It replies [2,0] when pay exceeds the balance, else [0, new balance], as
		// Long values.
		Object obj = jedis0.eval(pay_lua,Arrays.asList(session),Arrays.asList(pay+""));
		if(obj == null)
			return null;
		
		return (ArrayList<Long>)obj;
	}
	
	/**
	 * Deducts nothing. A pay of 0 or less passes without a read, and balance 5 with pay 8 returns
	 * `NO_DIAMO` (7). A missing diamo field makes `parseInt` throw.
	 */
	public static int checkRoomDiamo(Jedis jedis0, String session, int pay) throws Exception
	{
		if (pay <= 0)
			return 0;

		int p_diamo = Integer.parseInt(jedis0.hget(session, "diamo"));
		if (p_diamo < pay)
		{
			return ErrorCode.NO_DIAMO;
		}

		return 0;
	}
	
	
	/**
	 * Returns the room key only while the player has a score_uid field in that room. An empty
	 * status, or status 2 or 3, drops room from the session and returns null.
	 */
	public final static String getOldRoomV2(Jedis jedis0, int groupId, String session, int uid)
	{
		String oldRoom = jedis0.hget(session, "room");
		
		if (StringUtil.isNotEmpty(oldRoom))
		{
			List<String> _list = jedis0.hmget(oldRoom,"status","score_" + uid);
			String status = _list.get(0);
			if (StringUtil.isEmpty(status) || status.equals("2") ||status.equals("3"))
			{
				jedis0.hdel(session, "room");
			}
			else
			{
				String score = _list.get(1);
				if (StringUtil.isNotEmpty(score))
				{
					return oldRoom;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Clears the session only if it still names `room_key`, so leaving an earlier room cannot wipe
	 * a newer one. Returns whether it cleared.
	 */
	public final static boolean delRoomBySession(Jedis jedis0, String session_key, String room_key)
	{
		String cur_room = jedis0.hget(session_key, "room");
		if(StringUtil.isNotEmpty(cur_room) && cur_room.equals(room_key))
		{
			if(API_VER == 1)
			{
				jedis0.hdel(session_key, "room", "seat");
			}
			else
			{
				jedis0.hdel(session_key, "room");
			}
			
			return true;
		}
		
		return false;
		
	}
}
