package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.GameDef;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;

/**
 * 封邑操作管理
 * 
 */
public class FiefManager {

	static int InfoStatus = 0;
	public static int status = 0;
	public static int curPage, pageMax;
	static long[] City_IDs;
	static String[] City_Name;
	static int[][] City_loc;
	static String[] City_scale;
	static int[] City_FIEFNUM, City_FIFFMAX;
	static byte[] City_RATE;
	static byte[][] CITY_TRAITTYPE;
	static int[][] CITY_TRAITVAL;

	static long fiefId = -1;
	static int mainMenuIdx = 0;

	static long cityId = 0;

	static int fiefIdx;

	static short[] contentTabPos;
	static int comListPanel;

	public static long[] garrisonGenerals;

	static byte[] Wound_IDs;
	/**
	 * 伤员列表，主控菜单分类
	 */
	static int WoundList_MainIdx = 0, fiefMoveType = 0;

	static int GAP_Y = 5 * SCREEN_H / 320;// 间隔


	/**
	 * 绘制伤员列表
	 */
	static void drawWoundedSoldierTab() {
		short[] pos = ItemList.getPosInfo("woundlist");

		int curX = pos[0];
		int curY = pos[1];
		int curWidth = pos[2];
		int curHeight = pos[3];

		// 如果没有伤兵
		if (ItemList.getItemNum("woundlist") <= 0) {
			UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + 5,
					contentTabPos[2] - 10, contentTabPos[3] - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(841,
					"di_封无伤兵", null), contentTabPos[0] + 10,
					contentTabPos[1] + 10, 0x7ef8c3, 0x000000, 0);
		}
		// 有士兵数据
		else {
			boolean isScrollBar = ItemList.drawScroll("woundlist", curX
					+ curWidth, curY, curHeight);
			int forceItemHeight = pos[5]
					/ ItemList.getItemNum("woundlist")
					- 3;// 每个item的高度

			int yOff = pos[4];

			int[] oldClip;
			// 绘制每一个士兵
			oldClip = BasePaint.getClip();
			BasePaint.setClip(curX, curY, curWidth
					+ (isScrollBar ? 0 : 20), curHeight);

			for (int i = 0; i < ItemList.getItemNum("woundlist"); i++) {
				int cOff = ItemList.getItemPos("woundlist", i);
				if ((cOff + forceItemHeight - yOff > 0)
						&& (cOff - yOff <= curHeight)) {
					boolean isCur = ItemList.getSelectIdx("woundlist") == i
							&& mainMenuIdx == 1 && WoundList_MainIdx == 0;
					UtilAPI.drawBox(5, curX, curY + cOff - yOff, curWidth
							+ (isScrollBar ? 0 : 20),
							forceItemHeight);
					/**
					 * 加载兵种图标
					 */

					short selPng = UtilAPI.getAsynchronousIcon(Soldier
							.getIcon(Wound_IDs[i]), 0);
					int imgW = BaseRes.getResWidth(selPng, 0);
					BaseRes.drawPng(selPng, curX + 5, curY
							+ ((forceItemHeight - BaseRes.getResHeight(selPng,
									0)) / 2) + cOff - yOff, 0);


					// 绘制士兵名称
					UtilAPI.drawString(SentenceExtraction
							.getSentenceByTitle(843, "di_兵种", null)
							+ Soldier.getName(Wound_IDs[i]), curX + 5 + GAP_Y
							+ imgW, curY + cOff - yOff, 0, isCur ? 0x5fd6d6
							: UIHandler.SysFontColor[2]);
					// 绘制伤兵人数
					UtilAPI.drawString(SentenceExtraction
							.getSentenceByTitle(842, "di_伤兵人数", null)
							+ Fief.getHurtSoldierNums(fiefIdx)[i], curX + 5
							+ imgW + GAP_Y, curY + cOff + 27 - yOff,
							0, isCur ? 0xf9ff37
									: UIHandler.SysFontColor[2]);
					// 绘制选中框
					if (isCur) {
						UtilAPI.drawBox(3, curX - 2, curY + cOff - 3 - yOff,
								curWidth + (isScrollBar ? 0 : 20) + 4, forceItemHeight + 6);
					}
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		}

		/**
		 * 绘制选项
		 */
		valneRen.game.comUI.CommandList.draw("woundlist", WoundList_MainIdx == 1 && mainMenuIdx == 1,false);
	}

	/**
	 * 驱逐武将在封邑中
	 * 
	 * @param cityId
	 *            城市Id
	 * @param fiefId
	 *            封邑Id
	 */
	static void fiefForceExpel(long cityId, long fiefId) {
		BaseIO.openDos("fiefForceExpel");
		BaseIO.writeLong("fiefForceExpel", cityId);
		BaseIO.writeLong("fiefForceExpel", fiefId);
		byte[] b = BaseIO.dos2DataArray("fiefForceExpel");
		BaseIO.closeDos("fiefForceExpel");
		PacketBuffer.addSendPacket((short) 4655, b);
	}

	/**
	 * 封邑驱逐武将结构返回
	 * 
	 * @param resultStr
	 */
	public static void fiefForceExpelResult(String resultStr) {
		byte opreatType = BaseIO.readByte(resultStr);
		long targetId = BaseIO.readLong(resultStr);
		byte result = BaseIO.readByte(resultStr);
		// 成功
		if (result == 0) {
			byte listNum = BaseIO.readByte(resultStr);
			for (int i = 0; i < listNum; i++) {
				long idx = BaseIO.readLong(resultStr);
				byte status = BaseIO.readByte(resultStr);
				int generalIdx = General.getIdx(0, idx);
				if (generalIdx >= 0) {
					General.setStatus(0, generalIdx, status);
				}
			}
			garrisonGenerals = null;
            initGarrisonTab(Expedition.GarrisonType);
			// 刷新列表
			FiefManager.flushGarrisonList(resultStr);
		}
		else {
			// 加载封邑
			Fief.loadFiefs(resultStr);
		}

		UtilAPI.setIsTip(false);
	}

	/**
	 * 驻扎武将
	 * 
	 * @param cityIdx
	 *            驻扎封邑IDs
	 * @param generalIdxs
	 *            武将IDs
	 */
	static void fiefGarrison(long cityIdx, long[] generalIdxs) {
		BaseIO.openDos("generalWithSoldier");
		BaseIO.writeLong("generalWithSoldier", cityIdx);
		// 武将数量
		BaseIO.writeByte("generalWithSoldier", (byte) generalIdxs.length);
		// id
		for (int i = 0; i < generalIdxs.length; i++) {
			BaseIO.writeLong("generalWithSoldier", generalIdxs[i]);
		}
		byte[] b = BaseIO.dos2DataArray("generalWithSoldier");
		BaseIO.closeDos("generalWithSoldier");
		PacketBuffer.addSendPacket((short) 4653, b);
	}

	/**
	 * 武将驻守结果
	 * 
	 * @param resultStr
	 */
	public static void fiefGarrisonResult(String resultStr) {
		byte status = BaseIO.readByte(resultStr);
		long targetId = BaseIO.readLong(resultStr);
		byte type = BaseIO.readByte(resultStr);
		if (status == 0) {
			// 封邑数据包
			if (BaseIO.readByte(resultStr) == 0) {
				flushGarrisonList(resultStr);
			}
			else {
				// 加载封邑
				Fief.loadFiefs(resultStr);
			}

			byte listNum = BaseIO.readByte(resultStr);
			for (int i = 0; i < listNum; i++) {
				long idx = BaseIO.readLong(resultStr);
				int generalIdx = General.getIdx(0, idx);
				// 状态总要读出，否则后续数据错位
				byte generalStatus = BaseIO.readByte(resultStr);
				if (generalIdx >= 0) {
					General.setStatus(0, generalIdx, generalStatus);
				}
			}
		}
		UtilAPI.setIsTip(false);
		initGarrisonTab(Expedition.GarrisonType);
	}

	/**
	 * 道具使用
	 * 
	 * @param op_code
	 * @param fId
	 *            封邑ID
	 * @param iId
	 *            道具ID
	 * @param useNum
	 *            使用道具数量
	 */
	public static void fiefItemUse(int op_code, long fId, int iId, int useNum) {
		BaseIO.openDos("fiefItemUse");
		BaseIO.writeLong("fiefItemUse", fId);// 封邑ID
		BaseIO.writeShort("fiefItemUse", (short) iId);
		if (GameDef.getVersion() >= 1430000) {
			if (op_code == 0x1202 || op_code == 0x1204) {
				BaseIO.writeShort("fiefItemUse", (short) useNum);

			}
		}
		byte[] b = BaseIO.dos2DataArray("fiefItemUse");
		BaseIO.closeDos("fiefItemUse");
		PacketBuffer.addSendPacket((short) op_code, b);
	}

	/**
	 * 封邑迁城
	 * 
	 * @param cityId
	 *            城池ID
	 * @param fiefId
	 *            封邑ID
	 * @param type
	 *            迁城类型 0 为本地迁城 ，1为迁都
	 * @param costCityId
	 *            类型为0时发送的ID
	 * @param costCityName
	 *            类型不为0时发送的名称
	 */
	static void fiefMove(long cityId, int fiefId, int type, long costCityId,
			String costCityName) {

		BaseIO.openDos("fiefMove");
		BaseIO.writeLong("fiefMove", cityId);
		BaseIO.writeShort("fiefMove", (short) fiefId);
		BaseIO.writeByte("fiefMove", (byte) type);
		fiefMoveType = type;
		if (type == 0) {
			BaseIO.writeLong("fiefMove", costCityId);
		} else {
			BaseIO.writeUTF("fiefMove", costCityName);
		}
		byte[] b = BaseIO.dos2DataArray("fiefMove");
		BaseIO.closeDos("fiefMove");
		PacketBuffer.addSendPacket((short) 0x1212, b);
	}

	static void fiefMoveAbleCitys(int page) {
		BaseIO.openDos("fiefMoveAbleCitys");
		BaseIO.writeLong("fiefMoveAbleCitys", Role.getCounty());
		BaseIO.writeShort("fiefMoveAbleCitys", (short) page);
		BaseIO.writeLong("fiefMoveAbleCitys", Fief.getCityId(fiefIdx));
		byte[] b = BaseIO.dos2DataArray("fiefMoveAbleCitys");
		BaseIO.closeDos("fiefMoveAbleCitys");
		PacketBuffer.addSendPacket((short) 0x1210, b);
	}

	/**
	 * 可迁封邑
	 * 
	 * @param data
	 */
	public static void fiefMoveAbleCitysResult(String data) {
		byte status = BaseIO.readByte(data);
		if (status != 0) {
            pageMax = BaseIO.readShort(data);
			int num;
            curPage = BaseIO.readShort(data);
            City_IDs = new long[num = BaseIO.readByte(data)];
			City_Name = new String[num];
			City_scale = new String[num];
			City_loc = new int[num][2];
			City_RATE = new byte[num];
			City_FIEFNUM = new int[num];
			City_FIFFMAX = new int[num];
			CITY_TRAITTYPE = new byte[num][];
			CITY_TRAITVAL = new int[num][];
			for (int i = 0; i < num; i++) {
				City_IDs[i] = BaseIO.readLong(data);
				City_Name[i] = BaseIO.readUTF(data);
				City_RATE[i] = BaseIO.readByte(data);
				City_scale[i] = BaseIO.readUTF(data);
				City_loc[i][0] = BaseIO.readInt(data);
				City_loc[i][1] = BaseIO.readInt(data);
				City_FIEFNUM[i] = BaseIO.readInt(data);
				City_FIFFMAX[i] = BaseIO.readInt(data);
				int NUMS = BaseIO.readInt(data);
				CITY_TRAITTYPE[i] = new byte[NUMS];
				CITY_TRAITVAL[i] = new int[NUMS];
				for (int temp = 0; temp < NUMS; temp++) {
					CITY_TRAITTYPE[i][temp] = BaseIO.readByte(data);
					CITY_TRAITVAL[i][temp] = BaseIO.readInt(data);
				}
			}

			for (int i = 0; i < num; i++) {

			}
		}
		UtilAPI.setIsTip(false);
		ItemList.delAllItem("itemlist");

		
		for (int i = 0; i < City_IDs.length; i++) {
			ItemList.addItem("itemlist", comListPanel);
		}
		ItemList.setFocus("itemlist", 0);
		

	}

	public static void fiefMoveResult(String resultStr) {
		byte result = BaseIO.readByte(resultStr);
		if (result == 0) {
			// id
			fiefId = BaseIO.readLong(resultStr);
			// 城市ID
			cityId = BaseIO.readLong(resultStr);
			Fief.setCityId(Fief.getIdx(fiefId), cityId);
			// 更新城市数据结构
			if (BaseIO.readByte(resultStr) == 0) {
				Depot.loadDepot(resultStr);

				if (BaseIO.readBoolean(resultStr)) {
					valneRen.data.City.loadCityBaseInfo(resultStr);
				}
			}
		}
		UtilAPI.setIsTip(false);

		if (result == -1)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(906,
					"di_提示没有指定", null));
		else if (result == -2)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(907,
					"di_提示迁封无效", null));
		else if (result == -3)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(908,
					"di_提示没有空封", null));
		else if (result == -4)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(909,
					"di_提示无可迁城", null));
		else if (result == -5)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(910,
					"di_提示原封地城池", null));
		else if (result == -6)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(314,
					"di_提示其他错误", null));
		else if (result == -7)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(705,
					"di_提示基地迁封", null));
		else if (result == -8)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137,
					"di_提示没有城池", null));
		else if (result == -9)
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(911,
					"di_提示不属于您", null));
		else if (result == 0) {
			FriendManage.reqRoleInfo(-1L, Role.getName());
			reqFiefInfo(0, fiefId);
		} else
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(912,
					"di_提示迁封失败", null));
		if (result == 0) {
			status = 0;
			initInfoTab();
		} else if (fiefMoveType == 1)
			InfoStatus = 8;

	}

	/**
	 * 修改封邑名
	 * 
	 * @param fiefId
	 *            封邑ID
	 * @param newName
	 *            新名字
	 */
	static void fiefReName(long fiefId, String newName) {
		BaseIO.openDos("fiefReName");
		BaseIO.writeLong("fiefReName", fiefId);
		// 新名字
		BaseIO.writeUTF("fiefReName", newName);
		byte[] b = BaseIO.dos2DataArray("fiefReName");
		BaseIO.closeDos("fiefReName");
		PacketBuffer.addSendPacket((short) 0x120f, b);
	}

	/**
	 * 修改封邑名结果
	 * 
	 * @param data
	 */
	public static void fiefReNameResult(String data) {
		// result为0为成功
		// 其余为出错类型
		byte result = BaseIO.readByte(data);
		if (result == 0) {
			long id = BaseIO.readLong(data);
			String newName = BaseIO.readUTF(data);
			int idx = Fief.getIdx(id);
			if (idx >= 0) {
				Fief.setName(idx, newName);
			}
		}
		if (result == 0) {
			UtilAPI.isTip = false;
		} else if (result == 1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(904,
					"di_提示名称不符", null));
		} else if (result == 2) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(905,
					"di_提示道具不足", null));
		}

		status = 0;
		initInfoTab();
	}

	/**
	 * 弃城
	 * 
	 * @param cityId
	 *            城市Id
	 */
	static void fiefRemove(long cityId) {
		BaseIO.openDos("fiefRemove");
		BaseIO.writeLong("fiefRemove", cityId);
		byte[] b = BaseIO.dos2DataArray("fiefRemove");
		BaseIO.closeDos("fiefRemove");
		PacketBuffer.addSendPacket((short) 0x1213, b);
	}

	/**
	 * 封邑丢弃结果信息
	 * 
	 * @param resultStr
	 */
	public static void fiefRemoveResult(String resultStr) {
		int result = BaseIO.readByte(resultStr);
		// 原封邑解散信息
		if (result == 0 || result == -6) {
			Fief.loadFiefs(resultStr);

			if (BaseIO.readByte(resultStr) == 0) {
				valneRen.data.City.loadCityBaseInfo(resultStr);
			}

			long[] generalIdxs = General.getGenerals(0);
			if (generalIdxs != null) {
				long[] fiefIds = Fief.getCurFiefs();

				if (fiefIds != null && fiefIds.length > 0) {
					long defaultFiefId = fiefIds[0];
					for (int i = 0, length = generalIdxs.length; i < length; i++) {
						int idx = BaseMath.isContains(General
								.getOwnFiefIds(0, i), fiefIds);
						if (idx < 0) {
							General.setOwnFiefId(0, i, defaultFiefId);
						}
					}
				}
			}
		}
		UtilAPI.setIsTip(false);

		if (result == 0 || result == -6) {

			// 初始化
			BaseRes.clearAllImg();
			if(!Properties.getMacrosOs().equals("j2me"))BaseRes.clearRes();
			SceneLoading.init(2);

			destroy();
			UIHandler.setIsCapturing(true);
			BaseInput.clearState();
			FiefNewScene.setCurFiefId(Fief.getId(0));
			setCurFiefId(Fief.getId(0));
			Expedition.setCurFief(0);

		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(913,
					"di_提示弃封失败", null));
			status = 0;
			initInfoTab();
		}
	}

	/**
	 * 刷新封邑士兵列表及伤兵列表
	 * 
	 * @param resultStr
	 */
	static void flushFiefSoldierList(String resultStr) {
		// 加载封邑信息
		long id = BaseIO.readLong(resultStr);
		int idx = Fief.getIdx(id);
		if (idx >= 0) {
			byte num = BaseIO.readByte(resultStr); // 士兵种类数量
			byte[] soldierTypes = new byte[num];
			int[] soldierNums = new int[num];
			for (int i = 0; i < num; i++) {
				soldierTypes[i] = BaseIO.readByte(resultStr);// 每种士兵的类型
				soldierNums[i] = BaseIO.readInt(resultStr);// 每种士兵的数量
			}
			Fief.setSoldierTypes(idx, soldierTypes);
			Fief.setSoldierNums(idx, soldierNums);

			// 封邑伤兵信息
			byte hurtSoldierType = BaseIO.readByte(resultStr);// 伤兵类型数量
			byte[] hurtSoldierTypes = new byte[hurtSoldierType];
			int[] hurtSoldierNums = new int[hurtSoldierType];
			for (int i = 0; i < hurtSoldierType; i++) {
				hurtSoldierTypes[i] = BaseIO.readByte(resultStr);// 伤兵类型
				hurtSoldierNums[i] = BaseIO.readInt(resultStr);// 伤兵数量
			}
			Fief.setHurtSoldierTypes(idx, hurtSoldierTypes);
			Fief.setHurtSoldierNums(idx, hurtSoldierNums);
		}
	}

}
