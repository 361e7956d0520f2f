package valneRen.gameHD;

import valneRen.PageMain;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.MessageManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

/**
 * Static state and per-frame handlers for the arena screens. Each run method returns 0 to leave
 * its screen and -1 to stay. status records which arena sub-screen follows.
 */
public class ArenaManage {
	public static short status;
	static byte IsGainYesterday;
	static int YesterdayRank;
	public static String record_title[] = null;
	static long record_id[] = null;
	static byte record_isread[] = null;
	static short record_unread_num;
	static short record_selidx;
	static String arenaAttSolidMsg = "";
	static long[] Att_TeamID;
	static short[][] arenaAtt_Stype;
	static short[][] arenaAtt_Snum;
	static short[] itemsId;
	static byte[] itemsIsBuy;
	public static short GenChooseIdx;

	static long[] arenaAttackID;// 对方ID列表
	static int[] arenaAttacktop;// 对方排行列表
	static byte[] arenaAttCanAtt;// 0为空闲
	/**
	 * Compared against arenaAttCanAtt. Any other value means that opponent is in a battle.
	 */
	private static byte STATUS_空闲 = 0;

	static int ArenaCoin;
	static short shopRefreshTimes;
	static short shopRefreshNeedCoin;
	static String DailyBonusInfo;

	/**
	 * Remains -1 until an opponent slot is chosen from the main menu.
	 */
	static byte AttackIDX = -1;
	static int shopselidx = -1;
	static byte TeamAdjustType;
	static short curVStime;
	static short buyVsTimeNeed;
	static byte buyRefreshCDTime;
	static byte todayBuyVsTimes;

	static long precheck_time;
	static long refresh_lefttime;

	static boolean IsShowAttCheck;
	static boolean IsShowByAddTimes;
	static boolean IsInShowItemDetail;
	static boolean IsShowRefreshCheck;
	static boolean IsShowByCDClear;

	static int curpage;
	static int totalpage;

	static int TopList;

	static int BW;

	/**
	 * Remains -1 until a battle record is requested.
	 */
	static long reqRecordMsgId = -1;
	
	
	/**
	 * Modal dialogs take priority in this order: cooldown purchase, attempt purchase, plain tip,
	 * then the menu. Returns 0 to leave the screen and -1 to stay.
	 */
	public static int runMainMenu(){
		int command = -1;
		if(IsShowByCDClear){
			int res = UtilAPI.runComTip();
			if (res==0) {
				// Gold is checked before any request. If it falls short, both the dialog and the
				// tip are closed.
				if (Player.getGold()<buyRefreshCDTime) {
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2098, "di_黄金不足", null),1);
					IsShowByCDClear=false;
					UtilAPI.setIsTip(false);
					return -1;
				}
				// The byte argument sent is 1 for the cooldown purchase, 0 for buying attempts,
				// and 2 for the refresh on command 8.
				ReqArenaAttTimes((byte)1);
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						2627, "di_请求购买冷却", null));
				IsShowByCDClear=false;
			} else if (res==1) {
				IsShowByCDClear=false;
			}
		}else if (IsShowByAddTimes) {
			int res = UtilAPI.runComTip();
			if (res==0) {
				if (Player.getGold()<buyVsTimeNeed) {
					UtilAPI.setIsTip(false);
					IsShowByAddTimes=false;
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2098, "di_黄金不足", null),1);
					return -1;
				}
				ReqArenaAttTimes((byte)0);
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						2628, "di_购买挑战次数", null));
				IsShowByAddTimes=false;
			} else if (res==1) {
				IsShowByAddTimes=false;
			}
		} else if (UtilAPI.isTip) {
			int res = UtilAPI.runComTip();
			if (res == 0) {
				UtilAPI.setIsTip(false);
			} else if (res == 1) {
				UtilAPI.setIsTip(false);
			}
		} else {
			if (UtilAPI.runCloseButton() != 0) {
				command = CommandList.run("Arena_Mainmenu");
				if (command >= 0) {
					if (command == 0) {
						status = 1;
						initTeamAdjust((byte)1);
					} else if (command == 1) {
						ReqArenaToplistInfo();
					} else if (command == 2) {
						status = 5;
						initRecord();
					} else if (command == 3) {
						ReqArenaShopInfo((short) 1, (byte) 0);
						UtilAPI.initConnectTip(SentenceExtraction
								.getSentenceByTitle(2629, "di_请求竞技商城信息", null));
					} else if (command >= 4 && command <= 6) {
						if (curVStime<=0) {
							valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(2630, "di_提示挑战次数不足", null),1);
							return -1;
						}
						// Still cooling down while less than refresh_lefttime has passed since
						// precheck_time. Both are in the units of PageMain.getCurTime().
						if (PageMain.getCurTime()-precheck_time < refresh_lefttime) {
							valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(2631, "di_提示战斗冷却", null),1);
							return -1;
						}
						// Commands 4 to 6 select opponent slots 0 to 2.
						int chselidx = command-4;
						AttackIDX = (byte) chselidx;
						// The null and length checks must come before the index so the
						// short-circuit avoids an exception. An id of 0 or less marks an empty
						// opponent slot.
						if (arenaAttackID==null||AttackIDX>=arenaAttackID.length||arenaAttackID[AttackIDX]<=0) {
							valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(2651, "di_无可挑战的君主", null),1);
						}else {
							if (arenaAttCanAtt[AttackIDX]!=STATUS_空闲) {
								valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
										.getSentenceByTitle(2652, "di_君主战斗中", null),1);
							}else {
								status = 1;
								initTeamAdjust((byte)0);
								// 设置对方兵力信息
								short[] VS_Stype = new short[5];
								int[] VS_Snum = new int[5];
								for (int i = 0; i < VS_Stype.length; i++) {
									VS_Stype[i] = -1;
									VS_Snum[i] = -1;
								}
								int TotalNum = 0;
								if (arenaAtt_Stype[AttackIDX] != null&&arenaAtt_Stype[AttackIDX].length>0) {
									for (int i = 0; i < arenaAtt_Stype[AttackIDX].length; i++) {
										if (arenaAtt_Stype[AttackIDX][i] == -1) {
											continue;
										}
										for (int j = 0; j < VS_Stype.length; j++) {
											if (VS_Stype[j] == -1) {
												VS_Stype[j] = arenaAtt_Stype[AttackIDX][i];
												// arenaAtt_Snum[AttackIDX] is indexed in step with
												// arenaAtt_Stype[AttackIDX], so both rows must be at
												// least as long.
												if (arenaAtt_Snum[AttackIDX][i] > 0) {
													VS_Snum[j] = arenaAtt_Snum[AttackIDX][i];
													TotalNum+=VS_Snum[j];
												}else {
													VS_Snum[j]=0;
												}
												break;
											} else if (VS_Stype[j] == arenaAtt_Stype[AttackIDX][i]) {
												if (arenaAtt_Snum[AttackIDX][i] > 0) {
													VS_Snum[j]+=arenaAtt_Snum[AttackIDX][i];
													TotalNum+=arenaAtt_Snum[AttackIDX][i];
												}
												break;
											}
										}
									}
								}

								// With no positive count, the message shows the placeholder
								// sentence instead of a list.
								if (TotalNum<=0) {
									arenaAttSolidMsg=SentenceExtraction
											.getSentenceByTitle(2653, "re_对方兵力",
													new String[][] {
															{
																	"数量",
																	SentenceExtraction.getSentenceByTitle(
																			2654, "di_单字空", null) } });
								}else {
									// Builds entries like "name-15、name-0", joined with "、" and
									// with no separator before the first entry.
									boolean isFirst = true;
									String numStr = "";
									for (int i = 0; i < VS_Stype.length; i++) {
										if (VS_Stype[i]==-1) {
											continue;
										}
										if (!isFirst) {
											numStr+="、";
										}else {
											isFirst=false;
										}
										numStr+=Soldier.getName(VS_Stype[i])+"-"+VS_Snum[i];
									}
									arenaAttSolidMsg=SentenceExtraction
											.getSentenceByTitle(2653, "re_对方兵力",
													new String[][] {
															{
																	"数量",
																	numStr } });
								}
							}
						}
						
					} else if (command == 7) {
						IsShowByAddTimes=true;
						UtilAPI.initNormalTip(SentenceExtraction
								.getSentenceByTitle(2655, "re_提示购买挑战次数",
										new String[][] {
												{
														"黄金",
														""
																+ (int) buyVsTimeNeed },
												{ "次数", "" + (int) todayBuyVsTimes } }),
								0);
					} else if (command == 8) {
						ReqArenaAttTimes((byte)2);
						UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
								102, "di_联网刷新中", null));
					} else if (command == 9) {
						if (UIHandler.DrenationInfo != null
								&& UIHandler.DrenationInfo[12] != null) {
							status = 3;
							UIHandler.initIllu(UIHandler.DrenationInfo[12],
									(short) 8313, null, 0);
						} else {
							UIHandler.reqDrenationInfo((byte) 12);
							UtilAPI.initConnectTip(SentenceExtraction
									.getSentenceByTitle(53, "di_联网数据请求", null));
						}
					} else if (command == 10) {
						if (IsGainYesterday==1) {
							UtilAPI.initNormalTip(SentenceExtraction
									.getSentenceByTitle(2656, "di_提示已领竞技奖励", null),1);
						}else if (YesterdayRank==0) {
							UtilAPI.initNormalTip(SentenceExtraction
									.getSentenceByTitle(2657, "di_无排行不可领", null),1);
						}else {
							status = 4;
							UtilAPI.initNormalTip(DailyBonusInfo
									+ "\n"
									+ SentenceExtraction.getSentenceByTitle(
											2658, "di_是否领取", null), 0);
						}
					} else if (command == 11) {
						return 0;
					} else if (command == 12) {
						IsShowByCDClear=true;
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
								2659, "re_提示购买挑战冷却", new String[][]{{"黄金", ""+(int)buyRefreshCDTime}}), 0);
					}
				}
				// Checked on every frame the menu is active. Once the cooldown has passed, it is
				// reset to 0 so the refresh is sent only once.
				if (refresh_lefttime!=0&&
						PageMain.getCurTime()-precheck_time > refresh_lefttime) {
					refresh_lefttime=0;
					RefreshMainMenuAttTimeCD();
				}
				// Menu commands that did not return keep the screen open.
				command = -1;
			} else {
				// runCloseButton returning 0 means close was pressed, so the screen is left.
				command = 0;
			}
		}
		return command;
	}

	public static int runRecord(){
		int command = 0;
		if (valneRen.game.UtilAPI.isTip()) {
			command = valneRen.game.UtilAPI.runComTip();
			if (command >= 0) {
				valneRen.game.UtilAPI.setIsTip(false);
			}
			command = -1;
		} else if (UIHandler.runNewSUIReturn() != 0
				&& CommandList.run("ArenaManage_record") != 0) {
			// A result of 10000 or more updates the remembered selection.
			if (ItemList.runItemList("ArenaManage_record_list") >= 10000) {
				record_selidx = (short) ItemList
						.getSelectIdx("ArenaManage_record_list");
			}
			command = CommandList.run("ArenaManage_record_list");
			if (command >= 0) {
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						1684, "di_联网请求战报", null));
				// Remembers which record was requested before the request is sent.
				reqRecordMsgId=record_id[command];
				MessageManage.reqCheckMsg(record_id[command]);
				MessageManage.SetIsReqArenaMsg(true, record_id[command]);
				// Marks the record read locally, then recounts unread records from scratch rather
				// than decrementing.
				record_isread[command]=1;

				record_unread_num=0;
				for (int i = 0; i < record_isread.length; i++) {
					if (record_isread[i]==0) {
						record_unread_num++;
					}
				}
			}

			int recordNum = ItemList.getItemNum("ArenaManage_record_list");
			if ((recordNum > 0)) {
				short[] posInfo = ItemList
						.getPosInfo("ArenaManage_record_list");
				int cmdx = CommandList
						.getGroupCmdPosX(
								"ArenaManage_record_list",
								"ArenaManage_record_list"
										+ 0);
				// Rows with an empty title have their button moved off-screen to x = -100 - BW.
				// Other buttons are aligned to their row's position in the list.
				for (int i = 0; i < recordNum; i++) {
					if (record_title[i].equals("")) {
						CommandList
								.setGroupCmdPos(
										"ArenaManage_record_list",
										"ArenaManage_record_list"
												+ i,
										-100 - BW, 0);
					} else {
						CommandList
								.setGroupCmdPos(
										"ArenaManage_record_list",
										"ArenaManage_record_list"
												+ i,
										cmdx,
										posInfo[1]
												- posInfo[4]
												+ ItemList.getItemPos(
														"ArenaManage_record_list",
														i) + 2);
					}
				}
			}

			command = -1;
		}
		return command;
	}

	public static int runShop(){
		int command = 0;
		if (IsShowRefreshCheck) {
			int res = UtilAPI.runComTip();
			if (res == 0) {
				UtilAPI.setIsTip(false);
				IsShowRefreshCheck = false;
				// The coin check comes after the confirmation, so the dialog closes before the
				// shortage tip is shown.
				if (ArenaCoin < shopRefreshNeedCoin) {
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2667, "di_提示竞技币不足刷新", null),1);
					return -1;
				} else {
					ReqArenaShopInfo((short) 2, (byte) 0);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
							2668, "di_请求刷新竞技商城", null));
				}
			} else if (res == 1) {
				UtilAPI.setIsTip(false);
				IsShowRefreshCheck = false;
			}
			command = -1;
		} else if (UtilAPI.isTip) {
			command = UtilAPI.runComTip();
			if (command >= 0) {
				UtilAPI.setIsTip(false);
			}
			command = -1;
		} else if (IsInShowItemDetail) {
			int detCommand = runItemDetail();
			if (detCommand == 0) {
				IsInShowItemDetail = false;
			}
			command = -1;
		} else if (UtilAPI.runCloseButton() != 0) {
			command = CommandList.run("ArenaManage_Shop");
			if (command == 0) {
				IsShowRefreshCheck = true;
				UtilAPI.initNormalTip(SentenceExtraction
						.getSentenceByTitle(2669, "re_请求刷新竞技商城道具",
								new String[][] { { "消耗", "" + shopRefreshNeedCoin },
										{ "次数", "" + shopRefreshTimes } }), 0);

			} else if (command == 1) {
				return 0;
			} else if (command == 2) {
				if (UIHandler.DrenationInfo != null
						&& UIHandler.DrenationInfo[13] != null) {
					status = 10;
					UIHandler.initIllu(UIHandler.DrenationInfo[13],
							(short) 8313, null, 0);
				} else {
					UIHandler.reqDrenationInfo((byte) 13);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null));
				}
			}
			// The item buttons are polled every frame, independently of the top command group.
			command = CommandList.run("ArenaManage_shopitem");
			if (command >= 0) {
				shopselidx = command;
				// A value of 1 in itemsIsBuy means the item was already bought.
				if (itemsIsBuy[command] == 1) {
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2670, "di_提示已购买竞技道具", null),1);
					return -1;
				} else {
					if (itemsId[command] < 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(905, "di_提示道具不足", null),1);
						return -1;
						// 道具无库存
					}
					IsInShowItemDetail = true;
					initItemDetail(shopselidx);
				}

			}
			command = -1;
		}
		return command;
	}
	
	public static int runTeamAdjust() {
		int command = -1;
		if (IsShowAttCheck) {
			int res = UtilAPI.runComTip();
			if (res == 0) {
				int lengtA = 0;
				for (int i = 0; i < Att_TeamID.length; i++) {
					if (Att_TeamID[i] >= 0) {
						lengtA++;
					}
				}
				long[] tmpAttID = new long[lengtA];
				int j = 0;
				for (int i = 0; i < Att_TeamID.length; i++) {
					if (Att_TeamID[i] >= 0) {
						tmpAttID[j] = Att_TeamID[i];
						j++;
					}
				}
				ReqArenaBattle(arenaAttackID[AttackIDX],
						arenaAttacktop[AttackIDX], TopList);
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						1938, "di_提示进入战斗", null));
				IsShowAttCheck = false;

			} else if (res == 1) {
				IsShowAttCheck = false;
			}
		} else if (UtilAPI.isTip) {
			int res = UtilAPI.runComTip();
			if (res >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else if (UtilAPI.runCloseButton() == 0) {
			command = 0;
		} else {
			command = CommandList.run("ArenaManage_teamadjust");
			if (command == 0) {
				// Type 1 comes from menu command 0 and only closes here. Type 0 comes from picking
				// an opponent and starts a battle against AttackIDX.
				if (TeamAdjustType == 1) {
					return 0;
				} else if (TeamAdjustType == 0) {
					if (Att_TeamID == null || Att_TeamID.length == 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(2664, "di_未配置进攻阵容", null),1);
						return -1;
					}
					int lengtA = 0;
					for (int i = 0; i < Att_TeamID.length; i++) {
						if (Att_TeamID[i] >= 0) {
							lengtA++;
						}
					}
					if (lengtA <= 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(2664, "di_未配置进攻阵容", null),1);
						return -1;
					}
					long[] tmpAttID = new long[lengtA];
					int j = 0;
					for (int i = 0; i < Att_TeamID.length; i++) {
						if (Att_TeamID[i] >= 0) {
							tmpAttID[j] = Att_TeamID[i];
							j++;
						}
					}
					// Fewer than five generals only asks for confirmation. Confirming still starts
					// the battle from the IsShowAttCheck branch.
					if (j < 5) {
						IsShowAttCheck = true;
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
								2665, "di_提示上阵将领不足", null), 0);
					} else {
						ReqArenaBattle(arenaAttackID[AttackIDX],
								arenaAttacktop[AttackIDX], TopList);
						UtilAPI.initConnectTip(SentenceExtraction
								.getSentenceByTitle(1938, "di_提示进入战斗", null));
					}
				}
			} else if (command == 1) {
				return 0;
			} else if (command == 2) {
				status = 11;
				initGenChangeStrategy();
			}
			command = CommandList.run("ArenaManage_fiveadjust");
			if (command >= 0) {
				// Buttons come in pairs per slot. Even commands open the general chooser for slot
				// command/2. Odd commands send a change for slot command/2 with -1 values.
				// Example: command 5 goes to slot 2.
				if (command % 2 == 0) {
					status = 8;
					GenChooseIdx = (short) (command / 2);
					initGenChoose();
				} else {
					ReqArenaGenChange(TeamAdjustType, (byte) (command / 2),
							-1, (short) -1, (short) -1);
				}
			}
			command = -1;
		}
		return command;
	}

	public static int runToplist() {
		int command = 0;
		if (UtilAPI.isTip) {
			command = UtilAPI.runComTip();
			if (command >= 0) {
				UtilAPI.setIsTip(false);
			}
			command = -1;
		} else if (UIHandler.runNewSUIReturn() != 0) {
			command = CommandList.run("ArenaMange_toplist");
			if (command == 0) {
				return 0;
			} else if (command == 1) {
				// Keeps curpage from going below 0.
				if (curpage <= 0) {
					curpage = 0;
				} else {
					curpage--;
				}
				Refresh_Toplist();
				
			
			} else if (command == 2) {
				// Keeps curpage at totalpage - 1 or below.
				if ((curpage + 1) >= totalpage) {
					curpage = totalpage - 1;
				} else {
					curpage++;
				}
				Refresh_Toplist();
			} else if (command == 3) {
				if (UIHandler.DrenationInfo != null
						&& UIHandler.DrenationInfo[14] != null) {
					status = 13;
					UIHandler.initIllu(UIHandler.DrenationInfo[14],
							(short) 8313, null, 0);
				} else {
					UIHandler.reqDrenationInfo((byte) 14);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null));
				}
			}
			// Runs every frame so the list keeps scrolling whatever command was chosen.
			ItemList.runItemList("ArenaMange_toplist");
			command = -1;
		}
		return command;
	}
}
