/*
 * Runs a screen of house slots: a scrollable grid on the main page, plus a detail dialog, a
 * build/upgrade dialog and a reward dialog, each drawn and driven through static state. startLoad
 * shows a connect tip and requests data (mode 1). handleStateTick polls checkLoadState, may wait
 * for the officer list (mode 3), then calls initMainPage and switches to mode 2, where
 * processMainScreen handles input while update draws the matching screen each frame. Nested
 * dialogs are chosen by subState (main page) and by pageState, upgradeStep and rewardState (inside
 * dialogs), and each init method must run before its draw and process methods. Per-slot arrays are
 * loaded from RecordTable by loadHouseData and are all indexed by the slot index.
 */
package officer;

import app.gamedata.GameDataTable;
import app.gamedata.LevelConfig;
import app.gamedata.RecordTable;
import app.gamedata.TaskData;
import app.office.GongbuProtocol;
import app.office.OfficeProtocol;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class HousePage
{
	/**
	 * ItemList key of the reward candidate list; initRewardPage recreates the list under this key
	 * and reloadRewards refills it, so the draw and input code read its rows through the same key.
	 */
	public static final String REWARD_LIST_KEY = "houseRewardList";
	/**
	 * These values match the pageState literals used by drawHouseInfo and processHouseDetail: 0
	 * the detail dialog, 1 the upgrade panel, 2 the reward panel, 3 the repair confirm tip, 4
	 * waiting for the repair request.
	 */
	public static final int PAGE_MAIN = 0;
	public static final int PAGE_UPGRADE = 1;
	public static final int PAGE_REWARD = 2;
	public static final int PAGE_CONFIRM = 3;
	public static final int PAGE_REQUEST = 4;
	/**
	 * Compared with pressedAction and selectedButton to mark which button is held, so it can be
	 * drawn pressed; the literal 4 is used for the fourth button.
	 */
	public static final int ACT_ONE = 1;
	public static final int ACT_TWO = 2;
	public static final int ACT_THREE = 3;

	public static final int LIST_ZERO = 0;
	public static final int LIST_ONE = 1;

	public static final int STAGE_ZERO = 0;
	/**
	 * Compared with upgradeStep, where 1 means a level-up request is waiting for a reply and its
	 * connect tip is drawn over the panel.
	 */
	public static final int STAGE_ONE = 1;
	public static final int STAGE_TWO = 2;
	public static final int STAGE_THREE = 3;
	public static final int STAGE_FOUR = 4;
	public static final int STAGE_FIVE = 5;

	public static final int SLOT_ZERO = 0;
	public static final int SLOT_ONE = 1;

	public static final short[] SPRITE_IDS = {6165, 6166, 6167, 6168, 6169};

	/**
	 * Rect arrays hold {x, y, width, height}; button rects add a fifth element, the button style
	 * id that was passed to getButtonWidth and is passed back to drawButton.
	 */
	public static short[] screenRect;
	public static short[] mainRect;
	public static short[] infoPanelRect;
	public static short[] topPanelRect;
	public static short[] levelBtnRect;
	public static short[] officialBtnRect;
	public static short[] detailRect;
	public static short[] generalBtnRect;
	public static short[] exitBtnRect;

	/**
	 * Detail dialog button being held: 1 close, 2 upgrade, 3 reward, 4 repair, -1 none;
	 * drawHouseInfo highlights it and processHouseDetail acts on it when the press is released.
	 */
	public static int pressedAction = -1;
	public static short[] bodyRect;
	public static short[] rewardBtnRect;
	public static short[] upgradeBtnRect;
	public static short[] repairBtnRect;
	public static short[] closeBtnRect;

	/**
	 * Detail dialog state, copied from one slot's record by initHouseDetail; donationCount holds
	 * that slot's reward id, and a value above zero means a reward is recorded.
	 */
	public static int selectedHouseIndex;
	public static int houseRank;
	public static int ownerKind;
	public static long donationCount;
	public static String ownerName;
	/**
	 * Millisecond end times; processHouseDetail clears upgradeEndTime once it has passed, and
	 * drawHouseInfo compares repairEndTime with the current time to choose the repair status text.
	 */
	public static long upgradeEndTime;
	public static long repairEndTime;
	/**
	 * The slot's built flag; above zero enables the reward and repair buttons, and 1 makes an
	 * expired timer raise houseRank by one.
	 */
	public static int upgradeStage;

	public static short[] upgradeBaseRect;
	public static short[] cityPanelRect;
	public static short[] levelUpRect;
	public static short[] upgradeCloseBtnRect;
	/**
	 * Upgrade dialog button being held: 1 close, 2 level up, -1 none.
	 */
	public static int upgradeAction = -1;
	public static int selectedHouse;
	/**
	 * Level the upgrade dialog starts from; 0 turns the dialog into a build dialog with its own
	 * title, labels and button sprite.
	 */
	public static int currentLevel;
	/**
	 * 0 while the upgrade dialog takes input, 1 while a level-up request is in flight.
	 */
	public static int upgradeStep;

	public static short[] baseRect;
	public static short[] rewardBoxRect;
	public static short[] rewardCloseBtnRect;
	public static short[] tabBarRect;
	public static short[] civilTitleRect;
	public static short[] generalTitleRect;
	/**
	 * Reward dialog state, copied by initRewardPage; rewardAmount above zero means the slot
	 * already has a reward, shown as kind label plus rewardLabel.
	 */
	public static int rewardHouseId;
	public static int rewardSlot;
	public static int rewardKind;
	public static long rewardAmount;
	public static String rewardLabel;
	/**
	 * 0 lists TaskData entries, 1 lists General entries; changing it must be followed by
	 * reloadRewards so the list rows and alreadyRewarded match.
	 */
	public static int rewardTabIndex;
	/**
	 * 0 while the reward dialog takes input, 1 while a reward request is in flight.
	 */
	public static int rewardState;
	/**
	 * Time of the last officer list request made from the reward dialog, or 0 when none is
	 * outstanding; it spaces retries 10 seconds apart.
	 */
	public static long lastRefreshTime;
	/**
	 * Parallel to the current candidate list: true where the candidate's id already appears in
	 * rewardIds, so that row shows a label instead of a button.
	 */
	public static boolean[] alreadyRewarded;
	/**
	 * Pointer position where the current press began, reset to -1 on release; a button in the
	 * reward dialog fires only when both the press start and the action fall inside it, so a drag
	 * that starts on the list does not trigger a button.
	 */
	public static int touchDownX = -1;
	public static int touchDownY = -1;
	/**
	 * Reward dialog target being held: 1 close, 2 first tab, 3 second tab, row index plus 10 for a
	 * row button, -1 none.
	 */
	public static int selectedSlot = -1;

	/**
	 * 1 loading, 2 main page, 3 waiting for the officer list; read by update and handleStateTick.
	 */
	public static int mode;
	public static int pageState;
	/**
	 * Main page overlay: 0 none, 1 level-up flow, 2 appoint view, 3 notice dialog, 4 house detail,
	 * 5 build/upgrade dialog.
	 */
	public static byte subState;
	/**
	 * Main page button being held: 1 level, 2 official, 3 general, 4 exit, slot index plus 10 for
	 * a grid slot, 0 after a frame with no button hit, -1 after init.
	 */
	public static int selectedButton = -1;
	/**
	 * Grid tap tracking: the start point is dropped once the pointer moves more than 5 px from it,
	 * so only a press without a drag opens a slot, and all four are reset to -1 on release.
	 */
	public static int pressStartX = -1;
	public static int pressStartY = -1;
	public static int pressCurX = -1;
	public static int pressCurY = -1;
	/**
	 * One unscrolled {x, y, w, h} cell per slot, built by initMainPage; scrollY, which is zero or
	 * negative, is added to y when drawing and hit-testing.
	 */
	public static short[][] houseSlots;
	public static int scrollY;
	public static int contentHeight;
	/**
	 * Per slot, true while the level-up sprite started by processMainScreen is still playing over
	 * that slot.
	 */
	public static boolean[] levelUpPlaying;
	/**
	 * True after an expired timer has triggered an info request whose reply has not yet been
	 * applied; it keeps the request from being sent again every frame.
	 */
	public static boolean refreshPending;

	/**
	 * These arrays are references to RecordTable arrays assigned by loadHouseData, so writes
	 * through them change the table itself.
	 */
	public static byte[] builtFlags;
	public static byte[] houseRanks;
	public static byte[] unlockLevels;
	/**
	 * Per slot, the time that slot was unlocked by a level rise, which drives a two-second blink;
	 * it stays null until the first level-up flow ends.
	 */
	public static long[] unlockTimes;
	public static byte[] rewardTypes;
	public static long[] rewardIds;
	public static String[] rewardNames;
	public static long[] buildEndTimes;
	public static long[] repairTimes;
	public static int houseLevel;
	/**
	 * Level-up end time of the page level in milliseconds, or 0; drawMainScreen shows a countdown
	 * and a different button sprite while it lies in the future.
	 */
	public static long buildEndTime;
	public static String appointedOfficial;
	public static boolean hasOfficer;

	/**
	 * Per-frame draw dispatch on mode; during loading (mode 1) exitPage only draws the connect tip
	 * that showLoading opened.
	 */
	public static void update()
	{
		if( mode == 1 ) exitPage();
		else if( mode == 2 ) drawMainScreen();
		else if( mode == 3 ) UtilAPI.drawComTip();
	}

	/**
	 * Draws the detail dialog; in pageState 3 and 4 the dialog is drawn as well and the tip is
	 * layered on top of it by the chain at the end.
	 */
	public static void drawHouseInfo()
	{
		if( pageState == 0 || pageState == 3 || pageState == 4 )
		{
			long curTime = PageMain.getCurTime();
			int fontHeight = UIHandler.FontH;
			short[] contentRect = bodyRect;
			short buildTxtSprite = 12417;
			UIHandler.drawNewSecondUI( buildTxtSprite );
			// The body is drawn only when houseRank appears in LevelConfig.kinds; idx then picks
			// the label, cost and other rows of that level, while the buttons below are drawn in
			// any case.
			int idx = BaseMath.isContains( houseRank, LevelConfig.kinds );
			if ( idx >= 0 )
			{
				int spriteId = LevelConfig.sizes[0];
				// A rank within maxKind uses its own image, so rank 2 gives sizes[1]; a higher
				// rank falls back to sizes[0].
				spriteId = houseRank <= LevelConfig.maxKind ? LevelConfig.sizes[houseRank - 1] : spriteId;
				int imgX = contentRect[0] + 10;
				int imgY = contentRect[1] + 5;
				int imgWidth = BaseRes.getResWidth( spriteId , 0 );
				int imgHeight = BaseRes.getResHeight( spriteId , 0 );
				int panelHeight = imgHeight + 10;
				UtilAPI.drawBox( 5 ,contentRect[0] ,contentRect[1]
						, contentRect[2] ,panelHeight );
				BaseRes.drawPng( spriteId ,imgX ,imgY ,0 );
				String fuText = SentenceExtraction.getSentenceByTitle(3011 , "di_府邸" ,null);
				String fullName = fuText + "（" + houseRank
						+ SentenceExtraction.getSentenceByTitle( 1586 ,"di_级" ,null) + "）";
				BasePaint.setColor( 13421772 );
				BasePaint.drawString( fullName ,imgX + imgWidth + 5 ,imgY
						+ (imgHeight - fontHeight ) /2 ,0 );
				int sepY = contentRect[1] + panelHeight;
				sepY += 10;
				String buildEffTitle = LevelConfig.labels[ idx ];
				int txtY = sepY;
				BasePaint.drawStrRect( buildEffTitle ,imgX ,txtY ,imgX ,txtY
						,contentRect[2] - 20 ,contentRect[3] - panelHeight - 10 , 2 );

				int rewardTxtX = imgX;
				int bottomSep = contentRect[1] + contentRect[3];
				// Reserves three text rows of fontHeight+2 above a 35 px bottom margin; for
				// example a bottom of 400 and fontHeight 20 gives 400-35-66 = 299.
				int officialTxtY = bottomSep - 35 -  (fontHeight + 2 ) * 3;
				String officialTxt = SentenceExtraction.getSentenceByTitle( 3012 ,"di_府邸赏赐" ,null );
				BasePaint.setColor( 13408512 );
				BasePaint.drawString( officialTxt ,rewardTxtX ,officialTxtY ,0 );
				int titleWidth = BasePaint.getStringWidth( officialTxt );
				BasePaint.setColor( 13421772 );
				String ownerTxt = SentenceExtraction.getSentenceByTitle( 3004 , "di_未赏赐" ,null);
				// A positive reward id replaces the default text with a kind label (ownerKind 0
				// uses the first sentence, any other value the second) followed by the owner name.
				if ( donationCount > 0L )
				{
					String kindName ;
					String wenText = SentenceExtraction.getSentenceByTitle( 3000 , "di_文" ,null );
					String jiangText = SentenceExtraction.getSentenceByTitle( 3001 , "di_将" ,null );
					kindName = ownerKind == 0 ? wenText : jiangText;
					ownerTxt = kindName + ownerName;
				}
				BasePaint.drawString( ownerTxt ,rewardTxtX + titleWidth + 5 ,officialTxtY
						,0 );
				sepY = officialTxtY + fontHeight + 2;

				int statusTxtY = sepY;
				String statusTitle = SentenceExtraction.getSentenceByTitle(3013 , "di_府邸状态" ,null);
				BasePaint.setColor( 13408512 );
				BasePaint.drawString( statusTitle ,rewardTxtX ,statusTxtY ,0 );
				int statusTitleWidth = BasePaint.getStringWidth( statusTitle );

				String statusWord;
				statusWord = SentenceExtraction.getSentenceByTitle( 3003 , "di_已修缮" ,null );
				BasePaint.setColor( 65280 );
				// A repair end time that has passed switches to the other sentence and colour;
				// otherwise the remaining seconds are appended as clock text.
				long leftTime = repairEndTime - curTime;
				if ( leftTime <= 0L )
				{
					statusWord = SentenceExtraction.getSentenceByTitle( 3015 , "di_未修缮提示" ,null);
					BasePaint.setColor( 16711680 );
				}
				else if ( leftTime > 0L )
				{
					String s = SentenceExtraction.getSentenceByTitle( 3016 , "re_效果持续" ,new String[][] {
							{ "time" ,"" + UtilAPI.secondToClockType( leftTime / 1000L ) }
					} );
					statusWord += s;
				}
				BasePaint.drawString( statusWord ,rewardTxtX + statusTitleWidth + 5
						,statusTxtY ,0 );
				int y2 = statusTxtY + fontHeight + 2;

				String costTxtTitle = SentenceExtraction.getSentenceByTitle( 3014 , "di_修缮消耗" ,null );
				BasePaint.setColor( 13408512 );
				BasePaint.drawString( costTxtTitle ,rewardTxtX ,y2 ,0 );
				int costTitleWidth = BasePaint.getStringWidth( costTxtTitle );
				BasePaint.setColor( 13421772 );
				// Repair cost is reduced by RecordTable.rows percent using integer math; widths
				// 250 and rows 20 give 250*80/100 = 200.
				String costStr = ""
						+ LevelConfig.widths[idx] * ( 100 - RecordTable.rows )
						/ 100 + SentenceExtraction.getSentenceByTitle( 2891 , "di_六部俸禄" ,null);
				BasePaint.drawString( costStr ,rewardTxtX + costTitleWidth + 5
						,y2 ,0 );
				long endTime = upgradeEndTime;
				// The progress bar is shown only while an end time is set and has not passed; the
				// text says building when upgradeStage is 0 and upgrading otherwise.
				if ( endTime > 0L )
				{
					int remainSeconds = (int) ( ( endTime - curTime ) / 1000L );
					if ( remainSeconds >= 0 )
					{
						int defaultPanelY = bottomSep - 30;
						UtilAPI.drawBox( 5 ,contentRect[0]
								,defaultPanelY ,contentRect[2] ,30 );
						String upgradingTxt = SentenceExtraction.getSentenceByTitle( 3018 , "di_府邸升级中" ,null )
								+ " ";
						String status = upgradeStage == 0
								? SentenceExtraction.getSentenceByTitle( 3017 , "di_府邸建造中" ,null ) + " "
								: upgradingTxt;
						int remainHours = remainSeconds / 3600;
						int remainMinutes = remainSeconds / 60;
						int remainSecsOnly = remainSeconds % 60;
						status += UtilAPI.secondToClockType( remainSeconds );
						BasePaint.setColor( 65280 );
						int textWidth = BasePaint
								.getStringWidth( status );
						BasePaint.drawString( status ,contentRect[0]
								+ (contentRect[2] - textWidth )/2
								,defaultPanelY + ( 30 - fontHeight ) /2 ,0 );
					}
				}
			}
			// These visibility conditions must stay the same as the hit tests in
			// processHouseDetail, or hidden buttons could be pressed; reward and repair need
			// upgradeStage above 0, and upgrade needs a rank below maxKind and no running timer.
			if( upgradeStage > 0 ) UtilAPI.drawButton( rewardBtnRect[0] ,rewardBtnRect[1]
					,rewardBtnRect[4] ,rewardBtnRect[2] ,12360 , pressedAction == ACT_THREE );
			if ( houseRank < LevelConfig.maxKind
					&& upgradeEndTime == 0L )
			{
				UtilAPI.drawButton( upgradeBtnRect[0] ,upgradeBtnRect[1]
						,upgradeBtnRect[4] ,upgradeBtnRect[2] ,2573 , pressedAction == ACT_TWO );
			}
			if( upgradeStage > 0 ) UtilAPI.drawButton( repairBtnRect[0] ,repairBtnRect[1]
					,repairBtnRect[4] ,repairBtnRect[2] ,12425 , pressedAction == 4 );
			UtilAPI.drawButton( closeBtnRect[0] ,closeBtnRect[1]
					,closeBtnRect[4] ,closeBtnRect[2] ,2547 , pressedAction == ACT_ONE );
		}
		// Overlays come after the dialog so they are drawn on top of it.
		if ( pageState == 1 )
		{
			drawUpgradePanel();
		}
		else if ( pageState == 2 )
		{
			drawRewardPanel();
		}
		else if ( pageState == 3 )
		{
			UtilAPI.drawComTip();
		}
		else if ( pageState == 4 )
		{
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the build/upgrade dialog for currentLevel; when currentLevel is 0 the shown level is
	 * raised to 1 while nextLevel also stays 1.
	 */
	public static void drawUpgradePanel()
	{
		PageMain.getCurTime();
		int fontHeight = UIHandler.FontH;
		short[] contentRect = cityPanelRect;
		UIHandler.drawNewSecondUI( currentLevel == 0 ? (short) 12418 : (short) 12419 );
		int level = currentLevel;
		int nextLevel = level + 1;
		if ( level == 0 )
			++level;
		// With currentLevel 0 both lookups give level 1's index, so the next-level block is
		// skipped and cost and time come from level 1; with currentLevel 2 they are level 2 and
		// level 3.
		int idx = BaseMath.isContains( level ,LevelConfig.kinds );
		int nextIdx = BaseMath.isContains( nextLevel ,LevelConfig.kinds );
		if ( idx >= 0 )
		{
			int levelStartY;

			int lvlImg = LevelConfig.sizes[0];
			if ( level <= LevelConfig.maxKind )
				lvlImg = LevelConfig.sizes[level
						- 1];
			int midY = contentRect[1] + 5;
			int imgWidth = BaseRes.getResWidth( lvlImg ,0 );
			int imgHeight = BaseRes.getResHeight( lvlImg ,0 );
			int panelHeight = imgHeight + 10;
			UtilAPI.drawBox( 5 ,contentRect[0] ,contentRect[1] ,contentRect[2]
					,panelHeight );
			BaseRes.drawPng( lvlImg ,contentRect[0] + 10 ,midY ,0 );
			String fuText = SentenceExtraction.getSentenceByTitle( 3011 ,"di_府邸",null );
			String s = fuText + "（" +
					level + SentenceExtraction.getSentenceByTitle( 1586 , "di_级"
					,null ) + "）";
			BasePaint.setColor( 13421772 );
			BasePaint.drawString(s,contentRect[0] + 10 + imgWidth + 5
					,midY + ( imgHeight - fontHeight ) / 2 ,0 );
			levelStartY = contentRect[1] + panelHeight + 10;
			String buildEffTitle = LevelConfig.labels[idx];

			int contentW = contentRect[2] - 20;
			int cH = contentRect[3] - panelHeight - 10;
			// The value drawStringRect returns is used as the base y of the next-level heading
			// drawn below.
			int contentH = BasePaint
					.drawStringRect(buildEffTitle
							,contentRect[0] + 10,levelStartY,
							contentRect[0] + 10,levelStartY,contentW ,cH );

			// Costs and time are read from the next level's row; with no such row (the top level)
			// only the current description is shown.
			if ( nextIdx >= 0 )
			{
				if ( nextLevel > level )
				{
					int nextLevelStartY = contentH + 5;
					String buildExtended = SentenceExtraction.getSentenceByTitle( 2929 ,"di_下级效果"
							,null );
					BasePaint.setColor( 13408512 );
					BasePaint
							.drawString(buildExtended
									,contentRect[0] + 10,nextLevelStartY
									,0);
					nextLevelStartY += fontHeight;
					BasePaint.setColor( 13421772 );
					BasePaint
							.drawStringRect(LevelConfig.labels[nextIdx]
									,contentRect[0] + 10,nextLevelStartY,
									contentRect[0] + 10,nextLevelStartY,
									contentW ,cH );
				}
				// Places two text rows of fontHeight+2 above a 10 px bottom margin.
				int costsTitleY = contentRect[1] + contentRect[3] - 10
						- ( fontHeight + 2 ) * 2;
				String costsTitle = SentenceExtraction.getSentenceByTitle( 2957 , "di_升级消耗"
						,null );
				if ( currentLevel == 0 )
				{
					costsTitle = SentenceExtraction.getSentenceByTitle( 3019 ,"di_建造消耗"
							,null );
				}
				BasePaint.setColor( 13408512 );
				BasePaint
						.drawString(costsTitle,contentRect[0] + 10,costsTitleY
								,0);
				int costsTitleWidth = BasePaint.getStringWidth( costsTitle );
				BasePaint.setColor( 13421772 );
				String costObj = SentenceExtraction.getSentenceByTitle( 2891 , "di_六部俸禄"
						,null );
				BasePaint
						.drawString(LevelConfig.colors[nextIdx] + costObj
								,costsTitleWidth + contentRect[0] + 10 + 5,costsTitleY
								,0);
				int duraTxtY = costsTitleY + fontHeight + 2;
				String duraWord = SentenceExtraction.getSentenceByTitle( 1791 , "di_标题升级时间" ,null );
				if ( currentLevel == 0 )
				{
					duraWord = SentenceExtraction.getSentenceByTitle( 742 , "di_建造时间" ,null );
				}
				BasePaint.setColor( 13408512 );
				BasePaint
						.drawString(duraWord,contentRect[0] + 10,duraTxtY
								,0);
				int duraWordWidth = BasePaint.getStringWidth( duraWord );
				BasePaint.setColor( 13421772 );
				// Converts the table value from minutes to seconds (×60000 ms ÷1000) and subtracts
				// RecordTable.version seconds; 30 minutes with version 120 gives 1800-120 = 1680
				// s.
				int timeNeed = LevelConfig.xPos[nextIdx]
						* 60000 / 1000 - RecordTable.version;
				int timeNeedH = timeNeed / 3600;
				int timeNeedM = timeNeed / 60;
				int timeNeedS = timeNeed % 60;
				BasePaint
						.drawString(UtilAPI.secondToClockType( timeNeed )
								,contentRect[0] + 10 + duraWordWidth + 5,duraTxtY
								,0);
			}
		}
		// The build sprite replaces the upgrade sprite when currentLevel is 0, matching the title
		// chosen above.
		short upgradeBtnSprite = 2573;
		if ( currentLevel == 0 )
		{
			upgradeBtnSprite = 2563;
		}
		UtilAPI.drawButton( levelUpRect[0] ,levelUpRect[1]
				,levelUpRect[4] ,levelUpRect[2] ,upgradeBtnSprite
				,pressedAction == ACT_THREE );
		UtilAPI.drawButton( upgradeCloseBtnRect[0] ,upgradeCloseBtnRect[1]
				,upgradeCloseBtnRect[4] ,upgradeCloseBtnRect[2] ,2547,upgradeAction == 1 );
		// While a level-up request waits for its reply, the connect tip is drawn over the panel.
		if( upgradeStep == STAGE_ONE )
		{
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the reward dialog: a header with the current reward, the candidate list of the
	 * selected tab, the two tab check boxes, and the close button.
	 */
	public static void drawRewardPanel()
	{
		PageMain.getCurTime();
		int fontHeight = UIHandler.FontH;
		int fontHeight2 = fontHeight;
		int fontColor = UIHandler.SysFontColor[2];
		short[] contentRect = rewardBoxRect;
		short briefTxtSprite = 12420;
		UIHandler.drawNewSecondUI( briefTxtSprite );

		if ( BaseMath.isContains( houseRank ,LevelConfig.kinds ) >= 0 )
		{
			int lvlImg = LevelConfig.sizes[0];
			if ( houseRank <= LevelConfig.maxKind )
				lvlImg = LevelConfig.sizes[houseRank - 1];
			int midY = contentRect[1] + 5;
			int imgWidth = BaseRes.getResWidth( lvlImg ,0 );
			int imgHeight = BaseRes.getResHeight( lvlImg ,0 );
			UtilAPI.drawBox( 5 ,contentRect[0] ,contentRect[1] ,contentRect[2]
					,imgHeight + 10 );
			BaseRes.drawPng( lvlImg ,contentRect[0] + 10 ,midY ,0 );
			String fuText = SentenceExtraction.getSentenceByTitle( 3011 ,"di_府邸",null );
			String fullName = fuText + "（" +
					houseRank + SentenceExtraction.getSentenceByTitle( 1586 , "di_级" ,null) + "）";
			BasePaint.setColor( 13421772 );
			int nameX = 10 + contentRect[0] + imgWidth + 5;
			int centerY = midY + imgHeight / 2;
			BasePaint
					.drawString(fullName,nameX
							,centerY - fontHeight - 1
							,0);

			int sepY = centerY;
			sepY ++;
			String currentTitle = SentenceExtraction.getSentenceByTitle( 3020 , "di_当前赏赐" ,null );
			BasePaint.setColor( 13408512 );
			BasePaint
					.drawString(currentTitle,nameX
							,sepY
							,0);
			int currentTitleWidth = BasePaint.getStringWidth( currentTitle );

			BasePaint.setColor( 13421772 );
			String rewardsTxt = SentenceExtraction.getSentenceByTitle( 3004 , "di_未赏赐" ,null);
			if ( rewardAmount > 0L )
			{
				String wenText = "[" + SentenceExtraction.getSentenceByTitle( 3000 , "di_文" ,null)
						+ "]";
				String jiangText = "[" + SentenceExtraction.getSentenceByTitle( 3001 , "di_将" ,null)
						+ "]";
				String kindName ;
				kindName = rewardKind == 0 ? wenText : jiangText;
				rewardsTxt = kindName + rewardLabel;
			}
			BasePaint
					.drawString(rewardsTxt,nameX
							+ currentTitleWidth + 5 ,sepY
							,0);

			int officialsCount = ItemList.getItemNum( REWARD_LIST_KEY );
			long[] details;
			// Rebuilds alreadyRewarded every frame by matching each candidate id against every
			// slot's reward id, so a candidate already given to any slot is marked; the work is
			// candidates × slots per frame.
			if ( rewardTabIndex == 0 )
			{
				details = TaskData.getIds();
				long[] rewardsArr = rewardIds;
				int rewardsArrLength = rewardsArr == null ? 0 : rewardsArr.length;
				int detailsLength;
				if (details == null) detailsLength = 0;
				else detailsLength = details.length;
				alreadyRewarded = new boolean[detailsLength];
				for( int i = 0 ; i < detailsLength ; i ++ )
				{
					alreadyRewarded[i] = false;
					for( int j = 0 ; j < rewardsArrLength ; j ++ )
					{
						if( details[i] == rewardIds[j] )
						{
							alreadyRewarded[i] = true;
							break;
						}
					}
				}
			}
			else if(rewardTabIndex == 1 )
			{
				details = General.getGenerals( 0 );
				int detailsLength;
				if (details == null) detailsLength = 0;
				else detailsLength = details.length;
				long[] rewardsArr = rewardIds;
				int rewardsArrLength = rewardsArr == null ? 0 : rewardsArr.length;
				alreadyRewarded = new boolean[detailsLength];
				for( int i = 0 ; i < detailsLength ; i ++ )
				{
					alreadyRewarded[i] = false;
					for( int j = 0 ; j < rewardsArrLength ; j ++ )
					{
						if( details[i] == rewardIds[j] )
						{
							alreadyRewarded[i] = true;
							break;
						}
					}
				}
			}
			else
			{
				details = null;
			}
			// Rows are drawn only when the ItemList has items and the tab returned a list; the
			// loop also stops at the shorter of the two, so a list that changed since
			// reloadRewards cannot index past details.
			if ( officialsCount > 0 && details != null )
			{
				String levelText = SentenceExtraction.getSentenceByTitle( 1586 , "di_级" ,null );
				String typeText;
				typeText = SentenceExtraction.getSentenceByTitle( 1220 , "di_职业" ,null );
				String statusText = SentenceExtraction.getSentenceByTitle( 2576 , "di_状态" ,null );
				String pointText;
				pointText = SentenceExtraction.getSentenceByTitle( 1238 , "di_成长值" ,null );
				String rewardedText = SentenceExtraction.getSentenceByTitle( 3005 ,"di_已赏赐" ,null );

				int[] colorList = {
						13879753
						, 12765440
						, 13244697
						, 10692264
						, 16737792 };
				short[] listRect = ItemList.getPosInfo( REWARD_LIST_KEY );
				int listX = listRect[0];
				int listY = listRect[1];
				int listWidth = listRect[2];
				int listHeight = listRect[3];
				int scrollOffset = listRect[4];
				// The current clip is saved here and restored after the rows, because the rows are
				// clipped to the list area.
				int clipRect[] = BasePaint.getClip();
				boolean showScrollBar = ItemList.drawScroll(REWARD_LIST_KEY
						,listX + listWidth ,listY ,listHeight );
				// When the scroll bar is hidden, the clip is widened by 20 px into the space the
				// bar would take.
				int decWidth = showScrollBar ? 0 : 20;
				int itemWidth = listWidth - 2;
				BasePaint.setClip( listX ,listY ,listWidth + decWidth
						,listHeight );

				// The height value in listRect[5] is split evenly over the items, minus 2 px of
				// gap; for example 600 over 10 items gives 58.
				int rowHeight = listRect[5]
						/ ItemList.getItemNum(REWARD_LIST_KEY) - 2;
				int detailsLength = details.length;
				for ( int rowIndex = 0 ; rowIndex < officialsCount
						&& rowIndex < detailsLength; rowIndex++ )
				{
					int itemY = ItemList.getItemPos( REWARD_LIST_KEY ,rowIndex ) - scrollOffset;
					// itemY is relative to the list top after scrolling; rows that lie wholly
					// above or below the visible height are skipped.
					if ( itemY < listHeight && itemY + rowHeight > 0 )
					{
						itemY += listY;
						UtilAPI.drawBox( 5 ,listX ,itemY ,itemWidth
								,rowHeight );
						if ( rewardTabIndex == 0 )
						{
							long detailId = details[rowIndex];
							short spriteId = UtilAPI.getAsynchronousIcon( TaskData.getNextId( detailId ) ,0 );
							int iconWidth = BaseRes.getResWidth( spriteId ,0 );
							BaseRes.drawPng( spriteId ,listX + 5
									,itemY + ( rowHeight - BaseRes.getResHeight( spriteId ,0 ) ) / 2 ,0 );

							String s1 = TaskData.getName( detailId );
							short tier = TaskData.getTier( detailId );
							short[] details2 = TaskData.getRequirements( detailId );
							int details2Len;
							if (details2 == null) details2Len = 0;
							else details2Len = details2.length;
							int textX = listX + iconWidth + 10;
							int line1Y = itemY + ( rowHeight - fontHeight2
									* 2 - 2 ) / 2;
							BasePaint.drawString( s1 ,textX ,line1Y ,0 );
							int line2Y = line1Y + fontHeight2
									+ 2;
							String levelValueTxt = (int) tier + levelText;
							BasePaint.drawString( levelValueTxt ,textX ,line2Y
									,0 );

							int jobLabelX = textX + 80;
							BasePaint.setColor( 13408512 );
							BasePaint
									.drawString(typeText,jobLabelX,line1Y
											,0);
							int jobX = BasePaint
									.getStringWidth( typeText ) + jobLabelX + 5;
							// Requirement names are joined with "|", each drawn in the colour
							// GameDataTable gives for it, advancing x by the width of each piece.
							for ( int jobIndex = 0 ;jobIndex < details2Len ;jobIndex++ )
							{
								if ( jobIndex > 0 )
								{
									BasePaint
											.setColor( fontColor );
									BasePaint
											.drawString("|",jobX,line1Y
													,0);
									jobX += BasePaint
											.getStringWidth( "|" );
								}
								String jobLabel = GameDataTable
										.getDisplayName( details2[jobIndex] );
								BasePaint
										.setColor(GameDataTable.getQualityColor( details2[jobIndex] ));
								BasePaint
										.drawString(jobLabel,jobX,line1Y
												,0);
								jobX += BasePaint
										.getStringWidth( jobLabel );
							}
							BasePaint.setColor( 13408512 );
							BasePaint
									.drawString(statusText,jobLabelX
											,line2Y
											,0);

							String statusValue = TaskData
									.getDescription( detailId );
							BasePaint.setColor( fontColor );
							BasePaint
									.drawString("" + statusValue
											,jobLabelX
													+ BasePaint
													.getStringWidth( statusText )
													+ 5,line2Y
											,0);

							int slotWidth = UtilAPI.getButtonWidth( 8 );
							int slotHeight = UtilAPI.getButtonHeight( 8 );
							// The button sits 280 px from the list's left edge and is centred in
							// the row; processRewardList hit-tests the same position, so both must
							// change together.
							int slotX = listX
									+ 280;
							int slotY = itemY
									+ (rowHeight - slotHeight ) / 2;
							boolean[] rewarded = alreadyRewarded;
							// A candidate already rewarded shows a text label in place of the
							// button and can't be pressed.
							if ( rewarded != null && rowIndex < rewarded.length
									&& rewarded[rowIndex] )
							{
								slotX += 5;
								BasePaint
										.drawString(rewardedText,slotX
												,slotY + (slotHeight
														- BasePaint.getFontHeight() )
												/2,0);
								continue;
							}
							// The button is drawn pressed when selectedSlot holds this row as
							// rowIndex+10.
							UtilAPI.drawButton(slotX,slotY
											,8,slotWidth,12360,selectedSlot == rowIndex
											+ 10 );
						}
						else
						{
							long detailId = details[rowIndex];
							// On the General tab the row index itself is the index passed to each
							// General getter for list 0.
							short spriteId = UtilAPI.getAsynchronousIcon( General.getHead( 0 ,rowIndex ) ,0 );
							int iconWidth = BaseRes.getResWidth( spriteId ,0 );
							BaseRes.drawPng( spriteId ,listX + 5
									,( rowHeight - BaseRes.getResHeight( spriteId ,0 ) ) / 2 + itemY ,0 );

							String s1 = General.getName( 0 ,rowIndex );

							int textX = iconWidth + listX + 10;
							int line1Y = ( rowHeight - fontHeight2
									* 2 - 2 ) / 2 + itemY;

							byte levelColorIndex = General.getHeroNameColor( 0 ,rowIndex );
							// Name colours have five entries; any colour index outside 0..4 uses
							// the last one.
							if ( levelColorIndex < 0 || levelColorIndex >= 5 )
							{
								levelColorIndex = 4;
							}
							BasePaint
									.setColor( colorList[levelColorIndex] );
							BasePaint
									.drawString(s1,textX,line1Y
											,0);

							int line2Y = line1Y
									+ fontHeight2 + 2;
							String levelValueTxt = General.getLevel( 0 ,rowIndex )
									+ levelText
									+ General.getProf( 0 ,rowIndex );
							BasePaint.setColor( 13421772 );
							BasePaint
									.drawString(levelValueTxt,textX,line2Y
											,0);

							textX += 80;
							BasePaint.setColor( 13408512 );
							BasePaint
									.drawString(pointText,textX
											,line2Y,0);

							BasePaint.setColor( fontColor );
							BasePaint
									.drawString("" + General.getGrowing( 0 ,rowIndex ),textX + BasePaint
											.getStringWidth(pointText) + 5
											,line2Y
											,0);

							int slotWidth = UtilAPI.getButtonWidth( 8 );
							int slotHeight = UtilAPI.getButtonHeight( 8 );
							int slotX = listX
									+ 280;
							int slotY = itemY
									+ (rowHeight - slotHeight ) / 2;
							boolean[] rewarded = alreadyRewarded;
							if ( rewarded != null && rowIndex < rewarded.length
									&& rewarded[rowIndex] )
							{
								slotX += 5;
								BasePaint
										.drawString(rewardedText,slotX
												,slotY + (slotHeight
														- BasePaint.getFontHeight() )
												/2,0);
							}
							else
							{
								UtilAPI.drawButton(slotX,slotY
												,8,slotWidth,12360,selectedSlot == rowIndex
												+ 10 );
							}
						}
					}
				}
				BasePaint
						.setClip(clipRect[0],clipRect[1],clipRect[2],clipRect[3]);
			}
			// Tab bar with a check box per tab, ticked for the current rewardTabIndex; box and
			// label are centred together, so a width of 100, an image of 20 and text of 40 start
			// at x+(100-20-5-40)/2 = x+17.
			UtilAPI.drawBox( 5 ,tabBarRect[0]
					,tabBarRect[1]
					,tabBarRect[2] ,tabBarRect[3] );
			int stampImg = 1749;

			int stampImgWidth = BaseRes.getResWidth( stampImg ,0 );
			int stampImgHeight = BaseRes.getResHeight( stampImg ,0 );

			short civilW = civilTitleRect[2];
			short civilH = civilTitleRect[3];
			short civilX = civilTitleRect[0];
			short civilY = civilTitleRect[1];
			String civilText = SentenceExtraction.getSentenceByTitle( 2937 , "di_文官" ,null );
			int civilIconX = civilX
					+ ( civilW - stampImgWidth - 5
					- BasePaint.getStringWidth( civilText ) ) /2;
			UtilAPI.drawCheckBox( civilIconX
					,( civilH - stampImgHeight ) / 2 + civilY
					,rewardTabIndex == 0 );
			BasePaint.drawString( civilText ,civilIconX + stampImgWidth + 5
					,civilY + ( civilH - fontHeight2 ) /2
					,0);

			short generalW = generalTitleRect[2];
			short generalH = generalTitleRect[3];
			short generalX = generalTitleRect[0];
			short generalY = generalTitleRect[1];
			String generalText = SentenceExtraction.getSentenceByTitle( 710 ,"di_将领" ,null );
			int generalIconX = generalX
					+ ( generalW - stampImgWidth - 5
					- BasePaint.getStringWidth( generalText ) ) /2;
			UtilAPI.drawCheckBox( generalIconX
					,( generalH - stampImgHeight ) / 2 + generalY
					,rewardTabIndex == 1 );
			BasePaint.drawString( generalText ,generalIconX + stampImgWidth + 5
					,generalY + ( generalH - fontHeight2 ) /2
					,0);
		}
		// Close is drawn pressed when selectedSlot is 1; processRewardList uses the same code for
		// close.
		UtilAPI.drawButton( rewardCloseBtnRect[0] ,rewardCloseBtnRect[1]
				,rewardCloseBtnRect[4] ,rewardCloseBtnRect[2] ,2547 ,selectedSlot == 1 );
		if ( rewardState == 1 )
		{
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the main page: background, top panel with level, official and salary, the scrolled
	 * slot grid, the bottom buttons, and last the overlay chosen by subState.
	 */
	public static void drawMainScreen()
	{
		int fontHeight = UIHandler.FontH;
		long curTime = PageMain.getCurTime();
		short[] mainRect1 = mainRect;
		valneRen.gameHD.UtilAPI.drawCommonBak( mainRect1[0] ,mainRect1[1] ,mainRect1[2]
				,mainRect1[3] ,12415 );
		short[] panelRect = infoPanelRect;
		UIHandler.drawSecondComBak( panelRect[0] ,panelRect[1] ,panelRect[2]
				,panelRect[3] );
		short[] topRect = topPanelRect;
		short topX = topRect[0];
		short topY = topRect[1];
		short topW = topRect[2];
		short topH = topRect[3];
		UtilAPI.drawBox( 5 ,topX ,topY ,topW ,topH );
		int titleSprite = 12338;
		BaseRes.getResWidth( titleSprite ,0 );
		BaseRes.getResHeight( titleSprite ,0 );
		int sizeSpriteX = topX + 20;
		int sizeSpriteY = topY + ( topH - 80 ) / 2;
		UtilAPI.drawBox( 25 ,sizeSpriteX - 2
				,sizeSpriteY - 2 ,164 ,84 );

		BaseRes.drawPng( titleSprite ,sizeSpriteX ,sizeSpriteY ,0 );
		int gx = levelBtnRect[0];
		int gy = levelBtnRect[1];
		int gw = levelBtnRect[2];
		int gh = levelBtnRect[3];
		long leftTime;
		int btnSprite;
		// leftTime is assigned inside the condition, so the countdown is shown only when a
		// level-up end time is set and still ahead, and the button sprite changes while it runs.
		if ( buildEndTime > 0L && ( leftTime = buildEndTime - curTime ) > 0L )
		{
			int timeIconHeight = UtilAPI.getNumH( 6 );
			UtilAPI.drawTime( leftTime / 1000L ,6 ,gx + gw + 10 ,gy
					+ (gh - timeIconHeight ) /2 );
			btnSprite = 2618;
		}
		else
		{
			btnSprite = 2573;
		}
		UtilAPI.drawButton( gx ,gy ,levelBtnRect[4] ,gw ,btnSprite ,selectedButton
				== ACT_ONE );
		String levelTitle = SentenceExtraction.getSentenceByTitle( 223 , "di_等级" ,null );
		int titleWidth = BasePaint.getStringWidth( levelTitle );
		// Each value sits in an 80×24 box 10 px left of its button, with its title stroked further
		// left and right-aligned to the box.
		int posX = gx - 10 - 80;
		int posY = gy + ( gh - 24 ) / 2;
		UtilAPI.drawStokeText( levelTitle ,posX - 5 - titleWidth
				, gy + ( gh - fontHeight ) / 2 ,13408512, 0 ,0  );
		UtilAPI.drawBox( 7 ,posX ,posY ,80 ,24 );
		String levelValue = houseLevel + SentenceExtraction.getSentenceByTitle( 1586 , "di_级" ,null );
		BasePaint.setColor( 13421772 );
		int textOffsetY = ( 24 - fontHeight ) / 2;
		BasePaint.drawString( levelValue ,posX + ( 80
				- BasePaint.getStringWidth( levelValue ) ) /2 ,posY + textOffsetY
				,0 );
		gx = officialBtnRect[0];
		gy = officialBtnRect[1];
		gw = officialBtnRect[2];
		gh = officialBtnRect[3];
		UtilAPI.drawButton( gx ,gy ,officialBtnRect[4] ,gw ,12288
				,selectedButton == 2 );
		// When hasOfficer is set, a badge is drawn centred on the top-right corner of the official
		// button.
		if ( hasOfficer )
		{
			int spriteId = 10691;
			int iconWidth = BaseRes.getResWidth( spriteId ,0 );
			int iconHeight = BaseRes.getResHeight( spriteId ,0 );
			BaseRes.drawPng( spriteId ,gx + gw - iconWidth / 2 - 1 ,gy - iconHeight
					/2 + 3 ,0 );
		}
		String officialText = SentenceExtraction.getSentenceByTitle( 2889 , "di_郎中" ,null );

		int officialTextWidth = BasePaint.getStringWidth( officialText );
		posX = gx - 10 - 80;
		posY = gy + ( gh - 24 ) /2;
		UtilAPI.drawStokeText( officialText ,posX - 5 - officialTextWidth
				,gy + ( gh - fontHeight ) / 2 ,13408512 ,0 ,0 );
		UtilAPI.drawBox( 7 ,posX ,posY ,80 ,24 );
		// With no name, or an empty name, the box shows the not-appointed sentence instead.
		officialText = appointedOfficial;
		if ( officialText == null || officialText.equals( "" ) )
			officialText = SentenceExtraction.getSentenceByTitle( 2890 , "di_未任命"
					,null );
		BasePaint.setColor( 13421772 );
		int officialY = textOffsetY + posY;
		BasePaint.drawString( officialText ,posX + ( 80
				- BasePaint.getStringWidth( officialText ) ) /2 ,officialY
				,0 );
		String salaryText = SentenceExtraction.getSentenceByTitle( 2891 , "di_六部俸禄" ,null);
		int salaryWidth = BasePaint.getStringWidth( salaryText );
		// The salary box is placed 140 px right of the official button's left edge and shares the
		// official row's y.
		gx += 140;
		UtilAPI.drawStokeText( salaryText ,gx - 5 - salaryWidth ,officialY ,13408512 ,0
				,0 );
		UtilAPI.drawBox( 7 ,gx ,posY ,80 ,24 );
		salaryText = TaskData.getMaxCount()
				+ SentenceExtraction.getSentenceByTitle( 2892 ,"di_俸禄_株" ,null );
		BasePaint.setColor( 13421772 );
		BasePaint.drawString( salaryText ,
				gx + ( 80 - BasePaint.getStringWidth( salaryText ) ) / 2 ,officialY ,0 );
		gx = detailRect[0];
		gy = detailRect[1];
		gw = detailRect[2];
		gh = detailRect[3];
		UtilAPI.drawBox( 5 ,gx ,gy ,gw ,gh );
		short[][] slots = houseSlots;
		// The grid, its clip and its scroll bar are drawn only when initMainPage has built at
		// least one slot.
		if ( slots != null && slots.length > 0 )
		{
			String wenText = "[" + SentenceExtraction.getSentenceByTitle( 3000 ,"di_文"
					,null ) + "]";
			String jiangText = "[" + SentenceExtraction.getSentenceByTitle( 3001 ,"di_将"
					,null ) + "]";
			String unback = SentenceExtraction.getSentenceByTitle( 3002 ,"di_未修缮"
					,null );

			int spHouse = 12356;
			int spHouseWidth = BaseRes.getResWidth( spHouse ,0 );
			int spHouseHeight = BaseRes.getResHeight( spHouse ,0 );
			int slotCount = houseSlots.length;
			int[] clipRect = BasePaint.getClip();

			BasePaint.setClip( gx ,gy ,gw ,gh );
			for ( int index = 0 ; index < slotCount ; index++ )
			{
				short[] someRect = houseSlots[index];
				short slotX = someRect[0];
				int slotY = someRect[1] + scrollY;
				short houseWidth = someRect[2];
				short houseHeight = someRect[3];
				UtilAPI.drawBox( 5 ,slotX ,slotY ,houseWidth
						,houseHeight );
				byte rank = houseRanks[index];
				long endTime = buildEndTimes[index];
				int housePosX = slotX + ( houseWidth - spHouseWidth ) / 2;
				int housePosY = slotY + ( houseHeight - spHouseHeight ) / 2;
				BaseRes.drawPng( spHouse ,housePosX ,housePosY ,0 );
				// A held slot (selectedButton minus 10) is drawn a second time over itself as its
				// pressed feedback.
				int pressedIndex = selectedButton;
				if ( pressedIndex >= 10 )
				{
					pressedIndex -= 10;
					if ( pressedIndex == index )
					{
						UtilAPI.drawBox( 5 ,slotX ,slotY
								,houseWidth ,houseHeight );
						BaseRes.drawPng( spHouse ,housePosX ,housePosY ,0 );
					}
				}
				byte unlockLevel = unlockLevels[index];
				// A slot whose unlock level is above the page level shows a lock image and the
				// level it needs, in place of its state.
				if ( unlockLevel > houseLevel )
				{
					BaseRes.drawPng( 10519 ,housePosX + 37
							,housePosY + 7 ,0 );
					housePosX += 40;
					int lockY = housePosY + spHouseHeight - 8;
					UtilAPI.drawBox( 11 ,housePosX ,lockY ,20 ,16 );
					int numWidth = UtilAPI.getNumW( 6 ,unlockLevel );
					int numHeight = UtilAPI.getNumH( 6 );
					UtilAPI.drawNum( 6 ,unlockLevel ,-1 ,housePosX + (20
							- numWidth ) /2 ,lockY + ( 16 - numHeight ) /2
							,true );
				}
				else if ( rank <= 0 && ( rank != 0 || endTime <= 0L ) )
				{
					long[] blinkTimes = unlockTimes;
					if ( blinkTimes != null )
					{
						long unlockTime = blinkTimes[index];
						if ( unlockTime > 0L )
						{
							// Blinks for two seconds after unlocking, drawing the overlay during
							// the upper 200 ms of each 400 ms period; elapsed 650 gives remainder
							// 250 and draws, 900 gives 100 and doesn't, and after 2000 the time is
							// cleared.
							long elapsed = BaseUtil.getCurTime()
									- unlockTime;
							if ( elapsed > 2000L )
							{
								unlockTimes[index] = 0L;
							}
							else if ( elapsed % 400L > 200L )
							{
								BaseRes.drawPng( spHouse ,housePosX ,housePosY ,0 );
								housePosX += 37;
								housePosY += 7;
								BaseRes.drawPng( 10519 ,housePosX ,housePosY ,0 );
							}
						}
					}
				}
				else
				{
					// Built, or under construction: a rank-0 slot being built uses the first
					// image, and a rank beyond the image count uses the last.
					byte rewardType = rewardTypes[index];
					short[] houseIcons = LevelConfig.sizes;
					int iconCount = houseIcons.length;
					short spLevel;
					if ( rank == 0 )
						spLevel = houseIcons[0];
					else if ( rank > iconCount )
						spLevel = houseIcons[iconCount - 1];
					else
						spLevel = houseIcons[rank - 1];
					int levelWidth = BaseRes.getResWidth( spLevel ,0 );
					int levelHeight = BaseRes.getResHeight( spLevel ,0 );
					BaseRes.drawPng( spLevel ,( houseWidth - levelWidth ) / 2 + slotX
							,slotY + ( houseHeight - levelHeight ) / 2 ,0 );

					long rewardId = rewardIds[index];
					String s1 = SentenceExtraction.getSentenceByTitle( 3004 ,"di_未赏赐" ,null );
					int textColor = 8421504;
					int building;
					// Label choice: a recorded reward shows kind plus name; a build timer that has
					// ended, or a built flag, keeps the default text; otherwise the slot is under
					// construction and shows the building text.
					if ( rewardId > 0L )
					{
						s1 = ( rewardType == 0 ? wenText : jiangText ) + rewardNames[index];
						building = 0;
						textColor = 16777215;
					}
					else if ( endTime - curTime < 0L || builtFlags[index] != 0 )
					{
						building = 0;
					}
					else
					{
						s1 = SentenceExtraction.getSentenceByTitle( 3006 ,"di_建造中"
								,null );
						building = 1;
						textColor = 16777215;
					}
					int rewardTxtWidth = houseWidth
							- 4;
					int rewardTxtHeight = fontHeight
							+ 4;
					int rewardTxtX = slotX + (houseWidth
							- rewardTxtWidth ) / 2;
					int rewardTxtY = slotY + houseHeight
							- rewardTxtHeight - 2;
					UtilAPI.drawBox( 19 ,rewardTxtX ,rewardTxtY
							,rewardTxtWidth ,rewardTxtHeight );
					BasePaint.setColor( textColor );
					int textX = rewardTxtX
							+ ( rewardTxtWidth - BasePaint.getStringWidth( s1 ) ) / 2;
					int textOffset = ( rewardTxtHeight - fontHeight ) / 2;
					BasePaint.drawString( s1 ,textX
							,rewardTxtY + textOffset
							,0 );
					// The rank badge is drawn only when the slot is not under construction.
					if ( building == 0 )
					{
						int rewardLabelX = slotX + 4;
						int rewardLabelY = rewardTxtY - 16 - 2;
						UtilAPI.drawBox( 8 ,rewardLabelX ,rewardLabelY
								,20 ,16 );
						int numWidth = UtilAPI.getNumW( 6 ,rank );
						int numHeight = UtilAPI.getNumH( 6 );
						UtilAPI.drawNum( 6 ,rank ,-1
										,rewardLabelX + ( 20 - numWidth ) / 2
										,rewardLabelY + ( 16 - numHeight ) / 2
										,true );
					}

					// The countdown badge in the top-right corner is drawn while the slot's timer
					// is set and has not passed.
					if ( endTime > 0L )
					{
						long remainSeconds = ( endTime - curTime ) / 1000L;
						if ( remainSeconds >= 0L )
						{
							int timeWidth = UtilAPI.getTimeW( remainSeconds ,4 );
							int timeHeight = UtilAPI.getNumH( 4 );
							int boxWidth = timeWidth + 4;
							int boxHeight = timeHeight + 4;
							int boxX = slotX + houseWidth - boxWidth - 4;
							int boxY = slotY + 4;
							UtilAPI.drawBox( 17 ,boxX ,boxY ,boxWidth
									,boxHeight );
							UtilAPI.drawTime( remainSeconds ,4 ,boxX
									+ ( boxWidth - timeWidth ) / 2
									,boxY + ( boxHeight - timeHeight ) / 2 );
						}
					}
					// The not-repaired badge sits just above the label, for slots not being built
					// whose repair time is zero or negative.
					if ( repairTimes[index] <= 0L && building == 0 )
					{
						int unbackWidth = BasePaint.getStringWidth( unback ) + 4;
						int unbackX = slotX + houseWidth - unbackWidth - 4;
						int unbackY = rewardTxtY - rewardTxtHeight - 2;
						UtilAPI.drawBox( 22 ,unbackX ,unbackY ,unbackWidth ,rewardTxtHeight );
						BasePaint.setColor( 16711680 );
						BasePaint
								.drawString(unback,unbackX + ( unbackWidth
												- BasePaint.getStringWidth( unback ) ) /
										2
										,unbackY + textOffset
										,0);
					}
				}
				// Runs the per-slot level-up sprite that processMainScreen created, keeping it
				// centred on the slot as it scrolls; the flag is cleared once isPlaying returns
				// nonzero.
				if ( levelUpPlaying[index] )
				{
					String spriteId = "houseLevelUpSprite_" + index;
					BaseRes.moveSprite( spriteId ,slotX + houseWidth / 2
							,slotY + houseHeight / 2 + 20 );
					BaseRes.runSprite( spriteId );
					BaseRes.drawSprite( spriteId ,0 );
					if ( BaseRes.isPlaying( spriteId ) != 0 )
					{
						levelUpPlaying[index] = false;
					}
				}
			}
			BasePaint
					.setClip(clipRect[0],clipRect[1],clipRect[2],clipRect[3]);
			// Draws the scroll bar of the InfoPanel that initMainPage sized to the grid's content
			// height.
			short[] panelCacheRect = InfoPanel.getPosInfo("houseInfoPanel");
			InfoPanel.drawScroll("houseInfoPanel",panelCacheRect[0] + panelCacheRect[2]
							,panelCacheRect[1] ,panelCacheRect[3]);
		}
		UtilAPI.drawButton( generalBtnRect[0] ,generalBtnRect[1] ,generalBtnRect[4] ,generalBtnRect[2] ,3671 , selectedButton
				== ACT_THREE );
		UtilAPI.drawButton( exitBtnRect[0] ,exitBtnRect[1] ,exitBtnRect[4] ,exitBtnRect[2] ,2547 , selectedButton
				== 4 );
		// Overlays are drawn last, so they cover the page.
		if ( subState == 1 )
			OfficerAppointPage.drawLevelUpPhase();
		else if ( subState == 2 )
			OfficerAppointPage.drawView();
		else if ( subState == 3 )
			OfficerAppointPage.drawNameDialog();
		else if ( subState == 4 )
			drawHouseInfo();
		else if ( subState == 5 )
			drawUpgradePanel();
	}

	/**
	 * Draws the connect tip that showLoading opened; update calls it during loading.
	 */
	public static void exitPage()
	{
		UtilAPI.drawComTip();
	}

	/**
	 * Entry point: shows the loading tip, sends the info request, and puts handleStateTick into
	 * mode 1.
	 */
	public static void startLoad()
	{
		showLoading();
		mode = 1;
	}

	/**
	 * Copies one slot's record into the detail fields and lays out the dialog buttons below the
	 * dialog area; every caller passes its rewardType, rewardId, rewardName and time arguments
	 * from the per-slot arrays at that index.
	 */
	public static void initHouseDetail( int houseIndex ,int rank
			,int rewardType ,long rewardId ,String rewardName ,long buildEndTime ,
										 long repairEndTime ,int upgradeStage )
	{
		selectedHouseIndex = houseIndex;
		houseRank = rank;
		ownerKind = rewardType;
		donationCount = rewardId;
		ownerName = rewardName;
		HousePage.upgradeEndTime = buildEndTime;
		HousePage.upgradeStage = upgradeStage;
		HousePage.repairEndTime = repairEndTime;

		// dialogRect[4] and [5] are used as the body's y and height.
		short[] dialogRect = UIHandler.NewSUIMainBakPos;
		screenRect = dialogRect;
		short[] dialogArea = new short[] {
				(short) ( dialogRect[0] + 5 ) ,(short) ( dialogRect[1] + 30 )
				,(short) ( dialogRect[2] - 10 )
				,(short) ( dialogRect[3] - UIHandler.MainBak_DrawSY_None - 35 )
		};
		bodyRect = new short[] {
				(short) ( dialogRect[0] + 2 ) ,(short) ( dialogRect[4] + 2 )
				,(short) ( dialogRect[2] - 4 ) ,(short) ( dialogRect[5] - 4 )
		};
		int buildBtnWidth = UtilAPI.getButtonWidth( 40 );
		int buildBtnHeight = UtilAPI.getButtonHeight( 40 );
		int repairBtnWidth = UtilAPI.getButtonWidth( 41 );
		int repairBtnHeight = UtilAPI.getButtonHeight( 41 );
		// Gap left after two margins of 10, three standard-width buttons and one repair-width
		// button, split three ways; an area of 600 with widths 100 and 120 gives
		// (600-20-300-120)/3 = 53.
		int spaceBetweenButtons = ( dialogArea[2] - 20 - buildBtnWidth * 3 - repairBtnWidth )
				/3;
		int buildBtnX = dialogArea[0] + 10;
		rewardBtnRect = new short[] {
				(short) buildBtnX ,(short) ( dialogArea[1] + dialogArea[3] + 8 )
				,(short) buildBtnWidth ,(short) buildBtnHeight ,40
		};
		int closeBtnX = dialogArea[0] + dialogArea[2] - buildBtnWidth - 10;
		closeBtnRect = new short[] {
				(short) closeBtnX ,(short) ( dialogArea[1] + dialogArea[3] + 8 )
				,(short) buildBtnWidth ,(short) buildBtnHeight ,40
		};
		upgradeBtnRect = new short[] {
				(short) ( buildBtnX + buildBtnWidth + spaceBetweenButtons ) ,
				(short) ( dialogArea[1] + dialogArea[3] + 8 ) ,(short) buildBtnWidth ,(short) buildBtnHeight
				,40
		};
		repairBtnRect = new short[] {
				(short) ( closeBtnX - spaceBetweenButtons - repairBtnWidth ) ,
				(short) ( dialogArea[1] + dialogArea[3] + 8 ) ,(short) repairBtnWidth ,
				(short) repairBtnHeight ,41
		};
		// Resetting pageState makes each opening of the dialog start on its main view, even when
		// an earlier request left it in state 4.
		pageState = 0;
	}

	/**
	 * Stores the slot and starting level and lays out the level-up button on the left and close on
	 * the right, below the dialog area; upgradeStep returns to input.
	 */
	public static void initUpgradePage( int houseIndex
			,int level )
	{
		selectedHouse = houseIndex;
		currentLevel = level;
		short[] dialogRect = UIHandler.NewSUIMainBakPos;
		upgradeBaseRect = dialogRect;
		short[] dialogArea = new short[] {
				(short) ( dialogRect[0] + 5 ) ,(short) ( dialogRect[1] + 30 )
				,(short) ( dialogRect[2] - 10 )
				,(short) ( dialogRect[3] - UIHandler.MainBak_DrawSY_None - 35 )
		};
		cityPanelRect = new short[] {
				(short) ( dialogRect[0] + 2 ) ,(short) ( dialogRect[4] + 2 )
				,(short) ( dialogRect[2] - 4 ) ,(short) ( dialogRect[5] - 4 )
		};

		int btnWidth = UtilAPI.getButtonWidth( 40 );
		int btnHeight = UtilAPI.getButtonHeight( 40 );
		levelUpRect = new short[] {
				(short) ( dialogArea[0] + 10 ) ,
				(short) ( dialogArea[1] + dialogArea[3] + 8 ) ,(short) btnWidth
				,(short) btnHeight ,40
		};
		btnWidth = UtilAPI.getButtonWidth( 40 );
		btnHeight = UtilAPI.getButtonHeight( 40 );
		upgradeCloseBtnRect = new short[] {
				(short) ( dialogArea[0] + dialogArea[2] - btnWidth - 10 ) ,
				(short) ( dialogArea[1] + dialogArea[3] + 8 ) ,(short) btnWidth
				,(short) btnHeight ,40
		};
		upgradeStep = 0;
	}
	//赏赐
	public static void initRewardPage( int houseId ,int rank ,int kind
			,long amount ,String label )
	{
		rewardHouseId = houseId;
		rewardSlot = rank;
		rewardKind = kind;
		rewardAmount = amount;
		rewardLabel = label;
		short[] dialogRect = UIHandler.NewSUIMainBakPos;
		baseRect = dialogRect;
		short[] dialogArea = new short[] {
				(short) ( dialogRect[0] + 5 ) ,(short) ( dialogRect[1] + 30 )
				,(short) ( dialogRect[2] - 10 )
				,(short) ( dialogRect[3] - UIHandler.MainBak_DrawSY_None - 35 )
		};
		int panelX = dialogRect[0] + 2;
		int panelY = dialogRect[4] + 2;
		int panelWidth = dialogRect[2] - 4;
		int panelHeight = dialogRect[5] - 4;
		rewardBoxRect = new short[] {
				(short) panelX ,(short) panelY ,(short) panelWidth
				,(short) panelHeight
		};
		int closeWidth = UtilAPI.getButtonWidth( 40 );
		int closeHeight = UtilAPI.getButtonHeight( 40 );
		rewardCloseBtnRect = new short[] {
				(short) ( dialogArea[0] + dialogArea[2] - closeWidth - 10 ) ,
				(short) ( dialogArea[1] + dialogArea[3] + 8 ) ,(short) closeWidth
				,(short) closeHeight ,40
		};
		short tabY = (short) ( panelY + panelHeight - 36 );
		tabBarRect = new short[] {
				(short) panelX ,
				tabY ,(short) panelWidth
				,36
		};
		int btnWidth = 100;
		int btnHeight = 36;
		// Two 100 px tabs with a 30 px gap, centred: a panel width of 630 puts the first tab at
		// panelX+200.
		int btnX = (panelWidth - 200 - 30) / 2 + panelX;
		civilTitleRect = new short[] {
				(short) btnX ,tabY ,(short) btnWidth ,(short) btnHeight
		};
		generalTitleRect = new short[] {
				(short) ( btnX + btnWidth + 30 )
				,tabY ,(short) btnWidth ,(short) btnHeight
		};
		// The list starts below the first level image plus 10 px, which matches the header drawn
		// by drawRewardPanel.
		int contentOffsetY = BaseRes.getResHeight( LevelConfig.sizes[0] ,0 ) + 10;
		int listX = panelX + 5;
		int listY = panelY + contentOffsetY + 2;
		int listWidth = panelWidth - 35;
		int listHeight = panelHeight - contentOffsetY - btnHeight - 4;
		// The list is destroyed and recreated so that no rows from a previous opening remain.
		ItemList.destroy( REWARD_LIST_KEY );
		ItemList.newItemList( REWARD_LIST_KEY ,new short[] {
				(short) listX ,(short) listY ,(short) listWidth ,(short) listHeight
		} );
		rewardTabIndex = 0;
		reloadRewards();
		// With no TaskData ids yet, the officer list is requested and the time is stamped, so
		// processRewardList retries every 10 s and reloads once the ids arrive.
		if ( TaskData.getIds() == null )
		{
			OfficeProtocol.requestOfficerList();
			lastRefreshTime = BaseUtil.getCurTime();
		}
		else
		{
			lastRefreshTime = 0L;
		}
		touchDownX = -1;
		touchDownY = -1;
		rewardState = 0;
	}

	/**
	 * Builds the main page layout and the slot grid; it calls loadHouseData, so it also refreshes
	 * all per-slot arrays.
	 */
	public static void initMainPage()
	{
		subState = 0;
		short[] layout = UIHandler.NewUIMainBak();
		mainRect = layout;
		selectedButton = -1;

		int titleY = UIHandler.MainBak_DrawSY_None;
		short[] panel = new short[4];
		panel[0] = (short) ( layout[0] + 25 );
		panel[1] = (short) ( layout[1] + titleY + 10 );
		panel[2] = (short) ( mainRect[2] - 50 );
		panel[3] = (short) ( mainRect[3] - titleY - 80 );
		infoPanelRect = panel;

		int topX = panel[0] + 10;
		int topY = panel[1] + 10;
		int topW = panel[2] - 20;
		topPanelRect = new short[] {
				(short) topX ,(short) topY ,(short) topW
				,110
		};

		int gridY = topY + 110 + 2;
		int gridW = topW - 20;
		int gridH = panel[3] - 110 - 20;
		detailRect = new short[] {
				(short) topX ,(short) gridY ,(short) gridW
				,(short) gridH
		};

		int levelBtnWidth = UtilAPI.getButtonWidth( 18 );
		int levelBtnHeight = UtilAPI.getButtonHeight( 18 );
		short btnX = (short) ( topX + 320 );
		levelBtnRect = new short[] {
				btnX ,(short) ( topY + 15 ) ,(short) levelBtnWidth
				,(short) levelBtnHeight ,18
		};

		int officialBtnWidth = UtilAPI.getButtonWidth( 18 );
		int officialBtnHeight = UtilAPI.getButtonHeight( 18 );
		officialBtnRect = new short[] {
				btnX ,(short) ( topY + ( 95 - officialBtnHeight ) ) ,
				(short) officialBtnWidth ,(short) officialBtnHeight
				,18
		};

		int generalBtnWidth = UtilAPI.getButtonWidth( 40 );
		int generalBtnHeight = UtilAPI.getButtonHeight( 40 );
		generalBtnRect = new short[] {
				(short) ( infoPanelRect[0] + 10 ) ,(short) ( infoPanelRect[1] + infoPanelRect[3] + 12 )
				,(short) generalBtnWidth ,(short) generalBtnHeight ,40
		};

		int exitBtnWidth = UtilAPI.getButtonWidth( 40 );
		int exitBtnHeight = UtilAPI.getButtonHeight( 40 );
		exitBtnRect = new short[] {
				(short) ( infoPanelRect[0] + infoPanelRect[2] - exitBtnWidth - 10 ) ,
				(short) ( infoPanelRect[1] + infoPanelRect[3] + 12 ) ,(short) exitBtnWidth ,
				(short) exitBtnHeight ,40
		};
		loadHouseData();
		int houseCount = houseRanks.length;
		houseSlots = new short[houseCount][ ];

		// Each column needs 200 px plus a 2 px gap, and spare width is shared across the cells; a
		// gridW of 650 gives 3 columns, gaps of (3+1)*2 = 8, and cells of (650-600-8)/3+200 = 214.
		int columns = ( gridW - 2 ) / 202;
		int gapsWidth = ( columns + 1 ) * 2;
		int cellWidth = ( gridW - columns * 200 - gapsWidth ) / columns + 200;
		// Rows are the ceiling of houseCount/columns, with at least one row, so an empty grid
		// still has height.
		int rows = houseCount / columns;
		if ( houseCount % columns != 0 )
		{
			++rows;
		}
		if ( rows == 0 )
		{
			rows = 1;
		}
		// Cells are 102 px tall unless the rows fit with room to spare; then the spare height is
		// shared, so gridH 400 with 2 rows gives 102+(400-210)/2 = 197.
		int minRowsHeight = rows * 104 + 2;
		int cellHeight = 102;
		if ( minRowsHeight < gridH )
		{
			cellHeight = 102 + ( gridH - minRowsHeight ) / rows;
		}
		// The grid is centred horizontally, and vertically as well when its total height is less
		// than gridH.
		int startX = topX + ( gridW - columns * cellWidth - gapsWidth ) / 2 + 2;
		int startY = gridY + 2;
		int rowStep = cellHeight + 2;
		int rowsHeight = rows * rowStep;
		int totalHeight = rowsHeight + 2;
		if ( totalHeight < gridH )
		{
			startY = gridY + ( gridH - totalHeight ) / 2 + 2;
		}
		for ( int row = 0 ; row < rows ; row++ )
		{
			for ( int column = 0 ; column < columns ; column++ )
			{
				int slotIndex = row * columns + column;
				if ( slotIndex < houseCount )
				{
					houseSlots[slotIndex] = new short[]{
							(short) ( startX + ( cellWidth + 2 ) * column )
							, (short) ( startY + rowStep * row ) ,
							(short) cellWidth ,
							(short) cellHeight
					};
				}
			}
		}
		// The InfoPanel is recreated with the grid's full content height, so it scrolls only when
		// the rows are taller than the visible area.
		contentHeight = rowsHeight;
		levelUpPlaying = new boolean[houseCount];
		InfoPanel.destroy( "houseInfoPanel" );
		short[] panelRect = new short[4];
		panelRect[0] = detailRect[0];
		panelRect[1] = detailRect[1];
		panelRect[2] = detailRect[2];
		panelRect[3] = detailRect[3];
		InfoPanel.newInfoPanel( "houseInfoPanel" ,panelRect );
		InfoPanel.setSize( "houseInfoPanel"
				,panelRect[2] ,contentHeight );
	}

	/**
	 * Opens a connect tip with timeout retip and tips turned off, then requests info;
	 * checkLoadState and processMainScreen poll the reply fields.
	 */
	public static void showLoading()
	{
		UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle(2808 , "di_联网数据载入中" ,null) );
		UtilAPI.setIsTimeoutRetip( false );
		UtilAPI.setIsTip( false );
		GongbuProtocol.requestInfo();
	}

	/**
	 * Refreshes page level, level-up end time and official flag from TaskData, and points every
	 * per-slot array at the matching RecordTable array.
	 */
	public static void loadHouseData()
	{
		String houseOfficialName = TaskData
				.getName( TaskData.getNextId( GameDataTable.quinaryType ) );
		// A null name leaves the previous appointedOfficial in place.
		if ( houseOfficialName != null )
		{
			appointedOfficial = houseOfficialName;
		}
		houseLevel = TaskData.getLevelOf( GameDataTable.quinaryType );
		// The expire time is converted from seconds to milliseconds to match PageMain.getCurTime.
		buildEndTime = TaskData
				.getExpireTime( GameDataTable.quinaryType ) * 1000L;
		houseRanks = RecordTable.flags;
		unlockLevels = RecordTable.targets;
		rewardTypes = RecordTable.types;
		rewardIds = RecordTable.rewards;
		rewardNames = RecordTable.texts;
		buildEndTimes = RecordTable.startTimes;
		repairTimes = RecordTable.cooldownEnds;
		builtFlags = RecordTable.states;
		hasOfficer = TaskData.canUnlock( GameDataTable.quinaryType );
	}

	/**
	 * Recomputes alreadyRewarded for the current tab, then rebuilds the ItemList with one 60 px
	 * item per candidate and focuses the first; a null list leaves the ItemList empty.
	 */
	public static void reloadRewards()
	{
		long[] rewardList;
		if ( rewardTabIndex == 0 )
		{
			rewardList = TaskData.getIds();
			long[] rewards = rewardIds;
			int rewardsLength = rewards == null ? 0 : rewards.length;
			int rewardListLength;
			if ( rewardList == null )
			{
				rewardListLength = 0;
			}
			else
			{
				rewardListLength = rewardList.length;
			}

			alreadyRewarded = new boolean[rewardListLength];
			for ( int i = 0 ; i < rewardListLength ; ++i )
			{
				alreadyRewarded[i] = false;

				for ( int j = 0 ; j < rewardsLength ; ++j )
				{
					if ( rewardList[i] == rewardIds[j] )
					{
						alreadyRewarded[i] = true;
						break;
					}
				}
			}
		}
		else if ( rewardTabIndex == 1 )
		{
			rewardList = General.getGenerals( 0 );

			int rewardListLength;
			if ( rewardList == null )
			{
				rewardListLength = 0;
			}
			else
			{
				rewardListLength = rewardList.length;
			}

			long[] rewards = rewardIds;
			int rewardsLength = rewards == null ? 0 : rewards.length;
			alreadyRewarded = new boolean[rewardListLength];
			for ( int i = 0 ; i < rewardListLength ; ++i )
			{
				alreadyRewarded[i] = false;
				for ( int j = 0 ; j < rewardsLength ; ++j )
				{
					if ( rewardList[i] == rewardIds[j] )
					{
						alreadyRewarded[i] = true;
						break;
					}
				}
			}
		}
		else
		{
			rewardList = null;
		}

		ItemList.delAllItem(REWARD_LIST_KEY);
		if (rewardList != null) {
			for (int i = 0; i < rewardList.length; i++) {
				ItemList.addItem(REWARD_LIST_KEY,60);
			}
			ItemList.setFocus(REWARD_LIST_KEY, 0);
		}
	}

	/**
	 * Per-frame logic dispatch on mode; returns 0 while a tip or the loading phase takes the
	 * frame, and -1 otherwise.
	 */
	public static int handleStateTick(){
		if( mode == 1 )
		{
			int loadState = checkLoadState();
			// 10 means the info reply succeeded; the officer list is then fetched first (mode 3)
			// if it is missing or marked dirty, otherwise the main page opens directly.
			if ( loadState == 10 )
			{
				mode = 3;
				if ( TaskData.getIds() == null
						|| TaskData.isDirty() )
				{
					UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle(2808
							,"di_联网数据载入中" , null ) );
					UtilAPI.setIsTimeoutRetip( false );
					UtilAPI.setIsTip( false );
					OfficeProtocol.requestOfficerList();
				}
				else
				{
					initMainPage();
					mode = 2;
				}
			}
			else if ( loadState == 0 )
			{
				return 0;
			}
		}
		else if( mode == 2 )
		{
			// processMainScreen returns 0 when exit is pressed, and that 0 is passed on to the
			// caller.
			int result = processMainScreen();
			if ( result == 0 )
			{
				return 0;
			}
			else if ( result == 1 )
			{
				PageMain.invokeReturn();
			}
		}
		else if( mode == 3 )
		{
			// Mode 3 waits until runComTip turns negative and an officer list reply with result 0
			// has been received.
			if ( UtilAPI.runComTip() >= 0 )
			{
				return 0;
			}
			else if ( OfficeProtocol.officerListResponseTime > 0L
					&& OfficeProtocol.officerListResult == 0 )
			{
				initMainPage();
				mode = 2;
			}
		}
		return -1;
	}

	/**
	 * Input for the detail dialog and its nested pages; returns 0 when the dialog should close, -1
	 * otherwise.
	 */
	public static int processHouseDetail()
	{
		if ( pageState == 0 )
		{
			if ( UIHandler.runNewSUIReturn() == 0 )
			{
				return 0;
			}
			else if ( UtilAPI.isHaveTip() )
			{
				UtilAPI.runComTip();
				return -1;
			}
			// When the timer has passed, a slot with upgradeStage 1 gains one rank locally and the
			// timer is cleared, which also lets the upgrade button show again.
			if ( upgradeEndTime > 0L
					&& upgradeEndTime - PageMain.getCurTime() < 0L )
			{
				if ( upgradeStage == 1 )
				{
					++houseRank;
				}
				upgradeEndTime = 0L;
			}
			// runButtonSelect returning 0 means no button is armed, so presses are hit-tested; 2
			// means an armed button was released and its action is run.
			int menuState = UtilAPI.runButtonSelect();
			if ( menuState == 0 )
			{
				if ( BaseInput.isPointerAction( 1 ,closeBtnRect[0] ,closeBtnRect[1]
						,closeBtnRect[2] ,closeBtnRect[3] ) )
				{
					UtilAPI.initButtonSelect( closeBtnRect[0] ,closeBtnRect[1] ,closeBtnRect[2]
							,closeBtnRect[3] );
					pressedAction = 1;
				}
				else
				{
					// Each hit test repeats the visibility rule from drawHouseInfo, so a hidden
					// button can't be armed.
					if ( houseRank < LevelConfig.maxKind
							&& upgradeEndTime == 0L
							&& BaseInput.isPointerAction( 1 ,upgradeBtnRect[0]
							,upgradeBtnRect[1] ,upgradeBtnRect[2] ,upgradeBtnRect[3] ) )
					{
						UtilAPI.initButtonSelect( upgradeBtnRect[0] ,upgradeBtnRect[1]
								,upgradeBtnRect[2] ,upgradeBtnRect[3] );
						pressedAction = 2;
						return -1;
					}
					if ( upgradeStage > 0
							&& BaseInput.isPointerAction( 1 ,rewardBtnRect[0]
							,rewardBtnRect[1] ,rewardBtnRect[2] ,rewardBtnRect[3] ) )
					{
						UtilAPI.initButtonSelect( rewardBtnRect[0] ,rewardBtnRect[1]
								,rewardBtnRect[2] ,rewardBtnRect[3] );
						pressedAction = 3;
						return -1;
					}
					if ( upgradeStage > 0
							&& BaseInput.isPointerAction( 1 ,repairBtnRect[0]
							,repairBtnRect[1] ,repairBtnRect[2] ,repairBtnRect[3] ) )
					{
						UtilAPI.initButtonSelect( repairBtnRect[0] ,repairBtnRect[1]
								,repairBtnRect[2] ,repairBtnRect[3] );
						pressedAction = 4;
						return -1;
					}
					pressedAction = -1;
				}
			}
			else if ( menuState == 2 )
			{
				int action = pressedAction;
				if ( action == 1 )
				{
					return 0;
				}
				if ( action == 2 )
				{
					initUpgradePage( selectedHouseIndex ,houseRank );
					pageState = 1;
				}
				else if ( action == 3 )
				{
					initRewardPage( selectedHouseIndex ,houseRank
							,ownerKind ,donationCount ,ownerName );
					pageState = 2;
				}
				else if ( action == 4 )
				{
					// Repair needs a recorded reward; without one a hint is shown and no tip
					// opens.
					if ( donationCount > 0L )
					{
						int idx = BaseMath
								.isContains( houseRank ,LevelConfig.kinds );
						if ( idx >= 0 )
						{
							// Same discounted formula as the displayed cost; heights gives the
							// gold alternative, for example 400 with rows 20 gives 320.
							int fenglu = LevelConfig.widths[idx]
									* ( 100 - RecordTable.rows )
									/ 100;
							int gold = LevelConfig.heights[idx]
									* ( 100 - RecordTable.rows )
									/ 100;
							long leftTime = repairEndTime
									- PageMain.getCurTime();
							String confirmText = SentenceExtraction.getSentenceByTitle( 3007 ,"re_修缮提示确认1"
											,new String[][] {
											{
													"fenglu" ,""
													+ fenglu
											} ,{
											"gold" ,""
													+ gold
									}
									} );
							// A second confirm text is used when the current repair is still
							// running.
							if ( leftTime > 0L )
							{
								confirmText = SentenceExtraction.getSentenceByTitle( 3008 ,"re_修缮提示确认2"
												,new String[][] {
												{
														"fenglu" ,""
														+ fenglu
												} ,
												{
														"gold" ,""
														+ gold
												}
										} );
							}
							// Three tip buttons: runComTip results 0 and 1 send the repair, the
							// second with useGold set, and 2 cancels.
							String[] btnNames = new String[] {
									12426 + "" ,12401
									+ "" ,2547 + ""
							};
							short[] btnSprites = new short[] {
									12426 ,12401 ,2547
							};
							UtilAPI.initTip( confirmText ,btnNames ,btnSprites ,new String[] {
											"" ,"" ,""
									} ,4 );
							pageState = 3;
						}
					}
					else
					{
						UtilAPI.initColorArrayFontTip( SentenceExtraction.getSentenceByTitle( 3010 , "di_府邸未赏赐提示"
										,null ) ,1 );
					}
				}
				// The held action is cleared after every release, whatever it was.
				pressedAction = -1;
			}
		}
		else if ( pageState == 1 )
		{
			if ( processUpgrade() == 0 )
			{
				pageState = 0;
			}
		}
		else if ( pageState == 2 )
		{
			int result = processRewardList();
			if ( result == 0 )
			{
				pageState = 0;
			}
			else if ( result == 1 )
			{
				long leftTime = repairEndTime
						- PageMain.getCurTime();
				int idx = BaseMath
						.isContains( houseRank ,LevelConfig.kinds );
				if ( leftTime <= 0L && idx >= 0 )
				{
					int fenglu = LevelConfig.widths[idx]
							* ( 100 - RecordTable.rows ) / 100;
					int gold = LevelConfig.heights[idx]
							* ( 100 - RecordTable.rows ) / 100;
					String confirmText = SentenceExtraction.getSentenceByTitle( 3009 , "re_修缮提示确认3"
									,new String[][] {
									{
											"fenglu" , ""
											+ fenglu
									} ,{
									"gold"
											,"" + gold
							}
							} );
					String[] btnNames = new String[] {
							12426 + "" ,12401
							+ "" ,2547 + ""
					};
					short[] btnSprites = new short[] {
							12426 ,12401 ,2547
					};
					UtilAPI.initTip( confirmText ,btnNames ,btnSprites ,new String[] {
									"" ,"" ,""
							} ,4 );
					pageState = 3;
				}
				else
				{
					pageState = 0;
				}
			}
		}
		else if ( pageState == 3 )
		{
			int result = UtilAPI.runComTip();
			if ( result == 0 || result == 1 )
			{
				int useGold = result == 1 ? 1 : 0;
				UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 53 ,"di_联网数据请求"
										,null ) );
				UtilAPI.setIsTimeoutRetip( false );
				UtilAPI.setIsTip( false );
				GongbuProtocol
						.requestHouseLevelUp( selectedHouseIndex ,1 ,useGold );
				pageState = 4;
			}
			else if ( result == 2 )
			{
				pageState = 0;
			}
		}
		else if ( pageState == 4 )
		{
			if ( UtilAPI.runComTip() == 0 )
			{
				subState = 0;
			}
			else if ( GongbuProtocol.levelUpReceivedTime > 0L )
			{
				// On reply, the new repair end time is read from RecordTable and the server
				// message is shown; subState 0 then closes the detail dialog.
				repairEndTime = RecordTable.cooldownEnds[selectedHouseIndex];
				UtilAPI.initColorArrayFontTip( GongbuProtocol.levelUpMessage ,1 );
				subState = 0;
			}
		}
		return -1;
	}
	//升级
	public static int processUpgrade()
	{
		if ( upgradeStep == 0 )
		{
			if ( UIHandler.runNewSUIReturn() == 0 )
			{
				return 0;
			}
			else if ( UtilAPI.isHaveTip() )
			{
				UtilAPI.runComTip();
				return -1;
			}
			int menuState = UtilAPI.runButtonSelect();
			if ( menuState == 0 )
			{
				if ( BaseInput.isPointerAction( 1 ,levelUpRect[0]
						,levelUpRect[1] ,levelUpRect[2] ,levelUpRect[3] ) )
				{
					UtilAPI.initButtonSelect( levelUpRect[0] ,levelUpRect[1]
							,levelUpRect[2] ,levelUpRect[3] );
					upgradeAction = 2;
				}
				else if ( BaseInput.isPointerAction( 1 ,upgradeCloseBtnRect[0]
						,upgradeCloseBtnRect[1] ,upgradeCloseBtnRect[2] ,upgradeCloseBtnRect[3] ) )
				{
					UtilAPI.initButtonSelect( upgradeCloseBtnRect[0] ,upgradeCloseBtnRect[1]
							,upgradeCloseBtnRect[2] ,upgradeCloseBtnRect[3] );
					upgradeAction = 1;
				}
				else
				{
					upgradeAction = -1;
				}
			}
			else if ( menuState == 2 )
			{
				int action = upgradeAction;
				if ( action == 1 )
				{
					return 0;
				}
				else if ( action == 2 )
				{
					UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 53 ,"di_联网数据请求"
											,null ) );
					UtilAPI.setIsTimeoutRetip( false );
					UtilAPI.setIsTip( false );
					// Level-up request for the dialog's slot; the middle argument is 0 here and 1
					// for the repair request.
					GongbuProtocol
							.requestHouseLevelUp( selectedHouse ,0 ,0 );
					upgradeStep = 1;
				}
				upgradeAction = -1;
			}
		}
		else if ( upgradeStep == 1 )
		{
			if ( UtilAPI.runComTip() == 0 )
			{
				upgradeStep = 0;
			}
			else if ( GongbuProtocol.levelUpReceivedTime > 0L )
			{
				// On success the data is reloaded and the detail fields are rebuilt from the new
				// RecordTable rank before the dialog closes, so a detail dialog under it shows the
				// new level; on failure the message is shown and input resumes.
				if ( GongbuProtocol.levelUpResult == 0 )
				{
					UtilAPI.initColorArrayFontTip( GongbuProtocol.levelUpMessage ,1 );
					loadHouseData();
					int index = selectedHouseIndex;
					byte rewardType = rewardTypes[index];
					long rewardId = rewardIds[index];
					String rewardName = rewardNames[index];
					long endTime = buildEndTimes[index];
					long repairTime = repairTimes[index];
					byte flag = builtFlags[index];
					initHouseDetail( index ,RecordTable.flags[index] ,rewardType
							,rewardId ,rewardName ,endTime ,repairTime ,flag );
					return 0;
				}
				UtilAPI.initColorArrayFontTip( GongbuProtocol.levelUpMessage ,1 );
				upgradeStep = 0;
			}
		}
		return -1;
	}
	//赏赐
	public static int processRewardList()
	{
		if ( rewardState == 0 )
		{
			if ( UIHandler.runNewSUIReturn() == 0 )
			{
				return 0;
			}
			else if ( UtilAPI.isHaveTip() )
			{
				UtilAPI.runComTip();
				return -1;
			}
			int menuState = UtilAPI.runButtonSelect();
			long[] details = null;
			if ( menuState == 0 )
			{
				int pointX = BaseInput.getPointX();
				int pointY = BaseInput.getPointY();
				// A getPointX of -1 means nothing is pressed, so the press start is cleared;
				// otherwise the first point of a press is kept until release.
				if ( pointX == -1 )
				{
					touchDownX = -1;
					touchDownY = -1;
				}
				else if ( touchDownX == -1 )
				{
					touchDownX = pointX;
					touchDownY = pointY;
				}

				short[] closeRect = rewardCloseBtnRect;
				short[] civilRect = civilTitleRect;
				short[] generalRect = generalTitleRect;
				if ( BaseUtil.inField( touchDownX ,touchDownY ,closeRect[0]
						,closeRect[1] ,closeRect[2] ,closeRect[3] ) && BaseInput
						.isPointerAction( 1 ,closeRect[0] ,closeRect[1] ,closeRect[2] ,closeRect[3] ) )
				{
					UtilAPI.initButtonSelect( closeRect[0] ,closeRect[1] ,closeRect[2] ,closeRect[3] );
					selectedSlot = 1;
				}
				else if ( BaseUtil
						.inField( touchDownX ,touchDownY ,civilRect[0] ,civilRect[1]
								,civilRect[2] ,civilRect[3] ) && BaseInput
						.isPointerAction( 1 ,civilRect[0] ,civilRect[1] ,civilRect[2] ,civilRect[3] ) )
				{
					UtilAPI.initButtonSelect( civilRect[0] ,civilRect[1] ,civilRect[2] ,civilRect[3] );
					selectedSlot = 2;
				}
				else if ( BaseUtil
						.inField( touchDownX ,touchDownY ,generalRect[0] ,generalRect[1]
								,generalRect[2] ,generalRect[3] ) && BaseInput
						.isPointerAction( 1 ,generalRect[0] ,generalRect[1] ,generalRect[2] ,generalRect[3] ) )
				{
					UtilAPI.initButtonSelect( generalRect[0] ,generalRect[1] ,generalRect[2] ,generalRect[3] );
					selectedSlot = 3;
				}
				else
				{
					selectedSlot = -1;
				}

				// alreadyRewarded is rebuilt here too, so the hit tests below use the same marks
				// as the rows that were drawn.
				int itemCount = ItemList.getItemNum(REWARD_LIST_KEY);
				if ( itemCount > 0 )
				{
					if ( rewardTabIndex == 0 )
					{
						details = TaskData.getIds();
						long[] rewards = rewardIds;
						int rewardsLength = rewards == null ? 0 : rewards.length;
						int detailsLength;
						if ( details == null )
						{
							detailsLength = 0;
						}
						else
						{
							detailsLength = details.length;
						}
						alreadyRewarded = new boolean[detailsLength];
						for ( int i = 0 ; i < detailsLength ; ++i )
						{
							alreadyRewarded[i] = false;
							for ( int j = 0 ; j < rewardsLength ; ++j )
							{
								if ( details[i] == rewardIds[j] )
								{
									alreadyRewarded[i] = true;
									break;
								}
							}
						}
					}
					else if ( rewardTabIndex == 1 )
					{
						details = General.getGenerals( 0 );
						int detailsLength;
						if ( details == null )
						{
							detailsLength = 0;
						}
						else
						{
							detailsLength = details.length;
						}
						long[] rewards = rewardIds;
						int rewardsLength = rewards == null ? 0 : rewards.length;
						alreadyRewarded = new boolean[detailsLength];
						for ( int i = 0 ; i < detailsLength ; ++i )
						{
							alreadyRewarded[i] = false;
							for ( int j = 0 ; j < rewardsLength ; ++j )
							{
								if ( details[i] == rewardIds[j] )
								{
									alreadyRewarded[i] = true;
									break;
								}
							}
						}
					}
					if ( itemCount > 0 && details != null )
					{
						short[] listRect = ItemList.getPosInfo(REWARD_LIST_KEY);
						int listX = listRect[0];
						int listY = listRect[1];
						int listWidth = listRect[2];
						int listHeight = listRect[3];
						if ( BaseInput.isPointerAction( 1 ,listX ,listY ,listWidth ,listHeight ) )
						{
							int scrollOffset = listRect[4];
							int rowHeight = listRect[5] / itemCount - 2;
							int detailsLength = details.length;
							// Row buttons use the same culling and position as drawRewardPanel,
							// with listY added back since itemY is list-relative; the first
							// unmarked row hit by both the press start and the action is armed as
							// i+10.
							for ( int i = 0 ; i < itemCount && i < detailsLength ; i++ )
							{
								int itemY = ItemList.getItemPos( REWARD_LIST_KEY ,i ) - scrollOffset;
								if ( itemY < listHeight && itemY + rowHeight > 0 )
								{
									int slotWidth = UtilAPI.getButtonWidth( 8 );
									int slotHeight = UtilAPI.getButtonHeight( 8 );
									int slotX = listX + 280;
									int slotY = itemY + listY + ( rowHeight - slotHeight ) / 2;
									boolean[] rewarded = alreadyRewarded;
									if ( ( rewarded == null || i >= rewarded.length || !rewarded[i] )
											&& BaseUtil.inField( touchDownX ,touchDownY ,slotX ,slotY
													,slotWidth ,slotHeight )
											&& BaseInput.isPointerAction( 1 ,slotX ,slotY ,slotWidth ,slotHeight ) )
									{
										UtilAPI.initButtonSelect( slotX ,slotY ,slotWidth ,slotHeight );
										selectedSlot = i + 10;
										break;
									}
								}
							}
						}
					}
					// With nothing armed, the ItemList handles the press as scrolling.
					if ( selectedSlot == -1 )
					{
						ItemList.runItemList(REWARD_LIST_KEY,2);
					}
				}
				else if ( rewardTabIndex == 0 )
				{
					if ( TaskData.getIds() == null )
					{
						long curTime = BaseUtil.getCurTime();
						if ( curTime - lastRefreshTime >= 10000L )
						{
							OfficeProtocol.requestOfficerList();
							lastRefreshTime = curTime;
						}
					}
					else if ( lastRefreshTime > 0L )
					{
						reloadRewards();
						lastRefreshTime = 0L;
					}
				}
			}
			else if ( menuState == 2 )
			{
				int slot = selectedSlot;
				if ( slot == 1 )
				{
					return 0;
				}
				if ( slot == 2 )
				{
					if ( rewardTabIndex != 0 )
					{
						rewardTabIndex = 0;
						reloadRewards();
					}
				}
				else if ( slot == 3 )
				{
					if ( rewardTabIndex != 1 )
					{
						rewardTabIndex = 1;
						reloadRewards();
					}
				}
				else if ( slot >= 10 )
				{
					UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 53
											,"di_联网数据请求" ,null ) );
					UtilAPI.setIsTimeoutRetip( false );
					UtilAPI.setIsTip( false );
					// The target id is looked up from the live list at the row index; tab 0 sends
					// TaskData ids and tab 1 sends General ids, with the tab index as the
					// request's kind.
					long targetId = ( rewardTabIndex == 0 ? TaskData
							.getIds() : General.getGenerals( 0 ) )[slot - 10];
					GongbuProtocol
							.requestHouseReward( rewardHouseId
									,rewardTabIndex ,targetId );
					rewardState = 1;
				}
				selectedSlot = -1;
			}
		}
		else if ( rewardState == 1 )
		{
			if( UtilAPI.runComTip() == 0)
			{
				rewardState = 0;
			}
			else if( GongbuProtocol.rewardReceivedTime > 0L )
			{
				UtilAPI.initColorArrayFontTip( GongbuProtocol.rewardMessage
						,1 );
				rewardState = 0;

				// Only a successful reply reloads the data and rebuilds the detail fields, keeping
				// the same houseRank; a failed reply shows its message and returns to input.
				if( GongbuProtocol.rewardResult == 0 )
				{
					loadHouseData();
					int index = selectedHouseIndex;
					byte nTypes = rewardTypes[index];
					long lrewardIds = rewardIds[index];
					String lrewardNames = rewardNames[index];
					long endTime = buildEndTimes[index];
					long repairTime = repairTimes[index];
					byte flag = builtFlags[index];
					initHouseDetail( index ,houseRank , nTypes ,lrewardIds
							,lrewardNames ,endTime ,repairTime ,flag );
					return 1;
				}
			}
		}
		return -1;
	}

	/**
	 * Main page logic: applies a pending info reply, finishes expired slot timers, then handles
	 * input for subState 0 or advances the open overlay.
	 */
	public static int processMainScreen()
	{
		// Once the info request sent after a timer finished comes back with result 0, data is
		// reloaded and, if the detail dialog is open, its fields are rebuilt from the fresh
		// arrays.
		if ( refreshPending && GongbuProtocol.infoReceivedTime > 0L
				&& GongbuProtocol.infoResult == 0 )
		{
			refreshPending = false;
			loadHouseData();
			if ( subState == 4 )
			{
				int index = selectedHouseIndex;
				byte rewardType = rewardTypes[index];
				long rewardId = rewardIds[index];
				String rewardName = rewardNames[index];
				long endTime = buildEndTimes[index];
				long repairTime = repairTimes[index];
				byte flag = builtFlags[index];
				initHouseDetail( index ,houseRank ,rewardType ,rewardId ,rewardName
						,endTime ,repairTime ,flag );
			}
		}
		long curTime = PageMain.getCurTime();
		long[] endTimes = RecordTable.startTimes;
		if ( endTimes != null )
		{
			for ( int i = 0 ; i < endTimes.length ; i++ )
			{
				long endTime = endTimes[i];
				// A timer counts as finished once it has been past for more than 1 s: end 10000
				// with now 11500 gives -500 and finishes, with now 10800 gives 200 and waits.
				if ( endTime > 0L && endTime - curTime + 1000L < 0L )
				{
					endTimes[i] = 0L;
					buildEndTimes[i] = 0L;
					// Built flag 1 means an upgrade finished and the rank goes up by one;
					// otherwise a build finished and the state is set to built.
					if ( builtFlags[i] == 1 )
					{
						byte rank = ++houseRanks[i];
						RecordTable.flags[i] = rank;
					}
					else
					{
						RecordTable.states[i] = 1;
					}
					// One info request covers all timers that finish before its reply; each
					// finished slot starts its own level-up sprite.
					if ( !refreshPending )
					{
						GongbuProtocol.requestInfo();
						refreshPending = true;
					}
					levelUpPlaying[i] = true;
					String spriteName = "houseLevelUpSprite_" + i;
					BaseRes.newSprite( spriteName ,5123 ,0 ,0 );
					BaseRes.playSprite( spriteName ,0 ,0 );
				}
			}
		}
		byte state = subState;
		if ( state == 0 )
		{
			if ( valneRen.gameHD.UtilAPI.runCloseButton() == 0 )
			{
				PageMain.invokeReturn();
			}
			if ( UtilAPI.isHaveTip() )
			{
				UtilAPI.runComTip();
				return -1;
			}
			int menuState = UtilAPI.runButtonSelect();
			if ( menuState == 0 )
			{
				// Reset to 0 each idle frame, so a button highlight lasts only while that button
				// is armed.
				selectedButton = 0;
				if ( BaseInput.isPointerAction( 1 ,levelBtnRect[0] ,levelBtnRect[1]
						,levelBtnRect[2] ,levelBtnRect[3] ) )
				{
					UtilAPI.initButtonSelect( levelBtnRect[0] ,levelBtnRect[1]
							,levelBtnRect[2] ,levelBtnRect[3] );
					selectedButton = 1;
				}
				else if ( BaseInput.isPointerAction( 1 ,officialBtnRect[0] ,officialBtnRect[1]
						,officialBtnRect[2] ,officialBtnRect[3] ) )
				{
					UtilAPI.initButtonSelect( officialBtnRect[0] ,officialBtnRect[1]
							,officialBtnRect[2] ,officialBtnRect[3] );
					selectedButton = 2;
				}
				else if ( BaseInput.isPointerAction( 1 ,generalBtnRect[0] ,generalBtnRect[1]
						,generalBtnRect[2] ,generalBtnRect[3] ) )
				{
					UtilAPI.initButtonSelect( generalBtnRect[0] ,generalBtnRect[1]
							,generalBtnRect[2] ,generalBtnRect[3] );
					selectedButton = 3;
				}
				else if ( BaseInput.isPointerAction( 1 ,exitBtnRect[0] ,exitBtnRect[1]
						,exitBtnRect[2] ,exitBtnRect[3] ) )
				{
					UtilAPI.initButtonSelect( exitBtnRect[0] ,exitBtnRect[1]
							,exitBtnRect[2] ,exitBtnRect[3] );
					selectedButton = 4;
				}
				else if ( houseSlots != null )
				{
					int pointX = BaseInput.getPointX();
					int pointY = BaseInput.getPointY();
					// A tap on a slot is detected from pressStart; if the pointer has already been
					// released and the current point is still on that slot, the frame is treated
					// as a button release.
					if ( pressStartX >= 0 )
					{
						int slotCount = houseSlots.length;
						for ( int i = 0 ; i < slotCount ; i++ )
						{
							short[] slotRect = houseSlots[i];
							short slotX = slotRect[0];
							int slotY = slotRect[1] + scrollY;
							short slotW = slotRect[2];
							short slotH = slotRect[3];
							if ( BaseUtil.inField( pressStartX ,pressStartY ,5 ,5 ,slotX ,slotY ,slotW ,slotH ) != 1 )
							{
								selectedButton = i + 10;
								// 松开时仍在同一府邸上则视为点击
								if ( pointX < 0 && BaseUtil.inField( pressCurX ,pressCurY ,5 ,5
										,slotX ,slotY ,slotW ,slotH ) != 1 )
								{
									menuState = 2;
								}
								break;
							}
						}
					}
					short gridX = detailRect[0];
					short gridY = detailRect[1];
					short gridW = detailRect[2];
					short gridH = detailRect[3];
					// A new press inside the grid records both start and current points; the check
					// on pressCurX keeps a later frame of the same press from moving the start.
					if ( pressCurX < 0 && ( BaseInput.isPointerAction( 1 ,gridX ,gridY ,gridW ,gridH )
							|| BaseInput.isPointerAction( 8 ,gridX ,gridY ,gridW ,gridH ) ) )
					{
						pressStartX = pointX;
						pressStartY = pointY;
						pressCurX = pointX;
						pressCurY = pointY;
					}
					if ( BaseInput.isPointerAction( 8 ,0 ,0 ,BaseUtil.getScreenW() ,BaseUtil.getScreenH() )
							&& pressCurX >= 0 )
					{
						pressCurX = pointX;
						pressCurY = pointY;
						if ( BaseMath.abs( pointX - pressStartX ) > 5 || BaseMath.abs( pressCurY - pressStartY ) > 5 )
						{
							pressStartX = -1;
							pressStartY = -1;
						}
					}
					if ( pointX < 0 )
					{
						pressStartX = -1;
						pressStartY = -1;
						pressCurX = -1;
						pressCurY = -1;
					}
					// The InfoPanel handles grid scrolling, and its offset is negated into
					// scrollY, which the drawing and hit tests add to each slot's y.
					InfoPanel.run( "houseInfoPanel" ,3 );
					scrollY = -InfoPanel.getPosInfo( "houseInfoPanel" )[5];
				}
			}
			if ( menuState == 2 )
			{
				int button = selectedButton;
				if ( button == 1 )
				{
					OfficerAppointPage.startLevelUp( GameDataTable.quinaryType );
					subState = 1;
				}
				else if ( button == 2 )
				{
					OfficerAppointPage.startPage( GameDataTable.quinaryType );
					subState = 2;
				}
				else if ( button == 3 )
				{
					OfficerAppointPage.openNoticeDialog( 26 );
					subState = 3;
				}
				else
				{
					if ( button == 4 )
					{
						return 0;
					}
					// A slot press shows the unlock level it needs while locked, opens the detail
					// dialog when built, opens the build dialog when unbuilt with no timer, and
					// does nothing while a first build is running.
					if ( button >= 10 )
					{
						int index = button - 10;
						byte unlockLevel = unlockLevels[index];
						if ( unlockLevel > houseLevel )
						{
							UtilAPI.initColorArrayFontTip( SentenceExtraction.getSentenceByTitle( 2999 ,"re_工部府邸解锁提示"
									,new String[][] { { "等级" ,"" + (int) unlockLevel } } ) ,1 );
						}
						else
						{
							byte rank = houseRanks[index];
							if ( rank > 0 )
							{
								initHouseDetail( index ,rank ,rewardTypes[index] ,rewardIds[index]
										,rewardNames[index] ,buildEndTimes[index] ,repairTimes[index]
										,builtFlags[index] );
								subState = 4;
							}
							else if ( buildEndTimes[index] == 0L )
							{
								initUpgradePage( index ,0 );
								subState = 5;
							}
						}
					}
				}
			}
		}
		else if ( state == 1 )
		{
			int result = OfficerAppointPage.updateLevelUpFlow();
			if ( result == 0 || result == 1 )
			{
				// After the level-up flow, the new level and timer are read from TaskData; result
				// 1 rebuilds the whole page, and result 0 only reloads the data.
				short level = TaskData.getLevelOf( GameDataTable.quinaryType );
				long expireTime = TaskData.getExpireTime( GameDataTable.quinaryType );
				int oldLevel = houseLevel;
				houseLevel = level;
				buildEndTime = expireTime * 1000L;
				if ( unlockTimes == null )
				{
					unlockTimes = new long[unlockLevels.length];
				}
				// 记录新解锁府邸的时间，用于闪烁提示
				if ( oldLevel != 0 && level > oldLevel )
				{
					for ( int i = 0 ; i < unlockLevels.length ; i++ )
					{
						byte unlockLevel = unlockLevels[i];
						// Marks slots whose unlock level lies in (oldLevel, newLevel]: a rise from
						// 3 to 5 marks slots needing 4 or 5; an oldLevel of 0 marks none.
						if ( oldLevel < unlockLevel && houseLevel >= unlockLevel )
						{
							unlockTimes[i] = curTime;
						}
					}
				}
				if ( result == 0 )
				{
					loadHouseData();
					subState = 0;
				}
				else
				{
					initMainPage();
					subState = 0;
				}
			}
		}
		else if ( state == 2 )
		{
			// After the appoint flow ends, the official name is reread so the top panel shows the
			// new appointment.
			if ( OfficerAppointPage.updateAppointFlow() == 0 )
			{
				String officialName = TaskData.getName( TaskData.getNextId( GameDataTable.quinaryType ) );
				if ( officialName != null )
				{
					appointedOfficial = officialName;
				}
				loadHouseData();
				subState = 0;
			}
		}
		else if ( state == 3 )
		{
			if ( OfficerAppointPage.updateNoticeDialog() == 0 )
			{
				subState = 0;
			}
		}
		else if ( state == 4 )
		{
			// Data is reloaded whenever a dialog closes, so the grid reflects any build, upgrade,
			// reward or repair done in it.
			if ( processHouseDetail() == 0 )
			{
				loadHouseData();
				subState = 0;
			}
		}
		else if ( state == 5 && processUpgrade() == 0 )
		{
			loadHouseData();
			subState = 0;
		}
		return -1;
	}

	/**
	 * Polls the info request that showLoading sent: 0 while the tip runs or after a failure
	 * message is shown, 10 on success, -1 while still waiting.
	 */
	public static int checkLoadState()
	{
		if ( UtilAPI.runComTip() >= 0 )
		{
			return 0;
		}
		else if ( GongbuProtocol.infoReceivedTime > 0L )
		{
			if ( GongbuProtocol.infoResult == 0 )
			{
				return 10;
			}
			else
			{
				UtilAPI.initColorArrayFontTip( GongbuProtocol.infoMessage ,1 );
				return 0;
			}
		}
		else
		{
			return -1;
		}
	}
}
