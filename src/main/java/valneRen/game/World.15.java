package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.FrontUI;
import valneRen.gameHD.FrontUI_M;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.MallNew;
import valneRen.gameHD.cpData.CpRole;

public class World{

	static int leftRightSoftSelectStatus;
	static int wapLayerRectH;

	static int wapLayerRectW;
	static int menuFocus;

	public static int status;
	static final short[] buttomRight_Keys;

	static int coorSelectIdx;

	public static String cacheMapName;

	static int CollectCity_X;
	static int CollectCity_Y;

	static String pointSetLable;
	static String ownCityListName;
	static String collectCityListName;
	static String coorSetListName;
	static String inputCoorName;
	static String inputCityName;
	static String pointCityName;

	static int listPanelIdx;

	static String inputCoor[];

	static byte menuFoucIdxs[];

	static long cityIds[];
	static int defences[][];
	static int traffics[][];
	private static int turrets[][];

	static boolean isShowPopMenu;

	static int popMenuType;

	static void runPointSetMenu() {
		if (UIHandler.runNewSUIReturn() == 0) {
			PageMain.invokeReturn();
		}

		String coorTX = BaseInput.getText(inputCoorName + "0");
		String coorTy = BaseInput.getText(inputCoorName + "1");
		if (!coorTX.equals("")) {
			if (BaseUtil.isDigital(coorTX)) {
				// Only digit strings are kept, cut to nine characters so the value always fits in
				// an int (at most 999,999,999). An empty or non-digit field leaves the previous
				// coordinate in place.
				if (coorTX.length() > 9) {
					coorTX = coorTX.substring(0, 9);
				}
				inputCoor[0] = coorTX;
			}

		}

		if (!coorTy.equals("")) {
			if (BaseUtil.isDigital(coorTy)) {
				if (coorTy.length() > 9) {
					coorTy = coorTy.substring(0, 9);
				}
				inputCoor[1] = coorTy;
			}
		}
		String inputcity = BaseInput.getText(inputCityName);
		if (!inputcity.equals("")) {
			pointCityName = inputcity;
		}

		// On this platform the fields are re-read each frame with the stored value as default, and
		// the box for the selected row on the coordinate tab is shown again.
		if (BaseExt.getCurPatForm() == 3) {
			inputCoor[0] = BaseInput.getText(inputCoorName + "0", inputCoor[0]);
			inputCoor[1] = BaseInput.getText(inputCoorName + "1", inputCoor[1]);
			pointCityName = BaseInput.getText(inputCityName, pointCityName);
			if (lableIdx == 1) {
				if (coorSelectIdx == 0) {
					BaseInput.showText(1, inputCityName, SentenceExtraction.getSentenceByTitle(2005, "di_标题输城名", (String[][]) null), pointCityName, 0, 1, 10, 0, false);
				} else if (coorSelectIdx == 2) {
					BaseInput.showText(1, inputCoorName + "0", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标", new String[][] { { "x/y", "X" } }), inputCoor[0] + "", 0, 0, 4, 1, false);
				} else if (coorSelectIdx == 3) {
					BaseInput.showText(1, inputCoorName + "1", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标", new String[][] { { "x/y", "Y" } }), inputCoor[1] + "", 0, 0, 4, 1, false);
				}
			}
		}

		int lableIdxOld = lableIdx;
		LablePanel.run(pointSetLable, 3);
		lableIdx = LablePanel.getSelectIdx(pointSetLable);
		// Key code 262144 leaves the dialog before any tab content runs, so nothing else in this
		// frame reacts to that press.
		if (BaseInput.isSingleKeyPressed(262144)) {
			status = 0;
			BaseInput.clearState();
		} else {

			// Input is handled only when the tab did not change this frame. A tab switch just
			// resets listPanelIdx.
			if (lableIdxOld == lableIdx) {

				if (lableIdx == 0 || lableIdx == 2) {
					int selIdx = -1;
					String listname = lableIdx == 0 ? ownCityListName : collectCityListName;
					if (BaseInput.isPointerAction(1, CommandList.getGroupCmdPosX(coorSetListName, "name_coorCmdreturn"), CommandList.getGroupCmdPosY(coorSetListName, "name_coorCmdreturn"), Command.getCmdWidth("name_coorCmdreturn"), Command.getCmdHeight("name_coorCmdreturn"))) {
						status = 0;
						BaseInput.clearState();
					} else if (BaseInput.isPointerAction(1, CommandList.getGroupCmdPosX(coorSetListName, "name_coorCmdforce"), CommandList.getGroupCmdPosY(coorSetListName, "name_coorCmdforce"),
							Command.getCmdWidth("name_coorCmdforce"), Command.getCmdHeight("name_coorCmdforce"))) {
						initForce(Country.getId());
						status = 6;
					} else if (BaseInput.isSingleKeyPressed(131072)) {
						initForce(Country.getId());
						status = 6;
						BaseInput.clearState();
					} else if (lableIdx == 2 && collectCityListInitStatus != 2) {
						if (collectCityListInitStatus == 0) {
							collectCityListInitStatus = 1;
							Expedition.setFavoriteSpaceResultReturn(4);
							Expedition.reqGetFavoriteSpace();
						}

						if (collectCityNames != null) {
							initCollectCityPanel();
						}
						if (BaseInput.isSingleKeyPressed(65536)) {
							if (listPanelIdx == 1) {
								initForce(Country.getId());
								status = 6;
							} else {
								status = 0;
								BaseInput.clearState();
							}
						}
					} else {

						if (listPanelIdx == 0) {
							selIdx = ItemList.runItemList(listname, 3);
							// An index below 100 but at or past the item count means the focus
							// moved off the end of the list, so it goes to the button row.
							if (selIdx < 100 && selIdx >= ItemList.getItemNum(listname)) {
								listPanelIdx = 1;
							}
						} else {
							if (BaseInput.isSingleKeyPressed(2)) {
								listPanelIdx = 2;
							} else if (BaseInput.isSingleKeyPressed(1)) {
								if (listPanelIdx == 2) {
									listPanelIdx = 1;
								} else {
									listPanelIdx = 0;
								}
							} else if (BaseInput.isSingleKeyPressed(65536)) {
								if (listPanelIdx == 1) {
									initForce(Country.getId());
									status = 6;
								} else {
									status = 0;
									BaseInput.clearState();
								}
							} else {
								selIdx = ItemList.runItemList(listname, 2);
							}
						}

						// a chosen item comes back as its index plus 10000
						if (selIdx >= 10000) {
							selIdx -= 10000;
							int coorX = 0, coory = 0;
							if (lableIdx == 0) {
								coorX = valneRen.data.City.getCoordinateXs(citys[selIdx]);
								coory = valneRen.data.City.getCoordinateYs(citys[selIdx]);
							} else {
								// Without favourite coordinates the jump target stays at 0,0.
								if (collectCityCoorXs != null) {
									coorX = collectCityCoorXs[selIdx];
									coory = collectCityCoorYs[selIdx];
								}
							}
							if (lableIdx == 2) {
								CollectCity_X = coorX;
								CollectCity_Y = coory;
								status = 8;
								initCollectPop();
							} else {
								// Own-city coordinates are scaled by 64 per unit, for example city
								// 5,3 becomes 320,192.
								exchangeCoor(coorX * 64, coory * 64);
							}

						} else if (selIdx <= -100) {
							listPanelIdx = 0;
						}
					}
				} else if (lableIdx == 1) {

					if (BaseInput.isSingleKeyPressed(131072)) {
						initForce(Country.getId());
						status = 6;
						BaseInput.clearState();
					}
					String cmd = CommandList.run(coorSetListName, 3);
					coorSelectIdx = CommandList.getSelectIdx(coorSetListName);

					// Only a command name ending in "2" acts on the selected row.
					if (cmd.endsWith("2")) {
						if (coorSelectIdx == 0) {
							BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputCityName, SentenceExtraction.getSentenceByTitle(2005, "di_标题输城名", (String[][]) null), pointCityName, 0, 1,
									10, 0, false);
						} else if (coorSelectIdx == 1) {
							// An empty city name sends no request and leaves the dialog open.
							if (!pointCityName.equals("")) {
								status = 0;
								initTip(1);
								reqMapData(pointCityName);
							}
						} else if (coorSelectIdx == 2) {
							BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputCoorName + "0", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标",
									new String[][] { { "x/y", "X" } }), inputCoor[0] + "", 0, 0, 4, 1, false);
						} else if (coorSelectIdx == 3) {
							BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputCoorName + "1", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标",
									new String[][] { { "x/y", "Y" } }), inputCoor[1] + "", 0, 0, 4, 1, false);
						} else if (coorSelectIdx == 4) {
							if (BaseUtil.isDigital(inputCoor[0]) && BaseUtil.isDigital(inputCoor[1])) {
								int x = BaseUtil.intValue(inputCoor[0]);
								int y = BaseUtil.intValue(inputCoor[1]);
								// The bound is inclusive and uses integer division. With map width
								// 6400 and wapLayerRectW 64, x from 0 to 100 passes.
								if (BaseRes.getMapH(cacheMapName) / wapLayerRectH >= y && BaseRes.getMapW(cacheMapName) / wapLayerRectW >= x) {
									status = 0;
									initTip(1);
									exchangeCoor(x * wapLayerRectW, y * wapLayerRectH);
								} else {
									initTip(3);
								}
							} else {
								initTip(3);
							}
						} else if (coorSelectIdx == 5) {
							initForce(Country.getId());
							status = 6;
						} else if (coorSelectIdx == 6) {
							status = 0;
							BaseInput.clearState();
						}
					}
				}
			} else {
				if (lableIdx == 2) {
					if (collectCityListInitStatus != 2) {
						listPanelIdx = 1;
						if (collectCityListInitStatus == 0) {
							collectCityListInitStatus = 1;
							Expedition.setFavoriteSpaceResultReturn(4);
							Expedition.reqGetFavoriteSpace();
						}
					}
					listPanelIdx = 1;
				} else {
					listPanelIdx = 0;
				}
			}
		}
	}

	/**
	 * Returns 1 when the pop-up is done, 2 after the expedition result moves into fief management,
	 * and 0 while it keeps running.
	 */
	public static int runPopMenu() {
		if (popMenuType == 1 || popMenuType == 2) {
			if (CityManager.runCity() == 0) {
				return 1;
			}
		} else if (popMenuType == 3) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() == 0) {
					UtilAPI.isTip = false;
					return 1;
				}
			}
		} else if (popMenuType == 4 || popMenuType == 5) {
			if (Expedition.runPoint() == 0) {
				status = 0;
			}
		} else if (popMenuType == 8) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() == 0) {
					UtilAPI.isTip = false;
					return 1;
				}
			} else {
				if (CityManager.runApplyFief() == 0) {
					if (!UtilAPI.isTip) {
						return 1;
					}
				}
			}
		} else if (popMenuType == 21) {
			int result = Expedition.run();
			if (result == 0) {
				return 1;
			} else if (result == 1) {
				FiefManager.init();
				FiefManager.setCurFiefId(Expedition.getCurFiefId());
				GeneralManager.init();
				return 2;
			}
		} else if (popMenuType == 22) {
			int result = FiefManager.runComListChoose();
			if (result == 0) {
				status = 0;
			} else if (result == 1) {
				status = 0;
				int selidx = FiefManager.getComListSelIdx();
				long fiefId = Fief.getId(0);
				// An index past the current fiefs falls back to the first fief's id.
				if (selidx < Fief.getCurFiefs().length) {
					fiefId = Fief.getId(selidx);
				}
				enterFief(-1, fiefId);
			}
		} else if (popMenuType == 23) {
			int result = Login.runGameSet();
			if (result == 0) {
				return 1;
			} else if (result == 1) {
				status = 0;
				GameManager.saveGameSet();
				return 1;
			}
		} else if (popMenuType == 24) {

			if (GeneralManage.runGenralDraw() == 0) {
				return 1;
			}
		} else if (popMenuType == 25) {
			if (CountryManager.runPoint() == 0) {
				return 1;
			}

		} else if (popMenuType == 26) {

			if (Role.getCountryDutytype() >= 4) {
				if (UIHandler.runIllu() == 0) {
					return 1;
				}
			} else {
				if (CountryManager.runPerson() == 0) {
					return 1;
				}
			}
		} else if (popMenuType == 27) {
			TaskManage.runTaskDetail();
		} else if (popMenuType == 28) {
			if (BattleField.runIndiana() == 0) {
				return 1;
			}
		} else if (popMenuType == 29) {
			// Both results close the pop-up.
			int r = FiefManager.runBuy();
			if (r == 0) {
				return 1;
			} else if (r == 1) {
				return 1;
			}
		} else if (popMenuType == 30) {
			int t = BattleField.run();
			if (t == 0 || BattleField.status == BattleField.statusMain) {
				return 1;
			}
		} else if (popMenuType == 31) {
			int t = valneRen.gameHD.UtilAPI.runComTip();
			// Any non-negative result closes the tip. Only result 0 also sends the role status
			// request.
			if (t >= 0) {
				if (t == 0) {
					CpRole.reqRoleStatusSet((int) FrontUI_M.curRoleStateId, FrontUI_M.curRoleStateUseItemId, 1, 1);
				}
				return 1;
			}
		} else if (popMenuType == 32) {
			int t = Recharge.run();
			if (t == 0) {
				return 1;
			}
		} else if (popMenuType == 33) {
			int t = FrontUI.runGG();
			if (t == 4) {
				return 1;
			} else if (t == 0) {
				// The global row is (page - 1) * page size + selection, for example page 2 with 5
				// per page and selection 1 gives 6.
				int idx = Login.getNoticeIdx(LoginNew.annoice_id, LoginNew.annoice_id[(FrontUI.curpage - 1) * FrontUI.pagemaxnum + FrontUI.selidx]);
				// If the content is not loaded yet, it is requested and a placeholder is shown.
				// Types 33 and 34 swap between the list and the detail view.
				if (LoginNew.annoice_Content[idx] == null) {
					LoginNew.reqReadNotice(LoginNew.annoice_id[(FrontUI.curpage - 1) * FrontUI.pagemaxnum + FrontUI.selidx]);
					popMenuType = 34;
					UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null), (short) 8289, null, 0);
				} else {
					UIHandler.initIllu(LoginNew.annoice_Content[idx], (short) 8289, null, 0);
					popMenuType = 34;
				}
			}
		} else if (popMenuType == 34) {
			if (UIHandler.runIllu() == 0) {
				popMenuType = 33;
			}
		}
		return 0;
	}

	static int buttonRight_SelIdx;

	/**
	 * Returns the highlighted index, or that index plus 100 once confirmed (index 2 gives 102).
	 * After a confirmation the selection resets to -1.
	 */
	static int runRightButtonKey() {
		int status = runButtonSelect();
		if (status == 0) {
			for (int i = 0; i < buttomRight_Keys.length; i++) {
				if (BaseInput.isRepeatedKeyPressed(buttomRight_Keys[i])) {
					buttonRight_SelIdx = i;
					initButtonSelect();
					break;
				}
			}
		} else if (status == 2) {
			int idx = buttonRight_SelIdx + 100;
			buttonRight_SelIdx = -1;
			return idx;
		} else {
			BaseInput.clearState();
		}
		return buttonRight_SelIdx;
	}

	static void runRoleMenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];
		if (menuIdx == 0 || menuIdx == 1 || menuIdx == 3) {
			if (menuIdx == 3) {
				valneRen.gameHD.DepotManage.init();
				return;
			}
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			if (menuIdx != 0) {
				RoleManager.setMainMenuPanel(menuIdx != 1 ? 3 : 2);
			}
		} else if (menuIdx == 2) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(76);
			valneRen.gameHD.DepotManage.init();
			valneRen.gameHD.DepotManage.setInEquip();
		} else if (menuIdx == 4) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(24);
			MessageManage.init();
			MessageManage.setSelectTab(2);
		}
	}

	static void runShopMenu() {

		byte menuIdx = menuFoucIdxs[menuFocus];

		MallNew.init();
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(28);
		Mall.setMainMenuPanel(menuIdx);
	}

	static int runSocialmenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];
		int panel = 0;
		// Entry 4 opens chat instead of the friend screen and returns -1. Other entries map to
		// friend tab menuIdx + 1, for example 2 gives 3, and entry 0 stays on tab 0.
		if (menuIdx == 4) {
			Chat.initCommonShow1(0);
			menuFocus = -1;
			BaseInput.clearState();
			return -1;
		} else {
			if (menuIdx != 0) {
				panel = menuIdx + 1;
			}
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(20);
			FriendManage.init();
			FriendManage.setLableIdx(panel);
		}
		return 0;
	}

	/**
	 * Always returns -2, whatever the entry.
	 */
	static int runSystemMenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];
		if (menuIdx == 0) {
			menuFocus = -1;
			status = 0;
			// Reloads only when not already in page status 6. Images and resources are cleared
			// before the switch.
			if (PageMain.getStatus() != 6) {
				BaseRes.clearAllImg();
				BaseRes.clearRes();
				PageMain.setStatus(6);
				init();
			}
		} else if (menuIdx == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(34);
			TopListView.init();
			menuFocus = -1;
			status = 0;
		} else if (menuIdx == 2) {
			isShowPopMenu = true;
			Login.initGameSet();
			initPopMenu(23);
			menuFocus = -1;
			BaseInput.clearState();
		} else if (menuIdx == 3) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(24);
			MessageManage.init();
			MessageManage.setSelectTab(2);
			MessageManage.setTabMailIdx(2);
			MessageManage.setSendMailName(SentenceExtraction.getSentenceByTitle(1664, "di_客服", (String[][]) null));
		} else if (menuIdx == 4) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(62);
			MMhelp.init();
			menuFocus = -1;
			status = 0;
		} else if (menuIdx == 5) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(-3);
			PersonShiftServer.init();
		} else if (menuIdx == 6) {

			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(62);
			MMhelp.initUpdate();
			menuFocus = -1;
			status = 0;
		}else if (menuIdx == 7) {
			initMenuTip(2) ;
		}

		return -2;
	}

	static void runTaskmenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];

		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(22);
		TaskManage.init();
		TaskManage.setMainMenuIdx(menuIdx);
	}

	static long citys[];

	static int tipType;

	/**
	 * A negative result is a button choice offset by -100, so -100 becomes 0 and -99 becomes 1.
	 */
	static void runTip() {
		int status = UtilAPI.runNormalTip();
		if (status < 0) {
			status += 100;
			// Tip type 5 with the first button clears all data and returns to login, and type 6
			// exits. Any other choice only cancels the tip.
			if (tipType == 5) {
				if (status == 0) {
					BaseRes.clearAllImg();
					BaseRes.clearRes();
					tipCancle();
					Role.destroyAllData();
					PageMain.setStatus(4);
					Login.init();
				} else {
					tipCancle();
				}
			} else if (tipType == 6) {
				if (status == 0) {
					XUCZB.exit();
					BaseUtil.exit();
				} else {
					tipCancle();
				}
			} else {
				tipCancle();
			}
			BaseInput.clearState();
		} else if (status == 200) {
			// Result 200 closes tip type 0 and moves tip type 1 on to tip 2.
			if (tipType == 0) {
				tipCancle();
			} else if (tipType == 1) {
				initTip(2);
			}
		}
	}

	/**
	 * The defence, traffic and turret rows run parallel to cityIds and each need at least two
	 * slots. Only the first matching id is updated, and an unknown id or a null cityIds is
	 * ignored.
	 */
	public static void setCityDefTraffics(long cityId, int defence0, int defence1, int traffic0, int traffic1, int turret0, int turret1) {
		if (cityIds != null) {
			for (int i = 0; i < cityIds.length; i++) {
				if (cityIds[i] == cityId) {
					defences[i][0] = defence0;
					defences[i][1] = defence1;
					traffics[i][0] = traffic0;
					traffics[i][1] = traffic1;
					turrets[i][0] = turret0;
					turrets[i][1] = turret1;
					return;
				}
			}
		}
	}

	static int collectCityListInitStatus;// 0,未初始化,1请求数据,2列表已赋值
	static long collectCityId[];
	static String collectCityNames[];
	static short collectCityCoorXs[], collectCityCoorYs[];

	public static void setCollectCitys(long ids[], String names[], short px[], short py[]) {
		collectCityNames = names;
		collectCityCoorXs = px;
		collectCityCoorYs = py;
		collectCityId = ids;
	}

	/**
	 * This overload leaves collectCityId as it was.
	 */
	public static void setCollectCitys(String names[], short px[], short py[]) {
		collectCityNames = names;
		collectCityCoorXs = px;
		collectCityCoorYs = py;
	}

	static void setLeftRightSoftSelectStatus(int leftRightSoftSelectStatus) {
		World.leftRightSoftSelectStatus = leftRightSoftSelectStatus;
	}

	static int lableIdx;

	static boolean flickerSwitch[];

	public static void switchFlicker(int idx, boolean flicker) {
		// Out-of-range indices are ignored.
		if (idx >= 0 && idx < flickerSwitch.length) {
			flickerSwitch[idx] = flicker;
		}
	}

	static void tipCancle() {
		// -1 means no tip type is active.
		tipType = -1;
	}

}
