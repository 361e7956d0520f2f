package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.PacketBuffer;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;

public class CityManager {
	public static boolean isReqPoint = false;

	static long City_ID;
	static byte City_Scale;
	static String City_Name;

	static boolean[] RepairWall_Req ={false,false,false,false,false,false};
	static boolean isMainNei = false;
	static boolean isNie = false;
	static int status_nie;
	static String Nei_Dec;
	static String[] neighborCity_Name;
	static long[] neighborCity_IDs;
	static byte[] neighborCity_scale;
	static short[] neighborCity_x;
	static short[] neighborCity_y;
	static byte[] neighborCity_tax;
	static byte[] neighborCity_talenttype;
	static byte[] neighborCity_talentvalue;
	static int[] neighborCity_traffic;
	static int[] neighborCity_trafficMax;
	static int[] neighborCity_defend;
	static int[] neighborCity_defendMax;
	static int[] neighborCity_fief;
	static int[] neighborCity_fiefMax;
	static short[] neighborCity_ge;
	static short[] neighborCity_geMax;
	static String[] neighborCity_OwnerName;
	static byte[] neighborCity_OwnerLevel;
	static String[] neighborCity_Country;
	static String[] neighborCity_flag;
	private static short[] neighborCity_totemId;
	private static long[] neighborCity_totemLeftTime;
	private static int[] neighborCity_turret;
	private static int[] neighborCity_turretMax;

	static int Player_ItemlistIdx;
	static short[] contentTabPos;
	static short[] boxBakPos;
	static int[] button_uppage;
	static int[] button_page;
	static int[] button_downpage;
	static int RepairWallLabel_idx;
	public static long[][] repair_value;
	public static int[] repair_myrank;
	public static int[][] repair_roleRank;
	public static long[] repair_myContri;
	public static short[][] repair_rankpage;
	public static long[][] repair_roleId;
	public static String[][] repair_roleNm;
	static long[] cityPlayer_IDs;
	static boolean nearMainCity = false;

	// 显示面板相关变量
	private static boolean totemListIsDrawScroll; // ItemList是否绘制移动条
	private static int totemItemH; // 列表项高度
	private static short nowCheckCityTotemId; // 当前城池所拥有城池图腾id
	private static short[] totemItemListBoxPos; // 列表框位置和宽高
	private static short[] cityTotemReturnBtnPos;
	private static short[] nowActiveTotemBtnPos; // 当前城池若有则绘制城池图腾激活按钮
	private static int cityTotem_mainIdx;
	private static int curTotemItemSelectIdx; // 当前列表选中项idx
	/**
	 * Rebuilds the neighbor list with one 55-high row per neighbor id. Rows are added only if
	 * creation returned 0 and the ids are loaded.
	 */
	static void initTabNeighbor() {
		ItemList.destroy("neighbor");
		if(ItemList.newItemList( "neighbor",
		new short[] {
		(short)(contentTabPos[0] + 5),
		(short)(contentTabPos[1] + 5),
		(short)(contentTabPos[2] - 30),
		(short)(contentTabPos[3] - 10)
		}) == 0 && neighborCity_IDs !=null)
		{
		        for(int i=0; i < neighborCity_IDs.length; i++) {
		                ItemList.addItem("neighbor", 55);
		        }
		}
		

	}

	static void initTabPlayer() {
		
		// The list starts below the header image plus 10 and is shortened to match.
		int resHeight = BaseRes.getResHeight(3309,0);
		short[] pos = {(short)(contentTabPos[0] + 5),
		(short)(contentTabPos[1] + resHeight + 10),
		(short)(contentTabPos[2] - 30),
		(short)(contentTabPos[3] - resHeight - 15)
		};
		// 初始化列表框内容
		ItemList.destroy("player");	
		if(ItemList.newItemList("player", pos) == 0 && cityPlayer_IDs!=null)
		{
		        for (int i = 0; i < cityPlayer_IDs.length; i++) {
		                ItemList.addItem("player", 60);
		        }
		}
		
		int buttonHeight = UtilAPI.getButtonHeight(40);
		int buttonWidth = UtilAPI.getButtonWidth(40);
		// Four buttons' worth of width are reserved beside the 50 margin. For example, a width of
		// 400 and buttons of 80 give (400-50-80-240)/3 = 10.
		int space = (boxBakPos[2] - 50 - buttonWidth - (int) (buttonWidth * 3))/3;
		int buttonY = boxBakPos[1] + boxBakPos[3] - 15 - buttonHeight;
		button_uppage = new int[] {boxBakPos[0] + 25, buttonY, buttonWidth, buttonHeight};
		// The page indicator is centered horizontally in the second slot and vertically on the
		// button row.
		button_page = new int[] {boxBakPos[0] + 25 + space + buttonWidth + (buttonWidth - UIHandler.getPageDouW()) / 2,
		(buttonHeight - UIHandler.getPageH()) / 2 + buttonY, UIHandler.getPageDouW(), UIHandler.getPageH()};
		button_downpage = new int[] {space * 2 + (boxBakPos[0] + 25) + buttonWidth * 2, buttonY, buttonWidth, buttonHeight};
		// The page index and page input are reset so a rebuilt list starts on the first page.
		Player_ItemlistIdx = 0;
		BaseInput.clearText("compage");

	}
	
	private static void initTotemMain()
	{
		// 初始化列表框
		short x = UIHandler.NewSUIMainBakPos[0];
		// The list area starts 95 below the panel's content top. The inner list is inset 10 and 15
		// and shrunk by 40 and 30.
		int y = UIHandler.NewSUIMainBakPos[4] + 95;
		short w = UIHandler.NewSUIMainBakPos[2];
		int h = UIHandler.NewSUIMainBakPos[5] - 95;
		// 设置列表框位置
		totemItemListBoxPos = new short[]{ (short)(x), (short)(y), (short)(w), (short)(h)};
		// 初始化列表框内容
		ItemList.destroy("ITEMLIST_CITY_TOTEM");
		ItemList.newItemList("ITEMLIST_CITY_TOTEM", new short[]{ (short)(x + 10), (short)(y + 15), (short)(w - 40), (short)(h - 30)});
		// 初始化所有布局位置
		totemItemH = 60;
		short[] totemIdss = valneRen.data.City.getTotemIds();
		// With no totem ids loaded, the list is created empty.
		int totemLen = totemIdss == null ? 0 : totemIdss.length;
		for(int i = 0; i < totemLen; i++)
		{
			ItemList.addItem("ITEMLIST_CITY_TOTEM", totemItemH);
		}
		// 城池图腾领地奖励返回按钮
		int cityTotemReturnBtnW = UtilAPI.getButtonWidth(40);
		int cityTotemReturnBtnH = UtilAPI.getButtonHeight(40);
		cityTotemReturnBtnPos = new short[] {
			(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - cityTotemReturnBtnW),
			(short)(UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - cityTotemReturnBtnH - 15),
			(short) cityTotemReturnBtnW,
			(short)(cityTotemReturnBtnH)
		};
		// 当前城池为图腾城池
		if(valneRen.data.City.getTotemIdx(nowCheckCityTotemId) >= 0)
		{
			// 设置当前城池所拥有城池图腾激活按钮
			int nowActiveTotemBtnW = cityTotemReturnBtnW;
			int nowActiveTotemBtnH = cityTotemReturnBtnH;
			nowActiveTotemBtnPos = new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - nowActiveTotemBtnW - 10),
				(short)(y - nowActiveTotemBtnH - 20),
				(short) nowActiveTotemBtnW,
				(short)(nowActiveTotemBtnH)
			};
		}
		else 
		{
			nowActiveTotemBtnPos = null;
		}
		totemListIsDrawScroll = false;
		cityTotem_mainIdx = 0;
		curTotemItemSelectIdx = 0;
	}

	/**
	 * Stores one page of repair ranking into slot idx of six parallel slots. The arrays are
	 * created on the first result, so idx must be 0 to 5.
	 */
	public static void repairRankResult(String para) {
		if (repair_myrank == null) {
			repair_myrank = new int[6];
			repair_roleRank = new int[6][];
			repair_myContri = new long[6];
			repair_rankpage = new short[6][2];
			repair_roleId = new long[6][];
			repair_roleNm = new String[6][];
			repair_value = new long[6][];
		}
		byte idx = BaseIO.readByte(para);
		repair_myrank[idx] = BaseIO.readInt(para);
		repair_myContri[idx] = BaseIO.readLong(para);
		// The page fields arrive as [1] first, then [0]; swapping the reads would swap their
		// meaning.
		repair_rankpage[idx][1] = BaseIO.readShort(para);
		repair_rankpage[idx][0] = BaseIO.readShort(para);
		short len = BaseIO.readShort(para);
		// len sizes all four per-slot arrays, so a length of 0 leaves the slot empty but not null.
		repair_roleId[idx] = new long[len];
		repair_roleNm[idx] = new String[len];
		repair_value[idx] = new long[len];
		repair_roleRank[idx] = new int[len];
		for (int i = 0; i < len; i++) {
			repair_roleRank[idx][i] = BaseIO.readInt(para);
			repair_roleId[idx][i] = BaseIO.readLong(para);
			repair_roleNm[idx][i] = BaseIO.readUTF(para);
			repair_value[idx][i] = BaseIO.readLong(para);
		}
		// The list is rebuilt only when the slot is the one on screen. Other slots are just
		// stored.
		if (RepairWallLabel_idx == idx) {
			initTabCountryTop();
		}
		// The pending flag is cleared last, once the slot is fully filled.
		RepairWall_Req[idx] = false;
	}

	/**
	 * Gold, food and offer are always present after the result and city type. The city block of
	 * six ints follows only when the id is not -1.
	 */
	public static void repairResult(String para) {
		byte res = BaseIO.readByte(para);
		byte cityType = BaseIO.readByte(para);
		int defendDurable = BaseIO.readInt(para);
		int curTurretDurable = BaseIO.readInt(para);
		Player.setGold(BaseIO.readLong(para));
		Role.setFood(BaseIO.readLong(para));
		Role.setOffer(BaseIO.readLong(para));
		// 城池id
		long tmpId = BaseIO.readLong(para);
		// 城池id为-1表示血量信息未改变
		if(tmpId != -1)
		{
			int cityTmpIdx = valneRen.data.City.getIdx(tmpId);
			// 当前领地城池血量信息
			int[] defendValAndMax = new int[2];
			int[] trafficValAndMax = new int[2];
			int[] turretValAndMax = new int[2];
			// 城防则0为val，1为max
			defendValAndMax[0] = BaseIO.readInt(para);
			defendValAndMax[1] = BaseIO.readInt(para);
			// 交通则0为val，1为max
			trafficValAndMax[0] = BaseIO.readInt(para);
			trafficValAndMax[1] = BaseIO.readInt(para);
			// 炮塔则0为val，1为max
			turretValAndMax[0] = BaseIO.readInt(para);
			turretValAndMax[1] = BaseIO.readInt(para);
			// Both update paths are given 0 for the attack and defense bonus.
			int attDefPlus = 0;
			// 当前领地血量信息需要更新
			if(cityTmpIdx >= 0)
			{
				valneRen.data.City.setDefences(tmpId, defendValAndMax);
				valneRen.data.City.setTraffics(tmpId, trafficValAndMax);
				valneRen.data.City.setTurrets(tmpId, turretValAndMax);
				valneRen.data.City.setAttDefPlus(tmpId, attDefPlus);
				resetFixAtr(defendValAndMax, trafficValAndMax,
						turretValAndMax, attDefPlus);
			}
			else
			{ //非当前领地血量信息只更新血量
				flushAllRepairInfo(tmpId, defendValAndMax, trafficValAndMax,
						turretValAndMax, attDefPlus);
			}
		}
		UtilAPI.setIsTip(false);
		// 0 is success. -8 reads generals from the rest of the packet before its message; unlisted
		// codes fall back to the generic repair-failed text.
		if (res != 0) {
			String msg;
			if (res == -8) {
				General.loadGenerals(0, para);
				msg = SentenceExtraction.getSentenceByTitle(300,
						"di_提示将领不在", (String[][]) null);
			} else if (res == -4) {
				msg = SentenceExtraction.getSentenceByTitle(301,
						"di_提示将领没体", (String[][]) null);
			} else if (res == -5) {
				msg = SentenceExtraction.getSentenceByTitle(201,
						"di_提示铜钱不足", (String[][]) null);
			} else if (res == -6) {
				msg = SentenceExtraction.getSentenceByTitle(302,
						"di_提示粮食不够", (String[][]) null);
			}else if (res == -9) {
				msg = SentenceExtraction.getSentenceByTitle(68,
						"di_提示未开放", (String[][]) null);
			} else {
				msg = SentenceExtraction.getSentenceByTitle(303,
						"di_提示修理失败", (String[][]) null);
			}
			UtilAPI.initComTip(msg);
		}
	}

	/**
	 * Every request below uses the same city key: flag 1 then the name when cityName is non-null,
	 * else flag 0 then the id. So a name always wins over the id.
	 */
	static void reqApplyFief(int type, long cityId, String cityName) {
		String para = "reqApplyFief";
		BaseIO.openDos(para);
		BaseIO.writeByte(para, (byte) type);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		// The bytes are taken out before the stream is closed. The para string is only the stream
		// key and must match between open, write and close.
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4875, da);
	}
	
	static void reqCityAttDefAddInfo(long cityId, String cityName) {
		String para = "reqCityAttDefAddInfo";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4869, da);
	}

	/**
	 * Only results other than 1 carry the city id and bonus. On 1 nothing more is read.
	 */
	public static void reqCityAttDefAddInfoResult(String para) {
		byte res = BaseIO.readByte(para);
		if (res != 1) {
			long cityId = BaseIO.readLong(para);
			int attDefAdd = BaseIO.readInt(para);
			valneRen.data.City.setAttDefPlus(cityId, attDefAdd);
		}
	}

	static void reqCityChangeShowResidePermission(long cityId,
			String cityName, int permission) {
		String para = "reqCityChangeShowResidePermission";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		BaseIO.writeByte(para, (byte) permission);
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4907, da);
	}
	
	public static void reqCityChangeShowResidePermissionResult(String para){
		byte result = BaseIO.readByte(para);
		UtilAPI.setIsTip(false);
		// On 0, the permission from the packet is stored first, then the one selected in
		// RoleManager for city_sel.
		if(result == 0){
			valneRen.data.City.setShowResidePermission(BaseIO.readLong(para), BaseIO.readByte(para));
			RoleManager.isTaxSuccess = true;
			valneRen.data.City.setShowResidePermission(RoleManager.city_sel, RoleManager.TaxButton);
		}
		
	}

	public static void reqCityCollection(long cityId, String cityName,
			byte collectType) {
		String para = "reqCityCollection";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		BaseIO.writeByte(para, collectType);
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4912, da);
	}

	public static void reqCityCollectionResult(String para) {
		UtilAPI.isTip = false;
		boolean isPass = BaseIO.readBoolean(para);
		String msg = BaseIO.readUTF(para);
		// The read order is fixed: pass flag, message, push, count. A count of 1 means a city base
		// info block follows; otherwise coin and food follow.
		byte push = BaseIO.readByte(para);
		byte cityNum = BaseIO.readByte(para);
		if (cityNum == 1) {
			valneRen.data.City.loadCityBaseInfo(para);
		}else{
			Role.setCoin(BaseIO.readLong(para));
			Role.setFood(BaseIO.readLong(para));
		}
		// A push of 1 only shows a colored tip. Otherwise the exam screen is opened with the pass
		// state and message.
		if (push == 1) {
			UtilAPI.initColorArrayFontTip(msg, 1);
		} else {
			if (isPass) {
				RoleManager.Exam_String = msg;
				RoleManager.isExamSuccess = true;
				RoleManager.initExamCity();
			} else {
				RoleManager.isExamSuccess = false;
				RoleManager.Exam_String = msg;
				RoleManager.initExamCity();
			}
		}
	}

	public static void reqCityConnectCity(long cityId, String cityName) {
		String para = "reqCityConnectCities";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4891, da);
	}

	/**
	 * The reply is read in full before status_nie is checked, so the packet is always consumed,
	 * even in modes that keep none of it. Per city the wire order is id, scale, name, x, y, tax,
	 * talent type and value, traffic, defend, turret, fief, ge, owner name and level, country,
	 * flag, totem id, totem time; note turret comes before fief.
	 */
	public static void reqCityConnectCityResult(String para) {
		byte bOK = BaseIO.readByte(para);
		
		if (bOK == 0) {
			byte city_num = BaseIO.readByte(para);
			long[] city_id = new long[city_num];
			byte[] city_scale = new byte[city_num];
			String[] city_name = new String[city_num];
			short[] x = new short[city_num];
			short[] y = new short[city_num];
			byte[] city_tax = new byte[city_num];
			byte[] city_talenttype = new byte[city_num];
			byte[] city_talentvalue = new byte[city_num];
			int[] city_traffic = new int[city_num];
			int[] city_trafficMax = new int[city_num];
			int[] city_defend = new int[city_num];
			int[] city_defendMax = new int[city_num];
			int[] city_fief = new int[city_num];
			int[] city_fiefMax = new int[city_num];
			short[] city_ge = new short[city_num];
			short[] city_geMax = new short[city_num];
			String[] city_OwnerName = new String[city_num];
			byte[] city_OwnerLevel = new byte[city_num];
			String[] city_Country = new String[city_num];
			String[] city_flag = new String[city_num];
			short[] neighborCity_totemIds = new short[city_num];
			long[] neighborCity_totemLefttimes = new long[city_num];
			int[] city_turret = new int[city_num];
			int[] city_turretMax = new int[city_num];
			for (int i = 0; i < city_num; i++) {
				city_id[i] = BaseIO.readLong(para);
				city_scale[i] = BaseIO.readByte(para);
				city_name[i] = BaseIO.readUTF(para);
				x[i] = BaseIO.readShort(para);
				y[i] = BaseIO.readShort(para);
				city_tax[i] = BaseIO.readByte(para);
				city_talenttype[i] = BaseIO.readByte(para);
				city_talentvalue[i] = BaseIO.readByte(para);
				city_traffic[i] = BaseIO.readInt(para);
				city_trafficMax[i] = BaseIO.readInt(para);
				city_defend[i] = BaseIO.readInt(para);
				city_defendMax[i] = BaseIO.readInt(para);
				city_turret[i] = BaseIO.readInt(para);
				city_turretMax[i] = BaseIO.readInt(para);
				city_fief[i] = BaseIO.readInt(para);
				city_fiefMax[i] = BaseIO.readInt(para);
				city_ge[i] = BaseIO.readShort(para);
				city_geMax[i] = BaseIO.readShort(para);
				city_OwnerName[i] = BaseIO.readUTF(para);
				city_OwnerLevel[i] = BaseIO.readByte(para);
				city_Country[i] = BaseIO.readUTF(para);
				city_flag[i] = BaseIO.readUTF(para);
				neighborCity_totemIds[i] = BaseIO.readShort(para);
				neighborCity_totemLefttimes[i] = BaseIO.readLong(para);
			}
			// Mode 0 decides on the campaign: a neighbor named like City_Name blocks it, a capital
			// type name blocks it, otherwise the role list and campaign info are requested.
			// City_Name must be non-null here.
			if(status_nie == 0) {
			isReqPoint = false;
			for (int i = 0; i < city_num; i++) {
				if (City_Name.equals(city_name[i])) {
					isMainNei = true;
					break;
				}
			}
			if (isMainNei) {
				UtilAPI.isTip = false;
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(298,
						"di_提示门户竞选", (String[][]) null));
				isMainNei = false;
			} else {
				if (valneRen.data.City.getTypeName(City_Scale)
						.equals(SentenceExtraction.getSentenceByTitle(251,
								"di_都城", (String[][]) null))) {
					UtilAPI.isTip = false;
					UtilAPI.initComTip(valneRen.data.City.getTypeName(City_Scale)
							+ SentenceExtraction.getSentenceByTitle(297,
									"di_提示不许竞选", (String[][]) null));
				} else {
					reqCityOwnerCampaignRoleList(City_ID, City_Name);
					reqCityOwnerCampaignInfo(City_ID, City_Name);
				}

			}
			isNie = false;
		}else if(status_nie == 1)
		{
			isReqPoint = false;
			status_nie = 0;
			Nei_Dec = "";
			
			for (int i = 0; i < city_num; i++){
				if (City_Name.equals(city_name[i])) {
					isMainNei = true;
					break;
				}
			}
			if (isMainNei) {
				UtilAPI.isTip = false;
				nearMainCity = true;
				Nei_Dec = SentenceExtraction.getSentenceByTitle(259, "di_提示门户城池", (String[][]) null);
				isMainNei = false;
				UtilAPI.initComTip(Nei_Dec);
			} else {
				nearMainCity = false;
				UtilAPI.isTip = false;
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(253, "di_联网载入中", (String[][]) null));
				reqCityCountryCollectInfo(City_ID, City_Name);
			}
		}else if(status_nie == 2) {
			neighborCity_IDs = city_id;
			neighborCity_scale = city_scale;
			neighborCity_Name = city_name;
			neighborCity_x = x;
			neighborCity_y = y;
			neighborCity_tax = city_tax;
			neighborCity_talenttype = city_talenttype;
			neighborCity_talentvalue = city_talentvalue;
			neighborCity_traffic = city_traffic;
			neighborCity_trafficMax = city_trafficMax;
			neighborCity_defend = city_defend;
			neighborCity_defendMax = city_defendMax;
			neighborCity_fief = city_fief;
			neighborCity_fiefMax = city_fiefMax;
			neighborCity_ge = city_ge;
			neighborCity_geMax = city_geMax;
			
			neighborCity_OwnerName = city_OwnerName;
			neighborCity_OwnerLevel = city_OwnerLevel;
			neighborCity_Country = city_Country;
			neighborCity_flag = city_flag;
			neighborCity_totemId = neighborCity_totemIds;
			neighborCity_totemLeftTime = neighborCity_totemLefttimes;
			neighborCity_turret = city_turret;
			neighborCity_turretMax = city_turretMax;
			UtilAPI.isTip = false;
			initTabNeighbor();
		}
		}else{ 
			if(status_nie == 2) {
				UtilAPI.isTip = false;
				initTabNeighbor();
			}else {
				UtilAPI.initComTip("邻城请求失败！");	
			}
			
		}
	}

	static void reqCityCountryCollect(long cityId, String cityName) {
		String para = "reqCityCountryCollect";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4916, da);

	}

	static void reqCityCountryCollectInfo(long cityId, String cityName) {
		String para = "reqCityCountryCollectInfo";
		BaseIO.openDos(para);
		if (cityName != null) {
			BaseIO.writeByte(para, (byte) 1);
			BaseIO.writeUTF(para, cityName);
		} else {
			BaseIO.writeByte(para, (byte) 0);
			BaseIO.writeLong(para, cityId);
		}
		byte[] da = BaseIO.dos2DataArray(para);
		BaseIO.closeDos(para);
		PacketBuffer.addSendPacket((short) 4914, da);

	}

}
