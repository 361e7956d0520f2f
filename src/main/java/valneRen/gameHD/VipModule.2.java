package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;
import valneRen.gameHD.comUI.RollField;

public class VipModule {
	static byte vip_curlevel;
	static long experienceTime;
	static long stateTime;
	static long curChargeGold;
	static long nextChargeGold;
	static byte tempVip;
	static byte CurCallPage, CallPageNum;
	static int CurPageShow;
	static int RowLengh, ListLengh, PageShow;
	public static String[] VIPKINDMENT_NAME;
	public static short[] VIPKINDMENT_ICON;
	public static byte[] vipSwitchOpen;
	public static short[] vipReaditemId;
	public static short[] VIPKINDMENT_ITEMID;
	static short[] VipKindNamePos;
	static short[] ownVipItemId;
	static short[] disVipItemId;
	static short[] disVipItemLevel;
	static String scurLevel, snextLevel;
	static String sNextMember;
	static String[] curLevelDes, nextLevelDes;
	static int iconBakCall_W, iconBakCall_H;
	/**
	 * The one-key collect text is looked up once, at class load. The honest-collect text is set
	 * elsewhere before drawing.
	 */
	static String oneAddCollectMsg = SentenceExtraction.getSentenceByTitle(2558,
			"di_\u4e00\u952e\u5f81\u6536\u8bf4\u660e", (String[][]) null);
	static String oneAddMsg;
	/**
	 * Screen width and font height are read once, when the class loads.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static int initCommanNum;
	static int[] adColor = {16763904, 16745472, 15256943, 10987431, 16745472, 15256943};
	static int FontH = BasePaint.getFontHeight();
	static String buyListCom = "buyVipCom";
	static String roleAchievePage = "VIP_PAGE_BTN";

	static void drawMainMenu() {
		drawUpPanel();
		drawDownPanel();
	}

	static void drawOneAddCollect() {
		UIHandler.drawNewSecondUI((short) 1009);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		SetColor();
		BasePaint.drawStringRect(oneAddCollectMsg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.draw("oneaddcollect");
	}

	static void drawOneAddHonest() {
		UIHandler.drawNewSecondUI((short) 1008);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		SetColor();
		BasePaint.drawStringRect(oneAddMsg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.draw("oneaddhonest");

	}

	static short[] upPanelPos;

	static void drawUpPanel() {
		int[] rect = BasePaint.getClip();
		BasePaint.setClip(upPanelPos[0], upPanelPos[1], upPanelPos[2], upPanelPos[3]);
		BasePaint.setClip(rect[0], rect[1], rect[2], rect[3]);
		valneRen.game.comUI.CommandList.draw(buyListCom, true, true);
		BasePaint.setColor(adColor[0]);
		int SentenceAdWidth = BaseRes.getResWidth(1032, 0);
		if (vip_curlevel <= 0) {
			BaseRes.drawPng(1032, upPanelPos[0] + 10, upPanelPos[1], 0);
			valneRen.game.UtilAPI.drawStokeText(sNextMember, upPanelPos[0] + SentenceAdWidth + 30, upPanelPos[1] + 7, 0x112E28, 0x9F7F3A, 0);
		} else {
			int vipWidth;
			int vipHeight;
			int numWidth;
			int numHeight;
			vipWidth = BaseRes.getResWidth(1029, 0);
			vipHeight = BaseRes.getResHeight(1029, 0);
			// Resource 1030 is a strip of ten equal-width digits, so one digit is a tenth of its
			// width. With a 200 px strip, digits are 20 px wide and level 7 is cut from x = 140.
			numWidth = BaseRes.getResWidth(1030, 0) / 10;
			numHeight = BaseRes.getResHeight(1030, 0);
			// Centres the VIP badge (1029) inside the width of image 1032, which holds the same
			// spot when there is no level.
			int x1 = upPanelPos[0] + 10 + (BaseRes.getResWidth(1032, 0) - BaseRes.getResWidth(1029, 0)) / 2; // VIP的xy
			int y1 = upPanelPos[1];
			BaseRes.drawPng(1029, x1, y1, 0);
			// Only one or two digits are drawn, right-aligned to the badge's lower corner. Level
			// 12 cuts digit 1 at x = numWidth and digit 2 at x = 2 * numWidth.
			if (vip_curlevel > 9) {
				BaseRes.drawPng(1030, x1 + vipWidth - numWidth * 2, y1 + vipHeight - numHeight, vip_curlevel / 10 * numWidth, 0, numWidth, numHeight, 0,
						true);
				BaseRes.drawPng(1030, x1 + vipWidth - numWidth, y1 + vipHeight - numHeight, vip_curlevel % 10 * numWidth, 0, numWidth, numHeight, 0,
						true);
			} else {
				BaseRes.drawPng(1030, x1 + vipWidth - numWidth, y1 + vipHeight - numHeight, vip_curlevel * numWidth, 0, numWidth, numHeight, 0, true);
			}
			valneRen.game.UtilAPI.drawStokeText(sNextMember, upPanelPos[0] + SentenceAdWidth + 30, upPanelPos[1] + 7, 0x112E28, 0x9F7F3A, 0);
		}
		// The trial label and timer appear whenever a trial level is set. They are placed relative
		// to downPanelPos, so that must be set before this runs.
		if (tempVip > 0 || tempVip > vip_curlevel) {
			// 显示体验卡时间
			valneRen.game.UtilAPI.drawStokeText("VIP" + tempVip + "\u4f53\u9a8c:", downPanelPos[0] + 480, downPanelPos[1], 0x112E28, 0x9F7F3A, 0);
			// The countdown only moves while this panel is drawn. Each call takes off at most 1000
			// ms and restarts the one-second window from now.
			if (PageMain.getCurTime() - stateTime > 1000) {// 每隔一秒执行一次
				stateTime = PageMain.getCurTime();
				experienceTime -= 1000;
			}
			// When the trial time runs out, the main VIP info is requested again rather than
			// cleared here.
			if (experienceTime <= 0) {
				respVipMainInfo((short) 25120, "vipmaininfo");
			} else {
				// 画时间
				valneRen.game.UtilAPI.drawTime(experienceTime / 1000, 6, downPanelPos[0] + 490
						+ BasePaint.getStringWidth("VIP" + tempVip + "\u4f53\u9a8c:"), downPanelPos[1] + 5);
			}
		}
		// --------画经验条
		int yExp = upPanelPos[1] + upPanelPos[3] - 15;
		// The nextChargeGold > 0 check keeps the ratio below from dividing by zero. cur < next
		// keeps the fill narrower than the bar. With a 300 px bar, 250 of 1000 fills 75 px.
		if(curChargeGold < nextChargeGold && nextChargeGold > 0) {
			//当有累计经验上限时, 画实际经验
			BaseRes.drawPng(1054, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, 0);
			BaseRes.drawPng(1055, (SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2, yExp - BaseRes.getResHeight(1055, 0) / 2
					, 0, 0, (int) (BaseRes.getResWidth(1055, 0) * curChargeGold / nextChargeGold)
					, BaseRes.getResHeight(1055, 0), 0, true);
			BaseRes.drawPng(1056, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2 - 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 0);
			BaseRes.drawPng(1056, (SCREEN_W + BaseRes.getResWidth(1054, 0)) / 2 - BaseRes.getResWidth(1056, 0) + 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 2);
			// The marker is centred on the right end of the filled part, so it moves with the same
			// ratio as the fill.
			BaseRes.drawPng(1057, (int) ((SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2 + BaseRes.getResWidth(1055, 0) * curChargeGold /
					nextChargeGold - BaseRes.getResWidth(1057, 0) / 2), yExp - BaseRes.getResHeight(1057, 0) / 2, 0);
		} else {
			// 当累计经验达到上限时，满经验条
			BaseRes.drawPng(1054, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, 0);
			BaseRes.drawPng(1055, (SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2, yExp - BaseRes.getResHeight(1055, 0) / 2
					, 0, 0, BaseRes.getResWidth(1055, 0), BaseRes.getResHeight(1055, 0), 0, true);
			BaseRes.drawPng(1056, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2 - 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 0);
			BaseRes.drawPng(1056, (SCREEN_W + BaseRes.getResWidth(1054, 0)) / 2 - BaseRes.getResWidth(1056, 0) + 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 2);
			BaseRes.drawPng(1057, (SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2 + BaseRes.getResWidth(1055, 0) -
					BaseRes.getResWidth(1057, 0) / 2, yExp - BaseRes.getResHeight(1057, 0) / 2, 0);
		}
		// 画总的经验数量
		int num = UtilAPI.drawNum(11, (int)curChargeGold, -1, SCREEN_W, yExp - BaseRes.getResHeight(1054, 0) / 2, false);
		// The width returned by the previous call shifts the current value left of the screen
		// centre, so it ends where the separator begins.
		UtilAPI.drawNum(11, (int)curChargeGold, -1, SCREEN_W / 2 - num, yExp - BaseRes.getResHeight(1054, 0) / 2, true);//画当前的经验
		int sign = UtilAPI.drawSign(11, 11, SCREEN_W / 2, yExp - BaseRes.getResHeight(1054, 0) / 2);//画分隔符
		// A zero upper bound shows the current value on both sides of the separator instead of a
		// target.
		if(nextChargeGold == 0) {
			UtilAPI.drawNum(11, (int)curChargeGold, -1, sign + SCREEN_W / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, true);//经验上限无需显示
		} else {
			UtilAPI.drawNum(11, (int)nextChargeGold, -1, sign + SCREEN_W / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, true);
		}
	}

	static String CM_PAINT_VIP_NAME = "CM_PAINT_VIP";

	static short[] downPanelPos;

	static void drawDownPanel_handyOperation() {
		valneRen.game.UtilAPI.drawBox(7, VipKindNamePos[0], VipKindNamePos[1], VipKindNamePos[2], VipKindNamePos[3]);
		// Page arrows and the page counter appear only when there are more commands than one
		// RowLengh by ListLengh grid can hold.
		if (initCommanNum > RowLengh * ListLengh) {
			BaseRes.drawPng(246, CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name0"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name0"), 0);
			BaseRes.drawPng(7997, CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name1"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name1"), 1);
			BaseRes.drawPng(245, CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name2"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name2"), 2);
			BasePaint.setColor(0xFFFFFF);
			valneRen.game.UtilAPI.drawPage(CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name1"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name1"), 14, CurCallPage, CallPageNum);
		}
		String[] curNames = new String[CurPageShow];
		int strWidth = BaseRes.getResWidth(8087, 0);
		for (int i = 0; i < CurPageShow; i++) {
			curNames[i] = CM_PAINT_VIP_NAME + "name" + i;
			BaseRes.drawPng(8087, CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
					CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]), 0);
			// Page numbers start at 1, so slot i of page p maps to data index (p - 1) * PageShow +
			// i; page 2 with PageShow 8 gives slot 3 index 11. CurPageShow must not run past the
			// end of vipReaditemId.
			int vipIndex = (CurCallPage - 1) * PageShow + i; // 数据索引
			// includePos gives -1 when the id is not in the list. The slot then keeps only its
			// background, with no icon, name or effect.
			short iconIndex = includePos(vipReaditemId[vipIndex], VIPKINDMENT_ITEMID);
			if (iconIndex != -1) {
				// An id of zero or below draws the placeholder image instead of the item icon.
				if (vipReaditemId[vipIndex] > 0) {
					int iconWidth = BaseRes.getResWidth(VIPKINDMENT_ICON[iconIndex], 0);
					int cmdWidth = Command.getCmdWidth(curNames[i]);
					BaseRes.drawPng(VIPKINDMENT_ICON[iconIndex],
							CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]) + (cmdWidth - iconWidth) / 2,
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + 5, 0);
				} else {
					BaseRes.drawPng(8195, CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]) + 5,
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + 5, 0);
				}
				int YPos = iconBakCall_H - BaseRes.getResHeight(8195, 0) - 5;
				// Items found in disVipItemId get a grey name, a dark overlay and their required
				// VIP level. All other items get a white name.
				short nameIndex = includePos(vipReaditemId[vipIndex], disVipItemId);
				if (nameIndex >= 0) {
					// A name at least as wide as the slot background scrolls. Each RollField is
					// keyed by slot number, so each slot keeps its own scroll state.
					if (BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex]) >= strWidth) {
						// 滚动写vip名称
						RollField.draw("VIPNAME" + i, VIPKINDMENT_NAME[iconIndex],
								CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
								CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, strWidth, true, 0xDBDBDB);

					} else {
						BasePaint.setColor(0xDBDBDB);
						BasePaint.drawString(VIPKINDMENT_NAME[iconIndex],
								CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i])
										+ (iconBakCall_W - BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex])) / 2,
								CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, 0);
						// 小于 画vip
					}
					// 画vip等级
					BasePaint.fillAlphaRect(0x00, 60, CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]), BaseRes.getResWidth(8087, 0),
							BaseRes.getResHeight(8087, 0));
					BasePaint.setColor(0xFFFFFF);
					BasePaint.drawString("VIP." + disVipItemLevel[nameIndex], CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i])
									+ (iconBakCall_W - BasePaint.getStringWidth("VIP." + disVipItemLevel[nameIndex]) - 6),
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - YPos - FontH, 0);
					}
				else {
						if (BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex]) >= strWidth) {
							// 滚动写vip名称
							RollField.draw("VIPNAME" + i, VIPKINDMENT_NAME[iconIndex],
									CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
									CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, strWidth, true, 0xFFFFFF);

						} else {
							BasePaint.setColor(0xFFFFFF);
							BasePaint.drawString(VIPKINDMENT_NAME[iconIndex],
									CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i])
											+ (iconBakCall_W - BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex])) / 2,
									CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, 0);
							// 小于 画vip
						}
					}

					// ----画开关中的特效
					int ownindex = includePos(vipReaditemId[vipIndex], ownVipItemId);
					// vipSwitchOpen runs in parallel with ownVipItemId, and a value of 1 marks the
					// item as switched on.
					if (ownindex >= 0 && vipSwitchOpen[ownindex] == 1) {
						// The sprite id includes the slot number, so each open item runs its own
						// looping effect.
						String ID_UI_VIPITEMOPEN_EFFECT = "vipItemOpen_showEffect" + i;
						BaseRes.newSprite(ID_UI_VIPITEMOPEN_EFFECT, 8710,
								CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]) + 34,
								CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + 33);
						BaseRes.playSprite(ID_UI_VIPITEMOPEN_EFFECT, 0, -1);
						BaseRes.runSprite(ID_UI_VIPITEMOPEN_EFFECT);
						BaseRes.drawSprite(ID_UI_VIPITEMOPEN_EFFECT, 0 ); // 画开关中的特效
					}
				}

			}
	}

	static short[] curLevelPos;
	static short[] nextLevelPos;

	static void drawDownPanel_levelDes() {
		short infoX = curLevelPos[0];
		int ViewInfoY = curLevelPos[1] + 2;
		int Curinfoy = ViewInfoY;
		int[] rect = BasePaint.getClip();
		// The clip is 2 px taller than the panel so the last text row is not cut off.
		BasePaint.setClip(curLevelPos[0], curLevelPos[1], curLevelPos[2], curLevelPos[3] + 2);
		UIHandler.drawSecondComBak(curLevelPos[0], curLevelPos[1], curLevelPos[2], curLevelPos[3]);

		// ----创建滚动条
		InfoPanel.drawScroll("infoPanel_vip_curLevelDes", curLevelPos[0] + curLevelPos[2] - 22, curLevelPos[1] + 5, curLevelPos[3] - 10);
		// ---获取滚动条偏移量用来实现正在滚动的效果
		Curinfoy -= InfoPanel.getPosInfo("infoPanel_vip_curLevelDes")[5] - 10;
		// 画字
		BasePaint.setColor(adColor[5]);
		SetColor();
		// drawStringRect returns the y after the text it drew. Chaining it stacks the title and
		// each description line under one scroll offset.
		Curinfoy = BasePaint.drawStringRect(scurLevel, infoX + 5, Curinfoy, infoX + 5, ViewInfoY, curLevelPos[2] - 30,
				curLevelPos[3] - BasePaint.getFontHeight());
		for (int i = 0; i < curLevelDes.length; i++) {
			Curinfoy = BasePaint.drawStringRect(curLevelDes[i], infoX + 5, Curinfoy, infoX + 5, ViewInfoY, curLevelPos[2] - 30,
					curLevelPos[3] - BasePaint.getFontHeight());
		}
		// This clip replaces the current-level clip. The caller's clip saved at the start is
		// restored only at the end.
		BasePaint.setClip(nextLevelPos[0], nextLevelPos[1], nextLevelPos[2], nextLevelPos[3] + 2);
		UIHandler.drawSecondComBak(nextLevelPos[0], nextLevelPos[1], nextLevelPos[2], nextLevelPos[3]);
		BasePaint.setColor(adColor[3]);
		// ---- 画下一级描述
		infoX = nextLevelPos[0];
		int curInfoY = nextLevelPos[1] + 2;
		ViewInfoY = curInfoY;
		// ----创建滚动条
		InfoPanel.drawScroll("infoPanel_vip_nextLevelDes", nextLevelPos[0] + nextLevelPos[2] - 22, nextLevelPos[1] + 5, nextLevelPos[3] - 10);
		// ---获取滚动条偏移量用来实现滚动的效果
		Curinfoy = curInfoY - (InfoPanel.getPosInfo("infoPanel_vip_nextLevelDes")[5] - 10);
		// 画字
		SetColor();
		Curinfoy = BasePaint.drawStringRect(snextLevel, infoX + 5, Curinfoy, infoX + 5, ViewInfoY, curLevelPos[2] - 30,
				curLevelPos[3] - BasePaint.getFontHeight());
		for (int i = 0; i < nextLevelDes.length; i++) {
			Curinfoy = BasePaint.drawStringRect(nextLevelDes[i], infoX + 5, Curinfoy, infoX + 5, ViewInfoY, nextLevelPos[2] - 30,
					nextLevelPos[3] - BasePaint.getFontHeight());
		}
		BasePaint.setClip(rect[0], rect[1], rect[2], rect[3]);
	}
}
