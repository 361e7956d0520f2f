/*
 * Shows the main menu as a grid of two rows of six icon buttons plus a return button, and turns a
 * button press into a change of game screen. Pressing any button except the first and the return
 * button opens a popup list next to it, built from the image ids in res. ChooseSecondMenu then
 * maps the chosen item to a game screen. Most branches call PageMain.setTempStatus with the
 * current status before setStatus. run and draw share the static show flags: run gives input only
 * to the first active overlay in a fixed order, and draw paints every active overlay above the
 * grid. init must run before draw, run or initChooseMenu, because it fills boxbakpos, mainpos and
 * the grid spacing those methods read.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.Nine1API;

import valneRen.PageMain;
import valneRen.data.City;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.Account;
import valneRen.game.ArmyActionManage;
import valneRen.game.BanYouManage;
import valneRen.game.BattleField;
import valneRen.game.Chat;
import valneRen.game.CityManager;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.FiefNewScene;
import valneRen.game.FriendManage;
import valneRen.game.GameCopyer;
import valneRen.game.GeneralManage;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.Logo;
import valneRen.game.Market;
import valneRen.game.MessageManage;
import valneRen.game.PersonShiftServer;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.TopListView;
import valneRen.game.Treasure;
import valneRen.game.UIHandler;
import valneRen.game.World;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.cpData.CpGeneral;
import app.recharge.UcChannel;
import valneRen.game.CountryPanel;

public class NewMenu {
	/**
	 * Index of the grid button whose popup is open. It picks the branch in ChooseSecondMenu and,
	 * through mainidx, the popup's place; init resets it to -1.
	 */
	public static byte ChooseMenu_MainIdx;
	private static final String ChooseMenuString = "ChooseMenuSTR";
	/**
	 * Grid layout set by init: cmdsx and cmdsy are the top-left of the first button, and
	 * cmd_wspace and cmd_hspace are the gaps between columns and between rows.
	 */
	static int cmdsx, cmdsy, cmd_wspace, cmd_hspace;
	/**
	 * Value from runChooseMenu that run treats as closing the popup instead of passing it to
	 * ChooseSecondMenu.
	 */
	public static final int ChooseReturn_IDX = 100;
	/**
	 * boxbakpos holds the background rectangle as x, y, width, height from UIHandler.NewUIMainBak;
	 * mainpos is the inner area, in the same order, that the grid is centred in.
	 */
	static short[] mainpos, boxbakpos;
	/**
	 * ShowChooseMenuPos is the popup box as x, y, width, height. ShowArrowPos holds the arrow's
	 * draw x and y in 0 and 1, its image width and height in 2 and 3, its image id in 4, and the
	 * last drawPng argument in 5.
	 */
	public static short[] ShowChooseMenuPos, ShowArrowPos;
	/**
	 * When IsShowChangeCount is set, run's tip branch treats confirm as re-login; IsShowExitGame
	 * in the same place turns confirm into the exit logo.
	 */
	static boolean IsShowChangeCount, IsShowExitGame;
	public static boolean IsShowChooseMenu;
	/**
	 * Grid button drawn with the highlight frame, from 0 to 11, or -1 for none.
	 */
	static int SelMenuIdx;
	public static boolean IsShowSys;
	public static boolean IsShowGG;
	public static boolean IsShowSource;
	public static boolean IsShowMMHelp;
	/**
	 * Popup item images for each grid button index. Row 0 is null because button 0 opens VipModule
	 * without a popup. The row length (5 or 6) sets how many items the popup shows, and run may
	 * swap row 11 for a channel-specific list.
	 */
	static short[][] res = {
			null,
			{ 10290, 10291, 10292, 10293, 10294 },
			{ 10295, 10296, 10297, 10298, 10299 },
			{ 10300, 10301, 10302, 10303, 10304, 10693 },
			{ 10305, 10306, 10307, 10308, 10309, 12090 },
			{ 10310, 10311, 10312, 10313, 10314 },
			{ 10315, 10316, 10317, 10318, 10319, 10692 },
			{ 10320, 10321, 10322, 10323, 10324 },
			{ 10325, 10326, 10327, 10328, 10329 },
			{ 10330, 10331, 10332, 10333, 10334 },
			{ 10335, 10336, 10337, 10338, 10339 },
			{ 10340, 10342, 10343, 10341, 10344 },
	};
	/**
	 * Overlay flags for the phone binding and unbinding dialogs and the treasure panel. Like the
	 * public flags, run and draw check them and init clears them.
	 */
	private static boolean isShowBinding;
	private static boolean isShowUnBinding;
	private static boolean isShowTreasure;

	/**
	 * Performs the action for popup item itemidx (0-based) under ChooseMenu_MainIdx. An unmatched
	 * index does nothing, and the method always returns -1. Saving the current status through
	 * setTempStatus before setStatus lets the opened screen return to this one.
	 */
	public static int ChooseSecondMenu(int itemidx) {
		// Button 0 opens no popup, so it has no items to handle.
		if (ChooseMenu_MainIdx == 0) {
		} else if (ChooseMenu_MainIdx == 1) {
			// Mall items 0 to 4 open MallNew on selection itemidx + 2, so item 0 opens selection 2
			// and item 4 opens selection 6.
			if (itemidx == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MALL_NEW);
				MallNew.init();
				MallNew.SetMallSel(2);
			} else if (itemidx == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MALL_NEW);
				MallNew.init();
				MallNew.SetMallSel(3);
			} else if (itemidx == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MALL_NEW);
				MallNew.init();
				MallNew.SetMallSel(4);
			} else if (itemidx == 3) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MALL_NEW);
				MallNew.init();
				MallNew.SetMallSel(5);
			} else if (itemidx == 4) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MALL_NEW);
				MallNew.init();
				MallNew.SetMallSel(6);
			}

		} else if (ChooseMenu_MainIdx == 2) {
			if (itemidx == 0) {
				// Each role item resets RoleManager to its first index and runs init before
				// choosing a tab, so the label and sub-init apply to a fresh state. isMainMenu is
				// set after the sub-init.
				RoleManager.setInitIdx(0);
				RoleManager.init();
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				BaseInput.clearState();

			} else if (itemidx == 1) {
				RoleManager.setInitIdx(0);
				RoleManager.init();
				RoleManager.setLableIdx(3);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				RoleManager.initAchieveMain();
				RoleManager.isMainMenu = true;
				BaseInput.clearState();
			} else if (itemidx == 2) {
				RoleManager.setInitIdx(0);
				RoleManager.init();
				RoleManager.setLableIdx(4);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				RoleManager.initCallMain();
				RoleManager.isMainMenu = true;
				BaseInput.clearState();
			} else if (itemidx == 3) {
				RoleManager.setInitIdx(0);
				RoleManager.init();
				RoleManager.setLableIdx(2);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				RoleManager.initRoleState();
				RoleManager.isMainMenu = true;
				BaseInput.clearState();
			} else if (itemidx == 4) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_TOP_LIST);
				TopListView.init();
			}
		} else if (ChooseMenu_MainIdx == 3) {
			if (itemidx == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				// No setStatus call is made here; only the temp status is saved before
				// GeneralManager_M.init.
				GeneralManager_M.init();

			} else if (itemidx == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.changeTabIdx(3);
			} else if (itemidx == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.changeTabIdx(4);
			} else if (itemidx == 3) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
				ArmyActionManage.init();
			} else if (itemidx == 4) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MESSAGE);
				MessageManage.init();
				MessageManage.setSelectTab(1);
				MessageManage.setTabMailIdx(0);
			} else if (itemidx == 5) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.init();
				// Opens the fief screen with employment information requested for the first fief
				// in the Fief list.
				FiefManager.reqEmployInfo(Fief.getId(0));

			}
		} else if (ChooseMenu_MainIdx == 4) {
			if (itemidx == 0) {
				// Starts from the first fief's city and switches to the city of the scene's
				// current fief when that id is non-negative and Fief.getIdx finds it.
				// City.isDetailLoaded then decides: 0 opens the city screen at once, 1 requests
				// the city data and shows a connect tip, and any other value does nothing.
				long forceid = FiefNewScene.getCurFiefId();
				long cityid = Fief.getCityId(0);
				if (forceid >= 0) {
					int fi = Fief.getIdx(forceid);
					if (fi >= 0) {
						cityid = Fief.getCityId(fi);
					}
				}
				int res = City.isDetailLoaded(cityid);
				if (res == 0) {
					CityManager.setCurCity(cityid);
					CityManager.init();
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_CITY);
				} else if (res == 1) {
					CityManager.setReqCityInfoType(0);
					CityManager.reqCityInfo(0, cityid, null);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(188,
							"di_联网城池数据", null));

				}

			} else if (itemidx == 1) {
				FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
				FiefManager.init();
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_FIEF);
			} else if (itemidx == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_FIEF);
				DepotManage.init();

			} else if (itemidx == 3) {
				MessageManage.init();
				MessageManage.setSelectTab(0);
				MessageManage.setTabMailIdx(0);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MESSAGE);

			} else if (itemidx == 4) {
				// Items 4 and 5 open overlays inside this menu rather than changing status. The
				// flag makes run send input to the overlay until it returns 0.
				IsShowSource = true;
				Expedition.initSource();
			} else if (itemidx == 5) {
				isShowTreasure = true;
				Treasure.init(1);

			}

		} else if (ChooseMenu_MainIdx == 5) {
			if (itemidx == 0) {
				Market.init();
				Market.setMainMenuPanel(0);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MARKET);
			} else if (itemidx == 1) {
				Market.init();
				Market.setMainMenuPanel(1);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MARKET);
			} else if (itemidx == 2) {
				// The argument to FiefNewScene.initUI is chosen by the screen the menu was opened
				// from. Status 9 reopens the fief scene. Status 6, unless World.status is already
				// 6, opens the world pop menu. Anything else falls back to status 9.
				int sta = 14;
				if (PageMain.preMainStatus == 9) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(9, false);
					FiefNewScene.initUI(sta);
				} else if (PageMain.preMainStatus == 6 && World.status != 6) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(6, false);
					World.status = 4;
					Recharge.init();
					World.initPopMenu(24);
					GeneralManage.initFamousGeneral();
				} else {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(9, false);
					FiefNewScene.initUI(sta);

				}
			} else if (itemidx == 3) {

				// preMainStatus is saved first and written back after the request, so the calls in
				// between cannot leave it changed.
				int preSta = PageMain.preMainStatus;

				PageMain.setTempStatus(PageMain.getStatus());
				FamosGeneralManager.init();
				int maxcmdcount = FamosGeneralManager.getCmdMaxNum();
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						2287, "di_请求名将列表", null));
				// Requests the famous general list for page 1 with as many entries as
				// FamosGeneralManager can show. The connect tip stays up while the request is
				// pending.
				CpGeneral.reqFamousList_Country(1, maxcmdcount);
				PageMain.preMainStatus = preSta;

			} else if (itemidx == 4) {
				// Same three-way choice as item 2, but it uses 30 for initUI and pop menu 32, and
				// the fallback goes to STATUS_NEWFIEF_MAP instead of status 9.
				int sta = 30;
				if (PageMain.preMainStatus == 9) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(9, false);
					FiefNewScene.initUI(sta);
				} else if (PageMain.preMainStatus == 6 && World.status != 6) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(6, false);
					World.status = 4;
					Recharge.init();
					World.initPopMenu(32);
				} else {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
					FiefNewScene.initUI(sta);
				}
			}
		} else if (ChooseMenu_MainIdx == 6) {
			if (itemidx == 0) {
				// The expedition fief is Expedition's current fief, or the scene's when the new
				// fief map is showing. An id of -1 falls back to the first fief, which is also
				// stored as FiefManager's current fief.
				long forceId = Expedition.getCurFiefId();
				if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP)
					forceId = FiefNewScene.getCurFiefId();

				if (forceId == -1) {
					forceId = Fief.getId(0);
					FiefManager.setCurFiefId(forceId);
				}
				Expedition.init(forceId);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_EXPEDITION);

			} else if (itemidx == 1) {
				// GameCopyer.initial is given no setStatus here; only the temp status is saved
				// first.
				GameCopyer.isFBCarton = false;
				PageMain.setTempStatus(PageMain.getStatus());
				GameCopyer.initial(4);

			} else if (itemidx == 2) {
				BattleField.init(1, 0);
				BattleField.setBattling(2);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
				BattleField.status = BattleField.statusClearance;

			} else if (itemidx == 3) {
				BattleField.init(2, 0);
				BattleField.initIndiana();
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);

			} else if (itemidx == 4) {
				World.initForce(Country.getId());
				World.status = 6;
				// Unlike the other items, this saves preMainStatus rather than the current status,
				// so leaving the world view goes back to the screen the menu was opened over.
				PageMain.setTempStatus(PageMain.preMainStatus);
				PageMain.setStatus(6, false);
			} else if (itemidx == 5) {
				// Only sends the arena request and shows a connect tip; no screen change is made
				// in this branch.
				ArenaManage.ReqArenaMainMsg();
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55,
						"di_联网获取信息", null));

			}

		} else if (ChooseMenu_MainIdx == 7) {
			if (itemidx == 0) {
				CountryPanel.init();
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_COUNTRY);
			} else if (itemidx == 1) {
				CountryPanel.init();
				// Items 1 to 4 open the country panel with the "country" label panel set to the
				// same index, and item 0 keeps its default tab.
				LablePanel.setSelectIdx("country", 1);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_COUNTRY);
			} else if (itemidx == 2) {
				CountryPanel.init();
				LablePanel.setSelectIdx("country", 2);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_COUNTRY);
			} else if (itemidx == 3) {
				CountryPanel.init();
				LablePanel.setSelectIdx("country", 3);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_COUNTRY);
			} else if (itemidx == 4) {
				CountryPanel.init();
				LablePanel.setSelectIdx("country", 4);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_COUNTRY);
			}
		} else if (ChooseMenu_MainIdx == 8) {
			if (itemidx == 0) {
				FriendManage.init();
				FriendManage.setLableIdx(0);
				FriendManage.isShowClanUpdateGuide = false;
				FriendManage.isShowBrotherUpdateGuide = false;
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_FRIEND);

			} else if (itemidx == 1) {
				FriendManage.init();
				FriendManage.setLableIdx(2);
				FriendManage.isShowClanUpdateGuide = false;
				FriendManage.isShowBrotherUpdateGuide = false;
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_FRIEND);

			} else if (itemidx == 2) {
				FriendManage.init();
				FriendManage.setLableIdx(3);
				FriendManage.isShowClanUpdateGuide = false;
				FriendManage.isShowBrotherUpdateGuide = false;
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_FRIEND);
			} else if (itemidx == 3) {
				FriendManage.init();
				FriendManage.setLableIdx(4);
				FriendManage.isShowClanUpdateGuide = false;
				FriendManage.isShowBrotherUpdateGuide = false;
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_FRIEND);
			} else if (itemidx == 4) {
				// The popup is closed before chat opens, since this branch changes screen while
				// the popup flag would otherwise stay set.
				IsShowChooseMenu = false;
				Chat.initCommonShow1(0);
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_CHAT);
			}
		} else if (ChooseMenu_MainIdx == 9) {
			if (itemidx == 0) {
				// The fallback to the first fief repeats item 0 of the military group, so
				// FiefManager has a current fief when none is selected; ActiveDegree.init itself
				// receives only true.
				long forceId = Expedition.getCurFiefId();

				if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP)
					forceId = FiefNewScene.getCurFiefId();
				if (forceId == -1) {
					forceId = Fief.getId(0);
					FiefManager.setCurFiefId(forceId);
				}
				ActiveDegree.init(true);

			} else if (itemidx == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);

			} else if (itemidx == 3) {
				PageMain.setTempStatus(PageMain.getStatus());

				TaskMainModule.init();
				valneRen.gameHD.comUI.LablePanel.setSelectIdx(
						"labletasmain", 1);
				PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
			} else if (itemidx == 4) {
				PageMain.setTempStatus(PageMain.getStatus());

				TaskMainModule.init();
				valneRen.gameHD.comUI.LablePanel.setSelectIdx(
						"labletasmain", 2);
				PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
			} else if (itemidx == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
				ActivityModule.init();

			}

		} else if (ChooseMenu_MainIdx == 10) {
			if (itemidx == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MESSAGE);
				MessageManage.init();
				MessageManage.setSelectTab(4);
			} else if (itemidx == 1) {
				IsShowMMHelp = true;
				BanYouManage.init();
			} else if (itemidx == 2) {
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55,
						"di_联网获取信息", null));
				// Requests the notice list and sets FrontUI to status 12, the value draw and run
				// check to show the notice list while IsShowGG is set.
				LoginNew.reqNoticeList(0);
				FrontUI.state = 1;
				FrontUI.status = 12;
			} else if (itemidx == 3) {
				String gw;
				// For the channels matched here, item 3 opens the URL from Properties.getGW in the
				// browser; every other channel gets the not-yet-open tip.
				if (Properties.getChannelId().startsWith("dangle")
						|| Properties.getChannelSecondId().startsWith(
								"tongbuzhushouIOS")
						|| Properties.getChannelSecondId().startsWith("TT105")
						|| Properties.getChannelNum().equals("0000780000")
						|| Properties.getChannelId().startsWith("XUCZB")
						|| Properties.getChannelSecondId().startsWith(
								"appstoreUCZBIOS")
						|| (Properties.getChannelId().startsWith("g139")
								&& !Properties.getChannelNum().startsWith("0160000400")
								&& !Properties.getChannelNum().equals("0170190001"))
						|| Properties.getChannelNum().equals("0001490000")
						|| (Properties.getChannelId().startsWith("gamebox") && !(Properties
								.getChannelNum().endsWith("0000500600")
								|| Properties.getChannelNum().startsWith(
										"000164") || Properties
								.getChannelSecondId().startsWith("msdk")))
						|| Properties.getChannelId().startsWith("anzhi")) {
					gw = Properties.getGW();
					BaseUtil.browseURL(gw);
				} else {
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2602, "di_暂未开放", null),
							1);
				}

			} else if (itemidx == 4) {
				String gw;
				// Matched channels open the exit URL; otherwise "nine1IOS" channels enter the
				// Nine1 forum and all others get the not-yet-open tip.
				if (Properties.getChannelNum().equals("0000780000")
						|| Properties.getChannelId().startsWith("Nine1")
						|| Properties.getChannelId().startsWith("txdt")
						|| (Properties.getChannelId().startsWith("g139") && !(Properties
								.getChannelNum().startsWith("0160000400") || Properties
								.getChannelSecondId().startsWith("inhouse")))
						|| Properties.getChannelNum().equals("0001490000")
						|| (Properties.getChannelId().startsWith("gamebox") && !(Properties
								.getChannelSecondId().equals("TT105")
								|| Properties.getChannelSecondId().startsWith(
										"inhouse")
								|| Properties.getChannelNum().endsWith(
										"0000500600")
								|| Properties.getChannelNum().startsWith(
										"000164") || Properties
								.getChannelSecondId().startsWith("msdk")))) {
					gw = Properties.getExitGW();
					BaseUtil.browseURL(gw);
				} else {
					if (Properties.getChannelId().startsWith("nine1IOS")) {
						Nine1API.enterAppBBS();
					} else {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), 1);
					}
				}
			}
		} else if (ChooseMenu_MainIdx == 11) {
			// Maps a popup position to an action code. For the channels tested here, run builds a
			// six-item popup, and this order puts binding (code 5) at position 4 and exit (code 4)
			// last. For example, position 4 gives code 5 and position 5 gives code 4. This channel
			// test must stay the same as the one in run, or positions will point at the wrong
			// action.
			int [] indices = {0,1,2,3,4};
			if (Properties.getChannelSecondId().startsWith("g139")
					|| Properties.getChannelId().startsWith("gamebox")
					|| Properties.getChannelSecondId().startsWith("gamebox")
					|| Properties.getChannelSecondId().startsWith("appstore")) {
				indices = new int[] { 0, 1, 2, 3, 5, 4 };
			}
			itemidx=indices[itemidx];
			if (itemidx == 0) {
				PersonShiftServer.init();
				PersonShiftServer.status = 13;
				Login.initGameSet();
				IsShowSys = true;
			} else if (itemidx == 3) {
				// Shows the confirm tip for returning to login; IsShowChangeCount makes run act on
				// the answer.
				UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1755,
						"di_提示返回重登录", null), 0);
				IsShowChangeCount = true;

			} else if (itemidx == 1) {
				PersonShiftServer.init();
				PersonShiftServer.initOperateMenu();
				PersonShiftServer.status = 1;
				IsShowSys = true;
			} else if (itemidx == 2) {
				UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2606,
						"di_当前版本为", null)+ Properties.getFullVersion(), 1);
			} else if (itemidx == 4) {
				
				// Action code 4 exits the application through the UcChannel class.
				UcChannel.exitApp();
			} else if (itemidx == 5) {
				String phoneNumber=Player.getBindingPhoneNum();
				// A null or empty bound phone number opens the binding dialog; any other value
				// opens unbinding.
				if(phoneNumber==null||phoneNumber.equals("")){
					Account.initBinding();
					isShowBinding=true;
				}else{
					Account.initUnbinding();
					isShowUnBinding=true;
				}
			}
		}
		// The result is always -1, whatever branch ran.
		return -1;

	}

	/**
	 * Paints the background, the panel and the grid, then each active overlay in a fixed order, so
	 * later ones appear on top. Both kinds of tip are drawn last.
	 */
	public static void draw() {
		UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3],
				10188);
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], mainpos[2], mainpos[3]);
		CommandList.draw("NewMenu_First_Cmd");
		// Label and icon image ids for the 12 grid buttons, in the same order as the command names
		// in init.
		short[] itemname = { 10176, 10177, 10178, 10179, 10180, 10181, 10351,
				10183, 10184, 10185, 10187, 10186, };
		short[] icon = { 8586, 8604, 8599, 8590, 8611, 8592, 8615, 8625, 8621,
				8594, 8596, 10173 };
		// Button frame size, taken from image 10174, which also sets the grid step in init.
		int framewspace = BaseRes.getResWidth(10174, 0);
		int framehspace = BaseRes.getResHeight(10174, 0);
		int iconswh = BaseRes.getResHeight(icon[0], 0);
		// wc1 centres the icon in the frame using the width of image 10173 and also serves as the
		// icon's top margin. wc2 splits the space left below icon and label. For example, a
		// 100-wide frame and a 60-wide image give wc1 = 20.
		int wc1 = (BaseRes.getResWidth(10174, 0) - BaseRes
				.getResWidth(10173, 0)) / 2;
		int wc2 = (BaseRes.getResHeight(10174,
				0) - iconswh - wc1 - BaseRes.getResHeight(itemname[0], 0)) / 2;
		// Each pass draws column i in both rows: button i on top and button i + 6 one frame height
		// plus cmd_hspace lower.
		for (int i = 0; i < 6; i++) {
			if (SelMenuIdx == i) {
				// The selected button uses frame 10175, centred over the normal frame's slot by
				// half the width difference.
				BaseRes.drawPng(10175, cmdsx + i
						* framewspace + i * cmd_wspace
						+ (framewspace - BaseRes.getResWidth(
								10175, 0)) / 2,
						cmdsy, 0);
			} else {
				BaseRes.drawPng(10174, cmdsx + i
						* framewspace + i * cmd_wspace, cmdsy, 0);
			}
			BaseRes.drawPng(icon[i], cmdsx + i * framewspace + i * cmd_wspace
					+ wc1, cmdsy + wc1 + 0, 0);
			// The label is centred horizontally and lifted 10 pixels from the space the icon and
			// margins leave for it.
			BaseRes.drawPng(itemname[i], cmdsx + i * framewspace + i
					* cmd_wspace
					+ (framewspace - BaseRes.getResWidth(itemname[i], 0)) / 2,
					cmdsy + wc1 + iconswh + wc2 + 0 - 10, 0);
			if (SelMenuIdx == i + 6) {
				BaseRes.drawPng(10175, cmdsx + i
						* framewspace + i * cmd_wspace
						+ (framewspace - BaseRes.getResWidth(
								10175, 0)) / 2,
						cmdsy + cmd_hspace + framehspace, 0);
			} else {
				BaseRes.drawPng(10174, cmdsx + i
						* framewspace + i * cmd_wspace,
						cmdsy + cmd_hspace + framehspace, 0);
			}
			BaseRes.drawPng(icon[i + 6], cmdsx + i * framewspace + i
					* cmd_wspace + wc1,
					cmdsy + cmd_hspace + framehspace + wc1 + 0, 0);
			BaseRes.drawPng(itemname[i + 6], cmdsx + i * framewspace + i
					* cmd_wspace
					+ (framewspace - BaseRes.getResWidth(itemname[i + 6], 0))
					/ 2, cmdsy + cmd_hspace + framehspace + wc1 + iconswh
					+ wc2 + 0 - 10, 0);
		}
		// Overlays are drawn after the grid, so the grid stays visible behind them.
		if (IsShowSys) {
			PersonShiftServer.draw();
		}
		if (IsShowSource) {
			Expedition.drawSource();
		}
		if (IsShowMMHelp) {
			BanYouManage.draw();
		}
		if (IsShowChooseMenu) {
			drawChooseMenu();
		}

		// The notice overlay draws the list at FrontUI status 12 and the opened notice at 13,
		// matching the states run moves between.
		if (IsShowGG) {
			if (FrontUI.status == 12) {
				FrontUI.drawGG();
			} else if (FrontUI.status == 13) {
				UIHandler.drawIllu();
			}
		}
		if(isShowBinding){
			Account.drawBinding();
		}
		if(isShowUnBinding){
			Account.drawUnbinding();
		}
		if (isShowTreasure) {
			Treasure.draw();
		}
		// The unqualified UtilAPI is this package's class, since it is not imported, and it keeps
		// a tip state separate from valneRen.game.UtilAPI, so both are checked.
		if (valneRen.game.UtilAPI.isTip()) {
			valneRen.game.UtilAPI.drawComTip();
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the popup box, the arrow and the popup commands using the positions initChooseMenu
	 * computed, which must have run first.
	 */
	public static void drawChooseMenu() {

		UtilAPI.drawBox(0, ShowChooseMenuPos[0], ShowChooseMenuPos[1],
				ShowChooseMenuPos[2], ShowChooseMenuPos[3]);
		BaseRes.drawPng(ShowArrowPos[4], ShowArrowPos[0], ShowArrowPos[1],
				ShowArrowPos[5]);
		CommandList.draw(ChooseMenuString);

	}

	public static void init() {
		// The inner area is inset 25 pixels on each side and starts MainBak_DrawSY_None below the
		// top. Its height leaves room at the bottom for the return button (type 17) plus 25
		// pixels.
		boxbakpos = UIHandler.NewUIMainBak();
		mainpos = new short[4];
		mainpos[0] = (short) (boxbakpos[0] + 25);
		mainpos[1] = (short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_None);
		mainpos[2] = (short) (boxbakpos[2] - 50);
		mainpos[3] = (short) (boxbakpos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI
				.getButtonHeight(17) + 15 + 10));
		int w, h;
		w = BaseRes.getResWidth(10174, 0);
		h = BaseRes.getResHeight(10174, 0);
		// The column gap divides the spare width into 7 parts for 6 buttons, but cmdsx centres the
		// row using only 5 gaps, which leaves one gap's margin on each side. For example, width
		// 700 and buttons 100 wide give a gap of 14 and cmdsx = mainpos[0] + 15.
		cmd_wspace = (mainpos[2] - w * 6) / 7;

		cmdsx = mainpos[0] + (mainpos[2] - cmd_wspace * 5 - w * 6) / 2;
		// Rows work the same way: 3 parts of spare height for 2 rows, with the pair centred using
		// one gap.
		cmd_hspace = (mainpos[3] - h * 2) / 3;
		cmdsy = mainpos[1] + (mainpos[3] - cmd_hspace - h * 2) / 2;
		// A command's order in this list is the index CommandList.run returns and the index into
		// res, icon and itemname: 0 is VIP and 11 is the last button.
		String[] cmdstr = { "firstcmd_vip", "firstcmd_shangcheng",
				"firstcmd_junzhu", "firstcmd_junshi", "firstcmd_newzheng",
				"firstcmd_shichang", "firstcmd_zhangchang", "firstcmd_guojia",
				"firstcmd_shijiao", "firstcmd_renwu", "firstcmd_xitong",
				"firstcmd_fuwu" };
		// Every command list and command is destroyed before the grid is rebuilt, so calling init
		// again does not pile up duplicates.
		CommandList.destroy();
		Command.destroy();
		CommandList.newCmdGroup("NewMenu_First_Cmd");
		// i % 6 picks the column and i / 6 the row, so i = 7 lands in column 1 of the second row.
		for (int i = 0; i < cmdstr.length; i++) {
			Command.newCmd(cmdstr[i], w, h);
			CommandList.addGroupCmd("NewMenu_First_Cmd", cmdstr[i], cmdsx + i
					% 6 * (cmd_wspace + w), cmdsy + i / 6 * (cmd_hspace + h));
		}

		// Added after the 12 grid commands, the return button gets index 12, which run treats as
		// leaving the menu. It sits bottom-right, 25 pixels from the right and 15 from the bottom.
		Command.newCmd("firstcmd_return", 17,
				2547,
				2547);
		CommandList.addGroupCmd(
				"NewMenu_First_Cmd",
				"firstcmd_return",
				boxbakpos[0]
						+ boxbakpos[2]
						- UtilAPI
								.getButtonWidth(17)
						- 25,
				boxbakpos[1]
						+ boxbakpos[3]
						- 15
						- UtilAPI
								.getButtonHeight(17));
		// Clears tips, overlays and selection so that reopening the menu starts on the plain grid.
		UtilAPI.destroyCloseButton();
		UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.setIsTip(false);
		IsShowChooseMenu = false;
		ChooseMenu_MainIdx = -1;
		IsShowChangeCount = false;
		IsShowExitGame = false;
		SelMenuIdx = -1;
		IsShowSys = false;
		IsShowGG = false;
		IsShowSource = false;
		IsShowMMHelp = false;
		isShowBinding=false;
		isShowUnBinding=false;
		isShowTreasure = false;
	}

	/**
	 * Builds the popup for grid button mainidx, with one command per image id in arr. The height
	 * is arr.length * (15 + bh) + 35, so 5 items with bh = 40 give 310.
	 */
	public static void initChooseMenu(byte mainidx, short[] arr) {
		ChooseMenu_MainIdx = mainidx;
		int w = 0, h = 0;
		w = BaseRes.getResWidth(10174, 0);
		h = BaseRes.getResHeight(10174, 0);
		int bw, bh;
		bw = UtilAPI.getButtonWidth(23);
		bh = UtilAPI.getButtonHeight(23);

		ShowChooseMenuPos = new short[4];
		ShowChooseMenuPos[2] = (short) (bw + 20 + 20);
		ShowChooseMenuPos[3] = (short) (arr.length * (15 + bh) + 15 + 20);
		ShowArrowPos = new short[6];
		ShowArrowPos[4] = 10201;
		ShowArrowPos[2] = (short) BaseRes.getResWidth(ShowArrowPos[4], 0);
		ShowArrowPos[3] = (short) BaseRes.getResHeight(ShowArrowPos[4], 0);
		// Columns 0 to 4 put the popup just right of the button, with arrow flag 2. Column 5 has
		// no room on the right, so the popup goes to its left with flag 0.
		if (mainidx % 6 < 5) {
			// The popup x is the start of the next column. Moving left by half the gap plus half
			// the arrow width centres the arrow in the gap between button and popup.
			ShowChooseMenuPos[0] = (short) ((mainidx % 6 + 1) * (w + cmd_wspace) + cmdsx);
			ShowArrowPos[0] = (short) (ShowChooseMenuPos[0] - (cmd_wspace + ShowArrowPos[2]) / 2);
			ShowArrowPos[5] = 2;
			// Top-row buttons hang the popup from the background top plus the title height.
			// Bottom-row buttons align it 10 pixels above the background bottom, and the arrow is
			// centred on the button's row.
			if (mainidx < 6) {
				ShowChooseMenuPos[1] = (short) (boxbakpos[1] + UtilAPI
						.getTitleBH(0));
				ShowArrowPos[1] = (short) (cmdsy + (h - ShowArrowPos[3]) / 2);
			} else {
				ShowChooseMenuPos[1] = (short) (boxbakpos[1] + boxbakpos[3]
						- ShowChooseMenuPos[3] - 10);
				ShowArrowPos[1] = (short) (cmdsy + h + cmd_hspace + (h - ShowArrowPos[3]) / 2);
			}

		} else {
			// The popup's right edge sits one gap left of the button, and the arrow is centred in
			// that gap.
			ShowChooseMenuPos[0] = (short) ((mainidx % 6) * (w + cmd_wspace)
					+ cmdsx - cmd_wspace - ShowChooseMenuPos[2]);
			ShowArrowPos[0] = (short) (ShowChooseMenuPos[0]
					+ ShowChooseMenuPos[2] + (cmd_wspace - ShowArrowPos[2]) / 2);
			ShowArrowPos[5] = 0;
			if (mainidx < 6) {
				ShowChooseMenuPos[1] = (short) (boxbakpos[1] + UtilAPI
						.getTitleBH(0));
				ShowArrowPos[1] = (short) (cmdsy + (h - ShowArrowPos[3]) / 2);
			} else {
				ShowChooseMenuPos[1] = (short) (boxbakpos[1] + boxbakpos[3]
						- ShowChooseMenuPos[3] - 10);
				ShowArrowPos[1] = (short) (cmdsy + h + cmd_hspace + (h - ShowArrowPos[3]) / 2);
			}
		}
		// Removes the previous popup group and the commands named ChooseMenuSTR1 to
		// ChooseMenuSTRn, using the new arr length as n.
		CommandList.destroy(ChooseMenuString, true);
		for (int i = 1; i <= arr.length; i++) {
			Command.destroy(ChooseMenuString + i);
		}
		// The arrow is drawn 10 pixels above its centred position.
		ShowArrowPos[1] -= 10;
		// The popup commands are only built when newCmdGroup returns 0.
		if (CommandList.newCmdGroup(ChooseMenuString) == 0) {
			for (int i = 1; i <= arr.length; i++) {
				if (i == 0) {
					Command.newCmd(ChooseMenuString + 0,
							23,
							10345, 10345);
					CommandList.addGroupCmd(ChooseMenuString,
							ChooseMenuString + 0,
							ShowChooseMenuPos[0] + 20, ShowChooseMenuPos[1] - 10
									+ ShowChooseMenuPos[3] - 15 - bh);
				} else {

					// Item i uses image arr[i - 1] with button type 23. Its place in the group is
					// what runChooseMenu reports and ChooseSecondMenu receives as itemidx.
					Command.newCmd(ChooseMenuString + i,
							23, arr[i - 1], arr[i - 1]);

					CommandList.addGroupCmd(ChooseMenuString,
							ChooseMenuString + i, ShowChooseMenuPos[0] + 20,
							ShowChooseMenuPos[1] + 10 + 15 + (i - 1)
									* (15 + bh));
				}
			}
		}
		IsShowChooseMenu = true;
	}

	/**
	 * Runs one frame of input. Only the first active overlay, in the order below, is handled, and
	 * the grid is reached only when none is active. The result is 0 when the close button reports
	 * 0 or the return command (index 12) is picked, and -1 otherwise.
	 */
	public static int run() {
		int result = 0;
		if (IsShowSys) {
			int ret = PersonShiftServer.run();
			// Each overlay closes itself when its run method returns 0; any other value keeps it
			// open.
			if (ret == 0) {
				IsShowSys = false;
			}
			result = -1;
		} else if (IsShowSource) {
			int ret = Expedition.runSource();
			if (ret == 0) {
				IsShowSource = false;
			}
			result = -1;

		} else if (IsShowMMHelp) {

			int ret = BanYouManage.run();
			if (ret == 0) {
				IsShowMMHelp = false;
			}
			result = -1;
		} else if (IsShowGG) {
			if (FrontUI.status == 12) {
				int ret = FrontUI.runGG();
				if (ret == 0) {
					// Converts the page and row into an index into the whole notice list. For
					// example, page 2 with 5 per page and row 1 gives 6. A notice with no content
					// yet is requested and shown with a loading text, otherwise its content is
					// shown; both switch FrontUI to status 13.
					int readIdx = Login.getNoticeIdx(
							LoginNew.annoice_id,
							LoginNew.annoice_id[(FrontUI.curpage - 1)
									* FrontUI.pagemaxnum + FrontUI.selidx]);
					if (LoginNew.annoice_Content[readIdx] == null) {
						LoginNew.reqReadNotice(LoginNew.annoice_id[(FrontUI.curpage - 1)
								* FrontUI.pagemaxnum + FrontUI.selidx]);
						FrontUI.status = 13;
						UIHandler
								.initIllu(
										SentenceExtraction
												.getSentenceByTitle(53, "di_联网数据请求",
														null),
										(short) 8289,
										null, 0);
					} else {
						UIHandler.initIllu(LoginNew.annoice_Content[readIdx],
								(short) 8289, null, 0);
						FrontUI.status = 13;

					}
				} else if (ret == 4) {
					FrontUI.status = 0;
					IsShowGG = false;
				}
			} else if (FrontUI.status == 13) {
				int ret = UIHandler.runIllu();
				// Leaving an opened notice returns to the list at status 12.
				if (ret == 0) {
					FrontUI.status = 12;
				}
			}
			result = -1;
		} else if(isShowBinding){
			int ret=Account.runBinding();
			// The binding dialogs close on a return of 0 or 1.
			if(ret==0 || ret==1){
				isShowBinding=false;
			}
			result = -1;
		} else if(isShowUnBinding){
			int ret=Account.runUnbinding();
			if(ret==0 || ret==1){
				isShowUnBinding=false;
			}
			result=-1;
		}else if (isShowTreasure) {

			int ret = Treasure.run();
			if (ret == 0) {
				isShowTreasure = false;
			}
			result = -1;
		} else if (valneRen.game.UtilAPI.isTip()) {
			int ret = valneRen.game.UtilAPI.runComTip();
			// The game-package tip closes on any non-negative result.
			if (ret >= 0) {
				valneRen.game.UtilAPI.setIsTip(false);
			}
			result = -1;
		} else if (UtilAPI.isTip()) {
			if (IsShowChangeCount) {
				int ret = UtilAPI.runComTip();
				// Confirming re-login clears passport and login data, empties the CSID, exits the
				// game and destroys the fief scene. It also marks ActiveDegree as first entered
				// and shows a connect tip. A return of 1 only cancels.
				if (ret == 0) {
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2291,
							"di_重录游戏", null));
					Login.destroyPassportInfo();
					LoginNew.destory();
					LoginNew.setCSID("");
					PageMain.exitGame();
					ActiveDegree.isFirstComein = true;
					FiefNewScene.destroy();
					UtilAPI.setIsTip(false);
				} else if (ret == 1) {
					IsShowChangeCount = false;
					UtilAPI.setIsTip(false);
				}
			} else if (IsShowExitGame) {
				int ret = UtilAPI.runComTip();
				if (ret == 0) {
					UtilAPI.setIsTip(false);
					Logo.initExitLogo();
				} else if (ret == 1) {
					IsShowExitGame = false;
					UtilAPI.setIsTip(false);
				}
			} else {
				int ret = UtilAPI.runComTip();
				if (ret >= 0) {
					UtilAPI.setIsTip(false);
				}
			}
			result = -1;
		} else if (IsShowChooseMenu) {
			// After an item is handled the popup stays open unless that branch closed it.
			int ret = runChooseMenu();
			if (ret == ChooseReturn_IDX) {
				IsShowChooseMenu = false;
				SelMenuIdx = -1;
			} else if (ret >= 0) {
				ChooseSecondMenu(ret);
			}
			// When isActionInfield reports true for the whole-screen rectangle, the popup closes
			// in the same frame, after any command it chose was handled.
			if (UtilAPI.isActionInfield(0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH())) {
				IsShowChooseMenu = false;
				SelMenuIdx = -1;
			}
			result = -1;
		} else {
			// The grid only runs while runCloseButton returns non-zero; a 0 falls through with
			// result 0.
			if (UtilAPI.runCloseButton() != 0) {
				int ret = CommandList.run("NewMenu_First_Cmd");
				if (ret >= 0) {
					// Button 0 opens VIP directly and clears input so the press does not carry
					// over. Index 12 is the return command.
					if (ret == 0) {
						VipModule.init(1);
						BaseInput.clearState();
					} else if (ret == 12) {
						return result;
					} else {
						CommandList.destroy(ChooseMenuString, true);
						// On the WP platform button 11 gets a four-item list; the identity mapping
						// in ChooseSecondMenu then keeps positions 0 to 3 on their own action
						// codes.
						if (ret == 11 && LoginNew.isWpPlatForm()) {
							NewMenu.initChooseMenu((byte) ret,
									new short[] { 10340, 10342, 10343, 10341 });
						} else {
							short[] arr = res[ret];
							if (ret == 11) {
								// Same channel test as in ChooseSecondMenu. The six-item list here
								// is what its remapping expects, so the two must change together.
								if (Properties.getChannelSecondId().startsWith(
										"g139")
										|| Properties.getChannelId().startsWith(
												"gamebox")
										|| Properties.getChannelSecondId().startsWith("gamebox")
										|| Properties.getChannelSecondId().startsWith("appstore")) {
									String binding = Player.getBindingPhoneNum();
									boolean isBinding = binding != null && !binding
											.equals("");
									arr = new short[] { 10340, 10342, 10343,
											10341, 12072, 10344 };
								}
							}
							NewMenu.initChooseMenu((byte) ret, arr);
						}
						SelMenuIdx = ret;
					}
				} else {
					// With no command picked, the highlight follows CommandList's selection, but
					// only when that selection belongs to the grid group.
					SelMenuIdx = CommandList.getSelectIdx();
					String cmdnameString = CommandList.getSelectCmdListName();
					if (cmdnameString == null
							|| !cmdnameString.equals("NewMenu_First_Cmd")) {
						SelMenuIdx = -1;
					}
				}
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Returns the index of the popup command picked, with every negative value turned into -1.
	 */
	public static int runChooseMenu() {
		int ret = CommandList.run(ChooseMenuString);
		if (ret < 0) {
			ret = -1;
		}
		return ret;
	}
}
