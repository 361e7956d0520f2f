/*
 * Drives a membership reward panel in three layers: senders post small request packets through
 * NetSender, parsers read the replies from a named BaseIO stream into static fields, and input
 * handlers and painters run according to pageMode. A click on a top-bar icon sets vipFlag and
 * calls loadInfo, which sends a query and parks pageMode at 4. The reply parser calls
 * selectOption, which resets vipTier, sends a refresh and moves to mode 6. handleSelectionInput
 * then waits for parseTierInfo to fill vipTier and calls an init*Layout method, which builds
 * ScrollList and MenuManager entries and picks mode 0 to 3. From there updateCurrentMode and
 * drawCurrentMode route each frame to the matching handler and painter, while update() drives the
 * periodic handshake and polling timers through shared static state.
 */
package app.recharge;

import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.TextView;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.game.ChannelInfo;
import valneRen.game.DialogScreen;
import valneRen.game.LayoutConfig;
import valneRen.game.TipPanel;

/**
 * Every member is static, so all panels share one set of fields; the step constants double as
 * pageMode values (0 new-hand, 1 daily, 2 level-up, 3 privilege text, 4 waiting, 6 selection).
 */
public class VipRewardManager {
    /**
     * Serves three roles: the "nothing chosen" option in selectOption, the "tier not yet known"
     * value of vipTier, and the "no panel" value of pageMode.
     */
    public static final int noSelection = -1;
    public static final String levelUpImage = "vip/levelUp";
    public static final String levelUpSmallImage = "vip/levelUpSmall";
    public static final String wxLevelUpImage = "vip/wxLevelUp";
    public static final String dayTaskIconImage = "vip/dayTaskIcon";
    public static final String dayTaskIconSmallImage = "vip/dayTaskIconSmall";
    public static final String vipPayImage = "vip/vipPay";
    public static final String vipYearPayImage = "vip/vipYearPay";
    public static final String vipIconPrefix = "vip/vipIcon";
    public static final String privilegedVipImage = "vip/privilegedVip";
    public static final String illuKey = "illu";
    public static final int baseIndex = 1;

    /**
     * Filled by initButtons with index 0 for the level-up icon and index 1 for the daily icon;
     * drawButtons and handleIconInput treat the indexes this way, and drawButtons swaps the image
     * for index 1 based on vipState.
     */
    public static String[] buttonImages;

    public static String alreadyMemberText = "您是蓝钻贵族，我们为你准备了以下价值24Q币的大礼包：";
    public static String joinMemberText = "成为蓝钻贵族，将可获得以下价值24Q币的大礼包：";
    public static String extraPerksText = "此外，您还享受全场道具8折优惠，双倍升级礼包等尊贵特权！";

    /**
     * -1 until the first task reply arrives; parseVipInfo sets 0 on the first type-1 reply and 1
     * on later ones, 2 when a reward table came with the reply, and 3 otherwise. handleIconInput
     * promotes 0 to 1 when the daily icon is clicked.
     */
    public static int vipState = -1;
    /**
     * Holds -1 while a refresh reply is pending; selectOption resets it and parseTierInfo fills
     * it. handleSelectionInput keeps waiting on -1 and gives up on -2. Values 0, 1 and 2 pick the
     * offer text and the pay image variants.
     */
    public static int vipTier = -1;
    /**
     * When true, the level-up layout gains a second list (dayTask1Key) showing doubled amounts,
     * plus a pay button in its menu.
     */
    public static boolean blueDiamond;
    public static int blueDiamondLevel;
    public static int pageMode;
    /**
     * Focus within the level-up panel: 0 is the first list, 1 the blue-diamond list, 2 the button
     * row.
     */
    public static byte dayTaskFocus = 1;
    /**
     * Option given to selectOption: 0 leads to the daily or new-hand layouts, any other value to
     * the level-up layout, and -1 makes handleSelectionInput return -1 at once.
     */
    public static int selectedIndex = -1;
    /**
     * parseLevelState sets this to true on every reply. It is cleared when the player is at level
     * 60 or higher, or after a successful level claim. While false, icon 0 is neither drawn nor
     * clickable.
     */
    public static boolean canAccess;
    /**
     * Draws a marker under icon 0 when a level reward is waiting; while set, updatePollTimer stops
     * polling for level state.
     */
    public static boolean badgeVisible;
    /**
     * ItemTable id read from a level-state reply; initLevelUpLayout reads its copper, food, silver
     * and items.
     */
    public static int levelRewardId = -1;
    /**
     * Handshake state used by update(): 0 means the account info must be sent, 1 means it was sent
     * and is resent after 60 s, and 2 means the server acknowledged it.
     */
    public static int loadState;
    public static long loadStateTime;
    /**
     * Only when this is 1 do updatePanelState dispatch input and paint draw the current panel.
     */
    public static int vipFlag;
    /**
     * 0 marks a user-started level query, so parseLevelState shows failures and opens the panel; 1
     * marks a background poll that only updates badge and access state.
     */
    public static int vipQuerySource;
    /**
     * Same meaning as vipQuerySource, but for task queries read by parseVipInfo.
     */
    public static int infoRequestSource;
    /**
     * Set to 0 when a background poll finds a level reward, and to 1 when the level-up layout
     * opens.
     */
    public static int pendingFlag = -1;
    /**
     * Reward id from a type-1 task reply; initNewHandLayout loads the new-hand rewards from it
     * when it is not -1.
     */
    public static int pendingRewardId = -1;
    /**
     * Rows of {tier level, reward id} from a type-2 task reply; rows sent with an index of -1 keep
     * level -1 and id 0.
     */
    public static short[][] rewardList;

    public static final short packetCodeVipA = 6746;
    public static final short packetCodeVipB = 6747;
    public static final short packetCodeVipC = 6748;
    public static final short packetCodeVipD = 6749;
    public static final short packetCodeVipE = 6750;

    /**
     * Geometry of the new-hand panel, computed and centred on screen by initNewHandLayout.
     */
    public static int panelX, panelY;
    public static int panelWidth, panelHeight;
    /**
     * Set once the daily reward is claimed, or when the server reports it was already claimed
     * today; the daily and new-hand handlers then return -1.
     */
    public static boolean claimed;
    /**
     * Holds either the button count chosen by a layout (2 or 3) or the last activated menu index.
     * drawNewHandPanel highlights its menu while this is 1 to 3.
     */
    public static int rewardStep;
    public static final int stepNone = 0;
    public static final int stepOne = 1;
    public static final int stepTwo = 2;
    public static final int stepThree = 3;
    public static final int stepFour = 4;
    public static final int stepSix = 6;
    /**
     * Popup size copied from TipPanel and centred on screen by initLevelUpLayout.
     */
    public static int popupX, popupY;
    public static int popupWidth, popupHeight;
    public static boolean levelUpClaimed;
    /**
     * Focus within the daily panel: 0 is today's list, 1 the next-tier list, 2 the button row.
     */
    public static byte focusIndex = 1;
    /**
     * Copied from DialogScreen.frameRect by initDayTaskLayout: x from index 0, content top from
     * index 4, width from index 2 and content height from index 5.
     */
    public static int mainX, mainY;
    public static int mainWidth, mainHeight;
    /**
     * One {x, y, width, height} row per icon, in the same order as buttonImages.
     */
    public static short[][] buttonRects;
    /**
     * Height of one reward row: the height of resource 2126 plus 4 in the daily and level-up
     * lists, or plus 16 with a text-based minimum in the new-hand list.
     */
    public static int rowHeight;
    /**
     * Copper, food and silver for the current tier's daily reward; a zero amount leaves that row
     * out of both the list and the drawing.
     */
    public static int levelCopper;
    public static int levelFood;
    public static int levelSilver;
    /**
     * Rows of {item id, count}; initDayTaskLayout replaces these start values with ItemTable data.
     */
    public static short[][] levelItems = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    public static short[][] baseItems = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    /**
     * These four keys share one string, so they all address the same ScrollList and MenuManager
     * entries.
     */
    public static final String dayTaskKey = "dayTask";
    public static final String dayTaskOtherKey = "dayTask";
    public static final String dayTaskCopyKey = "dayTask";
    public static final String dayTaskAltKey = "dayTask";
    public static final String newHandVipKey = "newHandVip";
    public static final String newHandVipKey2 = "newHandVip";
    /**
     * Second lists: dayTask1Key holds the doubled blue-diamond rewards of the level-up panel, and
     * dayTask2Key holds the next tier's rewards in the daily panel.
     */
    public static final String dayTask1Key = "dayTask1";
    public static final String dayTask2Key = "dayTask2";
    /**
     * 0 means a background task query may be sent; 1 means one is outstanding, and updateSyncTimer
     * re-arms it after 60 s measured from timeAnchor.
     */
    public static int syncState;
    public static long timeAnchor;
    public static long lastPollTime;
    public static long cooldownStart;
    /**
     * parseLevelState resets this to 0. While it is 1, updatePollTimer only waits 90 s from
     * cooldownStart and sends no poll.
     */
    public static int timerState;
    /**
     * Highest tier. initButtons preloads icon images 1 to this value, and the daily panel shows a
     * congratulation line instead of a next-tier list at this level.
     */
    public static int maxVipLevel = 7;
    /**
     * Next tier's daily rewards, shown in the daily panel's second list.
     */
    public static int tierTwoCopper;
    public static int tierTwoFood;
    public static int tierTwoSilver;
    public static short[][] tierTwoItems = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    /**
     * New-hand rewards loaded from pendingRewardId by initNewHandLayout.
     */
    public static int newHandCopper;
    public static int newHandFood;
    public static int newHandSilver;
    public static short[][] newHandItems = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    /**
     * Level-up rewards loaded from levelRewardId; the blue-diamond list shows them at double
     * amounts.
     */
    public static int upgradeCopper;
    public static int upgradeFood;
    public static int upgradeSilver;
    public static short[][] upgradeItems = {{5, 1}, {5, 3}, {5, 5}, {5, 7}, {5, 9}, {5, 11}};
    /**
     * Parallel arrays filled by parseRecordList; index i across all four describes one record.
     */
    public static String[] recordSubtitles;
    public static long[] recordIds;
    public static String[] recordNames;
    public static String[] recordDetails;
    public static String pendingText;

    /**
     * Type 0 asks for daily-task state and any other type asks for level state, both with source
     * 0, so the reply parser reports failures and opens the panel. Mode 4 makes updateCurrentMode
     * return -1 through getBlockedState until a reply moves the mode on.
     */
    public static void loadInfo(int type) {
        if (type == 0) {
            sendTaskQuery(0);
        } else {
            sendVipQuery(0);
        }
        TipPanel.showMessage("信息加载中...");
        pageMode = stepFour;
    }

    /**
     * Must run before drawButtons, which reads buttonImages without a null check. It resets the
     * handshake to 0 so the next update() resends account info, and preloads every image the
     * panels draw.
     */
    public static void initButtons() {
        int i = 0;
        loadState = 0;
        buttonImages = new String[]{"vip/levelUp", "vip/dayTaskIcon"};
        buttonRects = new short[2][4];
        // Icons end 155 px from the right edge, or 110 px in layout mode 0, and are placed
        // leftward from there.
        int x = BaseUtil.getScreenW() - 155;
        if (LayoutConfig.getMode() == 0) {
            x = BaseUtil.getScreenW() - 110;
        }
        // buttons are laid out right to left
        for (int idx = buttonImages.length - 1; idx >= 0; idx--) {
            BasePaint.newImage(buttonImages[idx]);
            int imageWidth = BasePaint.getImageWidth(buttonImages[idx]);
            int imageHeight = BasePaint.getImageHeight(buttonImages[idx]);
            // x moves left by the icon width plus a 3 px gap before it is stored, so it is the
            // icon's left edge. For example, on an 800 px screen x starts at 645; a 50 px icon at
            // index 1 lands at 592, and a 60 px icon at index 0 lands at 529.
            x -= imageWidth + 3;
            buttonRects[idx][0] = (short) x;
            buttonRects[idx][1] = (short) 30;
            buttonRects[idx][2] = (short) imageWidth;
            buttonRects[idx][3] = (short) imageHeight;
        }
        BasePaint.newImage("vip/dayTaskIcon");
        BasePaint.newImage("vip/dayTaskIcon1");
        BasePaint.newImage("vip/vipPay");
        BasePaint.newImage("vip/vipPay1");
        BasePaint.newImage("vip/vipYearPay");
        BasePaint.newImage("vip/vipYearPay1");
        // i is incremented before use, so the loop loads vipIcon1 to vipIcon7, the names
        // getVipIconPath builds for levels 1 to maxVipLevel.
        while (i < maxVipLevel) {
            i++;
            BasePaint.newImage("vip/vipIcon" + i);
        }
        BasePaint.newImage("vip/vipIcon8_1");
    }

    public static void startLoading(int loadType) {
        loadInfo(loadType);
    }

    /**
     * Clearing vipTier makes handleSelectionInput wait for the tier reply to the refresh sent
     * here. With noSelection no request goes out, yet the mode still becomes 6, where the handler
     * returns -1 at once.
     */
    public static void selectOption(int option) {
        vipTier = -1;
        selectedIndex = option;
        if (option != noSelection) {
            sendRefresh();
            TipPanel.showMessage("信息加载中...");
            TipPanel.setFlagH2(false);
        }
        pageMode = stepSix;
    }

    /**
     * The top-bar icons are drawn and clickable only when the dialog screen is wider than 320 px.
     */
    public static boolean isWideScreen() {
        return DialogScreen.screenWidth > 320;
    }

    /**
     * The source is stored before sending because parseVipInfo reads it when the reply arrives to
     * decide whether to show errors and open the panel.
     */
    public static void sendTaskQuery(int source) {
        infoRequestSource = source;
        NetSender.sendPacket((short) 24592, new byte[]{0});
    }

    /**
     * Reply layout: a status byte (0 for success), then a state-type byte. Type 1 carries a
     * reward-id short, where -1 means failure. Type 2 carries a check byte (-1 means failure), a
     * row count, and per row an index byte followed by a short unless the index is -1. Any other
     * type means state 3. Setting syncState to 1 keeps updateSyncTimer from sending again until
     * its 60 s interval ends.
     */
    public static void parseVipInfo(String stream) {
        syncState = 1;
        if (BaseIO.readByte(stream) == 0) {
            byte stateType = BaseIO.readByte(stream);
            if (stateType == 1) {
                // The first type-1 reply since start gives state 0, and every later one gives 1;
                // initNewHandLayout shows the join offer only for state 0 with tier 0.
                if (vipState == -1) {
                    vipState = 0;
                } else {
                    vipState = 1;
                }
                // The id is stored and tested in one step, so a -1 id is still kept, but the panel
                // never opens.
                if ((pendingRewardId = BaseIO.readShort(stream)) == -1) {
                    if (infoRequestSource == 0) {
                        TipPanel.showConfirm("更新失败！");
                        selectOption(noSelection);
                    }
                    return;
                }
                if (infoRequestSource == 0) {
                    TipPanel.setFlagH2(false);
                }
            } else if (stateType == 2) {
                // This byte is only checked for -1 and then dropped.
                if (BaseIO.readByte(stream) == -1) {
                    if (infoRequestSource == 0) {
                        TipPanel.showConfirm("更新失败！");
                        selectOption(noSelection);
                    }
                    return;
                }
                if (infoRequestSource == 0) {
                    TipPanel.setFlagH2(false);
                }
                vipState = stateType;
                byte itemCount = BaseIO.readByte(stream);
                // The first value of each row is stored as the tier level and the short as the
                // reward id. For example, rows (0, 12) and (3, 40) give {{0,12},{3,40}}; at
                // blueDiamondLevel 3, initDayTaskLayout then uses 40 as the current reward and 12
                // as the base reward.
                rewardList = new short[itemCount][2];
                for (int idx = 0; idx < itemCount; idx++) {
                    byte itemIdx = BaseIO.readByte(stream);
                    if (itemIdx != -1) {
                        short quantity = BaseIO.readShort(stream);
                        rewardList[idx][0] = (short) itemIdx;
                        rewardList[idx][1] = (short) quantity;
                    } else {
                        rewardList[idx][0] = -1;
                    }
                }
            } else {
                vipState = 3;
            }
            // Only user-started requests go on to the selection step; background replies just
            // update vipState for the icons.
            if (infoRequestSource == 0) {
                selectOption(0);
            }
        } else if (infoRequestSource == 0) {
            TipPanel.showConfirm("更新失败！");
            selectOption(noSelection);
        }
    }

    public static void sendDayClaim() {
        NetSender.sendPacket((short) 24594, new byte[]{0});
    }

    /**
     * On status 0 the reply carries the new tier, the copper, food and silver totals and the bag
     * contents, all read before the message string. Both success and status -2 set claimed, so the
     * daily handlers close on their next call. A background task query then refreshes the daily
     * icon.
     */
    public static void handleDayClaim(String stream) {
        byte status = BaseIO.readByte(stream);
        if (status == 0) {
            PlayerData.setVipTier(BaseIO.readByte(stream));
            PlayerData.setCopper(BaseIO.readLong(stream));
            PlayerData.setFood(BaseIO.readLong(stream));
            PlayerData.setSilver(BaseIO.readLong(stream));
            ItemBag.readFromStream(stream);
        }
        String message = BaseIO.readUTF(stream);
        if (status == 0) {
            message = "领取成功!\n" + message;
            claimed = true;
        }
        // Status -2 replaces the server text with a fixed "already claimed today, come back
        // tomorrow" message.
        if (status == -2) {
            claimed = true;
            message = "您今日已领取过,请明日再来!";
        }
        TipPanel.showDialog(message, 1);
        sendTaskQuery(1);
    }

    /**
     * Reads the same header as the daily claim. On success it hides the badge and turns off
     * canAccess, so icon 0 disappears until a later level-state reply turns it back on. A
     * background level query follows.
     */
    public static void handleLevelClaim(String stream) {
        byte status = BaseIO.readByte(stream);
        if (status == 0) {
            PlayerData.setVipTier(BaseIO.readByte(stream));
            PlayerData.setCopper(BaseIO.readLong(stream));
            PlayerData.setFood(BaseIO.readLong(stream));
            PlayerData.setSilver(BaseIO.readLong(stream));
            ItemBag.readFromStream(stream);
        }
        String message = BaseIO.readUTF(stream);
        if (status == 0) {
            message = "领取成功!\n" + message;
            levelUpClaimed = true;
            badgeVisible = false;
            canAccess = false;
        }
        TipPanel.showDialog(message, 1);
        TipPanel.setFlagH2(true);
        sendVipQuery(1);
    }

    public static void sendTierClaim() {
        NetSender.sendPacket((short) 24598, new byte[]{0});
    }

    public static void sendVipQuery(int source) {
        vipQuerySource = source;
        NetSender.sendPacket((short) 24596, new byte[]{0});
    }

    /**
     * Reply layout: a byte where -1 means failure, then a flag byte where 0 means a reward is
     * ready and is followed by its id as a short. canAccess is set first, so even a failed reply
     * makes icon 0 visible.
     */
    public static void parseLevelState(String stream) {
        canAccess = true;
        timerState = 0;
        if (BaseIO.readByte(stream) == -1) {
            if (vipQuerySource == 0) {
                TipPanel.showConfirm("更新失败！");
                selectOption(noSelection);
            }
            badgeVisible = false;
        } else if (BaseIO.readByte(stream) == 0) {
            badgeVisible = true;
            if ((levelRewardId = BaseIO.readShort(stream)) == -1) {
                if (vipQuerySource == 0) {
                    TipPanel.showConfirm("更新失败！");
                    selectOption(noSelection);
                }
                return;
            }
            if (vipQuerySource == 0) {
                TipPanel.setFlagH2(false);
                selectOption(stepOne);
            } else {
                // A background poll only records that a reward is pending and shows the badge; the
                // panel opens on the next click.
                pendingFlag = 0;
            }
        } else {
            badgeVisible = false;
            // From level 60 on, the level icon is turned off entirely and the panel is closed.
            if (PlayerData.getLevel() >= 60) {
                TipPanel.setFlagH2(false);
                canAccess = false;
                selectOption(noSelection);
                pageMode = noSelection;
            } else if (vipQuerySource == 0) {
                // The message names the next multiple of ten. Level 37 gives 37 % 10 = 7, so 37 +
                // 3 = 40; level 40 gives 0, so 40 + 10 = 50.
                int levelMod = PlayerData.getLevel() % 10;
                TipPanel.setFlagH2(false);
                TipPanel.setTipText("您需要达到" + (PlayerData.getLevel() + (levelMod != 0 ? 10 - levelMod : 10)) + "级才能领取", 1);
                selectOption(noSelection);
                pageMode = noSelection;
            }
        }
    }

    /**
     * The payload is built on BaseIO's stream named "data": open, write, copy into an array, then
     * close before sending. The other senders reuse the same name, so the close must come before
     * the next open.
     */
    public static void sendLongValue(long value) {
        BaseIO.openDos("data");
        BaseIO.writeLong("data", value);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        NetSender.sendPacket((short) 24579, data);
    }

    /**
     * The record list follows the message whether or not the claim succeeded, so it is always
     * parsed before the dialog is shown.
     */
    public static void handleRewardClaim(String stream) {
        byte status = BaseIO.readByte(stream);
        if (status == 0) {
            PlayerData.setVipTier(BaseIO.readByte(stream));
            PlayerData.setCopper(BaseIO.readLong(stream));
            PlayerData.setFood(BaseIO.readLong(stream));
            PlayerData.setSilver(BaseIO.readLong(stream));
            ItemBag.readFromStream(stream);
        }
        String message = BaseIO.readUTF(stream);
        parseRecordList(stream);
        TipPanel.showDialog(status == 0 ? "领取成功!\n" + message : message, 1);
    }

    /**
     * Sends the account string for the msdk channel. The other channels use sendOtherInfo, which
     * goes to the same packet code with a query parameter as payload.
     */
    public static void sendMsdkInfo() {
        loadState = 1;
        BaseIO.openDos("data");
        BaseIO.writeUTF("data", PlayerInfo.getAccountInfo());
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        NetSender.sendPacket((short) 24581, data);
    }

    public static void sendOtherInfo() {
        loadState = 1;
        BaseIO.openDos("data");
        BaseIO.writeUTF("data", PageNav.getQueryParam());
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        NetSender.sendPacket((short) 24581, data);
    }

    /**
     * A reply of 1 moves the handshake to 2, which stops the resends in update(). Any other value
     * goes back to 0, so the next update() sends again right away.
     */
    public static void parseLoadState(String stream) {
        if (BaseIO.readByte(stream) == 1) {
            loadState = 2;
        } else {
            loadState = 0;
        }
    }

    public static void parseRecords(String stream) {
        parseRecordList(stream);
    }

    public static void sendTierIndex(int index) {
        BaseIO.openDos("data");
        BaseIO.writeInt("data", index);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        NetSender.sendPacket((short) 24576, data);
    }

    /**
     * Sends an empty request; selectOption calls it after clearing vipTier, and
     * handleSelectionInput waits until parseTierInfo sets vipTier again.
     */
    public static void sendRefresh() {
        NetSender.sendPacket((short) 24600, new byte[0]);
    }

    /**
     * Reads two ints in order, the tier and then the blue-diamond level; every panel reads both.
     */
    public static void parseTierInfo(String stream) {
        vipTier = BaseIO.readInt(stream);
        blueDiamondLevel = BaseIO.readInt(stream);
    }

    /**
     * An active tip in its special state takes input first. Otherwise the panel handler runs only
     * when vipFlag is 1, and only its -1 is passed on.
     */
    public static int updatePanelState() {
        if (TipPanel.isSpecialState()) {
            TipPanel.waitForResult();
        } else if (vipFlag == 1 && updateCurrentMode() == -1) {
            return -1;
        }
        return 0;
    }

    /**
     * Input for the daily panel. A pointer press over either list only scrolls it; the second list
     * is skipped at max level, where it shows text. With no menu open, key 262144 closes with -1
     * and key 131072 claims at once. Otherwise focus moves between today's list (0), the next-tier
     * list (1) and the buttons (2); the focused list gets mode 3 from ScrollList.handleInput and
     * the others get 2.
     */
    public static int handleDayTaskInput() {
        if (claimed) {
            return -1;
        }
        if (DialogScreen.getState() == 0) {
            return -1;
        }

        int[] taskRect = ScrollList.getRect(dayTaskKey);
        int[] taskRect2 = ScrollList.getRect(dayTask2Key);

        int taskX = taskRect[0];
        int taskY = taskRect[1];
        int taskWidth = taskRect[2];

        if (BaseInput.isPointerAction(1, taskX, taskY, taskWidth, taskRect[3])) {
            ScrollList.handleInput(dayTaskKey, 2);
        } else if (blueDiamondLevel != maxVipLevel && BaseInput.isPointerAction(1, taskRect2[0], taskRect2[1], taskRect2[2], taskRect2[3])) {
            ScrollList.handleInput(dayTask2Key, 2);
        } else {
            int dialogState = TipPanel.getMenuState();
            boolean shouldDraw = false;
            if (dialogState == 0) {
                if (BaseInput.isSingleKeyPressed(262144)) {
                    BaseInput.clearState();
                    return -1;
                }
                if (BaseInput.isSingleKeyPressed(131072)) {
                    sendDayClaim();
                    TipPanel.showMessage("领取奖励中，请稍候...");
                    BaseInput.clearState();
                    return 0;
                }
                // From the first button, key code 1 moves focus up to the next-tier list if it has
                // rows, otherwise to today's list.
                if (focusIndex == 2 && MenuManager.getFocusIndex(dayTaskKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
                    if (ScrollList.getItemCount(dayTask2Key) != 0) {
                        focusIndex = 1;
                    } else if (ScrollList.getItemCount(dayTaskKey) != 0) {
                        focusIndex = 0;
                    }
                    BaseInput.clearState();
                }

                // A result ending in "0" means nothing happened, "1" means focus entered the
                // buttons, and "2" means a button was activated; the last case is handled below
                // through shouldDraw.
                String dialogShortKey = MenuManager.handleKeys(dayTaskKey, focusIndex == 2 ? 3 : 2);
                if (!dialogShortKey.endsWith("0")) {
                    if (dialogShortKey.endsWith("1")) {
                        focusIndex = 2;
                    } else if (dialogShortKey.endsWith("2")) {
                        BaseInput.clearState();
                        shouldDraw = true;
                    }
                }

                // A result of 10000 or more takes focus into this list. A result equal to the row
                // count moves past the end, on to the next list or to the buttons, and values of
                // -100 or less also keep focus here.
                int selectedTab = ScrollList.handleInput(dayTaskKey, focusIndex == 0 ? 3 : 2);
                if (ScrollList.getItemCount(dayTaskKey) != 0) {
                    if (selectedTab >= 10000) {
                        focusIndex = 0;
                    } else if (selectedTab == ScrollList.getItemCount(dayTaskKey)) {
                        ScrollList.getItemCount(dayTaskKey);
                        if (ScrollList.getItemCount(dayTask2Key) != 0) {
                            focusIndex = 1;
                        } else {
                            focusIndex = 2;
                        }
                        BaseInput.clearState();
                    } else if (selectedTab == -1) {
                        BaseInput.clearState();
                    } else if (selectedTab <= -100) {
                        focusIndex = 0;
                    }
                }

                int selectedSubTab = ScrollList.handleInput(dayTask2Key, focusIndex == 1 ? 3 : 2);
                if (ScrollList.getItemCount(dayTask2Key) != 0) {
                    if (selectedSubTab >= 10000) {
                        focusIndex = 1;
                    } else if (selectedSubTab == ScrollList.getItemCount(dayTask2Key)) {
                        ScrollList.getItemCount(dayTask2Key);
                        focusIndex = 2;
                        BaseInput.clearState();
                    } else if (selectedSubTab == -1) {
                        if (ScrollList.getItemCount(dayTaskKey) != 0) {
                            focusIndex = 0;
                        } else {
                            focusIndex = 2;
                        }
                        BaseInput.clearState();
                    } else if (selectedSubTab <= -100) {
                        focusIndex = 1;
                    }
                }
            }

            // Activation runs when the menu state is 2 or a key activated a button; the focus test
            // reduces to focusIndex == 2. Button 0 claims, button 1 opens the pay page and button
            // 2 returns, and each returns -1. The chosen index is kept in rewardStep.
            if (dialogState == 2 || shouldDraw) {
                if (focusIndex != 0 && focusIndex != 1 && focusIndex == 2) {
                    byte buttonChoice = MenuManager.getFocusIndex(dayTaskKey);
                    rewardStep = buttonChoice;
                    if (buttonChoice == 0) {
                        sendDayClaim();
                        TipPanel.showMessage("领取奖励中，请稍候...");
                        return -1;
                    }
                    if (buttonChoice == 1) {
                        PageNav.openVipPay();
                        return -1;
                    }
                    if (buttonChoice == 2) {
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Every call while syncState is 0 and the tier is still unknown sends one background task
     * query; a new query is allowed 60 s later.
     */
    public static void updateSyncTimer() {
        if (syncState == 0) {
            if (vipTier == noSelection) {
                syncState = 1;
                sendTaskQuery(1);
                timeAnchor = PageMain.getCurTime();
            }
        } else if (syncState == 1) {
            long currentTime = PageMain.getCurTime();
            if (currentTime - timeAnchor >= 60000L) {
                syncState = 0;
                timeAnchor = currentTime;
            }
        }
    }

    public static int canOpenDayTask() {
        if (claimed) {
            return -1;
        }
        return 0;
    }

    /**
     * The tip is drawn after the panel so it stays on top.
     */
    public static void paint() {
        if (vipFlag == 1) {
            drawCurrentMode();
        }
        if (TipPanel.isSpecialState()) {
            TipPanel.drawTip();
        }
    }

    public static int canOpenLevelTask() {
        if (claimed) {
            return -1;
        }
        return 0;
    }

    /**
     * Draws the daily panel: a title, the level line with its tier icon, today's reward list, the
     * next-tier list or a max-level message, and the button row with the pay image placed over the
     * renew button. Both lists follow the row order initDayTaskLayout added: copper, food, silver,
     * then items.
     */
    public static void drawDayTaskPanel() {
        DialogScreen.drawFrame("蓝钻贵族每日礼包");
        // 绘制背景
        TipPanel.drawPanelBackground(5, mainX + 5, mainY + 5, mainWidth - 10, mainHeight - 10);

        int[] oldClip = BasePaint.getClip();
        int lineHeight = BasePaint.getFontHeight();

        int[] todayRect = ScrollList.getRect(dayTaskKey);
        BasePaint.setColor(0xFFFF00);
        String todayText = "您是蓝钻贵族：" + blueDiamondLevel + "级";
        BasePaint.drawString(todayText, mainX + 10, mainY + 5, 0);
        BasePaint.resetDefaultFont();

        // 贵族图标
        drawVipIcon(mainX + 10 + BasePaint.getStringWidth(todayText),
                mainY + 5 + (lineHeight - BasePaint.getImageHeight(getVipIconPath())) / 2);

        // 今日奖励项
        int contentWidth = todayRect[2];
        // drawScrollBar reports whether a bar was drawn; when none is, the list is widened by 20
        // px into the bar's space.
        int listWidth = contentWidth + (ScrollList.drawScrollBar(dayTaskKey, todayRect[0] + contentWidth, todayRect[1], todayRect[3]) ? 0 : 20);

        BasePaint.setClip(todayRect[0], todayRect[1], listWidth, todayRect[3]);

        int itemX = todayRect[0] + 5;
        int itemCount = ScrollList.getItemCount(dayTaskKey);

        BasePaint.setColor(0x6EDCC8);
        int typeId;
        int remaining;
        // typeId holds bit 2 for copper, 4 for food and 8 for silver, and remaining counts those
        // rows. With copper 100, food 0 and silver 5, typeId is 10 and remaining is 2: row 0 shows
        // copper, row 1 silver, and row 2 shows levelItems[0].
        if (levelCopper > 0) {
            typeId = 2;
            remaining = 1;
        } else {
            typeId = 0;
            remaining = 0;
        }
        if (levelFood > 0) {
            typeId |= 4;
            remaining++;
        }
        if (levelSilver > 0) {
            typeId |= 8;
            remaining++;
        }

        for (int i = 0; i < itemCount; i++) {
            // The default name is food's, because the food branch below leaves the name unchanged.
            String itemName = "粮食";
            short item;
            int amount;

            // Each currency row clears its bit, so later rows fall through to the item table once
            // every set bit is used.
            if (typeId != 0) {
                if ((typeId & 2) == 2) {
                    item = ItemTable.getCategory(83);
                    amount = levelCopper;
                    typeId &= ~2;
                    itemName = "铜钱";
                } else if ((typeId & 4) == 4) {
                    item = ItemTable.getCategory(54);
                    amount = levelFood;
                    typeId &= ~4;
                } else if ((typeId & 8) == 8) {
                    item = ItemTable.getCategory(95);
                    amount = levelSilver;
                    typeId &= ~8;
                    itemName = "白银";
                } else {
                    itemName = "";
                    item = 0;
                    amount = 0;
                }
            } else {
                short[] levelItem = levelItems[i - remaining];
                item = ItemTable.getCategory(levelItem[0]);
                itemName = ItemTable.getTitle(levelItem[0]);
                amount = levelItem[1];
            }

            // The screen y is the list top plus the row offset minus the scroll offset in rect[4];
            // rows lying wholly outside the clip are skipped.
            int drawY = todayRect[1] + ScrollList.getItemOffset(dayTaskKey, i) - todayRect[4];
            if (drawY >= todayRect[1] + todayRect[3] || drawY + rowHeight <= todayRect[1]) {
                continue;
            }

            // 绘制奖励背景
            TipPanel.drawPanelBackground(23, todayRect[0], drawY, listWidth, rowHeight);

            int itemIconWidth = BaseRes.getResWidth(item, -1);
            int itemIconHeight = BaseRes.getResHeight(item, -1);
            int itemY = (rowHeight - itemIconHeight) / 2 + drawY;

            BaseRes.drawPng(item, itemX, itemY, 0);
            int textX = itemIconWidth + itemX + 5;
            BasePaint.drawString(itemName, textX, itemY, 0);
            BasePaint.drawString("数量：" + amount, textX, itemY + itemIconHeight - BasePaint.getFontHeight(), 0);

            // The selection frame is drawn only while this list has focus.
            boolean isSelected = (ScrollList.getSelectedIndex(dayTaskKey) == i && focusIndex == 0);
            if (isSelected) {
                TipPanel.drawPanelBackground(3, todayRect[0] - 3, drawY - 2, listWidth + 6, ScrollList.getItemHeight(dayTaskKey, i) + 4);
            }
        }

        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        // 下一等级奖励
        int[] tomorrowRect = ScrollList.getRect(dayTask2Key);
        contentWidth = tomorrowRect[2];
        itemCount = ScrollList.getItemCount(dayTask2Key);

        BasePaint.setColor(0xFFFF00);
        BasePaint.drawString("如果您升级到下一蓝钻贵族，您将获得这些奖励：", tomorrowRect[0] + 5,
                tomorrowRect[1] - lineHeight - 5, 0);
        BasePaint.resetDefaultFont();

        itemX = tomorrowRect[0] + 5;

        BasePaint.setColor(0x6EDCC8);
        if (tierTwoCopper > 0) {
            typeId = 2;
            remaining = 1;
        } else {
            typeId = 0;
            remaining = 0;
        }
        if (tierTwoFood > 0) {
            typeId |= 4;
            remaining++;
        }
        if (tierTwoSilver > 0) {
            typeId |= 8;
            remaining++;
        }

        listWidth = contentWidth + (ScrollList.drawScrollBar(dayTask2Key, tomorrowRect[0] + contentWidth, tomorrowRect[1], tomorrowRect[3]) ? 0 : 20);

        // At the top tier the second area shows a congratulation line in place of rewards,
        // matching initDayTaskLayout, which adds no rows there.
        if (blueDiamondLevel != maxVipLevel) {
            BasePaint.setClip(tomorrowRect[0], tomorrowRect[1], listWidth, tomorrowRect[3]);

            for (int i = 0; i < itemCount; i++) {
                String itemName;
                short item;
                int amount;

                if (typeId != 0) {
                    if ((typeId & 2) == 2) {
                        item = ItemTable.getCategory(83);
                        amount = tierTwoCopper;
                        typeId &= ~2;
                        itemName = "铜钱";
                    } else if ((typeId & 4) == 4) {
                        item = ItemTable.getCategory(54);
                        amount = tierTwoFood;
                        typeId &= ~4;
                        itemName = "粮食";
                    } else if ((typeId & 8) == 8) {
                        item = ItemTable.getCategory(95);
                        amount = tierTwoSilver;
                        typeId &= ~8;
                        itemName = "白银";
                    } else {
                        itemName = "";
                        item = 0;
                        amount = 0;
                    }
                } else {
                    short[] tierItem = tierTwoItems[i - remaining];
                    item = ItemTable.getCategory(tierItem[0]);
                    itemName = ItemTable.getTitle(tierItem[0]);
                    amount = tierItem[1];
                }

                int drawY = tomorrowRect[1] + ScrollList.getItemOffset(dayTask2Key, i) - tomorrowRect[4];
                if (drawY >= tomorrowRect[1] + tomorrowRect[3] || drawY + rowHeight <= tomorrowRect[1]) {
                    continue;
                }

                // 绘制奖励背景
                TipPanel.drawPanelBackground(23, tomorrowRect[0], drawY, listWidth, rowHeight);

                int itemIconWidth = BaseRes.getResWidth(item, -1);
                int itemIconHeight = BaseRes.getResHeight(item, -1);
                int itemY = drawY + (rowHeight - itemIconHeight) / 2;

                BaseRes.drawPng(item, itemX, itemY, 0);
                int infoX = itemIconWidth + itemX + 5;
                BasePaint.drawString(itemName, infoX, itemY, 0);
                BasePaint.drawString("数量：" + amount, infoX, itemY + itemIconHeight - BasePaint.getFontHeight(), 0);

                boolean isSelected = (ScrollList.getSelectedIndex(dayTask2Key) == i && focusIndex == 1);
                if (isSelected) {
                    TipPanel.drawPanelBackground(3, tomorrowRect[0] - 3, drawY - 2, listWidth + 6, ScrollList.getItemHeight(dayTask2Key, i) + 4);
                }
            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        } else {
            TipPanel.drawPanelBackground(5, tomorrowRect[0], tomorrowRect[1], listWidth, rowHeight);
            BasePaint.drawString("恭喜！你已经是蓝钻最高等级！", tomorrowRect[0] + 5,
                    tomorrowRect[1] + 5, 0);
        }

        MenuManager.draw(dayTaskKey, focusIndex == 2);
        // 绘制充值按钮
        int rechargeWidth = CommandBuffer.getWidth("dayTaskconVip");
        int rechargeHeight = CommandBuffer.getHeight("dayTaskconVip");
        // The pay image is centred over the renew button's cell, and it is framed when that button
        // (index 1) has focus.
        int btnX = MenuManager.getButtonX(dayTaskKey, "dayTaskconVip") + (rechargeWidth - BasePaint.getImageWidth(vipPayImage)) / 2;
        int btnY = MenuManager.getButtonY(dayTaskKey, "dayTaskconVip") + (rechargeHeight - BasePaint.getImageHeight(vipPayImage)) / 2;
        drawVipPayImage(btnX, btnY);
        if (focusIndex == 2 && MenuManager.getFocusIndex(dayTaskKey) == 1) {
            TipPanel.drawPanelBackground(3, btnX - 2, btnY - 2, BasePaint.getImageWidth(vipPayImage) + 4,
                    BasePaint.getImageHeight(vipPayImage) + 4);
        }
    }

    /**
     * Input for the level-up panel, following the same focus scheme as the daily panel but using
     * dayTaskFocus and sendTierClaim. When blueDiamond is set, a second list (dayTask1Key) sits
     * between the reward list and the buttons; without it, focus moves only between the single
     * list and the buttons.
     */
    public static int handleDayTaskInputAlt() {
        if (DialogScreen.getState() == 0) {
            return -1;
        }
        if (levelUpClaimed) {
            return -1;
        }

        int[] rectMain = ScrollList.getRect(dayTaskKey);
        if (blueDiamond) {
            int[] rectAlt = ScrollList.getRect(dayTask1Key);
            if (BaseInput.isPointerAction(1, rectMain[0], rectMain[1], rectMain[2], rectMain[3])) {
                ScrollList.handleInput(dayTaskKey, 2);
            } else if (BaseInput.isPointerAction(1, rectAlt[0], rectAlt[1], rectAlt[2], rectAlt[3])) {
                ScrollList.handleInput(dayTask1Key, 2);
            } else {
                int dialogState = TipPanel.getMenuState();
                boolean draw = false;
                if (dialogState == 0) {
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        BaseInput.clearState();
                        return -1;
                    }
                    if (BaseInput.isSingleKeyPressed(131072)) {
                        sendTierClaim();
                        TipPanel.showMessage("领取奖励中，请稍候...");
                        BaseInput.clearState();
                        return 0;
                    }
                    if (dayTaskFocus == 2 && MenuManager.getFocusIndex(dayTaskKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
                        dayTaskFocus = 1;
                        BaseInput.clearState();
                    }

                    String dialogShortKey = MenuManager.handleKeys(dayTaskKey, dayTaskFocus == 2 ? 3 : 2);
                    if (!dialogShortKey.endsWith("0")) {
                        if (dialogShortKey.endsWith("1")) {
                            dayTaskFocus = 2;
                        } else if (dialogShortKey.endsWith("2")) {
                            BaseInput.clearState();
                            draw = true;
                        }
                    }

                    int selectedTab = ScrollList.handleInput(dayTaskKey, dayTaskFocus == 0 ? 3 : 2);
                    if (ScrollList.getItemCount(dayTaskKey) != 0) {
                        if (selectedTab >= 10000) {
                            dayTaskFocus = 0;
                        } else if (selectedTab == ScrollList.getItemCount(dayTaskKey)) {
                            ScrollList.getItemCount(dayTaskKey);
                            dayTaskFocus = 1;
                            BaseInput.clearState();
                        } else if (selectedTab == -1) {
                            BaseInput.clearState();
                        } else if (selectedTab <= -100) {
                            dayTaskFocus = 0;
                        }
                    }

                    int selectedAltTab = ScrollList.handleInput(dayTask1Key, dayTaskFocus == 1 ? 3 : 2);
                    if (ScrollList.getItemCount(dayTaskKey) != 0) {
                        if (selectedAltTab >= 10000) {
                            dayTaskFocus = 1;
                        } else if (selectedAltTab == ScrollList.getItemCount(dayTask1Key)) {
                            ScrollList.getItemCount(dayTask1Key);
                            dayTaskFocus = 2;
                            BaseInput.clearState();
                        } else if (selectedAltTab == -1) {
                            dayTaskFocus = 0;
                            BaseInput.clearState();
                        } else if (selectedAltTab <= -100) {
                            dayTaskFocus = 1;
                        }
                    }
                }
                if (dialogState == 2 || draw) {
                    // Button 0 sends the claim but still returns 0, so the panel stays open for
                    // the reply.
                    if (dayTaskFocus != 0 && dayTaskFocus != 1 && dayTaskFocus == 2) {
                        byte choice = MenuManager.getFocusIndex(dayTaskKey);
                        rewardStep = choice;
                        if (choice == 0) {
                            sendTierClaim();
                            TipPanel.showMessage("领取奖励中，请稍候...");
                        } else {
                            if (choice == 1) {
                                PageNav.openVipPay();
                                return -1;
                            }
                            if (choice == 2) {
                                return -1;
                            }
                        }
                    }
                }
            }
        } else if (BaseInput.isPointerAction(1, rectMain[0], rectMain[1], rectMain[2], rectMain[3])) {
            ScrollList.handleInput(dayTaskKey, 2);
        } else {
            int dialogState = TipPanel.getMenuState();
            boolean draw = false;
            if (dialogState == 0) {
                if (BaseInput.isSingleKeyPressed(262144)) {
                    BaseInput.clearState();
                    return -1;
                }
                if (BaseInput.isSingleKeyPressed(131072)) {
                    sendTierClaim();
                    TipPanel.showMessage("领取奖励中，请稍候...");
                    BaseInput.clearState();
                    return 0;
                }
                if (dayTaskFocus == 2 && MenuManager.getFocusIndex(dayTaskKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
                    dayTaskFocus = 1;
                    BaseInput.clearState();
                }

                String dialogShortKey = MenuManager.handleKeys(dayTaskKey, dayTaskFocus == 2 ? 3 : 2);
                if (!dialogShortKey.endsWith("0")) {
                    if (dialogShortKey.endsWith("1")) {
                        dayTaskFocus = 2;
                    } else if (dialogShortKey.endsWith("2")) {
                        BaseInput.clearState();
                        draw = true;
                    }
                }

                // The focused list gets mode 3; here the condition is written the other way round
                // but means the same as in the branch above.
                int selectedTab = ScrollList.handleInput(dayTaskKey, dayTaskFocus != 0 ? 2 : 3);
                if (ScrollList.getItemCount(dayTaskKey) != 0) {
                    if (selectedTab >= 10000) {
                        dayTaskFocus = 0;
                    } else if (selectedTab == ScrollList.getItemCount(dayTaskKey)) {
                        ScrollList.getItemCount(dayTaskKey);
                        dayTaskFocus = 1;
                        BaseInput.clearState();
                    } else if (selectedTab == -1) {
                        BaseInput.clearState();
                    } else if (selectedTab <= -100) {
                        dayTaskFocus = 0;
                    }
                }
            }
            if (dialogState == 2 || draw) {
                if (dayTaskFocus != 0 && dayTaskFocus != 1 && dayTaskFocus == 2) {
                    byte choice = MenuManager.getFocusIndex(dayTaskKey);
                    rewardStep = choice;
                    if (choice == 0) {
                        sendTierClaim();
                        TipPanel.showMessage("领取奖励中，请稍候...");
                    } else {
                        // Without blueDiamond the menu holds only the gain and return buttons, so
                        // index 1 is the return button. The pay page opens only when blueDiamond
                        // is set, and -1 is returned either way.
                        if (choice == 1) {
                            if (blueDiamond) {
                                PageNav.openVipPay();
                            }
                            return -1;
                        }
                        if (choice == 2) {
                            return -1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Menu-only input for the new-hand panel. rewardStep becomes the focused index plus one. With
     * tier 0 the menu has two buttons (pay, return); otherwise it has three (claim, pay, return).
     * A claim returns 0 so the panel stays open while the reply is awaited, and every other
     * activation returns -1.
     */
    public static int handleNewHandInput() {
        if (claimed) {
            return -1;
        }
        if (DialogScreen.getState() == 0) {
            return -1;
        }

        int[] rect = ScrollList.getRect(newHandVipKey);
        if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
            ScrollList.handleInput(newHandVipKey, 2);
        } else {
            String dialogShortKey = MenuManager.handleKeys(newHandVipKey, 2);
            if (!dialogShortKey.endsWith("0")) {
                rewardStep = MenuManager.getFocusIndex(newHandVipKey) + 1;
                if (dialogShortKey.endsWith("2")) {
                    if (vipTier == 0) {
                        if (rewardStep == 1) {
                            TencentOpenAPI.vipPay(0);
                            return -1;
                        }
                        if (rewardStep == 2) {
                            return -1;
                        }
                    } else {
                        if (rewardStep == 1) {
                            sendDayClaim();
                            TipPanel.showMessage("领取奖励中，请稍候...");
                            return 0;
                        }
                        if (rewardStep == 2) {
                            TencentOpenAPI.vipPay(0);
                            return -1;
                        }
                        if (rewardStep == 3) {
                            return -1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Draws the level-up panel: a centred banner, the reward list, an optional doubled
     * blue-diamond list, and the button row with a pay or yearly-pay image. The currency rows use
     * fixed resource ids here, where the daily panel looks them up through ItemTable.
     */
    public static void drawLevelUpPanel() {
        DialogScreen.drawFrame("");
        short[] frame = DialogScreen.frameRect;
        BaseRes.drawPng(10610, frame[0] + (frame[2] - 10 - BaseRes.getResWidth(10610, 0)) / 2, DialogScreen.frameRect[1] + 8,
                0);
        short[] panelRect = DialogScreen.frameRect;
        TipPanel.drawPanelBackground(5, panelRect[0] + 5, panelRect[4] + 5, panelRect[2] - 10, panelRect[5] - 10);
        int[] oldClip = BasePaint.getClip();
        int lineHeight = BasePaint.getFontHeight();
        int[] rect = ScrollList.getRect(dayTaskKey);
        int contentWidth = rect[2];
        BasePaint.setColor(0xFFFF00);
        BasePaint.drawString("恭喜您升级了，您将获得以下奖励：",
                rect[0], rect[1] - lineHeight - 5, 0);
        // As in the daily panel, the list takes the scroll bar's 20 px when no bar is shown.
        int listWidth = contentWidth + (ScrollList.drawScrollBar(dayTaskKey, rect[0] + contentWidth, rect[1], rect[3]) ? 0 : 20);
        BasePaint.setClip(rect[0], rect[1], listWidth, rect[3]);
        int itemX = rect[0] + 5;
        int itemCount = ScrollList.getItemCount(dayTaskKey);
        BasePaint.setColor(0x6EDCC8);
        int typeId;
        int remaining;
        if (upgradeCopper > 0) {
            typeId = 2;
            remaining = 1;
        } else {
            typeId = 0;
            remaining = 0;
        }
        if (upgradeFood > 0) {
            typeId |= 4;
            remaining++;
        }
        if (upgradeSilver > 0) {
            typeId |= 8;
            remaining++;
        }
        for (int i = 0; i < itemCount; i++) {
            int amount;
            String itemName;
            short item;
            if (typeId != 0) {
                if ((typeId & 2) == 2) {
                    amount = upgradeCopper;
                    typeId &= ~2;
                    itemName = "铜钱";
                    item = 83;
                } else if ((typeId & 4) == 4) {
                    amount = upgradeFood;
                    typeId &= ~4;
                    itemName = "粮食";
                    item = 54;
                } else if ((typeId & 8) == 8) {
                    amount = upgradeSilver;
                    typeId &= ~8;
                    itemName = "白银";
                    item = 913;
                } else {
                    itemName = "";
                    item = 0;
                    amount = 0;
                }
            } else {
                short[] upgradeItem = upgradeItems[i - remaining];
                item = ItemTable.getCategory(upgradeItem[0]);
                itemName = ItemTable.getTitle(upgradeItem[0]);
                amount = upgradeItem[1];
            }
            int drawY = rect[1] + ScrollList.getItemOffset(dayTaskKey, i) - rect[4];
            if (drawY < rect[1] + rect[3] && drawY + rowHeight > rect[1]) {
                TipPanel.drawPanelBackground(23, rect[0], drawY, listWidth, rowHeight);
                int iconWidth = BaseRes.getResWidth(item, -1);
                int iconHeight = BaseRes.getResHeight(item, -1);
                int itemY = (rowHeight - iconHeight) / 2 + drawY;
                BaseRes.drawPng(item, itemX, itemY, 0);
                int textX = iconWidth + itemX + 5;
                BasePaint.drawString(itemName, textX, itemY, 0);
                BasePaint.drawString("数量：" + amount, textX, itemY + iconHeight - BasePaint.getFontHeight(), 0);
                if (ScrollList.getSelectedIndex(dayTaskKey) == i && dayTaskFocus == 0) {
                    TipPanel.drawPanelBackground(3, rect[0] - 3, drawY - 2, listWidth + 6, ScrollList.getItemHeight(dayTaskKey, i) + 4);
                }
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        if (blueDiamond) {
            // 蓝钻贵族可获得双倍奖励
            int[] altRect = ScrollList.getRect(dayTask1Key);
            int altWidth = altRect[2];
            BasePaint.setColor(0xFFFF00);
            BasePaint.drawString("蓝钻贵族将获得以下奖励：", altRect[0],
                    altRect[1] - lineHeight, 0);
            drawVipIcon(altRect[0] + BasePaint.getStringWidth("蓝钻贵族将获得以下奖励：")
                    + 2, altRect[1] - BasePaint.getImageHeight(getVipIconPath()) - 5);
            int altListWidth = altWidth + (ScrollList.drawScrollBar(dayTask1Key, altRect[0] + altWidth, altRect[1], altRect[3]) ? 0 : 20);
            BasePaint.setClip(altRect[0], altRect[1], altListWidth, altRect[3]);
            int altItemX = altRect[0] + 5;
            int altCount = ScrollList.getItemCount(dayTask1Key);
            BasePaint.setColor(0x6EDCC8);
            int altTypeId;
            int altRemaining;
            if (upgradeCopper > 0) {
                altTypeId = 2;
                altRemaining = 1;
            } else {
                altTypeId = 0;
                altRemaining = 0;
            }
            if (upgradeFood > 0) {
                altTypeId |= 4;
                altRemaining++;
            }
            if (upgradeSilver > 0) {
                altTypeId |= 8;
                altRemaining++;
            }
            for (int i = 0; i < altCount; i++) {
                int amount;
                String itemName;
                short item;
                if (altTypeId != 0) {
                    if ((altTypeId & 2) == 2) {
                        amount = upgradeCopper;
                        altTypeId &= ~2;
                        itemName = "铜钱";
                        item = 83;
                    } else if ((altTypeId & 4) == 4) {
                        amount = upgradeFood;
                        altTypeId &= ~4;
                        itemName = "粮食";
                        item = 54;
                    } else if ((altTypeId & 8) == 8) {
                        item = 913;
                        amount = upgradeSilver;
                        altTypeId &= ~8;
                        itemName = "白银";
                    } else {
                        itemName = "";
                        item = 0;
                        amount = 0;
                    }
                } else {
                    short[] upgradeItem = upgradeItems[i - altRemaining];
                    item = ItemTable.getCategory(upgradeItem[0]);
                    itemName = ItemTable.getTitle(upgradeItem[0]);
                    amount = upgradeItem[1];
                }
                int drawY = altRect[1] + ScrollList.getItemOffset(dayTask1Key, i) - altRect[4];
                if (drawY < altRect[1] + altRect[3] && drawY + rowHeight > altRect[1]) {
                    TipPanel.drawPanelBackground(23, altRect[0], drawY, altListWidth, rowHeight);
                    int iconWidth = BaseRes.getResWidth(item, -1);
                    int iconHeight = BaseRes.getResHeight(item, -1);
                    int itemY = drawY + (rowHeight - iconHeight) / 2;
                    BaseRes.drawPng(item, altItemX, itemY, 0);
                    int textX = iconWidth + altItemX + 5;
                    BasePaint.drawString(itemName, textX, itemY, 0);
                    // The blue-diamond list shows every amount doubled; for example, 500 copper
                    // appears as 1000.
                    BasePaint.drawString("数量：" + amount * 2, textX,
                            itemY + iconHeight - BasePaint.getFontHeight(), 0);
                    if (ScrollList.getSelectedIndex(dayTask1Key) == i && dayTaskFocus == 1) {
                        TipPanel.drawPanelBackground(3, altRect[0] - 3, drawY, altListWidth + 6, ScrollList.getItemHeight(dayTask1Key, i));
                    }
                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }
        MenuManager.draw(dayTaskKey, dayTaskFocus == 2);
        int buttonX = MenuManager.getButtonX(dayTaskKey, "dayTaskconVip");
        int buttonY = MenuManager.getButtonY(dayTaskKey, "dayTaskconVip");
        // The image name is chosen only to measure and centre the image: tier 0 uses vipPay, tier
        // 2 the yearly image, and other tiers vipPay1. The draw helpers pick their own names from
        // vipTier.
        int tier = vipTier;
        String imgPath;
        if (tier == 0) {
            imgPath = "vip/vipPay";
        } else {
            imgPath = "vip/vipPay1";
        }
        if (tier == 2) {
            imgPath = "vip/vipYearPay1";
        }
        int imgX = buttonX + (CommandBuffer.getWidth("dayTaskconVip") - BasePaint.getImageWidth(imgPath)) / 2;
        int imgY = buttonY + (CommandBuffer.getHeight("dayTaskconVip") - BasePaint.getImageHeight(imgPath)) / 2;
        if (vipTier == 2) {
            drawVipYearPayImage(imgX, imgY);
        } else {
            drawVipPayImage(imgX, imgY);
        }
        if (dayTaskFocus == 2 && MenuManager.getFocusIndex(dayTaskKey) == 1) {
            TipPanel.drawPanelBackground(3, imgX - 2, imgY, BasePaint.getImageWidth(imgPath) + 6, BasePaint.getImageHeight(imgPath));
        }
    }

    /**
     * Input for the privilege text panel: DialogScreen result 1 opens the pay page and returns -1,
     * result 0 returns -1, and anything else keeps the panel with 0.
     */
    public static int handleButtonClick() {
        int dialogState = DialogScreen.handleInput();
        if (dialogState == 1) {
            PageNav.openVipPay();
            return -1;
        }
        if (dialogState == 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Draws the new-hand panel: a bordered area, either the item list or an "empty list" line, the
     * menu, a pay image over the renew button, a divider above the return button, and two centred
     * text lines. The tier icon is drawn only for tiers 1 and 2.
     */
    public static void drawNewHandPanel() {
        TipPanel.drawPanelBackground(5, panelX - 1, panelY - 5, panelWidth + 2, panelHeight + 7);

        int[] rect = ScrollList.getRect(newHandVipKey);
        int[] oldClip = BasePaint.getClip();

        int itemCount = ScrollList.getItemCount(newHandVipKey);
        if (itemCount == 0) {
            TipPanel.drawPanelBackground(5, panelX + 5, panelY + 30, panelWidth - 10, panelHeight - 70);
            BasePaint.setColor(0x6EDCC8);
            BasePaint.drawString("列表为空", panelX + 15, panelY + 35, 0);
        } else {
            // The clip reaches 3 px above and left of the list and 20 px past its width, so the
            // row backgrounds and the scroll bar drawn next both show.
            BasePaint.setClip(rect[0] - 3, rect[1] - 3, rect[2] + 20, rect[3]);
            int itemX = rect[0] + 6;
            for (int i = 0; i < itemCount; i++) {
                short[] newHandItem = newHandItems[i];
                int drawY = rect[1] + ScrollList.getItemOffset(newHandVipKey, i) - rect[4];
                if (drawY >= rect[1] + rect[3] || drawY + rowHeight <= rect[1]) {
                    continue;
                }

                TipPanel.drawPanelBackground(5, rect[0], drawY, rect[2], rowHeight);

                short item = ItemTable.getCategory(newHandItem[0]);
                int itemWidth = BaseRes.getResWidth(item, -1);
                int itemHeight = BaseRes.getResHeight(item, -1);
                int itemY = drawY + (rowHeight - itemHeight) / 2;

                BaseRes.drawPng(item, itemX, itemY, 0);
                String itemName = ItemTable.getTitle(newHandItem[0]);
                int textX = itemWidth + itemX + 5;
                BasePaint.drawString(itemName, textX, itemY, 0);
                BasePaint.drawString("数量：" + (int) newHandItem[1], textX, itemY + itemHeight - BasePaint.getFontHeight(), 0);
            }

            ScrollList.drawScrollBar(newHandVipKey, rect[0] + rect[2] + 3, rect[1], rect[3]);
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

        MenuManager.draw(newHandVipKey, rewardStep == 1 || rewardStep == 2 || rewardStep == 3);

        int btnX = MenuManager.getButtonX(newHandVipKey, "newHandVipconVip") - (BasePaint.getImageWidth(vipPayImage) - CommandBuffer.getWidth("newHandVipconVip")) / 2;
        int btnY = MenuManager.getButtonY(newHandVipKey, "newHandVipconVip") - (BasePaint.getImageHeight(vipPayImage) - CommandBuffer.getHeight("newHandVipconVip")) / 2;
        // Tiers 1 and 2 draw their paid-state image at a position centred by the base image's
        // size; any other tier centres vipPay itself.
        if (vipTier == 1) {
            BasePaint.drawImage("vip/vipPay1", btnX, btnY, 0, 0);
        } else if (vipTier == 2) {
            BasePaint.drawImage("vip/vipYearPay1", btnX, btnY, 0, 0);
        } else {
            int buttonX = MenuManager.getButtonX(newHandVipKey, "newHandVipconVip");
            int buttonY = MenuManager.getButtonY(newHandVipKey, "newHandVipconVip");
            int buttonWidth = CommandBuffer.getWidth("newHandVipconVip");
            int buttonHeight = CommandBuffer.getHeight("newHandVipconVip");

            drawVipPayImage(buttonX + (buttonWidth - BasePaint.getImageWidth(vipPayImage)) / 2,
                    buttonY + (buttonHeight - BasePaint.getImageHeight(vipPayImage)) / 2);
        }

        int returnY = MenuManager.getButtonY(newHandVipKey, "newHandVipreturn") - 5;
        TipPanel.drawItemSlotRaw(panelX + 10, returnY, 10, panelWidth - 20, -1, false);

        BasePaint.setColor(0xFFFF00);
        // Tier 0 gets the join text and member tiers get the already-member text.
        BasePaint.drawString(vipTier == 0 ? joinMemberText : alreadyMemberText, panelX + (panelWidth - BasePaint.getStringWidth(alreadyMemberText)) / 2,
                rect[1] - BasePaint.getFontHeight() - 5, 0);
        BasePaint.drawString(extraPerksText, panelX + (panelWidth - BasePaint.getStringWidth(extraPerksText)) / 2, returnY - BasePaint.getFontHeight() - 5, 0);

        if (vipTier == 1 || vipTier == 2) {
            drawVipIcon(panelX, panelY);
        }
    }

    /**
     * Runs update() first, so the handshake and timers advance on every call, even on narrow
     * screens. Icon 0 opens the level-up flow only when canAccess is set. Icon 1 opens the daily
     * flow once vipState is known, promoting 0 to 1. Any icon hit returns 0, even if icon 1 did
     * nothing; a miss or a blocked icon 0 returns -1.
     */
    public static int handleIconInput() {
        update();
        if (!isWideScreen()) {
            return -1;
        }
        if (buttonRects != null) {
            for (int i = 0; i < buttonRects.length; i++) {
                short[] rect = buttonRects[i];
                if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                    BaseInput.clearState();
                    if (i == 0) {
                        if (!canAccess) {
                            return -1;
                        }
                        setVipFlag(1);
                        startLoading(1);
                    } else if (i == 1) {
                        if (vipState != -1) {
                            if (vipState == 0) {
                                vipState = 1;
                            }
                            setVipFlag(1);
                            startLoading(0);
                        }
                    }
                    return 0;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * While timerState is not 1 and no badge is shown, sends a background level query at most once
     * every 60 s; for example, lastPollTime 0 and a current time of 60000 sends one. While
     * timerState is 1, it waits 90 s from cooldownStart and then clears the state.
     */
    public static void updatePollTimer() {
        long currentTime = PageMain.getCurTime();
        if (timerState != 1) {
            if (!badgeVisible && currentTime - lastPollTime >= 60000L) {
                lastPollTime = currentTime;
                sendVipQuery(1);
                cooldownStart = PageMain.getCurTime();
            }
        } else if (currentTime - cooldownStart >= 90000L) {
            timerState = 0;
            cooldownStart = currentTime;
        }
    }

    /**
     * Draws the privilege text panel's banner and places the pay image at the frame's left edge,
     * centred vertically on the confirm button. The image is framed while that button (index 0)
     * has focus.
     */
    public static void drawIllustrationPanel() {
        DialogScreen.drawPlainFrame();
        short[] dialogRect = DialogScreen.frameRect;

        BaseRes.drawPng(10609, dialogRect[0] + (dialogRect[2] - 10 - BaseRes.getResWidth(10609, 0)) / 2, DialogScreen.frameRect[1] + 8, 0);

        String imgPath;
        if (vipTier == 0) {
            imgPath = "vip/vipPay";
        } else {
            imgPath = "vip/vipPay1";
        }
        if (vipTier == 2) {
            imgPath = "vip/vipYearPay1";
        }

        short buttonX = DialogScreen.frameRect[0];
        int buttonY = MenuManager.getButtonY(illuKey, "illusure") + (CommandBuffer.getHeight("illusure") - BasePaint.getImageHeight(imgPath)) / 2;
        if (vipTier == 2) {
            drawVipYearPayImage(buttonX, buttonY);
        } else {
            drawVipPayImage(buttonX, buttonY);
        }

        if (MenuManager.getFocusIndex(illuKey) == 0) {
            TipPanel.drawPanelBackground(3, buttonX - 3, buttonY, BasePaint.getImageWidth(imgPath) + 6, BasePaint.getImageHeight(imgPath));
        }
    }

    /**
     * Drives the handshake: state 0 sends account info chosen by channel and stamps the time, and
     * state 1 falls back to 0 after 60 s so the send repeats until parseLoadState answers. For the
     * "txdtSG" channel, the sync and poll timers are not run.
     */
    public static void update() {
        if (loadState == 0) {
            loadState = 1;
            if (ChannelInfo.getChannel().equals("msdk")) {
                sendMsdkInfo();
            } else {
                sendOtherInfo();
            }
            loadStateTime = PageMain.getCurTime();
        } else if (loadState == 1) {
            long currentTime = PageMain.getCurTime();
            if (currentTime - loadStateTime >= 60000L) {
                loadState = 0;
                loadStateTime = currentTime;
            }
        }
        if (!ChannelInfo.getChannel().equals("txdtSG")) {
            updateSyncTimer();
            updatePollTimer();
        }
    }

    /**
     * Icon 1 shows dayTaskIcon for state 2, dayTaskIcon1 for state 3, and an empty image name
     * otherwise. Icon 0 is drawn only when canAccess is set, and when the badge is on, resource
     * 6819 is drawn centred beneath it.
     */
    public static void drawButtons() {
        if (!isWideScreen()) {
            return;
        }
        for (int i = 0; i < buttonImages.length; i++) {
            short[] rect = buttonRects[i];
            String imgPath = buttonImages[i];
            if (i == 1) {
                if (vipState == 2) {
                    imgPath = "vip/dayTaskIcon";
                } else if (vipState == 3) {
                    imgPath = "vip/dayTaskIcon1";
                } else {
                    imgPath = "";
                }
            }
            if (i != 0 || canAccess) {
                BasePaint.drawImage(imgPath, rect[0], rect[1], 0, 0);
                if (i == 0 && badgeVisible) {
                    BaseRes.drawPng(6819, rect[0] + (BasePaint.getImageWidth(imgPath) - BaseRes.getResWidth(6819, -1)) / 2,
                            rect[1] + BasePaint.getImageHeight(imgPath), 0);
                }
            }
        }
    }

    /**
     * Unknown modes return 0. Mode -1 and the waiting mode 4 return -1.
     */
    public static int updateCurrentMode() {
        if (pageMode == -1) {
            return -1;
        }
        if (pageMode == stepFour) {
            return getBlockedState();
        }
        if (pageMode == stepSix) {
            return handleSelectionInput();
        }
        if (pageMode == stepNone) {
            return handleNewHandInput();
        }
        if (pageMode == stepOne) {
            return handleDayTaskInput();
        }
        if (pageMode == stepTwo) {
            return handleDayTaskInputAlt();
        }
        if (pageMode == stepThree) {
            return handleButtonClick();
        }
        return 0;
    }

    /**
     * Modes 4 and 6 are handled by the first chain and the panel modes by the second. The two
     * chains test disjoint values, so at most one call runs per frame.
     */
    public static void drawCurrentMode() {
        if (pageMode == stepFour) {
            onTierMode();
        } else if (pageMode == stepSix) {
            onExtraMode();
        }
        if (pageMode == stepNone) {
            drawNewHandPanel();
        } else if (pageMode == stepOne) {
            drawDayTaskPanel();
        } else if (pageMode == stepTwo) {
            drawLevelUpPanel();
        } else if (pageMode == stepThree) {
            drawIllustrationPanel();
        }
    }

    /**
     * Returns -1 when nothing was selected, when TipPanel reports timeout code 200, or when the
     * tier is -2. While the tier is still -1 it returns 0 and keeps waiting. Once the tier is
     * known, option 0 shows privilege info for tier 0, the daily layout for state 2, a "claimed
     * today" tip for state 3, and the new-hand layout for states 0 and 1; any other option opens
     * the level-up layout.
     */
    public static int handleSelectionInput() {
        if (selectedIndex == noSelection) {
            return -1;
        }
        if (TipPanel.checkTimeout() == 200) {
            return -1;
        }

        int tier = vipTier;
        if (tier == -2) {
            return -1;
        }
        if (tier != noSelection) {
            vipTier = tier;
            if (selectedIndex == 0) {
                if (tier == 0) {
                    showPrivilegeInfo();
                } else if (vipState != 0 && vipState != 1) {
                    if (vipState == 2) {
                        if (initDayTaskLayout() == -1) {
                            return -1;
                        }
                    } else if (vipState == 3) {
                        TipPanel.setFlagH2(false);
                        TipPanel.setTipText("您今日已领取过,请明日再来!", 1);
                        return -1;
                    }
                } else if (initNewHandLayout() == -1) {
                    return -1;
                }
            } else if (initLevelUpLayout() == -1) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Draws nothing when getVipIconPath gives the empty name, which is every tier except 1.
     */
    public static void drawVipIcon(int x, int y) {
        String path = getVipIconPath();
        if (path != "") {
            BasePaint.drawImage(path, x, y, 0, 0);
        }
    }

    /**
     * Reads a count byte, then for each record a long id followed by three UTF strings: name,
     * details and subtitle. All four arrays are replaced on every call.
     */
    public static void parseRecordList(String stream) {
        byte count = BaseIO.readByte(stream);
        recordIds = new long[count];
        recordNames = new String[count];
        recordDetails = new String[count];
        recordSubtitles = new String[count];
        for (int i = 0; i < count; i++) {
            recordIds[i] = BaseIO.readLong(stream);
            recordNames[i] = BaseIO.readUTF(stream);
            recordDetails[i] = BaseIO.readUTF(stream);
            recordSubtitles[i] = BaseIO.readUTF(stream);
        }
    }

    /**
     * Tiers 1 and 2 draw vipPay1; all other tiers draw vipPay.
     */
    public static void drawVipPayImage(int x, int y) {
        BasePaint.drawImage("vip/vipPay" + (vipTier != 1 && vipTier != 2 ? "" : "1"), x, y, 0, 0);
    }

    public static void onExtraMode() {
        TipPanel.drawTip();
    }

    /**
     * Only tier 2 draws vipYearPay1; all other tiers draw vipYearPay.
     */
    public static void drawVipYearPayImage(int x, int y) {
        BasePaint.drawImage("vip/vipYearPay" + (vipTier == 2 ? "1" : ""), x, y, 0, 0);
    }

    /**
     * Tier 1 at level 3 gives "vip/vipIcon3", one of the images initButtons preloads; other tiers
     * give the empty name.
     */
    public static String getVipIconPath() {
        return vipTier == 1 ? "vip/vipIcon" + blueDiamondLevel : "";
    }

    /**
     * updatePanelState and paint act only when the flag is 1.
     */
    public static void setVipFlag(int flag) {
        vipFlag = flag;
    }

    /**
     * Returns -1 while the tier is unknown. Tier 0 shows the privilege text. Any other tier builds
     * the daily panel: it finds reward rows for the current level, level 0 and the next level,
     * loads their contents, sizes two lists inside the dialog frame, and creates gain, renew and
     * return buttons with focus on the button row.
     */
    public static int initDayTaskLayout() {
        int tier = vipTier;
        if (tier == -1) {
            return -1;
        }
        if (tier == 0) {
            showPrivilegeInfo();
            pageMode = stepThree;
        } else {
            pageMode = stepOne;
            if (tier == 1) {
                prepareVipRewards();
            } else {
                prepareYearRewards();
            }
            claimed = false;
            short currentId;
            short baseId;
            short nextId;
            if (rewardList != null) {
                currentId = -1;
                baseId = -1;
                nextId = -1;
                for (int i = 0; i < rewardList.length; i++) {
                    short level = rewardList[i][0];
                    int tierLevel = blueDiamondLevel;
                    // The current-level test comes first, so at blueDiamondLevel 0 that row fills
                    // currentId and baseId stays -1.
                    if (level == tierLevel) {
                        currentId = rewardList[i][1];
                    } else if (rewardList[i][0] == 0) {
                        baseId = rewardList[i][1];
                    } else if (rewardList[i][0] == tierLevel + 1) {
                        nextId = rewardList[i][1];
                    }
                }
            } else {
                currentId = -1;
                baseId = -1;
                nextId = -1;
            }
            if (currentId >= 0) {
                levelCopper = ItemTable.getCopper(currentId);
                levelFood = ItemTable.getFood(currentId);
                levelSilver = ItemTable.getSilver(currentId);
                levelItems = ItemTable.getItems(currentId);
            } else {
                levelCopper = 0;
                levelFood = 0;
                levelSilver = 0;
                levelItems = new short[0][];
            }
            if (baseId >= 0) {
                baseItems = ItemTable.getItems(baseId);
            } else {
                baseItems = new short[0][];
            }
            if (nextId >= 0) {
                tierTwoCopper = ItemTable.getCopper(nextId);
                tierTwoFood = ItemTable.getFood(nextId);
                tierTwoSilver = ItemTable.getSilver(nextId);
                tierTwoItems = ItemTable.getItems(nextId);
            } else {
                tierTwoItems = new short[0][];
            }
            // The layout needs rowHeight before sizing the lists; the painters reuse the same
            // value.
            rowHeight = BaseRes.getResHeight(2126, -1) + 4;
            short[] frame = DialogScreen.frameRect;
            mainX = frame[0];
            mainY = frame[4];
            mainWidth = frame[2];
            int availableHeight = frame[5];
            mainHeight = availableHeight;
            // The first list holds two rows, or three at max level where the second list has none,
            // plus 5 px. The second list gets the rest. With rowHeight 40, font height 20, frame
            // height 300 and level 2: firstHeight is 85, available space is 275, and secondHeight
            // is 275 - 40 - 85 = 150.
            int firstHeight = (blueDiamondLevel == maxVipLevel ? rowHeight * 3 : rowHeight * 2) + 5;
            availableHeight -= 25;
            int secondHeight = availableHeight - BasePaint.getFontHeight() * 2 - firstHeight;
            ScrollList.create(dayTaskKey);
            ScrollList.setRect(dayTaskKey,
                    new short[]{(short) mainX, (short) (mainY + 10 + BasePaint.getFontHeight()), (short) (mainWidth - 30),
                    (short) firstHeight});
            // Rows are added in the order the painter walks them, copper, food, silver, then
            // items, so each row index maps to the same reward in both places.
            if (levelCopper > 0) {
                ScrollList.addItem(dayTaskKey, rowHeight);
            }
            if (levelFood > 0) {
                ScrollList.addItem(dayTaskKey, rowHeight);
            }
            if (levelSilver > 0) {
                ScrollList.addItem(dayTaskKey, rowHeight);
            }
            if (levelItems != null) {
                for (int i = 0; i < levelItems.length; i++) {
                    ScrollList.addItem(dayTaskKey, rowHeight);
                }
            }
            ScrollList.create(dayTask2Key);
            ScrollList.setRect(dayTask2Key,
                    new short[]{(short) mainX,
                    (short) (mainY + 10 + BasePaint.getFontHeight() + 10 + BasePaint.getFontHeight() + firstHeight),
                    (short) (mainWidth - 30), (short) secondHeight});
            if (blueDiamondLevel != maxVipLevel) {
                if (tierTwoCopper > 0) {
                    ScrollList.addItem(dayTask2Key, rowHeight);
                }
                if (tierTwoFood > 0) {
                    ScrollList.addItem(dayTask2Key, rowHeight);
                }
                if (tierTwoSilver > 0) {
                    ScrollList.addItem(dayTask2Key, rowHeight);
                }
                if (tierTwoItems != null) {
                    for (int i = 0; i < tierTwoItems.length; i++) {
                        ScrollList.addItem(dayTask2Key, rowHeight);
                    }
                }
            }
            MenuManager.create(dayTaskKey, true);
            MenuManager.getButtonCount(dayTaskKey);
            int itemWidth = TipPanel.getItemWidth(41);
            TipPanel.getItemHeight(40);
            CommandBuffer.create("dayTaskgain", 41, 2639, 2639, "", itemWidth);
            MenuManager.addButton(dayTaskKey, "dayTaskgain", DialogScreen.frameRect[0], DialogScreen.buttonY);
            CommandBuffer.create("dayTaskconVip", 41, -1, 3616, "续费蓝钻", itemWidth);
            short[] clipRect = DialogScreen.frameRect;
            MenuManager.addButton(dayTaskKey, "dayTaskconVip", clipRect[0] + (clipRect[2] - itemWidth) / 2, DialogScreen.buttonY);
            CommandBuffer.create("dayTaskreturn", 40, 2547, 2547, "返回", TipPanel.getItemWidth(40));
            short[] returnRect = DialogScreen.frameRect;
            MenuManager.addButton(dayTaskKey, "dayTaskreturn", returnRect[0] + returnRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
            // rewardStep records the three buttons, and focus starts on the button row.
            rewardStep = 3;
            MenuManager.setBackButton(dayTaskKey, "dayTaskreturn");
            focusIndex = 2;
        }
        return 0;
    }

    /**
     * Returns -1 while the tier is unknown. Otherwise it loads the level reward, switches to mode
     * 2, centres the popup and builds the reward list and the optional blue-diamond list. Without
     * blueDiamond the single list takes twice the height plus 20; with rowHeight 40, listHeight is
     * 85, so it gets 190.
     */
    public static int initLevelUpLayout() {
        if (vipTier == -1) {
            return -1;
        }
        pendingFlag = 1;
        levelUpClaimed = false;
        pageMode = stepTwo;
        upgradeCopper = ItemTable.getCopper(levelRewardId);
        upgradeFood = ItemTable.getFood(levelRewardId);
        upgradeSilver = ItemTable.getSilver(levelRewardId);
        upgradeItems = ItemTable.getItems(levelRewardId);
        rowHeight = BaseRes.getResHeight(2126, -1) + 4;
        popupWidth = TipPanel.popupWidth;
        int listHeight = rowHeight * 2 + 5;
        popupHeight = TipPanel.popupHeight;
        popupX = (BaseUtil.getScreenW() - popupWidth) / 2;
        popupY = (BaseUtil.getScreenH() - popupHeight) / 2;
        ScrollList.create(dayTaskKey);
        if (blueDiamond) {
            short[] rect = new short[4];
            short[] frame = DialogScreen.frameRect;
            rect[0] = (short) (frame[0] + 5);
            rect[1] = (short) (frame[4] + 10 + BasePaint.getFontHeight());
            rect[2] = (short) (DialogScreen.frameRect[2] - 30);
            rect[3] = (short) listHeight;
            ScrollList.setRect(dayTaskKey, rect);
        } else {
            short[] rect = new short[4];
            short[] frame = DialogScreen.frameRect;
            rect[0] = (short) (frame[0] + 5);
            rect[1] = (short) (frame[4] + 10 + BasePaint.getFontHeight());
            rect[2] = (short) (DialogScreen.frameRect[2] - 30);
            rect[3] = (short) (listHeight * 2 + 20);
            ScrollList.setRect(dayTaskKey, rect);
        }
        // Item rows are added before the currency rows, unlike the painter's order. Every row has
        // the same height, so only the count matters, and the currency rows are added only when
        // the item table is not null.
        if (upgradeItems != null) {
            for (int i = 0; i < upgradeItems.length; i++) {
                ScrollList.addItem(dayTaskKey, rowHeight);
            }
        }
        if (upgradeItems != null) {
            if (upgradeCopper > 0) {
                ScrollList.addItem(dayTaskKey, rowHeight);
            }
            if (upgradeFood > 0) {
                ScrollList.addItem(dayTaskKey, rowHeight);
            }
            if (upgradeSilver > 0) {
                ScrollList.addItem(dayTaskKey, rowHeight);
            }
        }
        if (blueDiamond) {
            ScrollList.create(dayTask1Key);
            short[] rect = new short[4];
            short[] frame = DialogScreen.frameRect;
            rect[0] = (short) (frame[0] + 5);
            // The second list starts below the first list and two text lines, and takes the frame
            // height left after those and 25 px of margin.
            rect[1] = (short) (frame[4] + 20 + BasePaint.getFontHeight() * 2 + listHeight);
            short[] sizeFrame = DialogScreen.frameRect;
            rect[2] = (short) (sizeFrame[2] - 30);
            rect[3] = (short) (sizeFrame[5] - 25 - listHeight - BasePaint.getFontHeight() * 2);
            ScrollList.setRect(dayTask1Key, rect);
            if (upgradeItems != null) {
                if (upgradeCopper > 0) {
                    ScrollList.addItem(dayTask1Key, rowHeight);
                }
                if (upgradeFood > 0) {
                    ScrollList.addItem(dayTask1Key, rowHeight);
                }
                if (upgradeSilver > 0) {
                    ScrollList.addItem(dayTask1Key, rowHeight);
                }
                for (int i = 0; i < upgradeItems.length; i++) {
                    ScrollList.addItem(dayTask1Key, rowHeight);
                }
            }
        }
        MenuManager.create(dayTaskKey, true);
        MenuManager.getButtonCount(dayTaskKey);
        int itemWidth = TipPanel.getItemWidth(41);
        TipPanel.getItemHeight(40);
        int returnWidth = TipPanel.getItemWidth(40);
        CommandBuffer.create("dayTaskgain", 41, 2639, 2639, "", itemWidth);
        MenuManager.addButton(dayTaskKey, "dayTaskgain", DialogScreen.frameRect[0], DialogScreen.buttonY);
        if (blueDiamond) {
            CommandBuffer.create("dayTaskconVip", 41, 10611, 10611, "", itemWidth);
            short[] frame = DialogScreen.frameRect;
            MenuManager.addButton(dayTaskKey, "dayTaskconVip", frame[0] + (frame[2] - itemWidth) / 2, DialogScreen.buttonY);
        }
        CommandBuffer.create("dayTaskreturn", 40, 2547, 2547, "返回", returnWidth);
        short[] frame = DialogScreen.frameRect;
        MenuManager.addButton(dayTaskKey, "dayTaskreturn", frame[0] + frame[2] - returnWidth, DialogScreen.buttonY);
        // Two is stored here, and focus starts on the button row.
        rewardStep = 2;
        MenuManager.setBackButton(dayTaskKey, "dayTaskreturn");
        dayTaskFocus = 2;
        return 0;
    }

    /**
     * Returns -1 while the tier is unknown. Tier 0 with state 0 shows the join offer, and tier 0
     * in any other state shows the privilege text in mode 3. Member tiers get the member offer.
     * Only mode 0 builds the panel below.
     */
    public static int initNewHandLayout() {
        if (vipTier == -1) {
            return -1;
        }
        if (pendingRewardId != -1) {
            newHandCopper = ItemTable.getCopper(pendingRewardId);
            newHandFood = ItemTable.getFood(pendingRewardId);
            newHandSilver = ItemTable.getSilver(pendingRewardId);
            newHandItems = ItemTable.getItems(pendingRewardId);
        }
        if (vipTier == 0) {
            if (vipState == 0) {
                prepareJoinOffer();
                pageMode = stepNone;
            } else {
                showPrivilegeInfo();
                pageMode = stepThree;
            }
        } else {
            prepareMemberOffer();
            pageMode = stepNone;
        }
        if (pageMode == stepNone) {
            claimed = false;
            // A row is at least two text lines plus 10 px tall. With font height 20 the minimum is
            // 50, so a 30 px resource (30 + 16 = 46) is raised to 50.
            rowHeight = BaseRes.getResHeight(2126, -1) + 16;
            int minHeight = BasePaint.getFontHeight() * 2 + 10;
            if (rowHeight < minHeight) {
                rowHeight = minHeight;
            }
            // The panel is 400 px wide unless the perks line plus 50 px is wider, in which case it
            // gets 20 px more. A 420 px line gives 470, so the panel is 490 px.
            int textWidth = BasePaint.getStringWidth(extraPerksText) + 50;
            panelWidth = 400;
            if (400 < textWidth) {
                textWidth += 20;
                panelWidth = textWidth;
            }
            panelHeight = rowHeight * 3 + 110;
            panelX = (BaseUtil.getScreenW() - panelWidth) / 2;
            panelY = (BaseUtil.getScreenH() - panelHeight) / 2;
            ScrollList.create(newHandVipKey);
            short[] rect = new short[4];
            short[] frame = DialogScreen.frameRect;
            rect[0] = (short) (frame[0] + 5);
            rect[1] = (short) (frame[4] + 5);
            rect[2] = (short) (frame[2] - 30);
            rect[3] = (short) (frame[5] - 10);
            ScrollList.setRect(newHandVipKey, rect);
            if (newHandItems != null) {
                for (int i = 0; i < newHandItems.length; i++) {
                    ScrollList.addItem(newHandVipKey, rowHeight);
                }
            }
            MenuManager.create(newHandVipKey, true);
            MenuManager.getButtonCount(newHandVipKey);
            BasePaint.getStringWidth("续费蓝钻");
            int itemWidth = TipPanel.getItemWidth(41);
            int itemHeight = TipPanel.getItemHeight(40);
            // Tier 0 gets a blank pay button and a return button, matching rewardStep 2. Member
            // tiers get gain, renew and return, matching rewardStep 3 and the indexes
            // handleNewHandInput expects.
            if (vipTier == 0) {
                CommandBuffer.createBlank("newHandVipconVip", itemWidth, itemHeight);
                MenuManager.addButton(newHandVipKey, "newHandVipconVip", DialogScreen.frameRect[0], DialogScreen.buttonY);
                rewardStep = 2;
            } else {
                CommandBuffer.create("newHandVipgain", 41, 2639, 2639, "", itemWidth);
                MenuManager.addButton(newHandVipKey, "newHandVipgain", DialogScreen.frameRect[0], DialogScreen.buttonY);
                CommandBuffer.create("newHandVipconVip", 8, -1, 3616, "续费蓝钻", itemWidth);
                short[] buttonFrame = DialogScreen.frameRect;
                MenuManager.addButton(newHandVipKey, "newHandVipconVip", buttonFrame[0] + (buttonFrame[2] - itemWidth) / 2, DialogScreen.buttonY);
                rewardStep = 3;
            }
            CommandBuffer.create("newHandVipreturn", 40, 2547, 2547, "返回", TipPanel.getItemWidth(40));
            short[] returnFrame = DialogScreen.frameRect;
            MenuManager.addButton(newHandVipKey, "newHandVipreturn", returnFrame[0] + returnFrame[2] - TipPanel.getItemWidth(40),
                    DialogScreen.buttonY);
            MenuManager.setBackButton(newHandVipKey, "newHandVipreturn");
        }
        return 0;
    }

    /**
     * Switches to mode 3 and shows the privilege text in a TextView sized to the text's height at
     * the frame width minus 30, plus one line spacing. Buttons are added only when MenuManager
     * reports none for the key, so repeated calls do not stack them.
     */
    public static void showPrivilegeInfo() {
        pageMode = stepThree;
        DialogScreen.showText("蓝钻会员享有如下特权：\n1、蓝钻专属称号；\n2、蓝钻属性加成（攻、防各+5%）；\n3、蓝钻专属每日礼包；\n4、蓝钻专属升级礼包；\n5、蓝钻刷黄经验加成10%；\n6、蓝钻资源产量加成15%；\n7、蓝钻每日可购买资源翻倍。\n",
                (short) -1, null, 1);
        int textHeight = TipPanel.getTextHeight("蓝钻会员享有如下特权：\n1、蓝钻专属称号；\n2、蓝钻属性加成（攻、防各+5%）；\n3、蓝钻专属每日礼包；\n4、蓝钻专属升级礼包；\n5、蓝钻刷黄经验加成10%；\n6、蓝钻资源产量加成15%；\n7、蓝钻每日可购买资源翻倍。\n",
                DialogScreen.frameRect[2] - 30) + DialogScreen.lineSpacing;
        TextView.create(illuKey);
        short[] rect = new short[4];
        short[] frame = DialogScreen.frameRect;
        rect[0] = (short) (frame[0] + 5);
        rect[1] = (short) (frame[4] + 5);
        rect[2] = (short) (frame[2] - 30);
        rect[3] = (short) (frame[5] - 10);
        TextView.setRect(illuKey, rect);
        TextView.setContentSize(illuKey, DialogScreen.frameRect[2] - 30, textHeight);
        MenuManager.create(illuKey, true);
        CommandBuffer.create("illusure", 41, 10611, 10611, "", TipPanel.getItemWidth(41));
        CommandBuffer.create("illureturn", 40, 2547, 2547, "", TipPanel.getItemWidth(40));
        if (MenuManager.getButtonCount(illuKey) == 0) {
            MenuManager.addButton(illuKey, "illusure", DialogScreen.frameRect[0], DialogScreen.buttonY);
            short[] returnFrame = DialogScreen.frameRect;
            MenuManager.addButton(illuKey, "illureturn", returnFrame[0] + returnFrame[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
        }
    }

    public static void onTierMode() {
    }

    public static void drawLargeVip() {
    }

    public static int getNoneState() {
        return 0;
    }

    public static void showFullImage() {
    }

    public static int getIdleState() {
        return 0;
    }

    /**
     * Mode 4 uses this so updateCurrentMode returns -1 while the panel waits for a reply.
     */
    public static int getBlockedState() {
        return -1;
    }

    public static void openWeChat() {
    }

    public static void closeWeChat() {
    }

    public static void prepareVipRewards() {
    }

    public static void prepareYearRewards() {
    }

    public static void prepareJoinOffer() {
    }

    public static void prepareMemberOffer() {
    }
}
