/*
 * Adds amounts to Redis counters kept per `DateUtils.getBeginDay()` value and, on request, to an
 * undated total key and a per-month key. Each dated key is the caller's key plus ":d" and that
 * value. Each increment also resets the key's expiry, so a counter lasts a fixed span after its
 * last write. Jedis forms run at once and can return the new count. Pipeline forms only queue
 * commands until the caller syncs.
 */
package com.data.util;

import com.taurus.core.util.DateUtils;
import com.taurus.core.util.StringUtil;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;

public class CountUtil
{
	public static final int LOG_FOREVER = 0;			//永远
	public static final int LOG_DAY  = 1;				//天(10天)
	public static final int LOG_LASTDAY  = 2;			//昨日
	public static final int LOG_WEEK  = 3;				//本周
	public static final int LOG_LASTWEEK  = 4;			//上周
	public static final int LOG_MONTH  = 5;				//本月
	public static final int LOG_LASTMONTH  = 6;			//上月
	
	/**
	 * Expiry spans in seconds: `DAY2` 172800, `DAY10` 864000, `MONTH` 2592000 (30 days), `MONTH2`
	 * 2678400 (31 days).
	 */
	private static final int DAY2 = 2*24*60*60;
	private static final int DAY10 = 10*24*60*60;
	private static final int MONTH = 30*24*60*60;
	private static final int MONTH2 = 31*24*60*60;

	/**
	 * Reads the key exactly as given, with no date suffix. A missing or empty value counts as 0,
	 * and a non-numeric one makes `parseInt` throw.
	 */
	public static int getCountLog(String key,int level, Jedis jedis0)
	{
		String strData = jedis0.get(key);
		if(StringUtil.isNotEmpty(strData))
			return Integer.parseInt(strData);
		else 
			return 0;
	}
	
	/**
	 * Reads the counter written under the current `getBeginDay` value, or 0 if nothing was written
	 * under it.
	 */
	public static int getCountLogByDay(String key, Jedis jedis0)
	{
		String tempkey = key + ":d" + DateUtils.getBeginDay();
		String strData = jedis0.get(tempkey);
		if(StringUtil.isEmpty(strData))
			return 0;
		
		return Integer.parseInt(strData);
	}

	public static void countLog(String key,int diamo,Jedis jedis0)
	{
		countLog(key, diamo, jedis0, false);
	}
	public static void countLog(String key,int diamo,Pipeline pipeline)
	{
		countLog(key, diamo, pipeline, false);
	}

	/**
	 * `day_expire_month` picks the lifetime: true keeps the day key 31 days, false 10 days.
	 */
	public static void countLog(String key,int diamo,Jedis jedis0,boolean day_expire_month)
	{
		String tempkey = key + ":d" + DateUtils.getBeginDay();
		jedis0.incrBy(tempkey, diamo);
		jedis0.expire(tempkey, day_expire_month ? MONTH2 : DAY10);
	}
	public static void countLog(String key,int diamo,Pipeline pipeline,boolean day_expire_month)
	{
		String tempkey = key + ":d" + DateUtils.getBeginDay();
		pipeline.incrBy(tempkey, diamo);
		pipeline.expire(tempkey, day_expire_month ? MONTH2 : DAY10);
	}

	/**
	 * With total set, the amount goes to both keys; e.g. key "k" and diamo 5 add 5 to "k" and 5 to
	 * "k:d" plus the day value. The undated key gets no expiry.
	 */
	public static void countLog(String key,int diamo,Jedis jedis0,boolean day_expire_month,boolean total)
	{
		if(total)
		{
			jedis0.incrBy(key, diamo);
		}
		countLog(key, diamo, jedis0, day_expire_month);
	}
	public static void countLog(String key,int diamo,Pipeline pipeline,boolean day_expire_month,boolean total)
	{
		if(total)
		{
			pipeline.incrBy(key, diamo);
		}
		countLog(key, diamo, pipeline, day_expire_month);
	}
	
	public static long countLogByDay(String key, int diamo, Jedis jedis0)
	{
		return countLogByDay(key, diamo, jedis0, DAY10);
	}
	
	public static void countLogByDay(String key, int diamo, Pipeline pipeline)
	{
		countLogByDay(key, diamo, pipeline, DAY10);
	}

	/**
	 * The day key is kept 30 days. The month key ("key:m" plus `getBeginMonth()`) is kept 31 days
	 * after its last write.
	 */
	public static void countLogByDay30(String key, int num, Pipeline pipeline)
	{
		countLogByDay(key, num, pipeline, MONTH);
		
		String tempkey = key + ":m" + DateUtils.getBeginMonth();
		pipeline.incrBy(tempkey, num);
		pipeline.expire(tempkey, MONTH2);
	}
	
	public static void countLogByDay(String key, int diamo, Pipeline pipeline,boolean total)
	{
		if(total) pipeline.incrBy(key, diamo);
		
		countLogByDay(key, diamo, pipeline, DAY10);
	}
	
	public static void countLogByDay30(String key, int num, Pipeline pipeline, boolean total)
	{
		if(total) pipeline.incrBy(key, num);
		
		countLogByDay(key, num, pipeline, MONTH);
		
		String tempkey = key + ":m" + DateUtils.getBeginMonth();
		pipeline.incrBy(tempkey, num);
		pipeline.expire(tempkey, MONTH2);
	}
	
	public static long countLogByDay(String key, int diamo, Jedis jedis0,boolean total)
	{
		if(total)
		{
			jedis0.incrBy(key, diamo);
		}
		
		return countLogByDay(key, diamo, jedis0, DAY10);
	}
	
	/**
	 * Returns the day count after the add, as INCRBY gives it; a new key starts from 0, so the
	 * first call returns num.
	 */
	public static long countLogByDay(String key, int num, Jedis jedis0, int time)
	{
		String tempkey = key + ":d" + DateUtils.getBeginDay();
		long ret = jedis0.incrBy(tempkey, num);
		jedis0.expire(tempkey, time);
		
		return ret;
	}
	
	public static void countLogByDay(String key, int num, Pipeline pipeline, int time)
	{
		String tempkey = key + ":d" + DateUtils.getBeginDay();
		pipeline.incrBy(tempkey, num);
		pipeline.expire(tempkey, time);
	}
	
	public static long countLogByDay2(String key, int diamo, Jedis jedis0)
	{
		String tempkey = key + ":d" + DateUtils.getBeginDay();
		long ret = jedis0.incrBy(tempkey, diamo);
		jedis0.expire(tempkey, DAY2);
		
		return ret;
	}
}
