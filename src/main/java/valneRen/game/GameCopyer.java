/*
 * Drives the dungeon screens: a chapter list with a strip of stage icons, a stage detail page with
 * single or team entry, team rooms, the after-battle result page with a choice of three reward
 * chests, and a list of clear records. All state is static. draw() and run() are called once per
 * frame and dispatch on STATUS, then on STATELESS, CREATEGROUPSTATUS or FINALBAT_STATUS, so each
 * init method must build the commands, item lists and panels that the matching draw and run
 * methods look up by name. The req methods send packets through PacketBuffer, and the resp methods
 * parse the server replies with BaseIO, fill the chapter, team and result arrays and switch
 * panels. initial() must run first: it computes the layout rectangles and asks for the dungeon
 * status, and the reply decides which screen opens.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.FB;
import valneRen.data.Item;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.CommandList;
import valneRen.data.General;
import valneRen.data.Soldier;
import valneRen.game.comUI.RollField;
import valneRen.game.comUI.Command;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Player;
import valneRen.data.Role;
import scriptAPI.baseAPI.BaseInput;
import valneRen.gameHD.NewHandGuide;
import valneRen.data.Fief;

/**
 * 副本页面： 含多人副本，单人副本
 **/
/**
 * 副本页面
 */
/**
 * 副本管理类
 */
/**副本
 *
 */
public class GameCopyer {
    /**
     * Values held in FINALBAT_STATUS. The dispatch code compares it with the first two names and
     * with the literals 3, 4 and 5. 1 shows the result page after a loss, 2 the chest choice, 3
     * the opened-chest list, and 4 the result page reached from that list.
     */
    final static byte STATELESS_STATUS = 0;
    final static byte FAILMIAN_FINALBAT_STATUS = 1;
    final static byte WINMAIN_FINALBAT_STATUS = 2;
    final static byte WINMAINOPEN_STATUS = 3;
    final static byte WINFINALBAT_STATUS = 4;
    /**
     * Equals the literal 1644 that the stage strip, member detail and team list pass to BaseRes
     * for their arrow images. They pass the value 2 for the left copy and 0 for the right copy.
     */
    final static short RESID_ARROW = 1644; //箭头
    /**
     * Content box height. initMainCopyer, initCreateGroup and initCopyerGonglue each reset it for
     * their own panel before laying out lists.
     */
    static int BOX_H; //box高;
	//屏幕宽
	static int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil.getScreenH();
	static int FontH=BasePaint.getFontHeight();
    static int BOX_W = UtilAPI.ComSecondUI_W - 15;
    /**
     * Horizontal gap scaled to a 240-pixel-wide base: a 240-wide screen gives 5 and a 480-wide
     * screen gives 10. GAP_Y does the same against a 320-pixel height.
     */
    static int GAP_X = 5 * SCREEN_W / 240;
    static int GAP_Y = 5 * SCREEN_H / 320;
	/**
	 * Default command width, twice GAP_X plus 40 (50 on a 240-wide screen). initial() replaces it
	 * with the width of button style 40, which the command rows and the name-truncation checks
	 * then use.
	 */
	static int BW = GameCopyer.GAP_X * 2 + 40;
	/**
	 * Wide-button width. initial() replaces it with the width of button style 41.
	 */
	static int BW2 = 60+GameCopyer.GAP_X*2;
	/**
	 * These are computed once at class load from UtilAPI values; initCopyerGonglue later
	 * overwrites BOX_W from the main background position.
	 */
	// 按钮高度
	static int									BH = UtilAPI.getButtonHeight(8);
    /**
     * Index into gFontColor. initial() builds that array with a single entry, so 0 is the only
     * index that exists.
     */
    static int colorWhite = 0;
    /**
     * One-shot request for draw() to repaint the dimmed background. draw() clears it after use;
     * initComTip, initStateLess and the team-room paths set it again.
     */
    static boolean isDrawAlph; //绘制透明度
    public final static  byte GROUP_NOTOUTOSTART =0;//未开始
    public final static  byte GROUP_OUTOSTART =1;//目标分组已开始
    public final static  byte GROUP_BROTHER =0;//同门
    public final static  byte GROUP_CLAN =1;//同宗
    public final static  byte GROUP_COUNTRYCORPS =2;//同国军
    public final static  byte GROUP_COUNTRY =3;//同国籍
    public final static  byte GROUP_OTHER =4;//其他	
	/**
	 * Room fields filled by respFBTeamDetail. The room id and the section id feed the start, exit
	 * and army-id calls of the team room.
	 */
	static public int GroupTeamId;
	/**
	 * Number of members in the last room detail. drawCreateGroup shows this value plus one against
	 * the section's maximum.
	 */
	static public int GroupTeamSize;
	public static int GroupSectionId;
	public static String // 副本限制
			GroupSectionRestrict;
	/**
	 * Room state from 0 to 5, derived in respFBTeamDetail from chapter_status and the member
	 * counts. initMainCreateGroup passes it on, and it becomes GrounpStatus.
	 */
	static public int GroupTeamState;
    /**
     * For each member, how many generals that member has placed. A 0 makes the panels show the
     * preparing text instead of soldier icons.
     */
    public static int[] GroupGeneralLength;
	/**
	 * Codes the server sends in chapter_status. respFBStatus and runMainCreateGroup branch on the
	 * same numbers: 1 and 2 fetch fight info, 3 fetches the loss result, 4 and 5 open the win
	 * flow, 6 to 8 carry a text that is skipped, and 9 to 11 carry a room to load.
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
	/**
	 * [节][队伍]
	 * 记录队伍ID
	 */
	public static int[][] Team_TeamIds;
	/**
	 * [节][队伍]
	 * 记录队伍名
	 */
	public static String[][] Team_TeamName;
	/**
	 * [节][队伍]
	 * 记录队伍限制
	 */
	public static String[][] Team_TeamRestrict;
	/**
	 * [节][队伍]
	 * 队伍内玩家数
	 */
	public static byte[][] Team_TeamSize;

    //队伍成员数据
    public static long[] team_c_id;
    public static byte[] team_c_level;
    // 队伍信息详情
    public static String[] team_c_name;
    /**
     * Arrays indexed by member, then by general: head icon, health, maximum health, class, level,
     * name, soldier counts and soldier type. Each inner array is sized by GroupGeneralLength for
     * that member. team_cg_smount[m][g] holds two counts that the detail list shows as [0]/[1].
     */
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
    /**
     * Clear records of the selected stage, filled by respFBRecords and parallel by row.
     * records_time is in milliseconds, and a records_mailid of -1 means no replay can be opened.
     */
    public static long[] records_cid;
    public static String[] records_cname;
    public static long[] records_mailid;
    public static long[] records_time;

    //面板号配置
    static final byte MAIN_STATELESS = 1;
    /**
     * Values for STATELESS, the sub-panel shown while STATUS is 0. 1 chapter list, 3 stage detail,
     * 4 team list of a section, 5 group-section list, 6 room settings, 7 and 13 army selection, 9
     * records, 10 records popup, 11 intro cartoon, 12 script loading, 14 and 17 tips, 15 role
     * info, 18 FiefManager purchase panel, 19 single-fight confirm. A 2 is turned into 1 by the
     * next draw.
     */
    final static byte CHOOSECROSS_STATELESS = 2;
    final static byte COPYERCHOOSEDETAIL_STATELESS = 3;
    final static byte COPYERCHOOSESECOND_STATELESS = 4;
    final static byte SINGLEATTACK_STATELESS = 7;
	//==============副本主界面======
	// 副本界面状态
	static byte STATELESS;
    /**
     * Top-level screen read by run() and draw(): 0 list screens, 1 team room, 4 after-battle flow,
     * 5 fight-intro cartoon.
     */
    static byte STATUS;//列表页面状态

    /**
     * Steps of the single-fight confirm panel (STATELESS 19). Step 1 shows the cost tip over the
     * stage detail, and step 2 shows the army selection.
     */
    final static byte singleStatus_Main = 1; //默认主状态
    final static byte singleStatus_Expetion = 2; //默认特殊状态
    static byte singleStatus;
    final static byte BATTLEOVER_STATUS = 3;
    final static byte GENERALDETAILSTATUS = 4;
    /**
     * STATUS 1 is the team room. Its sub-panel CREATEGROUPSTATUS takes 1 for the member panel, 2
     * for a confirm tip, 3 for army selection, 4 for a member's generals and 5 for another
     * player's role info.
     */
    final static byte CREATEGROUP_STATUS = 1; //组队
    final static byte JIESANCREATEGROUPSTATUS = 2; //解散组队
    final static byte EXPECREATEGROUPSTATUS = 3; //异常状态下的组队
    final static byte SINGLECREATEGROUPSTATUS = 1; //单人组队
    /**************************************************************************/
    /*********************************创建组队**********************************/
    static byte CREATEGROUPSTATUS;
    final static byte BATTLE_STATUS = 2; //副本
    final static byte BATTLEFINAL_STATUS = 4; //副本
    final static byte FINALBATTLECARTON_STATUS = 5; //副本
    final static byte FIGHTCARTON_STATUS = 5; //副本
    /**
     * After-battle sub-state; see the values listed at the top. 5 plays the closing cartoon and
     * then reloads the chapter data.
     */
    static byte FINALBAT_STATUS;

    //面板配置
    static byte Copyer_status;

    /**
     * Lets drawBattleWin dim the screen only on the first frame after initBattleWin sets this
     * flag.
     */
    static boolean isDrawAlphOpen = true; //绘制透明度
    /**
     * Option passed to init(). Only 0 and 4 are acted on.
     */
    static byte initCopyStatus = 0; //副本初始化状态 
    /**
     * Fight-intro steps under STATUS 5: 0 plays the cartoon, 1 shows a continue tip, 2 waits on a
     * connect tip, and any other value plays the cartoon too. status_AfterCaton below uses the
     * same scheme for the closing cartoon, except that its end reloads chapters instead of
     * entering a fight.
     */
    static byte status_FightCaton = 0; //副本战斗状态
	// 战斗后
	static byte status_AfterCaton = 0;
    /**
     * Stage whose single-fight cost is being confirmed. initSingleMain sets it, and runSingleMain
     * checks the items for it again.
     */
    static short CurrentsectionId; //副本所在sectionId
	// 当前副本Id
	static short chapterUniteId;

    /**
     * True when the last result was a first clear. Only then does respFBResultInfo read
     * firstAword, and only then does the result page append it.
     */
    static boolean IsFirestClear = false; //是否完全掌握
    //==============主界面=========
    static long backLastRessRefresh;
    /**
     * lastPressRefresh is the millisecond time of the last manual refresh press, used to throttle
     * refresh buttons. backLastRessRefresh above holds seconds, and the room screens request a new
     * status once 20 of them have passed.
     */
    static long lastPressRefresh;


 	/**
 	 * Names of the offscreen background image and of UI controls. Controls are looked up by these
 	 * strings, so a draw method and its run method must use the same name.
 	 */
 	static String CopyerGroupBakImage="copyergroupbakimage",CreateSelectCom="createselectcom",CreateCopyerList="createcopyerlist",
    			  CreateCopyerCom="createcopyercom",CreateCopyerJoinCom="createcopyerjoincom";
    /**
     * Height of the chest header area. initBattleWin and initWinOpen recompute it from the chest
     * image height and the font height.
     */
    static short BattleWinSecond_h;

	//战斗胜利，得到奖励
	static short[][] ButtonTre;
	/**
	 * Chest under focus, from 0 to 2, indexing ButtonTre, the three [x, y, w, h] chest rectangles.
	 * Arrow keys wrap from 0 to 2 and from 2 to 0.
	 */
	static int BattleWinBtn_Idx;
    /**
     * Set when room settings are saved. Other screens read it through getCreateHouse.
     */
    static boolean isCreateHouse = false;
    /**
     * True on the single-fight path. On this path respFBStatus starts a room reply at once with
     * reqFBStart instead of loading the room detail.
     */
    static boolean isMoreCopyerSingle = false;

    /**
     * Stage-strip geometry from initChooseCross: Box_W is the strip box width and box_w_sapce the
     * gap between icons.
     */
    static int Box_W; //左右box宽
    static int box_w_sapce;
    /**
     * Index of the first stage shown in the strip. Icon slot k shows stage k + box_add, so box_add
     * + ShowBoxNum must not exceed the stage count.
     */
    static int box_add;
    /**
     * Row height of the room-settings panel, one ninth of its height.
     */
    static int lineSpace; //每行间距
    static String CopyUniteList = "copyunitelist";

    /**
     * Main background rectangle [x, y, w, h] from UIHandler.NewUIMainBak. mainpos is that
     * rectangle inset by 25 on each side and shortened by the button row.
     */
    static short[] boxbakpos;
    static short[] mainpos;

    static String copyerChooseCom = "copyerchoosecom";
    static String copyerChooseSel = "copyerchoosesel";
    static String copyerInfoPanel = "copyerinfopanel";

    /**
     * Indexes 0 to 2 of the chests opened by the last result packet, in packet order. boxContent
     * holds one text per row of the opened-chest list.
     */
    static byte[] gotBoxIdx; //盒子内容对应获得类型
    static String[] boxContent;
	// 命令列表选中项
	public static int selectIdx = 0;
    static int offx_x; //起始x偏移量
    /**
     * Number of stage icons that fit in the strip. It is never larger than the number of stages in
     * the chapter.
     */
    static int ShowBoxNum;

    /**
     * Room focus saved when a key moves focus down to the command row. It is restored when the
     * first command receives the up key.
     */
    static int TempMainIdx = 0;
    static int ScroolW = 0;
    /**
     * Height of the stage-name bar. The stage strip below it is twice this tall.
     */
    static int FirstUpBox_h = 30;

    /**
     * Restriction code sent inside the army id. runcreateGroupSet derives it from the first ticked
     * box.
     */
    static byte SetChoose = 0;
    static boolean isFirstFinal = false;
    /**
     * Rectangles [x, y, w, h] of the left, middle and right member columns of the room panel,
     * built by initGroupInfoPanel. They are both drawn and hit-tested.
     */
    static short[] firstButton = null;
    static short[] secondButton = null;
    static short[] thirdButton = null;
    //标识按钮对称图片位置
    static short[] chooseButtonLeft;
    /**
     * With chooseButtonLeft, the hit rectangles around the strip's left and right arrows. Each is
     * 20 pixels wider than the arrow image.
     */
    static short[] chooseButtonRight;

    static int MainCopyer_Idx;
	// 关卡UI
	static int MainCopyerSecondBox_h;
    static int ChooseCopy_Idx; //当前选择的副本ID号
    /**
     * Top-left corner of the first visible stage icon. Slot k sits (box_w_sapce + icon width) * k
     * pixels to the right of it.
     */
    static int ChooseBox_sx;
    static int ChooseBox_sy;

	// 命令控件
	static String ChooseSelCom = "ChooseSelCom";
	// 信息面板 id
	static String ChooseSelInfoPanel = "chooseselinfopanel";
    /**
     * Focus of the stage detail page: 1 for the command row, 0 for the scrolling text panel.
     */
    static int ChooseSelPanel_Idx;
    /**
     * Scroll height of the strip's detail panel: the wrapped detail text plus one line and 5
     * pixels.
     */
    static int ChooseRect_h;
    static int ChooseSelComSel = 0;
    /**
     * Selected stage, an index into chapter_sections[CopyerUniteSelect]. Most stage lookups use it
     * together with CopyerUniteSelect.
     */
    static int ChooseSelect;
    static int ChooseLeft;
    static int ChooseRight;
	// 常数站位高度
	static int SecondTitleBox_H = 30;
	// =============选择副本详情==============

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

    /**
     * Text body of the stage or result panel. Before a fight it holds the stage guide; after one
     * it holds the effect text and the loss tip.
     */
    static String CopyerInfoStr = ""; //关卡描述，攻略等

    /**
     * Stage id read from the fight-info packet, used to find that stage's cartoon record.
     */
    static short sectionId; //关卡所在大关
    /**
     * Stars earned in the last result. The result page draws this many star images after the
     * rating label.
     */
    static byte starLevel; //副本星级

    public static byte player_curChapter_precent;
    public static short player_cur_section = -1;
    public static short player_cur_chapterIcon;
    /**
     * Chapter arrays filled by respFBS and parallel by chapter index. chapter_sections holds the
     * stage ids of each chapter; a locked chapter gets an empty row, not null, so loops over it
     * run zero times.
     */
    public static boolean[] chapter_isOpen;
    public static short[] chapter_ids;
    public static short[] chapter_icons; //关卡图标
    public static String[] chapter_names;
    public static short[] chapter_nameres;
    public static short[] chapter_numres;
    // 拷贝副本
    public static short[][] chapter_sections;

    // 副本结构
    public static boolean[][] chapter_sections_isopen;
    /**
     * Per stage, whether it is open (chapter_sections_isopen) and its rank level. A rank of -1 is
     * drawn as no stars.
     */
    public static byte[][] chapter_sections_ranklevel;
	// 当前副本状态，3表示失败
	public static byte chapter_status;
	// 团队战状态
	public static byte chapter_tempstatus;

    /*********************************单人副本***********************************/

    static boolean isFBFight = false;
    /**
     * True while a dungeon cartoon is playing. draw() skips the full-screen dim while it is set,
     * and init clears it.
     */
    public static boolean isFBCarton = false;
    /**
     * Font colours built by initial(). Only index 0 exists.
     */
    static int[] gFontColor;

    /**
     * Set from reqFBStatus until the status or fight-info reply is handled. The fight-info handler
     * treats it like being on page status 69.
     */
    static boolean isReqFBFight;
    /**
     * Asks the team-room draw to take a fresh background snapshot.
     */
    static boolean isReqCopyerGroup;
    /**
     * Set while the chapter list waits for respFBS. runMainCopyer builds the list once
     * chapter_names arrives.
     */
    static boolean isReq;
    /**
     * Set while a room-detail request is pending. respFBTeamDetail then opens the room and clears
     * the flag.
     */
    static boolean isteamReq;
    static int reqCopyerStatusExport;

    static byte CartonStatus;
    /**
     * Kind of stage detail page: 0 a single-only stage, 1 a stage that can be fought as a team or
     * alone, 2 the result page after a fight.
     */
    static byte createCopyerStatus;
    static byte canAidTimes;
    static int teamid;
    /**
     * Fight duration in milliseconds from the result packet. It is shown as a clock after dividing
     * by 1000.
     */
    static long usetime;
    /**
     * Millisecond time when a chest was chosen. runBattleWin gives up after 30000 ms without a
     * reply.
     */
    static long startOpenTime;
    static boolean openbox_show;
    /**
     * Effect text from the result packet. firstAword below is the first-clear reward text from the
     * same packet.
     */
    static String effect = "";
    static String firstAword = "";

    /**
     * Paints the current screen each frame. When isDrawAlph is set and STATUS is 1, the world or
     * fief scene and the room panel are rendered into the CopyerGroupBakImage offscreen image,
     * copied to the screen and dimmed. Later frames then reuse that snapshot. After that the panel
     * for STATUS is drawn, and any pending common tip goes on top.
     */
    public static void draw() {
        UIHandler.drawBakBufImage();
        // Dims the whole screen only when no dungeon cartoon is playing and UIHandler and
        // GameManager report UI limit 0 and UI level 1.
        if (!isFBCarton && UIHandler.getClientUiLimite() == 0 && GameManager.getClientUiLevel() == 1) {
            UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1],
                    0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
        }
        if (isDrawAlph) {
            if (STATUS == 1) {
                // When UIHandler reports buffered drawing (value 1), the snapshot steps are
                // skipped and drawing goes straight to the screen.
                if (UIHandler.getIsDrawBufImage() != 1) {
                    BasePaint.setCurGraphics(CopyerGroupBakImage);
                }
                // On platform 3 the scene is drawn as it is; elsewhere it is initialised first. A
                // temp page status of 6 picks the world map, and anything else the fief scene.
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

            // The light dim runs whenever isDrawAlph was set, whatever STATUS is. Clearing both
            // flags afterwards makes the snapshot a one-frame step.
            BasePaint.fillAlphaRect(0, 20, 0, 0, BaseUtil.getScreenW(),
                    BaseUtil.getScreenH());
            isDrawAlph = false;
            isReqCopyerGroup = false;
        }
        if (STATUS == STATELESS_STATUS) {
            drawStateLess();
        } else {
            if (STATUS == BATTLEFINAL_STATUS) {
                drawBattleFinal();
            } else {
                if (STATUS == CREATEGROUP_STATUS) {
                    // The team room takes the same snapshot when either flag is set, and it lays a
                    // darker tint over it.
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
                    // Under the fight-intro status, steps 1 and 2 show the tip and every other
                    // step draws the cartoon.
                    if (STATUS == FIGHTCARTON_STATUS) {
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
        // A pending common tip is drawn last so that it covers the panel.
        if (UtilAPI.isTip) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * Losses on each side from the result packet, shown on the result page. enemyPaid below is the
     * other side's loss.
     */
    static int selfPaid;
    static int enemyPaid;
    /**
     * Fight id from the fight-info packet. It is passed to ArmyActionManage.enterFight when the
     * intro cartoon ends.
     */
    static long fightID = 0;

    //========================================================画战斗奖励页
    static void drawBattleFinal() {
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
        // Draws the chest-choice box, 290 pixels wide and centred on the screen. It highlights
        // ButtonTre[BattleWinBtn_Idx], 10 pixels lower than the rectangle, and draws the three
        // chest sprites placed by initBattleWin. The title switches to the opening prompt once
        // isOpenAword is non-zero, and the chain sprites appear only in state 3. The screen is
        // dimmed once per initBattleWin.
        if (isDrawAlphOpen) {
            isDrawAlphOpen = false;
            UIHandler.fillAlphaRect(0x1a2a02, 80, 0, 0, BaseUtil.getScreenW(),
                    BaseUtil.getScreenH());
        }
        String info;
        int SX = (SCREEN_W - 290) / 2;
        int SY = (SCREEN_H - BattleWinSecond_h) / 2;
        //背景框
        UtilAPI.drawBox(0, SX, SY, 290, BattleWinSecond_h);
        UtilAPI.drawBox(0x1a, SX + 10, SY + 30, 270, BattleWinSecond_h - 40);

        info = (isOpenAword != 0) ? SentenceExtraction.getSentenceByTitle(1848, "di_提示开启宝箱",
                null) : SentenceExtraction.getSentenceByTitle(1160, "di_选择宝箱", null);
        int TempX = SX + (290 - BasePaint.getStringWidth(info)) / 2;
        int TempY = SY + 5;
        UtilAPI.drawString(info, TempX, TempY, 0, gFontColor[colorWhite]);

        UtilAPI.drawBox(0x3, ButtonTre[BattleWinBtn_Idx][0],
                ButtonTre[BattleWinBtn_Idx][1] + 10, ButtonTre[BattleWinBtn_Idx][2],
                ButtonTre[BattleWinBtn_Idx][3]);

        if (isOpenAword == 3) {
            BaseRes.drawSprite("liansuo0", 0);
            BaseRes.drawSprite("liansuo1", 0);
        }
        for (int i = 0; i < 3; i++) {
            BaseRes.drawSprite("baoxiang" + i, 0);
        }
    }

    //====================================================
    //     画开启宝箱详情
    //====================================================
    static void drawBattleWinOpenDetail() {

        // Header of the opened-chest page: a second-level window, a box BattleWinSecond_h tall and
        // a centred image, then the three chest sprites. runSprite is called before each
        // drawSprite, so the sprites are stepped from the draw path.
        UIHandler.drawNewSecondUI((short) 8914);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, BattleWinSecond_h);
        int TempW = BaseRes.getResWidth(3708, 0);
        BaseRes.drawPng(3708, UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - TempW) / 2,
                UIHandler.NewSUIMainBakPos[4] + 5, 0);
        for (int i = 0; i < 3; i++) {
            String boxNames = "baoxiang" + i;
            BaseRes.runSprite(boxNames);
            BaseRes.drawSprite(boxNames, 0);
        }
    }

    final static byte CREATEBUYITEM_STATELESS = 18;
    final static byte CREATEBUYITEM_SINGLEDSURE = 19;

 	static int CreateMain_Idx=0,GeneralDetail_Idx,GeneralDetail_Sel,CreateSelCom_Sel,CreateCopyerList_Sel,CreateCopyerCom_Sel,CreateCopyerJoin_Sel,
    			CreateSelItemList_Sel,GeneralDetailList_Sel,ItemListCopyerGonglue;
    static String ItemListGrounpInfo = "itemlistgrounpinfo";

    static String GeneralDetailCom = "generaldetailcom";
    static String GeneralDetailList = "generaldetaillist";
    static int GeneralDetailBox_h; //BOX高;
    static short[] GeneralDetailBtn_Left;
    static short[] GeneralDetailBtn_Right;
    static boolean IsShowNewCopyer;
    static boolean IsShowCOPYERDRENATION;
    static boolean IsShowGROUPDRENATION;

    final static byte COPYERDRENATION_STATELESS = 8;
    final static byte COPYERGONGLUE_STATELESS = 9;
    final static byte COPYERGONGLUEPOP_STATELESS = 10;
    final static byte COPYERCHOOSECARTON_STATELESS = 11;
    final static byte COPYERCHOOSESCRIPT_STATELESS = 12;
    final static byte COPYERGROUNPEXPEDITON_STATELESS = 13;
    static byte CopyerEnterPort;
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

    static int CopyerUniteSelect;
    static int CopyerGroupSelect = 0;
    static boolean CopyerGonglueReq;
    /*****
     * ************************************主界面相关**************************************
     */
    static int CopyerExporState = 0;
    static short[] CreateQuaeaBtn_Left;
    static short[] CreateQuaeaBtn_Right;
    static boolean fromItemList = false; //区分是道具页还是copyer页
    static boolean isCreateQuaeaReq = false;

    /*********************************end创建组队***********************************/

    /************************创建队伍单独界面*******************************************/

    static String CreateGroupSetCom = "creategroupsetcom";
    static int createGroup_Sel;
    static boolean[] isSetOpen = {false, false, false, false, true};

    // 创建组队面板变量
    // 框高度
    static int CreateGroupBox_h;
    static int CreateSecondBox_h;
    static int newGroup_buttonW;
	// 组队信箱
	static int CreateGroupMain_Idx;
    static int CreateGroupStatus;
    static String CreateGoupCom = "creategroupcom";
    static String CreateGouplist = "creategrouplist";

    //组队信息
    static int GrounpLength;
	/**
	 * Panel status passed into initGroupInfoPanel. Values 0 to 5 each get their own button row;
	 * any other value leaves the command group empty.
	 */
	// 组队状态, 用作状态文字的下标
	static byte GrounpStatus;
    static int GroupTeamSelect;
	/**
	 * 组队信箱中的组队信息的详细面板之间的间距
	 */
	static int GrouplineSpace;
    static int IullStatus;

    //开宝箱
    static boolean[] BattleWinTreOpen = {false, false, false};
    static byte isOpenAword = 0;
    /*********************************战斗胜利后***********************************/

    static String WinOpenTreCom = "winopentrecom";
    static String WinOpenTreList = "winopentrelist";
    static int WinOpenMainIdx;

    static boolean isBackRefreshPress = false;
    static boolean isRefreshPress = true;

    /**
     * Draws the right block of the chapter screen: a mirrored banner, the selected stage's name,
     * the strip of stage icons starting at box_add with lock overlays, star ranks and focus boxes,
     * a scrolling detail text, and the enter command. A chapter with no stages shows only the
     * not-open sentence.
     */
    static void drawChooseCross() {
        // clip the banner in two mirrored halves
        int[] clip = BasePaint.getClip();
        int iconH = BaseRes.getResHeight(10454, 0);
        BasePaint.setClip(mainpos[0] + mainpos[2] - RightBlockWidth, mainpos[1] + 2, RightBlockWidth / 2, iconH);
        BaseRes.drawPng(10454, mainpos[0] + mainpos[2] - RightBlockWidth + 2, mainpos[1] + 2, 0);
        BasePaint.setClip(mainpos[0] + mainpos[2] - RightBlockWidth / 2, mainpos[1] + 2, RightBlockWidth / 2, iconH);
        BaseRes.drawPng(10454, mainpos[0] + mainpos[2] - BaseRes.getResWidth(10454, 0) - 2, mainpos[1] + 2, 2);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        // draw the centered banner icon
        int enterX = mainpos[0] + mainpos[2] - (RightBlockWidth + BaseRes.getResWidth(10390, 0)) / 2;
        short enterY = mainpos[1];
        BaseRes.drawPng(10480, enterX, enterY + (iconH - BaseRes.getResHeight(10480, 0)) / 2 + 2, 0);
        // The name bar and strip are drawn only when the chapter has stages and ChooseSelect is
        // inside them; otherwise only the not-open text appears.
        if (chapter_sections[CopyerUniteSelect].length > 0 && ChooseSelect < chapter_sections[CopyerUniteSelect].length) {
            //draw name
            int nameX = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
            // nameY is the top of the strip: the banner height, the name bar and 10 pixels below
            // mainpos.
            int nameY = mainpos[1] + FirstUpBox_h + 10 + UtilAPI.getButtonHeight(1);
            int nameW = RightBlockWidth - 10;
            int nameH = ((mainpos[1] + mainpos[3]) - nameY - 10);
            UtilAPI.drawBox(5, nameX, (nameY - FirstUpBox_h) - 8, nameW, FirstUpBox_h);
            short res = chapter_nameres[CopyerUniteSelect];
            if (!BaseRes.isResExist(res)) {
                UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), (nameW - BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))) / 2 + nameX, (nameY - FirstUpBox_h) - 8 + (FirstUpBox_h - FontH) / 2, 8060928, 16711569, 0);
            }
            else {
                UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), (nameW - BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))) / 2 + nameX, (nameY - FirstUpBox_h) - 8 + (FirstUpBox_h - FontH) / 2, 8060928, 16711569, 0);
            }

            //draw chooseBox bg
            UtilAPI.drawBox(5, nameX, nameY - 5, nameW, FirstUpBox_h * 2 + 5);
            //draw arrows
            int arrow_w = BaseRes.getResWidth(1644, 2);
            int arrow_h = BaseRes.getResHeight(1644, 2);
            // The vertical offset is half the absolute difference between the bar height and the
            // arrow height, so it is never negative.
            BaseRes.drawPng(1644, nameX + 5, nameY + 3 + BaseMath.abs(FirstUpBox_h - arrow_h) / 2, 2);
            BaseRes.drawPng(1644, nameX + nameW - 5 - arrow_w, nameY + 3 + BaseMath.abs(FirstUpBox_h - arrow_h) / 2, 0);
            //draw chooseBox info
            UtilAPI.drawBox(5, nameX, nameY + 3 + FirstUpBox_h * 2, nameW, nameH - FirstUpBox_h * 2);

            short icon = UtilAPI.getAsynchronousIcon((FB.getIcon(chapter_sections[CopyerUniteSelect][ChooseSelect])), 0);
            int h = BaseRes.getResHeight(icon, 0);
            int w = BaseRes.getResWidth(icon, 0);

            // The hover index is taken from the gameHD command list only when copyerChooseSel is
            // the selected list. Otherwise it stays -1 and matches no slot.
            int selectIdx = -1;
            String listName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
            if (listName != null && listName.equals(copyerChooseSel)) {
                selectIdx = valneRen.gameHD.comUI.CommandList.getSelectIdx();
            }
            int arrLen = chapter_sections[CopyerUniteSelect].length;
            String[] selStr = new String[arrLen];
            int[] iconsId = new int[arrLen];

            for (int i = 0; i < chapter_sections[CopyerUniteSelect].length; i++) {
                selStr[i] = "sel" + i;
                iconsId[i] = UtilAPI.getAsynchronousIcon((FB.getIcon(chapter_sections[CopyerUniteSelect][i])), 0);
            }
            // Draws ShowBoxNum slots, and slot count shows stage count + box_add. With box_add 2
            // and three slots, stages 2, 3 and 4 are drawn.
            for (int count = 0; count < ShowBoxNum; count++) {

                int index = count + box_add;
                BaseRes.drawPng(iconsId[index], ChooseBox_sx + (box_w_sapce + w) * count, ChooseBox_sy + 3, 0);
                // A closed stage gets the lock overlay image instead of stars.
                if (!chapter_sections_isopen[CopyerUniteSelect][index]) {
                    BaseRes.drawPng(3719, ChooseBox_sx + (box_w_sapce + w) * count, ChooseBox_sy + 3, 0);
                }
                else {
                    // rank stars along the bottom of the icon
                    int x = ChooseBox_sx + (box_w_sapce + w) * count;
                    int y = (ChooseBox_sy + h) - BaseRes.getResHeight(3718, 0) - 3;
                    // A rank of -1 counts as 0 stars. Stars are centred under the icon: with icon
                    // width 60, star width 12 and rank 3, the first star starts at x + 12 and each
                    // next one 12 further right.
                    int level = chapter_sections_ranklevel[CopyerUniteSelect][index] != -1 ? chapter_sections_ranklevel[CopyerUniteSelect][index] : 0;
                    for (int i = 0; i < level; i++) {
                        BaseRes.drawPng(3718, x + (w - BaseRes.getResWidth(3718, 0) * level) / 2, y, 0);
                        x = x + BaseRes.getResWidth(3718, 0);
                    }
                }
                // A slot is boxed when the pointer hover matches the slot or when it holds the
                // selected stage.
                if (selectIdx == count || ChooseSelect == index) {

                    UtilAPI.drawBox(3, ChooseBox_sx - 3 + (box_w_sapce + w) * count, ChooseBox_sy, w + 6, h + 6);
                }

            }

            //box2 show infos
            short scrollY = InfoPanel.getPosInfo(copyerInfoPanel)[5];
            InfoPanel.drawScroll(copyerInfoPanel, nameX + BOX_W, nameY + 3 + FirstUpBox_h * 2, nameH - FirstUpBox_h * 2);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1136, "di_关卡详情", null), nameX, nameY + 3 + FirstUpBox_h * 2 + 5, 0, 0x337719);
            BasePaint.setColor(0x5FD6D6);
            // Open stages show their detail text and closed ones the locked sentence. Element 5 of
            // the info panel's position array is the scroll offset subtracted from the text top.
            BasePaint.drawStringRect(chapter_sections_isopen[CopyerUniteSelect][ChooseSelect] ? FB.getDetail(chapter_sections[CopyerUniteSelect][ChooseSelect]) : SentenceExtraction.getSentenceByTitle(2091, "di_关卡未解", null),
                    nameX + 5, nameY + 3 + FirstUpBox_h * 2 + 5 - scrollY + FontH, nameX + 5, nameY + 3 + FirstUpBox_h * 2 + 5 + FontH, RightBlockWidth - 15, nameH - FirstUpBox_h * 2 - 5 - FontH);
            // Enter command that initChooseCross places at the bottom of the right block.
            valneRen.gameHD.comUI.CommandList.draw("ChooseCrossEnterCMD");
        }
        else {
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), mainpos[0] + mainpos[2] - RightBlockWidth + 5, mainpos[1] + 10 + UtilAPI.getButtonHeight(1), 8060928, 16711569, 0);
        }
    }

    /**
     * Draws the clear-records window over the stage detail. It shows the stage name, then either
     * an empty box with a waiting or no-record text, or the scrolled rows built by
     * initGongLueList, each with player, country and clear time.
     */
    static void drawCopyerGonglue() {
        UIHandler.drawNewSecondUI((short) 8869);
        valneRen.game.comUI.CommandList.draw(CopyerGonglueList, CopyerGongLue_Idx == 1, false);
        short y;
        short h;
        short x;
        short w;
        // Before the list exists, its rectangle is rebuilt here from the same formula
        // initGongLueList uses, so the empty box lines up with the later list.
        if (ItemList.getPosInfo(CopyerGonglueList) == null) {
            short[] pos = {(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + MainCopyerSecondBox_h + 5 + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 5 - MainCopyerSecondBox_h - 5 - 5)};
            x = pos[0];
            y = pos[1];
            w = pos[2];
            h = pos[3];
        }
        else {
            x = ItemList.getPosInfo(CopyerGonglueList)[0];
            y = ItemList.getPosInfo(CopyerGonglueList)[1];
            w = ItemList.getPosInfo(CopyerGonglueList)[2];
            h = ItemList.getPosInfo(CopyerGonglueList)[3];
        }
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))) / 2, UIHandler.NewSUIMainBakPos[4] + 5 + (MainCopyerSecondBox_h - FontH) / 2, 8060928, 16711569, 0);
        if (ItemList.getItemNum(CopyerGonglueList) <= 0) {
            // item num is 0
            UtilAPI.drawBox(5, x, y, w + 20, h);
            // CopyerGonglueReq stays true from the request until runCopyerGonglue builds the list
            // or respFBRecords reports -1. During that time an empty list shows the waiting text.
            String ifReq_title = CopyerGonglueReq
                    ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
                    : SentenceExtraction.getSentenceByTitle(1147, "di_无通关录", null);
            UtilAPI.drawStokeText(ifReq_title, x + 5, y + 10, 0x7EF8C3, 0, 0);
        }
        else {
            // The rows widen by 20 when drawScroll returns false, taking the lane a scroll bar
            // would use.
            int listW = w + (ItemList.drawScroll(CopyerGonglueList, x + w, y, h) ? 0 : 20);
            // Row height is the list's total height (pos[5]) divided by the row count, less 3
            // pixels of spacing; pos[4] is the scroll offset.
            int cel_h = ItemList.getPosInfo(CopyerGonglueList)[5] / ItemList.getItemNum(CopyerGonglueList) - 3;
            short box_info = ItemList.getPosInfo(CopyerGonglueList)[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, listW, h);
            for (int i = 0; i < ItemList.getItemNum(CopyerGonglueList); i++) {
                int cel_y = ItemList.getItemPos(CopyerGonglueList, i);
                // Rows lying wholly above or below the visible height are skipped.
                if (cel_y + cel_h - box_info > 0 && cel_y - box_info <= h) {
                    // A row counts as selected only while focus is on the list (CopyerGongLue_Idx
                    // 0).
                    int select_idx = ItemList.getSelectIdx(CopyerGonglueList) == i && CopyerGongLue_Idx == 0 ? 1 : 0;
                    UtilAPI.drawBox(5, x, y + cel_y - box_info, listW, cel_h);
                    UtilAPI.drawString(records_cname[i] + "     " + "（" + records_ccountry[i] + ")", x + 5, y + cel_y - box_info + (cel_h - FontH * 2) / 2, 0, (select_idx != 0 ? 0xCCCCCC : UIHandler.SysFontColor[2]));
                    // Clear time is stored in milliseconds and is shown as a clock after dividing
                    // by 1000.
                    String ccc = SentenceExtraction.getSentenceByTitle(1148, "di_通关时间", null) + UtilAPI.secondToClockType(records_time[i] / 1000L);
                    UtilAPI.drawString(ccc, x + 5, y + cel_y - box_info + FontH + (cel_h - FontH * 2) / 2, 0, (select_idx != 0 ? 0x32C859 : UIHandler.SysFontColor[2]));
                    if (select_idx != 0) {
                        UtilAPI.drawBox(3, x - 2, cel_y + y - 3 - box_info, listW + 4, cel_h + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws one row of the group-section list: the section icon, its name centred in the rest of
     * the row, and a cost line built from FB.getUse. Each cost entry is an [item id, count] pair,
     * shown as the name, "x" and the count inside brackets.
     */
    static void drawCopyerGroupDetail(int index, int cel_x, int cel_y, int cel_w, int cel_h) {

        if (ItemList.getSelectIdx(CopyUniteList) == index && MainCopyer_Idx == 0) {
        }

        short icon = UtilAPI.getAsynchronousIcon((FB.getIcon(Team_SectionIds[index])), 0);
        int w = BaseRes.getResWidth(icon, 0);
        BaseRes.drawPng(icon, cel_x + 10, cel_y + (cel_h - BaseRes.getResHeight(icon, 0)) / 2, 0);
        String consume = SentenceExtraction.getSentenceByTitle(2180, "di_消耗", null);
        String consume_start = "(" + consume;
        String consume_end = "(" + consume + ")";
        String item = SentenceExtraction.getSentenceByTitle(2285, "di_道具", null);
        UtilAPI.drawStokeText(FB.getName(Team_SectionIds[index]), cel_x + 10 + w + (cel_w - w - 10 - BasePaint.getStringWidth(FB.getName(Team_SectionIds[index]))) / 2, cel_y + (cel_h - FontH * 2) / 2, 8060928, 16711569, 0);

        // With one cost entry, an empty item name is replaced by the generic item sentence; the
        // centring width is measured on the raw name.
        if (FB.getUse(Team_SectionIds[index]).length == 1) {
            String drawnum_def = Item.getName(FB.getUse(Team_SectionIds[index])[0][0]).equals("") ? item : Item.getName(FB.getUse(Team_SectionIds[index])[0][0]);
            UtilAPI.drawString(consume_start + drawnum_def + "x" + FB.getUse(Team_SectionIds[index])[0][1] + ")", cel_x + 10 + w + (cel_w - w - 10 - BasePaint.getStringWidth(consume_start + Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1] + ")")) / 2, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
        }
        else {
            // With several entries, the line is laid out as if every entry were as wide as the
            // first one: the opening part, then each entry at that fixed stride, then the closing
            // bracket.
            int loop_count = FB.getUse(Team_SectionIds[index]).length;
            UtilAPI.drawString(consume_start, cel_x + 10 + w + (cel_w - w - 10 - BasePaint.getStringWidth(consume_end) - BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1]) * loop_count) / 2, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
            for (int i = 0; i < loop_count; i++) {
                UtilAPI.drawString(Item.getName(FB.getUse(Team_SectionIds[index])[i][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[i][1], cel_x + 10 + w + BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1]) * i + BasePaint.getStringWidth(consume_start) + 5 + (cel_w - w - 10 - BasePaint.getStringWidth(consume_end) - BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1] + ")") * loop_count) / 2, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
            }
            cel_x = cel_x + 10 + w + BasePaint.getStringWidth(consume_start) + BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1]) * loop_count;
            UtilAPI.drawString(")", (cel_w - w - 10 - BasePaint.getStringWidth("(消耗") - loop_count * BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1])) / 2 + cel_x, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
        }
    }

    /**
     * Draws one chapter row: the chapter icon (with the lock overlay when closed), the number
     * image if that resource exists, and under it the name image. Image 3731 is drawn instead when
     * the chapter is closed or has no name image.
     */
    static void drawCopyerUnitDetail(int index, int cel_x, int cel_y, int cel_w, int cel_h) {
        short res = UtilAPI.getAsynchronousIcon(chapter_icons[index], 0);
        int h = BaseRes.getResHeight(res, 0);
        int w = BaseRes.getResWidth(res, 0);
        BaseRes.drawPng(res, cel_x + 5, cel_y + (cel_h - h) / 2, 0);
        if (!chapter_isOpen[index]) {
            BaseRes.drawPng(3719, cel_x + 5, cel_y + (cel_h - h) / 2, 0);
        }
        //draw number
        int top_w = BaseRes.getResHeight(3841, 0);
        if (BaseRes.isResExist(chapter_numres[index])) {
            BaseRes.drawPng(chapter_numres[index], cel_x + w + (cel_w - w - 5 - BaseRes.getResWidth(chapter_numres[index], 0)) / 2, cel_y + (cel_h - BaseRes.getResHeight(chapter_nameres[index], 0) * 2) / 2, 0);
        }
        if (!chapter_isOpen[index]) {
            BaseRes.drawPng(3731, cel_x + w + (cel_w - (w) - 5 - (BaseRes.getResWidth(3731, 0))) / 2, top_w + (cel_y + (cel_h - BaseRes.getResHeight(3731, 0) * 2) / 2), 0);
        }
        else if (BaseRes.isResExist(chapter_nameres[index])) {
            BaseRes.drawPng(chapter_nameres[index], cel_x + w + (cel_w - (w) - 5 - (BaseRes.getResWidth(chapter_nameres[index], 0))) / 2, top_w + (cel_y + (cel_h - BaseRes.getResHeight(chapter_nameres[index], 0) * 2) / 2), 0);
        }
        else {
            BaseRes.drawPng(3731, cel_x + w + (cel_w - (w) - 5 - (BaseRes.getResWidth(3731, 0))) / 2, top_w + (cel_y + (cel_h - BaseRes.getResHeight(3731, 0) * 2) / 2), 0);
        }
    }

	/**
	 * Draws the stage detail or the result page. With createCopyerStatus 2 it is a second-level
	 * window holding the result title, losses, time, rating stars and effect text in a scrolling
	 * panel. Otherwise it is the main background with stage name, target and guide on the left,
	 * the command row, the Expedition general pane on the right, and the new-stage popup on top
	 * while IsShowNewCopyer is set.
	 */
	static void drawCreateCopyer() {
		if(createCopyerStatus==2){
			UIHandler.drawNewSecondUI((short) 8913);
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, 30);
			String failText = SentenceExtraction.getSentenceByTitle(100, "di_失败",null);
			String winText = SentenceExtraction.getSentenceByTitle(99, "di_胜利",null);
			String str =FB.getName(chapterUniteId);
			// The result title is the stage name followed by the loss or win word; chapter_status
			// 3 is read as a loss.
			String resultText = chapter_status == 3 ? "(" + failText + ")" : "(" + winText + ")";
			str += "  " + resultText;
			int x=UIHandler.NewSUIMainBakPos[0];
			UtilAPI.drawString(str,(UIHandler.NewSUIMainBakPos[2]-BasePaint.getStringWidth(str))/2+x, UIHandler.NewSUIMainBakPos[4]+5+(30-BasePaint.getFontHeight())/2, 0, gFontColor[colorWhite]);
			short[] info = InfoPanel.getPosInfo(ChooseSelInfoPanel);
			int[] pBackBufferClip = BasePaint.getClip();
			// When drawScroll returns false, the text box widens by 20 over the unused scroll
			// lane.
			int scrollHeight=InfoPanel.drawScroll(ChooseSelInfoPanel, info[0]+info[2], info[1]+5, info[3]-10) ? 0 : 20;
			int infoW = info[2] +scrollHeight;
			UtilAPI.drawBox(5, info[0], info[1], infoW, info[3]);
			BasePaint.setClip(info[0], info[1], infoW, info[3]);
			// Rows are placed from info[1] - info[5], so the panel's scroll offset moves all four
			// stat lines together with the text.
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1138, "di_己方损耗",null)+selfPaid,		info[0]+5,	info[1]-info[5]+3,							0, 8190976);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1139, "di_敌方损耗",null)+enemyPaid,	info[0]+5,	info[1]-info[5]+FontH+3,						0, 8190976);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1140, "di_耗时",null)+UtilAPI.secondToClockType(usetime/1000),info[0]+5,	info[1]-info[5]+FontH*2+3,						0, 8190976);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1141, "di_通关评价",null)+(chapter_status == 3 ? "【" + failText + "】" : ":"),		info[0]+5,	info[1]-info[5]+FontH*3+3,						0, 8190976);
			BasePaint.setColor(13421772);
			// A first clear that is not a loss appends the first-clear sentence and the reward
			// text.
			BasePaint.drawStringRect(CopyerInfoStr+(IsFirestClear&&chapter_status!=3?SentenceExtraction.getSentenceByTitle(1142, "di_首次通关",null)+"\n"+firstAword:""), info[0]+5, info[1]-info[5]+FontH*4+4, info[0]+5, info[1]+5, infoW-10, info[3]-10);
			BasePaint.setClip( pBackBufferClip[0], pBackBufferClip[1], pBackBufferClip[2], pBackBufferClip[3]);
			int starwidth=0;
			// Stars follow the rating label. Each star starts after the label width and steps by
			// one star width, clipped to the panel.
			if(chapter_status!=3){
				int[] pBackBufferClip1 = BasePaint.getClip();
				BasePaint.setClip(info[0], info[1], infoW, info[3]);
				starwidth= info[0];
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
			// Chapter name art, when present, doubles as the background image; otherwise a fixed
			// image id is used.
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
			BaseRes.drawPng(10454, mainpos[0]+(RightBlockWidth+ 5)-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2,2);
			BasePaint.setClip(pBackBufferClip[0], pBackBufferClip[1], pBackBufferClip[2], pBackBufferClip[3]);
			int logoX = mainpos[0] + ((RightBlockWidth+ 5) - BaseRes.getResWidth(10481, 0)) / 2;
			int logoY = mainpos[1];
			BaseRes.drawPng(10481, logoX, logoY+ (nPicHeigth-BaseRes.getResHeight(10481, 0))/2+2, 0);
			UtilAPI.drawBox(5, x, y-3, w, SecondTitleBox_H);
			String failText = SentenceExtraction.getSentenceByTitle(100, "di_失败",null);
			String winText = SentenceExtraction.getSentenceByTitle(99, "di_胜利",null);
			if(createCopyerStatus==2){
				String str =FB.getName(chapterUniteId);
				String resultText = chapter_status == 3 ? "(" + failText + ")" : "(" + winText + ")";
				str += "  " + resultText;
				int toWidth=(RightBlockWidth+ 5)/2;
				int width=BasePaint.getStringWidth(str);
				int x1=mainpos[0];
				UtilAPI.drawString(str, toWidth+x1-width/2, (SecondTitleBox_H-FontH)/2+y-3, 0, gFontColor[colorWhite]);
			}else{
				UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), mainpos[0]+((RightBlockWidth+ 5)/2)-BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))/2, (SecondTitleBox_H-FontH)/2+y-3,8060928,16711569,0);
			}
			int temp=y+SecondTitleBox_H;
			UtilAPI.drawBox(5, x, y+SecondTitleBox_H, w, h-SecondTitleBox_H-5);
			short[] info = InfoPanel.getPosInfo(ChooseSelInfoPanel);
			int scrollHeight=InfoPanel.drawScroll(ChooseSelInfoPanel, info[0]+info[2], info[1]+5, info[3]-10) ? 0 : 20;
			int infoW = info[2] +scrollHeight;
			BasePaint.setColor(6280918);
			// States 0 and 1 draw the stage target and guide. initCreateCopyer set CopyerInfoStr
			// from FB.getGuide for these states.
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
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1141, "di_通关评价",null)+(chapter_status == 3 ? "【" + failText + "】" : ":"),		x+5,	temp-info[5]+FontH*3+3,						0, 8190976);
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
			// Right pane with the selectable generals, set up by Expedition.initRight in
			// initCreateCopyer.
			Expedition.drawRight();
			if(IsShowNewCopyer){
				drawNewCopyer();
			}
		}
	}

	/**
	 * Draws a team room in the list layout. It shows a header with stage, restriction and member
	 * count, a status bar for a non-zero GrounpStatus, and a scrolled list of members drawn by
	 * drawCreateGroupDetail. An empty list shows a request, waiting or empty text, depending on
	 * whether room data has arrived and on GrounpStatus.
	 */
	static void drawCreateGroup() {
		int xx=0;
		String[] GroupType	= new String[]{SentenceExtraction.getSentenceByTitle(1589, "di_国",null), SentenceExtraction.getSentenceByTitle(1171, "di_军",null), SentenceExtraction.getSentenceByTitle(1172, "di_师",null), SentenceExtraction.getSentenceByTitle(1173, "di_义",null),"" };
		String[] GroupSelectType	= new String[]{SentenceExtraction.getSentenceByTitle(2093, "di_国家",null), SentenceExtraction.getSentenceByTitle(146, "di_军团",null), SentenceExtraction.getSentenceByTitle(2161, "di_师门",null), SentenceExtraction.getSentenceByTitle(149, "di_结拜",null),"" };
		// Finds which short restriction word matches the room. xx stays 0 when none matches, and
		// the long word at xx is used in the waiting text.
		for(int i=0;i<GroupType.length;i++){
			if(GroupType[i].equals(GroupSectionRestrict)){
				xx=i;
				break;
			}
		}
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
		// The count shown is GroupTeamSize + 1 over the section's maximum from FB.getJoinNumRange.
		UtilAPI.drawString(FB.getName((short) GroupSectionId)+"   "+(GroupSectionRestrict.equals("")?"":"("+GroupSectionRestrict+")")+"   "+(GroupTeamSize+1)+"/"+FB.getJoinNumRange((short) GroupSectionId)[1],
				x + (w + 10 - BasePaint.getStringWidth(FB.getName((short) GroupSectionId)+"   "+(GroupSectionRestrict.equals("")?"":"("+GroupSectionRestrict+")")+"   "+GroupTeamSize+"/"+FB.getJoinNumRange((short) GroupSectionId)[1])) / 2,
				y - CreateGroupBox_h-3
				+ (CreateGroupBox_h - FontH) / 2, 0,	8321219);
		// The status bar appears only for a non-zero GrounpStatus. GroupStatuStr has five entries,
		// so values 1 to 4 have text.
		if (GrounpStatus != 0) {
			String[] GroupStatuStr = new String[] { "", SentenceExtraction.getSentenceByTitle(1175, "di_等待队友",null), SentenceExtraction.getSentenceByTitle(1176, "di_开启副本",null), SentenceExtraction.getSentenceByTitle(1177, "di_加入队伍",null), SentenceExtraction.getSentenceByTitle(1178, "di_等待队长",null) };
			UtilAPI.drawBox(5, x, y + h + 3, w + 10, CreateGroupBox_h);
			UtilAPI.drawString(GroupStatuStr[GrounpStatus], x + (w + 10 - BasePaint.getStringWidth(GroupStatuStr[GrounpStatus])) / 2, y + h + 3 + (CreateGroupBox_h - BH) / 2, 0,
					13421772);
		}
		if (ItemList.getItemNum(CreateGouplist) <= 0) {
			int nDrawWidth = w + 5;
			UtilAPI.drawBox(5, x, y, nDrawWidth, h);
			// A null team_c_name means the room detail has not arrived, which selects the request
			// text.
			UtilAPI.drawString(team_c_name != null ? (GrounpStatus == 0 ? 
					SentenceExtraction.getSentenceByTitle(1175, "di_等待队友",null)+(GroupSelectType[xx].equals("")?"":"("+GroupSelectType[xx]+")"):
					SentenceExtraction.getSentenceByTitle(5, "di_列表为空",null)) : SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null), x + 5, y + 10, 0, 13421772);
		} else {
			int parentPanelWidth = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2 - 20;
			UIHandler.drawDownLine();
			ItemList.drawScroll(CreateGouplist, x + w, y, h);
			int itemHeight = ItemList.getPosInfo(CreateGouplist)[5] / ItemList.getItemNum(CreateGouplist);
			int nScroll = ItemList.getPosInfo(CreateGouplist)[4];
			// 绘制item
			int[] pBackBufferClip = BasePaint.getClip();
			itemHeight -= 3;
			BasePaint.setClip(x, y - 3, w + 5, h);
				for (int i = 0; i < ItemList.getItemNum(CreateGouplist); i++) {
					int itemPos = ItemList.getItemPos(CreateGouplist, i);
					if ((itemPos + itemHeight - nScroll) <= 0 || itemPos - nScroll > h) {
						continue;
					}
					boolean ishighLight = ItemList.getSelectIdx(CreateGouplist) == i && CreateGroupMain_Idx == 0;
					UtilAPI.drawBox(5, x, y + itemPos - nScroll, w, itemHeight);
					drawCreateGroupDetail(i, x - 2, y + itemPos - nScroll, w, itemHeight);
					// 绘制item框高亮
					if (ishighLight) {
						UtilAPI.drawBox(3, x - 2, itemPos + y-3 - nScroll, w + 4, itemHeight + 6);
					}
				}
				BasePaint.setClip(pBackBufferClip[0], pBackBufferClip[1], pBackBufferClip[2], pBackBufferClip[3]);
		}
	}

    /**
     * Draws one member row. The first line has name and level, with the general count out of 5 at
     * the right; below it each general gets a soldier icon and count, three per line, with the
     * fourth starting a second line. A member without generals shows the preparing text, except
     * when GrounpStatus is 3.
     */
    static void drawCreateGroupDetail(int idx, int x,
                                      int y, int w, int h) {
        int italic;
        if ((ItemList.getSelectIdx(CreateGouplist) == idx)
                && (CreateGroupMain_Idx == 0))
            italic = 1;
        else
            italic = 0;
        UtilAPI.drawString(team_c_name[idx] + "(" + team_c_level[idx]
                + SentenceExtraction.getSentenceByTitle(1586,
                "di_级", null) + ")", x + 5, y + (h - FontH * 3) / 4, 0,
                italic != 0 ? 0xcccccc : (UIHandler.SysFontColor[2]));
        if ((GrounpStatus == 3) || (GroupGeneralLength[idx] != 0)) {
            UtilAPI.drawString(team_cg_name[idx].length + "/5", x + w
                    - BasePaint.getStringWidth("5/5") - 5, (h - FontH * 3)
                    / 4 + y, 0, gFontColor[colorWhite]);
            // The counts and types of this member's generals are copied into local arrays first.
            int[] soldierCounts = new int[GroupGeneralLength[idx]];
            int[] soldierTypes = new int[GroupGeneralLength[idx]];
            int i;
            for (i = 0; i < GroupGeneralLength[idx]; i++) {
                soldierTypes[i] = team_cg_stype[idx][i];
                soldierCounts[i] = team_cg_smount[idx][i][0];
            }

            short imgid = UtilAPI.getAsynchronousIcon(Soldier
                    .getSmallIcon(soldierTypes != null && soldierTypes.length > 0 ? soldierTypes[0]
                            : 0), 1);
            int th = BaseRes.getResHeight(imgid, 0);
            int tw = BaseRes.getResWidth(imgid, 0);

            // horizontal gap between the soldier entries
            int top;
            // Spacing 'top' between entries. With more than three generals it spreads three icons
            // and the first three counts over w - 10; otherwise it uses the first count three
            // times. For w 200, icon width 20 and counts 30, 30 and 20 pixels wide, it is (190 -
            // 140) / 2 = 25.
            if (GroupGeneralLength[idx] > 3) {
                top = ((w - 10) - (tw * 3
                        + BasePaint
                        .getStringWidth(soldierCounts != null && soldierCounts.length > 0 ? soldierCounts[0] + ""
                                : "") + BasePaint
                        .getStringWidth(soldierCounts != null && soldierCounts.length > 1 ? soldierCounts[1] + ""
                                : "") + BasePaint
                        .getStringWidth(soldierCounts != null && soldierCounts.length > 2 ? soldierCounts[2] + ""
                                : ""))) / 2;
            } else{
                top = ((w - 10) - (BasePaint
                        .getStringWidth(soldierCounts != null && soldierCounts.length > 0 ? soldierCounts[0] + ""
                                : "")
                        * 3 + tw * 3) - 0) / 2;
            }
            int x1 = x;
            // Entry i steps right by the previous count's width plus the spacing. Entry 4 moves
            // down one icon row and back to x, and entry 5 steps right from there.
            for (i = 1; i <= GroupGeneralLength[idx]; i++) {
                if (i == 2) {
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(soldierTypes[(i - 1)]), 1);
                    x1 += BasePaint.getStringWidth(soldierCounts[(i - 2)] + "")
                            + top;
                } else if (i == 3) {
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(soldierTypes[(i - 1)]), 1);
                    x1 += BasePaint.getStringWidth(soldierCounts[(i - 2)] + "")
                            + top;
                } else if (i == 4) {
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(soldierTypes[(i - 1)]), 1);
                    y += (h - th * 3) / 4 + th;
                    x1 = x;
                } else if (i == 5) {
                    x1 += BasePaint.getStringWidth(soldierCounts[(i - 2)] + "")
                            + top;
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(soldierTypes[(i - 1)]), 1);
                }

                // The icon goes at x1 + 8; x1 then advances by the icon width so the count is
                // drawn right after it.
                BaseRes.drawPng(imgid, x1 + 8
                                + 0,
						y + th + (h - th * 3) * 2 / 4 + 0,
						0);
                x1 += tw;
                UtilAPI.drawString(soldierCounts[(i - 1)] + "", x1 + 8, (h - th * 3) * 2
                        / 4 + (y + th), 0, italic != 0 ? 0x32c859
                        : (UIHandler.SysFontColor[2]));
            } // for (i = 1; i <= GroupGeneralLength[idx]; i++)
        } // if ((GrounpStatus == 3) || (GroupGeneralLength[idx] != 0))
        else {
            String s = "("
                    + SentenceExtraction.getSentenceByTitle(
                    1179, "di_准备中", null) + ")";
            UtilAPI.drawString(s, x + w - BasePaint.getStringWidth(s) - 5,
                    (h - FontH * 3) / 4 + y, 0, gFontColor[colorWhite]);
        }
    }

    /**
     * Draws one general of the selected member (GeneralDetail_Sel): head icon, name with level and
     * class, soldier count over the second count with the soldier type name, health over maximum,
     * and the soldier icon at the bottom right.
     */
    static void drawDefereGeneralDetail(int idx, int x,
                                        int y, int w, int h) {
        short imgid = UtilAPI.getAsynchronousIcon(
                team_cg_headidx[GeneralDetail_Sel][idx], 0);
        int hh = BaseRes.getResHeight(imgid, 0);
        BaseRes
                .drawPng(
                        imgid,
                        x + 5,
                        (h - BaseRes.getResHeight(imgid, 0)) / 2 + y,
                        0);

        imgid = UtilAPI.getAsynchronousIcon(
                Soldier.getSmallIcon(team_cg_stype[GeneralDetail_Sel][idx]),
                1);
        // th is a quarter of the height left after three font lines; with h 70 and FontH 16 it is
        // (70 - 48) / 4 = 5.
        int th = (h - FontH * 3) / 4;

        int selected;
        if ((ItemList.getSelectIdx(GeneralDetailList) == idx)
                && (GeneralDetail_Idx == 1))
            selected = 1;
        else
            selected = 0;
        UtilAPI.drawString(team_cg_name[GeneralDetail_Sel][idx] + "("
                + team_cg_level[GeneralDetail_Sel][idx]
                + SentenceExtraction.getSentenceByTitle(1586,
                "di_级", null)
                + General.getProf(team_cg_kind[GeneralDetail_Sel][idx]) + ")",
                x + 5 + hh + 5, y + th, 0,
				selected != 0 ? 0xcccccc : (UIHandler.SysFontColor[2]));
            BaseRes.drawPng(2008, x + 5 + hh + 5, th * 2 + y
                    + FontH, 0);
            UtilAPI.drawString(team_cg_smount[GeneralDetail_Sel][idx][0] + "/"
                    + team_cg_smount[GeneralDetail_Sel][idx][1]
                    + "("
                    + Soldier.getName(team_cg_stype[GeneralDetail_Sel][idx])
                    + ")", BaseRes.getResWidth(2008, 0) + (x + 5 + hh + 5),
                    FontH + (th * 2 + y), 0,
					selected != 0 ? 0x32c859
                            : (UIHandler.SysFontColor[2]));
        BaseRes.drawPng(2007, x + 5 + hh + 5, th * 3 + y + FontH
                * 2, 0);
        UtilAPI.drawString(team_cg_health[GeneralDetail_Sel][idx] + "/"
                + team_cg_healthMax[GeneralDetail_Sel][idx],
                BaseRes.getResWidth(2008, 0) + (x + 5 + hh + 5), FontH
                        * 2 + (th * 3 + y), 0, selected != 0 ? 0x32c859
                        : (UIHandler.SysFontColor[2]));
        BaseRes.drawPng(imgid, x + w
                - BaseRes.getResWidth(imgid, 0) - 5, y + h
                - BaseRes.getResHeight(imgid, 0) - 3, 0);
    }

    /**
     * Draws the member detail window: a header with the selected member's name and level between
     * two arrows, the member and bottom command rows, and the list of that member's generals or an
     * empty text.
     */
    static void drawGeneralDetail() {
        // Re-initialises when the selection points past the member array, which respFBTeamDetail
        // reallocates with the new member count.
        if (GeneralDetail_Sel >= team_c_name.length)
            initGeneralDetail();
        UIHandler.drawNewSecondUI((short) 288);
        int xx = BaseRes.getResWidth(1644, 2);
        BaseRes.getResHeight(1644, 2);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 10 + xx,
                UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - xx
                        * 2 - 20, GeneralDetailBox_h);
        String[] list = team_c_name;
        byte[] jibie = team_c_level;
        String sg = list[GeneralDetail_Sel]
                + "(" + jibie[GeneralDetail_Sel]
                + SentenceExtraction.getSentenceByTitle(1586,
                "di_级", null) + ")";
        UtilAPI.drawString(
                sg,
                (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(list[GeneralDetail_Sel] + "("
                        + jibie[GeneralDetail_Sel]
                        + SentenceExtraction.getSentenceByTitle(1586,
                        "di_级", null) + ")")) / 2 + UIHandler.NewSUIMainBakPos[0],
                UIHandler.NewSUIMainBakPos[4] + 5 + (GeneralDetailBox_h - BasePaint.getFontHeight()) / 2,
                0, gFontColor[colorWhite]);

        BaseRes.drawPng(1644, GeneralDetailBtn_Left[0], GeneralDetailBtn_Left[1], 2);
        BaseRes.drawPng(1644, GeneralDetailBtn_Right[0], GeneralDetailBtn_Right[1], 0);

        valneRen.game.comUI.CommandList.draw(GeneralDetailCom, GeneralDetail_Idx == 0, false);

        valneRen.game.comUI.CommandList.draw(CreateCopyerCom, GeneralDetail_Idx == 2, false);

        if (ItemList.getItemNum(GeneralDetailList) <= 0) {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
                    UIHandler.NewSUIMainBakPos[4] + 10 + GeneralDetailBox_h, UIHandler.NewSUIMainBakPos[2]
                            - 10, UIHandler.NewSUIMainBakPos[5]
                            - 10 - GeneralDetailBox_h);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
                    5, "di_列表为空",
                    null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 15
                            + GeneralDetailBox_h, 0x7ef8c3, 0, 0);
        }
        else {
            short[] pos = ItemList.getPosInfo(GeneralDetailList);
            int x = pos[0];
            int y = pos[1];
            int w = pos[2];
            int h = pos[3];

            w += (ItemList.drawScroll(GeneralDetailList, x + w, y + 5, h - 10)) ? 0
                    : 20;

            int hhh = pos[5] / ItemList.getItemNum(GeneralDetailList) - 3;

            int sss = pos[4];
            int[] size = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            for (int i = 0; i < ItemList.getItemNum(GeneralDetailList); i++) {
                int yy1 = ItemList.getItemPos(GeneralDetailList, i);
                if ((yy1 + hhh - sss > 0) && (yy1 - sss <= h)) {
                    boolean is = false;
                    if ((ItemList.getSelectIdx(GeneralDetailList) == i)
                            && (GeneralDetail_Idx == 1))
                        is = true;
                    UtilAPI.drawBox(5, x, y + yy1 - sss, w,
                            hhh);
                    // Rows are filled only when the member has generals.
                    if (team_cg_headidx[GeneralDetail_Sel].length > 0)
                        drawDefereGeneralDetail(i, x + 5, y + yy1 - sss, w - 10,
                                hhh);
                    if (is)
                        UtilAPI.drawBox(3, x - 3, yy1 + y - 3 - sss, w + 6,
                                hhh + 6);
                }
            }

            BasePaint.setClip(size[0], size[1], size[2], size[3]);
        }
    }

    public static void drawGongluePop() {
        UIHandler.drawComPop();
    }

    /**
     * Draws the team list for one section. It shows the section name (CreateSelCom_Sel in
     * Team_SectionIds) between arrows, the bottom commands and a banner image. Below that is
     * either a waiting or empty text, or the rooms of that section, each with name, restriction,
     * member count over maximum and a join button.
     */
    static void drawGroupCopyer() {
        UIHandler.drawNewSecondUI((short) 311);
        int xx = BaseRes.getResWidth(1644, 2);
        BaseRes.getResHeight(1644, 2);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 10 + xx,
                UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - xx
                        * 2 - 20, CreateSecondBox_h);

        String strs[] = new String[Team_SectionIds.length];
        for (int i = 0; i < Team_SectionIds.length; i++) {
            strs[i] = FB.getName(Team_SectionIds[i]);
        } // for (int i = 0; i < Team_SectionIds.length; i++)

        int sh = FontH;
        // A negative selection is clamped to 0 before it indexes the names.
        if (CreateSelCom_Sel <= 0) {
            CreateSelCom_Sel = 0;
        }
        String sg = strs[CreateSelCom_Sel];
        UtilAPI.drawString(sg,
                (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(strs[CreateSelCom_Sel])) / 2 + UIHandler.NewSUIMainBakPos[0],
                UIHandler.NewSUIMainBakPos[4] + 5 + (CreateSecondBox_h - sh) / 2, 0, 0xb22222);

        BaseRes.drawPng(1644, CreateQuaeaBtn_Left[0], CreateQuaeaBtn_Left[1], 2);
        BaseRes.drawPng(1644, CreateQuaeaBtn_Right[0], CreateQuaeaBtn_Right[1], 0);

        valneRen.game.comUI.CommandList.draw(CreateCopyerCom, CreateMain_Idx == 2, false);
        int ww = BaseRes.getResWidth(3743, 0);
        BaseRes.drawPng(
                3743, UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - ww) / 2, UIHandler.NewSUIMainBakPos[4] + 5
                        + CreateSecondBox_h + 5, 0);
        short[] pos = ItemList.getPosInfo(CreateCopyerList);

        // Before initDefereHouse creates the list, its rectangle is rebuilt here with the same
        // formula.
        if (pos == null) {
            pos = new short[] {
                    (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                    (short) (UIHandler.NewSUIMainBakPos[4] + 15 + CreateSecondBox_h
                            + BaseRes.getResHeight(3743, 0)),
                    (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                    (short) (UIHandler.NewSUIMainBakPos[5] - 20
                            - CreateSecondBox_h
                            - BaseRes.getResHeight(3743, 0))
            };
        }
        int x = pos[0];
        int y = pos[1];
        int w = pos[2];
        int h = pos[3];

        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, y, UIHandler.NewSUIMainBakPos[2] - 10,
                h);
        if (ItemList.getItemNum(CreateCopyerList) <= 0) {
            UtilAPI.drawStokeText(
                    isCreateQuaeaReq ? SentenceExtraction.getSentenceByTitle(53,
                            "di_联网数据请求", null) : SentenceExtraction
                            .getSentenceByTitle(5, "di_列表为空",
                                    null), x + 5, y + 5, 0x7ef8c3, 0, 0);
        } else {
            w += (ItemList.drawScroll(CreateCopyerList, x + w, y + 5, h - 10)) ? 0
                    : 20;

            int hhh = pos[5] / ItemList.getItemNum(CreateCopyerList) - 3;

            int sss = pos[4];
            int[] size = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum(CreateCopyerList); i++) {
                int yy1 = ItemList.getItemPos(CreateCopyerList, i);
                if ((yy1 + hhh - sss > 0) && (yy1 - sss <= h)) {
                    boolean is = false;
                    if ((ItemList.getSelectIdx(CreateCopyerList) == i)
                            && (CreateMain_Idx == 1))
                        is = true;

                    // shorten the team name when it would overlap the size column
                    String teamName = Team_TeamName[CreateSelCom_Sel][i];
                    // If name plus restriction would reach the count column, the name is cut to
                    // its first three characters plus "...".
                    if (BasePaint.getStringWidth(Team_TeamName[CreateSelCom_Sel][i]
                            + ((Team_TeamRestrict[CreateSelCom_Sel][i].equals("")) ? ""
                            : ("(" + Team_TeamRestrict[CreateSelCom_Sel][i] + ")")))
                            + (x + 5) > (x + w - 5 - 10 - BasePaint.getStringWidth("(3/3)") - BW - 5)) {
                        teamName = Team_TeamName[CreateSelCom_Sel][i].substring(0, 3) + "...";
                    }

                    UtilAPI.drawString(
                            teamName
                                    + ((Team_TeamRestrict[CreateSelCom_Sel][i].equals("")) ? ""
                                    : ("(" + Team_TeamRestrict[CreateSelCom_Sel][i] + ")")),
                            x + 5,
                            y + yy1 - sss + (hhh - FontH) / 2, 0, gFontColor[colorWhite]);
                    // The count column starts BW, the width of "(3/3)" and 20 pixels in from the
                    // right edge, the same limit the truncation test uses.
                    UtilAPI.drawString("(" + Team_TeamSize[CreateSelCom_Sel][i] + "/"
                                    + FB.getJoinNumRange(Team_SectionIds[CreateSelCom_Sel])[1] + ")",
                            x + w - 5 - 10 - BasePaint.getStringWidth("(3/3)") - BW - 5, yy1
                                    + y - sss + (hhh - FontH) / 2, 0, gFontColor[colorWhite]);
                }
            }

            // Join buttons, one per room. initDefereHouse places them, and runGroupCopyer moves
            // them with the scroll.
            valneRen.game.comUI.CommandList.draw(CreateCopyerJoinCom, CreateMain_Idx == 1, false);

            BasePaint.setClip(size[0], size[1], size[2], size[3]);
        }
    }

	/**
	 * Draws the room panel built by initGroupInfoPanel. It shows a header with stage name and
	 * player range, three member columns with titles and a focus box, the command row, a status
	 * bar, and per member the name with level and either the preparing text or soldier icons with
	 * counts. Member 0 goes in the middle column, member 1 in the left and member 2 in the right;
	 * unfilled columns show the vacant text. The title switches when Copyer_status is 2.
	 */
	static void drawGroupInfoPanel() {
		String[] strs = { SentenceExtraction.getSentenceByTitle(1589, "di_国", null),
				SentenceExtraction.getSentenceByTitle(1171, "di_军", null),
				SentenceExtraction.getSentenceByTitle(1172, "di_师", null),
				SentenceExtraction.getSentenceByTitle(1173, "di_义", null), "" };
		String[] FBStrs = { SentenceExtraction.getSentenceByTitle(2093, "di_国家", null),
				SentenceExtraction.getSentenceByTitle(146, "di_军团", null),
				SentenceExtraction.getSentenceByTitle(2161, "di_师门", null),
				SentenceExtraction.getSentenceByTitle(149, "di_结拜", null), "" };
		for (int j = 0; j < strs.length && !strs[j].equals(GroupSectionRestrict); j++) {
		}
		if (Copyer_status != 2) {
			UIHandler.drawNewSecondUI((short) 312);
		} else {
			UIHandler.drawNewSecondUI(SentenceExtraction.getSentenceByTitle(1174, "di_标题队友详情", null));
		}
		// 包含整个队伍详情
		int CreateGroup_BigMain_y = UIHandler.NewSUIMainBakPos[4] + 10;

		int DrawGrounp_y = CreateGroup_BigMain_y + CreateGroupBox_h;
		// 副本信息框
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, CreateGroupBox_h);
		// 副本信息
		String Per = SentenceExtraction.getSentenceByTitle(2286, "di_人", null);
		String Title = FB.getName((short) GroupSectionId);
		// The header is the name, then "min--max" and the person word, or the restriction and the
		// range in brackets. For a range of 2 to 3 with no restriction, it reads the name, three
		// spaces, "2--3" and the person word.
		String GroupMainPart = Title + "   "
				+ (GroupSectionRestrict.equals("") ? (int) FB.getJoinNumRange((short) GroupSectionId)[0] + "--"
						+ (int) FB.getJoinNumRange((short) GroupSectionId)[1] + Per
						: "(" + GroupSectionRestrict + "   " + (int) FB.getJoinNumRange((short) GroupSectionId)[0] + "--"
								+ (int) FB.getJoinNumRange((short) GroupSectionId)[1] + Per + ")");
		UtilAPI.drawString(GroupMainPart, UIHandler.NewSUIMainBakPos[0]
				+ (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(GroupMainPart)) / 2,
				UIHandler.NewSUIMainBakPos[4] + 5 + (CreateGroupBox_h - BasePaint.getFontHeight()) / 2, 0, (126
						<< 16) | (248 << 8) | 195);

		// 组队详情大框
		UtilAPI.drawBox(5, firstButton[0], DrawGrounp_y, firstButton[2], CreateGroupBox_h);
		UtilAPI.drawBox(5, secondButton[0], DrawGrounp_y, secondButton[2], CreateGroupBox_h);
		UtilAPI.drawBox(5, thirdButton[0], DrawGrounp_y, thirdButton[2], CreateGroupBox_h);

		// 标题
		String[] Title_5 = {
				SentenceExtraction.getSentenceByTitle(1180, "di_队长", null),
				SentenceExtraction.getSentenceByTitle(1181, "di_队员", null) };
		int y_words = (CreateGroupBox_h - BasePaint
				.getFontHeight())
				/ 2 + DrawGrounp_y;
		// The middle column (member 0) carries the Title_5[0] sentence, and the two outer columns
		// carry Title_5[1].
		UtilAPI.drawString(Title_5[1], (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(Title_5[1])) / 2,
				y_words, 0, gFontColor[colorWhite]);
		UtilAPI.drawString(Title_5[0], (secondButton[0]) + (secondButton[2] - BasePaint.getStringWidth(Title_5[0])) / 2,
				y_words, 0, gFontColor[colorWhite]);
		UtilAPI.drawString(Title_5[1], (thirdButton[0]) + (thirdButton[2] - BasePaint.getStringWidth(Title_5[0])) / 2,
				y_words, 0, gFontColor[colorWhite]);
		// 整体小框子
		UtilAPI.drawBox(5, firstButton[0], firstButton[1], firstButton[2], firstButton[3]);
		UtilAPI.drawBox(5, secondButton[0], secondButton[1], secondButton[2], secondButton[3]);
		UtilAPI.drawBox(5, thirdButton[0], thirdButton[1], thirdButton[2], thirdButton[3]);
		// 绘制焦点框子
		if (CreateGroupMain_Idx == 1) {
			// Focus index 1 boxes the left column, 0 the middle and 2 the right, which matches
			// member indexes to columns; 3 means the command row.
			UtilAPI.drawBox(3, firstButton[0] - 3, firstButton[1] - 3, firstButton[2] + 6, firstButton[3] + 6);
		} else if (CreateGroupMain_Idx == 0) {
			UtilAPI.drawBox(3, secondButton[0] - 3, secondButton[1] - 3, secondButton[2] + 6, secondButton[3] + 6);
		} else if (CreateGroupMain_Idx == 2) {
			UtilAPI.drawBox(3, thirdButton[0] - 3, thirdButton[1] - 3, thirdButton[2] + 6, thirdButton[3] + 6);
		}
		// 当前状态
		String[] Grounp_Statu = {
				SentenceExtraction.getSentenceByTitle(1175, "di_等待队友", null),
				SentenceExtraction.getSentenceByTitle(1175, "di_等待队友", null),
				SentenceExtraction.getSentenceByTitle(1176, "di_开启副本", null),
				SentenceExtraction.getSentenceByTitle(1177, "di_加入队伍", null),
				SentenceExtraction.getSentenceByTitle(1178, "di_等待队长", null),
				SentenceExtraction.getSentenceByTitle(1175, "di_等待队友", null) };
		// 按钮

		valneRen.game.comUI.CommandList.draw(CreateGoupCom, CreateGroupMain_Idx == 3, false);

		// 提示框子
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, secondButton[1] + secondButton[3] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, CreateGroupBox_h);
		// 状态文字
		UtilAPI.drawString(Grounp_Statu[GrounpStatus],
				secondButton[0] + (secondButton[2] - BasePaint.getStringWidth(Grounp_Statu[GrounpStatus])) / 2,
				secondButton[1] + secondButton[3] + 5 + (CreateGroupBox_h - BasePaint.getFontHeight()) / 2, 0,
				(204 << 16) | (204 << 8) | 204);
		// Status text is picked from Grounp_Statu by GrounpStatus 0 to 5; 0, 1 and 5 share the
		// waiting-for-members sentence.
		String readyText = "(" + SentenceExtraction.getSentenceByTitle(1179, "di_准备中", null) + ")";
		String levelSuffix = SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")";

		// 队伍位置成员信息
		if (team_c_name == null) {
			// Until the room detail arrives, only the refreshing text is shown.
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(102, "di_联网刷新中", null),
					secondButton[0] + (secondButton[2] - BasePaint.getStringWidth(readyText)) / 2,
					secondButton[1] + (secondButton[3] - FontH) / 2, 0, gFontColor[colorWhite]);

		} else {
			int j_api;
			for (int j = 0; j < team_c_name.length; j++) {
				// j_api is the column of member j: 0 goes to column 1, 1 to column 0, and other
				// indexes keep their own number.
				if (j == 0) {
					j_api = 1;
				} else if (j == 1) {
					j_api = 0;
				} else
					j_api = j;
				// A label wider than a column is cut to three characters plus "..."; if it is
				// still wider, it scrolls through RollField.
				if (BasePaint
						.getStringWidth(team_c_name[j] + "(" + team_c_level[j] + levelSuffix) > firstButton[2]) {
					// 需要滚动
					String name = (team_c_name[j] + "(" + team_c_level[j] + levelSuffix).substring(0, 3) + "...";
					if (firstButton[2] < BasePaint.getStringWidth(name)) {

						RollField.draw("copyerPopular" + j, name, firstButton[0] + 5 + j_api * (firstButton[2] + 1), firstButton[1] + 2,
								firstButton[2] - 5, BasePaint.getStringWidth(name) > firstButton[2] - 5, (204 << 16) | (204 << 8) | 204);
					} else
						UtilAPI.drawString(name,
								(firstButton[0])
										+ (firstButton[2]
												- BasePaint.getStringWidth(name)) / 2
										+ j_api * (firstButton[2] + 1),
								firstButton[1] + 2, 0, (204 << 16) | (204 << 8) | 204);
				} else
					UtilAPI.drawString(team_c_name[j] + "(" + team_c_level[j] + levelSuffix,
							(firstButton[0])
									+ (firstButton[2] - BasePaint
											.getStringWidth(team_c_name[j] + "(" + team_c_level[j] + levelSuffix)) / 2
									+ j_api * (firstButton[2] + 1),
							firstButton[1] + 5, 0, (204 << 16) | (204 << 8) | 204);

				// 绘制对应的id 士兵情况
				if (GrounpStatus != 2 && GroupGeneralLength[j] == 0) {
					// Unless GrounpStatus is 2, a member without generals gets the preparing text,
					// using the same member-to-column swap as the names.
					int st_x;
					int draw_id = 0;
					if (j == 0) {
						draw_id = j + 1;

					} else {
						if (j == 1) {
							draw_id = j - 1;
						} else if (j == 2) {
							draw_id = j;
						}
					}
					st_x = (firstButton[0])
							+ (firstButton[2] - BasePaint
									.getStringWidth(readyText)) / 2;
					UtilAPI.drawString(readyText, st_x + draw_id * (firstButton[2] + GrouplineSpace),
							firstButton[1] + (firstButton[3] - FontH) / 2, 0, gFontColor[colorWhite]);
				} else {
					int draw_id = 0;
					int amount[] = new int[GroupGeneralLength[j]];
					int Group[] = new int[GroupGeneralLength[j]];
					for (int k = 0; k < GroupGeneralLength[j]; k++) {
						Group[k] = team_cg_stype[j][k];
						amount[k] = team_cg_smount[j][k][0];
					}

					short Soldier_FrameIds = UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(
							Group != null && Group.length > 0 ? Group[0] : 0), 1);
					int temHight = BaseRes.getResHeight(Soldier_FrameIds, 0);
					int temWidth = BaseRes.getResWidth(Soldier_FrameIds, 0);
					// amount_number is the largest soldier count. Its width centres every
					// icon-and-count pair in the column, so the rows line up.
					int amount_number = 0;
					for (int k = 0; k < amount.length; k++) {
						if (amount_number < amount[k]) {
							amount_number = amount[k];
						}
					}
					// On screens under 320 pixels high, the soldier rows are clipped to the
					// columns below the name line; both branches draw the same rows.
					if (getIsSmallest()) {
						// 绘制指定宽度的士兵图标
						int[] soldierClip = BasePaint.getClip();
						BasePaint.setClip(firstButton[0], firstButton[1] + FontH, firstButton[2] * 3,
								firstButton[3] - FontH - 2);
						for (int k = 0; k < GroupGeneralLength[j]; k++) {
							// 处理item
							ItemList.getItemPos(ItemListGrounpInfo, k);

							if (j == 0) {
								draw_id = 1;
								// Rows step down by the icon height plus 3 pixels, and (j +
								// draw_id) gives column 1 for member 0 and column 0 for member 1.
								BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1)
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + ""))
														/ 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
								UtilAPI.drawString(amount[k] + "",
										firstButton[0]
												+ (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else if (j == 1) {
								draw_id = -1;

								BaseRes.drawPng(
										UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]),
												1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + (firstButton[2]
												- temWidth - BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);

								UtilAPI.drawString(amount[k] + "",
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else {
								if (j == 2) {

									BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
											firstButton[0] + (firstButton[2] + 1) * j
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
									UtilAPI.drawString(amount[k] + "",
											firstButton[0] + (firstButton[2] + 1) * j + temWidth + 3
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

								}
							}
						}

						BasePaint.setClip(soldierClip[0], soldierClip[1], soldierClip[2], soldierClip[3]);
					} else {
						// 绘制默认士兵图标
						for (int k = 0; k < GroupGeneralLength[j]; k++) {
							if (j == 0) {
								draw_id = 1;
								BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1)
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + ""))
														/ 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
								UtilAPI.drawString(amount[k] + "",
										firstButton[0]
												+ (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else if (j == 1) {
								draw_id = -1;

								BaseRes.drawPng(
										UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]),
												1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + (firstButton[2]
												- temWidth - BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);

								UtilAPI.drawString(amount[k] + "",
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else {
								if (j == 2) {

									BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
											firstButton[0] + (firstButton[2] + 1) * j
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
									UtilAPI.drawString(amount[k] + "",
											firstButton[0] + (firstButton[2] + 1) * j + temWidth + 3
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

								}
							}
						}

					}

					int last_x_vale;
					if (j == 0) {
						last_x_vale = j + 1;
					} else if (j == 1) {
						last_x_vale = j - 1;
					}
					// 显示空缺位
					if (j == team_c_name.length - 1) {
						// 检测空缺位置
						int defPostion = 3 - team_c_name.length; // 最多3个
						String defName = "(" + SentenceExtraction.getSentenceByTitle(1182, "di_空缺", null) + ")";

						// After the last member, empty columns get the vacant text. With one
						// member (two free) the left and right columns get it; with two members
						// only the right one does.
						if (defPostion == 2) {
							UtilAPI.drawString(defName, (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(defName)) / 2
									+ (firstButton[2] + GrouplineSpace) * 0, firstButton[1] + (firstButton[3] - FontH) / 2, 0,
									gFontColor[colorWhite]);
							UtilAPI.drawString(defName, (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(defName)) / 2
									+ (firstButton[2] + GrouplineSpace) * 2, firstButton[1] + (firstButton[3] - FontH) / 2, 0,
									gFontColor[colorWhite]);
						} else {
							if (defPostion == 1) {
								UtilAPI.drawString(defName, (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(defName)) / 2
										+ (firstButton[2] + GrouplineSpace) * 2, firstButton[1] + (firstButton[3] - FontH) / 2, 0,
										gFontColor[colorWhite]);
							}
						}
					}
				}
			}
		}
	}

    /**
     * Draws the chapter list (Copyer_status 0) or the group-section list (1). Status 0 uses the
     * main background, a banner and a left list of drawCopyerUnitDetail rows, then the right block
     * through drawChooseCross. Status 1 uses a second-level window with a title bar and
     * drawCopyerGroupDetail rows. While the group illustration is shown, it replaces everything.
     */
    static void drawMainCopyer() {

        //如果显示插画
        if ((Copyer_status == 1) && IsShowGROUPDRENATION) {
            UIHandler.drawIllu();
            return;
        }

        // chapter_names is null until respFBS arrives, which selects the waiting text for an empty
        // list.
        boolean isR = chapter_names == null;
        if (Copyer_status == 0) {
            valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 8288);
            UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth + 5, mainpos[3]);
            int[] temp = BasePaint.getClip();
            int h = BaseRes.getResHeight(10454, 0);
            BasePaint.setClip(mainpos[0], mainpos[1] + 2, (RightBlockWidth + 5) / 2, h);
            BaseRes.drawPng(10454, mainpos[0] + 2, mainpos[1] + 2, 0);
            BasePaint.setClip(mainpos[0] + (RightBlockWidth + 5) / 2, mainpos[1] + 2, (RightBlockWidth + 5) / 2, h);
            BaseRes.drawPng(10454, mainpos[0] + (RightBlockWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, mainpos[1] + 2, 2);
            BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
            BaseRes.drawPng(10479, mainpos[0] + (RightBlockWidth + 5 - BaseRes.getResWidth(10479, 0)) / 2, mainpos[1] + (h - BaseRes.getResHeight(10479, 0)) / 2 + 2, 0);
        } else {
            UIHandler.drawNewSecondUI((short) 311);
        }
        valneRen.gameHD.comUI.CommandList.draw(CopyUniteList);
        short[] drawRect = ItemList.getPosInfo(CopyUniteList);
        int x = drawRect[0];
        int y = drawRect[1];
        int w = drawRect[2];
        int h = drawRect[3];
        if (Copyer_status == 1) {
            UtilAPI.drawBox(5, x, y - MainCopyerSecondBox_h - 5, w + 20, MainCopyerSecondBox_h);
            String text = SentenceExtraction.getSentenceByTitle(1135, "di_创建组队", null);
            UtilAPI.drawString(text, x + ((w + 20) - BasePaint.getStringWidth(text)) / 2, y - MainCopyerSecondBox_h - 5 + (MainCopyerSecondBox_h - FontH) / 2, 0, gFontColor[colorWhite]);
        }
        if (ItemList.getItemNum(CopyUniteList) <= 0) {

            UtilAPI.drawBox(5, x, y, w + 20, h);

            String s = null;
            if (isR) {
                s = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
            } else {
                s = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            }
            UtilAPI.drawStokeText(s, x + 5, y + 5, 8321219, 0, 0);
        } else {
            // Without a scroll bar, the rows take its 20-pixel lane.
            if (!ItemList.drawScroll(CopyUniteList, x + w, y + 5, h - 10)) {
                w += 20;
            }
            int heigh = drawRect[5] / ItemList.getItemNum(CopyUniteList) - 3;
            int scroll = drawRect[4];

            int[] temp = BasePaint.getClip();

            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum(CopyUniteList); i++) {
                int ny = ItemList.getItemPos(CopyUniteList, i);
                if ((ny + heigh - scroll > 0) && ((ny - scroll) <= h)) {
                    // The highlight follows CopyerUniteSelect, not the list's own focus.
                    boolean isSelect = (CopyerUniteSelect == i) ? true : false;

                    UtilAPI.drawBox(5, x, y + ny - scroll, w, heigh);
                    if (Copyer_status == 0) {
                        drawCopyerUnitDetail(i, x + 5, y + ny - scroll, w - 10, heigh);
                    } else if (Copyer_status == 1) {
                        drawCopyerGroupDetail(i, x + 5, y + ny - scroll, w - 10, heigh);
                    }

                    if (isSelect) {
                        UtilAPI.drawBox(3, x - 3, y + ny - scroll - 3, w + 6, heigh + 6);
                    }

                }
            }

            BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
        }

        if (Copyer_status == 0) {
            UIHandler.drawSecondComBak(mainpos[0] + mainpos[2] - RightBlockWidth, mainpos[1], RightBlockWidth, mainpos[3]);
            drawChooseCross();
        }
    }

    /**
     * Dispatches the team-room drawing on CREATEGROUPSTATUS 1 to 5; any other value draws nothing.
     */
    static void drawMainCreateGroup() {
        if (CREATEGROUPSTATUS == 1) {

            drawGroupInfoPanel();

        } else if (CREATEGROUPSTATUS == 2) {

            UtilAPI.drawComTip();

        } else if (CREATEGROUPSTATUS == 3) {

            Expedition.drawExped();

        } else if (CREATEGROUPSTATUS == 4) {

            drawGeneralDetail();

        } else if (CREATEGROUPSTATUS == 5) {

            FriendManage.drawKing();

        }
    }


    /**
     * 新建队伍
     */
    static void drawcreateGroupSet() {
        // Draws the room-settings window: five option rows with check boxes at the right, a focus
        // box on createGroup_Sel, and the create and return commands built by initcreateGroupSet.
        UIHandler.drawNewSecondUI((short) 289);

        String[] title = {"selfCountry", "selfArmy", "selfTeacher", "selfBrother", "startFlight", "createGroupSet", "createroupReturn"};
        String[] sentence = {SentenceExtraction.getSentenceByTitle(1153, "di_仅限本国", null),
                SentenceExtraction.getSentenceByTitle(1154, "di_仅限本团", null),
                SentenceExtraction.getSentenceByTitle(1155, "di_仅限师门", null),
                SentenceExtraction.getSentenceByTitle(1156, "di_仅限结拜", null),
                SentenceExtraction.getSentenceByTitle(1157, "di_满员自动", null)};
        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        int w = UIHandler.NewSUIMainBakPos[2] - 10;
        int h = UIHandler.NewSUIMainBakPos[5] - 10;
        UtilAPI.drawBox(5, x, y, w, h);

        // The third argument is true only while the selection is one of the five check boxes
        // (index 0 to 4).
        valneRen.game.comUI.CommandList.draw(CreateGroupSetCom, true, (createGroup_Sel <= 4));

        // Rows start two lineSpace below the top, matching the command positions in
        // initcreateGroupSet.
        int ny = y + lineSpace * 2;
        int tdy = (lineSpace - BaseRes.getResHeight(1656, 0)) / 2;
        int ddy = (lineSpace - BasePaint.getFontHeight()) / 2;
        int cw = BaseRes.getResWidth(1656, 0);
        // title.length - 2 is 5: the four restriction boxes and the auto-start box. The fifth row
        // is followed by a double gap.
        for (int i = 0; i < title.length - 2; i++) {

            UtilAPI.drawCheckBox(x + w - cw - 15, ny + tdy, isSetOpen[i]);

            UtilAPI.drawString(sentence[i], x + 5, ny + ddy, 0, gFontColor[colorWhite]);

            {
                if (createGroup_Sel == i) {
                    UtilAPI.drawBox(3, x + w - cw - 15 - 3, ny + tdy - 3, cw + 6, cw + 6);
                }
            }
            if (i == 4) {
                ny += lineSpace * 2;
            } else {
                ny += lineSpace;
            }
        }
    }

    /**
     * Enters the selected stage. Unless the macros type is "003", a stage with no cartoon record,
     * or whose record slot 1 is not 1, first loads the scripts it needs and switches to STATELESS
     * 12; runStateLess then plays or skips the intro. Otherwise the stage detail opens at once, as
     * single (status 0) or team-capable (status 1).
     */
    public static void enterCross() {
        GameManager.loadFBCartonRms();
        boolean isCarton = false;
        int index = 0;
        // Looks the stage id up in the stored cartoon records. index stays 0 when it is not found,
        // and isCarton false then forces the script path.
        for (int i = 0; i < GameManager.sectionNum; i++) {
            if (GameManager.sectionId[i][0] == chapter_sections[CopyerUniteSelect][ChooseSelect]) {
                isCarton = true;
                index = i;
                break;
            }
        }
        if (!(Properties.getMacrosType().equals("003"))) {
            if (!isCarton || GameManager.sectionId[index][1] != 1) {
                // Script names are joined with commas: {"a", "b"} becomes "a,b".
                String scripts = "";
                String[] str = FB.getNeedCartonsScript(chapter_sections[CopyerUniteSelect][ChooseSelect]);
                for (int i = 0; i < str.length; i++) {
                    scripts += str[i];
                    if (i != str.length - 1) {
                        scripts += ",";
                    }
                }
                long version = -1;

                // Each script not yet present is saved locally. version keeps the smallest value
                // GameManager.cur_DYNAMICS_SCRIPTS_version takes during the loop and is handed to
                // initDynamicsScript.
                for (int i = 0; i < str.length; i++) {
                    //加载指定脚本
                    if (GameManager.getDynamicsScriptsIdx(str[i]) == -1) {
                        GameManager.saveLocalDynamicScript(str[i]);
                    }
                    if (version == -1) {
                        version = GameManager.cur_DYNAMICS_SCRIPTS_version;
                    }
                    if (GameManager.cur_DYNAMICS_SCRIPTS_version < version) {
                        version = GameManager.cur_DYNAMICS_SCRIPTS_version;
                    }
                }
                STATELESS = 12;
                GameManager.initDynamicsScript(scripts, version, 1);
                UtilAPI.isDrawAlph = false;
                return;
            }
        }
        // Reached for macros type "003" or a stage whose intro record is set.
        if (FB.isSingleFB(chapter_sections[CopyerUniteSelect][ChooseSelect])) {
            setCreateCopyerStatus((byte) 0);
        } else {
            setCreateCopyerStatus((byte) 1);
        }

        initCreateCopyer();
        STATELESS = 3;
    }

    /**
     * Draws the list sub-panel for STATELESS. Some entries layer a popup or list over the stage
     * detail (7, 9, 10). Numbers without a case draw nothing.
     */
    static void drawStateLess() {
        switch (STATELESS) {
            case 1://副本列表
                drawMainCopyer();
                if (IsShowCOPYERDRENATION) {
                    UIHandler.drawIllu();
                }
                break;
            // 2 draws nothing this frame and becomes 1, the chapter list.
            case 2:
                STATELESS = 1;
                break;
            case 3://创建副本界面
                drawCreateCopyer();
                break;
            case 4:
                drawGroupCopyer();
                if (IsShowGROUPDRENATION) {
                    UIHandler.drawIllu();
                }
                break;
            case 5:
                drawMainCopyer();
                break;
            case 6:
                drawcreateGroupSet();
                break;
            case 7://编队界面
                drawCreateCopyer();

                Expedition.drawExped();
                break;
            case 9: { //攻略界面
                drawCreateCopyer();
                drawCopyerGonglue();
                break;
            }
            case 10: {

                drawCreateCopyer();
                drawCopyerGonglue();

                drawGongluePop();
                break;
            }
            case 11: {
                Carton.draw();
                break;
            }
            case 12:
                GameManager.drawDynamicsScript();
                break;
            case 13://推荐上阵
                Expedition.drawExped();
                break;
            case 14:
                UtilAPI.drawComTip();
                break;
            case 15:
                FriendManage.drawKing();
                break;
            case 17:
                UtilAPI.drawComTip();
                break;
            case 18:
                FiefManager.drawBuy();
                break;
            case 19:
                drawSingleMain();
                break;
        }
    }

    /**
     * Draws the new-stage popup set up by initNewCopyer: the first message, then the second one
     * below it, and the two commands.
     */
    static void drawNewCopyer() {
        UIHandler.drawNewSecondUI((short) 210);

        BasePaint.setColor(6280918);
        BasePaint.drawStringRect(newCopyerMsgs[0], (UIHandler.NewSUIMainBakPos[0] + 10), (UIHandler.NewSUIMainBakPos[4] + 5), (UIHandler.NewSUIMainBakPos[0] + 10), (UIHandler.NewSUIMainBakPos[4] + 5),
                UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10);

        // The second message is offset by the first one's wrapped height, measured at
        // ComSecondUI_W - 20.
        int h = UtilAPI.getStringInRectHeight(newCopyerMsgs[0], UtilAPI.ComSecondUI_W - 20);

        BasePaint.setColor(3328089);

        BasePaint.drawStringRect(newCopyerMsgs[1], (UIHandler.NewSUIMainBakPos[0] + 10), (UIHandler.NewSUIMainBakPos[4] + 5 + h), (UIHandler.NewSUIMainBakPos[0] + 10),
                (UIHandler.NewSUIMainBakPos[4] + 5 + h), UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10 - h);
        
        valneRen.gameHD.comUI.CommandList.draw("NEWCOPYERCMDMSG");
    }

    /**
     * Single-fight confirm: step 1 shows the cost tip over the stage detail, and step 2 the army
     * selection.
     */
    static void drawSingleMain() {
        switch (singleStatus) {
            case 1:
                drawCreateCopyer();
                UtilAPI.drawComTip();
                break;
            case 2:
                Expedition.drawExped();
                break;
        }
    }

    /**
     * Draws the opened-chest page: header and chests, the continue command, and three rows with
     * each chest's content. Rows of chests marked in BattleWinTreOpen get a different colour and
     * the reward-tag text. Rows too wide for the width scroll through RollField, and an empty list
     * shows the waiting text.
     */
    static void drawWinOpen() {
        int x = (UIHandler.NewSUIMainBakPos[0] + 5);
        int y = (UIHandler.NewSUIMainBakPos[4] + BattleWinSecond_h + 10);
        int w = (UIHandler.NewSUIMainBakPos[2] - 5 - 5);
        int h = (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5]) - y - 5;
        String text = null;
        drawBattleWinOpenDetail();
        valneRen.game.comUI.CommandList.draw(WinOpenTreCom, (WinOpenMainIdx == 1), false);
        if (ItemList.getItemNum(WinOpenTreList) <= 0) {
            UtilAPI.drawBox(5, x, y, w, h);

            String s = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
            UtilAPI.drawStokeText(s, x + 5, y + 5, 8321219, 0, 0);
            return;
        }
        short[] vec = ItemList.getPosInfo(WinOpenTreList);
        int heigh = vec[5] / ItemList.getItemNum(WinOpenTreList) - 3;
        int scroll = vec[4];

        int[] temp = BasePaint.getClip();
        BasePaint.setClip(vec[0], vec[1], w, vec[3]);

        for (int i = 0; i < ItemList.getItemNum(WinOpenTreList); i++) {
            int ny = ItemList.getItemPos(WinOpenTreList, i);

            if ((ny + heigh - scroll > 0) && ((ny - scroll) <= vec[3])) {
                boolean open = BattleWinTreOpen[i];
                UtilAPI.drawBox(5, vec[0], vec[1] + ny - scroll, w, heigh);
                BasePaint.setColor(open ? 64154 : UIHandler.SysFontColor[2]);
                text = "(" + SentenceExtraction.getSentenceByTitle(1161, "di_提示奖", null) + ")";
                // Opened rows append the tag to the content. Centring uses the combined width so
                // the content and tag stay together.
                if ((BasePaint.getStringWidth((boxContent[i] + text)) < w - 5)) {
                    UtilAPI.drawString(boxContent[i], vec[0]
                            + ((w - BasePaint.getStringWidth(boxContent[i] + (open ? text : ""))) / 2), vec[1] + ny
                            - scroll + (heigh - FontH) / 2, 0, open ? 64154 : UIHandler.SysFontColor[2]);
                    if (open) {
                        int xn = vec[0] + (w - BasePaint.getStringWidth(boxContent[i] + (text))) / 2;
                        UtilAPI.drawString(text, xn + BasePaint.getStringWidth(boxContent[i]), vec[1] + ny
                                - scroll + (heigh - FontH) / 2, 0,
                                open ? 49151 : UIHandler.SysFontColor[2]);
                    }
                } else {
                    RollField.draw("copyeraward" + i, (boxContent[i] + (open ? text : "")), vec[0] + 5,
                            vec[1] + ny - scroll + (heigh - FontH) / 2, w - 10, (BasePaint
                                    .getStringWidth(text + boxContent[i]) > w - 10),
                            open ? 64154 : UIHandler.SysFontColor[2]);
                }
            }
        }

        BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);

    }

    static byte getCartonStatus() {
        return CartonStatus;
    }

    static byte getCopyerEnterPort() {
        return CopyerEnterPort;
    }

    public static int getCopyerExporState() {
        return CopyerExporState;
    }

    static byte getCreateCopyerStatus() {
        return createCopyerStatus;
    }

    public static boolean getCreateHouse() {
        return isCreateHouse;
    }

    //低16位副本, 16-23位group, 24-31位country, 高32位acti
    public static long getFBArmyID(short team, int group, int country, long acti) {
        // Packs the fight target into one long. Team 101, group 4, country 0 and acti -1 give the
        // low 32 bits 0x00040065, and all upper 32 bits are set because -1 shifted left by 32
        // fills them. The parts are ORed without masking, so each must fit its field.
        return 0L | acti << 32 | team | country << 24 | group << 16;
    }

    public static short getFBCuiChapterIcon() {
        return player_cur_chapterIcon;
    }

    public static byte getFBCuiChapterPercent() {
        return player_curChapter_precent;
    }

    public static short getFBCurSeciton() {
        return player_cur_section;
    }

    public static boolean getFBFight() {
        return isFBFight;
    }

    public static byte getFinalBatStatus() {
        return FINALBAT_STATUS;
    }

    /**
     * 已开放的组队副本列表，首项为传入的副本；单人副本返回null
     */
    public static short[] getGroupFB(short section) {
        if (FB.isSingleFB(section)) {
            return null;
        }
        // Makes two passes over open chapters. The first counts the open team stages other than
        // section; the second fills them in chapter order after section at index 0. With section
        // 12 and open team stages 10, 12 and 14, the result is {12, 10, 14}.
        int count = 1;
        for (int i = 0; i < chapter_ids.length; i++) {
            if (chapter_isOpen[i]) {
                for (int j = 0; j < chapter_sections[i].length; j++) {
                    if (chapter_sections[i][j] != section && !FB.isSingleFB(chapter_sections[i][j])
                            && chapter_sections_isopen[i][j]) {
                        count++;
                    }
                }
            }
        }
        short[] sections = new short[count];
        sections[0] = section;
        int index = 1;
        for (int i = 0; i < chapter_ids.length; i++) {
            if (chapter_isOpen[i]) {
                for (int j = 0; j < chapter_sections[i].length; j++) {
                    if (chapter_sections[i][j] != section && !FB.isSingleFB(chapter_sections[i][j])
                            && chapter_sections_isopen[i][j]) {
                        sections[index] = chapter_sections[i][j];
                        index++;
                    }
                }
            }
        }
        return sections;
    }

    /**
     * Small-screen test used by drawGroupInfoPanel: a height below 320 pixels.
     */
    static boolean getIsSmallest() {
        return UIHandler.SCREEN_H < 320;
    }

    static boolean getIsteamReq() {
        return isteamReq;
    }

    static void getIullStatus() {}

    /**
     * 获取状态
     */
    static byte getStatus() {
        return STATUS;
    }

    static int getTempMainIdx() {
        return TempMainIdx;
    }

    static boolean getisReqFBFight() {
        return isReqFBFight;
    }

    /**
     * Starts the after-battle flow. Option 0 opens the result page (FINALBAT_STATUS 1, page status
     * 2), and option 1 the chest choice. Other options change nothing.
     */
    static void initBattleFinal(byte option) {
        if (option == 0) {
            FINALBAT_STATUS = 1;
            setCreateCopyerStatus((byte) 2);
            initCreateCopyer();
        } else if (option == 1) {
            initBattleWin();
            FINALBAT_STATUS = 2;
        }

    }

    /**
     * Resets the cartoon flag and opens the dungeon. Option 0 opens the chapter list under STATUS
     * 0; option 4 sets STATUS 4 and calls initBattleFinal(4), which leaves the after-battle state
     * as it was.
     */
    public static void init(byte option) {
        isFBCarton = false;//重置标志位
        initCopyStatus = option;
        
        if (initCopyStatus == 0) {
            setStatus((byte) 0);
            STATELESS = 1;
            initStateLess();
        } else if (initCopyStatus == 4) {
            setStatus((byte) 4);
            initBattleFinal((byte) 4);
        }
    }

    static boolean getIsMoreCopyer() {
        return isMoreCopyerSingle;
    }

	/**
	 * Resets the chest choice. It clears the opened flags and the opening state, sizes the header
	 * from the chest image and the font, lays out three 70-pixel chest rectangles 10 pixels apart,
	 * and restarts the three looping chest sprites. With a 480-wide screen, startX is 95, so the
	 * chests sit at 125, 205 and 285.
	 */
	static void initBattleWin()
	{
		isOpenAword = 0;
		for (int i = 0; i < 3; i++)
		{
			BattleWinTreOpen[i] = false;
		}
		int resH = BaseRes.getResHeight(10218, 0);
		BattleWinSecond_h = (short) (FontH + resH + 30);
		int startX = (SCREEN_W - 290) / 2;
		int startY = (SCREEN_H - BattleWinSecond_h) / 2;
		// three treasure chest buttons side by side
		ButtonTre = new short[3][];
		ButtonTre[0] = new short[]
		{ (short) (startX + 30), (short) (FontH + startY + 5), 70, (short) resH };
		ButtonTre[1] = new short[]
		{ (short) (startX + 40 + 70), (short) (FontH + startY + 5), 70, (short) resH };
		ButtonTre[2] = new short[]
		{ (short) (startX + 50 + 140), (short) (FontH + startY + 5), 70, (short) resH };
		BattleWinBtn_Idx = 0;
		for (int i = 0; i < ButtonTre.length; i++)
		{
			// Old sprites are cleared before new ones are made under the same names.
			BaseRes.clearSprite("baoxiang" + i, false);
			BaseRes.newSprite("baoxiang" + i, 3702, ButtonTre[i][0] + 35 - 3,
					ButtonTre[i][1] + BaseRes.getResHeight(10218, 0) / 2 + 10);
			BaseRes.playSprite("baoxiang" + i, 1, -1);
		}
		isDrawAlphOpen = true;
	}

	/**
	 * Lays out the stage strip of the selected chapter, builds its slot commands and enter
	 * command, then the detail panel. It reads stage 0 for the icon size, so the chapter must have
	 * at least one stage. With a block width of 250 (Box_W 240), arrow width 20 and icon width 50,
	 * ScroolW is 190 and ShowBoxNum is 190 / 56 = 3. The three icons are then centred with (190 -
	 * 150 - 12) / 2 = 14 pixels on each side.
	 */
	public static void initChooseCross()
	{
		offx_x = 0;
		String[] selNames = new String[chapter_sections[CopyerUniteSelect].length];
		for (int i = 0; i < chapter_sections[CopyerUniteSelect].length; i++)
		{
			selNames[i] = "sel" + i;
		}
		// The old slot group is destroyed first so that a new one can be created under the same
		// name.
		valneRen.gameHD.comUI.CommandList.destroy(copyerChooseSel, true);
		int x = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
		int y = mainpos[1] + FirstUpBox_h + 10 + UtilAPI.getButtonHeight(1);
		Box_W = RightBlockWidth - 10;
		short icon = UtilAPI.getAsynchronousIcon(FB.getIcon(chapter_sections[CopyerUniteSelect][0]), 0);
		int iconH = BaseRes.getResHeight(icon, 0);
		int iconW = BaseRes.getResWidth(icon, 0);
		int arrowW = BaseRes.getResWidth(1644, 2);
		int arrowH = BaseRes.getResHeight(1644, 2);
		box_w_sapce = 6;
		box_add = 0;
		ScroolW = Box_W - (arrowW + 5) * 2;
		ShowBoxNum = Math.min(ScroolW / (box_w_sapce + iconW), chapter_sections[CopyerUniteSelect].length);
		// centre the visible section icons between the left and right buttons
		ChooseBox_sx = (ScroolW - ShowBoxNum * iconW - (ShowBoxNum - 1) * box_w_sapce) / 2
				+ (x + arrowW + 5);
		ChooseBox_sy = BaseMath.abs((FirstUpBox_h * 2 - iconH) / 2) + y - 3;
		chooseButtonLeft = new short[]
		{ (short) (x + 5 - 10), (short) (y + BaseMath.abs(FirstUpBox_h - arrowH) / 2 + 3),
				(short) (arrowW + 20), (short) arrowH };
		chooseButtonRight = new short[]
		{ (short) (x + Box_W - 5 - arrowW - 10), chooseButtonLeft[1], (short) (arrowW + 20),
				(short) arrowH };
		// Slot commands are added only when the group is newly created (newCmdGroup returns 0). A
		// slot is known by its position, and runChooseCross adds box_add to map it to a stage.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup(copyerChooseSel) == 0)
		{
			for (int i = 0; i < ShowBoxNum; i++)
			{
				valneRen.gameHD.comUI.Command.newCmd(copyerChooseSel + i, iconW, iconH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(copyerChooseSel, copyerChooseSel + i,
						ChooseBox_sx + (box_w_sapce + iconW) * i, ChooseBox_sy + 3);
			}
		}
		valneRen.gameHD.comUI.CommandList.destroy("ChooseCrossEnterCMD", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("ChooseCrossEnterCMD") == 0)
		{
			valneRen.gameHD.comUI.Command.newCmd("ChooseCrossEnterCMD" + 0, 25, 3204, 3204);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("ChooseCrossEnterCMD", "ChooseCrossEnterCMD" + 0,
					mainpos[0] + mainpos[2]
							- (RightBlockWidth + valneRen.gameHD.UtilAPI.getButtonWidth(25)) / 2,
					mainpos[1] + mainpos[3] - 10 - valneRen.gameHD.UtilAPI.getButtonHeight(25));
		}
		ChooseCopy_Idx = 0;
		initChooseInfo();
	}

	/**
	 * Creates the scrolling detail panel under the strip. Its content height is the wrapped detail
	 * text of the selected stage plus one line and 5 pixels.
	 */
	static void initChooseInfo()
	{
		int x = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
		int y = mainpos[1] + FirstUpBox_h + 10;
		int h = mainpos[1] + mainpos[3] - y;
		InfoPanel.destroy(copyerInfoPanel);
		short[] rect =
		{ (short) x, (short) (FirstUpBox_h * 2 + y + 3 + 5), (short) (RightBlockWidth - 15),
				(short) (h - FirstUpBox_h * 2) };
		InfoPanel.newInfoPanel(copyerInfoPanel, rect);
		ChooseRect_h = UtilAPI.getStringInRectHeight(
				FB.getDetail(chapter_sections[CopyerUniteSelect][ChooseSelect]), rect[2] - 10) + FontH + 5;
		InfoPanel.setSize(copyerInfoPanel, rect[2] - 10, ChooseRect_h);
	}

	/**
	 * Opens a common tip, type 0 normal, 1 connect or 2 big, and asks for the dimmed background.
	 * Other types only set the flag.
	 */
	static void initComTip(byte type, String tip)
	{
		if (type == 0)
		{
			UtilAPI.initComTip(tip);
		} else if (type == 1)
		{
			UtilAPI.initComConnectTip(tip);
		} else if (type == 2)
		{
			UtilAPI.initComBigTip(tip, 0);
		}
		isDrawAlph = true;
	}

	/**
	 * Opens the clear-records window: a 30-pixel title, a single return command at the top right,
	 * and a request for the stage's records.
	 */
	static void initCopyerGonglue()
	{
		MainCopyerSecondBox_h = 0;
		String[] comName =
		{ "copyergonglue_return" };
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
		valneRen.game.comUI.CommandList.destroy(CopyerGonglueList, true);
		MainCopyerSecondBox_h = 30;
		valneRen.game.comUI.Command.newCmd(comName[0], 40, 2547, 2547, "", BW);
		if (valneRen.game.comUI.CommandList.newCmdGroup(CopyerGonglueList) == 0)
		{
			valneRen.game.comUI.CommandList.addGroupCmd(CopyerGonglueList, comName[0],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
					UIHandler.NewBtnY);
		}
		ItemList.destroy(CopyerGonglueList);
		// records_cname is cleared just before the test, so the request path is taken every time.
		// runCopyerGonglue builds the list once respFBRecords has filled the arrays.
		records_cname = null;
		if (records_cname == null)
		{
			CopyerGonglueReq = true;
			reqFBRecords(chapter_sections[CopyerUniteSelect][ChooseSelect]);
		} else
		{
			initGongLueList();
		}
		CopyerGongLue_Idx = 0;
	}

	/**
	 * Builds the stage detail or result page for createCopyerStatus. Single stages get attack,
	 * guide and return commands; team-capable stages get team, single, guide and return; the
	 * result page gets one continue command. It then sets the panel text and the scrolling text
	 * panel with its content height.
	 */
	static void initCreateCopyer()
	{
		IsShowNewCopyer = false;
		int BoxDrawX = mainpos[0] + 5;
		int BoxDrawY = mainpos[1] + UtilAPI.getButtonHeight(1);
		int BoxDrawW = mainpos[2] - RightBlockWidth - 10;
		int BoxDrawH = mainpos[3] - UtilAPI.getButtonHeight(1);
		String[] comName = null;
		valneRen.game.comUI.CommandList.destroy(ChooseSelCom, true);
		int w = valneRen.gameHD.UtilAPI.getButtonWidth(17),
				h = valneRen.gameHD.UtilAPI.getButtonHeight(17);
		String strInfo = "";
		if (createCopyerStatus == 0)
		{
			comName = new String[]
			{ "attaclk", "gonglei", "selectComReturn" };
			valneRen.game.comUI.Command.newCmd(comName[0], 40, 2546, 2546, "", w);
			valneRen.game.comUI.Command.newCmd(comName[1], 8, 1023, 1023, "", w);
			valneRen.game.comUI.Command.newCmd(comName[2], 40, 2547, 2547, "", w);
			if (valneRen.game.comUI.CommandList.newCmdGroup(ChooseSelCom) == 0)
			{
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[0],
						boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - h);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[1],
						(BoxDrawW - UtilAPI.getButtonWidth(8)) / 2 + BoxDrawX, BoxDrawY + BoxDrawH
								- 5 - h);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[2],
						boxbakpos[0] + boxbakpos[2] - 25 - w, boxbakpos[1] + boxbakpos[3]
								- 15 - h);
			}
			CopyerInfoStr = FB.getGuide(chapter_sections[CopyerUniteSelect][ChooseSelect]);
			ChooseSelPanel_Idx = 1;
		} else if (createCopyerStatus == 1)
		{
			comName = new String[]
			{ "createGounpAttack", "singled", "gonglei", "selectComReturn" };
			valneRen.game.comUI.Command.newCmd(comName[0], 40, 2743, 2743, "组队", w);
			valneRen.game.comUI.Command.newCmd(comName[1], 40, 5978, 5978, "单挑", w);
			valneRen.game.comUI.Command.newCmd(comName[2], 40, 3707, 3707, "攻略", w);
			valneRen.game.comUI.Command.newCmd(comName[3], 40, 2547, 2547, "", w);
			if (valneRen.game.comUI.CommandList.newCmdGroup(ChooseSelCom) == 0)
			{
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[0],
						boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - h);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[1], UtilAPI.ComSecondUI_X
						+ 5 + w + (UtilAPI.ComSecondUI_W - BW * 4 - 10) / 3,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[2], UtilAPI.ComSecondUI_X
						+ 5
						+ (BW + (UtilAPI.ComSecondUI_W - BW * 4 - 10) / 3) * 2,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[3], boxbakpos[0] + boxbakpos[2]
						- 25 - w, boxbakpos[1] + boxbakpos[3] - 15 - h);
			}
			CopyerInfoStr = FB.getGuide(chapter_sections[CopyerUniteSelect][ChooseSelect]);
			// Team-capable stages also compute the list of team sections used by the team screens.
			Team_SectionIds = getGroupFB(chapter_sections[CopyerUniteSelect][ChooseSelect]);
			ChooseSelPanel_Idx = 1;
		} else if (createCopyerStatus == 2)
		{
			comName = new String[]
			{ "againChange", "fianlbattlereturn" };
			valneRen.game.comUI.Command.newCmd(comName[0], 40, 3523, 3523, "", w);
			if (valneRen.game.comUI.CommandList.newCmdGroup(ChooseSelCom) == 0)
			{
				valneRen.game.comUI.CommandList.addGroupCmd(ChooseSelCom, comName[0],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w,
						UIHandler.NewBtnY);
			}
			// A loss page shows the effect text, the try-again sentence and the stage's loss tip.
			// The stage comes from chapterUniteId when chapter_sections has not been loaded.
			if (getCreateCopyerStatus() == 2 && chapter_status == 3)
			{
				String str = SentenceExtraction.getSentenceByTitle(1137, "di_提示请再接再厉", null);
				strInfo = effect + str + "\n";
				strInfo = strInfo
						+ FB.getLoseTip(chapter_sections == null ? chapterUniteId
								: chapter_sections[CopyerUniteSelect][ChooseSelect]);
				CopyerInfoStr = strInfo;
			} else
			{
				CopyerInfoStr = effect;
				String name1 = SentenceExtraction.getSentenceByTitle(1138, "di_己方损耗", null);
				String name2 = SentenceExtraction.getSentenceByTitle(1139, "di_敌方损耗", null);
				String name3 = SentenceExtraction.getSentenceByTitle(1140, "di_耗时", null);
				String name4 = SentenceExtraction.getSentenceByTitle(1141, "di_通关评价", null);
				// On a win page strInfo is only used to size the panel; the page draws its stat
				// lines separately.
				strInfo = CopyerInfoStr + name1 + name2 + name3 + name4 + "\n"
						+ (IsFirestClear && chapter_status != 3
								? SentenceExtraction.getSentenceByTitle(1142, "di_首次通关", null)
										+ "：\n" + firstAword
								: "");
			}
			ChooseSelPanel_Idx = 1;
		}
		if (createCopyerStatus == 2)
		{
			InfoPanel.destroy(ChooseSelInfoPanel);
			short[] temp =
			{ (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4]
					+ 10 + 30), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 15 - 30) };
			InfoPanel.newInfoPanel(ChooseSelInfoPanel, temp);
			// Result panel height is the wrapped text plus four lines and 20 pixels, leaving room
			// for the four stat rows. It is kept in InfoChooseDetail_H, which runCreateCopyer
			// compares with the visible height.
			InfoChooseDetail_H = UtilAPI.getStringInRectHeight(strInfo, temp[2]) + FontH * 4 + 20;
			InfoPanel.setSize(ChooseSelInfoPanel, temp[2], InfoChooseDetail_H);
			Expedition.initRight(14, -1);
		} else
		{
			InfoPanel.destroy(ChooseSelInfoPanel);
			short[] temp =
			{ (short) BoxDrawX, (short) (SecondTitleBox_H + BoxDrawY + 5), (short) (BoxDrawW - 30),
					(short) (BoxDrawH - SecondTitleBox_H - 10) };
			InfoPanel.newInfoPanel(ChooseSelInfoPanel, temp);
			// In this branch createCopyerStatus is not 2, so the height is the guide text plus
			// five lines and 10 pixels.
			boolean isCamp = createCopyerStatus == 2
					&& (chapter_status == 4 || chapter_status == 5);
			int extendy = UtilAPI.getStringInRectHeight((isCamp ? strInfo : CopyerInfoStr), temp[2])
					+ (isCamp ? FontH * 3 : FontH * 5) + 10;
			InfoChooseDetail_H = extendy;
			InfoPanel.setSize(ChooseSelInfoPanel, temp[2], InfoChooseDetail_H);
			Expedition.initRight(14, -1);
		}
	}

	/**
	 * 副本功略主菜单初始化
	 */
	static void initGroupCopyer() {
		// Opens the team list of a section. It sets arrow rectangles left and right of the header,
		// clears the room cache, requests rooms for the selected section, and spreads four
		// commands (refresh, illustration, create, return) over the width. With width 500, side
		// buttons 80 and a middle one of 100, the gap is (500 - 240 - 100) / 3 = 53.
		int CreLeft_btw = UtilAPI.getButtonWidth(40);// 左右按钮宽
		int CreBtn_btw = UtilAPI.getButtonWidth(41);// 中间按钮宽
		CreateSecondBox_h = BaseRes.getResHeight(1644, 2);
		int Left_W = BaseRes.getResWidth(1644, 2);
		int Left_H = BaseRes.getResHeight(1644, 2);
		CreateQuaeaBtn_Left = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		CreateQuaeaBtn_Right = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - Left_W),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		// 清空数据 请求新的军团信息
		Team_TeamIds = null;
		// Clearing the cache makes respFBGroups allocate fresh rows. The wait flag shows the
		// hourglass until the reply arrives.
		isCreateQuaeaReq = true;
		if (CreateSelCom_Sel <= 0) {
			CreateSelCom_Sel = 0;
		}
		reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
		CommandList.destroy(CreateCopyerCom, true);
		String[] com_name = new String[] { "refresh", "createGroupDrenation",
				"createselcopy", "createcopyreturn" };

		// 刷新
		Command.newCmd(com_name[0], 40, 2574,
				2574, "", CreLeft_btw);
		Command.newCmd(com_name[1], 41, 3715,
				3715, "", CreBtn_btw);
		Command.newCmd(com_name[2], 40, 3704, 3704,
				"", CreLeft_btw);
		// 返回
		Command.newCmd(com_name[3], 40, 2547,
				2547, "", CreLeft_btw);

		int gap = (UIHandler.NewSUIMainBakPos[2] - CreLeft_btw * 3 - CreBtn_btw) / 3;
		if (0 == CommandList.newCmdGroup(CreateCopyerCom)) {
			CommandList
					.addGroupCmd(CreateCopyerCom, com_name[0],
							UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);

			CommandList.addGroupCmd(CreateCopyerCom, com_name[1],
					UIHandler.NewSUIMainBakPos[0] + CreLeft_btw + gap, UIHandler.NewBtnY);
			CommandList
					.addGroupCmd(
							CreateCopyerCom,
							com_name[2],
							gap * 2 + (UIHandler.NewSUIMainBakPos[0] + CreLeft_btw + CreBtn_btw),
							UIHandler.NewBtnY);
			CommandList.addGroupCmd(CreateCopyerCom, com_name[3],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - CreLeft_btw,
					UIHandler.NewBtnY);
		}
		ItemList.destroy(CreateCopyerList);
		CreateMain_Idx = 2;
	}

	/**
	 * Popup for a record row with replay, role info and return buttons; runGongluePop matches
	 * these names by prefix.
	 */
	public static void initGongluePop() {
		String[] com_name = new String[] { "statebattleback",
				"checkroleinfo", "statereturn" };
		short[] com_id = new short[] { 3136, 3703, 2547 };

		UIHandler.initComPop(com_id, com_name, new String[] { "", "", "" }, 0);
	}

	/**
	 * 初始化攻略列表
	 */
	static void initGongLueList() {
		// Row height is 50 or two font lines, whichever is larger, with one row per record.
		int itemH = 50;
		int pickH = FontH * 2;
		if (pickH >= itemH) {
			itemH = pickH;
		}
		short[] p = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + MainCopyerSecondBox_h + 5 + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 5 - MainCopyerSecondBox_h - 5 - 5) };
		if (0 == ItemList.newItemList(CopyerGonglueList, p)) {
			for (int i = 0; i < records_cname.length; i++) {
				ItemList.addItem(CopyerGonglueList, itemH);
			}
		}
		ItemList.setFocus(CopyerGonglueList, 0);
	}

	/**
	 * Rebuilds the room list of the selected section and its join buttons, one per room. The
	 * buttons are aligned right and shifted left by 20 when a scroll bar is drawn, and
	 * runGroupCopyer moves them with the scroll each frame. With no cached rooms, both lists stay
	 * empty.
	 */
	static void initDefereHouse(int index) {
		ItemList.destroy(CreateCopyerList);
		if (FontH < 26) {
		}
		// Row height is button style 8 plus 6 pixels.
		int pick_h = UtilAPI.getButtonHeight(8) + 6;

		short[] p = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 15 + CreateSecondBox_h + BaseRes
						.getResHeight(3743, 0)),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 20 - CreateSecondBox_h - BaseRes
						.getResHeight(3743, 0)) };
		int size = 0;
		if (Team_TeamIds != null && Team_TeamIds[CreateSelCom_Sel] != null) {
			size = Team_TeamIds[CreateSelCom_Sel].length;
		}

		if (0 == ItemList.newItemList(CreateCopyerList, p)) {
			for (int i = 0; i < size; i++) {
				ItemList.addItem(CreateCopyerList, pick_h);
			}
		}

		CommandList.destroy(CreateCopyerJoinCom, true);
		String[] com_name = new String[Team_TeamIds == null
				|| Team_TeamIds[CreateSelCom_Sel] == null ? 0
				: Team_TeamIds[CreateSelCom_Sel].length];
		int com_w = UtilAPI.getButtonWidth(40);
		int com_h = UtilAPI.getButtonHeight(8);
		for (int i = 0; i < (Team_TeamIds == null
				|| Team_TeamIds[CreateSelCom_Sel] == null ? 0
				: Team_TeamIds[CreateSelCom_Sel].length); i++) {
			com_name[i] = "createGroupJoin" + i;// 加入
			Command.newCmd(com_name[i], 8, 2545,
					2545, "加入", com_w);
		}

		int scrollW = 0;
		if (ItemList.drawScroll(CreateCopyerList, p[0] + p[2], p[1], p[3])) {
			scrollW = 20;
		}
		if (0 == CommandList.newCmdGroup(CreateCopyerJoinCom)) {
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					CommandList.addGroupCmd(
							CreateCopyerJoinCom,
							com_name[i],
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - com_w
									- 10 - scrollW,
							ItemList.getItemPos(CreateCopyerList, i) + 3);
				} else {
					CommandList.addGroupCmd(
							CreateCopyerJoinCom,
							com_name[i],
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - com_w
									- 10 - scrollW,
							ItemList.getItemPos(CreateCopyerList, i) + 3);
				}
			}
		}
	}

	/**
	 * Builds the command row and member list of the list-style room panel for GrounpStatus. 0
	 * gives refresh, disband and return; 1 and 2 give open, refresh, disband and return; 3 gives
	 * march, refresh, quit and return; 4 gives refresh, quit and return. It then restores focus
	 * and restarts the 20-second timer.
	 */
	static void initCreateGroup(byte type) {
		GrounpStatus = type;
		CreateGroupBox_h = 30;
		int com_temp = 1;
		String[] cmds_names = new String[] { "creategroup_exp",
				"creategroup_jiesan", "creategroup_refresh",
				"creategroup_open", "creategroup_return", "creategroup_quit" };

		int[] cmds_ids = new int[] { 2628,
				2586, 2574,
				2566, 2547, 2546 };

		BOX_W = UtilAPI.ComSecondUI_W - 15;
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		CommandList.destroy(CreateGoupCom, true);
		if (GrounpStatus == 0) {
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);

			Command.newCmd(cmds_names[1], com_temp, cmds_ids[1], cmds_ids[1],
					"解散", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[2],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[1],
								UtilAPI.ComSecondUI_X
										+ (UtilAPI.ComSecondUI_W - BW) / 2,
								UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		} else if (GrounpStatus == 1 || GrounpStatus == 2) {
			Command.newCmd(cmds_names[3], com_temp, cmds_ids[3], cmds_ids[3],
					"开启", BW);
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);
			Command.newCmd(cmds_names[1], com_temp, cmds_ids[1], cmds_ids[1],
					"解散", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[3],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[2],
								UtilAPI.ComSecondUI_X
										+ 5
										+ BW
										+ (UtilAPI.ComSecondUI_W - 10 - BW * 4)
										/ 3, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[1],
								UtilAPI.ComSecondUI_X
										+ 5
										+ (BW + (UtilAPI.ComSecondUI_W - 10 - BW * 4)
												/ 3) * 2, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		} else if (GrounpStatus == 3) {
			Command.newCmd(cmds_names[0], com_temp, cmds_ids[0], cmds_ids[0],
					"出征", BW);
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);
			Command.newCmd(cmds_names[5], com_temp, 3712,
					3712, "退出", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[0],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[2],
								UtilAPI.ComSecondUI_X
										+ 5
										+ BW
										+ (UtilAPI.ComSecondUI_W - 10 - BW * 4)
										/ 3, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList
						.addGroupCmd(
								CreateGoupCom,
								cmds_names[5],
								UtilAPI.ComSecondUI_X
										+ 5
										+ (BW + (UtilAPI.ComSecondUI_W - 10 - BW * 4)
												/ 3) * 2, UtilAPI.ComSecondUI_Y
										+ UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		} else if (GrounpStatus == 4) {
			Command.newCmd(cmds_names[2], com_temp, cmds_ids[2], cmds_ids[2],
					"刷新", BW);
			Command.newCmd(cmds_names[5], com_temp, 3712,
					3712, "退出", BW);
			Command.newCmd(cmds_names[4], com_temp, cmds_ids[4], cmds_ids[4],
					"返回", BW);
			if (0 == CommandList.newCmdGroup(CreateGoupCom)) {
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[2],
						UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
								- BH);

				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[5],
						UtilAPI.ComSecondUI_X + 5
								+ (UtilAPI.ComSecondUI_W - BW) / 2,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
				CommandList.addGroupCmd(
						CreateGoupCom,
						cmds_names[4],
						UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
			}
		}

		ItemList.destroy(CreateGouplist);
		// Rows are four font lines high, but a height under 80 becomes 90: FontH 16 gives 90 and
		// FontH 22 gives 88.
		int itemH = FontH * 4;
		if (itemH < 80) {
			itemH = 90;
		}
		int size = team_c_name != null ? team_c_name.length : 0;
		// Status 0 has no status bar, so its list is one box height taller.
		short[] p = new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + CreateGroupBox_h
						+ 5 + 5),
				(short) (BOX_W - 5),
				(short) (GrounpStatus == 0 ? BOX_H - CreateGroupBox_h - 5 - 5
						: BOX_H - CreateGroupBox_h * 2 - 5 - 5 - 3) };

		if (0 == ItemList.newItemList(CreateGouplist, p)) {
			for (int i = 0; i < size; i++) {
				ItemList.addItem(CreateGouplist, itemH);
			}

		}
		backLastRessRefresh = PageMain.getCurTime() / 1000;
		isBackRefreshPress = true;
		if (CreateGroupMain_Idx == 1) {
			CommandList.setSelectIdx(CreateGoupCom, selectIdx);
		} else if (CreateGroupMain_Idx == 0) {
			ItemList.setFocus(CreateGouplist, GroupTeamSelect);
		}
	}

	/**
	 * 初始化将领详细信息
	 */
	static void initGeneralDetail() {
		// Builds the member detail window. It clamps the selection, lays out the arrows, and adds
		// one header command per member, placing the first at the visible header and the rest one
		// screen width further right. It then rebuilds the generals list and adds the role-info
		// and return commands, with focus starting on the header.
		if (GeneralDetail_Sel >= team_c_name.length) {
			GeneralDetail_Sel = 0;
		}
		int Left_W = BaseRes.getResWidth(1644, 2);
		int Left_H = BaseRes.getResHeight(1644, 2);
		GeneralDetailBox_h = Left_H;
		GeneralDetailBtn_Left = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		GeneralDetailBtn_Right = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - Left_W),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) Left_W,
				(short) Left_H };
		CommandList.destroy(GeneralDetailCom, true);
		String[] name = new String[team_c_name.length];
		for (int i = 0; i < team_c_name.length; i++) {
			name[i] = "createSel" + i;
		}
		if (0 == CommandList.newCmdGroup(GeneralDetailCom)) {
			for (int i = 0; i < name.length; i++) {
				Command.newCmd(name[i], UIHandler.NewSUIMainBakPos[2] - 20 - Left_W * 2,
						Left_H);

				if (i == 0) {
					CommandList.addGroupCmd(GeneralDetailCom, name[i],
							UIHandler.NewSUIMainBakPos[0] + 10 + Left_W,
							UIHandler.NewSUIMainBakPos[4] + 5);
				} else {
					CommandList.addGroupCmd(GeneralDetailCom, name[i],
							UtilAPI.ComSecondUI_X + 5 + SCREEN_W,
							UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3
									- BH);
				}
			}
		}
		initDefereGeneralDetail(GeneralDetail_Sel * 2);

		CommandList.destroy(CreateCopyerCom, true);
		String[] com_name = new String[] { "checkRoleInfo",
				"Generalreturn" };

		int com_w = UtilAPI.getButtonWidth(40);
		Command.newCmd(com_name[0], 40, 2545,
				2545, "", com_w);
		// 返回
		Command.newCmd(com_name[1], 40, 2547,
				2547, "", com_w);

		if (0 == CommandList.newCmdGroup(CreateCopyerCom)) {
			CommandList.addGroupCmd(CreateCopyerCom, com_name[0],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd(CreateCopyerCom, com_name[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - com_w, UIHandler.NewBtnY);
		}

		GeneralDetail_Idx = 0;
		// 选中
		CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel);
	}

	/**
	 * Rebuilds the generals list of member GeneralDetail_Sel. Rows are 60 pixels or three font
	 * lines, whichever is larger.
	 */
	static void initDefereGeneralDetail(int index) {
		int itemH = 60;
		ItemList.destroy(GeneralDetailList);

		if (FontH * 3 >= itemH) {
			itemH = FontH * 3;
		}
		short[] p = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 10 + GeneralDetailBox_h),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 15 - GeneralDetailBox_h) };
		if (0 == ItemList.newItemList(GeneralDetailList, p)) {
			for (int i = 0; i < team_cg_name[GeneralDetail_Sel].length; i++) {
				ItemList.addItem(GeneralDetailList, itemH);
			}
		}

	}

	/**
	 * 初始化组队信箱中详细的右边面板的
	 */
	static void initGroupInfoPanel(byte status) {
		// Lays out the room panel: three equal columns with 5-pixel gaps below a 30-pixel header
		// and title row, and a command row chosen by status. With a window 600 wide, each column
		// is (600 - 20) / 3 = 193 wide, at x, x + 198 and x + 396. Status 3 places its march
		// command inside the panel, above the bottom of the columns.
		GrouplineSpace = 5;
		GrounpStatus = status;// 把选中的状态发下去点击退出使用
		CreateGroupBox_h = 30;// 更新选中的面板的高度
		short x = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		short y = (short) (UIHandler.NewSUIMainBakPos[4] + CreateGroupBox_h * 2 + 10 + 5);
		short w = (short) ((UIHandler.NewSUIMainBakPos[2] - GrouplineSpace * 4) / 3);
		short h = (short) (UIHandler.NewSUIMainBakPos[5] - 20 - CreateGroupBox_h * 2 - 5 - CreateGroupBox_h);
		firstButton = new short[] { x, y, w, h };
		secondButton = new short[] { (short) (x + w + GrouplineSpace), y, w, h };
		thirdButton = new short[] { (short) (x + w * 2 + GrouplineSpace * 2), y, w, h };
		String cmds[] = { "creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open",
				"creategroup_return", "creategroup_quit", "creategroup_join"

		};
		int imageId[] = { 2628, 2586, 2574, 2566, 2547, 2546, 3776

		};
		newGroup_buttonW = UtilAPI.getButtonWidth(40);
		int buttonH = UtilAPI.getButtonHeight(40);
		boolean ishave = false;
		valneRen.game.comUI.CommandList.destroy(CreateGoupCom, true);
		if (GrounpStatus == 0 || GrounpStatus == 1) {
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[1], 40, imageId[1], imageId[1], "解散", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = (valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0);
			if (ishave) {
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[1],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 2) {
			valneRen.game.comUI.Command.newCmd(cmds[3], 40, imageId[3], imageId[3], "开启", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[1], 40, imageId[1], imageId[1], "解散", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = (valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0);
			if (ishave) {
				int interval = (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW * 4) / 3;
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[3], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2],
						UIHandler.NewSUIMainBakPos[0] + interval + newGroup_buttonW, UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[1],
						UIHandler.NewSUIMainBakPos[0] + (interval + newGroup_buttonW) * 2, UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 3) {
			valneRen.game.comUI.Command.newCmd(cmds[0], 40, imageId[0], imageId[0], "出征", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[5], 40, 3712, 3712, "退出", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = (valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0);
			if (ishave) {
				int interval = (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW * 4) / 3;
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[0],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						firstButton[1] + firstButton[3] - buttonH - 20);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[5],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 4) {
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[5], 40, 3712, 3712, "退出", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0;
			if (ishave) {
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[5],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		} else if (GrounpStatus == 5) {
			valneRen.game.comUI.Command.newCmd(cmds[6], 40, imageId[6], imageId[6], "加入", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[2], 40, imageId[2], imageId[2], "刷新", newGroup_buttonW);
			valneRen.game.comUI.Command.newCmd(cmds[4], 40, imageId[4], imageId[4], "返回", newGroup_buttonW);
			ishave = valneRen.game.comUI.CommandList.newCmdGroup(CreateGoupCom) == 0;
			if (ishave) {
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[6], UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[2],
						UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW) / 2,
						UIHandler.NewBtnY);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGoupCom, cmds[4],
						UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - newGroup_buttonW,
						UIHandler.NewBtnY);
			}
		}

		// Status 5 always focuses the first command. Otherwise the saved command index is kept
		// when the command row had focus, and columns 1 and 2 keep their focus.
		if (GrounpStatus == 5) {
			valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
		} else {
			if (CreateGroupMain_Idx == 3)
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, selectIdx);
			else if (CreateGroupMain_Idx != 1 && CreateGroupMain_Idx != 2)
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
		}
		backLastRessRefresh = PageMain.getCurTime() / 1000;
		isBackRefreshPress = true;

	}

	/**
	 * 初始化副本的面板的
	 */
	static void initItemCopyer() {
		// Creates the list for Copyer_status: one row per chapter in the left block for status 0,
		// one row per open team section for status 1. Row height is three font lines or 60, and
		// focus goes to CopyerUniteSelect, clamped at 0.
		int h = 3 * FontH;
		if (h < 60)
			h = 60;
		if (Copyer_status == 0) {
			short[] pos = new short[] { (short) (mainpos[0] + 5), (short) (mainpos[1] + 5 + UtilAPI.getButtonHeight(1)),
					(short) (RightBlockWidth - 20), (short) (mainpos[3] - 10 - UtilAPI.getButtonHeight(1)) };
			if (ItemList.newItemList(CopyUniteList, pos) == 0) {
				for (int i = 0; i < chapter_ids.length; i++) {
					ItemList.addItem(CopyUniteList, h);
				}
			}
		} else if (Copyer_status == 1) {
			short[] sectionpos = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 10 + MainCopyerSecondBox_h),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 15 - MainCopyerSecondBox_h) };
			if (ItemList.newItemList(CopyUniteList, sectionpos) == 0) {
				for (int i = 0; i < getGroupFB(chapter_sections[CopyerUniteSelect][ChooseSelect]).length; i++) {
					ItemList.addItem(CopyUniteList, h);
				}
			}
		}
		if (CopyerUniteSelect < 0) {
			CopyerUniteSelect = 0;
		}
		ItemList.setFocus(CopyUniteList, CopyerUniteSelect);
	}

	/**
	 * 初始化主副本的窗口
	 */
	static void initMainCopyer(byte status) {
		// Builds the list screen and stores status in Copyer_status: illustration and return
		// commands on the main background (0) or on a second-level window (1). Status 0 requests
		// chapter data when none is loaded and resets chapter_tempstatus; initItemCopyer creates
		// the list itself.
		Copyer_status = status;
		MainCopyerSecondBox_h = 0;
		String cmds[] = { "maincopy_return", "maincopy_deranation" };
		BOX_W = mainpos[2];
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		valneRen.gameHD.comUI.CommandList.destroy(CopyUniteList, true);
		if (Copyer_status == 0) {
			chapter_tempstatus = -1;
			valneRen.gameHD.comUI.Command.newCmd(cmds[1], 18, 3706, 3706);
			valneRen.gameHD.comUI.Command.newCmd(cmds[0], 17, 2547, 2547);
			boolean ishave = valneRen.gameHD.comUI.CommandList.newCmdGroup(CopyUniteList) == 0;
			if (ishave) {
				valneRen.gameHD.comUI.CommandList.addGroupCmd(CopyUniteList, cmds[1], boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15
						- BH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(CopyUniteList, cmds[0], boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1]
						+ boxbakpos[3] - 15 - BH);
			}
		} else if (Copyer_status == 1) {
			MainCopyerSecondBox_h = 30;
			valneRen.gameHD.comUI.Command.newCmd(cmds[1], 18, 3715, 3715);
			valneRen.gameHD.comUI.Command.newCmd(cmds[0], 17, 2547, 2547);
			boolean ishave = valneRen.gameHD.comUI.CommandList.newCmdGroup(CopyUniteList) == 0;
			if (ishave) {
				valneRen.gameHD.comUI.CommandList.addGroupCmd(CopyUniteList, cmds[1], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(CopyUniteList, cmds[0], UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
			}
		}
		ItemList.destroy(CopyUniteList);
		MainCopyer_Idx = 0;
		if (Copyer_status == 0) {
			if (chapter_names == null) {
				isReq = true;
				reqFBS();// 请求副本数据
			} else {
				initItemCopyer();
			}
		} else if (Copyer_status == 1) {
			initItemCopyer();
		}
		IsShowCOPYERDRENATION = false;
		IsShowGROUPDRENATION = false;

	}

	/**
	 * 初始化组队信箱
	 */
	static void initMainCreateGroup(int status)
	{

		// Opens the room. It recreates the screen-sized background image unless buffered drawing
		// is on, builds the panel for status, and asks the next draw for a snapshot.
		if (UIHandler.getIsDrawBufImage() != 1) {
			BasePaint.clearImage(CopyerGroupBakImage);
			BasePaint.createImage(CopyerGroupBakImage, BaseUtil.getScreenW(), BaseUtil
					.getScreenH(), false);
		}
		CreateGroupStatus = status;
		initGroupInfoPanel((byte) CreateGroupStatus);
		CREATEGROUPSTATUS = 1;
		isReqCopyerGroup = true;
	}

	/**
	 * 初始化新的副本的消息面板的
	 * 
	 * @param msg
	 *            :显示的消息的面板
	 */
	static void initNewCopyer(String msg[]) {
		// Shows the new-stage popup over the stage detail with confirm and return commands.
		// runNewCopyer reads them by index 0 and 1.
		IsShowNewCopyer = true;
		newCopyerMsgs = msg;
		valneRen.gameHD.comUI.CommandList.destroy("NEWCOPYERCMDMSG", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NEWCOPYERCMDMSG") == 0) {
			String[] cmd = { "确定", "返回" };
			valneRen.gameHD.comUI.Command.newCmd("NEWCOPYERCMDMSG0", 17, 2570, 2570);
			valneRen.gameHD.comUI.Command.newCmd("NEWCOPYERCMDMSG1", 17, 2547, 2547);
			short x = UIHandler.NewSUIMainBakPos[0];
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
					- valneRen.gameHD.UtilAPI.getButtonHeight(17);
			short w = UIHandler.NewSUIMainBakPos[2];
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG0", x, y);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG1", x + w
					- valneRen.gameHD.UtilAPI.getButtonWidth(17), y);
		}
	}

	/**
	 * 初始化关卡详情界面面板的的
	 * 
	 * @param msg
	 *            :显示的是详情
	 * @param copyerId
	 *            :点击的是当前具体哪个关卡的id
	 */
	static void initSingleMain(String msg, short copyerId) {
		CurrentsectionId = copyerId;
		singleStatus = 1;
		UtilAPI.initComBigTip(msg, 0);
	}

	/**
	 * 按STATELESS打开对应的界面
	 */
	static void initStateLess() {
		// Only 1 and 2 are built here; 2 rebuilds the stage strip.
		if (STATELESS == 1) {
			initMainCopyer((byte) 0);
			isDrawAlph = true;
		} else if (STATELESS == 2)
			initChooseCross();
	}

	/**
	 * 初始化胜利面板
	 */
	static void initWinOpen() {
		// Builds the opened-chest page: a continue command, three 36-pixel rows focused on the
		// chosen chest, and the chest sprites moved to thirds of the width, 40 pixels above the
		// list. It expects gotBoxIdx from respFBResultInfo.
		BattleWinSecond_h = (short) ((BaseRes.getResHeight(10218, 0)) + FontH + 10);
		short x = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		short y = (short) (UIHandler.NewSUIMainBakPos[4] + 10 + BattleWinSecond_h);
		short w = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		short h = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5 - y);
		valneRen.game.comUI.CommandList.destroy(WinOpenTreCom, true);
		valneRen.game.comUI.Command.newCmd("winopencontinu", 40, 3523, 3523, "", UtilAPI.getButtonWidth(40));
		boolean ishave = valneRen.game.comUI.CommandList.newCmdGroup(WinOpenTreCom) == 0;
		if (ishave) {
			valneRen.game.comUI.CommandList.addGroupCmd(WinOpenTreCom, "winopencontinu", UIHandler.NewSUIMainBakPos[0]
					+ (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40)) / 2, UIHandler.NewBtnY);
		}
		ItemList.destroy(WinOpenTreList);
		short[] pos = new short[] { x, y, (short) (w - 20), h };
		if (ItemList.newItemList(WinOpenTreList, pos) == 0) {
			for (int i = 0; i < 3; i++) {
				ItemList.addItem(WinOpenTreList, 36);
			}
		}
		WinOpenMainIdx = 1;
		ItemList.setFocus(WinOpenTreList, BattleWinBtn_Idx);
		final int baoxiang_y = y - 40;
		int interval_w = w / 3;
		int offsetX = UIHandler.NewSUIMainBakPos[0] + 5 + interval_w / 2;
		int BatBao_x[] = new int[] { offsetX, offsetX + interval_w, offsetX + interval_w * 2, };
		for (int i = 0; i < BatBao_x.length; i++) {
			BaseRes.moveSprite("baoxiang" + i, BatBao_x[i], baoxiang_y);
			// 已领取的宝箱停在最后一帧,未领取的在找完后循环播放
			for (int j = 0; j < gotBoxIdx.length; j++) {
				// Each chest is looked up in gotBoxIdx. Found means the sprite freezes on its last
				// frame; reaching the last entry without a match means the animation loops. An
				// empty gotBoxIdx leaves the sprites as they were.
				if (gotBoxIdx[j] == i) {
					BaseRes.playSprite("baoxiang" + i, 0, 0);
					BaseRes.showFrame("baoxiang" + i, 0, BaseRes.getSpriteFrameNum("baoxiang" + i) - 1,
							false);
					break;
				} else if (j == gotBoxIdx.length - 1) {
					BaseRes.playSprite("baoxiang" + i, 1, -1);
				}
			}
		}
	}

	/**
	 * Builds the room-settings commands. Five check boxes sit at the right edge, one lineSpace
	 * apart (h / 9, so 30 for a height of 270) starting two rows down, with a double gap after the
	 * fifth; then come create and return buttons. Indexes 5 and 6 are the ones runcreateGroupSet
	 * reads.
	 */
	static void initcreateGroupSet() {
		String cmds[] = { "selfCountry", "selfArmy", "selfTeacher", "selfBrother", "startFlight",
				"createGroupSet", "createroupReturn" };
		short x = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		short y = (short) (UIHandler.NewSUIMainBakPos[4] + 5);
		short w = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		short h = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		valneRen.game.comUI.CommandList.destroy(CreateGroupSetCom, true);
		lineSpace = h / 9;
		int temp_y = y + (2 * lineSpace);
		int imgWidth = BaseRes.getResWidth(1656, 0);
		int imgHeight = BaseRes.getResHeight(1656, 0);
		temp_y += (lineSpace - imgHeight) / 2;
		boolean ishave = valneRen.game.comUI.CommandList.newCmdGroup(CreateGroupSetCom) == 0;
		if (ishave) {
			for (int i = 0; i < cmds.length - 2; i++) {
				valneRen.game.comUI.Command.newCmd(cmds[i], imgWidth, imgHeight);
				valneRen.game.comUI.CommandList.addGroupCmd(CreateGroupSetCom, cmds[i], x + w - imgWidth - 15,
						temp_y);
				if (i == 4) {
					temp_y += (2 * lineSpace);
				} else {
					temp_y += lineSpace;
				}
			}
			valneRen.game.comUI.Command.newCmd(cmds[5], 40, 3704, 3704, "", BW);
			valneRen.game.comUI.Command.newCmd(cmds[6], 40, 2547, 2547, "", BW);
			valneRen.game.comUI.CommandList.addGroupCmd(CreateGroupSetCom, cmds[5], UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY);
			valneRen.game.comUI.CommandList
					.addGroupCmd(CreateGroupSetCom, cmds[6], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
	}
	
	/**
	 * Entry point of the module. It sets button sizes and the main layout, then either hands off
	 * to SceneLoading (platform 3 with the battle scene loaded) or asks the server for the dungeon
	 * status and shows a connect tip. When copyerExporState is above -100, it also resets the
	 * status fields and stores the entry state. With a background 600 wide, mainpos is 550 wide
	 * and RightBlockWidth is 270.
	 */
	public static void initial(int copyerExporState) {
		gFontColor = new int[]{UIHandler.SysFontColor[0]};
		BW =UtilAPI.getButtonWidth(40);
		BW2 =UtilAPI.getButtonWidth(41);
		BH =UtilAPI.getButtonHeight(40);
		boxbakpos = UIHandler.NewUIMainBak();
		mainpos = new short[] { (short) (boxbakpos[0] + 25),
				(short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxbakpos[2] - 50),
				(short) (boxbakpos[3]-UIHandler.MainBak_DrawSY_None - (BH + 25)) };
		RightBlockWidth = (boxbakpos[2]-50-10)/2;
			boolean isNeedLoadSc=false;
			if(BaseExt.getCurPatForm() == 3){
				if(BaseExt.getResLoadState("sc/battleScene.sc")==null){
					isNeedLoadSc=true;					
				}
			}else{
				isNeedLoadSc=true;
			}
			if(!isNeedLoadSc){
				SceneLoading.setGameCopyerState(copyerExporState);
				SceneLoading.init(3);
			}else{
				GameManager.loadisFirstFB();
				reqFBStatus();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2170, "di_刷新副本", null));
				if(copyerExporState>-100){
					chapter_status = -1;
					chapter_tempstatus = -1;
					setCopyerExporState(copyerExporState);
				}
				UIHandler.setSecondUIIsAlpha(true);
			}
	}
	
	/**
	 * Returns the first item id in the stage cost whose required count exceeds the depot amount,
	 * or -1 when everything is covered or the stage has no cost. A cost of [[7, 2]] with 1 in the
	 * depot returns 7.
	 */
	public static short isEnoughItems(short mapId) {
		
		short[][] list=FB.getUse(mapId);
		if (list!=null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i][1]>Depot.getAmount(list[i][0])) {
					return list[i][0];
				}
			}
			return -1;
		}else{
			return -1;
		}
	}
	
	/**
	 * Tells whether a display name ending in "＞" belongs to the player. It finds the last "＜" by
	 * searching the reversed string and compares the part before it with Role.getName(). For
	 * "AB＜C＞" that part is "AB". Names without the closing mark return false.
	 */
	public static boolean isRoleSelf(String name) {
		boolean isSelf=false;
		if (name.endsWith("＞")) {
			String nameDownSort="";
			for (int i = name.length()-1; i >= 0 ; i--) {
				nameDownSort=nameDownSort+name.substring(i,i+1);
			}
			int end=name.length()-nameDownSort.indexOf("＜");
			String tempName="";
			for (int i = 0; i < name.length()-1 && i !=(end-1) ; i++) {
				tempName=tempName+name.substring(i,i+1);
			}
			if (tempName.equals(Role.getName())) {
				isSelf=true;
			}
		}
		return isSelf;
	}
	
	/**
	 * Asks for the running fight (packet 6461, empty body); respFBFightInfo parses the reply.
	 */
	public static void reqFBFightInfo() {
		PacketBuffer.addSendPacket((short)6461, new byte[] {});
	}
	
	/**
	 * Asks for the battle result with one byte: 0 from status handling, or the chosen chest 0 to 2
	 * from runBattleWin (packet 6462).
	 */
	public static void reqFBResultInfo(int type) {
		// The named output stream is opened, written, copied to an array and closed in that order,
		// and the same name must be used in all four calls; every request below follows this
		// pattern.
		BaseIO.openDos("reqFBResultInfo");
		BaseIO.writeByte("reqFBResultInfo",(byte)type);
		byte[] reqFBResultInfo = BaseIO.dos2DataArray("reqFBResultInfo");
		BaseIO.closeDos("reqFBResultInfo");
		PacketBuffer.addSendPacket((short) 6462, reqFBResultInfo);
	}
	
	/**
	 * Asks for the dungeon status (packet 6456). It marks the request and sets entry port 0, so
	 * callers that need another port set it after this call.
	 */
	public static void reqFBStatus() {
		setisReqFBFight(true);
		setCopyerEnterPort((byte)0);
		PacketBuffer.addSendPacket((short)6456, new byte[] {});
	}
	
	/**
	 * Asks for the chapter list (packet 6448); respFBS parses the reply.
	 */
	public static void reqFBS() {
		PacketBuffer.addSendPacket((short)6448, new byte[] {});
	}
	/**
	 * Asks for the rooms of a section (packet 6450 with a short section id); respFBGroups parses
	 * the reply.
	 */
	public static void reqFBGroups(short mapId) {
		BaseIO.openDos("reqFBGroups");
		BaseIO.writeShort("reqFBGroups",mapId);
		byte[] reqFBGroups = BaseIO.dos2DataArray("reqFBGroups");
		BaseIO.closeDos("reqFBGroups");
		PacketBuffer.addSendPacket((short) 6450, reqFBGroups); 
	}
	

	/**
	 * Joins room sectionID of section mapId (packet 6452: short, int).
	 */
	public static void reqFBJoinTeam(short mapId,int sectionID) {
		BaseIO.openDos("reqFBJoinTeam");
		BaseIO.writeShort("reqFBJoinTeam",mapId);
		BaseIO.writeInt("reqFBJoinTeam",sectionID);
		byte[] reqFBJoinTeam = BaseIO.dos2DataArray("reqFBJoinTeam");
		BaseIO.closeDos("reqFBJoinTeam");
		PacketBuffer.addSendPacket((short) 6452, reqFBJoinTeam);
	}
	

	/**
	 * Asks for the clear records of a stage (packet 6460 with a short).
	 */
	public static void reqFBRecords(short mapId) {
		BaseIO.openDos("reqFBRecords");
		BaseIO.writeShort("reqFBRecords",mapId);
		byte[] reqFBRecords = BaseIO.dos2DataArray("reqFBRecords");
		BaseIO.closeDos("reqFBRecords");
		PacketBuffer.addSendPacket((short) 6460, reqFBRecords);
	}
	
	/**
	 * Asks for a room's detail (packet 6454: short, int, boolean) and marks the request so
	 * respFBTeamDetail opens the room.
	 */
	public static void reqFBTeamDetail(short mapId,int sectionID,boolean isUpdate) {
		setIsteamReq(true);
		BaseIO.openDos("reqFBTeamDetail");
		BaseIO.writeShort("reqFBTeamDetail",mapId);
		BaseIO.writeInt("reqFBTeamDetail",sectionID);
		BaseIO.writeBoolean("reqFBTeamDetail",isUpdate);
		byte[] reqFBTeamDetail = BaseIO.dos2DataArray("reqFBTeamDetail");
		BaseIO.closeDos("reqFBTeamDetail");
		PacketBuffer.addSendPacket((short) 6454, reqFBTeamDetail);
	}
	
	/**
	 * Starts a room's fight (packet 6459: short, int, boolean).
	 */
	public static void reqFBStart(short mapId,int sectionID,boolean teamType) {
		BaseIO.openDos("reqFBStart");
		BaseIO.writeShort("reqFBStart",mapId);
		BaseIO.writeInt("reqFBStart",sectionID);
		BaseIO.writeBoolean("reqFBStart",teamType);
		byte[] reqFBStart = BaseIO.dos2DataArray("reqFBStart");
		BaseIO.closeDos("reqFBStart");
		PacketBuffer.addSendPacket((short)6459, reqFBStart);
	}
	
	/**
	 * Leaves or disbands a room (packet 6458: short, int).
	 */
	public static void reqFBExitTeam(short mapId,int sectionID) {
		BaseIO.openDos("reqFBExitTeam");
		BaseIO.writeShort("reqFBExitTeam",mapId);
		BaseIO.writeInt("reqFBExitTeam",sectionID);
		byte[] reqFBExitTeam = BaseIO.dos2DataArray("reqFBExitTeam");
		BaseIO.closeDos("reqFBExitTeam");
		PacketBuffer.addSendPacket((short)6458, reqFBExitTeam);
	}

	/**
	 * Parses the chapter list: a result byte, then per chapter id, icon, number image, name image,
	 * name and an open flag, and for open chapters a stage count followed by id, open flag and
	 * rank per stage. It then picks where to land. After a fight it returns to the fought stage;
	 * for entry states 3 and 4 it goes to the last reached stage; for entry port 2 it opens the
	 * team list; otherwise the plain chapter list.
	 */
	public static void respFBS(String pacStr) {
		UtilAPI.setIsTip(false);
		byte cause = BaseIO.readByte(pacStr);
		if (cause == 0) {
			byte mapNum = BaseIO.readByte(pacStr);
			chapter_ids = new short[mapNum];
			chapter_names = new String[mapNum];
			chapter_numres = new short[mapNum];
			chapter_nameres = new short[mapNum];
			chapter_icons = new short[mapNum];
			chapter_isOpen = new boolean[mapNum];
			chapter_sections = new short[mapNum][];
			chapter_sections_isopen  = new boolean[mapNum][];
			chapter_sections_ranklevel = new byte[mapNum][];
			for (int i = 0; i < mapNum; i++) {
				chapter_ids[i] = BaseIO.readShort(pacStr);
				chapter_icons[i] = BaseIO.readShort(pacStr);
				chapter_numres[i] = BaseIO.readShort(pacStr);
				chapter_nameres[i] = BaseIO.readShort(pacStr);
				chapter_names[i] = BaseIO.readUTF(pacStr);
				chapter_isOpen[i] = BaseIO.readBoolean(pacStr);
				// Locked chapters carry no stage data, so empty rows are allocated to keep the
				// loops and lengths valid.
				if (chapter_isOpen[i]) {
					byte size = BaseIO.readByte(pacStr);
					chapter_sections[i] = new short[size];
					chapter_sections_isopen[i] = new boolean[size];
					chapter_sections_ranklevel[i] = new byte[size];
					for (int j = 0; j < size; j++) {
						chapter_sections[i][j] = BaseIO.readShort(pacStr);
						chapter_sections_isopen[i][j] =BaseIO.readBoolean(pacStr);
						chapter_sections_ranklevel[i][j] = BaseIO.readByte(pacStr);

					}
				}else{
					
					chapter_sections[i] = new short[0];
					chapter_sections_isopen[i] = new boolean[0];
					chapter_sections_ranklevel[i] = new byte[0];
				}
			}
			// A non-zero status means a fight just ended, and the stage in chapterUniteId is
			// searched for.
			if (chapter_status != 0) {
				PageMain.setStatus(69);
				int section = ChooseSelect;
				boolean exits = false;
				for (int i = 0; i < chapter_ids.length; i++) {
					for (int j = 0; j < chapter_sections[i].length; j++) {
						if (chapterUniteId == chapter_sections[i][j]) {
							CopyerUniteSelect = i;
							section = j;
							exits = true;
							break;
						} else {
							exits = false;
						}
					}
					if (exits) {
						break;
					}
				}
				if (exits) {
					setStatus((byte)0);
					// A win coming from the after-battle flow (FINALBAT_STATUS 4 or 5) moves on to
					// the next stage, unless it was the chapter's last one.
					if ((chapter_status==4||chapter_status==5)&&(FINALBAT_STATUS == 5||FINALBAT_STATUS == 4)) {
						if (section != chapter_sections[CopyerUniteSelect].length - 1) {
							section++;
						}
					}
					STATELESS = 2;
					STATELESS = 1;
					ChooseSelect = section;
					initMainCopyer((byte) 0);
					initChooseCross();
					setChooseFonce(section);
				} else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1184,"di_提示再次挑战",null));
				}
				return;
			}
			GameManager.choseIsFirstFBRMS(false);
			if (getCopyerExporState()==3 || getCopyerExporState()==4) {
				int index = 0;
				boolean isEnd = false;
				// Picks the chapter before the first locked one, or the last chapter when all are
				// open. Within it, it picks the stage before the first closed one, or the last
				// stage.
				for (int i = 0; i < chapter_isOpen.length; i++) {
					if (!chapter_isOpen[i]) {
						index = i-1;
						isEnd = true;
						break;
					}
				}
				if (isEnd) {
					CopyerUniteSelect = index;
				}else{
					CopyerUniteSelect = chapter_isOpen.length-1;
				}
				int sel=0;
				if (UtilAPI.getIsExitGroup(false, chapter_sections_isopen[CopyerUniteSelect])) {
					sel=UtilAPI.getExitGroupIdx(false, chapter_sections_isopen[CopyerUniteSelect])-1;
				}else{
					sel = chapter_sections_isopen[CopyerUniteSelect].length-1;//定位到当前最后一级副本
				}
				ChooseSelect=sel;
				initMainCopyer((byte)0);
					initChooseCross();
					// A selection outside the chapter's stages is reset to 0 before the strip
					// scroll is set.
					if (sel<0||sel>chapter_sections_isopen[CopyerUniteSelect].length-1) {
						sel=0;
					}
					setChooseFonce(sel);
					PageMain.setStatus(69);
					STATUS = 0;
					STATELESS = 1;
				
			}else{	
				// Entry port 2 is set by respFBExitTeam, so the player returns to the team list of
				// the room's section.
				if (getCopyerEnterPort() == 2) {
					Team_SectionIds = getGroupFB((short)GroupSectionId
							);
					boolean exits = false;
					for (int i = 0; i < chapter_ids.length; i++) {
						for (int j = 0; j < chapter_sections[i].length; j++) {
							if (GroupSectionId == chapter_sections[i][j]) {
								CopyerUniteSelect = i;
								ChooseSelect = j;
								exits = true;
								break;
							} else {
								exits = false;
							}
						}
						if (exits) {
							break;
						}
					}
					initGroupCopyer();
					STATUS = 0;
					STATELESS = 4;
				} else {
					init((byte)0);
					PageMain.setStatus(69);
				}
			}
	
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1185,"di_提示下载失败",null));
		}
	}

	/**
	 * Reply to reqFBStart: a result byte and a reason text. Success re-reads the status; failure
	 * shows the reason.
	 */
	public static void respFBStart(String pacStr) {
		byte cause = BaseIO.readByte(pacStr);
		String reason = BaseIO.readUTF(pacStr);
		if (cause == 0) {
			reqFBStatus();
		} else {
			UtilAPI.initComTip(reason);
		}
	}
	
	/**
	 * 离开组队响应
	 */
	public static void respFBExitTeam(String pacStr) {
		// On success the status is re-read with entry port 2, so respFBS returns to the section's
		// team list. setCopyerEnterPort(2) must follow reqFBStatus, which sets the port to 0.
		byte cause = BaseIO.readByte(pacStr);
		String reason = BaseIO.readUTF(pacStr);
		if (cause == 0) {
			reqFBStatus();
			setCopyerEnterPort((byte)2);
		} else {
			UtilAPI.initComTip(reason);
		}
	}

	/**
	 * Parses the running fight: a status and, for status 1 or 2, the fight id, aid count, stage id
	 * and team id. When the list page is up or a status request is pending, it either plays the
	 * stage's second cartoon first or enters the fight at once. The cartoon plays when there is no
	 * record or record slot 2 is not set, outside macros "003" and the excluded channels. Other
	 * statuses show the fight-ended tip.
	 */
	public static void respFBFightInfo(String pacStr) {
		UtilAPI.setIsTip(false);
		chapter_status = BaseIO.readByte(pacStr);
		if (chapter_status==1||chapter_status==2) {
			fightID = BaseIO.readLong(pacStr);	
			canAidTimes = BaseIO.readByte(pacStr);
			sectionId = BaseIO.readShort(pacStr);
			teamid = BaseIO.readInt(pacStr);
			Fight.setCanAidTime(canAidTimes);
			runFBStatus();
			if (PageMain.getStatus()==69||getisReqFBFight()) {
				// chapter_tempstatus -1 means no earlier status was seen; the fight is then
				// entered directly after setting the temp page to 69.
				if (chapter_tempstatus!=-1) {
					GameManager.loadFBCartonRms();
					int index = 0;
					boolean isFirst = false;
					for (int i = 0; i < GameManager.sectionNum; i++) {
						if(GameManager.sectionId[i][0]==sectionId){
							index = i;
							isFirst = true;
							break;
						}
					}
					if(!Properties.getMacrosType().equals("003") && (!isFirst || GameManager.sectionId[index][2] != 1) && !LoginNew.isVN() && !Properties.getChannelId().equals("FanTi") && !Properties.getChannelSecondId().equals("GMFive")){
						PageMain.setStatus(69);
						STATUS=5;
						status_FightCaton = 0;
						MainMenu.setStartCartonPress(true);
						Carton.init(FB.getSecondCarton(sectionId));
						isFBCarton = true;
						Carton.setCartonReturn(-1);
						// Marks record slot 2 for this stage, the same slot the check above reads.
						GameManager.closeFBCartonRms(sectionId, GameManager.sectionId, 2, GameManager.sectionNum);
					}else{
						ArmyActionManage.enterFight(fightID, 2);
						setFBFight(true);
					}
				}else{
					PageMain.setTempStatus(69);
					ArmyActionManage.enterFight(fightID, 2);
					setFBFight(true);
				}
			}
		}else{
			if (PageMain.getStatus()==69||getisReqFBFight()) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1187,"di_提示副战结束",null));
			}
		}
		setisReqFBFight(false);
	}

	/**
	 * Parses clear records: a short count, then, when it is not negative, a byte row count and per
	 * row id, name, country, time and replay id. A count of -1 ends the wait without data.
	 */
	public static void respFBRecords(String pacStr) {
		short listCount = BaseIO.readShort(pacStr);
		if (listCount>=0) {
			byte listSize = BaseIO.readByte(pacStr);
			records_cid=new long[listSize];
			records_cname=new String[listSize];
			records_ccountry=new String[listSize];
			records_time=new long[listSize];
			records_mailid=new long[listSize];
			for (int i = 0; i < listSize; i++) {
				records_cid[i] = BaseIO.readLong(pacStr);
				records_cname[i] = BaseIO.readUTF(pacStr);
				records_ccountry[i] = BaseIO.readUTF(pacStr);
				records_time[i] = BaseIO.readLong(pacStr);
				records_mailid[i] = BaseIO.readLong(pacStr);
			}
		}else if(listCount ==-1){
			CopyerGonglueReq=false;
		}
	}

	
	/**
	 * Parses the rooms of one section: a count and, when it is positive, the section id, then id,
	 * member count, restriction and name per room. The rows go to the Team_Team* arrays at that
	 * section's index in Team_SectionIds, which are allocated on first use. The room list is then
	 * rebuilt and focus moves to the first join button. A count of 0 only clears the wait flag.
	 */
	public static void respFBGroups(String pacStr) {
		isCreateQuaeaReq=false;
		byte size = BaseIO.readByte(pacStr);
		if (size > 0) {

			short sectionId = BaseIO.readShort(pacStr);
			{// (mapSectionId->targetId->joins->restrict->sName)
				int[] ids = new int[size];
				byte[] joins = new byte[size];
				String[] restricts = new String[size];
				String[] sNames = new String[size];

				for (int i = 0; i < size; i++) {
					ids[i] = BaseIO.readInt(pacStr);
					joins[i] = BaseIO.readByte(pacStr);
					restricts[i] = BaseIO.readUTF(pacStr);
					sNames[i] = BaseIO.readUTF(pacStr);
				}
				// 当前章节索引
				int index = -1;
				// A section not found in Team_SectionIds is not stored, but the list is still
				// rebuilt.
				for (int i = 0; i < Team_SectionIds.length; i++) {
					if (sectionId == Team_SectionIds[i]) {
						index = i;
						break;
					}
				}
				if (index >= 0) {
					if (Team_TeamIds == null) {
						int count = Team_SectionIds.length;
						Team_TeamIds = new int[count][];
						Team_TeamSize = new byte[count][];
						Team_TeamName = new String[count][];
						Team_TeamRestrict = new String[count][];
					}
					Team_TeamIds[index] = ids;

					Team_TeamSize[index] = joins;
					Team_TeamName[index] = sNames;
					Team_TeamRestrict[index] = restricts;
				}
				
				initDefereHouse(CreateSelCom_Sel*2);
					if (valneRen.game.comUI.CommandList.getCmdNum(CreateCopyerJoinCom) > 0) {
						CreateMain_Idx = 1;
						valneRen.game.comUI.CommandList.setSelectIdx(
								CreateCopyerJoinCom, 0);
				}
			}
		}
	}

	public static void respFBJoinTeam(String pacStr) {
		byte cause = BaseIO.readByte(pacStr);
		String reason = BaseIO.readUTF(pacStr);
		if (cause == 0) {
			reqFBStatus();
		} else {
			UtilAPI.initComTip(reason);
		}
		
	}
	
	/**
	 * Parses the battle result: stage id, both losses, time, stars, effect text, the first-clear
	 * flag with its reward text, and optionally the opened chest indexes and chest contents.
	 * isOpenAword 2 lets runBattleWin play the opening, and a loss (chapter_status 3) opens the
	 * result page directly. A failure re-reads the status.
	 */
	public static void respFBResultInfo(String pacStr) {
		UtilAPI.setIsTip(false);
		isOpenAword = 2;
		UtilAPI.removeHourGlass();
		byte cause = BaseIO.readByte(pacStr);
		if (cause == 0) {
			chapterUniteId = BaseIO.readShort(pacStr);
			selfPaid =  BaseIO.readInt(pacStr);
			enemyPaid =  BaseIO.readInt(pacStr);
			usetime = BaseIO.readLong(pacStr);
			starLevel = BaseIO.readByte(pacStr);
			effect = BaseIO.readUTF(pacStr);
			IsFirestClear = BaseIO.readBoolean(pacStr);
			if(IsFirestClear)
			{
				firstAword = BaseIO.readUTF(pacStr);
			}
			if (BaseIO.readBoolean(pacStr)) {
				byte mapBoxIdxSize = BaseIO.readByte(pacStr);
				gotBoxIdx = new byte[mapBoxIdxSize];
				for (int i = 0; i < mapBoxIdxSize; i++) {
					gotBoxIdx[i] = BaseIO.readByte(pacStr);
				}
				// 获取到木箱内容
				byte mapBoxContentSize = BaseIO.readByte(pacStr);
				boxContent = new String[mapBoxContentSize];
				for (int i = 0; i < boxContent.length; i++) {
					boxContent[i] = BaseIO.readUTF(pacStr);
				}
			}
			if(chapter_status ==3){
				PageMain.setStatus(69);
				setStatus((byte)4);
				initBattleFinal((byte)0);
			}
		} else {
			reqFBStatus();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1188,"di_提示重新刷副",null));
		}
	}

	/**
	 * Loads the saved room settings into the first four check boxes; the auto-start box is always
	 * ticked.
	 */
	static void readCopyerCreateRms() {
		Player.loadCopyerCreate();
		isSetOpen[0] = Player.getSelfCountry();
		isSetOpen[1] = Player.getSelfArmy();
		isSetOpen[2] = Player.getSelfTeacher();
		isSetOpen[3] = Player.getSelfBrother();
		isSetOpen[4] = true;
	}

	// 收到回应副本状态
	public static void respFBStatus(String dataInput) {
		// Reads chapter_status and acts on it for entry ports 0, 2 and 3. Status 1 or 2 requests
		// the fight. Status 0 shows a disbanded tip when the last state was a room, then reloads
		// chapters if the status changed or reopens the list. Status 3 requests the loss result, 4
		// or 5 opens the chest choice, 6 to 8 skip a text, and 9 to 11 read the room and either
		// start it (single path) or load its detail. Port 1 only records the status.
		chapter_status = BaseIO.readByte(dataInput);
		getisReqFBFight();
		if (getCopyerEnterPort() == 0 || getCopyerEnterPort() == 2
				|| getCopyerEnterPort() == 3) {
			// The pending-request flag is cleared here unless a fight-info request follows, whose
			// handler clears it.
			if (chapter_status != 1 && chapter_status != 2) {
				setisReqFBFight(false);
			}
			if (chapter_status == 1 || chapter_status == 2) {
				reqFBFightInfo();
			} else if (chapter_status == 0) {
				// 需要判断上次副本进入是否等待页面退队等
				if (chapter_tempstatus == 10 || chapter_tempstatus == 11) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1162,
									"di_联网队伍解散", null));
				}
				if (runFBStatus()) {
					// 进入页面
					reqFBS();
				} else {
					init((byte) 0);
					PageMain.setStatus(69);
				}
			} else if (chapter_status == 3) {
				reqFBResultInfo(0);
				runFBStatus();
			} else if (chapter_status == 4 || chapter_status == 5) {
				UtilAPI.setIsTip(false);

				PageMain.setStatus(69);
				setStatus((byte) 4);
				initBattleFinal((byte) 1);
				runFBStatus();
			} else if (chapter_status == 6 || chapter_status == 7
					|| chapter_status == 8) {
				BaseIO.readUTF(dataInput);
			} else if (chapter_status == 9 || chapter_status == 10
					|| chapter_status == 11) {
				short mid = BaseIO.readShort(dataInput);
				int fid = BaseIO.readInt(dataInput);
				if (getIsMoreCopyer()) {
					reqFBStart(mid, fid, true);
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(2086, "di_副本开启", null)
							+ "...");
				} else {
					reqFBTeamDetail(mid, fid, true); // 需要更新主页的待组队数据，世界频道的进队信息      
					// Port 3 is the timed or manual room refresh, which shows no connect tip.
					if (getCopyerEnterPort() != 3)
						initComTip(
								(byte) 1,
								SentenceExtraction.getSentenceByTitle(1183,
										"di_联网更新队伍", null));
				}
			}
		} else if (getCopyerEnterPort() == 1) {
			runFBStatus();
			setisReqFBFight(false);
		}
	}

	// 收到回应队伍详情
	public static void respFBTeamDetail(String dataInput) {
		// Parses a room: status, a result byte, and on success room id, section, restriction and
		// per member id, name, level and generals with their stats. It derives GroupTeamState,
		// then opens or refreshes the room panel when that panel is up or a request is pending, or
		// rebuilds the member detail when that is shown.
		UtilAPI.setIsTip(false);
		chapter_status = BaseIO.readByte(dataInput); // 队列状态byte
		if (BaseIO.readByte(dataInput) == 0) {
			GroupTeamId = BaseIO.readInt(dataInput); // 队伍id,int
			GroupSectionId = BaseIO.readShort(dataInput); // 副本id,short
			GroupSectionRestrict = BaseIO.readUTF(dataInput); // 副本限制
			int t_size = BaseIO.readByte(dataInput); // 队长队伍大小
			team_c_id = new long[t_size];
			team_c_name = new String[t_size];
			team_c_level = new byte[t_size];

			team_cg_name = new String[t_size][];
			team_cg_headidx = new short[t_size][];
			team_cg_level = new byte[t_size][];
			team_cg_kind = new byte[t_size][];
			team_cg_health = new int[t_size][];
			team_cg_healthMax = new int[t_size][];
			team_cg_stype = new byte[t_size][];
			team_cg_smount = new int[t_size][][];

			GroupGeneralLength = new int[t_size];
			GroupTeamSize = t_size;
			for (int i = 0; i < t_size; i++) {
				team_c_id[i] = BaseIO.readLong(dataInput);// 队伍成员id
				team_c_name[i] = BaseIO.readUTF(dataInput);// 队伍成员名称
				team_c_level[i] = BaseIO.readByte(dataInput);// 队伍成员等级
				int g_size = BaseIO.readByte(dataInput);
				GroupGeneralLength[i] = g_size;
				team_cg_name[i] = new String[g_size];
				team_cg_headidx[i] = new short[g_size];
				team_cg_level[i] = new byte[g_size];
				team_cg_kind[i] = new byte[g_size];
				team_cg_health[i] = new int[g_size];
				team_cg_healthMax[i] = new int[g_size];
				team_cg_stype[i] = new byte[g_size];
				team_cg_smount[i] = new int[g_size][2];
				for (int j = 0; j < g_size; j++) {
					team_cg_name[i][j] = BaseIO.readUTF(dataInput);
					team_cg_headidx[i][j] = BaseIO.readShort(dataInput);
					team_cg_level[i][j] = BaseIO.readByte(dataInput);
					team_cg_kind[i][j] = BaseIO.readByte(dataInput);
					team_cg_health[i][j] = BaseIO.readInt(dataInput);
					team_cg_healthMax[i][j] = BaseIO.readInt(dataInput);
					team_cg_stype[i][j] = BaseIO.readByte(dataInput);
					team_cg_smount[i][j][0] = BaseIO.readInt(dataInput);
					team_cg_smount[i][j][1] = BaseIO.readInt(dataInput);
				}
			}
			// 人数未满;可进入;等待界面;结算界面
			setStatus((byte) 1); // 进入创建界面
			byte state = 0;
			// Room state for status 9. It is 2 when the room is at its maximum or minimum size and
			// every member has generals, 1 when it is below the minimum and at least one member
			// has generals, and 0 otherwise. With a range of 2 to 3, three ready members give 2
			// and one ready member gives 1. Statuses 10, 11 and 0 map to 3, 4 and 5.
			if (chapter_status == 9) {
				boolean isNum = false; // 是否有成员带了武将
				boolean isGeneralNum = false; // 是否所有成员都带了武将
				if (t_size != 0) {
					for (int i = 0; i < t_size; i++) {
						if (GroupGeneralLength[i] > 0) {
							isNum = true;
							break;
						}
					}
					for (int i = 0; i < t_size; i++) {
						if (GroupGeneralLength[i] > 0) {
							isGeneralNum = true;
						} else {
							isGeneralNum = false;
							break;
						}
					}
					if ((t_size == FB
							.getJoinNumRange((short) GroupSectionId)[1])
							&& isGeneralNum) {
						state = 2;
					} else if ((t_size == FB
							.getJoinNumRange((short) GroupSectionId)[0])
							&& isGeneralNum) {
						state = 2;
					} else if ((t_size < FB
							.getJoinNumRange((short) GroupSectionId)[0])
							&& isNum) {
						state = 1;
					} else {
						state = 0;
					}
				}
			} else if (chapter_status == 10) {
				state = 3;
			} else if (chapter_status == 11) {
				state = 4;
			} else if (chapter_status == 0) {
				state = 5;
			}
			GroupTeamState = state;
			if (getIsteamReq()) {
				PageMain.setStatus(69); // 等待服务器时关闭
			}
			if (CREATEGROUPSTATUS == 1 || getIsteamReq()) {
				if (getCopyerEnterPort() == 3 && CREATEGROUPSTATUS != 1) {
					backLastRessRefresh = PageMain.getCurTime() / 1000;
					isBackRefreshPress = true;
				} else {
					backLastRessRefresh = PageMain.getCurTime() / 1000;
					isBackRefreshPress = true;
					setStatus((byte) 1);
					initMainCreateGroup(GroupTeamState);
				}
			} else if (CREATEGROUPSTATUS == 4 && !getIsteamReq()) {
				if (GeneralDetail_Sel >= team_c_name.length)
					GeneralDetail_Sel = (byte) (0);
				initGeneralDetail();
			}
		} else {
			if (PageMain.getStatus() == 69 && STATUS == 1
					&& CREATEGROUPSTATUS == 1) {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1186,
								"di_提示队伍更败", null));
			}
		}
		setIsteamReq(false);
	}

	/**
	 * Per-frame input. A pending common tip takes the whole frame. Otherwise STATUS 0 runs the
	 * list panels and passes up a 0 from them, 4 and 1 return their runner's value, and 5 runs the
	 * fight-intro steps; everything else returns -1.
	 */
	public static int run() {
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
			}
		} else if (STATUS == 0) {
			int runStateLess = runStateLess();
			if (runStateLess == 0)
				return runStateLess;
		} else if (STATUS == 4) { // 战斗结束状态
			return runBattleFinal();
		} else if (STATUS == 1) { // 进入创建界面
			return runMainCreateGroup();
		} else if (STATUS == 5) {
			// Intro step 0: when the cartoon ends, the fight is entered and the step moves to 2.
			if (status_FightCaton == 0) {
				// 正常卡屏进入.
				Carton.run();
				if (Carton.getIsOver()) {
					status_FightCaton = 2;
					ArmyActionManage.enterFight(fightID, 2);
					setFBFight(true);
				}
			} else if (status_FightCaton == 1) {
				// 进了卡屏进行点击提示.
				int tipSwitch = UtilAPI.runComTip();
				if (tipSwitch == 0) {
					status_FightCaton = 2;
					ArmyActionManage.enterFight(fightID, 2);
					setFBFight(true);
				} else if (tipSwitch == 1) {
					World.init();
					PageMain.setStatus(6);
				}
				UtilAPI.isDrawAlph = false;
			} else if (status_FightCaton == 2) {
				// 从服务器获取数据同步.
				if (UtilAPI.runComTip() >= 0) {

					// A timeout tip offers to continue the fight (step 1); any other tip re-reads
					// the status.
					if (UtilAPI
							.getTipString()
							.equals(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时",
									null))) {
						UtilAPI.initComBigTip(SentenceExtraction
								.getSentenceByTitle(1130, "di_提示继续战斗",
										null), 0);
						status_FightCaton = 1;
					} else {
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1131, "di_提示副本更新",
										null));
						reqFBStatus(); // 请求副本状态,而不是请求战斗
					}
				}
				UtilAPI.isDrawAlph = false;
			} else {
				Carton.run();
				if (Carton.getIsOver()) {
					status_FightCaton = 2;
					ArmyActionManage.enterFight(fightID, 2);
					setFBFight(true);
				}
				UtilAPI.isDrawAlph = false;
			}
			UtilAPI.setIsTip(false);
			return -1;
		}
		return -1;
	}

	/** 战斗结束后的流程 */
	static int runBattleFinal() {
		// Runs FINALBAT_STATUS: 1 the result page, 2 the chest choice, 3 the opened-chest list, 4
		// the result page that goes back to the opened list, and 5 the closing cartoon and its
		// tips.
		int returnFlag = 4;
		if (FINALBAT_STATUS == 1) {
			returnFlag = runCreateCopyer();
			return returnFlag;
		} else if (FINALBAT_STATUS == 2) // 通关胜利状态
		{
			returnFlag = runBattleWin();
			if (returnFlag != 0)
				return returnFlag;
		} else if (FINALBAT_STATUS == 3) {
			returnFlag = runWinOpen();
			if (returnFlag != 0)
				return returnFlag;
		} else if (FINALBAT_STATUS == 4) {
			returnFlag = runCreateCopyer();
			if (returnFlag != 0) {
				return returnFlag;
			}
			// runCreateCopyer returned 0 on the result page, so the opened-chest list is rebuilt
			// and shown again.
			FINALBAT_STATUS = 3;
			initWinOpen();
		} else if (FINALBAT_STATUS == 5) {
			if (status_AfterCaton == 0) {
				Carton.run();
				if (Carton.getIsOver()) {
					// During the guide, the last cartoon frame is captured into the background
					// buffer before the cartoon is destroyed, so the next screen has a backdrop.
					if(NewHandGuide.checkInGuide()){
						UIHandler.initBakBufImage(true);
						UIHandler.captureBakBufImage();
						Carton.draw();
						UIHandler.endBakBufImage();
						Carton.destory();
					}
					// After the cartoon a connect tip is shown while the chapters reload, and
					// respFBS then picks the next stage.
					status_AfterCaton = 2;
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1144, "di_联网副本数据",
											null));
					reqFBS();
				}
			} else if (status_AfterCaton == 1) {
				int runComTip = UtilAPI.runComTip();
				if (runComTip == 0) {
					status_AfterCaton = 2;
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(1144, "di_联网副本数据", null));
					reqFBS();
				} else if (runComTip == 1) {
					World.init();
					PageMain.setStatus(6);
				}
				UtilAPI.isDrawAlph = false;
			} else if (status_AfterCaton == 2) {
				if (UtilAPI.runComTip() >= 0) {
					UtilAPI.initComBigTip(SentenceExtraction
							.getSentenceByTitle(1158, "di_提示世界继续", null), 0);
					status_AfterCaton = 1;
				}
				UtilAPI.isDrawAlph = false;
			} else {
				Carton.run();
				if (Carton.getIsOver()) {
					if(NewHandGuide.checkInGuide()){
						UIHandler.initBakBufImage(true);
						UIHandler.captureBakBufImage();
						Carton.draw();
						UIHandler.endBakBufImage();
						Carton.destory();
					}
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1144, "di_联网副本数据",
											null));
					reqFBS();
				}
				UtilAPI.isDrawAlph = false;
			}
			UtilAPI.setIsTip(false);
			return -1;
		}
		return -1;
	}

	/**
	 * Chest-choice state machine on isOpenAword. 0 waits for a chest to be picked by touch or keys
	 * and sends reqFBResultInfo. 1 waits up to 30000 ms for the reply. 2, set by the reply, starts
	 * chain sprites: two chains for three opened chests, one for two neighbours, and for fewer
	 * chests it goes straight to 4. 3 waits for the chain to end and plays the chests. 4 waits for
	 * the first opened chest to finish, then shows the result page after a loss or the opened list
	 * after a win.
	 */
	static int runBattleWin() {
		short [][] imgRes = ButtonTre;

		if (isOpenAword != 0) {
			if (isOpenAword == 1) {
				// 启动中动画--菊花显示
				if (PageMain.getCurTime() - startOpenTime >= 30000) {
					// 超时
					isOpenAword = 0;
					UtilAPI.initComTip(SentenceExtraction
							.getSentenceByTitle(1159, "di_提示宝箱失败", null));
					UtilAPI.removeHourGlass();
					initBattleWin();
				}
				UtilAPI.showHourGlass();
			} else if (isOpenAword == 2) {
				// 宝箱抖动状态-显示链锁效果
				if (gotBoxIdx.length > 2) {
					int tempH = imgRes[0][1]
							+ BaseRes.getResHeight(10218, 0) / 2
							+ 13;
					BaseRes.newSprite("liansuo0", 3702, imgRes[0][0] + 35, tempH);
					BaseRes.playSprite("liansuo0", 2, 2);
					BaseRes.newSprite("liansuo1", 3702, imgRes[1][0] + 35, tempH);
					BaseRes.playSprite("liansuo1", 2, 2);
					isOpenAword = 3;
				} else if (gotBoxIdx.length == 2) {
					int tempH = imgRes[0][1]
							+ BaseRes.getResHeight(10218, 0) / 2
							+ 13;
					if ((gotBoxIdx[0] == 0 && gotBoxIdx[1] == 1)
							|| (gotBoxIdx[0] == 1 && gotBoxIdx[1] == 0)) {
						BaseRes.newSprite("liansuo0", 3702, imgRes[0][0] + 35,
								tempH);
						BaseRes.playSprite("liansuo0", 2, 2);
					} else if ((gotBoxIdx[0] == 1 && gotBoxIdx[1] == 2)
							|| (gotBoxIdx[0] == 2 && gotBoxIdx[1] == 1)) {
						BaseRes.newSprite("liansuo0", 3702, imgRes[1][0] + 35,
								tempH);
						BaseRes.playSprite("liansuo0", 2, 2);
					}
					isOpenAword = 3;
				} else {
					isOpenAword = 4;
					for (int i = 0; i < gotBoxIdx.length; i++) {
						BaseRes.playSprite("baoxiang" + gotBoxIdx[i], 0, 0);
					}
				}
			} else if (isOpenAword == 3) {
				// 链锁动画播放完后，播放宝箱开启动画
				if (BaseRes.isPlaying("liansuo0") != 0) { // 判断连锁点开动画是否播放完毕
					BaseRes.clearSprite("liansuo0", false);
					if (gotBoxIdx.length > 2) {
						BaseRes.clearSprite("liansuo1", false);
					}

					for (int i = 0; i < gotBoxIdx.length; i++) {
						BaseRes.playSprite("baoxiang" + gotBoxIdx[i], 0, 0);
					}
					isOpenAword = 4;
				}
				BaseRes.runSprite("liansuo0");
				BaseRes.runSprite("liansuo1");
			} else if (isOpenAword == 4
					&& (BaseRes.isPlaying("baoxiang" + gotBoxIdx[0]) != 0 || BaseRes
							.getSpriteFrame("baoxiang" + gotBoxIdx[0]) == (BaseRes
							.getSpriteFrameNum("baoxiang" + gotBoxIdx[0]) - 1))) {
				// 宝箱打开完-停在最后一帧
				isOpenAword = 0;
				for (int i = 0; i < gotBoxIdx.length; i++) {
					BaseRes.playSprite("baoxiang" + gotBoxIdx[i], 0, 0);
					BaseRes.showFrame(
							"baoxiang" + gotBoxIdx[i],
							0,
							BaseRes
									.getSpriteFrameNum("baoxiang" + gotBoxIdx[i]) - 1,
							false);
				}
				PageMain.setStatus(69);
				if (chapter_status == 3) {
					setStatus((byte) 4);
					initBattleFinal((byte) 0);
				} else if (chapter_status == 4 || chapter_status == 5) {
					// 打开宝箱时，可能不是三个一起开的状态
					for (int i = 0; i < gotBoxIdx.length; i++) {
						BattleWinTreOpen[gotBoxIdx[i]] = true;
					}
					FINALBAT_STATUS = 3;
					initWinOpen();

				}
			}
		} else {
			boolean isFocus = false;
			// Keys and touches are read only while no button press is in progress (runButtonSelect
			// returns 0). A value of 2 means a press on the touched chest was completed.
			int ckButton = UtilAPI.runButtonSelect();
			if (ckButton == 0) {
				for (int i = 0; i < 3; i++) {
					if (BaseInput.isPointerAction(1, imgRes[i][0], imgRes[i][1],
							imgRes[i][2], imgRes[i][3])) {
						UtilAPI.initButtonSelect(imgRes[i][0], imgRes[i][1],
								imgRes[i][2], imgRes[i][3]);
						BattleWinBtn_Idx = i;
						break;
					}
				}
				if (BaseInput.isSingleKeyPressed(4)
						|| BaseInput.isSingleKeyPressed(1)) {
					// Key codes 4 and 1 move focus toward chest 0, wrapping from 0 to 2; 8 and 2
					// move it the other way, wrapping from 2 to 0.
					if (BattleWinBtn_Idx != 0)
						BattleWinBtn_Idx--;
					else
						BattleWinBtn_Idx = 2;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(8)
						|| BaseInput.isSingleKeyPressed(2)) {
					if (BattleWinBtn_Idx != 2)
						BattleWinBtn_Idx++;
					else
						BattleWinBtn_Idx = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					isFocus = true;
					BaseInput.clearState();
				}
			}
			if (ckButton == 2 || isFocus) {
				// 按到了宝箱,下面进入宝箱状态机.初始化.
				isOpenAword = 1;
				startOpenTime = PageMain.getCurTime();
				// 发送请求:
				reqFBResultInfo(BattleWinBtn_Idx);
			}
		}
		// Chest sprites are stepped every frame in every state.
		for (int i = 0; i < ButtonTre.length; i++) {
			BaseRes.runSprite("baoxiang" + i);
		}
		return -1;
	}

	static void runArrowLeft() {
	}

	static void runArrowRight() {
	}

	/**
	 * Handles the stage strip. A touched slot selects stage slot + box_add, the arrow rectangles
	 * scroll the strip by one, and the enter command enters an open stage or shows the
	 * not-challengeable tip. Always returns -1.
	 */
	static int runChooseCross() {
		int index = -1;

		index = valneRen.gameHD.comUI.CommandList.run(copyerChooseSel);
		if (index >= 0) {
			if (chapter_sections_isopen[CopyerUniteSelect] == null
					|| chapter_sections_isopen[CopyerUniteSelect].length - 1 < ChooseSelect) {
				return -1;
			} else {
				ChooseSelect = index + box_add;
			}
		}

		if (chooseButtonLeft == null) {
			initChooseCross();
		}

		// 左右按钮拖动
		if (valneRen.gameHD.UtilAPI.isActionInfield(chooseButtonLeft[0],
				chooseButtonLeft[1], chooseButtonLeft[2], chooseButtonLeft[3])) {
			if (box_add != 0) {
				box_add--;
			}
		} else if (valneRen.gameHD.UtilAPI.isActionInfield(
				chooseButtonRight[0], chooseButtonRight[1],
				chooseButtonRight[2], chooseButtonRight[3])) {
			// Scrolling right stops when the last stage is in the last slot: with 3 slots and 5
			// stages, box_add goes up to 2.
			if (valneRen.gameHD.comUI.CommandList.getCmdNum(copyerChooseSel) + box_add < chapter_sections[CopyerUniteSelect].length) {
				box_add++;
			}
		}
		// The enter command was pressed.
		if(valneRen.gameHD.comUI.CommandList.run("ChooseCrossEnterCMD") == 0){
			if (chapter_sections_isopen[CopyerUniteSelect][ChooseSelect]) {
				enterCross();
			}else{
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2765,"di_当前副本不可挑战" ,null) , 1);
			}
		}

		return -1;
	}

	/**
	 * Runs the records window and returns 0 when its return or single command is used, -1
	 * otherwise. It builds the list once records arrive, moves focus between the list (0) and the
	 * command (1), and opens the record popup (STATELESS 10) when a row is activated.
	 */
	static int runCopyerGonglue() {

		if (UIHandler.runNewSUIReturn() != 0) {
			// Data has arrived when records_cname is set while the wait flag is still on; building
			// the list clears the flag.
			if (records_cname != null && CopyerGonglueReq) {
				CopyerGonglueReq = false;
				initGongLueList();
			}
			int ret = 0;
			boolean autoFocusList = false;
			// 控件id
			String listName = CopyerGonglueList;
			int ComId = UtilAPI.runButtonSelect();

			ItemListCopyerGonglue = ItemList.getSelectIdx(listName);
			byte commandIdx = valneRen.game.comUI.CommandList.getSelectIdx(listName);

			if (ComId == 0) {

				if (CopyerGongLue_Idx == 1
						&& valneRen.game.comUI.CommandList.getSelectIdx(listName) == 0
						&& BaseInput.isSingleKeyPressed(1)) {
					CopyerGongLue_Idx = 0;
					BaseInput.clearState();
				}

				if (BaseInput.isSingleKeyPressed(262144)) {
					CopyerGongLue_Idx = 1;
					UtilAPI.initButtonSelect();
					valneRen.game.comUI.CommandList.setSelectIdx(listName, valneRen.game.comUI.CommandList
							.getCmdNum(listName) - 1);
					BaseInput.clearState();
					return -1;
				}

				// The run mode is 3 while the control has focus and 2 otherwise. A result ending
				// in "2" counts as a press, and one ending in "1" as the control taking focus; the
				// other panels read command results the same way.
				String cmdResult = valneRen.game.comUI.CommandList.run(listName, (CopyerGongLue_Idx == 1 ? 3 : 2));

				if (cmdResult.endsWith("2")) {
					autoFocusList = true;
					BaseInput.clearState();
				} else if (cmdResult.endsWith("1")) {
					CopyerGongLue_Idx = 1;
					return -1;
				}

				if (ItemList.getItemNum(listName) <= 0
						&& CopyerGongLue_Idx == 0 && !CopyerGonglueReq) {
					CopyerGongLue_Idx = 1;
				} else {
					// runItemList results: the item count means focus went past the end, -100 or
					// below means the list took focus, and 10000 or above means a row was
					// activated.
					int itemidx = ItemList.runItemList(listName, (CopyerGongLue_Idx == 0 ? 3
							: 2));

					if (itemidx == ItemList.getItemNum(listName)
							&& CopyerGongLue_Idx == 0) {
						CopyerGongLue_Idx = 1;
					} else if (itemidx <= -100) {
						CopyerGongLue_Idx = 0;
					} else if (itemidx >= 10000) {
						CopyerGongLue_Idx = 0;
						autoFocusList = true;
						BaseInput.clearState();
					}
				}
			}

			// 网络提示
			if (CopyerGonglueReq) {
				UtilAPI.showHourGlass();
			}

			if (ComId == 2 || autoFocusList) {

				if (CopyerGongLue_Idx == 0) {
					STATELESS = 10;

					initGongluePop();
				} else if (CopyerGongLue_Idx == 1) {

					if (commandIdx == 0) {
						return ret;
					}
				}
			}
			ret = -1;
			return ret;
		} else {
			return 0;
		}

	}

	/**
	 * Runs the stage detail or result page. It gives priority to the new-stage popup and to the
	 * Expedition fief switch, handles the close button, then keys, commands and text scrolling. A
	 * press acts by createCopyerStatus and ChooseSelComSel: single stages attack, open the guide
	 * or return; team-capable stages open the team list, the single-fight confirm, the guide or
	 * return; the result page continues. Returns 0 to leave and -1 otherwise.
	 */
	static int runCreateCopyer() {
		int ret = 0;

		if (IsShowNewCopyer) {
			runNewCopyer();
			ret = -1;
		} else if (Expedition.IsShowSwitchFief
				&& (BaseExt.getCurPatForm() == 3 || BaseExt
						.getCurPatForm() == 3)) {
			Expedition.runRight();

			ret = -1;
		} else {
			// The close button returns through PageMain.invokeReturn whatever the page.
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				PageMain.invokeReturn();
			}
			// ============关闭按钮处理结束===========
			if (createCopyerStatus == 2) {
				if (UIHandler.runNewSUIReturn() == 0) {
					return 0;
				}
			}else if (UtilAPI.buttonSel_W == 0 && !BaseInput.isSingleKeyPressed(65536)) {
				// The generals' list beside shares the button selection and the fire key: it
				// waits while a command here is pressed or fired, else it takes the press and the key.
				Expedition.runRight();
			}
			
			// ============共用处理结束===========
			// 控件id
			int ComId = UtilAPI.runButtonSelect();

			if (ComId == 0) {
				// Visible text height of the detail box, used to decide whether the text panel is
				// worth focusing.
				int y = UtilAPI.ComSecondUI_Y + 10
						+ BaseRes.getResHeight(2933, 0) + SecondTitleBox_H + 10;// 上面
				int y2 = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 4
						- BH - 5;

				int inf_h = y2 - 0 - y;

				// 按键控制
				if (ChooseSelPanel_Idx == 1
						&& valneRen.game.comUI.CommandList.getSelectIdx(ChooseSelCom) == 0
						&& BaseInput.isSingleKeyPressed(1)) {
					// Moving up from the first command focuses the text only when its content is
					// taller than the box.
					if (InfoChooseDetail_H > inf_h - SecondTitleBox_H) {
						ChooseSelPanel_Idx = 0;
					}
					BaseInput.clearState();
				} else if (ChooseSelPanel_Idx == 1
						&& valneRen.game.comUI.CommandList.getSelectIdx(ChooseSelCom) == valneRen.game.comUI.CommandList
								.getCmdNum(ChooseSelCom) - 1
						&& BaseInput.isSingleKeyPressed(2)) {
					BaseInput.clearState();
				}
				
				// Key codes 131072 and 262144 jump to the first and the last command.
				if (BaseInput.isSingleKeyPressed(131072)) {
					UtilAPI.initButtonSelect();
					valneRen.game.comUI.CommandList.setSelectIdx(ChooseSelCom, 0);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					valneRen.game.comUI.CommandList.setSelectIdx(ChooseSelCom, valneRen.game.comUI.CommandList.getCmdNum(ChooseSelCom) -1);					
					BaseInput.clearState();
				}
				
				// 首先处理第一面板几个按钮
				String cmdResult = valneRen.game.comUI.CommandList.run(ChooseSelCom,(ChooseSelPanel_Idx == 1 ? 3 : 2));
				ChooseSelComSel = valneRen.game.comUI.CommandList.getSelectIdx(ChooseSelCom);
				if (cmdResult.endsWith("2")) {
					ComId = 2;
				} else if (cmdResult.endsWith("1")) {
					ChooseSelPanel_Idx = 1;
					return -1;
				}

				// 第二面板滚动
				int idx = InfoPanel.run(ChooseSelInfoPanel, 3);
				// The text panel runs every frame. When it reports 2, or its content fits, focus
				// goes back to the commands.
				if (InfoChooseDetail_H > inf_h - SecondTitleBox_H) {
					if (idx == 2 || InfoPanel.getPosInfo(ChooseSelInfoPanel)[3] >= InfoPanel.getPosInfo(ChooseSelInfoPanel)[7]) {
						ChooseSelPanel_Idx = 1;
						if(idx == 2)
							BaseInput.clearState();
					}
				}

			}

			if (ComId == 2) {

				if (getCreateCopyerStatus() == 0) {
					if (ChooseSelComSel == 0) {

						// A fight needs at least one general picked in the right pane. The army id
						// packs the stage with group 4, country 0 and acti -1.
						if (Expedition.GetExpeditonNum() <= 0) {
							UtilAPI.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(617,
											"di_提示选中将领", null),
									1);
						} else {
							GeneralManage.fiefId = Fief.getId(0);
							STATELESS = 7;
							setIsMoreCopyer(false);
							if (Expedition.fiefIdx == -1) {
								Expedition.setCurFief(Fief.getId(0));
							}
							Expedition.initExped(
									Expedition.GetExpeditonIds(),
									14,
									getFBArmyID(
											chapter_sections[CopyerUniteSelect][ChooseSelect],
											4, 0, -1),
									SentenceExtraction.getSentenceByTitle(947,
											"di_副本", null)
											+ "《"
											+ FB
													.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]) + "》");
						}
					} else if (ChooseSelComSel == 1) {
						STATELESS = 9;
						initCopyerGonglue();
					} else if (ChooseSelComSel == 2) {
						return ret;
					}
				} else if (getCreateCopyerStatus() == 1) {
					if (ChooseSelComSel == 0) {
						STATELESS = 4;
						initGroupCopyer();
					} else if (ChooseSelComSel == 1) {
						if (Expedition.GetExpeditonNum() <= 0) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(617, "di_提示选中将领",
											null),
									1);
							return -1;
						}
						STATELESS = 19;
						String dao = Item.getName(FB.getUse(chapter_sections[CopyerUniteSelect][ChooseSelect])[0][0]);
						if (dao.equals("")) {
							dao = SentenceExtraction.getSentenceByTitle(2285,"di_道具" ,null);
						}
						short shu = FB.getUse(chapter_sections[CopyerUniteSelect][ChooseSelect])[0][1];
						// The single-fight tip fills in the count and item name of the first cost
						// entry, falling back to the generic item word.
						String inf = SentenceExtraction.getSentenceByTitle(1143, "re_提示单挑消耗", new String[][]{
								{"数量",shu+""},{"道具名",dao}
						});
						
						
						initSingleMain(inf,chapter_sections[CopyerUniteSelect][ChooseSelect] );
					} else if (ChooseSelComSel == 2) {
						STATELESS = 9;
						initCopyerGonglue();
					} else if (ChooseSelComSel == 3) {
						return ret;
					}
				} else if (getCreateCopyerStatus() == 2) {
					if (ChooseSelComSel == 0) {
						chapter_tempstatus = -1;
						
						// Continue after a loss reloads the chapters. After a win, the closing
						// cartoon plays unless the macros type is "003", record slot 3 is set, or
						// the client is on one of the excluded channels; in those cases the
						// chapters reload at once.
						if (chapter_status == 3) {
							UtilAPI.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1144, "di_联网副本数据",
											null));
							reqFBS();
						} else {
							GameManager.loadFBCartonRms();
							boolean flag = false ;
							int idx = 0 ;
							for (int i = 0; i < GameManager.sectionNum; i++) { 
								if (GameManager.sectionId[i][0] == chapterUniteId) { 
									flag = true ;
									idx = i ;
									break ;
								}
							}
							
							
							if( 
									(Properties.getMacrosType()).equals("003")  
									||
									flag && GameManager.sectionId[idx][3] == 1
									|| LoginNew.isVN() 
									|| Properties.getChannelId().equals("FanTi")
									|| Properties.getChannelSecondId().equals("GMFive")){//通过特殊的检查
								UtilAPI.initComConnectTip(SentenceExtraction
										.getSentenceByTitle(1144, "di_联网副本数据",
												null));
								reqFBS();
									
							}else{
								FINALBAT_STATUS = 5;
								MainMenu.setStartCartonPress(true);
								status_AfterCaton = 0;
								Carton.init(FB.getLastCarton(chapterUniteId));
								isFBCarton = true;
								Carton.setCartonReturn(-1);
								GameManager.closeFBCartonRms(chapterUniteId,GameManager.sectionId, 3, GameManager.sectionNum);
							}
						}
					}
				}
			}
			ret = -1;
		}
		return ret;
	}
	/**
	 * Input for the list-style room panel built by initCreateGroup. It requests a status every 20
	 * seconds while a room exists and moves focus between the member list (0) and the commands
	 * (1). A press opens a member's detail or runs the selected command by name. Returns 0 only
	 * when return is pressed outside GrounpStatus 3.
	 */
	static int runCreateGroup() {
		
		int ret = 0;
		if(PageMain.getCurTime()/1000 - backLastRessRefresh >= 20){
			if(isBackRefreshPress && chapter_status != 0){
				isBackRefreshPress = false;
				reqFBStatus();
			}
		}
		boolean autoFocusList = false;

		// 控件id
		String listName = CreateGouplist;
		int ComId = UtilAPI.runButtonSelect();
		GroupTeamSelect = ItemList.getSelectIdx(listName);
		// selectIdx is public and shared with the room panel and its confirm tip, which reads it
		// after the tip closes.
		selectIdx = valneRen.game.comUI.CommandList.getSelectIdx(CreateGoupCom);
		if (ComId == 0) {

			if (CreateGroupMain_Idx == 1
					&& valneRen.game.comUI.CommandList.getSelectIdx(CreateGoupCom) == 0
					&& BaseInput.isSingleKeyPressed(1)) {
				CreateGroupMain_Idx = 0;
				BaseInput.clearState();
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				CreateGroupMain_Idx = 1;
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, valneRen.game.comUI.CommandList
						.getCmdNum(CreateGoupCom) - 1);
				BaseInput.clearState();
				return -1;
			} else if (BaseInput.isSingleKeyPressed(131072)) {
				CreateGroupMain_Idx = 1;
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
				BaseInput.clearState();
				return -1;
			}

			String cmdResult = valneRen.game.comUI.CommandList.run(CreateGoupCom, (CreateGroupMain_Idx == 1 ? 3 : 2));

			if (cmdResult.endsWith("2")) {
				autoFocusList = true;
				BaseInput.clearState();
			} else if (cmdResult.endsWith("1")) {
				CreateGroupMain_Idx = 1;
				return -1;
			}

			if (ItemList.getItemNum(listName) <= 0
					&& CreateGroupMain_Idx == 0) {
				CreateGroupMain_Idx = 1;
			} else {
				int itemidx = ItemList.runItemList(listName, (CreateGroupMain_Idx == 0 ? 3 : 2));

				if (itemidx == ItemList.getItemNum(listName)
						&& CreateGroupMain_Idx == 0) {
					CreateGroupMain_Idx = 1;
					BaseInput.clearState();
				} else if (itemidx <= -100) {
					CreateGroupMain_Idx = 0;
				} else if (itemidx >= 10000) {
					CreateGroupMain_Idx = 0;
					autoFocusList = true;
					BaseInput.clearState();
				}
			}
		}
		// 队伍数据未到时显示等待
		if (team_c_name == null) {
			UtilAPI.showHourGlass();
		}
		if (ComId == 2 || autoFocusList) {

			if (CreateGroupMain_Idx == 0) {
				GeneralDetail_Sel = GroupTeamSelect;
				CREATEGROUPSTATUS = 4;
				initGeneralDetail();
			} else if (CreateGroupMain_Idx == 1) {

				String[] buttons = { "creategroup_exp",
						"creategroup_jiesan", "creategroup_refresh",
						"creategroup_open",
						"creategroup_return",
						"creategroup_quit" };
				if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[4])) {
					// 队伍时，退出
					if (GrounpStatus != 3) {
						return ret;
					}
					if (GrounpStatus == 4) {
						World.init();
						PageMain.setStatus(6);
					} else {
						isDrawAlph = true;
						CREATEGROUPSTATUS = 2;
						UtilAPI.initComBigTip(SentenceExtraction
								.getSentenceByTitle(1167, "di_提示未派参加",
										null),
								0);
					}
				}else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[2])) {
					// A manual refresh is allowed once per 1000 ms: a press 600 ms after an
					// accepted one shows the too-fast tip, and one 1500 ms after it goes through.
					if(PageMain.getCurTime() - lastPressRefresh >= 1000){
						isRefreshPress = true;
					}
					if(isRefreshPress){
						isRefreshPress = false;
						lastPressRefresh = PageMain.getCurTime();
						team_c_name = null;
						ItemList.delAllItem(CreateGouplist);						
						reqFBStatus();
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快", null));
					}
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[0])) {
					GeneralManage.fiefId = Fief.getId(0);
					CREATEGROUPSTATUS = 3;
					setIsMoreCopyer(false);
					Expedition.initExped(
							null,
							14,
							getFBArmyID((short) GroupSectionId, 0, 0,
									GroupTeamId),
							SentenceExtraction.getSentenceByTitle(947, "di_副本",
									null)
									+ "《"
									+ FB.getName((short) GroupSectionId)
									+ "》");
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[1])) {
					isDrawAlph = true;
					CREATEGROUPSTATUS = 2;
					UtilAPI.initComBigTip(
							SentenceExtraction.getSentenceByTitle(1168,
									"di_提示解散队伍", null),
							0);
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[3])) {
					reqFBStart((short) GroupSectionId, GroupTeamId, false);
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(1169, "di_联网开启副本",
									null));
				} else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx).equals(buttons[5])) {
					isDrawAlph = true;
					CREATEGROUPSTATUS = 2;
					UtilAPI.initComBigTip(
							SentenceExtraction.getSentenceByTitle(1170,
									"di_提示退出队伍", null),
							0);
				}
			}
		}
		ret = -1;

		return ret;
	}
				

	/**
	 * 副本状态是否有变化
	 */
	public static boolean runFBStatus() {
		// Stores chapter_status as the last seen status (chapter_tempstatus) and returns true when
		// it differs. With chapter_tempstatus -1 and status 0 it returns true; a second call with
		// 0 returns false.
		boolean flag = false;
		if (chapter_status != chapter_tempstatus) {
			chapter_tempstatus = chapter_status;
			flag = true;
		}
		return flag;		
	}
 	
 	
 	/**主面板
 	 * @return -1 无交互 0 distoryBack无 3 界面未就绪
 	 */
 	static int runGroupCopyer()
 	{
  		// Runs the team list. The header arrows switch section and reuse cached rooms or request
  		// them. Keys move focus between the section header (0), the join buttons (1) and the
  		// bottom commands (2). A press loads a room's detail, refreshes at most every 10 s, opens
  		// the illustration, creates a room after the item check, or returns.
  		int iRet=-1,backI=3;
  		boolean clickOK=false;
  		if(UIHandler.runNewSUIReturn()==0)
  			return backI;
  		
  		int btnSel=UtilAPI.runButtonSelect();
 		if(btnSel==0)
 		{
 			// The left arrow steps CreateSelCom_Sel down to 0 and the right arrow up to the last
 			// team section. Each step uses the cached rows or clears the list and requests them.
 			if( BaseInput.isPointerAction(1, CreateQuaeaBtn_Left[0],CreateQuaeaBtn_Left[1],CreateQuaeaBtn_Left[2],CreateQuaeaBtn_Left[3])  )
 			{//左
 				if( CreateSelCom_Sel>0)
 				{
 					CreateSelCom_Sel--;
 					if(Team_TeamIds!=null&&Team_TeamIds[CreateSelCom_Sel]!=null)
 						initDefereHouse(CreateSelCom_Sel<<1);
 					else
 					{
 						ItemList.delAllItem(CreateCopyerList);
 						reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
 						isCreateQuaeaReq=true;
 					}
 				}
 				BaseInput.clearState();
 			}
 			else if( BaseInput.isPointerAction(1, CreateQuaeaBtn_Right[0],CreateQuaeaBtn_Right[1],CreateQuaeaBtn_Right[2],CreateQuaeaBtn_Right[3])  )
 			{//右
 				if( CreateSelCom_Sel<Team_SectionIds.length-1)
 				{
 					CreateSelCom_Sel++;
 					if(Team_TeamIds!=null&&Team_TeamIds[CreateSelCom_Sel]!=null)
 						initDefereHouse(CreateSelCom_Sel<<1);
 					else
 					{
 						ItemList.delAllItem(CreateCopyerList);
 						reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
 						isCreateQuaeaReq=true;
 					}
 				}
 				BaseInput.clearState();
 			}
 			if(CreateMain_Idx==2&&CreateCopyerCom_Sel==0&&BaseInput.isSingleKeyPressed(1))
 			{
 				if(ItemList.getItemNum(CreateCopyerList)<=0)
 					CreateMain_Idx=0;
 				else
 				{
 					CreateMain_Idx=1;
 					valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerJoinCom, valneRen.game.comUI.CommandList.getCmdNum(CreateCopyerJoinCom)-1);
 				}
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==1&&CreateCopyerJoin_Sel==0&&BaseInput.isSingleKeyPressed(1))
 			{
 				CreateMain_Idx=0;
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==1&&CreateCopyerJoin_Sel==ItemList.getItemNum(CreateCopyerList)-1&&BaseInput.isSingleKeyPressed(2))
 			{
 				CreateMain_Idx=2;
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==0&&BaseInput.isSingleKeyPressed(2))
 			{
 				if(ItemList.getItemNum(CreateCopyerList)<=0)
 					CreateMain_Idx=2;
 				else
 					CreateMain_Idx=1;
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==0&&BaseInput.isSingleKeyPressed(1))
 				BaseInput.clearState();
 			else if(BaseInput.isSingleKeyPressed(131072) )
 			{
 				CreateMain_Idx=2;
 				valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerCom, 0);
 				clickOK=true;
 			}
 			else if(BaseInput.isSingleKeyPressed(262144) )
 			{
 				CreateMain_Idx=2;
 				valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerCom, 3);
 				clickOK=true;
 			}
 			
 			String backStr="";
 			// CreateSelectCom runs in focus mode 3 while index 0 has focus.
 			backStr= valneRen.game.comUI.CommandList.run(CreateSelectCom, CreateMain_Idx==0?backI:2) ;
 			if(backStr.endsWith("2")==true)
 			{
 				clickOK=true;
 			}
 			else if(backStr.endsWith("1")==true)
 			{
 				CreateMain_Idx=0;
 				return iRet;
 			}
 			
 			backStr= valneRen.game.comUI.CommandList.run(CreateCopyerCom, CreateMain_Idx==2?backI:2) ;
 			CreateCopyerCom_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerCom);
 			if(backStr.endsWith("2")==true)
 			{
 				clickOK=true;
 			}
 			else if(backStr.endsWith("1")==true)
 			{
 				CreateMain_Idx=2;
 				return iRet;
 			}
 			
 	    	CreateCopyerList_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerList);
 			backStr= valneRen.game.comUI.CommandList.run(CreateCopyerJoinCom, CreateMain_Idx==1?backI:2) ;
 			CreateCopyerJoin_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerJoinCom);
 			if(backStr.endsWith("2")==true)
 			{
 				clickOK=true;
 			}
 			else if(backStr.endsWith("1")==true)
 			{
 				CreateMain_Idx=1;
 				return iRet;
 			}
 			
 			int touchItemIdx=-1;
 			if(ItemList.getItemNum(CreateCopyerList)>0)
 			{
 				touchItemIdx=ItemList.runItemList(CreateCopyerList,CreateMain_Idx==1?backI:2);
 				CreateSelItemList_Sel=ItemList.getSelectIdx(CreateCopyerList);
 				// Each join button is moved every frame to its row's position minus the scroll
 				// offset plus the list top y0 and 3 pixels, so it stays on its row.
 				int item_h=ItemList.getPosInfo(CreateCopyerList)[5]/ItemList.getItemNum(CreateCopyerList)-3;
 				short scroll_y=ItemList.getPosInfo(CreateCopyerList)[4];
 				int y0= UIHandler.NewSUIMainBakPos[4]+15
 						+CreateSecondBox_h+BaseRes.getResHeight(3743, 0);
 				
 				String joinKey[]=new String[ItemList.getItemNum(CreateCopyerList)];
 				for(int i=0;i<ItemList.getItemNum(CreateCopyerList);i++)
 				{//joinkey 控件 与 descpt 要对应 
 					joinKey[i]="createGroupJoin"+i;
 					backStr=valneRen.game.comUI.CommandList.getCmdNum(CreateCopyerJoinCom)+"";
 					valneRen.game.comUI.CommandList.setGroupCmdPos(CreateCopyerJoinCom, joinKey[i], valneRen.game.comUI.CommandList.getGroupCmdPosX(CreateCopyerJoinCom, joinKey[i]), ItemList.getItemPos(CreateCopyerList, i)-scroll_y+y0+3);
 				}
 					
 				if(touchItemIdx==ItemList.getItemNum(CreateCopyerList)&&CreateMain_Idx==1)
 				{
 					
 				}
 				else if(touchItemIdx<=-100)
 				{//向上点击 转换 焦点进 pop
					CreateMain_Idx=1;
					fromItemList=true;
					valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerJoinCom, ItemList.getSelectIdx(CreateCopyerList));
					BaseInput.clearState();
		 				 
 				}
 				else if(touchItemIdx>=10000)
 				{
 					 BaseInput.clearState();
 				}
 				else if(touchItemIdx==-1&&!isCreateQuaeaReq)
 				{
					 BaseInput.clearState();
 				}
 			}
 		}
 			
 		if(isCreateQuaeaReq)
 			UtilAPI.showHourGlass();
 		
 		if((btnSel==2||clickOK==true)&&CreateMain_Idx!=0)
 		{
			if(CreateMain_Idx==1)
			{//队伍详情
				// A press that came from a list touch is consumed once; fromItemList is set when
				// the list hands focus to the join buttons.
				if(fromItemList)
				{
					fromItemList=false;
				}
				else
				{
					//请求队伍信息
					STATELESS=4;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1150, "di_联网队伍详情", null));
					reqFBTeamDetail(Team_SectionIds[CreateSelCom_Sel], Team_TeamIds[CreateSelCom_Sel][CreateCopyerJoin_Sel], false);
				}
			}
			else if(CreateMain_Idx==2)
			{
 				if(CreateCopyerCom_Sel==0)
 				{//刷新面板 
 					// Times are milliseconds, as in the team panel. Example: last refresh at 100 s; a
 					// press at 105 s shows the "too fast" tip and a press at 110 s goes through.
 					// isRefreshPress starts true, so the first refresh is never blocked.
 					if(PageMain.getCurTime()-lastPressRefresh>=10000)//总毫秒数-上次刷新毫秒数>=10000 即已超过10秒
 						isRefreshPress=true;
 					if(isRefreshPress)
 					{
 						isRefreshPress=false;
 						lastPressRefresh=PageMain.getCurTime();
 						ItemList.delAllItem(CreateCopyerList);
 	 					reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
 						isCreateQuaeaReq=true;
 					}
 					else
 						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快",null) , 1);
 				}
 				else if(CreateCopyerCom_Sel==1)
 				{
 					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
 					UIHandler.reqDrenationInfo((byte)11);
 				}
 				else if(CreateCopyerCom_Sel==2)
 				{//创建队伍
 					// Creating a room needs every cost item. A shortage names the first missing
 					// item; otherwise the group-section list opens (STATELESS 5).
 					short needItemID=isEnoughItems(Team_SectionIds[CreateSelCom_Sel]);
 					if(needItemID<0)
 					{
 						STATELESS=5;
 						initMainCopyer((byte)1);
 					}
 					else
 					{
 						String itemName=Item.getName(needItemID);
 						String[][] repl=new String[1][2];
 						repl[0][0] = "道具名";
 						repl[0][1] = itemName.equals("")?SentenceExtraction.getSentenceByTitle(2285, "di_道具", null):itemName;
 						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1151, "re_提示道具不足", repl));
 					}
 				}
 				else if(CreateCopyerCom_Sel==3)
 				{
 					return 0;
 				}
 			}
 		}
 		
 		return iRet;
 	}	
 	
 	
 	 /**主面板队伍数据面板
 	 * 
 	 * @return -1 无交互 0 distoryBack无
 	 */
 	static int runGeneralDetail()
 	{
 		// Runs the member detail window. In the header (focus 0), arrows or keys 4 and 8 step to
 		// the previous or next member and rebuild the generals list; focus 1 is the list and 2 the
 		// bottom commands. Pressing role info opens the player's own role page when the name
 		// matches, also after stripping a "＜...＞" suffix, or requests the other player's info.
 		// Return gives 0.
 		int iRet=-1,backI=3;
  		boolean clickOK=false;
 		
 		// A selection past the member array, possible after a refresh, rebuilds the window and
 		// skips the frame.
 		if(GeneralDetail_Sel>=team_c_name.length )
 		{
 			initGeneralDetail();
 			return iRet;
 		}
 		if( UIHandler.runNewSUIReturn()==0 )
			 return 0;
 		
 		int btnSel=UtilAPI.runButtonSelect();
 		if(btnSel==0)
 		{
	 		if( BaseInput.isPointerAction(1, GeneralDetailBtn_Left[0],GeneralDetailBtn_Left[1],GeneralDetailBtn_Left[2],GeneralDetailBtn_Left[3])  )
			{
	 			if(GeneralDetail_Sel!=0)
	 			{
	 				valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel-1);
	 				GeneralDetail_Sel--;
	 				initDefereGeneralDetail(GeneralDetail_Sel<<1);	
	 			}
				BaseInput.clearState();
			}
			else if( BaseInput.isPointerAction(1, GeneralDetailBtn_Right[0],GeneralDetailBtn_Right[1],GeneralDetailBtn_Right[2],GeneralDetailBtn_Right[3])  )
			{
				if(GeneralDetail_Sel!= valneRen.game.comUI.CommandList.getCmdNum(GeneralDetailCom)-1)
				{
					valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel+1);
					GeneralDetail_Sel++;
					initDefereGeneralDetail(GeneralDetail_Sel<<1);	
				}
				BaseInput.clearState();
			}
	 		 
	 		if(GeneralDetail_Idx==2&&CreateCopyerCom_Sel==0&&BaseInput.isSingleKeyPressed(1))
			{
	 			GeneralDetail_Idx=1;
	 			BaseInput.clearState();
			}
	  		else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(2))
			{
	 			GeneralDetail_Idx=1;
	 			BaseInput.clearState();
			}
	 		else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(1))
			{
	 			BaseInput.clearState();
			}
	 		else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(4))
			{
	 			if(GeneralDetail_Sel!=0)
	 			{
	 				valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel-1);
	 				GeneralDetail_Sel--;
	 				initDefereGeneralDetail(GeneralDetail_Sel<<1);	
	 			}
				BaseInput.clearState();
			}
			else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(8))
			{
				if(GeneralDetail_Sel!= valneRen.game.comUI.CommandList.getCmdNum(GeneralDetailCom)-1)
				{
					valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel+1);
					GeneralDetail_Sel++;
					initDefereGeneralDetail(GeneralDetail_Sel<<1);	
				}
				BaseInput.clearState();
			}
	 		 
			String backStr="";
	 		backStr= valneRen.game.comUI.CommandList.run(GeneralDetailCom, GeneralDetail_Idx==0?backI:2) ;
	 		GeneralDetail_Sel=valneRen.game.comUI.CommandList.getSelectIdx(GeneralDetailCom);
	 		if(backStr.endsWith("2")==true)
	 			clickOK=true;
	 		else if(backStr.endsWith("1")==true)
	 		{
	 			GeneralDetail_Idx=0;
	 			return iRet;
	 		}
	 		
	 		backStr= valneRen.game.comUI.CommandList.run(CreateCopyerCom, GeneralDetail_Idx==2?backI:2) ;
	 		CreateCopyerCom_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerCom);
	 		if(backStr.endsWith("2")==true)
	 			clickOK=true;
	 		else if(backStr.endsWith("1")==true)
	 		{
	 			GeneralDetail_Idx=2;
	 			return iRet;
	 		}
	 		
	 		GeneralDetailList_Sel=valneRen.game.comUI.CommandList.getSelectIdx(GeneralDetailList);
	 		if(ItemList.getItemNum(GeneralDetailList)<=0&&GeneralDetail_Idx==1)
	 		{//列表为空时 焦点转到按钮
	 			GeneralDetail_Idx=2;
	 		}
	 		else
	 		{
	 			int touchItemIdx=ItemList.runItemList(GeneralDetailList, GeneralDetail_Idx==1?backI:2);
	 			if(touchItemIdx==ItemList.getItemNum(GeneralDetailList)&&GeneralDetail_Idx==1)
	 			{
	 				GeneralDetail_Idx=2;
	 			}
	 			else if(touchItemIdx<=-100)
	 			{//【item转按钮】
	 				GeneralDetail_Idx=1;
	 			}
	 			else if(touchItemIdx>=10000)
	 			{//item点击
	 				GeneralDetail_Idx=1;
	 				clickOK=true;
	 				BaseInput.clearState();
	 			}
	 			else if(touchItemIdx==-1)
	 			{//【按钮转item】
	 				GeneralDetail_Idx=0;
	 				BaseInput.clearState();
	 			}
	 		}
 		}
 		
 		
 		
 		if( (btnSel==2||clickOK==true)&&GeneralDetail_Idx!=0&&GeneralDetail_Idx!=1)
			{
 				if(GeneralDetail_Idx==2)
 				{//查看队员信息
 					if(CreateCopyerCom_Sel==0)
 					{
 							if( Role.getName().equals(team_c_name[GeneralDetail_Sel]))
 							{
 								PageMain.setStatus(75);
 			 					valneRen.gameHD.RoleManager.setInitIdx(0);
 			 					valneRen.gameHD.RoleManager.init();
 			 					BasePaint.clearImage(CopyerGroupBakImage);
 							}
 							else if( team_c_name[GeneralDetail_Sel].endsWith("＞") )
 							{
 								// Strips the "＜...＞" suffix the same way isRoleSelf does before
 								// comparing names.
 								String c_name="";
 								int i_begin=-1;
 								String _name=team_c_name[GeneralDetail_Sel];
 								for(int i=_name.length()-1;i>=0;i--)
 								{
 									c_name+=_name.substring(i,i+1);
 								}
 								i_begin=_name.length()-c_name.indexOf("＜");
 								c_name="";
 								for(int i=0,len=_name.length()-1;i<len;i++)
 								{
 									if(i==i_begin-1)
 										break;
 									c_name+=_name.substring(i,i+1);
 								}
 								
 								if( c_name.equals(Role.getName()) )
 								{
	 								//组队信息 队员信息 为自己时
	 								PageMain.setStatus(75);
	 			 					valneRen.gameHD.RoleManager.setInitIdx(0);
	 			 					valneRen.gameHD.RoleManager.init();
	 			 					if(UIHandler.getIsDrawBufImage()==1)
						 			{
						 				
						 			}
						 			else
						 				BasePaint.clearImage(CopyerGroupBakImage);
 								}
 								else 
 								{
 									CREATEGROUPSTATUS=5;
	 								FriendManage.reqRoleInfo(-1,team_c_name[GeneralDetail_Sel]);
	 								UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2144, "di_请求君信息", null));
 								}
 									
 							}
 							else 
 							{//状态CREATEGROUPSTATUS=5   id=-1 查询 对方信息
								CREATEGROUPSTATUS=5;
	 							FriendManage.reqRoleInfo(-1,team_c_name[GeneralDetail_Sel]);
	 							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2144, "di_请求君信息", null));
 							}
 					}
 					else if(CreateCopyerCom_Sel==1)
 					{//返回上级
 						return 0;
 					}
 				}
 				
 			}
 		
 		return iRet;
 	}
	
	/**公略弹出pop
 	 * 
 	 * @return -1 无交互 0 distoryBack无
 	 */
 	public static int runGongluePop() {
 		// Runs the record popup. Key 262144 jumps to the last button. A press ending in "2" is
 		// matched by button-name prefix after the marker is cut. Replay enters the stored fight
 		// for row ItemListCopyerGonglue (a mail id of -1 shows the missing-replay tip), role info
 		// opens the own page or requests another player's (STATELESS 15), and return gives 0.
 		int iRet=-1;
 		String backStr="";
 		backStr=UIHandler.runStrComPop() ;
 		if(BaseInput.isSingleKeyPressed(262144))
 		{
 			UtilAPI.initButtonSelect();
 			valneRen.game.comUI.CommandList.setSelectIdx("statepop", valneRen.game.comUI.CommandList.getCmdNum("statepop")-1);
 			BaseInput.clearState();
    	}
 		if(backStr.endsWith("2"))
 		{
	 		String _popBtn[]={"statebattleback","checkroleinfo","statereturn"};
 			backStr=backStr.substring(0, backStr.length()-1);
 			if(backStr.startsWith(_popBtn[0]))
 			{
 				STATELESS=9;//去战斗
 				if(records_mailid[ItemListCopyerGonglue]==-1)
 				{
 					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1149, "di_提示录像不在", null));
 				}
 				else
 				{
 					ArmyActionManage.enterFight(records_mailid[ItemListCopyerGonglue], 4);
 				}
 			}
 			else if(backStr.startsWith(_popBtn[1]))
 			{
 				if( Role.getName().equals(records_cname[ItemListCopyerGonglue]) )
					{//名一致则肯定是自己
 						PageMain.setStatus(75);
						valneRen.gameHD.RoleManager.setInitIdx(0);
						valneRen.gameHD.RoleManager.init();
						
					}
 					else if(isRoleSelf(records_cname[ItemListCopyerGonglue]))
 					{//名字不一致时 再判断是否为自己
 						PageMain.setStatus(75);
						valneRen.gameHD.RoleManager.setInitIdx(0);
						valneRen.gameHD.RoleManager.init();
 					}
 					else 
 					{//状态STATELESS=15   id=-1 查询 对方信息 rcname
 						STATELESS=15;
 						FriendManage.reqRoleInfo(-1, records_cname[ItemListCopyerGonglue]);
 						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
 					}
 			}
 			else if(backStr.startsWith(_popBtn[2]))
 			{//返回
 				BaseInput.clearState();
				return 0;
 			}
 			else
 			{
 				
 			}
 		}
 		
 		return iRet;
	}

    /**
     * Runs the chapter list (status 0) or the group-section list (1). Command 0 opens the
     * illustration, from cache or after a request, and command 1 returns 0. Activating a chapter
     * row opens its strip at the stage before the first closed one; activating a group row loads
     * saved settings and opens the room settings (STATELESS 6). Status 0 also runs the strip.
     */
    static int runMainCopyer() {
        if (Copyer_status == 0 && chapter_names != null && isReq == true) {
            isReq = false;
            initItemCopyer();
        }
        if (Copyer_status == 0 && chapter_names != null && isReq == true) {
            isReq = false;
            initItemCopyer();
        }
        String comname = CopyUniteList;
        int ret = valneRen.gameHD.comUI.CommandList.run(comname);
        if (ret == 0) {
            if (Copyer_status == 0) {
                if (UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[10] != null) {
                    IsShowCOPYERDRENATION = true;
                    UIHandler.initIllu(
                            UIHandler.DrenationInfo[10],
                            (short) 8287, null,0);
                } else {
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(53, "di_联网数据请求", null));
                    UIHandler.reqDrenationInfo((byte) 10);
                }
            } else if (Copyer_status == 1) {
                if (UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[11] != null) {
                    IsShowGROUPDRENATION = true;
                    UIHandler.initIllu(
                            UIHandler.DrenationInfo[11],
                            (short) 8287, null,0);
                } else {
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(53, "di_联网数据请求", null));
                    UIHandler.reqDrenationInfo((byte) 11);
                }
            }
        } else if (ret == 1) {
            return 0;
        }

        if (Copyer_status == 0) {
            int list_ret = ItemList.runItemList(comname, 3);
            // Activated rows come back as 10000 plus the row index.
            if (list_ret != ItemList.getItemNum(comname) && list_ret > -100 && list_ret >= 10000) {
                list_ret -= 10000;
                CopyerUniteSelect = list_ret;
                if (chapter_isOpen[CopyerUniteSelect] == true) {
                    int firstnoncompletion = 0;
                    boolean hasNoncompletion = false;
                    // 检查本章节的是否全部通关
                    for (int i = 0; i < chapter_sections_isopen[CopyerUniteSelect].length; i++) {
                        if (chapter_sections_isopen[CopyerUniteSelect][i] == false) {
                            hasNoncompletion = true;
                            firstnoncompletion = i;
                            break;
                        }
                    }
                    if (chapter_sections_isopen[CopyerUniteSelect].length > 0) {
                        setStatus((byte) 0);
                        // Stage pick: a first closed stage of 3 gives stage 2, a first closed
                        // stage of 0 gives 0, and a chapter with all stages open picks its last
                        // stage.
                        ChooseSelect = (hasNoncompletion == true) ? (firstnoncompletion > 0 ? firstnoncompletion - 1 : 0)
                                : (chapter_sections_isopen[CopyerUniteSelect].length > 0 ? chapter_sections_isopen[CopyerUniteSelect].length - 1
                                : 0);
                        initChooseCross();
                        setChooseFonce((hasNoncompletion == true) ? (firstnoncompletion > 0 ? firstnoncompletion - 1 : 0)
                                : (chapter_sections_isopen[CopyerUniteSelect].length > 0 ? chapter_sections_isopen[CopyerUniteSelect].length - 1
                                : 0));
                        STATELESS = 2;
                        STATELESS = 1;
                    } else {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
                                1134, "di_提示该章无关", null));
                    }
                } else {
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(1133,
                                    "di_提示该章未解", null), 1);
                }
            }
            runChooseCross();
        } else if (Copyer_status == 1) {
            int list_ret = ItemList.runItemList(comname, 3);
            if (list_ret != ItemList.getItemNum(comname) && list_ret > -100 && list_ret >= 10000) {
                list_ret = list_ret - 10000;
                CopyerGroupSelect = list_ret;
                readCopyerCreateRms();
                STATELESS = 6;
                initcreateGroupSet();
            }
        }
        return -1;
    }

    /**
     * 实时刷新状态界面panel
     */
    static int runGroupInfoPanel() {
        // Every 20 s while a room exists, the status is requested once; the flag stays off until
        // the panel is built again.
        if ((PageMain.getCurTime() / 1000) - backLastRessRefresh >= 20
                && isBackRefreshPress && chapter_status != 0) {
            isBackRefreshPress = false;
            reqFBStatus();
        }
        // The window's return: in GrounpStatus 3 it asks to confirm leaving, in 5 it goes back to
        // the team list, and otherwise it returns 0.
        if (UIHandler.runNewSUIReturn() == 0) {
            if (GrounpStatus == 3) {
                if (GrounpStatus == 4) {
                    World.init();
                    PageMain.setStatus(6);
                    if (UIHandler.getIsDrawBufImage() != 1) {
                        BasePaint.clearImage(CopyerGroupBakImage);
                    }
                } else {
                    CREATEGROUPSTATUS = 2;
                    initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(1167, "di_提示未派参加", null));
                }
            } else if (GrounpStatus == 5) {
                STATUS = 0;
                STATELESS = 4;
                initGroupCopyer();
            } else {
                return 0;
            }
        }

        int pub_ret = UtilAPI.runButtonSelect();
        boolean isKeyRun = false;
        if (pub_ret == 0) {
            // Touching a column moves focus to it and starts a button press on its rectangle; the
            // left column cannot be touched in status 3.
            if (GrounpStatus != 3
                    && BaseInput.isPointerAction(1,
                    firstButton[0],
                    firstButton[1],
                    firstButton[2],
                    firstButton[3])) {
                CreateGroupMain_Idx = 1;
                UtilAPI.initButtonSelect(firstButton[0],
                        firstButton[1],
                        firstButton[2],
                        firstButton[3]);
                return -1;
            }
            if (BaseInput.isPointerAction(1,
                    secondButton[0],
                    secondButton[1],
                    secondButton[2],
                    secondButton[3])) {
                CreateGroupMain_Idx = 0;
                UtilAPI
                        .initButtonSelect(
                                secondButton[0],
                                secondButton[1],
                                secondButton[2],
                                secondButton[3]);
                return -1;
            }
            if (BaseInput.isPointerAction(1,
                    thirdButton[0],
                    thirdButton[1],
                    thirdButton[2],
                    thirdButton[3])) {
                CreateGroupMain_Idx = 2;
                UtilAPI
                        .initButtonSelect(
                                thirdButton[0],
                                thirdButton[1],
                                thirdButton[2],
                                thirdButton[3]);
                return -1;
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                CreateGroupMain_Idx = 3;
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom,
                        valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 1);
                BaseInput.clearState();
                return -1;
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                CreateGroupMain_Idx = 3;
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
                BaseInput.clearState();
                return -1;
            }
            // Key 4 moves focus from middle to left and from right to middle; key 8 from middle to
            // right and from left to middle. Key 2 saves the column and moves to the commands, key
            // 65536 activates, and key 1 on the first command restores the saved column.
            if (CreateGroupMain_Idx != 1 && CreateGroupMain_Idx <= 2 && BaseInput.isSingleKeyPressed(4)) {
                if (CreateGroupMain_Idx == 0) {
                    CreateGroupMain_Idx++;
                } else if (CreateGroupMain_Idx == 2) {
                    CreateGroupMain_Idx -= 2;
                } else {
                    CreateGroupMain_Idx--;
                }
                BaseInput.clearState();
            } else if (CreateGroupMain_Idx < 2 && BaseInput.isSingleKeyPressed(8)) {
                if (CreateGroupMain_Idx == 0) {
                    CreateGroupMain_Idx = 2;

                } else if (CreateGroupMain_Idx == 1) {
                    CreateGroupMain_Idx = 0;
                }
                BaseInput.clearState();
            } else if (CreateGroupMain_Idx != 3 && BaseInput.isSingleKeyPressed(2)) {
                setTempMainIdx(CreateGroupMain_Idx);
                CreateGroupMain_Idx = 3;
                BaseInput.clearState();
            } else if (CreateGroupMain_Idx != 3 && BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                isKeyRun = true;
            } else if (CreateGroupMain_Idx == 3 && selectIdx == 0 && BaseInput.isSingleKeyPressed(1)) {
                CreateGroupMain_Idx = getTempMainIdx();
                BaseInput.clearState();
            }
            String cmd_ret = valneRen.game.comUI.CommandList.run(CreateGoupCom,
                    CreateGroupMain_Idx == 3 ? 3 : 2);
            selectIdx = valneRen.game.comUI.CommandList.getSelectIdx(CreateGoupCom);
            if (cmd_ret.endsWith("2")) {
                pub_ret = 2;
            } else if (cmd_ret.endsWith("1")) {
                CreateGroupMain_Idx = 3;
            }
        }

        if (team_c_name == null)
            UtilAPI.showHourGlass();
        if (pub_ret == 2 || isKeyRun) {
            // A column press opens the detail of the member with that index, if such a member
            // exists.
            if ((CreateGroupMain_Idx == 0
                    || CreateGroupMain_Idx == 1 || CreateGroupMain_Idx == 2)
                    && team_c_name != null
                    && (CreateGroupMain_Idx < (team_cg_name == null ? -1
                    : team_cg_name.length))) {
                GeneralDetail_Sel = CreateGroupMain_Idx;
                CREATEGROUPSTATUS = 4;
                initGeneralDetail();
            } else {
                if (CreateGroupMain_Idx == 3) {

                    String[] comName = {"creategroup_exp", "creategroup_jiesan",
                            "creategroup_refresh", "creategroup_open",
                            "creategroup_return", "creategroup_quit",
                            "creategroup_join"};

                    if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx)
                            .equals(comName[4])) {
                        if (GrounpStatus == 3) {
                            if (GrounpStatus == 4) {
                                World.init();
                                PageMain.setStatus(6);
                                if (UIHandler.getIsDrawBufImage() != 1) {
                                    BasePaint.clearImage(CopyerGroupBakImage);
                                }
                            } else {
                                CREATEGROUPSTATUS = 2;
                                initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(1167, "di_提示未派参加", null));
                            }
                        } else if (GrounpStatus == 5) {
                            STATUS = 0;
                            STATELESS = 4;
                            initGroupCopyer();
                        } else {
                            return 0;
                        }
                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[2])) {
                        // Refresh uses the same 1000 ms throttle as runCreateGroup. A joiner
                        // (status 5) reloads that room's detail, and a member reloads the status
                        // with entry port 3.
                        if (PageMain.getCurTime() - lastPressRefresh >= 1000) {
                            isRefreshPress = true;
                        }
                        if (isRefreshPress == true) {
                            isRefreshPress = false;
                            lastPressRefresh = PageMain.getCurTime();
                            team_c_name = null;
                            if (GrounpStatus == 5) {
                                reqFBTeamDetail(
                                        Team_SectionIds[CreateSelCom_Sel],
                                        Team_TeamIds[CreateSelCom_Sel][CreateCopyerJoin_Sel],
                                        false);

                            } else {
                                ItemList.delAllItem(CreateGouplist);
                                reqFBStatus();
                                setCopyerEnterPort((byte) 3);
                            }
                        } else {
                            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快", null));

                        }
                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[0])) {
                        // 出征
                        GeneralManage.fiefId=Fief.getId(0);
                        CREATEGROUPSTATUS = 3;
                        setIsMoreCopyer(false);
                        Expedition.initExped(null, 14, GameCopyer.getFBArmyID((short)GroupSectionId,0,0,GroupTeamId), SentenceExtraction.getSentenceByTitle(947,"di_副本", null)+"《"+FB.getName((short)GroupSectionId)+"》");

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[1])) {
                        // 解散
                        initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(
                                1168, "di_提示解散队伍", null));

                        CREATEGROUPSTATUS = 2;
                        // The disband tip opens with its second command selected.
                        valneRen.game.comUI.CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[3])) {
                        // 开启
                        reqFBStart((short) GroupSectionId, GroupTeamId, false);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1169, "di_联网开启副本", null));

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[5])) {
                        // 退出
                        isDrawAlph = true;
                        CREATEGROUPSTATUS = 2;
                        initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(
                                1170, "di_提示退出队伍", null));

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[6])) {
                        // 加入
                        GeneralManage.fiefId=Fief.getId(0);
                        CREATEGROUPSTATUS = 3;
                        setIsMoreCopyer(false);
                        Expedition.initExped(null, 14, GameCopyer.getFBArmyID((short)GroupSectionId,0,0,GroupTeamId), SentenceExtraction.getSentenceByTitle(947,"di_副本", null)+"《"+FB.getName((short)GroupSectionId)+"》");

                    }
                }
            }
        }
        return -1;
    }

    /**
     * 队伍界面: 按副本状态处理后再按 CREATEGROUPSTATUS 分发
     */
    static int runMainCreateGroup() {
        // Timed status request every 20 s while a room exists. It is tagged as port 3 so that the
        // reply refreshes quietly.
        if ((PageMain.getCurTime() / 1000) - backLastRessRefresh >= 20
                && isBackRefreshPress && chapter_status != 0) {
            isBackRefreshPress = false;
            reqFBStatus();
            setCopyerEnterPort((byte) 3);
        }
        // When the status has left the room states, the room follows it. A disbanded room goes
        // back to the list, a fight status fetches fight info, 3 fetches the loss result, and 4 or
        // 5 opens the chest choice.
        if (chapter_status != 9 && chapter_status != 10 && chapter_status != 11) {
            if (chapter_status == 0 && chapter_tempstatus != 0 && chapter_tempstatus != -1) {
                if (chapter_tempstatus == 10 || chapter_tempstatus == 11) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1162, "di_联网队伍解散", null));
                }
                if (runFBStatus()) {
                    reqFBS();
                } else {
                    init((byte) 0);
                    PageMain.setStatus(69);
                }
            } else if (chapter_status == 1 || chapter_status == 2) {
                reqFBFightInfo();
            } else if (chapter_status == 3) {
                reqFBResultInfo(0);
                runFBStatus();
            } else if (chapter_status == 4 || chapter_status == 5) {
                UtilAPI.setIsTip(false);
                PageMain.setStatus(69);
                setStatus((byte) 4);
                initBattleFinal((byte) 1);
                runFBStatus();
            }
        }

        if (CREATEGROUPSTATUS == 1) {
            return runGroupInfoPanel();
        }
        if (CREATEGROUPSTATUS == 2) {
            int com_ret = UtilAPI.runComTip();
            if (com_ret == 0) {
                // Confirm tip: the command index checked is the one selected before the tip
                // opened. The second-to-last command means quit or disband and sends
                // reqFBExitTeam; the last one in status 3 goes to the world map.
                if ((GrounpStatus == 4 || GrounpStatus == 3)
                        && selectIdx == valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 2) {
                    CREATEGROUPSTATUS = 1;
                    reqFBExitTeam((short) GroupSectionId, GroupTeamId);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1163, "di_联网退出队伍", null));
                } else if (GrounpStatus == 3
                        && selectIdx == valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 1) {
                    World.init();
                    PageMain.setStatus(6);
                } else if (GrounpStatus != 3
                        && selectIdx == valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 2) {
                    CREATEGROUPSTATUS = 1;
                    reqFBExitTeam((short) GroupSectionId, GroupTeamId);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1164, "di_联网解散队伍", null));
                }
                if (UIHandler.getIsDrawBufImage() != 1) {
                    BasePaint.clearImage(CopyerGroupBakImage);
                }
            } else if (com_ret == 1) {
                CREATEGROUPSTATUS = 1;
                initGroupInfoPanel((byte) CreateGroupStatus);
                isDrawAlph = true;
            }
        } else if (CREATEGROUPSTATUS == 3) {
            int ret = Expedition.runExped();
            if (ret == 0 || ret == -100) {
                STATUS = 0;
                STATELESS = 4;
                initGroupCopyer();
            } else if (ret == -100) {
                return 0;
            }
        } else if (CREATEGROUPSTATUS == 4) {
            int ret = runGeneralDetail();
            if (ret != 0) {
                return ret;
            }
            CREATEGROUPSTATUS = 1;
            initGroupInfoPanel((byte) CreateGroupStatus);
            isDrawAlph = true;
        } else if (CREATEGROUPSTATUS == 5) {
            // Role-info lookup: 0 returns to the member detail, -1 clears the result, and 1 shows
            // the info until it returns 0.
            int findResult = FriendManage.getFindResult();
            if (findResult == 0) {
                CREATEGROUPSTATUS = 4;
                initGeneralDetail();
            } else if (findResult == -1) {
                FriendManage.clearFindResult();
            } else if (findResult == 1 && FriendManage.runKing() == 0) {
                CREATEGROUPSTATUS = 4;
                initGeneralDetail();
            }
        }
        return -1;
    }

    /**
     * Popup command 0 sends the expedition for the selected stage with the chosen generals;
     * command 1 closes the popup and frees its commands.
     */
    static int runNewCopyer() {
        int comRet = valneRen.gameHD.comUI.CommandList.run("NEWCOPYERCMDMSG");

        if (comRet == 0) {
            Expedition.expedition(14, Expedition
                    .GetExpeditonIds(), getFBArmyID(
                    chapter_sections[CopyerUniteSelect][ChooseSelect], 4,
                    0, -1L), (byte) 0, (byte) 0, (byte) 0,
                    -1L);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
                    621, "di_联网出征", null));
        } else if (comRet == 1) {
            IsShowNewCopyer = false;
            newCopyerMsgs = null;
            valneRen.gameHD.comUI.CommandList.destroy("NEWCOPYERCMDMSG", true);
        }
        return -1;
    }

    /**
     * Step 1: confirming the cost tip checks the items again. A shortage returns to the stage
     * detail with a tip; otherwise the army selection opens on the single path. Step 2 returns 0
     * when the selection ends.
     */
    static int runSingleMain() {
        if (singleStatus == 1) {
            int com_ret = UtilAPI.runComTip();
            if (com_ret == 0) {
                short temp_objectId = isEnoughItems(CurrentsectionId);// 短缺itemId
                if (temp_objectId >= 0) {
                    STATELESS = 3;
                    initCreateCopyer();
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1151, "re_提示道具不足",
                            new String[][]{{"道具名", Item.getName(temp_objectId)}}));
                } else {
                    GeneralManage.fiefId=Fief.getId(0);
                    singleStatus = 2;
                    setIsMoreCopyer(true);
                    Expedition.initExped(Expedition.GetExpeditonIds(), 14, GameCopyer.getFBArmyID(CurrentsectionId, 4, 0, -1L), SentenceExtraction.getSentenceByTitle(947,"di_副本", null)+"《"+FB.getName(CurrentsectionId)+"》");
                }
            } else if (com_ret == 1) {
                return 0;
            }
        } else if (singleStatus == 2) {
            int ret = Expedition.runExped();
            if (ret == 0 || ret == -100) {
                return 0;
            }
        }
        return -1;
    }

	/**
	 * Runs the list sub-panel for STATELESS and applies the transition when it returns 0, mostly
	 * back to the screen it came from. The detail goes back to the strip, the team list to the
	 * detail, group sections to the team list, settings to group sections, and records to the
	 * detail. Returns 0 to close the module.
	 */
	static int runStateLess() {
		if (STATELESS == 1) {
			if(IsShowCOPYERDRENATION){
				if(UIHandler.runIllu() == 0){
					IsShowCOPYERDRENATION = false;
					STATELESS = 1;
					GameCopyer.initMainCopyer((byte) 0);
				}
				return -1;
			}else{
				// On the chapter list the close button closes the module (0); otherwise the list
				// runs.
				int ret = valneRen.gameHD.UtilAPI.runCloseButton();
				if(ret != 0)
					ret = runMainCopyer();
				else
					return ret;
				if(ret == 0) 
					return ret;
			}
		} else if (STATELESS == 2) {
			int ret = runChooseCross();
			if (ret == 0) {
				STATELESS = 1;
				GameCopyer.initMainCopyer((byte) 0);
			}
		} else if (STATELESS == 3) {
			int ret = runCreateCopyer();
			if (ret == 0) {
				STATELESS = 1;
				initMainCopyer((byte) 0);
				GameCopyer.initChooseCross();
				setChooseFonce(ChooseSelect);
			} else {
				return ret;
			}

		} else if (STATELESS == 4) {
			if(IsShowGROUPDRENATION){
				if(UIHandler.runIllu() == 0){
					IsShowGROUPDRENATION = false;
					STATELESS = 4;
					initGroupCopyer();
				}
				return -1;
			}else{
				int ret = runGroupCopyer();
				// Return from the team list goes back to the stage detail.
				if (ret == 0) {
					STATELESS = 3;
					initCreateCopyer();
				} else {
					return ret;
				}
			}
		} else if (STATELESS == 5) {
			if(Copyer_status == 1 && IsShowGROUPDRENATION){
				if(UIHandler.runIllu() == 0){
					IsShowGROUPDRENATION = false;
				}
				return -1;
			}else{
				int ret = runMainCopyer();
				if (ret == 0) {
					STATELESS = 4;
					initGroupCopyer();
				} else {
					return ret;
				}
			}
		} else if (STATELESS == 6) {
			int ret = runcreateGroupSet();
			if (ret == 0) {
				STATELESS = 5;
				initMainCopyer((byte) 1);
			} else {
				return ret;
			}
		} else if (STATELESS == 7) {
			int ret = Expedition.runExped();
			// A result of -100 from the army selection closes the module.
			if (ret == 0) {
				STATELESS = 3;
				initCreateCopyer();
			} else if (ret == -100) {
				return 0;
			}
		} else if (STATELESS == 9) {
			if (runCopyerGonglue() == 0) {
				STATELESS = 3;
				initCreateCopyer();
			}
		}

		else if (STATELESS == 10) {
			int ret = runGongluePop();
			if (ret == 0) {
				STATELESS = 9;
			} else {
				return ret;
			}
		}

		else if (STATELESS == 11) {
			// Intro cartoon: when it ends it is captured as a backdrop during the guide, and the
			// stage detail opens as single or team-capable.
			Carton.run();
			if (Carton.getIsOver()) {
				if(NewHandGuide.checkInGuide()){
					UIHandler.initBakBufImage(true);
	 				UIHandler.captureBakBufImage();
		            Carton.draw();
		            UIHandler.endBakBufImage();;
		            
					Carton.destory();  //用过即删
				}
				
				if (FB.isSingleFB(chapter_sections[CopyerUniteSelect][ChooseSelect])) {
					setCreateCopyerStatus((byte) 0);
				} else {
					setCreateCopyerStatus((byte) 1);
				}
				initCreateCopyer();
				STATELESS = 3;
			}
		} else if ((STATELESS) == 12) {
			// Script-loading results 0 to 2 continue. The intro cartoon plays for stages whose
			// record slot 1 is not set, outside macros "003" and the excluded channels, and the
			// record is marked; otherwise the detail opens. Result 3 returns to the chapter list.
			int ret = GameManager.runDynamicsScript();
			if (ret == 0 || ret == 1 || ret == 2) {

				GameManager.loadFBCartonRms();

				// look up the stored carton record of the selected section
				int section_pos = 0;
				boolean section_flag = false;
				for (int i = 0; i < GameManager.sectionNum; i++) {
					if ((GameManager.sectionId[i][0] == GameCopyer.chapter_sections[GameCopyer.CopyerUniteSelect][GameCopyer.ChooseSelect])) {
						section_pos = i;
						section_flag = true;
						break;
					}
				}
				if (!Properties.getMacrosType().equals("003") && ((!section_flag || GameManager.sectionId[section_pos][1] != 1))&& (!LoginNew.isVN()&&!Properties.getChannelId().equals("FanTi")&&!Properties.getChannelSecondId().equals("GMFive"))) {
					BaseUtil.println("333333");
					STATELESS = 11;
					MainMenu.setStartCartonPress(true);
					Carton.init(FB.getFirstCarton(GameCopyer.chapter_sections[GameCopyer.CopyerUniteSelect][GameCopyer.ChooseSelect]));
					GameCopyer.isFBCarton = true;
					Carton.setCartonReturn(-1);

					GameManager.closeFBCartonRms(chapter_sections[CopyerUniteSelect][ChooseSelect], GameManager.sectionId, 1, GameManager.sectionNum);

					return -1;
				} else {
					if (FB.isSingleFB(chapter_sections[CopyerUniteSelect][ChooseSelect])) {
						setCreateCopyerStatus((byte) 0);
					} else {
						setCreateCopyerStatus((byte) 1);
					}
					initCreateCopyer();
					STATELESS = 3;
				}
			} else if (ret == 3) {
				STATELESS = 1;
			}
		} else if (STATELESS == 13) {
			int ret = Expedition.runExped();
			if (ret == 0 || ret == -100) {
				STATELESS = 5;
				initMainCopyer((byte) 1);
			} else if (ret == -100) {
				return 0;
			}
		} else if (STATELESS == 14) {
			// Join confirm: OK sends the join for the selected room, and cancel goes back to the
			// team list.
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				STATELESS = 4;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1132, "di_联网副本加入", null));
				reqFBJoinTeam(Team_SectionIds[CreateSelCom_Sel], Team_TeamIds[CreateSelCom_Sel][CreateCopyerJoin_Sel]);
			} else if (ret == 1) {
				STATELESS = 4;
				initCreateCopyer();
			}
		} else if (STATELESS == 15) {
			int ret = FriendManage.getFindResult();
			if (ret == 0) {
				STATELESS = 9;
				initCopyerGonglue();
			} else if (ret == -1) {
				FriendManage.clearFindResult();
			} else if (ret == 1) {
				ret = FriendManage.runKing();
				if (ret == 0) {
					STATELESS = 9;
					initCopyerGonglue();
				}

			}
		}else if(STATELESS == 17){
			// Missing-item tip: OK opens the purchase panel for the first missing item of the
			// section.
			int ret = UtilAPI.runComTip();
			if (ret == 0) {
				FiefManager.initBuy(isEnoughItems(Team_SectionIds[CreateSelCom_Sel]));
				FiefManager.setReqItemMallSTA(1);
				STATELESS = 18;
			} else if (ret == 1) {
				STATELESS = 4;
			}
		} else if (STATELESS == 18) {
			int ret = FiefManager.runBuy();
			if (ret == 0 || ret == 1) {
				STATELESS = 4;
				initCreateCopyer();
				
			} else {
				return ret;
			}
		}else if (STATELESS == 19) {
			int ret = runSingleMain();
			if (ret == 0) {
				STATELESS = 3;
				initCreateCopyer();
			} else {
				return ret;
			}
		}
		return -1;
	}

	/**
	 * Runs the opened-chest page. Return closes it (0), focus moves between the list (0) and the
	 * continue command (1), and continue opens the result page in FINALBAT_STATUS 4 and clears the
	 * chest sprites.
	 */
	static int runWinOpen() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}

		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {
			if (WinOpenMainIdx == 1
					&& (BaseInput.isSingleKeyPressed(2))) {
				BaseInput.clearState();
			} else if (WinOpenMainIdx == 1
					&& (BaseInput.isSingleKeyPressed(1))) {
				WinOpenMainIdx = 0;
				BaseInput.clearState();
			}
			String strRet = valneRen.game.comUI.CommandList
					.run(WinOpenTreCom, WinOpenMainIdx == 1 ? 3 : 2);
			if (strRet.endsWith(2 + "")) {
				ret = 2;
			} else if (strRet.endsWith(1 + "")) {
				WinOpenMainIdx = 1;
				return -1;
			}

			if (ItemList.getItemNum(WinOpenTreList) > 0 || WinOpenMainIdx != 0) {
				int ret_List = ItemList.runItemList(WinOpenTreList,
						WinOpenMainIdx == 0 ? 3 : 2);

				if (ret_List == ItemList.getItemNum(WinOpenTreList)
						&& WinOpenMainIdx == 0) {
					WinOpenMainIdx = 1;
				} else if (ret_List <= -100) {
					WinOpenMainIdx = 0;
				} else if (ret_List >= 10000) {
					WinOpenMainIdx = 0;
					BaseInput.clearState();
				}
			} else {
				WinOpenMainIdx = 1;
			}
		}
		if (ret == 2) {
			if (WinOpenMainIdx == 0) {

			} else if (WinOpenMainIdx == 1) {
				setCreateCopyerStatus((byte) 2);
				FINALBAT_STATUS = 4;
				initCreateCopyer();
				for (int i = 0; i < 3; i++) {
					BaseRes.clearSprite("baoxiang" + i, false);
				}
			}

		}
		return -1;
	}

	/**
	 * Runs the room settings. The four restriction boxes allow one or none: ticking one unticks
	 * the others, and ticking it again unticks it. The auto-start box toggles alone, return gives
	 * 0, and create saves the choice and opens the army selection with the packed restriction.
	 */
	static int runcreateGroupSet() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}

		int ret = UtilAPI.runButtonSelect();
		if (ret == 0) {
			if (BaseInput.isSingleKeyPressed(131072)) { // 确定
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGroupSetCom, 5);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) { //取消
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx(CreateGroupSetCom, 6);
				BaseInput.clearState();
			}
			String strRet = valneRen.game.comUI.CommandList.run(CreateGroupSetCom, 3);
			createGroup_Sel = valneRen.game.comUI.CommandList.getSelectIdx(CreateGroupSetCom);
			if (strRet.endsWith(2 + "")) {
				ret = 2;
			} else if (strRet.endsWith(1 + "")) {
				return -1;
			}
		}
		if (ret == 2) {
			if (createGroup_Sel < 5) {
				if (createGroup_Sel < 4) {
					for (int i = 0; i < 4; i++) {
						if (createGroup_Sel != i) {
							isSetOpen[i] = false;
						}
					}
				}
				isSetOpen[createGroup_Sel] = isSetOpen[createGroup_Sel] ? false
						: true;
			} else {
				if (createGroup_Sel == 6) {
					return 0;
				}
				if (createGroup_Sel == 5) {
					Player.saveCopyerCreateGroup(isSetOpen[0], isSetOpen[1],
							isSetOpen[2], isSetOpen[3]);
					setCreateHouse(true);
					SetChoose = 0;
					// SetChoose is 3 - i for the first ticked box i, or 4 when none is ticked;
					// with only box 2 ticked it is 1.
					for (int i = 0; i < 4; i++) {
						if (!isSetOpen[i]) {
							SetChoose = 4;
							continue;
						} else {
							if (i == 0) {
								SetChoose = 3;
							} else if (i == 1) {
								SetChoose = 2;
							} else if (i == 2) {
								SetChoose = 1;
							} else if (i == 3) {
								SetChoose = 0;
							}
							break;
						}
					}
					GeneralManage.fiefId = Fief.getId(0);
					setIsMoreCopyer(false);
					// Army id: the section of the picked row, SetChoose as group, auto-start as
					// country (1 when ticked), and acti -1.
					Expedition.initExped(null,
							14,
							getFBArmyID(Team_SectionIds[CopyerGroupSelect], SetChoose,
									!isSetOpen[4] ? 0 : 1, -1),
							SentenceExtraction.getSentenceByTitle(947, "di_副本",
									null)
									+ "《"
									+ FB.getName(Team_SectionIds[CopyerGroupSelect])
									+ "》");
					STATELESS = 13;
				}
			}
		}
		return -1;
	}

	static void setCartonStatus(byte status) {
		CartonStatus = status;
	}

	static void setIsteamReq(boolean isSet) {
		isteamReq = isSet;
	}

	static void setisReqFBFight(boolean isReq) {
		isReqFBFight = isReq;
	}

	static void setTempMainIdx(int index) {
		TempMainIdx = index;
	}

	static void setStatus(byte Status) {
		STATUS = Status;
	}

	static void setChooseFoncerun() {

	}

	/**
	 * Scrolls the strip so that stage off is visible. With ShowBoxNum 4 and 10 stages: off 2 gives
	 * box_add 0; off 7 gives 6, the last four; off 5 gives (5 - 1) - 1 = 3, showing stages 3 to 6.
	 */
	static void setChooseFonce(int off) {
		if (off < ShowBoxNum) {
			box_add = 0;
		} else if (off == chapter_sections_isopen[CopyerUniteSelect].length) {
			box_add = chapter_sections_isopen[CopyerUniteSelect].length - ShowBoxNum;
		} else {
			if (ShowBoxNum + off >= chapter_sections_isopen[CopyerUniteSelect].length) {
				box_add = chapter_sections_isopen[CopyerUniteSelect].length - ShowBoxNum;
			} else {
				box_add = (off - off % ShowBoxNum) - 1;
			}
		}
	}

	static void setIullStatus() {
	}

	static void setCreateCopyerStatus(byte status) {
		createCopyerStatus = status;
	}

	static void setCopyerEnterPort(byte num) {
		CopyerEnterPort = num;
	}

	public static void setFBStatus(byte status) {
		chapter_status = status;
	}

	public static void setFBCurChapterPercent(int size) {
		player_curChapter_precent = (byte) size;
	}

	public static void setFBCurChtIcon(int num) {
		player_cur_chapterIcon = (short) num;
	}

	public static void setCreateHouse(boolean open) {
		isCreateHouse = open;
	}

	static void setCopyerExporState(int state) {
		CopyerExporState = state;
	}

	public static void setFBFight(boolean isfight) {
		isFBFight = isfight;
	}
	static void setIsMoreCopyer(boolean isMore) {
		isMoreCopyerSingle = isMore;
	}

	public static void setFBCurSection(int curSection) {
		player_cur_section = (short) curSection;
	}

	/**
	 * Guide shortcut: opens the army selection for the selected stage on the single path with
	 * group 4, like the attack command but with no generals preselected.
	 */
	public static void setInGuideCross() {
		GeneralManage.fiefId = Fief.getId(0);
		STATELESS = 7;
		setIsMoreCopyer(false);
		if (Expedition.fiefIdx == -1) {
			Expedition.setCurFief(Fief.getId(0));
		}
		Expedition.initExped(null, 14, getFBArmyID(chapter_sections[CopyerUniteSelect][ChooseSelect], 4, 0, -1),
				SentenceExtraction.getSentenceByTitle(947, "di_副本", null) + "《" + FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]) + "》");
	}

	/**
	 * Guide shortcut: selects the first stage of the first chapter.
	 */
	public static void setInGuideFirstCopyer() {
		CopyerUniteSelect = 0;
		ChooseSelect = 0;
	}

	/**
	 * Guide shortcut that continues from the opened-chest list, the same as the continue command
	 * in runWinOpen.
	 */
	public static void setInGuideChooseBoxContinue() {
		setCreateCopyerStatus((byte) 2);
		FINALBAT_STATUS = 4;
		initCreateCopyer();
		for (int i = 0; i < 3; i++) {
			BaseRes.clearSprite("baoxiang" + i, false);
		}

	}
}
