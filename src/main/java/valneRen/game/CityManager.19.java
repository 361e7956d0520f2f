package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager {
	private static long nowCheckTotemLeftTime;//当前城市图腾剩余时间
	private static int nowCheckCityScale = 0;//当前城市规模， 用来计算花费价格
	private static short nowCheckCityTotemId = 0; // 选中的城市当前图腾 ID
	private static short curSelectTotemId = 0; // 选中的城市要打开图腾 ID
	private static String nowCheckCityKingName;
	private static int status_totem = 0;
	
	
	//////////////////////////////////////////////////////////////////////////
	// 城主战
	//////////////////////////////////////////////////////////////////////////	
	static long	City_ID = 0;
	static byte		electionStatus = 0;
	static String City_Name;
	static boolean	isReqCompList = false;
	public static boolean	isReqPoint = false;		//控制请求的参数
	static int		OtherCompSel = 0;
	
	static byte[]		campaignSelfStatus;
	
	static boolean IsNoReport = false;
	
	static int		Count = 0;
	static int Look_MainIDx;
	static String Command_Response = "responsing";

	static int[] ReportCompButton;
	static int[] CompReturnButton;
	public static int[] button_LookReturn;
	static int[] button_SureComp;
	static int[] button_CompDetail;
	
	static int[] button_support;
	static int[] button_Comper;
	static int[] button_more;
	static int[] button_box;
	
	static int mainMenuIdx = 0;			// 主菜单选项索引
	static int mainTabIdx = 0;			// 面板标签索引，0：其他竞争者， 1：支持者
	static int ComSupport_sel;
	static int CompDeta_Idx;
	static int ReportComp_Idx;
	static int Support_sel;
	static int ItemListIDx;	
	
	static int runCityOwerComp()
	{
		
		// Returns 4 when the panel is not ready, 4 or 5 for the first two buttons, 0–2 for the
		// detail button by campaign status, and -1 while waiting.
		int retSerial = 4;
		if(UIHandler.runNewSUIReturn() != 0)
		{
			int ret = UtilAPI.runButtonSelect();
			boolean keyEnter = false;
			switch (ret) 
			{
			case 0:
				
				// The first four entries of each button array are passed as its pointer hit area.
				if(BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3]))
				{
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect(
							button_LookReturn[0],
							button_LookReturn[1],
							button_LookReturn[2],
							button_LookReturn[3]);
				}
				else if(BaseInput.isSingleKeyPressed(262144))
				{
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect();
				}
				if(BaseInput.isPointerAction(1, button_SureComp[0], button_SureComp[1], button_SureComp[2],
						button_SureComp[3]))
				{
					Look_MainIDx = 1;
					UtilAPI.initButtonSelect(
							button_SureComp[0],
							button_SureComp[1],
							button_SureComp[2],
							button_SureComp[3]);
				}
				if(BaseInput.isPointerAction(1, button_CompDetail[0], button_CompDetail[1], button_CompDetail[2],
						button_CompDetail[3]))
				{
					Look_MainIDx = 2;
					UtilAPI.initButtonSelect(
							button_CompDetail[0],
							button_CompDetail[1],
							button_CompDetail[2],
							button_CompDetail[3]);
				}
				else if(BaseInput.isSingleKeyPressed(131072))
				{
					Look_MainIDx = 2;
					UtilAPI.initButtonSelect();
				}
				
				if(BaseInput.isSingleKeyPressed(8)
						|| BaseInput.isSingleKeyPressed(2))
				{
					if (Look_MainIDx == 1) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 2;
					} else if (Look_MainIDx == 2) {
						Look_MainIDx = 1;
					}
					BaseInput.clearState(); 
				}
				if(BaseInput.isSingleKeyPressed(4)
						|| BaseInput.isSingleKeyPressed(1))
				{
					if (Look_MainIDx == 1) {
						Look_MainIDx = 2;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 1;
					} else if (Look_MainIDx == 2) {
						Look_MainIDx = 0;
					}
					BaseInput.clearState(); 
				}
				
				if(BaseInput.isSingleKeyPressed(65536))
				{
					keyEnter = true;
					BaseInput.clearState();
				}
				break;
				
			case 2:
				break;
			// The cast gives -1, matching the case below in runCompDetail.
			case (byte)-1:
				break;
			}
				
			if(ret == 2 || keyEnter)
			{
				if(Look_MainIDx == 0)
				{
					return 4;
				}
				else if(Look_MainIDx == 1)
				{
					return 5;
				}
				else if(Look_MainIDx == 2)
				{
					// Reads slot 0, so campaignSelfStatus must hold at least one entry. Status 0
					// marks no report yet and starts a point request. If the status is not 0, 1 or
					// 2 and the report state is not 2, nothing is returned here and the frame
					// carries on.
					if(campaignSelfStatus[0] == 0)
					{
						IsNoReport = true;
						SetReportState(0);
						isReqPoint = true;
						return 0;
					}
					else if(campaignSelfStatus[0] == 1)
					{
						SetReportState(1);
						isReqPoint = true;
						IsNoReport = false;
						return 1;
					}
					else if(getReportState() == 2
							|| campaignSelfStatus[0] == 2)
					{
						SetReportState(2);
						IsNoReport = false;
						return 2;
					}
				}
			}
			
			// Once the remaining campaign time reaches 0, the role list and campaign info are
			// requested. isReqPoint makes this happen only once instead of every frame, and keeps
			// the hourglass shown.
			if(getCampaignRemainTime() == 0 && !isReqPoint)
			{
				reqCityOwnerCampaignRoleList(City_ID,City_Name);
				reqCityOwnerCampaignInfo(City_ID,City_Name);
				isReqPoint = true;
			}

			
			if(isReqPoint)
			{
				UtilAPI.showHourGlass();
			}
			retSerial = -1;
		}
		
		
		return retSerial; 
	}
	
	// 城池图腾
    private static int runCityTotem() {
		// 单独处理每次切换
		if (status_totem == 0) {
			int retSerial = runTotemMain();
			if (retSerial == 0) {
				return 0;
			} else if (retSerial == 1) {
				// 点击强化图腾
				int serial = 2; // 打开强化图腾对话框
				short towerId = curSelectTotemId;
				long needMoney = valneRen.data.City.getTotemExtendCost(nowCheckCityScale);
				long timeValue = nowCheckTotemLeftTime;
				status_totem = serial;
				initExtendTotem(towerId, needMoney, timeValue);
			}

			// 点击开启未打开的图腾
			else if (retSerial == 2) {
				int serial = 1; // 打开领取图腾对话框
				short towerId = curSelectTotemId;
				long needMoney = valneRen.data.City.getTotemOpenCost(nowCheckCityScale);
				String kingName = nowCheckCityKingName;
				status_totem = serial;
				initOpenTotem(towerId, needMoney, kingName);
			} else if (retSerial == 3) {
				// 切换图腾操作
				int serial = 3; // 打开切换图腾对话框
				short oldTowerId = nowCheckCityTotemId;
				short newTowerId = curSelectTotemId;
				long timeValue = nowCheckTotemLeftTime;
				status_totem = serial;
				initChangeTotem(oldTowerId, newTowerId, timeValue);
			}
		} else if (status_totem == 1) {
			// 操作打开图腾对话框
			int retSerial = runOpenTotem();
			if (retSerial == 0) {// 点击取消按钮，切换到主图腾菜单
				status_totem = 0;
			} else if (retSerial == 1) {
				status_totem = 0;
				initTotemMain();
			}

		} else if (status_totem == 2) {
			// 操作强化图腾对话框
			int retSerial = runExtendTotem();
			if (retSerial == 0) {// 点击取消按钮，切换到主图腾菜单
				status_totem = 0;
			} else if (retSerial == 1) {
				status_totem = 0;
				initTotemMain();
			}
		} else if (status_totem == 3) {
			// 操作切换图腾对话框
			int retSerial = runChangeTotem();
			if (retSerial == 0) {// 点击取消按钮，切换到主图腾菜单
				status_totem = 0;
			} else if (retSerial == 1) {
				status_totem = 0;
				initTotemMain();
			}
		}
		// Only the menu's result 0 leaves the totem screen. Every other path returns -1.
		int retSerial = -1;
		return retSerial;
	}
	
    // 指令面板
    static String runCommandlist(String commandType)
    {
    	// Reset on every call, so Command_Response only holds a result from this frame.
    	Command_Response = "";
    	String CRet = "";
    	CRet = CommandList.run(commandType,3);
    	
    	   // The last character of the result picks the outcome. A trailing "2" is stripped, e.g.
    	   // "ab2" gives "ab". Results ending in 1, 3, 4 or 5 are kept whole and copied to
    	   // Command_Response. Anything else, including an empty result, becomes "no".
    	   if (CRet.endsWith("2"))
    	    {
    	    	CRet = CRet.substring(0,CRet.length()-1);
    	    }
    	   else if (CRet.endsWith("1"))
  	    {
  	    	Command_Response = CRet;
  	    }
    	   else if (CRet.endsWith("3"))
     	    {
     	    	Command_Response = CRet;
     	    }
    	   else if (CRet.endsWith("4"))
    	    {
    	    	Command_Response = CRet;
    	    }
    	   else if (CRet.endsWith("5"))
      	    {
      	    	Command_Response = CRet;
      	    }
    	      
    	   else
    		   CRet = "no";
    	      
    	return CRet;
    }
    
    
    static int runCommonTip() {
		// Returns 0 when the panel is not ready or the return button is confirmed, and -1
		// otherwise.
		int retSerial1 = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			boolean keyEnter = false;
			int ret = UtilAPI.runButtonSelect();
			switch (ret) {
			case 0:
				if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3])) {
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1],
							button_LookReturn[2], button_LookReturn[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect();
				}

				if (BaseInput.isSingleKeyPressed(65536)) {
					keyEnter = true;
					BaseInput.clearState();
				}
				break;

			case 2:
				break;
			case (byte) -1:
				break;
			}

			retSerial1 = -1;
			if ((ret == 2 || keyEnter) && Look_MainIDx == 0) {
				retSerial1 = 0;
			}
		}
		return retSerial1;
	}
	
    static int runComptionerList() {

		int retSerial1 = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			Support_sel = ItemList.getSelectIdx("ReportCompList");
			OtherCompSel = Support_sel;

			int ret = UtilAPI.runButtonSelect();
			boolean keyEnter = false;
			switch (ret) {
			case 0:

				if (BaseInput.isPointerAction(1, CompReturnButton[0], CompReturnButton[1], CompReturnButton[2],
						CompReturnButton[3])) {
					ReportComp_Idx = 2;
					UtilAPI.initButtonSelect(CompReturnButton[0], CompReturnButton[1],
							CompReturnButton[2], CompReturnButton[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					ReportComp_Idx = 2;
					UtilAPI.initButtonSelect();
				}
				if (BaseInput.isPointerAction(1, ReportCompButton[0], ReportCompButton[1], ReportCompButton[2],
						ReportCompButton[3])) {
					ReportComp_Idx = 1;
					UtilAPI.initButtonSelect(ReportCompButton[0], ReportCompButton[1], ReportCompButton[2],
							ReportCompButton[3]);
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					ReportComp_Idx = 1;
					UtilAPI.initButtonSelect();
				}

				// Arrow keys move between buttons only while a button has focus. With the list
				// focused (0), the list run below handles them. Clearing the key event keeps the
				// list from acting on the same press.
				if (ReportComp_Idx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (ReportComp_Idx == 1) {
							ReportComp_Idx = 0;
						} else if (ReportComp_Idx == 2) {
							ReportComp_Idx = 1;
						}
						BaseInput.clearKeyEvent();
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						keyEnter = true;
						BaseInput.clearKeyEvent();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (ReportComp_Idx == 2) {
							ReportComp_Idx = 0;
						} else if (ReportComp_Idx == 1) {
							ReportComp_Idx = 2;
						}
						BaseInput.clearKeyEvent();
					}
				}

				ItemListIDx = ItemList.runItemList("ReportCompList", 3);
				if (ItemList.getItemNum("ReportCompList") != 0) {
					// 10000 以上表示选中项被确认，-100 及以下表示翻页后的索引
					if (ItemListIDx >= 10000) {

						// A value of 10000 or more means the item was confirmed, e.g. 10003
						// confirms item 3. This is treated as pressing enter with the list
						// focused.
						ItemListIDx -= 10000;
						ReportComp_Idx = 0;
						keyEnter = true;
					} else {
						// The list reports its item count when focus moves below the last item.
						// The index is clamped to the last item and focus moves to the report
						// button (1).
						if (ItemListIDx == ItemList.getItemNum("ReportCompList")) {
							ItemListIDx = ItemList.getItemNum("ReportCompList") - 1;

							if (ItemListIDx == ItemList.getItemNum("ReportCompList") - 1) {
								ReportComp_Idx = 1;
							}
						} else if (ItemListIDx == -1) {
							// -1 means focus left the top of the list, so the return button (2)
							// takes it.
							ItemListIDx = 1;
							ReportComp_Idx = 2;
						} else if (ItemListIDx <= -100) {
							// A value of -100 or below carries the index of the item focused after
							// a page turn, e.g. -103 gives item 3. Focus goes back to the list.
							ItemListIDx = -ItemListIDx - 100;
							ReportComp_Idx = 0;
						}
					}

				}

			// Case 0 runs into case 2, which only breaks, so the effect is the same as breaking
			// here.
			case 2:
				break;
			case (byte) -1:
				break;
			}

			if (ret == 2 || keyEnter) {
				BaseInput.clearState();
				if (ReportComp_Idx == 2) {
					return 0;
				} else if (ReportComp_Idx == 0) {
					return 1;
				} else if (ReportComp_Idx == 1) {
					return 2;
				}
			}

			if (isReqCompList) {
				UtilAPI.showHourGlass();
			}
			retSerial1 = -1;
		}
		return retSerial1;
	}
    
    static int runCompDetail() {
		// When the panel is not ready, electionStatus is reset and 0 returned. Otherwise the
		// result is always -1.
		if (UIHandler.runNewSUIReturn() == 0) {
			electionStatus = 0;
		} else {
			boolean keyEnter = false;
			int retSerial2 = -1;
			int ret = UtilAPI.runButtonSelect();
			switch (ret) {
			case 0:
				LablePanel.run("compmenu", 3);
				int idx = LablePanel.getSelectIdx("compmenu");
				if (BaseInput.isSingleKeyPressed(65536)) {
					keyEnter = true;
					BaseInput.clearState();
				}
				// Reselecting the current tab runs that tab. Picking another tab switches to it
				// and initialises its content first.
				if (idx == mainTabIdx) {
					int retSerial1 = -1;
					if (mainTabIdx == 1) {
						retSerial1 = runSupport();
					} else if (mainTabIdx == 0) {
						retSerial1 = runOtherComp();
					}
					if (retSerial1 == 0) {
						mainMenuIdx = 0;
					}
				} else {
					mainTabIdx = idx;

					if (mainTabIdx == 1) {
						initSupport();
					} else if (mainTabIdx == 0) {
						initOtherComp(Count);
					}

				}
				break;
			case 2:
				break;
			case -1:
				break;
			}

			if (ret == 2 || keyEnter) {
				if (mainMenuIdx == 0) {
					if (mainTabIdx == 1) {
						ChooseTabSupport();
					} else if (mainTabIdx == 0) {
						ChooseTabOtherComp();
					}
				}
			}

			if (isReqPoint) {
				UtilAPI.showHourGlass();
			}
			return retSerial2;
		}
		return 0;
	}
    
    
    static int runComptionerDetail() {
		boolean keyEnter = false;
		int retSerial = 1;

		if (UIHandler.runNewSUIReturn() == 0) {
			retSerial = 4;
		} else {
			ComSupport_sel = ItemList.getSelectIdx("ComperDeatilList");
			int ret = UtilAPI.runButtonSelect();
			switch (ret) {
			case 0:
				if (IsNoReport) {
					if (BaseInput.isPointerAction(1, button_support[0], button_support[1], button_support[2],
							button_support[3])) {
						CompDeta_Idx = 3;
						UtilAPI.initButtonSelect(
								button_support[0],
								button_support[1],
								button_support[2],
								button_support[3]);
					}
					else if (BaseInput.isSingleKeyPressed(131072)) {
						CompDeta_Idx = 3;
						UtilAPI.initButtonSelect();
					
					}
					
					}
				

				if (BaseInput.isPointerAction(1, button_Comper[0], button_Comper[1], button_Comper[2],
						button_Comper[3])
						|| BaseInput.isSingleKeyPressed(262144)) {
					CompDeta_Idx = 4;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isPointerAction(1, button_more[0], button_more[1], button_more[2],
						button_more[3])) {
					CompDeta_Idx = 1;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isPointerAction(1, button_box[0], button_box[1], button_box[2],
						button_box[3])) {
					CompDeta_Idx = 0;
					UtilAPI.initButtonSelect();
				}

				// While the list has focus (2), arrow keys are left to the list.
				if (CompDeta_Idx == 2) {

				} else {
					// Key 1 steps focus backward and key 2 steps it forward. Slot 2 is skipped
					// when the list is empty, and slot 3 only exists while IsNoReport is set. With
					// both present, forward order is 0→1→2→3→4→0; with neither, it is 0→1→4→0.
					if (BaseInput.isSingleKeyPressed(1)) {
						if (IsNoReport) {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 3;
								}
							} else {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 3;
								}
							}
						} else {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								}
							} else {
								if (CompDeta_Idx == 1) {
									CompDeta_Idx = 0;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 0) {
									CompDeta_Idx = 4;
								}
							}
						}

					} else if (BaseInput.isSingleKeyPressed(65536)) {
						keyEnter = true;
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (IsNoReport) {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 3;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							} else {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 3;
								} else if (CompDeta_Idx == 3) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							}
						} else {
							if (ItemList.getItemNum("ComperDeatilList") == 0) {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							} else {
								if (CompDeta_Idx == 0) {
									CompDeta_Idx = 1;
								} else if (CompDeta_Idx == 1) {
									CompDeta_Idx = 2;
								} else if (CompDeta_Idx == 2) {
									CompDeta_Idx = 4;
								} else if (CompDeta_Idx == 4) {
									CompDeta_Idx = 0;
								}
							}
						}
					}
					BaseInput.clearKeyEvent();
				}

				ItemListIDx = ItemList.runItemList("ComperDeatilList", 3);
				if (ItemList.getItemNum("ComperDeatilList") == 0) {

				} else {
					// 10000 以上表示选中项被确认，-100 及以下表示翻页后的索引
					if (ItemListIDx >= 10000) {

						ItemListIDx -= 10000;
						CompDeta_Idx = 2;
						keyEnter = true;
					} else {
						if (ItemListIDx == ItemList.getItemNum("ComperDeatilList")) {
							ItemListIDx = ItemList.getItemNum("ComperDeatilList") - 1;

							// At the bottom of the list, focus goes to the last button present:
							// support (3) if shown, otherwise 4.
							if (ItemListIDx == ItemList.getItemNum("ComperDeatilList") - 1) {
								if (IsNoReport) {
									CompDeta_Idx = 3;
								} else {
									CompDeta_Idx = 4;
								}

							}
						} else if (ItemListIDx == -1) {
							ItemListIDx = 1;
							CompDeta_Idx = 1;
						} else if (ItemListIDx <= -100) {
							ItemListIDx = -ItemListIDx - 100;
							CompDeta_Idx = 2;
						}
					}
				}

			}
			// On confirm, the focused slot is returned as is. Returns 4 if the panel is not ready,
			// and -1 while nothing is chosen.
			if (ret == 2 || keyEnter) {
				if (CompDeta_Idx == 3) {
					return 3;
				} else if (CompDeta_Idx == 2) {
					return 2;
				} else if (CompDeta_Idx == 1) {
					return 1;
				} else if (CompDeta_Idx == 0) {
					return 0;
				} else if (CompDeta_Idx == 4) {
					return 4;
				}
			}
			retSerial = -1;

		}
		return retSerial;
	}
}
