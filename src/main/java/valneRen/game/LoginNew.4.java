package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

/**
 * Login flow screens; draw() picks the screen from STATUS (1 to 11) over a shared animated
 * background.
 */
public class LoginNew
{
	public static byte STATUS;

	/**
	 * Values of 2 or more make draw() overlay the common tip for network configuration.
	 */
	public static byte isAutoConfigNet = -1;
	static int beginLineSpace;

	private static String msgString;

	private static String titleString;

	private static int askToOpenMusicState = 0;//是否询问开启音乐

	static int newLoginCommon_W = 360;

	static int newLoginCommon_H = 240;

	/**
	 * Centred on the screen size at class load with the default 360x240; drawBegin recomputes all
	 * four from the panel image.
	 */
	static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;

	static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

	static String comlistBegin = "comlistbeginnewlogin";

	public static String accountnew = "";

	public static String passWordnew = "";

	static boolean isRememberPassword = true;

	static boolean is13YearsOld = true;

	static int inputCount = 0;

	static int inputH;

	static short[] post_page_btn_activity;

	static short[] pre_page_btn_activity;

	public static String ActivityList = "activitylist";

	/**
	 * One-based; each page shows five entries, so absolute entry index = (activityCurPage - 1) * 5
	 * + row.
	 */
	public static int activityCurPage = 1;

	public static short[] activityACC_box;

	public static short[][] activityACC_btn;

	public static byte activityACC_IDX;

	public static String activityACC_code;

	public static String[] annoice_title;

	static int activityTotalPageNum;

	static int activityCurPageShowNum = 0;

	static int activityPageInput_W;

	static int ActivityIdx;

	static int ActivityLength;



	/**
	 * The background is released first, then the shared UI widgets, then the listed image
	 * resources.
	 */
	public static void destory()
	{
		destoryLoginBak();
		Command.destroy();
		CommandList.destroy();
		ItemList.destroy();
		InfoPanel.destroy();
		RollField.destroy();
		LablePanel.destroy();
		short[] loginBak = {
				8504, 8658, 8649, 8550, 4398, 4412, 4410, 6077, 6079, 8493, 8500, 8499, 6077, 6079, 6078, 8548, 8549, 8546, 8547,
				8228, 8531, 8659,
				8529, 8535, 8513, 8514, 8656, 8651, 8528, 4468, 8533, 8534, 8551, 8552, 8502, 8501, 8498, 8496, 8494,
				1863, 1864
		};
		for (int i = 0; i < loginBak.length; i++)
		{
			BaseRes.clearRes(loginBak[i]);
		}
	}

	public static void destoryLoginBak()
	{
		// Cleared so the background is built again before its next use.
		isInitLoginBak = false;
		BaseRes.clearRes(2975);
		BaseRes.clearRes(5524);
		BaseRes.clearRes(5523);
		for (int i = 0; i < Bak_fire.length; i++)
			BaseRes.clearSprite(Bak_fire[i], true);
		for (int i = 0; i < Bak_soldier.length; i++)
			BaseRes.clearSprite(Bak_soldier[i], true);
		for (int i = 0; i < Bak_fireball.length; i++)
			BaseRes.clearSprite(Bak_fireball[i], true);
		BaseRes.clearSprite(Bak_horse2, true);
		BaseRes.clearSprite(Bak_horse1, true);
	}

	static void destroyActivity()
	{
		annoice_title = null;
		ActivityLength = 0;
	}

	public static void destroyActivityAccount()
	{
		activityACC_btn = null;
		activityACC_box = null;
		RollField.destroy("activityAcc");
	}

	/**
	 * The background is drawn first so every screen paints over it.
	 */
	public static void draw()
	{
		drawLoginBak();
		if (LoginNew.STATUS == 1)
		{
			// While isImediateLogin is 0 or -100 a loading bar is shown instead of the start
			// screen.
			if (Logo.isImediateLogin != 0 && Logo.isImediateLogin != -100)
			{
				drawBeginMain();

			}
			else
			{
				SceneLoading.drawLoading(2, 100, UtilAPI.AllTip, false);
			}
		}
		else if (LoginNew.STATUS == 2)
		{
			drawRegeditMain();
		}
		else if (LoginNew.STATUS == 3)
		{
			drawCreateRoleMain();
		}
		else if (LoginNew.STATUS == 4)
		{
			drawLoginMain();
		}
		else if (LoginNew.STATUS == 5)
		{
			drawServiceMain();
		}
		else if (LoginNew.STATUS == 6)
		{
			drawCountryMain();
		}
		else if (LoginNew.STATUS == 7)
		{
			drawPasswordMain();
		}
		else if (LoginNew.STATUS == 8)
		{
			drawActivityAccount();
		}
		else if (LoginNew.STATUS == 9)
		{
			drawChallengeMain();
		}
		else if (LoginNew.STATUS == 10)
		{
			drawGameSetMain();
		}
		else if (LoginNew.STATUS == 11)
		{
			drawPersonChangeSMain();
		}
		// 网络配置界面或开启音乐询问提示
		if (isAutoConfigNet >= 2 || askToOpenMusicState == 1)
		{
			// Drawn last so the tip sits above whichever screen is active.
			UtilAPI.drawComTip();
		}
	}

	public static void drawAcnoiceDetailList()
	{
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		//框
		BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2,
				0);
		// Vertically centred in the gap between the panel top and the frame top.
		BaseRes.drawPng(10470, (BaseUtil.getScreenW() - BaseRes.getResWidth(10467, 0)) / 2,
				(((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y - BaseRes.getResHeight(10467, 0)) / 2) + newLoginCommon_Y,
				0);
		//关闭按钮
		BaseRes.drawPng((runCloseButton() < 0) ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y,
				0);
		//公告标题框
		UtilAPI.drawBox(5, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2 + 15, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + 15,
				BaseRes.getResWidth(10468, 0) - 30, BaseRes.getResHeight(10468, 0) / 5 - 20);
		// The title scrolls only when it is wider than the frame width less 50.
		RollField.draw("AcnoiceDetailTitle", titleString, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2 + 30, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + 25, BaseRes.getResWidth(10468, 0) - 30 - 20,
				BaseRes.getResWidth(10468, 0) - 30 - 20 < BasePaint.getStringWidth(titleString), 14403488);
		//显示公告内容
		short[] pos = InfoPanel.getPosInfo("acnoicedetaillist");
		int x = pos[0];
		int y = pos[1];
		int width = pos[2];
		int height = pos[3];
		// pos[5] is the vertical offset of the text; it is subtracted from the start y below so
		// the text scrolls.
		int totalHeight = pos[5];

		UtilAPI.drawBox(5, x, y, width + 20, height);

		// When drawScroll returns false the 20 pixels kept for the scroll bar go back to the text.
		width += InfoPanel.drawScroll("acnoicedetaillist", x + width, y + 5, height - 10) ? 0 : 20;
		// msgString must be set before this draws; an empty message draws only the box.
		if (!msgString.equals(""))
		{
			BasePaint.setColor(14403488);
			BasePaint.drawStringRect(msgString, x + 5, y + 5 - totalHeight, x + 5, y + 5, width - 10, height - 10);
		}
	}

	public static void drawActivityAccount()
	{
		int x, y, width, height;
		x = activityACC_box[0];
		// The box starts one button height down, leaving room for the button row above it.
		y = activityACC_box[1] + UtilAPI.getButtonHeight(9);
		width = activityACC_box[2];
		height = activityACC_box[3] - UtilAPI.getButtonHeight(9);
		UtilAPI.drawBox(14, x, y, width, height);
		y += 5;
		String s = SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", null);
		UtilAPI.drawStokeTextRect(s, activityACC_box[0] + 5, y, activityACC_box[0] + 5, y, activityACC_box[2], activityACC_box[3], UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(activityACC_btn[1][0], activityACC_btn[1][1], 28, activityACC_btn[1][2], 3818, activityACC_IDX == 1);
		UtilAPI.drawButton(activityACC_btn[2][0], activityACC_btn[2][1], 28, activityACC_btn[2][2], 2547, activityACC_IDX == 2);
		UtilAPI.drawButton(activityACC_btn[0][0], activityACC_btn[0][1], 31, activityACC_btn[0][2], "", activityACC_IDX == 0);
		UtilAPI.drawBox(5, activityACC_btn[0][0], activityACC_btn[0][1], activityACC_btn[0][2], activityACC_btn[0][3]);
		// Scrolls when the code reaches the field width less the 10 pixels of padding.
		RollField.draw("activityAcc", activityACC_code, activityACC_btn[0][0] + 5, activityACC_btn[0][1] + (activityACC_btn[0][3] - UIHandler.FontH) / 2, activityACC_btn[0][2], BasePaint.getStringWidth(activityACC_code) >= activityACC_btn[0][2] - 10, UIHandler.SysFontColor[0]);
		// activityACC_IDX must be 0 to 2; the selected control gets a frame 2 pixels wider on each
		// side.
		UtilAPI.drawBox(3, activityACC_btn[activityACC_IDX][0] - 2, activityACC_btn[activityACC_IDX][1] - 2, activityACC_btn[activityACC_IDX][2] + 4, activityACC_btn[activityACC_IDX][3] + 4);
	}

	public static void drawActivityList(int x, int y)
	{
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		//框
		BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2,
				0);
		BaseRes.drawPng(10467, (BaseUtil.getScreenW() - BaseRes.getResWidth(10471, 0)) / 2,
				(((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y - BaseRes.getResHeight(10471, 0)) / 2) + newLoginCommon_Y,
				0);
		//绘制选项
		CommandList.draw(ActivityList, ActivityIdx == 1, false);
		//绘制翻页
		int preBtnHeight = BaseRes.getResHeight(10251, 0);
		int preBtnWidth = BaseRes.getResWidth(10251, 0);
		int preBtnY = newLoginCommon_Y + newLoginCommon_H - preBtnHeight - 10;
		// The previous arrow sits just left of the centred page field, and the next arrow just
		// right of it.
		int preBtnX = (BaseUtil.getScreenW() - activityPageInput_W) / 2 - preBtnWidth;
		//向前箭头
		BaseRes.drawPng(BaseInput.getPointX() == -1 ? 10250 : valneRen.gameHD.UtilAPI.isPointStartInfield(pre_page_btn_activity[0], pre_page_btn_activity[1],
				pre_page_btn_activity[2], pre_page_btn_activity[3]) ? 10251 : 10250, preBtnX, preBtnY, 2);
		//向后箭头
		BaseRes.drawPng(BaseInput.getPointX() == -1 ? 10250 : valneRen.gameHD.UtilAPI.isPointStartInfield(post_page_btn_activity[0], post_page_btn_activity[1],
				post_page_btn_activity[2], post_page_btn_activity[3]) ? 10251 : 10250,
				preBtnX + activityPageInput_W + preBtnWidth, preBtnY, 0);
		//绘制页数
		UIHandler.drawPageDan(UIHandler.SCREEN_W / 2, preBtnY, activityCurPage, activityTotalPageNum);
		//关闭按钮
		BaseRes.drawPng((runCloseButton() < 0) ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y,
				0);
		//显示公告项列表
		valneRen.gameHD.comUI.CommandList.draw(ActivityList);
		// Sized to reach the last absolute index on this page; earlier slots stay null. Page 3
		// with 2 rows gives length 12, filling slots 10 and 11.
		String[] temp = new String[activityCurPageShowNum + (activityCurPage - 1) * 5];
		for (int i = 0; i < activityCurPageShowNum; i++)
		{
			temp[(activityCurPage - 1) * 5 + i] = ActivityList + ((activityCurPage - 1) * 5 + i);
			int cmdX = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(ActivityList, temp[(activityCurPage - 1) * 5 + i]);
			int cmdY = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(ActivityList, temp[(activityCurPage - 1) * 5 + i]);
			int cmdWidth = valneRen.gameHD.comUI.Command.getCmdWidth(temp[(activityCurPage - 1) * 5 + i]);
			valneRen.gameHD.UtilAPI.drawBox(4, cmdX, cmdY, cmdWidth, valneRen.gameHD.comUI.Command.getCmdHeight(temp[(activityCurPage - 1) * 5 + i]));
			BasePaint.setColor(14403488);
			String numStr = ((activityCurPage - 1) * 5) + i + 1 + "、";
			UtilAPI.drawString(numStr, cmdX + 10, cmdY + 14, 0, 14403488);
			// annoice_title is indexed by absolute entry, so it must hold at least that many
			// titles.
			String temp1 = annoice_title[(activityCurPage - 1) * 5 + i];
			RollField.draw("annoiceTitle" + numStr, temp1, cmdX + 30, cmdY + 14, cmdWidth - 5 - 30, cmdWidth - 55 < BasePaint.getStringWidth(temp1), 14403488);
		}
	}

	static void drawBegin()
	{
		// The panel size comes from the background image each frame and stays centred; e.g. screen
		// width 800 and image width 360 give x = 220.
		newLoginCommon_W = BaseRes.getResWidth(8649, 0);
		newLoginCommon_H = BaseRes.getResHeight(8649, 0);
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

		// These channels use their own start screen instead of the account form.
		if (Properties.getChannelId().startsWith("tencent") ||
				Properties.getChannelId().startsWith("XUCZB") ||
				Properties.getChannelId().startsWith("Nine1") ||
				Properties.getChannelId().startsWith("duoku") ||
				Properties.getChannelSecondId().startsWith("TongbutuiIOS") ||
				Properties.getChannelSecondId().startsWith("PPzhushouIOS") ||
				(Properties.getChannelId().startsWith("Xrenren") && Properties.getMacrosOs().equals("android")) ||
				Properties.getChannelId().startsWith("appstoreTX") ||
				Properties.getChannelId().startsWith("tiantian") ||
				Properties.getChannelId().startsWith("txdt") ||
				Properties.getChannelSecondId().startsWith("msdk") ||
				Properties.getChannelId().startsWith("Qzone") ||
				Properties.getChannelId().startsWith("zhihuiyun") ||
				Properties.getChannelId().startsWith("dangleY")
				)
		{
			drawChannelBegin();
		}
		else
		{
			// The result is discarded.
			BaseRes.getResHeight(8551, 0);
			int comlistBegin_w = BaseRes.getResWidth(8551, 0);
			String[] selectName = { "beginAccountInput", "beginpasswordInput", "beginRemenberPassword", "beginlogin", "beginRegedit", "beginGuest", "beginSetting", "beginFindPassword", "beginQuitGame" };//选项名字列表
			// newLoginCommon_W was just set to this image's width, so the offset term is zero and
			// x is newLoginCommon_X + 5.
			BaseRes.drawPng(8649, newLoginCommon_X - (BaseRes.getResWidth(8649, 0) - newLoginCommon_W) / 2 + 5, newLoginCommon_Y, 0);
			BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistBegin, selectName[0]), CommandList.getGroupCmdPosY(comlistBegin, selectName[0]) - 5, 0);
			BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistBegin, selectName[1]), CommandList.getGroupCmdPosY(comlistBegin, selectName[1]) - 5, 0);
			CommandList.draw(comlistBegin, true, false);//绘制选项列表
			int coinIcon_web = Properties.getChannelId().equals("jifengy") ? 7727 : 8655;
			int coinIcon_Src_w = BaseRes.getResWidth(coinIcon_web, 0);
			int coinIcon_bg_src_h = BaseRes.getResHeight(4464, 0);
			if (!"zhihuiyun".equals(Properties.getChannelId()))
			{
				String noNeedForCS = SentenceExtraction.getSentenceByTitle(2289, "di_无需账号密码", null);
				UtilAPI.drawString(noNeedForCS, newLoginCommon_X + 100, newLoginCommon_Y + beginLineSpace * 3 / 2 + (coinIcon_bg_src_h - UIHandler.FontH) / 2, 0, 1502486);
				BaseRes.drawPng(4464, newLoginCommon_X + 70, newLoginCommon_Y + beginLineSpace * 3 / 2, 0);
			}
			BaseRes.drawPng(coinIcon_web, CommandList.getGroupCmdPosX(comlistBegin, selectName[0]) - coinIcon_Src_w - 10,
					CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput"), 0);
			BaseRes.drawPng(8652, CommandList.getGroupCmdPosX(comlistBegin, selectName[1]) - BaseRes.getResWidth(8652, 0) - 10,
					CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput"), 0);
			BasePaint.setColor(UIHandler.SysFontColor[0]);
			// Frame counter that drives the caret blink.
			inputCount++;
			// A fixed six stars hide the password length; an empty password shows nothing.
			String tempShow = passWordnew.length() > 0 ? "******" : passWordnew;
			// Platform 3 shows one star per character instead.
			if (BaseExt.getCurPatForm() == 3)
			{
				tempShow = "";
				for (int i = 0; i < passWordnew.length(); i++)
				{
					tempShow += "*";
				}
			}

			// The caret shows only while an input field (index 0 or 1) is selected, 20 frames on
			// and 20 off.
			if ((CommandList.getSelectIdx(comlistBegin) == 0 || CommandList.getSelectIdx(comlistBegin) == 1) && inputCount % 40 < 20)
			{
				// The reset only happens on a visible frame, which keeps the counter small.
				if (inputCount > 300)
					inputCount = 0;
				// On the account field the caret x is capped at the field width less 20, matching
				// the clipped text; the password caret follows the masked text width.
				BasePaint.drawString("|", CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 10 + (CommandList.getSelectIdx(comlistBegin) == 0 ? (BasePaint.getStringWidth(accountnew) > BaseRes.getResWidth(8550, 0) - 20 ? BaseRes.getResWidth(8550, 0) - 20 : BasePaint.getStringWidth(accountnew)) : BasePaint.getStringWidth(tempShow)), CommandList.getGroupCmdPosY(comlistBegin, CommandList.getSelectIdx(comlistBegin) == 0 ? "beginAccountInput" : "beginpasswordInput") + (inputH - UIHandler.FontH) / 2 - 6, 0);
			}
			BaseRes.drawPng(8551, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword") - 15, 0);
			UtilAPI.drawStringInLine(accountnew, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 10, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput") + (inputH - UIHandler.FontH) / 2 - 4, BaseRes.getResWidth(8550, 0) - 20, UIHandler.SysFontColor[0]);

			UtilAPI.drawString(tempShow, CommandList.getGroupCmdPosX(comlistBegin, "beginpasswordInput") + 10, CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput") + (inputH - UIHandler.FontH) / 2 - 3, 0, UIHandler.SysFontColor[0]);

			BaseRes.drawPng(8530, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword") + comlistBegin_w + 7, CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword") - 10, 0);

			if (isWpPlatForm())
			{
				// This platform adds an age checkbox; the tick image is drawn only while
				// is13YearsOld is true.
				BasePaint.drawImage("13old.png", comlistBegin_w + CommandList.getGroupCmdPosX(comlistBegin, "13yearsold") + 3, CommandList.getGroupCmdPosY(comlistBegin, "13yearsold") - 15, 0, 0);
				BaseRes.drawPng(8551, CommandList.getGroupCmdPosX(comlistBegin, "13yearsold"), CommandList.getGroupCmdPosY(comlistBegin, "13yearsold") - 15, 0);
				if (is13YearsOld)
					BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistBegin, "13yearsold"), CommandList.getGroupCmdPosY(comlistBegin, "13yearsold") - 15, 0);
			}
			drawBeginCroll();
			if (isRememberPassword)
				BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword") - 20, 0);

			// Entries match selectName by index; -1 marks fields that are drawn above.
			short resId[] = { -1, -1, -1, 4398, 4412, 4410, 6077, 6079, 6078 };
			//只画设置、找回密码、退出游戏按钮
			int tempDrawIndex = resId.length;
			if (Properties.getChannelNum().equals("0000500500") || Properties.getChannelNum().equals("0170190001"))
			{
				tempDrawIndex = 8;
			}
			// Starting at 6 draws only the setting, find password and quit buttons. For these two
			// channel numbers the limit 8 leaves out quit, and isWpPlatForm also leaves it out.
			for (int i = 6; i < tempDrawIndex; i++)
			{
				if (i != 8 || !isWpPlatForm())
					BaseRes.drawPng(resId[i], CommandList.getGroupCmdPosX(comlistBegin, selectName[i]), CommandList.getGroupCmdPosY(comlistBegin, selectName[i]), 0);
			}
		}
	}

	static void drawBeginCroll()
	{

	}

	/**
	 * Sprite names here and below are released in destoryLoginBak.
	 */
	public static final String[] Bak_soldier = {
			"Bak_soldier1", "Bak_soldier2", "Bak_soldier3", "Bak_soldier4", "Bak_soldier5", "Bak_soldier6", "Bak_soldier7", "Bak_soldier8"
	};

	public static String Bak_horse1 = "Bak_horse1";

	public static String Bak_horse2 = "Bak_horse2";

	public static final String[] Bak_fire = {
			"Bak_fire1", "Bak_fire2", "Bak_fire3", "Bak_fire4", "Bak_fire5", "Bak_fire6"
	};

	public static String[] Bak_fireball = {
			"Bak_fireball1", "Bak_fireball2"
	};

	public static boolean isInitLoginBak = false;
}
