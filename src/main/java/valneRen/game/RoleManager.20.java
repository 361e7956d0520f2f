package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Depot;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class RoleManager
{
	static String CityName;
	static int Contro;//选择哪个button
	static byte EquiementStatus;//武将的装备界面状态
	static int GeneralSel_idx;
	static int GeneralThrowEqu_Idx;
	public static long General_FiefId;
	static boolean IncreaseTalent;
	static int TalentList_Idx;
	static int TaxButton;
	static int[] button_Return;
	static int[] button_TalentlistAdd;
	static int[] button_TalentlistReturn;
	static int[] button_ToGeneralTab;
	static long city_sel;
	static short[] contentTabPos;//内容区域的位置
	static int dropAmount;
	static long dropGeneralId;
	static long dropThingId;
	static int dropThingType;
	static boolean isTaxSuccess;//判断是否征收成功
	static int mainMenuIdx;//选择哪个button
	static int money_mainidx;//UI金钱状态
	static byte prostatus;//进度UI状态
	static byte treaStatus;//宝物相关动作的phase
	static short[] treasure_Expan;//宝物兑换
	static short[] treasure_chargeBtn;//充值
	static byte treasure_mainidx;
	static short[] treasure_moreItemBtn;//更多道具
	static short[] treasure_shop;//商店
	private static boolean isGameInHDMode = false;//标志游戏是否处在高分辨率模式
	static boolean isExpeFromRole = false;
	static String TaxList = "taxList";
	static boolean isFirstUI = false;
	static boolean afterOpen = false;
	static boolean isFirstUI1 = false;
	static boolean isEffectDisappear = false;

	public static int runTabInfo()
	{
		int result = 2;
		// The second argument is 2 while money_mainidx is 1 and 3 otherwise, so the list's mode
		// follows the money focus.
		int runItemList = ItemList.runItemList("info", money_mainidx == 1 ? 2 : 3);
		// Buttons follow their list rows: y = row pos - (posInfo[4] - 3) + contentTabPos[1]; e.g.
		// posInfo[4] 10, row 40, tab y 100 gives 133.
		int itemOffset = ItemList.getPosInfo("info")[4] - 3;
		int groupCmdPosX = CommandList.getGroupCmdPosX("info", "infocheck1");
		//让各个按钮跟随列表条目的位置
		CommandList.setGroupCmdPos("info", "inforank", groupCmdPosX,
				ItemList.getItemPos("info", 0) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infoCheckAchi", groupCmdPosX,
				ItemList.getItemPos("info", 1) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infoCheckAchiName", groupCmdPosX,
				ItemList.getItemPos("info", 2) - itemOffset + contentTabPos[1]);
		// Rows 3 to 5 have no button, so rows 6 to 10 map to the group's later commands.
		CommandList.setGroupCmdPos("info", "infocheck1", groupCmdPosX,
				ItemList.getItemPos("info", 6) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infocheck2", groupCmdPosX,
				ItemList.getItemPos("info", 7) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infocheck3", groupCmdPosX,
				ItemList.getItemPos("info", 8) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infoaccess", groupCmdPosX,
				ItemList.getItemPos("info", 9) - itemOffset + contentTabPos[1]);
		CommandList.setGroupCmdPos("info", "infomana", groupCmdPosX,
				ItemList.getItemPos("info", 10) - itemOffset + contentTabPos[1]);
		// Returns 2 only when the list reports its item count with no menu open, or reports -1.
		// Every other frame returns -1.
		if(runItemList == ItemList.getItemNum("info") && mainMenuIdx == 0)
		{
			BaseInput.clearState();
		}
		else
		{
			if(runItemList <= -100)
			{
				mainMenuIdx = 0;
				BaseInput.clearState();
			}
			else
			{
				if(runItemList == -1)
				{
					BaseInput.clearState();
					return result;
				}
				if(runItemList >= 10000)
				{
					choosedTabInfo();
				}
			}
			int selectIdx = ItemList.getSelectIdx("info");
			CommandList.getSelectIdx("info");
			// Rows 0 and 1 share their index with the command list. Rows 3 to 5 have no command.
			// Later rows are shifted down by 3, so row 6 selects command 3.
			if(selectIdx < 2)
			{
				CommandList.setSelectIdx("info", selectIdx);
				money_mainidx = 0;
			}
			else if(selectIdx != 3 && selectIdx != 4 && selectIdx != 5)
			{
				if(selectIdx == 2)
				{
					CommandList.setSelectIdx("info", selectIdx);
					money_mainidx = 1;
					if(BaseInput.isSingleKeyPressed(2))
					{
						ItemList.setFocus("info", 6);
						// Here selectIdx is 2, so the command selection is cleared to -1 while
						// focus jumps to row 6.
						if(selectIdx >= 3)
						{
							selectIdx -= 3;
						}
						else
						{
							selectIdx = -1;
						}
						CommandList.setSelectIdx("info", selectIdx);
						BaseInput.clearState();
					}
					else if(BaseInput.isSingleKeyPressed(1))
					{
						ItemList.setFocus("info", 1);
						CommandList.setSelectIdx("info", 1);
						money_mainidx = 1;
					}
					else if(BaseInput.isSingleKeyPressed(65536))
					{
						BaseInput.clearState();
						choosedTabInfo();
					}
				}
				else if(selectIdx == 6)
				{
					// Here selectIdx is 6, so the command selection becomes 3.
					if(selectIdx >= 3)
					{
						selectIdx -= 3;
					}
					else
					{
						selectIdx = -1;
					}
					CommandList.setSelectIdx("info", selectIdx);
					money_mainidx = 1;
					if(BaseInput.isSingleKeyPressed(1))
					{
						ItemList.setFocus("info", 2);
						CommandList.setSelectIdx("info", 2);
						BaseInput.clearState();
					}
					else if(BaseInput.isSingleKeyPressed(2))
					{
						money_mainidx = 0;
						ItemList.setFocus("info", 7);
						BaseInput.clearState();
					}
					else if(BaseInput.isSingleKeyPressed(65536))
					{
						BaseInput.clearState();
						choosedTabInfo();
					}
				}
				else
				{
					money_mainidx = 0;
					if(selectIdx >= 3)
					{
						selectIdx -= 3;
					}
					else
					{
						selectIdx = -1;
					}
					CommandList.setSelectIdx("info", selectIdx);
				}
			}
			else
			{
				money_mainidx = 0;
			}
			result = -1;
		}
		return result;
	}

	public static int runTabState()
	{
		int result = 0;
		if(isEffectDisappear())
		{
			flushStateList();
		}
		int runItemList = ItemList.runItemList("roleStatusList", 3);
		// An empty status list with no menu open returns 0 without acting on the list result.
		if(ItemList.getItemNum("roleStatusList") > 0 || mainMenuIdx != 0)
		{
			if(runItemList >= 10000)
			{
				choosedTabState();
			}
			else if(runItemList <= -100)
			{
				mainMenuIdx = 0;
				BaseInput.clearState();
			}
			else if(runItemList == ItemList.getItemNum("roleStatusList") && mainMenuIdx == 0)
			{
				return 2;
			}
			result = -1;
		}
		return result;
	}

	public static int runTabTreasure()
	{
		int result = 2;
		if(Depot.getIsRefresh())
		{
			// A depot refresh rebuilds the treasure tab before any input is read this frame.
			setFlushTrease(0);
			initTabTreasure();
		}
		// Pointer hits are checked in a fixed order, and only the first matching button is
		// handled.
		if(BaseInput.isPointerAction(1, treasure_chargeBtn[0], treasure_chargeBtn[1], treasure_chargeBtn[2],
				treasure_chargeBtn[3]))
		{
			treasure_mainidx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(treasure_chargeBtn[0], treasure_chargeBtn[1], treasure_chargeBtn[2],
					treasure_chargeBtn[3]);
		}
		else if(BaseInput.isPointerAction(1, treasure_moreItemBtn[0], treasure_moreItemBtn[1],
				treasure_moreItemBtn[2], treasure_moreItemBtn[3]))
		{
			treasure_mainidx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(treasure_moreItemBtn[0], treasure_moreItemBtn[1], treasure_moreItemBtn[2],
					treasure_moreItemBtn[3]);
		}
		else if(BaseInput.isPointerAction(1, treasure_shop[0], treasure_shop[1], treasure_shop[2], treasure_shop[3]))
		{
			treasure_mainidx = 3;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(treasure_shop[0], treasure_shop[1], treasure_shop[2], treasure_shop[3]);
		}
		else if(BaseInput.isSingleKeyPressed(131072))
		{
			treasure_mainidx = 3;
			choosedTabTreasure();
			BaseInput.clearState();
		}
		else if(BaseInput.isPointerAction(1, treasure_Expan[0], treasure_Expan[1], treasure_Expan[2],
				treasure_Expan[3]))
		{
			treasure_mainidx = 4;
			UtilAPI.initButtonSelect(treasure_Expan[0], treasure_Expan[1], treasure_Expan[2], treasure_Expan[3]);
			BaseInput.clearState();
		}
		else
		{
			//焦点在按钮上时由按键切换按钮
			if(treasure_mainidx != 2)
			{
				if(BaseInput.isSingleKeyPressed(2))
				{
					if(treasure_mainidx == 2 && ItemList.getItemNum("treasure") <= 0)
					{
						treasure_mainidx = 3;
					}
					else
					{
						if(treasure_mainidx == 3)
						{
							// From the shop button this key leaves the tab and returns 2. Every
							// other path returns -1.
							return result;
						}
						if(treasure_mainidx == 4)
						{
							// This key steps 4 to 0 to 1 to 2, ending on the list.
							treasure_mainidx = 0;
						}
						else if(treasure_mainidx == 0)
						{
							treasure_mainidx = 1;
						}
						else if(treasure_mainidx == 1)
						{
							treasure_mainidx = 2;
						}
						else if(mainMenuIdx == 1)
						{
							treasure_mainidx = 0;
						}
					}
					BaseInput.clearState();
				}
				else if(BaseInput.isSingleKeyPressed(1))
				{
					if(treasure_mainidx == 1)
					{
						// This key steps 1 to 0 to 4, and 3 back to 2.
						treasure_mainidx = 0;
					}
					else if(treasure_mainidx == 0)
					{
						BaseInput.clearState();
						treasure_mainidx = 4;
					}
					else if(treasure_mainidx == 3)
					{
						treasure_mainidx = 2;
					}
					else if(mainMenuIdx == 1)
					{
						treasure_mainidx = 3;
					}
					BaseInput.clearState();
				}
				else if(BaseInput.isSingleKeyPressed(65536))
				{
					choosedTabTreasure();
					BaseInput.clearState();
				}
			}
			// The list gets 3 only while it holds focus, and 2 otherwise.
			int runItemList = ItemList.runItemList("treasure", treasure_mainidx == 2 ? 3 : 2);
			// This is checked before the focus test below, so a result at or below -100 always
			// hands focus back to the list.
			if(runItemList <= -100)
			{
				mainMenuIdx = 0;
				treasure_mainidx = 2;
				BaseInput.clearState();
			}
			if(treasure_mainidx == 2)
			{
				// An empty list with no menu open moves focus to the button above it.
				if(ItemList.getItemNum("treasure") <= 0 && mainMenuIdx == 0 && treasure_mainidx == 2)
				{
					treasure_mainidx = 1;
				}
				else if(runItemList >= 10000)
				{
					choosedTabTreasure();
				}
				else if(runItemList <= -100)
				{
					mainMenuIdx = 0;
					treasure_mainidx = 2;
					BaseInput.clearState();
				}
				else if(runItemList == ItemList.getItemNum("treasure") && mainMenuIdx == 0 && treasure_mainidx == 2)
				{
					treasure_mainidx = 3;
				}
				else if(runItemList == -1)
				{
					mainMenuIdx = 0;
					treasure_mainidx = 1;
					BaseInput.clearState();
				}
			}
		}
		return -1;
	}

	public static int runTabTrends()
	{
		int cmdIdx = 0;
		int runItemList = ItemList.runItemList("trends", 3);
		int result;
		if(runItemList == ItemList.getItemNum("trends") && mainMenuIdx == 0)
		{
			result = 2;
		}
		else
		{
			if(runItemList <= -100)
			{
				mainMenuIdx = 0;
			}
			else if(runItemList >= 10000)
			{
				choosedTabTrends();
			}
			String[] trendsCmds = {"trendscheck1", "trendscheck2", "trendscheck3", "trendscheck4", "trendscheck5",
					"trendscheck6", "trendscheck7"};
			int itemOffset = ItemList.getPosInfo("trends")[4] - 3;
			int groupCmdPosX = CommandList.getGroupCmdPosX("trends", trendsCmds[0]);
			for(; cmdIdx < trendsCmds.length; cmdIdx++)
			{
				CommandList.setGroupCmdPos("trends", trendsCmds[cmdIdx], groupCmdPosX,
						ItemList.getItemPos("trends", cmdIdx) - itemOffset + contentTabPos[1]);
			}
			CommandList.setSelectIdx("trends", ItemList.getSelectIdx("trends"));
			result = -1;
		}
		return result;
	}

	public static int runTalent()
	{
		int confirm = 0;
		if(UIHandler.runNewSUIReturn() == 0)
		{
			// Status 98 goes back to the city main menu. Any other status returns to progress
			// state 20.
			if(CityManager.ManageStatus == 98)
			{
				CityManager.status = CityManager.STATUS_MAINMENU;
			}
			else
			{
				prostatus = 20;
			}
		}
		else
		{
			// While an upgrade time remains, only the return button reacts, and the upgrade choice
			// is locked out.
			if(valneRen.data.City.getTraitEffectUpgradeRemainTime(city_sel) <= 0)
			{
				IncreaseTalent = false;
			}
			else
			{
				IncreaseTalent = true;
			}
			int runButtonSelect = UtilAPI.runButtonSelect();
			if(runButtonSelect == 0)
			{
				if(BaseInput.isPointerAction(1, button_TalentlistReturn[0], button_TalentlistReturn[1],
						button_TalentlistReturn[2], button_TalentlistReturn[3]))
				{
					TalentList_Idx = 1;
					UtilAPI.initButtonSelect(button_TalentlistReturn[0], button_TalentlistReturn[1],
							button_TalentlistReturn[2], button_TalentlistReturn[3]);
				}
				else if(BaseInput.isSingleKeyPressed(262144))
				{
					TalentList_Idx = 1;
					UtilAPI.initButtonSelect();
				}
				//升级进行中时不响应其他操作
				if(!IncreaseTalent)
				{
					if(BaseInput.isPointerAction(1, button_TalentlistAdd[0], button_TalentlistAdd[1],
							button_TalentlistAdd[2], button_TalentlistAdd[3]))
					{
						TalentList_Idx = 0;
						UtilAPI.initButtonSelect();
					}
					if(BaseInput.isSingleKeyPressed(1))
					{
						if(TalentList_Idx == 1)
						{
							TalentList_Idx = 0;
						}
						else if(TalentList_Idx == 0)
						{
							TalentList_Idx = 1;
						}
					}
					else if(BaseInput.isSingleKeyPressed(65536))
					{
						confirm = 1;
					}
					else if(BaseInput.isSingleKeyPressed(2))
					{
						if(TalentList_Idx == 0)
						{
							TalentList_Idx = 1;
						}
						else if(TalentList_Idx == 1)
						{
							TalentList_Idx = 0;
						}
						BaseInput.clearKeyEvent();
					}
				}
			}
			// TalentList_Idx 1 means return and 0 means upgrade. runButtonSelect 2 confirms like
			// the key press.
			if(confirm != 0 || runButtonSelect == 2)
			{
				if(TalentList_Idx == 1)
				{
					BaseInput.clearState();
					if(CityManager.ManageStatus == 98)
					{
						CityManager.status = CityManager.STATUS_MAINMENU;
					}
					else
					{
						prostatus = 20;
					}
				}
				else if(TalentList_Idx == 0)
				{
					BaseInput.clearState();
					if(CityManager.ManageStatus == 98)
					{
						// Under status 98 the request uses CityManager's own city. Otherwise it
						// uses the selected city.
						CityManager.reqCityTraitLevelUp(CityManager.cityId, CityManager.cityName);
					}
					else
					{
						CityManager.reqCityTraitLevelUp(city_sel, CityName);
					}
					// The talent view is rebuilt right after the request so it shows the new
					// state.
					prostatus = 40;
					initTalent();
				}
			}
		}
		return -1;
	}

	public static int runTaxChange()
	{
		int result;
		if(UIHandler.runNewSUIReturn() == 0)
		{
			prostatus = 60;
			result = 0;
		}
		else if(valneRen.gameHD.comUI.CommandList.run("taxlistreturn") == 0)
		{
			prostatus = 60;
			result = 0;
		}
		else
		{
			long cityId;
			// Status 96 uses CityManager's current city. Any other status uses the selected city.
			if(CityManager.ManageStatus == 96)
			{
				cityId = CityManager.cityId;
			}
			else
			{
				cityId = city_sel;
			}
			// TaxButton is one-based. Selected index 0 is sent as 1.
			TaxButton = CommandList.getSelectIdx(TaxList) + 1;
			// The request is sent only when the command result ends with "2". The view then
			// returns to progress state 60.
			if(CommandList.run(TaxList, 3).endsWith("2"))
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1855,
						"di_\u63d0\u793a\u6743\u9650\u8bbe\u7f6e\u4e2d", (String[][]) null));
				CityManager.reqCityChangeShowResidePermission(valneRen.data.City.getIdx(cityId),
						valneRen.data.City.getNames(cityId), TaxButton);
				if(isTaxSuccess)
				{
					isTaxSuccess = false;
				}
				prostatus = 60;
			}
			result = -1;
		}
		return result;
	}

	public static int runThingDrop()
	{
		int runComTip = UtilAPI.runComTip();
		if(runComTip == 0)
		{
			afterOpen = true;
			// The drop request is sent before any early return, so every confirm path sends it.
			reqThingDrop(dropThingType, dropThingId, dropAmount, dropGeneralId);
			// In HD mode both tip results return at once and leave the treasure and equipment
			// states alone.
			if(isGameInHDMode)
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1850,
						"di_\u63d0\u793a\u7269\u54c1\u4e22\u5f03", (String[][]) null));
				return 0;
			}
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1850,
					"di_\u63d0\u793a\u7269\u54c1\u4e22\u5f03", (String[][]) null));
			// Type 0 drops return to the treasure list, which is rebuilt. Other types return to
			// the equipment view.
			if(dropThingType == 0)
			{
				// With isFirstUI or isFirstUI1 set, 0 is returned and the state is left for the
				// caller to reset.
				if(isFirstUI)
				{
					return 0;
				}
				treaStatus = 0;
				initTabTreasure();
			}
			else
			{
				if(isFirstUI1)
				{
					return 0;
				}
				EquiementStatus = 0;
			}
		}
		else if(runComTip == 1)
		{
			if(isGameInHDMode)
			{
				return 1;
			}
			// A cancel resets the same state as a confirm but sends nothing and keeps the treasure
			// list as it is.
			if(dropThingType == 0)
			{
				if(isFirstUI)
				{
					return 0;
				}
				treaStatus = 0;
			}
			else
			{
				if(isFirstUI1)
				{
					return 0;
				}
				EquiementStatus = 0;
			}
		}
		return -1;
	}

	static int runToEquiReturn()
	{
		int runButtonSelect = UtilAPI.runButtonSelect();
		int confirm;
		// Contro 0 opens the general view and Contro 1 returns. Pointer or action keys pick one,
		// and keys 1 and 2 toggle between them.
		if(runButtonSelect == 0)
		{
			if(BaseInput.isPointerAction(1, button_ToGeneralTab[0], button_ToGeneralTab[1], button_ToGeneralTab[2],
					button_ToGeneralTab[3]))
			{
				Contro = 0;
				UtilAPI.initButtonSelect(button_ToGeneralTab[0], button_ToGeneralTab[1], button_ToGeneralTab[2],
						button_ToGeneralTab[3]);
			}
			else if(BaseInput.isSingleKeyPressed(131072))
			{
				Contro = 0;
				UtilAPI.initButtonSelect();
			}
			if(BaseInput.isPointerAction(1, button_Return[0], button_Return[1], button_Return[2], button_Return[3]))
			{
				Contro = 1;
				UtilAPI.initButtonSelect(button_Return[0], button_Return[1], button_Return[2], button_Return[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				Contro = 1;
				UtilAPI.initButtonSelect();
			}
			// This is read after the button picks above, so a confirm applies to the Contro just
			// chosen.
			if(BaseInput.isSingleKeyPressed(65536))
			{
				confirm = 1;
				BaseInput.clearState();
			}
			else
			{
				confirm = 0;
			}
			if(BaseInput.isSingleKeyPressed(1))
			{
				if(Contro == 0)
				{
					Contro = 1;
				}
				else if(Contro == 1)
				{
					Contro = 0;
				}
				BaseInput.clearState();
			}
			if(BaseInput.isSingleKeyPressed(2))
			{
				if(Contro == 0)
				{
					Contro = 1;
				}
				else if(Contro == 1)
				{
					Contro = 0;
				}
				BaseInput.clearState();
			}
		}
		else
		{
			confirm = 0;
		}
		if(confirm != 0 || runButtonSelect == 2)
		{
			if(Contro == 1)
			{
				BaseInput.clearState();
				// Returns 0 only for return. Opening the general view returns -1, like idle
				// frames.
				return 0;
			}
			if(Contro == 0)
			{
				//转到武将界面
				General_FiefId = General.getOwnFiefIds(0, GeneralSel_idx);
				EquiementStatus = 7;
				GeneralManage.GeneralStatus = 2;
				GeneralManage.setGeneralExport((byte) 1);
				GeneralManage.initGeneral();
				// Ctype 1 reopens the general chosen for the equipment drop. Every other type uses
				// the fief list selection.
				if(GeneralManage.EquimentCtype == 1)
				{
					GeneralManage.generalIdx = GeneralThrowEqu_Idx;
				}
				else if(GeneralManage.EquimentCtype == 0)
				{
					GeneralManage.generalIdx = FiefManager.getComListSelIdx();
				}
				else
				{
					GeneralManage.generalIdx = FiefManager.getComListSelIdx();
				}
				// This marks that the general view was entered from here.
				isExpeFromRole = true;
				BaseInput.clearState();
			}
		}
		return -1;
	}
}
