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

/**
 * Holds the role page: achievements, titles (call/nickname lists) and role status effects. All
 * state is static, so only one role page exists at a time.
 */
public class RoleManager {

    public static String[][] ACHIEVEMENT_ARMCONT;
    public static String[][] ACHIEVEMENT_AWORD;    //成就奖励文字
    public static String[][] ACHIEVEMENT_CONT;
    public static short[][] ACHIEVEMENT_ICON;
    /**
     * Achievement tables are indexed [tab][absolute index], where absolute index = (CurCallPage -
     * 1) * PageShow + slot on the page.
     */
    public static long[][] ACHIEVEMENT_ID;
    public static final byte ACHIEVEMENT_KING = 4;
    public static long[][] ACHIEVEMENT_MAXPROGRESS;
    public static String[][] ACHIEVEMENT_NAME;
    public static long[][] ACHIEVEMENT_PROGRESS;
    /**
     * Values handled here: 0 unfinished, 2 finished with a reward to claim (opens the claim menu),
     * 3 finished with no reward text shown.
     */
    public static byte[][] ACHIEVEMENT_STATUS;
    public static String[][] ACHIEVEMENT_TITLE;
    public static String[][] ACHIEVEMENT_TITLES;
    public static boolean ACHIEVE_SHOW = false;
    public final static int ACTIVATIONRESULT_TITLELIMIT = -2;
    public static long ALLGold;
    static int AchiDetail_Idx;
    static int AchieveBox_h;
    static int AchieveChooseSel;
    static int AchieveDetailStatus;
    static String[] AchieveGroup;
    static int AchieveInput_H;
    static int AchieveInput_W;
    static int AchieveSpace_X;
    static byte AchieveStatus;
    static final byte AchieveStatusDetail = 2;
    static final byte AchieveStatusMain = 1;
    static long AchieveTabSpreate;
    static short[] CallComNamePos;
    static short[] CallNamePos;
    static byte CallPageNum;
    static long CallTabSpreate;
    static final String CmdList_Trends = "CmdList_Trends";
    public static long[] CoolId;
    public static String[] CoolName;
    static int CurPageShow;
    public static short DONE_ACHIEVEMENT = 0;        //完成成就个数
    static int DetailState;
    static String[] DrinationDec;
    static long GainSalaySpreate; //上次领取粮饷时间
    public static long[] Gold;
    static int IsAcvition;
    static boolean IsShowTrendsMsg;
    public static int ItemStateLength;
    static int ItemlistSelectIdx;
    static int LableTab_H;
    static int ListLengh;
    static int MainCallList_idx;//点击主城中称号清单的列表索引
    static int MainLineSpace;
    public static short MAX_ACHIEVEMENT = 0; //最大成就条数
    public static int NICKNAMEFINISH = 0;
    public static String[] NICKNAME_Achieve;
    public static boolean NICKNAME_CANEFFECT[] = null; //称号是否可用
    public static String[] NICKNAME_CONT;
    public static String[] NICKNAME_DRENATION;
    public static short[] NICKNAME_ICON;
    public static long[] NICKNAME_ID;
    public static byte[] NICKNAME_QUANLITY;
    public static long[] NICKNAME_REMAINTM;
    public static String[] NICKNAME_TILE;
    static int NickNameExport;
    static int NowShowTrendsType;
    public static String[][] OTHERACHIEVEMENT_ARMCONT;
    public static String[][] OTHERACHIEVEMENT_AWORD;    //成就奖励文字
    public static String[][] OTHERACHIEVEMENT_CONT;
    public static short[][] OTHERACHIEVEMENT_ICON;
    public static long[][] OTHERACHIEVEMENT_ID;
    public static long[][] OTHERACHIEVEMENT_MAXPROGRESS;
    public static String[][] OTHERACHIEVEMENT_NAME;
    public static long[][] OTHERACHIEVEMENT_PROGRESS;
    public static byte[][] OTHERACHIEVEMENT_STATUS;
    public static String[][] OTHERACHIEVEMENT_TITLE;
    public static String[][] OTHERACHIEVEMENT_TITLES;
    public static short OTHERDONE_ACHIEVEMENT = 0;        //完成成就个数
    public static short OTHERMAX_ACHIEVEMENT = 0; //最大成就条数
    public static short OTHERMAX_NICKNAME = 0;
    public static String[] OTHERNICKNAME_Achieve;
    public static boolean OTHERNICKNAME_CANEFFECT[] = null; //称号是否可用
    public static String[] OTHERNICKNAME_CONT;
    public static String[] OTHERNICKNAME_DRENATION;
    public static short[] OTHERNICKNAME_ICON;
    public static long[] OTHERNICKNAME_ID;
    public static byte[] OTHERNICKNAME_QUANLITY;
    public static String[] OTHERNICKNAME_TILE;
    public static long OTHERUSING_ID;
    public static String OTHERUSING_NICKNAMES;
    static int PageShow;
    /**
     * Set to 1 when the popup opens from the achievement page and 2 when it opens from the title
     * page.
     */
    static byte PopExport = 0; //从何页面弹出模态的标志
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
    static short[] RoleInfoBox;
    static int RoleLineSpace;
    static int RoleLineSpace_X;
    static short[] RoleMainTab;
    static int[] RoleStateBToINum;                  //所拥有的各状态BOSS加成数值
    static String[] RoleStateCommmndName;       //状态功能的按钮初始化
    static byte RoleStateType;
    static int RowLengh;
    static long[] RemainTime;
    static byte STATUS;
    static final byte STATUS_CALLSUCCESSSPRITE = 6;
    static final byte STATUS_DRENATION = 5;
    static final byte STATUS_MAIN = 1;
    static final byte STATUS_POPMENU = 2;
    static final byte STATUS_STATUSBUY = 3;
    static final byte STATUS_TIPSTATUS = 4;
    static String[] SpeStateDec;
    static String[] SpeStateTitle;
    public static long USING_ID = 0;//当前称号使用id
    static int activityCall_X;
    static int activityCall_Y;
    static byte callStatus;
    static final byte callStatusDetail = 1;
    static final byte callStatusMain = 0;
    static String[] comPopMenu;
    public static String[] effectDecs;
    public static short[] effectIds;
    public static long[] effectToTimes;
    static int finalPageNum;
    static int iconBakCall_H;
    static int iconBakCall_W;
    static int initCommanNum;
    static boolean isCanGainSalay;
    public static boolean isMainMenu;
    public static boolean isOwnCall;
    public static boolean isOwnSelf;
    public static boolean[] isSepOpen;
    static byte isShowAchieve;
    public static byte[] itemActType;
    public static int itemlistRolestate;
    static int lableTab_Idx;
    static int linshiIdx;
    static boolean linshiTest;
    static int mainLableIdx;
    static int mainTabButtonH;
    static int pageCall;
    static int panel;
    static int popMenu_h;
    static int popMenu_w;
    static int popMenu_x;
    static int popMenu_y;
    static int reqType;
    static short[] roleMainInfoBox;
    static long saLaryCoin;
    static long saLaryFood;
    static int soldier;
    public static byte stateChargeType;
    public static long[] stateIds;
    static boolean stateIsReq;
    public static byte statusInfo;
    static final byte statusInfoMain = 1;                  //主界面
    public static final byte statusInfoOffice = 3;                     //官衔
    static final byte statusInfoResource = 2;                  //军资
    static int statusNum;
    static int woundSoldiers;
    static String roleLablePanel = "roleMainlablepanel";
    static String roleInfoPanelCommand = "roleInfoPanelCommandList";
    static String roleAchieveCommand = "roleachievecommand";
    static String roleAchievePage = "roleachievepage";
    static String roleCallCommand = "roleCallcommand";
    static int MainPanel_H = 400;
    static int MainPanel_W = 480;
    static byte statusSelfCity = 4;
    static String comlistPopMenu = "comlistpopmenu";
    static boolean isReqSalay = false;
    static int sdudyQ = 0;
    static int studyQMAX = 0;
    static int armsAllNum = 0;
    static String AchieveComGroup = "achievecomgroup";
    static String AchieveGroupWorld = "achievegroupbody";
    static String Achievefamily = "achievefamily";
    static String Achievecountry = "achievecountry";
    public static boolean[] TabSprite = {true, true};
    static boolean isCallTabChange = false;
    static int[] FontColor = new int[]{0x70C0, 0xB050, 0xFFC000, 0xA000FF, 0xDBDBDB};
    static boolean isNewFinishAchieve = false;
    static String callComlist = "callcomlist";
    static String callComGroup = "callcomgroup";
    /**
     * Page numbers start at 1, so page 1 maps to absolute indices 0..PageShow-1.
     */
    static byte CurCallPage = 1;
    static String Callinput = "callinputname";
    static String CallinputText = "callinputtext";
    static String SusPendStr = "";
    static String RoleStateComm = "rolestatecomm";
    static String ReceiveReturn = "achirecivereturn";
    static String ReceiveCom = "AchireceiveCom";
    static String AchievePanel = "achievePaneldetail";
    /**
     * These copy UIHandler's values once, when the class is initialised. Later changes to
     * UIHandler are not seen here.
     */
    static int BW = UIHandler.OBW;
    static int BW2 = UIHandler.OBW2;
    static int BH = UIHandler.OBH;
    static String ReceiveInfo = "";
    static boolean isEffectDisappear = false;
    public static short MAX_NICKNAME = 0;
    public static short MAX_SHOWNICKNAME = 0;
    public static String USING_NICKNAMES = "";
    public static long USING_NICK_REMAINTM = -1;
    public static int reqIsCallList = 0;
    static byte isAlredyGet = 0;

    /**
     * Rebuilds the button group for one page of a grid. Pages 1..CallPageNum-1 hold PageShow
     * buttons and page CallPageNum holds finalPageNum. Any other idx leaves the group empty.
     */
    static void ChoosePage(int idx, String groupname) {
        int tempX = CallNamePos[0] + CallComNamePos[2] + CallComNamePos[0];
        int tempY = CallNamePos[1] + CallComNamePos[3];
        tempY = tempY + CallComNamePos[1];
        // The group is destroyed and recreated so buttons from the previous page do not stay
        // behind.
        CommandList.destroy(groupname, true);
        CommandList.newCmdGroup(groupname);
        // When CallPageNum is 1, idx 1 fails this test and falls through to the last-page branch.
        if (idx > 0 && idx < CallPageNum) {
            CurPageShow = PageShow;
            for (int i = 0; i < PageShow; i++) {
                String[] nameCmd = new String[PageShow];
                // Button names are groupname + "name" + i. The choose methods rebuild the same
                // names to look up a button's position.
                nameCmd[i] = groupname + "name" + i;
                Command.newCmd(nameCmd[i], iconBakCall_W, iconBakCall_H);
                if (i < PageShow) {
                    // Starts a new row every RowLengh buttons. With RowLengh 4, button 4 goes back
                    // to the left edge one row lower: the row height is iconBakCall_H plus the gap
                    // CallComNamePos[3].
                    if (i != 0 && i % RowLengh == 0) {
                        tempX = CallNamePos[0] + CallComNamePos[2] + CallComNamePos[0];
                        tempY = tempY + iconBakCall_H + CallComNamePos[3];
                        CommandList.addGroupCmd(groupname, nameCmd[i], tempX, tempY);
                        tempX += iconBakCall_W + CallComNamePos[2];
                    } else {
                        CommandList.addGroupCmd(groupname, nameCmd[i], tempX, tempY);
                        tempX += iconBakCall_W + CallComNamePos[2];
                    }
                }
            }
            //非最后一页
        } else if (idx == CallPageNum) //最后一页
        {
            CurPageShow = finalPageNum;
            for (int i = 0; i < finalPageNum; i++) {
                String[] nameCmd = new String[finalPageNum];
                nameCmd[i] = groupname + "name" + i;
                Command.newCmd(nameCmd[i], iconBakCall_W, iconBakCall_H);
                if (i < CurPageShow) {
                    if (i != 0 && i % RowLengh == 0) {
                        tempX = CallNamePos[0] + CallComNamePos[2] + CallComNamePos[0];
                        tempY = tempY + iconBakCall_H + CallComNamePos[3];
                        CommandList.addGroupCmd(groupname, nameCmd[i], tempX, tempY);
                        tempX += iconBakCall_W + CallComNamePos[2];
                    } else {
                        CommandList.addGroupCmd(groupname, nameCmd[i], tempX, tempY);
                        tempX += iconBakCall_W + CallComNamePos[2];
                    }
                }
            }
        }
    }

    /**
     * Flash path: one click on a finished-with-reward achievement opens the claim popup at the
     * clicked button.
     */
    static void chooseAchieveFlash(int LinshiIdx) {
        linshiTest = true;
        linshiIdx = LinshiIdx;
        if (GameManager.getAchieveShow()) {
            for (int k = 0; k < MineAchieve.AchieveNewDoneLength; k++) {
                // Marks only the first unseen new-achievement entry whose name matches as seen,
                // one entry per click.
                if (ACHIEVEMENT_NAME[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx].equals(MineAchieve.newDoneAchieveNm[k])
                        && !MineAchieve.newDoneAchieveB[k]) {
                    MineAchieve.newDoneAchieveB[k] = true;
                    break;
                }
            }
            // Clears the achievement-show flag when getIsExitGroup(false, ...) returns false for
            // the seen flags.
            if (!valneRen.game.UtilAPI.getIsExitGroup(false, MineAchieve.newDoneAchieveB)) {
                GameManager.setAchieveShow(false);
            }
        }
        // Only status 2 (reward not yet claimed) opens the claim menu.
        if (ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] == 2) {
            STATUS = STATUS_POPMENU;
            String[] achiven = new String[CurPageShow];
            for (int i = 0; i < CurPageShow; i++) {
                achiven[i] = AchieveGroup[lableTab_Idx] + "name" + i;
            }
            String[] comPopMenu = new String[]{
                    SentenceExtraction.getSentenceByTitle(2421, "di_领取奖励", null)};
            int[] pos = new int[]{2952};
            RoleManager.setPopExport(1);
            // The old popup is removed before a new one is made, so repeated clicks leave only one
            // menu.
            UtilAPI.destroyPopMenu(comlistPopMenu);
            CommandList.destroy(comlistPopMenu, true);
            // Anchored at the button plus half the width and a quarter of the height of resource
            // 8087.
            UtilAPI.newPopMenu(comlistPopMenu, 0,
                    CommandList.getGroupCmdPosX(AchieveGroup[lableTab_Idx], achiven[linshiIdx]) + (BaseRes.getResWidth(8087, 0) / 2),
                    CommandList.getGroupCmdPosY(AchieveGroup[lableTab_Idx], achiven[linshiIdx]) + (BaseRes.getResHeight(8087, 0) / 4),
                    5, comPopMenu);
        }
    }

    /**
     * Phone path: shows the achievement detail view, or requests the detail text first when it is
     * not loaded yet.
     */
    static void chooseAchievePhone(int LinshiIdx) {
        if (GameManager.getAchieveShow()) {
            for (int k = 0; k < MineAchieve.AchieveNewDoneLength; k++) {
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
        linshiIdx = LinshiIdx;
        // Absolute index of the chosen achievement. For example, page 2 with PageShow 8 and slot 3
        // gives 11.
        AchieveChooseSel = (CurCallPage - 1) * PageShow + linshiIdx;
//		初始化的数据加载
        if (ACHIEVEMENT_CONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] == null) {
            UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2420, "di_成就详情", null));
            RoleManager.reqAchievementCont((byte) (lableTab_Idx + 1), ACHIEVEMENT_ID[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx]
                    , (short) ((CurCallPage - 1) * PageShow + linshiIdx));
        } else {
            String achCont = "";
            byte statusType = ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx];

            // Status 0 shows the description, requirement and progress, e.g. "(3/10)".
            if (statusType == 0) {
//			未完成成就
                achCont = ACHIEVEMENT_CONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "\n("
                        + ACHIEVEMENT_ARMCONT[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")" + "\n"
                        + "(" + ACHIEVEMENT_PROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + "/"
                        + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] + ")";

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
            // For any other status achCont stays "" and an empty detail is shown.
            initAchieveDetail(achCont, ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx]);
            AchieveStatus = AchieveStatusDetail;
        }
    }

    /**
     * Flash path for titles. Nothing happens until NICKNAME_CANEFFECT is loaded, and only usable
     * titles open the activate popup.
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
                    // Clears the new-title mark whose id equals NICKNAME_ID[i]. The break limits
                    // this to one mark per id.
                    for (int j = 0; j < MineAchieve.AchieveNewDoneLength; j++) {
                        if (MineAchieve.newDoneCallB[j] && MineAchieve.newDoneTitle[j] == NICKNAME_ID[i]) {
                            MineAchieve.newDoneCallB[j] = false;
                            break;
                        }
                    }
                }
                String[] comPopMenu = new String[]{
                        SentenceExtraction.getSentenceByTitle(2428, "di_激活称号", null)};
                int[] pos = new int[]{3553};
                RoleManager.setPopExport(2);
                UtilAPI.destroyPopMenu(comlistPopMenu);
                CommandList.destroy(comlistPopMenu, true);
                UtilAPI.newPopMenu(comlistPopMenu, 0,
                        CommandList.getGroupCmdPosX(callComGroup, nickname[linshiIdx]) + (BaseRes.getResWidth(8087, 0) / 2),
                        CommandList.getGroupCmdPosY(callComGroup, nickname[linshiIdx]) + (BaseRes.getResHeight(8087, 0) / 4),
                        5, comPopMenu);
                // Keeps the clicked button position for use after activation.
                activityCall_X = CommandList.getGroupCmdPosX(callComGroup, nickname[linshiIdx]);
                activityCall_Y = CommandList.getGroupCmdPosY(callComGroup, nickname[linshiIdx]);
            }
        }
    }

    /**
     * Phone path: opens the title detail, showing its description and content separated by a blank
     * line.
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
     * Tears down every command list and command, and leaves chat.
     */
    public static void destroy() {
        CommandList.destroy();
        Command.destroy();
        Chat.exitChat();
    }

    /**
     * Drops the id and name tables and the status effect tables, so the next open has to load them
     * again.
     */
    public static void destroyRoleData() {
        NICKNAME_ID = null;
        NICKNAME_TILE = null;
        ACHIEVEMENT_ID = null;
        ACHIEVEMENT_NAME = null;
        destroyStates();
    }

    static void destroyStates() {
        stateIds = null;
        effectIds = null;
        itemActType = null;
        effectDecs = null;
        effectToTimes = null;
    }

    public static void draw() {
        // Each STATUS value draws one screen. Any other value draws nothing here except the tips.
        if (STATUS == STATUS_MAIN) {
            drawMainMenu();
        } else if (STATUS == STATUS_POPMENU) {
            // The popup is drawn over the main menu, so the menu stays visible behind it. 16777215
            // is 0xFFFFFF, white.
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
}
