/*
 * Runs the in-game shop screen as a frame loop: run() handles input and draw() renders, and both
 * dispatch on the sub-state in statusMall. Goods for eight gold-priced categories are fetched page
 * by page with reqMallGoods. loadMallGoods stores them in parallel arrays indexed [category][row],
 * while a silver-priced category 9 uses its own flat arrays. drawMainMenu recomputes the
 * per-category not-loaded flags that runMainMenu and chooseMall read, and mainMenuIdx holds the
 * focused control that chooseMall acts on. init() must run first to build the layout, list and tab
 * panel.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.TencentOpenPf;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class Mall {
    /**
     * Value for status, the outer state; run and draw only act while status equals it, and the
     * remaining constants are values for statusMall.
     */
    static final byte status_Mall = 1;
    static final byte statusMain = 2;
    static final byte statusHot = 4;
    static final byte statusSpe = 6;
    static final byte statusEqu = 8;
    static final byte statusProduct = 10;
    static final byte statusSpeed = 12;
    static final byte statusTreasure = 14;
    static final byte statusTreasureBag = 16;
    static final byte statusAll = 18;
    static final byte statusBuySuccess = 20;
    static final byte statusRoleTreau = 22;
    static final byte statusRecharge = 24;
    static final byte statusSilverMall = 25;
    static final byte statusSilverMallBuy = 26;
    /**
     * Outer state, set by init.
     */
    static byte status;
    /**
     * Sub-state choosing which panel runMall and drawMall handle; init resets it to statusMain.
     */
    static byte statusMall;
    /**
     * Screen size is read once, when the class is loaded.
     */
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();
    /**
     * Gaps scale a 5-pixel step from a 240x320 baseline, e.g. a 480-wide screen gives GAP_X = 5 *
     * 480 / 240 = 10.
     */
    static int GAP_X = 5 * SCREEN_W / 240;
    static int GAP_Y = 5 * SCREEN_H / 320;
    /**
     * Checked by chooseTxOpen: 0 sends focus to the goods list, otherwise the selected command of
     * comMallTxOpen decides; runCommandTxOpen sets it to 1 when the close button fires.
     */
    static int TxOpenIdx;
    /**
     * String keys naming the tab panel, the command group and the goods list in the shared UI
     * registries.
     */
    static String MallPanel = "MallPanel";
    static String comMallTxOpen = "commalltxopen";
    static String MallList = "malllist";
    /**
     * Focused control on the main screen: 0 recharge button, 1 goods list, 2 previous page, 3 next
     * page, 5 return; chooseMall acts on it, and 4 does nothing there.
     */
    static int mainMenuIdx;
    /**
     * Category on screen, 1 to 8, equal to the selected tab index plus one; requests use 9 for the
     * silver shop.
     */
    static int MallType;
    /**
     * Selected row, used to pick the good passed to the buy dialog.
     */
    static int sel;
    /**
     * Resource id of the arrow image drawn beside the silver shop page label; its size also sets
     * the arrow hit areas.
     */
    static short ChooseLow = 4468;
    static int BOX_W;
    static int BOX_H;
    static int BOX1_H;
    /**
     * Height of the currency box under the tabs, set by initMainMenu to two and a half font
     * heights.
     */
    static int box_h;
    /**
     * Rectangles here and below are {x, y, width, height}.
     */
    static short[] boxBakPos;
    static short[] mainTabPos;
    static short[] contentTabPos;
    /**
     * Tab index seen on the previous runMainMenu; -1 makes the next run treat the panel selection
     * as a change and load that category.
     */
    static int mainTabIdx;
    /**
     * Row height of the goods list, also the height drawn for each row.
     */
    static int mainTabPanel;
    /**
     * A pair of resource ids per tab, in tab order; initMainMenu adds one tab per label, so these
     * eight rows must match its eight labels.
     */
    static final short[][] MallTabs = {
            {2367, 2366},
            {2373, 2372},
            {2129, 2128},
            {2185, 2184},
            {2160, 2159},
            {2266, 2265},
            {2229, 2228},
            {3231, 3232},};
    static short[] CompTabPos;
    static int[] return_button;
    static int[] buy_button;
    static int[] UpPage;
    static int[] DownPage;
    /**
     * Position of the page label drawn between the page buttons and the return button.
     */
    static int[] PageIdx;
    /**
     * Decoded result of runItemList: the row the selection box is drawn on.
     */
    static int ItemListIDx;
    static int Mall_idx;
    static int bigBH;
    /**
     * Page to request for the current category; it starts at 1, and chooseMall keeps it between 1
     * and the total page count.
     */
    static int page;
    static short[][] pageInfos;//0表示总页数，1表示当前页数
    /**
     * Per-category parallel arrays, each indexed [category][row] with 9 slots so categories 1 to 8
     * index directly; a null row means that category has not been loaded since destroyGoods.
     */
    static long[][] goodIds;
    static int[][] stages;
    static short[][] items;//物品信息
    static short[][] golds;
    static short[][] silvers;
    /**
     * Silver shop counterparts of the arrays above, holding only the last page received.
     */
    static short[] pageInfos_silver;
    static long[] goodIds_silver;
    static int[] stages_silver;
    static short[] items_silver;
    static short[] golds_silver;
    static short[] silvers_silver;
    /**
     * Each Mall_ category flag is true while its goods are not loaded; drawMainMenu recomputes
     * them every frame. MallUpDown is true from a page request in chooseMall until loadMallGoods
     * stores any gold-category reply.
     */
    static boolean Mall_Hot, Mall_Spe, Mall_Equ, Mall_Product, Mall_Speed, Mall_Treas, Mall_BagTreas, Mall_Other,
            MallUpDown;
    /**
     * Row counts from the last page loaded for each category; the initTab methods build that many
     * list rows.
     */
    static int ItemLength, ItemLengthSpe, ItemLengthEqu, ItemLengthProduct, ItemLengthSpeed, ItemLengthTreasure,
            ItemLengthTreasBag, ItemLengthOther;
    static int ItemLengthSilver;
    /**
     * Current silver page, synced from the server's reply by drawSilverMall and stepped by
     * runMall.
     */
    static int silverPage;
    static String itemlistSilvermall = "itemlistsilvermall";
    static String comlistSilvermall = "comlistsilvermall";
    /**
     * True while a silver page request is pending; drawSilverMall clears it once the silver goods
     * arrays are filled.
     */
    static boolean isReqSilver;
    /**
     * Silver shop focus: 0 is the goods list, 1 is the command row.
     */
    static int silverMallIdx;
    static short[] silverListPos;

    /**
     * Carries out the action of the focused main-screen control. The page branches fire only when
     * the category is loaded and not already on the boundary page. They clear the list, raise
     * MallUpDown so the hourglass and the requesting text show, step page and request it. For
     * example, with pageInfos[3] = {3, 2} and page 2, next page sets page to 3 and sends
     * reqMallGoods(3, 3).
     */
    static void chooseMall() {
        if (mainMenuIdx == 1) {
            // Opens the buy dialog for the selected row, with the dim layer drawn behind it.
            statusMall = statusHot;
            FiefManager.initBuyDIR(items[MallType][sel], goodIds[MallType][sel], stages[MallType][sel], golds[MallType][sel],
                    silvers[MallType][sel]);
            UIHandler.isDrawAlph = true;
        } else if (mainMenuIdx == 2) {
            // Each category branch repeats the same test with that category's not-loaded flag; the
            // server's current page 1 blocks a previous-page request.
            if (MallType == 1) {
                if (!Mall_Hot && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 2) {
                if (!Mall_Spe && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 3) {
                if (!Mall_Equ && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 4) {
                if (!Mall_Product && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 5) {
                if (!Mall_Speed && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 6) {
                if (!Mall_Treas && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 7) {
                if (!Mall_BagTreas && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 8) {
                if (!Mall_Other && pageInfos[MallType][1] != 1) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (page > 1)
                        page--;
                    reqMallGoods(MallType, page);
                }
            }
        } else if (mainMenuIdx == 3) {
            // Next page is blocked when the server's current page equals the total page count.
            if (MallType == 1) {
                if (!Mall_Hot && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 2) {
                if (!Mall_Spe && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 3) {
                if (!Mall_Equ && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 4) {
                if (!Mall_Product && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 5) {
                if (!Mall_Speed && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 6) {
                if (!Mall_Treas && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 7) {
                if (!Mall_BagTreas && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            } else if (MallType == 8) {
                if (!Mall_Other && pageInfos[MallType][1] != pageInfos[MallType][0]) {
                    ItemList.delAllItem(MallList);
                    MallUpDown = true;
                    if (pageInfos[MallType][0] > page)
                        page++;
                    reqMallGoods(MallType, page);
                }
            }
        } else if (mainMenuIdx == 4) {
        } else if (mainMenuIdx == 5) {
            // Clearing input first keeps this key press from also acting on the page returned to;
            // the UI objects are released before PageMain.invokeReturn.
            BaseInput.clearState();//清除按键状态
            CommandList.destroy();
            Command.destroy();
            Mall.destroy();//释放内存
            PageMain.invokeReturn();
        } else if (mainMenuIdx == 0) {
            // Switches to the recharge panel; runMall comes back to the main screen when
            // Recharge.run gives 0.
            statusMall = statusRecharge;
            Recharge.init();
            UIHandler.isDrawAlph = true;
        }
    }

    /**
     * Maps the selection in the comMallTxOpen command group onto mainMenuIdx so chooseMall can act
     * on it. It handles the silver shop, the recharge dialog and the membership payment directly,
     * setting mainMenuIdx to -1 so that chooseMall matches no branch.
     */
    static void chooseTxOpen() {
        int vip = 1;
        if (TxOpenIdx == 0) {
            mainMenuIdx = 1;
        } else if (CommandList.getSelectIdx(comMallTxOpen) == 0) {
            statusMall = statusSilverMall;
            initSilverMall();
            mainMenuIdx = -1;
        } else if (CommandList.getSelectIdx(comMallTxOpen) == 1) {
            mainMenuIdx = 2;
        } else if (CommandList.getSelectIdx(comMallTxOpen) == 2) {
            mainMenuIdx = 3;
        } else if (CommandList.getSelectIdx(comMallTxOpen) == 3) {
            mainMenuIdx = 5;
        } else if (CommandList.getSelectIdx(comMallTxOpen) == 4) {//充值
            mainMenuIdx = -1;
            TencentOpenAPI.showRechargeDialog();
        } else if (CommandList.getSelectIdx(comMallTxOpen) == 5) {//开通黄砖
            mainMenuIdx = -1;
            // Passes vip (1) only when TencentOpenPf.vipState is 2, otherwise 0.
            TencentOpenAPI.vipPay(TencentOpenPf.vipState == 2 ? vip : 0);
        }
    }

    /**
     * Releases only the RollField; the goods cache stays until destroyGoods.
     */
    public static void destroy() {
        RollField.destroy();
    }

    /**
     * Drops the gold-category cache so each tab is requested again when next selected; the silver
     * arrays are left as they are.
     */
    static void destroyGoods() {
        pageInfos = null;
        goodIds = null;
        stages = null;
        items = null;
        golds = null;
        silvers = null;
    }

    /**
     * The common tip is drawn after the shop so that it appears on top.
     */
    public static void draw() {
        if (status == status_Mall) {
            drawMall();
        }
        if (UtilAPI.isTip) {
            UtilAPI.drawComTip();//计费等通用提示绘制
        }
    }

    /**
     * Renders the main shop screen and, as a side effect, recomputes the per-category not-loaded
     * flags from goodIds. runMainMenu and chooseMall read those flags, so they see the state from
     * the last draw. While goodIds is null, every flag is true.
     */
    static void drawMainMenu() {
        boolean Mall_Hot = true;
        boolean Mall_Spe = true;
        boolean Mall_Equ = true;
        boolean Mall_Product = true;
        boolean Mall_Speed = true;
        boolean Mall_Treas = true;
        boolean Mall_BagTreas = true;
        boolean Mall_Other = true;
        // A category counts as loaded once loadMallGoods has stored a row for it, even when that
        // row is empty.
        if (goodIds != null) {
            if (goodIds[1] == null)
                Mall_Hot = true;
            else
                Mall_Hot = false;

            if (goodIds[2] == null)
                Mall_Spe = true;
            else
                Mall_Spe = false;

            if (goodIds[3] == null)
                Mall_Equ = true;
            else
                Mall_Equ = false;

            if (goodIds[4] == null)
                Mall_Product = true;
            else
                Mall_Product = false;

            if (goodIds[5] == null)
                Mall_Speed = true;
            else
                Mall_Speed = false;

            if (goodIds[6] == null)
                Mall_Treas = true;
            else
                Mall_Treas = false;

            if (goodIds[7] == null)
                Mall_BagTreas = true;
            else
                Mall_BagTreas = false;

            if (goodIds[8] == null)
                Mall_Other = true;
            else
                Mall_Other = false;
        }
        // Publishes the locally computed flags to the static fields that the input code reads.
        Mall.Mall_Hot = Mall_Hot;
        Mall.Mall_Spe = Mall_Spe;
        Mall.Mall_Equ = Mall_Equ;
        Mall.Mall_Product = Mall_Product;
        Mall.Mall_Speed = Mall_Speed;
        Mall.Mall_Treas = Mall_Treas;
        Mall.Mall_BagTreas = Mall_BagTreas;
        Mall.Mall_Other = Mall_Other;
        String sentence;
        int num;
        int buttomH = UtilAPI.getButtonHeight(8);
        int screen_W = BaseUtil.getScreenW();
        int screen_H = BaseUtil.getScreenH();
        UIHandler.drawComBak();
        UtilAPI.drawBox(1, boxBakPos[0], boxBakPos[1],
                boxBakPos[2], boxBakPos[3]);

        UtilAPI.drawBox(6, CompTabPos[0], CompTabPos[1] - UtilAPI.getButtonHeight(9),
                CompTabPos[2], UtilAPI.getButtonHeight(4) + UtilAPI.getButtonHeight(9));//顶部背景
        //menu
        UtilAPI.drawBox(6, CompTabPos[0], CompTabPos[1] + CompTabPos[3] - 3,
                CompTabPos[2], buttomH + 9);
        //标题
        UtilAPI.drawButton(CompTabPos[0], CompTabPos[1] - UtilAPI.getButtonHeight(9),
                9, CompTabPos[2], 8100, false);

        UIHandler.drawCloseButton();
        LablePanel.draw(MallPanel);
        int X = contentTabPos[0];
        UtilAPI.drawBox(5, CompTabPos[0] + 5,
                contentTabPos[1], CompTabPos[2] - 10, box_h);

        // Centres two text lines, gold then silver, vertically in the currency box.
        int text_y = contentTabPos[1] + (box_h - BasePaint.getFontHeight() * 2) / 2;
        int gold_w = BaseRes.getResWidth(2005, 0);
        int silver_h = BaseRes.getResHeight(2005, 0);
        BaseRes.drawPng(2006, X + 5, text_y + 2, 0);
        UtilAPI.drawString("：" + Player.getGold(), X + gold_w + 10, text_y, 0, 0x7ef8c3);
        BaseRes.drawPng(2005, X + 5, BasePaint.getFontHeight() + text_y + 2, 0);
        UtilAPI.drawString("：" + Player.getSilver(), gold_w + X + 10, text_y + BasePaint.getFontHeight(), 0, 0x7ef8c3);
        //button
        UtilAPI.drawButton(return_button[0], return_button[1],
                8, return_button[2], 2547, mainMenuIdx == 5);
        UtilAPI.drawButton(buy_button[0], buy_button[1],
                8, buy_button[2], 2557, mainMenuIdx == 0);
        UtilAPI.drawButton(UpPage[0], UpPage[1],
                8, UpPage[2], 2612, mainMenuIdx == 2);
        UtilAPI.drawButton(DownPage[0], DownPage[1],
                8, DownPage[2], 2617, mainMenuIdx == 3);
        // Page label shows current/total, e.g. pageInfos[2] = {5, 2} gives "2/5", or "0/0" while
        // the category is not loaded.
        if (MallType == 1) {
            sentence = Mall_Hot ? "0/0" : pageInfos[1][1] + "/" + pageInfos[1][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);
        } else if (MallType == 2) {
            sentence = Mall_Spe ? "0/0" : pageInfos[2][1] + "/" + pageInfos[2][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);
        } else if (MallType == 3) {
            sentence = Mall_Equ ? "0/0" : pageInfos[3][1] + "/" + pageInfos[3][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);
        } else if (MallType == 4) {
            sentence = Mall_Product ? "0/0" : pageInfos[4][1] + "/" + pageInfos[4][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);
        } else if (MallType == 5) {
            sentence = Mall_Speed ? "0/0" : pageInfos[5][1] + "/" + pageInfos[5][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);
        } else if (MallType == 6) {
            sentence = Mall_Treas ? "0/0" : pageInfos[6][1] + "/" + pageInfos[6][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);

        } else if (MallType == 7) {
            sentence = Mall_BagTreas ? "0/0" : pageInfos[7][1] + "/" + pageInfos[7][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);

        } else if (MallType == 8) {
            sentence = Mall_Other ? "0/0" : pageInfos[8][1] + "/" + pageInfos[8][0];
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], sentence, false);
        } else {
            UtilAPI.drawButton(PageIdx[0], PageIdx[1],
                    8, PageIdx[2], "0/0", false);
        }
        // Goods rows start 5 pixels under the currency box, the same top that initMainMenu gives
        // MallListPos.
        int item_y = contentTabPos[1] + box_h + 5;
        int itm_w = CompTabPos[2] - 10;
        // ItemList
        num = ItemList.getItemNum(MallList);
        // With no rows, a message replaces the list: the requesting text while the category is
        // unloaded or a page request is pending, otherwise the empty text.
        if (num <= 0) {
            UtilAPI.drawBox(5, CompTabPos[0] + 5,
                    (CompTabPos[1] - BasePaint.getFontHeight()) + BasePaint.getFontHeight() * 2 + 5 + box_h + 5, CompTabPos[2] - 10,
                    CompTabPos[1] + CompTabPos[3] - item_y - 10);

            String requestingText = SentenceExtraction.getSentenceByTitle(1642, "di_商品请求", null);
            String emptyText = SentenceExtraction.getSentenceByTitle(1643, "di_暂无商品", null);
            if (MallType == 1) {
                sentence = Mall_Hot ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            } else if (MallType == 2) {
                sentence = Mall_Spe ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            } else if (MallType == 3) {
                sentence = Mall_Equ ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            } else if (MallType == 4) {
                sentence = Mall_Product ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            } else if (MallType == 5) {
                sentence = Mall_Speed ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            } else if (MallType == 6) {
                sentence = Mall_Treas ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            } else if (MallType == 7) {
                sentence = Mall_BagTreas ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            } else if (MallType == 8) {
                sentence = Mall_Other ? requestingText : emptyText;
                if (MallUpDown)
                    sentence = requestingText;
                item_y = item_y + 10;
                UtilAPI.drawStokeText(sentence, X + 5,
                        item_y, 0x7ef8c3, 0, 0);
            }
        } else {
            ItemList.drawScroll(MallList, CompTabPos[0] + itm_w - 4, item_y,
                    CompTabPos[1] + CompTabPos[3] - item_y - 10);
            // The clip is narrowed to the list area while rows draw and restored afterwards, so
            // later drawing is not cut off.
            int clip[] = BasePaint.getClip();
            BasePaint.setClip(CompTabPos[0] + 5, item_y - 3, itm_w, ItemList.getPosInfo(MallList)[3] + 3);
            short scrollY = ItemList.getPosInfo(MallList)[4];
            for (int i = 0; i < ItemList.getItemNum(MallList); i++) {
                int pos = ItemList.getItemPos(MallList, i);
                // Skips rows lying wholly above the list top or starting below the visible area,
                // which ends one button height above the panel bottom.
                if (mainTabPanel + pos - scrollY > 0 && pos - scrollY <= CompTabPos[1] + CompTabPos[3] - item_y - 5 - buttomH) {
                    UtilAPI.drawBox(5, X, item_y + pos - scrollY, itm_w - 15, mainTabPanel);
                    drawTabHot(i, X, item_y + pos - scrollY, itm_w - 15, mainTabPanel);
                    // The selection box is drawn only while the list itself has focus.
                    if (ItemListIDx == i) {
                        if (mainMenuIdx == 1) {//选中框
                            UtilAPI.drawBox(3, X - 2, item_y + pos - 3 - scrollY, itm_w - 11,
                                    mainTabPanel + 6);
                        }
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws the stored background, the first-level UI behind any sub-panel, the dim layer, then
     * the panel for statusMall.
     */
    static void drawMall() {
        UIHandler.drawBakBufImage();//绘制存储的界面背景;

        if (statusMall != statusMain)
            UIHandler.drawFirstLevelUI();
        // On return to the main screen the dim layer is drawn once more and the flag is cleared,
        // so it stops on the next frame.
        if (UIHandler.isDrawAlph) {
            if (statusMall == statusMain) {
                UIHandler.isDrawAlph = false;
            }
            UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
                    UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0,
                    0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        if (statusMall == statusMain) {
            drawMainMenu();
        } else if (statusMall == statusHot) {
            FiefManager.drawBuy();
        } else if (statusMall == statusSpe) {
        } else if (statusMall == statusEqu) {
        } else if (statusMall == statusProduct) {
        } else if (statusMall == statusSpeed) {
        } else if (statusMall == statusTreasure) {
        } else if (statusMall == statusTreasureBag) {
        } else if (statusMall == statusBuySuccess) {
            RoleManager.drawComPanel();
        } else if (statusMall == statusRoleTreau) {
            RoleManager.draw();
        } else if (statusMall == statusRecharge) {//充值界面
            Recharge.draw();
        } else if (statusMall == statusSilverMall) {
            drawSilverMall();
        } else if (statusMall == statusSilverMallBuy) {
            FiefManager.drawBuy();
        }
    }

    /**
     * Renders the silver shop panel: a page label between two arrow images, the command row, and
     * goods rows with icon, name and silver price. It also clears isReqSilver once goods have
     * arrived and copies the server's current page into silverPage, which runMall uses for paging.
     */
    static void drawSilverMall() {
        String sentence;
        if (goodIds_silver != null) {
            isReqSilver = false;
        }
        if (pageInfos_silver != null && !isReqSilver) {
            silverPage = pageInfos_silver[1];
        }
        UIHandler.drawComSecondUI((short) 6746);
        // Shows "0/0" while a request is pending, and otherwise the current and total pages from
        // the last reply.
        sentence = isReqSilver ? "0/0" : pageInfos_silver[1] + "/" + pageInfos_silver[0];
        UtilAPI.drawButton((UIHandler.SCREEN_W - UIHandler.BW) / 2, CommandList.getGroupCmdPosY(comlistSilvermall, "silvermalluppage"),
                8, UIHandler.BW, sentence, false);
        // The same arrow image is drawn with transform 0 at the previous-page command and
        // transform 2 at the next-page command.
        BaseRes.drawPng(ChooseLow, CommandList.getGroupCmdPosX(comlistSilvermall, "silvermalluppage"),
                CommandList.getGroupCmdPosY(comlistSilvermall, "silvermalluppage"), 0);
        BaseRes.drawPng(ChooseLow, CommandList.getGroupCmdPosX(comlistSilvermall, "silverdownpage"),
                CommandList.getGroupCmdPosY(comlistSilvermall, "silverdownpage"), 2);
        CommandList.draw(comlistSilvermall, silverMallIdx == 1);
        // With no rows, the request text shows while a page is pending, and the no-data text shows
        // otherwise.
        if (ItemList.getItemNum(itemlistSilvermall) <= 0) {
            sentence = isReqSilver ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
                    : SentenceExtraction.getSentenceByTitle(1593, "di_暂无数据", null);
            UtilAPI.drawString(sentence, silverListPos[0] + 5,
                    silverListPos[1] + 10, 0, UIHandler.SysFontColor[0]);
        } else {
            ItemList.drawScroll(itemlistSilvermall, silverListPos[0] + silverListPos[2] + 5,
                    silverListPos[1] + 7, silverListPos[3] - 14);
            int clip[] = BasePaint.getClip();
            BasePaint.setClip(silverListPos[0], silverListPos[1] + 3,
                    silverListPos[2], silverListPos[3]);
            short scrollY = ItemList.getPosInfo(itemlistSilvermall)[4];
            // Row height spreads index 5 of the list's position info evenly over the rows, less 3
            // pixels of spacing; e.g. 300 over 5 rows gives 57.
            int item_h = (ItemList.getPosInfo(itemlistSilvermall)[5] / ItemList.getItemNum(itemlistSilvermall)) - 3;
            int item_w = silverListPos[2] - 5;
            int item_x = silverListPos[0] + 3;
            int item_y = silverListPos[1] + 3;
            boolean isSelect;
            int color_name, color_num;
            int[] colors = {0x7cfc00, UIHandler.SysFontColor[0], 0xff0000};
            for (int i = 0; i < ItemList.getItemNum(itemlistSilvermall); i++) {
                int pos = ItemList.getItemPos(itemlistSilvermall, i);
                // Draws only rows that overlap the visible window.
                if (pos + item_h - scrollY > 0 && pos - scrollY <= silverListPos[1] + silverListPos[3]) {
                    short item_icon_id = UtilAPI.getAsynchronousIcon(Item.getIcon(items_silver[i]), 0);
                    int icon_w = BaseRes.getResWidth(item_icon_id, 0);
                    int silver_w = BaseRes.getResWidth(2005, 0);
                    int silver_h = BaseRes.getResHeight(2005, 0);
                    UtilAPI.drawBox(5, item_x, item_y + pos - scrollY, item_w, item_h);
                    // A row shows as selected only while focus is on the list (silverMallIdx 0).
                    isSelect = ItemList.getSelectIdx(itemlistSilvermall) == i && silverMallIdx == 0;
                    if (isSelect)//选中时相应的词条框
                        UtilAPI.drawBox(3, item_x, item_y + pos - scrollY, item_w, item_h);
                    BaseRes.drawPng(item_icon_id, item_x + 5,
                            item_y + pos - scrollY + (item_h - BaseRes.getResHeight(item_icon_id, 0)) / 2, 0);
                    color_name = isSelect ? 0x7ef8c3 : UIHandler.SysFontColor[0];
                    color_num = isSelect ? 0x7ef8c3 : color_name;
                    // The name sits on the first text line; the silver amount and the coin image
                    // share the second.
                    UtilAPI.drawString(Item.getName(items_silver[i]), item_x + 5 + icon_w + 10,
                            (item_h - UIHandler.FontH * 2) / 2 + (item_y + pos - scrollY), 0, color_name);
                    UtilAPI.drawString("" + silvers_silver[i], item_x + 5 + icon_w + 10 + silver_w + 5,
                            UIHandler.FontH + ((item_y + pos - scrollY) + (item_h - UIHandler.FontH * 2) / 2), 0, color_num);
                    BaseRes.drawPng(2005, item_x + 5 + icon_w + 10,
                            ((item_y + pos - scrollY) + (item_h - UIHandler.FontH * 2) / 2) + UIHandler.FontH + 2, 0);

                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws one gold-shop row at (x, y): the icon centred vertically, "n. name" on the first line
     * and the price on the second. The price is indented past the "n. " prefix so it lines up
     * under the name, and a coin image follows the price text. The number is i + 1, so row 0 shows
     * "1. ".
     */
    static void drawTabHot(int i, int x, int y, int itm_w, int itm_h) {
        short itmIconId = UtilAPI.getAsynchronousIcon(Item.getIcon(items[MallType][i]), 0);
        int itmIconH = BaseRes.getResHeight(itmIconId, 0);
        int itmIconW = BaseRes.getResWidth(itmIconId, 0);
        int silver_h = BaseRes.getResHeight(2006, 0);
        BaseRes.drawPng(itmIconId, x + 5, (itm_h - itmIconH) / 2 + y, 0);
        UtilAPI.drawString(((i + 1) + ". " + Item.getName(items[MallType][i])), x + itmIconW + 5 + 5, (itm_h - BasePaint.getFontHeight() * 2) / 2 + y, 0, 0x7ef8c3);
        String msg = SentenceExtraction.getSentenceByTitle(1640, "di_价格", null);
        UtilAPI.drawString(msg + ((int) golds[MallType][i]), x + itmIconW + 5 + 5 + BasePaint.getStringWidth((i + 1) + ". "),
                (itm_h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight(), 0, 0x7ef8c3);
        BaseRes.drawPng(2006, x + itmIconW + 5 + 5 + BasePaint.getStringWidth((i + 1) + ". " + msg + ((int) golds[MallType][i])) + 5,
                (itm_h - BasePaint.getFontHeight() * 2) / 2 + y + BasePaint.getFontHeight() + (BasePaint.getFontHeight() - silver_h) / 2,
                0);
    }

    /**
     * Entry point: resets the outer state, drops cached goods, rebuilds the layout and widgets,
     * then selects the main sub-state. initMainMenu sets mainTabIdx to -1 and the cache is empty,
     * so the first runMainMenu requests page 1 of the selected tab.
     */
    public static void init() {
        status = status_Mall;
        destroyGoods();
        initMainMenu();
        initMall();
        UIHandler.setSecondUIIsAlpha(false);
    }

    /**
     * Builds the six commands of comMallTxOpen; their order gives the indices chooseTxOpen tests
     * (0 silver shop, 1 and 2 page arrows, 3 return, 4 recharge, 5 membership). The arrows are hit
     * areas the size of the ChooseLow image, placed either side of the panel centre. Commands 4
     * and 5 sit on a second row and are one and a half button widths wide.
     */
    static void initCommandTxopen() {
        final String names[] = {"TxsliverMall", "TxupPage", "TxdownPage", "TxmallReturn", "QdianMall", "OpenHuangzhuan"};
        final String msg[] = {"白银商城", "上页", "下页", "返回", "Q\t点充值", "开通黄钻"};
        short[] iconId = {6746, -1, -1, 2547, -1, -1};
        short[] onfocus_iconId = {6746, -1, -1, 2547, -1, -1};
        CommandList.destroy(comMallTxOpen, true);
        CommandList.newCmdGroup(comMallTxOpen);
        for (int i = 0; i < names.length; i++) {
            if (i == 0) {
                Command.newCmd(names[i], 8, iconId[i],
                        onfocus_iconId[i], msg[i], UIHandler.BW);
                CommandList.addGroupCmd(comMallTxOpen, names[i], CompTabPos[0] + 5,
                        CompTabPos[1] + CompTabPos[3] + 5);
            } else if (i == 1 || i == 2) {
                int icon_h = BaseRes.getResHeight(ChooseLow, 0);
                int icon_w = BaseRes.getResWidth(ChooseLow, 0);
                Command.newCmd(names[i], icon_w, icon_h);
                if (i == 1)
                    CommandList.addGroupCmd(comMallTxOpen, names[i],
                            CompTabPos[0] + CompTabPos[2] / 2 - UIHandler.BW - icon_w, CompTabPos[1] + CompTabPos[3] + 5);
                else if (i == 2)
                    CommandList.addGroupCmd(comMallTxOpen, names[i],
                            CompTabPos[0] + CompTabPos[2] / 2 + UIHandler.BW, CompTabPos[1] + CompTabPos[3] + 5);
            } else if (i == 3) {
                Command.newCmd(names[i], 8, iconId[i],
                        onfocus_iconId[i], msg[i], UIHandler.BW);
                CommandList.addGroupCmd(comMallTxOpen, names[i], CompTabPos[0] + CompTabPos[2] - UIHandler.BW - 5,
                        CompTabPos[1] + CompTabPos[3] + 5);
            } else if (i >= 4) {
                int bh = UtilAPI.getButtonHeight(8);
                Command.newCmd(names[i], UIHandler.BW * 3 / 2, bh);
                if (i == 4) {
                    CommandList.addGroupCmd(comMallTxOpen, names[i],
                            CompTabPos[0] + CompTabPos[2] - UIHandler.BW * 3 / 2 - BasePaint.getImageWidth("vip/vipPay"),
                            CompTabPos[1] + CompTabPos[3] + UIHandler.BH + 10);
                } else if (i == 5) {
                    CommandList.addGroupCmd(comMallTxOpen, names[i], CompTabPos[0] + CompTabPos[2] - UIHandler.BW * 3 / 2 - 10,
                            CompTabPos[1] + CompTabPos[3] + UIHandler.BH + 10);
                }
            }
        }
    }

    /**
     * Lays out the main screen from the background size: the panel CompTabPos is inset 10 pixels,
     * contentTabPos sits under the tab strip, and the four bottom controls share the panel width.
     * It also recreates the tab panel and the goods list. It puts focus on the recharge button,
     * sets page to 1 and sets mainTabIdx to -1.
     */
    static void initMainMenu() {
        int itemsPace;
        page = 1;
        mainTabPanel = 60;
        int bh = UtilAPI.getButtonHeight(8);
        // Button width; with GAP_X 5 this is 50.
        int item_w = GAP_X * 2 + 40;
        String[] msg = {"热卖", "特价", "装备", "生产", "加速", "宝物", "宝箱", "其他"};
        int fontH = BaseRes.getResHeight(1876, 0);
        int screen_W = BaseUtil.getScreenW();
        int screen_H = BaseUtil.getScreenH();

        short[] use_bak_size = UIHandler.setMainBak();//统计大背景坐标
        short main_bak_w = use_bak_size[0];
        short main_bak_h = use_bak_size[1];
        boxBakPos = new short[]{(short) ((screen_W - main_bak_w) / 2), (short) ((screen_H - main_bak_h) / 2),
                main_bak_w, main_bak_h};

        CompTabPos = new short[]{(short) (boxBakPos[0] + 10), (short) (boxBakPos[1] + BasePaint.getFontHeight() + 10),
                (short) (boxBakPos[2] - 20), (short) (boxBakPos[3] - BasePaint.getFontHeight() * 2 - 4 - bh - 5)};

        contentTabPos = new short[]{(short) (CompTabPos[0] + 5), (short) (CompTabPos[1] + fontH + 5),
                (short) (CompTabPos[2] - 10), (short) (CompTabPos[3] - fontH - 10)};

        // Gap between four equal buttons across the panel, e.g. width 440 and item_w 50 give (440
        // - 200) / 3 = 80.
        itemsPace = (CompTabPos[2] - (item_w) * 4) / 3;
        box_h = BasePaint.getFontHeight() * 5 / 2;
        int item_y = contentTabPos[1] + box_h + 5;


        // Recharge button at the right end of the currency box row.
        buy_button = new int[]{CompTabPos[0] + CompTabPos[2] - item_w - 10,
                ((CompTabPos[1] - BasePaint.getFontHeight()) * 2 + BasePaint.getFontHeight() * 4 + box_h -
                        BasePaint.getFontHeight() * 2) / 2 + 5 + 3, item_w, bh};

        // Return button, right-aligned in the bottom row.
        return_button = new int[]{(short) (CompTabPos[0] + CompTabPos[2] - (GAP_X * 2 + 40) - 2),
                (short) (CompTabPos[1] + CompTabPos[3] + 3), (short) (item_w), (short) (bh)};//返回按钮

        UpPage = new int[]{(short) (CompTabPos[0] + 5), (short) (CompTabPos[1] + CompTabPos[3] + 3),
                (short) (item_w), (short) (bh)};//上页
        DownPage = new int[]{(short) (CompTabPos[0] + 5 + (item_w) + itemsPace), (short) (CompTabPos[1] + CompTabPos[3] + 3),
                (short) (item_w), (short) (bh)};//下页
        // Page label takes the third slot, two button widths and two gaps right of the first.
        PageIdx = new int[]{(short) (itemsPace * 2 + (CompTabPos[0] + 5 + (item_w) * 2)), (short) (CompTabPos[1] + CompTabPos[3] + 3),
                (short) (item_w), (short) (bh)};//页码
        LablePanel.destory(MallPanel);
        LablePanel.newLablePanel(MallPanel, CompTabPos);
        // One tab per label; the loop length must not exceed the number of rows in MallTabs.
        for (int i = 0; i < msg.length; i++) {
            LablePanel.addTab(MallPanel, MallTabs[i], null);
        }
        ItemList.destroy();
        // List starts below the currency box and ends 7 pixels above the panel bottom; its width
        // leaves room on the right for the scroll bar.
        short MallListPos[] = new short[]{(short) (CompTabPos[0] + 5), (short) (item_y), (short) (CompTabPos[2] - 20),
                (short) (CompTabPos[1] + CompTabPos[3] - item_y - 7)};
        ItemList.newItemList(MallList, MallListPos);
        mainMenuIdx = 0;
        ItemListIDx = 0;
        Mall.Mall_idx = 0;
        mainTabIdx = -1;
        UIHandler.initCloseButton();
    }

    static void initMall() {
        // Main screen as sub-state; drawMall then skips the first-level UI and clears the dim
        // layer.
        statusMall = statusMain;
    }

    /**
     * Rebuilds one 60-pixel row per silver good and scrolls back to the top.
     */
    static void initSilverList() {
        ItemList.delAllItem(itemlistSilvermall);
        ItemList.setOffY(itemlistSilvermall, 0);
        for (int i = 0, len = ItemLengthSilver; i < len; i++) {
            ItemList.addItem(itemlistSilvermall, 60);
        }
    }

    /**
     * Builds the silver shop commands in the order runMall expects from runSilverMall (0 first
     * button, 1 previous page, 2 next page, 3 close) and sets out the goods list inside the
     * second-level panel. It then requests category 9, page 0.
     */
    static void initSilverMall() {
        final String names[] = {"Qdiansilvermall", "silvermalluppage", "silverdownpage", "silverclose"};
        final String[] msg = {"Q点商城", "上页", "下页", "关闭"};
        short[] iconId = {6745, 1731, 1734, 2547};
        short[] onfocus_iconId = {6745, 1731, 1734, 2547};
        CommandList.destroy(comlistSilvermall, true);
        CommandList.newCmdGroup(comlistSilvermall);
        for (int i = 0; i < names.length; i++) {
            if (i == 0) {
                Command.newCmd(names[i], 8, iconId[i],
                        onfocus_iconId[i], msg[i], UIHandler.BW);
                CommandList.addGroupCmd(comlistSilvermall, names[i], UtilAPI.ComSecondUI_X + 5,
                        UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UIHandler.BH - 3);
            } else if (i == 1 || i == 2) {
                int icon_h = BaseRes.getResHeight(ChooseLow, 0);
                int icon_w = BaseRes.getResWidth(ChooseLow, 0);
                Command.newCmd(names[i], icon_w, icon_h);
                if (i == 1)
                    CommandList.addGroupCmd(comlistSilvermall, names[i],
                            UtilAPI.ComSecondUI_X + 5 + (UtilAPI.ComSecondUI_W - UIHandler.BW) / 2 - icon_w - 15,
                            UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UIHandler.BH - 3);
                else if (i == 2)
                    CommandList.addGroupCmd(comlistSilvermall, names[i],
                            UtilAPI.ComSecondUI_X + 5 + (UtilAPI.ComSecondUI_W - UIHandler.BW) / 2 + UIHandler.BW + 5,
                            UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UIHandler.BH - 3);
            } else if (i == 3) {
                Command.newCmd(names[i], 8, iconId[i],
                        onfocus_iconId[i], msg[i], UIHandler.BW);
                CommandList.addGroupCmd(comlistSilvermall, names[i], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - UIHandler.BW - 5,
                        UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UIHandler.BH - 3);
            }
        }
        ItemList.destroy(itemlistSilvermall);
        silverListPos = new short[]{(short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
                (short) (UtilAPI.ComSecondUI_W - 20), (short) (UtilAPI.ComSecondUI_CONTENT_H - UIHandler.BH - 15)};
        ItemList.newItemList(itemlistSilvermall, silverListPos);
        // Clearing the silver cache first means every entry sends a fresh request, and the
        // hourglass shows until the reply arrives.
        goodIds_silver = null;
        if (goodIds_silver == null) {
            // Page 0 is accepted here because loadMallGoods raises a current page of 0 to 1.
            reqMallGoods(9, 0);
            isReqSilver = true;
        }
        silverMallIdx = 0;
    }

    /**
     * Rebuilds the list rows for category 3 from ItemLengthEqu and focuses the first row; the
     * other initTab methods do the same with their own counts.
     */
    static void initTabEque() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLengthEqu; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Category 1 rows, counted by ItemLength.
     */
    static void initTabHot() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLength; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Category 8 rows, counted by ItemLengthOther.
     */
    static void initTabOther() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLengthOther; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Category 4 rows, counted by ItemLengthProduct.
     */
    static void initTabProduct() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLengthProduct; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Category 2 rows, counted by ItemLengthSpe.
     */
    static void initTabSpe() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLengthSpe; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Category 5 rows, counted by ItemLengthSpeed.
     */
    static void initTabSpeed() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLengthSpeed; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Category 7 rows, counted by ItemLengthTreasBag.
     */
    static void initTabTreasBag() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLengthTreasBag; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Category 6 rows, counted by ItemLengthTreasure.
     */
    static void initTabTreasure() {
        ItemList.delAllItem(MallList);
        for (int i = 0, len = ItemLengthTreasure; i < len; i++) {
            ItemList.addItem(MallList, mainTabPanel);
        }
        ItemList.setFocus(MallList, 0);
    }

    /**
     * Parses a goods reply from the named input stream: a category byte, total and current page
     * shorts and a signed-byte count, then for each good a long id, short item, int stage, short
     * gold and short silver, in that order. Category 9 fills the silver arrays and rebuilds the
     * silver list; categories 1 to 8 replace that category's slot. Because the count is a signed
     * byte, a page holds at most 127 goods.
     */
    public static void loadMallGoods(String name) {
        int type;
        // Allocates the 9-slot per-category tables on the first reply after destroyGoods; slot 0
        // is never written here.
        if (pageInfos == null) {
            pageInfos = new short[9][];
            goodIds = new long[9][];
            stages = new int[9][];
            items = new short[9][];
            golds = new short[9][];
            silvers = new short[9][];
        }
        type = BaseIO.readByte(name);
        if (type == 9) {
            pageInfos_silver = new short[]{BaseIO.readShort(name), BaseIO.readShort(name)};
            // Clamps the current page into 1..total: {4, 0} becomes {4, 1} and {2, 5} becomes {2,
            // 2}; with {0, 0} the raise to 1 is undone, and it ends at 0.
            if (pageInfos_silver[1] == 0)
                pageInfos_silver[1]++;
            if (pageInfos_silver[1] > pageInfos_silver[0])//页码超过最大页码
                pageInfos_silver[1] = pageInfos_silver[0];

            byte length = BaseIO.readByte(name);
            goodIds_silver = new long[length];
            stages_silver = new int[length];
            items_silver = new short[length];
            golds_silver = new short[length];
            silvers_silver = new short[length];
            for (int i = 0; i < length; i++) {
                goodIds_silver[i] = BaseIO.readLong(name);
                items_silver[i] = BaseIO.readShort(name);
                stages_silver[i] = BaseIO.readInt(name);
                golds_silver[i] = BaseIO.readShort(name);
                silvers_silver[i] = BaseIO.readShort(name);
            }
            ItemLengthSilver = length;
            initSilverList();
        } else {
            // Array initializers evaluate left to right, so element 0 is the first short read
            // (total) and element 1 the current page; gold categories keep them as sent, without
            // clamping.
            pageInfos[type] = new short[]{BaseIO.readShort(name), BaseIO.readShort(name)};
            byte length = BaseIO.readByte(name);
            goodIds[type] = new long[length];
            stages[type] = new int[length];
            items[type] = new short[length];
            golds[type] = new short[length];
            silvers[type] = new short[length];
            for (int i = 0; i < length; i++) {
                goodIds[type][i] = BaseIO.readLong(name);
                items[type][i] = BaseIO.readShort(name);
                stages[type][i] = BaseIO.readInt(name);
                golds[type][i] = BaseIO.readShort(name);
                silvers[type][i] = BaseIO.readShort(name);
            }

            // Any gold reply ends the pending-page state, even one for a category other than the
            // one on screen.
            MallUpDown = false;
            if (type == 1) {
                ItemLength = length;
            } else if (type == 2) {
                ItemLengthSpe = length;
            } else if (type == 3) {
                ItemLengthEqu = length;
            } else if (type == 4) {
                ItemLengthProduct = length;
            } else if (type == 5) {
                ItemLengthSpeed = length;
            } else if (type == 6) {
                ItemLengthTreasure = length;
            } else if (type == 7) {
                ItemLengthTreasBag = length;
            } else if (type == 8) {
                ItemLengthOther = length;
            }
            // Rows are rebuilt only if this category is the visible tab; otherwise the data waits
            // until runMainMenu selects it.
            if (mainTabIdx + 1 == type) {//选中
                if (type == 1) {
                    initTabHot();
                } else if (type == 2) {
                    initTabSpe();
                } else if (type == 3) {
                    initTabEque();
                } else if (type == 4) {
                    initTabProduct();
                } else if (type == 5) {
                    initTabSpeed();
                } else if (type == 6) {
                    initTabTreasure();
                } else if (type == 7) {
                    initTabTreasBag();
                } else if (type == 8) {
                    initTabOther();
                }
            }
        }
    }

    /**
     * Queues a request for one page of one category: the category byte and page short are packed
     * under packet id 4353. Casts wrap a category above 127 or a page above 32767.
     */
    public static void reqMallGoods(int type, int page) {
        BaseIO.openDos("reqMallGoods");
        BaseIO.writeByte("reqMallGoods", (byte) type);
        BaseIO.writeShort("reqMallGoods", (short) page);
        byte[] pkg = BaseIO.dos2DataArray("reqMallGoods");
        BaseIO.closeDos("reqMallGoods");
        PacketBuffer.addSendPacket((short) 4353, pkg);
    }

    /**
     * Updates the stage and prices of every cached gold-category good whose id matches, across all
     * categories, so a good listed in two places is updated in both; the silver arrays are not
     * touched. Prices are cast to short, so values beyond 32767 wrap.
     */
    public static void resetGood(long id, int stage, int gold, int silver) {
        if (goodIds != null) {
            for (int j = 0; j < goodIds.length; j++) {
                if (goodIds[j] != null) {
                    for (int i = 0; i < goodIds[j].length; i++) {
                        if (goodIds[j][i] == id) {
                            stages[j][i] = stage;
                            golds[j][i] = (short) gold;
                            silvers[j][i] = (short) silver;
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-frame input entry: an active common tip takes all input and closes once runComTip
     * returns 0 or more; otherwise the shop runs. Returns -1 except when runMall passes a result
     * through.
     */
    public static int run() {
        if (UtilAPI.isTip) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.isTip = false;
            }
        } else if ((status == status_Mall)) {
            return runMall();
        }
        return -1;
    }

    /**
     * Runs comMallTxOpen and reduces its result to 2 when the returned command string ends in "2",
     * to 1 when it ends in "1", and to -1 otherwise. The close button forces selection 3, the
     * return command, and the result 2. CommandList.run gets mode 3 while mainMenuIdx is 1 and
     * mode 2 otherwise.
     */
    static int runCommandTxOpen() {
        int vip = 3;
        int slmall = 2;
        int com_idx = -1;
        if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
            TxOpenIdx = 1;//发起关闭菜单
            CommandList.setSelectIdx(comMallTxOpen, vip);
            com_idx = slmall;
        } else {
            String cmd = CommandList.run(comMallTxOpen, mainMenuIdx == 1 ? vip : 2);
            if (cmd.endsWith("2"))
                com_idx = slmall;
            else if (cmd.endsWith("1"))
                com_idx = 1;
        }
        return com_idx;
    }

    /**
     * Handles one frame of main-screen input: pointer hits and keys move focus, tab changes load
     * or request a category, and the goods list result is decoded. A pointer hit starts a press
     * with initButtonSelect. chooseMall runs on a frame when runButtonSelect returns 2 or a
     * confirm was seen. Always returns -1.
     */
    static int runMainMenu() {
        boolean isChoose = false;
        int button = UtilAPI.runButtonSelect();
        // Focus, tab and list input are processed only on frames when runButtonSelect returns 0.
        if (button == 0) {
            if (BaseInput.isPointerAction(1, return_button[0], return_button[1],
                    return_button[2], return_button[3])
                    || valneRen.gameHD.UtilAPI.runCloseButton() == 0) {//返回按钮或关闭按钮
                mainMenuIdx = 5;
                UtilAPI.initButtonSelect(return_button[0], return_button[1], return_button[2], return_button[3]);
            } else if (BaseInput.isPointerAction(1, DownPage[0], DownPage[1],
                    DownPage[2], DownPage[3])) {//下页
                mainMenuIdx = 3;
                UtilAPI.initButtonSelect(DownPage[0], DownPage[1], DownPage[2], DownPage[3]);
            } else if (BaseInput.isPointerAction(1, UpPage[0], UpPage[1],
                    UpPage[2], UpPage[3])) {//上页
                mainMenuIdx = 2;
                UtilAPI.initButtonSelect(UpPage[0], UpPage[1], UpPage[2], UpPage[3]);
            } else if (BaseInput.isPointerAction(1, buy_button[0], buy_button[1],
                    buy_button[2], buy_button[3])) {//充值
                mainMenuIdx = 0;
                UtilAPI.initButtonSelect(buy_button[0], buy_button[1], buy_button[2], buy_button[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {//右键
                mainMenuIdx = 5;
                UtilAPI.initButtonSelect();
            } else {
                // Key navigation applies only while focus is off the list; with focus on the list,
                // movement comes from runItemList below.
                if (mainMenuIdx != 1) {
                    // Key code 65536 confirms the focused control.
                    if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                        isChoose = true;
                    } else if (BaseInput.isSingleKeyPressed(1)) {
                        if (mainMenuIdx == 5) {
                            mainMenuIdx = 3;
                        } else if (mainMenuIdx != 0) {
                            if (mainMenuIdx == 2 && ItemList.getItemNum(MallList) <= 0)
                                mainMenuIdx = 0;
                            else
                                mainMenuIdx--;
                        }
                        BaseInput.clearState();
                        isChoose = false;
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (mainMenuIdx == 3) {
                            mainMenuIdx = 5;
                        } else if (mainMenuIdx == 5) {
                            mainMenuIdx = 5;
                        } else if (mainMenuIdx == 0) {
                            if (ItemList.getItemNum(MallList) <= 0)
                                mainMenuIdx = 2;
                            else
                                mainMenuIdx++;
                        } else
                            mainMenuIdx++;
                        isChoose = false;
                        BaseInput.clearState();
                    } else {
                        isChoose = false;
                    }
                } else {
                    isChoose = false;
                }
                // Tabs run every frame; an index different from mainTabIdx means the category was
                // switched.
                LablePanel.run(MallPanel, 3);
                int idx = LablePanel.getSelectIdx(MallPanel);
                if (idx == mainTabIdx) {
                    if (mainTabIdx == 0) {
                    } else if (mainTabIdx == 1) {
                    } else if (mainTabIdx == 2) {
                    } else if (mainTabIdx == 1) {
                    } else if (mainTabIdx == 2) {
                    } else if (mainTabIdx == 1) {
                    } else if (mainTabIdx == 2) {
                    }
                } else {//id 发生改变
                    mainTabIdx = idx;
                    // Restores the category's last server page when it is cached, otherwise starts
                    // at page 1.
                    page = (goodIds != null && goodIds[idx + 1] != null) ? pageInfos[idx + 1][1] : 1;
                    // Each branch sets MallType to the tab index plus one, then either shows the
                    // cached rows or clears the list and requests page 1.
                    if (mainTabIdx == 0) {
                        MallType = 1;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabHot();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    } else if (mainTabIdx == 1) {
                        MallType = 2;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabSpe();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    } else if (mainTabIdx == 2) {
                        MallType = 3;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabEque();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    } else if (mainTabIdx == 3) {
                        MallType = 4;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabProduct();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    } else if (mainTabIdx == 4) {
                        MallType = 5;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabSpeed();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    } else if (mainTabIdx == 5) {
                        MallType = 6;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabTreasure();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    } else if (mainTabIdx == 6) {
                        MallType = 7;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabTreasBag();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    } else if (mainTabIdx == 7) {
                        MallType = 8;
                        if (goodIds != null) {
                            if (goodIds[MallType] == null) {
                                ItemList.delAllItem(MallList);
                                reqMallGoods(MallType, 1);
                            } else {
                                initTabOther();
                            }
                        } else {
                            reqMallGoods(MallType, 1);
                        }
                    }
                }
                // runItemList encodes its result: 10000 + row for a confirmed row, the row count
                // for moving past the last row, -1 for moving above the first, and -(100 + row)
                // for a plain focus change. For example, 10002 confirms row 2 and -103 focuses row
                // 3.
                ItemListIDx = ItemList.runItemList(MallList, 3);
                sel = ItemList.getSelectIdx(MallList);
                if (ItemList.getItemNum(MallList) != 0) {
                    int valInit = 10000;
                    int valTwoInti = 100;
                    if (ItemListIDx >= valInit) {
                        ItemListIDx -= valInit;
                        mainMenuIdx = 1;
                        isChoose = true;
                    } else if (ItemListIDx == ItemList.getItemNum(MallList)) {
                        ItemListIDx = ItemList.getItemNum(MallList) - 1;
                        mainMenuIdx = 2;
                    } else if (ItemListIDx == -1) {
                        // Moving above the first row hands focus to the recharge button.
                        mainMenuIdx = 0;
                    } else if (ItemListIDx <= -valTwoInti) {
                        ItemListIDx = -ItemListIDx - valTwoInti;
                        mainMenuIdx = 1;
                    }
                }
            }
        }
        if (button == 2 || isChoose) {
            chooseMall();
        }
        // The hourglass shows while a page request is pending or while the visible category has
        // not loaded.
        if (MallUpDown || Mall_Hot && MallType == 1 || Mall_Spe && MallType == 2 || Mall_Equ && MallType == 3 ||
                Mall_Product && MallType == 4 || Mall_Speed && MallType == 5
                || Mall_Treas && MallType == 6 || Mall_BagTreas && MallType == 7 || Mall_Other && MallType == 8) {//没有物品时显示沙漏
            UtilAPI.showHourGlass();
        }
        return -1;
    }

    /**
     * Dispatches input to the current sub-panel and switches panels on each panel's result. Most
     * branches return -1; statusRoleTreau passes RoleManager.run through, and statusRecharge
     * passes through any non-zero Recharge.run result.
     */
    static int runMall() {
        int res = -1;
        if (statusMall == statusMain) {
            res = runMainMenu();
        } else if (statusMall == statusHot) {
            res = FiefManager.runBuy();
            // Buy dialog result: 0 closes it, and 1 marks the purchase as started from the shop
            // and shows a status panel with the network request text.
            if (res == 0) {
                statusMall = statusMain;
            } else if (res == 1) {
                FiefManager.setBuyMallReturn(1);
                statusMall = statusBuySuccess;
                RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",
                        null), (short) 3117, null, null, (short) 317, true);
            }
            res = -1;
        } else if (statusMall == statusSpe) {
        } else if (statusMall == statusEqu) {
        } else if (statusMall == statusProduct) {
        } else if (statusMall == statusSpeed) {
        } else if (statusMall == statusTreasure) {
        } else if (statusMall == statusTreasureBag) {
        } else if (statusMall == statusBuySuccess) {
            // Status panel: 0 goes back to the main screen, and 1 opens the depot view under
            // statusRoleTreau.
            res = RoleManager.runComPanel();
            if (res == 0) {
                statusMall = statusMain;
            } else if (res == 1) {
                statusMall = statusRoleTreau;
                valneRen.gameHD.DepotManage.init();
            }
            res = -1;
        } else if (statusMall == statusRoleTreau) {
            res = RoleManager.run();
        } else if (statusMall == statusRecharge) {
            res = Recharge.run();
            if (res == 0) {
                statusMall = statusMain;
                res = -1;
            }
        } else if (statusMall == statusSilverMall) {
            // Silver shop results are command indices: 0 (first command) and 3 (close) go back to
            // the main screen, while 1 and 2 page within 1..total. A page change clears the list
            // and the cache and raises isReqSilver until the reply arrives; e.g. on page 2 of 2,
            // result 2 does nothing.
            res = runSilverMall();
            if (res == 0) {
                statusMall = statusMain;
            } else if (res == 1) {
                if (silverPage > 1) {
                    silverPage--;
                    isReqSilver = true;
                    goodIds_silver = null;
                    ItemList.delAllItem(itemlistSilvermall);
                    reqMallGoods(9, silverPage);
                }
            } else if (res == 2) {
                if (silverPage < pageInfos_silver[0]) {
                    silverPage++;
                    isReqSilver = true;
                    goodIds_silver = null;
                    ItemList.delAllItem(itemlistSilvermall);
                    reqMallGoods(9, silverPage);
                }
            } else if (res == 3) {//返回
                statusMall = statusMain;
            }
            res = -1;
        } else if (statusMall == statusSilverMallBuy) {
            // Silver buy dialog: 0 goes back to the silver shop rather than the main screen.
            res = FiefManager.runBuy();
            if (res == 0) {
                statusMall = statusSilverMall;
            } else if (res == 1) {
                FiefManager.setBuyMallReturn(1);
                statusMall = statusBuySuccess;
                RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",
                        null), (short) 3117, null, null, (short) 317, true);
            }
            res = -1;
        }
        return res;
    }

    /**
     * Handles one frame of silver shop input. A command string ending in "2" counts as a press,
     * and one ending in "1" moves focus to the commands and ends the frame. The list result uses
     * the same encoding as the main list. On a press, command focus returns the selected command
     * index to runMall, and list focus opens the buy dialog for row sel with that silver good's
     * data.
     */
    static int runSilverMall() {
        String cmd;
        int itemlist_idx;
        boolean bItem = false;
        int button = UtilAPI.runButtonSelect();
        if (button == 0) {
            // Commands get mode 3 while they hold focus and mode 2 otherwise; the list below gets
            // the reverse.
            cmd = CommandList.run(comlistSilvermall, silverMallIdx == 1 ? 3 : 2);
            if (cmd.endsWith("2"))
                button = 2;
            else if (cmd.endsWith("1")) {
                silverMallIdx = 1;
                return -1;
            }
            String sellistitem = itemlistSilvermall;
            itemlist_idx = ItemList.runItemList(sellistitem, silverMallIdx == 0 ? 3 : 2);
            // Past the last row moves focus to the command row; -1, above the first row, only
            // clears input.
            if (ItemList.getItemNum(sellistitem) != 0) {
                int valOne = 10000;
                int valTwo = 100;
                // 10000 + row confirms that row, which opens the buy dialog through bItem.
                if (itemlist_idx >= valOne) {
                    itemlist_idx -= valOne;
                    silverMallIdx = 0;
                    sel = itemlist_idx;
                    bItem = true;
                } else if (itemlist_idx == ItemList.getItemNum(sellistitem)) {
                    int index = ItemList.getItemNum(sellistitem) - 1;
                    silverMallIdx = 1;
                    BaseInput.clearState();
                } else if (itemlist_idx == -1) {
                    BaseInput.clearState();
                } else if (itemlist_idx <= -valTwo) {
                    // -(100 + row) only moves the selection within the list.
                    silverMallIdx = 0;
                    sel = -itemlist_idx - valTwo;
                }
            }
        }
        if (isReqSilver) {
            UtilAPI.showHourGlass();
        }
        if (button == 2 || bItem) {
            if (silverMallIdx == 1)
                return CommandList.getSelectIdx(comlistSilvermall);
            else if (silverMallIdx == 0) {
                statusMall = statusSilverMallBuy;
                // isSilverMall is raised only around the buy setup calls and lowered right after
                // them.
                FiefManager.isSilverMall = true;
                FiefManager.initBuyDIR(items_silver[sel], goodIds_silver[sel], stages_silver[sel], golds_silver[sel],
                        silvers_silver[sel]);
                FiefManager.setEnterPort(1);
                FiefManager.isSilverMall = false;
                FiefManager.setReqItemMallSTA(0);
                UIHandler.isDrawAlph = true;
            }
        }
        return -1;
    }

    /**
     * Preselects a tab from outside; resetting mainTabIdx to -1 makes the next runMainMenu treat
     * it as a change and show or request that category.
     */
    public static void setMainMenuPanel(int index) {
        mainTabIdx = -1;
        LablePanel.setSelectIdx(MallPanel, index);
    }


}
