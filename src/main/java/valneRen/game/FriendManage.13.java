package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * 好友界面
 */
public class FriendManage {
	static int Choose_find = 0; // 选择的是师傅(0)或是徒弟(1)
	public static byte player_Type;
	/**
	 * Indexed by the selection of the "reldel" or "tudiMa" list, so its order must match that
	 * list's items.
	 */
	public static long[] player_IDs;
	
	
	static byte status;

	// 与人际操作有关的参数
	static byte relationStatus;
	public static byte reldel_mainidx;

	// 与师门操作有关的参数
	static byte shimenStatus;
	static byte applyManaType;
	static byte shimenMa_mainidx;
	static byte shimen_tempStatus;
	static byte choseMas_mainidx;
	static byte choseMas_labelidx;

	// 请求的列表信息：0为拜师，1为收徒
	static long[][] reqIds;
	/**
	 * One row per label of the choose-master screen. A null row means that label is not loaded
	 * yet, and the whole array is set to null on leaving so the next visit requests it again.
	 */
	static long[][] reqRoleIds;
	// 标志是否正在请求选择师傅列表
	static boolean isReqChoseMas;

	// 查询有关参数
	static long kingID;

	// 发布通告有关参数
	static String mailTitle = "";
	static String mailCont = "";

	// 查找君主是否由添加好友发起
	static boolean isFromAddFriend;

	// ///////////人际面板/////////////////

	public static int runRelDel() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		// Rebuild the list whenever this relation type's data has changed, so that player_IDs and
		// the list items stay in step before any selection is read from them.
		if (Social.isUpdated(player_Type)) {
			initRelDel();
		}
		int ton = UtilAPI.runButtonSelect();
		if (ton == 0) {
			// With the commands focused on the first command, key 1 hands focus back to the list.
			if (reldel_mainidx == 1) {
				byte cmdIdx = CommandList.getSelectIdx("reldel");
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput
						.isSteadyKeyPressed(1)) && cmdIdx == 0) {
					reldel_mainidx = 0;
					BaseInput.clearState();
				}
			}
			// These keys jump to the first or last command. clearState stops the lists below from
			// handling the same press in this frame.
			if (BaseInput.isSingleKeyPressed(131072)) {
				reldel_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("reldel", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				reldel_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("reldel",
						CommandList.getCmdNum("reldel") - 1);
				BaseInput.clearState();
			}
			String cmd = CommandList.run("reldel", reldel_mainidx == 1 ? 3 : 2);
			if (cmd.endsWith("2")) {
				ton = 2;
			} else if (cmd.endsWith("1")) {
				reldel_mainidx = 1;
			}
			// A result equal to the item count means focus moved past the last item and goes to
			// the commands. A result of -100 or less returns focus to the list, and 10000 or more
			// confirms the item.
			int itemRet = ItemList.runItemList("reldel",
					reldel_mainidx == 0 ? 3 : 2);
			// With an empty list that has focus, the list results are ignored.
			if (ItemList.getItemNum("reldel") > 0 || reldel_mainidx != 0) {
				if (itemRet == ItemList.getItemNum("reldel")
						&& reldel_mainidx == 0) {
					reldel_mainidx = 1;
					BaseInput.clearState();
				} else if (itemRet <= -100) {
					reldel_mainidx = 0;
				} else if (itemRet >= 10000) {
					reldel_mainidx = 0;
					ton = 2;
				}
			}
		}
		if (ton == 2) {
			// Confirming on the list opens a delete prompt, and confirming on the commands leaves.
			// relTypeNames is indexed by player_Type, so player_Type must be 0, 1 or 2.
			if (reldel_mainidx == 0) {
				relationStatus = 2;
				int selectIdx = ItemList.getSelectIdx("reldel");
				String[] relTypeNames = {
						SentenceExtraction.getSentenceByTitle(1041, "di_好友", null),
						SentenceExtraction.getSentenceByTitle(1042, "di_陌生人", null),
						SentenceExtraction.getSentenceByTitle(1043, "di_仇人", null) };
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
						1082, "re_删除社交", new String[][] {
								{ "社交类型", relTypeNames[player_Type] },
								{ "君主名", Social.getName(player_Type, player_IDs[selectIdx]) } }), 0);
			} else if (reldel_mainidx == 1) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Runs the relation screen selected by relationStatus: 0 list, 2 delete prompt, 4 role info, 6
	 * find by name, 8 illustration.
	 */
	public static int runRelation() {
		if (relationStatus == 0) {
			return runRelDel();
		} else if (relationStatus == 2) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				int[] relTypes = { 1, 3, 2 };
				relationStatus = 0;
				// runRelDel does not run while relationStatus is 2, so the list is not rebuilt and
				// the selection still points at the ID shown in the prompt.
				reqActRoleRelation(player_IDs[ItemList.getSelectIdx("reldel")],
						null, 1, player_Type);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(1080, "di_联网删除请求", null));
			} else if (ret == 1) {
				relationStatus = 0;
			}
		} else if (relationStatus == 4) {
			if (runKing() == 0) {
				return 0;
			}
		} else if (relationStatus == 6) {
			// A find result of 0 keeps the name dialog running, -1 clears the result, and 1
			// switches to the role info view.
			int st = getFindResult();
			if (st == 0) {
				int k = runFindKing();
				if (k == 0) {
					return 0;
				}
				if (k == 1) {
					// An empty name or the player's own name is rejected before any request is
					// sent.
					if (getFindKingName().equals("")) {
						UtilAPI.initComTip(SentenceExtraction
								.getSentenceByTitle(1061, "di_提示君主名为空",
										null));
					} else if (getFindKingName().equals(Role.getName())) {
						UtilAPI.initComTip(SentenceExtraction
								.getSentenceByTitle(1081, "di_提示不能友己",
										null));
						status = 0;
					} else {
						isFromAddFriend = true;
						reqRoleInfo(-1, getFindKingName());
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(2100, "di_获取君信息", null));
						setKingShowType(0);
					}
				}
			} else if (st == -1) {
				isFromAddFriend = false;
				clearFindResult();
			} else if (st == 1) {
				relationStatus = 4;
			}
		} else if (relationStatus == 8) {
			return UIHandler.runIllu();
		}
		return -1;
	}

	// ///////////师门面板/////////////////

	/** 师门 **/
	static int runShiMen() {
		// shimen_tempStatus records which state to return to after a prompt or the info view. A
		// value of 0 or -1 leaves through the applicant list or exits.
		if (shimenStatus == 0) {
			int ret = runBrotherMana();
			if (ret == 0) {
				return 0;
			}
			if (ret == 2) {
				int selectIdx = ItemList.getSelectIdx("broMana");
				shimen_tempStatus = 0;
				shimenStatus = 2;
				reqRoleInfo(reqIds[applyManaType][selectIdx], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				setKingShowType(1);
			} else if (ret == 1) {
				shimen_tempStatus = 0;
				// Only offer to reject all when there are pending requests.
				if (reqIds[applyManaType].length > 0) {
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
							1054, "di_提示删除全部", null), 0);
					shimenStatus = 4;
				} else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1055, "di_提示无可删除", null));
				}

			}
		} else if (shimenStatus == 4) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				// ID为-1表示拒绝全部请求
				if (applyManaType == 0) {
					reqActClanCtrl(-1, null, 20);
				} else if (applyManaType == 1) {
					reqActClanCtrl(-1, null, 21);
				}
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1056, "di_联网拒绝请求", null));
				// After reject-all, return to the stored state, or exit when it was 0 or -1.
				if (shimen_tempStatus == 0
						|| shimen_tempStatus == -1) {
					return 0;
				} else
					shimenStatus = shimen_tempStatus;
			} else if (ret == 1) {
				shimenStatus = shimen_tempStatus;
			}
		} else if (shimenStatus == 2) {
			int st = getFindResult();
			if (st == 0)
				return 0;
			else if (st == -1)
				clearFindResult();
			else if (st == 1) {
				// In the info view, k 0 goes back, k 1 accepts and k 2 rejects. A rejection
				// rebuilds the applicant list and stays on it.
				int k = runKing();
				if (k == 0) {
					if (shimen_tempStatus == 0) {
						shimenStatus = 0;
						initBrotherMana(applyManaType);
					} else if (shimen_tempStatus == 6) {
						shimenStatus = 6;
						initShimenChoseMaster();
					} else if (shimen_tempStatus == 8) {
						shimenStatus = 8;
						initShimenChoseMem();
					} else if (shimen_tempStatus == 17) {
						shimenStatus = 17;
						initShimenMana();
						setShimenLabelIdx(1);
					} else if (shimen_tempStatus == -1)
						return 0;

				} else if (k == 1) {

					// The action code depends on the list type: 0 uses 1 to accept and 5 to
					// reject, while 1 uses 3 to accept and 6 to reject.
					if (applyManaType == 0) {
						reqActClanCtrl(kingID, null, 1);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1057, "di_联网同意拜师", null));
					} else if (applyManaType == 1) {
						reqActClanCtrl(kingID, null, 3);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1058, "di_联网同意收徒", null));
					}
					return 0;
				} else if (k == 2) {
					if (applyManaType == 0) {
						reqActClanCtrl(kingID, null, 5);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1059, "di_联网拒绝拜师", null));
					} else if (applyManaType == 1) {
						reqActClanCtrl(kingID, null, 6);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1060, "di_联网拒绝收徒", null));
					}
					shimenStatus = 0;
					initBrotherMana(applyManaType);
				}
			}
		} else if (shimenStatus == 6) {
			return runShimenChoseMaster();
		} else if (shimenStatus == 9) {
			int cirCount = getFindResult();
			if (cirCount == 0) {
				int k = runFindKing();
				if (k == 0) {
					// Cancelling the name search returns to the screen that opened it.
					shimenStatus = shimen_tempStatus;

				} else if (k == 1) {
					if (getFindKingName().equals("")) {
						UtilAPI.initComTip(SentenceExtraction
								.getSentenceByTitle(1061, "di_提示君主名为空",
										null));
						// Choose_find decides which choose screen an invalid name falls back to.
						if (Choose_find == 0) // 选择师傅
							shimenStatus = 6;
						else if (Choose_find == 1)
							// 选择徒弟
							shimenStatus = 8;

					} else if (getFindKingName().equals(Role.getName())) {
						if (Choose_find == 0) {
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1062, "di_提示自己为师",
											null));
							shimenStatus = 6;
						} else if (Choose_find == 1) {
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1063, "di_提示自己为徒",
											null));
							shimenStatus = 8;
						}

					} else {
						reqRoleInfo(-1, getFindKingName());
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(2100, "di_获取君信息", null));
						setKingShowType(0);
					}
				}
			} else if (cirCount == -1)

				clearFindResult();
			else if (cirCount == 1)
				shimenStatus = 2;

		} else if (shimenStatus == 8) {
			return runShimenChoseMem();
		} else if (shimenStatus == 10) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				reqActClanCtrl(-1, Role.getName(), 4);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(1064, "di_联网退出师门", null));
				return 0;
			} else if (ret == 1) {
				return 0;
			}
		} else if (shimenStatus == 11) {
			int ret = runAllMail();
			if (ret == 0)
				return 0;
			if (ret == 1) {

				// Both the title and the content must be non-empty before the mail is sent.
				if (mailTitle.equals("")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1065, "di_提示邮标为空", null));
					status = 0;
				} else {
					if (!mailCont.equals("")) {

						MessageManage.reqSendMsg(2, "",
								mailTitle, mailCont);
						return 0;
					} else {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
										1066, "di_提示邮容为空", null));
						status = 0;
					}
				}
			}
		} else if (shimenStatus == 13) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				// Dissolving needs a second confirmation in state 19 before code 4 is sent.
				shimenStatus = 19;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(
						1052, "di_提示解散师门", null), 0);
				UtilAPI.setIsTip(false);

			} else if (ret == 1) {
				return 0;
			}
		} else if (shimenStatus == 19) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				reqActClanCtrl(-1, Role.getName(), 4);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(1067, "di_联网解散师门", null));
				return 0;
			} else if (ret == 1) {
				return 0;

			}
		} else if (shimenStatus == 15) {
			if (runArmyAct() == 0)
				return 0;
		} else if (shimenStatus == 17) {
			return runShimenMana();
		} else if (shimenStatus == 18) {
			int k = TaskManage.run();
			return k;
		} else if (shimenStatus == 20) {

			return UIHandler.runIllu();

		}
		return -1;
	}

	/**
	 * Uses the same focus scheme as runRelDel, but an empty list forces focus onto the commands.
	 */
	static int runManaTabMem() {
		int ton = UtilAPI.runButtonSelect();
		if (ton == 0) {
			if (shimenMa_mainidx == 1 && BaseInput.isSingleKeyPressed(1)) {
				shimenMa_mainidx = 0;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				shimenMa_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("tudiMa",
						CommandList.getCmdNum("tudiMa") - 1);
				BaseInput.clearState();
			}
			String cmd = CommandList.run("tudiMa",
					shimenMa_mainidx == 1 ? 3 : 2);
			if (cmd.endsWith("2")) {
				ton = 2;
			} else if (cmd.endsWith("1")) {
				shimenMa_mainidx = 1;
			}
			int itemRet = ItemList.runItemList("tudiMa",
					shimenMa_mainidx == 0 ? 3 : 2);
			if (ItemList.getItemNum("tudiMa") <= 0 && shimenMa_mainidx == 0) {
				shimenMa_mainidx = 1;
			} else if (itemRet == ItemList.getItemNum("tudiMa")
					&& shimenMa_mainidx == 0) {
				shimenMa_mainidx = 1;
				BaseInput.clearState();
			} else if (itemRet <= -100) {
				shimenMa_mainidx = 0;
			} else if (itemRet >= 10000) {
				shimenMa_mainidx = 0;
				ton = 2;
			}
		}
		if (ton == 2) {
			if (shimenMa_mainidx == 0) {
				int selectIdx = ItemList.getSelectIdx("tudiMa");
				// Marks this as type 0 with return state 17, so that leaving the info view reopens
				// management on label 1.
				applyManaType = 0;
				shimen_tempStatus = 17;
				shimenStatus = 2;
				reqRoleInfo(player_IDs[selectIdx], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				initKing(0);
			} else if (shimenMa_mainidx == 1) {
				// Both lists are destroyed on leaving, so they must be created again before the
				// next run.
				CommandList.destroy("tudiMa", true);
				ItemList.destroy("tudiMa");
				return 0;
			}
		}
		return -1;
	}

	static int runShimenChoseMaster() {
		if (UIHandler.runNewSUIReturn() == 0) {
			reqRoleIds = null;
			return 0;
		}
		int ton = UtilAPI.runButtonSelect();
		LablePanel.run("chooseMaster", 3);
		int labelIdx = LablePanel.getSelectIdx("chooseMaster");
		boolean confirm = false;
		if (ton == 0) {
			// A changed label clears the list and reloads it from reqRoleIds, or asks the server
			// when that row is not cached.
			if (choseMas_labelidx == labelIdx) {
				int itemRet = ItemList.runItemList("chooseMaster",
						choseMas_mainidx == 0 ? 3 : 2);
				if (ItemList.getItemNum("chooseMaster") == 0
						&& choseMas_mainidx == 0) {
					choseMas_mainidx = 1;
				} else if (itemRet == ItemList.getItemNum("chooseMaster")
						&& choseMas_mainidx == 0) {
					choseMas_mainidx = 1;
					BaseInput.clearState();
				} else if (itemRet <= -100) {
					choseMas_mainidx = 0;
					return -1;
				} else if (itemRet >= 10000) {
					choseMas_mainidx = 0;
					confirm = true;
				}
				if (BaseInput.isSingleKeyPressed(1)
						&& CommandList.getSelectIdx("chooseMaster") == 0) {
					choseMas_mainidx = 0;
					BaseInput.clearState();
				}
				if (BaseInput.isSingleKeyPressed(131072)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("chooseMaster", 0);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("chooseMaster",
							CommandList.getCmdNum("chooseMaster") - 1);
					BaseInput.clearState();
				}
				String cmd = CommandList.run("chooseMaster",
						choseMas_mainidx == 1 ? 3 : 2);
				if (cmd.endsWith("2")) {
					choseMas_mainidx = 1;
					confirm = true;
				} else if (cmd.endsWith("1")) {
					choseMas_mainidx = 1;
				}
				if (reqRoleIds != null && reqRoleIds[choseMas_labelidx] != null) {
					isReqChoseMas = false;
				} else {
					isReqChoseMas = true;
				}
			} else {
				// 切换标签后重新加载列表，未缓存时向服务器请求
				ItemList.delAllItem("chooseMaster");
				choseMas_labelidx = (byte) labelIdx;
				if (reqRoleIds != null && reqRoleIds[choseMas_labelidx] != null) {
					isReqChoseMas = false;
				} else {
					reqClanReqRoleList(choseMas_labelidx);
					isReqChoseMas = true;
				}
				resetChoseMasList(choseMas_labelidx);
			}
		}
		// The hourglass shows until the row for the current label has arrived.
		if (isReqChoseMas) {
			UtilAPI.showHourGlass();
		}
		if (ton == 2 || confirm) {
			if (choseMas_mainidx == 0) {
				shimen_tempStatus = 6;
				shimenStatus = 2;
				// Confirming on the list requires the current label's row to be loaded and in the
				// same order as the list items.
				reqRoleInfo(reqRoleIds[choseMas_labelidx][ItemList
						.getSelectIdx("chooseMaster")], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				setKingShowType(0);
			} else if (choseMas_mainidx == 1) {
				byte cmdIdx = CommandList.getSelectIdx("chooseMaster");
				if (cmdIdx == 0) {
					shimen_tempStatus = 6;
					shimenStatus = 9;
					// Choose_find 0 makes an empty name or the player's own name fall back to this
					// screen.
					setChooseFind(0);
					initFindKing();
				} else if (cmdIdx == 1) {
					reqRoleIds = null;
					return 0;
				}
			}
		}
		return -1;
	}

}
