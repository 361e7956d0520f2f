/*
 * Drives the role screen, a five-tab panel of role info, fief trends, status effects, achievements
 * and titles, through static state that every method reads and writes. initMainMenu computes the
 * panel rectangles (RoleMainTab, and later CallNamePos and CallComNamePos through initCallGroup)
 * and builds the selected tab's command groups, so it must run before run or draw. run is called
 * each frame and dispatches input on STATUS and mainLableIdx, and draw then paints the same state.
 * Server traffic is split in two: req methods serialize a packet with BaseIO and queue it on
 * PacketBuffer, and resp methods parse the reply into the ACHIEVEMENT_, NICKNAME_ and status
 * arrays and rebuild the icon grid. An icon on a page is addressed by its slot, and its data index
 * is (CurCallPage - 1) * PageShow + slot.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.Chat;
import valneRen.game.FiefManager;
import valneRen.game.GameManager;
import valneRen.game.MineAchieve;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.gameHD.comUI.ItemList;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.City;
import valneRen.data.Country;
import valneRen.data.ResIdMapping;
import valneRen.data.Role;
import valneRen.gameHD.comUI.LablePanel;
import scriptAPI.baseAPI.BaseIO;
import valneRen.game.Expedition;
import valneRen.game.channel.Share;
import valneRen.game.comUI.RollField;
import valneRen.conn.PacketBuffer;
import valneRen.game.LoginNew;
import scriptAPI.baseAPI.BaseExt;
import valneRen.data.Depot;
import valneRen.gameHD.cpData.CpRole;
import valneRen.game.TaskManage;
import valneRen.game.TopListView;
import valneRen.game.CountryPanel;

public class RoleManager {

    /**
     * Parallel per-category tables. The first index is the achievement category (lableTab_Idx, 0
     * to 3; respAchievementList allocates four rows), and the second is the achievement's position
     * in that category's list. NAME and TITLES arrive with the list. CONT, ARMCONT, TITLE and
     * AWORD stay null until respAchievementCont fills them for one achievement, and that null is
     * how chooseAchievePhone and the hover tooltip know they must request details first.
     */
    public static String[][] ACHIEVEMENT_NAME, ACHIEVEMENT_CONT, ACHIEVEMENT_TITLE, ACHIEVEMENT_ARMCONT, ACHIEVEMENT_AWORD;
    /**
     * Icon resource for each achievement. drawAchievePanel draws the fallback icon when the value
     * is 0 or below, or when BaseRes does not have it.
     */
    public static short[][] ACHIEVEMENT_ICON;
	/**
	 * Null until the player's own achievement list first arrives. A null row means that category
	 * was never requested; initAchievePanel and runAchievePanel test this to choose between
	 * sending a request and rebuilding the grid.
	 */
	public static long[][] ACHIEVEMENT_ID ;
    public static final byte ACHIEVEMENT_KING = 4;
    /**
     * Raw progress values. drawAchievePanel rescales them into display units, while the detail
     * view and the tooltip print them unscaled as (progress/max).
     */
    public static long[][] ACHIEVEMENT_MAXPROGRESS, ACHIEVEMENT_PROGRESS;
	/**
	 * Status byte for each achievement. 0 draws a grey mask and the plain detail text, 2 lets the
	 * reward be claimed, and 3 is written by respGainAward after a successful claim. Statuses 2
	 * and 3 share the detail layout that shows the title.
	 */
	public static byte[][] ACHIEVEMENT_STATUS ;
    public static String[][] ACHIEVEMENT_TITLES;
    /**
     * Copied from the open flag of the player's own achievement list reply.
     */
    public static boolean ACHIEVE_SHOW = false;
    public final static int ACTIVATIONRESULT_TITLELIMIT = -2;
    //称号激活
    public static long ALLGold;
    static int AchiDetail_Idx;
	/**------------------------------ 成就界面 ------------------------------**/
	//成就
	static int AchieveBox_h = 0, AchieveInput_W = 0,
			AchieveInput_H = 0, AchieveChooseSel,
			AchieveDetailStatus;
    /**
     * Command-group names for the four categories, in lableTab_Idx order, rebuilt by
     * initAchievePanel. The icon commands inside each group are named group + "name" + slot.
     */
    static String[] AchieveGroup;
	//成就边距
	/**------------------------------ 成就界面 ------------------------------**/
	static int AchieveSpace_X;
	// 0: title panel only, 1: title panel with achievement detail
	//领取成就奖励
	static byte AchieveStatus,//成就panel
			callStatus = 0;
    static final byte AchieveStatusDetail = 2;
    static final byte AchieveStatusMain = 1;
    static long AchieveTabSpreate;
    /**
     * Grid spacing computed by initCallGroup: {extra x margin, extra y margin, horizontal gap,
     * vertical gap}. ChoosePage and resetLableButton reuse it, so paged icons and buttons line up
     * with the first layout.
     */
    static short[] CallComNamePos;
    /**
     * Grid box {x, y, w, h}. Icons are laid out inside it, and it is also the hover area that
     * enables the tooltips in drawAchievePanel, drawCallPanel and drawSusPendBox.
     */
    static short[] CallNamePos;
    /**
     * Number of pages in the current grid, stored as a byte; it is at least 1 after initCallGroup.
     */
    static byte CallPageNum;
    static long CallTabSpreate;
    static final String CmdList_Trends = "CmdList_Trends";
    /**
     * CoolId, CoolName, RemainTime and Gold are parallel arrays filled by respActivationNickname
     * when activation fails with status -2. ALLGold holds the sum of Gold.
     */
    public static long[] CoolId;
    public static String[] CoolName;
    /**
     * Number of icons on the page now shown. It bounds the draw loops and the slot-name arrays, so
     * every page rebuild must update it.
     */
    static int CurPageShow;
    public static short DONE_ACHIEVEMENT = 0;        //完成成就个数
    /**
     * Raw achievement status handed to initAchieveDetail. The claim button and the reward line
     * appear only when it is 2.
     */
    static int DetailState;
    // 特殊状态描述
    static String[] DrinationDec;
    static long GainSalaySpreate; //上次领取粮饷时间
    public static long[] Gold;
    static int IsAcvition;
    /**
     * True while the per-fief list opened from a trends button is drawn over the trends tab.
     */
    static boolean IsShowTrendsMsg;
    /**
     * Rows [0, ItemStateLength - stateIds.length) are open special states and the remaining rows
     * map to stateIds in order. For example, 2 open specials and 3 effects give 5 rows, with
     * effect j at row 2 + j.
     */
    public static int ItemStateLength; // 状态列表长度，包括特殊状态
    /**
     * Selected row in the trends detail list. runItemList updates it each frame and drawCommon
     * uses it to highlight that row.
     */
    static int ItemlistSelectIdx;
    // 主界面标签页
    //成就标签高度
    static int LableTab_H;
    /**
     * Rows per page of the icon grid, computed in initCallGroup.
     */
    static int ListLengh;
    static int MainCallList_idx;//点击主城中称号清单的列表索引
    /**------------------------------ 成就界面 ------------------------------**/
    static int MainLineSpace;
    public static short MAX_ACHIEVEMENT = 0; //最大成就条数
	/**
	 * Number of titles whose usable flag was true in the last title list reply. drawCallPanel
	 * compares it with MAX_SHOWNICKNAME for the completion count and the last slot.
	 */
	public static int NICKNAMEFINISH;
    //昵称协议
    public static String[] NICKNAME_Achieve;//成就
    public static boolean NICKNAME_CANEFFECT[] = null; //称号是否可用
    public static String[] NICKNAME_TILE, NICKNAME_DRENATION, NICKNAME_CONT;
    public static short[] NICKNAME_ICON;
	public static long[] NICKNAME_ID = null;
    public static byte[] NICKNAME_QUANLITY;//品质
    /**
     * Title validity times, compared directly with PageMain.getCurTime(). Long.MAX_VALUE, zero, or
     * a time already past shows no countdown.
     */
    public static long[] NICKNAME_REMAINTM;
    /**
     * Says where the pending title list request came from. A value of 1 makes respNicknameList
     * open the title detail for the selected achievement; 0 makes it rebuild the title grid.
     */
    static int NickNameExport;
    /**------------------------------ 势力动向 ------------------------------**/
    static int NowShowTrendsType;
    public static String[][] OTHERACHIEVEMENT_ARMCONT;
    public static String[][] OTHERACHIEVEMENT_AWORD;    //成就奖励文字
    public static String[][] OTHERACHIEVEMENT_CONT;
    public static short[][] OTHERACHIEVEMENT_ICON;
    public static long[][] OTHERACHIEVEMENT_ID;
    public static long[][] OTHERACHIEVEMENT_MAXPROGRESS;
    public static String[][] OTHERACHIEVEMENT_NAME;
    //别人的成就
    public static long[][] OTHERACHIEVEMENT_PROGRESS;
    public static byte[][] OTHERACHIEVEMENT_STATUS;
    public static String[][] OTHERACHIEVEMENT_TITLE;
    public static String[][] OTHERACHIEVEMENT_TITLES;
    public static short OTHERDONE_ACHIEVEMENT = 0;        //完成成就个数
    public static short OTHERMAX_ACHIEVEMENT = 0; //最大成就条数
    public static short OTHERMAX_NICKNAME = 0;
    //别人的昵称
    public static String[] OTHERNICKNAME_Achieve;//成就
    public static boolean OTHERNICKNAME_CANEFFECT[] = null; //称号是否可用
    public static String[] OTHERNICKNAME_CONT;
    public static String[] OTHERNICKNAME_DRENATION;
    public static short[] OTHERNICKNAME_ICON;
    public static long[] OTHERNICKNAME_ID;
    public static byte[] OTHERNICKNAME_QUANLITY;//品质
    public static String[] OTHERNICKNAME_TILE;
    public static long OTHERUSING_ID;
    public static String OTHERUSING_NICKNAMES;
    /**
     * Icons on a full page. Multiplying it by CurCallPage - 1 turns a slot into a data index; when
     * the list is shorter than one page it equals the list length.
     */
    static int PageShow;
    static byte PopExport = 0; //从何页面弹出模态的标志
    /**
     * Height of the bottom salary box, set in initInfoPanel from the icon height and
     * RoleLineSpace.
     */
    static int PanelBox_H;
    /**
     * 请求启动buff应答返回-1，说明找不到效果ID
     */
    public static final int REQROLESTATUSSET_RESULT_NOT_FOUND_EFFECT = -1;
    /**
     * 请求增加皇帝buff,应答返回组一些其他原因失败
     */
    public final static int REQROLESTATUSSET_RESULT_OTHER_FAIL = -2;
    /**
     * 使用效果不合法
     */
    public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_AIM_WRONG = 5;
    /**
     * 宝箱不合法，无法取得东西
     */
    public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_BOX_FAILGAIN = 3;
    /**
     * 宝箱不合法，未达到打开条件
     */
    public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_BOX_NOENOUGHCOND = 2;
    /**
     * 请求使用物品应答，物品不足
     */
    public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_NOENOUGH = 1;
    /**
     * 增加效果时间单位为无限，但重复增加
     */
    public final static int REQROLESTATUSSET_USEITEM_RESULT_FAIL_TIMEOUT = 4;
    public static final int REQROLESTATUSSET_USEITEM_RESULT_SUCCESS = 0;
    /**
     * Size and first position {x, y, w, h} of the six stat cells on the role info tab.
     */
    static short[] RoleInfoBox;
    /**
     * Vertical spacing on the info tab: 1 on the 320-pixel-high panel, otherwise 5.
     */
    static int RoleLineSpace;
    static int RoleLineSpace_X;
	// 界面tab显示
	static short[] RoleMainTab;
    static int[] RoleStateBToINum;                  //所拥有的各状态BOSS加成数值
	// RoleStateComm 中 toBeClickNumber to StateIds Number,RoleStateCommmndName toBeClickNumber to cmdName,
	static String[] RoleStateCommmndName;
    /**
     * Picks the popup action on the status tab in run: 0 and 1 open the item purchase view, and 3
     * shows the illustration for a special state.
     */
    static byte RoleStateType;
    static int RowLengh;
    /**
     * Absolute expiry times, computed as the received remaining time plus the current time when
     * the reply is parsed.
     */
    static long[] RemainTime;
	/**
	 * Current sub-screen for run and draw; it holds one of the STATUS_ constants below.
	 */
	static byte							STATUS;
    static final byte STATUS_CALLSUCCESSSPRITE = 6;
    static final byte STATUS_DRENATION = 5;
    static final byte STATUS_MAIN = 1;
    static final byte STATUS_POPMENU = 2;
    static final byte STATUS_STATUSBUY = 3;
    static final byte STATUS_TIPSTATUS = 4;
    static String[] SpeStateDec;
    static String[] SpeStateTitle;
    /**
     * Id of the title in use, taken from the player's own title list reply.
     */
    public static long USING_ID = 0;//当前称号使用id
  //称号
  static int activityCall_X;
    static int activityCall_Y;
    static final byte callStatusDetail = 1;
    static final byte callStatusMain = 0;
    static String[] comPopMenu;
    // 状态效果描述列表 和stateList长度一样
    public static String[] effectDecs;
	// 状态效果列表 和stateList长度一样
	public static short effectIds[];
    // 状态到达时间 和stateList长度一样
    public static long[] effectToTimes;
    static int finalPageNum;
    static int iconBakCall_H;
    static int iconBakCall_W;
    static int initCommanNum;
    /**
     * True when the salary can be claimed, which requires a duty type below 4 and isAlredyGet
     * equal to 2.
     */
    static boolean isCanGainSalay;
    /**
     * True while a tab shows its top-level view. Detail overlays and sub-pages clear it, which
     * stops the new-item sprites on the tab bar.
     */
    public static boolean isMainMenu;
    public static boolean isOwnCall;
    public static boolean isOwnSelf;//是否自己的称号信息
	// 特殊状态是否开启
	/**------------------------------ 角色状态1 ------------------------------**/
	public static boolean isSepOpen[];
    /**
     * State of the achievement show toggle: 0 until a reply arrives, 1 hidden, 2 shown. It picks
     * the icon and the hover text of the showAchieve button.
     */
    static byte isShowAchieve;
    // 状态动作类型
    public static byte[] itemActType;
    /**
     * Status list row chosen through its button. run reads it later, when the popup is confirmed.
     */
    public static int itemlistRolestate;
    /**
     * Selected achievement category, 0 to 3. It selects the row of every ACHIEVEMENT_ array, the
     * command group in AchieveGroup, and the colour FontColor[lableTab_Idx].
     */
    static int lableTab_Idx;
    /**
     * Slot, on the current page, of the last icon picked. Combined with CurCallPage it addresses
     * the achievement to claim or the title to activate when a reply or a confirmation arrives
     * later.
     */
    static int linshiIdx;
    static boolean linshiTest;
    /**
     * Selected tab of the role panel: 0 info, 1 trends, 2 status, 3 achievements, 4 titles,
     * matching the init method each value triggers.
     */
    static int mainLableIdx;
    /**
     * Height of button type 0, used in the offsets of the grid and the tab row.
     */
    static int mainTabButtonH;
    static int pageCall;
    // 状态列表项高度
    static int panel;
    static int popMenu_h;
    static int popMenu_w;
    static int popMenu_x;
    static int popMenu_y;
	/**
	 * Type of the last salary request. reqCountryGetSalaryResult uses it to choose which reply
	 * layout to read: 0 reads the query reply and any other value the claim reply.
	 */
	static int reqType = 0;
    static short[] roleMainInfoBox;
    /**
     * Salary amounts from the query reply. They are reset to 0 when the salary can't be claimed or
     * after a claim, and a coin value of 0 makes drawInfoPanel query again.
     */
    static long saLaryCoin;
    static long saLaryFood;
    static int soldier;
    public static byte stateChargeType;
    // 状态ID列表
    public static long[] stateIds;
    static boolean stateIsReq;
    /**
     * Sub-page of the info tab: statusInfoMain, statusInfoResource, statusInfoOffice or
     * statusSelfCity.
     */
    public static byte statusInfo;
    static final byte statusInfoMain = 1;                  //主界面
    public static final byte statusInfoOffice = 3;                     //官衔
    static final byte statusInfoResource = 2;                  //军资
    /**
     * Number of active effects, counted again whenever the list or its buttons are rebuilt.
     */
    static int statusNum;
    static int woundSoldiers;
	/**------------------------------ 角色界面 ------------------------------**/
	static String roleLablePanel = "roleMainlablepanel";
    static String roleInfoPanelCommand = "roleInfoPanelCommandList";
    static String roleAchieveCommand = "roleachievecommand";
    static String roleAchievePage = "roleachievepage";
    static String roleCallCommand = "roleCallcommand";
    /** 面板尺寸 **/
    static int MainPanel_H = 400;
    /** 面板尺寸 **/
    static int MainPanel_W = 480;
    static byte statusSelfCity = 4;
    static String comlistPopMenu = "comlistpopmenu";
    /**
     * True while a salary request is outstanding, so drawInfoPanel and initInfoPanel don't send a
     * second one. reqCountryGetSalaryResult clears it.
     */
    static boolean isReqSalay = false;
    static int sdudyQ = 0;
    static int studyQMAX = 0;
    static int armsAllNum = 0;
    static String AchieveComGroup = "achievecomgroup";
    static String AchieveGroupWorld = "achievegroupbody";
    static String Achievefamily = "achievefamily";
    static String Achievecountry = "achievecountry";
    /**
     * Whether the achievement tab (0) and the title tab (1) may still show their new-item sprite.
     * Each flag is cleared the first time its tab opens while the matching notification is active.
     */
    public static boolean[] TabSprite = {true, true};
    /**
     * Set when the title tab opens with new titles pending, so drawCallPanel marks those icons. It
     * is cleared on leaving the tab.
     */
    static boolean isCallTabChange = false;
    /**
     * Colours indexed by category, or by quality minus one (0 to 3). Index 4 is the grey used for
     * locked entries.
     */
    static int[] FontColor = new int[] { 0x70c0, 0xb050, 0xffc000, 0xa000ff, 0xdbdbdb };
    /**
     * Set by setLableTab so the next achievement view keeps lableTab_Idx and jumps to the page of
     * the first newly finished achievement.
     */
    static boolean isNewFinishAchieve = false;
    static String callComlist = "callcomlist";
    static String callComGroup = "callcomgroup";
    /**
     * Current page, counted from 1. The page buttons clamp it between 1 and CallPageNum.
     */
    static byte CurCallPage = 1;
    static String Callinput = "callinputname";
    static String CallinputText = "callinputtext";
    /**
     * Tooltip text for the hovered achievement, rebuilt each frame while the pointer hovers.
     */
    static String SusPendStr = "";
    static String RoleStateComm = "rolestatecomm";
    static String ReceiveReturn = "achirecivereturn";
    static String ReceiveCom = "AchireceiveCom";
    static String AchievePanel = "achievePaneldetail";
    static int BW = UIHandler.OBW;
    static int BW2 = UIHandler.OBW2;
    static int BH = UIHandler.OBH;
    /**
     * Detail text passed in to initAchieveDetail.
     */
    static String ReceiveInfo = "";
    //道具相关效果
    static boolean isEffectDisappear = false;
    public static short MAX_NICKNAME = 0;
    /**
     * Copy of MAX_NICKNAME taken in initCallGroup. drawCallPanel uses it for the completion count
     * and for the special last slot.
     */
    public static short MAX_SHOWNICKNAME = 0;
    public static String USING_NICKNAMES = "";
    /**
     * Validity time of the title in use, compared with the current time. It is -1 until a reply
     * sets it, and Long.MAX_VALUE shows no countdown.
     */
    public static long USING_NICK_REMAINTM = -1;
    public static int reqIsCallList = 0;
    /**
     * Salary state from the query reply: 0 unknown, 1 already claimed, 2 not yet claimed.
     */
    static byte isAlredyGet = 0;

    /**
     * Rebuilds the icon commands of groupname for page idx. Pages 1 to CallPageNum - 1 get
     * PageShow icons and the last page gets finalPageNum; any other idx leaves the group empty.
     * Icons fill rows of RowLengh from the same origin initCallGroup uses, so with RowLengh 4 the
     * icon at slot 4 starts a second row one icon height plus one gap lower. Commands are named by
     * slot only, so the draw code adds (CurCallPage - 1) * PageShow to reach the data for each
     * slot.
     */
    static void ChoosePage(int idx, String groupname) {
        // The origin matches initCallGroup: grid left plus gap plus centring margin, and grid top
        // plus vertical gap plus margin.
        int btnX = CallNamePos[0] + CallComNamePos[2] + CallComNamePos[0];
        int btnY = CallNamePos[1] + CallComNamePos[3];
        btnY = btnY + CallComNamePos[1];
        // The old page's commands are dropped first because the new ones reuse the same slot
        // names.
        CommandList.destroy(groupname, true);
        CommandList.newCmdGroup(groupname);
        if (idx > 0 && idx < CallPageNum) {
            CurPageShow = PageShow;
            for (int i = 0; i < PageShow; i++) {
                String[] nameCmd = new String[PageShow];
                nameCmd[i] = groupname + "name" + i;
                Command.newCmd(nameCmd[i], iconBakCall_W, iconBakCall_H);
                if (i < PageShow) {
                    if (i != 0 && i % RowLengh == 0) {
                        btnX = CallNamePos[0] + CallComNamePos[2] + CallComNamePos[0];
                        btnY = btnY + iconBakCall_H + CallComNamePos[3];
                        CommandList.addGroupCmd(groupname, nameCmd[i], btnX, btnY);
                        btnX += iconBakCall_W + CallComNamePos[2];
                    } else {
                        CommandList.addGroupCmd(groupname, nameCmd[i], btnX, btnY);
                        btnX += iconBakCall_W + CallComNamePos[2];
                    }
                }
            }
            //非最后一页
        } else if (idx == CallPageNum) //最后一页
        {
            // On the last page CurPageShow shrinks to the remainder; for example, 19 entries at 8
            // per page leave 3 icons on page 3.
            CurPageShow = finalPageNum;
            for (int i = 0; i < finalPageNum; i++) {
                String[] nameCmd = new String[finalPageNum];
                nameCmd[i] = groupname + "name" + i;
                Command.newCmd(nameCmd[i], iconBakCall_W, iconBakCall_H);
                if (i < CurPageShow) {
                    if (i != 0 && i % RowLengh == 0) {
                        btnX = CallNamePos[0] + CallComNamePos[2] + CallComNamePos[0];
                        btnY = btnY + iconBakCall_H + CallComNamePos[3];
                        CommandList.addGroupCmd(groupname, nameCmd[i], btnX, btnY);
                        btnX += iconBakCall_W + CallComNamePos[2];
                    } else {
                        CommandList.addGroupCmd(groupname, nameCmd[i], btnX, btnY);
                        btnX += iconBakCall_W + CallComNamePos[2];
                    }
                }
            }
        }
    }

    /**
     * Handles an icon pick when BaseExt.getCurPatForm() is 3. It clears the new-done marker for
     * the picked achievement and, when that achievement's status is 2, opens a one-item claim
     * popup beside the icon. The claim itself is sent from run when the popup returns 0, using
     * lableTab_Idx, CurCallPage and the linshiIdx stored here.
     */
    static void chooseAchieveFlash(int LinshiIdx) {
        linshiTest = true;
        linshiIdx = LinshiIdx;
        if (GameManager.getAchieveShow()) {
            for (int k = 0; k < MineAchieve.AchieveNewDoneLength; k++) {
                // Flags the first unflagged new-done entry whose name matches the picked
                // achievement. The flat index for page 2, PageShow 8 and slot 3 is 8 + 3 = 11.
                if (ACHIEVEMENT_NAME[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx].equals(MineAchieve.newDoneAchieveNm[k])
                        && !MineAchieve.newDoneAchieveB[k]) {
                    MineAchieve.newDoneAchieveB[k] = true;
                    break;
                }
            }
            if (!valneRen.game.UtilAPI.getIsExitGroup(false, MineAchieve.newDoneAchieveB)) {
                GameManager.setAchieveShow(false);
            }
        }
        // Only status 2 achievements get the claim popup; other statuses do nothing on this path.
        if (ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] == 2) {
            STATUS = STATUS_POPMENU;
            String[] achiven = new String[CurPageShow];
            for (int i = 0; i < CurPageShow; i++) {
                achiven[i] = AchieveGroup[lableTab_Idx] + "name" + i;
            }
            String[] comPopMenu = new String[]{
                    SentenceExtraction.getSentenceByTitle(2421, "di_领取奖励", null)};
            int[] pos = new int[]{2952};
            // PopExport 1 marks the popup as opened from the achievement grid.
            RoleManager.setPopExport(1);
            UtilAPI.destroyPopMenu(comlistPopMenu);
            CommandList.destroy(comlistPopMenu, true);
            // The popup is anchored half an icon-frame width to the right of, and a quarter of its
            // height below, the icon's command position.
            UtilAPI.newPopMenu(comlistPopMenu, 0,
                    CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], achiven[linshiIdx]) + (BaseRes.getResWidth(8087, 0) / 2),
                    CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], achiven[linshiIdx]) + (BaseRes.getResHeight(8087, 0) / 4),
                    5, comPopMenu);
        }
    }

    /**
     * Handles an icon pick on platforms other than 3 by opening the detail overlay. When the
     * achievement's details are still null it sends reqAchievementCont instead;
     * respAchievementCont calls back here with linshiIdx once they arrive, so linshiIdx must still
     * point at the same slot at that time.
     */
    static void chooseAchievePhone(int LinshiIdx) {
        if (GameManager.getAchieveShow()) {
            for (int k = 0; k < MineAchieve.AchieveNewDoneLength; k++) {
                if (ACHIEVEMENT_NAME[lableTab_Idx][(CurCallPage - 1) * PageShow + LinshiIdx].equals(MineAchieve.newDoneAchieveNm[k])
                        && !MineAchieve.newDoneAchieveB[k]) {
                    MineAchieve.newDoneAchieveB[k] = true;
                    break;
                }
            }
            if (!valneRen.game.UtilAPI.getIsExitGroup(false, MineAchieve.newDoneAchieveB)) {
                GameManager.setAchieveShow(false);
            }
        }
        linshiIdx = LinshiIdx;
        // Saved so the draw and run code of the detail view read the same achievement.
        AchieveChooseSel = (CurCallPage - 1) * PageShow + linshiIdx;
//		初始化的数据加载
        if (ACHIEVEMENT_CONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] == null) {
            UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2420, "di_成就详情", null));
            RoleManager.reqAchievementCont((byte) (lableTab_Idx + 1), ACHIEVEMENT_ID[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx]
                    , (short) ((CurCallPage - 1) * PageShow + linshiIdx));
        } else {
            String achCont = "";
            byte statusType = ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx];

            // The text depends on status: 0 shows content, target and progress; 2 adds the title
            // line and the reward line; 3 adds only the title line. Any other status leaves the
            // text empty and keeps the previous layout.
            if (statusType == 0) {
//			未完成成就
                achCont = ACHIEVEMENT_CONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "\n("
                        + ACHIEVEMENT_ARMCONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")" + "\n"
                        + "(" + ACHIEVEMENT_PROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "/"
                        + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")";

                // Layout 0 is the unfinished view; statuses 2 and 3 both select layout 1.
                setAchieveStatus(0);
            } else if (statusType == 2) {
//			完成
                achCont = ACHIEVEMENT_CONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "\n("
                        + ACHIEVEMENT_ARMCONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")" + "\n("
                        + ACHIEVEMENT_PROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "/"
                        + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")"
                        + SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null) + ":"
                        + ACHIEVEMENT_TITLE[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "\n"
                        + SentenceExtraction.getSentenceByTitle(2035, "di_标题奖励", null)
                        + ACHIEVEMENT_AWORD[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx];

                setAchieveStatus(1);
            } else if (statusType == 3) {
                achCont = ACHIEVEMENT_CONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "\n("
                        + ACHIEVEMENT_ARMCONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")" + "\n("
                        + ACHIEVEMENT_PROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "/"
                        + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")"
                        + SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null) + ":"
                        + ACHIEVEMENT_TITLE[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx];
                setAchieveStatus(1);
            }
            // The raw status is passed on as DetailState, so initAchieveDetail adds the claim
            // button only for status 2.
            initAchieveDetail(achCont, ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx]);
            AchieveStatus = AchieveStatusDetail;
        }
    }

    /**
     * Handles a title pick when BaseExt.getCurPatForm() is 3. For a usable title it clears the
     * pending new-title markers of the page's titles, opens a one-item activation popup at the
     * icon, and records the icon position for the conversion sprite. An unusable title, or a null
     * usable table, does nothing.
     */
    static void chooseNickNameFlash(int LinshiIdx) {
        linshiTest = true;
        String[] nickname;
        linshiIdx = LinshiIdx;
        if (NICKNAME_CANEFFECT != null) {
            if (NICKNAME_CANEFFECT[(CurCallPage - 1) * PageShow + linshiIdx]) {                                             //能使用的选项弹出激活面板
                STATUS = STATUS_POPMENU;
                nickname = new String[CurPageShow];
                for (int i = 0; i < nickname.length; i++) {
                    nickname[i] = callComGroup + "name" + i;
                    for (int j = 0; j < MineAchieve.AchieveNewDoneLength; j++) {
                        // Each page slot i clears at most one matching new-title flag, comparing
                        // the flag's title against NICKNAME_ID[i].
                        if (MineAchieve.newDoneCallB[j] && MineAchieve.newDoneTitle[j] == NICKNAME_ID[i]) {
                            MineAchieve.newDoneCallB[j] = false;
                            break;
                        }
                    }
                }
                String[] comPopMenu = new String[]{
                        SentenceExtraction.getSentenceByTitle(2428, "di_激活称号", null)};
                int[] pos = new int[]{3553};
                // PopExport 2 marks the popup as opened from the title grid.
                RoleManager.setPopExport(2);
                UtilAPI.destroyPopMenu(comlistPopMenu);
                CommandList.destroy(comlistPopMenu, true);
                UtilAPI.newPopMenu(comlistPopMenu, 0,
                        CommandList.getGroupCmdPosX(callComGroup, nickname[linshiIdx]) + (BaseRes.getResWidth(8087, 0) / 2),
                        CommandList.getGroupCmdPosY(callComGroup, nickname[linshiIdx]) + (BaseRes.getResHeight(8087, 0) / 4),
                        5, comPopMenu);
                // run places the conversion sprite from these coordinates once the popup is
                // confirmed.
                activityCall_X = CommandList.getGroupCmdPosX(callComGroup, nickname[linshiIdx]);
                activityCall_Y = CommandList.getGroupCmdPosY(callComGroup, nickname[linshiIdx]);
            }
        }
    }

    /**
     * Handles a title pick on other platforms by opening the title detail (layout 2) with the
     * description, a blank line and the content. Activation then comes from the detail's buttons,
     * handled in runCallMain.
     */
    static void chooseNickNamePhone(int LinshiIdx) {
        linshiIdx = LinshiIdx;
        MainCallList_idx = (CurCallPage - 1) * PageShow + linshiIdx;
        setAchieveStatus(2);
        initAchieveDetail(NICKNAME_DRENATION[MainCallList_idx] + "\n \n " + NICKNAME_CONT[MainCallList_idx], 0);
        callStatus = callStatusDetail;
    }

    static int chooseRoleMainMenu() {
        return -1;
    }

    /**
     * Drops every command, every command group and the chat view; init calls this before
     * rebuilding anything.
     */
    public static void destroy() {
        CommandList.destroy();
        Command.destroy();
        Chat.exitChat();
    }

    /**
     * Clearing the id and title tables makes the next achievement or title view request its list
     * again, because initAchievePanel and initCallPanel test them for null.
     */
    public static void destroyRoleData() {
        NICKNAME_ID = null;
        NICKNAME_TILE = null;
        ACHIEVEMENT_ID = null;
        ACHIEVEMENT_NAME = null;
        destroyStates();
    }

    /**
     * A null stateIds makes initRoleState request the status list again.
     */
    static void destroyStates() {
        stateIds = null;
        effectIds = null;
        itemActType = null;
        effectDecs = null;
        effectToTimes = null;
    }

    /**
     * Paints the current STATUS. The popup state draws the main page first so the popup sits on
     * top of it.
     */
    public static void draw() {
        if (STATUS == STATUS_MAIN) {
            drawMainMenu();
        } else if (STATUS == STATUS_POPMENU) {
            drawMainMenu();
            UtilAPI.paintPopMenu(comlistPopMenu, 16777215);
        } else if (STATUS == STATUS_STATUSBUY) {
            FiefManager.drawProp();
        } else if (STATUS == STATUS_TIPSTATUS) {
            UtilAPI.drawComTip();
        } else if (STATUS == STATUS_DRENATION) {
            UIHandler.drawIllu();
        }
        // Tips are drawn after the page so they appear on top. The valneRen.game tip is drawn
        // before the gameHD tip.
        if (valneRen.game.UtilAPI.isTip()) {
            valneRen.game.UtilAPI.drawComTip();
        }
        if (UtilAPI.isTip()) {
            UtilAPI.drawComTip();
        }
    }

    // Detail popup: 0 and 1 show the selected achievement, 2 shows the selected nickname
    static void drawAchieveDetail() {
        UIHandler.drawNewSecondUI((short) 237);
        // Detail frame geometry: text starts below the title row (AchieveBox_h plus two 10-pixel
        // gaps), and tabH is the height left down to 5 pixels above the bottom of the frame.
        int tabX = UIHandler.NewSUIMainBakPos[0] + 5;
        int tabY = UIHandler.NewSUIMainBakPos[4] + 10 + AchieveBox_h + 10;
        int tabW = UIHandler.NewSUIMainBakPos[2] - 10;
        int tabH = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - tabY - 5;
        valneRen.game.UtilAPI.drawButton(tabX, tabY - 10, 10, tabW, "", false);
        // Layouts 0 and 1 head the box with the achievement name in the category colour. Layout 2
        // uses the title name in its quality colour, so quality 1 maps to FontColor[0].
        if (AchieveDetailStatus == 1 || AchieveDetailStatus == 0) {
            BasePaint.setColor(FontColor[lableTab_Idx]);
            BasePaint.drawString(ACHIEVEMENT_NAME[lableTab_Idx][AchieveChooseSel],
                    tabX + (tabW - BasePaint.getStringWidth(ACHIEVEMENT_NAME[lableTab_Idx][AchieveChooseSel])) / 2,
                    UIHandler.NewSUIMainBakPos[4] + 10, 0);
        } else if (AchieveDetailStatus == 2) {
            BasePaint.setColor(FontColor[NICKNAME_QUANLITY[MainCallList_idx] - 1]);
            BasePaint.drawString(NICKNAME_TILE[MainCallList_idx],
                    tabX + (tabW - BasePaint.getStringWidth(NICKNAME_TILE[MainCallList_idx])) / 2,
                    UIHandler.NewSUIMainBakPos[4] + 10, 0);
        }
        // Divider image; its size is used to centre it horizontally and within one text line.
        int ban_png_id = 3551, ban_png_x = 0;
        int ban_png_H = BaseRes.getResHeight(ban_png_id, ban_png_x);
        int ban_png_W = BaseRes.getResWidth(ban_png_id, ban_png_x);
        int strHeight, armstrHeight;
        if (AchieveDetailStatus == 0) {
            strHeight = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabW - 15);
            armstrHeight = UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")",
                    tabW - 15);
            // Text that fits the width is centred on one line; longer text is wrapped inside the
            // box by drawStokeTextRect.
            if (tabW - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) > 0) {
                valneRen.game.UtilAPI.drawString(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + tabW / 2
                        - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) / 2, tabY + 5, 0,
                        UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + 5, tabY + 5, tabX + 5,
                        tabY + 5, tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }
            if (tabW - BasePaint.getStringWidth("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")") > 0) {
                valneRen.game.UtilAPI.drawString("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", tabX + (tabW - BasePaint.getStringWidth(
                        "\n(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")")) / 2, tabY + 5 + strHeight, 0,
                        UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel], tabX + 5,
                        tabY + 5 + strHeight, tabX + 5, tabY + 5 + strHeight, tabW - 15, tabH - 15,
                        UIHandler.SysFontColor[0], 0);
            }

            // The progress line sits one font height below the content and target text, which
            // leaves room for the divider between them.
            valneRen.game.UtilAPI.drawString(
                    "(" + ACHIEVEMENT_PROGRESS[lableTab_Idx][AchieveChooseSel] + "/" + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][AchieveChooseSel]
                            + ")",
                    tabX + (tabW - BasePaint.getStringWidth(
                            "\n(" + ACHIEVEMENT_PROGRESS[lableTab_Idx][AchieveChooseSel] + "/"
                                    + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][AchieveChooseSel] + ")")) / 2,
                    tabY + 5 + armstrHeight + strHeight + UIHandler.FontH, 0, UIHandler.SysFontColor[0]);
            // The divider goes in the empty line between the target text and the progress line.
            BaseRes.drawPng(ban_png_id, tabX + (tabW - ban_png_W) / 2,
                    tabY + 5 + armstrHeight + strHeight + (UIHandler.FontH - ban_png_H) / 2, 0);
        } else if (AchieveDetailStatus == 1) {
            // Layout 1 is the finished achievement: content and target as in layout 0, then the
            // title row, an optional reward block and a divider.
            strHeight = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabW - 15);
            if (tabW - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) > 0) {
                valneRen.game.UtilAPI.drawString(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + tabW / 2
                                - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) / 2, tabY + 5,
                        0, UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + 5, tabY + 5, tabX + 5,
                        tabY + 5, tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }
            if (tabW - BasePaint.getStringWidth("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")") > 0) {
                valneRen.game.UtilAPI.drawString("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", tabX + (tabW - BasePaint.getStringWidth(
                        "\n(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")")) / 2, tabY + 5 + strHeight, 0,
                        UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", tabX + 5,
                        tabY + 5 + strHeight, tabX + 5, tabY + 5, tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
                // When the target text wraps, the height of its lines beyond the first is added to
                // strHeight so the title and reward rows below move down with it.
                strHeight += UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")",
                        tabW - 15) - UIHandler.FontH;
            }
            String s1, ss, sn, st;
            s1 = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
            ss = SentenceExtraction.getSentenceByTitle(2032, "di_标题获得称号", null);
            // An empty title is replaced by the none sentence, and that value makes the code skip
            // the title row entirely.
            if (ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("")) {
                sn = s1;
            } else {
                sn = ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel];
            }
            if (!sn.equals(s1)) {
                valneRen.game.UtilAPI.drawString(ss,
                        tabX + (tabW - BW - BasePaint.getStringWidth(ss + ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel])) / 2,
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, 0, UIHandler.SysFontColor[0]);
                if (sn.equals(s1)) {
                    st = sn;
                } else
                    st = "<" + sn + ">";
                // The title is drawn in angle brackets right after the label, coloured by category
                // unless sn equals the literal none string tested here.
                valneRen.game.UtilAPI.drawString(st,
                        tabX + (tabW - BW
                                - BasePaint.getStringWidth(ss + ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel])) / 2
                                + BasePaint.getStringWidth(ss),
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, 0, FontColor[sn.equals("无") ? 0 : lableTab_Idx]);
            }
            if (!ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("")) {
                s1 = ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel];
            }
            BasePaint.setColor(UIHandler.SysFontColor[0]);
            // The reward block is drawn only for a claimable achievement (DetailState 2) that has
            // reward text.
            if (!ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && DetailState == 2) {
                BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2035, "di_标题奖励", null) + s1,
                        tabX + 5, tabY + 5 + 4 * UIHandler.FontH + strHeight, tabX + 5, tabY + 5,
                        tabW - BW2 - 5, tabH - 10);
            }
            // For layout 1 the divider sits in the line right after the content text.
            BaseRes.drawPng(3552, tabX + (tabW - ban_png_W) / 2, tabY + 5 + UIHandler.FontH + strHeight
                    + (UIHandler.FontH - ban_png_H) / 2, 0);
        } else if (AchieveDetailStatus == 2) {
            String sn;
            // Layout 2 is a title: description, a reward header, the content, and a countdown when
            // the title expires.
            strHeight = UtilAPI.getStringInRectHeight(NICKNAME_DRENATION[MainCallList_idx], tabW - 15);
            if (tabW - BasePaint.getStringWidth(NICKNAME_DRENATION[MainCallList_idx]) > 0) {
                valneRen.game.UtilAPI.drawString(NICKNAME_DRENATION[MainCallList_idx],
                        tabX + tabW / 2 - BasePaint.getStringWidth(NICKNAME_DRENATION[MainCallList_idx]) / 2,
                        tabY + 5, 0, UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(NICKNAME_DRENATION[MainCallList_idx], tabX + 5, tabY + 5, tabX + 5, tabY + 5,
                        tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }
            sn = SentenceExtraction.getSentenceByTitle(2027, "di_标题称号奖励", null);
            valneRen.game.UtilAPI.drawString(sn, tabX + (tabW - BasePaint.getStringWidth(sn)) / 2,
                    tabY + 5 + strHeight + UIHandler.FontH, 0, UIHandler.SysFontColor[0]);

            if (tabW - BasePaint.getStringWidth(NICKNAME_CONT[MainCallList_idx]) > 0) {
                valneRen.game.UtilAPI.drawString(NICKNAME_CONT[MainCallList_idx],
                        tabX + (tabW - BasePaint.getStringWidth(NICKNAME_CONT[MainCallList_idx])) / 2,
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, 0, UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(NICKNAME_CONT[MainCallList_idx], tabX + 5,
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, tabX + 5, tabY + 5 + UIHandler.FontH * 2 + strHeight,
                        tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }

            // The countdown appears only for a finite validity that is still in the future. The
            // millisecond difference is divided by 1000 before formatting.
            if (NICKNAME_REMAINTM[MainCallList_idx] != Long.MAX_VALUE && NICKNAME_REMAINTM[MainCallList_idx] > 0
                    && NICKNAME_REMAINTM[MainCallList_idx] > PageMain.getCurTime()) {
                String ss = valneRen.gameHD.UtilAPI.secondToClockType((NICKNAME_REMAINTM[MainCallList_idx] - PageMain.getCurTime()) / 1000);
                String sj = SentenceExtraction.getSentenceByTitle(12, "di_持续时间", null) + ss;
                valneRen.game.UtilAPI.drawString(sj, tabX + (tabW - BasePaint.getStringWidth(sj)) / 2,
                        tabY + 5 + UIHandler.FontH * 4 + strHeight, 0, UIHandler.SysFontColor[0]);
            }
        }
        // The button groups are drawn last so they sit over the text.
        CommandList.draw(ReceiveCom);
        CommandList.draw(ReceiveReturn);
    }

    /**
     * Detail mode draws the grid underneath and clears isMainMenu, which stops the tab-bar
     * sprites.
     */
    static void drawAchieveMain() {
        if (AchieveStatus == 1) {
            drawAchievePanel();
        } else if (AchieveStatus == 2) {
            isMainMenu = false;
            drawAchievePanel();
            drawAchieveDetail();
        }
    }
	
	/**
	 * Paints the achievement tab: category buttons, page buttons with their pressed look, the done
	 * count, the show-toggle icon and, once the current category has data, the icon grid with
	 * scaled progress numbers, new-done sprites and the hover tooltip. Without data it shows a
	 * loading box, building a fallback grid box first if no layout exists yet.
	 */
	static void drawAchievePanel(){
		// Same order as initAchievePanel: 0 to 3 are category buttons, 4 previous page, 5 page
		// input, 6 next page, 7 the show toggle.
		String[] command = {"repairBody","mathHome","manageCountry","battleworld","achieveleftbutton","achieveinput","ahieverightbutton","showAchieve"};
		CommandList.draw(roleAchieveCommand);
		int LeftButtonW = BaseRes.getResWidth(10248, 0);
		int LeftButtonH = BaseRes.getResHeight(10248, 0);
		int pagerY = CommandList.getGroupCmdPosY(roleAchievePage, command[4]);	
		// The pressed image is used while a pointer is down inside the button.
		boolean isPress = BaseInput.getPointX()!=-1&&UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(roleAchievePage, command[4]), pagerY, LeftButtonW, LeftButtonH);
		BaseRes.drawPng(isPress?10251:10250, CommandList.getGroupCmdPosX(roleAchievePage, command[4]), pagerY, 2);
		isPress = BaseInput.getPointX()!=-1&&UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(roleAchievePage, command[6]), CommandList.getGroupCmdPosY(roleAchievePage, command[6]), LeftButtonW, LeftButtonH);
		BaseRes.drawPng(isPress?10251:10250, CommandList.getGroupCmdPosX(roleAchievePage, command[6]), pagerY, 0);
		CommandList.draw(roleAchievePage);

		// Redraws the selected category button in its pressed look.
		UtilAPI.drawButton(4, CommandList.getGroupCmdPosX(roleAchieveCommand, command[lableTab_Idx]), CommandList.getGroupCmdPosY(roleAchieveCommand, command[lableTab_Idx]), Command.getCmdRes(command[lableTab_Idx], true), 2);
		

		BasePaint.setFont(0, UIHandler.comFontSize);
		BasePaint.setColor(0xfcc052);
		// The done-count label is right-aligned, using the width of a fixed nine-character string
		// as its slot.
		int labelX = ( RoleMainTab[0]) + RoleMainTab[2]-BasePaint.getStringWidth("一一一一一一一一一");
	    int labelY = CommandList.getGroupCmdPosY(roleAchieveCommand, command[0])+(UtilAPI.getButtonHeight(4)-UIHandler.FontH)/2;
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2422, "di_成就达成", null)+": ", labelX, labelY, 0);
		BasePaint.drawString(DONE_ACHIEVEMENT + "/" + MAX_ACHIEVEMENT,labelX+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2422, "di_成就达成", null)+": "), labelY, 0);
		//锁定展示状态
		if(isShowAchieve == 0){

			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null), CommandList.getGroupCmdPosX(roleAchievePage, command[7])+(UtilAPI.getButtonWidth(2)-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null)))/2, (UtilAPI.getButtonHeight(2)-UIHandler.FontH)/2+CommandList.getGroupCmdPosY(roleAchievePage, command[7]),0);
		}else if(isShowAchieve == 1){
			BaseRes.drawPng(3779, CommandList.getGroupCmdPosX(roleAchievePage, command[7])+(UtilAPI.getButtonWidth(22)-BaseRes.getResWidth(3779, 0))/2, CommandList.getGroupCmdPosY(roleAchievePage, command[7])+(UtilAPI.getButtonHeight(2)-BaseRes.getResHeight(3779, 0))/2,0);
		}else if(isShowAchieve == 2){
			BaseRes.drawPng(3778, CommandList.getGroupCmdPosX(roleAchievePage, command[7])+(UtilAPI.getButtonWidth(22)-BaseRes.getResWidth(3778, 0))/2, CommandList.getGroupCmdPosY(roleAchievePage, command[7])+(UtilAPI.getButtonHeight(2)-BaseRes.getResHeight(3778, 0))/2,0);
		}
		// The grid needs the current category's row; otherwise the else branch shows the loading
		// text.
		if(lableTab_Idx >= 0&&ACHIEVEMENT_ID !=null&&ACHIEVEMENT_ID[lableTab_Idx]!=null){
			UtilAPI.drawBox(2, CallNamePos[0], CallNamePos[1], CallNamePos[2], CallNamePos[3]);
			BasePaint.setColor(0xffffff);
			UIHandler.drawPageDou(BaseUtil.getScreenW()/2, pagerY, CurCallPage, CallPageNum);
			// A reply can change the entry count after the grid was built, so the grid is rebuilt
			// whenever the stored count differs.
			if(initCommanNum!=ACHIEVEMENT_ID[lableTab_Idx].length){
				initCallGroup(AchieveComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, ACHIEVEMENT_ID[lableTab_Idx].length);
			}
			int countId = 0;
			
			String[] nameGroup = new String[CurPageShow];
			// Draws each slot of this page; the data index is slot + (CurCallPage - 1) * PageShow.
			while (countId< CurPageShow) {
				nameGroup[countId] = AchieveGroup[lableTab_Idx]+"name"+ countId;
				BasePaint.setColor(FontColor[lableTab_Idx]);
				BaseRes.drawPng(8087, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId]), CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId]), 0);
				if(ACHIEVEMENT_ICON[lableTab_Idx][countId+(CurCallPage-1)*PageShow]>0){
					if(BaseRes.isResExist(ACHIEVEMENT_ICON[lableTab_Idx][countId+(CurCallPage-1)*PageShow])){
						BaseRes.drawPng(ACHIEVEMENT_ICON[lableTab_Idx][countId+(CurCallPage-1)*PageShow], CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, 0);
					}else{
						BaseRes.drawPng(8195, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, 0);
					}
				}else{
					BaseRes.drawPng(8195, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+5, 0);
				}
				// Space left below the icon; subtracting it from the frame height puts the name
				// baseline 5 pixels below the fallback icon's height.
				int tempHeigh = iconBakCall_H-BaseRes.getResHeight(8195, 0)-5;

				// Unfinished achievements have their name in grey and a dark overlay over the
				// whole frame.
				if (ACHIEVEMENT_STATUS[lableTab_Idx][countId+(CurCallPage-1)*PageShow] == 0) {
					BasePaint.setColor(FontColor[4]);
				}
				BasePaint.drawString(ACHIEVEMENT_NAME[lableTab_Idx][countId+(CurCallPage-1)*PageShow], CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId])+(iconBakCall_W-BasePaint.getStringWidth(ACHIEVEMENT_NAME[lableTab_Idx][countId+(CurCallPage-1)*PageShow]))/2, CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+iconBakCall_H-tempHeigh, 0);
				//未完成的成就加灰色遮罩
				if(ACHIEVEMENT_STATUS[lableTab_Idx][countId+(CurCallPage-1)*PageShow] == 0){
					BasePaint.fillAlphaRect(0, 60, CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId]), CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId]), BaseRes.getResWidth(8087, 0), BaseRes.getResHeight(8087, 0));
				}
				// The block below scales progress for display. With maxProIdx (Number's value for
				// the max) from 5 to 7, values are shown in units of 10000; at exactly 8, the
				// denominator uses units of 10000000; above 8, units of 100000000; otherwise they
				// are unscaled. For example, if maxProIdx is 6 and curProIdx 5, with progress
				// 23000 and max 500000, the numerator becomes 2, the denominator 50, unitType 1,
				// and maxNum is recomputed from the reduced counts.
				int curProIdx =  valneRen.game.UtilAPI.Number(ACHIEVEMENT_PROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]);
				int maxProIdx = valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]);
				long drawCurPro = 0;
				long drawAllPro = 0;
				int unitType = -1;
				int picId = -1;
				// Default width in character cells: both numbers plus 2 for the slash.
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
				// unitW is the width of one unit image. numW, one thirtieth of the number image
				// width, is used as the advance per character.
				int unitW = BaseRes.getResWidth(8384, 0);
				BaseRes.getResHeight(8384, 0);
				int width = BaseRes.getResWidth(8195, 0);
				int height = BaseRes.getResHeight(8195, 0);
				int paddingH = BaseRes.getResHeight(UtilAPI.NUMRES[5], 0)/4;
				int numW = BaseRes.getResWidth(UtilAPI.NUMRES[5], 0)/30;
				// numX right-aligns the fraction so it ends at the fallback icon's right edge,
				// maxNum cells of numW + 1 to the left.
				int numX = width+CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], nameGroup[countId]) - (numW+1)*maxNum;
				int numY = CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], nameGroup[countId])+height-paddingH*2;
				if(picId !=-1){
					// Each unit image drawn before the slash takes width, so numX is pulled left
					// by the matching amount here. These checks must stay in step with the drawing
					// checks below them.
					if(valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]) == 8){
						if((progress/10000000) >0){
							numX=numX-(unitW-5)*2;
						}else{
							numX=numX-(unitW-4);
						}
					}
					if(unitType == 1){
						//现在进度需要计算万
						if((progress/10000) >0){
							numX = numX - unitW;
						}
					}else if(unitType == 2){
						if((progress/10000000) >0){
							numX = numX - (unitW-4)*2;
						}else if((progress/10000) >0){
							numX = numX - (unitW-4);
						}
					}else if(unitType == 3){
						if((progress/100000000) >0){
							numX = numX - unitW;
						}else{
							if((progress/10000000) >0){
								numX = numX - (unitW-4)*2;
							}else if((progress/10000) >0){
								numX=numX-unitW;
							}
						}
					}else{
						numX = numX - unitW;
					}
					// Four-digit numerators shift one pixel to the left.
					int fz = drawCurPro>=1000&&drawCurPro<10000?1:0;
					valneRen.game.UtilAPI.drawNum(5, drawCurPro, -1, numX-fz, numY,true);

					// The unit images and the slash start after curProIdx characters of the
					// numerator.
					int signX = curProIdx*(numW+2)+1+numX;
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
					// maxX is the end of the denominator, where its own unit image goes.
					int maxX = (numW+3)*maxProIdx+signX;
					if(valneRen.game.UtilAPI.Number(ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][countId+(CurCallPage-1)*PageShow]) == 8){
						BaseRes.drawPng(8663, maxX, numY, 0);
						maxX = maxX+unitW;
					}
					BaseRes.drawPng(picId, maxX, numY, 0);
				}else{
					// Numerators from 100 to 999 shift 1 pixel to the left, and those from 1000 to
					// 10000 shift 2.
					int drawNumW = drawCurPro>=100&&drawCurPro<1000?1:drawCurPro>=1000&&drawCurPro<=10000?2:0;
					valneRen.game.UtilAPI.drawNum(5, drawCurPro, -1, numX-drawNumW, numY,true);
					valneRen.game.UtilAPI.drawSign(11, 5, (numW+2)*curProIdx+numX, numY);	
					valneRen.game.UtilAPI.drawNum(5, drawAllPro, -1, curProIdx*(numW+2)+numX+(numW+2), numY,true);
				}
				// Each new-done entry that matches this icon and is not yet flagged gets a looping
				// sprite named after the entry's index.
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
			// Hover tooltip: while a press is active over the grid on the main status, the hovered
			// slot's text is built, or its details are requested when still missing.
			if(CommandList.getSelectState() == 1&&UtilAPI.isMouseInfield(CallNamePos[0], CallNamePos[1], CallNamePos[2], CallNamePos[3])&&STATUS == STATUS_MAIN){
				//弹出字符串提示
				int idx = CommandList.getSelectIdx();
				// Placeholder text shown until the requested details arrive.
				SusPendStr = SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", null);
				if(ACHIEVEMENT_CONT[lableTab_Idx][idx+(CurCallPage-1)*PageShow]==null){
					byte type = (byte) (lableTab_Idx+1);
					reqAchievementCont(type,ACHIEVEMENT_ID[lableTab_Idx][idx+(CurCallPage-1)*PageShow],(short) (idx+(CurCallPage-1)*PageShow));
				}else{
					// An award of "<br/>" counts as empty, so the reward line shows the title
					// instead.
					boolean isBlank = ACHIEVEMENT_AWORD[lableTab_Idx][idx+(CurCallPage-1)*PageShow].equals("<br/>");
					// titles is blank when the title field equals the none sentence; otherwise it
					// is the title followed by the title label and a newline.
					String titles = ACHIEVEMENT_TITLES[lableTab_Idx][idx+(CurCallPage-1)*PageShow].equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null))?"":ACHIEVEMENT_TITLES[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null)+"\n";
					String progress = "\n"+SentenceExtraction.getSentenceByTitle(2423, "di_达成情况", null)+"："+"("+ACHIEVEMENT_PROGRESS[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+"/"+ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+")";
					SusPendStr = ACHIEVEMENT_CONT[lableTab_Idx][idx+(CurCallPage-1)*PageShow] + "\n" + UtilAPI.getLimitWidthColorStr(SentenceExtraction.getSentenceByTitle(2424, "di_实现目标", null)+"："+ACHIEVEMENT_ARMCONT[lableTab_Idx][idx+(CurCallPage-1)*PageShow],0xbdb76b) 
					+ UtilAPI.getLimitWidthColorStr(progress, 0xffb6c1) 
					+ UtilAPI.getLimitWidthColorStr("\n"+SentenceExtraction.getSentenceByTitle(2425, "di_奖励", null)+"："+((ACHIEVEMENT_AWORD[lableTab_Idx][idx+(CurCallPage-1)*PageShow].equals("")||isBlank)?ACHIEVEMENT_TITLES[lableTab_Idx][idx+(CurCallPage-1)*PageShow]+SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null):
						titles+(ACHIEVEMENT_AWORD[lableTab_Idx][idx+(CurCallPage-1)*PageShow])), 0xffff);
				}
			}
			// Called every frame; it draws only while its own hover conditions hold.
			drawSusPendBox(AchieveGroup[lableTab_Idx], SusPendStr);
		// Hovering the show toggle explains what pressing it will do, based on isShowAchieve.
		if(UtilAPI.isMouseInfield(CommandList.getGroupCmdPosX(roleAchievePage, command[7]), CommandList.getGroupCmdPosY(roleAchievePage, command[7]), UIHandler.OBW, UIHandler.OBH)){
			String showButtonText = "";
			if(isShowAchieve == 0){
				showButtonText = SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", null);
			}else if(isShowAchieve == 1){
				showButtonText = SentenceExtraction.getSentenceByTitle(2426, "di_查看隐藏", null);
			}else if(isShowAchieve == 2){
				showButtonText = SentenceExtraction.getSentenceByTitle(2427, "di_查看展示", null);
			}
			UtilAPI.paintTipStr(showButtonText, 0,
					CommandList.getGroupCmdPosX(roleAchievePage, command[7]),
					CommandList.getGroupCmdPosY(roleAchievePage, command[7]),
					50, 50,
					(UIHandler.SCREEN_W - MainPanel_W) / 2, (UIHandler.SCREEN_H - MainPanel_H) / 2+8, MainPanel_W, MainPanel_H-8, 3, 0xffffff);
		}

			BasePaint.resetDefaultFont();
		}else{
			// With no grid layout yet, this builds the same box as drawCallPanel's fallback so the
			// loading text has a frame.
			if(CallNamePos == null){
				short[] mianBak = UIHandler.NewUIMainBak();
				short mainX = mianBak[0];
				short mainY = mianBak[1];
				short mainW = mianBak[2];
				short mainH = mianBak[3];
				RoleMainTab = new short[]{(short) (mainX+25),(short) (mainY+UIHandler.MainBak_DrawSY_None),(short) (mainW-50),(short) (mainH-UIHandler.MainBak_DrawSY_None-(UtilAPI.getButtonHeight(17)+15+10-2))};
				CallNamePos = new short[]{(short) (RoleMainTab[0]+AchieveSpace_X), (short)( RoleMainTab[1]+LableTab_H+UIHandler.FontH + 30),(short) ( MainPanel_W-AchieveSpace_X*2-55), (short) (MainPanel_H-(mainTabButtonH+10+UIHandler.BH+10)-(UtilAPI.BH+20)-90)};
			}
			UtilAPI.drawBox(2, CallNamePos[0], CallNamePos[1], CallNamePos[2], CallNamePos[3]);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", null), CallNamePos[0]+20, CallNamePos[1]+10, 0);
		}
	}

	/**
	 * Title-tab counterpart of drawAchieveMain, switching on callStatus instead of AchieveStatus.
	 */
	static void drawCallMain() {
		switch (callStatus) {
		case 0:
			drawCallPanel();
			break;
		case 1:
			isMainMenu = false;
			drawCallPanel();
			drawAchieveDetail();
			break;
		}

	}

	/**
	 * Paints the title tab: the grid of titles with quality colours and grey masks, the page
	 * buttons, the current title with its countdown, the usable-title count and the hover tooltip,
	 * then the conversion sprite. Everything past the box waits for NICKNAME_CANEFFECT, so before
	 * the first reply only the loading text is shown.
	 */
	static void drawCallPanel() {
		String[] comName = { "callpageUp", "callpageidx", "callpagedown" };

		CommandList.draw(callComlist);
		BasePaint.setFont(0, UIHandler.comFontSize);
		// Fallback layout when no grid has been built; it is identical to the one in
		// drawAchievePanel.
		if (CallNamePos == null) {
			short[] drawPos = UIHandler.NewUIMainBak();
			short sx = drawPos[0];
			short sy = drawPos[1];
			short sw = drawPos[2];
			short sh = drawPos[3];
			RoleMainTab = new short[] {
					(short) (sx + 25),
					(short) (UIHandler.MainBak_DrawSY_None + sy),
					(short) (sw - 50),
					(short) (sh - UIHandler.MainBak_DrawSY_None - (UtilAPI
							.getButtonHeight(17) + 15 + 10 - 2)) };
			CallNamePos = new short[] {
					(short) (RoleMainTab[0] + AchieveSpace_X),
					(short) (RoleMainTab[1] + LableTab_H + UIHandler.FontH + 30),
					(short) (MainPanel_W - AchieveSpace_X * 2 - 55),
					(short) (MainPanel_H
							- (mainTabButtonH + 10 + UIHandler.BH + 10)
							- (UtilAPI.BH + 20) - 90) };
		}

		UtilAPI.drawBox(2, CallNamePos[0], CallNamePos[1], CallNamePos[2],
				CallNamePos[3]);

		if (NICKNAME_ID == null) {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(253,
					"di_联网载入中", null), CallNamePos[0] + 20,
					CallNamePos[1] + 10, 0);
		}

		if (NICKNAME_CANEFFECT != null) {
			// Runs when NICKNAMEFINISH has reached MAX_SHOWNICKNAME - 1 and that slot lies inside
			// the usable table. For example, with 5 titles shown and 4 usable, slot 4 is switched
			// to usable for drawing and picking.
			if (NICKNAMEFINISH >= MAX_SHOWNICKNAME - 1 && MAX_SHOWNICKNAME > 0
					&& MAX_SHOWNICKNAME <= NICKNAME_CANEFFECT.length) {
				// Marks the last shown slot, index MAX_SHOWNICKNAME - 1, as usable.
				NICKNAME_CANEFFECT[MAX_SHOWNICKNAME - 1] = true;
			}

			for (int j = 0; j < CurPageShow; j++) {
				String[] CallName = new String[CurPageShow];
				// These names match the commands initCallGroup and ChoosePage create for
				// callcomgroup.
				CallName[j] = callComGroup + "name" + j;
				int groupx = CommandList.getGroupCmdPosX(callComGroup,
						CallName[j]);
				int groupy = CommandList.getGroupCmdPosY(callComGroup,
						CallName[j]);
				BaseRes.drawPng(8087, groupx,
						CommandList.getGroupCmdPosY(callComGroup, CallName[j]),
						0);
				// Same icon fallback as the achievement grid: a non-positive or missing icon draws
				// the default image.
				if (NICKNAME_ICON != null
						&& NICKNAME_ICON[(CurCallPage - 1) * PageShow + j] > 0) {
					if (BaseRes.isResExist(NICKNAME_ICON[(CurCallPage - 1)
							* PageShow + j])) {
						BaseRes.drawPng(NICKNAME_ICON[(CurCallPage - 1)
								* PageShow + j], groupx + 5, groupy + 5, 0);
					} else {
						BaseRes.drawPng(8195, groupx + 5, groupy + 5, 0);
					}

				} else {
					BaseRes.drawPng(8195, groupx + 5, groupy + 5, 0);
				}

				// Gap below the icon; subtracting it from the frame height puts the title baseline
				// 5 pixels below the fallback icon's height.
				int yOffsetHight = iconBakCall_H - BaseRes.getResHeight(8195, 0)
						- 5;

				// The last slot (index MAX_SHOWNICKNAME - 1) takes its quality colour only once
				// NICKNAMEFINISH reaches MAX_SHOWNICKNAME; until then it stays grey
				// (FontColor[4]).
				if ((CurCallPage - 1) * PageShow + j == MAX_SHOWNICKNAME - 1) {
					if (NICKNAMEFINISH >= MAX_SHOWNICKNAME) {
						// Quality q maps to FontColor[q - 1], with negative results clamped to 0;
						// quality 3, for example, gives FontColor[2].
						BasePaint
								.setColor(FontColor[NICKNAME_QUANLITY[(CurCallPage - 1) * PageShow + j] - 1 >= 0 ? NICKNAME_QUANLITY[(CurCallPage
										- 1)
										* PageShow + j] - 1
										: 0]);
					} else {
						BasePaint.setColor(FontColor[4]);
					}
				} else {
					if (NICKNAME_CANEFFECT[(CurCallPage - 1) * PageShow + j]) {
						BasePaint
								.setColor(FontColor[NICKNAME_QUANLITY[(CurCallPage - 1)
										* PageShow + j] - 1 >= 0 ? NICKNAME_QUANLITY[(CurCallPage - 1)
										* PageShow + j] - 1
										: 0]);
					} else {
						BasePaint.setColor(FontColor[4]);
					}
				}

				if (NICKNAME_TILE != null) {
					// Once NICKNAMEFINISH reaches MAX_SHOWNICKNAME - 1, the last slot shows the
					// title at index NICKNAMEFINISH, capped at the last entry. Centring still uses the width of the slot's
					// own title.
					if ((CurCallPage - 1) * PageShow + j == MAX_SHOWNICKNAME - 1) {
						if (NICKNAMEFINISH >= MAX_SHOWNICKNAME - 1) {
							BasePaint
									.drawString(
											NICKNAME_TILE[Math.min(NICKNAMEFINISH, NICKNAME_TILE.length - 1)],
											(iconBakCall_W - BasePaint
													.getStringWidth(NICKNAME_TILE[(CurCallPage - 1)
															* PageShow + j]))
													/ 2 + groupx, iconBakCall_H
													+ groupy - yOffsetHight, 0);
						} else {
							BasePaint
									.drawString(
											NICKNAME_TILE[MAX_SHOWNICKNAME - 1],
											(iconBakCall_W - BasePaint
													.getStringWidth(NICKNAME_TILE[(CurCallPage - 1)
															* PageShow + j]))
													/ 2 + groupx, iconBakCall_H
													+ groupy - yOffsetHight, 0);
						}

					} else {
						BasePaint
								.drawString(
										NICKNAME_TILE[(CurCallPage - 1)
												* PageShow + j],
										(iconBakCall_W - BasePaint
												.getStringWidth(NICKNAME_TILE[(CurCallPage - 1)
														* PageShow + j])) / 2
												+ groupx, iconBakCall_H
												+ groupy - yOffsetHight, 0);
					}

					// Unusable titles get a translucent dark cover over the whole frame.
					if (NICKNAME_CANEFFECT[(CurCallPage - 1) * PageShow + j] == false) {
						BasePaint.fillAlphaRect(0, 60, groupx, groupy,
								BaseRes.getResWidth(8087, 0),
								BaseRes.getResHeight(8087, 0));
					}

					// New-title sprites appear only when the tab was opened with new titles
					// pending (isCallTabChange).
					if (GameManager.getCallShow()) {
						if (isCallTabChange) {
							for (int i = 0; i < MineAchieve.AchieveNewDoneLength; i++) {
								if (MineAchieve.newDoneCallB[i]) {
									if (MineAchieve.newDoneTitle[i] == NICKNAME_ID[(CurCallPage - 1)
											* PageShow + j]) {
										BaseRes.newSprite(
												"callshow" + i,
												8710,
												groupx
														+ BaseRes
																.getResWidth(
																		8710, 0)
														/ 2 - 8,
												groupy
														+ BaseRes
																.getResHeight(
																		8710, 0)
														/ 2 - 12);
										BaseRes.playSprite("callshow" + i, 0,
												-1);
										BaseRes.runSprite("callshow" + i);
										BaseRes.drawSprite("callshow" + i, 0);
									}
								}
							}
						}
					}

				}

			}

			// Page buttons use the pressed image while a pointer is down inside them; both buttons
			// share the previous button's y.
			int imgW = BaseRes.getResWidth(10250, 0);
			int imgH = BaseRes.getResHeight(10250, 0);
			boolean selected1 = false;
			boolean selected2 = false;
			int cmdid = CommandList.getGroupCmdPosY(callComlist, comName[0]);
			if (BaseInput.getPointX() != -1) {
				if (UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(
						callComlist, comName[0]), cmdid, imgW, imgH)) {
					selected1 = true;
				}
			}
			if (BaseInput.getPointX() != -1) {
				if (UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(
						callComlist, comName[2]), cmdid, imgW, imgH)) {
					selected2 = true;
				}
			}
			if (selected1) {
				BaseRes.drawPng(10251,
						CommandList.getGroupCmdPosX(callComlist, comName[0]),
						cmdid, 2);
			} else {
				BaseRes.drawPng(10250,
						CommandList.getGroupCmdPosX(callComlist, comName[0]),
						cmdid, 2);
			}
			if (selected2) {
				BaseRes.drawPng(10251,
						CommandList.getGroupCmdPosX(callComlist, comName[2]),
						cmdid, 0);
			} else {
				BaseRes.drawPng(10250,
						CommandList.getGroupCmdPosX(callComlist, comName[2]),
						cmdid, 0);
			}

			// Page dots are centred on the screen at the same height as the page buttons.
			UIHandler.drawPageDou(BaseUtil.getScreenW() / 2, cmdid,
					CurCallPage, CallPageNum);

			BasePaint.setColor(0xCD853F);
			if (CallNamePos != null) {
				final String CUR_COM_TITLE_RE = "di_标题当前称号";
				final String CUR_COM_COMPLETE_RE = "di_称号达成";
				final String CUR_COM_COMPLETE_RE1 = "一一一一一一一一一";
				// h centres the header line between the bottom of the tab bar and the top of the
				// grid, then moves it 4 pixels down.
				int h = RoleMainTab[1]
						+ LableTab_H
						+ ((CallNamePos[1] - (RoleMainTab[1] + LableTab_H) - UIHandler.FontH) / 2)
						+ 4;

				// Right-aligned slot for the completion count, sized by a fixed nine-character
				// string.
				int L = (RoleMainTab[0] + RoleMainTab[2])
						- BasePaint
								.getStringWidth(CUR_COM_COMPLETE_RE1);

				BasePaint.setColor(0xFCC052);
				BasePaint
						.drawString(
								SentenceExtraction.getSentenceByTitle(2031,
										CUR_COM_TITLE_RE, null),
								CallNamePos[0]
										+ CallComNamePos[0]
										+ CallComNamePos[2],
								h, 0);

				String CurCall;

				// Shows the none sentence when no title is in use. Otherwise it shows the title,
				// plus a countdown for a finite future validity, coloured by the quality of the
				// first title with the same name.
				if (USING_NICKNAMES.equals("")) {
					CurCall = " <"
							+ SentenceExtraction.getSentenceByTitle(2274,
									"di_无", null) + ">";
				} else {

					CurCall = " <"
							+ USING_NICKNAMES
							+ ">"
							+ (USING_NICK_REMAINTM != Long.MAX_VALUE
									&& USING_NICK_REMAINTM > 0 && USING_NICK_REMAINTM > PageMain.getCurTime() ? " "
									+ UtilAPI
											.secondToClockType((USING_NICK_REMAINTM - PageMain
													.getCurTime()) / 1000)
									: "");
					if (NICKNAME_TILE != null) {
						for (int k = 0; k < NICKNAME_TILE.length; k++) {
							if (NICKNAME_TILE[k].equals(USING_NICKNAMES)) {
								BasePaint.setColor(FontColor[NICKNAME_QUANLITY[k] - 1 >= 0 ? NICKNAME_QUANLITY[k] - 1
										: 0]);
								break;
							}
						}
					}
				}

				BasePaint
						.drawString(
								CurCall,
								CallNamePos[0]
										+ CallComNamePos[0]
										+ CallComNamePos[2]
										+ BasePaint
												.getStringWidth(SentenceExtraction
														.getSentenceByTitle(
																2031,
																CUR_COM_TITLE_RE,
																null)), h, 0);

				BasePaint.setColor(0xFCC052);

				BasePaint
						.drawString(
								SentenceExtraction.getSentenceByTitle(2429,
										CUR_COM_COMPLETE_RE, null)
										+ ": ",
								L, h, 0);

				if (NICKNAME_ID != null) {
					// Once NICKNAMEFINISH reaches the total, the count reads total/total.
					if (NICKNAMEFINISH >= MAX_SHOWNICKNAME) {
						BasePaint
								.drawString(
										MAX_SHOWNICKNAME + "/"
												+ MAX_SHOWNICKNAME,
										L
												+ BasePaint
														.getStringWidth(SentenceExtraction
																.getSentenceByTitle(
																		2429,
																		CUR_COM_COMPLETE_RE,
																		null)
																+ ": "),
										h, 0);
					} else {
						BasePaint.drawString(NICKNAMEFINISH + "/"
								+ MAX_SHOWNICKNAME, L
								+ BasePaint.getStringWidth(SentenceExtraction
										.getSentenceByTitle(2429,
												CUR_COM_COMPLETE_RE, null)
										+ ": "), h, 0);
					}

				}

				if (NICKNAME_CONT != null) {
					if (CommandList.getSelectState() == 1
							&& UtilAPI.isMouseInfield(CallNamePos[0],
									CallNamePos[1], CallNamePos[2],
									CallNamePos[3])) {
						if (STATUS == STATUS_MAIN) {
							final String CUR_COM_ACHIEVE_RE4 = "di_成就名";
							int i = CommandList.getSelectIdx();
							// Here the quality value is used directly as the colour index, and
							// only when it lies between 0 and 4.
							if (NICKNAME_QUANLITY != null) {
								if (NICKNAME_QUANLITY[(CurCallPage - 1)
										* PageShow + i] >= 0
										&& NICKNAME_QUANLITY[(CurCallPage - 1)
												* PageShow + i] < 5) {
									BasePaint
											.setColor(FontColor[NICKNAME_QUANLITY[(CurCallPage - 1)
													* PageShow + i]]);
								}
							}
							// Tooltip text: content, description and the related achievement's
							// name, or the none sentence in brackets when that name is empty.
							String CurCallCont = NICKNAME_CONT[(CurCallPage - 1)
									* PageShow + i]
									+ "\n"
									+ NICKNAME_DRENATION[(CurCallPage - 1)
											* PageShow + i]
									+ "\n"
									+ SentenceExtraction.getSentenceByTitle(2430,
											CUR_COM_ACHIEVE_RE4, null)
									+ "："
									+ (NICKNAME_Achieve[(CurCallPage - 1)
											* PageShow + i].equals("") ? "<"
											+ SentenceExtraction
													.getSentenceByTitle(2274,
															"di_无", null) + ">"
											: NICKNAME_Achieve[i
													+ ((CurCallPage - 1) * PageShow)]);
							drawSusPendBox(callComGroup, CurCallCont);
						}
					}
				}
			}

			BasePaint.resetDefaultFont();
			// Draws the conversion sprite that run creates after an activation popup is confirmed.
			BaseRes.drawSprite("chenhaozhuanhuan", 0);
		}
	}

	/**
	 * Paints the per-fief list opened from a trends button. The background is chosen by
	 * NowShowTrendsType (0 to 6), and each current fief gets a 60-pixel row with its icon, name
	 * and level plus a second line that depends on the type. initCommon creates the rows in
	 * Fief.getCurFiefs() order, so row i describes curFiefs[i].
	 */
	static void drawCommon() {
		final int id = NowShowTrendsType;
		UIHandler.drawNewSecondUI(new short[] { 10486, 10487, 10488, 10489,
				10490, 10491, 10492 }[id]);
		CommandList.draw("NewTrendsCMD");
		int itemNum = ItemList.getItemNum("NewTrendsItemlist");
		// An empty list shows a message and returns before the clip is changed.
		if (itemNum == 0) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10, 0xcccccc, 0, 0);
			return;
		}
		short[] bakPos = ItemList.getPosInfo("NewTrendsItemlist");
		short itemSX = bakPos[0];
		short itemSY = bakPos[1];
		short sw = bakPos[2];
		short stemH = bakPos[3];
		// widen the items when no scroll bar is drawn
		sw += ItemList.drawScroll("NewTrendsItemlist", itemSX + sw, itemSY + 5,
				stemH - 10) ? 0 : 20;
		// Rows are clipped to the list area, and the original clip is restored at the end.
		int[] origClip = BasePaint.getClip();
		BasePaint.setClip(itemSX, itemSY, sw, stemH);
		long[] curFiefs = Fief.getCurFiefs();
		int fontHight = 20;

		String[] buildStr = {
				SentenceExtraction.getSentenceByTitle(712, "di_建筑队列", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(1804, "di_标题征兵队列",
						null) + ": ",
				SentenceExtraction.getSentenceByTitle(1799, "di_标题研究队列",
						null) + ": ",
				SentenceExtraction.getSentenceByTitle(710, "di_将领", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null)
						+ ": " };
		// beginH turns list positions into screen y by subtracting the scroll offset held in
		// bakPos[4].
		int beginH = itemSY - bakPos[4];
		for (int i = 0; i < itemNum; i++) {
			int posY = ItemList.getItemPos("NewTrendsItemlist", i);
			valneRen.game.UtilAPI.drawBox(5, itemSX, beginH + posY, sw, 60);
			// The selected row gets a highlight frame 3 pixels larger on each side.
			if (ItemlistSelectIdx == i) {
				UtilAPI.drawBox(3, itemSX - 3, beginH + posY - 3, sw + 6,
						60 + 6);
			}

			int idx = Fief.getIdx(curFiefs[i]);
			int level = Fief.getLevel(idx);
			short iconid = Fief.getBuildIcon(0, level);
			{
				short sindex = UtilAPI.getAsynchronousIcon(iconid, 0);
				int w = BaseRes.getResWidth(sindex, 0);
				BaseRes.drawPng(sindex, itemSX + 5, beginH + posY
						+ (60 - BaseRes.getResHeight(sindex, 0)) / 2, 0);

				BasePaint.setColor(0xcccccc);
				BasePaint.drawString(
						Fief.getName(idx)
								+ "("
								+ SentenceExtraction.getSentenceByTitle(2267,
										"re_等级", new String[][] { { "等级",
												level + "" } }) + ")",
						itemSX + 10 + w, beginH + posY, 0);

				BasePaint.setColor(0x32C859);
				// Types 0 and 1 show used/maximum counts for the building and training queues.
				if (NowShowTrendsType == 0) {
					int queueNum = Fief.getBuildingQueueAmount(idx);
					int queueMaxNum = Fief.getBuildQueueMax(idx);
					String str = queueNum + "/" + queueMaxNum;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 1) {
					int queueNum = Fief.getTrainNum(idx);
					int queueMaxNum = Fief.getTrainMax(idx);
					String str = queueNum + "/" + queueMaxNum;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 2) {
					// Type 2 names the tech this fief is researching, with its remaining time.
					// Otherwise it says the college is upgrading (build status 2) or has no queue,
					// or that there is no college (getCollege returns -1).
					String str = "";
					if (Fief.getCollege(idx) != -1) {
						int researchingNum = 0;
						int[] researchingIdxs = new int[Fief.getTechResearchingNum()];
						// This collects the positions of techs whose status is 0 into researchingIdxs. Its
						// size comes from getTechResearchingNum.
						for (int j = 0; j < Fief.getTechs().length; j++) {
							if (Fief.getTechStatus(Fief.getTechs()[j]) == 0) {
								researchingIdxs[researchingNum] = j;
								researchingNum++;
							}
						}
						boolean isRes = false;
						byte techId = 0;
						// The first researching tech whose training fief equals this row's fief is
						// the one shown.
						for (int j = 0; j < researchingIdxs.length; j++) {
							techId = Fief.getTechs()[researchingIdxs[j]];
							if (Fief.getTechTrainFiefID(techId) == curFiefs[i]) {
								isRes = true;
								break;
							}
						}
						if (isRes) {
							str = SentenceExtraction
									.getSentenceByTitle(
											1827,
											"re_提示研究科技",
											new String[][] {
													new String[] { "科技",
															Fief.getTechName(techId) },
													new String[] {
															"时间",
															UtilAPI.secondToClockType(Fief
																	.getTechTrainRemainTime(techId)) } });

						} else {
							int isUp = Fief.getBuildStatus(idx, Fief
									.getBuildIdx(Fief.getCollege(idx)));
							if (isUp == 2) {
								str = SentenceExtraction.getSentenceByTitle(
										1802, "di_标题书院正在升级中", null);
							} else {
								str = SentenceExtraction.getSentenceByTitle(
										1803, "di_标题无研究队列", null);
							}
						}
					} else {
						str = SentenceExtraction.getSentenceByTitle(1801,
								"di_标题无书院", null);
					}
					BasePaint.drawString(str, itemSX + 10 + w, beginH + posY
							+ fontHight, 0);
				} else if (NowShowTrendsType == 3) {
					// Types 3 and 4 count the fief's generals in lists 0 and 1.
					String str = "" + General.getFiefGenerals(curFiefs[i], 0).length;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 4) {
					String str = "" + General.getFiefGenerals(curFiefs[i], 1).length;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 5) {
					// Type 5 sums soldiers over the fief's list-0 generals and adds a reserve line
					// from getSoldierAmount.
					int soldiernum = 0;
					for (int j = 0; j < General.getFiefGenerals(curFiefs[i], 0).length; j++) {
						soldiernum += Army.getSoldierNum(Army
								.getArmyId(General.getFiefGenerals(curFiefs[i], 0)[j]));
					}
					BasePaint.drawString(buildStr[NowShowTrendsType]
							+ soldiernum, itemSX + 10 + w, beginH + posY
							+ fontHight, 0);
					String str = SentenceExtraction.getSentenceByTitle(1800,
							"di_标题预备兵", null)
							+ ": ";
					BasePaint.drawString(str + Fief.getSoldierAmount(idx), itemSX + 10 + w, beginH + posY + fontHight *2, 0);
				} else if (NowShowTrendsType == 6) {
					// Type 6 sums this fief's row of hurt-soldier counts.
					int[] allHurtSoldier = Fief.getHurtSoldierNums()[idx];
					int sum = 0;
					for (int j = 0; j < allHurtSoldier.length; j++) {
						sum += allHurtSoldier[j];
					}
					BasePaint.drawString(buildStr[NowShowTrendsType] + sum, itemSX + 10 + w, beginH + posY + fontHight, 0);
				}
			}

		}
		BasePaint.setClip(origClip[0], origClip[1], origClip[2], origClip[3]);
	}

	/**
	 * Paints the role info tab: the salary box with coin and food amounts and the duty-change
	 * countdown, six stat cells with hover labels, the head portrait, the name plate, and seven
	 * info rows ending in an honour bar, plus the salary tooltip and sprite. It also sends the
	 * salary query when the player is eligible and no amount is known yet.
	 */
	static void drawInfoPanel() {
		String cmdNm[] = { "infocall", "infooffice", "inforesource", "receiveSalary" };
		// Built here if initInfoPanel has not set it yet.
		if (roleMainInfoBox == null) {
			int box_h = RoleMainTab[3] - RoleLineSpace * 4;
			roleMainInfoBox = new short[] { (short) (RoleMainTab[0] + 5), (short) (RoleMainTab[1] + RoleLineSpace),
					(short) (RoleMainTab[2] - 10), (short) (box_h - PanelBox_H * 2) };
		}
		// role info panel
		int x = roleMainInfoBox[0] + 10, y = RoleMainTab[1] + RoleMainTab[3] - RoleLineSpace - PanelBox_H - 10;
		int w = roleMainInfoBox[2] - 30, h = PanelBox_H;
		UtilAPI.drawBox(6, x, y, w, h);
		int box_w = RoleMainTab[2] / 4;
		// coin_w = 30, coin_h = height of the coin icon
		int coin_w = 30, coin_h = BaseRes.getResHeight(9217, 0);
		BaseRes.drawPng(9217, RoleMainTab[0] + 20 + coin_w, y + (h - coin_h * 2) / 2, 0);
		BasePaint.setFont(0, UIHandler.comFontSize);
		BasePaint.setColor(0xb5b5b5);
		UtilAPI.drawBox(2, RoleMainTab[0] + 20 + coin_w + BaseRes.getResWidth(9217, 0) + 10,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6);
		// food_x is the shared x base for the coin and food entries; the food box sits box_w + 20
		// further to the right.
		int food_x = RoleMainTab[0] + coin_w + BaseRes.getResWidth(9217, 0) + 10;
		BaseRes.drawPng(8238, food_x + 20 + 10, y + (h - coin_h * 2) / 2, 0);
		BasePaint.drawString(saLaryCoin + "", food_x + 20 + 10 + BaseRes.getResWidth(8238, 0) + 5,
				y + (h - coin_h * 2) / 2 - 1, 0);

		UtilAPI.drawBox(2, RoleMainTab[0] + 20 + coin_w + BaseRes.getResWidth(9217, 0) + 10 + 20 + box_w,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6);
		BaseRes.drawPng(8237, food_x + 20 + 10 + 20 + box_w, y + (h - coin_h * 2) / 2, 0);
		BasePaint.drawString(saLaryFood + "",
				food_x + 20 + 10 + 20 + box_w + BaseRes.getResWidth(8237, 0) + 5,
				y + (h - coin_h * 2) / 2 - 1, 0);

		BasePaint.setColor(0xb5b5b5);
		BaseRes.drawPng(9213, RoleMainTab[0] + 20 + coin_w,
				y + (h - coin_h * 2) / 2 + coin_h + 8, 0);

		// Remaining time until the duty change, shown beside the second icon in the salary box.
		BasePaint.drawString(UtilAPI.secondToClockType(Country.getChangeDutyRemainTime()),
				20 + RoleMainTab[0] + coin_w + BaseRes.getResWidth(9213, 0) + 10,
				y - 5 + (h - coin_h * 2) / 2 + 5 + coin_h + 6, 0);

		CommandList.draw(roleInfoPanelCommand);
		// salary
		if (Role.getCountryDutytype() < 4 && isAlredyGet == 2) {
			isCanGainSalay = true;
			if (saLaryCoin == 0 && !isReqSalay) {
				isReqSalay = true;
				reqCountryGetSubsidy(0);
			}
		} else {
			isCanGainSalay = false;
			BasePaint.fillAlphaRect(0, 35,
					CommandList.getGroupCmdPosX(roleInfoPanelCommand, cmdNm[3]),
					CommandList.getGroupCmdPosY(roleInfoPanelCommand, cmdNm[3]),
					UtilAPI.getButtonWidth(22), UtilAPI.getButtonHeight(22));
		}
		// bottom part - roleinfo
		drawLeftBox(RoleMainTab[0] + 5 + 10, RoleMainTab[1] + LableTab_H + RoleLineSpace + 5, RoleMainTab[2] - 10 - 10,
				RoleMainTab[3] - LableTab_H - RoleLineSpace * 7 - PanelBox_H - RoleInfoBox[3] * 2 - 20,
				(short) 8131, (short) 8132);

		int start_x = RoleInfoBox[0], start_y = RoleInfoBox[1] + RoleLineSpace;
		if (UIHandler.SCREEN_H < 400) {
			start_y -= 5;
		}
		short[] fideRes = { 8183, 8186, 8184, 8182, 8185, 8187 };
		// Six stat strings, in the same order as the fideRes icons and the tip labels: coin rate,
		// generals, cities, food rate, fiefs, mines.
		String[] roleMainInfo = {
				"" + Role.getCoinAdd() + "/1"
						+ SentenceExtraction.getSentenceByTitle(614, "di_小时", null) + "",
				"" + General.getGenerals(0).length + "/" + Role.getRoleNumMax() + "",
				"" + City.getCurOwnerIds().length + "",
				"" + Role.getFoodAdd() + "/1"
						+ SentenceExtraction.getSentenceByTitle(614, "di_小时", null) + "",
				"" + Fief.getCurFiefs().length + "/" + Role.getFiefNumMax() + "", Role.getMineNum() + "/" + Role.getMineMax() + "" };
		String tip[] = { "产钱", "将领", "城池", "产粮", "封地", "资源点" };
		int w_gap, w_top = 15;
		// height of the coin and food tips, lowered once a resource tip is shown
		int tip_h = 25;
		w = 20;
		start_y -= w_top;
		start_x += w;

		// Two rows of three cells. Cells 0 and 3 are 32 pixels wider and the others 36 narrower,
		// and after cell 2 x returns to the left while y moves down one cell plus spacing.
		for (int s = 0; s < 6; s++) {
			w_gap = s == 0 || s == 3 ? 32 : -36;
			UtilAPI.drawBox(2, start_x + BaseRes.getResWidth(fideRes[s], 0) + w + 5, start_y, RoleInfoBox[2] + w_gap
					- (BaseRes.getResWidth(fideRes[s], 0) + w) - 5, RoleInfoBox[3]);
			BasePaint.setColor(0xb5b5b5);
			BaseRes.drawPng(fideRes[s], start_x + 5, start_y + (RoleInfoBox[3] - BaseRes.getResHeight(fideRes[s], 0)) / 2, 0);
			BasePaint.drawString(roleMainInfo[s], start_x + 5 + BaseRes.getResWidth(fideRes[s], 0)
					+ (RoleInfoBox[2] + w_gap - BaseRes.getResWidth(fideRes[s], 0) + w - BasePaint.getStringWidth(roleMainInfo[s])) / 2,
					start_y + (RoleInfoBox[3] - UIHandler.FontH) / 2, 0);

			int tip_w = s == 5 ? 40 : (s == 2 ? 40 : 30);
			// Hovering a cell shows its label in a small tip beside it.
			if (UtilAPI.isMouseInfield(start_x + 5, start_y, RoleInfoBox[2] + 5 + BaseRes.getResWidth(fideRes[s], 0) - w - 20, RoleInfoBox[3])) {
				String str = tip[s];
				tip_h = 20;
				UtilAPI.paintTipStr(str, 0, start_x - tip_w, start_y - w_top, tip_w, 20,
						(UIHandler.SCREEN_W - MainPanel_W) / 2, (UIHandler.SCREEN_H - MainPanel_H) / 2 + 8, MainPanel_W,
						MainPanel_H - 8, 3, 0xb5b5b5);
				BasePaint.setFont(0, UIHandler.comFontSize);
				BasePaint.setColor(0xb5b5b5);
			}
			start_x = RoleInfoBox[2] + w_gap + RoleLineSpace_X + start_x;
			if (s == 2) {
				start_x = RoleInfoBox[0] + w;
				start_y = RoleInfoBox[3] + RoleLineSpace + 3 + start_y;
			}
		}

		y = RoleMainTab[1] + RoleMainTab[3] - RoleLineSpace - PanelBox_H;
		w = 30;
		// Hovering the coin box or the food box shows its name above it.
		if (UtilAPI.isMouseInfield(RoleMainTab[0] + w + BaseRes.getResWidth(9217, 0) + 10,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6)) {
			UtilAPI.paintTipStr(SentenceExtraction.getSentenceByTitle(2347, "di_铜钱", null), 0,
					RoleMainTab[0] + w, y + (h - coin_h * 2) / 2 - 25, w,
					tip_h, (UIHandler.SCREEN_W - MainPanel_W) / 2, (UIHandler.SCREEN_H - MainPanel_H) / 2 + 8,
					MainPanel_W, MainPanel_H - 8, 3, 0xb5b5b5);
			BasePaint.setFont(0, UIHandler.comFontSize);
		}
		if (UtilAPI.isMouseInfield(
				RoleMainTab[0] + w + BaseRes.getResWidth(9217, 0) + 10 + 20 + box_w,
				y + (h - coin_h * 2) / 2 - 3, box_w, coin_h + 6)) {
			UtilAPI.paintTipStr(SentenceExtraction.getSentenceByTitle(2434, "di_粮食", null), 0, RoleMainTab[0]
					+ w + 20 + box_w,
					y + (h - coin_h * 2) / 2 - 25, w, tip_h, (UIHandler.SCREEN_W - MainPanel_W) / 2,
					(UIHandler.SCREEN_H - MainPanel_H) / 2 + 8, MainPanel_W, MainPanel_H - 8, 3, 0xb5b5b5);
			BasePaint.setFont(0, UIHandler.comFontSize);
		}
		// role head and details
		start_x = RoleMainTab[0] + 5;
		start_y = RoleMainTab[1] + LableTab_H + RoleLineSpace;
		w = RoleMainTab[2] - 10;
		h = RoleMainTab[3] - LableTab_H - RoleLineSpace * 7 - PanelBox_H - RoleInfoBox[3] * 2;
		// For the head indexes listed in headIdxRemoulds, the mapped image is replaced by the
		// image at the same position in headRole.
		short headRoleIdx = ResIdMapping.mapResId(Role.getHeadIdx());
		short[] headRole = { 7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847 };
		short[] headIdxRemoulds = { 128, 129, 130, 131, 132, 717, 718, 719 };
		for (int i = 0; i < headIdxRemoulds.length; i++) {
			if (Role.getHeadIdx() == headIdxRemoulds[i]) {
				headRoleIdx = headRole[i];
				break;
			}
		}

		coin_h = BaseRes.getResHeight(headRoleIdx, 0);
		coin_w = BaseRes.getResWidth(headRoleIdx, 0);
		int menu_h = BaseRes.getResHeight(8094, 0), lineSpace = 8;
		// Spreads the free height over six gaps, with a minimum of lineSpace (8) and 1 on screens
		// under 400 pixels. For example, h 200, a 30-pixel name plate and FontH 16 give (200 - 30
		// - 96) / 6 = 12.
		w_gap = (h - menu_h - (UIHandler.FontH + lineSpace) * 4) / 6;
		if (w_gap < lineSpace) {
			w_gap = lineSpace;
		}
		if (UIHandler.SCREEN_H < 400) {
			w_gap = 1;
		}
		x = start_x + 20;

		BaseRes.drawPng(8228, x + 5 + 5, start_y + (h - (coin_h + 4)) / 2 - 10, 0);
		coin_h = coin_h + 4;
		BaseRes.drawPng(headRoleIdx, x + 5 + 8 + 5, start_y + (h - coin_h) / 2 - 5 - 10, 0);
		short infoIcon[] = { 9210, 9209, 9214, 9212, 9211, 9216, 9215 };
		// Seven info rows. The last holds only the honour value and a slash; the loop appends the
		// next level's honour and the percentage.
		String infoStr[] = {
				Role.getLevel() + " "
						+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null),
				Role.getCurDesignation().equals("")
						? "<"
								+ SentenceExtraction.getSentenceByTitle(2274, "di_无", null) + ">"
						: Role.getCurDesignation(),
				Role.getHonorRank() + " "
						+ SentenceExtraction.getSentenceByTitle(1584, "di_名", null),
				Role.getOffer() + "", Country.getDutyName(Role.getCountryDuty()), Role.getFigCredit() + "",
				Role.getHonorPoint() + "/"
		};

		start_x = x + 5 + 5 + coin_w + 10 + 10;
		start_y = BaseMath.abs((h - menu_h - (BaseRes.getResHeight(9213, 0) + 2 + w_gap) * 4) / 2) + start_y;
		if (UIHandler.SCREEN_H < 400) {
			start_y -= 5;
		}
		BaseRes.drawPng(8094, start_x + 10, start_y - 13, 0);
		BasePaint.setColor(0xfcc052);
		BasePaint.drawString(Role.getName(), start_x + 10 + 15,
				start_y - 13 + (BaseRes.getResHeight(8094, 0) - UIHandler.FontH) / 2, 0);
		int lineGap = 4;
		coin_h = start_y + BaseRes.getResHeight(8094, 0);
		x = start_x + 30;
		menu_h = BaseRes.getResWidth(infoIcon[0], 0);
		int icon_h = BaseRes.getResHeight(infoIcon[0], 0);
		int drawX = x;
		int drawY = coin_h;
		int barLeft, barTop;
		// Two items per line: an odd i moves to the next line and an even i moves a third of w to
		// the right. Item 6 is the honour bar.
		for (int i = 0; i < 7; i++) {
			if (i == 6) {
				long curLvHonorPoint = Role.getCurLvHonorPoint();
				long honor = Role.getHonorPoint() - curLvHonorPoint;
				if (honor < 0) {
					honor = 0;
				}
				// A zero span is replaced by the next level's total before the division below.
				long honorSpan = Role.getNextLvlHonorPoint() - curLvHonorPoint;
				if (honorSpan == 0) {
					honorSpan = Role.getNextLvlHonorPoint();
				}

				// For example, a level start of 1000, honour 1600 and a next level of 2000 give
				// honor 600, span 1000 and 60 percent.
				int his_precent = (int) (honor * 100 / honorSpan);
				// draw panel
				BaseRes.drawPng(infoIcon[i], drawX, drawY, 0);
				// Bar width comes from w and the icon width; the bar is drawn as a left cap, tiled
				// middle pieces and a right cap.
				int bar_w = (w / 3) + menu_h * 3;
				start_x = x + menu_h + 20;
				int ui_info_w = BaseRes.getResWidth(10190, 0);
				int ui_info_w_mid = BaseRes.getResWidth(10191, 0);
				int ui_info_h = BaseRes.getResHeight(10190, 0);
				barTop = start_x - 1;
				barLeft = start_x + bar_w - ui_info_w + 1;
				BaseRes.drawPng(10190, barTop, drawY, 2);
				// mid
				for (int s = barTop + ui_info_w; s < barLeft; s += ui_info_w_mid) {
					BaseRes.drawPng(10191, s, drawY, 0);
				}
				BaseRes.drawPng(10190, barLeft, drawY, 0);
				// filled part of the bar
				int per_w = bar_w * his_precent / 100 + start_x - ui_info_w;
				if (per_w < start_x + ui_info_w) {
					if (per_w >= start_x) {
						BaseRes.drawPng(10192, start_x, drawY, 0, 0, per_w - start_x, ui_info_h, 0, true);
					}
				} else {
					BaseRes.drawPng(10192, start_x, drawY, 2);
					for (int s = start_x + ui_info_w; s < per_w; s += ui_info_w_mid) {
						BaseRes.drawPng(10192, s, drawY, 0);
					}
					BaseRes.drawPng(10192, per_w, drawY, 0);
				}

				drawY += (icon_h - UIHandler.FontH) / 2;
				infoStr[i] = infoStr[i] + Role.getNextLvlHonorPoint() + "（" + his_precent + "%）";
				BasePaint.drawString(infoStr[i], start_x + (bar_w - BasePaint.getStringWidth(infoStr[i])) / 2,
						drawY, 0);
			} else {
				BasePaint.setColor(0xb5b5b5);
				BaseRes.drawPng(infoIcon[i], drawX, drawY, 0);
				start_x = drawX + 15;
				UtilAPI.drawBox(2, start_x + menu_h + 5, drawY - 2, menu_h * 3, icon_h + 4);
				if (infoStr[i].equals("<" + SentenceExtraction.getSentenceByTitle(2274, "di_无", null) + ">")
						|| i != 1) {
					if (Role.getCountryDutytype() < 4 && i == 4) {
						BasePaint.drawString(infoStr[i], start_x + menu_h + 20,
								drawY + (icon_h - UIHandler.FontH) / 2, 0);
					} else {
						BasePaint.drawString(infoStr[i], start_x + menu_h + 20,
								drawY + (icon_h - UIHandler.FontH) / 2, 0);
					}
				} else {
					BasePaint.drawString(infoStr[i], start_x + menu_h + 20,
							drawY + (icon_h - UIHandler.FontH) / 2, 0);
				}
			}
			if (i % 2 == 1) {
				drawY += icon_h + lineGap + w_gap;
				drawX = x;
			} else {
				drawX = drawX + w / 3;
			}
		}
		// Selecting command 4, the salary button, shows the salary explanation above it.
		if (CommandList.getSelectState() == 1
				&& CommandList.getSelectIdx() == 4) {
			h = valneRen.game.UtilAPI.getStringInRectHeight(
						SentenceExtraction.getSentenceByTitle(2418, "di_官员俸禄", null),
						BaseRes.getResWidth(8087, 0)) + 15;

			UtilAPI.paintTipStr(
					SentenceExtraction.getSentenceByTitle(2418, "di_官员俸禄", null), 0,
					CommandList.getGroupCmdPosX(roleInfoPanelCommand, cmdNm[3])
							- BaseRes.getResWidth(8087, 0),
					CommandList.getGroupCmdPosY(roleInfoPanelCommand, cmdNm[3]) - 50,
					BaseRes.getResWidth(8087, 0) - 8, h,
					(UIHandler.SCREEN_W - MainPanel_W) / 2,
					(UIHandler.SCREEN_H - MainPanel_H) / 2 + 8, MainPanel_W, MainPanel_H - 8, 3,
					0xb5b5b5);
		}
		// While the salary is claimable, an animated sprite marks the claim button.
		if (isCanGainSalay) {
			BaseRes.newSprite("lingqufenglu", 1152, 0, 0);
			BaseRes.moveSprite("lingqufenglu", CommandList.getGroupCmdPosX(roleInfoPanelCommand, cmdNm[3])
					+ Command.getCmdWidth(cmdNm[3]) / 2 - 5, CommandList.getGroupCmdPosY(roleInfoPanelCommand, cmdNm[3])
							+ Command.getCmdHeight(cmdNm[3]) / 2 - 2);
			BaseRes.playSprite("lingqufenglu", 0, -1);
			BaseRes.runSprite("lingqufenglu");
			BaseRes.drawSprite("lingqufenglu", 0);
		}
		BasePaint.resetDefaultFont();

	}

	
	/**
	 * Draws a vertical strip of height h: the top image, as many whole middle tiles as fit between
	 * two caps, one middle tile clipped to the remainder, and the top image again with transform 1
	 * as the bottom. For example, h 100, a 10-pixel cap and a 30-pixel tile give two tiles and a
	 * 20-pixel partial tile.
	 */
	static void drawLeftBox(int start_x, int start_y, int w, int h, short topIdx, short midIdx) {
		int mid_num = (h - 2 * BaseRes.getResHeight(topIdx, 0)) / BaseRes.getResHeight(midIdx, 0);
		int mid_num_last = (h - 2 * BaseRes.getResHeight(topIdx, 0)) % BaseRes.getResHeight(midIdx, 0);
		BaseRes.drawPng(topIdx, start_x, start_y, 0);
		start_y += BaseRes.getResHeight(topIdx, 0);
		for (int i = 0; i < mid_num; i++) {
			BaseRes.drawPng(midIdx, start_x, start_y, 0);
			start_y += BaseRes.getResHeight(midIdx, 0);
		}
		int[] oldClip = BasePaint.getClip();
		BasePaint.setClip(start_x, start_y, w, mid_num_last);
		BaseRes.drawPng(midIdx, start_x, start_y, 0);
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		BaseRes.drawPng(topIdx, start_x, start_y + mid_num_last, 1);
	}

	/**
	 * Paints the shared frame: the backdrop, the centred panel background, the tab bar, new-item
	 * sprites on the achievement and title tabs while they are pending and the view is top level,
	 * the return and ranking buttons, and then the selected tab's content.
	 */
	static void drawMainMenu() {
		int con_w = 0;
		UIHandler.drawBakBufImage();
		con_w = MainPanel_W;
		int con_h = MainPanel_H;
		int con_x = (UIHandler.SCREEN_W - con_w) / 2;
		int con_y = (UIHandler.SCREEN_H - con_h) / 2;

		UtilAPI.drawCommonBak(con_x, con_y, con_w, con_h, 8099);

		LablePanel.draw(roleLablePanel);

		if (GameManager.getAchieveShow() && TabSprite[0] && isMainMenu) {
			BaseRes.newSprite("chengjiutab", 1151,
					LablePanel.getSelTabPoss(roleLablePanel, 3)[0] + BaseRes.getResWidth(10254, 0) / 2,
					LablePanel.getSelTabPoss(roleLablePanel, 3)[1] + BaseRes.getResHeight(10254, 0) / 2 - 5);
			BaseRes.playSprite("chengjiutab", 0, -1);
			BaseRes.runSprite("chengjiutab");
			BaseRes.drawSprite("chengjiutab", 0);
		}

		if (GameManager.getCallShow() && TabSprite[1] && isMainMenu) {
			BaseRes.newSprite("chenhaotab", 1151,
					LablePanel.getSelTabPoss(roleLablePanel, 4)[0] + BaseRes.getResWidth(10254, 0) / 2,
					LablePanel.getSelTabPoss(roleLablePanel, 4)[1] + BaseRes.getResHeight(10254, 0) / 2 - 5);
			BaseRes.playSprite("chenhaotab", 0, -1);
			BaseRes.runSprite("chenhaotab");
			BaseRes.drawSprite("chenhaotab", 0);
		}

		CommandList.draw("Role_Base_Cmd");

		if (mainLableIdx == 0) {
			drawRoleInfoMain();
		} else if (mainLableIdx == 3) {
			drawAchieveMain();
		} else if (mainLableIdx == 4) {
			drawCallMain();
		} else if (mainLableIdx == 2) {
			drawRoleState();
		} else if (mainLableIdx == 1) {
			drawTabTrends();
		}
	}

	static void drawPopMenu() {
		UtilAPI.painTipStrBackground(4, popMenu_x, popMenu_y, popMenu_w, popMenu_h);
		CommandList.draw(comlistPopMenu);
	}

    /**
     * Returns the milliseconds left on the first active entry (stateIds not -1) with this effect
     * id, or 0 when there is none. An entry found expired is switched off (stateIds -1, time 0)
     * and isEffectDisappear is raised, so even calls made while drawing change state. An expiry of
     * 105000 at time 100000 returns 5000.
     */
    public static long getEffectRemainTime(long id) {
        for (int i = 0; i < effectIds.length; i++) {
            if (id != effectIds[i]) {
                continue;
            } else {
                if (stateIds[i] == -1)
                    continue;
                long time = effectToTimes[i] - PageMain.getCurTime();
                if (time < 0) {
                    stateIds[i] = -1;
                    effectToTimes[i] = 0;
                    isEffectDisappear = true;
                    time = 0;
                }
                return time;
            }
        }
        return 0;
    }

    /**
     * The info panel is drawn first and the selected sub-page (expedition, office or own city) on
     * top of it; statusInfo 1 has no overlay.
     */
    static void drawRoleInfoMain() {
        drawInfoPanel();
        if (statusInfo == 1) {
        } else if (statusInfo == 2) {
            Expedition.drawSource();// 远征
        } else if (statusInfo == 3) {
            if (Role.getCountryDutytype() >= 4) {
                UIHandler.drawIllu();
            } else {
                CountryPanel.drawPerson();
            }
        } else if (statusInfo == statusSelfCity) {
            valneRen.game.RoleManager.drawCityDetail();
        }

        Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0]
                + UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[4]
                - 36);
    }

    /**
     * Paints the status tab list: open special states first, then effects, where active effects
     * show their remaining time and inactive ones a not-open suffix. Rows outside the view are
     * skipped, and overlong text scrolls through RollField only on the selected row. stateIsReq
     * follows whether the list is still null, so the empty view can say requesting instead of
     * empty.
     */
    static void drawRoleState() {
        if (stateIds == null)
            stateIsReq = true;
        else
            stateIsReq = false;

        short[] pos = ItemList.getPosInfo("roleStatusList");
        int idx;
        if (pos != null) {
            int _x = pos[0], _y = pos[1], _w = pos[2], _h = pos[3];
            BasePaint.setFont(0, UIHandler.comFontSize);
            if (ItemList.getItemNum("roleStatusList") > 0 && stateIds != null
                    && effectDecs != null) {
                ItemList.drawScroll("roleStatusList", pos[0] + pos[2] + 5, pos[1],
                        pos[3]);
                panel = UIHandler.FontH + 6;
                short _cursorY = pos[4];
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(_x, _y - 5, _w, _h + 10);
                int w1 = pos[2] - (UtilAPI.getButtonWidth(2) + 10);
                int btnH = UtilAPI.getButtonHeight(8);
                int itemSpace = 3;
                int scrollval = 5;
                for (idx = 0; idx < ItemList.getItemNum("roleStatusList"); idx++) {
                    panel = UIHandler.FontH + itemSpace;
                    // Row height is at least the button height plus 8 when the button flag is set,
                    // or plus 2 otherwise, and then gains 5 for the scroll margin.
                    if (UIHandler.getBtnFlag() && (panel <= (btnH + 8)))
                        panel = btnH + 8;
                    else if (panel <= (btnH + 8))
                        panel = btnH + 2;
                    panel += scrollval;
                    int posIdxY = ItemList.getItemPos("roleStatusList", idx) - 2;
                    boolean isSelected = ItemList.getSelectIdx("roleStatusList") == idx;
                    // Skips rows that lie entirely above or below the visible area at the current
                    // scroll offset.
                    if ((panel * 2 + posIdxY - _cursorY) <= 0
                            || (posIdxY - _cursorY) > _h) {
                        continue;
                    } else {
                        int _itemIntY = _y + posIdxY - _cursorY;
                        int _itemIntH = (panel);
                        if (_itemIntY < _y)
                            _itemIntY = _y;
                        if (_itemIntY + _itemIntH > _y + _h)
                            _itemIntH = _y + _h - _itemIntY;

                        // Rows below specialIdx are special states; each later row maps to effect
                        // idx - specialIdx.
                        int specialIdx = ItemStateLength - stateIds.length;
                        if (idx < specialIdx) {
                            int stringWidth = pos[2] - (UtilAPI.getButtonWidth(2) + 10);
                            valneRen.game.UtilAPI
                                    .drawBox(
                                            5,
                                            _x,
                                            _y + posIdxY - _cursorY,
                                            stringWidth,
                                            (panel + 4));
                            valneRen.game.UtilAPI
                                    .drawString(
                                            (idx + 1)
                                                    + "、"
                                                    + SpeStateTitle[idx],
                                            _x + 5,
                                            ((panel + 3)
                                                    - BasePaint
                                                    .getFontHeight()) / 2
                                                    + (_y + posIdxY - _cursorY),
                                            0,
                                            isSelected ? 0x7EF8C3
                                                    : UIHandler.SysFontColor[2]);
                            if (isSelected) {
                                stringWidth += 4;
                                UtilAPI.drawBox(3, _x - 2, _y + posIdxY - 3
                                        - _cursorY, stringWidth, (panel + 9));
                            }
                        } else {
                            int stIdx = idx - specialIdx;
                            int stringWidth;
                            // Active effects leave room for two buttons and inactive ones for one,
                            // matching the buttons initRoleStateComm creates.
                            if (getEffectRemainTime(effectIds[stIdx]) > 0) {
                                stringWidth = pos[2]
                                        - (2 * (UtilAPI.getButtonWidth(2) + 10));
                                valneRen.game.UtilAPI.drawBox(5, _x, _y
                                                + posIdxY - _cursorY, stringWidth,
                                        (panel + 3));
                                String effectText = effectDecs[stIdx] + "    ";
                                String remainText = SentenceExtraction
                                        .getSentenceByTitle(1805,
                                                "di_标题剩余时间", null)
                                        + "："
                                        + UtilAPI
                                        .secondToClockType(getEffectRemainTime(effectIds[stIdx]) / 1000);
                                int gap = 5;
                                int strleft = BasePaint.getStringWidth("8、");
                                BasePaint.setColor(isSelected ? 0x7EF8C3
                                        : UIHandler.SysFontColor[2]);
                                BasePaint.drawString((idx + 1) + "、", _x + gap, _y
                                        + posIdxY
                                        - _cursorY
                                        + (((panel + 3) - BasePaint
                                        .getFontHeight()) / 2), 0);
                                // Text that fits is drawn on one line. Otherwise only the selected
                                // row scrolls, and the other rows are cut to the width.
                                if (BasePaint.getStringWidth(effectText + remainText) < stringWidth - gap)
                                    valneRen.game.UtilAPI.drawStringInLine(
                                            effectText + remainText,
                                            _x + gap + strleft,
                                            ((panel + 3) - BasePaint
                                                    .getFontHeight()) / 2
                                                    + (_y + posIdxY - _cursorY),
                                            stringWidth - gap - strleft,
                                            isSelected ? 0x7EF8C3
                                                    : UIHandler.SysFontColor[2]);
                                else {
                                    if (isSelected) {
                                        BasePaint.setColor(0x7EF8C3);
                                        RollField.draw("" + (int) effectIds[stIdx]
                                                + effectDecs[stIdx], effectText + remainText,
                                                _x + gap + strleft, _y
                                                        + posIdxY
                                                        - _cursorY
                                                        + (((panel + 3) - BasePaint
                                                        .getFontHeight()) / 2),
                                                stringWidth - (gap * 2) - strleft,
                                                true, 0x7EF8C3);
                                    }else {
                                        valneRen.game.UtilAPI
                                                .drawStringInLine(
                                                        effectText + remainText,
                                                        _x + gap + strleft,
                                                        ((panel + 3) - BasePaint
                                                                .getFontHeight()) / 2
                                                                + (_y + posIdxY - _cursorY),
                                                        stringWidth - gap
                                                                - strleft,
                                                        isSelected ? 0x7EF8C3
                                                                : UIHandler.SysFontColor[2]);
                                    }
                                }
                            } else {
                                stringWidth = pos[2] - (UtilAPI.getButtonWidth(2) + 10);
                                valneRen.game.UtilAPI.drawBox(5, _x, _y
                                                + posIdxY - _cursorY, stringWidth,
                                        (panel + 3));
                                String str = idx + 1 + "、" + effectDecs[stIdx] + "("
                                        + SentenceExtraction.getSentenceByTitle(
                                        1924, "di_标题未开启", null) + ")";
                                if (BasePaint.getStringWidth(str) < stringWidth
                                        - (10))
                                    valneRen.game.UtilAPI.drawStringInLine(
                                            str,
                                            _x + 5,
                                            ((panel + 3) - BasePaint
                                                    .getFontHeight()) / 2
                                                    + (_y + posIdxY - _cursorY),
                                            stringWidth - 5,
                                            isSelected ? 0x7EF8C3
                                                    : UIHandler.SysFontColor[2]);
                                else {
                                    if (isSelected)
                                        RollField.draw("" + (idx + 1)
                                                + (int) effectIds[stIdx]
                                                + effectDecs[stIdx], str, _x + 5, _y
                                                + posIdxY
                                                - _cursorY
                                                + (((panel + 3) - BasePaint
                                                .getFontHeight()) / 2),
                                                stringWidth - 10, true, isSelected ? 0x7EF8C3
                                                        : UIHandler.SysFontColor[2]);
                                    else
                                        valneRen.game.UtilAPI
                                                .drawStringInLine(
                                                        str,
                                                        _x + 5,
                                                        ((panel + 3) - BasePaint
                                                                .getFontHeight()) / 2
                                                                + (_y + posIdxY - _cursorY),
                                                        stringWidth - 5,
                                                        isSelected ? 0x7EF8C3
                                                                : UIHandler.SysFontColor[2]);
                                }
                            }
                            if (isSelected) {
                                // Called again for its side effect of expiring the selected
                                // effect.
                                getEffectRemainTime(effectIds[stIdx]);
                                stringWidth += 4;
                                UtilAPI.drawBox(3, _x - 2, _y + posIdxY - 3
                                        - _cursorY, stringWidth, (panel + 9));
                            }
                        }
                    }
                }
                // Row buttons are drawn inside the list clip, so off-screen buttons are cut.
                drawRoleStateComm();
                BasePaint.setClip(clip[0], clip[1], clip[2],
                        clip[3]);
            } else {
                valneRen.game.UtilAPI.drawBox(5, _x, _y, _w, _h);
                String str = stateIsReq ? SentenceExtraction.getSentenceByTitle(
                        219, "di_请求中", null) : SentenceExtraction
                        .getSentenceByTitle(5, "di_列表为空", null);
                UtilAPI.drawStokeText(str, _x + 5, _y + 10,
                        0x7EF8C3, 0, 0);
            }
            BasePaint.resetDefaultFont();// 回复字体大小
        }
    }

    static void drawRoleStateComm() {

        CommandList.draw(RoleStateComm);
    }

    /**
     * Draws the hover frame around the selected icon of cmdListName and a tooltip two icon frames
     * wide beside it. This happens only while that list is pressed inside the grid on the main
     * status. Near the panel's right edge the tooltip flips to the left.
     */
    static void drawSusPendBox(String cmdListName, String str) {
        if (CommandList.getSelectState() == 1
                && CommandList.isSelectCmdList(cmdListName)
                && UtilAPI.isMouseInfield(CallNamePos[0],CallNamePos[1],CallNamePos[2],CallNamePos[3])
                && STATUS == STATUS_MAIN) {
            int SelectId = CommandList.getSelectIdx();
            final int seleIndex = SelectId;
            String name[] = new String[CurPageShow];
            for (int i = 0; i < CurPageShow; i++) {
                name[i] = cmdListName + "name" + i;
            }

            // The highlight frame lies one pixel outside the icon frame.
            UtilAPI.drawBox(3, CommandList.getGroupCmdPosX(cmdListName,
                    name[seleIndex]) - 1,
                    CommandList.getGroupCmdPosY(cmdListName, name[seleIndex]) - 1,
                    iconBakCall_W + 2, iconBakCall_H + 2);
            // 文字框
            int h = BaseRes.getResHeight(8195, 0);
            int w = BaseRes.getResWidth(8195, 0);
            int ICON = w;
            if (seleIndex != 0 && (seleIndex + 1) % RowLengh == 0)
                ICON = BaseRes.getResWidth(8087, 0);
            int rows = 2;
            // Height of the wrapped text at the tooltip width of two icon frames.
            int strWHeight = valneRen.game.UtilAPI
                    .getStringInRectHeight(
                            str,
                            ((BaseRes.getResWidth(8087, 0)) * rows));
            int tipStrOffyY = 0;
            int tipX = w + 20;
            // On the achievement tab the height is trimmed by 50 and the flip test uses a fixed
            // 210-pixel width; the title tab tests against the real tooltip width.
            if (mainLableIdx == 3) {
                strWHeight -= 50;
                if (CommandList
                        .getGroupCmdPosX(cmdListName, name[seleIndex])
                        + tipX
                        + 210 > (UIHandler.SCREEN_W - MainPanel_W) / 2 + MainPanel_W) {
                    // A flipped tooltip starts 2 * (icon width + 15) to the left of the icon.
                    tipX = (w + 15) * -4 / 2;
                }
            } else if (mainLableIdx == 4) {
                if (CommandList
                        .getGroupCmdPosX(cmdListName, name[seleIndex])
                        + tipX
                        + (BaseRes.getResWidth(8087, 0) * rows) > (UIHandler.SCREEN_W - MainPanel_W)
                        / 2 + MainPanel_W) {
                    tipX = (w + 15) * -4 / 2;
                }
            }

            UtilAPI.paintTipStr(
                    str,
                    tipStrOffyY,
                    CommandList
                            .getGroupCmdPosX(cmdListName, name[seleIndex])
                            + tipX,
                    CommandList
                            .getGroupCmdPosY(cmdListName, name[seleIndex])
                            + 5,
                    ((BaseRes.getResWidth(8087, 0)) * rows),
                    strWHeight,
                    (UIHandler.SCREEN_W - MainPanel_W) / 2,
                    (UIHandler.SCREEN_H - MainPanel_H) / 2 + 8,
                    MainPanel_W, MainPanel_H - 8, 3, 0xFFFFFF);
        }
    }

    // 趋势面板
    static void drawTabTrends() {
        /** 部队信息自己的 **/
        int alwMovesoldier = 0;
        // Paints the trends summary. It totals, over all current fiefs, the building queues, the
        // training queues and the hurt soldiers, adds the research queue, general and captive
        // counts and the soldiers under generals, and draws each value as a label and number
        // aligned with the buttons from initTabTrends. It then draws the detail list when one is
        // open.
        int alwMovesoldierMax = 0;
        int algTrainNum = 0;
        int algTrainMax = 0;
        int size = 0;
        studyQMAX = 0;
        armsAllNum = 0;
        long[] fiefIds = Fief.getCurIds();

        // Negative ids are skipped; each valid fief adds its queue counts and hurt soldiers.
        for (int i = 0; i < fiefIds.length; i++) {
            if (fiefIds[i] >= 0) {
                int fiefIdx = Fief.getIdx(fiefIds[i]);
                alwMovesoldier += Fief.getBuildQueue(fiefIdx);
                alwMovesoldierMax += Fief.getBuildQueueMax(fiefIdx);
                algTrainNum += Fief.getTrainNum(fiefIdx);
                algTrainMax += Fief.getTrainMax(fiefIdx);
                // Research counts are global, so each iteration simply overwrites them.
                sdudyQ = Fief.getTechResearchingNum();
                studyQMAX = Fief.getTechResearchingMax();
                int[] hurtSoldierNums = Fief.getHurtSoldierNums(fiefIdx);
                for (int j = 0; j < hurtSoldierNums.length; j++) {
                    size += hurtSoldierNums[j];
                }
                int[][] tmpArmes = Fief.getHurtSoldierNums();
                int[] tmpArme = tmpArmes[fiefIdx];
                for (int j = 0; j < tmpArme.length; j++) {
                    armsAllNum += tmpArme[j];
                }
            }
        }
        // Soldiers held by each list-0 general; the troop value shown adds armsAllNum to this sum.
        int mulitiAlloutedNum = 0;
        for (int i = 0; i < General.getGenerals(0).length; i++) {
            mulitiAlloutedNum += Army
                    .getSoldierNumByGeneralId(General
                            .getGenerals(0)[i]);
        }
        soldier = mulitiAlloutedNum;
        woundSoldiers = size;
        String[] arr = new String[]{
                SentenceExtraction.getSentenceByTitle(712, "di_建筑队列", null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(1804, "di_标题征兵队列",
                        null) + ": ",
                SentenceExtraction.getSentenceByTitle(1799, "di_标题研究队列",
                        null) + ": ",
                SentenceExtraction.getSentenceByTitle(710, "di_将领", null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null)
                        + ": ",};
        String[] strings = new String[]{alwMovesoldier + "/"
                + alwMovesoldierMax, algTrainNum + "/" + algTrainMax,
                sdudyQ + "/" + studyQMAX,
                General.getGenerals(0).length
                        + "/" + Role.getRoleNumMax(),
                General.getGenerals(1).length + "/"
                        + Role.getRoleNumMax(), (armsAllNum + soldier) + "",
                size + ""};
        int btListH = UtilAPI.getButtonHeight(2);
        // Same spacing formula as initTabTrends, so each label lines up with its button.
        int bottemH = (RoleMainTab[3] - 10 - UIHandler.LableH - btListH
                * 4)
                / (3 + 2) - 5;
        int x = RoleMainTab[0] + 10;
        int rightX = RoleMainTab[0] + RoleMainTab[2] / 2 + 10;
        // Text is centred vertically within the button height.
        int y = RoleMainTab[1] + UIHandler.LableH + 5 + bottemH
                + (btListH - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(0x339999);
        BasePaint.drawString(arr[0], x, y, 0);
        BasePaint.drawString(arr[1], x, y + btListH + bottemH, 0);
        BasePaint.drawString(arr[2], x, y + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(arr[3], rightX, y, 0);
        BasePaint.drawString(arr[4], rightX, y + (btListH + bottemH), 0);
        BasePaint.drawString(arr[5], rightX, y + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(arr[6], rightX, y + (btListH + bottemH)
                * 3, 0);

        BasePaint.setColor(0xE7FF6A);
        BasePaint.drawString(strings[0], x + BasePaint.getStringWidth(arr[0]), y, 0);
        BasePaint.drawString(strings[1], x + BasePaint.getStringWidth(arr[1]), y
                + btListH + bottemH, 0);
        BasePaint.drawString(strings[2], x + BasePaint.getStringWidth(arr[2]), y
                + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(strings[3], rightX + BasePaint.getStringWidth(arr[3]), y, 0);
        BasePaint.drawString(strings[4], rightX + BasePaint.getStringWidth(arr[4]), y
                + btListH + bottemH, 0);
        BasePaint.drawString(strings[5], rightX + BasePaint.getStringWidth(arr[5]), y
                + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(strings[6], rightX + BasePaint.getStringWidth(arr[6]), y
                + (btListH + bottemH) * 3, 0);
        CommandList.draw("CmdList_Trends");
        if (IsShowTrendsMsg) {
            drawCommon();
        }
    }

    /**
     * Parses a status list packet. It reads a byte count of effect entries (short effect id, byte
     * action type, UTF description, long state id and, only when the state id is not -1, a long
     * remaining time), then a byte count of special states (boolean open, UTF description).
     * Remaining times become absolute by adding the time taken at the start of parsing. The open
     * specials are then packed into SpeStateDec and SpeStateTitle, with titles taken by their
     * original position.
     */
    static void flushRoleStatusList(final String sMessage) {
        // Captured once so every expiry in the packet shares the same base.
        long time = PageMain.getCurTime();

        int length = BaseIO.readByte(sMessage);
        stateIds = new long[length];
        effectIds = new short[length];
        effectDecs = new String[length];
        effectToTimes = new long[length];
        itemActType = new byte[length];

        for (int i = 0; i < length; i++) {
            effectIds[i] = BaseIO.readShort(sMessage);
            itemActType[i] = BaseIO.readByte(sMessage);
            effectDecs[i] = BaseIO.readUTF(sMessage);
            stateIds[i] = BaseIO.readLong(sMessage);
            if (stateIds[i] != -1)
                effectToTimes[i] = BaseIO.readLong(sMessage) + time;
        }
        int countryLength = BaseIO.readByte(sMessage);
        isSepOpen = new boolean[countryLength];
        DrinationDec = new String[countryLength];
        String[] arr = new String[]{
                SentenceExtraction.getSentenceByTitle(245, "di_新手保护",
                        null),
                SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师",
                        null),
                SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成",
                        null),
        };
        for (int i = 0; i < countryLength; i++) {
            isSepOpen[i] = BaseIO.readBoolean(sMessage);
            DrinationDec[i] = BaseIO.readUTF(sMessage);
        }

        // For example, open flags {true, false, true} give two specials, titled from positions 0
        // and 2.
        int n = 0;
        for (int i = 0; i < isSepOpen.length; i++)
            if (isSepOpen[i])
                n++;
        SpeStateDec = new String[n];
        SpeStateTitle = new String[n];
        int off = 0;
        for (int i = 0; i < isSepOpen.length; i++) {
            if (isSepOpen[i]) {
                SpeStateDec[off] = DrinationDec[i];
                SpeStateTitle[off] = arr[i];
                off++;
            }
        }
    }

    /**
     * Rebuilds the status list rows: one row per open special state plus one per effect. It stores
     * the total in ItemStateLength, counts active effects in statusNum, restores the selection and
     * rebuilds the row buttons. With no data it drops the row buttons instead; the return and
     * ranking buttons are rebuilt in both cases.
     */
    public static void flushStateList() {
        int itemWidth = 0;
        ItemList.destroy("roleStatusList");
        // The list rectangle comes from RoleMainTab, so the layout is created first when it is
        // missing.
        if (RoleMainTab == null)
            initMainMenu();
        ItemList.newItemList("roleStatusList", new short[]{
                (short) (RoleMainTab[0] + 10),
                (short) (RoleMainTab[1] + LableTab_H + 15),
                (short) (RoleMainTab[2] - 40),
                (short) (RoleMainTab[3] - 30 - LableTab_H)});
        if (stateIds != null) {
            statusNum = 0;
            int stateLength = stateIds.length;
            if (isSepOpen != null) {
                for (int i = 0; i < isSepOpen.length; i++) {
                    if (isSepOpen[i])
                        stateLength++;
                }
            } else
                stateLength = stateIds.length;
            // drawRoleState and runRoleStateComm use this total to split special rows from effect
            // rows.
            ItemStateLength = stateLength;
            for (int i = 0; i < stateLength; i++) {
                itemWidth = BasePaint.getFontHeight();
                if (i < (stateLength - stateIds.length)) {
                    itemWidth += 9;
                } else {
                    int j = i - (stateLength - stateIds.length);
                    if (getEffectRemainTime(effectIds[j]) > 0) {
                        itemWidth += UIHandler.FontH + 6;
                        statusNum += 1;
                    } else {
                        itemWidth += 6;
                    }
                }

                if (UIHandler.getBtnFlag()
                        && (itemWidth <= (UtilAPI.getButtonHeight(8) + 10)))
                    itemWidth = (UtilAPI.getButtonHeight(8) + 10);
                else if (itemWidth <= (UtilAPI.getButtonHeight(8) + 8))
                    itemWidth = (UtilAPI.getButtonHeight(8) + 8);

                // Each row is added with the same height, the button height plus 20.
                ItemList.addItem("roleStatusList", UtilAPI.getButtonHeight(8) + 20);
            }

            // 恢复选择项
            int _selectIdx = ItemList.getSelectIdx("roleStatusList");
            if (_selectIdx >= 0)
                ItemList.setFocus("roleStatusList", _selectIdx);
            initRoleStateComm();
        } else {
            Command.destroy();
            CommandList.destroy(RoleStateComm, true);
        }
        initNewBaseUICmd();
    }

    public static short getMaxAchievement() {
        return MAX_ACHIEVEMENT;
    }

    static int getNickNameExport() {
        return NickNameExport;
    }

    /**
     * Full entry into the role screen: drops commands and cached role data, returns to the main
     * status, builds the panel for the current tab and clears any tip.
     */
    public static void init() {
        destroy();
        destroyRoleData();
        STATUS = STATUS_MAIN;
        initMainMenu();
        UtilAPI.setIsTip(false);
        GameManager.isEnterRole = true;
    }
	
	/**
	 * Rebuilds the detail buttons for AchieveDetailStatus and stores the text. Layout 1 can get a
	 * title button (non-empty title) and a claim button (non-empty award and id 2), placed on the
	 * rows drawAchieveDetail prints. Layout 2 gets an activate button when the title is usable.
	 * Every layout gets a return button.
	 */
	static void initAchieveDetail(String info, int id) {
		int i = 0;
		DetailState = id;
		AchieveBox_h = BasePaint.getFontHeight() + 10;
		String CmdName[] = {"RecieveName", "MineCall", "RescieveReturn", "relive"};
		short IconId[] = {
				(short) 2545,//recive
				(short) 2639,//mine call
				(short) 2547,//return
				(short) 3553,//relive
		};
		// The old groups and all four commands are destroyed first, so a reopened detail starts
		// clean.
		CommandList.destroy(ReceiveReturn, true);
		CommandList.destroy(ReceiveCom, true);
		Command.destroy(CmdName[i++]);//recive
		Command.destroy(CmdName[i++]);//mine call
		Command.destroy(CmdName[i++]);//return
		Command.destroy(CmdName[i++]);//relive
		
		i = 0;
		if (AchieveDetailStatus == 1) {//成就
			// CmdName[i++] reads i before incrementing it, so IconId[i - 1] is the icon at the
			// same index as the name.
			Command.newCmd(CmdName[i++], 17, IconId[i - 1], IconId[i-1]);
			Command.newCmd(CmdName[i++], 22, IconId[i - 1], IconId[i-1]);
		} else if (AchieveDetailStatus == 2) {//称号
			i = 3;
			if (NICKNAME_CANEFFECT[MainCallList_idx]) {
				Command.newCmd(CmdName[i++], 18, IconId[i - 1], IconId[i-1]);
			}
		} else if (AchieveDetailStatus == 3) {
			Command.newCmd(CmdName[i++], 22, IconId[i - 1], IconId[i-1]);
		}

		Command.newCmd(CmdName[2], 17, IconId[2], IconId[2]);
		if (CommandList.newCmdGroup(ReceiveCom) == 0) {//link group
			/**功能描述*/
			int strdecH = UIHandler.NewSUIMainBakPos[4] + 10 + AchieveBox_h+10;
			int strdecH_w = UIHandler.NewSUIMainBakPos[2] - 10;
			if (AchieveDetailStatus == 1) {
				// desch is the content height, plus the wrapped part of the target line, so the
				// buttons land beside the title and reward rows.
				int desch = valneRen.game.UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], strdecH_w - 10);
				//角色描述
				if ((strdecH_w - 
						BasePaint.getStringWidth("\n(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")")) <= 0) {
					desch += valneRen.game.UtilAPI.getStringInRectHeight("("+ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel]+")", strdecH_w - 15) - UIHandler.FontH ;
				}
				// "<br/>" is stored as empty, so later empty checks treat it as no reward.
				if (ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("<br/>")) {
					ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel] = "";
				}
				//称号获得
				if (!ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("")) {
					CommandList.addGroupCmd(ReceiveCom, CmdName[0],
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(22) - 10,
							(short) (strdecH + 5 + BasePaint.getFontHeight() * 2 + desch));
				}
				/**arm award*/
				if (!ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && id == 2) {
						CommandList.addGroupCmd(ReceiveCom, CmdName[1],
								UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(22) - 10,
								(short) (strdecH + desch + 5 + BasePaint.getFontHeight() * 4));
				}
			}
		}
		
		// ReceiveReturn holds the activate button, when the title is usable, before the return
		// button. Index 0 is therefore activate in that case and return otherwise, which
		// runAchieveMain and runCallMain rely on.
		if (CommandList.newCmdGroup(ReceiveReturn) == 0) {//link group
			if (AchieveDetailStatus == 2) {
				if (NICKNAME_CANEFFECT[MainCallList_idx]) {
					CommandList.addGroupCmd(ReceiveReturn, CmdName[3],
							UIHandler.NewSUIMainBakPos[0],
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(17));
				}
			}
			
			CommandList.addGroupCmd(ReceiveReturn, CmdName[2],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(17),
					UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(17));
		}
		
		/** 奖励 */
		int rewardH = UIHandler.NewSUIMainBakPos[4] + 10 + AchieveBox_h;
		int rewardW = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - rewardH - 5;
		ReceiveInfo = info;
	}
	
	/**
	 * Enters the achievement tab in grid mode, builds the panel and adds the shared base buttons.
	 */
	public static void initAchieveMain() {
		AchieveStatus = 1;
		initAchievePanel();
		if (GameManager.roleHead) {
			GameManager.roleHead = false;
		}
		initNewBaseUICmd();
	}
	/**
	 * Builds the category and page buttons, then either requests the current category's list or
	 * lays out its grid from cached data, and clears leftover sprites. Category buttons start at
	 * -100 until resetLableButton moves them beside the grid.
	 */
	static void initAchievePanel() {
		if (GameManager.getAchieveShow()) {
			if (TabSprite[0])
			TabSprite[0] = false;
		}
		AchieveGroup = new String[] {AchieveComGroup, Achievefamily, Achievecountry, AchieveGroupWorld};
		
		int h = BaseRes.getResHeight(10250, 0);//left or right height
		int w = BaseRes.getResWidth(10250, 0);
		// The buttons are created only when newCmdGroup does not return 2 for the category group.
		if (CommandList.newCmdGroup(roleAchieveCommand) != 2) {//link group

			CommandList.newCmdGroup(roleAchievePage);
			String achieveCmd[] = {
			"repairBody", "mathHome", "manageCountry", "battleworld",
						"achieveleftbutton", "achieveinput",
						"ahieverightbutton", "showAchieve",};
			String cmdText[] = {
					"修身","齐家","治国","平天下",
					"上页","输入","下页","成就展示",
			};
			short spriteId[] = {
					 10242,
					 10243,
					 10244,
					 10245,
					 -1,
					 -1,
					 -1,
					 8104,
			};
			short MainTabSprite[] = {
						10242, 
						10243, 
						10244, 
						10245,
						-1,
						-1,
						-1,
						8104
			};
			
			int x = RoleMainTab[0] + AchieveSpace_X;
			int y = RoleMainTab[1] + MainLineSpace + LableTab_H - 3;
			for (int i = 0; i < achieveCmd.length; i++) {
				if (i < 4) {//group
					Command.newCmd(achieveCmd[i], 4, MainTabSprite[i], spriteId[i]);
					CommandList.addGroupCmd(roleAchieveCommand, achieveCmd[i], -100, -100);
				} else {//page
					// Page buttons sit one button height plus margins above the content bottom and
					// are centred on the page dots: previous, input and next, then the show toggle
					// 80 pixels left of the right edge.
					int pageCmdY = RoleMainTab[1] + RoleMainTab[3] - 5 - UtilAPI.BH - 5;
					if (i == 4) {
						x = UIHandler.SCREEN_W / 2 - UIHandler.getPageDouW() / 2 - 10 - w;
					}
					if (i == 7) {
						Command.newCmd(achieveCmd[i], 22, -1, -1);
						pageCmdY -= 1;
						x -= 80;
					} else {
						if (i == 4 || i == 6) {
							Command.newCmd(achieveCmd[i], w, h);
						} else {
							Command.newCmd(achieveCmd[i], UIHandler.getPageDouW(), UIHandler.getPageH());	
						}
					}
					
					CommandList.addGroupCmd(roleAchievePage, achieveCmd[i], x, pageCmdY);
					if (i == 4) {
						x += 10 + w;
					} else if (i == 5) {// page
						x += 10 + UIHandler.getPageDouW();
					} else if (i == 6) {
						x = RoleMainTab[0] + RoleMainTab[2] - AchieveSpace_X - UtilAPI.BW;
					}
				}				
			}
		}
		
		// Unless setLableTab asked for a category, the first category opens.
		if (!isNewFinishAchieve) {
			lableTab_Idx = 0;
		}
		
		/** request 成就 list sum*/
		if (ACHIEVEMENT_ID == null || ACHIEVEMENT_ID[lableTab_Idx] == null) {//获取成就列表数量
			// Categories are counted from 1 in the packet; the page count is set to 1 until the
			// reply rebuilds the grid.
			reqAchievementList((byte) (lableTab_Idx + 1), -100, null);
			CurCallPage = CallPageNum =1;
		} else {
			initCallGroup(AchieveComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, ACHIEVEMENT_ID[lableTab_Idx].length);
		}
		
		BaseRes.clearSprite("chenhaozhuanhuan", true);
		BaseRes.clearSprite("achieveshow", true);
	}
	
	/**
	 * Computes the grid layout and page counts for initCommanNum entries and creates the first
	 * page's commands in groupName. Icons per row are grid width / (20 + icon width), rows are
	 * grid height / (5 + icon height), and the leftover space is spread as equal gaps. For
	 * example, a 400-pixel width with 70-pixel icons gives 4 per row and gaps of (400 - 280) / 5 =
	 * 24; with 2 rows, 19 entries give 3 pages, 8 per page and 3 on the last. Zero entries give
	 * one empty page.
	 */
	public static void initCallGroup(String groupName, int x, int y, int w,
			int h, short BakSprite, int initCommanNum) {
		// Refreshes the title total that drawCallPanel uses.
		MAX_SHOWNICKNAME = MAX_NICKNAME;
		RoleManager.initCommanNum = initCommanNum;
		iconBakCall_W = BaseRes.getResWidth(BakSprite, 0);
		iconBakCall_H = BaseRes.getResHeight(BakSprite, 0);

		// Grid box: below the tab buttons and the label row, trimmed at the bottom for the page
		// buttons.
		CallNamePos = new short[] {
				(short) (x + AchieveSpace_X),
				(short) (y + 5 + mainTabButtonH + 10 + UIHandler.OBH + 10 + 5),
				(short) (w - AchieveSpace_X * 2),
				(short) (h - 10
						- (mainTabButtonH + 10 + UIHandler.BH + 10)
						- (UtilAPI.BH + 20) + 5) };

			// The group is recreated and the view returns to page 1.
			CommandList.destroy(groupName, true);
					CommandList.newCmdGroup(groupName);// link group
			pageCall = 1; CurCallPage = 1;
			int tab_w = CallNamePos[2] / (20 + iconBakCall_W);
			int bl = (CallNamePos[2] - tab_w * iconBakCall_W) / (tab_w + 1);
			int tab_h = CallNamePos[3] / (5 + iconBakCall_H);
			int hl = (CallNamePos[3] - tab_h * iconBakCall_H) / (tab_h + 1);

			// Centring margins left over after the icons and gaps; integer division can leave a
			// few spare pixels.
			CallComNamePos = new short[] {
					(short) ((CallNamePos[2] - tab_w * iconBakCall_W - (tab_w + 1)
							* bl) / 2),
					(short) ((CallNamePos[3] - tab_h * iconBakCall_H - (tab_h + 1)
							* hl) / 2), (short) bl, (short) hl };
			int startX = CallNamePos[0] + bl + CallComNamePos[0];
			int startY = CallNamePos[1] + hl;
			int startY_t = CallComNamePos[1] + startY;

			RowLengh = tab_w;// icons per row
			  ListLengh = tab_h;// rows per page
			
			// finalPageNum is the remainder on the last page; it becomes a full page when the
			// count divides evenly.
			finalPageNum = initCommanNum % (tab_w * tab_h);
			if (initCommanNum % (RowLengh * ListLengh) == 0) {
				CallPageNum = (byte) (initCommanNum / (tab_w * tab_h));
			} else {
				CallPageNum = (byte) (initCommanNum / (tab_w * tab_h) + 1);
			}
			
			if (CallPageNum == 0) {
				CallPageNum = 1;
			}
			// CurPageShow and PageShow both start as a full page, or as the whole list when it is
			// shorter than one.
			CurPageShow = initCommanNum < (RowLengh * ListLengh) ?initCommanNum : RowLengh  * ListLengh;

			if (finalPageNum == 0) {
				finalPageNum = CurPageShow;
			}
		
			PageShow = initCommanNum <  RowLengh  * ListLengh ? initCommanNum :  RowLengh  * ListLengh;
		
		for (int i = 0; i <  (initCommanNum <  RowLengh  * ListLengh ? initCommanNum : RowLengh  * ListLengh); i++) {
			String ty[] = new String[initCommanNum <  RowLengh  * ListLengh ? initCommanNum : RowLengh  * ListLengh];
			ty[i] = groupName + "name" + i;
			Command.newCmd(ty[i], iconBakCall_W, iconBakCall_H);
				if (i < RowLengh * ListLengh) {
					if (i != 0 && i % RowLengh == 0) {// first icon of a new row
						startX = CallNamePos[0] + bl + CallComNamePos[0];
						startY_t = startY_t + iconBakCall_H + hl;
						CommandList.addGroupCmd(groupName, ty[i], startX,
								startY_t);
						startX += iconBakCall_W + bl;
					} else {
						CommandList.addGroupCmd(groupName, ty[i], startX,
								startY_t);
						startX += iconBakCall_W + bl;
					}
				}
		}
		
		// Afterwards the category buttons or the title page buttons are moved relative to the new
		// grid.
		if (groupName.equals(AchieveComGroup) || groupName.equals(AchieveGroupWorld) || groupName.equals(Achievefamily) || groupName.equals(Achievecountry)) {
			resetLableButton();
		} else if (groupName.equals("callcomgroup")) {
			resetCallPage();
		}
		
	}
	
	/**
	 * Enters the title tab in grid mode and adds the shared base buttons.
	 */
	static void initCallMain() {
		callStatus = 0;
		initCallPanel();
		if (GameManager.roleHead) {
			GameManager.roleHead = false;
		}
		initNewBaseUICmd();
	}
	static void initCallPanel() {
		// Builds the page buttons of the title tab, then either requests the title list or lays
		// out the grid from cached titles. CurPageShow stays 0 until the grid exists, so meanwhile
		// the draw loops show no icons.
		if (GameManager.getCallShow() && TabSprite[1]) {
			isCallTabChange = true;//tab_changed
			TabSprite[1] = false;
		}
		// h holds the image width and w its height, and both are used that way below.
		int h = BaseRes.getResWidth(10250, 0);//left or right width
		int w = BaseRes.getResHeight(10250, 0);
		
		int pageCmdY = RoleMainTab[1] + RoleMainTab[3] - 5 - UtilAPI.BH - 10;;
		int x = UIHandler.SCREEN_W / 2 - UIHandler.getPageDouW() / 2 - 10 - h;
			String[] callMain = new String[] {"callpageUp","callpageidx", "callpagedown"};
			String[] callMainName = new String[] {"上页","输入页码","下页"};
			short[] MainTabSprite = new short[]{
					-1,
					-1,
					-1,
			};
			short spriteId[] = {
					-1,
					-1,
					-1,
			};
			CommandList.destroy(callComlist, true);
			if (CommandList.newCmdGroup(callComlist) != 2) {
			for (int i = 0; i < callMain.length; i++) {
					if (i != 0 && i != 2) {
						Command.newCmd(callMain[i], AchieveInput_W, AchieveInput_H);
						CommandList.addGroupCmd(callComlist, callMain[i], x, pageCmdY + (w - AchieveInput_H)/2);
					} else {
						Command.newCmd(callMain[i], h, w);
						CommandList.addGroupCmd(callComlist, callMain[i], x, pageCmdY);
					}
					
					if (i ==0) {
						x += 10 + h;
					} else if (i == 1) {// page
						x += 10 + UIHandler.getPageDouW();
					}
			}//end-for
			
			}
			CurPageShow = 0;
		if (NICKNAME_ID == null) {
			setNickNameExport(0);
			reqNicknameList(-100, null);
			CurCallPage = CallPageNum = 1;
		} else {
			initCallGroup(callComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, NICKNAME_ID.length);
		}
		
		BaseRes.clearSprite("chenhaozhuanhuan", true);
	}
	/**
	 * Builds the trends detail view: one return button and a list with a 60-pixel row per current
	 * fief, with the selection reset to the first row.
	 */
	static void initCommon() {
		// news button and the item list with one entry per current fief
		String[] cmdName = {"NewTrendsCMD"};
		short[] iconId = { 2547 };
		CommandList.destroy(cmdName[0], true);
		int i = 0;
		if (CommandList.newCmdGroup(cmdName[i]) == 0) {//command group
			Command.newCmd(cmdName[i] + i, 17, iconId[i], iconId[i]);
			CommandList.addGroupCmd(cmdName[i], cmdName[i] + i,
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(17),
					UIHandler.NewBtnY
					);
		}
		
		int itemLenght = Fief.getCurFiefs().length;
		short[] listPos = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10)
		};
		ItemList.destroy("NewTrendsItemlist");
		if (ItemList.newItemList("NewTrendsItemlist", listPos) == 0) {
			for (i = 0; i < itemLenght;i++) {
				ItemList.addItem("NewTrendsItemlist", 60);
			}
		}
		ItemlistSelectIdx = 0;
	}
	
	/**
	 * Installs status tables supplied by the caller and rebuilds the list. The five effect arrays
	 * must share one length, and the special arrays must match the open count in isSepOpen, as
	 * flushRoleStatusList would produce them.
	 */
	public static void initDownLoadData(long[] ob1Id, short[] ob2Id, byte[] ob3Id, String[] ob4Id, long[] ob5Id, boolean[] ob6Id, 
			String[] ob7Id, String[] ob8Id, String[] ob9Id) {
		stateIds = ob1Id;
		effectIds = ob2Id;
		itemActType = ob3Id;
		effectDecs = ob4Id;
		effectToTimes = ob5Id;
		isSepOpen = ob6Id;
		DrinationDec = ob7Id;
		SpeStateDec = ob8Id;
		SpeStateTitle = ob9Id;
		flushStateList();
		stateIsReq = false;
	}

	/**------------------------------ 属性函数 ------------------------------**/
	
	static void initInfoPanel(){
		// Lays out the info tab and creates its five buttons in run order: title (0), office (1),
		// own city (2), resource (3), salary (4). The head image and name plate are also drawn
		// here while positions are worked out. It then sends a salary query when the daily flag is
		// set and none is pending, and requests the title list so the title button has data to
		// show.
		if (MainPanel_H == 320) RoleLineSpace = 1;
		else RoleLineSpace = 5;
		RoleLineSpace_X = 10;
		int RoleMainTab_h = RoleMainTab[3] - RoleLineSpace * 6;
		PanelBox_H = (BaseRes.getResHeight( 9213,0 )+2+RoleLineSpace+5) * 2 + 6;
		roleMainInfoBox = new short[]{
				(short)(RoleMainTab[0] +5),
				(short)(RoleMainTab[1] + RoleLineSpace),
				(short)(RoleMainTab[2] - 10),
				(short)(RoleMainTab_h - PanelBox_H * 2)};
		
		RoleInfoBox = new short[]{
				(short)(RoleMainTab[0] +5),
				(short)((RoleMainTab[1] + LableTab_H + RoleLineSpace) + RoleMainTab[3] - LableTab_H - RoleLineSpace * 7  - PanelBox_H -(BaseRes.getResHeight( 9213,0 )+2)*2 - 3*2),
				(short)(( RoleMainTab[2] - RoleLineSpace_X * 4 )/ 3 ),
				(short)(BaseRes.getResHeight( 9213,0 )+4 + 4 )};
		String[] roleInfoPanelCommandName = { "infocall", "infooffice", "selfcity", "inforesource" ,"receiveSalary"};
		
		CommandList.destroy( roleInfoPanelCommand,true );
		if( CommandList.newCmdGroup( roleInfoPanelCommand )!=2)
		{
			String[] roleInfoPanelCommandTitle = { "称号", "官职", "自有城池", "资源点" ,"领取俸禄"};
			short[] commandImgID1 = { -1, -1, -1,  -1 ,8107};
			short[] commandImgID2 = { -1, -1, -1,  -1 ,8107};
			
			int x = RoleMainTab[0] + 5;
			int y = RoleMainTab[1] + LableTab_H + RoleLineSpace;
			int w = RoleMainTab[2] - 10;
			int h = RoleMainTab[3] - LableTab_H - RoleLineSpace * 7 - PanelBox_H - RoleInfoBox[3] * 2;

			short headImgId = ResIdMapping.mapResId( Role.getHeadIdx() ); 
			short[] idxLis = new short[]{
					128,129,130,131,
					132,717,718,719
			};
			short[] idxMapLis = new short[]{
					7845,7844,7843,7842,
					7846,7849,7848,7847
			};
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
			// Same spacing rule as drawInfoPanel: the free height is split over six gaps, at least
			// 8 each, and 1 on short screens.
			int lineSpace = ( h - (
					BaseRes.getResHeight( 8094, 0 ) ) - (UIHandler.FontH+8) * 4
					) / 6;
			if ( lineSpace<8 ) 
				lineSpace = 8;
			if ( UIHandler.SCREEN_H<400 )
				lineSpace = 1;

			UtilAPI.drawBox( 0, x+5, y +(h-(headImgHeight+4))/2,headImgWidth+10,headImgHeight+10);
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
			// Walks the same two-per-line grid as drawInfoPanel, placing the title button on row 1
			// and the office button on row 4.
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
			
			// The own-city and resource buttons cover the third stat cell of each row.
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
		if (UIHandler.EveryDaySlary&&!isReqSalay) {
			isReqSalay = true;
			reqCountryGetSubsidy( 0 );
		}
		setNickNameExport( 0 );
		reqNicknameList( -100, null);
	}
	// 进入角色系统主菜单
	public static void initMainMenu() {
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

		// Inset 25 pixels on the left and right and trimmed at the bottom for the base buttons.
		RoleMainTab = new short[]{
				(short)(mainX+25),
				(short)(UIHandler.MainBak_DrawSY_None + mainY) ,
				(short)(mainW-50),
				(short)(mainH - UIHandler.MainBak_DrawSY_None - (UtilAPI.getButtonHeight(17) + 15 + 10 - 2)) };
		
		LablePanel.destory( roleLablePanel );
		LablePanel.newLablePanel( 
		roleLablePanel, RoleMainTab);
		LablePanel.setTabType( roleLablePanel, 2, 10 );
		for (int i=0; i<lableImgID.length; i++)
			LablePanel.addTab( roleLablePanel, lableImgID[i],null);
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

	/**
	 * Return button at index 0 and ranking button at index 1 of Role_Base_Cmd; each tab's run
	 * method maps those two indexes.
	 */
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
	
	/**
	 * Creates a vertical popup of menuNames. (i + 1) * X / (i + 1) reduces to X, so item i sits at
	 * y + h - 20 - 10 * i, for example y + h - 20 and y + h - 30 for two items.
	 */
	static void initPopMenu( String[] menuNames,short[] menuImgID, int x, int y,int w,int h) {
		CommandList.destroy( comlistPopMenu ,true);
		CommandList.newCmdGroup( comlistPopMenu );
		RoleManager.popMenu_x = x;
		RoleManager.popMenu_y = y;
		RoleManager.popMenu_w = w;
		RoleManager.popMenu_h = h;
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
		// Shows the info tab's main page: builds its panel, clears the conversion sprite and sets
		// up the base buttons. The share button gets the level key only at level 99 and above.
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
		// Requests the status list when none is cached; flushStateList then builds either the rows
		// or the empty state.
		if( stateIds==null ){
			reqRoleStatusList();
			stateIsReq = true;
		}
		flushStateList();
		BaseRes.clearSprite( "chenhaozhuanhuan" ,true);
	}
	
	// 进入状态列表后，创建列表左右双追命令
	static void initRoleStateComm(){
		// Creates the row buttons: one detail button per open special, two buttons per active
		// effect and one per inactive effect. cmdNames and numPro map a command index to its list
		// row. With one special, one active and one inactive effect, for example, the commands are
		// drenation for row 0, kaiqi1 and kaiqi2 for row 1, and weidakai for row 2. The arrays
		// hold 21 entries, and runRoleStateComm repositions every button each frame.
		CommandList.destroy( RoleStateComm ,true);
		CommandList.newCmdGroup( RoleStateComm );
		short[] stateTabs = {
			(short)(RoleMainTab[0]+ 10), 
			(short)(RoleMainTab[1] + LableTab_H + 15),
			(short)( RoleMainTab[2] - 40- 10 - UtilAPI.getButtonWidth( 2 ) ),
			(short)(RoleMainTab[3] - 30 - LableTab_H) };
		
		// Without data only the empty group exists.
		if( stateIds==null )
			return;
		statusNum = 0;
		int num = stateIds.length;
		if( isSepOpen!=null ){
			for (int i=0;i< isSepOpen.length; i++ ) {
				if( isSepOpen[i] ) num++;
			}
		}	else {
			num = stateIds.length ;
		}
		String[] cmdNames = new String[21];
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
			cmdNames[porx] = "rolestatelal"+i+"drenation";
			numPro[porx] = i;
			porx++;
		}	else{
			int zactiveNum = i-(num-stateIds.length);
			// getEffectRemainTime also expires stale entries here, so an effect that has just
			// ended gets the inactive button.
			if(  getEffectRemainTime( effectIds[zactiveNum] )>0 ){
				statusNum++;
				Command.newCmd( "rolestatelal"+i+"kaiqi1" ,2,2959, 2959);
				CommandList.addGroupCmd( RoleStateComm, "rolestatelal" + i + "kaiqi1",
				stateTabs[0] + stateTabs[2]+5-UtilAPI.getButtonWidth( 2 )-5,
				stateTabs[1]+ItemList.getItemPos( "roleStatusList",i)
				+ (h - UtilAPI.getButtonHeight( 2 ))/2);
				
				cmdNames[porx] = "rolestatelal"+i+"kaiqi1";
				numPro[porx] = i;
				porx++;
		
				Command.newCmd( "rolestatelal"+i+"kaiqi2" ,
						2,2937, 2937 );
				CommandList.addGroupCmd( RoleStateComm, "rolestatelal" + i + "kaiqi2",
				stateTabs[0] + stateTabs[2]+5,
				(h - UtilAPI.getButtonHeight( 2 ))/2  +
				stateTabs[1]+ ItemList.getItemPos( "roleStatusList",i));
				cmdNames[porx] = "rolestatelal"+i+"kaiqi2";
				numPro[porx] = i;
				porx++;
			}	else{
				Command.newCmd( "rolestatelal"+i+"weidakai" ,
					2,2957, 2957);
				CommandList.addGroupCmd( RoleStateComm, "rolestatelal" + i +"weidakai", 
			stateTabs[0] + stateTabs[2]+5,
			stateTabs[1]+ItemList.getItemPos( "roleStatusList", i)
			+ (h - UtilAPI.getButtonHeight( 2 ))/2 );
				cmdNames[porx] = "rolestatelal"+i+"weidakai";
				numPro[porx] = i;
				porx++;
			}
		}
		}
		RoleStateCommmndName = cmdNames;
		RoleStateBToINum = numPro;
	}
	
	// 势力动向界面按钮初始化
	static void initTabTrends(){
		// Returns the trends tab to its summary and creates seven buttons in NowShowTrendsType
		// order: three in the left column and four in the right, with rows spaced by space.
		IsShowTrendsMsg = false;
		String[] trendsCmdNames = { "check_duilie", "check_zhengbing", "check_yanjie", "check_jiangling",
				"check_rulu", "check_bingli", "check_shangbing" };
		int btnH = UtilAPI.getButtonHeight( 2 );
		int btnW = UtilAPI.getButtonWidth( 2 );
		int space = ( RoleMainTab[3] - 10 - UIHandler.LableH - btnH * 4 ) / 5 - 5;
		CommandList.destroy( "CmdList_Trends", true );
		if( CommandList.newCmdGroup( "CmdList_Trends" ) == 0 )
		{
			for (int i=0; i<trendsCmdNames.length; i++)
				Command.newCmd( trendsCmdNames[i], 2, 2545, 2545 );
			int y = roleMainInfoBox[1] + UIHandler.LableH + 5 + space;
			// 越南版按钮整体右移
			int offsetX = LoginNew.isVN() ? 75 : 0;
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
	 * Read-and-clear, so a single expiry triggers only one list rebuild.
	 */
	public static boolean isEffectDisappear(){
		boolean r = isEffectDisappear;
		if( isEffectDisappear )
			isEffectDisappear = false;
		return r;
	}
	
	/**-------------------- 请求成就显示控制 */
	public static void reqAchieveShowCtrl(){
		// Empty body; respAchieveShowCtrl handles the reply.
		PacketBuffer.addSendPacket( (short)12678, new byte[0] );
	}
	
	/**-------------------- 请求对成就的功能 */
	public static void reqAchievementCont( byte type, long id, short args )
	{
		// Body: category byte, achievement id, flat index.
		BaseIO.openDos("reqAchievementCont");
		BaseIO.writeByte("reqAchievementCont", type);
		BaseIO.writeLong("reqAchievementCont", id);
		BaseIO.writeShort("reqAchievementCont", args);
		byte data[] = BaseIO.dos2DataArray("reqAchievementCont");
		BaseIO.closeDos("reqAchievementCont");
		PacketBuffer.addSendPacket( (short)12674 , data );
	}
	// 成就信息
	public static void reqAchievementList(byte state, long _id, String title) {
		// Body: state byte, a 0/1 flag for whether a title is given, the id, and the title (empty
		// when null).
		BaseIO.openDos("reqAchievementList");
		BaseIO.writeByte("reqAchievementList", state);
		if (title == null) {
			BaseIO.writeByte("reqAchievementList", (byte)0);
			BaseIO.writeLong("reqAchievementList", _id);
			BaseIO.writeUTF("reqAchievementList", "");
			
		} else {
			BaseIO.writeByte("reqAchievementList", (byte)1);
			BaseIO.writeLong("reqAchievementList", _id);
			BaseIO.writeUTF("reqAchievementList", title);
		}
		byte[] reqAchievementListBt = BaseIO.dos2DataArray("reqAchievementList");
		BaseIO.closeDos("reqAchievementList");
		PacketBuffer.addSendPacket((short) 12672, reqAchievementListBt);
	}
	// 激活称号
	public static void reqActivationNickname(long activationId){
		// Body: the id of the title to activate; respActivationNickname handles the reply.
		BaseIO.openDos("activationNickname");
		BaseIO.writeLong("activationNickname", activationId);
		byte []activationNicknameBt = BaseIO.dos2DataArray("activationNickname");
		BaseIO.closeDos("activationNickname");
		PacketBuffer.addSendPacket((short)12676, activationNicknameBt);
	}
	//称号信息
	public static void reqNicknameList(long type, String title) {
		// Same flag layout as reqAchievementList: the 0/1 flag, the type, then the title or an
		// empty string.
		BaseIO.openDos("reqNicknameList");
		if (title == null) {
			BaseIO.writeByte("reqNicknameList", (byte)0);
			BaseIO.writeLong("reqNicknameList", type);
			BaseIO.writeUTF("reqNicknameList", "");
		} else {
			BaseIO.writeByte("reqNicknameList", (byte)1);
			BaseIO.writeLong("reqNicknameList", type);
			BaseIO.writeUTF("reqNicknameList", title);
		}
		byte []reqNicknameListBt = BaseIO.dos2DataArray("reqNicknameList");
		BaseIO.closeDos("reqNicknameList");
		PacketBuffer.addSendPacket((short) 12675, reqNicknameListBt);
	}
	
	// 领取奖励，附带文字时写入标记和内容
	static void reqGainAward(long awardId, String title) {
		// Body: award id, a flag byte, and then the text only when the flag is 1.
		BaseIO.openDos("reqGainAward");
		BaseIO.writeLong("reqGainAward", awardId);
		BaseIO.writeByte("reqGainAward", (byte) (title != null ? 1 : 0));
		if (title != null) {
			BaseIO.writeUTF("reqGainAward", title);
		}
		byte[] reqGainAwardBt = BaseIO.dos2DataArray("reqGainAward");
		BaseIO.closeDos("reqGainAward");
		PacketBuffer.addSendPacket((short) 12679, reqGainAwardBt);
	}

	public static void respAchieveShowCtrl(String demo) {
		// Reply: tip byte, sentence, show flag. The flag sets isShowAchieve to 2 (shown) or 1
		// (hidden). A tip byte of 1 picks the local success sentence for the new state; any other
		// value shows the server's sentence.
		UtilAPI.setIsTip(false);
		byte isTip = BaseIO.readByte(demo);
		String sentence = (BaseIO.readUTF(demo));
		// This local has the same name as the field, hence the explicit class prefix below.
		boolean isShowAchieve = (BaseIO.readBoolean(demo));
		if (isShowAchieve) {
			RoleManager.isShowAchieve = 2;
		} else {
			RoleManager.isShowAchieve = 1;
		}
		
		if (isTip == 1) {
			
			valneRen.game.UtilAPI.initColorArrayFontTip((RoleManager.isShowAchieve == 1 
					? SentenceExtraction.getSentenceByTitle(2454, "di_隐藏成功", null) 
							: SentenceExtraction.getSentenceByTitle(2455, "di_展示成功", null)), 1);
		} else {
			valneRen.game.UtilAPI.initColorArrayFontTip(sentence, 1);
		}
	}
	
	//同步成就
	public static void respAchievementCont(String _packetname) {
		// Reply: success byte, id, and the category counted from 1. On success the status,
		// progress, texts and title overwrite the entry with the same id, and then the detail
		// reopens for linshiIdx on platforms other than 3. The target value is read only to keep
		// the stream in step.
		UtilAPI.setIsTip(false);
		byte isSuccess = BaseIO.readByte(_packetname);
		long achieve_id = BaseIO.readLong(_packetname);
		byte index =(byte) (BaseIO.readByte(_packetname)-1);
		if (isSuccess == 0) {
			byte status = BaseIO.readByte(_packetname);
			long progress = BaseIO.readLong(_packetname);
			long max_progress = BaseIO.readLong(_packetname);
			String cont = BaseIO.readUTF(_packetname);
			String armCont = BaseIO.readUTF(_packetname);
			long target_para = BaseIO.readLong(_packetname);
			String title = BaseIO.readUTF(_packetname);
			String awordCont = BaseIO.readUTF(_packetname);
			for (int i = 0; i < ACHIEVEMENT_ID[index].length; i++) {
				if (ACHIEVEMENT_ID[index][i]>=0)
				if (ACHIEVEMENT_ID[index][i] == achieve_id) {
					ACHIEVEMENT_STATUS[index][i] = status;
					ACHIEVEMENT_PROGRESS[index][i] = progress;
					ACHIEVEMENT_MAXPROGRESS[index][i] = max_progress;
					ACHIEVEMENT_CONT[index][i] = cont;
					ACHIEVEMENT_ARMCONT[index][i] = armCont;
					ACHIEVEMENT_AWORD[index][i] = awordCont;
					ACHIEVEMENT_TITLE[index][i] = title;
				}
			}
			
			if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
				chooseAchievePhone(linshiIdx);
			}
			
			
		}
	}
	
	
	/**
	 * reqType is kept because the reply's layout depends on it.
	 */
	public static void reqCountryGetSubsidy(int _reqType) { // 请求薪水
		reqType = _reqType;
		BaseIO.openDos("reqCountryGetSubsidy");
		BaseIO.writeByte("reqCountryGetSubsidy", (byte) _reqType);
		byte[] reqCountryGetSubsidyBt = BaseIO
				.dos2DataArray("reqCountryGetSubsidy");
		BaseIO.closeDos("reqCountryGetSubsidy");
		PacketBuffer
				.addSendPacket((short) 12619, reqCountryGetSubsidyBt);

	}
	public static void reqCountryGetSalaryResult(String _packetname) {
		// Type 0 reply: already-claimed flag, result, then coin and food amounts. Eligibility
		// (duty type below 4 and not yet claimed) decides whether the amounts are kept, and it is
		// passed to GameManager and UIHandler. Other types read status, duty type, message, new
		// coin and food, and today's info; the claim is finished, so the amounts reset.
		if ( reqType == 0 ) { 
			//人物领取皇帝工资情况
			boolean isAlreadySalary = BaseIO.readBoolean(_packetname);
			byte result = BaseIO.readByte(_packetname);
			saLaryCoin = BaseIO.readLong(_packetname);
			saLaryFood = BaseIO.readLong(_packetname);
			if (isAlreadySalary) {
				isAlredyGet = 1;
			} else {
				isAlredyGet = 2;
			}
			if (Role.getCountryDutytype() < 4 && isAlredyGet == 2) {
				isCanGainSalay = true;
			} else {
				isCanGainSalay = false;
				saLaryCoin = 0;
				saLaryFood = 0;
			}
			GameManager.choseIsEveryDay(Role.getId(), BaseUtil.getCurTime(), isCanGainSalay,isCanGainSalay); 
			UIHandler.setIsEveryDay(isCanGainSalay);
		} else {
			//补贴
			isAlredyGet = 1;
			saLaryCoin = 0;
			saLaryFood = 0;
			byte status = BaseIO.readByte(_packetname);
			byte dutytype = BaseIO.readByte(_packetname);
			String mess = BaseIO.readUTF(_packetname);
			
			Role.setCoin(BaseIO.readLong(_packetname));
			Role.setFood(BaseIO.readLong(_packetname));
			UtilAPI.initNormalTip(mess, 1);
			// 更新kingDayInfo
			Country.flushTodayInfo(_packetname);
		} 
		isReqSalay = false;
	}
	// 请求状态列表
	static void reqRoleStatusList() {
		 
		// Sent through CpRole with the enter export set to 1.
		CpRole.setReqEnterExport(1);
		CpRole.reqRoleStateList();

	}
	public static void reqRoleStatusListResult(String _packetname) {
		// The reply is applied only while the role page is shown with tab 3 selected at top level;
		// stateIsReq is cleared in every case.
		if (PageMain.getStatus() == PageMain.STATUS_ROLE_NEW && LablePanel.getSelectIdx("roleMainlablepanel") == 3 && isMainMenu) {
			flushRoleStatusList(_packetname);
			flushStateList();
		}
		stateIsReq = false;
	}

	public static void reqRoleStatusSet(int statusId, int depotIndex,
			int status) {
		// Body: status id, depot index and status byte. The same packet id is passed to
		// FiefManager.initProp by run and runRoleStateComm.
		BaseIO.openDos("reqRoleStatusSet");
		BaseIO.writeLong("reqRoleStatusSet", statusId);
		BaseIO.writeShort("reqRoleStatusSet", (short) depotIndex);
		BaseIO.writeByte("reqRoleStatusSet", (byte) status);
		byte[] reqRoleStatusSetBt = BaseIO.dos2DataArray("reqRoleStatusSet");
		BaseIO.closeDos("reqRoleStatusSet");
		PacketBuffer.addSendPacket((short) 4418, reqRoleStatusSetBt);
	}

	public static void reqRoleStatusSetResult(String _packetname) {
		// Reply: result byte, depot, then a full status list, all read in that order before the
		// tip is chosen. Result 0 clears tips; result 1, for example, shows the item-shortage
		// sentence, and any value not listed shows an empty tip.
		byte resultType = BaseIO.readByte(_packetname);
		Depot.loadDepot(_packetname);
		flushRoleStatusList(_packetname);
		flushStateList();
		
		if (resultType == 0) {
			UtilAPI.setIsTip(false);
		} else {
			String tipWord = resultType == 1 ?
					SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null):
						resultType == 2 ?
								SentenceExtraction.getSentenceByTitle(1830, "di_提示开启条件不足", null):
									resultType == 4 ?
											SentenceExtraction.getSentenceByTitle(1831, "di_提示开启失败", null):
												resultType == 5 ?
														SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null):
														resultType == -1 ? SentenceExtraction.getSentenceByTitle(1832, "di_提示没有指定效果", null):
															resultType == -2 ? SentenceExtraction.getSentenceByTitle(1859, "di_提示拥有状态", null):
														"";
			UtilAPI.initNormalTip(tipWord, 0);
		}
	}
	
	static void resetCallPage() {
		// Places the title page buttons midway in the space between the grid bottom and the
		// content bottom.
		int allWord = (RoleMainTab[1]+RoleMainTab[3]-(CallNamePos[1]+
				CallNamePos[3]) - AchieveInput_H)/2;
		int startY = CallNamePos[1]+CallNamePos[3]+allWord;
		String [] str1 = {"callpageUp","callpageidx","callpagedown"};
		for (int i = 0; i < str1.length; i++) {
			CommandList.setGroupCmdPos(callComlist, str1[i], CommandList.getGroupCmdPosX(callComlist, str1[i]),
					startY);
		}
	}
	//客户端刷新我的面板界面 逻辑重刷这些
	static void resetLableButton() {
		// Category buttons go on the row centred between the tab bar and the grid, spaced button
		// width + 10 apart from the grid's first icon x. Page buttons 4 to 6 move to the height
		// centred below the grid, and the show toggle keeps its position.
		int allWord = (RoleMainTab[1]+LableTab_H-3+(CallNamePos[1]-(RoleMainTab[1]
				+LableTab_H)-BaseRes.getResHeight(10254, 0)) / 2 +10); 
		String[] cmdNames = {"repairBody","mathHome","manageCountry","battleworld",
				"achieveleftbutton","achieveinput","ahieverightbutton","showAchieve"};
		for (int i = 0; i < cmdNames.length; i++) {
			if (i<4) {
				CommandList.setGroupCmdPos(roleAchieveCommand, cmdNames[i], CommandList.getGroupCmdPosX(roleAchieveCommand, cmdNames[i]),
						allWord);
				CommandList.setGroupCmdPos(roleAchieveCommand, cmdNames[i], CallNamePos[0]+CallComNamePos[0]+
						CallComNamePos[2]+(UtilAPI.getButtonWidth(4)+10)*i,
						allWord);
			} else if (i == 4) {
				// 翻页按钮及其后续按钮沿用此纵坐标
				allWord = CallNamePos[1]+CallNamePos[3]+(RoleMainTab[1]+RoleMainTab[3]-(CallNamePos[1]+
						CallNamePos[3]) - AchieveInput_H)/2;
				CommandList.setGroupCmdPos(roleAchievePage, cmdNames[i], CommandList.getGroupCmdPosX(roleAchievePage, cmdNames[i]), allWord);
			} else if (i==7){
				
				CommandList.setGroupCmdPos(roleAchievePage, cmdNames[i], CommandList.getGroupCmdPosX(roleAchievePage, cmdNames[i]), CommandList.getGroupCmdPosY(roleAchievePage, cmdNames[i]));
			
			} else {
				CommandList.setGroupCmdPos(roleAchievePage, cmdNames[i], CommandList.getGroupCmdPosX(roleAchievePage, cmdNames[i]), allWord);
			}
			
		}
	}

    public static void respAchievementList(String data) {
        // Reply: own flag, open flag, total, done count, category counted from 1, entry count, and
        // per entry the id, status, name, progress, max, icon and title. Own lists fill the
        // ACHIEVEMENT_ tables and other players' lists the OTHERACHIEVEMENT_ tables. A null or
        // resized row is replaced wholesale; otherwise entries are matched by id and updated while
        // their loaded details are kept. On the achievement tab for this category the grid is
        // rebuilt and, after setLableTab, moves to the page of the first new-done id.
        boolean isOwnSelf = BaseIO.readBoolean(data);
        boolean isOpen = BaseIO.readBoolean(data);

        if (isOwnSelf) {
            ACHIEVE_SHOW = isOpen;

            if (isOpen) {
                isShowAchieve = 2;//展开
            } else {
                isShowAchieve = 1;//收
            }
        }

        // These locals have the same names as the statics; the values are copied with the class
        // prefix below.
        short MAX_ACHIEVEMENT = BaseIO.readShort(data);
        short DONE_ACHIEVEMENT = BaseIO.readShort(data);

        int maxTypeId = BaseIO.readByte(data) - 1;


        short achieveNum = BaseIO.readShort(data);//当前成就数量
        long[] ACHIEVEMENT_IDS = new long[achieveNum];
        byte[] ACHIEVEMENT_STATUSS = new byte[achieveNum];
        String[] ACHIEVEMENT_NAMES = new String[achieveNum];
        long[] ACHIEVEMENT_PROGRESSS = new long[achieveNum];
        long[] ACHIEVEMENT_MAXPROGRESSS = new long[achieveNum];
        short[] ACHIEVEMENT_ICONS = new short[achieveNum];
        String[] ACHIEVEMENT_TITLESS = new String[achieveNum];
        for (int i = 0; i < achieveNum; i++) {
            ACHIEVEMENT_IDS[i] = BaseIO.readLong(data);
            ACHIEVEMENT_STATUSS[i] = BaseIO.readByte(data);
            ACHIEVEMENT_NAMES[i] = BaseIO.readUTF(data);
            ACHIEVEMENT_PROGRESSS[i] = BaseIO.readLong(data);
            ACHIEVEMENT_MAXPROGRESSS[i] = BaseIO.readLong(data);
            ACHIEVEMENT_ICONS[i] = BaseIO.readShort(data);
            ACHIEVEMENT_TITLESS[i] = BaseIO.readUTF(data);
        }

        RoleManager.isOwnSelf = isOwnSelf;
        if (isOwnSelf) {
            if (ACHIEVEMENT_ID == null) {
                ACHIEVEMENT_ID = new long[4][];//id
                ACHIEVEMENT_NAME = new String[4][];//成就名染色
                ACHIEVEMENT_STATUS = new byte[4][];
                ACHIEVEMENT_PROGRESS = new long[4][];//经验
                ACHIEVEMENT_MAXPROGRESS = new long[4][];//最大经验
                ACHIEVEMENT_CONT = new String[4][];//描述
                ACHIEVEMENT_ARMCONT = new String[4][];//百分比
                ACHIEVEMENT_AWORD = new String[4][];//奖励
                ACHIEVEMENT_TITLE = new String[4][];//称号
                ACHIEVEMENT_ICON = new short[4][];//成就图标
                ACHIEVEMENT_TITLES = new String[4][];//成就描述
            }

            RoleManager.MAX_ACHIEVEMENT = MAX_ACHIEVEMENT;
            RoleManager.DONE_ACHIEVEMENT = DONE_ACHIEVEMENT;

            //如果缓存空  或者  缓存数量对不上
            boolean IS_RESET = false;
            // The reset path leaves CONT and the other detail fields null, so opening an
            // achievement requests them.
            if (ACHIEVEMENT_ID[maxTypeId] == null || ACHIEVEMENT_IDS.length != ACHIEVEMENT_ID[maxTypeId].length) {
                ACHIEVEMENT_ID[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//id
                ACHIEVEMENT_NAME[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就名染色
                ACHIEVEMENT_STATUS[maxTypeId] = new byte[ACHIEVEMENT_IDS.length];
                ACHIEVEMENT_PROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//经验
                ACHIEVEMENT_MAXPROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//最大经验
                ACHIEVEMENT_CONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//描述
                ACHIEVEMENT_ARMCONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//百分比
                ACHIEVEMENT_AWORD[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//奖励
                ACHIEVEMENT_TITLE[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//称号
                ACHIEVEMENT_ICON[maxTypeId] = new short[ACHIEVEMENT_IDS.length];//成就图标
                ACHIEVEMENT_TITLES[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就描述
                IS_RESET=true;
            }

            // Incremental updates only touch ids already present; ids that appear for the first
            // time are added only by the reset path.
            for (int i = 0; i < ACHIEVEMENT_IDS.length; ++i){
                if (!IS_RESET) {
                    //增量更新信息
                    int num = -1;
                    for (int j = 0; j < ACHIEVEMENT_ID[maxTypeId].length; ++j) {
                        if (ACHIEVEMENT_IDS[i] == ACHIEVEMENT_ID[maxTypeId][j]) {
                            //查询当前数据在数组的位置
                            num=j;

                            ACHIEVEMENT_NAME[maxTypeId][num] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                            ACHIEVEMENT_STATUS[maxTypeId][num] = ACHIEVEMENT_STATUSS[i];
                            ACHIEVEMENT_PROGRESS[maxTypeId][num] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                            ACHIEVEMENT_MAXPROGRESS[maxTypeId][num] = ACHIEVEMENT_MAXPROGRESSS[i];    //最大经验
                            ACHIEVEMENT_ICON[maxTypeId][num] = ACHIEVEMENT_ICONS[i];                                //成就图标
                            ACHIEVEMENT_TITLES[maxTypeId][num] = ACHIEVEMENT_TITLESS[i];                            //成就描述


                            break;
                        }
                    }
                }else{
                    ACHIEVEMENT_ID[maxTypeId][i] = ACHIEVEMENT_IDS[i];                                //id
                    ACHIEVEMENT_STATUS[maxTypeId][i] = ACHIEVEMENT_STATUSS[i];
                    ACHIEVEMENT_NAME[maxTypeId][i] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                    ACHIEVEMENT_PROGRESS[maxTypeId][i] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                    ACHIEVEMENT_MAXPROGRESS[maxTypeId][i] = ACHIEVEMENT_MAXPROGRESSS[i];    //最大经验
                    ACHIEVEMENT_ICON[maxTypeId][i] = ACHIEVEMENT_ICONS[i];                                //成就图标
                    ACHIEVEMENT_TITLES[maxTypeId][i] = ACHIEVEMENT_TITLESS[i];                            //成就描述
                }
            }
        } else {
            if (OTHERACHIEVEMENT_ID == null) {
                OTHERACHIEVEMENT_ID = new long[4][];//id
                OTHERACHIEVEMENT_NAME = new String[4][];//成就名染色
                OTHERACHIEVEMENT_STATUS = new byte[4][];
                OTHERACHIEVEMENT_PROGRESS = new long[4][];//经验
                OTHERACHIEVEMENT_MAXPROGRESS = new long[4][];//最大经验
                OTHERACHIEVEMENT_CONT = new String[4][];//描述
                OTHERACHIEVEMENT_ARMCONT = new String[4][];//百分比
                OTHERACHIEVEMENT_AWORD = new String[4][];//奖励
                OTHERACHIEVEMENT_TITLE = new String[4][];//称号
                OTHERACHIEVEMENT_ICON = new short[4][];//成就图标
                OTHERACHIEVEMENT_TITLES = new String[4][];//成就描述
            }

            OTHERMAX_ACHIEVEMENT = MAX_ACHIEVEMENT;
            OTHERDONE_ACHIEVEMENT = DONE_ACHIEVEMENT;
            //如果缓存空  或者  缓存数量对不上
            boolean IS_RESET=false;
            // Same reset-or-update rule for another player's list.
            if (OTHERACHIEVEMENT_ID[maxTypeId] == null || ACHIEVEMENT_IDS.length != OTHERACHIEVEMENT_ID[maxTypeId].length) {
                OTHERACHIEVEMENT_ID[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//id
                OTHERACHIEVEMENT_NAME[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就名染色
                OTHERACHIEVEMENT_STATUS[maxTypeId] = new byte[ACHIEVEMENT_IDS.length];
                OTHERACHIEVEMENT_PROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//经验
                OTHERACHIEVEMENT_MAXPROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//最大经验
                OTHERACHIEVEMENT_CONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//描述
                OTHERACHIEVEMENT_ARMCONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//百分比
                OTHERACHIEVEMENT_AWORD[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//奖励
                OTHERACHIEVEMENT_TITLE[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//称号
                OTHERACHIEVEMENT_ICON[maxTypeId] = new short[ACHIEVEMENT_IDS.length];//成就图标
                OTHERACHIEVEMENT_TITLES[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就描述
                IS_RESET=true;
            }

            for (int i = 0; i < ACHIEVEMENT_IDS.length; ++i){
                if (!IS_RESET) {
                    //增量更新信息
                    int num = -1;
                    for (int j = 0; j < OTHERACHIEVEMENT_ID[maxTypeId].length; ++j) {
                        if (ACHIEVEMENT_IDS[i] == OTHERACHIEVEMENT_ID[maxTypeId][j]) {
                            //查询当前数据在数组的位置
                            num=j;

                            OTHERACHIEVEMENT_NAME[maxTypeId][num] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                            OTHERACHIEVEMENT_STATUS[maxTypeId][num] = ACHIEVEMENT_STATUSS[i];
                            OTHERACHIEVEMENT_PROGRESS[maxTypeId][num] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                            OTHERACHIEVEMENT_MAXPROGRESS[maxTypeId][num] = ACHIEVEMENT_MAXPROGRESSS[i];                        //最大经验
                            OTHERACHIEVEMENT_ICON[maxTypeId][num] = ACHIEVEMENT_ICONS[i];                                //成就图标
                            OTHERACHIEVEMENT_TITLES[maxTypeId][num] = ACHIEVEMENT_TITLESS[i];                            //成就描述


                            break;
                        }
                    }
                }else{
                    OTHERACHIEVEMENT_ID[maxTypeId][i] = ACHIEVEMENT_IDS[i];                                //id
                    OTHERACHIEVEMENT_STATUS[maxTypeId][i] = ACHIEVEMENT_STATUSS[i];
                    OTHERACHIEVEMENT_NAME[maxTypeId][i] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                    OTHERACHIEVEMENT_PROGRESS[maxTypeId][i] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                    OTHERACHIEVEMENT_MAXPROGRESS[maxTypeId][i] = ACHIEVEMENT_MAXPROGRESSS[i];    //最大经验
                    OTHERACHIEVEMENT_ICON[maxTypeId][i] = ACHIEVEMENT_ICONS[i];                                //成就图标
                    OTHERACHIEVEMENT_TITLES[maxTypeId][i] = ACHIEVEMENT_TITLESS[i];                            //成就描述
                }
            }
        }


        // Only the visible category's grid is rebuilt.
        if (mainLableIdx == 3 && maxTypeId == lableTab_Idx) {

            initCallGroup(RoleManager.AchieveGroup[maxTypeId], RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, ACHIEVEMENT_ID[maxTypeId].length);
            if (isNewFinishAchieve) {
                isNewFinishAchieve = false;
                if (MineAchieve.newDoneAchieveIds != null) {
                    int idx = valneRen.game.UtilAPI.getExitGroupIdx(MineAchieve.newDoneAchieveIds[0], ACHIEVEMENT_IDS);
                    if (idx != -1) {
                        // For example, index 10 at 8 per page lands on page 2.
                        int page = idx / CurPageShow + 1;
                        CurCallPage = (byte) page;
                        ChoosePage(page, AchieveGroup[maxTypeId]);

                    }
                }
            }
        }
    }


    public static void respActivationNickname(String data) {
        // Reply: status and error text. Status -2 carries per-item entries (id, name, remaining
        // time made absolute, gold) that are summed into ALLGold. Status 0 makes the chosen title
        // current, read from MainCallList_idx, or from the page slot on platform 3. Other statuses
        // show the error text.
        ALLGold = 0;
        UtilAPI.setIsTip(false);

        byte status = BaseIO.readByte(data);
        String error = BaseIO.readUTF(data);
        if (status == -2) {
            long curtime = PageMain.getCurTime();

            //材料不足

            byte len = BaseIO.readByte(data);
            CoolId = new long[len];
            CoolName = new String[len];
            RemainTime = new long[len];
            Gold = new long[len];
            for (int i = 0; i < len; i++) {
                RoleManager.CoolId[i] = BaseIO.readLong(data);
                RoleManager.CoolName[i] = BaseIO.readUTF(data);
                RoleManager.RemainTime[i] = BaseIO.readLong(data);
                RoleManager.RemainTime[i] += curtime;
                Gold[i] = BaseIO.readLong(data);
                ALLGold += Gold[i];
            }


        } else if (status == 0) {
            if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
                RoleManager.USING_NICKNAMES = RoleManager.NICKNAME_TILE[RoleManager.MainCallList_idx];
                RoleManager.USING_NICK_REMAINTM = RoleManager.NICKNAME_REMAINTM[RoleManager.MainCallList_idx];
            } else {
                RoleManager.USING_NICKNAMES = RoleManager.NICKNAME_TILE[(RoleManager.CurCallPage - 1) * PageShow + RoleManager.linshiIdx];
                RoleManager.USING_NICK_REMAINTM = RoleManager.NICKNAME_REMAINTM[(RoleManager.CurCallPage - 1) * PageShow + RoleManager.linshiIdx];
            }
            valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2433, "di_称号激活成功", null), 1);
        } else {
            valneRen.game.UtilAPI.initColorArrayFontTip(error, 1);
        }

        BaseRes.clearSprite("chenhaozhuanhuan", true);
    }

    public static void respGainAward(String data) {
        // Reply order: status, task data, then on success level, honour, coin, food and depot,
        // then the message. The reads must follow exactly this order.
        byte status = BaseIO.readByte(data);

        TaskManage.loadTask(data);

        if (status == 0) {
            Role.setLevel(BaseIO.readByte(data));      //当前等级
            Role.setHonorPoint(BaseIO.readLong(data));//当前荣誉
            Role.setCoin(BaseIO.readLong(data));       //当前铜钱
            Role.setFood(BaseIO.readLong(data));       //当前粮草
            Depot.loadDepot(data);
        }

        String cont = BaseIO.readUTF(data);
        if (status == 0) {
            // A successful claim marks the achievement as claimed (3), so the claim popup and
            // claim button no longer appear for it.
            ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] = 3;
            cont = SentenceExtraction.getSentenceByTitle(1930, "di_标题领取成功", null) + "!\n" + cont;
        }
        UtilAPI.initNormalTip(cont, 1);



        // Returns from the detail view to the grid.
        AchieveStatus = 1;
    }

    //当前称号
    public static void respNicknameList(String data) {

        // Reply: own flag, total, id and name in use, count, then per title the id, quality, name,
        // achievement, description, content, usable flag, icon and validity. NICKNAMEFINISH counts
        // the usable titles. Own replies replace the NICKNAME_ tables and other players' replies
        // the OTHER ones. With export 1 the detail of the title named by the selected achievement
        // opens; otherwise the title grid is rebuilt.
        UtilAPI.setIsTip(false);
        RoleManager.NICKNAMEFINISH = 0;

        boolean isOwnCall = BaseIO.readBoolean(data);
        short MAX_NICKNAME = BaseIO.readShort(data);
        long USING_ID = BaseIO.readLong(data);
        String USING_NICKNAMES = BaseIO.readUTF(data);

        short len = BaseIO.readShort(data);
        long[] nickID = new long[len];
        String[] nickNAMES = new String[len];
        byte[] NICKNAME_QUANLITYS = new byte[len];
        String[] Achieves = new String[len];
        String[] DRENATIONS = new String[len];
        String[] NICKNAME_CONTs = new String[len];
        boolean[] NICKNAME_CANEFFECTS = new boolean[len];
        long[] NICKNAME_REMAINTMS = new long[len];
        short[] NICKNAME_ICONS = new short[len];
        for (int i = 0; i < len; ++i) {
            nickID[i] = BaseIO.readLong(data);
            NICKNAME_QUANLITYS[i] = BaseIO.readByte(data);
            nickNAMES[i] = BaseIO.readUTF(data);
            Achieves[i] = BaseIO.readUTF(data);
            DRENATIONS[i] = BaseIO.readUTF(data);
            NICKNAME_CONTs[i] = BaseIO.readUTF(data);
            NICKNAME_CANEFFECTS[i] = BaseIO.readBoolean(data);
            NICKNAME_ICONS[i] = BaseIO.readShort(data);
            NICKNAME_REMAINTMS[i] = BaseIO.readLong(data);

            // This writes the static in-use remaining time when the received in-use id
            // matches in the player's own list.
            if (isOwnCall && USING_ID == nickID[i]) {
                USING_NICK_REMAINTM = NICKNAME_REMAINTMS[i];//设定如果是正在佩戴的称号，那么重新设定有效期时间
            }

            if (NICKNAME_CANEFFECTS[i]) {
                RoleManager.NICKNAMEFINISH += 1;
            }

        }
        RoleManager.isOwnCall = isOwnCall;
        if (isOwnCall) {
            RoleManager.MAX_NICKNAME = MAX_NICKNAME;
            RoleManager.USING_ID = USING_ID;
            RoleManager.USING_NICKNAMES = USING_NICKNAMES;

            RoleManager.NICKNAME_ID = nickID;
            RoleManager.NICKNAME_TILE = nickNAMES;
            RoleManager.NICKNAME_QUANLITY = NICKNAME_QUANLITYS;
            RoleManager.NICKNAME_Achieve = Achieves;
            RoleManager.NICKNAME_DRENATION = DRENATIONS;
            RoleManager.NICKNAME_CONT = NICKNAME_CONTs;
            RoleManager.NICKNAME_CANEFFECT = NICKNAME_CANEFFECTS;
            RoleManager.NICKNAME_ICON = NICKNAME_ICONS;
            RoleManager.NICKNAME_REMAINTM = NICKNAME_REMAINTMS;
        } else {
            RoleManager.OTHERMAX_NICKNAME = MAX_NICKNAME;
            RoleManager.OTHERUSING_ID = USING_ID;
            RoleManager.OTHERUSING_NICKNAMES = USING_NICKNAMES;

            RoleManager.OTHERNICKNAME_ID = nickID;
            RoleManager.OTHERNICKNAME_TILE = nickNAMES;
            RoleManager.OTHERNICKNAME_QUANLITY = NICKNAME_QUANLITYS;
            RoleManager.OTHERNICKNAME_Achieve = Achieves;
            RoleManager.OTHERNICKNAME_DRENATION = DRENATIONS;
            RoleManager.OTHERNICKNAME_CONT = NICKNAME_CONTs;
            RoleManager.OTHERNICKNAME_CANEFFECT = NICKNAME_CANEFFECTS;
            RoleManager.OTHERNICKNAME_ICON = NICKNAME_ICONS;
        }

        if (getNickNameExport() == 1) {
            MainCallList_idx = valneRen.game.UtilAPI.getStrExitGroupIdx(ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel], NICKNAME_TILE);

            setAchieveStatus(2);
            initAchieveDetail(NICKNAME_DRENATION[MainCallList_idx] + "\n \n " + NICKNAME_CONT[MainCallList_idx], 0);

            AchieveStatus = 2;
        } else {
            initCallGroup(callComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, NICKNAME_ID.length);

        }
    }

  /**
   * Per-frame input step. Open tips take input first, then STATUS picks the handler. Returns 0
   * when the main menu asks to close, passes through a sub-view's result when that view ends, and
   * returns -1 to stay on the page.
   */
  public static int run() {
    if (UtilAPI.isTip()) {
      if (UtilAPI.runComTip() >= 0) {
        UtilAPI.setIsTip(false);
      }
    } else if (valneRen.game.UtilAPI.isTip()) {
      if (valneRen.game.UtilAPI.runComTip() == 0) {
        UtilAPI.isTip = false;
      }
    } else if (STATUS == STATUS_MAIN) {
      if (runMainMenu() == 0) {
        return 0;
      }
    } else if (STATUS == STATUS_POPMENU) {
      // Popup results: -2 and 2 close the popup; 0 confirms (conversion sprite on the title tab,
      // reward claim on the achievement tab, status actions on the status tab); 1 on the status
      // tab asks to cancel an active effect.
      int popDec = UtilAPI.runPopMenu(RoleManager.comlistPopMenu);
      if (popDec == -2) {
        RoleManager.STATUS = STATUS_MAIN;
      } else if (popDec == 0) {
        RoleManager.STATUS = STATUS_MAIN;
        if (RoleManager.mainLableIdx == 4) {
          BaseRes.clearSprite("chenhaozhuanhuan", true);
          // The conversion sprite is placed at the chosen icon; runCallPanel sends the activation
          // once isPlaying reports 1 for it.
          BaseRes.newSprite("chenhaozhuanhuan", 8791, activityCall_X + BaseRes.getResWidth(8791, 0) / 5, activityCall_Y + BaseRes.getResHeight(8791, 0) * 5 / 6);
          BaseRes.playSprite("chenhaozhuanhuan", 0, 1);
        } else if (RoleManager.mainLableIdx == 3) {
          // 成就领奖
          RoleManager.reqGainAward(RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx][(RoleManager.CurCallPage - 1) * RoleManager.PageShow + RoleManager.linshiIdx], null);
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
        } else if (RoleManager.mainLableIdx == 2) {
          if (RoleManager.RoleStateType == 0) {
            RoleManager.stateChargeType = 0;
            // Status rows start after the special titles, so the effect index is the row minus
            // SpeStateTitle.length.
            FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length], 4418);
            RoleManager.STATUS = STATUS_STATUSBUY;
          } else if (RoleManager.RoleStateType == 1) {
            RoleManager.stateChargeType = 0;
            FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length], 4418);
            RoleManager.STATUS = STATUS_STATUSBUY;
          } else if (RoleManager.RoleStateType == 3) {
            UIHandler.isDrawAlph = true;
            // 按特殊状态标题选择展示图片
            int effectId = (RoleManager.SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成", null))) ? 231 : (RoleManager.SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null))) ? 8911 : (RoleManager.SpeStateTitle[itemlistRolestate]
                    .equals(SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师", null))) ? 281 : 8313;

            RoleManager.STATUS = STATUS_DRENATION;
            UIHandler.initIllu(RoleManager.SpeStateDec[itemlistRolestate], ((short) effectId), null, 0);
          }
        }

      } else if (popDec == 1) {
        if (RoleManager.mainLableIdx == 2) {
          if (RoleManager.RoleStateType == 1) {
            RoleManager.STATUS = STATUS_TIPSTATUS;
            UtilAPI
                    .initNormalTip(SentenceExtraction.getSentenceByTitle(1826, "re_提示取消状态", new String[][]{{"时间",
                                    UtilAPI.secondToClockType(RoleManager.getEffectRemainTime(effectIds[ItemList
                                            .getSelectIdx("roleStatusList") - SpeStateTitle.length]) / 1000L)},
                            {"状态名", effectDecs[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length]}}),
                    0);
            UtilAPI.setIsTip(false);
          } else {
            RoleManager.STATUS = STATUS_MAIN;
          }
        }

      } else if (popDec == 2) {
        RoleManager.STATUS = STATUS_MAIN;
      }
    } else if (STATUS == STATUS_STATUSBUY) {
      // When the purchase view returns 0, the view goes back to the list and drops the cached
      // states so they are requested again.
      int r = FiefManager.runProp();
      if (r != 0) {
        return r;
      }
      RoleManager.STATUS = STATUS_MAIN;
      RoleManager.stateIds = null;
      ItemList.delAllItem("roleStatusList");
      CommandList.destroy(RoleManager.RoleStateComm, true);
      RoleManager.reqRoleStatusList();
    } else if (STATUS == STATUS_TIPSTATUS) {
      // Confirming the cancel tip sends the cancel with stateChargeType 1 and requests a fresh
      // list.
      int r = UtilAPI.runComTip();
      if (r == 0) {
        RoleManager.stateChargeType = 1;
        UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1806, "di_标题取消状态", null));
        // 取消状态协议
        CpRole.reqRoleStatusSet((int) RoleManager.stateIds[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], RoleManager.itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], RoleManager.stateChargeType, 0);
        RoleManager.reqRoleStatusList();
        RoleManager.STATUS = STATUS_MAIN;

      } else if (r == 1) {
        RoleManager.STATUS = STATUS_MAIN;
      } else {
        return r; //离开界面
      }
    } else if (STATUS == STATUS_DRENATION) {
      // The illustration stays open until runIllu returns 0.
      int r = UIHandler.runIllu();
      if (r != 0) {
        return r;
      }
      STATUS = STATUS_MAIN;
    }
    return -1;
  }


  /**
   * 成就系统
   */
  static int runAchieveDetail() {
    // Runs the detail overlay. Returns 1 to close, or for layout 2 the ReceiveReturn index (0 is
    // activate when the title is usable, otherwise return). ReceiveCom buttons claim the reward or
    // jump to the title detail, first requesting the title list when it is missing.
    if (UIHandler.runNewSUIReturn() == 0) {

      return 1;
    }
    int w = UIHandler.NewSUIMainBakPos[2] - 10;
    int sub = CommandList.run(ReceiveReturn);
    if (sub >= 0) {
      return RoleManager.AchieveDetailStatus == 2 ? sub : 1;
    }

    int subPop = CommandList.run(ReceiveCom);
    if (subPop >= 0) {
      // With both a title and a reward on a claimable achievement, index 0 is the title button and
      // 1 the claim button; with only one of them present, any index performs that action.
      if (!RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("") && !RoleManager.ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && ACHIEVEMENT_STATUS[lableTab_Idx][AchieveChooseSel] == 2) {
        if (subPop == 0) {//称号
          if (RoleManager.NICKNAME_TILE == null || RoleManager.NICKNAME_CONT == null) {
            RoleManager.setNickNameExport(1);
            RoleManager.reqNicknameList(-100L, null);
            UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2431, "di_请求称号数据", null));
          } else {
            // The title is found by name in NICKNAME_TILE.
            MainCallList_idx = valneRen.game.UtilAPI.getStrExitGroupIdx(RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel], RoleManager.NICKNAME_TILE);
            RoleManager.setAchieveStatus(2);
            RoleManager.initAchieveDetail(RoleManager.NICKNAME_DRENATION[MainCallList_idx] + "\n \n " + RoleManager.NICKNAME_CONT[MainCallList_idx], 0);
            AchieveStatus = 2;
          }
        } else if (subPop == 1) {//奖励
          // 成就领奖
          RoleManager.reqGainAward( RoleManager.ACHIEVEMENT_ID[lableTab_Idx][(CurCallPage-1)*PageShow + linshiIdx],null);
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
        }
      } else if (!RoleManager.ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && ACHIEVEMENT_STATUS[lableTab_Idx][AchieveChooseSel] == 2) {
        // 成就领奖
        RoleManager.reqGainAward( RoleManager.ACHIEVEMENT_ID[lableTab_Idx][(CurCallPage-1)*PageShow + linshiIdx],null);
        UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
      } else if (!RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("")) { //称号
        if (RoleManager.NICKNAME_CONT == null || RoleManager.NICKNAME_TILE == null) {
          RoleManager.setNickNameExport(1);
          RoleManager.reqNicknameList(-100L, null);
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2431, "di_请求称号数据", null));
        } else {
          MainCallList_idx = valneRen.game.UtilAPI.getStrExitGroupIdx(RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel], RoleManager.NICKNAME_TILE);
          RoleManager.setAchieveStatus(2);
          RoleManager.initAchieveDetail(RoleManager.NICKNAME_DRENATION[MainCallList_idx] + "\n \n " + RoleManager.NICKNAME_CONT[MainCallList_idx], 0);
          AchieveStatus = 2;
        }
      }
    }
    int cl;
    if (RoleManager.AchieveDetailStatus == 0) {
      cl = valneRen.game.UtilAPI.getStringInRectHeight(RoleManager.ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], w - 15);

    } else if (RoleManager.AchieveDetailStatus == 1) {
      int ch = 0;;
      cl = valneRen.game.UtilAPI.getStringInRectHeight(RoleManager.ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], w - 15);

      // 成就物品属性
      if (w - BasePaint.getStringWidth("\n(" + RoleManager.ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")") <= 0) {
        // 长度还是有点长的话
        ch = valneRen.game.UtilAPI.getStringInRectHeight("(" + RoleManager.ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", w - 15);
        ch = ch - UIHandler.FontH + cl;
      }
    } else if (RoleManager.AchieveDetailStatus == 2) {
      cl = valneRen.game.UtilAPI.getStringInRectHeight(NICKNAME_DRENATION[MainCallList_idx], w - 15);

    }

    if (RoleManager.AchieveDetailStatus == 1) {

    }
    return -1;
  }

  static int runAchieveMain() {
    // Grid mode handles the base buttons and then the panel. Detail mode closes on result 1, or on
    // 0 for a title that can't be used, and requests activation on 0 otherwise.
    if (AchieveStatus == 1) {
      int sub = CommandList.run("Role_Base_Cmd");
      if (sub == 0) {
        PageMain.invokeReturn();
        return -1;
      } else if (sub == 1) {
        PageMain.setStatus(PageMain.STATUS_TOP_LIST);
        TopListView.init();
        return -1;
      }
      return runAchievePanel();

    } else if (AchieveStatus == 2) {
      int d = runAchieveDetail();
      if (d == 1 || (d == 0 && !RoleManager.NICKNAME_CANEFFECT[MainCallList_idx])) {
        AchieveStatus = 1;
        isMainMenu = true;
      } else if (d == 0) {
        // 章号激活
        UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2034, "di_提示激活称号中", null));
        // The request uses the id at MainCallList_idx, which the detail view was opened with.
        RoleManager.reqActivationNickname(RoleManager.NICKNAME_ID[MainCallList_idx]);
      }
    }
    return -1;
  }

  static int runAchievePanel() {

    //标签页
    int sub = CommandList.run(RoleManager.roleAchieveCommand);
    if (sub >= 0) {
      RoleManager.lableTab_Idx = sub;
    }

    if (sub == 0) {//日常
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.Achievefamily, true);
      CommandList.destroy(RoleManager.Achievecountry, true);
      CommandList.destroy(RoleManager.AchieveGroupWorld, true);
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null)
        RoleManager.reqAchievementList( (byte)(RoleManager.lableTab_Idx + 1), -100, null);
      else
        RoleManager.initCallGroup(RoleManager.AchieveComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);

    } else if (sub == 1) {//家族
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.AchieveComGroup, true);
      CommandList.destroy(RoleManager.Achievecountry, true);
      CommandList.destroy(RoleManager.AchieveGroupWorld, true);
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null)
        RoleManager.reqAchievementList((byte)(RoleManager.lableTab_Idx + 1), -100, null);
      else
        RoleManager.initCallGroup(RoleManager.Achievefamily, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);

    } else if (sub == 2) {//国家
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.AchieveComGroup, true);
      CommandList.destroy(RoleManager.Achievefamily, true);
      CommandList.destroy(RoleManager.AchieveGroupWorld, true);
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null)
        RoleManager.reqAchievementList( (byte)(RoleManager.lableTab_Idx + 1), -100,null);
      else
        RoleManager.initCallGroup(RoleManager.Achievecountry, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);

    } else if (sub == 3) {//世界
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.AchieveComGroup, true);
      CommandList.destroy(RoleManager.Achievecountry, true);
      CommandList.destroy(RoleManager.Achievefamily, true);
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null) {
        RoleManager.reqAchievementList( (byte)(RoleManager.lableTab_Idx + 1), -100,null);
      } else
        RoleManager.initCallGroup(RoleManager.AchieveGroupWorld, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);
    }

    // 翻页与刷新
    sub = CommandList.run(RoleManager.roleAchievePage);
    if (sub == 0) {
      // Stepping back past page 1 restores page 1 without rebuilding.
      CurCallPage--;
      if (CurCallPage >= 1) {
        RoleManager.linshiIdx = 0;
        ChoosePage(CurCallPage, AchieveGroup[lableTab_Idx]);
      } else {
        CurCallPage = 1;
      }
    } else if (sub == 1) {

    } else if (sub == 2) {
      // Stepping past the last page restores it without rebuilding.
      CurCallPage++;
      if (CurCallPage <= CallPageNum) {
        RoleManager.linshiIdx = 0;
        ChoosePage(CurCallPage, AchieveGroup[lableTab_Idx]);
      } else {
        CurCallPage = CallPageNum;
      }
    } else if (sub == 3) {
      reqAchieveShowCtrl();
      UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1683, "di_联网请求内容", null));
    }

    sub = CommandList.run(AchieveGroup[lableTab_Idx]);
    if (sub >= 0) {
      if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {

        chooseAchievePhone(sub);

      } else {

        chooseAchieveFlash(sub);
      }
    }

    return -1;
  }

  static int runCallMain() {
    // Title-tab counterpart of runAchieveMain: a 0 result from the detail activates a usable
    // title, and otherwise closes the detail.
    if (callStatus == 0) {
      int sub = CommandList.run("Role_Base_Cmd");
      if (sub == 0) {
        PageMain.invokeReturn();
        return -1;
      } else if (sub == 1) {
        PageMain.setStatus(PageMain.STATUS_TOP_LIST);
        TopListView.init();
        return -1;
      }
      return runCallPanel();
      //称号描述
    } else if (callStatus == 1) {
      int d = runAchieveDetail();
      if (d == 0) {
        if (RoleManager.NICKNAME_CANEFFECT[MainCallList_idx]) {
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2034, "di_提示激活称号中", null));
          RoleManager.reqActivationNickname( RoleManager.NICKNAME_ID[MainCallList_idx]);
        } else {
          callStatus = 0;
        }
        isMainMenu = true;
      } else if (d == 1) {
        callStatus = 0;
        isMainMenu = true;
      }
    }
    return -1;
  }

  static int runCallPanel() {
    // Page buttons and icon picks are ignored while isPlaying reports 0 or 1 for the conversion
    // sprite. When it reports 1, the sprite is replayed with -1 and activation is requested for
    // the title at the current page's linshiIdx slot. The sprite is advanced every frame.
    int sub = CommandList.run(RoleManager.callComlist);

    // 称号转换动画播放期间不响应翻页
    if ((BaseRes.isPlaying("chenhaozhuanhuan") != 1) && (BaseRes.isPlaying("chenhaozhuanhuan") != 0)) {
      if (sub == 0) {
        if (RoleManager.NICKNAME_CANEFFECT != null) {
          RoleManager.CurCallPage--;
          if (RoleManager.CurCallPage >= 1) {
            RoleManager.ChoosePage(RoleManager.CurCallPage, RoleManager.callComGroup);
          } else {
            RoleManager.CurCallPage = 1;
          }
        }
      } else if (sub == 1) {

      } else if (sub == 2) {
        if (RoleManager.NICKNAME_CANEFFECT != null) {
          RoleManager.CurCallPage++;
          if (RoleManager.CurCallPage <= RoleManager.CallPageNum) {
            RoleManager.ChoosePage(RoleManager.CurCallPage, RoleManager.callComGroup);
          } else {
            RoleManager.CurCallPage = RoleManager.CallPageNum;
          }
        }
      }
    }
    sub = CommandList.run(RoleManager.callComGroup);
    // Icon picks use chooseNickNamePhone except on platform 3.
    if (sub >= 0 && (BaseRes.isPlaying("chenhaozhuanhuan") != 1) && (BaseRes.isPlaying("chenhaozhuanhuan") != 0)) {
      if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
        chooseNickNamePhone(sub);
      } else {
        chooseNickNameFlash(sub);
      }
    }
    if (BaseRes.isPlaying("chenhaozhuanhuan") == 1) {
      BaseRes.playSprite("chenhaozhuanhuan", 0, -1);
      RoleManager.reqActivationNickname(RoleManager.NICKNAME_ID[(RoleManager.CurCallPage - 1) * RoleManager.PageShow + RoleManager.linshiIdx]);
    }
    BaseRes.runSprite("chenhaozhuanhuan");
    return -1;
  }
	
	static int runCommon() {
			// Runs the trends detail list, and the return button hides it. A runItemList value of
			// 10000 or more picks row value - 10000 and opens the fief view on a tab chosen by
			// type (1 for types 0 to 2, 2 for type 5, 3 for type 6, 4 for type 4), or the general
			// manager for type 3. A value equal to the row count steps back one row, and values of
			// -100 or below become -value - 100.
			if (CommandList.run("NewTrendsCMD") == 0) {
				IsShowTrendsMsg = false;
			} else {
				ItemlistSelectIdx = ItemList.runItemList("NewTrendsItemlist");
				if (ItemList.getItemNum("NewTrendsItemlist") > 0) {
					if (ItemlistSelectIdx >= 10000) {
						ItemlistSelectIdx = ItemlistSelectIdx - 10000;
						if (NowShowTrendsType == 0) {
				        	FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(1);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(PageMain.STATUS_FIEF);
			        	}else if (NowShowTrendsType == 1) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(1);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(PageMain.STATUS_FIEF);
			        	}else if (NowShowTrendsType == 2) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(1);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(PageMain.STATUS_FIEF);
				        }else if (NowShowTrendsType == 3) {
			        		GeneralManager_M.init();
				        }else if (NowShowTrendsType == 5) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(2);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(PageMain.STATUS_FIEF);
				        }else if (NowShowTrendsType == 6) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(3);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(PageMain.STATUS_FIEF);
				        } else  if (NowShowTrendsType == 4) {
			        		FiefManager.init();
					    	FiefManager.setCurFiefId( Fief.getCurFiefs()[ItemlistSelectIdx]);
					    	FiefManager.changeTabIdx(4);
					    	PageMain.setTempStatus(PageMain.getStatus());
					    	PageMain.setStatus(PageMain.STATUS_FIEF);
				        }
						IsShowTrendsMsg = false;
					} else if (ItemlistSelectIdx == ItemList.getItemNum("NewTrendsItemlist")) {
						ItemlistSelectIdx--;
					} else if (ItemlistSelectIdx <= -100) {
						ItemlistSelectIdx = -ItemlistSelectIdx - 100;
					}
				}
			}
			return -1;
	}
	static int runInfoPanel() {
		return CommandList.run(roleInfoPanelCommand);
	}

	static int runMainMenu() {
		// Closes (returns 0) only when the close button fires from a top-level view and not from
		// the own-city page. Tabs can be switched only at top level. A new tab drops all commands
		// and runs its init; otherwise the current tab's run result is returned.
		if (!(mainLableIdx == 0 && (statusInfo == statusSelfCity))
				&& UtilAPI.runCloseButton()==0
				&& ((mainLableIdx == 0 && statusInfo == 1) || (mainLableIdx == 4 && callStatus == 0) || (mainLableIdx == 3 && AchieveStatus == 1) || (mainLableIdx == 2))) {
			if (isCallTabChange) {
				isCallTabChange = false;
			}
			return 0;
		}
		mainLableIdx = LablePanel.getSelectIdx(roleLablePanel);
		if(mainLableIdx == 0) {
			if(statusInfo == 1){
				LablePanel.run(roleLablePanel);
			}
		}else if (mainLableIdx == 3) {
			if (AchieveStatus == 1) {
				LablePanel.run(roleLablePanel);
			}
		} else if (mainLableIdx == 4) {
			if (callStatus == 0) {
				LablePanel.run(roleLablePanel);
			}
		} else {
			LablePanel.run(roleLablePanel);
		}
		int idx = LablePanel.getSelectIdx(roleLablePanel);
		if (mainLableIdx != idx) {
			mainLableIdx = idx;
			if (mainLableIdx == 0) {
				CommandList.destroy();
				Command.destroy();
				initRoleInfoMain();
				isMainMenu = true;
			} else if (mainLableIdx == 3) {
				CommandList.destroy();
				Command.destroy();
				initAchieveMain();
				isMainMenu = true;
			} else if (mainLableIdx == 4) {
				CommandList.destroy();
				Command.destroy();
				initCallMain();
				isMainMenu = true;
			} else if (mainLableIdx == 2) {
				initRoleState();
				isMainMenu = true;
			}else if (mainLableIdx == 1) {
				initTabTrends();
				isMainMenu = true;
			}

			// Leaving the title tab clears the pending new-title marking.
			if (isCallTabChange && idx != 4) {
				isCallTabChange = false;
			}
		} else {
			if(mainLableIdx == 0){
				if (runRoleInfoMain() == 0) {
					STATUS = STATUS_MAIN;
					initRoleInfoMain();
				}
			} else if (mainLableIdx == 3) {
					return runAchieveMain();
			} else if (mainLableIdx == 4) {
					return runCallMain();
			} else if (mainLableIdx == 2) {
					return runRoleState();
			}else if (mainLableIdx == 1) {
					return runTabTrends();
			}
		}
	
		return -1;
	}
	
	public static void setNickNameExport(int exportstatus) {
		NickNameExport = exportstatus;
	}

	static int runPopMenu() {
		// Normalises negative results to -1.
		int idx = CommandList.run(comlistPopMenu);
		if (idx < 0)
			return -1;
		return idx;
	}

	static int runRoleInfoMain() {
		// On the main page, handles the base buttons and then the info buttons: 0 shows the
		// current title's text, 1 the office view, 2 own city, 3 expedition, 4 the salary claim.
		// Sub-pages run their own view and clear isMainMenu.
		if (statusInfo == 1) {
			int idx = CommandList.run("Role_Base_Cmd");
			if (idx == 0) {
				PageMain.invokeReturn();
				return -1;
			} else if (idx == 1) {
				PageMain.setStatus(PageMain.STATUS_TOP_LIST);
				TopListView.init();
				return -1;
			}
			idx = runInfoPanel();
			if (idx == 0) {
				// The current title's text is found by name in the title table; when no name
				// matches, entry 0 is shown.
				if(!USING_NICKNAMES.equals("")) {
					int i=0;
					for(int k=0;k<RoleManager.NICKNAME_CONT.length;k++){
						if(NICKNAME_TILE!=null){
						if(USING_NICKNAMES.equals(NICKNAME_TILE[k])){
							i = k;
						}
						}
					}
					if(NICKNAME_TILE==null){
						valneRen.game.UtilAPI.initColorArrayFontTip(
		                        SentenceExtraction.getSentenceByTitle(
		                                1646, "di_更新中", null), 1);
						
					}else{
					UtilAPI.initNormalTip(NICKNAME_DRENATION[i]+"\n"+NICKNAME_CONT[i], 1);
					}
				}
				}else if (idx == 1) {//显示官职说明
					if (Role.getCountryDutytype() >= 4) {
						UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2283, "di_官职说明", null));
						UIHandler.reqDrenationInfo((byte) 5);	
						CountryPanel.setOfficeDenation((byte) 1);
					} else {
						statusInfo = 3;
						CountryPanel.initPerson();
						CountryPanel.setMemberRankTab(0);
					}
					Share.initShareBtn("");
				} else if (idx == 2) {//转到城市信息
					statusInfo = statusSelfCity;
					Share.initShareBtn("");
					valneRen.game.RoleManager.initCityDetail();
					UtilAPI.clearPointReleaseState();
					BaseInput.clearState();
					valneRen.game.UtilAPI.releaseButtonSelect();
				} else if (idx == 3) {//转到远征信息
					statusInfo = 2;
					Share.initShareBtn("");
					Expedition.initSource();
					UtilAPI.clearPointReleaseState();
					BaseInput.clearState();
					valneRen.game.UtilAPI.releaseButtonSelect();
				} else if (idx == 4) {//领取俸禄
					// A claim is sent only when the player is eligible and no salary request is
					// pending.
					if(isCanGainSalay) {
						if(isReqSalay) {
							UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息", null));
						} else {
							reqCountryGetSubsidy(1);
							UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2417, "di_领取俸禄中", null));
						}
					} else {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2611, "di_当前不能领取俸禄", null), 1);
					}
					if(isCanGainSalay) {
						GameManager.choseIsEveryDay(Role.getId(), BaseUtil.getCurTime(), GameManager.roleHead, false);
					}
				}
			isMainMenu = true;
			return -1;
		} else if (statusInfo == 2) {//转到远征信息
			isMainMenu = false;
			return Expedition.runSource();
		} else if (statusInfo == 3) {//转到国家信息
			isMainMenu = false;
			if (Role.getCountryDutytype() >= 4) {
				return UIHandler.runIllu();
			} else {
				return CountryPanel.runPerson();
			}
		} else if (statusInfo == statusSelfCity) {
			isMainMenu = false;
			return valneRen.game.RoleManager.runCityDetail();
		}
		return -1;
	}

	static int runRoleState() {
		// Rebuilds the list once after an effect has expired, then runs the list and its buttons.
		if (RoleManager.isEffectDisappear()) {
			flushStateList();
		}
		ItemList.runItemList("roleStatusList");
		
		return runRoleStateComm();
	}
	
	static int runRoleStateComm() {
// Base buttons come first. Otherwise row buttons act by name suffix: drenation shows the special
// illustration, weidakai and kaiqi1 open the purchase view, and kaiqi2 asks to cancel the effect.
int idx = CommandList.run("Role_Base_Cmd");
		if (idx == 0) {
			PageMain.invokeReturn();
		} else if (idx == 1) {
			PageMain.setStatus(PageMain.STATUS_TOP_LIST);
			TopListView.init();
		} else {
			idx = CommandList.run(RoleStateComm);
			if (idx >= 0) {
			// numPro maps the pressed command to its list row, which also receives the focus.
			itemlistRolestate = RoleStateBToINum[idx];
			ItemList.setFocus("roleStatusList", itemlistRolestate);
				if(RoleStateCommmndName != null){
				if (idx < RoleStateCommmndName.length) {
					if (RoleStateCommmndName[idx].endsWith("drenation")) {
						UIHandler.isDrawAlph = true;
						int dw = SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成", null)) ? 231 
							: SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null)) ? 8911 
								: SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师", null)) ? 281 : 8313;
						STATUS = STATUS_DRENATION;
						UIHandler.initIllu(SpeStateDec[itemlistRolestate], (short) dw, null, 0);
					} else if (RoleStateCommmndName[idx].endsWith("weidakai")) {//道具开启
						if (itemlistRolestate >= SpeStateTitle.length) {
							stateChargeType = 0;
							FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length],
										4418);
							STATUS = STATUS_STATUSBUY;
							}
					}else if (RoleStateCommmndName[idx].endsWith("kaiqi1")) {//开启
						if (itemlistRolestate >= SpeStateTitle.length) {
							stateChargeType = 0;
							FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length],
										4418);
							STATUS = STATUS_STATUSBUY;
							}
					} else if (RoleStateCommmndName[idx].endsWith("kaiqi2")) {//取消激活状态
						if(itemlistRolestate - SpeStateTitle.length >= 0){
						STATUS = STATUS_TIPSTATUS;
						String rastime = UtilAPI.secondToClockType(RoleManager.getEffectRemainTime(effectIds[itemlistRolestate - SpeStateTitle.length])/1000L);
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1826, "re_提示取消状态", new String[][]{{"时间",rastime},{"状态名",effectDecs[itemlistRolestate - SpeStateTitle.length]}}), 0);
						UtilAPI.setIsTip(false);
						}
					}
				}
			}
		}
		//状态开启状态框设置
	if(ItemList.getPosInfo("roleStatusList")!=null){
	// Each frame the row buttons follow the scroll: y is the row's list position minus the scroll
	// offset, centred on the row, and buttons outside the view move to -100.
	short scroller = ItemList.getPosInfo("roleStatusList")[4];
	short[] stateTar={ 
			  (short) (RoleMainTab[0] + 10),( short) (RoleMainTab[1] + LableTab_H+15), 
              (short) (RoleMainTab[2] - 40 - 10 - UtilAPI.getButtonWidth(2)), 

              (short) (RoleMainTab[3] - 30 - LableTab_H) 
			};
	

	
	int itemNum = 0;
	int length=0;
		if(stateIds!=null){
		statusNum = 0;
		//设置哪些是伸缩的,从StateList中选出
			int sinum = RoleManager.stateIds.length;
			itemNum = 0;
			if(RoleManager.isSepOpen!=null){
				for(int k=0;k<RoleManager.isSepOpen.length;k++){
					if(RoleManager.isSepOpen[k]){
					   itemNum ++;
					}
				}
			length = sinum +itemNum;
			} else {
				length=RoleManager.stateIds.length;
			}
			int Htem;
			int oriY = 0;
				 for (int i = 0; i < length; i++) {
					 // 行高至少为按钮高度
					 Htem = BasePaint.getFontHeight();
					 if (UIHandler.getBtnFlag() && Htem <= UtilAPI.getButtonHeight(8) + 10) {
						 Htem = UtilAPI.getButtonHeight(8) + 10;
					 }
					 if (i < length - RoleManager.stateIds.length) {
						 // For example, a list top of 100, a scroll of 40 and a row position of 60
						 // give 120 plus the centring term.
						 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
						 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
								oriY = -100;
					 }
						 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"drenation",stateTar[0]+stateTar[2]+5, oriY); 
					 } else {
						 if(RoleManager.getEffectRemainTime(RoleManager.effectIds[i - (length - RoleManager.stateIds.length)])>0){
							 statusNum++;
							 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
							 
							 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
									oriY = -100;
								}
							 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"kaiqi1",stateTar[0]+stateTar[2]+5-UtilAPI.getButtonWidth(2)-5, oriY); 
							 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
							 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
									oriY = -100;
								}
							 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"kaiqi2",stateTar[0]+stateTar[2]+5, oriY); 
						 }else{
							 oriY = stateTar[1] - scroller + ItemList.getItemPos("roleStatusList", i)+ (Htem + 10 - UtilAPI.getButtonHeight(2)) / 2;
							 if(oriY<stateTar[1]-UtilAPI.getButtonHeight(2)||oriY>stateTar[1]+stateTar[3]){
									oriY = -100;
								}
							 CommandList.setGroupCmdPos(RoleStateComm, "rolestatelal"+i+"weidakai",stateTar[0]+stateTar[2]+5, oriY); 
						 }
					 }
				 }
		 }
	}
	}
						
	return -1;	
	}
	static int runTabTrends(){
		// With the detail list open, the frame's return button closes it and runCommon handles the
		// rest. Otherwise it handles the base buttons, the close button (returns 0) and the seven
		// trend buttons, each of which opens the detail for its type.
		if (IsShowTrendsMsg) {
			if (UIHandler.runNewSUIReturn() == 0) {
				IsShowTrendsMsg = false;
			} else {
				runCommon();
			}
		} else {
			int cmdIdx = -1;
			cmdIdx = CommandList.run("Role_Base_Cmd");
			if (cmdIdx == 0) {
				PageMain.invokeReturn();
			} else if (cmdIdx == 1) {
				PageMain.setStatus(PageMain.STATUS_TOP_LIST);
				TopListView.init();
			} else {
				if (UtilAPI.runCloseButton() == 0) {
					return 0;
				}
				int cmd = CommandList.run("CmdList_Trends");
				if (cmd >= 0) {
					NowShowTrendsType = cmd;
					IsShowTrendsMsg = true;
					initCommon();
				}
			}
		}
		return -1;
	}
	public static void setLableTab(int lableidx) {
		// Used to open a specific category; the next panel build keeps it and jumps to the new
		// achievement's page.
		lableTab_Idx = lableidx;
		isNewFinishAchieve = true;
	}
	public static void setLableIdx(int lableidx) {
		LablePanel.setSelectIdx(roleLablePanel, lableidx);
	}
	static void setIsAcvition(int isAcvi) {
		IsAcvition = isAcvi;
	}
	public static void setInitIdx(int idx) {
		mainLableIdx = idx;
	}
	static void setAchieveStatus(int detailArag12) {
		AchieveDetailStatus = detailArag12;
	}
	
	static void setPopExport(int pe) {
		 PopExport = (byte) pe;
	}
	public static void setMainLableIdx(int idx) {
		// Selects a tab and rebuilds it for tabs 0, 3 and 4. The range check tests the current
		// index before the new one is assigned.
		if ((mainLableIdx >= 0) && (mainLableIdx < 5)) {
			mainLableIdx = idx;
			LablePanel.setSelectIdx(roleLablePanel, mainLableIdx);
			if (mainLableIdx == 0) {
				CommandList.destroy();
				Command.destroy();
				initRoleInfoMain();
			} else if (mainLableIdx == 3) {
				CommandList.destroy();
				Command.destroy();
				initAchieveMain();
			} else if (mainLableIdx == 4) {
				CommandList.destroy();
				Command.destroy();
				initCallMain();
			}
		}
	}
}
