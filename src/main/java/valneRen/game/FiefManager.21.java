package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FiefManager {
	public static int status;

	public static byte reqItemMallSTA = 0; // 1是聊天界面调用

	public static byte BUYSTATUS;

	/**
	 * The value stays at -1 until the first cure-price response arrives.
	 */
	public static long cureSolierUseGold = -1;

	static int woundhealnum;

	static long[] GoodIds;

	static int[] Stages;

	static short[] PriceGolds;

	static short[] PriceSilvers;

	static long[] Prison_IDs;

	public static long PrisonNeedCoin;

	public static long PrisonNeedGold;

	public static int PropStatus;

	static int PrisonPanelH;

	static short[] contentTabPos;
	static int fiefIdx;
	static long fiefId=-1;

	static byte[] EM_LV;
	static int[] EM_TEAM_LEVEL;
	static byte[] EM_needlv;
	static int[] EM_needsliver;
	static int[] EM_Refresh_need;
	static long[][] EM_LeaderID;// 领将ID
	static int[][][] EM_HeadID;
	static int[][][] EM_Level;
	static String[][][] EM_Name;
	static byte[][][] EM_SoldTypeID;// 兵种ID+子列表
	static short[][][] EM_SoldNum;// 兵数量+子列表
	static long[] EM_Hired_ID;// 已雇佣雇将ID列表
	static byte[] EM_Hired_IsBattle;// 已雇佣雇将战斗中
	static int[][] EM_Hired_HeadID;
	static int[][] EM_Hired_Level;
	static String[][] EM_Hired_Name;
	static byte[][] EM_Hired_SoldTypeID;
	static short[][] EM_Hired_SoldNum;
	static long[] EM_CDtime;
	static long[] EM_CDStartTime;
	static long[] EM_Hired_CDTime;
	static long[] EM_Hired_CDStartTime;

	static int employLableIdx = -1;// 雇佣图文标签选中
	/**
	 * -1 is a plain info query; the other three values are actions whose success shows a tip.
	 */
	static byte EM_TYPE_INFO = -1;
	static byte EM_TYPE_REFRESH = 0;
	static byte EM_TYPE_HIRE = 1;
	static byte EM_TYPE_FIRE = 2;
	static boolean IsReqEmployInfo = false;

	static byte CODE_SUCCESS = 0;
	static byte CODE_ERROE = -1;
	static byte CODE_NOT_SILVER = -2;
	static byte CODE_NOT_GOLD = -3;
	static byte CODE_ERROR_FIEF = -4;
	static byte CODE_ERROR_FIEF_ROLE_MAX = -5;
	static byte CODE_ERROR_MERCENARY = -6;
	static byte CODE_ERROR_CHARACTER_LEVEL = -7;
	static byte CODE_ERROE_BATTLEING = -8;
	static byte CODE_ERROR_FUNCTION = -10;

	static int PropStatus_Buy = 4;
	
	/**
	 * Fields are written in the order the server reads them. The soldier type is narrowed to a
	 * short.
	 */
	static void reqHurtSoldierCurePreInfo(long generalid, int soldiertype, int number) {
		BaseIO.openDos("reqHurtSoldierCurePreInfo");
		BaseIO.writeLong("reqHurtSoldierCurePreInfo", generalid);
		BaseIO.writeShort("reqHurtSoldierCurePreInfo", (short) soldiertype);
		BaseIO.writeInt("reqHurtSoldierCurePreInfo", number);
		byte[] data = BaseIO.dos2DataArray("reqHurtSoldierCurePreInfo");
		BaseIO.closeDos("reqHurtSoldierCurePreInfo");
		PacketBuffer.addSendPacket((short) 4657, data);
	}

	public static void reqHurtSoldierCurePreInfoResult(String data) {
		// The leading long is read only to advance the stream; every later field depends on it
		// being consumed.
		BaseIO.readLong(data);
		short sType = BaseIO.readShort(data);
		cureSolierUseGold = BaseIO.readLong(data);
		long noFreeNum = BaseIO.readLong(data);
		String soliertype = "";
		if (sType < 0) {
			// A negative type means a cure of all wounded types. That prompt uses only the
			// packet's counts, while the single-type prompt also shows woundhealnum, which is
			// stored before the request rather than read here.
			soliertype = SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n" + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"+ SentenceExtraction.getSentenceByTitle(927,"re_提示治疗全部",new String[][]{{"数量",noFreeNum+""},{"数量1",cureSolierUseGold+""}});
		} else {
			String t_name = Soldier.getName(sType);
			soliertype = SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n" + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"+ SentenceExtraction.getSentenceByTitle(928,"re_提示治疗单兵",new String[][]{{"数量",""+woundhealnum},{"兵种名称",""+t_name},{"数量1",""+noFreeNum},{"数量2",""+cureSolierUseGold}});
		}
		setWoundHealResume(soliertype);
	}
	
	

	/**
	 * 商品列表数据请求
	 */
 static void reqItemMallGoods(int bcitem_page){
		BaseIO.openDos("reqItemMallGoods");
		BaseIO.writeShort("reqItemMallGoods", (short) bcitem_page);
		byte[] data = BaseIO.dos2DataArray("reqItemMallGoods");
		BaseIO.closeDos("reqItemMallGoods");
		PacketBuffer.addSendPacket((short) 4352, data);
	}

	public static void reqItemMallGoodsResult(String data) {
		// The echoed page number is discarded.
		BaseIO.readShort(data);
		int len = BaseIO.readByte(data);
		GoodIds = new long[len];
		Stages = new int[len];
		PriceGolds = new short[len];
		PriceSilvers = new short[len];
		
		for (int i = 0; i < len; i++) {
			GoodIds[i] = BaseIO.readLong(data);
			Stages[i] = BaseIO.readInt(data);
			PriceGolds[i] = BaseIO.readShort(data);
			PriceSilvers[i] = BaseIO.readShort(data);
		}
			//调整商品顺序购买商品在第一位
			if(PriceGolds.length>0&&PriceGolds[0]==0){
				for (int i=0;i<PriceGolds.length;i++) {
					if(PriceGolds[i]>0){
						//交换一
						long swapL=GoodIds[i];
						int swapStage=Stages[i];
						short swapGold=PriceGolds[i];
						short swapSilver=PriceSilvers[i];
						//交换二
						GoodIds[i]=GoodIds[0];
						Stages[i]=Stages[0];
						PriceGolds[i]=PriceGolds[0];
						PriceSilvers[i]=PriceSilvers[0];
						//交换三
						GoodIds[0]=swapL;
						Stages[0]=swapStage;
						PriceGolds[0]=swapGold;
						PriceSilvers[0]=swapSilver;
						break;
					}
				}
			}
		
		UtilAPI.isTip = false;
		if (GoodIds.length <= 0) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(901, "di_提示商品售完",null), 1);
			// reqItemMallSTA chooses where the result goes: 0 is the prop screen, and 1 is the
			// chat menu.
			if (reqItemMallSTA == 0) {
				initPropDesc();
			} else if (reqItemMallSTA == 1) {
				Chat.status = 0;
			}
		} else {
			if (reqItemMallSTA == 0) {
				PropStatus = PropStatus_Buy;
			} else if (reqItemMallSTA == 1) {
				Chat.initShowMenu(26);
			}
			BUYSTATUS = 2;
			
			initBuyAdjust();
			initBuyAdjustData();
		}

	}


	

	/**
	 * The operator type is narrowed to a byte, so only values -128 to 127 survive.
	 */
	static void reqPrisonerCtrlInfo(int operatortype, long t_id) {
		BaseIO.openDos("reqPrisonerCtrlInfo");
		BaseIO.writeByte("reqPrisonerCtrlInfo", (byte) operatortype);
		BaseIO.writeLong("reqPrisonerCtrlInfo", t_id);
		byte[] data = BaseIO.dos2DataArray("reqPrisonerCtrlInfo");
		BaseIO.closeDos("reqPrisonerCtrlInfo");
		PacketBuffer.addSendPacket((short) 4659, data);
	}

	public static void reqPrisonerCtrlInfoResult(String data) {
		byte operatortype = BaseIO.readByte(data);
		// Code 1 means the prisoner is absent, and no cost fields are read. Otherwise the costs
		// are read only for operator types 0 and 1; any other type reads nothing further.
		int code = BaseIO.readByte(data);
		if (code==1) {

			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(930, "di_提示俘虏不在", null), 1);
		} else {
		   UtilAPI.setIsTip(false);
			// Type 0 names the general from list 1 and moves to PrisonStatus 4. Type 1 names the
			// general from list 0 and moves to PrisonStatus 2.
			if (operatortype == 0) {
				PrisonNeedCoin = BaseIO.readLong(data);
				PrisonNeedGold = BaseIO.readLong(data);
				GeneralManage.initGeneralResume(SentenceExtraction.getSentenceByTitle(931, "re_提示劝降俘虏",new String[][]{{"将领名",General.getName(1, General.getIdx(1, GeneralManage.Prison_ID))},{"数量",""+PrisonNeedCoin},{"数量1",""+PrisonNeedGold}}));
				GeneralManage.PrisonStatus = 4;
			} else if (operatortype == 1) {
				PrisonNeedCoin = BaseIO.readLong(data);
				PrisonNeedGold = BaseIO.readLong(data);
				GeneralManage.initGeneralResume(SentenceExtraction.getSentenceByTitle(932, "re_提示营救被俘",new String[][]{{"将领名",General.getName(0, General.getIdx(0, GeneralManage.Prison_ID))},{"数量",""+PrisonNeedCoin},{"数量1",""+PrisonNeedGold}}));
				GeneralManage.PrisonStatus = 2;
			}
		}
	}

	/**重置空闲兵种列表*/
	public static void resetIdleSoldierItem() {
		int num = ItemList.getItemNum("idlesoldier");
		int idx = 0;
		// The list is rebuilt only when the number of soldier types changes. The focus and the
		// scroll value at index 4 are saved first and restored afterwards.
		if (num != Fief.getSoldierTypes(fiefIdx).length) {
			idx = ItemList.getSelectIdx("idlesoldier");
			short pos = ItemList.getPosInfo("idlesoldier")[4];
			ItemList.destroy("idlesoldier");
			int listRet = ItemList
					.newItemList(
							"idlesoldier",
							new short[] { (short) (contentTabPos[0] + 5),
									(short) (contentTabPos[1] + 5),
									(short) (contentTabPos[2] - 30),
									(short) (contentTabPos[3] - 10) });
			// Items are added only when creation returns 0; otherwise the new list stays empty.
			if (listRet == 0) {
				for (int i = 0; i < Fief.getSoldierTypes(fiefIdx).length; i++) {
					ItemList.addItem("idlesoldier",
							60);
				}
			}

			if (idx < 0) {
				ItemList.setFocus("idlesoldier", idx);
			} else if (idx >= ItemList.getItemNum("idlesoldier")) {
				ItemList.setFocus("idlesoldier",
						ItemList.getItemNum("idlesoldier") - 1);
			} else {
				ItemList.setFocus("idlesoldier", idx);
				
			}
			ItemList.getPosInfo("idlesoldier")[4] = pos;
		}
	}


	public static void resetPrisonItem() {
		Prison_IDs = General.getFiefGenerals(fiefId,1);
		if (Prison_IDs.length == ItemList.getItemNum("prison")) {
			return;
		}
		int idx = ItemList.getSelectIdx("prison");
		short pos = ItemList.getPosInfo("prison")[4];
		ItemList.destroy("prison");
		// Each row is two font lines high, with a minimum of 60. For example, a font height of 24
		// gives 48, raised to 60, and a height of 32 gives 64.
		PrisonPanelH = BasePaint.getFontHeight() * 2;
		if (PrisonPanelH < 60) {
			PrisonPanelH = 60;
		}
		int listRet = ItemList.newItemList("prison", new short[] {
				(short) (contentTabPos[0] + 5),
				(short) (contentTabPos[1] + 5),
				(short) (contentTabPos[2] - 30),
				(short) (contentTabPos[3] - 10) });
		if (listRet == 0) {
			for (int i = 0; i < Prison_IDs.length; i++) {
				ItemList.addItem("prison", PrisonPanelH);
			}
		}
		// A negative old focus resets to 0. The scroll value is restored only when the old focus
		// is still in range.
		if (idx < 0) {
			ItemList.setFocus("prison", 0);
		} else if (idx >= ItemList.getItemNum("prison")) {
			ItemList.setFocus("prison", ItemList.getItemNum("prison") - 1);
		} else {
			ItemList.setFocus("prison", idx);
			ItemList.getPosInfo("prison")[4] = pos;
		}
	}

	static byte[] Wound_IDs;

	static void resetWoundlist() {
		Wound_IDs = Fief.getHurtSoldierTypes(fiefIdx);
		if (Wound_IDs.length != ItemList.getItemNum("woundlist")) {
			int idx = ItemList.getSelectIdx("woundlist");
			short pos = ItemList.getPosInfo("woundlist")[4];
			// The wound list is cleared in place rather than recreated, so its bounds stay
			// unchanged.
			ItemList.delAllItem("woundlist");
			for (int i = 0; i < Wound_IDs.length; i++) {
				ItemList.addItem("woundlist", 55);
			}
			if (idx < 0) {
				ItemList.setFocus("woundlist", idx);
			} else if (idx >= ItemList.getItemNum("woundlist")) {
				ItemList.setFocus("woundlist",
						ItemList.getItemNum("woundlist") - 1);
			} else {
				ItemList.setFocus("woundlist", idx);
				ItemList.getPosInfo("woundlist")[4] = pos;
			}
		}
	}

	public static void respEmployInfo(String data) {
		UtilAPI.setIsTip(false);
		// Only CODE_SUCCESS reads further. Error codes show a tip and leave the previous EM_ data
		// untouched. An unlisted code shows nothing.
		byte code = BaseIO.readByte(data);
		if (code == CODE_ERROE) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",null),1);
		} else if (code == CODE_NOT_SILVER) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(876, "di_提示白银不足",null),1);
		} else if (code == CODE_NOT_GOLD) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2098, "di_黄金不足",null),1);
		} else if (code == CODE_ERROR_FIEF) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2636, "di_提示封地错误",null),1);
		} else if (code == CODE_ERROR_FIEF_ROLE_MAX) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2637, "di_提示驻防空位不足",null),1);
		} else if (code == CODE_ERROR_MERCENARY) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2638, "di_提示佣兵不存在",null),1);
		} else if (code == CODE_ERROR_CHARACTER_LEVEL) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(922, "di_提示君主不足",null),1);
		} else if (code == CODE_ERROE_BATTLEING) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2639, "di_提示佣兵战斗中",null),1);
		} else if (code == CODE_ERROR_FUNCTION) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null),1);
		} else if (code == CODE_SUCCESS) {
			String msg = "";
			byte requestType = BaseIO.readByte(data);
			Player.setGold(BaseIO.readLong(data));
			Player.setSilver(BaseIO.readLong(data));

			// All counts in this packet are single bytes, so each level, leader or soldier list
			// holds at most 127 entries.
			byte LV_LENGTH = BaseIO.readByte(data);
			EM_LV = new byte[LV_LENGTH];
			EM_TEAM_LEVEL = new int[LV_LENGTH];
			EM_needlv = new byte[LV_LENGTH];
			EM_needsliver = new int[LV_LENGTH];
			EM_Refresh_need = new int[LV_LENGTH];
			EM_LeaderID = new long[LV_LENGTH][];
			EM_HeadID = new int[LV_LENGTH][][];
			EM_Level = new int[LV_LENGTH][][];
			EM_Name = new String[LV_LENGTH][][];
			EM_SoldTypeID = new byte[LV_LENGTH][][];
			EM_SoldNum = new short[LV_LENGTH][][];
			EM_CDtime = new long[LV_LENGTH];
			EM_CDStartTime = new long[LV_LENGTH];
			for (byte l1 = 0; l1 < LV_LENGTH; l1++) {
				EM_LV[l1] = BaseIO.readByte(data);
				EM_TEAM_LEVEL[l1] = BaseIO.readInt(data);
				EM_needlv[l1] = BaseIO.readByte(data);
				EM_needsliver[l1] = BaseIO.readInt(data);
				EM_Refresh_need[l1] = BaseIO.readInt(data);
				EM_CDtime[l1] = BaseIO.readLong(data);
				// The local time at receipt is stored beside each CD value, so elapsed time is
				// measured from when this packet arrived.
				EM_CDStartTime[l1] = BaseUtil.getCurTime();
				byte LEADER_LENGTH = BaseIO.readByte(data);
				// A level with no leaders leaves its EM_LeaderID, EM_HeadID, EM_Level, EM_Name,
				// EM_SoldTypeID and EM_SoldNum rows null, so readers must check for null.
				if (LEADER_LENGTH == 0) {
					continue;
				}
				EM_LeaderID[l1] = new long[LEADER_LENGTH];
				EM_HeadID[l1] = new int[LEADER_LENGTH][];
				EM_Level[l1] = new int[LEADER_LENGTH][];
				EM_Name[l1] = new String[LEADER_LENGTH][];
				EM_SoldTypeID[l1] = new byte[LEADER_LENGTH][];
				EM_SoldNum[l1] = new short[LEADER_LENGTH][];
				for (byte l2 = 0; l2 < LEADER_LENGTH; l2++) {
					EM_LeaderID[l1][l2] = BaseIO.readLong(data);
					byte SOLDIER_LENGTH = BaseIO.readByte(data);
					// A leader with no soldiers leaves its inner arrays null while its ID is still
					// stored.
					if (SOLDIER_LENGTH == 0) {
						continue;
					}
					EM_HeadID[l1][l2] = new int[SOLDIER_LENGTH];
					EM_Level[l1][l2] = new int[SOLDIER_LENGTH];
					EM_Name[l1][l2] = new String[SOLDIER_LENGTH];
					EM_SoldTypeID[l1][l2] = new byte[SOLDIER_LENGTH];
					EM_SoldNum[l1][l2] = new short[SOLDIER_LENGTH];
					for (byte l3 = 0; l3 < SOLDIER_LENGTH; l3++) {
						EM_HeadID[l1][l2][l3] = BaseIO.readInt(data);
						EM_Level[l1][l2][l3] = BaseIO.readInt(data);
						EM_Name[l1][l2][l3] = BaseIO.readUTF(data);
						EM_SoldTypeID[l1][l2][l3] = BaseIO.readByte(data);
						EM_SoldNum[l1][l2][l3] = BaseIO.readShort(data);
					}
				}
			}

			// This long sits between the level section and the hired section and must be read, or
			// the hired fields shift.
			BaseIO.readLong(data);

			byte HIRED_LENGTH = BaseIO.readByte(data);
			// With no hired mercenaries, every EM_Hired_ array is set to null rather than to an
			// empty array.
			if (HIRED_LENGTH > 0) {
				EM_Hired_ID = new long[HIRED_LENGTH];
				EM_Hired_IsBattle = new byte[HIRED_LENGTH];
				EM_Hired_HeadID = new int[HIRED_LENGTH][];
				EM_Hired_Level = new int[HIRED_LENGTH][];
				EM_Hired_Name = new String[HIRED_LENGTH][];
				EM_Hired_SoldTypeID = new byte[HIRED_LENGTH][];
				EM_Hired_SoldNum = new short[HIRED_LENGTH][];
				EM_Hired_CDTime = new long[HIRED_LENGTH];
				EM_Hired_CDStartTime = new long[HIRED_LENGTH];
				for (byte l1 = 0; l1 < HIRED_LENGTH; l1++) {
					EM_Hired_ID[l1] = BaseIO.readLong(data);
					EM_Hired_CDTime[l1] = BaseIO.readLong(data);
					EM_Hired_CDStartTime[l1] = BaseUtil.getCurTime();
					EM_Hired_IsBattle[l1] = BaseIO.readByte(data);
					byte SOLDIER_LENGTH = BaseIO.readByte(data);
					if (SOLDIER_LENGTH == 0) {
						continue;
					}
					EM_Hired_HeadID[l1] = new int[SOLDIER_LENGTH];
					EM_Hired_Level[l1] = new int[SOLDIER_LENGTH];
					EM_Hired_Name[l1] = new String[SOLDIER_LENGTH];
					EM_Hired_SoldTypeID[l1] = new byte[SOLDIER_LENGTH];
					EM_Hired_SoldNum[l1] = new short[SOLDIER_LENGTH];
					for (byte l3 = 0; l3 < SOLDIER_LENGTH; l3++) {
						EM_Hired_HeadID[l1][l3] = BaseIO.readInt(data);
						EM_Hired_Level[l1][l3] = BaseIO.readInt(data);
						EM_Hired_Name[l1][l3] = BaseIO.readUTF(data);
						EM_Hired_SoldTypeID[l1][l3] = BaseIO.readByte(data);
						EM_Hired_SoldNum[l1][l3] = BaseIO.readShort(data);
					}
				}
			} else {
				EM_Hired_ID = null;
				EM_Hired_IsBattle = null;
				EM_Hired_HeadID = null;
				EM_Hired_Level = null;
				EM_Hired_Name = null;
				EM_Hired_SoldTypeID = null;
				EM_Hired_SoldNum = null;
				EM_Hired_CDTime = null;
				EM_Hired_CDStartTime = null;
			}
			if (requestType == EM_TYPE_INFO) {
				msg = "";
			} else if (requestType == EM_TYPE_HIRE) {
				msg = SentenceExtraction.getSentenceByTitle(2640, "di_提示雇佣成功",null);
			} else if (requestType == EM_TYPE_FIRE) {
				msg = SentenceExtraction.getSentenceByTitle(2641, "di_提示解雇成功",null);
			} else if (requestType == EM_TYPE_REFRESH) {
				msg = SentenceExtraction.getSentenceByTitle(2642, "di_提示刷新成功",null);
			}

			// The employ view is initialised before a fire result switches to tab 1 and rebuilds
			// the manager, so the fire step works on the new data.
			status = 11;
			initEmploy();
			
			if (requestType == EM_TYPE_FIRE) {
				 employLableIdx=1;
				LablePanel.setSelectIdx("EmployLableName", employLableIdx);
				initEmployManager();
			}
			// An info request yields an empty message, so no tip is shown.
			if (!msg.equals("")) {
				UtilAPI.initColorArrayFontTip(msg,	1);
			}
		}
		// The pending flag is cleared on every path, including error codes.
		IsReqEmployInfo = false;
	}
	

	
}
