package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.data.Skill;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class GeneralManage {
	static final int FONT_H = BasePaint.getFontHeight();
	static int GAP_X = SCREEN_W * 3 / 240;
	static int BOX_W = 0, BOX1_H = 0;
	
	static byte General_List_Type = 0;
	
	static byte General_Property;
	public static String SKILLILLU;
	
	public static byte skillStatus;
	
	public static boolean isReqBook; //是否请求技能书。
	
	static int GeneralMain_Idx = 2;
	
	static short[] mainTabContentPos = new short[4];
	public static long[] General_IDs;
	public static int generalIdx;

	static int AttributeListIdx = 0;
	static short[][][] AttributeButtonlist_pos = new short[10][][];
	static short[][][] AttributeButtonlist_size = new short[10][][];
	static short[][] AttributeButtonlist_res = new short[10][];
	static String attributeListName = "Itemlist_attribute";
	static int AttributeButtonIdx;
	static int potention = 0;
	static int fiefIdx;

	public static byte skilllist_mainidx;
	public static short[] SKILLBOOK_IDS;
	public static int chooseSkillBookId;
	public static int chooseSkillId;
	public static boolean isLearnSure;
	public static void drawSkill() {
		// Only skillStatus 0, 2 and 4 draw anything; any other value leaves this screen blank.
		if (skillStatus == 0) {
			UtilAPI.drawComTip();
		}else if(skillStatus == 2){
			drawSkillList();
		}else if(skillStatus == 4){
		    drawSkillLearn();
		}
	}
    public static void drawSkillCheck() {
		UIHandler.drawComSecondUI((short)2545);
		CommandList.draw("skillcheck", true, true);
        int x = UtilAPI.ComSecondUI_X + 5;
        int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        int PngIconH = BaseRes.getResHeight(2126, 0);
        int PngIconW = BaseRes.getResWidth(2126, 0);
        /*技能书*/
        BaseRes.drawPng(2126, x + 5, y +5, 0);
        UtilAPI.drawString(Item.getName(chooseSkillBookId), x + 10 + PngIconW, y + 5,
    			0, 0x7EF8C3);
		BasePaint.setColor(0x5FD6D6);
		int bookEndY = BasePaint.drawStringRect(Item.getDec(chooseSkillBookId), x + 10 + PngIconW,
				y + 5 + FONT_H, x + 10 + PngIconW, y + 5 + FONT_H, BOX_W - PngIconW - 15, BOX1_H);
		/*提示文字*/
		y = (y + 5 + PngIconH) < bookEndY ? bookEndY : (y + 5 + PngIconH + 5);
		UtilAPI.drawButton(x, y, 10,  BOX_W - 10, "", false);
		y = y + 3;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1317, "di_技能效果", null), x, y,
    			0, 0x32C859);
        /*显示效果*/
        int effYpos = y + FONT_H;
        BasePaint.setColor(0x5FD6D6);
		// The effect text gets whatever of BOX1_H the book description did not use. The measure
		// starts from the same top as the box, content y plus 5.
		int effBoxHeigt = BOX1_H - (bookEndY - (UtilAPI.ComSecondUI_CONTENT_Y + 5));
		BasePaint.drawStringRect(Skill.getEffectDec(chooseSkillId), 
				x + 5, effYpos, x + 5, effYpos, BOX_W - 10, effBoxHeigt);
		
    }
    public static void drawSkillLearn(){
		// The check screen stays up until learning is confirmed; after that the common tip is
		// drawn.
		if(!isLearnSure){
			drawSkillCheck();
		}else{
			UtilAPI.drawComTip();
		}
    }
	public static void drawSkillList() {
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1355, "di_联网学习技能", null));
        CommandList.draw("skillbook", (skilllist_mainidx == 1), true);
		
		final short listX = ItemList.getPosInfo("skillbook")[0];
		final short listY = ItemList.getPosInfo("skillbook")[1];
		final short listW = ItemList.getPosInfo("skillbook")[2];
		final short listH = ItemList.getPosInfo("skillbook")[3];
		// An empty list shows only a message. isReqBook chooses between sentence 1315 and sentence
		// 1316.
		if (ItemList.getItemNum("skillbook") <= 0) {
			// draw box
			UtilAPI.drawBox(5, listX, listY - 5, BOX_W, listH + 10);
			// draw text
			UtilAPI.drawStokeText(isReqBook?
					SentenceExtraction.getSentenceByTitle(1315, "di_技能书", null) :
						SentenceExtraction.getSentenceByTitle(1316, "di_没有技能", null),
					listX + 5, listY + 10, 0x7EF8C3,
					0, 0);
		} else {
			
			UtilAPI.drawBox(5, listX, listY - 5, BOX_W, listH + 10);
			ItemList.drawScroll("skillbook", listX + listW, listY, listH);
			// This runs only when the list has items, so the division is never by zero. Row height
			// is entry 5 of the list's position info split evenly over the rows, less 3; for
			// example, 300 over 10 rows gives 27.
			int itemH = ItemList.getPosInfo("skillbook")[5] / ItemList.getItemNum("skillbook") - 3;
			int listScroll = ItemList.getPosInfo("skillbook")[4];
			
			// The clip is saved here and restored after the loop so rows cannot paint outside the
			// list window.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY - 3, listW, listH);
            for (int i = 0; i < ItemList.getItemNum("skillbook"); i++) {
				boolean selected = false;
				int offY = ItemList.getItemPos("skillbook", i);
				// A row is drawn only if some part of it falls between 0 and listH after
				// scrolling. Rows wholly above or below the window are skipped.
				if (offY + itemH - listScroll > 0
						&& offY - listScroll <= listH) {
					// The row highlight appears only while skilllist_mainidx is 0. When it is 1
					// the command list above holds the focus instead.
					if (ItemList.getSelectIdx("skillbook") == i
							&& skilllist_mainidx == 0) {
						selected = true;
					}
					// From here on offY is a screen y rather than an offset inside the list.
					offY += listY - listScroll;
					// draw background
					UtilAPI.drawButton(listX + 5, offY + itemH, 10, listW - 10, "", false);
		            /*技能书图标*/
		            int PngIconW = BaseRes.getResWidth(2127, 0);
					BaseRes.drawPng(2127, listX + 5, offY + (itemH - BaseRes.getResHeight(2127, 0)) / 2, 0);
					// SKILLBOOK_IDS must have at least as many entries as the "skillbook" list has
					// items, or this index goes out of range.
					UtilAPI.drawString(Item.getName(SKILLBOOK_IDS[i])+" x "+Depot.getAmount(SKILLBOOK_IDS[i]), 
							listX + 10 + PngIconW, offY + 3, 
			    			0, 0x7EF8C3);
					
					if (selected) {
						UtilAPI.drawBox(3, listX - 2, offY - 3, listW + 4, itemH + 6);
					}
				}
			}
	        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
			
		int bottomY = listY + listH + 10;
		UtilAPI.drawBox(5, listX, bottomY, BOX_W, BOX1_H);
		BasePaint.drawStringRect(SKILLILLU, listX + 5, bottomY + 5, listX + 5, bottomY, BOX_W - 10, BOX1_H);
	}
	static int SoldierKindIdx, SoldierType;
	static byte[] Soldier_IDs; 
	static long GeneralSoldierNum;

	static byte AddsoldierIdx = 0;
	static int[] button_fillup; //fill up
	static int[] button_relieve; //relieve
	static int[] button_adjust; // adjust

	
	static void drawTabAddsoldier() {
		final int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		final int status = General.getStatus(General_Property, idx);
		// Any nonzero status replaces the whole tab with one message and returns early. Status 3
		// has its own sentence; every other nonzero status shares sentence 1301.
		if (status != 0) {
			UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1],
					mainTabContentPos[2], mainTabContentPos[3]);
			if (status == 3) {
				String waitTips = SentenceExtraction.getSentenceByTitle(1296, "di_提示俘虏不配", null);
				UtilAPI.drawString(waitTips, mainTabContentPos[0] + 5, mainTabContentPos[1] + 10, 0, 0x7EF8C3);
			} else {
				String distributeTips = SentenceExtraction.getSentenceByTitle(1301, "di_无法配兵", null);
				UtilAPI.drawString(distributeTips, mainTabContentPos[0] + 5, mainTabContentPos[1] + 10, 0, 0x7EF8C3);
			}
			return;
		}
		String soldierTipsString = SentenceExtraction.getSentenceByTitle(31, "di_带兵", null);
		String soldierDataString = SentenceExtraction.getSentenceByTitle(2257, "di_兵数", null)+"：";
		UtilAPI.drawString(soldierTipsString, mainTabContentPos[0] + 5, mainTabContentPos[1] + 5, 0, 0x339999);
		String soldierName = Soldier.getName(SoldierType);
		// A null or empty soldier name falls back to sentence 2043.
		if(null == soldierName || soldierName.equals("")) {
			soldierName = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		}
		/*取兵的名字*/
		UtilAPI.drawString(soldierName, mainTabContentPos[0] + 5 + BasePaint.getStringWidth(soldierTipsString),
						mainTabContentPos[1] + 5, 0, 0x339999);
		/*兵数文本*/
		UtilAPI.drawString(soldierDataString, mainTabContentPos[0] + 5, mainTabContentPos[1] + 5 + BasePaint.getFontHeight(), 0, 0x339999);
		/*武将数量*/
		if (GeneralSoldierNum < 0) {
	        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null),
		            mainTabContentPos[0] + 5 + BasePaint.getStringWidth(soldierDataString), 
		            mainTabContentPos[1] + 5 + BasePaint.getFontHeight(),
		            0, 0X7EF8C3);
		}else {
	        UtilAPI.drawString(GeneralSoldierNum + "/" + General.getArmyMax(General_Property, idx),
		            mainTabContentPos[0] + 5 + BasePaint.getStringWidth(soldierDataString), 
		            mainTabContentPos[1] + 5 + BasePaint.getFontHeight(),
		            0, 0X7EF8C3);
		}
		
		
		/*补充*/
		UtilAPI.drawButton(button_fillup[0], button_fillup[1], 8, button_fillup[2], Command_Res[10][0], (AddsoldierIdx == 0 && GeneralMain_Idx == 1));
		/*解雇*/
		UtilAPI.drawButton(button_relieve[0], button_relieve[1], 8, button_relieve[2], Command_Res[18][0], (AddsoldierIdx == 1 && GeneralMain_Idx == 1));
		/*调整*/
		UtilAPI.drawButton(button_adjust[0], button_adjust[1], 8, button_adjust[2], Command_Res[17][0], (AddsoldierIdx == 2 && GeneralMain_Idx == 1));
		/*更换兵种*/
		UtilAPI.drawButton(button_fillup[0], (button_adjust[1] + button_adjust[3]),
							10, mainTabContentPos[2] - 10, "",false);

		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1302, "di_更换兵种", null), mainTabContentPos[0] + 5 ,
						(button_adjust[1] + button_adjust[3] + 5 ), 0, UIHandler.SysFontColor[2]);
		
		int listOffY = (button_adjust[1] + button_adjust[3] + 5 + BasePaint.getFontHeight());
		int ListICON_X = mainTabContentPos[0] + 5 + GAP_X;
		int listScroll = ItemList.getPosInfo("itemlist_addso")[4];
		
		int[] clips = BasePaint.getClip();
		// The clip is at least one icon height plus 10 tall, so one row still shows when the list
		// height is smaller.
		BasePaint.setClip(mainTabContentPos[0], listOffY - 3, mainTabContentPos[2],
				ItemList.getPosInfo("itemlist_addso")[3] < BaseRes.getResHeight(2127, 0) + 10
				? BaseRes.getResHeight(2127, 0) + 10 : ItemList.getPosInfo("itemlist_addso")[3]);
		ItemList.drawScroll("itemlist_addso", mainTabContentPos[0] + mainTabContentPos[2] - 10, listOffY, 
				ItemList.getPosInfo("itemlist_addso")[3]);
		/*绘制更换兵种焦点*/
		if(GeneralMain_Idx == 1){
			// The focus bar is drawn before the rows so the row text paints over it.
			if(AddsoldierIdx == 3){
				UtilAPI.drawButton(mainTabContentPos[0] + 5, listOffY + ItemList.getItemPos("itemlist_addso", SoldierKindIdx) - listScroll , 12, mainTabContentPos[2] - 15, "", false);
			}
		}

		// Soldier_IDs sets the row count, so the "itemlist_addso" list must have a position for
		// every entry.
		for (int i = 0; i < Soldier_IDs.length; i++) {
			int itemOffY = ItemList.getItemPos("itemlist_addso", i);
			// Rows entirely outside the window are skipped. The type-12 button height serves as
			// the row height.
			if(itemOffY - listScroll >= ItemList.getPosInfo("itemlist_addso")[3]
					|| ((itemOffY - listScroll) + UtilAPI.getButtonHeight(12) <= 0)) 
				continue;
			/*兵种的小图标*/
			short picId = UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Soldier_IDs[i]), 1);
			BaseRes.drawPng(picId, ListICON_X, listOffY + itemOffY - listScroll , 0);
			/*兵种名字*/
			String soldierName_ = Soldier.getName(Soldier_IDs[i]);
			UtilAPI.drawString(soldierName_, BaseRes.getResWidth(picId, 0) + GAP_X + ListICON_X,
					listOffY + itemOffY - listScroll , 0,
					(i == SoldierKindIdx && GeneralMain_Idx == 1
							&& AddsoldierIdx == 3) ?
							0x7EF8C3 : 0x339999);
			/*兵种数量*/
			String soldierNum = "" + Fief.getSoldierNumBySoldierType(fiefIdx, Soldier_IDs[i]);
			UtilAPI.drawString(soldierNum, GAP_X * 3 + BaseRes.getResWidth(picId, 0) + ListICON_X
					+ BasePaint.getStringWidth(Soldier.getName(Soldier_IDs[i])),
					listOffY + itemOffY - listScroll , 0,
					(i == SoldierKindIdx && GeneralMain_Idx == 1
							&& AddsoldierIdx == 3) ?
							0x7EF8C3 : UIHandler.SysFontColor[2]);
		}
		BasePaint.setClip(clips[0], clips[1], clips[2], clips[3]);
		
	}
	static void drawTabAttribute() {
		final int scroll = ItemList.getPosInfo(attributeListName)[4];
		ItemList.drawScroll(attributeListName,
				mainTabContentPos[0] + mainTabContentPos[2] - 7,
				mainTabContentPos[1] + 5,
				ItemList.getPosInfo(attributeListName)[3]);

		int[] clip = BasePaint.getClip();
		BasePaint.setClip(mainTabContentPos[0], mainTabContentPos[1] + 5, mainTabContentPos[2],
						ItemList.getPosInfo(attributeListName)[3]);
		// Rows 0, 1 and 6 to 9 always get a focus bar; with list type 2 every row does. Outside
		// list type 2, rows 2 to 5 carry the buttons drawn below.
		if (AttributeListIdx == 0 || AttributeListIdx == 1
				|| (AttributeListIdx > 5 && AttributeListIdx < 10)
				|| (General_List_Type == 2)) {
			if (GeneralMain_Idx == 1) {
				// focus bar on the selected row
				UtilAPI.drawButton(mainTabContentPos[0] + 5,
						mainTabContentPos[1] + 5
								+ ItemList.getItemPos(attributeListName, AttributeListIdx)
								- scroll,
						12, mainTabContentPos[2] - 15, "", false);
			}
		}
		int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
		// List type 2 draws no buttons at all and instead shows the last two label rows.
		if (General_List_Type != 2) {
			int aa_y = AttributeButtonlist_pos[2][0][1];
			UtilAPI.drawButton(AttributeButtonlist_pos[2][0][0],// x
					aa_y - scroll, // y
					8, // type
					AttributeButtonlist_size[2][0][0], // w
					AttributeButtonlist_res[2][0],
					AttributeButtonIdx == 2);// if has focus
			short[][] button_pic = new short[][] {
			{
				2090,
				2088
			}, { 2094,
				2093
				}, };
	
			// potential dis +/- button
			int button_w = BaseRes.getResWidth(2089, 0), button_h = BaseRes.getResHeight(2089, 0);
			for (int i = 3; i < 6; i++) {
				// button_pic has two pairs indexed by j, so each of rows 3 to 5 may hold at most
				// two buttons.
				for (int j = 0; j < AttributeButtonlist_pos[i].length; j++) {
					BaseRes.drawPng(2089, AttributeButtonlist_pos[i][j][0], AttributeButtonlist_pos[i][j][1] - scroll, 0);
					int pic_w = BaseRes.getResWidth(button_pic[j][1], 0);
					int pic_h = BaseRes.getResHeight(button_pic[j][1], 0);
					// focused icon
					if (((i - 3) * 2 + j + 3) == AttributeButtonIdx) {
						BaseRes.drawPng(button_pic[j][1], AttributeButtonlist_pos[i][j][0] + (button_w - pic_w) / 2, AttributeButtonlist_pos[i][j][1] + (button_h - pic_h) / 2 - scroll, 0);
					} else {
						BaseRes.drawPng(button_pic[j][0], AttributeButtonlist_pos[i][j][0] + (button_w - pic_w) / 2, AttributeButtonlist_pos[i][j][1] + (button_h - pic_h) / 2 - scroll, 0);
					}
				}
			}
		}
		String[] labelString = new String[] {
				SentenceExtraction.getSentenceByTitle(1254, "di_突围能力",null), SentenceExtraction.getSentenceByTitle(1238, "di_成长值", null),
				SentenceExtraction.getSentenceByTitle(405, "di_可配点数", null),SentenceExtraction.getSentenceByTitle(1221, "di_武力", null) + ":",
				SentenceExtraction.getSentenceByTitle(2089, "di_攻击", null) + ":", SentenceExtraction.getSentenceByTitle(1222, "di_智力", null)
						+ ":", SentenceExtraction.getSentenceByTitle(2083, "di_防御", null) + ":", SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null)
						+ ":", SentenceExtraction.getSentenceByTitle(1255, "di_配兵上限", null),SentenceExtraction.getSentenceByTitle(1256, "di_俸禄", null), 
						SentenceExtraction.getSentenceByTitle(1257, "di_归属君主", null), SentenceExtraction.getSentenceByTitle(1258, "di_所属国", null) 
			};
			
		// contentString must stay parallel to labelString, twelve entries, same order.
		String[] contentString = new String[] { General.getEscapeAbility(General_Property, idx) + "", 
				General.getGrowing(General_Property, idx)+ "",
				potention + "",General.getForce(General_Property, idx) + "", 
				General.getAttPlus(General_Property, idx) + "",General.getMind(General_Property, idx) + "", 
				General.getDefPlus(General_Property, idx) + "",General.getLeadership(General_Property, idx) + "", 
				General.getArmyMax(General_Property, idx) + "",General.getSalary(General_Property, idx)+ 
				SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", (String[][]) null),
				General.getOwnRoleName(idx),General.getOwnCityNames(idx)};

		int offX = mainTabContentPos[0] + 5, offY = mainTabContentPos[1] + 5;

		// the last two rows are only shown for list type 2
		for (int i = 0; i < labelString.length - (General_List_Type != 2 ? 2 : 0); i++) {
				if (i > 2){
					UtilAPI.drawString(labelString[i], offX, offY + ItemList.getItemPos(attributeListName, i)-scroll, 0, 0x339999);
					UtilAPI.drawString(contentString[i], BasePaint.getStringWidth(labelString[i]) + offX,
							offY + ItemList.getItemPos(attributeListName, i) - scroll, 0,
							0x7EF8C3);
				}else
				{
				UtilAPI.drawString(labelString[i], offX, offY + ItemList.getItemPos(attributeListName, i)-scroll, 0, 0x339999);
				UtilAPI.drawString(contentString[i], BasePaint.getStringWidth(labelString[i]) + offX,
						offY + ItemList.getItemPos(attributeListName, i) - scroll, 0,
						0x7EF8C3);
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		// The tooltip shows only while the tab has focus. Row 1 uses skillIllu[3], row 6 uses
		// skillIllu[4], and rows 3 to 5 use skillIllu[0] to [2].
		if(GeneralMain_Idx == 1){
			if(AttributeListIdx == 1){
				drawGeneralSkill(mainTabContentPos[0] + 5 + 10,
						mainTabContentPos[1] + 5 + ItemList.getItemPos(attributeListName, AttributeListIdx) - scroll,
						mainTabContentPos[2]/2,
						mainTabContentPos[3]/4, skillIllu[3]);
			}else if(AttributeListIdx == 6){
				drawGeneralSkill(mainTabContentPos[0] + 5 + 10,
						mainTabContentPos[1] + 5 + ItemList.getItemPos(attributeListName, AttributeListIdx) - scroll,
						mainTabContentPos[2]/2,
						mainTabContentPos[3]/4, skillIllu[4]);
			}else if((AttributeListIdx >= 3) && (AttributeListIdx <= 5)){
				drawGeneralSkill(AttributeButtonlist_pos[AttributeListIdx][1][0] + 20,
						AttributeButtonlist_pos[AttributeListIdx][1][1],
						mainTabContentPos[2]/2,
						mainTabContentPos[3]/4, skillIllu[AttributeListIdx - 3]);
			}
		}

	}

}
