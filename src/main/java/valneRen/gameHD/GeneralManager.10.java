package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class GeneralManager {
	// 将领名字颜色，按成长品质索引
	private static int Hero_Grow_Color[] = { 0xd3c9c9,
			0xc2c900,
			0xca1919,
			0xa326a8,
			0xff6600
	};

	private static int CM_CMD_POS_X, CM_CMD_POS_Y, CM_CMD_WIDTH, CM_CMD_HEIGHT;
	private static int CM_CMD_NAME_DY;
	private static int CM_FONT_SIZE = UIHandler.comFontSize;

	private static int state = 0;
	private static int lastStatus;

	private static boolean isInLevelUpSuccessEffect = false; // 是否进行了一次升级

	/**
	 * The array is built on the first call only, so it keeps the CM_CMD_* values as they were
	 * then. Every caller gets the same array instance.
	 */
	public static int[] getDrawGeneralPos(int idx) {
		if (drawGeneralPoss == null) {
			drawGeneralPoss = new int[] { CM_CMD_POS_X, CM_CMD_POS_Y + CM_CMD_NAME_DY, CM_CMD_WIDTH, CM_CMD_HEIGHT };
		}
		return drawGeneralPoss;
	}

	private static void equipActionCallBack() {
		state = 0;
	}

	/**
	 * The equipment list is refreshed only on success. The tip is shown and state returns to 0
	 * either way.
	 */
	public static void equipActionResult(boolean success, String msg) {
		if (success) {
			valneRen.game.RoleManager.flushEquiementList();
		}
		valneRen.game.UtilAPI.initComTip(msg);
		equipActionCallBack();
	}

	/**
	 * 显示出当前团队的信息
	 */
	public static boolean IsShowTeam = false;
	public static int Show_H_space;
	public static int Count_perpage; //每页显示多少
	public static int FinalPageNum; //最后一页显示多少
	public static int TotalPageNum; //共多少页
	public static int CurShowPage; //当前显示页
	static int LeftBoxWidth;
	public static int FiveTeam_wspace;
	public static int FiveTeam_hspace;
	public static int nowChooseGenIdx;
	public static int nowChooseTeamIdx;
	public static int teambox_height;
	public static byte choosepage_state; // 0:点击第一页按钮 1：点击最后一页按钮
	public static short[] pagebtn_pos; // 左按钮X，按钮Y，按钮宽，按钮高，右按钮X，页数气泡宽
	public static short[] Team_BakPos;
	static short[] bakpos;
	public static void drawTeam() {
		UtilAPI.drawCommonBak(bakpos[0], bakpos[1],bakpos[2], bakpos[3], 9232);
	  
		// This clip is restored twice: here and again after the right panel background.
		int oldclip[] = BasePaint.getClip();
		
		BasePaint.setClip(Team_BakPos[0], Team_BakPos[1], LeftBoxWidth, Team_BakPos[3] + 2);
		
		BaseRes.drawPng(7966, Team_BakPos[0], Team_BakPos[1], 0);
		BasePaint.setClip(oldclip[0], oldclip[1], oldclip[2], oldclip[3]);
		
		UtilAPI.drawBox(10, Team_BakPos[0], Team_BakPos[1], LeftBoxWidth, Team_BakPos[3] + 2);
				
		// 左右按钮
		BaseRes.drawPng((choosepage_state == 0) ? 10251 : 10250, pagebtn_pos[0], pagebtn_pos[1],
				2);
		BaseRes.drawPng((choosepage_state == 1) ? 10251 : 10250, pagebtn_pos[4], pagebtn_pos[1],
				0);
	
		// 页数
		int x = ( pagebtn_pos[0]+pagebtn_pos[2]);
		int x2 = pagebtn_pos[4] - BaseRes.getResWidth(10288, 0);
		BaseRes.drawPng(10288, x, pagebtn_pos[1], 0);
		BaseRes.drawPng(10288, x2, pagebtn_pos[1], 2);

		final int inputBg_RepeatWidth = BaseRes.getResWidth(10289, 0);
		x += BaseRes.getResWidth(10288, 0);
		
		// 平铺页数底图，最后一块按剩余宽度裁剪
		for (; x < x2; x += inputBg_RepeatWidth) {
			if (x + inputBg_RepeatWidth <= x2) {
				BaseRes.drawPng(10289, x, pagebtn_pos[1], 0);
			} else {
				int[] oldinputBg_ClipRegion = BasePaint.getClip();
				BasePaint.setClip(x, pagebtn_pos[1], x2 - x, pagebtn_pos[3]);
				BaseRes.drawPng(10289, x, pagebtn_pos[1], 0);
				BasePaint.setClip(oldinputBg_ClipRegion[0], oldinputBg_ClipRegion[1], oldinputBg_ClipRegion[2], oldinputBg_ClipRegion[3]);
				break;
			}
		}

		// CurShowPage is zero-based and is shown one-based.
		String str = (CurShowPage+1) + "/" + TotalPageNum;
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(str, pagebtn_pos[0] + pagebtn_pos[2] 
		                  + (pagebtn_pos[5] - BasePaint.getStringWidth(str)) / 2 ,
				pagebtn_pos[1] + (pagebtn_pos[3] - BasePaint.getFontHeight()) / 2, 0);
		if (getManagerCount() != 0) {
			int curpos = Team_BakPos[1] + Show_H_space;
			int head_w=0,head_h=0,name_w=0,prof_w=0;
			
			head_w = BaseRes.getResWidth(9005, 0);
			head_h = BaseRes.getResHeight(9005, 0);
			short inTeamStatusIds[] = new short[] {10382,10383,10401,10402,10403};
			int status_w = BaseRes.getResWidth(inTeamStatusIds[0], 0);
			// 组织页面显示的内容列表
			int curpagenum = (CurShowPage + 1 == TotalPageNum) ? FinalPageNum
					: Count_perpage;
			for (int i = 0; i < curpagenum; i++) {
				// The absolute position is page * Count_perpage + i. The same position indexes
				// managerIDs below.
				int index = CM_getGeneralDataIndex(CurShowPage * Count_perpage
								+ i);
				General.getStatus(0, index);
				String genname = General.getName(0, index);
				int genlevel = General.getLevel(0, index);
				String genprof = General.getProf(0, index);
				String genlevel_profname="";
				// In VN mode a space separates the level word from the profession.
				if(LoginNew.isVN()){
					genlevel_profname="("+ genlevel
							+SentenceExtraction.getSentenceByTitle( 1586, "di_级",
									null) +" "+  genprof +")";
				}else{
					genlevel_profname="("+ genlevel
							+SentenceExtraction.getSentenceByTitle( 1586, "di_级",
									null)+   genprof +")";
				}
				
				short genhead = General.getHead(0, index);

				BaseRes.drawPng(9005, Team_BakPos[0] + 5, curpos, 0);
				BaseRes.drawPng(genhead, Team_BakPos[0] + 10, curpos+(head_h-BaseRes.getResHeight(genhead, 0))/2, 0);
				// The value is narrowed to byte, and the colour is set only when it falls in the
				// table. Otherwise the colour already set on BasePaint is kept.
				int heroNameColorIndex = (byte) General.getHeroNameColor(0, index);
				// 设置将领名字颜色
				if (heroNameColorIndex >= 0
						&& heroNameColorIndex < Hero_Grow_Color.length) {
					BasePaint.setColor(Hero_Grow_Color[heroNameColorIndex]);
				}

				// 获取该将领所在的队伍位置
				int inTeamIdx = GetGenInTeamIdx(managerIDs[CurShowPage*Count_perpage + i]);
				// A team marker is drawn only for results 0 to 4, one image per team. Any other
				// result draws nothing.
				if (0 <= inTeamIdx && inTeamIdx < inTeamStatusIds.length) {
					BaseRes.drawPng(inTeamStatusIds[inTeamIdx], Team_BakPos[0] + 5+head_w, curpos+6,0);
				}
				name_w=Team_BakPos[0] + (LeftBoxWidth+5+head_w+status_w-BasePaint.getStringWidth(genname))/2;
				// 武将名字 等级 职位
				BasePaint.drawString(genname, name_w, curpos + head_h/2-BasePaint.getFontHeight()-5,
						0);
				BasePaint.setColor(0xffffff);
				// 将领等级/职位
				
				prof_w=Team_BakPos[0] + (LeftBoxWidth+10+head_w-BasePaint.getStringWidth(genlevel_profname))/2;
						
				BasePaint.drawString(genlevel_profname, prof_w, curpos + head_h/2+5,
								0);

				// nowChooseGenIdx is an index over the whole manager list, not within the page, so
				// it is compared with the absolute position.
				if (nowChooseGenIdx == CurShowPage * Count_perpage + i) {// 选中的武将
					UtilAPI.drawBox(3, Team_BakPos[0]+5-3, curpos - 3, LeftBoxWidth-10+6,
							head_h + 6);
				}
				curpos += head_h + Show_H_space;
			}
		}
		
		int teambox_width;
		int houme_height;
		
		//右边上部背景条
		int righttop_x = Team_BakPos[0] + LeftBoxWidth + 5;
		teambox_width = BaseRes.getResWidth(10361, 0);
		houme_height = BaseRes.getResHeight(10361, 0);
		BasePaint.setClip(Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1], Team_BakPos[2]-LeftBoxWidth-5, Team_BakPos[3] + 2);
		BaseRes.drawPng(7966, Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1], 0);
		BasePaint.setClip(oldclip[0], oldclip[1], oldclip[2], oldclip[3]);
		UtilAPI.drawBox(10, Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1], Team_BakPos[2]-LeftBoxWidth-5, Team_BakPos[3] + 2);

		
		//背景条上部小方框图片
		short[] msidx = new short[]{10362,10363,10364,10365,10366};
		for(int j =0;j<5;j++){
			int msstart = righttop_x + FiveTeam_wspace + j*(FiveTeam_wspace + teambox_width);
			BaseRes.drawPng(10361, msstart, Team_BakPos[1] + FiveTeam_hspace, 0);
			BaseRes.drawPng(msidx[j], msstart + (teambox_width-BaseRes.getResWidth(msidx[j], 0))/2, 
					Team_BakPos[1] + FiveTeam_hspace + (BaseRes.getResHeight(10361, 0)-BaseRes.getResHeight(msidx[j], 0))/2, 0);
		}

		// 大列表背景条选中框
		for (int i = 0; i < 5; i++) { // 列
			for (int j = 0; j < 5; j++) { // 排
				UtilAPI.drawBox(4, righttop_x + FiveTeam_wspace + i
						* (FiveTeam_wspace + teambox_width), Team_BakPos[1] + houme_height + FiveTeam_hspace * 2 
						+ j * (FiveTeam_hspace + teambox_height),teambox_width,teambox_height);
				
				// The slot index is column * 5 + row, and i is the column here.
				if (nowChooseTeamIdx == (i * 5 + j)) {
					UtilAPI.drawBox(3,righttop_x + FiveTeam_wspace + i*(FiveTeam_wspace + teambox_width)-3, 
							Team_BakPos[1] + houme_height + FiveTeam_hspace*2 + j*(FiveTeam_hspace + teambox_height)-3,
							teambox_width+6,
							teambox_height+6);
				}
			}
			// This frames the whole column that holds the selected slot. A negative index frames
			// nothing.
			if (nowChooseTeamIdx >= 0 && nowChooseTeamIdx / 5 == i) { // 绘制包围5个方框的选中框
				UtilAPI.drawBox(3, righttop_x + FiveTeam_wspace
						+ (nowChooseTeamIdx / 5) * (FiveTeam_wspace + teambox_width) - 4,
						Team_BakPos[1] + FiveTeam_hspace - 3, teambox_width + 8,
						Team_BakPos[3] - FiveTeam_hspace * 2 + 6);
			}
		}

		// 大列表内容
		for (int i = 0; i < 5; i++) { // 列
			for (int j = 0; j < 5; j++) { // 排
				// Only positive IDs are drawn, since empty slots hold -1.
				if (teamCache[i][j] > 0) // 有效将领ID
				{
					int index = General.getIdx(0, teamCache[i][j]);

					// A general ID that General cannot find (-1) leaves the slot blank.
					if (index != -1) {
						General.getStatus(0, index);
						String genname = General.getName(0, index);
						int genlevel = General.getLevel(0, index);
						String genprof = General.getProf(0, index);
						
						
						String genlevel_profname="(" + genlevel
								+SentenceExtraction.getSentenceByTitle( 1586, "di_级",
										null)
										+ genprof + ")";

						BasePaint.setColor(Hero_Grow_Color[General.getHeroNameColor(0, index)]); // 名字颜色

						// 将领名字
						BasePaint.drawString(genname, righttop_x + (teambox_width - BasePaint.getStringWidth(genname)) / 2
								+ FiveTeam_wspace + i
								* (FiveTeam_wspace + teambox_width), Team_BakPos[1] + houme_height + FiveTeam_hspace * 2
								+ j
								* (FiveTeam_hspace + teambox_height), 0);
						// 将领等级职位
						BasePaint.setColor(0xffffff);
						BasePaint.drawString(genlevel_profname, righttop_x + (teambox_width - BasePaint.getStringWidth(genlevel_profname))
								/ 2 + FiveTeam_wspace + i* (FiveTeam_wspace + teambox_width), Team_BakPos[1] + houme_height + FiveTeam_hspace
								* 2 + j* (FiveTeam_hspace + teambox_height)
								+ teambox_height / 2 + 2, 0);
					}
				}
			}
		}
		
		CommandList.draw("Team_SwitchReturn_Cmd");
		int selPosX = CommandList.getGroupCmdPosX("Team_SwitchReturn_Cmd", "Team_SwitchReturn_Cmd"+"switch");
		int selPosY = CommandList.getGroupCmdPosY("Team_SwitchReturn_Cmd", "Team_SwitchReturn_Cmd"+"switch");
		
		BaseRes.drawPng((CommandList.getSelectIdx()==0)?874:873, selPosX, selPosY, 0);
		
		String fiefName = new StringBuilder()
		.append(SentenceExtraction.getSentenceByTitle( 2603, "di_所在封地", null))
		.append(ChooseFiefId == -1L ? SentenceExtraction.getSentenceByTitle( 1395, "di_全部", null) :
			Fief.getName(Fief.getIdx(ChooseFiefId)))
		.toString();
		int teamPaneX = selPosX + BaseRes.getResWidth(873, 0) + 10;
		int fontheight = BasePaint.getFontHeight();
		int teamPaneY = selPosY + (BaseRes.getResHeight(873, 0) - fontheight) / 2;
		
		UtilAPI.drawStokeText(fiefName, teamPaneX, teamPaneY, 0x112e28, 0x9f7f3a, 0);
		
		if (UtilAPI.isTip){
			UtilAPI.drawComTip();
		}
	}

	public static boolean IsShowChangeFief = false;
	static long[] fief_ids;
	static int fief_sel_idx;

	public static void initChangeFief() {
		fief_ids = Fief.getCurFiefs();
		int w = 0;
		w = UtilAPI.getButtonWidth(17);
		UtilAPI.getButtonHeight(17);
		CommandList.destroy("General_ChangeFief_Cmd", true);
		// The group is destroyed first so each init rebuilds it. Commands are added only when
		// newCmdGroup returns 0.
		if (CommandList.newCmdGroup("General_ChangeFief_Cmd") == 0) {
			Command.newCmd("General_ChangeFief_Cmd_return",17,2547, 2547);
			Command.newCmd("General_ChangeFief_Cmd_sure",17,10476, 10476);
			CommandList.addGroupCmd("General_ChangeFief_Cmd",
					"General_ChangeFief_Cmd_return",
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]- w,
					UIHandler.NewBtnY);

			CommandList.addGroupCmd("General_ChangeFief_Cmd",
					"General_ChangeFief_Cmd_sure",
					UIHandler.NewSUIMainBakPos[0],					
					UIHandler.NewBtnY);
		}

		short[] pos = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0]+5),
				(short) (UIHandler.NewSUIMainBakPos[4]+5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30) ,
				(short) (UIHandler.NewSUIMainBakPos[5]-10)
		};
		ItemList.destroy("GENERAL_CHANGEFIEF");
		// Each fief gets one item 60 high. Focus and selection then reset to the first fief.
		if (ItemList.newItemList("GENERAL_CHANGEFIEF", pos) == 0) {
			for (int i = 0; i < fief_ids.length; i++) {
				ItemList.addItem("GENERAL_CHANGEFIEF", 60);
			}
		}
		ItemList.setFocus("GENERAL_CHANGEFIEF", 0);
		fief_sel_idx = 0;
	}

	static long[][] teamCache = null; // 5*5 编队的将领ID，-1为空位
	private static long ChooseFiefId; // 当前选择的封地ID，-1为全部封地
	static boolean isBuyItem = false;
	static boolean isShowBuyItem = false;
	static boolean IsShowHelp = false;

	private static void initDefaultTeam() {
		// Every slot starts as -1, which means empty.
		teamCache = new long[5][5];
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				teamCache[i][j] = -1;
			}

		}
	}

	public static void initTeam() {
		short bakpos[] = UIHandler.NewUIMainBak();
		
		Team_BakPos = new short[4];
		Team_BakPos[0] = (short) (bakpos[0] + 25);
		Team_BakPos[1] = (short) (bakpos[1]+UIHandler.MainBak_DrawSY_OneBtn-6);
		Team_BakPos[2] = (short) (bakpos[2]-50);
		Team_BakPos[3] = (short) (bakpos[3]-UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(17) + 25)+6);
		
		CommandList.destroy("Team_SwitchReturn_Cmd", true);
		if (CommandList.newCmdGroup("Team_SwitchReturn_Cmd") == 0) {
			// The switch command is wide enough for the arrow image plus a four-character name.
			Command.newCmd("Team_SwitchReturn_Cmd"+"switch",
					BaseRes.getResWidth(873, 0)
							+ 10
							+ BasePaint.getStringWidth("四字名字的基地"),
							BaseRes.getResHeight(873, 0));
			Command.newCmd("Team_SwitchReturn_Cmd"+"return",17, 2547, 2547);
			Command.newCmd("Team_SwitchReturn_Cmd"+"saveteam",17, 2570, 2570);
			
			CommandList.addGroupCmd(
					"Team_SwitchReturn_Cmd",
					"Team_SwitchReturn_Cmd"+"switch"
					, bakpos[0]+25,
					bakpos[1]+UIHandler.TitleH + 10 -(BaseRes.getResHeight(873, 0)-BasePaint.getFontHeight())/2);
			
			
			CommandList.addGroupCmd(
					"Team_SwitchReturn_Cmd",
					"Team_SwitchReturn_Cmd"+"return",
					bakpos[0]+bakpos[2] -25-UtilAPI.getButtonWidth(17),
					bakpos[1]+bakpos[3] - 15-UtilAPI.getButtonHeight(17));
			
			
			int saveteamx = bakpos[0]+25;
			int saveteamy = bakpos[1];
			CommandList.addGroupCmd(
					"Team_SwitchReturn_Cmd",
					"Team_SwitchReturn_Cmd"+"saveteam",
					saveteamx,
					saveteamy + bakpos[3] -15-UtilAPI.getButtonHeight(17));
		}
		nowChooseGenIdx = 0;
		nowChooseTeamIdx = 0;

		// Team_BakPos must be set before this call, and LeftBoxWidth must be set before
		// initTeamRight, because the right panel's x and width are derived from it. initTeamLeft
		// also reads managerIDs for paging.
		LeftBoxWidth = initTeamLeft(Team_BakPos[0], Team_BakPos[3]);
		// 大列表部分
		initTeamRight(Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1],
				Team_BakPos[2] - 5 - LeftBoxWidth, Team_BakPos[3]);

		// 信息部分
		initTeamMsg();
	}

	/**
	 * 
	 * @param left
	 *            窗口的左X位置
	 * @param bottom
	 *            窗口的高度
	 * @return 左边列表的宽度
	 */
	private static int initTeamLeft(int left, int bottom) {
		// 1>计算每个武将显示的长度和名字的长度
		int gwidth, gheight;
		int pagew, pageh;
		gwidth = BaseRes.getResWidth(9005, 0);
		gheight = BaseRes.getResHeight(9005, 0);
		// The width holds the head frame plus five CJK characters, and it is widened when the
		// pager plus 20 pixels needs more.
		int maxwidth = gwidth+15+BasePaint.getStringWidth("一一一一一");// 最多显示5个汉字的长度

		pagew = 2 * (BaseRes.getResWidth(10250, 0) + BaseRes.getResWidth(10288, 0))
				+BaseRes.getResWidth(10289, 0);
		pageh = BaseRes.getResHeight(10250, 0);
		if (maxwidth < pagew+20)
			maxwidth = pagew+20;
		int contenth = bottom - (pageh+10);
		Show_H_space = 6;
		Count_perpage = (contenth / (Show_H_space + gheight));

		// Count_perpage is first sized with a 6-pixel gap, then the leftover height is spread
		// evenly over Count_perpage + 1 gaps (above, between and below). For example, contenth 300
		// and gheight 60 give 300 / 66 = 4 rows and a gap of (300 - 240) / 5 = 12. Count_perpage
		// must be at least 1 here because it is the divisor.
		Show_H_space = (contenth - gheight * Count_perpage) / (Count_perpage + 1);

		CurShowPage = 0;
		// 将当前管理人管理的所有武将列表显示出来
		if (getManagerCount() == 0) {
			TotalPageNum = 1;
			FinalPageNum = 0;
		} else {
			// This is a ceiling division. For example, 11 managers at 4 per page give 3 pages with
			// 3 on the last, and 8 managers give 2 pages with 4 on the last. With no managers the
			// counter reads "1/1" and the list draws nothing.
			TotalPageNum = (getManagerCount() / Count_perpage)
					+ ((getManagerCount() % Count_perpage) == 0 ? 0 : 1);
			FinalPageNum = (getManagerCount() % Count_perpage) == 0 ? (getManagerCount() == 0 ? 0
							: Count_perpage) : (getManagerCount() % Count_perpage);
		}
		
		// 左右按钮
		int smalwidth = BaseRes.getResWidth(10251, 0);
		int smalheight = BaseRes.getResHeight(10251, 0);

		// The page bubble fills the left width minus 20 and the two arrow buttons. pagebtn_pos[4]
		// is the right arrow's x, just past the bubble.
		int bigwidth = maxwidth-20 - 2 * smalwidth;//气泡长度
		
		pagebtn_pos = new short[6];
		pagebtn_pos[0] = (short) (Team_BakPos[0] + 10);
		pagebtn_pos[2] = (short) smalwidth;
		pagebtn_pos[3]= (short) (smalheight);
		pagebtn_pos[1] = (short) (Team_BakPos[1] + Team_BakPos[3] - pagebtn_pos[3] - 10);
		pagebtn_pos[4] =(short) (pagebtn_pos[0]+pagebtn_pos[2] +bigwidth);
		pagebtn_pos[5] = (short) bigwidth;
		
		// -1 matches neither the first nor the last page button, so both arrows draw
		// unhighlighted.
		choosepage_state = -1;
		return maxwidth;
	}

	private static int getManagerCount() {
		return managerIDs == null ? 0 : managerIDs.length;
	}

	private static long[] managerIDs; // 管理人ID

	public static void init()
	{ 
		// 是否显示tips和文字提示层
		UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.setIsTip(false);
		CM_FONT_SIZE = UIHandler.comFontSize;
		// In non-mobile mode all setup is handed to GeneralManager_M, and none of the fields below
		// are reset.
		if (GeneralManager_M.IS_MOBILE_MODE) {
			ChooseFiefId = -1;

			PageMain.setStatus(78);
			lastStatus = PageMain.getTempStatus();
			// 初始化页面
			destroy();
			valneRen.game.RoleManager.setHDState(3);
			state = 0;

			// 按钮高度
			int btn_h = UtilAPI.getButtonHeight(17);

			// 一般大底板
			bakpos = UIHandler.NewUIMainBak();

			int mbx = bakpos[0];
			int mby = bakpos[1];
			int mbw = bakpos[2];
			int mbh = bakpos[3];
			int btnLeftPadding = 25;
			int btnBottomPadding = 25;

			int cmdWidth = CM_getDefaultWidth();
			int top = mby + UIHandler.MainBak_DrawSY_OneBtn;// 上标题下为底
			int bottom = mbh-(btn_h+btnBottomPadding +UIHandler.MainBak_DrawSY_OneBtn);// 底按钮上为底
			int left = mbx + btnLeftPadding;
			int totalWidth = mbw - 50;
			// 命令条过宽时缩小，给右板留出最小宽度
			if (totalWidth - 10 - cmdWidth < BaseRes.getResWidth(10253, 0) + 10) {
				cmdWidth = totalWidth - 10 - BaseRes.getResWidth(10253, 0) - 10;
			}

			CM_init(left,// left
					top, // top
					cmdWidth,// width
					bottom,// height
					totalWidth);// rightBak_x

			// 初始化右板
			RP_init(left + (cmdWidth + 5), // left
					top, // top
					totalWidth - cmdWidth - 5, // width
					bottom//height
			);

			isInLevelUpSuccessEffect = false;
			
			UtilAPI.destroyCloseButton();
			
			SetGrowUpSwitch((byte) 1);
			IsShowChangeFief = false;
			IsShowTeam = false;

			isBuyItem = false;
			isShowBuyItem = false;
			IsShowHelp = false;
			
			UtilAPI.setIsTip(false);
			UtilAPI.setHaveTip(false);
			valneRen.game.UtilAPI.setIsTip(false);
			valneRen.game.UtilAPI.setHaveTip(false);

			state = 0;
		} else {
			GeneralManager_M.init();
		}

	}
	private static int[] drawGeneralPoss = null; // 武将的信息（图像、名字等）在屏幕的位置
}
