package valneRen.gameHD;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.CountryManager;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.GameManager;
import valneRen.game.TopListView;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.comUI.LablePanel;

public class RoleManager {
	public static boolean		isMainMenu;
	static byte					PopExport					= 0;
	public static byte			statusInfo;

	static String				roleLablePanel				= "roleMainlablepanel";
	static String				roleInfoPanelCommand		= "roleInfoPanelCommandList";
	static byte					statusSelfCity				= 4;
	static String				comlistPopMenu				= "comlistpopmenu";
	public static byte[] itemActType;

	public static long[] stateIds;
	public static short[] effectIds;
	public static String[] effectDecs;
	public static byte stateChargeType;
	
	static boolean	isCanGainSalay;
	static boolean	isReqSalay			= false;
	
	static int IsAcvition;
	static byte AchieveStatus;
	
	static byte	callStatus;
	static boolean	isCallTabChange			= false;
	
	static int mainLableIdx;
	static int lableTab_Idx;
	static int LableTab_H;
	static int NickNameExport;
	public static String USING_NICKNAMES = "";
	static int AchieveDetailStatus;
	static boolean IsShowTrendsMsg;
	static int NowShowTrendsType;
	static int ItemlistSelectIdx;
	static boolean 						isNewFinishAchieve = false;
	static byte							STATUS;
	static String[]						RoleStateCommmndName;
	static String[]	SpeStateTitle,SpeStateDec;
	static int[]	RoleStateBToINum;
	public static int itemlistRolestate;
	public static boolean[] isSepOpen;
	static short[]						RoleMainTab;
	static int							statusNum;
	static String						RoleStateComm			= "rolestatecomm";
	public static String[] NICKNAME_CONT,NICKNAME_TILE,NICKNAME_DRENATION;
	//道具相关效果
	static boolean						isEffectDisappear		= false;
	
	static int runCommon() {
			if (CommandList.run("NewTrendsCMD") == 0) {
				IsShowTrendsMsg = false;
			} else {
				ItemlistSelectIdx = ItemList.runItemList("NewTrendsItemlist");
				if (ItemList.getItemNum("NewTrendsItemlist") > 0) {
					// Values from the list are coded: 10000 or more means a row was picked and the
					// remainder is the row index, so 10002 opens the fief at
					// Fief.getCurFiefs()[2].
					if (ItemlistSelectIdx >= 10000) {
						ItemlistSelectIdx = ItemlistSelectIdx - 10000;
						if (NowShowTrendsType == 0) {
				        	FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(1);
					    	// The current page is saved before switching to page 12 so that
					    	// returning from the fief view can restore it.
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(12);
			        	}else if (NowShowTrendsType == 1) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(1);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(12);
			        	}else if (NowShowTrendsType == 2) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(1);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(12);
				        }else if (NowShowTrendsType == 3) {
			        		GeneralManager_M.init();
				        }else if (NowShowTrendsType == 5) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(2);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(12);
				        }else if (NowShowTrendsType == 6) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(3);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(12);
				        } else  if (NowShowTrendsType == 4) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(4);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(12);
				        }
						IsShowTrendsMsg = false;
					} else if (ItemlistSelectIdx == ItemList.getItemNum("NewTrendsItemlist")) {
						ItemlistSelectIdx--;
					} else if (ItemlistSelectIdx <= -100) {
						ItemlistSelectIdx = -ItemlistSelectIdx - 100;
					}
				}
			}
			return -1;
	}
	static int runInfoPanel() {
		return CommandList.run(roleInfoPanelCommand);
	}

	static int runMainMenu() {
		// The close button is honoured only when the active tab is at its top level and the role
		// info tab is not showing the self-city view; a return of 0 closes the menu.
		if (!(mainLableIdx == 0 && (statusInfo == statusSelfCity))
				&& UtilAPI.runCloseButton()==0
				&& ((mainLableIdx == 0 && statusInfo == 1) || (mainLableIdx == 4 && callStatus == 0) || (mainLableIdx == 3 && AchieveStatus == 1) || (mainLableIdx == 2))) {
			if (isCallTabChange) {
				isCallTabChange = false;
			}
			return 0;
		}
		// The tab panel only runs, and so can switch tabs, when the current tab is at its top
		// level, so sub-views lock the tab bar.
		mainLableIdx = LablePanel.getSelectIdx(roleLablePanel);
		if(mainLableIdx == 0) {
			if(statusInfo == 1){
				LablePanel.run(roleLablePanel);
			}
		}else if (mainLableIdx == 3) {
			if (AchieveStatus == (byte) 1) {
				LablePanel.run(roleLablePanel);
			}
		} else if (mainLableIdx == 4) {
			if (callStatus == 0) {
				LablePanel.run(roleLablePanel);
			}
		} else {
			LablePanel.run(roleLablePanel);
		}
		int idx = LablePanel.getSelectIdx(roleLablePanel);
		// On a tab change the new tab is initialised this frame and run from the next one; tabs 0,
		// 3 and 4 drop the existing command lists first.
		if (mainLableIdx != idx) {
			mainLableIdx = idx;
			if (mainLableIdx == 0) {
				CommandList.destroy();
				Command.destroy();
				initRoleInfoMain();
				isMainMenu = true;
			} else if (mainLableIdx == 3) {
				CommandList.destroy();
				Command.destroy();
				initAchieveMain();
				isMainMenu = true;
			} else if (mainLableIdx == 4) {
				CommandList.destroy();
				Command.destroy();
				initCallMain();
				isMainMenu = true;
			} else if (mainLableIdx == 2) {
				initRoleState();
				isMainMenu = true;
			}else if (mainLableIdx == 1) {
				initTabTrends();
				isMainMenu = true;
			}

			if (isCallTabChange && idx != 4) {
				isCallTabChange = false;
			}
		} else {
			if(mainLableIdx == 0){
				if (runRoleInfoMain() == 0) {
					STATUS = 1;
					initRoleInfoMain();
				}
			} else if (mainLableIdx == 3) {
					return runAchieveMain();
			} else if (mainLableIdx == 4) {
					return runCallMain();
			} else if (mainLableIdx == 2) {
					return runRoleState();
			}else if (mainLableIdx == 1) {
					return runTabTrends();
			}
		}
	
		return -1;
	}
	
	static void setNickNameExport(int exportstatus) {
		NickNameExport = exportstatus;
	}

	static int runPopMenu() {
		int idx = CommandList.run(comlistPopMenu);
		// All negative results are reported as -1.
		if (idx < 0)
			return -1;
		return idx;
	}

	static int runRoleInfoMain() {
		if (statusInfo == 1) {
			int idx = CommandList.run("Role_Base_Cmd");
			if (idx == 0) {
				PageMain.invokeReturn();
				return -1;
			} else if (idx == 1) {
				PageMain.setStatus(34);
				TopListView.init();
				return -1;
			}
			idx = runInfoPanel();
			if (idx == 0) {
				if(!USING_NICKNAMES.equals("")) {
					// If no title matches the nickname in use, entry 0 is shown; the loop runs
					// over NICKNAME_CONT, so NICKNAME_TILE must be at least as long.
					int i=0;
					for(int k=0;k<RoleManager.NICKNAME_CONT.length;k++){
						if(NICKNAME_TILE!=null){
						if(USING_NICKNAMES.equals(NICKNAME_TILE[k])){
							i = k;
						}
						}
					}
					if(NICKNAME_TILE==null){
						valneRen.game.UtilAPI.initColorArrayFontTip(
		                        SentenceExtraction.getSentenceByTitle(
		                                1646, "di_更新中", null), 1);
						
					}else{
					UtilAPI.initNormalTip(NICKNAME_DRENATION[i]+"\n"+NICKNAME_CONT[i], 1);
					}
				}
				}else if (idx == 1) {//显示官职说明
					if (Role.getCountryDutytype() >= 4) {
						UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2283, "di_官职说明", null));
						UIHandler.reqDrenationInfo((byte) 5);	
						CountryManager.setOfficeDenation((byte) 1);
					} else {
						statusInfo = 3;
						CountryManager.initPerson();
						CountryManager.setMemberRankTab(0);
					}
					Share.initShareBtn("");
				} else if (idx == 2) {//转到城市信息
					statusInfo = statusSelfCity;
					Share.initShareBtn("");
					valneRen.game.RoleManager.initCityDetail();
					UtilAPI.clearPointReleaseState();
					BaseInput.clearState();
					valneRen.game.UtilAPI.releaseButtonSelect();
				} else if (idx == 3) {//转到远征信息
					statusInfo = 2;
					Share.initShareBtn("");
					Expedition.initSource();
					UtilAPI.clearPointReleaseState();
					BaseInput.clearState();
					valneRen.game.UtilAPI.releaseButtonSelect();
				} else if (idx == 4) {//领取俸禄
					if(isCanGainSalay) {
						// While a salary request is pending, only the waiting tip is shown so that
						// no second request is sent.
						if(isReqSalay) {
							UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息", null));
						} else {
							reqCountryGetSubsidy(1);
							UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2417, "di_领取俸禄中", null));
						}
					} else {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2611, "di_当前不能领取俸禄", null), 1);
					}
					if(isCanGainSalay) {
						GameManager.choseIsEveryDay(Role.getId(), BaseUtil.getCurTime(), GameManager.roleHead, false);
					}
				}
			isMainMenu = true;
			return -1;
		} else if (statusInfo == 2) {//转到远征信息
			isMainMenu = false;
			return Expedition.runSource();
		} else if (statusInfo == 3) {//转到国家信息
			isMainMenu = false;
			if (Role.getCountryDutytype() >= 4) {
				return UIHandler.runIllu();
			} else {
				return CountryManager.runPerson();
			}
		} else if (statusInfo == statusSelfCity) {
			isMainMenu = false;
			return valneRen.game.RoleManager.runCityDetail();
		}
		return -1;
	}

	static int runRoleState() {
		if (RoleManager.isEffectDisappear()) {
			flushStateList();
		}
		ItemList.runItemList("roleStatusList");
		
		return runRoleStateComm();
	}
	
	static int runRoleStateComm() {
int idx = CommandList.run("Role_Base_Cmd");
		if (idx == 0) {
			PageMain.invokeReturn();
		} else if (idx == 1) {
			PageMain.setStatus(34);
			TopListView.init();
		} else {
			idx = CommandList.run(RoleStateComm);
			if (idx >= 0) {
			// RoleStateBToINum maps a button index to its list row. Rows below
			// SpeStateTitle.length are special states, and later rows are item effects at row -
			// SpeStateTitle.length, so with 3 special titles row 5 uses effect 2.
			itemlistRolestate = RoleStateBToINum[idx];
			ItemList.setFocus("roleStatusList", itemlistRolestate);
				if(RoleStateCommmndName != null){
				if (idx < RoleStateCommmndName.length) {
					// The action is chosen by the suffix of the command name set up for the row.
					if (RoleStateCommmndName[idx].endsWith("drenation")) {
						UIHandler.isDrawAlph = true;
						// The value passed on depends on which of three known titles the row has,
						// with a default for any other title.
						int dw = SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成", null)) ? 231 
							: SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null)) ? 8911 
								: SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师", null)) ? 281 : 8313;
						STATUS = 5;
						UIHandler.initIllu(SpeStateDec[itemlistRolestate], (short) dw, null, 0);
					} else if (RoleStateCommmndName[idx].endsWith("weidakai")) {//道具开启
						if (itemlistRolestate >= SpeStateTitle.length) {
							stateChargeType = 0;
							FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length],
										4418);
							STATUS = 3;
							}
					}else if (RoleStateCommmndName[idx].endsWith("kaiqi1")) {//开启
						if (itemlistRolestate >= SpeStateTitle.length) {
							stateChargeType = 0;
							FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length],
										4418);
							STATUS = 3;
							}
					} else if (RoleStateCommmndName[idx].endsWith("kaiqi2")) {//取消激活状态
						if(itemlistRolestate - SpeStateTitle.length >= 0){
						STATUS = 4;
						// The remaining time is in milliseconds and is divided by 1000 to get
						// seconds for the clock text.
						String rastime = UtilAPI.secondToClockType(RoleManager.getEffectRemainTime(effectIds[itemlistRolestate - SpeStateTitle.length])/1000L);
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1826, "re_提示取消状态", new String[][]{{"时间",rastime},{"状态名",effectDecs[itemlistRolestate - SpeStateTitle.length]}}), 0);
						UtilAPI.setIsTip(false);
						}
					}
				}
			}
		}
		//状态开启状态框设置
	if(ItemList.getPosInfo("roleStatusList")!=null){
	short scroller = ItemList.getPosInfo("roleStatusList")[4];
	// Area of the list as x, y, width and height; the right edge is kept clear for the row
	// buttons.
	short[] stateTar={ 
			  (short) (RoleMainTab[0] + 10),( short) (RoleMainTab[1] + LableTab_H+15), 
              (short) (RoleMainTab[2] - 40 - 10 - UtilAPI.getButtonWidth(2)), 

              (short) (RoleMainTab[3] - 30 - LableTab_H) 
			};
	

	
	int itemNum = 0;
	int length=0;
		if(stateIds!=null){
		// statusNum is recounted on every frame as the number of effects with time still
		// remaining.
		statusNum = 0;
		//设置哪些是伸缩的,从StateList中选出
			int sinum = RoleManager.stateIds.length;
			itemNum = 0;
			if(RoleManager.isSepOpen!=null){
				for(int k=0;k<RoleManager.isSepOpen.length;k++){
					if(RoleManager.isSepOpen[k]){
					   itemNum ++;
					}
				}
			// Each open entry in isSepOpen adds one special row in front of the state rows, so
			// with 4 states and 2 open entries there are 6 rows and the first 2 are special.
			length = sinum +itemNum;
			} else {
				length=RoleManager.stateIds.length;
			}
			int Htem;
			int oriY = 0;
				 for (int i = 0; i < length; i++) {
					 // 行高至少为按钮高度
					 Htem = BasePaint.getFontHeight();
					 // With buttons enabled, the row is at least the button height plus 10 so that
					 // a button fits in it.
					 if (UIHandler.getBtnFlag() && Htem <= UtilAPI.getButtonHeight(8) + 10) {
						 Htem = UtilAPI.getButtonHeight(8) + 10;
					 }
					 if (i < length - RoleManager.stateIds.length) {
						 // The button is placed at the row's scrolled top, plus half the spare row
						 // height, to center it vertically.
						 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
						 // A button whose row has scrolled out of the list area is moved to y =
						 // -100, off screen.
						 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
								oriY = -100;
					 }
						 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"drenation",stateTar[0]+stateTar[2]+5, oriY); 
					 } else {
						 // An active effect gets two buttons, kaiqi1 placed one button width left
						 // of kaiqi2; an inactive one gets a single weidakai button.
						 if(RoleManager.getEffectRemainTime(RoleManager.effectIds[i - (length - RoleManager.stateIds.length)])>0){
							 statusNum++;
							 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
							 
							 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
									oriY = -100;
								}
							 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"kaiqi1",stateTar[0]+stateTar[2]+5-UtilAPI.getButtonWidth(2)-5, oriY); 
							 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
							 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
									oriY = -100;
								}
							 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"kaiqi2",stateTar[0]+stateTar[2]+5, oriY); 
						 }else{
							 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
							 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
									oriY = -100;
								}
							 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"weidakai",stateTar[0]+stateTar[2]+5, oriY); 
						 }
					 }
				 }
		 }
	}
	}
						
	return -1;	
	}
	static int runTabTrends(){
		// While a trend message is open, it takes all input until its return button is pressed.
		if (IsShowTrendsMsg) {
			if (UIHandler.runNewSUIReturn() == 0) {
				IsShowTrendsMsg = false;
			} else {
				runCommon();
			}
		} else {
			int cmdIdx = -1;
			cmdIdx = CommandList.run("Role_Base_Cmd");
			if (cmdIdx == 0) {
				PageMain.invokeReturn();
			} else if (cmdIdx == 1) {
				PageMain.setStatus(34);
				TopListView.init();
			} else {
				if (UtilAPI.runCloseButton() == 0) {
					return 0;
				}
				int cmd = CommandList.run("CmdList_Trends");
				if (cmd >= 0) {
					// The chosen command index becomes the trend type that runCommon reads.
					NowShowTrendsType = cmd;
					IsShowTrendsMsg = true;
					initCommon();
				}
			}
		}
		return -1;
	}
	public static void setLableTab(int lableidx) {
		lableTab_Idx = lableidx;
		// This flag marks a newly finished achievement for the achievement tab.
		isNewFinishAchieve = true;
	}
	public static void setLableIdx(int lableidx) {
		LablePanel.setSelectIdx(roleLablePanel, lableidx);
	}
	static void setIsAcvition(int isAcvi) {
		IsAcvition = isAcvi;
	}
	public static void setInitIdx(int idx) {
		mainLableIdx = idx;
	}
	static void setAchieveStatus(int detailArag12) {
		AchieveDetailStatus = detailArag12;
	}
	
	static void setPopExport(int pe) {
		 PopExport = (byte) pe;
	}
	public static void setMainLableIdx(int idx) {
		if ((mainLableIdx >= 0) && (mainLableIdx < 5)) {
			mainLableIdx = idx;
			LablePanel.setSelectIdx(roleLablePanel, mainLableIdx);
			if (mainLableIdx == 0) {
				CommandList.destroy();
				Command.destroy();
				initRoleInfoMain();
			} else if (mainLableIdx == 3) {
				CommandList.destroy();
				Command.destroy();
				initAchieveMain();
			} else if (mainLableIdx == 4) {
				CommandList.destroy();
				Command.destroy();
				initCallMain();
			}
		}
	}
}
