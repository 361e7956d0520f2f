package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class RoleManager {

	private static boolean isGameInHDMode = false;
	private static int HD_State = 0;
	static int CityList_Idx;
	static long city_sel;
	static short[] but_CityPageIdx;
	static short[] but_CityUpPage;
	static short[] but_CityDownPage;
	static String CityName;
	static String CityOwer;
	static int UseItemStatus;
	static byte treaStatus;
	static byte EquiementStatus;
	static byte RenameResult=-1;
	static int maxPage;
	static int everyLength;
	static int curPage;
	static long[] OWERCITY_IDS;
	static int totalUseLength;
	static int status;
	static byte prostatus;
	static int[] button_LookReturn;
	static int Look_MainIDx;
	static int sel;
	static int[] button_CitylistReturn;
	static int ComPanelIdx;
	static int[] buttonCancle;
	static int[] buttonSure;
	static int dropThingStatus;
	static int itemIdx = 0;
	static int ItemListIDx = 0;
	static String Infopanel_CitySay = "Infopanel_CitySay";
	static boolean RateFlag = false;
	static boolean isFirstUI = false;
	static boolean isFirstUI1 = false;

	/**
	 * The status byte is kept in dropThingStatus so reqThingDropResult knows which list to
	 * rebuild. 0 is the treasure list and any other value the equipment list.
	 */
	public static void reqThingDrop(int status, long cate, int id, long number) {
		dropThingStatus = status;
		BaseIO.openDos("reqUseItem");
		BaseIO.writeByte("reqUseItem", (byte) status);// 打开界面的类型
		BaseIO.writeLong("reqUseItem", cate);// 道具或装备类别
		BaseIO.writeInt("reqUseItem", id);
		BaseIO.writeLong("reqUseItem", number);// 数量
		byte[] data = BaseIO.dos2DataArray("reqUseItem");
		BaseIO.closeDos("reqUseItem");
		PacketBuffer.addSendPacket((short) 4355, data);
	}

	public static void reqThingDropResult(String result) {
		// Reads must follow the reply layout: a byte that is skipped, the tip text, then the depot
		// block.
		BaseIO.readByte(result);
		String short_info = BaseIO.readUTF(result);
		Depot.loadDepot(result);
		if (isGameInHDMode) {

			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(short_info, 1);
			if (HD_State == 0) {
				valneRen.gameHD.DepotManage.refreshBackground();
			}
		} else {
			if (dropThingStatus == 0) {

				if (!RoleManager.isFirstUI) {
					// The selection is read before the list is rebuilt, because the flush replaces
					// the list it comes from.
					itemIdx = ItemList
						.getSelectIdx("treasureList");
					RoleManager.flushTreasureList();
					RoleManager.initTreasureList();
				} else {
					RoleManager.initTabTreasure();
				}

			} else {
				RoleManager.flushEquiementList();
				RoleManager.initTabEquiement();
				if (RoleManager.isFirstUI1) {
					EquiementStatus = 6;
				} else {
					EquiementStatus = 0;
				}
			}
			UtilAPI.setIsTip(false);
			UtilAPI.initColorArrayFontTip(short_info, 1);
		}
	}
	public static void reqUseItem(int itemId,short itemLevel) {
		BaseIO.openDos("reqUseItem");
		BaseIO.writeShort("reqUseItem", (short) itemId);
		// The level field exists only for version 1430000 and later, so the packet length depends
		// on the client version. The id is sent as a 16-bit value.
		if(GameDef.getVersion() >= 1430000 ) BaseIO.writeShort("reqUseItem", itemLevel);		
		byte[] data = BaseIO.dos2DataArray("reqUseItem");
		BaseIO.closeDos("reqUseItem");
		PacketBuffer.addSendPacket((short) 4420, data);
	}
	public static void reqUseItemResult(String result) {

		UtilAPI.isTip = false;
		// The reply must be read as state, tip text, depot, coin, food. A role status block
		// follows only when UseItemStatus is 0.
		byte state = BaseIO.readByte(result);
		if (state == 0) {
			UtilAPI.setIsTip(false);
		} else if (state == -1) {
			UtilAPI.setIsTip(false);
		}
		String shortinfo = BaseIO.readUTF(result);
		Depot.loadDepot(result);
		Role.setCoin(BaseIO.readLong(result));
		Role.setFood(BaseIO.readLong(result));
		// UseItemStatus 0 is the treasure view and 1 shows a tip only. 2 and 3 also redraw the HD
		// depot background.
		if (UseItemStatus == 0) {
			flushRoleStatusList(result);
			if (!RoleManager.isFirstUI) {
				itemIdx = ItemList
					.getSelectIdx("treasureList");
				RoleManager.flushTreasureList();
			} else {
				RoleManager.initTabTreasure();
			}
			treaStatus = 2;
			isShow = false;
			RoleManager.initlook(shortinfo, false);
		} else if (UseItemStatus == 1) {
			UtilAPI.initComBigTip(shortinfo, 1);
		} else if (UseItemStatus == 2 || UseItemStatus == 3) {
			UtilAPI.initComBigTip(shortinfo, 1);
			valneRen.gameHD.DepotManage.refreshBackground();
		}

	}


	public static int run() {
		int returnCode = -1;

		// An open tip takes every frame before any panel runs, except while EquiementStatus is 8.
		if ((UtilAPI.isTip) && (EquiementStatus != 8)) {
			int stipReturn = UtilAPI.runComTip();
			if (stipReturn >= 0) {
				UtilAPI.isTip = false;
				// After the tip following a successful rename closes, control returns to the main
				// menu (first UI) or to the treasure list.
				if (status == 8 && treaStatus == 11 && RenameResult == 0) {
					if (isFirstUI) {
						status = 0;
						treaStatus = -1;
					} else {
						treaStatus = 0;
					}
				}
			}
		} else {
			// Each sub-panel returns 0 to close, which sends control back to the main menu.
			// returnCode leaves -1 only through runMainMenu or Expedition.run.
			if (status == 0) {
				returnCode = runMainMenu();

			} else if (status == 2) {
			
				if (runInfo() == 0) {
					status = 0;
				}
			} else if (status == 4) {
				
				if (runTrends() == 0) {
					status = 0;
				}
			} else if (status == 6) {
				
				if (runState() == 0) {
					status = 0;
				}
			} else if (status == 8) {
				
				if (runTreasure() == 0) {
					status = 0;
				}
			} else if (status == 10) {
				if (runEquiement() == 0) {
					initTabEquiement();
					status = 0;
				}
			} else if (status == 12) {

				returnCode = Expedition.run();
			}
		}

		return returnCode;
	}


	public static int runCityDetail() {
		int result = -1;
		// 城市面板
		if (prostatus == 6) {
			result = runCityPanel();
		}
		// 城市公告面板
		else if (prostatus == 7) {
			result = runCitySay();
		}
		// 查阅城池
		else if (prostatus == 29) {
			if ((runExamCity() == 0)) {
				if (CityManager.ManageStatus == 93) {
					result = 0;
				}
				result = 0;

			}
		}
		// 开除镇守
		else if (prostatus == 30) {
			result = runExpelFiel();
		}
		// 官职
		else if (prostatus == 31) {
			if (CityManager.runDretination() == 0) {
				prostatus = 29;
			}
		}
		// 刷新城市城镇列表
		else if (prostatus == 34) {
			// The refresh request goes out only once the pending tip reports 0. Until then its
			// result is passed straight to the caller.
			result = UtilAPI.runComTip();
			if (result != 0) {
				return result;
			}
			UtilAPI.initComConnectTip(
					//联网刷新中
					SentenceExtraction.getSentenceByTitle(
							102, "di_\u8054\u7f51\u5237\u65b0\u4e2d",
							null));
			CityManager.reqCityFiefList(city_sel, CityName, 1);
			result = -1;
		}
		else if (prostatus == 32) {
			result = FiefManager.runProp();
			// A result of 1 from runProp is turned into -1 so the caller keeps this screen.
			if (result == 1) {
				result = -1;
			}
			return result;
		}
		else if (prostatus == 40) {
			runTalent();
		} else if (prostatus == 50) {
			long curTax = CountryManager.runAdjust();
			if (CityManager.ManageStatus == 97) {
				// -100 means cancel and 0 or more is the new tax rate. Under ManageStatus 97 both
				// outcomes return to the city main menu.
				if (curTax == -100) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else if (curTax >= 0) {

					// 提交税率调整
					UtilAPI.initComConnectTip(
							SentenceExtraction.getSentenceByTitle(
									1858,
									"di_\u63d0\u793a\u7a0e\u7387\u8c03\u6574",
									null));
					CityManager.reqCityResetTax(CityManager.cityId,
							CityManager.cityName, (int) curTax);
					CityManager.status = CityManager.STATUS_MAINMENU;
				}
			} else {
				if (curTax == -100) {
					prostatus = 20;
				} else if (curTax >= 0) {
					CityManager.reqCityResetTax(city_sel, valneRen.data.City
							.getNames(city_sel), (int) curTax);
					// Outside manage mode the panel closes after a submit only when RateFlag is
					// set.
					if (RateFlag) {
						prostatus = 20;
					}
				}
			}
		}
		// 城防守备
		else if (prostatus == 60) {
			runGarriManage();
		} else if (prostatus == 61) {
			int announceResult = CityManager.runInfoAnnounce();
			// 0 cancels and 1 confirms. A modify request goes out only when the text differs from
			// the stored notice.
			if (announceResult == 0) {
				if (CityManager.ManageStatus == 95) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else {
					prostatus = 20;
				}
			} else if (announceResult == 1) {
				if (!CityManager.announce.equals(valneRen.data.City
						.getNotices(CityManager.cityId))) {
					CityManager.reqModifyNotice(CityManager.cityId, null,
							CityManager.announce);
					UtilAPI.initComConnectTip(
							//标题修改公告
							SentenceExtraction.getSentenceByTitle(
									1788,
									"di_\u6807\u9898\u4fee\u6539\u516c\u544a", null));
				}
				if (CityManager.ManageStatus == 95) {
					CityManager.status = CityManager.STATUS_MAINMENU;
				} else {
					prostatus = 20;
				}
			}
		}
		// 城防守备
		else if (prostatus == 23) {
			runGarrisonUp();
		}
		// 税率调整
		else if (prostatus == 70) {
			runTaxChange();
		}
		// 下野
		else if (prostatus == 80) {
			runHomeDown();
		}
		// 开除守备
		else if (prostatus == 53) {
			runExpelUp();
		}
		// 返回到世界地图
		else if (prostatus == 21) {
			CityManager.setCurCity(city_sel);
			PageMain.setStatus(10);
		}
		// 出征
		else if (prostatus == 24) {
			int status = FiefManager.runComListChoose();
			if (status == 0) {
				return 0;
			}
			if (status == 1) {
				// 采邑集合
				prostatus = 2;
				Expedition.initExped(null, 5, city_sel, CityName);
			}
		} else if (prostatus == 2) {
			int exposelect = Expedition.runExped();
			if (exposelect == 0 || exposelect == -100) {
				return 0;
			}
		}
		// 镇守集合
		else if (prostatus == 63) {
			int status = FiefManager.runComListChoose();
			// 1 starts an expedition with the one garrison general at index sel. 0 goes back to
			// garrison management, and other values are passed up.
			if (status == 1) {
				prostatus = 64;
				long[] generlas = {FiefManager.garrisonGenerals[sel]};
				Expedition.fiefIdx = Fief.getIdx((int) FiefManager
					.Fief_IDs[FiefManager.ItemListIDx]);
				Expedition.initExped(generlas, 8, FiefManager.Fief_IDs[FiefManager.ItemListIDx], Fief.getName(Expedition.fiefIdx));
			} else if (status != 0) {
				return status;
			} else {
				prostatus = 60;
			}
		}
		// 返回到首个面板
		else if (prostatus == 22) {
			CityManager.run();
		} 
		
		else if (prostatus == 64) {
			result = Expedition.runExped();
			// -100 from the expedition is reported to the caller as 0.
			if (result == -100) {
				return 0;
			}
			return result;
		}
		return result;
	}


	public static int runCityPanel() {
		int selcode = 0;
		int returnCode = -1;

		if (UIHandler.runNewSUIReturn() != 0) {

			// The owned-city count can change while the panel is open, so the panel is rebuilt
			// before OWERCITY_IDS is indexed with the old paging.
			if (totalUseLength != valneRen.data.City.getCurOwnerIds().length) {
				initCityPanel();
			}
			sel = ItemList.getSelectIdx("citylist");
			// 获取列表
			long city_id = OWERCITY_IDS[curPage * everyLength + sel];
			CityName = valneRen.data.City.getNames(city_id);
			CityOwer = valneRen.data.City.getCityOwners(city_id);
			city_sel = city_id;
			int touchCode = UtilAPI.runButtonSelect();
			int movekey = 0;
			if (touchCode == 0) {
				if (BaseInput.isPointerAction(1, button_CitylistReturn[0],
						button_CitylistReturn[1], button_CitylistReturn[2],
						button_CitylistReturn[3])) {
					// CityList_Idx selects the focused control: 0 list, 1 previous page, 2 page
					// input, 3 next page, 4 return. Keys 1 and 2 step it within 0..4.
					CityList_Idx = 4;
					UtilAPI.initButtonSelect(button_CitylistReturn[0],
							button_CitylistReturn[1],
							button_CitylistReturn[2],
							button_CitylistReturn[3]);
					return returnCode;

				} else if (BaseInput.isPointerAction(1, but_CityUpPage[0],
						but_CityUpPage[1], but_CityUpPage[2],
						but_CityUpPage[3])) {
					CityList_Idx = 1;
					UtilAPI.initButtonSelect(but_CityUpPage[0],
							but_CityUpPage[1], but_CityUpPage[2],
							but_CityUpPage[3]);
					return returnCode;
				} else if (BaseInput.isPointerAction(1,
						but_CityDownPage[0],
						but_CityDownPage[1], but_CityDownPage[2],
						but_CityDownPage[3])) {
					CityList_Idx = 3;
					UtilAPI.initButtonSelect(
							but_CityDownPage[0],
							but_CityDownPage[1], but_CityDownPage[2],
							but_CityDownPage[3]);
					return returnCode;
				} else if (BaseInput.isPointerAction(1,
						but_CityPageIdx[0], but_CityPageIdx[1],
						but_CityPageIdx[2], but_CityPageIdx[3])) {
					CityList_Idx = 2;
					UtilAPI.initButtonSelect(but_CityPageIdx[0],
							but_CityPageIdx[1], but_CityPageIdx[2],
							but_CityPageIdx[3]);
					return returnCode;
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					CityList_Idx = 4;
					UtilAPI.initButtonSelect();
					return returnCode;
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					CityList_Idx = 1;
					UtilAPI.initButtonSelect();
					return returnCode;
				} else if (CityList_Idx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (CityList_Idx >= 1) {
							CityList_Idx--;
						}
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						movekey = 1;

					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (CityList_Idx < 4) {
							CityList_Idx++;
						}
					}
					BaseInput.clearKeyEvent();
				}
				// The list gets size 3 while it has focus (CityList_Idx 0) and 2 otherwise.
				short szie = 2;
				if (CityList_Idx == 0) {
					szie = 3;
				}
				ItemListIDx = ItemList.runItemList("citylist",
						szie);
				if (ItemList.getItemNum("citylist") != 0) {

					// Values of 10000 and above carry a chosen row plus 10000. 10002 selects row
					// 2, moves focus back to the list and acts as a confirm.
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						CityList_Idx = 0;

						movekey = 1;
					} else if (ItemListIDx == ItemList
						.getItemNum("citylist")) {
						ItemListIDx = ItemList
							.getItemNum("citylist") - 1;
						if (ItemListIDx == ItemList
							.getItemNum("citylist") - 1) {
							CityList_Idx = 1;
						}
					} else if (ItemListIDx <= -100) {

						ItemListIDx = -ItemListIDx - 100;

						CityList_Idx = 0;
					}
				} else {
					if (ItemListIDx == 0) {
						CityList_Idx = 1;
					}
				}

			}
			String pageStr = BaseInput.getText("compage");
			// Typed page text is used only if it is digits, a page count exists and it differs
			// from the current 1-based page. Accepted values run 1..maxPage and are stored
			// 0-based, so "3" shows page index 2.
			if (pageStr.equals("") == false && BaseUtil.isDigital(pageStr)
				&& maxPage != 0 && pageStr.equals("" + (curPage + 1)) == false) {
				int pagei = BaseUtil.intValue(pageStr);
				if (pagei >= 1 && pagei <= maxPage) {
					pagei -= 1;
					setPage(pagei);
					BaseInput.clearText("compage");
				}

			}
			// The focused control acts only on the confirm key or a touch result of 2. Other
			// frames return -1 and the panel stays open.
			if (!(movekey == 0 && touchCode != 2)) {
				if (CityList_Idx == 4) {
					BaseInput.clearState();
					return 0;
				} else if (CityList_Idx == 0) {
					selcode = valneRen.data.City.isDetailLoaded(city_id);

					// 0 means the city detail is already loaded and the city view opens at once. 1
					// sends a request and shows a waiting tip instead.
					if (selcode == 0) {
						prostatus = (byte) 22;
						CityManager.setCurCity(city_id);
						CityManager.init();
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(10);
						CityManager.setMainMenuPanel(4);
					} else if (selcode == 1) {

						PageMain.setTempStatus(PageMain.getStatus());
						CityManager.setReqCityInfoType(2);
						CityManager.reqCityInfo(0,
								city_id, null);
						UtilAPI.initComConnectTip(
								//联网城池数据
								SentenceExtraction.getSentenceByTitle(
										188,
										"di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
					}

				} else if (CityList_Idx == 1) {
					if (curPage + 1 > 1) {
						curPage--;
					}
					setPage(curPage);

				} else if (CityList_Idx == 2) {
					BaseInput.showText(
						"compage",
							//标题输入页码
							SentenceExtraction.getSentenceByTitle(
									115,
									"di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
							(curPage + 1) + "", 0, 1, 5, 1, false);

				} else if (CityList_Idx == 3) {
					if (curPage < maxPage - 1) {
						curPage++;
					}
					setPage(curPage);
				}
			}
		} else {
			returnCode = 0;
		}
		return returnCode;
	}


	static boolean isShow = true;

	public static int runCitySay() {
		boolean isClear = false;
		int returnCode = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			int touchCode = UtilAPI.runButtonSelect();
			if (touchCode == 0) {
				if (BaseInput.isPointerAction(1, button_LookReturn[0],
						button_LookReturn[1], button_LookReturn[2],
						button_LookReturn[3])) {

					Look_MainIDx = 0;
					UtilAPI.initButtonSelect(button_LookReturn[0],
							button_LookReturn[1], button_LookReturn[2],
							button_LookReturn[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect();
				}
				isClear = BaseInput.isSingleKeyPressed(65536);
				InfoPanel.run(Infopanel_CitySay, 3);
			}
			// Returns 0 only when confirm (key or touch) happens while the return control is
			// focused. Otherwise it returns -1 and stays open.
			if ((!isClear && touchCode != 2) || Look_MainIDx != 0) {
				returnCode = -1;
			}
		}

		return returnCode;
	}


	public static int runComPanel() {
		boolean movekey = false;
		int returnCode = -1;
		if (UIHandler.runNewSUIReturn() != 0) {
			int touchCode = UtilAPI.runButtonSelect();
			if (touchCode == 0) {
				if (BaseInput.isPointerAction(1, buttonCancle[0],
						buttonCancle[1], buttonCancle[2], buttonCancle[3])) {
					ComPanelIdx = 0;
					UtilAPI.initButtonSelect(buttonCancle[0],
							buttonCancle[1], buttonCancle[2], buttonCancle[3]);
				} else if (BaseInput.isPointerAction(1, buttonSure[0],
						buttonSure[1], buttonSure[2], buttonSure[3])) {
					ComPanelIdx = 1;
					UtilAPI.initButtonSelect(buttonSure[0],
						buttonSure[1], buttonSure[2], buttonSure[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					ComPanelIdx = 0;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					ComPanelIdx = 1;
					UtilAPI.initButtonSelect();
				} else {
					// Keys 1 and 2 both toggle between the two buttons, since only two exist.
					if (BaseInput.isSingleKeyPressed(1)) {
						if (ComPanelIdx == 0) {
							ComPanelIdx = 1;
						} else if (ComPanelIdx == 1) {
							ComPanelIdx = 0;
						}
						BaseInput.clearState();
					}
					if (BaseInput.isSingleKeyPressed(2)) {
						if (ComPanelIdx == 0) {
							ComPanelIdx = 1;
						} else if (ComPanelIdx == 1) {
							ComPanelIdx = 0;
						}
						BaseInput.clearState();
					}
					if (BaseInput.isSingleKeyPressed(65536)) {
						movekey = true;
						BaseInput.clearState();
					}
				}
			}
			// Returns 0 for cancel, 1 for confirm and -1 while nothing is chosen. A 0 from
			// runNewSUIReturn also yields 0.
			if (movekey || touchCode == 2) {
				if (ComPanelIdx == 0) {
					return 0;
				} else if (ComPanelIdx == 1) {
					return 1;
				}
			}
		} else {
			returnCode = 0;
		}
		return returnCode;
	}
}
