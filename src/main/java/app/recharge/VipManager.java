/*
 * Runs a VIP gift, level-up gift and friend-invitation feature as one static state machine driven
 * by a per-frame update and a per-frame paint. dispatchUpdate and paint both switch on
 * currentPanelMode (friend stage, VIP gift stage, announcement stage), then on a finer phase or
 * panel mode inside that stage. Network requests go out through the send methods as numeric
 * commands. The read methods parse the matching replies, store the results in the static fields
 * and rebuild the layouts that show them. Layouts are registered by string key in ScrollList and
 * MenuManager, and the painters and input handlers later look them up by the same keys. A builder
 * must therefore run before the update or paint code that reads its lists or menu groups.
 * tickVipUpdate drives the background polling timers.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.NetClient;
import valneRen.conn.NetSender;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.game.AnnounceInfo;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import valneRen.gameHD.HdRenderer;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.VerticalPanelCache;

/**
 * All fields and methods are static, so there is one shared instance of this state. Callers must
 * keep to the phase and mode values set here, because update and paint read the same fields
 * without any checks between them.
 */
public class VipManager {
    public static final String qbiImage = "vip/qbi";
    public static final String qPayImage = "vip/qPay";
    public static final String vipImage = "vip/vip";
    public static final String qDianImage = "vip/qDian";
    public static final String vipShowImage = "vip/vipShow";
    public static final String serviceUrl = "http://YOUR_APP_ID.kf.ieodopen.qq.com/";
    public static final String shareUrl = "http://sobar.soso.com/b/BOARD_ID";

    /**
     * Menu ids for the icon bar. onRewardPressed and drawMenuHints compare menuIds entries with
     * these values: 0 is the level-up gift, 1 the VIP gift, 2 friend invitation and 3 the notice
     * page.
     */
    public static final short menuLevelUp = 0;
    public static final short menuVipGift = 1;
    public static final short menuInvite = 2;
    public static final short menuNotice = 3;
    /**
     * Indexed by menu id in loadMenuImages. It only has entries for ids 0 to 2, which are the only
     * ids loadMenuImages installs.
     */
    public static final String[] menuTitles = {"vip/levelUp", "vip/newHandIcon", "vip/invikeFriend"};
    /**
     * menuIds, menuRects and menuImages are parallel arrays indexed by icon position in the bar.
     * buildMenuRects fills menuRects as {x, y, width, height} for each image.
     */
    public static short[] menuIds;
    public static short[][] menuRects;
    public static String[] menuImages;
    public static int menuCount;
    /**
     * canClaimLevelUp is true once readUpgradeResult finds a claimable level-up reward. It drives
     * the highlight sprite in paintMenuIcons and pauses pollRefresh. canClaimReward decides
     * whether the level-up icon is drawn and clickable at all.
     */
    public static boolean canClaimLevelUp;
    public static boolean canClaimReward;
    /**
     * Index of the icon under the pointer, or -1. onRewardPressed resets it on every call and sets
     * it again on hover, and drawMenuHints uses it to choose a tooltip.
     */
    public static int selectedMenuIndex;
    /**
     * pollRefresh waits 90 seconds while this is 1 and then sets it back to 0. readUpgradeResult
     * also resets it to 0.
     */
    public static int levelUpPollState;
    public static long lastFetchTime;
    public static long lastRefreshTime;
    /**
     * 0 means updateRefreshTimer may send a background VIP status request. 1 means a request is
     * out or a reply has arrived, and the next one waits 60 seconds from serverTime.
     */
    public static int refreshState = 0;
    public static long serverTime;

    /**
     * Values of currentPanelMode, which paint and dispatchUpdate switch on.
     */
    public static final int stageFriend = 0;
    public static final int stageVip = 1;
    public static final int stageAnnounce = 2;

    public static final short iconInvite = 4756;
    public static final short iconNews = 6744;
    public static final short iconNotice = 6745;
    public static final short iconGift = 6746;
    public static final short iconDayTask = 6747;
    public static final short iconFriendDetail = 6748;
    public static final short iconReceive = 6749;
    public static final short iconVipPay = 6750;
    public static final short iconVipYear = 6751;
    public static final short colorVipBox = 8307;
    public static final short iconExtra = 6753;
    public static final short iconTaskDetail = 6754;
    public static final short iconPrivilege = 6755;
    public static final short iconInvite2 = 4729;
    public static final short iconNews2 = 4738;

    public static final String invikeFriendImage = "vip/invikeFriend";
    public static final String noticeImage = "vip/notice";
    public static final String levelUpImage = "vip/levelUp";
    public static final String newHandIconImage = "vip/newHandIcon";
    public static final String dayTaskIconImage = "vip/dayTaskIcon";
    public static final String vipPayImage = "vip/vipPay";
    public static final String vipYearPayImage = "vip/vipYearPay";
    public static final String vipIconPrefix = "vip/vipIcon";
    public static final String vipYearIconPrefix = "vip/vipYearIcon";
    public static final String gainAwardImage = "vip/gainVipAward";
    public static final String privilegedVipImage = "vip/privilegedVip";

    /**
     * Selects the stage: 0 friend invitation, 1 VIP gift panels, 2 announcement. It is set through
     * setCurrentStage from onRewardPressed.
     */
    public static int currentPanelMode;
    /**
     * Init request cycle used by tickVipUpdate: 0 means send now, 1 means waiting (retried after
     * 60 seconds), 2 means readInitResult reported success and no further sends happen.
     */
    public static int fetchState = 0;
    public static long lastRefreshTime2;
    /**
     * Sub-phase of the friend stage, used by updateFriendPhase and paintFriendStage: 1 friend
     * panel, 2 news list, 3 invitation-steps page, 4 task detail. loadFriendInfo sets it to -1
     * until readFriendInfo arrives.
     */
    public static byte phaseState;
    public static final byte phaseOne = 1;
    public static final byte phaseTwo = 2;
    public static final byte phaseThree = 3;
    public static final byte phaseFour = 4;
    /**
     * Registry keys: the "com" keys name MenuManager button groups and the "item" keys name
     * ScrollList lists. Builders, handlers and painters must all use the same key for a layout to
     * be found.
     */
    public static String friendListKey = "comfriend";
    public static String inviteItemKey = "iteminvitefriend";
    public static String friendTaskKey = "comfriendtask";
    public static String friendTaskItemKey = "itemfriendtask";
    /**
     * Which friend-panel control group has input focus: 0 the four main buttons, 1 the
     * invited-friend list, 3 the per-task buttons. It selects the input mode passed to each
     * handler and which group paintFriendPanel highlights.
     */
    public static int inviteStep;
    public static int subPanelPaddingX;
    public static int subPanelPaddingY;
    /**
     * Rectangles for the friend panel. Each is {x, y, width, height}, and buildFriendPanel and
     * buildFriendTaskList recompute them.
     */
    public static short[] friendPanelRect;
    public static short[] friendInnerRect;
    public static short[] inviteRect;
    public static short[] taskRect;
    /**
     * Height of the box that shows the inviter's name. Both buildFriendPanel (button placement)
     * and paintFriendPanel (drawing) add it, so a change here moves both consistently.
     */
    public static int inviterBoxHeight = 60;
    public static short[] inviteListRect;
    public static short[] friendTaskRect;
    public static int panelWidth = 660;
    public static int panelHeight = 480;
    /**
     * Pixel offset of the news ticker in paintFriendPanel. It grows by 2 each frame and is reset
     * by buildFriendPanel.
     */
    public static int scrollOffset;
    public static String newsItemKey = "itemlistnews";
    public static String newsListKey = "comlistnews";
    /**
     * Focus inside the news page: 0 the news list, 1 the return button. checkNewsReady only leaves
     * the page on a confirmed press while this is 1.
     */
    public static int newsState;
    /**
     * Size of the invitation-steps panel that initProcessPanel centres on the dialog screen.
     */
    public static int panelWidthHd = 480;
    public static int panelHeightHd = 300;
    public static short[] newsRect;
    public static String processListKey = "comlistprocess";
    public static String infoPanelKey = "infoPanelProcess";
    public static short[] friendProcessRect;
    public static short[] processRect;
    /**
     * processContentHeight is the wrapped text height plus 10, which sets the scroll range.
     * processReady becomes 1 once initProcessPanel has built everything, and updateProcessPanel
     * only closes the page after that.
     */
    public static int processContentHeight;
    public static int processReady;
    public static String emptyText = "";
    public static String[] processLines;
    public static String[] processDescLines;
    public static String friendTaskDetailKey = "comlisttaskdetail";
    /**
     * taskDetailReady is set once the detail buttons exist. friendTaskIndex is the task shown in
     * the detail page and claimed from it.
     */
    public static int taskDetailReady;
    public static int friendTaskIndex;

    /**
     * Tier of the VIP gift, set by readVipStatus: -1 unknown, 0 or 1 for a single reward id (0 the
     * first time, 1 after that), 2 for a per-level reward table, 3 for any other status.
     * tryOpenPanel picks the panel from it, and paintMenuIcons picks the icon.
     */
    public static int vipTier = -1;
    /**
     * Set from the server by readVipInfo. finishLoad resets it to -1, which makes every builder
     * refuse to run. 0 gets the buy buttons, 1 and 2 pick the plain or yearly icon and pay images,
     * and -2 blocks tryOpenPanel.
     */
    public static int vipType = -1;
    public static int vipLevel = 0;
    /**
     * Highest level. loadMenuImages loads icons 1 through this value, and the day-task panel drops
     * its next-level list at this level.
     */
    public static int maxVipLevel = 8;
    /**
     * Values of panelMode, which updatePanelByMode and paintCurrentPanel switch on. 4 is set while
     * a request is out, and 6 while tryOpenPanel waits to build a panel.
     */
    public static final int modeNewHand = 0;
    public static final int modeDayTask = 1;
    public static final int modeLevelUp = 2;
    public static final int modePrivilege = 3;
    public static final int modeLoading = 4;
    public static final int modeWaiting = 6;
    public static final int modeNone = -1;
    public static int panelMode;
    /**
     * Panel requested by finishLoad: 0 the VIP gift panel chosen by vipTier, 1 the level-up panel,
     * -1 nothing.
     */
    public static int pendingListId = -1;
    /**
     * Set by a successful readAwardResult. The new-hand and day-task handlers then return -1 on
     * their next update, and rewardStatusCode reports -1.
     */
    public static boolean dayTaskClaimed;
    /**
     * Reward id read by readVipStatus for tiers 0 and 1, or -1. buildNewHandLayout reads the
     * amounts and items from ItemTable only when it is not -1.
     */
    public static int serverRewardId = -1;
    public static int newHandCopper;
    public static int newHandFood;
    public static int newHandSilver;
    /**
     * Rows are {item id, count}, as read by the painters through item[0] and item[1].
     * buildNewHandLayout replaces the array with ItemTable.getAttrC when a reward id is known.
     */
    public static short[][] newHandItems = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    public static int newHandX;
    public static int newHandY;
    public static int newHandWidth;
    public static int newHandHeight;
    public static final String newHandKey = "newHandVip";
    public static final String newHandKeyAlt = "newHandVip";
    /**
     * Row height shared by the new-hand, day-task and level-up lists. It is recomputed by
     * whichever builder ran last.
     */
    public static int rowHeight;
    /**
     * Index of the selected button within the active panel's group. The painters pass it to
     * drawGroup as the focus flag, and the click handlers branch on it.
     */
    public static int currentTab;
    public static String upgradeMessage = "您是黄钻贵族，我们为你准备了以下价值24Q币的大礼包：";
    public static String levelUpMessage = "成为黄钻贵族，将可获得以下价值24Q币的大礼包：";
    public static String privilegeDesc = "此外，您还享受全场道具8折优惠，双倍升级礼包等尊贵特权！";
    /**
     * Per-level reward table from readVipStatus. Rows are {vip level, reward id}, and a row whose
     * level byte was -1 stores level -1.
     */
    public static short[][] tierRewardsAlt;
    /**
     * Three reward sets chosen by buildDayTaskLayout: tier1 for the current level, tier2 for the
     * level-0 row, tier3 for the next level. Only tier1 and tier3 carry currency amounts.
     */
    public static int tier1Copper;
    public static int tier1Food;
    public static int tier1Silver;
    public static short[][] tier1Items = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    public static short[][] tier2Items = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    public static int tier3Copper;
    public static int tier3Food;
    public static int tier3Silver;
    public static short[][] tier3Items = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    public static int dayTaskX;
    public static int dayTaskY;
    public static int dayTaskWidth;
    public static int dayTaskHeight;
    /**
     * keyDayTask and keyDayTask1 name both the day-task lists and the level-up lists. Building one
     * panel therefore removes the other's lists, so only one of them can be laid out at a time.
     */
    public static final String keyDayTask = "dayTask";
    public static final String keyDayTask1 = "dayTask1";
    public static final String keyDayTask2 = "dayTask2";
    public static final String keyDayTaskAlt = "dayTask";
    public static int privilegeX;
    public static int privilegeY;
    public static String privilegeKey = "privilegeVip";
    /**
     * Reward id from readUpgradeResult. buildLevelUpLayout reads the amounts and item rows for it
     * from ItemTable.
     */
    public static int levelUpRewardId = -1;
    public static int levelUpState = -1;
    public static int levelUpCopper;
    public static int levelUpFood;
    public static int levelUpSilver;
    public static short[][] levelUpItems = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    /**
     * Set when readClaimResult succeeds. updateLevelUpPanel then returns -1 on its next call.
     */
    public static boolean levelUpClaimed;
    public static int levelUpX;
    public static int levelUpY;
    public static int levelUpWidth;
    public static int levelUpHeight;
    public static final String keyDayTaskThird = "dayTask";
    public static final String keyDayTaskFourth = "dayTask1";
    public static final String keyDayTaskFifth = "dayTask";
    /**
     * True while input last went to the level-up menu. The first press back on either list clears
     * it and calls ScrollList.setDragAnchor(-1) once.
     */
    public static boolean focusFlag;
    /**
     * Filled by readFriendInfo. friendIds and friendNames are parallel, and so are the four task
     * arrays, which readTaskInfo also refreshes. The row count of the invite and task lists is
     * taken from friendIds and taskIds.
     */
    public static long inviterId = -1L;
    public static String inviterName = "";
    public static long[] friendIds;
    public static String[] friendNames;
    public static long[] taskIds;
    public static String[] taskTitles;
    public static String[] taskTargets;
    public static String[] taskRewards;
    public static String[] newsItems;
    /**
     * Kind of the last status request. 0 means the player opened the panel, so errors are shown
     * and finishLoad runs. 1 means a background refresh, and then failures are silent.
     */
    public static int requestKind;
    public static int levelUpRequestKind;
    /**
     * Order string kept by readPayResult until readOrderResult passes it to the buy dialog.
     */
    public static String purchaseOrder = "";

    /**
     * Builds the level icon path from vipType and vipLevel. For example, type 2 at level 5 gives
     * "vip/vipYearIcon5". Any other type gives an empty string, which drawVipLevelIcon treats as
     * "draw nothing".
     */
    public static String getVipIconPath() {
        if (vipType == 1) {
            return "vip/vipIcon" + vipLevel;
        }
        if (vipType == 2) {
            return "vip/vipYearIcon" + vipLevel;
        }
        return "";
    }

    /**
     * -1 after the daily or new-hand reward was claimed in this load, otherwise 0.
     */
    public static int rewardStatusCode() {
        return (dayTaskClaimed ? -1 : 0);
    }

    public static void setCurrentStage(int stage) {
        currentPanelMode = stage;
    }

    public static int rewardStatusCodeAlt() {
        return (dayTaskClaimed ? -1 : 0);
    }

    public static void openAnnouncePage() {
        AnnounceInfo.open();
    }

    /**
     * Per-frame update of the friend stage. It returns -1 when the stage should close: the friend
     * panel's return button, or an unknown phase such as the -1 set while loading. Otherwise it
     * returns 0 and may move phaseState to another page.
     */
    public static int updateFriendPhase() {
        switch (phaseState) {
            case 1:
                // updateFriendProgress returns a code produced by getFriendState: 0 return, 1
                // invitation steps, 2 news, 3 a task button, 4 invite. -1 means nothing happened
                // this frame.
                int f = updateFriendProgress();
                if (f == 0) {
                    return -1;
                }
                if (f == 1) {
                    // The page is built before the next frame's update for phase 3 runs, because
                    // updateProcessPanel needs the processListKey group to exist.
                    phaseState = 3;
                    initProcessPanel();
                } else if (f == 2) {
                    resetNews();
                    phaseState = 2;
                } else if (f == 3) {
                    byte selected = MenuManager.getSelectedIndex(friendTaskKey);
                    // Task buttons are registered in pairs, "checkDetail i" then "receiveAward i",
                    // so the button index divided by 2 gives the task. For example, index 5 is
                    // task 2's claim button.
                    int index = selected / 2;
                    // even entries open the task detail, odd ones claim its reward
                    if (selected % 2 == 0) {
                        // The bounds check guards against a task list that was replaced by a reply
                        // after the buttons were built.
                        if (taskIds != null && index < taskIds.length) {
                            openFriendTaskDetail(index);
                            phaseState = 4;
                        }
                    } else if (taskIds != null && index < taskIds.length) {
                        sendRewardRequest(taskIds[index]);
                        TipPanel.showMessage("领取奖励中...");
                    }
                } else if (f == 4) {
                    TencentOpenAPI.invikeFriend();
                }
                break;
            case 2:
                // checkNewsReady returns 1 once the news page should close. The friend panel is
                // then rebuilt, which also resets the ticker offset.
                int news = checkNewsReady();
                if (news != 0 && news == 1) {
                    buildFriendPanel();
                    phaseState = 1;
                }
                break;
            case 3:
                if (updateProcessPanel() == 1) {
                    buildFriendPanel();
                    phaseState = 1;
                }
                break;
            case 4:
                // The detail group holds the claim button at index 0 and return at index 1. A
                // claim keeps the detail page open, and return goes back to the friend panel.
                int pending = updateTaskDetail();
                if (pending == 0) {
                    if (taskIds != null && friendTaskIndex < taskIds.length) {
                        sendRewardRequest(taskIds[friendTaskIndex]);
                        TipPanel.showMessage("领取奖励中...");
                    }
                } else if (pending == 1) {
                    buildFriendPanel();
                    phaseState = 1;
                }
                break;
            default:
                return -1;
        }
        return 0;
    }

    /**
     * Builds the daily VIP gift panel. It returns -1 while the VIP info is not yet loaded (vipType
     * -1). For vipType 0 it shows the privilege panel instead. Otherwise it picks three reward
     * sets from tierRewardsAlt and lays out two or three lists and four buttons.
     */
    public static int buildDayTaskLayout() {
        if (vipType == -1) {
            return -1;
        }
        if (vipType == 0) {
            buildPrivilegePanel();
            panelMode = 3;
        } else {
            panelMode = 1;
            if (vipType == 1) {
                buildDailyGiftPanel();
            } else {
                openDailyGiftPanel();
            }
            dayTaskClaimed = false;
            short todayRewardId = -1;
            short baseRewardId = -1;
            short nextRewardId = -1;
            if (tierRewardsAlt != null) {
                // A row matches today's level, level 0, or the next level, checked in that order.
                // ++level only changes the local copy. For example, at vipLevel 3 the rows {3,a},
                // {0,b}, {4,c} give today a, base b and next c. When ids repeat, the later row
                // wins.
                for (int i = 0; i < tierRewardsAlt.length; i++) {
                    int level = vipLevel;
                    if (tierRewardsAlt[i][0] == level) {
                        todayRewardId = tierRewardsAlt[i][1];
                    } else if (tierRewardsAlt[i][0] == 0) {
                        baseRewardId = tierRewardsAlt[i][1];
                    } else if (tierRewardsAlt[i][0] == ++level) {
                        nextRewardId = tierRewardsAlt[i][1];
                    }
                }
            }
            // An id below 0 means no matching row. The item list is then emptied, and for today's
            // gift the amounts are cleared too, so the row count and painting agree.
            if (todayRewardId >= 0) {
                tier1Copper = ItemTable.getAttrA(todayRewardId);
                tier1Food = ItemTable.getAttrB(todayRewardId);
                tier1Silver = ItemTable.getAttrD(todayRewardId);
                tier1Items = ItemTable.getAttrC(todayRewardId);
            } else {
                tier1Copper = 0;
                tier1Food = 0;
                tier1Silver = 0;
                tier1Items = new short[0][];
            }
            if (baseRewardId >= 0) {
                tier2Items = ItemTable.getAttrC(baseRewardId);
            } else {
                tier2Items = new short[0][];
            }
            if (nextRewardId >= 0) {
                tier3Copper = ItemTable.getAttrA(nextRewardId);
                tier3Food = ItemTable.getAttrB(nextRewardId);
                tier3Silver = ItemTable.getAttrD(nextRewardId);
                tier3Items = ItemTable.getAttrC(nextRewardId);
            } else {
                tier3Items = new short[0][];
            }
            // A row is the height of image resource 2126 plus 16, but at least two text lines plus
            // 10. For example, with a 40-pixel resource and a 20-pixel font: 56 against 50, so 56
            // is kept.
            rowHeight = BaseRes.getResHeight(2126, -1) + 16;
            if (rowHeight < (BasePaint.getFontHeight() * 2) + 10) {
                rowHeight = (BasePaint.getFontHeight() * 2) + 10;
            }
            dayTaskWidth = 450;
            int listHeight;
            // At the top level there is no next-level list, so each side list gets three rows.
            // Otherwise each list gets two rows and the panel grows by another list height for the
            // third list. With rowHeight 56 that is listHeight 117 and a panel height of 384.
            if (vipLevel == maxVipLevel) {
                listHeight = rowHeight * 3 + 5;
                dayTaskHeight = listHeight + 150;
            } else {
                listHeight = rowHeight * 2 + 5;
                dayTaskHeight = listHeight * 2 + 150;
            }
            dayTaskX = (BaseUtil.getScreenW() - dayTaskWidth) / 2;
            dayTaskY = (BaseUtil.getScreenH() - dayTaskHeight) / 2;
            // Two side-by-side lists share the width minus 50. At width 450 each list is 200 wide.
            // The second list starts at the panel's horizontal middle.
            int halfWidth = (dayTaskWidth - 50) / 2;
            ScrollList.removeList(keyDayTask);
            ScrollList.addList(keyDayTask, new short[]{(short) (dayTaskX + 6), (short) (dayTaskY + 50), (short) halfWidth, (short) listHeight});
            // Rows are added as copper, food, silver, then one per item. paintDayTask relies on
            // this exact order and count when it maps row indices back to rewards.
            if (tier1Copper > 0) {
                ScrollList.addItem(keyDayTask, rowHeight);
            }
            if (tier1Food > 0) {
                ScrollList.addItem(keyDayTask, rowHeight);
            }
            if (tier1Silver > 0) {
                ScrollList.addItem(keyDayTask, rowHeight);
            }
            if (tier1Items != null) {
                for (int i = 0; i < tier1Items.length; i++) {
                    ScrollList.addItem(keyDayTask, rowHeight);
                }
            }
            ScrollList.removeList(keyDayTask1);
            ScrollList.addList(keyDayTask1, new short[]{(short) (dayTaskX + dayTaskWidth / 2), (short) (dayTaskY + 50), (short) halfWidth, (short) listHeight});
            if (tier2Items != null) {
                for (int i = 0; i < tier2Items.length; i++) {
                    ScrollList.addItem(keyDayTask1, rowHeight);
                }
            }
            if (vipLevel != maxVipLevel) {
                ScrollList.removeList(keyDayTask2);
                // The next-level list starts 60 pixels below the bottom of the second list, which
                // leaves room for its caption. It spans almost the full panel width.
                ScrollList.addList(keyDayTask2, new short[]{(short) (dayTaskX + 6), (short) (dayTaskY + 50 + ScrollList.getBoundsByName(keyDayTask1)[3] + 60), (short) (dayTaskWidth - 18), (short) listHeight});
                if (tier3Copper > 0) {
                    ScrollList.addItem(keyDayTask2, rowHeight);
                }
                if (tier3Food > 0) {
                    ScrollList.addItem(keyDayTask2, rowHeight);
                }
                if (tier3Silver > 0) {
                    ScrollList.addItem(keyDayTask2, rowHeight);
                }
                if (tier3Items != null) {
                    for (int i = 0; i < tier3Items.length; i++) {
                        ScrollList.addItem(keyDayTask2, rowHeight);
                    }
                }
            }
            // The order in which items are added sets their indices: 0 pay, 1 yearly pay, 2 claim,
            // 3 return. tickDayTaskPanel's currentTab branches depend on it.
            MenuManager.removeGroup(keyDayTask, true);
            MenuManager.addGroup(keyDayTask);
            int width = TipPanel.getItemWidth(6);
            int height = TipPanel.getItemHeight(8);
            int[] bounds = ScrollList.getBoundsByName(keyDayTask);
            CommandBuffer.addSimpleCommand("dayTaskconVip", width, height);
            // Each pay button is centred under its list, 5 pixels below the list's bottom edge.
            MenuManager.addItemWithPosition(keyDayTask, "dayTaskconVip", bounds[0] + (bounds[2] - width) / 2, bounds[1] + bounds[3] + 5);
            int[] bounds1 = ScrollList.getBoundsByName(keyDayTask1);
            CommandBuffer.addSimpleCommand("dayTaskconVip1", width, height);
            MenuManager.addItemWithPosition(keyDayTask, "dayTaskconVip1", bounds1[0] + (bounds1[2] - width) / 2, bounds1[1] + bounds1[3] + 5);
            int y = dayTaskY + dayTaskHeight - height - 6;
            CommandBuffer.addCommand("dayTaskgain", 6, 2639, 2639, "", width);
            MenuManager.addItemWithPosition(keyDayTask, "dayTaskgain", dayTaskX + 5, y);
            CommandBuffer.addCommand("dayTaskreturn", 6, 2547, 2547, "返回", width);
            MenuManager.addItemWithPosition(keyDayTask, "dayTaskreturn", dayTaskX + dayTaskWidth - width - 5, y);
            // currentTab must match the initially selected item, return at index 3, so the
            // highlight and the handler agree on the first frame.
            currentTab = 3;
            MenuManager.setSelectedItem(keyDayTask, "dayTaskreturn");
        }
        return 0;
    }

    /**
     * Update of the invitation-steps page. It returns 1 to close the page and -1 to stay. A zero
     * from DialogScreen.checkReturnOnly closes it at once.
     */
    public static int updateProcessPanel() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 1;
        }
        int state = TipPanel.getMenuState();
        if (state == 0) {
            // The second argument is 3 for the group with focus and 2 for the others. A result
            // ending in "2" is treated as a confirmed press and one ending in "1" as a focus
            // change. The page has a single button, so a confirmation here means return.
            String key = MenuManager.handleInput(processListKey, 3);
            if (key.endsWith("2")) {
                state = 2;
            } else if (key.endsWith("1")) {
                return -1;
            }
            // Scroll input for the text area is processed on every frame in which the menu state
            // is 0, whatever the button reported.
            VerticalPanelCache.handleInput(infoPanelKey, 3);
        }
        if (state == 2 && processReady == 1) {
            return 1;
        }
        return -1;
    }

    /**
     * Update of the task detail page. It returns 1 to close (also when checkReturnOnly gives 0),
     * the confirmed button's index (0 claim, 1 return), or -1 when nothing was confirmed.
     */
    public static int updateTaskDetail() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 1;
        }
        int state = TipPanel.getMenuState();
        if (state == 0) {
            String key = MenuManager.handleInput(friendTaskDetailKey, 3);
            if (key.endsWith("2")) {
                state = 2;
            } else if (key.endsWith("1")) {
                return -1;
            }
        }
        if (state == 2 && taskDetailReady == 1) {
            return MenuManager.getSelectedIndex(friendTaskDetailKey);
        }
        return -1;
    }

    /**
     * Update of the level-up panel. It returns -1 to close, either after a confirmed pay or return
     * press or once a claim has succeeded, and 0 otherwise. A press inside a list's bounds,
     * widened by 30 pixels for the scroll bar, goes to that list instead of the buttons.
     */
    public static int updateLevelUpPanel() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return -1;
        }
        if (levelUpClaimed) {
            return -1;
        }
        int[] iArr = ScrollList.getBoundsByName(keyDayTask);
        int[] iArr2 = ScrollList.getBoundsByName(keyDayTask1);
        if (HdRenderer.isPressed(iArr[0], iArr[1], iArr[2] + 30, iArr[3])) {
            if (focusFlag) {
                ScrollList.setDragAnchor(-1);
                focusFlag = false;
            }
            ScrollList.handleInput(keyDayTask, 2);
        } else if (HdRenderer.isPressed(iArr2[0], iArr2[1], iArr2[2] + 30, iArr2[3])) {
            if (focusFlag) {
                ScrollList.setDragAnchor(-1);
                focusFlag = false;
            }
            ScrollList.handleInput(keyDayTask1, 2);
        } else {
            focusFlag = true;
            String handleInput = MenuManager.handleInput(keyDayTask, 2);
            if (!handleInput.endsWith("0")) {
                // Indices follow buildLevelUpLayout's order: 0 claim, 1 pay, 2 return. A claim
                // keeps the panel open until readClaimResult sets levelUpClaimed, and the next
                // call then closes it.
                currentTab = MenuManager.getSelectedIndex(keyDayTask);
                if (handleInput.endsWith("2")) {
                    if (currentTab == 0) {
                        sendClaimAward();
                        TipPanel.showMessage("领取奖励中，请稍候...");
                    } else {
                        if (currentTab == 1) {
                            TencentOpenAPI.vipPay(0);
                            return -1;
                        }
                        if (currentTab == 2) {
                            return -1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Sends both the friend and news queries and shows a loading tip. readFriendInfo later sets
     * phase 1. Until then updateFriendPhase returns -1 through its default case, and
     * paintFriendStage draws nothing.
     */
    public static void loadFriendInfo() {
        sendFriendQuery();
        sendNewsRequest();
        TipPanel.showMessage("密友信息加载中...");
        phaseState = -1;
    }

    /**
     * Input for the friend panel. It returns 0 when the frame should be ignored (no input, or a
     * modal dialog is up), -1 when nothing was confirmed, or getFriendState's code on a confirmed
     * press. Each of the three control groups takes focus when its handler reports a result ending
     * in "1".
     */
    public static int updateFriendProgress() {
        int state = TipPanel.getMenuState();
        if (state == 0) {
            if (HdRenderer.checkInput() == 0) {
                return 0;
            }
            if (DialogScreen.checkModal() == 1) {
                BaseInput.clearState();
                return 0;
            }
            String friendGridHit = MenuManager.handleInput(friendListKey, inviteStep == 0 ? 3 : 2);
            if (friendGridHit.endsWith("2")) {
                state = 2;
            } else if (friendGridHit.endsWith("1")) {
                inviteStep = 0;
                return -1;
            }
            String handleInput2 = MenuManager.handleInput(friendTaskKey, inviteStep == 3 ? 3 : 2);
            if (handleInput2.endsWith("2")) {
                state = 2;
            } else if (handleInput2.endsWith("1")) {
                inviteStep = 3;
                return -1;
            }
            // For the invite list, a result equal to the row count hands focus back to the main
            // buttons. A result at or below -100, or at or above 10000, gives focus to the list.
            int selectFriend = ScrollList.handleInput(inviteItemKey, inviteStep == 1 ? 3 : 2);
            if (ScrollList.getItemCountByName(inviteItemKey) != 0) {
                if (selectFriend == ScrollList.getItemCountByName(inviteItemKey)) {
                    if (ScrollList.getItemCountByName(inviteItemKey) - 1 == ScrollList.getItemCountByName(inviteItemKey) - 1) {
                        inviteStep = 0;
                    }
                } else if (selectFriend <= -100) {
                    inviteStep = 1;
                } else if (selectFriend >= 10000) {
                    inviteStep = 1;
                }
            }
            // The task buttons are moved every frame so they scroll with their rows. The same
            // thirds formula as buildFriendTaskList is used, less index 4 of the list bounds,
            // which the painters also subtract as the scroll offset. Row spacing is index 5 of the
            // bounds divided by the row count, minus 4.
            int scrollY = ScrollList.getBoundsByName(friendTaskItemKey)[4];
            if (ScrollList.getItemCountByName(friendTaskItemKey) > 0) {
                int rowSpace = ScrollList.getBoundsByName(friendTaskItemKey)[5] / ScrollList.getItemCountByName(friendTaskItemKey) - 4;
                String[][] buttonKeys = new String[ScrollList.getItemCountByName(friendTaskItemKey)][2];
                int buttonWidth = TipPanel.getItemWidth(41);
                int buttonHeight = TipPanel.getItemHeight(41);
                for (int i = 0; i < ScrollList.getItemCountByName(friendTaskItemKey); i++) {
                    buttonKeys[i][0] = "checkDetail" + i;
                    buttonKeys[i][1] = "receiveAward" + i;
                    MenuManager.setItemPositionInGroup(friendTaskKey, buttonKeys[i][0], taskRect[0] + taskRect[2] - 30 - buttonWidth, friendTaskRect[1] + ScrollList.getItemOffsetByName(friendTaskItemKey, i) - scrollY + (rowSpace - buttonHeight * 2) / 3);
                    MenuManager.setItemPositionInGroup(friendTaskKey, buttonKeys[i][1], taskRect[0] + taskRect[2] - 30 - buttonWidth, friendTaskRect[1] + ScrollList.getItemOffsetByName(friendTaskItemKey, i) - scrollY + (rowSpace * 2 - buttonHeight) / 3);
                }
            }
        }
        if (state == 2) {
            return getFriendState();
        }
        return -1;
    }

    /**
     * Builds the invitation-steps page: three headings with descriptions, a return button and a
     * scrolling text area inside the dialog. processRect uses dialogRect indices 4 and 5 as the
     * content top and height. processReady is set last, after everything is registered.
     */
    public static void initProcessPanel() {
        String[] lines = {"1、邀请好友\n", "2、成为密友\n", "3、领取奖励\n"};
        String[] descLines = {"邀请好友加入您所在的服务器\n\n", "受邀的QQ好友成功创建角色，即可与你结为密友关系\n\n", "随着密友等级提升、实力增强，您将获得丰厚奖励\n"};
        processLines = lines;
        processDescLines = descLines;
        short[] sArr = new short[4];
        sArr[0] = (short) ((DialogScreen.screenWidth - panelWidthHd) / 2);
        sArr[1] = (short) ((DialogScreen.screenHeight - panelHeightHd) / 2);
        sArr[2] = (short) panelWidthHd;
        sArr[3] = (short) panelHeightHd;
        friendProcessRect = sArr;
        MenuManager.removeGroup(processListKey, true);
        MenuManager.addGroup(processListKey);
        CommandBuffer.addCommand("processReturn", 40, 2547, 2547, "返回", TipPanel.getItemWidth(40));
        MenuManager.addItemWithPosition(processListKey, "processReturn", DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
        sArr = new short[4];
        sArr[0] = (short) (DialogScreen.dialogRect[0] + 5);
        sArr[1] = (short) (DialogScreen.dialogRect[4] + 5);
        sArr[2] = (short) (DialogScreen.dialogRect[2] - 30);
        sArr[3] = (short) (DialogScreen.dialogRect[5] - 10);
        processRect = sArr;
        VerticalPanelCache.addEntry(infoPanelKey, processRect);
        String data = "";
        for (int i = 0; i < 3; i++) {
            data += lines[i] + descLines[i];
        }
        // The scroll range is measured on all headings and descriptions joined together, plus 10.
        // This must match paintProcess, which positions each line by measuring the text before it.
        processContentHeight = TipPanel.measureWrappedHeight(data, processRect[2]) + 10;
        VerticalPanelCache.setRange(infoPanelKey, processRect[2], processContentHeight);
        processReady = 1;
    }

    /**
     * Update of the news page. It returns 1 to close and -1 to stay. A zero from checkReturnOnly
     * also closes it. The list and the return button swap focus through newsState.
     */
    public static int checkNewsReady() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 1;
        }
        int state = TipPanel.getMenuState();
        if (state == 0) {
            String key = MenuManager.handleInput(newsListKey, newsState == 1 ? 3 : 2);
            if (key.endsWith("2")) {
                state = 2;
            } else if (key.endsWith("1")) {
                newsState = 1;
                return -1;
            }
            // The list takes input mode 3 (focused) only when newsState is 0. A result at or below
            // -100 keeps or moves focus to the list, and one at or above 10000 moves it to the
            // return button.
            int handleInput = ScrollList.handleInput(newsItemKey, newsState != 0 ? 2 : 3);
            if (ScrollList.getItemCountByName(newsItemKey) != 0) {
                if (handleInput == ScrollList.getItemCountByName(newsItemKey)) {
                    if (ScrollList.getItemCountByName(newsItemKey) - 1 == ScrollList.getItemCountByName(newsItemKey) - 1) {
                        newsState = 0;
                    }
                } else if (handleInput <= -100) {
                    newsState = 0;
                } else if (handleInput >= 10000) {
                    newsState = 1;
                }
            }
        }
        if (state == 2 && newsState != 0 && newsState == 1) {
            return 1;
        }
        return -1;
    }

    /**
     * Opens the detail page for one task. Buttons are added claim first, return second, so
     * updateTaskDetail reports 0 for claim and 1 for return.
     */
    public static void openFriendTaskDetail(int taskIndex) {
        friendTaskIndex = taskIndex;
        MenuManager.removeGroup(friendTaskDetailKey, true);
        MenuManager.addGroup(friendTaskDetailKey);
        CommandBuffer.addCommand("friendtaskaword", 41, 2639, 2639, "领取奖励", TipPanel.getItemWidth(40));
        MenuManager.addItemWithPosition(friendTaskDetailKey, "friendtaskaword", DialogScreen.dialogRect[0], DialogScreen.buttonY);
        CommandBuffer.addCommand("friendtaskreturn", 40, 2547, 2547, "返回", TipPanel.getItemWidth(40));
        MenuManager.addItemWithPosition(friendTaskDetailKey, "friendtaskreturn", DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
        taskDetailReady = 1;
    }

    /**
     * Input for the new-hand gift panel. It returns -1 to close: after a claim succeeded, after
     * pay or return, or once the claim has been done. currentTab is the button index plus 1. With
     * vipType 0 the group holds pay (1) and return (2); otherwise it holds claim (1), pay (2) and
     * return (3).
     */
    public static int handleNewHandClick() {
        if (dayTaskClaimed) {
            return -1;
        }
        int[] selected = ScrollList.getBoundsByName(newHandKey);
        if (HdRenderer.isPressed(selected[0], selected[1], selected[2] + 30, selected[3])) {
            ScrollList.handleInput(newHandKey, 2);
        } else {
            String handleInput = MenuManager.handleInput(newHandKey, 2);
            if (!handleInput.endsWith("0")) {
                currentTab = MenuManager.getSelectedIndex(newHandKey) + 1;
                if (handleInput.endsWith("2")) {
                    if (vipType == 0) {
                        if (currentTab == 1) {
                            TencentOpenAPI.vipPay(0);
                            return -1;
                        }
                        if (currentTab == 2) {
                            return -1;
                        }
                    } else {
                        if (currentTab == 1) {
                            sendGainRequest();
                            TipPanel.showMessage("领取奖励中，请稍候...");
                            // Returning 0 keeps the panel open while the claim is in flight.
                            // readAwardResult then sets dayTaskClaimed and the next call closes
                            // it.
                            return 0;
                        }
                        if (currentTab == 2) {
                            TencentOpenAPI.vipPay(0);
                            return -1;
                        }
                        if (currentTab == 3) {
                            return -1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Both lists hold the currency rows plus one row per item, and paintLevelUp shows the second
     * list's amounts doubled.
     */
    public static int buildLevelUpLayout() {
        if (vipType == -1) {
            return -1;
        }
        levelUpState = 1;
        levelUpClaimed = false;
        panelMode = 2;
        // levelUpRewardId comes from readUpgradeResult. All four reward fields are read from the
        // item table for that id.
        levelUpCopper = ItemTable.getAttrA(levelUpRewardId);
        levelUpFood = ItemTable.getAttrB(levelUpRewardId);
        levelUpSilver = ItemTable.getAttrD(levelUpRewardId);
        levelUpItems = ItemTable.getAttrC(levelUpRewardId);
        rowHeight = BaseRes.getResHeight(2126, -1) + 16;
        if (rowHeight < (BasePaint.getFontHeight() * 2) + 10) {
            rowHeight = (BasePaint.getFontHeight() * 2) + 10;
        }
        short[] rect = DialogScreen.dialogRect;
        levelUpWidth = rect[2];
        // The first list is two rows high and sits one text line plus 10 below the dialog content
        // top, leaving room for its caption.
        int listHeight = rowHeight * 2 + 5;
        levelUpX = rect[0];
        levelUpY = rect[4];
        levelUpHeight = rect[5];
        ScrollList.removeList(keyDayTask);
        ScrollList.addList(keyDayTask, new short[]{(short) levelUpX, (short) (levelUpY + 10 + BasePaint.getFontHeight()), (short) (levelUpWidth - 30), (short) listHeight});
        if (levelUpItems != null) {
            if (levelUpCopper > 0) {
                ScrollList.addItem(keyDayTask, rowHeight);
            }
            if (levelUpFood > 0) {
                ScrollList.addItem(keyDayTask, rowHeight);
            }
            if (levelUpSilver > 0) {
                ScrollList.addItem(keyDayTask, rowHeight);
            }
            for (int i = 0; i < levelUpItems.length; i++) {
                ScrollList.addItem(keyDayTask, rowHeight);
            }
        }
        ScrollList.removeList(keyDayTask1);
        // The second list starts below the first list and a second caption line, and takes the
        // rest of the dialog height less the two caption lines and 25 pixels of margin.
        ScrollList.addList(keyDayTask1, new short[]{(short) levelUpX,
                (short) (levelUpY + 10 + BasePaint.getFontHeight() + listHeight + 10 + BasePaint.getFontHeight()), (short) (levelUpWidth - 30),
                (short) (levelUpHeight - 25 - BasePaint.getFontHeight() * 2 - listHeight)});
        // Both lists get the same rows, copper, food and silver when positive, then items, and
        // only when levelUpItems is not null. paintLevelUp's row mapping assumes this.
        if (levelUpItems != null) {
            if (levelUpCopper > 0) {
                ScrollList.addItem(keyDayTask1, rowHeight);
            }
            if (levelUpFood > 0) {
                ScrollList.addItem(keyDayTask1, rowHeight);
            }
            if (levelUpSilver > 0) {
                ScrollList.addItem(keyDayTask1, rowHeight);
            }
            for (int i = 0; i < levelUpItems.length; i++) {
                ScrollList.addItem(keyDayTask1, rowHeight);
            }
        }
        MenuManager.removeGroup(keyDayTask, true);
        MenuManager.addGroup(keyDayTask);
        int gainIcon;
        if (vipType == 0) {
            gainIcon = 2639;
        } else {
            gainIcon = 6751;
        }
        // Buttons are added claim, pay, return, giving indices 0, 1 and 2 for updateLevelUpPanel.
        // Only the claim icon changes with vipType.
        CommandBuffer.addCommand("dayTaskgain", 41, gainIcon, gainIcon, "", TipPanel.getItemWidth(41));
        MenuManager.addItemWithPosition(keyDayTask, "dayTaskgain", DialogScreen.dialogRect[0], DialogScreen.buttonY);
        CommandBuffer.addCommand("dayTaskconVip", 41, -1, -1, "续费黄钻", TipPanel.getItemWidth(41));
        MenuManager.addItemWithPosition(keyDayTask, "dayTaskconVip", DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - TipPanel.getItemWidth(41)) / 2, DialogScreen.buttonY);
        CommandBuffer.addCommand("dayTaskreturn", 40, 2547, 2547, "返回", TipPanel.getItemWidth(40));
        MenuManager.addItemWithPosition(keyDayTask, "dayTaskreturn", DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
        currentTab = 2;
        MenuManager.setSelectedItem(keyDayTask, "dayTaskreturn");
        return 0;
    }

    /**
     * Lays out the friend panel: an outer full-screen rect, an inner panel below the title that
     * leaves a bottom strip for buttons, and two equal columns inside it (invite on the left,
     * tasks on the right). It then registers the four main buttons and the invite list, and
     * rebuilds the task list.
     */
    public static void buildFriendPanel() {
        scrollOffset = 0;
        subPanelPaddingX = 10;
        subPanelPaddingY = 10;
        short[] full = DialogScreen.getFullRect();
        friendPanelRect = full;
        short[] inner = new short[4];
        inner[0] = (short) (full[0] + 25);
        inner[1] = (short) (full[1] + DialogScreen.titleHeight);
        inner[2] = (short) (friendPanelRect[2] - 50);
        inner[3] = (short) (friendPanelRect[3] - DialogScreen.titleHeight - (TipPanel.getItemHeight(40) + 25));
        friendInnerRect = inner;
        short[] left = new short[4];
        left[0] = (short) (inner[0] + subPanelPaddingX);
        left[1] = (short) (inner[1] + subPanelPaddingY);
        // Column width is (inner width - 2·padding - padding/2)/2. With an inner width of 600 and
        // padding 10 that is (600-20-5)/2 = 287, and the task column starts at inner x + 10 + 287
        // + 5.
        left[2] = (short) ((inner[2] - subPanelPaddingX * 2 - subPanelPaddingX / 2) / 2);
        left[3] = (short) (inner[3] - subPanelPaddingY * 2);
        inviteRect = left;
        taskRect = new short[]{(short) (inner[0] + subPanelPaddingX + left[2] + subPanelPaddingX / 2), (short) (inner[1] + subPanelPaddingY),
                (short) ((inner[2] - subPanelPaddingX * 2 - subPanelPaddingX / 2) / 2), (short) (inner[3] - subPanelPaddingY * 2)};
        // Group indices are 0 invite, 1 invitation steps, 2 news, 3 return. getFriendState maps
        // them to its codes and treats the last index as return.
        String[] keys = {"inviteFriend", "checkInviteProcess", "newActivity", "inviteReturn"};
        String[] labels = {"邀请密友", "查看密友邀请步骤", "最新动态", "返回"};
        short[] icons = {4756, 6747, 6744, 2547};
        short[] pressedIcons = {-1, -1, -1, 2547};
        MenuManager.removeGroup(friendListKey, true);
        MenuManager.addGroup(friendListKey);
        short leftX = inviteRect[0];
        // The invite button sits below the first caption bar, the inviter name box and the second
        // caption bar, each separated by 5 pixels. paintFriendPanel draws those bars at the same
        // offsets.
        int buttonTop = inviteRect[1] + 5 + TipPanel.getItemHeight(20) + 5 + inviterBoxHeight + 5 + TipPanel.getItemHeight(20) + 5;
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                CommandBuffer.addCommand(keys[i], 41, icons[i], pressedIcons[i], labels[i], TipPanel.getItemWidth(41));
                MenuManager.addItemWithPosition(friendListKey, keys[i], leftX + (inviteRect[2] - TipPanel.getItemWidth(41)) / 2, buttonTop);
            } else if (i == 1) {
                CommandBuffer.addCommand(keys[i], 19, icons[i], pressedIcons[i], labels[i], TipPanel.getItemWidth(19));
                int x = leftX + (inviteRect[2] - TipPanel.getItemWidth(19)) / 2;
                MenuManager.addItemWithPosition(friendListKey, keys[i], x, inviteRect[1] + inviteRect[3] - 5 - TipPanel.getItemHeight(19));
            } else {
                // News sits at the inner left and return at the inner right, both in the bottom
                // strip 15 pixels above the outer panel's bottom.
                CommandBuffer.addCommand(keys[i], i == 2 ? 41 : 40, icons[i], pressedIcons[i], labels[i], TipPanel.getItemWidth(6));
                int x = i == 2 ? (int) friendInnerRect[0] : friendInnerRect[0] + friendInnerRect[2] - TipPanel.getItemWidth(40);
                MenuManager.addItemWithPosition(friendListKey, keys[i], x, friendPanelRect[1] + friendPanelRect[3] - 15 - TipPanel.getItemHeight(40));
            }
        }
        ScrollList.removeList(inviteItemKey);
        int count = friendIds != null ? friendIds.length : 0;
        short[] listRect = new short[4];
        listRect[0] = (short) (inviteRect[0] + 5);
        listRect[1] = (short) (TipPanel.getItemHeight(41) + buttonTop + 5);
        listRect[2] = (short) (inviteRect[2] - 30);
        // The invite list fills the column between the invite button and the steps button at its
        // bottom, with 5 and 10 pixels of margin.
        listRect[3] = (short) (inviteRect[1] + inviteRect[3] - (buttonTop + TipPanel.getItemHeight(41) + 5) - 10 - TipPanel.getItemHeight(19));
        inviteListRect = listRect;
        // Rows, one of 50 pixels per friend, are added only when addList reports 0.
        if (ScrollList.addList(inviteItemKey, inviteListRect) == 0) {
            for (int i = 0; i < count; i++) {
                ScrollList.addItem(inviteItemKey, 50);
            }
        }
        // Must run after taskRect is set, because the task list and its buttons are placed
        // relative to it.
        buildFriendTaskList();
    }

    /**
     * Clears the old items before laying out, so paintNews shows the "requesting" hint until
     * readNewsList rebuilds the list. Focus starts on the list.
     */
    public static void resetNews() {
        newsItems = null;
        buildNewsLayout();
        sendNewsRequest();
        newsState = 0;
    }

    /**
     * Input for the privilege panel. It returns 0 until a press is confirmed, then -1 to close.
     * Index 0 starts pay 0, index 1 pay 1, and return (index 2) just closes.
     */
    public static int handlePrivilegeClick() {
        String selected = MenuManager.handleInput(privilegeKey, 2);
        int selectedIndex = (int) MenuManager.getSelectedIndex(privilegeKey);
        if (!selected.endsWith("2")) {
            return 0;
        }
        int payState = selectedIndex;
        if (payState == 0) {
            TencentOpenAPI.vipPay(0);
            return -1;
        } else if (payState != 1) {
            return -1;
        } else {
            TencentOpenAPI.vipPay(1);
            return -1;
        }
    }

    /**
     * Builds the new-hand gift panel. It returns -1 while the VIP info is not loaded. vipType 0
     * with a vipTier other than 0 gets the privilege panel instead. Every other case lays out one
     * item list and a button row.
     */
    public static int buildNewHandLayout() {
        if (vipType == -1) {
            return -1;
        }
        if (serverRewardId != -1) {
            newHandCopper = ItemTable.getAttrA(serverRewardId);
            newHandFood = ItemTable.getAttrB(serverRewardId);
            newHandSilver = ItemTable.getAttrD(serverRewardId);
            newHandItems = ItemTable.getAttrC(serverRewardId);
        }
        if (vipType == 0) {
            if (vipTier == 0) {
                noOpEnter();
                panelMode = 0;
            } else {
                buildPrivilegePanel();
                panelMode = 3;
            }
        } else {
            noOpExit();
            panelMode = 0;
        }
        if (panelMode == 0) {
            dayTaskClaimed = false;
            rowHeight = BaseRes.getResHeight(2126, -1) + 16;
            if (rowHeight < (BasePaint.getFontHeight() * 2) + 10) {
                rowHeight = (BasePaint.getFontHeight() * 2) + 10;
            }
            // The panel is 400 wide unless privilegeDesc needs more. Then it is the text width
            // plus 70. For example, text 420 wide gives 470 needed and a width of 490.
            int needWidth = BasePaint.getStringWidth(privilegeDesc) + 50;
            newHandWidth = 400;
            if (newHandWidth < needWidth) {
                newHandWidth = needWidth + 20;
            }
            // Height fits three rows plus 110. The list is the panel height minus 100, so it shows
            // three rows plus 10 pixels.
            newHandHeight = (rowHeight * 3) + 110;
            newHandX = (BaseUtil.getScreenW() - newHandWidth) / 2;
            newHandY = (BaseUtil.getScreenH() - newHandHeight) / 2;
            ScrollList.removeList(newHandKey);
            ScrollList.addList(newHandKey, new short[]{(short) (newHandX + 6), (short) (newHandY + 30), (short) (newHandWidth - 18), (short) (newHandHeight - 100)});
            if (newHandItems != null) {
                for (int i = 0; i < newHandItems.length; i++) {
                    ScrollList.addItem(newHandKey, rowHeight);
                }
            }
            MenuManager.removeGroup(newHandKey, true);
            MenuManager.addGroup(newHandKey);
            int width = TipPanel.getItemWidth(6);
            int height = TipPanel.getItemHeight(8);
            int ay = newHandX + 5;
            int y = newHandY + newHandHeight - height - 6;
            // vipType 0 gets only pay and return, and currentTab 2 matches return at index 1 plus
            // 1. Others get claim, pay centred and return, and currentTab 3 matches return at
            // index 2 plus 1.
            if (vipType == 0) {
                CommandBuffer.addSimpleCommand("newHandVipconVip", width, height);
                MenuManager.addItemWithPosition(newHandKey, "newHandVipconVip", ay, y);
                currentTab = 2;
            } else {
                CommandBuffer.addCommand("newHandVipgain", 6, 2639, 2639, "", width);
                MenuManager.addItemWithPosition(newHandKey, "newHandVipgain", ay, y);
                ay = newHandX + ((newHandWidth - width) / 2);
                CommandBuffer.addCommand("newHandVipconVip", 8, -1, 3616, "续费黄钻", width);
                MenuManager.addItemWithPosition(newHandKey, "newHandVipconVip", ay, y);
                currentTab = 3;
            }
            ay = newHandX + newHandWidth - width - 5;
            CommandBuffer.addCommand("newHandVipreturn", 6, 2547, 2547, "返回", width);
            MenuManager.addItemWithPosition(newHandKey, "newHandVipreturn", ay, y);
            MenuManager.setSelectedItem(newHandKey, "newHandVipreturn");
        }
        return 0;
    }

    /**
     * Handles clicks on the icon bar. It returns 0 when a click was consumed and -1 otherwise,
     * including a click on the level-up icon while it is hidden. Any icon under the pointer but
     * not clicked becomes selectedMenuIndex for drawMenuHints.
     */
    public static int onRewardPressed() {
        selectedMenuIndex = -1;
        if (menuRects != null) {
            int i = 0;
            while (i < menuRects.length) {
                short[] rect = menuRects[i];
                if (HdRenderer.isClicked(rect[0], rect[1], rect[2], rect[3])) {
                    BaseInput.clearState();
                    short menuId = menuIds[i];
                    if (menuId == 0) {
                        if (!canClaimReward) {
                            return -1;
                        }
                        // The level-up icon asks for level-up data (switchState with a non-zero
                        // stage). The VIP icon asks for VIP status. Both are sent as foreground
                        // requests, so the replies call finishLoad.
                        setCurrentStage(1);
                        setPendingAndSwitch(1);
                    } else if (menuId == 2) {
                        setCurrentStage(0);
                        loadFriendInfo();
                    } else if (menuId == 3) {
                        setCurrentStage(2);
                        openAnnouncePage();
                    } else if (menuId == 1 && vipTier != -1) {
                        // The first open moves tier 0 to 1, which switches the bar icon in
                        // paintMenuIcons to its second image.
                        if (vipTier == 0) {
                            vipTier = 1;
                        }
                        setCurrentStage(1);
                        setPendingAndSwitch(0);
                    }
                    return 0;
                }
                if (HdRenderer.isHovering(rect[0], rect[1], rect[2], rect[3])) {
                    selectedMenuIndex = i;
                }
                i++;
            }
            return -1;
        }
        return -1;
    }

    /**
     * The open-API exp rate is forwarded to the server unless it reports -1.
     */
    public static void reportExpRate() {
        int expRate = TencentOpenAPI.getExpRate();
        if (expRate != -1) {
            sendExpRate(expRate);
        }
    }

    /**
     * Lays out the news page in the dialog's content area. resetNews calls it with no items (an
     * empty list), and readNewsList calls it again with one 50-pixel row per item.
     */
    public static void buildNewsLayout() {
        short[] sArr = new short[4];
        sArr[0] = (short) (DialogScreen.dialogRect[0] + 5);
        sArr[1] = (short) (DialogScreen.dialogRect[4] + 5);
        sArr[2] = (short) (DialogScreen.dialogRect[2] - 30);
        sArr[3] = (short) (DialogScreen.dialogRect[5] - 10);
        newsRect = sArr;
        MenuManager.removeGroup(newsListKey, true);
        MenuManager.addGroup(newsListKey);
        CommandBuffer.addCommand("NewsReturn", 40, 2547, 2547, "返回", TipPanel.getItemWidth(40));
        MenuManager.addItemWithPosition(newsListKey, "NewsReturn", (DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]) - TipPanel.getItemWidth(40), DialogScreen.buttonY);
        ScrollList.removeList(newsItemKey);
        int count = newsItems != null ? newsItems.length : 0;
        ScrollList.addList(newsItemKey, newsRect);
        for (int i = 0; i < count; i++) {
            ScrollList.addItem(newsItemKey, 50);
        }
    }

    /**
     * While the level-up reward is not claimable, a background level-up query (kind 1) is sent at
     * most once every 60 seconds. While levelUpPollState is 1, queries stop until 90 seconds after
     * lastFetchTime.
     */
    public static void pollRefresh() {
        long curTime = PageMain.getCurTime();
        if (levelUpPollState != 1) {
            if (!canClaimLevelUp && curTime - lastRefreshTime >= 60000L) {
                lastRefreshTime = curTime;
                sendLevelUpRequest(1);
                lastFetchTime = PageMain.getCurTime();
            }
        } else if (curTime - lastFetchTime >= 90000L) {
            levelUpPollState = 0;
            lastFetchTime = curTime;
        }
    }

    /**
     * Centres the privilege image on screen and places three buttons in a strip starting 450
     * pixels below its top, vertically centred in 45 pixels. Every button is as wide as one
     * label's text plus 30. Keys end in "1", "2" and "return", and handlePrivilegeClick relies on
     * their 0, 1, 2 order.
     */
    public static void buildPrivilegePanel() {
        panelMode = 3;
        MenuManager.removeGroup(privilegeKey, true);
        MenuManager.addGroup(privilegeKey);
        BasePaint.newImage("vip/privilegedVip");
        int iw = BasePaint.getImageWidth("vip/privilegedVip");
        int ih = BasePaint.getImageHeight("vip/privilegedVip");
        privilegeX = (BaseUtil.getScreenW() - iw) / 2;
        privilegeY = (BaseUtil.getScreenH() - ih) / 2;
        int width = BasePaint.getStringWidth("续费黄钻") + 30;
        int height = TipPanel.getItemHeight(8);
        int ay = privilegeX + 45;
        int y = (privilegeY + 450) + ((45 - height) / 2);
        String key = privilegeKey + "1";
        CommandBuffer.addCommand(key, 8, -1, 3616, "开通黄钻", width);
        MenuManager.addItemWithPosition(privilegeKey, key, ay, y);
        ay = privilegeX + ((iw - width) / 2);
        key = privilegeKey + "2";
        CommandBuffer.addCommand(key, 8, -1, 3616, "开通年费黄钻", width);
        MenuManager.addItemWithPosition(privilegeKey, key, ay, y);
        ay = (privilegeX + iw) - width - 45;
        key = privilegeKey + "return";
        CommandBuffer.addCommand(key, 8, 2547, 2547, "返回", width);
        MenuManager.addItemWithPosition(privilegeKey, key, ay, y);
        MenuManager.setSelectedItem(privilegeKey, key);
    }

    /**
     * Called each tick. It sends the init request when fetchState is 0. If no reply has moved the
     * state within 60 seconds, it allows a resend. It then runs the status refresh timer, the
     * level-up poll and the exp-rate report.
     */
    public static void tickVipUpdate() {
        if (fetchState == 0) {
            fetchState = 1;
            sendInitRequest();
            lastRefreshTime2 = PageMain.getCurTime();
        } else if (fetchState == 1) {
            long curTime = PageMain.getCurTime();
            if (curTime - lastRefreshTime2 >= 60000L) {
                fetchState = 0;
                lastRefreshTime2 = curTime;
            }
        }
        updateRefreshTimer();
        pollRefresh();
        reportExpRate();
    }

    /**
     * Stage 0 asks for VIP status and any other stage asks for level-up data, both as foreground
     * requests. panelMode 4 then makes updatePanelByMode return -1 until a reply calls finishLoad.
     */
    public static void switchState(int stage) {
        if (stage == 0) {
            sendRequestState(0);
        } else {
            sendLevelUpRequest(0);
        }
        TipPanel.showMessage("信息加载中...");
        panelMode = 4;
    }

    /**
     * Dispatches input by panelMode. 6 waits in tryOpenPanel, 4 returns -1, and unknown modes
     * return 0.
     */
    public static int updatePanelByMode() {
        switch (panelMode) {
            case -1:
                return -1;
            case 4:
                return getNoneIndexStatus();
            case 6:
                return tryOpenPanel();
            case 0:
                return handleNewHandClick();
            case 1:
                return tickDayTaskPanel();
            case 2:
                return updateLevelUpPanel();
            case 3:
                return handlePrivilegeClick();
            default:
                return 0;
        }
    }

    /**
     * The bar always holds ids 0, 1 and 2, so the notice entry (id 3) is never shown. The loop
     * increments before use, so icons 1 through maxVipLevel are loaded, both plain and yearly.
     */
    public static void loadMenuImages() {
        short s = 0;
        menuIds = new short[]{0, 1, 2};
        menuCount = menuIds.length;
        menuImages = new String[menuCount];
        for (int i = 0; i < menuCount; i++) {
            menuImages[i] = menuTitles[menuIds[i]];
        }
        BasePaint.newImage("vip/newHandIcon");
        BasePaint.newImage("vip/newHandIcon1");
        BasePaint.newImage("vip/dayTaskIcon");
        BasePaint.newImage("vip/dayTaskIcon1");
        BasePaint.newImage("vip/vipPay");
        BasePaint.newImage("vip/vipPay1");
        BasePaint.newImage("vip/vipYearPay");
        BasePaint.newImage("vip/vipYearPay1");
        while (s < maxVipLevel) {
            s++;
            BasePaint.newImage("vip/vipIcon" + s);
            BasePaint.newImage("vip/vipYearIcon" + s);
        }
        BasePaint.newImage("vip/vipIcon8_1");
        BasePaint.newImage("vip/vipYearIcon8_1");
        BasePaint.newImage("vip/gainVipAward");
        BasePaint.newImage("vip/privilegedVip");
        BasePaint.newImage("vip/qbi");
        BasePaint.newImage("vip/qPay");
        BasePaint.newImage("vip/vip1");
        BasePaint.newImage("vip/vip2");
        BasePaint.newImage("vip/vip3");
        BasePaint.newImage("vip/qDian");
        BasePaint.newImage("vip/vipShow");
    }

    /**
     * Runs every frame while panelMode is 6. It returns -1 when nothing was requested, the tip
     * state is 200, or vipType is -2. While vipType is still -1 it returns 0 and keeps waiting,
     * because panelMode stays 6 until a builder runs.
     */
    public static int tryOpenPanel() {
        if (pendingListId == -1) {
            return -1;
        }
        if (TipPanel.getTipState() == 200) {
            return -1;
        }
        if (vipType == -2) {
            return -1;
        }
        if (vipType != -1) {
            // For the VIP gift request, tiers 0 and 1 use the new-hand panel, tier 2 the daily
            // panel and tier 3 the privilege panel. Any other pendingListId opens the level-up
            // panel.
            if (pendingListId == 0) {
                if (vipTier == 0 || vipTier == 1) {
                    if (buildNewHandLayout() == -1) {
                        return -1;
                    }
                } else if (vipTier == 2) {
                    if (buildDayTaskLayout() == -1) {
                        return -1;
                    }
                } else if (vipTier == 3) {
                    buildPrivilegePanel();
                }
            } else if (buildLevelUpLayout() == -1) {
                return -1;
            }
        }
        return 0;
    }

    public static void setPendingAndSwitch(int pending) {
        switchState(pending);
    }

    /**
     * Reply layout: a count byte, then for each task a long id followed by the title, target and
     * reward strings in that order. All four arrays are replaced together, so they stay parallel.
     */
    public static void readTaskInfo(String dis) {
        int count = BaseIO.readByte(dis);
        taskIds = new long[count];
        taskTitles = new String[count];
        taskTargets = new String[count];
        taskRewards = new String[count];
        for (int i = 0; i < count; i++) {
            taskIds[i] = BaseIO.readLong(dis);
            taskTitles[i] = BaseIO.readUTF(dis);
            taskTargets[i] = BaseIO.readUTF(dis);
            taskRewards[i] = BaseIO.readUTF(dis);
        }
    }

    /**
     * Resets vipType so every builder waits for a fresh readVipInfo. For a real list id it sends
     * the VIP info request. With -1 nothing is sent and tryOpenPanel returns -1 at once.
     */
    public static void finishLoad(int listId) {
        vipType = -1;
        pendingListId = listId;
        if (pendingListId != -1) {
            sendVipInfoRequest();
            TipPanel.showMessage("信息加载中...");
            TipPanel.setFlagH2(false);
        }
        panelMode = 6;
    }

    /**
     * The kind is stored so readVipStatus can tell a foreground load from a background refresh.
     */
    public static void sendRequestState(int kind) {
        requestKind = kind;
        NetSender.send((short) 24583, new byte[]{0});
    }

    /**
     * Reply layout: a result byte (0 success), a status byte, then data that depends on the
     * status. Status 1 carries a reward id short. Status 2 carries a check byte (-1 fails), a
     * count byte and that many entries, each a level byte followed by an id short unless the level
     * byte is -1. Any other status means tier 3.
     */
    public static void readVipStatus(String dis) {
        // Set first so that updateRefreshTimer waits its full 60 seconds before resending,
        // whatever this reply contains.
        refreshState = 1;
        if (BaseIO.readByte(dis) == 0) {
            byte status = BaseIO.readByte(dis);
            if (status == 1) {
                if (vipTier == -1) {
                    vipTier = 0;
                } else {
                    vipTier = 1;
                }
                serverRewardId = BaseIO.readShort(dis);
                if (serverRewardId == -1) {
                    if (requestKind == 0) {
                        TipPanel.showConfirm("更新失败！");
                        finishLoad(-1);
                    }
                    return;
                }
                if (requestKind == 0) {
                    TipPanel.setFlagH2(false);
                }
            } else if (status == 2) {
                if (BaseIO.readByte(dis) == -1) {
                    if (requestKind == 0) {
                        TipPanel.showConfirm("更新失败！");
                        finishLoad(-1);
                    }
                    return;
                }
                if (requestKind == 0) {
                    TipPanel.setFlagH2(false);
                }
                vipTier = status;
                byte len = BaseIO.readByte(dis);
                tierRewardsAlt = new short[len][2];
                for (int i = 0; i < len; i++) {
                    byte index = BaseIO.readByte(dis);
                    if (index != -1) {
                        short itemId = BaseIO.readShort(dis);
                        tierRewardsAlt[i][0] = (short) index;
                        tierRewardsAlt[i][1] = (short) itemId;
                    } else {
                        tierRewardsAlt[i][0] = -1;
                    }
                }
            } else {
                vipTier = 3;
            }
            // Only foreground requests open a panel, here the VIP gift panel (list 0).
            if (requestKind == 0) {
                finishLoad(0);
            }
        } else if (requestKind == 0) {
            TipPanel.showConfirm("更新失败！");
            finishLoad(-1);
        }
    }

    /**
     * Payload is the commodity id as a long followed by the count as a short. The named stream is
     * opened, serialized to bytes and closed before sending.
     */
    public static void sendBuyGoods(long commodityId, short goodsCount) {
        BaseIO.openDos("buyMallGood");
        BaseIO.writeLong("buyMallGood", commodityId);
        BaseIO.writeShort("buyMallGood", goodsCount);
        byte[] data = BaseIO.dos2DataArray("buyMallGood");
        BaseIO.closeDos("buyMallGood");
        NetSender.send((short) 24587, data);
    }

    /**
     * Reply layout: a result byte, a message, and a data string. On success the data must split on
     * backticks into exactly two parts, serial then order; for example "S1`O9" gives serial S1 and
     * order O9. Any other shape shows the message instead. Every path clears the buying flag.
     */
    public static void readPayResult(String dis) {
        byte result = BaseIO.readByte(dis);
        String message = BaseIO.readUTF(dis);
        String data = BaseIO.readUTF(dis);
        if (result == 0) {
            String[] dataArray = ExtAPI.split("`" + data + "`", "`");
            if (dataArray == null || dataArray.length != 2) {
                TipPanel.showConfirm(message);
                HdRenderer.setBuying(false);
                return;
            }
            String serial = dataArray[0];
            purchaseOrder = dataArray[1];
            sendOrderRequest(serial);
            TipPanel.showMessage("请求购买中...");
            HdRenderer.setBuying(false);
            return;
        }
        TipPanel.showConfirm(message);
        HdRenderer.setBuying(false);
    }

    public static void sendNewsRequest() {
        NetSender.send((short) 24580, new byte[]{0});
    }

    /**
     * Maps the friend panel's confirmed button to updateFriendPhase's codes. With step 0, the last
     * index (return) gives 0, news 2, steps 1 and invite 4. Step 3 gives 3. The invite list's step
     * 1 gives -1.
     */
    public static int getFriendState() {
        if (inviteStep == 0) {
            byte selectId = MenuManager.getSelectedIndex(friendListKey);
            if (selectId == MenuManager.getFreeIndex(friendListKey) - 1) {
                return 0;
            }
            if (selectId == 2) {
                return 2;
            }
            if (selectId == 1) {
                return 1;
            }
            if (selectId == 0) {
                return 4;
            }
        } else if (inviteStep == 3) {
            return 3;
        }
        return -1;
    }

    /**
     * Reply layout: an int count followed by that many strings. The list is rebuilt right away so
     * the row count matches the new array.
     */
    public static void readNewsList(String dis) {
        int length = BaseIO.readInt(dis);
        newsItems = new String[length];
        for (int i = 0; i < length; i++) {
            newsItems[i] = BaseIO.readUTF(dis);
        }
        buildNewsLayout();
    }

    /**
     * Draws the current stage, then the tip on top so loading and result messages cover the panel.
     */
    public static void paint() {
        switch (currentPanelMode) {
            case 0:
                paintFriendStage();
                break;
            case 1:
                paintCurrentPanel();
                break;
            case 2:
                paintAnnounce();
                break;
        }
        if (TipPanel.isShowing()) {
            TipPanel.paintTip();
        }
    }

    public static void sendGainRequest() {
        NetSender.send((short) 24584, new byte[]{0});
    }

    public static void paintAnnounce() {
        AnnounceInfo.paint();
    }

    /**
     * On success the reply carries a status byte, copper, food and silver as longs, the item bag,
     * then a message. Otherwise it carries only a message. Either way a background status refresh
     * (kind 1) follows, so the icon tier updates without reopening the panel.
     */
    public static void readAwardResult(String dis) {
        String message;
        if (BaseIO.readByte(dis) == 0) {
            PlayerData.setStatus(BaseIO.readByte(dis));
            PlayerData.setCopper(BaseIO.readLong(dis));
            PlayerData.setFood(BaseIO.readLong(dis));
            PlayerData.setSilver(BaseIO.readLong(dis));
            ItemBag.readItems(dis);
            message = BaseIO.readUTF(dis);
            message = "领取成功!\n" + message;
            dayTaskClaimed = true;
        } else {
            message = BaseIO.readUTF(dis);
        }
        TipPanel.showDialog(message, 1);
        sendRequestState(1);
    }

    /**
     * The tooltip is anchored at the icon's horizontal centre, two thirds of the way down, and
     * sized to the text plus 20 by 10 pixels. The level-up hint only appears while the reward is
     * claimable.
     */
    public static void drawMenuHints() {
        if (menuRects != null && selectedMenuIndex >= 0) {
            String hint = null;
            if (menuIds[selectedMenuIndex] == 0) {
                if (canClaimReward) {
                    hint = "点击领取升级礼包";
                }
            } else if (menuIds[selectedMenuIndex] == 2) {
                hint = "邀请Q友可获得丰厚奖励！";
            } else if (menuIds[selectedMenuIndex] == 3) {
                hint = "公告";
            } else if (menuIds[selectedMenuIndex] == 1 && vipTier != -1) {
                hint = "点击领取黄钻礼包";
            }
            if (hint != null) {
                short[] rect = menuRects[selectedMenuIndex];
                int[] dims = HdRenderer.drawTooltipBox(0, rect[0] + (rect[2] / 2), rect[1] + ((rect[3] * 2) / 3), BasePaint.getStringWidth(hint) + 20, BasePaint.getFontHeight() + 10);
                HdRenderer.drawOutlinedString(hint, dims[0] + 10, dims[1] + 5, 16777215, 0, 0);
            }
        }
    }

    /**
     * Same reply layout as readAwardResult. Success hides the level-up icon and stops its
     * highlight, and the following background level-up query (kind 1) reports the new state.
     */
    public static void readClaimResult(String dis) {
        String message;
        if (BaseIO.readByte(dis) == 0) {
            PlayerData.setStatus(BaseIO.readByte(dis));
            PlayerData.setCopper(BaseIO.readLong(dis));
            PlayerData.setFood(BaseIO.readLong(dis));
            PlayerData.setSilver(BaseIO.readLong(dis));
            ItemBag.readItems(dis);
            message = BaseIO.readUTF(dis);
            message = "领取成功!\n" + message;
            levelUpClaimed = true;
            canClaimLevelUp = false;
            canClaimReward = false;
        } else {
            message = BaseIO.readUTF(dis);
        }
        TipPanel.showDialog(message, 1);
        TipPanel.setFlagH2(true);
        sendLevelUpRequest(1);
    }

    /**
     * Draws the daily panel from the lists built by buildDayTaskLayout. Each list is drawn inside
     * its own clip, widened by 20 pixels for the scroll bar, and the original clip is restored
     * after each one. Rows scrolled fully outside a list's bounds are skipped.
     */
    public static void paintDayTask() {
        TipPanel.drawTitleBar(dayTaskX - 1, dayTaskY - TipPanel.getItemHeight(9), 9, dayTaskWidth + 3, "黄钻贵族每日礼包", false);
        DialogScreen.drawPanel(dayTaskX - 1, dayTaskY - 5, dayTaskWidth + 2, dayTaskHeight + 7);
        int[] clip = BasePaint.getClip();
        int fontHeight = BasePaint.getFontHeight();
        int[] bounds = ScrollList.getBoundsByName(keyDayTask);
        BasePaint.setColor(16776960);
        String str = "您是黄钻贵族：" + vipLevel + "级";
        BasePaint.drawString(str, bounds[0], bounds[1] - fontHeight - 5, 0);
        drawVipLevelIcon(bounds[0] + BasePaint.getStringWidth(str), bounds[1] - BasePaint.getImageHeight(getVipIconPath()) - 5);
        BasePaint.setClip(bounds[0] - 3, bounds[1] - 3, bounds[2] + 20, bounds[3]);
        int iconX = bounds[0] + 6;
        int itemCount = ScrollList.getItemCountByName(keyDayTask);
        BasePaint.setColor(7265480);
        // flag bits: 2 copper, 4 food, 8 silver; these rows come before the item rows
        int flags;
        int extraRows;
        if (tier1Copper > 0) {
            flags = 2;
            extraRows = 1;
        } else {
            flags = 0;
            extraRows = 0;
        }
        if (tier1Food > 0) {
            flags |= 4;
            extraRows++;
        }
        if (tier1Silver > 0) {
            flags |= 8;
            extraRows++;
        }
        // Row i maps to a currency while flags remain, otherwise to item i - extraRows. For
        // example, with copper and silver only, flags is 10 and extraRows is 2: row 0 is copper,
        // row 1 silver, row 2 item 0.
        for (int i = 0; i < itemCount; i++) {
            String name = "粮食";
            short category;
            int amount;
            if (flags != 0) {
                if ((flags & 2) == 2) {
                    category = ItemTable.getCategory(83);
                    amount = tier1Copper;
                    flags &= ~2;
                    name = "铜钱";
                } else if ((flags & 4) == 4) {
                    category = ItemTable.getCategory(54);
                    amount = tier1Food;
                    flags &= ~4;
                } else if ((flags & 8) == 8) {
                    category = ItemTable.getCategory(95);
                    amount = tier1Silver;
                    flags &= ~8;
                    name = "白银";
                } else {
                    name = "";
                    category = 0;
                    amount = 0;
                }
            } else {
                short[] item = tier1Items[i - extraRows];
                category = ItemTable.getCategory(item[0]);
                name = ItemTable.getTitle(item[0]);
                amount = item[1];
            }
            // A row's screen y is the list top plus the row offset minus the scroll offset at
            // index 4. It is drawn only if some part of it lies between the list's top and bottom.
            int rowY = bounds[1] + ScrollList.getItemOffsetByName(keyDayTask, i) - bounds[4];
            if (rowY < bounds[1] + bounds[3] && rowY + rowHeight > bounds[1]) {
                TipPanel.drawFrame(5, bounds[0], rowY, bounds[2], rowHeight);
                int resWidth = BaseRes.getResWidth(category, -1);
                int resHeight = BaseRes.getResHeight(category, -1);
                int iconY = rowY + (rowHeight - resHeight) / 2;
                BaseRes.drawPng(category, iconX, iconY, 0);
                int textX = resWidth + iconX + 5;
                BasePaint.drawString(name, textX, iconY, 0);
                BasePaint.drawString("数量：" + amount, textX, iconY + resHeight - BasePaint.getFontHeight(), 0);
            }
        }
        ScrollList.drawList(keyDayTask, bounds[0] + bounds[2] + 3, bounds[1], bounds[3]);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        int[] yearBounds = ScrollList.getBoundsByName(keyDayTask1);
        BasePaint.setColor(16776960);
        BasePaint.drawString(vipType != 2 ? "年费黄钻" : "您是年费黄钻", yearBounds[0], yearBounds[1] - fontHeight - 5, 0);
        BasePaint.setClip(yearBounds[0] - 3, yearBounds[1] - 3, yearBounds[2] + 20, yearBounds[3]);
        int yearIconX = yearBounds[0] + 6;
        int yearCount = ScrollList.getItemCountByName(keyDayTask1);
        BasePaint.setColor(7265480);
        // The yearly list has item rows only, matching buildDayTaskLayout, so row i is item i.
        for (int i = 0; i < yearCount; i++) {
            short[] item = tier2Items[i];
            int rowY = yearBounds[1] + ScrollList.getItemOffsetByName(keyDayTask1, i) - yearBounds[4];
            if (rowY < yearBounds[1] + yearBounds[3] && rowY + rowHeight > yearBounds[1]) {
                TipPanel.drawFrame(5, yearBounds[0], rowY, yearBounds[2], rowHeight);
                short category = ItemTable.getCategory(item[0]);
                int resWidth = BaseRes.getResWidth(category, -1);
                int resHeight = BaseRes.getResHeight(category, -1);
                int iconY = rowY + (rowHeight - resHeight) / 2;
                BaseRes.drawPng(category, yearIconX, iconY, 0);
                String name = ItemTable.getTitle(item[0]);
                int textX = resWidth + yearIconX + 5;
                BasePaint.drawString(name, textX, iconY, 0);
                BasePaint.drawString("数量：" + item[1], textX, iconY + resHeight - BasePaint.getFontHeight(), 0);
            }
        }
        ScrollList.drawList(keyDayTask1, yearBounds[0] + yearBounds[2] + 3, yearBounds[1], yearBounds[3]);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        if (vipLevel != maxVipLevel) {
            int[] nextBounds = ScrollList.getBoundsByName(keyDayTask2);
            int nextCount = ScrollList.getItemCountByName(keyDayTask2);
            BasePaint.setColor(16776960);
            BasePaint.drawString("如果您升级到下一黄钻贵族，您将获得这些奖励：", nextBounds[0], nextBounds[1] - fontHeight - 5, 0);
            BasePaint.setClip(nextBounds[0] - 3, nextBounds[1] - 3, nextBounds[2] + 20, nextBounds[3]);
            int nextIconX = nextBounds[0] + 6;
            BasePaint.setColor(7265480);
            int nextFlags;
            int nextExtraRows;
            if (tier3Copper > 0) {
                nextFlags = 2;
                nextExtraRows = 1;
            } else {
                nextFlags = 0;
                nextExtraRows = 0;
            }
            if (tier3Food > 0) {
                nextFlags |= 4;
                nextExtraRows++;
            }
            if (tier3Silver > 0) {
                nextFlags |= 8;
                nextExtraRows++;
            }
            for (int i = 0; i < nextCount; i++) {
                short category;
                int amount;
                String name;
                if (nextFlags != 0) {
                    if ((nextFlags & 2) == 2) {
                        category = ItemTable.getCategory(83);
                        amount = tier3Copper;
                        nextFlags &= ~2;
                        name = "铜钱";
                    } else if ((nextFlags & 4) == 4) {
                        category = ItemTable.getCategory(54);
                        amount = tier3Food;
                        nextFlags &= ~4;
                        name = "粮食";
                    } else if ((nextFlags & 8) == 8) {
                        category = ItemTable.getCategory(95);
                        amount = tier3Silver;
                        nextFlags &= ~8;
                        name = "白银";
                    } else {
                        name = "";
                        category = 0;
                        amount = 0;
                    }
                } else {
                    short[] item = tier3Items[i - nextExtraRows];
                    category = ItemTable.getCategory(item[0]);
                    name = ItemTable.getTitle(item[0]);
                    amount = item[1];
                }
                int rowY = nextBounds[1] + ScrollList.getItemOffsetByName(keyDayTask2, i) - nextBounds[4];
                if (rowY < nextBounds[1] + nextBounds[3] && rowY + rowHeight > nextBounds[1]) {
                    TipPanel.drawFrame(5, nextBounds[0], rowY, nextBounds[2], rowHeight);
                    int resWidth = BaseRes.getResWidth(category, -1);
                    int resHeight = BaseRes.getResHeight(category, -1);
                    int iconY = rowY + (rowHeight - resHeight) / 2;
                    BaseRes.drawPng(category, nextIconX, iconY, 0);
                    int textX = resWidth + nextIconX + 5;
                    BasePaint.drawString(name, textX, iconY, 0);
                    BasePaint.drawString("数量：" + amount, textX, iconY + resHeight - BasePaint.getFontHeight(), 0);
                }
            }
            ScrollList.drawList(keyDayTask2, nextBounds[0] + nextBounds[2] + 3, nextBounds[1], nextBounds[3]);
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        int tab = currentTab;
        // Every valid tab value is in 0..3, so the group is drawn with its focus highlight
        // whenever currentTab holds one.
        MenuManager.drawGroup(keyDayTask, tab == 0 || tab == 1 || tab == 2 || tab == 3);
        String[] strArr = new String[]{"dayTaskconVip", "dayTaskconVip1"};
        String[] strArr2 = new String[]{"vip/vipPay", "vip/vipYearPay" + (vipType == 2 ? "1" : "")};
        // The pay images are centred over the two pay buttons. The command's stored arg and cached
        // values are used here as the button's width and height.
        for (int i = 0; i < 2; i++) {
            int argValue = CommandBuffer.getArgValueByName(strArr[i]);
            int cachedValue = CommandBuffer.getCachedValueByName(strArr[i]);
            int itemX = MenuManager.getItemX(keyDayTask, strArr[i]) + (argValue - BasePaint.getImageWidth(strArr2[i])) / 2;
            int itemY = MenuManager.getItemY(keyDayTask, strArr[i]) + (cachedValue - BasePaint.getImageHeight(strArr2[i])) / 2;
            if (i == 0) {
                drawVipPayIcon(itemX, itemY);
            } else {
                drawVipYearIcon(itemX, itemY);
            }
        }
        // The divider line sits 5 pixels above the bottom button row.
        int lineY = MenuManager.getItemY(keyDayTask, "dayTaskreturn") - 5;
        TipPanel.drawLabelBar(dayTaskX + 10, lineY, 10, dayTaskWidth - 20, -1, false);
    }

    public static void sendClaimAward() {
        NetSender.send((short) 24586, new byte[]{0});
    }

    /**
     * The kind tells readUpgradeResult whether to report errors and open the panel (0) or only
     * update the flags (1).
     */
    public static void sendLevelUpRequest(int kind) {
        levelUpRequestKind = kind;
        NetSender.send((short) 24585, new byte[]{0});
    }

    /**
     * Reply layout: a first byte (-1 fails). Otherwise a second byte, 0 meaning claimable,
     * followed by the reward id short. Any other value means not claimable yet. canClaimReward is
     * set first so the icon shows unless the level check below hides it.
     */
    public static void readUpgradeResult(String dis) {
        canClaimReward = true;
        levelUpPollState = 0;
        if (BaseIO.readByte(dis) == -1) {
            if (levelUpRequestKind == 0) {
                TipPanel.showConfirm("更新失败！");
                finishLoad(-1);
            }
            canClaimLevelUp = false;
        } else if (BaseIO.readByte(dis) == 0) {
            canClaimLevelUp = true;
            levelUpRewardId = BaseIO.readShort(dis);
            if (levelUpRewardId == -1) {
                if (levelUpRequestKind == 0) {
                    TipPanel.showConfirm("更新失败！");
                    finishLoad(-1);
                }
            } else if (levelUpRequestKind == 0) {
                TipPanel.setFlagH2(false);
                finishLoad(1);
            } else {
                levelUpState = 0;
            }
        } else {
            canClaimLevelUp = false;
            // At level 60 or above the icon is hidden for good. Below that, a foreground request
            // reports the next multiple of 10: level 34 gives gap 4 and a target of 40, and level
            // 30 gives gap 0 and also 40.
            if (PlayerData.getLevel() >= 60) {
                TipPanel.setFlagH2(false);
                canClaimReward = false;
                finishLoad(-1);
                panelMode = -1;
            } else if (levelUpRequestKind == 0) {
                int gap = PlayerData.getLevel() % 10;
                TipPanel.showConfirm("您需要达到" + (PlayerData.getLevel() + (gap != 0 ? 10 - gap : 10)) + "级才能领取");
                finishLoad(-1);
                panelMode = -1;
            }
        }
    }

    /**
     * The order request carries the session, the serial from readPayResult and the character id.
     * Its answer reaches readOrderResult, where "-1" means failure.
     */
    public static void sendOrderRequest(String orderId) {
        NetClient.request(16, "asset/charge/order-serial.action?session=" + NetClient.getSession() + "&serial=" + orderId + "&characterId=" + PlayerData.getCharacterId());
    }

    public static void paintFriendStage() {
        switch (phaseState) {
            case 1:
                paintFriendPanel();
                break;
            case 2:
                paintNews();
                break;
            case 3:
                paintProcess();
                break;
            case 4:
                paintTaskDetail();
                break;
        }
    }

    public static void readOrderResult(String result) {
        TipPanel.setFlagH2(false);
        if (result.equals("-1")) {
            HdRenderer.setWaiting(false);
            HdRenderer.showToast("购买失败！", 1);
            return;
        }
        HdRenderer.setWaiting(false);
        TencentOpenAPI.showBuyDialog(purchaseOrder);
    }

    /**
     * Each heading and description is placed at the wrapped height of all text before it, less the
     * scroll offset at index 4. The lines therefore stack exactly as measured in initProcessPanel.
     * The clip is widened by 20 pixels when drawEntry returns false.
     */
    public static void paintProcess() {
        DialogScreen.drawDialogIcon((short) 6755);
        short[] rect = DialogScreen.dialogRect;
        TipPanel.drawFrame(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
        MenuManager.drawGroup(processListKey, true);
        short[] range = VerticalPanelCache.getEntry(infoPanelKey);
        short x = range[0];
        short y = range[1];
        short width = range[2];
        short height = range[3];
        int clipWidth = width + (VerticalPanelCache.drawEntry(infoPanelKey, x + width, y + 5, height - 10) ? 0 : 20);
        short sy = range[4];
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(x, y, clipWidth, height);
        String text = "";
        for (int i = 0; i < 3; i++) {
            TipPanel.drawColorText(processLines[i], x, TipPanel.measureWrappedHeight(text, processRect[2]) + y - sy, 0, 8321219);
            String text2 = text + processLines[i];
            BasePaint.setColor(DialogScreen.colorList[0]);
            String desc = processDescLines[i];
            int descY = TipPanel.measureWrappedHeight(text2, processRect[2]) + y - sy;
            BasePaint.drawStringRect(desc, x, descY, x, y, processRect[2], processRect[3]);
            text = text2 + processDescLines[i];
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Payload is the task id as a single long.
     */
    public static void sendRewardRequest(long id) {
        BaseIO.openDos("data");
        BaseIO.writeLong("data", id);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        NetSender.send((short) 24579, data);
    }

    /**
     * Title, task name and target flow down from the content top. The reward caption and text are
     * anchored two lines above the content bottom, with the reward text centred under the caption.
     */
    public static void paintTaskDetail() {
        DialogScreen.drawDialogIcon((short) 6754);
        short[] rect = DialogScreen.dialogRect;
        TipPanel.drawFrame(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
        MenuManager.drawGroup(friendTaskDetailKey, true);
        short[] rect1 = DialogScreen.dialogRect;
        int left = rect1[0] + 5;
        int top = rect1[4] + 5;
        int width = rect1[2] - 10;
        int height = rect1[5] - 10;
        int y = top + 5;
        int x = left + 5;
        TipPanel.drawColorText("任务信息", x, y, 0, 8321219);
        y += DialogScreen.lineHeight + 5;
        TipPanel.drawColorText("任务:" + taskTitles[friendTaskIndex], x, y, 0, 8388352);
        y += DialogScreen.lineHeight + 5;
        BasePaint.setColor(8421504);
        BasePaint.drawStringRect("目标：" + taskTargets[friendTaskIndex], x, y, left, y, width, height);
        short[] rect2 = DialogScreen.dialogRect;
        int rewardY = rect2[4] + rect2[5] - 10 - DialogScreen.lineHeight * 2;
        TipPanel.drawColorText("【累积奖励】", x, rewardY, 0, 16776960);
        TipPanel.drawColorText(taskRewards[friendTaskIndex],
                x + (BasePaint.getStringWidth("【累积奖励】") - BasePaint.getStringWidth(taskRewards[friendTaskIndex])) / 2,
                rewardY + DialogScreen.lineHeight, 0, 8421504);
    }

    /**
     * On success the player's currencies and items are updated first. The message and a full task
     * list follow in every case, so the task buttons are rebuilt before the result dialog appears.
     */
    public static void readTaskRewardResult(String dis) {
        byte result = BaseIO.readByte(dis);
        if (result == 0) {
            PlayerData.setStatus(BaseIO.readByte(dis));
            PlayerData.setCopper(BaseIO.readLong(dis));
            PlayerData.setFood(BaseIO.readLong(dis));
            PlayerData.setSilver(BaseIO.readLong(dis));
            ItemBag.readItems(dis);
        }
        String message = BaseIO.readUTF(dis);
        readTaskInfo(dis);
        buildFriendTaskList();
        TipPanel.showDialog(result == 0 ? "领取成功!\n" + message : message, 1);
    }

    /**
     * With no friends, only an empty framed box is drawn. Otherwise each row's height is index 5
     * of the bounds divided by the count, minus 3. Rows outside the visible range are skipped, and
     * row width gains 20 pixels when drawList returns false.
     */
    public static void paintInviteFriends() {
        int count = ScrollList.getItemCountByName(inviteItemKey);
        int scrollBarWidth = 20;
        if (count <= 0) {
            TipPanel.drawFrame(5, inviteListRect[0], inviteListRect[1], inviteListRect[2] + 20, inviteListRect[3]);
            TipPanel.drawHint("", inviteListRect[0] + 5, inviteListRect[1] + 5, 8321219, 0, 0);
        } else {
            int[] bounds = ScrollList.getBoundsByName(inviteItemKey);
            int x = bounds[0];
            int y = bounds[1];
            int w = bounds[2];
            int h = bounds[3];
            int clipWidth = w + (ScrollList.drawList(inviteItemKey, x + w, y, h) ? 0 : scrollBarWidth);
            int rowH = bounds[5] / ScrollList.getItemCountByName(inviteItemKey) - 3;
            int scrollY = bounds[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, clipWidth, h);
            for (int i = 0; i < ScrollList.getItemCountByName(inviteItemKey); i++) {
                int offset = ScrollList.getItemOffsetByName(inviteItemKey, i);
                if (offset + rowH - scrollY > 0 && offset - scrollY <= h) {
                    int rowY = offset + y - scrollY;
                    TipPanel.drawFrame(5, x, rowY, clipWidth, rowH);
                    BasePaint.setColor(65280);
                    BasePaint.drawString(friendNames[i], x + 5 + (clipWidth - 5 - BasePaint.getStringWidth(friendNames[i])) / 2,
                            rowY + (rowH - BasePaint.getFontHeight()) / 2, 0);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Sends the open-API query string as one UTF string. fetchState 1 keeps tickVipUpdate from
     * resending for 60 seconds.
     */
    public static void sendInitRequest() {
        fetchState = 1;
        BaseIO.openDos("data");
        BaseIO.writeUTF("data", TencentOpenAPI.getQuerySring());
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        NetSender.send((short) 24581, data);
    }

    /**
     * Draws the level-up panel: both lists use the same currency-then-items row mapping as
     * buildLevelUpLayout. The pay button image changes with vipType.
     */
    public static void paintLevelUp() {
        DialogScreen.drawDialogTitle("");
        int[] clip = BasePaint.getClip();
        int fontHeight = BasePaint.getFontHeight();
        int[] bounds = ScrollList.getBoundsByName(keyDayTask);
        int x = bounds[0];
        int y = bounds[1];
        int w = bounds[2];
        int h = bounds[3];
        BasePaint.setColor(16776960);
        short[] rect = DialogScreen.dialogRect;
        BasePaint.drawString("恭喜您升级了，您将获得以下奖励：", rect[0] + 5, rect[4] + 5, 0);
        int clipWidth = w + (ScrollList.drawList(keyDayTask, x + w, y + 5, h - 10) ? 0 : 20);
        BasePaint.setClip(x, y, clipWidth, h);
        int itemCount = ScrollList.getItemCountByName(keyDayTask);
        BasePaint.setColor(7265480);
        int flags;
        int extraRows;
        if (levelUpCopper > 0) {
            flags = 2;
            extraRows = 1;
        } else {
            flags = 0;
            extraRows = 0;
        }
        if (levelUpFood > 0) {
            flags |= 4;
            extraRows++;
        }
        if (levelUpSilver > 0) {
            flags |= 8;
            extraRows++;
        }
        for (int i = 0; i < itemCount; i++) {
            int amount;
            String name;
            short category;
            // Currency rows use fixed image ids here, and item rows look up each item's category.
            // The mapping is the same as in paintDayTask: rows are taken while flags remain, then
            // item i - extraRows.
            if (flags != 0) {
                if ((flags & 2) == 2) {
                    amount = levelUpCopper;
                    flags &= ~2;
                    name = "铜钱";
                    category = 83;
                } else if ((flags & 4) == 4) {
                    amount = levelUpFood;
                    flags &= ~4;
                    name = "粮食";
                    category = 54;
                } else if ((flags & 8) == 8) {
                    amount = levelUpSilver;
                    flags &= ~8;
                    name = "白银";
                    category = 913;
                } else {
                    name = "";
                    category = 0;
                    amount = 0;
                }
            } else {
                short[] item = levelUpItems[i - extraRows];
                category = ItemTable.getCategory(item[0]);
                name = ItemTable.getTitle(item[0]);
                amount = item[1];
            }
            int rowY = bounds[1] + ScrollList.getItemOffsetByName(keyDayTask, i) - bounds[4];
            if (rowY < bounds[1] + bounds[3] && rowY + rowHeight > bounds[1]) {
                TipPanel.drawFrame(5, x, rowY, clipWidth, rowHeight);
                int resWidth = BaseRes.getResWidth(category, -1);
                int resHeight = BaseRes.getResHeight(category, -1);
                int iconY = rowY + (rowHeight - resHeight) / 2;
                BaseRes.drawPng(category, x + 5, iconY, 0);
                int textX = resWidth + x + 10;
                BasePaint.drawString(name, textX, iconY, 0);
                BasePaint.drawString("数量：" + amount, textX, iconY + resHeight - BasePaint.getFontHeight(), 0);
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        int[] bounds1 = ScrollList.getBoundsByName(keyDayTask1);
        int x1 = bounds1[0];
        int y1 = bounds1[1];
        int w1 = bounds1[2];
        int h1 = bounds1[3];
        int clipWidth1 = w1 + (ScrollList.drawList(keyDayTask1, x1 + w1, y1 + 5, h1 - 10) ? 0 : 20);
        BasePaint.setColor(16776960);
        BasePaint.drawString("黄钻贵族将获得以下奖励：", bounds1[0], y1 - fontHeight - 5, 0);
        drawVipLevelIcon(bounds1[0] + BasePaint.getStringWidth("黄钻贵族将获得以下奖励：") + 2, bounds1[1] - BasePaint.getImageHeight(getVipIconPath()) - 5);
        BasePaint.setClip(x1, y1, clipWidth1, h1);
        int itemCount1 = ScrollList.getItemCountByName(keyDayTask1);
        BasePaint.setColor(7265480);
        int extraRows1;
        int flags1;
        if (levelUpCopper > 0) {
            extraRows1 = 1;
            flags1 = 2;
        } else {
            extraRows1 = 0;
            flags1 = 0;
        }
        if (levelUpFood > 0) {
            flags1 |= 4;
            extraRows1++;
        }
        if (levelUpSilver > 0) {
            flags1 |= 8;
            extraRows1++;
        }
        for (int i = 0; i < itemCount1; i++) {
            int amount;
            String name;
            short category;
            if (flags1 != 0) {
                if ((flags1 & 2) == 2) {
                    amount = levelUpCopper;
                    flags1 &= ~2;
                    name = "铜钱";
                    category = 83;
                } else if ((flags1 & 4) == 4) {
                    amount = levelUpFood;
                    flags1 &= ~4;
                    name = "粮食";
                    category = 54;
                } else if ((flags1 & 8) == 8) {
                    amount = levelUpSilver;
                    flags1 &= ~8;
                    name = "白银";
                    category = 913;
                } else {
                    name = "";
                    amount = 0;
                    category = 0;
                }
            } else {
                short[] item = levelUpItems[i - extraRows1];
                category = ItemTable.getCategory(item[0]);
                name = ItemTable.getTitle(item[0]);
                amount = item[1];
            }
            int rowY = bounds1[1] + ScrollList.getItemOffsetByName(keyDayTask1, i) - bounds1[4];
            if (rowY < bounds1[1] + bounds1[3] && rowY + rowHeight > bounds1[1]) {
                TipPanel.drawFrame(5, x1, rowY, clipWidth1, rowHeight);
                int resWidth = BaseRes.getResWidth(category, -1);
                int resHeight = BaseRes.getResHeight(category, -1);
                int iconY = rowY + (rowHeight - resHeight) / 2;
                BaseRes.drawPng(category, x1 + 5, iconY, 0);
                int textX = resWidth + x1 + 10;
                BasePaint.drawString(name, textX, iconY, 0);
                // VIP members receive twice the amount
                BasePaint.drawString("数量：" + amount * 2, textX, iconY + resHeight - BasePaint.getFontHeight(), 0);
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        MenuManager.drawGroup(keyDayTask, true);
        int itemX = MenuManager.getItemX(keyDayTask, "dayTaskconVip");
        int itemY = MenuManager.getItemY(keyDayTask, "dayTaskconVip");
        String image;
        // vipType 2 uses the yearly image and draw call. Type 1 uses the plain "1" image, and type
        // 0 the plain image.
        if (vipType == 0) {
            image = "vip/vipPay";
        } else {
            image = "vip/vipPay1";
        }
        if (vipType == 2) {
            image = "vip/vipYearPay1";
        }
        int iconX = itemX + (CommandBuffer.getArgValueByName("dayTaskconVip") - BasePaint.getImageWidth(image)) / 2;
        int iconY = itemY + (CommandBuffer.getCachedValueByName("dayTaskconVip") - BasePaint.getImageHeight(image)) / 2;
        if (vipType == 2) {
            drawVipYearIcon(iconX, iconY);
        } else {
            drawVipPayIcon(iconX, iconY);
        }
    }

    /**
     * A reply byte of 1 stops further init sends. Any other value makes tickVipUpdate send again
     * on its next call.
     */
    public static void readInitResult(String dis) {
        if (BaseIO.readByte(dis) == 1) {
            fetchState = 2;
        } else {
            fetchState = 0;
        }
    }

    /**
     * Draws the friend panel: background, two framed columns, caption bars at the same offsets
     * buildFriendPanel used, the inviter name centred in its box, the news ticker, then the
     * buttons, invite list and task rows with their focus highlights.
     */
    public static void paintFriendPanel() {
        HdRenderer.drawBackground(friendPanelRect[0], friendPanelRect[1], friendPanelRect[2], friendPanelRect[3], 8307);
        DialogScreen.drawPanel(friendInnerRect[0], friendInnerRect[1], friendInnerRect[2], friendInnerRect[3]);
        TipPanel.drawFrame(5, inviteRect[0], inviteRect[1], inviteRect[2], inviteRect[3]);
        TipPanel.drawFrame(5, taskRect[0], taskRect[1], taskRect[2], taskRect[3]);
        TipPanel.drawLabelBar(inviteRect[0] + 5, inviteRect[1] + 5, 20, inviteRect[2] - 10, 4738, false);
        int boxX = inviteRect[0] + 5;
        int boxY = inviteRect[1] + TipPanel.getItemHeight(20) + 5;
        int boxW = inviteRect[2] - 10;
        int boxH = inviterBoxHeight;
        TipPanel.drawFrame(5, boxX, boxY, boxW, boxH);
        BasePaint.setColor(65280);
        String name = inviterName;
        BasePaint.drawString(name, boxX + (boxW - BasePaint.getStringWidth(name)) / 2, boxY + (boxH - BasePaint.getFontHeight()) / 2, 0);
        TipPanel.drawLabelBar(inviteRect[0] + 5, inviteRect[1] + 5 + TipPanel.getItemHeight(20) + 5 + inviterBoxHeight + 5, 20, inviteRect[2] - 10, 4729, false);
        TipPanel.drawLabelBar(taskRect[0] + 5, taskRect[1] + 5, 20, taskRect[2] - 10, 6753, false);
        int newsX = friendInnerRect[0] + TipPanel.getItemWidth(41) + 10;
        int newsY = friendPanelRect[1] + friendPanelRect[3] - 15 - (TipPanel.getItemHeight(40) + TipPanel.getItemHeight(11)) / 2;
        int newsW = friendInnerRect[2] - 20 - TipPanel.getItemWidth(40) - TipPanel.getItemWidth(41);
        int newsH = TipPanel.getItemHeight(11);
        TipPanel.drawTitleBar(newsX, newsY, 11, newsW, "", false);
        if (newsItems != null) {
            BasePaint.setColor(65280);
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(newsX, newsY, newsW, newsH);
            // news ticker scrolls left by 2 pixels per frame
            int textX = newsX - scrollOffset;
            scrollOffset += 2;
            boolean drawn = false;
            for (int i = 0; i < newsItems.length; i++) {
                int stringWidth = BasePaint.getStringWidth(newsItems[i]);
                if (textX <= newsX + newsW && textX + stringWidth >= newsX) {
                    BasePaint.drawString(newsItems[i], textX, (newsH - BasePaint.getFontHeight()) / 2 + newsY, 0);
                    drawn = true;
                }
                textX += stringWidth + 10;
            }
            // When no item overlaps the ticker box, the offset becomes -newsW + 10, so on the next
            // frame the text starts 10 pixels inside the right edge. For example, with width 300
            // the first item reappears at newsX + 290.
            if (!drawn) {
                scrollOffset = -newsW + 10;
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        MenuManager.drawGroup(friendListKey, inviteStep == 0);
        paintInviteFriends();
        paintFriendTasks();
        MenuManager.drawGroup(friendTaskKey, inviteStep == 3);
    }

    public static void sendFriendQuery() {
        NetSender.send((short) 24577, new byte[]{0});
    }

    public static void paintNews() {
        DialogScreen.drawDialogTitle("最新动态");
        short[] rect = DialogScreen.dialogRect;
        TipPanel.drawFrame(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
        MenuManager.drawGroup(newsListKey, newsState == 1);
        if (ScrollList.getItemCountByName(newsItemKey) <= 0) {
            String text = newsItems == null ? "数据请求中..." : "当前无最新动态";
            TipPanel.drawHint(text, newsRect[0] + 5, newsRect[1] + 5, 8321219, 0, 0);
        } else {
            int[] bounds = ScrollList.getBoundsByName(newsItemKey);
            int x = bounds[0];
            int y = bounds[1];
            int w = bounds[2];
            int h = bounds[3];
            int clipWidth = w + (ScrollList.drawList(newsItemKey, x + w, y + 5, h - 10) ? 0 : 20);
            int rowH = bounds[5] / ScrollList.getItemCountByName(newsItemKey) - 3;
            int scrollY = bounds[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, clipWidth, h);
            for (int i = 0; i < ScrollList.getItemCountByName(newsItemKey); i++) {
                int offset = ScrollList.getItemOffsetByName(newsItemKey, i);
                if (offset + rowH - scrollY > 0 && offset - scrollY <= h) {
                    int rowY = offset + y - scrollY;
                    TipPanel.drawFrame(5, x, rowY, clipWidth, rowH);
                    BasePaint.setColor(65280);
                    int[] clip1 = BasePaint.getClip();
                    BasePaint.setClip(x, y, clipWidth, h);
                    BasePaint.drawString(newsItems[i], x + 5, rowY + (rowH - BasePaint.getFontHeight()) / 2, 0);
                    BasePaint.setClip(clip1[0], clip1[1], clip1[2], clip1[3]);
                    if (ScrollList.getSelectedIndex(newsItemKey) == i && newsState == 0) {
                        rowY -= 3;
                        TipPanel.drawFrame(3, x - 3, rowY, clipWidth + 6, rowH + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Reply layout: inviter id long, inviter name, an int friend count with an id and name per
     * friend, then a byte task count with id, title, target and reward per task. The panel is
     * built only after all arrays are filled.
     */
    public static void readFriendInfo(String dis) {
        inviterId = BaseIO.readLong(dis);
        inviterName = BaseIO.readUTF(dis);
        int friendCount = BaseIO.readInt(dis);
        friendIds = new long[friendCount];
        friendNames = new String[friendCount];
        for (int i = 0; i < friendCount; i++) {
            friendIds[i] = BaseIO.readLong(dis);
            friendNames[i] = BaseIO.readUTF(dis);
        }
        byte taskCount = BaseIO.readByte(dis);
        taskIds = new long[taskCount];
        taskTitles = new String[taskCount];
        taskTargets = new String[taskCount];
        taskRewards = new String[taskCount];
        for (int i = 0; i < taskCount; i++) {
            taskIds[i] = BaseIO.readLong(dis);
            taskTitles[i] = BaseIO.readUTF(dis);
            taskTargets[i] = BaseIO.readUTF(dis);
            taskRewards[i] = BaseIO.readUTF(dis);
        }
        TipPanel.setFlagH2(false);
        buildFriendPanel();
        phaseState = 1;
    }

    /**
     * Draws the new-hand panel. An empty list shows a framed "list empty" message. Otherwise item
     * rows are drawn inside the list clip. The pay image, divider, messages and the level icon
     * (types 1 and 2 only) follow.
     */
    public static void paintNewHand() {
        TipPanel.drawFrame(7, newHandX - 1, newHandY - 5, newHandWidth + 2, newHandHeight + 7);
        int[] bounds = ScrollList.getBoundsByName(newHandKey);
        int[] clip = BasePaint.getClip();
        int count = ScrollList.getItemCountByName(newHandKey);
        if (count == 0) {
            TipPanel.drawFrame(5, newHandX + 5, newHandY + 30, newHandWidth - 10, newHandHeight - 70);
            BasePaint.setColor(7265480);
            BasePaint.drawString("列表为空", newHandX + 15, newHandY + 35, 0);
        } else {
            BasePaint.setClip(bounds[0] - 3, bounds[1] - 3, bounds[2] + 20, bounds[3]);
            int iconX = bounds[0] + 6;
            for (int i = 0; i < count; i++) {
                short[] item = newHandItems[i];
                int rowY = bounds[1] + ScrollList.getItemOffsetByName(newHandKey, i) - bounds[4];
                if (rowY < bounds[1] + bounds[3] && rowY + rowHeight > bounds[1]) {
                    TipPanel.drawFrame(5, bounds[0], rowY, bounds[2], rowHeight);
                    short category = ItemTable.getCategory(item[0]);
                    int resWidth = BaseRes.getResWidth(category, -1);
                    int resHeight = BaseRes.getResHeight(category, -1);
                    int iconY = rowY + (rowHeight - resHeight) / 2;
                    BaseRes.drawPng(category, iconX, iconY, 0);
                    String name = ItemTable.getTitle(item[0]);
                    int textX = resWidth + iconX + 5;
                    BasePaint.drawString(name, textX, iconY, 0);
                    BasePaint.drawString("数量：" + item[1], textX, iconY + resHeight - BasePaint.getFontHeight(), 0);
                }
            }
            ScrollList.drawList(newHandKey, bounds[0] + bounds[2] + 3, bounds[1], bounds[3]);
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        int tab = currentTab;
        MenuManager.drawGroup(newHandKey, tab == 1 || tab == 2 || tab == 3);
        // This centres the pay image on the pay button: button x minus half the difference between
        // image width and button width, which equals x + (button - image)/2.
        int payX = MenuManager.getItemX(newHandKey, "newHandVipconVip")
                - (BasePaint.getImageWidth("vip/vipPay") - CommandBuffer.getArgValueByName("newHandVipconVip")) / 2;
        int payY = MenuManager.getItemY(newHandKey, "newHandVipconVip")
                - (BasePaint.getImageHeight("vip/vipPay") - CommandBuffer.getCachedValueByName("newHandVipconVip")) / 2;
        if (vipType == 1) {
            BasePaint.drawImage("vip/vipPay1", payX, payY, 0, 0);
        } else if (vipType == 2) {
            BasePaint.drawImage("vip/vipYearPay1", payX, payY, 0, 0);
        } else {
            int itemX = MenuManager.getItemX(newHandKey, "newHandVipconVip");
            int itemY = MenuManager.getItemY(newHandKey, "newHandVipconVip");
            int argValue = CommandBuffer.getArgValueByName("newHandVipconVip");
            int cachedValue = CommandBuffer.getCachedValueByName("newHandVipconVip");
            drawVipPayIcon(itemX + (argValue - BasePaint.getImageWidth("vip/vipPay")) / 2,
                    itemY + (cachedValue - BasePaint.getImageHeight("vip/vipPay")) / 2);
        }
        int lineY = MenuManager.getItemY(newHandKey, "newHandVipreturn") - 5;
        TipPanel.drawLabelBar(newHandX + 10, lineY, 10, newHandWidth - 20, -1, false);
        BasePaint.setColor(16776960);
        // vipType 0 shows the invitation-to-join text and other types the member text, centred one
        // line above the list.
        BasePaint.drawString(vipType == 0 ? levelUpMessage : upgradeMessage, newHandX + (newHandWidth - BasePaint.getStringWidth(vipType == 0 ? levelUpMessage : upgradeMessage)) / 2,
                bounds[1] - BasePaint.getFontHeight() - 5, 0);
        String desc = privilegeDesc;
        BasePaint.drawString(desc, newHandX + (newHandWidth - BasePaint.getStringWidth(desc)) / 2, lineY - BasePaint.getFontHeight() - 5, 0);
        if (vipType == 1 || vipType == 2) {
            drawVipLevelIcon(newHandX, newHandY);
        }
    }

    public static void sendNotice() {
        NetSender.send((short) 24578, new byte[]{0});
    }

    public static void readFullConfig(String dis) {
        readTaskInfo(dis);
    }

    /**
     * Payload is the exp rate as a single int.
     */
    public static void sendExpRate(int expRate) {
        BaseIO.openDos("data");
        BaseIO.writeInt("data", expRate);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        NetSender.send((short) 24576, data);
    }

    /**
     * Draws the privilege image, then puts the pay images over the first two buttons centred by
     * button size. The "1" variants are used for VIP types 1 and 2, and for type 2 only on the
     * yearly one.
     */
    public static void paintPrivilegePanel() {
        BasePaint.drawImage("vip/privilegedVip", privilegeX, privilegeY, 0, 0);
        MenuManager.drawGroup(privilegeKey, false);
        int itemX = MenuManager.getItemX(privilegeKey, privilegeKey + "1");
        int itemY = MenuManager.getItemY(privilegeKey, privilegeKey + "1");
        int argValueByName = CommandBuffer.getArgValueByName(privilegeKey + "1");
        int cachedValueByName = CommandBuffer.getCachedValueByName(privilegeKey + "1");
        String str = "vip/vipPay" + (vipType == 1 || vipType == 2 ? "1" : "");
        BasePaint.drawImage(str, itemX + ((argValueByName - BasePaint.getImageWidth(str)) / 2), itemY + ((cachedValueByName - BasePaint.getImageHeight(str)) / 2), 0, 0);
        itemX = MenuManager.getItemX(privilegeKey, privilegeKey + "2");
        itemY = MenuManager.getItemY(privilegeKey, privilegeKey + "2");
        argValueByName = CommandBuffer.getArgValueByName(privilegeKey + "2");
        cachedValueByName = CommandBuffer.getCachedValueByName(privilegeKey + "2");
        str = "vip/vipYearPay" + (vipType == 2 ? "1" : "");
        BasePaint.drawImage(str, itemX + ((argValueByName - BasePaint.getImageWidth(str)) / 2), itemY + ((cachedValueByName - BasePaint.getImageHeight(str)) / 2), 0, 0);
    }

    public static void sendVipInfoRequest() {
        NetSender.send((short) 24588, new byte[0]);
    }

    /**
     * Text in each task row is aligned to that row's buttons, whose y positions
     * updateFriendProgress updates every frame. The title is centred on the detail button's
     * height, and the reward caption and text sit near the claim button.
     */
    public static void paintFriendTasks() {
        if (ScrollList.getItemCountByName(friendTaskItemKey) <= 0) {
            TipPanel.drawFrame(14, friendTaskRect[0], friendTaskRect[1], friendTaskRect[2], friendTaskRect[3]);
            TipPanel.drawHint("", friendTaskRect[0] + 5, friendTaskRect[1] + 5, 8321219, 0, 0);
        } else {
            short x = friendTaskRect[0];
            short y = friendTaskRect[1];
            short w = friendTaskRect[2];
            short h = friendTaskRect[3];
            int clipWidth = w + (ScrollList.drawList(friendTaskItemKey, x + w + 3, y, h) ? 0 : 20);
            int rowH = ScrollList.getBoundsByName(friendTaskItemKey)[5] / ScrollList.getItemCountByName(friendTaskItemKey) - 3;
            int scrollY = ScrollList.getBoundsByName(friendTaskItemKey)[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y - 3, clipWidth, h);
            for (int i = 0; i < ScrollList.getItemCountByName(friendTaskItemKey); i++) {
                int offset = ScrollList.getItemOffsetByName(friendTaskItemKey, i);
                if (offset + rowH - scrollY > 0 && offset - scrollY <= h) {
                    TipPanel.drawFrame(5, x, offset + y - scrollY, clipWidth, rowH);
                    String detailKey = "checkDetail" + i;
                    String awardKey = "receiveAward" + i;
                    BasePaint.setColor(65280);
                    String title = "任务:" + taskTitles[i];
                    int textX = x + 5;
                    BasePaint.drawString(title, textX, MenuManager.getItemY(friendTaskKey, detailKey) + (CommandBuffer.getCachedValueByName(detailKey) - BasePaint.getFontHeight()) / 2, 0);
                    int itemY = MenuManager.getItemY(friendTaskKey, awardKey) + (CommandBuffer.getCachedValueByName(awardKey) - BasePaint.getFontHeight() * 3 * 2 - 4) / 2 + 10;
                    BasePaint.setColor(16776960);
                    BasePaint.drawString("[累积奖励]", textX, itemY, 0);
                    int rewardY = itemY + (BasePaint.getFontHeight() + 5);
                    BasePaint.setColor(DialogScreen.colorList[0]);
                    BasePaint.drawString(taskRewards[i],
                            textX + (BasePaint.getStringWidth("[累积奖励]") - BasePaint.getStringWidth(taskRewards[i])) / 2, rewardY, 0);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Two ints, type then level. Setting vipType away from -1 is what lets tryOpenPanel and the
     * builders proceed.
     */
    public static void readVipInfo(String dis) {
        vipType = BaseIO.readInt(dis);
        vipLevel = BaseIO.readInt(dis);
    }

    /**
     * The VIP icon image is chosen by vipTier and is empty for an unknown tier. The level-up icon
     * is skipped until canClaimReward is set. A press inside the icon's top-left 56 by 56 pixels
     * shifts it down 2 pixels, and a claimable level-up reward adds an animated sprite at the icon
     * centre.
     */
    public static void paintMenuIcons() {
        if (menuRects != null) {
            int i = 0;
            while (i < menuImages.length) {
                short[] rect = menuRects[i];
                String image = menuImages[i];
                short menuId = menuIds[i];
                if (menuId == 1) {
                    if (vipTier == 0) {
                        image = "vip/newHandIcon";
                    } else if (vipTier == 1) {
                        image = "vip/newHandIcon1";
                    } else if (vipTier == 2) {
                        image = "vip/dayTaskIcon";
                    } else if (vipTier == 3) {
                        image = "vip/dayTaskIcon1";
                    } else {
                        image = "";
                    }
                }
                if (menuId != 0 || canClaimReward) {
                    int h = rect[1];
                    if (HdRenderer.isPressed(rect[0], h, 56, 56)) {
                        h += 2;
                    }
                    BasePaint.drawImage(image, rect[0], h, 0, 0);
                    if (menuId == 0 && canClaimLevelUp) {
                        BaseRes.newSprite("showAbleGainLevelUpAward", 8845, 0, 0);
                        BaseRes.playSprite("showAbleGainLevelUpAward", 0, -1);
                        BaseRes.moveSprite("showAbleGainLevelUpAward", rect[0] + rect[2] / 2, rect[1] + rect[3] / 2);
                        BaseRes.runSprite("showAbleGainLevelUpAward");
                        BaseRes.drawSprite("showAbleGainLevelUpAward", 0);
                    }
                }
                i++;
            }
        }
    }

    /**
     * Icons are laid out left to right from (x, y), each as wide as its image. For example,
     * starting at x 100 with widths 50 and 60 gives 100, 150, 210. The rect array is allocated on
     * the first call only.
     */
    public static void buildMenuRects(int x, int y) {
        if (menuIds != null) {
            if (menuRects == null) {
                menuRects = new short[menuIds.length][4];
            }
            for (int i = 0; i < menuImages.length; i++) {
                BasePaint.newImage(menuImages[i]);
                int width = BasePaint.getImageWidth(menuImages[i]);
                int height = BasePaint.getImageHeight(menuImages[i]);
                menuRects[i][0] = (short) x;
                menuRects[i][1] = (short) y;
                menuRects[i][2] = (short) width;
                menuRects[i][3] = (short) height;
                x += width;
            }
        }
    }

    /**
     * Modes 4 and 6 draw their placeholder or tip before the switch, and modes 0 to 3 draw their
     * panels.
     */
    public static void paintCurrentPanel() {
        if (panelMode == 4) {
            paintVipPanel();
        } else if (panelMode == 6) {
            paintLoadingTip();
        }
        switch (panelMode) {
            case 0:
                paintNewHand();
                break;
            case 1:
                paintDayTask();
                break;
            case 2:
                paintLevelUp();
                break;
            case 3:
                paintPrivilegePanel();
                break;
        }
    }

    /**
     * Rebuilds the task list and its button pairs from taskIds. A row is five text lines high, but
     * at least 80 and at least a button plus 15. Rows are spaced rowH + 4 apart.
     */
    public static void buildFriendTaskList() {
        ScrollList.removeList(friendTaskItemKey);
        int rowH = DialogScreen.lineHeight * 5;
        if (rowH < 80) {
            rowH = 80;
        }
        if (rowH < TipPanel.getItemHeight(41) + 15) {
            rowH = TipPanel.getItemHeight(41) + 15;
        }
        int count;
        if (taskIds != null) {
            count = taskIds.length;
        } else {
            count = 0;
        }
        short[] rect = new short[4];
        rect[0] = (short) (taskRect[0] + 5);
        rect[1] = (short) (taskRect[1] + 5 + TipPanel.getItemHeight(20) + 5);
        rect[2] = (short) (taskRect[2] - 30);
        rect[3] = (short) (taskRect[3] - (TipPanel.getItemHeight(20) + 5 + 5) - 10);
        friendTaskRect = rect;
        if (ScrollList.addList(friendTaskItemKey, friendTaskRect) == 0) {
            for (int i = 0; i < count; i++) {
                ScrollList.addItem(friendTaskItemKey, rowH);
            }
        }
        ScrollList.setSelectedIndex(friendTaskItemKey, 0);
        String[][] buttonKeys = null;
        String[] labels;
        short[] icons;
        short[] pressedIcons;
        if (count > 0) {
            buttonKeys = new String[count][2];
            labels = new String[]{"查看详情", "领取奖励"};
            icons = new short[]{6748, 2639};
            pressedIcons = new short[]{6748, 2639};
        } else {
            labels = null;
            icons = null;
            pressedIcons = null;
        }
        MenuManager.removeGroup(friendTaskKey, true);
        MenuManager.addGroup(friendTaskKey);
        int buttonWidth = TipPanel.getItemWidth(41);
        for (int i = 0; i < count; i++) {
            buttonKeys[i][0] = "checkDetail" + i;
            buttonKeys[i][1] = "receiveAward" + i;
            CommandBuffer.addCommand(buttonKeys[i][0], 41, icons[0], pressedIcons[0], labels[0], TipPanel.getItemWidth(41));
            int x = taskRect[0] + taskRect[2] - 30 - buttonWidth;
            short top = friendTaskRect[1];
            int rowTop = (rowH + 4) * i;
            // The two buttons split each row into thirds: detail at (rowH - 2·button)/3 and claim
            // at (2·rowH - button)/3. With rowH 90 and buttons 30, that is 10 and 50, leaving
            // 10-pixel gaps above, between and below.
            MenuManager.addItemWithPosition(friendTaskKey, buttonKeys[i][0], x, top + rowTop + (rowH - TipPanel.getItemHeight(41) * 2) / 3);
            CommandBuffer.addCommand(buttonKeys[i][1], 41, icons[1], pressedIcons[1], labels[1], TipPanel.getItemWidth(41));
            MenuManager.addItemWithPosition(friendTaskKey, buttonKeys[i][1], taskRect[0] + taskRect[2] - 30 - buttonWidth, friendTaskRect[1] + rowTop + (rowH * 2 - TipPanel.getItemHeight(41)) / 3);
        }
    }

    public static void drawVipLevelIcon(int x, int y) {
        String path = getVipIconPath();
        if (!path.equals("")) {
            BasePaint.drawImage(path, x, y, 0, 0);
        }
    }

    /**
     * While a tip is shown it takes all input and the stage is not updated. Otherwise -1 from a
     * stage update is passed up.
     */
    public static int dispatchUpdate() {
        if (TipPanel.isShowing()) {
            TipPanel.updateTip();
        } else {
            switch (currentPanelMode) {
                case 0:
                    if (updateFriendPhase() == -1) {
                        return -1;
                    }
                    break;
                case 1:
                    if (updatePanelByMode() == -1) {
                        return -1;
                    }
                    break;
                case 2:
                    if (updateAnnounce() == -1) {
                        return -1;
                    }
                    break;
            }
        }
        return 0;
    }

    public static void drawVipPayIcon(int x, int y) {
        BasePaint.drawImage("vip/vipPay" + ((vipType == 1 || vipType == 2) ? "1" : ""), x, y, 0, 0);
    }

    public static int updateAnnounce() {
        if (AnnounceInfo.update() == -1) {
            return -1;
        }
        return 0;
    }

    public static void paintLoadingTip() {
        TipPanel.paintTip();
    }

    /**
     * Input for the daily panel. Presses over a list scroll it, and the third list counts only
     * below the top level. Tabs follow buildDayTaskLayout's order: 0 pay, 1 yearly pay, 2 claim
     * (panel stays open until readAwardResult), 3 return.
     */
    public static int tickDayTaskPanel() {
        if (dayTaskClaimed) {
            return -1;
        }
        int[] iArr = ScrollList.getBoundsByName(keyDayTask);
        int[] iArr2 = ScrollList.getBoundsByName(keyDayTask1);
        int[] iArr3 = ScrollList.getBoundsByName(keyDayTask2);
        if (HdRenderer.isPressed(iArr[0], iArr[1], iArr[2] + 30, iArr[3])) {
            ScrollList.handleInput(keyDayTask, 2);
        } else if (HdRenderer.isPressed(iArr2[0], iArr2[1], iArr2[2] + 30, iArr2[3])) {
            ScrollList.handleInput(keyDayTask1, 2);
        } else if (vipLevel != maxVipLevel && HdRenderer.isPressed(iArr3[0], iArr3[1], iArr3[2] + 30, iArr3[3])) {
            ScrollList.handleInput(keyDayTask2, 2);
        } else {
            String handleInput = MenuManager.handleInput(keyDayTask, 2);
            if (!handleInput.endsWith("0")) {
                currentTab = MenuManager.getSelectedIndex(keyDayTask);
                if (handleInput.endsWith("2")) {
                    if (currentTab == 0) {
                        TencentOpenAPI.vipPay(0);
                        return -1;
                    }
                    if (currentTab == 1) {
                        TencentOpenAPI.vipPay(1);
                        return -1;
                    }
                    if (currentTab == 2) {
                        sendGainRequest();
                        TipPanel.showMessage("领取奖励中，请稍候...");
                    } else if (currentTab == 3) {
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    public static void drawVipYearIcon(int x, int y) {
        BasePaint.drawImage("vip/vipYearPay" + (vipType == 2 ? "1" : ""), x, y, 0, 0);
    }

    /**
     * While the VIP type is unknown, sends one background status request and then waits 60 seconds
     * before allowing another, counted from serverTime.
     */
    public static void updateRefreshTimer() {
        if (refreshState == 0) {
            if (vipType == -1) {
                refreshState = 1;
                sendRequestState(1);
                serverTime = PageMain.getCurTime();
            }
        } else if (refreshState == 1) {
            long curTime = PageMain.getCurTime();
            if (curTime - serverTime >= 60000L) {
                refreshState = 0;
                serverTime = curTime;
            }
        }
    }

    public static void buildDailyGiftPanel() {
    }

    public static void openDailyGiftPanel() {
    }

    public static int getNoneStatus() {
        return 0;
    }

    public static int getIdleStatus() {
        return 0;
    }

    /**
     * Returns -1, so updatePanelByMode returns -1 for panelMode 4 while a request is out.
     */
    public static int getNoneIndexStatus() {
        return -1;
    }

    public static void noOpEnter() {
    }

    public static void noOpExit() {
    }

    public static void paintVipPanel() {
    }

    public static void paintInviteList() {
    }

    public static void paintNewsList() {
    }

    public static void paintNewHandUpgrade() {
    }

    public static void paintNewHandPanel() {
    }
}
