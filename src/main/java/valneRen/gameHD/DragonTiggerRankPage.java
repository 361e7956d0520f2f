/*
 * Shows a ranking board with the first three entries in fixed slots and every later entry in a
 * scrolling list. parseRankList fills four parallel arrays from a response stream. initLayout
 * builds the slot, list and button rectangles from them, and drawPage paints from both. updatePage
 * and handleInput run a small state machine over the static state field, and dispatchState draws
 * whatever that state calls for. A request goes out through beginRankRequest, which sets the
 * request state. Once parseRankList clears lastRequestTime, updatePage calls initLayout and
 * returns to the main state, so drawPage is only reached after initLayout has filled the
 * rectangles.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.ResIdMapping;
import valneRen.game.ItemDrawer;
import valneRen.conn.PacketBuffer;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.FriendManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.ItemList;

/**
 * 龙虎榜排行页面
 * 显示龙虎榜前三名及其余名次列表
 */
public class DragonTiggerRankPage {
   
    // 状态常量
    public static int state;
    /**
     * Values of state; 4 is unused, so updatePage's switch jumps from 3 to 5.
     */
    public static final int STATE_MAIN = 0; // 主状态
    public static final int STATE_SWITCH = 1; // 切换状态
    public static final int STATE_REQUEST = 2; // 请求状态
    public static final int STATE_PLAYER_INFO = 3; // 玩家信息状态
    public static final int STATE_DETAIL = 5; // 详情状态
    
    // 布局数据
    public static int[] rightButtonRect; // 右侧按钮区域
    /**
     * Each button array holds x, y, width, height and, at index 4, the resource id drawn there.
     */
    public static int[] leftButtonRect; // 左侧按钮区域
    /**
     * Three slots, one per top entry, each as x, y, width, height; index 0 is first place.
     */
    public static short[][] slotRects; // 前三名区域
    public static short[] panelRect; // 主面板区域
    /**
     * Rectangle handed to ItemList when the list under LIST_KEY is created.
     */
    public static short[] listRect; // 列表区域
    public static final String LIST_KEY = "dragonTiggerItemList"; // 列表键
    public static final int PANEL_WIDTH = 900; // 面板宽度
    /**
     * Set to the screen height by initLayout, but never below 500.
     */
    public static int panelHeight = 500; // 面板高度
    public static int panelX; // 面板X坐标
    public static int panelY; // 面板Y坐标
    /**
     * Starts at 70 and is overwritten by initLayout with the height of resource 13183, so rows
     * match their background image.
     */
    public static int rowHeight = 70; // 行高度
    
    // 按钮相关
    public static int buttonPressed; // 按钮按下状态
    /**
     * Holds the value returned by ItemList.runItemList, which handleInput decodes.
     */
    public static int selectedIndex; // 选中索引
    
    // 玩家数据
    public static long[] playerIds; // 玩家ID数组
    /**
     * The four player arrays are parallel and share one index, which is the rank minus one.
     */
    public static String[] playerNames; // 玩家名字数组
    public static int[] playerIcons; // 玩家图标数组
    public static long[] powerValues; // 玩家战力数组
    
    // 请求相关
    public static boolean isRequesting; // 是否正在请求
    /**
     * Nonzero while a request is outstanding; sendRankRequest stamps it and parseRankList resets
     * it to 0.
     */
    public static long lastRequestTime; // 上次请求时间
    /**
     * updatePage leaves the request state only while this is 0.
     */
    public static int menuState;
    
    /**
     * 按状态绘制
     */
    public static void dispatchState() {
        // The request state draws only the connection tip and not the page; the player-info state
        // draws the page first and then overlays its panel and tip.
        switch (state) {
        case STATE_MAIN:
            drawPage();
            break;
        case STATE_SWITCH:
            drawPage();
            ItemDrawer.draw();
            break;
        case STATE_REQUEST:
            valneRen.game.UtilAPI.drawComTip();
            break;
        case STATE_PLAYER_INFO:
            drawPage();
            FriendManage.drawKing();
            if (FriendManage.getPendingRequest() > 0L) {
                valneRen.game.UtilAPI.drawComTip();
            }
            break;
        case STATE_DETAIL:
            RoleManager.draw();
            break;
        }
    }

    /**
     * 绘制页面
     */
    public static void drawPage() {
        // 绘制背景
        BaseRes.drawPng(13171, (BaseUtil.getScreenW() - BaseRes.getResWidth(13171, 0)) / 2, 
                (BaseUtil.getScreenH() - BaseRes.getResHeight(13171, 0)) / 2, 0);
        
        int frameWidth = BaseRes.getResWidth(13173, 0);
        int frameHeight = BaseRes.getResHeight(13173, 0);
        // The frame is centred within the 900-wide panel and pinned to the top of the screen.
        int frameX = panelX + (PANEL_WIDTH - frameWidth) / 2;
        BaseRes.drawPng(13173, frameX, 0, 0);
        int titleWidth = BaseRes.getResWidth(13172, 0);
        int titleHeight = BaseRes.getResHeight(13172, 0);
        // The title is centred inside the frame both ways.
        BaseRes.drawPng(13172, frameX + (frameWidth - titleWidth) / 2,
                (frameHeight - titleHeight) / 2, 0);
        
        int topRankCount = slotRects.length;
        short[] medalIds = ResIdMapping.remapTableA;
        int medalWidth = BaseRes.getResWidth(13158, 0);
        int medalHeight = BaseRes.getResHeight(13158, 0);
        // A null array is treated as no data, so the slots show the placeholder text.
        int rankDataCount = playerIds == null ? 0 : playerIds.length;
        
        int[] slotResIds = {13175, 13177, 13179};
        // Both tables are indexed by slot, so slotRects must not hold more than three entries.
        int[] iconBorderResIds = {13174, 13176, 13178};
        
        int powerBgWidth = BaseRes.getResWidth(13186, 0);
        BaseRes.getResHeight(13186, 0);
        int powerIconWidth = BaseRes.getResWidth(13185, 0);
        int powerIconHeight = BaseRes.getResHeight(13185, 0);

        for (int i = 0; i < topRankCount; i++) {
            short[] slotRect = slotRects[i];
            
            // 绘制前三名背景
            BaseRes.drawPng(slotResIds[i], slotRect[0], slotRect[1], 0);
            
            // Slots without a matching entry fall to the placeholder branch.
            if (i < rankDataCount) {
                // 绘制头像
                int iconId = 7842;
                // The icon value is used directly as a table index; values outside 0 to
                // remapTableC.length-1 keep the default 7842.
                for (int j = 0; j < ResIdMapping.remapTableC.length; j++) {
                    if (playerIcons[i] == j) {
                        iconId = (i < medalIds.length) ? medalIds[j] : ResIdMapping.remapTableD[j];
                        break;
                    }
                }
                
                int iconWidth = BaseRes.getResWidth(iconId, 0);
                int iconHeight = BaseRes.getResHeight(iconId, 0);
                // Centred in the slot: a slot 150 wide with an icon 100 wide gives an offset of
                // 25.
                int iconX = slotRect[0] + (slotRect[2] - iconWidth) / 2;
                int iconY = slotRect[1] + (slotRect[3] - iconHeight) / 2;
                BaseRes.drawPng(iconId, iconX, iconY, 0);
                
                // 绘制头像边框
                BaseRes.drawPng(iconBorderResIds[i], slotRect[0], slotRect[1], 0);
                
                // 绘制玩家名字
                BasePaint.setColor(UIHandler.SysFontColor[1]);
                String name = playerNames[i];
                int nameWidth = BasePaint.getStringWidth(name);
                int nameX = slotRect[0] + (slotRect[2] - nameWidth) / 2;
                // The name baseline sits 3 px above the slot's bottom edge.
                int nameY = slotRect[1] + slotRect[3]-3;
                BasePaint.drawString(name, nameX, nameY, 0);
                
                // 绘制战力背景
                int powerValue = (int) powerValues[i];

                // The returned width of the digits is used here only to size the background; the
                // later call with true draws them.
                int powerStringWidth = UtilAPI.drawNum(16, powerValue, -1, 0, 0, false);
                int powerBgDrawWidth = medalWidth + powerIconWidth - 2 + powerStringWidth;
                // A narrow result is replaced by the background width minus 30; with a background
                // 200 wide and a result of 150, the width becomes 170.
                if (powerBgDrawWidth < powerBgWidth) {
                    powerBgDrawWidth = powerBgWidth - 30;
                }
                // Centred on that width, then moved 10 px left; the vertical position follows from
                // the name line's font height.
                int powerBgX = slotRect[0] + (slotRect[2] - powerBgDrawWidth) / 2 - 10;
                int powerBgY = nameY + BasePaint.getFontHeight() - 10;
                BaseRes.drawPng(13186, powerBgX, powerBgY, 0);
                
                // 绘制战力图标
                int powerIconX = powerBgX + 5;
                int powerIconY = powerBgY + 5;
                BaseRes.drawPng(13158, powerIconX, powerIconY, 0);
                
                // The second icon sits right after the medal, vertically centred against the
                // medal's height.
                int powerTextX = powerIconX + medalWidth;
                int powerTextY = powerIconY
                        + (medalHeight - powerIconHeight) / 2;
                BaseRes.drawPng(13185, powerTextX,
                        powerTextY, 0);
                // 绘制战力数值
                int textHeight = UtilAPI.getNumH(16);
                // The digits start 3 px right of the icon and are centred on its height, plus 2
                // px.
                int textX = powerTextX + powerIconWidth + 3;
                int textY = powerTextY
                        + (powerIconHeight - textHeight)/2+2;
                
                // 使用hd字体绘制战力数值
                UtilAPI.drawNum(16, powerValue, -1, textX, textY, true);
            } else {
                // 绘制空缺文本
                BasePaint.setColor(UIHandler.SysFontColor[1]);
                // Placeholder text for an empty slot, drawn 15 px below the slot.
                String text = SentenceExtraction.getSentenceByTitle(3393, "di_虚位以待", null);
                int textWidth = BasePaint.getStringWidth(text);
                BasePaint.drawString(text, slotRect[0] + (slotRect[2] - textWidth) / 2, 
                        slotRect[1] + slotRect[3] + 15, 0);
            }
        }
        
        // 绘制列表面板
        short[] scrollState = ItemList.getPosInfo(LIST_KEY);
        int listX = scrollState[0];
        int listY = scrollState[1];
        int listWidth = scrollState[2];
        int listHeight = scrollState[3];
        
        // 绘制列表背景
        int scrollIconWidth = BaseRes.getResWidth(13180, 0);
        int scrollIconHeight = BaseRes.getResHeight(13180, 0);
        int scrollBodyHeight = BaseRes.getResHeight(13181, 0);
        
        // The scroll art is centred on the list and reaches 5 px above and below it, hence the
        // height of listHeight plus 10.
        int scrollX = listX + (listWidth - scrollIconWidth) / 2;
        int scrollY = listY - 5;
        int scrollH = listHeight + 10;
        
        BaseRes.drawPng(13180, scrollX, scrollY , 0);
        
        // The space between the two caps is tiled with resource 13181; for example, scrollH 310,
        // cap 40 and tile 50 leave 230, which is 4 full tiles and a 30 px tail.
        int scrollBodyRemain = scrollH - scrollIconHeight * 2;
        int scrollBodyCount = scrollBodyRemain / scrollBodyHeight;
        int scrollBodyTail = scrollBodyRemain % scrollBodyHeight;
        
        int scrollBodyY = scrollY + scrollIconHeight;
        for (int i = 0; i < scrollBodyCount; i++) {
            BaseRes.drawPng(13181, scrollX, scrollBodyY, 0);
            scrollBodyY += scrollBodyHeight;
        }
        
        if (scrollBodyTail > 0) {
            // The partial tile is clipped to the tail height, and the earlier clip is restored so
            // later drawing is not cut.
            int[] savedClip = BasePaint.getClip();
            BasePaint.setClip(scrollX, scrollBodyY, scrollIconWidth, scrollBodyTail);
            BaseRes.drawPng(13181, scrollX, scrollBodyY, 0);
            BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        }
        
        // The bottom cap reuses the top cap resource with the last argument 1 instead of 0.
        BaseRes.drawPng(13180, scrollX, scrollY + scrollH - scrollIconHeight,
                1);

        // 绘制列表项
        int listItemNinePatch = BaseRes.getResWidth(13183, 0);
        if (ItemList.getItemNum(LIST_KEY) > 0) {
            // 绘制列表
            ItemList.drawScroll(LIST_KEY, listX + listWidth, listY, listHeight);
            int offset = scrollState[4];
            int[] savedClip = BasePaint.getClip();
            // Rows that are partly scrolled out are cut at the list bounds; the clip is restored
            // once the loop ends.
            BasePaint.setClip(listX, listY, listWidth, listHeight);
            listWidth = scrollState[2];
            
            for (int i = 0; i < ItemList.getItemNum(LIST_KEY); i++) {
                // List row i shows entry i + 3, because entries 0 to 2 are in the slots.
                int dataIndex = 3 + i;
                int itemY = ItemList.getItemPos(LIST_KEY, i) - 2;
                ItemList.getSelectIdx(LIST_KEY);
                
                // 跳过不在可见区域内的行
                if (itemY + (rowHeight * 2) - offset <= 0
                        || itemY - offset > listHeight) {
                    continue;
                }

                
                // The list-relative row position becomes a screen y by subtracting the scroll
                // offset.
                int drawY = listY + itemY - offset;
                int patchX = (listWidth - listItemNinePatch) / 2 + listX;
                BaseRes.drawPng(13183, patchX, drawY, 0);

                // 查找头像
                int iconId = 7842;
                // Same lookup as the slots, but list rows take their icon from remapTableB.
                for (int j = 0; j < ResIdMapping.remapTableC.length; j++) {
                    if (playerIcons[dataIndex] == j) {
                        iconId = ResIdMapping.remapTableB[j];
                        break;
                    }
                }
                
                // 绘制排名
                int rankWidth = UtilAPI.getNumW(16);
                int rankHeight = UtilAPI.getNumH(16);
                // The rank shown is 1-based, and ranks above 9 shift left by half a digit width to
                // stay roughly centred.
                int rankX = listX + 70 + (dataIndex + 1 > 9 ? -rankWidth / 2 : 0);
                int rankY = drawY + (rowHeight - rankHeight) / 2;
                UtilAPI.drawNum(16, dataIndex + 1, -1, rankX, rankY, true);
                
                // 绘制头像
                int iconWidth = BaseRes.getResWidth(iconId, 0);
                int iconHeight = BaseRes.getResHeight(iconId, 0);
                int iconX = listX + 125;
                int iconY = drawY + (rowHeight - iconHeight) / 2;

                // The frame is drawn first, and the icon is inset 3 px inside it.
                BaseRes.drawPng(13182, iconX, iconY, 0);
                BaseRes.drawPng(iconId, iconX + 3, iconY + 3, 0);
                
                // 绘制名字
                String name = playerNames[dataIndex];
                int nameX = iconX + iconWidth + 35;
                int nameY = drawY + (rowHeight - BasePaint.getFontHeight())
                        / 2;
                BasePaint.setColor(UIHandler.SysFontColor[1]);
                BasePaint.drawString(name, nameX, nameY, 0);
                
                // 绘制战力
                String powerText = SentenceExtraction.getSentenceByTitle(3395, "di_战力", null) + powerValues[dataIndex];
                // Placed against the right edge, 180 px plus the medal width in from it.
                int powerX = listX + listWidth - medalWidth - 180;
                int powerY = drawY + (rowHeight - medalHeight) / 2;
                
                BaseRes.drawPng(13158, powerX, powerY, 0);
                BasePaint.drawString(powerText, powerX + medalWidth, powerY+(medalHeight-BasePaint.getFontHeight())/2, 0);
            }
            
            BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        } else {
            // 列表为空时绘制提示
            valneRen.game.UtilAPI.drawBox(5, listX, listY, listWidth, listHeight);
            String emptyText;
            // With three or fewer entries every one fits the slots, so the empty list shows the
            // entry-condition text.
            if (rankDataCount <= 3) {
                emptyText = SentenceExtraction.getSentenceByTitle(3396, "di_进入龙虎榜条件", null);
            } else {
                emptyText = "";
            }
            int emptyX = listX + (listWidth - BasePaint.getStringWidth(emptyText)) / 2;
            int emptyY = listY + (listHeight - BasePaint.getFontHeight()) / 2;
            // While isRequesting is set, the requesting text replaces the empty-list text.
            UtilAPI.drawStokeText(isRequesting ? SentenceExtraction.getSentenceByTitle(219, "di_请求中", null) : emptyText, emptyX, emptyY,
                    UIHandler.SysFontColor[1], 0, 0);
        }

        // 绘制自己排名
        BasePaint.setColor(UIHandler.SysFontColor[1]);
        // The player's own rank bar covers the bottom 35 px of the list area.
        int selfRankY = listY + listHeight - 35;

        UtilAPI.drawBox(4, listX, selfRankY, listWidth, 35);
        UtilAPI.drawBox(4, listX, selfRankY, listWidth, 35);
        long playerRank = Role.getMyRank();
        String rankText = playerRank + "";
        // A rank of zero or less shows "--", and anything above 999 is capped, so 1200 shows
        // "999+".
        if (playerRank <= 0L) {
            rankText = "--";
        } else if (playerRank > 999L) {
            rankText = "999+";
        }
        // The label is joined to the value with a full-width colon.
        rankText = SentenceExtraction.getSentenceByTitle(3394, "di_我的排名", null) + "：" + rankText;
        BasePaint.drawString(rankText, listX + (listWidth - BasePaint.getStringWidth(rankText)) / 2, 
                selfRankY + (35 - BasePaint.getFontHeight()) / 2, 0);
        
        // 绘制按钮
        BaseRes.drawPng(leftButtonRect[4], leftButtonRect[0], leftButtonRect[1], 0);
        BaseRes.drawPng(rightButtonRect[4], rightButtonRect[0], rightButtonRect[1], 0);
    }
    
    /**
     * 开始请求排行榜
     */
    public static void beginRankRequest() {
        // The state is set before sending, so dispatchState shows the tip from the next frame, and
        // updatePage waits in the request state.
        state = STATE_REQUEST;
        valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
        
        valneRen.game.UtilAPI.setIsTip(false);
        sendRankRequest();
    }
    
    /**
     * 初始化
     */
    public static void initLayout() {
        int screenH = BaseUtil.getScreenH();
        // The panel is as tall as the screen, with 500 as the lower bound.
        if ((panelHeight = screenH) < 500) {
            panelHeight = 500;
        }
        
        // These locals shadow the static fields, and their values are copied into them just below.
        int panelX = (BaseUtil.getScreenW() - PANEL_WIDTH) / 2;
        int panelY = (BaseUtil.getScreenH() - panelHeight) / 2;
        DragonTiggerRankPage.panelX = panelX;
        DragonTiggerRankPage.panelY = panelY;
        
        int sectionWidth = 700;
        int topRankHeight = 220;
        
        // Content starts 100 px into the panel and 80 px below its top.
        int contentX = panelX + 100;
        int contentY = panelY + 60 + 20;
        
        panelRect = new short[]{(short) contentX, (short) contentY, (short) sectionWidth, (short) topRankHeight};
        
        slotRects = new short[3][4];
        
        int slotWidth = BaseRes.getResWidth(13174, 0);
        int slotHeight = BaseRes.getResHeight(13174, 0);
        
        int totalSlotWidth = slotWidth * 3;
        // The leftover width is split into four gaps around three slots; slots 180 wide use 540,
        // which gives (700 - 540) / 4 = 40.
        int spacing = (sectionWidth - totalSlotWidth) / 4;
        
        // First place goes in the middle slot, raised 20 px; with the numbers above it sits at
        // contentX + 260.
        slotRects[0] = new short[]{(short) (contentX + spacing + slotWidth + spacing), 
                (short) (contentY - 20), (short) slotWidth, (short) slotHeight};
        
        // The side slots sit in from the edges by four fifths of a gap, 32 px in the example, so
        // they lie closer to the edges than an even spread.
        int leftRightOffset = spacing * 4 / 5;
        slotRects[1] = new short[]{(short) (contentX + leftRightOffset), (short) contentY, 
                (short) slotWidth, (short) slotHeight};
        
        slotRects[2] = new short[]{(short) (contentX + sectionWidth - slotWidth - leftRightOffset), 
                (short) contentY, (short) slotWidth, (short) slotHeight};
        
        int playerCount = playerIds == null ? 0 : playerIds.length;
        
        int scrollListY = contentY + topRankHeight + 5;
        // The list takes what remains below the slots; with a 500 px panel, that is 500 - 335 =
        // 165.
        int scrollListHeight = panelHeight - 220 - 60 - 20 - 5 - 30;
        
        // The old list is destroyed first, so repeated layouts do not keep stale rows.
        ItemList.destroy(DragonTiggerRankPage.LIST_KEY);
        listRect = new short[]{(short) contentX, (short) scrollListY, (short) sectionWidth, (short) scrollListHeight};
        ItemList.newItemList(DragonTiggerRankPage.LIST_KEY, listRect);
        
        // 前三名单独显示，其余进入列表
        int listItemCount = playerCount - 3;
        rowHeight = BaseRes.getResHeight(13183, 0);
        
        for (int i = 0; i < listItemCount; i++) {
            ItemList.addItem(DragonTiggerRankPage.LIST_KEY, rowHeight);
        }
        
        int leftButtonWidth = BaseRes.getResWidth(13107, 0);
        int leftButtonHeight = BaseRes.getResHeight(13107, 0);
        // The notch offset moves only the right button away from the screen edge.
        int topButtonOffset = valneRen.game.GameManager.getNotchCtrl_right();
        
        leftButtonRect = new int[]{50, 8, leftButtonWidth, leftButtonHeight, 13107};
        
        int rightButtonWidth = BaseRes.getResWidth(12959, 0);
        int rightButtonHeight = BaseRes.getResHeight(12959, 0);
        int rightButtonX = BaseUtil.getScreenW() - rightButtonWidth - 50 - topButtonOffset;
        int rightButtonY = 5;
        
        rightButtonRect = new int[]{rightButtonX, rightButtonY, rightButtonWidth, rightButtonHeight, 12959};
        
        // The selection restarts at the top after every layout.
        DragonTiggerRankPage.selectedIndex = 0;
    }
    
    /**
     * 发送请求
     */
    public static void sendRankRequest() {
        // The stream is opened and closed with nothing written, so the request carries no fields.
        BaseIO.openDos("reqRankList_dragonTigger");
        byte[] data = BaseIO.dos2DataArray("reqRankList_dragonTigger");
        BaseIO.closeDos("reqRankList_dragonTigger");
        
        // The request goes out as packet 4473.
        PacketBuffer.addSendPacket((short)4473, data);
        // The send time marks the request as outstanding until parseRankList resets it.
        lastRequestTime = BaseUtil.getCurTime();
    }
    
    /**
     * 解析
     */
    public static void parseRankList(String streamName) {
        // Resetting this lets updatePage leave the request state on its next call.
        lastRequestTime = 0L;
        
        // Read order: own rank as a long, a rank value as an int, a count, then per entry the id
        // as a long, the icon as an int, the name as UTF and the power as a long. The sender must
        // use the same order.
        long selfRank = BaseIO.readLong(streamName);
        int selfRankValue = BaseIO.readInt(streamName);
        Role.setMyRank(selfRank);
        Role.setMyRankValue(selfRankValue);
        
        int count = BaseIO.readInt(streamName);
        // A negative count becomes 0, so the arrays are created empty rather than failing.
        if (count < 0) {
            count = 0;
        }
        // New arrays replace the old ones, and index k holds rank k + 1.
        playerIds = new long[count];
        playerNames = new String[count];
        playerIcons = new int[count];
        powerValues = new long[count];
        
        for (int k = 0; k < count; k++) {
            long playerId = BaseIO.readLong(streamName);
            int iconIndex = BaseIO.readInt(streamName);
            String name = BaseIO.readUTF(streamName);
            long power = BaseIO.readLong(streamName);
            
            playerIds[k] = playerId;
            playerNames[k] = name;
            playerIcons[k] = iconIndex;
            powerValues[k] = power;
        }
    }
    
    /**
     * 更新
     */
    public static int updatePage() {
        // Returns 0 when the page should close and -1 otherwise.
        switch (state) {
        case 0:
            // handleInput's 0 (right button) closes the page, and 1 (left button) opens ItemDrawer
            // with 40 and 1 and moves to the drawer state.
            int inputResult = handleInput();
            if (inputResult == 0) {
                return 0;
            }
            if (inputResult == 1) {
                ItemDrawer.open(40, 1);
                state = 1;
            }
            break;
            
        case 1:
            // The drawer state returns to main once ItemDrawer.update reports 0.
            if (ItemDrawer.update() == 0) {
                state = 0;
            }
            break;
            
        case 2:
            // A non-negative tip result makes this return 0, the same value as closing.
            if (valneRen.game.UtilAPI.runComTip() >= 0) {
                return 0;
            }
            // Once the response has been parsed, the layout is rebuilt from the new arrays before
            // the main state draws.
            if (lastRequestTime == 0L && menuState == 0) {
                state = STATE_MAIN;
                initLayout();
            }
            break;
            
        case 3:
            // While an info request is pending, a non-negative tip result drops back to main and
            // clears the pending id.
            if (FriendManage.getPendingRequest() > 0L) {
                if (valneRen.game.UtilAPI.runComTip() >= 0) {
                    state = STATE_MAIN;
                    FriendManage.setPendingRequest(0L);
                }
            }
                        // This runs every frame in this state, even after the pending check above.
                        if (FriendManage.runKing() == 0) {
                state = 0;
            }
            break;
            
        case 5:
            if (RoleManager.run() == 0) {
                state = 0;
            }
            break;
        }
        
        return -1;
    }
    
    /**
     * 输入处理
     */
    public static int handleInput() {
        // Pointer handling runs only while runButtonSelect returns 0; result 2 is treated below as
        // a finished button press.
        int menuResult = valneRen.game.UtilAPI.runButtonSelect();
        if (menuResult == 0) {
            buttonPressed = 0;
            
            int slotCount = slotRects == null ? 0 : slotRects.length;
            int playerCount = playerIds == null ? 0 : playerIds.length;
            // Only slots that hold an entry respond to a tap.
            int maxSlots = BaseMath.min(slotCount, playerCount);
            
            for (int i = 0; i < maxSlots; i++) {
                if (BaseInput.isPointerAction(1, slotRects[i][0], slotRects[i][1], 
                        slotRects[i][2], slotRects[i][3])) {
                    long playerId = playerIds[i];
                    
                    // Tapping one's own entry opens the role detail view; any other id requests
                    // that player's info and shows the wait tip.
                    if (playerId == Role.getId()) {
                        state = STATE_DETAIL;
                        RoleManager.init();
                    } else {
                        FriendManage.reqRoleInfo(playerId, null);
                        valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(158, "di_提示玩家信息", null));
                        
                        valneRen.game.UtilAPI.setIsTip(false);
                        state = STATE_PLAYER_INFO;
                        FriendManage.initKing(0);
                    }
                    
                    // The input state is cleared after a slot is handled.
                    BaseInput.clearState();
                }
            }
            
            // The right button is tested before the left; whichever matches starts the press
            // effect and records 2 or 1 in buttonPressed.
            if (BaseInput.isPointerAction(1, rightButtonRect[0], rightButtonRect[1], 
                    rightButtonRect[2], rightButtonRect[3])) {
                valneRen.game.UtilAPI.initButtonSelect(rightButtonRect[0], rightButtonRect[1], 
                        rightButtonRect[2], rightButtonRect[3]);
                buttonPressed = 2;
            } else if (BaseInput.isPointerAction(1, leftButtonRect[0], leftButtonRect[1], 
                    leftButtonRect[2], leftButtonRect[3])) {
                valneRen.game.UtilAPI.initButtonSelect(leftButtonRect[0], leftButtonRect[1], 
                        leftButtonRect[2], leftButtonRect[3]);
                buttonPressed = 1;
            }
            
            // A result of 10000 or more means a row was tapped, and subtracting 10000 gives the
            // row index.
            selectedIndex = ItemList.runItemList(DragonTiggerRankPage.LIST_KEY);
            
            if (ItemList.getItemNum(DragonTiggerRankPage.LIST_KEY) > 0) {
                // 10000 以上表示点击了列表项
                if (selectedIndex >= 10000) {
                    selectedIndex -= 10000;
                    // Row index plus 3 gives the data index; for example, row 0 is the fourth
                    // entry.
                    long playerId = playerIds[3 + selectedIndex];
                    
                    if (playerId == Role.getId()) {
                        state = STATE_DETAIL;
                        RoleManager.init();
                    } else {
                        FriendManage.reqRoleInfo(playerId, null);
                        valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(158, "di_提示玩家信息", null));
                        
                        valneRen.game.UtilAPI.setIsTip(false);
                        state = STATE_PLAYER_INFO;
                        FriendManage.initKing(0);
                    }
                    
                    BaseInput.clearState();
                }
            } else if (selectedIndex == ItemList.getItemNum(DragonTiggerRankPage.LIST_KEY)) {
                selectedIndex--;
            }
            else if (selectedIndex <= -100) {
                selectedIndex = -selectedIndex - 100;
            }
        }
        
        // buttonPressed turns a finished press into 0 for the right button or 1 for the left;
        // anything else returns -1.
        if (menuResult == 2) {
            if (buttonPressed == 2) {
                return 0;
            }
            if (buttonPressed == 1) {
                return 1;
            }
        }
        
        return -1;
    }
}
