package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.GeneralManager_M;

public class GeneralManage 
{
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_H = BasePaint.getFontHeight();
	static int GAP_Y = SCREEN_H * 3 / 320;
	static int BOX_W = 0, BOX1_H = 0, BOX2_H = 0;
	static int BH = UtilAPI.getButtonHeight(8);
	static int BW = GAP_X * 2 + 40;
	
	/////////////////////
	//技能学习
	static String[] Commandlist_Name = { "general_commmandlist_popup", "General_SURE_CANCEL", "General_AdvanceOneLoyal" };
	public static byte skillStatus = 0;
	public static int chooseSkillId = 0;
	public static int chooseSkillBookId = 0;
	public static short[] SKILLBOOK_IDS = null;  //能对此武将学习的技能书
	public static boolean isLearnSure = false;
	public static int generalIdx = 0;
	public static long chooseLearnGene = 0;
	/////////////////////
	public static long[] RecruitGeneral_IDs = null;
	static String GENERALTABNAME = "generalTabName";
	static int GeneralRecuitIdx = 0, GeneralTab_MainIdx = 0;
	static byte GeneralRecruit_MainIdx = 0, GeneralTrain_MainIdx = 0;
	static short[] RecruitPropButton, RecruitPropButton1, RecruitPropButton2, returnButtonPos, RecruitFamous, visitButtonPos;
	static boolean isReqRecruit = false;
	static int ItemListIDx = 0;
	static int ShufflePropNum = 0;
	static String Name;
	public static String resumeStr;
	public static byte resumeType;
	public static long[] General_IDs = null;
	static short[] generalTabPos = null;
	static short[] recruitButton = null;
	/** 监狱 */
	public static long Prison_ID;
	public static byte PrisonStatus;
	public static byte isPrisonOwn; //0:不是自己的 1：是自己的
	static byte prison_mainidx;
	/** 训练 */
	static int[] button_trainLeft;
	static int[] button_trainRight;
	public static boolean isTrainCancel = false;
	static int TrainTime;
	static String trainTimeStr = "0";
	/** 抽卡 */
	static int GenralDrawIdx = 0, GenralDraw_Sel = 0;
	static int[] HaveGenralDrawButton;
	static String[] ownFamousNames = null;
	/////////
	static void initGenralDraw(){
	}
	static void initGenralDrawList(){
		HaveGenralDrawButton =  new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), 
				UIHandler.NewBtnY , UtilAPI.getButtonWidth(40), UtilAPI.getButtonHeight(40)};
		GenralDrawIdx = 0; GenralDraw_Sel = 0;
		flushGenralDrawList();
        ItemListIDx = 0;
        Name = "";
        // Details are requested only for the first owned famous general, and only when the list is
        // not empty.
        if( ownFamousNames != null && ownFamousNames.length > 0 )
        	reqFamousDetail(0, ownFamousNames[0]);
	}
	public static void initGeneralProType(){
		int width_button = UtilAPI.getButtonWidth(8);
		int com_num = 0;
		// Each time the menu is built, resumeType starts again at -1.
		resumeType = -1;
		String[] btnsName = { "prousetype_gold","prousetype_coin", "prousetype_return" };
		// The list is three rows tall, each one button height plus 10 of spacing.
		int cmdlist_h = (UtilAPI.getButtonHeight(7) + 10) * 3;
		CommandList.destroy("prousetype", true );
		Command.newCmd(btnsName[com_num++], 8, 3217, 3217, "使用黄金", width_button );
		Command.newCmd(btnsName[com_num++], 8, 3218, 3218, "使用铜钱", width_button );
		Command.newCmd(btnsName[com_num++], 8, 2547, 2547, "返回", width_button );
		// The list is 20 wider than the buttons and shifted 10 left, so the buttons end up
		// centred. For example, SCREEN_W 480 and width 100 give x = 180 and w = 120.
		int w_s = (SCREEN_W - width_button) / 2 - 10;
		int list_h_s = (SCREEN_H - cmdlist_h) / 2;
		// Commands are added only when the list is created (return value 0), so a list that
		// already exists never gets them twice.
		if( CommandList.newCmdList("prousetype", w_s, list_h_s, width_button + 20, cmdlist_h ) == 0 ){
			CommandList.addCmd("prousetype", btnsName[0]);
			CommandList.addCmd("prousetype", btnsName[1]);
			CommandList.addCmd("prousetype", btnsName[2]);
		}
	}
	
	
	public static void initGeneralResume(String strings){
		resumeStr = strings;
		int com_num = 0, w_l = 0;
		String[] btnsName = { "resumutype_gold","resumutype_coin", "resumutype_return" };
		w_l = UtilAPI.getButtonWidth(41);
		int width_button = UtilAPI.getButtonWidth(40);
		CommandList.destroy("resumutype", true );
		Command.newCmd(btnsName[com_num++], 41, 3217, 3217, "", w_l );
		Command.newCmd(btnsName[com_num++], 41, 3218, 3218, "", w_l );
		Command.newCmd(btnsName[com_num++], 40, 2547, 2547, "返回", width_button );
		if( CommandList.newCmdGroup("resumutype") == 0 ){
			int h = UIHandler.NewBtnY;
			// The coin button goes on the left, gold in the centre and return on the right.
			CommandList.addGroupCmd("resumutype", btnsName[1], UIHandler.NewSUIMainBakPos[0],
					h );
			CommandList.addGroupCmd("resumutype", btnsName[0], UIHandler.NewSUIMainBakPos[0] +
					(UIHandler.NewSUIMainBakPos[2] - w_l) / 2, h );
			CommandList.addGroupCmd("resumutype", btnsName[2], UIHandler.NewSUIMainBakPos[0] +
					UIHandler.NewSUIMainBakPos[2] - width_button, h );
		}
		
	}
	public static void initGeneralRecuit(){
		//武将招募
		GeneralRecuitIdx = 0; GeneralRecruit_MainIdx = 2;
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		// The top box holds one text line, 4+4 of padding and the two stacked prop buttons. With
		// font 16 and button 30 that is 16+8+60 = 84.
		BOX1_H = BasePaint.getFontHeight() + 4 + 4 + UtilAPI.getButtonHeight(8) * 2;
		// The lower box gets whatever content height remains after the top box and 15 of margins.
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - 10 - 5 - BOX1_H;
		int width_button = UtilAPI.getButtonWidth(40);
		short[] position = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4]
				+ 5 +5 + BOX1_H), (short)(UIHandler.NewSUIMainBakPos[2] - 20 - 10), (short)(BOX2_H - 10)};
		ItemList.destroy("itemlist_recruit");
		if( ItemList.newItemList("itemlist_recruit", position) == 0 ){
			if(RecruitGeneral_IDs != null)
				for(int i = 0; i < RecruitGeneral_IDs.length; i++)
					ItemList.addItem("itemlist_recruit", 60);
		}
		int h_b = UtilAPI.getButtonHeight(40);
		int g_w = UtilAPI.getButtonWidth(41);
		int w_c = UtilAPI.getButtonWidth(8);
		int h_c = UtilAPI.getButtonHeight(8);
		ItemList.setFocus("itemlist_recruit", 0);
		short[] button1 = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w_c - 10), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + 2 + FONT_H),
				(short)w_c, (short)h_c};
		// The second button sits one button height plus 2 below the first.
		short[] button2 = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w_c - 10), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + 2 + h_c + FONT_H + 2),
				(short)w_c, (short)h_c};
		RecruitPropButton1 = button1;
		RecruitPropButton = button2;
		// This button is offset by the width of a four-character label, so it lands just after
		// that label.
		RecruitPropButton2 = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 20 + BasePaint.getStringWidth("五五五五")), 
				(short)(UIHandler.NewSUIMainBakPos[4] + 5 + 2 + FONT_H), (short)w_c, (short)h_c};
		RecruitFamous = new short[]{UIHandler.NewSUIMainBakPos[0], (short)UIHandler.NewBtnY,
				(short)g_w, (short)h_b};
		returnButtonPos = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width_button),
				(short)UIHandler.NewBtnY, (short)width_button, (short)h_b};
		visitButtonPos = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - g_w) / 2), (short)UIHandler.NewBtnY,
				(short)g_w, (short)h_b};
		isReqRecruit = false;
	}
	static void initGeneralShuffle(){
		//武将洗牌
		CommandList.destroy(Commandlist_Name[1],false);
		int width = Command.getCmdWidth(Command_Name[11]);

		int cmdlist_h = (UtilAPI.getButtonHeight(8) + GAP_Y) * 2;
		if( CommandList.newCmdList(Commandlist_Name[1],(SCREEN_W - width) / 2 , UtilAPI.ComSecondUI_Y + 
				UtilAPI.ComSecondUI_H - GAP_Y - 5 - cmdlist_h, width, cmdlist_h) == 0 ){
			CommandList.addCmd(Commandlist_Name[1], Command_Name[11]);
			CommandList.addCmd(Commandlist_Name[1], Command_Name[12]);
		}
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 10 - GAP_Y * 2 - cmdlist_h;
		// This assumes getActItems(3) returns at least one item id.
		ShufflePropNum = Depot.getAmount(Item.getActItems(3)[0]);
	}
	static void initGeneralTab(byte isRecuit){
		initGeneralData(isRecuit);
		// This overwrites the 320-based GAP_Y set at class load with a larger 240-based gap that
		// later layouts also use. For example, SCREEN_H 480 gives 480*3/240 = 6 instead of 4.
		GAP_Y = SCREEN_H * 3 / 240;
		generalIdx = 0; GeneralTab_MainIdx = 0;
		int c_h = SCREEN_H;
		int c_w = SCREEN_W - 20;
		// The panel is never narrower than 240, even on screens where SCREEN_W - 20 is smaller.
		if( c_w < 240 ) c_w = 240;
		// The tab layout is built only once, while contentTabPos is still null. Later calls reuse
		// the shared FiefManager arrays, so changing one box here shifts every screen that uses
		// them.
		if( FiefManager.contentTabPos == null ){
			FiefManager.boxBakPos = new short[]{(short)((SCREEN_W - c_w) / 2),
					(short) (( SCREEN_H - c_h) / 2), (short)c_w, (short)c_h };
			FiefManager.mainTabPos = new short[]{(short)( FiefManager.boxBakPos[0] + 10),
					(short)(FiefManager.boxBakPos[1] + 35), (short)(FiefManager.boxBakPos[2] - 20),
					(short)(FiefManager.boxBakPos[3] - 70) };
			FiefManager.contentTabPos = new short[]{(short)( FiefManager.mainTabPos[0] + 5),
					(short)(FiefManager.mainTabPos[1] + FiefManager.lrH + 5), (short)(FiefManager.mainTabPos[2] - 10),
					(short)(FiefManager.mainTabPos[3] - FiefManager.lrH - 10) };
		}
		generalTabPos = FiefManager.contentTabPos;
		ItemList.destroy(GENERALTABNAME);
		if( ItemList.newItemList(GENERALTABNAME, generalTabPos) == 0 ){
			// General_IDs is read here without a null check, so initGeneralData at the top must
			// leave it set.
			for (int i = 0; i < General_IDs.length; i++) {
				ItemList.addItem(GENERALTABNAME, 60);
			}
		}
		// This takes one button height off the list height, leaving a band at the bottom where
		// recruitButton (below) is drawn.
		ItemList.getPosInfo(GENERALTABNAME)[3] -= UtilAPI.getButtonHeight(8);
		// The recruit button is 80 wide and sits 2 in from the tab's right edge, with GAP_Y of
		// space under it at the bottom.
		recruitButton = new short[]{ (short)( FiefManager.mainTabPos[0] + FiefManager.mainTabPos[2] - 80 - 2 ),
				(short)( FiefManager.mainTabPos[1]
						+ FiefManager.mainTabPos[3] - GAP_Y - UtilAPI.getButtonHeight(8)), 80,
				(short)UtilAPI.getButtonHeight(8) };
		GeneralManager_M.init();
	}
	static void initGeneralTrain(){
		//武将训练
		String[] btnsName = { "train_sure","train_return", "train_setTime"  };
		CommandList.destroy("train", true);
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
		Command.newCmd(btnsName[0], 40, 2570, 2570, "", w);
		Command.newCmd(btnsName[1], 40, 2547, 2547, "", w);
		if( CommandList.newCmdGroup("train") == 0 ){
			CommandList.addGroupCmd("train", btnsName[0], UIHandler.NewSUIMainBakPos[0],
					y);
			CommandList.addGroupCmd("train", btnsName[1], UIHandler.NewSUIMainBakPos[0] +
					UIHandler.NewSUIMainBakPos[2] - w, y);
		}
		String trainalldesc = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", (String[][])null);
		SentenceExtraction.getSentenceByTitle(1293, "re_说明修炼一时", new String[][]{{"数量", trainalldesc}
		,{"数量1", trainalldesc},{"数量2", trainalldesc}});
		String trainTimedesc = SentenceExtraction.getSentenceByTitle(1292, "di_修炼时间", (String[][])null);
		GeneralTrain_MainIdx = 1;
		// The default training time is 5, and trainTimeStr must be kept equal to TrainTime.
		TrainTime = 5;
		trainTimeStr = "5";
	    int w1 = BaseRes.getResWidth(1876, 0);
	    int h1 = BaseRes.getResHeight(1876, 0);
	    // The left arrow starts right after the time label and is centred vertically within a
	    // button-height row; it is three resource frames wide.
	    button_trainLeft = new int[]{UIHandler.NewSUIMainBakPos[0] + 
	    		10 + BasePaint.getStringWidth(trainTimedesc), (UIHandler.NewSUIMainBakPos[4] + 10 + FONT_H * 3
	    				+ 3 + (UtilAPI.getButtonHeight(11) - h1) / 2)
		, w1 * 3, h1};
	    // The right arrow is one label width past the end of the left arrow, and the time setter
	    // added below fills that gap.
	    button_trainRight = new int[] {button_trainLeft[0] + button_trainLeft[2] + BasePaint.getStringWidth(trainTimedesc), button_trainLeft[1]
		, button_trainLeft[2], button_trainLeft[3]};
		Command.newCmd(btnsName[2], BasePaint.getStringWidth(trainTimedesc), button_trainRight[3]);
		// This is added to the "train" group after it was created above, so it relies on that
		// group already existing.
		CommandList.addGroupCmd("train", btnsName[2], button_trainLeft[0] + button_trainLeft[2],
				button_trainLeft[1]);
	}
	public static void initGeneralTrainSure(){
		//武将训练的三个按钮
		//钱币修炼（2661）
		//黄金修炼（2654）
		int width_l = UtilAPI.getButtonWidth(41);
		int width_button = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		String[] button_train = { "cointrain","goldtrain", "trainreturn"};
		CommandList.destroy("trainsure", true);
		Command.newCmd(button_train[0], 41, 2661, 2661, "铜钱修炼", width_l);
    	Command.newCmd(button_train[1], 41, 2654, 2654, "黄金修炼", width_l);
    	Command.newCmd(button_train[2], 40, 2547, 2547, "返回", width_button);
    	CommandList.newCmdGroup("trainsure");
    	int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
    	CommandList.addGroupCmd("trainsure", button_train[0], UIHandler.NewSUIMainBakPos[0], 
    			y);
    	CommandList.addGroupCmd("trainsure", button_train[1], UIHandler.NewSUIMainBakPos[0] + 
    			(UIHandler.NewSUIMainBakPos[2] - width_l) / 2, y);
    	CommandList.addGroupCmd("trainsure", button_train[2], UIHandler.NewSUIMainBakPos[0] + 
    			UIHandler.NewSUIMainBakPos[2] - width_button, y);
	}
	public static void initGeneralTrainning(){
		int width_button = UtilAPI.getButtonWidth(40);
		int width_l = UtilAPI.getButtonWidth(41);
		String[] button_trainning = { "canceltrain", "trainreturn" };
		CommandList.destroy("trainning", true);
		Command.newCmd( button_trainning[0], 41, 2657, 2657, "取消修炼", width_l );
		Command.newCmd( button_trainning[1], 40, 2547, 2547, "返回", width_button );
		CommandList.newCmdGroup("trainning");
		CommandList.addGroupCmd("trainning", button_trainning[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		CommandList.addGroupCmd("trainning", button_trainning[1],
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width_button, UIHandler.NewBtnY);
		isTrainCancel = false;
	}
	
	public static void initPrison(long ID, int isOwn){
		// The prison data must be stored before initGeneralPrison runs, because the button layout
		// there reads isPrisonOwn.
		initPrisonData(ID, isOwn);
		initGeneralPrison();
		PrisonStatus = 0;
		UIHandler.isDrawAlph = true;
	}
	public static void initPrisonData(long ID, int isOwn){
		Prison_ID = ID;
		isPrisonOwn = (byte) isOwn;
	}
	static void initGeneralPrison(){
		String[] btnsName = { "GeneralPrison_rescue","GeneralPrison_giveup", "GeneralPrison_return", "GeneralPrison_purchase",
				"GeneralPrison_rescue_relieve" };
		int width_button = UtilAPI.getButtonWidth(40);
		int width_lable = UtilAPI.getButtonWidth(41);
		CommandList.destroy("GeneralPrison", true);
		Command.newCmd(btnsName[0], 41, 8968, 8968, "", width_button);
		Command.newCmd(btnsName[1], 41, 3212, 3212, "", width_lable);
		Command.newCmd(btnsName[2], 40, 2547, 2547, "返回", width_button);
		Command.newCmd(btnsName[3], 40, 2593, 2593, "劝降", width_button);
		Command.newCmd(btnsName[4], 40, 2595, 2595, "释放", width_button);
		if( CommandList.newCmdGroup("GeneralPrison") == 0 ){
			int h = UIHandler.NewBtnY;
			// The left and centre buttons depend on ownership, but the return button on the right
			// is always added.
			if( isPrisonOwn == 0 ){
				CommandList.addGroupCmd("GeneralPrison", btnsName[0], UIHandler.NewSUIMainBakPos[0], 
						h);
				CommandList.addGroupCmd("GeneralPrison", btnsName[1], (SCREEN_W - width_lable) / 2, 
						h);
			}else{
				CommandList.addGroupCmd("GeneralPrison", btnsName[3], UIHandler.NewSUIMainBakPos[0 ], 
						h);
				CommandList.addGroupCmd("GeneralPrison", btnsName[4], (SCREEN_W - width_button) / 2, 
						h);
			}
			CommandList.addGroupCmd("GeneralPrison", btnsName[2], UIHandler.NewSUIMainBakPos[0] + 
					UIHandler.NewSUIMainBakPos[2] - width_button , h);
		}
		InfoPanel.destroy("GeneralPrison");
		short[] position = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 10), (short)(UIHandler.NewSUIMainBakPos[4] + 10),
				(short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - 20)};
		InfoPanel.newInfoPanel("GeneralPrison", position);
		// The panel's content height is fixed at fifteen text lines.
		int w = FONT_H * 15;
		InfoPanel.setSize("GeneralPrison", position[2], w);
		prison_mainidx = 1;
	}
	//技能学习
	public static void initSkill(){
		SKILLBOOK_IDS = Depot.getSelTypeItems(6);
		// With no skill books the status is 0 and a tip is shown; otherwise the status is 2 and
		// the list is built.
		if( SKILLBOOK_IDS.length <= 0 )
			skillStatus = 0;
		else
			skillStatus = 2;
		if(skillStatus == 0){
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1337, "di_提示无技能书", (String[][])null), 0);
		}else if( skillStatus == 2 ){
			// The selected index is read before initSkillList and restored after it, so rebuilding
			// the list keeps the player's place.
			int idx = getSkillListItemIdx();
			initSkillList();
			setSkillListItemIdx(idx);
		}
	}
	/** 初始化技能检查界面 */
	public static void initSkillCheck( int skillbookId ){
		chooseSkillBookId = skillbookId;
		chooseSkillId = Item.getSkill(chooseSkillBookId);
		String[] btnsName = { "skillcheck_learn", "skillcheck_return" };
		//更新显示
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		// The content box leaves 15 plus one button height at the bottom for the command row.
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		//更新CommandList
		int i = 0;
		CommandList.destroy("skillcheck", true);
		Command.newCmd(btnsName[i++], 1, -1, -1, SentenceExtraction.getSentenceByTitle(1364, "di_按钮学习",
				(String[][])null) , BW);
		Command.newCmd(btnsName[i++], 1, 2547, 2547, "返回" , BW);
		if(CommandList.newCmdGroup("skillcheck") == 0)
		{
			int x = UtilAPI.ComSecondUI_X + 5;
			int y = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH;

			CommandList.addGroupCmd("skillcheck", btnsName[0], x, y);
			CommandList.addGroupCmd("skillcheck", btnsName[1],
					x + UtilAPI.ComSecondUI_W - 10 - BW, y);

		}
	}
	
	/** 初始化技能学习数据 */
	public static void initSkillLearn( int skillbookId, long G_id ){
		// The confirmation flag is cleared before the check screen is built, so a choice from an
		// earlier session does not carry over.
		isLearnSure = false;
		chooseLearnGene = G_id;
		initSkillCheck(skillbookId);
	}
	/** 初始化技能插画 */
	static void initGeneralSkillIllu(){
		FiefManager.initIllu(0, null, (short) 2762);
	}
}
