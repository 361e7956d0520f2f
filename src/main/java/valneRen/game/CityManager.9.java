package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class CityManager {
	static long cityId;
	static boolean isReqPlayer;

	static int Info_MainIdx;
	static int Manage_MainIdx;
	static int Neighbor_Mainidx;
	static String Player_REQRESULT;
	static int Player_ItemlistIdx;
	static int mainMenuIdx;

	/** 底标签 */
	static short[] mainTabPos;
	/** 内容区 */
	static short[] contentTabPos;

	static int[] button_downpage;
	static int[] button_infocheck;
	static int[] button_infocheck1;
	static int[] button_infodetail;
	static int[] button_infodetail1;
	static int[] button_inforepair;
	static int[] button_inforepair1;
	static int[] button_intofief;
	static int[] button_page;
	static int[] button_uppage;
	static int curPage;
	static int pageMax;

	static String[] neighborCity_Country;

	/** 当前 User 所在城池玩家信息 */
	static String[] cityPlayer_Names;
	static byte[] cityPlayer_Levels;
	static String[] dutyInCountry;
	static long[] neighborCity_IDs;
	static String[] neighborCity_Name;
	static byte[] neighborCity_scale;
	static String[] neighborCity_flag;
	static short[] neighborCity_x;
	static short[] neighborCity_y;
	static long[] cityPlayer_IDs;
	static byte[] cityPlayer_sex;
	static short[] cityPlayer_head;
	private static int[] btnTotemCheckPosInfo;
	private static int[] btnTurretRepairPosInfo;

	static void drawTabIno() {
		// When the city type is -1, input, command lists and commands are torn down and the page
		// returns before anything is drawn, so nothing below reads data for that city.
		if (valneRen.data.City.getType(cityId) == -1) {
			BaseInput.clearState();
			CommandList.destroy();
			Command.destroy();
			PageMain.invokeReturn();
			return;
		}
		boolean enable = mainMenuIdx == 1;

		BasePaint.getClip();
		String[] infotitl = {
				SentenceExtraction.getSentenceByTitle(192, "di_城主", null),
				SentenceExtraction.getSentenceByTitle(191, "di_属国", null),
				SentenceExtraction.getSentenceByTitle(190, "di_规模", null),
				SentenceExtraction.getSentenceByTitle(193, "di_天赋", null),
				SentenceExtraction.getSentenceByTitle(194, "di_税率", null),
				SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null) + ":",
				SentenceExtraction.getSentenceByTitle(130, "di_城墙", null),
				SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":",
				SentenceExtraction.getSentenceByTitle(196, "di_修路", null) + ":",
				SentenceExtraction.getSentenceByTitle(2782, "di_图腾", null) + ":",
				SentenceExtraction.getSentenceByTitle(2789, "di_炮塔", null) + ":",
		};
		String[] infocont = {
				valneRen.data.City.getCityOwners(cityId),// 城主
				Country.getName(), // 属国
				valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)), // 规模
				valneRen.data.City.getTraitName(valneRen.data.City.getTraitType(cityId)) + "+"+valneRen.data.City.getTraitEffect(cityId)+"%", // 天赋
				valneRen.data.City.getTaxRates(cityId) + "%", // 税率
				valneRen.data.City.getfiefNums(cityId) + "/"
						+ valneRen.data.City.getfiefNumsMax(cityId),
				valneRen.data.City.getDefences(cityId)[0] + "/" + valneRen.data.City.getDefences(cityId)[1],
				valneRen.data.City.getgarrisonNums(cityId) + "/" + valneRen.data.City.getgarrisonNumsMaxs(cityId),
				valneRen.data.City.getTraffics(cityId)[0] + "/" + valneRen.data.City.getTraffics(cityId)[1],
				valneRen.data.City.getCityTotemName(cityId),
				valneRen.data.City.getTurrets(cityId)[0] + "/" + valneRen.data.City.getTurrets(cityId)[1] 
		};

		int btnHeight = UtilAPI.getButtonHeight(40);
		int fontH = BasePaint.getFontHeight();
		// Six button heights and six gaps share the content height, less 5 px per gap. With height
		// 300 and button height 30: (300 - 30 - 150) / 6 - 5 = 15.
		int gap = (contentTabPos[3] - btnHeight - 5 * btnHeight) / 6 - 5;
		int initHeight = contentTabPos[1];
		int posX = contentTabPos[0] + 10;
		// Centres text vertically within a button-height row.
		int posY_1 = initHeight + gap + (btnHeight - fontH) / 2;
		int posX_2 = contentTabPos[0] + contentTabPos[2] / 2 + 10;
		int posY_2 = initHeight + gap + (btnHeight - fontH) / 2;
		int posX_3 = contentTabPos[0] + contentTabPos[2] / 2 + 10;
		// Two rows below posY_2, so the last entry shares row 2 with indices 3 and 4.
		int posY_3 = posY_2 + 2 * (btnHeight + gap);

		// Layout depends on index order. The last two entries sit in the right column, at row 0
		// and row 2. Of the rest, index 0 starts row 0 on the left, each odd index starts a new
		// row on the left, and each even index goes right. infotitl and infocont must keep the
		// same length and order.
		for (int i = 0; i < infotitl.length; i++) {
			if (i >= infotitl.length - 2) {
				if (i == infotitl.length - 1) {
					UtilAPI.drawString(infotitl[i], posX_3, posY_3, 0,
							UIHandler.SysFontColor[2]);
					// 内容过长时滚动显示
					final int MAXWIDTH = contentTabPos[2] / 2
							- UtilAPI.getButtonWidth(8) - 35
							- BasePaint.getStringWidth(infotitl[i]);
					if (BasePaint.getStringWidth(infocont[i]) > MAXWIDTH) {
						RollField.draw("CITYMANAGER_ZIJI" + i, infocont[i],
								posX_3 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_3, MAXWIDTH, true,
								UIHandler.SysFontColor[2]);
					} else {
						UtilAPI.drawString(infocont[i],
								posX_3 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_3, 0, UIHandler.SysFontColor[2]);
					}
				} else if (i == infotitl.length - 2) {
					UtilAPI.drawString(infotitl[i], posX_2, posY_2, 0,
							UIHandler.SysFontColor[2]);
					// 内容过长时滚动显示
					final int MAXWIDTH = contentTabPos[2] / 2
							- UtilAPI.getButtonWidth(8) - 35
							- BasePaint.getStringWidth(infotitl[i]);
					if (BasePaint.getStringWidth(infocont[i]) > MAXWIDTH) {
						RollField.draw("CITYMANAGER_ZIJI" + i, infocont[i],
								posX_2 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_2, MAXWIDTH, true,
								UIHandler.SysFontColor[2]);
					} else {
						UtilAPI.drawString(infocont[i],
								posX_2 + 5 + BasePaint.getStringWidth(infotitl[i]),
								posY_2, 0, UIHandler.SysFontColor[2]);
					}
				}
			} else {
				if (i % 2 == 1) {
					posX = contentTabPos[0] + 10;
					posY_1 += btnHeight + gap;
				} else if (i != 0) {
					posX = contentTabPos[0] + contentTabPos[2] / 2 + 10;
				}
				// Index 4 shares row 2 with the last entry on the right, so it is pulled in to a
				// quarter of the width.
				if (i == 4) {
					posX = contentTabPos[0] + contentTabPos[2] / 4 + 20;
				}
				UtilAPI.drawString(infotitl[i], posX, posY_1, 0,
						UIHandler.SysFontColor[2]);
				// Width left for the value: half the content width, less a type-8 button, 35 px
				// and the title. Longer values scroll instead of overlapping the buttons.
				final int MAXWIDTH = contentTabPos[2] / 2
						- UtilAPI.getButtonWidth(8) - 35
						- BasePaint.getStringWidth(infotitl[i]);
				// 内容过长时滚动显示
				if (BasePaint.getStringWidth(infocont[i]) > MAXWIDTH) {
					// The roll key carries the index, so each row uses its own key.
					RollField.draw("CITYMANAGER_ZIJI" + i, infocont[i], posX + 5
							+ BasePaint.getStringWidth(infotitl[i]), posY_1,
							MAXWIDTH, true, UIHandler.SysFontColor[2]);
				} else {
					UtilAPI.drawString(infocont[i], posX + 5
							+ BasePaint.getStringWidth(infotitl[i]), posY_1, 0,
							UIHandler.SysFontColor[2]);
				}
			}
		}

		// Buttons are highlighted only when mainMenuIdx is 1. Info_MainIdx 2, 5–12 each map to one
		// button here.
		UtilAPI.drawButton(button_infodetail[0], button_infodetail[1], 8,
				button_infodetail[2], 2618, Info_MainIdx == 2 && enable);
		UtilAPI.getButtonHeight(8);
		UtilAPI.drawButton(button_infocheck[0], button_infocheck[1], 8,
				button_infocheck[2], 2545, Info_MainIdx == 5 && enable);
		UtilAPI.drawButton(button_infocheck1[0], button_infocheck1[1], 8,
				button_infocheck1[2], 2545, Info_MainIdx == 6 && enable);
		UtilAPI.drawButton(button_inforepair[0], button_inforepair[1], 8,
				button_inforepair[2], 2619, Info_MainIdx == 7 && enable);
		UtilAPI.drawButton(button_inforepair1[0], button_inforepair1[1], 8,
				button_inforepair[2], 2619, Info_MainIdx == 8 && enable);
		UtilAPI.drawButton(btnTotemCheckPosInfo[0], btnTotemCheckPosInfo[1], 8,
				btnTotemCheckPosInfo[2], 2545, Info_MainIdx == 11 && enable);
		UtilAPI.drawButton(btnTurretRepairPosInfo[0], btnTurretRepairPosInfo[1], 8,
				btnTurretRepairPosInfo[2], 2619, Info_MainIdx == 12 && enable);

		// Notice bar background is drawn before the detail button so the button paints over it.
		UtilAPI.drawButton(contentTabPos[0] + 15, button_infodetail1[1] - 20,
				10, contentTabPos[2] - 30, "", false);
		UtilAPI.drawButton(button_infodetail1[0], button_infodetail1[1], 8,
				button_infodetail1[2], 2618, Info_MainIdx == 9 && enable);
		// Resource 2049 is used when the city has at least one fief, 2050 otherwise.
		if (Fief.getFiefs(cityId).length > 0) {
			UtilAPI.drawButton(button_intofief[0], button_intofief[1], 41,
					button_intofief[2], 2049, Info_MainIdx == 10 && enable);
		} else {
			UtilAPI.drawButton(button_intofief[0], button_intofief[1], 41,
					button_intofief[2], 2050, Info_MainIdx == 10 && enable);
		}
		String notices = valneRen.data.City.getNotices(cityId);
		UtilAPI.drawStringInLine(
				SentenceExtraction.getSentenceByTitle(1899, "di_标题公告", null) +": "+ notices,
						mainTabPos[0] + 15, button_infodetail1[1]+(button_infodetail1[3]-BasePaint.getFontHeight())/2,
						mainTabPos[2] - 50 - UtilAPI.getButtonWidth(8), 0xF9FF37);
	}

	/**
	 * Indexed by manage command index, so the "manage" group must hold no more than seven
	 * commands.
	 */
	static final short[] MANAGE_BUTTONRES = { 6759, 6760, 6761, 6762, 6764,
			6765, 12041 };
	/**
	 * Computed once at class load. A 480-wide screen gives 480 * 5 / 240 = 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	/**
	 * Read once at class load; later font changes are not reflected here.
	 */
	static int FontH = BasePaint.getFontHeight();

	static void drawTabManag() {
		int ItmNum_0 = CommandList.getCmdNum("manage");
		int posX, posY;
		for (int i = 0; i < ItmNum_0; i++) {
			posX = CommandList.getGroupCmdPosX("manage", "manage" + i);
			posY = CommandList.getGroupCmdPosY("manage", "manage" + i);
			// 绘制按钮
			UtilAPI.drawButton(posX, posY, 49, contentTabPos[2] / 4,
					MANAGE_BUTTONRES[i], Manage_MainIdx == i);
			// 选中 画选框
			if (Manage_MainIdx == i) {
				// The selection box extends 3 px past the button on every side, hence the +6 size.
				posX -= 3;
				posY -= 3;
				UtilAPI.drawBox(3, posX, posY,
						UtilAPI.getButtonWidth(49) + 6,
						UtilAPI.getButtonHeight(49) + 6);
			}
		}
	}

	static void drawTabNeighbor() {
		boolean enable = mainMenuIdx == 1;
		int ItemNum = ItemList.getItemNum("neighbor");
		// A null ID array shows the data-request text; an empty list shows the empty-list text.
		// Returning here also keeps the item count nonzero for the division below.
		if (neighborCity_IDs == null || ItemNum == 0) {
			UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + 5,
					contentTabPos[2] - 10, contentTabPos[3] - 10);
			UtilAPI.drawString(
					neighborCity_IDs == null ? SentenceExtraction
							.getSentenceByTitle(53, "di_联网数据请求", null)
							: (ItemNum == 0 ? SentenceExtraction
									.getSentenceByTitle(5, "di_列表为空", null)
									: SentenceExtraction.getSentenceByTitle(5,
											"di_列表为空", null)),
					contentTabPos[0] + 10, contentTabPos[1] + 10, 0, 0x7EF8C3);
			return;
		}

		short[] posInfo = ItemList.getPosInfo("neighbor");
		short x = posInfo[0];
		short y = posInfo[1];
		short width = posInfo[2];
		short height = posInfo[3];

		int[] clip = BasePaint.getClip();

		boolean showbar = ItemList.drawScroll("neighbor", x + width, y + 5,
				height - 10);
		// Without a scrollbar, rows widen by 20 px into the space the bar would use.
		width += showbar ? 0 : 20;
		// 设置剪切区域
		BasePaint.setClip(x, y, width, height);
		// posInfo[4] is the scroll offset; rows are placed relative to it.
		int posY = y - posInfo[4];
		// 绘制列表
		int DISY = posInfo[5] / ItemList.getItemNum("neighbor") - 3;

		for (int i = 0; i < ItemNum; i++) {
			int temPosY = ItemList.getItemPos("neighbor", i);
			// Skips rows wholly below or above the visible area.
			if (temPosY - posInfo[4] > height
					|| temPosY - posInfo[4] + DISY <= 0) {
				continue;
			}

			UtilAPI.drawBox(5, x, posY + temPosY, width, DISY);
			short infoiteIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City
					.getTypeIcon(neighborCity_scale[i]), 0);
			int resH = BaseRes.getResHeight(infoiteIcon, 0);
			int resW = BaseRes.getResWidth(infoiteIcon, 0);
			BaseRes.drawPng(infoiteIcon, x + 5, posY + temPosY + (DISY - resH) / 2, 0);
			// Only the first character of the type name is shown; an empty name would throw here.
			String type = valneRen.data.City.getTypeName(neighborCity_scale[i]).substring(0, 1);
			UtilAPI.drawString(neighborCity_Name[i] + "(" + type + " "
					+ neighborCity_x[i] + "," + neighborCity_y[i] + ")", x + 10 + resW, posY
					+ temPosY + ((DISY / 2) - FontH), 0, 0xe6bb76);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(191, "di_属国", null)
					+ neighborCity_Country[i] + "(" + neighborCity_flag[i] + ")", x
					+ 10 + resW, posY + temPosY + (DISY / 2), 0, 0xe7ff6a);
			// selected
			if (i == Neighbor_Mainidx && enable) {
				UtilAPI.drawBox(3, x-3, posY + temPosY -3, width+6,DISY+6);
			}
		}

		// Restores the clip taken before drawing so later painting is not cut to the list.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	static void drawTabPlayer() {
		boolean enable = mainMenuIdx == 1;

		// 查询玩家绘制
		BaseRes.drawPng(3309,contentTabPos[0] + 10, contentTabPos[1] + 5, 0);

		int ItemNum_ = ItemList.getItemNum("player");

		if (cityPlayer_IDs == null || ItemNum_ == 0) {
			// Set every frame while no player rows exist, and cleared once they do.
			isReqPlayer = true;
			UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + 10
					+ BaseRes.getResHeight(3309, 0), contentTabPos[2] - 10, contentTabPos[3] - 15
					- BaseRes.getResHeight(3309, 0));
			UtilAPI.drawString(Player_REQRESULT, contentTabPos[0] + 10, contentTabPos[1]
					+ 15 + BaseRes.getResHeight(3309, 0), 0, 0xCCCCCC);
		} else {
			short[] posInfo = ItemList.getPosInfo("player");
			short x = posInfo[0];
			short y = posInfo[1];
			short width = posInfo[2];
			short height = posInfo[3];

			boolean showbar = ItemList.drawScroll("player", x + width, y + 5,
					height - 10);

			width += showbar ? 0 : 20;
			isReqPlayer = false;
			// Safe from division by zero because this branch needs a nonzero item count.
			int DISY = posInfo[5] / ItemList.getItemNum("player") - 3;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, width, height);
			int posY = y - posInfo[4];
			for (int i = 0; i < ItemNum_; i++) {
				int temPosY = ItemList.getItemPos("player", i);
				if (temPosY - posInfo[4] > ItemList.getPosInfo("player")[3]
						|| temPosY - posInfo[4] + DISY <= 0) {
					continue;
				}
				UtilAPI.drawBox(5,x, posY + temPosY, width, DISY);

				short playerInfoIcon = UtilAPI.getAsynchronousIcon(
						cityPlayer_head[i], 0);
				BaseRes.drawPng(playerInfoIcon, x + 5, posY + temPosY
						+ ((DISY - BaseRes.getResHeight(playerInfoIcon, 0)) / 2), 0);
				int resW = BaseRes.getResWidth(playerInfoIcon, 0);
				UtilAPI.drawString(cityPlayer_Names[i], x + 5 + resW + GAP_X, posY
						+ temPosY, 0, 0xccccCC);
				UtilAPI.drawString(
						"(" + (cityPlayer_sex[i] == 0
								? SentenceExtraction.getSentenceByTitle(222, "di_女", null)
								: SentenceExtraction.getSentenceByTitle(221, "di_男", null)) + ")", x + 5 + resW
								+ GAP_X
								+ BasePaint.getStringWidth(cityPlayer_Names[i]), posY
								+ temPosY, 0, 0xF9FF37);

				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(223, "di_等级", null)
								+ ":" + cityPlayer_Levels[i], x + 5 + resW + GAP_X,
								posY + temPosY + 20, 0, 0xe7ff6a);

				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
								+ dutyInCountry[i], resW + (x + 5) + GAP_X, posY
								+ temPosY + 40, 0, 0x339999);

				if (Player_ItemlistIdx == i && enable) {
					UtilAPI.drawBox(3, x-3, posY + temPosY -3, width+6,DISY+6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

		UIHandler.drawPageDou(button_page[0] + button_page[2] / 2,
				button_page[1], curPage, pageMax);
		// Page buttons share the row index space, one and two past the last row.
		UtilAPI.drawButton(button_uppage[0], button_uppage[1], 40,
				button_uppage[2], 2612, Player_ItemlistIdx == ItemNum_ + 1
						&& enable);
		UtilAPI.drawButton(button_downpage[0], button_downpage[1], 40,
				button_downpage[2], 2617, Player_ItemlistIdx == ItemNum_ + 2
						&& enable);
	}

	private static int cityTotem_mainIdx;

	private static int curTotemItemSelectIdx;

	private static short nowCheckCityTotemId;

	/**
	 * Draws one totem row: icon, name, description and a right-aligned type-8 button. The button
	 * shows 3818 when no totem is checked (id <= 0), 2579 on the checked totem, and 2548 on
	 * others.
	 */
	private static void drawTotemItem(int posX, int posY, int width, int height, short totemId, int mainIdx) {
		boolean slected = false;
		String totemName = valneRen.data.City.getTotemName(totemId);
		String totemDesc = valneRen.data.City.getTotemDesc(totemId);
		int totemIcon = valneRen.data.City.getTotemIcon(totemId);
		UtilAPI.drawBox(5,posX, posY, width, height);


		short infoiteIcon = UtilAPI.getAsynchronousIcon(
				totemIcon, 0);
		int resW = BaseRes.getResWidth(infoiteIcon, 0);
		int resH = BaseRes.getResHeight(infoiteIcon, 0);
		
		int temp_x,temp_y;
		
		temp_x = posX + 5;
		temp_y = posY + (height-resH)/2;

		BaseRes.drawPng(infoiteIcon, temp_x,temp_y, 0);
		
		// The 16-size font applies only to name and description and is reset before button sizes
		// are measured.
		BasePaint.setFont(-1, 16);
		temp_x += resW + 12;
		UtilAPI.drawString(totemName, temp_x,
				temp_y + 1, 0, 0x52938D);
		// Puts the description's baseline near the icon's bottom edge.
		UtilAPI.drawString(totemDesc, temp_x,
				temp_y + resH - BasePaint.getFontHeight() - 3, 0, 0x98B972);
		BasePaint.resetDefaultFont();
		
		int btnW = UtilAPI.getButtonWidth(8);
		int btnH = UtilAPI.getButtonHeight(8);
		
		temp_x = posX + width - btnW - 15;
		temp_y = posY + (height-btnH)/2;
		
		// Highlighted only while focus index is 4 and this row is the selected item.
		slected = cityTotem_mainIdx == 4
				&& curTotemItemSelectIdx == mainIdx;
		if(nowCheckCityTotemId <= 0){
			UtilAPI.drawButton(temp_x, temp_y, 8,
					btnW, 3818, slected);
		}else{
			if(nowCheckCityTotemId == totemId){
				UtilAPI.drawButton(temp_x, temp_y, 8,
						btnW, 2579, slected);
			}else{
				UtilAPI.drawButton(temp_x, temp_y, 8,
						btnW, 2548, slected);
			}
		}
	}
}
