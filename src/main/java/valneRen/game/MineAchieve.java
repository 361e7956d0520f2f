/*
 * Runs the achievement and title screens as one static controller. It writes request packets,
 * parses the responses into parallel static arrays, and draws and steps the sub-screen that status
 * names. The player's own arrays and the OTHER-prefixed arrays sit side by side, and CallStatus 0
 * or 1 picks which set drawing and input read. Achievement arrays are split further into four tabs
 * indexed by AchieveTabIdx. init sets status and builds the first panel, after which each frame
 * pairs run() with draw(); list responses rebuild rows through initAchieveItem or initCallList.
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
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

/**
 * Every member is static, so the own and other views share these fields; CallStatus and the
 * per-view resets in initAchieve and initMainCall keep them apart.
 */
public class MineAchieve {

	/**
	 * Id of the own title in use, read from the nickname response just before its name.
	 * drawMainCall turns -1 into 0, and initCallList offers cancel-activation only while the id is
	 * not -1.
	 */
	public static long USING_ID;
	/**
	 * The same id for a viewed player, stored when the nickname response carries a false own flag.
	 */
	public static long OTHERUSING_ID;
	/**
	 * Name of the title in use, read as the string after that id. drawMainCall replaces an empty
	 * name with the localized none text, once and in the field itself.
	 */
	public static String USING_NICKNAMES;
	public static String OTHERUSING_NICKNAMES;
	/**
	 * Achievement text for each title, drawn right-aligned in its row.
	 */
	public static String[] NICKNAME_Achieve;
	public static String[] OTHERNICKNAME_Achieve;
	/**
	 * Title names. Every NICKNAME_ array shares one index per title, and respNicknameList replaces
	 * them all together with fresh arrays of one length.
	 */
	public static String[] NICKNAME_TILE;
	public static String[] OTHERNICKNAME_TILE;
	/**
	 * Title descriptions, shown at the top of the title detail view (detail mode 2).
	 */
	public static String[] NICKNAME_DRENATION;
	public static String[] OTHERNICKNAME_DRENATION;
	/**
	 * Title effect text, drawn under the reward heading in the title detail view.
	 */
	public static String[] NICKNAME_CONT;
	public static String[] OTHERNICKNAME_CONT;
	/**
	 * Title quality, used as quality minus 1 into the four-entry FontColor table, so values 1 to 4
	 * map to colors.
	 */
	public static byte[] NICKNAME_QUANLITY;
	public static byte[] OTHERNICKNAME_QUANLITY;
	/**
	 * Title ids, used for lookup by getCallQuaue and sent with reqActivationNickname for the
	 * selected row.
	 */
	public static long[] NICKNAME_ID;
	/**
	 * Remaining time per title as read from the response; the entry whose id matches the in-use id
	 * also sets USING_NICK_REMAINTM.
	 */
	public static long[] NICKNAME_REMAINTM;

	public static long[] OTHERNICKNAME_ID;

	/**
	 * Per-title flag: when false, the row text uses the fixed color 6579300 instead of the quality
	 * color.
	 */
	public static boolean[] NICKNAME_CANEFFECT;
	public static boolean[] OTHERNICKNAME_CANEFFECT;

	/**
	 * Total title count from the response, shown as the denominator of the owned-count header.
	 */
	public static short MAX_NICKNAME;
	public static short OTHERMAX_NICKNAME;

	/**
	 * Gold cost for each cooled title, parallel to CoolId, CoolName and RemainTime from the
	 * title-limit response.
	 */
	public static long[] Gold;
	/**
	 * Sum of Gold. It is reset to 0 at the start of every activation response and shown in the
	 * cool-all prompt.
	 */
	public static long ALLGold;
	/**
	 * Ids of the titles still cooling, sent to reqActivationUseGold one at a time or all together.
	 */
	public static long[] CoolId;
	public static String[] CoolName;
	/**
	 * Number of cooled titles. It sizes the cool list rows and the row command names
	 * CallCoolRelive0 up to CallCoolRelive(n-1).
	 */
	static int CallCoolLength;

	/**
	 * Award text per [tab][row], filled by respAchievementCont. initAchieveDetail blanks an award
	 * of "<br/>", and an empty award hides the claim button.
	 */
	public static String[][] ACHIEVEMENT_AWORD;
	/**
	 * Secondary condition text per [tab][row], drawn in parentheses under the main text in the
	 * detail view.
	 */
	public static String[][] ACHIEVEMENT_ARMCONT;
	/**
	 * Description per [tab][row]. It stays null until respAchievementCont fills that row, and it
	 * is dropped whenever respAchievementList reallocates the tab.
	 */
	public static String[][] ACHIEVEMENT_CONT;
	/**
	 * Achievement ids per tab. The outer array holds four tabs, and each inner array is sized by
	 * the latest list response for that tab.
	 */
	public static long[][] ACHIEVEMENT_ID;
	/**
	 * Row names per tab. A null inner array marks the tab as not loaded, which makes drawAchieve
	 * raise AchieveReq and runAchieve request the tab.
	 */
	public static String[][] ACHIEVEMENT_NAME;
	/**
	 * Title granted by each achievement. An empty string means none, and then the detail view
	 * shows no title button.
	 */
	public static String[][] ACHIEVEMENT_TITLE;
	/**
	 * Current progress; drawAchieveItem shows it capped at the matching MAXPROGRESS value.
	 */
	public static long[][] ACHIEVEMENT_PROGRESS;
	public static long[][] ACHIEVEMENT_MAXPROGRESS;
	/**
	 * Server status per row. Status 0 opens the in-progress detail, 2 and 3 open the completed
	 * detail (2 with its award), and any nonzero value draws the row in the tab color.
	 */
	public static byte[][] ACHIEVEMENT_STATUS;
	/**
	 * The OTHER arrays mirror the ACHIEVEMENT arrays for a viewed player. Only respAchievementList
	 * fills them, so they hold names, status and progress but no detail text.
	 */
	public static String[][] OTHERACHIEVEMENT_AWORD;
	public static String[][] OTHERACHIEVEMENT_ARMCONT;
	public static String[][] OTHERACHIEVEMENT_CONT;
	public static long[][] OTHERACHIEVEMENT_ID;
	public static String[][] OTHERACHIEVEMENT_NAME;
	public static String[][] OTHERACHIEVEMENT_TITLE;
	public static long[][] OTHERACHIEVEMENT_PROGRESS;
	public static long[][] OTHERACHIEVEMENT_MAXPROGRESS;
	public static byte[][] OTHERACHIEVEMENT_STATUS;

	/**
	 * Count byte from the latest new-done response. It bounds the loop over newAchieveQuaue in
	 * initAchieve and sets the popup row count.
	 */
	public static int AchieveNewDoneLength;
	/**
	 * Arrays from the newest new-done response, each with AchieveNewDoneLength entries. A response
	 * whose count is zero or less leaves them as they were.
	 */
	public static long[] newDoneAchieveIds;
	public static byte[] newDoneAchieveQuaue;
	/**
	 * Quality array handed over from newDoneAchieveQuaue by startAchieveSprite; its first entry
	 * chooses the tab opened from the popup.
	 */
	public static byte[] newAchieveQuaue;
	public static String[] newDoneAchieveNm;
	static String[] newAchieveNm;
	/**
	 * Set by a new-done response that has entries; getIsNewDoneAchieve consumes it and
	 * destroyAchieve clears it.
	 */
	public static boolean isNewDoneAchieve;
	/**
	 * Per-entry flags, created false for every new-done entry.
	 */
	public static boolean[] newDoneAchieveB;
	/**
	 * True for each new-done entry whose title value is not -1.
	 */
	public static boolean[] newDoneCallB;
	/**
	 * Title value per new-done entry; -1 marks an entry that grants no title.
	 */
	public static short[] newDoneTitle;

	/**
	 * Completed and total achievement counts for own data, shown as done/max in the list header. A
	 * max of 0 shows the request text instead.
	 */
	public static short DONE_ACHIEVEMENT;
	public static short MAX_ACHIEVEMENT;
	public static short OTHERDONE_ACHIEVEMENT;
	public static short OTHERMAX_ACHIEVEMENT;

	/**
	 * Equals the number of tabs that respAchievementList allocates and initAchieve builds.
	 */
	public static final byte ACHIEVEMENT_KING = 4;

	/**
	 * Last shield flag received for own data in respAchievementList.
	 */
	public static boolean ACHIEVE_SHOW;

	/**
	 * Absolute deadline in milliseconds for each cooled title, built as response time plus
	 * remaining time; getRemainTime turns it back into whole seconds left.
	 */
	static long[] RemainTime;

	/**
	 * Current sub-screen; draw and run dispatch on it using the STATUS_ constants.
	 */
	static int status;
	static int CommonSel;
	/**
	 * Selected row of the title list. runMainCall keeps it, and the detail and activation steps
	 * use it to index every NICKNAME_ array.
	 */
	static int MainCallList_idx;

	/**
	 * Detail mode value for a completed achievement. It is compared with AchieveDetailStatus, not
	 * with status.
	 */
	static final int Status_ACHIEVEDETAIL = 1;
	/**
	 * Server status passed to initAchieveDetail as entryStatus; a value of 2 shows the award text
	 * and the award button.
	 */
	static int DetailState;

	static final int STATUS_MAINACHIEVE = 0;
	public static final int STATUS_ACHIEVE = 1;
	/**
	 * Shares value 2 with STATUS_DETAIL, so setting it has the same effect on draw and run as the
	 * detail screen.
	 */
	public static final int STATUS_ACHIEVEPOUP = 2;
	public static final int STATUS_DETAIL = 2;
	/**
	 * Shares value 0 with STATUS_MAINACHIEVE, the title list screen.
	 */
	static final int STATUS_MAINCALL = 0;
	public static final int STATUS_CALLCOOL = 3;
	/**
	 * New-achievement popup; draw skips the list backdrop while the popup is showing.
	 */
	public static final int STATUS_ACHIEVEPOP = 10;

	public static final int STATUS_RELIVETIP = 4;
	public static final int STATUS_COOLTIME = 5;
	public static final int STATUS_TIP = 6;
	public static final int STATUS_COOLTIP = 7;
	public static final int STATUS_REGULAR = 8;
	public static final int STATUS_ACHIEVESPRINT = 9;
	public static final int STATUS_CHIEVESHIELD = 11;

	/**
	 * 0 shows the player's own data and 1 another player's. When the screen closes, run also sends
	 * values 2 and 3 back to the world page.
	 */
	static int CallStatus;
	/**
	 * Set by init: 0 opens the achievement list and 1 the title list. draw uses it to choose the
	 * backdrop layer.
	 */
	public static int JudgeAchieveOrCall;
	static int statusCallCool;
	static int GainAwardStatus;

	/**
	 * Focus on the achievement screen: 0 is the list, 4 the shield button and 5 the return button.
	 */
	static int AchieveMenuIdx;
	/**
	 * Selected achievement row. Together with AchieveTabIdx it addresses every ACHIEVEMENT_ cell
	 * in the detail flow.
	 */
	static int AchieveChooseSel;
	static int AchieveEnter;
	/**
	 * Last value from runItemList for the list, normalized to a row index. When the list has
	 * focus, the row equal to it gets the focus box.
	 */
	static int ItemListIDx;
	/**
	 * Focus on the cool screen: 0 is the list, 1 the row commands and 2 the return group.
	 */
	static int CallMainIdx;
	/**
	 * Chosen gold action: 1 cools all titles, 0 only the one selected in ComCallCool.
	 */
	static int isReliveSingle;
	/**
	 * Kind of the pending activation request: 0 activates from detail, 1 cancels, 2 activates from
	 * a tip. The success tip text depends on it.
	 */
	static int IsAcvition;

	/**
	 * Height of the name box above the detail text, set to FontH + 5 in initAchieveDetail.
	 */
	static int AchieveBox_h;
	/**
	 * Current hidden state of own achievements; it picks the shield button image and the confirm
	 * text.
	 */
	static boolean isShiledAchieve;

	static short[] returnButtonPos;
	/**
	 * Main background rectangle as x, y, w, h from UIHandler.NewUIMainBak.
	 */
	static short[] boxBakPos;
	/**
	 * Tab panel rectangle, inset 25 px on each side of the background, with its bottom leaving
	 * room for a button row.
	 */
	static short[] mainAchieveTabPos;
	static short[] contentTabPos;
	static short[] mainTabPos;
	/**
	 * Return button rectangle as x, y, w, h, used both for hit testing and for drawing.
	 */
	static short[] Achieve_return;
	/**
	 * Shield button rectangle, placed under the tab panel with width BW2.
	 */
	static short[] Achieve_shield;
	static byte mainMenuIdx;
	/**
	 * Four text colors, indexed by tab or by quality minus 1.
	 */
	static int[] FontColor = new int[] { 28864, 45136, 16760832, 10486015 };

	/**
	 * True while a requested title list has not arrived; meanwhile the header and the empty list
	 * show the request text.
	 */
	static boolean flushCall;

	static int BOX_H;
	static int BOX_W;

	public static boolean isDrawPh;
	/**
	 * Asks for a full-screen dim. draw drops the flag once the list is the top view, and
	 * drawActivationCool drops it after dimming once.
	 */
	static boolean isDrawAlph;

	/**
	 * Selected achievement tab, 0 to 3. It is -1 right after initAchieve, so the next runAchieve
	 * sees a tab change and loads the tab.
	 */
	static int AchieveTabIdx;
	/**
	 * Row height of the achievement list, set to 40 in initAchieveItem.
	 */
	static int ActieveTabPanel;
	static final int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();

	static final int BH = UtilAPI.getButtonHeight(8);
	/**
	 * Horizontal gap scaled from a 240-pixel-wide base. A 480-pixel screen gives 480 * 5 / 240 =
	 * 10, so BW = 60 and BW2 = 80.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = 0;
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;

	/**
	 * Line height used for layout math throughout the detail and cool views.
	 */
	static int FontH = 18;
	/**
	 * Focus on the detail screen: 0 is the scrolling text, 1 the ReceiveCom buttons and 2 the
	 * ReceiveReturn buttons.
	 */
	static int AchiDetail_Idx;

	/**
	 * True when initAchieve finds that the new-done qualities are not all the same.
	 */
	static boolean isNoSameQuaue;

	/**
	 * When set, the next common tip that closes makes run request fresh detail data for the
	 * selected achievement.
	 */
	public static boolean AchieveReqAword = false;
	static String AchieveDetatilTitle = "";
	static String lable_Achieve = "lableachieve";
	static String AchieveList = "achievelist";
	/**
	 * Per-tab flag that the tab's list is still awaited. It shows the hourglass in runAchieve and
	 * the request text in an empty list.
	 */
	static boolean[] AchieveReq = { false, false, false, false };

	static int achieve_status;
	static String AchievePanel = "achievepanel";
	static String ReceiveInfo = "";
	static String ReceiveCom = "receivecom";
	/**
	 * Names the return command group of the detail view; the other strings here name panels and
	 * lists in the UI registries.
	 */
	static String ReceiveReturn = "receivereturn1";
	static boolean NoReceive = true;

	static int achieveDetailStatus;
	/**
	 * Detail mode: 0 is an in-progress achievement, 1 a completed achievement and 2 a title
	 * detail. It must be set before initAchieveDetail.
	 */
	static int AchieveDetailStatus = 2;

	static int allLength;
	static int completeLength;
	/**
	 * Page status written into PageMain's temp status after the popup closes.
	 */
	static int uponStatus;

	/**
	 * Own flags of the latest nickname and achievement list responses.
	 */
	public static boolean isOwnCall;
	public static boolean isOwnSelf;

	static int NoOpenLength;
	static int NocompleteLength;

	static String MineTitleList = "minetitlelist";
	static int mineMainIdx;
	static String CancleReLive = "canclerelive";

	/**
	 * True when the title list offers cancel-activation. run and draw touch CancleReLive only
	 * while it is set.
	 */
	static boolean currenCall = false;

	static String ComCallCool = "comcallcool";
	static String ComCallCoolReturn = "comcallcoolreturn";
	static String ItemListCallCool = "itemlistcallcool";
	static String AchievePopList = "achievepoplist";
	static String AchievePopCom = "achievepopcom";

	static int CompletePopLength;

	/**
	 * Fixed 240 x 160 tip box, centered across the screen and centered vertically on three fifths
	 * of its height. A 480 x 320 screen gives Stip_x 120 and Stip_y 192 - 80 = 112.
	 */
	static int AchieveTip_w = 240;
	static int AchieveTip_h = 160;
	static int Stip_x = (SCREEN_W - AchieveTip_w) / 2;
	static int Stip_y = SCREEN_H * 3 / 5 - AchieveTip_h / 2;
	static int AchievePopSel;

	/**
	 * Focus on the popup: 0 is the list, 1 the command group.
	 */
	static int AchiPop_Idx;

	/**
	 * Row height of the popup list, set to 30.
	 */
	static int AchievePopPanel;

	static int AchievePopListIDx;
	static int AchievePopListSel;

	static short[] AchievePopPos;

	/**
	 * A pointer selection in the popup list clears it, so the confirm that follows is skipped
	 * once; the flag is then set again.
	 */
	static boolean isItemListFire = true;

	static boolean isReqTasklist = false;

	/**
	 * Activation result meaning the titles are cooling; the response then carries the cool list.
	 */
	public static final int ACTIVATIONRESULT_TITLELIMIT = -2;

	static int RankLength;

	/**
	 * Arms one background achievement request in getDoneAchievement and is cleared when that
	 * request goes out.
	 */
	static boolean RoleReqAchieve;
	/**
	 * Arms one background title list request in getDoneCallName.
	 */
	static boolean RoleReqCall;

	/**
	 * True while the new-achievement sprites play. draw shows them, and getIsNewDoneAchieve holds
	 * back meanwhile.
	 */
	static boolean AchieveTipWorld = false;
	public static String AchieveSpriteImage = "achievespriteimage";

	/**
	 * Resource ids of the two banner sprites.
	 */
	static final int achieve_Image = 8465;
	static final int achieve_Tip = 5141;

	static final String achieveTip = "achievetip1";
	static final String achieveSprise = "achieveSprise";

	static boolean ReqFromWorld;

	/**
	 * Request marks. The background requests go out only while the matching value is zero, and the
	 * list responses mask it.
	 */
	public static short reqIsAchiList = 0;
	/**
	 * Remaining time of the own title in use; it stays -1 until a nickname response contains that
	 * title's id.
	 */
	public static long USING_NICK_REMAINTM = -1L;
	public static int reqIsCallList = 0;

	/**
	 * Acts on a confirm in the own achievement view and returns 0 to close or -1 to stay. Focus 0
	 * asks for the selected row's detail, and respAchievementCont opens the detail screen when the
	 * reply arrives. Focus 4 opens the shield confirm with its second button preselected; run's
	 * STATUS_CHIEVESHIELD branch sends the toggle on a 0 result.
	 */
	static int chooseAchieve() {
		if (AchieveMenuIdx == 0) {
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2056, "di_提示成就数据请求", null));
			// The tab goes out as the zero-based index, and the row index is sent with it.
			reqAchievementCont((byte) AchieveTabIdx, ACHIEVEMENT_ID[AchieveTabIdx][AchieveChooseSel],
					(short) AchieveChooseSel);
		} else if (AchieveMenuIdx == 4) {
			// The prompt text depends on the current hidden state.
			String cont = getShiledAchieve() ? SentenceExtraction.getSentenceByTitle(2057, "di_提示隐藏成就说明", null)
					: SentenceExtraction.getSentenceByTitle(2058, "di_提示展示成就说明", null);
			status = STATUS_CHIEVESHIELD;
			UtilAPI.initComBigTip(cont, 0);
			CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
			// Dims the list behind the confirm.
			isDrawAlph = true;
		} else if (AchieveMenuIdx == 5) {
			return 0;
		}
		return -1;
	}

	/**
	 * Another player's view has no detail or shield action, so only the return button (focus 5)
	 * closes it.
	 */
	static int chooseOtherAchieve() {
		if (AchieveMenuIdx == 5) {
			return 0;
		}
		return -1;
	}

	/**
	 * Stops getIsNewDoneAchieve from reporting the same batch again.
	 */
	static void destroyAchieve() {
		isNewDoneAchieve = false;
	}

	/**
	 * Drops every cached achievement and title array for both views and resets the counts to 0.
	 * The next init or getDoneAchievement call then loads the data again.
	 */
	public static void destroyAchieveData() {
		ACHIEVEMENT_ID = null;
		ACHIEVEMENT_NAME = null;
		ACHIEVEMENT_STATUS = null;
		ACHIEVEMENT_PROGRESS = null;
		ACHIEVEMENT_MAXPROGRESS = null;
		ACHIEVEMENT_CONT = null;
		ACHIEVEMENT_ARMCONT = null;
		ACHIEVEMENT_AWORD = null;
		ACHIEVEMENT_TITLE = null;
		OTHERACHIEVEMENT_ID = null;
		OTHERACHIEVEMENT_NAME = null;
		OTHERACHIEVEMENT_STATUS = null;
		OTHERACHIEVEMENT_PROGRESS = null;
		OTHERACHIEVEMENT_MAXPROGRESS = null;
		OTHERACHIEVEMENT_CONT = null;
		OTHERACHIEVEMENT_ARMCONT = null;
		OTHERACHIEVEMENT_AWORD = null;
		OTHERACHIEVEMENT_TITLE = null;
		MAX_NICKNAME = 0;
		USING_ID = 0;
		USING_NICKNAMES = null;
		NICKNAME_ID = null;
		NICKNAME_TILE = null;
		NICKNAME_QUANLITY = null;
		NICKNAME_Achieve = null;
		NICKNAME_DRENATION = null;
		NICKNAME_CONT = null;
		OTHERMAX_NICKNAME = 0;
		OTHERUSING_ID = 0;
		OTHERUSING_NICKNAMES = null;
		OTHERNICKNAME_ID = null;
		OTHERNICKNAME_TILE = null;
		OTHERNICKNAME_QUANLITY = null;
		OTHERNICKNAME_Achieve = null;
		OTHERNICKNAME_DRENATION = null;
		OTHERNICKNAME_CONT = null;
	}

	/**
	 * Paints one frame in layers: a backdrop for the current mode, an optional dim, the banner
	 * sprites, the view named by status, and last any common tip.
	 */
	public static void draw() {
		if (getCallStatus() == 0) {
			// In achievement mode the list is painted here only as a backdrop under the detail and
			// tip screens. When the list itself is current, it is painted later, after the dim.
			if (JudgeAchieveOrCall == 0) {
				if (status != STATUS_ACHIEVE&&status!=STATUS_ACHIEVEPOP)
					drawAchieve();
			} else if (JudgeAchieveOrCall == 1) {
				// In title mode the role menu is the backdrop, except under the popup.
				if (status != STATUS_ACHIEVEPOP) {
					RoleManager.drawMainMenu();
				}
			}
		} else {
			if (JudgeAchieveOrCall == 0) {
				if (status != STATUS_ACHIEVE&&status!=STATUS_ACHIEVEPOP)
					drawAchieve();
			}
		}

		// The dim covers the whole screen. The flag stays set for overlays and is dropped once the
		// achievement list, or the title list opened from achievement mode, is current, so that
		// frame is the last one dimmed.
		if (isDrawAlph) {
			if (status == STATUS_ACHIEVE || (status == STATUS_MAINACHIEVE && JudgeAchieveOrCall == 0)) {
				isDrawAlph = false;

			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH());
		}
		// The sprite pair is drawn over the layers below and stepped by drawAchieveSprite.
		if(getAchieveTipWorld()){
			BasePaint.drawImage(AchieveSpriteImage, 0, 0, 0, 0);
			drawAchieveSprite();
		}

		if (status == STATUS_ACHIEVE) {
			drawAchieve();
		} else if (status == STATUS_MAINACHIEVE) {
			drawMainCall();
		} else if (status == STATUS_DETAIL) {
			drawAchieveDetail();
		} else if (status == STATUS_CALLCOOL) {
			drawCallCool();
		} else if (status == STATUS_RELIVETIP) {
			UtilAPI.drawComTip();
		} else if (status == STATUS_TIP) {
			UtilAPI.drawComTip();
		} else if (status == STATUS_COOLTIP) {
			drawActivationCool();
		} else if (status == STATUS_REGULAR) {
			BattleField.drawDrenation((short) 318, null);
		} else if (status == STATUS_ACHIEVEPOP) {
			drawAchievePoup();
		} else if(status==STATUS_CHIEVESHIELD) {
			UtilAPI.drawComTip();
		}
		// A tip raised by any step is drawn last, so it stays above the current view.
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Paints the achievement list for the active data set: a header with done/max, the tab panel,
	 * the visible rows clipped to the list, and the shield and return buttons.
	 */
	static void drawAchieve() {
		// Refreshes AchieveReq for the current tab every frame from whether its names are loaded;
		// this chooses between the awaiting text and the no-data text below.
		if (AchieveTabIdx >= 0) {
			if (CallStatus == 1) {
				if (OTHERACHIEVEMENT_NAME == null || OTHERACHIEVEMENT_NAME[AchieveTabIdx] == null) {
					AchieveReq[AchieveTabIdx] = true;
				} else {
					AchieveReq[AchieveTabIdx] = false;
				}
			} else {
				if (ACHIEVEMENT_NAME == null || ACHIEVEMENT_NAME[AchieveTabIdx] == null) {
					AchieveReq[AchieveTabIdx] = true;
				} else {
					AchieveReq[AchieveTabIdx] = false;
				}

			}

		}
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 893);
		LablePanel.draw(lable_Achieve);

		if (AchieveTabIdx >= 0) {
			int x = mainAchieveTabPos[0] + 5;
			int y = boxBakPos[1] + 10;
			int titleY = y + UIHandler.TitleH;
			// A max count of 0 means no list response has set the counts yet, so the header shows
			// the request text.
			if (CallStatus == 1) {
				if (OTHERMAX_ACHIEVEMENT == 0) {
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2029, "di_标题成就一览", null)
							+ SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), x, titleY,
							1125928, 10452794, 0);
				} else {
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2029, "di_标题成就一览", null)
							+ OTHERDONE_ACHIEVEMENT + "/" + OTHERMAX_ACHIEVEMENT, x, titleY,
							1125928, 10452794, 0);

				}
			} else {
				if (MAX_ACHIEVEMENT == 0) {
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2029, "di_标题成就一览", null)
							+ SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), x, titleY,
							1125928, 10452794, 0);
				} else {
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2029, "di_标题成就一览", null)
							+ DONE_ACHIEVEMENT + "/" + MAX_ACHIEVEMENT, x, titleY, 1125928,
							10452794, 0);

				}
			}

		}
		int boxY = mainAchieveTabPos[1] + UIHandler.LableH + 5;
		int BW = mainAchieveTabPos[2] - 20;
		int x = mainAchieveTabPos[0] + 10;
		if (AchieveTabIdx != -1) {
			// An empty list shows one box holding either the awaiting text or the no-data text.
			if (ItemList.getItemNum(AchieveList) <= 0) {
				UtilAPI.drawBox(5, mainAchieveTabPos[0] + 10, boxY + 5, mainAchieveTabPos[2] - 20,
						mainAchieveTabPos[3] - UIHandler.LableH - 10);
				if (AchieveTabIdx >= 0) {
					if (AchieveReq[AchieveTabIdx]) {
						UtilAPI.drawStokeText(
								SentenceExtraction.getSentenceByTitle(2059, "di_提示成就列表请求", null),
								mainAchieveTabPos[0] + 15, boxY + 10, UIHandler.SysFontColor[0], 0, 0);
					} else {
						UtilAPI.drawStokeText(
								SentenceExtraction.getSentenceByTitle(2060, "di_提示暂无成就信息", null),
								mainAchieveTabPos[0] + 15, boxY + 10, UIHandler.SysFontColor[0], 0, 0);
					}
				} else {
					UtilAPI.drawStokeText(
							SentenceExtraction.getSentenceByTitle(2060, "di_提示暂无成就信息", null), mainAchieveTabPos[0] + 15, boxY + 10,
							UIHandler.SysFontColor[0], 0, 0);
				}

			} else {
				short[] tempPos = ItemList.getPosInfo(AchieveList);

				short listX = tempPos[0];
				short listY = tempPos[1];
				short w = tempPos[2];
				short h = tempPos[3];

				// Rows take 20 extra pixels of width when no scroll bar is drawn.
				int b = 20;
				if (ItemList.drawScroll(AchieveList, listX + w, listY + 5, h - 10)) {
					b = 0;
				}
				int rowW = w + b;
				int[] clip = BasePaint.getClip();
				BasePaint.setClip(listX, listY, rowW, h);
				short scrollH = tempPos[4];
				for (int i = 0; i < ItemList.getItemNum(AchieveList); i++) {
					boolean bl = false;
					if (AchieveMenuIdx == 0 && ItemList.getSelectIdx(AchieveList) == i)
						bl = true;
					if (AchieveTabIdx == -1) {
						AchieveTabIdx = 0;
					}

					// A row is skipped unless its band overlaps the window. With itemPos 120,
					// scroll 100 and row height 40, the row starts 20 px below the list top and is
					// drawn.
					int itemPos = ItemList.getItemPos(AchieveList, i);
					if (itemPos + ActieveTabPanel - scrollH > 0 && itemPos - scrollH <= mainAchieveTabPos[1]
							+ mainAchieveTabPos[3] - listY - 10) {
						UtilAPI.drawBox(5, listX, listY + itemPos - scrollH, rowW, ActieveTabPanel);
						// Own data is drawn only when the names, status and progress arrays all
						// exist for this tab; other-player rows are drawn without that check.
						if (CallStatus != 0
								|| (ACHIEVEMENT_NAME != null && ACHIEVEMENT_STATUS != null && ACHIEVEMENT_PROGRESS != null
										&& ACHIEVEMENT_PROGRESS[AchieveTabIdx] != null
										&& ACHIEVEMENT_NAME[AchieveTabIdx] != null
										&& ACHIEVEMENT_STATUS[AchieveTabIdx] != null)) {
							drawAchieveItem(i, listX + 5, listY + itemPos - scrollH, rowW - 10, ActieveTabPanel, bl);
						}

						// The focused row gets a box 3 px larger on each side.
						if (ItemListIDx == i && AchieveMenuIdx == 0) {
							UtilAPI.drawBox(3, listX - 3, listY + itemPos - 3 - scrollH, rowW + 6, ActieveTabPanel + 6);
						}
					}
				}
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			}
			// The shield button exists only for own data, and its image follows the current hidden
			// state.
			if (CallStatus == 0) {
				UtilAPI.drawButton(Achieve_shield[0], Achieve_shield[1], 8, Achieve_shield[2],
						getShiledAchieve() ? 3778 : 3779, AchieveMenuIdx == 4);
			}
			UtilAPI.drawButton(Achieve_return[0], Achieve_return[1], 40, Achieve_return[2], 2547,
					AchieveMenuIdx == 5);
		}

	}

	/**
	 * Paints the detail overlay for the mode in AchieveDetailStatus. Mode 0 is an in-progress
	 * achievement with its progress, mode 1 a completed one with its title and award, and mode 2 a
	 * title with its description and effect. Every text line is shifted up by the info panel's
	 * scroll value, so the text moves with scrolling inside the clip.
	 */
	static void drawAchieveDetail() {
		UIHandler.drawComSecondUI((short) 2545);
		int x = UtilAPI.ComSecondUI_X + 5;
		// Top of the text area: below the title bar image, the name box and two 10-pixel gaps.
		int y = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + AchieveBox_h + 10;
		int w = BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2;
		// The height runs down to 5 px above the bottom button row.
		int h = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 4 - BH - 5 - y;

		UtilAPI.drawBox(5, x, y - AchieveBox_h - 6, w, AchieveBox_h);
		UtilAPI.drawButton(x, y - 3, 10, w, "", false);

		// Modes 0 and 1 show the achievement name in its tab color; mode 2 centers the title name
		// in its quality color.
		if (AchieveDetailStatus == 0 || AchieveDetailStatus == 1) {
			UtilAPI.drawString(ACHIEVEMENT_NAME[AchieveTabIdx][AchieveChooseSel], x + 5,
					y - AchieveBox_h - 6 + (AchieveBox_h - FontH) / 2, 0, FontColor[AchieveTabIdx]);
		} else if (AchieveDetailStatus == 2) {
			UtilAPI.drawString(NICKNAME_TILE[MainCallList_idx], (w - BasePaint.getStringWidth(NICKNAME_TILE[MainCallList_idx])) / 2 + x,
					y - AchieveBox_h - 6 + (AchieveBox_h - FontH) / 2, 0, FontColor[NICKNAME_QUANLITY[MainCallList_idx] - 1]);
		}

		// Scroll offset of the info panel, subtracted from every text y below.
		short detailY = InfoPanel.getPosInfo(AchievePanel)[5];
		UtilAPI.drawBox(5, x, y, BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2, h);
		int b = BaseRes.getResHeight(3551, 0);
		int c = BaseRes.getResWidth(3551, 0);
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(x, y, BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2, h);
		if (AchieveDetailStatus == 0) {
			int d = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], w - 15);
			int f = UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")",
					w - 15);
			// Text that fits on one line is centered; longer text is wrapped into the box from the
			// left margin.
			if (w - BasePaint.getStringWidth(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel]) > 0) {
				UtilAPI.drawString(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], w / 2 + x - BasePaint
						.getStringWidth(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel]) / 2, y + 5 - detailY, 0,
						UIHandler.SysFontColor[0]);
			} else
				UtilAPI.drawStokeTextRect(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], x + 5, y + 5 - detailY,
						x + 5, y + 5, w - 15, h - 15, UIHandler.SysFontColor[0], 0);

			if (w - BasePaint.getStringWidth("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")") > 0) {
				UtilAPI.drawString("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")", (w
						- BasePaint.getStringWidth(
								"\n(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")")) / 2 + x,
						y + 5 - detailY + d, 0, UIHandler.SysFontColor[0]);
			} else
				UtilAPI.drawStokeTextRect(ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel], x + 5,
						y + 5 - detailY + d, x + 5, y + 5 + d, w - 15, h - 15, UIHandler.SysFontColor[0], 0);

			// The progress line sits below the description and the condition, shifted down by
			// their wrapped heights d and f.
			UtilAPI.drawString(
					"(" + ACHIEVEMENT_PROGRESS[AchieveTabIdx][AchieveChooseSel] + "/"
							+ ACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][AchieveChooseSel] + ")",
					(w - BasePaint.getStringWidth("\n(" + ACHIEVEMENT_PROGRESS[AchieveTabIdx][AchieveChooseSel] + "/"
							+ ACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][AchieveChooseSel] + ")")) / 2 + x,
					y + 5 - detailY + FontH + f + d, 0, UIHandler.SysFontColor[0]);
			// Draws image 3551 centered across the width on the condition line.
			BaseRes.drawPng(3551, (w - c) / 2 + x, y + 5 - detailY + d + f + (FontH - b) / 2, 0);
		} else if (AchieveDetailStatus == 1) {
			int d = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], w - 15);
			if (w - BasePaint.getStringWidth(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel]) > 0) {
				UtilAPI.drawString(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], w / 2 + x - BasePaint
						.getStringWidth(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel]) / 2, y + 5 - detailY, 0,
						UIHandler.SysFontColor[0]);
			} else
				UtilAPI.drawStokeTextRect(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], x + 5, y + 5 - detailY,
						x + 5, y + 5, w - 15, h - 15, UIHandler.SysFontColor[0], 0);

			if (w - BasePaint.getStringWidth("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")") > 0) {
				UtilAPI.drawString("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")", (w
						- BasePaint.getStringWidth(
								"\n(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")")) / 2 + x,
						y + 5 - detailY + d, 0, UIHandler.SysFontColor[0]);
			} else {
				UtilAPI.drawStokeTextRect("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")", x + 5,
						y + 5 - detailY + d, x + 5, y + 5, w - 15, h - 15, UIHandler.SysFontColor[0], 0);
				// When the condition wraps, d grows by its extra lines. A 54-pixel wrap with FontH
				// 18 adds 36, which pushes the title and award rows down.
				d = d
						+ UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")",
								w - 15)
						- FontH;
			}

			String nonetitle = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
			String armTitle = SentenceExtraction.getSentenceByTitle(2032, "di_标题获得称号", null);

			// An empty title falls back to the none text, which is drawn without brackets.
			String awordTitle = nonetitle;
			if (!ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel].equals("")) {
				awordTitle = ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel];
			}
			// The label and the title are centered together in the width left of a BW-wide button.
			UtilAPI.drawString(armTitle,
					(w - BW - BasePaint.getStringWidth(armTitle + ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel]))
							/ 2 + x,
					y + 5 - detailY + FontH * 2 + d, 0, UIHandler.SysFontColor[0]);
			String drewTitle = awordTitle.equals(nonetitle) ? awordTitle : "<" + awordTitle + ">";
			int e = (w - BW - BasePaint.getStringWidth(armTitle + ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel]))
					/ 2 + x;
			UtilAPI.drawString(drewTitle, e + BasePaint.getStringWidth(armTitle), y + 5 - detailY + FontH * 2 + d, 0,
					FontColor[awordTitle.equals("无") ? 0 : AchieveTabIdx]);

			String awordcont = nonetitle;
			if (!ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("")) {
				awordcont = ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel];
			}
			BasePaint.setColor(UIHandler.SysFontColor[0]);
			// Award text appears only when the achievement has an award and its server status was
			// 2.
			if (!ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("") && DetailState == 2) {
				BasePaint.drawStringRect(
						SentenceExtraction.getSentenceByTitle(2035, "di_标题奖励", null) + awordcont, x + 5,
						y + 5 - detailY + FontH * 4 + d, x + 5, y + 5, w - BW2 - 5, h - 10);
			}

			BaseRes.drawPng(3552, (w - c) / 2 + x, y + 5 + FontH - detailY + d + (FontH - b) / 2, 0);

		} else if (AchieveDetailStatus == 2) {

			// Mode 2 draws the description first, then the reward heading one line below it, then
			// the effect text.
			int d = UtilAPI.getStringInRectHeight(NICKNAME_DRENATION[MainCallList_idx], w - 15);
			if (w - BasePaint.getStringWidth(NICKNAME_DRENATION[MainCallList_idx]) > 0) {
				UtilAPI.drawString(NICKNAME_DRENATION[MainCallList_idx],
						w / 2 + x - BasePaint.getStringWidth(NICKNAME_DRENATION[MainCallList_idx]) / 2, y + 5 - detailY,
						0, UIHandler.SysFontColor[0]);
			} else
				UtilAPI.drawStokeTextRect(NICKNAME_DRENATION[MainCallList_idx], x + 5, y + 5 - detailY, x + 5, y + 5, w
						- 15, h - 15, UIHandler.SysFontColor[0], 0);

			String title = SentenceExtraction.getSentenceByTitle(2027, "di_标题称号奖励", null);
			UtilAPI.drawString(title, (w - BasePaint.getStringWidth(title)) / 2 + x, y + 5 - detailY + d + FontH, 0,
					UIHandler.SysFontColor[0]);
			if (w - BasePaint.getStringWidth(NICKNAME_CONT[MainCallList_idx]) > 0) {
				UtilAPI.drawString(NICKNAME_CONT[MainCallList_idx],
						(w - BasePaint.getStringWidth(NICKNAME_CONT[MainCallList_idx])) / 2 + x,
						y + 5 - detailY + FontH * 2 + d, 0, UIHandler.SysFontColor[0]);
			} else
				UtilAPI.drawStokeTextRect(NICKNAME_CONT[MainCallList_idx], x + 5, y + 5 - detailY + FontH * 2 + d, x
						+ 5, y + 5 + FontH * 2 + d, w - 15, h - 15, UIHandler.SysFontColor[0], 0);

		}

		// The scroll bar is drawn at the panel's right edge, 8 px in.
		InfoPanel.drawScroll(AchievePanel, x + BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2 - 8, y + 2,
				h - 4);

		// ReceiveCom is drawn while the text clip is still set, so its buttons scroll with the
		// content and are hidden outside the panel.
		CommandList.draw(ReceiveCom, AchiDetail_Idx == 1, false);

		// The clip is restored before the return group, so the bottom buttons always show.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		CommandList.draw(ReceiveReturn, AchiDetail_Idx == 2, false);

	}

	/**
	 * Draws one achievement row with the name on the left and the progress on the right. When the
	 * row is selected and both together are wider than w, it draws them as one rolling line
	 * instead.
	 */
	static void drawAchieveItem(int index, int x, int y, int w, int h, boolean bl) {
		// Done rows use the tab's color from the first four entries; rows with status 0 use the
		// system color in the fifth entry.
		int[] showColor = { 1950463, 45136, 16760832, 10486015, UIHandler.SysFontColor[2] };
		boolean done;
		if (CallStatus == 1) {
			done = OTHERACHIEVEMENT_STATUS[AchieveTabIdx][index] != 0;

			String name = OTHERACHIEVEMENT_NAME[AchieveTabIdx][index];
			// Progress is capped at the maximum, so 12 of 10 is drawn as 10/10.
			String restStr = (OTHERACHIEVEMENT_PROGRESS[AchieveTabIdx][index] > OTHERACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][index]
					? OTHERACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][index]
					: OTHERACHIEVEMENT_PROGRESS[AchieveTabIdx][index]) + "/"
							+ OTHERACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][index];
			if ((BasePaint.getStringWidth(name) + BasePaint.getStringWidth(restStr)) > w && bl) {
				// Rolling fields are keyed by view and row index, so each row keeps its own scroll
				// position.
				RollField.draw("otherAchieve" + index, name + restStr, x + 5, (h - BasePaint.getFontHeight()) / 2 + y,
						w - 5, true, done ? showColor[AchieveTabIdx] : showColor[4]);
			} else {
				UtilAPI.drawString(OTHERACHIEVEMENT_NAME[AchieveTabIdx][index], x + 5,
						y + (h - BasePaint.getFontHeight()) / 2, 0, done ? showColor[AchieveTabIdx] : showColor[4]);
				UtilAPI.drawString(restStr, x + w - 10 - 5 - BasePaint.getStringWidth(restStr),
						y + (h - BasePaint.getFontHeight()) / 2, 0, done ? showColor[AchieveTabIdx] : showColor[4]);
			}

		} else {

			done = ACHIEVEMENT_STATUS[AchieveTabIdx][index] != 0;

			String name = ACHIEVEMENT_NAME[AchieveTabIdx][index];
			String restStr = (ACHIEVEMENT_PROGRESS[AchieveTabIdx][index] > ACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][index]
					? ACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][index]
					: ACHIEVEMENT_PROGRESS[AchieveTabIdx][index]) + "/"
							+ ACHIEVEMENT_MAXPROGRESS[AchieveTabIdx][index];
			if ((BasePaint.getStringWidth(name) + BasePaint.getStringWidth(restStr)) > w && bl) {
				RollField.draw("rollAchieve" + index, name + restStr, x + 5, (h - BasePaint.getFontHeight()) / 2 + y,
						w - 5, true, done ? showColor[AchieveTabIdx] : showColor[4]);
			} else {
				UtilAPI.drawString(ACHIEVEMENT_NAME[AchieveTabIdx][index], x + 5,
						y + (h - BasePaint.getFontHeight()) / 2, 0, done ? showColor[AchieveTabIdx] : showColor[4]);
				UtilAPI.drawString(restStr, x + w - 10 - 5 - BasePaint.getStringWidth(restStr),
						y + (h - BasePaint.getFontHeight()) / 2, 0, done ? showColor[AchieveTabIdx] : showColor[4]);
			}

		}

	}

	/**
	 * Draws one popup row: the heading, the new achievement name in its quality color, then the
	 * reached suffix.
	 */
	static void drawAchievePopComplete(int index, int x, int y, int w, int h) {
		String str = SentenceExtraction.getSentenceByTitle(2044, "di_标题新成就", null);
		UtilAPI.drawString(str, x + 5, (h - BasePaint.getFontHeight()) / 2 + y, 0, UIHandler.SysFontColor[0]);
		// Qualities 1 to 4 take a FontColor entry; any other value uses the system color.
		UtilAPI.drawString(newAchieveNm[index], BasePaint.getStringWidth("1." + str) + x + 5,
				y + (h - BasePaint.getFontHeight()) / 2, 0, (newAchieveQuaue[index] > 0 && newAchieveQuaue[index] - 1 < 4)
						? FontColor[newAchieveQuaue[index] - 1] : UIHandler.SysFontColor[0]);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2030, "di_标题达成", null),
				x + 5 + BasePaint.getStringWidth((index + 1) + "." + str + newAchieveNm[index]),
				(h - BasePaint.getFontHeight()) / 2 + y, 0, UIHandler.SysFontColor[0]);
	}

	/**
	 * Paints the popup with its two buttons and up to three new achievements, each followed by a
	 * separator bar.
	 */
	public static void drawAchievePoup() {
		UIHandler.drawNewSecondUI((short) 237);
		CommandList.draw(AchievePopCom, AchiPop_Idx == 1, false);

		// Builds the list rectangle if initAchievePoup has not set it yet.
		if (AchievePopPos == null) {
			AchievePopPos = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 10),
					(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		}

		if (ItemList.getItemNum(AchievePopList) <= 0) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2060, "di_提示暂无成就信息", null),
					AchievePopPos[0] + 5, AchievePopPos[1] + 5, 8321219, 0, 0);

		} else {
			int BW = (AchievePopPos[2] - 10);
			short bakY = AchievePopPos[1];
			short bakX = AchievePopPos[0];
			ItemList.drawScroll(AchievePopList, AchievePopPos[0] + BW - 10, AchievePopPos[1], AchievePopPos[3]);

			int[] clip = BasePaint.getClip();
			BasePaint.setClip(AchievePopPos[0], bakY, BW, AchievePopPos[1] + AchievePopPos[3] - bakY);
			short scrollTop = ItemList.getPosInfo(AchievePopList)[4];
			int itemPos = 0;
			int rowH = AchievePopPanel;
			for (int i = 0; i < ItemList.getItemNum(AchievePopList); i++) {
				itemPos = ItemList.getItemPos(AchievePopList, i);
				// Uses the same visible-band test as the achievement list, with the popup row
				// height.
				if (itemPos + rowH - scrollTop > 0 && itemPos - scrollTop <= AchievePopPos[1] + AchievePopPos[3] - bakY - 10) {
					drawAchievePopComplete(i, bakX, bakY + itemPos - scrollTop + 5, BW - 10, rowH);
					UtilAPI.drawButton(bakX, itemPos + bakY - scrollTop + rowH, 10, BW, "", false);

				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

	}
	
	/**
	 * Centers the banner sprite at a third of the screen height and raises the second sprite by
	 * half the banner image's height. It then draws both and steps them.
	 */
	public static void drawAchieveSprite(){
		BaseRes.moveSprite(achieveTip , SCREEN_W/2, SCREEN_H/3);
		BaseRes.moveSprite(achieveSprise , SCREEN_W/2, SCREEN_H/3 - BaseRes.getResHeight(achieve_Tip, 0)/2);
		BaseRes.drawSprite(achieveTip, 0);
		BaseRes.drawSprite(achieveSprise, 0);
		runAchieveSprite();
	}
	
	/**
	 * Paints the cooldown tip: it dims once, then draws the box and the message, followed by the
	 * first cooled title's remaining time as a clock.
	 */
	static void drawActivationCool() {
		if (isDrawAlph) {
			isDrawAlph = false;
			UIHandler.fillAlphaRect(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		UtilAPI.drawBox(4, UtilAPI.tipBakX, UtilAPI.tipBakY - 10, UtilAPI.tipBakW, UtilAPI.tipBakH + 20);
		// When the tip has a command list, its height is taken off the text area.
		int a = 0;
		if (UtilAPI.tipCmdListName != null) {
			a = UtilAPI.tipCmdListH;
		}
		UtilAPI.drawBox(5, UtilAPI.tipBakX + 5, UtilAPI.tipBakY - 10 + 5, UtilAPI.tipBakW - 10,
				UtilAPI.tipBakH - 10 - a + 20);
		BasePaint.setColor(UIHandler.SysFontColor[0]);
		// A message that fits on one line is offset to center it; otherwise it starts at the left
		// margin and wraps.
		if (BasePaint.getStringWidth(UtilAPI.TipResult) < UtilAPI.tipBakW - 14
				&& UtilAPI.getStringInRectHeight(UtilAPI.TipResult, UtilAPI.tipBakW - 14) <= BasePaint
						.getFontHeight()) {
			BasePaint.drawStringRect(
					UtilAPI.TipResult + UtilAPI.secondToClockType(getRemainTime(0)), UtilAPI.tipBakX + 10
							+ (UtilAPI.tipBakW - 14 - BasePaint.getStringWidth(UtilAPI.TipResult)) / 2,
					UtilAPI.tipBakY + 7, UtilAPI.tipBakX + 10, UtilAPI.tipBakY + 7, UtilAPI.tipBakW - 20,
					UtilAPI.tipBakH - 10 - a);
		} else {
			BasePaint.drawStringRect(
					UtilAPI.TipResult + UtilAPI.secondToClockType(getRemainTime(0)), UtilAPI.tipBakX + 10,
					UtilAPI.tipBakY + 7, UtilAPI.tipBakX + 10, UtilAPI.tipBakY + 7, UtilAPI.tipBakW - 20,
					UtilAPI.tipBakH - 10 - a);
		}
		CommandList.draw(UtilAPI.tipCmdListName, true);

	}

	/**
	 * Paints the cooled-title list with one row per title and its remaining time. The row activate
	 * buttons are drawn inside the list clip and the return group outside it.
	 */
	static void drawCallCool() {
		UIHandler.drawComSecondUI((short) 3576);
		CommandList.draw(ComCallCoolReturn, CallMainIdx == 2, false);

		short bakX = ItemList.getPosInfo(ItemListCallCool)[0];
		short bakY = ItemList.getPosInfo(ItemListCallCool)[1];
		short bakW = ItemList.getPosInfo(ItemListCallCool)[2];
		short h = ItemList.getPosInfo(ItemListCallCool)[3];
		short bakH = h;

		UtilAPI.drawBox(5, bakX, bakY - 3, bakW - 5, bakH + 3);
		if (ItemList.getItemNum(ItemListCallCool) <= 0) {
			UtilAPI.drawBox(5, bakX, bakY, bakW, bakH);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), bakX + 5, bakY + 10,
					UIHandler.SysFontColor[0], 0, 0);

		} else {
			byte a = 20;
			int BW = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - a;
			UIHandler.drawDownLine();

			ItemList.drawScroll(ItemListCallCool, bakX + bakW - 5, bakY, bakH);
			// Row height is estimated as the total content height divided by the row count, less
			// 3; 92 px over 4 rows gives 20.
			int b = ItemList.getPosInfo(ItemListCallCool)[5];
			b = b / ItemList.getItemNum(ItemListCallCool) - 3;
			short c = ItemList.getPosInfo(ItemListCallCool)[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(bakX, bakY + 2, bakW, bakH - 2);
			for (int i = 0; i < ItemList.getItemNum(ItemListCallCool); i++) {
				int d = ItemList.getItemPos(ItemListCallCool, i);
				// A row is drawn only while part of it lies inside the list window.
				if (d + b - c > 0 && d - c <= bakH) {
					String e = SentenceExtraction.getSentenceByTitle(2050, "re_提示称号正在冷却",
							new String[][] { { "称号名", CoolName[i] } });
					// When the full sentence fits beside the row button, it is drawn and then
					// partly overdrawn in colored pieces; otherwise the short "name: time" form is
					// used.
					if (BasePaint.getStringWidth(e + UtilAPI.secondToClockType(getRemainTime(i))) < bakW - BW2) {
						UtilAPI.drawString(e + UtilAPI.secondToClockType(getRemainTime(i)), bakX + 5,
								bakY + d - c + (FontH + 5 - FontH) / 2, 0, UIHandler.SysFontColor[0]);

						// Color index from getCallQuaue: -1, meaning the id is not in the active
						// title list, uses entry 0, and any other value uses quality minus 1.
						UtilAPI.drawString(
								SentenceExtraction.getSentenceByTitle(2051, "re_提示正在冷却",
										new String[][] { { "称号名", CoolName[i] } })
										+ UtilAPI.secondToClockType(getRemainTime(i)),
								BasePaint.getStringWidth("称号" + "  ") + bakX + 5,
								bakY + d - c + (FontH + 5 - FontH) / 2, 0,
								FontColor[(int) getCallQuaue(CoolId[i]) == -1 ? 0 : (int) getCallQuaue(CoolId[i]) - 1]);

						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2051, "re_提示正在冷却",
								new String[][] { { "称号名", "" } }) + UtilAPI.secondToClockType(getRemainTime(i)),
								bakX + 5 + BasePaint.getStringWidth("称号  " + CoolName[i]),
								bakY + d - c + (FontH + 5 - FontH) / 2, 0, UIHandler.SysFontColor[0]);
					} else {
						// The name is painted in its quality color, then the colon and time are
						// painted again in the system color, starting at the name's width.
						UtilAPI.drawString(CoolName[i] + ": " + UtilAPI.secondToClockType(getRemainTime(i)), bakX + 5,
								bakY + d - c + (FontH + 5 - FontH) / 2, 0,
								FontColor[(int) getCallQuaue(CoolId[i]) == -1 ? 0 : (int) getCallQuaue(CoolId[i]) - 1]);

						UtilAPI.drawString(": " + UtilAPI.secondToClockType(getRemainTime(i)),
								bakX + 5 + BasePaint.getStringWidth(CoolName[i]),
								bakY + d - c + (FontH + 5 - FontH) / 2, 0, UIHandler.SysFontColor[0]);
					}
				}
			}
			// The row buttons are drawn inside the clip so they scroll with their rows.
			CommandList.draw(ComCallCool, CallMainIdx == 1, false);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}
	}

	/**
	 * Paints the title list: a header box with the owned count and the current title, the
	 * cancel-activation button, then the title rows with the name on the left and the achievement
	 * on the right.
	 */
	public static void drawMainCall() {
		// Viewing another player uses a different frame title.
		if(CallStatus == 1){
			UIHandler.drawNewSecondUI((short) 8280);
		}else{
			UIHandler.drawNewSecondUI((short) 2610);
		}
		CommandList.draw(MineTitleList, mineMainIdx == 1, false);

		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + BasePaint.getFontHeight() * 2 + 10;
		int w = UIHandler.NewSUIMainBakPos[2] - 30;
		int h = UIHandler.NewSUIMainBakPos[5] - 15 - BasePaint.getFontHeight() * 2;

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 4,
				UIHandler.NewSUIMainBakPos[2] - 10, BasePaint.getFontHeight() * 2 + 4);

		int h1 = FontH * 2 + 8;
		// A -1 in-use id becomes 0 before the lookups below. initCallList has already read the id,
		// because respNicknameList calls it right after storing the id.
		if (USING_ID == -1) {
			USING_ID = 0;
		}
		if (OTHERUSING_ID == -1) {
			OTHERUSING_ID = 0;
		}
		String nonetitle = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		String haveTitle = SentenceExtraction.getSentenceByTitle(2045, "di_标题拥有称号", null);
		String reqing = SentenceExtraction.getSentenceByTitle(219, "di_请求中", null);

		String titleTemp = SentenceExtraction.getSentenceByTitle(2031, "di_标题当前称号", null);

		// An empty in-use name is replaced in the field itself with the none text, which later
		// selects the system color.
		if (!flushCall) {
			if (CallStatus == 1) {
				if (OTHERUSING_NICKNAMES.equals("")) {
					OTHERUSING_NICKNAMES = nonetitle;
				}
			} else {
				if (USING_NICKNAMES.equals("")) {
					USING_NICKNAMES = nonetitle;
				}
			}
		}
		// While flushCall is set, both header lines show the request text; otherwise the count
		// reads received titles over MAX_NICKNAME.
		UtilAPI.drawString(flushCall ? haveTitle + reqing
				: haveTitle + (CallStatus == 1 ? OTHERNICKNAME_ID.length : NICKNAME_ID.length) + "/"
						+ (CallStatus == 1 ? OTHERMAX_NICKNAME : MAX_NICKNAME),
				x + 5, (UIHandler.NewSUIMainBakPos)[4] + 2, 0, UIHandler.SysFontColor[0]);
		UtilAPI.drawString(flushCall ? titleTemp + reqing : titleTemp, x + 5, (UIHandler.NewSUIMainBakPos)[4]
				+ BasePaint.getFontHeight() + 2, 0, UIHandler.SysFontColor[0]);
		if (!flushCall) {
			// The current title name is bracketed and colored by its quality, or drawn in the
			// system color when it is the none text.
			UtilAPI.drawString(CallStatus == 1 ? "<" + OTHERUSING_NICKNAMES + ">" : "<" + USING_NICKNAMES + ">",
					x + 5 + BasePaint.getStringWidth(titleTemp), UIHandler.NewSUIMainBakPos[4] + BasePaint.getFontHeight() + 2, 0,
					CallStatus == 1
							? (OTHERUSING_NICKNAMES.equals(nonetitle) ? UIHandler.SysFontColor[0]
									:FontColor[(int) getCallQuaue(OTHERUSING_ID) == -1 ? 0 : (int) getCallQuaue(OTHERUSING_ID) - 1])
							:( USING_NICKNAMES.equals(nonetitle) ? UIHandler.SysFontColor[0]
									:FontColor[(int) getCallQuaue(USING_ID) == -1 ? 0 : (int) getCallQuaue(USING_ID) - 1]));
		}
		CommandList.draw(CancleReLive, mineMainIdx == 2, false);

		// An empty list shows the request text while flushCall is set and the empty-list text once
		// data has arrived.
		if (ItemList.getItemNum(MineTitleList) <= 0) {
			UtilAPI.drawBox(5, x, y, w + 20, h);
			UtilAPI.drawStokeText(flushCall ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
					: SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10,
					UIHandler.SysFontColor[0], 0, 0);
		} else {
			int b = w;
			// Rows take 20 extra pixels of width when no scroll bar is drawn.
			if (ItemList.drawScroll(MineTitleList, x + w, y, h)) {
				b = w;
			} else
				b = w + 20;
			int c = ItemList.getPosInfo(MineTitleList)[5];
			// Row height is estimated as the total height over the row count, less 3.
			c = c / ItemList.getItemNum(MineTitleList) - 3;
			short f = ItemList.getPosInfo(MineTitleList)[4];

			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, b, h);
			for (int i = 0; i < ItemList.getItemNum(MineTitleList); i++) {
				int j = ItemList.getItemPos(MineTitleList, i);
				boolean sel = false;
				if (ItemList.getSelectIdx(MineTitleList) == i && mineMainIdx == 0)
					sel = true;
				if (j + c - f > 0 && j - f <= h) {
					UtilAPI.drawBox(5, x, y + j - f, b, c);
					if (CallStatus == 1) {
						// Title names use their quality color when they can take effect and the
						// fixed color 6579300 otherwise.
						if(OTHERNICKNAME_TILE != null && OTHERNICKNAME_TILE[i] != null)
							UtilAPI.drawString(OTHERNICKNAME_TILE[i], x + 5, y + j + (c - FontH) / 2 - f,
									0, (OTHERNICKNAME_CANEFFECT[i] ? FontColor[OTHERNICKNAME_QUANLITY[i] - 1] : 6579300));
					} else {
						if(NICKNAME_TILE != null && NICKNAME_TILE[i] != null)
							UtilAPI.drawString(NICKNAME_TILE[i], x + 5, y + j + (c - FontH) / 2 - f,
									0, (NICKNAME_CANEFFECT[i] ? FontColor[NICKNAME_QUANLITY[i] - 1] : 6579300));
					}
					if (CallStatus == 1) {
						if(OTHERNICKNAME_Achieve != null && OTHERNICKNAME_Achieve[i] != null){
							String name = OTHERNICKNAME_Achieve[i];
							int height = y + j + (c - FontH) / 2 - f;
							int Braw;
							// Qualities above 4 use the system color, which keeps the index inside
							// the four-entry FontColor table.
							if (OTHERNICKNAME_QUANLITY[i] - 1 < 4) {
								Braw = (OTHERNICKNAME_CANEFFECT[i] ? FontColor[OTHERNICKNAME_QUANLITY[i] - 1] : 6579300);
							} else {
								Braw = UIHandler.SysFontColor[0];
							}
							UtilAPI.drawString(name, x + b - BasePaint.getStringWidth(OTHERNICKNAME_Achieve[i]) - 5, height, 0,
									Braw);
						}
					} else {
						if(NICKNAME_Achieve != null && NICKNAME_Achieve[i] != null){
							String name = NICKNAME_Achieve[i];
							int BW = x + b - BasePaint.getStringWidth(NICKNAME_Achieve[i]) - 5;
							int height = y + j + (c - FontH) / 2 - f;
							if (NICKNAME_QUANLITY[i] - 1 < 4) {
								int Braw = (NICKNAME_CANEFFECT[i] ? FontColor[NICKNAME_QUANLITY[i] - 1] : 6579300);
								UtilAPI.drawString(name, BW, height, 0, Braw);
							} else {
								UtilAPI.drawString(name, BW, height, 0, UIHandler.SysFontColor[0]);
							}
						}
					}

					if (sel) {
						UtilAPI.drawBox(3, x - 2, y + j - 3 - f, b + 4, c + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

	}
	/**
	 * Draws a titled box that fills the lower three quarters of the common second UI, with the
	 * header button placed halfway into the top quarter.
	 */
	static void drawSmallSecondUI(String nonetitle) {
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, 9, UtilAPI.ComSecondUI_W,
				nonetitle, false);

		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9));
	}

	/**
	 * Draws the fixed 240 x 160 tip box at Stip_x, Stip_y, with a header button taken from a
	 * sentence id.
	 */
	static void drawSmallSecondUI(short SentenceId) {
		UtilAPI.drawButton(Stip_x, Stip_y, 9, AchieveTip_w, SentenceId, false);

		UtilAPI.drawBox(4, Stip_x, Stip_y + UtilAPI.getButtonHeight(9), AchieveTip_w,
				AchieveTip_h - UtilAPI.getButtonHeight(9));
	}

	static boolean getAchieveAword() {
		return AchieveReqAword;
	}

	public static boolean getAchieveTipWorld(){
		return AchieveTipWorld;
	}

	/**
	 * Looks up a title's quality by id in the title list of the active view, and returns -1 when
	 * the list is null or the id is absent. With ids [11, 14] and qualities [2, 3], id 14 returns
	 * 3 and id 9 returns -1; callers subtract 1 to index FontColor.
	 */
	public static long getCallQuaue(long id) {
		int index = -1;
		if (getCallStatus() == 1) {
			if (OTHERNICKNAME_ID != null)
				for (int i = 0; i < OTHERNICKNAME_ID.length; i++) {
					if (id == OTHERNICKNAME_ID[i]) {
						index = i;
						break;
					}
				}
			if(index != -1)
				return OTHERNICKNAME_QUANLITY[index];
		} else {
			if (NICKNAME_ID != null) {
				for (int i = 0; i < NICKNAME_ID.length; i++) {
					if (id == NICKNAME_ID[i]) {
						index = i;
						break;
					}
				}
				if (index != -1)
					return NICKNAME_QUANLITY[index];
			}
		}
		return -1;
	}

	public static int getCallStatus() {
		return CallStatus;
	}

	/**
	 * Returns the own completed count. When own data is missing, no list request is marked and
	 * RoleReqAchieve is set, it first sends one background request for tab 1 and one for the title
	 * list.
	 */
	public static short getDoneAchievement() {
		if ((ACHIEVEMENT_ID == null) && (reqIsAchiList | 0) == 0 && RoleReqAchieve) {
			// An id of -100 with a null name is the form this class uses for own-data requests.
			reqAchievementList((byte) 1, -100L, null);
			reqNicknameList(-100L, null);
			// Cleared so that the request goes out only once per arming.
			RoleReqAchieve=false;
		}
		return DONE_ACHIEVEMENT;
	}
	
	/**
	 * Requests the nickname list once when it has not been loaded yet.
	 */
	public static void getDoneCallName(){
		// Sends at most one background title request per arming of RoleReqCall, and only while no
		// titles are cached and no list request is marked.
		if((MineAchieve.NICKNAME_TILE == null) && (reqIsCallList | 0) == 0 && RoleReqCall){
			RoleReqCall = false;
			MineAchieve.reqNicknameList(-100L, null);
		}
	}

	/**
	 * Reports a pending new-achievement batch once, and refreshes own tab 1 when it does. While
	 * page status is 66, 50, 14 or 58, or the sprites are playing, it returns false and keeps the
	 * flag, so a later call can still report the batch.
	 */
	public static boolean getIsNewDoneAchieve() {
		if (!isNewDoneAchieve || PageMain.getStatus() == 66 || AchieveTipWorld ||
				PageMain.getStatus() == 50 || PageMain.getStatus() == 14  ||
				PageMain.getStatus() == 58) {
			return false;
		} else {
			MineAchieve.reqAchievementList((byte) 1, -100L, null);
			isNewDoneAchieve = false;
			return true;
		}
	}

	public static short getMaxAchievement() {
		return MAX_ACHIEVEMENT;
	}

	/**
	 * Converts entry i's absolute deadline into whole seconds left, never below 0. A deadline
	 * 90,500 ms ahead gives 90, and one already passed gives 0.
	 */
	static long getRemainTime(int i) {
		long second = (RemainTime[i] - PageMain.getCurTime()) / 1000;
		return (second >= 0) ? second : 0;

	}

	public static boolean getShiledAchieve() {
		return isShiledAchieve;
	}

	static int getStatusCallCool() {
		return statusCallCool;
	}

	public static int getUponStatus() {
		return uponStatus;
	}

	/**
	 * Opens the screen: 0 starts the achievement list and 1 the title list. Any other value keeps
	 * the previous status and builds nothing. The screen height is read again because the layout
	 * depends on it.
	 */
	public static void init(int JudgeAchieve) {
		JudgeAchieveOrCall = JudgeAchieve;

		SCREEN_H = BaseUtil.getScreenH();
		if (JudgeAchieveOrCall == 0) {
			status = STATUS_ACHIEVE;
			initAchieve();
		} else if (JudgeAchieveOrCall == 1) {
			status = STATUS_MAINACHIEVE;
			initMainCall();
		}
		UIHandler.setSecondUIIsAlpha(false);
		valneRen.gameHD.UtilAPI.destroyCloseButton();
	}

	/**
	 * Builds the achievement list screen for the active view. It clears that view's names and ids
	 * so each tab is requested again, and it lays out the tab panel, buttons and list.
	 * AchieveTabIdx is left at -1, so the first runAchieve treats the label selection as a tab
	 * change and loads it.
	 */
	static void initAchieve() {
		if (CallStatus == 1) {
			OTHERACHIEVEMENT_NAME = null;
			OTHERACHIEVEMENT_ID = null;
		} else {
			ACHIEVEMENT_NAME = null;
			ACHIEVEMENT_ID = null;
		}

		// One resource pair per tab, four tabs in all.
		short[][] ID_Achievement = { { 10504, 10504 }, { 10505, 10505 }, { 10506, 10506 }, { 10507, 10507 } };

		boxBakPos = UIHandler.NewUIMainBak();

		mainAchieveTabPos = new short[] { (short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_OneWord), (short) (boxBakPos[2] - 50),
				(short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneWord
						- (UtilAPI.getButtonHeight(40) + 25)) };

		LablePanel.destory(lable_Achieve);
		LablePanel.newLablePanel(lable_Achieve, new short[] { mainAchieveTabPos[0],
				(short) (mainAchieveTabPos[1] - 5), mainAchieveTabPos[2], (short) (mainAchieveTabPos[3] + 5) });
		for (int i = 0; i < ID_Achievement.length; i++) {
			LablePanel.addTab(lable_Achieve, ID_Achievement[i], "", false, (byte) 43);
		}
		int returnButton_w = UtilAPI.getButtonWidth(40);
		int returnButton_h = UtilAPI.getButtonHeight(40);
		int bakX = boxBakPos[0];
		int bakY = boxBakPos[1];
		int bakW = boxBakPos[2];
		int bakH = boxBakPos[3];

		Achieve_return = new short[] {
				(short) (bakX + bakW - 25 - UtilAPI.getButtonWidth(40)),
				(short) (bakY + bakH - 15 - returnButton_h), (short) returnButton_w,
				(short) returnButton_h };
		Achieve_shield = new short[] { (short) (mainAchieveTabPos[0] + 5),
				(short) (mainAchieveTabPos[1] + mainAchieveTabPos[3] + 3), (short) BW2, (short) returnButton_h };

		int b = mainAchieveTabPos[1] + UIHandler.LableH + 5;

		ItemList.destroy(AchieveList);
		short[] tempPos = { (short) (mainAchieveTabPos[0] + 10), (short) (b),
				(short) (mainAchieveTabPos[2] - 40),
				(short) (mainAchieveTabPos[1] + mainAchieveTabPos[3] - b - 10) };
		ItemList.newItemList(AchieveList, tempPos);

		AchieveTabIdx = -1;
		AchieveMenuIdx = 0;
		// For own data, the opening tab follows the new achievements' quality. The loop stops at
		// the first quality that differs from the first one; with qualities [2, 2, 3] it breaks at
		// index 2, the first stays 2, and tab 1 opens. A first value outside 1 to 4 opens tab 0.
		if (CallStatus == 0) {
			if (newAchieveQuaue != null) {
				for (int i = 0; i < AchieveNewDoneLength; i++) {
					if (newAchieveQuaue[0] != newAchieveQuaue[i]) {
						isNoSameQuaue = true;
						break;
					} else
						isNoSameQuaue = false;
					if (newAchieveQuaue[0] > newAchieveQuaue[i]) {
						newAchieveQuaue[0] = newAchieveQuaue[i];

					}
				}
				LablePanel.setSelectIdx(lable_Achieve,
						newAchieveQuaue[0] > 0 && newAchieveQuaue[0] <= 4 ? newAchieveQuaue[0] - 1 : 0);
			} else {
				LablePanel.setSelectIdx(lable_Achieve, 0);
			}
		} else
			LablePanel.setSelectIdx(lable_Achieve, 0);
		UIHandler.initCloseButton();
		valneRen.gameHD.UtilAPI.destroyCloseButton();

	}

	/**
	 * Builds the detail overlay's commands and scroll panel for the mode in AchieveDetailStatus.
	 * cont is the full text, used only to size the panel for scrolling. entryStatus is the server
	 * status, and a value of 2 also enables the award part.
	 */
	static void initAchieveDetail(String cont, int entryStatus) {
		DetailState = entryStatus;
		AchieveBox_h = FontH + 5;
		String[] aa = { "RecieveName", "MineCall", "RescieveReturn", "relive" };
		String[] bb = { "领取奖励", "称号", "返回", "激活" };
		short[] cc = { 2545, 2639, 2547, 3553 };

		// The old groups and panel are removed first, so reopening the detail never keeps buttons
		// from an earlier mode.
		CommandList.destroy(ReceiveReturn, true);
		CommandList.destroy(ReceiveCom, true);
		InfoPanel.destroy(AchievePanel);
		// Mode 1 defines the receive and title commands, mode 2 the activate command, and mode 3
		// only receive; every mode defines the return command.
		if (AchieveDetailStatus == Status_ACHIEVEDETAIL) {
			Command.newCmd(aa[0], 8, cc[0], cc[0], bb[0], BW);
			Command.newCmd(aa[1], 8, cc[1], cc[1], bb[1], BW2);
		} else if (AchieveDetailStatus == 2) {
			Command.newCmd(aa[3], 8, cc[3], cc[3], bb[3], BW2);
		} else if (AchieveDetailStatus == 3) {
			Command.newCmd(aa[0], 8, cc[0], cc[0], bb[0], BW);
		}
		Command.newCmd(aa[2], 8, cc[2], cc[2], bb[2], BW);

		// The receive group gets buttons only in mode 1, placed beside the title and award lines.
		// Their y uses the same wrapped height d that drawAchieveDetail adds.
		if (0 == CommandList.newCmdGroup(ReceiveCom)) {
			int a = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + AchieveBox_h + 10;
			int b = SCREEN_W - 10 - UtilAPI.ComSecondUI_X * 2;
			if (AchieveDetailStatus == Status_ACHIEVEDETAIL) {
				int d = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], b - 15);
				int c = b - BasePaint.getStringWidth("\n(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")");
				if (c <= 0) {
					d = d
							+ UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")",
									b - 15)
							- FontH;
				}

				// An award of "<br/>" is stored back as empty, so the drawing and button logic
				// treat it as no award.
				if (ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("<br/>")) {
					ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel] = "";
				}
				// A button is added for a non-empty title, and another for a non-empty award only
				// when entryStatus is 2. With neither, ReceiveCom stays empty and focus goes to the
				// return group below.
				if (!ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel].equals("")) {
					CommandList.addGroupCmd(ReceiveCom, aa[0],
							(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5 - 12),
							(short) (a + 5 + FontH * 2 + d + (FontH - BH) / 2));
				}
				if (!ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("") && entryStatus == 2) {
					CommandList.addGroupCmd(ReceiveCom, aa[1],
							(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW2 - 5 - BW2 / 2),
							(short) (a + 5 + FontH * 4 + d + (FontH - BH) / 2));
				}

			}
		}
		// In mode 2 the return group holds the activate button first and return second;
		// runAchieveDetail relies on that order.
		if (0 == CommandList.newCmdGroup(ReceiveReturn)) {

			if (AchieveDetailStatus == 2) {
				CommandList.addGroupCmd(ReceiveReturn, aa[3], (short) (UtilAPI.ComSecondUI_X + 5),
						(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 4 - BH));
			}
			CommandList.addGroupCmd(ReceiveReturn, aa[2],
					(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5),
					(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 4 - BH));

		}

		int a = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + AchieveBox_h;
		int b = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH - 20 - a;
		ReceiveInfo = cont;

		short[] tempPos = { (short) (UtilAPI.ComSecondUI_X + 5), (short) (a + 5),
				(short) (BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2), (short) (b) };

		InfoPanel.newInfoPanel(AchievePanel, tempPos);
		// The panel's content height is the wrapped height of cont at the panel width less 10.
		int c = UtilAPI.getStringInRectHeight(cont, tempPos[2] - 10);
		InfoPanel.setSize(AchievePanel, tempPos[2], c);

		// Mode 1 focuses the last receive button, or the return group when the receive group is
		// empty. Mode 2 focuses activate, and other modes focus return.
		if (AchieveDetailStatus == 1) {

			AchiDetail_Idx = 1;

			if (ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel].equals("") && (ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("") || DetailState != 2))
				AchiDetail_Idx = 2;
			else
				CommandList.setSelectIdx(ReceiveCom, CommandList.getCmdNum(ReceiveCom) - 1);
		} else if (AchieveDetailStatus == 2) {
			CommandList.setSelectIdx(ReceiveReturn, 0);
			AchiDetail_Idx = 2;
		} else {
			CommandList.setSelectIdx(ReceiveReturn, (CommandList.getCmdNum(ReceiveReturn) - 1));
			AchiDetail_Idx = 2;
		}

		isDrawAlph = true;
	}

	/**
	 * Rebuilds the achievement rows for AchieveTabIdx in the active view, one 40-pixel row per id.
	 * With rows, focus goes to the first row. With none, focus moves to the shield button for own
	 * data or to the return button for another player, since an empty list cannot hold focus.
	 */
	static void initAchieveItem() {

		ActieveTabPanel = 40;
		ItemList.delAllItem(AchieveList);
		int b = 0;
		if (CallStatus == 1) {
			if (OTHERACHIEVEMENT_ID != null && OTHERACHIEVEMENT_ID[AchieveTabIdx] != null) {
				b = OTHERACHIEVEMENT_ID[AchieveTabIdx].length;
			}
		} else {
			if (ACHIEVEMENT_ID != null && ACHIEVEMENT_ID[AchieveTabIdx] != null) {
				b = ACHIEVEMENT_ID[AchieveTabIdx].length;
			}
		}
		for (int j = 0; j < b; j++) {
			ItemList.addItem(AchieveList, ActieveTabPanel);
		}

		if (b > 0) {
			AchieveMenuIdx = 0;
			ItemList.setFocus(AchieveList, 0);
		} else {
			if (CallStatus == 1) {
				AchieveMenuIdx = 5;
			} else
				AchieveMenuIdx = 4;
		}

	}

	/**
	 * Builds the new-achievement popup: two buttons along the bottom of the frame and one 30-pixel
	 * row for each new achievement, three at most.
	 */
	public static void initAchievePoup() {
		isDrawPh = true;
		isNoSameQuaue = false;

		int y2 = BaseRes.getResHeight(2933, 0);
		int y3 = y2 + Stip_y + 10;
		int z = Stip_y + AchieveTip_h - BH - 9 - y3 - 10;
		int returnButton_w = UtilAPI.getButtonWidth(41);
		int returnButton_w2 = UtilAPI.getButtonWidth(40);
		int returnButton_h = UtilAPI.getButtonHeight(40);

		AchievePopPanel = 30;
		String[] aa = { "CheckAchiName", "AchievePopReturn" };
		String[] bb = { "查看成就", "返回" };
		short[] cc = { 3496, 2547 };

		Command.newCmd(aa[0], 41, cc[0], cc[0], bb[0], returnButton_w);
		Command.newCmd(aa[1], 40, cc[1], cc[1], bb[1], returnButton_w2);

		// The buttons are added only when newCmdGroup reports 0.
		if (0 == CommandList.newCmdGroup(AchievePopCom)) {
			CommandList.addGroupCmd(AchievePopCom, aa[0], UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - returnButton_h);
			CommandList.addGroupCmd(AchievePopCom, aa[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - returnButton_w2,
					UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - returnButton_h);

		}
		AchievePopPos = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 10),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		ItemList.delAllItem(AchievePopList);
		int b = AchieveNewDoneLength;

		// Caps the rows at three: 5 new entries give 3 rows, 2 give 2.
		if (b > 2) {
			b = 3;
		}
		ItemList.newItemList(AchievePopList, AchievePopPos);

		for (int j = 0; j < b; j++) {
			ItemList.addItem(AchievePopList, AchievePopPanel);
		}
		// Focus starts on the buttons.
		AchiPop_Idx = 1;
	}

	/**
	 * Prepares the cooldown message. Clearing the tip flag keeps run from handling it in the
	 * common-tip branch, so the STATUS_COOLTIP branch runs it instead.
	 */
	static void initActivationCool() {
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2063, "di_提示称号系统冷却剩余", null));
		UtilAPI.setIsTip(false);
	}

	/**
	 * Builds the cooled-title screen from CallCoolLength. Command names are laid out as n row
	 * commands, then return at index n and cool-all at n + 1; with n = 2 they are CallCoolRelive0,
	 * CallCoolRelive1, CallCoolReturn and CallCoolAll. Cool-all is created only when n is not 0.
	 */
	static void initCallCool() {

		String[] aa = new String[CallCoolLength + 2];
		String[] bb = new String[CallCoolLength + 2];
		short[] cc = new short[CallCoolLength + 2];

		for (int i = 0; i < CallCoolLength; i++) {
			aa[i] = "CallCoolRelive" + i;
			bb[i] = "立即激活";
			cc[i] = 3553;
		}
		aa[CallCoolLength] = "CallCoolReturn";
		bb[CallCoolLength] = "返回";
		cc[CallCoolLength] = 2547;
		aa[CallCoolLength + 1] = "CallCoolAll";
		bb[CallCoolLength + 1] = "冷却全部";
		cc[CallCoolLength + 1] = 3579;

		CommandList.destroy(ComCallCool, true);
		ItemList.destroy(ItemListCallCool);

		for (int i = 0; i < CallCoolLength; i++) {
			Command.newCmd(aa[i], 8, cc[i], cc[i], bb[i], BW2);
		}
		
		if(CallCoolLength != 0)
			Command.newCmd(aa[CallCoolLength + 1], 8, cc[CallCoolLength + 1], cc[CallCoolLength + 1], bb[CallCoolLength + 1], BW2);
		Command.newCmd(aa[CallCoolLength], 8, cc[CallCoolLength], cc[CallCoolLength], bb[CallCoolLength], BW);

		if (0 == CommandList.newCmdGroup(ComCallCool)) {
			for (int i = 0; i < CallCoolLength; i++) {
				// The row buttons start one FontH apart; runCallCool moves them every frame to
				// follow the list scroll.
				CommandList.addGroupCmd(ComCallCool, aa[i],
						(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5 - BW / 2),
						(short) (UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + 10
								+ FontH * i + 5));

			}
		}

		// When there are rows, the return group holds cool-all first, so index 0 is cool-all and
		// index 1 is return. With no rows, index 0 is return.
		if (0 == CommandList.newCmdGroup(ComCallCoolReturn)) {
			if(CallCoolLength != 0)
				CommandList.addGroupCmd(ComCallCoolReturn, aa[CallCoolLength + 1], (short) (UtilAPI.ComSecondUI_X + 5),
						(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 4 - BH));
			CommandList.addGroupCmd(ComCallCoolReturn, aa[CallCoolLength],
					(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5),
					(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 4 - BH));
		}

		int a = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0);
		int b = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH - 20 - a;

		short[] tempPos = { (short) (UtilAPI.ComSecondUI_X + 5), (short) (a + 5),
				(short) (BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2), (short) (b) };

		if (0 == ItemList.newItemList(ItemListCallCool, tempPos)) {
			for (int i = 0; i < CallCoolLength; i++) {
				ItemList.addItem(ItemListCallCool, FontH + 5);
			}
		}

		// Focus starts on the row buttons.
		CallMainIdx = 1;
	}

	/**
	 * Rebuilds the title list rows for the active view, one row per title name. For own data it
	 * also adds the cancel-activation button when a title is in use.
	 */
	static void initCallList() {

		ItemList.destroy(MineTitleList);

		int b;
		int defaultBtnH = 40;
		// Row height is FontH * 2 with a floor of 40; FontH 18 gives 36, so rows are 40.
		int c = FontH * 2;
		if (c < defaultBtnH)
			c = defaultBtnH;
		if (CallStatus == 1) {
			if (OTHERNICKNAME_TILE != null) {
				flushCall = false;
				b = OTHERNICKNAME_TILE.length;
			} else {
				b = 0;
			}
		} else {
			if (NICKNAME_TILE != null) {
				// Data being present means the pending request has been answered.
				flushCall = false;

				CommandList.destroy(CancleReLive, true);
				// The in-use id is compared here, before drawMainCall turns -1 into 0.
				if (USING_ID != -1) {
					currenCall = true;
					Command.newCmd("cancle_relive", 8, 3558, 3558, "取消激活", BW2);
					if (0 == CommandList.newCmdGroup(CancleReLive)) {
						CommandList.addGroupCmd(CancleReLive, "cancle_relive",
								UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(8),
								UtilAPI.ComSecondUI_CONTENT_Y + FontH*2+8+5+5-5-2 - BH);
					}
				}
				b = NICKNAME_TILE.length;
			} else {
				b = 0;
			}
		}
		short[] tempPos = { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + BasePaint.getFontHeight() * 2 + 10),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - BasePaint.getFontHeight() * 2 - 15) };

		if (0 == ItemList.newItemList(MineTitleList, tempPos)) {
			for (int i = 0; i < b; i++) {
				ItemList.addItem(MineTitleList, c);
			}
		}

		// Focus starts on the first row.
		mineMainIdx = 0;
		ItemList.setFocus(MineTitleList, 0);
	}

	/**
	 * Builds the title list frame's buttons, clears the active view's title arrays and requests
	 * them again, either for own data or for the viewed player. flushCall stays set until
	 * respNicknameList rebuilds the list.
	 */
	public static void initMainCall() {
		currenCall = false;
		int returnButton_w = UtilAPI.getButtonWidth(40);
		int relive_w = UtilAPI.getButtonWidth(41);
		int returnButton_h = UtilAPI.getButtonHeight(40);

		String aa[] = { "mainlist_return", "cancle_relive", "CallDrenation" };
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

		CommandList.destroy(MineTitleList, true);
		CommandList.destroy(CancleReLive, true);
		if (currenCall) {
			CommandList.destroy(CancleReLive, true);
			Command.newCmd(aa[1], 8, 3558, 3558, "取消激活", relive_w);
			
		}
		
		// The rules button sits on the left of the bottom row and return on the right; runMainCall
		// treats index 0 as rules and index 1 as return.
		Command.newCmd(aa[2], 41, 3670, 3670, "称号规则", relive_w);
		Command.newCmd(aa[0], 40, 2547, 2547, "", returnButton_w);

		if (0 == CommandList.newCmdGroup(MineTitleList)) {

			CommandList.addGroupCmd(MineTitleList, aa[2], UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[1]
					+ UIHandler.NewSUIMainBakPos[3] - 15 - returnButton_h);
			CommandList.addGroupCmd(MineTitleList, aa[0], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - returnButton_w, UIHandler.NewSUIMainBakPos[1]
					+ UIHandler.NewSUIMainBakPos[3] - 15 - returnButton_h);

		}
		if (0 == CommandList.newCmdGroup(CancleReLive)) {
			if (currenCall) {
				CommandList.addGroupCmd(CancleReLive, aa[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - returnButton_w, UIHandler.NewSUIMainBakPos[1]
						+ UIHandler.NewSUIMainBakPos[3] - 15 - returnButton_h);
			}
		}
		// Another player is requested by the FriendManage id and name; own data uses -100 and a
		// null name.
		if (CallStatus == 1) {
			OTHERNICKNAME_TILE = null;
			OTHERNICKNAME_Achieve = null;
			reqNicknameList(FriendManage.kingID, FriendManage.kingName);
		} else {
			NICKNAME_TILE = null;
			NICKNAME_Achieve= null;
			reqNicknameList(-100L, null);
			isDrawAlph = true;
		}
		flushCall = true;

	}

	/**
	 * Asks for newly completed achievements, with an empty body.
	 */
	public static void reqAchieveNewDone() {
		PacketBuffer.addSendPacket((short) 0x1182, new byte[0]);
	}

	/**
	 * Asks the server to toggle the hidden state of own achievements; respAchieveShowCtrl handles
	 * the reply.
	 */
	public static void reqAchieveShowCtrl() {
		PacketBuffer.addSendPacket((short) 0x118b, new byte[0]);

	}

	/**
	 * Writes the tab byte, the achievement id and the row as one packet; the tab value is written
	 * as the caller passes it.
	 */
	public static void reqAchievementCont(byte tab, long achieveId, short row) {
		BaseIO.openDos("reqAchievementCont");
		BaseIO.writeByte("reqAchievementCont", tab);
		BaseIO.writeLong("reqAchievementCont", achieveId);
		BaseIO.writeShort("reqAchievementCont", row);
		byte[] reqAchievement = BaseIO.dos2DataArray("reqAchievementCont");
		BaseIO.closeDos("reqAchievementCont");
		PacketBuffer.addSendPacket((short) 4484, reqAchievement);
	}

	/**
	 * Asks for one tab's list. It writes the tab byte, then either 0 with the id and an empty
	 * name, or 1 with the id and the given name when kingName is not null.
	 */
	public static void reqAchievementList(byte id, long roleId, String kingName) {
		BaseIO.openDos("reqAchievementList");
		BaseIO.writeByte("reqAchievementList", id);

		if (kingName == null) {
			BaseIO.writeByte("reqAchievementList", (byte) 0);
			BaseIO.writeLong("reqAchievementList", roleId);
			BaseIO.writeUTF("reqAchievementList", "");
		} else {
			BaseIO.writeByte("reqAchievementList", (byte) 1);
			BaseIO.writeLong("reqAchievementList", roleId);
			BaseIO.writeUTF("reqAchievementList", kingName);
		}

		byte[] reqAchievement = BaseIO.dos2DataArray("reqAchievementList");
		BaseIO.closeDos("reqAchievementList");
		PacketBuffer.addSendPacket((short) 4480, reqAchievement);
	}

	/**
	 * Sends one title id to activate; runMainCall sends -1 to cancel the active title.
	 */
	public static void reqActivationNickname(long nicknameId) {
		BaseIO.openDos("activationNickname");
		BaseIO.writeLong("activationNickname", nicknameId);
		byte[] activationNickname = BaseIO.dos2DataArray("activationNickname");
		BaseIO.closeDos("activationNickname");
		PacketBuffer.addSendPacket((short) 4488, activationNickname);
	}

	/**
	 * Sends the ids to cool with gold, preceded by their count written as a single byte.
	 */
	public static void reqActivationUseGold(long[] CoolId2) {
		BaseIO.openDos("reqActivationUseGold");
		BaseIO.writeByte("reqActivationUseGold", (byte) CoolId2.length);
		for (int i = 0; i < CoolId2.length; i++) {
			BaseIO.writeLong("reqActivationUseGold", CoolId2[i]);
		}
		byte[] reqActivationUseGold = BaseIO.dos2DataArray("reqActivationUseGold");
		BaseIO.closeDos("reqActivationUseGold");
		PacketBuffer.addSendPacket((short) 4490, reqActivationUseGold);
	}

	/**
	 * Uses the same id and name layout as reqAchievementList, without a tab byte.
	 */
	public static void reqNicknameList(long roleId, String kingName) {
		BaseIO.openDos("reqNicknameList");
		
		if (kingName == null) {
			BaseIO.writeByte("reqNicknameList", (byte) 0);
			BaseIO.writeLong("reqNicknameList", roleId);
			BaseIO.writeUTF("reqNicknameList", "");
		} else {
			BaseIO.writeByte("reqNicknameList", (byte) 1);
			BaseIO.writeLong("reqNicknameList", roleId);
			BaseIO.writeUTF("reqNicknameList", kingName);
		}
		byte[] reqNicknameList = BaseIO.dos2DataArray("reqNicknameList");
		BaseIO.closeDos("reqNicknameList");
		PacketBuffer.addSendPacket((short) 0x1186, reqNicknameList);
	}

	/**
	 * Reads a new-done batch: a count byte, then id, quality and name for each entry. A count of
	 * zero or less leaves the flag and the arrays unchanged.
	 */
	public static void respAchieveNewDone(String cont) {
		AchieveNewDoneLength = BaseIO.readByte(cont);

		if (AchieveNewDoneLength > 0) {
			isNewDoneAchieve = true;

			newDoneAchieveIds = new long[AchieveNewDoneLength];
			newDoneAchieveQuaue = new byte[AchieveNewDoneLength];
			newDoneAchieveNm = new String[AchieveNewDoneLength];

			for (int i = 0; i < AchieveNewDoneLength; i++) {
				newDoneAchieveIds[i] = BaseIO.readLong(cont);
				newDoneAchieveQuaue[i] = BaseIO.readByte(cont);
				newDoneAchieveNm[i] = BaseIO.readUTF(cont);
			}

		}

	}

	/**
	 * Reads the state, the tip text and the shield flag, in that order. State 1 applies the new
	 * hidden state; any other state shows the tip.
	 */
	public static void respAchieveShowCtrl(String cont) {
		UtilAPI.setIsTip(false);
		byte state = BaseIO.readByte(cont);
		String tip = BaseIO.readUTF(cont);
		boolean isShiled = BaseIO.readBoolean(cont);
		if (state == 1) {
			setShiledAchieve(isShiled);
		} else {
			UtilAPI.initComTip(tip);
		}
	}

	/**
	 * Reads one achievement's detail; the tab arrives one-based and is made zero-based. On result
	 * 0 it updates the row with the matching id, reading and discarding one long field, then opens
	 * the detail screen for the selected row according to that row's status. Any other result
	 * shows the failure tip.
	 */
	public static void respAchievementCont(String cont) {

		byte result = BaseIO.readByte(cont);
		long id = BaseIO.readLong(cont);
		byte tab = (byte) (BaseIO.readByte(cont) - 1);
		if (result == 0) {

			byte statuss = BaseIO.readByte(cont);
			long progress = BaseIO.readLong(cont);
			long maxprogress = BaseIO.readLong(cont);
			String str = BaseIO.readUTF(cont);
			String armstr = BaseIO.readUTF(cont);
			BaseIO.readLong(cont);
			String nickname = BaseIO.readUTF(cont);
			String award = BaseIO.readUTF(cont);
			// Negative ids are skipped, and every row with the matching id is updated.
			for (int i = 0; i < ACHIEVEMENT_ID[tab].length; i++) {
				if (ACHIEVEMENT_ID[tab][i] >= 0)
					if (ACHIEVEMENT_ID[tab][i] == id) {
						ACHIEVEMENT_STATUS[tab][i] = statuss;
						ACHIEVEMENT_PROGRESS[tab][i] = progress;
						ACHIEVEMENT_MAXPROGRESS[tab][i] = maxprogress;
						ACHIEVEMENT_CONT[tab][i] = str;
						ACHIEVEMENT_ARMCONT[tab][i] = armstr;
						ACHIEVEMENT_AWORD[tab][i] = award;
						ACHIEVEMENT_TITLE[tab][i] = nickname;
					}
			}

			UtilAPI.setIsTip(false);
			status = STATUS_DETAIL;
			UIHandler.fillAlphaRect(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			// Status 0 opens mode 0, status 2 opens mode 1 with title and award, and status 3
			// opens mode 1 with the title only. Any other value sets the detail status without
			// rebuilding its commands.
			if (ACHIEVEMENT_STATUS[tab][AchieveChooseSel] == 0) {
				String detail = ACHIEVEMENT_CONT[tab][AchieveChooseSel] + "\n("
						+ ACHIEVEMENT_ARMCONT[tab][AchieveChooseSel] + ")\n("
						+ ACHIEVEMENT_PROGRESS[tab][AchieveChooseSel] + "/"
						+ ACHIEVEMENT_MAXPROGRESS[tab][AchieveChooseSel] + ")";
				setAchieveStatus(0);
				initAchieveDetail(detail, ACHIEVEMENT_STATUS[AchieveTabIdx][AchieveChooseSel]);
			} else if (ACHIEVEMENT_STATUS[tab][AchieveChooseSel] == 2) {
				setAchieveStatus(1);
				initAchieveDetail(
						ACHIEVEMENT_CONT[tab][AchieveChooseSel] + "\n("
								+ ACHIEVEMENT_ARMCONT[tab][AchieveChooseSel] + ")\n("
								+ ACHIEVEMENT_PROGRESS[tab][AchieveChooseSel] + "/"
								+ ACHIEVEMENT_MAXPROGRESS[tab][AchieveChooseSel] + ")"
								+ SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null)
								+ ":" + ACHIEVEMENT_TITLE[tab][AchieveChooseSel] + "\n"
								+ SentenceExtraction.getSentenceByTitle(2035, "di_标题奖励", null)
								+ ACHIEVEMENT_AWORD[tab][AchieveChooseSel],
						ACHIEVEMENT_STATUS[AchieveTabIdx][AchieveChooseSel]);
			} else if (ACHIEVEMENT_STATUS[tab][AchieveChooseSel] == 3) {
				setAchieveStatus(1);
				initAchieveDetail(ACHIEVEMENT_CONT[tab][AchieveChooseSel] + "\n("
						+ ACHIEVEMENT_ARMCONT[tab][AchieveChooseSel] + ")\n("
						+ ACHIEVEMENT_PROGRESS[tab][AchieveChooseSel] + "/"
						+ ACHIEVEMENT_MAXPROGRESS[tab][AchieveChooseSel] + ")"
						+ SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null)
						+ ":" + ACHIEVEMENT_TITLE[tab][AchieveChooseSel],
						ACHIEVEMENT_STATUS[AchieveTabIdx][AchieveChooseSel]);
			}

		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null));
		}
	}

	/**
	 * Reads one tab of achievements for own or other data. The order is own flag, shield flag, max
	 * and done counts, one-based tab, row count, then id, status, name, progress and max for each
	 * row. If the tab was empty or its length changed, all its arrays are reallocated and filled
	 * by position, which drops cached detail text; otherwise rows are merged by id and that text
	 * is kept.
	 */
	public static void respAchievementList(String cont) {
		short maxAchievement;
		short doneAchievement;
		byte tab;
		short totalLength;
		long[] achievement_Ids;
		byte[] achievement_Status;
		String[] achievement_Names;
		long[] achievement_Progresss;
		long[] achievement_MaxProgresss;

		boolean isOwn = BaseIO.readBoolean(cont);
		boolean isShield = BaseIO.readBoolean(cont);
		// Only own data updates the shield state.
		if (isOwn) {
			ACHIEVE_SHOW = isShield;
			setShiledAchieve(ACHIEVE_SHOW);
		}
		maxAchievement = BaseIO.readShort(cont);
		doneAchievement = BaseIO.readShort(cont);
		tab = (byte) (BaseIO.readByte(cont) - 1);

		totalLength = BaseIO.readShort(cont);
		achievement_Ids = new long[totalLength];
		achievement_Status = new byte[totalLength];
		achievement_Names = new String[totalLength];
		achievement_Progresss = new long[totalLength];
		achievement_MaxProgresss = new long[totalLength];

		for (int i = 0; i < totalLength; i++) {
			achievement_Ids[i] = BaseIO.readLong(cont);
			achievement_Status[i] = BaseIO.readByte(cont);
			achievement_Names[i] = BaseIO.readUTF(cont);
			achievement_Progresss[i] = BaseIO.readLong(cont);
			achievement_MaxProgresss[i] = BaseIO.readLong(cont);
		}

		isOwnSelf = isOwn;
		if (isOwn) {

			if (ACHIEVEMENT_ID == null) {
				ACHIEVEMENT_ID = new long[4][];
				ACHIEVEMENT_NAME = new String[4][];
				ACHIEVEMENT_STATUS = new byte[4][];
				ACHIEVEMENT_PROGRESS = new long[4][];
				ACHIEVEMENT_MAXPROGRESS = new long[4][];
				ACHIEVEMENT_CONT = new String[4][];
				ACHIEVEMENT_ARMCONT = new String[4][];
				ACHIEVEMENT_AWORD = new String[4][];
				ACHIEVEMENT_TITLE = new String[4][];
			}
			MAX_ACHIEVEMENT = maxAchievement;
			DONE_ACHIEVEMENT = doneAchievement;

			boolean isNewReqAchieve = false;
			if (ACHIEVEMENT_ID[tab] == null || totalLength != ACHIEVEMENT_ID[tab].length) {
				ACHIEVEMENT_ID[tab] = new long[totalLength];
				ACHIEVEMENT_NAME[tab] = new String[totalLength];
				ACHIEVEMENT_STATUS[tab] = new byte[totalLength];
				ACHIEVEMENT_PROGRESS[tab] = new long[totalLength];
				ACHIEVEMENT_MAXPROGRESS[tab] = new long[totalLength];
				ACHIEVEMENT_CONT[tab] = new String[totalLength];
				ACHIEVEMENT_ARMCONT[tab] = new String[totalLength];
				ACHIEVEMENT_AWORD[tab] = new String[totalLength];
				ACHIEVEMENT_TITLE[tab] = new String[totalLength];
				isNewReqAchieve = true;
			}

			// Merge example: with cached ids [5, 7] and a response of [7, 5], row 1 is updated
			// from entry 0 and row 0 from entry 1. An id that is not already cached is dropped.
			for (int i = 0; i < totalLength; i++) {
				if (isNewReqAchieve == false) {
					for (int j = 0; j < ACHIEVEMENT_ID[tab].length; j++)
						if (achievement_Ids[i] == ACHIEVEMENT_ID[tab][j]) {
							ACHIEVEMENT_NAME[tab][j] = achievement_Names[i];
							ACHIEVEMENT_STATUS[tab][j] = achievement_Status[i];
							ACHIEVEMENT_PROGRESS[tab][j] = achievement_Progresss[i];
							ACHIEVEMENT_MAXPROGRESS[tab][j] = achievement_MaxProgresss[i];
							break;
						}
				} else {
					ACHIEVEMENT_ID[tab][i] = achievement_Ids[i];
					ACHIEVEMENT_STATUS[tab][i] = achievement_Status[i];
					ACHIEVEMENT_NAME[tab][i] = achievement_Names[i];
					ACHIEVEMENT_PROGRESS[tab][i] = achievement_Progresss[i];
					ACHIEVEMENT_MAXPROGRESS[tab][i] = achievement_MaxProgresss[i];
				}

			}
		} else {
			if (OTHERACHIEVEMENT_ID == null) {
				OTHERACHIEVEMENT_ID = new long[4][];
				OTHERACHIEVEMENT_NAME = new String[4][];
				OTHERACHIEVEMENT_STATUS = new byte[4][];
				OTHERACHIEVEMENT_PROGRESS = new long[4][];
				OTHERACHIEVEMENT_MAXPROGRESS = new long[4][];
				OTHERACHIEVEMENT_CONT = new String[4][];
				OTHERACHIEVEMENT_ARMCONT = new String[4][];
				OTHERACHIEVEMENT_AWORD = new String[4][];
				OTHERACHIEVEMENT_TITLE = new String[4][];
			}
			OTHERMAX_ACHIEVEMENT = maxAchievement;
			OTHERDONE_ACHIEVEMENT = doneAchievement;

			boolean isNewReqAchieve = false;
			if (OTHERACHIEVEMENT_ID[tab] == null || totalLength != OTHERACHIEVEMENT_ID[tab].length) {
				OTHERACHIEVEMENT_ID[tab] = new long[totalLength];
				OTHERACHIEVEMENT_NAME[tab] = new String[totalLength];
				OTHERACHIEVEMENT_STATUS[tab] = new byte[totalLength];
				OTHERACHIEVEMENT_PROGRESS[tab] = new long[totalLength];
				OTHERACHIEVEMENT_MAXPROGRESS[tab] = new long[totalLength];
				OTHERACHIEVEMENT_CONT[tab] = new String[totalLength];
				OTHERACHIEVEMENT_ARMCONT[tab] = new String[totalLength];
				OTHERACHIEVEMENT_AWORD[tab] = new String[totalLength];
				OTHERACHIEVEMENT_TITLE[tab] = new String[totalLength];
				isNewReqAchieve = true;

			}

			for (int i = 0; i < totalLength; i++) {
				if (isNewReqAchieve == false) {
					for (int j = 0; j < OTHERACHIEVEMENT_ID[tab].length; j++) {
						if (achievement_Ids[i] == OTHERACHIEVEMENT_ID[tab][j]) {
							OTHERACHIEVEMENT_NAME[tab][j] = achievement_Names[i];
							OTHERACHIEVEMENT_STATUS[tab][j] = achievement_Status[i];
							OTHERACHIEVEMENT_PROGRESS[tab][j] = achievement_Progresss[i];
							OTHERACHIEVEMENT_MAXPROGRESS[tab][j] = achievement_MaxProgresss[i];
							break;
						}
					}
				} else {
					OTHERACHIEVEMENT_ID[tab][i] = achievement_Ids[i];
					OTHERACHIEVEMENT_STATUS[tab][i] = achievement_Status[i];
					OTHERACHIEVEMENT_NAME[tab][i] = achievement_Names[i];
					OTHERACHIEVEMENT_PROGRESS[tab][i] = achievement_Progresss[i];
					OTHERACHIEVEMENT_MAXPROGRESS[tab][i] = achievement_MaxProgresss[i];
				}
			}
		}
		// Masks this tab's part of the request marks.
		if (tab == 0)
			reqIsAchiList = (short) (reqIsAchiList & 0x111);
		else if (tab == 1)
			reqIsAchiList = (short) (reqIsAchiList & 0x1011);
		else if (tab == 2)
			reqIsAchiList = (short) (reqIsAchiList & 0x1101);
		else if (tab == 3)
			reqIsAchiList = (short) (reqIsAchiList & 0x1110);

		// Rows are rebuilt for the tab on screen, which is AchieveTabIdx rather than the tab just
		// read.
		initAchieveItem();
	}

	/**
	 * Reads an activation result and a message. Result -2 carries the cooled titles: a count, then
	 * id, name, remaining milliseconds and gold for each, after which the cool screen opens.
	 * Result 0 shows the success text for the request kind in IsAcvition; any other result shows
	 * the server text, and -3 also returns to the title list.
	 */
	public static void respActivationNickname(String cont) {
		ALLGold=0L;
		UtilAPI.setIsTip(false);
		byte tips = BaseIO.readByte(cont);
		String tempStr = BaseIO.readUTF(cont);

		if (tips == ACTIVATIONRESULT_TITLELIMIT) {
			long time = PageMain.getCurTime();
			byte type = BaseIO.readByte(cont);
			long[] CoolId2 = new long[type];
			long[] RemainTime2 = new long[type];
			RemainTime = new long[type];
			String[] CoolName2 = new String[type];
			Gold = new long[type];
			CoolId = new long[type];
			for (int i = 0; i < type; i++) {
				CoolId2[i] = BaseIO.readLong(cont);
				CoolName2[i] = BaseIO.readUTF(cont);
				RemainTime2[i] = BaseIO.readLong(cont);
				// Stored as an absolute deadline, so getRemainTime can count down from the current
				// time.
				RemainTime2[i] = time + RemainTime2[i];
				Gold[i] = BaseIO.readLong(cont);
				// Gold values of 30 and 50 give ALLGold 80, the figure shown in the cool-all
				// prompt.
				ALLGold=ALLGold+Gold[i];
			}
			RemainTime = RemainTime2;
			CoolName = CoolName2;
			CoolId = CoolId2;
			CallCoolLength = type;
			status = STATUS_CALLCOOL;
			initCallCool();
		} else if (tips == 0) {
			
			if (IsAcvition == 0) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2064, "di_提示激活成功", null));
				status = STATUS_MAINACHIEVE;
			} else if (IsAcvition == 1) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2065, "di_提示取消激活成功", null));
			}
		} else {
			
			UtilAPI.initComTip(tempStr);
			if(tips == -3){
				status = STATUS_MAINACHIEVE;
			}
			
		}
	}

	/**
	 * Reads the gold cooling result and always shows its message. On success, cool-all reopens the
	 * title list and a single cooling retries activation of that title; on failure the cool screen
	 * comes back.
	 */
	public static void respActivationUseGold(String cont) {
		UtilAPI.setIsTip(false);
		byte tips = BaseIO.readByte(cont);
		String TempStr = BaseIO.readUTF(cont);
		UtilAPI.initComTip(TempStr);
		if (tips == 0) {

			if (isReliveSingle == 1) {
				 status = STATUS_MAINACHIEVE;
				 MineAchieve.initMainCall();
			} else if (isReliveSingle == 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2052, "re_提示称号激活中",
						new String[][] { { "称号名", CoolName[CommandList.getSelectIdx(ComCallCool)] } }));

				reqActivationNickname(CoolId[CommandList.getSelectIdx(ComCallCool)]);
			}
		} else {
			status = STATUS_CALLCOOL;
		}
	}

	/**
	 * Reads a new-done batch like respAchieveNewDone, with one extra title value per entry. Any
	 * entry whose value is not -1 sets the title flags on GameManager and on the role manager tab.
	 */
	public static void respHDAchieveNewDone(String cont) {

		AchieveNewDoneLength = BaseIO.readByte(cont);

		if (AchieveNewDoneLength > 0) {
			isNewDoneAchieve = true;

			newDoneAchieveIds = new long[AchieveNewDoneLength];
			newDoneAchieveQuaue = new byte[AchieveNewDoneLength];
			newDoneAchieveNm = new String[AchieveNewDoneLength];
			
			newDoneAchieveB = new boolean[AchieveNewDoneLength];
			newDoneCallB = new boolean[AchieveNewDoneLength];
			newDoneTitle = new short[AchieveNewDoneLength];
			for (int i = 0; i < AchieveNewDoneLength; i++) {
				newDoneAchieveIds[i] = BaseIO.readLong(cont);
				newDoneAchieveQuaue[i] = BaseIO.readByte(cont);
				newDoneAchieveNm[i] = BaseIO.readUTF(cont);
				newDoneTitle[i] = BaseIO.readShort(cont);
				
				newDoneAchieveB[i] = false;
				if(newDoneTitle[i] != -1){
					GameManager.setCallShow(true);
					valneRen.gameHD.RoleManager.TabSprite[1] = true;
					newDoneCallB[i] = true;
				}else{
					newDoneCallB[i] = false;
				}
			}

		}

	}

	/**
	 * Reads a title list and replaces the own or other arrays as a whole. The order is own flag,
	 * total count, in-use id, in-use name, entry count, then for each entry id, quality, name,
	 * achievement, description, effect, can-effect flag and remaining time. It then clears the
	 * marks and rebuilds the rows through initCallList.
	 */
	public static void respNicknameList(String cont) {
		short length;

		long[] id;
		byte[] quanlity;
		String[] nickName;
		String[] achievement;
		String[] nickNamecont;
		String[] nickNameDrenation;
		long[] remaintime;

		boolean[] caneffect;
		
		boolean isOwn = BaseIO.readBoolean(cont);
		short TotalLength = BaseIO.readShort(cont);

		long roleId = BaseIO.readLong(cont);
		String kingIds = BaseIO.readUTF(cont);

		length = BaseIO.readShort(cont);
		id = new long[length];
		quanlity = new byte[length];
		nickName = new String[length];
		achievement = new String[length];
		nickNameDrenation = new String[length];
		nickNamecont = new String[length];
		caneffect = new boolean[length];
		remaintime = new long[length];
		
		for (int i = 0; i < length; i++) {
			id[i] = BaseIO.readLong(cont);
			quanlity[i] = BaseIO.readByte(cont);
			nickName[i] = BaseIO.readUTF(cont);
			achievement[i] = BaseIO.readUTF(cont);
			nickNameDrenation[i] = BaseIO.readUTF(cont);
			nickNamecont[i] = BaseIO.readUTF(cont);
			caneffect[i] = BaseIO.readBoolean(cont);
			remaintime[i] = BaseIO.readLong(cont);
			// Only own data records the remaining time of the title in use.
			if(isOwn && roleId == id[i]){
				USING_NICK_REMAINTM = remaintime[i];
			}
		}

		isOwnCall = isOwn;

		if (isOwn) {
			MAX_NICKNAME = TotalLength;
			USING_ID = roleId;
			USING_NICKNAMES = kingIds;
			NICKNAME_ID = id;
			NICKNAME_TILE = nickName;
			NICKNAME_QUANLITY = quanlity;
			NICKNAME_Achieve = achievement;
			NICKNAME_DRENATION = nickNameDrenation;
			NICKNAME_CONT = nickNamecont;
			NICKNAME_CANEFFECT = caneffect;
			NICKNAME_REMAINTM = remaintime;
		} else {
			OTHERMAX_NICKNAME = TotalLength;
			OTHERUSING_ID = roleId;
			OTHERUSING_NICKNAMES = kingIds;
			OTHERNICKNAME_ID = id;
			OTHERNICKNAME_TILE = nickName;
			OTHERNICKNAME_QUANLITY = quanlity;
			OTHERNICKNAME_Achieve = achievement;
			OTHERNICKNAME_DRENATION = nickNameDrenation;
			OTHERNICKNAME_CONT = nickNamecont;
			OTHERNICKNAME_CANEFFECT = caneffect;
		}
		reqIsCallList &= 0x111;
		initCallList();
	}

	/**
	 * Steps one frame and returns -1 to stay, 0 to hand control back to the caller, or a child
	 * result passed through. A common tip takes the input first; otherwise the branch for status
	 * runs, and a 0 from a child screen moves to its parent or leaves the page.
	 */
	public static int run() {
		int re = 0;
		if (UtilAPI.isTip) {
			re = UtilAPI.runComTip();
			if (re >= 0) {
				UtilAPI.isTip = false;
				// After a tip closes, a pending award refresh requests the selected row's detail
				// data again.
				if (getAchieveAword()) {
					setAchieveAword(false);
					UtilAPI.initComConnectTip(
							SentenceExtraction.getSentenceByTitle(2053, "di_提示更新成就数据", null));
					MineAchieve.reqAchievementCont((byte) MineAchieve.AchieveTabIdx,
									MineAchieve.ACHIEVEMENT_ID[MineAchieve.AchieveTabIdx][MineAchieve.AchieveChooseSel],
									(short) MineAchieve.AchieveChooseSel);
				}
			}

		} else if (status == STATUS_ACHIEVE) {
			re = runAchieve();
			if (re == 0) {
				// Closing the list: the own view opens page 75 with the role menu at index 0,
				// another player's view returns 0, and modes 2 and 3 go back to the world at page
				// 6.
				if (getCallStatus() == 0) {
					PageMain.setStatus(75);
					valneRen.gameHD.RoleManager.setInitIdx(0);
					valneRen.gameHD.RoleManager.init();
				} else if (getCallStatus() == 1) {
					return 0;
				} else if (getCallStatus() == 2 || getCallStatus() == 3) {
					World.init();
					PageMain.setStatus(6);
				}
			}
		} else if (status == STATUS_MAINACHIEVE) {
			re = runMainCall();
			if (re == 0) {
				if (getCallStatus() == 0) {
					PageMain.setStatus(42);
				} else if (getCallStatus() == 1) {	
					return 0;
				} else if (getCallStatus() == 2) {
					World.init();
					PageMain.setStatus(6);

				} else if (getCallStatus() == 3) {
					World.init();
					PageMain.setStatus(6);

				}
			}
		} else if (status == STATUS_DETAIL) {
			re = runAchieveDetail();
			if (re == 0) {
				// Detail mode 2 came from the title list, so closing returns there; the other
				// modes return to the achievement list.
				if (AchieveDetailStatus != 2)
					status = STATUS_ACHIEVE;
				else
					status = STATUS_MAINACHIEVE;
			}

		} else if (status == STATUS_CALLCOOL) {
			re = runCallCool();
			if (re == 0) {
				status = STATUS_DETAIL;
			}
		} else if (status == STATUS_RELIVETIP) {
			re = UtilAPI.runComTip();
			if (re == 0) {

				// Confirming the gold prompt: mode 1 sends every cooled id, and mode 0 sends only
				// the id of the selected row button.
				if (isReliveSingle == 1) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2054, "di_提示冷却称号全部激活", null));
					reqActivationUseGold(CoolId);
				}

				else if (isReliveSingle == 0) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2047, "re_提示称号冷却中",
							new String[][] { { "称号名", CoolName[CommandList.getSelectIdx(ComCallCool)] } }));

					reqActivationUseGold(new long[] { CoolId[CommandList.getSelectIdx(ComCallCool)] });

				}

			} else if (re == 1) {
				// Cancelling returns to the cool list.
				status = STATUS_CALLCOOL;
			}

		} else if (status == STATUS_TIP) {
			re = UtilAPI.runComTip();
			// A result of 0 returns to the detail, and 1 activates the selected title.
			if (re == 0) {
				status = STATUS_DETAIL;
			} else if (re == 1) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2034, "di_提示激活称号中", null));
				setIsAcvition(2);
				reqActivationNickname(NICKNAME_ID[MainCallList_idx]);
			}
		} else if (status == STATUS_COOLTIP) {
			re = runActivationCool();
			if (re == 0)
				status = STATUS_DETAIL;
		} else if (status == STATUS_REGULAR) {
			re = BattleField.runDrenation();
			// Nonzero results pass straight up; 0 returns to the title list.
			if (re != 0) {
				return re;
			}
			status = STATUS_MAINACHIEVE;
		} else if (status == STATUS_ACHIEVEPOP) {
			re = runAchievePoup();
			// The popup's -1 passes up each frame. On 0, the page named by the temp status opens,
			// with the tab for page 75 chosen from the first new quality, and the temp status then
			// takes uponStatus.
			if (re != 0) {
				return re;
			}
			if (PageMain.getTempStatus() == 4) {
				World.init();
				PageMain.setStatus(6);

			} else if (PageMain.getTempStatus() == 71) {
				World.init();
				PageMain.setStatus(6);

			} else if (PageMain.getTempStatus() == 9) {
				FiefNewScene.init(FiefNewScene.getCurFiefId());
				PageMain.setStatus(9);

			} else if (PageMain.getTempStatus() == 13) {
				FiefScene.init();
				PageMain.setStatus(13);

			} else if (PageMain.getTempStatus() == 75) {
				PageMain.setStatus(75);
				if (newAchieveQuaue != null)
					valneRen.gameHD.RoleManager.setLableTab(newAchieveQuaue[0] > 0 && newAchieveQuaue[0] <= 4 ? newAchieveQuaue[0] - 1 : 3);
				valneRen.gameHD.RoleManager.setInitIdx(3);
				valneRen.gameHD.RoleManager.init();
				valneRen.gameHD.RoleManager.setLableIdx(3);
			} else {
				PageMain.setStatus(PageMain.getTempStatus());
			}
			PageMain.setTempStatus(getUponStatus());
		}else if(status == STATUS_CHIEVESHIELD){
			int i = UtilAPI.runComTip();
			// A result of 0 sends the hide toggle; 1 only returns to the list.
			if(i == 0){
				status = STATUS_ACHIEVE;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2055, "di_提示改变成就隐藏状态", null));
				reqAchieveShowCtrl();
			}else if(i == 1){
				status = STATUS_ACHIEVE;
			}
		}
		return -1;
	}

	/**
	 * Handles input for the achievement list. It returns -1 to stay, or the result of
	 * chooseAchieve or chooseOtherAchieve on a confirm. When runButtonSelect returns 0, it runs
	 * the tab panel, pointer hits, keys and the list, and a changed tab either reloads cached rows
	 * or requests the tab.
	 */
	static int runAchieve() {
		// A value of 0 lets this frame read input; 2 counts as a confirm below.
		int flag = UtilAPI.runButtonSelect();
		int click = 0;

		if (flag == 0) {
			int b = AchieveTabIdx;
			LablePanel.run(lable_Achieve, 3);
			AchieveTabIdx = LablePanel.getSelectIdx(lable_Achieve);
			// Pointer hits set the focus: 5 for the return button, and 4 for the shield button
			// with own data.
			if (BaseInput.isPointerAction(1, Achieve_return[0], Achieve_return[1], Achieve_return[2],
					Achieve_return[3])) {
				UtilAPI.initButtonSelect(Achieve_return[0], Achieve_return[1], Achieve_return[2], Achieve_return[3]);
				AchieveMenuIdx = 5;
			} else if (CallStatus == 0 && BaseInput.isPointerAction(1, Achieve_shield[0], Achieve_shield[1], Achieve_shield[2], Achieve_shield[3])) {
				AchieveMenuIdx = 4;
				BaseInput.clearState();
			}
			// Key 262144 or the close button focuses return; key 131072 focuses shield for own
			// data.
			if (BaseInput.isSingleKeyPressed(262144)
					|| valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				AchieveMenuIdx = 5;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else if (CallStatus == 0 && BaseInput.isSingleKeyPressed(131072)) {
				AchieveMenuIdx = 4;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else {
				// While a button has focus, keys 1 and 2 move between the buttons and the list,
				// and key 65536 confirms.
				if (AchieveMenuIdx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						// Focus goes back to the list only when the list has rows.
						if (AchieveMenuIdx == 4 && ItemList.getItemNum(AchieveList) != 0)
							AchieveMenuIdx = 0;
						else if (AchieveMenuIdx == 5) {
							if (CallStatus == 0)
								AchieveMenuIdx = 4;
							else
								AchieveMenuIdx = 0;
						}
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (CallStatus == 0 && AchieveMenuIdx == 4) {
							AchieveMenuIdx = AchieveMenuIdx + 1;
						}
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						click = 1;
						BaseInput.clearState();
					}
				}
				// A changed tab loads its cached rows. When its names are missing, it clears the
				// list, marks the tab as awaited and requests it with the one-based tab.
				if (b != AchieveTabIdx) {

					if (AchieveTabIdx == -1) {
						AchieveTabIdx = 0;
					}
					if (CallStatus == 1) {
						if (OTHERACHIEVEMENT_NAME != null && OTHERACHIEVEMENT_NAME[AchieveTabIdx] != null) {
							initAchieveItem();
						} else {
							ItemList.delAllItem(AchieveList);
							AchieveReq[AchieveTabIdx] = true;
							MineAchieve.reqAchievementList((byte) (AchieveTabIdx + 1), FriendManage.kingID,
							FriendManage.kingName);
						}
					} else {
						if (ACHIEVEMENT_NAME != null && ACHIEVEMENT_NAME[AchieveTabIdx] != null) {
							initAchieveItem();
						} else {
							ItemList.delAllItem(AchieveList);
							AchieveReq[AchieveTabIdx] = true;
							MineAchieve.reqAchievementList((byte) (AchieveTabIdx + 1), -100, null);
						}
					}

				}
				// List results: 10000 or more is a confirmed row at value minus 10000, and a value
				// equal to the row count moves focus to the buttons. -100 or less is a pointer
				// selection of row -value - 100, so -103 selects row 3.
				ItemListIDx = ItemList.runItemList(AchieveList, 3);
				AchieveChooseSel = ItemList.getSelectIdx(AchieveList);
				if (ItemList.getItemNum(AchieveList) != 0) {
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						AchieveMenuIdx = 0;
						click = 1;
					} else if (ItemListIDx == ItemList.getItemNum(AchieveList)) {
						ItemListIDx = ItemList.getItemNum(AchieveList) - 1;
						if (CallStatus == 0)
							AchieveMenuIdx = 4;
						else
							AchieveMenuIdx = 5;
					} else if (ItemListIDx != -1 && ItemListIDx <= -100) {
						ItemListIDx = -ItemListIDx - 100;
						AchieveMenuIdx = 0;
					}
				}

			}
		}
		if(AchieveTabIdx == -1)
			AchieveTabIdx = 0;
		// An awaited tab shows the hourglass.
		if (AchieveReq[AchieveTabIdx]) {
			UtilAPI.showHourGlass();
		}

		if (flag != 2 && click == 0) {
			return -1;
		}
		if (CallStatus == 1) {
			return chooseOtherAchieve();
		} else
			return chooseAchieve();
	}

	/**
	 * Handles input on the detail overlay and returns 0 to close or -1 otherwise. c is the full
	 * text height and d the visible height; when c < d the text does not scroll, so focus skips
	 * the panel (index 0). Each frame it moves focus, runs both groups and the panel, moves the
	 * receive buttons with the scroll, and on a confirm acts on the focus and the selected button.
	 */
	static int runAchieveDetail() {
		int buttonState = UtilAPI.runButtonSelect();
		int a = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + AchieveBox_h + 10;
		int b = SCREEN_W - 10 - UtilAPI.ComSecondUI_X * 2;
		int c = UtilAPI.getStringInRectHeight(ReceiveInfo, b - 15);
		int d = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH - 10 - a;
		CommonSel = CommandList.getSelectIdx(ReceiveCom);
		if (buttonState == 0) {
			// Key 2 from the last receive button goes to the return group, or to the panel when
			// the text scrolls.
			if (AchiDetail_Idx == 1 && AchieveDetailStatus == 1 && BaseInput.isSingleKeyPressed(2)
					&& CommonSel == CommandList.getCmdNum(ReceiveCom) - 1) {
				BaseInput.clearState();
				if (c < d) {
					AchiDetail_Idx = 2;
				} else
					AchiDetail_Idx = 0;
			} else if (AchiDetail_Idx == 1 && AchieveDetailStatus == 1 && BaseInput.isSingleKeyPressed(1)
					&& CommonSel == 0) {
				BaseInput.clearState();
			} else if (AchiDetail_Idx == 2 && AchieveDetailStatus == 2 && BaseInput.isSingleKeyPressed(1)
					&& CommandList.getSelectIdx(ReceiveReturn) == 0) {
				BaseInput.clearState();
				if (c < d) {
					AchiDetail_Idx = 2;
				} else
					AchiDetail_Idx = 0;
			}

			else if (AchiDetail_Idx == 2 && BaseInput.isSingleKeyPressed(1)) {
				BaseInput.clearState();
				if (CommandList.getCommandValue(ReceiveCom)) {
					if (c < d)
						AchiDetail_Idx = 1;
					else
						AchiDetail_Idx = 0;
				}
			}
			// Key 262144 jumps to the last return button; in mode 2, key 131072 jumps to activate.
			if (BaseInput.isSingleKeyPressed(262144)) {
				AchiDetail_Idx = 2;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(ReceiveReturn, CommandList.getCmdNum(ReceiveReturn) - 1);
				BaseInput.clearState();
			} else if (AchieveDetailStatus == 2 && BaseInput.isSingleKeyPressed(131072)) {
				AchiDetail_Idx = 2;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(ReceiveReturn, 0);
				BaseInput.clearState();
			}
			// A result ending in 2 is a confirm; one ending in 1 moves focus to that group and
			// ends the frame.
			String r = CommandList.run(ReceiveReturn, AchiDetail_Idx == 2 ? 3 : 2);
			if (r.endsWith("2")) {
				buttonState = 2;

			} else if (r.endsWith("1")) {
				AchiDetail_Idx = 2;
				return -1;
			}
			String r2 = CommandList.run(ReceiveCom, AchiDetail_Idx == 1 ? 3 : 2);
			if (r2.endsWith("2")) {
				buttonState = 2;
			} else if (r2.endsWith("1")) {
				AchiDetail_Idx = 1;
				return -1;
			}
			// e is the wrapped text height above the title line, the same offset that
			// initAchieveDetail and drawAchieveDetail use.
			int e = 0;
			if (AchieveDetailStatus == 0)
				e = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], b - 15);
			else if (AchieveDetailStatus == 1) {
				e = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel], b - 15);

				int f = b - BasePaint.getStringWidth("\n(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")");
				if (f <= 0) {
					e = e + UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")", b - 15)
							- FontH;
				}
			}

			else if (AchieveDetailStatus == 2)
				e = UtilAPI.getStringInRectHeight(NICKNAME_DRENATION[MainCallList_idx], b - 15);

			int i = InfoPanel.run(AchievePanel, AchiDetail_Idx == 0 ? 3 : 2);
			// Focus can leave the panel only when the text scrolls. It goes to the receive group
			// on result 1 or when position index 7 equals the title line's y, and to return on
			// result 2 or when index 3 reaches index 7.
			if (!(c < d)) {
				if (AchiDetail_Idx == 0 && AchieveDetailStatus == 1
						&& (i == 1 || InfoPanel.getPosInfo(AchievePanel)[7] == a + FontH * 4 + e + 7 + (FontH - BH) / 2)) {
					AchiDetail_Idx = 1;
					if (i == 1)
						BaseInput.clearState();
				} else if (AchiDetail_Idx == 0 && (i == 2 || InfoPanel.getPosInfo(AchievePanel)[3] >= InfoPanel
						.getPosInfo(AchievePanel)[7])) {
					AchiDetail_Idx = 2;
					if (i == 2)
						BaseInput.clearState();
				}
			}

		}

		// The receive buttons follow the panel scroll mimaH every frame, so they stay beside their
		// text lines.
		if (AchieveDetailStatus == Status_ACHIEVEDETAIL) {
			int y = a;
			int h1 = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[AchieveTabIdx][AchieveChooseSel],
					b - 15);

			if (b - BasePaint.getStringWidth("\n(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")") <= 0) {
				h1 = h1 + UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[AchieveTabIdx][AchieveChooseSel] + ")",
						b - 15) - FontH;
			}

			String[] aa = { "RecieveName", "MineCall", "RescieveReturn" };

			short mimaH = InfoPanel.getPosInfo(AchievePanel)[5];
			if (!ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel].equals("")) {
				CommandList.setGroupCmdPos(ReceiveCom, aa[0],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5-12,
						y + FontH * 2 + h1 + 7 + (FontH - BH) / 2 - mimaH);
			}
			if (!ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("") && DetailState == 2) {

				CommandList.setGroupCmdPos(ReceiveCom, aa[1],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5 - BW2 / 2,
						y + FontH * 4 + h1 + 7 + (FontH - BH) / 2 - mimaH);
			}

		}
		if (buttonState == 2) {

			if (AchieveDetailStatus == 1 || AchieveDetailStatus == 0) {
				// With a title and an award, receive button 0 opens the title list and button 1
				// claims the award. With an award only, button 0 claims; with a title only, button
				// 0 opens the title list. Focus on return closes the overlay.
				if (!ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel].equals("")
						&& !ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("")) {
					if (AchiDetail_Idx == 1) {

						if (CommandList.getSelectIdx(ReceiveCom) == 0) {
							status = STATUS_MAINACHIEVE;
							initMainCall();

						} else if (CommandList.getSelectIdx(ReceiveCom) == 1) {
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1929, "di_提示领取成就", null));
							TaskManage.reqGainAward(ACHIEVEMENT_ID[AchieveTabIdx][AchieveChooseSel], null);
							TaskManage.setGainAward(1);
						}
					} else if (AchiDetail_Idx == 2) {

						return 0;
					}
					isDrawAlph = true;
				} else if (ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel].equals("")
						&& !ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("")) {
					if (AchiDetail_Idx == 1) {

						if (CommandList.getSelectIdx(ReceiveCom) == 0) {
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1929, "di_提示领取成就", null));
							TaskManage.reqGainAward(ACHIEVEMENT_ID[AchieveTabIdx][AchieveChooseSel], null);
							TaskManage.setGainAward(1);
						}
					} else if (AchiDetail_Idx == 2) {

						return 0;
					}
					isDrawAlph = true;
				} else if (!ACHIEVEMENT_TITLE[AchieveTabIdx][AchieveChooseSel].equals("")
						&& ACHIEVEMENT_AWORD[AchieveTabIdx][AchieveChooseSel].equals("")) {
					if (AchiDetail_Idx == 1) {

						if (CommandList.getSelectIdx(ReceiveCom) == 0) {
							status = STATUS_MAINACHIEVE;
							initMainCall();
						}
					} else if (AchiDetail_Idx == 2) {

						return 0;
					}
				}
			}

			// From the return group, modes 0 and 1 close, and mode 1 restores a full clip when
			// index 0 is selected. Mode 2 closes on index 1 and activates the title on index 0.
			if (AchiDetail_Idx == 2) {
				if (AchieveDetailStatus != 2) {
					if (CommandList.getSelectIdx(ReceiveReturn) == 0&&AchieveDetailStatus==1) {
						BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
					}

					return 0;
				} else {
					if (CommandList.getSelectIdx(ReceiveReturn) == 1) {

						return 0;
					} else if (CommandList.getSelectIdx(ReceiveReturn) == 0) {
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2034, "di_提示激活称号中", null));
						setIsAcvition(0);
						reqActivationNickname(NICKNAME_ID[MainCallList_idx]);
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Handles the popup. The frame's own return opens the role menu on its achievement tab;
	 * otherwise keys, the button group and the list move focus. Button 0 opens page 75 on the tab
	 * of the first new quality, and button 1 returns 0 so run can leave by the temp status.
	 */
	public static int runAchievePoup() {
		// Returns -1 here, so run skips its own exit navigation.
		if (UIHandler.runNewSUIReturn() == 0) {
			valneRen.gameHD.RoleManager.setInitIdx(3);
			valneRen.gameHD.RoleManager.init();
			valneRen.gameHD.RoleManager.setLableIdx(3);
			return -1;
		}

		int flag = UtilAPI.runButtonSelect();
		int click = 0;

		AchievePopSel = CommandList.getSelectIdx(AchievePopCom);
		if (flag == 0) {
			// Key 131072 focuses the first button and 262144 the last.
			if (BaseInput.isSingleKeyPressed(131072)) {
				AchiPop_Idx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(AchievePopCom, 0);
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				AchiPop_Idx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(AchievePopCom, CommandList.getCmdNum(AchievePopCom) - 1);
				BaseInput.clearState();
			}

			String r = CommandList.run(AchievePopCom, AchiPop_Idx == 1 ? 3 : 2);
			
			if (r.endsWith("2")) {
				flag = 2;

			} else if (r.endsWith("1")) {
				AchiPop_Idx = 1;

				return -1;
			}
			// List results use the same codes as the achievement list. A pointer selection clears
			// isItemListFire, so the confirm that follows is skipped once.
			AchievePopListIDx = ItemList.runItemList(AchievePopList, AchiPop_Idx == 0 ? 3 : 2);
			if (ItemList.getItemNum(AchievePopList) != 0) {
				if (AchievePopListIDx >= 10000) {
					AchievePopListIDx -= 10000;

					AchiPop_Idx = 0;
					click = 1;
				} else if (AchievePopListIDx == ItemList.getItemNum(AchievePopList)) {
					AchievePopListIDx = ItemList.getItemNum(AchievePopList) - 1;
					AchiPop_Idx = 1;
				} else if (AchievePopListIDx == -1) {
					
					AchievePopListIDx = 0;
				} else if (AchievePopListIDx <= -100) 
					isItemListFire = false;
				}

		}
		

		if (flag == 2 || click == 1) {
			if (isItemListFire) {
				if (AchiPop_Idx == 1) {
					if (AchievePopSel == 0) {
						PageMain.setStatus(75);
						if (newAchieveQuaue != null)
							valneRen.gameHD.RoleManager.setLableTab(newAchieveQuaue[0] > 0 && newAchieveQuaue[0] <= 4 ? newAchieveQuaue[0] - 1
									: 3);
						valneRen.gameHD.RoleManager.setInitIdx(3);
						valneRen.gameHD.RoleManager.init();
						valneRen.gameHD.RoleManager.setLableIdx(3);
					} else if (AchievePopSel == 1) {
						return 0;
					}
				} else if (AchiPop_Idx == 0) {
					AchiPop_Idx = 1;
				}
			} else
				isItemListFire = true;
		}

		return -1;
	}

	/**
	 * Steps the sprite pair. When the banner reports isPlaying 1 while the phase is active, the
	 * phase ends: chat may be closed on page statuses 6, 9 and 30, page status becomes 66, and the
	 * popup opens.
	 */
	public static void runAchieveSprite() {
		if(BaseRes.isPlaying(achieveTip) == 1 && AchieveTipWorld){
			AchieveTipWorld = false;
			if ((PageMain.getStatus() == 6
					|| PageMain.getStatus() == 9
					|| PageMain.getStatus() == 30)
					&&  BaseExt.getCurPatForm() != 3
					&&  BaseExt.getCurPatForm() != 3)
				Chat.exitChat();
			PageMain.setStatus(66);
			setStatus(MineAchieve.STATUS_ACHIEVEPOP);
			initAchievePoup();
		}
		BaseRes.runSprite(achieveTip);
		BaseRes.runSprite(achieveSprise);
	}
	
	/**
	 * Returns 0 when the tip closes with 0, otherwise -1.
	 */
	static int runActivationCool() {
		int re = UtilAPI.runComTip();

		if (re == 0)
			return 0;
		return -1;
	}

	/**
	 * Handles the cooled-title screen. On the row buttons, keys 1 and 2 also move the list focus
	 * one step, and keys 262144 and 131072 jump to return and cool-all. A confirm on a row button
	 * opens the single-title gold prompt, cool-all opens the all-titles prompt with ALLGold, and
	 * return closes with 0.
	 */
	static int runCallCool() {

		int listMode = 3;
		int flag = 0;
		String listname = ItemListCallCool;

		int buttonState = UtilAPI.runButtonSelect();
		int b = ItemList.getSelectIdx(listname);

		int c = CommandList.getSelectIdx(ComCallCool);
		if (buttonState == 0) {
			if (CallMainIdx == 2) {
				if (CommandList.getSelectIdx(ComCallCoolReturn) == 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						CallMainIdx = 1;
						BaseInput.clearState();
					}
				}
			} else if (CallMainIdx == 1) {
				// Key 2 on the last row button moves focus to the return group.
				if (CommandList.getSelectIdx(ComCallCool) == CallCoolLength - 1 && BaseInput.isSingleKeyPressed(2)) {
					CallMainIdx = 2;
					ItemList.setFocus(ItemListCallCool, CommandList.getSelectIdx(ComCallCool) - 1);
					BaseInput.clearState();
				} else if (CommandList.getSelectIdx(ComCallCool) == 0 && BaseInput.isSingleKeyPressed(1)) {
					BaseInput.clearState();
					ItemList.setFocus(ItemListCallCool, CommandList.getSelectIdx(ComCallCool) - 1);
				} else {
					if (BaseInput.isSingleKeyPressed(1)) {
						ItemList.setFocus(ItemListCallCool, CommandList.getSelectIdx(ComCallCool) - 1);
					} else if (BaseInput.isSingleKeyPressed(2)) {
						ItemList.setFocus(ItemListCallCool, CommandList.getSelectIdx(ComCallCool) + 1);
					}
				}
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				CallMainIdx = 2;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(ComCallCoolReturn, 1);
				BaseInput.clearState();
				return -1;

			} else if (BaseInput.isSingleKeyPressed(131072)) {
				CallMainIdx = 2;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(ComCallCoolReturn, 0);
				BaseInput.clearState();
				return -1;
			}
			String r = CommandList.run(ComCallCoolReturn, CallMainIdx == 2 ? 3 : 2);
			if (r.endsWith("2")) {
				flag = 1;
				BaseInput.clearState();
			} else if (r.endsWith("1")) {
				CallMainIdx = 2;
				BaseInput.clearState();
				return -1;
			}
			String r2 = CommandList.run(ComCallCool, CallMainIdx == 1 ? 3 : 2);
			if (r2.endsWith("2")) {
				flag = 1;
				BaseInput.clearState();
			} else if (r2.endsWith("1")) {
				CallMainIdx = 1;
				return -1;
			}

			if (ItemList.getItemNum(listname) <= 0 && CallMainIdx == 0) {
				CallMainIdx = 1;

			} else {
				// The list runs in mode 3 only while it has focus; it reports the same result
				// codes as the achievement list.
				int a = ItemList.runItemList(listname, CallMainIdx != 0 ? 2 : listMode);
				if (a == ItemList.getItemNum(listname) && CallMainIdx == 0) {
					CallMainIdx = 1;
				} else if (a <= -100) {
					CallMainIdx = 0;
				} else if (a >= 10000) {
					CallMainIdx = 0;
					BaseInput.clearState();
					flag = 1;
				} else if (a == -1) {
					CallMainIdx = 2;

					BaseInput.clearState();
				}
			}

		}
		short tempY = ItemList.getPosInfo(ItemListCallCool)[4];
		int bw = UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5 - BW / 2;
		int bh = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + 5;

		// Each row button's y is the row position minus the scroll offset plus the header,
		// centered in the FontH + 5 row.
		for (int i = 0; i < CallCoolLength; i++) {
			CommandList.setGroupCmdPos(ComCallCool, "CallCoolRelive" + i, bw, ItemList.getItemPos(ItemListCallCool, i) - tempY + bh
					+ (FontH + 5 - BH) / 2);
		}

		if (buttonState == 2 || flag == 1) {
			if (CallMainIdx == 1) {
				status = STATUS_RELIVETIP;
				setRelisveSingle(0);
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2048, "re_提示激活需要黄金", 
						new String[][] { { "数量", ""+Gold[CommandList.getSelectIdx(ComCallCool)] } }), 0);
			} else if (CallMainIdx == 2) {
				// With no rows the group holds only return, so index 0 closes.
				if(CallCoolLength != 0){
					if (CommandList.getSelectIdx(ComCallCoolReturn) == 0) {
						status = STATUS_RELIVETIP;
						setRelisveSingle(1);
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2049, "re_提示冷却需要黄金", new String[][] { { "数量", ""+ALLGold } }), 0);
					} else if (CommandList.getSelectIdx(ComCallCoolReturn) == 1) {
						return 0;
					}
				} else {
					return 0;
				}
			}

		}

		return -1;
	}

	/**
	 * Handles the title list and returns 0 to close or -1 to stay. Once data arrives while
	 * flushCall is set, it rebuilds the rows, then moves focus among the list, the command group
	 * and the cancel button. A confirm opens the title detail (own data only) or the rules text,
	 * closes the screen, or sends cancel-activation.
	 */
	public static int runMainCall() {

		int listMode = 3;
		int flag = 0;
		// The frame's own return closes the screen and drops the list.
		if (UIHandler.runNewSUIReturn() == 0) {
			ItemList.destroy(MineTitleList);
			return 0;
		} else {
			if (CallStatus == 1) {
				if (OTHERNICKNAME_TILE != null) {
					if (flushCall)
						initCallList();
				}
			} else {
				if (NICKNAME_TILE != null) {
					if (flushCall)
						initCallList();
				}
			}

			String listname = MineTitleList;

			int buttonState = UtilAPI.runButtonSelect();
			int b = ItemList.getSelectIdx(listname);

			int c = CommandList.getSelectIdx(listname);
			if (buttonState == 0) {
				if (mineMainIdx == 1) {
					if (BaseInput.isSingleKeyPressed(1) && CommandList.getSelectIdx(listname) == 0) {
						mineMainIdx = 0;
						BaseInput.clearState();
					} else if (CommandList.getSelectIdx(listname) == 1
							&& BaseInput.isSingleKeyPressed(2)) {
						BaseInput.clearState();
					}
				} else if (mineMainIdx == 2) {
					if(currenCall)
						if (BaseInput.isSingleKeyPressed(2)) {
							mineMainIdx = 0;
							BaseInput.clearState();
						}
				}

				// Key 262144 jumps to the last command (return), and 131072 to the one before it
				// (rules).
				if (BaseInput.isSingleKeyPressed(262144)) {
					mineMainIdx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx(listname, CommandList.getCmdNum(listname) - 1);
					BaseInput.clearState();
					return -1;

				} else if (BaseInput.isSingleKeyPressed(131072)) {
					mineMainIdx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx(listname, CommandList.getCmdNum(listname) - 2);
					BaseInput.clearState();
					return -1;
				}
				
				// The cancel button runs only when it exists.
				if(currenCall){
					String r = CommandList.run(CancleReLive, mineMainIdx == 2 ? 3 : 2);
					if (r.endsWith("2")) {
						flag = 1;
						BaseInput.clearState();
					} else if (r.endsWith("1")) {
						mineMainIdx = 2;
						return -1;
					}
				}
				String r2 = CommandList.run(listname, mineMainIdx == 1 ? 3 : 2);
				if (r2.endsWith("2")) {
					flag = 1;
					BaseInput.clearState();
				} else if (r2.endsWith("1")) {
					mineMainIdx = 1;
					return -1;
				}

				if (ItemList.getItemNum(listname) <= 0 && mineMainIdx == 0) {
					mineMainIdx = 1;

				} else {
					// Row results use the achievement list codes, and the selected row is stored
					// in MainCallList_idx for the later steps.
					int a = ItemList.runItemList(listname, mineMainIdx != 0 ? 2 : listMode);
					MainCallList_idx = ItemList.getSelectIdx(listname);
					if (a == ItemList.getItemNum(listname) && mineMainIdx == 0) {
						mineMainIdx = 1;
						BaseInput.clearState();
					} else if (a <= -100) {
						mineMainIdx = 0;
					} else if (a >= 10000) {
						mineMainIdx = 0;
						BaseInput.clearState();
						flag = 1;
					} else if (a == -1) {
						if(currenCall)
							mineMainIdx = 2;
						BaseInput.clearState();
					}
				}

			}

			if (buttonState == 2 || flag == 1) {
				if (mineMainIdx == 0) {
					if (CallStatus != 1) {
						status = STATUS_DETAIL;
						setAchieveStatus(2);
						// The detail text is built as the description, blank lines, then the
						// effect, and it opens in mode 2.
						initAchieveDetail(NICKNAME_DRENATION[MainCallList_idx] + "\n \n "
								+ NICKNAME_CONT[MainCallList_idx], 0);
					}
				} else if (mineMainIdx == 1) {
					if (CommandList.getSelectIdx(MineTitleList) == 0) {
						status = STATUS_REGULAR;
						BattleField.initDrenation(SentenceExtraction.getSentenceByTitle(2061, "di_提示称号规则说明", null)
								+ "\n");
					} else if (CommandList.getSelectIdx(MineTitleList) == 1) {
						ItemList.destroy(MineTitleList);
						return 0;
					}
				} else if (mineMainIdx == 2) {

					if (CallStatus != 1) {
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2062, "di_提示取消激活", null));
						setIsAcvition(1);
						// An id of -1 asks the server to cancel the active title; IsAcvition 1
						// selects the cancel success text.
						reqActivationNickname(-1);
					}
				}
			}

		}
		return -1;
	}

	
	static void setAchieveAword(boolean b) {
		AchieveReqAword = b;
	}

	static void setAchieveDetailTitle(String str) {
		AchieveDetatilTitle = str;
	}

	public static void setAchieveDetail_status(int status) {
		achieveDetailStatus = status;
	}

	/**
	 * Does the same as setStatus.
	 */
	public static void setAchieveMainStatus(int status) {
		MineAchieve.status = status;

	}

	/**
	 * Selects the detail mode that initAchieveDetail, draw and run read; it must be set before
	 * initAchieveDetail.
	 */
	static void setAchieveStatus(int status) {
		AchieveDetailStatus = status;
	}

	public static void setAchieve_status(int status) {
		achieve_status = status;
	}

	/**
	 * 0 selects the own view and 1 another player's; init and the draw and run steps read it.
	 */
	public static void setCallStatus(int status) {
		CallStatus = status;
	}

	public static void setGainAward(int status) {
		GainAwardStatus = status;
	}

	static void setIsAcvition(int status) {
		IsAcvition = status;
	}

	static void setRelisveSingle(int status) {
		isReliveSingle = status;
	}

	public static void setShiledAchieve(boolean isShiledAchieve) {
		MineAchieve.isShiledAchieve = isShiledAchieve;
	}

	public static void setStatus(int status) {
		MineAchieve.status = status;

	}

	static void setStatusCallCool(int status) {
		MineAchieve.statusCallCool = status;
	}

	/**
	 * This value is copied into PageMain's temp status after the popup closes.
	 */
	public static void setUponStatus(int status) {
		MineAchieve.uponStatus = status;
	}

	/**
	 * Starts the new-achievement banner: it clears the pending flag, creates and plays both
	 * sprites, and hands the newest quality and name arrays to the popup by reference. A later
	 * new-done response allocates fresh arrays and leaves these as they were.
	 */
	public static void startAchieveSprite(){
		destroyAchieve();
		BaseRes.newSprite(achieveTip, achieve_Tip, 0, 0);
		BaseRes.newSprite(achieveSprise, achieve_Image, 0, 0);
		AchieveTipWorld = true;
		BaseRes.playSprite(achieveTip, 0, 0);
		BaseRes.playSprite(achieveSprise, 0, 0);
		newAchieveQuaue = newDoneAchieveQuaue;
		newAchieveNm = newDoneAchieveNm;
	}
}
