package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class BattleField {
	
	/** 多RUN!!!包括 迷雾抢城 争夺黄巾数据刷新 */
	public static void runData() {
		long curTime = PageMain.getCurTime();

		if(lastMarkTime <= 0l) {
			lastMarkTime = curTime;
		}
		// The first call only records the time, so no timer jumps by the whole clock value; after
		// that each call subtracts only the time since the previous call.
		long deltaTime = curTime-lastMarkTime;
		lastMarkTime = curTime ;
		if(grab_remainTime != null){
			for (int i = 0; i < grab_remainTime.length; i++) {
				grab_remainTime[i] -=deltaTime;
				// An expired city timer is clamped to 0 and its update flag is set again on every
				// later call until something else changes the timer.
				if(grab_remainTime[i]<=0){
					isGrabUpdate[i] = true;
					grab_remainTime[i] = 0;
				}
			}
		}
		
		// A negative value, such as the initial -1, means the timer is not running and is never
		// counted down.
		if(hurdleRemainTime > 0) {
			hurdleRemainTime -= deltaTime;
			if(hurdleRemainTime <= 0) {
				hurdleUpdate = true;
				hurdleRemainTime = 0;
			}
		}
		
		// 黄巾更新更新时刻
		if(hurdlingUpdateRemainTime > 0) {
			hurdlingUpdateRemainTime -= deltaTime;
			if(hurdlingUpdateRemainTime <= 0) {
				hurdleUpdate = true;
				hurdlingUpdateRemainTime = 0;
			}
		}
		
		long abdicateRemainTime = Country.getAbdicateRemainTime();
		// The country value is written back only while it is positive; a stored 0 or negative
		// value is left alone.
		if(abdicateRemainTime > 0) {
			abdicateRemainTime -= deltaTime;
			if(abdicateRemainTime <= 0) {
				abdicateRemainTime = 0;
			}
			Country.setAbdicateRemainTime(abdicateRemainTime);
		}
	}

	static String KillList = "killlist";

	/**
	 * Returns 0 when a level is picked, 1 for command 0, 2 or 3 to close (3 while
	 * PointContinuCount is 1 or hurdleTime is above 0), and -1 to stay.
	 */
	static int runContinuPointStart() {
		int result = 2;
		if(hurdleNames == null && ChooseFlag == 0) {
			reqHurdleLevels();
		}

		else {
			// The list is rebuilt only when LevleLength differs from the last value shown, not on
			// every frame.
			if(ChooseFlag != LevleLength) {
				ChooseFlag = LevleLength;
				flushContinuPoint();
			}
		}

		// 关闭按钮未命中任何计数时继续处理列表
		if(valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
			if(PointContinuCount == 1 || hurdleTime > 0) {
				return 3;
			} else if(PointContinuCount == 0 || PointContinuCount == 2) {
				return 2;
			}
		}

		int sel = valneRen.gameHD.comUI.CommandList.run(ChooseLevleList);
		if(sel >= 0) {
			ChooseBigLevel_sel = sel;
			result = 0;
		} else {
			int cmdSel = valneRen.gameHD.comUI.CommandList.run("chooselevellistcmd");
			if(cmdSel == 0) {
				result = 1;
			} else {
				if(cmdSel == 1) {
					if(PointContinuCount == 1 || hurdleTime > 0) {
						return 3;
					} else if(PointContinuCount == 0 || PointContinuCount == 2) {
						return 2;
					}
				} else if(cmdSel == 2) {
					if(PointContinuCount == 1 || hurdleTime > 0) {
						return 2;
					}
				}

				if(isShowHours) {
					UtilAPI.showHourGlass();
				}
				result = -1;
			}
		}
		return result;
	}

	
	static byte IndianaOpenStatus;
	static byte InDianaStatus;

	static byte InDianaStatusMain = 1;
	static byte InDianaStatusNoOpen = 3;
	static byte InDianaStatusOpen = 5;
	static byte InDianaStatusDrenation = 7;
	static byte InDianaStatusLastResult = 9;

	static String InDianaDrenation = "";

	static String InDianaList = "indianalist";

	static int runDrenation() {
		int result = 0;
		if(UIHandler.runNewSUIReturn() != 0) {
			InfoPanel.run(Infopanel_Common, 3);

			if(valneRen.gameHD.comUI.CommandList.run("DrenaTionCmd") != 0) {
				result = -1;
			}
		}
		return result;
	}

	static byte IndinaOpenStart = 2;
	static byte IndinaOpenBattleFieldDrenation = 6;
	static byte IndinaJoinExpetion = 8;
	static byte IndinaLimitLevel = 10;
	static String startInfo = "startInfo";

	/**
	 * Returns 3 to go back, 1 for the drenation text, 2 for the report, 0 when a city is chosen
	 * from the list, and -1 to stay.
	 */
	static int runInDianaMain() {
		int result = 1;
		if(UIHandler.runNewSUIReturn() == 0) {
			result = 3;
		} else {
			// 迷雾抢城 数据请求策略 update时重新请求所有数据
			if(grab_name != null && isGrabStateUpdate())	{
				setCleanTime(0);
				setGrabIdxExport((byte) 0);
				reqGrabCityInfo();
				CityFlag = CityLength;
			}
			if(grab_name == null && CityFlag == 0) {
				setCleanTime(0);
				setGrabIdxExport((byte) 0);
				reqGrabCityInfo();
				CityFlag = CityLength;
			} else {
				flushIndiana();
			}

			int cmdSel = valneRen.gameHD.comUI.CommandList.run("InDianaCmdList");
			if(cmdSel == 0) {
				result = 3;
			} else if(cmdSel == 1) {
				result = 1;
			} else if(cmdSel == 2) {
				result = 2;
			} else {
				ChooseCityindiana_sel = ItemList.getSelectIdx(InDianaList);

				int sel = ItemList.runItemList(InDianaList, 3);
				if(ItemList.getItemNum(InDianaList) != 0) {

					if(sel == ItemList.getItemNum(InDianaList)) {

						if(ItemList.getItemNum(InDianaList) - 1 == (ItemList.getItemNum(InDianaList) - 1)) {
							indiana_idx = 1;
						}
						result = 0;
					}

					else if(sel <= -100) {
						indiana_idx = 0;
						result = 0;
					} else if(sel >= 10000) {
						indiana_idx = 0;
					} else {
						result = 0;
					}
				} else {
					result = 0;
				}

				if(grab_name == null) {
					UtilAPI.showHourGlass();
				}
				
				// Only the sel >= 10000 path leaves result at 1 with indiana_idx 0, so only that
				// path returns 0; every other list path returns -1.
				if(result != 0 && indiana_idx == 0){
					result = 0;
				}
				else{
					result = -1;
				}
			}
		}
		return result;
	}

	static int indiana_idx;

	static int NoOpen_idx;

	/**
	 * Returns 1 for previous page, 2 for next page, 3 to type a page, 4 to go back, 0 for the sel
	 * >= 10000 path and -1 to stay.
	 */
	static int runInDianaNoOpen() {
		int result = 1;

		if(UIHandler.runNewSUIReturn() == 0) {
			result = 4;
		} else {
			if(isGrabStateUpdate(getGrabIdx(grab_id[ChooseCityindiana_sel])))
			{
				InDianaStatus = InDianaStatusOpen;
				setIsBattle(false);
				reqGrabBattleInfo(grab_id[ChooseCityindiana_sel]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
			}
			int cmdSel = valneRen.gameHD.comUI.CommandList.run("InDianaNoOpen");
			if(cmdSel == 0) {
				// While a page request is pending (data true), paging commands are ignored.
				if(data) {

				} else {
					return 1;
				}

			} else if(cmdSel == 1) {
				if(data) {

				} else {
					return 2;
				}
			} else if(cmdSel == 2) {
				return 3;
			} else if(cmdSel == 3) {
				return 4;
			}

			int sel = valneRen.gameHD.comUI.ItemList.runItemList(NoOpenList);

			result = 0;
			if(valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList) != 0) {
				if(sel <= -100) {
					NoOpen_idx = 0;
				} else if(sel >= 10000) {
					NoOpen_idx = 0;
					result = 1;
					BaseInput.clearState();
				}
			}

			String pageStr = BaseInput.getText("compage");

			if(pageStr.equals("")) {

			} else if(BaseUtil.isDigital(pageStr) && gene_name != null) {
				// gene_Page[idx][0] is the page now shown. A typed page is used only if it differs
				// from that page and lies within 1..gene_Page[idx][1]. With a maximum of 5, typing
				// "7" is ignored.
				if(pageStr.equals(gene_Page[ChooseCityindiana_sel][0] + "")) {

				} else if(!data) {

					int pageNum = BaseUtil.intValue(pageStr);

					if(pageNum >= 1 && pageNum <= gene_Page[ChooseCityindiana_sel][1]) {
						valneRen.gameHD.comUI.ItemList.delAllItem(NoOpenList);
						reqGrabCityDetail(grab_id[ChooseCityindiana_sel], pageNum);

						data = true;
						BaseInput.clearText("compage");
					}

				}

			}
			if(data) {
				UtilAPI.showHourGlass();
			} 

			if(result == 1 && NoOpen_idx == 0){
				result = 0;
			}
			else{
				result = -1;
			}
		}
		return result;
	}

	static String Infopanel_Common = "Infopanel_Common ";

	/**
	 * In battle mode the start screen has an extra first option that reloads the city data, so
	 * every later option's flag is one higher: join is 1, drenation 2, back 3. Outside battle mode
	 * they are 0, 1 and 2.
	 */
	static int runInDianaOpen() {
		int flag = -1;
		if(IndianaOpenStatus == IndinaOpenStart) {
			flag = runIndinaOpenStart();
			
			if(isBattle) {
				if(flag == 0) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(122, "di_提示抢城夺宝", null));
					setGrabIdxExport((byte) 1);
					reqGrabCityInfo();
					return -1;
				} else if(flag == 1) {
					// The level range is inclusive at both ends: with limits 20 and 40, levels 20
					// and 40 may join and level 41 gets the tip.
					if(grab_lvLimit[ChooseCityindiana_sel][0] <= Role.getLevel() && grab_lvLimit[ChooseCityindiana_sel][1] >= Role.getLevel()) {
						IndianaOpenStatus = IndinaJoinExpetion;
						Expedition.initExped(null, 12, grab_id[ChooseCityindiana_sel], grab_name[ChooseCityindiana_sel]);
					} else {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(123, "di_提示等级不符", null));
					}
				} else if(flag == 2) {
					// An empty InDianaDrenation means the text has not been loaded yet, so it is
					// requested. Once loaded it is reused without another request.
					if(InDianaDrenation.equals("")) {
						ReqInDianaDrenation(IndinaOpenBattleFieldDrenation, false);
					} else {
						IndianaOpenStatus = IndinaOpenBattleFieldDrenation;
						initDrenation(InDianaDrenation);
					}

				} else if(flag == 3) {
					InDianaStatus = InDianaStatusMain;
				}
			} else {
				if(flag == 0) {
					if(grab_lvLimit[ChooseCityindiana_sel][0] <= Role.getLevel() && grab_lvLimit[ChooseCityindiana_sel][1] >= Role.getLevel()) {
						IndianaOpenStatus = IndinaJoinExpetion;
						Expedition.initExped(null, 12, grab_id[ChooseCityindiana_sel], grab_name[ChooseCityindiana_sel]);
					} else {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(123, "di_提示等级不符", null));
					}
					return -1;
				} else if(flag == 1) {
					if(InDianaDrenation.equals("")) {
						ReqInDianaDrenation(IndinaOpenBattleFieldDrenation, false);
					} else {
						IndianaOpenStatus = IndinaOpenBattleFieldDrenation;
						initDrenation(InDianaDrenation);
					}
				} else if(flag == 2) {
					InDianaStatus = InDianaStatusMain;
				}
			}
		}

		else if(IndianaOpenStatus == IndinaOpenBattleFieldDrenation) {
			if(runDrenation() == 0) {
				IndianaOpenStatus = IndinaOpenStart;
			}
		} 

		else if(IndianaOpenStatus == IndinaJoinExpetion) {
			flag = Expedition.runExped();
			if(flag == 0 || flag == -100) {
				IndianaOpenStatus = IndinaOpenStart;
				initIndinaOpenStart();
			}

		} 

		else if(IndianaOpenStatus == IndinaLimitLevel) {
			flag = UtilAPI.runComTip();
			if(flag == 0) {
				IndianaOpenStatus = IndinaOpenStart;
				return -1;
			} else if(flag == -1){
				IndianaOpenStatus = IndinaOpenStart;
			}
			
		}
		return flag;
	}

	/**
	 * Returns the picked option index, or 2 when the screen's return is triggered. Key 262144 maps
	 * to the last option: 3 in battle mode, 2 otherwise.
	 */
	static int runIndinaOpenStart() {
		int flag = -1;
		if(UIHandler.runNewSUIReturn() == 0) {
			BaseInput.clearState();
			UtilAPI.releaseButtonSelect();
			flag = 2;
		} else {

			// 州状态变化时按状态刷新
			if(isGrabStateUpdate(getGrabIdx(grab_id[ChooseCityindiana_sel]))){
				// State 2 reloads the battle info in battle mode. State 3 returns 0, which the
				// caller handles as its first option.
				if(grab_state[ChooseCityindiana_sel] == 2) {
					InDianaStatus = InDianaStatusOpen;
					setIsBattle(true);
					reqGrabBattleInfo(grab_id[ChooseCityindiana_sel]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
				} else if(grab_state[ChooseCityindiana_sel] == 3) {
					return 0;
				}
			}

			detail_idx = CommandList.getSelectIdx(startInfo);

			LablePanel.run(startInfo, 3);

			mainTabIdx = LablePanel.getSelectIdx(startInfo);
			String cmdAction = CommandList.run(startInfo, 3);

			// The clicked option is read from detail_idx, which was captured before
			// CommandList.run for this frame.
			if(cmdAction.endsWith("2")) {
				if(isBattle) {
					if(detail_idx == 0) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 0;
					} else if(detail_idx == 1) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 1;
					} else if(detail_idx == 2) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 2;
					} else if(detail_idx == 3) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 3;
					}
				} else {
					if(detail_idx == 0) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 0;
					} else if(detail_idx == 1) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 1;
					} else if(detail_idx == 2) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 2;
					}
				}

			} else {
				if(isBattle) {
					if(BaseInput.isSingleKeyPressed(262144)) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 3;
					}
				} else {
					if(BaseInput.isSingleKeyPressed(262144)) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 2;
					}
				}
			}
		}
		return flag;
	}

	public static int runIndiana() {
		int result = -1;
		if(InDianaStatus == InDianaStatusMain) {
			result = runInDianaMain();
			if(result == 0) {
				// The city counts as open only while its timer is not negative and its state is 1.
				// Otherwise the start screen opens directly.
				if(grab_remainTime != null && grab_remainTime[ChooseCityindiana_sel] >=0 && grab_state[ChooseCityindiana_sel] == 1) {
					setIsOpen(true);
				} else {
					setIsOpen(false);
				}

				if(isOpen) {
					page = 1;
					reqGrabCityDetail(grab_id[ChooseCityindiana_sel], page);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
				}

				else {
					InDianaStatus = InDianaStatusOpen;
					initInDianaOpen();
				}
				return -1;
			} else if( result == 1) {
				if(InDianaDrenation.equals("")) {
					ReqInDianaDrenation(InDianaStatusDrenation, true);
				} else {
					InDianaStatus = InDianaStatusDrenation;
					initDrenation(InDianaDrenation);
				}

			} else if(result == 2) {
				LastResultStr = "";
				reqGrabReport();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
			} else if(result == 3) {
				// Result 3 is the only path that returns 0, which leaves this screen.
				return 0;
			}
		}

		else if(InDianaStatus == InDianaStatusDrenation) {
			result = runDrenation();
			if(result == 0) {
				InDianaStatus = InDianaStatusMain;
				return -1;
			}
		} 

		else if(InDianaStatus == InDianaStatusNoOpen) {
			result = runInDianaNoOpen();
			if(result == 0) {
				return -1;
			} else if(result == 1) {
				// Paging stops at page 1 and at gene_Page[idx][1]. The list is cleared before each
				// request so stale rows are not shown.
				if(page == 1) {

				} else {
					page--;

					valneRen.gameHD.comUI.ItemList.delAllItem(NoOpenList);

					reqGrabCityDetail(grab_id[ChooseCityindiana_sel], page);
				}
			} else if(result == 2) {
				if(page == gene_Page[ChooseCityindiana_sel][1]) {

				} else {
					page++;

					valneRen.gameHD.comUI.ItemList.delAllItem(NoOpenList);
					reqGrabCityDetail(grab_id[ChooseCityindiana_sel], page);
				}
			} else if(result == 3) {
				BaseInput.showText(
						"compage",
						SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null),
						page + "",
						0,
						1,
						5,
						1,
						false);
				return -1;
			}

			else if(result == 4) {
				InDianaStatus = InDianaStatusMain;
			}
		} 

		else if(InDianaStatus == InDianaStatusOpen) {
			result = runInDianaOpen();

		} 

		else if(InDianaStatus == InDianaStatusLastResult) {
			result = runDrenation();
			if(result == 0) {
				InDianaStatus = InDianaStatusMain;
				return -1;
			}
		}
		return result;
	}
	
	static long[] grab_id;//州id

	
	static String[] grab_name;//州name
	
	/**
	 * [idx][0] holds the page now shown.
	 */
	public static short[][] 	gene_Page;//按州分的gene分页, [idx][1]为最大页码
	
	public static String[][] gene_name;//按州分的gene
	static byte[][] grab_lvLimit;//州限制等级
	static byte[] grab_state;// 州状态
	static long[] grab_remainTime;//剩余时间;
	
	public static boolean[] isGrabUpdate;
	
	/**
	 * -1 marks the timer as not running.
	 */
	public static long hurdlingUpdateRemainTime = -1l;
	public static String[] hurdleNames;//黄巾名
	public static byte hurdleTime;//黄巾开启剩余时间:0:未开启
	public static long hurdleRemainTime = -1;
	static boolean hurdleUpdate=false;
	
	static int ChooseCityindiana_sel;

	static boolean isOpen;

	static boolean isBattle;

	static boolean data;

	static boolean isShowHours;

	static String ChooseLevleList = "chooselevlelist";
	static int ChooseBigLevel_sel;

	static int detail_idx;

	static int page;

	static boolean IsShowkillmsg;
	public static long lastMarkTime = -1;

	/**
	 * Returns 0 to close, 1 for the second command, and -1 otherwise, including while the kill
	 * message is shown.
	 */
	static int runKillGuard() {
		int sel = -1;
		if(IsShowkillmsg) {
			runNewKillMsg();
		} else {
			if(valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				sel = 0;
			} else {

				int cmdSel = valneRen.gameHD.comUI.CommandList.run("KillListCmd");
				if(cmdSel == 0) {
					sel = 0;
				} else if(cmdSel == 1) {
					sel = 1;
				} else {

					Expedition.runRight();

					ItemList.runItemList(BattleField.KillList, 3);
				}
			}
		}
		return sel;
	}

	static int mainTabIdx;

	static String NoOpenList = "noopenlist";

	static String LastResultStr;
	static int LastResult_idx;

	static int[] LastResultButton;

	static int CityFlag;
	static int CityLength;

	static int LevleLength;
	static int PointContinuCount;

	static int ChooseFlag;

	static int runLastResult() {
		int result = -1;
		boolean back = false;

		int sel = UtilAPI.runButtonSelect();
		if(sel == 0) {
			if(BaseInput.isPointerAction(
					1,
					LastResultButton[0],
					LastResultButton[1],
					LastResultButton[2],
					LastResultButton[3])) {
				LastResult_idx = 0;

				UtilAPI.initButtonSelect(
						LastResultButton[0],
						LastResultButton[1],
						LastResultButton[2],
						LastResultButton[3]);

				back = true;

			} else if(BaseInput.isSingleKeyPressed(262144)) {
				back = true;
				LastResult_idx = 0;

				UtilAPI.initButtonSelect();

			} else if(BaseInput.isSingleKeyPressed(1)) {
				back = true;
				LastResult_idx = 0;
				BaseInput.clearState();
			} else if(BaseInput.isSingleKeyPressed(2)) {
				back = true;
				LastResult_idx = 0;
				BaseInput.clearState();
			} else if(BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearState();
			} else {
				back = true;
			}
		} else {
			back = true;
		}

		// Returns 0 only when no back action happened, or sel is 2, and LastResult_idx is 0.
		if((back && sel != 2) || (LastResult_idx != 0)) {
			result = -1;
		} else {
			result = 0;
		}
		return result;
	}
}
