package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class Login {

	static int title_panel;
	static String ActivityStr = "";
	public static short[] activity_return;
	public static short[] Activity_pos;
	
	static String findPassAccount;
	static int FontH = BasePaint.getFontHeight();
	static int BW = GAP_X * 2 + 40;
	static int BH = UtilAPI.getButtonHeight(8);
	
	private final static int buttonH2 = UtilAPI.getButtonHeight(2);
	public static int boxX, boxY;
	public static int boxW;
	public static int boxH;

	static int inputW;
	public static int inputH;

	public static int lineSpace;
	private final static int SW = BaseUtil.getScreenW(), SH = BaseUtil.getScreenH();

	final static int FONT_H = BasePaint.getFontHeight();

	public static int status, tempstatus = -1;
	// 存放字符资源
	static String[][] targetName;
	public static String[] annoice_title;// 公告主题
	public static int annoice_curpage;

	static String server_title;

	static boolean isInitBakImage = false;

	public static String 	account = "";
	public static String 	passWord = "";
	static boolean	isSavePassWord = true;

	/*字段名: 0=账号, 1=密码*/
	static String[] 		registInput = {"", "", "", ""};

	static boolean isReadSend;

	public static byte treatyPage = 0;
	public static String []treaty;

	static int[] Gameset = new int[17];

	public static void drawShiftServerChoose() {
		UIHandler.drawComSecondUI((short) 3542);
		CommandList.draw("ChallengeOneCom", ChallengeOneIdx==1, false);
		final short[] posSc = ItemList.getPosInfo("ChallengeOneCom");
		final short drawX = posSc[0];
		final short drawY = posSc[1];
		final short drawW = posSc[2];
		final short drawH = posSc[3];
		
		final int frameTimeColor = 8321219;
		final int panelH = title_panel;
		final int panelW = UtilAPI.ComSecondUI_W - 10;
		final int panelX = drawX;
		final int panelY = UtilAPI.ComSecondUI_CONTENT_Y + 4 + 1;
		UtilAPI.drawBox(5, panelX, panelY, panelW, panelH);
		UtilAPI.drawStokeTextRect(server_title, panelX + 5, panelY + 5, panelX + 5, panelY, panelW, panelH, frameTimeColor, 0);
		int cs_h = BaseRes.getResHeight(3538, 0);
		// This centres image 3538 vertically in the gap between the title panel's bottom and the
		// list's top.
		BaseRes.drawPng(3538, drawX, ((drawY - panelY - panelH - cs_h) / 2) + panelY + panelH, 0);

		if (ItemList.getItemNum("ChallengeOneCom")<=0) {
			UtilAPI.drawBox(5,drawX, drawY, drawW, drawH);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1443, "di_无挑战服", null), drawX + 5, drawY + 5 * 2, frameTimeColor, 0, 0);
		} else {
			ItemList.drawScroll("ChallengeOneCom", drawX + drawW, drawY, drawH);
			
			final int clipH = 3;
			int clipY = drawY - 3;int clipX = drawX;int clipW =  drawW;int clipH1 = drawH;
			// Row height is the list's total content height split evenly over the items, minus the
			// 3 px gap. For example, 300 / 5 items - 3 gives 57. This branch only runs when the
			// item count is above zero, so the division cannot hit zero.
			final int everyH = posSc[5] / ItemList.getItemNum("ChallengeOneCom") - clipH;
			final short baseY = posSc[4];
			// The clip is saved here and restored after the loop. The bottom button is drawn
			// outside the list area and would be cut off otherwise.
			final int[] oldClip = BasePaint.getClip();
			
			BasePaint.setClip(clipX, clipY, clipW, clipH1);
			// 服务器名字
			for (int i = 0; i < ItemList.getItemNum("ChallengeOneCom"); i++) {
				final int dy = ItemList.getItemPos("ChallengeOneCom", i);
				// Rows lying wholly above or wholly below the visible window, after subtracting
				// the scroll offset baseY, are skipped.
				if (dy + everyH - baseY <= 0 ||  dy - baseY > drawH) {
					continue;
				}
				
				boolean isFocus = ItemList.getSelectIdx("ChallengeOneCom") == i;
				// The row highlight shows only while ChallengeOneIdx is 0. When it is 1, focus is
				// on the command drawn at the top instead.
				if (isFocus && ChallengeOneIdx == 0) {
					isFocus = true;
				} else {
					isFocus = false;
				}
				
				final int frameId = 5;
				final int fX = drawX;
				final int fY = drawY + dy - baseY;
				final int fW = drawW;
				final int fH = everyH;
				UtilAPI.drawBox(frameId,fX, fY, fW, fH);

				// shiftSer_idx maps list rows to server entries in targetName[2]. It must hold at
				// least as many entries as the list has items.
				final String str_power = ""+targetName[2][shiftSer_idx[i]];
				final int pad = 5;
				final int str_x = drawX + pad + 5;
				int str_y = drawY + dy - baseY + (everyH - FontH) / 2;
				int str_w = drawW;

				// The text rect is clamped to the visible window. For example, with drawY 100,
				// drawH 200, a row top at 280 and everyH 57, wantCutH is 337, so cutH becomes 20.
				int cutTop = drawY + dy - baseY;
				if (cutTop < drawY) {
					cutTop = drawY;
				}
				int wantCutH = cutTop + everyH;
				int cutH = everyH;
				if (wantCutH > drawY + drawH) {
					cutH = drawY + drawH - cutTop;
				}
				UtilAPI.drawStokeTextRect(str_power, str_x, str_y, str_x, cutTop, str_w, cutH, frameTimeColor, 0);
				if (isFocus) {
					UtilAPI.drawBox(3, drawX - 2, drawY + dy - clipH - baseY, fW + 4, fH + 6);
				}
			}
			BasePaint.setClip(oldClip[0],oldClip[1],oldClip[2],oldClip[3]);
			int wid = BaseUtil.getScreenW() - (UtilAPI.ComSecondUI_X << 1) - 20;
			int height =  UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - BH;
			height -= BH / 2;
			UtilAPI.drawButton(drawX, height , 10, wid, "", false);
		}
	}

	static int tipType = -1;

	static void drawTip() {
		// Tip type 23 is drawn without the dimming overlay. tipType must be a valid index into
		// tips.
		if(Login.tipType != 23)
			BasePaint.fillAlphaRect( UIHandler.SysFontColor[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());

		String msg = tips[tipType];

		// Tip type 2 also shows the account and password held in registInput[0] and
		// registInput[1].
		if(tipType == 2)
			msg = msg + SentenceExtraction.getSentenceByTitle(1409, "di_您的账号", null) + registInput[0] +"，"
						+ SentenceExtraction.getSentenceByTitle(2132, "di_密码为", null) +"："+ registInput[1] +"。";

		UtilAPI.drawNormalTip(msg, UIHandler.SysFontColor[0], 14, 0);
	}

	public static void drawUserTreaty(short clsId) {
		UIHandler.drawNewSecondUI(clsId);
		// 绘制底板
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		final String page = "treaty";
		CommandList.draw(page, true, true);
		// treatyPage counts from 0, but the page indicator shows it counting from 1.
		UIHandler.drawPageDou(CommandList.getGroupCmdPosX(page, "treaty_pageinput")+ UIHandler.getPageDouW() / 2,CommandList.getGroupCmdPosY(page, "treaty_pageinput") , 
				treatyPage + 1,treaty.length);
		short[] pos = InfoPanel.getPosInfo(page);
		// When drawScroll returns false, the text gets 20 px more width. When it returns true, the
		// width is unchanged.
		final int scrollW = InfoPanel.drawScroll(page, pos[0] + pos[2], pos[1] + 5, pos[3] - 10)?0:20;
		//纯文本信息
		BasePaint.setColor(8321219);
		// The text origin is shifted up by pos[5], while the visible rect stays at pos[1] + 5.
		BasePaint.drawStringRect(treaty[treatyPage], pos[0] + 5, pos[1] - pos[5] + 5, pos[0] + 5, pos[1] + 5,pos[2] +  scrollW - 10, pos[3] - 10);
	}

	static void flushActivityList() {
		final String listName = ActivityList;
		ItemList.destroy(listName);
		// Rows are at least 50 px high, or two font lines if that is taller. For example, FontH 30
		// gives 60.
		int H = 50;
		int a = FontH * 2;
		if(a >= H)
			H = a;
		// Rows are added only when the list is newly created. One row is added per page slot
		// (ActivityPageLength), not per notice in total.
		if(ItemList.newItemList(listName, Activity_pos) == 0) for(int i = 0; i < ActivityPageLength; i ++) {
			ItemList.addItem(listName, H);
		}
	}

	// 格式化登陆URL
	private static String getAccountLoginInfo(String session, String username, String password, String channelId,String source, String extra, String gameKey, String target) {
		String str = "common/area/list.action?";
		// The session parameter is sent only when it is non-null and non-empty.
		if (session != null && !session.equals("")) {
            str += "session=" + session + "&";
        }
        str += "username=" + username;
        str += "&password=" + password;
        str += "&channelId=" + channelId;
        str += "&source=" + source;

        if (extra != null) {
            // extra may already start with "&". The separator is added only when it is missing, so
            // "a=1" and "&a=1" both end up as "&a=1".
            if (!extra.startsWith("&")) {
                str += "&";
            }
            str += extra;
        }

        str += "&gameKey=" + gameKey;
        str += "&target=" + target;
        return str;
	}

	/**
	 * <p>格式化注册URL</p>
	 * @param username 用户名
	 * @param password 密码
	 * @param repeatPassword 确认密码
	 * @param email 邮箱
	 * @param channelId 渠道ID
	 * @param source 渠道参数
	 * @param extra 附加参数
	 * @param target 目标
	 * @param quick 快捷注册标记
	 * @return 注册URL
	 */
	public static String getAccountRegistInfo(String username,String password, String repeatPassword,
			String email, String channelId,String source, String extra, String target, int quick) {
		String str = "system/user/register.action?";

		str += "username=" + username;
		str += "&password=" + password;
		str += "&repeatPassword=" + repeatPassword;
		str += "&channelId=" + channelId;
		str += "&source=" + source;
		str += "&quick=" + quick;
		if (extra != null) {
			if (!extra.startsWith("&")) {
				str += "&";
			}
			str += extra;
		}
		str += "&target=" + target;

		return str;
	}

	static String getClientUpdateURL(String url) {
		String ext = "";

		// Platform 0 gets ".jad" and 1 gets ".apk". Platform 2 and any other value get no
		// extension.
		switch (BaseExt.getCurPatForm()) {
		case 0 : {
			ext = ".jad";
		}
			break;
		case 1 : {
			ext = ".apk";
		}
			break;
		case 2 :{
			//无后缀名
			ext = "";
			break;
		}
		}


		String str;
		// A trailing "/" on the base url is used as it is, so the path never gets a doubled slash.
		if(url.endsWith("/")) {
			str = url + "resource/get.action?name=";
		}else {
			str = url + "/resource/get.action?name=";
		}

		// The path always ends in "/" followed by the extension. For platform 2 it ends in a bare
		// "/".
		str += "/client/" + GameDef.getChannel() + "/" + Properties.getMacrosResNum() + "/"
				+ Properties.getMacrosType() + "/" + ext;

		return str;
	}

	static long[][] systemCountryIds;//国家ID
	static short COUNTRY_STATUS;//国家系列

	public static byte[] getCountryChooseData(long id) {
		// The stream is opened and closed on every call, so the returned buffer holds only this
		// id.
		BaseIO.openDos("data");
		BaseIO.writeLong("data", id);
		byte[] buffer = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		return buffer;
	}

	static long getCountryDetailId() {
		// The row is chosen by COUNTRY_STATUS and the column by the selection in "chooseCountry".
		// Both must be in range.
		return systemCountryIds[COUNTRY_STATUS][ItemList.getSelectIdx("chooseCountry")];
	}

	static byte[] getGameLoginData() {
		BaseIO.openDos("gameLogin");
		// The game login payload is always the single value -1.
		BaseIO.writeLong("gameLogin", -1L);
		byte[] buffer = BaseIO.dos2DataArray("gameLogin");
		BaseIO.closeDos("gameLogin");
		return buffer;
	}
	
	/**<p>查询值在数组中的下标，找不到返回-1</p>
	 */
	public static int getNoticeIdx(String[] name, String value) {
		int idx = -1;
		// A null array gives -1. Null entries are skipped, and the first match wins.
		if(name != null) for(int i = 0; i < name.length; i ++) {
			if(name[i] != null)
			if(name[i].equals(value)) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	public static void getSet()
	{
		// 17 matches the length of Gameset.
		for (int i = 0; i < 17; i++)
		{
			Gameset[i] = GameManager.getGameSet(i);					
		}	
	}
	
	public static int getTempStatus() {
		return tempstatus;
	}

	public static void init(){
		initBox();
		initMainMenu();
		tipCancle();
		isInitBakImage = false;
		UIHandler.setSecondUIIsAlpha(false);
	}

	public static void initAccontInfo() {
		Player.loadAccount();
		account = Player.getAccount();
		passWord = Player.getPassword();
		isSavePassWord = Player.getRemember();
	}

	static short[] resIds_bindingMenuButtons = {1751, 1743, 1746, 1725, 1723};

	static short[] resIds_accManagerButtons = {1720, 1718, 1722, 1762};
	static final String[] dec_accManagerButtons = {"账号绑定", "修改密码", "找回密码", "返回"};
	static String accManagerListName = "accM";
	static int accManagerButtonW;

	static String 	bindingListName = "binding";
	static String[] bindingCmdName = {"bInput1", "bInput2", "bInput3", "bindB1", "bindB2"};

	static int 	accBindMenuIdx;

	/**<p>初始化账号绑定界面</p>*/
	static void initAccountBinding() {
		status = 9;

		accBindMenuIdx = 0;

		// Inputs leave room for the width of image 1746 plus margins. initAccountFindPass reuses
		// inputW without setting it.
		inputW  = boxW - 30 - BaseRes.getResWidth(1746, 0) - 4;

		inputH = BasePaint.getFontHeight() + 6;


		final String listName = bindingListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		int x = boxX + 15;
		int y = boxY + lineSpace + 15;
		int j = 0;

		// 输入框
		for(int i = 0; i < 3; i ++) {
			Command.newCmd(bindingCmdName[j], inputW, inputH);
			CommandList.addGroupCmd(listName, bindingCmdName[j], x, y);
			y += inputH + lineSpace;
			j++;
		}

		final int orientation = 2;
		int width = SW / 3;
		x = (SW - width) >> 1;
		int myx = x;
		int k=j;
		for (int i = j; i < resIds_bindingMenuButtons.length; i++) {
			Command.newCmd(bindingCmdName[k], orientation, resIds_bindingMenuButtons[i], resIds_bindingMenuButtons[i], null, width);
			// With width SW / 3, (SW - myx) / 2 equals myx, which centres the button. For example,
			// SW 240 gives width 80 and x 80.
			CommandList.addGroupCmd(listName, bindingCmdName[k], (SW - myx) / 2, y);
			y += buttonH2 + lineSpace;
			k++;
		}
		isReadSend = false;
	}

	/**<p>初始化找回密码界面</p>*/
	public static void initAccountFindPass() {
		status = 34;

		accBindMenuIdx = 0;

		final String listName = bindingListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		int x = boxX + 15;
		int y = boxY + lineSpace + 15;

		inputH = BasePaint.getFontHeight() + 6;
		
		// inputW keeps whatever value initAccountBinding last gave it.
		Command.newCmd(bindingCmdName[0], inputW, inputH);
		CommandList.addGroupCmd(listName, bindingCmdName[0], x, y);
		y += inputH + lineSpace;
		
		final int orientation = 2;
		int width =SW / 3;
		x = (SW - width) >> 1;
		
		String name = "findpass";
		Command.newCmd(name, orientation, 1721, 1721, null, width);
		CommandList.addGroupCmd(listName, name, (SW - x) / 2, y);
		y += buttonH2 + lineSpace;
		name = bindingCmdName[1];
		Command.newCmd(name, orientation, resIds_bindingMenuButtons[4], resIds_bindingMenuButtons[4], null, width);
		CommandList.addGroupCmd(listName, name, (SW - x) / 2, y);
		y += buttonH2 + lineSpace;
		findPassAccount = "";
		isReadSend = false;
	}

	/**<p>初始化账号管理界面</p>*/
	public static void initAccountManager() {
		status = 8;
		accManagerButtonW = (short) (SW / 2);
		final int backHeight = UtilAPI.getButtonHeight(0);
		final int height = UtilAPI.getButtonHeight(1);
		// Only the first three buttons are centred vertically, because the back button is
		// excluded. For example, SH 320 with height 40 gives (320 - 150) / 2 = 85.
		int myy = (SH - (height + 10) * (resIds_accManagerButtons.length - 1)) / 2;

		final String listName = accManagerListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		for (int i = 0; i < resIds_accManagerButtons.length; i++) {
			String name = "accCmd" + i;
			// 第4个为返回按钮，放在屏幕底部
			Command.newCmd(name, i == 3 ? 1 : 0, resIds_accManagerButtons[i], resIds_accManagerButtons[i],
					dec_accManagerButtons[i], accManagerButtonW);
			CommandList.addGroupCmd(listName, name, (SW - accManagerButtonW) / 2,
					i == 3 ? SH - 20 - backHeight : (height + 10) * i + myy);
		}
	}

	static short[] 	resIds_altPassWordMenu = {1751, 1748, 1747, 1744, 1767, 1762};

	static String alterAcc = "";
	static String oldPassWord = "";
	static String newPassWord = "";
	static String surePassWord = "";

	static String 	alterPasswordListName = "alterPW",//修改密码列表
							alterPasswordCmdName = "alterCmd";//修改密码按钮名
	static int 		alertPassMenuIdx;

	/**<p>初始化修改密码界面</p>*/
	static void initAlterPassword() {
		status = 10;

		alertPassMenuIdx = 0;

		inputH = BasePaint.getFontHeight() + 6;


		//描述字符框宽
		final int WPadding = BaseRes.getResWidth(1744, 0);

		int inputX = 15;

		int x = boxX + inputX;
		int y = Login.boxY + boxH / 10;

		final String listName = alterPasswordListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);


		//输入框
		String name;
		// Fields alterCmd0 to alterCmd3 sit WPadding to the right, leaving space for the label
		// image.
		for(byte i = 0; i < 4; i ++) {
			name = alterPasswordCmdName + i;
		Command.newCmd(name, boxW - (inputX << 1) - WPadding, inputH);
			CommandList.addGroupCmd(listName, name, x + WPadding, (lineSpace + inputH) * i + y);
		}

		final int height = UtilAPI.getButtonHeight(1);
		// The two buttons are stacked upward from the screen bottom, each taking height + 10.
		int myy = SH - 5 - (10 + height) * 2;
		
		//菜单
		for(byte i = 0; i < 2; i ++) {
			byte pos=(byte) (i+4);
			name = alterPasswordCmdName + pos;

			Command.newCmd(name, 1, resIds_altPassWordMenu[pos], resIds_altPassWordMenu[pos], null, accManagerButtonW);
			CommandList.addGroupCmd(listName, name, (SW - accManagerButtonW) / 2, (10 + height) * i + myy);
		}

		alterAcc = "";
		oldPassWord = "";
		newPassWord = "";
		surePassWord = "";

		// Pending typed text is cleared so it does not land in the fresh fields.
		BaseInput.clearText();
	}

	public static void initActivityAccount() {
		// 按钮高
		final int BH = UtilAPI.getButtonHeight(9);
		// 提示高
		final String tip = SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", null);
		/**
		 *******************提示X BH****输入 BH***确定 BH和预留空余 20*
		 */
		int h = UtilAPI.getStringInRectHeight(tip, 220);
		// 激活码的内容框
		activityACC_box = new short[4];
		activityACC_box[2] = 220;
		// The 220 px box is centred. For example, a 240 px screen gives x 10.
		activityACC_box[0] = (short) ((BaseUtil.getScreenW() - activityACC_box[2]) / 2);
		// The box height is the sum of the tip button, the confirm button, the tip text, the 30 px
		// input and 20 px of spare space.
		activityACC_box[3] = (short)(BH + UtilAPI.getButtonHeight(8) + h + 30 + 20);
		activityACC_box[1] = (short)((BaseUtil.getScreenH() - activityACC_box[3]) / 2);
		
		activityACC_btn = new short[3][];
		// index 1 是确定按钮
		activityACC_btn[1] = new short[]{
				(short)(activityACC_box[0] + 5),
				(short)(activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2),
				(short)UIHandler.BW, 
				(short)UIHandler.BH
		};
		activityACC_btn[2] = new short[]{
				(short)(activityACC_box[0] + activityACC_box[2] - UIHandler.BW - 5),
				(short)(activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2),
				(short)UIHandler.BW, 
				(short)UIHandler.BH
		};
		// index 0 是输入框  高30
		activityACC_btn[0] = new short[]{
				(short)(activityACC_box[0] + 5),
				(short)(activityACC_box[1] + BH + h + 10),
				(short)(activityACC_box[2] - 10),30
		};
		activityACC_code = "";
		activityACC_IDX = 0;
	}
	/**公告详细内容*/
	static String info_ActivityDeta = "activityDetail";

	static void initActivityDetail(String cont){
		final int H = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H; 
		
		final int H1 = 5;
		final int Y = H - H1 - BH;
		
		BOX_W = (short) (UtilAPI.ComSecondUI_W - 15);
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		String[] actName = {"sysDetail_return"};
		String name = "sysDetail";
		CommandList.destroy(name, true);
		Command.newCmd(actName[0], 8, 2547, 2547, "返回", BW);
		// The back command is added to the group only when the group is newly created.
		if(CommandList.newCmdGroup(name) == 0) {
			CommandList.addGroupCmd(name, actName[0], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, Y);
		}
		CommandList.setSelectIdx(name, 1);
		InfoPanel.destroy(info_ActivityDeta);
		final short[] pos = new short[]{ (short)(UtilAPI.ComSecondUI_X + 5),
										(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5 + 5 + FONT_H + 6),
										BOX_W,
										(short) (BOX_H - (6 + FONT_H) -5 - 10)};
		InfoPanel.newInfoPanel(info_ActivityDeta, pos);
		if(cont != null) {
			// Height is measured at BOX_W - 30, while the panel width is set to BOX_W - 10.
			final int h1 = UtilAPI.getStringInRectHeight(cont, BOX_W-15*2);
			ActivityStr = cont;
			InfoPanel.setSize(info_ActivityDeta, BOX_W - 5 * 2, h1);
		}
		ActivityDeta_Idx = 0;
	}

	// -----------------公告--begin-----------------------------------------------
	public static short[][] activityACC_btn;// [0]为激活码输入框，[1]为确定按钮，[2]为返回按钮
	public static byte activityACC_IDX = 0;
	public static short[] activityACC_box;
	public static String activityACC_code;// 激活码
	/**游戏公告 选项*/
	static String ActivityList = "activity";
	/**公告详情*/
	static int ActivityDeta_Idx = 0;
	/**公告项*/
	static int ActivityIdx = 0;

	static int[] activity_upPage, activity_downPage, activity_curPage;
	/**公告总长度*/
	static int ActivityLength;
	/**每页公告条数*/
	static int ActivityPageLength;

	static short BOX_W;
	static int BOX_H;

	static void initActivityList() {
		UtilAPI.getButtonHeight(9);
		//上一页 当前页 下一页2边间隔
		final int W = (UtilAPI.ComSecondUI_W - 10 - (BW << 2)) / 3;

		//介绍框
		BOX_W = (short) (UtilAPI.ComSecondUI_W - 15);
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		//按钮标签坐标
		activity_return = new short[]{(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW),
				(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH), (short) BW, (short) BH };
		//物品框标签坐标
		Activity_pos = new short[]{(short) (UtilAPI.ComSecondUI_X + 5),(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),BOX_W, (short) (BOX_H - 5)};
		
		activity_upPage = new int[]{UtilAPI.ComSecondUI_X + 5, 
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		
		activity_downPage = new int[]{UtilAPI.ComSecondUI_X + 5 + (BW << 1) + (W << 1), 
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		
		activity_curPage = new int[]{W + (UtilAPI.ComSecondUI_X + 5 + BW), 
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		final String listName = ActivityList;
		ItemList.destroy(listName);
		// With no titles loaded, the list is requested from page 1 when annoice_curpage is 0,
		// otherwise from the current page. Rows are built later by flushActivityList.
		if(annoice_title == null) {
			ActivityLength=0;
			if(annoice_curpage == 0) {
				reqNoticeList(1);
			}else {
				reqNoticeList(annoice_curpage);
			}
		}else flushActivityList();
		ActivityIdx = 0;
	}

	static int[] shiftSer_idx;
	static int ChallengeOneIdx;

}
