package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.channel.Share;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Draw routines and shared state for the battle report screens. When GetIsReqArenaMsg() is true,
 * data comes from the fight_* arrays. Otherwise it comes from the fightRecord_* arrays at index
 * choosedMesIdx.
 */
public class MessageManage {

    /** 战报标签索引 */
    public static byte battleinfo_labelidx = 0;
    /** 战报焦点 */
    public static byte battleinfo_mainidx = 0;
    /** 战斗过程焦点 */
    public static byte battlePro_mainidx;

    /** 俘虏敌将焦点 */
    public static int battleEnemy_mainidx = 0;

    /** 损失界面标签索引 */
    static byte battlelose_labelidx = 0;
    /** 损失界面焦点 */
    static byte battlelose_mainidx = 0;

    /** 记录选择战报索引 */
    static int choosedMesIdx;

    /** 信息框高度 */
    static int BOX1_H = 0;

    /** 字体高度 */
    static final int FONT_H = BasePaint.getFontHeight();

    /** 分享按钮右侧留出的宽度 */
    static int BW = MessageManage.GAP_X * 2 + 40;

    static String[] fight_becaptiveinfos; //被俘将领列表
    static String[] fight_captiveinfos; //俘虏敌将列表
    /**
     * Each row is {soldier type, count}. The same layout is used by the hurt and kill lists.
     */
    static short[][] fight_deadsoldiers; //我军阵亡列表
    static short[][] fight_hurtsoldiers; //我军受伤列表
    static short[][] fight_killSoldiers; //我军歼灭敌军列表
    public static String CombatProcessCont = null; //战役内容
    public static short[] SecondContPos; //二级界面区域
    static String[][] fightRecord_beCaptiveInfos; //查战报 被俘将领列表
    static String[][] fightRecord_captiveInfos; //查战报 敌将列表
    /**
     * The extra brackets make this short[][][]. It is indexed as [report][row], and each row holds
     * {soldier type, count}.
     */
    static short[][] fightRecord_deadSoldiers[]; //查战报我军阵亡列表
    static short[][] fightRecord_hurtSoldiers[]; //查战报我军受伤列表
    static short[][] fightRecord_killSoldiers[]; //查战报我军歼灭敌军列表
    static String[] fightRecord_awards; //查战报 奖励列表
    static String[] BattleDetailItemVa; //战报详细各项的值
    static int courseOfCombat_pageMax; //战斗过程 最大页
    static int courseOfCombat_curPage; //战斗过程 当前页
    static String BattleAward = "";//记录奖励内容
    /**
     * These are the rows of the loss table. It must be non-null, because drawBattleLoseTabSoldier
     * reads its length without a check.
     */
    public static short[] loseSoldierType; //损失兵种列表

    public static void drawBattleEnemyTabGeneral() {

        short x = ItemList.getPosInfo("battleEneGene")[0];
        short y = ItemList.getPosInfo("battleEneGene")[1];
        short w = ItemList.getPosInfo("battleEneGene")[2];
        short h = ItemList.getPosInfo("battleEneGene")[3];
        if (ItemList.getItemNum("battleEneGene") <= 0) {
            // 画遮罩
            UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
            //画提示语
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1667, "di_没有俘虏", null), SecondContPos[0] + 5, SecondContPos[1] + 5, 0x7ef8c3, 0x00, 0);
        } else {
            ItemList.drawScroll("battleEneGene", x + w, y, h);
            // The average slot height minus a 3 px gap. For example, a total of 300 over 3 items
            // gives 97. The division is safe because this branch only runs when the item count is
            // above zero.
            int itemH = ItemList.getPosInfo("battleEneGene")[5] / ItemList.getItemNum("battleEneGene") - 3;
            short startPos = ItemList.getPosInfo("battleEneGene")[4];

            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum("battleEneGene"); i++) {
                int iy = ItemList.getItemPos("battleEneGene", i);
                // An item is drawn only if some part of it falls inside 0..h after the scroll
                // offset is subtracted.
                if (iy + itemH - startPos > 0 && iy - startPos <= h) {
                    // 是否选中
                    boolean select = ItemList.getSelectIdx("battleEneGene") == i && battleEnemy_mainidx == 0;

                    UtilAPI.drawBox(5, x, y + iy - startPos, w, itemH);

                    int vy = y - startPos + iy;
                    // Entries are split on "\n". The first line is drawn grey and at most two more
                    // lines green, 20 px apart. Any further lines are not drawn. i must stay below
                    // the length of whichever captive array is read.
                    String[] enemyDesc = ExtAPI.split(GetIsReqArenaMsg() ? fight_captiveinfos[i] : fightRecord_captiveInfos[choosedMesIdx][i], "\n");
                    int lines = enemyDesc.length;
                    if (lines > 3) {
                        lines = 3;
                    }
                    UtilAPI.drawString(enemyDesc[0], x + 5, vy, 0, 0xcccccc);
                    for (int j = 1; j < lines; j++) {
                        UtilAPI.drawString(enemyDesc[j], x + 5, vy + 20 * j, 0, 0x32c859);
                    }


                    if (select) {
                        // The selection frame extends 2 px past each side and 3 px above and below
                        // the item box.
                        UtilAPI.drawBox(3, x - 2, y + iy - 3 - startPos, w + 4, itemH + 6);
                    }

                }
            }

            // Restores the clip saved above. Without this, everything drawn later would be cut to
            // the list area.
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

    }

    public static void drawBattleEnemyTabSoldier() {
        //画歼灭敌军兵种
        UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
        //绘制基础坐标
        int _x = SecondContPos[0] + 5;
        int _y = SecondContPos[1] + 5;
        short[][] detailArr = null;
        if (GetIsReqArenaMsg()) {
            detailArr = fight_killSoldiers;
        } else if (fightRecord_killSoldiers != null && fightRecord_killSoldiers[choosedMesIdx] != null) {
            detailArr = fightRecord_killSoldiers[choosedMesIdx];
        }
        if(detailArr!=null){
            InfoPanel.drawScroll("battle", SecondContPos[0] + SecondContPos[2] - 5, SecondContPos[1] + 5, SecondContPos[3] - 10);
            // Rows start above the top edge by the panel's scroll offset (info[5]).
            int curY = _y - InfoPanel.getPosInfo("battle")[5];
            int posX1 = _x + SecondContPos[2] / 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
            //画兵种数据
            for (int i = 0; i < detailArr.length; i++) {
                if (curY + FONT_H > _y && curY < BOX1_H + _y) {
                    UtilAPI.drawString(((i + 1) + "." + Soldier.getName(detailArr[i][0])), _x, curY + FONT_H * i, 0, 0x7ef8c3);
                    // A count outside 0..32000 is not printed as a number. The fixed text is shown
                    // instead.
                    UtilAPI.drawString(detailArr[i][1] <= 32000 && detailArr[i][1] >= 0 ? detailArr[i][1] + "" : ">30000", posX1, curY + FONT_H * i, 0, 0x7ef8c3);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }else{
            //绘制描述
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1668, "di_敌军无损", null), _x, _y, 0x7ef8c3, 0x00, 0);
        }
    }

    static void drawBattleInfo() {

        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);

        //标题
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 309, false);

        //关闭按钮
        UIHandler.drawNewSUIReturn();

        LablePanel.draw("battle");

        //画命令按钮
        CommandList.draw("battle", battleinfo_mainidx == 1, true);

        // 0 is the detail tab, 1 the loot tab, 2 the general tab. Any other value draws only the
        // frame and commands.
        if (battleinfo_labelidx == 0) {
            drawBattleTabDetail();
        } else if (battleinfo_labelidx == 1) {
            drawBattleTabAward();
        } else if (battleinfo_labelidx == 2) {
            drawBattleTabGeneral();
        }

    }

    static void drawBattleLose() {
        //背景
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);

        //标题
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 305, false);

        //关闭按钮
        UIHandler.drawNewSUIReturn();

        LablePanel.draw("enemylose");

        if (battlelose_labelidx == 0) {
            drawBattleLoseTabGeneral();
        } else if (battlelose_labelidx == 1) {
            drawBattleLoseTabSoldier();
        }

        //画命令按钮
        CommandList.draw("enemylose", battlelose_mainidx == 1 ? true : false, true);

    }

    public static void drawBattleLoseTabGeneral() {
        // This check must come before the division by the item count further down.
        if (ItemList.getItemNum("battleloseGene") <= 0) {
            // 画遮罩
            UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
            //画提示语
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1664, "di_无被俘将领", null), SecondContPos[0] + 5, SecondContPos[1] + 5, 0x7ef8c3, 0x00, 0);
        } else {
            short x = ItemList.getPosInfo("battleloseGene")[0];
            short y = ItemList.getPosInfo("battleloseGene")[1];
            short w = ItemList.getPosInfo("battleloseGene")[2];
            short h = ItemList.getPosInfo("battleloseGene")[3];

            ItemList.drawScroll("battleloseGene", x + w, y, h);
            int itemH = ItemList.getPosInfo("battleloseGene")[5] / ItemList.getItemNum("battleloseGene") - 3;
            short startPos = ItemList.getPosInfo("battleloseGene")[4];

            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum("battleloseGene"); i++) {
                int iy = ItemList.getItemPos("battleloseGene", i);
                // The same visibility rule as the captive list: skip items that are fully scrolled
                // out of the 0..h window.
                if (iy + itemH - startPos > 0 && iy - startPos <= h) {
                    // 是否选中
                    boolean select = ItemList.getSelectIdx("battleloseGene") == i && battlelose_mainidx == 0;

                    UtilAPI.drawBox(5, x, y + iy - startPos, w, itemH);

                    int vy = y - startPos + iy;
                    String[] eneinfos = ExtAPI.split(GetIsReqArenaMsg() ? fight_becaptiveinfos[i] : fightRecord_beCaptiveInfos[choosedMesIdx][i], "\n");
                    int lines = eneinfos.length;
                    if (lines > 3) {
                        lines = 3;
                    }
                    UtilAPI.drawString(eneinfos[0], x + 5, vy, 0, 0xcccccc);
                    for (int j = 1; j < lines; j++) {
                        UtilAPI.drawString(eneinfos[j], x + 5, vy + 20 * j, 0, 0x32c859);
                    }


                    if (select) {
                        UtilAPI.drawBox(3, x - 2, y + iy - 3 - startPos, w + 4, itemH + 6);
                    }

                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

    }

    public static void drawBattleLoseTabSoldier() {
        //画损失兵种
        UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
        int _x = SecondContPos[0] + 5;
        int _y = SecondContPos[1] + 5;
        // An empty type list shows the "no wounded" text. The dead and hurt lists are not
        // consulted in that case.
        if (loseSoldierType.length > 0) {
            short[] info = InfoPanel.getPosInfo("battle");
            short reX = info[2];
            // When drawScroll returns false, the content width grows by 20 px.
            reX += InfoPanel.drawScroll("battle", info[0] + info[2], info[1] + 5, info[3] - 10) ? 0 : 20;
            int curY = _y - info[5];
            // The columns sit at thirds of the width. For example, reX = 300 puts the dead count
            // at _x+100 and the hurt count at _x+200.
            int posX1 = _x + reX / 3;
            int posX2 = _x + 2 * reX / 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(info[0], info[1], reX, info[3]);

            // The header is only drawn while it is not scrolled above the top. curY still advances
            // one line, so data rows always start below the header slot.
            if (curY + FONT_H > _y) {
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(843, "di_兵种", null), _x + 15, curY, 0, 0x339999);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1665, "di_阵亡", null), posX1, curY, 0, 0x339999);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null), posX2, curY, 0, 0x339999);
            }
            curY += FONT_H;


            // Either list stays null when the selected record lacks it, and every count in that
            // column then shows "0".
            short[][] deadSoldiers = null, hurtSoldiers = null;
            if (GetIsReqArenaMsg()) {
                deadSoldiers = fight_deadsoldiers;
                hurtSoldiers = fight_hurtsoldiers;
            } else {
                if (fightRecord_deadSoldiers != null && fightRecord_deadSoldiers[choosedMesIdx] != null) {
                    deadSoldiers = fightRecord_deadSoldiers[choosedMesIdx];
                }
                if (fightRecord_hurtSoldiers != null && fightRecord_hurtSoldiers[choosedMesIdx] != null) {
                    hurtSoldiers = fightRecord_hurtSoldiers[choosedMesIdx];
                }
            }

            // Each loss type is looked up by soldier type in the dead and hurt lists. The first
            // match wins, and a type with no match prints "0".
            for (int i = 0; i < loseSoldierType.length; i++) {
                //绘制损失兵种
                if (curY + FONT_H > _y && curY < BOX1_H + _y) {
                    UtilAPI.drawString(((i + 1) + "." + Soldier.getName(loseSoldierType[i])), _x, curY + FONT_H * i, 0, 0x7ef8c3);
                    //绘制阵亡数量
                    boolean flag = true;
                    if (deadSoldiers != null) {
                        for (int j = 0; j < deadSoldiers.length; j++) {
                            if (loseSoldierType[i] == deadSoldiers[j][0]) {
                                UtilAPI.drawString(deadSoldiers[j][1] + "", posX1, curY + FONT_H * i, 0, 0x7ef8c3);
                                flag = false;
                                break;
                            }
                        }
                    }
                    if (flag) {
                        UtilAPI.drawString("0", posX1, curY + FONT_H * i, 0, 0x7ef8c3);
                    }
                    //绘制伤兵数量
                    flag = true;
                    if (hurtSoldiers != null) {
                        for (int j = 0; j < hurtSoldiers.length; j++) {
                            if (loseSoldierType[i] == hurtSoldiers[j][0]) {
                                UtilAPI.drawString(hurtSoldiers[j][1] + "", posX2, curY + FONT_H * i, 0, 0x7ef8c3);
                                flag = false;
                                break;
                            }
                        }
                    }
                    if (flag) {
                        UtilAPI.drawString("0", posX2, curY + FONT_H * i, 0, 0x7ef8c3);
                    }

                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        } else {
            //绘制描述
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1666, "di_我军无伤兵", null), _x, _y, 0x7ef8c3, 0x00, 0);
        }

    }

    /** 绘制战役内容 */
    public static void drawBattleProcess() {
        // The content area is inset 5 px from the panel's left and top. It is 30 px narrower than
        // the panel, and its height loses 20 px of margin plus the height of the button row.
        short[] area = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10 - 10 - UtilAPI.getButtonHeight(40))};
        //背景
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        //标题
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 204, false);
        UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(40));
        //关闭按钮
        UIHandler.drawNewSUIReturn();
        int x = area[0], y = area[1];
        short w = area[2];
        w += InfoPanel.drawScroll("battle", x + w, y + 5, area[3] - 10) ? 0 : 20;
        UtilAPI.drawBox(5, area[0], area[1], w, area[3]);
        // The null test must come before equals(""). null shows the fetching text, and an empty
        // string shows the "no battle result" text.
        if (CombatProcessCont == null) {
            String description = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", null);
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(description, x, y, 0x7ef8c3, 0x00, 0);
        } else if (CombatProcessCont.equals("")) {
            String description = SentenceExtraction.getSentenceByTitle(1663, "di_无战役结果", null);
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(description, x, y, 0x7ef8c3, 0x00, 0);
        } else {
            short startY = InfoPanel.getPosInfo("battle")[5];
            BasePaint.setColor(0x7ef8c3);
            // Subtracting the scroll offset from y scrolls the text inside the fixed rectangle
            // below.
            BasePaint.drawStringRect(CombatProcessCont, x + 5, y - startY + 5, x + 5, y + 5, w - 10, area[3] - 10);
        }
        //画命令按钮
        CommandList.draw("process", battlePro_mainidx == 1 ? true : false, true);
        // The page indicator is drawn at the page command's position and shows
        // courseOfCombat_curPage out of courseOfCombat_pageMax.
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("process", "process_page") + UIHandler.getPageDouW() / 2, CommandList.getGroupCmdPosY("process", "process_page"), courseOfCombat_curPage, courseOfCombat_pageMax);
    }

    /** 绘制战利品 */
    public static void drawBattleTabAward() {
        //画战利品
        UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
        //绘制基础坐标
        int _x = SecondContPos[0] + 5;
        int _y = SecondContPos[1] + 5;
        // In arena mode only BattleAward must be non-null. In record mode, fightRecord_awards must
        // also be non-null, though only BattleAward is drawn. An empty string shows the "no loot"
        // text.
        boolean flag = GetIsReqArenaMsg() ? BattleAward != null : fightRecord_awards != null && BattleAward != null;
        if (flag) {
            if (BattleAward.equals("")) {
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1719, "di_提示无战利品", null), _x, _y, 0, 0xCCCCCC);
            } else {
                BasePaint.setColor(0xCCCCCC);
                // 绘制滚动条
                short[] tmpPos = InfoPanel.getPosInfo("ZHANGLIPIN");
                short w = tmpPos[2];
                // The width grows by 20 px when drawScroll returns false, as in the other panels.
                w += InfoPanel.drawScroll("ZHANGLIPIN", tmpPos[0] + w, tmpPos[1] + 5, tmpPos[3] - 10) ? 0 : 20;
                short startY = InfoPanel.getPosInfo("ZHANGLIPIN")[5];
                BasePaint.drawStringRect(BattleAward, _x, _y - startY, _x, _y, w - 10, SecondContPos[3] - 10);
            }
        }else{
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null), _x, _y, 0, 0xCCCCCC);
        }
    }

    public static void drawBattleTabDetail() {
        //画遮罩
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
        //绘制选项
        int vh = UtilAPI.getButtonHeight(8);
        int vx = UIHandler.NewSUIMainBakPos[0] + 10;
        int vy = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10;
        SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null);
        String[] string = new String[]{SentenceExtraction.getSentenceByTitle(1438, "di_时间", null) + ":", SentenceExtraction.getSentenceByTitle(27, "di_军队目标", null), SentenceExtraction.getSentenceByTitle(2110, "di_结果", null) + ":", SentenceExtraction.getSentenceByTitle(2085, "di_俘虏将领", null) + ":", SentenceExtraction.getSentenceByTitle(2069, "di_被俘奖励", null) + ":", SentenceExtraction.getSentenceByTitle(1687, "di_联网消灭敌兵", null), SentenceExtraction.getSentenceByTitle(1688, "di_联网损失兵力", null)
        };
        // 下方各项之间的间距
        int gap = (UIHandler.NewSUIMainBakPos[5] - 20 - UIHandler.LableH - BasePaint.getFontHeight() * 3 - vh * 4) / 5;
        // The leftover height is split into 5 equal gaps: the panel height minus 20 px margin, the
        // label height, three font lines and four button-height rows. For example,
        // 400-20-30-3*20-4*40 = 130, so the gap is 26. The first three items are plain lines
        // FONT_H apart.
        for (int i = 0; i < 3; i++) {
            int itemH = FONT_H;
            UtilAPI.drawString(string[i], vx, vy + i * itemH, 0, 0xcccccc);
            // BattleDetailItemVa needs at least as many entries as string (7). Each value starts
            // right after its label's pixel width.
            UtilAPI.drawString(BattleDetailItemVa[i], BasePaint.getStringWidth(string[i]) + vx, vy + i * itemH, 0, 0x7ef8c3);
        }
        vy = vy + BasePaint.getFontHeight() * 3 + gap;

        for (int i = 3; i < string.length; i++) {
            int itemH = vh;
            // The text is centred vertically in a vh-high row: (vh - font height) / 2.
            UtilAPI.drawString(string[i], vx, vy + (itemH - BasePaint.getFontHeight()) / 2, 0, 0xcccccc);
            UtilAPI.drawString(BattleDetailItemVa[i], BasePaint.getStringWidth(string[i]) + vx, vy + (itemH - BasePaint.getFontHeight()) / 2, 0, 0x7ef8c3);
            vy += itemH + gap;
        }

        // The command list is focused when battleinfo_mainidx is 0. The "battle" list in
        // drawBattleInfo is focused when it is 1.
        CommandList.draw("battledetail", battleinfo_mainidx == 0, false);
        // The share button sits BW px in from the panel's right edge.
        Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewSUIMainBakPos[4] - 1);

    }
}
