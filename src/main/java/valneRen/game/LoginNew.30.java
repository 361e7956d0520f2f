package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.PPZhuShouIOSAPI;
import scriptAPI.extAPI.UCZBIOSAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.FacebookFlash;
import valneRen.game.channel.Tiantian;
import valneRen.game.comUI.CommandList;

public class LoginNew {

	public static byte STATUS;
	static int RegeditMainIdx;

	//-------------切换服务-------------
	static byte PersonStatus;
	static int ChangeServiceResult = 0;

	static int runPersonChangeSMain() {
		if (UtilAPI.isTip) {
			int cmdidx = UtilAPI.runComTip();
			if (cmdidx >= 0) {
				UtilAPI.setIsTip(false);
				initLoginMain();
				STATUS = 4;
			}

		} else {

			if (PersonStatus == 1) {
				int result = runPersonChange();
				if (result == 0) {
					// Row 1 is preselected, so the default choice does not cancel the shift.
					UtilAPI.initComBigTip(
							SentenceExtraction.getSentenceByTitle(1747,
									"di_提示确定要取消转服", null), 0);
					UtilAPI.SetCommonlistSel(1);
					PersonStatus = 2;
				} else if (result == 1) {
					STATUS = 5;
					initChooseService();
				}

			} else if (PersonStatus == 2) {
				int cmdidx = UtilAPI.runComTip();
				if (cmdidx == 0) {
					PersonShiftServer.cancelShiftServer();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1613, "di_联网取消转服", null));
				} else if (cmdidx == 1) {
					// Declining the cancel restores the previous shift screen with the saved
					// result.
					initPersonChangeSMain(PersonShiftServer.shiftserverinfo,
							ChangeServiceResult, 0);
					PersonStatus = 1;
				}

			} else if (PersonStatus == 3) {
				int cmdidx = UtilAPI.runComTip();
				if (cmdidx == 0) {
					setReqBaseInfoExport((byte) 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1468, "di_联网角色信息", null));
					reqLoginBaseinfo(PassportConn.getCurPassportUId(),
							PassportConn.getCurPassportSessionId(),
							Properties.getChannelNum());
				} else if (cmdidx == 1) {
					// Goes back to the screen the base-info request came from: 0 for the login
					// main, 1 for the begin main.
					if (PersonShiftServer.getReqExport() == 0) {
						STATUS = 4;
						initLoginMain();
					} else if (PersonShiftServer.getReqExport() == 1) {
						STATUS = 1;
						LoginNew.initBeginMain();
					}
				}

			} else if (PersonStatus == 4) {
				int cmdidx = UtilAPI.runComTip();
				if (cmdidx == 0) {
					PersonShiftServer.reqShiftserverInfo();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1750, "di_提示请求转服信", null));
				}
			}

		}
		// Always returns -1; progress is carried only by STATUS and PersonStatus.
		return -1;
	}

	// -----注册-------------
	static byte Rstatus;

	static String comlistRegedit = "comlistregedit";
	static String regeditAccount = "";
	static String regeditPassword = "";
	static String regeditagain = "";
	static String regeditRealname = "";
	static String regeditIdnum = "";
	static boolean isAgreePro = true;
	static boolean isSuccess = false;

	static void runRegeditCroll() {

	}

	static int runRegedit() {
		// Empty input never overwrites a stored field, so a field keeps its last value until new
		// text arrives.
		String temp = BaseInput.getText("regeditAccountInput");
		if (!temp.equals("")) {
			regeditAccount = temp;
		}
		temp = BaseInput.getText("regeditpasswordInput");
		if (!temp.equals("")) {
			regeditPassword = temp;
		}
		temp = BaseInput.getText("regeditpasswordagain");
		if (!temp.equals("")) {
			regeditagain = temp;
		}
		/** 真实姓名 */
		temp = BaseInput.getText("regeditrealname");
		if (!temp.equals("")) {
			regeditRealname = temp;
		}
		/** 身份证 */
		temp = BaseInput.getText("regeditidnum");
		if (!temp.equals("")) {
			regeditIdnum = temp;
		}
		// On platform 3 the fields are read again with the stored value as default, and the edit
		// box for the selected row opens without a button press.
		if (BaseExt.getCurPatForm() == 3) {
			regeditAccount = BaseInput.getText("regeditAccountInput",
					regeditAccount);
			regeditPassword = BaseInput.getText("regeditpasswordInput",
					regeditPassword);
			regeditagain = BaseInput.getText("regeditpasswordagain",
					regeditagain);
			if (RegeditMainIdx == 0) {
				if (CommandList.getSelectIdx(comlistRegedit) == 0) {
					BaseInput.showText(
							1,
							"regeditAccountInput",
							SentenceExtraction.getSentenceByTitle(1366,
									"di_账号", null), regeditAccount, 0,
							3,
							16,
							3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 1) {
					BaseInput.showText(
							1,
							"regeditpasswordInput",
							SentenceExtraction.getSentenceByTitle(1367,
									"di_密码", null), regeditPassword, 0, 6, 12,
							3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 2) {
					BaseInput.showText(
							1,
							"regeditpasswordagain",
							SentenceExtraction.getSentenceByTitle(2193, "di_重复",
									null), regeditagain, 0, 6, 12,
							3, false);
				}

			}
		}
		int cmd = UtilAPI.runButtonSelect();

		if (cmd == 0) {
			String closeStr = "";
			if (RegeditMainIdx == 0) {
				closeStr = CommandList.run(comlistRegedit, 3);

			} else {

				closeStr = CommandList.run(comlistRegedit, 2);
			}
			// A result ending in "2" is handled like a button press; one ending in "1" moves back
			// to the first page of the form.
			if (closeStr.endsWith("2")) {
				cmd = 2;
			} else if (closeStr.endsWith("1")) {// 下一步
				RegeditMainIdx = 0;
			}

			runRegeditCroll();
		}
		if (cmd == 2) {
			if (RegeditMainIdx == 0) {
				if (CommandList.getSelectIdx(comlistRegedit) == 0) {
					BaseInput.showText(
							BaseExt.getCurPatForm() == 3 ? 1
									: 0,
							"regeditAccountInput",
							SentenceExtraction.getSentenceByTitle(1366,
									"di_账号", null),

							regeditAccount, 0, 6,
							19, 3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 1) {
					BaseInput.showText(
							BaseExt.getCurPatForm() == 3 ? 1
									: 0,
							"regeditpasswordInput",
							SentenceExtraction.getSentenceByTitle(1367,
									"di_密码", null),

							regeditPassword, 0, 6,
							19, 3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 2) {
					BaseInput.showText(
							BaseExt.getCurPatForm() == 3 ? 1
									: 0,
							"regeditpasswordagain",
							SentenceExtraction.getSentenceByTitle(2193, "di_重复",
									null),

							regeditagain, 0, 6,
							19, 3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 3) {
					// Row 3 only toggles the agreement flag and opens no input.
					isAgreePro = isAgreePro ? false : true;
				}
				/** 真实姓名 */
				else if (CommandList.getSelectIdx(comlistRegedit) == 6) {
					BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,
							"regeditrealname",
							SentenceExtraction.getSentenceByTitle(2562,
									"di_真实的姓名", null), regeditRealname, 0, 6,
							8, 3, false);
				}
				/** 身份证号 */
				else if (CommandList.getSelectIdx(comlistRegedit) == 7) {
					BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "regeditidnum",
							SentenceExtraction.getSentenceByTitle(2563,
									"di_身份证号", null), regeditIdnum, 0, 6, 25,
							3, false);
				} else {
					// Rows 4, 5 and any row past 7 hand their index to the caller instead of
					// opening an input.
					return CommandList.getSelectIdx(comlistRegedit);
				}
			} else if (RegeditMainIdx == 1) {
			}

		}
		return -1;
	}

	static boolean isDrawButtom;

	static int runRegeditMain() {
		if (UtilAPI.isTip) {
			int cmd = UtilAPI.runComTip();
			// isSuccess is cleared on either button, so this confirmation is shown once per
			// attempt.
			if (isSuccess) {
				if (cmd == 0) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1458, "di_联网账号注册", null));
					{

						reqRegist(regeditAccount, regeditPassword, regeditagain, regeditRealname, regeditIdnum, 0);

					}
					isSuccess = false;
				} else if (cmd == 1) {
					UtilAPI.setIsTip(false);
					isSuccess = false;
				}
			} else {
				if (cmd >= 0) {
					UtilAPI.setIsTip(false);
				}
			}

		} else {
			if (Rstatus == 1) {
				return runRegedit();
			} else if (Rstatus == 2) {
				int cmd = UIHandler.runNewIllu();
				if (cmd == 0) {
					Rstatus = 1;
				} else if (cmd == 1) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1505, "di_提示通行证登", null));
					// Allows 30 s for each passport URL plus 30 s more; two URLs give 90000 ms.
					UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1)
							* 30000);
					reqPassportLogin();
					initBeginMain();
					STATUS = 1;
				}

			} else if (Rstatus == 4) {
				int cmd = UIHandler.runNewIllu();
				if (cmd == 0) {
					Rstatus = 1;
					initRegedit();
				}
			} else if (Rstatus == 5) {
				int cmd = runUserTreaty();
				if (cmd == 0) {
					Rstatus = 1;
				}
			} else if (Rstatus == 6) {
				int cmd = runMultiAcountList();
				if (cmd == 1) {
					if (LoginNew.multi_select_name == null)
						return 6;
					// Only the entry named 帝王号 continues to registration; any other choice shows a
					// tip and stays in this state.
					if (LoginNew.multi_select_name.equals("帝王号")) {
						initRegedit();
						Rstatus = 1;
					} else {
						UtilAPI.initComTip(
								SentenceExtraction.getSentenceByTitle(1624,
										"di_提示该账号类", null));
						return 6;
					}

				} else if (cmd == 0) {
					return 6;
				}
			} else if (Rstatus == 7) {
				int cmd = runFCMMain();
				if (cmd == 3) {
					Rstatus = 1;
					initRegedit();
				} else if (cmd == 2) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1458, "di_联网账号注册", null));
					// This path registers with an empty real name and ID number.
					reqRegist(regeditAccount, regeditPassword, regeditagain, "",
							"",0);
				}
			}
		}

		return -1;
	}

	// -----注册--end-----------

	static byte Sstatus = 0;

	// 资源包更新
	/** 需要更新的资源文件列表 */
	static String[] needUpdateFiles;
	/** 跟新数据 */
	static byte[][] fileDatas;
	static int updateType;
	static int updateStatus;
	static long updateStartTime;
	static String updatePath;

	/**
	 * 更新处理
	 */
	static int runResourceUpdate() {
		if (updateType != 0) {
			if (needUpdateFiles != null) {
				byte[] firstData = { 0 };
				boolean isover = true;
				for (int i = 0; i < needUpdateFiles.length; i++) {
					// When resource 0 exists, a missing file gets a one-byte placeholder, so the
					// loop can finish without a download.
					if (fileDatas[i] == null && BaseRes.isResExist(0)) {
						fileDatas[i] = firstData;
					}
					if (fileDatas[i] == null) {
						isover = false;
					}
				}
				if (isover) {
					if (isover) {
						login();
					}
				}
			}
		} else {
			if (updateStatus == 0) {
				if (needUpdateFiles == null) {
					needUpdateFiles = GameManager.getNeedUpdateFiles();
					if (needUpdateFiles != null) {
						for (int i = 0; i < needUpdateFiles.length; i++) {
							int idx = 0;
							int indexEnd = 0;
							while (idx >= 0) {
								idx = needUpdateFiles[i].indexOf("/", indexEnd);
								if (idx >= 0) {
									indexEnd = idx + 1;

								}
							}
							// Keeps only the text after the last "/", so "a/b/c.bin" becomes
							// "c.bin"; a name with no "/" is kept whole.
							needUpdateFiles[i] = needUpdateFiles[i].substring(
									indexEnd, needUpdateFiles[i].length());
						}
						fileDatas = new byte[needUpdateFiles.length][];
						if (needUpdateFiles.length > 0) {
							UtilAPI.initTip(
									SentenceExtraction.getSentenceByTitle(1482,
											"di_提示游戏容更", null),
									new String[] {
											UtilAPI.tipCommandSure,
											"\u8fdb\u5165\u6e38\u620f",
											UtilAPI.tipCommandCancle },
									new short[] { 2570, 325, 2547 },
									new String[] { "\u786e\u5b9a",
											"\u8fdb\u5165\u6e38\u620f", "\u8fd4\u56de" },
									0);
							UtilAPI.setIsTip(false);
							UtilAPI.setTipIsAlph(true);
							isDrawButtom = true;
							// The tip is built but hidden; status 1 runs it on later frames.
							updateStatus = 1;
						} else {
							updateStatus = 2;
						}

					} else {
						// While the file list is still unavailable, after 60 s the update is
						// reported as failed with row 1 preselected.
						if (PageMain.getCurTime() - updateStartTime >= 60000) {
							UtilAPI.initComBigTip(SentenceExtraction
									.getSentenceByTitle(1483, "di_提示资新失败",
											null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
							UtilAPI.setIsTip(false);
							isDrawButtom = true;
							updateStatus = 3;
						}
					}
				}

			} else if (updateStatus == 1) {
				// Button 0 starts the download, 1 enters the game without updating, and 2 returns
				// to the login main.
				int cmd = UtilAPI.runComTip();
				if (cmd == 0) {
					updateStatus = 2;
					UtilAPI.initComConnectTip("");
					UtilAPI.setIsTip(false);
					isDrawButtom = true;
					updateStartTime = PageMain.getCurTime();
				} else if (cmd == 2) {
					initLoginMain();
				} else if (cmd == 1) {
					resetNotUpdateRourceTime();
					Sstatus = 1;
					login();
					needUpdateFiles = null;
					fileDatas = null;
				}

			} else if (updateStatus == 2) {
				if (needUpdateFiles != null) {

					int count = 0;
					boolean isover = true;
					for (int i = 0; i < needUpdateFiles.length; i++) {
						if (fileDatas[i] == null) {
							fileDatas[i] = BaseRes.getData(
									GameDef.getResourceHttpUrl(), updatePath,
									needUpdateFiles[i], false);
							if (fileDatas[i] != null) {
								// The timeout clock restarts whenever a file arrives, so the 60 s
								// failure limit counts from the last progress rather than from the
								// start of the download.
								updateStartTime = PageMain.getCurTime();
							}

						}
						if (fileDatas[i] == null) {
							isover = false;
						} else {
							count++;
						}
					}
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(
							1457, "di_联网游戏更新", null)
							+ "[" + count + "/" + fileDatas.length + "]");

					UtilAPI.setTipShowTime(30000);
					if (isover) {
						// An empty list still reaches this branch, since no file is missing, but
						// the version is not saved and login proceeds at once.
						if (needUpdateFiles.length > 0) {
							int version = GameManager.getCurRmsScriptVersion();
							// The bundled scripts are copied to RMS only when the stored version
							// is older, and this happens before the downloaded files overwrite
							// them.
							if (GameDef.getResVersion() > version) {
								GameManager.saveLocalScriptToRms();
							}
							long times = PageMain.getCurTime();
							// Packs three time fields into one number as field1*10000 + field2*100
							// + field5; fields 3, 7 and 15 give 30715.
							version = BaseUtil.getField(times, 1) * 10000
									+ BaseUtil.getField(times, 2)
									* 100 + BaseUtil.getField(times, 5);
							GameManager.saveScriptVersion(version);

						}
						for (int i = 0; i < needUpdateFiles.length; i++) {
							GameManager.saveScript(needUpdateFiles[i],
									fileDatas[i]);
						}

						Sstatus = 1;
						login();
						needUpdateFiles = null;
						fileDatas = null;

					} else {
						if (PageMain.getCurTime() - updateStartTime >= 60000) {
							UtilAPI.initComBigTip(SentenceExtraction
									.getSentenceByTitle(1483, "di_提示资新失败",
											null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
							UtilAPI.setIsTip(false);
							updateStatus = 3;
						}
					}
				}

			} else if (updateStatus == 3) {
				// After a failure, button 0 logs in with the current scripts and button 1 returns
				// to the login main.
				int cmd = UtilAPI.runComTip();
				if (cmd == 0) {
					Sstatus = 1;
					login();
					needUpdateFiles = null;
					fileDatas = null;
				} else if (cmd == 1) {
					initLoginMain();
				}
			}

		}
		return -1;
	}

	static byte channellogin_status;

	static int runSDKLogin() {
		// The nine1IOS channel never reaches a login check, so this always returns -1 for it.
		if (!Properties.getChannelId().equals("nine1IOS")) {

			if (Properties.getChannelId().equals("XUCZB")) {
				if (Properties.getChannelSecondId().equals("UCZBIOS")
						|| Properties.getChannelSecondId()
								.equals("UCDWSGIOS")) {
					// The SDK state is polled only while the status is -1; setting 0 makes -100
					// come back once, not on every frame.
					if (channellogin_status == -1) {
						if (UCZBIOSAPI.getLoginState() == 1) {
							channellogin_status = 0;
							return -100;
						}
					}
				}

			} else if (Properties.getChannelSecondId().equals("appstoreUCZBIOS")) {
				if (channellogin_status == -1) {
					if (UCZBIOSAPI.getLoginState() == 1) {
						channellogin_status = 0;
						return -100;
					}
				}

			} else if (Properties.getChannelSecondId().equals("PPzhushouIOS")) {
				if (channellogin_status == -1) {
					if (PPZhuShouIOSAPI.getLoginState() == 1) {
						channellogin_status = 0;
						return -100;
					}
				}

			}else if(Properties.getChannelId().startsWith("tiantian")){
				if (channellogin_status == -1) {
					if (Tiantian.getLoginState() == 1) {
						channellogin_status = 0;
						return -100;
					}
				}
			}else if(Properties.getChannelSecondId().startsWith("facebookFlash")){
				if(Properties.getChannelId().equals("g139")){
					if (channellogin_status == -1) {
						// This SDK reports a completed login as 0, while the other channels report
						// 1.
						if(FacebookFlash.getLoginStatus() == 0){
							channellogin_status = 0;
							return -100;
						}
					} 	
				}			
			}
		}

		return -1;
	}

	static String rolepageBtn = "rolepagebtn";
	static int roleCurPage = 1;
	static int roleCurPageShowNum;
	static int roleTotalPageNum;
	static String challengelistChoose = "challengelistchoose";
	static short[] SerViceChooseRolePos;
	public static long[] preC_ids;

	static int runSerViceChooseRole() {
		String[] btnNames = { "role_leftbutton", "role_pageinput",
				"role_rightbutton", "role_closebtn" };
		String btnResult = CommandList.run(rolepageBtn, 3);
		if (btnResult.endsWith("2")) {
			// The last character is a result code; the rest is the button name, and the fourth
			// name closes the list.
			String btnName = btnResult.substring(0, btnResult.length() - 1);
			for (int i = 0; i < btnNames.length; i++) {
				if (btnNames[i].equals(btnName)) {
					// 关闭按钮
					if (i == 3) {
						ChallengeMain_Idx = 2;
						return 0;
					}
					PageSerViceRoleChange(i);
					break;
				}
			}
		}
		String pageText = BaseInput.getText("rolepage");
		// Typed pages are read only when there is more than one page, and are clamped to
		// 1..roleTotalPageNum.
		if (!pageText.equals("") && BaseUtil.isDigital(pageText)
				&& roleTotalPageNum > 1) {
			int page = BaseUtil.intValue(pageText);
			if (page < 1) {
				page = 1;
			} else if (page >= roleTotalPageNum) {
				page = roleTotalPageNum;
			}
			BaseInput.clearText("compage");
			roleCurPage = page;
			initRoleGroup(challengelistChoose, preC_ids.length,
					SerViceChooseRolePos);
		}
		int sel = valneRen.gameHD.comUI.CommandList.run(challengelistChoose);
		if (sel >= 0) {
			if (sel < roleCurPageShowNum) {
				// 每页 6 个角色
				shiftSer_cID = preC_ids[sel + (roleCurPage - 1) * 6];
				return 2;
			}
			// A selection past the roles shown on this page leaves the chooser with
			// ChallengeMain_Idx set to -1.
			ChallengeMain_Idx = -1;
		}
		return -1;
	}

	static int runServiceMain() {
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
				LoadPassportLogin("bakload", 0, 0);
			}
		} else {
			int result;
			if (Sstatus == 1) {
				result = runChooseService();
				if (result != 2 && result != 1) {
					return result;
				}
				// Export 2 returns 2; exports 0, 1, 3 and 4 return 3; any other value falls
				// through to -1.
				if (getServiceExport() == 0) {
					return 3;
				}
				if (getServiceExport() == 1) {
					return 3;
				}
				if (getServiceExport() == 2) {
					return 2;
				}
				if (getServiceExport() == 3 || getServiceExport() == 4) {
					return 3;
				}
			} else if (Sstatus == 2) {
				if (UtilAPI.runComTip() == 0) {
					initLoginMain();
				}
			} else if (Sstatus == 3) {
				runResourceUpdate();
			} else {
				result = runChooseService();
				if (result != 2 && result != 1) {
					if (result == 0) {
						// Outside Sstatus 1, a 0 result becomes 9 so the caller can tell the two
						// paths apart.
						result = 9;
					}
					return result;
				}
				if (getServiceExport() == 0) {
					return 3;
				}
				if (getServiceExport() == 1) {
					return 3;
				}
				if (getServiceExport() == 2) {
					return 2;
				}
				if (getServiceExport() == 3 || getServiceExport() == 4) {
					return 3;
				}
			}
		}
		return -1;
	}

	static long shiftSer_cID;

	public static String multi_select_name = "";
	static int ChallengeMain_Idx;
}
