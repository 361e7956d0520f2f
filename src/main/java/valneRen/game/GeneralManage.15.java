package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.Depot;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;

public class GeneralManage{
	
	public static boolean isReqGeneSkill;
	static byte General_Property;
	static short state_clLoxy ;
	//将领相关列表
	static short[] mainTabContentPos = new short[4];
	static byte General_List_Type = 0;
	public static long[] General_IDs;
	public static long[] RecruitGeneral_IDs;
	public static int generalIdx;
	static int General_status;
	public static byte statusReqReturn;
	/***将领装备变量***/ 
	static long equipChooseGeneIds;
	static long[] equipID;
	static int EquimentCtype;
	
	static long onehour_resumeCoin;
	static long onehour_resumeGold;
	static long onehour_increaseExp;
		
	//武将招贤变量
	static int GenralFlag;
	
	static byte GenralDrawStatus;
	
	static String Famous_Name;
	static byte Famous_Level;
	static short Famous_Mind;
	static short Famous_Leadership;
	static short Famous_ShowDetatilNeedItemNum;
	static short Famous_ShowDetailNeedGold;
	static short Famous_ShowDetailNeedItem;
	static boolean Famous_SelfHave;
	
	static String[] famous_Names;
	static short[] famous_Heads;
	static byte[] famous_Levels;
	static short[] famous_Forces;
	static short[] famous_Minds;
	static short[] famous_Leaderships;
	static short[] famous_ShowDetailNeedItems;
	static short[] famous_ShowDetailNeedItemNums;
	static short[] famous_ShowDetailNeedGolds;
	
	static int FamousGenralListLength;
	static short[] famous_PageInfos;
	static boolean GenralUpDown;

	/**
	 * Integer division on the screen width. For example, 240 gives 3, 320 gives 4 and 480 gives 6.
	 */
	static int GAP_X = GeneralManage.SCREEN_W * 3 / 240;
	static int BOX1_H = 0;
	static int BOX2_H = 0;

	public static void reqFamousSearchResult(String data) {
		UtilAPI.isTip = false;
		byte isnameRight = BaseIO.readByte(data);
		// A flag of 1 shows the not-found panel. Any other value means a full record follows.
		if (isnameRight==1) {
			UIHandler.isDrawAlph = true;
			String title = SentenceExtraction.getSentenceByTitle(1331, "di_未找到名将", null);
			GenralDrawStatus = 26;
			RoleManager.initComPanel(title, (short) 0, null, null, (short) 8851, false); 
		}else {
			String name = BaseIO.readUTF(data);
			byte level = BaseIO.readByte(data);
			// This short is read and dropped so that mind and the later fields stay aligned with
			// the packet.
			BaseIO.readShort(data);
			short mind = BaseIO.readShort(data);
			short leadership = BaseIO.readShort(data);
			
			short needItem = BaseIO.readShort(data);
			short needItemNum = BaseIO.readShort(data);
			short needGold = BaseIO.readShort(data);
			
			boolean isHave = BaseIO.readBoolean(data);
			
			Famous_Name = name;
			Famous_Level = level;
			Famous_Mind = mind;
			Famous_Leadership = leadership;
			
			Famous_ShowDetatilNeedItemNum = needItemNum;
			Famous_ShowDetailNeedGold = needGold;
			Famous_ShowDetailNeedItem = needItem;
			Famous_SelfHave = isHave;
			// Set before initCheckSuccess, which runs with the new fields in place.
			GenralDrawStatus = 28;
			initCheckSuccess();
		}
	}
			
	public static void reqGeneralEquipCtrl(long generalID,long armyID,int ctype){
		// Keeps the last control type. The packet is two longs and ctype truncated to a byte.
		EquimentCtype = ctype;
		BaseIO.openDos("reqGeneralEquipCtrl");
		BaseIO.writeLong("reqGeneralEquipCtrl", generalID);
		BaseIO.writeLong("reqGeneralEquipCtrl", armyID);
		BaseIO.writeByte("reqGeneralEquipCtrl", (byte)ctype);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralEquipCtrl");
		BaseIO.closeDos("reqGeneralEquipCtrl");
		PacketBuffer.addSendPacket((short) 4690, sendData);
	}
	
	/**武将交换装备请求结果*/
	public static void reqGeneralEquipCtrlResult(String data){
		// The fields are read in packet order: result, info, updateType, then general data, depot
		// and army. Reordering the reads shifts every later field.
		boolean handleResult = BaseIO.readBoolean(data);
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		if(updateType == 0){
			General.loadGeneralEquip(data);
			General.loadGeneral(0, data);
		}else{
			General.loadGenerals(0, data);
		}
		Depot.loadDepot(data);
		Army.loadArmy(data);
		// Refreshed after the loads so it reflects the new equipment of the chosen general.
		equipID = General.getEquip(equipChooseGeneIds);
		// In HD mode, only hdType 0, 1 and 3 get feedback, and statusReqReturn is ignored. Outside
		// HD, only statusReqReturn 0 and 1 show anything.
		if(RoleManager.isInHD()){
			int hdType = RoleManager.getHDState();
			if(hdType == 0){
				valneRen.gameHD.DepotManage.equipActionResult(handleResult,info);
			}
			else if(hdType == 1){
				GeneralManager_M.equipActionResult(handleResult,info);
			}
			else if(hdType == 3){
				GeneralManager.equipActionResult(handleResult,info);
			}
		}else{
			if(handleResult){
				if(statusReqReturn ==1){
					// Builds the list when it is still empty, before returning to the equipment
					// panel.
					if(General_IDs == null){
						initGeneralData((byte)1);
					}
					UtilAPI.setIsTip(false);
					RoleManager. flushEquiementList();
					RoleManager.EquiementStatus = 6;
					RoleManager.initToEquiReturn(info);
				}else if(statusReqReturn==0){
					UtilAPI.initComBigTip(info,1);
				}
			}else{
				if(statusReqReturn==1){
					RoleManager.EquiementStatus = 8;
					UtilAPI.initComBigTip(info,1);
				}else if(statusReqReturn==0){
					UtilAPI.initComTip(info);
				}
			}
		}
	}
	
	public static void reqGeneralEquipInfo(long maxId){
		BaseIO.openDos("reqGeneralEquipInfo");
		BaseIO.writeLong("reqGeneralEquipInfo", maxId);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralEquipInfo");
		BaseIO.closeDos("reqGeneralEquipInfo");
		PacketBuffer.addSendPacket((short) 4688, sendData);
	}
	/**武将装备信息结果函数*/
	public static void reqGeneralEquipInfoResult(String data){
		byte updateType = BaseIO.readByte(data);
		if(updateType == 0){
			General.loadGeneralEquip(data);
		}else{
			General.loadGenerals(0, data);
		}
		equipID = General.getEquip(equipChooseGeneIds);
	}
	
	/**将领强化请求*/
	public static void reqGeneralEquipLevelup(long generalID,long armyID,int ctype){
		BaseIO.openDos("reqGeneralEquipLevelup");
		BaseIO.writeLong("reqGeneralEquipLevelup", generalID);
		BaseIO.writeLong("reqGeneralEquipLevelup", armyID);
		BaseIO.writeByte("reqGeneralEquipLevelup", (byte)ctype);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralEquipLevelup");
		BaseIO.closeDos("reqGeneralEquipLevelup");
		PacketBuffer.addSendPacket((short) 4692, sendData);
	}
	
	/**将领强化结果数据*/
	public static void reqGeneralEquipLevelupReuslt(String data){
		boolean handleResult = BaseIO.readBoolean(data);
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		// Only types 0 and 1 load general data. The depot is read in every case.
		if(updateType == 0){
			General.loadGeneralEquip(data);
			General.loadGeneral(0, data);
		}else if(updateType == 1){
			General.loadGenerals(0, data);
		}
		Depot.loadDepot(data);
		equipID = General.getEquip(equipChooseGeneIds);
		if(RoleManager.isInHD()){//如果是横屏下
			int hdType = RoleManager.getHDState();
			if(hdType == 0){
				valneRen.gameHD.DepotManage.refreshBackground();
				if(handleResult){
					valneRen.gameHD.DepotManage.playLevelUpSuccessEffect();
				}
			}else if(hdType == 1){
				if(handleResult){
					GeneralManager_M.playLevelUpSuccessEffect();
				}
			}else if(hdType == 3){
				if(handleResult){
					GeneralManager.playLevelUpSuccessEffect();
				}
			}
		}
		if(!handleResult){
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(info,1);
		}else{
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(info,1);
			// The share tip fires only when the marker text is found after the first character of
			// info. A match at position 0, or no match, gives no share tip.
			int index = info.indexOf("强化等级→20");
			if(index > 0){//只有强化到20级才启动游戏分享提示
				Share.initShareTip(Share.di_强化);
			}
		}
		
	}
	
	/**请求名将列表*/
	static void reqGeneralFamousList(int pageIndex) {
		BaseIO.openDos("reqGeneralFamousList");
		// The page index is truncated to a short.
		BaseIO.writeShort("reqGeneralFamousList", (short) pageIndex);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralFamousList");
		BaseIO.closeDos("reqGeneralFamousList");
		PacketBuffer.addSendPacket((short) 4720, sendData);
	}
	
	/**名将展示结果数据*/
	public static void reqGeneralFamousListResult(String data) {
		UtilAPI.isTip = false;
		int pageIndex = BaseIO.readShort(data);
		int pageNum = BaseIO.readShort(data);
		famous_PageInfos = new short[] {(short)pageIndex, (short)pageNum};
		// The count is a signed byte, so a page holds at most 127 entries. All nine arrays share
		// this length and index.
		int size = BaseIO.readByte(data);
		famous_Names = new String[size];
		famous_Heads = new short[famous_Names.length];
		famous_Levels = new byte[famous_Names.length];
		famous_Forces = new short[famous_Names.length];
		famous_Minds = new short[famous_Names.length];
		famous_Leaderships = new short[famous_Names.length];
		famous_ShowDetailNeedItems = new short[famous_Names.length];
		famous_ShowDetailNeedItemNums = new short[famous_Names.length];
		famous_ShowDetailNeedGolds = new short[famous_Names.length];
		FamousGenralListLength = size;
		for (int i = 0; i < famous_Names.length; i++) {
			String naemStr = BaseIO.readUTF(data);
			short headId = (short) BaseIO.readShort(data);
			byte level = BaseIO.readByte(data);
			short force = (short) BaseIO.readShort(data);
			short mind = (short) BaseIO.readShort(data);
			short leadership = BaseIO.readShort(data);
			short needItem = BaseIO.readShort(data);
			short needItemNum = BaseIO.readShort(data);
			short needGold = BaseIO.readShort(data);
			
			famous_Names[i] = naemStr;
			famous_Heads[i] = headId;
			famous_Levels[i] = level;
			famous_Forces[i] = force;
			famous_Minds[i] = mind;
			famous_Leaderships[i] = leadership;
			
			famous_ShowDetailNeedItems[i] = needItem;
			famous_ShowDetailNeedItemNums[i] = needItemNum;
			famous_ShowDetailNeedGolds[i] = needGold;
			
		}
		// Set before flushGenral so the list is built with the new count.
		GenralFlag = FamousGenralListLength;
		flushGenral();
		GenralUpDown = false;
	}
	
	/**取消某将领训练*/
	static void reqGeneralPracticeCancel(long generalID) {
		BaseIO.openDos("reqGeneralPracticeCancel");
		BaseIO.writeLong("reqGeneralPracticeCancel", generalID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralPracticeCancel");
		BaseIO.closeDos("reqGeneralPracticeCancel");
		PacketBuffer.addSendPacket((short) 4645, sendData);
	}
	
	/**取消某将领训练结果*/
	public static void reqGeneralPracticeCancelResult(String data) {
		byte cFlag = BaseIO.readByte(data);
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		// Any updateType other than 0 shows the empty-general tip. This tip can be followed by a
		// second tip from cFlag.
		if (updateType == 0) {
			General.loadGeneral(0, data);
		}
		else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1345, "di_提示将领为空", null));
		}
		if (cFlag == 0) {
			UtilAPI.initComBigTip(info,1);
		}else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1346, "di_提示取消失败", null));
		}
		
		
	}
	
	/***某武将的训练需求信息请求*/
	static void reqGeneralPracticeNeedInfo(long generalID) {
		BaseIO.openDos("reqGeneralPracticeNeedInfo");
		BaseIO.writeLong("reqGeneralPracticeNeedInfo", generalID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralPracticeNeedInfo");
		BaseIO.closeDos("reqGeneralPracticeNeedInfo");
		PacketBuffer.addSendPacket((short) 4643, sendData);
	}
	
	/***某武将的训练需求信息结果*/
	public static void reqGeneralPracticeNeedInfoResult(String data) {
		byte cFlag = BaseIO.readByte(data);
		// The costs are replaced only on success. Otherwise the previous values stay.
		if (cFlag == 0) {
			onehour_resumeCoin = BaseIO.readLong(data);
			onehour_resumeGold = BaseIO.readLong(data);
			// A 32-bit int on the wire, widened into a long.
			onehour_increaseExp = BaseIO.readInt(data);
		}
	}
	
	/***遗忘和学习技能请求*/
	public static void reqGeneralSkillCtrl(int ctrlType, long generalID, int skillID) {
		BaseIO.openDos("reqGeneralSkillCtrl");
		BaseIO.writeByte("reqGeneralSkillCtrl", (byte) ctrlType);
		BaseIO.writeLong("reqGeneralSkillCtrl", generalID);
		// The layout is type byte, general long, then skill id truncated to a short.
		BaseIO.writeShort("reqGeneralSkillCtrl", (short) skillID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralSkillCtrl");
		BaseIO.closeDos("reqGeneralSkillCtrl");
		PacketBuffer.addSendPacket((short) 4706, sendData);
	}
	
	/***遗忘和学习技能结果*/
	public static void reqGeneralSkillCtrlResult(String data) {
		// info is still shown and the data still loaded whatever the flag holds.
		BaseIO.readByte(data);//结果标志，此处不使用
		String info = BaseIO.readUTF(data);
		byte updateType = BaseIO.readByte(data);
		if (updateType == 1) {
			General.loadGenerals(0, data);
		} else {
			General.loadGeneral(0, data);
			General.loadGeneralSkill(data);
		}
		Depot.loadDepot(data);
		UtilAPI.initComBigTip(info,1);
		// Both panels are rebuilt after the load so they show the updated skills.
		initTabSkill();
		initSkill();
	}
	
	/***获取技能信息请求*/
	public static void reqGeneralSkillInfo(long generalID) {
		BaseIO.openDos("reqGeneralSkillInfo");
		BaseIO.writeLong("reqGeneralSkillInfo", generalID);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralSkillInfo");
		BaseIO.closeDos("reqGeneralSkillInfo");
		PacketBuffer.addSendPacket((short) 4704, sendData);
	}
	
	/***获取技能信息结果请求*/
	public static void reqGeneralSkillInfoResult(String data) {
		byte updateType = BaseIO.readByte(data);
		if (updateType == 1) {
			General.loadGenerals(0, data);
		} else {
			General.loadGeneralSkill(data);
		}
		initTabSkill();
		// Cleared only once the reply has been applied.
		isReqGeneSkill = false;
	}
	
	/***将领道具使用请求*/
	static void reqGeneralUseItem(long generalID, int itemID, short valueNum) {
		BaseIO.openDos("reqGeneralUseItem");
		BaseIO.writeLong("reqGeneralUseItem", generalID);
		BaseIO.writeShort("reqGeneralUseItem", (short) itemID);
		BaseIO.writeShort("reqGeneralUseItem", valueNum);
		byte[] sendData = BaseIO.dos2DataArray("reqGeneralUseItem");
		BaseIO.closeDos("reqGeneralUseItem");
		PacketBuffer.addSendPacket((short) 4650, sendData);
	}
	
	/***将领道具使用结果*/
	public static void reqGeneralUseItemResult(String data) {
		BaseIO.readByte(data);//使用类型，此处不使用
		Depot.loadDepot(data);
		// Here the depot comes before updateType, unlike the other result handlers.
		byte updateType = BaseIO.readByte(data);
		if (updateType == 0) {
			General.loadGeneral(0, data);
		} else {
			General.loadGenerals(0, data);
		}
		UtilAPI.setIsTip(false);
		initGeneralData(General_List_Type);
		
		
		
	}
	
	/***自己的名将列表结果*/
	public static void reqOwnFamousList(String data){					
		flushOwnFamous(data);
		GenralDrawStatus = 42;
		initGenralDrawList();
	}
	
	/***自己的名将列表请求*/
	static void reqOwnFamousLst(){			
		// The body is a single zero byte.
		PacketBuffer.addSendPacket((short) 4728, new byte[] {(byte)0});
	}
	
	/** 重置招募武将底部的将领列表 */
	public static void resetRecruitGeneralItemList(){
		// Sits below the first box with a 10-pixel gap and is 20 narrower than the panel.
		short[] rect = new short[]{(short)(UtilAPI.ComSecondUI_X + GAP_X), (short)(UtilAPI.ComSecondUI_CONTENT_Y + BOX1_H + 10), (short)(UtilAPI.ComSecondUI_W - 20), (short)(BOX2_H)};
		// Destroyed first so rebuilding does not leave the old list behind.
		ItemList.destroy("itemlist_recruit");
		// Rows of height 60 are added only when creation returns 0. Focus is set either way.
		if(ItemList.newItemList("itemlist_recruit", rect) == 0){
			if(RecruitGeneral_IDs != null){
				for(int i=0;i<RecruitGeneral_IDs.length;i++){
					ItemList.addItem("itemlist_recruit", 60);
				}
			}
		}
		ItemList.setFocus("itemlist_recruit", 0);
	}
	
	public static void resetStateCommand(int allHeight, int curFocus){
		String[] comStr = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
		CommandList.destroy("Infopanel_State",false);
		// Right edge of the tab content minus the button width and a margin. For example, with
		// x=10, w=220 and GAP_X=3: 10+220-46-5 = 179.
		int comX = mainTabContentPos[0] + mainTabContentPos[2] - (2*GAP_X + 40) - 5;
		//状态1、2、7时多出召回按钮
		if(General_status == 1|| General_status == 2|| General_status == 7){
			state_clLoxy = (short)(mainTabContentPos[1] + 5 - allHeight);
			if(CommandList.newCmdGroup("Infopanel_State") == 0){
				CommandList.addGroupCmd("Infopanel_State", comStr[3], comX, state_clLoxy);
				// Callback takes the top row and one row is left blank. This puts addExp at base +
				// 2*BH, the same y as in the other layout (462 adds 2*BH to the base). Only the
				// group index of each button differs between the two layouts.
				CommandList.addGroupCmd("Infopanel_State", comStr[0], comX, (state_clLoxy + 2*UIHandler.BH));
				CommandList.addGroupCmd("Infopanel_State", comStr[1], comX, (state_clLoxy + 3*UIHandler.BH));
				CommandList.addGroupCmd("Infopanel_State", comStr[2], comX, (state_clLoxy + 4*UIHandler.BH));
				// The last button is commanddelay while the leadership state time is above zero,
				// otherwise opencommand. This needs General_IDs to be non-null and generalIdx to
				// be in range.
				if(General.getLeadershipStateTime(General.getIdx(General_Property, General_IDs[generalIdx])) > 0){
					CommandList.addGroupCmd("Infopanel_State", comStr[5], comX, (state_clLoxy + 5*UIHandler.BH));
				}else{
					CommandList.addGroupCmd("Infopanel_State", comStr[4], comX, (state_clLoxy + 5*UIHandler.BH));
				}
			}
		}else{
			state_clLoxy = (short)(mainTabContentPos[1] + 5 + UIHandler.BH*2 - allHeight);
			// Screens 240 high or less move the buttons up 5 pixels.
			if(UIHandler.SCREEN_H <= 240){//QVGA
				state_clLoxy-=5;
			}
			if(CommandList.newCmdGroup("Infopanel_State") == 0){
				CommandList.addGroupCmd("Infopanel_State", comStr[0], comX, state_clLoxy);
				CommandList.addGroupCmd("Infopanel_State", comStr[1], comX, (state_clLoxy + UIHandler.BH));
				CommandList.addGroupCmd("Infopanel_State", comStr[2], comX, (state_clLoxy + 2*UIHandler.BH));
				if(General.getLeadershipStateTime(General.getIdx(General_Property, General_IDs[generalIdx])) > 0){
					CommandList.addGroupCmd("Infopanel_State", comStr[5], comX, (state_clLoxy + 3*UIHandler.BH));		
				}else{
					CommandList.addGroupCmd("Infopanel_State", comStr[4], comX, (state_clLoxy + 3*UIHandler.BH));
				}
			}
		}
		// curFocus is a group index. With callback present, index 0 is callback. Otherwise index 0
		// is addExp.
		CommandList.setSelectIdx("Infopanel_State", curFocus);
	}
	
	//取按钮序列
	static int returnButtonIdx(int idx, short[][][] buttons){
		// Flat index of the first button in row idx, the sum of the lengths of the earlier rows.
		// For example, rows of 3, 2 and 4 with idx 2 give 5. idx must not exceed buttons.length.
		int index = 0;
		for(int i=0;i<idx;i++){
			index += buttons[i].length;
		}
		return index;
	}
	//取按钮序号所在的行
	static int returnButtonListRow(int idx, short[][][] buttons){
		// Inverse of returnButtonIdx. For example, rows of 3, 2 and 4: flat 4 gives row 1 and flat
		// 5 gives row 2. A negative or too-large index gives -1.
		int returnIndex = -1;
		int index = 0;
		for(int i=0;i<buttons.length;i++){
			for(int j=0;j<buttons[i].length;j++){
				if(index == idx){
					returnIndex = i;
				}
				index++;
			}
			if(returnIndex >= 0)break;
		}
		return returnIndex;
	}
}
