package valneRen.game;

import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
	static long[] att_city_id;
	static String[] att_city_name;
	static boolean[] att_city_isFight;
	static short[] att_city_pageInfo;
	static int attackStatus;
	static int capture_Labelidx;
	static int AttackMainmenu_idx;
	static byte CaptureChooseStage;
	static int Captur_Country_itemlen;
	static short temp_CapturePage;
	static int pageCur;
	static int pageMax;
	static boolean IsShowReqDetectMsg;
	static boolean IsShowAttackInfo;
	static boolean isAttackSucc;
	static byte Attack_Labelidx;
	static int attack_itemlen;
	static long[] collect_city_id;
	static String[] collect_city_name;
	static long[] recent_city_id;
	static String[] recent_city_name;
	static int attact_itemlist_idx;

	static String capture_CmdNm;
	static int capture_Mainidx;
	static byte attackchoosetype;
	static long CityInfo_CityID;
	static String CityInfo_CityName;
	static String CityInfo_King;
	static long fiefId = -1;
	static boolean isreqattackinforesult;
	static int captureStatus;
	/**
	 * Status 0 is the main menu, 2 is city details, 4 is the expedition, 8 is the detect cost
	 * confirmation and 10 is the shared panel.
	 */
	static int runAttack() {
		// While a tip is shown, nothing else runs, and the tip is closed once it returns a result.
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
			}
			return -1;
		}
		if (attackStatus == 0) {			
			return runAttackMainMenu();// 攻打/出征城池主菜单
		} else if (attackStatus == 2) {// 查看一个城池详细信息
			int re = runAttackInfo();
			if (re == -100) {
				attackStatus = 0;
				valneRen.gameHD.comUI.CommandList.destroy("attackinfo", true);
			} else if (re == 0) {
				// Leaving details for an expedition uses the city shown in the details, not the
				// list row.
				initExped(GetExpeditonIds(), 0, CityInfo_CityID, CityInfo_CityName, CityInfo_King);
				attackStatus = 4;// expedition
			} else if (re == 1) {
				attackStatus = 8;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,
						"di_\u8054\u7f51\u4fa6\u67e5\u4fe1\u606f", (String[][]) null));
				reqDetectConsume(fiefId, 0, CityInfo_CityID, CityInfo_CityName);// 请求侦查城池信息
			} else if (re == 2) {// 收藏城池
				if (att_city_isFight != null && att_city_isFight[attact_itemlist_idx]) {
					ArmyActionManage.enterFight(CityInfo_CityID, 3);
				} else {
					CityManager.setExport(3);
					ReqAddFavoriteSpace(1, CityInfo_CityID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168,
							"di_\u6536\u85cf\u57ce\u6c60", (String[][]) null));
				}
			}
		} else if (attackStatus == 4) {// 联网出征
			int re = runExped();
			if (re == 0 || re == -100) {
				attackStatus = 0;
				initAttackMainMenu();
			} else if (re == -100) {
				return -100;
			}
		}else if(attackStatus == 8){
			int state = UtilAPI.runComTip();
			// Both answers return to the details view; only OK sends the detect request.
			if (state == 1) {//cancle
				attackStatus = 2;
			} else if (state == 0) {// ok
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239,
						"di_\u8054\u7f51\u8bf7\u6c42\u4fa6\u67e5", (String[][]) null));
				attackStatus = 2;
				reqDetect(fiefId, 0, CityInfo_CityID);
			}
		}else if(attackStatus == 10){
			int re = RoleManager.runComPanel();
			if (re == 0) {
				attackStatus = 2;
			}else if (re == 1) {//联网
				ReqAddFavoriteSpace(1, CityInfo_CityID, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(241,
						"di_\u8054\u7f51\u53d6\u6d88\u6536\u85cf", (String[][]) null));
			}
		}
		return -1;
	}
	
	/**
	 * Returns -100 to close, 0 to start an expedition, 1 to detect, 2 to add to favourites, and -1
	 * to stay.
	 */
	static int runAttackInfo(){//查看一个城池详细信息
		int result = -100;
		// While the attack message is open, it takes all input for this view.
		if (isAttackSucc) {
			runAttackMsg();
			result = -1;
		}else if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
			isreqattackinforesult = false;
			isAttackSucc = false;
			result = -100;
		}else if (runRight() == 0) {
			result = -1;
		}else{
			int ret = valneRen.gameHD.comUI.CommandList.run("attackinfo");
			if (ret == 0) {// expedition
				// An expedition needs at least one general selected; otherwise a tip is shown and
				// the view stays open.
				if (GetExpeditonNum() <= 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,
							"di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", (String[][]) null), 1);
					result = -1;
				} else {
					result = 0;
				}
			} else if (ret == 1) {// detect
				result = 1;
			} else if (ret == 2) {// collection
				result = 2;
			} else if (ret == 3) {// return
				valneRen.gameHD.comUI.CommandList.destroy("attackinfo", true);
				result = -100;
			} else {
				InfoPanel.run("attackinfo", 3);
				result = -1;
			}
		}
		return result;
	}
	
	/**
	 * Returns 0 once the menu has been left through the close button or the return command, and -1
	 * while it stays open.
	 */
	static int runAttackMainMenu(){
		int result = 0;
		if (IsShowAttackInfo) {			
			result = runNewAttack();
		}else if (IsShowReqDetectMsg) {
			int state = UtilAPI.runComTip();
			long cityid=0;
			if (state == 0) {// ok
				if (attackchoosetype == 0) {
					cityid = att_city_id[attact_itemlist_idx];
				}else if(attackchoosetype == 1){
					cityid = recent_city_id[attact_itemlist_idx];
				}else if(attackchoosetype == 2){
					cityid = collect_city_id[attact_itemlist_idx];
				}
				reqDetect(fiefId, 0, cityid);// 请求侦查城池信息
				IsShowReqDetectMsg = false;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239,
						"di_\u8054\u7f51\u8bf7\u6c42\u4fa6\u67e5", (String[][]) null));
			} else if (state == 1) {// 取消
				UtilAPI.setIsTip(false);
				IsShowReqDetectMsg = false;
			}
			result = -1;
		}else {					
			// The tab index before this frame is kept so a tab change can be detected.
			int capture_labelidx=Attack_Labelidx;
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				PageMain.invokeReturn();
				result = 0;
			} else {
				LablePanel.run("attack", 3);
				Attack_Labelidx = (byte)LablePanel.getSelectIdx("attack");
				if (capture_labelidx != Attack_Labelidx) {
					// Tabs 0 to 2 load city lists 0 to 2, starting from page 1.
					if (Attack_Labelidx == 0) {
						initAttackDataCity(0, 1);
						initAttackPanelCountry();
					} else if (Attack_Labelidx == 1) {
						initAttackDataCity(1, 1);
						initAttackPanelCountry();
					} else if (Attack_Labelidx == 2) {
						initAttackDataCity(2, 1);
						initAttackPanelCountry();
					}
				} else {
					runAttackPanelCountry();
				}
				String[] name = { "attackup", "attackdown", "attackreturn", "attackshowchang", "attackgongzhang",
						"attackzhecha" };
				final int action = valneRen.gameHD.comUI.CommandList.run("attack");
				if (action == 0) {
					if (attack_itemlen > 0) {
						// att_city_pageInfo[1] is the current page and [0] the page count; only
						// list type 0 pages.
						if (attackchoosetype == 0) {
							if (att_city_pageInfo[1] > 1 && attack_itemlen >= 0) {
								initAttackDataCity(0, att_city_pageInfo[1] - 1);
								initAttackPanelCountry();
							}
						}else if(attackchoosetype == 1){

						}else if(attackchoosetype == 2){

						}
					}
				} else if (action == 1) {
					if (attack_itemlen > 0) {
						if (attackchoosetype == 0) {
							if (att_city_pageInfo[1] < att_city_pageInfo[0] && attack_itemlen >= 0) {
								initAttackDataCity(0, att_city_pageInfo[1] + 1);
								initAttackPanelCountry();
							}
						}else if(attackchoosetype == 1){

						}else if(attackchoosetype == 2){

						}						
					}
				} else if (action == 2) {
					BaseInput.clearState();
					CommandList.destroy("attack", true);
					LablePanel.destory("attack");
					return result;
				}else if(action == 3){// 收藏城池
					if (attack_itemlen <= 0) {
						return -1;
					}
					if (attackchoosetype == 0) {
						if (att_city_isFight != null && att_city_isFight[attact_itemlist_idx]) {
							ArmyActionManage.enterFight(CityInfo_CityID, 3);
						} else {
							CityManager.setExport(3);
							ReqAddFavoriteSpace(1,att_city_id[attact_itemlist_idx], 0);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168,
									"di_\u6536\u85cf\u57ce\u6c60", (String[][]) null));
						}
					}
				} else if (action == 4) {//攻打详细
					if (attack_itemlen <= 0) {
						return -1;
					}
					choosedAttackPanelCountry();
				}else if (action == 5) {//侦察信息
					if (attack_itemlen <= 0) {
						return -1;
					}
					long cityid=0;
					String citynm = "";
					// attackchoosetype picks which of the three city lists the selected row
					// indexes.
					if (attackchoosetype == 0) {
						cityid = att_city_id[attact_itemlist_idx];
						citynm = att_city_name[attact_itemlist_idx];
					}else if(attackchoosetype == 1){
						cityid = recent_city_id[attact_itemlist_idx];
						citynm = recent_city_name[attact_itemlist_idx];
					}else if(attackchoosetype == 2){
						cityid = collect_city_id[attact_itemlist_idx];
						citynm = collect_city_name[attact_itemlist_idx];
					}
					// The flag is set first so later frames handle the consume confirmation in the
					// branch above.
					IsShowReqDetectMsg = true;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,
							"di_\u8054\u7f51\u4fa6\u67e5\u4fe1\u606f", (String[][]) null));
					reqDetectConsume(fiefId, 0, cityid, citynm);// 请求侦查城池信息
				}
				return -1;
			}
		}
		return result;
	}
	
	/**
	 * Confirming sends the expedition to the selected row's city in the current list type;
	 * cancelling only closes the message.
	 */
	static int runAttackMsg(){
		int re = valneRen.gameHD.comUI.CommandList.run("NewAttackMsg");
		if (re == 0) {
			long cityid=0;
			if (attackchoosetype == 0) {
				cityid = att_city_id[attact_itemlist_idx];
			}else if(attackchoosetype == 1){
				cityid = recent_city_id[attact_itemlist_idx];
			}else if(attackchoosetype == 2){
				cityid = collect_city_id[attact_itemlist_idx];
			}			
			expedition(0, GetExpeditonIds(), cityid, (byte) 0, (byte) 0, (byte) 0, -1);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(621, "di_\u8054\u7f51\u51fa\u5f81",
					(String[][]) null));
		}else if(re == 1){
			isAttackSucc = false; // 取消
		}
		return -1;
	}
	
	static int runAttackPanelCountry(){
		int result = -100;
		if (valneRen.gameHD.UtilAPI.runCloseButton() != 0) {
			attact_itemlist_idx = ItemList.runItemList("attack");
			// An item-list result of 10000 or more is a selection plus 10000; the offset is
			// removed and input is cleared so the same press isn't handled again.
			if (attact_itemlist_idx >= 10000)
			{
				attact_itemlist_idx -= 10000;
				BaseInput.clearState();
			} else if (attact_itemlist_idx <= -100) {
				attact_itemlist_idx = -attact_itemlist_idx - 100;
				return 0;
			} else if (attact_itemlist_idx == attack_itemlen && attack_itemlen > 0) {
				attact_itemlist_idx = attack_itemlen - 1;
				BaseInput.clearState();
				return 1;
			} else if (AttackMainmenu_idx == 0 && attack_itemlen <= 0) {
				return 1;
			}
			// -1 means focus moved above the first row and is clamped to row 0, so the three city
			// arrays are never indexed with -1.
			if (attact_itemlist_idx == -1) {
				attact_itemlist_idx = 0;
			}
			InfoPanel.run("AttackInfoPanelCmd", 3);
			result = 2;
		}
		return result;
	}
	
	/**
	 * Returns btns.length when moving down past the last button and -1 when moving up past the
	 * first. A tapped button i returns -(i + 100), e.g. button 2 gives -102. A confirm adds 100 to
	 * the current index.
	 */
	static int runButtonlist(int idx, short[][] btns){
		boolean isClick = false;
		int selectidx = UtilAPI.runButtonSelect();
		if (selectidx == 0) {
			if (BaseInput.isSingleKeyPressed(2)) {
				if (idx >= btns.length) {
					idx = btns.length;
					return idx;
				}
				idx++;
			} else if (BaseInput.isSingleKeyPressed(1)) {
				if (idx <= 0) {
					idx = -1;
					return idx;
				} else {
					idx--;
				}
			} else if (BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearKeyEvent();
				isClick = true;
			} else {
				for (int i = 0; i < btns.length; i++) {
					if (BaseInput.isPointerAction(1, btns[i][0], btns[i][1], btns[i][2],
							btns[i][3])) {
						UtilAPI.initButtonSelect(btns[i][0], btns[i][1], btns[i][2], btns[i][3]);
						// Adding 100 also ends the loop, so only the first button hit in a tap is
						// taken.
						i += 100;
						idx = -i;
						return idx;
					}

				}
			}
		}
		if (isClick || selectidx == 2) {
			idx += 100;
		}
		return idx;
	}
	
	static int runCapture(){
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
			}
			return -1;
		}
		
		if (captureStatus == 0) {
			// Capture uses the same status numbers as runAttack: 0, 2, 4, 8 and 10.
			return runCaptureMainMenu();//聯網攻占
		} else if (captureStatus == 2) {// 查看城池信息
			String cmd = CityManager.runFiefInfo();
			String[] name = { "comfief_detect", "comfief_capture", "comfief_collect", "comfief_garrison",
					"comfief_return", "comfief_detecting" };
			if (cmd == null) {
				return -1;
			} else if (cmd.equals(name[0])) {// detect
				// A fief whose king flag equals 1 cannot be detected, so only a tip is shown.
				if (CityManager.Fief_kingNpc == 1) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(237,
							"di_\u63d0\u793a\u65e0\u6cd5\u4fa6\u67e5", (String[][]) null), 1);
				} else {
					captureStatus = 8; // 联网侦查
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,
							"di_\u8054\u7f51\u4fa6\u67e5\u4fe1\u606f", (String[][]) null));
					reqDetectConsume(fiefId, 1, CityManager.Fief_fiefid, CityManager.Fief_fiefname);// 请求侦查城池信息
				}
			} else if (cmd.equals(name[1])) {// capture
				if (GetExpeditonNum() <= 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,
							"di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", (String[][]) null), 1);
				} else {// 联网出征
					initExped(GetExpeditonIds(), 1, CityManager.Fief_fiefid, CityManager.Fief_fiefname);
					captureStatus = 4;// expedition
				}
			} else if (cmd.equals(name[2])) {// collection
				CityManager.setExport(2);
				ReqAddFavoriteSpace(2, CityManager.Fief_fiefid, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(238,
						"di_\u8054\u7f51\u6536\u85cf\u5c01\u5730", (String[][]) null));
			} else if (cmd.equals(name[3])) {// garrison
				// A garrison passes no general ids and uses expedition type 6.
				initExped(null, 6, CityManager.Fief_fiefid, CityManager.Fief_fiefname);
				captureStatus = 4;// expedition
			} else if (cmd.equals(name[4])) {
				captureStatus = 0;
				CommandList.destroy("comfief", true);
			} else if (cmd.equals(name[5])) {
				ArmyActionManage.init();
				PageMain.setStatus(32);
				PageMain.setTempStatus(6);
			}
		} else if (captureStatus == 4) {
			int re = runExped();
			if (re == 0 || re == -100) {
				captureStatus = 2;
				CityManager.initFiefInfo();
			} else if (re == -100) {
				return -100;
			}
		}else if(captureStatus == 8){
			int state = UtilAPI.runComTip();
			if (state == 1) {//cancle
				captureStatus = 2;
				CityManager.initFiefInfo();
			} else if (state == 0) {// ok
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239,
						"di_\u8054\u7f51\u8bf7\u6c42\u4fa6\u67e5", (String[][]) null));
				captureStatus = 2;
				reqDetect(fiefId, 1, CityManager.Fief_fiefid);
			}
		}else if(captureStatus == 10){
			int re = RoleManager.runComPanel();
			if (re == 0) {
				captureStatus = 2;
			}else if (re == 1) {//联网
				ReqAddFavoriteSpace(2, CityManager.Fief_fiefid, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(639,
						"di_\u63d0\u793a\u53d6\u6d88\u6536\u85cf1", (String[][]) null));
			}
		}
		return -1;
	}
	
	/**
	 * Returns -2 when closed, 0 when left through the return command, and -1 while the menu stays
	 * open.
	 */
	static int runCaptureMainMenu(){
		int result = 0;
		int state = UtilAPI.runButtonSelect();
		boolean isClick = false;
		if (state == 0) {
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				return -2;
			}
			
			int capture_labelidx = Expedition.capture_Labelidx;
			LablePanel.run("capture", 3);
			Expedition.capture_Labelidx = LablePanel.getSelectIdx("capture");
			
			// This key moves focus from the fief list to the last entry of the command list.
			if (BaseInput.isSingleKeyPressed(262144)) {
				capture_Mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("capturefief", CommandList.getCmdNum("capturefief")-1);
				BaseInput.clearState();
			}
			// Pressing up on the first command gives focus back to the list.
			if (CommandList.getSelectIdx("capturefief") == 0 && capture_Mainidx == 1) {
				if (BaseInput.isSingleKeyPressed(1)
						|| BaseInput.isSteadyKeyPressed(1)) {
					capture_Mainidx = 0;
					BaseInput.clearState();
					return -1;
				}
			}
			// A command name ending in "2" has been confirmed and one ending in "1" only has
			// focus. The suffix is cut off to get the name compared below, e.g. "capturefief_up".
			final String cmd = CommandList.run("capturefief", capture_Mainidx == 1 ? 3 : 2);
			if (cmd.endsWith("2")) {
				capture_Mainidx = 1;
				capture_CmdNm = cmd.substring(0, cmd.length() - 1);
				isClick = true;
			} else if (cmd.endsWith("1")) {
				// Past page 1 with no rows, focus is not moved to the command list.
				if (pageCur > 1 && Captur_Country_itemlen <= 0) {
					BaseInput.clearState();
				} else {
					capture_Mainidx = 1;
					capture_CmdNm = cmd.substring(0, cmd.length() - 1);
				}
				return -1;
			}
			
			// The tabs load stages 0, 3, 5 and 6, always starting from page 1.
			if (capture_labelidx != Expedition.capture_Labelidx) {
				if (Expedition.capture_Labelidx == 0) {
					setCaptureExport(0);
					initCaptureDataCountry(0, 1);// 初始化数据
					initCapturePanelCountry();
				} else if (Expedition.capture_Labelidx == 1) {
					setCaptureExport(0);
					initCaptureDataCountry(3, 1);
					initCapturePanelCountry();
				} else if (Expedition.capture_Labelidx == 2) {
					setCaptureExport(0);
					initCaptureDataCountry(5, 1);
					initCapturePanelCountry();
				} else if (Expedition.capture_Labelidx == 3) {
					setCaptureExport(0);
					initCaptureDataCountry(6, 1);
					initCapturePanelCountry();
				}
			}
			
			// The list only runs when the tab is unchanged, so a freshly loaded list is not run in
			// the same frame.
			if (capture_labelidx == Expedition.capture_Labelidx) {
				final int pb_idx = runCapturePanelCountry();
				if (pb_idx == 1) {
					capture_Mainidx = 1;
				} else if (pb_idx == 0) {
					capture_Mainidx = 0;
				}
			}			
		}
		// State 2 from the button selector counts as a confirm, the same as a click.
		if (isClick || (state == 2)) {
			if (capture_Mainidx == 0) {
				choosedCapturePanelCountry();
			} else if (capture_Mainidx == 1) {
				if (capture_CmdNm.equals("capturefief_up") && pageCur > 1) {					
					if (Expedition.capture_Labelidx == 0) {
						setCaptureExport(1);
						initCaptureDataCountry(CaptureChooseStage, pageCur - 1);
					} else if (Expedition.capture_Labelidx == 1) {

					} else if (Expedition.capture_Labelidx == 2) {

					} else if (Expedition.capture_Labelidx == 3) {

					}
					
				} else if (capture_CmdNm.equals("capturefief_down") && pageCur < pageMax) {					
					if (Expedition.capture_Labelidx == 0) {
						setCaptureExport(1);
						initCaptureDataCountry(CaptureChooseStage, pageCur + 1);// 初始化数据
					} else if (Expedition.capture_Labelidx == 1) {

					} else if (Expedition.capture_Labelidx == 2) {

					} else if (Expedition.capture_Labelidx == 3) {

					}
					
				} else if (capture_CmdNm.equals("capturefief_return")) {
					if (Expedition.capture_Labelidx == 0) {
						// On tab 0, stage 0 is the top level, so return leaves the menu. Any
						// deeper stage steps back one stage and reloads the saved page.
						if (CaptureChooseStage == 0) {
							BaseInput.clearKeyEvent();
							LablePanel.destory("capture");
							return result;
						}
						
						if (Captur_Country_itemlen == -1) {//查看设置类型封地没有数据时
							
						} else {//查看具体范围封地信息
							CaptureChooseStage--;
							setCaptureExport(0);
							initCaptureDataCountry(CaptureChooseStage, temp_CapturePage);
						}
					} else if (capture_Labelidx == 1) {
						if (CaptureChooseStage == 3) {
							LablePanel.destory("capture");
							return result;
						} else {
							CaptureChooseStage--;
							if (CaptureChooseStage == 3) {
								setCaptureExport(0);
								initCaptureDataCountry(3, 1);
							}
						}
					} else if (Expedition.capture_Labelidx == 2) {
						LablePanel.destory("capture");
						return result;
					} else if (Expedition.capture_Labelidx == 3) {
						LablePanel.destory("capture");
						return result;
					}
				}
			}
			
		}
		return -1;
	}
}
