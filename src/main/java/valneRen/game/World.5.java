package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

public class World {

	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static short ExpreGameCopyer;// 表情
	static int lineProcess;// 进度条底线
	static int lineProcess1;// 进度条
	static short[] GameCopyerBtn;// 副本图标
	static short imageFB;
	public static String head_spirite;
	static int miniMapH;
	static int miniMapW;
	static int miniMapY;
	static int miniMapX;
	public static byte ForeUI_RUNTYPE;
	
	static short[] FOREUI_HEADFRAME;
	static short[] FOREUI_HEAD_FASTKEY_RES;
	static short[] FOREUI_HEAD_FASTKEY_LOC;
	static byte FOREUI_HEAD_FASTKEY_SEL;
	static short[] FOREUI_HEAD_FIEF_LOC;
	static byte FOREUI_HEAD_FIEF_SEL;
	static String[] FOREUI_HEAD_FASTKEY_FLASH;
	
	public static short ForeUI_MINIMAP_FASTKEY[][];
	public static short ForeUI_MINIMAP_FASTKEY_LOC[][];
	public static byte ForeUI_MINIMAP_FASTKEY_SEL;
	public static boolean ForeUI_TASK_Extend;

	public static short Tack_COM_X;
	public static short Tack_COM_Y;
	public static short Tack_COM_W;
	public static short Tack_COM_H;
	
	public static void drawForeUI_HEAD() {

		// Nothing is drawn until the fast-key layout is set. The other head arrays are read
		// without null checks, so they must be assigned first.
		if (FOREUI_HEAD_FASTKEY_LOC == null) {
			return;
		}

		BaseRes.drawPng(FOREUI_HEADFRAME[0], 0, 0, 0);
		BaseRes.drawPng(FOREUI_HEADFRAME[1], 0, BaseRes.getResHeight(FOREUI_HEADFRAME[0], 0)+0, 0);

		// Parallel to headIdxs and the same length. Any head index not listed falls back to 7842.
		short headIcons[] = {7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847};
		short headIdxs[] = {128, 129, 130, 131, 132, 717, 718, 719};
		
		short IconId=7842;
		
		for(int n=0;n< headIdxs.length;n++)
		{
			if(Role.getHeadIdx()==headIdxs[n])
			{
				IconId = headIcons[n];
				break;
			}
		}
		BaseRes.drawPng(IconId, 7,4,0);
		
		BasePaint.setFont(-1, UIHandler.comFontSizeFour);
		UtilAPI.drawStokeText(
                SentenceExtraction.getSentenceByTitle(332, "di_\u6392\u540d", null)
                		+ Role.getHonorRank(),
                		92, 30 + (20 - BasePaint.getFontHeight()) / 2, UIHandler.SysFontColor[0], 0, 0);
		BasePaint.resetDefaultFont();
		
		UtilAPI.drawNum(5, Role.getLevel(), 2, 192, 34, true);
		
		drawCountryFlag(Country.getFlagTitle(), 1, 4,
                22, 14);
		
		int clip[]=BasePaint.getClip();

		long curLvHonorPoint = Role.getCurLvHonorPoint();
		// Progress within the current level, clamped at 0. When the level span is zero, the full
		// next-level value is used as the divisor instead. E.g. honor 150, level start 100, next
		// 300 gives 50/200, a quarter of the bar.
		long curHonorPoint = (Role.getHonorPoint() - curLvHonorPoint) < 0 ? 0
                : Role.getHonorPoint() - curLvHonorPoint;
		long nextLvlHonorPoint = (Role.getNextLvlHonorPoint() - curLvHonorPoint) == 0 ? Role
				.getNextLvlHonorPoint()
                : (Role.getNextLvlHonorPoint() - curLvHonorPoint);
		
		// The clip width scales with progress, so only that share of the bar image shows.
		BasePaint.setClip(88,54,(int)(curHonorPoint*BaseRes.getResWidth(5957, 0)/nextLvlHonorPoint),20);
		BaseRes.drawPng(7806, 88, 54, 0);
		// Restores the clip saved above so later drawing is not cut off.
		BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
		
		final short ZiYuan[] = {7768, 7767, 7766};
		final String mZiYuanText[] = {Role.getCoin() + "",
				Role.getFood() + "", Role.getPopulation() + ""};
		int ZiYuanBarW=0;

		// The fourth entry (maximum population) has no icon; it is read only as
		// Ziyuan[ZiYuan.length] after the last item, so this array must stay exactly one longer
		// than ZiYuan.
		long Ziyuan[] = {Role.getCoin(),
				Role.getFood(), Role.getPopulation(),Role.getPopulationMax()};
		
		// This measuring pass must add the same widths that the drawing loop below advances by, or
		// the tiled frame will not match the drawn text.
		for (int i = 0; i < ZiYuan.length; i++) {
			ZiYuanBarW+=5;
			ZiYuanBarW+=5+BaseRes.getResWidth(ZiYuan[i], 0);
			
			// Values of 100000 or more are shown in units of 10000 plus one sign slot, e.g. 123456
			// becomes 12, taking 2 digits plus 1 sign width.
			if(Ziyuan[i]>=100000)
			{			 
				ZiYuanBarW+=(("" + (int) (Ziyuan[i] / 10000)).length() + 1) * UtilAPI.getNumW(5);
			}
			else
			{
				ZiYuanBarW+=(mZiYuanText[i].length()) * UtilAPI.getNumW(5);
			}
			ZiYuanBarW+=30;
		}

		// Same start offset that ZiYuanIndex begins from below.
		ZiYuanBarW+=(79+25);
		
		int MaxWidth=BaseRes.getResWidth(FOREUI_HEADFRAME[0], 0);
		final int HEADFRAME_BACKGROUND=BaseRes.getResWidth(FOREUI_HEADFRAME[2], 0);
		// Background tiles are added until the frame covers the measured bar, and the resulting
		// width is published as HEAD_W.
		while(MaxWidth<ZiYuanBarW)
		{
			BaseRes.drawPng(FOREUI_HEADFRAME[2], MaxWidth, 0, 0);	
			MaxWidth+=HEADFRAME_BACKGROUND;
		}
		
		FloatInfoFrame.HEAD_W=(short)MaxWidth;
		
		BaseRes.drawPng(FOREUI_HEADFRAME[3], MaxWidth, 0, 0);
		
		int ZiYuanIndex=79+25;
		
		// Resource values are drawn only while isForceGuiding is non-zero, but the frame is sized
		// either way.
		for (int i = 0;ForceGuide.isForceGuiding != 0&& i < ZiYuan.length; i++) {
			ZiYuanIndex += 5;
			BaseRes.drawPng(ZiYuan[i], ZiYuanIndex, (17 - BaseRes
					.getResHeight(ZiYuan[i], 0)) / 2 + 5, 0);
			ZiYuanIndex+=(5+BaseRes.getResWidth(ZiYuan[i], 0));
			if (Ziyuan[i] >= 100000) {
				int curZiYuanInt = (int) (Ziyuan[i] / 10000);
				UtilAPI.drawNum(5, curZiYuanInt, -1, ZiYuanIndex,
						(17 - UtilAPI.getNumH(5)) / 2 + 5, true);
				UtilAPI.drawSign(19, 5,
						ZiYuanIndex + ("" + curZiYuanInt).length()
								* UtilAPI.getNumW(5),
						(17 - UtilAPI.getNumH(5)) / 2 + 5);
				ZiYuanIndex+=(("" + curZiYuanInt).length() + 1) * UtilAPI.getNumW(5);

			} else {
				UtilAPI.drawNum(5, Ziyuan[i], -1,
						ZiYuanIndex,
						5 + (17 - UtilAPI.getNumH(5)) / 2, true);
				ZiYuanIndex+=( mZiYuanText[i].length()) * UtilAPI.getNumW(5);
			}

			if (i == ZiYuan.length - 1) {
				UtilAPI.drawSign(11, 5, ZiYuanIndex, (17 - UtilAPI
						.getNumH(5)) / 2 + 5);

				UtilAPI.drawNum(5, 
						Ziyuan[ZiYuan.length], -1,
						ZiYuanIndex + UtilAPI.getNumW(5),
						(17 - UtilAPI.getNumH(5)) / 2 + 5, true);
			}
			ZiYuanIndex+=30;
		}
			
		//快捷键
		
		for (int i = 0; i < FOREUI_HEAD_FASTKEY_RES.length; i++) {
			BaseRes.drawPng(
					FOREUI_HEAD_FASTKEY_RES[i],
					FOREUI_HEAD_FASTKEY_LOC[0] + 5
							+ (FOREUI_HEAD_FASTKEY_SEL == i ? 2 : 0),
					FOREUI_HEAD_FASTKEY_LOC[1]
							+ FOREUI_HEAD_FASTKEY_LOC[3] * i + 5, 0);
			if ((i == 1 && getFlickerState(2))
					|| (i == 2 && getFlickerState(1))
					|| (i == 0 && (getFlickerState(8) || getFlickerState(0)))) {
				BaseRes.drawSprite(FOREUI_HEAD_FASTKEY_FLASH[i], 0);
			}
		}
		
		//总城跳转
		long[] Ids = Fief.getIds();
		// Fief slots form a grid five wide: i=7 is column 2, row 1. Slot 0 is always drawn, other
		// slots only when their id is not negative. The selected slot is offset by 1 px.
		for (int i = 0; i < Ids.length; i++) {
			int add = 0;
			if (i == FOREUI_HEAD_FIEF_SEL)
				add = 1;
			int X = add + FOREUI_HEAD_FIEF_LOC[0] + i % 5
					* FOREUI_HEAD_FIEF_LOC[2];
			int Y = add + FOREUI_HEAD_FIEF_LOC[1] + i / 5
					* FOREUI_HEAD_FIEF_LOC[3];
			if (i == 0)
				BaseRes.drawPng(7839, X, Y, 0);
			else if (Ids[i] >= 0)
				BaseRes.drawPng(7840, X, Y, 0);

			if (Ids[i] >= 0
					&& Ids[i] == FiefNewScene.getCurFiefId())
				BaseRes.drawPng(7841, X, Y, 0);
		}
		
	}
	
	public static void drawForeUI_MINIMAP() {
		if (ForeUI_MINIMAP_FASTKEY_LOC == null) {
			return;
		}

		BaseRes.drawPng(7774, UIHandler.SCREEN_W- BaseRes.getResWidth(7774, 0),  0, 0);
		
		short X = ForeUI_MINIMAP_FASTKEY_LOC[0][0];
		short Y = ForeUI_MINIMAP_FASTKEY_LOC[0][1];

		// The first key group is a column of 23 px cells, and the second is a row.
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[0].length; i++) {
			BaseRes.drawPng(ForeUI_MINIMAP_FASTKEY[0][i], 
					X+(23-BaseRes.getResWidth(ForeUI_MINIMAP_FASTKEY[0][i], 0))/2,
					((23-BaseRes.getResHeight(ForeUI_MINIMAP_FASTKEY[0][i], 0))/2)+(Y+23*i)
					+ (ForeUI_MINIMAP_FASTKEY_SEL == i ? 2 : 0), 0);		

		}

		X = ForeUI_MINIMAP_FASTKEY_LOC[1][0];
		Y = ForeUI_MINIMAP_FASTKEY_LOC[1][1];

		// One selection index covers both groups: values past the first group's length select in
		// the second, e.g. with 3 keys in the first group, SEL 4 picks item 1 here.
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[1].length; i++) {
			BaseRes.drawPng(ForeUI_MINIMAP_FASTKEY[1][i], 
					23*i+X+(23-BaseRes.getResWidth(ForeUI_MINIMAP_FASTKEY[1][i], 0))/2
					+ (ForeUI_MINIMAP_FASTKEY_SEL - ForeUI_MINIMAP_FASTKEY[0].length == i 
					? 2 : 0),
					Y+(23-BaseRes.getResHeight(ForeUI_MINIMAP_FASTKEY[1][i], 0))/2, 0);
			
		}
		
		drawMiniMap(ForeUI_RUNTYPE);
		
	}
	
	public static void drawForeUI_TASK() {
		final int TaskX = UIHandler.SCREEN_W-BaseRes.getResWidth(8067, 0);
		final int TaskY = BaseRes.getResHeight(7774, 0);
		
		BaseRes.drawPng(8067, TaskX, TaskY ,0);
		BaseRes.drawPng(7780, TaskX+15, TaskY+9,0);
		
		if(ForceGuide.isForceGuiding != 0)
		{
			if(ForeUI_TASK_Extend)
			{
				BaseRes.drawPng(7794, TaskX+BaseRes.getResWidth(8067, 0)-6-BaseRes.getResWidth(7795, 0), TaskY+15, 0);
				
				int TaskIndex_Y = TaskY+BaseRes.getResHeight(8067, 0);
				UtilAPI.drawBox(22, TaskX+5, TaskIndex_Y,
						BaseRes.getResWidth(8067, 0)-5, 100);
				int TaskIndex_X = TaskX+10;
				TaskIndex_Y += 5;
								
				if (TaskManage.taskIds == null) {
					if (TaskManage.listReqStatus == 0) {
						UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2017, "di_提示任务为空", null),
								TaskIndex_X, TaskIndex_Y,
								UIHandler.SysFontColor[0], 0, 0);
					} else {
						UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2018, "di_提示任务请求", null),
								TaskIndex_X, TaskIndex_Y,
								UIHandler.SysFontColor[0], 0, 0);
					}
				} else {
					  BasePaint.setFont(-1, UIHandler.comFontSizeFour);
					  // Spreads four rows over 90 px, e.g. font height 16 gives (90-64)/3 = 8 px
					  // between rows.
					  int Maxfood = 90-BasePaint.getFontHeight()*4;
					  int delta = Maxfood/3;
					  int clip0 = 0;
					  // Lists tasks from group 0 unless it is empty, then from group 1. At most 4
					  // are shown.
					  if(TaskManage.taskIds == null || TaskManage.taskIds[0].length != 0)
			          {clip0 = 0;}else{clip0 = 1;}
						
					for (int i = 0; TaskManage.taskIds[clip0] != null && i < TaskManage.taskIds[clip0].length
							&& i < 4; i++) {
						String taskDes = SentenceExtraction.getSentenceByTitle(2019, "di_附加未完成", null);
						// Status 1 selects the completed suffix, and any other value selects the
						// unfinished one.
						if (TaskManage.taskStatus[clip0][i] == 1) {
							taskDes = SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
						}

						UtilAPI.drawStokeText(TaskManage.taskTitles[clip0][i]
								+ taskDes, TaskIndex_X, TaskIndex_Y, 
								UIHandler.SysFontColor[0], 0,
								0);
						
					     TaskIndex_Y+=BasePaint.getFontHeight()+delta;

					}

					BasePaint.resetDefaultFont();
			
				}
				}else{
				BaseRes.drawPng(7795, TaskX+BaseRes.getResWidth(8067, 0)-6-BaseRes.getResWidth(7795, 0), TaskY+11, 0);
			}
			
		}
		else{
			BaseRes.drawPng(7794, TaskX+BaseRes.getResWidth(8067, 0)-6-BaseRes.getResWidth(7795, 0), TaskY+15, 0);
		}
		
	}
	
	public static void drawForeUI_TackCom()
	{
		
		
		// Only at UI level 1. The panel sits 3 px below the mini map at the same width, and the
		// Tack_COM fields are rewritten every frame.
		if(GameManager.getClientUiLevel()==1)
		{
			Tack_COM_W = (short)miniMapW;
			Tack_COM_X = (short)miniMapX;
			Tack_COM_Y = (short)(3+miniMapY+miniMapH);
			Tack_COM_H = (short)100;
			
			int TaskX = Tack_COM_X;
			int TaskY = Tack_COM_Y;
			
			int width = Tack_COM_W;
			int height = Tack_COM_H;
			
			
			drawCoorBak(TaskX,TaskY,width);
			
			if(ForceGuide.isForceGuiding != 0)
			{
				if(ForeUI_TASK_Extend)
				{
					BaseRes.drawPng(7780, TaskX+5, TaskY+3,0);
					
					BaseRes.drawPng(7947, TaskX+width-20, TaskY+7, 0);
					
					int TaskIndex_Y = TaskY+BaseRes.getResHeight(1919, 0);
					UtilAPI.drawBox(22, TaskX-5, TaskIndex_Y,
							width+5, height);
					int TaskIndex_X = TaskX;
					TaskIndex_Y += 5;
									
					if (TaskManage.taskIds == null) {
						if (TaskManage.listReqStatus == 0) {
							UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2017, "di_提示任务为空", null),
									TaskIndex_X, TaskIndex_Y,
									UIHandler.SysFontColor[0], 0, 0);
						} else {
							UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2018, "di_提示任务请求", null),
									TaskIndex_X, TaskIndex_Y,
									UIHandler.SysFontColor[0], 0, 0);
						}
					} else {
						  BasePaint.setFont(-1, UIHandler.comFontSize);
						  // Same four-row spacing as the head task list, but within the panel
						  // height less 10.
						  int Maxfood = height-10-BasePaint.getFontHeight()*4;
						  int delta = Maxfood/3;
						  int clip0 = 0;
						  if(TaskManage.taskIds == null || TaskManage.taskIds[0].length != 0)
				          {clip0 = 0;}else{clip0 = 1;}
							
						for (int i = 0; TaskManage.taskIds[clip0] != null && i < TaskManage.taskIds[clip0].length
								&& i < 4; i++) {
							String taskDes = SentenceExtraction.getSentenceByTitle(2019, "di_附加未完成", null);
							if (TaskManage.taskStatus[clip0][i] == 1) {
								taskDes = SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
							}

							UtilAPI.drawStokeText(TaskManage.taskTitles[clip0][i]
									+ taskDes, TaskIndex_X, TaskIndex_Y, 
									UIHandler.SysFontColor[0], 0,
									0);
							
						     TaskIndex_Y+=BasePaint.getFontHeight()+delta;

						}

						BasePaint.resetDefaultFont();
				
					}
				}else
				{
					BaseRes.drawPng(7780, TaskX+5, TaskY+3,0);
					
					BaseRes.drawPng(7948, TaskX+width-20, TaskY+7, 0);
				}
				
			}
			else
			{
				BaseRes.drawPng(7780, TaskX+5, TaskY+3,0);
				
				BaseRes.drawPng(7947, TaskX+width-20, TaskY+7, 0);
			}
		
	}
		
	}
	
	static void drawGameCopyerIcon() {

		BaseRes.drawPng(imageFB, GameCopyerBtn[0], GameCopyerBtn[1], 0);
		final int miup = BaseRes.getResHeight(imageFB, 0);
		BasePaint.setColor(0);
		BasePaint.drawRect(GameCopyerBtn[0], GameCopyerBtn[1], GameCopyerBtn[2], miup);
	
		// With no current section, only the icon and its border are drawn.
		if (GameCopyer.getFBCurSeciton() == -1)
			return;

		if (GameManager.getisFirstFB() && GameCopyer.getFBCurSeciton() == 0) {
			// Playback starts only when newSprite returns 0. Run and draw happen every frame.
			if (BaseRes
					.newSprite(
							"copyer_SPR",
							7153,
							GameCopyerBtn[0]
									+ GameCopyerBtn[2]
									/ 2
									+ 10,
							GameCopyerBtn[1]
									+ GameCopyerBtn[3]-5) == 0)
				BaseRes.playSprite("copyer_SPR", 0, -1);
			BaseRes.runSprite("copyer_SPR");
			BaseRes.drawSprite("copyer_SPR", 0);
			BaseRes.drawPng(ExpreGameCopyer
					, GameCopyerBtn[0]
					         			+ (GameCopyerBtn[2] - BaseRes
					         					.getResWidth(ExpreGameCopyer, 0))
					         			/ 2, GameCopyerBtn[1] + miup, 0);
		} else {
			BaseRes.drawPng(lineProcess, GameCopyerBtn[0]
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(lineProcess, 0))
                    / 2 - 1, GameCopyerBtn[1] + miup, 0);

			int[] tClip = BasePaint.getClip();
			// Clip keeps the current y and height, and the width is the chapter percent of the
			// button width, e.g. 40% of 120 gives 48 px.
			BasePaint.setClip(GameCopyerBtn[0], tClip[1],
                    GameCopyer.getFBCuiChapterPercent()
                            * GameCopyerBtn[2] / 100, tClip[3]);
			BaseRes.drawPng(lineProcess1, GameCopyerBtn[0]
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(lineProcess1, 0))
                    / 2 - 1, GameCopyerBtn[1] + miup, 0);
			BasePaint.setClip(tClip[0], tClip[1], tClip[2], tClip[3]);
			// 百分比
			int baifenshu_w = GameCopyerBtn[0]
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(lineProcess, 0))
                    / 2
                    - 1
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(1670, 0) * 3 / 16)
                    / 2 + 8;
			// drawNum's result is added to the x start to place the percent sign after the digits.
			UtilAPI.drawSign(10, 5,
					UtilAPI.drawNum(5, GameCopyer.getFBCuiChapterPercent(), -1,
							baifenshu_w, GameCopyerBtn[1] + miup, true) + baifenshu_w,
					GameCopyerBtn[1] + miup);
		}
	}

	static void drawHead() {
		drawHeadCommon();
	}

	public static void drawHeadCommon() {

		BaseRes.drawPng(1924, 1, 20, 0);
		// 头像
		BaseRes.drawSprite(head_spirite, 0);
		
		drawCountryFlag(Country.getFlagTitle(), 6, 43,
                22, 22);
		// 等级

		    final int LvW = UtilAPI.getNumW(5);
            final int LvH = UtilAPI.getNumH(5);
			final int LvMaxW = 22;
			final int LvX_st = 7;
			int level =Role.getLevel();
			// Centers the level digits in a 22 px slot.
			int delta = (LvMaxW - UtilAPI.getNumW(5, level)) / 2;
			UtilAPI.drawNum(5, level, -1, delta+ LvX_st, (20 - LvH) / 2 + 65,
					true);

			// The extra sign appears only on platform 0 at UI level 0 under j2me.
			if (BaseExt.getCurPatForm() == 0 && GameManager.getClientUiLevel() == 0 && Properties.getMacrosOs().equals("j2me")) {
			    UtilAPI.drawSign(8,9,59, 63);
			}
			
			// 名次
			BaseRes.drawPng(1922, 81, 26
			        + (18 - BaseRes.getResHeight(1922, 0)) / 2, 0);
			int nameY = 25 + (18 - LvH) / 2;
			int nameW = BaseRes.getResWidth(1922, 0);
			int nameX = 76 + nameW;

			UtilAPI.drawSign(16, 5,  nameX + 5, nameY);
			final int namlab_W=5;
			int Honor = Role.getHonorRank();
			// Rank is capped at 9999 so it stays four digits.
			Honor = Honor <= 9999 ? Honor : 9999;
			UtilAPI.drawNum(5, Honor, -1, nameX + LvW + namlab_W, nameY, true);

			// 荣誉
			int squareW = BaseRes.getResWidth(1926, 0);
			int squareH = BaseRes.getResHeight(1926, 0);
			long curLvHonorPoint = Role.getCurLvHonorPoint();
			long curHonorPoint = (Role.getHonorPoint() - curLvHonorPoint) < 0 ? 0
                    : Role.getHonorPoint() - curLvHonorPoint;
			long nextLvlHonorPoint = (Role.getNextLvlHonorPoint() - curLvHonorPoint) == 0 ? Role
					.getNextLvlHonorPoint()
                    : (Role.getNextLvlHonorPoint() - curLvHonorPoint);
			BasePaint.setClip(71, 43, (int) (squareW * curHonorPoint / nextLvlHonorPoint), squareH);
			BaseRes.drawPng(1926, 71, 43, 0);
			// Resets to the full screen rather than to an earlier clip.
			BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
			int expH = UtilAPI.getNumH(5);
			// Same progress as the bar, as a whole percent, e.g. 50/200 gives 25.
			int per = (int) (curHonorPoint * 100 / nextLvlHonorPoint);
			int expW = (squareW - UtilAPI.getNumW(5, per)) / 2;
			int expX = 71 + expW;
			int expY = 43 + (squareH - expH) / 2;
			UtilAPI.drawSign(10,5 ,UtilAPI.drawNum(5, per, -1, expX, expY, true)+expX , expY);
	}

}
