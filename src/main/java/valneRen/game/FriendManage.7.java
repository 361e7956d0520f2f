package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * 
 * 结盟等界面的UI
 * 
 */
public class FriendManage {
	/**
	 * Cached once when the class loads, so a later change of screen size is not picked up here.
	 */
	static final int SCREEN_W = BaseUtil.getScreenW();

	static final int FontH = BasePaint.getFontHeight();

	// 盟主信息
	static long kingID;
	static byte kingNPC;
	static String kingName;
	static byte kingSex;
	static byte kingLevel;
	static String kingCountry;
	static String kingFlag;
	static long kingPopular;
	static int kingRank;
	static String kingDuty;
	static long kingContri;
	static short kingCity;		// 所在城市
	static byte kingFief;		// 封邑
	static byte kingResource;
	static long kingBattlePoint;
	static int kingStatus;
	static byte curKingStatus;
	static byte kingType;		// 显示位置: 0 为普通显示, 1为审批显示
	static String kingArmyName;	// 所在军团
	static byte kingInArmyDuty; // 军团职务
	static short kingHead;		// 头像
	static short kingAchieve;	// 成就
	static short kingCall;		// 称号

	// 城市列表
	static long[] RoleCity_ID;
	static byte Citylist_ItemIdx;
	static boolean isCityListReq;

	static String chatOrient; // 私聊对象

	static int BOX_W = 0;
	static int BOX_H = 0;

	/**
	 * BW is the return-button width in the apply list; BW2 is 20 wider because the reject-all
	 * button carries a text label.
	 */
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;

	// 申请管理
	static byte applyManaType; // 申请类型
	static byte broMana_mainidx;
	static byte shimenMa_mainidx;
	static long[][] reqIds;

	static short kinginfo_Mianidx; // 主按钮
	static short[] kinginfo_pos; // 主界面位置

	static boolean isFromAddFriend;
	static boolean isFromBrother;

	static short[] boxBakPos;
	static short[] mainTabPos;
	static short[] contentTabPos;
	static short[] returnButtonPos;
	static int mainTabIdx;
	static int mainMenuIdx;

	/**
	 * 申请管理
	 * @param type
	 */
	public static void initBrotherMana(int type) {
		// Picks the row of reqIds shown below, so type must be a valid first index of reqIds.
		applyManaType = (byte) type;
		String[] btnName = { "broMana_allrejust", "broMana_return" };
		String[] btnCmdType = { "41", "40" };
		String[] btnImages = { "2893", "2547" };
		String[] desc = { "全部拒绝", "" };
		int buttonWidth = UtilAPI.getButtonWidth(41);
		int openW = UtilAPI.getButtonWidth(40);

		CommandList.destroy("broMana", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], buttonWidth);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);

		if (CommandList.newCmdGroup("broMana") == 0) {
			CommandList.addGroupCmd("broMana", btnName[0],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("broMana", btnName[1],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
		
		ItemList.destroy("broMana");
		// One 30-pixel row per pending request of this type; if reqIds or its row is null, the
		// list stays empty.
		if(0 == ItemList.newItemList("broMana", 
				new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),	
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
						(short) (UIHandler.NewSUIMainBakPos[5] -10 )})){
			if(reqIds != null && reqIds[applyManaType] != null){
				for(int i = 0; i < reqIds[applyManaType].length; i++)
					ItemList.addItem("broMana", 30);
			}
		}
		broMana_mainidx = 0;
	}

	/**
	 * 查找盟主界面
	 */
	public static void initFindKing() {
		String[] btnName = { "findKing_input", "findKing_sure", ///
				"findKing_return" };
		String[] btnCmdType = { "11", "40", "40" };
		String[] btnImages = { "-1", "2570", "2547" };
		String[] desc = { "", "", "" };

		int openW = UtilAPI.getButtonWidth(40);
		CommandList.destroy("findKing", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], UIHandler.NewSUIMainBakPos[2] * 3 / 4);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);
		Command.newCmd(btnName[2], Integer.parseInt(btnCmdType[2]),
				Short.parseShort(btnImages[2]), Short.parseShort(btnImages[2]),
				desc[2], openW);

		if (CommandList.newCmdGroup("findKing") == 0) {
			CommandList.addGroupCmd("findKing", btnName[0],
					UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 50);
			CommandList.addGroupCmd("findKing", btnName[1],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("findKing", btnName[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
		// Clears results from any earlier search so the new screen starts empty.
		clearFindResult();
	}

	/**
	 * 大盟主信息
	 */
	static void initKing(int type) {
		// Reset before building the layout so no earlier player's status carries over.
		kingStatus = 0;
		initKingInfo(type);
	}

	/**
	 * 城市列表
	 */
	static void initKingCityList() {
		BOX_W = UIHandler.NewSUIMainBakPos[0] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

		String[] btnName = new String[] { "king_citylist_up", "king_citylist_down", ///
				"king_citylist_return" };
		String[] btnCmdType = new String[] { "40", "40", "40" };
		String[] btnImages = new String[] { "2612", "2617", "2547" };
		String[] desc = new String[] { "", "", "" };
		int openW = UtilAPI.getButtonWidth(40);

		CommandList.destroy("king_citylist", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], openW);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);
		Command.newCmd(btnName[2], Integer.parseInt(btnCmdType[2]),
				Short.parseShort(btnImages[2]), Short.parseShort(btnImages[2]),
				desc[2], openW);

		if (CommandList.newCmdGroup("king_citylist") == 0) {
			int increase = 2;
			// Splits the width left after two button widths into three gaps, e.g. width 300 and
			// openW 60 give 60.
			int interval = (UIHandler.NewSUIMainBakPos[2] - openW * 2) / (increase + 1);
			CommandList.addGroupCmd("king_citylist", btnName[0],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			// With openW 60 and interval 60 the down button sits 180 in from the left edge; the
			// return button is right-aligned.
			CommandList.addGroupCmd("king_citylist", btnName[1],
					UIHandler.NewSUIMainBakPos[0] + openW * 2 + interval, UIHandler.NewBtnY);
			CommandList.addGroupCmd("king_citylist", btnName[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
		
		// 添加列表项
		ItemList.destroy("citylist");
		short[] body = new short[] { 
				(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		// Each city row is three font lines high but never under 60, e.g. FontH 16 gives 48,
		// raised to 60, while FontH 24 gives 72.
		int itemH = FontH * 3;
		if(itemH < 60) itemH = 60;
		if(0 == ItemList.newItemList("citylist", body)){
			// RoleCity_ID must be set before this call; a null array throws here.
			for(int i = 0; i < RoleCity_ID.length; i++)
				ItemList.addItem("citylist", itemH);
		}

		// Selection and the request flag are reset for the newly built list.
		Citylist_ItemIdx = 0;
		isCityListReq = false;
	}

	/**
	 * 设置盟主信息
	 */
	public static void initKingData(String name, byte npc, long uid, byte sex,
			byte level, String country, ///
			String flag, long popular, int rank, String duty, ///
			long contri, short city, byte fief, byte res, ///
			long battlePoint, byte status, String arm, byte armDuty, ///
			short head, short achieve, short call) {
		kingName = name;
		kingID = uid;
		kingNPC = npc;
		kingSex = sex;
		kingLevel = level;
		kingCountry = country;
		kingFlag = flag;
		kingPopular = popular;
		kingRank = rank;
		kingDuty = duty;
		kingContri = contri;
		kingCity = city;
		kingFief = fief;
		kingResource = res;
		kingBattlePoint = battlePoint;
		// The received status goes to curKingStatus; kingStatus is left to initKing.
		curKingStatus = status;
		kingArmyName = arm;
		kingInArmyDuty = armDuty;

		kingHead = head;
		kingAchieve = achieve;
		kingCall = call;
	}

	// 大盟主信息
	static void initKingInfo(int type) {
		kingType = (byte) type;
		UtilAPI.getButtonHeight(8);
		
		short[] body = UIHandler.NewUIMainBak();
		int btnH = UtilAPI.getButtonHeight(40);
		boxBakPos = body;
		short mainY0 = (short) (body[1] + UIHandler.MainBak_DrawSY_OneWord);
		short mainH = (short) (body[3] - UIHandler.MainBak_DrawSY_OneWord - 25 - btnH);
		
		mainTabPos = new short[] { (short) (boxBakPos[0] + 25), 
				mainY0, 
				(short) (boxBakPos[2] - 50), 
				mainH}; 
		BOX_W = mainTabPos[2];
		BOX_H = mainTabPos[3];
		
		body = UIHandler.NewUIMainBak();
		short y = 0, w = 0, hh = 0;
		int gap = 10;
		
		int height = body[1] + UIHandler.MainBak_DrawSY_None; 
		w = (short) (body[2] -50);
		y = (short) (height);
		hh = (short) (body[3] -UIHandler.MainBak_DrawSY_None - (btnH  *2 + 25 + 10));
		// Height leaves room below the panel for two button rows, a 25 margin and a 10 gap.
		kinginfo_pos = new short[] { (short) (body[0] + 25), y, w, hh }; 

		BOX_W = kinginfo_pos[2];
		BOX_H = kinginfo_pos[3];	
			
		kinginfo_Mianidx = 4;
		int openW = UtilAPI.getButtonWidth(40);
		
		String[] kingbtnName = { "kinginfo_AchieveCheck", "kinginfo_AchiNameCheck", ///
				"kinginfo_citycheck", "kinginfo_fiefcheck", ///
				"kinginfo_rescheck", ///
				"kinginfo_siliao", "kinginfo_baishi", ///
				"kinginfo_shoutu", "kinginfo_jiebai", ///
				"kinginfo_befriend", "kinginfo_sendmail", ///
				"kinginfo_return", "kinginfo_agree", ///
				"king_rejust", "king_kick", "king_resource" };
		// Parallel to kingbtnName, kingbtnImages and kingbtnDesc; the group code below refers to
		// buttons by index, so all four arrays must keep the same order and length.
		String[] kingbtnCmdType = new String[] { "8", "8", "8", "8", "8",  "40", "40", "40", "40", "40", 
				"40", "40", "40", "40", "40", "40"};
		short[] kingbtnImages = new short[] { 2545, 2545, 2545, 2545, 2545, 2842, 2830, 2615, 2606,
											3298, 3307, 2547, 3130, 3118, 3271, 3251 };
		String[] kingbtnDesc = new String[] { "", "", "", "", "", "私聊", "拜师", "", "", "", "", "", "同意", "拒绝", "剔除", "发资" };

		CommandList.destroy("kinginfo", true);
		int length = kingbtnName.length;
		// The first five entries use the type-8 button width, the rest the type-40 width.
		for (int i = 0; i < length; i++) {		
			if(i <= 4)
				Command.newCmd(kingbtnName[i], Integer.parseInt(kingbtnCmdType[i]), 
						kingbtnImages[i], kingbtnImages[i], kingbtnDesc[i], UtilAPI.getButtonWidth(8) );
			else 
				Command.newCmd(kingbtnName[i], Integer.parseInt(kingbtnCmdType[i]), 
						kingbtnImages[i], kingbtnImages[i], kingbtnDesc[i], openW);
		}
		
		int btnHight = UtilAPI.getButtonHeight(8);
			int x0 = 0;
			int y0 = 0;
			btnH = UtilAPI.getButtonHeight(40);

			if (CommandList.newCmdGroup("kinginfo") == 0) {
				if(kingType == 0) {
			
					x0 = kinginfo_pos[0];
					y0 = kinginfo_pos[1] + kinginfo_pos[3] + gap;			
					// Height left after a 50 margin, five text lines and two small button rows,
					// split into three equal gaps.
					int interval_Y = (kinginfo_pos[3] - 50 - FontH * 5 - btnHight * 2 ) / 3;  

					int intervalNum = 3;
					// Four buttons per row with three gaps between them, e.g. width 400 and openW
					// 70 give 40, so columns sit at +0, +110, +220 and +330.
					int interval_X = (kinginfo_pos[2] - openW * (intervalNum + 1)) / intervalNum;
					
					// 第五行
					CommandList.addGroupCmd("kinginfo", kingbtnName[0], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
					CommandList.addGroupCmd("kinginfo", kingbtnName[1], kinginfo_pos[0] + kinginfo_pos[2] -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
					// 第六行
					CommandList.addGroupCmd("kinginfo", kingbtnName[2], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );				
					CommandList.addGroupCmd("kinginfo", kingbtnName[3], kinginfo_pos[0] + kinginfo_pos[2]  -openW * 2, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );

				
					CommandList.addGroupCmd("kinginfo", kingbtnName[5], x0, y0); 
				// Clan 2 or -1 gets the two mentor buttons in columns two and three. Clan 0 gets
				// one button centred on the whole screen rather than the panel: kick when the
				// relation is 0, otherwise shoutu. Clan 1 leaves both columns empty.
				if( Social.getClan() == 2 || Social.getClan() == -1)
				{
					CommandList.addGroupCmd("kinginfo", kingbtnName[6], x0 + interval_X + openW, y0); 
					CommandList.addGroupCmd("kinginfo", kingbtnName[7], x0 + (interval_X + openW) * 2, y0); 
				}
				else if( Social.getClan() == 0){
					if( Social.getClanRelation( kingName  ) == 0 ){			
						CommandList.addGroupCmd("kinginfo", kingbtnName[14], ( SCREEN_W-openW ) / 2, y0);
					}
					else {
						CommandList.addGroupCmd("kinginfo", kingbtnName[7], ( SCREEN_W-openW ) / 2, y0);
					}
					
				}
				else if( Social.getClan() == 1){
				}	

				
					CommandList.addGroupCmd("kinginfo", kingbtnName[8],  x0 + (interval_X + openW) * 3, y0); 

					//이제부터 둘째로 그릴것~
					y0 += btnH + gap;			
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[9],  x0+ 0, y0); 
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[10],  x0 + interval_X + openW, y0); 
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[15],  x0 + (interval_X + openW) * 2, y0); 
					
					CommandList.addGroupCmd("kinginfo", kingbtnName[11],  x0 + (interval_X + openW) * 3, y0);

				// The index to select differs by clan because the clan decides how many buttons
				// were added before it. The flag is cleared so it applies to one opening only.
				if(isFromAddFriend){
					if( Social.getClan() == 1 ){
						CommandList.setSelectIdx("kinginfo", 6);
					}
					else if( Social.getClan() == 0 ){
						CommandList.setSelectIdx("kinginfo", 7);
					}
					else {
						CommandList.setSelectIdx("kinginfo", 8);
					}
					isFromAddFriend = false;
				}

				// Runs after the add-friend check, so when both flags are set this selection wins.
				if(isFromBrother){
					CommandList.setSelectIdx("kinginfo", 7);
					isFromBrother = false;
				}	
				}
				else if(kingType == 1) { 
				// The approval layout has a single bottom button row, so the info panel is taller
				// than in the normal layout.
				kinginfo_pos = new short[] { (short) (body[0] + 25), y, w, (short) (body[3] -UIHandler.MainBak_DrawSY_None - (btnH + 25))  };
				
				int interval_Y = (kinginfo_pos[3] - 50 - FontH * 5 - btnHight * 2 ) / 3;  
				// 第五行
				CommandList.addGroupCmd("kinginfo", kingbtnName[0], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
				CommandList.addGroupCmd("kinginfo", kingbtnName[1], kinginfo_pos[0] + kinginfo_pos[2] -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y);
				// 第六行
				CommandList.addGroupCmd("kinginfo", kingbtnName[2], kinginfo_pos[0] + kinginfo_pos[2] / 2 -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );				
				CommandList.addGroupCmd("kinginfo", kingbtnName[3], kinginfo_pos[0] + kinginfo_pos[2]  -openW, kinginfo_pos[1] + (FontH + 10) * 5 + interval_Y * 2 + btnHight );

				
				// 最底下按键-- 审批
				int bheight = (body[1] + body[3] - 15 - btnH );
				// Three buttons with two equal gaps, e.g. w 400 and openW 70 give 90, placing them
				// at +5, +165 and +325.
				int space = (w - openW * 3 - 10) /2;
				
				CommandList.addGroupCmd("kinginfo", kingbtnName[12], kinginfo_pos[0] + 5 , bheight);
				CommandList.addGroupCmd("kinginfo", kingbtnName[13], kinginfo_pos[0] + 5 +  openW + space, bheight);
				CommandList.addGroupCmd("kinginfo", kingbtnName[11], kinginfo_pos[0] + 5 + openW * 2 + space * 2, bheight);
				}
		}
	}

	/**
	 * 私聊对话框
	 * @param orient
	 */
	public static void initKingPriChat(
			String orient) {
		String[] btnName = { "chat_input", "chat_send", "chat_return" };
		String[] btnCmdType = { "11", "40", "40" };
		String[] btnImages = { "-1", "2833", "2547" };
		String[] desc = { "", "", "" };

		chatOrient = orient;

		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

		int openW = UtilAPI.getButtonWidth(40);
		CommandList.destroy("chat", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], BOX_W * 3 / 4);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], openW);
		Command.newCmd(btnName[2], Integer.parseInt(btnCmdType[2]),
				Short.parseShort(btnImages[2]), Short.parseShort(btnImages[2]),
				desc[2], openW);

		if (CommandList.newCmdGroup("chat") == 0) {
			// 输入框位于"内容："标题之后
			CommandList.addGroupCmd("chat", btnName[0],
					UIHandler.NewSUIMainBakPos[0] + 10
							+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(170,
									"di_\u5185\u5bb9", (String[][]) null) + "\uff1a"), ///
					UIHandler.NewSUIMainBakPos[4]
							+ (UIHandler.NewSUIMainBakPos[5] - UtilAPI
									.getButtonHeight(11)) / 2);
			CommandList.addGroupCmd("chat", btnName[1],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("chat", btnName[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - openW,
					UIHandler.NewBtnY);
		}
	}

	/**
	 * 更多菜单
	 */
	public static void initMaiMenu() {
		
		
		// One pair of image ids per tab; five tabs are created below.
		short[][] pos = { { 2353, 2352 }, { 2365, 2364 }, { 2339, 2338 },
		 { 2371, 2370 }, { 2359, 2358 } }; 
		
		
		short[] body = UIHandler.NewUIMainBak();
		int btnH = UtilAPI.getButtonHeight(40);
		boxBakPos = body;
		short mainY0 = (short) (body[1] + UIHandler.MainBak_DrawSY_OneWord);
		short mainH = (short) (body[3] - UIHandler.MainBak_DrawSY_OneWord - 25 - btnH);
		
		mainTabPos = new short[] {  (short) (body[0] + 25), 
				mainY0, 
				(short) (boxBakPos[2] - 50),
				mainH}; 		

		// 内容显示区域
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + UIHandler.LableH  + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - UIHandler.LableH - 10) };
		
		LablePanel.destory("maimenu");
		// 创建标签
		LablePanel.newLablePanel("maimenu", new short[] { mainTabPos[0], (short) (mainTabPos[1] - 5), mainTabPos[2], (short) (mainTabPos[3] + 5)});
		for (int i = 0; i< pos.length; i++) {
			LablePanel.addTab("maimenu", pos[i], "", false, (byte) 0x2b);
		}	
		

		
		// Right-aligned with a 25 margin and 15 above the panel bottom, matching the other bottom
		// button rows.
		returnButtonPos = new short[] {(short) (boxBakPos[0] + boxBakPos[2] - UtilAPI.getButtonWidth(40) - 25),
				(short) (boxBakPos[1] + boxBakPos[3] - 15  - btnH), 
				(short) UtilAPI.getButtonWidth(40), 
				(short) btnH };
		
		// No tab is active yet; mainMenuIdx starts at 1.
		mainTabIdx = -1;
		mainMenuIdx = 1;
		
		// 关闭按钮
		UIHandler.initCloseButton();

		// Runs last, after every position above has been set.
		initTabRelation();
	}

	/**
	 * 申请处理
	 */
	static void initManaTabApply() {
		String[] btnName = { "applymana_allrejust", "applymana_return" };
		String[] btnCmdType = { "41", "40" };
		String[] btnImages = { "2893", "2547" };
		String[] desc = { "全部拒绝", "" };

		CommandList.destroy("applymana", true);
		Command.newCmd(btnName[0], Integer.parseInt(btnCmdType[0]),
				Short.parseShort(btnImages[0]), Short.parseShort(btnImages[0]),
				desc[0], BW2);
		Command.newCmd(btnName[1], Integer.parseInt(btnCmdType[1]),
				Short.parseShort(btnImages[1]), Short.parseShort(btnImages[1]),
				desc[1], BW);

		if (CommandList.newCmdGroup("applymana") == 0) {
			CommandList.addGroupCmd("applymana", btnName[0],
					UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY);
			CommandList.addGroupCmd("applymana", btnName[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- BW, UIHandler.NewBtnY);
		}

		ItemList.destroy("applymana");
		// The list starts below the tab label, so its height is reduced by LableH as well.
		if(0 == ItemList.newItemList("applymana", 
				new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
						(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),	
						(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
						(short) (UIHandler.NewSUIMainBakPos[5] -10 - UIHandler.LableH)})){
			// Always reads row 0 of reqIds, whatever type the brother list uses.
			if(reqIds != null && reqIds[0] != null){
				for(int i = 0; i < reqIds[0].length; i++)
					ItemList.addItem("applymana", 30);
			}
		}

		shimenMa_mainidx = 0;
	}

}
