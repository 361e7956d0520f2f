package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.FB;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.NewHandGuide;
import valneRen.gameHD.comUI.CommandList;

public class GameCopyer {

    public static  short[] Team_SectionIds;
    public static  int[][] Team_TeamIds;
	public static  boolean isFBCarton = false;
	static boolean isCreateHouse = false;
	static boolean isReqFBFight, isFBFight, isMoreCopyerSingle = false;
	static String CreateGroupSetCom = "creategroupsetcom";
	static byte SetChoose;
	static boolean[] isSetOpen = { false, false, false, false, true };
	static boolean IsShowCOPYERDRENATION, IsShowGROUPDRENATION;
	static byte STATELESS;
	static String WinOpenTreCom = "winopentrecom";
	static String WinOpenTreList = "winopentrelist";
	static byte STATUS;
	static byte Copyer_status;
	static byte createCopyerStatus;
	static int createGroup_Sel;
	static int CreateCopyerJoin_Sel;
	static int WinOpenMainIdx;
	static byte CartonStatus;
	static boolean isteamReq;
	static byte FINALBAT_STATUS;
	static int box_add;
	static int ChooseSelect;
	static int CreateSelCom_Sel;
	public static byte chapter_status;
	public static byte player_curChapter_precent;
	public static short player_cur_chapterIcon;
	public static boolean[][] chapter_sections_isopen;
	static int CopyerUniteSelect;
	static int CopyerGroupSelect;
	static int TempMainIdx = 0;

	public static short[][] chapter_sections;
	static int ShowBoxNum;
	static byte CopyerEnterPort;
	static int CopyerExporState;
    public static short player_cur_section = -1;

	/**
	 * Screen dispatcher keyed on STATELESS. It returns -1 to stay on the copy screens; any other
	 * value is passed up to the caller.
	 */
	static int runStateLess() {
		if (STATELESS == 1) {
			// While the illustration shows, only it runs. When it closes, the main screen is
			// initialised once and the state stays 1.
			if(IsShowCOPYERDRENATION){
				if(UIHandler.runIllu() == 0){
					IsShowCOPYERDRENATION = false;
					STATELESS = 1;
					GameCopyer.initMainCopyer((byte) 0);
				}
				return -1;
			}else{
				// A 0 from the close button returns 0 at once. Otherwise the main screen runs, and
				// only its 0 is passed up; other results fall through to -1.
				int ret = valneRen.gameHD.UtilAPI.runCloseButton();
				if(ret != 0)
					ret = runMainCopyer();
				else
					return ret;
				if(ret == 0) 
					return ret;
			}
		} else if (STATELESS == 2) {
			int ret = runChooseCross();
			if (ret == 0) {
				STATELESS = 1;
				GameCopyer.initMainCopyer((byte) 0);
			}
		} else if (STATELESS == 3) {
			int ret = runCreateCopyer();
			if (ret == 0) {
				STATELESS = 1;
				initMainCopyer((byte) 0);
				GameCopyer.initChooseCross();
				setChooseFonce(ChooseSelect);
			} else {
				return ret;
			}

		} else if (STATELESS == 4) {
			if(IsShowGROUPDRENATION){
				if(UIHandler.runIllu() == 0){
					IsShowGROUPDRENATION = false;
					STATELESS = 4;
					initGroupCopyer();
				}
				return -1;
			}else{
				int ret = runGroupCopyer();
				if (ret == 0) {
					STATELESS = 3;
					initCreateCopyer();
				} else {
					return ret;
				}
			}
		} else if (STATELESS == 5) {
			if(Copyer_status == 1 && IsShowGROUPDRENATION){
				if(UIHandler.runIllu() == 0){
					IsShowGROUPDRENATION = false;
				}
				return -1;
			}else{
				int ret = runMainCopyer();
				if (ret == 0) {
					STATELESS = 4;
					initGroupCopyer();
				} else {
					return ret;
				}
			}
		} else if (STATELESS == 6) {
			int ret = runcreateGroupSet();
			if (ret == 0) {
				STATELESS = 5;
				initMainCopyer((byte) 1);
			} else {
				return ret;
			}
		} else if (STATELESS == 7) {
			int ret = Expedition.runExped();
			if (ret == 0) {
				STATELESS = 3;
				initCreateCopyer();
			} else if (ret == -100) {
				return 0;
			}
		} else if (STATELESS == 9) {
			if (runCopyerGonglue() == 0) {
				STATELESS = 3;
				initCreateCopyer();
			}
		}

		else if (STATELESS == 10) {
			int ret = runGongluePop();
			if (ret == 0) {
				STATELESS = 9;
			} else {
				return ret;
			}
		}

		else if (STATELESS == 11) {
			Carton.run();
			if (Carton.getIsOver()) {
				// In the guide, the last carton frame is drawn into the background buffer before
				// Carton is destroyed, so the guide has a backdrop afterwards.
				if(NewHandGuide.checkInGuide()){
					UIHandler.initBakBufImage(true);
	 				UIHandler.captureBakBufImage();
		            Carton.draw();
		            UIHandler.endBakBufImage();;
		            
					Carton.destory();  //用过即删
				}
				
				if (FB.isSingleFB(chapter_sections[CopyerUniteSelect][ChooseSelect])) {
					setCreateCopyerStatus((byte) 0);
				} else {
					setCreateCopyerStatus((byte) 1);
				}
				initCreateCopyer();
				STATELESS = 3;
			}
		} else if ((STATELESS) == 12) {
			int ret = GameManager.runDynamicsScript();
			// Results 0, 1 and 2 all go on to the section; 3 returns to the main screen.
			if (ret == 0 || ret == 1 || ret == 2) {

				GameManager.loadFBCartonRms();

				// look up the stored carton record of the selected section
				int section_pos = 0;
				boolean section_flag = false;
				// section_pos stays 0 when no record matches, so section_flag must be checked
				// before sectionId[section_pos] is trusted.
				for (int i = 0; i < GameManager.sectionNum; i++) {
					if ((GameManager.sectionId[i][0] == GameCopyer.chapter_sections[GameCopyer.CopyerUniteSelect][GameCopyer.ChooseSelect])) {
						section_pos = i;
						section_flag = true;
						break;
					}
				}
				// The opening carton plays only when the macros type is not "003", the section has
				// no record or its record is not 1, and the client is not VN, FanTi or GMFive.
				if (!Properties.getMacrosType().equals("003") && ((!section_flag || GameManager.sectionId[section_pos][1] != 1))&& (!LoginNew.isVN()&&!Properties.getChannelId().equals("FanTi")&&!Properties.getChannelSecondId().equals("GMFive"))) {
					BaseUtil.println("333333");
					STATELESS = 11;
					MainMenu.setStartCartonPress(true);
					Carton.init(FB.getFirstCarton(GameCopyer.chapter_sections[GameCopyer.CopyerUniteSelect][GameCopyer.ChooseSelect]));
					GameCopyer.isFBCarton = true;
					Carton.setCartonReturn(-1);

					// Stores 1 for this section so later entries skip the carton.
					GameManager.closeFBCartonRms(chapter_sections[CopyerUniteSelect][ChooseSelect], GameManager.sectionId, 1, GameManager.sectionNum);

					return -1;
				} else {
					if (FB.isSingleFB(chapter_sections[CopyerUniteSelect][ChooseSelect])) {
						setCreateCopyerStatus((byte) 0);
					} else {
						setCreateCopyerStatus((byte) 1);
					}
					initCreateCopyer();
					STATELESS = 3;
				}
			} else if (ret == 3) {
				STATELESS = 1;
			}
		} else if (STATELESS == 13) {
			int ret = Expedition.runExped();
			// Both 0 and -100 return to the group main screen.
			if (ret == 0 || ret == -100) {
				STATELESS = 5;
				initMainCopyer((byte) 1);
			} else if (ret == -100) {
				return 0;
			}
		} else if (STATELESS == 14) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				STATELESS = 4;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1132, "di_联网副本加入", null));
				// The team is picked by row CreateSelCom_Sel and column CreateCopyerJoin_Sel of
				// Team_TeamIds.
				reqFBJoinTeam(Team_SectionIds[CreateSelCom_Sel], Team_TeamIds[CreateSelCom_Sel][CreateCopyerJoin_Sel]);
			} else if (ret == 1) {
				STATELESS = 4;
				initCreateCopyer();
			}
		} else if (STATELESS == 15) {
			int ret = FriendManage.getFindResult();
			if (ret == 0) {
				STATELESS = 9;
				initCopyerGonglue();
			} else if (ret == -1) {
				FriendManage.clearFindResult();
			} else if (ret == 1) {
				ret = FriendManage.runKing();
				if (ret == 0) {
					STATELESS = 9;
					initCopyerGonglue();
				}

			}
		}else if(STATELESS == 17){
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				FiefManager.initBuy(isEnoughItems(Team_SectionIds[CreateSelCom_Sel]));
				FiefManager.setReqItemMallSTA(1);
				STATELESS = 18;
			} else if (ret == 1) {
				STATELESS = 4;
			}
		} else if (STATELESS == 18) {
			int ret = FiefManager.runBuy();
			if (ret == 0 || ret == 1) {
				STATELESS = 4;
				initCreateCopyer();
				
			} else {
				return ret;
			}
		}else if (STATELESS == 19) {
			int ret = runSingleMain();
			if (ret == 0) {
				STATELESS = 3;
				initCreateCopyer();
			} else {
				return ret;
			}
		}
		return -1;
	}

	static int runWinOpen() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}

		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {
			if (WinOpenMainIdx == 1
					&& (BaseInput.isSingleKeyPressed(2))) {
				BaseInput.clearState();
			} else if (WinOpenMainIdx == 1
					&& (BaseInput.isSingleKeyPressed(1))) {
				WinOpenMainIdx = 0;
				BaseInput.clearState();
			}
			String strRet = valneRen.game.comUI.CommandList
					.run(WinOpenTreCom, WinOpenMainIdx == 1 ? 3 : 2);
			if (strRet.endsWith(2 + "")) {
				ret = 2;
			} else if (strRet.endsWith(1 + "")) {
				WinOpenMainIdx = 1;
				return -1;
			}

			// WinOpenMainIdx 0 puts focus on the item list and 1 on the commands. An empty list
			// forces focus to the commands.
			if (ItemList.getItemNum(WinOpenTreList) > 0 || WinOpenMainIdx != 0) {
				int ret_List = ItemList.runItemList(WinOpenTreList,
						WinOpenMainIdx == 0 ? 3 : 2);

				// Stepping past the last item moves focus to the commands. Results of -100 or
				// less, or 10000 or more, put focus back on the list.
				if (ret_List == ItemList.getItemNum(WinOpenTreList)
						&& WinOpenMainIdx == 0) {
					WinOpenMainIdx = 1;
				} else if (ret_List <= -100) {
					WinOpenMainIdx = 0;
				} else if (ret_List >= 10000) {
					WinOpenMainIdx = 0;
					BaseInput.clearState();
				}
			} else {
				WinOpenMainIdx = 1;
			}
		}
		if (ret == 2) {
			// Confirm acts only while the commands have focus.
			if (WinOpenMainIdx == 0) {

			} else if (WinOpenMainIdx == 1) {
				setCreateCopyerStatus((byte) 2);
				FINALBAT_STATUS = 4;
				initCreateCopyer();
				for (int i = 0; i < 3; i++) {
					BaseRes.clearSprite("baoxiang" + i, false);
				}
			}

		}
		return -1;
	}

	static int runcreateGroupSet() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}

		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {
			if (BaseInput.isSingleKeyPressed(131072)) { // 确定
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGroupSetCom, 5);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) { //取消
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGroupSetCom, 6);
				BaseInput.clearState();
			}
			String strRet = valneRen.game.comUI.CommandList.run(CreateGroupSetCom, 3);
			createGroup_Sel = valneRen.game.comUI.CommandList.getSelectIdx(CreateGroupSetCom);
			if (strRet.endsWith(2 + "")) {
				ret = 2;
			} else if (strRet.endsWith(1 + "")) {
				return -1;
			}
		}
		if (ret == 2) {
			// Options 0 to 3 are exclusive: picking one clears the others, then toggles it. Option
			// 4 toggles on its own. 5 confirms and 6 cancels.
			if (createGroup_Sel < 5) {
				if (createGroup_Sel < 4) {
					for (int i = 0; i < 4; i++) {
						if (createGroup_Sel != i) {
							isSetOpen[i] = false;
						}
					}
				}
				isSetOpen[createGroup_Sel] = isSetOpen[createGroup_Sel] ? false
						: true;
			} else {
				if (createGroup_Sel == 6) {
					return 0;
				}
				if (createGroup_Sel == 5) {
					Player.saveCopyerCreateGroup(isSetOpen[0], isSetOpen[1],
							isSetOpen[2], isSetOpen[3]);
					setCreateHouse(true);
					SetChoose = 0;
					// The first open option i among 0 to 3 gives SetChoose = 3 - i, and none open
					// gives 4. For example, only option 2 open gives 1.
					for (int i = 0; i < 4; i++) {
						if (!isSetOpen[i]) {
							SetChoose = 4;
							continue;
						} else {
							if (i == 0) {
								SetChoose = 3;
							} else if (i == 1) {
								SetChoose = 2;
							} else if (i == 2) {
								SetChoose = 1;
							} else if (i == 3) {
								SetChoose = 0;
							}
							break;
						}
					}
					GeneralManage.fiefId = Fief.getId(0);
					setIsMoreCopyer(false);
					Expedition.initExped(null,
							14,
							getFBArmyID(Team_SectionIds[CopyerGroupSelect], SetChoose,
									!isSetOpen[4] ? 0 : 1, -1),
							SentenceExtraction.getSentenceByTitle(947, "di_副本",
									null)
									+ "《"
									+ FB.getName(Team_SectionIds[CopyerGroupSelect])
									+ "》");
					// State 13 brings the expedition result back to the group main screen.
					STATELESS = 13;
				}
			}
		}
		return -1;
	}

	static void setCartonStatus(byte status) {
		CartonStatus = status;
	}

	static void setIsteamReq(boolean isSet) {
		isteamReq = isSet;
	}

	static void setisReqFBFight(boolean isReq) {
		isReqFBFight = isReq;
	}

	static void setTempMainIdx(int index) {
		TempMainIdx = index;
	}

	static void setStatus(byte Status) {
		STATUS = Status;
	}

	static void setChooseFoncerun() {

	}

	/**
	 * Sets the scroll offset box_add for a window of ShowBoxNum boxes. With ShowBoxNum 4 and 10
	 * sections: off 2 gives 0, off 5 gives (5-1)-1 = 3, and off 7 or 10 gives 6. ShowBoxNum must
	 * be nonzero when off lies between it and the length, or % throws ArithmeticException.
	 */
	static void setChooseFonce(int off) {
		if (off < ShowBoxNum) {
			box_add = 0;
		} else if (off == chapter_sections_isopen[CopyerUniteSelect].length) {
			box_add = chapter_sections_isopen[CopyerUniteSelect].length - ShowBoxNum;
		} else {
			if (ShowBoxNum + off >= chapter_sections_isopen[CopyerUniteSelect].length) {
				box_add = chapter_sections_isopen[CopyerUniteSelect].length - ShowBoxNum;
			} else {
				box_add = (off - off % ShowBoxNum) - 1;
			}
		}
	}

	static void setIullStatus() {
	}

	static void setCreateCopyerStatus(byte status) {
		createCopyerStatus = status;
	}

	static void setCopyerEnterPort(byte num) {
		CopyerEnterPort = num;
	}

	public static void setFBStatus(byte status) {
		chapter_status = status;
	}

	public static void setFBCurChapterPercent(int size) {
		// The cast to byte wraps sizes above 127.
		player_curChapter_precent = (byte) size;
	}

	public static void setFBCurChtIcon(int num) {
		player_cur_chapterIcon = (short) num;
	}

	public static void setCreateHouse(boolean open) {
		isCreateHouse = open;
	}

	static void setCopyerExporState(int state) {
		CopyerExporState = state;
	}

	public static void setFBFight(boolean isfight) {
		isFBFight = isfight;
	}
	static void setIsMoreCopyer(boolean isMore) {
		isMoreCopyerSingle = isMore;
	}

	public static void setFBCurSection(int curSection) {
		player_cur_section = (short) curSection;
	}

	public static void setInGuideCross() {
		GeneralManage.fiefId = Fief.getId(0);
		// State 7 returns to the create screen when the expedition closes.
		STATELESS = 7;
		setIsMoreCopyer(false);
		// Falls back to the first fief when no fief is chosen yet.
		if (Expedition.fiefIdx == -1) {
			Expedition.setCurFief(Fief.getId(0));
		}
		Expedition.initExped(null, 14, getFBArmyID(chapter_sections[CopyerUniteSelect][ChooseSelect], 4, 0, -1),
				SentenceExtraction.getSentenceByTitle(947, "di_副本", null) + "《" + FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]) + "》");
	}

	public static void setInGuideFirstCopyer() {
		CopyerUniteSelect = 0;
		ChooseSelect = 0;
	}

	public static void setInGuideChooseBoxContinue() {
		// Performs the same steps as confirming in runWinOpen, including clearing the baoxiang0 to
		// baoxiang2 sprites.
		setCreateCopyerStatus((byte) 2);
		FINALBAT_STATUS = 4;
		initCreateCopyer();
		for (int i = 0; i < 3; i++) {
			BaseRes.clearSprite("baoxiang" + i, false);
		}

	}

}
