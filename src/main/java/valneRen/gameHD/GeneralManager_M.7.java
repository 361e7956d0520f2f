package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.City;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.RollField;

public class GeneralManager_M {

	static final boolean IS_MOBILE_MODE = DepotManage.IS_MOBILE_MODE;

	static boolean IsShowHelp = false;
	private static boolean isHaveTipNow = false;
	private static boolean isHaveTipLast = false;
	private static int state = 0;

	private static boolean isInLevelUpSuccessEffect = false;
	static boolean isBuyItem = false;
	static boolean isShowBuyItem = false;
	private static int lastStatus;
	private static long[] managerIDs;

	private static String[] prc_Names;
	private static int[] prc_NumType;
	private static int[][] prc_Pos;
	private static int[][] prc_Info;
	private static int[][] prc_State;
	private static int[] prc_Width;

	private static int CM_CMD_POS_X;
	private static int CM_CMD_POS_Y;
	private static int CM_CMD_WIDTH;
	private static int CM_CMD_HEIGHT;
	private static int CM_CMD_NAME_DY;

	private static int PF_HEAD_ICON_X = 12;
	private static int PF_HEAD_ICON_Y = 12;
	private static int PF_HEAD_ICON_W = 66;
	private static int PF_HEAD_ICON_H = 88;

	private static int PF_UI_POS_X;
	private static int PF_UI_POS_Y;
	private static int PF_UI_W;
	private static int PF_UI_H;
	private static int PF_FONT_HEIGHT;
	private static int PF_TOP_ICON_GAI_POS_X;
	private static int PF_TOP_ICON_GAI_POS_Y;
	private static int PF_TOP_NAME_BOX_X;
	private static int PF_TOP_NAME_BOX_Y;
	private static int PF_TOP_NAME_BOX_WIDTH;
	private static int PF_TOP_NAME_BOX_HEIGHT;
	private static int PF_TOP_SUOZAI_TITLE_X;
	private static int PF_TOP_SUOZAI_TITLE_Y;
	private static int PF_TOP_SUOZAI_BOX_X;
	private static int PF_TOP_SUOZAI_BOX_Y;
	private static int PF_TOP_SUOZAI_BOX_WIDTH;
	private static int PF_TOP_SUOZAI_BOX_HEIGHT;
	private static int PF_TOP_SUOZAI_LINE_SPACE;
	private static int PF_BOTTOM_TITLE_X;
	private static int PF_BOTTOM_TITLE_Y;
	private static int PF_BOTTOM_LINE_HEIGHT;
	private static int PF_BOTTOM_LINE_SPACE;
	private static int PF_BOTTOM_BOX_X;
	private static int PF_BOTTOM_BOX_Y;
	private static int PF_BOTTOMI_BOX_WIDTH;
	private static int PF_BOTTOM_BOX_HEIGHT;
	private static int PF_BOTTOM_ICON_X;
	private static int PF_BOTTOM_ICON_Y;
	private static int PF_BOTTOM_ICON_STATE;
	private static int PF_BOTTOM_ICON_SELECTED;
	private static int PF_INFO_SELECTED;

	private static void PF_paint() {
		BaseRes.drawPng(8256, PF_UI_POS_X, PF_UI_POS_Y, 0);

		if (managerSortIndex >= 0) {
			BasePaint.setFont(0, 12);

			int idx = managerDataIndex;
			// 画头像
			int x = PF_UI_POS_X + PF_HEAD_ICON_X;
			int y = PF_UI_POS_Y + PF_HEAD_ICON_Y;
			int w = PF_HEAD_ICON_W;
			int h = PF_HEAD_ICON_H;

			short headId = General.getHead(0, idx);
			int icoWidth = BaseRes.getResWidth(headId, 0);
			int iconHeight = BaseRes.getResHeight(headId, 0);
			// Centres the head in the 66x88 box, raised 13 px to leave room for the level line.
			BaseRes.drawPng(headId, x + (w - icoWidth) / 2, y + (h - iconHeight) / 2 - 13, 0);
			String shuzi = General.getLevel(0, idx)
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null);
			int vertical_height = 20;
			// Centres the level text in a 20 px band that starts 54 px below the top of the head
			// box.
			int shuziY = y + 54 + (vertical_height - BasePaint.getFontHeight()) / 2;
			int halfEdge = (w - BasePaint.getStringWidth(shuzi)) / 2;
			BasePaint.setColor(0xfffb5d);
			BasePaint.drawString(shuzi, x + halfEdge, shuziY, 0);

			/* 画执行政令 **/
			if (!(PF_BOTTOM_ICON_SELECTED == 0) || (PF_BOTTOM_ICON_STATE == 0)) {
				BaseRes.drawPng(8225, PF_TOP_ICON_GAI_POS_X, PF_TOP_ICON_GAI_POS_Y, 0);
			} else {
				BaseRes.drawPng(8226, PF_TOP_ICON_GAI_POS_X, PF_TOP_ICON_GAI_POS_Y, 0);
			}

			/* 画姓名 */
			int nameBoxX = PF_TOP_NAME_BOX_X;
			int nameBoxY = PF_TOP_NAME_BOX_Y;
			int nameBoxW = PF_TOP_NAME_BOX_WIDTH;
			int nameBoxH = PF_TOP_NAME_BOX_HEIGHT;

			// 画边框
			UtilAPI.drawBox(2, nameBoxX, nameBoxY, nameBoxW, nameBoxH);

			String name = General.getName(0, idx);
			int nameWidth = BasePaint.getStringWidth(name);
			// 画滚动字段
			{
				int name_width = nameBoxW - 10;
				int name_x = PF_TOP_NAME_BOX_X + 5;
				int name_Y = PF_TOP_NAME_BOX_Y + 3;
				if (nameWidth < name_width) {
					BasePaint.drawString(name, name_x + ((name_width - nameWidth) / 2), name_Y, 0);
				} else {
					RollField.draw("GENERAL_MANAGER_M_PF_INFO_ROLL0", name, name_x, name_Y, name_width,
							PF_INFO_SELECTED == 0, 0xf8de49);
				}
			}

			/* 画所在父/领地/职务 */
			y = PF_TOP_SUOZAI_TITLE_Y;
			x = PF_TOP_SUOZAI_TITLE_X;
			int offsetY = 0;

			int fiefIdx = Fief.getIdx(General.getOwnFiefIds(0, idx));
			String suozaifu = City.getNames(Fief.getCityId(fiefIdx));
			String suozailingdi = Fief.getName(fiefIdx);
			String zhiye = General.getProf(0, idx);
			int[] titleIds = new int[] { 9200, 9201, 9197 };
			String[] strs = new String[] { suozaifu, suozailingdi, zhiye };

			int boxX = PF_TOP_SUOZAI_BOX_X;
			int boxY = PF_TOP_SUOZAI_BOX_Y;
			int boxW = PF_TOP_SUOZAI_BOX_WIDTH;
			int boxH = PF_TOP_SUOZAI_BOX_HEIGHT;
			int box_x = x;
			int box_y = 0;
			for (int i = 0; i < titleIds.length; i++) {
				// 画标题
				BaseRes.drawPng(titleIds[i], x, y + offsetY, 0);
				// 画方框
				UtilAPI.drawBox(2, boxX, boxY + offsetY, boxW, boxH);

				// 画文字
				String str = strs[i];
				int strWidth = BasePaint.getStringWidth(str);
				int str_box_x = boxX + 5;
				int str_box_y = boxY + offsetY + 3;
				int str_box_w = boxW - 10;
				if (strWidth < str_box_w) {
					BasePaint.setColor(0xff9a14);
					BasePaint.drawString(str, str_box_x + ((str_box_w - strWidth) / 2), str_box_y, 0);
				} else {
					// Each row has its own key (ROLL1 to ROLL3, the name uses ROLL0), so each
					// field scrolls on its own.
					RollField.draw("GENERAL_MANAGER_M_PF_INFO_ROLL" + (i + 1), str, str_box_x, str_box_y, str_box_w,
							PF_INFO_SELECTED == i + 1, 0xff9a14);
				}

				if (i == (titleIds.length - 1)) {
					// 职务提示的位置
					box_x = str_box_x + boxW / 2;
					box_y = str_box_y + PF_TOP_SUOZAI_BOX_HEIGHT / 2;
				}

				// 下一个
				offsetY += PF_TOP_SUOZAI_LINE_SPACE + PF_FONT_HEIGHT;
			}

			/* 画武将属性 */
			int fealty = 0;
			int exp = 0;
			int expMax = 0;
			int health = 0;
			int healthMax = 0;
			int salary = 0;
			fealty = General.getFealty(0, idx);
			exp = General.getExp(0, idx);
			expMax = General.getExpMax(0, idx);
			health = General.getHealth(0, idx);
			healthMax = General.getHealthMax(0, idx);
			salary = General.getSalary(0, idx);

			// 画标题
			int[] bottomTitlePNGs = new int[] { 9206, 9198, 9202, 9208 };
			x = PF_BOTTOM_TITLE_X;
			y = PF_BOTTOM_TITLE_Y;
			offsetY = 0;

			int BOTTOM_TITLE_LINE_HEIGHT = PF_BOTTOM_LINE_HEIGHT;

			BasePaint.setColor(0xf9bf51);

			for (int i = 0; i < bottomTitlePNGs.length; ++i) {
				BaseRes.drawPng(bottomTitlePNGs[i], x, y + offsetY, 0);
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;
			}

			// 画方框

			x = PF_BOTTOM_BOX_X;
			y = PF_BOTTOM_BOX_Y;
			w = PF_BOTTOMI_BOX_WIDTH;
			h = PF_BOTTOM_BOX_HEIGHT;
			offsetY = 0;
			for (int i = 0; i < bottomTitlePNGs.length; i++) {
				UtilAPI.drawBox(2, x, y + offsetY, w, h);
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;

			}

			// 画属性
			boxX = PF_BOTTOM_BOX_X + 5;
			boxY = PF_BOTTOM_BOX_Y + 3;
			// 领域的高度≠数字的高度，为解决垂直位置不居中的问题，y做校正
			int f_y_offset = (UtilAPI.getNumH(5) - BasePaint.getFontHeight()) / 2;
			offsetY = 0;
			for (int i = 0; i < bottomTitlePNGs.length; i++) {
				if (i == 0) {
					BasePaint.setColor(0x00ffff);
					UtilAPI.drawNumStr(fealty + "", -1, boxX, boxY + offsetY + f_y_offset, true);
				} else if (i == 1) {
					// Multiply before dividing so integer division keeps the fraction: a 100 px
					// bar with exp 30 and expMax 120 draws 100 * 30 / 120 = 25 px.
					BaseRes.drawPng(8227, boxX - 5, boxY + offsetY - 3 + 1, 0, 0,
							BaseRes.getResWidth(8227, 0) * exp / expMax, BaseRes.getResHeight(8227, 0), 0, false);
					BasePaint.setColor(0xffff00);
					UtilAPI.drawNumStr(exp + "/" + expMax, -1, boxX, boxY + offsetY + f_y_offset, true);
				} else if (i == 2) {
					BasePaint.setColor(0xffff00);
					UtilAPI.drawNumStr(health + "/" + healthMax, -1, boxX, boxY + offsetY + f_y_offset, true);
				} else if (i == 3) {
					BasePaint.setColor(0xffff00);
					UtilAPI.drawNumStr(salary + "", -1, boxX, boxY + offsetY + f_y_offset, true);
				}
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;

			}
			BasePaint.resetDefaultFont();
			// 画指令图标
			x = PF_BOTTOM_ICON_X;
			y = PF_BOTTOM_ICON_Y;
			offsetY = 0;
			for (int i = 0; i < 3; i++) {
				// Bottom icon i matches command list index i + 1, because index 0 is the rename
				// icon at the top. An icon is highlighted only while the state is positive.
				if (PF_BOTTOM_ICON_STATE <= 0 || PF_BOTTOM_ICON_SELECTED != i + 1) {
					BaseRes.drawPng(8231, x, y + offsetY, 0);
				} else {
					BaseRes.drawPng(8233, x, y + offsetY, 0);
				}
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;
			}
			BasePaint.resetDefaultFont();
			if (PF_INFO_SELECTED == 3) {
				UtilAPI.paintTipStr(General.getProfTipStr(0, idx), 0, box_x, box_y, PF_UI_W * 4 / 10, -1,
						PF_UI_POS_X, PF_UI_POS_Y, PF_UI_W, PF_UI_H, 0, 0xb3b3b3);
			}
		}
	}

	private static void PF_run() {
		// Two separate tip systems. A tip from either one blocks input for this page.
		if (UtilAPI.isHaveTip())
			return;
		if (valneRen.game.UtilAPI.isHaveTip())
			return;

		// Reset every frame so a highlight lasts only while this list reports the selection.
		PF_BOTTOM_ICON_SELECTED = -1;
		PF_BOTTOM_ICON_STATE = 0;
		int idx = CommandList.run("GENERAL_MANAGER_M_PF_ADD_CMD_LIST");

		if (idx >= 0) {
			int statu = General.getStatus(0, managerDataIndex);
			// Status 9 blocks every command and shows the wait-for-dismissal tip instead.
			if (statu == 9) {
				valneRen.game.UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇", (String[][]) null));
				return;
			}
			// 改名
			else if (idx == 0) {
				state = 1;
				GeneralManage.initGeneralChangeName();
				GeneralManage.hd_setInGeneralChangeName(managerDataIndex);
			}
			else if (idx == 1) {
				GeneralManage.hd_setInCmdNmChoosedTabState(1, managerDataIndex);
				// Switch state only if GeneralManage actually entered the tab state, otherwise
				// stay on this page.
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 2;
				}
			} else if (idx == 2) {
				GeneralManage.hd_setInCmdNmChoosedTabState(0, managerDataIndex);
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 3;
				}
			} else if (idx == 3) {
				GeneralManage.hd_setInCmdNmChoosedTabState(2, managerDataIndex);
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 4;
				}
			}
		} else if (stringCmp("GENERAL_MANAGER_M_PF_ADD_CMD_LIST", CommandList.getSelectCmdListName())) {
			PF_BOTTOM_ICON_SELECTED = CommandList.getSelectIdx();
			PF_BOTTOM_ICON_STATE = CommandList.getSelectState();
		}

		// Index 0 is the name field and 1 to 3 are the info rows. PF_paint opens the profession
		// tip when this is 3.
		PF_INFO_SELECTED = -1;
		idx = CommandList.run("GENERAL_MANAGER_M_PF_INFO_CMD_LIST");
		if (stringCmp("GENERAL_MANAGER_M_PF_INFO_CMD_LIST", CommandList.getSelectCmdListName())) {
			PF_INFO_SELECTED = CommandList.getSelectIdx();
		}

	}

	private static int managerDataIndex;
	private static int managerSortIndex;

	private static void destroy() {
		// Both tip systems are cleared so no tip outlives the page.
		UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.setIsTip(false);
		valneRen.game.RoleManager.setHDState(-1);
		CM_destroy();
		PF_destroy();
		ATB_destroy();
		CL_destroy();
		isInLevelUpSuccessEffect = false;
		BaseRes.clearSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", true);
		// Returns PageMain to the status that was saved in lastStatus.
		PageMain.setTempStatus(lastStatus);

		isBuyItem = false;
		isShowBuyItem = false;
	}

	public static void destroyPageControl(String prcName) {
		int idx = getPageControlExistIndex(prcName);
		if (idx != -1) {
			// A null name marks the slot free for getPageControlAccessIndex to reuse.
			prc_Names[idx] = null;
			prc_Pos[idx] = null;
			prc_Info[idx] = null;
			prc_State[idx] = null;
			CommandList.destroy("GENERAL_MANAGER_M_PRC_UTIL_NAME_" + prcName, true);
		}
	}

	public static void draw() {
		// Mobile mode hands all drawing to GeneralManager.
		if (IS_MOBILE_MODE) {
			GeneralManager.draw();
			return;
		}
		if (isBuyItem) {
			// The buy screen replaces the whole page while it is shown.
			if (isShowBuyItem) {
				FiefManager.drawBuy();
				return;
			}
		}
		if (IsShowHelp) {
			UIHandler.drawIllu();
			return;
		}
		// && binds tighter than ||, so the panel is drawn when state is 0, or on the one frame
		// where a tip was showing last frame and is gone now.
		if (state == 0 || !isHaveTipNow && isHaveTipLast) {
			BG_paint(9232);
			CM_paint();
			PF_paint();
			ATB_paint();
			CL_paint();
		}

		if (state == 1) {
			UIHandler.isDrawAlph = false;
			GeneralManage.drawGeneralChangeName(0);
		} else if (state == 2 || state == 3 || state == 4 || state == 5 || state == 7 || state == 6 || state == 8
				|| state == 9 || state == 10 || state == 11 || state == 16 || state == 14 || state == 15 || state == 17) {
			UIHandler.isDrawAlph = false;
			GeneralManage.draw();
		} else if (state == 12) {
			UIHandler.isDrawAlph = false;
			valneRen.game.RoleManager.drawEquiement();
		} else if (state == 13) {
		}
		// Updated only after the check above, so next frame's check compares against this frame's
		// tip flag.
		isHaveTipLast = isHaveTipNow;
		// 显示提示
		if (UtilAPI.isHaveTip()) {
			UtilAPI.drawComTip();
		}
		if (valneRen.game.UtilAPI.isHaveTip()) {
			valneRen.game.UtilAPI.drawComTip();
		}

		if (isInLevelUpSuccessEffect) {
			BaseRes.drawSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", 0);
			BaseRes.runSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT");
			// The effect stops once isPlaying reports 1.
			if (1 == BaseRes.isPlaying("DEPOT_LEVEL_UP_SUCCESS_EFFECT")) {
				isInLevelUpSuccessEffect = false;
			}
		}
	}

	public static void drawLabelPanelBox(int x, int y, int w, int h) {
		// The caller's clip is saved here and restored at the end, since the clip is narrowed
		// twice below.
		int[] clip = BasePaint.getClip();
		// setClip replaces the clip rather than intersecting it, so the narrower clip below is set
		// from the full screen.
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		BasePaint.setClip(x + 1, y + 0 + 1, w - 2, h - 0);
		BaseRes.drawPng(7966, x + 1 + (w - 1 - BaseRes.getResWidth(7966, 0) - 1) / 2,
				y + 0 + 1 + (h - 0 - 1 - BaseRes.getResHeight(7966, 0) - 1) / 2, 0);
		// The frame clip is 2 px taller than the box so the bottom edge of the frame is not cut
		// off.
		BasePaint.setClip(x, y + 0, w, h - 0 + 2);
		UtilAPI.drawBox(10, x, y + 0, w, h - 0 + 2);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	public static int[] drawPageControlNum(int numType, int use, int now, int x, int y, boolean paint) {
		if (numType < 0) {
			int w = BasePaint.getStringWidth(use + "/" + now);

			if (paint) {
				BasePaint.setFont(0, UIHandler.comFontSize);
				// A negative numType encodes a colour as -(numType + 1): -1 gives 0x000000 and
				// -256 gives 0x0000ff.
				BasePaint.setColor(-(numType + 1));

				int numY = y - BaseRes.getResHeight(11, 0) / 4;
				int singleW = UtilAPI.getNumW(11, use) + UtilAPI.getNumW(11, now) + UtilAPI.getNumW(11);

				UtilAPI.drawNum(11, use, -1, x - 2, numY, paint);
				UtilAPI.drawSign(11, 11, x - 2 + UtilAPI.getNumW(11, use), numY);
				int offset = x - 2 + UtilAPI.getNumW(11, use);
				UtilAPI.drawNum(11, now, -1, UtilAPI.getNumW(11) + offset, numY, paint);

				BasePaint.resetDefaultFont();
			} else {
				// With paint false, returns {width, height} for layout. When painting, the method
				// returns null.
				return new int[] { w, BaseRes.getResHeight(11, 0) };
			}

		} else {

			// Dry runs with paint false only measure. The width of "1" is used as the gap taken by
			// the separator sign.
			int singleW = UtilAPI.drawNum(numType, 1, -1, x, y, false);
			int useW = UtilAPI.drawNum(numType, use, -1, x, y, false);
			int nowW = UtilAPI.drawNum(numType, now, -1, x, y, false);

			if (!paint)
				return new int[] { nowW + singleW + useW, UtilAPI.getNumH(numType) };

			UtilAPI.drawNum(numType, use, -1, x, y, true);
			UtilAPI.drawSign(11, numType, x + useW, y);
			UtilAPI.drawNum(numType, now, -1, x + useW + singleW, y, true);
		}
		return null;
	}

	private static void equipActionCallBack() {
		state = 0;
	}

	public static void equipActionResult(boolean refreshList, String tip) {
		if (refreshList)
			valneRen.game.RoleManager.flushEquiementList();
		valneRen.game.UtilAPI.initComTip(tip);
		equipActionCallBack();
	}

	private static int[] drawGeneralPoss;

	public static int[] getDrawGeneralPos(int idx) {
		if (drawGeneralPoss == null) {
			// Built once from the CM_ values at first call and cached. Later layout changes are
			// not picked up, and idx does not change the result.
			drawGeneralPoss = new int[] { CM_CMD_POS_X - 3, CM_CMD_POS_Y + CM_CMD_NAME_DY - 3, CM_CMD_WIDTH + 6,
					CM_CMD_HEIGHT + 6 };
		}
		return drawGeneralPoss;
	}

	public static String getEquiBeUsedStr(long equiId) {
		String str = null;
		long generalId = Equip.getEquipGeneralId(equiId);
		if (generalId != -1) {
			str = SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", (String[][]) null)
					+ General.getName(0, General.getIdx(0, generalId));
		}
		return str;
	}

	public static int getEquiStrColor(long equiId) {
		int quality = Equip.getEquipQuality(equiId);
		// Quality is clamped to the QUALITYSTRS range before it indexes the four colours.
		int idx = UtilAPI.limit(quality, 0, Equip.QUALITYSTRS.length - 1);
		int[] colors = new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 };
		return colors[idx];
	}

	public static String getEquiThatStr(long equiId) {
		// Stars are quality + 1, so quality 2 shows three stars.
		int qn = Equip.getEquipQuality(equiId) + 1;
		String star = "";
		for (int i = 0; i < qn; i++) {
			star += "★";
		}
		String dec = Equip.getLianhunEffectDecById(equiId);
		String[] ss = ExtAPI.split(dec, "\n");
		int len = ss.length;
		if (len > 0) {
			dec = "";
			for (int i = 0; i < len; i++) {
				// A line like "a<#>b" keeps only "b". A line without the marker is kept whole.
				// Every line gets a trailing newline.
				String[] as = ExtAPI.split(ss[i], "<#>");
				dec += (as.length > 1 ? as[1] : as[0]) + "\n";
			}
		}
		return SentenceExtraction.getSentenceByTitle(1823, "re_提示装备说明", new String[][] {
			{ "名称", Equip.getName(equiId) + "+" + Equip.getEquipEnhancedNum(equiId) },
			{ "数量", "" + Equip.getLevel(equiId) },
			{ "星值", star },{ "品质名", Equip.getEquipQualityName(equiId) },{ "效果", "" + Equip.getEffectDecById(equiId) },
			{ "基础", "" + Equip.getBaseParmById(equiId) },{ "强化", "" + Equip.getStrongParamById(equiId) },
			{ "炼魂效果", dec }});
	}

	private static int getManagerCount() {
		// No manager list yet counts as zero managers.
		return managerIDs == null ? 0 : managerIDs.length;
	}

	private static int getPageControlAccessIndex() {
		// Tables are allocated lazily with 18 slots. The first free slot is returned, or -1 when
		// all 18 are taken.
		if (prc_Names == null) {
			prc_Names = new String[18];
			prc_NumType = new int[18];
			prc_Pos = new int[18][];
			prc_Info = new int[18][];
			prc_State = new int[18][];
			prc_Width = new int[18];
		}

		for (int i = 0; i < prc_Names.length; i++) {
			if (prc_Names[i] == null)
				return i;
		}
		return -1;
	}

}
