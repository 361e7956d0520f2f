/*
 * Runs and paints a ranking screen with six top tabs: four role labels, two general labels, four
 * country labels and two corps labels, plus salary and pass-the-gates tabs that reuse the role
 * list code as role lists 4 and 5. Each label's page is requested with a small packet (label byte,
 * page short). The reply methods parse it into static arrays indexed by label, clear that label's
 * pending flag and rebuild the rows if that label is open. run and draw are called each frame:
 * runTopAll and drawTopAll choose a page by statusTop, and on the list page runTop and drawTop
 * dispatch on mainTabIdx to the open tab's run and draw methods. init must come first, because it
 * drops cached pages and computes the panel and button geometry that every tab reads. The role,
 * general, country and corps inits then set their label index to -1, so the first run pass loads
 * label 0.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Country;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

/**
 * 排行榜 显示出一个页面，其页面显示分四个标签，每个标签下显示相应的内容
 */
public class TopListView {
	/**
	 * When true, the corps detail reads the player's own corps from Country; when false it reads
	 * the fields CountryPanel filled for another corps. Both initComArmy and drawComArmy branch on
	 * it, so it must be set before initComArmy runs.
	 */
	public static boolean isOwn;
	/********************************** common **********************************/
	static final byte status_top = 0x01;// TOP列表
	/**
	 * These are the values of statusTop. runTopAll puts statusTop back to status_top when the
	 * general, country or corps detail or another role's page finishes. For the own-country page
	 * it only forwards to CountryPanel.update, and for the own-role page it returns
	 * RoleManager.run.
	 */
	static final byte status_TopInfo = 0x02;// 君主信息
	static final byte status_TopGenral = 0x03;// 武将信息
	static final byte status_TopCountry = 0x04;// 国家信息
	static final byte status_TopArmy = 0x05;// 军团信息
	static final byte status_TopSelfCountry = 0x06;// 查看本国信息

	static final byte status_SelfTopInfo = 0x07;// 查看自己君主信息

	static final byte status_ChooseCountrySure = 0x09;
	static final byte status_ChooseCountrySure1 = 0x0B;
	static final byte status_ChooseCountrySure2 = 0x0D;

	/**
	 * Selects the page that runTopAll and drawTopAll handle. init sets it to status_top, and the
	 * choose methods switch it when a row is opened.
	 */
	static byte statusTop;

	static byte status;

	/**
	 * Key of the top tab panel. The tab run methods also set its selection to move to a
	 * neighbouring top tab, and runTop treats that as a changed tab on its next pass.
	 */
	static String topList = "toplist";

	/**
	 * Image id pairs for the six top tabs, one per entry of initTop's tab name array, in the same
	 * order as mainTabIdx 0 to 5.
	 */
	static final short MainTabs[][] = { { 2363, 2362 }, { 2164, 2163 },
			{ 2351, 2350 }, { 2168, 2167 }, { 12302, 12302 }, { 13138, 13138 } };

	/**
	 * Height of a header strip: one font line plus 10 pixels. Label panels and lists start this
	 * far below contentTabPos.
	 */
	static int box_h = BasePaint.getFontHeight() + 10;

	static String RoleTopFamous = "roletopfamous";

	/**
	 * Row height for every list row and focus box. initRoleTop and initArmyQue set it to one font
	 * line plus 10. The general and country tabs use three font lines with a floor of 60, so a
	 * 16-pixel font gives 60 and a 24-pixel font gives 72, leaving room for their icons.
	 */
	static int mainTabPanel = BasePaint.getFontHeight() + 10;

	/**
	 * Set to 0 whenever a paging or return button is touched. runTop acts on the button-select
	 * result 2 only while it is 0.
	 */
	static int mainMenuIdx;
	/**
	 * Index of the top tab whose init has run; 0 and 4 or more use the role list code. initTop and
	 * setMainMenuPanel set it to -1, so runTop's next pass sees a different selection and
	 * initializes the selected tab, even one with the same index.
	 */
	static int mainTabIdx;

	static short[] mainTabPos;

	/**
	 * Role list rectangle {x, y, w, h}. drawRoleTop places the empty-list box and its text from
	 * it.
	 */
	static short[] TopList_Horizon_ItemList_pos;

	/**
	 * Button rectangles {x, y, w, h}. initCountryTop fills the first four, laid out left to right
	 * at one height.
	 */
	static int[] model_button, teach_button, people_button, armydetail_button,
			allStrong_button;

	/**
	 * Rectangles {x, y, w, h} of the bottom row that every tab shares: previous page, page number,
	 * next page and return. initTop and initRoleTop compute them with the same formulas, and each
	 * tab's run method hit-tests them with BaseInput.isPointerAction.
	 */
	static int[] UpPage_button, DownPage_button, PageIdx_button,
			FamousGenralListReturn_button;

	static int[] ArmyRole_button, CityRole_button, CountryTop_button,
			DevelopRole_button, FamousRole_button, WorldTop_button,
			armys_button;

	static int GAP_X = BaseUtil.getScreenW() * 3 / 240;

	/**
	 * boxBakPos is the main background. CompTabPos is inset 25 pixels on each side and ends above
	 * the button row. contentTabPos sits inside CompTabPos below the tab strip. Every tab layout
	 * reads contentTabPos, so initTop must run before any tab init.
	 */
	static short[] boxBakPos, CompTabPos, contentTabPos;

	/**
	 * Size of the corps detail box, 10 pixels smaller than the second-UI background in each
	 * direction; set in initComArmy.
	 */
	static short BOX_W;
	static short BOX1_H;

	static String cont;

	/**
	 * Page requested when a general, country or corps label with no cached data is opened.
	 * initFamousGenralTop resets it to 1.
	 */
	static int page = 1;

	/**
	 * Pending flags for the six role lists: labels 0 to 3, salary at 4 and pass-the-gates at 5. A
	 * flag is set when a page is requested and cleared by the reply. While it is set, paging and
	 * typed jumps are refused, the empty list shows the requesting text and the hourglass is
	 * shown.
	 */
	static boolean[] Role_Req = { false, false, false, false, false, false };

	static int RoleTopFamousIdx;
	/**
	 * Role list shown: the selected label plus rankBase, so 0 to 3 on the role tab and 4 or 5 on
	 * the salary and pass-the-gates tabs. initRoleTop sets it to -1, which makes runRoleTop load
	 * index 0 on its next pass.
	 */
	static int RoleLabel_idx;
	/** First role-list index of the open tab: 0 for the role tab, 4 salary and 5 pass-the-gates for their tabs. */
	static int rankBase;
	/**
	 * Focus within the role tab: 0 the rows, 1 previous page, 2 page number, 3 next page, 4
	 * return. The corps, general and country tabs number their controls differently: 0 is return
	 * and 4 the list.
	 */
	static int RoleMain_idx;
	/**
	 * Selected row of the current role page, read back from ItemList on each pass.
	 */
	static int RoleSel;

	static String GenralTop = "StringGenralTop";

	static String GenralList = "GenralList";

	/**
	 * Pending flags for the general labels, set on request and cleared in
	 * reqGeeneralRankListResult.
	 */
	static boolean[] Genral_Req = { false, false, false, false };

	static int GenralTopFamousIdx;
	/**
	 * General label shown, 0 or 1. Label 0 rows draw forces, minds and leaderships, and label 1
	 * rows draw win times and rate. -1 after init forces a load of label 0.
	 */
	static int GenralLabel_idx;
	static int GenralType;
	static int Genral_Sel;
	static boolean General_UpDown;

	/**
	 * Row that gets the focus box, shared by all tabs. Each pass decodes it from runItemList's
	 * return value.
	 */
	static int ItemListIDx;
	/**
	 * Row counts of the last reply per label: ItemListStrong and ItemListArmyDetail for general
	 * labels 0 and 1, ItemListWorld and ItemListCountry for corps labels 0 and 1. The initTab
	 * methods add that many rows.
	 */
	static int ItemListStrong, ItemListArmyDetail, ItemListCountry,
			ItemListWorld, ItemListmodel;

	static String CountryTop = "countrytop";

	/**
	 * Pending flags for the four country labels.
	 */
	static boolean[] Country_Req = { false, false, false, false };

	/**
	 * Country label shown, 0 to 3. It picks which of drawCountryModel, drawCountryTrea,
	 * drawCountryPeople and drawCountryArmy paints the rows. -1 after initCountryTop forces a load
	 * of label 0.
	 */
	static int CountryLabel_idx;
	/**
	 * Focus within the country tab: 0 return, 1 previous page, 2 page number, 3 next page, 4 the
	 * rows. initCountryTop starts it at 4.
	 */
	static int CountryTopIdx;
	static int country_Sel;

	/** 国家类型名称 */
	static String[] s = {
			SentenceExtraction.getSentenceByTitle(1888, "di_\u6807\u9898\u5c0f\u56fd", null),
			SentenceExtraction.getSentenceByTitle(1889, "di_\u6807\u9898\u5019\u56fd", null),
			SentenceExtraction.getSentenceByTitle(327, "di_\u516c\u56fd", null),
			SentenceExtraction.getSentenceByTitle(328, "di_\u738b\u56fd", null),
			SentenceExtraction.getSentenceByTitle(1890, "di_\u6807\u9898\u5e1d\u56fd", null) };

	/**
	 * ItemList key of the corps rows. The initTab methods for the corps labels refill it.
	 */
	static String ArmyQueTop = "armyquetop";

	/**
	 * Pending flags for the two corps labels.
	 */
	static boolean[] Army_Req = { false, false };

	static String ArmyList = "countrydetail";

	/**
	 * Focus within the corps tab: 0 return, 1 previous page, 2 page number, 3 next page, 4 the
	 * rows.
	 */
	static int ArmyQueIdx;
	static int ArmyQueLabel_idx;
	static int Army_Sel;
	static int ArmyList_Idx;
	/**
	 * Corps label to preselect when the corps tab opens. runTop sets it to -1 after the first
	 * opening, and initArmyQue then leaves the panel's selection unchanged.
	 */
	static int ArmyStatus;
	/**
	 * Stays 0 until the corps tab has been opened once. While it is 0, opening the tab makes
	 * runTop request page 1 of the ArmyStatus label and then set it to 1.
	 */
	static int ArmyTopStatus;

	/**
	 * For each of the six role lists, the page pair {page count, current page} from the last
	 * reply. The paging code compares the current page with the count.
	 */
	static short[][] roleRank_pageInfos;
	static String[][] roleRank_roleNames;
	static long[][] roleRank_datas;
	/**
	 * For each role list, the player's own rank shown above the rows; roleRank_selfData holds the
	 * matching value.
	 */
	static int[] roleRank_selfRanks;
	static long[] roleRank_selfData;

	/**
	 * General data: two slots indexed by label, one entry per row of the current page. Each reply
	 * reads forces, minds, leaderships, scape and growth in that order for both labels.
	 */
	static short[][] generalRank_pageInfos, generalRank_generalHeads,
			generalRank_generalForces, generalRank_generalMinds,
			generalRank_generalLeaderships, generalRank_generalGrowth,
			generalRank_generalScape;

	static String[][] generalRank_generalNames;

	/**
	 * Win rate and win times are one array each rather than one per label. Only label 1 replies
	 * fill them, and drawGenralArmyS reads them.
	 */
	static byte generalRank_generalWinRates[];

	static short generalRank_generalWinTimes[];

	static long[][] generalRank_generalIds;

	static byte[][] generalRank_generalLevels, generalRank_generalProfs;

	static boolean[][] generalRank_IsFamous;

	/**
	 * Country data: four slots indexed by label, with the page pair {page count, current page}.
	 */
	static short[][] countryRank_pageInfos;
	static int[] countryRank_selfRanks;
	static long[][] countryRank_ids;
	static String[][] countryRank_names;
	static String[][] countryRank_flagtitles;
	/**
	 * Per-label columns kept as single arrays: types and cityNums come with label 0, levels with
	 * 1, memNums with 2, winTimes and winRates with 3. Each is replaced by the next reply for its
	 * label.
	 */
	static byte[] countryRank_types;
	static short[] countryRank_cityNums;
	static short[] countryRank_levels;
	static int[] countryRank_memNums;
	static int[] countryRank_winTimes;
	static byte[] countryRank_winRates;

	/**
	 * Corps data: two slots indexed by label 0 and 1. The ids feed the detail request, and the
	 * names and credits are painted per row.
	 */
	static short[][] countryCorpsRank_pageInfos;
	static long[][] countryCorpsRank_corpsIds;
	static String[][] countryCorpsRank_corpsNames;
	static long[][] countryCorpsRank_corpsFrgcredits;

	/**
	 * Sets the one-shot flag that runTop reads when the corps tab opens. 0 arms the preload, and
	 * runTop sets it back to 1 after it fires.
	 */
	public static void ArmyTopStatus(int top) {
		ArmyTopStatus = top;
	}

	/**
	 * Drops every cached page, so each label requests its data again when opened. init calls it
	 * first.
	 */
	public static void destroy() {
		destroyRoleRankList();
		destroyGeneralRankList();
		destroyCountryRankList();
		destroyCountryCorpsRankList();
	}

	/** 君主信息重置为请求中 */
	static void destryRoleInfo() {
		// Text fields get the requesting sentence and number fields get 0, so the king page shows
		// placeholders until FriendManage's reply arrives.
		FriendManage.kingName = SentenceExtraction.getSentenceByTitle(53,
				"di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingCountry = SentenceExtraction.getSentenceByTitle(53,
				"di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingLevel = 0;
		FriendManage.kingDuty = SentenceExtraction.getSentenceByTitle(53,
				"di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingPopular = 0L;
		FriendManage.kingBattlePoint = 0L;
		FriendManage.kingRank = 0;
		FriendManage.kingContri = 0L;
		FriendManage.kingArmyName = SentenceExtraction.getSentenceByTitle(53,
				"di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
	}

	/** 军团排行 执行逻辑 */
	static int chooseTabArmyTop() {
		int code = 0;
		// Acts on ArmyQueIdx, the focused control. It returns 0 only when focus is on return (0).
		// Every other value returns -1 and the screen stays, including 4 and 5 when no corps ids
		// exist yet.
		if (ArmyQueIdx != 0) {
			if (ArmyQueIdx == 1) {
				// 上一页操作
				if (!Army_Req[ArmyQueLabel_idx]) {
					// The current page is entry 1 of the page pair. On page 1 nothing happens.
					// Otherwise the rows are cleared, the flag set and the previous page
					// requested, so page 3 requests page 2.
					final int upPage = countryCorpsRank_pageInfos[ArmyQueLabel_idx][1];
					if (upPage > 1) {
						final int nextPage = upPage - 1;
						ItemList.delAllItem(ArmyQueTop);
						Army_Req[ArmyQueLabel_idx] = true;
						reqCountryCorpsRankList(ArmyQueLabel_idx, nextPage);
						BaseInput.clearText("compage");
					}
				}
			} else if (ArmyQueIdx == 2 && countryCorpsRank_pageInfos != null
					&& countryCorpsRank_pageInfos[ArmyQueLabel_idx] != null) {
				// Opens the text input keyed compage, prefilled with the current page. runArmyQue
				// reads that text on later passes and jumps when it holds a valid different page.
				BaseInput.showText("compage",
						SentenceExtraction.getSentenceByTitle(115,
								"di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
						countryCorpsRank_pageInfos[ArmyQueLabel_idx][1] + "", 0, 1,
						5, 1, false);
			} else if (ArmyQueIdx == 3) {
				// 下一页操作
				if (!Army_Req[ArmyQueLabel_idx]) {
					// Moves on only while the current page differs from the page count. On page 4
					// of 4 nothing happens; page 2 of 4 requests page 3.
					final int npage = countryCorpsRank_pageInfos[ArmyQueLabel_idx][1];
					if (countryCorpsRank_pageInfos[ArmyQueLabel_idx][0] != npage) {
						final int nextPage = npage + 1;
						ItemList.delAllItem(ArmyQueTop);
						Army_Req[ArmyQueLabel_idx] = true;
						reqCountryCorpsRankList(ArmyQueLabel_idx, nextPage);
						BaseInput.clearText("compage");
					}
				}
			} else if (ArmyQueIdx == 4) {
				// 请求军团信息
				if (countryCorpsRank_corpsIds == null) {
					return -1;
				}
				// Requests the focused corps' details by id and shows a connecting tip. Options 4
				// and 5 do the same thing.
				CountryPanel.reqCountryCorpInfo(countryCorpsRank_corpsIds[ArmyQueLabel_idx][Army_Sel]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1906,
						"di_\u63d0\u793a\u8bf7\u519b\u4fe1\u606f", null));
				CountryPanel.initMainMenu();
				CountryPanel.initTabSituation();
			} else if (ArmyQueIdx == 5) {
				// 请求军团信息
				if (countryCorpsRank_corpsIds == null) {
					return -1;
				}
				CountryPanel.reqCountryCorpInfo(countryCorpsRank_corpsIds[ArmyQueLabel_idx][Army_Sel]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1906,
						"di_\u63d0\u793a\u8bf7\u519b\u4fe1\u606f", null));
				CountryPanel.initMainMenu();
				CountryPanel.initTabSituation();
			}
			code = -1;
		}
		return code;
	}

	/** 国家排行 执行逻辑 */
	static int chooseTabCountryTop() {
		int code = 0;
		// Uses the same paging rules as chooseTabArmyTop, applied to countryRank_pageInfos.
		// Options 4 and 5 open the selected country instead, and the method returns 0 only for the
		// return button.
		if (CountryTopIdx != 0) {
			if (CountryTopIdx == 1) {
				// 上一页操作
				if (!Country_Req[CountryLabel_idx]) {
					final int upPage = countryRank_pageInfos[CountryLabel_idx][1];
					if (upPage > 1) {
						final int nextPage = upPage - 1;
						ItemList.delAllItem(CountryTop);
						Country_Req[CountryLabel_idx] = true;
						reqCountryRankList(CountryLabel_idx, nextPage);
						BaseInput.clearText("compage");
					}
				}
			} else if (CountryTopIdx == 2 && countryRank_pageInfos != null
					&& countryRank_pageInfos[CountryLabel_idx] != null) {
				BaseInput.showText("compage",
						SentenceExtraction.getSentenceByTitle(115,
								"di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
						countryRank_pageInfos[CountryLabel_idx][1] + "", 0, 1, 5, 1,
						false);
			} else if (CountryTopIdx == 3) {
				// 下一页操作
				if (!Country_Req[CountryLabel_idx]) {
					final int npage = countryRank_pageInfos[CountryLabel_idx][1];
					if (npage != countryRank_pageInfos[CountryLabel_idx][0]) {
						final int nextPage = npage + 1;
						ItemList.delAllItem(CountryTop);
						Country_Req[CountryLabel_idx] = true;
						reqCountryRankList(CountryLabel_idx, nextPage);
						BaseInput.clearText("compage");
					}
				}
			} else if (CountryTopIdx == 4) {
				// 请求国家信息
				if (countryRank_ids != null) {
					// 看看是不是自己的国家
					if (countryRank_ids[CountryLabel_idx][country_Sel] == Role.getCounty()) {
						// 是本国国家信息
						CountryPanel.setCountry();
						// The player's own country, matched by Role.getCounty(), is shown from
						// local data. statusTop becomes status_TopSelfCountry, which runTopAll
						// forwards to CountryPanel.update, and PageMain moves to status 8.
						statusTop = status_TopSelfCountry;
						CountryPanel.init();
						PageMain.setStatus(8);
					} else {
						// 是其他国家
						CountryPanel.setReqCountryStatus(2);
						// Another country is requested by id after request status 2 is set, with a
						// connecting tip shown while the reply is awaited.
						CountryPanel.reqCountryInfo(countryRank_ids[CountryLabel_idx][country_Sel], null, 1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1905,
								"di_\u63d0\u793a\u8bf7\u56fd\u8be6\u60c5", null));
						CountryPanel.initMainMenu();
						CountryPanel.initTabSituation();
					}
				}
			} else if (CountryTopIdx == 5 && countryRank_ids != null) {
				// 看看是不是自己的国家
				if (countryRank_ids[CountryLabel_idx][country_Sel] == Role.getCounty()) {
					// 是本国国家信息
					CountryPanel.setCountry();
					statusTop = status_TopSelfCountry;
					CountryPanel.init();
					PageMain.setStatus(8);
				} else {
					// 是其他国家
					CountryPanel.setReqCountryStatus(2);
					CountryPanel.reqCountryInfo(countryRank_ids[CountryLabel_idx][country_Sel], null, 1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1905,
							"di_\u63d0\u793a\u8bf7\u56fd\u8be6\u60c5", null));
					CountryPanel.initMainMenu();
					CountryPanel.initTabSituation();
				}
			}
			code = -1;
		}
		return code;
	}

	/** 武将 */
	static int chooseTabGenralTop() {
		int code;
		// Returns 0 only when the return button (0) is focused and -1 otherwise. Option 5 behaves
		// exactly like option 4.
		if (GenralTopFamousIdx == 0) {
			code = 0;
		} else {
			if (GenralTopFamousIdx == 1) {
				// 上一页操作
				if (generalRank_pageInfos != null
						&& generalRank_pageInfos[GenralLabel_idx] != null) {
					final int upPage = generalRank_pageInfos[GenralLabel_idx][1];
					if (!Genral_Req[GenralLabel_idx] && upPage > 1) {
						final int nextPage = upPage - 1;
						Genral_Req[GenralLabel_idx] = true;
						ItemList.delAllItem(GenralTop);
						reqGeneralRankList(GenralLabel_idx, nextPage);
						BaseInput.clearText("compage");
					}
				}
			} else if (GenralTopFamousIdx == 3) {
				// 下一页操作
				if (generalRank_pageInfos != null
						&& generalRank_pageInfos[GenralLabel_idx] != null) {
					final int npage = generalRank_pageInfos[GenralLabel_idx][1];
					if (!Genral_Req[GenralLabel_idx]
							&& generalRank_pageInfos[GenralLabel_idx][0] != npage) {
						final int nextPage = npage + 1;
						Genral_Req[GenralLabel_idx] = true;
						ItemList.delAllItem(GenralTop);
						reqGeneralRankList(GenralLabel_idx, nextPage);
						BaseInput.clearText("compage");
					}
				}
			} else if (GenralTopFamousIdx == 4) {
				// 查看将领信息
				statusTop = status_TopGenral;
				// Opens the general detail from the cached row. The five stats are passed as
				// {scape, forces, minds, leaderships, growth}, not in the order the reply
				// delivered them.
				GeneralManage.initComGeneralData(
						generalRank_generalNames[GenralLabel_idx][Genral_Sel],
						generalRank_generalProfs[GenralLabel_idx][Genral_Sel],
						generalRank_generalLevels[GenralLabel_idx][Genral_Sel],
						generalRank_IsFamous[GenralLabel_idx][Genral_Sel],
						new short[] {
								generalRank_generalScape[GenralLabel_idx][Genral_Sel],
								generalRank_generalForces[GenralLabel_idx][Genral_Sel],
								generalRank_generalMinds[GenralLabel_idx][Genral_Sel],
								generalRank_generalLeaderships[GenralLabel_idx][Genral_Sel],
								generalRank_generalGrowth[GenralLabel_idx][Genral_Sel] },
						generalRank_generalHeads[GenralLabel_idx][Genral_Sel]);
				GeneralManage.initComGeneralDetail(2);
			} else if (GenralTopFamousIdx == 2 && generalRank_pageInfos != null
					&& generalRank_pageInfos[GenralLabel_idx] != null) {
				BaseInput.showText("compage",
						SentenceExtraction.getSentenceByTitle(115,
								"di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
						generalRank_pageInfos[GenralLabel_idx][1] + "", 0, 1, 5, 1,
						false);
			} else if (GenralTopFamousIdx == 5) {
				statusTop = status_TopGenral;
				GeneralManage.initComGeneralData(
						generalRank_generalNames[GenralLabel_idx][Genral_Sel],
						generalRank_generalProfs[GenralLabel_idx][Genral_Sel],
						generalRank_generalLevels[GenralLabel_idx][Genral_Sel],
						generalRank_IsFamous[GenralLabel_idx][Genral_Sel],
						new short[] {
								generalRank_generalScape[GenralLabel_idx][Genral_Sel],
								generalRank_generalForces[GenralLabel_idx][Genral_Sel],
								generalRank_generalMinds[GenralLabel_idx][Genral_Sel],
								generalRank_generalLeaderships[GenralLabel_idx][Genral_Sel],
								generalRank_generalGrowth[GenralLabel_idx][Genral_Sel] },
						generalRank_generalHeads[GenralLabel_idx][Genral_Sel]);
				GeneralManage.initComGeneralDetail(2);
			}
			code = -1;
		}
		return code;
	}

	/** 君主排行 执行逻辑 */
	static int choosedTabRoleTop() {
		int code = 0;
		// Focus 4 (return) drops the cached role lists and returns 0. runTop and runTopAll pass
		// that 0 up, so run reports leaving the screen. Every other focus returns -1.
		if (RoleMain_idx == 4) {
			destroyRoleRankList();
		} else {
			if (RoleMain_idx == 1) {
				// 上一页操作
				if (RoleLabel_idx >= 0 && roleRank_pageInfos != null
						&& roleRank_pageInfos[RoleLabel_idx] != null) {
					final int upPage = roleRank_pageInfos[RoleLabel_idx][1];
					if (upPage > 1 && !Role_Req[RoleLabel_idx]) {
						final int nextPage = upPage - 1;
						ItemList.delAllItem(RoleTopFamous);
						reqRoleRankList(RoleLabel_idx, nextPage);
						Role_Req[RoleLabel_idx] = true;
						BaseInput.clearText("compage");
					}
				}
			} else if (RoleMain_idx == 3) {
				// 下一页操作
				if (RoleLabel_idx >= 0 && roleRank_pageInfos != null
						&& roleRank_pageInfos[RoleLabel_idx] != null) {
					final int npage = roleRank_pageInfos[RoleLabel_idx][1];
					if (npage < roleRank_pageInfos[RoleLabel_idx][0] && !Role_Req[RoleLabel_idx]) {
						final int nextPage = npage + 1;
						ItemList.delAllItem(RoleTopFamous);
						reqRoleRankList(RoleLabel_idx, nextPage);
						Role_Req[RoleLabel_idx] = true;
						BaseInput.clearText("compage");
					}
				}
			} else if (RoleMain_idx == 2 && RoleLabel_idx >= 0 && roleRank_pageInfos != null
					&& roleRank_pageInfos[RoleLabel_idx] != null) {
				BaseInput.showText("compage",
						SentenceExtraction.getSentenceByTitle(115,
								"di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
						roleRank_pageInfos[RoleLabel_idx][1] + "", 0, 1, 5, 1, false);
			} else if (RoleMain_idx == 0 && roleRank_roleNames != null) {
				// A row whose name equals the player's own opens the local role page (PageMain
				// status 75). Any other name resets the king placeholders and asks FriendManage
				// for that role by name, with -1 as the id.
				if (roleRank_roleNames[RoleLabel_idx][RoleSel].equals(Role.getName())) {
					// 查看自己的君主信息
					statusTop = status_SelfTopInfo;
					PageMain.setStatus(75);
					valneRen.gameHD.RoleManager.setInitIdx(0);
					valneRen.gameHD.RoleManager.init();
				} else {
					// 查看其他君主信息
					statusTop = status_TopInfo;
					destryRoleInfo();
					FriendManage.reqRoleInfo(-1L, roleRank_roleNames[RoleLabel_idx][RoleSel]);
					FriendManage.initKing(0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
							"di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
					CountryPanel.initMainMenu();
					CountryPanel.initTabSituation();
				}
			}
			code = -1;
		}
		return code;
	}

	/** 武将列表 */
	static void destroyGeneralRankList() {
		// Nulling generalRank_pageInfos makes the next reply reallocate every per-label array,
		// because reqGeeneralRankListResult checks only that field.
		generalRank_pageInfos = null;
		generalRank_generalIds = null;
		generalRank_generalNames = null;
		generalRank_generalLevels = null;
		generalRank_generalHeads = null;
		generalRank_generalProfs = null;
		generalRank_IsFamous = null;
		generalRank_generalForces = null;
		generalRank_generalMinds = null;
		generalRank_generalLeaderships = null;
		generalRank_generalWinTimes = null;
		generalRank_generalWinRates = null;
	}

	/** 国家列表 */
	static void destroyCountryRankList() {
		// reqCountryRankListResult allocates its slot arrays only when countryRank_pageInfos is
		// null, so clearing it here is what makes the next reply start fresh.
		countryRank_pageInfos = null;
		countryRank_selfRanks = null;
		countryRank_ids = null;
		countryRank_names = null;
		countryRank_flagtitles = null;
		countryRank_types = null;
		countryRank_cityNums = null;
		countryRank_levels = null;
		countryRank_memNums = null;
		countryRank_winTimes = null;
		countryRank_winRates = null;
	}

	/** 军团列表 */
	static void destroyCountryCorpsRankList() {
		// reqCountryCorpsRankListResult reallocates its two slots once countryCorpsRank_pageInfos
		// is null.
		countryCorpsRank_pageInfos = null;
		countryCorpsRank_corpsIds = null;
		countryCorpsRank_corpsNames = null;
		countryCorpsRank_corpsFrgcredits = null;
	}

	/** 君主列表 */
	static void destroyRoleRankList() {
		// Once roleRank_pageInfos is null, initRoleRankList reallocates all six slots on the next
		// reply.
		roleRank_pageInfos = null;
		roleRank_roleNames = null;
		roleRank_datas = null;
		roleRank_selfRanks = null;
		roleRank_selfData = null;
	}

	/**
	 * The list and the detail pages its rows open, as drawTopAll draws them.
	 */
	public static void draw() {
		// 绘制排行榜
		drawTopAll();
	}

	static void drawArmyCountry(int index, int cmdCur_x, int y, int w,
			int cmdPanelHeight) {
		// Paints one row of corps label 1: the rank digits, the corps name, then its credit after
		// a fixed-width name column. The row ItemList marks as selected uses the system font
		// colour.
		int fontColor;
		if (ItemList.getSelectIdx(ArmyQueTop) == index) {
			fontColor = UIHandler.SysFontColor[0];
		} else {
			fontColor = 8321219;
		}

		// 绘制序号图标
		final int sort_w = BaseRes.getResWidth(10367, 0) * 3 / 10;
		final int res_h = BaseRes.getResHeight(10367, 0);
		int res_x = cmdCur_x + 5;

		final int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		// The digit clip is the row narrowed to the list's clip. With a list clip starting at y
		// 100 and 300 high, a 40-pixel row at y 380 gets clip y 380 and height 20, so the digits
		// of a row scrolled partly out do not spill past the list.
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - res_h) / 2;
		// The rank is (current page - 1) * 10 + row + 1, which assumes ten rows per page; row 2 on
		// page 3 is rank 23. sort_w is three tenths of the digit strip, so sort_w / 3 is one cell
		// of ten. Digit d from 1 to 9 sits in cell d - 1 and 0 sits in cell 9. A digit is drawn by
		// clipping to one cell and shifting the strip left by its cell index times the cell width.
		final int sortIndex = (countryCorpsRank_pageInfos[ArmyQueLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			// A single digit goes in the middle cell of the three-cell area.
			BasePaint.setClip(sort_w / 3 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, sort_w / 3 + res_x - (sortIndex - 1) * sort_w / 3, res_y, 0);
		} else if (sortIndex < 100) {
			// Two digits are centred by starting half a cell in. For 23, the tens digit 2 shifts
			// the strip by one cell and the units digit 3 by two. A units 0, as in 30, takes cell
			// 9.
			BasePaint.setClip(sort_w / 6 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, sort_w / 6 + res_x - (sortIndex / 10 - 1) * sort_w / 3, res_y, 0);

			BasePaint.setClip(sort_w / 6 + res_x + sort_w / 3, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, sort_w / 6 + res_x + sort_w / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * sort_w / 3, res_y, 0);
		} else {
			// Three digits fill the three cells left to right: hundreds, tens, units.
			BasePaint.setClip(res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, res_x - (sortIndex / 100 - 1) * sort_w / 3, res_y, 0);

			BasePaint.setClip(sort_w / 3 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, res_x + sort_w / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * sort_w / 3, res_y, 0);

			BasePaint.setClip(sort_w * 2 / 3 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, res_x + sort_w * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * sort_w / 3, res_y, 0);
		}

		// The saved clip is restored before the text; without this the name would be cut to the
		// last digit cell.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += sort_w + 10;
		// Reads label 1's names and credits directly, while the rank number above uses the open
		// label's current page.
		UtilAPI.drawString(countryCorpsRank_corpsNames[1][index], res_x,
				(cmdPanelHeight - BasePaint.getFontHeight()) / 2 + y, 0, fontColor);
		// The credit column starts after the width of a fixed sample string, so rows line up
		// whatever the name length.
		res_x += BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null)
						+ ": " + countryCorpsRank_corpsFrgcredits[1][index], res_x,
				(cmdPanelHeight - BasePaint.getFontHeight()) / 2 + y, 0, fontColor);
	}

	/** 军团排行 */
	static void drawArmyQue() {
		LablePanel.draw("TopList_ArmyQueInfo_Horizol");

		final short[] posInfo = ItemList.getPosInfo(ArmyQueTop);
		final short viewAreaX = posInfo[0];
		final short viewAreaY = posInfo[1];
		final short viewAreaW = posInfo[2];
		final short viewAreaH = posInfo[3];

		UtilAPI.drawButton(FamousGenralListReturn_button[0],
				FamousGenralListReturn_button[1], 40,
				FamousGenralListReturn_button[2], 2547, ArmyQueIdx == 0);

		UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40,
				UpPage_button[2], 2612, ArmyQueIdx == 1);

		if (ArmyQueLabel_idx >= 0 && countryCorpsRank_pageInfos != null
				&& countryCorpsRank_pageInfos[ArmyQueLabel_idx] != null) {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2,
					PageIdx_button[1], countryCorpsRank_pageInfos[ArmyQueLabel_idx][1],
					countryCorpsRank_pageInfos[ArmyQueLabel_idx][0]);
		} else {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], 1, 1);
		}

		UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40,
				DownPage_button[2], 2617, ArmyQueIdx == 3);

		// With no rows, the box shows the requesting text while this label's request is pending
		// and the empty text otherwise. A label of -1 reads flag 0 but draws no text.
		if (ItemList.getItemNum(ArmyQueTop) <= 0) {
			int label_idx = ArmyQueLabel_idx;
			if (label_idx == -1) {
				label_idx = 0;
			}
			UtilAPI.drawBox(5, viewAreaX, viewAreaY, viewAreaW + 20, viewAreaH);

			if (ArmyQueLabel_idx == 0) {
				UtilAPI.drawStokeText(Army_Req[label_idx]
						? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
						: SentenceExtraction.getSentenceByTitle(1907, "di_\u63d0\u793a\u519b\u4e16\u6392\u7a7a", null),
						viewAreaX + 5, viewAreaY + 10, 8321219, 0, 0);
			} else if (ArmyQueLabel_idx == 1) {
				UtilAPI.drawStokeText(Army_Req[label_idx]
						? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
						: SentenceExtraction.getSentenceByTitle(1908, "di_\u63d0\u793a\u519b\u56fd\u6392\u7a7a", null),
						viewAreaX + 5, viewAreaY + 10, 8321219, 0, 0);
			}
		} else {
			// drawScroll's result sets the row width: rows widen by 20 pixels when it returns
			// false and keep the list width when it returns true.
			final int scrollW = ItemList.drawScroll(ArmyQueTop, viewAreaX
					+ viewAreaW, viewAreaY + 5, viewAreaH - 10) ? 0 : 20;

			final int[] clip = BasePaint.getClip();
			BasePaint.setClip(viewAreaX, viewAreaY, viewAreaW + scrollW, viewAreaH);
			// Entry 4 of the list position is the scroll offset, subtracted from every row's
			// position.
			final short drawStartY = posInfo[4];

			for (int i = 0; i < ItemList.getItemNum(ArmyQueTop); i++) {
				final int iy = ItemList.getItemPos(ArmyQueTop, i);
				UtilAPI.drawBox(5, viewAreaX, viewAreaY + iy - drawStartY,
						viewAreaW + scrollW, mainTabPanel);
				// Label 0 rows are painted by drawArmyWorld and label 1 rows by drawArmyCountry.
				if (ArmyQueLabel_idx == 0) {
					drawArmyWorld(i, viewAreaX, viewAreaY + iy - drawStartY,
							viewAreaW + scrollW, mainTabPanel);
				} else if (ArmyQueLabel_idx == 1) {
					drawArmyCountry(i, viewAreaX, viewAreaY + iy - drawStartY,
							viewAreaW + scrollW, mainTabPanel);
				}

				// 绘制聚焦效果
				if (ItemListIDx == i) {
					UtilAPI.drawBox(3, viewAreaX - 3, iy + viewAreaY - 3
							- drawStartY, viewAreaW + scrollW + 6,
							mainTabPanel + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	static void drawArmyWorld(int index, int cmdCur_x, int y, int w,
			int cmdPanelHeight) {
		// Same layout as drawArmyCountry, but it reads the names and credits of corps label 0.
		int fontColor;
		if (ItemList.getSelectIdx(ArmyQueTop) == index) {
			fontColor = UIHandler.SysFontColor[0];
		} else {
			fontColor = 8321219;
		}

		// 绘制序号图标
		final int sort_w = BaseRes.getResWidth(10367, 0) * 3 / 10;
		final int res_h = BaseRes.getResHeight(10367, 0);
		int res_x = cmdCur_x + 5;
		final int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - res_h) / 2;
		final int sortIndex = (countryCorpsRank_pageInfos[ArmyQueLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			BasePaint.setClip(sort_w / 3 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, sort_w / 3 + res_x - (sortIndex - 1) * sort_w / 3, res_y, 0);
		} else if (sortIndex < 100) {
			BasePaint.setClip(sort_w / 6 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, sort_w / 6 + res_x - (sortIndex / 10 - 1) * sort_w / 3, res_y, 0);

			BasePaint.setClip(sort_w / 6 + res_x + sort_w / 3, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, sort_w / 6 + res_x + sort_w / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * sort_w / 3, res_y, 0);
		} else {
			BasePaint.setClip(res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, res_x - (sortIndex / 100 - 1) * sort_w / 3, res_y, 0);

			BasePaint.setClip(sort_w / 3 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, res_x + sort_w / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * sort_w / 3, res_y, 0);

			BasePaint.setClip(sort_w * 2 / 3 + res_x, clipY, sort_w / 3, clip_h);
			BaseRes.drawPng(10367, res_x + sort_w * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * sort_w / 3, res_y, 0);
		}

		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += sort_w + 10;
		UtilAPI.drawString(countryCorpsRank_corpsNames[0][index], res_x,
				(cmdPanelHeight - BasePaint.getFontHeight()) / 2 + y, 0, fontColor);
		res_x += BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null)
						+ ": " + countryCorpsRank_corpsFrgcredits[0][index], res_x,
				(cmdPanelHeight - BasePaint.getFontHeight()) / 2 + y, 0, fontColor);
	}

	/** 军团详情 */
	static void drawComArmy() {
		// Paints the corps detail over the list: name and head at the top, then a scrolled panel.
		// The panel lists members, credit, world rank and country rank, then the notice (own corps
		// only) and the declaration.
		UIHandler.drawNewSecondUI((short) 8304);
		CommandList.draw("countrydetail", ArmyList_Idx == 1, false);
		final int boxX = UIHandler.NewSUIMainBakPos[0] + 5;
		final int boxY = UIHandler.NewSUIMainBakPos[4] + 5;
		UtilAPI.drawBox(5, boxX, boxY, BOX_W, BOX1_H);
		final int textX = boxX + 5;
		final int textY = boxY + 5;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(486,
				"di_\u6807\u9898\u519b\u56e2\u540d\u79f0", null) + ":"
				+ countryCorpsRank_corpsNames[ArmyQueLabel_idx][Army_Sel], textX + 5, textY + 3, 0,
				16383799);
		// The head name comes from Country for the own corps and from CountryPanel for another,
		// chosen by isOwn.
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1893, "di_\u6807\u9898\u56e2\u4e3b", null)
				+ ": " + (isOwn ? Country.getCorpHead() : CountryPanel.corpsHeadName), textX + 5,
				textY + 3 + BasePaint.getFontHeight(), 0, 13421772);
		UtilAPI.drawButton(textX, BasePaint.getFontHeight() * 2 + 5 + textY - 2, 10, BOX_W - 10, "", false);

		final short[] posInfo = InfoPanel.getPosInfo("countrydetail");
		final short x = posInfo[0];
		final short y = posInfo[1];
		final short w = posInfo[2];
		final short h = posInfo[3];
		final int scrollW = InfoPanel.drawScroll("countrydetail", x + w, y + 5, h - 10) ? 0 : 20;
		final int panelW = w + scrollW;
		final int[] clip = BasePaint.getClip();
		BasePaint.setClip(x, y, panelW, h);
		// Entry 5 of the panel position is its scroll offset.
		int drawY = y - posInfo[5];
		String[] values;
		String[] names;
		if (isOwn) {
			names = new String[] {
					SentenceExtraction.getSentenceByTitle(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
					SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null) + ":",
					SentenceExtraction.getSentenceByTitle(1897, "di_\u6807\u9898\u4e16\u754c\u6392\u884c", null) + ":",
					SentenceExtraction.getSentenceByTitle(1898, "di_\u6807\u9898\u56fd\u5bb6\u6392\u884c", null) + ":",
					SentenceExtraction.getSentenceByTitle(1899, "di_\u6807\u9898\u516c\u544a", null) + ":",
					SentenceExtraction.getSentenceByTitle(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ":" };
			values = new String[] { Country.getCorpsMemNum() + "/" + Country.getCorpsMemMax(),
					"" + countryCorpsRank_corpsFrgcredits[ArmyQueLabel_idx][Army_Sel],
					"" + Country.getCorpsWorldRank(), "" + Country.getCorpsCountryRank(),
					"" + Country.getCorpsNotice(), "" + Country.getCorpsEnounce() };
		} else {
			names = new String[] {
					SentenceExtraction.getSentenceByTitle(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
					SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null) + ":",
					SentenceExtraction.getSentenceByTitle(1897, "di_\u6807\u9898\u4e16\u754c\u6392\u884c", null) + ":",
					SentenceExtraction.getSentenceByTitle(1898, "di_\u6807\u9898\u56fd\u5bb6\u6392\u884c", null) + ":",
					SentenceExtraction.getSentenceByTitle(1900, "di_\u6807\u9898\u5ba3\u8a00", null) + ":" };
			values = new String[] { CountryPanel.corpsMemNum + "/" + CountryPanel.corpsMemMax,
					"" + CountryPanel.corpsFigCredit, "" + CountryPanel.corpsWorldRank,
					"" + CountryPanel.corpsCountryRank, "" + CountryPanel.corpEnounce };
		}
		for (int i = 0; i < names.length; i++) {
			// Entries 4 and 5 wrap to the panel width and advance by their measured height; the
			// rest take one line each. For another corps there are five entries, and the
			// declaration at index 4 is wrapped too.
			if (i != 4 && i != 5) {
				UtilAPI.drawString(names[i], x + 5, drawY, 0, 3381657);
				UtilAPI.drawString(values[i], BasePaint.getStringWidth(names[i]) + x + 5, drawY, 0, 8321219);
				drawY += UIHandler.FontH;
			} else {
				// 公告与宣言按区域换行绘制
				UtilAPI.drawString(names[i], x + 5, drawY, 0, 3381657);
				BasePaint.setColor(8321219);
				BasePaint.drawStringRect(values[i], x + 5 + BasePaint.getStringWidth(names[i]), drawY, x + 5, y,
						panelW - 10, h);
				drawY += UtilAPI.getStringInRectHeight(names[i] + values[i], panelW);
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	static void initComArmy() {
		// Builds the corps detail: one return command at the right end of the button row, and an
		// info panel below the two header lines, sized to the text it will hold. Focus starts on
		// the command list, ArmyList_Idx 1.
		final String listName = ArmyList;
		final String[] cmdName = { "countrydetail_return" };
		final int r_w = UtilAPI.getButtonWidth(40);

		BOX_W = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		BOX1_H = (short) (UIHandler.NewSUIMainBakPos[5] - 10);

		CommandList.destroy(listName, true);
		Command.newCmd(cmdName[0], 40, 2547, 2547, "", r_w);

		if (CommandList.newCmdGroup(listName) == 0) {
			CommandList.addGroupCmd(listName, cmdName[0],
					UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - r_w,
					UIHandler.NewBtnY);
		}

		InfoPanel.destroy(listName);

		// The panel starts two font lines plus 20 pixels below the box top, under the header
		// drawComArmy draws, and is 30 pixels narrower than the background.
		final short[] panelPos = { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + BasePaint.getFontHeight() * 2 + 20),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (BOX1_H - BasePaint.getFontHeight() * 2 - 20) };
		InfoPanel.newInfoPanel(listName, panelPos);

		int r_h = BaseRes.getResHeight(2126, 0);

		int enounce_h;

		if (isOwn) {
			cont = Country.getCorpsEnounce();
			// 计算宣言高度
			enounce_h = UtilAPI.getStringInRectHeight(
					Country.getCorpsEnounce(), BOX_W - 20);
		} else {
			cont = CountryPanel.corpEnounce;
			enounce_h = 0;
		}

		r_h += 5;
		// Content height sums several parts. First the own declaration wrapped at box width less
		// 20 (own corps only). Then a 5-pixel-padded image height and eight font lines. Then the
		// own declaration and cont, each wrapped at panel width. With enounce_h 0, an image 30
		// high and a 20-pixel font, the fixed part is 35 + 160 = 195.
		final int h = enounce_h + (r_h + BasePaint.getFontHeight() * 8
				+ UtilAPI.getStringInRectHeight(Country.getCorpsEnounce(), panelPos[2]))
				+ UtilAPI.getStringInRectHeight(cont, panelPos[2]);

		InfoPanel.setSize(listName, BOX_W, h);

		ArmyList_Idx = 1;
	}

	static void initArmyQue() {
		// Resets the corps tab: one-line rows, focus on return, no typed page. The label is set to
		// -1, so the first runArmyQue pass settles on a label and loads it.
		mainTabPanel = BasePaint.getFontHeight() + 10;
		ArmyQueIdx = 0;
		ArmyQueLabel_idx = -1;
		ItemListIDx = 0;
		BaseInput.clearText("compage");

		// 标签
		LablePanel.destory("TopList_ArmyQueInfo_Horizol");
		if (LablePanel.newLablePanel("TopList_ArmyQueInfo_Horizol",
				new short[] { (short) (contentTabPos[0] + 5),
						(short) (contentTabPos[1] + box_h),
						(short) (contentTabPos[2] - 10),
						(short) (contentTabPos[3] - box_h) })) {
			final short[][] tabNameID = { { 10277, 10277 }, { 10278, 10278 } };
			final String[] tabNames = { "\u4e16\u754c\u6392\u884c", "\u56fd\u5bb6\u6392\u884c" };

			for (int i = 0; i < tabNameID.length; i++) {
				LablePanel.addTab("TopList_ArmyQueInfo_Horizol",
						tabNameID[i], tabNames[i], true, (byte) 47);
			}
			LablePanel.SetTabToSecondLable("TopList_ArmyQueInfo_Horizol");
		}

		ItemList.destroy();
		final short[] listPos = { (short) (contentTabPos[0]
				+ UtilAPI.getButtonWidth(47) + 20), (short) (contentTabPos[1]
				+ box_h + 10),
				(short) (contentTabPos[2] - 20
						- UtilAPI.getButtonWidth(47) - 30),
				(short) (contentTabPos[3] - box_h - 20) };
		ItemList.newItemList(ArmyQueTop, listPos);

		// A non-negative ArmyStatus selects that label in the panel. For label 1, runTop also sets
		// ArmyQueLabel_idx to match.
		if (ArmyStatus >= 0) {
			LablePanel.setSelectIdx("TopList_ArmyQueInfo_Horizol", ArmyStatus);
		}
	}

	/** 国家 军事 */
	static void drawCountryArmy(int index, int cmdCur_x, int y, int w,
			int cmdPanelHeight) {
		// Paints one row of country label 3: rank digits from strip 10368, a frame image behind
		// the country's flag icon, the name, then win times and win rate.
		int fontColor;
		if (ItemList.getSelectIdx(CountryTop) == index) {
			fontColor = UIHandler.SysFontColor[0];
		} else {
			fontColor = 8321219;
		}

		// 计算图标
		final short tmp_id_s = UtilAPI.getAsynchronousIcon(
				World.getSystemCountryIcon(countryRank_flagtitles[3][index]), 0);

		final int res_h = BaseRes.getResHeight(tmp_id_s, 0);
		final int res_w = BaseRes.getResWidth(tmp_id_s, 0);
		final int fontHeight = BasePaint.getFontHeight();
		final int rankDigitsW = BaseRes.getResWidth(10368, 0) * 3 / 10;
		final int rankDigitH = BaseRes.getResHeight(10368, 0);
		int res_x = cmdCur_x + 5;

		final int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - rankDigitH) / 2;
		final int sortIndex = (countryRank_pageInfos[CountryLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 3 + res_x - (sortIndex - 1) * rankDigitsW / 3, res_y, 0);
		} else if (sortIndex < 100) {
			BasePaint.setClip(rankDigitsW / 6 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x - (sortIndex / 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 6 + res_x + rankDigitsW / 3, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x + rankDigitsW / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * rankDigitsW / 3, res_y, 0);
		} else {
			BasePaint.setClip(res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x - (sortIndex / 100 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW * 2 / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);
		}

		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += rankDigitsW + 10;

		BaseRes.drawPng(9005, res_x - 5, (cmdPanelHeight - BaseRes.getResHeight(9005, 0)) / 2 + y, 0);

		// 绘制图标
		BaseRes.drawPng(tmp_id_s, res_x, (cmdPanelHeight - res_h) / 2 + y, 0);

		res_x += res_w + 10;
		// 计算空间是否足够绘制 不够 就滚动绘制
		if (BasePaint.getStringWidth(countryRank_names[3][index])
				> BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")) {
			// The RollField key ends in the row index modulo 10, so each of a page's ten rows
			// keeps its own scroll entry. The rolled width is the sample string's width less 10.
			RollField.draw("TOPLISTSHOW" + index % 10,
					countryRank_names[3][index], res_x,
					(cmdPanelHeight - fontHeight) / 2 + y,
					BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") - 10, true,
					fontColor);
		} else {
			UtilAPI.drawString(countryRank_names[3][index], res_x,
					(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
		}

		res_x += BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1886, "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null)
						+ ":" + countryRank_winTimes[index], res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);

		// The win-rate column starts after the win-times caption plus a five-digit sample, so
		// counts up to five digits keep the columns aligned.
		res_x += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1886,
				"di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":10000") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1887, "di_\u6807\u9898\u80dc\u7387", null)
						+ ":" + countryRank_winRates[index] + "%", res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
	}

	/** 规模 */
	static void drawCountryModel(int index, int cmdCur_x, int y, int w,
			int cmdPanelHeight) {
		// Row of country label 0: the name followed by its type name in parentheses, then the city
		// count.
		int fontColor;
		if (ItemList.getSelectIdx(CountryTop) == index) {
			fontColor = UIHandler.SysFontColor[0];
		} else {
			fontColor = 8321219;
		}

		// 计算图标
		final short tmp_id_s = UtilAPI.getAsynchronousIcon(
				World.getSystemCountryIcon(countryRank_flagtitles[0][index]), 0);

		final int res_h = BaseRes.getResHeight(tmp_id_s, 0);
		final int res_w = BaseRes.getResWidth(tmp_id_s, 0);
		final int fontHeight = BasePaint.getFontHeight();
		final int rankDigitsW = BaseRes.getResWidth(10368, 0) * 3 / 10;
		final int rankDigitH = BaseRes.getResHeight(10368, 0);
		int res_x = cmdCur_x + 5;

		final int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - rankDigitH) / 2;
		final int sortIndex = (countryRank_pageInfos[CountryLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 3 + res_x - (sortIndex - 1) * rankDigitsW / 3, res_y, 0);
		} else if (sortIndex < 100) {
			BasePaint.setClip(rankDigitsW / 6 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x - (sortIndex / 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 6 + res_x + rankDigitsW / 3, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x + rankDigitsW / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * rankDigitsW / 3, res_y, 0);
		} else {
			BasePaint.setClip(res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x - (sortIndex / 100 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW * 2 / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);
		}

		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += rankDigitsW + 10;

		BaseRes.drawPng(9005, res_x - 5, (cmdPanelHeight - BaseRes.getResHeight(9005, 0)) / 2 + y, 0);

		// 绘制图标
		BaseRes.drawPng(tmp_id_s, res_x, (cmdPanelHeight - res_h) / 2 + y, 0);

		res_x += res_w + 10;
		// The type byte from the reply indexes the five type names in s.
		final String countryTypeName = s[countryRank_types[index]];
		// 计算空间是否足够绘制 不够 就滚动绘制
		if (BasePaint.getStringWidth(countryRank_names[0][index] + "("
				+ countryTypeName + ")") > BasePaint
				.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")) {
			RollField.draw("TOPLISTSHOW" + index % 10,
					countryRank_names[0][index] + "(" + countryTypeName + ")",
					res_x, (cmdPanelHeight - fontHeight) / 2 + y,
					BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") - 10, true,
					fontColor);
		} else {
			UtilAPI.drawString(countryRank_names[0][index] + "("
					+ countryTypeName + ")", res_x, (cmdPanelHeight - fontHeight)
					/ 2 + y, 0, fontColor);
		}

		res_x += BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null)
						+ ":" + countryRank_cityNums[index], res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
	}

	/** 成员 */
	static void drawCountryPeople(int index, int cmdCur_x, int y, int w,
			int cmdPanelHeight) {
		// Row of country label 2: rank, flag, name, then the member count.
		int fontColor;
		if (ItemList.getSelectIdx(CountryTop) == index) {
			fontColor = UIHandler.SysFontColor[0];
		} else {
			fontColor = 8321219;
		}

		// 计算图标
		final short tmp_id_s = UtilAPI.getAsynchronousIcon(
				World.getSystemCountryIcon(countryRank_flagtitles[2][index]), 0);

		final int res_h = BaseRes.getResHeight(tmp_id_s, 0);
		final int res_w = BaseRes.getResWidth(tmp_id_s, 0);
		final int fontHeight = BasePaint.getFontHeight();
		final int rankDigitsW = BaseRes.getResWidth(10368, 0) * 3 / 10;
		final int rankDigitH = BaseRes.getResHeight(10368, 0);
		int res_x = cmdCur_x + 5;
		final int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - rankDigitH) / 2;
		final int sortIndex = (countryRank_pageInfos[CountryLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 3 + res_x - (sortIndex - 1) * rankDigitsW / 3, res_y, 0);
		} else if (sortIndex < 100) {
			BasePaint.setClip(rankDigitsW / 6 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x - (sortIndex / 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 6 + res_x + rankDigitsW / 3, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x + rankDigitsW / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * rankDigitsW / 3, res_y, 0);
		} else {
			BasePaint.setClip(res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x - (sortIndex / 100 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW * 2 / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);
		}

		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += rankDigitsW + 10;

		BaseRes.drawPng(9005, res_x - 5, (cmdPanelHeight - BaseRes.getResHeight(9005, 0)) / 2 + y, 0);

		// 绘制图标
		BaseRes.drawPng(tmp_id_s, res_x, (cmdPanelHeight - res_h) / 2 + y, 0);

		res_x += res_w + 10;
		// 计算空间是否足够绘制 不够 就滚动绘制
		if (BasePaint.getStringWidth(countryRank_names[2][index])
				> BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")) {
			RollField.draw("TOPLISTSHOW" + index % 10,
					countryRank_names[2][index], res_x,
					(cmdPanelHeight - fontHeight) / 2 + y,
					BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") - 10, true,
					fontColor);
		} else {
			UtilAPI.drawString(countryRank_names[2][index], res_x,
					(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
		}

		res_x += BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1895, "di_\u6807\u9898\u6210\u5458", null)
						+ ": " + countryRank_memNums[index], res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
	}

	/** 科技 */
	static void drawCountryTrea(int index, int cmdCur_x, int y, int w,
			int cmdPanelHeight) {
		// Row of country label 1: rank, flag, name, then countryRank_levels as its value.
		int fontColor;
		if (ItemList.getSelectIdx(CountryTop) == index) {
			fontColor = UIHandler.SysFontColor[0];
		} else {
			fontColor = 8321219;
		}

		// 计算图标
		final short tmp_id_s = UtilAPI.getAsynchronousIcon(
				World.getSystemCountryIcon(countryRank_flagtitles[1][index]), 0);

		final int res_h = BaseRes.getResHeight(tmp_id_s, 0);
		final int res_w = BaseRes.getResWidth(tmp_id_s, 0);
		final int fontHeight = BasePaint.getFontHeight();
		final int rankDigitsW = BaseRes.getResWidth(10368, 0) * 3 / 10;
		final int rankDigitH = BaseRes.getResHeight(10368, 0);
		int res_x = cmdCur_x + 5;
		final int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - rankDigitH) / 2;
		final int sortIndex = (countryRank_pageInfos[CountryLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 3 + res_x - (sortIndex - 1) * rankDigitsW / 3, res_y, 0);
		} else if (sortIndex < 100) {
			BasePaint.setClip(rankDigitsW / 6 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x - (sortIndex / 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 6 + res_x + rankDigitsW / 3, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x + rankDigitsW / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * rankDigitsW / 3, res_y, 0);
		} else {
			BasePaint.setClip(res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x - (sortIndex / 100 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW * 2 / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);
		}

		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += rankDigitsW + 10;

		BaseRes.drawPng(9005, res_x - 5, (cmdPanelHeight - BaseRes.getResHeight(9005, 0)) / 2 + y, 0);
		// 绘制图标
		BaseRes.drawPng(tmp_id_s, res_x, (cmdPanelHeight - res_h) / 2 + y, 0);

		res_x += res_w + 10;
		// 计算空间是否足够绘制 不够 就滚动绘制
		if (BasePaint.getStringWidth(countryRank_names[1][index])
				> BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09")) {
			RollField.draw("TOPLISTSHOW" + index % 10,
					countryRank_names[1][index], res_x,
					(cmdPanelHeight - fontHeight) / 2 + y,
					BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") - 10, true,
					fontColor);
		} else {
			UtilAPI.drawString(countryRank_names[1][index], res_x,
					(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
		}

		res_x += BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e00\u4e8c\u4e09") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1892, "di_\u6807\u9898\u79d1\u6280", null)
						+ ":" + countryRank_levels[index], res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
	}

	/** 国家列表 */
	static void drawCountryTop() {
		// Paints the country tab: return and paging buttons, page dots, then either the empty text
		// or this label's selfRanks value with the rows.
		final short[] posInfo = ItemList.getPosInfo(CountryTop);

		LablePanel.draw("TopList_CountryInfo_Horizol");

		final short viewAreaX = posInfo[0];
		final short viewAreaY = posInfo[1];
		final short viewAreaW = posInfo[2];
		final short viewAreaH = posInfo[3];

		UtilAPI.drawButton(FamousGenralListReturn_button[0],
				FamousGenralListReturn_button[1], 40,
				FamousGenralListReturn_button[2], 2547, CountryTopIdx == 0);
		// dy is the header line under the tab strip, where the rank or the empty text goes.
		final int dy = contentTabPos[1] + 5 + 5;

		UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40,
				UpPage_button[2], 2612, CountryTopIdx == 1);

		if (CountryLabel_idx >= 0 && countryRank_pageInfos != null
				&& countryRank_pageInfos[CountryLabel_idx] != null) {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2,
					PageIdx_button[1], countryRank_pageInfos[CountryLabel_idx][1],
					countryRank_pageInfos[CountryLabel_idx][0]);
		} else {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], 1, 1);
		}

		UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40,
				DownPage_button[2], 2617, CountryTopIdx == 3);

		// With no rows, the requesting or empty text is drawn twice: inside the list box and on
		// the header line.
		if (ItemList.getItemNum(CountryTop) <= 0) {
			int label_idx = CountryLabel_idx;
			if (label_idx == -1) {
				label_idx = 0;
			}
			UtilAPI.drawBox(5, viewAreaX, viewAreaY, viewAreaW + 20, viewAreaH);

			UtilAPI.drawStokeText(Country_Req[label_idx]
					? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: SentenceExtraction.getSentenceByTitle(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null),
					viewAreaX + 5, viewAreaY + 10, 8321219, 0, 0);

			UtilAPI.drawStokeTextRect(Country_Req[label_idx]
					? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: SentenceExtraction.getSentenceByTitle(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null),
					contentTabPos[0] + 10, dy, contentTabPos[0] + 10, dy,
					viewAreaW, BasePaint.getFontHeight(), 13421772, 0);
		} else {
			// 绘制排名
			UtilAPI.drawStokeTextRect(
					SentenceExtraction.getSentenceByTitle(2178, "di_\u6211\u7684\u56fd\u6392", null)
							+ countryRank_selfRanks[CountryLabel_idx],
					contentTabPos[0] + 50, dy, contentTabPos[0] + 50, dy,
					viewAreaW, box_h, 13421772, 0);

			// Unlike the corps and general lists, these rows keep the list width whatever
			// drawScroll returns.
			ItemList.drawScroll(CountryTop, viewAreaX + viewAreaW, viewAreaY,
					viewAreaH);

			final int[] clip = BasePaint.getClip();
			BasePaint.setClip(viewAreaX, viewAreaY, viewAreaW, viewAreaH);
			final short drawStartY = posInfo[4];

			for (int i = 0; i < ItemList.getItemNum(CountryTop); i++) {
				final int iy = ItemList.getItemPos(CountryTop, i);
				UtilAPI.drawBox(5, viewAreaX, viewAreaY + iy - drawStartY,
						viewAreaW, mainTabPanel);
				// The open label chooses the row painter, so each label shows its own column from
				// the reply.
				if (CountryLabel_idx == 0) {
					drawCountryModel(i, viewAreaX, viewAreaY + iy - drawStartY,
							viewAreaW, mainTabPanel);
				} else if (CountryLabel_idx == 1) {
					drawCountryTrea(i, viewAreaX, viewAreaY + iy - drawStartY,
							viewAreaW, mainTabPanel);
				} else if (CountryLabel_idx == 2) {
					drawCountryPeople(i, viewAreaX, viewAreaY + iy - drawStartY,
							viewAreaW, mainTabPanel);
				} else if (CountryLabel_idx == 3) {
					drawCountryArmy(i, viewAreaX, viewAreaY + iy - drawStartY,
							viewAreaW, mainTabPanel);
				}

				// 绘制聚焦效果
				if (ItemListIDx == i) {
					UtilAPI.drawBox(3, viewAreaX - 3, iy + viewAreaY - 3
							- drawStartY, viewAreaW + 6, mainTabPanel + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/** 武将排行 */
	static void drawFamousGenralTop() {
		// Paints the general tab: return and paging buttons, page dots, the label panel, then the
		// rows or the empty text.
		UtilAPI.drawButton(FamousGenralListReturn_button[0],
				FamousGenralListReturn_button[1], 40,
				FamousGenralListReturn_button[2], 2547, GenralTopFamousIdx == 0);
		UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40,
				UpPage_button[2], 2612, GenralTopFamousIdx == 1);
		UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40,
				DownPage_button[2], 2617, GenralTopFamousIdx == 3);
		if (GenralLabel_idx >= 0 && generalRank_pageInfos != null
				&& generalRank_pageInfos[GenralLabel_idx] != null) {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2,
					PageIdx_button[1], generalRank_pageInfos[GenralLabel_idx][1],
					generalRank_pageInfos[GenralLabel_idx][0]);
		} else {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], 1, 1);
		}
		final short[] posInfo = ItemList.getPosInfo(GenralTop);
		final short r_x = posInfo[0];
		final short r_y = posInfo[1];
		int r_w = posInfo[2];
		final short r_h = posInfo[3];

		LablePanel.draw("TopList_FamousGeneralInfo_Horizol");

		// 绘制列表
		if (ItemList.getItemNum(GenralTop) <= 0) {
			// For the empty list, the box also covers the 20-pixel scroll strip. The text shows
			// requesting or empty by the flag of the clamped label.
			int label_idx = GenralLabel_idx;
			if (label_idx == -1 || label_idx < 0) {
				label_idx = 0;
			}
			r_w += 20;
			UtilAPI.drawBox(5, r_x, r_y, r_w, r_h);
			UtilAPI.drawStokeText(Genral_Req[label_idx]
					? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: SentenceExtraction.getSentenceByTitle(1904, "di_\u63d0\u793a\u5c06\u9886\u4fe1\u606f\u4e3a\u7a7a", null),
					r_x + 5, r_y, 8321219, 0, 0);

		} else {

			final int scrollW = ItemList.drawScroll(GenralTop, r_x + r_w, r_y,
					r_h) ? 0 : 20;

			int[] clip = BasePaint.getClip();
			BasePaint.setClip(r_x, r_y, r_w + scrollW, r_h);
			final short drawStartY = posInfo[4];

			for (int i = 0; i < ItemList.getItemNum(GenralTop); i++) {
				final int iy = ItemList.getItemPos(GenralTop, i);
				UtilAPI.drawBox(5, r_x, r_y + iy - drawStartY,
						r_w + scrollW, mainTabPanel);
				// Label 0 rows show attributes; label 1 rows show win times and rate.
				if (GenralLabel_idx == 0) {
					drawGenralStrong(i, r_x, r_y + iy - drawStartY,
							r_w + scrollW, mainTabPanel);
				} else if (GenralLabel_idx == 1) {
					drawGenralArmyS(i, r_x, r_y + iy - drawStartY,
							r_w + scrollW, mainTabPanel);
				}

				// 绘制聚焦效果
				if (ItemListIDx == i) {
					UtilAPI.drawBox(3, r_x - 3, iy + r_y - 3 - drawStartY,
							r_w + scrollW + 6, mainTabPanel + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}
	}

	static void drawGenralArmyS(int index, int cmdCur_x, int y, int w,
			int cmdPanelHeight) {
		// Row of general label 1: rank digits, head icon on a frame, name, level right-aligned
		// before the profession, then win times and win rate.
		int fontColor;
		if (ItemList.getSelectIdx(GenralTop) == index) {
			fontColor = UIHandler.SysFontColor[0];
		} else {
			fontColor = 8321219;
		}
		final short headIcon = UtilAPI.getAsynchronousIcon(generalRank_generalHeads[1][index], 0);
		final int res_h = BaseRes.getResHeight(headIcon, 0);
		final int res_w = BaseRes.getResWidth(headIcon, 0);

		// 绘制序号图标
		final int fontHeight = BasePaint.getFontHeight();
		final int rankDigitsW = BaseRes.getResWidth(10368, 0) * 3 / 10;
		final int rankDigitH = BaseRes.getResHeight(10368, 0);
		int res_x = cmdCur_x + 5;
		int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - rankDigitH) / 2;
		final int sortIndex = (generalRank_pageInfos[GenralLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 3 + res_x - (sortIndex - 1) * rankDigitsW / 3, res_y, 0);
		} else if (sortIndex < 100) {
			BasePaint.setClip(rankDigitsW / 6 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x - (sortIndex / 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 6 + res_x + rankDigitsW / 3, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x + rankDigitsW / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * rankDigitsW / 3, res_y, 0);
		} else {
			BasePaint.setClip(res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x - (sortIndex / 100 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW * 2 / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);
		}

		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += rankDigitsW + 10;

		// 绘制头像
		BaseRes.drawPng(9005, res_x - 5, (cmdPanelHeight - res_h) / 2 + y - 5, 0);
		BaseRes.drawPng(headIcon, res_x, (cmdPanelHeight - res_h) / 2 + y, 0);

		res_x += res_w + 10;

		BasePaint.drawString(generalRank_generalNames[1][index], res_x, (cmdPanelHeight - fontHeight) / 2 + y, 0);

		// 绘制名字
		UtilAPI.drawString(generalRank_generalNames[1][index], res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);

		// 绘制等级
		res_x += BasePaint.getStringWidth("\u4e00\u4e00\u4e00\u4e00\u4e00") + 5;
		res_x += BasePaint.getStringWidth("99\u7ea7") + 5;
		String txt = (int) generalRank_generalLevels[1][index]
				+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
		// The level text ends 5 pixels before the profession column. res_x has moved past a
		// name-width sample and a two-digit level sample, and the text is drawn at res_x minus its
		// own width, so a level 7 ends where a level 99 would.
		UtilAPI.drawString(txt, res_x - BasePaint.getStringWidth(txt) - 5,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
		UtilAPI.drawString(General.getProf(generalRank_generalProfs[1][index]), res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);

		res_x += BasePaint.getStringWidth("\u56db\u5b57\u4e1a") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1886, "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null)
						+ ":" + generalRank_generalWinTimes[index], res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);

		res_x += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1886,
				"di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":10000") + 5;
		UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(1887, "di_\u6807\u9898\u80dc\u7387", null)
						+ ":" + generalRank_generalWinRates[index] + "%", res_x,
				(cmdPanelHeight - fontHeight) / 2 + y, 0, fontColor);
	}

	static void drawGenralStrong(final int index, final int cmdCur_x,
			final int y, final int w, final int cmdPanelHeight) {
		// Row of general label 0. It is laid out like drawGenralArmyS, but with a wider name
		// column, followed by forces, minds and leaderships, each behind its own icon.
		boolean paint = ItemList.getSelectIdx(GenralTop) == index;
		int fontColor = paint ? UIHandler.SysFontColor[0] : 8321219;
		final short headIcon = UtilAPI.getAsynchronousIcon(generalRank_generalHeads[0][index], 0);
		final int res_h = BaseRes.getResHeight(headIcon, 0);
		final int res_w = BaseRes.getResWidth(headIcon, 0);
		// 属性图标尺寸
		final int attrIconH = BaseRes.getResHeight(2013, 0);
		final int attrIconW = BaseRes.getResWidth(2013, 0);

		// 绘制序号图标
		final int rankDigitsW = BaseRes.getResWidth(10368, 0) * 3 / 10;
		final int rankDigitH = BaseRes.getResHeight(10368, 0);
		int res_x = cmdCur_x + 5;
		final int[] clip = BasePaint.getClip();
		int clipY;
		int clip_h;
		if (y < clip[1]) {
			clipY = clip[1];
		} else {
			clipY = y;
		}
		if (y + cmdPanelHeight > clip[1] + clip[3]) {
			clip_h = clip[1] + clip[3] - y;
		} else {
			clip_h = cmdPanelHeight;
		}
		final int res_y = y + (cmdPanelHeight - rankDigitH) / 2;
		final int sortIndex = (generalRank_pageInfos[GenralLabel_idx][1] - 1) * 10 + index + 1;

		// 序号图按数字切片，每位数字裁剪后绘制
		if (sortIndex < 10) {
			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 3 + res_x - (sortIndex - 1) * rankDigitsW / 3, res_y, 0);
		} else if (sortIndex < 100) {
			BasePaint.setClip(rankDigitsW / 6 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x - (sortIndex / 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 6 + res_x + rankDigitsW / 3, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, rankDigitsW / 6 + res_x + rankDigitsW / 3
					- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * rankDigitsW / 3, res_y, 0);
		} else {
			BasePaint.setClip(res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x - (sortIndex / 100 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW / 3
					- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);

			BasePaint.setClip(rankDigitsW * 2 / 3 + res_x, clipY, rankDigitsW / 3, clip_h);
			BaseRes.drawPng(10368, res_x + rankDigitsW * 2 / 3
					- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * rankDigitsW / 3, res_y, 0);
		}

		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		res_x += rankDigitsW + 10;

		// 绘制头像
		BaseRes.drawPng(9005, res_x - 5, (cmdPanelHeight - BaseRes.getResHeight(9005, 0)) / 2 + y, 0);
		BaseRes.drawPng(headIcon, res_x, (cmdPanelHeight - res_h) / 2 + y, 0);

		res_x += res_w + 10;

		// 绘制名字
		UtilAPI.drawString(generalRank_generalNames[0][index], res_x,
				y + (cmdPanelHeight - BasePaint.getFontHeight()) / 2, 0, fontColor);

		// 绘制等级
		res_x += BasePaint.getStringWidth("\u4e00\u4e00\u4e00\u4e00\u4e00\u4e00") + 5;
		res_x += BasePaint.getStringWidth("99\u7ea7") + 5;
		String txt = (int) generalRank_generalLevels[0][index]
				+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
		UtilAPI.drawString(txt, res_x - BasePaint.getStringWidth(txt) - 5,
				y + (cmdPanelHeight - BasePaint.getFontHeight()) / 2, 0, fontColor);
		UtilAPI.drawString(General.getProf(generalRank_generalProfs[0][index]), res_x,
				y + (cmdPanelHeight - BasePaint.getFontHeight()) / 2, 0, fontColor);

		// 绘制武力、智力、统帅
		res_x += BasePaint.getStringWidth("\u56db\u5b57\u804c\u4e1a") + 5;
		// Each attribute takes an icon width, a four-digit sample width and 5 pixels. All three
		// icons are centred using the height of image 2013.
		BaseRes.drawPng(2013, res_x, (cmdPanelHeight - attrIconH) / 2 + y, 0);
		res_x += attrIconW;
		UtilAPI.drawString("" + generalRank_generalForces[0][index], res_x,
				y + (cmdPanelHeight - BasePaint.getFontHeight()) / 2, 0, fontColor);
		res_x += BasePaint.getStringWidth("8888") + 5;
		BaseRes.drawPng(2012, res_x, (cmdPanelHeight - attrIconH) / 2 + y, 0);
		res_x += attrIconW;
		UtilAPI.drawString("" + generalRank_generalMinds[0][index], res_x,
				y + (cmdPanelHeight - BasePaint.getFontHeight()) / 2, 0, fontColor);
		res_x += BasePaint.getStringWidth("8888") + 5;
		BaseRes.drawPng(2014, res_x, (cmdPanelHeight - attrIconH) / 2 + y, 0);
		UtilAPI.drawString("" + generalRank_generalLeaderships[0][index], res_x + attrIconW,
				y + (cmdPanelHeight - BasePaint.getFontHeight()) / 2, 0, fontColor);
	}

	/** 君主排行 */
	static void drawRoleTop() {
		// Paints the role, salary and pass-the-gates tabs: buttons, page dots, the own-rank line,
		// and rows of rank, name and value. The share button is drawn in every case.
		LablePanel.draw("TopList_RoleInfo_Horizol");
		final short contentW = contentTabPos[2];
		final int fontHeight = BasePaint.getFontHeight();
		UtilAPI.drawButton(FamousGenralListReturn_button[0],
				FamousGenralListReturn_button[1], 40,
				FamousGenralListReturn_button[2], 2547, RoleMain_idx == 4);
		final int dy = contentTabPos[1] + 5 + 5;
		UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40,
				UpPage_button[2], 2612, RoleMain_idx == 1);
		if (RoleLabel_idx >= 0 && roleRank_pageInfos != null
				&& roleRank_pageInfos[RoleLabel_idx] != null) {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2,
					PageIdx_button[1], roleRank_pageInfos[RoleLabel_idx][1],
					roleRank_pageInfos[RoleLabel_idx][0]);
		} else {
			UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], 1, 1);
		}
		UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40,
				DownPage_button[2], 2617, RoleMain_idx == 3);
		// With no rows, the box is placed from TopList_Horizon_ItemList_pos, and the requesting or
		// empty text appears both in it and on the header line.
		if (ItemList.getItemNum(RoleTopFamous) <= 0) {
			int label_idx = RoleLabel_idx;
			if (label_idx < 0) {
				label_idx = 0;
			}
			UtilAPI.drawBox(5, TopList_Horizon_ItemList_pos[0], TopList_Horizon_ItemList_pos[1] + 5,
					TopList_Horizon_ItemList_pos[2] + 20, TopList_Horizon_ItemList_pos[3] - 10);
			UtilAPI.drawStokeText(Role_Req[label_idx]
					? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: SentenceExtraction.getSentenceByTitle(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null),
					TopList_Horizon_ItemList_pos[0] + 10, TopList_Horizon_ItemList_pos[1] + 10,
					8321219, 0, 0);
			UtilAPI.drawStokeTextRect(Role_Req[label_idx]
					? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: SentenceExtraction.getSentenceByTitle(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null),
					contentTabPos[0] + 10, dy, contentTabPos[0] + 10, dy, contentW, fontHeight, 13421772, 0);
		} else {
			// The own-rank caption is chosen from six captions by RoleLabel_idx, so indexes 4 and
			// 5 have entries, and roleRank_selfRanks for that index is appended.
			final short[] posInfo = ItemList.getPosInfo(RoleTopFamous);
			final short viewAreaX = posInfo[0];
			final short viewAreaY = posInfo[1];
			final short viewAreaW = posInfo[2];
			final short viewAreaH = posInfo[3];
			// 绘制我的排名
			UtilAPI.drawStokeTextRect((new String[] {
					SentenceExtraction.getSentenceByTitle(1882,
							"di_\u6807\u9898\u6211\u7684\u58f0\u671b\u6392\u540d", null) + ": ",
					SentenceExtraction.getSentenceByTitle(1883,
							"di_\u6807\u9898\u6211\u7684\u53d1\u5c55\u6392\u540d", null) + ": ",
					SentenceExtraction.getSentenceByTitle(1884,
							"di_\u6807\u9898\u6211\u7684\u519b\u4e8b\u6392\u540d", null) + ": ",
					SentenceExtraction.getSentenceByTitle(1885,
							"di_\u6807\u9898\u6211\u7684\u57ce\u6c60\u6392\u540d", null) + ": ",
					"\u6211\u7684\u4ff8\u7984\u6392\u540d: ", "\u6211\u7684\u901a\u5173\u6392\u540d: " })[RoleLabel_idx]
					+ roleRank_selfRanks[RoleLabel_idx],
					contentTabPos[0] + 50, dy, contentTabPos[0] + 10, dy, contentW, box_h, 13421772, 0);
			final int scrollW = ItemList.drawScroll(RoleTopFamous, viewAreaX + viewAreaW, viewAreaY, viewAreaH) ? 0 : 20;
			final int listW = viewAreaW + scrollW;
			final int[] clip = BasePaint.getClip();
			BasePaint.setClip(viewAreaX, viewAreaY, listW, viewAreaH);
			final short drawStartY = ItemList.getPosInfo(RoleTopFamous)[4];
			// Uses digit strip 10367 with the same ten-cell rank drawing as the corps rows,
			// written inline per row.
			final int sort_w = BaseRes.getResWidth(10367, 0) * 3 / 10;
			final int res_h = BaseRes.getResHeight(10367, 0);
			for (int i = 0; i < ItemList.getItemNum(RoleTopFamous); i++) {
				final int iy = ItemList.getItemPos(RoleTopFamous, i);
				UtilAPI.drawBox(5, viewAreaX, viewAreaY + iy - drawStartY, listW, mainTabPanel);
				// Role rows mark selection and the focus box with RoleSel, where the other tabs
				// use ItemListIDx for the box.
				final boolean selected = RoleSel == i;
				int res_x = viewAreaX + 5;
				final int[] itemClip = BasePaint.getClip();
				int clipY;
				if (viewAreaY + iy - drawStartY < itemClip[1]) {
					clipY = itemClip[1];
				} else {
					clipY = viewAreaY + iy - drawStartY;
				}
				int clip_h;
				if (viewAreaY + iy - drawStartY + mainTabPanel > itemClip[1] + itemClip[3]) {
					clip_h = itemClip[1] + itemClip[3] - (viewAreaY + iy - drawStartY);
				} else {
					clip_h = mainTabPanel;
				}
				final int itemY = viewAreaY + iy - drawStartY;
				final int res_y = (mainTabPanel - res_h) / 2 + itemY;
				// Page 1 row 0 is rank 1; page 12 row 9 is rank 120 and takes the three-digit
				// branch.
				final int sortIndex = (roleRank_pageInfos[RoleLabel_idx][1] - 1) * 10 + i + 1;

				// 序号图按数字切片，每位数字裁剪后绘制
				if (sortIndex < 10) {
					BasePaint.setClip(sort_w / 3 + res_x, clipY, sort_w / 3, clip_h);
					BaseRes.drawPng(10367, sort_w / 3 + res_x - (sortIndex - 1) * sort_w / 3, res_y, 0);
				} else if (sortIndex < 100) {
					BasePaint.setClip(sort_w / 6 + res_x, clipY, sort_w / 3, clip_h);
					BaseRes.drawPng(10367, sort_w / 6 + res_x - (sortIndex / 10 - 1) * sort_w / 3, res_y, 0);
					BasePaint.setClip(sort_w / 6 + res_x + sort_w / 3, clipY, sort_w / 3, clip_h);
					BaseRes.drawPng(10367, sort_w / 6 + res_x + sort_w / 3
							- (sortIndex % 10 == 0 ? 9 : sortIndex % 10 - 1) * sort_w / 3, res_y, 0);
				} else {
					BasePaint.setClip(res_x, clipY, sort_w / 3, clip_h);
					BaseRes.drawPng(10367, res_x - (sortIndex / 100 - 1) * sort_w / 3, res_y, 0);
					BasePaint.setClip(sort_w / 3 + res_x, clipY, sort_w / 3, clip_h);
					BaseRes.drawPng(10367, res_x + sort_w / 3
							- (sortIndex / 10 % 10 == 0 ? 9 : sortIndex / 10 % 10 - 1) * sort_w / 3, res_y, 0);
					BasePaint.setClip(sort_w * 2 / 3 + res_x, clipY, sort_w / 3, clip_h);
					BaseRes.drawPng(10367, res_x + sort_w * 2 / 3
							- (sortIndex % 10 % 10 == 0 ? 9 : sortIndex % 10 % 10 - 1) * sort_w / 3, res_y, 0);
				}
				BasePaint.setClip(itemClip[0], itemClip[1], itemClip[2], itemClip[3]);
				res_x += sort_w + 10;
				// Name and value are drawn 5 pixels below the row top rather than centred on the
				// row.
				UtilAPI.drawString(roleRank_roleNames[RoleLabel_idx][i], res_x, viewAreaY + 5 + iy - drawStartY, 0,
						selected ? UIHandler.SysFontColor[0] : 8321219);
				res_x += BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341") + 5;
				UtilAPI.drawString("" + roleRank_datas[RoleLabel_idx][i], res_x, viewAreaY + 5 + iy - drawStartY, 0,
						selected ? UIHandler.SysFontColor[0] : 8321219);
				// 绘制聚焦效果
				if (selected) {
					UtilAPI.drawBox(3, viewAreaX - 2, viewAreaY + iy - 3 - drawStartY, listW + 4, mainTabPanel + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2],
				UIHandler.NewSUIMainBakPos[4] - 37);
	}

	static void drawTop() {
		// The background and top tab strip are drawn first, then the open tab. mainTabIdx 4 and 5
		// share drawRoleTop, and -1 draws no tab content.
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 8308);
		LablePanel.draw(topList);
		if (mainTabIdx == 0 || mainTabIdx >= 4) {
			drawRoleTop();
		} else if (mainTabIdx == 1) {
			drawFamousGenralTop();
		} else if (mainTabIdx == 2) {
			drawCountryTop();
		} else if (mainTabIdx == 3) {
			drawArmyQue();
		}
	}

	public static void drawTopAll() {
		// Temp statuses 6 and 9 redraw the buffered background first.
		if (PageMain.getTempStatus() == 6 || PageMain.getTempStatus() == 9) {
			UIHandler.drawBakBufImage();
		}
		if (UIHandler.getClientUiLimite() == 0 && GameManager.getClientUiLevel() == 1) {
			BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1], 0, 0,
					UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		}
		// The general, country and corps detail pages are drawn over the list. Another role's
		// page, the own-country page and the own-role page replace it.
		if (statusTop == status_top) {
			drawTop();
		} else if (statusTop == status_TopInfo) {
			int findResult = FriendManage.getFindResult();
			// -1 from FriendManage sends the screen back to the list; 0 draws nothing for this
			// page.
			if (findResult == -1) {
				statusTop = status_top;
			} else if (findResult == 1) {
				FriendManage.drawKing();
			}
		} else if (statusTop == status_TopGenral) {
			drawTop();
			GeneralManage.drawComGeneralDetail();
		} else if (statusTop == status_TopCountry) {
			drawTop();
			CountryPanel.drawCountryDetail();
		} else if (statusTop == status_TopArmy) {
			drawTop();
			drawComArmy();
		} else if (statusTop == status_TopSelfCountry) {
			CountryPanel.draw();
		} else if (statusTop == status_SelfTopInfo) {
			RoleManager.draw();
		}
		// The connecting tip is drawn on top only while PageMain is in status 34.
		if (UtilAPI.isTip && PageMain.getStatus() == 34) {
			UtilAPI.drawComTip();
		}
	}

	public static void init() {
		// Cached pages are dropped before layout, and statusTop is set after initTop. The first
		// frame therefore shows the list with no tab initialized yet (mainTabIdx -1).
		destroy();
		initTop();
		statusTop = status_top;
		UIHandler.setSecondUIIsAlpha(false);
	}

	static void initTabStrong() {
		// Recreates as many rows as the last label 0 reply held and focuses row 0.
		ItemList.delAllItem(GenralTop);
		final int num = ItemListStrong;

		for (int i = 0; i < num; i++) {
			ItemList.addItem(GenralTop, mainTabPanel);
		}
		ItemList.setFocus(GenralTop, 0);
	}

	static void initTabArmyScore() {
		// Recreates as many rows as the last label 1 reply held and focuses row 0.
		ItemList.delAllItem(GenralTop);
		final int num = ItemListArmyDetail;

		for (int i = 0; i < num; i++) {
			ItemList.addItem(GenralTop, mainTabPanel);
		}
		ItemList.setFocus(GenralTop, 0);
	}

	static void initTabWorldTop() {
		// Rows come from the last corps label 0 reply's count.
		ItemList.delAllItem(ArmyQueTop);
		final int num = ItemListWorld;

		for (int i = 0; i < num; i++) {
			ItemList.addItem(ArmyQueTop, mainTabPanel);
		}
		ItemList.setFocus(ArmyQueTop, 0);
	}

	static void initTabCountryTop() {
		// Rows come from the last corps label 1 reply's count.
		ItemList.delAllItem(ArmyQueTop);
		final int num = ItemListCountry;

		for (int i = 0; i < num; i++) {
			ItemList.addItem(ArmyQueTop, mainTabPanel);
		}
		ItemList.setFocus(ArmyQueTop, 0);
	}

	static void initTabRole() {
		// Rows follow the names array of RoleLabel_idx. A list still pending with no data gives no
		// rows, so drawRoleTop shows the requesting text.
		ItemList.delAllItem(RoleTopFamous);
		if (roleRank_roleNames != null && roleRank_roleNames[RoleLabel_idx] != null) {
			for (int i = 0; i < roleRank_roleNames[RoleLabel_idx].length; i++) {
				ItemList.addItem(RoleTopFamous, mainTabPanel);
			}
		}
		ItemList.setFocus(RoleTopFamous, 0);
		// Only labels 0, 2 and 3 get a share type; every other index, including 4 and 5, passes an
		// empty string.
		if (RoleLabel_idx == 0) {
			Share.initShareBtn(Share.di_声望排名);
		} else if (RoleLabel_idx == 2) {
			Share.initShareBtn(Share.di_军事排名);
		} else if (RoleLabel_idx == 3) {
			Share.initShareBtn(Share.di_城池排名);
		} else {
			Share.initShareBtn("");
		}
	}

	static int runArmyQue() {
		// One pass of the corps tab: label panel, pointer hits on the bottom buttons, keys that
		// move between labels and controls, the rows, then loading for a changed label and typed
		// page jumps. It returns -1 to stay, 1 when key 4 on label 0 moves to top tab 2, or the
		// choose result on key 65536.
		final int tmpIdx = ArmyQueLabel_idx;
		final int selectIdx = LablePanel.getSelectIdx("TopList_ArmyQueInfo_Horizol");
		LablePanel.run("TopList_ArmyQueInfo_Horizol", 3);
		final int newSelectIdx = LablePanel.getSelectIdx("TopList_ArmyQueInfo_Horizol");

		// 根据标签索引号的变化 ItemList赋值不同的列表数据
		if (selectIdx != newSelectIdx) {
			ArmyQueLabel_idx = newSelectIdx;
		}
		// Touching a bottom button only focuses it and starts the button-select effect. The action
		// runs from runTop when runButtonSelect returns 2 with mainMenuIdx 0.
		if (BaseInput.isPointerAction(1, UpPage_button[0],
				UpPage_button[1], UpPage_button[2], UpPage_button[3])) {
			ArmyQueIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1],
					UpPage_button[2], UpPage_button[3]);
		}

		else if (BaseInput.isPointerAction(1, PageIdx_button[0],
				PageIdx_button[1], PageIdx_button[2], PageIdx_button[3])) {
			ArmyQueIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(PageIdx_button[0], PageIdx_button[1],
					PageIdx_button[2], PageIdx_button[3]);
		}

		else if (BaseInput.isPointerAction(1, DownPage_button[0],
				DownPage_button[1], DownPage_button[2], DownPage_button[3])) {
			ArmyQueIdx = 3;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1],
					DownPage_button[2], DownPage_button[3]);
		}

		else if (BaseInput.isPointerAction(1, FamousGenralListReturn_button[0], FamousGenralListReturn_button[1], FamousGenralListReturn_button[2], FamousGenralListReturn_button[3])) {
			ArmyQueIdx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(FamousGenralListReturn_button[0], FamousGenralListReturn_button[1], FamousGenralListReturn_button[2], FamousGenralListReturn_button[3]);
		}

		else if (BaseInput.isSingleKeyPressed(262144)) {
			// Key 262144 moves focus to the return button.
			ArmyQueIdx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect();
		} else {

			// Key 8 steps to the next label. On the last label it selects top tab 0 instead, which
			// runTop opens on its next pass.
			if (BaseInput.isSingleKeyPressed(8)) {
				if (ArmyQueLabel_idx == 1) {
					LablePanel.setSelectIdx(topList, 0);
					BaseInput.clearState();

				} else {
					ArmyQueLabel_idx++;
				}
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(4)) {
				// Key 4 steps back a label. On label 0 it selects top tab 2 and returns 1 at once,
				// skipping the rest of the pass.
				if (ArmyQueLabel_idx == 0) {
					LablePanel.setSelectIdx(topList, 2);
					return 1;
				}
				ArmyQueLabel_idx--;
				BaseInput.clearState();
			}

			// Keys 2 and 1 cycle focus only while the rows are not focused. Key 2 goes 0 to 4, 1
			// to 2, 2 to 3, 3 to 0; key 1 goes 0 to 3, 3 to 2, 2 to 1, 1 to 4.
			if (ArmyQueIdx != 4) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (ArmyQueIdx == 3) {
						ArmyQueIdx = 0;
					} else if (ArmyQueIdx == 0) {
						ArmyQueIdx = 4;
					} else if (ArmyQueIdx == 1) {
						ArmyQueIdx = 2;
					} else if (ArmyQueIdx == 2) {
						ArmyQueIdx = 3;
					} else {
						ArmyQueIdx++;
					}
					BaseInput.clearState();
				}

				else if (BaseInput.isSingleKeyPressed(65536)) {
					return chooseTabArmyTop();
				}

				else if (BaseInput.isSingleKeyPressed(1)) {
					if (ArmyQueIdx == 0) {
						ArmyQueIdx = 3;
					} else if (ArmyQueIdx == 1) {
						ArmyQueIdx = 4;
					} else if (ArmyQueIdx == 3) {
						ArmyQueIdx = 2;
					} else if (ArmyQueIdx == 2) {
						ArmyQueIdx = 1;
					} else {
						ArmyQueIdx--;
					}
					BaseInput.clearState();
				}
			}

			// runItemList's result is decoded as follows. 10000 plus a row opens that row at once.
			// A value equal to the row count clamps to the last row and focuses previous page. -1
			// resets to row 0 and focuses return. -100 or less encodes a row as -(value) - 100, so
			// -103 is row 3, and focuses the rows.
			ItemListIDx = ItemList.runItemList(ArmyQueTop, 3);

			Army_Sel = ItemList.getSelectIdx(ArmyQueTop);
			if (ItemList.getItemNum(ArmyQueTop) != 0) {
				if (ItemListIDx >= 10000) {
					ItemListIDx -= 10000;
					ArmyQueIdx = 4;
					chooseTabArmyTop();

				} else if (ItemListIDx == ItemList.getItemNum(ArmyQueTop)) {
					ItemListIDx = ItemList.getItemNum(ArmyQueTop) - 1;
					if (ItemListIDx == ItemList.getItemNum(ArmyQueTop) - 1) {
						ArmyQueIdx = 1;
					}
				} else if (ItemListIDx == -1) {
					ItemListIDx = 0;
					ArmyQueIdx = 0;
				} else if (ItemListIDx <= -100) {

					ItemListIDx = -ItemListIDx - 100;
					ArmyQueIdx = 4;
				}
			}
		}

		// Runs when the label changed or is still -1. A label with cached names rebuilds its rows
		// and clears its flag. Otherwise the rows are cleared, page `page` is requested and the
		// flag set, so the empty box shows the requesting text.
		if (tmpIdx != ArmyQueLabel_idx || ArmyQueLabel_idx == -1) {
			// 重新获取数据
			if (ArmyQueLabel_idx == -1) {
				ArmyQueLabel_idx = 0;
			}

			if (countryCorpsRank_corpsNames != null
					&& countryCorpsRank_corpsNames[ArmyQueLabel_idx] != null) {
				if (ArmyQueLabel_idx == 0) {
					Army_Req[ArmyQueLabel_idx] = false;
					initTabWorldTop();
				} else {
					Army_Req[ArmyQueLabel_idx] = false;
					initTabCountryTop();
				}
			} else {
				ItemList.delAllItem(ArmyQueTop);
				Army_Req[ArmyQueLabel_idx] = true;
				reqCountryCorpsRankList(ArmyQueLabel_idx, page);
			}
		}

		// 输入页码跳转
		final String firstPageStr = BaseInput.getText("compage");
		// A typed page is acted on only under these conditions: it is digits, the label has a page
		// pair, it differs from the current page, no request is pending, and it lies within 1 to
		// the page count. With 8 pages on page 2, typing 5 requests page 5, while 9 or 2 are
		// ignored and stay in the field.
		if (!firstPageStr.equals("") && BaseUtil.isDigital(firstPageStr)
				&& (countryCorpsRank_pageInfos != null)
				&& countryCorpsRank_pageInfos[ArmyQueLabel_idx] != null
				&& !firstPageStr.equals(""
						+ countryCorpsRank_pageInfos[ArmyQueLabel_idx][1])) {
			if (!Army_Req[ArmyQueLabel_idx]) {
				final int jump = BaseUtil.intValue(firstPageStr);
				if (jump >= 1
						&& jump <= countryCorpsRank_pageInfos[ArmyQueLabel_idx][0]) {
					ItemList.delAllItem(ArmyQueTop);
					reqCountryCorpsRankList(ArmyQueLabel_idx, jump);
					Army_Req[ArmyQueLabel_idx] = true;
					BaseInput.clearText("compage");
				}
			}
		}

		// The hourglass shows while the open label's page is pending.
		if (Army_Req[ArmyQueLabel_idx]) {
			UtilAPI.showHourGlass();
		}

		return -1;
	}

	static int runComArmy() {
		int code;
		// Returns 0 when the second UI's return fires or the return command is confirmed, else -1.
		// ArmyList_Idx is the focus: 0 the info panel, 1 the command list.
		if (UIHandler.runNewSUIReturn() == 0) {
			code = 0;
		} else {
			final String listName = ArmyList;
			// Focus returns to the commands when the panel reports 2, or when the panel has focus
			// and its position entry 3 is at least entry 7.
			if (InfoPanel.run(listName, ArmyList_Idx == 0 ? 3 : 2) == 2
					|| InfoPanel.getPosInfo(listName)[3] >= InfoPanel.getPosInfo(listName)[7] && ArmyList_Idx == 0) {
				ArmyList_Idx = 1;
				BaseInput.clearState();
			}
			// Key 1 with the first command selected moves focus into the panel.
			if (ArmyList_Idx == 1 && CommandList.getSelectIdx(listName) == 0 && BaseInput.isSingleKeyPressed(1)) {
				ArmyList_Idx = 0;
				BaseInput.clearState();
			}
			// Keys 131072 and 262144 focus the command list at its first or last command.
			if (BaseInput.isSingleKeyPressed(131072)) {
				ArmyList_Idx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(listName, 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				ArmyList_Idx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(listName, CommandList.getCmdNum(listName) - 1);
				BaseInput.clearState();
			}
			// CommandList.run runs in mode 3 while the commands have focus and 2 otherwise. A
			// result ending in 2 with command 0 selected gives 0.
			code = CommandList.run(listName, ArmyList_Idx != 1 ? 2 : 3).endsWith("2")
					&& CommandList.getSelectIdx(listName) == 0 ? 0 : -1;
		}
		return code;
	}

	/** 名人堂（武将） */
	static int runFamousGenralTop() {
		// Follows the structure of runArmyQue for the general tab. Key 8 on label 1 selects top
		// tab 2 without returning; key 4 on label 0 or -1 selects top tab 0 and returns 1.
		final int tmpIdx = GenralLabel_idx;
		final int selectIdx = LablePanel
				.getSelectIdx("TopList_FamousGeneralInfo_Horizol");
		LablePanel.run("TopList_FamousGeneralInfo_Horizol", 3);
		final int newSelectIdx = LablePanel.getSelectIdx("TopList_FamousGeneralInfo_Horizol");

		// 根据标签索引号的变化 ItemList赋值不同的列表数据
		if (selectIdx != newSelectIdx) {
			GenralLabel_idx = newSelectIdx;
			if (GenralLabel_idx == -1) {
				GenralLabel_idx = 0;
			}
		}

		if (BaseInput.isPointerAction(1, UpPage_button[0],
				UpPage_button[1], UpPage_button[2], UpPage_button[3])) {
			GenralTopFamousIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1],
					UpPage_button[2], UpPage_button[3]);
		}

		else if (BaseInput.isPointerAction(1, PageIdx_button[0],
				PageIdx_button[1], PageIdx_button[2], PageIdx_button[3])) {
			GenralTopFamousIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(PageIdx_button[0], PageIdx_button[1],
					PageIdx_button[2], PageIdx_button[3]);
		}

		else if (BaseInput.isPointerAction(1, DownPage_button[0],
				DownPage_button[1], DownPage_button[2], DownPage_button[3])) {
			GenralTopFamousIdx = 3;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1],
					DownPage_button[2], DownPage_button[3]);
		}

		else if (BaseInput.isPointerAction(1, FamousGenralListReturn_button[0],
				FamousGenralListReturn_button[1],
				FamousGenralListReturn_button[2],
				FamousGenralListReturn_button[3])) {
			GenralTopFamousIdx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(FamousGenralListReturn_button[0],
					FamousGenralListReturn_button[1],
					FamousGenralListReturn_button[2],
					FamousGenralListReturn_button[3]);
		}

		else if (BaseInput.isSingleKeyPressed(262144)) {
			GenralTopFamousIdx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect();
		} else {

			if (BaseInput.isSingleKeyPressed(8)) {
				if (GenralLabel_idx == 1) {
					LablePanel.setSelectIdx(topList, 2);
				} else {

					GenralLabel_idx++;
				}
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(4)) {

				if (GenralLabel_idx == 0 || GenralLabel_idx == -1) {
					LablePanel.setSelectIdx(topList, 0);
					return 1;
				}
				GenralLabel_idx--;
				BaseInput.clearState();
			}
			if (GenralTopFamousIdx != 4) {
				// Key 2 cycles 0 to 4, 1 to 2, 2 to 3, 3 to 0; key 1 cycles 0 to 3, 3 to 2, 2 to
				// 1, 1 to 4.
				if (BaseInput.isSingleKeyPressed(2)) {
					if (GenralTopFamousIdx == 3) {
						GenralTopFamousIdx = 0;
					} else if (GenralTopFamousIdx == 0) {
						GenralTopFamousIdx = 4;
					} else {
						GenralTopFamousIdx++;
					}
					BaseInput.clearState();

				} else if (BaseInput.isSingleKeyPressed(65536)) {
					// The input state is cleared before the choose method runs, so the confirm key
					// does not carry into the page it opens.
					BaseInput.clearState();
					return chooseTabGenralTop();
				}

				else if (BaseInput.isSingleKeyPressed(1)) {
					if (GenralTopFamousIdx == 0) {
						GenralTopFamousIdx = 3;
					} else if (GenralTopFamousIdx == 1) {
						GenralTopFamousIdx = 4;
					} else {
						GenralTopFamousIdx--;
					}
					BaseInput.clearState();
				}
			}

			ItemListIDx = ItemList.runItemList(GenralTop, 3);

			Genral_Sel = ItemList.getSelectIdx(GenralTop);
			if (ItemList.getItemNum(GenralTop) != 0) {
				if (ItemListIDx >= 10000) {
					ItemListIDx -= 10000;
					GenralTopFamousIdx = 4;
					chooseTabGenralTop();

				} else if (ItemListIDx == ItemList.getItemNum(GenralTop)) {
					ItemListIDx = ItemList.getItemNum(GenralTop) - 1;
					if (ItemListIDx == ItemList.getItemNum(GenralTop) - 1) {
						GenralTopFamousIdx = 1;
					}
				} else if (ItemListIDx == -1) {
					// Here -1 only resets the row; focus stays where it was.
					ItemListIDx = 0;
				} else if (ItemListIDx <= -100) {

					ItemListIDx = -ItemListIDx - 100;
					GenralTopFamousIdx = 4;
				}
			}
		}

		if (tmpIdx != GenralLabel_idx || GenralLabel_idx == -1) {
			// 重新获取数据
			if (GenralLabel_idx == -1) {
				GenralLabel_idx = 0;
			}

			// Cached names or a pending request both rebuild the rows from the last reply's counts
			// and clear the flag. Only a label with neither requests page `page`.
			if (generalRank_generalNames != null
					&& generalRank_generalNames[GenralLabel_idx] != null
					|| Genral_Req[GenralLabel_idx]) {
				Genral_Req[GenralLabel_idx] = false;
				if (GenralLabel_idx == 0) {
					initTabStrong();
				} else {
					initTabArmyScore();
				}
			} else {
				ItemList.delAllItem(GenralTop);
				reqGeneralRankList(GenralLabel_idx, page);
				Genral_Req[GenralLabel_idx] = true;
			}

		}

		// 输入页码跳转
		final String firstPageStr = BaseInput.getText("compage");
		if (!firstPageStr.equals("") && BaseUtil.isDigital(firstPageStr)
				&& (generalRank_pageInfos != null)
				&& generalRank_pageInfos[GenralLabel_idx] != null
				&& !firstPageStr.equals(""
						+ generalRank_pageInfos[GenralLabel_idx][1])) {
			if (!Genral_Req[GenralLabel_idx]) {

				final int jump = BaseUtil.intValue(firstPageStr);

				if (jump >= 1
						&& jump <= generalRank_pageInfos[GenralLabel_idx][0]) {
					ItemList.delAllItem(GenralTop);
					reqGeneralRankList(GenralLabel_idx, jump);

					// Both labels set General_UpDown and the flag here; the reply clears
					// General_UpDown again.
					if (GenralLabel_idx == 0) {
						General_UpDown = true;

						Genral_Req[GenralLabel_idx] = true;
					} else if (GenralLabel_idx == 1) {
						General_UpDown = true;
						Genral_Req[GenralLabel_idx] = true;
					}
					BaseInput.clearText("compage");
				}
			}
		}

		// The hourglass shows only for labels 0 and 1 while their page is pending.
		if ((GenralLabel_idx == 0 && Genral_Req[GenralLabel_idx])
				|| (GenralLabel_idx == 1 && Genral_Req[GenralLabel_idx])) {
			UtilAPI.showHourGlass();
		}
		return -1;
	}

	static void initTabModel() {
		// The row count comes from the ids of the open country label, or 0 when it has none.
		ItemList.delAllItem(CountryTop);

		final int num = countryRank_ids != null && countryRank_ids[CountryLabel_idx] != null
				? countryRank_ids[CountryLabel_idx].length
				: 0;

		for (int i = 0; i < num; i++) {
			ItemList.addItem(CountryTop, mainTabPanel);
		}

		ItemList.setFocus(CountryTop, 0);

	}

	static int runCountryTop() {
		// Follows the structure of runArmyQue for the country tab. Key 8 on label 3 selects top
		// tab 3; key 4 on label 0 selects top tab 1 and returns 2.
		final int tmpIdx = CountryLabel_idx;
		final int selectIdx = LablePanel.getSelectIdx("TopList_CountryInfo_Horizol");
		LablePanel.run("TopList_CountryInfo_Horizol", 3);
		final int newSelectIdx = LablePanel.getSelectIdx("TopList_CountryInfo_Horizol");

		// 根据标签索引号的变化 ItemList赋值不同的列表数据
		if (selectIdx != newSelectIdx) {
			CountryLabel_idx = newSelectIdx;

			if (CountryLabel_idx == -1) {
				CountryLabel_idx = 0;
			}
		}

		if (BaseInput.isPointerAction(1, UpPage_button[0],
				UpPage_button[1], UpPage_button[2], UpPage_button[3])) {
			CountryTopIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1],
					UpPage_button[2], UpPage_button[3]);
		}

		else if (BaseInput.isPointerAction(1, PageIdx_button[0],
				PageIdx_button[1], PageIdx_button[2], PageIdx_button[3])) {
			CountryTopIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(PageIdx_button[0], PageIdx_button[1],
					PageIdx_button[2], PageIdx_button[3]);
		}

		else if (BaseInput.isPointerAction(1, DownPage_button[0],
				DownPage_button[1], DownPage_button[2], DownPage_button[3])) {
			CountryTopIdx = 3;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1],
					DownPage_button[2], DownPage_button[3]);
		}

		else if (BaseInput.isPointerAction(1, FamousGenralListReturn_button[0],
				FamousGenralListReturn_button[1],
				FamousGenralListReturn_button[2],
				FamousGenralListReturn_button[3])) {
			CountryTopIdx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(FamousGenralListReturn_button[0],
					FamousGenralListReturn_button[1],
					FamousGenralListReturn_button[2],
					FamousGenralListReturn_button[3]);
		}

		else if (BaseInput.isSingleKeyPressed(262144)) {
			CountryTopIdx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect();
		} else {

			if (BaseInput.isSingleKeyPressed(8)) {
				if (CountryLabel_idx == 3) {
					LablePanel.setSelectIdx(topList, 3);
				}

				else {
					CountryLabel_idx++;
				}

				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(4)) {

				if (CountryLabel_idx == 0) {
					LablePanel.setSelectIdx(topList, 1);
					return 2;
				}
				CountryLabel_idx--;
				BaseInput.clearState();
			}

			if (CountryTopIdx != 4) {
				// Focus cycles exactly as on the corps tab: key 2 goes 0, 4, and 1, 2, 3, 0; key 1
				// goes the other way.
				if (BaseInput.isSingleKeyPressed(2)) {
					if (CountryTopIdx == 3) {
						CountryTopIdx = 0;
					} else if (CountryTopIdx == 0) {
						CountryTopIdx = 4;
					} else if (CountryTopIdx == 1) {
						CountryTopIdx = 2;
					} else if (CountryTopIdx == 2) {
						CountryTopIdx = 3;
					} else {
						CountryTopIdx++;
					}

					BaseInput.clearState();
				}

				else if (BaseInput.isSingleKeyPressed(65536)) {
					BaseInput.clearState();
					return chooseTabCountryTop();
				}

				else if (BaseInput.isSingleKeyPressed(1)) {
					if (CountryTopIdx == 0) {
						CountryTopIdx = 3;
					} else if (CountryTopIdx == 1) {
						CountryTopIdx = 4;
					} else if (CountryTopIdx == 3) {
						CountryTopIdx = 2;
					} else if (CountryTopIdx == 2) {
						CountryTopIdx = 1;
					} else {
						CountryTopIdx--;
					}

					// This branch clears only key events, while the other key branches clear the
					// whole input state.
					BaseInput.clearKeyEvent();

				}
			}

			ItemListIDx = ItemList.runItemList(CountryTop, 3);

			country_Sel = ItemList.getSelectIdx(CountryTop);
			if (ItemList.getItemNum(CountryTop) != 0) {

				if (ItemListIDx >= 10000) {
					ItemListIDx -= 10000;
					CountryTopIdx = 4;
					chooseTabCountryTop();

				} else if (ItemListIDx == ItemList.getItemNum(CountryTop)) {
					ItemListIDx = ItemList.getItemNum(CountryTop) - 1;
					if (ItemListIDx == ItemList.getItemNum(CountryTop) - 1) {
						CountryTopIdx = 1;
					}
				} else if (ItemListIDx == -1) {
					ItemListIDx = 0;
				} else if (ItemListIDx <= -100) {

					ItemListIDx = -ItemListIDx - 100;
					CountryTopIdx = 4;
				}
			}
		}

		if (tmpIdx != CountryLabel_idx || CountryLabel_idx == -1) {
			// 重新获取数据
			if (CountryLabel_idx == -1) {
				CountryLabel_idx = 0;
			}

			// Cached names rebuild the rows. Without them the rows are cleared and page `page` is
			// requested with the flag set.
			if (countryRank_names != null
					&& countryRank_names[CountryLabel_idx] != null) {
				Country_Req[CountryLabel_idx] = false;
				initTabModel();
			} else {
				ItemList.delAllItem(CountryTop);
				Country_Req[CountryLabel_idx] = true;
				reqCountryRankList(CountryLabel_idx, page);
			}
		}

		// 输入页码跳转
		final String firstPageStr = BaseInput.getText("compage");
		if (!firstPageStr.equals("") && BaseUtil.isDigital(firstPageStr)
				&& (countryRank_pageInfos != null)
				&& countryRank_pageInfos[CountryLabel_idx] != null
				&& !firstPageStr.equals(""
						+ countryRank_pageInfos[CountryLabel_idx][1])) {
			if (!Country_Req[CountryLabel_idx]) {
				final int jump = BaseUtil.intValue(firstPageStr);

				if (jump >= 1
						&& jump <= countryRank_pageInfos[CountryLabel_idx][0]) {
					ItemList.delAllItem(CountryTop);
					reqCountryRankList(CountryLabel_idx, jump);
					Country_Req[CountryLabel_idx] = true;
					BaseInput.clearText("compage");
				}
			}
		}

		if (Country_Req[CountryLabel_idx]) {
			UtilAPI.showHourGlass();
		}
		return -1;
	}

	static int runRoleTop() {
		// One pass of the role, salary and pass-the-gates tabs. A label change from the panel is
		// handled first, and input runs only while runButtonSelect returns 0. It returns -1 to
		// stay, 1 after key 4 on the first label, or the choose result on key 65536.
		final int selectIdx = LablePanel.getSelectIdx("TopList_RoleInfo_Horizol");
		LablePanel.run("TopList_RoleInfo_Horizol", 3);
		final int newSelectIdx = LablePanel.getSelectIdx("TopList_RoleInfo_Horizol");
		if (selectIdx != newSelectIdx) {
			RoleLabel_idx = newSelectIdx;
			if (RoleLabel_idx == -1) {
				RoleLabel_idx = 0;
			}
			// The panel index is offset by rankBase, so the single label of the pass-the-gates tab
			// (panel index 0) maps to role list 5.
			RoleLabel_idx += rankBase;
			// Requests page 1 only when the list has neither cached data nor a pending request.
			if (roleRank_datas != null && roleRank_datas[RoleLabel_idx] != null || Role_Req[RoleLabel_idx]) {
				initTabRole();
			} else {
				ItemList.delAllItem(RoleTopFamous);
				reqRoleRankList(RoleLabel_idx, 1);
				Role_Req[RoleLabel_idx] = true;
			}
		}
		// Saved after the panel change, so the check below reacts only to key-driven changes of
		// RoleLabel_idx.
		final int tmpIdx = RoleLabel_idx;
		if (UtilAPI.runButtonSelect() == 0) {
			if (BaseInput.isPointerAction(1, UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3])) {
				RoleMain_idx = 1;
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3]);
			} else if (BaseInput.isPointerAction(1, PageIdx_button[0], PageIdx_button[1], PageIdx_button[2],
					PageIdx_button[3])) {
				RoleMain_idx = 2;
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect(PageIdx_button[0], PageIdx_button[1], PageIdx_button[2], PageIdx_button[3]);
			} else if (BaseInput.isPointerAction(1, DownPage_button[0], DownPage_button[1], DownPage_button[2],
					DownPage_button[3])) {
				RoleMain_idx = 3;
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1], DownPage_button[2], DownPage_button[3]);
			} else if (BaseInput.isPointerAction(1, FamousGenralListReturn_button[0], FamousGenralListReturn_button[1],
					FamousGenralListReturn_button[2], FamousGenralListReturn_button[3])) {
				RoleMain_idx = 4;
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect(FamousGenralListReturn_button[0], FamousGenralListReturn_button[1],
						FamousGenralListReturn_button[2], FamousGenralListReturn_button[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				RoleMain_idx = 4;
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect();
			} else {
				if (BaseInput.isSingleKeyPressed(8)) {
					// Key 8 on label 3, or on any label of the salary or pass-the-gates tabs,
					// selects top tab 1.
					if (RoleLabel_idx == 3 || rankBase > 0) {
						LablePanel.setSelectIdx(topList, 1);
					} else {
						RoleLabel_idx++;
					}
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(4)) {
					// Key 4 steps back down to rankBase. At rankBase it selects top tab 3 and
					// returns 1.
					if (RoleLabel_idx > rankBase) {
						RoleLabel_idx--;
					} else if (RoleLabel_idx == rankBase) {
						LablePanel.setSelectIdx(topList, 3);
						BaseInput.clearState();
						return 1;
					}
				}
				// Keys 2 and 1 move focus by one between 0 and 4, but only while the rows are not
				// focused.
				if (RoleMain_idx != 0) {
					if (BaseInput.isSingleKeyPressed(2)) {
						if (RoleMain_idx < 4) {
							RoleMain_idx++;
						}
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						return choosedTabRoleTop();
					} else if (BaseInput.isSingleKeyPressed(1)) {
						if (RoleMain_idx > 0) {
							RoleMain_idx--;
						}
						BaseInput.clearState();
					}
				}
				ItemListIDx = ItemList.runItemList(RoleTopFamous, 3);
				RoleSel = ItemList.getSelectIdx(RoleTopFamous);
				if (ItemList.getItemNum(RoleTopFamous) != 0) {
					// Decoded as in runArmyQue, except that focus 0 is the rows here; a confirmed
					// row opens at once.
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						RoleMain_idx = 0;
						choosedTabRoleTop();
					} else if (ItemListIDx == ItemList.getItemNum(RoleTopFamous)) {
						ItemListIDx = ItemList.getItemNum(RoleTopFamous) - 1;
						if (ItemListIDx == ItemList.getItemNum(RoleTopFamous) - 1) {
							RoleMain_idx = 1;
						}
					} else if (ItemListIDx == -1) {
						ItemListIDx = 0;
					} else if (ItemListIDx <= -100) {
						ItemListIDx = -ItemListIDx - 100;
						RoleMain_idx = 0;
					}
				} else if (RoleMain_idx == 0) {
					RoleMain_idx = 4;
				}
			}
		}
		if (tmpIdx != RoleLabel_idx || RoleLabel_idx == -1) {
			// 重新获取数据
			if (RoleLabel_idx == -1) {
				RoleLabel_idx = 0;
			}
			if (roleRank_datas != null && roleRank_datas[RoleLabel_idx] != null || Role_Req[RoleLabel_idx]) {
				initTabRole();
			} else {
				ItemList.delAllItem(RoleTopFamous);
				reqRoleRankList(RoleLabel_idx, 1);
				Role_Req[RoleLabel_idx] = true;
			}
		}
		// 输入页码跳转
		final String firstPageStr = BaseInput.getText("compage");
		// Typed jumps follow the same rules as the corps tab: digits, a different page within 1 to
		// the page count, and nothing pending.
		if (!firstPageStr.equals("") && BaseUtil.isDigital(firstPageStr) && roleRank_pageInfos != null
				&& roleRank_pageInfos[RoleLabel_idx] != null
				&& !firstPageStr.equals("" + roleRank_pageInfos[RoleLabel_idx][1]) && !Role_Req[RoleLabel_idx]) {
			final int jump = BaseUtil.intValue(firstPageStr);
			if (jump >= 1 && jump <= roleRank_pageInfos[RoleLabel_idx][0]) {
				ItemList.delAllItem(RoleTopFamous);
				reqRoleRankList(RoleLabel_idx, jump);
				Role_Req[RoleLabel_idx] = true;
				BaseInput.clearText("compage");
			}
		}
		if (Role_Req[RoleLabel_idx]) {
			UtilAPI.showHourGlass();
		}
		return -1;
	}

	static int runTop() {
		// Returns 0 when the close button reports 0 or the open tab returns 0. It returns -1 while
		// a top tab is being switched.
		int tabCode = -1;
		int code = 0;
		if (valneRen.gameHD.UtilAPI.runCloseButton() != 0) {
			final int r = UtilAPI.runButtonSelect();
			if (r == 0) {
				// The tab strip runs first. A selection equal to mainTabIdx runs the open tab; a
				// different one initializes the newly selected tab, and that pass does nothing
				// else.
				LablePanel.run(topList, 2);
				final int selectIdx = LablePanel.getSelectIdx(topList);
				if (selectIdx == mainTabIdx) {
					if (mainTabIdx == 0 || mainTabIdx >= 4) {
						tabCode = runRoleTop();
					} else if (mainTabIdx == 1) {
						// 名人堂
						tabCode = runFamousGenralTop();
					} else if (mainTabIdx == 2) {
						tabCode = runCountryTop();
					} else if (mainTabIdx == 3) {
						tabCode = runArmyQue();
					}
					if (tabCode == 0) {
						mainMenuIdx = 0;
						code = tabCode;
					} else {
						code = tabCode;
					}
				} else {
					mainTabIdx = selectIdx;
					if (mainTabIdx == 0) {
						initRoleTop();
						code = -1;
					} else if (mainTabIdx == 1) {
						initFamousGenralTop();
						code = -1;
					} else if (mainTabIdx == 2) {
						initCountryTop();
						code = -1;
					} else if (mainTabIdx >= 4) {
						initRankTop(mainTabIdx);
						code = -1;
					} else {
						if (mainTabIdx == 3) {
							// 军团排行
							initArmyQue();

							// The first opening after ArmyTopStatus(0) requests page 1 of the
							// preset label. The flag is then set to 1 and ArmyStatus to -1, so
							// later openings skip this.
							if (ArmyTopStatus == 0) {
								if (ArmyStatus == 0) {
									reqCountryCorpsRankList(0, 1);
								} else if (ArmyStatus == 1) {
									ArmyQueLabel_idx = 1;
									ItemList.delAllItem(ArmyQueTop);
									Army_Req[1] = true;
									reqCountryCorpsRankList(1, 1);
								}

								ArmyTopStatus(1);
								setArmyTop(-1);
							}
						}
						code = tabCode;
					}
				}
			} else {
				code = tabCode;
			}

			// runButtonSelect result 2 with mainMenuIdx 0 runs the focused control of the open
			// tab, the same action as confirming it by key.
			if (r == 2 && mainMenuIdx == 0) {
				if (mainTabIdx == 0 || mainTabIdx >= 4) {
					code = choosedTabRoleTop();
				} else if (mainTabIdx == 1) {
					code = chooseTabGenralTop();
				} else if (mainTabIdx == 2) {
					code = chooseTabCountryTop();
				} else if (mainTabIdx == 3) {
					code = chooseTabArmyTop();
				}
			}
		}
		return code;
	}

	/**
	 * The list and the detail pages its rows open (runTopAll); 0 leaves the screen.
	 */
	public static int run() {
		return runTopAll();
	}

	public static int runTopAll() {
		// While the common tip is up only the tip runs, and it closes once runComTip returns 0 or
		// more. Otherwise the page chosen by statusTop runs. The method returns -1 unless runTop,
		// runComArmy or RoleManager.run supply the value.
		int code = 0;
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
			}
		} else {
			if (statusTop == status_top) {
				// 执行主列表的循环
				return runTop();

			} else if (statusTop == status_TopInfo) {
				// 其他玩家信息
				int findResult = FriendManage.getFindResult();
				// No king reply yet. The method returns -1 here, so the screen stays open.
				if (findResult == 0) {
					// 无数据返回
					return -1;
				}
				// On -1, drawTopAll moves statusTop back to the list and this side clears the find
				// result.
				if (findResult == -1) {
					// 网络连接超时
					FriendManage.clearFindResult();
				} else if (findResult == 1 && FriendManage.runKing() == 0) {
					statusTop = status_top;
				}
			} else if (statusTop == status_TopGenral) {
				if (GeneralManage.runComGeneralDetail().equals("comGeneral_return")) {
					// 返回上一列表
					statusTop = status_top;
				}

			} else if (statusTop == status_TopCountry) {
				// Both 0 and 1 from the country detail return to the list.
				int ret = CountryPanel.runCountryDetail();
				if (ret == 0) {
					statusTop = status_top;
				} else if (ret == 1) {
					statusTop = status_top;
				}
			}

			else if (statusTop == status_TopArmy) {
				// When runComArmy gives 0 the page returns to the list, yet this method still
				// returns -1, so the screen stays open.
				code = runComArmy();
				if (code != 0) {
					return code;
				}
				statusTop = status_top;

			} else if (statusTop == status_TopSelfCountry) {
				CountryPanel.update();
			}

			else if (statusTop == status_SelfTopInfo) {
				return RoleManager.run();
			}

		}

		return -1;
	}

	/** 武将列表 */
	public static void reqGeneralRankList(int type, int page) {
		// Builds the body (label byte, then page short) in a BaseIO buffer opened, copied out and
		// closed under one key, and queues it as packet 4466.
		BaseIO.openDos("reqGeneralRankList");
		BaseIO.writeByte("reqGeneralRankList", (byte) type);
		BaseIO.writeShort("reqGeneralRankList", (short) page);
		final byte[] data = BaseIO.dos2DataArray("reqGeneralRankList");

		BaseIO.closeDos("reqGeneralRankList");
		PacketBuffer.addSendPacket((short) 4466, data);
	}

	public static void reqGeeneralRankListResult(final String jsonString) {
		// Reply layout: label byte, page count and current page shorts, row count byte, then each
		// row. A row holds id, name, level, head, profession and famous flag, then win times and
		// win rate for label 1 only, then the five stats. Only the replied label's arrays are
		// replaced.
		if (generalRank_pageInfos == null) {
			generalRank_pageInfos = new short[2][];

			generalRank_generalIds = new long[2][];
			generalRank_generalNames = new String[2][];
			generalRank_generalLevels = new byte[2][];
			generalRank_generalHeads = new short[2][];
			generalRank_generalProfs = new byte[2][];
			generalRank_IsFamous = new boolean[2][];

			generalRank_generalForces = new short[2][];
			generalRank_generalMinds = new short[2][];
			generalRank_generalLeaderships = new short[2][];
			generalRank_generalGrowth = new short[2][];
			generalRank_generalScape = new short[2][];

		}

		final byte idx = BaseIO.readByte(jsonString);
		generalRank_pageInfos[idx] = new short[] {
				BaseIO.readShort(jsonString), BaseIO.readShort(jsonString) };

		final byte num = BaseIO.readByte(jsonString);

		generalRank_generalIds[idx] = new long[num];
		generalRank_generalNames[idx] = new String[num];
		generalRank_generalLevels[idx] = new byte[num];
		generalRank_generalHeads[idx] = new short[num];
		generalRank_generalProfs[idx] = new byte[num];
		generalRank_IsFamous[idx] = new boolean[num];

		generalRank_generalForces[idx] = new short[num];
		generalRank_generalMinds[idx] = new short[num];
		generalRank_generalLeaderships[idx] = new short[num];
		generalRank_generalGrowth[idx] = new short[num];
		generalRank_generalScape[idx] = new short[num];

		// Win times and rates are resized on label 1 replies only; label 0 rows never touch them.
		if (idx != 0) {
			generalRank_generalWinTimes = new short[num];
			generalRank_generalWinRates = new byte[num];
		}

		for (int i = 0; i < num; i++) {
			generalRank_generalIds[idx][i] = BaseIO.readLong(jsonString);
			generalRank_generalNames[idx][i] = BaseIO.readUTF(jsonString);
			generalRank_generalLevels[idx][i] = BaseIO.readByte(jsonString);
			generalRank_generalHeads[idx][i] = BaseIO.readShort(jsonString);
			generalRank_generalProfs[idx][i] = BaseIO.readByte(jsonString);
			generalRank_IsFamous[idx][i] = BaseIO.readBoolean(jsonString);
			if (idx == 0) {
				generalRank_generalForces[idx][i] = BaseIO
						.readShort(jsonString);
				generalRank_generalMinds[idx][i] = BaseIO.readShort(jsonString);
				generalRank_generalLeaderships[idx][i] = BaseIO
						.readShort(jsonString);
				generalRank_generalScape[idx][i] = BaseIO.readShort(jsonString);
				generalRank_generalGrowth[idx][i] = BaseIO
						.readShort(jsonString);

			} else {
				generalRank_generalWinTimes[i] = BaseIO.readShort(jsonString);
				generalRank_generalWinRates[i] = BaseIO.readByte(jsonString);
				generalRank_generalForces[idx][i] = BaseIO
						.readShort(jsonString);
				generalRank_generalMinds[idx][i] = BaseIO.readShort(jsonString);
				generalRank_generalLeaderships[idx][i] = BaseIO
						.readShort(jsonString);
				generalRank_generalScape[idx][i] = BaseIO.readShort(jsonString);
				generalRank_generalGrowth[idx][i] = BaseIO
						.readShort(jsonString);
			}
		}

		if (idx == 0) {
			ItemListStrong = num;
		} else if (idx == 1) {
			ItemListArmyDetail = num;
		}

		General_UpDown = false;

		// Rows are rebuilt only if the replied label is still open. Otherwise the counts above
		// keep the data until it is opened.
		if (GenralLabel_idx == idx) {
			if (idx == 0) {
				initTabStrong();
			} else if (idx == 1) {
				initTabArmyScore();

			}
		}
		Genral_Req[idx] = false;
	}

	/** 军团排行列表 */
	public static void reqCountryCorpsRankList(final int type, final int page) {
		// Same body layout as the general request, sent as packet 4470.
		BaseIO.openDos("reqCountryCorpsRankList");
		BaseIO.writeByte("reqCountryCorpsRankList", (byte) type);
		BaseIO.writeShort("reqCountryCorpsRankList", (short) page);
		final byte[] data = BaseIO.dos2DataArray("reqCountryCorpsRankList");
		BaseIO.closeDos("reqCountryCorpsRankList");
		PacketBuffer.addSendPacket((short) 4470, data);
	}

	public static void reqCountryCorpsRankListResult(final String jsonString) {
		// Reply layout: label byte, page pair, row count byte, then id, name and credit for each
		// row.
		if (countryCorpsRank_pageInfos == null) {
			countryCorpsRank_pageInfos = new short[2][];
			countryCorpsRank_corpsIds = new long[2][];
			countryCorpsRank_corpsNames = new String[2][];
			countryCorpsRank_corpsFrgcredits = new long[2][];
		}

		final byte idx = BaseIO.readByte(jsonString);
		countryCorpsRank_pageInfos[idx] = new short[] {
				BaseIO.readShort(jsonString), BaseIO.readShort(jsonString) };
		final byte num = BaseIO.readByte(jsonString);

		countryCorpsRank_corpsIds[idx] = new long[num];
		countryCorpsRank_corpsNames[idx] = new String[num];
		countryCorpsRank_corpsFrgcredits[idx] = new long[num];

		for (int i = 0; i < num; i++) {
			countryCorpsRank_corpsIds[idx][i] = BaseIO.readLong(jsonString);
			countryCorpsRank_corpsNames[idx][i] = BaseIO.readUTF(jsonString);
			countryCorpsRank_corpsFrgcredits[idx][i] = BaseIO
					.readLong(jsonString);
		}

		if (idx == 0) {
			ItemListWorld = num;
		} else if (idx == 1) {
			ItemListCountry = num;
		}

		// The pending flag cleared is the one for the reply's own label.
		final int index = idx;

		Army_Req[index] = false;

		// Rows are rebuilt only when the replied label is the one on screen.
		if (ArmyQueLabel_idx == idx) {
			if (idx == 0) {
				initTabWorldTop();
			} else if (idx == 1) {
				initTabCountryTop();
			}
		}
	}

	/** 国家排行列表 */
	public static void reqCountryRankList(final int type, final int page) {
		// Same body layout as the general request, sent as packet 4468.
		BaseIO.openDos("reqCountryRankList");
		BaseIO.writeByte("reqCountryRankList", (byte) type);
		BaseIO.writeShort("reqCountryRankList", (short) page);
		final byte[] data = BaseIO.dos2DataArray("reqCountryRankList");
		BaseIO.closeDos("reqCountryRankList");
		PacketBuffer.addSendPacket((short) 4468, data);
	}

	public static void reqCountryRankListResult(final String jsonString) {
		// Reply layout: label byte, page pair, row count byte and own rank int. Each row then
		// holds id, name, flag title and the label's own columns: type and city count, level,
		// member count, or win times and rate.
		if (countryRank_pageInfos == null) {
			countryRank_pageInfos = new short[4][];
			countryRank_ids = new long[4][];
			countryRank_names = new String[4][];
			countryRank_flagtitles = new String[4][];
			countryRank_selfRanks = new int[4];
		}
		final byte idx = BaseIO.readByte(jsonString);
		countryRank_pageInfos[idx] = new short[] {
				BaseIO.readShort(jsonString), BaseIO.readShort(jsonString) };
		final byte num = BaseIO.readByte(jsonString);
		countryRank_ids[idx] = new long[num];
		countryRank_names[idx] = new String[num];
		countryRank_flagtitles[idx] = new String[num];
		if (idx == 0) {
			countryRank_types = new byte[num];
			countryRank_cityNums = new short[num];
		} else if (idx == 1) {
			countryRank_levels = new short[num];
		} else if (idx == 2) {
			countryRank_memNums = new int[num];
		} else if (idx == 3) {
			countryRank_winTimes = new int[num];
			countryRank_winRates = new byte[num];
		}
		countryRank_selfRanks[idx] = BaseIO.readInt(jsonString);
		for (int i = 0; i < num; i++) {
			countryRank_ids[idx][i] = BaseIO.readLong(jsonString);
			countryRank_names[idx][i] = BaseIO.readUTF(jsonString);
			countryRank_flagtitles[idx][i] = BaseIO.readUTF(jsonString);
			if (idx == 0) {
				countryRank_types[i] = BaseIO.readByte(jsonString);
				countryRank_cityNums[i] = BaseIO.readShort(jsonString);
			} else if (idx == 1) {
				countryRank_levels[i] = BaseIO.readShort(jsonString);
			} else if (idx == 2) {
				countryRank_memNums[i] = BaseIO.readInt(jsonString);
			} else if (idx == 3) {
				countryRank_winTimes[i] = BaseIO.readInt(jsonString);
				countryRank_winRates[i] = BaseIO.readByte(jsonString);
			}
		}
		ItemListmodel = num;
		Country_Req[idx] = false;
		if (CountryLabel_idx == idx) {
			initTabModel();
		}
	}

	/** 君主排行列表 */
	public static void reqRoleRankList(final int type, final int page) {
		BaseIO.openDos("reqRoleRankList");
		// Role labels 0 to 3 go out as packet 4464 with their label byte. Lists 4 and 5 send byte
		// 0 with packet 4467 plus the index, so index 5 gives 4472.
		BaseIO.writeByte("reqRoleRankList", (byte) (type < 4 ? type : 0));
		BaseIO.writeShort("reqRoleRankList", (short) page);
		final byte[] data = BaseIO.dos2DataArray("reqRoleRankList");
		BaseIO.closeDos("reqRoleRankList");
		PacketBuffer.addSendPacket((short) (type < 4 ? 4464 : 4467 + type), data);
	}

	public static void reqRoleRankListResult(final String jsonString) {
		// Reply layout: label byte, page pair, row count byte, own value long, own rank int, then
		// name and value for each row.
		initRoleRankList();
		final byte idx = BaseIO.readByte(jsonString);
		roleRank_pageInfos[idx] = new short[] {
				BaseIO.readShort(jsonString), BaseIO.readShort(jsonString) };
		final byte num = BaseIO.readByte(jsonString);
		roleRank_selfData[idx] = BaseIO.readLong(jsonString);
		roleRank_selfRanks[idx] = BaseIO.readInt(jsonString);
		roleRank_roleNames[idx] = new String[num];
		roleRank_datas[idx] = new long[num];
		for (int i = 0; i < num; i++) {
			roleRank_roleNames[idx][i] = BaseIO.readUTF(jsonString);
			roleRank_datas[idx][i] = BaseIO.readLong(jsonString);
		}
		// Rows rebuild only if the replied list is open. The flag is cleared afterwards in every
		// case.
		if (RoleLabel_idx == idx) {
			initTabRole();
		}
		Role_Req[idx] = false;
	}

	static void initRoleRankList() {
		// Allocates six slots once, for role labels 0 to 3 and lists 4 and 5; both role reply
		// parsers call it.
		if (roleRank_pageInfos == null) {
			roleRank_pageInfos = new short[6][];
			roleRank_roleNames = new String[6][];
			roleRank_datas = new long[6][];
			roleRank_selfRanks = new int[6];
			roleRank_selfData = new long[6];
		}
	}

	/**
	 * Stores one page of the salary (4471, list 4) or pass-the-gates (4472, list 5) ranking: result,
	 * page count, current page, row count, then, on result 0, own rank and own value (longs) and
	 * name and value per row.
	 */
	public static void reqRankListResult(final int idx, final String data) {
		initRoleRankList();
		final byte result = BaseIO.readByte(data);
		roleRank_pageInfos[idx] = new short[] { BaseIO.readShort(data), BaseIO.readShort(data) };
		final byte num = BaseIO.readByte(data);
		// A non-zero result, or a row count of 0 or less, gives empty arrays. With a non-zero
		// result the own rank and value are not read and keep their old values.
		roleRank_roleNames[idx] = new String[result == 0 && num > 0 ? num : 0];
		roleRank_datas[idx] = new long[roleRank_roleNames[idx].length];
		if (result == 0) {
			// The own rank arrives as a long and is narrowed to int.
			roleRank_selfRanks[idx] = (int) BaseIO.readLong(data);
			roleRank_selfData[idx] = BaseIO.readLong(data);
			for (int i = 0; i < roleRank_roleNames[idx].length; i++) {
				roleRank_roleNames[idx][i] = BaseIO.readUTF(data);
				roleRank_datas[idx][i] = BaseIO.readLong(data);
			}
		}
		if (RoleLabel_idx == idx) {
			initTabRole();
		}
		Role_Req[idx] = false;
	}

	/**
	 * The salary and pass-the-gates tabs: the role tab's list and buttons with one label of their own,
	 * showing role list tab (4 or 5).
	 */
	static void initRankTop(int tab) {
		// initRoleTop resets rankBase to 0 and the label to -1, so both are set afterwards. With
		// RoleLabel_idx already at tab, runRoleTop does not reload label 0.
		initRoleTop();
		rankBase = tab;
		RoleLabel_idx = tab;
		LablePanel.destory("TopList_RoleInfo_Horizol");
		LablePanel.newLablePanel("TopList_RoleInfo_Horizol", new short[] { (short) (contentTabPos[0] + 5),
				(short) (contentTabPos[1] + box_h), (short) (contentTabPos[2] - 10), (short) (contentTabPos[3] - box_h) });
		LablePanel.addTab("TopList_RoleInfo_Horizol", tab == 4 ? new short[] { 12429, 12429 } : new short[] { 13139, 13139 },
				tab == 4 ? "\u4ff8\u7984" : "\u901a\u5173\u65f6\u95f4", true, (byte) (tab == 4 ? 45 : 47));
		LablePanel.SetTabToSecondLable("TopList_RoleInfo_Horizol");
		// Uses cached data or a pending request when present; otherwise page 1 is requested now.
		if (roleRank_datas != null && roleRank_datas[tab] != null || Role_Req[tab]) {
			initTabRole();
		} else {
			reqRoleRankList(tab, 1);
			Role_Req[tab] = true;
		}
	}

	static void initFamousGenralTop() {
		// Rows are three font lines high with a floor of 60 pixels, leaving room for the head
		// icons.
		if (BasePaint.getFontHeight() * 3 > 60) {
			mainTabPanel = BasePaint.getFontHeight() * 3;
		} else {
			mainTabPanel = 60;
		}
		GenralTopFamousIdx = 0;
		// -1 makes the first runFamousGenralTop pass load label 0.
		GenralLabel_idx = -1;
		ItemListIDx = 0;
		BaseInput.clearText("compage");
		page = 1;
		LablePanel.destory("TopList_FamousGeneralInfo_Horizol");
		if (LablePanel.newLablePanel("TopList_FamousGeneralInfo_Horizol",
				new short[] { (short) (contentTabPos[0] + 5),
						(short) (contentTabPos[1] + box_h),
						(short) (contentTabPos[2] - 10),
						(short) (contentTabPos[3] - box_h) })) {
			final short[][] tabNameID = { { 10535, 10535 }, { 10536, 10536 } };
			final String[] tabNames = { "\u7efc\u5408\u5b9e\u529b", "\u519b\u4e8b\u6218\u7ee9" };

			for (int i = 0; i < tabNameID.length; i++) {
				LablePanel.addTab("TopList_FamousGeneralInfo_Horizol",
						tabNameID[i], tabNames[i], true, (byte) 47);
			}
			LablePanel.SetTabToSecondLable("TopList_FamousGeneralInfo_Horizol");
		}

		// Recreates the general list inside the content area, right of the label column.
		ItemList.destroy(GenralTop);
		final short[] listPos = { (short) (contentTabPos[0]
				+ UtilAPI.getButtonWidth(47) + 20), (short) (contentTabPos[1]
				+ box_h + 10),
				(short) (contentTabPos[2] - 20
						- UtilAPI.getButtonWidth(47) - 30),
				(short) (contentTabPos[3] - box_h - 20) };
		ItemList.newItemList(GenralTop, listPos);

	}

	static void initCountryTop() {
		if (BasePaint.getFontHeight() * 3 > 60) {
			mainTabPanel = BasePaint.getFontHeight() * 3;
		} else {
			mainTabPanel = 60;
		}
		// The four country button rectangles run left to right from the second UI's x. Each step
		// is the button width plus 8 pixels when UIHandler.getBtnFlag() is true, or the width
		// alone.
		final int r_w = UtilAPI.getButtonWidth(1);
		final int r_h = UtilAPI.getButtonHeight(1);
		final int tabBtnW = UtilAPI.getButtonWidth(5);

		final int gap = (UtilAPI.ComSecondUI_W - 10 - (r_w * 4)) / 3;
		final int gap1 = (BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 10);

		final int tabY = contentTabPos[1] + box_h + 10;
		final int GAP = UIHandler.getBtnFlag() ? 8 : 0;

		model_button = new int[] { UtilAPI.ComSecondUI_X + 5, tabY, tabBtnW, r_h };
		teach_button = new int[] { UtilAPI.ComSecondUI_X + 5 + (tabBtnW + GAP),
				tabY, tabBtnW, r_h };
		people_button = new int[] { UtilAPI.ComSecondUI_X + 5
				+ (tabBtnW + GAP) * 2, tabY, tabBtnW, r_h };
		armydetail_button = new int[] { UtilAPI.ComSecondUI_X + 5
				+ (tabBtnW + GAP) * 3, tabY, tabBtnW, r_h };

		// Focus starts on the rows, and label -1 makes the first pass load label 0.
		CountryTopIdx = 4;
		CountryLabel_idx = -1;
		ItemListIDx = 0;
		BaseInput.clearText("compage");

		// 标签
		LablePanel.destory("TopList_CountryInfo_Horizol");
		if (LablePanel.newLablePanel("TopList_CountryInfo_Horizol",
				new short[] { (short) (contentTabPos[0] + 5),
						(short) (contentTabPos[1] + box_h),
						(short) (contentTabPos[2] - 10),
						(short) (contentTabPos[3] - box_h) })) {
			final short[][] tabNameID = { { 10537, 10537 },
					{ 10538, 10538 }, { 10539, 10539 },
					{ 10275, 10275 } };
			final String[] tabNames = { "\u89c4\u6a21", "\u79d1\u6280", "\u6210\u5458", "\u519b\u4e8b" };

			for (int i = 0; i < tabNameID.length; i++) {
				LablePanel.addTab("TopList_CountryInfo_Horizol",
						tabNameID[i], tabNames[i], true, (byte) 45);
			}
			LablePanel.SetTabToSecondLable("TopList_CountryInfo_Horizol");
		}

		ItemList.destroy(CountryTop);
		final short[] listPos = { (short) (contentTabPos[0]
				+ UtilAPI.getButtonWidth(45) + 20), (short) (contentTabPos[1]
				+ box_h + 10),
				(short) (contentTabPos[2] - 20
						- UtilAPI.getButtonWidth(45) - 30),
				(short) (contentTabPos[3] - box_h - 20) };
		ItemList.newItemList(CountryTop, listPos);
	}

	static void initRoleTop() {
		// Recomputes the bottom button row with the same formulas as initTop, then builds the four
		// role labels and the role list.
		mainTabPanel = BasePaint.getFontHeight() + 10;
		final int r_w_5 = UtilAPI.getButtonWidth(5);
		final int r_w_1 = UtilAPI.getButtonWidth(1);
		final int res_h = UtilAPI.getButtonHeight(8);

		final int r_w = UtilAPI.getButtonWidth(40);
		final int r_h = UtilAPI.getButtonHeight(40);

		final int famousBtnW = UtilAPI.getButtonWidth(41);

		// The gap splits what remains after 50 pixels of margin, the wide button and four normal
		// buttons into four. A background 800 wide with buttons of 120 and 100 gives (800 - 50 -
		// 120 - 400) / 4 = 57.
		final int gap = (boxBakPos[2] - 50 - famousBtnW - r_w * 4) / 4;
		final int tabY = contentTabPos[1] + box_h + 8;
		UIHandler.getBtnFlag();

		final int y = boxBakPos[1] + boxBakPos[3] - 15 - r_h;
		FamousRole_button = new int[] { CompTabPos[0], y, famousBtnW, r_h };

		UpPage_button = new int[] { famousBtnW + CompTabPos[0] + gap,
				y, r_w, r_h };
		PageIdx_button = new int[] { UpPage_button[0] + gap + r_w
				+ (r_w - UIHandler.getPageDouW()) / 2,
				UpPage_button[1] + (r_h - UIHandler.getPageH()) / 2,
				UIHandler.getPageDouW(), UIHandler.getPageH() };
		DownPage_button = new int[] { gap + PageIdx_button[0] + r_w,
				UpPage_button[1], r_w, r_h };

		FamousGenralListReturn_button = new int[] {
				boxBakPos[0] + boxBakPos[2] - 25 - r_w,
				UpPage_button[1], r_w, r_h };

		RoleTopFamousIdx = 4;
		RoleLabel_idx = -1;
		rankBase = 0;
		ItemListIDx = 0;
		BaseInput.clearText("compage");

		// 标签
		LablePanel.destory("TopList_RoleInfo_Horizol");
		if (LablePanel.newLablePanel("TopList_RoleInfo_Horizol",
				new short[] { (short) (contentTabPos[0] + 5),
						(short) (contentTabPos[1] + box_h),
						(short) (contentTabPos[2] - 10),
						(short) (contentTabPos[3] - box_h) })) {
			final short[][] tabNameID = { { 10273, 10273 },
					{ 10274, 10274 },
					{ 10275, 10275 },
					{ 10276, 10276 } };
			final String[] tabNames = { "\u58f0\u671b", "\u53d1\u5c55", "\u519b\u4e8b", "\u57ce\u6c60" };

			for (int i = 0; i < tabNameID.length; i++) {
				LablePanel.addTab("TopList_RoleInfo_Horizol",
						tabNameID[i], tabNames[i], true, (byte) 45);
			}
			LablePanel.SetTabToSecondLable("TopList_RoleInfo_Horizol");
		}

		// The list x is offset by button type 45's width, while its width subtracts button type
		// 47's width.
		TopList_Horizon_ItemList_pos = new short[] {
				(short) (contentTabPos[0] + UtilAPI.getButtonWidth(45) + 20),
				(short) (contentTabPos[1] + box_h + 10),
				(short) (contentTabPos[2] - 20
						- UtilAPI.getButtonWidth(47) - 30),
				(short) (contentTabPos[3] - box_h - 20) };
		ItemList.destroy(RoleTopFamous);
		ItemList.newItemList(RoleTopFamous, TopList_Horizon_ItemList_pos);
	}

	static void initTop() {
		// Lays out the screen from UIHandler's main background. CompTabPos is inset 25 pixels on
		// each side and ends above the button row. contentTabPos sits below the tab strip image
		// 1876. After that come the six top tabs and the bottom button row.
		final int res_h = BaseRes.getResHeight(1876, 0);
		boxBakPos = UIHandler.NewUIMainBak();
		final String[] tabNames = { "\u541b\u4e3b", "\u5c06\u9886", "\u56fd\u5bb6", "\u519b\u56e2", "\u4ff8\u7984", "\u8fc7\u5173\u65a9\u5c06" };
		CompTabPos = new short[] { (short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxBakPos[2] - 50),
				(short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI.getButtonHeight(40) + 23)) };
		contentTabPos = new short[] { (short) (CompTabPos[0] + 5), (short) (CompTabPos[1] + 5 + res_h),
				(short) (CompTabPos[2] - 3), (short) (CompTabPos[3] - 3 - res_h) };
		LablePanel.destory(topList);
		LablePanel.newLablePanel(topList, new short[] { CompTabPos[0], CompTabPos[1], CompTabPos[2], CompTabPos[3] });
		for (int i = 0; i < tabNames.length; i++) {
			LablePanel.addTab(topList, MainTabs[i], null, false, (byte) 43);
		}
		mainMenuIdx = 0;
		// -1 makes runTop initialize whichever top tab is selected on its first pass.
		mainTabIdx = -1;
		final int r_w = UtilAPI.getButtonWidth(40);
		final int r_h = UtilAPI.getButtonHeight(40);
		final int famousBtnW = UtilAPI.getButtonWidth(41);
		// The gap is the same as in initRoleTop: a background 800 wide with buttons of 120 and 100
		// gives a gap of 57.
		final int gap = (boxBakPos[2] - 50 - famousBtnW - r_w * 4) / 4;
		final int y = boxBakPos[1] + boxBakPos[3] - 15 - r_h;
		FamousRole_button = new int[] { CompTabPos[0], y, famousBtnW, r_h };
		UpPage_button = new int[] { famousBtnW + CompTabPos[0] + gap, y, r_w, r_h };
		// The page dots are centred in a slot one button wide that follows the previous-page
		// button and a gap.
		PageIdx_button = new int[] { UpPage_button[0] + gap + r_w + (r_w - UIHandler.getPageDouW()) / 2,
				UpPage_button[1] + (r_h - UIHandler.getPageH()) / 2, UIHandler.getPageDouW(),
				UIHandler.getPageH() };
		DownPage_button = new int[] { gap + PageIdx_button[0] + r_w, UpPage_button[1], r_w, r_h };
		FamousGenralListReturn_button = new int[] { boxBakPos[0] + boxBakPos[2] - 25 - r_w, UpPage_button[1],
				r_w, r_h };
	}

	static void initTopAll() {
	}

	/**
	 * Presets the corps label opened first; runTop sets it to -1 after use.
	 */
	public static void setArmyTop(int armyStatus) {
		ArmyStatus = armyStatus;
	}

	public static void setMainMenuPanel(int tabIdx) {
		// Selects a top tab from outside. mainTabIdx -1 makes runTop initialize that tab on its
		// next pass, even if it was already open.
		mainTabIdx = -1;
		LablePanel.setSelectIdx(topList, tabIdx);
	}

}
