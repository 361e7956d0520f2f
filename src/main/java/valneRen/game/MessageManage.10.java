package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Builds the battle-report screens: battle list, detail, process, enemy-loss and own-loss pages.
 * Every init method reads UIHandler.NewSUIMainBakPos, so that layout must be set before any of
 * them runs.
 */
public class MessageManage {

    // 战报SUI的页签索引
    public static byte battleinfo_mainidx;
    public static byte battleinfo_labelidx;

    /**
     * Enemy-loss page. It rebuilds the "enemyEnelose" tab panel and its single return button, then
     * resets the page indices.
     */
    static void initBattleEneLose() {
        // Content area sits inside the main box with a 5 px margin and below the tab strip. For a
        // box at y=100 with height 300 and LableH=30, this gives y=135 and height 260.
        SecondContPos = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH),
                (short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) };
        BOX1_H = SecondContPos[3];
        int btn_w = UtilAPI.getButtonWidth(40);
        String cmdName[] = { "enemyEnelose_return" };
        short[][] tabs = { { 2247, 2246 }, { 2181, 2180 } };

        LablePanel.destory("enemyEnelose");
        LablePanel.newLablePanel("enemyEnelose", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });
        LablePanel.resetTabRes();
        // The loop count comes from tabs.length (2), but the tab resources come from
        // EnemyLossTabs, so that table needs at least as many rows.
        for (int i = 0; i < tabs.length; i++) {
            LablePanel.addTab("enemyEnelose", EnemyLossTabs[i], null, false, (byte) 0x2c);
        }

        CommandList.destroy("enemyEnelose", true);
        Command.newCmd(cmdName[0], 40, 2547, 2547, "返回", btn_w);

        // Buttons are added only when newCmdGroup returns 0.
        if (CommandList.newCmdGroup("enemyEnelose") == 0) {
            CommandList.addGroupCmd("enemyEnelose", cmdName[0], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btn_w, UIHandler.NewBtnY);
        }

        battleEnemy_mainidx = 0;
        // The label index starts at -1 each time the page is rebuilt.
        battleEnemy_labelidx = -1;
    }

    /*己方损失界面的页面默认值*/
    static void initBattleLose(){
        SecondContPos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0]+5),(short) (UIHandler.NewSUIMainBakPos[4]+5+UIHandler.LableH),(short) (UIHandler.NewSUIMainBakPos[2]-10),(short) (UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH)};
        BOX1_H = SecondContPos[3];

        String[] cmdName ={"enemylose_return"};
        short[][] tabs = {{2247,2246},{2181,2180}};
        LablePanel.destory("enemylose");
        LablePanel.newLablePanel("enemylose",new short[]{UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]});
        LablePanel.resetTabRes();
        // The loop runs tabs.length times and reads OwnEnemyLossTabs, so that table must have at
        // least two rows.
        for(int i = 0;i<tabs.length;i++)
            LablePanel.addTab("enemylose", OwnEnemyLossTabs[i], null, false, (byte)0x2C);

        CommandList.destroy("enemylose", true);
        // The button is created with width BW, but its x position is computed from
        // getButtonWidth(40).
        Command.newCmd(cmdName[0], 40, 2547, 2547, "返回",BW);

        if (CommandList.newCmdGroup("enemylose") == 0) {
            CommandList.addGroupCmd("enemylose", cmdName[0], UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }

        battlelose_mainidx = 0;
        battlelose_labelidx = -1;
    }

    /*战报界面的页面默认值*/
    static void initBattleInfo(){
        int cmd1_w=UtilAPI.getButtonWidth(40);
        int cmd2_w=UtilAPI.getButtonWidth(41);
        SecondContPos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0]+5),(short) (UIHandler.NewSUIMainBakPos[4]+5+UIHandler.LableH),(short) (UIHandler.NewSUIMainBakPos[2]-10),(short) (UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH)};
        battleInfo_boxh = (short)(UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH);
        String[] cmdName ={"battle_result","battle_process","battle_del","battle_return"};
        short[][] tabs = {{2247,2246},{2181,2180},{2207,2206}};
        LablePanel.destory("battle");
        LablePanel.newLablePanel("battle",new short[]{UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]});
        LablePanel.resetTabRes();
        for(int i = 0;i<tabs.length;i++)
            LablePanel.addTab("battle", BattleInfoMainTabs[i], null, false, (byte)0x2C);

        battleinfo_labelidx = -1;

        CommandList.destroy("battle", true);
        Command.newCmd(cmdName[0],41, 10524, 10524, null, cmd2_w);
        Command.newCmd(cmdName[1], 41, 10525, 10525, null, cmd2_w);
        Command.newCmd(cmdName[2], 40, 2643, 2643, "删除",cmd1_w);
        Command.newCmd(cmdName[3], 40, 2547, 2547, "返回",cmd1_w);

        if (CommandList.newCmdGroup("battle") == 0) {
            // Width left after two 41-type and two 40-type buttons is split into three equal gaps.
            // The buttons are placed at 0, gap+w2, 2*gap+2*w2, and right-aligned.
            int d_w = (UIHandler.NewSUIMainBakPos[2]-(cmd2_w*2+cmd1_w*2))/3;
            // 等分
            CommandList.addGroupCmd("battle", cmdName[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd("battle", cmdName[1], UIHandler.NewSUIMainBakPos[0]+d_w+cmd2_w, UIHandler.NewBtnY);
            //竞技场判断不删除
            if(GetIsReqArenaMsg()){
                // Arena reports get the delete command placed at (-100,-100), off the visible
                // area, instead of in the button row.
                CommandList.addGroupCmd("battle", cmdName[2],-100,-100);   
            }else{
                CommandList.addGroupCmd("battle", cmdName[2], UIHandler.NewSUIMainBakPos[0]+2*d_w+2*cmd2_w, UIHandler.NewBtnY); 
            }
            CommandList.addGroupCmd("battle", cmdName[3], UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-cmd1_w, UIHandler.NewBtnY);
        }

        // The command selection and main index both start at 1.
        CommandList.setSelectIdx("battle", 1);
        battleinfo_mainidx = 1;
    }

    static final int FONT_H = BasePaint.getFontHeight();
    static String fight_result;
    static short[][] fight_hurtsoldiers;
    static short[][] fight_deadsoldiers;
    static String fight_captiveinfos[];
    static String fight_becaptiveinfos[];
    static short[][] fight_killSoldiers;
    // 战报
    static int choosedMesIdx = 0;
    static short[][][] fightRecord_hurtSoldiers;
    static short[][][] fightRecord_deadSoldiers;
    static short[][][] fightRecord_killSoldiers;
    static String fightRecord_captiveInfos[][]; // 俘虏信息
    static String fightRecord_beCaptiveInfos[][]; // 被俘信息
    static String fightResults[];

    static int BOX_W = 0;
    static int BOX1_H = 0;
    static short[] returnBtn;

    static final short[][] BattleInfoMainTabs = { { 2385, 2384 }, { 2389, 2388 }, { 2357, 2356 } };
    static int BW = MessageManage.GAP_X * 2 + 40;

    static void initBattleDetail() {
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        // Detail box height is the main height minus 20 px of margins and a two-line header
        // (2*FONT_H+6).
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10 - 10 - (FONT_H * 2 + 6);
        int btn_w = UtilAPI.getButtonWidth(40);
        int btn_h = UtilAPI.getButtonHeight(40);
        returnBtn = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btn_w),(short)  UIHandler.NewBtnY, (short) btn_w,
             (short) btn_h };

        InfoPanel.destroy("battle");
        short panel1[] = { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5 + (FONT_H * 2 + 6) + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (BOX1_H - 10) };
        InfoPanel.newInfoPanel("battle", panel1);
        // Arena messages read fight_result. Other reports read fightResults at choosedMesIdx,
        // which must be a valid index into a non-null array.
        if(GetIsReqArenaMsg()){
            if(fight_result != null) {
		        int width = panel1[2];
			    // Panel height is the wrapped text height plus 40 px. When the text is null, the
			    // panel keeps the size given at creation.
			    int height = UtilAPI.getStringInRectHeight(fight_result, width) + 40;
			    InfoPanel.setSize("battle", width, height);
            }
        }else{
            if(fightResults[choosedMesIdx] != null) {
            	int width = panel1[2];
			    int height = UtilAPI.getStringInRectHeight(fightResults[choosedMesIdx], width) + 40;
			    InfoPanel.setSize("battle", width, height);
            }
        }
        
        secondUIMainIdx = 1;
    }

    public static short SecondContPos[];
    static byte secondUIMainIdx;

    public static void initBattleEnemyTabGeneral() {
        ItemList.destroy("battleEneGene");
        // Needs SecondContPos and BOX1_H from an earlier init. Each captive entry becomes one
        // 60-high row.
        if (ItemList.newItemList("battleEneGene", new short[] { SecondContPos[0], SecondContPos[1], SecondContPos[2], (short) BOX1_H }) == 0) {
            //竞技场判断不删除
            if(GetIsReqArenaMsg()){
                if(fight_captiveinfos != null) {
                    for(int i = 0; i < fight_captiveinfos.length; i++) {
                            ItemList.addItem("battleEneGene", 60);
                    }
                }
            }else if (fightRecord_captiveInfos != null && fightRecord_captiveInfos[choosedMesIdx] != null) {
                for (int i =0;i < fightRecord_captiveInfos[choosedMesIdx].length; i++) {
                    	ItemList.addItem("battleEneGene", 60);
                }
            }
        }
    }

    public static void initBattleEnemyTabSoldier() {
        int height = 0;
        InfoPanel.destroy("battle");
        InfoPanel.newInfoPanel("battle", new short[] { SecondContPos[0], (short) (SecondContPos[1] + 5), SecondContPos[2], (short) (BOX1_H - 10) });
        if (GetIsReqArenaMsg()) {
            if (fight_killSoldiers != null) {
                // One text line per kill row. Height stays 0 when there is no data.
                height = fight_killSoldiers.length * FONT_H;
            }
        } else if (fightRecord_killSoldiers != null && fightRecord_killSoldiers[choosedMesIdx] != null) {
            height = fightRecord_killSoldiers[choosedMesIdx].length * FONT_H;
        }
        // BOX_W is set only by initBattleDetail or initBattleProcess, so one of them must have run
        // first.
        InfoPanel.setSize("battle", BOX_W - 10, height);
    }

    static final short OwnEnemyLossTabs[][] = { { 3090, 3089 }, { 3098, 3097 } };

    public static void initBattleLoseTabGeneral() {
        ItemList.destroy("battleloseGene");
        if (ItemList.newItemList("battleloseGene", new short[] { SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3] }) == 0) {
            //竞技场判断不删除
            if(GetIsReqArenaMsg()){
                if(fight_becaptiveinfos !=null){
                    for(int i = 0; i < fight_becaptiveinfos.length; i++) {
                	    ItemList.addItem("battleloseGene", 60);
                    }
                }
            }else{
                if (fightRecord_beCaptiveInfos != null && fightRecord_beCaptiveInfos[choosedMesIdx] != null) {
                    for(int i = 0; i < fightRecord_beCaptiveInfos[choosedMesIdx].length;	i++) {
                	    ItemList.addItem("battleloseGene", 60);
                    }
                }
            }
        }
    }

    public static short loseSoldierType[];

    /**
     * Own-loss soldier page. loseSoldierType lists each soldier type from the dead list, then each
     * type from the hurt list that is not in the dead list. The panel is sized to that count.
     */
    public static void initBattleLoseTabSoldier() {
        InfoPanel.destroy("battle");
        short panel1[] = { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) };
        InfoPanel.newInfoPanel("battle", panel1);

        short deadSoldiers[][] = null;
        short hurtSoldiers[][] = null;
        //是否是竞技场的消息
        if(GetIsReqArenaMsg()){
            deadSoldiers = fight_deadsoldiers;
            hurtSoldiers = fight_hurtsoldiers;
        }else{
        	// 战报
        	if (fightRecord_deadSoldiers != null && fightRecord_deadSoldiers[choosedMesIdx] != null)
        		deadSoldiers = fightRecord_deadSoldiers[choosedMesIdx];
        	if (fightRecord_hurtSoldiers != null && fightRecord_hurtSoldiers[choosedMesIdx] != null)
        		hurtSoldiers = fightRecord_hurtSoldiers[choosedMesIdx];
        }
        int total = 0;
        int ownSoldierTypes = 0;
        if (deadSoldiers != null) {
            // Column 0 of each row is the soldier type.
            ownSoldierTypes = deadSoldiers.length;
        }
        // 找到不同兵种的类型数量
        total = ownSoldierTypes;
        // First pass only counts new types, so the array can be sized exactly.
        if (hurtSoldiers != null) {
            for (int i = 0; i < hurtSoldiers.length; i++) {
                boolean find = true;
                for (int j = 0; j < ownSoldierTypes; j++) {
                    // Hurt types are matched only against the dead list, not against earlier hurt
                    // rows.
                    if (hurtSoldiers[i][0] == deadSoldiers[j][0]) {
                        find = false;
                        break;
                    }
                }
                if (find) {
                    total++;
                }
            }
        }
        // 获取总共的兵种
        loseSoldierType = new short[total];
        if (ownSoldierTypes != 0) {
            for (int i = 0; i < ownSoldierTypes; i++) {
                loseSoldierType[i] = deadSoldiers[i][0];
            }
        }
        // The second pass must use the same test as the counting pass, or count overruns or
        // underfills loseSoldierType.
        if (hurtSoldiers != null) {
            int count = ownSoldierTypes;
            for (int i = 0; i < hurtSoldiers.length; i++) {
                boolean find = true;
                for (int j = 0; j < ownSoldierTypes; j++) {
                    if (hurtSoldiers[i][0] == deadSoldiers[j][0]) {
                        find = false;
                        break;
                    }
                }
                if (find) {
                    loseSoldierType[count] = hurtSoldiers[i][0];
                    count++;
                }
            }
        }
        // 在最下方多留一行空白
        int height = FONT_H * loseSoldierType.length + FONT_H;
         InfoPanel.setSize("battle", (short) (panel1[2]), height);
    }

    public static void initBattleProcess(int type) {
        checkType = (byte) type;
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        int cmd1_w = UtilAPI.getButtonWidth(40);
        int cmd2_w = UtilAPI.getButtonWidth(41);
        int btn_h = UtilAPI.getButtonHeight(40);
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10 - 10 - btn_h;
        String[] cmdName = { "process_war", "process_up", "process_page", "process_down", "process_return" };
        CommandList.destroy("process", true);
        Command.newCmd(cmdName[0], 41, 3136, 3136, "", cmd2_w);
        Command.newCmd(cmdName[1], 40, 2612, 2612, "", cmd1_w);
        Command.newCmd(cmdName[2], UIHandler.getPageDouW(), UIHandler.getPageH());
        Command.newCmd(cmdName[3], 40, 2617, 2617, "", cmd1_w);
        Command.newCmd(cmdName[4], 40, 2547, 2547, "", cmd1_w);

        if (CommandList.newCmdGroup("process") == 0) {
            // Gap is the width left after four 40-type buttons, divided by 3.
            int d_w = (UIHandler.NewSUIMainBakPos[2] - cmd1_w * 4) / 3;
            // The war button sits one button height plus 10 px above the bottom row.
            CommandList.addGroupCmd("process", cmdName[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY - btn_h - 10);
            CommandList.addGroupCmd("process", cmdName[1], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            // 翻页控件在第二个按钮位置居中
            CommandList.addGroupCmd("process", cmdName[2], UIHandler.NewSUIMainBakPos[0] + cmd1_w + d_w + (cmd1_w - UIHandler.getPageDouW()) / 2,
                    UIHandler.NewBtnY + (btn_h - UIHandler.getPageH()) / 2);
            CommandList.addGroupCmd("process", cmdName[3], UIHandler.NewSUIMainBakPos[0] + 2 * (d_w + cmd1_w), UIHandler.NewBtnY);
            CommandList.addGroupCmd("process", cmdName[4], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - cmd1_w, UIHandler.NewBtnY);
        }

        battlePro_mainidx = 1;
        // The process page always opens on panel 1, and any typed page number in "compage" is
        // cleared.
        setBattleProcessPanel(1);
        BaseInput.clearText("compage");
    }

    static final short[][] EnemyLossTabs = { { 3092, 3091 }, { 3104, 3103 } };

    public static int battleEnemy_mainidx;
    public static int battleEnemy_labelidx;
    public static byte checkType;
    public static short battleInfo_boxh;

    public static byte battlePro_mainidx = 0;
    static byte battlelose_mainidx;
    static byte battlelose_labelidx;
}
