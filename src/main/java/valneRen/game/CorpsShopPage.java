/*
 * Runs the corps shop screen: it fetches a page of items, shows them in a grid of three columns
 * and four rows with the coin balance, a refresh countdown and page arrows, and opens a detail
 * view where a slider sets the quantity to buy. enterPage sends the first request;
 * updateEnterState polls for the reply and, on success, initLayout builds every rect and stage 1
 * hands input to updateListState. All state is static and shared by the draw and update methods;
 * viewMode picks the active overlay and handler. parseInfoResponse and parseBuyResponse only fill
 * raw fields and stamp a receive time that later code checks before showing them.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;

public class CorpsShopPage {
    /**
     * Item arrays shown on the grid, all of one length and indexed by visible slot; applyItemList
     * rebuilds them from the raw server lists and drops entries whose stock value is negative.
     */
    public static short[] itemIds;
    public static short[] itemTypeIds;
    public static int[] itemPrices;
    public static short[] itemSoldCounts;
    public static short[] itemLimits;
    public static byte[] itemLevels;
    /**
     * 0 (TYPE_BUY) while the detail view takes input, 1 (TYPE_REFRESH) from the moment a buy
     * request is sent until its reply has been handled.
     */
    public static int buyState;
    /**
     * Detail-view control the pointer went down on: -1 none, 0 buy button, 1 close button, 2
     * quantity slider being dragged.
     */
    public static int pressedButton = -1;
    public static final int TYPE_BUY = 0;
    public static final int TYPE_REFRESH = 1;
    /**
     * Rect arrays hold x and y at indices 0 and 1; the hit tests read width and height from
     * indices 2 and 3.
     */
    public static short[] buySliderRect;
    public static short[] buyButtonRect;
    public static short[] detailCloseRect;
    /**
     * Quantity chosen with the slider, kept between 0 and buyMax; buyMax is the slider's upper
     * end, 99 for unlimited items and 0 when the corps level is too low.
     */
    public static int buyCount;
    public static int buyMax;
    /**
     * Snapshot of the item opened in the detail view, copied by setItemDetail; shopPage and
     * shopIndex are the values sendBuyRequest sends to name the item.
     */
    public static short shopId;
    public static int shopPage;
    public static int shopIndex;
    public static int shopItemId;
    public static int salePrice;
    public static int boughtCount;
    public static int buyLimit;
    public static long corpsCoinOwned;
    public static int requiredLevel;
    /**
     * infoResponseTime is reset to 0 when a request goes out and set to the receive time by
     * parseInfoResponse, so a non-zero value means a reply has arrived.
     */
    public static long infoRequestTime;
    public static long infoResponseTime;
    /**
     * 0 while the first page is loading, 1 once the layout is built and the list takes input.
     */
    public static int stage;
    /**
     * Status byte of the info reply; checkRefreshState treats 0 as success and shows errorMessage
     * for any other value.
     */
    public static int refreshFlag;
    public static final int TAB_BUY = 0;
    public static String errorMessage;
    /**
     * Value 1, reused as the detail viewMode, the close-button pressedButton code, rect index 1
     * (y), and the action code passed to BaseInput.isPointerAction.
     */
    public static final int TAB_COIN = 1;
    /**
     * Raw values from the latest info reply; applyItemList copies them into corpsCoin,
     * refreshDeadline, refreshCost, currentPage and maxPage.
     */
    public static long coinBalance;
    /**
     * 0 item list, 1 item detail, 2 waiting for a page or refresh reply, 3 equipment view;
     * drawMainPage and updateListState both switch on it.
     */
    public static int viewMode;
    public static long serverRefreshDeadline;
    public static final int SLOT_TOP = 0;
    public static int refreshCostRaw;
    public static final int SLOT_BOTTOM = 1;
    public static int pageFromServer;
    /**
     * Value 2, used as the rect index of the width and as the pressedButton code of the slider
     * drag.
     */
    public static final int SLOT_LEFT = 2;
    public static int totalPages;
    /**
     * Value 3, used as the rect index of the height and as the selectedIndex of the close button.
     */
    public static final int SLOT_RIGHT = 3;
    /**
     * Parallel per-item lists exactly as the info reply delivered them, one entry per record; a
     * negative itemStock entry hides that item.
     */
    public static short[] itemStock;
    public static short[] panelRect;
    public static short[] itemIdList;
    public static short[] listRect;
    public static int[] itemPriceList;
    public static short[] quantityBarRect;
    public static short[] itemSoldList;
    public static short[] exchangeButtonRect;
    public static short[] itemLimitList;
    public static short[] closeButtonRect;
    public static byte[] itemLevelList;
    public static short[] jumpButtonRect;
    /**
     * buyResponseTime is cleared when a buy request goes out and stamped by parseBuyResponse;
     * updateBuyState waits for it to become positive.
     */
    public static long buyRequestTime;
    public static short[] prevArrowRect;
    public static long buyResponseTime;
    public static short[] nextArrowRect;
    /**
     * Fields of the buy reply; updatedItemIndex picks the grid slot to update, buyLimitResult
     * becomes the new sold count and updatedBalance the new coin balance.
     */
    public static int responseStatus;
    public static short[] pageBarRect;
    public static String responseText;
    /**
     * Twelve cell rects built by initLayout in row-major order, three per row.
     */
    public static short[][] itemCellRects;
    public static short updatedItemIndex;
    /**
     * Last list control hit: -1 before any touch, 0 none, 1 previous page, 2 next page, 3 close, 4
     * refresh button, 5 jump button, 10 plus n for item cell n.
     */
    public static int selectedIndex = -1;
    public static int buyLimitResult;
    /**
     * Receive time of the info reply applied last, so applyItemList copies each reply only once.
     */
    public static long lastInfoTime;
    public static int rebuyCost;
    public static long corpsCoin;
    public static int updatedBalance;
    public static long refreshDeadline;
    public static int refreshCost;
    public static int currentPage;
    public static int maxPage;
    /**
     * Maps each visible slot back to its position in the server's list; that position is what the
     * buy request sends as the item index.
     */
    public static short[] visibleItemIndices;

    public static void drawStage()
    {
        // Stage 0 only shows the busy overlay while the first page loads; stage 1 draws the shop.
        switch (stage)
        {
            case 0:
                closeDialog();
                break;
            case 1:
                drawMainPage();
        }
    }

    /**
     * Draws the detail panel for the item stored by setItemDetail: icon, title, limit, price,
     * owned coins and description, then either the quantity slider and buy button or a locked
     * message, and the close button.
     */
    public static void drawItemDetail()
    {
        // Dims the whole screen with a translucent fill before the detail panel is drawn over it.
        BasePaint.fillAlphaRect(0, 70, 0, 0, scriptAPI.baseAPI.BaseUtil.getScreenW(), scriptAPI.baseAPI.BaseUtil.getScreenH());
        int fontHeight = BasePaint.getFontHeight();
        // setupScreenRect fills ScreenState.screenRect; below, index 0 is read as x, 2 as width, 4
        // as y and 5 as height.
        ScreenState.setupScreenRect((short) 8297);
        short[] screenRect = ScreenState.screenRect;

        int area_padding = 5;
        int vert_padding = 5;
        int area_x = screenRect[0] + area_padding;
        int area_y = screenRect[4] + vert_padding;
        int x_pad2 = area_padding * 2;
        int area_w = screenRect[2] - x_pad2;
        int area_h = screenRect[5];
        int icon_x = area_x + 10;
        int y_pad4 = vert_padding * 4;
        int icon_y = area_y + y_pad4;

        short iconId = DrawUtil.getIconRes(ItemTable.getCategory(shopItemId), 0);
        int resImgW = BaseRes.getResWidth(iconId,0);
        int resImgH = BaseRes.getResHeight(iconId,0);
        BaseRes.drawPng(iconId, icon_x, icon_y, 0);

        String itemName = ItemTable.getTitle(shopItemId);
        int nameX = resImgW + icon_x + 8;

        int nameY = (resImgH - fontHeight * 2 - 5) / 2 + icon_y;

        BasePaint.setColor(0x7ef8c3);
        BasePaint.drawString(itemName, nameX, nameY, 0);

        String limitLabel = TextRes.getText(2854, "di_\u9650\u8d2d", null); // "限购"
        String unlimitedLabel = TextRes.getText(2855, "di_\u4e0d\u9650\u91cf", null); // "不限量"

        StringBuilder sb = new StringBuilder();
        sb.append(limitLabel).append("：");

        // A buyLimit of 0 means no limit and shows the unlimited label; otherwise the line reads
        // bought/limit, e.g. 3/10.
        if (buyLimit != 0) {
            sb.append(boughtCount).append("/").append(buyLimit);
        } else {
            sb.append(unlimitedLabel);
        }

        String limitText = sb.toString();
        int limitY = nameY + fontHeight + vert_padding;
        BasePaint.drawString(limitText, nameX, limitY, 0);

        int coinImgWidth = BaseRes.getResWidth(12082, 0);
        int coinImgHeight = BaseRes.getResHeight(12082, 0);

        String priceLabel = TextRes.getText(868, "di_\u552e\u4ef7", null); // "售价" (Sale Price)
        int text_x_pad = icon_x + 2;
        int price_label_y = icon_y + resImgH + 8;

        BasePaint.drawString(priceLabel, text_x_pad, price_label_y, 0);

        int label_width = BasePaint.getStringWidth(priceLabel);
        int price_coin_x = label_width + text_x_pad;

        // Calculate vertical center for 12082 (Corps Coin icon)
        int coin_y_offset = (fontHeight - coinImgHeight) / 2;
        BaseRes.drawPng(12082, price_coin_x, price_label_y + coin_y_offset - 2, 0);

        // Price text starts 5 px after the coin image; the owned-coin line below repeats the same
        // label, coin and value pattern 8 px further down.
        int price_text_x = price_coin_x + coinImgWidth + 5;
        StringBuilder priceBuilder = new StringBuilder();
        priceBuilder.append(salePrice);
        BasePaint.drawString(priceBuilder.toString(), price_text_x, price_label_y, 0);

        String ownedLabel = TextRes.getText(2856, "di_\u73b0\u6709\u519b\u56e2\u5e01", null) + "："; // "现有军团币：" (Owned Corps Coin)
        int owned_y = fontHeight + price_label_y + 8;
        BasePaint.drawString(ownedLabel, text_x_pad, owned_y, 0);

        int owned_label_width = BasePaint.getStringWidth(ownedLabel);
        int owned_coin_x = owned_label_width + text_x_pad;

        BaseRes.drawPng(12082, owned_coin_x, coin_y_offset + owned_y - 2, 0);
        BasePaint.drawString(corpsCoinOwned + "", owned_coin_x + coinImgWidth + 5, owned_y, 0);

        String itemDescLabel = "【" + TextRes.getText(2857, "di_\u5546\u54c1\u63cf\u8ff0", null) + "】"; // "【商品描述】" (Item Description)
        int descLabelY = fontHeight + owned_y + 8;
        BasePaint.setColor(0x32c859);
        BasePaint.drawString(itemDescLabel, text_x_pad, descLabelY, 0);

        int descTextY = descLabelY + fontHeight + 2;
        String itemName2 = ItemTable.getName(shopItemId);
        String description = ItemTable.getDescription(shopItemId);
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(itemName2).append("\n").append(description);
        int maxScrollHeight = 80;
        // Leaves the same 12 px margin (text_x_pad minus area_x) on both sides; e.g. area_w 400
        // gives a text width of 376.
        int textWidth = (area_w - (text_x_pad - area_x) * 2);
        // drawStrRect wraps the title and description into at most 80 px of height; element 1 of
        // its result is taken as the y below the text.
        int nextElementY = BasePaint.drawStrRect(textBuilder.toString(), text_x_pad, descTextY, text_x_pad, descTextY, textWidth, maxScrollHeight, 2)[1];

        int row_x = area_x + 20;
        // The panel row starts one font height above that returned y and is inset 20 px on each
        // side.
        int row_y = nextElementY - BasePaint.getFontHeight();
        int row_width = area_w - (row_x - area_x) * 2;

        DrawUtil.drawPanelFrame(row_x, row_y, 10, row_width, -1, false);

        int bossRank = CountryState.getBossRank();

        // Quantity controls appear only when the corps boss rank reaches the item's required
        // level; otherwise a red unlock message takes their place.
        if (bossRank >= requiredLevel) {
            int progressVal = 0;
            short barX = buySliderRect[0];
            int barY = buySliderRect[1];
            short barW = buySliderRect[2];
            short barH = buySliderRect[3];

            // Guards the division; with buyMax 0 the bar stays empty. Example: buyCount 3 of
            // buyMax 12 gives 25 percent.
            if (buyMax > 0) {
                progressVal = (buyCount * 100) / buyMax;
            }

            DrawUtil.drawProgressBar(barX, barY, barW, progressVal, 2);

            short iconResId = 8176;
            resImgW = BaseRes.getResWidth(iconResId, 0);
            resImgH = BaseRes.getResHeight(iconResId, 0);

            // Centers the thumb image on the end of the fill: at 25 percent of a 280 px bar the
            // thumb's middle sits 70 px from barX.
            int iconXOffset = (progressVal * barW) / 100 - (resImgW / 2);
            int iconYOffset = ((barH - resImgH) / 2) + 2;
            BaseRes.drawPng(iconResId, barX + iconXOffset, barY + iconYOffset, 0);

            String countLabel = TextRes.getText(2858, "di_\u8d2d\u4e70\u6570\u76ee", null) + "："; // "购买数目：" (Purchase Quantity)
            int labelWidth = BasePaint.getStringWidth(countLabel);
            // Centers the label plus the 100 px count box as one block over the bar, 32 px above
            // it; e.g. bar 280 and label 80 wide give an offset of (280 - 80 - 100) / 2 = 50.
            int labelX = barX + (((barW - labelWidth) - 100) / 2);
            int labelY = barY - 32;

            BasePaint.setColor(0x7ef8c3);
            BasePaint.drawString(countLabel, labelX, labelY, 0);

            int boxX = labelX + labelWidth;
            int boxWidth = 100;
            // The box is 6 px taller than a line, so the correction below is always -3 and the
            // count text sits 3 px below the box top.
            int boxHeight = fontHeight + 6;
            int boxYCorrection = (fontHeight - boxHeight) / 2; // Vertical corrections for the quantity placeholder box.
            int boxY = labelY + boxYCorrection;
            DrawUtil.drawBox(5, boxX, boxY, boxWidth, boxHeight);

            // Shows chosen over maximum, e.g. 5/99, centered in the 100 px box.
            String quantityStr = buyCount + "/" + buyMax;
            int quantWidth = BasePaint.getStringWidth(quantityStr);
            int quantX = boxX + (boxWidth - quantWidth) / 2;
            int quantY = boxY + (boxHeight - fontHeight) / 2;
            BasePaint.drawString(quantityStr, quantX, quantY, 0);

        } else {
            StringBuilder lockedBuilder = new StringBuilder();
            // requiredLevel goes in as a substitution pair so TextRes can place the level into the
            // unlock text.
            lockedBuilder.append(TextRes.getText(2859, "re_\u519b\u56e2\u7b49\u7ea7\u89e3\u9501\u8d2d\u4e70", (String[][]) new String[][]{{"\u9650\u5236\u7b49\u7ea7", requiredLevel + ""}})); // "军团等级解锁购买"(Legion level unlock purchase.)
            String lockedText = lockedBuilder.toString();
            BasePaint.setColor(0xff0000);

            int lockedTextX = row_x + (row_width - BasePaint.getStringWidth(lockedText)) / 2;
            int lockedTextY = row_y + 30;
            BasePaint.drawString(lockedText, lockedTextX, lockedTextY, 0);
        }

        // The buy button is drawn only when unlocked, matching the level check in updateBuyState
        // that gates pressing it.
        if (bossRank >= requiredLevel)
        {
            short[] buyButton = buyButtonRect;
            int x = buyButton[0];
            int y = buyButton[1];
            int width = buyButton[4];
            int height = buyButton[2];
            int selected = pressedButton;
            DrawUtil.drawPanelFrame(x, y, width, height, 2560, selected == 0);
        }

        short[] detailClose = detailCloseRect;
        // The close button is highlighted while pressedButton is 1.
        DrawUtil.drawPanelFrame(detailClose[0], detailClose[1], detailClose[4], detailClose[2], 2547, pressedButton == TAB_COIN);

        // While a buy request is outstanding the busy overlay covers the detail view.
        if (buyState == TYPE_REFRESH) {
            DrawUtil.drawBusyOverlay();
        }
    }

    /**
     * Only draws the busy overlay; used for stage 0 and for viewMode 2 while a reply is awaited.
     */
    public static void closeDialog()
    {
        DrawUtil.drawBusyOverlay();
    }

    /**
     * Draws the list screen from the applied fields and the rects built by initLayout, then the
     * overlay chosen by viewMode.
     */
    public static void drawMainPage()
    {
        // Background panel image over panelRect, then the list frame and the coin bar inside it.
        HdRenderer.drawImage(panelRect[0], panelRect[1], panelRect[2], panelRect[3], 12081);

        short frameX = listRect[0];
        short frameY = listRect[1];
        short frameWidth = listRect[2];
        short frameHeight = listRect[3];
        ScreenState.drawFrameRect(frameX, frameY, frameWidth, frameHeight);

        int fontHeight = BasePaint.getFontHeight();
        short quantX = quantityBarRect[0];
        short quantY = quantityBarRect[1];
        short quantWidth = quantityBarRect[2];
        short quantHeight = quantityBarRect[3];
        DrawUtil.drawBox(5, quantX, quantY, quantWidth, quantHeight);

        int coinImgWidth = BaseRes.getResWidth(12082, 0);
        int coinImgHeight = BaseRes.getResHeight(12082, 0);
        // The coin image sits 30 px into the coin bar, vertically centered on it; the balance box
        // follows 5 px to its right.
        int coinX = 30 + quantX;
        int coinY = (quantHeight - coinImgHeight) / 2 + quantY;
        BaseRes.drawPng(12082, coinX, coinY, 0);

        // Box showing the current corps coin balance.
        int textBoxWidth = 80;
        int boxHeight = fontHeight + 6;
        int totalBoxX = coinX + coinImgWidth + 5;
        int totalBoxY = quantY + ((quantHeight - boxHeight) / 2);
        DrawUtil.drawBox(5, totalBoxX, totalBoxY, textBoxWidth, boxHeight);

        String string_corps_coin = corpsCoin + "";
        // Centers the balance text in the 80 px box.
        int totalTextX = totalBoxX + (textBoxWidth - BasePaint.getStringWidth(string_corps_coin)) / 2;
        int strY = totalBoxY + (boxHeight - fontHeight) / 2;
        DrawUtil.drawOutlinedText(string_corps_coin, totalTextX, strY, 0xffffff, 0, 0);

        int timer_width = BaseRes.getResWidth(12083, 0);
        int timer_height = BaseRes.getResHeight(12083, 0);

        int btn_x = exchangeButtonRect[0];
        short btn_y = exchangeButtonRect[1];
        short btn_width = exchangeButtonRect[2];
        short btn_height = exchangeButtonRect[3];
        short btn_id = exchangeButtonRect[4];
        // The refresh button is highlighted while selectedIndex is 4.
        DrawUtil.drawPanelFrame(btn_x, btn_y, btn_id, btn_width, 0xa0e, selectedIndex == 4);

        long cur_time = PageMain.getCurTime();
        // Whole seconds left until refreshDeadline on the clock of PageMain.getCurTime; a negative
        // value hides the cost and the countdown.
        long deadline = (refreshDeadline - cur_time) / 1000;
        if (deadline >= 0)
        {
            // Refresh cost and remaining time until the free refresh (hh:mm:ss).
            String refresh_cost_txt = refreshCost + "";
            int price_text_width = BasePaint.getStringWidth(refresh_cost_txt);
            // Cost and countdown are laid out right to left: image and cost end 10 px left of the
            // button, and the countdown text ends 8 px left of the image.
            int price_image_x = btn_x - timer_width - price_text_width - 10;
            int price_image_y = ((btn_height - timer_height) / 2) + btn_y;
            BaseRes.drawPng(12083, price_image_x, price_image_y, 0);
            int text_x = price_image_x + timer_width + 5;
            int text_y = price_image_y + ((( timer_height - fontHeight) / 2));
            DrawUtil.drawOutlinedText(refresh_cost_txt, text_x, text_y, 0xffffff, 0, 0);
            // Splits seconds into hh:mm:ss with a leading zero below 10; e.g. 3725 s gives 1 h
            // with 125 s left, so 2 min 5 s and 01:02:05. Hours of 100 or more print with more
            // digits.
            int cooldown_hours = (int)(deadline / 3600);
            int remaining_hours = (int)(deadline % 3600);
            int cooldown_minutes = remaining_hours / 60;
            int cooldown_seconds = remaining_hours % 60;
            String free_refresh_text = TextRes.getText(2852, "di_\u514d\u8d39\u5237\u65b0", null);
            String time_string = free_refresh_text + (cooldown_hours < 10 ? "0" : "") + cooldown_hours +
                    ":" + (cooldown_minutes < 10 ? "0" : "") + cooldown_minutes +
                    ":" + (cooldown_seconds < 10 ? "0" : "") + cooldown_seconds;
            int time_x = price_image_x - BasePaint.getStringWidth(time_string) - 8;
            int time_y = btn_y + ((( btn_height - fontHeight) / 2));
            DrawUtil.drawOutlinedText(time_string, time_x, time_y, 0x339999, 0, 0);
        }

        // itemIds stays null until applyItemList has applied a reply, so the grid is skipped until
        // then.
        if (itemIds != null)
        {
            int bossRank = CountryState.getBossRank();
            int itemCount = itemIds.length;

            // Visible item n is drawn in cell n, so a page shows at most the 12 cells that
            // initLayout builds.
            for(int index = 0; index < itemCount; ++index)
            {
                short[] cellRect = itemCellRects[index];

                int item_box_x = cellRect[0];
                int item_box_y = cellRect[1];
                int item_box_width = cellRect[2];
                int item_box_height = cellRect[3];
                BaseRes.drawPng(10370, item_box_x, item_box_y, 0);

                short item_type_id = itemTypeIds[index];
                short icon_id = DrawUtil.getIconRes(ItemTable.getCategory(item_type_id), 0);
                String item_name = ItemTable.getTitle(item_type_id);
                int price = itemPrices[index];
                short sold_count = itemSoldCounts[index];
                short limit = itemLimits[index];
                byte item_level = itemLevels[index];
                BaseRes.drawPng(icon_id, item_box_x + 8, item_box_y + 7, 0);
                int item_name_width = BasePaint.getStringWidth(item_name);
                // The title is centered in a 116 px span that starts 68 px into the cell, right of
                // the icon, and vertically in a 20 px band 8 px from the top.
                int item_name_x = item_box_x + 68 + (116 - item_name_width) / 2;
                int item_name_y = item_box_y + 8 + (20 - fontHeight) / 2;
                BasePaint.setColor(0xdbd9a8);
                BasePaint.drawString(item_name, item_name_x, item_name_y, 0);

                int price_text_x = item_box_x + 61;
                int price_text_y = item_box_y + 35;
                // Items with no limit have no sold counter, so their price moves from 61 to 100 px
                // into the cell.
                if (limit == 0)
                {
                    price_text_x = item_box_x + 100;
                }

                BaseRes.drawPng(12083, price_text_x, price_text_y, 0);
                int price_text_x_rele = price_text_x + timer_width + 2;
                int price_text_y_rele = price_text_y + ((( timer_height - fontHeight) / 2));
                BasePaint.drawString(price + "", price_text_x_rele, price_text_y_rele, 0);
                // The counter box is 56 px wide near the cell's right edge, with the text centered
                // in 48 px inside it.
                if (limit > 0)
                {
                    // Sold / limit counter box.
                    String item_text_sold = sold_count + "/" + limit;
                    int item_text_sold_x = item_box_x + item_box_width - 10 - 48;
                    BasePaint.setColor(0x7ef8c3);
                    DrawUtil.drawBox(5, item_text_sold_x - 4, price_text_y_rele - 1, 56, fontHeight + 2);
                    int text_sold_x = item_text_sold_x + (48 - BasePaint.getStringWidth(item_text_sold)) / 2;
                    BasePaint.drawString(item_text_sold, text_sold_x, price_text_y_rele, 0);
                }

                // Cells above the corps boss rank are shaded with box style 25 and show the unlock
                // level centered; they can still be tapped, and the detail view then shows the
                // lock.
                if (bossRank < item_level)
                {
                    DrawUtil.drawBox(25, item_box_x, item_box_y, item_box_width, item_box_height);
                    StringBuilder item_level_sb = new StringBuilder();
                    item_level_sb.append(TextRes.getText(2853, "re_\u519b\u56e2\u7b49\u7ea7\u89e3\u9501", (String[][])new String[][]{{"\u9650\u5236\u7b49\u7ea7", item_level + ""}}));
                    String item_level_text = item_level_sb.toString();
                    BasePaint.setColor(0xdbd9a8);
                    int item_level_text_x = (item_box_width - BasePaint.getStringWidth(item_level_text)) / 2 + item_box_x;
                    int item_level_text_y = (item_box_height - fontHeight) / 2;
                    BasePaint.drawString(item_level_text, item_level_text_x, item_level_text_y + item_box_y, 0);
                }

                // selectedIndex 10 + n marks cell n; its highlight box grows 2 px beyond the cell
                // on every side.
                int i = selectedIndex;
                if (i >= 10)
                {
                    i -= 10;
                    if (i == index) {
                        item_box_x -= 2;
                        item_box_y -= 2;
                        item_box_width += 4;
                        DrawUtil.drawBox(3, item_box_x, item_box_y, item_box_width, item_box_height + 4);
                    }
                }
            }
        }

        // Page arrows and the page pointer appear only when maxPage is positive; an arrow switches
        // image while its selectedIndex (1 or 2) is held.
        if (maxPage > 0)
        {
            int prev_name_id = selectedIndex == 1 ? 10251 : 10250;
            short x_prev = prevArrowRect[0];
            short y_prev = prevArrowRect[1];
            BaseRes.drawPng(prev_name_id, x_prev, y_prev, SLOT_LEFT);
            int next_name_id = selectedIndex == 2 ? 10251 : 10250;
            short x_next = nextArrowRect[0];
            short y_next = nextArrowRect[1];
            BaseRes.drawPng(next_name_id, x_next, y_next, 0);

            short page_left = pageBarRect[0];
            short page_top = pageBarRect[1];
            short page_width = pageBarRect[2];
            int page_mid_x = page_left + (page_width / 2);
            int current_page = currentPage;
            int max_pages = maxPage;
            ScreenState.drawPointer(page_mid_x, page_top, current_page, max_pages);
        }

        // The close and jump buttons are highlighted for selectedIndex 3 and 5.
        short closeX = closeButtonRect[0];
        short closeY = closeButtonRect[1];
        int closeW = closeButtonRect[4];
        short closeH = closeButtonRect[2];
        DrawUtil.drawPanelFrame(closeX, closeY, closeW, closeH, 2547, selectedIndex == SLOT_RIGHT);
        short jumpX = jumpButtonRect[0];
        short jumpY = jumpButtonRect[1];
        int jumpW = jumpButtonRect[4];
        short jumpH = jumpButtonRect[2];
        DrawUtil.drawPanelFrame(jumpX, jumpY, jumpW, jumpH, 3671, selectedIndex == 5);
        // The overlay for viewMode is drawn over the list: nothing, the detail view, the busy
        // overlay while a reply is awaited, or the equipment view.
        switch (viewMode)
        {
            case TAB_BUY:
                break;
            case TAB_COIN:
                drawItemDetail();
                break;
            case 2:
                closeDialog();
                break;
            case SLOT_RIGHT:
                EquipSlotView.draw();
        }
    }

    /**
     * Asks for page 1 with request type 0 and sets stage 0, so updateEnterState waits for the
     * reply before building the layout.
     */
    public static void enterPage()
    {
        requestPage(0, 1);
        stage = 0;
    }

    /**
     * Copies one item into the detail fields, sets the slider range and default quantity, and lays
     * out the buy, close and slider rects relative to ScreenState.screenRect.
     */
    public static void setItemDetail(short itemId, int page, int index, int typeId, int price, int sold, int limit, long coin, int level)
    {
        shopId = itemId;
        shopPage = page;
        shopIndex = index;
        shopItemId = typeId;
        salePrice = price;
        boughtCount = sold;
        buyLimit = limit;
        corpsCoinOwned = coin;
        requiredLevel = level;

        // The slider ceiling is taken from the sold argument; a limit of 0 replaces it with 99.
        buyMax = sold;

        if (limit == 0)
        {
            buyMax = 99;
        }

        // The default quantity is 1 whenever the ceiling is positive, so the buy button works
        // without touching the slider.
        if (buyMax > 0)
        {
            buyCount = 1;
        }
        else
        {
            buyCount = 0;
        }

        int bossRank = CountryState.getBossRank();

        // A corps level below the requirement zeroes the ceiling; buying is also refused by the
        // level checks in updateBuyState.
        if (bossRank < level)
        {
            buyMax = 0;
        }

        // Clears pending buy and press state left over from an earlier detail view.
        buyState = 0;
        pressedButton = -1;
        short[] screenRect = ScreenState.screenRect;
        // The buy button goes 10 px inside the left edge of the screen rect and 8 px below its
        // bottom (y plus height); the close button mirrors it 10 px inside the right edge.
        int buy_btn_x = screenRect[0] + 10;
        short screen_h = screenRect[5];
        int buy_btn_y = screen_h + screenRect[4] + 8;
        int width_buy_btn = DrawUtil.measureWidth(40);
        int height_buy_btn = DrawUtil.measureHeight(40);
        short[] buy_btn = new short[] {(short)buy_btn_x, (short)buy_btn_y, (short)width_buy_btn, (short)height_buy_btn, 40};

        buyButtonRect = buy_btn;
        int detail_close_width = DrawUtil.measureWidth(40);
        int detail_close_height = DrawUtil.measureHeight(40);
        short detail_close_x = (short)(screenRect[0] + screenRect[2] - detail_close_width - 10);
        int detail_close_y = screen_h + screenRect[4] + 8;

        short[] detail_close_btn = new short[] {detail_close_x, (short)detail_close_y, (short)detail_close_width, (short)detail_close_height, 40};
        detailCloseRect = detail_close_btn;

        // The slider spans the screen rect less 60 px on each side, 285 px below its top, and is
        // as tall as image 10493.
        short[] buy_slider = new short[] {(short)(screenRect[0] + 60), (short)(screenRect[4] + 285),
                (short)(screenRect[2] - 60 - 60), (short)BaseRes.getResHeight(10493, 0)};

        buySliderRect = buy_slider;
    }

    /**
     * Shows the loading text and disables confirm and cancel before sending; checkRefreshState
     * then reports when the reply has arrived.
     */
    public static void requestPage(int type, int page)
    {
        DrawUtil.showWaitText(TextRes.getText(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
        DrawUtil.setConfirmEnabled(false);
        DrawUtil.setCancelEnabled(false);
        sendInfoRequest(type, page);
    }

    /**
     * Resets view and selection and builds every list-screen rect from the panel rect and image
     * sizes; it must run before drawMainPage or updateListState read them.
     */
    public static void initLayout() {
        viewMode = 0;
        selectedIndex = -1;

        short[] panel_rect = ScreenState.getPanelRect();
        panelRect = panel_rect;
        short rect_x = panel_rect[0];
        short rect_x_pad = 25;
        // The list frame is inset 25 px on each side, starts below the header and leaves 70 px
        // under it for the close, jump and page controls.
        int list_x = rect_x + rect_x_pad;

        short end_rect_y = panel_rect[1];
        int inter = ScreenState.headerHeight;

        int list_y = end_rect_y + inter;

        short end_list_rect_x = panel_rect[2];
        int double_x_pad = rect_x_pad * 2;
        short list_w = (short)(end_list_rect_x - double_x_pad);
        short end_list_rect_y = panel_rect[3];

        short list_h = (short)(end_list_rect_y - inter - 70);
        short[] list_rect = new short[] {(short)list_x, (short)list_y, list_w, list_h};
        listRect = list_rect;

        // The coin bar sits 5 px inside the list frame, 40 px tall and 10 px narrower than the
        // list.
        int quant_bar_x = list_rect[0] + 5;
        int quant_bar_y = list_rect[1] + 5;
        int quant_bar_w = list_w - 10;
        int quant_bar_h = 40;
        short[] quant_rect = new short[] {(short)quant_bar_x, (short)quant_bar_y, (short)quant_bar_w, (short)quant_bar_h};
        quantityBarRect = quant_rect;

        int exchange_width = DrawUtil.measureWidth(40);
        int exchange_height = DrawUtil.measureHeight(40);

        // The refresh button is right aligned 10 px inside the coin bar and vertically centered on
        // it.
        int exchange_x = (quantityBarRect[0] + quantityBarRect[2] - exchange_width) - 10;
        int exchange_y = quantityBarRect[1] + ((quantityBarRect[3] - exchange_height) / 2);

        short[] exchange_btn = new short[] {(short)exchange_x, (short)exchange_y, (short)exchange_width, (short)exchange_height, 40};
        exchangeButtonRect = exchange_btn;

        int button_width = DrawUtil.measureWidth(40);
        int button_height = DrawUtil.measureHeight(40);

        // The close button sits at the list's right edge, 12 px below it; the jump button uses the
        // same size at the left edge.
        int close_x = (listRect[0] + listRect[2] - button_width) - 10;
        int close_y = listRect[1] + listRect[3] + 12;
        int close_width = button_width;
        int close_height = button_height;

        short[] close_btn_rect = new short[] {(short)close_x, (short)close_y, (short)close_width, (short)close_height, 40};
        closeButtonRect = close_btn_rect;

        short[] jump_btn_rect = new short[] {(short)(listRect[0] + 10), (short)(listRect[1] + listRect[3] + 12),
                (short)close_width, (short)close_height, 40};
        jumpButtonRect = jump_btn_rect;

        short label_width = (short)ScreenState.getLabelWidth();
        short label_height = (short)ScreenState.getLabelHeight();

        // The page bar is centered under the list, 17 px below it; the arrows sit 10 px outside it
        // on each side, sized by image 10250.
        int page_bar_x = listRect[0] + (listRect[2] - label_width) / 2;
        int page_bar_y = listRect[1] + listRect[3] + 17;
        int page_bar_width = label_width;
        int page_bar_height = label_height;
        short[] page_bar_rect = new short[] {(short)page_bar_x, (short)page_bar_y, (short)page_bar_width, (short)page_bar_height};
        pageBarRect = page_bar_rect;

        int prev_arrow_x = BaseRes.getResWidth(10250, 0);
        int prev_arrow_y = BaseRes.getResHeight(10250, 0);

        int prev_arrow_x_end = page_bar_x - 10 - prev_arrow_x;
        int prev_arrow_y_end = page_bar_y + (page_bar_height - prev_arrow_y) / 2;
        int prev_arrow_x_w = prev_arrow_x;
        int prev_arrow_y_w = prev_arrow_y;
        short[] prev_arrow_rect = new short[] {(short)prev_arrow_x_end, (short)prev_arrow_y_end, (short)prev_arrow_x_w, (short)prev_arrow_y_w};
        prevArrowRect = prev_arrow_rect;

        int next_arrow_x = page_bar_x + page_bar_width + 10;
        int next_arrow_y = page_bar_y + (page_bar_height - prev_arrow_y) / 2;
        short[] next_arrow_rect = new short[] {(short)next_arrow_x, (short)next_arrow_y, (short)prev_arrow_x_w, (short)prev_arrow_y_w};
        nextArrowRect = next_arrow_rect;

        // 4 x 3 grid of item cells below the coin bar.
        int item_grid_height = listRect[3] - 40 - 5 - 30;
        int item_grid_start_x = quant_bar_x + 10;
        int item_grid_start_y = quant_bar_y + 40 + 15;
        int item_cell_w = BaseRes.getResWidth(10370, 0);
        int item_cell_h = BaseRes.getResHeight(10370, 0);
        // Spreads leftover space over 3 gaps between 4 rows and 2 gaps between 3 columns; e.g. a
        // 425 px grid with cells 90 px high gives (425 - 360) / 3 = 21 px.
        int y_item_cell_gap = (item_grid_height - (item_cell_h * 4)) / 3;
        int x_item_cell_gap = ((quant_bar_w - 20) - (item_cell_w * 3)) / 2;
        int rows = 4;

        itemCellRects = new short[12][];

        for(int row = 0; row < rows; ++row)
        {
            for(int col = 0; col < 3; ++col)
            {
                int y_val = (item_cell_h + y_item_cell_gap) * row;
                int x_val = (item_cell_w + x_item_cell_gap) * col;
                short current_x = (short)(x_val + item_grid_start_x);
                short current_y = (short)(y_val + item_grid_start_y);
                short[] item_cell_rect = new short[] {current_x, current_y, (short)item_cell_w, (short)item_cell_h};

                // Row-major index, so cell 4 is row 1, column 1; item slot n is drawn into and
                // hit-tested against cell n.
                itemCellRects[row * 3 + col] = item_cell_rect;
            }
        }

        // Applies the reply that triggered the layout, so the grid has data on the first frame of
        // stage 1.
        applyItemList();
    }

    /**
     * Clearing buyResponseTime makes updateBuyState wait for parseBuyResponse; page, index and
     * count are sent as shorts with message code 25208.
     */
    public static void sendBuyRequest(int page, int index, int count)
    {
        buyRequestTime = BaseUtil.getCurTime();
        buyResponseTime = 0;
        String key = "REQ_CORPSMALL_BUY";
        BaseIO.openDos(key);
        BaseIO.writeShort(key, (short)page);
        BaseIO.writeShort(key, (short)index);
        BaseIO.writeShort(key, (short)count);
        byte[] data = BaseIO.dos2DataArray(key);
        BaseIO.closeDos(key);
        NetSender.send((short)25208, data);
    }

    /**
     * Clearing infoResponseTime makes checkRefreshState wait for the next parseInfoResponse; the
     * body is a type byte followed by the page as a short.
     */
    public static void sendInfoRequest(int type, int page)
    {
        infoRequestTime = BaseUtil.getCurTime();
        infoResponseTime = 0;
        String key = "REQ_CORPSMALL_INFO";
        BaseIO.openDos(key);
        BaseIO.writeByte(key, (byte)type);
        BaseIO.writeShort(key, (short)page);
        byte[] data = BaseIO.dos2DataArray(key);
        BaseIO.closeDos(key);
        NetSender.send((short)25209, data);
    }

    public static void applyItemList()
    {
        long responseTime = infoResponseTime;

        // Only apply data that is newer than what was applied last.
        if (responseTime > lastInfoTime)
        {
            // Stamping lastInfoTime here means a second call without a new reply changes nothing.
            lastInfoTime = responseTime;
            corpsCoin = coinBalance;
            refreshDeadline = serverRefreshDeadline;
            refreshCost = refreshCostRaw;
            currentPage = pageFromServer;
            maxPage = totalPages;
            // Two passes: the first counts entries with non-negative stock, the second fills
            // arrays of that size in order. Example: stock {5, -1, 3} gives two slots and
            // visibleItemIndices {0, 2}.
            int length = itemStock.length;
            int visibleCount = 0;

            for(int i = 0; i < length; ++i)
            {
                if (itemStock[i] >= 0)
                {
                    ++visibleCount;
                }
            }

            visibleItemIndices = new short[visibleCount];
            itemIds = new short[visibleCount];
            itemTypeIds = new short[visibleCount];
            itemPrices = new int[visibleCount];
            itemSoldCounts = new short[visibleCount];
            itemLimits = new short[visibleCount];
            itemLevels = new byte[visibleCount];
            int slot = 0;

            for(int i = 0; i < length; ++i)
            {
                short stockId = itemStock[i];

                if (stockId >= 0)
                {
                    visibleItemIndices[slot] = (short)i;
                    itemIds[slot] = stockId;
                    itemTypeIds[slot] = itemIdList[i];
                    itemPrices[slot] = itemPriceList[i];
                    itemSoldCounts[slot] = itemSoldList[i];
                    itemLimits[slot] = itemLimitList[i];
                    itemLevels[slot] = itemLevelList[i];
                    ++slot;
                }
            }
        }
    }

    /**
     * Fields are read in the fixed order of the reply body; the receive time is stamped first, and
     * updateBuyState acts once it is positive.
     */
    public static void parseBuyResponse(String data)
    {
        buyResponseTime = BaseUtil.getCurTime();
        responseStatus = BaseIO.readByte(data);
        responseText = BaseIO.readUTF(data);
        updatedItemIndex = BaseIO.readShort(data);
        buyLimitResult = BaseIO.readInt(data);
        rebuyCost = BaseIO.readInt(data);
        updatedBalance = BaseIO.readInt(data);
    }

    /**
     * Reads the header, then a one-byte record count and that many records of stock, item id,
     * price, level, sold and limit; the raw arrays are replaced and reach the screen only through
     * applyItemList.
     */
    public static void parseInfoResponse(String data)
    {
        infoResponseTime = BaseUtil.getCurTime();
        refreshFlag = BaseIO.readByte(data);
        errorMessage = BaseIO.readUTF(data);
        coinBalance = BaseIO.readLong(data);
        serverRefreshDeadline = BaseIO.readLong(data);
        refreshCostRaw = BaseIO.readInt(data);
        pageFromServer = BaseIO.readShort(data);
        totalPages = BaseIO.readShort(data);

        byte count = BaseIO.readByte(data);

        itemStock = new short[count];
        itemIdList = new short[count];
        itemPriceList = new int[count];
        itemLevelList = new byte[count];
        itemSoldList = new short[count];
        itemLimitList = new short[count];

        for(int allocIndex = 0; allocIndex < count; ++allocIndex)
        {
            itemStock[allocIndex] = BaseIO.readShort(data);
            itemIdList[allocIndex] = BaseIO.readShort(data);
            itemPriceList[allocIndex] = BaseIO.readInt(data);
            itemLevelList[allocIndex] = BaseIO.readByte(data);
            itemSoldList[allocIndex] = BaseIO.readShort(data);
            itemLimitList[allocIndex] = BaseIO.readShort(data);
        }
    }

    /**
     * Returns 0 when the screen should close and -1 while it stays open. Stage 0 waits for the
     * first info reply: 10 builds the layout and moves to stage 1, 0 closes; in stage 1 the list
     * handler decides.
     */
    public static int updateEnterState()
    {
        switch (stage)
        {
            case 0:
                int refresh_state = checkRefreshState();

                switch (refresh_state)
                {
                    case 0:
                        reset();
                        return 0;
                    case 10:
                        initLayout();
                        stage = TAB_COIN;
                }
                break;
            case TAB_COIN:
                int listResult = updateListState();

                if (listResult == 0)
                {
                    reset();
                    return 0;
                }
        }

        return -1;
    }

    /**
     * Input handler of the detail view; returns 0 to go back to the list and -1 to stay.
     */
    public static int updateBuyState()
    {
        int state = buyState;

        switch (state)
        {
            case TYPE_BUY:
                // Pointer state 0 from ScreenState closes the detail view.
                if (ScreenState.getPointerState() == 0)
                {
                    return 0;
                }

                // While a popup is shown only its result is polled, and taps do not reach the
                // controls.
                if (DrawUtil.isPopupShowing())
                {
                    DrawUtil.pollResult();
                    return -1;
                }

                int bossRank = CountryState.getBossRank();
                int touchState = DrawUtil.getTouchState();
                switch (touchState)
                {
                    case 0:
                        // The buy button can be pressed only at or above the required level and
                        // when no other control is held; a hit returns at once, so the slider
                        // check is skipped that frame.
                        if (bossRank >= requiredLevel && pressedButton == -1)
                        {
                            if (BaseInput.isPointerAction(TAB_COIN, buyButtonRect[0], buyButtonRect[TAB_COIN],
                                    buyButtonRect[SLOT_LEFT], buyButtonRect[SLOT_RIGHT]))
                            {
                                DrawUtil.markPressed(buyButtonRect[0], buyButtonRect[TAB_COIN],
                                        buyButtonRect[SLOT_LEFT], buyButtonRect[SLOT_RIGHT]);
                                pressedButton = TAB_BUY;
                                return -1;
                            }
                        }

                        if (pressedButton == -1)
                        {
                            if (BaseInput.isPointerAction(TAB_COIN, detailCloseRect[0],
                                    detailCloseRect[TAB_COIN], detailCloseRect[SLOT_LEFT],
                                    detailCloseRect[SLOT_RIGHT]))
                            {
                                DrawUtil.markPressed(detailCloseRect[0], detailCloseRect[TAB_COIN],
                                        detailCloseRect[SLOT_LEFT], detailCloseRect[SLOT_RIGHT]);
                                pressedButton = TAB_COIN;
                                return -1;
                            }
                        }

                        // Dragging the slider sets the purchase quantity.
                        if (BaseInput.isPointerAction(TAB_COIN, buySliderRect[0],
                                buySliderRect[TAB_COIN], buySliderRect[SLOT_LEFT],
                                buySliderRect[SLOT_RIGHT]) || pressedButton == SLOT_LEFT &&
                                BaseInput.isPointerAction(8, 0, 0,
                                        BaseUtil.getScreenW(), BaseUtil.getScreenH()))
                        {
                            // A drag that began on the slider goes on (action 8) anywhere on
                            // screen while pressedButton is 2; any other touch resets
                            // pressedButton to -1.
                            pressedButton = SLOT_LEFT;
                            int offsetX = BaseInput.getPointX() - buySliderRect[0];

                            // Maps the pointer offset linearly onto 0..buyMax with integer
                            // division, clamped at both ends; e.g. buyMax 99 on a 280 px slider at
                            // offset 140 gives 49.
                            if (offsetX > 0 && offsetX < buySliderRect[SLOT_LEFT])
                            {
                                buyCount = buyMax * offsetX / buySliderRect[SLOT_LEFT];
                            }
                            else if (offsetX <= 0)
                            {
                                buyCount = 0;
                            }
                            else if (offsetX >= buySliderRect[SLOT_LEFT])
                            {
                                buyCount = buyMax;
                            }
                        }
                        else
                        {
                            pressedButton = -1;
                        }
                        break;
                    case 2:
                        // Releasing on the buy button sends the purchase only for a positive
                        // quantity and a high enough level; the wait text and buyState 1 block
                        // further input until the reply.
                        if (pressedButton == TAB_BUY && buyCount > 0 && bossRank >= requiredLevel)
                        {
                            DrawUtil.showWaitText(TextRes.getText(219, "di_\u8bf7\u6c42\u4e2d",
                                    null));
                            DrawUtil.setConfirmEnabled(false);
                            DrawUtil.setCancelEnabled(false);
                            sendBuyRequest(shopPage, shopIndex, buyCount);
                            buyState = TYPE_REFRESH;
                        }

                        // Releasing the close button returns 0 so updateListState switches back to
                        // the list.
                        if (pressedButton == TAB_COIN)
                        {
                            return TAB_BUY;
                        }

                        // Any other release clears the press and the input state.
                        pressedButton = -1;
                        BaseInput.clearState();
                }

                break;
            case TYPE_REFRESH:
                // A popup result during the wait closes the detail view.
                int pollResult = DrawUtil.pollResult();

                if (pollResult >= 0)
                {
                    return TAB_BUY;
                }
                else
                {
                    // Once the buy reply has arrived its text is shown as a toast and buyState
                    // returns to 0, whatever the status.
                    if (buyResponseTime > 0)
                    {
                        DrawUtil.showToast(responseText, TAB_COIN);

                        // Only an index inside the grid updates state: the reply's count replaces
                        // the bought count and the ceiling (99 when unlimited), the quantity is
                        // clamped, e.g. 10 down to 4, and the list's sold counter and coin balance
                        // change too.
                        if (updatedItemIndex >= 0 && updatedItemIndex < itemIds.length)
                        {
                            boughtCount = buyLimitResult;
                            corpsCoinOwned = updatedBalance;
                            buyMax = buyLimitResult;

                            if (buyLimit == 0)
                            {
                                buyMax = 99;
                            }

                            if (buyMax > 0)
                            {
                                if (buyCount > buyMax)
                                {
                                    buyCount = buyMax;
                                }
                            }
                            else
                            {
                                buyCount = 0;
                            }

                            itemSoldCounts[updatedItemIndex] = (short) buyLimitResult;
                            corpsCoin = updatedBalance;
                        }

                        buyState = TAB_BUY;
                    }
                }
        }

        return -1;
    }

    /**
     * Shared by the first load and by viewMode 2. Returns 0 on a popup result or an error reply
     * (after a toast), 10 on a successful reply, and -1 while still waiting.
     */
    public static int checkRefreshState()
    {
        int result = DrawUtil.pollResult();

        if (result >= 0)
        {
            return TAB_BUY;
        }

        if (infoResponseTime > 0)
        {
            if (refreshFlag == 0)
            {
                return 10;
            }

            DrawUtil.showToast(errorMessage, TAB_COIN);
            return TAB_BUY;
        }
        return -1;
    }

    /**
     * Returns 0 only when the close button is released; every other path returns -1.
     */
    public static int updateListState()
    {
        switch (viewMode)
        {
            case TAB_BUY:
                int hdState = HdRenderer.getState();

                // With renderer state 0 it invokes PageMain's return and still goes on to handle
                // input this frame.
                if (hdState == 0)
                {
                    PageMain.invokeReturn();
                }

                if (DrawUtil.isPopupShowing())
                {
                    DrawUtil.pollResult();
                    return -1;
                }

                int touchState = DrawUtil.getTouchState();

                short x;
                short y;
                short[] cellRect;

                switch (touchState)
                {
                    case 0:
                        // Starts at 0 so a touch that hits nothing clears the selection; controls
                        // are tried in order previous, next, close, refresh, jump, then item
                        // cells, and the first hit wins.
                        selectedIndex = 0;
                        x = prevArrowRect[0];
                        y = prevArrowRect[1];
                        short width = prevArrowRect[2];
                        short height = prevArrowRect[3];

                        if (BaseInput.isPointerAction(TAB_COIN, x, y, width, height))
                        {
                            DrawUtil.markPressed(prevArrowRect[0], prevArrowRect[1],
                                    prevArrowRect[2], prevArrowRect[3]);
                            selectedIndex = TAB_COIN;
                        }
                        else
                        {
                            x = nextArrowRect[0];
                            y = nextArrowRect[1];
                            width = nextArrowRect[2];
                            height = nextArrowRect[3];

                            if (BaseInput.isPointerAction(TAB_COIN, x, y, width, height))
                            {
                                DrawUtil.markPressed(nextArrowRect[0], nextArrowRect[1],
                                        nextArrowRect[2], nextArrowRect[3]);
                                selectedIndex = 2;
                            }
                            else
                            {
                                x = closeButtonRect[0];
                                y = closeButtonRect[1];
                                width = closeButtonRect[2];
                                height = closeButtonRect[3];

                                if (BaseInput.isPointerAction(TAB_COIN, x, y, width, height))
                                {
                                    DrawUtil.markPressed(closeButtonRect[0], closeButtonRect[1],
                                            closeButtonRect[2], closeButtonRect[3]);
                                    selectedIndex = SLOT_RIGHT;
                                }
                                else
                                {
                                    x = exchangeButtonRect[0];
                                    y = exchangeButtonRect[1];
                                    width = exchangeButtonRect[2];
                                    height = exchangeButtonRect[3];

                                    if (BaseInput.isPointerAction(TAB_COIN, x, y, width, height))
                                    {
                                        DrawUtil.markPressed(exchangeButtonRect[0],
                                                exchangeButtonRect[TAB_COIN],
                                                exchangeButtonRect[SLOT_LEFT],
                                                exchangeButtonRect[SLOT_RIGHT]);
                                        selectedIndex = 4;
                                    }
                                    else
                                    {
                                        x = jumpButtonRect[0];
                                        y = jumpButtonRect[TAB_COIN];
                                        width = jumpButtonRect[SLOT_LEFT];
                                        height = jumpButtonRect[SLOT_RIGHT];

                                        if (BaseInput.isPointerAction(TAB_COIN, x, y, width, height))
                                        {
                                            DrawUtil.markPressed(jumpButtonRect[0],
                                                    jumpButtonRect[TAB_COIN],
                                                    jumpButtonRect[SLOT_LEFT],
                                                    jumpButtonRect[SLOT_RIGHT]);
                                            selectedIndex = 5;
                                        }
                                        else
                                        {
                                            // Only cells holding a visible item are tested, so
                                            // empty cells cannot be selected.
                                            int item_size = itemIds.length;
                                            int index = 0;

                                            while (true)
                                            {
                                                if (index >= item_size)
                                                {
                                                    break;
                                                }

                                                cellRect = itemCellRects[index];
                                                x = cellRect[0];
                                                y = cellRect[TAB_COIN];
                                                width = cellRect[SLOT_LEFT];
                                                height = cellRect[SLOT_RIGHT];

                                                if (BaseInput.isPointerAction(TAB_COIN, x, y, width, height))
                                                {
                                                    DrawUtil.markPressed(x, y, width, height);
                                                    selectedIndex = index + 10;
                                                    break;
                                                }

                                                ++index;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        if (selectedIndex == TAB_COIN)
                        {
                            // Pages count from 1, so on page 1 the previous arrow does nothing;
                            // e.g. page 3 asks for page 2 and shows the busy overlay through
                            // viewMode 2.
                            int page = currentPage - 1;

                            if (page > 0)
                            {
                                requestPage(0, page);
                                viewMode = 2;
                            }

                            selectedIndex = 0;
                        }
                        else if (selectedIndex == 2)
                        {
                            // The next arrow asks for currentPage + 1 only while that does not
                            // pass maxPage.
                            int page = currentPage + 1;

                            if (page <= maxPage)
                            {
                                requestPage(0, page);
                                viewMode = 2;
                            }

                            selectedIndex = 0;
                        }
                        else if (selectedIndex == SLOT_RIGHT)
                        {
                            BaseInput.clearState();
                            return 0;
                        }
                        else if (selectedIndex == 4)
                        {
                            // The refresh button needs at least refreshCost coins; otherwise a
                            // toast is shown and nothing is sent. A refresh is request type 1 for
                            // page 1.
                            if (corpsCoin < refreshCost)
                            {
                                DrawUtil.showToast(TextRes.getText(2837, "di_\u519b\u56e2\u5e01\u4e0d\u8db3\u63d0\u793a", null), TAB_COIN);
                            }
                            else
                            {
                                requestPage(TAB_COIN, 1);
                                viewMode = 2;
                            }
                        }
                        else if (selectedIndex == 5)
                        {
                            // Opens the equipment view with arguments 34 and 0; viewMode 3 passes
                            // drawing and input to EquipSlotView until its status is 0.
                            EquipSlotView.open(34, 0);
                            viewMode = SLOT_RIGHT;
                        }
                        else if (selectedIndex >= 10)
                        {
                            // Converts selectedIndex back to the slot and passes the server
                            // position from visibleItemIndices with the current page, so the buy
                            // request names the item as the server listed it.
                            int index = selectedIndex - 10;
                            short itemIndex = visibleItemIndices[index];
                            short itemId = itemIds[index];
                            short typeId = itemTypeIds[index];
                            int price = itemPrices[index];
                            short sold = itemSoldCounts[index];
                            short limit = itemLimits[index];
                            byte level = itemLevels[index];

                            setItemDetail(itemId, currentPage, itemIndex, typeId, price, sold, limit, corpsCoin, level);
                            viewMode = TAB_COIN;
                        }
                        break;
                    default:
                }

                break;
            case TAB_COIN:
                // The detail view stays until updateBuyState returns 0.
                int buyResult = updateBuyState();

                if (buyResult == 0)
                {
                    viewMode = 0;
                }
                break;
            case 2:
                int refreshResult = checkRefreshState();

                // On 0 the old list stays as it was; on 10 the new reply is applied before
                // returning to the list.
                if (refreshResult == 0)
                {
                    viewMode = 0;
                }
                else if (refreshResult == 10)
                {
                    applyItemList();
                    viewMode = 0;
                }
                break;
            case SLOT_RIGHT:
                int equipStatus = EquipSlotView.getStatus();

                if (equipStatus == 0)
                {
                    viewMode = 0;
                }
        }
        return -1;
    }

    public static void reset() {
    }
}
