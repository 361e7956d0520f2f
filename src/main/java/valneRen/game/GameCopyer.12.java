package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.FB;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.CommandList;

public class GameCopyer {

	// 命令控件
	static String ChooseSelCom = "ChooseSelCom";
	static String CopyerGonglueList = "copyergongluelist";
	static String CreateGoupCom = "creategroupcom";
	static String CreateGouplist = "creategrouplist";

	// 信息面板 id
	static String ChooseSelInfoPanel = "chooseselinfopanel";

	// 常数站位高度
	static int SecondTitleBox_H = 30;
	// 按钮高度
	static int BH = UtilAPI.getButtonHeight(8);

//==============副本主界面======
	// 副本界面状态
	static byte STATELESS = 0;
	public static boolean isFBCarton = false;

	static byte FINALBAT_STATUS;
	static byte CREATEGROUPSTATUS;
	static byte GrounpStatus;
	static boolean isDrawAlph;

//==============主界面=========
	static long backLastRessRefresh = 0;

	// 副本结构
	public static boolean[][] chapter_sections_isopen = null;
	public static short[][] chapter_sections = null;
	static short chapterUniteId;
	// 战斗后
	static byte status_AfterCaton = 0;

	public static byte chapter_status;
	public static byte chapter_tempstatus = 0;

	// =============选择副本详情==============

	static int InfoChooseDetail_H;
	static int ChooseSelect;
	static int ChooseSelComSel;
	static int ChooseSelPanel_Idx;

	static int CopyerUniteSelect = 0;

	static int CopyerGongLue_Idx;
	static boolean CopyerGonglueReq;
	static int ItemListCopyerGonglue;
	public static String[] records_cname;

	static int CreateGroupMain_Idx;
	static int GeneralDetail_Sel;
	public static int GroupSectionId;
	public static int GroupTeamId;
	static int GroupTeamSelect;
	public static String[] team_c_name;

	static byte createCopyerStatus = 0 ;
	//标识按钮对称图片位置
	static short[] chooseButtonLeft = null;
	static short[] chooseButtonRight = null;
	
	/**
	 * Offset of the first section shown in the chooser; kept between 0 and section count minus
	 * visible entries.
	 */
	static int box_add = 0;

	// 命令列表选中项
	static int selectIdx = 0;

	static String copyerChooseSel="copyerchoosesel"; 
	
	static boolean IsShowNewCopyer ;

	static int runChooseCross() {
		int index = -1;

		index = CommandList.run(copyerChooseSel);
		if (index >= 0) {
			if (chapter_sections_isopen[CopyerUniteSelect] == null
					|| chapter_sections_isopen[CopyerUniteSelect].length - 1 < ChooseSelect) {
				return -1;
			} else {
				// The command list shows a window of sections starting at box_add. Pressing entry
				// 2 with box_add 3 selects section 5.
				ChooseSelect = index + box_add;
			}
		}

		// Button rectangles are built lazily, before the first hit test below reads them.
		if (chooseButtonLeft == null) {
			initChooseCross();
		}

		// 左右按钮拖动
		if (valneRen.gameHD.UtilAPI.isActionInfield(chooseButtonLeft[0],
				chooseButtonLeft[1], chooseButtonLeft[2], chooseButtonLeft[3])) {
			// box_add never goes below 0.
			if (box_add != 0) {
				box_add--;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(
				chooseButtonRight[0], chooseButtonRight[1],
				chooseButtonRight[2], chooseButtonRight[3])) {
			// Scroll right only while the window end stays inside the chapter. With 4 visible
			// entries and 6 sections, box_add stops at 2.
			if (CommandList.getCmdNum(copyerChooseSel) + box_add < chapter_sections[CopyerUniteSelect].length) {
				box_add++;
			}
		}
		if(CommandList.run("ChooseCrossEnterCMD") == 0){
			// Only open sections can be entered; closed ones show a tip.
			if (chapter_sections_isopen[CopyerUniteSelect][ChooseSelect]) {
				enterCross();
			}else{
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2765,"di_当前副本不可挑战" ,(String[][])null) , 1);
			}
		}

		return -1;
	}

	static int runCopyerGonglue() {

		// A 0 from the shared return handler closes this screen with 0. Every other path returns
		// -1, or 0 from the first command.
		if (UIHandler.runNewSUIReturn() != 0) {
			// Builds the list once, when names have arrived for a pending request; the flag is
			// cleared first so it is not rebuilt every frame.
			if (records_cname != null && CopyerGonglueReq) {
				CopyerGonglueReq = false;
				initGongLueList();
			}
			int ret = 0;
			boolean autoFocusList = false;
			// 控件id
			String listName = CopyerGonglueList;
			int ComId = UtilAPI.runButtonSelect();

			ItemListCopyerGonglue = ItemList.getSelectIdx(listName);
			byte commandIdx = valneRen.game.comUI.CommandList.getSelectIdx(listName);

			if (ComId == 0) {

				// Leaving the first command with key 1 returns focus to the list.
				if (CopyerGongLue_Idx == 1
						&& valneRen.game.comUI.CommandList.getSelectIdx(listName) == 0
						&& BaseInput.isSingleKeyPressed(1)) {
					CopyerGongLue_Idx = 0;
					BaseInput.clearState();
				}

				// Key 262144 moves focus to the command bar and selects its last entry.
				if (BaseInput.isSingleKeyPressed(262144)) {
					CopyerGongLue_Idx = 1;
					UtilAPI.initButtonSelect();
					valneRen.game.comUI.CommandList.setSelectIdx(listName, valneRen.game.comUI.CommandList
							.getCmdNum(listName) - 1);
					BaseInput.clearState();
					return -1;
				}

				// Mode 3 runs the command bar focused, 2 unfocused. A result ending in "2"
				// activates a command and one ending in "1" takes focus.
				String ret2 = valneRen.game.comUI.CommandList.run(listName, (CopyerGongLue_Idx == 1 ? 3 : 2));

				if (ret2.endsWith("2")) {
					autoFocusList = true;
					BaseInput.clearState();
				} else if (ret2.endsWith("1")) {
					CopyerGongLue_Idx = 1;
					return -1;
				}

				// An empty list with no request pending hands focus to the command bar.
				if (ItemList.getItemNum(listName) <= 0
						&& CopyerGongLue_Idx == 0 && !CopyerGonglueReq) {
					CopyerGongLue_Idx = 1;
				} else {
					int itemidx = ItemList.runItemList(listName, (CopyerGongLue_Idx == 0 ? 3
							: 2));

					// An index equal to the item count means the cursor moved past the last item,
					// so focus moves to the commands.
					if (itemidx == ItemList.getItemNum(listName)
							&& CopyerGongLue_Idx == 0) {
						CopyerGongLue_Idx = 1;
					} else if (itemidx <= -100) {
						CopyerGongLue_Idx = 0;
					} else if (itemidx >= 10000) {
						CopyerGongLue_Idx = 0;
						autoFocusList = true;
						BaseInput.clearState();
					}
				}
			}

			// 网络提示
			if (CopyerGonglueReq) {
				UtilAPI.showHourGlass();
			}

			if (ComId == 2 || autoFocusList) {

				if (CopyerGongLue_Idx == 0) {
					STATELESS = 10;

					initGongluePop();
				} else if (CopyerGongLue_Idx == 1) {

					if (commandIdx == 0) {
						return ret;
					}
				}
			}
			ret = -1;
			return ret;
		} else {
			return 0;
		}

	}

	static int runCreateCopyer() {
		int ret = 0;

		if (IsShowNewCopyer) {
			runNewCopyer();
			ret = -1;
		} else if (Expedition.IsShowSwitchFief
				&& (BaseExt.getCurPatForm() == 3 || BaseExt
						.getCurPatForm() == 3)) {
			Expedition.runRight();

			ret = -1;
		} else {
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				PageMain.invokeReturn();
			}
			// ============关闭按钮处理结束===========
			if (createCopyerStatus == 2) {
				if (UIHandler.runNewSUIReturn() == 0) {
					return 0;
				}
			}else{
				Expedition.runRight();
			}
			
			// ============共用处理结束===========
			// 控件id
			int ComId = UtilAPI.runButtonSelect();

			if (ComId == 0) {
				// y is the top of the info area, below the title image and title box, and y2 is
				// the bottom above the buttons. With y=100 and y2=400, inf_h is 300, and the panel
				// scrolls only when the detail height exceeds 270.
				int y = UtilAPI.ComSecondUI_Y + 10
						+ BaseRes.getResHeight(2933, 0) + SecondTitleBox_H + 10;// 上面
				int y2 = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 4
						- BH - 5;

				int inf_h = y2 - 0 - y;

				// 按键控制
				if (ChooseSelPanel_Idx == 1
						&& valneRen.game.comUI.CommandList.getSelectIdx(ChooseSelCom) == 0
						&& BaseInput.isSingleKeyPressed(1)) {
					// Focus goes back to the info panel only when its content is taller than the
					// visible area.
					if (InfoChooseDetail_H > inf_h - SecondTitleBox_H) {
						ChooseSelPanel_Idx = 0;
					}
					BaseInput.clearState();
				} else if (ChooseSelPanel_Idx == 1
						&& valneRen.game.comUI.CommandList.getSelectIdx(ChooseSelCom) == valneRen.game.comUI.CommandList
								.getCmdNum(ChooseSelCom) - 1
						&& BaseInput.isSingleKeyPressed(2)) {
					BaseInput.clearState();
				}
				
				if (BaseInput.isSingleKeyPressed(131072)) {
					UtilAPI.initButtonSelect();
					valneRen.game.comUI.CommandList.setSelectIdx(ChooseSelCom, 0);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					valneRen.game.comUI.CommandList.setSelectIdx(ChooseSelCom, valneRen.game.comUI.CommandList.getCmdNum(ChooseSelCom) -1);					
					BaseInput.clearState();
				}
				
				// 首先处理第一面板几个按钮
				String ret2 = valneRen.game.comUI.CommandList.run(ChooseSelCom,(ChooseSelPanel_Idx == 1 ? 3 : 2));
				ChooseSelComSel = valneRen.game.comUI.CommandList.getSelectIdx(ChooseSelCom);
				if (ret2.endsWith("2")) {
					ComId = 2;
				} else if (ret2.endsWith("1")) {
					ChooseSelPanel_Idx = 1;
					return -1;
				}

				// 第二面板滚动
				int idx = InfoPanel.run(ChooseSelInfoPanel, 3);
				// When the detail scrolls, focus passes to the buttons once the panel returns 2 or
				// position entry 3 reaches entry 7.
				if (InfoChooseDetail_H > inf_h - SecondTitleBox_H) {
					if (idx == 2 || InfoPanel.getPosInfo(ChooseSelInfoPanel)[3] >= InfoPanel.getPosInfo(ChooseSelInfoPanel)[7]) {
						ChooseSelPanel_Idx = 1;
						if(idx == 2)
							BaseInput.clearState();
					}
				}

			}

			if (ComId == 2) {

				// Command indexes mean different things per create status. Status 0 has three
				// handled entries and status 1 has four, with the last one returning 0. Status 2
				// handles only entry 0.
				if (getCreateCopyerStatus() == 0) {
					if (ChooseSelComSel == 0) {

						// At least one general must be chosen before an expedition starts.
						if (Expedition.GetExpeditonNum() <= 0) {
							UtilAPI.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(617,
											"di_提示选中将领", (String[][]) null),
									1);
						} else {
							GeneralManage.fiefId = Fief.getId(0);
							STATELESS = 7;
							setIsMoreCopyer(false);
							// With no fief chosen yet, the expedition uses the first fief.
							if (Expedition.fiefIdx == -1) {
								Expedition.setCurFief(Fief.getId(0));
							}
							Expedition.initExped(
									Expedition.GetExpeditonIds(),
									14,
									getFBArmyID(
											chapter_sections[CopyerUniteSelect][ChooseSelect],
											4, 0, -1),
									SentenceExtraction.getSentenceByTitle(947,
											"di_副本", (String[][]) null)
											+ "《"
											+ FB
													.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]) + "》");
						}
					} else if (ChooseSelComSel == 1) {
						STATELESS = 9;
						initCopyerGonglue();
					} else if (ChooseSelComSel == 2) {
						return ret;
					}
				} else if (getCreateCopyerStatus() == 1) {
					if (ChooseSelComSel == 0) {
						STATELESS = 4;
						initGroupCopyer();
					} else if (ChooseSelComSel == 1) {
						if (Expedition.GetExpeditonNum() <= 0) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(617, "di_提示选中将领",
											(String[][]) null),
									1);
							return -1;
						}
						STATELESS = 19;
						// Only the first cost row is used: [0][0] is the item id, [0][1] the
						// count. An empty item name falls back to the generic item word.
						String dao = Item.getName(FB.getUse(chapter_sections[CopyerUniteSelect][ChooseSelect])[0][0]);
						if (dao.equals("")) {
							dao = SentenceExtraction.getSentenceByTitle(2285,"di_道具" ,(String[][])null);
						}
						short shu = FB.getUse(chapter_sections[CopyerUniteSelect][ChooseSelect])[0][1];
						String inf = SentenceExtraction.getSentenceByTitle(1143, "re_提示单挑消耗", new String[][]{
								{"数量",dao},{"道具名",shu+""}
						});
						
						
						initSingleMain(inf,chapter_sections[CopyerUniteSelect][ChooseSelect] );
					} else if (ChooseSelComSel == 2) {
						STATELESS = 9;
						initCopyerGonglue();
					} else if (ChooseSelComSel == 3) {
						return ret;
					}
				} else if (getCreateCopyerStatus() == 2) {
					if (ChooseSelComSel == 0) {
						// Set to -1 so the next runFBStatus call reports a change, unless
						// chapter_status is itself -1.
						chapter_tempstatus = -1;
						
						// Status 3 always fetches chapter data from the server.
						if (chapter_status == 3) {
							UtilAPI.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1144, "di_联网副本数据",
											(String[][]) null));
							reqFBS();
						} else {
							GameManager.loadFBCartonRms();
							boolean flag = false ;
							int idx = 0 ;
							// Looks up the local record for chapterUniteId. idx stays 0 when
							// nothing matches, but the flag keeps that row from being read.
							for (int i = 0; i < GameManager.sectionNum; i++) { 
								if (GameManager.sectionId[i][0] == chapterUniteId) { 
									flag = true ;
									idx = i ;
									break ;
								}
							}
							
							
							// && binds tighter than ||, so the local record counts only when it
							// was found and its entry 3 is 1. Any one true term fetches from the
							// server instead of playing the cartoon locally.
							if( 
									(Properties.getMacrosType()).equals("003")  
									||
									flag && GameManager.sectionId[idx][3] == 1
									|| LoginNew.isVN() 
									|| Properties.getChannelId().equals("FanTi")
									|| Properties.getChannelSecondId().equals("GMFive")){//通过特殊的检查
								UtilAPI.initComConnectTip(SentenceExtraction
										.getSentenceByTitle(1144, "di_联网副本数据",
												(String[][]) null));
								reqFBS();
									
							}else{
								FINALBAT_STATUS = 5;
								MainMenu.setStartCartonPress(true);
								status_AfterCaton = 0;
								Carton.init(FB.getLastCarton(chapterUniteId));
								isFBCarton = true;
								Carton.setCartonReturn(-1);
								GameManager.closeFBCartonRms(chapterUniteId,GameManager.sectionId, 3, GameManager.sectionNum);
							}
						}
					}
				}
			}
			ret = -1;
		}
		return ret;
	}

	static long lastPressRefresh = 0;	
	static boolean isRefreshPress = true;
	static boolean isBackRefreshPress = false;
	static int runCreateGroup() {
		
		int ret = 0;
		// Background status refresh, compared in seconds: at most once per 20 s. It runs only
		// while isBackRefreshPress is set and chapter_status is not 0, and the flag is cleared so
		// each arming sends one request.
		if(PageMain.getCurTime()/1000 - backLastRessRefresh >= 20){
			if(isBackRefreshPress && chapter_status != 0){
				isBackRefreshPress = false;
				reqFBStatus();
			}
		}
		boolean autoFocusList = false;

		// 控件id
		String listName = CreateGouplist;
		int ComId = UtilAPI.runButtonSelect();
		GroupTeamSelect = ItemList.getSelectIdx(listName);
		selectIdx = valneRen.game.comUI.CommandList.getSelectIdx(CreateGoupCom);
		if (ComId == 0) {

			if (CreateGroupMain_Idx == 1
					&& valneRen.game.comUI.CommandList.getSelectIdx(CreateGoupCom) == 0
					&& BaseInput.isSingleKeyPressed(1)) {
				CreateGroupMain_Idx = 0;
				BaseInput.clearState();
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				CreateGroupMain_Idx = 1;
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, valneRen.game.comUI.CommandList
						.getCmdNum(CreateGoupCom) - 1);
				BaseInput.clearState();
				return -1;
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				CreateGroupMain_Idx = 1;
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
				BaseInput.clearState();
				return -1;
			}

			String ret2 = valneRen.game.comUI.CommandList.run(CreateGoupCom, (CreateGroupMain_Idx == 1 ? 3 : 2));

			if (ret2.endsWith("2")) {
				autoFocusList = true;
				BaseInput.clearState();
			} else if (ret2.endsWith("1")) {
				CreateGroupMain_Idx = 1;
				return -1;
			}

			if (ItemList.getItemNum(listName) <= 0
					&& CreateGroupMain_Idx == 0) {
				CreateGroupMain_Idx = 1;
			} else {
				int itemidx = ItemList.runItemList(listName, (CreateGroupMain_Idx == 0 ? 3 : 2));

				if (itemidx == ItemList.getItemNum(listName)
						&& CreateGroupMain_Idx == 0) {
					CreateGroupMain_Idx = 1;
					BaseInput.clearState();
				} else if (itemidx <= -100) {
					CreateGroupMain_Idx = 0;
				} else if (itemidx >= 10000) {
					CreateGroupMain_Idx = 0;
					autoFocusList = true;
					BaseInput.clearState();
				}
			}
		}
		// 队伍数据未到时显示等待
		if (team_c_name == null) {
			UtilAPI.showHourGlass();
		}
		if (ComId == 2 || autoFocusList) {

			if (CreateGroupMain_Idx == 0) {
				GeneralDetail_Sel = GroupTeamSelect;
				CREATEGROUPSTATUS = 4;
				initGeneralDetail();
			} else if (CreateGroupMain_Idx == 1) {

				// Commands are matched by name, not index, because which buttons the list holds
				// can vary.
				String[] buttons = { "creategroup_exp",
						"creategroup_jiesan", "creategroup_refresh",
						"creategroup_open",
						"creategroup_return",
						"creategroup_quit" };
				if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[4])) {
					// 队伍时，退出
					if (GrounpStatus != 3) {
						return ret;
					}
					if (GrounpStatus == 4) {
						World.init();
						PageMain.setStatus(6);
					} else {
						isDrawAlph = true;
						CREATEGROUPSTATUS = 2;
						UtilAPI.initComBigTip(SentenceExtraction
								.getSentenceByTitle(1167, "di_提示未派参加",
										(String[][]) null),
								0);
					}
				}else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[2])) {
					// Manual refresh is throttled to one request per 1000 ms; a faster press shows
					// a tip instead.
					if(PageMain.getCurTime() - lastPressRefresh >= 1000){
						isRefreshPress = true;
					}
					if(isRefreshPress){
						isRefreshPress = false;
						lastPressRefresh = PageMain.getCurTime();
						// Clearing the names and the list before requesting keeps the hourglass up
						// until new team data arrives.
						team_c_name = null;
						ItemList.delAllItem(CreateGouplist);						
						reqFBStatus();
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快", (String[][])null));
					}
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[0])) {
					GeneralManage.fiefId = Fief.getId(0);
					CREATEGROUPSTATUS = 3;
					setIsMoreCopyer(false);
					Expedition.initExped(
							null,
							14,
							getFBArmyID((short) GroupSectionId, 0, 0,
									GroupTeamId),
							SentenceExtraction.getSentenceByTitle(947, "di_副本",
									(String[][]) null)
									+ "《"
									+ FB.getName((short) GroupSectionId)
									+ "》");
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[1])) {
					isDrawAlph = true;
					CREATEGROUPSTATUS = 2;
					UtilAPI.initComBigTip(
							SentenceExtraction.getSentenceByTitle(1168,
									"di_提示解散队伍", (String[][]) null),
							0);
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[3])) {
					reqFBStart((short) GroupSectionId, GroupTeamId, false);
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(1169, "di_联网开启副本",
									(String[][]) null));
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[5])) {
					isDrawAlph = true;
					CREATEGROUPSTATUS = 2;
					UtilAPI.initComBigTip(
							SentenceExtraction.getSentenceByTitle(1170,
									"di_提示退出队伍", (String[][]) null),
							0);
				}
			}
		}
		ret = -1;

		return ret;
	}
				

	/**
	 * 副本状态是否有变化
	 */
	public static boolean runFBStatus() {
		boolean flag = false;
		// Reports a change once: the status is copied so later calls return false until it changes
		// again.
		if (chapter_status != chapter_tempstatus) {
			chapter_tempstatus = chapter_status;
			flag = true;
		}
		return flag;		
	}
	
}
