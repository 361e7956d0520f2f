package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class GeneralManage {
	
	/**
	 * Button arrays hold x at [0], y at [1] and width at [2].
	 */
	static int [] GenralInfobutton_return;
	static int [] FamousGenralListReturn_button;
	static int [] DownPage_button;
	static int [] UpPage_button;
	public static int  generalIdx=0;
	static short BelongCityCoorX=0;
	static short BelongCityCoorY=0;
	static String BelongCityName;
	static String BelongFiefName;
	static String FiefName1;
	static byte BelongCityType=0;
	static long BeLongFiefId;
	static String GeneralBelongRole = "";
	static String StatusInfo;
	static short CityCoorX=0;
	static short CityCoorY=0;
	static String CityName;
	static byte CityType=0;
	static int [] PageIdx_button;
	static int comListPanel;
	static int CurSpaceType=0;
	static int GeneralTab_Idx=0;
	 public static long[] General_IDs;
	static short[] general_Heads;
	static String[] General_Names;
	static String[] General_Types;
	static int GenralDraw_Sel=0;
	static String GeralDrawList="GeralDrawList";
	static int GenralInfoIdx=0;
	static int ItemListIDx=0;
	static boolean GenralUpDown;
	static int FamousGenralListIdx=0;
	static String FamousGenralItemList="FamousGenralItemList";
	static byte []ownFamousLevels=null;
	static int FamousGeneralIdx=0;
	static int FamousGenralidx;
	static long[] ownFamousToTimes=null;
	static short[] ownFamousHeads=null;
	static boolean GenralUP=false;
	static short[] famous_PageInfos =null;
	static String[] CheckInput={""};
	static String[] ownFamousNames=null;
	static String[] famous_Names=null;
	static String FamousGeneralInfo ="";
	static String generanInfo="generanInfo";
	static byte General_Property;
	static int mainTabIdx;
	/**
	 * Gaps scale 3 px per 240 px of screen width with integer division, so 480 gives 6.
	 */
	static int GAP_X = GeneralManage.SCREEN_W * 3 / 240;
	/**
	 * 3 px per 320 px of screen height, so 640 gives 6.
	 */
	static int GAP_Y = GeneralManage.SCREEN_H * 3 / 320;
	static int BOX_W = 0;
	static int BOX1_H = 0;
	static byte General_List_Type = 0;
	static short General_ICON_HEAD = 2126;
	static String[] Commandlist_Name = {"general_commmandlist_popup", "General_SURE_CANCEL", "General_AdvanceOneLoyal"};
	static int GeneralMain_Idx = 2;
	/**
	 * mainPadPos is x, y, width, height.
	 */
	static short[] mainPadPos = new short[4];
	static short[] mainTabContentPos = new short[4];
	static short[] button_changename = new short[4];
	static short[] button_train = new short[4];
	static short[] button_promote = new short[4];
	static short[] button_exped = new short[4];
	static short[] button_checkequip = new short[4];
	static short[] button_return = new short[4];
	
	public static void drawFamousGeneral(){
		UIHandler.drawNewSecondUI((short)8851);
		int btnHeight = UtilAPI.getButtonHeight(8);
		int btnWidth = UtilAPI.getButtonWidth(8);
		// room left for the info text above the input row
		int infoBoxH = UIHandler.NewSUIMainBakPos[5] - 5 - btnHeight - 40;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5,
				UIHandler.NewSUIMainBakPos[2]-10, infoBoxH-10);
		UtilAPI.drawStokeTextRect(FamousGeneralInfo, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10,
				UIHandler.NewSUIMainBakPos[2]-20, infoBoxH-20, 0xffffff, 0);
		// The input is centred vertically inside a button-height row 20 px below the info box.
		UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0]+5,
				UIHandler.NewSUIMainBakPos[4]+5+infoBoxH+20+(btnHeight-UtilAPI.getButtonHeight(11))/2,
				UIHandler.NewSUIMainBakPos[2]-15-btnWidth, UtilAPI.getButtonHeight(11), CheckInput[0],
				BaseExt.getCurPatForm()==3 ? true : FamousGeneralIdx==0);
		CommandList.draw(GeralDrawList, true, false);
	}
	
		static void drawFamousGenral(){
			UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5,
					UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
			UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
					UIHandler.NewSUIMainBakPos[2]+40,216,false);
			
			UIHandler. drawNewSUIReturn();
			int strBegX=UIHandler.NewSUIMainBakPos[0] + 5;
			int strBegY=UIHandler.NewSUIMainBakPos[4] + 5;
			int strBoxW=UIHandler.NewSUIMainBakPos[2] - 10;
			// This is the height left below the 60 px header box and the label row, less 25 px of
			// margins.
			int strBoxH=UIHandler.NewSUIMainBakPos[5] - 25 - 60 - UIHandler.LableH;
			LablePanel.draw(generanInfo);
			// The command list takes focus only when FamousGenralidx is 1.
			CommandList.draw(generanInfo, FamousGenralidx==1, false);
	 
			UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],
					UIHandler.NewSUIMainBakPos[2] ,
		    		70 );
			 
					UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, 60);
			 
			 
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4] + 60 + UIHandler.LableH +20,
					UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-25-60-UIHandler.LableH);
			// ownFamousHeads, ownFamousNames, ownFamousLevels and ownFamousToTimes are read at the
			// same GenralDraw_Sel. They must be non-null and at least that long.
			short deadLineIcon=UtilAPI.getAsynchronousIcon(ownFamousHeads[GenralDraw_Sel],0);
			int defaultHigh = BaseRes.getResHeight(deadLineIcon,0);
			int liftTopy = 5;
			int headWidth = 5;
			BaseRes.drawPng(deadLineIcon,UIHandler.NewSUIMainBakPos[0]+10,
					UIHandler.NewSUIMainBakPos[4]+liftTopy+(60-defaultHigh)/2,0);
			headWidth += BaseRes.getResWidth(deadLineIcon, 0);
			UtilAPI.drawString(ownFamousNames[GenralDraw_Sel]+"("+ownFamousLevels[GenralDraw_Sel]+SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+")",   
					strBegX + headWidth + 10, strBegY+5, 0, 0x7EF8C3);
			
			long timeRemain = getCampaignRemainTime(ownFamousToTimes[GenralDraw_Sel]);
			// The remaining time is divided by 1000 before formatting, so it is handled as
			// milliseconds.
			String endTime = SentenceExtraction.getSentenceByTitle(1327,"di_失效时间",null) + UtilAPI.secondToClockType(timeRemain/ 1000);
			UtilAPI.drawString( endTime, strBegX + headWidth + 10, strBegY + 35 , 0, 0xffffff);
			String BelongCityNameStr=SentenceExtraction.getSentenceByTitle(148,"di_城池",null)+": ";
			String BelongFiefNameStr=SentenceExtraction.getSentenceByTitle(1984,"di_标题封地",null)+": ";
			String BelongRoleStr=SentenceExtraction.getSentenceByTitle(1969,"di_标题君主",null)+": ";
			// This equals the lower box's top edge, 60 + LableH + 20 below the content top, so the
			// text starts at that edge, inset 5 px horizontally.
			int textHigh = UIHandler.NewSUIMainBakPos[4] + 60 + UIHandler.LableH +15 +5;
			int textWidth=UIHandler.NewSUIMainBakPos[0] + 10;
			// detail text below the labels depends on the selected tab
			if(mainTabIdx==0){
				// A fief id of -1 means the general has no owner. Only the no-owner text is shown.
				if(BeLongFiefId==-1){
					 UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(1329,"di_无归属",null),
							 strBegX+5,textHigh, textWidth, textHigh, strBoxW - 10,strBoxH-10, 0xffffff, 0);
				}else{
					String text1 = BelongCityNameStr+BelongCityName+"("+valneRen.data.City.getTypeName(BelongCityType)
	    			+(int)BelongCityCoorX+","+(int)BelongCityCoorY+")"+"\n"+BelongFiefNameStr+BelongFiefName+"\n"+BelongRoleStr+GeneralBelongRole;
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
				}
			}else if(mainTabIdx==1){
				String text1 = StatusInfo;
				 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
						 0xffffff, 0);
				
			}else if(mainTabIdx==2){
				// CurSpaceType 1 shows city and fief, 2 a resource point, and 0 the city only. Any
				// other value shows the on-expedition text.
				if(1==CurSpaceType){
					String text1 = BelongCityNameStr+CityName+"("+valneRen.data.City.getTypeName(CityType)
							+(int)CityCoorX+","+(int)CityCoorY+")"+"\n"+BelongFiefNameStr+FiefName1;
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
				}else if(2==CurSpaceType){
					String text1 = SentenceExtraction.getSentenceByTitle(1784,"di_标题资源点",null)+": "
    				+CityName+"("+valneRen.data.City.getTypeName(CityType)+(int)CityCoorX+","+(int)CityCoorY+")";
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
				}else if(0==CurSpaceType){
					String text1=BelongCityNameStr+CityName+"("+valneRen.data.City.getTypeName(CityType)
							+(int)CityCoorX+","+(int)CityCoorY+")";
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10, strBoxH-10,
							 0xffffff, 0);
			    }else{
			    	String text1 =SentenceExtraction.getSentenceByTitle(2073,"di_出征中",null)+"！";
					 UtilAPI.drawStokeTextRect(text1, strBegX+5, textHigh, textWidth, textHigh, strBoxW - 10,strBoxH-10,
							 0xffffff, 0);
			    }
			}
		}
	
	static void drawFamousGenralInfo(){
		
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1365,"di_标题名将信息",null));
		int btnHeight = UtilAPI.getButtonHeight(8);
		int listX = UtilAPI.ComSecondUI_X + 10;
		int listY = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		int listWidth = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 20;
		// comListPanel is both this panel's height and the per-item height in the famous list.
		int listHeitht = comListPanel;
		int textHeight = BasePaint.getFontHeight();
		
		int drawboxw=BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 10;
		int drawboxh=comListPanel;
		
		UtilAPI.drawBox(5, listX -5, UtilAPI.ComSecondUI_CONTENT_Y + 5, drawboxw, drawboxh);
		// The lower box fills what is left after the list, the return button row and fixed
		// margins.
		UtilAPI.drawBox(5, listX - 5, listY + listHeitht + 10, BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 10,
				UtilAPI.ComSecondUI_H - listHeitht - 5 - btnHeight - 10 - 30);
		
		
		UtilAPI.drawButton(GenralInfobutton_return[0], GenralInfobutton_return[1]-3, 8, GenralInfobutton_return[2], 0x9F3, GenralInfoIdx == 0);
	}
	
	
	static void drawFamousGenralList(){
		// GenralUP is true while famous_Names is still null, so an empty list shows the
		// network-request text until data arrives. The "no album" text appears only when neither
		// GenralUP nor GenralUpDown is set.
		GenralUP = famous_Names == null ? true : false;
		UIHandler.drawNewSecondUI((short)8898) ;
		short pageSum=0, curPage = 0;
		// Without page info, the page dot is drawn with 0 pages and page 0.
		if(famous_PageInfos != null) {
			pageSum = famous_PageInfos[1];
			curPage = famous_PageInfos[0];
		}
		
	if(ItemList.getItemNum(FamousGenralItemList)<=0) {
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5,  UIHandler.NewSUIMainBakPos[4]+5, 
			UIHandler.NewSUIMainBakPos[2]-10,  UIHandler.NewSUIMainBakPos[5]-10);
		UtilAPI.drawStokeText(  (!GenralUP && !GenralUpDown) ? SentenceExtraction.getSentenceByTitle(1326,"di_无画册",null):
			SentenceExtraction.getSentenceByTitle(53,"di_联网数据请求",null), UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+10,
				0xCCCCCC, 0x00000000, 0);
	} else {
		short[] PosInfo = ItemList.getPosInfo(FamousGenralItemList) ;
		int x =PosInfo[0], y=PosInfo[1], w=PosInfo[2], h= PosInfo[3];
		int curListIdx = PosInfo[4];
		boolean isScrollShow = ItemList.drawScroll(FamousGenralItemList, x+w, y+5, h-10);
		// When no scrollbar is shown, items widen by 20 to take over its lane.
		int itemSpaceW = isScrollShow ? 0: 20;
		w+=itemSpaceW;
		// The clip is saved and later restored so that items scrolled past the list bounds are not
		// drawn over the page dot and buttons below. It must be restored before those are drawn.
		int clip[] = BasePaint.getClip();
		BasePaint.setClip(x, y, w, h);
		for (int i = 0; i < ItemList.getItemNum(FamousGenralItemList); i++) {
			int offY = ItemList.getItemPos(FamousGenralItemList, i);
			// The item top is the list top plus the item's offset minus curListIdx, so curListIdx
			// acts as a pixel scroll offset. Each item is comListPanel tall.
			UtilAPI.drawBox(5, x, y+offY-curListIdx, w, comListPanel);
			// The highlight frame is drawn only while focus is on the list, which is
			// FamousGenralListIdx 4.
			if(ItemListIDx == i && FamousGenralListIdx==4)
			    UtilAPI.drawBox(3, x-3, y+offY-3-curListIdx, w+6, comListPanel+6);
			drawGenralDrawListContent(i,x+5, y+offY-curListIdx,w-10,comListPanel);}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UIHandler.drawPageDou(PageIdx_button[0]+PageIdx_button[2]/2, PageIdx_button[1], pageSum, curPage);
		UtilAPI.drawButton(FamousGenralListReturn_button[0],FamousGenralListReturn_button[1],40,FamousGenralListReturn_button[2],0x9F3,FamousGenralListIdx==0);
		UtilAPI.drawButton(UpPage_button[0],UpPage_button[1],40,UpPage_button[2],0xa34,FamousGenralListIdx==1);
		UtilAPI.drawButton(DownPage_button[0],DownPage_button[1],40,DownPage_button[2],0xa39,FamousGenralListIdx==3);
	}
	

		 static void drawGeneral(){
		     UtilAPI.drawBox(6, mainPadPos[0], mainPadPos[1], mainPadPos[2], mainPadPos[3]);
		     BaseRes.drawPng(UtilAPI.getAsynchronousIcon(general_Heads[generalIdx], 0), mainPadPos[0]+5, mainPadPos[1]+5, 0);
		     // Layout uses General_ICON_HEAD as a fixed slot size, whatever head icon is drawn at
		     // 243.
		     UtilAPI.drawBox(7, mainPadPos[0]+10+BaseRes.getResWidth(General_ICON_HEAD, 0), mainPadPos[1]+5,(mainPadPos[2]-(BaseRes.getResWidth(General_ICON_HEAD, 0)+12)), BaseRes.getResHeight(General_ICON_HEAD, 0));
			// The icon height left over after two font lines is split into three equal gaps. With
			// a 60 px icon and a 16 px font, (60-32)/3 = 10, so the second line sits at +10*2+16.
			int baseSpaceH = (BaseRes.getResHeight(General_ICON_HEAD, 0) - BasePaint.getFontHeight()*2)/3;
		     UtilAPI.drawString(General_Names[generalIdx],mainPadPos[0]+10+BaseRes.getResWidth(General_ICON_HEAD, 0) + GAP_X,mainPadPos[1]+5 + baseSpaceH ,0,0x7EF8C3);
		     UtilAPI.drawString(General_Types[generalIdx] + "("+ General.getLevel(0, General.getIdx(0, General_IDs[generalIdx])) 
		    		 +SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+") ",mainPadPos[0]+10+BaseRes.getResWidth(General_ICON_HEAD, 0) + GAP_X, (mainPadPos[1]+5) + baseSpaceH*2 + BasePaint.getFontHeight() ,0,0xF9FF37);
			 LablePanel.draw("general_labelname");
			 // Tab 3 is the only tab that gets no background box here. Tab 4 shows only the
			 // not-open notice.
			 if(GeneralTab_Idx==0) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);
					drawTabAttribute();
				}else if(GeneralTab_Idx==1) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);					
					drawTabState();
				}else if(GeneralTab_Idx==2) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);					
					drawTabAddsoldier();
				}else if(GeneralTab_Idx==3) {
					drawTabEquip();
				}else if(GeneralTab_Idx==4) {
					UtilAPI.drawBox(5, mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2], mainTabContentPos[3]);					
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(68,"di_提示未开放",null),
							mainTabContentPos[0]+5, mainTabContentPos[1]+5, 0x7EF8C3, 0, 0);
				} 
			 // GeneralMain_Idx focus values: 0 rename, 2 expedition or equip, 3 train, 4 promote,
			 // 5 return.
			 UtilAPI.drawButton(button_changename[0], button_changename[1], 8, button_changename[2], (short)Command_Res[19][0], GeneralMain_Idx==0);	
				// List type 2 shows only the expedition and train buttons, with their own icons.
				// Otherwise the right-side buttons depend on the tab, and promote appears only on
				// tabs 0 to 2.
				if(General_List_Type == 2) {
					
					UtilAPI.drawButton(button_exped[0], button_exped[1], 8, button_exped[2], (short)0xa21, GeneralMain_Idx==2);	
					UtilAPI.drawButton(button_train[0], button_train[1], 8, button_train[2], (short)0xa23, GeneralMain_Idx==3);	
				} else {
					if(GeneralTab_Idx == 3){
						UtilAPI.drawButton(button_checkequip[0], button_checkequip[1], 8, button_checkequip[2], 0xa5c, GeneralMain_Idx==2);
					} else if(GeneralTab_Idx ==4){
						UtilAPI.drawButton(button_checkequip[0], button_checkequip[1], 8, button_checkequip[2], 0xc3d, GeneralMain_Idx==2);
					} else{
						// Status 5 swaps the train button icon.
						if(General.getStatus(0, General.getIdx(0, General_IDs[generalIdx])) == 5)
							UtilAPI.drawButton(button_train[0], button_train[1], 8, button_train[2], (short)0xb58, GeneralMain_Idx==3);
						else UtilAPI.drawButton(button_train[0], button_train[1], 8, button_train[2], (short)0xa12, GeneralMain_Idx==3);
						UtilAPI.drawButton(button_exped[0], button_exped[1], 8, button_exped[2], (short)0x9f2, GeneralMain_Idx==2);	
							UtilAPI.drawButton(button_promote[0], button_promote[1], 8, button_promote[2], (short)0xa59, GeneralMain_Idx==4);	
					}
					
				}
				UtilAPI.drawButton(button_return[0], button_return[1], 8, button_return[2], (short)Command_Res[13][0], GeneralMain_Idx==5);	

		}
	
	static void drawGeneralAddLoyalty(){
		UIHandler.drawComSecondUI((short)2742);
		UtilAPI.drawBox(5,UtilAPI.ComSecondUI_X + 5,UtilAPI.ComSecondUI_CONTENT_Y + 5,BOX_W,BOX1_H);
		CommandList.draw(Commandlist_Name[2],true);
		int index = General.getIdx(General_Property, General_IDs[generalIdx]);
		int x,y;
		x=UtilAPI.ComSecondUI_X + 10;
		y=UtilAPI.ComSecondUI_CONTENT_Y + 10;

		BaseRes.drawPng(General_ICON_HEAD, x , y , 0 );
		UtilAPI.drawString(General_Names[generalIdx],  x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD,0), y , 0, 0x7EF8C3);
		// The level text starts right after the measured width of the name.
		UtilAPI.drawString("(" + General_Types[generalIdx] + General.getLevel(General_Property, index)+
				SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+")",  x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(General_Names[generalIdx]), y, 0, 0xF9FF37);
		
		// loyalty line sits one font height below the name line
		String text = SentenceExtraction.getSentenceByTitle(1237,"di_忠诚度",null);
		UtilAPI.drawString(text, x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD, 0), BasePaint.getFontHeight() + y , 0, 0x7EF8C3);
		String fealty = "" + General.getFealty(General_Property, index);
		UtilAPI.drawString(fealty, x + GAP_X + BaseRes.getResWidth(General_ICON_HEAD, 0)+BasePaint.getStringWidth(text), BasePaint.getFontHeight() + y , 0, 0xF9FF37);
		// Step below the head icon before drawing the description.
		y += BaseRes.getResHeight(General_ICON_HEAD, 0) + GAP_Y;
		text = SentenceExtraction.getSentenceByTitle(1286,"di_升忠诚",null);
		
		BasePaint.setColor(0x339999);
		BasePaint.drawStringRect(text, x, y, x, y, BOX_W - 10, BasePaint.getFontHeight()*3);
		
		// The coin line is anchored to the bottom of the box: box top + BOX1_H - font height - 5.
		y =UtilAPI.ComSecondUI_CONTENT_Y + 5 + BOX1_H - BasePaint.getFontHeight() - 5;
		BaseRes.drawPng(0x7d2, x, y + 5, 0); 
		UtilAPI.drawString(Role.getCoin()+"", x + BaseRes.getResHeight(0x7d2, 0), y, 0, 0x7EF8C3);

	}
	  
}
