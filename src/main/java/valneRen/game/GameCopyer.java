package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;

/**
 * 副本页面： 含多人副本，单人副本
 **/
public class GameCopyer {
    final static byte STATELESS_STATUS = 0;
    final static byte FAILMIAN_FINALBAT_STATUS = 1;
    final static byte WINMAIN_FINALBAT_STATUS = 2;
    /**
     * drawBattleFinal compares against the literals 3 and 4, so these two values must stay 3 and
     * 4.
     */
    final static byte WINMAINOPEN_STATUS = 3;
    final static byte WINFINALBAT_STATUS = 4;
    final static short RESID_ARROW = 1644; //箭头
    static int BOX_H; //box高;
    //屏幕宽
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();
    static int FontH = BasePaint.getFontHeight(); //字体高度
    static int BOX_W = UtilAPI.ComSecondUI_W - 15; //左右box宽
    /**
     * Gaps scale from a 240x320 baseline with integer division. For example, width 480 gives GAP_X
     * 10, BW 60 and BW2 80.
     */
    static int GAP_X = 5 * SCREEN_W / 240;
    static int GAP_Y = 5 * SCREEN_H / 320;
    static int BW = 2 * GAP_X + 40;
    static int BW2 = 2 * GAP_X + 60;
    static int BH = UtilAPI.getButtonHeight(8);
    static int colorWhite = 0;
    static boolean isDrawAlph; //绘制透明度
    /**
     * The start flags (0, 1) and the relation kinds (0 to 4) are separate sets that reuse the same
     * numbers, so values from one set cannot be compared with the other.
     */
    public final static  byte GROUP_NOTOUTOSTART =0;//未开始
    public final static  byte GROUP_OUTOSTART =1;//目标分组已开始
    public final static  byte GROUP_BROTHER =0;//同门
    public final static  byte GROUP_CLAN =1;//同宗
    public final static  byte GROUP_COUNTRYCORPS =2;//同国军
    public final static  byte GROUP_COUNTRY =3;//同国籍
    public final static  byte GROUP_OTHER =4;//其他	
	static public int GroupTeamId;
	static public int GroupTeamSize;
	static public int GroupSectionId;
	static public String GroupSectionRestrict;
	static public int GroupTeamState;
	static public int[] GroupGeneralLength;
	/**
	 * Team state codes sent with a team, 0 to 11. They are separate from the panel STATUS values
	 * above.
	 */
	public static final byte STATUS_NONE = 0;//未进入队伍
	public static final byte STATUS_FIGHT_SINGLE = 1;//第一人讨伐乱贼
	public static final byte STATUS_FIGHT_MULTI = 2;//其他人加入讨伐乱贼
    public static final byte STATUS_FIGHTRLT_FAIL = 3;//讨伐乱贼失败
    public static final byte STATUS_FIGHTRLT_WIN_SINGLE = 4;//讨伐乱贼胜利单人
    public static final byte STATUS_FIGHTRLT_WIN_MULTI = 5;//讨伐乱贼胜利多人
    public static final byte STATUS_CLOSE_TEAM_DISAPREAR = 6;//房间解散
    public static final byte STATUS_CLOSE_CONDITION_NOTENONGH = 7;//条件不够
    public static final byte STATUS_CLOSE_FIGHT_START = 8;//关闭队伍，战斗已经开始
    public static final byte STATUS_TEAM_LEADER = 9;//发起人
    public static final byte STATUS_TEAM_PREPARE = 10;	// 备战状态
    public static final byte STATUS_TEAM_MEMBER = 11; //队员状态

    //队伍列表数据
    public static short[] Team_SectionIds;
    public static int[][] Team_TeamIds;
    public static String[][] Team_TeamName;
    public static String[][] Team_TeamRestrict;
    public static byte[][] Team_TeamSize;

    //队伍成员数据
    public static long[] team_c_id;
    public static byte[] team_c_level;
    public static String[] team_c_name;
    public static short[][] team_cg_headidx;
    public static int[][] team_cg_health;
    public static int[][] team_cg_healthMax;
    public static byte[][] team_cg_kind;
    public static byte[][] team_cg_level;
    public static String[][] team_cg_name;
    public static int[][][] team_cg_smount;
    public static byte[][] team_cg_stype;

    //战斗记录
    public static String[] records_ccountry;
    public static long[] records_cid;
    public static String[] records_cname;
    public static long[] records_mailid;
    public static long[] records_time;

    //面板号配置
    static final byte MAIN_STATELESS = 1;
    final static byte CHOOSECROSS_STATELESS = 2;
    final static byte COPYERCHOOSEDETAIL_STATELESS = 3;
    final static byte COPYERCHOOSESECOND_STATELESS = 4;
    final static byte SINGLEATTACK_STATELESS = 7;
    static byte STATELESS = 0; //面板配置
    static byte STATUS;

    final static byte singleStatus_Main = 1; //默认主状态
    final static byte singleStatus_Expetion = 2; //默认特殊状态
    static byte singleStatus;
    final static byte BATTLEOVER_STATUS = 3;
    final static byte GENERALDETAILSTATUS = 4;
    final static byte CREATEGROUP_STATUS = 1; //组队
    final static byte JIESANCREATEGROUPSTATUS = 2; //解散组队
    final static byte EXPECREATEGROUPSTATUS = 3; //异常状态下的组队
    final static byte SINGLECREATEGROUPSTATUS = 1; //单人组队
    static byte CREATEGROUPSTATUS;
    final static byte BATTLE_STATUS = 2; //副本
    final static byte BATTLEFINAL_STATUS = 4; //副本
    final static byte FINALBATTLECARTON_STATUS = 5; //副本
    final static byte FIGHTCARTON_STATUS = 5; //副本
    static byte FINALBAT_STATUS; //战斗结算面板状态

    //面板配置
    static byte Copyer_status = 0; // 玩家所处副本状态

    static boolean isDrawAlphOpen = true; //绘制透明度
    static byte initCopyStatus = 0; //副本初始化状态 
    static byte status_FightCaton = 0; //副本战斗状态
    static byte status_AfterCaton = 0; //副本结束结算
    static short CurrentsectionId; //副本所在sectionId
    static short chapterUniteId; //副本所在chapterUniteId

    static boolean IsFirestClear = false; //是否完全掌握
    static long backLastRessRefresh;
    static long lastPressRefresh;


    static String CopyerGroupBakImage = "copyergroupbakimage";
    static int BattleWinSecond_h; //p1高度

    //战斗胜利，得到奖励
    static short[][] ButtonTre; //战斗奖励关闭按钮 
    static int BattleWinBtn_Idx = 0;
    static boolean isCreateHouse = false;
    static boolean isMoreCopyerSingle = false;

    static int Box_W; //左右box宽
    static int box_w_sapce; //每个box竖间距
    static int box_add;
    static int lineSpace; //每行间距
    static String CopyUniteList = "copyunitelist";

    static short[] boxbakpos;
    static short[] mainpos;

    static String copyerChooseCom = "copyerchoosecom";
    static String copyerChooseSel = "copyerchoosesel";
    static String copyerInfoPanel = "copyerinfopanel";

    static byte[] gotBoxIdx; //盒子内容对应获得类型
    static String[] boxContent;
    static int selectIdx;
    static int offx_x; //起始x偏移量
    static int ShowBoxNum;

    static int TempMainIdx = 0;
    static int ScroolW = 0;
    static int FirstUpBox_h = 30;

    static byte SetChoose = 0;
    static boolean isFirstFinal = false;
    static short[] firstButton = null;
    static short[] secondButton = null;
    static short[] thirdButton = null;
    static short[] chooseButtonLeft;
    static short[] chooseButtonRight;

    static int MainCopyer_Idx;
    static int MainCopyerSecondBox_h;
    static int ChooseCopy_Idx; //当前选择的副本ID号
    static int ChooseBox_sx;
    static int ChooseBox_sy;

    static String ChooseSelCom = "ChooseSelCom";
    static String ChooseSelInfoPanel = "chooseselinfopanel";
    static int ChooseSelPanel_Idx;
    static int ChooseRect_h;
    static int ChooseSelComSel = 0;
    static int ChooseSelect = 0;
    static int ChooseLeft;
    static int ChooseRight;
    static int SecondTitleBox_H = 30;
    static int InfoChooseDetail_H;

    //通用二级面板位置
    static int ComSecondUI_X;
    static int ComSecondUI_Y;
    static int ComSecondUI_W;
    static int ComSecondUI_H;
    static int ComSecondUI_CONTENT_Y;
    static int ComSecondUI_CONTENT_H;
    static int Comstart_x;
    static int Comstart_y;
    static int RightBlockWidth;
    static int SH;

    static String CopyerInfoStr = ""; //关卡描述，攻略等

    static short sectionId; //关卡所在大关
    static byte starLevel; //副本星级

    public static byte player_curChapter_precent; //副本进行度
    public static short player_cur_section = -1; //副本所在关卡id
    public static short player_cur_chapterIcon; //副本小图标
    public static boolean[] chapter_isOpen; //是否开启
    public static short[] chapter_ids; //关卡id
    public static short[] chapter_icons; //关卡图标
    public static String[] chapter_names; //名字 
    public static short[] chapter_nameres;
    public static short[] chapter_numres;
    public static short[][] chapter_sections;

    public static boolean[][] chapter_sections_isopen;
    public static byte[][] chapter_sections_ranklevel;
    public static byte chapter_status; //关卡状态,0,普通状态，1.组队状态，2副本进度状态，3组队直接进副本状态
    public static byte chapter_tempstatus; //关卡状态,0,普通状态，1.组队状态，2副本进度状态，3组队直接进副本状态

    static boolean isFBFight = false;
    public static boolean isFBCarton = false;
    static int[] gFontColor;

    static boolean isReqFBFight;
    static boolean isReqCopyerGroup;
    static boolean isReq;
    static boolean isteamReq;
    static int reqCopyerStatusExport;

    static byte CartonStatus;
    static byte createCopyerStatus;
    static byte canAidTimes;
    static int teamid;
    static long usetime;
    static long startOpenTime;
    static boolean openbox_show;
    static String effect = "";
    static String firstAword = "";

    /**
     * Draw order matters. The background buffer goes first, then the optional dim overlay, then
     * the panel for STATUS, and the common tip last so it stays on top. The dim overlay appears
     * only outside the carton, with client UI limit 0 and UI level 1.
     */
    public static void draw() {
        UIHandler.drawBakBufImage();
        if (!isFBCarton && UIHandler.getClientUiLimite() == 0 && GameManager.getClientUiLevel() == 1) {
            UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1],
                    0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
        }
        // One-shot flag. The block redraws the scene under the panel once, then clears both
        // isDrawAlph and isReqCopyerGroup so the costly scene redraw does not repeat on later
        // frames.
        if (isDrawAlph) {
            // For STATUS 1 the scene and the group info panel are rendered into the offscreen
            // image CopyerGroupBakImage and then copied to the screen. When getIsDrawBufImage
            // returns 1 the offscreen switch and copy are skipped.
            if (STATUS == 1) {
                if (UIHandler.getIsDrawBufImage() != 1) {
                    BasePaint.setCurGraphics(CopyerGroupBakImage);
                }
                // On platform 3 the scene is drawn as it is. On other platforms it is
                // re-initialised before drawing, and only when the buffer image is not in use.
                // Temp status 6 selects World; any other value selects FiefNewScene.
                if (BaseExt.getCurPatForm() == 3) {
                    if (PageMain.getTempStatus() == 6) {
                        World.draw();
                    } else {
                        FiefNewScene.draw();
                    }
                } else {
                    if (UIHandler.getIsDrawBufImage() != 1) {
                        if (PageMain.getTempStatus() == 6) {
                            World.init();
                            World.draw();
                        } else {
                            FiefNewScene.initScene();
                            FiefNewScene.draw();
                        }
                    }
                }
                drawGroupInfoPanel();
                if (UIHandler.getIsDrawBufImage() != 1) {
                    BasePaint.resetCurGraphics();
                    BasePaint.drawImage(CopyerGroupBakImage, 0, 0, 0, 0);
                }
            }

            BasePaint.fillAlphaRect(0, 20, 0, 0, BaseUtil.getScreenW(),
                    BaseUtil.getScreenH());
            isDrawAlph = false;
            isReqCopyerGroup = false;
        }
        // STATUS dispatch: 0 is stateless, 4 is battle final, 1 is create group and 5 is the fight
        // carton. Any other value draws only the shared background and the tip.
        if (STATUS == STATELESS_STATUS) {
            drawStateLess();
        } else {
            if (STATUS == BATTLEFINAL_STATUS) {
                drawBattleFinal();
            } else {
                if (STATUS == CREATEGROUP_STATUS) {
                    // When the group panel is first shown or re-requested, the scene is rebuilt
                    // once into CopyerGroupBakImage and darkened with colour 0x1a2a02 at alpha 80.
                    // After that the flags are cleared, so later frames only draw the panel
                    // itself.
                    if (isDrawAlph || isReqCopyerGroup) {
                        if (UIHandler.getIsDrawBufImage() != 1) {
                            BasePaint.setCurGraphics(CopyerGroupBakImage);
                        }
                        if (BaseExt.getCurPatForm() == 3) {
                            if (PageMain.getTempStatus() == 6) {
                                World.draw();
                            } else {
                                FiefNewScene.draw();
                            }
                        } else {
                            if (UIHandler.getIsDrawBufImage() != 1) {
                                if (PageMain.getTempStatus() == 6) {
                                    World.init();
                                    World.draw();
                                } else {
                                    FiefNewScene.initScene();
                                    FiefNewScene.draw();
                                }
                            }
                        }
                        if (UIHandler.getIsDrawBufImage() != 1) {
                            BasePaint.resetCurGraphics();
                            BasePaint.drawImage(CopyerGroupBakImage, 0, 0, 0, 0);
                            BasePaint.fillAlphaRect(0x1a2a02, 80, 0, 0,
                                    BaseUtil.getScreenW(), BaseUtil.getScreenH());
                        }
                        isDrawAlph = false;
                        isReqCopyerGroup = false;
                    }
                    drawMainCreateGroup();
                } else {
                    if (STATUS == FIGHTCARTON_STATUS) {
                        // A status_FightCaton of 1 or 2 shows the tip in place of the animation.
                        // Every other value runs Carton.draw.
                        if (status_FightCaton == 2
                                || status_FightCaton == 1)
                        {
                            UtilAPI.drawComTip();
                        } else
                            Carton.draw();
                    }

                }
            }
        }
        // This is drawn after every panel so the tip overlays whichever one is active.
        if (UtilAPI.isTip) {
            UtilAPI.drawComTip();
        }
    }

    static int selfPaid;
    static int enemyPaid;
    static long fightID = 0;

    //========================================================画战斗奖励页
    static void drawBattleFinal() {
        // FINALBAT_STATUS 1 and 4 both show drawCreateCopyer, 2 shows box choice, 3 shows the
        // opened reward, and 5 shows the animation, or the tip when status_AfterCaton is 1 or 2.
        // Other values draw nothing.
        if (FINALBAT_STATUS == FAILMIAN_FINALBAT_STATUS) {
            drawCreateCopyer();
        } else {
            if (FINALBAT_STATUS == WINMAIN_FINALBAT_STATUS) {
                drawBattleWin();
            } else {
                if (FINALBAT_STATUS == 3) {
                    drawWinOpen();
                } else {
                    if (FINALBAT_STATUS == 4) {
                        drawCreateCopyer();
                    } else {
                        if (FINALBAT_STATUS == 5) {
                            if (status_AfterCaton == 2 || status_AfterCaton == 1) {
                                UtilAPI.drawComTip();
                            } else
                                Carton.draw();
                        }
                    }
                }
            }
        }
    }

    //====================================================
    //     画战斗胜利选择宝箱面板
    //====================================================
    static void drawBattleWin() {
        // This flag is cleared as soon as the overlay is painted, so the dimming happens once for
        // each time it is set to true.
        if (isDrawAlphOpen) {
            isDrawAlphOpen = false;
            UIHandler.fillAlphaRect(0x1a2a02, 80, 0, 0, BaseUtil.getScreenW(),
                    BaseUtil.getScreenH());
        }
        String info;
        // The panel is a fixed 290 wide, centred on screen. For example, SCREEN_W 480 gives SX 95.
        // The inner box is inset 10 on each side (270 = 290 - 20), starts 30 below the top and is
        // 40 shorter, leaving 10 at the bottom.
        int SX = (SCREEN_W - 290) / 2;
        int SY = (SCREEN_H - BattleWinSecond_h) / 2;
        //背景框
        UtilAPI.drawBox(0, SX, SY, 290, BattleWinSecond_h);
        UtilAPI.drawBox(0x1a, SX + 10, SY + 30, 270, BattleWinSecond_h - 40);

        // A nonzero isOpenAword switches the title from choosing a box to opening one. The value 3
        // also draws the two chain sprites below.
        info = (isOpenAword != 0) ? SentenceExtraction.getSentenceByTitle(1848, "di_提示开启宝箱",
                (String[][]) null) : SentenceExtraction.getSentenceByTitle(1160, "di_选择宝箱", (String[][]) null);
        int TempX = SX + (290 - BasePaint.getStringWidth(info)) / 2;
        int TempY = SY + 5;
        UtilAPI.drawString(info, TempX, TempY, 0, gFontColor[colorWhite]);

        // Each ButtonTre row holds x, y, w, h, and the highlight is drawn 10 below the stored y.
        // BattleWinBtn_Idx must index an existing row.
        UtilAPI.drawBox(0x3, ButtonTre[BattleWinBtn_Idx][0],
                ButtonTre[BattleWinBtn_Idx][1] + 10, ButtonTre[BattleWinBtn_Idx][2],
                ButtonTre[BattleWinBtn_Idx][3]);

        if (isOpenAword == 3) {
            BaseRes.drawSprite("liansuo0", 0);
            BaseRes.drawSprite("liansuo1", 0);
        }
        // Three box sprites, baoxiang0 to baoxiang2, one per entry of BattleWinTreOpen.
        for (int i = 0; i < 3; i++) {
            BaseRes.drawSprite("baoxiang" + i, 0);
        }
    }

    //====================================================
    //     画开启宝箱详情
    //====================================================
    static void drawBattleWinOpenDetail() {

        UIHandler.drawNewSecondUI((short) 8914);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, BattleWinSecond_h);
        int TempW = BaseRes.getResWidth(3708, 0);
        BaseRes.drawPng(3708, UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - TempW) / 2,
                UIHandler.NewSUIMainBakPos[4] + 5, 0);
        // runSprite advances each box animation by one step before it is drawn, so the boxes
        // animate only while this method is called every frame.
        for (int i = 0; i < 3; i++) {
            String boxNames = "baoxiang" + i;
            BaseRes.runSprite(boxNames);
            BaseRes.drawSprite(boxNames, 0);
        }
    }

    final static byte CREATEBUYITEM_STATELESS = 18;
    final static byte CREATEBUYITEM_SINGLEDSURE = 19;

    static int CreateSelItemList_Sel;
    static int ItemListCopyerGonglue;
    static String ItemListGrounpInfo = "itemlistgrounpinfo";

    static String GeneralDetailCom = "generaldetailcom";
    static String GeneralDetailList = "generaldetaillist";
    static int GeneralDetailBox_h; //BOX高;
    static short[] GeneralDetailBtn_Left;
    static short[] GeneralDetailBtn_Right;
    static int GeneralDetailList_Sel;
    static int GeneralDetail_Idx;
    static int GeneralDetail_Sel;
    static boolean IsShowNewCopyer;
    static boolean IsShowCOPYERDRENATION;
    static boolean IsShowGROUPDRENATION;

    final static byte COPYERDRENATION_STATELESS = 8;
    final static byte COPYERGONGLUE_STATELESS = 9;
    final static byte COPYERGONGLUEPOP_STATELESS = 10;
    final static byte COPYERCHOOSECARTON_STATELESS = 11;
    final static byte COPYERCHOOSESCRIPT_STATELESS = 12;
    final static byte COPYERGROUNPEXPEDITON_STATELESS = 13;
    static byte CopyerEnterPort; //进入copyer界面的端口；
    static String CopyerGonglueList = "copyergongluelist";
    static int CopyerGongLue_Idx;

    final static byte GROUPDRENATION_STATELESS = 16;
    final static byte COPYERJOINGROUPTIP_STATELESS = 14;
    final static byte COPYERROLEINFO_STATELESS = 15;

    final static byte GROUPROLENAMESTATUS = 5;

    final static String NewCopyerCmdMsg = "NEWCOPYERCMDMSG";
    static String[] newCopyerMsgs;

    //==以下为初始面板方式
    final static byte CREATEGROUPSET_STATELESS = 6; //默认组队面
    final static byte CREATENEWCOPYER_STATELESS = 5; //默认副本新开
    final static byte CREATEGROUPITEMTIP_STATELESS = 17; //创建组队物品提示
    static String CreateSelectCom = "createselectcom";
    static String CreateCopyerList = "createcopyerlist";
    static String CreateCopyerCom = "createcopyercom";
    static String CreateCopyerJoinCom = "createcopyerjoincom";

    static int CopyerUniteSelect = 0;
    static int CopyerGroupSelect = 0;
    static boolean CopyerGonglueReq = false;
    static int CopyerExporState = 0;

    static int CreateCopyerJoin_Sel;
    static int CreateCopyerCom_Sel;
    static int CreateCopyerList_Sel;
    static short[] CreateQuaeaBtn_Left;
    static short[] CreateQuaeaBtn_Right;
    static boolean fromItemList = false; //区分是道具页还是copyer页
    static boolean isCreateQuaeaReq = false; //请求标志

    static String CreateGroupSetCom = "creategroupsetcom";
    static int createGroup_Sel;
    /**
     * Five flags, and only the last starts out true.
     */
    static boolean[] isSetOpen = {false, false, false, false, true};

    // 创建组队面板变量
    static int CreateGroupBox_h;
    static int CreateSecondBox_h;
    static int newGroup_buttonW;
    static int CreateGroupMain_Idx;
    static int CreateGroupStatus;
    static int CreateMain_Idx;
    static String CreateGoupCom = "creategroupcom";
    static String CreateGouplist = "creategrouplist";

    static int CreateSelCom_Sel;

    //组队信息
    static int GrounpLength;
    static byte GrounpStatus;
    static int GroupTeamSelect;
    static int GrouplineSpace;
    static int IullStatus;

    //开宝箱
    static boolean[] BattleWinTreOpen = {false, false, false};
    static byte isOpenAword = 0;
    static String WinOpenTreCom = "winopentrecom";
    static String WinOpenTreList = "winopentrelist";
    static int WinOpenMainIdx;

    static boolean isBackRefreshPress = false;
    static boolean isRefreshPress = true;
}
