package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.PacketBuffer;
import valneRen.data.Country;
import valneRen.data.ResIdMapping;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.GameManager;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.comUI.LablePanel;

public class RoleManager {
	/**------------------------------ 角色界面 ------------------------------**/
	static String roleLablePanel = "roleMainlablepanel";
	public static boolean isMainMenu;    
	static int MainPanel_H = 400, MainPanel_W = 480;
	
	static int LableTab_H, RoleLineSpace, RoleLineSpace_X, PanelBox_H;
	static int mainTabButtonH;
	static short RoleMainTab[], roleMainInfoBox[], RoleInfoBox[];
	static String roleInfoPanelCommand = "roleInfoPanelCommandList";
	
	static int mainLableIdx;	// 主菜单索引--0:角色、1:军力、2:情报、3:成就、4:称号 
	
	static int statusNum;
	static String RoleStateComm = "rolestatecomm";
	// RoleStateComm 中 toBeClickNumber to StateIds Number,RoleStateCommmndName toBeClickNumber to cmdName,
	static String[] RoleStateCommmndName;
	static int[] RoleStateBToINum;
	
	public static long stateIds[];

	public static short effectIds[];
	static boolean isEffectDisappear = false;
	
	static boolean stateIsReq;
	
	/**------------------------------ 成就界面 ------------------------------**/
	static int AchieveSpace_X, MainLineSpace, AchieveInput_W, AchieveInput_H;
	
	/**------------------------------ 势力动向 ------------------------------**/
	static int NowShowTrendsType;	// 当前显示军力 
	
	static boolean IsShowTrendsMsg;

	/**------------------------------ 角色状态1 ------------------------------**/
	public static boolean[] isSepOpen;	
	static boolean isReqSalay = false;
	static String comlistPopMenu = "comlistpopmenu";
	static int popMenu_x, popMenu_y, popMenu_w, popMenu_h;
	public static byte statusInfo;
	public static String USING_NICKNAMES = "";

	/**------------------------------ 属性函数 ------------------------------**/
	
	static void initInfoPanel(){
		// RoleLineSpace is 1 only when the panel height is exactly 320. Every other height uses 5.
		if (MainPanel_H == 320) RoleLineSpace = 1;
		else RoleLineSpace = 5;
		RoleLineSpace_X = 10;
		// Reads RoleMainTab, so initMainMenu must have built it first. The panel reserves two
		// PanelBox_H strips below the info box.
		int RoleMainTab_h = RoleMainTab[3] - RoleLineSpace * 6;
		PanelBox_H = (BaseRes.getResHeight( 9213,0 )+2+RoleLineSpace+5) * 2 + 6;
		roleMainInfoBox = new short[]{
				(short)(RoleMainTab[0] +5),
				(short)(RoleMainTab[1] + RoleLineSpace),
				(short)(RoleMainTab[2] - 10),
				(short)(RoleMainTab_h - PanelBox_H * 2)};
		
		// RoleInfoBox must be set before the command block, because h below subtracts two
		// RoleInfoBox[3] rows.
		RoleInfoBox = new short[]{
				(short)(RoleMainTab[0] +5),
				(short)((RoleMainTab[1] + LableTab_H + RoleLineSpace) + RoleMainTab[3] - LableTab_H - RoleLineSpace * 7  - PanelBox_H -(BaseRes.getResHeight( 9213,0 )+2)*2 - 3*2),
				(short)(( RoleMainTab[2] - RoleLineSpace_X * 4 )/ 3 ),
				(short)(BaseRes.getResHeight( 9213,0 )+4 + 4 )};
		String[] roleInfoPanelCommandName = { "infocall", "infooffice", "selfcity", "inforesource" ,"receiveSalary"};
		
		CommandList.destroy( roleInfoPanelCommand,true );
		// The buttons and the portrait are drawn only when newCmdGroup does not return 2. The
		// salary and nickname requests below run either way.
		if( CommandList.newCmdGroup( roleInfoPanelCommand )!=2)
		{
			String[] roleInfoPanelCommandTitle = { "称号", "官职", "自有城池", "资源点" ,"领取俸禄"};
			short[] commandImgID1 = { -1, -1, -1,  -1 ,8107};
			short[] commandImgID2 = { -1, -1, -1,  -1 ,8107};
			
			int x = RoleMainTab[0] + 5;
			int y = RoleMainTab[1] + LableTab_H + RoleLineSpace;
			int w = RoleMainTab[2] - 10;
			int h = RoleMainTab[3] - LableTab_H - RoleLineSpace * 7 - PanelBox_H - RoleInfoBox[3] * 2;

			short headImgId = ResIdMapping.getMappingId( Role.getHeadIdx() ); 
			short[] idxLis = new short[]{
					128,129,130,131,
					132,717,718,719
			};
			short[] idxMapLis = new short[]{
					7845,7844,7843,7842,
					7846,7849,7848,7847
			};
			// These eight head indices use the listed images instead of the ResIdMapping result.
			// The first match wins.
			for (int i=0; i<idxLis.length; i++)
			{
				if ( Role.getHeadIdx() == idxLis[i] )
				{
					headImgId =  idxMapLis[i];
					break;
				}
			}
			int headImgHeight = BaseRes.getResHeight( headImgId, 0 );
			int headImgWidth = BaseRes.getResWidth( headImgId, 0 );
			// This spreads the nameplate and four text rows over six gaps. For example, h=300,
			// nameplate 40 and FontH 20 give (300-40-112)/6 = 24. The result is floored at 8, and
			// screens shorter than 400 force 1.
			int lineSpace = ( h - (
					BaseRes.getResHeight( 8094, 0 ) ) - (UIHandler.FontH+8) * 4
					) / 6;
			if ( lineSpace<8 ) 
				lineSpace = 8;
			if ( UIHandler.SCREEN_H<400 )
				lineSpace = 1;

			UtilAPI.drawBox( 0, x+5, y +(h-(headImgHeight+4))/2,headImgWidth+10,headImgHeight+10);
			// The box is drawn with the raw height. The extra 4 only shifts where the image is
			// centred inside it.
			headImgHeight+=4;
			BaseRes.drawPng( headImgId, x +5+5, y + ( h -(headImgHeight) )/2+5, 0);
			
			short[] imgIdLis = new short[]{9210,9209,9214,9212,9211,9216,9215};
			String[] textLis = new String[]{
					(Role.getLevel()+" "+SentenceExtraction.getSentenceByTitle( 1586,
							"di_"+"级",null)),
					( USING_NICKNAMES.equals("")? "<"+SentenceExtraction.getSentenceByTitle(2274,"di_"+"无",null)+">" :USING_NICKNAMES),
					(Role.getHonorRank()+" "+SentenceExtraction.getSentenceByTitle(1584,"di_"+"名",null)),
					Role.getOffer() +"",
					Country.getDutyName( Role.getCountryDuty() ),
					Role.getFigCredit() + "",
					Role.getHonorPoint() + "/"
			};
			int pieceWidth = 0;
			x = x +5 + 5 + (headImgWidth+10) + 10;
			// abs keeps the top offset non-negative when the rows are taller than h.
			y = BaseMath.abs( ( h - (
			BaseRes.getResHeight( 8094, 0 ) ) -
			((BaseRes.getResHeight(9213,0)+2+lineSpace)*4) )/2 ) + y;
			BaseRes.drawPng( 8094, x + 10, y, 0 );
			BasePaint.drawString( Role.getName(), 
					x + 
					(BaseRes.getResWidth( 8094, 0 ) - 
					(BasePaint.getStringWidth(Role.getName()))
					)/2,
					( 
					BaseRes.getResHeight( 8094, 0 ) - UIHandler.FontH ) /2 +
					y, 0 );
			y += (BaseRes.getResHeight( 8094, 0 ) + 5 );
					
			pieceWidth = BaseRes.getResWidth( imgIdLis[0],0 ); 
			int pieceHeight = BaseRes.getResHeight( imgIdLis[0],0 );
			int intervalX = x; // 每行起始 x 坐标
			// Two columns, w/3 apart. Even i moves right, and odd i wraps to the next row. At
			// i==1, x is in the right column of row 0, so the title button sits there. At i==4, x
			// is back at the left column of row 2, so the office button goes there.
			for (int i=0; i<imgIdLis.length; i++) {
				if (i==1){
					Command.newCmd(roleInfoPanelCommandName[0],   
							BasePaint.getStringWidth(roleInfoPanelCommandTitle[0]) +5+ pieceWidth*3, 
							RoleInfoBox[3]-4);
					CommandList.addGroupCmd( roleInfoPanelCommand, roleInfoPanelCommandName[0],
							x ,
							y - 4);
				}
				else if (i==4)
				{
					Command.newCmd(roleInfoPanelCommandName[1],
							BasePaint.getStringWidth(roleInfoPanelCommandTitle[1]) +5+ pieceWidth*3, 
							RoleInfoBox[3]-4);
					CommandList.addGroupCmd( roleInfoPanelCommand, roleInfoPanelCommandName[1],
							x ,
							y + lineSpace);
				}
								
				if (i%2==1) {
					y += lineSpace + pieceHeight;
					x= intervalX;
				}
				else
					x += w/3;
			}
			
			// The third RoleInfoBox column. "selfcity" sits one row above "inforesource".
			x = RoleInfoBox[0]  + (RoleInfoBox[2] + RoleLineSpace_X) * 2;
			y = RoleInfoBox[1] + (RoleInfoBox[3] + RoleLineSpace);
			Command.newCmd(roleInfoPanelCommandName[2] ,   RoleInfoBox[2], RoleInfoBox[3]);
			CommandList.addGroupCmd( roleInfoPanelCommand, roleInfoPanelCommandName[2],
					x ,
					y - (RoleInfoBox[3] + RoleLineSpace));
			Command.newCmd(roleInfoPanelCommandName[3] ,   RoleInfoBox[2], RoleInfoBox[3]);
			CommandList.addGroupCmd( roleInfoPanelCommand, roleInfoPanelCommandName[3],
					x ,
					y);
			
			Command.newCmd(roleInfoPanelCommandName[4],22,commandImgID1[4], commandImgID2[4] );
			CommandList.addGroupCmd( roleInfoPanelCommand, roleInfoPanelCommandName[4],
					(roleMainInfoBox[0]+roleMainInfoBox[2] -UtilAPI.getButtonWidth(22)*3/2) ,
					( RoleMainTab[1] - RoleLineSpace + RoleMainTab[3] - PanelBox_H ) +
					(PanelBox_H - UtilAPI.BH) / 2 -10 );

		}
		// Once isReqSalay is set, later calls no longer send the subsidy request.
		if (UIHandler.EveryDaySlary&&!isReqSalay) {
			isReqSalay = true;
			reqCountryGetSubsidy( 0 );
		}
		setNickNameExport( 0 );
		reqNicknameList( -100, null);
	}
	// 进入角色系统主菜单
	public static void initMainMenu() {
		// UtilAPI.BH is read by initInfoPanel when it places the salary button, so set it before
		// building any tab.
		UtilAPI.BH = UtilAPI.getButtonHeight( 2 );
		UtilAPI.BW = UtilAPI.getButtonWidth( 2 );

		
		if ( UIHandler.SCREEN_H < 400 ) MainPanel_H = 320;
		short[] mainBak = UIHandler.NewUIMainBak();
		int mainX = mainBak[0], mainY = mainBak[1], mainW = mainBak[2], mainH = mainBak[3];
		MainPanel_W = mainW; 
		MainPanel_H = mainH;
		
		AchieveInput_W = BaseRes.getResWidth( 7997, 0 );
		AchieveInput_H = BaseRes.getResHeight( 7997, 0 );
		
		AchieveSpace_X = 10;
		MainLineSpace = 10;
		mainTabButtonH = UtilAPI.getButtonHeight(0);
		LableTab_H = BaseRes.getResHeight( 7970,0 ); 
		short lableImgID[][] = {
				{8115,8115},// 角色
				{8008,8008},// 军力
				{8467, 8467}, // 情报
				{8103, 8103}, // 成就
				{8102,8102},// 称号
		};

		// Insets 25 px on each side. The height leaves room for the bottom button row (button type
		// 17) plus 23 px.
		RoleMainTab = new short[]{
				(short)(mainX+25),
				(short)(UIHandler.MainBak_DrawSY_None + mainY) ,
				(short)(mainW-50),
				(short)(mainH - UIHandler.MainBak_DrawSY_None - (UtilAPI.getButtonHeight(17) + 15 + 10 - 2)) };
		
		// Destroying first stops a re-entry from stacking duplicate tabs on the same panel name.
		LablePanel.destory( roleLablePanel );
		LablePanel.newLablePanel( 
		roleLablePanel, RoleMainTab);
		LablePanel.setTabType( roleLablePanel, 2, 10 );
		for (int i=0; i<lableImgID.length; i++)
			LablePanel.addTab( roleLablePanel, lableImgID[i],null);
		// Clears every command group, so the tab initialiser below rebuilds only its own groups.
		CommandList.destroy();
		/**-----------------------------------角色界面总控
		 * mainLableIdx 0:info、1:trends 2:mob 3:achievement 4:call **/

		if (mainLableIdx == 0)
			initRoleInfoMain(); 				//角色信息
		else if (mainLableIdx == 3)
			initAchieveMain();					// 成就
		else if (mainLableIdx == 4)
			initCallMain();						// 称号
		else if (mainLableIdx == 2) { 			// 情报  
		} else if (mainLableIdx == 1) { 		// 势力 
			initTabTrends();	
		}
		UtilAPI.destroyCloseButton();
		isMainMenu = true;
	}

	static void initNewBaseUICmd(){
		short[] uiRect = UIHandler.NewUIMainBak();
		CommandList.destroy("Role_Base_Cmd", true);
		CommandList.newCmdGroup("Role_Base_Cmd");
		Command.newCmd( "Role_Base_Cmd" +  "return" ,17,2547,2547);
		Command.newCmd( "Role_Base_Cmd" +  "paihang" ,18,10360,10360);
		CommandList.addGroupCmd( "Role_Base_Cmd", "Role_Base_Cmd" +  "return", 
				uiRect[0] + uiRect[2] - UtilAPI.getButtonWidth( 17 )-25, 
				(uiRect[1] +uiRect[3] - 15 - UtilAPI.getButtonHeight(17)) );
		CommandList.addGroupCmd( "Role_Base_Cmd", "Role_Base_Cmd" +  "paihang", 
				uiRect[0] + 25, 
				(uiRect[1] +uiRect[3] - 15 - UtilAPI.getButtonHeight(17)) );
		
	}
	
	static void initPopMenu( String[] menuNames,short[] menuImgID, int x, int y,int w,int h) {
		CommandList.destroy( comlistPopMenu ,true);
		CommandList.newCmdGroup( comlistPopMenu );
		RoleManager.popMenu_x = x;
		RoleManager.popMenu_y = y;
		RoleManager.popMenu_w = w;
		RoleManager.popMenu_h = h;
		// menuImgID must have at least as many entries as menuNames.
		for (int i=0; i<menuNames.length; i++) {
			Command.newCmd(menuNames[i], 
					4,
					menuImgID[i],menuImgID[i]);
		
			CommandList.addGroupCmd( comlistPopMenu, menuNames[i],
							(w- UtilAPI.getButtonWidth(4)) / 2
							+ x, (i + 1) * ( h - 20-( i ) * 10 ) / ( i + 1 ) + y );

		}
	}

	/**------------------------------ 角色界面 函数 ------------------------------**/
	// 角色信息界面初始化
	static void initRoleInfoMain(){
		// Set before initInfoPanel runs.
		statusInfo = 1;
		initInfoPanel();
		BaseRes.clearSprite( "chenhaozhuanhuan" ,true);
		if( GameManager.roleHead ){
			GameManager.roleHead = false;
		}
		initNewBaseUICmd();
		
		if( Role.getLevel()>=99 ){
			Share.initShareBtn( Share.di_等级 );
		} else {
			Share.initShareBtn( "" );
		}
	}

	// 初始化主菜单活动状态信息物品
	public static void initRoleState(){
		// The list is requested only while stateIds is null. stateIsReq marks that a request has
		// been sent.
		if( stateIds==null ){
			reqRoleStatusList();
			stateIsReq = true;
		}
		flushStateList();
		BaseRes.clearSprite( "chenhaozhuanhuan" ,true);
	}
	
	// 进入状态列表后，创建列表左右双追命令
	static void initRoleStateComm(){
		CommandList.destroy( RoleStateComm ,true);
		CommandList.newCmdGroup( RoleStateComm );
		short[] stateTabs = {
			(short)(RoleMainTab[0]+ 10), 
			(short)(RoleMainTab[1] + LableTab_H + 15),
			(short)( RoleMainTab[2] - 40- 10 - UtilAPI.getButtonWidth( 2 ) ),
			(short)(RoleMainTab[3] - 30 - LableTab_H) };
		
		// The group is already emptied at this point. With no states, the previous name and index
		// arrays are left unchanged.
		if( stateIds==null )
			return;
		statusNum = 0;
		// Rows = states plus open separators. The first num - stateIds.length rows are separators,
		// and the rest map in order onto stateIds and effectIds.
		int num = stateIds.length;
		if( isSepOpen!=null ){
			for (int i=0;i< isSepOpen.length; i++ ) {
				if( isSepOpen[i] ) num++;
			}
		}	else {
			num = stateIds.length ;
		}
		// Room for 21 buttons in total. Each active state takes two, so more than 21 throws
		// ArrayIndexOutOfBoundsException.
		String[] tmps = new String[21];
		int	porx = 0;
		int[] numPro = new int[21];
		for ( int i=0; i<num; i++){
			int h = 10 + BasePaint.getFontHeight();
			if (i<num-stateIds.length){
			Command.newCmd( "rolestatelal"+i+"drenation" ,
					2,3316,3316);
			CommandList.addGroupCmd( RoleStateComm, "rolestatelal" + i + "drenation",
			stateTabs[0] + stateTabs[2]+5, 
			(h - UtilAPI.getButtonHeight( 2 ))/2+
			ItemList.getItemPos("roleStatusList", i) );
			tmps[porx] = "rolestatelal"+i+"drenation";
			numPro[porx] = i;
			porx++;
		}	else{
			// effectIds must run parallel to stateIds, since the same offset indexes it.
			int zactiveNum = i-(num-stateIds.length);
			// An active effect gets two buttons: one shifted left by a button width plus 5, and
			// one at the edge. Expired effects get one.
			if(  getEffectRemainTime( effectIds[zactiveNum] )>0 ){
				statusNum++;
				Command.newCmd( "rolestatelal"+i+"kaiqi1" ,2,2959, 2959);
				CommandList.addGroupCmd( RoleStateComm, "rolestatelal" + i + "kaiqi1",
				stateTabs[0] + stateTabs[2]+5-UtilAPI.getButtonWidth( 2 )-5,
				stateTabs[1]+ItemList.getItemPos( "roleStatusList",i)
				+ (h - UtilAPI.getButtonHeight( 2 ))/2);
				
				tmps[porx] = "rolestatelal"+i+"kaiqi1";
				numPro[porx] = i;
				porx++;
		
				Command.newCmd( "rolestatelal"+i+"kaiqi2" ,
						2,2937, 2937 );
				CommandList.addGroupCmd( RoleStateComm, "rolestatelal" + i + "kaiqi2",
				stateTabs[0] + stateTabs[2]+5,
				(h - UtilAPI.getButtonHeight( 2 ))/2  +
				stateTabs[1]+ ItemList.getItemPos( "roleStatusList",i));
				tmps[porx] = "rolestatelal"+i+"kaiqi2";
				numPro[porx] = i;
				porx++;
			}	else{
				Command.newCmd( "rolestatelal"+i+"weidakai" ,
					2,2957, 2957);
				CommandList.addGroupCmd( RoleStateComm, "rolestatelal" + i +"weidakai", 
			stateTabs[0] + stateTabs[2]+5,
			stateTabs[1]+ItemList.getItemPos( "roleStatusList", i)
			+ (h - UtilAPI.getButtonHeight( 2 ))/2 );
				tmps[porx] = "rolestatelal"+i+"weidakai";
				numPro[porx] = i;
				porx++;
			}
		}
		}
		// Parallel arrays: slot k holds a command name and the list row it belongs to. Unused
		// slots stay null and 0.
		RoleStateCommmndName = tmps;
		RoleStateBToINum = numPro;
	}
	
	// 势力动向界面按钮初始化
	static void initTabTrends(){
		IsShowTrendsMsg = false;
		String[] trendsCmdNames = { "check_duilie", "check_zhengbing", "check_yanjie", "check_jiangling",
				"check_rulu", "check_bingli", "check_shangbing" };
		int btnH = UtilAPI.getButtonHeight( 2 );
		int btnW = UtilAPI.getButtonWidth( 2 );
		// Tab height minus the label and four button rows, split into five gaps, less 5. For
		// example, 400-10-40-4*50 = 150, then 150/5-5 = 25.
		int space = ( RoleMainTab[3] - 10 - UIHandler.LableH - btnH * 4 ) / 5 - 5;
		CommandList.destroy( "CmdList_Trends", true );
		// Buttons are added only when newCmdGroup returns 0.
		if( CommandList.newCmdGroup( "CmdList_Trends" ) == 0 )
		{
			for (int i=0; i<trendsCmdNames.length; i++)
				Command.newCmd( trendsCmdNames[i], 2, 2545, 2545 );
			int y = roleMainInfoBox[1] + UIHandler.LableH + 5 + space;
			// 越南版按钮整体右移
			int offsetX = LoginNew.isVN() ? 75 : 0;
			// Three buttons on the left, four on the right. The fourth right-hand button is one
			// more space-plus-height step down.
			int leftX = RoleMainTab[0] + RoleMainTab[2] / 2 - btnW - 90 + offsetX;
			int rightX = RoleMainTab[0] + RoleMainTab[2] - btnW - 90 + offsetX;
			CommandList.addGroupCmd( "CmdList_Trends", trendsCmdNames[0], leftX, y );
			CommandList.addGroupCmd( "CmdList_Trends", trendsCmdNames[1], leftX, y + space + btnH );
			CommandList.addGroupCmd( "CmdList_Trends", trendsCmdNames[2], leftX, y + space * 2 + btnH * 2 );
			CommandList.addGroupCmd( "CmdList_Trends", trendsCmdNames[3], rightX, y );
			CommandList.addGroupCmd( "CmdList_Trends", trendsCmdNames[4], rightX, y + space + btnH );
			CommandList.addGroupCmd( "CmdList_Trends", trendsCmdNames[5], rightX, y + space * 2 + btnH * 2 );
			CommandList.addGroupCmd( "CmdList_Trends", trendsCmdNames[6], rightX, y + space * 3 + btnH * 3 );
		}
		NowShowTrendsType = -1;
	}
	
	/**
	 * Read-and-clear: a set flag reports true once, then reads false until it is set again.
	 */
	public static boolean isEffectDisappear(){
		boolean r = isEffectDisappear;
		if( isEffectDisappear )
			isEffectDisappear = false;
		return r;
	}
	
	/**-------------------- 请求成就显示控制 */
	public static void reqAchieveShowCtrl(){
		// This request carries no payload.
		PacketBuffer.addSendPacket( (short)12678, new byte[0] );
	}
	
	/**-------------------- 请求对成就的功能 */
	public static void reqAchievementCont( byte type, long id, short args )
	{
		// Writes type, id and args in that order; the server reads the fields in the same
		// sequence.
		BaseIO.openDos("reqAchievementCont");
		BaseIO.writeByte("reqAchievementCont", type);
		BaseIO.writeLong("reqAchievementCont", id);
		BaseIO.writeShort("reqAchievementCont", args);
		// The bytes are taken before the stream is closed.
		byte data[] = BaseIO.dos2DataArray("reqAchievementCont");
		BaseIO.closeDos("reqAchievementCont");
		PacketBuffer.addSendPacket( (short)12674 , data );
	}
	
}
