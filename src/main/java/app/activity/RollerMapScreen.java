/*
 * Runs a path-map activity screen, with all of its state kept in public static fields. resetView
 * shows a loading tip and sends an info request. updateInit polls checkPendingOutcome until the
 * reply arrives, then initMap lays the nodes out from the protocol fields, and updateMain takes
 * over each tick. On the map (subPhase 0), taps on the slide-in info panel or the side buttons
 * call switchScreen to open a sub-screen mode and set subPhase 1. updateScreenState then polls
 * that mode and returns a code, which updateMain turns into a walk along the path, a status change
 * or a rebuild. drawView and drawMap are the drawing side: drawMap draws the map and, while
 * subPhase is 1, the active sub-screen through updateState.
 */
package app.activity;

import activity.RallaTo;
import activity.AwardRecordPage;

import app.skill.BookPage;

import app.gamedata.GameDataTable;
import app.gamedata.TaskData;

import app.office.OfficeProtocol;

import officer.TaskDispatchPage;

import ui.HorizontalPanelCache;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.ItemDrawer;
import valneRen.game.Expedition;
import valneRen.data.ArmyAction;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.ArmyActionManage;
import valneRen.game.Chat;
import valneRen.game.FiefManager;
import valneRen.game.GameCopyer;
import valneRen.game.GeneralManage;
import valneRen.game.SceneLoading;
import valneRen.game.TopListView;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.World;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.RoleManager;
import valneRen.game.GameManager;

public class RollerMapScreen {

    public static final String generalSpriteName = "rollerMapGeneralSpite";
    /**
     * The cache calls below pass this same text as a literal rather than through this constant, so
     * renaming the key means changing every literal too.
     */
    public static final String mapPanelName = "rollerMapInfoPanel";
    public static final String battleSpriteName = "ggzjBattleSprite";
    public static final String boxPanelName = "boxInfo_taskDecInfoPanel";
    public static final boolean DEBUG = false;

    // map scroll animation
    public static long scrollAnimStart;
    /**
     * scrollAnimStart is 0 while no scroll animation runs. A scroll runs from scrollFromX to
     * targetScrollX over scrollDuration milliseconds.
     */
    public static int scrollFromX;
    public static int targetScrollX;
    public static int scrollDuration = 300;

    /**
     * Moves mapScrollX linearly toward targetScrollX. For example, going from 0 to 600 with 150 of
     * 300 ms elapsed gives 0 + 600*150/300 = 300. When the time is up it snaps to the target and
     * clears scrollAnimStart, which lets advanceScroll and the footprint drawing resume. Every
     * step is pushed to HorizontalPanelCache so the drag panel's offset matches what is drawn.
     */
    public static void updateScroll() {
        if (scrollAnimStart > 0) {
            long curTime = BaseUtil.getCurTime();
            long elapsed = curTime - scrollAnimStart;
            if (elapsed >= scrollDuration) {
                mapScrollX = targetScrollX;
                scrollAnimStart = 0;
            } else {
                // elapsed is a long, so the product is computed in long arithmetic before the
                // cast, which keeps it from overflowing int on large distances.
                mapScrollX = (int) (scrollFromX + (targetScrollX - scrollFromX) * elapsed / scrollDuration);
            }
            HorizontalPanelCache.setOffset("rollerMapInfoPanel", mapScrollX);
        }
    }

    /**
     * Per-tick logic for the sub-screen that switchScreen opened. It returns -1 to stay in the
     * mode, 0 to return to the map, 1 after a successful go request, 2 after a confirm with no
     * follow-up on a normal node, 3 after a successful cancel, and 4 after a confirm on a type-99
     * node. updateMain maps these codes to walking, status changes or a full initMap. Modes Seven,
     * Sixteen, Seventeen and Nineteen return 0 on their first tick, because their work is handed
     * to other pages by switchScreen.
     */
    public static int updateScreenState() {
        if (screenMode == screenModeOne) {
            if (RallaTo.handleInput() == 0) {
                return 0;
            }
        } else if (screenMode == screenModeTwo) {
            // A 0 from the connect tip abandons the wait and returns to the map without reading
            // any reply.
            if (UtilAPI.runComTip() == 0) {
                return 0;
            }
            // A positive reply time means the confirm reply has arrived. It is zeroed here so that
            // the same reply is consumed only once.
            if (ActivityProtocol.confirmReplyTime > 0) {
                ActivityProtocol.confirmReplyTime = 0;

                // Check result
                if (ActivityProtocol.confirmResult != 0) {
                    UtilAPI.initColorArrayFontTip(ActivityProtocol.confirmMessage, 1);
                    return 0;
                }

                // The info panel starts sliding out before any follow-up text is shown, so both
                // don't sit on screen at once.
                startPanelClose();

                // Check follow-up dialog
                if (ActivityProtocol.confirmExtra == null) {
                    // Type 99 returns 4 so that updateMain rebuilds the whole map with initMap.
                    // Other node types return 2, which only updates the status and the reward
                    // strip.
                    if (nodeType == 99) {
                        return 4;
                    }
                    return 2;
                }
                // The follow-up text is shown as a tip. Mode Three waits for the tip to finish and
                // then returns the same 2 or 4 this branch would have returned.
                UtilAPI.initComTip(ActivityProtocol.confirmExtra);
                UtilAPI.setIsTip(false);
                screenMode = screenModeThree;
            }
        } else if (screenMode == screenModeThree) {
            if (UtilAPI.runComTip() == 0) {
                if (nodeType == 99) {
                    return 4;
                }
                return 2;
            }
        } else if (screenMode == screenModeFour) {
            // Wait for state acquisition result
            int ping_state = checkPendingOutcome();
            if (ping_state == 0) {
                loadNodeState();
                layoutInfoPanel(currentNode);
                return 0;
            }
            if (ping_state == 1) {
                return 0;
            }
        } else if (screenMode == screenModeFive) {
            if (AwardRecordPage.onTick() == 0) {
                return 0;
            }
        } else if (screenMode == screenModeSix) {
            if (updateDialog() == 0) {
                return 0;
            }
        } else if (screenMode == screenModeSeven) {
            return 0;
        } else if (screenMode == screenModeEight) {
            if (UtilAPI.runComTip() == 0) {
                return 0;
            }
            if (ActivityProtocol.goReplyTime > 0) {
                ActivityProtocol.goReplyTime = 0;
                if (ActivityProtocol.goResult == 0) {
                    return 1;
                }
                UtilAPI.initColorArrayFontTip(ActivityProtocol.goMessage, 1);
                return 0;
            }
        } else if (screenMode == screenModeNine) {
            if (ItemDrawer.update() == 0) {
                return 0;
            }
        } else if (screenMode == screenModeTen) {
            if (UtilAPI.runComTip() == 0) {
                return 0;
            }
            if (ActivityProtocol.cancelReplyTime > 0) {
                ActivityProtocol.cancelReplyTime = 0;
                if (ActivityProtocol.cancelResult == 0) {
                    return 3;
                }
                UtilAPI.initColorArrayFontTip(ActivityProtocol.cancelMessage, 1);
                return 0;
            }
        } else if (screenMode == screenModeEleven) {
            ArmyActionManage.run();
        } else if (screenMode == screenModeTwelve) {
            // Chat, the attack chain and the book page don't return to the map directly. Each
            // switches to mode Four and re-requests the info, so the node state is reloaded before
            // the map takes input again.
            if (Chat.runShowMenu() == 0) {
                screenMode = screenModeFour;
                showLoadingDialog();
            }
        } else if (screenMode == screenModeThirteen) {
            if (checkHintDismissed() == 0) {
                return 0;
            }
        } else if (screenMode == screenModeFourteen) {
            if (pollAttackState() == 0) {
                screenMode = screenModeFour;
                showLoadingDialog();
            }
        } else if (screenMode == screenModeFifteen) {
            // While the tip flag is set, this mode drives the tip, and any non-negative result
            // clears the flag and returns. Otherwise it runs GameCopyer until that reports 0.
            if (UtilAPI.isTip()) {
                if (UtilAPI.runComTip() >= 0) {
                    UtilAPI.setIsTip(false);
                    return 0;
                }
            } else {
                if (GameCopyer.run() == 0) {
                    return 0;
                }
            }
        } else if (screenMode == screenModeSixteen) {
            return 0;
        } else if (screenMode == screenModeSeventeen) {
            return 0;
        } else if (screenMode == screenModeEighteen) {
            if (BookPage.update() == 0) {
                screenMode = screenModeFour;
                showLoadingDialog();
            }
        } else if (screenMode == screenModeNineteen) {
            return 0;
        } else if (screenMode == screenModeTwenty) {
            if (TopListView.run() == 0) {
                return 0;
            }
        }

        return -1;
    }

    /**
     * Mode numbers stored in screenMode. switchScreen performs each mode's entry work,
     * updateScreenState its per-tick logic and updateState its drawing.
     */
    public static final byte screenModeOne = 1;
    public static final byte screenModeTwo = 2;
    public static final byte screenModeThree = 3;
    public static final byte screenModeFour = 4;
    public static final byte screenModeFive = 5;
    public static final byte screenModeSix = 6;
    public static final byte screenModeSeven = 7;
    public static final byte screenModeEight = 8;
    public static final byte screenModeNine = 9;
    public static final byte screenModeTen = 10;
    public static final byte screenModeEleven = 11;
    public static final byte screenModeTwelve = 12;
    public static final byte screenModeThirteen = 13;
    public static final byte screenModeFourteen = 14;
    public static final byte screenModeFifteen = 15;
    public static final byte screenModeSixteen = 16;
    public static final byte screenModeSeventeen = 17;
    public static final byte screenModeEighteen = 18;
    public static final byte screenModeNineteen = 19;
    public static final byte screenModeTwenty = 20;
    public static int screenMode;

    /**
     * Polls the step chain that ensureOnlineData starts, with battleSubState as the step: 0 waits
     * for internal info, 1 runs the role page, 2 waits for the script, and 3 runs the task
     * dispatch page. When a reply arrives, ensureOnlineData is called again, which picks the next
     * step. If no reply comes within 20000 ms of the request, or a page reports 0, this returns 0
     * and updateScreenState moves to mode Four.
     */
    public static int pollAttackState() {
        if (battleSubState == 0) {
            if (OfficeProtocol.internalInfoResponseTime > 0) {
                ensureOnlineData();
            } else if (BaseUtil.getCurTime() - OfficeProtocol.internalInfoRequestTime > 20000L) {
                return 0;
            }
        } else if (battleSubState == 1) {
            if (RoleManager.run() == 0) {
                return 0;
            }
        } else if (battleSubState == 2) {
            if (OfficeProtocol.scriptResponseTime > 0) {
                ensureOnlineData();
            } else if (BaseUtil.getCurTime() - OfficeProtocol.scriptRequestTime > 20000L) {
                return 0;
            }
        } else if (battleSubState == 3) {
            if (TaskDispatchPage.updateState() == 0) {
                return 0;
            }
        }
        return -1;
    }


    /**
     * A tap inside hintRect is ignored. A tap anywhere else on the screen clears the input state
     * and returns 0, which closes the hint mode. -1 means the hint stays open.
     */
    public static int checkHintDismissed() {
        if (!BaseInput.isPointerAction(1, hintRect[0], hintRect[1], hintRect[2], hintRect[3])) {
            if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
                BaseInput.clearState();
                return 0;
            }
        }
        return -1;
    }


    /**
     * Refresh cycle driven by updateCityStatus. 0 is idle, 1 means a city battle has been seen,
     * and 2 means the battle has ended and an info request is in flight.
     */
    public static long battleRefreshState;
    /**
     * Set by drawMap each frame and read by updateMain's hit test, so the recentre button responds
     * according to the previous frame's drawing.
     */
    public static boolean guardOutOfView;
    /**
     * Reward strip animation. 0 is hidden, 2 sliding in, 1 shown and tappable, 3 sliding out.
     * drawMap moves 2 to 1 and 3 to 0 once PANEL_ANIM_MS has passed since panelAnimStart.
     */
    public static int panelAnim;
    public static long panelAnimStart;
    public static final long PANEL_ANIM_MS = 200L;

    /**
     * Starts a walk from currentNode to target, clamped into the node range. pathNodes gets every
     * node index in between, with both ends included: walking from 3 to 6 gives {3,4,5,6}, and
     * going backwards from 6 to 3 gives {6,5,4,3}. pathStep 1 marks the first leg, pathNodes[0] to
     * pathNodes[1]. advanceScroll times each leg at 500 ms from lastMoveTime. Because lastMoveTime
     * is set before scrollToCurrentNode starts its animation, time spent scrolling counts toward
     * the first leg.
     */
    public static void moveToNode(int target) {
        if (target >= nodeLevels.length - 1) target = nodeLevels.length - 1;
        if (target < 0) target = 0;
        if (currentNode == target) return;

        lastMoveTime = BaseUtil.getCurTime();
        int first;
        int i;
        if (currentNode < target) {
            first = currentNode;
            pathNodes = new int[target - currentNode + 1];
            for (i = 0; i < pathNodes.length; i++) {
                pathNodes[i] = first;
                first++;
            }
            pathStep = 1;
            playMoveSprite(currentNode, currentNode + 1);
        } else {
            first = currentNode;
            pathNodes = new int[currentNode - target + 1];
            for (i = 0; i < pathNodes.length; i++) {
                pathNodes[i] = first;
                first--;
            }
            pathStep = 1;
            playMoveSprite(currentNode, currentNode - 1);
        }
        scrollToCurrentNode();
    }

    /**
     * Centres the view on targetX unless it already lies within 100 px of the screen centre. For
     * example, with a 1280 px screen, targetX 2000 and mapScrollX 0, relX is 2000, which is
     * outside 540..740, so the scroll goes to 2000 - 640 = 1360. Only the left edge is clamped, at
     * 0.
     */
    public static void scrollToCurrentNode() {
        int halfScreenW = BaseUtil.getScreenW() / 2;
        int relX = targetX - mapScrollX;
        if (relX > halfScreenW - 100 && relX < halfScreenW + 100) return;
        scrollAnimStart = BaseUtil.getCurTime();
        scrollFromX = mapScrollX;
        targetScrollX = targetX - halfScreenW;
        if (targetScrollX < 0) targetScrollX = 0;
    }

    /**
     * Builds the info panel for the current node and starts its slide-in (panelState 2). The panel
     * is 230x400, placed 20 px from the right edge and centred vertically, but never above y 75.
     * On a 1280x720 screen that puts it at x 1030, y 160. Each button rect holds x, y, w, h and a
     * background resource. actionIds runs parallel to actionRects, and its values are what
     * handleMenuInput hands to updateMain.
     */
    public static void layoutInfoPanel(int idx) {
        int i;
        panelState = 2;
        panelStartTime = BaseUtil.getCurTime();
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int panelW = 230;
        int panelH = 400;
        int x = screenW - 20 - panelW;
        int y = (screenH - panelH) / 2;
        if (y < 75) y = 75;
        panelRectData = new int[]{x, y, panelW, panelH};

        int type = nodeType;
        int state = nodeStatus;

        int btnNoWidth = BaseRes.getResWidth(13059, 0);
        int btnNoHeight = BaseRes.getResHeight(13059, 0);
        int btnYesWidth = BaseRes.getResWidth(12944, 0);
        int btnYesHeight = BaseRes.getResHeight(12944, 0);
        BaseRes.getResWidth(10514, 0);
        BaseRes.getResHeight(10514, 0);

        actionIds = null;
        actionRects = null;

        // Action ids by node type: 4 and 5 give {1,5}; 6 and 7 give 6 when nodeStatus is 0,
        // otherwise 11; 3 gives 7, 2 gives 8, 1 gives 9; 8 gives 4 when the status is 0, otherwise
        // 3; 99 gives {1,6}. Any other type leaves actionIds null, so that node shows no buttons.
        if (type == 4) {
            int[] noRect = new int[]{x + (panelW - btnNoWidth) / 2, y + 240, btnNoWidth, btnNoHeight, 13059};
            int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
            actionIds = new int[]{1, 5};
            actionRects = new int[][]{noRect, yesRect};
        } else if (type == 5) {
            int[] noRect = new int[]{x + (panelW - btnNoWidth) / 2, y + 240, btnNoWidth, btnNoHeight, 13059};
            int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
            actionIds = new int[]{1, 5};
            actionRects = new int[][]{noRect, yesRect};
        } else if (type == 6) {
            if (state == 0) {
                int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
                actionIds = new int[]{6};
                actionRects = new int[][]{yesRect};
            } else {
                int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
                actionIds = new int[]{11};
                actionRects = new int[][]{yesRect};
            }
        } else if (type == 7) {
            if (state == 0) {
                int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
                actionIds = new int[]{6};
                actionRects = new int[][]{yesRect};
            } else {
                int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
                actionIds = new int[]{11};
                actionRects = new int[][]{yesRect};
            }
        } else if (type == 3) {
            int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
            actionIds = new int[]{7};
            actionRects = new int[][]{yesRect};
        } else if (type == 2) {
            int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
            actionIds = new int[]{8};
            actionRects = new int[][]{yesRect};
        } else if (type == 1) {
            int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
            actionIds = new int[]{9};
            actionRects = new int[][]{yesRect};
        } else if (type == 8) {
            if (state == 0) {
                int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
                actionIds = new int[]{4};
                actionRects = new int[][]{yesRect};
            } else {
                int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
                actionIds = new int[]{3};
                actionRects = new int[][]{yesRect};
            }
        } else if (type == 99) {
            int[] noRect = new int[]{x + (panelW - btnNoWidth) / 2, y + 240, btnNoWidth, btnNoHeight, 13059};
            int[] yesRect = new int[]{x + (panelW - btnYesWidth) / 2, y + 345, btnYesWidth, btnYesHeight, 12944};
            actionIds = new int[]{1, 6};
            actionRects = new int[][]{noRect, yesRect};
        }

        // The scrollable box is destroyed first, so a node without bossTitle has no box. Its
        // height is set to the wrapped height of bossTitle, so InfoPanel can scroll text longer
        // than the 100 px box.
        InfoPanel.destroy(boxPanelName);
        if (bossTitle != null) {
            InfoPanel.newInfoPanel(boxPanelName, new short[]{(short) (x + 20), (short) (y + 235), (short) (panelW - 40), 100});
            InfoPanel.setSize(boxPanelName, (panelW - 40), UtilAPI.getStringInRectHeight(bossTitle, (panelW - 40)));
        }

        int navWidth = BaseRes.getResWidth(446, 0);
        int navHeight = BaseRes.getResHeight(446, 0);
        int navX = x + (panelW - navWidth) / 2;
        int navY = y + 220;
        // battleRect holds x, y, w, h, then the idle image (index 4) and the image shown during a
        // battle (index 5). The sprite sits 20 px right and 3 px above the button, the same
        // placement drawInfoPanel uses when it draws the sprite.
        battleRect = new int[]{navX, navY, navWidth, navHeight, 446, 448};
        BaseRes.newSprite(battleSpriteName, 8743, navX + (446 - 406) / 2, navY);
        BaseRes.moveSprite(battleSpriteName, navX + (446 - 406) / 2, navY - 3);
        BaseRes.playSprite(battleSpriteName, 0, -1);

        i = -1;
        // Clears the highlighted button, so a press that began on the old layout can't fire an
        // action on the new one.
        selectedIndex = i;
    }

    public static void startPanelAnimIn() {
        panelAnim = 2;
        panelAnimStart = BaseUtil.getCurTime();
    }

    /**
     * Copies the latest info reply from ActivityProtocol into the screen fields. Arrays are
     * assigned by reference, not copied. nodeType is taken from nodeLevels at the reported node,
     * so totalCount has to be a valid index into rewardIds. The protocol field names don't match
     * the screen field names, and this method is the only mapping between them. nodePositions is
     * not rebuilt here: a different node count needs initMap.
     */
    public static void loadNodeState() {
        nodeLevels = ActivityProtocol.rewardIds;
        rewardA = ActivityProtocol.rewardCount;
        rewardB = ActivityProtocol.activityId;
        cooldownEnd = ActivityProtocol.serverTime;
        currentNode = ActivityProtocol.totalCount;
        nodeType = nodeLevels[currentNode];
        nodeStatus = ActivityProtocol.stateCode;
        nodeTitle = ActivityProtocol.title;
        nodeDesc = ActivityProtocol.name;
        bonusTitle = ActivityProtocol.linkUrl;
        nodeInfo = ActivityProtocol.linkParam;
        alreadyAttacked = ActivityProtocol.linkEnabled;
        guardCount = ActivityProtocol.linkType;
        cityLevel = ActivityProtocol.pageId;
        ownerName = ActivityProtocol.hint;
        statusText = ActivityProtocol.subHint;
        itemIds = ActivityProtocol.itemIds;
        itemCounts = ActivityProtocol.itemCounts;
        itemTypes = ActivityProtocol.itemTypes;
        itemNames = ActivityProtocol.itemNames;
        itemExtras = ActivityProtocol.itemExtras;
        bossMode = ActivityProtocol.subType;
        bossTitle = ActivityProtocol.subText;
    }

    /**
     * Sets the walker's facing and walk animation from the centres of the two nodes (cell origin
     * plus 75, 37). Screen y grows downward. Down-right and up-left give direction 2, and
     * down-left and up-right give 0. When the x or y values are equal, the direction is left
     * unchanged. For example, from (175,237) to (250,274) is down-right: direction 2, animation 3.
     */
    public static void playMoveSprite(int fromNode, int toNode) {
        int fromSpriteCenterX = nodePositions[fromNode][0] + 75;
        int fromSpriteCenterY = nodePositions[fromNode][1] + 37;
        int toSpriteCenterX = nodePositions[toNode][0] + 75;
        int toSpriteCenterY = nodePositions[toNode][1] + 37;

        // walking down uses animation 3, otherwise 2
        int anim = 3;

        if (fromSpriteCenterY < toSpriteCenterY && fromSpriteCenterX < toSpriteCenterX) {
            spriteDirection = 2;
        } else if (fromSpriteCenterY < toSpriteCenterY && fromSpriteCenterX > toSpriteCenterX) {
            spriteDirection = 0;
        } else {
            if (fromSpriteCenterY > toSpriteCenterY && fromSpriteCenterX < toSpriteCenterX) {
                spriteDirection = 0;
            } else if (fromSpriteCenterY > toSpriteCenterY && fromSpriteCenterX > toSpriteCenterX) {
                spriteDirection = 2;
            }
            anim = 2;
        }
        BaseRes.playSprite(generalSpriteName, anim, -1);
    }

    /**
     * Chooses the standing pose at node idx from where the next node lies. The last node faces 0
     * with animation 1. If the next node is lower and to the right, the pose is direction 2 with
     * animation 1. If it is lower and to the left, the pose is 0 with animation 0. If it is level
     * or higher, the pose is 2 when it lies to the left and 0 otherwise, both with animation 0.
     */
    public static void playNodeSprite(int idx) {
        int[] current = nodePositions[idx];
        int anim = 1;
        int last = nodePositions.length - 1;

        if (idx == last) {
            spriteDirection = 0;
        } else if (idx < last) {
            int[] next = nodePositions[idx + 1];
            int currentSpriteCenterX = current[0];
            int currentSpriteCenterY = current[1];
            int nextSpriteCenterX = next[0];

            if (currentSpriteCenterY < next[1]) {
                if (currentSpriteCenterX < nextSpriteCenterX) {
                    spriteDirection = 2;
                } else {
                    spriteDirection = 0;
                    anim = 0;
                }
            } else {
                if (currentSpriteCenterX > nextSpriteCenterX) {
                    spriteDirection = 2;
                } else {
                    spriteDirection = 0;
                }
                anim = 0;
            }
        } else {
            anim = 0;
        }
        BaseRes.playSprite(generalSpriteName, anim, -1);
    }

    /**
     * Does nothing when the panel is already hidden. Otherwise it starts the slide-out, and
     * handleMenuInput sets panelState to 0 once PANEL_DURATION_MS has passed.
     */
    public static void startPanelClose() {
        if (panelState == 0) return;
        panelState = 3;
        panelStartTime = BaseUtil.getCurTime();
    }

    public static void startPanelAnimOut() {
        panelAnim = 3;
        panelAnimStart = BaseUtil.getCurTime();
    }

    public static final int stepZero = 0;
    public static final int modeOne = 1;

    // action ids of the info panel buttons
    public static final int stepOne = 1;
    public static final int stepTwo = 2;
    public static final int stepThree = 3;
    public static final int stepFour = 4;
    public static final int stepFive = 5;
    public static final int stepSix = 6;
    public static final int stepSeven = 7;
    public static final int stepEight = 8;
    public static final int stepNine = 9;
    public static final int stepTen = 10;
    public static final int stepEleven = 11;
    public static final int stepTwelve = 12;

    /**
     * stepZero while the first info reply is awaited, modeOne once initMap has run. It selects
     * both the update path in updateInit and the draw path in drawView.
     */
    public static int viewMode;


    /**
     * 0 while the map itself takes input, 1 while the sub-screen in screenMode is active and drawn
     * on top of the map.
     */
    public static int subPhase;
    /**
     * Entry point. It sends the info request and puts updateInit into its waiting state, so
     * initMap runs only after a successful reply.
     */
    public static void resetView() {
        showLoadingDialog();
        viewMode = stepZero;
    }

    /**
     * Shows the connect tip and sends the info request. checkPendingOutcome compares
     * ActivityProtocol.infoRequestTime and infoReplyTime to decide when this request has finished.
     */
    public static void showLoadingDialog() {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
        UtilAPI.setIsTip(false);
        ActivityProtocol.sendInfoRequest();
    }

    // Node cell size
    public static final int ws = 150;
    public static final int hs = 75;

    //  Map level
    public static final int[] levelIcons = {
            -1,
            13119,
            13118,
            13117,
            13114,
            13115,
            13116,
            13116,
            4180,
            -1
    };
    /**
     * Overlay drawn on the current node, indexed by nodeType, only while nodeStatus is 0 or 1.
     * Types at or beyond its 9 entries get no overlay.
     */
    public static final int[] levelOverlayIcons = {
            -1, -1, -1, -1,
            13109,
            13110,
            13111,
            13111,
            -1
    };

    /**
     * Base image for each node, indexed by its nodeLevels value. Values past the end keep the
     * default image, and 99 is replaced by the boss image in drawMap.
     */
    public static final int[] nodeIcons = {
            13100,
            13100,
            13099,
            13098,
            13094,
            13095,
            13096,
            13097,
            4180,
    };

    /**
     * Title colour indexed by nodeType. Types outside the table fall back to white.
     */
    public static final int[] levelColors = {0xffffff, 0xffffff, 0xf0f0f0, 0xff00f7, 0xff00, 0xfff8, 0xffff00, 0xff0000, 0xffffff};


    /**
     * One {x, y, width, height} per node. x is in map coordinates and has mapScrollX subtracted
     * when drawn, while y is already a screen coordinate.
     */
    public static int[][] nodePositions;
    public static int mapWidth;

    /**
     * mapScrollX is the map x at the left screen edge. targetX and targetY are the walker's anchor
     * in map coordinates, animated by advanceScroll.
     */
    public static int mapScrollX, targetX, targetY;
    public static int spriteDirection;
    /**
     * Only valid while lastMoveTime is non-zero: moveToNode sets both, and advanceScroll clears
     * both on arrival. drawMap relies on this when it reads pathNodes.
     */
    public static int[] pathNodes;
    public static int pathStep;
    public static long lastMoveTime;   // start time of the current walk
    /**
     * Half the amount by which the map tile is taller than the screen. Tiles are drawn at minus
     * this value, so the tile is centred vertically.
     */
    public static int mapVerticalOffset;

    /**
     * Each side button is {x, y, w, h, icon resource}. bonusRect is set to null unless hasBonus is
     * true, and both drawing and hit testing skip a null bonusRect.
     */
    public static int[] cityRect;
    public static int[] tokenRect;
    public static int[] bonusRect;
    public static boolean hasBonus;
    public static int[] guardRect;
    public static int[] linkRect;

    public static int[] panelRect;

    /**
     * Builds the map from the current info. Node i goes to column i%18 of a zigzag pattern inside
     * map tile i/18. For example, i = 20 lands at leftWidth + 150 + mapTileWidth, 75 px below the
     * top margin. It then places the walker, registers the drag panel, lays out the buttons and
     * shows either the info panel or the reward strip, depending on nodeStatus. It is also re-run
     * after a type-99 confirm.
     */
    public static void initMap() {
        loadNodeState();
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int mapTileWidth = BaseRes.getResWidth(13101, 0);
        int leftWidth = BaseRes.getResWidth(13132, 0);
        // Node offsets inside one map tile, repeating every 18 nodes
        int[] horizontal = {0, 75, 150, 225, 300, 375, 450, 525, 600, 675, 750, 825, 900, 975, 1050, 960, 875, 950};
        int[] vertical = {0, 37, 75, 112, 150, 112, 75, 112, 150, 187, 225, 262, 225, 187, 150, 112, 75, 37};

        nodePositions = new int[nodeLevels.length][];
        // Centres a 338 px tall band vertically. mapWidth ends up as the rightmost node x plus
        // three cells, so the last node can be scrolled toward the middle.
        int mapTopMargin = (screenH - 338) / 2;
        mapWidth = 0;

        for (int i = 0; i < nodePositions.length; i++) {
            int nx = leftWidth + horizontal[i % 18] + (i / 18) * mapTileWidth;
            int ny = mapTopMargin + vertical[i % 18];
            nodePositions[i] = new int[]{nx, ny, 150, hs};
            if (mapWidth < nx) mapWidth = nx;
        }
        mapWidth += ws * 3;

        // Character in position
        targetX = nodePositions[currentNode][0] + 75;
        targetY = nodePositions[currentNode][1] + 37;
        // On the last node the character stands to its right
        if (currentNode == nodePositions.length - 1) {
            targetX = nodePositions[currentNode][0] + 100;
            targetY = nodePositions[currentNode][1];
        }
        // Recreating the sprite and clearing pathNodes and lastMoveTime stops any walk in
        // progress, so a rebuild never resumes an old path.
        BaseRes.newSprite(generalSpriteName, 13102, 0, 0);
        playNodeSprite(currentNode);
        pathNodes = null;
        lastMoveTime = 0;

        // Map scrolling window management
        mapVerticalOffset = (BaseRes.getResHeight(13101, 0) - screenH) / 2;
        mapScrollX = targetX - screenW / 2;
        if (mapScrollX < 0) mapScrollX = 0;
        HorizontalPanelCache.remove("rollerMapInfoPanel");
        HorizontalPanelCache.add("rollerMapInfoPanel", 0, 0, screenW, screenH);
        HorizontalPanelCache.setRange("rollerMapInfoPanel", mapWidth, screenH);
        HorizontalPanelCache.setOffset("rollerMapInfoPanel", mapScrollX);

        // Information layer
        int linkWidth = BaseRes.getResWidth(12959, 0);
        int linkHeight = BaseRes.getResHeight(12959, 0);

        // Top-right button, moved left by the right notch width so it stays reachable.
        linkRect = new int[]{screenW - linkWidth - 20 - GameManager.getNotchCtrl_right(), 5, linkWidth, linkHeight, 12959};

        int panelWidth = BaseRes.getResWidth(13105, 0);
        int panelHeight = BaseRes.getResHeight(13105, 0);
        // Reward strip, centred horizontally with its bottom 18 px above the screen bottom.
        panelRect = new int[]{
                (screenW - panelWidth) / 2,
                screenH - panelHeight - (44 - 26),
                panelWidth,
                panelHeight,
                13105,
        };
        // Status 2 or 3 shows the reward strip. Status 0 or 1 instead opens the info panel further
        // down, so for those values only one of the two is visible at a time.
        if (nodeStatus == 2 || nodeStatus == 3) {
            startPanelAnimIn();
        } else {
            panelAnim = 0;
        }

        // Event information layer management
        int safe = BaseExt.notchLength();
        int eventSpriteWidth = BaseRes.getResWidth(13106, 0);
        int eventSpriteHeight = BaseRes.getResHeight(13106, 0);
        // The left button column starts just past the notch when there is one, and at 20 px
        // otherwise. The buttons are stacked with 20 px gaps, and the recentre button sits in a
        // second column 100 px to the right.
        int firstX = (safe > 0 ? safe + 5 : 20);
        int firstY = 75;
        cityRect = new int[]{firstX, firstY, eventSpriteWidth, eventSpriteHeight, 13107};
        firstY += eventSpriteHeight + 20;
        tokenRect = new int[]{firstX, firstY, eventSpriteWidth, eventSpriteHeight, 13140};
        firstY += eventSpriteHeight + 20;
        bonusRect = new int[]{firstX, firstY, eventSpriteWidth, eventSpriteHeight, 13060};
        if (!hasBonus) bonusRect = null;

        firstX += 100;
        firstY = 75;
        eventSpriteWidth = BaseRes.getResWidth(12622, 0);
        eventSpriteHeight = BaseRes.getResHeight(12622, 0);
        guardRect = new int[]{firstX, firstY, eventSpriteWidth, eventSpriteHeight, 13133};
        guardOutOfView = false;

        if (nodeStatus == 0 || nodeStatus == 1) {
            layoutInfoPanel(currentNode);
        } else {
            panelState = 0;
        }
        // No battle is assumed until updateMain scans the expeditions again, and subPhase 0
        // returns input to the map.
        battleState = 0;
        subPhase = 0;
    }

    /**
     * Info panel slide state. 0 is hidden, 2 sliding in, 1 idle and the only state that takes
     * taps, 3 sliding out. Each slide lasts PANEL_DURATION_MS.
     */
    public static int panelState;
    public static long panelStartTime;
    public static final long PANEL_DURATION_MS = 300L;
    /**
     * panelRectData is {x, y, w, h} of the info panel. actionIds[i] is the action for the button
     * at actionRects[i].
     */
    public static int panelRectData[], actionIds[], actionRects[][];
    public static int battleRect[];
    public static String nodeTitle;
    public static String nodeDesc, bonusTitle, nodeInfo;
    public static int nodeType, nodeStatus;
    /**
     * -1 for none, an index into actionIds, or 101 for the battle button.
     */
    public static int selectedIndex;
    public static boolean alreadyAttacked;
    public static int guardCount;
    public static int cityLevel;
    public static String ownerName = "";
    public static String statusText = "";

    public static int[] itemIds;
    public static int[] itemCounts;
    public static int[] itemTypes;
    public static String[] itemNames;
    public static int[] itemExtras;
    public static int bossMode;
    public static String bossTitle;
    public static int battleState;

    /**
     * Until initMap has run, only the connect tip is drawn.
     */
    public static void drawView() {
        if (viewMode == stepZero) {
            hideScreen();
        } else {
            drawMap();
        }
    }

    // Event information layer
    public static void drawInfoPanel() {
        int dialogState = valneRen.game.UIHandler.getIsDrawBufImage();
        if (panelState == 0) return;

        int sx = panelRectData[0];
        int sy = panelRectData[1];
        int pw = panelRectData[2];
        int ph = panelRectData[3];
        int leftSpace = BaseUtil.getScreenW() - sx;
        long step;
        long t;
        int curSpeed = 0;
        if (panelState == 2) {
            t = BaseUtil.getCurTime();
            step = Math.min(t - panelStartTime, PANEL_DURATION_MS);
            curSpeed = (int) ((long) leftSpace - (long) leftSpace * step / PANEL_DURATION_MS);
        } else if (panelState == 3) {
            t = BaseUtil.getCurTime();
            step = Math.min(t - panelStartTime, PANEL_DURATION_MS);
            curSpeed = (int) (leftSpace * step / PANEL_DURATION_MS);
        }
        sx += curSpeed;

        UtilAPI.drawBox(1, sx, sy, pw, ph);
        UtilAPI.drawBox(19, sx + 4, sy + 4, pw - 8, ph - 8);
        int iconRes = -1;
        // Type 99 has its own header icon, and other types use levelIcons when the index is in
        // range.
        if (nodeType == 99) {
            iconRes = 13134;
        } else if (nodeType < levelIcons.length) {
            iconRes = levelIcons[nodeType];
        }
        int iconWidth = BaseRes.getResWidth(iconRes, 0);
        int iconHeight = BaseRes.getResHeight(iconRes, 0);
        int iconX = sx + (pw - iconWidth) / 2;
        int iconY = sy + 5 + (90 - iconHeight) / 2;
        BaseRes.drawPng(iconRes, iconX, iconY, 0);

        //battle
        if (battleState == 2 && nodeType == 8) {
            BaseRes.moveSprite("cityBattle_GGZJ", iconX + iconWidth / 2, iconY + iconHeight / 2);
            BaseRes.drawSprite("cityBattle_GGZJ", 0);
        }
        // 名字
        BasePaint.setFont(0, 24);
        BasePaint.setColor(nodeType < levelColors.length ? levelColors[nodeType] : 0xffffff);
        String s = nodeTitle;
        BasePaint.drawString(s, sx + (pw - BasePaint.getStringWidth(s)) / 2, sy + 95, 0);
        BasePaint.resetDefaultFont();

        // This works out to sx + 10, which gives the description a 10 px margin on each side.
        int px = sx + (pw - (pw - 10 * 2)) / 2;
        int py = sy + 125;
        BasePaint.setColor(0xffffff);
        BasePaint.drawStringRect(nodeDesc, px, py, px, py, pw - 10 * 2, hs);

        if (bossTitle != null) {
            short[] iRect = InfoPanel.getPosInfo(boxPanelName);
            int battle_hight = BaseRes.getResHeight(13120, 0);
            int battle_width = BaseRes.getResWidth(13120, 0);
            px = sx + (pw - battle_width) / 2;
            int bossY = sy + 200;

            BaseRes.drawPng(13120, px, bossY, 0);
            px += 5;
            bossY += 35;
            BasePaint.setColor(0xffffff);

            // The text's start y is moved by element 5 of the box's position info, so the
            // scrolling InfoPanel.run does in handleMenuInput moves the boss text.
            BasePaint.drawStringRect(bossTitle, px, bossY - iRect[5], px, bossY, battle_width - 5 * 2, battle_hight - 40);
        }

        // Draws each button background with a label image chosen by action id. Action 1 has no
        // label. Actions 7 and 8 also draw cityLevel as a number in a 20 px slot, 67 px right of
        // the button's left edge.
        if (actionIds != null) {
            int sw = 20;
            int numHeight = UtilAPI.getNumH(2);
            for (int i = 0; i < actionIds.length; i++) {
                int type = actionIds[i];
                int bx = actionRects[i][0] + curSpeed;
                int by = actionRects[i][1];
                int bw = actionRects[i][2];
                int bh = actionRects[i][3];
                int pngId = actionRects[i][4];
                BaseRes.drawPng(pngId, bx, by, 0);
                int pic_id = -1;
                if (type == 2) {
                    pic_id = 13121;
                } else if (type == 3) {
                    pic_id = 13122;
                } else if (type == 4) {
                    pic_id = 13125;
                } else if (type == 5) {
                    pic_id = 13124;
                } else if (type == 6) {
                    pic_id = 13125;
                } else if (type == 7) {
                    pic_id = 13126;
                } else if (type == 8) {
                    pic_id = 13127;
                } else if (type == 9) {
                    pic_id = 13128;
                } else if (type == 10) {
                    pic_id = 2651;
                } else if (type == 11) {
                    pic_id = 7903;
                }

                if (pic_id >= 0) {
                    int picWidth = BaseRes.getResWidth(pic_id, 0);
                    int picHeight = BaseRes.getResHeight(pic_id, 0);
                    BaseRes.drawPng(pic_id, bx + (bw - picWidth) / 2, by + (bh - picHeight) / 2, 0);

                    if ((type == 7 || type == 8)) {
                        int level = cityLevel;
                        int numWidth = UtilAPI.getNumW(2, level);
                        bx += 67;
                        UtilAPI.drawNum(2, level, -1, bx + (sw - numWidth) / 2, by + (bh - numHeight) / 2, true);
                    }
                }
            }
        }

        // City nodes show the remaining guard count, a red battle line while battleState is 2, or
        // a green taken line. This draw path also calls updateCityStatus, which drives the refresh
        // after a battle. The local statusText hides the field of the same name.
        if (nodeType == 8) {
            if (!alreadyAttacked) {
                updateCityStatus();
                String statusText = SentenceExtraction.getSentenceByTitle(3377, "di_剩余守卫", null) + "：" + guardCount;
                BasePaint.setColor(0xffffff);
                if (battleState == 2) {
                    statusText = SentenceExtraction.getSentenceByTitle(11, "di_状态战斗", null) + "...";
                    BasePaint.setColor(0xff0000);
                }

                int statusX = sx + (pw - BasePaint.getStringWidth(statusText)) / 2;
                sy += 280;
                BasePaint.drawString(statusText, statusX, sy, 0);
            } else {
                String statusText = SentenceExtraction.getSentenceByTitle(3378, "di_城池已攻破", null);
                BasePaint.setColor(0x00ff00);
                int statusX = sx + (pw - BasePaint.getStringWidth(statusText)) / 2;
                sy += 280;
                BasePaint.drawString(statusText, statusX, sy, 0);
            }
        }

        // The battle button shows only when updateMain found a city expedition. During an active
        // battle (state 2) it uses the alternate image plus the animated sprite.
        if (battleState != 0) {
            px = battleRect[0] + curSpeed;
            py = battleRect[1];
            if (battleState == 2) {
                BaseRes.drawPng(battleRect[5], px, py, 0);
                px += 20;
                BaseRes.moveSprite(battleSpriteName, px, py - 3);
                BaseRes.runSprite(battleSpriteName);
                BaseRes.drawSprite(battleSpriteName, 0);
            } else {
                BaseRes.drawPng(battleRect[4], px, py, 0);
            }

        }
    }

    // Sub-screen area
    public static void drawSubScreen() {
        if (detailPending) {
            GeneralManager.drawEnabled = false;
            GeneralManager.drawing = true;
            GeneralManager.draw();
            GeneralManager.drawing = false;
            GeneralManager.drawEnabled = true;
            return;
        }
        if (subScreen == 0) {
            valneRen.gameHD.UtilAPI.drawCommonBak(infoPanelRect[0], infoPanelRect[1], infoPanelRect[2], infoPanelRect[3], 9230);
            UIHandler.drawSecondComBak(hintPanelRect[0], hintPanelRect[1], hintPanelRect[2] - hintWidth - 5, hintPanelRect[3]);
            int x = hintPanelRect[0] + 5;
            int y = hintPanelRect[1] + UtilAPI.getButtonHeight(1);
            int w = hintPanelRect[2], h = hintPanelRect[3];

            UtilAPI.getButtonHeight(1);
            int wLine = 5;

            int tabId = 10454;

            // Tabs
            int[] bClip = BasePaint.getClip();
            int tabWidth = (hintWidth + wLine) / 2;
            int tabHeight = BaseRes.getResHeight(tabId, 0);
            BasePaint.setClip(hintPanelRect[0], hintPanelRect[1] + 2, tabWidth, tabHeight);
            BaseRes.drawPng(tabId, hintPanelRect[0] + 2, hintPanelRect[1] + 2, 0);
            BasePaint.setClip(hintPanelRect[0] + tabWidth, hintPanelRect[1] + 2, tabWidth, tabHeight);
            BaseRes.drawPng(tabId, hintPanelRect[0] + hintWidth + wLine - BaseRes.getResWidth(tabId, 0) - 2, hintPanelRect[1] + 2, 2);
            BasePaint.setClip(bClip[0], bClip[1], bClip[2], bClip[3]);

            BaseRes.drawPng(3275, hintPanelRect[0] + (hintWidth + wLine - BaseRes.getResWidth(10481, 0)) / 2, hintPanelRect[1] + (tabHeight - BaseRes.getResHeight(10481, 0)) / 2 + 2, 0);

            String info = titleText;
            String sp = descText;

            int resId = hintIconId;
            int fontHeight = BasePaint.getFontHeight();


            // Picture
            int width = BaseRes.getResWidth(resId, 0);
            int height = BaseRes.getResHeight(resId, 0);
            BaseRes.drawPng(resId, x + 5, y + 10, 0);

            // Title left
            x += 5 + 2;
            y += 10 + height + 10;
            BasePaint.setColor(0x7ef8c3);
            BasePaint.drawString(info, x, y, 0);

            BasePaint.drawStringRect(sp, x, y + fontHeight + 8, x, y + fontHeight + 8, 300, 200);

            // Element 4 of each button rect holds the button kind, which is passed with the width.
            // The button whose index matches selectedButton is drawn highlighted.
            UtilAPI.drawButton(yesButtonRect[0],
                    yesButtonRect[1], yesButtonRect[4], yesButtonRect[2],
                    2546, selectedButton == 0);
            UtilAPI.drawButton(noButtonRect[0], noButtonRect[1],
                    noButtonRect[4], noButtonRect[2],
                    2547, selectedButton == 1);
            Expedition.drawRight();
        } else if (subScreen == 1) {
            Expedition.drawExped();
            if (UtilAPI.isHaveTip()) {
                UtilAPI.drawComTip();
            }
        } else if (subScreen == 2) {
            UtilAPI.drawComTip();
        }
    }

    public static void hideScreen() {
        UtilAPI.drawComTip();
    }

    /**
     * Draws back to front: the fill, the left cap and repeating tiles, the nodes, the footprints,
     * the walker, the current-node overlay, the battle sprite, the info panel, the top board, the
     * side buttons, the reward strip and the link button. The active sub-screen comes last, so it
     * covers everything else.
     */
    public static void drawMap() {
        int screenW = BaseUtil.getScreenW(), screenH = BaseUtil.getScreenH();
        int mapTileWidth = BaseRes.getResWidth(13101, 0);
        int mapTileHeight = BaseRes.getResHeight(13101, 0);
        int leftWidth = BaseRes.getResWidth(13132, 0);

        if (screenH > mapTileHeight) {
            BasePaint.fillRect(0, 0, screenW, screenH);
        }
        // draw map
        int by = 0 - mapVerticalOffset;
        if (mapScrollX < leftWidth) {
            BaseRes.drawPng(13132, 0 - mapScrollX, by, 0);
        }

        // Ceiling division. For example, a width of 2500 past the cap with a 1000 px tile draws 3
        // tiles. Tiles entirely off screen are skipped.
        int mapRepeatCount = (mapWidth - leftWidth) / mapTileWidth;
        if ((mapWidth - leftWidth) % mapTileWidth != 0) mapRepeatCount++;
        for (int i = 0; i < mapRepeatCount; i++) {
            int bx = i * mapTileWidth + leftWidth - mapScrollX;
            // Skip tiles beyond the screen range
            if (bx >= screenW) continue;
            if (bx + mapTileWidth <= 0) continue;
            BaseRes.drawPng(13101, bx, by, 0);
        }

        // draw node
        for (int i = 0; i < nodePositions.length; i++) {
            int px = nodePositions[i][0] - mapScrollX;
            int py = nodePositions[i][1];
            // Skip nodes that are out of screen range
            if (px + ws < 0 || px > screenW) continue;
            // Draw base
            int pngId = 13100;
            if (nodeLevels[i] < nodeIcons.length) pngId = nodeIcons[nodeLevels[i]];
            // Boss nodes are raised 40 px, and an extra icon is drawn above and to the right of
            // them.
            if (nodeLevels[i] == 99) {
                // boss
                pngId = 13141;
                px += 0;
                py -= 40;
                BaseRes.drawPng(13134, px + 11 + 90, py + 5 - 55, 0);
            }
            // A city node is mirrored when the previous node lies above it
            int flip = 2;
            // Only a city node (type 8) whose previous node lies higher on screen is drawn
            // mirrored. Every other node uses flip 0.
            if (nodeLevels[i] != 8 || i <= 0 || nodePositions[i - 1][1] >= py) {
                flip = 0;
            }
            BaseRes.drawPng(pngId, px + 11, py + 5, flip);
        }
        // Draw footprints
        if (lastMoveTime != 0 && scrollAnimStart == 0) {
            long s = BaseUtil.getCurTime() - lastMoveTime;
            for (int i = pathStep; i < pathNodes.length; i++) {
                int px = nodePositions[pathNodes[i]][0] - mapScrollX;
                int py = nodePositions[pathNodes[i]][1];
                long h = (i) * 100 + 10;
                if (s < h) {
                    py = (int) (py * s / h);
                }
                px += 70;
                BaseRes.drawPng(13108, px, py, 0);
            }
        }
        // draw character
        BaseRes.moveSprite(generalSpriteName, targetX - mapScrollX, targetY);
        BaseRes.runSprite(generalSpriteName);
        BaseRes.drawSprite(generalSpriteName, spriteDirection);
        String name = "关羽";
        int strWidth = BasePaint.getStringWidth(name);
        UtilAPI.drawStokeText(name, targetX - mapScrollX - strWidth / 2, targetY - 65, 0xffff, 0x0000, 0);

        // draw node overlay
        if (nodeType < levelOverlayIcons.length) {
            int head = levelOverlayIcons[nodeType];
            if (head >= 0 && (nodeStatus == 0 || nodeStatus == 1)) {
                BaseRes.drawPng(head, nodePositions[currentNode][0] - mapScrollX + 58,
                        nodePositions[currentNode][1] + 45, 0);
            }
        }
        //battle
        if (battleState == 2 && nodeType == 8) {
            int spriteX = nodePositions[currentNode][0] - mapScrollX + 75;
            int spriteY = nodePositions[currentNode][1] + 37;
            BaseRes.newSprite("cityBattle_GGZJ", 4576, spriteX, spriteY);
            BaseRes.moveSprite("cityBattle_GGZJ", spriteX, spriteY);
            BaseRes.playSprite("cityBattle_GGZJ", 5, -1);
            BaseRes.runSprite("cityBattle_GGZJ");
            BaseRes.drawSprite("cityBattle_GGZJ", 0);
        }


        // draw event info panel
        drawInfoPanel();

        int screenX;
        int boardY;
        int boardWidth = BaseRes.getResWidth(13130, 0);
        BaseRes.getResHeight(13130, 0);
        screenX = (screenW - boardWidth) / 2;
        boardY = 0;
        BaseRes.drawPng(13130, screenX, boardY, 0);
        BaseRes.drawPng(13103, screenX + 400, boardY + 5, 0);

        // left side buttons
        int x = cityRect[0];
        int y = cityRect[1];
        BaseRes.drawPng(13106, x, y, 0);
        BaseRes.drawPng(cityRect[4], x + 5, y + 5, 0);
        if (bonusRect != null) {
            x = bonusRect[0];
            y = bonusRect[1];
            BaseRes.drawPng(13106, x, y, 0);
            BaseRes.drawPng(bonusRect[4], x + 5, y + 5, 0);
        }
        x = tokenRect[0];
        y = tokenRect[1];
        BaseRes.drawPng(13106, x, y, 0);
        BaseRes.drawPng(tokenRect[4], x + 5, y + 5, 0);

        // Button pointing to the character when it is off screen
        int flipPixel = 0;
        screenX = targetX - mapScrollX;
        guardOutOfView = (screenX < 0 || screenX > screenW);
        if (guardOutOfView) {
            x = guardRect[0];
            y = guardRect[1];
            flipPixel = screenX < 100 ? 2 : 0;
            BaseRes.drawPng(13106, x, y, flipPixel);
            BaseRes.drawPng(guardRect[4], x + 8, y + 6, flipPixel);
        }

        // draw reward panel
        if (panelAnim == 2 && BaseUtil.getCurTime() - panelAnimStart >= PANEL_ANIM_MS) {
            panelAnim = 1;
        } else if (panelAnim == 3 && BaseUtil.getCurTime() - panelAnimStart >= PANEL_ANIM_MS) {
            panelAnim = 0;
        }

        // The strip slides by the height of its background image. It shows rewardB, a slash sign
        // and rewardA, centred as one group: the x start is (pw - total width)/2.
        if (panelAnim != 0) {
            x = panelRect[0];
            y = panelRect[1];
            int pw = panelRect[2], ph = panelRect[3];
            int panelHeight = BaseRes.getResHeight(13104, 0);

            long step;
            long t;

            int curSpeed = 0;
            if (panelAnim == 2) {
                t = BaseUtil.getCurTime();
                step = Math.min(t - panelAnimStart, PANEL_ANIM_MS);
                curSpeed = (int) ((long) panelHeight - (long) panelHeight * step / PANEL_ANIM_MS);
            } else if (panelAnim == 3) {
                t = BaseUtil.getCurTime();
                step = Math.min(t - panelAnimStart, PANEL_ANIM_MS);
                curSpeed = (int) (panelHeight * step / PANEL_ANIM_MS);
            }
            y += curSpeed;
            // Background
            BaseRes.drawPng(13104, x - 95, y - 50, 0);
            BaseRes.drawPng(13105, x, y, 0);
            BaseRes.drawPng(13129, x + 12, y + (44 - 14), 0);

            // number
            int numWidth = UtilAPI.getNumW(5);
            int widthB = UtilAPI.getNumW(5, rewardB);
            int widthA = UtilAPI.getNumW(5, rewardA);
            int width = numWidth + widthB + widthA;
            x += (pw - width) / 2;
            y += 15;
            UtilAPI.drawNum(5, rewardB, -1, x, y, true);
            x += widthB;
            UtilAPI.drawSign(11, 5, x, y);  // slash
            x += numWidth;
            UtilAPI.drawNum(5, rewardA, -1, x, y, true);

        }
        BaseRes.drawPng(linkRect[4], linkRect[0], linkRect[1], 0);
        if (subPhase == 1) {
            updateState();
        }
    }

    /**
     * Drawing side of the sub-screen modes, matching updateScreenState mode by mode. For the
     * confirm, go and cancel requests, the tip is drawn only 500 ms after requestStartTime, so a
     * fast reply never flashes it. Mode Fifteen also runs the tip from here.
     */
    public static void updateState() {
        if (screenMode == screenModeOne) {
            RallaTo.drawPanel();
        } else if (screenMode == screenModeTwo) {
            long t = BaseUtil.getCurTime();
            if (t - requestStartTime > 500) {
                UtilAPI.drawComTip();
            }
        } else if (screenMode == screenModeThree) {
            UtilAPI.drawComTip();
        } else if (screenMode == screenModeFour) {
            UtilAPI.drawComTip();
        } else if (screenMode == screenModeFive) {
            AwardRecordPage.render();
        } else if (screenMode == screenModeSix) {
            drawSubScreen();
        } else if (screenMode == screenModeSeven) {
            ; // nothing drawn here
        } else if (screenMode == screenModeEight) {
            long t = BaseUtil.getCurTime();
            if (t - requestStartTime > 500) {
                UtilAPI.drawComTip();
            }
        } else if (screenMode == screenModeNine) {
            ItemDrawer.draw();
        } else if (screenMode == screenModeTen) {
            long t = BaseUtil.getCurTime();
            if (t - requestStartTime > 500) {
                UtilAPI.drawComTip();
            }
        } else if (screenMode == screenModeEleven) {
            ArmyActionManage.IsReqArmyAction = false;
            ArmyActionManage.draw();
        } else if (screenMode == screenModeTwelve) {
            Chat.drawShowMenu();
        } else if (screenMode == screenModeThirteen) {
            drawHintPanel();
        } else if (screenMode == screenModeFourteen) {
            updateOnlineWait();
        } else if (screenMode == screenModeFifteen) {
            if (UtilAPI.isTip()) {
                if (UtilAPI.runComTip() >= 0) {
                    UtilAPI.setIsTip(false);
                }
                UtilAPI.drawComTip();
            } else {
                GameCopyer.draw();
            }
        } else if (screenMode == screenModeSixteen) {
            ; // nothing drawn here
        } else if (screenMode == screenModeSeventeen) {
            ; // nothing drawn here
        } else if (screenMode == screenModeEighteen) {
            BookPage.draw();
        } else if (screenMode == screenModeNineteen) {
            ; // nothing drawn here
        } else if (screenMode == screenModeTwenty) {
            TopListView.draw();
        }
    }

    /**
     * Drawing side of pollAttackState. It shows the connect tip while a request is outstanding
     * (steps 0 and 2) and the page being run otherwise.
     */
    public static void updateOnlineWait() {
        if (battleSubState == 0) {
            UtilAPI.drawComTip();
        } else if (battleSubState == 1) {
            RoleManager.draw();
        } else if (battleSubState == 2) {
            UtilAPI.drawComTip();
        } else if (battleSubState == 3) {
            TaskDispatchPage.renderState();
        }
    }


    /**
     * Lays out the mode-six dialog inside UIHandler.NewUIMainBak's layout. Coordinates are stored as shorts,
     * so they must stay within the short range.
     */
    public static void openPanel(String title, long appId, int resId, String desc) {
        // appId is kept as requestId and title as titleText, and both are later passed to
        // Expedition.initExped when the yes button is released. hintWidth is half the inner width
        // after 60 px of margins. For example, an 800 px wide background gives (800-60)/2 = 370.
        subScreen = 0;
        titleText = title;
        descText = desc;
        requestId = appId;
        hintIconId = resId;

        Expedition.initRight(21, -1);
        Expedition.IsShowSwitchFief = false;

        int buttonHeight, buttonWidth;
        int menuHeight = UtilAPI.getButtonHeight(40);

        infoPanelRect = UIHandler.NewUIMainBak();
        hintPanelRect = new short[]{
                (short) (infoPanelRect[0] + 25), (short) (infoPanelRect[1] + UIHandler.MainBak_DrawSY_None),
                (short) (infoPanelRect[2] - 25 - 25), (short) (infoPanelRect[3] - UIHandler.MainBak_DrawSY_None - (menuHeight + 25)),
        };

        hintWidth = (infoPanelRect[2] - 50 - 10) / 2;

        buttonWidth = UtilAPI.getButtonWidth(40);
        buttonHeight = UtilAPI.getButtonHeight(40);
        // Yes and no sit in the bottom-left and bottom-right corners, 25 px in from the sides and
        // 15 px above the bottom. Element 4 stores the button kind that drawSubScreen passes to
        // drawButton.
        yesButtonRect = new short[]{(short) (infoPanelRect[0] + 25), (short) (infoPanelRect[1] + infoPanelRect[3] - 15 - buttonHeight), (short) buttonWidth, (short) buttonHeight, 40};
        noButtonRect = new short[]{(short) (infoPanelRect[0] + infoPanelRect[2] - 25 - buttonWidth), (short) (infoPanelRect[1] + infoPanelRect[3] - 15 - buttonHeight), (short) buttonWidth, (short) buttonHeight, 40};
        selectedButton = -1;
        detailPending = false;
    }

    /**
     * -1 for none, 0 for yes, 1 for no. It is set on press and acted on at release in
     * updateDialog.
     */
    public static int selectedButton = -1;

    public static String titleText;
    public static String descText;
    public static long requestId;
    public static int hintIconId;
    public static int hintWidth;
    public static short[] infoPanelRect;
    public static short[] hintPanelRect;
    public static short[] yesButtonRect;
    public static short[] noButtonRect;
    public static String hintText;
    public static int hintRect[];

    /**
     * Advances the attack chain by one step. Without task type ids, it requests the internal info
     * (step 0). Otherwise, if the level check on the task data passes, it opens the role page
     * (step 1). Failing that, it requests the script when no game data ids are loaded (step 2), or
     * opens the task dispatch page (step 3). pollAttackState calls back here when each reply
     * arrives.
     */
    public static void ensureOnlineData() {
        if (TaskData.getTypeIds() == null) {
            battleSubState = 0;
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
            UtilAPI.setIsTip(false);
            OfficeProtocol.requestInternalInfo();
        } else {
            boolean handled = false;
            if (TaskData.getLevelOf(GameDataTable.tertiaryType) == 0 && TaskData.getToggleOf(GameDataTable.tertiaryType) > TaskData.getLevelOf(GameDataTable.primaryType)) {
                RoleManager.setInitIdx(5);
                RoleManager.init();
                RoleManager.setLableIdx(5);
                PageMain.setStatus(75);
                battleSubState = 1;
                handled = true;
            }
            if (!handled) {
                if (GameDataTable.getAllIds() == null) {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                    UtilAPI.setIsTip(false);
                    OfficeProtocol.requestInternalScript();
                    battleSubState = 2;
                } else {
                    TaskDispatchPage.openMain();
                    battleSubState = 3;
                }
            }
        }
    }

    /**
     * Sets the text and a 300x200 box centred on screen. drawHintPanel and checkHintDismissed both
     * read hintRect, so this has to run before mode Thirteen is shown.
     */
    public static void setHintText(String str) {
        hintText = str;
        hintRect = new int[]{
                (BaseUtil.getScreenW() - 300) / 2, (BaseUtil.getScreenH() - 200) / 2, 300, 200
        };
    }

    /**
     * Per-tick driver. While loading, it returns 0 when checkPendingOutcome reports failure,
     * cancellation or timeout, and builds the map on success. After that it returns 0 when
     * updateMain does, which is when the link button is released, and -1 otherwise.
     */
    public static int updateInit() {
        if (viewMode == stepZero) {
            int ping_state = checkPendingOutcome();
            if (ping_state == 1) return 0;
            if (ping_state == 0) {
                viewMode = modeOne;
                initMap();
                viewMode = modeOne;
            }
        } else if (viewMode == modeOne) {
            if (updateMain() == 0) return 0;
        }
        return -1;
    }

    public static int touchedButton;

    /**
     * Advances the panel slide timers, then handles taps only while the panel is idle. touchState
     * 0 (press) finds the button under the pointer, and the battle button overrides an action
     * button when both match. touchState 2 (release) returns the stored action id, or 12 for the
     * battle button. It returns -1 when nothing is chosen.
     */
    public static int handleMenuInput(int ping_type) {
        if (panelState == 2) {
            long t, step;
            t = BaseUtil.getCurTime();
            step = t - panelStartTime;
            if (step >= PANEL_DURATION_MS) {
                panelState = 1;
            }
        } else if (panelState == 3) {
            long t, step;
            t = BaseUtil.getCurTime();
            step = t - panelStartTime;
            if (step >= PANEL_DURATION_MS) {
                panelState = 0;
            }
        } else if (panelState == 1) {
            // Handle buttons
            if (bossTitle != null)
                InfoPanel.run(boxPanelName, 3);
            if (ping_type == 0) {
                selectedIndex = -1;
                if (actionIds != null) {
                    for (int i = 0; i < actionIds.length; i++) {
                        if (BaseInput.isPointerAction(1, actionRects[i][0], actionRects[i][1], actionRects[i][2], actionRects[i][3])) {
                            UtilAPI.initButtonSelect(actionRects[i][0], actionRects[i][1], actionRects[i][2], actionRects[i][3]);
                            selectedIndex = i;
                        }
                    }
                }
                if (battleState != 0) {
                    int i = 0;
                    if (BaseInput.isPointerAction(1, battleRect[i], battleRect[i + 1], battleRect[i + 2], battleRect[i + 3])) {
                        UtilAPI.initButtonSelect(battleRect[0], battleRect[1], battleRect[2], battleRect[3]);
                        selectedIndex = 101;  // battle button
                    }
                }
            } else if (ping_type == 2) {
                if (selectedIndex == 101) {
                    return 12;
                } else if (selectedIndex >= 0) {
                    return actionIds[selectedIndex];
                }
            }
        }
        return -1;
    }

    /**
     * Watches for a city battle to finish. An expedition of act type 7 in state 1 moves the cycle
     * from 0 to 1. When no such expedition remains, it moves to 2 and the info is re-requested. A
     * reply, or 20000 ms without one, returns it to 0. On success the node state is reloaded, and
     * the panel is rebuilt only if the city has just become taken.
     */
    public static void updateCityStatus() {
        if (nodeType != 8) return;
        if (battleRefreshState != 2) {
            long rids[] = ArmyAction.getExpeditionId();
            boolean isBattle = false;
            if (rids != null) {
                for (int i = 0; i < rids.length; i++) {
                    if (ArmyAction.getExpeditionActType(i) == 7 && ArmyAction.getExpeditionState(i) == 1) {
                        isBattle = true;
                        break;
                    }
                }
            }

            if (isBattle && battleRefreshState == 0) {
                battleRefreshState = 1;
            }
            if (battleRefreshState == 1 && !isBattle) {
                battleRefreshState = 2;
                showLoadingDialog();
            }
        }
        // Request status
        if (battleRefreshState == 2) {
            if (BaseUtil.getCurTime() - ActivityProtocol.infoRequestTime > 20000) {  // timeout
                battleRefreshState = 0;
            }
            if (ActivityProtocol.infoReplyTime > 0) {
                battleRefreshState = 0;
                if (ActivityProtocol.infoResult == 1) {
                    boolean wasAttacked = alreadyAttacked;
                    loadNodeState();
                    if (!wasAttacked && alreadyAttacked) {
                        layoutInfoPanel(currentNode);
                    }
                }
            }
        }
    }


    /**
     * Runs the mode-six dialog. On subScreen 0, the close button returns 0, and while
     * detailPending is set the general page runs until it reports 0. Releasing yes needs at least
     * one selected general: it sets the fief and opens the expedition page (subScreen 1).
     * Releasing no returns 0. On subScreen 1, an open tip is handled first; runExped returning 0
     * goes back to the dialog, and -100 closes the whole mode.
     */
    public static int updateDialog() {
        if (subScreen == 0) {
            if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                return 0;
            }
            if (detailPending) {
                if (GeneralManager.run() == 0) {
                    detailPending = false;
                }
                return -1;
            }

            Expedition.runRight();
            int touchState = UtilAPI.runButtonSelect();
            if (touchState == 0) {
                selectedButton = -1;
                if (BaseInput.isPointerAction(1, yesButtonRect[0], yesButtonRect[1], yesButtonRect[2], yesButtonRect[3])) {
                    UtilAPI.initButtonSelect(yesButtonRect[0], yesButtonRect[1], yesButtonRect[2], yesButtonRect[3]);
                    selectedButton = 0;
                } else if (BaseInput.isPointerAction(1, noButtonRect[0], noButtonRect[1], noButtonRect[2], noButtonRect[3])) {
                    UtilAPI.initButtonSelect(noButtonRect[0], noButtonRect[1], noButtonRect[2], noButtonRect[3]);
                    selectedButton = 1;
                }
            } else if (touchState == 2) {
                if (selectedButton == 0) {
                    if (Expedition.GetExpeditonNum() <= 0) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null), 1);
                    } else {
                        GeneralManage.fiefId = Fief.getId(0);
                        if (Expedition.fiefIdx == -1) {
                            Expedition.setCurFief(Fief.getId(0));
                        }
                        Expedition.initExped(Expedition.GetExpeditonIds(), 21, requestId, titleText);
                        subScreen = 1;
                    }
                } else if (selectedButton == 1) {
                    return 0;
                }
                selectedButton = -1;
                BaseInput.clearState();
            }
        } else if (subScreen == 1) {
            if (UtilAPI.isHaveTip()) {
                UtilAPI.runComTip();
                return -1;
            } else {
                int s = Expedition.runExped();
                if (s == 0) {
                    subScreen = 0;
                } else if (s == -100) {
                    return 0;
                }
            }
        } else if (subScreen == 2) {
            if (UtilAPI.runComTip() >= 0) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Draws the hint box: a title line, then hintText wrapped into the remaining height, which
     * excludes the title line and a 10 px margin.
     */
    public static void drawHintPanel() {
        int fontHeight = BasePaint.getFontHeight();
        int x = hintRect[0], y = hintRect[1], pw = hintRect[2], ph = hintRect[3];
        UtilAPI.drawBox(22, x, y, pw, ph);
        UtilAPI.drawBox(22, x, y, pw, ph);

        int px = x + 5;
        int py = y + 5;

        BasePaint.setColor(0xffffff);
        String s = SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null);
        BasePaint.setColor(0xffff00);
        BasePaint.drawString(s, px, py, 0);

        py += fontHeight + 2;
        BasePaint.setColor(0xffffff);
        BasePaint.drawStrRect(hintText, px, py, px, py, pw - 10, ph - 10 - fontHeight - 2, 2);
    }

    /**
     * Current step of the attack chain, set by ensureOnlineData and read by pollAttackState and
     * updateOnlineWait.
     */
    public static int battleSubState;

    /**
     * Index of the node the walker stands on, used in both nodePositions and nodeLevels.
     * nodeLevels holds each node's type code, and rewardA and rewardB are the two numbers on the
     * reward strip.
     */
    public static int currentNode;
    public static int nodeLevels[], rewardA, rewardB;
    public static long cooldownEnd;


    /**
     * Stores the new mode and performs its entry work. The caller then sets subPhase to 1. The
     * confirm, go and cancel modes send their request for currentNode and record requestStartTime,
     * and updateScreenState later reads the matching reply fields. Modes Three and Four need no
     * entry work, because they are reached from inside updateScreenState, which has already set up
     * their tip or request.
     */
    public static int switchScreen(int mode) {
        screenMode = mode;

        if (mode == screenModeOne) {
            // Display reward panel
            String t = "= " + SentenceExtraction.getSentenceByTitle(2425, "di_奖励", null) + " =";
            int[] ids = itemIds;
            int counts[] = itemCounts;
            int types[] = itemTypes;
            String names[] = itemNames;
            RallaTo.setData(0L, t, -1, new String[]{""}, new int[][]{ids}, new int[][]{counts}, new int[][]{types}, new String[][]{names});
            RallaTo.initPanel(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH(), true);
        } else if (mode == screenModeTwo) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
            UtilAPI.setIsTip(false);
            ActivityProtocol.sendConfirm(currentNode);
            requestStartTime = BaseUtil.getCurTime();
        } else if (mode == screenModeThree) {
        } else if (mode == screenModeFour) {
        } else if (mode == screenModeFive) {
            AwardRecordPage.enterPage(0L);
        } else if (mode == screenModeSix) {
            openPanel(bonusTitle, Role.getId(), levelIcons[8], nodeInfo);
        } else if (mode == screenModeSeven) {
            // Starts scene loading for the first expedition with act type 7, or with id 0 if none
            // matches. The input and button selection are cleared so the press doesn't carry over
            // into the loading scene.
            long nCopyID = 0;
            long rids[] = ArmyAction.getExpeditionId();
            for (int i = 0; i < rids.length; i++) {
                if (ArmyAction.getExpeditionActType(i) == 7) {
                    nCopyID = rids[i];
                    break;
                }
            }
            SceneLoading.setFightId(nCopyID, 0);
            SceneLoading.init(1);
            BaseInput.clearState();
            UtilAPI.releaseButtonSelect();
            return -1;
        } else if (mode == screenModeEight) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
            UtilAPI.setIsTip(false);
            ActivityProtocol.sendGo(currentNode);
            requestStartTime = BaseUtil.getCurTime();
        } else if (mode == screenModeNine) {
            ItemDrawer.open(38, 1);
        } else if (mode == screenModeTen) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
            UtilAPI.setIsTip(false);
            ActivityProtocol.sendCancel(currentNode);
            requestStartTime = BaseUtil.getCurTime();
        } else if (mode == screenModeEleven) {
            ArmyActionManage.init();
        } else if (mode == screenModeTwelve) {
            Chat.setStatus(0);
            Chat.initShowMenu(2);
        } else if (mode == screenModeThirteen) {
            World.init();
            PageMain.setStatus(6);
        } else if (mode == screenModeFourteen) {
            ensureOnlineData();
        } else if (mode == screenModeFifteen) {
            GameCopyer.isFBCarton = false;
            PageMain.setTempStatus(PageMain.getStatus());
            GameCopyer.initial(4);
        } else if (mode == screenModeSixteen) {
            PageMain.setStatus(15);
            Expedition.initMainMenu();
            Expedition.initPoint(2,
                    City.getCoordinateXs(Fief.getCityId(0)),
                    City.getCoordinateYs(Fief.getCityId(0)));
        } else if (mode == screenModeSeventeen) {
            RoleManager.setInitIdx(6);
            RoleManager.init();
            RoleManager.setLableIdx(6);
            PageMain.setStatus(75);
        } else if (mode == screenModeEighteen) {
            BookPage.open(0);
        } else if (mode == screenModeTwenty) {
            TopListView.init();
            TopListView.setMainMenuPanel(5);
        } else if (mode == screenModeNineteen) {
            // Falls back to the first fief, and stores it as current, when no fief is selected
            // yet.
            long id = FiefManager.getCurFiefId();
            if (id == -1) {
                id = Fief.getId(0);
                FiefManager.setCurFiefId(id);
            }
            PageMain.setStatus(15);
            Expedition.init(id);
        }
        return -1;
    }


    /**
     * Dialog page for mode Six: 0 is the yes/no dialog, 1 the expedition page, 2 a tip only.
     */
    public static int subScreen;
    // While set, the HD general page is drawn and run in place of the sub-screen.
    public static boolean detailPending;
    public static long requestStartTime;
    public static final long REQUEST_DELAY_MS = 500L;

    // start point of a drag on the map
    public static int pointDrag_X = -1;
    public static int pointDrag_Y = -1;

    /**
     * Main tick of the map. In subPhase 0, panel actions map to modes: 1 opens the reward list; 4
     * to 9 send a confirm, except 2 (battle scene) and 3 (dialog); 10 sends a cancel; 12 opens
     * army actions. Action 11 picks a mode from bossMode 1..8, and any other bossMode opens
     * nothing. In subPhase 1, the result codes from updateScreenState are applied.
     */
    public static int updateMain() {
        int s;

        if (subPhase == 0) {
            int touchState = UtilAPI.runButtonSelect();
            s = handleMenuInput(touchState);
            if (s >= 0) {
                if (s == 1) {
                    switchScreen(screenModeOne);
                    subPhase = 1;
                    return -1;
                } else if (s == 5 || s == 6) {
                    switchScreen(screenModeTwo);
                    subPhase = 1;
                    return -1;
                } else if (s == 2) {
                    switchScreen(screenModeSeven);
                    subPhase = 1;
                    return -1;
                } else if (s == 3) {
                    switchScreen(screenModeSix);
                    subPhase = 1;
                    return -1;
                } else if (s == 4) {
                    switchScreen(screenModeTwo);
                    subPhase = 1;
                    return -1;
                } else if (s == 7) {
                    switchScreen(screenModeTwo);
                    subPhase = 1;
                    return -1;
                } else if (s == 8) {
                    switchScreen(screenModeTwo);
                    subPhase = 1;
                    return -1;
                } else if (s == 9) {
                    switchScreen(screenModeTwo);
                    subPhase = 1;
                    return -1;
                } else if (s == 10) {
                    switchScreen(screenModeTen);
                    subPhase = 1;
                    return -1;
                } else if (s == 11) {
                    if (bossMode == 1) {
                        switchScreen(screenModeTwelve);
                        subPhase = 1;
                        return -1;
                    } else if (bossMode == 2) {
                        switchScreen(screenModeThirteen);
                        subPhase = 1;
                        return -1;
                    } else if (bossMode == 3) {
                        switchScreen(screenModeFourteen);
                        subPhase = 1;
                        return -1;
                    } else if (bossMode == 4) {
                        switchScreen(screenModeFifteen);
                        subPhase = 1;
                        return -1;
                    } else if (bossMode == 5) {
                        switchScreen(screenModeSixteen);
                        subPhase = 1;
                        return -1;
                    } else if (bossMode == 6) {
                        switchScreen(screenModeSeventeen);
                        subPhase = 1;
                        return -1;
                    } else if (bossMode == 7) {
                        switchScreen(screenModeEighteen);
                        subPhase = 1;
                        return -1;
                    } else if (bossMode == 8) {
                        switchScreen(screenModeNineteen);
                        subPhase = 1;
                        return -1;
                    }
                } else if (s == 12) {
                    switchScreen(screenModeEleven);
                    subPhase = 1;
                    return -1;
                }
            }
            // Side buttons use the same press-then-release pattern: 1 link, 2 reward strip (only
            // while fully shown), 3 recentre, 4 items, 5 award record, 6 top list. Releasing the
            // link button returns 0 to leave the screen. Releasing the strip sends a go request
            // only while rewardB is above 0, and otherwise shows a tip.
            if (touchState == 0) {
                touchedButton = 0;
                if (BaseInput.isPointerAction(1, linkRect[0], linkRect[1], linkRect[2], linkRect[3])) {
                    UtilAPI.initButtonSelect(linkRect[0], linkRect[1], linkRect[2], linkRect[3]);
                    touchedButton = 1;
                } else if (panelAnim == 1 && BaseInput.isPointerAction(1, panelRect[0], panelRect[1], panelRect[2], panelRect[3])) {
                    UtilAPI.initButtonSelect(panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
                    touchedButton = 2;
                } else if (guardOutOfView && BaseInput.isPointerAction(1, guardRect[0], guardRect[1], guardRect[2], guardRect[3])) {
                    UtilAPI.initButtonSelect(guardRect[0], guardRect[1], guardRect[2], guardRect[3]);
                    touchedButton = 3;
                } else if (BaseInput.isPointerAction(1, cityRect[0], cityRect[1], cityRect[2], cityRect[3])) {
                    UtilAPI.initButtonSelect(cityRect[0], cityRect[1], cityRect[2], cityRect[3]);
                    touchedButton = 4;
                } else if (bonusRect != null && BaseInput.isPointerAction(1, bonusRect[0], bonusRect[1], bonusRect[2], bonusRect[3])) {
                    UtilAPI.initButtonSelect(bonusRect[0], bonusRect[1], bonusRect[2], bonusRect[3]);
                    touchedButton = 5;
                } else if (BaseInput.isPointerAction(1, tokenRect[0], tokenRect[1], tokenRect[2], tokenRect[3])) {
                    UtilAPI.initButtonSelect(tokenRect[0], tokenRect[1], tokenRect[2], tokenRect[3]);
                    touchedButton = 6;
                }
            } else if (touchState == 2) {
                if (touchedButton == 1) {
                    return 0;
                } else if (touchedButton == 2) {
                    if (rewardB <= 0) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3376, "di_已达今日上限", null), 1);
                    } else {
                        switchScreen(screenModeEight);
                        subPhase = 1;

                    }
                } else if (touchedButton == 3) {
                    scrollToCurrentNode();
                } else if (touchedButton == 4) {
                    switchScreen(screenModeNine);
                    subPhase = 1;
                } else if (touchedButton == 5) {
                    switchScreen(screenModeFive);
                    subPhase = 1;
                } else if (touchedButton == 6) {
                    switchScreen(screenModeTwenty);
                    subPhase = 1;
                }
            }

            int pointX = BaseInput.getPointX(), pointY = BaseInput.getPointY();

            // A negative pointer x means no touch, so the drag start is reset. The first frame of
            // a touch records its start point.
            if (pointX < 0) {
                pointDrag_X = -1;
                pointDrag_Y = -1;
            } else {
                if (pointDrag_X == -1) {
                    pointDrag_X = pointX;
                    pointDrag_Y = pointY;
                }
            }
            short info[] = InfoPanel.getPosInfo(boxPanelName);

            boolean flag_drag = false;
            // A drag that began inside the boss text box is left to that box, so the map doesn't
            // pan under it.
            if (info != null && BaseUtil.inField(pointDrag_X, pointDrag_Y, info[0], info[1], info[2], info[3])) {
                flag_drag = true;
            }
            // Any running scroll animation is applied first. The drag handling then reads the
            // panel offset back into mapScrollX (entry element 4), which keeps a finger drag and
            // the drawn map in step.
            updateScroll();
            if (!flag_drag) {
                HorizontalPanelCache.handleInput("rollerMapInfoPanel", 3);
                mapScrollX = HorizontalPanelCache.getEntry("rollerMapInfoPanel")[4];
            }

            // A value of 1 means the walk just ended, so the panel is rebuilt for the node the
            // walker now stands on.
            int ss = advanceScroll();
            if (ss == 1) {
                loadNodeState();
                layoutInfoPanel(currentNode);
            }

            // Obtain the battle status of the city node
            battleState = 0;
            if (!alreadyAttacked && nodeType == 8) {
                long rids[] = ArmyAction.getExpeditionId();
                if (rids != null) {
                    for (int i = 0; i < rids.length; i++) {
                        if (ArmyAction.getExpeditionActType(i) == 7) {
                            if (ArmyAction.getExpeditionState(i) == 1) {
                                battleState = 2;
                                break;
                            } else {
                                battleState = 1;
                            }
                        }
                        if (battleState == 2) {
                            break;
                        }
                    }
                }
            }

        } else if (subPhase == 1) {
            s = updateScreenState();
            if (s == 0) {
                subPhase = 0;
            } else if (s == 1) {
                startPanelAnimOut();
                moveToNode(ActivityProtocol.goTotal);
                subPhase = 0;
            } else if (s == 2) {
                // After a confirm on type 2 or 3 nodes, the server's total can differ from
                // currentNode. The walker then moves there, and the status change waits for the
                // reload on arrival.
                if (nodeType == 2 || nodeType == 3) {
                    int total = ActivityProtocol.totalCount;
                    if (total == currentNode) {
                        nodeStatus = 2;
                        startPanelAnimIn();
                    } else {
                        moveToNode(total);
                    }
                } else {
                    nodeStatus = 2;
                    startPanelAnimIn();
                }

                subPhase = 0;
            } else if (s == 3) {
                startPanelClose();
                nodeStatus = 2;
                startPanelAnimIn();
                subPhase = 0;
            } else if (s == 4) {
                initMap();
                subPhase = 0;
            }

        }
        return -1;
    }

    /**
     * Moves the walker along pathNodes, one 500 ms leg at a time. Leg k ends at k*500 ms after
     * lastMoveTime. For example, with {3,4,5} at 700 ms, pathStep is 2 and h = 200, so the walker
     * is 40% of the way from node 4 to node 5. Each call passes at most one leg boundary, so after
     * a long frame it catches up over several calls. The camera keeps the walker centred. It
     * returns 1 on arrival, 0 while walking, and -1 when idle or while a scroll animation runs.
     */
    public static int advanceScroll() {
        // Wait until the scroll animation ends
        if (scrollAnimStart > 0) {
            return -1;
        }
        // Walk along the path
        if (lastMoveTime > 0) {
            long ticket = BaseUtil.getCurTime();
            int fromNode = pathNodes[pathStep - 1];
            int fx = nodePositions[fromNode][0] + 75;
            int fy = nodePositions[fromNode][1] + 37;
            int toNode = pathNodes[pathStep];
            int tx = nodePositions[toNode][0] + 75;
            int ty = nodePositions[toNode][1] + 37;
            if (toNode == nodePositions.length - 1) {
                tx = nodePositions[toNode][0] + 100;
                ty = nodePositions[toNode][1];
            }
            long h = ticket - lastMoveTime;
            boolean bArrived = false;
            if (h >= pathStep * 500) {
                targetX = tx;
                targetY = ty;

                if (pathStep >= pathNodes.length - 1) {
                    currentNode = pathNodes[pathStep];
                    lastMoveTime = 0;
                    pathNodes = null;
                    playNodeSprite(currentNode);
                    bArrived = true;
                } else {
                    pathStep++;
                    playMoveSprite(pathNodes[pathStep - 1], pathNodes[pathStep]);
                }
            } else {
                h -= (pathStep - 1) * 500;
                targetX = (int) (fx + (long) (tx - fx) * h / 500);
                targetY = (int) (fy + (long) (ty - fy) * h / 500);
            }
            // Offset scrolling window

            mapScrollX = targetX - BaseUtil.getScreenW() / 2;
            if (mapScrollX < 0) mapScrollX = 0;
            HorizontalPanelCache.setOffset("rollerMapInfoPanel", mapScrollX);
            return bArrived ? 1 : 0;
        }
        return -1;
    }

    /**
     * Decides how the pending info request has ended. It returns 1 when the tip's run gives a
     * non-negative value, 1 after 20 s without a reply, -1 while no reply has arrived yet, and 0
     * when the result is 1. Results 0, -1 and -2 show the same tip before returning 1, and any
     * other result returns 1 without a tip.
     */
    public static int checkPendingOutcome() {
        if (UtilAPI.runComTip() >= 0) {
            return 1;
        }

        // Check result
        if (BaseUtil.getCurTime() - ActivityProtocol.infoRequestTime > 20 * 1000) {
            return 1;
        }

        if (ActivityProtocol.infoReplyTime <= 0) {
            return -1;
        }

        int s = ActivityProtocol.infoResult;
        if (s == 1) {
            return 0;
        } else if (s == 0) {
            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), 1);
        } else if (s == -1) {
            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), 1);
        } else if (s == -2) {
            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), 1);
        }
        return 1;
    }
}
