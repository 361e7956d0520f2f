/*
 * Runs a paged goods mall page with two categories (pageCategory 0 and 1), using static methods
 * that share static layout, goods and dialog state. refreshLayout computes the rectangles and
 * registers the buttons, and buildTypeTabs sends the first list request. loadGoodsData files each
 * reply into per-slot tables and rebuilds the purchase buttons from them. Each tick, tickPageState
 * routes input by nextState to the main list, the purchase dialog or the gold-info flow, and
 * updateFrame draws the matching screen from the same state. Buying goes through openBuyDialog,
 * tickPurchase and sendBuyRequest, and handleBuyReply writes the returned stock back into the
 * tables.
 */
package valneRen.gameHD;

import app.commands.CommandBar;
import app.commands.CommandRegistry;
import app.commands.TabPanel;
import app.recharge.VipManager;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.GameSessionData;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;
import valneRen.game.ArmyEquipPage;
import valneRen.game.ArmyOps;
import valneRen.game.ChargeState;
import valneRen.game.CityMapPage;
import valneRen.game.DialogScreen;
import valneRen.game.GameConfig;
import valneRen.game.TipPanel;

import ui.CommandBuffer;
import ui.MenuManager;
import ui.VerticalPanelCache;

/**
 * Every member is static, so the page holds a single shared set of layout, goods and dialog state,
 * and refreshLayout must run before the tick and draw methods read the rectangles it fills.
 */
public class GoldMallPage {

	/**
	 * Cached screen size; refreshLayout reads both again before each layout, so the values taken
	 * at class load are replaced.
	 */
	public static int screenWidth  = BaseUtil.getScreenW();
	public static int screenHeight = BaseUtil.getScreenH();

	/**
	 * Becomes 1 or 2 once refreshLayout runs, and 2 only when BaseExt.getCurPatForm() returns 3.
	 * Many branches treat 1 as the flow that hands purchases to ArmyOps instead of the built-in
	 * buy dialog and skips the tencentOpenPf tab layout.
	 */
	public static int layoutMode = 0;

	/**
	 * Image pairs for the two tabs that layoutPage adds to menuName; in tickMain, tab 0 selects
	 * pageCategory 0 and tab 1 selects category 1.
	 */
	public static final short[][] tencentButtonImages = { {8257, 8257}, {8258, 8258} };

	/**
	 * Buy dialog rectangle {x, y, w, h}, a 310x290 box centered on the screen by layoutRects or
	 * layoutRectsNormal; buildBuyDialog and the dialog drawing place their elements relative to
	 * it, so it must be set before openBuyDialog.
	 */
	public static short[] panelRect;
	/**
	 * Outer page rectangle {x, y, w, h}; on small screens layoutRects makes it a fixed 480x320 box
	 * centered on the screen.
	 */
	public static short[] mainRect;
	/**
	 * Row holding the type buttons; on large layouts its height is one line of style 4.
	 */
	public static short[] listRect;

	public static String menuName = "mainMenu";

	public static int iconWidth      = BaseRes.getResWidth(8095, 0);
	public static int iconHeight     = BaseRes.getResHeight(8095, 0);
	public static int bigIconWidth   = BaseRes.getResWidth(9050, 0);
	public static int bigIconHeight  = BaseRes.getResHeight(9050, 0);

	/**
	 * Top-left corner of the 4x3 goods grid, shared by buildBuyCommands for the touch targets and
	 * by drawGoodsGrid for the images, so both land on the same cells.
	 */
	public static int[] layoutPos;
	/**
	 * {grid width, grid height, gap between rows}; slot 0 sets the horizontal gap and slot 2 the
	 * row step in both buildBuyCommands and drawGoodsGrid, and buildVipButtons also places buttons
	 * from slots 0 and 1.
	 */
	public static int[] layoutInfo;

	public static String mallCommandListName = "curMallGoodsCmdList";

	/**
	 * One image pair per entry of typeNamesFull; typeNamesShort uses entries 2 to 7, because it
	 * equals typeNamesFull without its first two names.
	 */
	public static final short[][] typeButtonImages = {
									{10225, 10225},{13023, 13023}, {10227, 10227}, {10217, 10217},
									{10216, 10216}, {10215, 10215}, {10557, 10557}, {10208, 10208}};
	/**
	 * Category 0 type buttons; type i requests pageIndex 1 + i, so the eight names map to table A
	 * slots 1 to 8.
	 */
	public static String[] typeNamesFull  = { "热卖", "推荐","装备", "生产", "加速", "宝物", "宝箱", "其他" };
	/**
	 * Category 1 type buttons; type i requests pageIndex 10 + i, which loadGoodsData files in
	 * table B slots 0 to 5 after subtracting 10.
	 */
	public static String[] typeNamesShort = { "装备", "生产", "加速", "宝物", "宝箱", "其他" };

	public static String typeCommandKey  = "typeCommand";
	public static String pageCommandKey  = "PageCommand";
	/**
	 * Only the first two names are registered, as the previous and next page buttons; their order
	 * gives the indices 0 and 1 that refreshSelection tests.
	 */
	public static String[] pageButtonNames = { "上页", "下页", "关闭" };

	public static String purchaseCommandKey = "purchaseCommand";

	public static String tipCommandKey  = "tipCommand";
	public static String tipCommandName = "tipCommandName";

	public static final short[] rechargeImages = { 8045, 8046, 7997, 246, 245 };

	public static String vipCommandKey = "Q_vip";

	public static final short[] vipButtonImages = { 8101, 8106 };
	public static String vipButtonKey          = "vip_button";

	public static int stepperImageA = 8088;
	public static int stepperImageB = 8089;

	public static String buyGoodKey = "buyGood";

	/**
	 * Index of the selected type button, which refreshTypeCommand draws highlighted; buildTypeTabs
	 * resets it to 0 whenever it rebuilds the buttons.
	 */
	public static int pendingPage;

	/**
	 * Category 0 tables, allocated with 12 slots on the first reply and indexed [slot][goods],
	 * where slot is pageIndex. Per goods: goodsIdsA is the id sent in a buy request, goodsTypesA
	 * the item id for ItemTable, goodsParamsA the int that updateGoodsStock refreshes, goodsQtyA
	 * and goodsQtyB the two prices. goodsSizesA[slot][0] is read as the page total. A slot keeps
	 * only the last page loaded into it.
	 */
	public static short[][] goodsSizesA, goodsTypesA, goodsQtyA, goodsQtyB;
	public static long[][]   goodsIdsA;
	public static int[][]    goodsParamsA;

	public static String buyTypeCommandKey = "buyTypeCommand";
	public static String buyCommandKey     = "BuyCommand";
	public static final int buyButtonImage = 8105;

	/**
	 * Category 1 counterparts of the tables above, with 6 slots indexed by pageIndex - 10;
	 * goodsQtyC and goodsQtyD take the roles of goodsQtyA and goodsQtyB.
	 */
	public static short[][] goodsSizesB, goodsTypesB, goodsQtyC, goodsQtyD;
	public static long[][]   goodsIdsB;
	public static int[][]    goodsParamsB;

	public static int[] layoutA;
	public static int[] layoutB;

	public static short[] rectC;
	public static short[] rectD;

	/**
	 * refreshSelection sets showTipFlag while a tip group has focus state 1, and drawTip draws the
	 * description only while it holds; showCountFlag follows focus on the dialog's fourth command
	 * and gates drawInputHint.
	 */
	public static boolean showTipFlag;
	public static boolean showCountFlag;

	public static int   tipIndex;
	/**
	 * Results of this tick's handleTouch on the purchase, page and type groups; each is below 0
	 * when that group was not triggered.
	 */
	public static int   buyCmdIndex, pageCmdIndex, typeIndex;
	public static int   selectedGoodsIndex;
	/**
	 * STATE_ZERO while the buy dialog takes input, STATE_ONE while a confirmation popup waits for
	 * its answer.
	 */
	public static int   buyStep;

	public static int   selectedItemId;
	/**
	 * PAY_GOLD (2) or PAY_SILVER (1). openBuyDialog seeds it from the category: goods from
	 * category 1 open with 1 and all others with 2, and the currency buttons in tickPurchase can
	 * change it.
	 */
	public static int   payMode;
	/**
	 * Unit prices of the selected goods in the two currencies. A goldPriceB of 0 blocks the silver
	 * choice, and drawBuyPanel then shows only the first price.
	 */
	public static int   goldPriceA;
	public static int   goldPriceB;
	public static long  selectedGoodId;

	/**
	 * Highlight flags for the page buttons; focus sets one and clears the other, and nextPage or
	 * prevPage clears its own after sending a request.
	 */
	public static boolean nextPageEnabled;
	public static boolean prevPageEnabled;

	/**
	 * 1-based page of the current type; nextPage stops at goodsSizes[slot][0].
	 */
	public static int   pageNumber;
	/**
	 * Serves both as the request category byte and as the table slot: 1 to 8 for category 0, and
	 * 10 to 15 for category 1, where 10 is subtracted for the B tables.
	 */
	public static int   pageIndex;
	/**
	 * 0 or 1, choosing the A or B tables; on the tab layout it follows the selected tab, and
	 * prevCategory keeps last tick's value so the page is rebuilt only when the tab changes.
	 */
	public static int   pageCategory;
	public static int   prevCategory;

	/**
	 * Geometry of the gold information panel; openInfoPanel sets it from DialogScreen.dialogRect
	 * and drawGoldInfo reads it back.
	 */
	public static short[] infoPanelRect;
	public static int     panelX, panelY, infoWidth, infoHeight;
	public static int     infoWidthShort, infoHeightShort;
	public static final String infoPanelKeyA    = "goldDrenationDecInfopanel";
	public static final String infoPanelKeyB = "goldDrenationDecCommandlist";

	public static final int cancelButtonImage = 8112;

	/**
	 * Used only by layoutMode 1 purchases: 1 while the ArmyEquipPage dialog opened by tickPurchase
	 * is up, -1 once it is answered or a new goods is selected.
	 */
	public static int tencentDialogFlag = 0;

	public static String tipText;

	/**
	 * Cleared when the gold information request is sent and set by handleGoldReply, so
	 * tickAwaitNet acts once per reply.
	 */
	public static int pendingInfoFlag = 0;

	/**
	 * mainState is stateIdle, stateWaitNet or stateLoaded for the gold-info flow that tickAwaitNet
	 * runs and drawInfoState draws; infoState selects the input modes that tickInfoPanel passes to
	 * the scrolling text and to the return button list.
	 */
	public static int    mainState     = 0;
	public static String infoText       = "";
	public static int    infoState      = 0;
	/**
	 * Last non-zero TipPanel menu state, or -1 after a zero; refreshSelection starts the gold-info
	 * flow only on a change from 1 to 2.
	 */
	public static int    prevShopState;

	/**
	 * True from ChargeState.beginCharge until ChargeState reports status 0; while it holds,
	 * tickMain does not leave the page and tickMainPanel skips selection handling.
	 */
	public static boolean busyFlag;

	/**
	 * Dispatch key for tickPageState and updateFrame: STATE_ZERO is the main list, STATE_ONE the
	 * purchase dialog, STATE_THREE the gold information.
	 */
	public static int nextState;

	/**
	 * Set when the silver-only popup is shown; tickPurchase ignores the dialog until that popup
	 * returns a result.
	 */
	public static int waitDialogFlag;

	public static final int cancelImageUnused = 8229;
	public static final int cancelImageAlt= 8230;

	/**
	 * Frame counter for the blinking count caret in drawBuyPanel.
	 */
	public static int cursorTick;

	public static int pendingTypeFlag = 0;

	/**
	 * mainState values; stateLoaded is 1 and stateWaitNet is 2, which differs from their
	 * declaration order.
	 */
	public static int stateIdle    = 0;
	public static int stateWaitNet = 2;
	public static int stateLoaded  = 1;

	public static final int PAY_SILVER = 1;
	public static final int PAY_GOLD   = 2;

	public static final int STATE_ZERO   = 0;
	public static final int STATE_ONE    = 1;
	public static final int STATE_TWO    = 2;
	public static final int STATE_THREE  = 3;

	/**
	 * Draws the selected type's button (pendingPage) again with style 2 over the group, looking up
	 * its name, position and registry value through the type group.
	 */
	public static void refreshTypeCommand() {
		String cmdName = CommandBar.getCommandName(typeCommandKey, pendingPage);
		int cmdId = CommandRegistry.getValue(cmdName, true);
    	CommandPanel.drawButton(4,
    			CommandBar.getCommandX(typeCommandKey, cmdName),
    			CommandBar.getCommandY(typeCommandKey, cmdName),
    			cmdId, 2);
	}

	/**
	 * Called by drawBackground for category 1; it draws the same page as drawPageAlt, through
	 * drawPageAll.
	 */
	public static void redraw()
    {
        drawPageAll();
    }

    /**
     * Draws only when refreshSelection has set showTipFlag and an index has focus. The item id
     * comes from the current slot at tipIndex, from table B after subtracting 10 for category 1,
     * and any other category falls back to id 0. The text line is placed 30 pixels right of and
     * below the focused tip command.
     */
    public static void drawTip() {
    	BasePaint.setColor( 0xffffff );
        if( showTipFlag && tipIndex > -1 )
        {
            short id;
            if( pageCategory == 0 ){id = goodsTypesA[pageIndex][tipIndex];}
            else if( pageCategory == 1 ){id = goodsTypesB[ pageIndex - 10 ][tipIndex];}
            else { id = 0; }
            int x = CommandBar.getCommandX( tipCommandKey, CommandBar.getCommandName( tipCommandKey, tipIndex ) );
            int y = CommandBar.getCommandY( tipCommandKey, CommandBar.getCommandName( tipCommandKey, tipIndex ) );
            CommandPanel.drawTextBox( ItemTable.getName( id ), 0, 0, 230, 7, false );
			CommandPanel.drawTextLine( ItemTable.getName( id ) + ItemTable.getDescription( id ), 0, x+30, y+30, 150, -1, mainRect[0], mainRect[1], mainRect[2] -250, mainRect[3]-250,0,0xffffff);
        }
    }

    public static void hideVipButton() {
    	// Draws the vip_button group built by buildVipMallButton.
    	CommandBar.drawGroup(vipButtonKey);
    }

    /**
     * Two 160x22 style-2 boxes stacked 25 pixels apart; both buy panel backgrounds use it at
     * heights 10 pixels apart.
     */
    public static void drawButtonPair(int x, int y) {
        CommandPanel.drawBox(2, x, y, 160, 22);
        CommandPanel.drawBox(2, x, y + 25, 160, 22);
    }

    /**
     * Entry point for building the page: picks layoutMode from the platform form, reads the screen
     * size again and resets CommandPanel, and only then runs layoutPage, which depends on the new
     * size and mode.
     */
    public static void refreshLayout() {
        if (BaseExt.getCurPatForm() != 3
			&& BaseExt.getCurPatForm() != 3) {
            layoutMode = 1;
        } else {
            layoutMode = 2;
        }
        screenWidth  = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        CommandPanel.resetLayout();
        layoutPage();
    }

    /**
     * Stores the chosen goods, builds the dialog buttons and returns to input step 0. The currency
     * buttons get their own group only off the tencentOpenPf channel, so only there can
     * tickPurchase switch payMode. refreshSelection calls it with payType 1 for category 1 goods
     * and 2 for the others.
     */
    public static void openBuyDialog(long goodsId, int itemId, int payType, int priceA, int priceB) {
        selectedGoodId = goodsId;
        selectedItemId = itemId;
        payMode        = payType;
        goldPriceA     = priceA;
        goldPriceB     = priceB;
        buildBuyDialog();
        // buildBuyDialog runs before this reset, since it recreates the buy group that step 0
        // reads.
        buyStep = STATE_ZERO;
        CommandRegistry.register("gold",   21, 21);
        CommandRegistry.register("silver", 21, 21);
        if (!GameConfig.getChannelId().equals("tencentOpenPf")) {
            CommandBar.addGroup(buyTypeCommandKey);
            CommandBar.addCommand(buyTypeCommandKey, "gold", panelRect[0] + 110, panelRect[1] + 55 + 50);
            CommandBar.addCommand(buyTypeCommandKey, "silver", panelRect[0] + 200, panelRect[1] + 55 + 50);
        }
    }

    public static void onEnter() {
    }

    /**
     * Recreates the buy group with four commands whose order fixes the indices tickPurchase reacts
     * to: 0 the count field, 1 buy, 2 cancel, 3 the item tip that drawInputHint reads. The count
     * field is registered under the current buyCountText, so with the usual "1" its command name
     * is "1".
     */
    public static void buildBuyDialog() {
        CommandBar.removeGroup(buyCommandKey, true);
        CommandBar.addGroup(buyCommandKey);
        CommandRegistry.register(buyCountText, 125, 24);
        CommandRegistry.registerButton("buy",    0, buyButtonImage,  buyButtonImage);
        CommandRegistry.registerButton("cancle", 0, cancelButtonImage, cancelButtonImage);
        CommandBar.addCommand(buyCommandKey, buyCountText, panelRect[0] + 126, panelRect[1] + 144);
        CommandBar.addCommand(buyCommandKey, "buy",panelRect[0] + panelRect[2] / 2 - 100, panelRect[1] + 235);
        CommandBar.addCommand(buyCommandKey, "cancle",panelRect[0] + panelRect[2] / 2 + 35, panelRect[1] + 235);
        CommandRegistry.register("tip", 45, 50);
        CommandBar.addCommand(buyCommandKey, "tip", panelRect[0] + 40, panelRect[1] + 68);
    }

    /**
     * Lays out the gold information panel inside DialogScreen.dialogRect and prepares the
     * scrolling description and its return button. Example: a dialogRect of {100, 50, 400, 300}
     * gives panelY 90, infoWidth 380, infoHeight 200 and a text box of {103, 175, 374, 110}, whose
     * bottom lies 5 pixels above the panel bottom.
     */
    public static void openInfoPanel() {
        final int marginV = 40;
        final int marginBottom = 100;
        final int boxAreaH = 110;
        final int boxHorizontalPad = 3;
        final int boxVerticalPad = 5;
        panelX = DialogScreen.dialogRect[0];
        panelY = DialogScreen.dialogRect[1] + marginV;
        infoWidth  = DialogScreen.dialogRect[2] - 20;
        infoHeight = DialogScreen.dialogRect[3] - marginBottom;
        infoWidthShort  = (short) infoWidth;
        infoHeightShort = (short) infoHeight;
        // Reply text 34 must already be cached; tickAwaitNet requests it first when it is missing.
        infoText = DialogScreen.replyTexts[34];
        VerticalPanelCache.remove(infoPanelKeyA);
        infoPanelRect = new short[]{
                (short)(panelX + boxHorizontalPad),
                (short)(panelY + infoHeight - boxAreaH - boxVerticalPad),
                (short)(infoWidth - boxHorizontalPad * 2),
                (short)boxAreaH};
        // The scroll range height is the wrapped text height plus one font line.
        int n = CommandPanel.measureWrapped(infoText, infoPanelRect[2]);
		int totalHeight = n + BasePaint.getFontHeight();
        VerticalPanelCache.addEntry(infoPanelKeyA, infoPanelRect);
        VerticalPanelCache.setRange(infoPanelKeyA, infoPanelRect[2], totalHeight);
        MenuManager.removeGroup("goldDrenationDecCommandlist", true);
        // The return button is added only when addGroup returns 0 for the freshly removed group;
        // it sits 60 pixels in from the right edge and 5 pixels below the panel, at (420, 295) in
        // the example above.
        if (MenuManager.addGroup("goldDrenationDecCommandlist") == 0) {
            CommandBuffer.addCommand("goldDrenationreturn", 40,
                    2547, 2547, "",
                    TipPanel.getItemWidth(40));
            MenuManager.addItemWithPosition("goldDrenationDecCommandlist", "goldDrenationreturn",
                    panelX + infoWidth - 60, panelY + infoHeight + boxVerticalPad);
        }
        infoState = STATE_ONE;
    }

    /**
     * Restarts the gold-info flow in stateIdle and sends the request; handleGoldReply later sets
     * pendingInfoFlag for tickAwaitNet.
     */
    public static void refreshGold() {
        mainState = stateIdle;
        sendGoldInfoRequest();
    }

    /**
     * Rebuilds the purchase touch targets from the current slot's cached table, one per goods, on
     * the same 3-column grid as drawGoodsGrid: goods i sits in column i % 3 and row i / 3. Each
     * command is named "buy" plus the item id, so the index handleTouch returns is the goods index
     * that refreshSelection reads. The three groups are removed first and stay absent while the
     * slot's types are not loaded.
     */
    public static void buildBuyCommands() {
        CommandBar.removeGroup(purchaseCommandKey, true);
        CommandBar.removeGroup(tipCommandKey, true);
        CommandBar.removeGroup(tipCommandName, true);
        if (GameConfig.getChannelId().equals("tencentOpenPf") && layoutMode != 1) {
            if (pageCategory == 0) {
                if (goodsTypesA == null || goodsTypesA[pageIndex] == null) return;
                CommandBar.addGroup(purchaseCommandKey);
                CommandBar.addGroup(tipCommandKey);
                CommandBar.addGroup(tipCommandName);
				long[] ids = goodsIdsA[pageIndex];
                if( ids != null ){
                    int btnW = BaseRes.getResWidth(10370, 0);
                    int btnH = BaseRes.getResHeight(10370, 0);
                    // Four equal gaps around three buttons: a width of 600 with 180-pixel buttons
                    // gives a gap of 15 and columns at +15, +210 and +405.
                    int hgap = ( layoutInfo[0] - (btnW*3) )/4;
                    int stepY = layoutInfo[2];
                    for( int i = 0;i < ids.length;++i ){
                        CommandRegistry.register("buy" + goodsTypesA[pageIndex][i], btnW, btnH);
                        CommandBar.addCommand(purchaseCommandKey, "buy" + goodsTypesA[pageIndex][i],
                                layoutPos[0] + hgap + (hgap + btnW) * (i % 3),
                                layoutPos[1] + (i / 3) * (stepY + btnH));
                    }
                }
            } else if (pageCategory == 1) {
                int idx = pageIndex - 10;
                if( goodsTypesB != null && goodsTypesB[idx] != null ){
                    CommandBar.addGroup(purchaseCommandKey);
                    CommandBar.addGroup(tipCommandKey);
                    CommandBar.addGroup(tipCommandName);
					long[] ids = goodsIdsB[idx];
                    if( ids != null ){
                        int btnW = BaseRes.getResWidth(10370, 0);
                        int btnH = BaseRes.getResHeight(10370, 0);
                        int hgap = ( layoutInfo[0] - (btnW*3) )/4;
                        int stepY = layoutInfo[2];
                        for( int i = 0; i < ids.length; ++i ){
                            CommandRegistry.register("buy" + goodsTypesB[idx][i], btnW, btnH);
                            CommandBar.addCommand(purchaseCommandKey, "buy" + goodsTypesB[idx][i],
                                    layoutPos[0] + hgap + (hgap + btnW) * (i % 3),
                                    layoutPos[1] + (i / 3) * (stepY + btnH));
                        }
                    }
                }
            }
        } else {
            if( goodsTypesA != null && goodsTypesA[pageIndex] != null ){
				CommandBar.addGroup(purchaseCommandKey);
				CommandBar.addGroup(tipCommandKey);
				CommandBar.addGroup(tipCommandName);
				long[] ids = goodsIdsA[pageIndex];
				if( ids == null ){return;}
                int btnW = BaseRes.getResWidth(10370, 0);
                int btnH = BaseRes.getResHeight(10370, 0);
                int hgap = ( layoutInfo[0] - (btnW*3) )/4;
                int stepY = layoutInfo[2];
                for( int i = 0; i < ids.length; ++i ){
                    CommandRegistry.register("buy" + goodsTypesA[pageIndex][i], btnW, btnH);
                    CommandBar.addCommand(purchaseCommandKey, "buy" + goodsTypesA[pageIndex][i],
                            layoutPos[0] + hgap + (hgap + btnW) * (i % 3),
                            layoutPos[1] + (i / 3) * (stepY + btnH));
                }
            }
        }
    }

    /**
     * On the tencentOpenPf channel outside layoutMode 1 the page gets a two-tab TabPanel and is
     * built for the current pageCategory; otherwise it uses layoutRectsNormal and the normal page.
     * Both paths put nextState back to the main list.
     */
    public static void layoutPage() {
        if (GameConfig.getChannelId().equals("tencentOpenPf") && layoutMode != 1) {
            layoutRects();
            nextState = STATE_ZERO;
            // Tab area: the main rectangle inset 25 pixels on each side, starting tabOffsetY below
            // its top and ending above the bottom button row of height getLineHeight(17) + 25.
            short[] rect = {
				(short)(mainRect[0] + 25),
                (short)(mainRect[1] + DialogScreen.tabOffsetY),
				(short)(mainRect[2] - 50),
                (short)(mainRect[3] - DialogScreen.tabOffsetY - (CommandPanel.getLineHeight(17) + 25))
			};
            TabPanel.clearTab(menuName);
            TabPanel.addTabPreset(menuName, rect, 3);
            TabPanel.addItem(menuName, tencentButtonImages[0], "Q点商城");
            TabPanel.addItem(menuName, tencentButtonImages[1], "白银商城");
            if (pageCategory == 0) {
                buildTencentPage();
            } else {
                buildVipLayout();
            }
        } else {
            layoutRectsNormal();
            nextState = STATE_ZERO;
            buildNormalPage();
        }
    }

    /**
     * Clears every registered command and group, so anything built before it is lost and callers
     * add their other buttons afterwards. It then places the page buttons and one button per type
     * of the current category, and requests page 1 of the first type with 12 goods per page.
     */
    public static void buildTypeTabs() {
        CommandRegistry.clearAll();
        CommandBar.clearAll();
        CommandBar.addGroup(typeCommandKey);
        CommandBar.addGroup(pageCommandKey);
        int pageBtnW = BaseRes.getResWidth(10250, 0);
        int pageBtnH = BaseRes.getResHeight(10250, 0);
        CommandRegistry.register(pageButtonNames[0], pageBtnW, pageBtnH);
        CommandRegistry.register(pageButtonNames[1], pageBtnW, pageBtnH);
		int numterWidth=BaseRes.getResWidth(10288,0)*2+BaseRes.getResWidth(10289,0)*2;
        // The previous button ends 2 pixels left of the page counter and the next button starts 2
        // pixels right of it; the counter, two of image 10288 plus two of 10289 wide, is centered
        // on the type row.
        CommandBar.addCommand(pageCommandKey, pageButtonNames[0],
                listRect[0] + listRect[2] / 2 - numterWidth / 2 - pageBtnW - 2, mainRect[1] + mainRect[3] - 15 -
                (CommandPanel.getLineHeight(17) + pageBtnH)/2);
        CommandBar.addCommand(pageCommandKey, pageButtonNames[1],
                listRect[0] + listRect[2] / 2 + numterWidth / 2 + 2, mainRect[1] + mainRect[3] - 15 -
									(CommandPanel.getLineHeight(17) + pageBtnH)/2);
        if( pageCategory == 0 ){
			// Spreads the type buttons with equal gaps: a list width of 600, eight buttons of text
			// width 60 and 11-pixel margins give (600 - 480 - 22) / 9 = 10, so button i starts at
			// x + 21 + 70 i.
			int tabWidth = (listRect[2] - typeNamesFull.length * CommandPanel.getTextWidth(4) - 11 * 2) / (typeNamesFull.length + 1);
            for( int i = 0;i < typeNamesFull.length;++i ){
                CommandRegistry.registerButton(typeNamesFull[i], 4, typeButtonImages[i][0], typeButtonImages[i][1]);
                CommandBar.addCommand( typeCommandKey, typeNamesFull[i], listRect[0] + 11 + tabWidth + (CommandPanel.getTextWidth(4) + tabWidth) * i, listRect[1]);
            }
            layoutB = new int[]{mainRect[0]+ 25, mainRect[1] + 48, TipPanel.getItemWidth(41), TipPanel.getItemHeight(41)};
            // Page 1 is the first type of category 0, the same slot selectGoodsType(0) picks.
            pageIndex = 1;
        } else if( pageCategory == 1 ){
			int tabWidth = (listRect[2] - typeNamesShort.length * CommandPanel.getTextWidth(4) - 11 * 2 ) / (typeNamesShort.length + 1);
            for( int i = 0;i < typeNamesShort.length ;++i ){
                CommandRegistry.registerButton( typeNamesShort[i], 4, typeButtonImages[i + 2][0], typeButtonImages[i + 2][1]);
                CommandBar.addCommand( typeCommandKey, typeNamesShort[i], listRect[0] + 11 + tabWidth + (CommandPanel.getTextWidth(4) + tabWidth) * i, listRect[1]);
            }
            // Category 1 starts at pageIndex 10, table B slot 0.
            pageIndex = 10;
        }
        pendingPage = 0;
        pageNumber  = 1;
        sendMallRequest(pageIndex, 1, 12);
		CommandPanel.showWaiting(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        // No goods is highlighted until the new page arrives and a cell gets focus.
        selectedGoodsIndex  = -1;
    }

    /**
     * Adds the two top-up buttons of the tab layout and the TXVIP/TXReturn pair. On screens of at
     * least 640x480, layoutMode 2 puts the top-up buttons side by side at the bottom left and
     * layoutMode 1 places them from layoutInfo; smaller screens also use layoutInfo offsets.
     * onRechargeCommand reads both groups by index in the order they are added here.
     */
    public static void buildVipButtons() {
        CommandBar.addGroup(vipCommandKey);
        CommandRegistry.registerButton("Qdianchongzhi",  17, vipButtonImages[0], vipButtonImages[0]);
        CommandRegistry.registerButton("kaitonghuangzuan",  17, vipButtonImages[1], vipButtonImages[1]);
        if (screenWidth >= 640 && screenHeight >= 480) {
            int btnY = mainRect[1] + mainRect[3] - (CommandPanel.getLineHeight(17) + 15);
			if( layoutMode == 2 ){
				CommandBar.addCommand(vipCommandKey, "Qdianchongzhi",
					mainRect[0] + 25, btnY);
				CommandBar.addCommand(vipCommandKey, "kaitonghuangzuan",
					mainRect[0] + 25 + CommandPanel.getTextWidth(17) + 10, btnY);
			} else if ( layoutMode == 1 ) {
				CommandBar.addCommand(vipCommandKey, "Qdianchongzhi",
				 layoutInfo[0] - 350, layoutInfo[1] );
				CommandBar.addCommand(vipCommandKey, "kaitonghuangzuan",
				 layoutInfo[0] + 60, layoutInfo[1]);
			}

        } else {
            CommandBar.addCommand(vipCommandKey, "Qdianchongzhi",
            	layoutInfo[0] - 320, layoutInfo[1]);
            CommandBar.addCommand(vipCommandKey, "kaitonghuangzuan",
            	layoutInfo[0], layoutInfo[1]);
        }
        CommandBar.addGroup("TXVIPANDRETURN");
        CommandRegistry.registerButton("TXVIP", 17, 1020, 1020);
        CommandRegistry.registerButton("TXReturn", 17, 2547, 2547);
        int txWidth = CommandPanel.getTextWidth(17);
        int lineHeight = CommandPanel.getLineHeight(17);
        // TXReturn is right-aligned 25 pixels in from the right edge and TXVIP sits one button
        // width plus 10 pixels left of it, both one line above a 15-pixel bottom margin.
        CommandBar.addCommand("TXVIPANDRETURN", "TXVIP",
                mainRect[0] + mainRect[2] - 25 - txWidth * 2 - 10,
                mainRect[1] + mainRect[3] - 15 - lineHeight);
        CommandBar.addCommand("TXVIPANDRETURN", "TXReturn",
                mainRect[0] + mainRect[2] - 25 - txWidth,
                mainRect[1] + mainRect[3] - 15 - lineHeight);
    }

    /**
     * Category 0 page of the tab layout: the type buttons come first because buildTypeTabs clears
     * all commands, then the top-up and return buttons.
     */
    public static void buildTencentPage() {
        buildTypeTabs();
        buildVipButtons();
    }

    /**
     * Non-tab page: type buttons, then the recharge/return group and the vip mall button, in this
     * order because buildTypeTabs clears all commands.
     */
    public static void buildNormalPage() {
        buildTypeTabs();
        buildRechargeButton();
        buildVipMallButton();
    }

    /**
     * Recreates vipCommandKey with recharge at index 0 and MallReturnBtn at index 1, the indices
     * tickRecharge tests. Recharge sits on the right just above the list body and the return
     * button in the bottom-right corner. It also clears busyFlag, so a rebuild ends any wait on
     * ChargeState.
     */
    public static void buildRechargeButton() {
        CommandBar.removeGroup(vipCommandKey, true);
        CommandBar.addGroup(vipCommandKey);
        CommandRegistry.registerButton("recharge",  17, 2557,  2557);
        CommandBar.addCommand(vipCommandKey, "recharge",
        	mainRect[0] + mainRect[2] - 25 - CommandPanel.getTextWidth(17) - 20,
        		mainRect[1] + DialogScreen.bodyTextY - CommandPanel.getLineHeight(17));
		CommandRegistry.registerButton("MallReturnBtn", 17,
                2547, 2547);
		CommandBar.addCommand(vipCommandKey, "MallReturnBtn",
            mainRect[0] + mainRect[2] - 25 - CommandPanel.getTextWidth(17),
            mainRect[1] + mainRect[3] - 15 - CommandPanel.getLineHeight(17));
        busyFlag = false;
    }

    /**
     * Category 1 page of the tab layout; it runs the same steps as buildTencentPage, and
     * pageCategory decides which type buttons buildTypeTabs creates.
     */
    public static void buildVipLayout() {
        buildTypeTabs();
        buildVipButtons();
    }

    /**
     * Vip mall button at the bottom left; onVipButtonClick opens equip slot 2 when it is touched.
     */
    public static void buildVipMallButton() {
        CommandBar.addGroup(vipButtonKey);
        CommandRegistry.registerButton("vip_mall_button", 17, 1020, 1020);
        CommandBar.addCommand(vipButtonKey, "vip_mall_button", mainRect[0] + 25,
                mainRect[1] + mainRect[3] - 15 - CommandPanel.getLineHeight(17));
    }

    /**
     * Parses a mall list reply: a page type byte, two page-size shorts, a goods count byte, then
     * for each goods a long id, a short item id, an int and two short prices. The type selects the
     * table and slot, that slot's arrays are replaced whole, and onGoodsLoaded then rebuilds the
     * touch targets for the current slot. Example: type 12 fills B slot 2 and type 3 fills A slot
     * 3.
     */
    public static void loadGoodsData(String stream) {
		CommandPanel.setInputEnabled(false);
        int pageType = BaseIO.readByte(stream);
        // page types from 10 up belong to the silver mall
        if (pageType >= 10) {
            // Tables are allocated on the first reply for their category and kept afterwards, so
            // the other slots keep their last page.
            if (goodsSizesB == null) {
                goodsSizesB  = new short[6][];
                goodsIdsB    = new long[6][];
                goodsParamsB = new int[6][];
                goodsTypesB  = new short[6][];
                goodsQtyC    = new short[6][];
                goodsQtyD    = new short[6][];
            }
            pageType -= 10;
            goodsSizesB[pageType] = new short[]{ BaseIO.readShort(stream), BaseIO.readShort(stream) };
            byte count = BaseIO.readByte(stream);
            goodsIdsB[pageType]    = new long[count];
            goodsParamsB[pageType] = new int[count];
            goodsTypesB[pageType]  = new short[count];
            goodsQtyC[pageType]    = new short[count];
            goodsQtyD[pageType]    = new short[count];
            for (int i = 0; i < count; i++) {
                goodsIdsB[pageType][i]    = BaseIO.readLong(stream);
                goodsTypesB[pageType][i]  = BaseIO.readShort(stream);
                goodsParamsB[pageType][i] = BaseIO.readInt(stream);
                goodsQtyC[pageType][i]    = BaseIO.readShort(stream);
                goodsQtyD[pageType][i]    = BaseIO.readShort(stream);
            }
        } else {
            if (goodsSizesA == null) {
                goodsSizesA  = new short[12][];
                goodsIdsA    = new long[12][];
                goodsParamsA = new int[12][];
                goodsTypesA  = new short[12][];
                goodsQtyA    = new short[12][];
                goodsQtyB    = new short[12][];
            }
            goodsSizesA[pageType] = new short[]{ BaseIO.readShort(stream), BaseIO.readShort(stream) };
            byte count = BaseIO.readByte(stream);
            goodsIdsA[pageType]    = new long[count];
            goodsParamsA[pageType] = new int[count];
            goodsTypesA[pageType]  = new short[count];
            goodsQtyA[pageType]    = new short[count];
            goodsQtyB[pageType]    = new short[count];
            for (int i = 0; i < count; i++) {
                goodsIdsA[pageType][i]    = BaseIO.readLong(stream);
                goodsTypesA[pageType][i]  = BaseIO.readShort(stream);
                goodsParamsA[pageType][i] = BaseIO.readInt(stream);
                goodsQtyA[pageType][i]    = BaseIO.readShort(stream);
                goodsQtyB[pageType][i]    = BaseIO.readShort(stream);
            }
        }
        onGoodsLoaded();
    }

    /**
     * Advances only while pageNumber is below the current slot's page total, then requests that
     * page of 12 goods and shows the waiting panel. Example: with a total of 3, pages 1 and 2
     * advance and page 3 stays.
     */
    public static void nextPage() {
        if (pageCategory == 0) {
            if (pageNumber >= goodsSizesA[pageIndex][0]) return;
            ++pageNumber;
        } else if (pageCategory == 1) {
            if (pageNumber >= goodsSizesB[pageIndex - 10][0]) return;
            ++pageNumber;
        }
        sendMallRequest(pageIndex, pageNumber, 12);
		CommandPanel.showWaiting(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        nextPageEnabled = false;
    }

    /**
     * Stops at page 1; otherwise requests the previous page the same way nextPage does.
     */
    public static void prevPage() {
        if (pageNumber <= 1) return;
        --pageNumber;
        sendMallRequest(pageIndex, pageNumber, 12);
		CommandPanel.showWaiting(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        prevPageEnabled = false;
    }

    /**
     * Body of request 12642: goods id as a long, quantity as a short and currency as a byte,
     * written in this order to the named stream, which is closed once its bytes are taken.
     */
    public static void sendBuyRequest(long goodsId, int quantity, int currency) {
        BaseIO.openDos("reqBuyGood");
        BaseIO.writeLong("reqBuyGood",  goodsId);
        BaseIO.writeShort("reqBuyGood", (short) quantity);
        BaseIO.writeByte("reqBuyGood",  (byte) currency);
        byte[] buf = BaseIO.dos2DataArray("reqBuyGood");
        BaseIO.closeDos("reqBuyGood");
        NetSender.send((short) 12642, buf);
    }

    /**
     * Reads the buy result in write order: a leading byte that is skipped, the message, the bag
     * contents through ItemBag, then the goods id with its new int value and two short prices. The
     * popup shows the message only after the tables are updated.
     */
    public static void handleBuyReply(String stream) {
        BaseIO.readByte(stream);
        String msg  = BaseIO.readUTF(stream);
        ItemBag.loadFromStream(stream);
        long goodsId = BaseIO.readLong(stream);
        int  remain  = BaseIO.readInt(stream);
        short qtyA   = BaseIO.readShort(stream);
        short qtyB   = BaseIO.readShort(stream);
        updateGoodsStock(goodsId, remain, qtyA, qtyB);
        CommandPanel.showPopup(msg, 1);
    }

    /**
     * Body of request 12640: category byte (the pageIndex), short page number and short page size;
     * loadGoodsData parses the reply.
     */
    public static void sendMallRequest(int category, int index, int pageSize) {
        BaseIO.openDos("reqMallGoods");
        BaseIO.writeByte("reqMallGoods",  (byte) category);
        BaseIO.writeShort("reqMallGoods", (short) index);
        BaseIO.writeShort("reqMallGoods", (short) pageSize);
        byte[] buf = BaseIO.dos2DataArray("reqMallGoods");
        BaseIO.closeDos("reqMallGoods");
        NetSender.send((short) 12640, buf);
    }

    public static void onGoodsLoaded() {
        buildBuyCommands();
    }

    /**
     * Request 4423 has an empty body; clearing pendingInfoFlag here makes tickAwaitNet wait for
     * the next handleGoldReply.
     */
    public static void sendGoldInfoRequest() {
        BaseIO.openDos("REQ_GOLD_INFO");
        byte[] buf = BaseIO.dos2DataArray("REQ_GOLD_INFO");
        BaseIO.closeDos("REQ_GOLD_INFO");
        NetSender.send((short) 4423, buf);
        TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        pendingInfoFlag = 0;
    }

    /**
     * Searches every loaded slot of the category 0 tables for goodsId and overwrites the int value
     * and both prices of each match; it returns at once when no category 0 page has been loaded.
     */
    public static void updateGoodsStock(
            long goodsId, int remain, int qtyA, int qtyB) {
        if (goodsIdsA == null) return;
        for (int t = 0; t < goodsIdsA.length; t++) {
            if (goodsIdsA[t] == null) continue;
            for (int i = 0; i < goodsIdsA[t].length; i++) {
                if (goodsIdsA[t][i] == goodsId) {
                    goodsParamsA[t][i] = remain;
                    goodsQtyA[t][i]    = (short) qtyA;
                    goodsQtyB[t][i]    = (short) qtyB;
                }
            }
        }
    }

    /**
     * Flags the reply for tickAwaitNet, then stores two longs in ItemBag, the paid gold first and
     * the free gold second.
     */
    public static void handleGoldReply(String stream) {
        pendingInfoFlag = 1;
        TipPanel.setFlagH2(false);
        long gold   = BaseIO.readLong(stream);
        long credit = BaseIO.readLong(stream);
        ItemBag.setPaidGold(gold);
        ItemBag.setFreeGold(credit);
    }

    /**
     * Per-tick input entry. While CommandPanel has input pending it only waits for that panel's
     * result and clears the input state. Otherwise it runs the handler for nextState and goes back
     * to the main list when the purchase or gold-info handler returns 0. Returns 0 only when
     * tickMain asks to leave the page; nextState values other than 0, 1 and 3 do nothing.
     */
    public static int tickPageState() {
        if (CommandPanel.inputPending) {
            if (CommandPanel.getResult() >= 0) {
                CommandPanel.inputPending = false;
                BaseInput.clearState();
            }
        } else {
            int state = nextState;
            if (state == STATE_ZERO) {
                if (tickMain() == 0) return 0;
            } else if (state == STATE_ONE) {
                if (tickPurchase() == 0) nextState = STATE_ZERO;
            } else if (state == STATE_THREE) {
                if (tickAwaitNet() == 0) nextState = STATE_ZERO;
            }
        }
        return -1;
    }

    /**
     * Forwards to selectGoodsType with the same index.
     */
    public static void selectType(int idx) {
        selectGoodsType(idx);
    }

    /**
     * Handles the purchase state opened by refreshSelection; a result of 0 sends tickPageState
     * back to the main list. In layoutMode 1 the flow runs through ArmyOps and an ArmyEquipPage
     * dialog; otherwise through the buy dialog from buildBuyDialog in two steps, input and
     * confirmation.
     */
    public static int tickPurchase() {
        if (layoutMode != 1) {
            // While the silver-only popup is up, nothing else in the dialog reacts.
            if (waitDialogFlag == 1) {
                if (CommandPanel.getResult() >= 0) {
                    waitDialogFlag = 0;
                    BaseInput.clearState();
                }
                return -1;
            }
            if (buyStep == STATE_ZERO) {
                if (!GameConfig.getChannelId().equals("tencentOpenPf")) {
                    // Index 0 is gold and 1 is silver, in the order openBuyDialog added them;
                    // silver is refused when the goods has no silver price.
                    int cmdIdx = CommandBar.handleTouch(buyTypeCommandKey);
                    if (cmdIdx == 0) {
                        payMode = 2;
                    } else if (cmdIdx == 1) {
                        if (goldPriceB != 0) {
                            payMode = 1;
                        } else {
                            CommandPanel.showPopup( "该商品只能用黄金购买！", 1);
                            CommandPanel.setInputEnabled(false);
                            waitDialogFlag = 1;
                        }
                    }
                }
                // Only a non-empty all-digit input replaces the count, so invalid typing keeps the
                // previous value.
                String input = BaseInput.getText(buyGoodKey);
                if (input != null && !input.equals("")
                        && BaseUtil.isDigital(input)) {
                    buyCountText = input;
                }
                // On platform form 3 the count is edited in place, and anything above 100 resets
                // to "100": typing 150 leaves the field at 100.
                if (BaseExt.getCurPatForm() == 3) {
                    buyCountText = BaseInput.getText(buyGoodKey, buyCountText);
                    int qty = BaseUtil.intValue(buyCountText);
                    if (qty > 100) {
                        BaseInput.clearText(buyGoodKey);
                        buyCountText = "100";
                    }
					BaseInput.showText(1,buyGoodKey,
										TextRes.getText(2348, "di_\u8d2d\u4e70\u6570\u91cf", null),buyCountText,0,1,4,1,false);
                }
                int selected = CommandBar.handleTouch(buyCommandKey);
                // Focus on command 3, the item tip, makes drawInputHint show the description.
                if( CommandBar.getFocusIndex() == 3 ){showCountFlag = true;}
                else {showCountFlag = false;}
                if (selected >= 0) {
                    BaseInput.clearState();
                    if( selected == 0 ){
                        // Command 0 opens text input for the count, in mode 1 on platform form 3
                        // and mode 0 elsewhere.
                        BaseInput.showText(
                                BaseExt.getCurPatForm() == 3 ? 1 : 0,
                                buyGoodKey, TextRes.getText(2348, "di_\u8d2d\u4e70\u6570\u91cf", null), buyCountText,
                                0, 1, 4, 1, false);
                    }
                    else if (selected == 1) {
                        // A count must be digits and at most 100. The confirmation shows the count
                        // times the unit price of the chosen currency, e.g. 3 at a price of 50
                        // shows 150, and then waits in STATE_ONE; on the tencentOpenPf channel a
                        // gold purchase goes out at once through VipManager without confirmation.
                        if (BaseUtil.isDigital(buyCountText) && BaseUtil.intValue(buyCountText) <= 100 ) {
                            if( payMode == 2 ){
                                if (GameConfig.getChannelId().equals("tencentOpenPf")) {
                                    VipManager.sendBuyGoods(selectedGoodId, (short) BaseUtil.intValue(buyCountText));
                                    CommandPanel.showWaiting(
                                            "商品购买中，请稍候...");
                                } else {
                                    CommandPanel.showPopup(
                                            TextRes.getText(875, "re_\u63d0\u793a\u8d2d\u4e70\u603b\u4ef7",
                                                    new String[][]{{"\u6570\u91cf", "" + buyCountText},
                                                            {"\u9053\u5177\u540d", ItemTable.getTitle(selectedItemId)},
                                                            {"\u6570\u91cf1", "" + BaseUtil.intValue(buyCountText) * goldPriceA}}), 0);
                                    CommandPanel.setInputEnabled(false);
                                    buyStep = STATE_ONE;
                                }
                            } else if( payMode == 1 ){
                                CommandPanel.showPopup(
                                        TextRes.getText(877, "re_\u8d2d\u4e70\u603b\u4ef71",
                                                new String[][]{{"\u6570\u91cf", "" + buyCountText},
                                                        {"\u9053\u5177\u540d", ItemTable.getTitle(selectedItemId)},
                                                        {"\u6570\u91cf1", "" + BaseUtil.intValue(buyCountText) * goldPriceB}}), 0);
                                CommandPanel.setInputEnabled(false);
                                buyStep = STATE_ONE;
                            }
                        } else if (BaseUtil.intValue(buyCountText) > 100) {
                            BaseInput.clearText(buyGoodKey);
                            buyCountText = "100";
                        }
                    } else if (selected == 2) {
                        // Cancel resets the count to 1 and removes both dialog groups; returning 0
                        // ends the purchase state.
                        BaseInput.clearText(buyGoodKey);
                        buyCountText = "1";
                        hideBuyDialog();
                        return 0;
                    }
                }
            } else if (buyStep == STATE_ONE) {
                // Popup result 0 confirms and sends the request, 1 returns to input, and any other
                // value keeps waiting.
                int choice = CommandPanel.getResult();
                if( choice == 0 ){
                    // Off the tencentOpenPf channel gold goes out as currency 0 and silver as its
                    // payMode 1; on that channel only silver reaches this step, since gold was
                    // already sent through VipManager.
                    if (!GameConfig.getChannelId().equals("tencentOpenPf") && payMode == 2) {
                        sendBuyRequest(selectedGoodId, BaseUtil.intValue(buyCountText), 0);
                    } else {
                        sendBuyRequest(selectedGoodId, BaseUtil.intValue(buyCountText), payMode);
                    }
                    CommandPanel.showWaiting( "商品购买中，请稍候...");
                    BaseInput.clearText(buyGoodKey);
                    buyCountText = "1";
                    buyStep = STATE_ZERO;
                } else if( choice == 1 ){
                    buyStep = STATE_ZERO;
                }
            }
        } else {
            // layoutMode 1: the ArmyEquipPage dialog answers 0 to go straight back to the list, or
            // 1 to set pendingTypeFlag and refresh ActivityDataStore.
            if (tencentDialogFlag == 1) {
                int r = ArmyEquipPage.pollInputState();
                if( r == 0 ){
                    nextState  = STATE_ZERO;
                    tencentDialogFlag = -1;
                } else if( r == 1 ){
                    pendingTypeFlag = 1;
                    tencentDialogFlag = -1;
                    ActivityDataStore.refreshData();
                }
            } else {
                // Without the dialog, ArmyOps.checkPending decides: 1 opens the dialog, and its
                // result is returned as is, so 0 ends the purchase state in tickPageState.
                int r = ArmyOps.checkPending();
                if( r == 1 ){
                    ArmyOps.setPending(1);
					ArmyEquipPage.showDialog(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null),
											(short)3117, null, null,
											(short)317, true);
                    tencentDialogFlag = 1;
                }
                return r;
            }
        }
        return -1;
    }

    /**
     * Input for the loaded gold-info panel; returns 0 when DialogScreen reports the return key or
     * the return button is chosen, -1 otherwise. Any command-list action ending in "2" drops
     * infoText, but only the return button also closes.
     */
    public static int tickInfoPanel() {
        if (DialogScreen.checkReturnOnly() == 0) return 0;
        int result = VerticalPanelCache.handleInput(
                infoPanelKeyA, infoState == STATE_ZERO ? 3 : 2);
        // The text counts as fully seen when the visible height (entry slot 3) covers the content
        // (slot 7), or when the panel reports result 2; this switches input to the return button.
        if (result == 2
                || VerticalPanelCache.getEntry(infoPanelKeyA)[3]
                >= VerticalPanelCache.getEntry(infoPanelKeyA)[7]) {
            infoState = STATE_ONE;
            if (result == 2) BaseInput.clearState();
        }
        String action = MenuManager.handleInput("goldDrenationDecCommandlist",
                infoState == STATE_ONE ? 3 : 2);
        if (action.endsWith("2")) {
            infoText = null;
            if (action.startsWith("goldDrenationreturn")) return 0;
        }
        return -1;
    }

    /**
     * Removes the buy and currency groups; openBuyDialog rebuilds them on the next selection.
     */
    public static void hideBuyDialog() {
        CommandBar.removeGroup(buyCommandKey, true);
        CommandBar.removeGroup(buyTypeCommandKey, true);
    }

    /**
     * Gold-info flow behind STATE_THREE: stateIdle waits for the tip panel and for
     * handleGoldReply, stateWaitNet waits for reply text 34 with a timeout, and stateLoaded hands
     * input to tickInfoPanel. Returns 0 to go back to the main list.
     */
    public static int tickAwaitNet() {
        if (mainState == stateIdle) {
            if (TipPanel.waitForResult() == 0) return 0;
            if (pendingInfoFlag == 1) {
                pendingInfoFlag = 0;
                // The description is reply text 34; when it is not cached it is requested and the
                // flow waits in stateWaitNet, otherwise the panel opens at once.
                if (DialogScreen.replyTexts == null
                        || DialogScreen.replyTexts[34] == null) {
                    mainState = stateWaitNet;
                    DialogScreen.sendUseItemRequest((byte) 34);
                    TipPanel.showMessage(
                    TextRes.getText(1, "di_\u8054\u7f51\u519b\u60c5\u83b7\u53d6", null));
                } else {
                    mainState = stateLoaded;
                    openInfoPanel();
                }
            }
        } else if (mainState == stateWaitNet) {
            long now = PageMain.getCurTime();
            // The wait is measured from DialogScreen.requestSentTime to PageMain.getCurTime and
            // ends with a tip once it exceeds 20000.
            if (now - DialogScreen.requestSentTime > 20000L) {
                TipPanel.setTipText(TextRes.getText(1129, "di_\u8054\u7f51\u8d85\u65f6", null), 1);
                return 0;
            }
            // Any positive replyTime counts as the reply having arrived.
            if (DialogScreen.replyTime > 0L) {
                mainState = stateLoaded;
                openInfoPanel();
            }
        } else if (mainState == stateLoaded) {
            int r = tickInfoPanel();
            if (r >= 0) return r;
        }
        return -1;
    }

    /**
     * Drops only the category 0 tables; the next category 0 reply allocates fresh 12-slot tables,
     * while the category 1 tables stay as they are.
     */
    public static void clearGoods() {
        goodsSizesA  = null;
        goodsIdsA    = null;
        goodsParamsA = null;
        goodsTypesA  = null;
        goodsQtyA    = null;
        goodsQtyB    = null;
    }

    /**
     * Purchase count as typed text, clamped to "100" and reset to "1" after a confirmed buy or a
     * cancel; buildBuyDialog registers its value as the count command name.
     */
    public static String buyCountText  = "1";

    /**
     * Main list input. Leaves the page (returns 0) when no charge is running, no special tip panel
     * is up, and either the tested key was pressed once or CommandPanel's pending state is 0. On
     * the tab layout a tab change rebuilds the page for the new category before the selection and
     * top-up buttons are handled; other layouts go to tickMainPanel.
     */
    public static int tickMain() {
        if (!busyFlag && (BaseInput.isSingleKeyPressed(262144)
                || CommandPanel.getPendingState() == 0)
                && !TipPanel.isSpecialState()) {
            return 0;
        }
        if (GameConfig.getChannelId().equals("tencentOpenPf") && layoutMode != 1) {
            // prevCategory keeps last tick's category so the rebuild happens once per change
            // rather than every tick.
            prevCategory = pageCategory;
            TabPanel.handlePointer(menuName);
            int sel = TabPanel.getSelected(menuName);
            if (sel >= 0) {
                pageCategory = sel;
                if (sel == 0) {
                    if (prevCategory != sel) buildTencentPage();
                    refreshAndHandleCommand();
                } else {
                    if (prevCategory != sel) buildVipLayout();
                    refreshAndHandleMall();
                }
            } else {
                if (pageCategory == 0) {
                    refreshAndHandleCommand();
                } else {
                    refreshAndHandleMall();
                }
            }
            return -1;
        }
        return tickMainPanel();
    }

    /**
     * Draws the screen for nextState: the main list for states 0, 1 and 3, plus the buy panel in
     * STATE_ONE or the gold-info screen in STATE_THREE. A pending CommandPanel is drawn over
     * everything; without one, a special tip panel is.
     */
    public static void updateFrame() {
        int state = nextState;
        if (state == STATE_ZERO) {
            drawBackground();
        } else if (state == STATE_ONE) {
            drawBackground();
            drawBuyPanel();
        } else if (state == STATE_THREE) {
            drawBackground();
            drawInfoState();
        }
        if (CommandPanel.inputPending) {
            CommandPanel.drawPending();
        } else if (TipPanel.isSpecialState()) {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * Polls the main list groups once per tick and acts on them: a type button switches type, a
     * page button pages, a purchase button opens the purchase state for that goods. It also starts
     * the gold-info flow on the TipPanel menu edge and updates the tip highlight.
     */
    public static void refreshSelection() {
        tipIndex   = CommandBar.getFocusIndex();
        typeIndex  = CommandBar.handleTouch(typeCommandKey);
        tipText    = CommandBar.getFocusedGroup();
        // Each type index from 0 to 7 goes to selectGoodsType with the same value.
        if (typeIndex >= 0) {
            if (typeIndex == 0) {
                selectGoodsType(typeIndex);
            } else if (typeIndex == 1) {
                selectGoodsType(typeIndex);
            } else if (typeIndex == 2) {
                selectGoodsType(typeIndex);
            } else if (typeIndex == 3) {
                selectGoodsType(typeIndex);
            } else if (typeIndex == 4) {
                selectGoodsType(typeIndex);
            } else if (typeIndex == 5) {
                selectGoodsType(typeIndex);
            } else if (typeIndex == 6) {
                selectGoodsType(typeIndex);
            } else if (typeIndex == 7) {
                selectGoodsType(typeIndex);
            }
        }
        pageCmdIndex = CommandBar.handleTouch(pageCommandKey);
        if (pageCmdIndex >= 0) {
            if (pageCmdIndex == 0) {
                prevPage();
            } else if (pageCmdIndex == 1) {
                nextPage();
            }
        } else {
            tipText   = CommandBar.getFocusedGroup();
            // Focus alone only lights a page button; the assignment reads the focus index again
            // before the comparison.
            if ((tipIndex = CommandBar.getFocusIndex()) == 0 && tipText.equals(pageCommandKey)) {
                prevPageEnabled = true;
                nextPageEnabled = false;
            } else if (tipIndex == 1 && tipText.equals(pageCommandKey)) {
                nextPageEnabled = true;
                prevPageEnabled = false;
            }
        }
        buyCmdIndex = CommandBar.handleTouch(purchaseCommandKey);
        if (buyCmdIndex >= 0) {
            selectedGoodsIndex = buyCmdIndex;
            // Goods fields come from the B tables for category 1 (slot pageIndex - 10) and from
            // the A tables otherwise, and category becomes openBuyDialog's payType: 1 for category
            // 1 goods, 2 for the others.
            int type = pageIndex;
            int category = pageCategory;
            long goodsId;
            short itemId;
            short priceA, priceB;
            if (category == 1) {
                int idx2 = type - 10;
                goodsId = goodsIdsB[idx2][buyCmdIndex];
                itemId  = goodsTypesB[idx2][buyCmdIndex];
                priceA  = goodsQtyC[idx2][buyCmdIndex];
                priceB  = goodsQtyD[idx2][buyCmdIndex];
            } else {
                goodsId = goodsIdsA[type][buyCmdIndex];
                itemId  = goodsTypesA[type][buyCmdIndex];
                priceA  = goodsQtyA[type][buyCmdIndex];
                priceB  = goodsQtyB[type][buyCmdIndex];
                category = 2;
            }
            if (layoutMode != 1) {
                openBuyDialog(goodsId, itemId, category, priceA, priceB);
            } else {
                // layoutMode 1 passes the A table entry at this index to ArmyOps.
                ArmyOps.selectGoods(goodsTypesA[type][buyCmdIndex], goodsIdsA[type][buyCmdIndex],
                        goodsParamsA[type][buyCmdIndex],
                        goodsQtyA[type][buyCmdIndex],
                        goodsQtyB[type][buyCmdIndex]);
                tencentDialogFlag = -1;
            }
            nextState = STATE_ONE;
        } else {
            // Without a touch, the highlight follows focus, but only while focus is inside the
            // purchase group.
            selectedGoodsIndex = CommandBar.getFocusIndex();
            String focused = CommandBar.getFocusedGroup();
            if (focused == null || !focused.equals(purchaseCommandKey)) {
                selectedGoodsIndex = -1;
            }
        }
        // The gold-info flow starts only on a TipPanel menu change from 1 to 2; a 0 in between
        // resets the remembered state.
        int curShop = TipPanel.getMenuState();
        if (curShop == 0) prevShopState = -1;
        if (curShop == 2 && prevShopState == 1) {
            nextState = STATE_THREE;
            refreshGold();
        }
        if (curShop != 0) prevShopState = curShop;
        // The tip shows only while a tip group has focus with focus state 1; tipCommandName is
        // tried when tipCommandKey yields no focused group.
        if (layoutMode != 1) {
            CommandBar.handleTouch(tipCommandKey);
            tipText   = CommandBar.getFocusedGroup();
            tipIndex  = CommandBar.getFocusIndex();
            if (tipText == null) {
                CommandBar.handleTouch(tipCommandName);
                tipText   = CommandBar.getFocusedGroup();
                tipIndex  = CommandBar.getFocusIndex();
            }
            if (tipText != null) {
                int focusState = CommandBar.getFocusState();
                if ((tipText.equals(tipCommandKey) && tipIndex >= 0
                        && focusState == 1)
                        || (tipText.equals(tipCommandName)
                        && tipIndex >= 0 && focusState == 1)) {
                    showTipFlag = true;
                } else {
                    showTipFlag = false;
                }
            }
        }
    }

    /**
     * Draws the buy dialog for tickPurchase. On tencentOpenPf one price is shown in the unit of
     * payMode; elsewhere both currency choices appear with their prices and a marker on the chosen
     * one, with the silver price only when goldPriceB is above 0. In step STATE_ONE only the
     * pending panel is drawn, and in layoutMode 1 drawing goes to ArmyOps and ArmyEquipPage.
     */
    public static void drawBuyPanel() {
        if (layoutMode != 1) {
            if (GameConfig.getChannelId().equals("tencentOpenPf")) {
                if (buyStep == STATE_ZERO) {
                    drawPanelBg(panelRect[0], panelRect[1],
                            panelRect[2], panelRect[3], 8771);
                    CommandBar.drawGroup(buyCommandKey);
                    short iconRes = CommandPanel.getIconRes(ItemTable.getCategory(selectedItemId), 0);
                    BaseRes.drawPng(iconRes,
                            panelRect[0] + 40, panelRect[1] + 68, 0);
                    BasePaint.setColor( 0xffffff );
                    BasePaint.drawString(ItemTable.getTitle(selectedItemId),
                            panelRect[0] + 160, panelRect[1] + 65, 0);
                    BasePaint.setColor( 16103487 );
                    if( payMode == 2 ){
                        BasePaint.drawString(goldPriceA + "Q点", panelRect[0] + 160,
								panelRect[1] + 65 + 30, 0);
                    } else if( payMode == 1 ){
                        BasePaint.drawString(goldPriceB + "白银", panelRect[0] + 160,
								panelRect[1] + 65 + 30, 0);
                    }
                    BasePaint.setColor( 0xffffff );
                    // The caret blinks with a 40-frame period and shows in the first 20 frames of
                    // each; cursorTick 25 shows none and 45 shows it. The counter goes back to 0
                    // only during a visible phase above 500.
                    String displayCount = buyCountText;
                    if (BaseExt.getCurPatForm() == 3) {
                        ++cursorTick;
                        if (cursorTick % 40 < 20) {
                            if (cursorTick > 500) cursorTick = 0;
                            displayCount = buyCountText + "|";
                        }
                    }
                    // The total under the count is the count times the unit price of the currency
                    // in payMode.
                    int qty = BaseUtil.intValue(buyCountText);
                    BasePaint.drawString(displayCount, panelRect[0] + 185, panelRect[1] + 145, 0);
                    if( payMode == 2 ){
                        BasePaint.drawString("" + qty * goldPriceA,
                                panelRect[0] + 183, panelRect[1] + 178, 0);
                    } else if( payMode == 1 ){
                        BasePaint.drawString("" + qty * goldPriceB,
                                panelRect[0] + 183, panelRect[1] + 178, 0);
                    }
                    drawInputHint();
                } else {
                    CommandPanel.drawPending();
                }
            } else {
                if (buyStep == STATE_ZERO) {
                    drawPanelBgAlt(panelRect[0], panelRect[1],
                            panelRect[2], panelRect[3], 8771);
                    CommandBar.drawGroup(buyCommandKey);
                    short iconName = CommandPanel.getIconRes(ItemTable.getCategory(selectedItemId), 0);
                    BaseRes.drawPng( iconName, panelRect[0] + 40, panelRect[1] + 68, 0);
                    BasePaint.setColor( 0xffffff );
                    BasePaint.drawString(ItemTable.getTitle(selectedItemId), panelRect[0] + 160,
                            panelRect[1] + 57, 0);
                    BaseRes.drawPng(1656, panelRect[0] + 160 - 50, panelRect[1] + 57 + 50, 0);
                    BaseRes.drawPng(1656, panelRect[0] + 160 + 40, panelRect[1] + 57 + 50, 0);
                    BasePaint.drawString(TextRes.getText(2350, "di_\u9ec4\u91d1", null), panelRect[0] + 160 - 18,
                            panelRect[1] + 57 + 50, 0);
                    BasePaint.drawString(TextRes.getText(2351, "di_\u767d\u94f6", null), panelRect[0] + 160 + 72,
                            panelRect[1] + 57 + 50, 0);
					BasePaint.setColor( 16103487 );
                    // With both prices, gold sits left and silver right of the title column; with
                    // gold only, the gold price is centered.
                    if( goldPriceB > 0 ){
                        BaseRes.drawPng(2006, panelRect[0] + 160 - 40,
                                panelRect[1] + 57 + 29, 0);
                        BasePaint.drawString("" + goldPriceA, panelRect[0] + 160 - 20,
                                panelRect[1] + 57 + 27, 0);
                        BaseRes.drawPng(2005, panelRect[0] + 160 + 40,
                                panelRect[1] + 57 + 29, 0);
                        BasePaint.drawString("" + goldPriceB, panelRect[0] + 160 + 60,
                                panelRect[1] + 57 + 27, 0);
                    } else {
                        BaseRes.drawPng(2006, panelRect[0] + 160,
                                panelRect[1] + 57 + 29, 0);
                        BasePaint.drawString("" + goldPriceA, panelRect[0] + 160 + 20,
                                panelRect[1] + 57 + 27, 0);
                    }
                    // marks the chosen currency
                    if( payMode == 2 ){
                        BaseRes.drawPng(8932, panelRect[0] + 160 - 50 + 4,
                                panelRect[1] + 57 + 50 + 4, 0);
                    } else if( payMode == 1 ){
                        BaseRes.drawPng(8932, panelRect[0] + 160 + 40 + 4,
                                panelRect[1] + 57 + 50 + 4, 0);
                    }
                    BasePaint.setColor( 0xffffff );
                    String displayCount = buyCountText;
                    if (BaseExt.getCurPatForm() == 3) {
                        ++cursorTick;
                        if (cursorTick % 40 < 20) {
                            if (cursorTick > 500) cursorTick = 0;
                            displayCount = buyCountText + "|";
                        }
                    }
                    int qty = BaseUtil.intValue(buyCountText);
                    BasePaint.drawString(displayCount, panelRect[0] + 185, panelRect[1] + 145, 0);
                    if( payMode == 2 ){
                        BasePaint.drawString("" + qty * goldPriceA,
                                panelRect[0] + 183, panelRect[1] + 176, 0);
					} else if( payMode == 1 ){
                        BasePaint.drawString("" + qty * goldPriceB,
                                panelRect[0] + 183, panelRect[1] + 176, 0);
					}
					drawInputHint();
				} else {
					CommandPanel.drawPending();
				}
				// The silver-only popup from tickPurchase is drawn over the dialog.
				if (waitDialogFlag == 1) {
					CommandPanel.drawPending();
				}
			}
		} else {
			ArmyOps.refreshPanel();
			if (tencentDialogFlag == 1) {
				ArmyEquipPage.drawTitle();
			}
		}
	}

	/**
	 * Handles the tab layout's extra buttons by the order buildVipButtons added them: the first
	 * top-up button opens the recharge dialog, the second starts vipPay with 1 when
	 * VipManager.vipType is 2 and 0 otherwise, TXVIP opens equip slot 2 and TXReturn calls
	 * PageMain.invokeReturn. Always returns -1.
	 */
	public static int onRechargeCommand() {
		int sel = CommandBar.handleTouch(vipCommandKey);
		if (sel == 0) {
			TencentOpenAPI.showRechargeDialog();
		} else if (sel == 1) {
			TencentOpenAPI.vipPay(VipManager.vipType == 2 ? 1 : 0);
		}
		sel = CommandBar.handleTouch("TXVIPANDRETURN");
        if( sel == 0 ){EquipSlotView.openSlot(2);}
        else if( sel == 1 ){PageMain.invokeReturn();}
		return -1;
	}

    /**
     * Draws the selected item's name and description 30 pixels right of and below dialog command 3
     * while showCountFlag holds.
     */
    public static void drawInputHint() {
        if( showCountFlag ){
            int x = CommandBar.getCommandX(buyCommandKey, CommandBar.getCommandName(buyCommandKey, 3));
            int y = CommandBar.getCommandY(buyCommandKey, CommandBar.getCommandName(buyCommandKey, 3));
            CommandPanel.drawTextBox(ItemTable.getName(selectedItemId), 0, 0,
                    230, 7, false);
			CommandPanel.drawTextLine(ItemTable.getName(selectedItemId) + ItemTable.getDescription(selectedItemId), 0, x+30, y+30, 150, -1, mainRect[0], mainRect[1], mainRect[2], mainRect[3],0,0xffffff);
        }
    }

    /**
     * Category 0 tick of the tab layout: selection handling first, then the top-up and return
     * buttons.
     */
    public static int refreshAndHandleCommand() {
        refreshSelection();
        onRechargeCommand();
        return -1;
    }

    /**
     * Draws the loaded gold-info screen: a centered title, a GameSessionData value beside icon
     * 10373, a 260x80 box with the paid and free gold from ItemBag on two rows, then the scrolling
     * description from openInfoPanel and its return button.
     */
    public static void drawGoldInfo() {
        DialogScreen.drawIconDialog((short) 12938);
		BasePaint.setColor( 16776960 );
        String title = "我的黄金";
        int offX = panelX + (infoWidth - BasePaint.getStringWidth(title)) / 2;
        int y = panelY + 40;
        BasePaint.drawString(title, offX, y, 0);
		BasePaint.setColor( DialogScreen.colorList[0] );
		y = y + BasePaint.getFontHeight() + 10;
		int resoucestWidth = BaseRes.getResWidth(10373, 0);
		int resoucestHeight = BaseRes.getResHeight(10373, 0);
        BaseRes.drawPng(10373, offX, y, 0);
		int textOffY = (resoucestHeight - BasePaint.getFontHeight())/2;
        BasePaint.drawString("" + GameSessionData.getLastLoginTime(),
                offX + resoucestWidth, y + textOffY, 0);
        int centerX = panelX + (infoWidth - 260) / 2;
        y = panelY + 110;
        TipPanel.drawPanelBackground(5, centerX, y, 260, 80);
        TipPanel.drawPanelBackground(5, centerX, y, 260, 80);
        // Splits the 80-pixel box into three equal gaps around two text lines: with a 16-pixel
        // font the gap is 16, so the rows start 16 and 48 pixels into the box.
        int spacing = (80 - BasePaint.getFontHeight() * 2) / 3;
        String[] labels = { "·付费黄金：", "·免费黄金："};
        String[] values = {"" + ItemBag.getPaidGold(),
			"" + ItemBag.getFreeGold()};
        y += spacing;
        for (int i = 0; i < 2; i++) {
            int lx = centerX + 20;
            String lbl = labels[i];
			BasePaint.setColor( 16776960 );
            BasePaint.drawString(lbl, lx, y, 0);
            lx += BasePaint.getStringWidth(lbl);
            BaseRes.drawPng(10373,
							lx, y - (resoucestHeight - BasePaint.getFontHeight()) / 2, 0);
            BasePaint.setColor( DialogScreen.colorList[0] );
            BasePaint.drawString(values[i], lx + resoucestWidth, y, 0);
            y += BasePaint.getFontHeight() + spacing;
        }
        // Entry slots 0 to 3 hold the panel rectangle; slot 5 is subtracted from the text start,
        // so the text moves up by that amount.
        short[] entry = VerticalPanelCache.getEntry(infoPanelKeyA);
        short px = entry[0];
        short py = entry[1];
        short entryW = entry[2];
        short ph = entry[3];
        short skip = entry[5];
        int textY = py + 5;
        // the panel widens by the scrollbar width when no scrollbar is drawn
        int pw = entryW + (VerticalPanelCache.drawEntry(infoPanelKeyA, px + entryW, textY, ph - 10) ? 0 : 20);
		BasePaint.setColor( DialogScreen.colorList[0] );
        TipPanel.drawPanelBackground(5, px, py, pw, ph);
        BasePaint.drawStringRect(infoText,
                px + 5, textY - skip, px + 5, textY,
		 		pw - 10, ph - 5);
        MenuManager.drawGroupFull("goldDrenationDecCommandlist",
                infoState == STATE_ONE, false);
    }

    /**
     * Non-tab main tick. While a special TipPanel is up it only waits for its result; otherwise it
     * handles the vip mall button and the selection, and it skips both while a charge runs.
     * tickRecharge runs on every tick, and its 0 from the return button leaves the page.
     */
    public static int tickMainPanel()
    {
        if( !busyFlag )
        {
            if (TipPanel.isSpecialState()) {
                if (TipPanel.waitForResult() >= 0) TipPanel.setFlagH2(false);
                return -1;
            }
            onVipButtonClick();
            refreshSelection();
        }
        if (tickRecharge() == 0) return 0;
        return -1;
    }

    /**
     * Shows the default tip panel while waiting in stateIdle or stateWaitNet, and the gold-info
     * screen once loaded.
     */
    public static void drawInfoState() {
        if (mainState == stateIdle) {
            TipPanel.drawDefaultPanel();
        } else if (mainState == stateWaitNet) {
            TipPanel.drawDefaultPanel();
        } else if (mainState == stateLoaded) {
            drawGoldInfo();
        }
    }

    /**
     * Reads the group from buildRechargeButton: index 0 starts a charge through ChargeState and
     * sets busyFlag, and index 1, the return button, returns 0. While busy it only polls
     * ChargeState, clearing busyFlag when the status is 0 as long as stateCode is not negative.
     */
    public static int tickRecharge() {
        if( !busyFlag )
        {
            int sel = CommandBar.handleTouch( vipCommandKey );
            if( sel == 0 )
            {
				ChargeState.beginCharge();
                busyFlag = true;
            }
            else if( sel == 1 )
            {
                return 0;
            }
        }
        else if( ChargeState.stateCode >= 0 && busyFlag )
        {
            if( ChargeState.getChargeStatus( ) == 0 )
            {
                busyFlag = false;
            }
        }
        return -1;
    }

    /**
     * Draws two icon-and-box readouts near the top right of mainRect with the two GameSessionData
     * values, the text vertically centered in 15-pixel boxes.
     */
    public static void drawGoldBar() {
        BaseRes.drawPng( 8933, mainRect[0] + mainRect[2] - 280, mainRect[1] + 55, 0 );
        BaseRes.drawPng( 8931, mainRect[0] + mainRect[2]  - 150, mainRect[1] + 55, 0 );
        CommandPanel.drawBox(4, mainRect[0] + mainRect[2]- 260, mainRect[1] + 55, 100, 15);
        CommandPanel.drawBox(4, mainRect[0] + mainRect[2] - 130, mainRect[1] + 55, 100, 15);
        BasePaint.drawString("" + GameSessionData.getLastLoginTime(), mainRect[0] + mainRect[2] - 250, mainRect[1] + 55 + (15 - DialogScreen.fontHeight) / 2, 0);
        BasePaint.drawString("" + GameSessionData.getSessionTimeout(), mainRect[0] + mainRect[2] - 120, mainRect[1] + 55 + (15 - DialogScreen.fontHeight) / 2, 0);
    }

    /**
     * Category 1 tick of the tab layout; it runs the same steps as refreshAndHandleCommand.
     */
    public static int refreshAndHandleMall() {
        refreshSelection();
        onRechargeCommand();
        return -1;
    }

    /**
     * On tencentOpenPf this draws the same readouts as drawGoldBar. Elsewhere two icon-and-box
     * readouts end just left of the recharge button: starting at the button's x minus two icon
     * widths minus 190, the second 80-pixel box ends 10 pixels before the button.
     */
    public static void drawTopBar() {
        if (GameConfig.getChannelId().equals("tencentOpenPf")) {
            BaseRes.drawPng( 8933, mainRect[0] + mainRect[2] - 280, mainRect[1] + 55, 0 );
            BaseRes.drawPng( 8931, mainRect[0] + mainRect[2]  - 150, mainRect[1] + 55, 0 );
            CommandPanel.drawBox(4, mainRect[0] + mainRect[2]- 260, mainRect[1] + 55, 100, 15);
            CommandPanel.drawBox(4, mainRect[0] + mainRect[2] - 130, mainRect[1] + 55, 100, 15);
            BasePaint.drawString("" + GameSessionData.getLastLoginTime(), mainRect[0]+ mainRect[2] - 250, mainRect[1] + 55 + (15 - DialogScreen.fontHeight) / 2, 0);
            BasePaint.drawString("" + GameSessionData.getSessionTimeout(), mainRect[0]+ mainRect[2] - 120,mainRect[1] + 55 + (15 - DialogScreen.fontHeight) / 2, 0);
        } else {
            int lineHeight = CommandPanel.getLineHeight(17);
            int iconW = BaseRes.getResWidth(10373, 0);
            int iconH = BaseRes.getResHeight(10373, 0);
            int cmdX = CommandBar.getCommandX( vipCommandKey, "recharge") - iconW * 2 - 160 - 20 - 10;
            int cmdY = CommandBar.getCommandY( vipCommandKey, "recharge");
            int drawY = (lineHeight - iconH) / 2 + cmdY;
            BaseRes.drawPng( 10373, cmdX, drawY, 0 );
            int iconStep = iconW + 5;
            cmdX += iconStep;
            int boxY = (lineHeight - 20) / 2 + cmdY;
            CommandPanel.drawBox(4, cmdX, boxY, 80, 20);
            BasePaint.drawString("" + GameSessionData.getLastLoginTime(), cmdX + 5, (lineHeight - BasePaint.getFontHeight()) / 2 + cmdY, 0);
            cmdX += 90;
            BaseRes.drawPng( 10374, cmdX, drawY, 0 );
            cmdX += iconStep;
            CommandPanel.drawBox(4, cmdX, boxY, 80, 20);
            BasePaint.drawString("" + GameSessionData.getSessionTimeout(), cmdX + 5, cmdY + (lineHeight - BasePaint.getFontHeight()) / 2, 0);
        }
    }

    /**
     * Opens equip slot 2 when any vip_button command is touched; always returns -1.
     */
    public static int onVipButtonClick() {
        if( CommandBar.handleTouch( vipButtonKey ) >= 0 ) {
            EquipSlotView.openSlot(2);
        }
        return -1;
    }

    /**
     * When the current slot is loaded, draws the 12 cell backgrounds of the 4x3 grid, the
     * highlight around selectedGoodsIndex, then icon, title and prices for each goods at the
     * positions buildBuyCommands uses. On the tab layout category 0 shows a goodsQtyA price with a
     * vip price and category 1 a goodsQtyD price; the normal layout shows goodsQtyA and goodsQtyB
     * with their currency icons.
     */
    public static void drawGoodsGrid() {
        if (GameConfig.getChannelId().equals("tencentOpenPf") && layoutMode != 1) {
            int btnW = BaseRes.getResWidth(10370, 0);
            int btnH = BaseRes.getResHeight(10370, 0);
            int hgap = (layoutInfo[0] - (btnW * 3)) / 4;
            int stepY = layoutInfo[2];
            if (pageCategory == 0) {
                if (goodsTypesA != null && goodsTypesA[pageIndex] != null) {
                    for (int row = 0; row < 4; row++) {
                        for (int col = 0; col < 3; col++) {
                            BaseRes.drawPng( 10370,
									layoutPos[0] + hgap + (hgap + btnW) * col,
									layoutPos[1] + (stepY + btnH) * row, 0);
                            // The highlight box is 2 pixels larger than the cell on every side.
                            if (selectedGoodsIndex == row * 3 + col) {
                                CommandPanel.drawBox(3,
										layoutPos[0] + hgap + (hgap + btnW) * col - 2,
										layoutPos[1] + (stepY + btnH) * row - 2,
                                        BaseRes.getResWidth(10370, 0) + 4,
                                        BaseRes.getResHeight(10370, 0) + 4);
                            }
                        }
                    }
					int goodsCount = goodsTypesA[pageIndex].length;
					BasePaint.setColor( 13684944 );
                    BasePaint.setFont( 0, DialogScreen.paddingX );
                    for (int i = 0; i < goodsCount; i++) {
						short iconRes = CommandPanel.getIconRes(
								ItemTable.getCategory(goodsTypesA[pageIndex][i]), 0);
						int iconX = layoutPos[0] + hgap
								+ (i % 3) * (hgap + btnW);
						int iconY = layoutPos[1]
								+ (i / 3) * (stepY + btnH);
						int textX = BaseRes.getResWidth(iconRes, 0) + 16 + iconX;
						BaseRes.drawPng( iconRes, iconX+8, iconY+7, 0);
						BasePaint.setColor( 14408104 );
                        BasePaint.drawString( ItemTable.getTitle(goodsTypesA[pageIndex][i]),
								iconX + (btnW + 16 + BaseRes.getResWidth(iconRes, 0)
										- BasePaint.getStringWidth(
												ItemTable.getTitle(goodsTypesA[pageIndex][i]))) / 2,
								iconY + 10, 0);
						BasePaint.setColor( 13684944 );
						String goldText = goodsQtyA[pageIndex][i] + "Q点";
						int textY = iconY + 31;
						BasePaint.drawString( goldText, textX, textY, 0);
						// The vip price below uses integer division, so a price of 99 shows as 79.
						int imageWidth = BasePaint.getImageWidth("vip/vip1");
						int imageHeight = BasePaint.getImageHeight("vip/vip1");
						// VIP price is four fifths of the normal price
						String vipText = goodsQtyA[pageIndex][i] * 4 / 5 + "Q点";
                        // The vip icon is placed after the width of the fixed "9999Q点" text rather
                        // than the actual price, so vip prices line up across cells.
                        BasePaint.drawImage("vip/vip1", BasePaint.getStringWidth( "9999Q点" ) + textX, textY - (imageHeight - BasePaint.getFontHeight())/2, 0, 0);
                        BasePaint.drawString( vipText, textX + BasePaint.getStringWidth( "9999Q点" ) + imageWidth + 10, textY, 0);
                    }
                }
                BasePaint.resetDefaultFont();
            } else if( pageCategory == 1 )
            {
                int idx = pageIndex - 10;
                if( goodsTypesB != null && goodsTypesB[idx] != null ){
                    int count = goodsTypesB[idx].length;
                    BaseRes.getResWidth(2006, 0);
                    BaseRes.getResHeight(2006, 0);
                    for( int i = 0;i < 4;++i ){
                        for( int g = 0;g < 3;++g ){
                            BaseRes.drawPng( 10370,
									layoutPos[0] + hgap + (hgap + btnW) * g,
									layoutPos[1] + (stepY + btnH) * i, 0);
                            if( selectedGoodsIndex == i * 3 + g ){
                                CommandPanel.drawBox(3,
                                        layoutPos[0] + hgap + (hgap + btnW) * g - 2,
                                        layoutPos[1] + (stepY + btnH) * i - 2,
                                        BaseRes.getResWidth(10370, 0) + 4,
                                        BaseRes.getResHeight(10370, 0) + 4);
                            }
                        }
                    }
    				BasePaint.setColor( 13684944 );
                    BasePaint.setFont( 0, DialogScreen.paddingX );
                    for( int i = 0;i < count;++i ){
                        short iconName = CommandPanel.getIconRes(
                                ItemTable.getCategory(goodsTypesB[idx][i]), 0);
                        int y = layoutPos[1] + (i / 3) * (stepY + btnH);
                        int x = layoutPos[0] + hgap + (i % 3) * (hgap + btnW);
                        BaseRes.getResWidth(iconName, 0);
                        BaseRes.drawPng( iconName, x + 8, y+7, 0);
                        BasePaint.drawString( ItemTable.getTitle( goodsTypesB[idx][i] ),
                                (btnW + 16 + BaseRes.getResWidth(iconName, 0) - BasePaint.getStringWidth( ItemTable.getTitle( goodsTypesB[idx][i] ) ))/2 + x,
                                y + 10, 0);
                        String info = goodsQtyD[idx][i] + "白银";
						BasePaint.setColor( 13684944 );
                        BasePaint.drawString( info, x + 16 + BaseRes.getResWidth(iconName, 0)
                                + (btnW - 16 - BaseRes.getResWidth(iconName, 0) - BasePaint.getStringWidth( info ))/2,
                                y + 31, 0);
                    }
					BasePaint.resetDefaultFont();
                }
            }
        } else {
            if( goodsTypesA == null || goodsTypesA[pageIndex] == null ){return;}
            int btnW = BaseRes.getResWidth(10370, 0);
            int btnH = BaseRes.getResHeight(10370, 0);
            int hgap = ( layoutInfo[0] - (btnW*3) )/4;
            int stepY = layoutInfo[2];
            int count = goodsTypesA[pageIndex].length;
	        BasePaint.setColor( 13684944 );
            BasePaint.setFont( 0, DialogScreen.paddingX );
			int numImageW = BaseRes.getResWidth(2006,0);
			int numImageH = BaseRes.getResHeight(2006,0);
            for( int i = 0;i < 4;++i ){
                for( int g = 0;g < 3;++g ){
                    BaseRes.drawPng( 10370,
							layoutPos[0] + hgap + (hgap + btnW) * g,
							layoutPos[1] + (stepY + btnH) * i, 0);
                    if( selectedGoodsIndex == i * 3 + g ){
                        CommandPanel.drawBox(3,
                                layoutPos[0] + hgap + (hgap + btnW) * g - 2,
                                layoutPos[1] + (stepY + btnH) * i - 2,
                                BaseRes.getResWidth(10370, 0) + 4,
                                BaseRes.getResHeight(10370, 0) + 4);
                    }
                }
            }
            BasePaint.setColor( 14408104 );
            for( int i = 0;i < count;++i ){
                short iconName = CommandPanel.getIconRes(
                        ItemTable.getCategory(goodsTypesA[pageIndex][i]), 0);
                int y = layoutPos[1] + (i / 3) * (stepY + btnH);
                int x = layoutPos[0] + hgap + (i % 3) * (hgap + btnW);
                int priceX = BaseRes.getResWidth(iconName, 0) + 16 + x;
                BaseRes.drawPng( iconName, x + 8, y+7, 0);
                String title = ItemTable.getTitle( goodsTypesA[pageIndex][i] );
                int titleW = btnW + 16;
                BasePaint.drawString( title,
                        x + (titleW + BaseRes.getResWidth(iconName, 0) - BasePaint.getStringWidth( ItemTable.getTitle( goodsTypesA[pageIndex][i] ) ))/2,
                        y + 10, 0);
                if( goodsQtyA[pageIndex][i] > 0 ){
                    if( goodsQtyB[pageIndex][i] > 0 ){
                        // The price row sits two price-icon heights above the cell bottom.
                        int priceY = y + btnH - numImageH * 2;
                        BaseRes.drawPng( 2006, priceX, priceY, 0);
                        BasePaint.drawString("" + goodsQtyA[pageIndex][i], priceX + numImageW,
                                priceY + (numImageH - BasePaint.getFontHeight())/2, 0);
                    } else {
                        // only a gold price: center it
                        priceX = x + (BaseRes.getResWidth(iconName, 0) + titleW - BaseRes.getResWidth(2006, 0)
                                - BasePaint.getStringWidth("" + goodsQtyA[pageIndex][i]))/2;
                        int priceY = y + btnH - numImageH * 2;
                        BaseRes.drawPng( 2006, priceX, priceY, 0);
                        BasePaint.drawString("" + goodsQtyA[pageIndex][i], priceX + numImageW,
                                priceY + (numImageH - BasePaint.getFontHeight())/2, 0);
                    }
                }
                if( goodsQtyB[pageIndex][i] > 0 ){
                    if( goodsQtyA[pageIndex][i] > 0 ){
                        // With both prices, silver starts after the gold icon plus the width of
                        // "88888", leaving room for five-digit gold prices.
                        int silverX = priceX + numImageW + BasePaint.getStringWidth("88888");
                        int priceY = y + btnH - numImageH * 2;
                        BaseRes.drawPng( 2005, silverX, priceY, 0);
                        BasePaint.drawString("" + goodsQtyB[pageIndex][i],
                                priceX + numImageW * 2 + BasePaint.getStringWidth("88888"),
                                priceY + (numImageH - BasePaint.getFontHeight())/2, 0);
                    } else {
                        // only a silver price: center it
                        int silverX = x + (titleW + BaseRes.getResWidth(iconName, 0) - BaseRes.getResWidth(2005, 0)
                                - BasePaint.getStringWidth("" + goodsQtyB[pageIndex][i]))/2;
                        int priceY = y + btnH - numImageH * 2;
                        BaseRes.drawPng( 2005, silverX, priceY, 0);
                        BasePaint.drawString("" + goodsQtyB[pageIndex][i], silverX + numImageW,
                                priceY + (numImageH - BasePaint.getFontHeight())/2, 0);
                    }
                }
            }
			BasePaint.resetDefaultFont();
        }
    }

    /**
     * Switches to type typeIndex of the current category: category 1 maps to pageIndex 10 +
     * typeIndex and category 0 to 1 + typeIndex, so type 2 gives 12 or 3. Page 1 is requested and
     * the purchase targets are rebuilt at once from what that slot already holds; loadGoodsData
     * rebuilds them again when the reply comes.
     */
    public static void selectGoodsType( int typeIndex ) {
        if( pageCategory == 1 )
        {
            pendingPage = typeIndex;
            pageNumber  = 1;
            pageIndex   = 10 + typeIndex;
            sendMallRequest( pageIndex, 1, 12 );
            CommandPanel.showWaiting( TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
            buildBuyCommands();
        } else if( pageCategory == 0 )
        {
            pendingPage = typeIndex;
            pageNumber  = 1;
            pageIndex   = 1 + typeIndex;
            sendMallRequest( pageIndex, 1, 12 );
			CommandPanel.showWaiting( TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
            buildBuyCommands();
        }
    }

    public static void checkPlatform() {
        GameConfig.getChannelId().equals("tencentOpenPf");
    }

    /**
     * Tab-layout geometry. At 640x480 or more it derives everything from
     * DialogScreen.computeLayout as layoutRectsNormal does; smaller screens get a fixed 480x320
     * page with a 435x220 list area, the grid 10 and 30 pixels inside it and no gap between rows.
     * The buy dialog is a centered 310x290 box in both cases.
     */
    public static void layoutRects() {
        int width = screenWidth;
        int height = screenHeight;
        CommandPanel.getLineHeight(1);
        if( width >= 640 && height >= 480 )
        {
            mainRect = DialogScreen.computeLayout();
			// The height left after the header, the bottom button row, the type row, a 10-pixel
			// margin and four cell heights is cut into sixths, used as the gaps above and below
			// the type row and between grid rows. Example: height 600, bodyTextY 60, line heights
			// 40 and 30 and a cell height of 90 give (600-60-65-30-10-360)/6 = 12.
			int listHeight = (mainRect[3] - DialogScreen.bodyTextY - (CommandPanel.getLineHeight(17) + 25) -
					CommandPanel.getLineHeight(4) - 10 - BaseRes.getResHeight(10370, 0) * 4) / 6;
            listRect = new short[]
            {
                (short)(mainRect[0] + 25),
                (short)(mainRect[1] + DialogScreen.bodyTextY + listHeight + 5),
                (short)(mainRect[2] - 50),
                (short)(CommandPanel.getLineHeight(4))
            };
            layoutPos = new int[]{
                listRect[0],
                listRect[1] + listRect[3] + 5 + listHeight,
            };
            // Grid width, the height left below the type row, and the row gap.
            layoutInfo = new int[]{
                listRect[2],
				mainRect[3] - DialogScreen.bodyTextY - (CommandPanel.getLineHeight(17) + 25) -
                    listHeight - CommandPanel.getLineHeight(4),
				listHeight
            };
            panelRect = new short[]
            {
                (short)((screenWidth - 310)/2),
                (short)((screenHeight - 290)/2),
                (short)(310),
                (short)(290)
            };
        } else
        {
            mainRect = new short[]
            {
                (short)((width - 480) / 2),
                (short)((height - 320) / 2),
                (short)(480),
                (short)(320)
            };
            listRect = new short[]
            {
                (short)((width - 480) / 2 + 20),
                (short)((height - 320) / 2 + 50),
                (short)(435),
                (short)(220)
            };
            layoutPos = new int[]{
				listRect[0] + 10,
				listRect[1] + 30
			};
            layoutInfo = new int[]{
				mainRect[2] - 100,
				mainRect[3] - 40,
				0
			};
            panelRect = new short[]
            {
                (short)((width - 310)/2),
                (short)((height - 290)/2),
                (short)(310),
                (short)(290)
            };
        }
    }

    /**
     * Draws a bar of the end image, two middle images and the end image again with draw flag 2, so
     * its width is two end widths plus two middle widths.
     */
    public static void drawStepper(int x, int y) {
        BaseRes.drawPng(stepperImageA, x, y, 0);
        x += BaseRes.getResWidth(stepperImageA, 0);
        int midW = BaseRes.getResWidth(stepperImageB, 0);
        for (int i = 0; i < 2; i++) {
            BaseRes.drawPng(stepperImageB, x, y, 0);
            x += midW;
        }
        BaseRes.drawPng(stepperImageA, x, y, 2);
    }

    /**
     * Same geometry as the large-screen branch of layoutRects, computed without a screen size
     * check.
     */
    public static void layoutRectsNormal() {
        mainRect = DialogScreen.computeLayout();
		int listHeight = (mainRect[3] - DialogScreen.bodyTextY - (CommandPanel.getLineHeight(17) + 25) -
				CommandPanel.getLineHeight(4) - 10 - BaseRes.getResHeight(10370, 0) * 4) / 6;
        listRect = new short[]
        {
            (short)(mainRect[0] + 25),
            (short)(mainRect[1] + DialogScreen.bodyTextY + listHeight + 5),
            (short)(mainRect[2] - 50),
            (short)(CommandPanel.getLineHeight(4))
        };
        layoutPos = new int[]{
            listRect[0],
            listRect[1] + listRect[3] + 5 + listHeight,
        };
        layoutInfo = new int[]{
            listRect[2],
			mainRect[3] - DialogScreen.bodyTextY - (CommandPanel.getLineHeight(17) + 25) -
                listHeight - CommandPanel.getLineHeight(4),
			listHeight
        };
        panelRect = new short[]
        {
            (short)((screenWidth - 310)/2),
            (short)((screenHeight - 290)/2),
            (short)(310),
            (short)(290)
        };
    }

    /**
     * Draws image 7966 centered and clipped 1 pixel inside the rectangle, then the style-10 box
     * over the full rectangle, and restores the caller's clip. Example: (10, 10, 100, 50) clips
     * the image to (11, 11, 98, 48).
     */
    public static void drawRoundedFrame(int x, int y, int w, int h) {
        int[] saveClip = BasePaint.getClip( );
        BasePaint.setClip( 0, 0, BaseUtil.getScreenW( ), BaseUtil.getScreenH( ) );
        x += 1;
        y += 1;
        w -= 2;
        h -= 2;
        BasePaint.setClip( x, y, w, h );
		int bgImg = 7966;
        int bgImgW = BaseRes.getResWidth( bgImg, 0);
        int bgImgH = BaseRes.getResHeight( bgImg, 0);
        BaseRes.drawPng( bgImg, x + (w - bgImgW)/2, y + (h - bgImgH)/2, 0);
        x -= 1;
        y -= 1;
        w += 2;
        h += 2;
        BasePaint.setClip( x, y, w, h );
        CommandPanel.drawBox( 10, x, y, w, h);
        BasePaint.setClip( saveClip[0], saveClip[1], saveClip[2], saveClip[3] );
    }

    /**
     * Draws what lies behind the page (CityMapPage.resumeIfPaused when PageMain's temp status is
     * 9, the back buffer otherwise), the main panel and the tab strip, then the list page; both
     * branches end in drawPageAll.
     */
    public static void drawBackground() {
        if (PageMain.getTempStatus() == 9) {
            CityMapPage.resumeIfPaused();
        } else {
            DialogScreen.drawBackBuffer();
        }
        CommandPanel.drawPanel(mainRect[0], mainRect[1],
				mainRect[2], mainRect[3], 8100 );
        TabPanel.drawTab(menuName);
        if (pageCategory == 0) {
            drawPageAlt();
        } else {
            redraw();
        }
    }

    /**
     * Draws the list page in layering order: type buttons with the selected one redrawn, page
     * buttons and counter, goods grid, then the command groups and top readouts, and the tip last
     * so it lies over the rest. The tab layout draws the top-up and return groups; the normal
     * layout first draws a framed body and later the recharge and vip mall groups.
     */
    public static void drawPageAll() {
	    if (GameConfig.getChannelId().equals("tencentOpenPf") && layoutMode != 1) {
	        CommandBar.drawGroup(typeCommandKey);
	        refreshTypeCommand();
	        drawTypeTabs();
	        checkPlatform();
	        drawGoodsGrid();
	        CommandBar.drawGroup(tipCommandKey);
	        CommandBar.drawGroup(purchaseCommandKey);
	        hideRecharge();
	        drawGoldBar();
	    } else {
	        DialogScreen.drawFramedArea( mainRect[0] + 25,
							mainRect[1]+DialogScreen.bodyTextY, mainRect[2]-50, mainRect[3]-DialogScreen.bodyTextY-
				(CommandPanel.getLineHeight(17) + 25));
	        CommandBar.drawGroup(typeCommandKey);
	        refreshTypeCommand();
	        drawTypeTabs();
	        checkPlatform();
	        drawGoodsGrid();
	        CommandBar.drawGroup(purchaseCommandKey);
	        if ( layoutMode == 1 ) {
	            drawTopBar();
	        } else {
	        	CommandBar.drawGroup(tipCommandKey);
	            drawTopBar();
	        }
	        hideVipButton();
	        hideVipRecharge();
	    }
	    drawTip();
	}

    /**
     * Draws the page buttons, lit by prevPageEnabled and nextPageEnabled, and a counter centered
     * on the screen showing pageNumber of the slot's page total. The counter falls back to 1 of 1
     * when the total is 0, or in category 1 when the slot is not loaded; category 0 draws no
     * counter until its slot is loaded.
     */
    public static void drawTypeTabs()
    {
        if( pageCategory == 0 )
        {
            int btnX = CommandBar.getCommandX( pageCommandKey, pageButtonNames[0] );
            int btnY = CommandBar.getCommandY( pageCommandKey, pageButtonNames[0] );
            int btnW = BaseRes.getResWidth( 10250, 0);
			BaseRes.drawPng(prevPageEnabled?10251:10250,
					btnX, btnY, 2);
			int numterWidth=BaseRes.getResWidth(10288,0)*2+BaseRes.getResWidth(10289,0)*2;
			// The next button is placed one button width plus the counter width plus 4 pixels
			// right of the previous button's x.
			BaseRes.drawPng(nextPageEnabled?10251:10250,
					btnX + numterWidth + btnW + 4, btnY, 0);
			if( goodsSizesA!=null && pageIndex > 0 ){
				if( goodsSizesA[pageIndex]==null){return;}
				if( goodsSizesA[pageIndex][0] > 0 ){
					DialogScreen.drawCountSpinner(BaseUtil.getScreenW()/2, btnY,
                                        pageNumber, goodsSizesA[pageIndex][0]);
				}else DialogScreen.drawCountSpinner(BaseUtil.getScreenW()/2, btnY, 1,1);
			}
        } else if( pageCategory == 1 )
        {
            int btnX = CommandBar.getCommandX( pageCommandKey, pageButtonNames[0] );
            int btnY = CommandBar.getCommandY( pageCommandKey, pageButtonNames[0] );
            int btnW = BaseRes.getResWidth( 10250, 0);
            BaseRes.drawPng(prevPageEnabled?10251:10250, btnX, btnY, 2);
			int numterWidth=BaseRes.getResWidth(10288,0)*2+BaseRes.getResWidth(10289,0)*2;
			BaseRes.drawPng(nextPageEnabled?10251:10250, btnX + numterWidth + btnW + 4, btnY, 0);
			int idx = pageIndex - 10;
			if (goodsSizesB != null) {
				if(idx>=0 && goodsSizesB[idx] != null) {
				if(goodsSizesB[idx][0] > 0) {
				DialogScreen.drawCountSpinner(BaseUtil.getScreenW()/2, btnY,
				pageNumber, goodsSizesB[idx][0]);
				}else DialogScreen.drawCountSpinner(BaseUtil.getScreenW()/2, btnY, 1,1);
				}else DialogScreen.drawCountSpinner(BaseUtil.getScreenW()/2, btnY, 1,1);
			}else DialogScreen.drawCountSpinner(BaseUtil.getScreenW()/2, btnY, 1,1);
        }
    }

    /**
     * Draws a small box under the type row with image 2005 and the GameSessionData session value.
     */
    public static void drawGoldLine() {
        CommandPanel.drawBox(4, listRect[0] + 20,
			listRect[1] + listRect[3] + 2, 120, 22);
        BaseRes.drawPng( 2005, listRect[0] + 30,
			listRect[1] + listRect[3] + 5, 0 );
        BasePaint.drawString( "：" + GameSessionData.getSessionTimeout(), listRect[0] + 50,
			listRect[1] + listRect[3] + 3, 0 );
    }

    /**
     * Buy dialog background on tencentOpenPf: a body box below the title bar, image 7966 clipped 2
     * pixels inside a 185-pixel-high content box, the button pair, a detail box, the frame, and
     * two label images with two steppers on rows 30 pixels apart. The caller's clip is restored
     * before the boxes are drawn.
     */
    public static void drawPanelBg(int x, int y, int w, int h, int frameId) {
        int barHg = CommandPanel.getLineHeight(1);
        int bodyX = x + 2;
        int bodyW = w - 4;
        CommandPanel.drawBox(1, bodyX, y + barHg - 5, bodyW, h - barHg);
        int boxX = bodyX + 20;
        int boxY = barHg*2 + y - 10;
        int boxW = bodyW - 40;
        int[] saved = BasePaint.getClip();
        BasePaint.setClip(boxX + 2, boxY + 2, boxW - 4, 181);
        BaseRes.drawPng(7966, boxX + 2, boxY + 2, 0);
        BasePaint.setClip(saved[0], saved[1], saved[2], saved[3]);
        drawButtonPair(panelRect[0] + 100, panelRect[1] + 65);
        CommandPanel.drawBox(3, boxX, boxY, boxW, 185);
        CommandPanel.drawBox(6, bodyX + 30, y + 135 - 5, bodyW - 60, 85);
        CommandPanel.drawFrame(1, x, y, w, frameId);
        BaseRes.drawPng(cancelImageUnused, x + 50, y + 145, 0);
    	BaseRes.drawPng(cancelImageAlt, x + 50, y + 145 + 30, 0);
        drawStepper(x + 130, y + 140);
        drawStepper(x + 130, y + 140 + 30);
    }

    /**
     * Draws the vip command group and the TXVIP/TXReturn group of the tab layout.
     */
    public static void hideRecharge() {
    	CommandBar.drawGroup(vipCommandKey);
    	CommandBar.drawGroup("TXVIPANDRETURN");
    }

    public static void drawPageAlt()
    {
       drawPageAll();
    }

    /**
     * Same layout as drawPanelBg for the other channels, except the content box starts 10 pixels
     * below the title bar and is 195 pixels high, and the button pair sits 10 pixels higher.
     */
    public static void drawPanelBgAlt(int x,int y,int w,int h,int frameId){
        int barHg = CommandPanel.getLineHeight(1);
        int bodyX = x + 2;
        int bodyY = y + barHg;
        int bodyW = w - 4;
        CommandPanel.drawBox(1, bodyX, bodyY - 5, bodyW, h - barHg);
        int boxX = bodyX + 20;
        int boxY = bodyY + 10;
        int boxW = bodyW - 40;
        int[] saved = BasePaint.getClip();
        BasePaint.setClip(boxX + 2, boxY + 2, boxW - 4, 191);
        BaseRes.drawPng(7966, boxX + 2, boxY + 2, 0);
        BasePaint.setClip(saved[0], saved[1], saved[2], saved[3]);
        drawButtonPair(panelRect[0] + 100,panelRect[1] + 55);
        CommandPanel.drawBox(3, boxX, boxY, boxW, 195);
        CommandPanel.drawBox(6, bodyX + 30, y + 135 - 5, bodyW - 60, 85);
        CommandPanel.drawFrame(1, x, y, w, frameId);
        BaseRes.drawPng(cancelImageUnused, x + 50, y + 145, 0);
    	BaseRes.drawPng(cancelImageAlt, x + 50, y + 145 + 30, 0);
        drawStepper(x + 130, y + 140);
        drawStepper(x + 130, y + 140 + 30);
    }

	/**
	 * Draws the vip command group; off the tab layout it also ends a running charge through
	 * ChargeState.endCharge when busyFlag is set and stateCode is not negative, without clearing
	 * busyFlag, which tickRecharge handles.
	 */
	public static void hideVipRecharge() {
		CommandBar.drawGroup(vipCommandKey);
		if( (!GameConfig.getChannelId().equals("tencentOpenPf") || layoutMode == 1)
				&& ChargeState.stateCode >= 0 && busyFlag ) {
			ChargeState.endCharge();
		}
	}


}
