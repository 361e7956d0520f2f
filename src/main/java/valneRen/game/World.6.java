package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.ArmyAction;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.ResIdMapping;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.FrontUI;

public class World {
	public static int status;
	static boolean isDrawScene;
	static boolean isShowPopMenu = false;
	static final int FONT_HEIGHT = BasePaint.getFontHeight();
	static int miniMapX;
	static int miniMapY;
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	public static int mapOffX;
	public static int mapOffY;
	static int keyW;
	static int keyH;
	static int keyLineSpace;
	static int topY;
	static int faseKeyX;
	static int faseKeyY;


	static int BUFFERMAP_ROW;
	static int BUFFERMAP_COL;
	public static String cacheMapName;
	static int wapLayerRectW;
	static int wapLayerRectH;


	static short[] fastKey;//快捷键ResID
	static int fiefNameScrollOffX;


	static int miniMapW;
	static int miniMapH;
	static boolean isShowMiniMap;
	static boolean isShowLeftKey;
	static short[][] cityPoss;
	static short[] curCity;
	static int[] leftRightKey;
	static short[] GameCopyerBtn;
	static short[] OnLineBagIconBtn;
	static final short[] music_res;
///************************菜单部分******************************///
	static byte[][] menus; //菜单项数组
	static short[][] menuPoss; //菜单项各个项的起始X，起始Y，宽，高
	static String[][] menuNames; //菜单项名称
	static byte[][] isHaveChilds;
	static short menuItemH;
	static byte[] menuFoucIdxs;
	static int menuFocus;
	static int menuTipType;




	public static void drawHeadHD() {
		BaseRes.drawPng(5747,0,0,0);
		BaseRes.drawPng(ResIdMapping.getMappingId(Role.getHeadIdx()),0,0,0);
		//==========画EXP==========
		int y = BaseRes.getResHeight(5747,0);
		BaseRes.drawPng(5957,0,y,0);
		BaseRes.drawPng(5956,0,y+2,0);
		UtilAPI.drawNum(6,Role.getLevel(),2,BaseRes.getResWidth(5956,0)+2,y+1,true);
		drawCountryFlag(Country.getFlagTitle(),BaseRes.getResWidth(5957,0)-22,y,22,14);
		//经验条
		y += BaseRes.getResHeight(5957,0);
		BaseRes.drawPng(5744,0,y,0);
		// The clip is saved here and restored after the bar, so the partial clip never leaks into
		// later drawing.
		int[] clip = BasePaint.getClip();
		// The bar shows progress inside the current level. With a level base of 100, 150 points
		// held and 200 needed for the next level, 50 of 100 are filled, so the clip covers half of
		// image 5957's width.
		long ene = Role.getCurLvHonorPoint();
		long eneMax = Role.getHonorPoint();
		eneMax -= ene;
		if(eneMax<0) eneMax=0;

		// A span of zero would divide by zero below, so the full next-level value is used instead.
		ene = Role.getNextLvlHonorPoint()-ene;
		if(ene==0) ene = Role.getNextLvlHonorPoint();
		BasePaint.setClip(0,y,(int)(eneMax*BaseRes.getResWidth(5957,0)/ene),20);
		BaseRes.drawPng(5745,0,y,0);
		BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
	}


	static void drawLeftKey() {
		//////////////关注图标点/////////////////
		{//关注标记
			switchFlicker(8, ArmyAction.isHaveNewGuard());
		}
		////////////////////////////////有新任务和更多好友或邮件闪动////////////////////////////////////////////////
		if (TaskManage.isHaveNewFinishTask()) {//这一块可以提取
			switchFlicker(2, true);
		} else {
			switchFlicker(2, false);
		}
		if (MessageManage.getisUpdate()) {
			switchFlicker(1, true);
		} else {
			switchFlicker(1, false);
		}
		////////////////绘制快捷菜单///////////////////
		int numH = UtilAPI.getNumH(5);
		int count = fastKey.length;
		int y;
		int span;
		int msgNum = ArmyAction.getAllActions() == null ? 0 : ArmyAction.getAllActions().length;
		int[] isDrawNum = {msgNum, MessageManage.getMSGNum(0), TaskManage.getTaskNum()};
		int[] isDrawSign = {0, 3, 6};
		y = faseKeyY;
		if (Properties.getMacrosType().equals("109")) {
			y = y - 10;
			span = 0;
		} else {
			// y starts at a quarter of the screen height, plus 7 on screens up to 320 high. span
			// splits what is left of the half screen after three key images into gaps, minus 2.
			y = SCREEN_H>320?(SCREEN_H / 2) / 2:(SCREEN_H / 2) / 2+7;
			span = (SCREEN_H / 2 - BaseRes.getResHeight(fastKey[0], 0) * 3) / 2 - 2;
			// Gaps are capped at 35 and the three-key column is then centred. For H=480 and keys
			// 40 high, span=(240-120)/2-2=58, so y=(480-120-70)/2=145 and span becomes 35.
			if (span > 35) {
				y = (SCREEN_H - BaseRes.getResHeight(fastKey[0], 0) * 3 - 70) / 2;
				span = 35;
			}
		}
		for (int i = 0; i < count; i++) {
			int w = BaseRes.getResWidth(fastKey[i], 0);
			int h = BaseRes.getResHeight(fastKey[i], 0);
			BaseRes.drawPng(fastKey[i], faseKeyX + (keyW - w) / 2, y + (keyH - h) / 2, 0);
			// Key 0 also flashes for flag 8, the new-guard mark set at the top of this method.
			if (getFlickerState(i) || (i == 0 && getFlickerState(8))) {
				drawFlickerSpr("flickerShow" + i, faseKeyX + keyW / 2, y + keyH / 2 + -1);
			}
			// Only the first three keys get a count badge and move y down. isDrawNum and
			// isDrawSign must stay in the same order as those keys.
			if (i < isDrawSign.length) {
				if (GameManager.getClientUiLevel() == 0) {
					if (Properties.getMacrosOs().equals("j2me")) {
						UtilAPI.drawSign(isDrawSign[i], 9, faseKeyX, y);
					}
				}
				int tmpY = (y + keyH) - numH;
				UtilAPI.drawNum(6, isDrawNum[i], -1, faseKeyX, tmpY, true);
				y = y + keyH + span + keyLineSpace;
			}
		}
	}
	static void drawMapScene(){
		if (isDrawScene) {
			if((status != 1)){
				if ((Chat.isChatShowLaunched() != 1)
						&&BaseExt.getCurPatForm()!=3
						&&BaseExt.getCurPatForm()!=3
						) {
						if (isShowLeftKey) {
						}
						if ((status != 0)) {
						}
				}
				if (ForceGuide.isForceGuiding!=0) {
					Chat.draw();
				}
			}
			// On platform 3 the fore UI is drawn only once cityPoss is loaded.
			if ((Chat.isChatShowLaunched() != 1) ) {
				if(BaseExt.getCurPatForm()!=3
						&&BaseExt.getCurPatForm()!=3
						) {
					FrontUI.draw();
					if (LoginNew.isShowGameWarnMsg()) {
						BaseRes.drawPng(12038, 5, 110, 0);
					}
				}else if(cityPoss!=null){
					drawForeUI();

				}
			}
		}
	}
	static void drawMenu(){
		if (isShowPopMenu) {
			if(UIHandler.getClientUiLimite()==0&&
					GameManager.getClientUiLevel()==1){
				BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[2][0],UIHandler.DrawAlphValue[2][1],0,0,UIHandler.SCREEN_W,UIHandler.SCREEN_H);
			}
			drawPopMenu();

		} else if(menuTipType!=-1){
			drawMenuTip();
		}else if (menuFocus >= 0) {
			// menus[menuFocus] lists column indices into menuPoss, menuNames, isHaveChilds and
			// menuFoucIdxs.
			byte menuIdxs[] = menus[menuFocus];
			short subPoss[];
			String subMenuNames[];
			String menuName;
			if(GameManager.getClientUiLevel()==1){
				int REGION_W = BaseRes.getResWidth(5708,0);
				int REGION_H = BaseRes.getResHeight(5708,0);
				//菜单的无级变化
				for (int i = 0; i < menuIdxs.length; i++) {
					subPoss = menuPoss[menuIdxs[i]];
					subMenuNames = menuNames[menuIdxs[i]];
					int y = subPoss[1];
					int[] clip = BasePaint.getClip();
					// The clip is padded by 2px at the sides and 3px top and bottom so the box
					// border stays visible. It is restored after each column.
					BasePaint.setClip(subPoss[0]-2,subPoss[1]-3,subPoss[2]+4,subPoss[3]+6);
					UtilAPI.drawBox(20,subPoss[0],subPoss[1],subPoss[2],subPoss[3]);
					for (int j = 0; j < subMenuNames.length; j++) {
						menuName = subMenuNames[j];
						// A name is cut to three characters plus "..." only when it is too wide
						// for the box minus 10 and longer than 4 characters.
						if (BasePaint.getStringWidth(menuName) > subPoss[2] - 10 && menuName.length() > 4) {
							menuName = menuName.substring(0, 3) + "...";
						}
						int w = BasePaint.getStringWidth(menuName);
						boolean isContainFlag = (menuFoucIdxs[menuIdxs[i]] == j);
						if(isHaveChilds[menuIdxs[i]][j]==0){
							// Growing w by the arrow width centres the text and arrow together.
							w +=BaseRes.getResWidth(5707,0)-10;
							int tmpX = subPoss[0]+(subPoss[2]+w)/2+3;
							int tmpY = y + (menuItemH - REGION_H) / 2;
							drawArrow(tmpX,tmpY,menuFoucIdxs[menuIdxs[i]]==j);
						}
						int tmpColor = isContainFlag ? 0xffff00 : UIHandler.SysFontColor[0];
						UtilAPI.drawStokeText(menuName, subPoss[0] + (subPoss[2] - w) / 2, y + (menuItemH - FONT_HEIGHT) / 2, tmpColor, 0, 0);
						// Separators go between items, never after the last one.
						if (j != subMenuNames.length - 1) {
							BaseRes.drawPng(6298, subPoss[0] + (subPoss[2] - BaseRes.getResWidth(6298, 0)) / 2, y + menuItemH - 1, 0);
						}
						if (menuFocus == menuIdxs[i] && menuFoucIdxs[menuIdxs[i]] == j) {
							int stringWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1948,"di_\u6807\u9898\u4e16\u754c\u5730\u56fe",(String[][])null));
							BaseRes.drawPng(5706, subPoss[0]+3, y + (menuItemH - BaseRes.getResHeight(5706, 0)) / 2, 0);
						}
						y += menuItemH;
					}
					BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
				}

			}else{
				int REGION_W = BaseRes.getResWidth(1883,0);
				int REGION_H = BaseRes.getResHeight(1883,0);
				//菜单的无级变化
				for (int i = 0; i < menuIdxs.length; i++) {
					subPoss = menuPoss[menuIdxs[i]];
					subMenuNames = menuNames[menuIdxs[i]];
					int y = subPoss[1];
					UtilAPI.drawBox(9,subPoss[0],subPoss[1],subPoss[2],subPoss[3]);
					for (int j = 0; j < subMenuNames.length; j++) {
						menuName = subMenuNames[j];
						if (BasePaint.getStringWidth(menuName) > subPoss[2] - 10 && menuName.length() > 4) {
							menuName = menuName.substring(0, 3) + "...";
						}
						int w = BasePaint.getStringWidth(menuName);
						UtilAPI.drawStokeText(menuName, subPoss[0] + (subPoss[2] - w) / 2,
								y + (menuItemH - FONT_HEIGHT) / 2, 0xf0dc81,0x331700, 0);
						if(isHaveChilds[menuIdxs[i]][j]==0) {
							drawArrow(subPoss[0] + subPoss[2] - REGION_W - 2,
									y + (menuItemH - REGION_H) / 2,
									!(menuFocus == menuIdxs[i]) && menuFoucIdxs[menuIdxs[i]] == j);
						}
						if (menuFocus == menuIdxs[i] && menuFoucIdxs[menuFocus] == j) {
							UtilAPI.drawBox(3,subPoss[0]-1, y-3,subPoss[2]+2,menuItemH+6);
						}
						y += menuItemH;
					}
				}
			}
		}
	}
	static void drawMenuTip(){
		UtilAPI.drawComTip();
	}
	static void drawMiniMap(int buildNums) {
		int miniMapLightW = BaseRes.getResWidth(2099,0);
		int miniMapLightH = BaseRes.getResHeight(2099,0);
		int MINILOCATION_H = BaseRes.getResHeight(1919, 0);
		int LOCATION_NUM_W = UtilAPI.getNumW(5);
		int LOCATION_NUM_H = UtilAPI.getNumH(5);
		if(BaseExt.getCurPatForm()==3
				||BaseExt.getCurPatForm()==3
				){
			MINILOCATION_H = 30;
			miniMapW = 130;
			miniMapH = 75;
			miniMapX = SCREEN_W-miniMapW;
			topY = isDrawScene&&SCREEN_W<480?18:1;
			miniMapY = 30;

		}else {
			miniMapW = buildNums==1&&SCREEN_W<=240?75:100;
			miniMapH = buildNums==1?miniMapLightH*2+9:50;
			miniMapX = SCREEN_W - miniMapW;
			topY = isDrawScene&&SCREEN_W<480?18:1;
			miniMapY = topY + MINILOCATION_H;
		}
		if(buildNums==0||FiefScene.isShowMiniMap()){
			UtilAPI.drawBox(8,miniMapX,miniMapY-2,miniMapW,miniMapH+5);

		}
		///////////////绘制色带的星空背景/////////////
		drawCoorBak(miniMapX, topY, miniMapW);


		/////////////////////////////////////////////////////////////////////
		int textSpace = miniMapY + miniMapH + 2;
		if (buildNums==1) {
			{
				int fiefNum = FiefManager.getCurFiefIdx();
				if(fiefNum>=0){
					int barW=miniMapW - 20;
					String name = Fief.getName(fiefNum);
					int nameX =miniMapX+10;
					int curWidth= BasePaint.getStringWidth(name);
					// A name that fits is centred and its scroll is reset. A longer name moves 1px
					// per frame. Once it has scrolled past its own width, it restarts at -barW and
					// re-enters from the right edge.
					if(curWidth<=barW){
						fiefNameScrollOffX=0;
						nameX+=(barW-curWidth)/2;
					}else{
						fiefNameScrollOffX+=1;
						if(fiefNameScrollOffX>curWidth) fiefNameScrollOffX = -barW;
					}
					int[] clip = BasePaint.getClip();
					BasePaint.setClip(nameX,topY,barW,MINILOCATION_H);
					UtilAPI.drawStokeText(name, nameX-fiefNameScrollOffX, topY + (MINILOCATION_H - FONT_HEIGHT) / 2, 0xb0ffdd, 0, 0);
					BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
					// This splits the leftover height into three equal gaps around the two icon
					// rows. When buildNums is 1, miniMapH is lightH*2+9, so each gap is 3.
					int barY = (miniMapH-miniMapLightH*2)/3;
					if(FiefScene.isShowMiniMap()){
						int x ;
						int y ;
						int space = barY;
						y = miniMapY + space;
						int col1Space = UtilAPI.getNumW(5);
						int l1NumH = UtilAPI.getNumH(5);
						int buildNum = Fief.getBuildingQueueAmount(fiefNum);
						int buildMax = Fief.getBuildQueueMax(fiefNum);
						int trainNum = Fief.getTrainNum(fiefNum);
						int trainMax = Fief.getTrainMax(fiefNum);

						int col1Width = UtilAPI.getNumW(5,buildNum)+col1Space+UtilAPI.getNumW(5,buildMax);
						int col2Width = UtilAPI.getNumW(5,trainNum)+col1Space+UtilAPI.getNumW(5,trainMax);
						int max = BaseMath.max(col1Width,col2Width);
						// The icon plus a slot five digit-widths wide is centred in the minimap.
						x = miniMapX + (miniMapW - miniMapLightW-col1Space*5) / 2;
						BaseRes.drawPng(2099, x, y, 0);
						// Numbers are centred in the slot using the wider of the two rows, so the
						// build and train rows line up.
						x += miniMapLightW+(col1Space*5-max)/2;
						// the row's own y stays unchanged for the next row
						int numY = y + (miniMapLightH - l1NumH) / 2;
						x+=UtilAPI.drawNum(5,buildNum,-1,x, numY, true);
						x+=UtilAPI.drawSign(11,5,x,numY);
						x+=UtilAPI.drawNum(5,buildMax,-1,x, numY, true);

						y +=miniMapLightH;
						y+= space;
						x = miniMapX + (miniMapW - miniMapLightW-col1Space*5) / 2;
						BaseRes.drawPng(2100, x, y, 0);
						x += miniMapLightW+(col1Space*5-max)/2;
						// Here the row's y itself is shifted, since nothing is drawn below this
						// row.
						y += (miniMapLightH - l1NumH) / 2;
						x+=UtilAPI.drawNum(5,trainNum,-1,x, y, true);
						x+=UtilAPI.drawSign(11,5,x,y);
						UtilAPI.drawNum(5,trainMax,-1,x, y, true);

					}
				}
			}

			// The clip is reset to the full screen here, not restored to the saved one.
			BasePaint.setClip(0,0,SCREEN_W,SCREEN_H);
		} else {
			///////////////////////绘制主城拉拉条区域///////////////////////
			BasePaint.setColor(UIHandler.SysFontColor[0]);

			// This converts the pixel offset into layer-cell coordinates for the location readout.
			int tmpX = mapOffX/wapLayerRectW;
			int tmpY = mapOffY/wapLayerRectH;
			int extX = miniMapX+3;
			int extY = (MINILOCATION_H-LOCATION_NUM_H)/2+topY;
			// When drawNum is called with false it only measures. The text width is three sign
			// widths plus both numbers, used to centre the readout.
			int contentX = LOCATION_NUM_W*3+UtilAPI.drawNum(5, tmpX, -1, 0, 0, false)+UtilAPI.drawNum(5, tmpY, -1, 0, 0, false);
			int tx = (miniMapW-contentX)/2+extX;
			int ty = extY;
			UtilAPI.drawSign(14, 5, tx, ty + 2);
			tx+=LOCATION_NUM_W;
			int  locationNum = UtilAPI.drawNum(5, tmpX, -1, tx, extY + 2, true);
			tx+=locationNum;
			UtilAPI.drawSign(18, 5, tx, ty + 2);
			tx+=LOCATION_NUM_W;
			locationNum = UtilAPI.drawNum(5, tmpY, -1, tx, extY + 2, true);
			tx+=locationNum;
			tx+=UtilAPI.drawSign(15, 5, tx, ty + 2);


			//////////////////////绘制小地图///////////////////////
			int bufTpmW = BaseRes.getBufferMapRectW(cacheMapName);
			int bufTmpH = BaseRes.getBufferMapRectH(cacheMapName);
			//已加载到的缓存图片的起始坐标
			int bufTmpStartX = BaseRes.getBufferMapStartCol(cacheMapName) * bufTpmW;
			int bufTmpStartY = BaseRes.getBufferMapStartRow(cacheMapName) * bufTmpH;
			//已加载到的缓存图片的宽高
			int maxMapW = bufTpmW * BUFFERMAP_COL;
			int maxMapH = bufTmpH * BUFFERMAP_ROW;
			int defaultW = bufTpmW * 2;
			int defaultH = bufTmpH * 2;

			int _W;
			int _H;
			// The view covers at least the screen and at least two buffer cells in each direction.
			_W = defaultW < SCREEN_W ? SCREEN_W : defaultW;
			_H = defaultH < SCREEN_H ? SCREEN_H : defaultH;
			// The view starts one buffer cell up and left of the offset and is then clamped into
			// the buffered region.
			int startX = mapOffX - bufTpmW;
			int startY = mapOffY - bufTmpH;
			if (startX < bufTmpStartX) startX = bufTmpStartX;
			if (startY < bufTmpStartY) startY = bufTmpStartY;
			if (startX + _W > bufTmpStartX + maxMapW) startX = bufTmpStartX + maxMapW- _W;
			if (startY + _H > bufTmpStartY + maxMapH) startY = bufTmpStartY + maxMapH - _H;
			BasePaint.setClip(miniMapX + 5, miniMapY+2, miniMapW - 10, miniMapH);

			if(cityPoss!=null) {
				for (int i = 0; i < cityPoss.length; i++) {
					if(cityPoss[i]==null) continue;
					int x = cityPoss[i][0] * wapLayerRectW;
					int y = cityPoss[i][1] * wapLayerRectH;
					// Only cities for which inField returns 2 are plotted.
					if (BaseUtil.inField(x-1, y-1, 2, 2, startX, startY, _W, _H) == 2) {
						int color = getCountryRelationShip(i)==2?0xff0000:0x5da3a9;
						// The current city is drawn 3px wide in gold. Cities with relationship 2
						// are red, and all others are teal.
						int isCur = cityPoss[i][0] == curCity[0] && cityPoss[i][1] == curCity[1]?1:0;
						if(isCur == 1){
							color = 0xdbba5d;
						}
						BasePaint.setColor(color);
						// Map pixels are scaled into the minimap. With _W=480, miniMapW=100 and
						// x-startX=240, the dot lands 50px from miniMapX.
						BasePaint.fillRect((x - startX) * miniMapW / _W + miniMapX , (y - startY) * miniMapH / _H + miniMapY ,
								2+isCur,2+isCur);
					}
				}
			}
			BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
			if(GameManager.getClientUiLevel()==0&&Properties.getMacrosOs().equals("j2me")){
				UtilAPI.drawSign(11,9,miniMapX,miniMapY+miniMapH-8);
			}
			if (!Properties.getMacrosType().equals("109")) {
				// The clock drops below the copier button: its height (index 3) plus 2.
				textSpace += GameCopyerBtn[3]+2;
			}
		}
		if(GameManager.getClientUiLevel()==1){
			textSpace +=MINILOCATION_H;
		}
		/////////////////////////绘制公共区域侯////////////////////////////////////////////
		// 游戏内时间
		long crtTime = PageMain.getCurTime();
		int hour = BaseUtil.getField(crtTime, 11);
		int min = BaseUtil.getField(crtTime, 12);
		LOCATION_NUM_W = UtilAPI.getNumW(5);
		LOCATION_NUM_H = UtilAPI.getNumH(5);
		int w = BaseRes.getResWidth(1989,0);
		int h = BaseRes.getResHeight(1989,0);
		// The clock is placed right-aligned, leaving room for its icon plus five digit-widths and
		// a 4px margin.
		int x = SCREEN_W- LOCATION_NUM_W*5-w-4;
		int y = textSpace;
		if(BaseExt.getCurPatForm()==3
				||BaseExt.getCurPatForm()==3
				){
			x = UIHandler.SCREEN_W - BaseRes.getResWidth(7774, 0) - LOCATION_NUM_W*6-h;
			y = 5;
		}
		BaseRes.drawPng(1989,x,y+(LOCATION_NUM_H-h)/2,0);
		x+=w+2;
		x+=UtilAPI.drawNum(5, hour, 2, x, y, true);
		x+=UtilAPI.drawSign(16, 5, x, y);
		UtilAPI.drawNum(5, min, 2, x, y, true);
	}

	static void drawMusicRadio(){
		if(GameManager.getClientUiLevel()==0) return;
		if (Properties.getMacrosOs().equals("j2me")) return ;
		if(UIHandler.SCREEN_H<=350) return;
		int REGION_W = BaseRes.getResWidth(music_res[0],0);
		int REGION_H = BaseRes.getResHeight(music_res[0],0);
		int tmpX = SCREEN_W-REGION_W-5;
		int tmpY = SCREEN_H-leftRightKey[3]-10-REGION_H;
		int musicIdx = GameManager.getGameSet(2);//游戏配置
		// The game setting 2 value indexes music_res, so it must stay within that array.
		BaseRes.drawPng(music_res[musicIdx],tmpX,tmpY,0);
	}
	static void drawOnLineBag(){
		long onLineRemainTime = TaskManage.getOnlineRemainTime();
		if(onLineRemainTime>0){
			//倒计时
			onLineRemainTime /= 1000;
			int h = (int) (onLineRemainTime /3600);
			int m = (int) (onLineRemainTime% 3600)/60;
			int s = (int) (onLineRemainTime % 3600)%60;
			int textW = BaseRes.getSpriteH("onlinebag");
			// The countdown is centred over the icon button using seven sign widths.
			int tx = OnLineBagIconBtn[0]+(OnLineBagIconBtn[2]-UtilAPI.drawSign(16, 5, 0, 0)*7)/2;
			int ty = textW+OnLineBagIconBtn[1]-BaseRes.getResHeight(6836, 0)-5;
			tx+=UtilAPI.drawNum(5,h,2,tx,ty,true);
			tx+=UtilAPI.drawSign(16, 5, tx, ty);
			tx+=UtilAPI.drawNum(5,m,2,tx,ty,true);
			tx+=UtilAPI.drawSign(16, 5, tx, ty);
			tx+=UtilAPI.drawNum(5,s,2,tx,ty,true);
		}

		// The sprite is drawn every frame. The countdown is drawn only while time remains.
		BaseRes.drawSprite("onlinebag",0);
	}

}
