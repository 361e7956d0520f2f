package valneRen.game;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.ArenaManage;

public class MessageManage{
	static  short[] returnButtonPos;
	static byte mainMenuIdx;
	static int Lable_Sel_Idx; 
	static  int Main_Sel_idx;
	static boolean IsShowMMHelp;
	static boolean IsShowEvaluate;
	static int msg_sel_idx;
	static byte now_csconns_status;
	
	//battle
	static byte fight_type;
	static short BattleRecordType;
	static boolean IsSignResolve;
	
	static String fight_aim;
	static String[] fight_captiveinfos;
	static int fight_killsoldiernums;
	static String[] fight_becaptiveinfos;
	static String fight_awards;
	static String fight_result;
	static String[] fight_roleinfos;
	static int fight_deadsoldiernum;
	public static short battleInfo_boxh;
	static String[][] fightRecord_roleInfos;
	static int choosedMesIdx;
	public static long[][] sendTimes;
	static String[] fightRecord_result;
	static String BattleAward = "";
	static String[] BattleGeneralInfo;
	static String BattleResult = "";
	static String[][] fightRecord_captiveInfos;
	static String[][] fightRecord_beCaptiveInfos;
	static byte[] fightRecord_type;
	static String[] fightRecord_aim;
	static int[] fightRecord_killSoldierNums;
	static String[] fightRecord_awards;
	static int[] fightRecord_deadSoldierNums;
	static String[] fightResults;
	static long[][] ids;
	static long chooseMesId;
	static long BattleMesId;
	
	public static short[] SecondContPos;
	static boolean isVSShare = false;
	// width of the battle detail check buttons
	static int BW = MessageManage.GAP_X * 2 + 40;
	
	static String[] BattleDetailItemVa;
	/**
	 * Fills the seven detail strings from the arena record (chooseMesId) or from the indexed
	 * record (choosedMesIdx). Any missing field shows the load-failure sentence instead.
	 */
	public static void initBattleTabDetail(){
		String[] tab_battle_item_name = {"battledetail_check1","battledetail_check2","battledetail_check3","battledetail_check4"};
		String error = SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", (String[][]) null);
		if(GetIsReqArenaMsg())
		{
			BattleDetailItemVa = new String[7];
			BattleDetailItemVa[0] = UtilAPI.getDataString(ArenaManage.GetArenaRecordAttTimeByMsgId(chooseMesId));//获得状态时间
			BattleDetailItemVa[1] = (fight_aim == null || fight_aim.equals(""))?error:fight_aim;//交战目的
			BattleDetailItemVa[2] = (fight_result == null || fight_result.equals(""))?error:fight_result;//交战结果
			// The captured and captured-by counts shown are the lengths of the info arrays, not
			// stored numbers.
			BattleDetailItemVa[3] = (fight_captiveinfos == null)?error:fight_captiveinfos.length+"";//俘获士兵数
			BattleDetailItemVa[4] = (fight_becaptiveinfos == null)?error:fight_becaptiveinfos.length+"";//被俘士兵数
			// Kill and loss counts are guarded by fight_aim being present, not by the counts
			// themselves.
			BattleDetailItemVa[5] = (fight_aim == null || fight_aim.equals(""))?error:fight_killsoldiernums+"";//杀敌数
			BattleDetailItemVa[6] = (fight_aim == null || fight_aim.equals(""))?error:fight_deadsoldiernum+"";//伤士兵数
			BattleAward = fight_awards;
			BattleGeneralInfo = fight_roleinfos;
			BattleRecordType = fight_type;
			BattleResult = fight_result;
			BattleMesId = chooseMesId;
		}
		else
		{
			BattleDetailItemVa = new String[7];
			// Time and id both come from row 0 of sendTimes and ids. choosedMesIdx must be a valid
			// index into every fightRecord array.
			BattleDetailItemVa[0] = ( sendTimes== null || sendTimes[0] == null)?error:UtilAPI.getDataString(sendTimes[0][choosedMesIdx]);//获得状态时间
			BattleDetailItemVa[1] = (fightRecord_aim == null || fightRecord_aim[choosedMesIdx] == null)?error:fightRecord_aim[choosedMesIdx];//交战目的
			BattleDetailItemVa[2] = (fightRecord_result == null || fightRecord_result[choosedMesIdx] == null)?error:fightRecord_result[choosedMesIdx];//交战结果
			BattleDetailItemVa[3] = (fightRecord_captiveInfos == null || fightRecord_captiveInfos[choosedMesIdx] == null)?error:fightRecord_captiveInfos[choosedMesIdx].length+"";//俘获士兵数
			BattleDetailItemVa[4] = (fightRecord_beCaptiveInfos == null || fightRecord_beCaptiveInfos[choosedMesIdx] == null)?error:fightRecord_beCaptiveInfos[choosedMesIdx].length+"";//被俘士兵数
			BattleDetailItemVa[5] = (fightRecord_aim == null || fightRecord_aim[choosedMesIdx] == null)?error:fightRecord_killSoldierNums[choosedMesIdx]+"";//杀敌数
			BattleDetailItemVa[6] = (fightRecord_aim ==null || fightRecord_aim[choosedMesIdx] == null)?error:fightRecord_deadSoldierNums[choosedMesIdx]+"" ;//伤士兵数
			BattleAward = fightRecord_awards[choosedMesIdx];
			BattleGeneralInfo = fightRecord_roleInfos[choosedMesIdx];
			BattleRecordType = fightRecord_type[choosedMesIdx];
			BattleResult = fightResults[choosedMesIdx];
			BattleMesId = ids[0][choosedMesIdx];
		}
		//添加按钮
		CommandList.destroy("battledetail",true);
		Command.newCmd(tab_battle_item_name[0], 8, 2545, 2545, "查看", BW);
		Command.newCmd(tab_battle_item_name[1], 8, 2545, 2545, "查看", BW);
		Command.newCmd(tab_battle_item_name[2], 8, 2545, 2545, "查看", BW);
		Command.newCmd(tab_battle_item_name[3], 8, 2545, 2545, "查看", BW);
		
		int comw = UtilAPI.getButtonWidth(8);
		int comh = UtilAPI.getButtonHeight(8);
		// Splits the height left after a 20 px margin, the tab label and three text lines into
		// five equal gaps around the four buttons. For example, 400 - 20 - 40 - 60 - 4*50 = 80
		// gives a gap of 16.
		int gap_y_cmd = (UIHandler.NewSUIMainBakPos[5]-20-UIHandler.LableH-BasePaint.getFontHeight()*3-comh*4)/5;
		if(CommandList.newCmdGroup("battledetail") == 0)
		{
			// Buttons are right-aligned 20 px inside the background. The first starts one gap
			// below the three text lines.
			int comx = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - comw-20;
			int comy = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH+10+BasePaint.getFontHeight()*3+gap_y_cmd;
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[0], comx, comy);
			comy += (gap_y_cmd+comh);
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[1], comx, comy);
			comy += (gap_y_cmd+comh);
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[2], comx, comy);
			comy += (gap_y_cmd+comh);
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[3], comx,comy);
			
		}

		
		InfoPanel.destroy("ZHANGLIPIN");
		// The award panel is 20 px narrower than SecondContPos. Its content height is the award
		// text wrapped 10 px inside the panel, plus 10.
		short[] infoPos = new short[]{SecondContPos[0],SecondContPos[1],(short)(SecondContPos[2]-20),SecondContPos[3]};
		InfoPanel.newInfoPanel("ZHANGLIPIN", infoPos);
		int strWidth = infoPos[2]-10;
		int height = UtilAPI.getStringInRectHeight(BattleAward, strWidth)+10;
		InfoPanel.setSize("ZHANGLIPIN", infoPos[2], height);
		// isVSShare is one-shot and is cleared after use. Otherwise the share type depends on the
		// exact result text "我军胜利!". Record type 1 and 5 victories get their own share keys, and
		// any non-victory gets an empty key.
		if(isVSShare)
		{
			Share.initShareBtn(Share.di_竞技排名);
			isVSShare = false;
		}else if(BattleDetailItemVa[2] != null && BattleDetailItemVa[2].equals("我军胜利!"))
		{
			if(BattleRecordType == 1)
			{
				Share.initShareBtn(Share.di_掠夺成功);
			}else if(BattleRecordType == 5)
			{
				Share.initShareBtn(Share.di_占领资源);
			}else
				Share.initShareBtn(Share.di_战报);
		}else
			Share.initShareBtn("");
		
	}
	/**
	 * Reads contentTabPos and boxBakPos, so both must be set first. It ends by resetting the
	 * connection view state.
	 */
	static void initCS(){ 
		int comw = UtilAPI.getButtonWidth(12);
			int comh = UtilAPI.getButtonHeight(12);
 
			
			Service_Conn_Pos = new short[]{(short)(contentTabPos[0]+5),contentTabPos[1],(short)comw,(short)comh};
		
		 
			// Holds two rectangles. The first is the auto button next to the connect button. The
			// second is a style-5 button right-aligned and vertically centred in the same row.
			Service_Auto_Pos = new short[]{
					(short)(contentTabPos[0]+10+comw+5),
					contentTabPos[1],
					(short)comw,(short)comh,
		                    (short)(contentTabPos[0]+contentTabPos[2]-5-UtilAPI.getButtonWidth(5)),
							(short)(contentTabPos[1]+(comh-UtilAPI.getButtonHeight(5))/2), 
							(short)UtilAPI.getButtonWidth(5),
							(short)UtilAPI.getButtonHeight(5)};			
				
			AddNewFAQ_pos = new short[]{(short)(boxBakPos[0]+25),
										(short)(boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40)),
										(short)UtilAPI.getButtonWidth(41),
										(short)UtilAPI.getButtonHeight(41)
								};
			
			// Uses the same rectangle as AddNewFAQ_pos.
			NEWFAQ_send_pos = new short[]{(short)(boxBakPos[0]+25),
					(short)(boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40)),
					(short)UtilAPI.getButtonWidth(41),
					(short)UtilAPI.getButtonHeight(41)
			};
			
			
			
			shownotice_detail=false;
			initCS_conns();
			IsShowEvaluate = false;
	    }
	static void initCS_NoticeList(){
		Main_Sel_idx = -1;
		mainMenuIdx = 0;
		msg_sel_idx = -1;
		IsShowMMHelp = false;
		//MessageList初始化
		final int comh = UtilAPI.getButtonHeight(12);
		final int txth = BasePaint.getFontHeight();
		short[] msgboxPos = new short[]{
				(short)(contentTabPos[0]+20),
				(short)(contentTabPos[1]+comh+5+txth*3),
				(short)(contentTabPos[2]-60),
				(short)(contentTabPos[3]-comh-5-txth*3-10),
		};
		valneRen.gameHD.comUI.ItemList.destroy("Game_annoice");
		valneRen.gameHD.comUI.ItemList.newItemList("Game_annoice", msgboxPos);
		// Adds one row per announcement id, each two text lines plus 11 px tall. Focus goes to
		// item 0 whatever the count.
		for (int i = 0; i < LoginNew.annoice_id.length; i++) {
			valneRen.gameHD.comUI.ItemList.addItem("Game_annoice",txth*2+6+5);
		}
		valneRen.gameHD.comUI.ItemList.setFocus("Game_annoice", 0);
		UtilAPI.setIsTip(false);
	}
	
	static boolean shownotice_detail;
	/**
	 * Clears the notice selection, requests the notice list and shows the connecting tip while
	 * waiting.
	 */
	static void initCS_autos(){
		notice_sel_idx =-1;
		shownotice_detail=false;
		LoginNew.reqNoticeList(0);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null));
	}
	static void initCS_conns(){
		now_csconns_status =0;
		IsShowPop = false;
		Lable_Sel_Idx = 0; 
		Main_Sel_idx = -1;
		mainMenuIdx = 0;
		IsSignResolve = false;
		// Requests the list only when none is cached, and shows the connecting tip only in that
		// case.
		if(msg_id == null || msg_id.length == 0)
		{
			ReqCSList();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null));
		}
		msg_sel_idx = -1; 
	}
	
	static String newfaqmsg_String;
	static short[] AddNewFAQ_pos,NEWFAQ_send_pos,NEWWFAQ_answered_pos,NewDetailMsg_pos ,Service_Conn_Pos,Service_Auto_Pos,contentTabPos, boxBakPos;
	static long msg_id[];//信息id
	static String[][] msgdetail_string,msgdetail_sendername;//一组信息详情内容
	
	/**
	 * Requires msg_sel_idx to index msgdetail_string and msgdetail_sendername. Other init methods
	 * reset it to -1, so it must be set before this is called.
	 */
	static void initCS_conns_msgdetal(){
		final int txth = BasePaint.getFontHeight();
		mainMenuIdx = 0;
		Main_Sel_idx = -1;
		NEWWFAQ_answered_pos  = new short[]{
				(short)(returnButtonPos[0]-10-UtilAPI.getButtonWidth(41)),
				(short)returnButtonPos[1],
				(short)UtilAPI.getButtonWidth(41),
				(short)UtilAPI.getButtonHeight(41)
			};
		NewDetailMsg_pos = new short[]{
			(short)(contentTabPos[0]+20),
			(short)(contentTabPos[1]+contentTabPos[3]-txth-10-BaseRes.getResHeight(10105, 0)),
			(short)(contentTabPos[2]-40),
			(short)(txth+10),
		};
		short[] msgdetail_infopanel_pos = new short[]{
				(short)(contentTabPos[0]+25),
				(short)(contentTabPos[1]+UtilAPI.getButtonHeight(12)+15+txth),
				(short)(contentTabPos[2]-50-20),
				(short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-20-txth*2-20-BaseRes.getResHeight(10105, 0)),
			};
		InfoPanel.destroy("CS_conns_msgdetail");
		InfoPanel.newInfoPanel("CS_conns_msgdetail", msgdetail_infopanel_pos);
		// Reserves room for the widest timestamp, measured with a sample date string, beside each
		// message.
		int fieldW = msgdetail_infopanel_pos[2]-5-10-BasePaint.getStringWidth("2222年22月22日 22:22");
		int h = 0;
		for (int i = 0; i < msgdetail_string[msg_sel_idx].length; i++) {
			int tempH = UtilAPI.getStringInRectHeight(msgdetail_sendername[msg_sel_idx][i]+":"+msgdetail_string[msg_sel_idx][i], fieldW)+5;
			// Every message row is at least two text lines tall, so short replies keep the
			// timestamp visible.
			if(tempH < txth*2)
			{
				tempH = txth*2;
			}
			h = h + tempH+5;
		}
		InfoPanel.setSize("CS_conns_msgdetail", msgdetail_infopanel_pos[2], h);
		// When the content is taller than the panel, it is scrolled to the bottom so the last
		// messages show first.
		if(h > msgdetail_infopanel_pos[3])
		{
			InfoPanel.setOffy("CS_conns_msgdetail", h-msgdetail_infopanel_pos[3]);
		}
		newfaqmsg_String = "";
		IsShowEvaluate = false;
		now_csconns_status = 2;
	}
		static byte showpoptype;
		static boolean IsShowPop;//显示窗口变量
		static String[] show_tipStrings;//窗口显示数组
		 
		static int  tips_pos[];//弹出窗口的坐标
		static int max_length;//字符串显示的最大宽度
		 
		
	static void initChooseFAQ(String[] szTouppQue, byte type)
	{
		if(szTouppQue !=null && szTouppQue.length >= 0){
			 max_length = 0;
			 // Entry 0 is always the return label, so question i is stored at show_tipStrings[i]
			 // and drives command "name"+i.
			 show_tipStrings = new String[szTouppQue.length+1];
			 show_tipStrings[0] = SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", (String[][]) null);
			 for(int i = 1; i < show_tipStrings.length; i++)
			 {
				 show_tipStrings[i] = szTouppQue[i-1];
			 }
		for(int i = 0; i < szTouppQue.length; i++)
			max_length = BaseMath.max(max_length,BasePaint.getStringWidth(szTouppQue[i]));//找出列表字符串的最大长度
		// The popup is never narrower than a style-6 button plus 20. For example, a widest string
		// of 100 against a button of 80 gives max(110, 100) = 110.
		max_length = BaseMath.max(max_length+10,UtilAPI.getButtonWidth(6)+20);//按钮与最大字符串比较取大者
		
		int command_h = UtilAPI.getButtonHeight(8);
		// Centres the popup on screen. Its height is (command_h+10)*(entries+1) - command_h + 22.
		// For example, with command_h 30 and three questions (four entries) that is 40*5 - 30 + 22
		// = 192.
		tips_pos = new int[]{
								(BaseUtil.getScreenW()-max_length-40)/2,//x
								(BaseUtil.getScreenH()-(command_h+10)*(show_tipStrings.length+1)-command_h-22)/2,//y
								max_length+40,
								(command_h+10)*(show_tipStrings.length+1)-command_h+22,
							
							};
		
		Main_Sel_idx = -1;
		
		IsShowPop = true;
		
		
		
		String command_name = "ChooseFAQ";
		
		CommandList.destroy(command_name, true);
		CommandList.newCmdGroup(command_name);
		Command.newCmd(command_name +"name0", max_length, UtilAPI.getButtonHeight(12));
		//返回按钮位于弹出窗口底部
		CommandList.addGroupCmd(command_name, command_name +"name0", tips_pos[0], tips_pos[1]+tips_pos[3]-10-1-command_h-10);
		//其余的列表命令位置
		for(int i = 1; i <= szTouppQue.length; i++) {
			Command.newCmd(command_name +"name"+i,max_length,UtilAPI.getButtonHeight(12));
			// Stacks question i from the popup top. With command_h 30, item 1 sits at top+21 and
			// item 2 at top+61. The return command stays pinned at the bottom.
			CommandList.addGroupCmd(command_name,command_name+"name"+i,tips_pos[0],tips_pos[1]+10+1+i*10+(i-1)*command_h);//根据偏移量来计算组件坐标
		}
		
		MessageManage.showpoptype = type;
		}
	}
	/**
	 * Clears every FAQ selection and input before requesting the FAQ list.
	 */
	static void initCS_conns_sendNEWFAQ(){
		faqtitle_sel_idx = -1;faqdetail_sel_idx =-1;faqdetail_ownerauto="";faqask_detail ="";
		user_phone_num ="";msg_sel_idx =-1;
		ReqCSFAQList();
	}
	static int faqtitle_sel_idx,faqdetail_sel_idx;	
	static String faqdetail_ownerauto;
	static String faqask_detail,user_phone_num; 
	
	static int notice_sel_idx;	
	
	
	static short[] show_evaluate_bg_pos,eva_perfect_pos,eva_normal_pos,eva_bad_pos,eva_return_pos,eve_sure_pos,eva_opinion_pos;
	static String eva_string,eva_opinion;
	static byte server_evaluate_type;
	static void initCS_conns_evaluate(){
		show_evaluate_bg_pos = new short[]{UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],UIHandler.NewSUIMainBakPos[2],UIHandler.NewSUIMainBakPos[5]};
		eva_string = SentenceExtraction.getSentenceByTitle(2499, "di_问题完毕感谢咨询", (String[][]) null);
		eva_opinion = "";
		server_evaluate_type = 0x03;
		
		int show_evaluate_height = UtilAPI.getStringInRectHeight(eva_string, show_evaluate_bg_pos[2]-20);
		int icon_w=BaseRes.getResWidth(8551, 0);
		int icon_h = BaseRes.getResHeight(8551, 0);
		String s1 = SentenceExtraction.getSentenceByTitle(2582, "di_满意", (String[][]) null);
		String s2 = SentenceExtraction.getSentenceByTitle(2583, "di_一般", (String[][]) null);
		String s3 = SentenceExtraction.getSentenceByTitle(2584, "di_不满意", (String[][]) null);
		String s4 = SentenceExtraction.getSentenceByTitle(2585, "di_意见反馈", (String[][]) null);
		// Shares the leftover width as four gaps around three icon-plus-label options. The 15 is
		// the 5 px icon-to-label spacing taken three times. For example, (600 - (90+15+150))/4 =
		// 86.
		int gap_x = (show_evaluate_bg_pos[2]-(icon_w*3+15+BasePaint.getStringWidth(s1+s2+s3)))/4;
		eva_perfect_pos = new short[]{
			(short)(show_evaluate_bg_pos[0]+gap_x),
			(short)(show_evaluate_height+(show_evaluate_bg_pos[1]+10)+BasePaint.getFontHeight()),
			(short)(icon_w+5+BasePaint.getStringWidth(s1)),
			(short)icon_h
		};
		eva_normal_pos = new short[]{
			(short)(eva_perfect_pos[0]+gap_x+icon_w+5+BasePaint.getStringWidth(s1)),
			(short)eva_perfect_pos[1],
			(short)(icon_w+5+BasePaint.getStringWidth(s2)),
			(short)icon_h
		};
		eva_bad_pos = new short[]{
			(short)(eva_normal_pos[0]+gap_x+icon_w+5+BasePaint.getStringWidth(s2)),
			(short)eva_perfect_pos[1],
			(short)(icon_w+5+BasePaint.getStringWidth(s3)),
			(short)icon_h
		};
		
		// The opinion box sits right of its label and takes the remaining height down to the
		// background bottom.
		eva_opinion_pos =new short[]{
			(short)(show_evaluate_bg_pos[0]+10+BasePaint.getStringWidth(s4)),//x
			(short)(eva_perfect_pos[1]+eva_perfect_pos[3]+BasePaint.getFontHeight()+10),//y
			(short)(show_evaluate_bg_pos[2]-30-BasePaint.getStringWidth(s4)),//w
			(short)(show_evaluate_bg_pos[1]+show_evaluate_bg_pos[3]-eva_perfect_pos[1]-eva_perfect_pos[3]-BasePaint.getFontHeight()-5-BasePaint.getFontHeight()-10),//h
		};	
		// Confirm sits at the left edge and return at the right edge, both on NewBtnY.
		eve_sure_pos = new short[]{
			show_evaluate_bg_pos[0],
			(short)UIHandler.NewBtnY,
			(short)UtilAPI.getButtonWidth(40),
			(short)UtilAPI.getButtonHeight(40)
		};
		eva_return_pos = new short[]{
			(short)(show_evaluate_bg_pos[0]+show_evaluate_bg_pos[2]-UtilAPI.getButtonWidth(40)),
			(short)UIHandler.NewBtnY,
			(short)UtilAPI.getButtonWidth(40),
			(short)UtilAPI.getButtonHeight(40)
		};	
		
	}
	public static void initBattleTabGeneral()
	{
		ItemList.destroy("battleGene");
		// Adds one 60 px row per general entry, and only when both fightRecord_roleInfos and
		// BattleGeneralInfo are set.
		if(ItemList.newItemList("battleGene", new short[]{
				(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),battleInfo_boxh}) == 0)
		{
			if(fightRecord_roleInfos != null && BattleGeneralInfo != null)
			{
				for(int i = 0; i < BattleGeneralInfo.length; i++)
				{
					ItemList.addItem("battleGene",60);
				}
			}
		}
		
	}
	}
