package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class FiefManager {
	
	static final int FONT_H = BasePaint.getFontHeight();
	static int GAP_X = 5 * SCREEN_W / 240;
	static int BOX_W = 0;
	static int BOX1_H = 0;
	public static int buildIdx = 0;
	static int WoundStatus;
	static int PropIdx = 0;
	public static int Prop_MainIdx = 0;
	static short[] PropItemIconRes;
	static String[] PropItemName;
	static int[] PropItemQuan;
	static short[] PropItemIdS;
	static String[] PropItemDesc;
	
	static void drawPropDesc(){
		UIHandler.drawNewSecondUI((short) 2751);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		int _x = UIHandler.NewSUIMainBakPos[0] + 10;
		int _y = UIHandler.NewSUIMainBakPos[4] + 10;
		BasePaint.setColor(0x4FFEDB);
		BasePaint.setColor(0xF9FF37);
		BasePaint.drawString(Item.getName(buyGoodId), _x, _y + FONT_H, 0);
		BasePaint.setColor(0x32C859);
		// The title is on the first line, the name on the second, the description label on the
		// third, and the wrapped text starts on the fourth.
		BasePaint.drawString("【" + SentenceExtraction.getSentenceByTitle(2134, "di_名称", null) + "】", _x, _y, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(862, "di_道具说明", null), _x, _y + BasePaint.getFontHeight() * 2, 0);
		BasePaint.drawStringRect(Item.getDec(buyGoodId) + Item.getEffectDec(buyGoodId), _x, _y + BasePaint.getFontHeight() * 3, _x, _y + BasePaint.getFontHeight() * 3, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.draw("propdec", true);
	}
	
	static void drawPropItem(int i, int _x, int _y, int _w, int _h, boolean isFocus) {
		UtilAPI.drawBox(5, _x, _y, _w, _h);
		// The focus frame shows only while Prop_MainIdx is 0, which is when the list itself holds
		// the focus.
		if (isFocus && Prop_MainIdx == 0) {
			UtilAPI.drawBox(3, _x - 4, _y - 4, _w + 8, _h + 8);
		}
		short icon = UtilAPI.getAsynchronousIcon(PropItemIconRes[i], 0);
		int h = BaseRes.getResHeight(icon, 0);
		int w = BaseRes.getResWidth(icon, 0);
		BaseRes.drawPng(icon, _x + 10, (_h - h) / 2 + _y, 0);
		_x = _x + 10;
		BasePaint.setColor(isFocus ? 0xD8DB8A : UIHandler.SysFontColor[2]);
		// The two text lines are centred as one block within the row height.
		BasePaint.drawString(PropItemName[i], _x + 10 + w, (_h - (UIHandler.FontH * 2)) / 2 + _y, 0);
		// The unit word goes after the full "name(qty)" width, with a further 10 px gap.
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(858, "di_个", null), _x + 20 + w + BasePaint.getStringWidth(PropItemName[i] + "(" + PropItemQuan[i] + ")"), (_h - (UIHandler.FontH * 2)) / 2 + _y, 0);
		// The colour is set again so the quantity gets its own highlight, distinct from the name
		// and unit.
		BasePaint.setColor(isFocus ? 0xFF9537 : UIHandler.SysFontColor[2]);
		BasePaint.drawString("(" + PropItemQuan[i] + ")", _x + 20 + w + BasePaint.getStringWidth(PropItemName[i]), (_h - (UIHandler.FontH * 2)) / 2 + _y, 0);
		String str = SentenceExtraction.getSentenceByTitle(1901, "di_标题说明", null) + ":" + PropItemDesc[i];
		UtilAPI.drawStringInLine(str, _x + 10 + w, (_h - (UIHandler.FontH * 2)) / 2 + _y + BasePaint.getFontHeight(), _w - 15 - w - 20, isFocus ? 0x339999 : UIHandler.SysFontColor[2]);
	}
	
	static void drawPropPopMenu() {
		// The list is drawn first so the pop menu appears on top of it.
		drawChooseProp();
		UIHandler.drawComPop();
	}
	
	static void drawPropUse() {
		UIHandler.drawNewSecondUI((short) 233);
		int _x = UIHandler.NewSUIMainBakPos[0] + 10;
		int _y = UIHandler.NewSUIMainBakPos[4] + 10;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		BaseRes.drawPng(2488, _x, _y, 0);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + 10, _y + BaseRes.getResHeight(2488, 0) + 5, 10, UIHandler.NewSUIMainBakPos[2] - 20, "", false);
		BasePaint.setColor(0x4FFEDB);
		BasePaint.drawStringRect(Item.getEffectDec(PropItemIdS[PropIdx]), _x, _y + BaseRes.getResHeight(2488, 0) + 5 + UtilAPI.getButtonHeight(10), _x, _y + BaseRes.getResHeight(2488, 0)  + 5 + UtilAPI.getButtonHeight(10), BOX_W - GAP_X * 2, BOX1_H);
		// With no effect text, the confirm line sits just under the button. Otherwise it moves to
		// three font heights above the panel bottom so it does not overlap the effect text.
		if (Item.getEffectDec(PropItemIdS[PropIdx]).equals("")) {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(890, "re_确定使用", new String[][] {{"道具名称", "" + PropItemName[PropIdx]}}), _x, _y + BaseRes.getResHeight(2488, 0) + 5 + UtilAPI.getButtonHeight(10), 0);
		}
		else {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(890, "re_确定使用", new String[][] {{"道具名称", "" + PropItemName[PropIdx]}}), _x, UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - BasePaint.getFontHeight() * 3, 0);
		}
		CommandList.draw("propuse", true, true);
	}
	
	public static void drawSchool() {
		// States 6 to 8 draw their base screen and then the tip over it. Any unlisted state draws
		// nothing.
		if (SchoolStatus == 0) {
			drawCheckSchool();
		}
		else if (SchoolStatus == 1) {
			drawBuildLevelBuild();
		}
		else if (SchoolStatus == 2) {
			drawBuildRemoveType();
		}
		else if (SchoolStatus == 3) {
			drawBuildRemoveTip();
		}
		else if (SchoolStatus == 4) {
			drawProp();
		}
		else if (SchoolStatus == 5) {
			drawBuildStudyDetail();
		}
		else if (SchoolStatus == 6) {
			drawCheckSchool();
			UtilAPI.drawComTip();
		}
		else if (SchoolStatus == 7) {
			drawBuildStudyDetail();
			UtilAPI.drawComTip();
		}
		else if (SchoolStatus == 8) {
			drawBuildStudyDetail();
			UtilAPI.drawComTip();
		}
	}
	
	static int TechStatus;
	
	public static void drawTech() {
		// The background buffer goes first, and the tip is drawn last so it stays on top.
		UIHandler.drawBakBufImage();
		if (TechStatus == 0) {
			drawTechMenu();
		}
		else if (TechStatus == 1) {
			drawBuild();
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}
	
	static byte owntech_mainidx;
	static long[] Tech_IDS;
	static final int FontH = BasePaint.getFontHeight();
	
	public static void drawTechMenu() {
		UIHandler.drawComSecondUI((short) 2772);
		UtilAPI.drawButton(return_btn[0], return_btn[1], 1, return_btn[2], 2547, owntech_mainidx == 1);
		int _x = UtilAPI.ComSecondUI_X + 5;
		int _y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		int _w = BOX_W;
		int _h = BOX1_H;
		
		if (Tech_IDS != null && Tech_IDS.length != 0) {
			int[] _clip = BasePaint.getClip();
			//先画包含滚动条的方框
			ItemList.drawScroll("owntech", _x + _w - 5, _y, _h);
			UtilAPI.drawButton(_x, _y + _h, 10, _w, -1, false);
			// Clipping keeps scrolled rows from painting outside the box. It must be restored
			// after the loop or later drawing stays clipped.
			BasePaint.setClip(_x, _y - 3, _w, _h);
			// The width is narrowed by 10 so rows do not run under the scroll bar drawn at _x + _w
			// - 5.
			_w = _w - 10;
			// The row height is the list's total height split evenly across its items, minus 3 px
			// as a gap between rows.
			_h = ItemList.getPosInfo("owntech")[5] / ItemList.getItemNum("owntech") - 3;
			short offHeight = ItemList.getPosInfo("owntech")[4];
			for (int i = 0; i < Tech_IDS.length; i++) {
				int tempPos = ItemList.getItemPos("owntech", i);
				
				// A row is drawn only if some part of it, after the scroll offset, falls inside
				// the visible band from 0 to BOX1_H.
				if (tempPos + _h - offHeight > 0 && tempPos - offHeight < BOX1_H) {
					UtilAPI.drawBox(5, _x, _y + tempPos - offHeight, _w, _h);
					if (owntech_mainidx == 0 && ItemList.getSelectIdx("owntech") == i) {
						UtilAPI.drawBox(3, _x - 2, _y + tempPos - offHeight  - 3, _w + 6, _h + 6);
					}
					int _fiefx = _x + 5;
					int fiefID = (int) Fief.getFiefIdByBuildId(Tech_IDS[i], 1);
					long fiefName = Fief.getFiefIdByBuildId(Tech_IDS[i], 0);
					int k = Fief.getBuildIdx(Tech_IDS[i]);
					byte level = Fief.getBuildLevels(fiefID, k);
					int status = Fief.getBuildStatus(fiefID, k);
					short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(3, level), 0);
					int iconW = BaseRes.getResWidth(icon, 0);
					BaseRes.drawPng(icon, _fiefx, (_h - BaseRes.getResHeight(icon, 0)) / 2 + _y + tempPos - offHeight, 0);
					_fiefx += (iconW + 5);
					boolean focus = owntech_mainidx == 0  && i == ItemList.getSelectIdx("owntech");
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(804, "di_书院", null),
							_fiefx, _y + tempPos - offHeight, 0, 0x7EF8C3);
					BasePaint.setColor(0x32C859);
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2092, "di_归属", null) + "：" + Fief.getName(fiefID), _fiefx, _y + 20 + tempPos - offHeight, 0);
					if (status == 1) {
						UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {{"等级", level + ""}}) + ")",
								BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(804, "di_书院", null)) + _fiefx,
								_y + tempPos - offHeight, 0, 0x7EF8C3);
						
						//检查该建筑是否在研究
						String str = "";
						for (int j = 0; j < Fief.getTechs().length; j++) {
							byte techID = Fief.getTechs()[j];
							if (Fief.getTechStatus(techID) == 0) {
								// A tech counts as researched here only if its status is 0 and its
								// training fief equals the value from getFiefIdByBuildId with
								// argument 0.
								if (Fief.getTechTrainFiefID(techID) == fiefName) {
									str = SentenceExtraction.getSentenceByTitle(731, "di_正在研究", null) + Fief.getTechName(techID);
									// Only the first matching tech is shown.
									break;
								}
							}
						}
						
						// An empty string means no research matched, so the idle text is shown
						// instead.
						if (!str.equals("")) {
							UtilAPI.drawStringInLine(str, _fiefx, _y + tempPos - offHeight + 40, _w - iconW - 10, 0x32C859);
						}
						else {
							UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(732, "di_空闲中", null), _fiefx, _y + 40 + tempPos - offHeight, 0, 0x32C859);
						}
					}
					else if (status == 2) {
						// The time is looked up for level + 1 because the build is moving to the
						// next level.
						int needTimes = Fief.getBuildUpgradeNeed_time(3, level + 1);
						// The remaining time is converted from milliseconds to seconds so it
						// matches needTimes.
						int curTimes = Fief.getBuildRemainTime(fiefID, k) / 1000;
						// Progress is the elapsed share of the upgrade time in percent, in whole
						// seconds. For example, 600 s needed with 150 s left gives (600 - 150) *
						// 100 / 600 = 75.
						int per = (needTimes - curTimes) * 100 / needTimes;
						UtilAPI.drawLoading2(_fiefx, _y + 40 + 4 + tempPos - offHeight, _w - iconW - 15, per, 1);
						BasePaint.setColor(focus ? 0xE7FF6A : UIHandler.SysFontColor[2]);
						BasePaint.drawString("(" +
								SentenceExtraction.getSentenceByTitle(734, "di_升级中", null)
								+ ":" + UtilAPI.secondToClockType(curTimes) + ")",
								BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(804, "di_书院", null)) + _fiefx, _y + tempPos - offHeight, 0);
					}
					else if (status == 3) {
						int needTimes = Fief.getBuildUpgradeNeed_time(3, level + 1);
						int curTimes = Fief.getBuildRemainTime(fiefID, k) / 1000;
						// The removal bar uses the same next-level upgrade time as its total, so
						// it fills the same way as the upgrade bar.
						int per = (needTimes - curTimes) * 100 / needTimes;
						UtilAPI.drawLoading2(_fiefx, _y + 40 + 4 + tempPos - offHeight, _w - iconW - 15, per, 1);
						BasePaint.setColor(focus ? 0xE7FF6A : UIHandler.SysFontColor[2]);
						BasePaint.drawString("(" + SentenceExtraction.getSentenceByTitle(893, "di_联网拆除中", null)
								+ ":" + UtilAPI.secondToClockType(curTimes) + ")",
								BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(804, "di_书院", null)) + _fiefx, tempPos + _y - offHeight, 0);
					}
				}
			}
			BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
		}
		else {
			String str = SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null);
			UtilAPI.drawBox(5, _x, _y, _w, _h);
			// A null list shows the initial text, while an empty list shows the list-empty text.
			UtilAPI.drawStokeText((Tech_IDS != null && Tech_IDS.length == 0)? SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null) : str, _x + 5, _y + 10, 0x7EF8C3, 0, 0);
		}
	}
	
	static void drawTencentOpenBuy(int _x, int _y, int _state) {
		if (_state == 0) {
			int _iconH = BasePaint.getImageHeight("vip/qbi");
			BasePaint.drawImage("vip/qbi", _x, _y + (BasePaint.getFontHeight() - _iconH) / 2, 0, 0);
			int _textX = _x + 25;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(871, "di_Q点单价", null), _textX + 5, _y, 0, 0x5FD6D6);
			_textX += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(871, "di_Q点单价", null));
			BasePaint.drawString("" + PriceGolds[0], _textX + 10, _y, 0);
			_y += UIHandler.FontH + 5;
			BasePaint.drawImage("vip/vip1", _x, _y + (BasePaint.getFontHeight() - _iconH) / 2, 0, 0);
			_textX = _x + 25;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(872, "di_黄钻价", null), _textX + 5, _y, 0, 0x5FD6D6);
			_textX += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(872, "di_黄钻价", null));
			// The yellow diamond price is four fifths of the Q point price, with integer division.
			// For example, 25 gives 20 and 7 gives 5.
			BasePaint.drawString("" + PriceGolds[0] * 4 / 5, _textX + 10, _y, 0);
		}
		else if (_state == 1) {
			int _w = BaseRes.getResWidth(2006, 0);
			int _h = BaseRes.getResHeight(2006, 0);
			BaseRes.drawPng(2005, _x, _y + (BasePaint.getFontHeight() - _h) / 2, 0);
			int _textX = _x + (_w + 2);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(873, "di_白银单价", null), _textX, _y, 0, 0x5FD6D6);
			_textX += BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(873, "di_白银单价", null));
			BasePaint.drawString("" + PriceSilvers[0], _textX + 2, _y, 0);
			_y += UIHandler.FontH;
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(870, "di_现有白银", null) + Player.getSilver(), BaseRes.getResWidth(2006, 0) + _x + 2, _y, 0);
		}
		// This stores the y of the last text line drawn, so later layout can be placed below it.
		FiefManager.return_y = _y;
	}
	
	public static int buyGoodId;
	
	static short[] PriceGolds;
	static short[] PriceSilvers;
	static String woundheal_resume;
	
	static void drawWound() {
		// Only states 1, 2, 4, 6, 8 and 9 draw anything. States 1 and 9 draw only the tip.
		if (WoundStatus == 2) {
			drawBuildSoldierAdjust();
		}
		else if (WoundStatus == 4) {
			drawIllu();
		}
		else if (WoundStatus == 6) {
			drawWoundPopup();
		}
		else if (WoundStatus == 8) {
			drawWoundHeal();
		}
		else if (WoundStatus == 1) {
			UtilAPI.drawComTip();
		}
		else if (WoundStatus == 9) {
			UtilAPI.drawComTip();
		}
	}
	
	static void drawWoundHeal() {
		UIHandler.drawNewSecondUI((short) 225);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		int _x = UIHandler.NewSUIMainBakPos[0] + 10;
		int _y = UIHandler.NewSUIMainBakPos[4] + 10;
		
		BasePaint.setColor(0xCCCCCC);
		UtilAPI.drawStokeTextRect(woundheal_resume, _x, _y, _x, _y, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 20, 0xCCCCCC, 0);
		CommandList.draw("healSoldier", true, false);
	}
	
	static int return_y;
	
	static void drawWoundPopup() {
		UIHandler.drawComPop();
	}
	
	static byte SchoolStatus;
	
	static short[] return_btn;
}
