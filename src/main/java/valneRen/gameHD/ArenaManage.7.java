package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.General;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class ArenaManage {
	static short[] mainpos;
	static short[] upheadbgpos;
	static short[] UpPos, DownPos;
	static int DownBlockSpace;
	static int DownBlockWidth;
	
	static short[] boxbakpos;
	public static short[] GenC_left_pos, GenC_right_pos;
	static long[] gc_general_ids;
	static int h_panel;
	static int right_choosesoldH;
	static int right_hspace;
	static short gc_pagenum, gc_totalpage, gc_curpage;
	
	static int shopselidx = -1;
	static short[] shopMainpos;
	static boolean IsInShowItemDetail;
	static boolean IsShowRefreshCheck;
	
	static int YesterdayRank;
	static byte IsGainYesterday;
	static boolean IsShowByAddTimes = false;
	static boolean IsShowByCDClear = false;
	
	static long reqRecordMsgId = -1L;
	
	static int BH, BW;
	public static void initGenChoose() {
		int w = BasePaint.getStringWidth("武将名武将名99级勇士");
		// The left panel must be at least as wide as the two page arrows, the page indicator and
		// 20 px of margin, so the pager row fits under the list.
		if (w < BaseRes.getResWidth(10250, 0) * 2 + UIHandler.getPageDanW() + 20) {
			w = BaseRes.getResWidth(10250, 0) * 2 + UIHandler.getPageDanW() + 20;
		}
		// When the right panel would have spare room, the left panel takes all of it, leaving the
		// right panel exactly the width of image 9008 plus 20. The left panel only ever grows
		// here.
		if (boxbakpos[2] - 50 - w - 5 >= BaseRes.getResWidth(9008, 0) + 20) {
			w = boxbakpos[2] - 50 - 5 - BaseRes.getResWidth(9008, 0) - 20;
		}
		// The two panels plus 25 px margins on each side and a 5 px gap between them add up to
		// boxbakpos[2].
		GenC_left_pos = new short[] {(short) (boxbakpos[0] + 25), (short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_None),
				(short) w, (short) (boxbakpos[3] - UIHandler.MainBak_DrawSY_None - (BH + 25))};
		GenC_right_pos = new short[] {(short) (GenC_left_pos[0] + GenC_left_pos[2] + 5), GenC_left_pos[1],
				(short) (boxbakpos[2] - 50 - w - 5), GenC_left_pos[3]};
		// The old group is destroyed first so each call rebuilds the buttons at the current
		// layout.
		CommandList.destroy("GenChooseCMD", true);
		if (CommandList.newCmdGroup("GenChooseCMD") == 0) {
			Command.newCmd("GenChooseCMD"+"save", 17, 10677, 10677);
			Command.newCmd("GenChooseCMD"+"return", 17, 2547, 2547);
			CommandList.addGroupCmd("GenChooseCMD","GenChooseCMD"+"save",
							boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd("GenChooseCMD","GenChooseCMD"+"return",
							boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1] + boxbakpos[3] - 15 - BH);
		}
		CommandList.destroy("GenChoosePAGE", true);
		if (CommandList.newCmdGroup("GenChoosePAGE") == 0) {
			int img_w = BaseRes.getResWidth(10250, 0);
			int img_h = BaseRes.getResHeight(10250, 0);
			int danw = UIHandler.getPageDanW();
			Command.newCmd("GenChoosePAGE"+"pre", img_w, img_h);
			Command.newCmd("GenChoosePAGE"+"post", img_w, img_h);
			int pHeight = GenC_left_pos[1] + GenC_left_pos[3] - 5 - UIHandler.getPageH();
			// Previous and next arrows sit on either side of the page indicator, which is centered
			// in the left panel, with a 5 px gap each side.
			CommandList.addGroupCmd("GenChoosePAGE","GenChoosePAGE"+"pre", 
					GenC_left_pos[0] + (GenC_left_pos[2] - danw) / 2 - 5 - img_w, pHeight);
			CommandList.addGroupCmd("GenChoosePAGE","GenChoosePAGE"+"post", 
					GenC_left_pos[0] + (danw + GenC_left_pos[2]) / 2 + 5, pHeight);
		}
		// keep only generals whose status is not 3
		long[] genlist = General.getGenerals(0);
		// The first pass counts the kept generals and the second copies them, so gc_general_ids
		// has exactly that many entries, possibly zero.
		boolean[] bWork = new boolean[genlist.length];
		int size = 0;
		for (int i = 0; i < genlist.length; i++) {
			if (General.getStatus(0, General.getIdx(0, genlist[i])) != 3) {
				bWork[i] = true;
				size ++;
			} else {
				bWork[i] = false;
			}
		}
		gc_general_ids = new long[size];
		int pos = 0;
		for (int i = 0; i < genlist.length; i++) {
			if (bWork[i]) {
				gc_general_ids[pos] = genlist[i];
				pos ++;
			}
		}
		// Every re-entry starts back on the first page.
		gc_curpage = 0;
		int pheight = GenC_left_pos[3] - 5 - UIHandler.getPageH();
		h_panel = BasePaint.getFontHeight() + 10;
		// Each row is h_panel tall plus a 5 px gap. For example, pheight 300 and font height 20
		// give h_panel 30 and 300 / 35 = 8 rows per page.
		gc_pagenum = (short) (pheight / (h_panel + 5));
		if (gc_general_ids != null && gc_general_ids.length > 0) {
			// Ceiling division, so a partial last page counts as a page. For example, 23 generals
			// at 10 rows per page gives 2 + 1 = 3 pages. This requires gc_pagenum to be at least
			// 1, meaning the list area must fit one row.
			gc_totalpage = (short) (gc_general_ids.length / gc_pagenum + (gc_general_ids.length % gc_pagenum == 0 ? 0 : 1));
		} else {
			// An empty list still shows one page, so the pager never reads 0 pages.
			gc_totalpage = 1;
		}
		RefreshGenChooseGenList();
		int mHeight = BaseRes.getResHeight(9005, 0);
		right_choosesoldH = mHeight + 10 + BasePaint.getFontHeight() + 10 + BaseRes.getResHeight(1675, 0);
		// The height left after the header image, the soldier block, image 9008 and the pager is
		// split into 5 equal gaps.
		right_hspace = (GenC_right_pos[3] - mHeight - right_choosesoldH - BaseRes.getResHeight(9008, 0) - UIHandler.getPageH()) / 5;
		CommandList.destroy("GenChooseRightSAdjust", true);
		if (CommandList.newCmdGroup("GenChooseRightSAdjust") == 0) {
			Command.newCmd("GenChooseRightSAdjust"+"addtop", 22, 2551, 2551);
			Command.newCmd("GenChooseRightSAdjust"+"relieve", 22, 2564, 2564);
			Command.newCmd("GenChooseRightSAdjust"+"adjust", 3, 2558, 2558);
			int need_h = mHeight + (GenC_right_pos[1] + right_hspace * 2);
			// The height of image 9008 is split into three gaps around two stacked type-22
			// buttons. "addtop" sits after the first gap, and "relieve" and "adjust" share the row
			// after the second.
			int bwidth2 = (BaseRes.getResHeight(9008, 0) - UtilAPI.getButtonHeight(22) * 2) / 3;
			int x = GenC_right_pos[0] + (GenC_right_pos[2] + BaseRes.getResWidth(9008, 0)) / 2 - UtilAPI.getButtonWidth(22) - 10;
			CommandList.addGroupCmd("GenChooseRightSAdjust","GenChooseRightSAdjust"+"addtop",
							x, 
							need_h + bwidth2);
			CommandList.addGroupCmd("GenChooseRightSAdjust","GenChooseRightSAdjust"+"relieve",
							x, 
							need_h + bwidth2 * 2 + UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("GenChooseRightSAdjust","GenChooseRightSAdjust"+"adjust",
							GenC_right_pos[0] + (GenC_right_pos[2] - UtilAPI.getButtonWidth(3)) / 2,
							need_h + bwidth2 * 2 + UtilAPI.getButtonHeight(22));
		}
		RefreshGenChooseSolidList();
	}
	
	public static void initItemDetail(int item_id) {
		CommandList.destroy("ItemDetail", true);
		if (CommandList.newCmdGroup("ItemDetail") == 0) {
			Command.newCmd("ItemDetail"+"buy", 17, 2560, 2560);
			Command.newCmd("ItemDetail"+"return", 17, 2547, 2547);
			CommandList.addGroupCmd("ItemDetail","ItemDetail"+"buy",
							UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("ItemDetail","ItemDetail"+"return",
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
	}
	
	public static void initMainmenu() {
		int tempHeight = BasePaint.getFontHeight();
		int top_h = BaseRes.getResHeight(9005, 0) + 5 + 5;
		int up_h = tempHeight + 5 + 5 + 5 + top_h;
		UpPos = new short[] {mainpos[0], mainpos[1], mainpos[2], (short) up_h};
		// The lower area starts 5 px below the upper one and takes the rest of mainpos's height.
		DownPos = new short[] {mainpos[0], (short) (UpPos[1] + UpPos[3] + 5), mainpos[2], (short) (mainpos[3] - UpPos[3] - 5)};
		String[] str = new String[] {
				"Arena_Mainmenu_teamadjust",
				"Arena_Mainmenu_toplist",
				"Arena_Mainmenu_record",
				"Arena_Mainmenu_shop",
				"Arena_Mainmenu_att1", "Arena_Mainmenu_att2", "Arena_Mainmenu_att3",
				"Arena_Mainmenu_buytimes",
				"Arena_Mainmenu_refresh",
				"Arena_Mainmenu_introduce",
				"Arena_Mainmenu_dailybonus",
				"Arena_Mainmenu_return",
				"Arena_Mainmenu_refreshcd"
		};
		int w1 = BasePaint.getStringWidth("总兵力：9999999");
		int w2 = UtilAPI.getButtonWidth(22);
		int w3 = UtilAPI.getButtonWidth(27);
		upheadbgpos = new short[] {
				(short) (UpPos[0] + 20 + w1), (short) (UpPos[1] + (UpPos[3] - top_h) / 2),
				(short) (UpPos[2] - 30 - w1), (short) top_h
		};
		CommandList.destroy("Arena_Mainmenu", true);
		DownBlockSpace = 10;
		// Four blocks with five 10 px gaps. For example, a width of 450 gives (450 - 50) / 4 = 100
		// px per block.
		DownBlockWidth = (DownPos[2] - DownBlockSpace * 5) / 4;
		if (CommandList.newCmdGroup("Arena_Mainmenu") == 0) {
			Command.newCmd(str[0], 22, 2558, 2558);
			Command.newCmd(str[1], 27, 2892, 2892);
			Command.newCmd(str[2], 27, 10669, 10669);
			Command.newCmd(str[3], 27, 10670, 10670);
			Command.newCmd(str[4], 22, 10672, 10672);
			Command.newCmd(str[5], 22, 10672, 10672);
			Command.newCmd(str[6], 22, 10672, 10672);
			Command.newCmd(str[7], 22, 10671, 10671);
			Command.newCmd(str[8], 22, 10673, 10673);
			Command.newCmd(str[9], 18, 10675, 10675);
			Command.newCmd(str[10], 18, 10674, 10674);
			Command.newCmd(str[11], 17, 2547, 2547);
			Command.newCmd(str[12], 22, 10689, 10689);
				
			CommandList.addGroupCmd("Arena_Mainmenu", str[0],
					UpPos[0] + 10 + (w1 - w2) / 2,
					UpPos[1] + UpPos[3] - UtilAPI.getButtonHeight(22) - 7);
			// Block n starts at DownPos[0] + DownBlockSpace * n + DownBlockWidth * (n - 1). The
			// list buttons use blocks 2 to 4.
			CommandList.addGroupCmd("Arena_Mainmenu", str[1],
					DownPos[0] + DownBlockSpace * 2 + DownBlockWidth + (DownBlockWidth - w3 + 50) / 2,
					DownPos[1] + 7);
			CommandList.addGroupCmd("Arena_Mainmenu", str[2],
					DownPos[0] + DownBlockSpace * 3 + DownBlockWidth * 2 + (DownBlockWidth - w3 + 50) / 2,
					DownPos[1] + 7);
			CommandList.addGroupCmd("Arena_Mainmenu", str[3],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w3 + 50) / 2,
					DownPos[1] + 7);
			CommandList.addGroupCmd("Arena_Mainmenu", str[4],
					DownPos[0] + DownBlockSpace + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("Arena_Mainmenu", str[5],
					DownPos[0] + DownBlockSpace * 2 + DownBlockWidth + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("Arena_Mainmenu", str[6],
					DownPos[0] + DownBlockSpace * 3 + DownBlockWidth * 2 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			// buytimes, refresh and refreshcd are all placed at the same spot in the fourth
			// block's bottom row.
			CommandList.addGroupCmd("Arena_Mainmenu", str[7],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("Arena_Mainmenu", str[8],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			// The bottom row is aligned to boxbakpos, not mainpos.
			int bottomY = boxbakpos[1] + boxbakpos[3] - 15 - UtilAPI.getButtonHeight(17);
			CommandList.addGroupCmd("Arena_Mainmenu", str[9],
					mainpos[0],
					bottomY);
			CommandList.addGroupCmd("Arena_Mainmenu", str[10],
					mainpos[0] + (mainpos[2] - UtilAPI.getButtonWidth(18)) / 2,
					bottomY);
			CommandList.addGroupCmd("Arena_Mainmenu", str[11],
					mainpos[0] + mainpos[2] - BW,
					bottomY);
			CommandList.addGroupCmd("Arena_Mainmenu", str[12],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
		}
		RefreshMainMenuAttackCmd();
		IsShowByCDClear = false;
		IsShowByAddTimes = false;
		// The bonus sprite is created only while yesterday's reward is unclaimed and a rank
		// exists.
		if (IsGainYesterday == 0 && YesterdayRank >= 0) {
			BaseRes.newSprite("ArenaManageDailyBonusSprite", 1114, 0, 0);
			BaseRes.moveSprite("ArenaManageDailyBonusSprite", mainpos[0] + mainpos[2] / 2 - 3, boxbakpos[1] + boxbakpos[3] - 15 - BH / 2 - 6);
			BaseRes.playSprite("ArenaManageDailyBonusSprite", 0, -1);
		}
	}
	
	public static void initRecord() {
		CommandList.destroy("ArenaManage_record", true);
		if (CommandList.newCmdGroup("ArenaManage_record") == 0) {
			Command.newCmd("ArenaManage_record"+"return", 17, 2547, 2547);
			CommandList.addGroupCmd("ArenaManage_record","ArenaManage_record"+"return",
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
		RefreshRecordList();
		// Resets the pending record request only after the list has been refreshed.
		reqRecordMsgId = -1;
	}
	
	public static void initShop() {
		shopMainpos = new short[]{
				(short) (boxbakpos[0] + 25),
				(short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_OneWord + 10),
				(short) (boxbakpos[2] - 50),
				(short) (boxbakpos[3] - UIHandler.MainBak_DrawSY_OneWord - 10 - (BH + 15 + 10))
		};
		CommandList.destroy("ArenaManage_Shop", true);
		if (CommandList.newCmdGroup("ArenaManage_Shop") == 0) {
			Command.newCmd("ArenaManage_Shop"+"refresh", 17, 2574, 2574);
			Command.newCmd("ArenaManage_Shop"+"return", 17, 2547, 2547);
			Command.newCmd("ArenaManage_Shop"+"info", 17, 3316, 3316);
			CommandList.addGroupCmd("ArenaManage_Shop","ArenaManage_Shop"+"refresh",
							shopMainpos[0], boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd("ArenaManage_Shop","ArenaManage_Shop"+"return",
							shopMainpos[0] + shopMainpos[2] - BW, boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd("ArenaManage_Shop","ArenaManage_Shop"+"info",
					shopMainpos[0] + (shopMainpos[2] - BW) / 2, boxbakpos[1] + boxbakpos[3] - 15 - BH);	
		}
		// 3x3 grid of shop item slots
		int w = BaseRes.getResWidth(10370, 0);
		int h = BaseRes.getResHeight(10370, 0);
		// Three slots leave four equal gaps. For example, a width of 400 with 100 px slots gives
		// 25 px gaps.
		int hspace = (shopMainpos[2] - w * 3) / 4;
		int vspace = (shopMainpos[3] - h * 3) / 4;
		CommandList.destroy("ArenaManage_shopitem", true);
		if (CommandList.newCmdGroup("ArenaManage_shopitem") == 0) {
			int curx = shopMainpos[0] + hspace;
			int cury = shopMainpos[1] + vspace;
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					// Slot commands are numbered 0 to 8 row by row (i * 3 + j).
					Command.newCmd("ArenaManage_shopitem"+(i * 3 + j), w, h);
					CommandList.addGroupCmd("ArenaManage_shopitem","ArenaManage_shopitem"+(i * 3 + j),
							curx, cury);
					curx += hspace + w;
				}
				curx = shopMainpos[0] + hspace;
				cury += vspace + h;
			}
		}
		// The previous selection is kept across visits, and the first slot is used only when none
		// was set.
		if (shopselidx == -1) {
			shopselidx = 0;
		}
		// The shop always opens without the item detail or refresh prompt showing.
		IsInShowItemDetail = false;
		IsShowRefreshCheck = false;
	}

}
