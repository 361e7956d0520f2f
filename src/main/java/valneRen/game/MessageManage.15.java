package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class MessageManage {
	static String courseOfCombat[];// 战斗记录
	public static String CombatProcessCont = null;
	static int courseOfCombat_curPage;// 战斗记录索引
	static int courseOfCombat_pageMax;// 战斗记录总页数

	public static byte battleinfo_mainidx;
	public static byte battleinfo_labelidx = 0;
	public static byte battlePro_mainidx;
	static String BattleResult = "";
	static byte battlelose_mainidx;
	static byte battlelose_labelidx = 0;

	static short[] contentTabPos;
	static int Lable_Sel_Idx, Main_Sel_idx, notice_sel_idx;
	static short[] returnButtonPos;
	static short[] Service_Conn_Pos;
	static short[] Service_Auto_Pos;
	static byte statusBattle = 0;
	public static byte checkType = 0;

	static long chooseMesId = 0;

	static long BattleMesId = 0;// 当前界面对应的战报
	static short BattleRecordType;

	static byte mainMenuIdx = 0;

	/**
	 * Returns -1 to stay on this screen and 0 to leave. When runNewSUIReturn() gives 0, input is
	 * not handled at all.
	 */
	static int runBattleInfo() {
		int nextState = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			boolean isEscToReturn = false;
			int press_cot = UtilAPI.runButtonSelect();
			if (press_cot == 0) {
				// The tab index is saved before LablePanel.run so that a tab change can be
				// detected. A newly entered tab is only initialised this frame and runs from the
				// next one.
				byte lablIdx = battleinfo_labelidx;
				LablePanel.run("battle", 3);
				battleinfo_labelidx = (byte) LablePanel
						.getSelectIdx("battle");

				// With the buttons focused on the first one, key code 1 hands focus back to the
				// tab content.
				if (battleinfo_mainidx == 1
						&& CommandList
								.getSelectIdx("battle") == 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						battleinfo_mainidx = 0;
						BaseInput.clearState();
					}
				}
				// Key 262144 jumps to the last command button and ends the frame early, skipping
				// the tab and button handling below.
				if (BaseInput.isSingleKeyPressed(262144)) {
					battleinfo_mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("battle",
							CommandList.getCmdNum("battle") - 1);
					BaseInput.clearState();
					return -1;
				}
				// 面板切换
				String select = CommandList
						.run("battle",
								battleinfo_mainidx == 1 ? 3 : 2);
				if (select.endsWith("2")) {
					BaseInput.clearState();
					isEscToReturn = true;
				} else if (select.endsWith("1")) {
					battleinfo_mainidx = 1;
					return -1;
				}
				if (battleinfo_labelidx == lablIdx) {
					int menuIdx = -1;
					if (battleinfo_labelidx == 0) {
						menuIdx = runBattleTabDetail();
					} else if (battleinfo_labelidx == 1) {
						InfoPanel.run("ZHANGLIPIN", 3);
						battleinfo_mainidx = 1;
					} else if (battleinfo_labelidx == 2) {
						menuIdx = runBattleTabGeneral();
					}
					if (menuIdx >= 0) {
						battleinfo_mainidx = (byte) menuIdx;
					}
				} else {
					if (battleinfo_labelidx == 0) {
						initBattleTabDetail();
					} else if (battleinfo_labelidx == 2) {
						initBattleTabGeneral();
					}
				}
			}

			if (press_cot == 2 || isEscToReturn) {
				if (battleinfo_mainidx == 1) {
					byte button = CommandList
							.getSelectIdx("battle");
					if (button == 0) {
						if (BattleRecordType == 5) { // 得到攻打结果
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1717,
											"di_提示攻打结果", null));
						} else if (BattleRecordType == 11) {
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1718,
											"di_提示上轮结果", null));
						} else {
							// A result is requested only when none is cached as null.
							if (BattleResult == null) {
								reqFightResult(chooseMesId);
							}
							initBattleDetail();
							statusBattle = 2;
						}
					} else if (button == 1) {
						initBattleProcess(0);
						statusBattle = 1;
						// Old records are dropped before page 1 is requested, so stale pages are
						// never shown.
						courseOfCombat = null;
						reqCheckCourseOfCombat(chooseMesId, 1);
					} else if (button == 2) {
						// The delete uses BattleMesId rather than chooseMesId. While
						// GetIsReqArenaMsg() is true, nothing is sent and the screen stays open.
						if (!GetIsReqArenaMsg()) {
							reqCtrlMsg(0, -1, BattleMesId);
							UtilAPI.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1686,
											"di_联网删某邮件", null));
							return nextState;
						} else {
							return -1;
						}
					} else if (button == 3) {
						return nextState;
					}
				} else if (battleinfo_mainidx == 0) {
					if (battleinfo_labelidx == 0) {
						choosedBattleTabDetail();
					}
				}
			}
			// Every path that reaches this point keeps the screen open.
			nextState = -1;
		}
		return nextState;
	}

	static int runBattleLose() {
		int nextState = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			boolean isEscToReturn = false;
			int press_cot = UtilAPI.runButtonSelect();
			if (press_cot == 0) {
				byte lablIdx = battlelose_labelidx;
				LablePanel.run("enemylose", 3);
				battlelose_labelidx = (byte) LablePanel
						.getSelectIdx("enemylose");

				if (battlelose_mainidx == 1
						&& CommandList
								.getSelectIdx("enemylose") == 0) {
					// Unlike runBattleInfo, a held key also returns focus to the content.
					if (BaseInput.isSingleKeyPressed(1)
							|| BaseInput.isSteadyKeyPressed(1)) {
						battlelose_mainidx = 0;
						BaseInput.clearState();
					}
				}
				if (BaseInput.isSingleKeyPressed(262144)) {
					battlelose_mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("enemylose",
							CommandList.getCmdNum("enemylose") - 1);
					BaseInput.clearState();
					return -1;
				}
				String select = CommandList
						.run("enemylose",
								battlelose_mainidx == 1 ? 3 : 2);
				if (select.endsWith("2")) {
					BaseInput.clearState();
					isEscToReturn = true;
				} else if (select.endsWith("1")) {
					battlelose_mainidx = 1;
					return -1;
				}
				if (battlelose_labelidx == lablIdx) {
					int menuIdx = -1;
					if (battlelose_labelidx == 0) {
						menuIdx = runBattleLoseTabGeneral();
					} else if (battlelose_labelidx == 1) {
						menuIdx = runBattleLoseTabSoldier();
					}
					if (menuIdx >= 0) {
						battlelose_mainidx = (byte) menuIdx;
					}
				} else {
					if (battlelose_labelidx == 0) {
						initBattleLoseTabGeneral();
					} else if (battlelose_labelidx == 1) {
						initBattleLoseTabSoldier();
					}
				}
			}

			// Leaves only when the buttons have focus. A confirm inside the tab content keeps the
			// screen open.
			if (press_cot == 2 || isEscToReturn) {
				if (battlelose_mainidx == 1) {
					return nextState;
				}
			}
			nextState = -1;
		}
		return nextState;
	}

	public static int runBattleLoseTabGeneral() {
		// Returns 1 for button focus, 0 for list focus and -1 for no change. The caller copies any
		// value of 0 or more into battlelose_mainidx.
		int nextState = 1;
		int panel_cot = 0, press_cot = 0;
		panel_cot = ItemList
				.runItemList("battleloseGene",
						battlelose_mainidx == 0 ? 3 : 2);
		press_cot = panel_cot;
		// An empty list cannot hold focus, so focus goes straight to the buttons (return 1).
		if (ItemList.getItemNum("battleloseGene") <= 0
				&& battlelose_mainidx == 0) {
			return nextState;
		}
		// A result equal to the item count means moving past the last item, which hands focus to
		// the buttons. Both -100 and below and 10000 and up return focus to the list.
		if (press_cot == ItemList.getItemNum("battleloseGene")
				&& battlelose_mainidx == 0) {
			battlelose_mainidx = 1;
			BaseInput.clearState();
			return nextState;
		} else if (press_cot <= -100) {
			battlelose_mainidx = 0;
			BaseInput.clearState();
			return 0;
		} else if (press_cot >= 10000) {
			battlelose_mainidx = 0;
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	public static int runBattleLoseTabSoldier() {
		int panel_cot = InfoPanel.run("battle",
				battlelose_mainidx == 0 ? 3 : 2);
		// 面板已到底部或已退出时回到按钮
		if (panel_cot == 2
				|| (InfoPanel.getPosInfo("battle")[3] >= InfoPanel
						.getPosInfo("battle")[7] && battlelose_mainidx == 0)) {
			BaseInput.clearState();
			return 1;
		}
		return -1;
	}

	public static int runBattleProcess() {
		int nextState = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			int panel_cot = InfoPanel.run("battle",
					battlePro_mainidx == 0 ? 3 : 2);
			if (panel_cot == 2) {
				BaseInput.clearState();
			}
			// && binds tighter than ||, so panel_cot == 2 alone moves focus to the buttons; the
			// bottom-of-panel test only applies while the panel has focus.
			if (panel_cot == 2
					|| InfoPanel.getPosInfo("battle")[3] >= InfoPanel
							.getPosInfo("battle")[7] && battlePro_mainidx == 0) {
				battlePro_mainidx = 1;
			}
			// Key 131072 focuses the first button and 262144 the last.
			if (BaseInput.isSingleKeyPressed(131072)) {
				battlePro_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("process", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				battlePro_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("process",
						CommandList.getCmdNum("process") - 1);
				BaseInput.clearState();
			}
			if (battlePro_mainidx == 1
					&& CommandList.getSelectIdx("process") == 0) {
				if (BaseInput.isSingleKeyPressed(1)
						|| BaseInput.isSteadyKeyPressed(1)) {
					battlePro_mainidx = 0;
					BaseInput.clearState();
				}
			}
			String select = CommandList.run("process",
					battlePro_mainidx == 1 ? 3 : 2);
			if (select.endsWith("2")) {
				byte button = CommandList.getSelectIdx("process");
				if (button == 0) {
					ArmyActionManage.enterFight(chooseMesId, 4);
				} else if (button == 1) {
					// 上一页
					if (courseOfCombat_curPage > 1) {
						courseOfCombat_curPage--;
						setBattleProcessPanel(courseOfCombat_curPage);
						// setBattleProcessPanel fills CombatProcessCont first. Content starting
						// with the sentence 133 text means the page is not loaded yet, so only
						// then is it requested. checkType 0 uses this class and 1 uses
						// BattleField.
						if (CombatProcessCont.startsWith(SentenceExtraction
								.getSentenceByTitle(133, "di_内容获取", null))) {
							if (checkType == 0) {
								reqCheckCourseOfCombat(chooseMesId,
										courseOfCombat_curPage);
							} else if (checkType == 1) {
								BattleField.reqCheckCourseOfCombat(
										chooseMesId, courseOfCombat_curPage);
							}
						}
					}
				} else if (button == 2) {
					BaseInput.showText("compage", SentenceExtraction
							.getSentenceByTitle(115, "di_标题输入页码", null),
							"" + courseOfCombat_curPage, 0, 1, 5, 1, false);
				} else if (button == 3) {
					// 下一页
					if (courseOfCombat_curPage < courseOfCombat_pageMax) {
						courseOfCombat_curPage++;
						setBattleProcessPanel(courseOfCombat_curPage);
						if (CombatProcessCont.startsWith(SentenceExtraction
								.getSentenceByTitle(133, "di_内容获取", null))) {
							if (checkType == 0) {
								reqCheckCourseOfCombat(chooseMesId,
										courseOfCombat_curPage);
							} else if (checkType == 1) {
								BattleField.reqCheckCourseOfCombat(
										chooseMesId, courseOfCombat_curPage);
							}
						}
					}
				} else if (button == 4) {
					// Both UI objects are destroyed before leaving so that a later entry builds
					// them afresh.
					CommandList.destroy("process", true);
					InfoPanel.destroy("battle");
					return nextState;
				}
			} else if (select.endsWith("1")) {
				battlePro_mainidx = 1;
			}
			// 跳转到输入的页码
			String text = BaseInput.getText("compage");
			// Jumps only for a numeric page that differs from the current one, so the prefilled
			// current page is ignored. Out-of-range text stays in the field because clearText runs
			// only after a valid jump.
			if (!text.equals("") && BaseUtil.isDigital(text)
					&& courseOfCombat_curPage != 0
					&& !text.equals("" + courseOfCombat_curPage)
					&& CombatProcessCont != null) {
				int page = BaseUtil.intValue(text);
				if (page >= 1 && page <= courseOfCombat_pageMax) {
					// Unlike the previous and next buttons, a typed page is always requested, not
					// only when the panel shows the placeholder.
					courseOfCombat_curPage = page;
					if (checkType == 0) {
						reqCheckCourseOfCombat(chooseMesId,
								courseOfCombat_curPage);
					} else if (checkType == 1) {
						BattleField.reqCheckCourseOfCombat(chooseMesId,
								courseOfCombat_curPage);
					}
					setBattleProcessPanel(courseOfCombat_curPage);
					BaseInput.clearText("compage");
				}
			}
			// Shows the hourglass while the page content is still null.
			if (CombatProcessCont == null) {
				UtilAPI.showHourGlass();
			}
			nextState = -1;
		}
		return nextState;
	}

	public static int runBattleTabDetail() {
		// Key 2 on the last command moves focus to the buttons instead of wrapping inside the
		// list.
		if (CommandList.getSelectIdx("battledetail") == CommandList
				.getCmdNum("battledetail") - 1
				&& BaseInput.isSingleKeyPressed(2)
				&& battleinfo_mainidx == 0) {
			BaseInput.clearState();
			return 1;
		}
		String select = CommandList.run("battledetail",
				battleinfo_mainidx == 0 ? 3 : 2);
		if (select.endsWith("2")) {
			choosedBattleTabDetail();
			BaseInput.clearState();
			return 0;
		}
		return select.endsWith("1") ? 0 : -1;
	}

	public static int runBattleTabGeneral() {
		int nextState = 1;
		int panel_cot = 0, press_cot = 0;
		panel_cot = ItemList
				.runItemList("battleGene",
						battleinfo_mainidx == 0 ? 3 : 2);
		press_cot = panel_cot;
		if (ItemList.getItemNum("battleGene") <= 0
				&& battleinfo_mainidx == 0) {
			return nextState;
		}
		if (press_cot == ItemList.getItemNum("battleGene")
				&& battleinfo_mainidx == 0) {
			battleinfo_mainidx = 1;
			BaseInput.clearState();
			return nextState;
		} else if (press_cot <= -100) {
			battleinfo_mainidx = 0;
			BaseInput.clearState();
			return 0;
		} else if (press_cot >= 10000) {
			battleinfo_mainidx = 0;
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	static int runCS() {
		int nextState = 1;
		int LabePanel_lable_sel_idx_old = Lable_Sel_Idx;
		// 选中页签
		if (BaseInput.isPointerAction(1,
				Service_Conn_Pos[0], Service_Conn_Pos[1],
				Service_Conn_Pos[2], Service_Conn_Pos[3])) {
			Lable_Sel_Idx = 0;
			UtilAPI.initButtonSelect(Service_Conn_Pos[0],
					Service_Conn_Pos[1], Service_Conn_Pos[2],
					Service_Conn_Pos[3]);
		} else if (BaseInput.isPointerAction(1,
				Service_Auto_Pos[0], Service_Auto_Pos[1],
				Service_Auto_Pos[2], Service_Auto_Pos[3])) {
			Lable_Sel_Idx = 1;
			UtilAPI.initButtonSelect(Service_Auto_Pos[0],
					Service_Auto_Pos[1], Service_Auto_Pos[2],
					Service_Auto_Pos[3]);
		}
		if (BaseInput.isSingleKeyPressed(8)) {
			if (Lable_Sel_Idx == 0) {
				Lable_Sel_Idx++;
			}
		} else if (BaseInput.isSingleKeyPressed(4)) {
			// Moving left from the first tab hands selection back to the "menu" label at index 3
			// and returns 1.
			if (Lable_Sel_Idx == 0) {
				LablePanel.setSelectIdx("menu", 3);
				BaseInput.clearState();
				return nextState;
			} else {
				Lable_Sel_Idx--;
			}
		}

		// 页签切换
		if (BaseInput.isSingleKeyPressed(1)) {
			mainMenuIdx = 0;
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(2)) {
			mainMenuIdx = 1;
			BaseInput.clearState();
			return -1;
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			chooseCS();
		}
		// A changed tab is initialised instead of run, as in runBattleInfo. An index of -1 skips
		// both.
		if (LabePanel_lable_sel_idx_old != Lable_Sel_Idx
				&& Lable_Sel_Idx != -1) {
			if (Lable_Sel_Idx == 0) {
				initCS_conns();
			} else if (Lable_Sel_Idx == 1) {
				initCS_autos();
			}
		} else {
			if (Lable_Sel_Idx == 0) {
				runCS_conns();
			} else if (Lable_Sel_Idx == 1) {
				runCS_autos();
			}
		}
		return -1;
	}

	static int runCS_autos() {
		int begin_x = contentTabPos[0];
		int begin_y = contentTabPos[1];
		int begin = 0;
		int button_x = 0, clip_h = 0;
		int arrow_w = BaseRes.getResWidth(10123, 0);
		int pic_w = 0;
		int pic_h = 0;
		clip_h = UtilAPI.getButtonHeight(12);
		pic_w = BaseRes.getResWidth(10106, 0);
		pic_h = BaseRes.getResHeight(10106, 0);
		int arrow_h = BaseRes.getResHeight(10123, 0);
		// Five pictures share the content width plus 10 with six equal gaps. For example, width
		// 470 and pic_w 80 give (480 - 400) / 6 = 13 px per gap.
		int pic_space = ((contentTabPos[2] + 10) - 5 * pic_w) / 6;
		int gap = BasePaint.getFontHeight();
		int gap_Max = pic_h - arrow_h;
		if (BaseInput.isPointerAction(1,
				returnButtonPos[0], returnButtonPos[1], returnButtonPos[2],
				returnButtonPos[3])) {
			Main_Sel_idx = 0;
			UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1],
					returnButtonPos[2], returnButtonPos[3]);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space + (pic_w - arrow_w) / 2, begin_y + clip_h
						+ 5 + gap + (pic_h - arrow_h) / 2, arrow_w, arrow_h)) {
			Main_Sel_idx = 1;
			begin = begin_x + pic_space;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 2 + pic_w + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 2;
			begin = begin_x + pic_space * 2 + pic_w;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 3 + pic_w * 2 + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 3;
			begin = begin_x + pic_space * 3 + pic_w * 2;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 4 + pic_w * 3 + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 4;
			begin = begin_x + pic_space * 4 + pic_w * 3;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 5 + pic_w * 4 + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 5;
			begin = begin_x + pic_space * 5 + pic_w * 4;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		}
		// This is the valneRen.gameHD.comUI ItemList, not the imported one. Results of 10000
		// and up select notice press_cot - 10000, with 6 as the notice-list focus index.
		int press_cot = valneRen.gameHD.comUI.ItemList.runItemList("Game_annoice");
		if (press_cot >= 10000) {
			Main_Sel_idx = 6;
			notice_sel_idx = press_cot - 10000;
			BaseInput.clearState();
			UtilAPI.initButtonSelect();
		}
		return -1;
	}
}
