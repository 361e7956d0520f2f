/*
 * Runs a six-stage tutorial for new players as a frame-driven state machine. needGotoGuide decides
 * from saved progress whether the guide is due, init enters the saved stage, and draw and run are
 * the per-frame entry points, gated by isNeedRunGuide. Each stage has init methods, draw methods
 * and run methods. An init method sets a sub-step index and prepares a dialog page, a forged task
 * or a highlight rectangle. A draw method paints the fief or battle screen plus a darkened mask
 * and finger sprite around that rectangle. A run method waits for a tap inside the rectangle,
 * widened by AddAreaTouchSpace, or for a timer, then moves on. Game data such as buildings,
 * soldiers, armies, population and task lists is overwritten with scripted values and written back
 * when a sub-step ends. Finishing a stage stores its number locally and on the server, and the
 * player's level and experience are replaced with values derived from that number until the guide
 * ends.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.FiefNewScene;
import valneRen.game.Fight;
import valneRen.game.FloatInfoFrame;
import valneRen.game.ForceGuide;
import valneRen.game.GeneralManage;
import valneRen.game.LoginNew;
import valneRen.game.SceneLoading;
import valneRen.game.TaskManage;
import valneRen.game.UIHandler;
import valneRen.game.World;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.cpData.CpZzz;
import valneRen.game.CountryPanel;

/**
 * All state is static, so only one guide exists and its progress carries from frame to frame.
 * curStep selects the stage: 1 to 6 while running, and 7 once the saved record says the guide is
 * over. Each stage keeps its own sub-step index.
 */
public class NewHandGuide {

	/**
	 * Chooses between FrontUI/GeneralManager and their _M counterparts wherever the guide reads
	 * layout positions or switches a panel page.
	 */
	static final boolean IS_MOBILE_MODE = DepotManage.IS_MOBILE_MODE;

	/**
	 * Highlight as {x, y, width, height} in screen pixels, read by the draw and run methods of
	 * stages 1, 2, 3 and 6 and by some stage 4 and 5 sub-steps. init allocates a four-element
	 * array, and many steps then replace it with arrays returned by other classes.
	 * setLightRectInTaskList writes into whichever array it currently holds.
	 */
	public static short[] light_RECT = null; //高亮位置
	/**
	 * Margin added on every side of a highlight when testing taps. With the default 30, a rect
	 * {100, 200, 80, 60} is tested as {70, 170, 140, 120}. loadRes sets it to 60 on platform 1.
	 */
	private static int AddAreaTouchSpace = 30; //触碰区域增加空间
	public static final String guideFingerNameDown = "guideFingerName1";
	public static final String guideFingerNameRight = "guideFingerName2";
	public static final String guideMouseName = "guideMouseName";
	public static final String guideFlashRectName = "guideFlashRectName";

	public static final int showGap = 30;
	/**
	 * Stage 1 dialog texts. The stage 1 init methods use entries 0 to 6 in order, from the opening
	 * page to the last page before stage 2. The sentences are resolved once, when the class loads.
	 */
	public final static String[] dialog_content = {
			SentenceExtraction.getSentenceByTitle(2352, "di_新手引导1", null),
			SentenceExtraction.getSentenceByTitle(2353, "di_新手引导2", null),
			SentenceExtraction.getSentenceByTitle(2354, "di_新手引导3", null),
			SentenceExtraction.getSentenceByTitle(2355, "di_新手引导4", null),
			SentenceExtraction.getSentenceByTitle(2356, "di_新手引导5", null),
			SentenceExtraction.getSentenceByTitle(2357, "di_新手引导6", null),
			SentenceExtraction.getSentenceByTitle(2358, "di_新手引导7", null)

	};

	private static boolean isEnd = false;
	/**
	 * 农场位置
	 */
	private static byte FARM_POS_IDX = 3;
	/**
	 * 骑兵营位置
	 */
	private static byte BUILD_KNIGHT_POS_IDX = 4;

	static final boolean SKIP_DETAIL = true;
	/**
	 * 记录是否正在引导
	 */
	static boolean isInGuide = false;
	/**
	 * 记录用户是否完成新手引导
	 */
	static boolean isGuideOver = false;

	/**
	 * 记录新手引导是否被暂停
	 */
	static boolean isGuidePause = false;
	/**
	 * 记录服务器上的存档的新手引导的进度
	 */
	static byte serverGuideStep = 0;

	/**
	 * 缓存上次存档的名字，如果名字不一样就重新加载Guide 
	 */
	static String lastRmsName = "";

	/**
	 * Names of the write buffer and read buffer used for scripted data. Task and barracks records
	 * are serialized into the first, then parsed from the second by TaskManage or Fief as if the
	 * server had sent them. Every use opens and closes both buffers within one method.
	 */
	private static final String GUIDE_DOS_NAME = "NEW_HAND_GUIDE_DOS_NAME";
	private static final String GUIDE_DIS_NAME = "NEW_HAND_GUIDE_DIS_NAME";

	static final long GUIDE_OVER_WAIT_TIME = 50 * 1000;
	/**
	 * 修改玩家数据时，用于记录修改前的玩家数据
	 */
	static boolean isBackupLevelAndExp = false;
	/**
	 * Real role values saved by initStepExp before it first overwrites them, and written back when
	 * it is called with -1. isBackupLevelAndExp prevents the guide's own values from being saved
	 * over the real ones.
	 */
	static int backupLevel;
	static long backupHonorPoint;
	static long backupCurLvHonorPoint;
	static long backupNextLvlHonorPoint;
	/**
	 * Last argument given to initStepExp. run passes it again at the end of every frame, so after
	 * it becomes -1 the restored real values are kept.
	 */
	static int backupStep;
	static long buildIds;
	static byte buildType;
	static long guideCountTime;

	/**
	 * 当前引导的第几步
	 */
	private static int curStep;
	/**
	 * Sub-step index of each stage. Values in the thousands (1001, 1002, 2001 to 2003, 3001) are
	 * extra sub-steps placed between the numbered ones. Each init method assigns its own index
	 * before doing its work.
	 */
	private static int curStep1_idx;
	/**
	 * Second level under stage 1 sub-step 5: 1 is the dialog, 2 the forged task list and 3 the
	 * task detail.
	 */
	private static int curStep1_5_idx;
	private static int curStep2_idx;
	private static int curStep3_idx;
	private static int curStep6_idx;

	/**
	 * Stage 6 battle timing. At sub-step 14 it holds the milliseconds to wait before the first
	 * hint. From sub-step 15 on, -1 means a hint dialog is on screen (drawStep6 draws it only
	 * then); any other value is the time the hint was dismissed.
	 */
	private static long waitTime;

	/**
	 * Start time for timed waits. Stage 3 sub-steps 5 and 10 advance once more than 1000 ms have
	 * passed since it. In the stage 6 battle hints it is set when a hint opens and set to -1 when
	 * the hint is dismissed, which switches runStep6 to its elapsed-seconds checks.
	 */
	private static long delayTime;

	/**
	 * Text box of the bottom dialog, computed by updateTextRect from the current font and the
	 * portrait images. splitStringByPage paginates to its width and height, and drawBottomDialog
	 * draws the text into it.
	 */
	private static int wordRect_x;
	private static int wordRect_y;
	private static int wordRect_w;
	private static int wordRect_h;
	/**
	 * Speaker names set by initStep2, from the player's role name and a helper sentence. Stages 2,
	 * 3 and 6 pass them to drawBottomDialog.
	 */
	private static String roleName;
	private static String helperName;

	/**
	 * Exposes the guide's tap margin so other screens can widen their hit tests by the same
	 * amount.
	 */
	public static int GetAddApace()
	{
		return AddAreaTouchSpace;
	}

	public static boolean checkInGuide()
	{
		return isInGuide;
	}

	/**
	 * Records stage finishStep as complete. It clears the tip state in both UtilAPI classes and
	 * replaces the forged task entry with an empty one. It then stores finishStep as the only byte
	 * of record 1 in the role's record store and reports it to the server. Finally serverGuideStep
	 * becomes finishStep + 1, so a later needGotoGuide resumes at the next stage.
	 */
	private static void connectToSaveAndWriteRmsGuideStep(int finishStep)
	{
		valneRen.game.UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.setHaveTip(false);
		UtilAPI.setIsTip(false);
		UtilAPI.setHaveTip(false);
		recoverTaskInfo();
		String rmsName = NewHandGuide.getRmsName();
		byte[] data = new byte[]{(byte)finishStep};
		BaseIO.openRms(rmsName);
		BaseIO.setRecord(rmsName, 1, data);
		BaseIO.closeRms(rmsName);
		CpZzz.reqSetNewhandGuideInfo(finishStep);
		setServerStep(finishStep);
		
		// Finishing stage 6 or beyond restores the player's real level and experience. An earlier
		// stage applies the guide values for the stage just finished: finishing stage 2 gives 400
		// experience and level 2 (see initStepExp).
		if(finishStep >= 6)
			NewHandGuide.initStepExp(-1);
		else
			NewHandGuide.initStepExp(finishStep);
	}
	/**
	 * Per-frame paint entry. Each drawStepN repaints the underlying scene before its overlay. When
	 * curStep is 7 (guide over), nothing is painted.
	 */
	public static void draw()
	{
		if (curStep == 1)
			drawStep1();
		else if (curStep == 2)
			drawStep2();
		else if (curStep == 3)
			drawStep3();
		else if(curStep == 4)
			drawStep4();
		else if(curStep == 5)
			drawStep5();
		else if(curStep == 6)
			drawStep6();
	}

	/**
	 * Paints the speaker panel along the bottom: an optional 50-alpha black fade over the whole
	 * screen, the tiled strip between two end images, the current page of text up to showLength
	 * characters, a portrait and the cursor sprite. index 0 shows the player's portrait headPng on
	 * the left, 1 shows the helper portrait on the right, and a negative index shows none.
	 * initBottomDialog must have run first so the page array and text rect are set.
	 */
	public static void drawBottomDialog(int index,String name, boolean isFade)
	{
		//画背景色
		if(isFade)
			BasePaint.fillAlphaRect(0x000000, 50, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		int i = 0;
		short backgroundId = NewHandGuide.getBottomHeadResID();
		short bottomMiddleId = NewHandGuide.getBottomMiddleResID();
		int headW = BaseRes.getResWidth(backgroundId, 0);
		int headH = BaseRes.getResHeight(backgroundId, 0);

		// Gap between the two end images, filled with copies of the middle image and rounded up. A
		// 600 px gap with 64 px tiles needs 9 full tiles and one partial, 10 in all; the clip set
		// next trims the last tile's overflow.
		int middleW = UIHandler.SCREEN_W - headW * 2;
		int[] clip = BasePaint.getClip();
		int backX = headW;
		int backY = backgroundStartY;
		BasePaint.setClip(BaseRes.getResWidth(backgroundId, 0), backY, middleW, headH);
		int bodyW = BaseRes.getResWidth(bottomMiddleId, 0);
		int DialogBodyCount = middleW / bodyW + (middleW % bodyW > 0 ? 1 : 0);
		for (i = 0; i < DialogBodyCount; i++)
			BaseRes.drawPng(bottomMiddleId, i * bodyW + backX, backY, 0);

		// The caller's clip is restored before the end images are drawn, so they are not trimmed
		// to the strip.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		BaseRes.drawPng(backgroundId, 0, backY, 0);
		BaseRes.drawPng(backgroundId, UIHandler.SCREEN_W - headW, backY, 2);


		/**
		 * 画文字
		 */

		String tempDialogContent = NewHandGuide.bottomDialog_contents[NewHandGuide.lastPage >= 0?NewHandGuide.lastPage:-NewHandGuide.lastPage - 100].substring(0, NewHandGuide.showLength);
		// tempDialogContent is the current page cut to showLength characters, which
		// runBottomDialog increases to type the text out. A negative lastPage of -(page + 100),
		// for example -101 for page 1, marks that page as fully shown and is decoded back to its
		// index when picking the page.
		BasePaint.setFont(-1, UIHandler.comFontSizeFour);

		valneRen.game.UtilAPI.drawStokeTextRect(tempDialogContent, wordRect_x, wordRect_y, wordRect_x, wordRect_y, wordRect_w, wordRect_h,
				0xffdcb3, 0x000000);

		BasePaint.resetDefaultFont();
		//画头像
		if(index >= 0)
		{
			// Portrait frame and icon images; platform 3 uses its own set. The frame is drawn
			// beside the chosen portrait, with the matching icon centred inside it.
			int iX = 7928;
			int headKuangSpriteID = 7945;
			int headkuangSpritePicture = 7929;
			int headSpritePicture = 7930;
			if (BaseExt.getCurPatForm() == 3)
			{
				iX = 7889;
				headKuangSpriteID = 7886;
				headkuangSpritePicture = 7890;
				headSpritePicture = 7891;
			}

			// headsPNG and iSIDAry hold two entries each and are indexed by index, so index must
			// be 0 or 1 here.
			short[] headsPNG = new short[]{NewHandGuide.headPng ,(short) headKuangSpriteID};
			short[] iSIDAry = new short[]{(short) headSpritePicture,(short) headkuangSpritePicture};
			int iC = iSIDAry[index];

			int lfRY = BaseRes.getResHeight(headsPNG[index], 0);
			int lfRX = NewHandGuide.getHeadBeginX(index);
			BaseRes.drawPng(headsPNG[index], lfRX, UIHandler.SCREEN_H - lfRY, 0);


			int iY = UIHandler.SCREEN_H - lfRY;
			// The portrait is bottom-aligned with the screen. The frame's right edge is then lined
			// up with the portrait's right edge and the frame is vertically centred on the
			// portrait, before the icon is centred inside the frame.
			lfRX += BaseRes.getResWidth(headsPNG[index], 0) - BaseRes.getResWidth(iX, 0);
			iY += (lfRY - BaseRes.getResHeight(iX, 0)) / 2;

			BaseRes.drawPng(iX, lfRX, iY, 0);
			BaseRes.drawPng(iC, lfRX + (BaseRes.getResWidth(iX, 0) -  BaseRes.getResWidth(iC, 0)) / 2,
					iY + (BaseRes.getResHeight(iX, 0) -  BaseRes.getResHeight(iC, 0)) / 2, 0);
		}
		//画光标
		if(!(curStep == 1 && NewHandGuide.curStep1_idx == 1))
		{
			// The cursor sprite is drawn in the bottom-right corner on every dialog page except
			// stage 1 sub-step 1, where the Continue and Skip buttons are drawn instead.
			BaseRes.moveSprite(guideMouseName, getMouseSpriteX(), getMouseSpriteY());
			BaseRes.runSprite(guideMouseName);
			BaseRes.drawSprite(guideMouseName,0);
		}
	}

	/**
	 * Overload that always darkens the rest of the screen.
	 */
	public static void drawRectWithoutBlack(int x, int y, int w, int h, int direction)
	{
		drawRectWithoutBlack(x, y, w, h, direction, true);
	}

	/**
	 * Dims everything except {x, y, w, h} with four 50-alpha black bands: full width above the
	 * rect, to its left and right on its own rows, and full width below it. The rect itself is
	 * left undimmed. direction 1 draws the down-pointing finger at the rect's top centre, 3 draws
	 * the right-pointing finger at its left middle, and any other value (0 in stage 4) draws no
	 * finger.
	 */
	public static void drawRectWithoutBlack(int x, int y, int w, int h, int direction, boolean isNeedDrawBack) {
		if(isNeedDrawBack)
		{
			BasePaint.fillAlphaRect(0x000000, 50, 0, 0,UIHandler.SCREEN_W, y);
			BasePaint.fillAlphaRect(0x000000, 50, 0, y, x ,h);
			BasePaint.fillAlphaRect(0x000000, 50, x + w, y, UIHandler.SCREEN_W - (x + w), h);
			BasePaint.fillAlphaRect(0x000000, 50, 0, y + h, UIHandler.SCREEN_W, UIHandler.SCREEN_H - (y + h));
		}

		if (direction == 1)
		{
			BaseRes.moveSprite(guideFingerNameDown, w / 2 + x, y);
			BaseRes.runSprite(guideFingerNameDown);
			BaseRes.drawSprite(guideFingerNameDown, 0);
		}
		else if (direction == 3)
		{
			BaseRes.moveSprite(guideFingerNameRight, x, h / 2 + y);
			BaseRes.runSprite(guideFingerNameRight);
			BaseRes.drawSprite(guideFingerNameRight, 0);
		}

	}

	/**
	 * Paints the fief scene, then the overlay for curStep1_idx. Sub-step 5 is further split by
	 * curStep1_5_idx, and sub-step 6 draws no overlay.
	 */
	private static void drawStep1()
	{
		FiefNewScene.draw();
		if (curStep1_idx == 1)
			drawStep1_1();
		else if (curStep1_idx == 2)
			drawStep1_2();
		else if (curStep1_idx == 3)
			drawStep1_3();
		else if (curStep1_idx == 4)
			drawStep1_4();
		else if (curStep1_idx == 5)
		{
			if (curStep1_5_idx == 1)
				drawStep1_5();
			else if (curStep1_5_idx == 2)
				drawStep1_5_2();
			else if (curStep1_5_idx == 3)
				drawStep1_5_3();
		}
		else if (curStep1_idx == 6)
		{
		}
		else if (curStep1_idx == 7)
			drawStep1_7();
		else if (curStep1_idx == 8)
			drawStep1_8();
		else if (curStep1_idx == 9)
			drawStep1_9();
		else if (curStep1_idx == 10)
			drawStep1_10();
		else if (curStep1_idx == 11)
			drawStep1_11();
		else if (curStep1_idx == 12)
			drawStep1_12();
		else if (curStep1_idx == 13)
			drawStep1_13();
		else if (curStep1_idx == 14)
			drawStep1_14();
		else if (curStep1_idx == 15)
			drawStep1_15();
		else if (curStep1_idx == 16)
			drawStep1_16();
	}

	/**
	 * Opening page: the helper dialog plus the two NewHandGuideJUMPCMD buttons created by
	 * initStep1_1. Each button uses one of two images, depending on whether it is the selected
	 * command of that list.
	 */
	private static void drawStep1_1()
	{
		drawBottomDialog(1, SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null), true);
		//画跳过与活动说明
		String cmdListName = CommandList.getSelectCmdListName();
		int selectIdx = -1;
		boolean isSelect = cmdListName != null && cmdListName.equals("NewHandGuideJUMPCMD");
		if (isSelect)
			selectIdx = CommandList.getSelectIdx();

		BaseRes.drawPng((selectIdx == 0 ? 1086 : 1085), CommandList.getGroupCmdPosX("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD0"), CommandList.getGroupCmdPosY("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD0"), 0);
		BaseRes.drawPng((selectIdx == 1 ? (short)1083 : (short)1084), CommandList.getGroupCmdPosX("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD1"), CommandList.getGroupCmdPosY("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD1"), 0);
	}

	private static void drawStep1_2() {
		drawBottomDialog(0, null,true);

	}

	private static void drawStep1_3() {
		drawBottomDialog(1, SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),true);

	}
	private static void drawStep1_4() {

		drawBottomDialog(0, null,true);
	}

	private static int backgroundStartY;

	private static void drawStep1_5() {
		drawBottomDialog(1, SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),true);
	}

	private static void drawStep1_5_2() {
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	private static void drawStep1_5_3() {
		TaskManage.drawTaskDetail();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}
	private static void drawStep1_9() {
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	/**
	 * The flashing build marker is drawn at the rect's corner under the mask. setBuildSelectedIdx
	 * sized this rect from the same image, so the marker fills it exactly.
	 */
	private static void drawStep1_8() {
		BaseRes.drawPng(7902, light_RECT[0], light_RECT[1], 0);
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}
	/**
	 * Full-screen fade under the common tip window, with no highlight.
	 */
	private static void drawStep1_7() {
		BasePaint.fillAlphaRect(0x000000, 50, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		valneRen.game.UtilAPI.drawComTip();
	}

	private static void drawStep1_10() {

	}
	private static void drawStep1_11() {
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	private static void drawStep1_12()
	{
		TaskManage.drawInNewHandGuide();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}

	private static void drawStep1_13() {

		UtilAPI.drawComTip();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	private static void drawStep1_14() {
		BasePaint.fillAlphaRect(0x000000, 50, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		valneRen.game.UtilAPI.drawComTip();
	}

	private static void drawStep1_15()
	{
		drawBottomDialog(1, SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),true);
	}

	private static void drawStep1_16()
	{
		drawBottomDialog(0, null,true);
	}

	/**
	 * Stage 2 overlay by curStep2_idx. 1 to 3 are dialogs, 1001/1002 the task list and detail, 4
	 * the barracks site marker and 5 the build button. 6 draws nothing while the build timer runs,
	 * 7 is the task entry, 8 the task window and 10 the reward tip.
	 */
	private static void drawStep2()
	{
		FiefNewScene.draw();
		if (curStep2_idx == 1)
			drawBottomDialog(1, helperName, true);
		else if (curStep2_idx == 2)
			drawBottomDialog(0, roleName, true);
		else if (curStep2_idx == 3)
			drawBottomDialog(1, helperName, true);
		else if (curStep2_idx == 1001)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if (curStep2_idx == 1002)
		{
			TaskManage.drawInNewHandGuide();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
		}
		else if (curStep2_idx == 4)
		{
			BaseRes.drawPng(7902, light_RECT[0], light_RECT[1], 0);
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
		}
		else if (curStep2_idx == 5)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if (curStep2_idx == 6)
		{
		}
		else if(curStep2_idx == 7)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if(curStep2_idx == 8)
		{
			TaskManage.draw();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if(curStep2_idx == 10)
		{
			UtilAPI.drawComTip();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
	}

	/**
	 * Stage 3 overlay by curStep3_idx. Sub-step 6 draws both the highlight on the amount input and
	 * the helper dialog. Sub-step 13 recomputes the prop-list rect while its height is still zero
	 * or less.
	 */
	private static void drawStep3()
	{
		int idx = curStep3_idx;
		FiefNewScene.draw();
		if (idx == 1)
			drawBottomDialog(1, helperName,true);
		else if (idx == 1001)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if (idx == 1002)
		{
			TaskManage.drawInNewHandGuide();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
		}
		else if (idx == 2)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
		else if (idx == 3)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
		else if (idx == 4)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if (idx == 6)
		{
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
			drawBottomDialog(1, helperName, true);
		}
		else if (idx == 8 || idx == 9)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if (idx == 11)
			drawBottomDialog(1, helperName, true);
		else if (idx == 12 || idx == 14)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
		else if (idx == 13)
		{
			if (light_RECT[3] <= 0)
				setLightRectInItemList("chooseprop", 0);
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if(idx == 15)
		{
			// While sub-step 15 is shown, the building-state sprite of the barracks slot is
			// removed; its name ends with the slot position.
			BaseRes.clearSprite("newfief_buildstate"+BUILD_KNIGHT_POS_IDX, false);
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if(idx == 16)
		{
			TaskManage.draw();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if (idx == 18)
		{
			UtilAPI.drawComTip();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if (idx == 19)
			drawBottomDialog(1, helperName, true);
		else if (idx == 20)
			drawBottomDialog(0, roleName, true);
	}


	/**
	 * Stage 4 dialog texts. initStep4_1, 4_5, 4_6, 4_7 and 4_8 use entries 0, 2, 3, 4 and 5.
	 */
	private static final String[] step4DialogContents =
 {
		SentenceExtraction.getSentenceByTitle(2395, "di_招募将领对话1",null),
		SentenceExtraction.getSentenceByTitle(2396, "di_招募将领对话2",null),
		SentenceExtraction.getSentenceByTitle(2397, "di_招募将领对话3",null),
		SentenceExtraction.getSentenceByTitle(2398, "di_招募将领对话4",null),
		SentenceExtraction.getSentenceByTitle(2399, "di_招募将领对话5",null),
		SentenceExtraction.getSentenceByTitle(2400, "di_招募将领对话6",null)
};
	/**
	 * Times when stage 4 sub-steps 5 and 6 began, set by initStep4_5 and initStep4_6. For the
	 * first 3000 ms, and only while text is still typing, the dialog fades the screen instead of
	 * outlining a recruit-panel element.
	 */
	private static long step4_3StartTime;
	private static long step4_4StartTime;


	/**
	 * Entry to stage 4, called by runStep3 and by init. Sets the stage and opens its first dialog.
	 */
	public static void initStep4()
	{


		curStep = 4;
		initStep4_1();

	}

	private static void drawStep4()
	{
		if(curStep4_idx == 1)
			drawStep4_1();
		else if(curStep4_idx == 2)
			drawStep4_2();
		else if(curStep4_idx == 3)
			drawStep4_3();
		else if(curStep4_idx == 4)
			drawStep4_4();
		else if(curStep4_idx == 5)
			drawStep4_5();
		else if(curStep4_idx == 6)
			drawStep4_6();
		else if(curStep4_idx == 7)
			drawStep4_7();
		else if(curStep4_idx == 8)
			drawStep4_8();
		else if(curStep4_idx == 9)
			drawStep4_9();
		else if(curStep4_idx == 10)
			drawStep4_10();
		else if(curStep4_idx == 11)
			drawStep4_11();
	}

	private static void drawStep4_1()
	{
		FiefNewScene.draw();
		//显示对话
		drawBottomDialog(1, "", false);

	}

	private static void drawStep4_2()
	{
		FiefNewScene.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}

	private static void drawStep4_3()
	{
		FiefNewScene.draw();
		TaskManage.drawTaskDetail();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	/**
	 * Four-element {x, y, w, h} highlight used by stages 4 and 5 for rects taken from the front
	 * UI, the general manager and the tip window. Its contents are overwritten in place by each
	 * init method that uses it.
	 */
	static private short[] highLightRect = new short[4];
	static private void drawStep4_4()
	{
		FiefNewScene.draw();
		drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 1);
	}

	/**
	 * Shows the recruit panel. While text types during the first 3000 ms after initStep4_5, the
	 * dialog fades the screen. After that the general-count element is masked and outlined with a
	 * blinking border.
	 */
	static private void drawStep4_5()
	{
		FiefNewScene.draw();
		GeneralManage.drawGeneralRecuit();
		int[] lightPos = null;
		boolean isNeedDrawBack = false;
		if((BaseUtil.getCurTime() - step4_3StartTime < 3000) && NewHandGuide.isWordShowing)
		{
			isNeedDrawBack = true;
		}else
		{
			lightPos = GeneralManage.getDrawGeneralNumPos();
			if(lightPos != null)
			{
				//绘制灰色矩形并闪烁边框
				NewHandGuide.drawRectWithoutBlack(lightPos[0], lightPos[1], lightPos[2], lightPos[3], 0);
				// The border colour alternates every 250 ms after the 3000 ms mark. At 3600 ms the
				// remainder is 100, giving green; at 3900 ms it is 400, giving yellow.
				int iconLightColor = (BaseUtil.getCurTime() - step4_3StartTime - 3000) % 500 <= 250? 0x00FF00 : 0xFFFF00;
				BasePaint.setColor(iconLightColor);
				BasePaint.drawRect(lightPos[0], lightPos[1], lightPos[2], lightPos[3]);
			}
		}
		drawBottomDialog(1, "", isNeedDrawBack);

	}

	/**
	 * Same pattern as drawStep4_5, timed from step4_4StartTime, and outlining the refresh-time
	 * element.
	 */
	static private void drawStep4_6()
	{
		FiefNewScene.draw();
		GeneralManage.drawGeneralRecuit();
		int[] lightPos = null;
		boolean isNeedDrawBack = false;
		if((BaseUtil.getCurTime() - step4_4StartTime < 3000) && NewHandGuide.isWordShowing)
		{
			isNeedDrawBack = true;
		}else
		{
			lightPos = GeneralManage.getDrawFlushTimePos();
			if(lightPos != null)
			{
				//绘制灰色矩形并闪烁边框
				NewHandGuide.drawRectWithoutBlack(lightPos[0], lightPos[1], lightPos[2], lightPos[3], 0);
				int iconLightColor = (BaseUtil.getCurTime() - step4_3StartTime - 3000) % 500 <= 250? 0x00FF00 : 0xFFFF00;
				BasePaint.setColor(iconLightColor);
				BasePaint.drawRect(lightPos[0], lightPos[1], lightPos[2], lightPos[3]);
			}
		}
		drawBottomDialog(1, "", isNeedDrawBack);

	}

	/**
	 * Highlights the first general in the recruit list; initStep4_5 filled that slot with the
	 * player's own general.
	 */
	static private void drawStep4_7()
	{
		FiefNewScene.draw();
		GeneralManage.drawGeneralRecuit();
		int[] lightPos = GeneralManage.getDrawFirstGeneralPos();
		if(lightPos != null)
		{
			NewHandGuide.drawRectWithoutBlack(lightPos[0], lightPos[1], lightPos[2], lightPos[3], 1);
		}
		drawBottomDialog(1, "", false);

	}

	/**
	 * Recruit detail window with its recruit button highlighted. When getDrawGeneralRecruitPos
	 * returns null, no mask is drawn.
	 */
	static private void drawStep4_8()
	{
		FiefNewScene.draw();
		GeneralManage.drawComGeneralDetail();
		int[] pos = GeneralManage.getDrawGeneralRecruitPos();
		if(pos != null)
		{
			NewHandGuide.drawRectWithoutBlack(pos[0], pos[1], pos[2], pos[3], 3);
		}
	}
	static private void drawStep4_9()
	{
		FiefNewScene.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		drawBottomDialog(1, "", false);
	}
	static private void drawStep4_10()
	{
		FiefNewScene.draw();
		TaskManage.drawTaskDetail();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	static private void drawStep4_11()
	{
		FiefNewScene.draw();
		UtilAPI.drawComTip();
		drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 3);

	}




	// ==================  step5  ==========================================================
	private static final String[] step5DialogContents =
 {
		SentenceExtraction.getSentenceByTitle(2406, "di_将领配兵对话1",null),
		SentenceExtraction.getSentenceByTitle(2407, "di_将领配兵对话2",null),
		SentenceExtraction.getSentenceByTitle(2408, "di_将领配兵对话3",null),
		SentenceExtraction.getSentenceByTitle(2409, "di_将领配兵对话4",null),
		SentenceExtraction.getSentenceByTitle(2410, "di_将领配兵对话5",null)
};

	/**
	 * True from initStep5 until the final tap of stage 5, while the player's first general and the
	 * fief hold scripted army and soldier values.
	 */
	static public boolean isInStep5 = false;
	/**
	 * Real army id of general 0, slot 0, saved by initStep5_5 and written back by runStep5_14.
	 */
	static public long tempArmyId;
	/**
	 * Real soldier types of fief 0, saved by initStep5_5 and restored by runStep5_14.
	 */
	static public byte[] tempSoildierTypes;
	/**
	 * Real soldier counts of fief 0. Stage 5 saves and restores them, and stage 3 uses the same
	 * field for its own save (sub-step 3) and restore (sub-step 9).
	 */
	static public int[] tempSoilderNums;
	public static void initStep5()
	{
		isInStep5 = true;
		curStep = 5;
		initStep5_1();
	}

	private static void drawStep5()
	{
		int idx = curStep5_idx;
		if(idx == 1)
			drawStep5_1();
		else if(idx == 2)
			drawStep5_2();
		else if(idx == 3)
			drawStep5_3();
		else if(idx == 4)
			drawStep5_4();
		else if(idx == 5)
			drawStep5_5();
		else if(idx == 6)
			drawStep5_6();
		else if(idx == 7)
			drawStep5_7();
		else if(idx == 8)
			drawStep5_8();
		else if(idx == 9)
			drawStep5_9();
		else if(idx == 10)
			drawStep5_10();
		else if(idx == 11)
			drawStep5_11();
		else if(idx == 12)
			drawStep5_12();
		else if(idx == 13)
			drawStep5_13();
		else if(idx == 14)
			drawStep5_14();
	}

	private static void drawStep5_1()
	{
		FiefNewScene.draw();
		drawBottomDialog(1, "", false);
	}

	private static void drawStep5_2()
	{
		FiefNewScene.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	private static void drawStep5_3()
	{
		FiefNewScene.draw();
		TaskManage.drawTaskDetail();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}
	private static void drawStep5_4()
	{
		FiefNewScene.draw();
		drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 1);
	}
	/**
	 * From sub-step 5 on, the general manager is on screen. The new fief map and its action layer
	 * are painted directly under it, instead of through FiefNewScene.draw.
	 */
	private static void drawStep5_5()
	{

		BaseRes.drawMap("newfiefmap");
		BaseRes.drawActLayer("newfiefmap",BaseUtil.getScreenW(),BaseUtil.getScreenH());
		GeneralManager_M.draw();
		drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 3);


	}
	private static void drawStep5_6()
	{

		BaseRes.drawMap("newfiefmap");
		BaseRes.drawActLayer("newfiefmap",BaseUtil.getScreenW(),BaseUtil.getScreenH());
		GeneralManager_M.draw();
		if (IS_MOBILE_MODE)
			drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 1);
		else
			drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 1);


	}
	private static void drawStep5_7()
	{

		BaseRes.drawMap("newfiefmap");
		BaseRes.drawActLayer("newfiefmap",BaseUtil.getScreenW(),BaseUtil.getScreenH());
		GeneralManager_M.draw();

		drawBottomDialog(1, "", true);
	}
	private static void drawStep5_8()
	{

		BaseRes.drawMap("newfiefmap");
		BaseRes.drawActLayer("newfiefmap",BaseUtil.getScreenW(),BaseUtil.getScreenH());
		GeneralManager_M.draw();

		if (IS_MOBILE_MODE)
			drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 3);
		else
			drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 3);
	}
	private static void drawStep5_9()
	{
		BaseRes.drawMap("newfiefmap");
		BaseRes.drawActLayer("newfiefmap",BaseUtil.getScreenW(),BaseUtil.getScreenH());
		GeneralManager_M.draw();

		drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 1);
	}
	private static void drawStep5_10()
	{
		FiefNewScene.draw();
		drawBottomDialog(1, "", true);
	}
	private static void drawStep5_11()
	{
		FiefNewScene.draw();
		drawBottomDialog(0, "", true);
	}
	private static void drawStep5_12()
	{
		FiefNewScene.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	private static void drawStep5_13()
	{
		FiefNewScene.draw();
		TaskManage.drawTaskDetail();

		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
	}
	private static void drawStep5_14()
	{
		FiefNewScene.draw();
		UtilAPI.drawComTip();
		drawRectWithoutBlack(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3], 3);
	}




	// ==================  step6 战斗  ==========================================================
	/**
	 * 记录战场的开始时间
	 */
	private static long warStartTime;

	/**
	 * Enters stage 6. If another page is active, the fief scene is initialised for the current
	 * fief before the first dialog opens.
	 */
	private static void initStep6()
	{
		curStep = 6;
		long fiefId = FiefNewScene.getCurFiefId();
		if (PageMain.getStatus() != PageMain.STATUS_NEWFIEF_MAP)
			FiefNewScene.init(fiefId);
		initStepIdx6(1);
	}

	/**
	 * Paints the whole current page through PageMain.draw with isGuidePause set, so isNeedRunGuide
	 * reports false to anything inside that call. It then adds the overlay for curStep6_idx.
	 * Sub-step 12 shows a loading bar only while the platform-3 loader reports progress on the
	 * battle scene. Sub-steps 15 and 2001 to 2003 show the battle, plus the hint dialog while
	 * waitTime is -1.
	 */
	private static void drawStep6()
	{
		int idx = curStep6_idx;
		isGuidePause = true;
		PageMain.draw();
		isGuidePause = false;
		
		if(idx == 1)
			drawBottomDialog(1, helperName, true);
		else if(idx == 2)
			drawBottomDialog(0, roleName, true);
		else if(idx == 3)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if(idx == 4)
		{
			TaskManage.drawInNewHandGuide();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
		}
		else if(idx == 5 || idx == 6 || idx == 7 || idx == 8 || idx == 9 || idx == 10 || idx == 3001)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if(idx == 11)
		{
			Expedition.draw();
			if (light_RECT != null)
				drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if(idx == 12)
		{
			String showLoadSceneDynamicInfo = null;
			if(BaseExt.getCurPatForm() == 3)
				showLoadSceneDynamicInfo = BaseExt.getResLoadState("sc/battleScene.sc");
			if (showLoadSceneDynamicInfo != null)
			{
				// The load state is a comma-separated string; its first two numbers are passed to
				// the loading bar.
				String[] loadSceneResInfoEachType = ExtAPI.split(showLoadSceneDynamicInfo, ",");
				SceneLoading.drawLoading("NewHandGuide", BaseUtil.intValue(loadSceneResInfoEachType[0]), BaseUtil.intValue(loadSceneResInfoEachType[1]), valneRen.game.UtilAPI.AllTip);
			}
		}
		else if(idx == 15 || idx == 2001 || idx == 2002 || idx == 2003)
		{
			Fight.draw();
			if(waitTime == -1)
				drawBottomDialog(1, helperName, true);
		}
		else if(idx == 16)
		{
			Fight.draw();
		}
		else if(idx == 17)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if(idx == 18)
			drawBottomDialog(1, helperName, true);
		else if(idx == 19)
			drawBottomDialog(0, roleName, true);
		else if(idx == 22)
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		else if(idx == 23)
		{
			TaskManage.draw();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if(idx == 25)
		{
			UtilAPI.drawComTip();
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
		}
		else if(idx == 26)
			drawBottomDialog(1, helperName, true);
	}

	/**
	 * Ends the guide after the last dialog. It clears the guide flags in Fief and TaskManage and
	 * saves stage 6 as finished, which also restores the real level and experience. It then asks
	 * the server for the task list and re-shows the task info panel. From here on isNeedRunGuide
	 * returns false.
	 */
	private static void existGuide()
	{
		NewHandGuide.isInGuide = false;
		NewHandGuide.isGuideOver = true;
		NewHandGuide.isGuidePause = true;
		

		Fief.setInGuide(false);
		TaskManage.setTaskInGuide(false);

		connectToSaveAndWriteRmsGuideStep(6);
		TaskManage.reqFlushTaskList();
		if(IS_MOBILE_MODE)
			FrontUI.setIsTaskInfoExp(true);
		else
			FrontUI_M.setIsTaskInfoExp(true);
	}

	/**
	 * 构造任务内部数据，任务详细数据
	 * 和forgedTaskInfo共同完成本地界面显示
	 */
	private static void forgedTaskDetails(String taskName1, String taskName2, String taskName3, int[][] items, boolean isTask)
	{
		// Builds a task-detail message in the layout read by TaskManage.reqTaskInfoResult and
		// feeds it in as if the server had sent it. It then opens the detail view (isTask) or the
		// cancel view, and takes the rect it returns as the highlight. Layout: status byte 0,
		// difficulty byte 0, countdown long -1, taskName1, byte 1, taskName2, taskName3, item
		// count byte, then each {id, amount} pair. The item count is cast to a byte.
		BaseIO.openDos(GUIDE_DOS_NAME);
		int i = 0;
		int diffNum = 0;
		byte showTaskStatus = 0;
		long bonusTaskTimeCountDown = -1;

		byte matNum = (byte)items.length;
		BaseIO.writeByte(GUIDE_DOS_NAME, showTaskStatus);
		BaseIO.writeByte(GUIDE_DOS_NAME, (byte)diffNum);
		BaseIO.writeLong(GUIDE_DOS_NAME, bonusTaskTimeCountDown);
		BaseIO.writeUTF(GUIDE_DOS_NAME, taskName1);
		BaseIO.writeByte(GUIDE_DOS_NAME, (byte)1);
		BaseIO.writeUTF(GUIDE_DOS_NAME, taskName2);
		BaseIO.writeUTF(GUIDE_DOS_NAME, taskName3);
		BaseIO.writeByte(GUIDE_DOS_NAME, matNum);
		for(i = 0; i < matNum; i++)
		{
			// The amount's width depends on the id. Ids of -1000 or less and ids of 0 or more get
			// a short; ids from -999 to -1 get an int. So {-4, 5000} is written as short -4 then
			// int 5000, and {27, 1} as short 27 then short 1.
			BaseIO.writeShort(GUIDE_DOS_NAME, (short)items[i][0]);
			if(items[i][0] <= -1000)
			{
				BaseIO.writeShort(GUIDE_DOS_NAME, (short)items[i][1]);
			}
			else if(items[i][0] < 0)
			{
				BaseIO.writeInt(GUIDE_DOS_NAME, items[i][1]);
			}
			else
			{
				BaseIO.writeShort(GUIDE_DOS_NAME, (short)items[i][1]);
			}
		}
		byte[] taskinfo = BaseIO.dos2DataArray(GUIDE_DOS_NAME);
		BaseIO.closeDos(GUIDE_DOS_NAME);

		BaseIO.openDis(taskinfo, GUIDE_DIS_NAME);
		TaskManage.setTaskEntrance((byte)0);
		TaskManage.reqTaskInfoResult(GUIDE_DIS_NAME);
		BaseIO.closeDis(GUIDE_DIS_NAME);
		if(isTask)
		{
			light_RECT = TaskManage.setInDetail((byte)0, 0, -1L);
		}
		else
		{
			light_RECT = TaskManage.setInCanacel((byte)0, 0, -1L);
		}
	}
	/**
	 * 构造任务内部数据，任务整体数据
	 * 和forgedTaskDetails共同完成本地界面显示
	 */
	private static void forgedTaskInfo(boolean isDone, String taskName)
	{
		//构造Dos 对象
		boolean isFinished = false;
		// Builds a one-task list entry and loads it with TaskManage.loadTask, turning the guide
		// flag off for the load and back on after it. It then shows the task panel and moves the
		// highlight onto it. isDone true writes kind 1 with finished flag 0; false writes kind 0
		// with flag 1. These are followed by countdown -1, the name, true, three pairs of zero
		// bytes and a zero short.
		int i = 0;
		int kind = 0;
		if(isDone)
		{
			isFinished = false;
			kind = 1;
		}
		else
		{
			isFinished = true;
			kind = 0;
		}
		BaseIO.openDos(GUIDE_DOS_NAME);
		BaseIO.writeByte(GUIDE_DOS_NAME, (byte)kind);
		BaseIO.writeByte(GUIDE_DOS_NAME, (byte)(isFinished ? 1 : 0));
		BaseIO.writeLong(GUIDE_DOS_NAME, -1L);
		BaseIO.writeUTF(GUIDE_DOS_NAME, taskName);
		BaseIO.writeBoolean(GUIDE_DOS_NAME, true);
		for(i = 1; i < 4; i++)
		{
			BaseIO.writeByte(GUIDE_DOS_NAME, (byte)0);
			BaseIO.writeByte(GUIDE_DOS_NAME, (byte)0);
		}
		BaseIO.writeShort(GUIDE_DOS_NAME, (short)0);

		byte[] taskinfo = BaseIO.dos2DataArray(GUIDE_DOS_NAME);
		BaseIO.closeDos(GUIDE_DOS_NAME);
		//构造Dis对象，将数据绑定到Dis上
		//模拟从服务器获得数据
		BaseIO.openDis(taskinfo, GUIDE_DIS_NAME);
		TaskManage.setTaskInGuide(false);
		TaskManage.loadTask(GUIDE_DIS_NAME);
		TaskManage.setTaskInGuide(true);
		BaseIO.closeDis(GUIDE_DIS_NAME);

		//显示任务界面的左上角
		if(IS_MOBILE_MODE)
			FrontUI.setIsTaskInfoExp(true);
		else
			FrontUI_M.setIsTaskInfoExp(true);
		// Writes into the current light_RECT array, so a four-element array must already be
		// assigned to it.
		setLightRectInTaskList();
	}

	/**
	 * 调用forgedTaskInfo方法后，显示左上角任务浮标，设置高亮位置
	 */
	private static void setLightRectInTaskList()
	{
		// The mobile layout uses the FrontUI task background position, raised 5 px, with the size
		// of its image. The other layout uses the FrontUI_M position with its image size plus 40
		// px of height.
		if(IS_MOBILE_MODE)
		{
			light_RECT[0] = (short)FrontUI.taskBakX;
			light_RECT[1] = (short)(FrontUI.taskBakY - 5);
			light_RECT[2] = (short)BaseRes.getResWidth(10155, 0);
			light_RECT[3] = (short)BaseRes.getResHeight(10155, 0);
		}
		else
		{
			light_RECT[0] = (short)FrontUI_M.taskInfoX;
			light_RECT[1] = (short)FrontUI_M.taskInfoY;
			light_RECT[2] = (short)BaseRes.getResWidth(8067, 0);
			light_RECT[3] = (short)(BaseRes.getResHeight(8067, 0) + 40);
		}
	}
	/**
	 * 设置操作列表内容的高亮区域
	 * @param listName 操作列表的名字
	 * @param commandIdx 命令在操作列表中的序号
	 */
	private static void setLightRectInComandList(String listName, int commandIdx, boolean isHDUI)
	{

		// isHDUI picks the gameHD.comUI command classes, otherwise the game.comUI ones. Both
		// overloads assign a new array to light_RECT rather than writing into the old one.
		if (isHDUI)
		{
			String cmdName = CommandList.getCmdName(listName, commandIdx);
			light_RECT = new short[4];
			light_RECT[0] =(short)CommandList.getGroupCmdPosX(listName, cmdName);
			light_RECT[1] =(short)CommandList.getGroupCmdPosY(listName, cmdName);
			light_RECT[2] = (short)Command.getCmdWidth(cmdName);
			light_RECT[3] = (short)Command.getCmdHeight(cmdName);
		}
		else
		{
			String cmdName = valneRen.game.comUI.CommandList.getCmdName(listName, commandIdx);
			light_RECT = new short[4];
			light_RECT[0] =(short)valneRen.game.comUI.CommandList.getGroupCmdPosX(listName, cmdName);
			light_RECT[1] =(short)valneRen.game.comUI.CommandList.getGroupCmdPosY(listName, cmdName);
			light_RECT[2] = (short)valneRen.game.comUI.Command.getCmdWidth(cmdName);
			light_RECT[3] = (short)valneRen.game.comUI.Command.getCmdHeight(cmdName);
		}
	}
	
	/**
	 * Same as the index overload, with the command given by name.
	 */
	private static void setLightRectInComandList(String listName, String cmdName, boolean isHDUI)
	{

		if (isHDUI)
		{
			light_RECT = new short[4];
			light_RECT[0] =(short)CommandList.getGroupCmdPosX(listName, cmdName);
			light_RECT[1] =(short)CommandList.getGroupCmdPosY(listName, cmdName);
			light_RECT[2] = (short)Command.getCmdWidth(cmdName);
			light_RECT[3] = (short)Command.getCmdHeight(cmdName);
		}
		else
		{
			light_RECT = new short[4];
			light_RECT[0] =(short)valneRen.game.comUI.CommandList.getGroupCmdPosX(listName, cmdName);
			light_RECT[1] =(short)valneRen.game.comUI.CommandList.getGroupCmdPosY(listName, cmdName);
			light_RECT[2] = (short)valneRen.game.comUI.Command.getCmdWidth(cmdName);
			light_RECT[3] = (short)valneRen.game.comUI.Command.getCmdHeight(cmdName);
		}
	}
	/**
	 * 设置带滚动条的列表中某行的高亮区域
	 * @param listName
	 * @param ItemIdx
	 */
	private static void setLightRectInItemList(String listName, int ItemIdx) {
		// Rect for row ItemIdx of a scrolling list: the list's x, its y plus the row offset, the
		// list width, and the row height. The row is also given focus. ItemList.drawScroll is
		// called with the list's right edge, top and height; when it returns false, the rect
		// widens by 20 px.
		short[] lightPos_ItemList = ItemList.getPosInfo(listName);
		short lightX = lightPos_ItemList[0];
		int lightY = lightPos_ItemList[1] + ItemList.getItemPos(listName,ItemIdx);
		short lightW = lightPos_ItemList[2];
		boolean hasScroll = !ItemList.drawScroll(listName, lightPos_ItemList[0] + lightPos_ItemList[2], lightPos_ItemList[1], lightPos_ItemList[3]);
		if (hasScroll == true)
			lightW += 20;
		int lightH = ItemList.getItemH(listName, ItemIdx);
		ItemList.setFocus(listName, ItemIdx);
		light_RECT = new short[]{lightX,(short)lightY,lightW,(short)lightH};
	}

	/**
	 * 服务器声明，引导到第几步
	 * @param stepIdx
	 */
	public static void setServerStep(int stepIdx)
	{
		// Stores the stage to resume from, one past the finished stage given: finishing stage 3
		// gives 4. needGotoGuide compares this with the local record.
		serverGuideStep = (byte)(stepIdx + 1);
	}

	/**
	 * Searches the 13 building slots of the current fief for the first level-1 building of type 2
	 * (stored as FARM_POS_IDX) and the first of type 8 (BUILD_KNIGHT_POS_IDX). Both are set to -1
	 * first so only the first match is kept, and a type with no match falls back to 3 or 4. init
	 * calls this before the stage init, because the stage steps select and rebuild these slots.
	 */
	private static void initBuildPos()
	{
		int idx = Fief.getIdx(FiefNewScene.getCurFiefId());
		//对农田与骑兵营位置进行初始化
		int j=0;
		byte buildType = -1;
		FARM_POS_IDX = -1;
		BUILD_KNIGHT_POS_IDX =-1;
		for(j=0;j<13;j++)
		{
			buildType = Fief.getBuildType(idx, j);
			if(Fief.getBuildLevels(idx,j) == 1 )
			{
				if(buildType == 2 && FARM_POS_IDX == -1)
				{
					FARM_POS_IDX = (byte)j;
				}
				if(buildType == 8 && BUILD_KNIGHT_POS_IDX == -1)
				{
					BUILD_KNIGHT_POS_IDX = (byte)j;
				}
			}
		}

		if(FARM_POS_IDX == -1)
		{
			FARM_POS_IDX = 3;
		}
		if(BUILD_KNIGHT_POS_IDX == -1)
		{
			BUILD_KNIGHT_POS_IDX = 4;
		}
	}
	/**
	 * True when the current pointer lies inside the selected building's rect, converted to screen
	 * coordinates and using its stored width and height.
	 */
	public static boolean isPressSelectedBuild()
	{
		short[] buildPos = FiefNewScene.getBuildPos(FiefNewScene.getBuildSelectedIdx());
		int pX = BaseInput.getPointX();
		int pY = BaseInput.getPointY();

		short[] screenPos = FiefNewScene.posAbsolateSreen(buildPos);
		if (FiefNewScene.posInRect(pX, pY, screenPos[0], screenPos[1], buildPos[2], buildPos[3]))
		{
			return true;

		}
		return false;
	}
	public static void initStep1()
	{
		curStep = 1;
		curStep1_idx = 1;
		// The barracks and farm slots are cleared before the first dialog. The farm clear runs
		// last, so it leaves light_RECT on the farm marker.
		setBuilding();
		initStep1_1();

	}

	/**
	 * Hides the task panel, opens the first helper page and rebuilds the NewHandGuideJUMPCMD
	 * group. Command 0 sits just left of the helper portrait and command 1 near the left edge past
	 * the notch, both 5 px above the bottom. runStep1_1 treats 0 as continue and 1 as skip. The
	 * group is destroyed first and only filled when newCmdGroup returns 0.
	 */
	private static void initStep1_1()
	{

		isRunBaseUi = true;
		if(IS_MOBILE_MODE)
			FrontUI.setIsTaskInfoExp(false);
		else
			FrontUI_M.setIsTaskInfoExp(false);
		//初始化底板
		initBottomDialog(dialog_content[0], 1);
		//初始化跳过与活动说明
		CommandList.destroy("NewHandGuideJUMPCMD", true);
		boolean ok = CommandList.newCmdGroup("NewHandGuideJUMPCMD") == 0;
		if (ok)
		{
			int leftHedaX = getHeadBeginX(1);
			final int btnW =BaseRes.getResWidth(1083, 0);
			final int btnH = BaseRes.getResHeight(1083, 0);
			Command.newCmd("NewHandGuideJUMPCMD0", btnW, btnH);
			Command.newCmd("NewHandGuideJUMPCMD1", btnW, btnH);
			CommandList.addGroupCmd("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD0", leftHedaX - btnW - 10, BaseUtil.getScreenH() - btnH - 5);
			CommandList.addGroupCmd("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD1", BaseExt.notchLength() + 20, BaseUtil.getScreenH() - btnH - 5);
		}
	}
	private static void initStep1_2()
	{
		curStep1_idx = 2;
		initBottomDialog(dialog_content[1], 0);
	}
	private static void initStep1_3()
	{
		curStep1_idx = 3;
		initBottomDialog(dialog_content[2], 1);
	}
	private static void initStep1_4()
	{
		curStep1_idx = 4;
		initBottomDialog(dialog_content[3], 0);
	}
	private static void initStep1_5()
	{
		curStep1_idx = 5;
		curStep1_5_idx = 1;
		initBottomDialog(dialog_content[4], 1);
	}
	/**
	 * Forges the unfinished farm task, then goes straight to sub-step 8, so curStep1_idx becomes 8
	 * and the farm site is highlighted.
	 */
	private static void initStep1_5_2()
	{
		curStep1_5_idx = 2;
		forgedTaskInfo(false, SentenceExtraction.getSentenceByTitle(2361, "di_建造农场", null));
		initStep1_8();
	}
	/**
	 * Task detail with three rewards, all with negative ids above -1000, so each amount is written
	 * as an int.
	 */
	private static void initStep1_5_3()
	{
		curStep1_5_idx = 3;
		int[][] items = new int[][]{{-4, 5000}, {-3, 10000}, {-5, 200}};
		forgedTaskDetails(SentenceExtraction.getSentenceByTitle(2362, "di_建造农场1", null),
				SentenceExtraction.getSentenceByTitle(2363, "di_建造农场2", null),
				SentenceExtraction.getSentenceByTitle(2364, "di_建造流程", null),
				items,
				false);
	}

	private static void initStep1_7()
	{
		curStep1_idx = 7;
		valneRen.game.UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(2235, "di_新手兴建农场", null),
				new String[]{"task_guide"}, new short[]{7903},
				new String[]{SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null)}, 0);
	}

	private static void setBuilding()
	{


		removeBuildForTask(BUILD_KNIGHT_POS_IDX, -2);
		removeBuildForTask(FARM_POS_IDX, -3);
	}

	/**
	 * Selects the farm slot (selection indexes are the slot position + 10) and takes the
	 * flashing-marker rect as the highlight.
	 */
	private static void initStep1_8()
	{
		curStep1_idx = 8;

		light_RECT = NewHandGuide.setBuildSelectedIdx((byte)( FARM_POS_IDX + 10), true);
	}

	/**
	 * Opens build UI 7 on tab 1 of choosehouse and highlights its create button, read from the
	 * game.comUI command list.
	 */
	private static void initStep1_9()
	{
		curStep1_idx = 9;
		FiefNewScene.initUI(7);
		LablePanel.setSelectIdx("choosehouse", 1);
		FiefManager.runBuildHouse();
		short posX = (short)valneRen.game.comUI.CommandList.getGroupCmdPosX("buildHouse", "buildHouse_create");
		short posY = (short)valneRen.game.comUI.CommandList.getGroupCmdPosY("buildHouse", "buildHouse_create");
		short posW = (short)valneRen.game.comUI.Command.getCmdWidth("buildHouse_create");
		short posH = (short)valneRen.game.comUI.Command.getCmdHeight("buildHouse_create");
		light_RECT = new short[] { posX, posY, posW, posH };
	}

	/**
	 * Turns the slot cleared under marker -3 into a farm under construction at FARM_POS_IDX: type
	 * 2, level 0, 5000 remaining, action time now, id 100000. runStep1_10 then waits until the
	 * remaining time reaches 0 or less.
	 */
	private static void initStep1_10()
	{
		curStep1_idx = 10;
		int idx = FiefManager.getCurFiefIdx();
		int buildIdx = Fief.getBuildIdx(idx, -3);
		long time = PageMain.getCurTime();
		Fief.setBuildType(idx, buildIdx, (byte) 2);
		Fief.setBuildRemainTime(idx, buildIdx, 5000);
		Fief.setBuildLevel(idx, buildIdx, (byte) 0);
		Fief.setBuildActionTime(idx, buildIdx, time);
		Fief.setBuildPos(idx, buildIdx, FARM_POS_IDX);
		Fief.setBuildId(idx, buildIdx, 100000L);
	}
	private static void initStep1_11()
	{
		curStep1_idx = 11;
		forgedTaskInfo(true, SentenceExtraction.getSentenceByTitle(2361, "di_建造农场", null));
	}
	private static void initStep1_12()
	{
		initStep1_13();
	}
	/**
	 * Saves stage 1 as finished before showing the reward tip and highlighting its first command.
	 */
	private static void initStep1_13()
	{
		curStep1_idx = 13;
		connectToSaveAndWriteRmsGuideStep(1);
		UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2359, "di_新手领取奖励",null), 1);
		light_RECT = UtilAPI.getComTipCmdPos(0);
	}
	private static void initStep1_14()
	{
		curStep1_idx = 14;
		valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2360, "di_完成兴建农场", null));
	}

	/**
	 * Frees the slot at position nBuildPos for a scripted build. Fief.getBuildIdx returns 12 when
	 * no building stands there (per the inline note), and the slot already tagged with nBuildType
	 * is looked up instead. The slot is selected and highlighted. Only when Fief.guide_backupBuild
	 * returns true is it cleared and tagged with the marker. Later steps pass the same marker to
	 * Fief.getBuildIdx to find the slot again.
	 */
	private static void removeBuildForTask(int nBuildPos, int nBuildType)
	{
		int idx = Fief.getIdx(FiefNewScene.getCurFiefId());
		int buildIdx = Fief.getBuildIdx(idx, nBuildPos);
		if (buildIdx == 12)
		{
			//标识当前位置上是空
			int tempIdx = Fief.getBuildIdx(idx, nBuildType);
			if (buildIdx == tempIdx)
				tempIdx = buildIdx;
			buildIdx = tempIdx;
		}

		light_RECT = NewHandGuide.setBuildSelectedIdx((byte)( nBuildPos + 10), true);
		if(Fief.guide_backupBuild(idx, buildIdx))
			Fief.guide_clearBuild(idx, buildIdx, (byte)nBuildType);

	}

	private static void initStep1_15()
	{
		curStep1_idx = 15;
		initBottomDialog(dialog_content[5], 1);
	}

	private static void initStep1_16()
	{
		curStep1_idx = 16;
		initBottomDialog(dialog_content[6], 0);
	}


	/**
	 * Sets the speaker names, restores the fief scene if another page is active, frees the
	 * barracks slot again and opens the first dialog.
	 */
	private static void initStep2()
	{

		curStep = 2;

		roleName = Role.getName();
		helperName = SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵",null);
		
		long fiefId = FiefNewScene.getCurFiefId();
		if (PageMain.getStatus() != PageMain.STATUS_NEWFIEF_MAP)
			FiefNewScene.init(fiefId);
		
		//清除之前的建筑物信息
		removeBuildForTask(BUILD_KNIGHT_POS_IDX, -2);
		initStepIdx2(1);
	}

	/**
	 * Prepares stage 2 sub-step nextIdx. Sub-step 1001 forges the task entry and recurses straight
	 * into 4, and 8 recurses into 10. So 1001 and 8 are replaced in curStep2_idx before runStep2
	 * can read them.
	 */
	private static void initStepIdx2(int nextIdx)
	{
		curStep2_idx = nextIdx;
		if(nextIdx == 1)
		{
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2365, "di_主公征兵",null), 1);
		}
		else if(nextIdx == 2)
		{
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2366, "di_如何征兵",null), 0);
		}
		else if(nextIdx == 3)
		{
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2367, "di_兵营说明",null), 1);
		}
		else if(nextIdx == 1001)
		{
			forgedTaskInfo(false, SentenceExtraction.getSentenceByTitle(2368, "di_建造骑兵营",null));
			initStepIdx2(4);
		}
		else if(nextIdx == 1002)
		{
			int[][] items = new int[][]{
					{-4,2000},{-3,2000},{-5,200}, {27, 1}
			};
			forgedTaskDetails(SentenceExtraction.getSentenceByTitle(2369, "di_骑兵营作用",null),
					SentenceExtraction.getSentenceByTitle(2370, "di_建筑骑兵营",null),
					SentenceExtraction.getSentenceByTitle(2371, "di_建筑骑流程",null),
					items, false);
		}
		else if(nextIdx == 4)
		{
			light_RECT = NewHandGuide.setBuildSelectedIdx((byte)( BUILD_KNIGHT_POS_IDX + 10), true);
		}
		else if(nextIdx == 5)
		{
			FiefNewScene.initUI(7);
			LablePanel.setSelectIdx("choosehouse", 6);
			FiefManager.runBuildHouse();
			setLightRectInComandList("buildHouse", "buildHouse_create", false);
		}
		else if(nextIdx == 6)
		{

			// Closes the build UI, then starts the barracks build on the slot tagged -2: type 8,
			// 8000 ms, level 0, id 100000, at BUILD_KNIGHT_POS_IDX.
			FiefNewScene.status = 0;
			setBuildInfoForTask( -2,
					8,
					8000, 0, 100000L, BUILD_KNIGHT_POS_IDX);
		}
		else if(nextIdx == 7)
		{
			forgedTaskInfo(true, SentenceExtraction.getSentenceByTitle(2368, "di_建造骑兵营",null));
		}
		else if(nextIdx == 8)
		{
			initStepIdx2(10);
		}
		else if(nextIdx == 10)
		{
			// Saves stage 2 as finished before the reward tip.
			connectToSaveAndWriteRmsGuideStep(2);
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2372, "di_建筑骑兵营奖励", null), 1);
			light_RECT = UtilAPI.getComTipCmdPos(0);
		}
	}

	/**
	 * Starts a new dialog. It sets the text rect and paginates content to it, with the dialog font
	 * set so measured widths match the drawing. It then resets the typewriter to page 0 and length
	 * 0. showLastTime -1 lets the first tick happen on the next runBottomDialog call.
	 */
	public static void initBottomDialog(String content, int nIndex)
	{
		BasePaint.setFont(-1, UIHandler.comFontSizeFour);
		updateTextRect(nIndex);
		bottomDialog_content = content;
		bottomDialog_contents = splitStringByPage(bottomDialog_content, wordRect_w, wordRect_h);
		BasePaint.resetDefaultFont();
		lastPage = (byte)0;
		isWordShowing = true;
		showLastTime = -1;
		lastWordType = 0;
		showLength = 0;

	}

	/**
	 * The box is two lines tall: (font height + 3) × 2, which is 46 for a 20 px font. It starts 5
	 * px below the panel top and 5 px right of the player portrait. It ends 5 px before the helper
	 * portrait, plus one font height. backgroundStartY, also read by drawBottomDialog, is the
	 * panel's top edge. headPng must be set by initResource before this runs.
	 */
	private static void updateTextRect(int nIdx)
	{
		int fontH = BasePaint.getFontHeight();
		wordRect_h = (fontH + 3) * 2;


		backgroundStartY = UIHandler.SCREEN_H - BaseRes.getResHeight(NewHandGuide.getBottomHeadResID(), 0);
		int backY = backgroundStartY;

		wordRect_y = backY + 5;
		wordRect_x = getHeadBeginX(0) + BaseRes.getResWidth(NewHandGuide.headPng, 0) + 5;
		wordRect_w = fontH + (getHeadBeginX(1) - 5 - wordRect_x);
	}

	/**
	 * Left x of a portrait: 3 for the player (0). For the helper, the screen width minus the
	 * helper frame width and 25.
	 */
	private static int getHeadBeginX(int nIdx)
	{
		int leftHedaX;
		if(nIdx == 0)
			leftHedaX = 3;
		else
		{
			int rSpriteID = BaseExt.getCurPatForm() == 3 ? 7886 : 7945;
			leftHedaX = UIHandler.SCREEN_W - (BaseRes.getResWidth(rSpriteID, 0) + 25);
		}
		return leftHedaX;
	}

	private static short getBottomHeadResID()
	{
		return BaseExt.getCurPatForm() == 3 ? (short)7887: (short)7926;
	}

	static private short getBottomMiddleResID()
	{
		return BaseExt.getCurPatForm() == 3 ? (short)7888 :(short)7927;
	}

	/**
	 * 对话框内容的分句模式
	 */
	static public boolean isWordShowing = false;
	/**
	 * Typewriter tick counter. Each runBottomDialog call at least 30 ms after showLastTime adds
	 * one, and every third tick reveals one more character. So a character takes at least 90 ms,
	 * and 10 characters at least 900 ms.
	 */
	static public int lastWordType = 0;
	static public int showLength = 0;
	static public long showLastTime;
	static public String bottomDialog_content = null;
	static public String[] bottomDialog_contents = null;//由于每一页的显示文本是由bottomDialog_contents[Page]的substring获得
	//当前页，小于等于-100时表示该页已显示完，等待翻页
	static public byte lastPage = -1;
	static final int TARGET_BUILD_MAX = 10;
	/**
	 * Enters stage 3, switching to the fief map page if another page is active.
	 */
	private static void initStep3()
	{
		curStep = 3;

		long fiefId = FiefNewScene.getCurFiefId();
		if (PageMain.getStatus() != PageMain.STATUS_NEWFIEF_MAP)
		{
			FiefNewScene.init(fiefId);
			PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
		}
		initStepIdx3(1);
	}
	/**
	 * Prepares stage 3 sub-step nIdx. Sub-steps 3 to 9 walk the recruit panel with scripted
	 * values. Sub-step 3 saves the real soldier counts and zeroes them, and 5 saves the population
	 * and zeroes it. Sub-step 7 leaves the amount to runStep3, and 9 puts both values back before
	 * the confirm tip. 1001 and 16 jump on to 2 and 18 at once.
	 */
	private static void initStepIdx3(int nIdx)
	{
		curStep3_idx = nIdx;
		if(nIdx == 1)
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2373, "di_完成建筑骑兵营", null), 1);
		else if(nIdx == 1001)
		{
			forgedTaskInfo(false, SentenceExtraction.getSentenceByTitle(2374, "di_招募士兵", null));
			initStepIdx3(2);
		}
		else if(nIdx == 1002)
		{
			int[][] items = new int[][]{
					{-4,4000},{-3,4000},{-5,300}, {-8,120}, {27, 1}
			};
			forgedTaskDetails(SentenceExtraction.getSentenceByTitle(2375, "di_道具征兵", null),
					SentenceExtraction.getSentenceByTitle(2376, "di_使用征兵道具", null),
					SentenceExtraction.getSentenceByTitle(2377, "di_征兵流程", null),
					items, false);
		}
		else if(nIdx == 2)
		{
			// Uses the building's own size rather than the marker image, stretched 40 px upward.
			NewHandGuide.light_RECT = NewHandGuide.setBuildSelectedIdx((byte)(BUILD_KNIGHT_POS_IDX + 10), false);
			if (NewHandGuide.light_RECT != null)
			{
				NewHandGuide.light_RECT[1] -= 40;
				NewHandGuide.light_RECT[3] += 40;
			}
		}
		else if(nIdx == 3)
		{
			FiefNewScene.initUI(7);
			tempSoilderNums = Fief.getSoldierNums(0);
			Fief.setSoldierNums(0, new int[]{0});
			setLightRectInItemList("militay", 0);
			FiefManager.mili_mainidx = 2;
		}
		else if(nIdx == 4)
		{
			FiefManager.MiliStatus = 7;
			FiefManager.initBuildSoldierDetail(FiefManager.SoldierKind_IDs[0], 0);
			setLightRectInComandList("kingIntro", "kingIntro_recruit", false);
		}
		else if(nIdx == 5)
		{
			curPopulation = Role.getPopulation();
			Role.setPopulation(0L);
			FiefManager.MiliStatus = 6;
			FiefManager.initBuildSoldierAdjust(0, FiefManager.DetailSoldierId);
			delayTime = PageMain.getCurTime();
		}
		else if(nIdx == 6)
		{
			setLightRectInComandList("adjust", "inputadjust", false);
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2378, "di_新手赠兵",null), 1);
		}
		else if(nIdx == 7)
		{
			//调整数值在runStep3中处理
		}
		else if(nIdx == 8)
		{
			setLightRectInComandList("adjust", "adjustsure", false);
		}
		else if(nIdx == 9)
		{
			Fief.setSoldierNums(0, tempSoilderNums);
			Role.setPopulation(curPopulation);
			FiefManager.setPassSoldierAdjustSureBtn();
			light_RECT = valneRen.game.UtilAPI.getComTipCmdPos(0);
		}
		else if(nIdx == 10)
		{
			// Loads a scripted barracks record through Fief.loadBarrackInfo as if the server had
			// reported it. The record starts with byte 1 and this barracks' id. The slot is backed
			// up first, and the guide flag in Fief is off only during the load.
			int fiefIdx = FiefManager.getCurFiefIdx();
			int buildIdx = Fief.getBuildIdx(fiefIdx, BUILD_KNIGHT_POS_IDX);
			long buildId = Fief.getBuildId(fiefIdx, buildIdx);

			//构造兵营数据--------------------------------------------------------
			BaseIO.openDos(NewHandGuide.GUIDE_DOS_NAME);
			BaseIO.writeByte(NewHandGuide.GUIDE_DOS_NAME, (byte)1);
			BaseIO.writeLong(NewHandGuide.GUIDE_DOS_NAME, buildId);
			byte type = 1;
			BaseIO.writeByte(NewHandGuide.GUIDE_DOS_NAME, type);
			long buildTime = -1;
			BaseIO.writeLong(NewHandGuide.GUIDE_DOS_NAME, buildTime);
			byte level = 0;
			BaseIO.writeByte(NewHandGuide.GUIDE_DOS_NAME, level);
			BaseIO.writeShort(NewHandGuide.GUIDE_DOS_NAME, (short)3);
			BaseIO.writeInt(NewHandGuide.GUIDE_DOS_NAME, 80);
			BaseIO.writeInt(NewHandGuide.GUIDE_DOS_NAME, 80);
			BaseIO.writeInt(NewHandGuide.GUIDE_DOS_NAME, 3169760);
			BaseIO.writeByte(NewHandGuide.GUIDE_DOS_NAME, (byte)0);
			BaseIO.writeInt(NewHandGuide.GUIDE_DOS_NAME, 39622);
			//构造兵营数据--------------------------------------------------------

			byte[] buildInfo = BaseIO.dos2DataArray(NewHandGuide.GUIDE_DOS_NAME);
			BaseIO.closeDos(NewHandGuide.GUIDE_DOS_NAME);
			BaseIO.openDis(buildInfo, NewHandGuide.GUIDE_DIS_NAME);
			Fief.guide_backupBuild(fiefIdx, buildIdx);
			Fief.setInGuide(false);//退出指引

			Fief.loadBarrackInfo(NewHandGuide.GUIDE_DIS_NAME);
			BaseIO.closeDis(NewHandGuide.GUIDE_DIS_NAME);
			Fief.setInGuide(true);//进入指引
			// Switches the military panel to its check view and starts the 1000 ms wait that
			// runStep3 applies at sub-step 10.
			FiefManager.AdjustType = 0;
			FiefManager.initCheckMilitary();
			FiefManager.MiliStatus = 5;
			delayTime = PageMain.getCurTime();
		}
		else if(nIdx == 11)
		{
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2379, "di_新手使用招募令",null), 1);
		}
		else if(nIdx == 12)
		{
			setLightRectInComandList("recruiting", "recruiting_speed", false);
		}
		else if(nIdx == 13)
		{
			// Opens the prop chooser and highlights its first row. If game UtilAPI has a tip
			// pending, its tip flag is cleared.
			FiefManager.initProp(6, 4672);
			FiefManager.MiliStatus = 4;

			setLightRectInItemList("chooseprop", 0);
			FiefManager.mili_mainidx = 2;
			if(valneRen.game.UtilAPI.isHaveTip())
			{
				valneRen.game.UtilAPI.setHaveTip(false);
			}
		}
		else if(nIdx == 14)
		{
			FiefManager.Prop_MainIdx = 0;
			FiefManager.PropStatus = FiefManager.PropStatus_PropUp;
			FiefManager.initPropPopMenu();
			// Highlights the first command of the prop popup. The space left after all commands is
			// split into cmdLen + 1 gaps, and the highlight sits one gap below the list top. A 200
			// px list with three 40 px commands gives (200 - 120) / 4 = 20. A negative gap is
			// clamped to 0.
			int cmdLen = valneRen.game.comUI.CommandList.getCmdNum("statecompop");
			short[] cmdListPos = valneRen.game.comUI.CommandList.getPosInfo("statecompop");
			int cmdsH = 0;
			for(int i = 0; i < cmdLen; i++)
			{
				cmdsH += valneRen.game.comUI.Command.getCmdHeight(valneRen.game.comUI.CommandList.getCmdName("statecompop", i));
			}
			int firstSpace = (cmdListPos[3] - cmdsH)/(cmdLen+1);
			if(firstSpace < 0)
				firstSpace = 0;
			NewHandGuide.light_RECT = new short[]{cmdListPos[0], (short)(cmdListPos[1]+firstSpace), cmdListPos[2], 
					(short)(valneRen.game.comUI.Command.getCmdHeight("prop_popup_use"))};
		}
		else if(nIdx == 15)
		{
			// Loads a shorter barracks record ending in a zero byte, calls Fief.recoverBuild on
			// the barracks slot, closes the panel and forges the finished recruit task.
			int fiefIdx = FiefManager.getCurFiefIdx();
			int buildIdx = Fief.getBuildIdx(fiefIdx, BUILD_KNIGHT_POS_IDX);
			long buildId = Fief.getBuildId(fiefIdx, buildIdx);

			//构造兵营数据--------------------------------------------------------
			BaseIO.openDos(NewHandGuide.GUIDE_DOS_NAME);
			BaseIO.writeByte(NewHandGuide.GUIDE_DOS_NAME, (byte)1);
			BaseIO.writeLong(NewHandGuide.GUIDE_DOS_NAME, buildId);
			BaseIO.writeByte(NewHandGuide.GUIDE_DOS_NAME, (byte)0);
			//构造兵营数据--------------------------------------------------------

			byte[] buildInfo = BaseIO.dos2DataArray(NewHandGuide.GUIDE_DOS_NAME);
			BaseIO.closeDos(NewHandGuide.GUIDE_DOS_NAME);
			BaseIO.openDis(buildInfo, NewHandGuide.GUIDE_DIS_NAME);
			Fief.setInGuide(false);//退出指引
			Fief.loadBarrackInfo(NewHandGuide.GUIDE_DIS_NAME);
			Fief.setInGuide(true);//进入指引
			BaseIO.closeDis(NewHandGuide.GUIDE_DIS_NAME);
			Fief.recoverBuild(buildIdx);
			FiefNewScene.status = 0;

			forgedTaskInfo(true, SentenceExtraction.getSentenceByTitle(2374, "di_招募士兵", null));
		}
		else if(nIdx == 16)
		{
			initStepIdx3(18);
		}
		else if(nIdx == 18)
		{
			// Saves stage 3 as finished before the reward tip.
			connectToSaveAndWriteRmsGuideStep(3);
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2380, "di_完成征兵奖励", null), 1);
			NewHandGuide.light_RECT = UtilAPI.getComTipCmdPos(0);
		}
		else if(nIdx == 19)
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2381, "di_拥有军队", null), 1);
		else if(nIdx == 20)
		{
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2382, "di_谢谢", null), 0);
		}
	}

	private static void runStep1()
	{
		if (curStep1_idx == 1)
			runStep1_1();
		else if (curStep1_idx == 2)
			runStep1_2();
		else if (curStep1_idx == 3)
			runStep1_3();
		else if (curStep1_idx == 4)
			runStep1_4();
		else if (curStep1_idx == 5)
		{
			if (curStep1_5_idx == 1)
				runStep1_5();
			else if (curStep1_5_idx == 2)
				runStep1_5_2();
			else if (curStep1_5_idx == 3)
				runStep1_5_3();
		}
		else if (curStep1_idx == 6)
			;
		else if (curStep1_idx == 7)
			runStep1_7();
		else if (curStep1_idx == 8)
			runStep1_8();
		else if (curStep1_idx == 9)
			runStep1_9();
		else if (curStep1_idx == 10)
			runStep1_10();
		else if (curStep1_idx == 11)
			runStep1_11();
		else if (curStep1_idx == 12)
			runStep1_12();
		else if (curStep1_idx == 13)
			runStep1_13();
		else if (curStep1_idx == 14)
			runStep1_14();
		else if (curStep1_idx == 15)
			runStep1_15();
		else if (curStep1_idx == 16)
			runStep1_16();
	}

	/**
	 * Continue moves to sub-step 2. Skip writes a finished farm and barracks (initJumpStep1 and
	 * initJumpStep2), enters stage 6 and jumps to its last dialog, sub-step 26, whose tap calls
	 * existGuide. The skip path returns before runBottomDialog, so the new dialog does not start
	 * typing in that frame.
	 */
	private static void runStep1_1()
	{
		getHeadBeginX(1);
		final int btnW = BaseRes.getResWidth(1083, 0);
		final int btnH = BaseRes.getResHeight(1083, 0);
		int continueX = CommandList.getGroupCmdPosX("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD0");
		int continueY = CommandList.getGroupCmdPosY("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD0");
		int skipX = CommandList.getGroupCmdPosX("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD1");
		int skipY = CommandList.getGroupCmdPosY("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD1");
		if (UtilAPI.isPressingInfield(continueX, continueY, btnW, btnH))
		{
			initStep1_2();
			BaseInput.clearState();
		}
		else if (UtilAPI.isPressingInfield(skipX, skipY, btnW, btnH))
		{
			//跳过引导，直接进入最后的对话
			initJumpStep1();
			initJumpStep2();
			initStep6();
			initStepIdx6(26);
			BaseInput.clearState();
			return;
		}
		runBottomDialog();
	}

	private static void runStep1_11()
	{

		if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
				light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
		{
			initStep1_12();
			BaseInput.clearState();
		}
	}
	private static void runStep1_12()
	{

		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep1_13();
			BaseInput.clearState();
		}
	}
	/**
	 * Polls the farm timer. When it runs out, Fief.recoverBuild is called on the farm slot before
	 * the finished task is forged.
	 */
	private static void runStep1_10()
	{
		if(isBuildComplete(FARM_POS_IDX))
		{
			Fief.recoverBuild(Fief.getBuildIdx(FiefManager.getCurFiefIdx(), FARM_POS_IDX));
			initStep1_11();
		}
	}
	private static void runStep1_13()
	{

		if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
				light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
		{
			TaskManage.setTaskInGuide(false);
			initStep1_15();
		}
	}

	private static void runStep1_14()
	{
		int ret = valneRen.game.UtilAPI.runComTip();
		if (ret >= 0)
		{
			TaskManage.setTaskInGuide(false);

			initStep1_15();
		}
	}
	/**
	 * Dialog sub-steps advance only on a tap that comes after the text is fully shown, because
	 * runBottomDialog clears isWordShowing only when the last page is complete.
	 */
	private static void runStep1_15()
	{
		runBottomDialog();
		if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
		{
			initStep1_16();
			BaseInput.clearState();
		}
	}

	private static void runStep1_16()
	{
		runBottomDialog();
		if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
		{
			initStep2();
			BaseInput.clearState();
		}
	}
	private static void runStep1_2()
	{
		runBottomDialog();
		if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
		{
			initStep1_3();
			BaseInput.clearState();
		}
	}

	private static void runStep1_3()
	{
		runBottomDialog();
		if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
		{
			initStep1_4();
			BaseInput.clearState();
		}
	}

	private static void runStep1_4()
	{

		runBottomDialog();
		if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
		{
			initStep1_5();
			BaseInput.clearState();
		}
	}


	private static void runStep1_5()
	{
		runBottomDialog();
		if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
		{
			initStep1_5_2();
			BaseInput.clearState();
		}
	}
	private static void runStep1_5_2()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep1_5_3();
		}
	}
	private static void runStep1_5_3()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep1_8();
		}
	}
	private static void runStep1_7()
	{
		int ret = valneRen.game.UtilAPI.runComTip();
		if (ret >= 0)
		{
			initStep1_8();
			valneRen.game.UtilAPI.setIsTip(false);
		}
	}

	private static void runStep1_8()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
				light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
		{
			initStep1_9();
			BaseInput.clearState();
		}

	}

	private static void runStep1_9()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
				light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
		{
			FiefNewScene.status = 0;
			BaseInput.clearState();
			initStep1_10();
		}
	}

	/**
	 * Advances stage 2. Dialogs 1 to 3 advance on a tap once their text is shown, and 3 leads to
	 * the task entry 1001. The barracks timer drives 6, and the other sub-steps advance on taps
	 * inside the highlight. After this handling, input state is cleared and the fief scene is run.
	 */
	private static void runStep2()
	{
		int idx = curStep2_idx;
		if(idx <= 3)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				if( idx <= 2)
				{
					idx++;
					initStepIdx2(idx);
				}
				else
				{
					initStepIdx2(1001);
				}
			}
		}
		else if( idx == 1001)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
			{
				idx++;
				initStepIdx2(idx);
			}
		}
		else if( idx == 1002)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
			{
				idx = 4;
				initStepIdx2(idx);
			}
		}
		else if( idx == 4)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2) )
			{
				idx++;
				initStepIdx2(idx);
			}
		}
		else if(idx == 5)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2) )
			{
				FiefNewScene.status = 0;
				idx++;
				initStepIdx2(idx);
			}
		}
		else if(idx == 6)
		{
			if(isBuildComplete(BUILD_KNIGHT_POS_IDX))
			{
				Fief.recoverBuild(Fief.getBuildIdx(Fief.getIdx(FiefNewScene.getCurFiefId()), BUILD_KNIGHT_POS_IDX));
				idx++;
				initStepIdx2(idx);
			}
		}
		else if(idx == 7)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				idx++;
				initStepIdx2(idx);
			}
		}
		else if(idx == 8)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				idx = 10;
				initStepIdx2(idx);
			}

		}
		else if(idx == 10)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				TaskManage.setTaskInGuide(false);
				initStep3();
			}

		}

		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();
	}


	/**
	 * Per-frame logic entry. Stage 1 clears input and runs the fief scene here; the other stages
	 * do it in their own run methods, and stage 6 runs the whole page. Always returns -1.
	 */
	public static int run()
	{

		if(curStep == 1)
		{
			runStep1();
			BaseInput.clearState();
			UtilAPI.clearPointReleaseState();
			FiefNewScene.run();
		}
		else if(curStep == 2)
			runStep2();
		else if(curStep == 3)
			runStep3();
		else if(curStep == 4)
			runStep4();
		else if(curStep == 5)
			runStep5();
		else if(curStep == 6)
			runStep6();

		//恢复步骤等级
		initStepExp(backupStep);
		// Just before this, initStepExp is called again with backupStep, so each frame ends with
		// the guide's level and experience applied (or the real values, once backupStep is -1).
		FloatInfoFrame.turnDown();

		return -1;
	}


	private static void runStep3()
	{
		int idx = curStep3_idx;
		if(idx == 1)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				idx = 1001;
				initStepIdx3(idx);
			}
		}
		else if(idx == 1001)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
			{
				initStepIdx3(++idx);
			}
		}
		else if(idx == 1002)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
			{
				idx = 2;
				initStepIdx3(idx);
			}
		}
		else if(idx == 2)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				idx++;
				initStepIdx3(idx);

			}

		}
		else if(idx == 3 || idx == 4 )
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				idx++;
				initStepIdx3(idx);
			}
		}
		else if(idx == 5)
		{
			// Waits until more than 1000 ms have passed since initStepIdx3(5) set delayTime.
			if(PageMain.getCurTime() - delayTime> 1000)
			{
				idx++;
				initStepIdx3(idx);
			}
		}
		else if(idx == 6)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				idx++;
				initStepIdx3(idx);
			}
		}
		else if(idx== 7)
		{
			// Moves the recruit amount toward 80 by 10 per frame and advances once it equals 80.
			// From 45 it goes 55, 65, 75, then 80 (clamped). From 100 it goes 90, then 80.
			long curAdjValue = CountryPanel.getAdjustValue();
			if (curAdjValue == 80)
			{
				initStepIdx3(++idx);
			}
			else
			{

				if (curAdjValue > 80)
				{
					curAdjValue -= 10;
					if (curAdjValue < 80)
						curAdjValue = 80;
					CountryPanel.setAmount(curAdjValue);
				}
				else if (curAdjValue < 80)
				{
					curAdjValue += 10;
					if (curAdjValue > 80)
						curAdjValue = 80;
					CountryPanel.setAmount(curAdjValue);
				}
			}
		}
		else if(idx== 8)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
				initStepIdx3(++idx);
		}
		else if(idx== 9)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
				initStepIdx3(++idx);
		}
		else if(idx == 10)
		{
			if(PageMain.getCurTime() - delayTime> 1000)
			{
		
				initStepIdx3(++idx);
			}
		}
		else if(idx == 11)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				initStepIdx3(++idx);
			}
		}
		else if(idx== 12 || idx == 13 || idx == 14 || idx == 15 )
		{

			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
				initStepIdx3(++idx);
		}
		else if(idx == 16)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
				initStepIdx3(18);
		}
		else if(idx == 18)
		{

			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				initStepIdx3(++idx);
			}
		}
		else if(idx == 19)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				initStepIdx3(++idx);
			}
		}
		else if(idx == 20)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				TaskManage.setTaskInGuide(false);
				initStep4();
			}
		}

		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();
	}

	/**
	 * Advances the dialog typewriter once per frame. A tap while typing completes the current
	 * page, or ends the dialog on the last page. A tap on a completed page turns to the next one.
	 * Without a tap, a character appears every third tick of at least 30 ms. isWordShowing becomes
	 * false only when the last page is complete.
	 */
	public static void runBottomDialog()
	{
		// Caps showLength at the length of the page that is typing.
		if(isWordShowing && lastPage >= 0 && showLength > bottomDialog_contents[lastPage].length())
			showLength = bottomDialog_contents[lastPage].length();
		if (isWordShowing)
		{
			if (BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				// A completed page -(n + 100) turns to page n + 1, so -100 becomes 1.
				if(lastPage <= -100)
				{
					//翻到下一页
					lastPage = (byte)(-lastPage - 100 + 1);

					lastWordType = 0;
					showLength = 0;
					showLastTime = 0;
				}
				else if(lastPage == bottomDialog_contents.length - 1)
				{
					isWordShowing = false;
					showLength = bottomDialog_contents[lastPage].length();
				}
				else
				{
					showLength = bottomDialog_contents[lastPage].length();

					// Marks page n as completed, so page 1 becomes -101.
					lastPage = (byte) (-lastPage - 100);
					lastWordType = 0;
					showLastTime = 0;
				}
				BaseInput.clearState();
			}
			else if(PageMain.getCurTime() - showLastTime >= 30 && lastPage>= 0 )
			{
				showLastTime = PageMain.getCurTime();
				lastWordType++;
				if(lastWordType == 3)
				{
					lastWordType = 0;
					showLength++;
					// When the last character of a page appears, the last page ends the dialog and
					// any other page waits for a tap.
					if(bottomDialog_contents[lastPage].length() == showLength )
					{
						if(lastPage == bottomDialog_contents.length - 1)
							isWordShowing = false;
						else
						{
							lastPage = (byte) (-lastPage - 100);
						}

					}
				}
			}
		}
	}

	private static void runStep4()
	{
		if(curStep4_idx == 1)
			runStep4_1();
		else if(curStep4_idx == 2)
			runStep4_2();
		else if(curStep4_idx == 3)
			runStep4_3();
		else if(curStep4_idx == 4)
			runStep4_4();
		else if(curStep4_idx == 5)
			runStep4_5();
		else if(curStep4_idx == 6)
			runStep4_6();
		else if(curStep4_idx == 7)
			runStep4_7();
		else if(curStep4_idx == 8)
			runStep4_8();
		else if(curStep4_idx == 9)
			runStep4_9();
		else if(curStep4_idx == 10)
			runStep4_10();
		else if(curStep4_idx == 11)
			runStep4_11();
	}

	private static void runStep4_1()
	{
		//运行对话
		runBottomDialog();
		if(isEndCurDialog())
		{
			initStep4_2();
		}
		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();

	}

	private static void runStep4_2()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep4_3();
		}
	}

	private static void runStep4_3()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep4_4();
		}
	}

	private static void runStep4_4()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0] - AddAreaTouchSpace, highLightRect[1] - AddAreaTouchSpace,
				highLightRect[2] + AddAreaTouchSpace * 2, highLightRect[3] + AddAreaTouchSpace * 2) )
		{
			initStep4_5();
		}

		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();

	}

	static private void runStep4_5()
	{
		runBottomDialog();
		if(isEndCurDialog())
		{
			initStep4_6();
		}

		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();
	}

	static private void runStep4_6()
	{
		runBottomDialog();
		if(isEndCurDialog())
		{
			initStep4_7();
		}
		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();
	}

	/**
	 * The tap test runs only while the recruit list reports a rect for its first general.
	 */
	static private void runStep4_7()
	{
		runBottomDialog();
		int[] firstGeneralPos = GeneralManage.getDrawFirstGeneralPos();
		if(firstGeneralPos != null)
			if (UtilAPI.isPressingInfield(firstGeneralPos[0] - AddAreaTouchSpace, firstGeneralPos[1] - AddAreaTouchSpace,
					firstGeneralPos[2] + AddAreaTouchSpace * 2, firstGeneralPos[3] + AddAreaTouchSpace * 2))
		{
			initStep4_8();
		}
		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();
	}
	static private void runStep4_8()
	{
		runBottomDialog();
		int[] pos = GeneralManage.getDrawGeneralRecruitPos();

		if (pos != null && UtilAPI.isPressingInfield(pos[0] - AddAreaTouchSpace, pos[1] - AddAreaTouchSpace, pos[2] + AddAreaTouchSpace * 2, pos[3] + AddAreaTouchSpace * 2))
		{

			initStep4_9();
		}

	}
	static private void runStep4_9()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
				light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
		{
			initStep4_10();
		}

	}
	static private void runStep4_10()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep4_11();
		}
	}
	/**
	 * A tap on the reward tip's confirm button starts stage 5.
	 */
	static private void runStep4_11()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0] - AddAreaTouchSpace, highLightRect[1] - AddAreaTouchSpace,
				highLightRect[2] + AddAreaTouchSpace * 2, highLightRect[3] + AddAreaTouchSpace * 2))
		{
			initStep5();
		}
	}

	//=========================================================================================
	//步骤5，将领配兵
	//保存被修改的值，引导结束后重新设置
	private static void runStep5()
	{
		if(curStep5_idx == 1)
			runStep5_1();
		else if(curStep5_idx == 2)
			runStep5_2();
		else if(curStep5_idx == 3)
			runStep5_3();
		else if(curStep5_idx == 4)
			runStep5_4();
		else if(curStep5_idx == 5)
			runStep5_5();
		else if(curStep5_idx == 6)
			runStep5_6();
		else if(curStep5_idx == 7)
			runStep5_7();
		else if(curStep5_idx == 8)
			runStep5_8();
		else if(curStep5_idx == 9)
			runStep5_9();
		else if(curStep5_idx == 10)
			runStep5_10();
		else if(curStep5_idx == 11)
			runStep5_11();
		else if(curStep5_idx == 12)
			runStep5_12();
		else if(curStep5_idx == 13)
			runStep5_13();
		else if(curStep5_idx == 14)
			runStep5_14();
	}
	private static void runStep5_1()
	{
		runBottomDialog();
		if(isEndCurDialog())
		{
			initStep5_2();
		}
		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();
	}
	private static void runStep5_2()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep5_3();
		}
	}

	private static void runStep5_3()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep5_4();
		}
	}
	private static void runStep5_4()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0] - AddAreaTouchSpace, highLightRect[1] - AddAreaTouchSpace,
				highLightRect[2] + AddAreaTouchSpace * 2, highLightRect[3] + AddAreaTouchSpace * 2) )
		{
			initStep5_5();
		}

		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		FiefNewScene.run();

	}

	/**
	 * Highlights a main-function button of the front UI: index 0 in the mobile layout, 2 in the
	 * other.
	 */
	private static void initStep5_4()
	{
		curStep5_idx = 4;
		int[] pos = null;
		if (IS_MOBILE_MODE)
			pos = FrontUI.getMainFunctionPos(0);
		else
			pos = FrontUI_M.getMainFunctionPos(2);
		highLightRect[0] = (short) pos[0];
		highLightRect[1] = (short) pos[1];
		highLightRect[2] = (short) pos[2];
		highLightRect[3] = (short) pos[3];
	}


	/**
	 * Saves general 0's first army and the fief's soldier types and counts. It then sets general 0
	 * to no army and gives the fief 200 soldiers of type 3. runStep5_14 restores the saved values.
	 */
	static private void initStep5_5()
	{
		curStep5_idx = 5;
		tempArmyId = General.getArmys(0, 0);
		tempSoildierTypes = Fief.getSoldierTypes(0);
		tempSoilderNums = Fief.getSoldierNums(0);
		General.setArmy(0, 0, -1L);
		Fief.setSoldierTypes(0, new byte[]{3});
		Fief.setSoldierNums(0, new int[]{200});
		int[] pos = null;
		if (IS_MOBILE_MODE)
		{
			GeneralManager.init();
			pos = GeneralManager.getDrawGeneralPos(0);
		}
		else
		{
			GeneralManager_M.init();
			pos = GeneralManager_M.getDrawGeneralPos(0);
		}

		highLightRect[0] = (short) pos[0];
		highLightRect[1] = (short) pos[1];
		highLightRect[2] = (short) pos[2];
		highLightRect[3] = (short) pos[3];

	}

	static private void runStep5_5()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0] - AddAreaTouchSpace, highLightRect[1] - AddAreaTouchSpace,
				highLightRect[2] + AddAreaTouchSpace * 2, highLightRect[3] + AddAreaTouchSpace * 2))
		{
			initStep5_6();
		}
	}

	/**
	 * In the mobile layout, highlights the third command of the general-manager command list,
	 * sized by button 43. Otherwise it highlights tab 1 of the label panel. runStep5_6 switches to
	 * page 2 or page 1 to match.
	 */
	static private void initStep5_6()
	{
		curStep5_idx = 6;
		int[] pos = null;
		if (IS_MOBILE_MODE)
		{
			int rx = valneRen.game.UtilAPI.getButtonWidth(43);
			int rh = valneRen.game.UtilAPI.getButtonHeight(43);
			final String btnCmdLabel = CommandList.getCmdName("GENERAL_MANAGER_RP_CMD_LIST_NAME", 2);
			pos = new int[]{
					CommandList.getGroupCmdPosX("GENERAL_MANAGER_RP_CMD_LIST_NAME", btnCmdLabel),
					CommandList.getGroupCmdPosY("GENERAL_MANAGER_RP_CMD_LIST_NAME", btnCmdLabel),
					rx, rh};
		}
		else
			pos = valneRen.gameHD.comUI.LablePanel.getSelTabPoss("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", 1);

		highLightRect[0] = (short) pos[0];
		highLightRect[1] = (short) pos[1];
		highLightRect[2] = (short) pos[2];
		highLightRect[3] = (short) pos[3];
	}

	static private void runStep5_6()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0] - AddAreaTouchSpace, highLightRect[1] - AddAreaTouchSpace,
				highLightRect[2] + AddAreaTouchSpace * 2, highLightRect[3] + AddAreaTouchSpace * 2))
		{
			if (IS_MOBILE_MODE)
				GeneralManager.setGeneralManagerPageIndex(2);
			else
				GeneralManager_M.setGeneralManagerPageIndex(1);
			initStep5_7();
		}
	}

	static private void initStep5_7()
	{
		curStep5_idx = 7;
		initBottomDialog(step5DialogContents[2], 1);


	}static private void runStep5_7()
	{
		runBottomDialog();
		if(isEndCurDialog())
		{
			initStep5_8();
		}
	}

	/**
	 * Highlights the first soldier command in the mobile layout (_INDEX_0), or the second
	 * otherwise (_INDEX_1).
	 */
	static private void initStep5_8()
	{
		curStep5_idx = 8;
		String subListCmdList = "";
		String subListCmdName = "";
		if (IS_MOBILE_MODE)
		{
			subListCmdList = "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME";
			subListCmdName = "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME" + "_INDEX_0";
		}
		else
		{
			subListCmdList = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME";
			subListCmdName = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME" + "_INDEX_1";
		}
		highLightRect[0] = (short) CommandList.getGroupCmdPosX(subListCmdList, subListCmdName);
		highLightRect[1] = (short) CommandList.getGroupCmdPosY(subListCmdList, subListCmdName);
		highLightRect[2] = (short) Command.getCmdWidth(subListCmdName);
		highLightRect[3] = (short) Command.getCmdHeight(subListCmdName);

	}
	/**
	 * The general manager is run once, so it handles the same tap before the guide moves on.
	 */
	static private void runStep5_8()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0] - AddAreaTouchSpace, highLightRect[1] - AddAreaTouchSpace,
				highLightRect[2] + AddAreaTouchSpace * 2, highLightRect[3] + AddAreaTouchSpace * 2))
		{
			GeneralManager_M.run();
			initStep5_9();
		}

	}

	/**
	 * No separate sub-step 9 is set up; the guide goes straight to the sub-step 10 dialog.
	 */
	static private void initStep5_9()
	{
		initStep5_10();
	}
	static private void runStep5_10()
	{
		runBottomDialog();
		if(isEndCurDialog())
		{
			initStep5_11();
		}
	}

	static private void runStep5_11()
	{
		runBottomDialog();
		if(isEndCurDialog())
		{
			initStep5_12();
		}
	}

	static private void initStep5_11()
	{
		curStep5_idx = 11;
		initBottomDialog(step5DialogContents[4], 0);
	}

	//强制点出任务界面，高亮部分
	static private void initStep5_12()
	{
		curStep5_idx = 12;
		forgedTaskInfo(true, SentenceExtraction.getSentenceByTitle(2411, "di_将领配兵", null));
	}
	static private void runStep5_13()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
		{
			initStep5_14();
		}
	}
	static private void initStep5_13()
	{
		initStep5_14();
	}
	
	/**
	 * A tap on the reward confirm writes back the army and soldier data saved in initStep5_5 and
	 * starts stage 6.
	 */
	static private void runStep5_14()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0] - AddAreaTouchSpace, highLightRect[1] - AddAreaTouchSpace,
				highLightRect[2] + AddAreaTouchSpace * 2, highLightRect[3] + AddAreaTouchSpace * 2) )
		{
			General.setArmy(0, 0, tempArmyId);
			Fief.setSoldierTypes(0, tempSoildierTypes);
			Fief.setSoldierNums(0, tempSoilderNums);
			initStep6();
			isInStep5 = false;
		}
	}
	static private void runStep5_12()
	{
		if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
				light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			initStep5_13();
	}
	/**
	 * Saves stage 5 as finished, shows the reward tip with setIsTip(false), and highlights the
	 * tip's confirm command.
	 */
	static private void initStep5_14()
	{
		connectToSaveAndWriteRmsGuideStep(5);
		curStep5_idx = 14;
		UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2415, "di_领取配兵奖励", null), 1);
		UtilAPI.setIsTip(false);
		
		highLightRect[0] = (short) CommandList.getGroupCmdPosX(UtilAPI.tipCmdListName, UtilAPI.tipCommandSure);
		highLightRect[1] = (short) CommandList.getGroupCmdPosY(UtilAPI.tipCmdListName, UtilAPI.tipCommandSure);
		highLightRect[2] = (short) Command.getCmdWidth(UtilAPI.tipCommandSure);
		highLightRect[3] = (short) Command.getCmdHeight(UtilAPI.tipCommandSure);
	}
	static private void runStep5_9()
	{
		if (UtilAPI.isPressingInfield(highLightRect[0], highLightRect[1], highLightRect[2], highLightRect[3]))
		{
			initStep5_10();
		}
	}

	/**
	 * True once the building at slot position nIdx has no remaining build time (0 or less).
	 */
	private static boolean isBuildComplete(int nIdx)
	{
		int fiefIdx = FiefManager.getCurFiefIdx();
		int buildIdx = Fief.getBuildIdx(fiefIdx, nIdx);
		int remainTime = Fief.getBuildRemainTime(fiefIdx, buildIdx);
		return remainTime <= 0;
	}
	/**
	 * Writes a scripted building into the slot tagged buildLevel, the negative marker set by
	 * removeBuildForTask. It sets type, remaining time, level (buildState), action time now,
	 * position and id.
	 */
	private static void setBuildInfoForTask(int buildLevel, int buildType,int buildLimitTime, int buildState, long buildId, int buildPos)
	{
		int fiefIdx = FiefManager.getCurFiefIdx();
		int buildIdx = Fief.getBuildIdx(fiefIdx, buildLevel);
		long time = PageMain.getCurTime();
		Fief.setBuildType(fiefIdx, buildIdx, (byte) buildType);
		Fief.setBuildRemainTime(fiefIdx, buildIdx, buildLimitTime);
		Fief.setBuildLevel(fiefIdx, buildIdx, (byte) buildState);
		Fief.setBuildActionTime(fiefIdx, buildIdx, time);
		Fief.setBuildPos(fiefIdx, buildIdx, (byte) buildPos);
		Fief.setBuildId(fiefIdx, buildIdx, buildId);
	}

	/**
	 * Prepares stage 6 sub-step nIdx. Sub-step 3 forges the unfinished task and jumps to 5.
	 * Sub-steps 6 to 11 walk the expedition screen, taking highlights from Expedition and
	 * ForceGuide. 14 to 2003 set up the scripted battle timing, and 17 to 26 cover the result, the
	 * finished task and the final dialog.
	 */
	private static void initStepIdx6(int nIdx)
	{
		curStep6_idx = nIdx;
		if(nIdx == 1)
		{
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2383, "di_新手征战", null), 1);
		}
		else if(nIdx == 2)
		{
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2384, "di_如此甚好", null), 0);
		}
		else if(nIdx == 3)
		{

			forgedTaskInfo(false, SentenceExtraction.getSentenceByTitle(2236, "di_讨伐黄巾贼", null));

			initStepIdx6(5);
		}
		else if(nIdx == 4)
		{
			int[][] items = new int[][]{
					{-4,6000},{-3,6000},{-5,500}
			};
			forgedTaskDetails(SentenceExtraction.getSentenceByTitle(2236, "di_讨伐黄巾贼", null),
					SentenceExtraction.getSentenceByTitle(2385, "di_消灭黄巾贼", null),
					SentenceExtraction.getSentenceByTitle(2386, "di_出征流程", null),
					items, false);
		}
		else if(nIdx == 5)
		{
			int[] pos = null;
			if (IS_MOBILE_MODE)
				pos = FrontUI.getSceneInfoPos(0);
			else
				pos = FrontUI_M.getMainFunctionPos(0);
			light_RECT = new short[]{(short)pos[0], (short)(pos[1]), (short)(pos[2]), (short)(pos[3] )};
		}
		else if(nIdx == 6)
		{
			// Uses the fief on the fief map when that page is active, otherwise the expedition's
			// fief. When neither is known (-1), it falls back to the first fief and makes it
			// current.
			long fiefId = Expedition.getCurFiefId();
			if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP)
				fiefId = FiefNewScene.getCurFiefId();
			if (fiefId == -1)
			{
				fiefId = Fief.getId(0);
				FiefManager.setCurFiefId(fiefId);
			}
			PageMain.setTempStatus(PageMain.getStatus());

			PageMain.setStatus(PageMain.STATUS_EXPEDITION);
			Expedition.init(fiefId);

			short[][] buttonPos = Expedition.getMainMenuButtonPos();
			light_RECT = new short[]{buttonPos[0][0], buttonPos[0][1], buttonPos[0][2], buttonPos[0][3]};
		}
		else if(nIdx == 7)
		{
			// ForceGuide writes its rects into its own light_RECT array, and the guide takes that
			// same array as its highlight.
			ForceGuide.light_RECT = new short[4];
			ForceGuide.initStep0_16();
			light_RECT = ForceGuide.light_RECT;
		}
		else if(nIdx == 8){
			ForceGuide.initStep0_17();
			light_RECT = ForceGuide.light_RECT;
		}
		else if( nIdx == 9){
			ForceGuide.initStep0_18();
			light_RECT = ForceGuide.light_RECT;
		}
		else if( nIdx == 3001){
			Expedition.setGeneralExped(0);
			setLightRectInComandList("NewExpedionCmd", 0, true);
		}
		else if( nIdx == 10){
			ForceGuide.initStep0_19();
			light_RECT = ForceGuide.light_RECT;
		}
		else if( nIdx == 11)
		{
			ForceGuide.isForceGuiding = 0;
			ForceGuide.initStep0_20();
			light_RECT[2] = (short)valneRen.game.UtilAPI.getButtonWidth(41);
		}
		else if( nIdx == 12 ){
			//战斗场景的加载在runStep6中处理
		}
		else if(nIdx == 14)
		{
			// Battle start: wait 2000 ms before the first hint. warStartTime is the base for the
			// 6, 13 and 21 second hint times in runStep6.
			waitTime = 2000;
			delayTime = PageMain.getCurTime();
			warStartTime = delayTime;
		}
		else if( nIdx == 15)
		{
			// Releases the fief scene, sets waitTime to -1 so drawStep6 shows the first hint, and
			// selects battle row 2, column 0.
			FiefNewScene.destroy();
			waitTime = -1;
			delayTime = PageMain.getCurTime();
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2387, "di_酝酿攻击", null), 1);
			Fight.setCurBattleSelectGeneralRowAndCol(2,0);
		}
		else if(nIdx == 2001 )
		{
			waitTime = -1;
			delayTime = PageMain.getCurTime();

			initBottomDialog(SentenceExtraction.getSentenceByTitle(2388, "di_步骑占前", null), 1);
		}
		else if(nIdx == 2002)
		{
			waitTime = -1;
			delayTime = PageMain.getCurTime();

			initBottomDialog(SentenceExtraction.getSentenceByTitle(2389, "di_解前攻后", null), 1);
		}
		else if(nIdx == 2003)
		{
			waitTime = -1;
			delayTime = PageMain.getCurTime();

			initBottomDialog(SentenceExtraction.getSentenceByTitle(2390, "di_兵下攻下", null), 1);
		}
		else if(nIdx == 16)
		{
		}
		else if( nIdx == 17 )
		{
			initResource();

			light_RECT = valneRen.game.UtilAPI.getComTipCmdPos(0);
		}
		else if( nIdx == 1001 )
		{
			// Sub-step 1001 calls Fight.setInGuideExist once; runStep6 moves on to 18 on the next
			// frame.
			Fight.setInGuideExist();
		}
		else if( nIdx == 18 )
		{
			initResource();
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2391, "di_主公军事奇才", null), 1);

		}
		else if(nIdx == 19)
			initBottomDialog(SentenceExtraction.getSentenceByTitle(2392, "di_新手帮忙", null), 0);
		else if(nIdx == 22)
		{
			// Back on the fief map, ForceGuide's guiding flag is set to -1 and the task is shown
			// as done.
			PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
			ForceGuide.isForceGuiding = -1;
			forgedTaskInfo(true, SentenceExtraction.getSentenceByTitle(2236, "di_讨伐黄巾贼", null));
		}
		else if(nIdx == 23)
		{
			initStepIdx6(25);
		}
		else if(nIdx == 25)
		{
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2393, "di_讨伐黄巾贼奖励", null), 1);
			light_RECT = UtilAPI.getComTipCmdPos(0);
		}
		else if(nIdx == 26)
		{

			initBottomDialog(SentenceExtraction.getSentenceByTitle(2394, "di_其他疑问", null), 1);
		}


	}

	/**
	 * Advances stage 6 and runs the whole current page each frame with isGuidePause set, so the
	 * expedition and battle screens keep working under the overlay. The final sub-step 26 ends the
	 * guide on pointer action type 2 instead of 1, and returns before the page is run.
	 */
	private static void runStep6()
	{
		int idx = curStep6_idx;
		if(idx == 1 || idx == 2)
		{
			//运行对话
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{

				initStepIdx6(++idx);
			}
		}
		else if(idx == 3  || idx == 4 ||  idx == 5 || idx == 6|| idx == 7|| idx == 8)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				initStepIdx6(++idx);
			}
		}
		else if(idx == 9)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
				initStepIdx6(3001);
		}
		else if(idx == 3001)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				initStepIdx6(10);
			}
		}
		else if(idx == 10)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
				initStepIdx6(++idx);
		}
		else if(idx == 11)
		{
			// Re-reads the operate-button rect from Expedition every frame, skips the frame while
			// it is null, and replaces its width and height with the size of button 41.
			light_RECT = Expedition.armydetail_operBtn;
			if(light_RECT != null)
			{
				light_RECT[2] = (short)valneRen.game.UtilAPI.getButtonWidth(41);
				light_RECT[3] = (short)valneRen.game.UtilAPI.getButtonHeight(41);
				if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
						light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
				{
					initStepIdx6(++idx);
				}
			}
		}
		else if(idx == 12)
		{
			//战斗场景资源加载完毕后载入战斗
			String loadSceneDynamicInfo = null;
			// The resource load state is queried only on platform 3; on other platforms the battle
			// loads on the first frame of this sub-step.
			if(BaseExt.getCurPatForm() == 3)
			{
				loadSceneDynamicInfo = BaseExt.getResLoadState("sc/battleScene.sc");
			}
			if (loadSceneDynamicInfo == null)
			{
				// Reads the scripted battle from the packaged battle script into Fight and sets a
				// fixed general id as the one to track.
				BaseIO.openDis("/script/battle.rp", "loadBattle");
				
				Fight.loadBatBattleInfo("loadBattle");
				
				BaseIO.closeDis("loadBattle");
				
				Fight.trackGeneral = 102780476L;
				initStepIdx6(14);
			}
		}
		else if(idx == 14)
		{
			Fight.runBattle();
			if(PageMain.getCurTime() - delayTime >= waitTime )
			{
				initStepIdx6(++idx);
			}
		}
		else if(idx == 15 || idx == 2001 || idx == 2002 || idx == 2003)
		{
			Fight.runBattle();
			// delayTime -1 means the current hint has been dismissed. The next hint opens when
			// whole seconds since warStartTime reach 6, 13 or 21; 13999 ms counts as 13. After the
			// 2003 hint, sub-step 16 runs the battle to its end. Otherwise the hint is dismissed
			// after 8000 ms, or on a tap once its text is shown.
			if(delayTime == -1)
			{

				long diffSecond = (PageMain.getCurTime()- warStartTime)/1000;
				if(idx == 15)
				{
					if(diffSecond >= 6)
						initStepIdx6(2001);
				}
				else if(idx == 2001)
				{
					if(diffSecond >= 13)
						initStepIdx6(2002);
				}
				else if(idx == 2002)
				{
					if(diffSecond >= 21)
						initStepIdx6(2003);
				}
				else if(idx == 2003)
				{
					initStepIdx6(16);
				}
			}
			else
			{
				runBottomDialog();
				if(PageMain.getCurTime() - delayTime > 8000 || (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)))
				{
					delayTime = -1;
					waitTime = PageMain.getCurTime();
				}

			}
		}
		else if(idx == 16)
		{
			Fight.runBattle();
			if(Fight.isFightOver())
			{
				initStepIdx6(++idx);
			}
		}
		else if(idx == 17)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				initStepIdx6(1001);
			}
		}
		else if(idx == 1001)
		{
			initStepIdx6(18);
		}
		else if(idx == 18)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				initStepIdx6(++idx);
			}
		}
		else if(idx == 19)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{

				initStepIdx6(22);
			}
		}
		else if(idx == 22)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
			{
				initStepIdx6(++idx);
			}
		}
		else if(idx == 23)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3]))
			{
				initStepIdx6(25);

			}
		}
		else if(idx == 25)
		{
			if (UtilAPI.isPressingInfield(light_RECT[0] - AddAreaTouchSpace, light_RECT[1] - AddAreaTouchSpace,
					light_RECT[2] + AddAreaTouchSpace * 2, light_RECT[3] + AddAreaTouchSpace * 2))
				initStepIdx6(++idx);
		}
		else if(idx == 26)
		{
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointerAction(2, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			{
				existGuide();
				BaseInput.clearState();
				return;
			}
		}
		BaseInput.clearState();
		UtilAPI.clearPointReleaseState();
		isGuidePause = true;
		PageMain.run();
		isGuidePause = false;
	}
	/**
	 * True on a tap after the current dialog is fully shown; the same test the dialog sub-steps of
	 * stages 1 to 3 and 6 make inline.
	 */
	private static boolean isEndCurDialog()
	{
		if(!isWordShowing && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))
			return true;
		return false;
	}

	/**
	 * Creates the looping guide sprites (two fingers, cursor and flashing frame) and sets World's
	 * Tack_COM rect near the flashing frame. It then picks the player's dialog portrait. The role
	 * head index is matched against the eight roleHeadId entries, and the image at the same
	 * position in headPngId is used, with a default image when nothing matches. Must run before
	 * initBottomDialog, which measures headPng.
	 */
	public static void initResource()
	{

		BaseRes.clearSprite(guideFingerNameDown, false);
		BaseRes.newSprite(guideFingerNameDown, 7900, 0, 0);
		BaseRes.playSprite(guideFingerNameDown, 0, -1);

		BaseRes.clearSprite(guideFingerNameRight, false);
		BaseRes.newSprite(guideFingerNameRight, 7898, 0, 0);
		BaseRes.playSprite(guideFingerNameRight, 0, -1);

		int mouseResId = BaseExt.getCurPatForm() == 3 ?7893 : 7953;
		BaseRes.clearSprite(guideMouseName, false);
		BaseRes.newSprite(guideMouseName, mouseResId, 0, 0);
		BaseRes.playSprite(guideMouseName, 0, -1);

		BaseRes.clearSprite(guideFlashRectName, false);
		//新建静态闪烁框sprite
		int w = 136;
		int x = UIHandler.SCREEN_W - 100;
		int y = BaseRes.getResHeight(2099, 0) * 2 + 9
				+ BaseRes.getResHeight(1919, 0) * 2 + 15;
		World.Tack_COM_W = 100;
		World.Tack_COM_H = 100;
		World.Tack_COM_X = (short)x;
		World.Tack_COM_Y = (short)(BaseRes.getResHeight(2099, 0) * 2 + 9 + BaseRes.getResHeight(1919, 0));

		// On platform 3 the flashing frame is anchored to the task info image and placed a further
		// 25 px down.
		if (BaseExt.getCurPatForm() == 3)
		{
			w = BaseRes.getResWidth(8067, 0);
			x = UIHandler.SCREEN_W - w  + 1;
			y = BaseRes.getResHeight(7774, 0) + 2 * 7  + BaseRes.getResHeight(8067, 0);
		}
		if(BaseExt.getCurPatForm() == 3)
			BaseRes.newSprite(guideFlashRectName, 7910, x + (w) / 2, y + 25);
		else
			BaseRes.newSprite(guideFlashRectName, 7910, x + (w) / 2, y);


		BaseRes.playSprite(guideFlashRectName, 0, -1);

		//按角色头像选择对话框中的头像
		short[] headPngId = new short[]{7938, 7931, 7932, 7933, 7934, 7935, 7936, 7937};
		if(BaseExt.getCurPatForm() == 3)
		{
			headPngId = new short[]{7892, 7911, 7912, 7913, 7914, 7915, 7916, 7917};
		}

		final short[] roleHeadId = new short[]
				{ 
				128, 
				129, 
				130, 
				131, 
				132, 
				717, 
				718, 
				719 
				};
		headPng = 7842;
		for(int i = 0; i < roleHeadId.length; i++)
		{
			if(Role.getHeadIdx() == roleHeadId[i])
			{
				headPng = headPngId[i];
				break;
			}
		}
	}

	/**
	 * Places the cursor sprite at the bottom-right corner. On platform 3 its full height stays on
	 * screen; elsewhere it starts 5 px above the bottom.
	 */
	private static int getMouseSpriteX()
	{
		return UIHandler.SCREEN_W - BaseRes.getSpriteW(guideMouseName);
	}

	private static int getMouseSpriteY()
	{
		return UIHandler.SCREEN_H - (BaseExt.getCurPatForm() == 3 ? BaseRes.getSpriteH(guideMouseName) : 5);
	}

	/**
	 * Selects building nIdx in the fief scene, scrolls the map to it, and returns a highlight rect
	 * centred on its screen position. Without flash, the rect has the building's stored size. With
	 * flash, it has the marker image's size and is raised 3 px: centre (400, 300) with an 80 × 60
	 * marker gives {360, 267, 80, 60}.
	 */
	static public short[] setBuildSelectedIdx(byte nIdx,boolean isHadFlash)
	{

		FiefNewScene.setBuildSelectedIdx(nIdx);
		short[] pos = FiefNewScene.getBuildPos(nIdx) ;
		FiefNewScene.focusMap(pos[0], pos[1]);
		short[] screenPos = FiefNewScene.posAbsolateSreen(pos);

		short[] rect;
		short w;
		short h;
		if (!isHadFlash)
		{

			w = pos[2];
			h = pos[3];
			rect = new short[]{(short)(screenPos[0] - w / 2), (short)(screenPos[1] - h / 2), w,h  };
		}
		else
		{
			int resid = 7902;
			int far = 3;
			w = (short)BaseRes.getResWidth(resid, 0);
			h =(short) BaseRes.getResHeight(resid, 0);
			rect = new short[]{(short)(screenPos[0] - w / 2), (short)(screenPos[1]- h / 2 - far), w,h  };
		}
		return rect;
	}

	/**
	 * Loads an empty task entry (four pairs of zero bytes and a zero short) with the guide flag
	 * off, replacing the forged guide task, then hides the task panel.
	 * connectToSaveAndWriteRmsGuideStep calls this for every saved stage.
	 */
	private static void recoverTaskInfo()
	{
		BaseIO.openDos(GUIDE_DOS_NAME);
		for(int i=0;i<4;i++)
		{
			BaseIO.writeByte(GUIDE_DOS_NAME, (byte) 0);
			BaseIO.writeByte(GUIDE_DOS_NAME, (byte) 0);
		}
		BaseIO.writeShort(GUIDE_DOS_NAME, (short) 0);
		byte[] taskinfo = BaseIO.dos2DataArray(GUIDE_DOS_NAME);
		BaseIO.closeDos(GUIDE_DOS_NAME);
		BaseIO.openDis(taskinfo, GUIDE_DIS_NAME);
		TaskManage.setTaskInGuide(false);
		TaskManage.loadTask(GUIDE_DIS_NAME);
		BaseIO.closeDis(GUIDE_DIS_NAME);

		if(IS_MOBILE_MODE)
			FrontUI.setIsTaskInfoExp(false);
		else
			FrontUI_M.setIsTaskInfoExp(false);
	}

	/**
	 * Record-store name made from the chosen server partition and the role name. When the name
	 * contains a slash after its first character, that position is passed to BaseUtil.replace
	 * before the name is used.
	 */
	private static String getRmsName()
	{
		String roleName = Role.getName();
		if (roleName != null)
		{
			int slashIdx = roleName.indexOf("/");
			if (slashIdx > 0)
				roleName = BaseUtil.replace(roleName, slashIdx, "");
		}

		return "NEW_HAND_GUIDE_" + LoginNew.partition_choosed_key + "_" + roleName;
	}

	//进入游戏首先调用，判断是否需要进入引导
	//如果存档不一致，重置状态
	public static boolean needGotoGuide()
	{

		// Run on entering the game to decide whether to offer the guide. A role whose record-store
		// name differs from the last one resets the in-memory flags. The local byte is the last
		// finished stage, so the next stage is that plus one; no record means 1, and 6 or more
		// means over (curStep 7). Returns true when a stage from 1 to 6 remains and the guide is
		// neither running nor over.
		boolean isAlert = true;
		String rmsName = getRmsName();
		if(!lastRmsName.equals(rmsName))
		{
			lastRmsName = rmsName;
			isInGuide = false;
			isGuideOver = false;
		}
		if(!isInGuide && !isGuideOver)
		{
			BaseIO.openRms(rmsName);
			if (BaseIO.isRecordExist(rmsName, 1))
			{
				byte[] data = BaseIO.getRecord(rmsName, 1);
				if (data != null && data.length > 0)
				{
					if (data[0] >= 6)
					{
						isGuideOver = true;
						curStep = 7;
					}
					else
					{
						curStep = data[0] + 1;
					}
				}
				else
					curStep = 1;
			}
			else
			{
				curStep = 1;
			}
			BaseIO.closeRms(rmsName);

			// The server's step wins when it is further ahead; when it is behind, the local stage
			// is reported to the server. Local 2 with server step 5: curStep 3 becomes 5. Local 3
			// with server step 2: curStep 4 is kept and 3 is sent.
			if (curStep < serverGuideStep)
			{
				curStep = serverGuideStep;
				if (serverGuideStep > 6)
				{
					isGuideOver = true;
				}
			}
			else if (curStep != serverGuideStep)
			{
				CpZzz.reqSetNewhandGuideInfo(curStep - 1);

			}

			if (curStep > 6)
			{
				isAlert = false;
			}
		}
		else
			isAlert = false;
		return isAlert;
	}

	//点击继续，初始化引导
	public static void init()
	{
		// Enters the guide at curStep, which needGotoGuide must have set. It restores backed-up
		// buildings, allocates light_RECT and marks the guide running. It then creates the sprites
		// and portrait, locates the farm and barracks slots, applies the level for the stages
		// already done, and runs the stage's init.
		Fief.recoverBuilds();

		light_RECT = new short[4];
		NewHandGuide.isInGuide = true;
		NewHandGuide.isGuidePause = false;
		initResource();
		initBuildPos();
		initStepExp(curStep - 1);
		if(curStep == 1)
			initStep1();
		else if(curStep == 2)
			initStep2();
		else if(curStep == 3)
			initStep3();
		else if(curStep == 4)
			initStep4();
		else if(curStep == 5)
			initStep5();
		else if(curStep == 6)
			initStep6();
	}

	/**
	 * Skip path for the farm. Writes a finished farm into the slot tagged -3 at FARM_POS_IDX (type
	 * 2, level 0, no remaining time, id 100000), then calls Fief.recoverBuild on it.
	 */
	static private void initJumpStep1()
	{
		curStep1_idx = 10;
		//构造修建数据--------------------------------------------------------
		int nJumpStep1BuildLevel = -3;
		int nJumpStep1BuildType = 2;
		int nJumpStep1BuildLimitTime = 0;
		int nJumpStep1BuildState = 0;
		long nJumpStep1BuildId = 100000L;
		int nJumpStep1BuildPos = FARM_POS_IDX;
		setBuildInfoForTask( nJumpStep1BuildLevel,
				nJumpStep1BuildType,
				nJumpStep1BuildLimitTime, nJumpStep1BuildState, nJumpStep1BuildId, nJumpStep1BuildPos);
		//构造修建数据--------------------------------------------------------
		Fief.recoverBuild(Fief.getBuildIdx(FiefManager.getCurFiefIdx(), FARM_POS_IDX));
	}

	/**
	 * Skip path for the barracks. Writes a finished type-8 building into the slot tagged -2 at
	 * BUILD_KNIGHT_POS_IDX, then calls Fief.recoverBuild on it.
	 */
	static private void initJumpStep2()
	{
		curStep1_idx = 10;
		//构造修建数据--------------------------------------------------------
		int nJumpStep1BuildLevel = -2;
		int nJumpStep1BuildType = 8;
		int nJumpStep1BuildLimitTime = 0;
		int nJumpStep1BuildState = 0;
		long nJumpStep1BuildId = 100000L;
		int nJumpStep1BuildPos = BUILD_KNIGHT_POS_IDX;
		setBuildInfoForTask( nJumpStep1BuildLevel,
				nJumpStep1BuildType,
				nJumpStep1BuildLimitTime, nJumpStep1BuildState, nJumpStep1BuildId, nJumpStep1BuildPos);
		//构造修建数据--------------------------------------------------------
		Fief.recoverBuild(Fief.getBuildIdx(Fief.getIdx(FiefNewScene.getCurFiefId()), BUILD_KNIGHT_POS_IDX));
	}
	private static void initStep5_1()
	{
		curStep5_idx = 1;
		initBottomDialog(step5DialogContents[0], 1);

	}

//	====================================================================
	static boolean isLoadRes = false;
	public static final int dialog_W = 500;
	static private final byte GUIDE_TASK_ID = -1;
	static public boolean isRunBaseUi = false;
	/**
	 * Player portrait image for the dialog, chosen by initResource; -1 until then.
	 */
	static public short headPng = -1;
	static private int curStep4_idx;

	static private void initStep4_1()
	{
		curStep4_idx = 1;
		initBottomDialog(step4DialogContents[0], 1);
		

	}


	private static void initStep4_2()
	{
		curStep4_idx = 2;
		forgedTaskInfo(false, SentenceExtraction.getSentenceByTitle(2401, "di_招募将领", null));
		initStep4_4();
	}
	private static void initStep4_3()
	{
		curStep4_idx = 3;
		int[][] items = new int[][]{
				{-3,4000},{-4,4000},{-5,400}
		};
		forgedTaskDetails(SentenceExtraction.getSentenceByTitle(2402, "di_乱世无良将", null),
				SentenceExtraction.getSentenceByTitle(2403, "di_招募将领1", null),
				SentenceExtraction.getSentenceByTitle(2404, "di_招募流程", null),
				items, false);
	}

	/**
	 * Highlights the building at build_pos[2], sized from an image plus 20 px of height and raised
	 * 20 px. When the rect's top is at 80 or above it on screen, the map's y offset is reduced by
	 * the shortfall and the rect recomputed; a top at 50 reduces the offset by 30.
	 */
	static private void initStep4_4()
	{
		curStep4_idx = 4;
		short[] spritePos = FiefNewScene.posAbsolateSreen(FiefNewScene.build_pos[2]);
		int w = BaseRes.getResWidth(5113, 0);
		int h = BaseRes.getResHeight(5113, 0) + 20;
		highLightRect[0] = (short) (spritePos[0] - w / 2);
		highLightRect[1] = (short) (spritePos[1] - h / 2 - 20);
		highLightRect[2] = (short) w;
		highLightRect[3] = (short) h;
		
		//高亮区域太靠上时移动地图
		if (highLightRect[1] <= 80)
		{
			int deltaY = 80 - highLightRect[1];
			FiefNewScene.mapoff_y -= deltaY;
			BaseRes.setMapOffX("newfiefmap", FiefNewScene.mapoff_x);
			BaseRes.setMapOffY("newfiefmap", FiefNewScene.mapoff_y);
			spritePos = FiefNewScene.posAbsolateSreen(FiefNewScene.build_pos[2]);
			highLightRect[0] = (short) (spritePos[0] - w / 2);
			highLightRect[1] = (short) (spritePos[1] - h / 2 - 20);
			highLightRect[2] = (short) w;
			highLightRect[3] = (short) h;
		}
	}

	//构造可招募将领列表，第一个为玩家自己的将领
	static private void initStep4_5()
	{
		// Fills the recruit panel's data with five scripted generals, opens the panel and the next
		// dialog, and stamps step4_3StartTime for drawStep4_5's 3000 ms fade.
		GeneralManage.RecruitGeneral_IDs = new long[5];
		GeneralManage.RecruitGeneral_Level = new byte[5];
		GeneralManage.RecruitGeneral_Types = new byte[5];
		GeneralManage.RecruitGeneral_Names = new String[]{"\u4e50\u8299\u6b4c", "\u4ef2\u957f\u95ee", "\u674e\u5146",
				"\u53f8\u7a7a\u6602", "\u5de9\u975e"};
		GeneralManage.recruiteGeneral_Heads = new short[]{6826, 726, 724, 730, 731};
		GeneralManage.RecruitGeneral_Attribute = new short[][]{{78, 78, 78, 60, 80}, {70, 66, 66, 40, 80},
				{69, 68, 60, 46, 80}, {66, 55, 77, 47, 80}, {62, 78, 76, 45, 80}};
		// Each recruit slot gets a random type from this list, and ids 10000 to 10004, all at
		// level 1. Slot 0 then takes the player's general: its head and profession are always
		// copied, while its name and attributes are copied only when the fief has generals.
		byte[] generalTypes = new byte[]{0, 1, 2, 4};
		for(int i = 0; i < 5; i++)
		{
			GeneralManage.RecruitGeneral_IDs[i] = i + 10000;
			GeneralManage.RecruitGeneral_Level[i] = 1;
			GeneralManage.RecruitGeneral_Types[i] = generalTypes[BaseMath.getRandam(4)];
		}
		long[] generals = General.getGenerals(0);
		if(generals != null && generals.length > 0)
		{
			GeneralManage.RecruitGeneral_Names[0] = General.getName(0, 0);
			GeneralManage.RecruitGeneral_Attribute[0] = new short[]{(short) General.getForce(0, 0),
					(short) General.getMind(0, 0), (short) General.getLeadership(0, 0),
					(short) General.getGrowing(0, 0), (short) General.getEscapeAbility(0, 0)};
		}
		GeneralManage.recruiteGeneral_Heads[0] = General.getHead(0, 0);
		GeneralManage.RecruitGeneral_Types[0] = (byte) General.getProfType(0, 0);
		GeneralManage.resetRecruitGeneralItemList();
		curStep4_idx = 5;
		GeneralManage.initGeneralRecuit();
		initBottomDialog(step4DialogContents[2], 1);
		step4_3StartTime = BaseUtil.getCurTime();
	}

	/**
	 * Next recruit dialog; step4_4StartTime starts drawStep4_6's 3000 ms fade.
	 */
	static private void initStep4_6()
	{
		curStep4_idx = 6;
		initBottomDialog(step4DialogContents[3], 1);
		step4_4StartTime = BaseUtil.getCurTime();
	}
	
	static private void initStep4_7()
	{
		curStep4_idx = 7;
		initBottomDialog(step4DialogContents[4], 1);
		

	}
	
	static private void initStep4_8()
	{
		// Opens the detail view of recruit slot 0. The attribute array is reordered so element 3
		// comes first, followed by 0, 1, 2 and 4.
		GeneralManage.initComGeneralData(GeneralManage.RecruitGeneral_Names[0], GeneralManage.RecruitGeneral_Types[0],
				GeneralManage.RecruitGeneral_Level[0], false, 
				new short[]{GeneralManage.RecruitGeneral_Attribute[0][3], GeneralManage.RecruitGeneral_Attribute[0][0],
				GeneralManage.RecruitGeneral_Attribute[0][1], GeneralManage.RecruitGeneral_Attribute[0][2], GeneralManage.RecruitGeneral_Attribute[0][4]}, GeneralManage.recruiteGeneral_Heads[0]);
		GeneralManage.initComGeneralDetail(1);
		curStep4_idx = 8;
		initBottomDialog(step4DialogContents[5], 1);
	}
	
	static private void initStep4_9()
	{
		curStep4_idx = 9;
		forgedTaskInfo(true, SentenceExtraction.getSentenceByTitle(2401, "di_招募将领", null));
	}

	static private void initStep4_10()
	{

		initStep4_11();
	}
	
	/**
	 * Saves stage 4 as finished, then highlights the reward tip's confirm command.
	 */
	static private void initStep4_11()
	{
		connectToSaveAndWriteRmsGuideStep(4);
		curStep4_idx = 11;
		UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2405, "di_领取招募奖励", null), 1);
		UtilAPI.setIsTip(false);
		
		highLightRect[0] = (short) CommandList.getGroupCmdPosX(UtilAPI.tipCmdListName, UtilAPI.tipCommandSure);
		highLightRect[1] = (short) CommandList.getGroupCmdPosY(UtilAPI.tipCmdListName, UtilAPI.tipCommandSure);
		highLightRect[2] = (short) Command.getCmdWidth(UtilAPI.tipCommandSure);
		highLightRect[3] = (short) Command.getCmdHeight(UtilAPI.tipCommandSure);
	}

	static private int curStep5_idx;

	/**
	 * Forges the unfinished task and continues straight to sub-step 4.
	 */
	private static void initStep5_2()
	{
		curStep5_idx = 2;
		forgedTaskInfo(false, SentenceExtraction.getSentenceByTitle(2411, "di_将领配兵", null));
		initStep5_4();
	}
	private static void initStep5_3()
	{
		curStep5_idx = 3;
		int[][] items = new int[][]{
				{-3,5000},{-4,5000},{-5,400}
		};
		forgedTaskDetails(SentenceExtraction.getSentenceByTitle(2412, "di_将领配兵1",null),
				SentenceExtraction.getSentenceByTitle(2413, "di_将领配兵2",null),
				SentenceExtraction.getSentenceByTitle(2414, "di_配兵流程",null),
				items, false);
	}
	private static void initStep5_10()
	{
		curStep5_idx = 10;
		initBottomDialog(step5DialogContents[3], 1);

	}

	/**
	 * 按引导步骤临时设置玩家等级与经验，传入-1时恢复备份的数据
	 */
	private static void initStepExp(int backupStep)
	{
		// Sets the player's level and experience to what the guide assigns after backupStep
		// finished stages, or restores the saved real values when backupStep is -1. The real
		// values are saved once, on the first non-negative call after a restore.
		NewHandGuide.backupStep = backupStep;
		if (backupStep != -1)
		{
			if (!isBackupLevelAndExp)
			{
				backupLevel = Role.getLevel();
				backupHonorPoint = Role.getHonorPoint();
				backupCurLvHonorPoint = Role.getCurLvHonorPoint();
				backupNextLvlHonorPoint = Role.getNextLvlHonorPoint();
				isBackupLevelAndExp = true;
			}
			// Level L spans levelExps[L-1] up to levelExps[L]. Each finished stage adds its
			// stepExps entry. backupStep 3 gives 200 + 200 + 300 = 700, the first bound above it
			// is 883, so the level is 3 with bounds 556 and 883.
			long[] levelExps = {0L, 262L, 556L, 883L, 1244L, 1638L, 2067L, 2530L};
			long[] stepExps = {200L, 200L, 300L, 400L, 400L, 500L};
			long exp = 0L;
			for (int i = 0; i < backupStep; i++)
			{
				exp += stepExps[i];
			}
			// The scan stops at level 1 or higher, because exp is never below levelExps[0], which
			// is 0. The arguments passed in this class are at most 5, whose sum of 1500 stays
			// below the last bound.
			int level = 0;
			while (true)
			{
				if (level >= levelExps.length)
				{
					level = 0;
					break;
				}
				long levelExp = levelExps[level];
				if (exp < levelExp)
				{
					exp -= levelExp - levelExps[level];
					break;
				}
				level++;
			}
			Role.setLevel(level);
			Role.setHonorPoint(exp);
			Role.setCurLvHonorPoint(levelExps[level - 1]);
			Role.setNextLvlHonorPoint(levelExps[level]);
			return;
		}
		// A call with -1 writes the saved values back, once, and clears the flag so the next guide
		// value is saved afresh.
		if (isBackupLevelAndExp)
		{
			Role.setLevel(backupLevel);
			Role.setHonorPoint(backupHonorPoint);
			Role.setCurLvHonorPoint(backupCurLvHonorPoint);
			Role.setNextLvlHonorPoint(backupNextLvlHonorPoint);
			isBackupLevelAndExp = false;
		}
	}

	/**
	 * Whether draw and run should be handed to the guide this frame. Never on the STATUS_FCM page.
	 * An open tip whose text equals the abnormalTip sentence, in either UtilAPI class, ends the
	 * guide. Otherwise the guide must be running and not paused.
	 */
	public static boolean isNeedRunGuide()
	{
		boolean isNeed = false;
		if (PageMain.getStatus() != PageMain.STATUS_FCM)
		{
			String abnormalTip = SentenceExtraction.getSentenceByTitle(2022, "di_提示账号异常", null);
			//账号异常提示出现时退出引导
			if (valneRen.game.UtilAPI.isHaveTip()
					&& GeneralManager_M.stringCmp(valneRen.game.UtilAPI.getTipString(), abnormalTip))
			{
				isInGuide = false;
			}
			else if (UtilAPI.isHaveTip() && GeneralManager_M.stringCmp(UtilAPI.getTipString(), abnormalTip))
			{
				isInGuide = false;
			}
			else
			{
				isNeed = isInGuide && !isGuidePause;
			}
		}
		return isNeed;
	}

	/**
	 * Draws each dialog image once at the origin and recreates the guide sprites. Then sets the
	 * tap margin: 60 on platform 1, 30 elsewhere.
	 */
	public static void loadRes()
	{
		int headResId = BaseExt.getCurPatForm() == 3 ? 7887 : 7926;
		int middleResId = BaseExt.getCurPatForm() == 3 ? 7888 : 7927;
		int frameResId = BaseExt.getCurPatForm() != 3 ? 7928 : 7889;
		int rightHeadResId = BaseExt.getCurPatForm() != 3 ? 7945 : 7886;
		int rightIconResId = BaseExt.getCurPatForm() != 3 ? 7929 : 7890;
		int leftIconResId = BaseExt.getCurPatForm() != 3 ? 7930 : 7891;
		BaseRes.drawPng(headResId, 0, 0, 0);
		BaseRes.drawPng(middleResId, 0, 0, 0);
		BaseRes.drawPng(frameResId, 0, 0, 0);
		BaseRes.drawPng(rightHeadResId, 0, 0, 0);
		BaseRes.drawPng(rightIconResId, 0, 0, 0);
		BaseRes.drawPng(leftIconResId, 0, 0, 0);
		BaseRes.clearSprite(guideFingerNameDown, false);
		BaseRes.newSprite(guideFingerNameDown, 7900, 0, 0);
		BaseRes.playSprite(guideFingerNameDown, 0, -1);
		BaseRes.clearSprite(guideFingerNameRight, false);
		BaseRes.newSprite(guideFingerNameRight, 7898, 0, 0);
		BaseRes.playSprite(guideFingerNameRight, 0, -1);
		int mouseResId = BaseExt.getCurPatForm() == 3 ? 7893 : 7953;
		BaseRes.clearSprite(guideMouseName, false);
		BaseRes.newSprite(guideMouseName, mouseResId, 0, 0);
		BaseRes.playSprite(guideMouseName, 0, -1);
		if (BaseExt.getCurPatForm() == 3)
			BaseRes.newSprite(guideFlashRectName, 7910, 0, 0);
		else
			BaseRes.newSprite(guideFlashRectName, 7910, 0, 0);
		BaseRes.playSprite(guideFlashRectName, 0, -1);
		if (BaseExt.getCurPatForm() == 1)
		{
			AddAreaTouchSpace = 60;
		}
		else
		{
			AddAreaTouchSpace = 30;
		}
	}

	/**
	 * 按显示区域大小把文本分成若干页
	 */
	private static String[] splitStringByPage(String content, int rectW, int rectH)
	{
		// Splits content into pages that each fit within rectW × rectH when wrapped. Returns null
		// when the rect is narrower than one sample sentence or shorter than one font line, and a
		// single page when the whole text fits.
		String[] pages = null;
		if (rectW >= BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1589, "di_国", null))
				&& rectH >= BasePaint.getFontHeight())
		{
			if (valneRen.game.UtilAPI.getStringInRectHeight(content, rectW) <= rectH)
			{
				pages = new String[]{content};
			}
			else
			{
				// Page height is a whole number of lines, each the font height + 2. A 46 px box
				// with a 20 px font holds two 22 px lines, so 44 px.
				int lineH = BasePaint.getFontHeight() + 2;
				int pageH = rectH / lineH * lineH;
				int[] pageStarts = new int[20];
				int length = content.length();
				pageStarts[0] = 0;
				int start = 0;
				int pageNum = 1;
				while (start < length)
				{
					//二分查找一页能容纳的最多字符
					int high = length;
					int low = start;
					// Binary search for the longest prefix from start that wraps within pageH. The
					// loop ends with low one past that prefix's end, so low - 1 becomes the next
					// page's start. When the rest of the text fits, low ends at length + 1 and
					// start becomes length, which stops the outer loop.
					while (low <= high)
					{
						int mid = (low + high) / 2;
						if (valneRen.game.UtilAPI.getStringInRectHeight(content.substring(start, mid), rectW) > pageH)
						{
							high = mid - 1;
							continue;
						}
						low = mid + 1;
					}
					start = low - 1;
					pageStarts[pageNum] = start;
					pageNum++;
				}
				// pageStarts holds 0 and each page end, giving pageNum - 1 pages. A 100-character
				// text split after 45 has starts {0, 45, 100} and pages 0–45 and 45–100. The array
				// has room for 20 entries.
				pages = new String[pageNum - 1];
				for (int i = 0; i < pageNum - 1; i++)
				{
					pages[i] = content.substring(pageStarts[i], pageStarts[i + 1]);
				}
			}
		}
		return pages;
	}

	/**
	 * Real population saved by stage 3 sub-step 5 while the population is zeroed, and restored at
	 * sub-step 9.
	 */
	static private long curPopulation;
}
