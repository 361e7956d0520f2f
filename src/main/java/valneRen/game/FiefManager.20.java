package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.conn.PacketBuffer;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;

public class FiefManager {
	public static int status = 0;
	
	static final int SCREEN_W =BaseUtil.getScreenW();
	static final int SCREEN_H =BaseUtil.getScreenH();
	
	/**
	 * Integer scaling from a 240x320 base: a 480-wide screen gives GAP_X = 10, and BW2 = 10*2+60 =
	 * 80.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = SCREEN_H * 5 / 320;
	
	static int BOX_W = 0;
	static int BOX1_H = 0;
	static int BH = UtilAPI.getButtonHeight(8);
	static int BW2 =  GAP_X * 2 + 60;

	static long fiefId = -1;
	
	// 雇佣佣兵部队
	static byte EM_TYPE_REFRESH = 0;
	static byte EM_TYPE_HIRE = 1;
	static byte EM_TYPE_FIRE = 2;
	
	static boolean IsReqEmployInfo = false;

	static String[] Prop_Command_Name = { "prop_popup_buy", "prop_popup_use",
			"prop_popup_return", "small_button_sure", "small_button_buy",
			"small_button_cancel", "big_button_surebuy", "small_button_recharge",
			"small_button_return", "prop_popup_somesue" };

	static int PropIdx = 0;
	
	static void initPropDesc() {
		CommandList.destroy("propdec", false);
		Command.newCmd(Prop_Command_Name[5], 40, 2547,
				2547, "", UtilAPI.getButtonWidth(40));
		Command.newCmd(Prop_Command_Name[4], 40, 2560,
				2560, "", UtilAPI.getButtonWidth(40));
		// Buttons are added only when newCmdGroup returns 0. Cancel is right-aligned and buy sits
		// at the left edge of the main background.
		if (CommandList.newCmdGroup("propdec") == 0) {
			CommandList
					.addGroupCmd(
							"propdec",
							Prop_Command_Name[5],
							UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2]
							- UtilAPI.getButtonWidth(40),
							UIHandler.NewBtnY);
			CommandList.addGroupCmd("propdec",
					Prop_Command_Name[4], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);

		}
	}

	public static void initPropPopMenu() {
		
		GAP_X = SCREEN_W * 5 / 240;
		GAP_Y = SCREEN_H * 5 / 320;
		
		int w = UtilAPI.getButtonWidth(7);
		int h = (UtilAPI.getButtonHeight(7) + GAP_Y) * 3;

		String[] textStr;
		short[] btns;
		String[] files;
		// Types 4 and 6, type 0 other than id 26, and id 115 get the four-button menu, except id
		// 101. Every branch keeps btns, textStr and files the same length.
		if (PropItemIdS[PropIdx] !=101 && (PropItemType == 4
				|| (PropItemType == 0 && PropItemIdS[PropIdx] !=26) || PropItemType == 6 || PropItemIdS[PropIdx] == 115)) {				

			if (PropItemQuan[PropIdx] > 0) {
				btns = new short[] { 2943, 3315, 2940, 2938 };
				files = new String[] { "", "", "", "" };
				textStr = new String[] { Prop_Command_Name[1], Prop_Command_Name[9],
						Prop_Command_Name[0],
						Prop_Command_Name[2],
				};
			} else {
				files = new String[] { "", "" };
				textStr = new String[] { Prop_Command_Name[0],
						Prop_Command_Name[2] };
				btns = new short[] { 2940, 2938 };
			}
		} else if (Item.getType(PropItemIdS[PropIdx]) == 2
				&&  (PropItemIdS[PropIdx] !=0 && PropItemIdS[PropIdx] !=358)
				&& GameDef.getVersion() >= 1430000){
			if (PropItemQuan[PropIdx] > 0) {
				btns = new short[] { 2943, 3315, 2940, 2938 };
				files = new String[] { "", "", "", "" };
				textStr = new String[] { Prop_Command_Name[1], Prop_Command_Name[9],
						Prop_Command_Name[0],
						Prop_Command_Name[2],
				};
			} else {
				files = new String[] { "", "" };
				textStr = new String[] { Prop_Command_Name[0],
						Prop_Command_Name[2] };
				btns = new short[] { 2940, 2938 };
			}
		} else {
			// With a quantity of 0, every branch offers only buy and return.
			if (PropItemQuan[PropIdx] > 0) {
				btns = new short[] { 2943, 2940, 2938 };
				files = new String[] { "", "", "" };
				textStr = new String[] { Prop_Command_Name[1],
						Prop_Command_Name[0],
						Prop_Command_Name[2] };
			} else {
				files = new String[] { "", "" };
				textStr = new String[] { Prop_Command_Name[0],
						Prop_Command_Name[2] };
				btns = new short[] { 2940, 2938 };
			}
		}
		UIHandler.initComPop(btns, textStr, files, 0);
	}


	static byte PropUse_MainIdx = 0;

	static void initPropUse() {

		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);

		CommandList.destroy("propuse", true);
		Command.newCmd(Prop_Command_Name[3], 40, 2570, 2570, "", w);
		Command.newCmd(Prop_Command_Name[8], 40, 2547,
				2547, "", w);
		if (CommandList.newCmdGroup("propuse") == 0) {
			// Both buttons sit 15 px above the bottom of the main background, one at each side.
			CommandList.addGroupCmd("propuse", Prop_Command_Name[3],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[1]
							+ UIHandler.NewSUIMainBakPos[3] - 5 - 10 - h);
			CommandList.addGroupCmd("propuse", Prop_Command_Name[8],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- w, UIHandler.NewSUIMainBakPos[1]
							+ UIHandler.NewSUIMainBakPos[3] - 5 - 10 - h);
		}

		// The list box is 10 px narrower than background width index 2 and 10 px shorter than
		// index 5.
		BOX_W = UIHandler.NewSUIMainBakPos[2]-10;
		BOX1_H =UIHandler.NewSUIMainBakPos[5]-10;

		PropUse_MainIdx = 0;

	}

	public static int PropItemType = -1;

		public static void initSchool() {
			initCheckAllSchool();
			SchoolStatus = 0;
		}
		
		static byte SchoolStatus = 0;

	static int TechStatus;

	static long[] Tech_IDS;

	static byte owntech_mainidx;

	public static void initTech() {
		initTechMenu();
		TechStatus = 0;
	}

	public static void initTechMenu() {
		Tech_IDS = Fief.getAllCollege();
		// For example, a content height of 200 and a BH of 30 give a list height of 155.
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		short[] boxpos = {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) BOX_W,
				(short) BOX1_H };
		ItemList.destroy("owntech");
		if (ItemList.newItemList("owntech", boxpos) == 0) {
			// A null college list leaves the list empty; otherwise each college gets a 60-high
			// row.
			if (Tech_IDS != null) {
				for (int i = 0; i < Tech_IDS.length; i++) {
					ItemList.addItem("owntech", 60);
				}
			}
		}
		// The return button sits 5 px in from the right edge and 3 px up from the bottom of the
		// second UI.
		return_btn = new short[] {
				(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW2),
				(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH),
				(short) BW2,
				(short) BH };
		owntech_mainidx = 0;
	}


	static byte wound_healtype = 0;

	static String woundheal_resume;

	static short[] return_btn;

	static void initWoundHeal(int heal_type,String resume) {
		wound_healtype = (byte) heal_type;
		woundheal_resume = resume;		
		int w = UtilAPI.getButtonWidth(40);	
		int w2 = UtilAPI.getButtonWidth(41);
		String[] healSoldier_command = { "healSoldier_heal",
				"healSoldier_gold", "healSoldier_return" };
		CommandList.destroy(
				"healSoldier", true);
		Command.newCmd(
				healSoldier_command[0], 41, 2901,
				2901,
				SentenceExtraction.getSentenceByTitle(2230, "di_\u94DC\u94B1\u6CBB\u7597", (String[][])null),
				w2);
		Command.newCmd(
				healSoldier_command[1], 41, 2876,
				2876,
				SentenceExtraction.getSentenceByTitle(2231, "di_\u9EC4\u91D1\u6CBB\u7597", (String[][])null),
				w2);
		Command.newCmd(
				healSoldier_command[2], 40, 2547,
				2547, "", w);
		if (CommandList.newCmdGroup("healSoldier") == 0) {
			int y = UIHandler.NewBtnY;
			CommandList.addGroupCmd(
					"healSoldier", 
					healSoldier_command[0],
					UIHandler.NewSUIMainBakPos[0], y);
			// The gold button is centred on the whole screen, not on the background; the other two
			// align to its left and right edges.
			CommandList.addGroupCmd(
					"healSoldier", 
					healSoldier_command[1], (SCREEN_W
							- w2) / 2, y);
			CommandList.addGroupCmd(
					"healSoldier", 
					healSoldier_command[2],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - w, y);
		}
	}

	

	static void initWoundPopup() {

		short[] command = { 2598,
				2599, 2596, 2547,
				2776 };
		String[] images = { "", "", "", "", "" };
		String[] text = {
				"woundpop_healall", "woundpop_heal",
				"woundpop_dismiss", "woundpop_return",
				"woundpop_illu" };

		UIHandler.initComPop(command, text, images, 0);
	}

	static short[] contentTabPos = null;

	static byte[] Wound_IDs;

	/**
	 * contentTabPos and boxBakPos must be set before this runs, or the array reads throw.
	 */
	public static void initWoundedSoldierTab() {
		ItemList.destroy("woundlist");
		short[] boxpos = {
				(short) (contentTabPos[0] + 5),
				(short) (contentTabPos[1] + 5),
				(short) (contentTabPos[2] - 30),
				(short) (contentTabPos[3] - 10) };

		Wound_IDs = Fief.getHurtSoldierTypes(Fief.getIdx(fiefId));

		if (ItemList.newItemList("woundlist", boxpos) == 0) {
			if (Wound_IDs != null) {
				for (int i = 0; i < Wound_IDs.length; i++) {
					ItemList.addItem(
							"woundlist",
							55);
				}
			}

		}
		String[] names = {"woundlist_healall", "woundlist_dismissall", "woundlist_illu"};
		int w = UtilAPI.getButtonWidth(41);

		CommandList.destroy("woundlist", true);
		Command.newCmd(names[0], 41,
				2598, 2598, "", w);
		Command.newCmd(names[1], 41,
				2597, 2597, "", w);		
		if (CommandList.newCmdGroup("woundlist") == 0) {
			// The heal-all button sits 25 px in from the left and dismiss-all is centred in
			// boxBakPos.
			CommandList.addGroupCmd("woundlist", names[0], boxBakPos[0]+25,
					boxBakPos[1]+boxBakPos[3] - 5 - 10 - UtilAPI.getButtonHeight(40));
			CommandList.addGroupCmd("woundlist", names[1], boxBakPos[0]+(boxBakPos[2]-w)/2,
					boxBakPos[1]+boxBakPos[3] - 5 - 10 - UtilAPI.getButtonHeight(40));
		}

		// The selection is reset because the row count may have changed.
		WoundList_MainIdx = 0;

		
	}

	static short[] boxBakPos;
	static int WoundList_MainIdx;

	/**
	 * The caller picks the packet id, so one layout (long fief id, long general id, byte act)
	 * serves every prisoner action. act is truncated to a byte.
	 */
	static void prisonerAct(int packetId, long fiefId, long genId, int act) {
		BaseIO.openDos("prisonerLure");
		BaseIO.writeLong("prisonerLure", fiefId);
		BaseIO.writeLong("prisonerLure", genId);
		BaseIO.writeByte("prisonerLure", (byte) act);
		byte[] data = BaseIO.dos2DataArray("prisonerLure");
		BaseIO.closeDos("prisonerLure");
		PacketBuffer.addSendPacket((short) packetId, data);
	}

	public static void prisonerGiveUpResult(String msg) {
		int result = BaseIO.readByte(msg);
		// The generals are reloaded from the rest of the message only on success. On failure those
		// bytes are left unread.
		if (result == 0)
			General.loadGenerals(0,
					msg);
		UtilAPI.setIsTip(false);
		if (result != 0)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(702, "di_\u63d0\u793a\u653e\u5f03\u5931\u8d25", (String[][])null));
		else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(938, "di_\u63d0\u793a\u653e\u5f03\u6210\u529f", (String[][])null));
		}
		status = 0;
		GeneralManage.initGeneralTab((byte) 0);
		if (RoleManager.isInHD()) {
			int hdstate = RoleManager.getHDState();
			if (hdstate == 1) {
				// Unlike the save handler, the HD reset here receives whether the give-up
				// succeeded.
				GeneralManager_M
						.resetState(result == 0);
			} else if (hdstate == 3) {
				GeneralManager.resetState(result == 0);
			}
		}
	}

	public static void prisonerLureResult(String msg) {
		// A result_type of 0 or 1 reloads both general lists and shows the share tip; any other
		// value reloads only list 1. The colour tip below is shown for every code except 1.
		int result_type = BaseIO.readByte(msg); // 0成功 -1 俘虏不存在 -2武将已到上限
												// -3不能频繁俘降
		String result = BaseIO.readUTF(msg);
		if (result_type == 0 || result_type == 1) {
			General.loadGenerals(0,
					msg);
			General.loadGenerals(1,
					msg);
			Share.initShareTip(Share.di_获得名将);
		} else
			General.loadGenerals(1,
					msg);

		// The server's text is used when present. An empty string is replaced by the local
		// sentence for the code, and any code not listed falls back to the generic failure
		// sentence.
		if (result.equals("")) {
			result = (result_type == -1 ? SentenceExtraction.getSentenceByTitle(930, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u5728", (String[][])null)
					: result_type == -2 ? SentenceExtraction.getSentenceByTitle(1349, "di_\u63d0\u793a\u6b66\u5c06\u4e0a\u9650", (String[][])null)
							: result_type == -3 ? SentenceExtraction.getSentenceByTitle(2275, "di_\u63d0\u793a\u529d\u964d\u9891\u7387\u8FC7\u5FEB", (String[][])null)
									: result_type == -4 ? SentenceExtraction.getSentenceByTitle(2276, "di_\u63d0\u793a\u8425\u6551\u9891\u7387\u8FC7\u5FEB", (String[][])null)
											: result_type == -5 ? SentenceExtraction.getSentenceByTitle(201, "di_\u63d0\u793a\u94dc\u94b1\u4e0d\u8db3", (String[][])null)
													: result_type == -6 ? SentenceExtraction.getSentenceByTitle(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", (String[][])null)
															: result_type == -7 ? SentenceExtraction.getSentenceByTitle(2277, "di_\u63d0\u793a\u529d\u964d\u5931\u8d25\u5c06\u9886\u6ca1\u9003", (String[][])null)
																	: result_type == -8 ? SentenceExtraction.getSentenceByTitle(2278, "di_\u63d0\u793a\u529d\u964d\u5931\u8d25\u5c06\u9886\u9003\u8dd1", (String[][])null)
																			: result_type == -9 ? SentenceExtraction.getSentenceByTitle(2279, "di_\u63d0\u793a\u8425\u6551\u5931\u8d25\u6ca1\u6709\u7a81\u56f4", (String[][])null)
																					: result_type == -10 ? SentenceExtraction.getSentenceByTitle(2280, "di_\u63d0\u793a\u8425\u6551\u5931\u8d25\u7a81\u56f4\u5931\u8d25", (String[][])null)
																							: result_type == -11 ? SentenceExtraction.getSentenceByTitle(2281, "di_\u63d0\u793a\u529d\u964d\u8d85\u65f6", (String[][])null)																								
																									: result_type == -20 ? SentenceExtraction.getSentenceByTitle(935, "di_\u63d0\u793a\u5df2\u88ab\u529d\u964d", (String[][])null)
																											: SentenceExtraction.getSentenceByTitle(2282, "di_\u63d0\u793a\u529d\u964d\u5931\u8d25", (String[][])null));
		}
		if (result_type != 1)
			UtilAPI.initColorArrayFontTip(result, 1);
		UtilAPI.setIsTip(false);
		status = 0;
		initPrisonerTab();
	}

	public static void prisonerReleaseResult(String msg) {
		int result_type = BaseIO.readByte(msg);
		if (result_type == 0) {
			General.loadGenerals(1,
					msg);
		}
		UtilAPI.setIsTip(false);
		UtilAPI.initColorArrayFontTip(
				result_type != 0 ? SentenceExtraction.getSentenceByTitle(933, "di_\u63D0\u793A\u91CA\u653E\u5931\u8D25", (String[][])null)
						: SentenceExtraction.getSentenceByTitle(934, "di_\u63D0\u793A\u91CA\u653E\u6210\u529F", (String[][])null),
				1);
		UtilAPI.setIsTip(false);
		status = 0;
	
		initPrisonerTab();

	}

	public static void prisonerSaveResult(String msg) {
		int result = BaseIO.readByte(msg);
		// The boolean read here picks between loadGenerals and loadGeneral on the same stream, so
		// it must be read after the result byte and before either loader runs.
		if (BaseIO.readBoolean(msg))
			General.loadGenerals(0,
					msg);
		else
			General.loadGeneral(0,
					msg);

		boolean get = false;
		UtilAPI.setIsTip(false);
		if (result != 0) {
			if (result == -20) {
				UtilAPI
						.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(935, "di_\u63d0\u793a\u5df2\u88ab\u529d\u964d",
										(String[][])null),
								1);
			} else if (result != 1) {
				// result 1 shows no tip
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(937, "di_\u63D0\u793A\u8425\u6551\u5931\u8D25",
								(String[][])null),
						1);
			}
		} else {
			get = true;
			UtilAPI.initColorArrayFontTip(
					SentenceExtraction.getSentenceByTitle(936, "di_\u63D0\u793A\u8425\u6551\u6210\u529F",
							(String[][])null),
					1);
		}

		status = 0;
		GeneralManage.initGeneralTab((byte) 0);
		if (RoleManager.isInHD()) {
			int hdstate = RoleManager.getHDState();
			if (hdstate == 1) {
				// Both HD views are reset with false whatever the result. Only the share tip,
				// shown last, depends on success.
				GeneralManager_M.resetState(false);
			} else if (hdstate == 3) {
				GeneralManager.resetState(false);
			}
		}
		if (get)
			Share.initShareTip(Share.di_营救成功);
	}

	static short[] PropItemIdS;

	static int[] PropItemQuan;

	public static void reqGarrisonListResult(String msg) {
		// long fiefId, byte result
		BaseIO.readLong(msg);
		byte result = BaseIO.readByte(msg);
		if (result == 0) {
			flushGarrisonList(msg);
		} else {
			Fief.loadFiefs(msg);
		}
	}
	
	/**
	 * The packet layout is byte type, byte index, long fief id, long general id. An emType outside
	 * the three constants is still sent, but no connecting tip is shown for it.
	 */
	static void reqEmployCtr(byte emType,byte typeIndex, long fiefid, long genID){
		IsReqEmployInfo = true;
		BaseIO.openDos("reqEmplyCtrl");
		BaseIO.writeByte("reqEmplyCtrl", emType);
		BaseIO.writeByte("reqEmplyCtrl", typeIndex);
		BaseIO.writeLong("reqEmplyCtrl", fiefid);	
		BaseIO.writeLong("reqEmplyCtrl", genID);	
		
		byte[] data = BaseIO.dos2DataArray("reqEmplyCtrl");
		BaseIO.closeDos("reqEmplyCtrl");
		PacketBuffer.addSendPacket((short) 25170, data);
		
		if(emType == EM_TYPE_REFRESH)
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2633, "di_\u5237\u65B0\u4F63\u5175\u90E8\u961F", (String[][])null));
		else if(emType == EM_TYPE_HIRE)
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2634, "di_\u96C7\u4F63\u4F63\u5175\u90E8\u961F", (String[][])null));
		else if(emType == EM_TYPE_FIRE)
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2635, "di_\u89E3\u96C7\u4F63\u5175\u90E8\u961F", (String[][])null));
		
		return;
	}
	/**
	 * The flag is set before sending, the same way as in reqEmployCtr.
	 */
	public static void reqEmployInfo(long fiefid) {
		IsReqEmployInfo = true;
		BaseIO.openDos("reqEmplyInfo");
		BaseIO.writeLong("reqEmplyInfo", fiefid);
		byte[] data = BaseIO.dos2DataArray("reqEmplyInfo");
		BaseIO.closeDos("reqEmplyInfo");
		PacketBuffer.addSendPacket((short) 25168, data);

		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7F51\u6570\u636E\u8BF7\u6C42", (String[][])null));
		return;
	}

	public static void reqFiefInfo(int camp, long fiefid) {
		BaseIO.openDos("reqFiefInfo");
		// camp is narrowed to a byte, so only values in -128..127 survive.
		BaseIO.writeByte("reqFiefInfo", (byte) camp);
		BaseIO.writeLong("reqFiefInfo", fiefid);
		byte[] data = BaseIO.dos2DataArray("reqFiefInfo");
		BaseIO.closeDos("reqFiefInfo");
		PacketBuffer.addSendPacket((short) 4678, data);
	}

	public static void reqFiefInfoResult(String msg) {
		byte result = BaseIO.readByte(msg);
		if (result == 0) {
			// A negative fief id means nothing follows to load. loadFief and flushBuilds read the
			// same message in turn, so their order must match the server's layout.
			long newFiefId = BaseIO.readLong(msg);
			if (newFiefId >= 0) {
				Fief.loadFief(newFiefId, msg);
				Fief.flushBuilds(newFiefId, msg);
			}
		}
	}

	static void reqGarrisonList(long fiefid, int result_type) {
		BaseIO.openDos("reqGarrisonList");
		BaseIO.writeLong("reqGarrisonList", fiefid);
		// The layout is the long fief id followed by the byte result_type.
		BaseIO.writeByte("reqGarrisonList", (byte) result_type);
		byte[] data = BaseIO.dos2DataArray("reqGarrisonList");
		BaseIO.closeDos("reqGarrisonList");
		PacketBuffer.addSendPacket((short) 4652, data);
	}
}
