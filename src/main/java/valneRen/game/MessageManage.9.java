package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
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

public class MessageManage {
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int FONT_H = BasePaint.getFontHeight();
	static final int BH = UtilAPI.getButtonHeight(8);
	static int GAP_Y = 0;
	static int BOX_W = 0;
	static int BOX1_H = 0;
	
	static byte syslabel_idx;
	static byte Taball_MainIdx;

	static short returnBtn[];
	static short delButtonPos[];
	static short delBtn[];
	static short readButtonPos[];
	static short contentTabPos[];
	
	/**
	 * Taball_MainIdx picks the focused control: 0 to 2 are the source tabs, 3 to 5 are receiver,
	 * title and content, and 6 is send.
	 */
	static void drawTabMailWrite() {
		UtilAPI.drawButton(mailRecetnBtn[0], mailRecetnBtn[1], 8,
				mailRecetnBtn[2], 2647, mainMenuIdx == 0
						&& Taball_MainIdx == 0);
		UtilAPI.drawButton(mailFriendBtn[0], mailFriendBtn[1], 8,
				mailFriendBtn[2], 2637, mainMenuIdx == 0
						&& Taball_MainIdx == 1);
		UtilAPI.drawButton(mailSerBtn[0], mailSerBtn[1], 8, mailSerBtn[2],
				2638, mainMenuIdx == 0 && Taball_MainIdx == 2);
		UtilAPI.drawButton(sureSendBtn[0], sureSendBtn[1], 48, sureSendBtn[2],
				2601, mainMenuIdx == 0 && Taball_MainIdx == 6);
		// =======中框大小位置
		UtilAPI.drawBox(5, (SCREEN_W - BOX_W) / 2, GAP_Y + BH + mailFriendBtn[1],
				BOX_W, BOX1_H);
		// 收件人,标题,内容
		int buttonH = UtilAPI.getButtonHeight(11);

		String p1 = SentenceExtraction.getSentenceByTitle(1660, "di_收件人",
				(String[][]) null)
				+ "：";
		String p2 = SentenceExtraction.getSentenceByTitle(1661, "di_标题", (String[][]) null)
				+ "：";
		String p3 = SentenceExtraction.getSentenceByTitle(170, "di_内容", (String[][]) null)
				+ "：";
		BasePaint.setFont(0, UIHandler.comFontSize);
		
		UtilAPI.drawButton(mailRecPeBtn[0], mailRecPeBtn[1], 11,
				mailRecPeBtn[2], -1, false);
				UtilAPI.drawStokeText(p1, mailRecPeBtn[0]
						- BasePaint.getStringWidth(p1), mailRecPeBtn[1]
						+ (buttonH - BasePaint.getFontHeight()) / 2,
						0x7ef8c3, 0, 0);
		
				UtilAPI.drawStokeText(p2, mailTitleBtn[0]
						- BasePaint.getStringWidth(p1), mailTitleBtn[1]
						+ (buttonH - BasePaint.getFontHeight()) / 2,
						0x7ef8c3, 0, 0);
		
		String content1 = mailreceiver;
		// The input counter is added only to the focused field, and only on platform 3.
		if (Taball_MainIdx == 3
				&& BaseExt.getCurPatForm() == 3) {
			content1 += valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		// The focused field is drawn in red and the others in yellow.
		UtilAPI.drawStringInLine
			(content1, mailRecPeBtn[0]+10, 
					mailRecPeBtn[1]+(buttonH-FONT_H)/2, 
					mailTitleBtn[2],
					(mainMenuIdx == 0 && Taball_MainIdx == 3) ? 0x00ff0000: 0x00e7ff6a);
		
		UtilAPI.drawButton(mailTitleBtn[0], mailTitleBtn[1], 11,
				mailTitleBtn[2], -1, false);
		
		String contentTitle = mailtitle;
		if (Taball_MainIdx == 4
				&& BaseExt.getCurPatForm() == 3) {
			contentTitle += valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		UtilAPI.drawStringInLine
			(contentTitle, mailTitleBtn[0]+10, 
					mailTitleBtn[1]+(mailTitleBtn[3]-BasePaint.getFontHeight())/2, 
					mailTitleBtn[2],
					(mainMenuIdx == 0 && Taball_MainIdx == 4) ? 0x00ff0000: 0x00e7ff6a);
		
		UtilAPI.drawStokeText(p3, mailContBtn[0]
				- BasePaint.getStringWidth(p1), mailContBtn[1]
				+ (mailContBtn[3] - BasePaint.getFontHeight()) / 2,
				0x7ef8c3, 0, 0);
		
		UtilAPI.drawButton(mailContBtn[0], mailContBtn[1], 21,
				mailContBtn[2], -1, false);
		
		BasePaint.setColor((mainMenuIdx == 0 && Taball_MainIdx == 5) ? 0x00ff0000 : 0x00e7ff6a);
		
		String content2 = mailcont;
		if (Taball_MainIdx == 5
				&& BaseExt.getCurPatForm() == 3) {
			content2 += valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		
		
		// The first x,y pair is where the text starts. The second pair and the size set the
		// rectangle it is drawn in.
		BasePaint.drawStringRect(content2, mailContBtn[0]+10,
				mailContBtn[1]+5, mailContBtn[0]+10, mailContBtn[1]+5, mailContBtn[2]-20,mailContBtn[3]-10);
		
		BasePaint.resetDefaultFont();
		// 选择框,收件人,标题,内容
		if (Taball_MainIdx >=3 && Taball_MainIdx < 5 && mainMenuIdx == 0
				&& BaseExt.getCurPatForm() == 0) {
			// The focus box moves down one row per index past 3. With rows 40 pixels apart, index
			// 4 (title) gives h = 40.
			int h = mailTitleBtn[1] - mailRecPeBtn[1];
			h *= (Taball_MainIdx - 3);
			UtilAPI.drawBox(3, mailContBtn[0] - 4, mailRecPeBtn[1] - 4 + h,
					mailContBtn[2] + 8, UtilAPI.getButtonHeight(11) + 8);
		} else if(Taball_MainIdx >=3 && Taball_MainIdx == 5 && mainMenuIdx == 0
				&& BaseExt.getCurPatForm() == 0) {
			int h = mailTitleBtn[1] - mailRecPeBtn[1];
			h *= (Taball_MainIdx - 3);
			// The content row uses the taller button style 21, so its focus box is sized with that
			// height.
			UtilAPI.drawBox(3, mailContBtn[0] - 4, mailRecPeBtn[1] - 4 + h,
					mailContBtn[2] + 8, UtilAPI.getButtonHeight(21) + 8);
		}
	}
	
	
	/**
	 * Buttons 1 and 2 are read and delete. Focus 0 selects the list itself.
	 */
	static void drawTabSys() {
		int buttonH = UtilAPI.getButtonHeight(12);
		if (ItemList.getItemNum("sys") <= 0) {
			UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1] + buttonH + 5,
					contentTabPos[2], contentTabPos[3] - buttonH - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", (String[][]) null), 
					contentTabPos[0] + 5, 
					contentTabPos[1] + 10 + buttonH, 0x7ef8c3, 0, 0);
		} else {
			short pos[] = ItemList.getPosInfo("sys");
			int x = pos[0];
			int y = pos[1];
			int scrWidth = pos[2];
			int scrHeight = pos[3];
			// drawScroll returning false means no bar was drawn, so the list takes the bar's 20
			// pixels of width.
			scrWidth += (ItemList.drawScroll("sys", x + scrWidth, y + 5,
					scrHeight - 10) ? 0 : 20);
			int clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y, scrWidth, scrHeight);
			int scrPos = pos[4];
			for (int i = 0; i < ItemList.getItemNum("sys"); i++) {
				int p1 = ItemList.getItemPos("sys", i);
				
				// A row is drawn while any part of it is in view: its bottom is below the top and
				// its top is within the panel height.
				if (mainTabPanel + p1 - scrPos > 0 && p1 - scrPos <= contentTabPos[3]) {
					boolean isSelect = mainMenuIdx == 0 && Taball_MainIdx == 0
							&& ItemList.getSelectIdx("sys") == i;
					UtilAPI.drawBox(5, x, y + p1 - scrPos, scrWidth, mainTabPanel);
					// Items are indexed through their message id, so list order can differ from
					// slot order in the parallel arrays.
					int id = getIdx(0, MesId[i]);

					byte status = MessageManage.status[0][id];
					byte type = MessageManage.types[0][id];
					String title = titles[0][id];
					long time = sendTimes[0][id];
					// ==========有状态
					int png = status == 0 ? 
							1993
							: 1994;
					int pngH = BaseRes.getResHeight(png,0);
					int pngW = BaseRes.getResWidth(png,0);
					//信件状态
					BaseRes.drawPng(png, x + 5, y + p1 - scrPos + (FONT_H - pngH) / 2, 0);
					UtilAPI.drawString(UtilAPI.getDataString(time), x + 10 + pngW,
							y + p1 - scrPos, 0, UIHandler.SysFontColor[2]);
					// The title scrolls only when its row is selected and the title is wider than
					// the panel less 16 pixels.
					RollField.draw("sysmail" + i, title, x + 5, y + p1 - scrPos
							+ FONT_H, contentTabPos[2] - 16, isSelect
							&& contentTabPos[2] - 16 < BasePaint
									.getStringWidth(title), 0x5fd6d6);
					
					if (isSelect) {
						UtilAPI.drawBox(3, x - 3, y + p1 - 3 - scrPos, scrWidth
								+ 6, mainTabPanel + 6);
					}
				}
			}
			// Restores the clip saved before the list, so later buttons are not cut off.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UtilAPI.drawButton(unreadSysBtn[0], unreadSysBtn[1], 5, unreadSysBtn[2],
				10205, syslabel_idx == 0);
		UtilAPI.drawButton(offSysBtn[0], offSysBtn[1], 5, offSysBtn[2],
				10212, syslabel_idx == 1);
		UtilAPI.drawButton(eventSysBtn[0], eventSysBtn[1], 5, eventSysBtn[2],
				10213, syslabel_idx == 2);
		UtilAPI.drawButton(actSysBtn[0], actSysBtn[1], 5, actSysBtn[2],
				10214, syslabel_idx == 3);
		UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41,
				readButtonPos[2], 2641,
				mainMenuIdx == 0 && Taball_MainIdx == 1);
		UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41,
				delButtonPos[2], 2640,
				mainMenuIdx == 0 && Taball_MainIdx == 2);
	}
	
	
	
	public static String[] mailer_names;
	public static String[] mailer_Country;
	public static byte[] mailer_sex;
	public static byte[] mailer_level;
	public static byte mailer_mainidx;//0 为联系人 1 为返回上层

	public static void drawToMailList() {
		UIHandler.drawNewSecondUI((short) 8912);
		CommandList.draw("choosemailer", mailer_mainidx == 1, false);
		short pos1[] = ItemList.getPosInfo("choosemailer");
		int x = pos1[0];
		int y = pos1[1];
		int width = pos1[2];
		int height = pos1[3];
		// 绘制滚动条
		if (ItemList.getItemNum("choosemailer") > 0&&!isReqMailer) {
			ItemList.drawScroll("choosemailer", x + width, y, height);
			// Row height is the total list height divided by the item count, less 3 pixels of gap.
			// For example, 300 / 10 = 30, which becomes 27. The item count must be non-zero here,
			// which the enclosing test ensures.
			int eachheight = ItemList.getPosInfo("choosemailer")[5]
					/ ItemList.getItemNum("choosemailer");
			// 绘制滚动ItemList内容
			eachheight -= 3;
			int scrPos = ItemList.getPosInfo("choosemailer")[4];
			int clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y, width, height);
			for (int i = 0; i < ItemList.getItemNum("choosemailer"); i++) {
				int p1 = ItemList.getItemPos("choosemailer", i);
				if (p1 + eachheight - scrPos > 0 && p1 - scrPos <= height) {
					boolean isSelect = (ItemList.getSelectIdx("choosemailer") == i && mailer_mainidx == 0) ? true
							: false;// 选择
					UtilAPI.drawBox(5, x, y + p1 - scrPos, width, eachheight);
					int newp1 = y + p1 - scrPos;
					int p2 = (eachheight - FONT_H) / 2;
					// The mailer arrays are read with the list index, so they must have at least
					// as many entries as the list has items.
					String p3 = mailer_names[i];
					String p4 = mailer_Country[i];
					byte p5 = mailer_level[i];
					String p6 = (mailer_sex[i] == 0) ? SentenceExtraction
							.getSentenceByTitle(222, "di_女", (String[][]) null)
							: SentenceExtraction.getSentenceByTitle(221, "di_男", (String[][]) null);

					p6 = p6 + " (" + p4;
					p6 = p6
							+ (" " + p5 + SentenceExtraction
									.getSentenceByTitle(1586, "di_级",
											(String[][]) null)) + ")";
					UtilAPI.drawStokeText(p3, x + 5, y + p1 + p2 - scrPos, 0x7ef8c3, 0, 0);
					UtilAPI.drawStokeText(p6, x + 15 + BasePaint.getStringWidth(p3) - 5,
							y + p1 + p2 - scrPos, 0x339999, 0, 0);
					if (isSelect) {
						UtilAPI.drawBox(3, x - 3, newp1 - 3, width + 6,
								eachheight + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			// The placeholder box is 20 pixels wider to cover the area the scroll bar would take.
			UtilAPI.drawBox(5, x, y, width + 20, height);
			// While a request is pending, the text says so instead of "list empty".
			String str = isReqMailer?SentenceExtraction.getSentenceByTitle(219,"di_请求中",(String[][]) null):SentenceExtraction.getSentenceByTitle(5,"di_列表为空",(String[][]) null);
			UtilAPI.drawStokeText(str, x + 5, y + 5, 0x7ef8c3, 0, 0);
		}
	}

	static long[] MesId;
	static short mailRecetnBtn[];
	static short mailFriendBtn[];
	static short mailSerBtn[];
	static short sureSendBtn[];

	static short mailRecPeBtn[];
	static short mailTitleBtn[];
	static short mailContBtn[];

	static short unreadSysBtn[];
	static short offSysBtn[];
	static short eventSysBtn[];
	static short actSysBtn[];

	static byte types[][];
	static byte status[][];
	
	static int statusUI;
	static byte mainMenuIdx;
	static byte secondUIMainIdx;
	static byte statusBattle;
	static short mainTabPanel;
	static int choosedMesIdx;
	static boolean shownotice_detail;  // 是否显示公告详细内容的布尔值

	public static boolean getisUpdate() {
		return isNeedUpdate;
	}

	static byte docType;

	public static void initBattle() {
		statusBattle = 0;
		initBattleInfo();
	}
	
	static String[][] contents; //为显示所用
	static void drawWarnDetail() {
		if (docType == 0) {
			UIHandler
					.drawNewSecondUI((short) 285);
		} else {
			UIHandler
					.drawNewSecondUI((short) 217);
		}
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;

		UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2]-10, FONT_H + 10);
		String p1 = SentenceExtraction.getSentenceByTitle(1661, "di_标题",
				(String[][]) null)
				+ "：";
		UtilAPI.drawString(p1 + titles[0][choosedMesIdx], x + 5, y + 5, 0,
				0xF9FF37);
		UtilAPI.drawBox(5, x, y + 5 + FONT_H + 6, UIHandler.NewSUIMainBakPos[2]-10,
				BOX1_H);
		
		//有滚动条，绘制滚动条和内容
		short sourcePos[] = InfoPanel.getPosInfo("battle");
		int px = sourcePos[0];
		int py = sourcePos[1];
		int w = sourcePos[2];
		int h = sourcePos[3];

		w += (InfoPanel.drawScroll("battle", sourcePos[0] + w,
				sourcePos[1] + 5, sourcePos[3] - 10) ? 0 : 20);
		int scrX = sourcePos[5];
		// A null entry draws no content. The title and buttons are still shown.
		if ( contents[0][choosedMesIdx] != null ){
			BasePaint.setColor(0x32c859);
			// The text start moves up by the scroll offset while the rectangle stays at the panel
			// top, so the content scrolls inside a fixed frame.
			BasePaint.drawStringRect(contents[0][choosedMesIdx], px + 5, py + 5 - scrX
					, px + 5, py + 5, w - 10, h - 10);
		}
		UtilAPI.drawButton(delBtn[0], delBtn[1], 40, delBtn[2],
				2643, secondUIMainIdx == 1);
		UtilAPI.drawButton(returnBtn[0], returnBtn[1], 40, returnBtn[2],
				2547, secondUIMainIdx == 2);
	}

	/**
	 * Counts only slots holding a non-negative id whose status equals sta. It returns 0 before any
	 * mail data exists.
	 */
	public static int getMSGNum(int sta) {
		int num = 0;
		if (MessageManage.ids == null || MessageManage.ids[0] == null) return 0;
		for (int i = 0; i < MessageManage.ids[0].length; i++) {
			if (MessageManage.ids[0][i] >= 0
					&& MessageManage.status[0][i] == sta)
				num++;
		}
		return num;
	}
	static long[][] ids; // 邮件的ID(需要根据ID判断邮件状态)
	static String[][] titles; // 邮件的标题
	public static long[][] sendTimes; // 与ID对应(发送或者订阅时间)
	static int STATUS_MAINMENU = 0;

	/**
	 * Clears every shared list, panel and command registry before the main menu is built, so
	 * entries from the last screen do not remain.
	 */
	public static void init() {
		CommandList.destroy();
		Command.destroy();
		InfoPanel.destroy();
		ItemList.destroy();
		statusUI = STATUS_MAINMENU;
		initMainMenu();
		World.switchFlicker(1, false);
		UIHandler.setSecondUIIsAlpha(false);
		shownotice_detail = false;
		IsReqArenaMsg = false;
		IsShowEvaluate = false;
	}

	/**
	 * Returns the ids before the first negative slot, up to 50. A null table or row gives an empty
	 * array, never null.
	 */
	public static long[] getAllMsgs(int index) {
		int pr = 0;
		long data[] = null;
		if (ids == null || ids[index] == null) {
			pr = 0;
		} else {
			for (int i = 0; i < 50; i++) {
				if (ids[index][i] < 0)
					break;
				pr++;
			}
		}
		data = new long[pr];
		for (int i = 0; i < pr; i++) {
			data[i] = ids[index][i];
		}
		return data;
	}
	/**
	 * Type 19, 34 or 51 also matches any slot whose type is one to four below it, so 19 selects
	 * types 15 to 18 (16, 17 and 18 are the report, alert and other documents). Status 2 matches
	 * every status. Only row 0 is read, and its arrays must hold at least 50 slots.
	 */
	public static long[] getMsgs(int type, int status) {
		long data[] = null;

		if (MessageManage.types == null) {
			data = new long[0];
		} else {
			{
				byte pr = 0;
				for (byte i = 0; i < 50; i++) {
					if ((MessageManage.types[0][i] == type ||
							(type==19 || type==34 || type==51) && type - MessageManage.types[0][i] > 0 && type - MessageManage.types[0][i] < 5
							)
							&& (status == 2 || MessageManage.status[0][i] == status))
						pr++;
				}

				// The second pass repeats the first pass's test, so the array is filled exactly to
				// the length counted. If the two tests differ, the fill overruns or leaves
				// trailing zeros.
				data = new long[pr];
				for (byte i = 0, j = 0; i < 50; i++) {
					if ((MessageManage.types[0][i] == type ||
							(type==19 || type==34 || type==51) && type - MessageManage.types[0][i] > 0 && type - MessageManage.types[0][i] < 5
							)
							&& (status == 2 || MessageManage.status[0][i] == status)) {
						data[j++] = MessageManage.ids[0][i];
					}
				}
			}
		}

		return data;
	}
	/**
	 * A negative id is never looked up, so -1 always means the id is absent or unusable. Callers
	 * must check for -1 before indexing the per-slot arrays.
	 */
	public static int getIdx(int index, long mesId) {
		if (mesId < 0)
			return -1;

		for (int i = 0; i < 50; i++) {
			if (MessageManage.ids[index][i] == mesId) {
				return i;
			}
		}
		return -1;
	}
	public static boolean isReqMailer;

	public static int getSelectTab() {
		return LablePanel.getSelectIdx("menu");
	}
	
	static String mailreceiver = "";
	static String mailtitle = "";
	static String mailcont = "";

	/**
	 * 类型名称:判断的对应名称
	 * */
	static String getTypeName(int type) {
		String name = "";
		switch (type) {
		case 16:
			name = SentenceExtraction.getSentenceByTitle(1671,
					"di_公文战报", (String[][]) null);
			break;
		case 17:
			name = SentenceExtraction.getSentenceByTitle(1672,
					"di_公文警报", (String[][]) null);
			break;
		case 18:
			name = SentenceExtraction.getSentenceByTitle(1673,
					"di_公文其他", (String[][]) null);
			break;
		case 32:
			name = SentenceExtraction.getSentenceByTitle(1674,
					"di_收件箱", (String[][]) null);
			break;
		case 33:
			name = SentenceExtraction.getSentenceByTitle(1675,
					"di_发件箱", (String[][]) null);
			break;
		case 48:
			name = SentenceExtraction.getSentenceByTitle(1676,
					"di_系统官方", (String[][]) null);
			break;
		case 49:
			name = SentenceExtraction.getSentenceByTitle(1677,
					"di_系统事件", (String[][]) null);
			break;
		case 50:
			name = SentenceExtraction.getSentenceByTitle(1678,
					"di_系统活动", (String[][]) null);
			break;
		case 64:
			name = SentenceExtraction.getSentenceByTitle(1679,
					"di_师门战报", (String[][]) null);
			break;
		case 80:
			name = SentenceExtraction.getSentenceByTitle(1680,
					"di_结拜战报", (String[][]) null);
			break;
		default:
			name = "其他";
			break;
		}
		return name;
	}
	
	static boolean isNeedUpdate;
	
	public static boolean IsReqArenaMsg = false;
	static boolean IsShowEvaluate;

}
