package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

// Arena screens: the main menu and its command buttons, the record and toplist lists,
// the team adjustment buttons, and the request and response handling for arena packets.
public class ArenaManage {
    static short record_selidx;						//竞技场记录选中的item下标
    static int DownBlockSpace;						//每个按钮之间的间隔
    static int DownBlockWidth;
    static short[] DownPos;
    static int BH;
    
    /**
     * Paired with refresh_lefttime: the time at which that remaining time was received.
     */
    static long precheck_time;						//记录刷新倒计时
    static int curpage;								//当前页码
    static int pagenum;								//每页数量

    //竞技场数据
    public static short status;						//状态
    
    //阵形对象ID
    static long[] arenaAttackID;					//存放挑战对象ID
    public static String[] record_title;			//存放记录标题
    public static byte[] record_winorlose;			//存放记录胜负

    static byte TeamAdjustType;
    static long[] Att_TeamID;
    static long[] Def_TeamID;
    static short[] TeamAdjust_pos;
    static int TeamAdjust_box_width;
    static int TeamAdjust_box_height;
    static int TeamAdjust_box_sy;
    static int[] Toplist_record;
    
    static short buyVsTimeNeed;						//购买一次挑战令需要的元宝数
	static byte todayBuyVsTimes;					//今天已经购买次数
	static byte IsGainYesterday;					//是否能领取昨日排名奖励
	static int ArenaCoin;							//竞技点
	static int TopList;								//当前排名
	static short curVStime;      					//竞技场当前剩余挑战次数
	static long refresh_lefttime; 					//竞技场刷新CD剩余时间
	static byte buyRefreshCDTime; 			    	//购买一次刷新CD需要的元宝数

   /**
	*放置竞技场挑战按钮
	*/
    public static void RefreshMainMenuAttackCmd() {
		String[] gen_cmd = { "Arena_Mainmenu_teamadjust", "Arena_Mainmenu_toplist", "Arena_Mainmenu_record",
				 "Arena_Mainmenu_shop", "Arena_Mainmenu_att1", "Arena_Mainmenu_att2",
				"Arena_Mainmenu_att3","Arena_Mainmenu_buytimes",
				"Arena_Mainmenu_refresh","Arena_Mainmenu_introduce","Arena_Mainmenu_dailybonus",
				"Arena_Mainmenu_return","Arena_Mainmenu_refreshcd"};

		int width = UtilAPI.getButtonWidth(22);
		int height = UtilAPI.getButtonHeight(22);
		if (arenaAttackID != null && arenaAttackID.length > 0) {			
			int num = arenaAttackID.length;
			// At most three challenge buttons exist (att1 to att3 at gen_cmd[4..6]). Extra targets
			// are ignored.
			if(num > 3){
				num = 3;
			}
		
			// 放置攻击命令
			int ty = DownPos[1] + DownPos[3] - 5 - 5 - height;
			for (int i = 0; i < 3; i++) {
				// A target id of 0 or less hides its button. Hidden buttons are parked fully
				// outside the layout, at (-width - 10, -height - 10).
				if (i < num && arenaAttackID[i] > 0) {
					// The button is centred in block i. For example, with space 10, block 100 and
					// button 80, block 1 starts at DownPos[0] + 130.
					CommandList.setGroupCmdPos("Arena_Mainmenu", gen_cmd[i + 4],
							DownPos[0] + DownBlockSpace + (DownBlockSpace + DownBlockWidth) * i
							+ (DownBlockWidth - width) / 2, ty);
				} else {
					// 将按钮坐标设置在布局外
					CommandList.setGroupCmdPos("Arena_Mainmenu", gen_cmd[i + 4], -width - 10, -height - 10);
				}
			}
		} else {
			for (int i = 0; i < 3; i++) {
				// 将按钮坐标设置在布局外
				CommandList.setGroupCmdPos("Arena_Mainmenu", gen_cmd[i + 4], -width - 10, -height - 10);
			}
		}
		
		RefreshMainMenuAttTimeCD();
	}
    
   /**
	*刷新记录列表
	*/
	public static void RefreshRecordList() {
		// Row height is at least font height + 10 and at least BH + 4. For example, font 16 and BH
		// 24 give 28.
		int itemheight = BasePaint.getFontHeight() + 10;
		if (itemheight < BH + 4) {
			itemheight = BH + 4;
		}
		int num = record_winorlose == null ? 0 : record_winorlose.length;
		short rect[] = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10)
		};

		// The old list and command group are destroyed first, so repeated refreshes do not stack
		// items.
		ItemList.destroy("ArenaManage_record_list");
		ItemList.newItemList("ArenaManage_record_list", rect);
		// record_title must have at least as many entries as record_winorlose.
		for (int i = 0; i < num; i++) {
			ItemList.addItem("ArenaManage_record_list", itemheight);
		}

		CommandList.destroy("ArenaManage_record_list", true);
		if (CommandList.newCmdGroup("ArenaManage_record_list") == 0) {
			int w2 = UtilAPI.getButtonWidth(2);
			int h2 = UtilAPI.getButtonHeight(2);
			for (int i = 0; i < num; i++) {
				boolean draw_scroll = ItemList.drawScroll("ArenaManage_record_list", rect[0] + rect[2], rect[1] + 5, rect[3] - 10);
				// Without a scrollbar the buttons shift 20 px right, into the space it would take.
				int tx = rect[2] + (draw_scroll ? 0 : 20);

				Command.newCmd("ArenaManage_record_list" + i, 2, 2298, 2298);
				int ty = rect[1] + ItemList.getItemPos("ArenaManage_record_list", i);
				// Rows with an empty title still get a command, but it is parked off-screen to the
				// left.
				if (record_title[i].equals("") == false) {
					CommandList.addGroupCmd("ArenaManage_record_list", "ArenaManage_record_list" + i,
							tx - w2 - 5 + rect[0], ty + (itemheight - h2) / 2);
				} else {
					CommandList.addGroupCmd("ArenaManage_record_list", "ArenaManage_record_list" + i,
							-100 - w2, 0);
				}
			}
		}

		// 重置选中物品
		record_selidx = 0;
	}
	
   /**
	*刷新阵容调整按钮
	*/
    public static void RefreshTeamAdjustCmd() {
		long[] ids = null;
		if (TeamAdjustType == 1) {
			ids = Def_TeamID;
		} else if (TeamAdjustType == 0) {
			ids = Att_TeamID;
		}

		// 设置武将
		CommandList.destroy("ArenaManage_fiveadjust", true);
		if (CommandList.newCmdGroup("ArenaManage_fiveadjust") == 0) {

			int ty = TeamAdjust_pos[1] + TeamAdjust_pos[3] - 15 - UtilAPI.getButtonHeight(22) * 2 - 5;
			// ids must hold at least five entries, one per slot.
			for (int i = 0; i < 5; i++) {
				// -1 marks an empty slot. It gets one box command covering the slot, and its
				// partner command i + 5 is given size -1 and parked at (-100, -100).
				if(ids[i] == -1){
					Command.newCmd("ArenaManage_fiveadjust" + i, 
		    				TeamAdjust_box_width, TeamAdjust_box_height);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + i, 
		    				TeamAdjust_pos[0] + 10 + (TeamAdjust_box_width + 10) * i, 
		    				TeamAdjust_box_sy);
				    
				    Command.newCmd("ArenaManage_fiveadjust" + (i + 5), -1, -1);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + (i + 5), 
		    				-100,-100);
				}else{
				    
				    // A filled slot gets two buttons, i and i + 5, stacked and centred in the
				    // slot's column. The column x is TeamAdjust_pos[0] + 10 + (box width + 10) *
				    // i.
				    Command.newCmd("ArenaManage_fiveadjust" + i, 22, 2558, 2558);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + i, 
		    				TeamAdjust_pos[0] + 10 + (TeamAdjust_box_width + 10) * i 
		    				+ (TeamAdjust_box_width - UtilAPI.getButtonWidth(22)) / 2,
		    				ty);
				    
				    Command.newCmd("ArenaManage_fiveadjust" + (i + 5), 22, 10690, 10690);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + (i + 5), 
		    				TeamAdjust_pos[0] + 10 + (TeamAdjust_box_width + 10) * i
		    				+ (TeamAdjust_box_width - UtilAPI.getButtonWidth(22)) / 2,
		    				ty + UtilAPI.getButtonHeight(22) + 5);
				}
			}
		}
	}
	
   /**
	*刷新竞技场排行列表
	*/
    public static void Refresh_Toplist(){
    	
		//===删除旧的item list
		ItemList.destroy("ArenaMange_toplist");
		
		//===创建新的item list
		short rect[] = new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0] + 5), 
				(short)(UIHandler.NewSUIMainBakPos[4] + 5),
				(short)(UIHandler.NewSUIMainBakPos[2] - 30),
				(short)(UIHandler.NewSUIMainBakPos[5] - 10)
		};

		// Row height is the larger of the numeral height plus 10 and the font height plus 10.
		int itemheight = UtilAPI.getNumH(14) + 10;
		if (itemheight < BasePaint.getFontHeight() + 10) {
			itemheight = BasePaint.getFontHeight() + 10;
		}

		int num = ItemList.newItemList("ArenaMange_toplist", rect);
		if (num == 0) {
			if (Toplist_record != null) {
				num = pagenum;
				for (int i = 0; i < num; i++) {
					// Adds only the rows of the current page and stops at the end of the records.
					// For example, with 23 records, pagenum 10 and curpage 2, indices 20 to 22
					// give 3 rows.
					if (curpage * pagenum + i >= Toplist_record.length){
						break;
					}
					ItemList.addItem("ArenaMange_toplist", itemheight);
				}
			}
		}
		
		// The toplist is paged rather than scrolled, so the list is fixed in place.
		ItemList.SetUNMoveAble("ArenaMange_toplist", true);
	}
	
	/**
	 * 请求竞技场挑战令或排行榜消息,TYPE为1.请求刷新CD,2.排行榜消息,0.挑战令消息
	 */
	public static void ReqArenaAttTimes(byte type) {
		// The stream is keyed by name. The write order is the packet layout, and the bytes are
		// taken before the stream is closed.
		BaseIO.openDos("ArenaAttTimes");
		BaseIO.writeByte("ArenaAttTimes", type);
		byte[] data = BaseIO.dos2DataArray("ArenaAttTimes");
		BaseIO.closeDos("ArenaAttTimes");
		PacketBuffer.addSendPacket((short) 25196, data);
	}
	
	/**
	 * 请求竞技场挑战
	 */
	public static void ReqArenaBattle(long defid,int page,int sel) {
		BaseIO.openDos("ArenaBattle");
		BaseIO.writeLong("ArenaBattle", defid);
		BaseIO.writeInt("ArenaBattle", page);		
		BaseIO.writeInt("ArenaBattle", sel);	
		byte[] data = BaseIO.dos2DataArray("ArenaBattle");
		BaseIO.closeDos("ArenaBattle");
		PacketBuffer.addSendPacket((short) 25198, data);
	}
	
	/**
	 * 请求领取每日竞技奖励
	 */
	public static void ReqArenaDailyBonus() {
		// This request sends an empty body. The packet id alone identifies it.
		BaseIO.openDos("ArenaDailBonusMsg");
		byte[] data = BaseIO.dos2DataArray("ArenaDailBonusMsg");
		BaseIO.closeDos("ArenaDailBonusMsg");
		PacketBuffer.addSendPacket((short) 25190, data);
	}
	
	/**
	 * 请求竞技场武将配兵或者站位
	 */
	public static void ReqArenaGenChange(byte huan,byte pos,long id,short coach,short trainSoldier) {
		BaseIO.openDos("ArenaGenChange");
		BaseIO.writeByte("ArenaGenChange", huan);		
		BaseIO.writeByte("ArenaGenChange", pos);
		BaseIO.writeLong("ArenaGenChange", id);
		BaseIO.writeShort("ArenaGenChange", coach);
		BaseIO.writeShort("ArenaGenChange", trainSoldier);
		byte[] data = BaseIO.dos2DataArray("ArenaGenChange");
		BaseIO.closeDos("ArenaGenChange");
		PacketBuffer.addSendPacket((short) 25194, data);

		//提示联网申请保存阵容
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2691,
				"di_提示联网保存阵容",null));
	}
	
	/**
	 * 请求竞技场主页面消息
	 */
	public static void ReqArenaMainMsg() {
		BaseIO.openDos("ArenaMainMsg");
		byte[] data = BaseIO.dos2DataArray("ArenaMainMsg");
		BaseIO.closeDos("ArenaMainMsg");
		PacketBuffer.addSendPacket((short) 25184, data);
	}
	
	/**
	 * 获取竞技场商店信息
	 */
	public static void ReqArenaShopInfo(short shopIndex, byte shopurl_len) {
		BaseIO.openDos("ArenaShopMsg");
		BaseIO.writeShort("ArenaShopMsg", shopIndex);
		BaseIO.writeByte("ArenaShopMsg", shopurl_len);
		byte[] data = BaseIO.dos2DataArray("ArenaShopMsg");
		BaseIO.closeDos("ArenaShopMsg");
		PacketBuffer.addSendPacket((short) 25188, data);
	}
	
	public static void ReqArenaSolidInfo(byte huan) {				
		BaseIO.openDos("ArenaSolidInfo");
		BaseIO.writeByte("ArenaSolidInfo", huan);
		byte[] data = BaseIO.dos2DataArray("ArenaSolidInfo");
		BaseIO.closeDos("ArenaSolidInfo");
		PacketBuffer.addSendPacket((short) 25192, data);
		
		//提示联网获取信息
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息",null));
	}
	
	/**
	 * 请求竞技场阵型战法设定
	 */
	public static void ReqArenaTeamStrategy(byte insteadCoach,byte teamBonusStraId) {
		BaseIO.openDos("ArenaTeamStrategy");
		BaseIO.writeByte("ArenaTeamStrategy", insteadCoach);		
		BaseIO.writeByte("ArenaTeamStrategy", teamBonusStraId);		
		byte[] data = BaseIO.dos2DataArray("ArenaTeamStrategy");
		BaseIO.closeDos("ArenaTeamStrategy");
		PacketBuffer.addSendPacket((short) 25200, data);
	}

	/**
	 * 请求竞技场排行榜消息
	 */
	public static void ReqArenaToplistInfo() {
		BaseIO.openDos("ArenaTopListMsg");
		byte[] data = BaseIO.dos2DataArray("ArenaTopListMsg");
		BaseIO.closeDos("ArenaTopListMsg");
		PacketBuffer.addSendPacket((short) 25186, data);
		
		//提示联网获取信息
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息",null));
	}
	  
    /**
     * Every reply carries the result and then the gold, so gold is always read and applied, even
     * on failure. The read order below must match the server's field order, since all reads share
     * one stream.
     */
    public static void RespArenaAttTimes(String msg){
    	UtilAPI.setIsTip(false);
		byte tip_type = BaseIO.readByte(msg);
		short result = BaseIO.readShort(msg);

	    //更新金钱
        Player.setGold(BaseIO.readLong(msg));		

		if(result == 0) {
			if(tip_type == 2){
				// ReadArena3Att must consume exactly its own section, because TopList is read from
				// the bytes that follow it.
				ReadArena3Att(msg);
				RefreshMainMenuAttackCmd();
				//排行榜信息
				TopList = BaseIO.readInt(msg);		
			}else if(tip_type == 0) {
				//挑战令描述信息
				curVStime = BaseIO.readShort(msg);						
				buyVsTimeNeed = BaseIO.readShort(msg);					
				todayBuyVsTimes = BaseIO.readByte(msg); 
				RefreshMainMenuAttackCmd();
			}else if(tip_type == 1){
				//刷新CD描述信息
				curVStime = BaseIO.readShort(msg);						
				buyVsTimeNeed = BaseIO.readShort(msg);					
				todayBuyVsTimes = BaseIO.readByte(msg);			
				buyRefreshCDTime = BaseIO.readByte(msg);
				refresh_lefttime = BaseIO.readLong(msg);
				// Stamps when refresh_lefttime arrived, so the countdown can be measured from this
				// moment.
				precheck_time = PageMain.getCurTime();
				RefreshMainMenuAttackCmd();
			}
	    }else if(result == -1){
	        UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",null),1);
		}else if(result == -2){//黄金不足
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2098,
				"di_黄金不足",null),1);
		}else if (result == -3) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2695, "di_超过最大购买次数", null), 1);
		} else if (result == -4) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2696, "di_提示消除冷却失败", null), 1);
		} else if (result == -5) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2697, "di_提示无需冷却", null), 1);
		} else if (result == -11) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2698, "di_提示排行榜刷新中", null), 1);
		}
    }
	
    public static void RespArenaBattle(String pData){
    	UtilAPI.setIsTip(false);
		short result = BaseIO.readShort(pData);
		String tip = "";

		// Results 0, -8, -7 and -9 carry fresh main data followed by the three challenge targets,
		// read in that order. For 0 and -8 the tip stays empty, so no message is shown.
		if (result == 0 || result == -8) {
			ReadArenaMainMsg(pData);
			ReadArena3Att(pData);
			RefreshMainMenuAttTimeCD();
		} else if (result == -1) {
			tip = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
					null);
		} else if (result == -2) {
			tip = SentenceExtraction.getSentenceByTitle(2699, "di_竞技场阵容错误",
					null);
		} else if (result == -3) {
			tip = SentenceExtraction.getSentenceByTitle(2700, "di_挑战次数不够",
					null);
		} else if (result == -4) {
			tip = SentenceExtraction.getSentenceByTitle(2701, "di_竞技场挑战冷却中",
					null);
		} else if (result == -5) {
			tip = SentenceExtraction.getSentenceByTitle(2702, "di_挑战君主处于战斗中",
					null);
		} else if (result == -6) {
			tip = SentenceExtraction.getSentenceByTitle(2703, "di_自己处于战斗中",
					null);
		} else if (result == -7) {
			tip = SentenceExtraction.getSentenceByTitle(2704, "di_挑战君主排名变化",
					null);
			ReadArenaMainMsg(pData);
			ReadArena3Att(pData);
			RefreshMainMenuAttTimeCD();
		} else if (result == -10) {
			tip = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null);
		} else if (result == -9) {
			tip = SentenceExtraction.getSentenceByTitle(2705, "di_自己排名变化",
					null);
			ReadArenaMainMsg(pData);
			ReadArena3Att(pData);
			RefreshMainMenuAttTimeCD();
		} else if (result == -11) {
			tip = SentenceExtraction.getSentenceByTitle(2698, "di_提示排行榜刷新中",
					null);
		}

		// An empty tip means the result needs no message, including result codes not listed above.
		if (tip.equals("") == false) {
			valneRen.game.UtilAPI.initColorArrayFontTip(tip, 1);
		}
    }
    
    public static void RespArenaDailyBonus(String pData){
		// All fields are read before the result is checked, so every reply must carry them.
		// Unknown result codes fall back to the server's own text.
		byte result = BaseIO.readByte(pData);
		String tip = BaseIO.readUTF(pData);
		IsGainYesterday = BaseIO.readByte(pData); 
		long gold = BaseIO.readLong(pData);
		Role.setCoin(gold);
		ArenaCoin = BaseIO.readInt(pData);

		String sentence = null;
		if (result == 0) {
			sentence = tip;
		} else if (result == -1) {
			sentence = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
					null);
		} else if (result == -2) {
			sentence = SentenceExtraction.getSentenceByTitle(2656, "di_提示已领竞技奖励",
					null);
		} else if (result == -3) {
			sentence = SentenceExtraction.getSentenceByTitle(2657, "di_无排行不可领",
					null);
		} else if (result == -10) {
			sentence = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null);
		}else{
			sentence = tip;
		}		
		UtilAPI.initNormalTip(sentence,0);
	}
    
    public static void RespArenaGenChange(String msg){	
    	UtilAPI.setIsTip(false);
		short result = BaseIO.readShort(msg);

		// The team buttons are rebuilt only while status is 1. Otherwise the team is stored
		// without touching the layout.
		if (result == 0) {
			ReadArenaTeam(msg);
			if (status == 1)
				RefreshTeamAdjustCmd();
		}else if(result == -1) {
			// 不提示
		}else if(result == -2) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2692, "di_提示武将状态异常",
					null), 1);
		}else if(result == -3) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2693, "di_提示武将配兵错误",
					null), 1);
		}else if(result == -4) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2694, "di_提示武将已配置",
					null), 1);
		}else if(result == -10) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null),1);
		}    	
    }
}
