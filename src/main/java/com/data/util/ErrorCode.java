/*
 * Numeric result codes sent back for a request: 0 means success and any other value names why it
 * was refused. `Utility.checkRoomDiamo` returns `NO_DIAMO` or 0 from this table. Values are
 * grouped by area: general from 0, then rooms, mail, tasks, account and phone binding from 58,
 * in-group room rules from 80, and group codes from 1000.
 */
package com.data.util;

/**
 * @desc 错误码(模块划分每个动作可以预留两个错误码，需要根据情况进行调整)
 */
public class ErrorCode
{
	/**
	 * `checkRoomDiamo` returns a plain 0 for success, so `_SUCC` must stay 0 to match it.
	 */
	public static final int _SUCC				= 0;					//成功
	public static final int _FAILED 			= 1;					//失败
	public static final int _NO_SESSION 		= 2;					//登录失败
	public static final int BE_IN_ROOM 			= 3;					//已在房间中
	public static final int CREATED_ROOM 		= 4;					//已经创建了一个
	public static final int NO_GAME 			= 5;					//游戏结束
	public static final int NO_SERVICE 			= 6;					//游戏停服
	public static final int NO_DIAMO 			= 7;					//钱不够
	
	/**
	 * Numbers are not contiguous: 8, 9, 15, 18 and 20 to 24 are free. A new code may take a free
	 * number but must never reuse a listed value.
	 */
	public static final int ROOM_CLOSE 		 	= 10;					//房间已被关闭
	public static final int NO_ROOM_NUM 	 	= 11;					//换房间时，需要的参数

	public static final int NO_MAIL 	 		= 12;					//邮件不存在
	public static final int RECEIVED_MAIL 	 	= 13;					//邮件已领取
	
	public static final int NO_TASK 	 		= 14;					//无此任务
	public static final int TASK_COMPLETE 	 	= 16;					//任务已完成

	/**
	 * `NO_RAFFLE` and `NO_MILITARY` both mean a missing configuration but stay distinct values, 17
	 * and 19.
	 */
	public static final int NO_RAFFLE 	 		= 17;					//配置不存在
	
	public static final int NO_MILITARY 	 	= 19;					//配置不存在
	
	/**
	 * No codes are assigned from 26 to 57 or from 64 to 79.
	 */
	public static final int NO_REC 	 			= 25;					//无录像

	public static final int INVALID_PHONE 		= 58;				    //手机号码错误
	public static final int INVALID_CODE 		= 59;				    //验证码错误
	public static final int ATYPISM_PHONE 		= 60;				    //非运营商号码
	public static final int BINDED_PHONE 		= 61;				    //已绑定号码
	public static final int NO_BINDED_PHONE 	= 62;				    //没有绑定号码
	public static final int EXIST_ACC 	 		= 63;					//已存在此账号
	
	/**
	 * `ROOM_DEL` (80) and `GROUP_ROOM_DEL` (1005) share a meaning but are separate values, so a
	 * check against one does not match the other.
	 */
	public static final int ROOM_DEL 	 		= 80;					//房间已解散
	public static final int ROOM_IS_GROUP 	 	= 81;					//这是圈内房间
	public static final int ROOM_DIS_UPPER_LIMIT= 82;					//圈内倾泻用户币达到上限
	public static final int ROOM_NOT_HP 	 	= 83;					//圈内游戏禁止轮盘
	
	
	//圈
	public static final int GROUP_JOIN_EXIST				=1000;		//已在圈内
	/**
	 * Group codes run from 1000 to 1046, with 1006 not assigned.
	 */
	public static final int GROUP_MEMBER_EXIST				=1001;		//你已是该圈成员 
	public static final int GROUP_NOT_MEMBER				=1002;		//未加入该圈
	public static final int GROUP_MEMBER_EXIST_PARTENER		=1003;		//你已是该圈成员或合伙人
	public static final int GROUP_PLAY_FULL					=1004;		//牌局桌满
	public static final int GROUP_ROOM_DEL					=1005;		//房间已被解散
	public static final int GROUP_PLAY_EXIST				=1007;		//已经在玩牌
	public static final int GROUP_MGR_EXIST					=1008;		//你已是圈主
	public static final int GROUP_PARTNER_MEMBERS			=1009;		//你已是合伙人不能转移圈主
	/**
	 * These two name a role (group owner, partner) rather than a failure, yet share the same
	 * numbering.
	 */
	public static final int GROUP_TAG_ISMGR					=1010;		//圈主
	public static final int GROUP_TAG_ISPARTENER			=1011;		//合伙人
	public static final int GROUP_TAG_NO_HP					=1012;		//金额不够
	public static final int GROUP_TAG_MGR_HP				=1013;		//圈主金额不够
	/**
	 * `GROUP_NOT_PERMISSION` (1014) and `GROUP_NOT_OWNER` (1022) carry the same wording but are
	 * different values, so keep them apart when matching.
	 */
	public static final int GROUP_NOT_PERMISSION			=1014;		//没有权限 
	public static final int GROUP_HP_NOT_0					=1015;		//游戏币不为0
	public static final int GROUP_MEMBER_ROOM_EXIST			=1016;		//成员在房间内
	public static final int GROUP_MEMBER_HPEVT_RUNING		=1017;		//成员流水处理中
	public static final int GROUP_NO_EXIST					=1018;		//圈不存在
	public static final int GROUP_FULL						=1019;		//圈已装满
	public static final int GROUP_EXIST_ROOMS				=1020;		//圈内还有房间
	public static final int GROUP_BAN						=1021;		//圈已强制封
	public static final int GROUP_NOT_OWNER					=1022;		//没有权限
	public static final int GROUP_ALREADY_PARTNER			=1023;		//你已是合伙人
	public static final int GROUP_NOT_PARTNER				=1024;		//你不是合伙人
	public static final int GROUP_MEMBER_BAN				=1025;		//该成员已封号
	public static final int GROUP_LIMIT_NO_HP				=1026;		//圈流水限制不能加入
	public static final int GROUP_TYPE2_ONLY_1				=1027;		//俱乐部类型只能建一个
	public static final int GROUP_TYPE2_MUST_HP				=1028;		//俱乐部类型必须有游戏币
	public static final int GROUP_PLAY_EXIST_ROOM			=1029;		//当前您已经有正在游戏中的房间，暂时无法加入
	public static final int GROUP_NOT_CURGROUP_ROOM			=1030;		//只能创建当前俱乐部的牌局
	public static final int GROUP_CLOSE_INVITATION			=1031;		//已关闭邀请成员功能，不可发起新邀请
	public static final int GROUP_IS_FULL					=1032;		//已满员
	public static final int GROUP_MEMBER_IS_FULL			=1033;		//团队已满
	public static final int GROUP_DONOT_SUB_HP				=1034;		//俱乐部下分金额不足
	public static final int GROUP_REWARD_NO_HP				=1035;		//俱乐部返点值不足
	public static final int GROUP_REWARD_NO_TAKE			=1036;		//系统忙稍后重试
	public static final int GROUP_BAN_DESK					=1037;		//俱乐部多开已禁用
	public static final int GROUP_BAN_PLAY					=1038;		//禁止参与
	public static final int GROUP_BAN_APPLY					=1039;		//禁止推广
	public static final int GROUP_STOP_SERVICE				=1040;		//该俱乐部已停止服务，暂时无法加入
	public static final int GROUP_TYPE2_NOT_EXIT			=1041;		//创建金币俱乐部需等待系统审核开通
	public static final int GROUP_PAY_TYPE3_EXIST			=1042;		//俱乐部已开通会员卡超级模式
	public static final int GROUP_PROMOTION_ACTIVE			=1043;		//该活动已经开启苦不可言
	public static final int GROUP_PROMOTION_NOT_ACTIVE		=1044;		//该活动未开启
	public static final int GROUP_HAS_MEMBER_OVERFLOW		=1045;		//您已是xx圈百人以上大圈成员
	public static final int GROUP_PARTNER_HP_NOT_ENOUGH      =1046;		//合伙人上分金币不足

}
