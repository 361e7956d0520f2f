package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.FB;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class GameCopyer {
	/**
	 * The font height is read once, when the class loads.
	 */
	static int FontH=BasePaint.getFontHeight();
	// 拷贝副本
	public static short[][] 					chapter_sections;
	public static short[]						chapter_nameres;
	public static String[]						team_c_name;
	// 当前副本状态，3表示失败
	public static byte 							chapter_status;
	// 当前副本Id
	static short 								chapterUniteId;
	static short[]								mainpos;
	static int									CopyerUniteSelect;					// 当前选中单元索引
	static int									ChooseSelect;						// 当前选择副本的节
	static int									selfPaid,enemyPaid;					// 己方和敌方损耗
	static long									usetime;							// 耗时
	static short[]								boxbakpos;
	public static String						GroupSectionRestrict;				// 组建队伍关卡限制
	public static int							GroupSectionId;						// 组队Id
	public static int							GroupTeamSize;	
	static byte 								Copyer_status;						// 2 表示队友详情
	static byte 								GrounpStatus;						// 1 等待队友		2 开启副本		3 加入队伍		4 等待队长	
	static byte 								starLevel;							// 星级
	static int						 			ChooseSelPanel_Idx;					// 1 表示commandlist
	static int									RightBlockWidth;					// 右侧信息框宽度
	static int									CreateGroupBox_h;
	static int[]								gFontColor;
	static int									BH = UtilAPI.getButtonHeight(8);
	static boolean 								IsShowNewCopyer;					// 显示新手引导创建副本
	static int									CreateGroupMain_Idx;				// 0 表示list 1 表示commandlist
	static byte									createCopyerStatus;					// 0、1 显示关卡目标 2 显示通关结果
	static int 									colorWhite	= 0;
	static String 								ChooseSelCom	= "ChooseSelCom";
	static String 								ChooseSelInfoPanel	= "chooseselinfopanel";
	static int 									SecondTitleBox_H	= 30;
	static String 								CopyerInfoStr	="";
	static String 								CreateGoupCom	= "creategroupcom";
	static String 								CreateGouplist	= "creategrouplist";  

	static String								firstAword="";
	static boolean 								IsFirestClear;						// 当前副本是否首次通过

	/**
	 * Status 2 draws the result screen; any other status draws the chapter background, the section
	 * target panel and the right-hand block.
	 */
	static void drawCreateCopyer() {
		if(createCopyerStatus==2){
			UIHandler.drawNewSecondUI((short) 8913);
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, 30);
			String str6 = SentenceExtraction.getSentenceByTitle(100, "di_失败",null);
			String str7 = SentenceExtraction.getSentenceByTitle(99, "di_胜利",null);
			String str =FB.getName(chapterUniteId);
			// Status 3 marks a failure; every other value shows the victory label.
			String str8 = chapter_status == 3 ? "(" + str6 + ")" : "(" + str7 + ")";
			str += "  " + str8;
			int x=UIHandler.NewSUIMainBakPos[0];
			UtilAPI.drawString(str,(UIHandler.NewSUIMainBakPos[2]-BasePaint.getStringWidth(str))/2+x, UIHandler.NewSUIMainBakPos[4]+5+(30-BasePaint.getFontHeight())/2, 0, gFontColor[colorWhite]);
			short[] info = InfoPanel.getPosInfo(ChooseSelInfoPanel);
			int[] pBackBufferClip = BasePaint.getClip();
			// If drawScroll returns false, the panel is widened by 20 so the box also covers the
			// unused scrollbar column.
			int scrollHeight=InfoPanel.drawScroll(ChooseSelInfoPanel, info[0]+info[2], info[1]+5, info[3]-10) ? 0 : 20;
			int infoW = info[2] +scrollHeight;
			UtilAPI.drawBox(5, info[0], info[1], infoW, info[3]);
			BasePaint.setClip(info[0], info[1], infoW, info[3]);
			// Rows are shifted up by info[5] and cut off by the clip set above, so the result text
			// scrolls inside the panel.
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1138, "di_己方损耗",null)+selfPaid,		info[0]+5,	info[1]-info[5]+3,							0, 8190976);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1139, "di_敌方损耗",null)+enemyPaid,	info[0]+5,	info[1]-info[5]+FontH+3,						0, 8190976);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1140, "di_耗时",null)+UtilAPI.secondToClockType(usetime/1000),info[0]+5,	info[1]-info[5]+FontH*2+3,						0, 8190976);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1141, "di_通关评价",null)+(chapter_status == 3 ? "【" + str6 + "】" : ":"),		info[0]+5,	info[1]-info[5]+FontH*3+3,						0, 8190976);
			BasePaint.setColor(13421772);
			// The first-clear line and its reward are only appended when this is a first clear and
			// the run did not fail.
			BasePaint.drawStringRect(CopyerInfoStr+(IsFirestClear&&chapter_status!=3?SentenceExtraction.getSentenceByTitle(1142, "di_首次通关",null)+"\n"+firstAword:""), info[0]+5, info[1]-info[5]+FontH*4+4, info[0]+5, info[1]+5, infoW-10, info[3]-10);
			// The clip saved before drawing is restored so later drawing is not confined to the
			// info box.
			BasePaint.setClip( pBackBufferClip[0], pBackBufferClip[1], pBackBufferClip[2], pBackBufferClip[3]);
			int starwidth=0;
			if(chapter_status!=3){
				int[] pBackBufferClip1 = BasePaint.getClip();
				BasePaint.setClip(info[0], info[1], infoW, info[3]);
				starwidth= info[0];
				// Stars only appear on a non-failed result. They share the fourth row with the
				// rating label and start right after the label plus ": ". For example, 3 stars 16
				// px wide start at offsets 0, 16 and 32 past the label.
				for (int i = 0; i<starLevel; i++) {
					BaseRes.drawPng(3718, BasePaint
							.getStringWidth(SentenceExtraction.getSentenceByTitle(1141, "di_通关评价",null)+": ") + starwidth, info[1] - info[5] + (FontH+1) * 3+(FontH-BaseRes.getResHeight(3718, 0))/2+2, 0);
					starwidth += BaseRes.getResWidth(3718, 0);
				}
				BasePaint.setClip(pBackBufferClip1[0], pBackBufferClip1[1], pBackBufferClip1[2], pBackBufferClip1[3]);
			}
			CommandList.draw(ChooseSelCom, ChooseSelPanel_Idx == 1, false);
		}
		else{
			// The selected chapter's name resource is used as the backdrop when it exists;
			// otherwise resource 8913 is used.
			if (BaseRes.isResExist(chapter_nameres[CopyerUniteSelect]))
				valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3],UtilAPI.getAsynchronousIcon(chapter_nameres[CopyerUniteSelect],0));
			else 
				valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3],8913);
			UIHandler.drawSecondComBak(mainpos[0], mainpos[1], mainpos[2] -RightBlockWidth-5, mainpos[3]);
			int x = mainpos[0] + 5;
			int y = mainpos[1] + UtilAPI.getButtonHeight(1);
			int w = mainpos[2] -RightBlockWidth- 5 * 3;
			int h = mainpos[3] - UtilAPI.getButtonHeight(1);
			int[] pBackBufferClip = BasePaint.getClip();
			int nPicHeigth = BaseRes.getResHeight(10454, 0);
			// 标题背景左右两半，右半镜像绘制
			BasePaint.setClip(mainpos[0], mainpos[1]+2, (RightBlockWidth+ 5)/2, nPicHeigth);
			BaseRes.drawPng(10454, mainpos[0]+2, mainpos[1]+2, 0);
			BasePaint.setClip(mainpos[0]+(RightBlockWidth+ 5)/2, mainpos[1]+2, (RightBlockWidth+ 5)/2, nPicHeigth);
			// The mirrored copy is placed so its right edge sits 2 px inside the title block of
			// width RightBlockWidth+5.
			BaseRes.drawPng(10454, mainpos[0]+(RightBlockWidth+ 5)-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2,2);
			BasePaint.setClip(pBackBufferClip[0], pBackBufferClip[1], pBackBufferClip[2], pBackBufferClip[3]);
			int logoX = mainpos[0] + ((RightBlockWidth+ 5) - BaseRes.getResWidth(10481, 0)) / 2;
			int logoY = mainpos[1];
			BaseRes.drawPng(10481, logoX, logoY+ (nPicHeigth-BaseRes.getResHeight(10481, 0))/2+2, 0);
			UtilAPI.drawBox(5, x, y-3, w, SecondTitleBox_H);
			String str6 = SentenceExtraction.getSentenceByTitle(100, "di_失败",null);
			String str7 = SentenceExtraction.getSentenceByTitle(99, "di_胜利",null);
			if(createCopyerStatus==2){
				String str =FB.getName(chapterUniteId);
				String str8 = chapter_status == 3 ? "(" + str6 + ")" : "(" + str7 + ")";
				str += "  " + str8;
				int toWidth=(RightBlockWidth+ 5)/2;
				int width=BasePaint.getStringWidth(str);
				int x1=mainpos[0];
				UtilAPI.drawString(str, toWidth+x1-width/2, (SecondTitleBox_H-FontH)/2+y-3, 0, gFontColor[colorWhite]);
			}else{
				// The section name is centred over the left title block, whose width is
				// RightBlockWidth+5.
				UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), mainpos[0]+((RightBlockWidth+ 5)/2)-BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))/2, (SecondTitleBox_H-FontH)/2+y-3,8060928,16711569,0);
			}
			int temp=y+SecondTitleBox_H;
			UtilAPI.drawBox(5, x, y+SecondTitleBox_H, w, h-SecondTitleBox_H-5);
			short[] info = InfoPanel.getPosInfo(ChooseSelInfoPanel);
			int scrollHeight=InfoPanel.drawScroll(ChooseSelInfoPanel, info[0]+info[2], info[1]+5, info[3]-10) ? 0 : 20;
			int infoW = info[2] +scrollHeight;
			BasePaint.setColor(6280918);
			// Statuses 0 and 1 show the section's target and guide text.
			if(createCopyerStatus==0||createCopyerStatus==1){
				int[] pBackBufferClip1 = BasePaint.getClip();			
				BasePaint.setClip(x, y+SecondTitleBox_H, infoW, info[3]);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1145, "di_关卡目标",null), x, y+SecondTitleBox_H-info[5]+3, 0, 8190976);
				UtilAPI.drawString(FB.getTarget(chapter_sections[CopyerUniteSelect][ChooseSelect]), x+5, y+SecondTitleBox_H-info[5]+FontH+3, 0, 13421772);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1146, "di_过关指引",null), x, y+SecondTitleBox_H-info[5]+FontH*2+5, 0, 8190976);
				BasePaint.setColor(13421772);
				BasePaint.drawStringRect(CopyerInfoStr, x+5, y+SecondTitleBox_H-info[5]+FontH*3+5, x+5, temp+5, infoW-10, h-10);
				BasePaint.setClip( pBackBufferClip1[0], pBackBufferClip1[1], pBackBufferClip1[2], pBackBufferClip1[3]);
			}
			else if(createCopyerStatus==2){

				int[] pBackBufferClip1 = BasePaint.getClip();
				
				BasePaint.setClip(x, temp, infoW, info[3]);
				
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1138, "di_己方损耗",null)+selfPaid,		x+5,	temp-info[5]+3,							0, 8190976);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1139, "di_敌方损耗",null)+enemyPaid,	x+5,	temp-info[5]+FontH+3,						0, 8190976);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1140, "di_耗时",null)+UtilAPI.secondToClockType(usetime/1000),x+5,	temp-info[5]+FontH*2+3,						0, 8190976);
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1141, "di_通关评价",null)+(chapter_status == 3 ? "【" + str6 + "】" : ":"),		x+5,	temp-info[5]+FontH*3+3,						0, 8190976);
				BasePaint.setColor(13421772);
				BasePaint.drawStringRect(CopyerInfoStr+(IsFirestClear&&chapter_status!=3?SentenceExtraction.getSentenceByTitle(1142, "di_首次通关",null)+"\n"+firstAword:""), x+5, temp-info[5]+FontH*4+4, x+5, temp+5, infoW-10, info[3]-10);
	
				BasePaint.setClip( pBackBufferClip1[0], pBackBufferClip1[1], pBackBufferClip1[2], pBackBufferClip1[3]);
				
			}
			int starwidth=0;
			if(createCopyerStatus==2&&chapter_status!=3){
				int[] pBackBufferClip1 = BasePaint.getClip();
				BasePaint.setClip(x, temp, infoW, info[3]);
				starwidth= x;
				for (int i = 0; i<starLevel; i++) {
					BaseRes.drawPng(3718, BasePaint
							.getStringWidth(SentenceExtraction.getSentenceByTitle(1141, "di_通关评价",null)+": ") + starwidth, temp - info[5] + (FontH+1) * 3+(FontH-BaseRes.getResHeight(3718, 0))/2+2, 0);
					starwidth += BaseRes.getResWidth(3718, 0);
				}
				BasePaint.setClip(pBackBufferClip1[0], pBackBufferClip1[1], pBackBufferClip1[2], pBackBufferClip1[3]);
			}

			CommandList.draw(ChooseSelCom, ChooseSelPanel_Idx == 1, false);
			Expedition.drawRight();
			if(IsShowNewCopyer){
				drawNewCopyer();
			}
		}
	}

	/**
	 * This method draws the team screen: the title, the header with section name, restriction and
	 * member count, an optional status box, and either the member list or a placeholder.
	 */
	static void drawCreateGroup() {
		int xx=0;
		String[] GroupType	= new String[]{SentenceExtraction.getSentenceByTitle(1589, "di_国",null), SentenceExtraction.getSentenceByTitle(1171, "di_军",null), SentenceExtraction.getSentenceByTitle(1172, "di_师",null), SentenceExtraction.getSentenceByTitle(1173, "di_义",null),"" };
		String[] GroupSelectType	= new String[]{SentenceExtraction.getSentenceByTitle(2093, "di_国家",null), SentenceExtraction.getSentenceByTitle(146, "di_军团",null), SentenceExtraction.getSentenceByTitle(2161, "di_师门",null), SentenceExtraction.getSentenceByTitle(149, "di_结拜",null),"" };
		// An empty restriction matches the trailing "" entry, so xx becomes 4 and no group type
		// suffix is shown. A restriction matching nothing leaves xx at 0, which shows the first
		// type.
		for(int i=0;i<GroupType.length;i++){
			if(GroupType[i].equals(GroupSectionRestrict)){
				xx=i;
				break;
			}
		}
		// Copyer_status 2 switches the title to the teammate detail view.
		if (Copyer_status != 2) {
			UIHandler.drawComSecondUI((short) 312);
		} else {
			UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1174, "di_标题队友详情",null));
		}
		CommandList.draw(CreateGoupCom, CreateGroupMain_Idx == 1, false);
		int x = ItemList.getPosInfo(CreateGouplist)[0];
		int y = ItemList.getPosInfo(CreateGouplist)[1];
		int w = ItemList.getPosInfo(CreateGouplist)[2];
		int h = ItemList.getPosInfo(CreateGouplist)[3];
		// 绘制副本名字、人数和等待状态
		UtilAPI.drawBox(5, x, y- CreateGroupBox_h - 3, w + 10, CreateGroupBox_h);
		// GroupSectionRestrict must be non-null here, since equals is called on it. The shown
		// count is GroupTeamSize+1 over the second entry of getJoinNumRange; for example,
		// GroupTeamSize 2 with a range ending at 5 reads "3/5".
		UtilAPI.drawString(FB.getName((short) GroupSectionId)+"   "+(GroupSectionRestrict.equals("")?"":"("+GroupSectionRestrict+")")+"   "+(GroupTeamSize+1)+"/"+FB.getJoinNumRange((short) GroupSectionId)[1],
				x + (w + 10 - BasePaint.getStringWidth(FB.getName((short) GroupSectionId)+"   "+(GroupSectionRestrict.equals("")?"":"("+GroupSectionRestrict+")")+"   "+GroupTeamSize+"/"+FB.getJoinNumRange((short) GroupSectionId)[1])) / 2,
				y - CreateGroupBox_h-3
				+ (CreateGroupBox_h - FontH) / 2, 0,	8321219);
		// Status 0 draws no status box. Values 1 to 4 index the labels below, and anything above 4
		// would fall outside the array.
		if (GrounpStatus != 0) {
			String[] GroupStatuStr = new String[] { "", SentenceExtraction.getSentenceByTitle(1175, "di_等待队友",null), SentenceExtraction.getSentenceByTitle(1176, "di_开启副本",null), SentenceExtraction.getSentenceByTitle(1177, "di_加入队伍",null), SentenceExtraction.getSentenceByTitle(1178, "di_等待队长",null) };
			UtilAPI.drawBox(5, x, y + h + 3, w + 10, CreateGroupBox_h);
			UtilAPI.drawString(GroupStatuStr[GrounpStatus], x + (w + 10 - BasePaint.getStringWidth(GroupStatuStr[GrounpStatus])) / 2, y + h + 3 + (CreateGroupBox_h - BH) / 2, 0,
					13421772);
		}
		// With no rows, a fetch-in-progress text is shown while team_c_name is still null.
		// Otherwise status 0 shows a waiting text with the group type, and other statuses show an
		// empty-list text.
		if (ItemList.getItemNum(CreateGouplist) <= 0) {
			int nDrawWidth = w + 5;
			UtilAPI.drawBox(5, x, y, nDrawWidth, h);
			UtilAPI.drawString(team_c_name != null ? (GrounpStatus == 0 ? 
					SentenceExtraction.getSentenceByTitle(1175, "di_等待队友",null)+(GroupSelectType[xx].equals("")?"":"("+GroupSelectType[xx]+")"):
					SentenceExtraction.getSentenceByTitle(5, "di_列表为空",null)) : SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null), x + 5, y + 10, 0, 13421772);
		} else {
			int parentPanelWidth = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 20;
			UIHandler.drawDownLine();
			ItemList.drawScroll(CreateGouplist, x + w, y, h);
			// Every row is given the same height: the total content height in info[5] divided by
			// the item count. This branch only runs with at least one item, so the division never
			// hits zero. For example, 300 across 5 items gives 60.
			int itemHeight = ItemList.getPosInfo(CreateGouplist)[5] / ItemList.getItemNum(CreateGouplist);
			int nScroll = ItemList.getPosInfo(CreateGouplist)[4];
			// 绘制item
			int[] pBackBufferClip = BasePaint.getClip();
			// Each box is drawn 3 px shorter than its slot, which leaves a gap between rows. With
			// 60 per slot, each box is 57.
			itemHeight -= 3;
			BasePaint.setClip(x, y - 3, w + 5, h);
				for (int i = 0; i < ItemList.getItemNum(CreateGouplist); i++) {
					int itemPos = ItemList.getItemPos(CreateGouplist, i);
					// Rows lying wholly above the scrolled view or starting below its height are
					// skipped.
					if ((itemPos + itemHeight - nScroll) <= 0 || itemPos - nScroll > h) {
						continue;
					}
					// A row is highlighted only while focus is on the list (index 0), not on the
					// command list.
					boolean ishighLight = ItemList.getSelectIdx(CreateGouplist) == i && CreateGroupMain_Idx == 0;
					UtilAPI.drawBox(5, x, y + itemPos - nScroll, w, itemHeight);
					drawCreateGroupDetail(i, x - 2, y + itemPos - nScroll, w, itemHeight);
					// 绘制item框高亮
					if (ishighLight) {
						// The highlight frame extends 2 px beyond the row on each side and 3 px
						// above and below it.
						UtilAPI.drawBox(3, x - 2, itemPos + y-3 - nScroll, w + 4, itemHeight + 6);
					}
				}
				BasePaint.setClip(pBackBufferClip[0], pBackBufferClip[1], pBackBufferClip[2], pBackBufferClip[3]);
		}
	}
}
