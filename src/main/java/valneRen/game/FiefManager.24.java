package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * All state is static, so each of these screens keeps a single shared set of values across frames.
 */
public class FiefManager {
	static int BOX_W = 0;
	static long fiefId = -1;
	static int fiefIdx;
	public static int buildIdx = 0;

	static short[] loadingBtn;
	
	static String adjust_textVal;
	static long[] GoodIds;
	static short[] PriceGolds;
	static short[] PriceSilvers;
	static boolean isBuyUse;
	static byte buyType;
	public static int buyGoodId;
	static byte SchoolStatus;
	static byte Propbuy_MainIdx = 0;
	static boolean buy_isSure = false;
	public static boolean isChoiceBuy = false;

	static int runBuyAdjust() {
		if (!buy_isSure) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() >= 0)
					UtilAPI.setIsTip(false);
				return -1;
			}
			
			if (UIHandler.runNewSUIReturn() == 0)
				return 0;

			String iText = BaseInput.getText("buyadjust");
			// Typed text is taken only when it is non-empty, differs from the current amount and
			// is all digits. It is then clamped to 1..100, so "250" becomes 100 and "0" becomes 1.
			if (!iText.equals("") && !iText.equals(adjustValue+"")) {
				if (BaseUtil.isDigital(iText)) {
					adjust_textVal = iText;
					long buyValue = BaseUtil.longValue(adjust_textVal);
					if (buyValue < 1)
						adjustValue = 1;
					else if (buyValue > 100)
						adjustValue = (int) 100;
					else
						adjustValue = (int) buyValue;
					
					// The input buffer is cleared once it is read, so the same text is not parsed
					// again on the next frame.
					BaseInput.clearText("buyadjust");
				}
			}

			if (BaseInput.isPointerAction(1, UtilAPI.ComSecondUI_X + 5, loadingBtn[1], BOX_W, loadingBtn[3])||BaseInput.isPointerAction(8, UtilAPI.ComSecondUI_X + 5, loadingBtn[1], BOX_W, loadingBtn[3])) {
				// The pointer offset inside the bar maps in proportion onto 0..adjustMax,
				// multiplying before dividing so integer division keeps precision. For example, a
				// 200 px bar, adjustMax 50 and an offset of 100 give 25. A press left of the bar
				// gives 0, and one past its end gives adjustMax.
				int buyValue = BaseInput.getPointX() - loadingBtn[0];
				if (buyValue > 0 && buyValue < loadingBtn[2])
					adjustValue = buyValue * adjustMax / loadingBtn[2];
				else if (buyValue <= 0)
					adjustValue = 0;
				else if (buyValue >= loadingBtn[2])
					adjustValue = adjustMax;
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("buyadjust", 1);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("buyadjust", valneRen.game.comUI.CommandList.getCmdNum("buyadjust")-1);
				BaseInput.clearState();
			} else {
				if (BaseInput.isSingleKeyPressed(4)||BaseInput.isSteadyKeyPressed(4)) {
					// Keys step the amount but never below 1 or above adjustMax.
					if (adjustValue > 1)
						adjustValue--;
				} else if (BaseInput.isSingleKeyPressed(8)||BaseInput.isSteadyKeyPressed(8)) {
					if (adjustValue < adjustMax)
						adjustValue++;
				}

				// Focus may return to the info panel only when its content is longer than its
				// visible area. Otherwise focus is forced onto the commands.
				boolean isMoved = (InfoPanel.getPosInfo("buyadjust")[7] > InfoPanel.getPosInfo("buyadjust")[3]) ? true : false;
				if (InfoPanel.run("buyadjust", Propbuy_MainIdx == 0 ? 3 : 2) == 2 || !isMoved)
					Propbuy_MainIdx = 1;

				if (Propbuy_MainIdx == 1 && valneRen.game.comUI.CommandList.getSelectIdx("buyadjust") == 0 && BaseInput.isSingleKeyPressed(1) && isMoved) {
					Propbuy_MainIdx = 0;
					BaseInput.clearState();
					return -1;
				}
				
				String rString = valneRen.game.comUI.CommandList.run("buyadjust", Propbuy_MainIdx == 1 ? 3 : 2);
				
				// A result ending in 2 acts on the selected command, and one ending in 1 only
				// takes focus.
				if( rString.endsWith("2") ){
					Propbuy_MainIdx = 1;
					
					byte selectNum = valneRen.game.comUI.CommandList.getSelectIdx("buyadjust");
					if (selectNum == 0) {
						UIHandler.isDrawAlph = true;
						BaseInput.showText("buyadjust", SentenceExtraction.getSentenceByTitle(865, "di_\u6807\u9898\u8d2d\u4e70\u6570\u91cf", (String[][]) null), adjustValue + "", 0, 0, 10, 1, false);
					} else if (selectNum == 1) {
						// From the next frame on, this method runs runBuyType until that returns
						// 0, which resets this flag, or 1.
						buy_isSure = true;
						initBuyType();
					} else if (selectNum == 2) {
						return 2;
					} else if (selectNum == 3) {
						valneRen.game.comUI.CommandList.destroy("buyadjust", true);
						return 0;
					}
				} else if (rString.endsWith("1")) {
					Propbuy_MainIdx = 1;
				}
			}
		} else if (buy_isSure) {
			int campState = runBuyType();
			if (campState == 0) {
				buy_isSure = false;
			} else if (campState == 1) {
				return 1;
			}
		}
		// Returns 0 to close, 1 after the purchase is sent, 2 for command 2 and -1 to stay open.
		return -1;
	}

	public static int runBuyType() {
		if (isBuyUse) {
			// While the confirm tip is open, 0 sends the purchase and returns 1, and 1 returns 0
			// to the amount screen.
			int state = UtilAPI.runComTip();

			if (state == 0) {
				setBuyMallReturn(0);
				buyMallGood(GoodIds[0], adjustValue, buyType);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(874, "di_\u8054\u7f51\u8d2d\u4e70\u9053\u5177", (String[][]) null));
				return 1;
			} else if (state == 1)
				return 0;
			return -1;
		}

		// This is true only on a frame where an option was picked and could be paid for.
		isChoiceBuy = false;
		
		String rString = UIHandler.runStrComPop();

		if( rString.endsWith("2") ){
			isChoiceBuy = true;
			// The trailing status digit is stripped to get the option key.
			rString = rString.substring(0, rString.length()-1);
			if (rString.equals("buytype_gold")) {
				// The total is adjustValue times the unit price in int arithmetic, so 5 items at
				// 20 cost 100. Too little gold shows a tip and returns 0, which takes the flow
				// back to the amount screen.
				if (Player.getGold() < adjustValue * PriceGolds[0]) {
					isChoiceBuy = false;
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(215, "di_\u63d0\u793a\u6ca1\u6709\u9ec4\u91d1", (String[][]) null), 1);
					return 0;
				}
				isBuyUse = true;
				buyType = 0;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(875, "re_\u63d0\u793a\u8d2d\u4e70\u603b\u4ef7", new String[][]{ {"\u6570\u91cf", adjustValue + ""}, { "\u9053\u5177\u540d", Item.getName(buyGoodId) + ""},{ "\u6570\u91cf1", adjustValue * PriceGolds[0] + ""} }), 0);
			} else if (rString.equals("buytype_silver")) {
				if (Player.getSilver() < adjustValue * PriceSilvers[0]) {
					isChoiceBuy = false;
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(876, "di_\u63d0\u793a\u767d\u94f6\u4e0d\u8db3", (String[][]) null), 1);
					return 0;
				}
				isBuyUse = true;
				buyType = 1;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(877, "re_\u8d2d\u4e70\u603b\u4ef71", new String[][]{ {"\u6570\u91cf", adjustValue + ""}, { "\u9053\u5177\u540d", Item.getName(buyGoodId) + ""},{ "\u6570\u91cf1", adjustValue * PriceSilvers[0] + ""} }), 0);
			} else if (rString.equals("buytype_Return")) {
				UIHandler.destroyComPop();
				return 0;
			}
		}
		return -1;
	}
	static int recruiting_maindix;
	static int Recruiting_IDx;
	static short[] button_studyLevel;

	static short[] button_studyRemove;

	static short[] button_studyreturn;
	static byte Study_MainIdx;

	static int studyTachId = -1;
	static byte[] StudeyItem_IDs;
	static int StudyItemList_Idx;

	/**
	 * 检测是否空闲学校
	 */
	static int runCheckAllSchool() {
		int LastId = studyTachId;
		studyTachId = -1;
		for (int i = 0; i < StudeyItem_IDs.length; i++) {
			// 需来自本城寨的研究
			if (Fief.getTechStatus(StudeyItem_IDs[i]) == 0  && Fief.getTechTrainFiefID(StudeyItem_IDs[i]) == fiefId) {
				studyTachId = StudeyItem_IDs[i];
				break;
			}
		}
		// The view is rebuilt only when the running research changes between calls, not on every
		// frame.
		if (LastId != studyTachId)
			if (studyTachId >= 0)
				initCheckSchoolLeveling();
			else
				initCheckSchool();
		return runCheckSchool();
	}


	public static int PropStatus_PropUp = 3;
	public static int PropStatus;
	static int adjustValue;
	static int adjustMax;
	static int PropIdx = 0;
	public static int Prop_MainIdx = 0;
	
	static int runCheckMilitary() {

		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		RecruitQueue_State = Fief.getBarrackStatus(fiefIdx, buildIdx);
		int saveListItem = ItemList.getItemNum("soldierque");
		Recruiting_IDx = -1;

		int soldierCurrentNum = saveListItem;
		// With no status array, the screen falls back to choosing a unit kind.
		if (RecruitQueue_State != null) {
			soldierCurrentNum = 0;
			// Entries equal to 1 are counted as queued. The last entry equal to 0 or 3 becomes
			// Recruiting_IDx, which stays -1 when there is none.
			for (int i = 0; i < RecruitQueue_State.length; i++) {
				if (RecruitQueue_State[i] == 1) 
					soldierCurrentNum++;
				else if (RecruitQueue_State[i] == 0 || RecruitQueue_State[i] == 3)
					Recruiting_IDx = i;
			}
			
			// The queue list is rebuilt only when the count changes, so it is not cleared and
			// refilled on every frame.
			if (soldierCurrentNum != saveListItem) {
				ItemList.delAllItem("soldierque");
				for (int i = 0; i < soldierCurrentNum; i++) 
					ItemList.addItem("soldierque", 22);
			}
		} else {
			initMilitaryKind();
			MiliStatus = 0;
		}

		boolean isAction = false;
		int campState = UtilAPI.runButtonSelect();
		
		if (campState == 0) {
			if (BaseInput.isSingleKeyPressed(262144)) {
				recruiting_maindix = 1;
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("recruiting", valneRen.game.comUI.CommandList.getCmdNum("recruiting")-1);
				BaseInput.clearState();
			}

			byte selectIndex = valneRen.game.comUI.CommandList.getSelectIdx("recruiting");
			// Keys move focus from the commands into the queue list only when the queue is not
			// empty.
			if (soldierCurrentNum != 0 && recruiting_maindix == 1) {
				if (selectIndex == 1 && (BaseInput.isSingleKeyPressed(2)||BaseInput.isSteadyKeyPressed(2))) {
					recruiting_maindix = 0;
					BaseInput.clearState();
				} else if (selectIndex == 2 && (BaseInput.isSingleKeyPressed(1)||BaseInput.isSteadyKeyPressed(1))) {
					recruiting_maindix = 0;
					BaseInput.clearState();
				}
			}

			String rString = valneRen.game.comUI.CommandList.run("recruiting", recruiting_maindix == 1 ? 3 : 2);
			
			if( rString.endsWith("2") ){
				isAction = true;
			} else if (rString.endsWith("1")) {
				recruiting_maindix = 1;
				return -1;
			}

			// The same packed result as the study list is used here. -1 hands focus to command 1,
			// and a value equal to the queue length hands it to command 2.
			int value = ItemList.runItemList("soldierque", recruiting_maindix == 0 ? 3 : 2);
			if (recruiting_maindix == 0 && soldierCurrentNum<=0) 
				recruiting_maindix = 1;
			else if (value >= 10000) 
				isAction = true;
			else if (value <= -100)
				recruiting_maindix = 0;
			else if (value == -1) {
				recruiting_maindix = 1;
				valneRen.game.comUI.CommandList.setSelectIdx("recruiting", 1);
				BaseInput.clearState();
			} else if(value == soldierCurrentNum && soldierCurrentNum>0) {
				recruiting_maindix = 1;
				valneRen.game.comUI.CommandList.setSelectIdx("recruiting", 2);
				BaseInput.clearState();
			}
		}

		if (campState == 2 || isAction) {
			if (recruiting_maindix == 0) {
				initMilitaryCancel(SentenceExtraction.getSentenceByTitle(758, "di_\u63d0\u793a\u7b49\u5f85\u62db\u52df", (String[][]) null), 1);
				MiliStatus = 8;
			} else if (recruiting_maindix == 1) {
				byte selectIndex = valneRen.game.comUI.CommandList.getSelectIdx("recruiting");
				if (selectIndex == 0) {
					// The status is read again here. A value of 3 at the recruiting entry shows a
					// tip instead of opening the prop chooser.
					if (Recruiting_IDx >= 0 && Fief.getBarrackStatus(fiefIdx, buildIdx)[Recruiting_IDx] == 3)
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(759, "di_\u63d0\u793a\u4eba\u53e3\u5df2\u6ee1", (String[][]) null), 1);
					else if (Recruiting_IDx >= 0) {
						initProp(6, 4672);
						MiliStatus = 4;
						// This records that the prop chooser was opened from the barracks. The
						// school uses 0, and runChooseProp resets it to -1 when the chooser is
						// left.
						buildSpeedUpTimeType = 2L;
					} else
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(760, "di_\u63d0\u793a\u6b63\u62db\u5175\u79cd", (String[][]) null), 1);
				} else if (selectIndex == 1) {
					if (Recruiting_IDx >= 0) {
						initMilitaryCancel(SentenceExtraction.getSentenceByTitle(761, "di_\u63d0\u793a\u53d6\u6d88\u62db\u52df", (String[][]) null), 0);
						MiliStatus = 8;
					} else
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(760, "di_\u63d0\u793a\u6b63\u62db\u5175\u79cd", (String[][]) null), 1);
				} else if (selectIndex == 2) {
					initMilitaryKind();
					MiliStatus = 0;
				} else if (selectIndex == 3)
					return 0;
			}

		}
		return -1;
	}
	static int runCheckSchool() {
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		boolean isAction = false;
		int campState = UtilAPI.runButtonSelect();
		// 按钮点击
		if (campState == 0) {
			if (BaseInput.isPointerAction(1, button_studyreturn[0],
					button_studyreturn[1], button_studyreturn[2],
					button_studyreturn[3])) {
				Study_MainIdx = 3;
				UtilAPI.initButtonSelect(button_studyreturn[0],
						button_studyreturn[1], button_studyreturn[2],
						button_studyreturn[3]);
			} else if (BaseInput.isPointerAction(1, button_studyLevel[0],
					button_studyLevel[1], button_studyLevel[2],
					button_studyLevel[3])) {
				Study_MainIdx = 0;
				UtilAPI.initButtonSelect(button_studyLevel[0],
						button_studyLevel[1], button_studyLevel[2],
						button_studyLevel[3]);
			} else if (BaseInput.isPointerAction(1, button_studyRemove[0],
					button_studyRemove[1], button_studyRemove[2],
					button_studyRemove[3])) {
				Study_MainIdx = 1;
				UtilAPI.initButtonSelect(button_studyRemove[0],
						button_studyRemove[1], button_studyRemove[2],
						button_studyRemove[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				Study_MainIdx = 3;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else {
				// Keys move between buttons only while focus is outside the study list (index 2).
				// The order is 0 level, 1 remove, 2 list and 3 return.
				if (Study_MainIdx != 2) {
					if (BaseInput.isSingleKeyPressed(2)) {
						if (Study_MainIdx < 3)
							Study_MainIdx++;
					} else if (BaseInput.isSingleKeyPressed(1)) {
						if (Study_MainIdx > 0)
							Study_MainIdx--;
					} else if (BaseInput
							.isSingleKeyPressed(65536)) {
						isAction = true;
					}
					BaseInput.clearKeyEvent();
				}
				StudyItemList_Idx = valneRen.gameHD.comUI.ItemList.runItemList("itemlist_study");
				// The item list packs its result into one int. 10000 plus an index means the entry
				// was activated, and -100 minus an index means focus entered the list, so -103 is
				// entry 3. A value equal to the entry count moves focus past the last entry, and
				// -1 moves it out above the first.
				if (StudyItemList_Idx >= 10000) {
					StudyItemList_Idx -= 10000;
					isAction = true;
				} else if (StudyItemList_Idx <= -100) {
					Study_MainIdx = 2;
					// This decodes the index of the focused entry, so -103 becomes 3.
					StudyItemList_Idx = -StudyItemList_Idx - 100;
				} else if (StudyItemList_Idx == StudeyItem_IDs.length) {
					Study_MainIdx = 3;
				} else if (StudyItemList_Idx == -1) {
					StudyItemList_Idx = 0;
					Study_MainIdx = 1;
				}
			}
		}

		if (campState == 2 || isAction)
			if (Study_MainIdx == 2) {
				// While a research is running, choosing a list entry only shows a tip.
				if (studyTachId >= 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(801, "di_\u63d0\u793a\u540c\u65f6\u79d1\u6280", (String[][]) null), 1);
				} else {
					int curTechLevel = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]);
					int maxTechLevel = Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx]);
					if (curTechLevel >= maxTechLevel){
						SchoolStatus = 5;
						initBuildStudyDetail();
					}
					else {
						SchoolStatus = 5;
						initBuildStudyDetail();
					}
				}
			} else if (Study_MainIdx == 0) {
				// With research running, the left button opens the prop chooser. Otherwise it
				// upgrades the building unless it is already at its maximum level.
				if (studyTachId >= 0) {
					initProp(0, 4619); 
					buildSpeedUpTimeType = 0; 
					SchoolStatus = 4;
				} else {
					int buildMaxLevel = Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx));
					if (buildMaxLevel == Fief.getBuildLevels(fiefIdx, buildIdx)) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(812, "di_\u63d0\u793a\u5efa\u7b51\u6ee1\u7ea7", (String[][]) null), 1);
						return -1;
					}
					SchoolStatus = 1;
					initBuildLevelBuild();
				}
			} else if (Study_MainIdx == 1) {
				// With research running, this button asks to cancel it. Otherwise it opens
				// building removal.
				if (studyTachId >= 0) {
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(803, "di_\u63d0\u793a\u53d6\u6d88\u79d1\u6280", (String[][]) null),  0);
					SchoolStatus = 6;
				} else {
					SchoolStatus = 2;
					initBuildRemoveType();
				}
			} else if (Study_MainIdx == 3) {
				return 0;
			}

		return -1;
	}

	static int runChooseProp() {
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		boolean isAction = false;
		int campState = UtilAPI.runButtonSelect();
		// 按钮点击
		if (campState == 0) {
			// 点击返回按钮
			if (BaseInput.isPointerAction(1, UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]- UtilAPI.getButtonWidth(40), UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40), UtilAPI.getButtonWidth(40),UtilAPI.getButtonHeight(40))) {
				Prop_MainIdx = 1;
				UtilAPI.initButtonSelect(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40), UtilAPI.getButtonWidth(40),UtilAPI.getButtonHeight(40));
			}
			// 键盘相关
			else {
				if (BaseInput.isSingleKeyPressed(262144)) {
					Prop_MainIdx = 1;
					UtilAPI.initButtonSelect();
					BaseInput.clearState();
				}

				if (Prop_MainIdx == 1) {
					if (BaseInput.isSingleKeyPressed(65536)) {
						BaseInput.clearState();
						isAction = true;
					} else if (BaseInput.isSingleKeyPressed(1)) {
						Prop_MainIdx = 0;
					}

					if (BaseInput.isSingleKeyPressed(2)) {}

					BaseInput.clearKeyEvent();
				}
				// 道具选择
				PropIdx = ItemList.runItemList("chooseprop", 3);
				// The count is checked first, so moving past the last prop hands focus to the
				// return button.
				if (PropIdx == ItemList.getItemNum("chooseprop") && Prop_MainIdx == 0) {
					Prop_MainIdx = 1;
				} else if (PropIdx >= 10000) {
					PropIdx = PropIdx - 10000;
					isAction = true;
				} else if (PropIdx <= -100) {
					PropIdx = -PropIdx - 100;
					Prop_MainIdx = 0;
				} else if (PropIdx == -1) {
					PropIdx = 0;
				}
			}
		}

		if (campState == 2 || isAction)
			if (Prop_MainIdx == 0) {
				// This chooses the highlighted prop, at index PropIdx, and opens its pop menu.
				PropStatus = PropStatus_PropUp;
				initPropPopMenu();
			} else if (Prop_MainIdx == 1) {
				buildSpeedUpTimeType = -1;
				return 0;
			}
		return -1;
	}

	static long buildSpeedUpTimeType = -1;
	
	static byte[] RecruitQueue_State;

	public static byte MiliStatus;
	
}
