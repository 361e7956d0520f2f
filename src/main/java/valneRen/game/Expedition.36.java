package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.VipModule;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
	public static long[] generalTeam;

	public static boolean IsShowSwitchFief = false;
	static long[] expedFief_geIds;

	static long sendFiefID;

	static int sendStatus;

	// 战斗相关
	/** 出征类型，5为驻防，8为返回 */
	static int expedType, fiefFilterType;
	static String expedOwnerName;

	// 扫荡用参数
	static String comName = "";

	static long[] storeGene;
	static byte expedGenen_choNum;
	static String saoInputTile = "";

	static short[] saohuang_input_posinfo;

	static byte expedGene_mainidx;
	static String expedGene_cmdNm;

	static byte CityInfo_Scale;
	static int saoHLevel_limit = 1;
	/**
	 * Returns 0 when the close button is hit or "saohuang_return" is chosen, 2 to switch sweep
	 * mode, 3 for "saohuang_piliang", 4 once the start/stop request is sent, 5 once the record
	 * request is sent, and -1 to stay on this screen. expedGene_mainidx is 0 while the item list
	 * has focus and 1 while the command list has focus.
	 */
	public static int runSaohuangChooseGene() {
		String _comName;
		String tempCmd;
		int result = 0;
		if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
			return result;
		}
		_comName = comName;
		int btnIdx = UtilAPI.runButtonSelect();
		if (btnIdx == 0) {
			// 1.处理不同面板的控制移动
			int cmdsIdx = CommandList.getSelectIdx(_comName);
			if (expedGene_mainidx == 1) {
				if (cmdsIdx == 0
						&& (BaseInput.isSingleKeyPressed(2) || BaseInput
								.isSteadyKeyPressed(2))) {
					expedGene_mainidx = 0;
					BaseInput.clearState();
				} else if (cmdsIdx == 1
						&& (BaseInput.isSingleKeyPressed(1) || BaseInput
								.isSteadyKeyPressed(1))) {
					expedGene_mainidx = 0;
					BaseInput.clearState();
				}
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(_comName, (byte) 1);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(_comName, (byte) (CommandList
						.getCmdNum(_comName) - 1));
				BaseInput.clearState();
			}
			// 输入监听
			if (BaseExt.getCurPatForm() == 3) {
				// On platform 3 the text field stays on screen and is reread every frame. The
				// value is not clamped here, only when the sweep is started.
				if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
					saoHLevel_limit = (BaseUtil
							.intValue(scriptAPI.baseAPI.BaseInput.getText(
									"autoaddpower_inputtext", ""
											+ saoHLevel_limit)));
					scriptAPI.baseAPI.BaseInput.showText(
							1,
							"autoaddpower_inputtext", "", "" + saoHLevel_limit,
							0, 0,
							3,
							1, false);
				}
			} else {
				// input text
				String text = scriptAPI.baseAPI.BaseInput.getText(
						"autoaddpower_inputtext");
				// Each new digital entry is clamped per sweep type: 10 for type 100, grardMaxLvl
				// for type 101. For example, typing 25 with type 100 stores 10. Other types keep
				// the old value. The text is cleared and -1 returned so one entry is applied only
				// once.
				if (!text.equals("") && BaseUtil.isDigital(text)) {
					int t = BaseUtil.intValue(text);
					if (saoHLevel_limit != t) {
						if (expedType == 100) {
							if (t > 10) {
								saoHLevel_limit = 10;
							} else {
								saoHLevel_limit = t;
							}
						} else if (expedType == 101) {
							saoHLevel_limit = t;
							if (t >= VipModule.grardMaxLvl) {
								saoHLevel_limit = VipModule.grardMaxLvl;
							}
						}
						scriptAPI.baseAPI.BaseInput.clearText("autoaddpower_inputtext");
						scriptAPI.baseAPI.BaseInput.clearState();
						return -1;
					}
				}
			}
			// The limit cannot be edited while the sweep is running.
			if (BaseInput.isPointAction(1,
					saohuang_input_posinfo[0], saohuang_input_posinfo[1],
					saohuang_input_posinfo[2], saohuang_input_posinfo[3])) {
				if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(
									2549,
									"di_请先中止再修改",
									null), 1);
					return -1;
				} else {
					if (BaseExt.getCurPatForm() != 3) {
						scriptAPI.baseAPI.BaseInput.showText(
								"autoaddpower_inputtext", saoInputTile, ""
								+ saoHLevel_limit, 0, 1, 2, 1, false);
						BaseInput.clearState();
					}
				}
			}

			// The last character of the command result carries the action. A trailing "2" confirms
			// the command and handles it in this same frame through btnIdx 2. A trailing "1" only
			// moves focus onto it. For example, "saohuang_open2" stores "saohuang_open" and sets
			// btnIdx 2.
			tempCmd = CommandList.run(_comName,
					(expedGene_mainidx == 1) ? (byte) 3 : (byte) 2);
			if (tempCmd.endsWith("2")) {
				expedGene_mainidx = 1;
				expedGene_cmdNm = tempCmd.substring(0, tempCmd.length() - 1);
				btnIdx = 2;
			} else if (tempCmd.endsWith("1")) {
				expedGene_mainidx = 1;
				expedGene_cmdNm = tempCmd.substring(0, tempCmd.length() - 1);
				return -1;
			}
			// 选择列表
			int idx = valneRen.game.comUI.ItemList.runItemList(_comName,
					(expedGene_mainidx == 0) ? (byte) 3 : (byte) 2);
			if (valneRen.game.comUI.ItemList.getItemNum(_comName) != 0) {
				if (idx >= 10000) {
					// 点击列表中的条目
					expedGene_mainidx = 0;
					btnIdx = 2;
				} else {
					if (idx == valneRen.game.comUI.ItemList.getItemNum(_comName)) {// 下方的边界
						expedGene_mainidx = 1;
						CommandList.setSelectIdx(_comName, (byte) 1);
						BaseInput.clearState();
					} else if (idx == -1) {// 上方
						expedGene_mainidx = 1;
						CommandList.setSelectIdx(_comName, (byte) 0);
						BaseInput.clearState();
					} else if (idx <= -100) {
						expedGene_mainidx = 0;
					}
				}
			} else {
				// With an empty list there is nothing to select, so focus moves to the commands.
				if (idx == 0 && expedGene_mainidx == 0) {
					expedGene_mainidx = 1;
				}
			}
		}

		// 2.由面板的选择按钮处理
		if (btnIdx == 2) {
			// 1.选择武将选项
			if (expedGene_mainidx == 0) {
				if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction
											.getSentenceByTitle(
													2549,
													"di_请先中止再修改",
													null),
									1);
					return -1;
				}
				int selGeneIdx = valneRen.game.comUI.ItemList.getSelectIdx(_comName);

				// Garrisoning, or attacking a city whose owner name is neither the "none" sentence
				// nor empty, needs level 15, at least 500 troops, and an allowed soldier type.
				if (expedType == 5
						|| (expedType == 0
								&& expedOwnerName != null && !expedOwnerName
								.equals(SentenceExtraction.getSentenceByTitle(
										2274, "di_无", null)) && !expedOwnerName
								.equals(""))) {

					int armyType = Army
							.getSoldierTypeByGeneralId(expedFief_geIds[selGeneIdx]);

					String tip = "";// 驻防城池 攻占城池
					if (expedType == 5) {
						tip = SentenceExtraction.getSentenceByTitle(
								622, "di_驻防城池", null);
					} else {
						tip = SentenceExtraction.getSentenceByTitle(
								623, "di_攻占城池", null);
					}

					if (General
							.getLevel(
									0,
									General.getIdx(0,
											expedFief_geIds[selGeneIdx])) < 15) {// 15级限制
						UtilAPI
								.initComTip(tip
										+ SentenceExtraction
												.getSentenceByTitle(
														624,
														"di_需要15级", null));
						return -1;
					}

					// Troops are trained population times soldier count. For example, 5 × 120 =
					// 600 passes the 500 minimum.
					if (Soldier
							.getTrainPopulation(armyType)
							* Army
									.getSoldierNumByGeneralId(expedFief_geIds[selGeneIdx]) < 500) {
						UtilAPI
								.initComTip(tip
										+ SentenceExtraction
												.getSentenceByTitle(
														625,
														"di_需要带兵", null));
						return -1;
					}

					// && binds tighter than ||, so soldier type 6 is refused for both garrison and
					// attack, while type 5 is refused only when garrisoning (expedType 5).
					if (armyType == 0
							|| armyType == 1
							|| armyType == 2
							|| armyType == 3
							|| (armyType == 5 && expedType == 5 || armyType == 6)) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2182,
														"re_携带兵行为",
														new String[][] {
																{
																		"兵种",
																		"、"
																				+ ((expedType != 5) ? ""
																						: SentenceExtraction
																								.getSentenceByTitle(
																										2265,
																										"di_冲城车",
																										null)) },
																{ "行为",
																		tip } }),
								1);
						return -1;
					}
				}

				// Soldier type 5 is refused for expedition types 1, 2, 4, 5, 6 and 7, whatever the
				// owner checks above decided.
				if (Army
						.getSoldierTypeByGeneralId(expedFief_geIds[selGeneIdx]) == 5
						&& (expedType == 5
								|| expedType == 4
								|| expedType == 2
								|| expedType == 1
								|| expedType == 6 || expedType == 7)) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction
											.getSentenceByTitle(
													2262,
													"di_冲城车无法出征", null), 1);
					return -1;
				}
				// 该武将身上是否已经配兵
				if (Army.getSoldierNum(General.getArmys(0,
						General.getIdx(0,
								expedFief_geIds[selGeneIdx]))) <= 0
						&& expedType != 8) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(
											627,
											"di_提示没有配兵", null), 1);
					return -1;
				}
				// 如果不够出扫荡体力则不能选择
				if (!General
						.isEnoughHealthToExpedition(expedFief_geIds[selGeneIdx])) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(
											628,
											"di_提示体力不足出征", null), 1);
					return -1;
				}
				if (General.getStatus(0, General.getIdx(
						0, expedFief_geIds[selGeneIdx])) != 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(629,
									"di_提示将领忙", null), 1);
					return -1;
				}
				// storeGene runs parallel to expedFief_geIds by index. A negative entry means
				// unselected. The count is rebuilt by a scan, so at most 5 generals can be
				// selected, and selecting a chosen entry again clears it.
				if (storeGene[selGeneIdx] < 0) {
					// 检测已选人数
					expedGenen_choNum = 0;
					for (int i = 0; i < storeGene.length; i++) {
						if (storeGene[i] >= 0) {
							expedGenen_choNum += 1;
						}
					}
					if (expedGenen_choNum < 5) {
						storeGene[selGeneIdx] = expedFief_geIds[selGeneIdx];
						expedGenen_choNum += 1;
					} else {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(630,
										"di_提示同时5个", null), 1);
					}
				} else {
					storeGene[selGeneIdx] = -1;
					// 刷新选择人数
					expedGenen_choNum = 0;
					for (int i = 0; i < storeGene.length; i++) {
						if (storeGene[i] >= 0) {
							expedGenen_choNum += 1;
						}
					}
				}
			} else if (expedGene_mainidx == 1) {// 2.选择按钮选项
				if (expedGene_cmdNm.equals("saohuang_return")) {
					return result;
				} else if (expedGene_cmdNm.equals("saohuang_switch")) {
					if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2549,
														"di_请先中止再修改",
														null),
										1);
						return -1;
					}
					return 2;// 切换扫荡模式
				} else if (expedGene_cmdNm.equals("saohuang_open")) {
					// 检测已选武将数量
					if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
						if (expedGenen_choNum == 0) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(616,
											"di_提示选择将领", null), 1);
							return -1;
						} else if (BaseExt.getCurPatForm() != 3&&saoHLevel_limit <= 0) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2549,
															"di_请先中止再修改",
															null),
											1);
							return -1;
						}
					}
					// 发送
					if (expedType == 100) {
						if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
							VipModule.reqVIPItemSwitch(
									(short) 8, 0);
						} else if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
							if (BaseExt.getCurPatForm() == 3) {
								if (saoHLevel_limit > 10) {
									saoHLevel_limit = 10;
								} else if (saoHLevel_limit < 1) {
									saoHLevel_limit = 1;
								}
							}
							VipModule.reqVIPItemSwitch(
									(short) 8, 1);
						}
					} else if (expedType == 101) {
						if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
							VipModule.reqVIPItemSwitch(
									(short) 10,
									0);
						} else if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
							if (BaseExt.getCurPatForm() == 3) {
								if (saoHLevel_limit > VipModule.grardMaxLvl) {
									saoHLevel_limit = VipModule.grardMaxLvl;
								} else if (saoHLevel_limit < 1) {
									saoHLevel_limit = 1;
								}
							}
							VipModule.reqVIPItemSwitch(
									(short) 10,
									1);
						}
					}
					return 4;
				} else if (expedGene_cmdNm.equals("saohuang_piliang")) {
					if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2549,
														"di_请先中止再修改",
														null),
										1);
						return -1;
					}
					return 3;
				} else if (expedGene_cmdNm.equals("saohuang_record")) {
					if (expedType == 100) {
						VipModule
								.reqVIPRecord((short) 8);
					} else if (expedType == 101) {
						VipModule
								.reqVIPRecord((short) 10);
					}
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(2538,
											"di_联网请求数据中", null));
					return 5;
				}
			}
		}
		// Any path that did not return earlier keeps the screen open.
		result = -1;
		return result;
	}

	/**
	 * Command 0 asks for batch troop refill of the team, and command 1 opens the fief switch list.
	 * A click on a general outside the team runs the same checks as the sweep selection, with a
	 * troop minimum set by CityInfo_Scale. A click on a team member empties its slot. Always
	 * returns -1.
	 */
	public static int runRight_PC() {
		int result = valneRen.gameHD.comUI.CommandList
				.run("NewExpedionLableCmd");
		if (result == 0) {
			
			if (GetExpeditonNum() == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(
						617, "di_提示选中将领", null), 1);
				return -1;
			}
			
			reqBathAddArmy(GetExpeditonIds());
			
			UtilAPI
					.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							618,
							"di_联网批量补兵", null));
			
		} else if (result == 1) {
			IsShowSwitchFief = true;
			initExpFieflist(fiefFilterType);
		}

		result = ItemList
				.runItemList("NewExpedionGeneralLable");

		if (result >= 10000) {
			result -= 10000;
			long eID = expedFief_geIds[result];
			int idx = GetGeneralIdxInTeam(eID);
			if (idx == -1) {
				// The team-size limit of 5 is checked before any per-general checks.
				if (GetExpeditonNum() >= 5) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(
							630, "di_提示同时5个", null), 1);
					
					return -1;
				}
				
				// 驻防或攻占
				if (expedType == 5
						|| (expedType == 0
								&& expedOwnerName != null && !expedOwnerName
								.equals(SentenceExtraction.getSentenceByTitle(
										2274, "di_无", null)) && !expedOwnerName
								.equals(""))) {
					int armyType = Army.getSoldierTypeByGeneralId(eID);
					String tip = "";// 驻防城池 攻占城池
					if (expedType == 5) {
						tip = SentenceExtraction.getSentenceByTitle(
								622, "di_驻防城池", null);
					} else {
						tip = SentenceExtraction.getSentenceByTitle(
								623, "di_攻占城池", null);
					}
					if (General.getLevel(0, General.getIdx(
							0, eID)) < 15) {// 15级限制
						UtilAPI
								.initColorArrayFontTip(
										tip
												+ SentenceExtraction
														.getSentenceByTitle(
																624,
																"di_需要15级", null),
										1);
						return -1;
					}
					// 按城池规模检查带兵数量
					if (CityInfo_Scale == 0) {// 必须有2000及以上
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 2000) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2625,
															"re_带兵不足",
															new String[][] { { "数量",
																	"2000" } }),
											1);
							return -1;
						}
					} else if (CityInfo_Scale == 1 || CityInfo_Scale == 2) {// 可以携带1000及以上的兵
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 1000) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2625,
															"re_带兵不足",
															new String[][] { { "数量",
																	"1000" } }),
											1);
							return -1;
						}
					} else if (CityInfo_Scale == 3 || CityInfo_Scale == 4) {// 可以带500及以上的兵
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 500) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2625,
															"re_带兵不足",
															new String[][] { { "数量",
																	"500" } }),
											1);
							return -1;
						}
					} else {
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 500) {
							UtilAPI
									.initColorArrayFontTip(
											tip
													+ SentenceExtraction
															.getSentenceByTitle(
																	625,
																	"di_需要带兵",
																	null), 1);
							return -1;
						}
					}

					if (armyType == 0
							|| armyType == 1
							|| armyType == 2
							|| armyType == 3
							|| (armyType == 5 && expedType == 5 || armyType == 6)) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2182,
														"re_携带兵行为",
														new String[][] {
																{
																		"兵种",
																		"、"
																				+ ((expedType != 5) ? ""
																						: SentenceExtraction
																								.getSentenceByTitle(
																										2265,
																										"di_冲城车",
																										null)) },
																{ "行为",
																		tip } }),
								1);
						return -1;
					}
				}

				// 冲城车不能用于这些出征类型
				if (Army.getSoldierTypeByGeneralId(eID) == 5
						&& (expedType == 5
								|| expedType == 4
								|| expedType == 2
								|| expedType == 1
								|| expedType == 6 || expedType == 7)) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction
											.getSentenceByTitle(
													2262,
													"di_冲城车无法出征", null), 1);
					return -1;
				}
				// 该武将身上是否已经配兵
				if (Army.getSoldierNum(General.getArmys(0,
						General.getIdx(0, eID))) <= 0
						&& expedType != 8) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(627,
									"di_提示没有配兵", null), 1);
					return -1;
				}
				// 如果不够出征体力则不能选择
				if (!General.isEnoughHealthToExpedition(eID)) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(
											628,
											"di_提示体力不足出征", null), 1);
					return -1;
				}
				// 状态是否正常
				if (General.getStatus(0, General.getIdx(
						0, eID)) != 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(629,
									"di_提示将领忙", null), 1);
					return -1;
				}

				addExpedionTeam(eID);

			} else {
				// This writes 0 into the team slot, while storeGene marks an empty entry with -1.
				generalTeam[idx] = 0;
			}
		}

		return -1;
	}
	
	/**
	 * An open tip takes every frame until it returns a value of 0 or more. State 0 picks a fief.
	 * Choosing one starts a return expedition (type 8) to it and moves to state 2. State 2 runs
	 * that expedition and goes back to 0 on 0 or -100. Returns 0 when the list is left, otherwise
	 * -1.
	 */
	static int runSend() {
		int result = 0;
		if (UtilAPI.isTip) {
			result = UtilAPI.runComTip();
			if (result >= 0) {
				UtilAPI.isTip = false;
			}
		} else if (sendStatus == 0) {
			result = FiefManager.runComListChoose();
			if (result == 0) {// 退出
				return result;
			}

			if (result == 1) {
				// ItemListIDx indexes Fief_IDs, and the name is looked up by the chosen id.
				sendFiefID = FiefManager.Fief_IDs[FiefManager.ItemListIDx];
				initExped(null, 8, sendFiefID, Fief
						.getName(Fief.getIdx(sendFiefID)));
				sendStatus = 2;
			}
		} else if (sendStatus == 2) {
			result = runExped();// 出征
			if (result == 0 || result == -100) {
				sendStatus = 0;
			} else if (result == -100) {
				return -100;
			}
		}
		return -1;
	}
}
