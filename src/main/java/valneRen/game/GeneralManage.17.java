package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.MallNew;

/**
 * Screen handlers here return 0 to leave the screen and -1 to stay; some return other codes that
 * are listed at each method.
 */
public class GeneralManage {
	static short[] strongMetial = null;// 强化材料panel
	static byte equipStronger_mainidx = 0;// 强化当前状态

	static byte equipstatus;
	static int mainidx = 0;
	static int GenralDrawIdx = 0;// 侠客draw总 的index
	static byte equipStore_mainidx = 0;
	static int[] PageIdx_button;
	static long equipChoosedIds;
	static int FamousGeneralIdx = 0;
	static String Infopanel_GenralListDraw = "Infopanel_GenralListDraw";
	static int[] DownPage_button;
	static int[] UpPage_button;
	static int FamousGenralidx = 0;// 名将之中的列表
	static int[] HaveGenralDrawButton;
	static boolean GenralUP = false;
	public static byte statusReqReturn;
	static int mainTabIdx;// 标示武将历史标签簿
	static int FamousGenralListIdx;// 索引名将目录列表
	static String GeralDrawList = "GeralDrawList";
	static int ItemListIDx;
	static long[] equipStoreIDs;
	static long equipChooseGeneIds;
	static int FamousGenral_Sel;
	static String[] CheckCmdName = { "bInput2" };
	static String[] CheckInput = { "" };
	static int FamousGenralListReturn_button[];
	static int GenralInfoIdx;
	static String generanInfo = "generanInfo";
	static short[] famous_PageInfos;
	static String[] famous_Names;
	static int[] GenralInfobutton_return;
	static String FamousGenralItemList = "FamousGenralItemList";
	static boolean GenralUpDown = false;
	static int GenralFlagFirst;// 用来控制据点名将的flag的第一次连网
	static int FamousGenralListLength;
	static int GenralFlag;// 用来控制据点名将的flag的刷新
	static int page;

	/**
	 * 装备仓库界面
	 */
	public static int runEquipStore() {
		// While the new-style UI layer reports 0, the screen closes before any input is read.
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}

		// Widgets only get input when no on-screen button is being confirmed (ret == 0); a
		// confirmed button arrives as ret == 2.
		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {
			// Focus value 0 means the item list has focus and 1 means the command list does. Key 1
			// on the first command hands focus back to the list.
			if ((BaseInput.isSingleKeyPressed(1) || BaseInput
					.isSteadyKeyPressed(1))
					&& CommandList.getSelectIdx("equip_store") == 0
					&& equipStore_mainidx == 1) {
				equipStore_mainidx = 0;
				BaseInput.clearState();
			}
			// 切换按钮判断
			if (BaseInput.isSingleKeyPressed(131072)) {
				equipStore_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equip_store", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				equipStore_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equip_store", CommandList
						.getCmdNum("equip_store") - 1);
				BaseInput.clearState();
			}

			// Whichever widget has focus runs in mode 3, and the other runs in mode 2.
			String cmdRet = CommandList.run("equip_store",
					equipStore_mainidx == 1 ? 3 : 2);
			if (cmdRet.endsWith("1")) {
				equipStore_mainidx = 1;
				return -1;
			}
			if (cmdRet.endsWith("2")) {
				ret = 2;
			}

			int listRet = ItemList.runItemList("equip_store",
					equipStore_mainidx != 0 ? 2 : 3);
			// An empty list can never keep focus, so it is pushed to the commands every frame.
			if (equipStore_mainidx == 0
					&& ItemList.getItemNum("equip_store") <= 0) {
				equipStore_mainidx = 1;
			} else if (listRet <= -100) {
				equipStore_mainidx = 0;
			} else if (listRet >= 10000) {
				ret = 2;
			} else if (listRet == ItemList.getItemNum("equip_store")) {
				equipStore_mainidx = 1;
				BaseInput.clearState();
			}
		}

		if (ret == 2) {
			if (equipStore_mainidx == 0) {
				statusReqReturn = 0;
				// This assumes equipStoreIDs is aligned with the "equip_store" item list rows.
				reqGeneralEquipCtrl(equipChooseGeneIds,
						equipStoreIDs[ItemList.getSelectIdx("equip_store")], 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1353, "di_\u8054\u7f51\u6362\u88c5", (String[][]) null));
				return 0;
			}
			if (equipStore_mainidx == 1) {
				int idx = CommandList.getSelectIdx("equip_store");
				if (idx == 0) {
					PageMain.setStatus(77);
					MallNew.init();
				} else if (idx == 1) {
					CommandList.destroy("equip_store", true);
					return 0;
				}
			}
		}
		return -1;
	}

	public static int runEquipStrTabStr() {
		// 升级按钮的判断
		if (BaseInput.isPointerAction(1, strongMetial[0], strongMetial[1],
				strongMetial[2], strongMetial[3])) {
			UtilAPI.initButtonSelect(strongMetial[0], strongMetial[1],
					strongMetial[2], strongMetial[3]);
			equipStronger_mainidx = 0;
		} else if (BaseInput.isSingleKeyPressed(2)
				&& equipStronger_mainidx == 0) {
			BaseInput.clearState();
			equipStronger_mainidx = 1;
			return 1;
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			equipStronger_mainidx = 0;
			choosedEquipStrTabStr();
			BaseInput.clearState();
		}
		return -1;
	}

	public static int runEquipStrTabInfo() {
		return 1;
	}

	/**
	 * 强化栏界面
	 */
	public static int runEquipStronger() {

		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		// If the chosen equipment no longer exists, the screen closes before any widget runs.
		if (!GeneralManage.isEquipExist(equipChoosedIds)) {
			return 0;
		}

		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {

			// Only a fresh key 1 press counts here, unlike the store screen, which also accepts a
			// held key.
			if (equipStronger_mainidx == 1
					&& CommandList.getSelectIdx("equipstronger") == 0
					&& BaseInput.isSingleKeyPressed(1)) {
				equipStronger_mainidx = 0;
				BaseInput.clearState();
				return -1;
			}
			// 切换按钮判断
			if (BaseInput.isSingleKeyPressed(131072)) {
				equipStronger_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equipstronger", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				equipStronger_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("equipstronger", CommandList
						.getCmdNum("equipstronger") - 1);
				BaseInput.clearState();
			}

			String cmdRet = CommandList.run("equipstronger",
					equipStronger_mainidx == 1 ? 3 : 2);

			if (cmdRet.endsWith("2")) {
				equipStronger_mainidx = 1;
				ret = 2;
			} else if (cmdRet.endsWith("1")) {
				equipStronger_mainidx = 1;
				return -1;
			}

			// A non-negative sub-result becomes the new focus value.
			int subRet = runEquipStrTabStr();
			if (subRet >= 0) {
				equipStronger_mainidx = (byte) subRet;
			}

		}

		if (ret == 2) {
			if (equipStronger_mainidx == 1) {
				int idx = CommandList.getSelectIdx("equipstronger");
				if (idx == 0) {
					setStronger(0);
					// Element [0] of the material pair is passed to Depot.getAmount and element
					// [1] is the required count. A stock of 0 is rejected even when the
					// requirement is 0.
					int amount = Depot.getAmount(Equip
							.getEnhancedMaterialItems(equipChoosedIds)[0]);
					if (amount < Equip.getEnhancedMaterialItems(equipChoosedIds)[1]
							|| amount == 0) {
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
								905, "di_\u63d0\u793a\u9053\u5177\u4e0d\u8db3",
								(String[][]) null), 0);
						equipstatus = 5;
					} else {
						// An enhancement count of 30 or more is treated as the cap, and no request
						// is sent.
						if (Equip.getEquipEnhancedNum(equipChoosedIds) >= 30) {
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
									2188, "di_\u5f3a\u5230\u6700\u9ad8",
									(String[][]) null));
						} else {
							reqGeneralEquipLevelup(equipChooseGeneIds, equipChoosedIds, 0);
							UtilAPI.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1354,
											"di_\u8054\u7f51\u666e\u901a\u5f3a\u5316",
											(String[][]) null));
							setEquipStrLabelIdx(1);
						}
					}
				} else if (idx == 1) {
					CountryManager.initIllu(SentenceExtraction.getSentenceByTitle(
							1359, "di_\u8bf4\u660e\u5f3a\u5316", (String[][]) null));
					equipstatus = 4;
				} else if (idx == 2) {
					return 0;
				}
			} else {
				choosedEquipStrTabStr();
			}

		}

		return -1;
	}

	public static int runFamousGeneral() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 4;
		}
		String sDes = BaseInput.getText(CheckCmdName[0]);

		// An empty read keeps the last non-empty text, so a blank frame does not wipe the entry.
		if (!sDes.equals("")) {
			CheckInput[0] = sDes;
		}

		// On platform form 3 the input box is redrawn every frame. Elsewhere it opens only when
		// command 0 is confirmed.
		if (BaseExt.getCurPatForm() == 3) {
			CheckInput[0] = BaseInput.getText(CheckCmdName[0],
					CheckInput[0]);
			BaseInput.showText(
					1,
					CheckCmdName[0],
					SentenceExtraction.getSentenceByTitle(710,
							"di_\u5c06\u9886", (String[][]) null),
					CheckInput[0], 0, 3, 16, 0, false);
		}
		int sel = InfoPanel.run(Infopanel_GenralListDraw, mainidx == 0 ? 3
				: 2);
		FamousGeneralIdx = CommandList.getSelectIdx(GeralDrawList);

		// Focus is forced to the command list once position [3] reaches [7].
		if (sel == 2
				|| InfoPanel.getPosInfo(Infopanel_GenralListDraw)[3] >= InfoPanel
						.getPosInfo(Infopanel_GenralListDraw)[7]) {
			mainidx = 1;
		}
		if (FamousGeneralIdx == 0) {
			if (BaseInput.isSingleKeyPressed(1)
					|| BaseInput.isSteadyKeyPressed(1)) {
				mainidx = 0;
				BaseInput.clearState();
			}
		}
		String selIdx = CommandList.run(GeralDrawList, mainidx == 1 ? 3 : 2);
		if (selIdx.endsWith("2")) {
			if (FamousGeneralIdx == 0) {
				if (BaseExt.getCurPatForm() != 3) {
					BaseInput.showText(
							CheckCmdName[0],
							SentenceExtraction.getSentenceByTitle(710,
									"di_\u5c06\u9886", (String[][]) null),
							CheckInput[0], 0, 3, 16, 0,
							false);
				}
			} else if (FamousGeneralIdx == 1) {
				// Confirming command 1–4 returns that index to the caller.
				return 1;
			} else if (FamousGeneralIdx == 2) {
				return 2;
			} else if (FamousGeneralIdx == 3) {
				return 3;
			} else if (FamousGeneralIdx == 4) {
				return 4;
			}
			BaseInput.clearState();
		}

		if (BaseInput.isSingleKeyPressed(262144)) {
			return 4;
		}
		if (BaseInput.isSingleKeyPressed(131072)) {
			return 2;
		}
		return -1;
	}

	static int runFamousGenral() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		boolean useIt = false;
		int buttIdx = UtilAPI.runButtonSelect();
		if (buttIdx == 0) {
			if (BaseInput.isPointerAction(1, HaveGenralDrawButton[0],
					HaveGenralDrawButton[1], HaveGenralDrawButton[2],
					HaveGenralDrawButton[3])) {
				GenralDrawIdx = 1;
				UtilAPI.initButtonSelect(HaveGenralDrawButton[0],
						HaveGenralDrawButton[1], HaveGenralDrawButton[2],
						HaveGenralDrawButton[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				GenralDrawIdx = 1;
				UtilAPI.initButtonSelect();
			}
			LablePanel.run(generanInfo, 3);
			mainTabIdx = LablePanel.getSelectIdx(generanInfo);
			String ret = CommandList.run(generanInfo,
					FamousGenralidx == 1 ? 3 : 2);
			if (ret.endsWith("2") || BaseInput.isSingleKeyPressed(262144)) {
				FamousGenralidx = 1;
				useIt = true;
			} else if (ret.endsWith("1")) {
				FamousGenralidx = 1;
			}
		}
		// This returns 0 only when a confirm happened (button or key) and FamousGenralidx is 1;
		// otherwise it stays on -1.
		if ((buttIdx != 2 && !useIt) || FamousGenralidx != 1) {
			return -1;// 不跳转回去
		}
		return 0;
	}

	static int runFamousGenralInfo() {
		int gotoDefine = -1;
		boolean return_judge = false;
		int buttIdx = UtilAPI.runButtonSelect();
		if (buttIdx == 0) {
			if (BaseInput.isPointerAction(1,
					GenralInfobutton_return[0],
					GenralInfobutton_return[1],
					GenralInfobutton_return[2],
					GenralInfobutton_return[3])) {
				GenralInfoIdx = 0;
				UtilAPI.initButtonSelect(GenralInfobutton_return[0],
						GenralInfobutton_return[1],
						GenralInfobutton_return[2],
						GenralInfobutton_return[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				GenralInfoIdx = 0;
				UtilAPI.initButtonSelect();
			} else if (BaseInput.isSingleKeyPressed(65536)) {
				return_judge = true;
			} else
				return gotoDefine;
		}
		// This returns 0 only when the return target (index 0) is confirmed, either through the
		// button or through key 65536.
		if ((buttIdx != 2 && !return_judge) || GenralInfoIdx != 0) {
			return -1;// 不跳转回去
		} else {
			gotoDefine = 0;
		}
		return gotoDefine;

	}

	// 名将之中的列表 招募
	static int runFamousGenralList() {
		int gotoDefine = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		// With no names loaded the refresh flag is cleared. The first request goes out only while
		// GenralFlagFirst is still 0.
		if (famous_Names == null) {
			GenralFlag = 0;
		}
		if (famous_Names == null && GenralFlagFirst == 0) {
			reqGeneralFamousList(1);
		} else {
			// A non-zero GenralFlag refreshes the list once and copies the list length into both
			// flags.
			if (GenralFlag != 0) {

				GenralFlagFirst = FamousGenralListLength;
				GenralFlag = FamousGenralListLength;
				flushGenral();
			}
		}

		boolean keyFlag = false;
		int buttIdx = UtilAPI.runButtonSelect();
		if (buttIdx == 0) {
			if (BaseInput.isPointerAction(1,
					FamousGenralListReturn_button[0],
					FamousGenralListReturn_button[1],
					FamousGenralListReturn_button[2],
					FamousGenralListReturn_button[3])) {
				FamousGenralListIdx = 0;
				UtilAPI.initButtonSelect(
						FamousGenralListReturn_button[0],
						FamousGenralListReturn_button[1],
						FamousGenralListReturn_button[2],
						FamousGenralListReturn_button[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				FamousGenralListIdx = 0;
				UtilAPI.initButtonSelect();
			} else if (BaseInput.isPointerAction(1,
					UpPage_button[0], UpPage_button[1], UpPage_button[2],
					UpPage_button[3])) {
				FamousGenralListIdx = 1;
				UtilAPI.initButtonSelect(UpPage_button[0],
						UpPage_button[1], UpPage_button[2],
						UpPage_button[3]);
			} else if (BaseInput.isPointerAction(1,
					PageIdx_button[0], PageIdx_button[1],
					PageIdx_button[2], PageIdx_button[3])) {
				FamousGenralListIdx = 2;
				UtilAPI.initButtonSelect(PageIdx_button[0],
						PageIdx_button[1], PageIdx_button[2],
						PageIdx_button[3]);
			} else if (BaseInput.isPointerAction(1,
					DownPage_button[0], DownPage_button[1],
					DownPage_button[2], DownPage_button[3])) {
				FamousGenralListIdx = 3;
				UtilAPI.initButtonSelect(DownPage_button[0],
						DownPage_button[1], DownPage_button[2],
						DownPage_button[3]);
			} else {
				// FamousGenralListIdx values are 0 return, 1 previous page, 2 page input, 3 next
				// page and 4 item list. While the list has focus, keys 1 and 2 are left to the
				// list.
				if (FamousGenralListIdx != 4) {
					if (BaseInput.isSingleKeyPressed(65536)
							&& !keyFlag) {
						keyFlag = true;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(1)
							&& !keyFlag) {
						// Key 1 wraps 0 to 3 and sends 1 into the list (4). Key 2 wraps 3 to 0 and
						// leaves 0 in place.
						if (FamousGenralListIdx == 0) {
							FamousGenralListIdx = 3;
						} else if (FamousGenralListIdx == 1) {
							FamousGenralListIdx = 4;
						} else {
							FamousGenralListIdx -= 1;
						}
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(2)
							&& !keyFlag) {
						if (FamousGenralListIdx == 0) {
						} else if (FamousGenralListIdx == 3) {
							FamousGenralListIdx = 0;
						} else {
							FamousGenralListIdx += 1;
						}
						BaseInput.clearState();
					}
				}
				ItemListIDx = ItemList.runItemList(FamousGenralItemList, 3);
				FamousGenral_Sel = ItemList
						.getSelectIdx(FamousGenralItemList);
				if (ItemList.getItemNum(FamousGenralItemList) != 0) {
					// A result of 10000 plus the index confirms a row, so 10002 selects row 2 and
					// confirms at once through keyFlag.
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						FamousGenralListIdx = 4;
						keyFlag = true;
					} else if (ItemListIDx == ItemList
							.getItemNum(FamousGenralItemList)) {
						ItemListIDx = ItemList
								.getItemNum(FamousGenralItemList) - 1;
						if (ItemListIDx == ItemList
								.getItemNum(FamousGenralItemList) - 1) {
							FamousGenralListIdx = 1;
						}
					} else if (ItemListIDx == -1) {
						ItemListIDx = 0;
					} else if (ItemListIDx <= -100) {
						ItemListIDx = -ItemListIDx - 100;
						FamousGenralListIdx = 4;

					}
				}

			}
		}

		String inputTest = BaseInput.getText("famousGeneralPage");
		// A typed page counts only if it is all digits, differs from the current page [1], and
		// lies within 1..[0]. Nothing further is accepted while GenralUpDown stays true.
		if (!inputTest.equals("") && BaseUtil.isDigital(inputTest)
				&& famous_PageInfos != null) {
			if (!inputTest.equals((int) famous_PageInfos[1] + "")) {
				if (!GenralUpDown) {
					int temp = BaseUtil.intValue(inputTest);
					if (temp >= 1 && temp <= famous_PageInfos[0]) {
						page = temp;
						GeneralManage.destroyFamousList();
						ItemList.destroy(FamousGenralItemList);
						GenralUpDown = true;
						GeneralManage.reqGeneralFamousList(temp);
						BaseInput.clearText("famousGeneralPage");
					}
				}
			}
		}
		// While GenralUP is set, the hourglass shows and the page-step branches below fall through
		// to -1.
		if (GenralUP) {
			UtilAPI.showHourGlass();
		}
		// The return codes 0–4 mirror the focused control. Paging stays within
		// 1..famous_PageInfos[0].
		if (buttIdx == 2 || keyFlag) {
			if (FamousGenralListIdx == 4) {
				// FamousGenral_Sel must index a valid entry of famous_Names.
				reqFamousSearch(famous_Names[FamousGenral_Sel]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1356, "di_\u8054\u7f51\u67e5\u8be2\u4e2d",
						(String[][]) null));
				return 4;
			} else if (FamousGenralListIdx == 3) {
				if (!GenralUP) {
					if (page < famous_PageInfos[0] && !GenralUP) {
						GeneralManage.destroyFamousList();
						ItemList.destroy(FamousGenralItemList);
						GenralUpDown = true;
						page = page + 1;
						GeneralManage.reqGeneralFamousList(page);
						BaseInput.clearText("famousGeneralPage");
					}
					return 3;
				}
			} else if (FamousGenralListIdx == 2) {
				if (!GenralUP) {
					BaseInput.showText("famousGeneralPage",
							SentenceExtraction.getSentenceByTitle(115,
									"di_\u6807\u9898\u8f93\u5165\u9875\u7801",
									(String[][]) null),
							(int) famous_PageInfos[1] + "", 0, 1,
							5, 1, false);
				}
				return 2;
			} else if (FamousGenralListIdx == 1) {
				if (!GenralUP) {
					if (page > 1 && !GenralUP) {
						GeneralManage.destroyFamousList();
						ItemList.destroy(FamousGenralItemList);
						GenralUpDown = true;
						page = page - 1;
						GeneralManage.reqGeneralFamousList(page);
						BaseInput.clearText("famousGeneralPage");
					}

					return 1;
				}
			} else if (FamousGenralListIdx == 0) {
				return 0;
			}
		}
		return gotoDefine;
	}
}
