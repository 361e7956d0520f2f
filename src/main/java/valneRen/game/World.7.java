package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.FrontUI;

public class World {

	static long[] citys;
	static short[] collectCityCoorXs;
	static short[] collectCityCoorYs;
	static int collectCityListInitStatus;
	static String[] collectCityNames;
	static int[] coorPanelPos;
	static int coorSelectIdx;
	static int infoW;
	/**
	 * 弹出菜单的标签的索引
	 * 取值范围为 0 1 2 3……
	 */
	static int lableIdx;
	static int listPanelIdx;
	/**
	 * 弹出菜单的坐标和尺寸
	 */
	static int menuH;
	static int menuW;
	static int menuX;
	static int menuY;
	static int miniMapY;
	static int popMenuType;
	static int size2;
	public static int status;
	static String[] topNotice;
	static int topNoticeShowOffX;
	static long topNoticeShowTimeCount;
	
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_HEIGHT = BasePaint.getFontHeight();
	
	public static String cacheMapName;
	
	/**
	 * 迷你地图的宽高
	 */
	static int miniMapW;
	static int miniMapH;
	
	static String pointSetLable;
	static String ownCityListName;
	static int listItemH;
	static String coorSetListName;
	static String[] inputCoor;
	static String pointCityName;
	static String collectCityListName;
	static int size;
	static final String[] tips;
	static int tipType;
	
	/**
	 * Draws the point-setting panel. lableIdx 0 lists own cities from citys, 2 lists collected
	 * cities, and 1 shows name and X/Y inputs. Tab 2 needs the collectCity arrays to hold at least
	 * the list's item count.
	 */
	static void drawPointSetMenu(){
		
		boolean isPress = false;

		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5,
				UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, -1,false);
		UIHandler.drawNewSUIReturn();
		LablePanel.draw(pointSetLable);	

		if(lableIdx==0 || lableIdx==2)
		{
			// Until the collected-city request reaches state 2, a request message stands in for
			// the list.
			if(lableIdx==2 && collectCityListInitStatus!=2)  
			{
				UtilAPI.drawBox(5, menuX, menuY, menuW, menuH);
				BasePaint.setColor(7265480);	
				
				String title = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
				BasePaint.drawString(title, menuX+10, menuY+10, 0);
				
			}else
			{
				String listName = ownCityListName;
				if(lableIdx == 2)
				{
					listName = collectCityListName;
				}
				short[] posInfo = ItemList.getPosInfo(listName);
				short width = posInfo[2];
				// The caller's clip is saved here and restored after the rows, because rows are
				// clipped to the list area.
				int[] clip = BasePaint.getClip(); 
				int itemNum = ItemList.getItemNum(listName);
				
				// citys is checked for tab 2 too, so that tab also shows "empty" while citys is
				// null.
				if(citys!=null && itemNum!=0)
				{
					boolean isScroll = ItemList.drawScroll(listName,posInfo[0]+width+5,posInfo[1],posInfo[3]);
					if(isScroll)
					{
						width += 0;
					}else 
					{
						width += 20;
					}
					
					BasePaint.setClip(posInfo[0], posInfo[1], width, posInfo[3]);
					for(int i = 0;i<itemNum;++i)
					{
						// posInfo[4] is subtracted as the scroll offset. Only rows that overlap
						// the visible band are drawn.
						int itemPosY = posInfo[1] + ItemList.getItemPos(listName,i) - posInfo[4];
						if((itemPosY < posInfo[1]+posInfo[3] && listItemH + itemPosY >posInfo[1]))
						{
							//每一项的背景
							UtilAPI.drawBox(5, posInfo[0], itemPosY, width, listItemH);	
							BasePaint.setColor(454092);	
							String title = lableIdx==0 ?	valneRen.data.City.getNames(citys[i]) +
							"  ("+ valneRen.data.City.getCoordinateXs(citys[i])+
							","+ valneRen.data.City.getCoordinateYs(citys[i])+")" :
							collectCityNames[i]+"  ("+collectCityCoorXs[i]+","+collectCityCoorYs[i]+")";
							BasePaint.drawString(title, posInfo[0]+6, itemPosY+(listItemH - FONT_HEIGHT)/2, 0);
							
							// The selection frame shows only while focus is on the list
							// (listPanelIdx 0).
							if(listPanelIdx==0 && ItemList.getSelectIdx(listName)==i)
							{
								int x =	posInfo[0]-3;
								int y = itemPosY-3;
								int w = width+6;
								int h = listItemH+6;
								UtilAPI.drawBox(3, x, y, w, h);
							}
							
						}
						
					}
					BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
				}else
				{
					UtilAPI.drawBox(5, menuX, menuY, menuW, menuH);	
					BasePaint.setColor(7265480);	
					
					String title = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
					BasePaint.drawString(title, menuX+10, menuY+10, 0);
					
					
				}
			}
			
			CommandList.drawCmd(coorSetListName, "name_coorCmdforce", listPanelIdx==1&&UtilAPI.getIsPointPress(), true);
			CommandList.drawCmd(coorSetListName, "name_coorCmdreturn", listPanelIdx==2&&UtilAPI.getIsPointPress()?true:isPress, true);
			
			
			
		}else //lableIdx==1
		{
			UtilAPI.drawBox(5, coorPanelPos[0], coorPanelPos[1],coorPanelPos[2],coorPanelPos[3]);
			String title="";

			int coorCmdPosX = CommandList.getGroupCmdPosX(coorSetListName,"name_coorCmdname");
			// Centers the type-11 input box in the type-8 button slot of this command.
			int coorCmdPosY = CommandList.getGroupCmdPosY(coorSetListName,"name_coorCmdname") + (UtilAPI.getButtonHeight(8) - UtilAPI.getButtonHeight(11)) / 2;
			int cmdW =Command.getCmdWidth("name_coorCmdname");
			Command.getCmdHeight("name_coorCmdname");
			int subSize = UtilAPI.getButtonHeight(11);
			
			BasePaint.setColor(7265480);	
			
			title = SentenceExtraction.getSentenceByTitle(2005, "di_标题输城名", null);
			BasePaint.drawString(title, coorPanelPos[0]+10, coorCmdPosY-2-FONT_HEIGHT, 0);
			
			String cursor = valneRen.gameHD.UtilAPI.getInputCountDec();
			
			BasePaint.setFont(0, UIHandler.comFontSize);	
			UtilAPI.drawButton(coorCmdPosX, coorCmdPosY, 11,cmdW,pointCityName+(coorSelectIdx==0?cursor:""),false);
			BasePaint.resetDefaultFont();
			// The focus frame is drawn only on platform 0. coorSelectIdx 0 is the name, 2 is X and
			// 3 is Y.
			if(coorSelectIdx==0 && BaseExt.getCurPatForm()==0)
			{
				int x =	coorCmdPosX-3;
				int y = coorCmdPosY-3;
				int w = cmdW+6;
				int h = subSize+6;
				UtilAPI.drawBox(3, x, y, w, h);
			}			
			
			

			coorCmdPosX = CommandList.getGroupCmdPosX(coorSetListName,"name_coorCmdx");
			coorCmdPosY = CommandList.getGroupCmdPosY(coorSetListName,"name_coorCmdx") + (UtilAPI.getButtonHeight(8) - UtilAPI.getButtonHeight(11)) / 2;
			cmdW =Command.getCmdWidth("name_coorCmdx");
			Command.getCmdHeight("name_coorCmdx");
			subSize = UtilAPI.getButtonHeight(11);
			BasePaint.getStringWidth("X ");
			BasePaint.setColor(7265480);	
			title = SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标",new String[][]{{"x/y",""}});
			BasePaint.drawString(title, coorPanelPos[0]+10, coorCmdPosY-2-FONT_HEIGHT, 0);
			BasePaint.drawString("X :", coorPanelPos[0]+10, coorCmdPosY+(subSize - FONT_HEIGHT) / 2, 0);

			BasePaint.setFont(0, UIHandler.comFontSize);	
			UtilAPI.drawButton(coorCmdPosX+5, coorCmdPosY, 11,cmdW-20,inputCoor[0]+(coorSelectIdx==2?cursor:""),false);
			BasePaint.resetDefaultFont();

			if(coorSelectIdx==2 && BaseExt.getCurPatForm()==0)
			{
				int x =	coorCmdPosX-3;
				int y = coorCmdPosY-3;
				int w = cmdW+6;
				int h = subSize+6;
				UtilAPI.drawBox(3, x, y, w, h);
			}		
			
			
			// the Y input shares the row of the X input
			coorCmdPosX = CommandList.getGroupCmdPosX(coorSetListName,"name_coorCmdy");
			BasePaint.setColor(7265480);	
			BasePaint.drawString("Y :", coorPanelPos[0]+10+Command.getCmdWidth("name_coorCmdname")/2, coorCmdPosY+(subSize - FONT_HEIGHT) / 2, 0);
			
			BasePaint.setFont(0, UIHandler.comFontSize);	
			// The Y box reuses the X row's coorCmdPosY and cmdW.
			UtilAPI.drawButton(coorCmdPosX, coorCmdPosY, 11,cmdW-20,inputCoor[1]+(coorSelectIdx==3?cursor:""),false);
			BasePaint.resetDefaultFont();

			if(coorSelectIdx==3 && BaseExt.getCurPatForm()==0)
			{
				int x =	coorCmdPosX-3;
				int y = coorCmdPosY-3;
				int w = cmdW+6;
				int h = subSize+6;
				UtilAPI.drawBox(3, x, y, w, h);
			}		
			
			
			CommandList.draw(coorSetListName,true);	
		}
		
	}

	/**
	 * Draws the popup chosen by popMenuType. A type with no case, including 0, draws nothing.
	 * Types 1 and 2 share a drawer, as do 4 and 5.
	 */
	public static void drawPopMenu(){
		switch(World.popMenuType){
		case 1:
			CityManager.drawCity();
			break; 
		case 2:
			CityManager.drawCity();
			break;
		case 3:
			UtilAPI.drawComTip();
			break;
		case 4:
		case 5:
			Expedition.drawPoint();
			break;
		case 8:
			if(UtilAPI.isTip)
				UtilAPI.drawNormalTip(UtilAPI.TipResult, UIHandler.SysFontColor[0], 4, 0);
			else
				CityManager.drawApplyFief();
			break;
		case 21:
			Expedition.draw();
			break;
		case 22:
			FiefManager.drawComListChoose();
			break;
		case 23:
			Login.drawGameSet();
			break;
		case 24:
			GeneralManage.drawGenralDraw();
			break;
		case 25:
			CountryManager.drawPoint();
			break;
		case 26:
			// Members with country duty type 4 or above see the illustration, not the person
			// panel.
			if (Role.getCountryDutytype() >= 4)
				UIHandler.drawIllu();
			else
				CountryManager.drawPerson();
			break;
		case 27:
			TaskManage.drawTaskDetail();
			break;
		case 28:
			BattleField.drawIndiana();
			break;
		case 29://buy
			FiefManager.drawBuy();
			break;
		case 30:
			BattleField.draw();
			break;
		case 31:
			valneRen.gameHD.UtilAPI.drawComTip();
			break;
		case 32:
			Recharge.draw();
			break;
		case 33:
			UIHandler.drawBakBufImage();
			FrontUI.drawGG();
			break;
		case 34:
			UIHandler.drawIllu();
			break;
		}
	}

	
	
	static void drawRespDataSize(){
		int offX = (int)BaseRes.getMapOffX(cacheMapName);
		int offY = (int)BaseRes.getMapOffY(cacheMapName);

		// Offsets are divided by 320; an offset of 700 gives 2.
		int offv = offY/320;
		int offh = offX/320;
		
		BasePaint.setColor(0xffff0000);
		BasePaint.drawString(offX+" , "+offY,5,5, 0);
		BasePaint.drawString(offv+" , "+offh,5,30, 0);
		BasePaint.drawString( "数据大小："+size,5,50, 0);
		BasePaint.drawString( "数据大小2："+size2,5,70, 0);
	}

	/**
	 * Every tip type draws the normal tip. All types except 1 also get a boxed, centered copy of
	 * tips[tipType].
	 */
	static void drawTip() {
		BasePaint.fillAlphaRect(UIHandler.SysFontColor[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		String title = tips[tipType];
		int w = BaseRes.getResWidth(8126, 0) + 30;
		int x = (short)((BaseUtil.getScreenW()-w)/2);
		int y = (short)(UIHandler.SCREEN_H-135)/2;
		UtilAPI.drawNormalTip(title, UIHandler.SysFontColor[0], 0, 0);
		if(tipType==0 || tipType>1){
			UtilAPI.drawBox(26, x+10,y+8,w-20,83);
			x += 25;
			y += 25;
			int tempW = w-50;
			title = tips[tipType];
			int tempX = x+(tempW-BasePaint.getStringWidth(title))/2;
			tempX += 5;
			int tempY = y;
			BasePaint.drawStringRect(title, tempX, tempY, x, y, tempW,75);
		}
	}

	/**
	 * The resource bar is drawn only while ForceGuide.isForceGuiding is nonzero.
	 */
	static void drawTop() {
		Role.getCoin();
		Role.getFood();
		Role.getPopulation();
		Role.getPopulationMax();
		if(ForceGuide.isForceGuiding != 0)
		{
			infoW = (BaseRes.getResWidth(5746, 0) + 10) * 3;
			short[] icons = {5743, 5739, 5741};
			String[] values = {"" + Role.getCoin(), "" + Role.getFood(), "" + Role.getPopulation()};
			// nums has one more entry than icons: index 3, the population maximum, follows the
			// last icon.
			long[] nums = {Role.getCoin(), Role.getFood(), Role.getPopulation(), Role.getPopulationMax()};
			
			// total width of the resource row, used to center it
			int totalW = 0;
			for(int i = 0;i<icons.length;i++)
			{
				int w = totalW + 5 + (BaseRes.getResWidth(icons[i], 0) + 5);
				// This width must match the drawing loop below. For 123456, 12 is drawn plus a
				// unit sign, so the width is (2+1) digit widths.
				if(nums[i] >= 100000L)
				{
					totalW = w + (("" + (int)(nums[i] / 10000L)).length() + 1) * UtilAPI.getNumW(5);
				}else
				{
					totalW = w + values[i].length() * UtilAPI.getNumW(5);
				}
				totalW += 30;
			}
			BasePaint.fillAlphaRect(1384742, 65, 0, 0, SCREEN_W - miniMapW, 20);
			int x = (SCREEN_W - totalW) / 2;
			for(int i = 0;i<icons.length;i++)
			{
				x += 5;
				// If the row is wider than the screen, the first icon is pinned to x = 0.
				if(x < 0)
				{
					x = 0;
				}
				BaseRes.drawPng(icons[i], x, (20 - BaseRes.getResHeight(icons[i], 0)) / 2 + 0, 0);
				int numX = x + (BaseRes.getResWidth(icons[i], 0) + 5);
				if(nums[i] >= 100000L)
				{
					// large values are shown in units of ten thousand
					int tenThousands = (int)(nums[i] / 10000L);
					UtilAPI.drawNum(5, tenThousands, -1, numX, 0 + (20 - UtilAPI.getNumH(5)) / 2, true);
					UtilAPI.drawSign(19, 5, ("" + tenThousands).length() * UtilAPI.getNumW(5) + numX,
							(20 - UtilAPI.getNumH(5)) / 2 + 0);
					x = (("" + tenThousands).length() + 1) * UtilAPI.getNumW(5) + numX;
				}else
				{
					UtilAPI.drawNum(5, nums[i], -1, numX, 0 + (20 - UtilAPI.getNumH(5)) / 2, true);
					x = values[i].length() * UtilAPI.getNumW(5) + numX;
				}
				if(i == icons.length - 1)
				{
					// population is followed by its maximum
					UtilAPI.drawSign(11, 5, x, (20 - UtilAPI.getNumH(5)) / 2 + 0);
					UtilAPI.drawNum(5, nums[icons.length], -1, x + UtilAPI.getNumW(5), 0 + (20 - UtilAPI.getNumH(5)) / 2,
							true);
				}
				if(UIHandler.SCREEN_W <= 240)
				{
					x += 5;
				}else
				{
					x += 30;
				}
			}
		}
	}

	/**
	 * Shows topNotice[0] as a scrolling banner. The array is a queue that must hold at least 10
	 * entries.
	 */
	public static void drawTopMSG() {
		long curTime = PageMain.getCurTime();
		if(topNotice != null)
		{
			// An empty head clears the whole queue.
			if(topNotice[0] == null)
			{
				topNotice = null;
			}else
			{
				// scroll the notice every 50 ms
				if(curTime - topNoticeShowTimeCount >= 50L)
				{
					if(SCREEN_W > 480) {}
					topNoticeShowOffX += 3;
					topNoticeShowTimeCount = curTime;
				}
				int offX;
				// The first 90 px of offset hold the text still. At 3 px per 50 ms that is about
				// 1.5 s before it moves.
				if(topNoticeShowOffX >= 90)
				{
					offX = topNoticeShowOffX - 90;
				}else
				{
					offX = 0;
				}
				int y;
				if(GameManager.getClientUiLevel() == 1)
				{
					y = BaseRes.getResHeight(5747, 0) + BaseRes.getResHeight(5957, 0) + 5;
				}else
				{
					y = miniMapY + miniMapH;
				}
				int w = SCREEN_W;
				int pageStatus = PageMain.getStatus();
				// The extra backing box is skipped only on map views: page 6 with World.status 0,
				// or page 13 while the fief map is drawn.
				if(pageStatus != 6 && pageStatus != 13 || pageStatus == 13 && !FiefScene.isDrawMap()
						|| pageStatus == 6 && World.status != 0)
				{
					UtilAPI.drawBox(8, -5, y - 5, SCREEN_W + 10, FONT_HEIGHT + 10);
				}
				UtilAPI.drawBox(5, -5, y - 5, SCREEN_W + 10, FONT_HEIGHT + 10);
				BasePaint.setColor(16776960);
				String notice = "【" + SentenceExtraction.getSentenceByTitle(150, "di_系统", null)
						+ "】" + topNotice[0];
				BasePaint.setClip(0, y, w, FONT_HEIGHT + 2);
				// The text starts at the right edge and moves left as the offset grows.
				UtilAPI.drawStokeText(notice, -offX + w, y, 16776960, 0, 0);
				BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
				// the notice has scrolled out: move on to the next one
				if(BasePaint.getStringWidth(notice) + (-offX + w) < 0)
				{
					// Shifts entries 1..9 down by one and frees slot 9, so the next notice
					// restarts from the right.
					for(int i = 0;i<10;i++)
					{
						if(i > 0)
						{
							topNotice[i - 1] = topNotice[i];
						}
					}
					topNotice[9] = null;
					topNoticeShowOffX = 0;
				}
			}
		}
	}

	/**
	 * type -1 : decide by the loading state and game settings
	 */
	public static int enterFief(int type, long fiefId) {
		// Resource set 3 always enters through the fief manager page, whatever type was passed.
		if(Properties.getMacrosResNum() == 3)
		{
			type = 1;
		}
		if(type == -1)
		{
			// The direct scene path (0) is taken only when no loading is needed and game setting
			// 11 is 0.
			if(!SceneLoading.isNeedLoad(0) && GameManager.getGameSet(11) == 0)
			{
				type = 0;
			}else
			{
				type = 1;
			}
		}
		if(type == 1)
		{
			// The current page status is saved before switching to page 12, so it can be restored
			// later.
			PageMain.setTempStatus(PageMain.getStatus());
			FiefManager.init();
			FiefManager.setCurFiefId(fiefId);
			PageMain.setStatus(12);
			FiefManager.changeTabIdx(1);
		}else
		{
			SceneLoading.setFiefId(fiefId);
			SceneLoading.init(0);
		}
		// Returns the resolved type, never -1.
		return type;
	}
	
	/**
	 * Clamps the target so the screen stays inside the map, then requests data for the clamped
	 * point.
	 */
	public static void exchangeCoor(int toX,int toY){
		
		if(toX <0 )
		{
			toX = 0;				
		}
		if(toX+SCREEN_W> BaseRes.getMapW(cacheMapName))
		{
			toX = BaseRes.getMapW(cacheMapName) - SCREEN_W;
		}
		if(toY <0 )
		{
			toY = 0;				
		}
		if(toY+SCREEN_H> BaseRes.getMapH(cacheMapName))
		{
			toY = BaseRes.getMapH(cacheMapName) - SCREEN_H;
		}
		reqMapData(toX,toY);

		// The view origin shifts left by (screen width - 128)/2; a 480-wide screen gives 176.
		int x = toX-(BaseUtil.getScreenW() - 128) / 2;
		int y = toY;
		
		// The vertical shift applies only when the view's bottom is still above the map's bottom.
		// Negative results are then clamped to 0.
		if(y+SCREEN_H < BaseRes.getMapH(cacheMapName))
		{
			y -= (BaseUtil.getScreenH() - 64) / 2; 
		}
		
		init(x<0?0:x,y<0?0:y);
		status = 0;
		initTip(1);
	}
	
	static void flushCityOwner(){
	}

}
