package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class MessageManage {
	static final int FONT_H = BasePaint.getFontHeight();
	static int BOX_W = 0;
	static int BOX1_H = 0;
	// 主界面标签页
	static final short[][] mainTabs = { { 3449, 3450 }, { 2290, 2290 }, { 2205, 2204 }, { 2194, 2194 },
			{ 1081, 1082 } };
	static boolean IsShowMMHelp;
	static boolean shownotice_detail;
	static byte chooseMesType;
	static int choosedMesIdx;
	static byte secondUIMainIdx;
	/*************************************************************************/
	/** 记录 战斗+活动 信息 start */
	static byte[][] types;// 信息类型
	static long[][] ids;// 信息id，-1为空
	static long[][] acterIds;// 发信人id
	static String[][] acterNames;// 发信人名称
	static String[][] titles;// 标题
	static String[][] contents;// 内容
	public static long[][] sendTimes;
	static byte[][] status;

	static byte[] fightRecord_type;// 战斗记录类型
	static String[] fightRecord_aim;
	static String fightRecord_result[];
	static String[][] fightRecord_captiveInfos;
	static String[][] fightRecord_beCaptiveInfos;
	static int[] fightRecord_killSoldierNums;// 战斗杀敌
	static short[][][] fightRecord_killSoldiers;
	static int[] fightRecord_deadSoldierNums;
	static short[][][] fightRecord_deadSoldiers;
	static short[][][] fightRecord_hurtSoldiers;// 击伤
	static String[] fightRecord_awards;// 缴获、掠夺
	static String[][] fightRecord_roleInfos;

	static String[] fightResults;

	/**
	 * Slot isfight of every per-message table is reallocated to 50 entries, and ids and types are
	 * reset to -1, the empty marker. The outer two-slot arrays are created only once, so resetting
	 * one slot leaves the other slot's messages intact. Only slot 0 also recreates the
	 * fight-record tables.
	 */
	static void initData(int isfight) {// 下标0时同时初始化战斗记录
		if (ids == null) {
			ids = new long[2][];
			types = new byte[2][];
			acterIds = new long[2][];
			acterNames = new String[2][];
			titles = new String[2][];
			contents = new String[2][];
			sendTimes = new long[2][];
			status = new byte[2][];
		}
		ids[isfight] = new long[50];
		types[isfight] = new byte[50];
		acterIds[isfight] = new long[50];
		acterNames[isfight] = new String[50];
		titles[isfight] = new String[50];
		contents[isfight] = new String[50];
		sendTimes[isfight] = new long[50];
		status[isfight] = new byte[50];
		if (isfight == 0) {
			fightRecord_type = new byte[50];
			fightRecord_aim = new String[50];
			fightRecord_result = new String[50];
			fightRecord_captiveInfos = new String[50][];
			fightRecord_beCaptiveInfos = new String[50][];
			fightRecord_killSoldierNums = new int[50];
			fightRecord_killSoldiers = new short[50][][];
			fightRecord_deadSoldierNums = new int[50];
			fightRecord_deadSoldiers = new short[50][][];
			fightRecord_hurtSoldiers = new short[50][][];
			fightRecord_awards = new String[50];
			fightRecord_roleInfos = new String[50][];
			fightResults = new String[50];
		}
		// Only ids and types get -1. Other fields keep Java defaults (0 or null), so emptiness
		// must be tested on ids.
		for (int i = 0; i < 50; i++) {
			ids[isfight][i] = -1;
			types[isfight][i] = -1;
		}
	}

	/** 记录 战斗+活动 信息 end */
	/*************************************************************************/

	/*************************************************************************/
	/** 记录 战表 start */
	static void initDocElse() {//战表
	}

	/** 记录 战表 end */
	/*************************************************************************/

	/** 生成 邮件 start */
	static short[] mailRecBtn;
	static short[] mailSendBtn;
	static short[] mailWriteBtn;
	static String mailreceiver = "";
	static String mailtitle = "";
	static byte mailStatus;

	/**
	 * Status 0 opens message detail and 1 opens the mail list. Any other value only records the
	 * status.
	 */
	static void initMail(int status) {
		mailStatus = (byte) status;
		UIHandler.isDrawAlph = true;
		if (mailStatus == 0) {
			initMesDetail();
		} else if (mailStatus == 1) {
			initToMailList();
		}
	}

	public static byte[] mailer_sex;
	public static byte[] mailer_level;
	public static String[] mailer_names;
	public static String[] mailer_Country;

	/**
	 * Stores the given arrays themselves and reads them by shared index.
	 */
	public static void initMailerData(String[] mailer_names_, byte[] mailer_sex_, byte[] mailer_level_,
			String[] mailer_Country_) {
		mailer_names = mailer_names_;
		mailer_sex = mailer_sex_;
		mailer_level = mailer_level_;
		mailer_Country = mailer_Country_;
	}

	static short[] boxBakPos;

	static int STATUS_MAINMENU = 0;
	static int statusUI;

	static void initMainMenu() {
		statusUI = STATUS_MAINMENU;
		boxBakPos = UIHandler.NewUIMainBak();
		// The tab area is inset 25 px on each side. It also loses the top offset plus a button
		// height and 25 px at the bottom to make room for the button row.
		mainTabPos = new short[] { (short) (boxBakPos[0] + 25), (short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_OneWord),
				(short) (boxBakPos[2] - 50), (short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneWord
						- (UtilAPI.getButtonHeight(40) + 25)) };
		// The content area sits below the tab labels, inset 5 px.
		contentTabPos = // 用于设置类型栏的值
				new short[] { (short) (mainTabPos[0] + 5), (short) (mainTabPos[1] + UIHandler.LableH + 5),
						(short) (mainTabPos[2] - 10), (short) (mainTabPos[3] - UIHandler.LableH - 10) };
		int cmBtnW = UtilAPI.getButtonWidth(41);
		int CLOSE_SIZE = UtilAPI.getButtonWidth(40);
		int buttonHeight = UtilAPI.getButtonHeight(40);
		// Right-aligned 25 px from the box edge and 15 px above its bottom. Read and delete use
		// the same y.
		returnButtonPos = new short[] { (short) (boxBakPos[0] + boxBakPos[2] - 25 - CLOSE_SIZE),
				(short) (boxBakPos[1] + boxBakPos[3] - 15 - buttonHeight), (short) CLOSE_SIZE,
				(short) buttonHeight };

		readButtonPos = // 左下角
				new short[] { (short) (boxBakPos[0] + 25), (short) (returnButtonPos[1]), (short) cmBtnW,
						(short) buttonHeight };

		// Horizontally centered in the box.
		delButtonPos = new short[] { (short) (boxBakPos[0] + (boxBakPos[2] - cmBtnW) / 2),
				(short) (returnButtonPos[1]), (short) cmBtnW, (short) buttonHeight };

		LablePanel.destory("menu");
		// The label panel starts 5 px above the tab area and is 5 px taller.
		LablePanel.newLablePanel("menu", new short[] { mainTabPos[0], (short) (mainTabPos[1] - 5), mainTabPos[2],
				(short) (mainTabPos[3] + 5) });
		for (int i = 0; i < mainTabs.length; i++) {
			LablePanel.addTab("menu", mainTabs[i], "", false, (byte) 43);
		}
		mainMenuIdx = 1;
		mainTabIdx = -1;

		UIHandler.initCloseButton();

		/*------------------------------------------------------------*/
		BaseInput.showText(1, "title",
				SentenceExtraction.getSentenceByTitle(1661, "di_标题", (String[][]) null),
				mailtitle, 0, 0, 20, 0, false);
		// The receiver is cleared after the title input is registered with the current mailtitle.
		mailreceiver = "";

		IsShowMMHelp = false;
		shownotice_detail = false;
	}

	static short[] returnButtonPos;
	static short[] readButtonPos;
	static short[] delButtonPos;

	static byte mainMenuIdx;
	static byte mainTabIdx;
	static short mainTabPanel;
	static short[] mainTabPos;
	static short[] contentTabPos;

	static void initMesDetail() {
		int w = UtilAPI.getButtonWidth(40);
		String[] cmds = new String[] { "mesDetail_reply", "mesDetail_del", "mesDetail_king", "mesDetail_return" };
		CommandList.destroy("mesDetail", true);
		Command.newCmd(cmds[0], 40, 3256, 3256, "回复", w);
		Command.newCmd(cmds[1], 40, 2643, 2643, "删除", w);
		Command.newCmd(cmds[2], 40, 3260, 3260, "交互", w);
		Command.newCmd(cmds[3], 40, 2547, 2547, "返回", w);
		int H = UIHandler.NewBtnY;
		// Buttons are placed only when the group is newly created (result 0).
		if (CommandList.newCmdGroup("mesDetail") == 0) {
			if (chooseMesType == 32) {
				// Equal gap between four buttons across the panel width. For example, width 400
				// and w 80 give s = (400 - 320) / 3 = 26, so the buttons sit at +0, +106 and +212,
				// and return sits at +320.
				int s = (UIHandler.NewSUIMainBakPos[2] - 4 * (w)) / 3;
				CommandList.addGroupCmd("mesDetail", cmds[0], UIHandler.NewSUIMainBakPos[0], H);
				CommandList.addGroupCmd("mesDetail", cmds[1], UIHandler.NewSUIMainBakPos[0] + s + (w), H);
				CommandList.addGroupCmd("mesDetail", cmds[2], UIHandler.NewSUIMainBakPos[0] + 2 * (s + (w)), H);
			} else {
				CommandList.addGroupCmd("mesDetail", cmds[1], UIHandler.NewSUIMainBakPos[0], H);
			}
			CommandList.addGroupCmd("mesDetail", cmds[3],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - (w), H);
		}

		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		// Reserves two header lines with 6 px spacing plus one more line. With FONT_H 16 that is
		// 22 * 2 + 16 = 60, so BOX1_H = panel height - 80.
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 20 - ((FONT_H + 6) * 2 + FONT_H);
		InfoPanel.destroy("battle");
		InfoPanel.newInfoPanel("battle",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 15 + ((FONT_H + 6) * 2 + FONT_H)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) BOX1_H });
		// Type 32 messages are read from slot 0 and all others from slot 1. Both slots must
		// already be set up by initData, and choosedMesIdx must be in 0..49.
		int t = chooseMesType == 32 ? 0 : 1;
		if (contents[t][choosedMesIdx] != null) {
			int need_h = UtilAPI.getStringInRectHeight(contents[t][choosedMesIdx],
					(UIHandler.NewSUIMainBakPos[2] - 30));
			// Grows the panel to the wrapped text height so the full content can be scrolled.
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 10, need_h);
		}

		secondUIMainIdx = 1;
	}

	static void initSysDetail() {// 系统描述界面及按钮
		int w = UtilAPI.getButtonWidth(40);
		String[] cmds = new String[] { "sysDetail_del", "sysDetail_return" };
		CommandList.destroy("sysDetail", true);
		Command.newCmd(cmds[0], 40, 2643, 2643, "删除", w);
		Command.newCmd(cmds[1], 40, 2547, 2547, "返回", w);
		if (CommandList.newCmdGroup("sysDetail") == 0) {
			CommandList.addGroupCmd("sysDetail", cmds[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("sysDetail", cmds[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - (w), UIHandler.NewBtnY);
		}
		// Selects index 1, the return button, by default.
		CommandList.setSelectIdx("sysDetail", 1);

		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 20 - (FONT_H + 6) * 2;
		InfoPanel.destroy("battle");
		InfoPanel.newInfoPanel("battle",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 10 + (FONT_H + 6)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) (BOX1_H - 10) });
		// System details always read slot 0, unlike message details, which can use slot 1.
		if (contents[0][choosedMesIdx] != null) {
			int need_h = UtilAPI.getStringInRectHeight(contents[0][choosedMesIdx],
					(UIHandler.NewSUIMainBakPos[2] - 10));
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 10, need_h);
		}
		// The share button depends on an exact title match. When the title is null, initShareBtn
		// is not called at all.
		if (titles[0][choosedMesIdx] != null) {
			if (titles[0][choosedMesIdx].equals("参与建国成功")) {
				Share.initShareBtn(Share.di_建国);
			} else if (titles[0][choosedMesIdx].equals("城主更替")) {
				Share.initShareBtn(Share.di_城主让贤);
			} else {
				Share.initShareBtn("");
			}
		}

		secondUIMainIdx = 1;
	}

	static void initTabAll() {// 全部信息列表
		// Row height is two lines plus padding, at least 50. For example, FONT_H 16 gives 36,
		// which is raised to 50, and FONT_H 24 gives 52.
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if (mainTabPanel < 50) {
			mainTabPanel = 50;
		}
		ItemList.destroy();
		MesId = getAllMsgs(0);
		if (ItemList.newItemList("all", new short[] { contentTabPos[0], contentTabPos[1],
				(short) (contentTabPos[2] - 20), contentTabPos[3] }) == 0) {
			for (int i = 0; i < MesId.length; i++) {
				ItemList.addItem("all", mainTabPanel);
			}
		}
		Taball_MainIdx = 0;
		mainMenuIdx = 0;
		RollField.destroy();
	}

	static byte maillabel_idx;
	static boolean maillable_reset;

	static void initTabMail() {// 邮件类型栏及按钮
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if (mainTabPanel < 50) {
			mainTabPanel = 50;
		}
		ItemList.destroy("mail");// 销毁原有的消息数据及记录列表
		// The list starts one button row plus 10 px below contentTabPos, so it sits under the
		// filter buttons.
		ItemList.newItemList("mail", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		int cmdButtonW = UtilAPI.getButtonWidth(12);
		UtilAPI.getButtonWidth(6);
		int cmdButtonH = UtilAPI.getButtonHeight(12);
		mailRecBtn = new short[] { (short) (contentTabPos[0] + 5), contentTabPos[1], (short) cmdButtonW,
				(short) cmdButtonH };
		// Send and write keep a 10 px gap after each button. For example, with width 80, x offsets
		// are 5, 95 and 185.
		mailSendBtn = new short[] {(short) (contentTabPos[0] + 5 + cmdButtonW + 5 + 5), contentTabPos[1],(short) cmdButtonW, (short) cmdButtonH };
		mailWriteBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW + 5) * 2 + 10), contentTabPos[1],
				(short) cmdButtonW, (short) cmdButtonH };
		Taball_MainIdx = 0;
		// -1 means no mail filter is chosen yet. The reset flag is raised.
		maillabel_idx = -1;
		maillable_reset = true;
		mailToType = 0;
	}

	static byte mailToType;

	static void initTabMailRec() {
		ItemList.destroy("mail");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("mail",
				new short[] { contentTabPos[0], (short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10),
						(short) (contentTabPos[2] - 20), (short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		MesId = getMsgs(32, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("mail", mainTabPanel);// 每条信息加一行
		}
	}

	static long[] MesId;

	static void initTabMailSend() {
		ItemList.destroy("mail");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("mail",
				new short[] { contentTabPos[0], (short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10),
						(short) (contentTabPos[2] - 20), (short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10)});
		// If slot 1 has not been initialized yet, the list is shown empty instead of being read
		// from the missing data.
		if (ids[1] != null) {
			MesId = getAllMsgs(1);
		} else {// 未初始化时为空列表
			MesId = new long[0];
		}
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("mail", mainTabPanel);
		}
	}

	/** 生成 邮件 end */

	/** 生成 信件 start */
	static short[] docDocBtn;
	static short[] elseDocBtn;
	static short[] unreadDocBtn;
	static short[] warnDocBtn;
	static byte Taball_MainIdx;
	static byte doclabel_idx;

	static void initTabDoc() {// 战表按钮
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if (mainTabPanel < 50) {
			mainTabPanel = 50;
		}
		ItemList.destroy();// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });

		int cmdButtonW = UtilAPI.getButtonWidth(6);
		int cmdButtonW_ = UtilAPI.getButtonWidth(5);
		int cmdButtonH = UtilAPI.getButtonHeight(5);
		int spac = 5; // 按钮间隔
		// The fit test uses the wider width 6 buttons, but the buttons below are laid out with
		// width 5. When four of them plus three gaps would overflow, the gap drops to 0.
		if ((cmdButtonW * 4 + 3 * spac) > contentTabPos[2]) {
			spac = 0;
		}
		UtilAPI.getButtonHeight(12);
		// 设置 新报 的坐标
		unreadDocBtn = new short[] { (short) (contentTabPos[0] + 5), contentTabPos[1], (short) cmdButtonW_,
				(short) cmdButtonH };
		// 设置 警报 的坐标
		warnDocBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW_ + spac) + 5), contentTabPos[1],
				(short) cmdButtonW_, (short) cmdButtonH };
		// 设置 第三个按钮的坐标
		docDocBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW_ + spac) * 2 + 10), contentTabPos[1],
				(short) cmdButtonW_, (short) cmdButtonH };
		// 设置 其他坐标
		elseDocBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW_ + spac) * 3 + 15), contentTabPos[1],
				(short) cmdButtonW_, (short) cmdButtonH };
		Taball_MainIdx = 0;
		// -1 means no document filter is chosen yet.
		doclabel_idx = -1;
	}

	static void initTabDocUnread() { // 设置新报
		ItemList.destroy("doc");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		ItemList.delAllItem("doc");
		MesId = getMsgs(19, 0);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocWarn() { // 设置警报
		ItemList.destroy("doc");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		ItemList.delAllItem("doc");
		MesId = getMsgs(17, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocEvent() {
		// 销毁原有的消息数据及记录列表
		ItemList.destroy("sys");
		// System lists end 15 px short instead of 10.
		ItemList.newItemList("sys", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 15) });
		MesId = getMsgs(49, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("sys", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocAct() {
		ItemList.destroy("sys");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("sys", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 15) });
		MesId = getMsgs(50, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("sys", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocBattle() {
		ItemList.destroy("doc");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		ItemList.delAllItem("doc");
		MesId = getMsgs(16, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocElse() {

		ItemList.destroy("doc");
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		MesId = getMsgs(18, 2);
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);
		}
	}

	/** 生成 信件 end */

}
