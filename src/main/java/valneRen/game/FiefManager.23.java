package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class FiefManager {

	public static byte AdjustType;
	
	static int fiefIdx;
	static long fiefId = -1;
	public static int buildIdx = 0;
	


	static String infoPanelBuildStudy = "infoPanelBuildstudy";

	


	public static byte average_type;

	static int AdjustSoldierType;
	static int AdjustNum;
	static int AdjustMax;
	static boolean adjustsure;

	public static byte DetailSoldierId;


	
	/**
	 * Returns 0 when the UI is closed or "cancel" is chosen, 1 once a removal tip has been opened,
	 * and -1 while the list is still running.
	 */
	static int runBuildRemoveType() {
		int ret = 0;
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			// This key jumps the selection to the last command, the cancel entry, so it can be
			// confirmed directly.
			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				int max = CommandList.getCmdNum("removetype");
				CommandList.setSelectIdx("removetype", max - 1);
				BaseInput.clearState();
			}
			String result = CommandList.run("removetype", 3);

			// A result ending in "2" means the current command was confirmed.
			if (result.endsWith("2")) {
				{
					byte idx = CommandList.getSelectIdx("removetype");
					if (idx == 0) {// 免费拆除
						initBuildRemoveTip(0);

						return 1;
					} else if (idx == 1) {// 购买道具拆除
						initBuildRemoveTip(1);

						return 1;
					} else if (idx == 2) {// 取消行为

						return ret;
					}

				}

			}

		}
		return -1;
	}



	/**
	 * Two phases. While adjustsure is false the amount picker runs. Once an amount is accepted,
	 * the confirm tip runs. Returns 0 to leave, 1 after a request is sent or for AdjustType 3, and
	 * -1 otherwise.
	 */
	static int runBuildSoldierAdjust() {
		if (adjustsure) {
			int tipIDX = UtilAPI.runComTip();
			String command = UtilAPI.getNormalTipCmd(tipIDX);
			if (command.equals(UtilAPI.tipCommandSure)) {
				if (AdjustType == 0) {// 招募
					soldierRecruit(fiefId, Fief.getBuildPos(fiefIdx, buildIdx),
							AdjustSoldierType, AdjustNum, 0);
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(
											757,
											"di_联网正在招募",
											null));
					return 1;
				} else if (AdjustType == 1) {// 解散
					soldierDissolve(fiefId, AdjustSoldierType, AdjustNum);
					UtilAPI
					.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(
									790,
									"di_联网正在解散",
									null));
					return 1;
				} else if (AdjustType == 2) {// 急招
					soldierRecruit(fiefId, Fief.getBuildPos(fiefIdx, buildIdx),
							AdjustSoldierType, AdjustNum, 1);
					UtilAPI
					.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(
									757,
									"di_联网正在招募",
									null));
					return 1;
				} else if (AdjustType == 3) {
					// AdjustType 3 sends nothing and only reports completion.
					return 1;
				}
			} else if (command.equals(UtilAPI.tipCommandReturn)) {
				// Going back drops to the amount picker and keeps the chosen type.
				adjustsure = false;

			} else if (command.equals("allaverage")) {// 全部平均
				// -1 marks all-average mode and -2 marks idle-average mode. The average request
				// passes 1 or 0 for the same choice.
				SetAvervalue(-1);
				int type = 1;
				// Only normal recruit uses average type 0. Hurry and any other type fall back to
				// 1.
				if (AdjustType == 0) {
					type = 0;
				} else if (AdjustType == 2) {
					type = 1;
				}
				average_type = (byte) type;
				soldierAverageRecuit(fiefId, AdjustSoldierType, AdjustNum,
						1, type);
				adjustsure = false;
				UtilAPI
				.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(
								791,
								"di_联网平均招募",
								null));
			} else if (command.equals("idleaverge")) {// 空闲平均
				SetAvervalue(-2);// 表示空闲平均状态
				int type = 1;
				if (AdjustType == 0) {
					type = 0;
				} else if (AdjustType == 2) {
					type = 1;
				}
				average_type = (byte) type;
				soldierAverageRecuit(fiefId, AdjustSoldierType, AdjustNum,
						0, type);
				adjustsure = false;
				UtilAPI
				.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(
								791,
								"di_联网平均招募",
								null));
			}
			return -1;
		} else {
			long ret = CountryManager.runAdjust();
			// -100 means the picker was cancelled. Other negative values keep it running.
			if (ret == -100) {
				return 0;
			} else if (ret >= 0) {
				adjustsure = true;
				AdjustNum = (int) ret;

				if (AdjustType == 0) {// 招募
					UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(792,
							"re_提示招募兵种", new String[][] { { "数量", AdjustNum + ""
									, },
									{
											"兵种名",
											Soldier
													.getName(AdjustSoldierType)
									}, }),
									new String[] { UtilAPI.tipCommandSure,
											"allaverage", "idleaverge", UtilAPI.tipCommandReturn },
									new short[] { 3265,
											3270,// 全部平均招募
											3263,// 空闲士兵平均招募
											UtilAPI.tipCommandReturnRes[0] },
									new String[] {
											SentenceExtraction.getSentenceByTitle(793,
													"di_提示普通招募", null),
											SentenceExtraction.getSentenceByTitle(794,
													"di_提示全部平均", null),
											SentenceExtraction.getSentenceByTitle(795,
													"di_提示空闲平均", null),
											SentenceExtraction.getSentenceByTitle(167,
													"di_按钮返回", null), },
									0);
				} else if (AdjustType == 1) {// 解散
					// A dismissal can never exceed AdjustMax, even if the picker returned more.
					if (AdjustNum > AdjustMax)
						AdjustNum = AdjustMax;

					UtilAPI.initComBigTip(SentenceExtraction
							.getSentenceByTitle(796, "re_提示确定解散",
									new String[][] { { "数量", AdjustNum + "", },
											{ "兵种名",
													Soldier
															.getName(AdjustSoldierType) }, }), 0);
					
					// Preselects the second button of the confirm tip.
					CommandList.setSelectIdx(UtilAPI.tipCmdListName,1);
				} else if (AdjustType == 2) {// 急招
					UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(797,
							"re_提示确定急招", new String[][] { { "数量", AdjustNum + "" },
									{ "兵种名", Soldier.getName(AdjustSoldierType)+ "" }, }),
									new String[] { UtilAPI.tipCommandSure,
											"allaverage", "idleaverge", UtilAPI.tipCommandReturn },
									new short[] { 3265,
											3270,// 全部平均招募
											3263,// 空闲士兵平均招募
											UtilAPI.tipCommandReturnRes[0] },
									new String[] {
											SentenceExtraction.getSentenceByTitle(798,
													"di_普通急招", null),
											SentenceExtraction.getSentenceByTitle(794,
													"di_提示全部平均", null),
											SentenceExtraction.getSentenceByTitle(795,
													"di_提示空闲平均", null),
											SentenceExtraction.getSentenceByTitle(167,
													"di_按钮返回", null), },
									0);
				} else if (AdjustType == 3) {

					return 1;
				}

			}

			return -1;
		}

	}
	

	
	

	static byte SoldierDetail_MainIdx;// 0表示信息面板获得焦点，1表示按钮列表获得焦点
	/**
	 * Returns 0 to leave or when blocked by a warning, 1 for recruit, 2 for hurry, 3 for dismiss,
	 * and -1 while still running.
	 */
	static int runBuildSoldierDetail() {


		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			// Focus moves to the buttons when the panel hands it off, or when its scroll value
			// reaches the limit, so the last page cannot trap focus.
			if (InfoPanel.run("soldierdetail1", SoldierDetail_MainIdx == 0 ? 3
					: 2) == 2
					|| (InfoPanel.getPosInfo("soldierdetail1")[3] >= InfoPanel
					.getPosInfo("soldierdetail1")[7] && SoldierDetail_MainIdx == 0)) {
				SoldierDetail_MainIdx = 1;
				BaseInput.clearState();
			}
			// Up on the first button returns focus to the info panel.
			if (CommandList.getSelectIdx("kingIntro") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput
									.isSteadyKeyPressed(1))// 1表示是上键
					&& SoldierDetail_MainIdx == 1) {
				SoldierDetail_MainIdx = 0;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				SoldierDetail_MainIdx = 1;
				UtilAPI.initButtonSelect();
				CommandList
						.setSelectIdx("kingIntro", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				SoldierDetail_MainIdx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("kingIntro",
						CommandList
								.getCmdNum("kingIntro") - 1);
				BaseInput.clearState();
			}

			String res = CommandList.run("kingIntro",
					SoldierDetail_MainIdx == 1 ? 3 : 2);
			if (res.endsWith("2")) {
				{
					String name = res.substring(0, res.length() - 1);// 必须去掉最后一个2
					// The list is destroyed before any branch, so every confirmed choice leaves it
					// gone.
					CommandList.destroy("kingIntro",
														true);
					if (name.equals("kingIntro_recruit")) {// 训练
						// The building level is checked before the amount, so a low-level building
						// shows the level tip even when resources are short.
						if(Soldier.getTrainBuildingLevel(DetailSoldierId)>Fief.getBuildLevels(fiefIdx,buildIdx)){//招募当前兵种所需要的兵营等级
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(768,"di_提示兵营等级",null),1);
							return 0;
						}
						if (Soldier
								.getCanTrainSoldierAmount(DetailSoldierId, 0) > 0) {
							return 1;
						} else {// 提示人资不足哦
							UtilAPI
									.initColorArrayFontTip(SentenceExtraction
											.getSentenceByTitle(
													769,
													"di_提示人资不足", null), 1);
							return 0;
						}

					} else if (name
							.equals("kingIntro_hurry")) {// 急速训练
						if(Soldier.getTrainBuildingLevel(DetailSoldierId)>Fief.getBuildLevels(fiefIdx,buildIdx)){//招募当前兵种所需要的兵营等级
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(768,"di_提示兵营等级",null),1);
							return 0;
						}
						if (Soldier
								.getCanTrainSoldierAmount(DetailSoldierId, 0) > 0) {
							return 2;
						} else {// 提示人资不足哦
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(769,
											"di_提示人资不足", null));
							return 0;
						}

					} else if (name
							.equals("kingIntro_return")) {// 按钮返回
						return 0;
					} else if (name
							.equals("kingIntro_dismiss")) {
						return 3;
					}

				}

			}

		}
		return -1;
	}

	static byte[] StudeyItem_IDs;// 科技编号

	static byte SchoolStatus;// 科研状态

	static int StudyItemList_Idx;

	static int StudyDetailMainIdx = 0;// 0表示信息面板获得焦点，1表示按钮列表获得焦点
	/**
	 * Returns 0 to leave, including when a tech is already at its max level, and -1 otherwise. The
	 * upgrade cost tip sets SchoolStatus 8, and the gold path sets 7.
	 */
	static int runBuildStudyDetail() {


		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("schoollevel", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("schoollevel", CommandList
						.getCmdNum("schoollevel") - 1);
				BaseInput.clearState();
			} else if (CommandList.getSelectIdx("schoollevel") == 0
					&& (BaseInput.isSingleKeyPressed(1) )) {
				StudyDetailMainIdx = 0;
				CommandList.setSelectIdx("schoollevel", CommandList
						.getCmdNum("schoollevel") - 1);
				BaseInput.clearState();
			}
			int res = InfoPanel
					.run(infoPanelBuildStudy, StudyDetailMainIdx == 0 ? 3
							: 2);
			if (StudyDetailMainIdx == 0 && res == 2) {
				StudyDetailMainIdx = 1;
				BaseInput.clearState();
			}

			String result = CommandList.run("schoollevel", StudyDetailMainIdx == 1 ? 3
					: 2);

			if (result.endsWith("2")) {
				{
					byte idx = CommandList.getSelectIdx("schoollevel");
					if (idx == 0) {// 升级
						if (Fief
								.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) >= Fief
								.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
							return 0;
						} else {
							int lv = Fief
									.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1;
							int coin = Fief.getTechtechStudyConsume_coins(
									StudeyItem_IDs[StudyItemList_Idx], lv);
							int food = Fief.getTechtechStudyConsume_foods(
									StudeyItem_IDs[StudyItemList_Idx], lv);
							int item = Fief.getTechtechStudyConsume_items(
									StudeyItem_IDs[StudyItemList_Idx], lv);
							// Only one cost is shown, checked in the order coins, items, then
							// food.
							if (coin > 0) {// 铜钱
								UtilAPI
								.initComBigTip(SentenceExtraction
										.getSentenceByTitle(
												2444,
												"re_提示升级铜钱消耗",
												new String[][] {
														{
																"科技名",
																Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
														{ "数量", coin + "" } }),
												0);
							} else if (item > 0) {// 玉石
								UtilAPI.initComBigTip(SentenceExtraction
										.getSentenceByTitle(
												2801,
												"re_提示升级玉石消耗",
												new String[][] {
														{
																"科技名",
																Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
														{ "数量", item + "" } }),
														0);
							} else {// 粮草
								UtilAPI
								.initComBigTip(SentenceExtraction
										.getSentenceByTitle(
												2443,
												"re_提示升级白银消耗",
												new String[][] {
														{
																"科技名",
																Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
														{ "数量", food + "" } }),
														0);
							}
							SchoolStatus = 8;
						}
					} else if (idx == 1) {// 研修
						int lv = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1;
						int coin = Fief.getTechtechStudyConsume_coins(
								StudeyItem_IDs[StudyItemList_Idx], lv);

						int food = Fief.getTechtechStudyConsume_foods(
								StudeyItem_IDs[StudyItemList_Idx], lv);
						int itemres;
						
						// 所需黄金数量向上取整
						itemres = food / 10 + (food % 10 > 0 ? 1 : 0);
						if (itemres==0) {//铜钱
							itemres = coin / 10000 + (coin % 10000 > 0 ? 1 : 0);
						}
						if (Player.getGold() >= itemres) {
							SchoolStatus = 7;
							UtilAPI.initComBigTip(SentenceExtraction
									.getSentenceByTitle(811,
											"re_提示升级消耗", new String[][] {
											{ "科技名",
													Fief
															.getTechName(StudeyItem_IDs[StudyItemList_Idx]) },
															{ "数量", itemres + "" } }), 0);
						} else {
							// Without enough gold the recharge screen opens instead of the tip.
							TopShow.initSystemRecharge(PageMain.getStatus(), SentenceExtraction.getSentenceByTitle(215,
									"di_提示没有黄金", null));// 进入充值界面
						}
					} else if (idx == 2) {
						return 0;
					}

				}

			}

		}
		return -1;
	}

	/**
	 * buildIdx carries encoded results. -1 returns 2. A value equal to the build type count closes
	 * the UI and returns 3. Values of 10000 and up select tab buildIdx-10000. Values of -100 and
	 * below decode as -buildIdx-100; for example, -103 becomes 3. Both decoded cases return 1, and
	 * any other value returns 0.
	 */
	static int runBuildTab() {
		int ret = 0;
		int[] types = Fief.isBuildRemove();
		// Negative entries are skipped, so only non-negative types update the list.
		for (int i = 0; i < types.length; i++) {
			if (types[i] >= 0)
				ItemList.setItem("buildTabName", types[i], 30);
		}
		buildIdx = ItemList.runItemList("buildTabName", 3);
		if (buildIdx == -1) {
			return 2;
		} else {
			if (buildIdx == Fief.getBuildTypes()[fiefIdx].length) {// 表示关闭UI
				return 3;
			} else {// 其他一些情况，主要是标签页面
				if (buildIdx >= 10000) {
					buildIdx = buildIdx - 10000;
					choosedBuildTab();
					return 1;
				} else if (buildIdx <= -100) {
					buildIdx = -buildIdx - 100;
					return 1;
				} else {
					return ret;
				}
			}

		}
	}
	
	public static byte BUYSTATUS;// 0表示道具查看状态，2表示调整状态，4表示充值状态
	/**
	 * Returns 1 or 0 only from the view and adjust states. The recharge state always returns -1
	 * and, when it ends, returns to the adjust state with its data reloaded.
	 */
	public static int runBuy() {
		if (BUYSTATUS == 0) {// 道具数量展示
			if(runPropDesc()==0){
				return 0;
			}
		} else if (BUYSTATUS == 2) {// 调整状态
			int ret=runBuyAdjust();
			if(ret==1){
				return 1;
			}else if(ret==0){
				return 0;
			}else if(ret==2){//2表示进入充值
			BUYSTATUS=4;
			Recharge.init();
			}
		}else if(BUYSTATUS==4){
			int ret=Recharge.run();
			if(ret==0){// 充值结束后回到调整状态
				BUYSTATUS=2;
				initBuyAdjust();
				initBuyAdjustData();
			}
		}
		return -1;
	}

}
