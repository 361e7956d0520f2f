package valneRen.gameHD;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;

/**
 * Manager page for one general: the attribute tab (stats, potential-point allocation and
 * per-status command lists), the shared centred background frame and the equipment-change pop-up.
 * All state is static, so there is one page at a time.
 */
public class GeneralManager_M {
	// 页面状态
	private static int state = 0;

	// 使用状态
	private static int managerState;

	private static int managerSortIndex;

	private static int managerDataIndex;

	// 属性页
	private static int ATB_UI_POS_X;
	private static int ATB_UI_POS_Y;
	private static int ATB_UI_WIDTH;
	private static int ATB_UI_HEIGHT;

	private static int ATB_CONTENT_X;
	private static int ATB_CONTENT_Y;
	private static int ATB_LINE_SPACE;

	private static int ATB_BOX_X;
	private static int ATB_BOX_Y;
	private static int ATB_BOX_WIDTH;
	private static int ATB_BOX_HEIGHT;

	private static int confireAll[];

	private static int ATB_SELF_CMD_LIST_INDEX;
	private static int ATB_SELF_CMD_LIST_STATE;

	private static int ATB_ADD_POINT_CMD_LIST_INDEX;
	private static int ATB_ADD_POINT_CMD_LIST_STATE;

	/**
	 * Slots 0 to 2 hold points pending for the three allocatable stats and slot 3 holds the points
	 * still unassigned. ATB_run keeps the four slots summing to ATB_freePoints; for example, 5
	 * free points with 2 put on the first stat gives {2, 0, 0, 3}.
	 */
	private static int ATB_addPoints[];
	private static int ATB_freePoints;
	private static int ATB_lastManagerIndex;
	// 字体
	final private static int ATB_FONT_SIZE = UIHandler.comFontSize;

	// 是否显示加点动画
	private static boolean CM_isShowLevelUpEffect;

	// 基类UI常量
	// 基类UI位置
	private static int BG_UI_POS_X, BG_UI_POS_Y, BG_UI_WIDTH, BG_UI_HEIGHT;
	// 主基类中用于绘制UI内容所在的区域
	private static int BG_CONTENT_POS_X, BG_CONTENT_POS_Y, BG_CONTENT_WIDTH,
			BG_CONTENT_HEIGHT;

	// 武将属性页绘制
	private static void ATB_paint() {
		int index = managerDataIndex;

		drawLabelPanelBox(ATB_UI_POS_X, ATB_UI_POS_Y, ATB_UI_WIDTH,
				ATB_UI_HEIGHT);

		// A negative sort index means no general is selected; in that case only the empty panel is
		// drawn.
		if (managerSortIndex >= 0) {

			// 绘制命令列表以及按钮
			if (managerState == 3) {// 当该武将为俘虏时
				CommandList.draw("GENERAL_MANAGER_M_ATB_CAPTIVED_CMD_LIST");
			} else {// 是否解雇
				String cmdListName;
				if (General.getStatus(0, index) == 9) {
					CommandList.draw("GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST");
					// 绘制剩余解雇时间
					String fireCmdName = "GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST"
							+ "_INDEX_3";
					CommandList.getGroupCmdPosX(
							"GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST", fireCmdName);
					CommandList.getGroupCmdPosY(
							"GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST", fireCmdName);
					BaseRes.getResWidth(9001, 0);
					// 绘制剩余时间
					long time = General.getSackRemainTime(0, index) / 1000;
					String tm = "";
					if (time > 0) {
						tm += valneRen.game.UtilAPI.secondToClockType(time);
					}
					BasePaint.setColor(0x7EF8C3);
					BasePaint.drawString(tm, confireAll[0], confireAll[1], 0);
					cmdListName = "GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST";
				} else {
					cmdListName = "GENERAL_MANAGER_M_ATB_SELF_CMD_LIST";
					CommandList.draw(cmdListName);
				}
				String cmdName = cmdListName + "_INDEX_0";
				int groupCmdX = CommandList.getGroupCmdPosX(cmdListName,
						cmdName);
				int groupCmdY = CommandList.getGroupCmdPosY(cmdListName,
						cmdName);
				BaseRes.drawPng(
						ATB_SELF_CMD_LIST_INDEX == 0
								&& ATB_SELF_CMD_LIST_STATE > 0 ? 8233
								: 8231, groupCmdX, groupCmdY, 0);

				if (General.getStatus(0, index) == 9) {
					// 等待解雇时的加点按钮
					if (ATB_freePoints > 0) {
						int resId[] = { 8233, 8234, 8236 };
						int defid[] = { 8231, 8232, 8235 };
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < 3; j++) {
								String listCmdItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST_INDEX_"
										+ (i * 3 + j);
								int groupItemCmdX = CommandList
										.getGroupCmdPosX(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
												listCmdItemName);
								int groupItemCmdY = CommandList
										.getGroupCmdPosY(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
												listCmdItemName);

								BaseRes
										.drawPng(
												ATB_ADD_POINT_CMD_LIST_INDEX == i
														* 3
														+ j
														&& ATB_ADD_POINT_CMD_LIST_STATE > 0 ? resId[j]
														: defid[j],
												groupItemCmdX, groupItemCmdY, 0);
							}
						}
						// 加点命令列表及确认按钮图标
						CommandList
								.draw("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST");
						String commandItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST"
								+ "_INDEX_9";
						int groupItemCmdX = CommandList.getGroupCmdPosX(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
								commandItemName);
						int groupItemCmdY = CommandList.getGroupCmdPosY(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
								commandItemName);
						BaseRes
								.drawPng(
										9194,
										groupItemCmdX
												- (4 + BaseRes.getResWidth(
														9194, 0)),
										groupItemCmdY
												+ (UtilAPI
														.getButtonHeight(2) - BaseRes
														.getResWidth(9194, 0))
												/ 2, 0);
					}
				} else {
					if (ATB_freePoints > 0) {
						int resId[] = { 8233, 8234, 8236 };
						int defid[] = { 8231, 8232, 8235 };
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < 3; j++) {
								String listCmdItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST_INDEX_"
										+ (i * 3 + j);
								int groupItemCmdX = CommandList
										.getGroupCmdPosX(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
												listCmdItemName);
								int groupItemCmdY = CommandList
										.getGroupCmdPosY(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
												listCmdItemName);

								BaseRes
										.drawPng(
												ATB_ADD_POINT_CMD_LIST_INDEX == i
														* 3
														+ j
														&& ATB_ADD_POINT_CMD_LIST_STATE > 0 ? resId[j]
														: defid[j],
												groupItemCmdX, groupItemCmdY, 0);
							}
						}
						// 加点命令列表及确认按钮图标
						CommandList.draw("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST");
						String commandItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST"
								+ "_INDEX_9";
						int groupItemCmdX = CommandList.getGroupCmdPosX(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
								commandItemName);
						int groupItemCmdY = CommandList.getGroupCmdPosY(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
								commandItemName);
						BaseRes
								.drawPng(
										9194,
										groupItemCmdX
												- (4 + BaseRes.getResWidth(
														9194, 0)),
										groupItemCmdY
												+ (UtilAPI
														.getButtonHeight(2) - BaseRes
														.getResWidth(9194, 0))
												/ 2, 0);
					}
				}
			}

			int resICons[] = { 9192, 9205, 9196, 9207, 9195, 9203, 9193, 9199,
					9204 };
			int pointX = ATB_CONTENT_X;
			int pointY = ATB_CONTENT_Y;
			for (int i = 0; i < resICons.length; i++) {
				// Eight icons are stacked in the first column. The ninth starts a second column
				// back at the top row, to the right of the boxes.
				if (i == resICons.length - 1) {
					pointX = ATB_BOX_X + ATB_BOX_WIDTH + 4;
					pointY = ATB_CONTENT_Y;
				}
				BaseRes.drawPng(resICons[i], pointX, pointY, 0);
				pointY += ATB_LINE_SPACE;
			}

			// 画框
			pointX = ATB_BOX_X;
			pointY = ATB_BOX_Y;

			for (int i = 0; i < resICons.length; i++) {
				if (i == resICons.length - 1) {
					pointX = ATB_BOX_X
							+ ATB_BOX_WIDTH
							+ BaseRes.getResWidth(resICons[resICons.length - 1],
									0) + 4;
					pointY = ATB_BOX_Y;
				}
				UtilAPI.drawBox(2, pointX, pointY, ATB_BOX_WIDTH,
						ATB_BOX_HEIGHT);
				pointY += ATB_LINE_SPACE;
			}

			int numbers[] = new int[9];
			numbers[0] = General.getGrowing(0, index);// 成长
			numbers[1] = General.getForce(0, index);// 武力
			numbers[2] = General.getAttPlus(0, index);// 攻击
			numbers[3] = General.getMind(0, index);// 智力
			numbers[4] = General.getDefPlus(0, index);// 防御
			numbers[5] = General.getLeadership(0, index);
			numbers[6] = General.getArmyMax(0, index);
			// This row shows the points still unassigned, not the general's stored total.
			numbers[7] = ATB_addPoints[3];// 可用加点
			// 逃跑能力
			numbers[8] = General.getEscapeAbility(0, index);

			pointX = ATB_BOX_X + 2;
			pointY = ATB_BOX_Y;

			int h = UtilAPI.getNumH(5);
			BasePaint.setFont(0, ATB_FONT_SIZE);
			// Numbers are centred vertically in their boxes. fontOffsetY then corrects for the
			// difference between the digit height and the font height.
			pointY += (ATB_BOX_HEIGHT - h) / 2;
			// 数字与字体高度差的居中偏移
			int fontOffsetY = (UtilAPI.getNumH(5) - BasePaint
					.getFontHeight()) / 2;

			for (int i = 0; i < numbers.length; i++) {
				if (i == numbers.length - 1) {
					pointX = ATB_BOX_X
							+ ATB_BOX_WIDTH
							+ 4
							+ BaseRes.getResWidth(resICons[0], 0) + 2;
					pointY = ATB_BOX_Y + ((ATB_BOX_HEIGHT - h) / 2);
				}
				if (i == 0) {
					BasePaint.setColor(0x00FFFF);
				} else {
					BasePaint.setColor(0xFFFF00);
				}
				int totalWidth = UtilAPI.drawNumStr("" + numbers[i], -1, pointX,
						pointY + fontOffsetY, true);

				// Rows 1, 3 and 5 show their pending points as "+n". Integer division maps them to
				// allocation slots 0, 1 and 2.
				if (i == 1 || i == 3 || i == 5) {
					if (ATB_addPoints[i / 2] > 0) {
						BasePaint.setColor(0x00FF00);
						UtilAPI.drawNumStr("+" + ATB_addPoints[i / 2], -1,
								pointX + totalWidth, pointY + fontOffsetY, true);
					}
				}
				pointY += ATB_LINE_SPACE;
			}
			// 统率道具剩余时间
			if (General.getLeadershipUseItem(index) != (-1)) {
				long time = General.getLeadershipStateTime(index);
				if (time > 0) {
					int width1 = BaseRes.getResWidth(8231, 0);// 未使用命令按钮长度
					String sTime = UtilAPI.secondToClockType(time / 1000);
					int dw = width1 + 4;
					pointX = ATB_BOX_X
							+ ATB_BOX_WIDTH
							+ 4
							+ dw;
					// The remaining-time text goes on the seventh row, to the right of the box,
					// past one command-button width plus a 4 px gap.
					pointY = ATB_BOX_Y
							+ ATB_LINE_SPACE
							* 6
							+ (ATB_BOX_HEIGHT - BasePaint.getFontHeight()) / 2;

					BasePaint.setColor(0x7EF8C3);
					BasePaint.drawString(sTime, pointX, pointY, 0);
				}
			}
			BasePaint.resetDefaultFont();

			// 如果有加点的时候，显示效果
			if (CM_isShowLevelUpEffect && managerState != 3
					&& ATB_freePoints > 0) {
				// Positioning and starting the effect happen only when newSprite does not return
				// 2. Drawing and stepping it happen every frame.
				if (BaseRes.newSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT",
						8822, 0, 0) != 2) {
					BaseRes.moveSprite(
							"GENERAL_MANAGER_MFREE_POINTS_EFFECT",
							ATB_BOX_X + ATB_BOX_WIDTH / 2 - 5,
							ATB_BOX_Y + ATB_LINE_SPACE * 7 + ATB_LINE_SPACE
									/ 2 - 5);
					BaseRes.playSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT",
							0, -1);
				}
				BaseRes.drawSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT", 0);
				BaseRes.runSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT");
			}
		}
	}

	// 武将属性页事件处理
	private static void ATB_run() {
		if (managerSortIndex != -1) {

			// The pending allocation is discarded and rebuilt whenever another general is selected
			// or the potential-point count changes, so a stale split is never carried over to a
			// different general or a new total.
			if (managerSortIndex != ATB_lastManagerIndex) {
				ATB_addPoints = null;
				ATB_addPoints = new int[4];
				ATB_freePoints = General.getPotentialPoint(0, managerDataIndex);
				ATB_addPoints[3] = ATB_freePoints;
				ATB_lastManagerIndex = managerSortIndex;
			} else {
				int pt = General.getPotentialPoint(0, managerDataIndex);
				if (pt != ATB_freePoints) {
					ATB_addPoints = null;
					ATB_addPoints = new int[4];
					ATB_freePoints = pt;
					ATB_addPoints[3] = ATB_freePoints;
					ATB_lastManagerIndex = managerSortIndex;
				}
			}

			// 无提示框时处理命令
			if (!UtilAPI.isHaveTip()
					&& !valneRen.game.UtilAPI.isHaveTip()) {
				if (managerState == 3) {// 当该武将为俘虏时
					int rCmd = CommandList
							.run("GENERAL_MANAGER_M_ATB_CAPTIVED_CMD_LIST");
					if (rCmd >= 0) {
						if (General.getStatus(0, managerDataIndex) == 9) {
							valneRen.game.UtilAPI
									.initComTip(SentenceExtraction
											.getSentenceByTitle(2441,
													"di_提示等待解雇", null));
							return;
						} else {
							// The page state changes only if the tab state was actually entered.
							// Otherwise the page stays where it is.
							GeneralManage.hd_setInCmdNmChoosedTabState(10,
									managerDataIndex);
							if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
								state = 10;

								return;
							}
						}
					}
				} else {
					// 分配潜力点
					if (ATB_freePoints > 0) {
						// The hover index and state are cleared every frame, so a button is
						// highlighted only while the list reports it selected in this same frame.
						ATB_ADD_POINT_CMD_LIST_INDEX = -1;
						ATB_ADD_POINT_CMD_LIST_STATE = 0;
						// Status 9 marks a general waiting to be fired. Its lists still run, but
						// any button press only shows the waiting tip and changes no points.
						if (General.getStatus(0, managerDataIndex) == 9) {// 等待解雇状态
							int rCmd = CommandList
									.run("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST");
							if (rCmd >= 0) {
								// 等待解雇时只提示
								valneRen.game.UtilAPI
										.initComTip(SentenceExtraction
												.getSentenceByTitle(2441,
														"di_提示等待解雇", null));
								return;
							} else if (stringCmp(CommandList.getSelectCmdListName(),
									"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST")) {
								ATB_ADD_POINT_CMD_LIST_INDEX = CommandList
										.getSelectIdx();
								ATB_ADD_POINT_CMD_LIST_STATE = CommandList
										.getSelectState();
							}

						} else {
							int rCmd = CommandList
									.run("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST");
							if (rCmd >= 0) {
								if (rCmd < 9) {
									// Buttons 0 to 8 form a 3x3 grid: the row picks the stat and
									// the column picks the action. For example, rCmd 7 gives row
									// 2, column 1, which takes one point back from the third stat.
									// Any rCmd of 9 or more is the confirm button.
									int i = rCmd / 3;
									int j = rCmd % 3;
									if (j == 0 && ATB_addPoints[3] > 0) {
										// 加点
										ATB_addPoints[i]++;
										ATB_addPoints[3]--;
									} else if (j == 1 && ATB_addPoints[i] > 0) {
										// 减点
										ATB_addPoints[i]--;
										ATB_addPoints[3]++;
									} else if (j == 2) {
										if (ATB_addPoints[3] > 0) {
											ATB_addPoints[i] += ATB_addPoints[3];
											ATB_addPoints[3] = 0;

										} else if (ATB_addPoints[i] > 0) {
											ATB_addPoints[3] += ATB_addPoints[i];
											ATB_addPoints[i] = 0;
										}
									}
								} else {
									if (General.getStatus(0, managerDataIndex) != 9) {
										// Confirming with nothing pending only shows a tip, so a
										// zero allocation is never submitted.
										if (ATB_addPoints[0] > 0
												|| ATB_addPoints[1] > 0
												|| ATB_addPoints[2] > 0) {
											GeneralManage
													.hd_setInCmdNmChoosedTabState(
															9, managerDataIndex);
											if (GeneralManage
													.hd_isInCmdNmChoosedTabState()) {
												state = 9;
											}
										} else {
											UtilAPI
													.initNormalTip(SentenceExtraction
															.getSentenceByTitle(2342,
																	"di_分配点数", null),
															1);
										}

									}
								}
							} else if (stringCmp(CommandList.getSelectCmdListName(),
									"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST")) {
								ATB_ADD_POINT_CMD_LIST_INDEX = CommandList
										.getSelectIdx();
								ATB_ADD_POINT_CMD_LIST_STATE = CommandList
										.getSelectState();
							}
						}
					}

					// 解雇状态特殊处理
					if (General.getStatus(0, managerDataIndex) == 9) {
						ATB_SELF_CMD_LIST_INDEX = -1;
						ATB_SELF_CMD_LIST_STATE = 0;
						int rCmd = CommandList
								.run("GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST");
						if (rCmd >= 0) {
							// Only button 3 of the fire list leads on, to state 17. Every other
							// button shows the waiting tip.
							if (rCmd == 3) {
								GeneralManage.hd_setInCmdNmChoosedTabState(15,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 17;
									return;
								}
							} else {
								valneRen.game.UtilAPI
										.initComTip(SentenceExtraction
												.getSentenceByTitle(2441,
														"di_提示等待解雇", null));
								return;
							}
						}
					} else {
						ATB_SELF_CMD_LIST_INDEX = -1;
						ATB_SELF_CMD_LIST_STATE = 0;
						int rCmd = CommandList
								.run("GENERAL_MANAGER_M_ATB_SELF_CMD_LIST");
						if (rCmd >= 0) {
							if (rCmd == 0) {
								// 解雇
								GeneralManage.hd_setInCmdNmChoosedTabState(4,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 5;
									return;
								}
							} else if (rCmd == 1) {
								// 点将
								GeneralManage.hd_setInCmdNmChoosedTabState(7,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 6;
									return;
								}
							} else if (rCmd == 2) {
								// 委任
								GeneralManage.hd_setInCmdNmChoosedTabState(6,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 7;
									return;
								}
							} else {
								// 调动
								GeneralManage.hd_setInCmdNmChoosedTabState(8,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 8;
									return;
								}
							}
						} else if (stringCmp(CommandList.getSelectCmdListName(),
								"GENERAL_MANAGER_M_ATB_SELF_CMD_LIST")) {
							ATB_SELF_CMD_LIST_INDEX = CommandList
									.getSelectIdx();
							ATB_SELF_CMD_LIST_STATE = CommandList
									.getSelectState();
						}
					}
				}
			}
		}
	}

	/** 获取主基类绘制内容区的高度 */
	public static int BG_getHeight() {
		return BG_CONTENT_HEIGHT;
	}

	/** 获取主基类绘制内容区的X坐标 */
	public static int BG_getPosX() {
		return BG_CONTENT_POS_X;
	}

	/** 获取主基类绘制内容区的Y坐标 */
	public static int BG_getPosY() {
		return BG_CONTENT_POS_Y;
	}

	/** 获取主基类绘制内容区的宽度 */
	public static int BG_getWidth() {
		return BG_CONTENT_WIDTH;
	}

	/** 主基类绘制初始化 */
	public static void BG_init(int uiWidth, int uiHeight) {
		int sWidth = BaseUtil.getScreenW();
		int sHeight = BaseUtil.getScreenH();

		BG_UI_WIDTH = uiWidth;
		BG_UI_HEIGHT = uiHeight;

		// The frame is centred on screen, and the content area is inset 15 px on each side. For
		// example, an 800 px screen with a 600 px frame gives POS_X 100, content X 115 and content
		// width 570.
		BG_UI_POS_X = (sWidth - BG_UI_WIDTH) / 2;
		BG_UI_POS_Y = (sHeight - BG_UI_HEIGHT) / 2;
		BG_CONTENT_POS_X = BG_UI_POS_X + 15;
		BG_CONTENT_WIDTH = BG_UI_WIDTH - 30;
		BG_CONTENT_POS_Y = BG_UI_POS_Y + UIHandler.MainBak_DrawSY_None - 5;

		// Content height subtracts the same top offset used for Y plus a 15 px bottom margin.
		BG_CONTENT_HEIGHT = BG_UI_HEIGHT
				- (UIHandler.MainBak_DrawSY_None + 15 - 5);
	}

	/** 主基类绘制 */
	public static void BG_paint(int ErrorX) {
		UIHandler.drawBakBufImage();
		UtilAPI.drawCommonBak(BG_UI_POS_X, BG_UI_POS_Y, BG_UI_WIDTH,
				BG_UI_HEIGHT, ErrorX);
	}

	/** 主基类事件响应，关闭时返回0，否则返回-1 */
	public static int BG_run() {
		int nState = -1;
		if (!UtilAPI.isHaveTip()
				&& !valneRen.game.UtilAPI.isHaveTip()) {
			// Closing, by the key or the close button, also clears FiefManager.PropItemType before
			// returning 0.
			if (BaseInput.isSingleKeyPressed(262144) || UtilAPI.runCloseButton() == 0 ) {
				FiefManager.PropItemType = -1;
				nState = 0;
			}

		}
		return nState;
	}

	// 修改装备的界面
	private static int CL_Equip_selIndex;// 当前所选的装备部位
	private static int[][] CL_Equip_BtnPos;
	private static boolean CL_Equip_isInPopMenu;// 是否进入弹出菜单

	// 处理修改装备返回的结果
	public static void CL_Equip_changeEquipResult(int result, boolean isEquip,
			String str) {
		// Only the message is used. A null or empty message shows nothing, and result and isEquip
		// are not read.
		if (str != null && str.length() > 0) {
			UtilAPI.initNormalTip(str, 1);
		}
	}

	// 销毁装备界面
	private static void CL_Equip_destroy() {
		CL_Equip_BtnPos = null;
		CommandList
				.destroy("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", true);

		CL_Equip_destroyPopMenu();
	}

	// 销毁弹出菜单
	private static void CL_Equip_destroyPopMenu() {
		CL_Equip_isInPopMenu = false;
		// Leaving the pop-up also clears the chosen equipment slot to -1.
		CL_Equip_selIndex = -1;
		UtilAPI.destroyPopMenu(
				"GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME");
	}
}
