package valneRen.gameHD;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.GameManager;
import valneRen.game.MineAchieve;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class RoleManager {
	static short[] RoleMainTab;
	static byte STATUS;
	
	static short[] CallNamePos;
	static String roleAchievePage = "roleachievepage";
	static String roleAchieveCommand = "roleachievecommand";
	//成就标签高度
	static int LableTab_H;
	static int MainPanel_H = 400,MainPanel_W = 480;

	public static short MAX_ACHIEVEMENT ;
	public static short DONE_ACHIEVEMENT ;
	public static byte[][] ACHIEVEMENT_STATUS ;
	public static long[][] ACHIEVEMENT_ID ;
	public static long[][] ACHIEVEMENT_PROGRESS ;
	public static long[][] ACHIEVEMENT_MAXPROGRESS;
	public static String[][] ACHIEVEMENT_NAME ;
	public static short[][] ACHIEVEMENT_ICON ;
	public static String[][] ACHIEVEMENT_TITLES ;
	public static String[][] ACHIEVEMENT_CONT ;
	public static String[][] ACHIEVEMENT_ARMCONT; 
	public static String[][] ACHIEVEMENT_AWORD;

	static byte isShowAchieve;
	//成就边距
	static int AchieveSpace_X;
	static int lableTab_Idx = 0;

	static String[] AchieveGroup;
	static String AchieveComGroup = "achievecomgroup";
	static int PageShow;
	static byte CurCallPage =1;
	static byte CallPageNum;
	static int CurPageShow;
	static int iconBakCall_H,iconBakCall_W;
	static int initCommanNum = 0;
	static int mainTabButtonH;
	
	static void drawAchievePanel(){
		// The order of these ids matters. Entries 0 to 3 are the category tabs and are indexed
		// directly by lableTab_Idx. Entry 4 is the left page button, 5 the input, 6 the right page
		// button and 7 the show/hide toggle.
		String[] command = {"repairBody","mathHome","manageCountry","battleworld","achieveleftbutton","achieveinput","ahieverightbutton","showAchieve"};
		CommandList.draw(roleAchieveCommand);
		int LeftButtonW = BaseRes.getResWidth(10248, 0);
		int LeftButtonH = BaseRes.getResHeight(10248, 0);
		int tempY = CommandList.getGroupCmdPosY(roleAchievePage, command[4]);	
		boolean isPress = BaseInput.getPointX()!=-1&&UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(roleAchievePage, command[4]), tempY, LeftButtonW, LeftButtonH);
		BaseRes.drawPng(isPress?10251:10250, CommandList.getGroupCmdPosX(roleAchievePage, command[4]), tempY, 2);
		isPress = BaseInput.getPointX()!=-1&&UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(roleAchievePage, command[6]), CommandList.getGroupCmdPosY(roleAchievePage, command[6]), LeftButtonW, LeftButtonH);
		BaseRes.drawPng(isPress?10251:10250, CommandList.getGroupCmdPosX(roleAchievePage, command[6]), tempY, 0);
		CommandList.draw(roleAchievePage);

		UtilAPI.drawButton(4, CommandList.getGroupCmdPosX(roleAchieveCommand, command[lableTab_Idx]), CommandList.getGroupCmdPosY(roleAchieveCommand, command[lableTab_Idx]), Command.getCmdRes(command[lableTab_Idx], true), 2);
		

		BasePaint.setFont(0, UIHandler.comFontSize);
		BasePaint.setColor(0xfcc052);
		// Places the label so that a run of nine wide characters would end at the right edge of
		// RoleMainTab, keeping the "done/total" counter right-aligned.
		int tempPosX = ( RoleMainTab[0]) + RoleMainTab[2]-BasePaint.getStringWidth("一一一一一一一一一");
	    int labelY = CommandList.getGroupCmdPosY(roleAchieveCommand, command[0])+(UtilAPI.getButtonHeight(4)-UIHandler.FontH)/2;
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2422, "di_成就达成", (String[][]) null)+": ", tempPosX, labelY, 0);
		BasePaint.drawString(DONE_ACHIEVEMENT + "/" + MAX_ACHIEVEMENT,tempPosX+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2422, "di_成就达成", (String[][]) null)+": "), labelY, 0);
		//锁定展示状态
		if(isShowAchieve == 0){

			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(219, "di_请求中", (String[][]) null), CommandList.getGroupCmdPosX(roleAchievePage, command[7])+(UtilAPI.getButtonWidth(2)-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(219, "di_请求中", (String[][]) null)))/2, (UtilAPI.getButtonHeight(2)-UIHandler.FontH)/2+CommandList.getGroupCmdPosY(roleAchievePage, command[7]),0);
		}else if(isShowAchieve == 1){
			BaseRes.drawPng(3779, CommandList.getGroupCmdPosX(roleAchievePage, command[7])+(UtilAPI.getButtonWidth(22)-BaseRes.getResWidth(3779, 0))/2, CommandList.getGroupCmdPosY(roleAchievePage, command[7])+(UtilAPI.getButtonHeight(2)-BaseRes.getResHeight(3779, 0))/2,0);
		}else if(isShowAchieve == 2){
			BaseRes.drawPng(3778, CommandList.getGroupCmdPosX(roleAchievePage, command[7])+(UtilAPI.getButtonWidth(22)-BaseRes.getResWidth(3778, 0))/2, CommandList.getGroupCmdPosY(roleAchievePage, command[7])+(UtilAPI.getButtonHeight(2)-BaseRes.getResHeight(3778, 0))/2,0);
		}
		// The list is only drawn once the current tab's ids have arrived. Until then the else
		// branch shows a loading box.
		if(lableTab_Idx >= 0&&ACHIEVEMENT_ID !=null&&ACHIEVEMENT_ID[lableTab_Idx]!=null){
			UtilAPI.drawBox(2, CallNamePos[0], CallNamePos[1], CallNamePos[2], CallNamePos[3]);
			BasePaint.setColor(0xffffff);
			UIHandler.drawPageDou(BaseUtil.getScreenW()/2, tempY, CurCallPage, CallPageNum);
			// The cell group is rebuilt whenever the tab's entry count differs from what it was
			// built for, so switching tabs or receiving new data re-lays out the cells.
			if(initCommanNum!=ACHIEVEMENT_ID[lableTab_Idx].length){
				initCallGroup(AchieveComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, ACHIEVEMENT_ID[lableTab_Idx].length);
			}
			int countId = 0;
			
			// Entries sit in one flat row per tab. A cell's entry index is countId +
			// (CurCallPage-1)*PageShow, with CurCallPage starting at 1. For example, PageShow 8,
			// page 3 and cell 2 give index 18.
			String[] nameGroup = new String[CurPageShow];
			while (countId< CurPageShow) {
				nameGroup[countId] = AchieveGroup[lableTab_Idx]+"name"+ countId;
				BasePaint.setColor(FontColor[lableTab_Idx]);
				BaseRes.drawPng(8087, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId]), CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId]), 0);
				// Icon ids of 0 or less, and ids whose resource is absent, fall back to the
				// default icon 8195.
				if(ACHIEVEMENT_ICON[lableTab_Idx][countId+(CurCallPage-1)*PageShow]>0){
					if(BaseRes.isResExist(ACHIEVEMENT_ICON[lableTab_Idx][countId+(CurCallPage-1)*PageShow])){
						BaseRes.drawPng(ACHIEVEMENT_ICON[lableTab_Idx][countId+(CurCallPage-1)*PageShow], CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, 0);
					}else{
						BaseRes.drawPng(8195, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, 0);
					}
				}else{
					BaseRes.drawPng(8195, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, 0);
				}
				int tempHeigh = iconBakCall_H-BaseRes.getResHeight(8195, 0)-5;

				// Status 0 marks an unfinished entry. Its name uses FontColor[4] instead of the
				// tab color, and it gets the dark overlay below.
				if (ACHIEVEMENT_STATUS[lableTab_Idx][countId+(CurCallPage-1)*PageShow] == 0) {
					BasePaint.setColor(FontColor[4]);
				}
				BasePaint.drawString(ACHIEVEMENT_NAME[lableTab_Idx][countId+(CurCallPage-1)*PageShow], CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+(iconBakCall_W-BasePaint.getStringWidth(ACHIEVEMENT_NAME[lableTab_Idx][countId+(CurCallPage-1)*PageShow]))/2, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+iconBakCall_H-tempHeigh, 0);
				//未完成的成就加灰色遮罩
				if(ACHIEVEMENT_STATUS[lableTab_Idx][countId+(CurCallPage-1)*PageShow] == 0){
					BasePaint.fillAlphaRect(0, 60, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId]), CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId]), BaseRes.getResWidth(8087, 0), BaseRes.getResHeight(8087, 0));
				}
				int curProIdx =  valneRen.game.UtilAPI.Number(ACHIEVEMENT_PROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]);
				int maxProIdx = valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]);
				long drawCurPro = 0;
				long drawAllPro = 0;
				int unitType = -1;
				int picId = -1;
				// This is the default slot count for the plain path. The unit branches overwrite
				// it with curProIdx + maxProIdx + 4 to leave room for unit glyphs and the slash.
				int maxNum = valneRen.game.UtilAPI.Number(ACHIEVEMENT_PROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow])+valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow])+2;
				long progress = ACHIEVEMENT_PROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow];
				long maxProgress = ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow];
				//要显示万单位(空格要算上)
				if(maxProIdx>4&&maxProIdx<=8){
					//要显示亿单位(空格要算上)
					if(maxProIdx == 8){
						if((progress/10000000) >0){
							if(curProIdx>7){
								curProIdx = maxProIdx-7;
							}else{
								curProIdx = 1;
							}
							drawCurPro = progress/10000000;
						}else if((progress/10000) >0){
							if(curProIdx>4){
								curProIdx = curProIdx- 4;
							}else{
								curProIdx = 1;
							}
							drawCurPro = progress/10000;
						}else{
							drawCurPro = progress ;
						}
						// After this subtraction, maxProIdx counts only the slots left for the
						// scaled denominator. Later it sets how far maxX sits past the slash.
						maxProIdx -=7;
						maxNum = curProIdx + maxProIdx + 4;
						drawAllPro = maxProgress/10000000;
						//亿
						unitType = 2;
						picId = 8384;
					}else{
						if((progress/10000) >0){
							if(curProIdx>4){
								curProIdx = curProIdx- 4;
							}else{
								curProIdx = 1;
							}
							drawCurPro = progress/10000;
						}else{
							drawCurPro = progress ;
						}
						maxProIdx -=4;
						maxNum = curProIdx + maxProIdx + 4;
						drawAllPro = maxProgress/10000;
						//万
						unitType = 1;
						picId = 8384;
					}
				}else if(maxProIdx > 8){
					if((progress/100000000) >0){
						if(curProIdx>8){
							curProIdx = maxProIdx-8;
						}else{
							curProIdx = 1;
						}
						drawCurPro = progress/100000000;
					}else if((progress/10000000) >0){
						if(curProIdx>7){
							curProIdx = curProIdx- 7;
						}else{
							curProIdx = 1;
						}
						drawCurPro = progress/10000000;
					}else if((progress/10000) >0){
							if(curProIdx>4){
								curProIdx = curProIdx- 4;
							}else{
								curProIdx = 1;
							}
							drawCurPro = progress/10000;
						}else{
							drawCurPro = progress ;
						}
					maxProIdx -=8;
					maxNum = curProIdx + maxProIdx + 4;
					drawAllPro = maxProgress/100000000;
					//亿
					unitType = 3;
					picId = 8385;
				}else{
					drawCurPro = ACHIEVEMENT_PROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow];
					drawAllPro = ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow];
					unitType = 0;
					picId = -1;
				}
				int unitW = BaseRes.getResWidth(8384, 0);
				BaseRes.getResHeight(8384, 0);
				int width = BaseRes.getResWidth(8195, 0);
				int height = BaseRes.getResHeight(8195, 0);
				// paddingH is a quarter of the digit strip's height. numW is one glyph width,
				// taking the strip as 30 equal cells.
				int paddingH = BaseRes.getResHeight(UtilAPI.NUMRES[5], 0)/4;
				int numW = BaseRes.getResWidth(UtilAPI.NUMRES[5], 0)/30;
				// The numeric run is right-aligned to the icon's right edge. It is shifted left by
				// (numW+1) pixels for each reserved slot.
				int tempX = width+CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId]) - (numW+1)*maxNum;
				int numY = CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+height-paddingH*2;
				// picId is -1 only for unscaled values. Every other path draws unit images between
				// the numerator and the slash, and again after the denominator.
				if(picId !=-1){
					// Each unit image drawn before the slash takes width, so tempX is pulled left
					// by the matching amount here. These checks must stay in step with the drawing
					// checks below them.
					if(valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]) == 8){
						if((progress/10000000) >0){
							tempX=tempX-(unitW-5)*2;
						}else{
							tempX=tempX-(unitW-4);
						}
					}
					if(unitType == 1){
						//现在进度需要计算万
						if((progress/10000) >0){
							tempX = tempX - unitW;
						}
					}else if(unitType == 2){
						if((progress/10000000) >0){
							tempX = tempX - (unitW-4)*2;
						}else if((progress/10000) >0){
							tempX = tempX - (unitW-4);
						}
					}else if(unitType == 3){
						if((progress/100000000) >0){
							tempX = tempX - unitW;
						}else{
							if((progress/10000000) >0){
								tempX = tempX - (unitW-4)*2;
							}else if((progress/10000) >0){
								tempX=tempX-unitW;
							}
						}
					}else{
						tempX = tempX - unitW;
					}
					// Four-digit numerators are nudged one pixel left.
					int fz = drawCurPro>=1000&&drawCurPro<10000?1:0;
					valneRen.game.UtilAPI.drawNum(5, drawCurPro, -1, tempX-fz, numY,true);

					// signX starts just past the numerator. Each digit slot is numW+2 wide.
					int signX = curProIdx*(numW+2)+1+tempX;
					//分子分母画万单位
					if(valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]) == 8&&(progress/10000000)>0){
						BaseRes.drawPng(8663, signX, numY, 0);
						signX = signX+unitW;
					}
					if(unitType == 1){
						if((progress/10000) >0){
							BaseRes.drawPng(picId, signX, numY, 0);
							signX = signX+unitW-1;
						}
					}else if(unitType == 2){
						if((progress/10000) >0){
							BaseRes.drawPng(picId, signX, numY, 0);
							signX = signX+unitW-1;
						}
					}else if(unitType == 3){
						if((progress/100000000) >0){
							BaseRes.drawPng(picId, signX, numY, 0);
							signX = signX+unitW-1;
						}else{
							if((progress/10000000) >0){
								BaseRes.drawPng(8663, signX, numY, 0);
								signX = signX+unitW;
								BaseRes.drawPng(8384, signX, numY, 0);
								signX = signX+unitW-1;
							}else if((progress/10000) >0){
								BaseRes.drawPng(8384, signX, numY, 0);
								signX = signX+unitW-1;
							}
						}
					}else{
						BaseRes.drawPng(picId, signX, numY, 0);
						signX = signX+unitW-1;
					}
					//画分母的分隔符斜杠
					valneRen.game.UtilAPI.drawSign(11, 5, signX, numY);
					signX = signX+(numW+1);
					valneRen.game.UtilAPI.drawNum(5, drawAllPro, -1, signX, numY,true);
					int maxX = (numW+3)*maxProIdx+signX;
					if(valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]) == 8){
						BaseRes.drawPng(8663, maxX, numY, 0);
						maxX = maxX+unitW;
					}
					BaseRes.drawPng(picId, maxX, numY, 0);
				}else{
					// The plain path shifts three-digit values left by 1 and four-digit values by
					// 2 to keep them centred.
					int drawNumW = drawCurPro>=100&&drawCurPro<1000?1:drawCurPro>=1000&&drawCurPro<=10000?2:0;
					valneRen.game.UtilAPI.drawNum(5, drawCurPro, -1, tempX-drawNumW, numY,true);
					valneRen.game.UtilAPI.drawSign(11, 5, (numW+2)*curProIdx+tempX, numY);	
					valneRen.game.UtilAPI.drawNum(5, drawAllPro, -1, curProIdx*(numW+2)+tempX+(numW+2), numY,true);
				}
				// A highlight sprite is drawn on any visible entry whose name is in the
				// recent-completion list and whose flag there is still false. Sprite names are
				// keyed by list position.
				if(GameManager.getAchieveShow())
					for(int i=0; i<MineAchieve.AchieveNewDoneLength; i++){
						if(ACHIEVEMENT_NAME[lableTab_Idx][countId+(CurCallPage-1)*PageShow].equals(MineAchieve.newDoneAchieveNm[i]) && !MineAchieve.newDoneAchieveB[i]){
							BaseRes.newSprite("achieveshow"+i, 8710, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+BaseRes.getResWidth(8710, 0)/2-8, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+BaseRes.getResHeight(8710, 0)/2-12);
							BaseRes.playSprite("achieveshow"+i, 0, -1);
							BaseRes.runSprite("achieveshow"+i);
							BaseRes.drawSprite("achieveshow"+i, 0);
						}
					}
				countId++;
			}
			// The tooltip is only filled while a cell is selected (state 1), the pointer is inside
			// the list box and STATUS is 1.
			if(CommandList.getSelectState() == 1&&UtilAPI.isMouseInfield(CallNamePos[0], CallNamePos[1], CallNamePos[2], CallNamePos[3])&&STATUS == 1){
				//弹出字符串提示
				int idx = CommandList.getSelectIdx();
				// The loading text is set first. If the details are missing it stays, and it is
				// replaced on a later frame once they have been filled in.
				SusPendStr = SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", (String[][]) null);
				// A null description means the details were never fetched. The request passes the
				// tab as a type starting at 1, plus the entry's flat index.
				if(ACHIEVEMENT_CONT[lableTab_Idx][idx+(CurCallPage-1)*PageShow]==null){
					byte type = (byte) (lableTab_Idx+1);
					reqAchievementCont(type,ACHIEVEMENT_ID[lableTab_Idx][idx+(CurCallPage-1)*PageShow],(short) (idx+(CurCallPage-1)*PageShow));
				}else{
					// An empty reward or "<br/>" counts as no reward. The reward line then shows
					// the title with the title suffix instead.
					boolean isBlank = ACHIEVEMENT_AWORD[lableTab_Idx][idx+(CurCallPage-1)*PageShow].equals("<br/>");
					// A title equal to the "none" sentence is left out of the reward text.
					String titles = ACHIEVEMENT_TITLES[lableTab_Idx][idx+(CurCallPage-1)*PageShow].equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", (String[][]) null))?"":ACHIEVEMENT_TITLES[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", (String[][]) null)+"\n";
					String progress = "\n"+SentenceExtraction.getSentenceByTitle(2423, "di_达成情况", (String[][]) null)+"："+"("+ACHIEVEMENT_PROGRESS[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+"/"+ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+")";
					SusPendStr = ACHIEVEMENT_CONT[lableTab_Idx][idx+(CurCallPage-1)*PageShow] + "\n" + UtilAPI.getLimitWidthColorStr(SentenceExtraction.getSentenceByTitle(2424, "di_实现目标", (String[][]) null)+"："+ACHIEVEMENT_ARMCONT[lableTab_Idx][idx+(CurCallPage-1)*PageShow],0xbdb76b) 
					+ UtilAPI.getLimitWidthColorStr(progress, 0xffb6c1) 
					+ UtilAPI.getLimitWidthColorStr("\n"+SentenceExtraction.getSentenceByTitle(2425, "di_奖励", (String[][]) null)+"："+((ACHIEVEMENT_AWORD[lableTab_Idx][idx+(CurCallPage-1)*PageShow].equals("")||isBlank)?ACHIEVEMENT_TITLES[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", (String[][]) null):
						titles+(ACHIEVEMENT_AWORD[lableTab_Idx][idx+(CurCallPage-1)*PageShow])), 0xffff);
				}
			}
			// SusPendStr is static, so the last tooltip text is still passed in on frames where
			// nothing new is selected.
			drawSusPendBox(AchieveGroup[lableTab_Idx], SusPendStr);
		// The hover text follows the toggle state: 0 is loading, 1 is the "view hidden" text and 2
		// is the "view shown" text.
		if(UtilAPI.isMouseInfield(CommandList.getGroupCmdPosX(roleAchievePage, command[7]), CommandList.getGroupCmdPosY(roleAchievePage, command[7]), UIHandler.OBW, UIHandler.OBH)){
			String showButtonText = "";
			if(isShowAchieve == 0){
				showButtonText = SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", (String[][]) null);
			}else if(isShowAchieve == 1){
				showButtonText = SentenceExtraction.getSentenceByTitle(2426, "di_查看隐藏", (String[][]) null);
			}else if(isShowAchieve == 2){
				showButtonText = SentenceExtraction.getSentenceByTitle(2427, "di_查看展示", (String[][]) null);
			}
			UtilAPI.paintTipStr(showButtonText, 0,
					CommandList.getGroupCmdPosX(roleAchievePage, command[7]),
					CommandList.getGroupCmdPosY(roleAchievePage, command[7]),
					50, 50,
					(UIHandler.SCREEN_W - MainPanel_W) / 2, (UIHandler.SCREEN_H - MainPanel_H) / 2+8, MainPanel_W, MainPanel_H-8, 3, 0xffffff);
		}

			BasePaint.resetDefaultFont();
		}else{
			// The layout is computed lazily, and only once, because it is skipped after
			// CallNamePos is set. RoleMainTab is built alongside it, since later frames read both.
			if(CallNamePos == null){
				short[] mianBak = UIHandler.NewUIMainBak();
				short mainX = mianBak[0];
				short mainY = mianBak[1];
				short mainW = mianBak[2];
				short mainH = mianBak[3];
				// RoleMainTab is x, y, w, h. It is inset 25 pixels on each side and leaves the
				// bottom button row clear.
				RoleMainTab = new short[]{(short) (mainX+25),(short) (mainY+UIHandler.MainBak_DrawSY_None),(short) (mainW-50),(short) (mainH-UIHandler.MainBak_DrawSY_None-(UtilAPI.getButtonHeight(17)+15+10-2))};
				CallNamePos = new short[]{(short) (RoleMainTab[0]+AchieveSpace_X), (short)( RoleMainTab[1]+LableTab_H+UIHandler.FontH + 30),(short) ( MainPanel_W-AchieveSpace_X*2-55), (short) (MainPanel_H-(mainTabButtonH+10+UIHandler.BH+10)-(UtilAPI.BH+20)-90)};
			}
			UtilAPI.drawBox(2, CallNamePos[0], CallNamePos[1], CallNamePos[2], CallNamePos[3]);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", (String[][]) null), CallNamePos[0]+20, CallNamePos[1]+10, 0);
		}
	}

	static String SusPendStr = "";
	/**
	 * Indices 0 to 3 are the tab name colors. Index 4 is the grey used for unfinished entries.
	 */
	static int[] FontColor = {0x70c0,0xb050,0xffc000,0xa000ff,0xdbdbdb};

}
