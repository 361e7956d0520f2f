package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;

/**
 * 演武菜单功能的解析
 */
public class ArenaManage {

	public static short[] GenC_left_pos;
	public static short[] GenC_right_pos;
	static short[] boxbakpos;

	static int shopselidx = -1;
	static byte[] itemsType;
	static short[] itemsId;
	static byte[] itemquality;
	static int[] itemsCoin;
	static int ArenaCoin;

	static long[] gc_general_ids;
	static boolean[] gc_general_isinteam;
	static short gc_general_selidx;
	static short genchooseStype = -1;
	static short genchooseSnum = 0;
	static short gc_curpage;
	static short gc_pagenum;
	static short gc_totalpage;

	static int solid_drawsx;
	static int solid_widthspace;
	static int right_hspace;
	static int right_choosesoldH;
	static int solid_pagenum;
	static int solid_totalpage;
	static int solid_curpage;
	static int h_space, h_panel;
	public static short GenChooseIdx;
	static int[][] Choose_Solid_Num;
	static short[][] Choose_Solid_Type;

	static byte TeamAdjustType;

	static long[] Def_TeamID, Att_TeamID;

	public static void drawGenChoose() {
		int cmdidx, py, sx, sy;
		String cmdname;
		int w, h;

		UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 10659);

		UIHandler.drawSecondComBak(GenC_left_pos[0], GenC_left_pos[1], GenC_left_pos[2], GenC_left_pos[3]);
		UIHandler.drawSecondComBak(GenC_right_pos[0], GenC_right_pos[1], GenC_right_pos[2], GenC_right_pos[3]);

		CommandList.draw("GenChooseCMD");

		cmdname = CommandList.getSelectCmdListName();
		// The arrows are highlighted only while the page group has focus; index 0 is previous and
		// 1 is next.
		if (cmdname != null && cmdname.equals("GenChoosePAGE")) {
			cmdidx = CommandList.getSelectIdx();
		} else
			cmdidx = -1;

		py = CommandList.getGroupCmdPosY("GenChoosePAGE", "GenChoosePAGE" + "pre");
		BaseRes.drawPng(cmdidx == 0 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChoosePAGE", "GenChoosePAGE" + "pre"), py, 2);
		BaseRes.drawPng(cmdidx == 1 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChoosePAGE", "GenChoosePAGE" + "post"), py, 0);

		// Pages are stored from 0 but shown from 1.
		UIHandler.drawPageDan(GenC_left_pos[0] + GenC_left_pos[2] / 2, py, gc_curpage + 1, gc_totalpage);

		long[] teamIds = null;
		if (TeamAdjustType == 1)
			teamIds = Def_TeamID;
		else if (TeamAdjustType == 0)
			teamIds = Att_TeamID;
		// TeamAdjustType 1 picks the defending team and 0 the attacking team, and GenChooseIdx
		// indexes into the picked array, so it must lie within that array's length.
		long GenChooseTeamID = teamIds[GenChooseIdx];

		if (gc_general_ids != null) {
			int[] namecolor = { 13879753, 12765440, 13244697, 10692264, 16737792 };
			// The loop stops at page capacity or at the end of the id list, whichever comes first.
			// For example, with gc_pagenum 5, gc_curpage 2 and 12 ids, only rows 0 and 1 (ids 10
			// and 11) are drawn.
			for (int i = 0; i < gc_pagenum && gc_pagenum * gc_curpage + i < gc_general_ids.length; i++) {
				int sx1 = GenC_left_pos[0];
				int sy1 = GenC_left_pos[1] + h_space + i * (h_space + h_panel);
				UtilAPI.drawBox(4, sx1 + 5, sy1, GenC_left_pos[2] - 10, h_panel);

				int idx = General.getIdx(0, gc_general_ids[gc_curpage * gc_pagenum + i]);
				BasePaint.setColor(namecolor[General.getHeroNameColor(0, idx)]);
				BasePaint.drawString(General.getName(0, idx), sx1 + 8, sy1 + 5, 0);// 名字
				// The general already assigned to this team slot gets the marker only while its
				// row is selected. Generals placed in other slots get a different icon instead.
				if (gc_general_ids[gc_pagenum * gc_curpage + i] == GenChooseTeamID) {
					if (i == gc_general_selidx)
						BaseRes.drawPng(1756, sx1 + 8
								+ BasePaint.getStringWidth("\u7ea7\u7ea7\u7ea7\u7ea7\u7ea7"),
								sy1 + (h_panel - BaseRes.getResHeight(1756, 0)) / 2, 0);
				} else if (gc_general_isinteam[gc_pagenum * gc_curpage + i]) {
					BaseRes.drawPng(10687, sx1 + 8
							+ BasePaint.getStringWidth("\u7ea7\u7ea7\u7ea7\u7ea7\u7ea7"),
							sy1 + (h_panel - BaseRes.getResHeight(10687, 0)) / 2, 0);
				}

				BasePaint.setColor(15191666);
				String level = General.getLevel(0, idx)
						+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null)
						+ General.getProf(0, idx);
				BasePaint.drawString(level, sx1 + GenC_left_pos[2] - 8 - BasePaint.getStringWidth(level), sy1 + 5,
						0);

				// The selected-row marker is skipped for in-team rows so that it never overlaps
				// the icon drawn above.
				if (i == gc_general_selidx) {
					UtilAPI.drawBox(3, sx1 + 2, sy1 - 3, GenC_left_pos[2] - 4, h_panel + 6);
					if (!gc_general_isinteam[gc_pagenum * gc_curpage + i]) {
						BaseRes.drawPng(1756, sx1 + 8
								+ BasePaint.getStringWidth("\u7ea7\u7ea7\u7ea7\u7ea7\u7ea7"),
								sy1 + (h_panel - BaseRes.getResHeight(1756, 0)) / 2, 0);
					}
				}
			}
		}

		// 右边
		w = BaseRes.getResWidth(9008, 0);
		h = BaseRes.getResHeight(9008, 0);
		int wl = BaseRes.getResWidth(9005, 0);
		int hl = BaseRes.getResHeight(9005, 0);

		sx = GenC_right_pos[0] + (GenC_right_pos[2] - w) / 2;
		sy = GenC_right_pos[1] + right_hspace;
		BaseRes.drawPng(9005, sx, sy, 0);

		// gc_general_selidx is relative to the page, so it is offset by the page start and
		// bounds-checked because the last page can be short.
		if (gc_general_ids != null && gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
			int idx = General.getIdx(0, gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]);
			// A negative index means the general was not found, and the detail panel is left
			// empty.
			if (idx >= 0) {
				BaseRes.drawPng(General.getHead(0, idx), sx + 5, sy + 5, 0);// 图像

				// This is the width left beside the head frame.
				int tparty_sw = w - 5 - BaseRes.getResWidth(9005, 0);
				String name = General.getName(0, idx);
				BasePaint.setColor(16711368);
				BasePaint.drawString(name, sx + wl + 5, sy + (hl / 2 - BasePaint.getFontHeight()) / 2, 0);// 名字
				int[] mid = { 8974, 8981, 8973 };
				int[] value = { General.getGrowing(0, idx), General.getEscapeAbility(0, idx),
						General.getFealty(0, idx) };
				// The three value boxes share the leftover width after 20 px of margins, three
				// icons and 15 px of gaps. For example, a width of 200 with 30 px icons gives
				// (200-20-90-15)/3 = 25 px per box.
				int intvSX = (tparty_sw - 20 - BaseRes.getResWidth(mid[0], 0) * 3 - 15) / 3;// 中间间隔
				int intvH = BaseRes.getResHeight(mid[0], 0) + 6;// 字框矩形高度

				UtilAPI.drawBox(4, sx + wl + 5, sy + 5 + hl / 2, tparty_sw, hl / 2);
				int mSX = sx + wl + 5 + 5;
				int mSY = sy + hl / 2 + 5;
				BasePaint.setColor(16711368);
				for (int i = 0; i < 3; ++i) {
					BaseRes.drawPng(mid[i], mSX, mSY + (hl / 2 - BaseRes.getResHeight(mid[i], 0)) / 2, 0);
					UtilAPI.drawBox(2,
							mSX + BaseRes.getResWidth(mid[i], 0) + 5,
							mSY + (hl / 2 - intvH) / 2, intvSX, intvH);

					BasePaint.drawString(value[i] + "",
							mSX + BaseRes.getResWidth(mid[i], 0) + 5
									+ (intvSX - BasePaint.getStringWidth(value[i] + "")) / 2,
							mSY + (hl / 2 - BasePaint.getFontHeight()) / 2, 0);

					// Each step advances by icon, 5 px gap, box and 5 px gap, matching the spacing
					// used for intvSX.
					mSX += BaseRes.getResWidth(mid[i], 0) + 5 + intvSX + 5;
				}
			}
		}

		// 兵种选择
		sy = GenC_right_pos[1] + right_hspace + right_hspace + hl;
		BaseRes.drawPng(9008, sx, sy, 0);

		int sw = BaseRes.getResWidth(8998, 0);

		BaseRes.drawPng(8998, sx + 10, sy + (h - BaseRes.getResHeight(8998, 0)) / 2, 0);
		BaseRes.drawPng(8972, sx + 10 + (sw - BaseRes.getResWidth(8972, 0)) / 2,
				sy + (h - BaseRes.getResHeight(8972, 0)) / 2, 0);
		int infosx = sx + 10 + sw + 5;
		BaseRes.drawPng(9005, infosx, sy + 5, 0);

		if (gc_general_ids != null && gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
			int idx = General.getIdx(0, gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]);
			// A genchooseStype of -1 means no soldier type is chosen yet, so neither the count nor
			// the adjust commands are drawn.
			if (idx >= 0 && genchooseStype >= 0) {
				String typeinf = Soldier.getName(genchooseStype);
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getIcon(genchooseStype), 1), infosx + 5, sy + 10,
						0);// 兵种具体信息

				BasePaint.drawString(typeinf, infosx + (hl - BasePaint.getStringWidth(typeinf)) / 2, sy + 5 + hl + 5,
						0);// 名字

				typeinf = (int) genchooseSnum + "/" + General.getArmyMax(0, idx);
				int bx = infosx + hl + 10;
				// The count box stretches to the panel's right edge minus two 10 px margins and
				// one button width, leaving room for the adjust buttons.
				int bw = GenC_right_pos[0] + (GenC_right_pos[2] + w) / 2 - 10 - 10 - UtilAPI.getButtonWidth(22) - bx;

				UtilAPI.drawBox(2, bx, sy + 10, bw, BasePaint.getFontHeight() + 10);

				BasePaint.setColor(16711368);
				BasePaint.drawString(typeinf, bx + (bw - BasePaint.getStringWidth(typeinf)) / 2, sy + 15,
						0);// 数量
				CommandList.draw("GenChooseRightSAdjust");
			}
		}

		// The soldier-choice area starts below the general panel and the soldier panel, each
		// followed by right_hspace.
		sy = h + (GenC_right_pos[1] + right_hspace + right_hspace + hl + right_hspace);
		// 右下角兵种选择区域
		UtilAPI.drawBox(4, sx, sy, w, right_choosesoldH);
		BaseRes.drawPng(8998, sx + 10, sy
				+ (right_choosesoldH - BaseRes.getResHeight(8998, 0)) / 2, 0);

		BaseRes.drawPng(8986, sx + 10 + (sw - BaseRes.getResWidth(8986, 0)) / 2, sy
				+ (right_choosesoldH - BaseRes.getResHeight(8986, 0)) / 2, 0);

		for (int i = 0; i < solid_pagenum; ++i) {
			int drawsx = solid_drawsx + (solid_widthspace + wl) * i;
			// 框
			BaseRes.drawPng(9005, drawsx, sy + 10, 0);

			int idx = solid_curpage * solid_pagenum + i;
			// Slots past the end of this team type's list keep only their empty frame, which
			// happens on the last page.
			if (idx < Choose_Solid_Type[TeamAdjustType].length) {
				BaseRes.drawPng(Soldier.getIcon(Choose_Solid_Type[TeamAdjustType][idx]),
						drawsx + 5, sy + 10 + 5, 0);// 兵种图像
				String sname = Soldier.getName(Choose_Solid_Type[TeamAdjustType][idx]);
				BasePaint.drawString(sname,
						drawsx + (wl - BasePaint.getStringWidth(sname)) / 2,
						sy + 10 + hl + 2, 0);// 兵种名字
				BasePaint.drawString(Choose_Solid_Num[TeamAdjustType][idx] + "",
						drawsx + (wl - BasePaint.getStringWidth(Choose_Solid_Num[TeamAdjustType][idx] + "")) / 2,
						sy + 10 + hl + 2 + BasePaint.getFontHeight() + 2, 0);// 数量
			}
		}

		// cmdname was read before any drawing, so both arrow pairs reflect the same selection
		// state.
		if (cmdname != null && cmdname.equals("GenChooseRightChooseSoliderPageCmd")) {
			cmdidx = CommandList.getSelectIdx();
		} else
			cmdidx = -1;

		py = CommandList.getGroupCmdPosY("GenChooseRightChooseSoliderPageCmd","GenChooseRightChooseSoliderPageCmd"+"pre");
		BaseRes.drawPng(cmdidx == 0 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChooseRightChooseSoliderPageCmd","GenChooseRightChooseSoliderPageCmd"+"pre"),
				py, 2);
		BaseRes.drawPng(cmdidx == 1 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChooseRightChooseSoliderPageCmd","GenChooseRightChooseSoliderPageCmd"+"post"),
				py, 0);

		UIHandler.drawPageDan(GenC_right_pos[0] + GenC_right_pos[2] / 2, py, solid_curpage + 1, solid_totalpage);
	}

	/**
	 * shopselidx must already point at a valid shop entry, because its default of -1 would fail on
	 * the first array access.
	 */
	public static void drawItemDetail()
	{
		UIHandler.drawNewSecondUI((short) 10681);
		
		int sx = UIHandler.NewSUIMainBakPos[0] + 20;
		int sy = UIHandler.NewSUIMainBakPos[4] + 20;
		String str = "";
		int color = 0;
		int[] tcolor = {14013395, 2342629, 2420745, 16776960};
		
		// Type 1 is equipment and type 0 is an item. Any other type leaves the name empty and the
		// color at 0.
		if(itemsType[shopselidx] == 1)
		{
			// The quality value indexes a four-entry color table, so only qualities 0 to 3 are
			// valid here.
			color = tcolor[itemquality[shopselidx]];
			BaseRes.drawPng(Equip.getIconNotInDepot(itemsId[shopselidx]), sx + 5, sy + 5, 0);	
			str = Equip.getNameNotInDepot(itemsId[shopselidx]) + "(" + Equip.QUALITYSTRS[itemquality[shopselidx]] + ")";
		}
		else if(itemsType[shopselidx] == 0)
		{
			color = 13684944;
			BaseRes.drawPng(Item.getIcon(itemsId[shopselidx]), sx + 5, sy + 5, 0);	
			str = Item.getName(itemsId[shopselidx]);
		}
		
		BasePaint.setColor(color);
		BasePaint.drawString(str, sx + BaseRes.getResWidth(9005, 0) + 10, sy + (BaseRes.getResHeight(9005, 0) - BasePaint.getFontHeight()) / 2, 0);
		
		sy += BaseRes.getResHeight(9005, 0) +20;
		
		// Both coin rows offset their icons by the width of this label plus 10, so the price row
		// lines up with the owned-coins row.
		int pxl = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2671, "di_\u73b0\u6709\u7ade\u6280\u5e01", null)) + 10;
		BasePaint.setColor(13684944);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(868, "di_\u552e\u4ef7", null), sx, sy, 0);
		BaseRes.drawPng(10661, sx + pxl, sy + (BasePaint.getFontHeight() - BaseRes.getResHeight(10661, 0)) / 2, 0);
		UtilAPI.drawNum(11, itemsCoin[shopselidx], 1, sx + pxl + BaseRes.getResWidth(10661, 0) + 10, sy, true);
		
		sy += BasePaint.getFontHeight() +20;
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2671, "di_\u73b0\u6709\u7ade\u6280\u5e01", null), sx, sy, 0);//现有竞技币
		BaseRes.drawPng(10661, sx + pxl, sy + (BasePaint.getFontHeight() - BaseRes.getResHeight(10661, 0)) / 2, 0);
		UtilAPI.drawNum(11, ArenaCoin, 1, sx + pxl + BaseRes.getResWidth(10661, 0) + 10, sy, true);
		
		sy += BasePaint.getFontHeight() +20;
		// The description box runs down to 20 px above the background's bottom edge, which is
		// index 4 plus index 5.
		int sheight = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 20 - sy;
		int swidth = UIHandler.NewSUIMainBakPos[2] - 40;
		UtilAPI.drawBox(4, sx, sy, swidth, sheight);
		str = "";
		if(itemsType[shopselidx] == 1)
		{
			str += SentenceExtraction.getSentenceByTitle(2673, "re_\u88c5\u5907\u7b49\u7ea7", new String[][]{{"等级", "" + Equip.getLevelNotInDepot(itemsId[shopselidx])}}) + "\n";
			str += SentenceExtraction.getSentenceByTitle(2674, "di_\u88c5\u5907\u8bf4\u660e", null);
			str += Equip.getDesc(itemsId[shopselidx], itemquality[shopselidx]);
		}
		else if(itemsType[shopselidx] == 0)
		{
			str += SentenceExtraction.getSentenceByTitle(2672, "di_\u9053\u5177\u8bf4\u660e\u65e0\u6846", null);
			str += Item.getDec(itemsId[shopselidx]) + Item.getEffectDec(itemsId[shopselidx]);
		}
		BasePaint.drawStringRect(str, sx + 5, sy + 5, sx + 5, sy + 5, swidth - 10, sheight - 10);
		
		CommandList.draw("ItemDetail");
		
	}


}
