/*
 * Runs a consumption-exchange page whose entire state lives in static fields shared by every
 * method. open stores the panel bounds, then either lays the page out from cached activity data in
 * TaskDataCache or requests that data and shows a loading view. handleViewInput is called for each
 * event: it turns loading into content or a message, and maps pointer hits to sub-modes through
 * numeric codes. updateMode then runs the chosen sub-mode (reward list, exchange round trip,
 * reload, item popup or purchase) until it returns 0. The draw methods read the same fields, so
 * layout must have run before drawContent is called.
 */
package app.consumption;

import activity.RallaTo;
import app.scenario.ChallengeNet;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;

/**
 * Every member is static, so the process has a single page. open must be called first, because it
 * sets activityId and the panel bounds that layout, the draw methods and the network requests
 * read.
 */
public class ConsumptionAwardPage {
    /** 每人兑换上限。 */
    public static int[] personalLimits;
    /** 服务器兑换上限。 */
    public static int[] serverLimits;
    /** 个人已兑换次数。 */
    public static int[] personalCounts;
    /** 服务器已兑换次数。 */
    public static int[] serverCounts;
    /** 消耗物品 ID 列表。 */
    public static int[][] needIds;
    /** 消耗物品数量列表。 */
    public static int[][] needCounts;
    /** 奖励物品 ID 列表。 */
    public static int[][] rewardIds;
    /** 奖励物品数量列表。 */
    public static int[][] rewardCounts;
    /** 奖励物品附加参数列表。 */
    public static int[][] rewardTypes;
    /** 奖励物品文本列表。 */
    public static String[][] rewardNames;
    /** 奖励物品额外数据列表。 */
    public static int[][] rewardExtras;
    /** 兑换状态。 */
    public static int[] states;
    /** 当前子模式。 */
    public static int mode;
    /**
     * These are the values passed to setMode. drawMode and updateMode compare mode with 1, 2, 4, 5
     * and 6: 1 is the RallaTo reward list, 2 the exchange flow, 4 the reload after an exchange, 5
     * the item detail popup and 6 the purchase view.
     */
    public static final byte KIND_1 = 1;
    public static final byte KIND_2 = 2;
    public static final byte KIND_3 = 3;
    public static final byte KIND_4 = 4;
    public static final byte KIND_5 = 5;
    public static final byte KIND_6 = 6;
    /** 兑换步骤。 */
    public static int step;
    /** 当前兑换名称。 */
    public static String currentName;
    /** 选中消耗物品编号。 */
    public static int selectedId;
    /** 选中消耗物品数量。 */
    public static int selectedCount;
    /** 弹窗状态。 */
    public static int popupState;
    /** 消耗物品详情弹窗背景矩形。 */
    public static int[] popupRect;
    /** 弹窗内按钮矩形（第 5 项为按钮类型）。 */
    public static int[] iconRect;
    /** 活动编号。 */
    public static long activityId;
    /** 弹窗按钮按下标记。 */
    public static int closePressed;
    /** 视图 x。 */
    public static int panelX;
    /** 视图 y。 */
    public static int panelY;
    /** 视图宽度。 */
    public static int panelW;
    /** 视图高度。 */
    public static int panelH;
    /** 页面显示状态。 */
    public static int viewMode;
    /**
     * drawView and handleViewInput dispatch on these values. With any other viewMode, nothing is
     * drawn and input returns -1.
     */
    public static final int VIEW_LOADING = 1;
    public static final int VIEW_CONTENT = 2;
    public static final int VIEW_MESSAGE = 3;
    /** 消息文本。 */
    public static String message;
    /** 内容区域矩形。 */
    public static int[] contentOrigin;
    /** 触点命中索引。 */
    public static int hitIndex;
    /** 滚动列表缓存键。 */
    public static final String LIST_KEY = "consumptionExpend_awardList";
    /** 滚动列表显示区域。 */
    public static short[] listRect;
    /** 消耗物品矩形。 */
    public static int[][][] itemRects;
    /** 奖励物品矩形。 */
    public static int[][][] rewardRects;
    /** 更多物品按钮矩形。 */
    public static int[][] moreRects;
    /** 兑换按钮矩形。 */
    public static int[][] buttonRects;
    /** 按钮矩形（第 5 项为资源编号）。 */
    public static int[] backRect;
    public static int[] spareRect;
    /** 是否显示物品 Tip。 */
    public static boolean tipVisible;
    /** 标题。 */
    public static String titleText = "";
    /** 副标题。 */
    public static String subtitle = "";
    /** 描述。 */
    public static String descText = "";
    public static int spareIndex;
    /** 兑换条目名称列表。 */
    public static String[] itemNames;

    /**
     * 刷新兑换状态（0 可兑换，-1 道具不足，-2 达个人上限，-3 达本服上限）。
     */
    public static void refreshStates() {
        // Rows are counted by needCounts, so needIds, states and the four limit and count arrays
        // need at least as many entries. Before loadFromCache has run, needCounts is null and
        // nothing changes.
        if(needCounts != null) {
            for(int i = 0; i < needCounts.length; ++i) {
                int[] inputs = needIds[i];
                int[] nums = needCounts[i];
                // The stored state is the starting value, so a row whose cost list holds an
                // unaccepted id keeps its previous state.
                int status = ConsumptionAwardPage.states[i];
                // The server limit is tested first, so a row at both limits reports -3. Example:
                // server 10/10 with personal 3/3 gives -3, not -2.
                if(ConsumptionAwardPage.serverCounts[i] >= ConsumptionAwardPage.serverLimits[i]) {
                    status = -3;
                } else if(ConsumptionAwardPage.personalCounts[i] >= ConsumptionAwardPage.personalLimits[i]) {
                    status = -2;
                }
                // A row at a limit skips the inventory check entirely, so a player short of items
                // still sees the limit state.
                if(status == -2 || status == -3) {
                    ConsumptionAwardPage.states[i] = status;
                    continue;
                }
                // 遇到无效编号时保持原状态
                boolean full = true;
                boolean no = false;
                for(int j = 0; j < inputs.length; ++j) {
                    int id = inputs[j];
                    // An id passes only when it is greater than -1000. The first id at -1000 or
                    // below stops the scan with full cleared.
                    if(id >= -99999 && id > -1000) {
                        // Negative ids are counted through ItemDrawer and non-negative ids through
                        // Depot.
                        if(id < 0) {
                            // The first cost the player cannot cover sets no and ends the scan, so
                            // the costs after it are never counted.
                            if(ItemDrawer.getOwnedCount(id) < nums[j]) {
                                no = true;
                                break;
                            }
                        } else if(Depot.getAmount(id) < nums[j]) {
                            no = true;
                            break;
                        }
                    } else {
                        full = false;
                        break;
                    }
                }
                // Example: ids {5, 7} needing {2, 1} with Depot amounts 3 and 0 gives -1. The same
                // ids with amounts 3 and 1 give 0.
                if(full) {
                    status = no ? -1 : 0;
                }
                ConsumptionAwardPage.states[i] = status;
            }
        }
    }

    /**
     * 按兑换步骤绘制面板。
     */
    public static void drawStepPanel() {
        // Steps 0, 1 and 2 of pollExchange each draw the shared common tip. Any other step draws
        // nothing.
        if(ConsumptionAwardPage.step == 0) {
            UtilAPI.drawComTip();
        } else if(ConsumptionAwardPage.step == 1) {
            UtilAPI.drawComTip();
        } else if(ConsumptionAwardPage.step == 2) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * 绘制加载提示。
     */
    public static void drawLoading() {
        // Centers a notional 150×60 box in the panel and then centers the text inside it. Example:
        // panelX 0, panelW 800 and text width 100 put the box at x 325 and the text at x 350.
        int centerX = ConsumptionAwardPage.panelX + (ConsumptionAwardPage.panelW - 150) / 2;
        int centerY = ConsumptionAwardPage.panelY + (ConsumptionAwardPage.panelH - 60) / 2;
        String loadingText = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
        UtilAPI.drawStokeText(loadingText, centerX + (150 - BasePaint.getStringWidth(loadingText)) / 2, centerY + (60 - BasePaint.getFontHeight()) / 2, 0xF0F0F0, 0, 0);
    }

    /**
     * 按页面状态绘制。
     */
    public static void drawView() {
        // Only the three VIEW_ values draw anything.
        if(ConsumptionAwardPage.viewMode == VIEW_LOADING) {
            drawLoading();
        } else if(ConsumptionAwardPage.viewMode == VIEW_CONTENT) {
            drawContent();
        } else if(ConsumptionAwardPage.viewMode == VIEW_MESSAGE) {
            drawMessage();
        }
    }

    /**
     * 绘制主内容。
     */
    public static void drawContent() {
        // This needs contentOrigin, listRect, itemNames and every rect array built by layout, and
        // the cost and reward arrays filled by loadFromCache.
        int rowAdvance = UIHandler.FontH;
        BaseRes.drawPng(13083, contentOrigin[0] - 62, contentOrigin[1] + 60, 0);
        BasePaint.setFont(0, 28);
        int titleX = contentOrigin[0] + 192;
        int titleY = contentOrigin[1] + 71;
        int titleW = 364;
        int titleH = 34;
        // The title uses a 28 px font and is centered in a 364×34 strip that starts 192 px right
        // of and 71 px below the content origin. The default font is restored right after.
        int titleTextX = titleX + (titleW - BasePaint.getStringWidth(titleText)) / 2;
        int titleTextY = titleY + (titleH - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(0xffff00);
        BasePaint.drawString(titleText, titleTextX, titleTextY, 0);
        BasePaint.resetDefaultFont();
        int topPad = 70;
        int bottomPad = 125;
        // Despite their names, topPad and bottomPad are used as the x and y offsets of the 610×60
        // description box.
        int tipX = contentOrigin[0] + topPad;
        int tipY = contentOrigin[1] + bottomPad;
        BasePaint.setColor(0xf0f0f0);
        int tipW = 610;
        int tipH = 60;
        BasePaint.drawStringRect(descText, tipX, tipY, tipX, tipY, tipW, tipH);
        // More than one row gives a clipped, scrolling list. Exactly one row gives a fixed,
        // centered layout. With no rows, only the header and description are drawn.
        if(itemNames.length > 1) {
            int panelL = ConsumptionAwardPage.panelX - 150;
            int panelT = ConsumptionAwardPage.panelY + 185;
            BaseRes.drawPng(13073, panelL, panelT, 0);
            int clipX = listRect[0];
            int clipY = listRect[1];
            int clipW = listRect[2];
            int clipH = listRect[3];
            // The current clip is saved here and restored once every row has been drawn, so later
            // drawing is not cut to the list area.
            int[] clicRuntime = BasePaint.getClip();
            int clipPad = 20;
            int clipPadV = 3;
            // The clip reaches 20 px past listRect on each side and 3 px above and below, so
            // markers drawn slightly outside a cell stay visible.
            BasePaint.setClip(clipX - clipPad, clipY - clipPadV, clipW + clipPad * 2, clipH + clipPadV * 2);
            int sIdxItem_default = 13074;
            int itemW = BaseRes.getResWidth(sIdxItem_default, 0);
            int itemH = BaseRes.getResHeight(sIdxItem_default, 0);
            int sIdxArrow_default = 9018;
            int arrowW = BaseRes.getResWidth(sIdxArrow_default, 0);
            int arrowH = BaseRes.getResHeight(sIdxArrow_default, 0);
            short[] entryUnused = InfoPanel.getPosInfo(LIST_KEY);
            // The scroll offset is at index 5 of the InfoPanel position data. Stored rects are in
            // unscrolled coordinates and scrollY is subtracted only at draw time, the same way
            // handlePointer does for hits.
            int scrollY = entryUnused[5];
            int gap = 8;
            // layout sizes rewardRects to itemNames.length. The row pitch here, background height
            // plus 8, must match layout's rowH or the rows would drift from their hit areas.
            int rowCount = rewardRects.length;
            BasePaint.setColor(0xffffff);
            for(int i = 0; i < rowCount; ++i) {
                int rowL = clipX + (clipW - itemW) / 2;
                int rowT = clipY + 5 + (itemH + gap) * i;
                BaseRes.drawPng(sIdxItem_default, rowL, rowT - scrollY, 0);
                int[] consumeIds = needIds[i];
                int[] consumeCounts = needCounts[i];
                int[][] consumeRects = itemRects[i];
                int consumeAreaW = 0;
                int consumeStartY = 0;
                // When the loop ends, consumeAreaW holds the right edge of the last cost cell and
                // consumeStartY its top, so the marker sits just past the last cost. A row with no
                // costs leaves both at 0.
                for(int j = 0; j < consumeRects.length; ++j) {
                    int itemX = consumeRects[j][0];
                    int itemY = consumeRects[j][1] - scrollY;
                    int itemSize = consumeRects[j][2];
                    AccumulateRechargePanel.drawAwardCell(consumeIds[j], (short)consumeCounts[j], itemX, itemY);
                    consumeAreaW = itemX + itemSize;
                    consumeStartY = itemY;
                }
                int plusX = consumeAreaW - 10;
                int plusY = consumeStartY - 5;
                BaseRes.drawPng(13081, plusX, plusY, 0);
                // These locals shadow the static fields of the same name, so the statics are read
                // through the class name.
                int[] rewardIds = ConsumptionAwardPage.rewardIds[i];
                int[] rewardCounts = ConsumptionAwardPage.rewardCounts[i];
                int[][] rewardRectsRow = rewardRects[i];
                for(int j = 0; j < rewardRectsRow.length; ++j) {
                    int rewardX = rewardRectsRow[j][0];
                    int rewardY = rewardRectsRow[j][1] - scrollY;
                    AccumulateRechargePanel.drawAwardCell(rewardIds[j], (short)rewardCounts[j], rewardX, rewardY);
                }
                int[] rowButton = buttonRects[i];
                if(rowButton != null) {
                    int rowBtnX = rowButton[0];
                    int rowBtnY = rowButton[1] - scrollY;
                    int rowBtnW = rowButton[2];
                    int rowBtnH = rowButton[3];
                    BaseRes.drawPng(12961, rowBtnX, rowBtnY, 0);
                    int sIdxAction = 13087;
                    int actionW = BaseRes.getResWidth(sIdxAction, 0);
                    int actionH = BaseRes.getResHeight(sIdxAction, 0);
                    int labelX = rowBtnX + (rowBtnW - actionW) / 2;
                    int labelY = rowBtnY + (rowBtnH - actionH) / 2;
                    BaseRes.drawPng(sIdxAction, labelX, labelY, 0);
                    // State 0 (exchangeable) gets a marker at the button's top-right corner. Every
                    // other state gets box style 5 drawn over the button.
                    if(states[i] == 0) {
                        int flagX = rowBtnX + rowBtnW - 10;
                        int flagY = rowBtnY - 8;
                        BaseRes.drawPng(10691, flagX, flagY, 0);
                    } else {
                        UtilAPI.drawBox(5, rowBtnX, rowBtnY, rowBtnW, rowBtnH);
                    }
                    // Two stat lines sit 130 px left of the button and are centered on its height.
                    // Example: button height 60 and FontH 20 give statsY = button top + 10.
                    int statsX = rowBtnX - 130;
                    int statsY = rowBtnY + (rowBtnH - rowAdvance * 2) / 2;
                    String personalTxt = SentenceExtraction.getSentenceByTitle(132, "di_个人", null) + " " + personalCounts[i] + "/" + personalLimits[i];
                    int txtCol_default = 0xff00;
                    BasePaint.setColor(txtCol_default);
                    BasePaint.drawString(personalTxt, statsX, statsY, 0);
                    String serverTxt = SentenceExtraction.getSentenceByTitle(3384, "di_本服", null) + " " + serverCounts[i] + "/" + serverLimits[i];
                    BasePaint.drawString(serverTxt, statsX, statsY + rowAdvance, 0);
                }
                // Only rows whose costs and rewards together exceed five cells get a more arrow,
                // because layout leaves moreRects null for the rest.
                int[] moreRect = moreRects[i];
                if(moreRect != null) {
                    int moreX = moreRect[0];
                    int moreY = moreRect[1] - scrollY;
                    int moreSprite = 1876;
                    BaseRes.drawPng(moreSprite, moreX, moreY, 2);
                }
            }
            BasePaint.setClip(clicRuntime[0], clicRuntime[1], clicRuntime[2], clicRuntime[3]);
        } else if(itemNames.length == 1) {
            int panelL = ConsumptionAwardPage.panelX - 150;
            int panelT = ConsumptionAwardPage.panelY + 185;
            BaseRes.drawPng(13073, panelL, panelT, 0);
            int bgGapY = 195;
            BaseRes.drawPng(13073, panelL, panelT + bgGapY, 0);
            // The plus marker here sits at a fixed 265, 55 offset from the list origin rather than
            // after the last cost cell.
            int panelU01 = listRect[0];
            int panelU02 = listRect[1];

            int[] consumeIds = needIds[0];
            int[] consumeCounts = needCounts[0];
            int[][] consumeRects = itemRects[0];
            int plusOffX = 265;
            int plusOffY = 55;
            for(int i = 0; i < consumeRects.length; ++i) {
                int itemX = consumeRects[i][0];
                int itemY = consumeRects[i][1];
                AccumulateRechargePanel.drawAwardCell(consumeIds[i], (short)consumeCounts[i], itemX, itemY);
            }
            int plusX = panelU01 + plusOffX;
            int plusY = panelU02 + plusOffY;
            BaseRes.drawPng(13082, plusX, plusY, 0);

            int[] rewardIdsRow = rewardIds[0];
            int[] rewardCountsRow = rewardCounts[0];
            int[][] rewardRectsRow = rewardRects[0];
            for(int i = 0; i < rewardRectsRow.length; ++i) {
                int rewardX = rewardRectsRow[i][0];
                int rewardY = rewardRectsRow[i][1];
                AccumulateRechargePanel.drawAwardCell(rewardIdsRow[i], (short)rewardCountsRow[i], rewardX, rewardY);
            }
            int[] rowButton = buttonRects[0];
            if(rowButton != null) {
                int rowBtnX = rowButton[0];
                int rowBtnY = rowButton[1];
                int rowBtnW = rowButton[2];
                int rowBtnH = rowButton[3];
                int blueSpr = 12944;
                BaseRes.drawPng(blueSpr, rowBtnX, rowBtnY, 0);
                int actionW = BaseRes.getResWidth(13087, 0);
                int actionH = BaseRes.getResHeight(13087, 0);
                int labelX = rowBtnX + (rowBtnW - actionW) / 2;
                int labelY = rowBtnY + (rowBtnH - actionH) / 2;
                BaseRes.drawPng(13087, labelX, labelY, 0);
                // The state rule is the same as in the list view: only state 0 shows the corner
                // marker and every other state is boxed.
                if(states[0] != 0) {
                    UtilAPI.drawBox(5, rowBtnX, rowBtnY, rowBtnW, rowBtnH);
                } else {
                    BaseRes.drawPng(10691, rowBtnX + rowBtnW - 10, rowBtnY - 8, 0);
                }
                // Both counters come from templated sentences filled through their num and max
                // keys. The joined line is centered over the button, one line height plus 5 px
                // above it.
                String countText = SentenceExtraction.getSentenceByTitle(3385, "re_个人已兑换", new String[][]{{"num", "" + personalCounts[0]}, {"max", "" + personalLimits[0]}}) + "  " + SentenceExtraction.getSentenceByTitle(3386, "re_本服已兑换", new String[][]{{"num", "" + serverCounts[0]}, {"max", "" + serverLimits[0]}});
                int countTextX = rowBtnX + (rowBtnW - BasePaint.getStringWidth(countText)) / 2;
                int countTextY = rowBtnY - 5 - rowAdvance;
                BasePaint.setColor(0xff00);
                BasePaint.drawString(countText, countTextX, countTextY, 0);
            }
        }
        // The item detail is drawn last so it overlays the list. handlePointer sets tipVisible
        // when a reward cell is released and clears it when ItemDrawer.updateDetail returns 0.
        if(ConsumptionAwardPage.tipVisible) {
            ItemDrawer.drawDetail();
        }
    }

    /**
     * 绘制物品详情弹窗。
     */
    public static void drawPopup() {
        // popupState 0 draws the detail card inside popupRect, which selectItem builds. popupState
        // 1 hands drawing to the FiefManager purchase view.
        int rowAdvance = UIHandler.FontH;
        int padding = 10;
        if(ConsumptionAwardPage.popupState == 0) {
            int popupX = ConsumptionAwardPage.popupRect[0];
            int popupY = ConsumptionAwardPage.popupRect[1];
            int popupW = ConsumptionAwardPage.popupRect[2];
            int popupH = ConsumptionAwardPage.popupRect[3];
            int sIdxMainPanel = 22;
            UtilAPI.drawBox(sIdxMainPanel, popupX, popupY, popupW, popupH);
            int sIdxMainPanel1 = 22;
            UtilAPI.drawBox(sIdxMainPanel1, popupX, popupY, popupW, popupH);
            int innerX = popupX + padding;
            int innerY = popupY + padding;
            int innerW = popupW - 20;
            int p16Y_measure = 78;
            // The header strip is 78 px high, inset 10 px. The icon sits 10 px in and 16 px down,
            // and the text column starts 48 + 10 px to its right.
            UtilAPI.drawBox(17, innerX, innerY + 1, innerW, p16Y_measure);
            int id = ConsumptionAwardPage.selectedId;
            int itemX = innerX + padding;
            int itemY = innerY + 16;
            AccumulateRechargePanel.drawAwardCell(id, 0, itemX, itemY);
            String name = ItemDrawer.getItemName(id);
            String tip = Item.getDec(id);
            int nameX = itemX + 48 + padding;
            int needY = innerY + (80 - rowAdvance * 3) / 2;
            BasePaint.setColor(UIHandler.SysFontColor[0]);
            BasePaint.drawString(name, nameX, needY, 0);
            needY += rowAdvance;
            int needCount = ConsumptionAwardPage.selectedCount;
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2814, "di_需要", null) + "：" + needCount, nameX, needY, 0);
            needY += rowAdvance;
            long ownCount = ItemDrawer.getOwnedCount(id);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3374, "di_拥有", null) + "：" + ownCount, nameX, needY, 0);
            // The buy button is drawn only when selectItem created iconRect, which happens only
            // for ids of 0 or more. Index 4 holds the button type, and closePressed 1 draws it
            // pressed.
            if(ConsumptionAwardPage.iconRect != null) {
                int btn = ConsumptionAwardPage.iconRect[4];
                int btnX = ConsumptionAwardPage.iconRect[0];
                int btnY = ConsumptionAwardPage.iconRect[1];
                UtilAPI.drawButton(btn, btnX, btnY, 2560, ConsumptionAwardPage.closePressed == 1 ? 1 : 0);
            }
            // The description fills the rest of the popup below the header, minus 25 px at the
            // bottom. Example: popupH 250 gives tipH 145. An empty or null description draws no
            // box at all.
            if(tip != null && !tip.equals("")) {
                int tipY = innerY + 80 + 3;
                int tipH = popupH - 80 - 25;
                UtilAPI.drawBox(17, innerX, tipY - 2, innerW, tipH + 4);
                BasePaint.setColor(UIHandler.SysFontColor[0]);
                int tipX = innerX + 2;
                BasePaint.drawStrRect(tip, tipX, tipY, tipX, tipY, innerW - 4, tipH, 0);
            }
        } else if(ConsumptionAwardPage.popupState == 1) {
            FiefManager.drawBuy();
        }
    }

    /**
     * 按子模式绘制。
     */
    public static void drawMode() {
        // Modes 1, 2, 4, 5 and 6 each have a drawer. Any other mode draws nothing.
        if(ConsumptionAwardPage.mode == 1) {
            RallaTo.drawPanel();
        } else if(ConsumptionAwardPage.mode == 2) {
            drawStepPanel();
        } else if(ConsumptionAwardPage.mode == 4) {
            UtilAPI.drawComTip();
        } else if(ConsumptionAwardPage.mode == 5) {
            drawPopup();
        } else if(ConsumptionAwardPage.mode == 6) {
            FiefManager.drawBuy();
        }
    }

    /**
     * 绘制文本消息。
     */
    public static void drawMessage() {
        // The text is centered horizontally within panelW, but vertically within a fixed 560 px
        // height measured from panelY, not within panelH.
        String drawStr = ConsumptionAwardPage.message;
        int drawX = ConsumptionAwardPage.panelX + (ConsumptionAwardPage.panelW - BasePaint.getStringWidth(drawStr)) / 2;
        int drawY = ConsumptionAwardPage.panelY + (560 - BasePaint.getFontHeight()) / 2;
        int txtColor_default = 0xF0F0F0;
        UtilAPI.drawStokeText(drawStr, drawX, drawY, txtColor_default, 0, 0);
    }

    /**
     * 从缓存读取消耗活动详情。
     */
    public static void loadFromCache() {
        // open treats a negative isContains result as absent and calls layout only when the result
        // is non-negative. A negative idx here would throw on the first array access.
        int idx = BaseMath.isContains(activityId, TaskDataCache.jifenExchangeIds);
        titleText = TaskDataCache.jifenExchangeTitles[idx];
        subtitle = TaskDataCache.jifenExchangeSubs[idx];
        descText = TaskDataCache.jifenExchangeDescs[idx];
        itemNames = TaskDataCache.jifenExchangeEntryKeys[idx];
        // The cache's arrays are assigned by reference and not copied. When refreshStates writes
        // states, it writes into the cache's jifenExchangeFlags row. The cache fields map
        // crosswise: its Reward*B/Counts/Types/Extras slots feed the limits and counts, and its
        // Need* slots feed the reward fields.
        personalLimits = TaskDataCache.jifenExchangeRewardIdsB[idx];
        serverLimits = TaskDataCache.jifenExchangeRewardCounts[idx];
        personalCounts = TaskDataCache.jifenExchangeRewardTypes[idx];
        serverCounts = TaskDataCache.jifenExchangeRewardExtras[idx];
        int[] counts = TaskDataCache.jifenExchangeCounts[idx];
        // Each row costs a single item with id -14, in that row's amount. Example: counts {100,
        // 300} give needIds {{-14}, {-14}} and needCounts {{100}, {300}}. Because -14 is negative,
        // refreshStates counts it through ItemDrawer.
        needIds = new int[counts.length][];
        needCounts = new int[counts.length][];
        for(int i = 0; i < counts.length; ++i) {
            needIds[i] = new int[] { -14 };
            needCounts[i] = new int[] { counts[i] };
        }
        rewardIds = TaskDataCache.jifenExchangeNeedIds[idx];
        rewardCounts = TaskDataCache.jifenExchangeNeedCounts[idx];
        rewardTypes = TaskDataCache.jifenExchangeNeedTypes[idx];
        rewardNames = TaskDataCache.jifenExchangeNeedNames[idx];
        rewardExtras = TaskDataCache.jifenExchangeNeedExtra[idx];
        states = TaskDataCache.jifenExchangeFlags[idx];
    }

    /**
     * 弹出兑换确认提示。
     *
     * @param ids 消耗物品编号列表
     * @param counts 消耗物品数量列表
     * @param nameId 奖励物品编号列表
     * @param nameHash 奖励物品数量列表
     * @param name 兑换条目名称
     */
    public static void confirmExchange(int[] ids, int[] counts, int[] nameId, int[] nameHash, String name) {
        // currentName is stored for pollExchange, which sends it with the award request once the
        // player confirms.
        currentName = name;
        String a = "";
        String b = "";
        for(int i = 0; i < ids.length; ++i) {
            String itemName = ItemDrawer.getItemName(ids[i]);
            // Items are joined with the ideographic comma. Example: names A and B with counts 2
            // and 1 build "Ax2、Bx1".
            a = a + (i > 0 ? "\u3001" : "") + itemName + "x" + counts[i];
        }
        for(int i = 0; i < nameId.length; ++i) {
            int hash = nameId[i];
            // 编号在 -99999 到 -1000 之间时数量显示为 1
            int c = 1;
            if(hash > -1000 || hash < -99999) {
                // handleViewInput passes the reward counts as nameHash. Example: id -5000 with
                // count 30 shows x1, and id 12 with count 3 shows x3.
                c = nameHash[i];
            }
            String itemName = ItemDrawer.getItemName(hash);
            b = b + (i > 0 ? "\u3001" : "") + itemName + "x" + c;
        }
        String confirmText = SentenceExtraction.getSentenceByTitle(3303, "re_确定使用兑换", new String[][]{{"zhuangbei", a}, {"zhuangbei1", b}});
        UtilAPI.initComBigTip(confirmText, 0);
        UtilAPI.setIsTip(false);
        // Resetting step makes pollExchange start by waiting for the player's answer to this tip.
        step = 0;
    }

    /**
     * 在需要时请求消耗详情。
     */
    public static void requestConsumptionDetailIfNeeded() {
        // A request is skipped only when this activity has a recorded request, no reply yet, and
        // less than 20000 time units since that request. Example: request at 1000 and no reply
        // skips at 15000 but sends again at 22000. Once any reply has arrived, every call requests
        // again.
        boolean shouldRequest = true;
        long[] ids = TaskDataCache.consumptionTaskIds;
        if(ids != null) {
            int idx = BaseMath.isContains(activityId, ids);
            if(idx >= 0) {
                long req = TaskDataCache.consumptionRequestTimes[idx];
                long reply = TaskDataCache.consumptionReplyTimes[idx];
                if(reply == 0L && BaseUtil.getCurTime() - req < 20000L) {
                    shouldRequest = false;
                }
            }
        }
        if(shouldRequest) {
            TaskDataCache.requestConsumptionTaskDetail(activityId);
        }
    }

    /**
     * 打开兑换页。
     *
     * @param id 活动编号
     * @param px 面板 x
     * @param py 面板 y
     * @param pw 面板宽度
     * @param ph 面板高度
     */
    public static void open(long id, int px, int py, int pw, int ph) {
        // The bounds are stored first because layout and drawLoading both read them.
        activityId = id;
        panelX = px;
        panelY = py;
        panelW = pw;
        panelH = ph;
        long[] ids = TaskDataCache.jifenExchangeIds;
        if(ids != null && BaseMath.isContains(id, ids) >= 0) {
            layout();
            viewMode = VIEW_CONTENT;
        } else {
            requestConsumptionDetailIfNeeded();
            viewMode = VIEW_LOADING;
        }
    }

    /**
     * 初始化兑换页布局。
     */
    public static void layout() {
        // layout needs loadFromCache first, because every rect count below comes from itemNames,
        // needIds and rewardIds.
        loadFromCache();
        contentOrigin = new int[] {panelX, panelY, panelW, panelH};
        int padding = 80;
        int offsetY = 190;
        int contentX = panelX + padding;
        int contentY = panelY + offsetY;
        listRect = new short[] {(short)contentX, (short)contentY, 590, 300};
        // The scroll panel is destroyed and rebuilt, which resets scrolling after each layout. Its
        // content height is the row count times the row pitch.
        InfoPanel.destroy(LIST_KEY);
        InfoPanel.newInfoPanel(LIST_KEY, listRect);
        int totalRows = itemNames.length;
        int itemH = BaseRes.getResHeight(13074, 0);
        int gap = 8;
        int rowH = itemH + gap;
        InfoPanel.setSize(LIST_KEY, 590, totalRows * rowH);
        itemRects = new int[totalRows][][];
        rewardRects = new int[totalRows][][];
        moreRects = new int[totalRows][];
        buttonRects = new int[totalRows][];

        // In the single-row layout, cells are 48 px wide on a 56 px pitch and centered in 590 px.
        // Example: three costs span 3*48 + 2*8 = 160, so x = contentX + 215. Costs sit 15 px down,
        // rewards 120 and the button 230.
        if(totalRows == 1) // 只有一个兑换条目时居中布局
        {
            int col;
            int x;
            int y;
            int[][] rects;

            int needCount = needIds[0].length;
            rects = new int[needCount][];
            x = contentX + (590 - (needCount * 48 + (needCount - 1) * 8)) / 2;
            y = contentY + 15;

            for (col = 0; col < needCount; ++col) {
                rects[col] = new int[]{
                        x + col * 56,
                        y,
                        48,
                        48
                };
            }
            itemRects[0] = rects;

            int rewardCount = rewardIds[0].length;
            x = contentX + (590 - (rewardCount * 48 + (rewardCount - 1) * 8)) / 2;
            y = contentY + 120;
            rects = new int[rewardCount][];

            for (col = 0; col < rewardCount; ++col) {
                rects[col] = new int[]{
                        x + col * 56,
                        y,
                        48,
                        48
                };
            }
            rewardRects[0] = rects;
            moreRects[0] = null;

            int buttonWidth = BaseRes.getResWidth(12944, 0);
            int actionHeight = BaseRes.getResHeight(12944, 0);
            x = contentX + (590 - buttonWidth) / 2;
            y = contentY + 230;
            buttonRects[0] = new int[]{x, y, buttonWidth, actionHeight};
        } else {
            // Each row's top, contentY + 5 + rowH*i, matches the rowT used by drawContent. Cells
            // start 10 px in and 25 px below the row top.
            for(int i = 0; i < totalRows; ++i) {
                int rowY = contentY + 5 + rowH * i;
                int col = contentX + 10;
                int y = rowY + 25;
                int needCount = needIds[i].length;
                // At most five cost cells are shown, and rewards take only the slots left out of
                // five. Example: 3 costs and 4 rewards give rewardLimit 2, and since 7 > 5 the row
                // also gets a more button.
                int needLimit = 5;
                if(needCount <= 5) {
                    needLimit = needCount;
                }
                int itemSize = 48;
                int[][] rects = new int[needLimit][];
                for(int j = 0; j < rects.length; ++j) {
                    rects[j] = new int[4];
                    rects[j][0] = col;
                    rects[j][1] = y;
                    rects[j][2] = itemSize;
                    rects[j][3] = itemSize;
                    col += 8 + itemSize;
                }
                itemRects[i] = rects;
                // The 40 px gap between the costs and the rewards holds the plus marker, which
                // drawContent places 10 px left of the last cost's right edge.
                col += 40;
                int rewardCount = rewardIds[i].length;
                int rewardLimit = rewardCount;
                if(rewardCount + rects.length > 5) {
                    rewardLimit = 5 - rects.length;
                    if(rewardLimit < 0) {
                        rewardLimit = 0;
                    }
                }
                int[][] rewardSlots = new int[rewardLimit][];
                for(int r = 0; r < rewardLimit; ++r) {
                    rewardSlots[r] = new int[4];
                    rewardSlots[r][0] = col + r * (itemSize + 8);
                    rewardSlots[r][1] = y;
                    rewardSlots[r][2] = itemSize;
                    rewardSlots[r][3] = itemSize;
                }
                rewardRects[i] = rewardSlots;
                int moreW = BaseRes.getResWidth(1876, 0);
                int moreH = BaseRes.getResHeight(1876, 0);
                // The more button sits at a fixed x of 340 and is centered on the cell height.
                // Rows within five cells keep a null entry, which both drawContent and
                // handlePointer skip.
                if(needCount + rewardCount > 5) {
                    int moreX = contentX + 340;
                    int moreY = y + (itemSize - moreH) / 2;
                    moreRects[i] = new int[] {moreX, moreY, moreW, moreH};
                }
                int btnW = BaseRes.getResWidth(12961, 0);
                int btnH = BaseRes.getResHeight(12961, 0);
                // The exchange button sits 510 px into the list and is centered on the row
                // background's height.
                int btnX = contentX + 510;
                int btnY = rowY + (itemH - btnH) / 2;
                buttonRects[i] = new int[] {btnX, btnY, btnW, btnH};
            }
        }
        int backW = BaseRes.getResWidth(13059, 0);
        int backH = BaseRes.getResHeight(13059, 0);
        // Each value is cast to short before it is stored. Index 4 holds the resource id of the
        // image.
        backRect = new int[] {(short)(panelX + 665), (short)(panelY + 45), (short)backW, (short)backH, 13059};
        // Clearing tipVisible keeps a detail tip from the previous layout from being drawn over
        // the new rows.
        tipVisible = false;
    }

    /**
     * 选中消耗物品并打开详情弹窗。
     *
     * @param id 物品编号
     * @param count 物品数量
     */
    public static void selectItem(int id, int count) {
        // The popup is a 360×250 box centered on the screen. Example: a 1280×720 screen puts it at
        // 460, 235.
        selectedId = id;
        selectedCount = count;
        int panelW = 360;
        int panelH = 250;
        int px = (BaseUtil.getScreenW() - panelW) / 2;
        int py = (BaseUtil.getScreenH() - panelH) / 2;
        popupRect = new int[] {px, py, panelW, panelH};
        int spareW = UtilAPI.getButtonWidth(8);
        int spareH = UtilAPI.getButtonHeight(8);
        // This condition holds only for ids of 0 or more. Only those ids get a type 8 button at
        // the header's right, centered in its 80 px height.
        boolean isItem = id >= -99999 && id > -1000 && id >= 0;
        if(isItem) {
            iconRect = new int[] {
                    px + panelW - spareW - 20,
                    py + 10 + (80 - spareH) / 2,
                    spareW, spareH, 8
            };
        } else {
            iconRect = null;
        }
        // A new selection always opens on the detail card, never on the purchase view.
        popupState = 0;
    }

    /**
     * 切换子模式。
     *
     * @param nextMode 下一子模式
     * @return 始终返回 -1
     */
    public static int setMode(int nextMode) {
        mode = nextMode;
        // The -1 result lets callers use this as a "keep running" return value.
        return -1;
    }

    /**
     * 设置页面消息文本。
     *
     * @param msg 消息文本
     */
    public static void setMessage(String msg) {
        message = msg;
    }

    /**
     * 轮询兑换流程状态。
     *
     * @return 完成码或 -1
     */
    public static int pollExchange() {
        // step 0 waits on the confirmation tip: a result of 0 sends the award request and moves to
        // step 1, and a result of 1 ends the flow with 0.
        if(step == 0) {
            int tip = UtilAPI.runComTip();
            if(tip == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
                UtilAPI.setIsTip(false);
                ChallengeNet.sendTaskAwardRequest(activityId, currentName);
                step = 1;
            } else if(tip == 1) {
                return 0;
            }
        } else if(step == 1) {
            int tip = UtilAPI.runComTip();
            // While the reply is pending, a tip result of 0 abandons the wait and returns 0.
            if(tip == 0) {
                return 0;
            }
            if(ChallengeNet.detailReceivedTime > 0L) {
                // The reply timestamp is cleared before use so the same reply is not handled again
                // on the next frame.
                ChallengeNet.detailReceivedTime = 0L;
                // A non-zero status shows the server message and returns 1 at once. updateMode
                // treats 1 as "reload the data", so a reload follows failures as well as
                // successes.
                if(ChallengeNet.detailStatus != 0) {
                    UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
                    return 1;
                }
                UtilAPI.initComTip(ChallengeNet.detailMessage);
                UtilAPI.setIsTip(false);
                step = 2;
            }
        } else if(step == 2) {
            // Step 2 returns 1 once the success tip is dismissed.
            int tip = UtilAPI.runComTip();
            if(tip == 0) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 轮询消耗详情加载状态。
     *
     * @return 0 就绪，1 失败，-1 等待
     */
    public static int pollLoad() {
        // An activity missing from consumptionTaskIds counts as a failure (1), not as waiting.
        long[] ids = TaskDataCache.consumptionTaskIds;
        int idx = BaseMath.isContains(activityId, ids);
        if(idx >= 0) {
            long req = TaskDataCache.consumptionRequestTimes[idx];
            // While no usable reply exists, the request is re-sent whenever more than 20000 time
            // units have passed since the last one.
            if(BaseUtil.getCurTime() - req > 20000L) {
                TaskDataCache.requestConsumptionTaskDetail(activityId);
            }
            long reply = TaskDataCache.consumptionReplyTimes[idx];
            if(reply > 0L) {
                // After a reply arrives, flag 0 means ready and flag 1 means failed. Any other
                // flag keeps waiting.
                byte flag = TaskDataCache.consumptionFlags[idx];
                if(flag == 0) {
                    return 0;
                }
                if(flag == 1) {
                    return 1;
                }
            }
            return -1;
        }
        return 1;
    }

    /**
     * 处理当前视图的加载与输入。
     *
     * @param event 指针事件
     * @return 1 表示已切换子模式，否则 -1
     */
    public static int handleViewInput(int event) {
        // In the loading view, every call polls the cache. Success lays out the content, and
        // failure switches to a message.
        if(viewMode == VIEW_LOADING) {
            int s = pollLoad();
            if(s == 0) {
                layout();
                viewMode = VIEW_CONTENT;
            } else if(s == 1) {
                setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
                viewMode = VIEW_MESSAGE;
            }
        } else if(viewMode == VIEW_CONTENT) {
            int c = handlePointer(event);
            if(c >= 2000) {
                // Codes of 2000 and up are cost cells, where flat / 20 gives the row and flat % 20
                // the column. Example: 2043 is row 2, column 3. The encoding needs fewer than 20
                // cells per row, which layout's five-cell cap keeps.
                int flat = c - 2000;
                int idx = flat / 20;
                int row = flat % 20;
                selectItem(needIds[idx][row], needCounts[idx][row]);
                setMode(KIND_5);
                return 1;
            }
            if(c >= 100) {
                int idx = c - 100;
                // setMode(2) is called before confirmExchange, which resets step, so updateMode
                // runs pollExchange from its confirmation stage.
                if(states[idx] == 0) {
                    setMode(KIND_2);
                    confirmExchange(needIds[idx], needCounts[idx], rewardIds[idx], rewardCounts[idx], itemNames[idx]);
                    return 1;
                }
                if(states[idx] == -1) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null), 1);
                    // Cost rows built by loadFromCache only hold id -14, so missing stays -1 for
                    // them and only the tip is shown.
                    int missing = -1;
                    int[] ids = needIds[idx];
                    int[] cnts = needCounts[idx];
                    for(int j = 0; j < ids.length; ++j) {
                        int id = ids[j];
                        // Only non-negative ids are looked up in Depot; if none of them is
                        // short, only the tip is shown.
                        boolean neg = id >= -99999 && id > -1000 && id >= 0;
                        if(neg && Depot.getAmount(id) < cnts[j]) {
                            missing = id;
                            break;
                        }
                    }
                    // The first non-negative id that is short opens the purchase view in mode 6,
                    // and updateMode then runs FiefManager.runBuy.
                    if(missing >= 0) {
                        setMode(KIND_6);
                        FiefManager.initBuy(missing);
                        return 1;
                    }
                    return -1;
                }
                // A row at a limit only shows a tip, and the page stays in its current mode.
                if(states[idx] == -2) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3381, "di_已达个人兑换上限", null), 1);
                } else if(states[idx] == -3) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3382, "di_已达本服兑换上限", null), 1);
                }
                return -1;
            }
            if(c >= 10) {
                int idx = c - 10;
                // Codes 10 to 99 come from the more buttons. Mode 1 makes updateMode and drawMode
                // route to RallaTo.
                setMode(KIND_1);
                String title = SentenceExtraction.getSentenceByTitle(3383, "di_可兑换奖励如下", null);
                int flag = states[idx];
                int[] ids = rewardIds[idx];
                String name = itemNames[idx];
                int[] needId = rewardCounts[idx];
                int[] needCount = rewardTypes[idx];
                String[] entry = rewardNames[idx];
                // The row's reward ids, counts, types and names go to RallaTo as a single
                // one-entry group.
                RallaTo.setData(activityId, title, -1, new String[] { name }, new int[][] { ids }, new int[][] { needId }, new int[][] { needCount }, new String[][] { entry });
                RallaTo.initPanel(panelX, panelY, panelW, panelH, true);
                return 1;
            }
        } else if(viewMode == VIEW_MESSAGE) {
            // The message view takes no input, so the page stays until the caller leaves it.
            return idle();
        }
        return -1;
    }

    /**
     * 处理主内容页指针输入。
     *
     * @param event 指针事件
     * @return 命中按钮代码或 -1
     */
    public static int handlePointer(int event) {
        // Button states are recomputed on every call, so they follow inventory changes made
        // elsewhere. InfoPanel.run handles list scrolling before any hit test.
        refreshStates();
        InfoPanel.run(LIST_KEY, 3);
        // An event of 0 only records which rectangle was touched in hitIndex. An event of 2
        // consumes that record.
        if(event == 0) {
            if(tipVisible && ItemDrawer.updateDetail() == 0) {
                tipVisible = false;
            }
            short[] entryTmp = InfoPanel.getPosInfo(LIST_KEY);
            short scrollY = entryTmp[5];
            // Only touches inside the list area are tested. Later loops overwrite hitIndex, so the
            // last matching rectangle wins: the buttons, then the more arrows, then the rewards,
            // then the costs.
            if(BaseInput.isPointerAction(1, listRect[0], listRect[1], listRect[2], listRect[3])) {
                for(int i = 0; i < itemRects.length; ++i) {
                    for(int j = 0; j < itemRects[i].length; ++j) {
                        int x = itemRects[i][j][0];
                        int y = itemRects[i][j][1] - scrollY;
                        int w = itemRects[i][j][2];
                        int h = itemRects[i][j][3];
                        if(BaseInput.isPointerAction(1, x, y, w, h)) {
                            hitIndex = 2000 + i * 20 + j;
                            UtilAPI.initButtonSelect(x, y, w, h);
                            break;
                        }
                    }
                }
                for(int i = 0; i < rewardRects.length; ++i) {
                    for(int j = 0; j < rewardRects[i].length; ++j) {
                        int x = rewardRects[i][j][0];
                        int y = rewardRects[i][j][1] - scrollY;
                        int w = rewardRects[i][j][2];
                        int h = rewardRects[i][j][3];
                        if(BaseInput.isPointerAction(1, x, y, w, h)) {
                            hitIndex = 1000 + i * 20 + j;
                            UtilAPI.initButtonSelect(x, y, w, h);
                            break;
                        }
                    }
                }
                for(int i = 0; i < moreRects.length; ++i) {
                    int[] consume = moreRects[i];
                    if(consume != null) {
                        // The more arrow's hit area extends 10 px past its image on every side.
                        int x = consume[0] - 10;
                        int y = consume[1] - scrollY - 10;
                        int w = consume[2] + 20;
                        int h = consume[3] + 20;
                        if(BaseInput.isPointerAction(1, x, y, w, h)) {
                            hitIndex = 10 + i;
                            UtilAPI.initButtonSelect(x, y, w, h);
                            break;
                        }
                    }
                }
                for(int i = 0; i < buttonRects.length; ++i) {
                    int[] reward = buttonRects[i];
                    if(reward != null) {
                        int x = reward[0];
                        int y = reward[1] - scrollY;
                        int w = reward[2];
                        int h = reward[3];
                        if(BaseInput.isPointerAction(1, x, y, w, h)) {
                            hitIndex = 100 + i;
                            UtilAPI.initButtonSelect(x, y, w, h);
                            break;
                        }
                    }
                }
            }
        }
        // hitIndex is reset to -1 so each recorded touch acts once. Its default of 0 also fails
        // the > 0 test, so nothing fires before the first hit.
        if(event == 2 && hitIndex > 0) {
            int idx = hitIndex;
            hitIndex = -1;
            if(idx >= 2000) {
                return idx;
            }
            // Reward cells are handled here: the item detail opens at the cell's on-screen
            // position, bounded by the panel. Returning -1 keeps the caller from changing mode.
            if(idx >= 1000) {
                short[] entry = InfoPanel.getPosInfo(LIST_KEY);
                short scrollY = entry[5];
                int flat = idx - 1000;
                int row = flat / 20;
                int col = flat % 20;
                int x = rewardRects[row][col][0];
                int y = rewardRects[row][col][1] - scrollY;
                ItemDrawer.showDetail(rewardIds[row][col], rewardCounts[row][col], rewardTypes[row][col], rewardNames[row][col], x, y);
                ItemDrawer.setDetailBounds(panelX, panelY, panelW, panelH);
                tipVisible = true;
                return -1;
            }
            // Exchange button codes (100 and up) and more codes (10 and up) are returned for
            // handleViewInput to decode.
            if(idx >= 100) {
                return idx;
            }
            if(idx >= 10) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * 处理物品详情弹窗输入。
     *
     * @return -1 继续输入，0 关闭
     */
    public static int handlePopupInput() {
        if(popupState == 0) {
            // Input is taken only when runButtonSelect returns 0. A touch on the buy button starts
            // its select animation and sets closePressed.
            int ms = UtilAPI.runButtonSelect();
            if(ms == 0) {
                closePressed = 0;
                if(iconRect != null && BaseInput.isPointerAction(1, iconRect[0], iconRect[1], iconRect[2], iconRect[3])) {
                    UtilAPI.initButtonSelect(iconRect[0], iconRect[1], iconRect[2], iconRect[3]);
                    closePressed = 1;
                } else {
                    int[] pr = popupRect;
                    int x = pr[0];
                    int y = pr[1];
                    int w = pr[2];
                    int h = pr[3];
                    // A touch anywhere on screen but outside popupRect clears the input state and
                    // closes the popup with 0.
                    if(BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH()) && !BaseInput.isPointerAction(1, x, y, w, h)) {
                        BaseInput.clearState();
                        return 0;
                    }
                }
            } else if(ms == 2 && closePressed == 1) {
                // When the select animation reports 2 after a buy-button press, the purchase view
                // opens for the selected item.
                FiefManager.initBuy(selectedId);
                popupState = 1;
            }
        } else if(popupState == 1) {
            int s = FiefManager.runBuy();
            // Either result from runBuy returns to the detail card rather than closing the popup.
            if(s == 0) {
                popupState = 0;
            } else if(s == 1) {
                popupState = 0;
            }
        }
        return -1;
    }

    /**
     * 帧更新入口。
     *
     * @return 0 结束，-1 继续
     */
    public static int updateMode() {
        // This is called each frame while a sub-mode is active. A return of 0 tells the caller the
        // sub-mode has finished and control goes back to the page.
        if(mode == 1) {
            if(RallaTo.handleInput() == 0) {
                return 0;
            }
        } else if(mode == 2) {
            int ex = pollExchange();
            if(ex == 0) {
                return 0;
            }
            // After any exchange outcome, the page shows a connecting tip, asks for fresh data and
            // waits in mode 4.
            if(ex == 1) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                requestConsumptionDetailIfNeeded();
                mode = KIND_4;
            }
        } else if(mode == 4) {
            int r = pollLoad();
            if(r == 0) {
                // Re-running layout reloads the counts and states from the cache, so the list
                // shows the new exchange totals.
                layout();
                return 0;
            }
            if(r == 1) {
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null), 1);
                return 0;
            }
            // The player can also end the wait by dismissing the connecting tip.
            if(UtilAPI.runComTip() == 0) {
                return 0;
            }
        } else if(mode == 5) {
            if(handlePopupInput() == 0) {
                return 0;
            }
        } else if(mode == 6) {
            int s = FiefManager.runBuy();
            // Either purchase result ends mode 6.
            if(s == 0) {
                return 0;
            }
            if(s == 1) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 空闲更新。
     *
     * @return 始终返回 -1
     */
    public static int idle() {
        return -1;
    }
}
