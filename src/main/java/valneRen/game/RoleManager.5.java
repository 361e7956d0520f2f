package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class RoleManager {
	static byte EquiementStatus = 0;
	static int Contro = 0;

	static String look_str;
	static long[] equiement_IDS;
	static int EquipSel = 0;

	static byte equiement_mainidx = 0;
	static byte equiement_labelidx = 0;
	static short[] equie_material = null;

	static boolean isReq = false;
	static int BH = UtilAPI.getButtonHeight(8);

	static int FontH = BasePaint.getFontHeight();
	static boolean isExamSuccess = false;
	static String Exam_String = "";
	static int Look_MainIDx = 0;
	static String Equiment_List = "equiment";
	static int comListPanel = 0;
	static boolean isFirstUI1 = false;
	static int EQUIPMENT_EXPORT;

	static int[] button_ControReturn;
	static int[] button_Increa;
	static int[] button_ThrowEqui;
	static int[] button_Equiement;
	static int[] button_LookReturn;
	static int[] button_Drenation;
	static int[] button_ExpellistReturn;
	static int[] PageIdx_button;
	static int[] UpPage_button;
	static int[] DownPage_button;

	public static void drawEquiement() {
		// States 2, 5 and 11 draw nothing here; 8 and 9 both show the shared tip.
		if (EquiementStatus == 0) {
			drawEquiementList();
		} else if (EquiementStatus == 1) {
			GeneralManage.drawEquip();
		} else if (EquiementStatus == 3) {
			drawEquiementContro();
		} else if (EquiementStatus == 4) {
			FiefManager.drawComListChoose();
		} else if (EquiementStatus == 6) {
			drawToEquiReturn();
		} else if (EquiementStatus == 7) {
			GeneralManage.draw();
		} else if (EquiementStatus == 8) {
			UtilAPI.drawComTip();
		} else if (EquiementStatus == 9) {
			UtilAPI.drawComTip();
		} else if (EquiementStatus == 10) {
			drawThingDrop();
		} else if (EquiementStatus == 12) {
			Recharge.draw();
		}
	}

	static void drawEquiementContro() {
		drawSmallSecondUI((short) 2545);

		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2545, 0)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2;
		long id;
		if (isFirstUI1) {
			// The selection index covers depot gear first and loaded gear after it; with 5 depot
			// items, index 7 maps to loaded index 2.
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				id = Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)];
			} else {
				int t = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
				id = Equip.getLoadedEquip()[t];
			}

		} else {
			// Same split as the list rows: indices past equiement_IDS.length point into
			// equiementED_IDS, so both arrays must stay in the order they were listed in.
			if (EquipSel < equiement_IDS.length) {
				id = equiement_IDS[EquipSel];
			} else {
				int t = EquipSel - equiement_IDS.length;
				id = equiementED_IDS[t];
			}
		}
		int quality = Equip.getEquipQuality(id);
		if (quality < 0) {
			quality = 0;
		}
		// Clamped to the quality range, then taken modulo 4 for the four-color table below, so a
		// quality of 4 or more wraps back to the first color.
		if (quality >= Equip.QUALITYSTRS.length) {
			quality = Equip.QUALITYSTRS.length - 1;
		}

		UtilAPI.drawBox(5, x, y, BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2, (UtilAPI.ComSecondUI_H * 3 / 4
				- UtilAPI.getButtonHeight(9) - BH-8));
		UtilAPI.drawStokeTextRect(look_str, x + 5, y + 5, x + 5, y + 5, BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2 - 10, BaseUtil
				.getScreenH() / 2 - 15, new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 }[quality % 4], 0);
		// Contro picks the highlighted button: 0 equip, 1 increase, 2 return, 3 throw.
		UtilAPI.drawButton(button_ControReturn[0], button_ControReturn[1], 8, button_ControReturn[2], 2547, Contro == 2);
		UtilAPI.drawButton(button_Increa[0], button_Increa[1], 8, button_Increa[2], 2655, Contro == 1);

		// Only unequipped items get the throw button; equipped items reuse the equip slot with a
		// different label.
		if (isFirstUI1) {
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				UtilAPI.drawButton(button_ThrowEqui[0], button_ThrowEqui[1], 8, button_ThrowEqui[2], 2865, Contro == 3);
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 2918, Contro == 0);

			} else {
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 3304, Contro == 0);
			}
		} else {
			if (EquipSel < equiement_IDS.length) {
				UtilAPI.drawButton(button_ThrowEqui[0], button_ThrowEqui[1], 8, button_ThrowEqui[2], 2865, Contro == 3);
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 2918, Contro == 0);
			} else {
				UtilAPI.drawButton(button_Equiement[0], button_Equiement[1], 8, button_Equiement[2], 3304, Contro == 0);
			}
		}

	}

	static String EquiementLabel = "equiementLabeList";
	static int ItemListIDx = 0;
	static long[] equiementED_IDS;

	static void drawEquiementList() {
		String listName = EquiementLabel;
		if (EQUIPMENT_EXPORT == 1) {
			UIHandler.drawComSecondUItitle((short) 3305);
		} else {
			UIHandler.drawComSecondUItitle((short) 2648);
		}

		LablePanel.draw(listName);
		CommandList.draw(listName, equiement_mainidx == 1, false);

		short x = ItemList.getPosInfo(listName)[0];
		short y = ItemList.getPosInfo(listName)[1];
		short w = ItemList.getPosInfo(listName)[2];
		short h = ItemList.getPosInfo(listName)[3];
		if (ItemList.getItemNum(listName) <= 0) {
			UtilAPI.drawBox(5, x, y, w, h);
			boolean isRe = false;
			// isReq is also set by drawExamCity, so the empty list shows the request text whenever
			// that screen's result is still empty.
			isRe = isReq;
			UtilAPI.drawStokeText(isRe ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
					: SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 0x7ef8c3, 0, 0);
		} else {
			UIHandler.drawDownLine();
			ItemList.drawScroll(listName, x + w, y, h);
			// Row height is the scrolled content height shared evenly, minus a 3 px gap; 300 px
			// over 5 rows gives 57.
			int itemH = ItemList.getPosInfo(listName)[5] / ItemList.getItemNum(listName) - 3;
			short drawX = x;
			short drawY = y;
			short offY = ItemList.getPosInfo(listName)[4];
			int itemy = 0;
			int[] clip = BasePaint.getClip();
			// The clip starts 3 px above the list so the selection box, drawn 3 px outside the
			// row, is not cut off at the top.
			BasePaint.setClip(drawX, drawY - 3, w, h);
			for (int i = 0; i < ItemList.getItemNum(listName); i++) {
				itemy = ItemList.getItemPos(listName, i);
				// Skips rows entirely above or below the visible window; partly visible rows are
				// drawn and trimmed by the clip.
				if (itemy + itemH - offY <= 0 || itemy - offY > h)
					continue;
				// The row highlight shows only while focus is on the list (main index 0), not on
				// the command list.
				boolean isdraw = ItemList.getSelectIdx(listName) == i && equiement_mainidx == 0;
				UtilAPI.drawBox(5, drawX, drawY + itemy - offY, w, itemH);
				int picW = 0;
				int picH = 0;
				short picid = 0;
				// Default icon per label tab, used until the item's own icon resource exists.
				if (equiement_labelidx == 0) {
					picid = 2122;
				} else if (equiement_labelidx == 1) {
					picid = 2121;
				} else if (equiement_labelidx == 2) {
					picid = 2124;
				} else if (equiement_labelidx == 3) {
					picid = 2123;
				}

				// label 4 lists materials; the others list unequipped gear first, then equipped gear
				if (4 == equiement_labelidx) {
					short idid = UtilAPI.getAsynchronousIcon(Item.getIcon(equie_material[i]), 0);
					if (BaseRes.isResExist(idid)) {
						picid = idid;
					}
					picW = BaseRes.getResWidth(picid, 0);
					picH = BaseRes.getResHeight(picid, 0);
					if (picid == -1) {
						picW = 48;
						picH = 48;
					}

					BaseRes.drawPng(picid, drawX + 5, drawY + itemy - offY + (itemH - picH) / 2, 0);
					UtilAPI.drawString(Item.getName(equie_material[i]), drawX + 10 + picW, drawY + itemy - offY
							+ (itemH - picH) / 2, 0, 0xe7ff6a);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null)
							+ (int) Depot.getSelTypeItemAmounts(4)[i], picW + (drawX + 10), picH + (drawY + itemy - offY - FontH), 0,
							0xe7ff6a);

				} else {
					if (i < equiement_IDS.length) {
						short idid = UtilAPI.getAsynchronousIcon(Equip.getIcon(equiement_IDS[i]), 0);
						if (BaseRes.isResExist(idid)) {
							picid = idid;
						}
						picW = BaseRes.getResWidth(picid, 0);
						picH = BaseRes.getResHeight(picid, 0);
						if (picid == -1) {
							picW = 48;
							picH = 48;
						}

						long id = equiement_IDS[i];
						String name = Equip.getName(id);
						String quality = "★";
						// One star plus one per quality level: quality 2 shows three stars.
						for (int l = 0; l < Equip.getEquipQuality(id); l++) {
							quality += "★";
						}
						// The enhancement count is appended only when positive, so unenhanced gear
						// shows its bare name.
						if (Equip.getEquipEnhancedNum(id) > 0) {
							name = name + "+" + Equip.getEquipEnhancedNum(id);
						}
						int colorIdx = Equip.getEquipQuality(id);
						if (colorIdx < 0)
							colorIdx = 0;
						if (colorIdx >= Equip.QUALITYSTRS.length)
							colorIdx = Equip.QUALITYSTRS.length - 1;
						int[] colors = new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 };
						BaseRes.drawPng(picid, drawX + 5, drawY + itemy - offY + (itemH - picH) / 2, 0);
						UtilAPI.drawString(name + "(" + Equip.getLevel(equiement_IDS[i])
								+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
								+ ")", drawX + 10 + picW, drawY + itemy - offY + (itemH - picH) / 2, 0, colors[colorIdx % 4]);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ":" + quality + "(" + Equip.getEquipQualityName(id) + ")", picW + (drawX + 10), picH + (drawY + itemy - offY - FontH),
								0, colors[colorIdx % 4]);

					} else {
						// Equipped gear follows the unequipped entries in the list, so the row
						// index is shifted back by their count.
						int j = i - equiement_IDS.length;
						short idid = UtilAPI.getAsynchronousIcon(Equip.getIcon(equiementED_IDS[j]), 0);
						if (BaseRes.isResExist(idid)) {
							picid = idid;
						}
						picW = BaseRes.getResWidth(picid, 0);
						picH = BaseRes.getResHeight(picid, 0);
						if (picid == -1) {
							picW = 48;
							picH = 48;
						}

						long id = equiementED_IDS[j];
						String name = Equip.getName(id);
						String quality = "★";
						for (int l = 0; l < Equip.getEquipQuality(id); l++) {
							quality += "★";
						}

						if (Equip.getEquipEnhancedNum(id) > 0) {
							name = name + "+" + Equip.getEquipEnhancedNum(id);
						}
						int colorIdx = Equip.getEquipQuality(id);
						if (colorIdx < 0)
							colorIdx = 0;
						if (colorIdx >= Equip.QUALITYSTRS.length)
							colorIdx = Equip.QUALITYSTRS.length - 1;
						int[] colors = new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 };
						BaseRes.drawPng(picid, drawX + 5, drawY + itemy - offY + (itemH - picH) / 2, 0);
						// Equipped rows hold three text lines (name, quality, general), centered
						// as a block of 3 * FontH.
						UtilAPI.drawString(name + "(" + Equip.getLevel(equiementED_IDS[j])
								+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
								+ ")", drawX + 10 + picW, drawY + itemy - offY + (itemH - FontH * 3) / 2, 0, colors[colorIdx % 4]);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)
								+ ":" + quality + "(" + Equip.getEquipQualityName(id) + ")", drawX + 10 + picW, drawY + itemy - offY
								+ (itemH - FontH * 3) / 2 + FontH, 0, colors[colorIdx % 4]);
						// Looks up the general wearing this item so its name can be shown on the
						// third line.
						int idx = General.getIdx(0, Equip.getEquipGeneralId(equiementED_IDS[j]));
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null)
								+ General.getName(0, idx), drawX + 10 + picW, drawY + itemy - offY + (itemH - FontH * 3) / 2 + FontH * 2, 0,
								colors[colorIdx % 4]);

					}

				}
				if (isdraw) {
					UtilAPI.drawBox(3, drawX - 2, drawY + itemy - 3 - offY, w + 4, itemH + 6);
				}

			}
			// Restores the caller's clip; leaving the list clip would cut off everything drawn
			// after the list.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}

	}

	static void drawExamCity() {
		UIHandler.drawNewSecondUI((short) 8281);
		// An empty result string is treated as a request still in flight.
		if (Exam_String.equals("")) {
			isReq = true;
		} else {
			isReq = false;
		}
		String s = isReq ? SentenceExtraction.getSentenceByTitle(219, "di_请求中", null)
				: (isExamSuccess) ? SentenceExtraction.getSentenceByTitle(324, "di_提示征收成功", null) + "\n" + Exam_String
						: Exam_String;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		UtilAPI.drawStokeTextRect(s, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 20, UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2], 2547, Look_MainIDx == 0);
		UtilAPI.drawButton(button_Drenation[0], button_Drenation[1], 40, button_Drenation[2], 2659, Look_MainIDx == 1);

	}

	static int ExpelList_Idx = 0;
	static boolean isExpelFiefReq = false;

	public static void drawExpelFiel() {
		UIHandler.drawNewSecondUI((short) 218);

		boolean isRe = false;
		isRe = isExpelFiefReq;
		if (ItemList.getItemNum("expellist") <= 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(isRe ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
					: SentenceExtraction.getSentenceByTitle(1857, "di_提示封地空", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0xcccccc, 0, 0);

		} else {
			short x = ItemList.getPosInfo("expellist")[0];
			short y = ItemList.getPosInfo("expellist")[1];
			short w = ItemList.getPosInfo("expellist")[2];
			short h = ItemList.getPosInfo("expellist")[3];
			// Rows are drawn at comListPanel height, while the visibility test below spreads the
			// content height over the rows instead.
			int itemH = comListPanel;
			// without a scroll bar the rows take its width too
			if (!ItemList.drawScroll("expellist", x + w, y + 5, h - 10)) {
				w += 20;
			}
			int itemy = 0;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, w, h);
			for (int i = 0; i < ItemList.getItemNum("expellist"); i++) {
				itemy = ItemList.getItemPos("expellist", i);
				if (itemy - ItemList.getPosInfo("expellist")[4] >= ItemList.getPosInfo("expellist")[3]
						|| itemy - ItemList.getPosInfo("expellist")[4] + ItemList.getPosInfo("expellist")[5] / ItemList.getItemNum("expellist") - 3 <= 0)
					continue;
				UtilAPI.drawBox(5, x, y - ItemList.getPosInfo("expellist")[4] + itemy, w, itemH);
				// The highlight follows ItemListIDx only while focus is on the list; ExpelList_Idx
				// 1 to 3 moves focus to the return, up and down buttons.
				if (ItemListIDx == i && ExpelList_Idx == 0) {
					UtilAPI.drawBox(3, x - 3, y - ItemList.getPosInfo("expellist")[4] - 3 + itemy, w + 6, itemH + 6);
				}
				drawExpleContent(i, x + 5, itemy + (y - ItemList.getPosInfo("expellist")[4]), w - 10, itemH);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// Page dots are centered on the page button and read the fief paging kept by CityManager.
		UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], CityManager.CityFief_curpage, CityManager.CityFief_maxpage);
		UtilAPI.drawButton(button_ExpellistReturn[0], button_ExpellistReturn[1], 40, button_ExpellistReturn[2], 2547, ExpelList_Idx == 1);
		UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40, UpPage_button[2], 2612, ExpelList_Idx == 2);
		UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40, DownPage_button[2], 2617, ExpelList_Idx == 3);

	}



	public static void drawExpelUp() {
		UIHandler.drawComPop();
	}

}
