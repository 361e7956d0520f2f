/*
 * Drives the army-action screen as a frame-by-frame state machine: run() reads input and moves
 * between the states held in status, and draw() paints the screen for the same state. The main
 * menu shows four tabbed, paged lists built from ArmyAction data. Choosing a row opens a popup
 * menu, a catalog sub-list, or a detail screen for an expedition, a guard warning or a garrison.
 * The chosen entry is tracked by inArmyIdx (its position in ArmyAction's arrays) and inArmyId (its
 * id), and tempstatus records where a popup or warning screen returns to. Each initX method must
 * run before its drawX or runX, because it fills the position arrays and lists those read. Server
 * requests go out through reqArmyAction and are loaded by reqArmyActionResult.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.ArmyAction;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Holds all screen state in static fields, so there is one army-action screen at a time, and
 * init() resets the parts the main menu needs.
 */
public class ArmyActionManage {

	/**
	 * 全局状态
	 */
	public static int status;
	/**
	 * Values of status. run() and draw() dispatch on them: 0 main menu, 2 expedition detail
	 * (runExped/drawExped), 3 warning (runWarn/drawWarn), 4 garrison (runGarrison/drawGarrison), 5
	 * popup over the previous screen, 6 catalog sub-list. Value 1 is not dispatched by either
	 * method.
	 */
	public static final int STATUS_MAINMENU = 0;
	public static final int STATUS_ALL = 1;
	public static final int STATUS_ARMY = 2;
	public static final int STATUS_WARNING = 3;
	public static final int STATUS_DEFEND = 4;
	public static final int STATUS_POPUP = 5;
	public static final int STATUS_CATALOG = 6;

	/**
	 * Screen to go back to when a popup closes or a warning screen started from the catalog
	 * finishes. run() copies it into status and then sets it to -1, so it is consumed once.
	 */
	public static int tempstatus;

	/**
	 * 常用计算值
	 */
	final static int SCREEN_W = BaseUtil.getScreenW();
	/**
	 * Screen size and font height are read once when the class loads. Layout that depends on them
	 * is computed from these cached values.
	 */
	final static int SCREEN_H = BaseUtil.getScreenH();
	final static int FONT_H = BasePaint.getFontHeight();
	/**
	 * Button height for style 8. initGarrisonCheck uses it to size and place its return button.
	 */
	final static int BH = UtilAPI.getButtonHeight(8);
	/**
	 * Horizontal gap scaled from a 240-pixel-wide layout, for example 480 * 5 / 240 = 10 pixels on
	 * a 480-wide screen.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = 0;
	static int BOX_W = 0;
	static int BOX1_H = 0;
	/**
	 * Start-up widths derived from GAP_X (for example 10 * 2 + 40 = 60). init() overwrites both
	 * with the real widths of button styles 40 and 41.
	 */
	static short BW = (short) (GAP_X * 2 + 40);
	static short BW2 = (short) (GAP_X * 2 + 60);

	/**
	 * 首页
	 */
	static short[] boxBakPos;
	/**
	 * Height of one list row. It is set to twice the font height, raised to at least 40, plus 3 *
	 * font_h_space. A 20-pixel font gives 40 + 9 = 49.
	 */
	static short mainTabPanel;
	static short[] mainTabPos;
	static short[] contentTabPos;
	/**
	 * Number of rows that fit on one page of the current list. It is recomputed by each initTab
	 * method and by initCatalog from the content height.
	 */
	static int pagemaxnum;
	/**
	 * Image id pairs for the four main-menu tabs, added in this order. The order sets the meaning
	 * of mainTabIdx: 0 all actions, 1 expeditions, 2 warnings, 3 garrisons.
	 */
	static final short[][] mainTabs = { { 3450, 3449 }, { 2275, 2274 },
			{ 2166, 2165 }, { 2255, 2254 } };
	/**
	 * Selected main-menu tab. It starts at -1 after initMainMenu, so the first runMainMenu sees a
	 * change and initializes the tab the label panel reports.
	 */
	static byte mainTabIdx;
	/**
	 * Absolute row index (curpage * pagemaxnum + row) of the main-menu row last tapped or
	 * confirmed, used by the choosedTab methods.
	 */
	static byte mainTabItemIdx;
	static final String itemlist_Tab = "menutab";
	static final String LabelPanel_MainMenu = "menu";
	static final String Garrison_itemStr = "army";
	static short[] returnButtonPos;
	static short[] flushButtonPos;
	static int tabAllItemlen;
	static short tabArmyItemlen;
	static short tabDefItemlen;
	static short tabWarnItemLen;
	/**
	 * Main-menu focus: 0 the list rows, 1 the refresh button, 2 the return button. 3 is set once
	 * return has been confirmed.
	 */
	static byte mainMenuIdx;
	static short[] pageinput_btnpos;
	static short[] prepage_btnpos;
	static short[] postpage_btnpos;
	/**
	 * Page control under the pointer: -1 none, 0 previous, 1 next, 2 page number. Values 0 and 1
	 * make the draw methods use the pressed image for that arrow.
	 */
	static byte choosepagebtn = -1;
	/**
	 * Current main-menu page, zero-based. -1 means not set yet, and initTabAll turns it into 0;
	 * the other initTab methods reset it to 0.
	 */
	static int curpage = -1;
	static int totalpage;
	static int box_h_space;
	static int font_h_space = 3;
	/**
	 * Number of rows on the last page. The draw and run loops use it in place of pagemaxnum when
	 * the current page is the last one.
	 */
	static int finalpagenum;
	/**
	 * Time of the last manual refresh request. runMainMenu refuses a new one within 10000 ms of
	 * it.
	 */
	static long reqArmyLastTime;

	/**
	 * 列表
	 */
	public static short[] catalog_ids;
	/**
	 * Zero-based page of the catalog sub-list. It is kept between visits, -1 is treated as 0, and
	 * it is clamped against the catalog size.
	 */
	public static int catalog_curpage;
	public static int catalog_idx;
	public static byte catalog_mainidx;
	public static byte catalog_type;
	/**
	 * 每次请求的页数
	 */
	public static final int catalogreqpagenum = 10;
	/**
	 * Rows asked for in one catalog request: pagemaxnum * catalogreqpagenum, so one request covers
	 * ten pages. The request index sent is page / 10.
	 */
	public static int catalogreqnum;
	/**
	 * True from reqArmyAction until reqArmyActionResult. While it is set, drawCatalog shows the
	 * loading text instead of the rows.
	 */
	public static boolean IsReqArmyAction = false;
	/**
	 * Page move waiting for a catalog request to finish, applied and cleared by NewCatalog: 0 back
	 * one page, 1 forward one page, 100 + n jump to page n, -1 nothing pending.
	 */
	static short ReqArmyActionType = -1;

	/**
	 * 行军详情
	 */
	static long callGeneralid;
	/**
	 * List and command-group name for the expedition detail. It has the same text as
	 * Garrison_itemStr, so the garrison detail reuses the same ItemList.
	 */
	static final String expedArmy_itemStr = "army";
	static String expedArmy_cmdNm;
	/**
	 * Focus on the expedition detail: 0 the general list, 1 the command buttons. initExpedDetail
	 * starts it at 1.
	 */
	static byte Detail_MainIdx;
	/**
	 * Sub-states of the expedition screen held in statusExped. runExped and drawExped dispatch on
	 * them; the popup, callback and cancel states draw over the detail panel.
	 */
	static final byte StatusExped_Detail = 0;
	static final byte StatusExped_Adjust = 1;
	static final byte StatusExped_Popup = 2;
	static final byte StatusExped_Callback = 3;
	static final byte StatusExped_Prop = 4;
	static final byte StatusExped_DetCancel = 5;
	static final byte StatusExped_Illu = 6;
	static byte statusExped;
	/**
	 * 弹窗
	 */
	static byte[] MessageType = { 0, 1, 2 };
	/**
	 * Chooses the popup menu built by initArmyPopup. checkPopArmyLife uses it to decide which
	 * ArmyAction array the selected entry must still exist in.
	 */
	static byte ArmyPopupType;
	/**
	 * Position of the selected entry in the ArmyAction arrays of its kind. runExped, runGarrison
	 * and runWarn recompute it from inArmyId every frame, because reloaded data can move entries.
	 */
	static short inArmyIdx;
	/**
	 * Id of the selected entry. Positions can change after a reload, but this id is used to find
	 * the entry again or to notice that it is gone.
	 */
	static long inArmyId;

	/**
	 * 策略调整
	 */
	static String CommandName_Adjust = "adjust";
	/**
	 * Command names for the strategy screen. The popup commands are matched in runArmyAdjust after
	 * their trailing marker character is removed.
	 */
	static String CommandName_Return = "Adreturn";
	static String CommandName_AdIllu = "adjustIllu";
	static String CommandName_StrongAttack = "strong";
	static String CommandName_WeakAttack = "weak";
	static String CommandName_WallAttack = "wall";
	static String CommandName_AttackReturn = "Popreturn";
	static String StrategeAdjust_Commandlist = "adjust";
	static String StrategeAdjust_PopCommandlist = "adjustpop";
	static String StrategeAdjust_Itemlist = "adjust";
	/**
	 * General ids of the selected expedition, filled by initExpedDetail. Item i of the detail and
	 * adjust lists shows ExpedGeneral_IDs[i].
	 */
	static long[] ExpedGeneral_IDs;
	/**
	 * Focus on the strategy screen: 0 the general list, 1 the command buttons, 2 the strategy
	 * popup is open.
	 */
	static byte Adjust_Mainidx;
	static int Adjust_listidx;
	/**
	 * True when the chosen strategy is sent for the whole expedition, false when it is sent for
	 * the general at Adjust_listidx.
	 */
	static boolean isAllAdjust;

	/**
	 * 驻防详情
	 */
	static short[] GarrisonDetail_buttonCall;
	/**
	 * Button rectangles {x, y, w, h} for the garrison detail, built by initGarriosnDetail and used
	 * for drawing and pointer hit tests.
	 */
	static short[] GarrisonDetail_buttonReturn;
	/**
	 * Focus on the garrison detail. 1 is the general list, 2 the recall-all button, 3 the return
	 * button. 0 leads to the check view when confirmed.
	 */
	static byte Garrison_MainIdx;
	static long[] GarrisonGeneral_IDs;
	/**
	 * Sub-state of the garrison screen, one of the statusGarrison_ constants below. runGarrison
	 * and drawGarrison dispatch on it.
	 */
	static int statusGarrison;
	static final int statusGarrison_Detail = 0;
	static final int statusGarrison_Check = 1;
	static final int statusGarrison_Popup = 2;
	static final int statusGarrison_CallBack = 3;
	static final int statusGarrison_choosefief = 4;
	static final int statusGARRISON_paitip = 5;

	/**
	 * Set by the popup before choosing a fief. 1 sends only callGeneralid and returns to the
	 * detail on cancel. 0 sends every general in GarrisonGeneral_IDs and leaves the screen on
	 * cancel.
	 */
	static byte sendType;

	/**
	 * 警情
	 */
	static short[] Warn_buttonAtt;
	/**
	 * Return-button rectangle. It is shared by the warning detail (initWarnDetail) and the
	 * garrison check view (initGarrisonCheck); whichever init ran last decides its position.
	 */
	static short[] Warn_buttonReturn;
	/**
	 * Focus on the warning detail: 0 the attack button, 1 the return button.
	 */
	static byte Warn_Mainidx;
	static final int statusWarn_Detail = 0;
	static final int statusWarn_Exped = 1;
	static int statusWarn;

	/**
	 * @param page 页码
	 * @return true 该页有未获取的数据,需要请求 false 相反
	 */
	public static boolean IsNeedReqArmyAction(int page) {
		boolean isneed = false;
		for (int i = 0; i < pagemaxnum; i++) {
			if (pagemaxnum * page + i >= catalog_ids.length) {
				break;
			}
			if (catalog_ids[pagemaxnum * page + i] == -1) {
				isneed = true;
				break;
			}
		}
		return isneed;
	}

	/**
	 * Reloads catalog_ids for the current catalog, recomputes the page count, applies any pending
	 * page move from ReqArmyActionType, clamps the page, and preselects the first entry on it.
	 */
	public static void NewCatalog(short[] aim_ids, short[] catalog_id) {
		catalog_ids = ArmyAction.getCatalogIds(catalog_type, catalog_idx);
		if (catalog_ids != null && catalog_ids.length > 0) {
			// Ceiling division: 12 ids with 5 rows per page gives 12 / 5 + 1 = 3 pages. An empty
			// or missing catalog still counts as one page.
			totalpage = catalog_ids.length / pagemaxnum
					+ (catalog_ids.length % pagemaxnum == 0 ? 0 : 1);
		} else {
			totalpage = 1;
		}

		// The pending move was recorded by runCatalog when the wanted page needed a request. It is
		// applied now that the data is here, then cleared so it runs once.
		if (ReqArmyActionType == 0) {
			catalog_curpage--;
			ReqArmyActionType = -1;
		} else if (ReqArmyActionType == 1) {
			catalog_curpage++;
			ReqArmyActionType = -1;
		} else if (ReqArmyActionType >= 100) {
			catalog_curpage = ReqArmyActionType - 100;
			ReqArmyActionType = -1;
		}

		// A page equal to totalpage (one past the end) becomes the last page. A page further out,
		// or a negative one, falls back to the first page.
		if (catalog_curpage == totalpage) {
			catalog_curpage = totalpage - 1;
		} else if (catalog_curpage > totalpage) {
			catalog_curpage = 0;
		} else if (catalog_curpage < 0) {
			catalog_curpage = 0;
		}

		// Preselects the first entry of the current page so drawCatalog has a highlighted row. -1
		// when the page starts past the end of the catalog.
		if (catalog_ids != null
				&& catalog_curpage * pagemaxnum < catalog_ids.length) {
			inArmyIdx = catalog_ids[catalog_curpage * pagemaxnum];
		} else {
			inArmyIdx = -1;
		}
	}

	/**
	 * Checks that the popup's entry still exists: the id at inArmyIdx in the matching array must
	 * still equal inArmyId. Types 0, 4 and 5 check expeditions, 1 and 8 guards, 2 and 6 garrisons.
	 * Any other type counts as alive.
	 */
	static boolean checkPopArmyLife() {
		boolean isLive = true;
		if (ArmyPopupType == 4 || ArmyPopupType == 5 || ArmyPopupType == 0) {
			// The length test keeps the index inside the expedition id array before it is read.
			isLive = ArmyAction.getExpeditionId().length > inArmyIdx
					&& inArmyId == ArmyAction.getExpeditionId()[inArmyIdx];
		} else if (ArmyPopupType == 1 || ArmyPopupType == 8) {
			isLive = ArmyAction.getGuardCorpId(inArmyIdx) == inArmyId;
		} else if (ArmyPopupType == 2 || ArmyPopupType == 6) {
			isLive = ArmyAction.getGarrisonId(inArmyIdx) == inArmyId;
		}
		return isLive;
	}

	/**
	 * 首页 全部tab页面被选中
	 */
	static void choosedTabAll() {
		// Each all-actions entry is a pair {type, catalog index}. Type 1 reads expedition data,
		// type 2 guard data and type 3 garrison data through ArmyAction.getCatalogIds.
		int type = ArmyAction.getAllActions()[mainTabItemIdx][0];
		short ids = ArmyAction.getAllActions()[mainTabItemIdx][1];
		// A type-2 entry that groups more than one guard opens the catalog sub-list instead of a
		// popup.
		if (type == STATUS_ARMY
				&& ArmyAction.getCatalogIds(type, ids).length > 1) {
			initCatalog(type, ids);
		} else {
			// A single entry uses the first id of its catalog group as the selected position.
			inArmyIdx = ArmyAction.getCatalogIds(type, ids)[0];
			if (type == STATUS_ALL) {
				inArmyId = ArmyAction.getExpeditionId()[inArmyIdx];
				int state = ArmyAction.getExpeditionState(inArmyIdx);
				int gettype = ArmyAction.getExpeditionActType(inArmyIdx);
				// Expedition state 1 with action type 2 or 0 gets the garrison popup (2), type 7
				// the detect popup (5), and any other type the battle popup (4). State 3 opens the
				// detail screen directly, and other states get the expedition popup (0).
				if (state == 1) {
					if (gettype == 2 || gettype == 0) {
						ArmyPopupType = 2;
					} else {
						if (gettype == 7) {
							ArmyPopupType = 5;
						} else {
							ArmyPopupType = 4;
						}
					}
				} else {
					if (state == 3) {
						UIHandler.isDrawAlph = true;
						initExped();
						return;
					}
					ArmyPopupType = 0;
				}
			} else if (type == STATUS_ARMY) {
				inArmyId = ArmyAction.getGuardCorpId(inArmyIdx);
				// A guard whose remaining time has reached zero gets popup 8 (battle view) instead
				// of popup 1 (attack or check).
				if (ArmyAction.getGuardRemainTime(inArmyIdx) <= 0l) {
					ArmyPopupType = 8;
				} else {
					ArmyPopupType = 1;
				}
			} else if (type == STATUS_WARNING) {
				inArmyId = ArmyAction.getGarrisonId(inArmyIdx);
				if (ArmyAction.getGarrisionState(inArmyIdx) == 1) {
					ArmyPopupType = 6;
				} else {
					ArmyPopupType = 2;
				}
			} else {
				// Types without their own case map to popup type - 1.
				ArmyPopupType = (byte) (type - 1);
			}

			// tempstatus is set so that closing the popup through run() returns to the main menu.
			status = STATUS_POPUP;
			tempstatus = STATUS_MAINMENU;
			initArmyPopup();
		}
	}

	/**
	 * 首页 派遣tab页面被选中
	 */
	static void choosedTabArmy() {
		// On the expedition tab the row index is used directly as the position in the expedition
		// arrays, not through a catalog.
		inArmyIdx = (short) mainTabItemIdx;
		inArmyId = ArmyAction.getExpeditionId()[inArmyIdx];
		int state = ArmyAction.getExpeditionState(inArmyIdx);
		int gettype = ArmyAction.getExpeditionActType(inArmyIdx);
		if (state == 1) {
			if (gettype == 2 || gettype == 0) {
				ArmyPopupType = 2;
			} else {
				if (gettype == 7) {
					ArmyPopupType = 5;
				} else {
					ArmyPopupType = 4;
				}
			}
		} else {
			if (state == 3) {
				UIHandler.isDrawAlph = true;
				initExped();
				return;
			}
			ArmyPopupType = 0;
		}
		status = STATUS_POPUP;
		tempstatus = STATUS_MAINMENU;
		initArmyPopup();
	}

	/**
	 * 首页 驻防tab页面被选中
	 */
	static void choosedTabDefend() {
		// On the garrison tab the row index is used directly as the garrison position. A garrison
		// in state 1 gets popup 6, which adds the battle view.
		inArmyId = ArmyAction.getGarrisonId(mainTabItemIdx);
		inArmyIdx = (short) mainTabItemIdx;
		if (ArmyAction.getGarrisionState(inArmyIdx) == 1) {
			ArmyPopupType = 6;
		} else {
			ArmyPopupType = 2;
		}
		initArmyPopup();
		status = STATUS_POPUP;
		tempstatus = STATUS_MAINMENU;
	}

	/**
	 * 首页 警情tab页面被选中
	 */
	static void choosedTabWarnning() {
		// Warning rows come from catalog 2. A row with one guard opens its popup (8 once the
		// remaining time reaches zero, else 1). A row with several guards opens the catalog for
		// that row.
		if (ArmyAction.getCatalog(2)[mainTabItemIdx].length == 1) {
			inArmyIdx = ArmyAction.getCatalog(2)[mainTabItemIdx][0];
			inArmyId = ArmyAction.getGuardCorpId(inArmyIdx);
			if (ArmyAction.getGuardRemainTime(inArmyIdx) <= 0l) {
				ArmyPopupType = 8;
			} else {
				ArmyPopupType = 1;
			}
			initArmyPopup();
			status = STATUS_POPUP;
			tempstatus = STATUS_MAINMENU;
		} else {
			initCatalog(2, mainTabItemIdx);
		}

	}

	/**
	 * Releases the shared command, label and catalog state before another page takes over the
	 * screen.
	 */
	public static void destroy() {
		CommandList.destroy();
		Command.destroy();
		LablePanel.destroy();
		catalog_ids = null;
	}

	/**
	 * Paints one frame. It draws the shared background, the first-level frame on every screen
	 * except the main menu, an optional dim layer, then the current state's view and any common
	 * tip on top.
	 */
	public static void draw() {
		try {
			UIHandler.drawBakBufImage();
			if (status != STATUS_MAINMENU) {
				UIHandler.drawFirstLevelUI();
			}
			// The dim layer is cleared once the main menu is drawn, so it stays only while a
			// sub-screen that asked for it is showing.
			if (UIHandler.isDrawAlph) {
				if (status == STATUS_MAINMENU) {
					UIHandler.isDrawAlph = false;
				}
				UIHandler
						.fillAlphaRect(
								UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
								UIHandler.DrawAlphValue[UIHandler
										.getIsDrawSecondAlph()][1], 0, 0,
								BaseUtil.getScreenW(), BaseUtil
										.getScreenH());
			}
			if (status == STATUS_MAINMENU) {
				drawMainMenu();
			} else if (status == STATUS_CATALOG) {
				drawCatalog();
			} else if (status == STATUS_ARMY) {
				drawExped();
			} else if (status == STATUS_DEFEND) {
				drawGarrison();
			} else if (status == STATUS_WARNING) {
				drawWarn();
			} else if (status == STATUS_POPUP) {
				drawArmyPopup();
			}

			if (UtilAPI.isTip)
				UtilAPI.drawComTip();
		} catch (Exception e) {
			e.printStackTrace();
			PageMain.invokeReturn();
		}

	}

	/**
	 * 主界面(首页)
	 */
	static void drawMainMenu() {
		// This is the UtilAPI class in valneRen.gameHD, not the one in this package; the fully
		// qualified name picks it.
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2],
				boxBakPos[3], 8303);
		// The label panel draws the four tabs. The list for the selected tab is drawn inside its
		// content area below.
		LablePanel.draw(LabelPanel_MainMenu);

		if (mainTabIdx == 0) {
			drawTabAll();
		} else if (mainTabIdx == 1) {
			drawTabArmy();
		} else if (mainTabIdx == 2) {
			drawTabWarnning();
		} else if (mainTabIdx == 3) {
			drawTabDefend();
		}
		// The refresh and return buttons are highlighted when mainMenuIdx focuses them (1 and 2).
		UtilAPI.drawButton(flushButtonPos[0], flushButtonPos[1],
				40, flushButtonPos[2],
				2574, mainMenuIdx == 1);
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1],
				40, returnButtonPos[2],
				2547, mainMenuIdx == 2);
	}

	/**
	 * Draws one page of the all-actions tab. Each row shows either a grouped-warning title with a
	 * hint or a single entry with its title, status, alert text and countdown.
	 */
	static void drawTabAll() {
		int x = contentTabPos[0] + 10;
		short y = contentTabPos[1];
		int h = mainTabPanel;
		String title;
		if (tabAllItemlen > 0) {
			// Rows on this page. For example, 12 items with 5 per page give totalpage 3 and
			// finalpagenum 2: pages 0 and 1 draw 5 rows and page 2 draws 2.
			int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
					: pagemaxnum);
			for (int i = 0; i < numl; i++) {
				// Stops when the absolute index passes the end of the action list, which can
				// happen when the list shrank after the page was computed.
				if (curpage * pagemaxnum + i >= ArmyAction.getAllActions().length) {
					return;
				}
				// Row top = gap + content top + row * (gap + row height) + text padding. With gap
				// 9, row height 49 and padding 3, row 1 starts 9 + 58 + 3 = 70 pixels below the
				// content top.
				int rowY = box_h_space + y + (box_h_space + h) * i + font_h_space;
				UtilAPI.drawBox(5, x, rowY - font_h_space,
						contentTabPos[2] - 20, h);
				int type = ArmyAction.getAllActions()[curpage * pagemaxnum + i][0];
				int ids = ArmyAction.getAllActions()[curpage * pagemaxnum + i][1];
				// A guard group with several entries shows its catalog title and a hint text
				// right-aligned 35 pixels in from the row's right edge.
				if (type == STATUS_ARMY
						&& ArmyAction.getCatalogIds(type, ids).length > 1) {
					BasePaint.setColor(8321219);
					BasePaint.drawStringRect(ArmyAction.getCatalogTitle(type,
							ids), x + 10, rowY, x + 10, rowY, contentTabPos[2]
							- 40, h);
					title = SentenceExtraction
							.getSentenceByTitle(6,
									"di_\u70b9\u51fb\u67e5\u770b", null);
					UtilAPI
							.drawStokeText(
									title,
									contentTabPos[2]
											+ x
											- 35
											- BasePaint.getStringWidth(SentenceExtraction
													.getSentenceByTitle(
															6,
															"di_\u70b9\u51fb\u67e5\u770b", null)),
									rowY - font_h_space + h - BasePaint.getFontHeight(), 16711680,
									0, 0);
				} else {
					// A single entry fills up to four strings: a title line, a status line on the
					// left, a red alert on the right, and a countdown also right-aligned. The
					// empty ones draw nothing visible.
					String owename = "";
					String countdown = "";
					String fontstr = "";
					short id = ArmyAction.getCatalogIds(type, ids)[0];
					String stateStr;
					String aimName;
					String user;
					// Expeditions build the status from the state name. State 1 replaces it with
					// the arrival, garrison or detect-finished text, or adds the battle alert.
					// Other states show the remaining time.
					if (type == STATUS_ALL) {
						int gettype = ArmyAction.getExpeditionActType(id);
						owename = ArmyAction.getExpeditionTypeDec(gettype);
						int state = ArmyAction.getExpeditionState(id);
						stateStr = SentenceExtraction.getSentenceByTitle(
								1978, "di_\u6807\u9898\u72b6\u6001", null)
								+ ":" + ArmyAction.getExpeditionStateName(state);
						if (state == 1) {
							if (gettype == 2) {
								fontstr = "";
								stateStr = SentenceExtraction
										.getSentenceByTitle(
												7,
												"di_\u72b6\u6001\u9a7b\u9632", null);
							} else if (gettype == 0) {
								fontstr = "";
								stateStr = SentenceExtraction
										.getSentenceByTitle(
												8,
												"di_\u72b6\u6001\u5230\u8fbe", null);
							} else {
								if (gettype == 7) {
									fontstr = SentenceExtraction
											.getSentenceByTitle(
													13,
													"di_\u4fa6\u67e5\u7ed3\u679c", null);
									stateStr = SentenceExtraction
											.getSentenceByTitle(
													9,
													"di_\u4fa6\u67e5\u7ed3\u675f", null);
								} else {
									fontstr = SentenceExtraction
											.getSentenceByTitle(
													10,
													"di_\u6307\u6325\u6218\u6597", null);
								}

							}
						} else {
							// The remaining time is in milliseconds and divided by 1000 before it
							// is formatted. State 3 shows no countdown.
							countdown = state == 3 ? ""
									: SentenceExtraction.getSentenceByTitle(1805,
											"di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
											+ ":"
											+ UtilAPI
													.secondToClockType((int) ArmyAction
															.getExpeditionRemainTime(id) / 1000);
						}
						// Action type 7 entries have no leading general name. Other expeditions
						// show the name of their first general.
						user = gettype == 7 ? ""
								: General.getName(0, General.getIdx(0,
										ArmyAction.getExpeditionGeneralIds(id)[0]));
						aimName = ArmyAction.getExpeditionaimName(id);
					} else if (type == STATUS_ARMY) {
						owename = ArmyAction.getGuardActName(id);
						user = ArmyAction.getGuardEnemyName(id);
						aimName = ArmyAction.getGuardAimName(id);
						long time = ArmyAction.getGuardRemainTime(id);
						if (time <= 0L) {
							fontstr = SentenceExtraction.getSentenceByTitle(
									10, "di_\u6307\u6325\u6218\u6597", null);
							countdown = "";
						} else {
							countdown = SentenceExtraction.getSentenceByTitle(
									1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
									+ ":"
									+ UtilAPI.secondToClockType((int) (time / 1000L));
							fontstr = "";
						}
						stateStr = "";
					} else if (type == STATUS_WARNING) {
						owename = SentenceExtraction.getSentenceByTitle(
								2196, "di_\u9a7b\u5b88", null);
						user = General.getName(0, General.getIdx(0,
								ArmyAction.getGarrisonGeneralIds(id)[0]));
						aimName = ArmyAction.getGarrisonAimName(id);
						// Garrison duration is elapsed time: current time minus start time, in
						// milliseconds, shown in seconds. A garrison in state 1 shows the battle
						// status and alert instead.
						long time = PageMain.getCurTime()
								- ArmyAction.getGarrisonStartTime(id);
						countdown = SentenceExtraction.getSentenceByTitle(
								12, "di_\u6301\u7eed\u65f6\u95f4", null)
								+ UtilAPI.secondToClockType(time / 1000L);
						if (ArmyAction.getGarrisionState(id) == 1) {
							stateStr = SentenceExtraction.getSentenceByTitle(
									11, "di_\u72b6\u6001\u6218\u6597", null);
							fontstr = SentenceExtraction.getSentenceByTitle(
									10, "di_\u6307\u6325\u6218\u6597", null);
							countdown = "";
						} else {
							stateStr = "";
							fontstr = "";
						}
					} else {
						stateStr = "";
						fontstr = "";
						countdown = "";
						aimName = "";
						user = "";
					}
					// Title line: the action name between two delimiter characters, followed by
					// user, action name and target.
					UtilAPI.drawStokeText("\u3010" + owename + "\u3011" + user
							+ owename + aimName, x + 5, rowY, 8321219, 0, 0);
					UtilAPI.drawStokeText(stateStr, x + 15,
							BasePaint.getFontHeight() + rowY + font_h_space, 3328089, 0, 0);
					UtilAPI.drawStokeText(fontstr, contentTabPos[2] + x - 35
							- BasePaint.getStringWidth(fontstr),
							BasePaint.getFontHeight() + rowY + font_h_space, 16711680, 0, 0);
					UtilAPI.drawStokeText(countdown, contentTabPos[2] + x - 35
							- BasePaint.getStringWidth(countdown),
							BasePaint.getFontHeight() + rowY + font_h_space, 8321219, 0, 0);

					// The focused row gets a selection frame 3 pixels higher and 6 pixels taller
					// than the row box.
					if (mainMenuIdx == 0
							&& mainTabItemIdx == (curpage * pagemaxnum + i)) {
						rowY = rowY - 3;
						UtilAPI.drawBox(3, x - 2, rowY
								- font_h_space, contentTabPos[2] - 16,
								mainTabPanel + 6);
					}

				}
			}
		} else {
			UtilAPI.drawBox(5, x, y, contentTabPos[2] - 20,
					contentTabPos[3]);
			UtilAPI
					.drawStokeText(SentenceExtraction.getSentenceByTitle(
							5, "di_\u5217\u8868\u4e3a\u7a7a", null), x + 5, y + 10,
							8321219, 0, 0);
		}
		// Previous and next page arrows use the pressed image while the pointer holds them. The
		// page indicator is centred on the page-number control.
		BaseRes.drawPng(choosepagebtn == 0 ? 10251
				: 10250, prepage_btnpos[0], prepage_btnpos[1],
				2);
		BaseRes.drawPng(choosepagebtn == 1 ? 10251
				: 10250, postpage_btnpos[0],
				postpage_btnpos[1], 0);
		UIHandler.drawPageDou(pageinput_btnpos[0] + pageinput_btnpos[2] / 2,
				pageinput_btnpos[1], curpage + 1, totalpage);
	}

	/**
	 * Draws a page of the expedition tab. The absolute row index is used directly as the
	 * expedition position. States are worded as in drawTabAll, and state 3 shows neither alert nor
	 * countdown.
	 */
	static void drawTabArmy() {
		int x = contentTabPos[0] + 10;
		short y = contentTabPos[1];
		int h = mainTabPanel;
		if (tabArmyItemlen <= 0) {
			UtilAPI.drawBox(5, x, y, contentTabPos[2] - 20,
					contentTabPos[3]);
			UtilAPI
					.drawStokeText(SentenceExtraction.getSentenceByTitle(
							5, "di_\u5217\u8868\u4e3a\u7a7a", null), x + 5, y + 10,
							8321219, 0, 0);
		} else {
			int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
					: pagemaxnum);
			for (int i = 0; i < numl; i++) {
				int rowY = box_h_space + y + (box_h_space + h) * i + font_h_space;
				UtilAPI.drawBox(5, x, rowY - font_h_space,
						contentTabPos[2] - 20, h);
				int gettype = ArmyAction.getExpeditionActType(curpage
						* pagemaxnum + i);
				String owename = ArmyAction.getExpeditionTypeDec(ArmyAction
						.getExpeditionActType(curpage * pagemaxnum + i));
				int state = ArmyAction.getExpeditionState(curpage * pagemaxnum
						+ i);
				String stateStr = SentenceExtraction.getSentenceByTitle(
						1978, "di_\u6807\u9898\u72b6\u6001", null)
						+ ":" + ArmyAction.getExpeditionStateName(state);
				String countdown;
				String fontstr;
				if (state == 1) {
					if (gettype == 2) {
						stateStr = SentenceExtraction.getSentenceByTitle(
								7, "di_\u72b6\u6001\u9a7b\u9632", null);
						fontstr = "";
						countdown = "";
					} else if (gettype == 0) {
						stateStr = SentenceExtraction.getSentenceByTitle(
								8, "di_\u72b6\u6001\u5230\u8fbe", null);
						fontstr = "";
						countdown = "";
					} else if (gettype == 7) {
						fontstr = SentenceExtraction.getSentenceByTitle(
								13, "di_\u4fa6\u67e5\u7ed3\u679c", null);
						stateStr = SentenceExtraction.getSentenceByTitle(
								9, "di_\u4fa6\u67e5\u7ed3\u675f", null);
						countdown = "";
					} else {
						fontstr = SentenceExtraction.getSentenceByTitle(
								10, "di_\u6307\u6325\u6218\u6597", null);
						countdown = "";
					}
				} else if (state == 3) {
					fontstr = "";
					countdown = "";
				} else {
					countdown = SentenceExtraction.getSentenceByTitle(
							1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
							+ ":"
							+ UtilAPI
									.secondToClockType((int) ArmyAction
											.getExpeditionRemainTime(curpage
													* pagemaxnum + i) / 1000);
					fontstr = "";
				}
				owename = "\u3010"
						+ owename
						+ "\u3011"
						+ (gettype != 7 ? General.getName(0, General.getIdx(0,
								ArmyAction.getExpeditionGeneralIds(curpage
										* pagemaxnum + i)[0])) : "")
						+ owename
						+ ArmyAction.getExpeditionaimName(curpage * pagemaxnum
								+ i);
				UtilAPI.drawStokeText(owename, x + 5, rowY, 8321219, 0, 0);
				UtilAPI.drawStokeText(stateStr, x + 15,
						BasePaint.getFontHeight() + rowY + font_h_space, 3328089, 0, 0);
				UtilAPI.drawStokeText(fontstr, contentTabPos[2] + x - 35
						- BasePaint.getStringWidth(fontstr),
						BasePaint.getFontHeight() + rowY + font_h_space, 16711680, 0, 0);
				UtilAPI.drawStokeText(countdown, contentTabPos[2] + x - 35
						- BasePaint.getStringWidth(countdown),
						BasePaint.getFontHeight() + rowY + font_h_space, 8321219, 0, 0);
				if (mainMenuIdx == 0
						&& mainTabItemIdx == (curpage * pagemaxnum + i)) {
					rowY = rowY - 3;
					UtilAPI.drawBox(3, x - 2, rowY - font_h_space,
							contentTabPos[2] - 16, mainTabPanel + 6);

				}
			}
		}
		BaseRes.drawPng(choosepagebtn == 0 ? 10251
				: 10250, prepage_btnpos[0], prepage_btnpos[1],
				2);// 绘制前一页按钮
		BaseRes.drawPng(choosepagebtn == 1 ? 10251
				: 10250, postpage_btnpos[0],
				postpage_btnpos[1], 0);// 绘制后一页按钮
		UIHandler.drawPageDou(pageinput_btnpos[0] + pageinput_btnpos[2] / 2,
				pageinput_btnpos[1], curpage + 1, totalpage);// 页数按钮
	}

	/**
	 * Draws a page of the garrison tab, indexing the garrison arrays directly by absolute row.
	 * Each row shows the garrison general, target and elapsed time, or the battle status when its
	 * state is 1.
	 */
	static void drawTabDefend() {
		int x = contentTabPos[0] + 10;
		short y = contentTabPos[1];
		int h = mainTabPanel;
		if (tabDefItemlen <= 0) {
			UtilAPI.drawBox(5, x, y, contentTabPos[2] - 20,
					contentTabPos[3]);
			UtilAPI
					.drawStokeText(SentenceExtraction.getSentenceByTitle(
							5, "di_\u5217\u8868\u4e3a\u7a7a", null), x + 5, y + 10,
							8321219, 0, 0);
		} else {
			int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
					: pagemaxnum);
			for (int i = 0; i < numl; i++) {
				int rowY = box_h_space + y + (box_h_space + h) * i + font_h_space;
				UtilAPI.drawBox(5, x, rowY - font_h_space,
						contentTabPos[2] - 20, h);
				String owename = SentenceExtraction.getSentenceByTitle(
						2196, "di_\u9a7b\u5b88", null);
				String user = General
						.getName(
								0,
								General
										.getIdx(
												0,
												ArmyAction
														.getGarrisonGeneralIds(curpage
																* pagemaxnum
																+ i)[0]));
				String countdown, stateStr;
				String aimName = ArmyAction
						.getGarrisonAimName(curpage * pagemaxnum + i);
				long time = PageMain.getCurTime()
						- ArmyAction.getGarrisonStartTime(curpage * pagemaxnum
								+ i);
				countdown = SentenceExtraction.getSentenceByTitle(
						12, "di_\u6301\u7eed\u65f6\u95f4", null)
						+ UtilAPI.secondToClockType(time / 1000L);
				String fontstr;
				if (ArmyAction.getGarrisionState(curpage * pagemaxnum + i) == 1) {
					stateStr = SentenceExtraction.getSentenceByTitle(
							11, "di_\u72b6\u6001\u6218\u6597", null);
					fontstr = SentenceExtraction.getSentenceByTitle(
							10, "di_\u6307\u6325\u6218\u6597", null);
					countdown = "";
				} else {
					fontstr = "";
					stateStr = "";
				}
				owename = "\u3010"
						+ owename
						+ "\u3011"
						+ user
						+ owename + aimName;
				UtilAPI.drawStokeText(owename, x + 5, rowY, 8321219, 0, 0);
				UtilAPI.drawStokeText(stateStr, x + 15,
						BasePaint.getFontHeight() + rowY + font_h_space, 3328089, 0, 0);
				UtilAPI.drawStokeText(fontstr,
						contentTabPos[2] + x - 35
								- BasePaint.getStringWidth(fontstr),
						BasePaint.getFontHeight() + rowY + font_h_space, 16711680, 0, 0);
				UtilAPI.drawStokeText(countdown, contentTabPos[2] + x - 35
						- BasePaint.getStringWidth(countdown),
						font_h_space + rowY + BasePaint.getFontHeight(), 8321219, 0, 0);
				if (mainMenuIdx == 0 && mainTabItemIdx == curpage * pagemaxnum
						+ i) {
					rowY = rowY - 3;
					UtilAPI.drawBox(3, x - 2, rowY - font_h_space,
							contentTabPos[2] - 16, mainTabPanel + 6);

				}

			}
		}
		BaseRes.drawPng(choosepagebtn == 0 ? 10251
				: 10250, prepage_btnpos[0], prepage_btnpos[1],
				2);// 绘制前一页按钮
		BaseRes.drawPng(choosepagebtn == 1 ? 10251
				: 10250, postpage_btnpos[0],
				postpage_btnpos[1], 0);// 绘制后一页按钮
		UIHandler.drawPageDou(pageinput_btnpos[0] + pageinput_btnpos[2] / 2,
				pageinput_btnpos[1], curpage + 1, totalpage);
	}

	/**
	 * Draws a page of the warning tab from catalog 2. A one-guard row shows that guard's details.
	 * A row with several guards shows the catalog title and a hint.
	 */
	static void drawTabWarnning() {
		int x = contentTabPos[0] + 10;
		short y = contentTabPos[1];
		int h = mainTabPanel;
		String title;
		if (tabWarnItemLen > 0) {

			int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
					: pagemaxnum);
			for (int i = 0; i < numl; i++) {
				// Stops once the absolute row index reaches the number of catalog rows.
				if (curpage * pagemaxnum + i >= ArmyAction
						.getCatalog(2).length) {
					return;
				}
				int rowY = box_h_space + y + (box_h_space + h) * i + font_h_space;
				UtilAPI.drawBox(5, x, rowY - font_h_space,
						contentTabPos[2] - 20, h);
				if (ArmyAction.getCatalog(2)[curpage * pagemaxnum
						+ i].length == 1) {
					short actid = ArmyAction.getCatalog(2)[curpage
							* pagemaxnum + i][0];
					String stype = ArmyAction.getGuardActName(actid);
					String name = ArmyAction.getGuardEnemyName(actid);
					String aimName = ArmyAction.getGuardAimName(actid);
					long time = ArmyAction.getGuardRemainTime(actid);
					String countdown = SentenceExtraction.getSentenceByTitle(
							1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
							+ UtilAPI.secondToClockType((int) (time / 1000L));
					String ownername = "\u3010"
							+ stype
							+ "\u3011"
							+ name
							+ stype + aimName;
					UtilAPI.drawStokeText(ownername, x + 5, rowY, 8321219, 0, 0);
					// A guard whose remaining time is zero or less shows the battle alert in place
					// of its countdown.
					if (time <= 0L) {
						UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
								10, "di_\u6307\u6325\u6218\u6597", null), x
								+ contentTabPos[2]
								- BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(
										10, "di_\u6307\u6325\u6218\u6597", null)) - 35,
								font_h_space + rowY + BasePaint.getFontHeight(), 16711680, 0, 0);
					} else {
						UtilAPI.drawStokeText(countdown, contentTabPos[2] + x
								- BasePaint.getStringWidth(countdown) - 35,
								BasePaint.getFontHeight() + rowY + font_h_space, 8321219, 0, 0);
					}
				} else {
					BasePaint.setColor(8321219);
					BasePaint.drawStringRect(ArmyAction.getCatalogTitle(
							2, curpage * pagemaxnum + i), x + 5,
							rowY, x + 5, rowY, contentTabPos[2] - 16, h);
					title = SentenceExtraction.getSentenceByTitle(
							6, "di_\u70b9\u51fb\u67e5\u770b", null);
					UtilAPI.drawStokeText(title, contentTabPos[2] + x - 35
							- BasePaint.getStringWidth(title),
							BasePaint.getFontHeight() + rowY + font_h_space, 16711680, 0, 0);

				}
				if (mainMenuIdx == 0 && mainTabItemIdx == curpage * pagemaxnum
						+ i) {
					rowY = rowY - 3;
					UtilAPI.drawBox(3, x - 2, rowY - font_h_space,
							contentTabPos[2] - 16, mainTabPanel + 6);

				}

			}
		} else {
			UtilAPI.drawBox(5, x, y, contentTabPos[2] - 20,
					contentTabPos[3]);
			UtilAPI
					.drawStokeText(SentenceExtraction.getSentenceByTitle(
							5, "di_\u5217\u8868\u4e3a\u7a7a", null), x + 5, y + 10,
							8321219, 0, 0);
		}
		BaseRes.drawPng(choosepagebtn == 0 ? 10251
				: 10250, prepage_btnpos[0], prepage_btnpos[1],
				2);// 绘制前一页按钮
		BaseRes.drawPng(choosepagebtn == 1 ? 10251
				: 10250, postpage_btnpos[0],
				postpage_btnpos[1], 0);// 绘制后一页按钮
		UIHandler.drawPageDou(pageinput_btnpos[0] + pageinput_btnpos[2] / 2,
				pageinput_btnpos[1], curpage + 1, totalpage);// 页数
	}

	/**
	 * 弹窗列表
	 */
	static void drawArmyPopup() {
		UIHandler.drawComPop();
	}

	/**
	 * 叫回提示
	 */
	static void drawArmyCallback() {
		UtilAPI.drawComTip();
	}

	/**
	 * Draws the strategy screen: one row per expedition general with head image, name and level,
	 * troops, and current strategy, inside a clipped scrolling area. The strategy popup is drawn
	 * on top while Adjust_Mainidx is 2.
	 */
	static void drawArmyAdjust() {
		UIHandler.drawNewSecondUI((short) 892);
		if (ItemList.getItemNum(StrategeAdjust_Itemlist) > 0) {
			short[] pos = ItemList.getPosInfo(StrategeAdjust_Itemlist);
			short x = pos[0];
			short y = pos[1];
			short w = pos[2];
			short h = pos[3];
			// Row height is the list's total content height (pos[5]) split evenly minus a 3-pixel
			// gap, for example 180 / 3 - 3 = 57.
			int itemH = pos[5] / ItemList.getItemNum(StrategeAdjust_Itemlist) - 3;
			// When drawScroll returns false, the rows take 20 extra pixels of width; when it
			// returns true, that width is left to the scroll bar.
			int boxW = w + (ItemList.drawScroll(StrategeAdjust_Itemlist, x + w, y, h) ? 0
					: 20);
			// The previous clip is saved and restored at the end, so drawing after the list is not
			// cut to the list area.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, boxW, h);
			int top = y - pos[4];
			for (int i = 0; i < ItemList.getItemNum(StrategeAdjust_Itemlist); i++) {
				int itemy = ItemList.getItemPos(StrategeAdjust_Itemlist, i);
				// Only rows whose scrolled position (item offset minus scroll offset pos[4])
				// overlaps the visible height, plus 6 pixels of slack, are drawn.
				if (itemy
						- ItemList.getPosInfo(StrategeAdjust_Itemlist)[4] <= h
						+ 6
						&& (itemy
								- ItemList
										.getPosInfo(StrategeAdjust_Itemlist)[4] + itemH) > 0) {
					UtilAPI.drawBox(5, x, top + itemy, boxW,
							itemH);
					int id = General.getIdx(0, ExpedGeneral_IDs[i]);
					short imgID = General.getHead(0, id);
					int img_width = BaseRes.getResWidth(imgID, 0);
					BaseRes.drawPng(imgID, x + 5, (itemH -
							BaseRes.getResHeight(imgID, 0)) / 2 + (top + itemy), 0);
					long armyid = General.getArmys(0, id);
					UtilAPI.drawString(General.getName(0, id) + "("
							+ General.getLevel(0, id) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")", x + 5 + img_width + GAP_X, top + itemy,
							0, 13421772);
					// A general whose troop type has no soldier name is shown with the no-troops
					// text instead of a name and count.
					if (Soldier.getName(Army.getSoldierType(armyid)) == null) {
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(30, "di_\u672a\u914d\u5175", null), x + 5 + img_width
								+ GAP_X, top + itemy + 20, 0, 3381657);
					} else {
						UtilAPI
								.drawString(
										Soldier.getName(Army.getSoldierType(armyid))
												+ "\uff1a"
												+ Army.getSoldierNum(armyid),
										x + 5 + img_width + GAP_X,
										top + itemy + 20, 0,
										3381657);
					}
					String strategyStr[] = { SentenceExtraction.getSentenceByTitle(37, "di_\u6700\u4f18\u653b\u51fb", null),
							SentenceExtraction.getSentenceByTitle(38, "di_\u6700\u5f3a\u653b\u51fb", null),
							SentenceExtraction.getSentenceByTitle(39, "di_\u527f\u706d\u653b\u51fb", null),
							SentenceExtraction.getSentenceByTitle(40, "di_\u57ce\u5899\u653b\u51fb", null) };
					// The server's strategy value for this general in the selected expedition
					// indexes the four labels above, so it must lie between 0 and 3.
					int strategy = ArmyAction
							.getExpeditionStrategies(
									ArmyAction.getExpeditionIdx(ArmyAction
											.getExpeditionId()[inArmyIdx]),
									ExpedGeneral_IDs[i]);

					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(41, "di_\u6218\u7565", null)
							+ strategyStr[strategy], x + 5 + img_width
							+ GAP_X, top + itemy + 36, 0, 16383799);
					if (i == Adjust_listidx && Adjust_Mainidx == 0) {
						UtilAPI.drawBox(3, x - 2, itemy + top - 3, boxW + 4, itemH + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

		if (Adjust_Mainidx == 2) {
			UIHandler.drawComPop();
		}
		CommandList.draw(StrategeAdjust_Commandlist, Adjust_Mainidx == 1);

	}

	/**
	 * Draws the catalog sub-list. For warning catalogs (type 2) a header names the target taken
	 * from the first loaded id; -1 placeholders are skipped.
	 */
	public static void drawCatalog() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2],
				boxBakPos[3], 8303);
		UIHandler.drawSecondComBak(mainTabPos[0], boxBakPos[1]
				+ UIHandler.MainBak_DrawSY_OneWord, mainTabPos[2], boxBakPos[3]
				- UIHandler.MainBak_DrawSY_OneWord
				- (UtilAPI.getButtonHeight(40) + 25));

		if (catalog_ids != null && catalog_type == 2) {
			short aimid = 0;
			for (int i = 0; i < catalog_ids.length; i++) {
				if (catalog_ids[i] >= 0) {
					aimid = catalog_ids[i];
					break;
				}
			}
			String aimName = SentenceExtraction.getSentenceByTitle(
					21, "di_\u88ab\u88ad\u76ee\u6807", null) + ArmyAction.getGuardAimName(aimid);
			UtilAPI.drawStokeText(aimName, mainTabPos[0] + 5, boxBakPos[1]
					+ UIHandler.MainBak_DrawSY_OneWord - BasePaint.getFontHeight() - 10, 1125928,
					10452794, 0);
		}

		CommandList.draw("catalog", catalog_mainidx == 1);

		int contentX = contentTabPos[0] + 10;
		short contensY = contentTabPos[1];
		if (catalog_ids != null && catalog_ids.length > 0) {
			// While a catalog request is in flight the rows are replaced by the loading message,
			// because the placeholder ids cannot be displayed.
			if (IsReqArmyAction) {
				UtilAPI.drawBox(5, contentX, contensY,
						contentTabPos[2] - 20, contentTabPos[3]);
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
						1, "di_\u8054\u7f51\u519b\u60c5\u83b7\u53d6", null),
						contentX + 5, contensY + 10, 8321219, 0, 0);
			} else {
				// Rows for this page follow the same rule as the main tabs, using catalog_curpage
				// and the finalpagenum computed by initCatalog.
				int numl = totalpage == 1 ? finalpagenum
						: (catalog_curpage + 1 == totalpage ? finalpagenum
								: pagemaxnum);

				for (int i = 0; i < numl; i++) {
					if (catalog_curpage * pagemaxnum + i >= catalog_ids.length) {
						break;
					}
					String actName = "", enemyName, aimName, time = "", prgess = "", str;
					int y = box_h_space + contensY + (box_h_space + mainTabPanel)
							* i + font_h_space;
					UtilAPI.drawBox(5, contentX, y
							- font_h_space, contentTabPos[2] - 20,
							mainTabPanel);
					short id = catalog_ids[catalog_curpage * pagemaxnum + i];
					// Catalog types 1, 2 and 3 read expedition, guard and garrison data
					// respectively, worded as in drawTabAll. Other types leave every text empty.
					if (catalog_type == 1) {
						int gettype = ArmyAction.getExpeditionActType(id);
						actName = ArmyAction.getExpeditionTypeDec(gettype);
						int state = ArmyAction.getExpeditionState(id);
						str = SentenceExtraction.getSentenceByTitle(
								1978, "di_\u6807\u9898\u72b6\u6001", null)
								+ ":"
								+ ArmyAction.getExpeditionStateName(state);
						if (state == 1) {
							if (gettype == 2) {
								prgess = "";
								str = SentenceExtraction.getSentenceByTitle(
										7, "di_\u72b6\u6001\u9a7b\u9632",
										null);
							} else if (gettype == 0) {
								prgess = "";
								str = SentenceExtraction.getSentenceByTitle(
										8, "di_\u72b6\u6001\u5230\u8fbe", null);
							} else {
								if (gettype == 7) {
									prgess = SentenceExtraction
											.getSentenceByTitle(
													13,
													"di_\u4fa6\u67e5\u7ed3\u679c", null);
									str = SentenceExtraction
											.getSentenceByTitle(
													9,
													"di_\u4fa6\u67e5\u7ed3\u675f", null);
								} else {
									prgess = SentenceExtraction
											.getSentenceByTitle(
													10,
													"di_\u6307\u6325\u6218\u6597", null);
								}

							}
						} else {
							time = SentenceExtraction.getSentenceByTitle(
									1805,
									"di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
									+ ":"
									+ UtilAPI
											.secondToClockType((int) ArmyAction
													.getExpeditionRemainTime(id) / 1000);
						}
						enemyName = (gettype == 7 ? ""
								: General
										.getName(
												0,
												General
														.getIdx(
																0,
																ArmyAction
																		.getExpeditionGeneralIds(id)[0])));
						aimName = ArmyAction.getExpeditionaimName(id);
					} else if (catalog_type == 2) {
						actName = ArmyAction.getGuardActName(id);
						enemyName = ArmyAction.getGuardEnemyName(id);
						aimName = ArmyAction.getGuardAimName(id);
						long reachTime = ArmyAction.getGuardRemainTime(id);
						if (reachTime <= 0L) {
							prgess = SentenceExtraction.getSentenceByTitle(
									10, "di_\u6307\u6325\u6218\u6597", null);
							time = "";
						} else {
							time = SentenceExtraction.getSentenceByTitle(
									1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null)
									+ ":"
									+ UtilAPI
											.secondToClockType((int) (reachTime / 1000L));
							prgess = "";
						}
						str = "";
					} else if (catalog_type == 3) {
						actName = SentenceExtraction.getSentenceByTitle(
								2196, "di_\u9a7b\u5b88", null);
						enemyName = General.getName(0, General.getIdx(0,
								ArmyAction.getGarrisonGeneralIds(id)[0]));
						aimName = ArmyAction.getGarrisonAimName(id);
						long garrisonTime = PageMain.getCurTime() - ArmyAction.getGarrisonStartTime(id);
						time = SentenceExtraction.getSentenceByTitle(
								12, "di_\u6301\u7eed\u65f6\u95f4", null)
								+ UtilAPI.secondToClockType(garrisonTime / 1000L);
						if (ArmyAction.getGarrisionState(id) == 1) {
							str = SentenceExtraction.getSentenceByTitle(
									11, "di_\u72b6\u6001\u6218\u6597", null);
							prgess = SentenceExtraction.getSentenceByTitle(
									10, "di_\u6307\u6325\u6218\u6597", null);
							time = "";
						} else {
							str = "";
							prgess = "";
						}

					} else {
						str = "";
						prgess = "";
						time = "";
						aimName = "";
						enemyName = "";
					}
					String ownname = "\u3010"
							+ actName
							+ "\u3011"
							+ enemyName
							+ actName + aimName;
					UtilAPI.drawStokeText(ownname, contentX + 5, y,
							8321219, 0, 0);
					UtilAPI.drawStokeText(str, contentX + 15, font_h_space + y
							+ BasePaint.getFontHeight(), 3328089, 0, 0);
					UtilAPI.drawStokeText(prgess, contentTabPos[2] + contentX
							- 35 - BasePaint.getStringWidth(prgess),
							font_h_space + y + BasePaint.getFontHeight(), 16711680, 0, 0);
					UtilAPI.drawStokeText(time, contentTabPos[2] + contentX - 35
							- BasePaint.getStringWidth(time),
							BasePaint.getFontHeight() + y + font_h_space, 8321219, 0, 0);
					// The highlight marks the row whose id matches inArmyIdx, so it follows the
					// selection set by NewCatalog or a tap rather than a row number.
					if (inArmyIdx == catalog_ids[catalog_curpage * pagemaxnum
							+ i]) {
						y = y - 3;
						UtilAPI.drawBox(3, contentX - 2, y
								- font_h_space, contentTabPos[2] - 16,
								mainTabPanel + 6);
					}
				}
			}
		} else {
			UtilAPI.drawBox(5, contentX, contensY,
					contentTabPos[2] - 20, contentTabPos[3]);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
					5, "di_\u5217\u8868\u4e3a\u7a7a", null), contentX + 5, contensY + 10,
					8321219, 0, 0);
		}
		BaseRes.drawPng(choosepagebtn == 0 ? 10251
				: 10250, prepage_btnpos[0], prepage_btnpos[1],
				2);
		BaseRes.drawPng(choosepagebtn == 1 ? 10251
				: 10250, postpage_btnpos[0],
				postpage_btnpos[1], 0);
		UIHandler.drawPageDou(pageinput_btnpos[0] + pageinput_btnpos[2] / 2,
				pageinput_btnpos[1], catalog_curpage + 1, totalpage);
	}

	/**
	 * 根据状态绘制不同的半透明界面
	 */
	static void drawExped() {
		// Picks the expedition sub-view. The popup and callback states redraw the detail panel
		// first so the overlay sits on top of it.
		if (statusExped == StatusExped_Detail) {
			drawExpedDetail();
		} else if (statusExped == StatusExped_Adjust) {
			drawArmyAdjust();
		} else if (statusExped == StatusExped_Popup) {
			drawExpedDetail();
			drawArmyPopup();
		} else if (statusExped == StatusExped_Callback) {
			drawExpedDetail();
			drawArmyCallback();
		} else if (statusExped == StatusExped_Prop) {
			FiefManager.drawProp();
		} else if (statusExped == StatusExped_DetCancel) {
			UtilAPI.drawComTip();
		} else if (statusExped == StatusExped_Illu) {
			CountryPanel.drawIllustration(null, (short) 8313);
		}
	}

	/**
	 * 行军详情
	 */
	static void drawExpedDetail() {
		// Draws the expedition detail: a header image, an info box with five title and value lines
		// (BOX1_H is sized by initExpedDetail for five lines), a second header, then the scrolling
		// general list and the command buttons.
		UIHandler.drawNewSecondUI((short) 210);
		int mainBoxX = UIHandler.NewSUIMainBakPos[0] + 5;
		int mainInfoBoxY = UIHandler.NewSUIMainBakPos[4] + 5;
		int img_h = BaseRes.getResHeight(2526, 0);
		BaseRes.drawPng(2526, mainBoxX, mainInfoBoxY, 0);
		mainInfoBoxY += img_h;
		UtilAPI.drawBox(5, mainBoxX, mainInfoBoxY,
				UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
		String titles[] = { SentenceExtraction.getSentenceByTitle(26, "di_\u519b\u961f\u76ee\u7684", null),
				SentenceExtraction.getSentenceByTitle(1978, "di_\u6807\u9898\u72b6\u6001", null) + ":",
				SentenceExtraction.getSentenceByTitle(27, "di_\u519b\u961f\u76ee\u6807", null),
				SentenceExtraction.getSentenceByTitle(28, "di_\u519b\u961f\u5269\u4f59", null),
				SentenceExtraction.getSentenceByTitle(29, "di_\u519b\u961f\u5230\u8fbe", null) };
		long reachTime = ArmyAction.getExpeditionRemainTime(inArmyIdx);
		// Zero or negative remaining time counts as arrived. The status then reads as in battle,
		// and the arrival time line shows the arrived text instead of a date.
		boolean isArrive = reachTime > 0 ? false : true;
		String values[] = {
				ArmyAction.getExpeditionTypeDec(ArmyAction
						.getExpeditionActType(inArmyIdx)),
				!isArrive ? SentenceExtraction.getSentenceByTitle(634, "di_\u884c\u519b", null)
						: SentenceExtraction.getSentenceByTitle(2191, "di_\u6218\u6597\u4e2d", null),
				ArmyAction.getExpeditionaimName(inArmyIdx),
				UtilAPI.secondToClockType(ArmyAction
						.getExpeditionRemainTime(inArmyIdx) / 1000L),
				!isArrive ? UtilAPI.getDataString(ArmyAction
						.getExpeditionToTime(inArmyIdx))
						: SentenceExtraction.getSentenceByTitle(2187, "di_\u5df2\u5230\u8fbe", null) };
		for (int i = 0; i < titles.length; i++) {
			// Each value starts at the right end of its title, so titles of different widths do
			// not overlap their values.
			UtilAPI.drawString(titles[i], mainBoxX + 5, mainInfoBoxY + 3
					+ FONT_H * i, 0, 13421772);
			UtilAPI.drawString(values[i], mainBoxX + 5
					+ BasePaint.getStringWidth(titles[i]), mainInfoBoxY + 3
					+ FONT_H * i, 0, 13421772);
		}
		mainInfoBoxY += BOX1_H;
		BaseRes.drawPng(2501, mainBoxX, mainInfoBoxY, 0);
		mainInfoBoxY += img_h;
		short[] armycatalogpos = ItemList.getPosInfo(expedArmy_itemStr);
		short h = armycatalogpos[3];
		if (ItemList.getItemNum(expedArmy_itemStr) == 0) {
			UtilAPI.drawBox(5, mainBoxX, mainInfoBoxY,
					BOX_W, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null),
					mainBoxX + 5, mainInfoBoxY + 10, 8321219, 0, 0);
		} else {
			short item_w = armycatalogpos[2];
			short item_vy = armycatalogpos[4];
			// Row height divides the list's content height by the number of generals, minus a
			// 3-pixel gap.
			int item_h = armycatalogpos[5] / ItemList.getItemNum(expedArmy_itemStr)
					- 3;
			int ww = item_w + (ItemList
					.drawScroll(expedArmy_itemStr, armycatalogpos[0] + armycatalogpos[2],
							armycatalogpos[1] + 5, armycatalogpos[3] - 10) ? 0
					: 20);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(mainBoxX, mainInfoBoxY, ww, h);
			for (int i = 0; i < ItemList.getItemNum(expedArmy_itemStr); i++) {
				int itemy = ItemList.getItemPos(expedArmy_itemStr, i);
				// Rows are drawn only if part of them lies between the scroll offset and the
				// visible height.
				if (itemy + item_h - item_vy > 0 && itemy - item_vy < h) {
					boolean isSelect = (Detail_MainIdx == 0 && ItemList.getSelectIdx(expedArmy_itemStr) == i);
					UtilAPI.drawBox(5, mainBoxX, mainInfoBoxY + itemy - item_vy, ww, item_h);
					int id = General.getIdx(0, ExpedGeneral_IDs[i]);
					short imgID = General.getHead(0, id);
					int img_width = BaseRes.getResWidth(imgID, 0);

					BaseRes.drawPng(imgID, mainBoxX + 5, mainInfoBoxY + itemy + 3 - item_vy, 0);
					String soldierStr = SentenceExtraction.getSentenceByTitle(30, "di_\u672a\u914d\u5175", null);
					int type = Army.getSoldierType(General.getArmys(0, id));
					// A negative troop type keeps the no-troops text. A known type shows the
					// soldier name and count, and a type without a name falls back to the
					// no-troops text.
					if (type >= 0) {
						String otherName = Soldier.getName(type);
						soldierStr = otherName == null ? SentenceExtraction.getSentenceByTitle(30, "di_\u672a\u914d\u5175", null)
								: otherName + Army.getSoldierNum(General.getArmys(0, id));
					}
					UtilAPI.drawString(General.getName(0, id), mainBoxX + 5 + 10 + img_width,
							mainInfoBoxY + itemy + 3 - item_vy, 0,
							isSelect ? 8321219 : UIHandler.SysFontColor[2]);
					UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7",
							new String[][] { { "\u7b49\u7ea7", "" + General.getLevel(0, id) } }) + ")",
							BasePaint.getStringWidth(General.getName(0, id)) + (mainBoxX + 5 + 20 + img_width),
							mainInfoBoxY + itemy + 3 - item_vy, 0,
							isSelect ? 16383799 : UIHandler.SysFontColor[2]);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(31, "di_\u5e26\u5175", null)
							+ soldierStr, mainBoxX + 5 + 10 + img_width,
							BasePaint.getFontHeight() + mainInfoBoxY + itemy + 3 - item_vy, 0,
							isSelect ? 6280918 : UIHandler.SysFontColor[2]);
					if (isSelect) {
						UtilAPI.drawBox(3, mainBoxX - 2, mainInfoBoxY
								+ itemy - item_vy - 3, ww + 6, item_h + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// The command group shows focus only while Detail_MainIdx is 1.
		CommandList.draw(expedArmy_itemStr, Detail_MainIdx == 1, false);
	}

	/**
	 * 根据状态绘制不同的半透明界面
	 */
	static void drawGarrison() {
		// Picks the garrison sub-view. The popup and recall tip are drawn over the detail panel,
		// while fief choice and the send tip replace it.
		if (statusGarrison == statusGarrison_Detail) {
			drawGarrisonDetail();
		} else if (statusGarrison == statusGarrison_Check) {
			drawGarrisonCheck();
		} else if (statusGarrison == statusGarrison_Popup) {
			drawGarrisonDetail();
			drawArmyPopup();
		} else if (statusGarrison == statusGarrison_CallBack) {
			drawGarrisonDetail();
			UtilAPI.drawComTip();
		} else if (statusGarrison == statusGarrison_choosefief) {
			FiefManager.drawComListChoose();
		} else if (statusGarrison == statusGARRISON_paitip) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * 驻防查看
	 */
	static void drawGarrisonCheck() {
		// Check view: a content box and the return button placed by initGarrisonCheck, which is
		// drawn as selected.
		UIHandler.drawComSecondUI((short) 8326);
		UtilAPI.drawBox(5,
				UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
				BOX_W, BOX1_H);
		UtilAPI.drawButton(Warn_buttonReturn[0], Warn_buttonReturn[1],
				8, Warn_buttonReturn[2],
				2547, true);

	}

	/**
	 * Draws the garrison detail: a status box with three lines (status, location, elapsed time),
	 * the scrolling general list and the recall-all and return buttons.
	 */
	static void drawGarrisonDetail() {
		UIHandler.drawNewSecondUI((short) 8907);
		int mainBoxX = UIHandler.NewSUIMainBakPos[0] + 5;
		int mainInfoBoxY = UIHandler.NewSUIMainBakPos[4] + 5;
		int img_h = BaseRes.getResHeight(2526, 0);
		BaseRes.drawPng(2526, mainBoxX, mainInfoBoxY, 0);
		mainInfoBoxY += img_h;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5 + img_h, UIHandler.NewSUIMainBakPos[2] - 10,
				BOX1_H);
		String[] title = {
				SentenceExtraction.getSentenceByTitle(48, "di_\u5f53\u524d\u72b6\u6001", null),
				SentenceExtraction.getSentenceByTitle(49, "di_\u9a7b\u9632\u5730\u70b9", null),
				SentenceExtraction.getSentenceByTitle(12, "di_\u6301\u7eed\u65f6\u95f4", null) };
		String cast = UtilAPI.secondToClockType((PageMain.getCurTime() - ArmyAction
				.getGarrisonStartTime(inArmyIdx)) / 1000L);
		String[] content = {
				SentenceExtraction.getSentenceByTitle(50, "di_\u9a7b\u9632\u4e2d", null),
				ArmyAction.getGarrisonAimName(inArmyIdx),
				cast };
		for (int i = 0; i < title.length; i++) {
			UtilAPI.drawString(title[i], mainBoxX + 5, mainInfoBoxY + 3
					+ FONT_H * i, 0, 13421772);
			UtilAPI.drawString(content[i], mainBoxX + 5
					+ BasePaint.getStringWidth(title[i]), mainInfoBoxY + 3
					+ FONT_H * i, 0, 13421772);
		}
		mainInfoBoxY += BOX1_H;
		BaseRes.drawPng(2501, mainBoxX, mainInfoBoxY, 0);
		mainInfoBoxY += img_h;
		short[] armycatalogpos = ItemList.getPosInfo(Garrison_itemStr);
		short item_x = armycatalogpos[0];
		short item_y = armycatalogpos[1];
		short listH = armycatalogpos[3];
		short item_vy = armycatalogpos[4];
		int item_h = armycatalogpos[5] / ItemList.getItemNum(Garrison_itemStr)
				- 3;
		short item_w = armycatalogpos[2];
		int ww = item_w + (ItemList
				.drawScroll(Garrison_itemStr, item_x + item_w, item_y + 5,
						listH - 10) ? 0 : 20);
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(item_x, item_y, ww, listH);
		for (int i = 0; i < ItemList.getItemNum(Garrison_itemStr); i++) {
			int itemy = ItemList.getItemPos(Garrison_itemStr, i);
			// Rows entirely above or below the visible part of the scrolled list are skipped.
			if (((itemy + item_h) - item_vy) <= 0
					|| (itemy - item_vy) >= listH) {
				continue;
			}

			boolean isSelect = (Garrison_MainIdx == 1 && ItemList
					.getSelectIdx(Garrison_itemStr) == i);
			UtilAPI.drawBox(5, item_x, item_y + itemy
					- item_vy, ww, item_h);
			int id = General.getIdx(0, GarrisonGeneral_IDs[i]);
			// The head image is requested through getAsynchronousIcon, and its width, whatever is
			// returned, sets where the text starts.
			short imgID = UtilAPI.getAsynchronousIcon(General.getHead(0, id), 0);
			int img_width = BaseRes.getResWidth(imgID, 0);

			BaseRes.drawPng(imgID, item_x + 5, item_y + itemy + 3 - item_vy, 0);
			UtilAPI.drawString(General.getName(0, id), item_x + 5 + img_width + 10,
					item_y + itemy + 3 - item_vy, 0, isSelect ? 8321219
							: UIHandler.SysFontColor[2]);
			UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7",
					new String[][] { { "\u7b49\u7ea7", "" + General.getLevel(0, id) } }) + ")", BasePaint
					.getStringWidth(General.getName(0, id))
					+ (item_x + 15 + 5 + img_width), item_y + itemy + 3 - item_vy,
					0, isSelect ? 16383799 : UIHandler.SysFontColor[2]);

			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(31, "di_\u5e26\u5175", null)
					+ Soldier.getName(Army.getSoldierType(General.getArmys(0, id)))
					+ Army.getSoldierNum(General.getArmys(0, id)), img_width + (item_x + 10 + 5),
					BasePaint.getFontHeight() + item_y + itemy + 3 - item_vy, 0,
					isSelect ? 6280918 : UIHandler.SysFontColor[2]);
			if (isSelect) {
				UtilAPI.drawBox(3, item_x - 3, itemy + item_y
						- item_vy - 3, ww + 6, item_h + 6);
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		// The recall-all and return buttons are highlighted when Garrison_MainIdx is 2 and 3.
		UtilAPI.drawButton(GarrisonDetail_buttonCall[0],
				GarrisonDetail_buttonCall[1], 41,
				GarrisonDetail_buttonCall[2], 2622,
				Garrison_MainIdx == 2);
		UtilAPI.drawButton(GarrisonDetail_buttonReturn[0],
				GarrisonDetail_buttonReturn[1], 40,
				GarrisonDetail_buttonReturn[2], 2547,
				Garrison_MainIdx == 3);
	}

	/**
	 * 警情界面
	 */
	static void drawWarn() {
		if (statusWarn == statusWarn_Detail) {
			drawWarnDetail();
		} else if (statusWarn == statusWarn_Exped) {
			Expedition.drawExped();
		}
	}

	/**
	 * Draws the warning detail: attacker, action, target, arrival time and remaining time, plus
	 * the attack and return buttons.
	 */
	static void drawWarnDetail() {
		UIHandler.drawNewSecondUI((short) 285);
		int mainBoxX = UIHandler.NewSUIMainBakPos[0] + 5;
		int mainInfoBoxY = UIHandler.NewSUIMainBakPos[4] + 5;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 15 - UtilAPI.getButtonHeight(48));
		String[] title = {
				SentenceExtraction.getSentenceByTitle(43, "di_\u6765\u72af\u541b\u4e3b", null),
				SentenceExtraction.getSentenceByTitle(26, "di_\u519b\u961f\u76ee\u7684", null),
				SentenceExtraction.getSentenceByTitle(27, "di_\u519b\u961f\u76ee\u6807", null),
				SentenceExtraction.getSentenceByTitle(44, "di_\u5230\u8fbe\u65f6\u95f4", null) + ":",
				SentenceExtraction.getSentenceByTitle(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + ":" };
		String arrivetime = SentenceExtraction.getSentenceByTitle(2187, "di_\u5df2\u5230\u8fbe", null);
		String countdw = SentenceExtraction.getSentenceByTitle(2187, "di_\u5df2\u5230\u8fbe", null);
		// With time left, the countdown is the remaining time and the arrival time is now plus the
		// remaining time. Otherwise both lines show the arrived text.
		if (ArmyAction.getGuardRemainTime(inArmyIdx) > 0L) {
			countdw = UtilAPI.secondToClockType(ArmyAction.getGuardRemainTime(inArmyIdx) / 1000L);
			arrivetime = UtilAPI.getDataString(ArmyAction.getGuardRemainTime(inArmyIdx)
					+ PageMain.getCurTime());
		}
		String[] content = { ArmyAction.getGuardEnemyName(inArmyIdx),
				ArmyAction.getGuardActName(inArmyIdx),
				ArmyAction.getGuardAimName(inArmyIdx), arrivetime, countdw };
		for (int i = 0; i < title.length; i++) {
			UtilAPI.drawString(title[i], mainBoxX + 5, mainInfoBoxY + 5 + FONT_H
					* i, 0, 13421772);
			UtilAPI.drawString(content[i], mainBoxX + 5
					+ BasePaint.getStringWidth(title[i]), mainInfoBoxY + 5
					+ FONT_H * i, 0, 15204202);
		}
		UtilAPI.drawButton(Warn_buttonAtt[0], Warn_buttonAtt[1],
				48, Warn_buttonAtt[2],
				2646, Warn_Mainidx == 0);
		UtilAPI.drawButton(Warn_buttonReturn[0], Warn_buttonReturn[1],
				40, Warn_buttonReturn[2],
				2547, Warn_Mainidx == 1);
	}

	/**
	 * Opens the battle scene for the given id unless the resource set reports 3, in which case a
	 * tip is shown. The copy-fight flag is cleared on both paths.
	 */
	public static void enterFight(long id, int fighttype) {
		if (Properties.getMacrosResNum() == 3) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(20, "di_\u63d0\u793a\u7248\u672c\u8fc7\u4f4e", null));
		} else {
			SceneLoading.setFightId(id, fighttype);
			SceneLoading.init(1);
			BaseInput.clearState();
			if ((BaseExt.getCurPatForm() == 3 || BaseExt
					.getCurPatForm() == 3)
					&& Expedition.expedType == 11) {
				PageMain.setTempStatus(PageMain.STATUS_BATTLEFIELD);
			}
		}
		GameCopyer.setFBFight(false);
	}

	/**
	 * Sets up the screen: real button widths, fresh command and label state, the main menu, and a
	 * request when no action data is loaded yet.
	 */
	public static void init() {
		BW = (short) UtilAPI.getButtonWidth(40);
		BW2 = (short) UtilAPI.getButtonWidth(41);
		CommandList.destroy();
		Command.destroy();
		LablePanel.destroy();
		status = STATUS_MAINMENU;
		initMainMenu();
		if (ArmyAction.getAllActions() == null || ArmyAction.getAllActions().length <= 0) {
			// Request type 0 asks for the first 20 actions; reqArmyActionResult rebuilds the
			// all-actions tab when type 0 returns.
			reqArmyAction(0, 0L, 0, 20);
		}
		World.switchFlicker(0, false);
		UIHandler.setIsCapturing(false);
		valneRen.gameHD.UtilAPI.destroyCloseButton();
	}

	/**
	 * Builds the strategy screen: three commands (adjust all, explanation, return), a strategy
	 * popup, and a 60-pixel list row per expedition general. Focus starts on the list with
	 * single-general mode.
	 */
	static void initArmyAdjust() {
		int commandbtnW = UtilAPI.getButtonWidth(41);
		int rebtnW = UtilAPI.getButtonWidth(40);
		CommandList.destroy(StrategeAdjust_Commandlist, true);
		Command.newCmd(CommandName_Adjust, 41, 2894, 2894, "", commandbtnW);// 调整
		Command.newCmd(CommandName_AdIllu, 41, 3210, 3210, "", commandbtnW);// 说明攻击方式
		Command.newCmd(CommandName_Return, 40, 2547, 2547, "", rebtnW);// 返回
		// The group is filled only when newCmdGroup returns 0; any other return leaves it
		// unchanged.
		if (CommandList.newCmdGroup(StrategeAdjust_Commandlist) == 0) {
			CommandList.addGroupCmd(StrategeAdjust_Commandlist,
					CommandName_Adjust, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd(StrategeAdjust_Commandlist,
					CommandName_AdIllu, (SCREEN_W - commandbtnW) / 2, UIHandler.NewBtnY);
			CommandList.addGroupCmd(StrategeAdjust_Commandlist,
					CommandName_Return, UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - rebtnW, UIHandler.NewBtnY);
		}

		short[] attactId = { 2964, 2963, 2956, 2938 };
		String[] strcon = { "", "", "", "" };
		String[] attackStrId = { CommandName_StrongAttack,
				CommandName_WeakAttack, CommandName_WallAttack,
				CommandName_AttackReturn };
		// Popup entries are named after the strategy commands. runArmyAdjust matches the name that
		// comes back from the popup.
		UIHandler.initComPop(attactId, attackStrId, strcon, 0);
		ItemList.destroy(StrategeAdjust_Itemlist);

		short[] itemposListtt = { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10), };
		if (ItemList
				.newItemList(StrategeAdjust_Itemlist, itemposListtt) == 0) {
			for (int i = 0; i < ExpedGeneral_IDs.length; i++) {
				ItemList
						.addItem(StrategeAdjust_Itemlist, 60);
			}
		}
		Adjust_Mainidx = 0;
		isAllAdjust = false;
	}

	static void initArmyCallback() {
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(33, "di_\u63d0\u793a\u5168\u519b\u53ec\u56de", null), 0);
	}

	/**
	 * Builds the popup menu for ArmyPopupType. Each type has its own named entries, ending with a
	 * return entry. Types 2 and 3 offer sending only when the garrison's aim type is 0, and recall
	 * otherwise. runArmyPopup matches these names.
	 */
	static void initArmyPopup() {
		UtilAPI.getButtonWidth(7);
		int btnh = (UtilAPI.getButtonHeight(7) + 15) * 3;
		CommandList.destroy("actionpop", true);
		short[] attactId = null;
		String[] imgName = null;
		String[] strcon = null;
		if (ArmyPopupType == 0) {
			imgName = new String[] { "actionpop_speedup", "actionpop_expcheck",
					"actionpop_return" };
			strcon = new String[] { "", "", "" };
			short[] id = new short[] { 2945, 2933, 2938 };
			attactId = id;
		} else if (ArmyPopupType == 1) {
			imgName = new String[] { "actionpop_attack", "actionpop_warncheck",
					"actionpop_return" };
			strcon = new String[] { "", "", "" };
			short[] id = new short[] { 2954, 2933, 2938 };
			attactId = id;
		} else if (ArmyPopupType == 2) {
			if (ArmyAction.getGarrisonAimType(inArmyIdx) == 0) {
				imgName = new String[] { "actionpop_sendall",
						"actionpop_garcheck", "actionpop_return" };
				strcon = new String[] { "", "", "" };
				short[] id = new short[] { 3230, 2933, 2938 };
				attactId = id;
			} else {
				imgName = new String[] { "actionpop_callback",
						"actionpop_garcheck", "actionpop_return" };
				strcon = new String[] { "", "", "" };
				short[] id = new short[] { 2953, 2933, 2938 };
				attactId = id;
			}
		} else if (ArmyPopupType == 3) {
			if (ArmyAction.getGarrisonAimType(inArmyIdx) == 0) {
				imgName = new String[] { "actionpop_send", "actionpop_return" };
				strcon = new String[] { "", "" };
				short[] id = new short[] { 3230, 2938 };
				attactId = id;
			} else {
				imgName = new String[] { "actionpop_back", "actionpop_return" };
				strcon = new String[] { "", "" };
				short[] id = new short[] { 2961, 2938 };
				attactId = id;
			}
		} else if (ArmyPopupType == 7) {
			imgName = new String[] { "actionpop_back", "actionpop_return" };
			strcon = new String[] { "", "" };
			short[] id = new short[] { 2961, 2938 };
			attactId = id;
		} else if (ArmyPopupType == 4
				|| ArmyPopupType == 8) {
			imgName = new String[] { "actionpop_infoBattle",
					"actionpop_return" };
			strcon = new String[] { "", "" };
			short[] id = new short[] { 3292, 2938 };
			attactId = id;
		} else if (ArmyPopupType == 5) {
			imgName = new String[] { "actionpop_detectcheck",
					"actionpop_return" };
			strcon = new String[] { "", "" };
			short[] id = new short[] { 2933, 2938 };
			attactId = id;
		} else if (ArmyPopupType == 6) {
			imgName = new String[] { "actionpop_infoBattle",
					"actionpop_callback", "actionpop_garcheck",
					"actionpop_return" };
			strcon = new String[] { "", "", "", "" };

			short[] id = new short[] { 3292, 2953, 2933, 2938 };
			attactId = id;
		}
		UIHandler.initComPop(attactId, imgName, strcon, 0);
	}

	/**
	 * Computes the shared layout: the main background box, the tab area inset 25 pixels each side
	 * and kept above the bottom buttons, and the content area inset a further 5 pixels below the
	 * tab labels.
	 */
	static void initBox() {
		boxBakPos = UIHandler.NewUIMainBak();
		mainTabPos = new short[] { (short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxBakPos[2] - 50),
				(short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_None
						- (UtilAPI.getButtonHeight(40) + 25)) };
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + UIHandler.LableH + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - UIHandler.LableH - 10) };
	}

	/**
	 * Opens the catalog sub-list for one catalog: switches the status, builds its buttons, lays
	 * out pages, keeps a still-valid page, and requests the page's data when it still holds
	 * placeholders.
	 */
	public static void initCatalog(int type, int idx) {
		status = STATUS_CATALOG;
		catalog_type = (byte) type;
		catalog_idx = idx;
		catalog_mainidx = 0;
		int commandBtnW = UtilAPI.getButtonWidth(40);
		int rebtnW = UtilAPI.getButtonHeight(40);
		initBox();
		String[] cmdName = { "catalog_reside", "catalog_return" };
		short[] btnID = new short[] { 2544, 2547 };
		CommandList.destroy("catalog", true);
		for (int i = 0; i < cmdName.length; i++) {
			Command.newCmd(cmdName[i], 40, btnID[i],
					btnID[i], "", commandBtnW);
		}
		if (CommandList.newCmdGroup("catalog") == 0) {
			// Only warning catalogs (type 2) get the extra left command. The return command is
			// added for every type.
			if (catalog_type == 2) {
				CommandList.addGroupCmd("catalog", cmdName[0], boxBakPos[0]
						+ 25, boxBakPos[1] + boxBakPos[3] - 15 - rebtnW);
			}
			CommandList.addGroupCmd("catalog", cmdName[1], boxBakPos[0]
					+ boxBakPos[2] - 25 - commandBtnW, boxBakPos[1]
					+ boxBakPos[3] - 15 - rebtnW);
		}

		catalog_ids = ArmyAction.getCatalogIds(type, idx);

		mainTabPanel = (short) (FONT_H * 2);
		if (mainTabPanel < 40)
			mainTabPanel = 40;
		mainTabPanel += font_h_space * 3;
		box_h_space = 5;
		// Rows per page, then the spare height spread as equal gaps. A 300-pixel content height
		// with 49-pixel rows gives 300 / 54 = 5 rows and gaps of (300 - 245) / 6 = 9.
		pagemaxnum = contentTabPos[3] / (mainTabPanel + box_h_space);
		catalogreqnum = pagemaxnum * catalogreqpagenum;
		box_h_space = (contentTabPos[3] - pagemaxnum * mainTabPanel)
				/ (pagemaxnum + 1);
		if (catalog_curpage == -1) {
			catalog_curpage = 0;
		}
		if (catalog_ids != null && catalog_ids.length > 0) {
			// A saved page that starts past the end of the new catalog falls back to page 0.
			if (catalog_curpage * pagemaxnum >= catalog_ids.length) {
				catalog_curpage = 0;
			} else {
				// 刷新请求
				if (IsNeedReqArmyAction(catalog_curpage)) {
					// Requests the ten-page block holding the page. With pagemaxnum 5, page 23
					// asks for block 2 with 50 rows.
					reqArmyAction(-1,
							ArmyAction.Catalog_MsgID[catalog_idx],
							catalog_curpage / catalogreqpagenum, catalogreqnum);
				}
			}
		} else {
			catalog_curpage = 0;
		}
		if (catalog_ids != null && catalog_ids.length > 0) {
			totalpage = catalog_ids.length / pagemaxnum
					+ (catalog_ids.length % pagemaxnum == 0 ? 0 : 1);
		} else {
			totalpage = 1;
		}
		int idslen = catalog_ids == null ? 0 : catalog_ids.length;
		// Rows on the last page: 12 ids with 5 per page give 2, 10 give 5, 3 give 3, and 0 give 0.
		finalpagenum = idslen % pagemaxnum == 0 ? idslen > pagemaxnum ? pagemaxnum
				: idslen
				: idslen % pagemaxnum;
	}

	/**
	 * Switches to the expedition screen on its detail view. inArmyIdx must already point at the
	 * expedition.
	 */
	static void initExped() {
		status = STATUS_ARMY;
		statusExped = StatusExped_Detail;
		initExpedDetail();
	}

	/**
	 * Builds the expedition detail: the five-line info box height, the general list below two
	 * header images, and the commands. Detect actions (type 7) get cancel, others get recall-all
	 * and adjust, and return is added last. Focus starts on the commands.
	 */
	static void initExpedDetail() {
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = 5 * FONT_H + 6;
		ExpedGeneral_IDs = ArmyAction.getExpeditionGeneralIds(inArmyIdx);
		int commandbtnHit = UtilAPI.getButtonWidth(40);// 命令按钮宽度
		int commandbtnWH = UtilAPI.getButtonWidth(41);
		int btn_h = BaseRes.getResHeight(2526, 0);
		int allh = UIHandler.NewSUIMainBakPos[5] - btn_h * 2 - 10 - BOX1_H;
		short[] armyListPos = { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (btn_h * 2 + UIHandler.NewSUIMainBakPos[4] + 5 + BOX1_H),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) allh, };
		// Each list row is two font lines tall but at least 55 pixels.
		int y = FONT_H * 2;
		if (y < 55) {
			y = 55;
		}
		ItemList.destroy(expedArmy_itemStr);
		if (ItemList.newItemList(expedArmy_itemStr, armyListPos) == 0) {
			for (int i = 0; i < ExpedGeneral_IDs.length; i++) {
				ItemList.addItem(expedArmy_itemStr, y);
			}
		}
		String[] commandName = { "detectcancel", "armycallback", "armyadjust",
				"armyreturn" };
		CommandList.destroy(expedArmy_itemStr, true);
		CommandList.newCmdGroup(expedArmy_itemStr);
		Command.newCmd(commandName[3], 40, 2547, 2547, "", commandbtnHit);// 返回
		if (ArmyAction.getExpeditionActType(inArmyIdx) == 7) {
			Command.newCmd(commandName[0], 40, 2569, 2569, "", commandbtnHit);// 取消
			CommandList.addGroupCmd(expedArmy_itemStr, commandName[0],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		} else {
			Command.newCmd(commandName[1], 41, 2622, 2622, "",
					commandbtnWH);// 叫回全部
			Command.newCmd(commandName[2], 41, 2636, 2636, "",
					commandbtnWH);// 调整

			CommandList.addGroupCmd(expedArmy_itemStr, commandName[1],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd(expedArmy_itemStr, commandName[2],
					(SCREEN_W - commandbtnWH) / 2, UIHandler.NewBtnY);
		}
		CommandList.addGroupCmd(expedArmy_itemStr, commandName[3],
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - commandbtnHit,
				UIHandler.NewBtnY);
		Detail_MainIdx = 1;
	}

	/**
	 * Builds the garrison detail from the garrison's general ids. The list is created under
	 * expedArmy_itemStr, which has the same text as Garrison_itemStr, so drawGarrisonDetail and
	 * runGarrisonDetail see it. Focus starts on the recall-all button.
	 */
	static void initGarriosnDetail() {
		GarrisonGeneral_IDs = ArmyAction.getGarrisonGeneralIds(inArmyIdx);
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = 3 * FONT_H + 6;
		int btn_h = BaseRes.getResHeight(2526, 0);
		int allh = UIHandler.NewSUIMainBakPos[5] - btn_h * 2 - 10 - BOX1_H;
		short[] armyListPos = { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (btn_h * 2 + (UIHandler.NewSUIMainBakPos[4] + 5) + BOX1_H),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) allh, };
		int y = FONT_H * 2;
		if (y < 55) {
			y = 55;
		}
		ItemList.destroy(expedArmy_itemStr);
		if (ItemList.newItemList(expedArmy_itemStr, armyListPos) == 0) {
			for (int i = 0; i < GarrisonGeneral_IDs.length; i++) {
				ItemList.addItem(expedArmy_itemStr, y);
			}
		}
		int commandbtnH = UtilAPI.getButtonWidth(40);// 命令按钮宽度
		int commandbtnWH = UtilAPI.getButtonWidth(41);// 命令按钮宽度
		int commandbtnHH = UtilAPI.getButtonHeight(40);// 命令按钮高度
		GarrisonDetail_buttonCall = new short[] { UIHandler.NewSUIMainBakPos[0],
				(short) UIHandler.NewBtnY, (short) commandbtnWH, (short) commandbtnHH, };
		GarrisonDetail_buttonReturn = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - commandbtnH),
				(short) UIHandler.NewBtnY, (short) commandbtnH, (short) commandbtnHH, };
		Garrison_MainIdx = 2;
	}

	static void initGarrison() {
		status = STATUS_DEFEND;
		statusGarrison = statusGarrison_Detail;
		initGarriosnDetail();
	}

	/**
	 * Lays out the check view from the common second-level box. The return button is GAP_X * 2 +
	 * 50 wide, centred, and 5 pixels above the box bottom.
	 */
	static void initGarrisonCheck() {
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		int w = GAP_X * 2 + 50;
		int y = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH;
		Warn_buttonReturn = new short[] { (short) ((SCREEN_W - w) / 2),
				(short) y, (short) w, (short) BH };
	}

	/**
	 * Builds the main menu: the refresh and return buttons on the bottom row, the page controls
	 * centred between them, and the four-tab label panel. Then it sizes the all-actions tab.
	 */
	static void initMainMenu() {
		int comBtn = UtilAPI.getButtonHeight(41);// 返回按钮的高
		status = STATUS_MAINMENU;
		initBox();

		flushButtonPos = new short[] { (short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + boxBakPos[3] - 15 - comBtn),
				(short) UtilAPI.getButtonWidth(40), (short) comBtn, };
		returnButtonPos = new short[] {
				(short) (boxBakPos[0] + boxBakPos[2]
						- UtilAPI.getButtonWidth(40) - 25), flushButtonPos[1],
				(short) UtilAPI.getButtonWidth(40), (short) comBtn, };

		int ww = UIHandler.getPageDouW();
		int preWidth = BaseRes.getResWidth(10250, 0);
		// The page indicator is centred in the background box and vertically centred on the return
		// button. The arrows sit 10 pixels to its left and right.
		pageinput_btnpos = new short[] {
				(short) (boxBakPos[0] + (boxBakPos[2] - ww) / 2),
				(short) (returnButtonPos[1] + (returnButtonPos[3] - BaseRes
						.getResHeight(10250, 0)) / 2),
				(short) ww, (short) UIHandler.getPageH() };
		prepage_btnpos = new short[] {
				(short) (pageinput_btnpos[0] - preWidth - 10),
				pageinput_btnpos[1], (short) preWidth,
				(short) BaseRes.getResHeight(10250, 0), };
		postpage_btnpos = new short[] {
				(short) (pageinput_btnpos[0] + pageinput_btnpos[2] + 10),
				pageinput_btnpos[1], (short) preWidth, prepage_btnpos[3] };

		choosepagebtn = -1;

		LablePanel.destory(LabelPanel_MainMenu);
		LablePanel.newLablePanel(LabelPanel_MainMenu, new short[] { mainTabPos[0],
				mainTabPos[1], mainTabPos[2], mainTabPos[3], });
		for (int i = 0; i < mainTabs.length; i++) {
			LablePanel.addTab(LabelPanel_MainMenu, mainTabs[i], "", false, (byte) 43);
		}
		initTabAll();
		mainMenuIdx = 0;
		// -1 forces the first runMainMenu to treat the label panel's selection as a tab change and
		// run that tab's initTab method.
		mainTabIdx = -1;
		UIHandler.initCloseButton();
	}

	/**
	 * 初始化全部列表
	 */
	public static void initTabAll() {
		if (ArmyAction.getAllActions() == null) {
			tabAllItemlen = 0;
		} else {
			tabAllItemlen = ArmyAction.getAllActions().length;
		}
		mainTabPanel = (short) (BasePaint.getFontHeight() * 2);
		if (mainTabPanel < 40)
			mainTabPanel = 40;
		mainTabPanel += font_h_space * 3;
		box_h_space = 5;
		pagemaxnum = contentTabPos[3] / (mainTabPanel + box_h_space);
		box_h_space = (contentTabPos[3] - pagemaxnum * mainTabPanel)
				/ (pagemaxnum + 1);
		if (tabAllItemlen == 0) {
			totalpage = 1;
		} else {
			totalpage = (tabAllItemlen / pagemaxnum)
					+ (tabAllItemlen % pagemaxnum == 0 ? 0 : 1);
		}
		if (curpage == -1) {
			curpage = 0;
		} else {
			// Example: page 4 with totalpage 3 becomes page 2. An empty list has totalpage 1 and
			// ends on page 0.
			if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
		}
		finalpagenum = tabAllItemlen % pagemaxnum == 0 ? tabAllItemlen > pagemaxnum ? pagemaxnum
				: tabAllItemlen
				: tabAllItemlen % pagemaxnum;
	}

	/**
	 * 初始化派遣列表
	 */
	public static void initTabArmy() {
		// Expedition tab: rows come from catalog 1, and the page resets to 0.
		if (ArmyAction.getCatalog(STATUS_ALL) == null) {
			tabArmyItemlen = 0;
		} else {
			tabArmyItemlen = (short) ArmyAction.getCatalog(STATUS_ALL).length;
		}
		mainTabPanel = (short) (FONT_H * 2);
		if (mainTabPanel < 40)
			mainTabPanel = 40;
		mainTabPanel += font_h_space * 3;
		box_h_space = 5;
		pagemaxnum = contentTabPos[3] / (mainTabPanel + box_h_space);
		box_h_space = (contentTabPos[3] - pagemaxnum * mainTabPanel)
				/ (pagemaxnum + 1);
		curpage = 0;
		if (tabArmyItemlen == 0) {
			totalpage = 1;
		} else {
			totalpage = (tabArmyItemlen / pagemaxnum)
					+ (tabArmyItemlen % pagemaxnum == 0 ? 0 : 1);
		}
		finalpagenum = tabArmyItemlen % pagemaxnum == 0 ? tabArmyItemlen > pagemaxnum ? pagemaxnum
				: tabArmyItemlen
				: tabArmyItemlen % pagemaxnum;
	}

	/**
	 * 初始化驻防列表
	 */
	public static void initTabDefend() {
		// Garrison tab: rows come from catalog 3, and the page resets to 0.
		if (ArmyAction.getCatalog(STATUS_WARNING) == null) {
			tabDefItemlen = 0;
		} else {
			tabDefItemlen = (short) ArmyAction.getCatalog(STATUS_WARNING).length;
		}
		mainTabPanel = (short) (FONT_H * 2);
		if (mainTabPanel < 40)
			mainTabPanel = 40;
		mainTabPanel += font_h_space * 3;
		box_h_space = 5;
		pagemaxnum = contentTabPos[3] / (mainTabPanel + box_h_space);
		box_h_space = (contentTabPos[3] - pagemaxnum * mainTabPanel)
				/ (pagemaxnum + 1);
		curpage = 0;
		if (tabDefItemlen == 0) {
			totalpage = 1;
		} else {
			totalpage = (tabDefItemlen / pagemaxnum)
					+ (tabDefItemlen % pagemaxnum == 0 ? 0 : 1);
		}
		finalpagenum = tabDefItemlen % pagemaxnum == 0 ? tabDefItemlen > pagemaxnum ? pagemaxnum
				: tabDefItemlen
				: tabDefItemlen % pagemaxnum;
	}

	/**
	 * 初始化警情列表
	 */
	public static void initTabWarnning() {
		// Warning tab: rows come from catalog 2, and the page resets to 0.
		if (ArmyAction.getCatalog(STATUS_ARMY) == null) {
			tabWarnItemLen = 0;
		} else {
			tabWarnItemLen = (short) ArmyAction.getCatalog(STATUS_ARMY).length;
		}
		mainTabPanel = (short) (FONT_H * 2);
		if (mainTabPanel < 40)
			mainTabPanel = 40;
		mainTabPanel += font_h_space * 3;
		box_h_space = 5;
		pagemaxnum = contentTabPos[3] / (mainTabPanel + box_h_space);
		box_h_space = (contentTabPos[3] - pagemaxnum * mainTabPanel)
				/ (pagemaxnum + 1);
		curpage = 0;
		if (tabWarnItemLen == 0) {
			totalpage = 1;
		} else {
			totalpage = (tabWarnItemLen / pagemaxnum)
					+ (tabWarnItemLen % pagemaxnum == 0 ? 0 : 1);
		}
		finalpagenum = tabWarnItemLen % pagemaxnum == 0 ? tabWarnItemLen > pagemaxnum ? pagemaxnum
				: tabWarnItemLen
				: tabWarnItemLen % pagemaxnum;
	}

	/**
	 * Switches to the warning screen on its detail view. inArmyId must already hold the guard id
	 * that runWarn looks up.
	 */
	static void initWarn() {
		status = STATUS_WARNING;
		statusWarn = statusWarn_Detail;
		initWarnDetail();
	}

	/**
	 * Places the attack button near the bottom of the panel and the return button at the right on
	 * the shared button row.
	 */
	static void initWarnDetail() {
		int rebtnW = UtilAPI.getButtonWidth(40);// 返回按钮的宽
		int y = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5
				- UtilAPI.getButtonHeight(48);

		Warn_buttonAtt = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - rebtnW) / 2),
				(short) y, (short) UtilAPI.getButtonWidth(48),
				(short) UtilAPI.getButtonHeight(48), };
		Warn_buttonReturn = new short[] { (short) (UIHandler.NewSUIMainBakPos[0]
				+ UIHandler.NewSUIMainBakPos[2] - rebtnW), (short) UIHandler.NewBtnY, (short) rebtnW,
				(short) UtilAPI.getButtonHeight(40), };
	}

	/**
	 * Type of the last request, read by reqArmyActionResult to decide whether the all-actions tab
	 * is rebuilt.
	 */
	static int reqType;

	// 请求军情列表
	public static void reqArmyAction(int type, long ids, int index, int num) {
		IsReqArmyAction = true;
		reqType = type;

		BaseIO.openDos("reqArmyAction");
		BaseIO.writeByte("reqArmyAction", (byte) 7);
		BaseIO.writeLong("reqArmyAction", ids);
		BaseIO.writeShort("reqArmyAction", (short) index);
		BaseIO.writeShort("reqArmyAction", (short) num);
		byte[] temp = BaseIO.dos2DataArray("reqArmyAction");
		BaseIO.closeDos("reqArmyAction");
		PacketBuffer.addSendPacket((short) 5632, temp);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1, "di_\u8054\u7f51\u519b\u60c5\u83b7\u53d6", null));
	}

	/**
	 * Handles the reply: clears the in-flight flag, loads the text into ArmyAction and closes the
	 * tip. A full-list request (type 0) also rebuilds the all-actions tab; catalog requests (-1)
	 * leave tab state unchanged here.
	 */
	public static void reqArmyActionResult(String str) {
		IsReqArmyAction = false;
		ArmyAction.loadAllActions(str);
		UtilAPI.setIsTip(false);
		if (reqType == 0) {
			initTabAll();
		}
	}

	/**
	 * 每帧逻辑处理
	 */
	public static void run() {
		// The new-guard flag is cleared each frame while this screen is open.
		ArmyAction.setIsHaveNewGuard(false);
		// When ArmyAction reports new data, the current tab's paging is rebuilt. A catalog on
		// screen, or under a popup opened from it, is found again in the new data or dropped back
		// to the main menu.
		if (ArmyAction.isNeedUpDate(true)) {
			if (mainTabIdx == 0) {
				initTabAll();
			} else if (mainTabIdx == 1) {
				initTabArmy();
			} else if (mainTabIdx == 2) {
				initTabWarnning();
			} else if (mainTabIdx == 3) {
				initTabDefend();
			}

			// 如果列表中的ID存在,不仅仅需要刷新tabList，还需要刷新catalogueList
			if (status == STATUS_CATALOG
					|| (status == STATUS_POPUP && tempstatus == STATUS_CATALOG)) {
				int index = updateCatalog();
				if (index == -1) {
					status = STATUS_MAINMENU;
				} else {
					initCatalog(catalog_type, index);
				}
			}
			Guide.setGuideStart((byte) 4);
			UtilAPI.releaseButtonSelect();
		}

		// A common tip is modal. Nothing else handles input until runComTip reports 0, which
		// closes it and clears pending input.
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() == 0) {
				UtilAPI.setIsTip(false);
				BaseInput.clearState();
			}
		} else {
			if (status == STATUS_MAINMENU) {
				runMainMenu();
			} else if (status == STATUS_CATALOG) {
				// Leaving the catalog or expedition screen rebuilds the current tab, because its
				// data may have changed while the sub-screen was open.
				if (runCatalog() == 0) {
					status = STATUS_MAINMENU;
					if (mainTabIdx == 0) {
						initTabAll();
					} else if (mainTabIdx == 1) {
						initTabArmy();
					} else if (mainTabIdx == 2) {
						initTabWarnning();
					} else if (mainTabIdx == 3) {
						initTabDefend();
					}
				}
			} else if (status == STATUS_ARMY) {
				if (runExped() == 0) {
					status = STATUS_MAINMENU;
					if (mainTabIdx == 0) {
						initTabAll();
					} else if (mainTabIdx == 1) {
						initTabArmy();
					} else if (mainTabIdx == 2) {
						initTabWarnning();
					} else if (mainTabIdx == 3) {
						initTabDefend();
					}
				}
			} else if (status == STATUS_DEFEND) {
				// runGarrison rebuilds the garrison and all-actions tabs itself when the garrison
				// has gone, so this branch only switches back.
				if (runGarrison() == 0) {
					status = STATUS_MAINMENU;
				}
			} else if (status == STATUS_WARNING) {
				if (runWarn() == 0) {
					// A warning screen opened from the catalog returns to it and rebuilds it with
					// the same catalog row.
					if (tempstatus == STATUS_CATALOG) {
						status = tempstatus;
						tempstatus = -1;

						initCatalog(catalog_type, catalog_idx);
					} else {
						status = STATUS_MAINMENU;
						if (mainTabIdx == 0) {
							initTabAll();
						} else if (mainTabIdx == 1) {
							initTabArmy();
						} else if (mainTabIdx == 2) {
							initTabWarnning();
						} else if (mainTabIdx == 3) {
							initTabDefend();
						}
					}
				}
			} else if (status == STATUS_POPUP) {
				if (runArmyPopup() == 0) {
					// Closing the popup goes back to the saved screen. Entries that open another
					// screen change status themselves and return -1, so this branch does not run
					// for them.
					status = tempstatus;
					tempstatus = -1;
				}
			}
		}
	}

	/**
	 * Runs the strategy screen. It reads popup choices while Adjust_Mainidx is 2; otherwise it
	 * handles keys, buttons and the general list, then acts on a confirmed command or row.
	 */
	static void runArmyAdjust() {
		if (UIHandler.runNewSUIReturn() == 0) {
			statusExped = StatusExped_Detail;
		} else {
			if (Adjust_Mainidx == 2) {
				String cmdNm = UIHandler.runStrComPop();
				int strategy = -1;
				boolean isSelect = false;
				// A returned name ending in the marker 2 is a confirmed choice, and the marker is
				// dropped before matching. Strong maps to strategy 0, weak to 1 and wall to 2; the
				// return entry closes the popup.
				if (cmdNm.endsWith("2")) {
					cmdNm = cmdNm.substring(0, cmdNm.length() - 1);
					if (cmdNm.equals(CommandName_StrongAttack)) {
						strategy = 0;
						isSelect = true;
					} else if (cmdNm.equals(CommandName_WeakAttack)) {
						strategy = 1;
						isSelect = true;
					} else if (cmdNm.equals(CommandName_WallAttack)) {
						strategy = 2;
						isSelect = true;
					} else if (cmdNm.equals(CommandName_AttackReturn)) {
						Adjust_Mainidx = 1;
						isAllAdjust = false;
					}
				}
				if (isSelect) {
					BaseInput.clearState();
					// Mode 1 sends the strategy for the whole expedition by its id. Mode 0 sends
					// it for the single general at Adjust_listidx.
					Expedition.changeStrategy(isAllAdjust ? 1 : 0,
							isAllAdjust ? ArmyAction.getExpeditionId()[inArmyIdx]
									: ExpedGeneral_IDs[Adjust_listidx],
							strategy);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(35, "di_\u8054\u7f51\u7b56\u7565\u8c03\u6574", null));
					Adjust_Mainidx = 1;
					isAllAdjust = false;
				}

			} else {
				boolean isSelect = false;
				// Key 1 while the first command is focused moves focus up to the general list.
				if (CommandList
						.getSelectIdx(StrategeAdjust_Commandlist) == 0
						&& (BaseInput.isSingleKeyPressed(1) || BaseInput
								.isSteadyKeyPressed(1))) {
					Adjust_Mainidx = 0;
				}
				// Key 262144 focuses the last command, which is return.
				if (BaseInput
						.isSingleKeyPressed(262144)) {
					Adjust_Mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList
							.setSelectIdx(
									StrategeAdjust_Commandlist,
									CommandList
											.getCmdNum(StrategeAdjust_Commandlist) - 1);
					BaseInput.clearState();
				}

				// A result of 0 lets input be read this frame; 2 acts on the current selection
				// below.
				int runButton = UtilAPI.runButtonSelect();
				if (runButton == 0) {
					String cmdNm = CommandList.run(StrategeAdjust_Commandlist,
							Adjust_Mainidx == 1 ? 3 : 2);
					if (cmdNm.endsWith("2")) {
						isAllAdjust = false;
						Adjust_Mainidx = 1;
						isSelect = true;
					} else if (cmdNm.endsWith("1")) {
						Adjust_Mainidx = 1;
					}
					// runItemList encodes its result. 10000 + i means row i was confirmed. A value
					// of -100 or less means row -(value) - 100 is focused, so -103 gives row 3. A
					// value equal to the row count means focus left the bottom for the commands.
					// -1 resets to row 0.
					Adjust_listidx = ItemList.runItemList(
							StrategeAdjust_Itemlist, Adjust_Mainidx != 0 ? 2 : 3);
					if (Adjust_listidx >= 10000) {
						Adjust_listidx -= 10000;
						isSelect = true;
					} else if (Adjust_listidx <= -100) {
						Adjust_listidx = -Adjust_listidx - 100;
						Adjust_Mainidx = 0;
					} else if (Adjust_listidx == ItemList.getItemNum(StrategeAdjust_Itemlist)) {
						Adjust_Mainidx = 1;
					} else if (Adjust_listidx == -1) {
						Adjust_listidx = 0;
					}
				}
				// On confirm, command 0 opens the popup for the whole expedition, command 1 shows
				// the explanation, and command 2 returns to the detail. A confirmed list row opens
				// the popup for that general.
				if (runButton == 2 || isSelect) {
					if (Adjust_Mainidx == 1) {
						byte idx = CommandList.getSelectIdx(StrategeAdjust_Commandlist);
						if (idx == 0) {
							isAllAdjust = true;
							Adjust_Mainidx = 2;
						} else if (idx == 1) {
							statusExped = StatusExped_Illu;
							Adjust_Mainidx = 1;
							CountryPanel.showIllustration(SentenceExtraction.getSentenceByTitle(36, "di_\u8bf4\u660e\u653b\u51fb\u65b9\u5f0f", null));
						} else if (idx == 2) {
							statusExped = StatusExped_Detail;
							Adjust_Mainidx = 1;
						}
					} else if (Adjust_Mainidx == 0) {
						Adjust_Mainidx = 2;
						isAllAdjust = false;
					}
				}
			}
		}
	}

	/**
	 * Finds which row of the reloaded catalog table still holds any of the old catalog ids, taking
	 * the first match in id order, so the sub-list can be rebuilt for that row. Returns -1 when
	 * none survive.
	 */
	public static int updateCatalog() {
		short[][] tab = ArmyAction.getCatalog(catalog_type);
		for (int i = 0; i < catalog_ids.length; i++) {
			for (int j = 0; j < tab.length; j++) {
				for (int k = 0; k < tab[j].length; k++) {
					if (tab[j][k] == catalog_ids[i]) {
						return j;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 叫回提示
	 * 
	 * @return 0 确认召回 1 取消 -1 未操作
	 */
	static int runArmyCallback() {
		int runCln = UtilAPI.runComTip();
		if (runCln == 0) {
			Expedition.forceRecallType = 2;
			long[] temp_ids = { ArmyAction.getExpeditionId()[inArmyIdx] };
			Expedition.forceRecall(1, temp_ids);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(34, "di_\u8054\u7f51\u63d0\u793a\u53ec\u56de", null));
			return 0;
		} else if (runCln == 1) {
			return 1;
		}
		return -1;
	}

	/**
	 * 弹窗
	 * 
	 * @return 0 关闭弹窗 -1 继续
	 */
	static int runArmyPopup() {
		if (!checkPopArmyLife()) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(14, "di_\u63d0\u793a\u519b\u60c5\u6d88\u5931", null) + "!");
			return 0;
		} else {
			String cmdNm = UIHandler.runStrComPop();
			if (cmdNm.endsWith("2")) {
				cmdNm = cmdNm.substring(0, cmdNm.length() - 1);
				if (cmdNm.equals("actionpop_speedup")) {

					// Speed-up switches to the expedition prop view first. Action types 8 to 10
					// cannot be sped up. Listed types need more than 20 * 60 * 1000 = 1,200,000 ms
					// left unless the passport setting matches a fixed value. Others open a
					// different prop list (13).
					short expitinnIdx = inArmyIdx;
					status = STATUS_ARMY;
					statusExped = StatusExped_Prop;
					Expedition.expedArmyId = ArmyAction.getExpeditionId()[expitinnIdx];
					int actionType = ArmyAction
							.getExpeditionActType(expitinnIdx);
					if (actionType == 8 || actionType == 9 || actionType == 10) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(15, "di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f", null));
						return 0;
					} else if (actionType == 3
							|| actionType == 2
							|| actionType == 1
							|| actionType == 0
							|| (actionType == 4 && ArmyAction.isAimGarrisonByRole(expitinnIdx) == 0)
							|| actionType == 6) {
						if (ArmyAction
								.getExpeditionRemainTime(expitinnIdx) <= 20 * 60 * 1000
								&& !Properties.getPassportUrl()[0]
										.equals("http://203.0.113.10:28020/")) {
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(16, "di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f1", null));
							return 0;
						}
						FiefManager.initProp(12, 5412);
					} else {
						FiefManager.initProp(13, 5412);
					}
				} else if (cmdNm.equals("actionpop_expcheck")) {
					UIHandler.isDrawAlph = true;
					initExped();
				} else if (cmdNm.equals("actionpop_infoBattle")
						|| cmdNm.equals("actionpop_infoBattle")) {
					// Battle view leaves through enterFight, and the popup closes.
					enterFight(inArmyId, 0);
					return 0;
				} else if (cmdNm.equals("actionpop_detectcheck")) {
					// The detect check tears this screen down and hands over to the message page.
					destroy();
					MessageManage.init();
					PageMain.setStatus(PageMain.STATUS_MESSAGE);
					return 0;
				} else if (cmdNm.equals("actionpop_attack")) {
					// Attack opens the expedition setup against the guard's attacker inside the
					// warning screen.
					status = STATUS_WARNING;
					statusWarn = statusWarn_Exped;
					Expedition.initExped(null, 4,
							ArmyAction.getGuardCorpId(inArmyIdx),
							ArmyAction.getGuardEnemyName(inArmyIdx));
				} else if (cmdNm.equals("actionpop_warncheck")) {
					UIHandler.isDrawAlph = true;
					initWarn();
				} else if (cmdNm.equals("actionpop_callback")) {
					// Recall opens the garrison screen with the recall-all tip already showing.
					initGarrison();
					UtilAPI
							.initComBigTip(
									SentenceExtraction
											.getSentenceByTitle(
													17,
													"di_\u63d0\u793a\u53ec\u56de\u5168\u519b", null),
									0);
					statusGarrison = statusGarrison_CallBack;
				} else if (cmdNm.equals("actionpop_garcheck")) {
					UIHandler.isDrawAlph = true;
					initGarrison();
				} else if (cmdNm.equals("actionpop_send")) {

					// Sending is allowed only when the garrison's aim type is 0; otherwise a tip
					// explains it and the popup closes.
					if (ArmyAction.getGarrisonAimType(inArmyIdx) != 0) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(18, "di_\u63d0\u793a\u4e0d\u80fd\u6d3e\u9063", null) + "!");
						return 0;
					}
					// Type 1 sends only the general picked in the garrison list (callGeneralid);
					// the send-all entry uses type 0.
					sendType = 1;
					statusGarrison = statusGarrison_choosefief;
					FiefManager.initComListChoose(0, 0);
				} else if (cmdNm.equals("actionpop_sendall")) {
					if (ArmyAction.getGarrisonAimType(inArmyIdx) != 0) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(18, "di_\u63d0\u793a\u4e0d\u80fd\u6d3e\u9063", null));
						return 0;
					}
					initGarrison();
					sendType = 0;
					statusGarrison = statusGarrison_choosefief;
					FiefManager.initComListChoose(0, 0);

				} else if (cmdNm.equals("actionpop_back")) {
					// Recalls the single general picked in a detail list (mode 0, recall type 2).
					Expedition.forceRecallType = 2;
					Expedition.forceRecall(0, new long[] { callGeneralid });
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(19, "di_\u5355\u5175\u53ec\u56de", null));
					return 0;
				} else if (cmdNm.equals("actionpop_return")) {
					CommandList
							.destroy("actionpop", true);
					return 0;
				}
			}
		}
		return -1;
	}

	/**
	 * 军情目录
	 * 
	 * @return 0 返回首页 1 已进入子界面 -1 继续
	 */
	public static int runCatalog() {
		int run_Button;
		String selectCommand = null;
		boolean updateSelect = false;
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else {
			run_Button = UtilAPI.runButtonSelect();
			if (run_Button == 0) {
				// The close button leaves the catalog before any other input is handled.
				if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
					return 0;
				}
				if (catalog_mainidx == 1
						&& CommandList
								.getSelectIdx("catalog") == 0
						&& (BaseInput.isSingleKeyPressed(1) || BaseInput
								.isSteadyKeyPressed(1))) {
					catalog_mainidx = 0;
					BaseInput.clearState();
					return -1;
				}
				selectCommand = CommandList.run("catalog",
						catalog_mainidx == 1 ? 3 : 2);
				if (selectCommand.endsWith("2")) {
					catalog_mainidx = 1;
					BaseInput.clearState();
					updateSelect = true;
				} else if (selectCommand
						.endsWith("1")) {
					catalog_mainidx = 1;
					return -1;
				}

				// The previous arrow stays on page 0. If the page before still has unloaded rows,
				// its block is requested and the move waits in ReqArmyActionType for NewCatalog.
				if (valneRen.gameHD.UtilAPI.isActionInfield(prepage_btnpos[0],
						prepage_btnpos[1], prepage_btnpos[2],
						prepage_btnpos[3])) {
					if (catalog_curpage <= 0) {
						catalog_curpage = 0;
					} else {
						// 刷新请求 catalog_curpage-1,如果需要刷新，则刷新，catalog_curpage重置
						if (IsNeedReqArmyAction(catalog_curpage - 1)) {
							reqArmyAction(-1,
									ArmyAction.Catalog_MsgID[catalog_idx],
									(catalog_curpage - 1)
											/ catalogreqpagenum,
									catalogreqnum);
							ReqArmyActionType = 0;
						} else {
							catalog_curpage--;
						}
					}
				} else if (valneRen.gameHD.UtilAPI.isActionInfield(postpage_btnpos[0],
						postpage_btnpos[1], postpage_btnpos[2],
						postpage_btnpos[3])) {
					// The next arrow stays on the last page; otherwise it does the same
					// request-or-move as the previous arrow.
					if (catalog_curpage + 1 >= totalpage) {
						catalog_curpage = totalpage - 1;
					} else {
						if (IsNeedReqArmyAction(catalog_curpage + 1)) {
							reqArmyAction(-1,
									ArmyAction.Catalog_MsgID[catalog_idx],
									(catalog_curpage + 1)
											/ catalogreqpagenum,
									catalogreqnum);
							ReqArmyActionType = 1;
						} else {
							catalog_curpage++;
						}
					}
				} else if (valneRen.gameHD.UtilAPI.isActionInfield(pageinput_btnpos[0],
						pageinput_btnpos[1], pageinput_btnpos[2],
						pageinput_btnpos[3])) {
					BaseInput.showText("catalogpage",
							SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
							"" + (catalog_curpage + 1), 0, 1,
							3, 1, false);
				}
				// The page-number box is one-based. Entering 7 with 5 pages gives index 6, clamped
				// to 4. Entering the current page number is ignored, and the text is cleared after
				// use.
				String pageStr = BaseInput.getText("catalogpage");
				if (!pageStr.equals("") && BaseUtil.isDigital(pageStr)
						&& !pageStr.equals("" + (catalog_curpage + 1))) {
					int temCurpaeg = BaseUtil.intValue(pageStr) - 1;
					if (temCurpaeg <= 0) {
						temCurpaeg = 0;
					} else if (temCurpaeg + 1 >= totalpage) {
						temCurpaeg = totalpage - 1;
					}
					if (temCurpaeg != catalog_curpage) {
						// 刷新请求 temCurpaeg,如果需要刷新，则刷新，catalog_curpage重置
						if (IsNeedReqArmyAction(temCurpaeg)) {
							reqArmyAction(
									-1,
									ArmyAction.Catalog_MsgID[catalog_idx],
									temCurpaeg / catalogreqpagenum,
									catalogreqnum);
							ReqArmyActionType = (short) (100 + temCurpaeg);
						} else {
							catalog_curpage = temCurpaeg;
						}
					}
					BaseInput.clearText("catalogpage");
				}

				if (valneRen.gameHD.UtilAPI.isPressingInfield(prepage_btnpos[0],
						prepage_btnpos[1], prepage_btnpos[2],
						prepage_btnpos[3])) {
					choosepagebtn = 0;
				} else if (valneRen.gameHD.UtilAPI.isPressingInfield(postpage_btnpos[0],
						postpage_btnpos[1], postpage_btnpos[2],
						postpage_btnpos[3])) {
					choosepagebtn = 1;
				} else if (valneRen.gameHD.UtilAPI.isPressingInfield(
						pageinput_btnpos[0], pageinput_btnpos[1],
						pageinput_btnpos[2], pageinput_btnpos[3])) {
					choosepagebtn = 2;
				} else {
					choosepagebtn = -1;
				}

				int numl = totalpage == 1 ? finalpagenum : (catalog_curpage + 1 == totalpage ? finalpagenum
						: pagemaxnum);
				// Hit tests each row on the page with the same geometry the draw code uses. A
				// tapped row becomes the selection, and its popup type is chosen by catalog type
				// as in choosedTabAll.
				for (int i = 0; i < numl; i++) {
					int x = contentTabPos[0],
							y = contentTabPos[1] + box_h_space
									+ (box_h_space + mainTabPanel) * i, w = contentTabPos[2] - 10, h = mainTabPanel;
					if (valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
						catalog_mainidx = 0;
						inArmyIdx = catalog_ids[i + catalog_curpage
								* pagemaxnum];

						if (catalog_type == 1) {
							inArmyId = ArmyAction.getExpeditionId()[inArmyIdx];
							int state = ArmyAction
									.getExpeditionState(inArmyIdx);
							int gettype = ArmyAction
									.getExpeditionActType(inArmyIdx);
							if (state == 1) {
								if (gettype != 2 && gettype != 0) {
									if (gettype == 7) {
										ArmyPopupType = 5;
									} else {
										ArmyPopupType = 4;
									}
								}
							} else if (state == 3) {
								UIHandler.isDrawAlph = true;
								initExped();
							} else {
								ArmyPopupType = 0;
							}
						} else if (catalog_type == 2) {
							inArmyId = ArmyAction.getGuardCorpId(inArmyIdx);
							if (ArmyAction.getGuardRemainTime(inArmyIdx) <= 0l) {
								ArmyPopupType = 8;
							} else {
								ArmyPopupType = 1;
							}
						} else if (catalog_type == 3) {
							inArmyId = ArmyAction.getGarrisonId(inArmyIdx);
							if (ArmyAction.getGarrisionState(inArmyIdx) == 1) {
								ArmyPopupType = 6;
							} else {
								ArmyPopupType = 2;
							}
						} else {
							ArmyPopupType = (byte) (catalog_type - 1);
						}

						status = STATUS_POPUP;
						tempstatus = STATUS_CATALOG;
						initArmyPopup();
						return 1;
					}
				}
			}
			// Confirming a command focuses the first loaded guard of the catalog. The left command
			// opens an expedition whose type is 5, 6 or 7 for guard types 0, 1 and 2; return
			// leaves the catalog.
			if ((run_Button == 2 || updateSelect)
					&& (catalog_mainidx != 0)) {
				if (catalog_mainidx == 1) {
					short aimid = 0;
					for (int i = 0; i < catalog_ids.length; i++) {
						if (catalog_ids[i] >= 0) {
							aimid = catalog_ids[i];
							break;
						}
					}
					inArmyIdx = aimid;
					inArmyId = ArmyAction.getGuardCorpId(inArmyIdx);

					String commandStr = CommandList.getCmdName("catalog",
							CommandList.getSelectIdx("catalog"));
					String[] CommandStr = { "catalog_reside",
							"catalog_return" };

					if (commandStr.equals(CommandStr[0])) {
						byte guardtype = ArmyAction.getGuardType(inArmyIdx);
						Expedition.initExped(null, (new int[] { 5, 6, 7 })[guardtype],
								ArmyAction.getGuardAimID(inArmyIdx),
								ArmyAction.getGuardAimName(inArmyIdx));
						tempstatus = STATUS_CATALOG;
						status = STATUS_WARNING;
						statusWarn = statusWarn_Exped;
						return 1;
					} else if (commandStr.equals(CommandStr[1])) {
						CommandList
								.destroy("catalog", true);
						return 0;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 行军详情面板
	 * 
	 * @return 0 返回 -1 继续
	 */
	static int runExped() {
		inArmyIdx = (short) (byte) ArmyAction.getExpeditionIdx(inArmyId);
		if (inArmyIdx == -1
				|| ArmyAction.getExpeditionState(inArmyIdx) == 4) {
			String infoStr = SentenceExtraction.getSentenceByTitle(22, "di_\u63d0\u793a\u519b\u961f\u8fd4\u56de", null);
			UtilAPI.initComTip(ArmyAction.getGarrisonIdx(inArmyId) >= 0
					? SentenceExtraction.getSentenceByTitle(23, "di_\u63d0\u793a\u519b\u961f\u9a7b\u5b88", null)
					: infoStr);
			initTabArmy();
			initTabAll();
			return 0;
		}
		if (statusExped == StatusExped_Detail) {
			return runExpedDetail();
		} else if (statusExped == StatusExped_Adjust) {
			runArmyAdjust();
		} else if (statusExped == StatusExped_Popup) {
			if (runArmyPopup() == 0) {
				statusExped = StatusExped_Detail;
			}
		} else if (statusExped == StatusExped_Callback) {
			int run = runArmyCallback();
			if (run == 0) {
				return 0;
			} else if (run == 1) {
				statusExped = StatusExped_Detail;
			}
		} else if (statusExped == StatusExped_Prop) {
			// The prop view closes the whole expedition screen when it finishes.
			if (FiefManager.runProp() == 0) {
				return 0;
			}
		} else if (statusExped == StatusExped_DetCancel) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				// Confirming cancel on a detect action recalls the expedition with recall type 3
				// and leaves the screen.
				Expedition.forceRecallType = 3;
				long[] temp = new long[] { ArmyAction
						.getExpeditionId()[inArmyIdx] };
				Expedition.forceRecall(1, temp);
				return 0;
			} else if (ret == 1) {
				statusExped = StatusExped_Detail;
			}
		} else if (statusExped == StatusExped_Illu) {
			if (CountryPanel.updateIllustration() == 0) {
				statusExped = StatusExped_Adjust;
			}
		}
		return -1;
	}

	/**
	 * Runs the expedition detail: keys and list moves set the focus, and a confirmed row or
	 * command opens the general popup, the cancel tip, the recall tip or the strategy screen.
	 */
	static int runExpedDetail() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		int run_Button = UtilAPI.runButtonSelect();
		boolean updateSelect = false;
		String selectCommand = null;
		if (run_Button == 0) {
			byte temp_Select = CommandList.getSelectIdx(expedArmy_itemStr);
			// Key 1 on the first command moves focus to the list, but only when the list has rows.
			if (BaseInput
					.isSingleKeyPressed(1)
					&& Detail_MainIdx == 1
					&& temp_Select == 0
					&& ItemList.getItemNum(expedArmy_itemStr) > 0) {
				Detail_MainIdx = 0;
			}
			if (BaseInput
					.isSingleKeyPressed(262144)) {
				Detail_MainIdx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(
						expedArmy_itemStr,
						CommandList
								.getCmdNum(expedArmy_itemStr) - 1);
				BaseInput.clearState();
			}
			selectCommand = CommandList.run(expedArmy_itemStr,
					Detail_MainIdx == 1 ? 3 : 2);
			// The chosen command's name, without its trailing marker, is kept in expedArmy_cmdNm
			// for the confirm step below.
			if (selectCommand.endsWith("2")) {
				Detail_MainIdx = 1;
				expedArmy_cmdNm = selectCommand.substring(0, selectCommand
						.length() - 1);
				updateSelect = true;
			} else if (selectCommand
					.endsWith("1")) {
				Detail_MainIdx = 1;
				expedArmy_cmdNm = selectCommand.substring(0, selectCommand
						.length() - 1);
				return -1;
			}
			int temp;
			if ((temp = ItemList.runItemList(expedArmy_itemStr,
					Detail_MainIdx == 0 ? 3 : 2)) >= 10000) {
				updateSelect = true;
			} else if (temp <= -100) {
				Detail_MainIdx = 0;
			} else if (temp == ItemList.getItemNum(expedArmy_itemStr)) {
				Detail_MainIdx = 1;
			}
		}
		if (run_Button == 2 || updateSelect) {
			if (Detail_MainIdx == 1) {
				if (expedArmy_cmdNm.equals("armyreturn")) {
					return 0;
				}
			}
			// Expeditions with action type 6 reject further actions with a tip; only return is
			// handled before this check.
			if (ArmyAction.getExpeditionActType(inArmyIdx) == 6) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(24, "di_\u63d0\u793a\u6b63\u5728\u8fd4\u56de", null));
				return -1;
			}

			// A confirmed list row opens popup 7 for that general, remembered in callGeneralid for
			// the recall entry.
			if (Detail_MainIdx == 0) {
				ArmyPopupType = 7;
				callGeneralid = ExpedGeneral_IDs[ItemList.getSelectIdx(expedArmy_itemStr)];
				initArmyPopup();
				statusExped = StatusExped_Popup;
			} else if (expedArmy_cmdNm.equals("detectcancel")) {
				UtilAPI
						.initComBigTip(
								SentenceExtraction
										.getSentenceByTitle(
												25,
												"di_\u63d0\u793a\u53d6\u6d88\u4fa6\u67e5", null),
								0);
				statusExped = StatusExped_DetCancel;
			} else if (expedArmy_cmdNm.equals("armycallback")) {
				statusExped = StatusExped_Callback;
				initArmyCallback();
			} else if (expedArmy_cmdNm.equals("armyadjust")) {
				statusExped = StatusExped_Adjust;
				initArmyAdjust();
			}
		}
		return -1;
	}

	/**
	 * Runs the check view. Tapping return or pressing key 65536 goes back to a rebuilt garrison
	 * detail.
	 */
	static void runGarrisonCheck() {
		boolean updateSelect = false;
		int run_Button = UtilAPI.runButtonSelect();
		if (run_Button == 0) {
			if (BaseInput
					.isPointerAction(
							1,
							Warn_buttonReturn[0],
							Warn_buttonReturn[1],
							Warn_buttonReturn[2],
							Warn_buttonReturn[3])) {
				UtilAPI
						.initButtonSelect(Warn_buttonReturn[0],
								Warn_buttonReturn[1], Warn_buttonReturn[2],
								Warn_buttonReturn[3]);
			} else if (BaseInput
					.isSingleKeyPressed(65536)) {
				updateSelect = true;
				BaseInput.clearState();
			}
		}
		if (run_Button == 2 || updateSelect) {
			initGarriosnDetail();
			statusGarrison = statusGarrison_Detail;
		}
	}

	/**
	 * Runs the garrison screen after finding the garrison again by id. If it has gone, it shows a
	 * tip, rebuilds the garrison and all-actions tabs, and leaves.
	 */
	static int runGarrison() {
		inArmyIdx = (short) (byte) ArmyAction.getGarrisonIdx(inArmyId);
		if (inArmyIdx == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(45, "di_\u63d0\u793a\u90e8\u961f\u8fd4\u56de", null));
			initTabDefend();
			initTabAll();
			return 0;
		}
		if (statusGarrison == statusGarrison_Detail) {
			if (runGarrisonDetail() == 0) {
				return 0;
			}
		} else if (statusGarrison == statusGarrison_Check) {
			runGarrisonCheck();
		} else if (statusGarrison == statusGarrison_Popup) {
			if (runArmyPopup() == 0) {
				statusGarrison = statusGarrison_Detail;
			}
		} else if (statusGarrison == statusGarrison_CallBack) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				// Confirming recall-all recalls the garrison by id with recall type 3 and leaves
				// the screen.
				Expedition.forceRecallType = 3;
				long[] temp = new long[] { ArmyAction
						.getGarrisonId(inArmyIdx) };
				Expedition.forceRecall(1, temp);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(34, "di_\u8054\u7f51\u63d0\u793a\u53ec\u56de", null));
				return 0;
			} else if (ret == 1) {
				statusGarrison = statusGarrison_Detail;
			}
		} else if (statusGarrison == statusGarrison_choosefief) {
			// Fief list result 0 backs out: a single-general send returns to the detail and a
			// send-all leaves. Result 1 asks for confirmation with the chosen fief's name.
			int ret = FiefManager.runComListChoose();
			if (ret == 0) {
				if (sendType == 1) {
					statusGarrison = statusGarrison_Detail;
				} else {
					return 0;
				}
			} else if (ret == 1) {
				String aimName = Fief
						.getName(Fief.getIdx(FiefManager.Fief_IDs[FiefManager.ItemListIDx]));
				UtilAPI
						.initComBigTip(
								SentenceExtraction
										.getSentenceByTitle(
												46,
												"di_\u63d0\u793a\u786e\u5b9a\u6d3e\u9063", null)
										+ aimName,
								0);
				statusGarrison = statusGARRISON_paitip;
			}
		} else if (statusGarrison == statusGARRISON_paitip) {
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				long aimid = FiefManager.Fief_IDs[FiefManager.ItemListIDx];
				String aimName = Fief.getName(Fief.getIdx(aimid));
				// Sends the selected generals to the chosen fief as expedition type 8: all
				// garrison generals for sendType 0, or just callGeneralid for sendType 1.
				Expedition
						.expedition(
								8,
								sendType == 0 ? GarrisonGeneral_IDs
										: (new long[] { callGeneralid }), aimid,
								(byte) 0, (byte) 0, (byte) 0, -1L);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(47, "di_\u8054\u7f51\u6d3e\u9063\u5230", null)
						+ aimName);
				return 0;
			} else if (ret == 1) {
				statusGarrison = statusGarrison_choosefief;
			}
		}
		return -1;
	}

	/**
	 * Runs the garrison detail: buttons by pointer or key, keys 1 and 2 move focus between 1 and
	 * 3, and the list updates focus. Confirming then acts on Garrison_MainIdx.
	 */
	static int runGarrisonDetail() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		int run_Button = UtilAPI.runButtonSelect();
		boolean updateSelect = false;
		if (run_Button == 0) {
			if (BaseInput.isPointerAction(1, GarrisonDetail_buttonCall[0],
					GarrisonDetail_buttonCall[1], GarrisonDetail_buttonCall[2],
					GarrisonDetail_buttonCall[3])) {
				Garrison_MainIdx = 2;
				UtilAPI.initButtonSelect(GarrisonDetail_buttonCall[0],
						GarrisonDetail_buttonCall[1], GarrisonDetail_buttonCall[2],
						GarrisonDetail_buttonCall[3]);
			} else if (BaseInput.isPointerAction(1,
					GarrisonDetail_buttonReturn[0], GarrisonDetail_buttonReturn[1],
					GarrisonDetail_buttonReturn[2], GarrisonDetail_buttonReturn[3])) {
				Garrison_MainIdx = 3;
				UtilAPI.initButtonSelect(GarrisonDetail_buttonReturn[0],
						GarrisonDetail_buttonReturn[1], GarrisonDetail_buttonReturn[2],
						GarrisonDetail_buttonReturn[3]);
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				Garrison_MainIdx = 2;
				UtilAPI.initButtonSelect();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				Garrison_MainIdx = 3;
				UtilAPI.initButtonSelect();
			} else {
				if (Garrison_MainIdx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						// Focus moves between 1 and 3 only, so these keys never reach 0.
						if (Garrison_MainIdx > 1) {
							Garrison_MainIdx--;
						}
						BaseInput.clearKeyEvent();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (Garrison_MainIdx < 3) {
							Garrison_MainIdx++;
						}
						BaseInput.clearKeyEvent();
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						updateSelect = true;
						BaseInput.clearState();
					}
				}
				// Uses the same result encoding as the strategy list. Leaving the bottom focuses
				// recall-all, and -1 sets focus to 0.
				int temp = ItemList.runItemList(Garrison_itemStr,
						Garrison_MainIdx == 0 ? 3 : 2);
				if (temp >= 10000) {
					updateSelect = true;
				} else if (temp <= -100) {
					Garrison_MainIdx = 1;
				} else if (temp == ItemList.getItemNum(Garrison_itemStr)) {
					Garrison_MainIdx = 2;
				} else if (temp == -1) {
					Garrison_MainIdx = 0;
				}
			}
		}
		if (run_Button == 2 || updateSelect) {
			if (Garrison_MainIdx == 0) {
				initGarrisonCheck();
				statusGarrison = statusGarrison_Check;
			} else if (Garrison_MainIdx == 1) {
				ArmyPopupType = 3;
				callGeneralid = GarrisonGeneral_IDs[ItemList.getSelectIdx(Garrison_itemStr)];
				initArmyPopup();
				statusGarrison = statusGarrison_Popup;
			} else if (Garrison_MainIdx == 2) {
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(33,
						"di_\u63d0\u793a\u5168\u519b\u53ec\u56de", null), 0);
				statusGarrison = statusGarrison_CallBack;
			} else if (Garrison_MainIdx == 3) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Runs the main menu: the return and refresh buttons, focus keys, tab changes through the
	 * label panel, and the current tab's paging and row taps. Then it acts on a confirmed button
	 * or row.
	 */
	static void runMainMenu() {
		int run_Button = UtilAPI.runButtonSelect();
		boolean updateSelect = false;
		if (run_Button == 0) {
			if (BaseInput
					.isPointerAction(1, returnButtonPos[0],
							returnButtonPos[1], returnButtonPos[2],
							returnButtonPos[3])) {
				mainMenuIdx = 2;
				UtilAPI.initButtonSelect(
						returnButtonPos[0], returnButtonPos[1],
						returnButtonPos[2], returnButtonPos[3]);
			} else if (BaseInput
					.isPointerAction(1, flushButtonPos[0],
							flushButtonPos[1], flushButtonPos[2],
							flushButtonPos[3])) {
				mainMenuIdx = 1;
				UtilAPI.initButtonSelect(
						flushButtonPos[0], flushButtonPos[1],
						flushButtonPos[2], flushButtonPos[3]);
			} else if (BaseInput
					.isSingleKeyPressed(262144)
					|| valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				mainMenuIdx = 2;
				UtilAPI.initButtonSelect();
			} else if (BaseInput
					.isSingleKeyPressed(131072)) {
				mainMenuIdx = 1;
				UtilAPI.initButtonSelect();
			} else {
				if (mainMenuIdx != 0) {
					if (BaseInput
							.isSingleKeyPressed(1)) {
						mainMenuIdx = 0;
						BaseInput.clearState();
					} else if (BaseInput
							.isSingleKeyPressed(2)) {
						mainMenuIdx = 1;
						BaseInput.clearState();
					} else if (BaseInput
							.isSingleKeyPressed(65536)) {
						BaseInput.clearState();
						updateSelect = true;
					}
				}
				// A tab change rebuilds that tab's paging. Otherwise the tab's own run method
				// handles paging and taps this frame.
				byte sel_old = mainTabIdx;
				LablePanel.run(LabelPanel_MainMenu, 3);
				mainTabIdx = (byte) LablePanel.getSelectIdx(LabelPanel_MainMenu);
				if (sel_old != mainTabIdx) {
					if (mainTabIdx == 0) {
						initTabAll();
					} else if (mainTabIdx == 1) {
						initTabArmy();
					} else if (mainTabIdx == 2) {
						initTabWarnning();
					} else if (mainTabIdx == 3) {
						initTabDefend();
					}
				} else {
					int flag = 0;
					if (mainTabIdx == 0) {
						flag = runTabAll();
					} else if (mainTabIdx == 1) {
						flag = runTabArmy();
					} else if (mainTabIdx == 2) {
						flag = runTabWarnning();
					} else if (mainTabIdx == 3) {
						flag = runTabDefend();
					}
					// An empty tab returns 1, which moves focus to the refresh button; -1 leaves
					// the focus as it is.
					if (flag == 0) {
						mainMenuIdx = 0;
					} else if (flag == 1) {
						mainMenuIdx = 1;
					}
				}
			}
		}
		if (run_Button == 2 || updateSelect) {
			// Return tears down the panels and lists and leaves the page; mainMenuIdx becomes 3
			// first.
			if (mainMenuIdx == 2) {
				mainMenuIdx = 3;
				BaseInput.clearState();
				InfoPanel.destroy(LabelPanel_MainMenu);
				ItemList.destroy();
				CommandList.destroy();
				Command.destroy();
				PageMain.invokeReturn();
			} else if (mainMenuIdx == 1) {
				// Refresh is throttled to one request per 10000 ms. A press 4 s after the last
				// request only shows the too-fast tip.
				if (PageMain.getCurTime() - reqArmyLastTime > 10000L) {
					UtilAPI
							.initComConnectTip(SentenceExtraction.getSentenceByTitle(2, "di_\u8054\u7f51\u540c\u6b65\u4e2d", null));
					reqArmyAction(0, 0L, 0, 20);
					reqArmyLastTime = PageMain.getCurTime();
				} else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(3, "di_\u63d0\u793a\u5237\u65b0\u8fc7\u5feb", null));
					UtilAPI.SetDrawAlph(false);
				}
			} else if (mainMenuIdx == 0) {
				if (mainTabIdx == 0) {
					choosedTabAll();
				} else if (mainTabIdx == 1) {
					choosedTabArmy();
				} else if (mainTabIdx == 2) {
					choosedTabWarnning();
				} else if (mainTabIdx == 3) {
					choosedTabDefend();
				}
			}
		}
	}

	/**
	 * Runs paging and row taps for the all-actions tab. Arrows move one page inside 0 to totalpage
	 * - 1, the number box jumps to a typed page, and a tapped row is selected and opened at once
	 * through choosedTabAll.
	 */
	static int runTabAll() {
		if (tabAllItemlen == 0) {
			return 1;
		}
		if (valneRen.gameHD.UtilAPI.isActionInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			curpage--;
			if (curpage < 0) {
				curpage = 0;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			// Moves forward, then clamps, so pressing next on the last page stays there.
			curpage++;
			if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			BaseInput.showText("taballpage",
					SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (curpage + 1), 0,
					1, 3, 1, false);
		}
		String pageStr = BaseInput.getText("taballpage");
		if (!pageStr.equals("") && BaseUtil.isDigital(pageStr)
				&& !pageStr.equals("" + (curpage + 1))) {
			curpage = BaseUtil.intValue(pageStr) - 1;
			if (curpage <= 0) {
				curpage = 0;
			} else if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
			BaseInput.clearText("taballpage");
		}
		if (valneRen.gameHD.UtilAPI.isPressingInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			choosepagebtn = 0;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			choosepagebtn = 1;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			choosepagebtn = 2;
		} else {
			choosepagebtn = -1;
		}

		int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
				: pagemaxnum);
		for (int i = 0; i < numl; i++) {
			int x = contentTabPos[0],
					y = contentTabPos[1] + box_h_space + (box_h_space + mainTabPanel)
							* i,
					w = contentTabPos[2] - 10,
					h = mainTabPanel;
			if (valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
				mainTabItemIdx = (byte) (curpage * pagemaxnum + i);
				mainMenuIdx = 0;
				choosedTabAll();
				break;
			}
		}
		return -1;
	}

	/**
	 * Same paging and tap handling for the expedition tab; a tapped row opens through
	 * choosedTabArmy.
	 */
	static int runTabArmy() {
		if (tabArmyItemlen == 0) {
			return 1;
		}
		if (valneRen.gameHD.UtilAPI.isActionInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			curpage--;
			if (curpage < 0) {
				curpage = 0;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			curpage++;
			if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			BaseInput.showText("tabarmypage",
					SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (curpage + 1), 0,
					1, 3, 1, false);
		}
		String pageStr = BaseInput.getText("tabarmypage");
		if (!pageStr.equals("") && BaseUtil.isDigital(pageStr)
				&& !pageStr.equals("" + (curpage + 1))) {
			curpage = BaseUtil.intValue(pageStr) - 1;
			if (curpage <= 0) {
				curpage = 0;
			} else if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
			BaseInput.clearText("tabarmypage");
		}
		if (valneRen.gameHD.UtilAPI.isPressingInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			choosepagebtn = 0;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			choosepagebtn = 1;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			choosepagebtn = 2;
		} else {
			choosepagebtn = -1;
		}

		int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
				: pagemaxnum);
		for (int i = 0; i < numl; i++) {
			int x = contentTabPos[0],
					y = contentTabPos[1] + box_h_space + (box_h_space + mainTabPanel)
							* i,
					w = contentTabPos[2] - 10,
					h = mainTabPanel;
			if (valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
				mainTabItemIdx = (byte) (curpage * pagemaxnum + i);
				mainMenuIdx = 0;
				choosedTabArmy();
				break;
			}
		}
		return -1;
	}

	/**
	 * Same paging and tap handling for the garrison tab; a tapped row opens through
	 * choosedTabDefend.
	 */
	static int runTabDefend() {
		if (tabDefItemlen == 0) {
			return 1;
		}
		if (valneRen.gameHD.UtilAPI.isActionInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			curpage--;
			if (curpage < 0) {
				curpage = 0;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			curpage++;
			if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			BaseInput.showText("tabdefendpage",
					SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (curpage + 1), 0,
					1, 3, 1, false);
		}
		String pageStr = BaseInput.getText("tabdefendpage");
		if (!pageStr.equals("") && BaseUtil.isDigital(pageStr)
				&& !pageStr.equals("" + (curpage + 1))) {
			curpage = BaseUtil.intValue(pageStr) - 1;
			if (curpage <= 0) {
				curpage = 0;
			} else if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
			BaseInput.clearText("tabdefendpage");
		}
		if (valneRen.gameHD.UtilAPI.isPressingInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			choosepagebtn = 0;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			choosepagebtn = 1;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			choosepagebtn = 2;
		} else {
			choosepagebtn = -1;
		}

		int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
				: pagemaxnum);
		for (int i = 0; i < numl; i++) {
			int x = contentTabPos[0],
					y = contentTabPos[1] + box_h_space + (box_h_space + mainTabPanel)
							* i,
					w = contentTabPos[2] - 10,
					h = mainTabPanel;
			if (valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
				mainTabItemIdx = (byte) (curpage * pagemaxnum + i);
				mainMenuIdx = 0;
				choosedTabDefend();
				break;
			}
		}
		return -1;
	}

	/**
	 * Same paging and tap handling for the warning tab; a tapped row opens through
	 * choosedTabWarnning, which may open a catalog.
	 */
	static int runTabWarnning() {
		if (tabWarnItemLen == 0) {
			return 1;
		}
		if (valneRen.gameHD.UtilAPI.isActionInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			curpage--;
			if (curpage < 0) {
				curpage = 0;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			curpage++;
			if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			BaseInput.showText("tabwarnpage",
					SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (curpage + 1), 0,
					1, 3, 1, false);
		}
		String pageStr = BaseInput.getText("tabwarnpage");
		if (!pageStr.equals("") && BaseUtil.isDigital(pageStr)
				&& !pageStr.equals("" + (curpage + 1))) {
			curpage = BaseUtil.intValue(pageStr) - 1;
			if (curpage <= 0) {
				curpage = 0;
			} else if (curpage + 1 >= totalpage) {
				curpage = totalpage - 1;
			}
			BaseInput.clearText("tabwarnpage");
		}
		if (valneRen.gameHD.UtilAPI.isPressingInfield(prepage_btnpos[0], prepage_btnpos[1],
				prepage_btnpos[2], prepage_btnpos[3])) {
			choosepagebtn = 0;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(postpage_btnpos[0],
				postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])) {
			choosepagebtn = 1;
		} else if (valneRen.gameHD.UtilAPI.isPressingInfield(pageinput_btnpos[0],
				pageinput_btnpos[1], pageinput_btnpos[2], pageinput_btnpos[3])) {
			choosepagebtn = 2;
		} else {
			choosepagebtn = -1;
		}

		int numl = totalpage == 1 ? finalpagenum : (curpage + 1 == totalpage ? finalpagenum
				: pagemaxnum);
		for (int i = 0; i < numl; i++) {
			int x = contentTabPos[0],
					y = contentTabPos[1] + box_h_space + (box_h_space + mainTabPanel)
							* i,
					w = contentTabPos[2] - 10,
					h = mainTabPanel;
			if (valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
				mainTabItemIdx = (byte) (curpage * pagemaxnum + i);
				mainMenuIdx = 0;
				choosedTabWarnning();
				break;
			}
		}
		return -1;
	}

	/**
	 * Runs the warning screen after finding the guard again by id. If it has gone, it shows a tip,
	 * rebuilds the warning and all-actions tabs, and leaves. The expedition view ends on 0 or
	 * -100.
	 */
	static int runWarn() {
		inArmyIdx = (short) ArmyAction.getGuardIdx(inArmyId);
		if (inArmyIdx == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(42, "di_\u63d0\u793a\u8b66\u60c5\u6d88\u5931", null));
			initTabWarnning();
			initTabAll();
			return 0;
		}
		if (statusWarn == statusWarn_Detail) {
			return runWarnDetail();
		} else if (statusWarn == statusWarn_Exped) {
			int runButton = Expedition.runExped();
			if (runButton == 0 || runButton == -100) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Runs the warning detail: pointer or keys choose attack or return, and confirming attack
	 * opens the expedition setup against the guard.
	 */
	static int runWarnDetail() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		int run_Button = UtilAPI.runButtonSelect();
		boolean updateSelect = false;
		if (run_Button == 0) {
			if (BaseInput
					.isPointerAction(1, Warn_buttonAtt[0],
							Warn_buttonAtt[1], Warn_buttonAtt[2],
							Warn_buttonAtt[3])) {
				Warn_Mainidx = 0;
				UtilAPI
						.initButtonSelect(Warn_buttonAtt[0],
								Warn_buttonAtt[1], Warn_buttonAtt[2],
								Warn_buttonAtt[3]);
			} else if (BaseInput
					.isPointerAction(1, Warn_buttonReturn[0],
							Warn_buttonReturn[1], Warn_buttonReturn[2],
							Warn_buttonReturn[3])) {
				Warn_Mainidx = 1;
				UtilAPI.initButtonSelect(Warn_buttonReturn[0],
						Warn_buttonReturn[1], Warn_buttonReturn[2],
						Warn_buttonReturn[3]);
			} else if (BaseInput
					.isSingleKeyPressed(131072)) {
				Warn_Mainidx = 0;
				UtilAPI.initButtonSelect();
			} else if (BaseInput
					.isSingleKeyPressed(262144)) {
				Warn_Mainidx = 1;
				UtilAPI.initButtonSelect();
			} else if (BaseInput
					.isSingleKeyPressed(2)) {
				Warn_Mainidx = 1;
				BaseInput.clearState();
			} else if (BaseInput
					.isSingleKeyPressed(1)) {
				Warn_Mainidx = 0;
				BaseInput.clearState();
			} else if (BaseInput
					.isSingleKeyPressed(65536)) {
				updateSelect = true;
				BaseInput.clearState();
			}
		}
		if (run_Button == 2 || updateSelect) {
			if (Warn_Mainidx == 0) {
				statusWarn = statusWarn_Exped;
				// A remembered fief that no longer exists is cleared before the expedition setup
				// opens.
				if (!Expedition.isFiefLive(Expedition.fiefId)) {
					Expedition.clearExpedFief();
				}
				Expedition.initExped(null, 4,
						ArmyAction.getGuardCorpId(inArmyIdx),
						ArmyAction.getGuardEnemyName(inArmyIdx));
			} else if (Warn_Mainidx == 1) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Selects a tab from outside and keeps the label panel in step. If the panel then reports the
	 * same index, runMainMenu sees no change and does not call that tab's initTab method.
	 */
	public static void setLabSelectIdx(int index) {
		mainTabIdx = (byte) index;
		LablePanel.setSelectIdx(LabelPanel_MainMenu, index);
	}
}
