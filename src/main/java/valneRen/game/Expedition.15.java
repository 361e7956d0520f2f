package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class Expedition {
	static int ArmyIdx;
	/**
	 * Maps a position in the filtered thief list to its index in the Thief_* and thief_* arrays.
	 */
	static int[] Fillter_realidx;
	static byte[][] Resource_GeneralLevel;
	static String[][] Resource_GeneralName;
	static byte[][] Resource_GeneralPro;
	static int[][] Resource_GeneralSoldierNum;
	static byte[][] Resource_GeneralSoldierType;
	static byte[] Resource_Level;
	static short[] Resource_LocationX;
	static short[] Resource_LocationY;
	static String[] Resource_Name;
	static int RightBlockWidth;
	static byte[][] Thief_GeneralLevel;
	static String[][] Thief_GeneralName;
	static byte[][] Thief_GeneralPro;
	static int[][] Thief_GeneralSoldierNum;
	static byte[][] Thief_GeneralSoldierType;
	static short[] Thief_LocationX;
	static short[] Thief_LocationY;
	static String[] Thief_Name;
	static boolean isExpedionSucc;
	static short[][] resource_GeneralHead;
	static byte[] resource_Type;
	static String[] resource_dropDec;
	static int[] resource_productivity;
	static int[] resource_reserves;
	static String[] thief_DropDec;
	static short[][] thief_GeneralHead;
	static short[] thief_Icon;
	/**
	 * Scales a 5-pixel gap from a 240-wide layout. Multiplying before dividing keeps integer
	 * precision: width 480 gives 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int FontH = BasePaint.getFontHeight();
	public static String FBDrenation = "";

	static void drawNewExpedion(){
		short activeButtonY = mainTabPos[1];
		
		UIHandler.drawSecondComBak(mainTabPos[0], mainTabPos[1], RightBlockWidth + 5, mainTabPos[3]);
		
		// left half of the title bar, then its mirrored right half
		int[] temp_clip = BasePaint.getClip();
		int h = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainTabPos[0], mainTabPos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainTabPos[0]+2, mainTabPos[1]+2, 0);
		BasePaint.setClip(mainTabPos[0]+(RightBlockWidth+5)/2, mainTabPos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainTabPos[0]+(RightBlockWidth+5)-BaseRes.getResWidth(10454, 0)-2, mainTabPos[1]+2, 2);
		
		// Restore the clip saved before the title halves; otherwise everything drawn afterwards
		// would be confined to the right half strip.
		BasePaint.setClip(temp_clip[0], temp_clip[1], temp_clip[2], temp_clip[3]);

		int rest_id = 10477;
		if (PointType == 1)	rest_id = 10390;
		BaseRes.drawPng(rest_id, mainTabPos[0]+(RightBlockWidth+5-BaseRes.getResWidth(10390, 0))/2, activeButtonY + (h - BaseRes.getResHeight(10390, 0)) / 2 + 2, 0);
		
		// Resource entries are read directly by PointMenuIdx, but thief entries go through
		// Fillter_realidx. For thieves, PointMenuIdx is therefore a position in the filtered list
		// and must be within Fillter_realidx.
		int type = PointType == 0 ? Mine.getMineResId(resource_Type[PointMenuIdx]) : thief_Icon[Fillter_realidx[PointMenuIdx]];
		int icon = UtilAPI.getAsynchronousIcon(type, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		String str1 = "";
		String str2 = "";
		String str3 = "";
		int startX = mainTabPos[0]+5;
		int startY = mainTabPos[1]+UtilAPI.getButtonHeight(1);
		int num=0;
		if (PointType == 0){
			str1 = (Resource_Level[PointMenuIdx]) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
					+ Resource_Name[PointMenuIdx];
			str1 += "  (" + Resource_LocationX[PointMenuIdx] + "," + Resource_LocationY[PointMenuIdx] + ")";
			str2 = SentenceExtraction.getSentenceByTitle(613, "di_产量", null)
					+ resource_productivity[PointMenuIdx] + "/"
					+ SentenceExtraction.getSentenceByTitle(614, "di_小时", null);
			str3 = SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null)+"："+resource_reserves[PointMenuIdx];
		}else if (PointType == 1) {
			int idx = Fillter_realidx[PointMenuIdx];
			str1 = Thief_Name[idx] + "  (" + Thief_LocationX[idx] + ","+ Thief_LocationY[idx] + ")";
			// The soldier total must be summed here, before num is reset, because the thief
			// strength line drawn further down reads it.
			for (int i = 0; i < Thief_GeneralSoldierNum[idx].length; i++) {
				num+= (int) Thief_GeneralSoldierNum[idx][i];
			}
			int thiefDropType = getThiefDropType(idx);
			str2 = SentenceExtraction.getSentenceByTitle(2425, "di_奖励", null) + getThiefDropDec(thiefDropType);
		}
		
		BaseRes.drawPng(icon, startX+15, startY+15, 0);
		UtilAPI.drawButton(startX+2,startY+iconHeight+30,10,RightBlockWidth-4,"",false);
		// Splits the header height (icon plus 30) into four equal gaps around three text lines.
		// Example: icon 60, font 20 gives (90 - 60) / 4 = 7, so the lines sit at startY+7,
		// startY+14+20 and startY+21+40.
		int sp = (iconHeight + 30 - (BasePaint.getFontHeight() * 3)) / 4;
		
		BasePaint.setColor(0xCCCCCC);
		BasePaint.drawString(str1, startX + 30 + iconWidth, startY + sp, 0);
		BasePaint.setColor(0x32C859);
		if (PointType == 0) {
			BasePaint.drawString(str3, startX + 30 + iconWidth,
					startY + sp + sp
							+ BasePaint.getFontHeight(), 0);
		} else if (PointType == 1) {
			str3 = SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)+": "+num;
			BasePaint.drawString(str3, startX + 30 + iconWidth,
					startY + sp + sp
							+ BasePaint.getFontHeight(), 0);
		}
		BasePaint.drawString(str2, startX + 30 + iconWidth,
				startY + sp + sp + sp
						+ BasePaint.getFontHeight() * 2, 0);
		
		int textY = startY+(iconHeight+30);
		// num held the thief soldier total until now. It is reset to 1 so the average below stays
		// defined even when neither branch refills it.
		num=1;
		int lv=0;
		String[] strs=null;
		if (PointType == 0) {
			strs=new String[Resource_GeneralName[PointMenuIdx].length];
			num=Resource_GeneralName[PointMenuIdx].length;
			for (int i = 0; i < strs.length; i++) {
				lv+=(int)Resource_GeneralLevel[PointMenuIdx][i];
				strs[i]=Soldier.getName(Resource_GeneralSoldierType[PointMenuIdx][i])+"  "+Resource_GeneralSoldierNum[PointMenuIdx][i];
			}
		} else if (PointType == 1) {			
			int idx = Fillter_realidx[PointMenuIdx];

			strs=new String[Thief_GeneralName[idx].length];
			num=Thief_GeneralName[idx].length;
			for (int i = 0; i < strs.length; i++) {
				lv+=Thief_GeneralLevel[idx][i];
				strs[i]=Soldier.getName(Thief_GeneralSoldierType[idx][i])+"  "+Thief_GeneralSoldierNum[idx][i];				
			}
		}

		// Average general level, truncated by integer division: levels 3, 4 and 4 give 11 / 3 = 3.
		// num is the general count, so a point with no generals divides by zero here and throws
		// ArithmeticException. If PointType is neither 0 nor 1, num stays 1 and lv stays 0.
		lv=lv/num;
		str1=SentenceExtraction.getSentenceByTitle(2593, "di_敌军规模", null)+num+SentenceExtraction.getSentenceByTitle(2596, "di_单字名", null);
		str2=SentenceExtraction.getSentenceByTitle(2594, "di_敌军等级", null)+lv+SentenceExtraction.getSentenceByTitle(2597, "di_单字级", null);
		str3=SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null);
		
		textY+=10;
		BasePaint.setColor(0xccCCcc);
		int x = startX+15;
		BasePaint.drawString(str2, x, textY,0);
		textY+=BasePaint.getFontHeight()+10;
		BasePaint.drawString(str1, x,textY,0);
		textY+=BasePaint.getFontHeight()+10;		
		BasePaint.drawString(str3, x,textY,0);
		short[] invs = InfoPanel.getPosInfo("NewExpeditionMsg");
		InfoPanel.drawScroll("NewExpeditionMsg", invs[0]+invs[2]-10, invs[1], invs[3]);
		int[] clipTemp = BasePaint.getClip();
		
		// In the VN layout the soldier lines start one line plus 10 below the strength label and
		// are not clipped. Otherwise they scroll by invs[5] inside the info panel, to the right of
		// the label.
		if (LoginNew.isVN()) {
			textY-=(invs[5]-BasePaint.getFontHeight()-10);
			BasePaint.setColor(0x32C859);
			if (strs!=null) {
				for (int i = 0; i < strs.length; i++) {
					BasePaint.drawString(strs[i], x, textY, 0);
					textY+=BasePaint.getFontHeight()+7;
				}
			}
		} else {
			
			// Clipping to the panel, inset 5 at top and bottom, keeps scrolled rows from spilling
			// out. It is restored right after the loop.
			BasePaint.setClip(invs[0], invs[1]+5, invs[2], invs[3]-10);
			textY-=invs[5];
			x+=BasePaint.getStringWidth(str3);
			BasePaint.setColor(0x32C859);
			if (strs!=null) {
				for (int i = 0; i < strs.length; i++) {
					BasePaint.drawString(strs[i], x, textY, 0);
					textY+=BasePaint.getFontHeight()+7;
				}
			}
			BasePaint.setClip(clipTemp[0], clipTemp[1], clipTemp[2], clipTemp[3]);
		}
		
		drawRight();
		valneRen.gameHD.comUI.CommandList.draw("NewExpedionCmd");
	
		// Drawn last so the success message covers the rest of the panel.
		if(isExpedionSucc)
			drawExpedionMsg();
	}
	
	static int         PointType;                   // 0:矿 1：强盗
	static int         PointStatus;                  // 0：菜单 2：查看详情 8：坐标确认 12：GameCopyer
	static byte        PointMeneLableidx;
	static int         PointMenuIdx;

	/**
	 * Statuses 4, 8, 10 and 12 draw the menu first and then their overlay on top, so the order
	 * matters. The common tip is drawn after everything so it is never covered. Any other status
	 * draws nothing but the tip.
	 */
	static void drawPoint() {
		if (PointStatus == 0) {
			drawPointMenu();
		}
		else if (PointStatus == 2)
			drawPointDetail();
		else if (PointStatus == 4) {
			drawPointMenu();
			drawExped();
		} else if (PointStatus == 8) {
			drawPointMenu();
			drawInputzuobiao();
		} else if (PointStatus == 10) {
			drawPointMenu();
			BattleField.draw();
		} else if (PointStatus == 12) {
			drawPointMenu();
			GameCopyer.draw();
		}

		if (UtilAPI.isTip)
			UtilAPI.drawComTip();
	}

	static short[] boxBakPos;
	static short[] mainTabPos;
	static short[] contentTabPos;
	static short[] pointContentTabPOS;
	public static byte tabhurdle_mainidx;

	static int       PointDetail_Tabidx;
	static int      PointDetail_Mainidx;
	static int[]  PointDetail_buttonAttack;
	static int[] PointDetail_buttonReturn;

	static void drawPointDetail() {
		short iconIdx = 8300;
		if (PointType == 0) {
			iconIdx = 8326;
		}
		UIHandler.drawComSecondUI(iconIdx);
		int iconheight = 60;
		// The header band is at least 60 tall, or three font lines if that is taller, so the three
		// rows at y, y+h/3 and y+2h/3 do not overlap. FontH 24 gives 72.
		int minheight = FontH * 3;
		if (minheight >= iconheight)
			iconheight = minheight;
		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_CONTENT_Y;
		int width = UtilAPI.ComSecondUI_W - 10;
		
		UtilAPI.drawBox(5,x,y,width,iconheight);
			
		String str1 = "";
		String str2 = "";
		String str3 = "";
		short posX = 0;
		short posY = 0;
		int icon_id = -1;
		if (PointType == 0) {
			int maintype = Mine.getMineResId(resource_Type[PointMenuIdx]);
			icon_id = UtilAPI.getAsynchronousIcon(maintype, 0);
			str1 = SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {
					{ "等级", "" + (int) Resource_Level[PointMenuIdx] } })
					+ Resource_Name[PointMenuIdx];
			str2 = SentenceExtraction.getSentenceByTitle(613, "di_产量", null)
					+ resource_productivity[PointMenuIdx] + "/"
					+ SentenceExtraction.getSentenceByTitle(614, "di_小时", null);
			str3=SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null)+":"+resource_reserves[PointMenuIdx];
			posX = Resource_LocationX[PointMenuIdx];
			posY = Resource_LocationY[PointMenuIdx];
		} else if (PointType == 1) {

			icon_id = UtilAPI.getAsynchronousIcon(thief_Icon[PointMenuIdx], 0);
			str1 = Thief_Name[PointMenuIdx];
			int sum = 0;
			for (int i = 0; i < Thief_GeneralSoldierNum[PointMenuIdx].length; i++) {
				sum += (int) Thief_GeneralSoldierNum[PointMenuIdx][i];
			}
			str2 = SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)+":" + sum;
			int dropType = getThiefDropType(PointMenuIdx);
			str3= getThiefDropDec(dropType);
			posX = Thief_LocationX[PointMenuIdx];
			posY = Thief_LocationY[PointMenuIdx];
		}

		int iconHeight = BaseRes.getResHeight(icon_id, 0);
		int iconWidth = BaseRes.getResWidth(icon_id, 0);
		
		BaseRes.drawPng(icon_id, x + 5, y + (iconheight - iconHeight)
				/ 2, 0);
		
		UtilAPI.drawString(str1 + "(" + posX + "," + posY + ")", x + 5
				+ iconWidth + GAP_X, y, 0, 0xf9ff37);
		UtilAPI.drawString(str2, x + 5 + iconWidth + GAP_X, y + iconheight
				/ 3, 0, 0x339999);
		UtilAPI.drawString(str3, x + 5 + iconWidth + GAP_X, y + iconheight * 2
				/ 3, 0, 0x339999);
		
		LablePanel.draw("detail");
		if (PointDetail_Tabidx == 0) {
			drawPointDetailTabTool();
		} else if (PointDetail_Tabidx == 1) {
			drawPointDetailTabArmy();
		}
		int buttonPic = 2626;
		if (PointType == 0) {
			buttonPic = 2632;
		}
		UtilAPI.drawButton(PointDetail_buttonAttack[0],
				PointDetail_buttonAttack[1], 1, PointDetail_buttonAttack[2],
				buttonPic, PointDetail_Mainidx == 1);
		UtilAPI.drawButton(PointDetail_buttonReturn[0],
				PointDetail_buttonReturn[1], 1, PointDetail_buttonReturn[2],
				2547,
				PointDetail_Mainidx == 2);

		UIHandler.drawDownLine();
	}

	static void drawPointDetailTabArmy() {
		int itemNum =ItemList.getItemNum("army");
		if (itemNum == 0) {
			UtilAPI.drawBox(5,pointContentTabPOS[0], pointContentTabPOS[1], pointContentTabPOS[2],ItemList.getPosInfo("army")[3]);			
		} else {			
			boolean isActive = PointDetail_Mainidx == 0;

			int startX = pointContentTabPOS[0];
			// Subtracting the list's index-4 value shifts every row by the scroll offset, so pos
			// can be used unchanged for both drawing and hit areas.
			int startY = pointContentTabPOS[1] - ItemList.getPosInfo("army")[4];
			
			int w = pointContentTabPOS[2] - 10;
			// Row height is the list's index-5 value shared evenly across the items, less 3 for
			// spacing; 300 over 5 items gives 57. The itemNum == 0 branch above keeps this
			// division from running with no items.
			int h = ((ItemList.getPosInfo("army")[5] / ItemList.getItemNum("army"))) - 3;
			ItemList.drawScroll("army",pointContentTabPOS[0]+pointContentTabPOS[2]-5, pointContentTabPOS[1], pointContentTabPOS[3]);
			int[] clipTemp = BasePaint.getClip();
			BasePaint.setClip(pointContentTabPOS[0], pointContentTabPOS[1]-3, pointContentTabPOS[2], pointContentTabPOS[3]);
			for (int i = 0; i < ItemList.getItemNum("army"); i++) {
				int pos = ItemList.getItemPos("army", i);
				// skip items scrolled outside the visible area
				if(pos-ItemList.getPosInfo("army")[4]>pointContentTabPOS[3]||pos-ItemList.getPosInfo("army")[4]+h<= 0)
					continue;
				UtilAPI.drawBox(5,startX, startY+pos, w, h);
				int icon_id = -1;
				String name = "";
				byte lv = -1;
				String prof = "";
				String soldier= "";
				int solNum = -1;
				if (PointType == 0) {
					icon_id = UtilAPI.getAsynchronousIcon(
							resource_GeneralHead[PointMenuIdx][i], 0);
					name = Resource_GeneralName[PointMenuIdx][i];
					lv = Resource_GeneralLevel[PointMenuIdx][i];
					prof = General
							.getProf(Resource_GeneralPro[PointMenuIdx][i]);
					soldier = Soldier
							.getName(Resource_GeneralSoldierType[PointMenuIdx][i]);
					solNum = Resource_GeneralSoldierNum[PointMenuIdx][i];
				} else if (PointType == 1) {
					icon_id = UtilAPI.getAsynchronousIcon(
							thief_GeneralHead[PointMenuIdx][i], 0);
					name = Thief_GeneralName[PointMenuIdx][i];
					lv = Thief_GeneralLevel[PointMenuIdx][i];
					prof = General
							.getProf(Thief_GeneralPro[PointMenuIdx][i]);
					soldier = Soldier
							.getName(Thief_GeneralSoldierType[PointMenuIdx][i]);
					solNum = Thief_GeneralSoldierNum[PointMenuIdx][i];
				}
				int leftX = startX+5;
				BaseRes.drawPng(icon_id, leftX, startY + pos
						+ (h - BaseRes.getResHeight(icon_id, 0)) / 2, 0);
				int lrWidth = BaseRes.getResWidth(icon_id, 0);
				UtilAPI.drawString(name, startX+5 + lrWidth
						+ GAP_X, startY + pos, 0, 0xccCCcc);
				UtilAPI.drawString("("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {
						{ "等级", "" + lv } })+prof+")", startX+5 + lrWidth
						+ GAP_X+BasePaint.getStringWidth(name), startY + pos, 0, 0xccCCcc);
				UtilAPI.drawString(soldier + ":" + solNum,
						startX+5 + lrWidth + GAP_X, startY + pos
								+ h / 2, 0, 0x32C859);
				// The selection frame is drawn only while focus index 0 (the list) is active, and
				// it is drawn over the row box so it stays visible.
				if (ArmyIdx == i && isActive)
					{
					UtilAPI.drawBox(3, startX-2, startY + pos-3, w+4, h+6);
					}
			}
			BasePaint.setClip(clipTemp[0], clipTemp[1], clipTemp[2], clipTemp[3]);
		}
	}
	
	static void drawPointDetailTabTool() {
		UtilAPI.drawBox(5,pointContentTabPOS[0], pointContentTabPOS[1], pointContentTabPOS[2], pointContentTabPOS[3]);
		if (PointType == 0) {
			int color = 0x7ef8c3;
			UtilAPI.drawStokeTextRect(resource_dropDec[PointMenuIdx],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[2] - 10, pointContentTabPOS[3], color, 0);
		} else {
			int color = 0x7ef8c3;
			UtilAPI.drawStokeTextRect(thief_DropDec[PointMenuIdx],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[2] - 10, pointContentTabPOS[3], color, 0);
		}
	}
	static void drawPointMenu() {
		int id = 10395;
		if (PointType == 0)
			id = 10396;
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2],
				boxBakPos[3], id);

		drawPointTABnearby();

	}

	static void drawPointTABhurdle() {
		UIHandler.drawSecondComBak(mainTabPos[0]+mainTabPos[2]-RightBlockWidth,
				mainTabPos[1],RightBlockWidth, mainTabPos[3]);
		
		short[] invs = InfoPanel.getPosInfo("pointHurdle");
		UtilAPI.drawBox(5,invs[0]+10, invs[1]+5, invs[2]-20, invs[3]-10);
		InfoPanel.drawScroll("pointHurdle",mainTabPos[0]+mainTabPos[2]-10-RightBlockWidth, contentTabPos[1], contentTabPos[3]);
		int y = invs[5];

		BasePaint.setColor(0x32C859);
		String str = "";
		// Any label index other than 1 or 2 leaves str empty, so only the panel frame and commands
		// appear.
		if (PointMeneLableidx == 1) {
			str = SentenceExtraction.getSentenceByTitle(611, "di_说明出征无损", null);
		} else if (PointMeneLableidx == 2) {
			str = FBDrenation;
		}
		// Text is shifted up by the scroll offset invs[5] while the clip origin stays fixed, so
		// scrolling moves the text inside a stationary rectangle.
		BasePaint.drawStringRect(str, invs[0]+15, invs[1]-y+10, invs[0]+15, invs[1]+10, invs[2]-30, invs[3]-20);
		CommandList.getSelectIdx("pointHurdle");

		CommandList.draw("pointHurdle", tabhurdle_mainidx == 1,true);

	}
}
