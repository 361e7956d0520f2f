package valneRen.gameHD;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.Expedition;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;

/**
 * vip系统
 */
public class VipModule {
    public static int tempopenid = 0;
    /**
     * These sizes are read once at class load and do not follow later changes to screen or button
     * size.
     */
    static int SCREEN_W = BaseUtil.getScreenW();

    static int BH = valneRen.game.UtilAPI.getButtonHeight(40);
    static int BW = valneRen.game.UtilAPI.getButtonWidth(40);
    static int BW2 = valneRen.game.UtilAPI.getButtonWidth(41);
    public static int status;
    static int secondStatus;//再次选择状态
    static String buyListCom = "buyVipCom";
    static int[] buttonCharge;
    static int[] buttonReturn;
    //-----------------------模块状态----------------------------------
    static int ComPanelIdx;
    //-----------------------升级会员信息主页面----------------------------------
    static short[]
            //升级会员公共视图索引
            VIPBTNICON = new short[]{1020, 1021, 1022, 1024, 1023, 2566, 8846, 2547, 2570, 2572, 1053};
    static short[]
            //主视图区域保存值
            mainPanelPos,
            //升级信息区域
            upPanelPos;
    //-----------------------升级会员----------------------------------
    static int TStatus;
    static int iCurMemberValue;
    static int iNextMemberValue;
    //-----------------------VIP会员自动加体力----------------------------------
    static String autoaddpowerMsg1 = SentenceExtraction.getSentenceByTitle(2615, "di_当将领的体力值少于", (String[][]) null);
    static short[] autoadd_input_posinfo;

    //-----------------------VIP会员自动加诚实度----------------------------------
    static String oneAddMsg;
    //-----------------------VIP自动处理内政----------------------------------
    final static String First_Update_Msg = SentenceExtraction.getSentenceByTitle(2540, "di_优先升级建筑", (String[][]) null);
    static short[] autoaffairs_input_posinfo;
    //-----------------------vip自动升级科研----------------------------------
    static int tech_row = 3;
    static int tech_col = 4;
    static String[] recordmsg;
    final static String Tech_First_Update_Msg = SentenceExtraction.getSentenceByTitle(2544, "di_优先升级科技", (String[][]) null);
    static short[] autotech_input_posinfo;
    static int tech_icon_w;
    static int tech_icon_h;
    static int tech_h_space;
    static int tech_w_space;
    static int tech_sx;
    static int tech_sy;
    /**
     * This is the number of techs on the page shown. tech_finalpagenum is the count on the last
     * page.
     */
    static int tech_curpagenum;
    static int tech_totalpagenum;
    static int tech_curpage;
    static byte tech_size;
    static int[] tech_tid;
    static int tech_finalpagenum;
    static short[] tech_prepage_posinfo;
    static short[] tech_curpage_posinfo;
    static short[] tech_postpage_posinfo;
    //-----------------------vip自动劝降---------------------------------
    static short[] autocap_input_posinfo;
    static String autocap_msg1 = SentenceExtraction.getSentenceByTitle(2559, "di_劝降设定成长值", (String[][]) null);//劝降设定成长值
    //-----------------------vip自动击飞山贼--------------------------------
    static int process = 0;
    static int totalProcess = 0;
    static long fiefID = 0;
    static byte huangLvl = 0;
    //已拥有的会员vipitemid
    static short[] ownVipItemId;
    static long[] vipRoleId;

    /***
     * 升级会员界面初始化
     */

    static void initUpPanel() {
        // The current and next member values are fixed at 5 and 10 here.
        iCurMemberValue = 5;
        iNextMemberValue = 10;
        //ini 购买会员按钮 返回按钮
        buttonCharge = new int[]{mainPanelPos[0] + mainPanelPos[2] - 25 - valneRen.game.UtilAPI.getButtonWidth(40),
                upPanelPos[1] - 5,
                valneRen.game.UtilAPI.getButtonWidth(40),
                valneRen.game.UtilAPI.getButtonHeight(40)
        };
        buttonReturn = new int[]{mainPanelPos[0] + mainPanelPos[2] - 25 - valneRen.game.UtilAPI.getButtonWidth(40),
                mainPanelPos[1] + mainPanelPos[3] - 15 - valneRen.game.UtilAPI.getButtonHeight(40),
                valneRen.game.UtilAPI.getButtonWidth(40),
                valneRen.game.UtilAPI.getButtonHeight(40)
        };

        ComPanelIdx = 1;
        // The group is destroyed before it is recreated, so reopening the page does not keep the
        // earlier commands.
        valneRen.game.comUI.CommandList.destroy(buyListCom, true);
        valneRen.game.comUI.CommandList.newCmdGroup(buyListCom);
        valneRen.game.comUI.Command.newCmd("vipbuy", 40, 2557, 2557,
                SentenceExtraction.getSentenceByTitle(2232, "di_购买", (String[][]) null),
                valneRen.game.UtilAPI.getButtonWidth(8));
        //设置按钮对齐
        valneRen.game.comUI.CommandList.addGroupCmd(buyListCom, "vipbuy", buttonCharge[0], buttonCharge[1]);
        valneRen.game.comUI.Command.newCmd("vipreturn", 40, 2547, 2547, "返回"
                , valneRen.game.UtilAPI.getButtonWidth(40));
        valneRen.game.comUI.CommandList.addGroupCmd(buyListCom, "vipreturn", buttonReturn[0], buttonReturn[1]);

    }

    static void initautoaddhonest() {
        String[] cmds = new String[]{
                "autohonest_open", "autohonest_record", "autohonest_return"
        };
        CommandList.destroy("autoaddhonest", true);
        CommandList.newCmdGroup("autoaddhonest");
        int j = 0;
        // There are three buttons on the shared button row: open at the left edge, record centred
        // with (width - BW) / 2, and return flush with the right edge.
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autoaddhonest", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddhonest", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddhonest", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        TStatus = 0;
    }

    static void initautoaddpower() {
        String[] cmds = new String[]{
                "auto_open", "auto_record", "auto_return"
        };
        CommandList.destroy("autoaddpower", true);
        CommandList.newCmdGroup("autoaddpower");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autoaddpower", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddpower", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddpower", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW), UIHandler.NewBtnY);
        // The input box is as wide as two characters plus 10 pixels. It is placed just after the
        // prompt label and centred vertically on the text line.
        int autowidth = BasePaint.getStringWidth("点点") + 10;
        autoadd_input_posinfo = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(autoaddpowerMsg1)),
                (short) (UIHandler.NewSUIMainBakPos[4] + 20 + (BasePaint.getFontHeight() - valneRen.game.UtilAPI.getButtonHeight(11)) / 2),
                (short) autowidth,
                (short) valneRen.game.UtilAPI.getButtonHeight(11)};
        TStatus = 0;
        // Leftover text and input state from the last visit are cleared so the box opens empty.
        BaseInput.clearText("autoaddpower_inputtext");
        BaseInput.clearState();
    }

    static void initautoaffairs() {
        String[] cmds = new String[]{
                "autoaffair_open", "autoaffair_record", "autoaffair_choosebuild"
                , "autoaffair_return"
        };
        CommandList.destroy("autoaffairs", true);
        CommandList.newCmdGroup("autoaffairs");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        // The choose-building button follows the priority label. On VN it is instead pinned 120
        // pixels in from the panel's right edge.
        int xx = UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(First_Update_Msg) + 10;
        int yy = UIHandler.NewSUIMainBakPos[4] + 10;
        autoaffairs_input_posinfo = new short[]{
                (short) (LoginNew.isVN() ? (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 120) : xx),
                (short) yy
        };
        // This button uses BW2, not the shared BW.
        Command.newCmd(cmds[++j], BW2, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], autoaffairs_input_posinfo[0], autoaffairs_input_posinfo[1]);


        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);

        TStatus = 0;
    }

    static void initautocapitulate() {
        String[] cmds = new String[]{
                "autocap_open", "autocap_record"
                , "autocap_return"
        };
        CommandList.destroy("autocap", true);
        CommandList.newCmdGroup("autocap");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autocap", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autocap", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autocap", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);

        // The input box is as wide as four digits plus 20 pixels.
        int inputW = BasePaint.getStringWidth("8888") + 20;


        // All positions are cast to short, so coordinates above 32767 would wrap.
        autocap_input_posinfo = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(autocap_msg1) + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 10 + (BasePaint.getFontHeight() - valneRen.game.UtilAPI.getButtonHeight(11)) / 2),
                (short) inputW,
                (short) valneRen.game.UtilAPI.getButtonHeight(11)};
        // Every init resets TStatus to 0, so each page opens in its first sub-state.
        TStatus = 0;
        BaseInput.clearText("autocap_inputtext");
        BaseInput.clearState();
    }

    static void initautohelparmy() {
        String[] cmds = new String[]{
                "autohelp_open", "autohelp_record", "autohelp_return"
        };
        CommandList.destroy("autohelparmy", true);
        CommandList.newCmdGroup("autohelparmy");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autohelparmy", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autohelparmy", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autohelparmy", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        TStatus = 0;
    }

    static void initautohitbandit() {
        // Bandit clearing and pass clearing share the Expedition screen. They differ only in the
        // item looked up (8 or 10), the mode passed (100 or 101) and the secondStatus they set (5
        // or 8).
        tempopenid = includePos((short) 8, ownVipItemId);
        Expedition.initExped(vipRoleId, 100, process, totalProcess, fiefID, huangLvl);
        status = 1;
        secondStatus = 5;
    }

    static void initautopass() {
        tempopenid = includePos((short) 10, ownVipItemId);
        Expedition.initExped(vipRoleId, 101, process, totalProcess, fiefID, huangLvl);
        status = 1;
        secondStatus = 8;
    }


    static void initautosave() {
        String[] cmds = new String[]{
                "autosave_open", "autosave_record", "autosave_return"
        };

        CommandList.destroy("autosave", true);
        CommandList.newCmdGroup("autosave");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autosave", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autosave", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autosave", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        TStatus = 0;
    }

    //vip自动升级科研
    static void initautotech() {
        String[] cmds = new String[]{
                "autotech_open", "autotech_record", "autotech_choosetech"
                , "autoteck_return"
        };
        CommandList.destroy("autotech", true);
        CommandList.newCmdGroup("autotech");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autotech", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autotech", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        // This matches the affairs page: on VN the chooser is pinned 120 pixels from the right
        // edge instead of after the label.
        int xx = UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(Tech_First_Update_Msg) + 10;
        int yy = UIHandler.NewSUIMainBakPos[4] + 10 + (BasePaint.getFontHeight() - valneRen.game.UtilAPI.getButtonHeight(11)) / 2;
        autotech_input_posinfo = new short[]{
                (short) (LoginNew.isVN() ? (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 120) : xx),
                (short) yy
        };
        Command.newCmd(cmds[++j], BW2, BH);
        CommandList.addGroupCmd("autotech", cmds[j], autotech_input_posinfo[0], autotech_input_posinfo[1]);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autotech", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);

        TStatus = 0;
    }

    static void initchoosetech() {
        //ini
        short icon = valneRen.game.UtilAPI.getAsynchronousIcon(Fief.getTechIcon(tech_tid[5]), 0);
        tech_icon_w = BaseRes.getResWidth(icon, 0);
        // Each cell is the icon plus one text line below it, and is at least as wide as a
        // five-character caption.
        tech_icon_h = BaseRes.getResHeight(icon, 0) + BasePaint.getFontHeight();
        tech_icon_w = tech_icon_w > BasePaint.getStringWidth("五位数字") ? tech_icon_w : BasePaint.getStringWidth("五位数字");
        int arrowH = BaseRes.getResHeight(245, 0);
        // Free width is shared among tech_col + 1 gaps, so there is spacing before, between and
        // after the columns. Free height also reserves 20 pixels of margin and one arrow height
        // for the pager row.
        tech_w_space = (UIHandler.NewSUIMainBakPos[2] - 10 - tech_col * tech_icon_w) / (tech_col + 1);
        tech_h_space = (UIHandler.NewSUIMainBakPos[5] - 20 - arrowH - tech_row * tech_icon_h) / (tech_row + 1);

        // This centres the grid, with only the inner gaps counted, inside the panel less its
        // 5-pixel side margins.
        tech_sx = (UIHandler.NewSUIMainBakPos[2] - 10 - (tech_icon_w * tech_col + (tech_col - 1) * tech_w_space)) / 2 + UIHandler.NewSUIMainBakPos[0] + 5;
        tech_sy = UIHandler.NewSUIMainBakPos[4] + 10 + tech_h_space;

        // Paging splits tech_size into pages of tech_row * tech_col (12) items. For example, 25
        // techs give 2 full pages plus a remainder of 1, so there are 3 pages and the last holds
        // 1. 24 techs give exactly 2 pages with 12 on the last. Fewer than 12 give 1 page.
        tech_totalpagenum = tech_size / (tech_row * tech_col);
        tech_finalpagenum = tech_size % (tech_row * tech_col);
        // A zero remainder means the last page is full, so it counts as tech_row * tech_col rather
        // than 0. This also covers tech_size 0, which still gets one page.
        if (tech_finalpagenum == 0) {
            tech_finalpagenum = tech_row * tech_col;
        }
        if (tech_totalpagenum == 0) {
            tech_totalpagenum = 1;
        } else if (tech_finalpagenum < (tech_row * tech_col)) {
            tech_totalpagenum += 1;
        }
        tech_curpage = 1;
        //初始化完
        if (tech_totalpagenum > 1) {
            tech_curpagenum = tech_row * tech_col;
        } else {
            tech_curpagenum = tech_size;
        }

        int preW = BaseRes.getResWidth(246, 0),
                preH = BaseRes.getResHeight(246, 0),
                curpageW = BaseRes.getResWidth(7997, 0),
                curpageH = BaseRes.getResHeight(7997, 0)
                ;

        // The pager sits on the panel's bottom edge. The page indicator is centred on the screen,
        // with the previous arrow 5 pixels to its left and the next arrow 5 pixels to its right.
        // The indicator is also centred vertically against the arrows.
        tech_prepage_posinfo = new short[]{
                (short) ((SCREEN_W - curpageW) / 2 - 5 - preW),
                (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5 - preH)
        };
        tech_curpage_posinfo = new short[]{
                (short) ((SCREEN_W - curpageW) / 2),
                (short) (tech_prepage_posinfo[1] + (preH - curpageH) / 2)
        };
        tech_postpage_posinfo = new short[]{
                (short) ((SCREEN_W + curpageW) / 2 + 5),
                tech_prepage_posinfo[1]
        };
        //init cmd
        CommandList.destroy("choose_tech_page", true);
        CommandList.newCmdGroup("choose_tech_page");

        // Post-increment then index - 1 keeps each newCmd and addGroupCmd on the same name.
        // Indices 0, 1 and 2 are previous, indicator and next.
        int index = 0;
        Command.newCmd("choose_tech_page" + "name" + index++, preW, preH);
        CommandList.addGroupCmd("choose_tech_page", "choose_tech_page" + "name" + (index - 1), tech_prepage_posinfo[0], tech_prepage_posinfo[1]);
        Command.newCmd("choose_tech_page" + "name" + index++, curpageW, curpageH);
        CommandList.addGroupCmd("choose_tech_page", "choose_tech_page" + "name" + (index - 1), tech_curpage_posinfo[0], tech_curpage_posinfo[1]);
        // The next arrow reuses the previous arrow's size.
        Command.newCmd("choose_tech_page" + "name" + index++, preW, preH);
        CommandList.addGroupCmd("choose_tech_page", "choose_tech_page" + "name" + (index - 1), tech_postpage_posinfo[0], tech_postpage_posinfo[1]);

        initgroup_choosetech();
    }

    //科技选择按钮网格与返回按钮
    static void initgroup_choosetech() {
        CommandList.destroy("choosetechcmd", true);
        CommandList.newCmdGroup("choosetechcmd");
        int xx = tech_sx, yy = tech_sy;
        for (int i = 0; i < tech_curpagenum; i++) {
            Command.newCmd("choosetechcmdname" + i, tech_icon_w, tech_icon_h);

            CommandList.addGroupCmd("choosetechcmd", "choosetechcmdname" + i, xx, yy);
            // Every tech_col buttons the row wraps back to tech_sx. Button names are positions on
            // the current page, not tech ids.
            if ((i + 1) % tech_col == 0) {
                xx = tech_sx;
                yy += tech_h_space + tech_icon_h;
            } else {
                xx += tech_icon_w + tech_w_space;
            }
        }
        CommandList.destroy("choosetechcmdreturn", true);
        CommandList.newCmdGroup("choosetechcmdreturn");
        // VIPBTNICON[7] is 2547, the same return icon used in initrecord.
        Command.newCmd("choosetechcmdreturn" + 0, 17, VIPBTNICON[7], VIPBTNICON[7]);
        CommandList.addGroupCmd("choosetechcmdreturn", "choosetechcmdreturn" + 0
                , UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
    }

    static void initrecord() {
        int height = 0;
        // Content height is every record line wrapped at the panel width less 20, plus one extra
        // font line. setSize gives the scroll area this height inside the smaller viewport.
        for (int i = 0; i < recordmsg.length; i++) {
            height += valneRen.game.UtilAPI.getStringInRectHeight(recordmsg[i], UIHandler.NewSUIMainBakPos[2] - 20);
        }
        height += BasePaint.getFontHeight();
        InfoPanel.destroy();
        InfoPanel.newInfoPanel("autoaddpower_record", new short[]{
                        (short) (UIHandler.NewSUIMainBakPos[0] + 10),
                        (short) (UIHandler.NewSUIMainBakPos[4] + 10),
                        (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                        (short) (UIHandler.NewSUIMainBakPos[5] - 20)
                }
        );

        InfoPanel.setSize("autoaddpower_record", UIHandler.NewSUIMainBakPos[2], height);

        CommandList.destroy("autoaddpower_record", true);
        int j = 0;
        // The return button is added only when newCmdGroup returns 0.
        if (CommandList.newCmdGroup("autoaddpower_record") == 0) {
            Command.newCmd("autoaddpower_record" + j, 17, 2547, 2547);
            CommandList.addGroupCmd("autoaddpower_record", "autoaddpower_record" + j, UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        }
    }

    /***
     * 消息
     */
    public static void reqOneAddHonestDec() {
        // This request has an empty body. Only the packet type 25124 matters.
        BaseIO.openDos("vipOneAddHonestDec");
        byte[] data = BaseIO.dos2DataArray(("vipOneAddHonestDec"));
        BaseIO.closeDos("vipOneAddHonestDec");
        PacketBuffer.addSendPacket((short) 25124, data);
    }

    /**
     * A leading byte is read and dropped before the message text. Reads must follow the packet's
     * field order.
     */
    public static void reqOneAddHonestDecResult(String id) {
        BaseIO.readByte(id);
        oneAddMsg = BaseIO.readUTF(id);
    }

    /***
     * 升级会员开启
     *
     * @param vipItemId
     */
    public static void reqVIPItem(short vipItemId) {
        // The stream name carries the item id, so requests for different items use separate
        // streams.
        String id = "reqvipItem" + (int) vipItemId;
        BaseIO.openDos(id);
        BaseIO.writeShort(id, vipItemId);
        byte data[] = BaseIO.dos2DataArray(id);
        BaseIO.closeDos(id);
        PacketBuffer.addSendPacket((short) 25121, data);
        // The colour font tip is closed once the request is queued.
        valneRen.game.UtilAPI.shutColorFontTip();
    }

}
