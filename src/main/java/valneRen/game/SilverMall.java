/*
 * Runs a paged shop screen as static fields plus a per-frame state machine. update() handles input
 * and draw() renders, and both act only while pageState is STATE_INIT, which init() sets after
 * building the layout. In the idle view, eight tabs map to goods types 1-8: requestGoods asks the
 * server for one page of a type, and readPageData parses the reply into per-type parallel arrays
 * and rebuilds the visible list. A popup view pages through type-9 goods the same way. Choosing a
 * row hands the item to ActionUtil's purchase flow, and PromptDialog and Reconnect handle a failed
 * request.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ItemTable;
import valneRen.data.PlayerAccount;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;
import valneRen.gameHD.Reconnect;

public class SilverMall {

    /* ================= Screen state ================= */
    public static final byte STATE_INIT = 1;
    /**
     * Values for screenState; STATE_INIT is used only for pageState. updateState and drawState
     * give behaviour to IDLE, FETCH, REFRESH, LIST, PAGE, PAGE_FLIP and EXIT. WAIT_PAY through
     * PREVIEW reach empty branches, so a screen left in one of them does nothing until screenState
     * is changed elsewhere.
     */
    public static final byte STATE_IDLE = 2;
    public static final byte STATE_FETCH = 4;
    public static final byte STATE_WAIT_PAY = 6;
    public static final byte STATE_CONFIRM = 8;
    public static final byte STATE_BUY = 10;
    public static final byte STATE_SEND = 12;
    public static final byte STATE_RECV = 14;
    public static final byte STATE_PREVIEW = 16;
    public static final byte STATE_RESULT = 18;
    public static final byte STATE_REFRESH = 20;
    public static final byte STATE_LIST = 22;
    public static final byte STATE_PAGE = 24;
    public static final byte STATE_PAGE_FLIP = 25;
    public static final byte STATE_EXIT = 26;
    /**
     * Gate for update() and draw(): both act only when it equals STATE_INIT, which init() assigns.
     */
    public static byte pageState;
    /**
     * Current sub-screen. resetState sets it to STATE_IDLE, and updateState moves it between the
     * idle list, the two purchase flows, the network prompt, the charge screen and the type-9
     * popup.
     */
    public static byte screenState;
    /**
     * Row index returned by the idle goods list. Before updateMall decodes it, it may carry an
     * encoded event: >= 10000 for activation, -1 or the row count for leaving the list, and <=
     * -100 for a pointer pick.
     */
    public static int listCursor;
    public static int listOffset;
    public static int selectedItem;
    /**
     * Tab index seen on the previous updateMall pass. -1 forces the next pass to treat the current
     * tab as newly chosen and to load or rebuild it. readPageData also compares it with the reply
     * type to decide whether to rebuild the visible list.
     */
    public static int lastTabIndex;
    /**
     * Set when handleAction sends a page request for types 1-8, and cleared when readPageData
     * stores any such reply. While it is set, updateMall shows the loading indicator and drawMall
     * shows the requesting text instead of the no-goods text.
     */
    public static boolean requestPending;
    /**
     * Page of selectedType to ask for next. handleAction keeps it within 1..total, and updateMall
     * reseeds it from the cached current page whenever the tab changes.
     */
    public static int currentPage;
    /**
     * Page shown in the type-9 popup. It is copied from pageInfo[1] on every popup draw, and
     * updateState steps it by one before sending a new type-9 request.
     */
    public static int viewPage;
    /**
     * True from a type-9 request until drawSilverMall sees goodsIds set. While true, the popup
     * shows the loading indicator, the requesting text and a 0/0 page label.
     */
    public static boolean needRefresh;
    /**
     * Focus code for the idle view: 0 items button, 1 goods list, 2 previous page, 3 next page, 5
     * close. handleAction reads it to decide what a confirm does; 4 and -1 make it do nothing.
     */
    public static int selectedTab;
    /**
     * Stays 0 until loadPurchaseState runs in renderer mode 0. Only once it is nonzero does
     * handleMenuChoice map menu indexes; before that it just focuses the list.
     */
    public static int firstLoad;
    /**
     * Goods type of the open tab, 1-8, always the tab index plus one. It indexes every per-type
     * array and selects which emptyType flag and typeCount apply.
     */
    public static int selectedType;
    public static int x;
    public static int y;
    public static int z;
    public static int extraCount;

    /* ================= Screen geometry ================= */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    /**
     * Margins are scaled from a 240x320 reference screen. On a 480-pixel-wide screen paddingX is
     * 480*5/240 = 10, which makes the button width in initLayout 2*10+40 = 60.
     */
    public static int paddingX = screenWidth * 5 / 240;
    public static int paddingY = screenHeight * 5 / 320;
    public static short frameRect[];
    public static short extraRect[];
    public static short contentRect[];
    public static short titleRect[];
    public static int rowHeight;
    public static int itemsRect[];
    public static int closeRect[];
    public static int leftRect[];
    public static int rightRect[];
    public static int pageRect[];
    public static short scrollRect[];
    public static int rowSpacing;
    /**
     * One row per tab of the tab panel, each giving the pair of resource ids passed to addTab. The
     * eight rows are tabs 0-7, which updateMall maps to goods types 1-8.
     */
    public static final short tabIds[][] = {
            { 2367, 2366 },
            { 2373, 2372 },
            { 2129, 2128 },
            { 2185, 2184 },
            { 2160, 2159 },
            { 2266, 2265 },
            { 2229, 2228 },
            { 3231, 3232 },
    };

    /* ================= 数据缓存（按类型 1-8） ================= */
    public static short pageLimits[][];
    /**
     * Per-type caches indexed by goods type. readPageData allocates them with nine slots so types
     * 1-8 index directly and slot 0 stays unused. For one type the five arrays are parallel: entry
     * i of each describes the same goods row. pageLimits[type] holds {total pages, current page},
     * as drawMall shows it as current/total. A null slot means the type has not arrived since the
     * last clearData.
     */
    public static long itemIdsByType[][];
    public static int itemValuesByType[][];
    public static short itemNameIdsByType[][];
    public static short itemPricesByType[][];
    public static short discounts[][];
    /**
     * Row counts of the last page received for each type. readPageData writes them, and the
     * buildListType methods use them to size the list.
     */
    public static int typeCount1;
    public static int typeCount2;
    public static int typeCount3;
    public static int typeCount4;
    public static int typeCount5;
    public static int typeCount6;
    public static int typeCount7;
    public static int typeCount8;
    /**
     * Whether each type has no cached page, recomputed at the start of every drawMall from
     * itemIdsByType. updateMall and handleAction read these copies, so their values trail the
     * cache by up to one frame, and they are all false until the first draw.
     */
    public static boolean emptyType1;
    public static boolean emptyType2;
    public static boolean emptyType3;
    public static boolean emptyType4;
    public static boolean emptyType5;
    public static boolean emptyType6;
    public static boolean emptyType7;
    public static boolean emptyType8;

    /* 分页请求 9 的数据 */
    public static int goodsTotal;
    public static int goodsCounts[];
    public static long goodsIds[];
    public static short itemIds[];
    public static short itemTypes[];
    public static short itemCounts[];
    /**
     * {total pages, current page} of the last type-9 reply. The current page is forced into
     * 1..total when the reply is read.
     */
    public static short pageInfo[];
    /**
     * Focus inside the type-9 popup: 0 means the goods list and 1 the bottom menu. openSilverMall
     * starts it at 0, and runPageInput switches it as focus crosses between the two.
     */
    public static int pageMode;

    /**
     * Widget keys: panelName names the tab panel, tabName the idle view's bottom menu, and listKey
     * the idle goods list, while itemListKey and comListKey name the popup's list and menu. Each
     * key must match between its creation in initLayout, initMenu or openSilverMall and every
     * later lookup by the same name.
     */
    public static String panelName = "MallPanel";
    public static String tabName = "commalltxopen";
    /**
     * 商品列表名称
     */
    public static String listKey = "malllist";
    public static short pageIconRes = 4468;
    public static String itemListKey = "itemlistsilvermall";
    public static String comListKey = "comlistsilvermall";

    /**
     * Runs one frame of input. An open popup takes all input until runPopup returns a non-negative
     * value, which closes it, and the state machine is paused meanwhile. Otherwise updateState's
     * result is passed through: -1 means stay on this page, and other values come from the states
     * that return them.
     */
    public static int update() {
        if (DrawUtil.popupVisible) {
            if (DrawUtil.runPopup() >= 0) {
                DrawUtil.popupVisible = false;
            }
        } else if (pageState == STATE_INIT) {
            return updateState();
        }
        return -1;
    }

    /**
     * In renderer mode 0 it skips input, sets firstLoad, puts the bottom menu into state 3 and
     * reports 2. Otherwise it feeds input to the bottom menu with handling mode 3 while the list
     * has focus and 2 otherwise. It maps the menu's string by its last character: ending in 2
     * gives 2, ending in 1 gives 1, and anything else gives -1.
     */
    public static int loadPurchaseState() {
        if (HdRenderer.getMode() == 0) {
            firstLoad = 1;
            UiWidgets.MenuManager.setState(tabName, 3);
            return 2;
        }
        String str = UiWidgets.MenuManager.handleInput(tabName,
                (selectedTab != 1) ? 2 : 3);
        if (str.endsWith("2")) {
            return 2;
        } else if (str.endsWith("1")) {
            return 1;
        }
        return -1;
    }

    /* ================= Input event handling ================= */
    public static int updateMall() {
        // Idle-view input handler; it always returns -1. A pending command from pollCommand skips
        // all pointer and key handling. With none (0), pointer hits on the buttons set focus
        // directly, keys move focus, the tab panel and goods list take input, and a tab change
        // loads or rebuilds that type. A confirm command (2), or a key or list activation, then
        // runs handleAction on the focused element.
        int event = DrawUtil.pollCommand();
        boolean inputHandled = false;
        if (event == 0) {
            // Close is chosen either by a pointer hit on it or whenever the renderer mode is 0.
            // Only the remaining case reaches the normal button, key, tab and list handling below.
            if (!BaseInput.isPointerAction(1,
                    closeRect[0], closeRect[1], closeRect[2], closeRect[3])
                    && HdRenderer.getMode() != 0) {
                if (BaseInput.isPointerAction(1,
                        rightRect[0], rightRect[1], rightRect[2], rightRect[3])) {
                    selectedTab = 3;
                    DrawUtil.pressButton(rightRect[0], rightRect[1], rightRect[2],
                            rightRect[3]);
                } else if (BaseInput.isPointerAction(1,
                        leftRect[0], leftRect[1], leftRect[2], leftRect[3])) {
                    selectedTab = 2;
                    DrawUtil.pressButton(leftRect[0], leftRect[1], leftRect[2], leftRect[3]);
                } else if (BaseInput.isPointerAction(1,
                        itemsRect[0], itemsRect[1], itemsRect[2], itemsRect[3])) {
                    selectedTab = 0;
                    DrawUtil.pressButton(itemsRect[0], itemsRect[1], itemsRect[2], itemsRect[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    selectedTab = 5;
                    DrawUtil.pressBack();
                } else {
                    // Directional focus moves only while the list lacks focus, because the list
                    // widget handles its own keys. Mask 1 steps back along 5, 3, 2, 1, 0 and mask
                    // 2 steps forward along 0, 1, 2, 3, 5, skipping 1 when the list is empty. For
                    // example, with focus 2 and an empty list, mask 1 gives 0. Mask 65536 confirms
                    // the current focus through inputHandled.
                    if (selectedTab != 1) {
                        if (BaseInput.isSingleKeyPressed(65536)) {
                            BaseInput.clearState();
                            inputHandled = true;
                        } else if (BaseInput.isSingleKeyPressed(1)) {
                            if (selectedTab == 5) {
                                selectedTab = 3;
                            } else if (selectedTab != 0) {
                                if (selectedTab == 2) {
                                    if (UiWidgets.ListView.getCount(listKey) <= 0) {
                                        selectedTab = 0;
                                    } else {
                                        selectedTab -= 1;
                                    }
                                } else {
                                    selectedTab -= 1;
                                }
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            if (selectedTab == 3) {
                                selectedTab = 5;
                            } else if (selectedTab == 5) {
                                selectedTab = 5;
                            } else if (selectedTab == 0) {
                                if (UiWidgets.ListView.getCount(listKey) <= 0) {
                                    selectedTab = 2;
                                } else {
                                    selectedTab += 1;
                                }
                            } else {
                                selectedTab += 1;
                            }
                            BaseInput.clearState();
                        }
                    }
                    UiWidgets.TabPanel.handleInput(panelName, 3);
                    int tab = UiWidgets.TabPanel.getSelectedTab(panelName);
                    // A tab change reseeds currentPage from the cached current page of the new
                    // type, or 1 when nothing is cached. Tab t then sets selectedType to t+1. A
                    // cached type only rebuilds the list rows. An uncached one clears the list and
                    // requests page 1, and readPageData builds that reply into the list because
                    // lastTabIndex will then match.
                    if (tab != lastTabIndex) {
                        lastTabIndex = tab;
                        currentPage = (itemIdsByType != null && itemIdsByType[tab + 1] != null) ? pageLimits[tab + 1][1] : 1;
                        // 标签 0-7 对应类型 1-8，未加载的类型先请求第一页
                        if (tab == 0) {
                            selectedType = 1;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType1();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        } else if (tab == 1) {
                            selectedType = 2;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType2();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        } else if (tab == 2) {
                            selectedType = 3;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType3();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        } else if (tab == 3) {
                            selectedType = 4;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType4();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        } else if (tab == 4) {
                            selectedType = 5;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType5();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        } else if (tab == 5) {
                            selectedType = 6;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType6();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        } else if (tab == 6) {
                            selectedType = 7;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType7();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        } else if (tab == 7) {
                            selectedType = 8;
                            if (itemIdsByType != null) {
                                if (itemIdsByType[selectedType] == null) {
                                    UiWidgets.ListView.clear(listKey);
                                    requestGoods(selectedType, 1);
                                } else {
                                    buildListType8();
                                }
                            } else {
                                requestGoods(selectedType, 1);
                            }
                        }
                    }
                    // The list reports events through its return value v. v >= 10000 activates row
                    // v-10000 and confirms it. A value equal to the row count means focus moved
                    // past the last row, so the cursor is clamped and the previous-page button
                    // takes focus. -1 means focus left above the first row and goes to the items
                    // button. v <= -100 picks row -v-100 by pointer, so -103 is row 3. Nothing is
                    // decoded while the list is empty.
                    listCursor = UiWidgets.ListView.handleInput(listKey, 3);
                    selectedItem = UiWidgets.ListView.getSelectedIndex(listKey);
                    if (UiWidgets.ListView.getCount(listKey) != 0) {
                        if (listCursor >= 10000) {
                            listCursor -= 10000;
                            selectedTab = 1;
                            inputHandled = true;
                        } else if (listCursor == UiWidgets.ListView.getCount(listKey)) {
                            listCursor = UiWidgets.ListView.getCount(listKey) - 1;
                            selectedTab = 2;
                        } else if (listCursor == -1) {
                            selectedTab = 0;
                        } else if (listCursor <= -100) {
                            listCursor = -listCursor - 100;
                            selectedTab = 1;
                        }
                    }
                }
            } else {
                selectedTab = 5;
                DrawUtil.pressButton(closeRect[0], closeRect[1], closeRect[2],
                        closeRect[3]);
            }
        }
        // Acts on whatever focus is set at this point, including a focus change made earlier in
        // this same pass.
        if (event == 2 || inputHandled) {
            handleAction();
        }
        // The loading indicator shows while a page request is outstanding or while the open type
        // has nothing cached. It uses the flags drawMall set on the previous frame.
        if (requestPending || (emptyType1 && selectedType == 1)
                || (emptyType2 && selectedType == 2)
                || (emptyType3 && selectedType == 3)
                || (emptyType4 && selectedType == 4)
                || (emptyType5 && selectedType == 5)
                || (emptyType6 && selectedType == 6)
                || (emptyType7 && selectedType == 7)
                || (emptyType8 && selectedType == 8)) {
            DrawUtil.showLoading();
        }
        return -1;
    }

    /**
     * Dispatches one frame by screenState. Idle delegates to updateMall. FETCH and EXIT poll the
     * purchase flow: 0 returns to the view that opened it, and 1 switches the purchase mode and
     * shows the network prompt in STATE_REFRESH. In that prompt, 0 returns to idle and 1 starts
     * Reconnect and waits in STATE_LIST, whose result is returned to the caller. STATE_PAGE passes
     * on ChargeState's nonzero results and goes idle on 0.
     */
    public static int updateState() {
        if (screenState == STATE_IDLE) {
            return updateMall();
        }
        if (screenState == STATE_FETCH) {
            int result = ActionUtil.updatePurchase();
            if (result == 0) {
                screenState = STATE_IDLE;
            } else if (result == 1) {
                ActionUtil.setPurchaseMode(1);
                screenState = STATE_REFRESH;
                PromptDialog.show(TextRes.get(53, "di_联网数据请求", null), (short) 3117, null,
                        null, (short) 317, true);
            }
        } else if (screenState == STATE_WAIT_PAY) {
        } else if (screenState == STATE_CONFIRM) {
        } else if (screenState == STATE_BUY) {
        } else if (screenState == STATE_SEND) {
        } else if (screenState == STATE_RECV) {
        } else if (screenState == STATE_PREVIEW) {
        } else if (screenState == STATE_REFRESH) {
            int result = PromptDialog.update();
            if (result == 0) {
                screenState = STATE_IDLE;
            } else if (result == 1) {
                screenState = STATE_LIST;
                Reconnect.begin();
            }
        } else if (screenState == STATE_LIST) {
            return PromptDialog.updateWaiting();
        } else if (screenState == STATE_PAGE) {
            int result = ChargeState.update();
            if (result != 0) {
                return result;
            }
            screenState = STATE_IDLE;
        } else if (screenState == STATE_PAGE_FLIP) {
            // Once a menu button is confirmed, runPageInput returns the popup menu index: 1 and 2
            // are the up and down page buttons, 0 and 3 leave the popup, and -1 means no choice
            // yet. Paging stays within 1..pageInfo[0], so with pageInfo {3, 3} a down press is
            // ignored. Each accepted flip clears the rows, sets needRefresh and re-requests type 9
            // for the new page.
            int result = runPageInput();
            if (result == 0) {
                screenState = STATE_IDLE;
            } else if (result == 1) {
                if (viewPage > 1) {
                    viewPage--;
                    needRefresh = true;
                    UiWidgets.ListView.clear(itemListKey);
                    requestGoods(9, viewPage);
                }
            } else if (result == 2) {
                if (viewPage < pageInfo[0]) {
                    viewPage++;
                    needRefresh = true;
                    UiWidgets.ListView.clear(itemListKey);
                    requestGoods(9, viewPage);
                }
            } else if (result == 3) {
                screenState = STATE_IDLE;
            }
        } else if (screenState == STATE_EXIT) {
            // This is a purchase started from the popup, so finishing it returns to the popup
            // rather than to the idle view.
            int result = ActionUtil.updatePurchase();
            if (result == 0) {
                screenState = STATE_PAGE_FLIP;
            } else if (result == 1) {
                ActionUtil.setPurchaseMode(1);
                screenState = STATE_REFRESH;
                PromptDialog.show(TextRes.get(53, "di_联网数据请求", null), (short) 3117, null,
                        null, (short) 317, true);
            }
        }
        return -1;
    }

    /**
     * Popup input for one frame. With no pending command, the bottom menu takes input first: a
     * result ending in 2 is treated as a confirm, and one ending in 1 moves focus to the menu and
     * ends the frame. The goods list then handles input, using the same encoded return values as
     * in updateMall and a mode argument that follows pageMode. On a confirm the menu's selected
     * index is returned if the menu has focus; otherwise the selected row is bought.
     */
    public static int runPageInput() {
        int event = DrawUtil.pollCommand();
        boolean selected = false;
        if (event == 0) {
            String str = UiWidgets.MenuManager.handleInput(comListKey, pageMode == 1 ? 3 : 2);
            if (str.endsWith("2")) {
                event = 2;
            } else if (str.endsWith("1")) {
                pageMode = 1;
                return -1;
            }
            int index = UiWidgets.ListView.handleInput(itemListKey, pageMode != 0 ? 2 : 3);
            if (UiWidgets.ListView.getCount(itemListKey) != 0) {
                if (index >= 10000) {
                    index -= 10000;
                    pageMode = 0;
                    selectedItem = index;
                    selected = true;
                } else if (index == UiWidgets.ListView.getCount(itemListKey)) {
                    UiWidgets.ListView.getCount(itemListKey);
                    pageMode = 1;
                    BaseInput.clearState();
                } else if (index == -1) {
                    BaseInput.clearState();
                } else if (index <= -100) {
                    pageMode = 0;
                    selectedItem = -index - 100;
                }
            }
        }
        if (needRefresh) {
            DrawUtil.showLoading();
        }
        if (event == 2 || selected) {
            if (pageMode == 1) {
                return UiWidgets.MenuManager.getSelectedIndex(comListKey);
            }
            // Buying needs a loaded page and an index below goodsTotal. The purchase runs in
            // STATE_EXIT with a starting count of 1 and focus 0, and purchaseFlag is raised only
            // around the openPurchase call. The background is marked for redraw so drawState
            // repaints it under the purchase screen.
            if (pageMode == 0 && goodsIds != null && selectedItem < goodsTotal) {
                screenState = STATE_EXIT;
                ActionUtil.purchaseFlag = true;
                ActionUtil.openPurchase(itemIds[selectedItem], goodsIds[selectedItem],
                        goodsCounts[selectedItem], itemTypes[selectedItem], itemCounts[selectedItem]);
                ActionUtil.setBuyCount(1);
                ActionUtil.purchaseFlag = false;
                ActionUtil.setFocusIndex(0);
                ScreenState.redrawBackground = true;
            }
        }
        return -1;
    }

    /**
     * Selects a tab from code and sets lastTabIndex to -1. The next updateMall pass then treats it
     * as a change and loads or rebuilds it, even if that tab was already selected.
     */
    public static void selectTab(int index) {
        lastTabIndex = -1;
        UiWidgets.TabPanel.setSelectedTab(panelName, index);
    }

    /**
     * Performs the action of the focused element. The list opens a purchase of the selected row of
     * the current type in STATE_FETCH, passing name id, goods id, value, price and discount from
     * the same index; this needs that type cached and selectedItem within its rows. The page
     * buttons re-request the current type, the items button opens the charge screen, close returns
     * to the main page, and 4 or any other value does nothing.
     */
    public static void handleAction() {
        if (selectedTab == 1) {
            screenState = STATE_FETCH;
            int v11 = selectedType;
            ActionUtil.openPurchase(
                    itemNameIdsByType[v11][selectedItem],
                    itemIdsByType[v11][selectedItem],
                    itemValuesByType[v11][selectedItem],
                    itemPricesByType[v11][selectedItem],
                    discounts[v11][selectedItem]);
            ScreenState.redrawBackground = true;
        } else if (selectedTab == 2) {
            // 上一页
            if (selectedType == 1) {
                // Previous page is refused while the type has no cache or its cached current page
                // is 1. Otherwise the list is emptied, requestPending is set, currentPage drops by
                // one but not below 1, and that page is requested. For example, cached {5, 3} with
                // currentPage 3 requests page 2. The same block repeats for each type.
                if ((!emptyType1 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 2) {
                if ((!emptyType2 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 3) {
                if ((!emptyType3 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 4) {
                if ((!emptyType4 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 5) {
                if ((!emptyType5 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 6) {
                if ((!emptyType6 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 7) {
                if ((!emptyType7 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 8) {
                if ((!emptyType8 && pageLimits[selectedType][1] != 1)) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    requestGoods(selectedType, currentPage);
                }
            }
        } else if (selectedTab == 3) {
            // 下一页
            if (selectedType == 1) {
                // Next page is refused while the type is uncached or when its cached current page
                // equals the total. Otherwise currentPage rises by one but not past the total, so
                // cached {5, 3} with currentPage 3 requests page 4.
                if ((!emptyType1 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 2) {
                if ((!emptyType2 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 3) {
                if ((!emptyType3 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 4) {
                if ((!emptyType4 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 5) {
                if ((!emptyType5 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 6) {
                if ((!emptyType6 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 7) {
                if ((!emptyType7 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            } else if (selectedType == 8) {
                if ((!emptyType8 && pageLimits[selectedType][1] != pageLimits[selectedType][0])) {
                    UiWidgets.ListView.clear(listKey);
                    requestPending = true;
                    if (pageLimits[selectedType][0] > currentPage) {
                        currentPage++;
                    }
                    requestGoods(selectedType, currentPage);
                }
            }
        } else if (selectedTab != 4) {
            // Close clears input, the menu manager and the command buffer and resets the widgets
            // before PageMain.invokeReturn hands control back. The cached goods data is not
            // cleared here.
            if (selectedTab == 5) {
                BaseInput.clearState();
                UiWidgets.MenuManager.clear();
                UiWidgets.CommandBuffer.clear();
                releaseWidgets();
                PageMain.invokeReturn();
            } else if (selectedTab == 0) {
                // The items button opens the charge screen, and updateState keeps running
                // ChargeState until it reports 0.
                screenState = STATE_PAGE;
                ChargeState.open();
                ScreenState.redrawBackground = true;
            }
        }
    }

    /**
     * Maps the bottom menu's selected index to focus codes. Indexes 1-3 only set selectedTab, so
     * the page change or close happens when handleAction later reads it. Index 0 opens the type-9
     * popup at once. Index 4 opens the recharge dialog and 5 starts VIP payment, passing 1 when
     * vipType is 2 and 0 otherwise; both leave focus at -1. Before firstLoad is set, it just
     * focuses the list.
     */
    public static void handleMenuChoice() {
        if (firstLoad == 0) {
            selectedTab = 1;
        } else if (UiWidgets.MenuManager.getSelectedIndex(tabName) == 0) {
            screenState = STATE_PAGE_FLIP;
            openSilverMall();
            selectedTab = -1;
        } else if (UiWidgets.MenuManager.getSelectedIndex(tabName) == 1) {
            selectedTab = 2;
        } else if (UiWidgets.MenuManager.getSelectedIndex(tabName) == 2) {
            selectedTab = 3;
        } else if (UiWidgets.MenuManager.getSelectedIndex(tabName) == 3) {
            selectedTab = 5;
        } else if (UiWidgets.MenuManager.getSelectedIndex(tabName) == 4) {
            selectedTab = -1;
            TencentOpenAPI.showRechargeDialog();
        } else if (UiWidgets.MenuManager.getSelectedIndex(tabName) == 5) {
            selectedTab = -1;
            TencentOpenAPI.vipPay(Menus.VipManager.vipType != 2 ? 0 : 1);
        }
    }

    /**
     * Resets the shared widget state; handleAction calls it when closing the page.
     */
    public static void releaseWidgets() {
        UiWidgets.Common.reset();
    }

    /**
     * 释放数据
     */
    public static void clearData() {
        // Drops only the per-type caches, so readPageData reallocates them on the next reply and
        // drawMall marks every type empty. Type counts, pageInfo and the type-9 arrays are left
        // unchanged.
        pageLimits = null;
        itemIdsByType = null;
        itemValuesByType = null;
        itemNameIdsByType = null;
        itemPricesByType = null;
        discounts = null;
    }

    /**
     * 绘制
     */
    public static void draw() {
        // Renders the page only while pageState is STATE_INIT, then draws any open popup
        // afterwards so it covers the page.
        if (pageState == STATE_INIT) {
            drawState();
        }
        if (DrawUtil.popupVisible) {
            DrawUtil.drawPopup();
        }
    }

    /* ================= Drawing ================= */
    public static void drawMall() {
        // Draws the idle view. As a side effect it refreshes the emptyType flags that updateMall
        // and handleAction read, so that input logic depends on this method having run. It paints
        // the panel frames, the tab panel, two balance lines, the four buttons, the page label for
        // the open type, and either an empty-list message or the visible goods rows.
        boolean empty1;
        boolean empty2;
        boolean empty3;
        boolean empty4;
        boolean empty5;
        boolean empty6;
        boolean empty7;
        boolean empty8;
        if (itemIdsByType != null) {
            empty1 = itemIdsByType[1] == null;
            empty2 = itemIdsByType[2] == null;
            empty3 = itemIdsByType[3] == null;
            empty4 = itemIdsByType[4] == null;
            empty5 = itemIdsByType[5] == null;
            empty6 = itemIdsByType[6] == null;
            empty7 = itemIdsByType[7] == null;
            empty8 = itemIdsByType[8] == null;
        } else {
            empty1 = true;
            empty2 = true;
            empty3 = true;
            empty4 = true;
            empty5 = true;
            empty6 = true;
            empty7 = true;
            empty8 = true;
        }
        emptyType1 = empty1;
        emptyType2 = empty2;
        emptyType3 = empty3;
        emptyType4 = empty4;
        emptyType5 = empty5;
        emptyType6 = empty6;
        emptyType7 = empty7;
        emptyType8 = empty8;
        // Height of the footer band, also subtracted below so the last drawn row stays clear of
        // it.
        int spaceHeight = DrawUtil.getSize(8);
        BaseUtil.getScreenW();
        BaseUtil.getScreenH();
        ScreenState.beginPanel();
        // Between beginPanel and endPanel it draws the outer frame, a header band above
        // contentRect of height getSize(4)+getSize(9), and a footer band below it of height
        // spaceHeight+9.
        DrawUtil.drawFrame(1, frameRect[0], frameRect[1], frameRect[2], frameRect[3]);
        DrawUtil.drawFrame(6, contentRect[0],
                contentRect[1] - DrawUtil.getSize(9),
                contentRect[2],
                DrawUtil.getSize(4) + DrawUtil.getSize(9));
        DrawUtil.drawFrame(6, contentRect[0],
                contentRect[1] + contentRect[3] - 3,
                contentRect[2],
                spaceHeight + 9);
        DrawUtil.drawButton(contentRect[0], contentRect[1] - DrawUtil.getSize(9), 9, contentRect[2],
                8100, false);
        ScreenState.endPanel();
        UiWidgets.TabPanel.draw(panelName);
        short titleX = titleRect[0];
        DrawUtil.drawFrame(5, contentRect[0] + 5, titleRect[1],
                contentRect[2] - 10, rowHeight);
        // Centres two text lines vertically in the title row. rowHeight is 2.5 font heights, so
        // with a 20-pixel font it is 50 and the first line starts (50-40)/2 = 5 pixels down.
        int y = titleRect[1] + ((rowHeight - (BasePaint.getFontHeight() * 2)) / 2);
        int imgWidth = BaseRes.getResWidth(2005, 0);
        BaseRes.getResHeight(2005, 0);
        int iconX = titleX + 5;
        BaseRes.drawPng(2006, iconX, y + 2, 0);
        String balance = "：" + PlayerAccount.getPrimaryBalance();
        // Text is offset by the width of icon 2005 plus 10, so both balance values start at the
        // same x beside their icons.
        int textX = imgWidth + titleX + 10;
        DrawUtil.drawString(balance, textX, y, 0, 8321219);
        BaseRes.drawPng(2005, iconX, BasePaint.getFontHeight() + y + 2, 0);
        DrawUtil.drawString("：" + PlayerAccount.getSecondaryBalance(), textX, y + BasePaint.getFontHeight(),
                0, 8321219);
        // Each button is drawn highlighted when selectedTab holds its focus code: 5 close, 0
        // items, 2 previous, 3 next.
        DrawUtil.drawButton(closeRect[0], closeRect[1], 8, closeRect[2], 2547,
                selectedTab == 5);
        DrawUtil.drawButton(itemsRect[0], itemsRect[1], 8, itemsRect[2], 2557,
                selectedTab == 0);
        DrawUtil.drawButton(leftRect[0], leftRect[1], 8, leftRect[2], 2612,
                selectedTab == 2);
        DrawUtil.drawButton(rightRect[0], rightRect[1], 8, rightRect[2],
                2617, selectedTab == 3);
        // 有内容显示页码，否则 0/0
        if (selectedType == 1) {
            // Shows current/total from pageLimits, so {5, 3} draws 3/5. A type with no cache, or a
            // selectedType outside 1-8, draws 0/0.
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty1 ? pageLimits[1][1] + "/"
                            + pageLimits[1][0] : "0/0", false);
        } else if (selectedType == 2) {
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty2 ? pageLimits[2][1] + "/"
                            + pageLimits[2][0] : "0/0",
                    false);
        } else if (selectedType == 3) {
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty3 ? pageLimits[3][1] + "/"
                            + pageLimits[3][0] : "0/0",
                    false);
        } else if (selectedType == 4) {
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty4 ? pageLimits[4][1] + "/"
                            + pageLimits[4][0] : "0/0",
                    false);
        } else if (selectedType == 5) {
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty5 ? pageLimits[5][1] + "/"
                            + pageLimits[5][0] : "0/0",
                    false);
        } else if (selectedType == 6) {
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty6 ? pageLimits[6][1] + "/"
                            + pageLimits[6][0] : "0/0",
                    false);
        } else if (selectedType == 7) {
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty7 ? pageLimits[7][1] + "/"
                            + pageLimits[7][0] : "0/0",
                    false);
        } else if (selectedType == 8) {
            DrawUtil.drawTextButton(pageRect[0],
                    pageRect[1], 8, pageRect[2],
                    !empty8 ? pageLimits[8][1] + "/"
                            + pageLimits[8][0] : "0/0",
                    false);
        } else {
            DrawUtil.drawTextButton(pageRect[0], pageRect[1], 8, pageRect[2],
                    "0/0", false);
        }
        int templist_y = titleRect[1] + rowHeight + 5;
        int templist_w = contentRect[2] - 10;
        // An empty list shows the no-goods text only when the type is cached and no request is
        // pending. Otherwise it shows the requesting text, which covers both the first load and a
        // page change in progress.
        if (UiWidgets.ListView.getCount(listKey) <= 0) {
            int x_ = contentRect[0] + 5;
            int y_ = contentRect[1] - BasePaint.getFontHeight() + (BasePaint.getFontHeight() * 2) + 5
                    + rowHeight + 5;
            DrawUtil.drawFrame(5, x_, y_, contentRect[2] - 10,
                    (contentRect[1] + contentRect[3] - templist_y - 10));
            String msg = TextRes.get(1642, "di_商品请求", null);
            String noGoods = TextRes.get(1643, "di_暂无商品", null);
            if (selectedType == 1) {
                DrawUtil.drawText((!empty1 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            } else if (selectedType == 2) {
                DrawUtil.drawText((!empty2 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            } else if (selectedType == 3) {
                DrawUtil.drawText((!empty3 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            } else if (selectedType == 4) {
                DrawUtil.drawText((!empty4 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            } else if (selectedType == 5) {
                DrawUtil.drawText((!empty5 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            } else if (selectedType == 6) {
                DrawUtil.drawText((!empty6 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            } else if (selectedType == 7) {
                DrawUtil.drawText((!empty7 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            } else if (selectedType == 8) {
                DrawUtil.drawText((!empty8 && !requestPending) ? noGoods : msg, iconX,
                        templist_y + 10, 8321219, 0, 0);
            }
        } else {
            UiWidgets.ListView.drawScrollBar(listKey,
                    contentRect[0] + templist_w - 4, templist_y,
                    (contentRect[1] + contentRect[3] - templist_y - 10));
            // The clip is narrowed to the list area for the row loop, and the caller's clip is
            // restored afterwards. List state element 3 serves as the clip height and element 4 as
            // the scroll offset.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(contentRect[0] + 5, templist_y - 3, templist_w,
                    UiWidgets.ListView.getState(listKey)[3] + 3);
            int scrollTop = UiWidgets.ListView.getState(listKey)[4];
            for (int i = 0; i < UiWidgets.ListView.getCount(listKey); i++) {
                int rowOffset = UiWidgets.ListView.getRowY(listKey, i);
                int rowH = rowSpacing;
                // A row is drawn only if its bottom is below the scroll offset and its top lies
                // within the visible height minus the footer. Rows are shifted up by scrollTop so
                // the list scrolls inside the clip. The selection frame is added only while the
                // list has focus.
                if ((rowOffset + rowH - scrollTop > 0)
                        && (rowOffset - scrollTop <= contentRect[1] + contentRect[3]
                                - templist_y - 5 - spaceHeight)) {
                    int rowTop = rowOffset + templist_y;
                    DrawUtil.drawFrame(5, titleX,
                            rowTop - scrollTop, templist_w - 15, rowH);
                    drawRow(i, titleX,
                            rowTop - scrollTop, templist_w - 15, rowSpacing);
                    if (listCursor == i && selectedTab == 1) {
                        // 选中框
                        DrawUtil.drawFrame(3, titleX - 2,
                                rowTop - 3 - scrollTop,
                                templist_w - 11,
                                rowSpacing + 6);
                    }
                }
            }
            // 恢复剪裁
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws the scene and dims it behind any non-idle sub-screen, then the background.
     * redrawBackground stays set while a sub-screen is up and is cleared on the first idle frame,
     * after one final background draw. The sub-screen itself is chosen by the same screenState
     * cases as updateState.
     */
    public static void drawState() {
        ScreenState.drawScene();
        if (screenState != STATE_IDLE) {
            ScreenState.dimScreen();
        }
        if (ScreenState.redrawBackground) {
            if (screenState == STATE_IDLE) {
                ScreenState.redrawBackground = false;
            }
            ScreenState.drawBackground(
                    ScreenState.backgroundOffsets[ScreenState.getBackgroundIndex()][0],
                    ScreenState.backgroundOffsets[ScreenState.getBackgroundIndex()][1], 0, 0,
                    BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        if (screenState == STATE_IDLE) {
            drawMall();
        } else if (screenState == STATE_FETCH) {
            ActionUtil.drawPurchase();
        } else if (screenState == STATE_WAIT_PAY) {
        } else if (screenState == STATE_CONFIRM) {
        } else if (screenState == STATE_BUY) {
        } else if (screenState == STATE_SEND) {
        } else if (screenState == STATE_RECV) {
        } else if (screenState == STATE_PREVIEW) {
        } else if (screenState == STATE_REFRESH) {
            PromptDialog.draw();
        } else if (screenState == STATE_LIST) {
            PromptDialog.drawWaiting();
        } else if (screenState == STATE_PAGE) {
            ChargeState.draw();
        } else if (screenState == STATE_PAGE_FLIP) {
            drawSilverMall();
        } else if (screenState == STATE_EXIT) {
            ActionUtil.drawPurchase();
        }
    }

    /**
     * Draws the type-9 popup and keeps popup state in step with the data. needRefresh ends once
     * goodsIds is loaded, and viewPage follows the reply's current page. The page label sits at
     * the row of the menu's page buttons. It reads pageInfo whenever needRefresh is false, so
     * pageInfo must be set by then.
     */
    public static void drawSilverMall() {
        if (goodsIds != null) {
            needRefresh = false;
        }
        if (pageInfo != null) {
            viewPage = pageInfo[1];
        }
        ScreenState.drawPopupFrame((short) 6746);
        DrawUtil.drawTextButton((ScreenState.panelWidth - ScreenState.buttonWidth) / 2,
                UiWidgets.MenuManager.getItemY(comListKey, "silvermalluppage"),
                8, ScreenState.buttonWidth,
                needRefresh ? "0/0" : pageInfo[1] + "/" + pageInfo[0], false);
        BaseRes.drawPng(pageIconRes, UiWidgets.MenuManager.getItemX(comListKey, "silvermalluppage"),
                UiWidgets.MenuManager.getItemY(comListKey, "silvermalluppage"),
                0);
        BaseRes.drawPng(pageIconRes, UiWidgets.MenuManager.getItemX(comListKey, "silverdownpage"),
                UiWidgets.MenuManager.getItemY(comListKey, "silverdownpage"),
                2);
        UiWidgets.MenuManager.draw(comListKey, pageMode == 1);
        // With no rows it shows the requesting text while needRefresh is set, and the no-data text
        // once a reply has arrived empty.
        if (UiWidgets.ListView.getCount(itemListKey) <= 0) {
            String msg = TextRes.get(needRefresh ? 53 : 1593,
                    needRefresh ? "di_联网数据请求" : "di_暂无数据", null);
            DrawUtil.drawString(msg, scrollRect[0] + 5, scrollRect[1] + 10,
                    0, ScreenState.textColors[0]);
        } else {
            UiWidgets.ListView.drawScrollBar(itemListKey,
                    scrollRect[0] + scrollRect[2] + 5, scrollRect[1] + 7, scrollRect[3] - 14);
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(scrollRect[0], scrollRect[1] + 3, scrollRect[2], scrollRect[3]);
            int scrollTop = UiWidgets.ListView.getState(itemListKey)[4];
            // Row height is list state element 5 divided by the row count, minus a 3-pixel gap. If
            // element 5 is 180 for three rows, each row is 180/3-3 = 57. The loop runs only with
            // at least one row, so the division never uses zero.
            int rowHeight = (UiWidgets.ListView.getState(itemListKey)[5]
                    / UiWidgets.ListView.getCount(itemListKey)) - 3;
            int listW = scrollRect[2] - 5;
            int startX = scrollRect[0] + 3;
            int startY = scrollRect[1] + 3;
            int textColor = ScreenState.textColors[0];
            for (int i = 0; i < UiWidgets.ListView.getCount(itemListKey); i++) {
                int rowY = UiWidgets.ListView.getRowY(itemListKey, i);
                if (rowY + rowHeight - scrollTop > 0
                        && (rowY - scrollTop <= scrollRect[1] + scrollRect[3])) {
                    short itemIcon = DrawUtil.getIconRes(ItemTable.getIconId(itemIds[i]), 0);
                    int iconWidth = BaseRes.getResWidth(itemIcon, 0);
                    int selectIconW = BaseRes.getResWidth(2005, 0);
                    BaseRes.getResHeight(2005, 0);
                    int rowTopY = rowY + startY - scrollTop;
                    DrawUtil.drawFrame(5, startX, rowTopY, listW, rowHeight);
                    // A row is highlighted only while it is the list's selection and the list, not
                    // the menu, has focus. Highlighted text switches to the colour value the idle
                    // view uses for its text.
                    boolean highlight = (UiWidgets.ListView.getSelectedIndex(itemListKey) == i)
                            && (pageMode == 0);
                    if (highlight) {
                        // 选中框
                        DrawUtil.drawFrame(3, startX, rowTopY, listW, rowHeight);
                    }
                    BaseRes.drawPng(itemIcon, startX + 5,
                            rowTopY + ((rowHeight - BaseRes.getResHeight(itemIcon, 0)) / 2), 0);
                    String itemName = ItemTable.getName(itemIds[i]);
                    int nameX = startX + 5 + iconWidth + 10;
                    DrawUtil.drawString(itemName, nameX,
                            ((rowHeight - (ScreenState.lineHeight * 2)) / 2) + rowTopY,
                            0, highlight ? 8321219 : ScreenState.textColors[0]);
                    // The second line holds the item count, drawn after icon 2005. Both sit one
                    // line height below the name, with the two lines centred as a pair in the row.
                    String str = "" + itemCounts[i];
                    DrawUtil.drawString(str, nameX + selectIconW + 5,
                            rowTopY + ((rowHeight - (ScreenState.lineHeight * 2)) / 2)
                                    + ScreenState.lineHeight, 0,
                            highlight ? 8321219 : ScreenState.textColors[0]);
                    BaseRes.drawPng(2005, nameX,
                            rowTopY + ((rowHeight - (ScreenState.lineHeight * 2)) / 2)
                                    + ScreenState.lineHeight + 2,
                            0);
                }
            }
            // 恢复剪裁
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws goods row index of the open type into the given box. The icon is centred vertically,
     * followed by "n. name". On the line below, the price label and price are indented by the
     * width of "n. " so they sit under the name, with the icon also used beside the first balance
     * after them. Numbering is 1-based, so index 0 shows "1. ". It needs selectedType cached and
     * index in range. The text top is (h - 2*fontHeight)/2, e.g. (60-40)/2 = 10 for a 20-pixel
     * font.
     */
    public static void drawRow(int index, int x, int y, int w, int h) {
        // 绘制每一行具体内容
        short icon = DrawUtil.getIconRes(ItemTable.getIconId(itemNameIdsByType[selectedType][index]), 0);
        int iconHeight = BaseRes.getResHeight(icon, 0);
        int itemW = BaseRes.getResWidth(icon, 0);
        int itemH = BaseRes.getResHeight(2006, 0);
        BaseRes.drawPng(icon, x + 5, ((h - iconHeight) / 2) + y, 0);
        int number = index + 1;
        String str = number + ". "
                + ItemTable.getName(itemNameIdsByType[selectedType][index]);
        int textX = x + itemW + 5 + 5;
        DrawUtil.drawString(str, textX,
                ((h - (BasePaint.getFontHeight() * 2)) / 2) + y, 0,
                8321219);
        String priceLabel = TextRes.get(1640, "di_价格", null);
        DrawUtil.drawString(priceLabel + itemPricesByType[selectedType][index],
                BasePaint.getStringWidth(number + ". ") + textX,
                ((h - (BasePaint.getFontHeight() * 2)) / 2) + y
                        + BasePaint.getFontHeight(),
                0, 8321219);
        BaseRes.drawPng(2006,
                textX
                        + BasePaint.getStringWidth(number + ". "
                                + priceLabel
                                + itemPricesByType[selectedType][index])
                        + 5,
                y + ((h - (BasePaint.getFontHeight() * 2)) / 2)
                        + BasePaint.getFontHeight()
                        + ((BasePaint.getFontHeight() - itemH) / 2),
                0);
    }

    /**
     * Entry point for the page. It marks the page active, drops old caches, builds geometry and
     * widgets, and starts in the idle view. It must run before update or draw, since those read
     * the rects and widgets made here.
     */
    public static void init() {
        pageState = STATE_INIT;
        clearData();
        initLayout();
        resetState();
        ScreenState.setMode(false);
    }

    /**
     * Builds the six-item bottom menu whose item order defines the indexes handleMenuChoice maps:
     * 0 opens the popup, 1 and 2 change page, 3 returns, and 4 and 5 open the payment dialogs.
     * Items 0 and 3 are text buttons at the bottom left and right of contentRect. Items 1 and 2
     * are icon-sized buttons placed a button width either side of the centre. It reads
     * contentRect, so initLayout must run first.
     */
    public static void initMenu() {
        String[] tempKeyName = {
            "TxsliverMall",
            "TxupPage",
            "TxdownPage",
            "TxmallReturn",
            "QdianMall",
            "OpenHuangzhuan"
        };
        String[] tempName = {
            "白银商城", "上页", "下页", "返回", "Q\t点充值", "开通黄钻"
        };
        short[] tempId = {
            6746, -1, -1, 2547, -1, -1
        };
        short[] tempId2 = {
            6746, -1, -1, 2547, -1, -1
        };
        UiWidgets.MenuManager.create(tabName, true);
        UiWidgets.MenuManager.clearItems(tabName);
        final int bottomGap = 5;

        for (int i = 0; i < tempId.length; i++) {
            if (i == 0) {
                UiWidgets.CommandBuffer.createTextButton(tempKeyName[i], 8, tempId[i],
                        tempId2[i], tempName[i], ScreenState.buttonWidth);
                UiWidgets.MenuManager.addItem(tabName, tempKeyName[i],
                        contentRect[0] + bottomGap, contentRect[1]
                                + contentRect[3] + bottomGap);
            } else if (i == 1
                    || i == 2) {
                int iconHeight = BaseRes.getResHeight(pageIconRes, 0);
                int iconWidth = BaseRes.getResWidth(pageIconRes, 0);
                UiWidgets.CommandBuffer.createButton(tempKeyName[i], iconWidth, iconHeight);
                if (i == 1) {
                    UiWidgets.MenuManager.addItem(tabName, tempKeyName[i],
                            contentRect[0] + (contentRect[2] / 2)
                                    - ScreenState.buttonWidth - iconWidth,
                            contentRect[1] + contentRect[3] + bottomGap);
                } else if (i == 2) {
                    UiWidgets.MenuManager.addItem(tabName, tempKeyName[i],
                            contentRect[0] + (contentRect[2] / 2)
                                    + ScreenState.buttonWidth,
                            contentRect[1] + contentRect[3] + bottomGap);
                }
            } else if (i == 3) {
                UiWidgets.CommandBuffer.createTextButton(tempKeyName[i], 8, tempId[i],
                        tempId2[i], tempName[i], ScreenState.buttonWidth);
                UiWidgets.MenuManager.addItem(tabName, tempKeyName[i],
                        contentRect[0] + contentRect[2]
                                - ScreenState.buttonWidth - bottomGap,
                        contentRect[1] + contentRect[3]
                                + bottomGap);
            } else if (i >= 4) {
                // Items 4 and 5 are 1.5 button widths wide, e.g. 90 for a 60-pixel button, on a
                // second row one button height plus 10 below the first. Item 4 is further shifted
                // left by the width of the vipPay image.
                UiWidgets.CommandBuffer.createButton(tempKeyName[i], (ScreenState.buttonWidth * 3) / 2,
                        DrawUtil.getSize(8));
                if (i == 4) {
                    UiWidgets.MenuManager.addItem(tabName, tempKeyName[i],
                            contentRect[0] + contentRect[2]
                                    - ((ScreenState.buttonWidth * 3) / 2)
                                    - BasePaint.getImageWidth("vip/vipPay"),
                            contentRect[1]
                                    + contentRect[3]
                                    + ScreenState.buttonHeight
                                    + 10);
                } else if (i == 5) {
                    UiWidgets.MenuManager.addItem(tabName, tempKeyName[i],
                            contentRect[0] + contentRect[2]
                                    - ((ScreenState.buttonWidth * 3) / 2) - 10,
                            contentRect[1] + contentRect[3]
                                    + ScreenState.buttonHeight + 10);
                }
            }
        }
    }

    /**
     * Derives all idle-view rectangles from the screen and panel size, creates the tab panel with
     * one tab per tabIds row, and sizes the goods list. frameRect centres the panel, contentRect
     * insets it, titleRect sits below the tab strip, and the bottom row spaces four equal buttons.
     * It also focuses the items button and sets lastTabIndex to -1, so the first updateMall pass
     * loads the selected tab.
     */
    public static void initLayout() {
        currentPage = 1;
        rowSpacing = 60;
        int bottomSpace = DrawUtil.getSize(8);
        int buttonMinWidth = (paddingX * 2) + 40;
        int tabHeight = BaseRes.getResHeight(1876, 0);
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        short[] sizeTemp = ScreenState.getPanelSize();
        short panelW = sizeTemp[0];
        short panelH = sizeTemp[1];
        frameRect = new short[] {
                (short) ((screenW - panelW) / 2),
                (short) ((screenH - panelH) / 2),
                panelW,
                panelH
        };
        // contentRect leaves a title line and 10 pixels above, and two font lines, the footer band
        // and 9 pixels of margin below. With a 20-pixel font and a 30-pixel footer, its height is
        // panelH-40-4-30-5.
        contentRect = new short[] {
                (short) (frameRect[0] + 10),
                (short) (frameRect[1] + BasePaint.getFontHeight() + 10),
                (short) (frameRect[2] - 20),
                (short) (frameRect[3] - (BasePaint.getFontHeight() * 2) - 4 - bottomSpace - 5)
        };
        titleRect = new short[] {
                (short) (contentRect[0] + 5),
                (short) (contentRect[1] + tabHeight + 5),
                (short) (contentRect[2] - 10),
                (short) (contentRect[3] - tabHeight - 10)
        };
        // Space between the four bottom buttons across the content width, (width - 4*button)/3.
        // For example, (400-240)/3 = 53 for 60-pixel buttons. leftRect, rightRect and pageRect
        // step by button plus gap from contentRect[0]+5, while closeRect is aligned to the right
        // edge.
        int gap = (contentRect[2] - (buttonMinWidth * 4)) / 3;
        rowHeight = (BasePaint.getFontHeight() * 5) / 2;

        int listY = titleRect[1] + rowHeight + 5;
        itemsRect = new int[] {
                contentRect[0] + contentRect[2] - buttonMinWidth - 10,
                ((contentRect[1] - BasePaint.getFontHeight()) * 2
                        + (BasePaint.getFontHeight() * 4)
                        + rowHeight
                        - (BasePaint.getFontHeight() * 2)) / 2
                        + 5 + 3,
                buttonMinWidth,
                bottomSpace
        };
        closeRect = new int[] {
                (short) (contentRect[0] + contentRect[2]
                        - ((paddingX * 2) + 40) - 2),
                (short) (contentRect[1] + contentRect[3] + 3),
                (short) buttonMinWidth,
                (short) bottomSpace
        };
        leftRect = new int[] {
                (short) (contentRect[0] + 5),
                (short) (contentRect[1] + contentRect[3] + 3),
                (short) buttonMinWidth,
                (short) bottomSpace
        };
        rightRect = new int[] {
                (short) (contentRect[0] + 5 + buttonMinWidth + gap),
                (short) (contentRect[1] + contentRect[3] + 3),
                (short) buttonMinWidth,
                (short) bottomSpace
        };
        pageRect = new int[] {
                (short) (contentRect[0] + 5
                        + (buttonMinWidth * 2) + (gap * 2)),
                (short) (contentRect[1] + contentRect[3] + 3),
                (short) buttonMinWidth,
                (short) bottomSpace
        };
        UiWidgets.TabPanel.create(panelName);
        // 框体位置坐标
        UiWidgets.TabPanel.setRect(panelName, contentRect);
        for (int i = 0; i < tabIds.length; i++) {
            UiWidgets.TabPanel.addTab(panelName, tabIds[i], null);
        }
        // 创建通用列表（物品列表）
        UiWidgets.ListView.init();
        // 物品列表位置坐标
        UiWidgets.ListView.setRect(listKey,
                new short[] {
                        (short) (contentRect[0] + 5),
                        (short) listY,
                        (short) (contentRect[2] - 20),
                        (short) (contentRect[1] + contentRect[3] - listY - 7)
                });
        selectedTab = 0;
        listCursor = 0;
        listOffset = 0;
        lastTabIndex = -1;
        ScreenState.resetFocus();
    }

    public static void resetState() {
        screenState = STATE_IDLE;
    }

    /**
     * Rebuilds the popup list with one 60-pixel row per type-9 goods entry. readPageData calls it
     * after filling the arrays, so row i maps to entry i of the type-9 arrays.
     */
    public static void buildSilverList() {
        // 创建物品列表
        UiWidgets.ListView.clear(itemListKey);
        UiWidgets.ListView.configure(itemListKey, 0);
        // 设置行间距
        for (int i = 0; i < goodsTotal; i++) {
            UiWidgets.ListView.addRow(itemListKey, 60);
        }
    }

    /**
     * Builds the popup's four-item menu, whose indexes runPageInput returns to updateState: 0 is
     * the text button at the bottom left, 1 and 2 are the page icons beside the centred label, and
     * 3 is close at the bottom right. It then creates the goods list inside the popup content and
     * clears goodsIds. needRefresh is set so the popup shows the requesting text, and type 9 page
     * 0 is requested; a reply with current page 0 is stored as page 1.
     */
    public static void openSilverMall() {
        String[] tempKeyName = {
                "Qdiansilvermall",
                "silvermalluppage",
                "silverdownpage",
                "silverclose"
        };
        String[] tempName = {
                "Q点商城", "上页", "下页", "关闭"
        };
        short[] tempId = {
                6745,
                1731,
                1734,
                2547
        };
        short[] tempId2 = {
                6745,
                1731,
                1734,
                2547
        };
        UiWidgets.MenuManager.create(comListKey, true);
        UiWidgets.MenuManager.clearItems(comListKey);
        for (int i = 0; i < tempId.length; i++) {
            if (i == 0) {
                UiWidgets.CommandBuffer.createTextButton(tempKeyName[i], 8, tempId[i],
                        tempId2[i], tempName[i], ScreenState.buttonWidth);
                UiWidgets.MenuManager.addItem(comListKey, tempKeyName[i], DrawUtil.popupX + 5,
                        (DrawUtil.popupY + DrawUtil.popupH)
                                - ScreenState.buttonHeight - 3);
            } else if (i == 1
                    || i == 2) {
                int iconHeight = BaseRes.getResHeight(pageIconRes, 0);
                int iconWidth = BaseRes.getResWidth(pageIconRes, 0);
                UiWidgets.CommandBuffer.createButton(tempKeyName[i], iconWidth, iconHeight);
                if (i == 1) {
                    UiWidgets.MenuManager.addItem(comListKey, tempKeyName[i],
                            DrawUtil.popupX + 5
                                    + (DrawUtil.popupW - ScreenState.buttonWidth) / 2
                                    - iconWidth - 15,
                            (DrawUtil.popupY + DrawUtil.popupH)
                                    - ScreenState.buttonHeight - 3);
                } else if (i == 2) {
                    UiWidgets.MenuManager.addItem(comListKey, tempKeyName[i],
                            DrawUtil.popupX + 5
                                    + (DrawUtil.popupW - ScreenState.buttonWidth) / 2
                                    + ScreenState.buttonWidth + 5,
                            (DrawUtil.popupY + DrawUtil.popupH)
                                    - ScreenState.buttonHeight - 3);
                }
            } else if (i == 3) {
                UiWidgets.CommandBuffer.createTextButton(tempKeyName[i], 8, tempId[i],
                        tempId2[i], tempName[i], ScreenState.buttonWidth);
                UiWidgets.MenuManager.addItem(comListKey, tempKeyName[i],
                        (DrawUtil.popupX
                                + DrawUtil.popupW
                                - ScreenState.buttonWidth) - 5,
                        (DrawUtil.popupY + DrawUtil.popupH)
                                - ScreenState.buttonHeight - 3);
            }
        }
        UiWidgets.ListView.create(itemListKey);
        // scrollRect keeps a 5-pixel margin and leaves the button row's height plus margins free
        // at the bottom of the popup content. drawSilverMall clips the rows to it.
        scrollRect = new short[] {
                (short) (DrawUtil.popupX + 5),
                (short) (DrawUtil.popupContentY + 5),
                (short) (DrawUtil.popupW - 20),
                (short) (DrawUtil.popupContentH - ScreenState.buttonHeight - 15)
        };
        UiWidgets.ListView.setRect(itemListKey, scrollRect);
        // 请求数据
        goodsIds = null;
        requestGoods(9, 0);
        needRefresh = true;
        pageMode = 0;
    }

    /**
     * Replaces the idle list rows with one row of rowSpacing per cached entry of its type and
     * selects row 0, so row i maps to entry i of that type's arrays. The eight buildListType
     * methods differ only in which typeCount they read. An empty type leaves the list empty.
     */
    public static void buildListType3() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount3; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    public static void buildListType1() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount1; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    public static void buildListType8() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount8; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    public static void buildListType4() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount4; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    public static void buildListType2() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount2; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    public static void buildListType5() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount5; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    public static void buildListType7() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount7; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    public static void buildListType6() {
        UiWidgets.ListView.clear(listKey);
        // 设置行间距
        for (int i = 0; i < typeCount6; i++) {
            UiWidgets.ListView.addRow(listKey, rowSpacing);
        }
        UiWidgets.ListView.setSelectedIndex(listKey, 0);
    }

    /**
     * Parses one goods reply from the named input stream. The first byte is the type: 9 fills the
     * popup arrays and rebuilds its list, while 1-8 replace that type's cache slot and page
     * limits. Each block reads two shorts of paging, a count byte, then count records in a fixed
     * field order. The count is a signed byte, so a page holds at most 127 rows, and a negative
     * count makes the array allocation throw NegativeArraySizeException.
     */
    public static void readPageData(String filename) {
        // 处理分页响应
        if (pageLimits == null) {
            // All six cache arrays are allocated together on the first reply after init or
            // clearData. They have nine slots so types index directly, and only type bytes 0-8
            // fall inside them.
            pageLimits = new short[9][];
            itemIdsByType = new long[9][];
            itemValuesByType = new int[9][];
            itemNameIdsByType = new short[9][];
            itemPricesByType = new short[9][];
            discounts = new short[9][];
        }
        byte type = BaseIO.readByte(filename);
        if (type == 9) {
            pageInfo = new short[] {
                    BaseIO.readShort(filename),
                    BaseIO.readShort(filename)
            };
            // The current page is forced into 1..total, so {4, 0} becomes {4, 1} and {2, 5}
            // becomes {2, 2}. With total 0 the clamp brings it back to 0.
            if (pageInfo[1] == 0) {
                pageInfo[1]++;
            }
            if (pageInfo[1] > pageInfo[0]) {
                pageInfo[1] = pageInfo[0];
            }
            byte count = BaseIO.readByte(filename);
            goodsIds = new long[count];
            goodsCounts = new int[count];
            itemIds = new short[count];
            itemTypes = new short[count];
            itemCounts = new short[count];
            for (int i = 0; i < count; i++) {
                // Record order per row: long goods id, short item id, int count, short type, short
                // item count.
                goodsIds[i] = BaseIO.readLong(filename);
                itemIds[i] = BaseIO.readShort(filename);
                goodsCounts[i] = BaseIO.readInt(filename);
                itemTypes[i] = BaseIO.readShort(filename);
                itemCounts[i] = BaseIO.readShort(filename);
            }
            goodsTotal = count;
            buildSilverList();
        } else {
            pageLimits[type] = new short[] {
                    BaseIO.readShort(filename),
                    BaseIO.readShort(filename)
            };
            byte count = BaseIO.readByte(filename);
            itemIdsByType[type] = new long[count];
            itemValuesByType[type] = new int[count];
            itemNameIdsByType[type] = new short[count];
            itemPricesByType[type] = new short[count];
            discounts[type] = new short[count];
            for (int i = 0; i < count; i++) {
                // Record order per row: long goods id, short name id, int value, short price,
                // short discount. The five arrays stay parallel by index.
                itemIdsByType[type][i] = BaseIO.readLong(filename);
                itemNameIdsByType[type][i] = BaseIO.readShort(filename);
                itemValuesByType[type][i] = BaseIO.readInt(filename);
                itemPricesByType[type][i] = BaseIO.readShort(filename);
                discounts[type][i] = BaseIO.readShort(filename);
            }
            // Any reply for types 1-8 clears requestPending, whatever type was requested.
            requestPending = false;
            if (type == 1) {
                typeCount1 = count;
            } else if (type == 2) {
                typeCount2 = count;
            } else if (type == 3) {
                typeCount3 = count;
            } else if (type == 4) {
                typeCount4 = count;
            } else if (type == 5) {
                typeCount5 = count;
            } else if (type == 6) {
                typeCount6 = count;
            } else if (type == 7) {
                typeCount7 = count;
            } else if (type == 8) {
                typeCount8 = count;
            }
            // The list is rebuilt only when the reply is for the open tab. Replies for other types
            // are only cached, and they are shown when that tab is next opened.
            if (lastTabIndex + 1 == type) { // 刷新折页
                if (type == 1) {
                    buildListType1();
                } else if (type == 2) {
                    buildListType2();
                } else if (type == 3) {
                    buildListType3();
                } else if (type == 4) {
                    buildListType4();
                } else if (type == 5) {
                    buildListType5();
                } else if (type == 6) {
                    buildListType6();
                } else if (type == 7) {
                    buildListType7();
                } else if (type == 8) {
                    buildListType8();
                }
            }
        }
    }

    /* ================= Network: request page ================= */
    /**
     * 请求商品
     */
    public static void requestGoods(int type, int page) {
        // Sends one page request. A buffer holding the type as a byte and the page as a short is
        // built, turned into a byte array, closed, and sent as message 4353. Types 1-8 and 9 use
        // the same format, and page 0 is used for the first popup request. Nothing here waits for
        // a reply; callers set requestPending or needRefresh themselves.
        BaseIO.openDos("reqMallGoods");
        BaseIO.writeByte("reqMallGoods", (byte) type);
        BaseIO.writeShort("reqMallGoods", (short) page);
        byte[] data2 = BaseIO.dos2DataArray("reqMallGoods");
        BaseIO.closeDos("reqMallGoods");
        NetSender.send((short) 4353, data2);
    }

    /**
     * Applies the new value, price and discount to every cached entry whose goods id matches,
     * across all types, so an id present in several types is updated in each. Nothing happens
     * before the first reply has allocated the caches. Price and discount are narrowed to short,
     * so 40000 would be stored as 40000-65536 = -25536.
     */
    public static void updateItemById(long itemId, int newValue, int price, int discount) {
        if (itemIdsByType != null) {
            // 遍历所有类型数据
            for (int i = 0; i < itemIdsByType.length; i++) {
                if (itemIdsByType[i] != null) {
                    // 遍历该类型下的所有物品
                    for (int j = 0; j < itemIdsByType[i].length; j++) {
                        // 精准匹配目标ID
                        if (itemIdsByType[i][j] == itemId) {
                            itemValuesByType[i][j] = newValue;
                            itemPricesByType[i][j] = (short) price;
                            discounts[i][j] = (short) discount;
                        }
                    }
                }
            }
        }
    }
}
