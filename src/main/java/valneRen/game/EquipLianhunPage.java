/*
 * Runs a single equipment-refining screen: the player locks attribute lines, picks one of up to
 * three modes, checks the costs, and sends a refine request. startPage either asks the server for
 * configuration and waits, or builds the layout right away. readLayoutData fills the cost fields
 * and stamps sendTimeA, which updateFlow polls before it calls loadLayout. Each frame, handleInput
 * turns pointer releases into an option and later into an action code, and updateFlow maps that
 * code to a request, a help panel or an item picker. readLianhunResult stamps replyTime, which the
 * confirm state waits for before it shows the message and rebuilds the list.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.Player;
import valneRen.data.TextRes;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HdRenderer;

/**
 * All page data lives in static fields, so only one such screen exists at a time; the rectangle
 * arrays are null until loadLayout runs, and render may only draw panels after that.
 */
public class EquipLianhunPage {
    // 炼魂界面
    public static int selectedOption = -1;
    /**
     * A press with this option switches selectedMode to 2.
     */
    public static int SELECT_ADV_PILL = 7;
    /**
     * In handleInput, ret starts at 5 and survives only when the option equals this value, which
     * makes updateFlow open the picker for advCap.
     */
    public static int SELECT_LAST = 8;

    /**
     * Written as the mode byte of the request; handleInput checks gold only for mode 1 and the
     * advanced item only for mode 2.
     */
    public static int selectedMode; // 炼魂模式 0:普通 1:高级 2:高级道具

    /**
     * Layout arrays hold x, y, width and height; the button arrays add a frame id at index 4, and
     * the item-square arrays add a highlighted and a normal image id at indexes 4 and 5.
     */
    public static short[] panelRect; // 面板
    public static short[] iconRect; // 图标及描述
    public static short[] listRect; // 属性列表
    public static short[] detailRect; // 详情
    public static short[] ripenBtnRect; // 炼魂按钮
    public static short[] soulBtnRect; // 说明按钮
    public static short[] highBtnRect; // 返回按钮
    public static short[] bottomItemRect; // 上边道具显示、选择
    public static short[] lowerItemRect; // 下边道具显示、选择
    public static short[] extraItemRect;
    /**
     * Top-left corners of the mode checkboxes; handleInput widens their hit areas so the text
     * label beside each box also counts.
     */
    public static short[] soulIconRect;
    public static short[] advIconRect;
    public static short[] extraIconRect;

    /**
     * Parallel to itemRanks and itemChecked: buildItemList gives all three arrays the same length,
     * one entry per attribute line.
     */
    public static String[] itemNames; // 属性名字列表
    public static byte[] itemRanks; // 属性品质列表
    public static boolean[] itemChecked; // 属性是否锁定的列表

    /**
     * Kept across list rebuilds so buildItemList can restore locks by attribute name after the
     * item data changes.
     */
    public static String[] checkedNames; // 已锁定的属性名字
    /**
     * Key under which the attribute ScrollList is created, updated and drawn.
     */
    public static final String equipListKey = "equipLianhunList";

    // 主状态
    public static int state = 0;
    public static final int STATE_WAIT = 0;
    public static final int STATE_MENU = 1;
    public static final int STATE_CONFIRM = 2;
    public static final int STATE_SUBDLG = 3;
    public static final int STATE_PICKER = 4;
    /**
     * Only STATE_WAIT and STATE_MENU are used here, for the help text: waiting for it, then
     * showing it.
     */
    public static int subState = 0;

    public static long selectedEquipId; // 选中的装备
    public static long selectedEquipSub; // 装备所属的武将

    // 炼魂信息
    public static int baseValue;
    public static int perLevelValue;
    public static int rateValue;
    public static long startTimeA = 0;
    /**
     * Reset to 0 by requestInfo and set by readLayoutData; updateFlow treats a positive value as
     * "configuration arrived".
     */
    public static long sendTimeA = 0;
    // 消耗
    public static int itemId; // 道具id
    public static int needCount; // 需要数量
    public static int goldCost; // 黄金消耗
    /**
     * Stays -1 unless loadLayout finds a reqRows row that matches the equipment; drawPanels and
     * handleInput hide the third mode while it is -1.
     */
    public static int advItemId; // 高级道具id，-1 表示无
    public static int advItemCount; // 高级道具数量
    public static long startTimeB = 0;
    // 炼魂结果
    public static long replyTime = 0;
    public static int replyCode;
    public static String replyMsg;

    // 说明
    public static long startTimeC = 0;
    /**
     * Set by readSubData; checkSubNet opens the help panel once it is positive.
     */
    public static long startTimeD = 0;
    // 说明文本
    public static String subPayload;

    // 高级炼魂条件 <装备品质, 装备等级>
    public static short[][] reqRows;
    public static short advCap; // 高级炼魂道具id
    public static int rateBonus; // 高级道具数量（黄金消耗的百分比）
    public static short costBase; // 锁定消耗道具id
    public static int costPerItem; // 每个锁定的消耗
    public static int minRank; // 未锁定时需要提示的最低品质

    // 选项回调
    public static int dialogStep;
    public static int optDefault;
    public static int OPT_SECOND = 1;
    public static int OPT_THIRD = 2;
    public static int OPT_FOURTH = 3;
    public static int OPT_FIFTH = 4;
    public static int OPT_SIXTH = 5;
    public static int OPT_SEVENTH = 6;

    /**
     * In STATE_WAIT only the waiting indicator is drawn, because the layout rectangles may not
     * exist yet; the other states draw the panels and then their overlay.
     */
    public static void render() {
        if (state == STATE_WAIT) {
            TipPanel.drawWaiting();
        } else {
            drawPanels();
            switch (state) {
                case STATE_CONFIRM: {
                    TipPanel.drawWaiting();
                }
                break;
                case STATE_SUBDLG: {
                    drawSubState();
                }
                break;
                case STATE_PICKER: {
                    showAuxPanel();
                }
                break;
            }
        }
    }

    // 显示道具面板
    public static void showAuxPanel() {
        ArmyOps.drawItemPanel();
    }

    // 绘制面板
    public static void drawPanels() {
        final int fontHeight = BasePaint.getFontHeight();

        // 绘制底图
        DialogScreen.drawBackground((short) 12089);
        // 绘制面板
        TipPanel.drawFrame(5, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);

        // 绘制图标
        int x = iconRect[0];
        int y = iconRect[1];
        int w = iconRect[2];
        int h = iconRect[3];

        long itemData = selectedEquipId;
        short itemRes = TipPanel.getIconRes(ItemData.getIcon(itemData), 0);

        int resWidth = BaseRes.getResWidth(itemRes, 0);
        int resHeight = BaseRes.getResHeight(itemRes, 0);
        // loadLayout set iconRect[0] to px + resWidth + 7, so this subtraction puts the icon back
        // at px, to the left of the text, and centers it vertically in the text height.
        int iconX = x - resWidth - 7;
        int iconY = y + (h - resHeight) / 2;

        BaseRes.drawPng(itemRes, iconX, iconY, 0);

        // A negative effect id means no animation; otherwise the sprite key comes from the effect
        // id, and the sprite is centered on the icon.
        int fxId = ItemData.getEffect(itemData);
        if (fxId >= 0) {
            // 绘制动画
            String fxKey = "equipEffect" + fxId;
            BaseRes.newSprite(fxKey, fxId, -1, -1);
            BaseRes.playSprite(fxKey, 0, -1);

            BaseRes.runSprite(fxKey);

            BaseRes.moveSprite(fxKey, iconX + resWidth / 2, iconY + resHeight / 2);
            BaseRes.drawSprite(fxKey, 0);
        }

        // 绘制描述
        int color = EquipColorData.getColor(itemData);
        BasePaint.setColor(color);
        HdRenderer.drawWrappedText(buildEquipDesc(selectedEquipId), x, y, w, 1, color, true);

        // 绘制属性列表
        if (itemNames != null && itemChecked != null) {
            int checkWidth = BaseRes.getResWidth(1656, 0);
            int checkHeight = BaseRes.getResHeight(1656, 0);
            BaseRes.getResWidth(1657, 0);
            int maskHeight = BaseRes.getResHeight(1657, 0);

            String lockText = TextRes.getText(2811, "di_\u9501\u5b9a", null);
            int stringWidth = BasePaint.getStringWidth(lockText);
            int count = UiWidgets.ScrollList.getCount(equipListKey);
            if (itemNames != null && count > 0) {
                // rc[4] is subtracted from each row's y, so it acts as the scroll offset; rc[5]
                // divided by the row count gives the row pitch.
                int[] rc = UiWidgets.ScrollList.getInfo(equipListKey);
                x = rc[0];
                y = rc[1];
                w = rc[2];
                h = rc[3];
                int blank = rc[4];

                // The clip is saved so that it can be restored after the clipped list drawing.
                int[] clip = BasePaint.getClip();

                // 绘制滚动条，边缘留点空隙
                int gap = UiWidgets.ScrollList.drawScrollBar(equipListKey, x + w, y + 5, h - 10) ? 0 : 20;
                int left = x - 5;
                BasePaint.setClip(left, y - 2, w + gap + 10, h + 4);

                // The row pitch minus 3: for example, 5 rows with rc[5] of 120 give 24 - 3 = 21.
                int cellHeight = rc[5] / UiWidgets.ScrollList.getCount(equipListKey) - 3;
                int length = itemNames.length;
                // Bounded by both the list count and the array length, in case the two differ.
                for (int index = 0; index < count && index < length; index++) {
                    int itemHeight = UiWidgets.ScrollList.getItemY(equipListKey, index) - blank;
                    // Only rows that overlap the visible band from 0 to h are drawn.
                    if (itemHeight < h && itemHeight + cellHeight > 0) {
                        int rowY = y + itemHeight;
                        int checkX = x + 265;
                        int checkY = rowY + (cellHeight - checkHeight) / 2;

                        boolean check = itemChecked[index];
                        if (check) {
                            // A locked row gets a highlight frame from the left margin to the end
                            // of the label beside its checkbox.
                            TipPanel.drawFrame(1, left, rowY - 2, checkX + checkWidth + 3 + stringWidth + 5 - left, cellHeight + 4);
                        }

                        BaseRes.drawPng(1656, checkX, checkY, 0);
                        if (check) {
                            BaseRes.drawPng(1657, checkX + 1, (checkHeight - maskHeight) / 2 + checkY, 0);
                        }

                        String str = itemNames[index];
                        BasePaint.drawString(lockText, checkX + checkWidth + 3, checkY + (checkHeight - fontHeight) / 2 + 1, 0);
                        BasePaint.drawString(str, x, rowY + (cellHeight - fontHeight) / 2 + 1, 0);
                    }
                }

                // 恢复剪切
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
        }

        // 文本框
        short[] rc = detailRect;
        TipPanel.drawButton(rc[0] + 20, rc[1] + 3, 10, rc[2] - 40, -1, false);

        // 普通/高级炼魂复选框
        int checkWidth = BaseRes.getResWidth(1656, 0);
        int checkHeight = BaseRes.getResHeight(1656, 0);
        BaseRes.getResWidth(1657, 0);
        int maskHeight = BaseRes.getResHeight(1657, 0);

        x = soulIconRect[0];
        y = soulIconRect[1];
        BaseRes.drawPng(1656, x, y, 0);

        BasePaint.setColor(0x7EF8C3);
        String str = TextRes.getText(2812, "di_\u666e\u901a\u70bc\u9b42", null);
        int textOffset = (checkHeight - fontHeight) / 2;
        BasePaint.drawString(str, x + checkWidth + 3, y + textOffset + 1, 0);

        // The three checkboxes act as radio buttons: only the box whose mode equals selectedMode
        // gets the check mask.
        if (selectedMode == 0) {
            BaseRes.drawPng(1657, x + 1, y + (checkHeight - maskHeight) / 2, 0);
        }

        x = advIconRect[0];
        y = advIconRect[1];
        BaseRes.drawPng(1656, x, y, 0);

        String advText = TextRes.getText(2813, "di_\u9ad8\u7ea7\u70bc\u9b42", null);
        int textX = x + checkWidth + 3;
        BasePaint.drawString(advText, textX, y + textOffset + 1, 0);

        // The gold icon and the goldCost figure follow the label text of the mode-1 checkbox.
        int goldWidth = BaseRes.getResWidth(2006, 0);
        int goldHeight = BaseRes.getResHeight(2006, 0);

        int goldX = textX + BasePaint.getStringWidth(advText) + 3;
        int goldY = (checkHeight - goldHeight) / 2 + y;
        BaseRes.drawPng(2006, goldX, goldY, 0);

        BasePaint.drawString("" + goldCost, goldX + goldWidth + 2, goldY + (goldHeight - fontHeight) / 2 + 1, 0);

        if (selectedMode == 1) {
            BaseRes.drawPng(1657, x + 1, y + (checkHeight - maskHeight) / 2, 0);
        }

        // 绘制额外的高级选项
        if (advItemId != -1) {
            x = extraIconRect[0];
            y = extraIconRect[1];
            BaseRes.drawPng(1656, x, y, 0);

            str = TextRes.getText(2813, "di_\u9ad8\u7ea7\u70bc\u9b42", null);
            textX = checkWidth + x + 3;
            int textY = textOffset + y + 1;
            BasePaint.drawString(advText, textX, textY, 0);

            int countX = textX + BasePaint.getStringWidth(str) + 3;
            int need = advItemCount;
            int own = ItemBag.getCount(advItemId);
            BasePaint.drawString("(" + ItemTable.getTitle(advItemId) + own + "/" + need + ")", countX, textY, 0);

            if (selectedMode == 2) {
                BaseRes.drawPng(1657, x + 1, y + (checkHeight - maskHeight) / 2, 0);
            }
        }

        // 道具需求（上）
        x = bottomItemRect[0];
        y = bottomItemRect[1];
        h = bottomItemRect[3];

        // The square uses its highlighted image while selectedOption is 3, the value handleInput
        // gives for this square.
        BaseRes.drawPng(selectedOption == 3 ? bottomItemRect[4] : bottomItemRect[5], x, y, 0);
        int costItem = itemId;
        int need = needCount;

        int own = ItemBag.getCount(costItem);
        int hh = TipPanel.getFrameHeight(11);
        // A 145 px wide text box sits to the left of the item square and shows owned against
        // needed for the main cost item.
        x -= 145;
        int boxX = x - 3;
        int boxY = (h - hh) / 2 + y;
        TipPanel.drawTextButton(boxX, boxY, 11, 145, "", false);

        str = ItemTable.getTitle(costItem) + " " + own + "/" + need;

        BasePaint.setColor(0x7EF8C3);
        BasePaint.drawString(str, boxX + 10, boxY + (hh - fontHeight) / 2 + 1, 0);

        str = TextRes.getText(2814, "di_\u9700\u8981", null);
        // The label sits 10 px left of the box and is centered on the square's height.
        BasePaint.drawString(str, boxX - BasePaint.getStringWidth(str) - 10, y + (h - fontHeight) / 2, 0);

        // 道具需求（下）
        x = lowerItemRect[0];
        y = lowerItemRect[1];
        h = lowerItemRect[3];

        BaseRes.drawPng(selectedOption == 4 ? lowerItemRect[4] : lowerItemRect[5], x, y, 0);

        short lockItem = costBase;
        need = costPerItem;

        own = ItemBag.getCount(lockItem);
        hh = TipPanel.getFrameHeight(11);
        x -= 145;
        boxX = x - 3;
        boxY = y + (h - hh) / 2;
        TipPanel.drawTextButton(boxX, boxY, 11, 145, "", false);

        // 锁定数量
        int lockCount = 0;
        if (itemChecked != null) {
            for (int index = 0; index < itemChecked.length; index++) {
                if (itemChecked[index]) {
                    lockCount++;
                }
            }
        }

        // The lock cost scales with the number of locked lines: for example, 3 locks at
        // costPerItem 5 show a need of 15.
        need = need * lockCount;
        str = ItemTable.getTitle(lockItem) + " " + own + "/" + need;

        BasePaint.setColor(0x7EF8C3);
        BasePaint.drawString(str, boxX + 10, boxY + (hh - fontHeight) / 2 + 1, 0);

        // 按钮
        rc = ripenBtnRect;
        // Index 4 of each button rect is the frame id stored by loadLayout; selectedOption values
        // 0, 1 and 2 highlight the left, center and right buttons.
        TipPanel.drawButton(rc[0], rc[1], rc[4], rc[2], 12088, selectedOption == 0);

        rc = soulBtnRect;
        TipPanel.drawButton(rc[0], rc[1], rc[4], rc[2], 2659, selectedOption == 1);

        rc = highBtnRect;
        TipPanel.drawButton(rc[0], rc[1], rc[4], rc[2], 2547, selectedOption == 2);
    }

    /**
     * Draws the help overlay: a waiting indicator until the text arrives, then the text panel.
     */
    public static void drawSubState() {
        switch (subState) {
            case STATE_WAIT: {
                TipPanel.drawWaiting();
            }

            break;
            case STATE_MENU: {
                DialogHelper.drawTextPanel(null, (short) 8313);
            }

            break;
        }
    }

    /**
     * The same string is drawn by drawPanels and measured by loadLayout, so both must call this to
     * keep the layout in step; it draws quality + 1 stars, so quality 2 gives three.
     */
    public static String buildEquipDesc(long itemId) {
        int grade = ItemData.getQuality(itemId);
        String star = "";
        for (int i = 0; i < grade + 1; i++) {
            // 根据品质绘制星级
            star += "\u2605";
        }
        String str = ItemData.getName(itemId) + "+" + ItemData.getEnhanceLevel(itemId) + "(" + ItemData.getLevel(itemId) + TextRes.getText(1586, "di_\u7ea7", null) + ")";
        str += "  ";
        str += TextRes.getText(1813, "di_\u6807\u9898\u54c1\u8d28", null) + ":" + star + "(" + ItemData.getQualityText(itemId) + ")";
        str += '\n';
        str += ItemData.getDescription(itemId);

        return str;
    }

    /**
     * Stores the target, then either requests the configuration (requestInfo zeroes sendTimeA
     * first, so updateFlow waits for the new reply) or lays out the page at once.
     */
    public static void startPage(long itemData, long armyData) {
        // 保存数据
        selectedEquipId = itemData;
        selectedEquipSub = armyData;

        if (ItemData.getLianhunInfo() == null) {
            // 先请求炼魂信息
            TipPanel.showWaiting(TextRes.getText(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
            // The waiting dialog cannot be cancelled or closed, so the player cannot leave before
            // the reply.
            TipPanel.setWaitCancelable(false);
            TipPanel.setWaitClosable(false);

            requestInfo();

            state = STATE_WAIT;

        } else {
            // 加载
            loadLayout();
            state = STATE_MENU;
        }
    }

    // 打开道具面板
    public static void openItemPicker(short itemId) {
        ArmyOps.openItemPanel(itemId);
    }

    /**
     * Recomputes every cost and rectangle for selectedEquipId from the configuration fields, so it
     * must run after readLayoutData; it resets the option and the mode but keeps checkedNames.
     */
    public static void loadLayout() {
        dialogStep = 0;

        // 清空锁定列表
        itemChecked = null;

        // 计算所需道具
        int level = ItemData.getLevel(selectedEquipId);
        short[] equipA = ItemData.getLianhunCost(selectedEquipId);
        if (equipA != null) {
            itemId = equipA[0];
            needCount = equipA[1];

            // Integer math: a base of 10 with baseValue 5000, perLevelValue 100 and level 50 gives
            // 10 * (5000 + 5000) / 10000 = 10, then below level 80 it drops to 7.
            needCount = needCount * (baseValue + perLevelValue * level) / 10000;

            if (level < 80) {
                needCount = needCount - 3;
            }

            if (needCount <= 0) {
                // 最少需要1个
                needCount = 1;
            }

            // With needCount 7 and rateValue 20000 this gives 14; a result that truncates to 0 is
            // raised to 1.
            goldCost = needCount * rateValue / 10000;
            if (goldCost <= 0) {
                goldCost = 1;
            }
        }

        advItemId = -1;

        // 装备品质相同且等级不超过配置时可使用高级道具
        int eqCapLevel = ItemData.getColorRank(selectedEquipId);

        if (reqRows != null) {
            final int rowCount = reqRows.length;
            for (int j = 0; j < rowCount; j++) {
                short[] row = reqRows[j];
                if (row[0] == eqCapLevel && level <= row[1]) {
                    // 满足条件
                    advItemId = advCap;
                    // Truncating percentage of the gold cost: goldCost 14 with rateBonus 50 gives
                    // 7.
                    advItemCount = goldCost * rateBonus / 100;
                    break;
                }
            }
        }

        // 创建面板
        short[] contentBox = DialogScreen.contentRect;
        short x = contentBox[0];
        short y = contentBox[4];
        short w = contentBox[2];
        int h2 = contentBox[5];

        // 图标
        short itemRes = TipPanel.getIconRes(ItemData.getIcon(selectedEquipId), 0);
        int resWidth = BaseRes.getResWidth(itemRes, 0);
        int resHeight = BaseRes.getResHeight(itemRes, 0);

        // The icon sits at px, and the text column starts resWidth + 7 to its right: with x 0 and
        // resWidth 60, px is 10 and iconX is 77.
        int px = x + 10;
        int iconX = resWidth + 7 + px;
        int py = y + 2 + 3;
        int pw = w - 20;
        int iconW = x + pw - iconX;

        // 计算描述文字高度
        int textHeight = HdRenderer.drawWrappedText(buildEquipDesc(selectedEquipId), 0, 0, iconW, 1, 0, false);
        int ph = textHeight + 2 + 6;
        // If the text is shorter than the icon, the panel fits the icon and the text moves down to
        // center: text 40 and icon 60 give ph 68 and py + 10.
        if (textHeight < resHeight) {
            ph = resHeight + 8;
            py += (resHeight - textHeight) / 2;
        }

        // 图标块
        iconRect = new short[]{
            (short) iconX,
            (short) py,
            (short) iconW,
            (short) textHeight
        };

        panelRect = new short[]{
            x,
            y,
            w,
            (short) ph
        };

        // 列表块
        UiWidgets.ScrollList.destroy(equipListKey);

        // The list fills what is left of a fixed 216 px band under the description: textHeight 40
        // gives a height of 171.
        listRect = new short[]{
            (short) iconX,
            (short) (panelRect[1] + ph + 3),
            (short) (iconW - 5),
            (short) (216 - textHeight - 5)
        };

        UiWidgets.ScrollList.create(equipListKey, listRect);

        // 解析数据并填充属性列表
        buildItemList();

        // 详情块
        detailRect = new short[]{
            (short) px,
            (short) (py + 216),
            (short) pw,
            (short) (h2 - 216 - 10)
        };

        // 按钮块
        int btnWidth = TipPanel.getFrameWidth(40);
        int btnHeight = TipPanel.getFrameHeight(40);
        // Three equal buttons sit 8 px below the content area: left-aligned, centered and
        // right-aligned, each storing frame 40 at index 4.
        ripenBtnRect = new short[]{
            (short) (contentBox[0] + 10),
            (short) (contentBox[4] + contentBox[5] + 8),
            (short) btnWidth,
            (short) btnHeight,
            40
        };

        btnWidth = TipPanel.getFrameWidth(40);
        btnHeight = TipPanel.getFrameHeight(40);
        soulBtnRect = new short[]{
            (short) (contentBox[0] + (contentBox[2] - btnWidth) / 2),
            (short) (contentBox[4] + contentBox[5] + 8),
            (short) btnWidth,
            (short) btnHeight,
            40
        };

        btnWidth = TipPanel.getFrameWidth(40);
        btnHeight = TipPanel.getFrameHeight(40);
        highBtnRect = new short[]{
            (short) (contentBox[0] + contentBox[2] - btnWidth - 10),
            (short) (contentBox[4] + contentBox[5] + 8),
            (short) btnWidth,
            (short) btnHeight,
            40
        };

        int checkWidth = BaseRes.getResWidth(1656, 0);
        int checkHeight = BaseRes.getResHeight(1656, 0);

        // The mode checkboxes are stacked 30 px apart, at +12, +42 and +72 from the top of the
        // detail box.
        soulIconRect = new short[4];
        soulIconRect[0] = (short) (detailRect[0] + 5);
        soulIconRect[1] = (short) (detailRect[1] + 12);
        soulIconRect[2] = (short) checkWidth;
        soulIconRect[3] = (short) checkHeight;

        advIconRect = new short[]{
            (short) (detailRect[0] + 5),
            (short) (detailRect[1] + 42),
            (short) checkWidth,
            (short) checkHeight
        };

        extraIconRect = new short[]{
            (short) (detailRect[0] + 5),
            (short) (detailRect[1] + 72),
            (short) checkWidth,
            (short) checkHeight
        };

        // 道具显示
        int squareWidth = BaseRes.getResWidth(10247, 0);
        int squareHeight = BaseRes.getResHeight(10247, 0);

        // The item squares sit 50 px in from the right edge of the detail box, at +8, +39 and +70,
        // roughly in line with the checkboxes.
        int checkX = detailRect[0] + detailRect[2] - 50;
        int checkY = detailRect[1];

        bottomItemRect = new short[6];
        bottomItemRect[0] = (short) checkX;
        bottomItemRect[1] = (short) (checkY + 8);
        bottomItemRect[2] = (short) squareWidth;
        bottomItemRect[3] = (short) squareHeight;
        bottomItemRect[4] = 10247;
        bottomItemRect[5] = 10246;

        lowerItemRect = new short[6];
        lowerItemRect[0] = (short) checkX;
        lowerItemRect[1] = (short) (checkY + 39);
        lowerItemRect[2] = (short) squareWidth;
        lowerItemRect[3] = (short) squareHeight;
        lowerItemRect[4] = 10247;
        lowerItemRect[5] = 10246;

        extraItemRect = new short[6];
        extraItemRect[0] = (short) checkX;
        extraItemRect[1] = (short) (checkY + 70);
        extraItemRect[2] = (short) squareWidth;
        extraItemRect[3] = (short) squareHeight;
        extraItemRect[4] = 10247;
        extraItemRect[5] = 10246;

        // 默认选项
        selectedOption = -1;
        // 默认普通炼魂
        selectedMode = 0;
    }

    /**
     * Requests the help text only on first use; later calls open the cached subPayload directly.
     */
    public static void enterSubState() {
        if (subPayload == null) {
            TipPanel.showWaiting(TextRes.getText(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
            TipPanel.setWaitCancelable(false);
            TipPanel.setWaitClosable(false);

            // 请求说明
            requestSubInfo();

            subState = STATE_WAIT;
        } else {
            DialogHelper.openTextPanel(subPayload);
            subState = STATE_MENU;
        }
    }

    /**
     * Clears replyTime first, so STATE_CONFIRM cannot act on an older reply. A null items array
     * writes a count of 0, and a count above 127 is written as its low eight bits.
     */
    public static void sendLianhunRequest(long equipId, long armyId, int mode, boolean[] items) {
        // <装备id(long)> <武将id(long)> <炼魂模式(byte)> <锁定组数量(byte)> <每项是否锁定(boolean)>
        startTimeB = BaseUtil.getCurTime();
        replyTime = 0;

        BaseIO.openDos("REQ_GENERAL_EQUIP_LIANHUN");

        BaseIO.writeLong("REQ_GENERAL_EQUIP_LIANHUN", equipId);
        BaseIO.writeLong("REQ_GENERAL_EQUIP_LIANHUN", armyId);
        BaseIO.writeByte("REQ_GENERAL_EQUIP_LIANHUN", (byte) mode);

        final int l = items != null ? items.length : 0;
        BaseIO.writeByte("REQ_GENERAL_EQUIP_LIANHUN", (byte) l);
        for (int i = 0; i < l; i++) {
            BaseIO.writeBoolean("REQ_GENERAL_EQUIP_LIANHUN", items[i]);
        }

        // The bytes are taken before the stream is closed.
        byte[] data = BaseIO.dos2DataArray("REQ_GENERAL_EQUIP_LIANHUN");
        BaseIO.closeDos("REQ_GENERAL_EQUIP_LIANHUN");

        NetSender.send((short) 25216, data);
    }

    /**
     * Zeroing sendTimeA marks the configuration as pending until readLayoutData stamps it.
     */
    public static void requestInfo() {
        startTimeA = BaseUtil.getCurTime();
        sendTimeA = 0;

        NetSender.send((short) 25215, new byte[]{0});
    }

    public static void requestSubInfo() {
        startTimeC = BaseUtil.getCurTime();
        startTimeD = 0;
        NetSender.send((short) 25217, new byte[]{0});
    }

    // 解析数据并填充属性列表
    public static void buildItemList() {
        // 格式：品质1<#>属性1\n品质2<#>属性2\n...
        UiWidgets.ScrollList.clearItems(equipListKey);

        String str = ItemData.getLianhunAttrs(selectedEquipId);
        String[] list = ExtAPI.split(str, "\n");

        // With no lines, itemChecked stays null and drawPanels skips the list.
        itemChecked = null;
        if (list != null) {
            final int n = list.length;
            if (n > 0) {
                itemNames = new String[n];
                itemRanks = new byte[n];
                for (int i = 0; i < n; i++) {
                    str = list[i];
                    String[] items = ExtAPI.split(str, "<#>");
                    int id;
                    if (items.length > 1) {
                        str = items[0];
                        id = BaseUtil.isDigital(str) ? BaseUtil.intValue(str) : 0;
                        str = items[1];
                    } else {
                        str = items[0];
                        id = 0;
                    }
                    itemNames[i] = str;
                    itemRanks[i] = (byte) id;
                }

                itemChecked = new boolean[n];
                // Each stored name is cleared after its first match, so two lines with the same
                // name use two stored entries. Stored {"A", null} and new lines {"B", "A"} lock
                // the second line and leave {null, "A"}.
                if (checkedNames != null) {
                    // 恢复之前锁定的属性
                    String[] temp = new String[n];
                    for (int i = 0; i < n; i++) {
                        str = itemNames[i];
                        int k = BaseUtil.isConstain(str, checkedNames);
                        if (k >= 0) {
                            itemChecked[i] = true;
                            temp[i] = str;
                            // 避免重复匹配
                            checkedNames[k] = null;
                        }
                    }

                    // 替换
                    checkedNames = temp;
                }

                // Row height is the font height plus 4, but at least 24.
                int h = BasePaint.getFontHeight() + 4;
                if (h < 24) {
                    h = 24;
                }

                for (int index = 0; index < n; index++) {
                    UiWidgets.ScrollList.addItem(equipListKey, h);
                }
            }
        }
    }

    /**
     * The field order must match the reply: code, message, item id and data, bag, then a long that
     * selects whether army data follows.
     */
    public static void readLianhunResult(String key) {
        replyTime = BaseUtil.getCurTime();

        int code = BaseIO.readInt(key);
        replyCode = code;

        replyMsg = BaseIO.readUTF(key);

        // 更新装备
        ItemData.updateItem(BaseIO.readLong(key), BaseIO.readUTF(key));
        // 更新背包
        ItemBag.readBag(key);
        // The long is always read, to stay in step; army data is parsed only when it is
        // non-negative.
        if (BaseIO.readLong(key) >= 0) {
            // 更新武将
            ArmyTable.readArmy(0, key);
        }
    }

    /**
     * The reads follow the reply layout exactly; the timestamp set first is what updateFlow waits
     * for.
     */
    public static void readLayoutData(String key) {
        sendTimeA = BaseUtil.getCurTime();

        ItemData.readLianhunInfo(key);
        baseValue = BaseIO.readInt(key);
        perLevelValue = BaseIO.readInt(key);
        rateValue = BaseIO.readInt(key);

        costBase = BaseIO.readShort(key);
        costPerItem = BaseIO.readShort(key);
        minRank = BaseIO.readByte(key);
        advCap = BaseIO.readShort(key);
        rateBonus = BaseIO.readShort(key);

        // 高级炼魂条件 <装备品质(byte), 装备等级(short)>
        byte itemCount = BaseIO.readByte(key);
        // A negative count byte would make the array allocation throw NegativeArraySizeException.
        reqRows = new short[itemCount][];
        for (int i = 0; i < itemCount; i++) {
            // Each row is a byte rank widened to short, followed by a short level.
            short[] row = {(short) BaseIO.readByte(key), BaseIO.readShort(key)};
            reqRows[i] = row;
        }
    }

    public static void readSubData(String key) {
        startTimeD = BaseUtil.getCurTime();

        // 说明文本
        subPayload = BaseIO.readUTF(key);
    }

    // 更新函数
    public static int updateFlow() {

        switch (state) {
            case STATE_WAIT: {
                if (TipPanel.getDialogResult() >= 0) {
                    return 0;
                }

                // 炼魂信息已返回
                if (sendTimeA > 0) {
                    loadLayout();
                    state = STATE_MENU;
                }
            }
            break;
            case STATE_MENU: {
                int result = handleInput();
                if (result == 0) {
                    return 0;
                } else {
                    if (result == 1) {
                        // 确认
                        sendLianhunRequest(selectedEquipId, selectedEquipSub, selectedMode, itemChecked);
                        TipPanel.showWaiting(TextRes.getText(2809, "di_\u8054\u7f51\u70bc\u9b42\u4e2d", null));
                        TipPanel.setWaitCancelable(false);
                        TipPanel.setWaitClosable(false);
                        state = STATE_CONFIRM;
                    } else {
                        if (result == 2) {
                            // 说明
                            enterSubState();
                            state = STATE_SUBDLG;
                        } else if (result == 3) {
                            // 上面的道具
                            short[] equipA = ItemData.getLianhunCost(selectedEquipId);
                            if (equipA != null) {
                                openItemPicker(equipA[0]);
                                state = STATE_PICKER;
                            }
                        } else if (result == 4) {
                            // 下面的道具
                            openItemPicker(costBase);
                            state = STATE_PICKER;
                        } else if (result == 5) {
                            // 高级道具
                            openItemPicker(advCap);
                            state = STATE_PICKER;
                        }
                    }
                }
            }
            break;
            case STATE_CONFIRM: {
                // A dialog result returns to the menu without waiting for the reply.
                if (TipPanel.getDialogResult() >= 0) {
                    state = STATE_MENU;
                } else {
                    if (replyTime > 0) {
                        // 显示结果
                        TipPanel.showTip(replyMsg, 1);

                        // 刷新界面
                        buildItemList();
                        state = STATE_MENU;
                    }
                }
            }
            break;
            case STATE_SUBDLG: {
                int result = checkSubNet();
                if (result == 0) {
                    state = STATE_MENU;
                }
            }
            break;
            case STATE_PICKER: {
                int result = checkSubResult();
                if (result == 0) {
                    state = STATE_MENU;
                }
            }
            break;
        }

        return -1;
    }

    /**
     * Results 0 and 1 both close the picker; any other value keeps it open.
     */
    public static int checkSubResult() {
        int result = ArmyOps.updateItemPanel();
        if (result == 0) {
            return 0;
        } else if (result == 1) {
            return 0;
        }
        return -1;
    }

    /**
     * Returns 0 to leave, 1 to send, 2 for help, 3, 4 or 5 for the pickers, and -1 otherwise.
     * Pointer state 0 records which control was released over, and state 2 then acts on that
     * recorded option.
     */
    public static int handleInput() {
        if (dialogStep == 0) {
            if (DialogScreen.updateFrame() == 0) {
                return 0;
            }

            // While a dialog is showing, its result is polled and the page takes no other input.
            if (TipPanel.isDialogShowing()) {
                TipPanel.getDialogResult();
                // 不进行其它处理
                return -1;
            }

            int ret = 5;

            // 检查按钮
            int pointer = TipPanel.getPointerState();
            if (pointer == 0) {
                if (BaseInput.isPointerAction(1 /*released*/, ripenBtnRect[0], ripenBtnRect[1], ripenBtnRect[2], ripenBtnRect[3])) {
                    TipPanel.setPressedRect(ripenBtnRect[0], ripenBtnRect[1], ripenBtnRect[2], ripenBtnRect[3]);

                    selectedOption = optDefault;
                } else if (BaseInput.isPointerAction(1 /*released*/, soulBtnRect[0], soulBtnRect[1], soulBtnRect[2], soulBtnRect[3])) {
                    TipPanel.setPressedRect(soulBtnRect[0], soulBtnRect[1], soulBtnRect[2], soulBtnRect[3]);

                    selectedOption = OPT_SECOND;
                } else if (BaseInput.isPointerAction(1 /*released*/, highBtnRect[0], highBtnRect[1], highBtnRect[2], highBtnRect[3])) {
                    TipPanel.setPressedRect(highBtnRect[0], highBtnRect[1], highBtnRect[2], highBtnRect[3]);

                    selectedOption = OPT_THIRD;
                } else if (BaseInput.isPointerAction(1 /*released*/, bottomItemRect[0], bottomItemRect[1], bottomItemRect[2], bottomItemRect[3])) {
                    TipPanel.setPressedRect(bottomItemRect[0], bottomItemRect[1], bottomItemRect[2], bottomItemRect[3]);

                    selectedOption = OPT_FOURTH;
                } else if (BaseInput.isPointerAction(1 /*released*/, lowerItemRect[0], lowerItemRect[1], lowerItemRect[2], lowerItemRect[3])) {
                    TipPanel.setPressedRect(lowerItemRect[0], lowerItemRect[1], lowerItemRect[2], lowerItemRect[3]);

                    selectedOption = OPT_FIFTH;
                } else if (BaseInput.isPointerAction(1 /*released*/, soulIconRect[0] - 10, soulIconRect[1] - 5, soulIconRect[2] + 60, soulIconRect[3] + 10)) {
                    TipPanel.setPressedRect(soulIconRect[0] - 10, soulIconRect[1] - 5, soulIconRect[2] + 60, soulIconRect[3]);

                    selectedOption = OPT_SIXTH;
                } else if (BaseInput.isPointerAction(1 /*released*/, advIconRect[0] - 10, advIconRect[1] - 5, advIconRect[2] + 60, advIconRect[3] + 10)) {
                    TipPanel.setPressedRect(advIconRect[0] - 10, advIconRect[1], advIconRect[2] + 60, advIconRect[3] + 10);

                    selectedOption = OPT_SEVENTH;
                } else if (advItemId != -1 && BaseInput.isPointerAction(1 /*released*/, extraIconRect[0] - 10, extraIconRect[1] - 5, extraIconRect[2] + 60, extraIconRect[3] + 10)) {
                    TipPanel.setPressedRect(extraIconRect[0] - 10, extraIconRect[1], extraIconRect[2] + 60, extraIconRect[3] + 10);

                    selectedOption = SELECT_ADV_PILL;
                } else {
                    selectedOption = -1;
                }

                if (UiWidgets.ScrollList.getCount(equipListKey) > 0) {
                    // 点击列表项时返回 -100 - 索引
                    int result = UiWidgets.ScrollList.update(equipListKey, 2);
                    // A click on row i comes back as -100 - i, so -103 means row 3.
                    if (result <= -100) {
                        final int index = -result - 100;
                        // 切换锁定
                        itemChecked[index] = !itemChecked[index];

                        final int size = itemChecked.length;
                        if (checkedNames == null) {
                            checkedNames = new String[size];
                        }

                        // checkedNames is rebuilt at full length, aligned with the current row
                        // indices.
                        for (int index2 = 0; index2 < size; index2++) {
                            if (itemChecked[index2]) {
                                checkedNames[index2] = itemNames[index2];
                            } else {
                                checkedNames[index2] = null;
                            }
                        }
                    }
                }
            } else if (pointer == 2) {
                int option = selectedOption;

                // Checks run in order: main item, lock item, gold for mode 1, advanced item for
                // mode 2, then the unlocked-rank confirmation; the first failure shows a tip and
                // returns -1.
                if (option == optDefault) {
                    // 确认
                    short[] equipA = ItemData.getLianhunCost(selectedEquipId);
                    if (equipA != null) {
                        short id = equipA[0];

                        if (needCount > ItemBag.getCount(id)) {
                            // 数量不足
                            TipPanel.showTip("【" + ItemTable.getTitle(id) + "】" + TextRes.getText(905, "di_\u63d0\u793a\u9053\u5177\u4e0d\u8db3", null), 0);
                            ret = -1;
                        } else {
                            // 锁定数量
                            int own = 0;
                            // 有未锁定的高品质属性
                            boolean needConfirm = false;

                            if (itemChecked != null) {
                                // Counts locked lines and flags any unlocked line whose rank is at
                                // least minRank: with minRank 4, an unlocked rank-5 line asks for
                                // confirmation.
                                for (int index = 0; index < itemChecked.length; index++) {
                                    if (itemChecked[index]) {
                                        own++;
                                    } else if (itemRanks[index] >= minRank) {
                                        needConfirm = true;
                                    }
                                }
                            }

                            if (costPerItem * own > ItemBag.getCount(costBase)) {
                                // 数量不足
                                TipPanel.showTip("【" + ItemTable.getTitle(costBase) + "】" + TextRes.getText(905, "di_\u63d0\u793a\u9053\u5177\u4e0d\u8db3", null), 0);
                                ret = -1;
                            } else if (selectedMode == 1 && Player.getGold() < goldCost) {
                                // 黄金不足
                                TipPanel.showTip(TextRes.getText(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null), 0);
                                ret = -1;
                            } else if (selectedMode == 2 && ItemBag.getCount(advItemId) < advItemCount) {
                                // 高级道具不足
                                TipPanel.showTip("【" + ItemTable.getTitle(advItemId) + "】" + TextRes.getText(905, "di_\u63d0\u793a\u9053\u5177\u4e0d\u8db3", null), 0);
                                ret = -1;
                            } else if (!needConfirm) {
                                // 不需要确认
                                ret = 1;
                            } else {
                                // The request waits until the player confirms; the dialogStep 1
                                // branch then returns 1.
                                TipPanel.showConfirm(TextRes.getText(2810, "di_\u70bc\u9b42\u9ad8\u7ea7\u5c5e\u6027\u672a\u9501\u5b9a\u63d0\u793a", null), 0);
                                dialogStep = 1;
                                ret = -1;
                            }
                        }
                    } else {
                        ret = -1;
                    }
                } else if (option == OPT_SECOND) {
                    // 说明
                    ret = 2;
                } else if (option == OPT_THIRD) {
                    // 返回
                    BaseInput.clearState();
                    return 0;
                } else if (option == OPT_FOURTH) {
                    // 上面的道具
                    ret = 3;
                } else if (option == OPT_FIFTH) {
                    // 下面的道具
                    ret = 4;
                } else if (option == OPT_SIXTH) {
                    // 普通
                    selectedMode = 0;
                    ret = -1;
                } else if (option == OPT_SEVENTH) {
                    // 高级
                    selectedMode = 1;
                    ret = -1;
                } else if (option == SELECT_ADV_PILL) {
                    // 高级道具
                    selectedMode = 2;
                    ret = -1;
                } else if (option != SELECT_LAST) {
                    // 未选择
                    ret = -1;
                }
                // 清除选中
                selectedOption = -1;
                BaseInput.clearState();
                return ret;
            }
        } else if (dialogStep == 1) {
            // 高品质属性未锁定的确认框
            int result = TipPanel.getDialogResult();
            // 0 confirms and 1 cancels; any other value keeps dialogStep at 1 for later frames.
            if (result == 0) {
                // 确认
                dialogStep = 0;
                return 1;
            }
            if (result == 1) {
                // 取消，返回继续操作
                dialogStep = 0;
            }
        }

        return -1;
    }

    /**
     * Returns 0 when the waiting dialog is dismissed or the text panel closes; once startTimeD is
     * set it opens the panel and moves subState to STATE_MENU.
     */
    public static int checkSubNet() {
        if (subState == STATE_WAIT) {
            if (TipPanel.getDialogResult() >= 0) {
                return 0;
            }

            if (startTimeD > 0) {
                DialogHelper.openTextPanel(subPayload);
                subState = STATE_MENU;
            }
        } else if (subState == STATE_MENU) {
            int result = DialogHelper.updateTextPanel();
            if (result == 0) {
                return 0;
            }
        }

        return -1;
    }

}
