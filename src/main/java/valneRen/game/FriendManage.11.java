package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class FriendManage {
	static long[] PlayerFief_Id;
	static String[] PlayerFief_city;
	static String PlayerFief_country;
	static String PlayerFief_king;
	static byte[] PlayerFief_level;
	static String[] PlayerFief_name;
	static byte[] PlayerFief_scale;
	static short[] PlayerFief_x;
	static short[] PlayerFief_y;
	static byte applyManaType;
	static byte armyAct_mainidx;// 0 icon 1 命令
	static byte armyactStatus;// 0列表，2详细，3提示
	static byte broMana_DelType;// 10 删除所有，3删除一个
	static byte broMana_mainidx;// 0 icon 1 命令
	// 0结拜，2军资，4结拜管理，6脱离结拜，8查询玩家结果，9提示，10查询玩家
	static byte brotherStatus;
	static String chatOrient;
	static byte curKingStatus;
	static boolean isFromBrother;
	static boolean isReqBroApply;
	static String kingFlag;
	static long kingID;
	static byte kingLevel;
	static byte kingNPC;
	static String kingName;
	static int kingStatus;
	static byte kingType;
	static String mailOrient;
	static long[][] reqIds;
	static byte status;
	/**
	 * Screen size is read once, when the class loads.
	 */
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static String fingKingName = "";
	static String mailCont = "";
	static String mailTitle = "";
	static String chatCont = "";

	/**
	 * Returns 0 when the brother screen should close and -1 while it stays open; brotherStatus
	 * picks the sub-screen.
	 */
	public static int runBrother() {
		int result = -1;
		if (brotherStatus == 0) {// 结拜列表
			result = FriendManage.runAllMail();
			if (result == 0) {
				return 0;
			}
			if (result == 1) {
				if (mailTitle.equals("")) {
					int id = 1065;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u6807\u4e3a\u7a7a", null));
					status = 0;
				} else if (mailCont.equals("")) {
					int id = 1066;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u5bb9\u4e3a\u7a7a", null));
					status = 0;
				} else {
					MessageManage.reqSendMsg(3, "", mailTitle, mailCont);
					return 0;
				}
			}
		}
		else if (brotherStatus == 2) {// 军资
			return runArmyAct();
		}
		else if (brotherStatus == 4) {// 结拜管理
			int re = runBrotherMana();
			if (re == 0) {
				return 0;
			}
			if (re == 1) {
				// Row 2 of reqIds holds the pending request ids; delete-all is offered only when
				// that row has entries, otherwise just a tip is shown.
				if (reqIds == null || reqIds[2] == null || reqIds[2].length <= 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2126,
							"di_\u6ca1\u6709\u7ed3\u8bf7\u6c42", null));
				}
				else {
					int id = 1054;
					broMana_DelType = 10;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u5220\u9664\u5168\u90e8", null), 0);
					brotherStatus = 9;
				}
			}
			else if (re == 2) {// 查看
				int idx = ItemList.getSelectIdx("broMana");
				// The view action always reads row 2, the same row that delete-all checks.
				applyManaType = 2;
				if (reqIds != null && reqIds[applyManaType] != null && reqIds[applyManaType].length > 0) {
					brotherStatus = 8;
					reqRoleInfo(reqIds[2][idx], null);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100,
							"di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
					FriendManage.setKingShowType(1);
				}
			}
		}
		else if (brotherStatus == 6) {// 解除
			int re = UtilAPI.runComTip();
			if (re == 0) {// 确定
				ReqActBrotherCtrl(-1,Role.getName(),2);
				int id = 1073;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u9000\u51fa\u7ed3\u62dc", null));
				return 0;
			} else if (re == 1) {// 取消
				return 0;
			}
		}
		else if (brotherStatus == 8) {// 查询玩家
			int runRes = FriendManage.getFindResult();// -1为返回
			if (runRes == 0) {
				return 0;
			}
			if (runRes == -1) {
				FriendManage.clearFindResult();
			}
			if (runRes == 1) {
				int ra = runKing();
				if (ra == 0) {
					// With kingType 0 a back press closes the whole screen; any other kingType
					// goes back to the management list.
					if (kingType == 0) {
						return 0;
					}
					brotherStatus = 4;
					FriendManage.initBrotherMana(2);
				} else if (ra == 1) {
					ReqActBrotherCtrl(reqIds[2][ItemList.getSelectIdx("broMana")], null,1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1074,
							"di_\u8054\u7f51\u540c\u610f\u7ed3\u62dc", null));
					brotherStatus = 4;
					FriendManage.initBrotherMana(2);
				} else if (ra == 2) {
					int id = 1075;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(id,
							"re_\u63d0\u793a\u5220\u7ed3\u62dc\u8bf7",
							new String[][]{{"君主名",kingName}}), 0);
					brotherStatus = 9;
					broMana_DelType = 3;
				}	
			}
		}
		else if (brotherStatus == 9) {// 提示
			int re = UtilAPI.runComTip();
			if (re == 0) {// 确定
				// broMana_DelType doubles as the action code sent here: 10 removes every request
				// and 3 removes only the selected one, so both must stay distinct from the other
				// codes (0 invite, 1 agree, 2 leave).
				ReqActBrotherCtrl(reqIds[2][ItemList.getSelectIdx("broMana")], null,broMana_DelType);
				brotherStatus = 4;
				FriendManage.initBrotherMana(2);
			} else if (re == 1) {// 取消
				// Cancel returns to where the prompt came from: a single delete was raised from
				// the player detail view (status 8), so that view is rebuilt; delete-all was
				// raised from the management list.
				if (broMana_DelType == 3) {
					initKingInfo(kingType);
					brotherStatus = 8;
				}
				else {
					brotherStatus = 4;
					FriendManage.initBrotherMana(2);
				}
			}
		}
		else if (brotherStatus == 10) {// 查询玩家
			int r = getFindResult();
			if (r == 0) {
				int runFind = runFindKing();
				if (runFind == 0) {
					return 0;
				}
				else if (runFind == 1) {
					// An empty name only shows a tip; the player's own name is refused and resets
					// the tab.
					if (getFindKingName().equals("")) {
						int id = 1061;
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
								"di_\u63d0\u793a\u541b\u4e3b\u540d\u4e3a\u7a7a", null));
					} else if (getFindKingName().equals(Role.getName())) {
						int id = 1076;
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
								"di_\u63d0\u793a\u4e0d\u80fd\u62dc\u5df1", null));
						status = 0;
						initTabBrother();
					} else {
						FriendManage.isFromBrother = true;
						FriendManage.reqRoleInfo(-1,getFindKingName());
						int id = 2100;
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
								"di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
						FriendManage.setKingShowType(0);
					}
				}
			} else if (r == -1) {// 返回
				FriendManage.isFromBrother = false;
				FriendManage.clearFindResult();
			} else if (r == 1) {
				initBrother(11);
			}
		} else if (brotherStatus == 11) {
			int r = runKing();
			if (r == 0) {
				return 0;
			}
		} else if (brotherStatus == 12) {
			int r = UtilAPI.runComTip();
			if (r == 0) {
				return 0;
			}
		} else if (brotherStatus == 13) {
			return UIHandler.runIllu();
		}
		return -1;
	}

	public static int runFindKing() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		String text = BaseInput.getText("findKing");
		// Only a non-empty text that differs from the stored name replaces it, so an empty input
		// field never wipes a name already entered.
		if (!text.equals("") && !text.equals(fingKingName)) {
			fingKingName = text;
			UIHandler.isDrawAlph = true;
		}
		// 平台3上输入框常显
		if (BaseExt.getCurPatForm() == 3) {
			fingKingName = BaseInput.getText("findKing", fingKingName);
			BaseInput.showText(1, "findKing", SentenceExtraction.getSentenceByTitle(1068,
					"di_\u6807\u9898\u541b\u4e3b\u540d\u5b57", null), fingKingName, 0, 0, 16, 0, false);
		}
		// One key jumps to the query command (index 1) and the other to the last command; the
		// input state is cleared so the same press is not handled again.
		if (BaseInput.isSingleKeyPressed(131072)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("findKing", 1);
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("findKing", CommandList.getCmdNum("findKing") - 1);
			BaseInput.clearState();
		}
		if (CommandList.run("findKing", 3).endsWith("2")) {// 确定
			int op = CommandList.getSelectIdx("findKing");
			if (op == 0) {// 输入君主名
				if (BaseExt.getCurPatForm() != 3) {
					BaseInput.showText("findKing", SentenceExtraction.getSentenceByTitle(1068,
							"di_\u6807\u9898\u541b\u4e3b\u540d\u5b57", null), fingKingName, 0, 0, 16, 0, false);
				}
			} else if (op == 1) {// 查询
				return 1;
			} else if (op == 2) {// 返回
				CommandList.destroy("findKing", true);
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 when the king view is left; otherwise it passes on the result of runKingInfo,
	 * which is -1 in every other state.
	 */
	static int runKing() {
		int re = -1;
		if (getFindResult() == -1) {
			clearFindResult();
			return 0;
		}
		// A back result from the find query wins over any sub-state and clears that result first.
		if (kingStatus == 0) {// 君主信息
			re = runKingInfo();
		} else if (kingStatus == 1) {// 城池列表
			runKingCityList();
		} else if (kingStatus == 2) {// 城池
			if (CityManager.runCity() == 0) {
				kingStatus = 1;
			}
		} else if (kingStatus == 3) {// 封地列表
			int ra = FiefManager.runComListChoose();
			if (ra == 0) {// 返回
				kingStatus = 0;
				initKingInfo(kingType);
			} else if (ra == 1) { // 进入封地
				kingStatus = 4;
				// FiefManager.ItemListIDx indexes all the PlayerFief_ arrays, so they must be the
				// same length and filled for every listed fief.
				CityManager.initFief(PlayerFief_city[FiefManager.ItemListIDx],
						PlayerFief_scale[FiefManager.ItemListIDx], PlayerFief_x[FiefManager.ItemListIDx],
						PlayerFief_y[FiefManager.ItemListIDx], PlayerFief_country, kingFlag,
						PlayerFief_name[FiefManager.ItemListIDx], PlayerFief_king, kingLevel, kingNPC,
						PlayerFief_Id[FiefManager.ItemListIDx], PlayerFief_level[FiefManager.ItemListIDx], curKingStatus);
			}
		} else if (kingStatus == 4) {// 封地
			if (CityManager.runFief() == 0) {
				kingStatus = 3;
			}
		} else if (kingStatus == 11) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1083;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u6536\u5f92\u9080\u8bf7", null));
				reqActClanCtrl(kingID, kingName, 2);
				kingStatus = 0;
			}
		} else if (kingStatus == 5) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1084;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u7ed3\u62dc\u9080\u8bf7", null));
				ReqActBrotherCtrl(kingID, kingName, 0);
				kingStatus = 0;
			}
		} else if (kingStatus == 14) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1085;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u62dc\u5e08\u8bf7\u6c42", null));
				reqActClanCtrl(kingID, kingName, 0);
				kingStatus = 0;
			}
		} else if (kingStatus == 13) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			} else if (ra == 0) { // 确定
				int id = 1086;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u9080\u8bf7\u5165\u56fd", null));
				reqCountryMemberCtrl(kingID, kingName, 1);
				kingStatus = 0;
			}
		} else if (kingStatus == 7) {// 提示2
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			}
		} else if (kingStatus == 10) {// 邮件
			int re2 = runAllMail();
			if (re2 == 0) {
				kingStatus = 0;
				initKingInfo(kingType);
			} else if (re2 == 1) {
				// Whether the mail is sent or rejected as empty, the state returns to the king
				// info, so the empty-field tip is shown over that view.
				if (mailTitle.equals("")) {
					int id = 1065;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u6807\u4e3a\u7a7a", null));
				} else if (mailCont.equals("")) {
					int id = 1066;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u90ae\u5bb9\u4e3a\u7a7a", null));
				} else {
					MessageManage.reqSendMsg(0, mailOrient, mailTitle, mailCont);
				}
				kingStatus = 0;
				initKingInfo(kingType);
			}
		} else if (kingStatus == 9) {// 私聊
			int re2 = runKingPriChat();
			if (re2 == 0) {
				kingStatus = 0;
				initKingInfo(kingType);
			} else if (re2 == 1) {
				// The tip depends on the boolean result of Chat.sendMSG.
				if (Chat.sendMSG(Chat.getTypeIdx(8), -1L, chatCont,chatOrient)) {
					int id = 1087;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u53d1\u9001\u6210\u529f", null));
				} else {
					int id = 1088;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u53d1\u9001\u5931\u8d25", null));
				}
				kingStatus = 0;
				initKingInfo(kingType);
			}
		} else if (kingStatus == 15) {// 提示
			int ra = UtilAPI.runComTip();
			if (ra == 1) {// 取消
				kingStatus = 0;
			}
			else if (ra == 0) { // 确定
				int id = 1089;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(id,
						"di_\u8054\u7f51\u8e22\u51fa\u5e08\u95e8", null));
				reqActClanCtrl(kingID, kingName, 7);
				// Only this confirm leaves runKing with 0 once a request is sent; the other
				// prompts fall back to state 0 and stay.
				return 0;
			}
		}
		else if (kingStatus == 16) {// 商店
			// storeStatus -1 means the store never opened, so control goes straight back to the
			// info view.
			if (CountryManager.storeStatus == -1
					|| CountryManager.runStoreContri() == 0) {
				kingStatus = 0;
			}
		}
		else if (kingStatus == 17){
			if (MineAchieve.run()==0){
				// Leaving achievements from state 17 also removes the close button and draws a
				// fill over the full screen; state 18 only resets the state.
				valneRen.gameHD.UtilAPI.destroyCloseButton();
				kingStatus = 0;
				UIHandler.fillAlphaRect(0, 30, 0, 0, SCREEN_W, SCREEN_H);
			}
		}
		else if (kingStatus == 18){
			if (MineAchieve.run()==0){
				kingStatus = 0;
			}
		}
		return re;
	}

	public static int runArmyAct() {
		if (armyactStatus == 0) {
			return runArmyActList();
		} else if (armyactStatus == 2) {
			int r = runArmyActDetail();
			if(r == 0){
				armyactStatus = 0;
			}
		} else if (armyactStatus == 3) {
			int result = UtilAPI.runComTip();
			if(result == 1){
				armyactStatus = 0;
			}
		}
		return -1;
	}

	public static int runArmyActList() {
		int result = -1;
		int op = 0;
		int rk = UtilAPI.runButtonSelect();
		if (rk == 0) {
			if (armyAct_mainidx == 1) {
				op = CommandList.getSelectIdx("armyact");
				// Pressing key 1 while the first command is selected moves focus back to the list.
				if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
					if (op == 0) {
						armyAct_mainidx = 0;
						BaseInput.clearState();
					}
				}
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				armyAct_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("armyact", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				armyAct_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("armyact", CommandList.getCmdNum("armyact") - 1);
				BaseInput.clearState();
			}
			String r = CommandList.run("armyact", armyAct_mainidx == 1 ? 3 : 2);
			if (r.endsWith("2")) {// 确定
				rk = 2;
			} else if (r.endsWith("1")) {
				armyAct_mainidx = 1;
			}
			// Mode 3 goes to whichever widget holds focus (armyAct_mainidx 0 list, 1 commands) and
			// mode 2 to the other.
			int st = ItemList.runItemList("armyact", armyAct_mainidx != 0 ? 2 : 3);
			// An empty list cannot hold focus, so focus is forced onto the commands.
			if (ItemList.getItemNum("armyact") <= 0 && armyAct_mainidx == 0) {
				armyAct_mainidx = 1;
			} else if (st == ItemList.getItemNum("armyact") && armyAct_mainidx == 0) {
				armyAct_mainidx = 1;
				BaseInput.clearState();
			} else if (st <= -100) {// 超过list左右，指令
				armyAct_mainidx = 0;
			} else if (st >= 10000) {
				armyAct_mainidx = 0;
				rk = 2;
			}
		}
		if (rk == 2) {// 确定
			if (armyAct_mainidx == 0) {
				op = ItemList.getSelectIdx("armyact");
			} else if (armyAct_mainidx == 1) {
				op = CommandList.getSelectIdx("armyact");
				// Command 1 closes the screen and destroys both widgets; command 0 only shows a
				// tip.
				if (op == 1) {
					CommandList.destroy("armyact", true);
					ItemList.destroy("armyact");
					result = 0;
					return result;
				} else if (op == 0) {
					int id = 284;
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(id,
							"di_\u63d0\u793a\u6218\u672a\u5f00\u653e", null));
				}
			}
		}
		return result;
	}

	public static int runArmyActDetail() {
		return -1;
	}

	/**
	 * Returns 0 to close, 1 for delete-all, 2 to view the selected request, -1 to stay.
	 */
	public static int runBrotherMana() {
		if(UIHandler.runNewSUIReturn() == 0){
			return 0;
		}
		int op = 0;
		int rk = UtilAPI.runButtonSelect();
		if (rk == 0) {
			if (broMana_mainidx == 1) {
				op = CommandList.getSelectIdx("broMana");
				if (BaseInput.isSingleKeyPressed(1)) {
					if (op == 0) {
						broMana_mainidx = 0;
						BaseInput.clearState();
					}
				}
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				broMana_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("broMana", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				broMana_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("broMana", CommandList.getCmdNum("broMana") - 1);
				BaseInput.clearState();
			}
			String r = CommandList.run("broMana", broMana_mainidx == 1 ? 3 : 2);
			if (r.endsWith("2")) {// 确定
				rk = 2;
			} else if (r.endsWith("1")) {
				broMana_mainidx = 1;
			}
			// Same focus rules as the army list: mode 3 for the focused widget, an empty list
			// pushes focus to the commands.
			int st = ItemList.runItemList("broMana", broMana_mainidx != 0 ? 2 : 3);
			if (ItemList.getItemNum("broMana") <= 0 && broMana_mainidx == 0) {
				broMana_mainidx = 1;
			} else if (st == ItemList.getItemNum("broMana") && broMana_mainidx == 0) {
				broMana_mainidx = 1;
				BaseInput.clearState();
			} else if (st <= -100) {// 超过list左右，指令
				broMana_mainidx = 0;
			} else if (st >= 10000) {
				broMana_mainidx = 0;
				rk = 2;
			}
		}
		// The hourglass stays up while a request is pending.
		if(isReqBroApply){
			UtilAPI.showHourGlass();
		}
		if (rk == 2) {// 确定
			if (broMana_mainidx == 0) {// 查看
				return 2;
			} else if (broMana_mainidx == 1) {
				op = CommandList.getSelectIdx("broMana");
				if (op == 1) {
					CommandList.destroy("broMana", true);
					ItemList.destroy("broMana");
					return 0;
				} else if (op == 0) {// 删除全部
					return 1;
				}
			}
		}
		return -1;
	}
}
