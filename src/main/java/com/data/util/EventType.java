/*
 * Integer event type codes for Redis events: codes 1 to 8, then 90 and 95 to 99. They are not
 * listed in numeric order (4 sits between 1 and 2), so check the whole table before adding a
 * value.
 */
package com.data.util;

public class EventType
{
	public static final int REDIS_EVENT_PAY				= 1;
	public static final int REDIS_EVENT_BACK_PAY		= 4;

	public static final int REDIS_EVENT_WIN 			= 2;
	public static final int REDIS_EVENT_LOSE 			= 3;
	public static final int REDIS_EVENT_OVER 			= 5;
	 
	public static final int REDIS_EVENT_GROUP_ROUND 	= 6;					 //记录圈一局游戏信息
	public static final int REDIS_EVENT_GROUP_MEMBER_ROUND	= 7;			 //记录圈  成员游戏信息
	public static final int REDIS_EVENT_GROUP_HP		= 8;					//圈HP变化
	public static final int REDIS_EVENT_GROUP_HP_DB 	= 90;				
	
	public static final int REDIS_EVENT_MAIL 			= 95;					//邮箱零钻
	public static final int REDIS_EVENT_WHEEL	 		= 96;					//幸运转盘
	public static final int REDIS_EVENT_GROUP_ROOM 		= 97;					//记录圈房间信息

	public static final int REDIS_EVENT_CREATE_ROOM 	= 98;				
	public static final int REDIS_EVENT_ADDPAY 			= 99;				

}
