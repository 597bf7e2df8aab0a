package com.data.util;

/**
 * @desc 消耗码
 */
public class ConsumeCode
{
	/**
	 * Codes are compared as plain ints, so an existing value must never be renumbered. 3 is not
	 * assigned here.
	 */
	public static final int DIAMO_CREAT_ROOM  = 1;			//创建房间
	public static final int DIAMO_AGENT_ROOM = 2;			//创建代开房间
	public static final int DIAMO_JOIN_ROOM = 4;			//加入房间
	public static final int DIAMO_REFUND = 5;				//返钻
	
	public static final int HP_CLEARING = 6;				//圈内游戏结算
	public static final int HP_PUMP = 7;					//圈内游戏抽水
	public static final int HP_MGR_UPPER = 8;				//圈主上分
	public static final int HP_MGR_SUB = 9;					//圈主下分
	public static final int HP_PARTNER_UPPER = 10;			//合伙人上分
	public static final int HP_PARTNER_SUB   = 11;			//合伙人下分
	public static final int HP_PARTNER_REWARD  = 12;		//合伙人提成
	public static final int HP_TRADE  = 13;					//赠送扣量
	public static final int HP_TAKE_REWARD  = 14;			//提成领取

	/**
	 * 15 is a total kept next to the per-game pump code 7, not a separate kind of spend.
	 */
	public static final int HP_PUMP_TOTAL = 15;				//圈内游戏抽水总计
	
	public static final int DIAMO_MAIL = 50;				//邮箱零钻
	public static final int DIAMO_WHEEL = 51;				//幸运转盘
	public static final int DIAMO_SH = 52;					//超清录像回放 邮箱片段实时回放
	 
	/**
	 * 99 stands apart from the 50+ block, so new misc codes can go between 53 and 98.
	 */
	public static final int DIAMO_ADD = 99;					//补钻
}
