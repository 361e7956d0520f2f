package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

public class GeneralManage {
	public static long[] RecruitGeneral_IDs;

	public static int generalIdx;
	static byte General_List_Type = 0;
	public static long[] General_IDs = null;
	static long fiefId;
	static int GeneralRecuitIdx;
	static byte GeneralStatus;
	public static byte PrisonStatus;
	public static long Prison_ID;
	static int GeneralTab_Idx;// 0代表属性，1代表状态，2代表配兵，3代表装备，4代表技能
	public static byte isPrisonOwn;
	static byte General_Property = 0;// 判断是否是自家将领.0-自已的将领1-其他人的，2-被俘虏的
	static int fiefIdx;
	static long GeneralSoldierNum; // 将领兵数量
	static byte equipstatus;
	static String[] Commandlist_Name = { "general_commmandlist_popup", "General_SURE_CANCEL", "General_AdvanceOneLoyal" };
	static int GeneralMain_Idx = 2;// 改名-0 主菜单-1 其余-2 训练-3 晋阶-4 返回-5

	static short[] button_changename = new short[4];
	static short[] button_train = new short[4];
	static short[] button_promote = new short[4];
	static short[] button_exped = new short[4];
	static short[] button_checkequip = new short[4];
	static short[] button_return = new short[4];

	static String newName = "";
	static int ChangeNameIdx = 0;
	static short[][][] buttonListChangeName_pos;
	static short[][][] buttonListChangeName_size;
	static int SoldierType;
	static byte prison_mainidx;// 0-信息面板获得焦点，1-命令列表获得焦点

	/**
	 * Runs one frame of the general detail screen. It returns 0 to leave the screen and -1 to stay
	 * on it.
	 */
	static int runGeneral() {
		boolean isYesPressed = false;
		int keyflag = UtilAPI.runButtonSelect();
		if (keyflag == 0) {
			if (GeneralTab_Idx != 3 && GeneralTab_Idx != 4) {
				if (BaseInput.isPointerAction(1, button_exped[0], button_exped[1], button_exped[2], button_exped[3])) {
					UtilAPI.initButtonSelect(button_exped[0], button_exped[1], button_exped[2], button_exped[3]);
					GeneralMain_Idx = 2;
				} else if (BaseInput.isPointerAction(1, button_train[0], button_train[1], button_train[2], button_train[3])) {// 训练将领
					UtilAPI.initButtonSelect(button_train[0], button_train[1], button_train[2], button_train[3]);
					GeneralMain_Idx = 3;
				} else if (BaseInput.isPointerAction(1, button_promote[0], button_promote[1], button_promote[2], button_promote[3]) && General_List_Type != 2) {
					UtilAPI.initButtonSelect(button_promote[0], button_promote[1], button_promote[2], button_promote[3]);
					GeneralMain_Idx = 4;
				}
			} else if (BaseInput.isPointerAction(1, button_checkequip[0], button_checkequip[1], button_checkequip[2], button_checkequip[3])) {// 装备或技能标签
				UtilAPI.initButtonSelect(button_checkequip[0], button_checkequip[1], button_checkequip[2], button_checkequip[3]);
				GeneralMain_Idx = 2;
			}
			// 将领改名
			if (BaseInput.isPointerAction(1, button_changename[0], button_changename[1], button_changename[2], button_changename[3])) {
				UtilAPI.initButtonSelect(button_changename[0], button_changename[1], button_changename[2], button_changename[3]);
				GeneralMain_Idx = 0;
			} else if (BaseInput.isPointerAction(1, button_return[0], button_return[1], button_return[2], button_return[3])) {// 返回
				UtilAPI.initButtonSelect(button_return[0], button_return[1], button_return[2], button_return[3]);
				GeneralMain_Idx = 5;
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				GeneralMain_Idx = 5;
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				GeneralMain_Idx = 2;
				BaseInput.clearState();
			} else {
				// Value 1 hands the keys to the current tab, so the navigation keys step this
				// index only when it is not 1.
				if (GeneralMain_Idx != 1) {
					// On the equipment and skill tabs only indices 2 and 5 have buttons, so
					// stepping skips 3 and 4: key 2 moves 2 to 5, and key 1 moves 5 back to 2.
					if (GeneralTab_Idx == 3 || GeneralTab_Idx == 4) {
						if (BaseInput.isSingleKeyPressed(2)) {
							if (GeneralMain_Idx == 2) {
								GeneralMain_Idx = 5;
							} else {
								if (GeneralMain_Idx < 5) {
									GeneralMain_Idx = (GeneralMain_Idx + 1);
								}
							}
							BaseInput.clearState();
						} else if (BaseInput.isSingleKeyPressed(1)) {
							if (GeneralMain_Idx == 5) {
								GeneralMain_Idx = 2;
							} else {
								if (GeneralMain_Idx > 0) {
									GeneralMain_Idx = (GeneralMain_Idx - 1);
								}
							}
							BaseInput.clearState();
						}
					} else {
						if (BaseInput.isSingleKeyPressed(2)) {
							// When General_List_Type is 2 there is no promote entry, so stepping
							// jumps between 3 and 5 in both directions. This matches the promote
							// button being ignored above.
							if (General_List_Type == 2 && GeneralMain_Idx == 3) {
								GeneralMain_Idx = 5;
							} else {
								if (GeneralMain_Idx < 5) {
									GeneralMain_Idx = (GeneralMain_Idx + 1);
								}
							}
							BaseInput.clearState();
						} else if (BaseInput.isSingleKeyPressed(1)) {
							if (General_List_Type == 2 && GeneralMain_Idx == 5) {
								GeneralMain_Idx = 3;
							} else {
								if (GeneralMain_Idx > 0) {
									GeneralMain_Idx = (GeneralMain_Idx - 1);
								}
							}
							BaseInput.clearState();
						}
					}
					if (BaseInput.isSingleKeyPressed(65536)) {
						isYesPressed = true;
						BaseInput.clearState();
					}
				}

				int idx = GeneralTab_Idx;// 标签
				LablePanel.run("general_labelname", 3);
				GeneralTab_Idx = LablePanel.getSelectIdx("general_labelname");
				int result = GeneralMain_Idx;
				// The tab is compared with its value from before LablePanel.run. On a switch, the
				// new tab is only initialised this frame and the selection resets to 2, so a tab's
				// run method never runs before its init.
				if (idx == GeneralTab_Idx) {
					if (GeneralTab_Idx == 0) {
						result = runTabAttribute();
					} else if (GeneralTab_Idx == 1) {
						result = runTabState();
					} else if (GeneralTab_Idx == 2) {
						result = runTabAddsoldier();
					} else if (GeneralTab_Idx == 3) {
						result = runTabEquip();
					} else if (GeneralTab_Idx == 4) {
						result = runTabSkill();
					}
					// A tab run method returns -1 to leave the selection alone; any other value
					// becomes the new GeneralMain_Idx.
					if (result != -1)
						GeneralMain_Idx = result;

				} else {
					GeneralMain_Idx = 2;
					if (GeneralTab_Idx == 0) {
						initTabAttribute();
					} else if (GeneralTab_Idx == 1) {
						initTabState();
					} else if (GeneralTab_Idx == 2) {
						initTabAddsoldier();
					} else if (GeneralTab_Idx == 3) {
						initTabEquip();
					} else if (GeneralTab_Idx == 4) {
						initTabSkill();
					}
				}
			}
		}

		// keyflag 2 or key 65536 confirms the current selection. Only selection 5 returns 0; every
		// other branch returns -1 and stays on this screen.
		if (keyflag == 2 || isYesPressed) {
			if (GeneralMain_Idx == 0) {
				// Renaming is refused when General_List_Type is 2.
				if (General_List_Type == 2 )
				{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1248, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u540d", (String[][]) null));
				} else {
					GeneralStatus = 7;
					initGeneralChangeName();
				}
			} else if (GeneralMain_Idx == 1) {
				if (GeneralTab_Idx == 0) {
					choosedTabAttribute();
				} else if (GeneralTab_Idx == 1) {
					choosedTabState();
				} else if (GeneralTab_Idx == 2) {
					choosedTabAddSoldier();
				} else if (GeneralTab_Idx == 3) {
					choosedTabEquip();
				} else if (GeneralTab_Idx == 4) {
				}
			} else if (GeneralMain_Idx == 2) {
				if (GeneralTab_Idx == 3) {
					GeneralStatus = 18;
					equipstatus = 7;
					valneRen.gameHD.DepotManage.init();
					valneRen.gameHD.DepotManage.setInEquip();
				} else if (GeneralTab_Idx == 4) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", (String[][]) null));
				} else {
					if (General_List_Type != 2) {
						if (RoleManager.isExpeFromRole) {
							RoleManager.status = 12;
							Expedition.init(General.getOwnFiefIds(0, General.getIdx(0, General_IDs[generalIdx])));
							// The flag is cleared after one use, so the next expedition from here
							// starts from FiefManager.fiefId unless the flag is set again.
							RoleManager.isExpeFromRole = false;
						} else {
							FiefManager.status = 9;
							Expedition.init(FiefManager.fiefId);
						}
					}
				}
			} else if (GeneralMain_Idx == 3) {
				// For General_List_Type 2 the training slot releases the prisoner instead, taking
				// the id from FiefManager.Prison_IDs at PrisonList_Idx rather than from
				// General_IDs.
				if (General_List_Type != 2) {
					setInPractice();
				} else {
					FiefManager.prisonerAct(4662, fiefId, FiefManager.Prison_IDs[FiefManager.PrisonList_Idx], 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", (String[][]) null));
				}
			} else if (GeneralMain_Idx == 4) {// 晋阶
				if (General_List_Type != 2) {
					setInFire();
				}
			} else if (GeneralMain_Idx == 5) {
				return 0;
			}
		}

		return -1;

	}

	/**
	 * Returns 1 when a tag 1 name is accepted, 0 when leaving, and -1 while still editing.
	 */
	public static int runGeneralChangeName(int tag) {
		if (UIHandler.runNewSUIReturn() != 0) {
			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				ChangeNameIdx = 1;
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				ChangeNameIdx = 2;
				BaseInput.clearState();
			}
			ChangeNameIdx = UtilAPI.runActionList(ChangeNameIdx, buttonListChangeName_pos, buttonListChangeName_size, 0, 0, 3);
			newName = BaseInput.getText("changename");
			// On platform form 3 the input field is shown every frame in mode 1, so the text stays
			// editable without pressing button 0.
			if (BaseExt.getCurPatForm() == 3) {
				newName = BaseInput.getText("changename", newName);
				String strTitle = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", (String[][]) null);
				if (tag == 0) {
					BaseInput.showText(1, "changename", strTitle, newName, 0, 1, 4, 0, false);
				} else if (tag == 1) {
					BaseInput.showText(1, "changename", strTitle, newName, 0, 2, 10, 0,false);
				}

			}

			// runActionList reports a confirmed button as its index plus 100, for example 101
			// confirms index 1. A value at or below -100 only moves the highlight, so -102 becomes
			// 2.
			if (ChangeNameIdx >= 100) {
				ChangeNameIdx -= 100;
				if (ChangeNameIdx == 0) {
					String strTitle = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", (String[][]) null);
					if (tag == 0) {
						BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "changename", strTitle, newName, 0, 1, 4, 0, false);
					} else if (tag == 1) {
						BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "changename", strTitle, newName, 0, 2, 10, 0, false);
					}
				} else if (ChangeNameIdx == 1) {
					if (newName == null || newName.equals("")) {// 为空
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", (String[][]) null));
					} else {
						// Tag 0 renames a general and allows at most 4 characters. Tag 1 needs at
						// least 2 characters and returns 1 so the caller handles the name.
						if (tag == 0) {
							if (newName.length() > 4) {// 将领改名长度
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1287, "di_\u5c06\u540d\u5b57\u957f", (String[][]) null));
							} else {
								UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1288, "di_\u63d0\u793a\u5c06\u9886\u6539\u540d", (String[][]) null));
								generalRename(General_IDs[generalIdx], newName);
								GeneralStatus = 2;
							}
						} else if (tag == 1) {
							if (newName.length() < 2) {
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1289, "di_\u8054\u7f51\u5c0f\u4e8e2\u4f4d", (String[][]) null));
							} else {
								return 1;
							}
						}
					}
				} else if (ChangeNameIdx == 2) {
					// With tag 0, cancel goes back to the general screen through GeneralStatus 2;
					// with tag 1 it returns 0 to the caller.
					if (tag == 0) {
						GeneralStatus = 2;
					} else if (tag == 1) {
						return 0;
					}
				}

			} else if (ChangeNameIdx <= -100) {
				ChangeNameIdx = -ChangeNameIdx - 100;
			}
		} else {
			return 0;
		}
		return -1;
	}

	/**
	 * Returns 0 for commands that close the popup here and -1 otherwise.
	 */
	static int runGeneralPopup() {
		String selCmd = CommandList.run(Commandlist_Name[0], 3);

		if (BaseInput.isSingleKeyPressed(262144)) {// 返回关闭
			UtilAPI.initButtonSelect();
			// Key 262144 moves the selection to the last command instead of acting on a command.
			CommandList.setSelectIdx(Commandlist_Name[0], CommandList.getCmdNum(Commandlist_Name[0]) - 1);
			BaseInput.clearState();
		}

		// A trailing "2" on the name from CommandList.run marks a confirmed command. The suffix is
		// cut off before the names are matched.
		if (selCmd.endsWith("2")) {
			String cmdName = selCmd.substring(0, selCmd.length() - 1);

			if (cmdName.equals(Command_Name[0])) {// 武将导出cmd0是武将导出
				UIHandler.isDrawAlph = true;
				GeneralStatus = 2;
				setGeneralExport((byte) 0);
				initGeneral();
			} else if (cmdName.equals(Command_Name[1])) {
				int index = General.getIdx(General_Property, General_IDs[generalIdx]);
				// Healing is refused when health is already at its maximum; otherwise status 12
				// opens the item list.
				if (General.getHealth(General_Property, index) >= General.getHealthMax(General_Property, index)) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1268, "di_\u63d0\u793a\u4f53\u529b\u5df2\u6ee1", (String[][]) null));
					return 0;
				} else {
					UIHandler.isDrawAlph = true;
					GeneralStatus = 12;
					FiefManager.initProp(5, 4632);
					UIHandler.isDrawAlph = true;
				}
			} else if (cmdName.equals(Command_Name[2])) {
				GeneralStatus = 2;
				setGeneralExport((byte) 0);
				initGeneral();
				UIHandler.isDrawAlph = true;
				setMainMenuIdx(2);
			} else if (cmdName.equals(Command_Name[3])) {
				int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
				SoldierType = Army.getSoldierType(General.getArmys(General_Property, idx));
				GeneralSoldierNum = Army.getSoldierNum(General.getArmys(General_Property, idx));
				long tempMyNum = General.getArmyMax(General_Property, idx);
				long tempTheyNum = Fief.getSoldierNumBySoldierType(fiefIdx, SoldierType);
				// The fill amount is the smaller of the army maximum and the current soldiers plus
				// those of this type in the fief. With a maximum of 1000 and 300 current soldiers,
				// a fief with 500 gives 800, and a fief with 900 gives 1000.
				long SoldierNum = tempMyNum > GeneralSoldierNum + tempTheyNum ? GeneralSoldierNum + tempTheyNum : tempMyNum;
				if (SoldierType < 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1297, "di_\u63d0\u793a\u5148\u914d\u5175", (String[][]) null));
				} else if (tempTheyNum <= 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", (String[][]) null));
				} else {
					// The amount is narrowed to int for the request.
					generalWithSoldier(General_IDs[generalIdx], 0, SoldierType, (int) SoldierNum);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1247, "di_\u8054\u7f51\u8865\u6ee1\u5175\u529b", (String[][]) null));
				}
				return 0;
			} else if (cmdName.equals(Command_Name[4])) {// 取消
				return 0;
			} else if (cmdName.equals(Command_Name[20])) {// 招募将领
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1194, "di_\u8054\u7f51\u62db\u52df\u5c06\u9886", (String[][]) null));
				generalRecruit(fiefId, RecruitGeneral_IDs[GeneralRecuitIdx]);
			} else if (cmdName.equals(Command_Name[22])) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1204, "di_\u8054\u7f51\u53ec\u56de\u5c06\u9886", (String[][]) null));
				Expedition.forceRecall(0, new long[] { General_IDs[generalIdx] });
				return 0;
			}
		}
		return -1;
	}

	public static int runGeneralProType() {
		int nResult = 2;
		String selCmd = CommandList.run("prousetype", 3);
		// Selections 0, 1 and 2 map to results 2, 1 and 0, and -1 means nothing has been confirmed
		// yet. The list is destroyed before returning, so it must be built again before this runs
		// once more.
		if (selCmd.endsWith("2")) {
			byte idx = CommandList.getSelectIdx("prousetype");
			CommandList.destroy("prousetype", true);
			if (idx == 0) {
				return nResult;
			} else if (idx == 1) {
				return 1;
			} else if (idx == 2) {
				return 0;
			}
		}
		return -1;
	}

	// 俘虏将领界面
	static int runGeneralPrison() {
		if (UIHandler.runNewSUIReturn() != 0) {
			// prison_mainidx 0 gives the info panel mode 3 and 1 gives it mode 2, the reverse of
			// the modes given to the command list below.
			int curChooseIdx = !(prison_mainidx == 0) ? 2 : 3;
			int groupValue = InfoPanel.run("GeneralPrison", curChooseIdx);
			// Focus passes to the command list when the panel returns 2 or when its position entry
			// 3 reaches entry 7. In the first case the key event is cleared, so the same press
			// does not also act on the list.
			if (groupValue == 2 || InfoPanel.getPosInfo("GeneralPrison")[3] >= InfoPanel.getPosInfo("GeneralPrison")[7]) {
				prison_mainidx = 1;
				if (groupValue == 2) {
					BaseInput.clearKeyEvent();
				}
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("GeneralPrison", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("GeneralPrison", CommandList.getCmdNum("GeneralPrison") - 1);
				BaseInput.clearState();
			}

			// Key 1 on the first command hands focus back to the info panel.
			if (prison_mainidx == 1 && CommandList.getSelectIdx("GeneralPrison") == 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					prison_mainidx = 0;
					BaseInput.clearState();
				}
			}

			String selCmd = CommandList.run("GeneralPrison", prison_mainidx == 1 ? 3 : 2);
			if (selCmd.endsWith("2")) {
				String[] mCmdNames = { "GeneralPrison_rescue", "GeneralPrison_giveup", "GeneralPrison_return", "GeneralPrison_purchase", "GeneralPrison_rescue_relieve" };
				selCmd = selCmd.substring(0, selCmd.length() - 1);
				// This local generalIdx indexes the isPrisonOwn general list and hides the static
				// field of the same name.
				int generalIdx = General.getIdx(isPrisonOwn, Prison_ID);
				if (selCmd.equals(mCmdNames[0])) {
					setInPrison(generalIdx);
				} else if (selCmd.equals(mCmdNames[1])) {// 放弃
					String text = SentenceExtraction.getSentenceByTitle(1232, "di_\u653e\u5f03\u88ab\u4fd8", (String[][]) null);
					String strGeneralName = General.getName(isPrisonOwn, generalIdx);
					UtilAPI.initComBigTip(text + strGeneralName, 0);
					PrisonStatus = 3;
				} else if (selCmd.equals(mCmdNames[2])) {// 返回
					CommandList.destroy("GeneralPrison", true);
					return 0;
				} else if (selCmd.equals(mCmdNames[3])) {
					// Persuading is blocked when the fief already holds Role.getRoleNumMax
					// generals, and then while the lure time remains. That time is in
					// milliseconds, so 90000 is shown as 90 seconds.
					if (General.getFiefGenerals(fiefId, (byte) 0).length == Role.getRoleNumMax()) {
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1233, "di_\u63d0\u793a\u5c06\u9886\u4e0a\u9650", (String[][]) null), 1);
						UtilAPI.setIsTip(true);
					} else if (General.getLureRemainTime(generalIdx) > 0) {
						String text = SentenceExtraction.getSentenceByTitle(1234, "di_\u518d\u6b21\u529d\u964d", (String[][]) null);
						UtilAPI.initComBigTip(text + UtilAPI.secondToClockType(General.getLureRemainTime(generalIdx) / 1000), 1);
						UtilAPI.setIsTip(true);
					} else {
						FiefManager.reqPrisonerCtrlInfo(0, Prison_ID);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1235, "di_\u8054\u7f51\u529d\u964d\u6d88\u8017", (String[][]) null));
					}
				} else if (selCmd.equals(mCmdNames[4])) {
					String[][] params = { { "\u5c06\u9886\u540d", "" + General.getName(isPrisonOwn, generalIdx) } };
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2163, "re_\u653e\u5f03\u4fd8\u864f", params), 0);
					PrisonStatus = 5;

				}
			}
		} else {
			return 0;
		}

		return -1;
	}

}
