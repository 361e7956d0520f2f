package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.FamosGeneralManager;

public class GeneralManage {
	static short[] recruitButton;
	static short[] RecruitPropButton;
	static short[] RecruitPropButton1;
	static short[] RecruitPropButton2;
	static short[] returnButtonPos;
	static short[] visitButtonPos;
	static short[] RecruitFamous;
	static int GeneralRecuitIdx;
	/**可招募的武将名字*/
	public static String[] RecruitGeneral_Names;
	/**可招募的武将类型*/
	public static byte[] RecruitGeneral_Types;
	/**可招募的武将等级*/
	public static byte[] RecruitGeneral_Level;
	/**可招募的武将属性*/
	public static short[][] RecruitGeneral_Attribute;
	/**可招募的武将头像ID*/
	public static short[] recruiteGeneral_Heads;
	/**可招募的武将IDs*/
	public static long[] RecruitGeneral_IDs;
	/**武将的IDs*/
	public static long[] General_IDs;

	/** 防止重复请求可招募武将列表 */
	static boolean isReqRecruit;

	public static int generalIdx;
	static String[] Commandlist_Name = { "general_commmandlist_popup", // 武将
			"General_SURE_CANCEL", // 武将
			"General_AdvanceOneLoyal" // 武将提升1忠
	};
	static String Command_Response = "responsing"; // 相应了命令

	// 武将界面状态
	static byte GeneralStatus;
	static String GENERALTABNAME = "generalTabName";
	static int GeneralTab_MainIdx; // 武将tab项

	// 武将招募项
	static byte GeneralRecruit_MainIdx = 0;
	// 武将招募刷新列表类型
	static byte flushType = 0;

	static int runGeneralRecuit() {
		int result = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			// 有提示时只处理提示
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				result = -1;
			} else {
				// 时间已到 并且 防止在请求过程中连续发送协议
				if (Role.getFlushPrepRsRemainTime() <= 0
						&& GeneralManage.isReqRecruit == false) {
					// The flag is set before the request so later frames do not send it again
					// while it stays set.
					GeneralManage.isReqRecruit = true;
					// 请求可招募的武将数据 直接访问
					GeneralManage.generalFlushList(0);
				}
				// 选项选中 选中后禁止操作
				int selectIdx = UtilAPI.runButtonSelect();
				boolean isPress = false;
				if (selectIdx == 0) {
					// 鼠标选中
					if (BaseInput.isPointerAction(1,
								RecruitPropButton1[0],
								RecruitPropButton1[1],
								RecruitPropButton1[2],
								RecruitPropButton1[3])) {
						UtilAPI.initButtonSelect(RecruitPropButton1[0],
								RecruitPropButton1[1],
								RecruitPropButton1[2],
								RecruitPropButton1[3]);
						GeneralRecruit_MainIdx = 0;
					} else if (BaseInput.isPointerAction(1,
								RecruitPropButton[0],
								RecruitPropButton[1],
								RecruitPropButton[2],
								RecruitPropButton[3])) {
						UtilAPI.initButtonSelect(RecruitPropButton[0],
								RecruitPropButton[1],
								RecruitPropButton[2],
								RecruitPropButton[3]);
						GeneralRecruit_MainIdx = 1;
					} else if (BaseInput.isPointerAction(1,
								RecruitPropButton2[0],
								RecruitPropButton2[1],
								RecruitPropButton2[2],
								RecruitPropButton2[3])) {
						UtilAPI.initButtonSelect(RecruitPropButton2[0],
								RecruitPropButton2[1],
								RecruitPropButton2[2],
								RecruitPropButton2[3]);
						GeneralRecruit_MainIdx = 6;
					} else if (BaseInput.isPointerAction(1,
								returnButtonPos[0],
								returnButtonPos[1],
								returnButtonPos[2],
								returnButtonPos[3])) {
						UtilAPI.initButtonSelect(returnButtonPos[0],
								returnButtonPos[1],
								returnButtonPos[2],
								returnButtonPos[3]);
						GeneralRecruit_MainIdx = 5;
					} else if (BaseInput.isPointerAction(1,
								visitButtonPos[0],
								visitButtonPos[1],
								visitButtonPos[2],
								visitButtonPos[3])) {
						UtilAPI.initButtonSelect(visitButtonPos[0],
								visitButtonPos[1],
								visitButtonPos[2],
								visitButtonPos[3]);
						GeneralRecruit_MainIdx = 4;
					} else if (BaseInput.isPointerAction(1,
								RecruitFamous[0],
								RecruitFamous[1],
								RecruitFamous[2],
								RecruitFamous[3])) {
						UtilAPI.initButtonSelect(RecruitFamous[0],
								RecruitFamous[1],
								RecruitFamous[2],
								RecruitFamous[3]);
						GeneralRecruit_MainIdx = 3;
					} else if (BaseInput.isSingleKeyPressed(131072)) {
						UtilAPI.initButtonSelect();
						GeneralRecruit_MainIdx = 3;

						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(262144)) {
						UtilAPI.initButtonSelect();
						GeneralRecruit_MainIdx = 5;

						BaseInput.clearState();
					}
					// 键盘选中
					if (GeneralRecruit_MainIdx != 2) {
						if (BaseInput.isSingleKeyPressed(1)) {
							if (GeneralRecruit_MainIdx > 0)
								GeneralRecruit_MainIdx--;

							BaseInput.clearKeyEvent();
						} else if (BaseInput.isSingleKeyPressed(2)) {
							if (GeneralRecruit_MainIdx < 5)
								GeneralRecruit_MainIdx++;

							BaseInput.clearKeyEvent();
						} else if (BaseInput.isSingleKeyPressed(65536)) {
							isPress = true;
						}

						BaseInput.clearKeyEvent();
					}
					// With no recruitable rows, focus can still land on index 2, so up and down
					// must step past it here.
					if (ItemList.getItemNum("itemlist_recruit") <= 0) {
						if (GeneralRecruit_MainIdx == 2) {
							// 移动焦点
							if (BaseInput.isSingleKeyPressed(1)) {
								GeneralRecruit_MainIdx--;
								BaseInput.clearKeyEvent();
							} else if (BaseInput.isSingleKeyPressed(2)) {
								GeneralRecruit_MainIdx++;
								BaseInput.clearKeyEvent();
							}
						}
					} else {
						if (ItemList.getItemNum("itemlist_recruit") > 0) {
							// runItemList packs its answer into one int: -1 leaves the list
							// upward, the list length means moving past the last row, 10000 plus a
							// row means that row was pressed (10003 is row 3), and -100 minus a
							// row means focus sits on that row (-102 is row 2).
							GeneralRecuitIdx = ItemList.runItemList("itemlist_recruit",
																	GeneralRecruit_MainIdx == 2 ? 3 : 2);
							if (GeneralRecuitIdx == -1) {
								GeneralRecruit_MainIdx = 1;
							} else if (GeneralRecuitIdx == RecruitGeneral_IDs.length) {
								GeneralRecruit_MainIdx = 3;
							} else if (GeneralRecuitIdx >= 10000) {
								GeneralRecuitIdx -= 10000;
								isPress = true;
							} else if (GeneralRecuitIdx <= -100) {
								GeneralRecuitIdx = -GeneralRecuitIdx - 100;
								GeneralRecruit_MainIdx = 2;
							}

						}
					}
				}
				// An action runs on a confirmed button (selectIdx 2) or on a press from the keys
				// or the list.
				if (selectIdx == 2 || isPress) {
					if (GeneralRecruit_MainIdx == 0) {

						// With none of item 172 held, flushType records which refresh was asked
						// for, and status 12 opens the purchase screen instead.
						if (Depot.getAmount(172) > 0) {
							GeneralManage.generalFlushList(2);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(879,
																							"di_联网将领列表",
																							null));
						} else {
							GeneralManage.flushType = 2;
							GeneralManage.GeneralStatus = 12;
							// 进道具购买
							FiefManager.initProp(new short[] { 172 },
												 4635);
							FiefManager.PropItemType = 2;
						}
					} else if (GeneralRecruit_MainIdx == 1) {
						short[] recuitItem = Item.getActItems(2);
						int recuitItemNum = 0;
						// With the list not yet loaded, it is requested and the count stays 0, so
						// the purchase screen opens on this frame.
						if (recuitItem == null)
							Item.reqActItemList();
						else
							recuitItemNum = Depot.getAmount(recuitItem[0]);
						if (recuitItemNum > 0) {
							GeneralManage.generalFlushList(1);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(879,
																							"di_联网将领列表",
																							null));
						} else {
							GeneralManage.flushType = 1;
							GeneralManage.GeneralStatus = 12;
							// 进道具购买
							FiefManager.initProp(2, 4635);
						}
					} else if (GeneralRecruit_MainIdx == 4) {
						// 进名城武将界面
						FamosGeneralManager.init();
					} else if (GeneralRecruit_MainIdx == 5) {
						// Returns 0 to leave the page and skips the clearState below.
						return result;
					} else if (GeneralRecruit_MainIdx == 2) {
						// 进详细界面
						GeneralManage.GeneralStatus = 17;
						// 初始化数据
						GeneralManage.initComGeneralData(GeneralManage.RecruitGeneral_Names[GeneralRecuitIdx],
														 GeneralManage.RecruitGeneral_Types[GeneralRecuitIdx],
														 GeneralManage.RecruitGeneral_Level[GeneralRecuitIdx],
														 false,
														 new short[] {
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][3],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][0],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][1],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][2],
														 GeneralManage.RecruitGeneral_Attribute[GeneralRecuitIdx][4]
														 },
														 GeneralManage.recruiteGeneral_Heads[GeneralRecuitIdx]);
						// 初始化详细页面
						GeneralManage.initComGeneralDetail(1);
					} else if (GeneralRecruit_MainIdx == 3) {
						// 进名将界面
						GeneralManage.GeneralStatus = 24;
						// 初始化名将数据
						GeneralManage.initFamousGeneral();
					} else if (GeneralRecruit_MainIdx == 6) {
						if (Depot.getAmount(364) > 0) {
							GeneralManage.generalFlushList(3);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(879,
																							"di_联网将领列表",
																							null));
						} else {
							GeneralManage.flushType = 3;
							GeneralManage.GeneralStatus = 12;
							// 进道具购买
							FiefManager.PropItemType = 2;
							FiefManager.initProp(new short[] { 364 },
												 4635);
						}
					}
					BaseInput.clearState();
				}
				// -1 keeps the page open for the next frame.
				result = -1;
			}
		}
		return result;
	}

	/** 修炼界面焦点项 */
	static byte GeneralTrain_MainIdx = 0;

	static String trainTimeStr = "0";
	static int TrainTime;

	static int[] button_trainLeft;
	static int[] button_trainRight;
	static long onehour_resumeCoin;
	static long onehour_resumeGold;

	public static int runGeneralResume() {
		int result = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			// Returns 1 or 2 for the first two commands, 0 for the third (back), and -1 while
			// waiting.
			String execI = CommandList.run("resumutype", 3);
			byte selectIdx = -1;
			// The back key moves the selection to the last command, so a later confirm acts as
			// "back".
			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("resumutype",
										 CommandList.getCmdNum("resumutype") - 1);
				BaseInput.clearState();
			}
			if (execI.endsWith("2")) {
				selectIdx = CommandList.getSelectIdx("resumutype");
				if (selectIdx == 0) {
					return 1;
				} else if (selectIdx == 1) {
					return 2;
				} else if (selectIdx == 2) {
					// "返回"
					CommandList.destroy("resumutype", true);
					return result;
				}
			}
			result = -1;
		}
		return result;
	}

	// //////// 将领替换 ////////
	static void runGeneralShuffle() {
		// 军贴替换和取消
		String command = runCommandlist(Commandlist_Name[1]);
		if (command.equals(Command_Name[11])) {
			// 军贴替换
			GeneralStatus = 12;
			FiefManager.initProp(3, 4637);
		} else if (command.equals(Command_Name[12])) {
			// 取消军贴替换 进入武将说明页面
			GeneralStatus = 2;
		} else if (command.equals(Command_Response)) {
			// 相应了命令
		}
	}

	static void runGeneralSkillIllu() {
		int command = FiefManager.runIllu();
		if (command == 0) {
			GeneralStatus = 2;
		}
	}

	/**
	 * Returns 1 on a pointer hit on the recruit button, 3 when down is pressed while the recruit
	 * button has focus, 2 when there are no generals or the list is left upward, and 0 otherwise.
	 */
	static int runGeneralTab() {
		int result = 1;
		// 鼠标选中
		if (BaseInput.isPointerAction(1,
					recruitButton[0],
					recruitButton[1],
					recruitButton[2],
					recruitButton[3])) {
			GeneralManage.GeneralTab_MainIdx = 1;
			UtilAPI.initButtonSelect(recruitButton[0], recruitButton[1],
									 recruitButton[2], recruitButton[3]);
			BaseInput.clearState();
		} else {
			boolean isPress = false;
			if (GeneralManage.GeneralTab_MainIdx != 0) {
				// 键盘选中
				if (BaseInput.isSingleKeyPressed(2))
					return 3;
				if (BaseInput.isSingleKeyPressed(1)) {
					// 没有武将
					if (General_IDs.length == 0)
						return 2;
					GeneralTab_MainIdx = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					isPress = true;
				}
			}
			// With no generals, focus stays on the recruit button.
			if (General_IDs.length == 0) {
				GeneralManage.GeneralTab_MainIdx = 1;
			} else {
				generalIdx = ItemList.runItemList(GENERALTABNAME, 3);
				if (generalIdx == -1) {
					return 2;
				}
				if (generalIdx == General_IDs.length) {
					GeneralManage.GeneralTab_MainIdx = 1;
				} else if (generalIdx >= 10000) {
					generalIdx -= 10000;
					isPress = true;
				} else if (generalIdx <= -100) {
					generalIdx = -generalIdx - 100;
					GeneralManage.GeneralTab_MainIdx = 0;
					return result;
				}
			}
			if (isPress)
				chooseGeneralTab();
			result = 0;
		}
		return result;
	}

	public static int runGeneralTrainSure() {
		// The back key selects index 2 (return) and the other soft key selects index 0.
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("trainsure", 2);
		} else if (BaseInput.isSingleKeyPressed(131072)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("trainsure", 0);
		}
		String execI = CommandList.run("trainsure", 3);
		byte selectIdx = -1;
		if (execI.endsWith("2")) {
			selectIdx = CommandList.getSelectIdx("trainsure");
			if (selectIdx == 0) {
				// Both confirm choices send the same request and differ only in the last argument
				// (0 or 1).
				generalPractice(General_IDs[generalIdx], TrainTime, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1294,
																				"di_联网修炼请求",
																				null));
				return 0;
			} else if (selectIdx == 1) {
				generalPractice(General_IDs[generalIdx], TrainTime, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1294,
																				"di_联网修炼请求",
																				null));
				return 0;
			} else if (selectIdx == 2) {
				GeneralStatus = 10;
				initGeneralTrain();
			}
			CommandList.destroy("trainsure", true);
		}
		return -1;
	}

	/** true 表示取消修炼 */
	public static boolean isTrainCancel;

	public static int runGeneralTrainning() {
		int result = -1;
		// 0 closes the page, and -1 keeps it open.
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		} else {
			// While the cancel tip is up, only the tip is run. Tip result 0 sends the cancel
			// request, and 1 dismisses the tip.
			if (isTrainCancel) {
				int execI = UtilAPI.runComTip();
				if (execI == -1) {
					return result;
				} else if (execI == 0) {
					reqGeneralPracticeCancel(General_IDs[generalIdx]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1290,
																					"di_联网取消修炼",
																					null));
					return 0;
				} else if (execI == 1) {
					isTrainCancel = false;
				}
			} else {
				if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("trainning", 1);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("trainning", 0);
					BaseInput.clearState();
				}
				String execI = CommandList.run("trainning", 3);
				if (execI.endsWith("2")) {
					byte selectIdx = CommandList.getSelectIdx("trainning");
					if (selectIdx == 0) {
						isTrainCancel = true;
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1291,
																					"di_提示取消修炼",
																					null),
											  0);
					} else if (selectIdx == 1)
						return 0;
				}
			}
		}
		return result;
	}

	static void runGeneralTrian() {
		if (UIHandler.runNewSUIReturn() == 0)
			GeneralTrain_MainIdx = 1;
		else {
			String trainTime = BaseInput.getText("trainTime", trainTimeStr);
			// The text is kept only if it is non-empty digits, no more than five characters and
			// below 32768, so it fits a short. "40000" passes the length check but is refused.
			if (!trainTime.equals("") && BaseUtil.isDigital(trainTime)
					&& trainTime.length() <= 5
					&& BaseUtil.intValue(trainTime) < 32768) {
				trainTimeStr = trainTime;
				TrainTime = BaseUtil.intValue(trainTimeStr);
			}
			// On platform 3 the text is taken unchecked and shown inline, so the value can still
			// reach 32768 or more. The check at confirm catches that.
			if (BaseExt.getCurPatForm() == 3) {
				trainTimeStr = BaseInput.getText("trainTime", trainTimeStr);
				BaseInput.showText(1, "trainTime",
								   "", trainTimeStr,
								   0, 0,
								   4,
								   1, false);
			}
			if (BaseInput.isSingleKeyPressed(4)
					|| BaseInput.isPointerAction(1,
								button_trainLeft[0], button_trainLeft[1],
								button_trainLeft[2], button_trainLeft[3]))

			{
				if (BaseUtil.isDigital(trainTimeStr)) {
					// The value never drops below 1 by this key.
					if (TrainTime > 1)
						TrainTime--;
					trainTimeStr = "" + TrainTime;
					BaseInput.clearText("trainTime");
				}
			} else if (BaseInput.isSingleKeyPressed(8)
					   || BaseInput.isPointerAction(1,
								   button_trainRight[0], button_trainRight[1],
								   button_trainRight[2], button_trainRight[3])) {
				if (BaseUtil.isDigital(trainTimeStr)) {
					// The increase is capped by the larger of coin/cost and gold/cost. For
					// example, 500 coin at 100 per hour gives 5 and 30 gold at 10 per hour gives
					// 3, so the cap is 5. At or above the cap, the time is set to the cap. A zero
					// cost skips the cap and avoids dividing by zero.
					if (onehour_resumeCoin > 0 && onehour_resumeGold > 0) {
						long coinTimes = Role.getCoin() / onehour_resumeCoin;
						long goldTimes = Player.getGold()
										 / onehour_resumeGold;

						int maxTime = (int) (goldTimes > coinTimes ? goldTimes
																   : coinTimes);
						if (maxTime > TrainTime)
							TrainTime++;
						else
							TrainTime = maxTime;
					} else {
						TrainTime++;
					}
					trainTimeStr = "" + TrainTime;
					BaseInput.clearText("trainTime");
				}
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				GeneralTrain_MainIdx = 1;
				CommandList.setSelectIdx("train", 1);
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				GeneralTrain_MainIdx = 1;
				CommandList.setSelectIdx("train", 0);
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}

			// Up while the first command is selected moves focus to the time field, and the
			// command list then runs in mode 2.
			if (CommandList.getSelectIdx("train") == 0) {
				if (BaseInput.isSingleKeyPressed(1)
						|| BaseInput.isSteadyKeyPressed(1)) {
					GeneralTrain_MainIdx = 0;
				}
			}
			final String execI = CommandList.run("train",
											  GeneralTrain_MainIdx == 1 ? 3
														: 2);

			byte selectIdx = -1;
			if (execI.endsWith("2")) {
				selectIdx = CommandList.getSelectIdx("train");
				if (selectIdx == 0) {
					if (BaseUtil.isDigital(trainTimeStr)) {
						TrainTime = BaseUtil.intValue(trainTimeStr);
						// This repeats the bound because the platform 3 path can store a larger
						// value.
						if (TrainTime >= 32768) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2446,
																								"re_提示修炼时间超过上限",
																								null),
														  1);
						} else {
							GeneralStatus = 15;
							initGeneralTrainSure();
						}
					}
				} else if (selectIdx == 1) {
					GeneralStatus = 2;
					CommandList.destroy("train", true);
				} else if (selectIdx == 2) {
					final String title = SentenceExtraction.getSentenceByTitle(1292,
																			   "di_修炼时间",
																			   null);
					// Platform 3 uses input mode 1, and the other platforms use mode 0.
					final int mode = BaseExt.getCurPatForm() == 3 ? 1
																	: 0;
					BaseInput.showText(mode, "trainTime",
									   title,
									   trainTimeStr,
									   0, 1,
									   8,
									   1,
									   false);
				}
			} else if (execI.endsWith("1"))

			{
				// A result ending in "1" returns focus to the command list.
				GeneralTrain_MainIdx = 1;
			}
		}
	}
}
