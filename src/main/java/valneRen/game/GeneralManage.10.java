package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;

public class GeneralManage {
	public static boolean isExit = false;
	public static long[] RecruitGeneral_IDs; // 所有可招将领id
	public static String[] RecruitGeneral_Names; // 将领名字
	public static byte[] RecruitGeneral_Level; // 将领等级
	public static short[] recruiteGeneral_Heads; // 将领头像id
	public static byte[] RecruitGeneral_Types;
	public static short[][] RecruitGeneral_Attribute; // 将领属性
	public static byte statusReqReturn;

	/**
	 * Integer division: a 240-pixel screen gives 3 and a 480-pixel one gives 6.
	 */
	static int GAP_X = SCREEN_W * 3 / 240;
	static byte GeneralRecruit_MainIdx = 0;

	static byte GeneralStatus;
	static byte generalFlushReturn;
	static byte General_List_Type = 0;

	public static void generalAddExpResult(String data) {

		byte result = BaseIO.readByte(data);
		// The depot block follows the result byte whether or not the call succeeded, so it is
		// loaded before the result is checked.
		Depot.loadDepot(data);
		if (result == 0) {
			// The general id is always read. The general block after it is parsed only when that
			// general is known locally.
			if (General.getIdx(0, BaseIO.readLong(data)) >= 0) {
				General.loadGeneral(0, data);
			}
			UtilAPI.isTip = false;
		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1339, "di_提示增加失败", (String[][]) null));
		}

		if (GameManager.getClientUiLevel() == 1) {
			if (FiefManager.UseExpMeoth == 1) {
				GeneralManager_M.resetState(false);
			}
		}
		initGeneralData(General_List_Type);
		if (FiefManager.UseExpMeoth == 1) {
			initGeneralData(General_List_Type);
			hd_setInCmdNmChoosedTabState(0,
					GeneralManager.managerDataIndex);
			// The adjust range is capped at 100. A stack of 250 offers 0 to 100, and a stack of 40
			// offers 0 to 40.
			CountryManager.initAdjust(0L,
					FiefManager.PropItemQuan[FiefManager.PropIdx] >= 100
					? 100L
					: FiefManager.PropItemQuan[FiefManager.PropIdx],
					SentenceExtraction.getSentenceByTitle(
							859, "re_使用效果",
							new String[][]{{"使用效果",
									"" + Item.getEffectDec(FiefManager.PropItemIdS[FiefManager.PropIdx])}}),
					SentenceExtraction.getSentenceByTitle(
							860, "di_输入道具", (String[][]) null));

		} else {
			initGeneralData(General_List_Type);
		}
	}

	public static void generalAddHealthResult(String data) {
		byte result = BaseIO.readByte(data);

		Depot.loadDepot(data);

		// On success the reply carries the general id, new health and max health as shorts.
		if (result == 0) {
			int i = General.getIdx(0, BaseIO.readLong(data));
			if (i >= 0) {
				General.setHealth(0, i, BaseIO.readShort(data));
				General.setHealthMax(0, i, BaseIO.readShort(data));
			}
			UtilAPI.isTip = false;
			initGeneralData(General_List_Type); // 刷新
			exit();
			// Only HD states 1 and 3 have a manager to reset. Other states leave the HD view as it
			// is.
			if (RoleManager.isInHD()) {
				int i1 = RoleManager.getHDState();
				if (i1 == 1) {
					GeneralManager_M.resetState(false);
				} else {
					if (i1 == 3) {
						GeneralManager.resetState(false);
					}
				}
			}
		} else {
			UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1339, "di_提示增加失败", (String[][]) null));
			// A failed reply rebuilds the command bar and returns to general status 2 with export
			// mode 0.
			GeneralStatus = 2;
			setGeneralExport((byte) 0);
			initGeneral();
			initTabAttribute();
		}

	}

	public static void generalAddPointResult(String data) {
		byte result = BaseIO.readByte(data);

		if (result == 0) {
			General.loadGeneral(0, data);
			UtilAPI.isTip = false;
		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(549, "di_提示加点失败", (String[][]) null));
		}
		initGeneralData(General_List_Type);
		initTabAttribute();
	}

	public static void generalFlushList(int type) {
		generalFlushReturn = 0;

		// The stream name is only a key into BaseIO. It must match across open, write, convert and
		// close.
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeByte("generalAddPoint", (byte) type);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x121B, dosByte);
	}

	public static void generalFlushListResult(String data) {
		BaseIO.readByte(data);
		BaseIO.readUTF(data);

		long countdown = BaseIO.readLong(data);
		// The server sends a countdown relative to now, and it is stored as an absolute time. For
		// example, a countdown of 60000 at current time 1000000 is stored as 1060000, in the units
		// of PageMain.getCurTime().
		Role.setFlushGeneralTime(countdown + PageMain.getCurTime());

		Depot.loadDepot(data);

		// The count is a signed byte, so the list holds at most 127 recruits. A value above that
		// reads as negative, and the array allocations below would then throw.
		byte generalNum = BaseIO.readByte(data);
		// Each refresh replaces all recruit arrays, so indexes from an earlier list are no longer
		// valid.
		RecruitGeneral_IDs = new long[generalNum];
		RecruitGeneral_Names = new String[generalNum];
		RecruitGeneral_Level = new byte[generalNum];
		recruiteGeneral_Heads = new short[generalNum];
		RecruitGeneral_Types = new byte[generalNum];
		// Each recruit has five attribute slots, indexes 0 to 4.
		RecruitGeneral_Attribute = new short[generalNum][5];

		for (int i = 0; i < generalNum; i++) {
			RecruitGeneral_IDs[i] = BaseIO.readLong(data);
			RecruitGeneral_Names[i] = BaseIO.readUTF(data);
			RecruitGeneral_Level[i] = BaseIO.readByte(data);
			// Wire order differs from index order: attribute slot 4 arrives as a byte right after
			// the level. Slots 0 to 3 are shorts that come after the type, so keep these reads in
			// this sequence.
			RecruitGeneral_Attribute[i][4] = BaseIO.readByte(data);
			recruiteGeneral_Heads[i] = BaseIO.readShort(data);
			RecruitGeneral_Types[i] = BaseIO.readByte(data);

			RecruitGeneral_Attribute[i][0] = BaseIO.readShort(data);
			RecruitGeneral_Attribute[i][1] = BaseIO.readShort(data);
			RecruitGeneral_Attribute[i][2] = BaseIO.readShort(data);
			RecruitGeneral_Attribute[i][3] = BaseIO.readShort(data);
		}
		UtilAPI.isTip = false;
		isExit = false;
		// generalFlushList resets this flag to 0 before sending. A caller that wants the
		// FiefNewScene route must call generalFlushReturn(1) after sending and before this reply
		// arrives.
		if (generalFlushReturn == 1) {
			FiefNewScene.status = 1;
			FiefNewScene.UI_status = 10;
		} else {
			FiefManager.status = 4;
		}
		GeneralStatus = 1;
		initGeneralRecuit();
	}

	public static void generalFlushReturn(int i) {
		generalFlushReturn = (byte) i;
	}

	/**
	 * 基础属性练习
	 * @param general_id
	 * @param attack_point
	 * @param defend_point
	 * @param tech_point
	 */
	public static void generalAddPoint(long general_id, int attack_point,
			int defend_point, int tech_point) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		// The points are narrowed to short, so values outside -32768..32767 wrap before sending.
		BaseIO.writeShort("generalAddPoint", (short) attack_point);
		BaseIO.writeShort("generalAddPoint", (short) defend_point);
		BaseIO.writeShort("generalAddPoint", (short) tech_point);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x1220, dosByte);
	}

	/**
	 * 将领忠诚度增长
	 * @param general_id
	 * @param Loyalty_type
	 * @param gold_num
	 * @param itemNum
	 */
	public static void generalIncreaseFealty(long general_id, int Loyalty_type,
			int gold_num, int itemNum) {
		BaseIO.openDos("buildQueueAdd");
		BaseIO.writeLong("buildQueueAdd", general_id);
		// The type and item count are narrowed to a byte and the gold to a short. Out-of-range
		// values wrap.
		BaseIO.writeByte("buildQueueAdd", (byte) Loyalty_type);
		BaseIO.writeShort("buildQueueAdd", (short) gold_num);
		BaseIO.writeByte("buildQueueAdd", (byte) itemNum);

		byte[] dosByte = BaseIO.dos2DataArray("buildQueueAdd");
		BaseIO.closeDos("buildQueueAdd");
		PacketBuffer.addSendPacket((short) 0x121F, dosByte);
	}

	/**
	 * 将领训练
	 * @param general_id
	 * @param item_type
	 * @param is_IncreaseSpeed
	 */
	static void generalPractice(long general_id, int item_type,
			int is_IncreaseSpeed) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		BaseIO.writeShort("generalAddPoint", (short) item_type);
		BaseIO.writeByte("generalAddPoint", (byte) is_IncreaseSpeed);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x1222, dosByte);
	}

	/**
	 * 将领重生
	 * @param general_id
	 */
	static void generalREgain(long general_id) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x124C, dosByte);

	}

	/**
	 * 将领招募
	 * @param generalToRecruitID
	 * @param garrisonFiefID
	 */
	static void generalRecruit(long generalToRecruitID, long garrisonFiefID) {
		BaseIO.openDos("generalWithSoldier");
		BaseIO.writeLong("generalWithSoldier", generalToRecruitID);
		BaseIO.writeLong("generalWithSoldier", garrisonFiefID);
		byte[] dosByte = BaseIO.dos2DataArray("generalWithSoldier");
		BaseIO.closeDos("generalWithSoldier");
		PacketBuffer.addSendPacket((short) 0x1228, dosByte);
	}

	/**
	 * 将领命名
	 * @param general_id
	 * @param generalName
	 */
	static void generalRename(long general_id, String generalName) {
		BaseIO.openDos("generalRename");
		BaseIO.writeLong("generalRename", general_id);
		BaseIO.writeUTF("generalRename", generalName);
		byte[] dosByte = BaseIO.dos2DataArray("generalRename");
		BaseIO.closeDos("generalRename");
		PacketBuffer.addSendPacket((short) 0x1214, dosByte);
	}

	/**
	 * 将领携带兵
	 * @param generalID
	 * @param arms_type
	 * @param arms_num
	 * @param arms_num2
	 */
	public static void generalWithSoldier(long generalID, int arms_type,
			int arms_num, int arms_num2) {
		BaseIO.openDos("generalWithSoldier");
		BaseIO.writeLong("generalWithSoldier", generalID);
		BaseIO.writeByte("generalWithSoldier", (byte) arms_type);
		// The first soldier count is narrowed to a short, while the second is sent as a full int.
		BaseIO.writeShort("generalWithSoldier", (short) arms_num);
		BaseIO.writeInt("generalWithSoldier", arms_num2);

		byte[] dosByte = BaseIO.dos2DataArray("generalWithSoldier");
		BaseIO.closeDos("generalWithSoldier");
		PacketBuffer.addSendPacket((short) 0x1226, dosByte);
	}

	/**
	 * 将领道具使用
	 * @param cmd_id
	 * @param general_id
	 * @param item_id
	 * @param item_num
	 */
	static void generalItemUse(int cmd_id, long general_id, int item_id,
			int item_num) {
		BaseIO.openDos("generalItemUse");
		BaseIO.writeLong("generalItemUse", general_id);
		BaseIO.writeShort("generalItemUse", (short) item_id);
		BaseIO.writeShort("generalItemUse", (short) item_num);

		byte[] dosByte = BaseIO.dos2DataArray("generalItemUse");
		BaseIO.closeDos("generalItemUse");
		// The caller supplies the packet code, so one builder serves several item commands.
		PacketBuffer.addSendPacket((short) cmd_id, dosByte);
	}

	/**
	 * 将领解雇
	 * @param general_id
	 */
	static void generalThrow(long general_id) {
		BaseIO.openDos("generalAddPoint");
		BaseIO.writeLong("generalAddPoint", general_id);
		byte[] dosByte = BaseIO.dos2DataArray("generalAddPoint");
		BaseIO.closeDos("generalAddPoint");
		PacketBuffer.addSendPacket((short) 0x1224, dosByte);
	}

	public static void generalResetPoint(final String data) {
		UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
		final byte returnState = BaseIO.readByte(data);

		if (returnState == 0) {// 0 洗点成功
			General.loadGeneral(0, data);
			// In this reply the general block comes first, then the general id, soldier type and
			// soldier count. The id is read only after loadGeneral has consumed its block.
			long tempArmy = General.getArmys(0,
					General.getIdx(0, BaseIO.readLong(data)));
			Army.setSoldierType(tempArmy, BaseIO.readByte(data));
			Army.setSoldierNum(tempArmy, BaseIO.readInt(data));
			UtilAPI.isTip = false;
		} else if (returnState == 2) {// 2 获将失败
			General.loadGenerals(0, data);

			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1340, "di_提示获将失败", (String[][]) null));

		} else { // 洗点失败
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1341, "di_提示洗点失败", (String[][]) null));
		}
		// The depot block follows the branch-specific fields in every outcome, so it must be read
		// after them.
		Depot.loadDepot(data);
		if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
			GeneralManager_M.resetState(false);
		} else {
			GeneralManager.resetState(false);
		}
	}

	public static void generalIncreaseFealtyResult(String data) {
		// These header fields are present whatever the result. One long is read and discarded to
		// stay aligned, and the balances are updated even on failure.
		final byte returnState = BaseIO.readByte(data);
		final byte increaseType = BaseIO.readByte(data);
		final long generalID = BaseIO.readLong(data);
		BaseIO.readLong(data);
		Role.setCoin(BaseIO.readLong(data));
		Player.setGold(BaseIO.readLong(data));
		Player.setSilver(BaseIO.readLong(data));

		String tips = "";
		if (returnState == 2) {// 增忠诚失败
			tips = SentenceExtraction.getSentenceByTitle(1342, "di_提示忠增失败", (String[][]) null);
			UtilAPI.initComTip(tips);
		} else {
			if (increaseType == 2) {
				byte temNum = BaseIO.readByte(data);
				// Type 2 updates many generals. Each entry is an id followed by fealty and max
				// fealty as shorts.
				for (int i = 0; i < temNum; i++) {
					int k = General.getIdx(0, BaseIO.readLong(data));
					if (k >= 0) {
						General.setFealty(0, k, BaseIO.readShort(data));
						General.setFealtyMax(0, k, BaseIO.readShort(data));
					}
				}
				tips = SentenceExtraction.getSentenceByTitle(2617, "di_将领忠诚已全加满", (String[][]) null);
				UtilAPI.initColorArrayFontTip(tips, 1);
			} else {
				int k = General.getIdx(0, generalID);
				if (k >= 0) {
					General.setFealty(0, k, BaseIO.readShort(data));
					General.setFealtyMax(0, k, BaseIO.readShort(data));
				}
			}
			UtilAPI.isTip = false;
		}

		initGeneralData(General_List_Type);
		GeneralStatus = 2;
	}

	public static void generalRenameResult(final String data) {

		final byte returnState = BaseIO.readByte(data);
		// This text is always present but is shown only when the rename fails.
		String tips = BaseIO.readUTF(data);

		if (returnState == 0) {// 成功
			long general_id = BaseIO.readLong(data);
			String new_name = BaseIO.readUTF(data);
			int temp = General.getIdx(0, general_id);
			if (temp >= 0) {
				General.setName(0, temp, new_name);
			}
			UtilAPI.isTip = false;
			initGeneralData(General_List_Type);
		} else {
			UtilAPI.initComBigTip(tips, 1);
			initGeneralData(General_List_Type);
		}

	}

	public static void generalPracticeResult(final String data) {

		byte result = BaseIO.readByte(data);
		// The flag picks the currency: 0 means curvalue is the new coin balance, anything else
		// means it is the new gold balance. The same flag picks the tip for result -2.
		byte flag = BaseIO.readByte(data);
		long general_id = BaseIO.readLong(data);
		BaseIO.readInt(data);
		// The training duration is relative and is added to the current time, like the recruit
		// refresh countdown.
		long livetime = BaseIO.readLong(data);
		long curvalue = BaseIO.readLong(data);

		// This second status byte is separate from the result code. The general's new status byte
		// follows only when it is 0, so the updated state can be applied even when the result
		// reports an error.
		if (BaseIO.readByte(data) == 0) {
			int k = General.getIdx(0, general_id);
			if (k >= 0) {
				General.setStatus(0, k, BaseIO.readByte(data));
				General.setTrainToTime(0, k,
						PageMain.getCurTime() + livetime);
				if (flag == 0) {
					Role.setCoin(curvalue);
				} else {
					Player.setGold(curvalue);
				}
			}
			UtilAPI.isTip = false;
		}

		if (result == 0) {// 0 训练成功
			GeneralStatus = 16;
			initGeneralTrainning();
		} else {
			String tipstr;
			if (result == -1) {// -1 体力不足
				tipstr = SentenceExtraction.getSentenceByTitle(1343,
						"di_提示体力不足", (String[][]) null);
			} else if (result == -2) {// -2 钱不足
				if (flag == 0) {// 铜钱
					tipstr = SentenceExtraction.getSentenceByTitle(201,
							"di_提示铜钱不足", (String[][]) null);
				} else if (flag == 1) {// 黄金
					tipstr = SentenceExtraction.getSentenceByTitle(2098,
							"di_黄金不足", (String[][]) null);
				} else {
					tipstr = "";
				}
			} else if (result == -3) {// -3 黄金不足
				tipstr = SentenceExtraction.getSentenceByTitle(2098,
						"di_黄金不足", (String[][]) null);
			} else if (result == -4) {// -4 将领不存在
				tipstr = SentenceExtraction.getSentenceByTitle(300,
						"di_提示将领不在", (String[][]) null);
			} else if (result == -5) {// -5 将领忙
				tipstr = SentenceExtraction.getSentenceByTitle(2070,
						"di_不空闲", (String[][]) null);
			} else if (result == -6) {// -6 其他错误
				tipstr = SentenceExtraction.getSentenceByTitle(314,
						"di_提示其他错误", (String[][]) null);
			} else if (result == -7) {// -7 无法续练
				tipstr = SentenceExtraction.getSentenceByTitle(1344,
						"di_提示无法续练", (String[][]) null);
			} else {
				// Unknown result codes show an empty tip.
				tipstr = "";
			}
			UtilAPI.initColorArrayFontTip(tipstr, 1);
		}

		initGeneralData(General_List_Type);
	}

	public static void generalRecruitResult(final String data) {
		final byte result = BaseIO.readByte(data);
		// The general list is in the reply only on success.
		if (result == 0) {
			General.loadGenerals(0, data);
		}
		if (result == 0) {// 0 招募成功
			UtilAPI.isTip = false;
			FiefManager.status = 0;
			initGeneralTab(General_List_Type);
		} else if (result == 1) {// 1 武将数量已达上限
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1349,
					"di_提示武将上限", (String[][]) null));
			// Failure paths only show a tip and set the recruit index, so FiefManager.status stays
			// as it was.
			GeneralRecruit_MainIdx = 2;
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(943,
					"di_提示招募失败", (String[][]) null));
			GeneralRecruit_MainIdx = 2;
		}
	}

	public static void generalREgainResult(final String data) {

		final byte result = BaseIO.readByte(data);
		final String price_str = BaseIO.readUTF(data);
		final long general_id = BaseIO.readLong(data);

		Role.setCoin(BaseIO.readLong(data));

		if (result == 0) {
			Equip.delGeneral(general_id);
			General.loadGenerals(0, data);
			Depot.loadDepot(data);
			Army.delGeneral(general_id);

			UtilAPI.initComBigTip(price_str, 1);

		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1347, "di_提示解雇失败", (String[][]) null));
		}
		// Export mode 1 latches statusReqReturn to 1. Nothing here resets it, so later replies
		// keep taking the page-12 path while export stays 1.
		if ((GeneralManage.getGeneralExport() == 1)
				&& (GeneralManage.statusReqReturn == 0)) {
			GeneralManage.statusReqReturn = 1;
		}
		if (GeneralManage.statusReqReturn == 1) {
			if (GeneralManage.getGeneralExport() == 1) {
				PageMain.setStatus(12);
				UtilAPI.initComBigTip(price_str, 1);
				GeneralManager.init();
			} else {
				FiefManager.status = 0;
				initGeneralTab(General_List_Type);
			}
		} else {
			FiefManager.status = 0;
			initGeneralTab(General_List_Type);
		}
		if (RoleManager.isInHD()) {
			int hd_state = RoleManager.getHDState();
			if (hd_state == 1) {
				// Only a successful reply passes true to the HD manager reset.
				GeneralManager_M.resetState(result == 0 ? true : false);
			} else if (hd_state == 3) {
				GeneralManager.resetState(result == 0 ? true : false);
			}
		}
	}

	public static void generalThrowResult(final String data) {

		final byte result = BaseIO.readByte(data);
		final String price_str = BaseIO.readUTF(data);
		final long general_id = BaseIO.readLong(data);

		Role.setCoin(BaseIO.readLong(data));

		if (result == 0) { // 解雇成功
			Equip.delGeneral(general_id);
			General.removeTeamGen(general_id);
			General.loadGenerals(0, data);
			Depot.loadDepot(data);
			Army.delGeneral(general_id);

			// On success the fief id comes after the depot block, followed by its soldier list.
			// Each type arrives as an int and is narrowed to a byte.
			final int idx = Fief.getIdx(BaseIO.readLong(data));

			final byte armNum = BaseIO.readByte(data);
			// A count of zero or less, or an unknown fief, leaves the fief's soldier arrays
			// unchanged.
			if (armNum > 0) {
				if (idx >= 0) {
					byte[] types = new byte[armNum];
					int[] nums = new int[armNum];

					for (int i = 0; i < armNum; i++) {
						types[i] = (byte) BaseIO.readInt(data);
						nums[i] = BaseIO.readInt(data);
					}

					Fief.setSoldierTypes(idx, types);
					Fief.setSoldierNums(idx, nums);
				}
			}
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(price_str, 1);
		} else {
			UtilAPI.initComTip(SentenceExtraction
					.getSentenceByTitle(1347, "di_提示解雇失败", (String[][]) null));
		}

		if ((GeneralManage.getGeneralExport() == 1)
				&& (GeneralManage.statusReqReturn == 0)) {
			GeneralManage.statusReqReturn = 1;
		}
		if (GeneralManage.statusReqReturn == 1) {
			if (GeneralManage.getGeneralExport() == 1) {
				PageMain.setStatus(12);
				UtilAPI.initComBigTip(price_str, 1);
				GeneralManager.init();
			} else {
				FiefManager.status = 0;
				initGeneralTab(General_List_Type);
			}
		} else {
			FiefManager.status = 0;
			initGeneralTab(General_List_Type);
		}
		if (RoleManager.isInHD()) {
			int hd_state = RoleManager.getHDState();
			if (hd_state == 1) {
				GeneralManager_M.resetState(result == 0 ? true : false);
			} else if (hd_state == 3) {
				GeneralManager.resetState(result == 0 ? true : false);
			}
		}
	}

}
