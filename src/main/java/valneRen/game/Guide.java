/*
 * Runs a step-by-step on-screen tutorial. loadGuide reads a table of steps into parallel static
 * arrays, and resetDiaLogHeight turns each step's base-plus-screen-percent values into pixel
 * positions. goToNextGuide, init and initCom then build the sprites, blinking buttons and text
 * panel for the current step. Each frame, run/runCom handle input and the letter-by-letter text
 * reveal, while draw/drawCom paint the step. Per-role "still to show" flags in isShow are kept in
 * a record store: record 1 holds a count and later records hold a role id plus flags. loadGuide
 * must run before any step method, since they all index its arrays.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.game.comUI.InfoPanel;

public class Guide {
	// 引导控件状态
	public static byte status;
	// 公共教程
	public static final byte status_com = 0;
	/**
	 * Minimum PageMain.getCurTime gap between reveal ticks; three ticks reveal one more character.
	 */
	public static final int showGap = 30;
	/**
	 * Characters revealed so far; runCom lets it reach the text length plus 5, and drawCom clamps
	 * it to the length, so the full text stays up for five more steps before the button appears.
	 */
	public static int showLength = 0;
	/**
	 * Resource used for the confirm button sprite; its width also drives the button layout.
	 */
	public static final short buttonSprId = 3526;

	/**
	 * Index into isShow that setGuideDone clears; this class never assigns it, so it is 0 unless
	 * callers set it.
	 */
	public static short guideConditon;
	public static short guideId;
	/**
	 * Array index of the current step found by getIdx; every per-step array is read at this index.
	 */
	public static short guideIdx;

	// 触发条件
	static final byte 其他引导触发 = 0;
	static final byte 第一次进入游戏 = 1;
	static final byte 第一次进入场景封地 = 2;
	static final byte 第一次进入出征界面 = 3;
	static final byte 第一次进入军情列表页面 = 4;
	static final byte 第一次进入任务 = 5;
	static final byte 君主5级 = 6;
	static final byte 君主10级 = 7;

	/**
	 * Head sprite resource per step; a negative value means no head is shown.
	 */
	static short[] headPngId;
	static byte[] headSide;// 头像位置（1为左，否则为右）
	/**
	 * A negative value means the step has no confirm button, and runCom then skips the button hit
	 * test.
	 */
	static short[] sureBtnSprId;
	static byte[] sureBtnSide; // 确定按钮位置
	static String[] name;

	/**
	 * Names used as keys into BaseRes sprites and the InfoPanel, so initCom can clear and rebuild
	 * the same objects for each step.
	 */
	public static String sprBtnName = "guidesure";

	public static String sprFingerName = "guideFinger";

	public static String sprHeadName = "guideHead";

	public static String dialog_infopanel = "guidedialog";

	public static long showLastTime = -1;
	/**
	 * Counts reveal ticks 0, 1, 2; when it reaches 3 it wraps to 0 and one more character is
	 * revealed.
	 */
	public static byte lastWordType = 0;
	/**
	 * Only set true on platform 3 in initCom; while true, the confirm button is neither drawn nor
	 * hit-tested.
	 */
	public static boolean isWordShowing = false;
	private static boolean isGuide = false;

	/**
	 * Number of default flags readGuideHistory creates before any stored flags replace them.
	 */
	private static byte GuideMax = 10;

	private static long GuideRoleID = -1;

	static final String RMS_GAMEGUIDE = "king_guide_1321313";

	static String[] dialogCont;

	/**
	 * Dropping isShow makes saveGameGuide do nothing until readGuideHistory builds the flags
	 * again.
	 */
	public static void destroy() {
		// 消除引导

		isShow = null;

		isGuide = false;
	}

	public static void draw() {
		if (status == status_com) {
			drawCom();
		}
	}

	/**
	 * The outer box uses style 4 and the inner box uses style 5, inset 5 px per side; a dialog at
	 * (10,200,300,80) gives an inner box at (15,205,290,70).
	 */
	public static void drawCom() {
		// 对话框
		UtilAPI.drawBox(4, dialogPOS[guideIdx][0], dialogPOS[guideIdx][1],
				dialogPOS[guideIdx][2], dialogPOS[guideIdx][3]);
		UtilAPI.drawBox(5, dialogPOS[guideIdx][0] + 5, dialogPOS[guideIdx][1]
				+ 5, dialogPOS[guideIdx][2] - 10, dialogPOS[guideIdx][3] - 10);
		// 滚动条
		InfoPanel.drawScroll(dialog_infopanel, dialogPOS[guideIdx][0]
				+ dialogPOS[guideIdx][2] - 10, dialogPOS[guideIdx][1] + 8,
				dialogPOS[guideIdx][3] - 16);
		// 说话
		int x = dialogPOS[guideIdx][0] + 10, y = dialogPOS[guideIdx][1] + 10;
		// While revealing, only a prefix of the text is drawn and no button is shown; once
		// revealing ends, the full text and the confirm button are drawn.
		if (isWordShowing)
		{
			// 文字渐现效果
			short lineheight = InfoPanel.getPosInfo(dialog_infopanel)[5];
			int i;
			// Clamps the prefix length, because showLength runs five past the text length.
			if (showLength <= dialogCont[guideIdx].length()) {
				i = showLength;
			} else {
				i = dialogCont[guideIdx].length();
			}
			BasePaint.setColor(0x7EF8C3);
			BasePaint.drawStrRect(dialogCont[guideIdx].substring(0, i), x, y
					- lineheight, x, y, dialogPOS[guideIdx][2] - 25,
					dialogPOS[guideIdx][3] - 20, 2);
			if (lastWordType == 1) {
			} else if (lastWordType != 3) {

			}
		} else {
			short lineheight = InfoPanel.getPosInfo(dialog_infopanel)[5];
			BasePaint.setColor(0x7EF8C3);
			BasePaint.drawStringRect(dialogCont[guideIdx], x, y - lineheight, x,
					y, dialogPOS[guideIdx][2] - 25, dialogPOS[guideIdx][3] - 20);
			// The button frame sits on the dialog's bottom edge, starts 5 px left of the button x
			// and is 10 px wider than the button sprite.
			UtilAPI.drawButton(sureBtnLoc[guideIdx][0] - 5,
					dialogPOS[guideIdx][1] + dialogPOS[guideIdx][3],
					8, BaseRes.getResWidth(buttonSprId, 0)
							+ 10, "", true);
			BaseRes.drawSprite(sprBtnName, 0);
		}
		// 框
		int anicolour;
		// The target box turns red whenever the finger animation is on frame 2, so it flashes in
		// step with the finger.
		if (BaseRes.getSpriteFrame(sprFingerName) == 2) {
			anicolour = 0xff0000;
		} else {
			anicolour = 0x7EF8C3;
		}
		BasePaint.setColor(anicolour);
		BasePaint.drawRect(targetBoxLoc[guideIdx][0],
				targetBoxLoc[guideIdx][1], targetBoxLoc[guideIdx][2],
				targetBoxLoc[guideIdx][3]);
		// 手指
		BaseRes.drawSprite(sprFingerName, 0);
		// 头像
		BaseRes.drawSprite(sprHeadName, 0);
	}

	// 根据ID返回序号
	static int getIdx(short id) {
		// Linear search that returns the first matching index, so a duplicate id resolves to its
		// earliest step; -1 if absent.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}

	public static boolean getIsGuide() {
		return isGuide;
	}

	/**
	 * Scans records 2 through count+1 for the current role id and returns that record number, or
	 * -1; with count 3 it checks records 2, 3 and 4.
	 */
	public static int getRmsGameGuideIdx() {
		if (BaseIO.isRmsExist(RMS_GAMEGUIDE)) {
			BaseIO.openRms(RMS_GAMEGUIDE);
			BaseIO.openDis(BaseIO.getRecord(RMS_GAMEGUIDE, 1), RMS_GAMEGUIDE);
			int records = BaseIO.readInt(RMS_GAMEGUIDE); // 总记录数目
			BaseIO.closeDis(RMS_GAMEGUIDE);

			if (records > 0) {
				for (int i = 0; i < records; i++) {
					int index = i + 2; // 第1条记录存总记录数目
					if (BaseIO.isRecordExist(RMS_GAMEGUIDE, index)) {
						byte[] by = BaseIO.getRecord(RMS_GAMEGUIDE, index);
						if (by != null) {
							BaseIO.openDis(by, RMS_GAMEGUIDE);
							if (BaseIO.readLong(RMS_GAMEGUIDE) == Role.getId()) {
								BaseIO.closeDis(RMS_GAMEGUIDE);
								BaseIO.closeRms(RMS_GAMEGUIDE);
								return index;
							}
							BaseIO.closeDis(RMS_GAMEGUIDE);
						}
					}
				}
			}
			BaseIO.closeRms(RMS_GAMEGUIDE);
		}

		return -1;
	}

	/**
	 * Returns false when the id is not in the table, leaving the current step untouched.
	 */
	public static boolean goToNextGuide(short id) {
		boolean b = true;
		int idx = getIdx(id);
		if (idx >= 0) {
			guideId = id;
			guideIdx = (short) idx;
			isGuide = true;
			init();
		} else
			b = false;
		return b;
	}

	public static void init() {
		// Only the common type sets status; another type would keep the previous status.
		if (type[guideIdx] == status_com)// 通用
		{
			status = status_com;
			initCom();
		}
		UIHandler.setSecondUIIsAlpha(true);
	}

	public static void initCom() {
		status = status_com;
		// 确定按钮------------------------
		BaseRes.clearSprite(sprBtnName, false);
		if (sureBtnSprId[guideIdx] >= 0) {
			// The button is right-aligned inside the dialog with a 5 px margin and sits 2 px below
			// it; for dialog x 10, w 300 and a 40 px button, x = 265.
			sureBtnLoc[guideIdx][0] = (short) (dialogPOS[guideIdx][0]
					+ dialogPOS[guideIdx][2]
					- BaseRes.getResWidth(buttonSprId, 0) - 5);
			sureBtnLoc[guideIdx][1] = (short) (dialogPOS[guideIdx][1]
					+ dialogPOS[guideIdx][3] + 2);
			BaseRes.newSprite(sprBtnName, buttonSprId,
					sureBtnLoc[guideIdx][0], sureBtnLoc[guideIdx][1]);
			BaseRes.playSprite(sprBtnName, 0, -1);
		}
		// 手指---------------------------
		BaseRes.clearSprite(sprFingerName, false);
		if (fingerSprId[guideIdx] >= 0) {
			BaseRes.newSprite(sprFingerName, fingerSprId[guideIdx],
					fingerLoc[guideIdx][0], fingerLoc[guideIdx][1]);
			// A side or flip of 0 or 1 plays animation 0, and 2 plays animation 1.
			int idx = fingerFlip[guideIdx] - 1;
			if (idx < 0)
				idx = 0;
			BaseRes.playSprite(sprFingerName, idx, -1);
		}
		// 头像----------------------------
		BaseRes.clearSprite(sprHeadName, false);
		if (headPngId[guideIdx] >= 0) {
			BaseRes.newSprite(sprHeadName, headPngId[guideIdx],
					headLoction[guideIdx][0], headLoction[guideIdx][1]);
			int idx = headSide[guideIdx] - 1;
			if (idx < 0)
				idx = 0;
			BaseRes.playSprite(sprHeadName, idx, -1);
		}
		// 首先关闭需要停止闪动的东西
		for (int i = 0; i < closeBlinkBtn[guideIdx].length; i++) {
			// Runs before the blink loop, so a button listed in both arrays ends up flashing.
			World.switchFlicker(closeBlinkBtn[guideIdx][i], false);
		}
		// 然后开始闪动需要闪动的东西
		for (int i = 0; i < blinkBtn[guideIdx].length; i++) {
			World.switchFlicker(blinkBtn[guideIdx][i], true);
		}
		// 文字过程变量---------------------
		// 重新建panel
		InfoPanel.destroy(dialog_infopanel);
		// The panel starts 5 px below the dialog top and is 20 px shorter.
		short[] panelRect = { dialogPOS[guideIdx][0],
				(short) (dialogPOS[guideIdx][1] + 5),
				dialogPOS[guideIdx][2],
				(short) (dialogPOS[guideIdx][3] - 20) };
		InfoPanel.newInfoPanel(dialog_infopanel, panelRect);
		// Measured at width minus 25, the same width drawCom uses for the text, so scrolling
		// covers exactly the drawn text.
		int infoheight = UtilAPI.getStringInRectHeight(dialogCont[guideIdx],
				dialogPOS[guideIdx][2] - 25);
		InfoPanel.setSize(dialog_infopanel, dialogPOS[guideIdx][2], infoheight);

		lastWordType = 0;
		showLastTime = -1;
		showLength = 0;

		// The letter-by-letter reveal is only used on platform 3; elsewhere the full text and
		// button show at once.
		if (BaseExt.getCurPatForm() == 3) {
			isWordShowing = true;
		}

	}

	/**
	 * Reads a short step count, then one fixed-layout record per step from the stream. type is
	 * allocated but never filled, so every step has type 0, the common layout.
	 */
	public static void loadGuide(String fileName) {

		short num = BaseIO.readShort(fileName);
		type = new byte[num];
		ids = new short[num];
		launchCondition = new byte[num];
		nextId = new short[num];
		dialogPOS = new short[num][4];
		dialogBasePos = new short[num][4];
		dialogRelativePOS = new byte[num][4];
		headPngId = new short[num];
		headSide = new byte[num];
		headLoction = new short[num][2];
		sureBtnSprId = new short[num];
		sureBtnSide = new byte[num];
		sureBtnLoc = new short[num][2];
		name = new String[num];
		dialogCont = new String[num];
		targetBoxBasePos = new short[num][4];
		targetBoxAddPos = new byte[num][4];
		targetBoxLoc = new short[num][4];
		fingerSprId = new short[num];
		fingerFlip = new byte[num];
		fingerBaseLoc = new short[num][2];
		fingerAddLoc = new byte[num][2];
		fingerLoc = new short[num][2];

		// Ragged arrays: each step's length comes from a count byte read just before its entries.
		blinkBtn = new byte[num][];
		closeBlinkBtn = new byte[num][];
		for (int i = 0; i < num; i++) {
			// 读取
			ids[i] = BaseIO.readShort(fileName);
			launchCondition[i] = BaseIO.readByte(fileName);
			nextId[i] = BaseIO.readShort(fileName);
			dialogBasePos[i][0] = BaseIO.readShort(fileName);
			dialogRelativePOS[i][0] = BaseIO.readByte(fileName);
			dialogBasePos[i][1] = BaseIO.readShort(fileName);
			dialogRelativePOS[i][1] = BaseIO.readByte(fileName);
			dialogBasePos[i][2] = BaseIO.readShort(fileName);
			dialogRelativePOS[i][2] = BaseIO.readByte(fileName);
			dialogBasePos[i][3] = BaseIO.readShort(fileName);
			dialogRelativePOS[i][3] = BaseIO.readByte(fileName);
			headPngId[i] = BaseIO.readShort(fileName);
			headSide[i] = BaseIO.readByte(fileName);
			sureBtnSprId[i] = BaseIO.readShort(fileName);
			sureBtnSide[i] = BaseIO.readByte(fileName);
			name[i] = BaseIO.readUTF(fileName);
			dialogCont[i] = BaseIO.readUTF(fileName);
			targetBoxBasePos[i][0] = BaseIO.readShort(fileName);
			targetBoxAddPos[i][0] = BaseIO.readByte(fileName);
			targetBoxBasePos[i][1] = BaseIO.readShort(fileName);
			targetBoxAddPos[i][1] = BaseIO.readByte(fileName);
			targetBoxBasePos[i][2] = BaseIO.readShort(fileName);
			targetBoxAddPos[i][2] = BaseIO.readByte(fileName);
			targetBoxBasePos[i][3] = BaseIO.readShort(fileName);
			targetBoxAddPos[i][3] = BaseIO.readByte(fileName);
			fingerSprId[i] = BaseIO.readShort(fileName);
			fingerFlip[i] = BaseIO.readByte(fileName);
			fingerBaseLoc[i][0] = BaseIO.readShort(fileName);
			fingerAddLoc[i][0] = BaseIO.readByte(fileName);
			fingerBaseLoc[i][1] = BaseIO.readShort(fileName);
			fingerAddLoc[i][1] = BaseIO.readByte(fileName);
			// 要闪动的按钮
			byte blinkCount = BaseIO.readByte(fileName);
			blinkBtn[i] = new byte[blinkCount];
			for (int j = 0; j < blinkCount; j++) {
				blinkBtn[i][j] = BaseIO.readByte(fileName);
			}
			// 要关闭的按钮闪动
			byte closeBlinkCount = BaseIO.readByte(fileName);
			closeBlinkBtn[i] = new byte[closeBlinkCount];
			for (int j = 0; j < closeBlinkCount; j++) {
				closeBlinkBtn[i][j] = BaseIO.readByte(fileName);
			}
			// A trailing string per record is read and dropped only to keep the stream aligned.
			BaseIO.readUTF(fileName);
		}
		// Positions depend on the current screen size, so this must be called again after a size
		// change.
		resetDiaLogHeight();
	}

	/**
	 * Loads the stored count into RMS_RECORDNUM and replaces isShow with the current role's stored
	 * flags. If no record matches, the count is raised by one so the next save appends a new
	 * record.
	 */
	public static void readGameGuide() {
		if (BaseIO.isRmsExist(RMS_GAMEGUIDE)) {
			BaseIO.openRms(RMS_GAMEGUIDE);
			BaseIO.openDis(BaseIO.getRecord(RMS_GAMEGUIDE, 1), RMS_GAMEGUIDE);
			int records = BaseIO.readInt(RMS_GAMEGUIDE); // 总记录数目
			BaseIO.closeDis(RMS_GAMEGUIDE);
			RMS_RECORDNUM = records;
			if (records > 0) {
				for (int i = 0; i < records; i++) {
					int index = i + 2; // 第1条记录存总记录数目
					if (BaseIO.isRecordExist(RMS_GAMEGUIDE, index)) {
						byte[] by = BaseIO.getRecord(RMS_GAMEGUIDE, index);
						if (by != null) {
							BaseIO.openDis(by, RMS_GAMEGUIDE);
							long id = BaseIO.readLong(RMS_GAMEGUIDE);
							if (id == Role.getId()) {
								GuideRoleID = id;
								int num = BaseIO.readByte(RMS_GAMEGUIDE);
								isShow = new boolean[num];
								for (int j = 0; j < num; j++) {
									isShow[j] = BaseIO.readBoolean(RMS_GAMEGUIDE);
								}
								BaseIO.closeDis(RMS_GAMEGUIDE);
								break;
							}
							BaseIO.closeDis(RMS_GAMEGUIDE);
						}
					}
					// Only reached when no earlier record matched; with count 2 and no match it
					// sets RMS_RECORDNUM to 3, and saveGameGuide then writes record 4.
					if (i == RMS_RECORDNUM - 1) { // 到最后都没有找到和当前玩家ID一样的ID
						RMS_RECORDNUM++; // 记录数目加1
						GuideRoleID = Role.getId();
						break;
					}

				}
			}
			BaseIO.closeRms(RMS_GAMEGUIDE);
		}
	}

	/**
	 * Starts with every flag true, lets stored flags override them, then clears and saves all
	 * flags for roles at level 30 or above.
	 */
	static void readGuideHistory() {
		isShow = new boolean[GuideMax];
		for (int i = 0; i < isShow.length; i++) {
			isShow[i] = true;
		}
		readGameGuide();
		if (Role.getLevel() >= 30) {
			for (int i = 0; i < isShow.length; i++) {
				isShow[i] = false;
			}
			saveGameGuide();
		}

	}

	static boolean[] isShow;

	static void resetDiaLogHeight() {
		for (int i = 0; i < ids.length; i++) {
			resetDiaLogHeight(ids[i]);
		}
	}

	static void resetDiaLogHeight(short id) {
		// 每屏重置，首先得到obj的index
		int idx = getIdx(id);
		if (idx >= 0) {

			int w = BaseUtil.getScreenW();
			int h = BaseUtil.getScreenH();
			// Each value is percent × screen size / 100 + base; 50% of a 480 px width plus -100
			// gives x = 140.
			dialogPOS[idx][0] = (short) (dialogRelativePOS[idx][0] * w / 100 + dialogBasePos[idx][0]);
			dialogPOS[idx][1] = (short) (dialogRelativePOS[idx][1] * h / 100 + dialogBasePos[idx][1]);

			dialogPOS[idx][2] = (short) (dialogRelativePOS[idx][2] * w / 100 + dialogBasePos[idx][2]);
			// 高度按文字自适应
			int height = UtilAPI.getStringInRectHeight(
					name[idx] + ":" + dialogCont[idx],
					dialogPOS[idx][2] - 25);
			// Text height plus 20; if that fits the configured background it shrinks to it
			// (minimum 70), otherwise the background height is kept and the panel scrolls. A
			// background of 80 with text of 30 gives 70.
			height += 20;
			// 文字高度不超过背景高度时，背景收缩到文字高度（最小70）
			int bgHeight = dialogRelativePOS[idx][3]
					* BaseUtil.getScreenH() / 100 + dialogBasePos[idx][3];
			if (height <= bgHeight) {
				if (height < 70) {
					height = 70;
				}
				bgHeight = height;
			}
			dialogPOS[idx][3] = (short) (bgHeight);
			headLoction[idx][1] = dialogPOS[idx][1];
			// The head is anchored to the dialog's left edge, or else to its right edge.
			if (headSide[idx] == 1)// 如果在左方
			{
				headLoction[idx][0] = dialogPOS[idx][0];
			} else// 否则在右方
			{
				headLoction[idx][0] = (short) (dialogPOS[idx][0] + dialogPOS[idx][2]);
			}
			targetBoxLoc[idx][0] = (short) (targetBoxAddPos[idx][0] * w / 100 + targetBoxBasePos[idx][0]);
			targetBoxLoc[idx][1] = (short) (targetBoxAddPos[idx][1] * h / 100 + targetBoxBasePos[idx][1]);
			targetBoxLoc[idx][2] = (short) (targetBoxAddPos[idx][2] * w / 100 + targetBoxBasePos[idx][2]);
			targetBoxLoc[idx][3] = (short) (targetBoxAddPos[idx][3] * h / 100 + targetBoxBasePos[idx][3]);

			fingerLoc[idx][0] = (short) (fingerAddLoc[idx][0] * w / 100 + fingerBaseLoc[idx][0]);
			fingerLoc[idx][1] = (short) (fingerAddLoc[idx][1] * h / 100 + fingerBaseLoc[idx][1]);
		}
	}

	/**
	 * If the store does not exist yet it stays 1, so the first save writes the role at record 2
	 * with a count of 1.
	 */
	static int RMS_RECORDNUM = 1;

	public static int run() {
		if (status == status_com) {
			return runCom();
		}
		return -1;
	}

	/**
	 * Returns 0 when the guide ends and -1 while it continues. A runButtonSelect result of 2, or
	 * key 65536, advances the guide.
	 */
	public static int runCom() {
		boolean isNext = false;
		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {
			// The hit area is three times the sprite size, starting one sprite width and height
			// up-left of the button origin; a touch there starts the selection effect instead of
			// running sprites this frame.
			if (!isWordShowing
					&& sureBtnSprId[guideIdx] >= 0
					&& BaseInput.isPointAction(
							1,
							sureBtnLoc[guideIdx][0]
									- BaseRes
											.getSpriteBaseX(sprBtnName)
									- BaseRes.getSpriteW(sprBtnName),
							sureBtnLoc[guideIdx][1]
									- BaseRes
											.getSpriteBaseY(sprBtnName)
									- BaseRes.getSpriteH(sprBtnName),
									BaseRes.getSpriteW(sprBtnName)
									* 3,
									BaseRes.getSpriteH(sprBtnName)
									* 3)) {

				UtilAPI.initButtonSelect(
						sureBtnLoc[guideIdx][0]
								- BaseRes.getSpriteBaseX(sprBtnName)
								- BaseRes.getSpriteW(sprBtnName),
						sureBtnLoc[guideIdx][1]
								- BaseRes.getSpriteBaseY(sprBtnName)
								- BaseRes.getSpriteH(sprBtnName),
						BaseRes.getSpriteW(sprBtnName) * 3,
						BaseRes.getSpriteH(sprBtnName) * 3);
				BaseInput.clearState();
			} else {
				if (BaseInput.isSingleKeyPressed(65536)) {
					isNext = true;
					BaseInput.clearState();
				}
				InfoPanel.run(dialog_infopanel, 3);
				BaseRes.runSprite(sprBtnName);
				BaseRes.runSprite(sprFingerName);
				BaseRes.runSprite(sprHeadName);
			}
		}
		if (isWordShowing) {
			// Example: a 10-character text needs 15 reveal steps, that is 45 ticks, before
			// isWordShowing turns off.
			if (PageMain.getCurTime() - showLastTime >= showGap) {
				showLastTime = PageMain.getCurTime();
				lastWordType++;
				if (lastWordType == 3) {
					lastWordType = 0;
					showLength++;
					if (dialogCont[guideIdx].length() + 5 == showLength)
					{
						isWordShowing = false;
					}
				}
			}
		}
		// 确定后进入下一步或结束引导
		if (ret == 2 || isNext) {
			// A negative next id, or one not in the table, ends the guide and saves the flags.
			if (nextId[guideIdx] >= 0)// 如果有下一步的ID
			{
				if (!goToNextGuide(nextId[guideIdx])) {
					setGuideDone();
					return 0;
				}
				init();// 初始化NEXT
			} else {
				setGuideDone();
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Builds the role record (id, count byte, flags) and the header (record count), then writes
	 * the role record over the role's existing record or, if none exists, at RMS_RECORDNUM + 1.
	 */
	public static void saveGameGuide() {
		if (isShow != null) {
			BaseIO.openDos(RMS_GAMEGUIDE);
			BaseIO.writeLong(RMS_GAMEGUIDE, Role.getId());
			BaseIO.writeByte(RMS_GAMEGUIDE, (byte) isShow.length);
			for (int i = 0; i < isShow.length; i++) {
				BaseIO.writeBoolean(RMS_GAMEGUIDE, isShow[i]);
			}
			byte[] by = BaseIO.dos2DataArray(RMS_GAMEGUIDE);
			BaseIO.closeDos(RMS_GAMEGUIDE);

			BaseIO.openDos(RMS_GAMEGUIDE);
			BaseIO.writeInt(RMS_GAMEGUIDE, RMS_RECORDNUM);
			byte[] by1 = BaseIO.dos2DataArray(RMS_GAMEGUIDE);
			BaseIO.closeDos(RMS_GAMEGUIDE);

			int index = getRmsGameGuideIdx();
			if (index < 2) {
				index = RMS_RECORDNUM + 1;
			}
			BaseIO.openRms(RMS_GAMEGUIDE);
			BaseIO.setRecord(RMS_GAMEGUIDE, index, by);
			BaseIO.setRecord(RMS_GAMEGUIDE, 1, by1);
			BaseIO.closeRms(RMS_GAMEGUIDE);
		}
	}

	public static void setGuideDone() {
		// Clears the flag for guideConditon, ends the guide and saves at once.
		isShow[guideConditon] = false;
		isGuide = false;
		saveGameGuide();
	}

	/**
	 * Stops the guide without clearing its flag, so it can still show later.
	 */
	public static void setGuidePause() {
		isGuide = false;
	}

	public static boolean setGuideStart(byte cond) {
		// Always returns false, so no guide starts through this method.
		return false;
	}

	static short[] ids;
	static byte[] launchCondition;
	static short[] nextId;
	static byte[] type;

	// 对话框：基础坐标、按屏幕百分比的偏移、实际位置 x，y，w，h
	static short[][] dialogBasePos;
	/**
	 * Screen-percentage parts of the dialog x, y, w, h, added to dialogBasePos in
	 * resetDiaLogHeight.
	 */
	static byte[][] dialogRelativePOS;
	static short[][] dialogPOS;

	// 头像----------------
	// 头像坐标 x，y
	static short[][] headLoction;

	// 下步按钮---------------
	// 确定按钮坐标 x，y
	static short[][] sureBtnLoc;

	// 高亮提示--------------------
	// 选框位置 x，y，w，h
	static short[][] targetBoxBasePos;
	/**
	 * Screen-percentage parts of the target box, combined with targetBoxBasePos the same way.
	 */
	static byte[][] targetBoxAddPos;
	static short[][] targetBoxLoc;

	// 手指----------------
	static short[] fingerSprId;
	/**
	 * Minus one gives the finger animation index, clamped at 0.
	 */
	static byte[] fingerFlip;
	static short[][] fingerBaseLoc;
	static byte[][] fingerAddLoc;
	static short[][] fingerLoc;

	// 需要闪动的按钮
	static byte[][] blinkBtn;
	// 需要关闭闪动的按钮
	static byte[][] closeBlinkBtn;

}
