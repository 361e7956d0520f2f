package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.CountryManager;
import valneRen.game.MessageManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

// 竞技
public class ArenaManage {
	static int ArenaCoin;// 竞技币
	static byte Att_TeamStrategy;
	static int BH;
	static int[][] Choose_Solid_Num;
	static short[][] Choose_Solid_Type;
	static String DailyBonusInfo;
	static byte Def_TeamStrategy;
	static byte IsGainYesterday;
	static int[] Toplist_Level;
	static String[] Toplist_Name;
	static String[] Toplist_country;
	static int[] Toplist_record;
	static int YesterdayRank;
	static short[] gcs_pos;
	static short[] itemIconId;
	static String[] itemInfo;
	static String[] itemName;
	static byte[] itemquality;
	static int[] itemsCoin;
	static short[] itemsGrid;
	static short[] itemsId;
	static byte[] itemsIsBuy;
	static byte[] itemsType;
	static short record_unread_num;
	static short shopRefreshNeedCoin;
	static short shopRefreshTimes;
	public static short status = 0;// 页面状态

	public static void destroy() {
		Command.destroy();
		CommandList.destroy();
	}

	public static void draw() {
		UIHandler.drawBakBufImage();
		if (status != 1 || status != 2 || status != 8 || status != 10) {
			drawMainMenu();
		}
		if (status != 0) {
			if (status == 1) {// 调整阵容
				drawTeamAdjust();
			} else if (status == 2) {// 商店
				drawShop();
			} else if (status == 3) {// 立绘

				UIHandler.drawIllu();
			} else if (status == 4) {// tips
				UtilAPI.drawComTip();
			} else if (status == 5) {// 战绩
				drawRecord();
			} else if (status == 6) {// 排行榜
				drawToplist();
			} else if (status == 7) {// 调整阵容tips
			} else if (status == 8) {// 武将选择
				drawGenChoose();
			} else if (status == 9) {// 调整国籍
				drawGenChoose();
				CountryManager.drawAdjust();
			} else if (status == 10) {// 商店立绘
				drawShop();
				UIHandler.drawIllu();
			} else if (status == 11) {// 选择策略
				drawTeamAdjust();
				drawGenChangeStrategy();
			} else if (status == 12) {// 中间界面
				MessageManage.drawBattle();
			} else if (status == 13) {// 立绘
				UIHandler.drawIllu();
			}
		}
		// Both tip layers are drawn last so they cover the page.
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
		
		if(valneRen.game.UtilAPI.isTip()){
			valneRen.game.UtilAPI.drawComTip();
		}
	}
// 调整  策略
public static void drawGenChangeStrategy() {
	// gcs_pos holds x, y, width and height of the strategy box.
	UtilAPI.drawBox(0, gcs_pos[0], gcs_pos[1], gcs_pos[2], gcs_pos[3]);
	// The icon sits 5 px left of the box. Its y is the box bottom minus half of (BH + icon
	// height); for example, y=100, h=60, BH=30 and icon height 20 give 135.
	BaseRes.drawPng(10201, gcs_pos[0] - BaseRes.getResWidth(10201, 0) - 5, gcs_pos[1] + gcs_pos[3] - (BH + BaseRes.getResHeight(10201, 0)) / 2, 0);
	CommandList.draw("ArenaGenChangeStrategy");
}


/** 竞技 - 竞技主信息回应 */
public static void RespArenaMainMsg(String s) {

	// The first byte selects the layout of the rest: -1 and -2 carry nothing more, -3 carries one
	// extra byte (the required level), and 0 carries the full arena data.
	byte flag = BaseIO.readByte(s);
	// Both tip flags are cleared before any new tip is built.
	valneRen.game.UtilAPI.setIsTip(false);
	UtilAPI.setIsTip(false);
	if (flag == -1) {
		String str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(str, 1);
		
	} else if (flag == -2) {
		String str = SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(str, 1);	
		
	} else if (flag == -3) {
		String level = BaseIO.readByte(s) + "";
		valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2685, "re_提示竞技开放等级",new String[][] { { "等级", level } }));
		
	} else if (flag == 0) {

		// These reads must stay in this order because each one consumes the next fields of the
		// same stream.
		ReadArenaTeam(s);
		ReadArena3Att(s);
		ReadArenaMainMsg(s);

		IsGainYesterday = BaseIO.readByte(s);// 是否领取过昨日奖励
		YesterdayRank = BaseIO.readInt(s);// int；原排名
		DailyBonusInfo = BaseIO.readUTF(s);// UTF；每日奖励信息

		init();
		// The current page is saved as the return target only when entering; a repeat response
		// while already on 85 keeps the earlier target.
		if (PageMain.getStatus() != 85) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(85);
		}

	}
}

/** 竞技 - 商店信息回应 */
public static void RespArenaShopInfo(String s) {
	UtilAPI.setIsTip(false);
	String str = "";
	byte ans = BaseIO.readByte(s);
	short infoFlag = BaseIO.readShort(s);// 信息标志

	// The goods count arrives as one byte, so the shop holds at most 127 items.
	short gridNum = BaseIO.readByte(s);// 商品数量
	ArenaCoin = BaseIO.readInt(s);// 竞技币

	shopRefreshNeedCoin = BaseIO.readShort(s);// 刷新时的竞技币
	shopRefreshTimes = BaseIO.readShort(s);// 刷新剩余次数

	// Every item array is replaced on each response and indexed by the same position i, so they
	// always share one length.
	itemsGrid = new short[gridNum];
	itemsId = new short[gridNum];
	itemsCoin = new int[gridNum];
	itemsIsBuy = new byte[gridNum];
	itemsType = new byte[gridNum];
	itemquality = new byte[gridNum];
	itemIconId = new short[gridNum];

	itemName = new String[gridNum];
	itemInfo = new String[gridNum];
	for (int i = 0; i < gridNum; i++) {
		itemsGrid[i] = BaseIO.readShort(s);
		itemsId[i] = BaseIO.readShort(s);
		itemsCoin[i] = BaseIO.readInt(s);
		itemsIsBuy[i] = BaseIO.readByte(s);
		itemsType[i] = BaseIO.readByte(s);
		itemquality[i] = BaseIO.readByte(s);
		itemIconId[i] = BaseIO.readShort(s);
		itemName[i] = BaseIO.readUTF(s);
		itemInfo[i] = BaseIO.readUTF(s);
	}

	// The shop is rebuilt before any result tip is set, so the tip appears over the refreshed
	// list.
	status = 2;
	initShop();

	if (infoFlag == 3) {// 购买
		if (ans == 0) {
			str = SentenceExtraction.getSentenceByTitle(1703, "di_提示购买成功", null);
		}else if(ans == -1){		
			str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);		
		}else if(ans == -2){
			str = SentenceExtraction.getSentenceByTitle(2686, "di_竞技币不足", null);
		}else if(ans == -3){
			str = SentenceExtraction.getSentenceByTitle(2688, "di_提示商品添加失败", null);
		}else if(ans == -4){
			
		}else if(ans == -5){
			str = SentenceExtraction.getSentenceByTitle(2689, "di_物品已购买过", null);
		}else if(ans == -6){
			str = SentenceExtraction.getSentenceByTitle(2690, "di_没有相应道具", null);
		}else if(ans == -7){
			str = SentenceExtraction.getSentenceByTitle(2687, "di_提示扩充宝库", null);
		}
		

	} else if (infoFlag == 2) {// 刷新信息
		if (ans == 0) {
			// Refresh success uses its own tip; str stays empty, so the generic tip below is
			// skipped.
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2642, "di_提示刷新成功", null), 1);
		} else if (ans == -1) {// 错误类型
			str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
		}else if (ans == -2) {
			str = SentenceExtraction.getSentenceByTitle(2686, "di_竞技币不足", null);
		}
	} else if (infoFlag == 1) {
		if (ans == -1) {
			str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
		}
	}

	// An empty str means no message, which covers success on flag 1 and ans -4 on a purchase.
	if (!str.equals("")) {
		UtilAPI.initNormalTip(str, 1);
	}
}
/** 竞技 - 竞技可选武将及兵力 */
public static void RespArenaSolidInfo(String s) {
	UtilAPI.setIsTip(false);
	byte type = BaseIO.readByte(s);// 0、1：单组，2：两组
	// Both rows are allocated once. Type 0 or 1 replaces only its own row and keeps the other from
	// an earlier response.
	if (Choose_Solid_Type == null) {
		Choose_Solid_Type = new short[2][];
		Choose_Solid_Num = new int[2][];
	}
	if (type == 0 || type == 1) {
		short solidNum = BaseIO.readShort(s);// 数量
		Choose_Solid_Type[type] = new short[solidNum];
		Choose_Solid_Num[type] = new int[solidNum];
		for (int i = 0; i < solidNum; i++) {
			Choose_Solid_Type[type][i] = BaseIO.readShort(s);
			Choose_Solid_Num[type][i] = BaseIO.readInt(s);
		}
	} else if (type == 2) {

		short solidNum1 = BaseIO.readShort(s);// 数量
		Choose_Solid_Type[0] = new short[solidNum1];
		Choose_Solid_Num[0] = new int[solidNum1];
		for (int i = 0; i < solidNum1; i++) {
			Choose_Solid_Type[0][i] = BaseIO.readShort(s);
			Choose_Solid_Num[0][i] = BaseIO.readInt(s);
		}

		short solidNum2 = BaseIO.readShort(s);// 数量
		Choose_Solid_Type[1] = new short[solidNum2];
		Choose_Solid_Num[1] = new int[solidNum2];
		for (int i = 0; i < solidNum2; i++) {
			Choose_Solid_Type[1][i] = BaseIO.readShort(s);
			Choose_Solid_Num[1][i] = BaseIO.readInt(s);
		}
		
	}
	
	// 类型按降序排列
	if(Choose_Solid_Type !=null){
		// This is a selection sort on the types only, largest first; for example, [3, 7, 5]
		// becomes [7, 5, 3]. Choose_Solid_Num is not reordered with it.
		for (int i = 0; i < Choose_Solid_Type.length; i++) {
			if(Choose_Solid_Type[i]!=null){
				int  len=Choose_Solid_Type[i].length;
				short index = Choose_Solid_Type[i][0];
				for (int j = 0; j < len; j++) {
					index = Choose_Solid_Type[i][j];
					int maxPos=j;
					for (int h = len-1; h > j; h--) {
						if(index<Choose_Solid_Type[i][h]){
							index = Choose_Solid_Type[i][h];
							maxPos=h;
						}
					}
					
					short s1=Choose_Solid_Type[i][j];
					Choose_Solid_Type[i][j]=Choose_Solid_Type[i][maxPos];
					Choose_Solid_Type[i][maxPos]=s1;
					
				}
				
			}
		}
		
	}
}

/** 竞技 - 进攻防御策略 */
public static void RespArenaTeamStrategy(String s) {
	UtilAPI.setIsTip(false);
	byte ans = BaseIO.readByte(s);
	byte battleType = BaseIO.readByte(s);// 0：进攻 1：防守

	// Any other battleType reads no strategy byte.
	if (battleType == 0) {
		Att_TeamStrategy = BaseIO.readByte(s);
	} else if (battleType == 1) {
		Def_TeamStrategy = BaseIO.readByte(s);
	}


	// A strategy at or above the table length falls back to index 0 before it is used as a string
	// index.
	if(Def_TeamStrategy>=STRATEGY_STRINGS.length){
		Def_TeamStrategy=0;
	}
	if(Att_TeamStrategy>=STRATEGY_STRINGS.length){
		Att_TeamStrategy=0;
	}
	
	// Only ans 0 and 1 show a tip.
	if (ans == 0) {
		String tips = SentenceExtraction.getSentenceByTitle(2706, "di_调整策略成功", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(tips, 1);

	} else if (ans == 1) {
		String tips = SentenceExtraction.getSentenceByTitle(2707, "di_调整策略失败", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(tips, 1);
	}
}

/** 竞技 - 排行榜显示 */
public static void RespArenaToplistInfo(String s) {
	UtilAPI.setIsTip(false);
	short portsNum = BaseIO.readShort(s);
	Toplist_record = new int[portsNum];
	Toplist_Name = new String[portsNum];
	Toplist_country = new String[portsNum];
	Toplist_Level = new int[portsNum];
	for (int i = 0; i < portsNum; i++) {
		Toplist_record[i] = BaseIO.readInt(s);// 排行榜排名
		Toplist_Name[i] = BaseIO.readUTF(s);// 玩家昵称
		Toplist_country[i] = BaseIO.readUTF(s);
		Toplist_Level[i] = BaseIO.readInt(s);// 玩家等级
	}
	status = 6;
	initToplist();
}


	public static void SetUnreadNum(short unread_num) {
		record_unread_num = unread_num;
	}

}
