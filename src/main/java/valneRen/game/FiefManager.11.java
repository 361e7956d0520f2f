package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class FiefManager {
	static final int FontH = BasePaint.getFontHeight();
	static final int FONT_H = BasePaint.getFontHeight();
	static int fiefIdx;//fiefListMenuItem index
	static boolean isPage = false;
	public static int curPage = 0;
	public static int pageMax = 0;
	//panel type
	static int mainMenuIdx = 0;//1-idle soldier list
	static int idleSoldierIdx = 0;//selected soldier row
	public static int idleSoldierStatus = 0;//6-soldier detail 8-soldier adjust
	static int comListPanel;
	
	//----------------------fief info manager--------------------------
	static int InfoStatus = 0;//0-change name panel 2-property panel 4-state panel 5-choose list 6-exit panel 7-component tip panel 8-high level fief move
	//fief change name
	static String newName = "";
	static short[] contentTabPos;
	static int ChangeNameIdx = 0;//0-inputText 1-ok btn 2-return btn
	static int ItemListIDx = 0;// listIndex
	static boolean isReq = false;	//tag isRequesting
	static int ChangeNamePropNum = 0;
	static int ItemList_MainIDx = 0;//0-itemlist 1-up 2-down 3-page 4-return  5- inputtext
	static short[][] buttonListChangeName_res;//1-ok 2-return 
	static short[][][] buttonListChangeName_pos;
	static short[][][] buttonListChangeName_size;
	//hight level fief move
	static int[] button_ItemlistReturn;
	static int[] button_ItemlistUP;
	static int[] button_ItemlistDown;
	static int[] button_ItemlistPage;
	static int[] button_Skillreturn;
	static String[] City_scale;
	static String ChooseCityName = "";

	//illutration
	static int IlluType;//0-general skill 1,2-text info
	static String IlluTip;
	static short IlluTipResId;
	static String IlluComString;

	//draw
	static void  drawHightMoveFief() {
		UIHandler.drawNewSecondUI((short)8853);
		UtilAPI.drawButton(button_ItemlistReturn[0], button_ItemlistReturn[1], 40, button_ItemlistReturn[2], 2547, ItemList_MainIDx == 4);
		// The page buttons and page indicator are shown only when isPage is set. Up and down are
		// drawn pressed while the pointer is inside them.
		if (isPage) {
			UtilAPI.drawButton(button_ItemlistUP[0], button_ItemlistUP[1], 40, button_ItemlistUP[2], 2612,BaseInput.isPointerAction(1,button_ItemlistUP[0],button_ItemlistUP[1],button_ItemlistUP[2],button_ItemlistUP[3]));
			UtilAPI.drawButton(button_ItemlistDown[0], button_ItemlistDown[1], 40, button_ItemlistDown[2],2617,BaseInput.isPointerAction(1,button_ItemlistDown[0],button_ItemlistDown[1],button_ItemlistDown[2],button_ItemlistDown[3]));	
			UIHandler.drawPageDou(button_ItemlistPage[0] +button_ItemlistPage[2]/2, button_ItemlistPage[1], curPage, pageMax);
		}
		//cityList drawMainPanel
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5 , UIHandler.NewSUIMainBakPos[2]-10, comListPanel);	
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(896, "di_指定城池", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5, 0, UIHandler.SysFontColor[0]);
		// Puts the input box at the bottom of the panel box, one button height plus 2 px above its
		// lower edge.
		UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5+comListPanel-UtilAPI.getButtonHeight(11)-2, UIHandler.NewSUIMainBakPos[2]*3/5, FontH+5, ChooseCityName, true);
		valneRen.game.comUI.CommandList.draw("itemlist",ItemList_MainIDx == 5,false);
		short[] posInfo = ItemList.getPosInfo("itemlist");
		short X = posInfo[0];
		short Y = posInfo[1];
		short W = posInfo[2];
		short H = posInfo[3];
		int h = comListPanel;
		int w = W + (ItemList.drawScroll("itemlist", X+W, Y+5,H-10)?0:20);

		// The list is drawn only when it has items, no request is pending and City_scale is set.
		// Otherwise a placeholder shows the pending-request text or the empty-list text.
		if (ItemList.getItemNum("itemlist") != 0&&!isReq&&City_scale!=null) {
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(X, Y, w, H);
			// Item positions are relative to the list top, and posInfo[4] is the scroll offset.
			int _y = Y-posInfo[4];
			for (int i = 0 ; i < ItemList.getItemNum("itemlist");i++){
				int index = ItemList.getItemPos("itemlist", i) ;
				// Every row uses the panel height comListPanel as its row height.
				if (index-posInfo[4]<posInfo[3] && index-posInfo[4]+h>0) {
					UtilAPI.drawBox(5, X, _y+index, w, h);
					if(ItemListIDx ==i && ItemList_MainIDx==0) {
						UtilAPI.drawBox(3, X-3, _y-3+index, w+6,h+6);
					}

					drawHightMoveCity(i,X+5, _y+index, w, h);
				}
			}	
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, Y, UIHandler.NewSUIMainBakPos[2]-10, comListPanel);
			UtilAPI.drawStokeText(isReq?SentenceExtraction.getSentenceByTitle(53,  "di_联网数据请求",null):SentenceExtraction.getSentenceByTitle(5, "di_列表为空",null), X+5, Y+5, 0xCCCCCC, 0x000000, 0);
		}
	}
	/**
	 * Only statuses 6 and 8 draw anything.
	 */
	static void drawIdleSoldier() {
		if (idleSoldierStatus == 6) {
			drawBuildSoldierDetail();
		} else if (idleSoldierStatus==8) {
			drawBuildSoldierAdjust();
		}
	}

	static void drawIdleSoldierTab() {
		int num = ItemList.getItemNum("idlesoldier");
		if (num<=0) {// no idle soldiers
			UtilAPI.drawBox(5, contentTabPos[0]+5, contentTabPos[1]+5, contentTabPos[2]-10, contentTabPos[3]-10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2087,"di_封地没兵",null), contentTabPos[0]+10, contentTabPos[1]+10, 0x7EF8C3, 0x000000, 0);
		} else {
			short[] posInfo = ItemList.getPosInfo("idlesoldier");
			//itemlist
			short X = posInfo[0];
			short Y = posInfo[1];
			short W = posInfo[2];
			short H = posInfo[3];
			// Rows are 20 px wider whenever drawScroll returns false.
			int w = W + (ItemList.drawScroll("idlesoldier", X+W, Y+5,H-10)?0:20);
			// Row height splits posInfo[5] evenly over num rows, less 3 px for the gap: 300 / 5 -
			// 3 = 57. num is at least 1 here, because the branch above handles an empty list.
			int h = (int)posInfo[5] / num - 3;
			short scrollTop = posInfo[4];
			// The caller's clip is saved and restored after the loop, so later drawing is not cut
			// to the list area.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(X, Y, w, H);
			int _y = Y - scrollTop;
			for (int i = 0 ; i < num; i++) {
				int index = ItemList.getItemPos("idlesoldier", i);
				// Draws only rows that overlap the visible window, between scrollTop and scrollTop
				// + H. Rows wholly above or below are skipped.
				if (index - scrollTop < H && index - scrollTop + h > 0) {
					UtilAPI.drawBox(5, X, _y + index, w, h);
					if (i == idleSoldierIdx&&	mainMenuIdx==1) {
						UtilAPI.drawBox(3, X-2, _y-3+index, w+4, h+6);
					}
					// Row i is read from the fief's soldier type array, so the "idlesoldier" item
					// count must not exceed that array's length.
					byte tag = Fief.getSoldierTypes(fiefIdx)[i];
					short icon = UtilAPI.getAsynchronousIcon(Soldier.getIcon(tag),0);
					int iconF = BaseRes.getResHeight(icon, 0);
					int iconW = BaseRes.getResWidth(icon, 0);
					BaseRes.drawPng(icon, X+5,_y+(h-iconF)/2+index, 0);
					UtilAPI.drawString(Soldier.getName(tag)+"("+SentenceExtraction.getSentenceByTitle(349,"di_数量",null)+Fief.getSoldierNumBySoldierType(fiefIdx, tag)+")", X+iconW+10, _y+index,0,0xCCCCCC);
					int att = Soldier.getAttPoint(tag);
					int def = Soldier.getDefPoint(tag);
					int hp = Soldier.getHealth(tag);
					int speed = Soldier.getAttSpeed(tag);
					int move = Soldier.getSpeed(tag);
					int cost = Soldier.getTrainPopulation(tag);
					//att def hp
					int aX = X + 10 + iconW;
					int aY = _y + index + 20;
					// Each stat column is one icon plus room for a three-digit number. Icon k goes
					// at aX + k*(gea+eage) and its number at aX + (k+1)*gea + k*eage. Longer
					// numbers run into the next icon.
					int gea =  BaseRes.getResWidth(2007, 0) ;
					int gehpmove =  BaseRes.getResHeight(2007, 0) ;
					int eage =  BasePaint.getStringWidth("100")  ;
					// Centres the stat icons on the text line. With a font height of 20 and an
					// icon height of 14, the offset is 3.
					int iconh = (FONT_H-gehpmove)/2;
					BaseRes.drawPng(2009, aX, aY+iconh, 0);
					UtilAPI.drawString(att+"", aX+gea, aY, 0, 0x32C859);
					BaseRes.drawPng(2016,aX+gea+eage,aY+iconh,0);
					UtilAPI.drawString(def+"",aX+gea*2+eage, aY, 0, 0x32C859);
					BaseRes.drawPng(2007,aX+(gea+eage)*2,aY+iconh,0);
					UtilAPI.drawString(hp+"",aX+gea*3+eage*2, aY, 0, 0x32C859);
					//speed moverange cost
					int _aY = aY + 16;
					BaseRes.drawPng(2011, aX, _aY+iconh, 0);
					UtilAPI.drawString(speed+"", aX+gea, _aY, 0, 0x32C859);
					BaseRes.drawPng(2015, aX+gea+eage, _aY+iconh, 0);
					UtilAPI.drawString(move+"",aX+gea*2+eage, _aY, 0, 0x32C859);
					BaseRes.drawPng(2008, aX+(gea+eage)*2, _aY+iconh, 0);
					UtilAPI.drawString(cost+"",aX+gea*3+eage*2, _aY, 0, 0x32C859);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	
	static void drawIllu() {
		// -1 means no title resource, so the text title IlluTip is used.
		if ( IlluTipResId != -1) {
			UIHandler.drawNewSecondUI((short)IlluTipResId);
		} else {
			UIHandler.drawNewSecondUI(IlluTip);
		}
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		UtilAPI.drawButton(button_Skillreturn[0], button_Skillreturn[1], 40, button_Skillreturn[2], GeneralManage.Command_Res[13][0], true);
		InfoPanel.drawScroll("illu",UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[5]-20);
		int[] clip =	BasePaint.getClip();
		// Only the skill page sets a clip here. The text pages pass their bounds to drawStringRect
		// instead.
		if(IlluType == 0) {
			BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
			drawIlluGeneralSkill();
			BasePaint.setClip(clip[0],clip[1], clip[2],clip[3]);	
		} else if (IlluType == 1||IlluType==2) {
			drawIlluComPane();
		} 
	}
	
	static void drawIlluComPane() {
		BasePaint.setColor(UIHandler.SysFontColor[2]);
		short posX = InfoPanel.getPosInfo("illu")[5];
		BasePaint.drawStringRect(IlluComString, UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+10-posX,UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]-20 );
	}
	
	static void drawIlluGeneralSkill() {
		int[] clip = BasePaint.getClip();
		// Content moves up by the "illu" scroll offset.
		int Y = UIHandler.NewSUIMainBakPos[4]+10-InfoPanel.getPosInfo("illu")[5];
		int X = UIHandler.NewSUIMainBakPos[2]+10;
		BaseRes.drawPng(2490, X, Y, 0);
		int Y1 = Y+BaseRes.getResHeight(2490, 0);
		// drawStringRect returns the y below the drawn text, and each block starts there.
		Y1 = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(853, "di_1点武力", null), X, Y1,clip[0], clip[1], clip[2],clip[3] );
		BaseRes.drawPng(2491, X, Y1, 0);
		Y1 += BaseRes.getResHeight(2491, 0);
		Y1 = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(854, "di_1点智力", null), X, Y1,clip[0], clip[1], clip[2],clip[3] );
		BaseRes.drawPng(2489, X, Y1, 0);
		Y1 += BaseRes.getResHeight(2489, 0);
		Y1 = BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(855, "di_1点统帅", null), X, Y1,clip[0], clip[1], clip[2],clip[3] );
		BaseRes.drawPng(2493, X, Y1, 0);
		Y1 += BaseRes.getResHeight(2493, 0);
		BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(856, "di_说明成长值", null), X, Y1,clip[0], clip[1], clip[2],clip[3] );
	}
	
	/**
	 * Statuses with no branch here, such as 1 and 3, draw nothing.
	 */
	static void drawInfo() {
		if (InfoStatus == 0) {
			drawInfoChangeName();
		} else if (InfoStatus == 2) {
			drawProp();
		} else if (InfoStatus == 4) {
			drawFiefState();
		}  else if (InfoStatus == 5) {
			drawComListChoose();
		} else if (InfoStatus == 6) {
			drawInfoQuit();
		}else if (InfoStatus == 7) {
			UtilAPI.drawComTip();
		} else if (InfoStatus == 8) {
			drawHightMoveFief();
		} 
	}
	
	static void drawInfoChangeName() {
		UIHandler.drawNewSecondUI((short)8892);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);

		// With no items of the required prop, a tip replaces the name input. The ok and return
		// buttons are still drawn.
		if (ChangeNamePropNum>0) {
			int offsetY = UIHandler.NewSUIMainBakPos[4]+10;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(719, "di_原名字",null)+ Fief.getName(fiefIdx),UIHandler.NewSUIMainBakPos[0]+10, offsetY,0,UIHandler.SysFontColor[2]);				
			offsetY +=BasePaint.getFontHeight()+10;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字",null), UIHandler.NewSUIMainBakPos[0]+10 , offsetY, 0, UIHandler.SysFontColor[2]);
			// On platform 3 the input always shows focus. Elsewhere it shows focus only when it is
			// the selected control.
			UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0]+10+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字",null))+10, offsetY,buttonListChangeName_size[0][0][0] , BasePaint.getFontHeight(), newName, BaseExt.getCurPatForm()==3?true:ChangeNameIdx==0);
		} else {
			BasePaint.setColor(UIHandler.SysFontColor[2]);
			BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(720, "di_提示缺少旌旗",null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-20);
		}
		UtilAPI.drawButton(buttonListChangeName_pos[1][0][0],buttonListChangeName_pos[1][0][1], 40,buttonListChangeName_size[1][0][0],buttonListChangeName_res[1][0],ChangeNameIdx==1);	
		UtilAPI.drawButton(buttonListChangeName_pos[2][0][0],buttonListChangeName_pos[2][0][1], 40,buttonListChangeName_size[2][0][0],buttonListChangeName_res[2][0],ChangeNameIdx==2);	
	}
	
	
	static void drawInfoQuit() {
		UtilAPI.drawComTip();
	}
}
