package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class GeneralManage {
	static int Stronger_From = 0;
	// 将领界面
	static byte GeneralStatus;
	static int GeneralTab_Idx = 0;
	
	public static int generalIdx = 0;
	static byte General_List_Type = 0;
	static int GeneralMain_Idx = 2;
	public static long[] General_IDs;
	static byte[] Soldier_IDs;
	static byte General_Property;

	static int General_status;
	static int PayType;

	static int[] button_fillup; // 充满
	static int[] button_relieve; // 解散
	static int[] button_adjust; // 调整
	static int SoldierKindIdx;
	static byte AddsoldierIdx = 0;

	static int AttributeListIdx = 0;
	static short[][][] AttributeButtonlist_pos = new short[10][][];
	static short[][][] AttributeButtonlist_size = new short[10][][];
	static int AttributeButtonIdx;
	static String attributeListName = "Itemlist_attribute";
	static String GeneralStateInfo = "generalstateinfo";

	static short[] equip_head; // 头盔
	static short[] equip_cloth; // 铠甲
	static short[] equip_sword; // 兵器
	static short[] equip_ride; // 坐骑
	static byte equip_mainidx = 0, equipstatus;

	static long equipChoosedIds;
	static int equipType;
	static long[] equipStoreIDs;

	public static short[] SKILLBOOK_IDS;
	public static byte skillStatus;
	public static byte skilllist_mainidx = 0;
	public static String SKILLILLU;

	/**
	 * Runs the skill-book screen: a book list (skilllist_mainidx 0) and a command bar under it
	 * (skilllist_mainidx 1). Returns 0 once the screen closes and -1 while it stays open.
	 */
	public static int runSkillList() {
		int buttonSelect = UtilAPI.runButtonSelect();
		boolean confirmed;
		if (buttonSelect == 0) {
			if (BaseInput.isSingleKeyPressed(131072)) {
				skilllist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("skillbook", 0);
				BaseInput.clearState();
				return -1;
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				skilllist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("skillbook", CommandList.getCmdNum("skillbook") - 1);
				BaseInput.clearState();
				return -1;
			}
			// 从命令栏首项返回到技能书列表
			if (CommandList.getSelectIdx("skillbook") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && skilllist_mainidx == 1) {
				skilllist_mainidx = 0;
				BaseInput.clearState();
				return -1;
			}
			// The last character of a command name gives its action: "2" confirms at once, and "1"
			// only moves focus to the bar.
			String cmd = CommandList.run("skillbook", 3);
			if (cmd.endsWith("2")) {
				BaseInput.clearState();
				confirmed = true;
			} else {
				if (cmd.endsWith("1")) {
					skilllist_mainidx = 1;
					return -1;
				}
				confirmed = false;
			}
			// The list runs with mode 2 while the bar has focus and mode 3 while the list has it.
			// Results use this screen's encoding: the item count means focus moved past the last
			// item, -100 or less means a pointer focus, and 10000 or more means a confirm.
			int itemResult = ItemList.runItemList("skillbook", skilllist_mainidx != 0 ? 2 : 3);
			if (ItemList.getItemNum("skillbook") > 0 || skilllist_mainidx != 0) {
				if (itemResult == ItemList.getItemNum("skillbook") && skilllist_mainidx == 0) {
					skilllist_mainidx = 1;
					BaseInput.clearState();
				} else if (itemResult <= -100) {
					skilllist_mainidx = 0;
				} else if (itemResult >= 10000) {
					skilllist_mainidx = 0;
					confirmed = true;
				}
			}
		} else {
			confirmed = false;
		}
		if (buttonSelect == 2 || confirmed) {
			if (skilllist_mainidx == 0) {
				skillStatus = 4;
				// SKILLBOOK_IDS must be in the same order as the "skillbook" list, since the list
				// selection indexes it.
				initSkillLearn(SKILLBOOK_IDS[ItemList.getSelectIdx("skillbook")], General_IDs[generalIdx]);
			} else if (skilllist_mainidx == 1) {
				byte selectIdx = CommandList.getSelectIdx("skillbook");
				if (selectIdx == 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
				} else if (selectIdx == 1) {
					SKILLILLU = null;
					CommandList.destroy("skillbook", true);
					return 0;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns 0 or 2 when focus leaves the tab to the left or right, 1 when a soldier kind gets
	 * pointer focus, and -1 otherwise. While the general's status is not 0, the tab only reports
	 * -1.
	 */
	static int runTabAddsoldier() {
		boolean confirmed = false;
		int result = 1;
		int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		if (General.getStatus(General_Property, idx) != 0) {
			if (GeneralMain_Idx == 0) {
				GeneralMain_Idx = 1;
			}
			result = -1;
		} else if (BaseInput.isPointerAction(1, button_fillup[0], button_fillup[1], button_fillup[2], button_fillup[3])) {
			UtilAPI.initButtonSelect(button_fillup[0], button_fillup[1], button_fillup[2], button_fillup[3]);
			AddsoldierIdx = 0;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, button_relieve[0], button_relieve[1], button_relieve[2], button_relieve[3])) {
			UtilAPI.initButtonSelect(button_relieve[0], button_relieve[1], button_relieve[2], button_relieve[3]);
			AddsoldierIdx = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, button_adjust[0], button_adjust[1], button_adjust[2], button_adjust[3])) {
			UtilAPI.initButtonSelect(button_adjust[0], button_adjust[1], button_adjust[2], button_adjust[3]);
			AddsoldierIdx = 2;
			BaseInput.clearState();
		} else {
			// AddsoldierIdx runs from 0 to 3: the fill-up, relieve and adjust buttons, then the
			// soldier kind list.
			if (GeneralMain_Idx == 1 && AddsoldierIdx != 3) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (AddsoldierIdx < 3) {
						AddsoldierIdx++;
					}
					// 没有士兵种类时不进入种类列表
					if (Soldier_IDs.length == 0 && AddsoldierIdx == 3) {
						AddsoldierIdx = 2;
						return 2;
					}
					BaseInput.clearKeyEvent();
				} else if (BaseInput.isSingleKeyPressed(1)) {
					if (AddsoldierIdx <= 0) {
						return 0;
					}
					AddsoldierIdx--;
					BaseInput.clearKeyEvent();
				} else if (BaseInput.isSteadyKeyPressed(65536)) {
					BaseInput.clearState();
					confirmed = true;
				}
			}
			// && binds tighter than ||, so the kind list runs when it has focus or, for any macro
			// type other than "109", on every frame.
			if (GeneralMain_Idx == 1 && AddsoldierIdx == 3 || !Properties.getMacrosType().equals("109")) {
				SoldierKindIdx = ItemList.runItemList("itemlist_addso",
						GeneralMain_Idx == 1 && AddsoldierIdx == 3 ? 3 : 2);
				if (Soldier_IDs.length == 0 && AddsoldierIdx == 3 && GeneralTab_Idx == 1) {
					if (GeneralMain_Idx == 1 && AddsoldierIdx == 3) {
						AddsoldierIdx = 2;
					}
				} else if (SoldierKindIdx == -1) {
					if (GeneralMain_Idx == 1 && AddsoldierIdx == 3) {
						AddsoldierIdx = 2;
					}
				} else {
					// A result equal to the kind count means focus moved past the last kind, so it
					// leaves the tab.
					if (SoldierKindIdx == Soldier_IDs.length && Soldier_IDs.length > 0) {
						return 2;
					}
					if (SoldierKindIdx >= 10000) {
						SoldierKindIdx -= 10000;
						choosedTabAddSoldier();
					} else if (SoldierKindIdx <= -100) {
						// A pointer result decodes to an index, for example -102 becomes kind 2.
						SoldierKindIdx = -SoldierKindIdx - 100;
						AddsoldierIdx = 3;
						return result;
					}
				}
			}
			if (confirmed) {
				choosedTabAddSoldier();
			}
			result = -1;
		}
		return result;
	}

	/**
	 * Returns 0 or 2 when focus leaves the tab to the left or right, and -1 or 1 while it stays.
	 */
	static int runTabAttribute() {
		int result = 1;
		if (General_List_Type == 2) {
			AttributeListIdx = ItemList.runItemList(attributeListName, 3);
			if (AttributeListIdx == -1) {
				BaseInput.clearState();
				result = 0;
			} else if (AttributeListIdx == ItemList.getItemNum(attributeListName)) {
				BaseInput.clearState();
				result = 2;
			} else if (AttributeListIdx >= 10000) {
				AttributeListIdx -= 10000;
				BaseInput.clearState();
			} else if (AttributeListIdx <= -100) {
				AttributeListIdx = -AttributeListIdx - 100;
				BaseInput.clearState();
			} else {
				BaseInput.clearState();
				result = -1;
			}
		} else {
			// 按钮坐标按列表滚动量偏移
			short[][][] buttonPos = new short[AttributeButtonlist_pos.length][][];
			// Every one of the 10 rows of AttributeButtonlist_pos must be filled before this runs,
			// because each row's length is read.
			short scrollY = ItemList.getPosInfo(attributeListName)[4];
			for (int row = 0; row < AttributeButtonlist_pos.length; row++) {
				buttonPos[row] = new short[AttributeButtonlist_pos[row].length][2];
				for (int col = 0; col < AttributeButtonlist_pos[row].length; col++) {
					// Only y is shifted. A button at y 250 with a scroll of 40 is hit-tested at y
					// 210.
					buttonPos[row][col][1] = (short) (AttributeButtonlist_pos[row][col][1] - scrollY);
					buttonPos[row][col][0] = AttributeButtonlist_pos[row][col][0];
				}
			}
			if (AttributeButtonIdx == 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					return 0;
				}
			} else if (AttributeButtonIdx == 12 && BaseInput.isSingleKeyPressed(2)) {
				return 2;
			}
			int prevButtonIdx = AttributeButtonIdx;
			AttributeButtonIdx = UtilAPI.runActionList(AttributeButtonIdx, buttonPos, AttributeButtonlist_size, 0, 1, 3);
			// runActionList adds 100 to a confirmed index and gives -100 minus the index for a
			// pointer focus.
			if (AttributeButtonIdx >= 100) {
				AttributeButtonIdx -= 100;
				choosedTabAttribute();
			} else {
				if (AttributeButtonIdx <= -100) {
					AttributeButtonIdx = -AttributeButtonIdx - 100;
					AttributeListIdx = returnButtonListRow(AttributeButtonIdx, AttributeButtonlist_pos);
					// Rows 10 and above, and -1, have no list item to focus.
					if (AttributeListIdx < 10 && AttributeListIdx != -1) {
						ItemList.setFocus(attributeListName, AttributeListIdx);
					}
					return result;
				}
				if (prevButtonIdx != AttributeButtonIdx) {
					AttributeListIdx = returnButtonListRow(AttributeButtonIdx, AttributeButtonlist_pos);
					if (AttributeListIdx < 10 && AttributeListIdx != -1) {
						ItemList.setFocus(attributeListName, AttributeListIdx);
					}
				}
			}
			int itemResult = ItemList.runItemList(attributeListName, 2);
			if (itemResult <= -100) {
				AttributeListIdx = -itemResult - 100;
				AttributeButtonIdx = returnButtonIdx(AttributeListIdx, AttributeButtonlist_pos);
				UtilAPI.releaseButtonSelect();
			} else {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * equip_mainidx 0 to 3 follows the head, cloth, sword and ride slots. Moving left past the
	 * first slot returns 0, and moving right past the last returns 2.
	 */
	static int runTabEquip() {
		if (BaseInput.isPointerAction(1, equip_head[0], equip_head[1], equip_head[2], equip_head[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 0;
			UtilAPI.initButtonSelect(equip_head[0], equip_head[1], equip_head[2], equip_head[3]);
		} else if (BaseInput.isPointerAction(1, equip_cloth[0], equip_cloth[1], equip_cloth[2], equip_cloth[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 1;
			UtilAPI.initButtonSelect(equip_cloth[0], equip_cloth[1], equip_cloth[2], equip_cloth[3]);
		} else if (BaseInput.isPointerAction(1, equip_sword[0], equip_sword[1], equip_sword[2], equip_sword[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 2;
			UtilAPI.initButtonSelect(equip_sword[0], equip_sword[1], equip_sword[2], equip_sword[3]);
		} else if (BaseInput.isPointerAction(1, equip_ride[0], equip_ride[1], equip_ride[2], equip_ride[3])) {
			GeneralMain_Idx = 1;
			equip_mainidx = 3;
			UtilAPI.initButtonSelect(equip_ride[0], equip_ride[1], equip_ride[2], equip_ride[3]);
		} else if (BaseInput.isSingleKeyPressed(2)) {
			if (equip_mainidx >= 3) {
				return 2;
			}
			equip_mainidx++;
		} else if (BaseInput.isSingleKeyPressed(1)) {
			if (equip_mainidx <= 0) {
				return 0;
			}
			equip_mainidx--;
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			BaseInput.clearState();
			choosedTabEquip();
		}
		return -1;
	}

	static int runTabSkill() {
		if (GeneralMain_Idx == 1) {
			if (BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
				return 2;
			}
			if (BaseInput.isSingleKeyPressed(1)) {
				BaseInput.clearState();
				return 0;
			}
		}
		return -1;
	}

	static int runTabState() {
		int result = 0;
		// List type 2 uses a plain info panel without the command list.
		if (General_List_Type == 2) {
			int run = InfoPanel.run("Infopanel_State", 3);
			if (run != 1) {
				result = run == 2 ? 2 : -1;
			}
		} else {
			byte selectIdx = CommandList.getSelectIdx("Infopanel_State");
			if (isGeneStatusChange()) {
				resetStateCommand(0, selectIdx);
			}
			int run = InfoPanel.run(GeneralStateInfo, 3);
			if (run == 2) {
				if (selectIdx == CommandList.getCmdNum("Infopanel_State") - 1) {
					return 2;
				}
			} else if (run == 1 && selectIdx == 0) {
				return result;
			}
			if (selectIdx == 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					BaseInput.clearState();
					return result;
				}
			} else if (selectIdx == CommandList.getCmdNum("Infopanel_State") - 1 && BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
				return 2;
			}
			if (UtilAPI.runButtonSelect() == 0) {
				String cmd = CommandList.run("Infopanel_State", 3);
				// 命令名末位字符表示操作类型
				if (cmd.endsWith("2")) {
					// The action character is dropped, so "name2" is stored as "name".
					state_choosedCmdNm = cmd.substring(0, cmd.length() - 1);
					choosedTabState();
				} else if (cmd.endsWith("1")) {
					state_choosedCmdNm = cmd.substring(0, cmd.length() - 1);
					return 1;
				}
			}
			result = -1;
		}
		return result;
	}

private static void setInFire() {
		if(General_status == 0) {
			GeneralStatus = 11;

			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1250, "di_\u63d0\u793a\u6839\u636e\u5c06\u9886", null), 0);
			CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
		}else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1251, "di_\u63d0\u793a\u4e0d\u80fd\u89e3\u96c7", null));
		}
	}
private static void setInPractice() {
		if(General_status == 5) {
			GeneralStatus = 16;
			initGeneralTrainning();
		}else if(General_status == 0) {
			GeneralStatus = 10;
			// The hourly values are set to -1 until the practice info request answers.
			onehour_increaseExp = -1;
			onehour_resumeGold = -1;
			initGeneralTrain();
			reqGeneralPracticeNeedInfo(General_IDs[generalIdx]);
		}else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1249, "di_\u63d0\u793a\u5c06\u975e\u7a7a\u95f2", null));
		}
	}
private static void setInPrison(int index) {
		if(General.getSaveRemainTime(index) > 0) {
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1230, "di_\u518d\u6b21\u8425\u6551", null) + 
				UtilAPI.secondToClockType(General.getSaveRemainTime(index)/1000), 1);
			UtilAPI.setIsTip(true);
		}else {
			FiefManager.reqPrisonerCtrlInfo(1, Prison_ID);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1231, "di_\u8054\u7f51\u8425\u6551\u6d88\u8017", null));
		}
	}
	
	public static void setPayType(int i){
		PayType = i;
	}
	public static void setMainMenuIdx(int idx) {
		GeneralTab_Idx = -1;
		LablePanel.setSelectIdx("general_labelname", idx);
	}

	static void setGeneralExport(byte generalExport) {
		GeneralManage.statusGeneralExport = generalExport;
	}
public static void setStronger(int from) {
		Stronger_From = from;
	}
	public static void setEquipStrLabelIdx(int equipStrLabelIdx) {

	}
	public static void setEquipStatus(int status) {
		equipstatus = (byte) status;
		if (equipstatus == 0) {
			equipstatus = 0;
			// An equipChoosedIds of -1 means no equipment is chosen, and the popup then opens in
			// mode 0.
			if (equipChoosedIds == -1)
				initEquipPop(0);
			else
				initEquipPop(1);
		} else if (equipstatus == 2)
			initEquipStronger();
		else if(equipstatus == 1){
			equipStoreIDs = Equip.getDepotEquip(1, equipType);
			initEquipStore();
		}
	}
	
	static String state_choosedCmdNm;
	static boolean isGeneralStatsChange = false;
	static byte statusGeneralExport;
	// 刷新当前将领状态，并记录状态是否发生变化
	public static void setGeneStatus() {
		if (General_IDs.length != 0) {
			isGeneralStatsChange = false;
			// This local generalIdx hides the field of the same name, which is why the field is
			// qualified here.
			int generalIdx = General.getIdx(General_Property, General_IDs[GeneralManage.generalIdx]);
			int prevStatus = General_status;
			General_status = General.getStatus(General_Property, generalIdx);
			if (General_status != prevStatus)
				isGeneralStatsChange = true;
		}
	}
	/**
	 * An idx of 0 or less is ignored. A larger idx is clamped to the last item, so with 5 books an
	 * idx of 7 focuses item 4.
	 */
	public static void setSkillListItemIdx(int idx) {
		if (idx > 0) {
			if (ItemList.getItemNum("skillbook") <= idx)
				ItemList.setFocus("skillbook", ItemList.getItemNum("skillbook") - 1);
			else
				ItemList.setFocus("skillbook", idx);
		}
	}
	
	public static long  Prison_ID;
	static long onehour_resumeGold;
	static long onehour_increaseExp;
}
