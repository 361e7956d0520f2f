package valneRen.game;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class RoleManager {
	static int status;
	static byte infostatus;
	static byte trendsstatus;
	static byte treaStatus;
	static byte treasure_mainidx;
	static byte equiement_mainidx;
	static byte EquiementStatus;
	static int ItemStateLength;
	static int RoleStateSel;
	static int LastmainMenuIdx;
	static byte LastEquimentIDX;
	static int EquimentSel;
	static byte stateStatus;
	static boolean isFirstUI = false;
	/**
	 * roleState 人物状态
	 */
	static long[] stateIds;
	static short[] effectIds;
	static byte[] itemActType;
	static String[] effectDecs;
	static long[] effectToTimes;

	static String Equiment_List = "equiment";
	static String EquiementLabel = "equiementLabeList";
	static boolean isFirstUI1 = false;

	static void choosedTabEquiement() {
		if (equiement_mainidx == 0) {
			status = 10;
			EquiementStatus = 12;
			SetEquipmentExport(0);
			initEquiement();
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 1) {
			status = 10;
			EquiementStatus = 0;
			SetEquipmentExport(0);
			initEquiement();
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 2) {
			status = 10;
			EquiementStatus = 3;
			isFirstUI1 = true;

			String str = "★";
			long equipID;
			// The equipment list shows depot items first and loaded items after them. An index
			// past the depot length maps into the loaded array: with 5 depot items, selection 7
			// reads loaded[2].
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				equipID = Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)];
			} else {
				equipID = Equip.getLoadedEquip()[ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length];
			}
			// The string starts with one star and gains one per quality level, so quality 3 gives
			// four stars.
			for (int i = 0; i < Equip.getEquipQuality(equipID); i++) {
				str = str + "★";
			}

			String[][] menudes = {
					{ "数量", Equip.getLevel(equipID) + "" },
					{ "效果", Equip.getEffectDecById(equipID) + "" },
					{ "基础", Equip.getBaseParmById(equipID) + "" },
					{ "强化", Equip.getStrongParamById(equipID) + "" },
					{ "星值", str },
					{ "品质名", Equip.getEquipQualityName(equipID) } };
			String text = SentenceExtraction.getSentenceByTitle(1823, "re_提示装备说明", menudes);

			int idx = General.getIdx(0, Equip.getEquipGeneralId(equipID));
			String text1;
			// Only loaded equipment gets the general's name appended; depot items show the plain
			// description.
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				text1 = text;
			} else {
				String text2 = text + "\n" + SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", (String[][]) null);
				text1 = text2 + General.getName(0, idx);
			}
			initEquiementContro(text1);
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 3) {
			// 背包扩容
			if (Depot.getCurDepotMax() >= Depot.getDepotMax()) {
				String Beibao = SentenceExtraction.getSentenceByTitle(1851, "di_提示背包已上限", (String[][]) null);
				UtilAPI.initComTip(Beibao);
			} else {
				status = 8;
				treaStatus = 5;
				String explain = SentenceExtraction.getSentenceByTitle(1852, "di_说明背包扩容", (String[][]) null);
				initComPanel(explain, (short) 2887, null, null, (short) 8848, false);
			}
			// Unlike the treasure tab, the overlay flag is set here even when only the capacity
			// tip appears.
			UIHandler.isDrawAlph = true;
		} else if (equiement_mainidx == 4) {
			status = 10;
			EquiementStatus = 0;
			SetEquipmentExport(1);
			initEquiement();
			UIHandler.isDrawAlph = true;
			// 从第2项返回时，按所选装备的类型恢复标签选中项
			if (LastEquimentIDX == 2 && LastmainMenuIdx == 0) {
				long equipID;
				// This uses the same depot-then-loaded index split as above, applied to the saved
				// EquimentSel.
				if (EquimentSel < Equip.getDepotEquip().length) {
					equipID = Equip.getDepotEquip()[EquimentSel];
				} else {
					equipID = Equip.getLoadedEquip()[EquimentSel - Equip.getDepotEquip().length];
				}
				int type = Equip.getType(equipID);
				LablePanel.setSelectIdx(EquiementLabel, type);
			}
		}
	}

	public static void choosedTabInfo() {
		// Indices 3 to 5 and any value above 10 fall through with no change.
		int idx = ItemList.getSelectIdx("info");
		if (idx == 0) {
			status = 2;
			infostatus = 1;
			TopListView.init();
			UIHandler.isDrawAlph = true;
		} else if (idx == 1) {
			PageMain.setStatus(66);
			MineAchieve.setCallStatus(0);
			MineAchieve.init(0);
		} else if (idx == 2) {
			PageMain.setStatus(66);
			MineAchieve.init(1);
			MineAchieve.setCallStatus(0);
			UIHandler.isDrawAlph = true;
		} else if (idx == 6) {
			status = 2;
			infostatus = 0;
			initInfoPro(1);
			UIHandler.isDrawAlph = true;
		} else if (idx == 7) {
			status = 2;
			infostatus = 0;
			initInfoPro(2);
			UIHandler.isDrawAlph = true;
		} else if (idx == 8) {
			status = 2;
			infostatus = 2;
			initInfoResource();
			UIHandler.isDrawAlph = true;
		} else if (idx == 9) {
			status = 2;
			infostatus = 4;
			FiefManager.initComListChoose(0, 0);
			UIHandler.isDrawAlph = true;
		} else if (idx == 10) {
			status = 2;
			infostatus = 6;
			initCityDetail();
			UIHandler.isDrawAlph = true;
		}
	}

	public static void choosedTabState() {
		int selIdx = ItemList.getSelectIdx("roleStatusList");
		RoleStateSel = selIdx;
		// initState runs before stateIds is read below, since destroyStates leaves it null.
		initState();
		stateStatus = 0;
		// The first ItemStateLength - stateIds.length rows are not states. For example, with 8
		// rows and 3 states, row 6 maps to stateIds[1].
		if (selIdx < (ItemStateLength - stateIds.length)) {
			initStatePop(3);
		} else {
			int idx = selIdx - (ItemStateLength - stateIds.length);
			if (stateIds[idx] > 0) {
				if (stateIds[idx] == 21) {
					initStatePop(1);
				} else {
					initStatePop(1);
				}
			} else {
				initStatePop(0);
			}
		}
	}


	public static void choosedTabTreasure() {
		if (treasure_mainidx == 0) {
			status = 8;
			treaStatus = 10;
			Recharge.init();
			UIHandler.isDrawAlph = true;
		} else if (treasure_mainidx == 1) {
			status = 8;
			treaStatus = 0;
			initTreasure();
		} else if (treasure_mainidx == 2) {
			status = 8;
			isFirstUI = true;
			treaStatus = 2;

			// The treasure selection index is used directly as an index into Depot.getIds().
			String str = Item.getDec(Depot.getIds()[ItemList.getSelectIdx("treasure")]) + Item.getEffectDec(Depot.getIds()[ItemList.getSelectIdx("treasure")]);
			initlook(str, true);
			UIHandler.isDrawAlph = true;
		} else if (treasure_mainidx == 4) {
			// 背包扩容
			if (Depot.getCurDepotMax() >= Depot.getDepotMax()) {
				String Beibao = SentenceExtraction.getSentenceByTitle(1851, "di_提示背包已上限", (String[][]) null);
				UtilAPI.initComTip(Beibao);
			} else {
				status = 8;
				treaStatus = 5;
				String explain = SentenceExtraction.getSentenceByTitle(1852, "di_说明背包扩容", (String[][]) null);
				initComPanel(explain, (short) 2887, null, null, (short) 8848, false);
				UIHandler.isDrawAlph = true;
			}
		} else if (treasure_mainidx == 3) {
			PageMain.setStatus(28);
			Mall.init();
		}
	}

	public static void choosedTabTrends() {
		int selIdx = ItemList.getSelectIdx("trends");
		// trendsstatus and the initCommon argument are always twice the selected index.
		if (selIdx == 0) {
			status = 4;
			trendsstatus = 0;
			initCommon(0);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 1) {
			status = 4;
			trendsstatus = 2;
			initCommon(2);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 2) {
			status = 4;
			trendsstatus = 4;
			initCommon(4);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 3) {
			status = 4;
			trendsstatus = 6;
			initCommon(6);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 4) {
			status = 4;
			trendsstatus = 8;
			initCommon(8);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 5) {
			status = 4;
			trendsstatus = 10;
			initCommon(10);
			UIHandler.isDrawAlph = true;
		} else if (selIdx == 6) {
			status = 4;
			trendsstatus = 12;
			initCommon(12);
			UIHandler.isDrawAlph = true;
		}
	}


	public static void destroy() {
		ItemList.destroy();
		CommandList.destroy();
		Command.destroy();
		InfoPanel.destroy();
		LablePanel.destroy();
		destroyStates();
	}

	static void destroyStates() {
		stateIds = null;
		effectIds = null;
		itemActType = null;
		effectDecs = null;
		effectToTimes = null;
	}

	public static void draw() {
		UIHandler.drawBakBufImage();
		if (status != 0) {
			// The first-level UI is skipped whenever TopListView.statusTop is 6.
			if (TopListView.statusTop != 6) {
				UIHandler.drawFirstLevelUI();
			}
		}
		if (UIHandler.isDrawAlph) {
			// At the main menu the flag is cleared, but the overlay is still filled for this
			// frame.
			if (status == 0) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1],
					0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());

		}

		if (status == 0) {
			drawMainMenu();
		} else if (status == 2) {
			drawInfo();
		} else if (status == 4) {
			drawTrends();
		} else if (status == 6) {
			drawState();
		} else if (status == 8) {
			drawTreasure();
		} else if (status == 10) {
			// 装备背包主菜单
			drawEquiement();
		} else if (status == 12) {
			// 征途
			Expedition.draw();
		}
		
		// The common tip is drawn last so it stays above every sub-screen.
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

}
