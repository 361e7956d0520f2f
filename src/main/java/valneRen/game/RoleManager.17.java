package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.GeneralManager;

/**
 * Screen state shared by the equipment list, city inspection and garrison screens; each run method
 * is called once per frame and returns -1 while its screen stays open.
 */
public class RoleManager {
	static byte equiement_mainidx, equiement_labelidx;
	static byte prostatus;
	static byte trendsstatus;
	static int ItemListIDx = 0;
	/**
	 * runExpelUp matches confirmed commands against these entries by index: 2 returns, 7 expels, 9
	 * looks.
	 */
	static String[] Command_Name = { "popup_pro", "popup_in", "popup_return", "resouup_Garrison", "resouup_giveup", "resouup_back",
			"city_manager", "Garrison_expel", "Garrison_send", "expel_look" };
	static int Look_MainIDx;
	static int[] button_LookReturn;
	static int[] button_Drenation;
	/** 检查城池 **/
	static String Exam_String = "";

	static int ExpelList_Idx;
	static int[] button_ExpellistReturn;
	static int EQUIPMENT_EXPORT;
	static int EquipSel;
	static long[] Fief_IDs;
	static int Expel_sel;
	static long[] equiement_IDS, equiementED_IDS;
	static long city_sel;
	static short[] equie_material;
	static String CityName;
	static String CityDec = SentenceExtraction.getSentenceByTitle(1829, "di_说明城池征收说明", null);
	static int selList;
	static int[] DownPage_button;
	static int[] UpPage_button;
	static int FiefNum;
	static boolean isExpelFiefReq;
	static byte EquiementStatus;
	static int status;
	static int flag;
	static boolean isFirstUI1 = false;
	static String EquiementLabel = "equiementLabeList";

	/** 运行装备清单 **/
	static int runEquiementList() {

		int equRet;
		String list_label = EquiementLabel;
		int ret = 0;
		int btnRet = UtilAPI.runButtonSelect();

		LablePanel.run(list_label, 3);
		int labelIdx = LablePanel.getSelectIdx(list_label);
		EquipSel = ItemList.getSelectIdx(list_label);
		if (btnRet == 0) {
			if (equiement_labelidx == labelIdx) {
				int shiftOfl1 = 2;
				if (equiement_mainidx == 0) {
					shiftOfl1 = 3;
				}
				// ItemList codes: 10000 or more confirms an item, -100 or less and other negatives
				// only move focus, and a value equal to the item count means the cursor left the
				// last item.
				equRet = ItemList.runItemList(list_label, shiftOfl1);
				// An empty list cannot hold focus, so it passes straight to the commands.
				if (ItemList.getItemNum(list_label) == 0 && equiement_mainidx == 0) {
					ret = 0;
					equiement_mainidx = 1;
				} else if (equRet == ItemList.getItemNum(list_label) && equiement_mainidx == 0) {
					ret = 0;
					equiement_mainidx = 1;
					BaseInput.clearState();
				} else if (equRet <= -100) {
					ret = 0;
					equiement_mainidx = 0;
				} else if (equRet >= 10000) {
					ret = 1;
					equiement_mainidx = 0;
				} else if (equRet <= -1) {
					equiement_mainidx = 1;
				}
				btnRet = UtilAPI.runButtonSelect();
				if (btnRet == 0) {
					if (BaseInput.isSingleKeyPressed(1)
							&& CommandList.getSelectIdx(list_label) == 0) {
						equiement_mainidx = 0;
						BaseInput.clearState();
					}
					int comand_Shift = 2;
					if (equiement_mainidx == 1) {
						comand_Shift = 3;
					}
					String commandStr = CommandList.run(list_label, comand_Shift);
					if (commandStr.endsWith("2") || BaseInput.isSingleKeyPressed(262144)) {
						ret = 1;
						equiement_mainidx = 1;
					} else if (commandStr.endsWith("1")) {
						equiement_mainidx = 1;
					}
				}
			} else if (equiement_labelidx != labelIdx) {
				ret = 0;
				equiement_labelidx = (byte) labelIdx;
				// Switching tabs rebuilds the list before anything uses EquipSel again.
				flushEquiementList();
			}
		}

		if (btnRet == 2 || ret != 0) {
			ret = 0;
			if (equiement_mainidx == 0) {
				// Tab 4 lists materials, so EquipSel indexes equie_material, not the equipment
				// IDs.
				if (4 == equiement_labelidx) {
					EquiementStatus = 9;
					UtilAPI.initComBigTip(Item.getDec(equie_material[EquipSel]), 1);
				} else if (EQUIPMENT_EXPORT == 1) {
					status = 10;
					EquiementStatus = 1;
					// EquipSel spans two lists in a row: equiement_IDS, then equiementED_IDS. With
					// 5 IDs, EquipSel 7 means equiementED_IDS[2].
					if (EquipSel < equiement_IDS.length) {
						GeneralManage.initEquip(equiement_IDS[EquipSel], -1, -1L, 2);
						SetEquimentGeneral(0);
					} else {
						GeneralManage.initEquip(equiementED_IDS[EquipSel - equiement_IDS.length], -1, Equip
								.getEquipGeneralId(equiementED_IDS[EquipSel - equiement_IDS.length]), 2);
						SetEquimentGeneral(1);
					}
					GeneralManage.setStronger(1);
					GeneralManage.setEquipStrLabelIdx(1);
				} else {
					EquiementStatus = 3;
					isFirstUI1 = false;
					String str = "";
					String EquimentText;
					String[] EquiemenLevel = new String[] {
							SentenceExtraction.getSentenceByTitle(1214, "di_普通", null),
							SentenceExtraction.getSentenceByTitle(1215, "di_良好", null),
							SentenceExtraction.getSentenceByTitle(1216, "di_优秀", null),
							SentenceExtraction.getSentenceByTitle(1217, "di_卓越", null) };
					// Stars come from comparing the localized quality name; a name matching none
					// of the four levels leaves str empty and shows no stars.
					if (EquipSel < equiement_IDS.length) {
						if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								(EquiemenLevel[0]))) {
							str = "★";
						} else if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								(EquiemenLevel[1]))) {
							str = "★★";
						} else if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								EquiemenLevel[2])) {
							str = "★★★";
						} else if (Equip.getEquipQualityName(equiement_IDS[EquipSel]).equals(
								EquiemenLevel[3])) {
							str = "★★★★";
						}
						EquimentText = SentenceExtraction.getSentenceByTitle(223, "di_等级", null)
								+ ": "
								+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
										new String[][] { { "等级", Equip.getLevel(equiement_IDS[EquipSel]) + "" } }) + "\n"
								+ Equip.getEffectDecById(equiement_IDS[EquipSel]) + Equip.BaseValeStr
								+ "\n"
								+ SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ": "
								+ str
								+ "("
								+ Equip.getEquipQualityName(equiement_IDS[EquipSel])
								+ ")";
					} else {
						int edIdx = EquipSel - equiement_IDS.length;
						if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[0])))

						{
							str = "★";

						} else if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[1]))) {
							str = "★★";

						} else if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[2]))) {
							str = "★★★";

						} else if (Equip.getEquipQualityName(equiementED_IDS[edIdx]).equals(
								(EquiemenLevel[3]))) {
							str = "★★★★";

						}
						// str is reused here: the star text is appended first, then replaced by
						// the whole description, which also names the equipped general.
						str = SentenceExtraction.getSentenceByTitle(223, "di_等级", null)
								+ ": "
								+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
										new String[][] { { "等级", Equip.getLevel(equiementED_IDS[edIdx]) + "" } }) + "\n"
								+ Equip.getEffectDecById(equiementED_IDS[edIdx]) + Equip.BaseValeStr
								+ "\n"
								+ SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ": "
								+ str
								+ "("
								+ Equip.getEquipQualityName(equiementED_IDS[edIdx])
								+ ")\n"
								+ SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null)
								+ General.getName(
										0,
										General.getIdx(0, Equip
												.getEquipGeneralId(equiementED_IDS[edIdx]))
								);
						EquimentText = str;
					}
					initEquiementContro(EquimentText);
					UIHandler.isDrawAlph = true;
				}
			} else if (equiement_mainidx == 1) {
				return ret;
			}
		}
		return -1;
	}

	/*** 运行检查城池 ***/
	static int runExamCity() {

		/** 检查城池 **/
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;
		// The collection request repeats on every call while Exam_String is still empty.
		if (Exam_String.equals("")) {
			CityManager.reqCityCollection(city_sel, CityName, (byte) 0);
		}
		int ret = 0;
		int btnRet = UtilAPI.runButtonSelect();
		if (btnRet == 0) {
			if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
					button_LookReturn[3])) {
				Look_MainIDx = 0;
				UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3]);
				ret = 0;
			} else if (BaseInput.isPointerAction(1, button_Drenation[0], button_Drenation[1], button_Drenation[2],
					button_Drenation[3])) {
				Look_MainIDx = 1;
				UtilAPI.initButtonSelect(button_Drenation[0], button_Drenation[1], button_Drenation[2],
						button_Drenation[3]);
				ret = 0;

			} else if (BaseInput.isSingleKeyPressed(262144)) {
				Look_MainIDx = 0;
				UtilAPI.initButtonSelect();

			} else {

				// Keys 1 and 2 both toggle between the two buttons: 0 returns, 1 opens the
				// collection screen.
				if (BaseInput.isSingleKeyPressed(1)) {
					if (Look_MainIDx == 1) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 1;
					}
				}
				if (BaseInput.isSingleKeyPressed(2)) {
					if (Look_MainIDx == 1) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 1;
					}
				}
				if (BaseInput.isSingleKeyPressed(65536)) {
					ret = 1;
				} else {
					ret = 0;
				}

			}

		}
		// This if has no braces; the whole if/else-if chain below is its body.
		if (ret != 0 || btnRet == 2)
			if (Look_MainIDx == 0) {
				// Returns 0 to close only when not inside the city detail view; otherwise it
				// leaves the detail view.
				if (!CityManager.isCityDetail) {
					return 0;
				} else {
					CityManager.statusCity = 0;
					CityManager.isCityDetail = false;
				}
			} else if (Look_MainIDx == 1) {
				prostatus = 31;
				CityManager.initDretination(CityDec);
			}
		return -1;
	}

	/** 运行驻守城池 **/
	public static int runExpelFiel() {
		/** 驻守城池 **/
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;
		int ret = 0;
		int btnRet = UtilAPI.runButtonSelect();
		int BiIDx;
		if (btnRet == 0) {
			if (BaseInput.isPointerAction(1, button_ExpellistReturn[0], button_ExpellistReturn[1],
					button_ExpellistReturn[2], button_ExpellistReturn[3])) {
				ExpelList_Idx = 1;
				UtilAPI.initButtonSelect(button_ExpellistReturn[0], button_ExpellistReturn[1],
						button_ExpellistReturn[2], button_ExpellistReturn[3]);
			} else if (BaseInput.isPointerAction(1, UpPage_button[0], UpPage_button[1], UpPage_button[2],
					UpPage_button[3])) {
				ExpelList_Idx = 2;
				UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3]);
			} else if (BaseInput.isPointerAction(1, DownPage_button[0], DownPage_button[1], DownPage_button[2],
					DownPage_button[3])) {
				ExpelList_Idx = 3;
				UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1], DownPage_button[2],
						DownPage_button[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				ExpelList_Idx = 1;
				UtilAPI.initButtonSelect();

			}
			// 0: 列表, 1: 返回, 2: 上一页, 3: 下一页
			if (ExpelList_Idx != 0) {

				// Key 1 cycles focus return, next page, previous page, list; key 2 runs the other
				// way. Neither key acts while focus is on the list.
				if (BaseInput.isSingleKeyPressed(1)) {
					if (ExpelList_Idx == 1) {
						ExpelList_Idx = 3;

					} else if (ExpelList_Idx == 3) {
						ExpelList_Idx = 2;

					} else if (ExpelList_Idx == 2) {
						ExpelList_Idx = 0;
					}
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					ret = 1;

				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (ExpelList_Idx == 3) {
						ExpelList_Idx = 1;

					} else if (ExpelList_Idx == 1) {
						ExpelList_Idx = 0;

					} else if (ExpelList_Idx == 2) {
						ExpelList_Idx = 3;
					}
				}
				// Keys are cleared before the list runs, so one press is not handled twice in the
				// same frame.
				BaseInput.clearKeyEvent();
			}

			BiIDx = ItemList.runItemList("expellist", 3);
			ItemListIDx = BiIDx;
			Expel_sel = ItemList.getSelectIdx("expellist");
			// List results are ignored while it is empty, so ItemListIDx and the focus keep their
			// old values.
			if (ItemList.getItemNum("expellist") != 0) {
				if (BiIDx >= 10000) {
					// 10003 means item 3 was confirmed; -102 means item 2 gained focus.
					ItemListIDx = BiIDx - 10000;
					ExpelList_Idx = 0;
					ret = 1;

				} else if (BiIDx == ItemList.getItemNum("expellist")) {
					ItemListIDx = (ItemList.getItemNum("expellist")) - 1;
					if (ItemListIDx == ItemList.getItemNum("expellist") - 1)
						ExpelList_Idx = 2;
				} else if (BiIDx == -1) {
					ItemListIDx = 0;
				} else if (BiIDx <= -100) {
					ItemListIDx = -BiIDx - 100;
					ExpelList_Idx = 0;
				}
			}

		}
		if (ret != 0 || btnRet == 2) {
			if (ExpelList_Idx == 1) {
				BaseInput.clearState();
				if (CityManager.ManageStatus == 99) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else {
					prostatus = 20;
				}
			} else if (ExpelList_Idx == 0) {
				prostatus = 53;
				initExpelUp();
			} else if (ExpelList_Idx == 2) {
				CityManager.SetFiefStyle(2);
				// isExpelFiefReq blocks a second page request until the pending one is handled;
				// pages stay within 1 and CityFief_maxpage.
				if (!isExpelFiefReq) {
					CityManager.CityFief_cityname = null;
					if (CityManager.CityFief_curpage > 1) {
						ItemList.delAllItem("expellist");
						isExpelFiefReq = true;
						CityManager.reqCityFiefList(city_sel, CityName, CityManager.CityFief_curpage - 1);
					}
				}
			} else if (ExpelList_Idx == 3) {
				CityManager.SetFiefStyle(2);
				if (!isExpelFiefReq) {
					CityManager.CityFief_cityname = null;
					if (CityManager.CityFief_curpage < CityManager.CityFief_maxpage) {
						ItemList.delAllItem("expellist");
						isExpelFiefReq = true;
						CityManager.reqCityFiefList(city_sel, CityName, CityManager.CityFief_curpage + 1);
					}
				}

			}
		}
		// The list is filled once when fief names arrive. With zero names flag stays 0, so this
		// repeats on every call.
		if (flag == 0 && CityManager.CityFief_fiefname != null) {
			FiefNum = CityManager.CityFief_fiefname.length;
			flag = FiefNum;
			fulishExpelFiel();
		}
		return -1;
	}

	/** 运行驻守城池确认页面 **/
	public static int runExpelUp() {
		String cityOer = CityManager.ManageStatus == 99 ? CityManager.cityOwer : valneRen.data.City
				.getCityOwners(city_sel);
		String command = UIHandler.runStrComPop();
		// Only commands ending in "2" count as confirmed; the suffix is removed before matching
		// Command_Name.
		if (command.endsWith("2")) {
			command = command.substring(0, command.length() - 1);
			// Fiefs held by the city owner can only be looked at; other fiefs can only be
			// expelled.
			if (cityOer.equals(CityManager.CityFief_king[Expel_sel])) {
				if (command.equals(Command_Name[2])) {
					prostatus = 30;
				} else if (command.equals(Command_Name[9])) {
					FiefManager.init();
					FiefManager.setCurFiefId(CityManager.CityFief_fiefid[Expel_sel]);
					PageMain.setStatus(12);
				}
			} else {
				if (command.equals(Command_Name[2])) {
					prostatus = 30;
				} else if (command.equals(Command_Name[7])) {
					FiefManager.setBuyMallReturn(0);
					CityManager.ManageStatus = 73;
					FiefManager
							.initProp(new short[] { 101 }, 4896);
				}
			}
		}
		return -1;
	}

	/*** 进入封地管理 **/
	public static void runFief(int idx) {
		// With one fief Fief_IDs[0] is opened; otherwise selList picks the entry.
		if (Fief.getCurFiefs().length == 1) {
			FiefManager.init();
			FiefManager.setCurFiefId(Fief_IDs[0]);
			PageMain.setStatus(12);
			// Trend status 0x10 also resets the general manager when entering the fief screen.
			if (trendsstatus == 0x10)
				GeneralManager.init();
		} else {
			FiefManager.init();
			PageMain.setStatus(12);
			FiefManager.setCurFiefId(Fief_IDs[selList]);
			if (trendsstatus == 0x10)
				GeneralManager.init();
		}
	}

}
