package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.ArmyAction;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {

	static String expedinfo_infopanel = "expedinfo";
	/** 界面状态 ___出兵_界面 */
	public static int status;

	final static int statusGarrison_Mainmenu = 0;
	final static int statusGarrison_FiefInfo = 2;
	final static int statusGarrison_Exped = 6;

	static int statusGarrison;

	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * Sizes are fixed once at class load from the screen size. For a 480-pixel width, GAP_X =
	 * 480*5/240 = 10, so BW = 60, BW2 = 80 and BW3 = 100.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = 0;
	static int BH = UtilAPI.getButtonHeight(8);
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;
	static int BW3 = GAP_X * 2 + 80;
	static int FontH = BasePaint.getFontHeight();

	static long fiefId = -1L;
	static int fiefIdx = -1;
	static int itemlength = -1;

	static short[] contentTabPos;
	static short[] mainTabPos;
	static int RightBlockWidth;

	static short real_h;

	static long sendFiefID;
	static int sendStatus;
	static long show_timeCount;

	public static String FBDrenation = "";
	public static boolean isFBStrUpdate = false;

	static short[] mainMenuButtonRes = new short[] { 2325, 2320, 12084, 2319, 2324, 3230, 2321 };
	static short[][] mainMenuButtonPos;

	static short[] switchButtonPos;

	static final String itemlist_resource = "ownsource";

	static short returnButtonPos[];
	static int pageCur;
	static int pageMax;
	static byte EnterId = 0;
	static byte FavoriteSpaceResult = -1;

	static short[] pointContentTabPOS;

	static byte reqCoutntryStatus;
	static byte reqMinesStatus;
	public static byte tabhurdle_mainidx;
	static byte ownsource_mainidx;
	static int tempPointStatus;
	static final short[][] ResourceTabs = new short[][] { { 2379, 2378 }, { 2383, 2382 }, { 3276, 3275 } };

	/**
	 * Type 1 opens the copy view and type 2 the kill message, both with a fresh expedition info
	 * panel. Other values do nothing.
	 */
	public static void GetExpedionTipReturn(byte type) {
		if (type == 1) {
			GameCopyer.initNewCopyer(initThreadExpedInfo());
		} else if (type == 2) {
			BattleField.initNewKillMsg(initThreadExpedInfo());
		}
	}

	public static byte favoriteCtrl;

	/** 出征武将列表 */
	public static long[] generalTeam;
	static long[] storeGene;

	/**
	 * Compacts the team into an array of only the occupied slots, in slot order. For example,
	 * {7,0,9,0,0} gives {7,9}. It relies on GetExpeditonNum counting the same ids above 0, so the
	 * array is filled exactly. generalTeam must hold at least 5 entries.
	 */
	static long[] GetExpeditonIds() {
		long[] ids = new long[GetExpeditonNum()];
		int num = 0;
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] > 0) {
				ids[num++] = generalTeam[i];
			}
		}
		return ids;
	}

	static int GetExpeditonNum() {
		int num = 0;
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] > 0) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Returns the first slot holding exactly this id, or -1. Passing 0 finds the first cleared
	 * slot.
	 */
	static int GetGeneralIdxInTeam(long id) {
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] == id) {
				return i;
			}
		}
		return -1;

	}

	/**
	 * A general already in the team is ignored. When all 5 slots hold ids above 0, the call does
	 * nothing and gives no notice.
	 */
	static void addExpedionTeam(long id) {
		if (GetGeneralIdxInTeam(id) < 0) {
			// 放入第一个空位
			for (int i = 0; i < 5; i++) {
				if (generalTeam[i] <= 0) {
					generalTeam[i] = id;
					return;
				}
			}
		}
	}

	/**
	 * Interprets the reply to ReqAddFavoriteSpace using the favoriteCtrl and coolectionType stored
	 * when that request was sent. A later request overwrites them. Codes: 0 done, -1 already
	 * saved, -2 list full, -3 not in favorites, -4 and any other value failed.
	 */
	public static void ReqAddFavoriteSpaceResult(String data) {
		byte type = BaseIO.readByte(data);
		UtilAPI.setIsTip(false);
		if (type == 0) {

			// On success the rest of the reply is the updated favorite list, so it must be read
			// before anything else uses the stream.
			flushFavoriteSpace(data);
			if (favoriteCtrl == 0) {// 添加
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(2167, "di_收藏成功", (String[][]) null), 1);
			} else {// 删除
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(1100, "di_提示删除成功", (String[][]) null), 1);
				// CityManager.EXPORT records which screen opened the favorite action. After a
				// delete, this returns to that screen's state. Value 3 stays on the current
				// screen.
				if (CityManager.EXPORT == 0) {
					CityManager.statusCity = 0;
					UtilAPI.setIsTip(false);
				} else if (CityManager.EXPORT == 1) {
					CityManager.statusCity = 19;
				} else if (CityManager.EXPORT == 2) {
					captureStatus = 2;
				} else if (CityManager.EXPORT == 3) {
				} else if (CityManager.EXPORT == 4) {
					CityManager.statusFief = 0;
				}
			}

		} else if (type == -1) {
			if (CityManager.EXPORT == 0 || CityManager.EXPORT == 1) {
				CityManager.statusCity = 20;
				CityManager.isDrawFill = true;
			} else if (CityManager.EXPORT == 2) {
				captureStatus = 10;
			} else if (CityManager.EXPORT == 3) {
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(700, "di_提示您已收藏", (String[][]) null), 1);
			} else if (CityManager.EXPORT == 4) {
				CityManager.statusFief = 4;
			}
			if (coolectionType == 2) {
				RoleManager.initComPanel(
						SentenceExtraction.getSentenceByTitle(700, "di_提示您已收藏", (String[][]) null), (short) 3300, null,
						null, (short) 303, true);
			} else {
				RoleManager.initComPanel(
						SentenceExtraction.getSentenceByTitle(700, "di_提示您已收藏", (String[][]) null), (short) 3300, null,
						null, (short) 303, true);
			}
		} else if (type == -2) {
			if (coolectionType == 1)
				UtilAPI.initColorArrayFontTip("当前收藏已满,最多只能收藏10个城池", 1);
			else if (coolectionType == 2) {
				UtilAPI.initColorArrayFontTip("当前收藏已满,最多只能收藏10个封地", 1);
			} else if (coolectionType == 3) {
				UtilAPI.initColorArrayFontTip("当前收藏已满,最多只能收藏10个资源点", 1);
			} else
				UtilAPI.initColorArrayFontTip("当前收藏已满", 1);
		} else if (type == -3) {
			UtilAPI.initColorArrayFontTip("收藏中没有该地点", 1);
		} else if (type == -4) {
			UtilAPI.initColorArrayFontTip(
					SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", (String[][]) null), 1);
		} else {
			UtilAPI.initColorArrayFontTip(
					SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", (String[][]) null), 1);
		}
	}

	/** 攻打城池 */
	static short[] att_city_pageInfo;
	static long[] att_city_id;
	static byte[] att_city_scale;
	static String[] att_city_name;
	static short[] att_city_x;
	static short[] att_city_y;
	static byte[] att_city_rate;
	static byte[] att_city_talenttype;
	static byte[] att_city_talentVal;
	static int[] att_city_trafficVal;
	static int[] att_city_trafficMaxVal;
	static int[] att_city_defend;
	static int[] att_city_defendMax;
	static int[] att_city_fiefNum;
	static int[] att_city_fiefMax;
	static short[] att_city_geNum;
	static short[] att_city_geMax;
	static String[] att_city_king;
	static byte[] att_city_kinglevel;
	static String[] att_city_country;
	static String[] att_city_flag;
	static long[] att_city_detectMoney;
	static long[] att_city_detectTime;
	static byte[] att_city_FamousResideRate;
	static short[][] att_city_FamousResideAmount;

	private static int[] att_city_turret;
	private static int[] att_city_turretMax;
	static long[][] att_city_Awards;
	static long[] att_city_isFightId;
	static boolean[] att_city_isFight;

	static String comexpendGeeneName = "expedGene";
	static String comName = "";
	/** 是否是第一次进入出兵界面 */
	static byte firstComeExped = -1;

	static short[] saohuang_input_posinfo;
	static String comsaohuangName = "saohuang";
	/**
	 * The sweep panel extends the common second-level UI by 15 on the left and 30 in width. It
	 * starts 15 above the button row and is 25 taller than the area below it.
	 */
	static int saoHx = UtilAPI.ComSecondUI_X - 15;
	static int saoHy = UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9) - 15;
	static int saoHw = UtilAPI.ComSecondUI_W + 30;
	static int saoHh = UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(9) + 25;

	static String selectLeveldec = "";
	static String saodangNumdec = "";
	static String saoInputTile = "";
	static int saoHLevel_limit = 1;
	static byte[][] makeLevelInfo = new byte[][] { { 0, 0 }, { 0, 0 } };

	static String hour = "";
	static String minute = "";
	static String second = "";

	static short temp_CapturePage;

	static int coolectionType;// 收藏类别 1城池 2封地 3资源点

	static String expedAimName;

	/**
	 * Packet layout: long fief id, short page. A page number above 32767 does not fit the short.
	 */
	public static void ReqExpeditionAttCityList(long requestFiefID, int curPage) {
		BaseIO.openDos("ReqExpeditionAttCityList");
		{
			BaseIO.writeLong("ReqExpeditionAttCityList", requestFiefID);
			BaseIO.writeShort("ReqExpeditionAttCityList", (short) curPage);
		}
		byte[] data = BaseIO.dos2DataArray("ReqExpeditionAttCityList");
		BaseIO.closeDos("ReqExpeditionAttCityList");
		PacketBuffer.addSendPacket((short) 5376, data);
	}

	/**
	 * Parses the reply to packet 5376. A flag of 1 carries a fief list instead of a city page, so
	 * the city arrays keep their previous contents in that case.
	 */
	public static void ReqExpeditionAttCityListResult(String stream) {

		byte flag = BaseIO.readByte(stream);
		if (flag == 1) {

			Fief.loadFiefs(stream);
			if (Attack_Labelidx == 0) {
				attack_itemlen = 0;
			}

		} else {
			short pageCur = BaseIO.readShort(stream);
			short pageMax = BaseIO.readShort(stream);
			att_city_pageInfo = new short[] { pageCur, pageMax };
			byte l = BaseIO.readByte(stream);

			att_city_id = new long[l];
			att_city_scale = new byte[l];
			att_city_name = new String[l];
			att_city_x = new short[l];
			att_city_y = new short[l];
			att_city_rate = new byte[l];
			att_city_talenttype = new byte[l];
			att_city_talentVal = new byte[l];
			att_city_trafficVal = new int[l];
			att_city_trafficMaxVal = new int[l];
			att_city_defend = new int[l];
			att_city_defendMax = new int[l];
			att_city_fiefNum = new int[l];
			att_city_fiefMax = new int[l];
			att_city_geNum = new short[l];
			att_city_geMax = new short[l];
			att_city_king = new String[l];
			att_city_kinglevel = new byte[l];
			att_city_country = new String[l];
			att_city_flag = new String[l];
			att_city_detectMoney = new long[l];
			att_city_detectTime = new long[l];
			att_city_FamousResideRate = new byte[l];
			att_city_FamousResideAmount = new short[l][];

			att_city_Awards = new long[l][];
			att_city_turret = new int[l];
			att_city_turretMax = new int[l];

			for (int i = 0; i < l; i++) {
				att_city_id[i] = BaseIO.readLong(stream);
				att_city_scale[i] = BaseIO.readByte(stream);
				att_city_name[i] = BaseIO.readUTF(stream);
				att_city_x[i] = BaseIO.readShort(stream);
				att_city_y[i] = BaseIO.readShort(stream);
				att_city_rate[i] = BaseIO.readByte(stream);
				att_city_talenttype[i] = BaseIO.readByte(stream);
				att_city_talentVal[i] = BaseIO.readByte(stream);
				att_city_trafficVal[i] = BaseIO.readInt(stream);
				att_city_trafficMaxVal[i] = BaseIO.readInt(stream);
				att_city_defend[i] = BaseIO.readInt(stream);
				att_city_defendMax[i] = BaseIO.readInt(stream);
				att_city_turret[i] = BaseIO.readInt(stream);
				att_city_turretMax[i] = BaseIO.readInt(stream);
				att_city_fiefNum[i] = BaseIO.readInt(stream);
				att_city_fiefMax[i] = BaseIO.readInt(stream);
				att_city_geNum[i] = BaseIO.readShort(stream);
				att_city_geMax[i] = BaseIO.readShort(stream);
				att_city_king[i] = BaseIO.readUTF(stream);
				att_city_kinglevel[i] = BaseIO.readByte(stream);
				att_city_country[i] = BaseIO.readUTF(stream);
				att_city_flag[i] = BaseIO.readUTF(stream);
				// These two fields are read and dropped so that the stream stays aligned for the
				// fields after them. Removing the reads shifts every later value in the record.
				BaseIO.readShort(stream);
				BaseIO.readLong(stream);
				att_city_FamousResideRate[i] = BaseIO.readByte(stream);
				// Two single bytes are widened into a short pair. The server sends them as bytes,
				// so reading shorts here would misalign the stream.
				att_city_FamousResideAmount[i] = new short[] { BaseIO.readByte(stream), BaseIO.readByte(stream) };
				att_city_Awards[i] = new long[] { BaseIO.readLong(stream), BaseIO.readLong(stream),
						BaseIO.readLong(stream) };
				att_city_detectMoney[i] = BaseIO.readLong(stream);
				att_city_detectTime[i] = BaseIO.readLong(stream);

			}
			// The count arrives as a long and is cast to int for the array size. The fight ids
			// follow the city records in the same stream.
			long cityidcount = BaseIO.readLong(stream);
			att_city_isFightId = new long[(int) cityidcount];
			// This array runs parallel to att_city_id. It is rebuilt and cleared for every page.
			att_city_isFight = new boolean[l];
			for (int i = 0; i < l; i++) {
				att_city_isFight[i] = false;
			}
			for (int i = 0; i < cityidcount; i++) {
				att_city_isFightId[i] = BaseIO.readLong(stream);
			}
			for (int i = 0; i < l; i++) {
				for (int j = 0; j < cityidcount; j++) {
					int index = UtilAPI.getExitGroupIdx(att_city_isFightId[j], (att_city_id));
					if (index != -1) {

						att_city_isFight[index] = true;
						break;
					}
				}
			}

			// The item count and country panel are refreshed only while label 0 is shown, so other
			// tabs keep their own lengths.
			if (Attack_Labelidx == 0) {
				attack_itemlen = att_city_id.length;
				initAttackPanelCountry();
			}
		}

	}

	static byte FilterLv;

	public static void SetExpediontAmName(String Name) {
		expedAimName = Name;
	}

	public static void SetExpeditionTipEnter(byte expeid) {
		EnterId = expeid;
	}

	/**
	 * FilterLv 0 shows every thief. Any other value keeps only thieves of exactly that level.
	 * Fillter_realidx maps each visible row to its index in Thief_IDs. For example, levels {3,5,3}
	 * with FilterLv 3 give {0,2} and itemlength 2.
	 */
	public static void SetThiefFilter() {
		int count = Thief_IDs.length;
		if (FilterLv == 0) {
			itemlength = count;
			Fillter_realidx = new int[count];
			for (int i = 0; i < count; i++) {
				Fillter_realidx[i] = i;
			}
		} else {
			// The first pass counts matches so the index array can be sized exactly before the
			// second pass fills it.
			int matched = 0;
			for (int i = 0; i < count; i++) {
				if (Thief_Level[i] == FilterLv) {
					matched++;
				}
			}
			itemlength = matched;
			Fillter_realidx = new int[matched];
			int idx = 0;
			for (int i = 0; i < count; i++) {
				if (Thief_Level[i] == FilterLv) {
					Fillter_realidx[idx++] = i;
				}
			}
		}
		// The selection and the "point" list are reset because old row indexes no longer match the
		// filtered rows. contentTabPos and mainTabPos must already be set.
		PointMenuIdx = 0;
		ItemList.destroy("point");
		// The list sits below the tab image (resource 10454) plus 5 pixels, and loses that height
		// plus 10. Rows are added only when creation returns 0.
		if (ItemList.newItemList("point", new short[] { contentTabPos[0],
				(short) (mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5), (short) (RightBlockWidth - 30),
				(short) (mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0)) }) == 0) {
			for (int i = 0; i < itemlength; i++) {
				ItemList.addItem("point", 60);
			}
		}
	}

	static int attack_itemlen;
	static int newExpedionLableIdx;
	static int newExpedionItemNum;

	/**
	 * Packet 5394 layout: byte collectType, long id, byte ctrl. ctrl 0 adds and any other value
	 * deletes, which is how the reply picks its message.
	 */
	public static void ReqAddFavoriteSpace(int collectType, long id, int ctrl) {
		favoriteCtrl = (byte) ctrl;
		coolectionType = collectType;
		BaseIO.openDos("ReqAddFavoriteSpace");
		
		BaseIO.writeByte("ReqAddFavoriteSpace", (byte) collectType);
		BaseIO.writeLong("ReqAddFavoriteSpace", id);
		BaseIO.writeByte("ReqAddFavoriteSpace", (byte)ctrl);
		
		byte[] data = BaseIO.dos2DataArray("ReqAddFavoriteSpace");
		BaseIO.closeDos("ReqAddFavoriteSpace");
		PacketBuffer.addSendPacket((short) 5394, data);
	}

	/**
	 * Packet 5416 layout: byte actionType, long targetId, byte strategy. "forceRecall" is only the
	 * key of the write buffer.
	 */
	public static void changeStrategy(int actionType, long targetId, int strategy) {
		BaseIO.openDos("forceRecall");
		BaseIO.writeByte("forceRecall", (byte) actionType);
		BaseIO.writeLong("forceRecall", targetId);
		BaseIO.writeByte("forceRecall", (byte) strategy);
		byte[] data = BaseIO.dos2DataArray("forceRecall");
		BaseIO.closeDos("forceRecall");
		PacketBuffer.addSendPacket((short) 5416, data);
	}

	/**
	 * The leading result byte is read and discarded. The full action list that follows replaces
	 * the loaded actions.
	 */
	public static void changeStrategyResult(String stream) {
		BaseIO.readByte(stream);
		ArmyAction.loadAllActions(stream);
		UtilAPI.setIsTip(false);
	}

	static byte Attack_Labelidx;

	static int captureStatus;

	static short[][] captureTabRes = new short[][] { { 2277, 2277 },
			{ 2338, 2339 },
			{ 3483, 3484 },
			{ 2187, 2187 },
			{ 2272, 2272 },
			{ 2259, 2258 },
			{ 2343, 2342 },
	};

	static int PointMenuIdx;

	static String inputStr_X = "";
	static String inputStr_Y = "";
	public static boolean IsShowSwitchFief = false;

	static long[] vipRoleIdE;
	static short[] soldierAmtE;
	static short[] soldierTypeIDE;

	static long[] Thief_IDs;
	static byte[] Thief_Level;
	
	
	static String[] thief_DropDec;
	static byte[][] thief_DropThingType;
	static short[][] thief_GeneralHead;
	static short[] thief_Icon;

	static String[] recent_country;
	static String[] recent_king;
	static byte[] recent_kinglevel;
	static byte[] recent_level;
	static byte[] recent_kingNpc;
	static long[] recent_fiefid;
	static byte[] recent_fiefState;
	static String[] recent_fiefName;

	static String[] recent_city;
	static long[] recent_city_id;
	static byte[] recent_city_scale;
	static String[] recent_city_name;
	static short[] recent_city_x;
	static short[] recent_city_y;
	static byte[] recent_city_rate;
	static byte[] recent_city_talenttype;
	static byte[] recent_city_talentVal;
	static int[] recent_city_trafficVal;
	static int[] recent_city_trafficMaxVal;
	static int[] recent_city_defend;
	static int[] recent_city_defendMax;
	private static int[] recent_city_turret;
	private static int[] recent_city_turretMax;
	static int[] recent_city_fiefNum;
	static int[] recent_city_fiefMax;
	static short[] recent_city_geNum;
	static short[] recent_city_geMax;
	static String[] recent_city_king;
	static byte[] recent_city_kinglevel;
	static String[] recent_city_country;
	static String[] recent_city_flag;
	static long[] recent_city_detectMoney;
	static long[] recent_city_detectTime;

	static byte[] recent_city_FamousResideRate;
	static short[][] recent_city_FamousResideAmount;
	static long[][] recent_city_Awards;

	static short[] recent_cityx;
	static short[] recent_cityy;

	static byte[] resource_Type;
	static String[] resource_dropDec;
	static byte[][] resource_dropThingType;
	static short[][] resource_GeneralHead;

	static int[] resource_reserves;
	static int[] resource_productivity;

	// 复仇
	static String[] revenger_title;
	static byte[] revenger_status;
	static long recallArmyID;
	static String[] revenger_name;
	static byte[] revenger_sex;
	static short[] revenger_png;
	static byte[] revenger_level;
	static String[] revenger_country;
	// 复仇
	static String[] revengerfief_fiefname;
	static byte[] revengerfief_scale;
	static byte[] revengerfief_level;
	static long[] revengerfief_id;
	static short[] revengerfief_cityx;
	static short[] revengerfief_cityy;
	static String[] revengerfief_city;
	static String revengerfief_kingname;
	static String revengerfief_countryname;

	static short quit_btn[];

	static short return_btn[];

	static int tempstatus;

	static int processE = 0;
	static int totalProcessE = 0;

	static long fiefIDE = 0L;

	// 按等级筛选后对应的原始下标
	static int[] Fillter_realidx;

}
