package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class BattleField {
	static int mainidx;
	public static byte status;
	static byte mainStatus;

	static int Todayidx_sel;
	static int TodayScoreSecond_sel;
	static int[] button_TodayScore;
	public static long[][] today_mailId;
	static int PointContinuCount;

	static String statusDrenationStr = SentenceExtraction.getSentenceByTitle(67,
			"di_说明无损闯关", null);
	static byte GrabExport = 0;
	// status
	public static byte statusClearance = 3;
	static byte statusPoint = 6;
	static boolean IsFromFight = false;
	static byte ClearanceStatus;
	static byte UseUpStatusMain = 1;
	static String mainItemList = "mainitemlist";
	public static byte MainStatusDrenation = 7;
	static byte UseUpStatusTodayScore = 3;
	static byte UseUpStatusDrenation = 5;
	static byte UseUpStatusCheckChallge = 7;
	static byte UseUpStatusBattleInfo = 9;
	static byte UseUpStatusBattleProcess = 11;
	public static long fightId;

	static byte UseUpStatus;
	static boolean isOpen;
	static boolean isBattle;
	static boolean isGoldEnough;
	static int TodayStatus;
	static int CleanTime;
	static int CleanTimeStatus;
	static int PointContinu_idx;
	static int[] PointContinubutton_return;
	static int[] button_PointContinDreanation;
	static int PointContinuStatus;
	static String PointDrenation = SentenceExtraction.getSentenceByTitle(101,
			"di_说明闯关规则", null);
	static byte PointBattlingStatus;
	static int PointBattling;
	static int GuardStatus;
	static boolean IsShowkillmsg;
	static int ReChooseStatus;
	public static String[][] hurdleGuardsNames;
	public static long selHurdId;

	// point
	static byte PointBattlingOpenPoint = 2;
	static byte PointKillGuard = 6;

	static int PoBattling_sel;
	static String PoBattleList = "pobattlelist";
	static int PoBattlingLength;
	static int BattlingEnter;

	public static byte hurdleState = -1;
	public static short selHurdleGuardId = -1; // sel hurdle guard id
	public static boolean isUnread = false;

	/**
	 * Runs one frame of the main page. Returns 0 to leave (the close button returns 0, or command
	 * 1 is confirmed) and -1 to stay.
	 */
	public static int runMain() {
		boolean end = true;
		int button_ret = valneRen.gameHD.UtilAPI.runCloseButton();

		if (button_ret != 0) {
			if (isHurdleUpdate()) {
				hurdleState = -1;
				initMain();
			} // Update hurdle status
			String command = mainItemList;
			int button = UtilAPI.runButtonSelect();
			int itemSelect = 0;
			int commandSelect = 0;
			// The selection indices are read before the lists run, so a confirm in this frame acts
			// on the selection as it stood when the frame began.
			itemSelect = ItemList.getSelectIdx(command);
			commandSelect = CommandList.getSelectIdx(command);
			int cmd = 0;

			if (button == 0) {
				// clean focus item from main cmd and enter first guancmd
				if (mainidx == 1 && CommandList.getSelectIdx(command) == 0
						&& BaseInput.isSingleKeyPressed(1)) {
					mainidx = 0;
					BaseInput.clearState();
				}
				// jump focus to the last or first command
				if (BaseInput.isSingleKeyPressed(262144)) {
					mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx(command, CommandList
							.getCmdNum(command) - 1);
					BaseInput.clearState();
					return -1;
				}
				if (BaseInput.isSingleKeyPressed(131072)) {
					mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx(command, 0);
					BaseInput.clearState();
					return -1;
				}

				// mainidx says which list has focus: 1 is the command list, 0 is the item list.
				// The list with focus always runs with 3 and the other with 2.
				int cmdSelIdx = mainidx == 1 ? 3 : 2;
				String cmd1 = CommandList.run(command, cmdSelIdx);
				// Command results are matched by their last character. An ending of "2" confirms
				// through the same path as button 2. An ending of "1" only moves focus to the
				// command list and ends the frame.
				if (cmd1.endsWith("2")) {

					cmd = 1;
					BaseInput.clearState();
				} else if (cmd1.endsWith("1")) {
					mainidx = 1;
					return -1;
				}
				// With no items, focus cannot stay on the item list, so it falls back to the
				// command list.
				if (ItemList.getItemNum(command) <= 0 && mainidx == 0) {
					mainidx = 1;
				} else {
					cmdSelIdx = mainidx == 0 ? 3 : 2;
					int cmd2 = ItemList.runItemList(command, cmdSelIdx);
					// A return equal to the item count means stepping past the last item, which
					// hands focus to the command list. A return of -100 or less keeps focus on the
					// items. A return of 10000 or more confirms the item.
					if (cmd2 == ItemList.getItemNum(command) && mainidx == 0) {
						mainidx = 1;
					} else {
						if (cmd2 <= -100) {
							mainidx = 0;
						} else {
							if (cmd2 >= 10000) {
								mainidx = 0;
								cmd = 1;
								BaseInput.clearState();
							}
						}
					}

				}
			}

			if (button == 2 || cmd != 0) {

				if (mainidx == 0) {
					if (itemSelect == 0) {
						if (GameCopyer.chapter_status != -1) {
							// For chapter_status 9, 10 or 11, the shared second-UI width is set to
							// 221 before initial(1), and UtilAPI is reset afterwards. When
							// chapter_status is -1, nothing happens.
							if (GameCopyer.chapter_status == 9
									|| GameCopyer.chapter_status == 10
									|| GameCopyer.chapter_status == 11) {
								UtilAPI.ComSecondUI_W = 221;
								GameCopyer.initial(1);
								UtilAPI.reSetUtilAPI();
							} else
								GameCopyer.initial(1);
						}

					}

					else if (itemSelect == 1) {
						// While hurdleState is -1, as after the reset on a hurdle update, choosing
						// this item does nothing.
						if (hurdleState != -1) {
							status = statusClearance;
							IsBattleRead(isUnread);
							initClearance();
						}
					}

					else if (itemSelect == 2) {
						// entry analysis page
						initIndiana();
					}

					else if (itemSelect == 3) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(68, "di_提示未开放", null),
								1);

					}
				} else {
					if (mainidx == 1) {
						if (commandSelect == 1) {
							return 0;
						} else if (commandSelect == 0) {
							status = MainStatusDrenation;
							initDrenation(statusDrenationStr);
						}
					}
				}
			}
			end = false;
		}

		return end ? 0 : -1;

	}

	static String[] newkillmsgsStrings;

	/**
	 * Always returns -1. Closing the dialog, or choosing command 1, clears the flag, the text and
	 * the command list together. Command 0 sends the expedition request and leaves the dialog
	 * open.
	 */
	static int runNewKillMsg() {
		if (UIHandler.runNewSUIReturn() != 0) {
			int cmd = valneRen.gameHD.comUI.CommandList.run("NEWKILLMSGCMD");
			switch (cmd) {
			case 0:
				Expedition.expedition(11,
						Expedition.GetExpeditonIds(), Role.getId(),
						(byte) 0, (byte) 0, (byte) 0, -1L);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						621, "di_联网出征", null));

				break;
			case 1:
				IsShowkillmsg = false;
				newkillmsgsStrings = null;
				valneRen.gameHD.comUI.CommandList.destroy("NEWKILLMSGCMD", true);
				break;
			default:
				break;
			}

		} else {
			IsShowkillmsg = false;
			newkillmsgsStrings = null;
			valneRen.gameHD.comUI.CommandList.destroy("NEWKILLMSGCMD", true);
		}
		return -1;

	}

	/**
	 * Returns 1 with PoBattling_sel set when a command of 0 or more other than 5 is picked, and -1
	 * for a negative command. It returns 0 otherwise, including for command 5 or a closed view.
	 */
	static int runPoBattlingMain() {
		int result = 0;
		if (valneRen.gameHD.UtilAPI.runCloseButton() != 0) {

			// Until the guard names arrive, only the request is sent. After that, the list is set
			// up on every frame and its length is taken from the selected hurdle.
			if (hurdleGuardsNames == null && PoBattlingLength == 0) {

				reqHurdleLevels();

			} else {
				initPoBattlingMain();
				PoBattlingLength = hurdleGuardsNames[getHurdleIdx(selHurdId)].length;
			}
			if (valneRen.gameHD.UtilAPI.runCloseButton() != 0) {
				int cmd = valneRen.gameHD.comUI.CommandList.run(PoBattleList);
				if (cmd != 5) {
					if (cmd >= 0) {
						PoBattling_sel = cmd;
						result = 1;
					} else {
						result = -1;
					}

				}
			}
		}
		return result;
	}

	static int runPointBattling() {

		if (isHurdleUpdate()) {

			reqHurdleInfo();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
					102, "di_联网刷新中", null));
			BattleField.setBattling(1);
		}
		if (PointBattlingStatus == PointBattlingOpenPoint) {
			int result = runPoBattlingMain();
			if (result == 1) {

				if (PointBattling == 0) {
					// Only the guard at guardstart[1] enters the fight. A lower or higher
					// selection shows a different tip and stays on the list.
					int[] guardstart = getGuardIdx(selHurdleGuardId);
					if (PoBattling_sel == guardstart[1]) {
						ArmyActionManage.enterFight(fightId, 2);
					} else if (PoBattling_sel < guardstart[1]) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(103, "di_提示守卫消灭",
										null), 1);
						return -1;
					} else {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(112, "di_不能挑战",
										null), 1);
						return -1;
					}
				} else {
					if (PointBattling == 1) {

						// With PointBattling 1, GuardStatus 1 switches to the kill-guard view.
						// Every path here returns -1.
						if (GuardStatus != 0) {
							if (GuardStatus == 1) {
								initKillGuard();
								PointBattlingStatus = PointKillGuard;

							}
							return -1;
						}

					}
					return -1;

				}

			} else if (result == 0) {
				return 0;
			}
		} else if (PointBattlingStatus == PointKillGuard) {
			int result = runKillGuard();
			if (result == 0) {
				// When the kill-guard view returns 0, control goes back to the open-point list.
				PointBattlingStatus = PointBattlingOpenPoint;
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Three buttons are indexed 0 for return, 1 for today score and 2 for the description. Returns
	 * the focused index on confirm, -1 while open, and 0 if the dialog is closed.
	 */
	public static int runPointContinu() {
		int result = 0;
		boolean select = false;
		if (UIHandler.runNewSUIReturn() != 0) {
			result = -1;

			int button = UtilAPI.runButtonSelect();
			if (button == 0) {

				if (BaseInput.isPointerAction(1,
						PointContinubutton_return[0],
						PointContinubutton_return[1],
						PointContinubutton_return[2],
						PointContinubutton_return[3])) {
					PointContinu_idx = 0;
					UtilAPI.initButtonSelect(PointContinubutton_return[0],
							PointContinubutton_return[1],
							PointContinubutton_return[2],
							PointContinubutton_return[3]);
				} else if (BaseInput.isPointerAction(1,
						button_PointContinDreanation[0],
						button_PointContinDreanation[1],
						button_PointContinDreanation[2],
						PointContinubutton_return[3])) {
					PointContinu_idx = 2;
					UtilAPI.initButtonSelect(button_PointContinDreanation[0],
							button_PointContinDreanation[1],
							button_PointContinDreanation[2],
							PointContinubutton_return[3]);
				} else if (BaseInput.isPointerAction(1,
						button_TodayScore[0], button_TodayScore[1],
						button_TodayScore[2], button_TodayScore[3])) {
					PointContinu_idx = 1;
					UtilAPI.initButtonSelect(button_TodayScore[0],
							button_TodayScore[1], button_TodayScore[2],
							button_TodayScore[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					PointContinu_idx = 0;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					PointContinu_idx = 2;
					UtilAPI.initButtonSelect();
				}

				else if (BaseInput.isSingleKeyPressed(1)) {
					// Focus wraps within 0..2 in both directions.
					if (PointContinu_idx == 2)
						PointContinu_idx = 0;
					else
						++PointContinu_idx;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (PointContinu_idx == 0)
						PointContinu_idx = 2;
					else
						--PointContinu_idx;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {

					select = true;
					BaseInput.clearState();

				}
			}
			if (select || button == 2) {
				if (PointContinu_idx == 0)
					result = 0;
				else if (PointContinu_idx == 1)
					result = 1;
				else if (PointContinu_idx == 2)
					result = 2;
				return result;
			}

		}
		return result;
	}

	/**
	 * Any other PointContinuStatus returns -1.
	 */
	public static int runPointContinuMain() {
		int result = -1;
		if (PointContinuStatus == 0) {
			result = runUseUp();

		} else if (PointContinuStatus == 1) {
			result = runContinuPoint();

		} else if (PointContinuStatus == 2) {
			result = runPointBattling();
		}
		return result;
	}

	public static int runUseUp() {
		int result = -1;
		if (UseUpStatus == UseUpStatusMain) {
			result = runPointContinu();
			if (result == 0)
				return 0;
			else if (result == 1) {

				// Only the mail request is sent here, and UseUpStatus is left unchanged.
				reqHurdleMail();

				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						53, "di_联网数据请求", null));

			} else if (result == 2) {
				UseUpStatus = UseUpStatusDrenation;
				initDrenation(PointDrenation);
			}
		} else if (UseUpStatus == UseUpStatusTodayScore) {
			result = runCommonList();
			if (result == 1) {
				UseUpStatus = UseUpStatusMain;
				return -1;
			} else if (result == 0) {
				// ClearanceStatus is set to statusPoint before the check-challenge list opens.
				ClearanceStatus = statusPoint;
				UseUpStatus = UseUpStatusCheckChallge;
				initCommonList(1);
				return -1;
			}
			else{
				return result;
			}
		} else if (UseUpStatus == UseUpStatusDrenation) {
			result = runDrenation();
			if (result == 0) {
				UseUpStatus = UseUpStatusMain;
				return -1;
			}
			else{
				return result;
			}
		} else if (UseUpStatus == UseUpStatusCheckChallge) {
			result = runCommonList();
			if (result == 0) {
				UseUpStatus = UseUpStatusBattleInfo;
				initCheckBattleInfo();
				return -1;
			} else if (result == 1) {
				UseUpStatus = UseUpStatusTodayScore;
				initCommonList(0);
			}
		} else if (UseUpStatus == UseUpStatusBattleInfo) {
			result = runCheckBattleInfo();
			if (result == 0) {
				UseUpStatus = UseUpStatusBattleProcess;
				MessageManage.initBattleProcess(1);
				// Both Todayidx_sel and TodayScoreSecond_sel must index inside today_mailId when
				// battle info is confirmed.
				reqCheckCourseOfCombat(
						today_mailId[Todayidx_sel][TodayScoreSecond_sel], 1);
				return -1;
			} else if (result == 1) {
				UseUpStatus = UseUpStatusCheckChallge;
				return -1;
			}
		} else if (UseUpStatus == UseUpStatusBattleProcess) {

			result = MessageManage.runBattleProcess();
			if (result == 0) {
				UseUpStatus = UseUpStatusBattleInfo;
				return -1;
			}
		}

		return result;
	}

	public static void setStatusMain(byte status) {
		mainStatus = status;
	}

	public static void setIsFromFight(boolean src) {

		IsFromFight = src;
	}

	static void setIsOpen(boolean src) {
		isOpen = src;
	}

	static void setIsGoldEnough(boolean src) {
		isGoldEnough = src;
	}

	static void setIsBattle(boolean src) {
		isBattle = src;
	}

	public static void setCleanTimeStatus(int status) {
		CleanTime = status;
	}

	static void setCleanTime(int src) {
		CleanTimeStatus = src;
	}

	public static void setPointContinuStatus(int status) {
		PointContinuStatus = status;
	}

	static void setPointContinuCount(int count) {
		PointContinuCount = count;
	}

	static void setTodayScoreStatus(int status) {
		TodayStatus = status;
	}

	static void setPointBattling(int status) {
		PointBattling = status;
	}

	static void setGuardStatus(int status) {
		GuardStatus = status;
	}

	static void setReChoose(int status) {
		ReChooseStatus = status;
	}

	public static void setBattling(int status) {
		BattlingEnter = status;
	}

	static void setGrabIdxExport(byte src) {
		GrabExport = src;
	}

}
