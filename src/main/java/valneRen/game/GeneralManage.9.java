package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.ArmyAction;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Skill;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class GeneralManage {//武将管理界面
	static int GenralFlag, GenralFlagFirst, FamousGenralListLength;
	static int comListPanel;
	static byte General_Property;
	static int General_status;
	public static short[] SKILL_IDS;
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_H = BasePaint.getFontHeight();
	static byte General_List_Type = 0;
	static int GeneralMain_Idx = 2;

	public static void exit() {
		isExit = true;
	}

	static int GenralDrawLength, GenralDrawIdx;
	public static boolean isExit = false;

	static void flushGenral() {
		short[] pos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10)};
		if (ItemList.newItemList(FamousGenralItemList, pos) == 0) {
			// With GenralFlagFirst at 0 the row count comes from FamousGenralListLength, otherwise
			// from GenralFlag. Rows are added only when newItemList returns 0.
			for (int i = 0; i < ((GenralFlagFirst == 0) ? FamousGenralListLength : GenralFlag); i++) {
				ItemList.addItem(FamousGenralItemList, comListPanel);
			}
		}
	}

	static void flushGenralDrawList() {
		int len = GenralDrawLength;
		ItemList.destroy(GenralDrawList);
		// Each row is three font heights tall. The next step raises it to at least 60 pixels for
		// small fonts.
		comListPanel = BasePaint.getFontHeight() * 3;
		// aa is the width of the list column: the icon width of resource 9005 plus the width of
		// the sample text, minus 5. The info panel starts just right of it, at aa + 10.
		int aa = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("六字字字") - 20;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList(GenralDrawList, new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (aa + 20), (short) (UIHandler.NewSUIMainBakPos[5] - 10)}) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem(GenralDrawList, comListPanel);
			}
		}
		// With no entries no row can take focus, so GenralDrawIdx is set to 1 instead.
		if (len > 0) {
			ItemList.setFocus(GenralDrawList, 0);
		} else {
			GenralDrawIdx = 1;
		}
		InfoPanel.destroy("MINGJIANGHUACHE");
		InfoPanel.newInfoPanel("MINGJIANGHUACHE", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + aa + 10), (short) (UIHandler.NewSUIMainBakPos[4] + 70), (short) (UIHandler.NewSUIMainBakPos[2] - aa - 15), (short) (UIHandler.NewSUIMainBakPos[5] - 75)});
		int h1 = BasePaint.getFontHeight() * 11;
		InfoPanel.setSize("MINGJIANGHUACHE", UIHandler.NewSUIMainBakPos[2] - aa - 15, h1);
	}

	static void flushOwnFamous(String stream) {
		long curTime = PageMain.getCurTime();
		// The stream is read in a fixed order: a short count, then name, head, level and remaining
		// time for each entry. Changing the order here desynchronises every later read.
		short len = BaseIO.readShort(stream);
		ownFamousNames = new String[len];
		ownFamousHeads = new short[len];
		ownFamousLevels = new byte[len];
		ownFamousToTimes = new long[len];
		// flushGenralDrawList builds one row per entry from this count, so it has to run after
		// this method.
		GenralDrawLength = len;
		for (int i = 0; i < len; i++) {
			ownFamousNames[i] = BaseIO.readUTF(stream);
			ownFamousHeads[i] = BaseIO.readShort(stream);
			ownFamousLevels[i] = BaseIO.readByte(stream);
			// The stored value is an absolute deadline. With curTime 1000 and a remaining 500 the
			// entry expires at 1500.
			ownFamousToTimes[i] = BaseIO.readLong(stream) + curTime;//剩余时长加当前时间，得到到期时刻
		}
	}

	public static long[] General_IDs;
	static short[] equip_head, equip_cloth, equip_sword, equip_ride;
	static int fiefIdx;

	static short[] mainTabContentPos = new short[4];

	static void drawTabEquip() {
		int imgw = BaseRes.getResWidth(2119, 0), imgh = BaseRes.getResHeight(2119, 0);
		int easyIdx = 0;
		int xxx, yyy = mainTabContentPos[1] + (((mainTabContentPos[3]) - imgh) / 2);
		// On screens shorter than 320 pixels the background sits at the top of the content area
		// instead of being centred vertically.
		BaseRes.drawPng(2119, (SCREEN_W - imgw) / 2, SCREEN_H < 320 ? mainTabContentPos[1] : yyy, 0);

		// Each of the four slots starts with its own default icon. The icon is replaced only when
		// equipID exists, the slot's entry is not -1 and the equipment icon resource exists.
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				easyIdx = 2121;
				if (equipID != null) {
					if ((equipID[idxInEquip[0]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[0]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[0]]);
						}
					}
				}
				xxx = equip_head[0];
				yyy = equip_head[1];
			} else if (i == 1) {
				easyIdx = 2124;
				if (equipID != null) {
					if ((equipID[idxInEquip[1]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[1]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[1]]);
						}
					}
				}
				xxx = equip_cloth[0];
				yyy = equip_cloth[1];
			} else if (i == 2) {
				easyIdx = 2122;
				if (equipID != null) {
					if ((equipID[idxInEquip[2]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[2]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[2]]);
						}
					}
				}
				xxx = equip_sword[0];
				yyy = equip_sword[1];
			} else {
				easyIdx = 2123;
				if (equipID != null) {
					if ((equipID[idxInEquip[3]] != -1)) {
						if (BaseRes.isResExist(Equip.getIcon(equipID[idxInEquip[3]]))) {
							easyIdx = Equip.getIcon(equipID[idxInEquip[3]]);
						}
					}
				}
				xxx = equip_ride[0];
				yyy = equip_ride[1];
			}
			BaseRes.drawPng(UtilAPI.getAsynchronousIcon(easyIdx, 0), xxx, yyy, 0);
		}
		int equipidx = equip_mainidx;

		// The highlight and detail box are drawn only while GeneralMain_Idx is 1.
		if (GeneralMain_Idx == 1) {
			// 50 is a sentinel. If no slot matched, px stays 50 and the highlight box below is
			// skipped.
			short px = 50, py = 50;
			if (equipidx == 0 && equip_head != null) {
				px = equip_head[0];
				py = equip_head[1];
			} else if (equipidx == 1 && equip_cloth != null) {
				px = equip_cloth[0];
				py = equip_cloth[1];
			} else if (equipidx == 2 && equip_sword != null) {
				px = equip_sword[0];
				py = equip_sword[1];
			} else if (equipidx == 3 && equip_ride != null) {
				px = equip_ride[0];
				py = equip_ride[1];
			}
			if (px > 50) {
				// The box size is taken from the head slot for every slot, so all four slots are
				// expected to share one size.
				UtilAPI.drawBox(3, px - 4, py - 4, equip_head[2] + 8, equip_head[3] + 8);
			}
			String name;
			int enlv, lvl, quality;
			String qualityName;
			String effectDec;

			// Without equipID the detail box gets null texts and -1 values.
			if (equipID != null) {
				name = Equip.getName(equipID[idxInEquip[equipidx]]);
				enlv = Equip.getEquipEnhancedNum(equipID[idxInEquip[equipidx]]);
				lvl = Equip.getLevel(equipID[idxInEquip[equipidx]]);
				quality = Equip.getEquipQuality(equipID[idxInEquip[equipidx]]);
				qualityName = Equip.getEquipQualityName(equipID[idxInEquip[equipidx]]);
				effectDec = Equip.getEffectDecById(equipID[idxInEquip[equipidx]]);
				effectDec += Equip.BaseValeStr;
			} else {
				name = null;
				enlv = -1;
				lvl = -1;
				quality = -1;
				qualityName = null;
				effectDec = null;
			}
			// The detail box is placed one slot height below the selected slot.
			drawEquipBox(px, py + equip_cloth[3], name, enlv, effectDec, lvl, qualityName, quality);
		}
	}

	// 界面上的装备格（头盔、衣服、武器、坐骑）在 equipID 中对应的下标
	static final int[] idxInEquip = {1, 2, 0, 3};

	static long[] equipID;
	static byte equip_mainidx;

	public static int generalIdx;

	static void drawTabSkill() {
		short x = ItemList.getPosInfo("skilltab")[0], y = ItemList.getPosInfo("skilltab")[1], w = ItemList.getPosInfo("skilltab")[2], h = ItemList.getPosInfo("skilltab")[3];
		if (ItemList.getItemNum("skilltab") <= 0) {//没有技能
			UtilAPI.drawBox(5, (int) x, (int) y, (int) w, (int) h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 8321219, 0, 0);
		} else {
			ItemList.drawScroll("skilltab", x + w, y, h);
			// Row height is the list's total content height divided by the row count, minus 3. For
			// example, 300 over 5 rows gives 57.
			int ih = ItemList.getPosInfo("skilltab")[5] / ItemList.getItemNum("skilltab") - 3;
			short sy = ItemList.getPosInfo("skilltab")[4];
			int[] ol = BasePaint.getClip();

			// Drawing is clipped to the list area. The previous clip is restored after the loop.
			BasePaint.setClip(x, y - 3, w, h);
			for (int i = 0; i < ItemList.getItemNum("skilltab"); i++) {
				int iy = ItemList.getItemPos("skilltab", i);
				// Only rows that overlap the visible window after scrolling are drawn.
				if ((iy + ih - sy > 0) && (iy - sy <= h)) {
					boolean isFocus = ItemList.getSelectIdx("skilltab") == i && GeneralMain_Idx == 1;
					UtilAPI.drawBox(5, (int) x, (int) (y + iy - sy), (int) w, (int) ih);
					int py = y - sy + iy;
					int skill_width = BaseRes.getResWidth(2120, 0);
					int skill_height = BaseRes.getResHeight(2120, 0);
					String skill_DescData = null;
					// SKILL_IDS is indexed by list row, so it must hold at least as many entries
					// as the list. A negative id marks a locked slot.
					if (SKILL_IDS[i] < 0) {
						skill_DescData = SentenceExtraction.getSentenceByTitle(1311, "di_学技解锁", null);
						BaseRes.drawPng(2120, x + 5, py + (ih - skill_height) / 2, 0);
						// The two text lines are spaced evenly. With ih 57 and FONT_H 12, spacing
						// is (57 - 24) / 3 = 11.
						int spacing = (ih - FONT_H * 2) / 3;
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2177, "di_未解锁", null), x + skill_width + 10, py + spacing, 0, 16711680);
						UtilAPI.drawString(skill_DescData, x + skill_width + 10, py + spacing * 2 + FONT_H, 0, UIHandler.SysFontColor[2]);
					} else {
						skill_DescData = Skill.getEffectDec(SKILL_IDS[i]);
						String sst = Skill.getName(SKILL_IDS[i]);
						// Levels 0 and 1 both read as the first level, and level 4 shows no
						// suffix. Skill.getLevel must return 0 to 4.
						String[] slevels = {
								SentenceExtraction.getSentenceByTitle(1312, "di_初级", null),
								SentenceExtraction.getSentenceByTitle(1312, "di_初级", null),
								SentenceExtraction.getSentenceByTitle(1313, "di_中级", null),
								SentenceExtraction.getSentenceByTitle(1314, "di_高级", null),
								""
						};
						sst += "(" + slevels[Skill.getLevel(SKILL_IDS[i])] + ")";
						BaseRes.drawPng(2126, x + 5, py + (ih - skill_height) / 2, 0);
						int spacing = (ih - FONT_H * 2) / 3;
						UtilAPI.drawString(sst, x + skill_width + 10, py + spacing, 0, 8321219);
						UtilAPI.drawStringInLine(skill_DescData, x + 10 + skill_width, py + spacing * 2 + FONT_H, w - 15 - skill_width, 3328089);
					}
					if (isFocus) {
						UtilAPI.drawBox(3, (int) x - 2, (int) (iy + y - 3 - sy), (int) (w + 4), (int) (ih + 6));
					}
				}
			}
			BasePaint.setClip(ol[0], ol[1], ol[2], ol[3]);
		}
	}

	static void drawTabState() {
		int y = mainTabContentPos[1] + 5, ix = mainTabContentPos[0] + 5, offd = 0;
		// List type 2 scrolls the "Infopanel_State" panel, other types scroll GeneralStateInfo.
		// offd is that panel's scroll offset and shifts all rows up.
		if (General_List_Type == 2) {
			offd = InfoPanel.getPosInfo("Infopanel_State")[5];
			y -= offd;
			InfoPanel.drawScroll("Infopanel_State", mainTabContentPos[0] + mainTabContentPos[2] - 7, mainTabContentPos[1] + 3, mainTabContentPos[3] - 6);
		} else {
			offd = InfoPanel.getPosInfo(GeneralStateInfo)[5];
			y -= offd;
			InfoPanel.drawScroll(GeneralStateInfo, mainTabContentPos[0] + mainTabContentPos[2] - 7, mainTabContentPos[1] + 3, mainTabContentPos[3] - 6);
		}

		int[] ol = BasePaint.getClip();

		// On screens 240 pixels high or less the clip has no 5-pixel inset.
		BasePaint.setClip(mainTabContentPos[0], mainTabContentPos[1] + ((UIHandler.SCREEN_H <= 240) ? 0 : 5), mainTabContentPos[2], mainTabContentPos[3] - ((UIHandler.SCREEN_H <= 240) ? 0 : 10));
		int indexInUserinfo = General.getIdx(General_Property, General_IDs[generalIdx]);
		String ks;
		{

			int qu = ArmyAction.getExpeditionAimTypeByGeneralId(General_IDs[generalIdx]);
			int ber = ArmyAction.getExpeditionIdxByGeneralId(General_IDs[generalIdx]);
			String attacks = SentenceExtraction.getSentenceByTitle(2088, "di_攻占", null);
			String action = attacks;
			// Without an expedition index the action text stays the default one.
			if (ber >= 0) {
				action = ArmyAction.getExpeditionTypeDec(ArmyAction.getExpeditionActType(ber));
			}
			String city = ArmyAction.getExpeditionAimNameByGeneralId(General_IDs[generalIdx]);
			if (qu == 3) {
				ks = SentenceExtraction.getSentenceByTitle(1275, "re_消灭途中", new String[][]{{"目标", city}});
			} else if (qu == 4) {
				ks = SentenceExtraction.getSentenceByTitle(1276, "re_阻击途中", new String[][]{{"目标", city}});

			} else {
				ks = SentenceExtraction.getSentenceByTitle(1277, "re_在途中", new String[][]{{"类型", action}, {"目标", city}});

			}
		}
		// The order of this array must match the General_status values 0 to 8, because the status
		// picks the entry directly.
		String[] GeneralStateInfoStringData = {
				SentenceExtraction.getSentenceByTitle(1278, "re_营救剩余", new String[][]{{"封地名", Fief.getName(fiefIdx)}}),
				ks,
				SentenceExtraction.getSentenceByTitle(1281, "re_在驻防", new String[][]{{"地名", ArmyAction.getGarrisonAimNameByGeneralId(General_IDs[generalIdx])}}),
				SentenceExtraction.getSentenceByTitle(1270, "di_被俘虏", null),
				SentenceExtraction.getSentenceByTitle(1279, "di_已死亡", null),
				SentenceExtraction.getSentenceByTitle(1280, "di_修炼中", null),
				SentenceExtraction.getSentenceByTitle(1273, "di_作战中", null),
				SentenceExtraction.getSentenceByTitle(1274, "di_待招募", null),
				SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null)
		};

		UtilAPI.drawString(GeneralStateInfoStringData[General_status], ix, y, 0, 6280918);
		y += UIHandler.BH;
		String a1 = SentenceExtraction.getSentenceByTitle(31, "di_带兵", null);
		UtilAPI.drawString(a1, ix, y, 0, 3381657);

		if (Army.getSoldierTypeByGeneralId(General_IDs[generalIdx]) < 0) {
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null), ix + BasePaint.getStringWidth(a1), y, 0, 8321219);
		} else {
			String sol = Soldier.getName(Army.getSoldierTypeByGeneralId(General_IDs[generalIdx])) + Army.getSoldierNumByGeneralId(General_IDs[generalIdx]) + "/" + General.getArmyMax(General_Property, indexInUserinfo);
			UtilAPI.drawString(sol, ix + BasePaint.getStringWidth("带兵：") + 0, y, 0, 8321219);
		}
		y += UIHandler.BH;
		String[] sa, sb;

		String a2 = SentenceExtraction.getSentenceByTitle(1236, "di_经验", null);
		String a3 = SentenceExtraction.getSentenceByTitle(1237, "di_忠诚度", null);
		String a4 = SentenceExtraction.getSentenceByTitle(2172, "di_体力", null);
		String a5 = SentenceExtraction.getSentenceByTitle(1282, "di_收押封地", null);
		String a6 = SentenceExtraction.getSentenceByTitle(1283, "di_封地归属", null);
		String a7 = SentenceExtraction.getSentenceByTitle(708, "di_提示所在城池", null) + "：";
		String str2 = SentenceExtraction.getSentenceByTitle(1244, "di_劝降次数", null);
		String str3 = SentenceExtraction.getSentenceByTitle(1240, "di_营救次数", null);
		String str5 = SentenceExtraction.getSentenceByTitle(1243, "di_劝降剩余", null);
		// sa and sb are drawn pairwise, so the two arrays must always have the same length.
		if (General_List_Type == 2) {
			sa = new String[]{a2, a3, a4, a5, a6, a7, str2, str3, str5};
			sb = new String[]{
					General.getExp(General_Property, indexInUserinfo) + "/" + General.getExpMax(General_Property, indexInUserinfo),
					General.getFealty(General_Property, indexInUserinfo) + "/" + General.getFealtyMax(General_Property, indexInUserinfo),
					General.getHealth(General_Property, indexInUserinfo) + "/" + General.getHealthMax(General_Property, indexInUserinfo),
					Fief.getName(fiefIdx),
					Role.getName(),
					valneRen.data.City.getNames(Fief.getCityId(fiefIdx)),
					General.getLureTimes(1, indexInUserinfo) + "",
					General.getSaveTimes(1, indexInUserinfo) + "",
					UtilAPI.secondToClockType(General.getLureRemainTime(indexInUserinfo) / 1000)//由秒转换成倒计时的形式
			};
		} else {//统帅武将
			String str4 = SentenceExtraction.getSentenceByTitle(1284, "di_提示统帅未开", null);
			int usId = General.getLeadershipUseItem(generalIdx);
			if (usId >= 0) {
				int[][] effectValue = Item.getEffectValue(usId);
				// The bonus text is used only when the item has at least one effect value.
				// Otherwise the default leadership text stays.
				if (effectValue != null && effectValue.length > 0 && effectValue[0].length > 0) {
					str4 = SentenceExtraction.getSentenceByTitle(1285, "di_统帅能力", null) + "+" + effectValue[0][0] + "%";
				}
			}
			String str7 = "";
			// The time is divided by 1000 for display in seconds. A value of 0 or less leaves the
			// remaining-time row empty.
			long c = General.getLeadershipStateTime(General.getIdx(General_Property, General_IDs[generalIdx])) / 1000;
			if (c > 0) {
				str7 = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + "：" + UtilAPI.secondToClockType(c);
			}

			// The fourth row shows only its label and the fifth only the time text.
			sa = new String[]{a2, a3, a4, str4, ""};
			sb = new String[]{
					General.getExp(General_Property, indexInUserinfo) + "/" + General.getExpMax(General_Property, indexInUserinfo),
					General.getFealty(General_Property, indexInUserinfo) + "/" + General.getFealtyMax(General_Property, indexInUserinfo),
					General.getHealth(General_Property, indexInUserinfo) + "/" + General.getHealthMax(General_Property, indexInUserinfo),
					"",
					str7
			};
		}

		final int SIZE_1 = sa.length;
		for (int i = 0; i < SIZE_1; i++) {
			UtilAPI.drawString(sa[i], mainTabContentPos[0] + 5, y + UIHandler.BH * i, 0, 3381657);
			UtilAPI.drawString(sb[i], ix + BasePaint.getStringWidth(sa[i]) + 0, y + UIHandler.BH * i, 0, 8321219);
		}
		// The scroll offset is passed on so the command list moves with the scrolled content.
		resetStateCommand(offd, CommandList.getSelectIdx("Infopanel_State"));
		// The command list is drawn only for list types other than 2. It is drawn inside the clip,
		// before the clip is restored.
		if (General_List_Type != 2) {
			CommandList.draw("Infopanel_State", GeneralMain_Idx == 1, false);
		}
		BasePaint.setClip(ol[0], ol[1], ol[2], ol[3]);
	}

	static String GeneralStateInfo = "generalstateinfo";
	static long[] ownFamousToTimes;
	static short[] ownFamousHeads;
	static String[] ownFamousNames;
	static byte[] ownFamousLevels;

	static String GenralDrawList = "genraldrawlist", FamousGenralItemList = "FamousGenralItemList";
}
