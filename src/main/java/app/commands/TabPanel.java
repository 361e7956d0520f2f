/*
 * Manages up to MAX_TABS named tab panels, each a row of image buttons above a framed body, with
 * all state in static parallel arrays indexed by the slot that findTab returns for a name. addTab
 * or addTabPreset claims a slot, addItem appends buttons, and layoutItems assigns button x
 * positions the first time a draw or input method runs. drawTab paints the body (optionally from
 * an off-screen image cached per name) and then the buttons, while drawTabContent paints only the
 * buttons. handlePointer and selectItem change the selection and scroll the row so that the chosen
 * button is visible. Once the buttons overflow the row, 12-pixel margins are reserved on both
 * sides.
 */
package app.commands;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.gameHD.HdRenderer;

public class TabPanel
{
    public static final int NO_ITEM = 0, ITEM_ONE = 1;

    /**
     * SLOT_CAPACITY is the number of button slots allocated for each tab.
     */
    public static final int MAX_TABS = 15, SLOT_CAPACITY = 20;

    public static String[] tabNames;

    /**
     * Each tab's x, y, width and height as passed to addTab. The array is stored by reference, not
     * copied. Buttons sit at y and the body starts one button height below.
     */
    public static short[][] tabBounds;

    /**
     * For each button slot, [0] is the icon drawn when unselected and [1] the icon drawn when
     * selected.
     */
    public static short[][][] tabItems;

    public static String[][] itemLabels;

    public static byte[] selectedIndex;

    /**
     * Number of pixels subtracted from every laid-out button x when drawing and hit-testing.
     */
    public static short[] scrollOffset;

    public static boolean cacheEnabled;

    /**
     * A value of -1 means no cached body image exists yet. After the image is built, the slot
     * holds the frame style that was used.
     */
    public static byte[] cacheStates;

    public static byte[] tabModes;

    /**
     * Width of the button row. It starts as the tab width, and setTabLength can change it
     * independently.
     */
    public static short[] tabLengths;

    public static byte[] tabStyles;

    public static byte[] frameStyles;

    /**
     * Unscrolled absolute x of each button. A 0 in slot 0 tells layoutItems that the tab is not
     * laid out yet.
     */
    public static short[][] itemPositions;

    /**
     * For each button style, the background image when unselected [0] and when selected [1]. The
     * [0] image sets the size of every button in that style.
     */
    public static final short[][] buttonImages =
    {
    { 7970, 7971 },
    { 7980, 7981 },
    { 10254, 10255 },
    { 10256, 10257 }, };

    /**
     * For each preset, [0] is the button style and [2] the frame style that addTabPreset applies;
     * [1] is not read here.
     */
    public static short[][] tabPresets =
    {
    { 0, -1, 10 },
    { 1, -1, 10 },
    { 2, -1, 10 },
    { 3, -1, 10 }, };

    public static int touchedIndex;

    // 返回新选中的标签索引，未点中或点中当前项返回-1；点中时清除输入状态
    public static int handlePointer(String name)
    {
        int i = findTab(name);
        if (i < 0)
            return -1;
        // Nothing changes unless the pointer is inside the row's hit area, which extends 5 pixels
        // above and 5 below the buttons. Buttons are tested in order and the first hit wins.
        layoutItems(name);
        int r = -1;
        byte selected = selectedIndex[i];
        int itemCount = countItems(name);
        short[] bounds = tabBounds[i];
        int stripX = bounds[0];
        int tabWidth = bounds[2];
        int buttonHeight = getButtonHeight(i);
        // The row is inset by 2 pixels on each side of the tab length.
        int stripWidth = tabLengths[i] - 4;
        stripX = stripX + 2;
        touchedIndex = -1;
        int hitY = tabBounds[i][1] - 5;
        int hitHeight = buttonHeight + 10;
        boolean scrolling = needsScroll(i);
        int visibleWidth = stripWidth - ((!scrolling) ? 0 : 24);
        int visibleX = stripX + ((!scrolling) ? 0 : 12);

        if (HdRenderer.isPointerInRect(stripX, hitY, stripWidth, hitHeight) && BaseInput.isPointAction(1, stripX, tabBounds[i][1] - 5, stripWidth, hitHeight))
        {
            for (byte item = 0; item < itemCount; item++)
            {
                int buttonWidth = getButtonWidth(i);
                if (BaseInput.isPointerAction(1, (itemPositions[i][item] - scrollOffset[i]), tabBounds[i][1] - 5, buttonWidth, hitHeight))
                {
                    selectedIndex[i] = item;
                    // Scroll so the tapped button is fully visible inside the arrow margins.
                    // Example: strip 114..266, button 60 wide at 250 with offset 0 gives offset
                    // 250+60-114-152 = 44, which puts its right edge at 266.
                    if (itemPositions[i][item] + buttonWidth - scrollOffset[i] > (visibleX + visibleWidth))
                    {
                        scrollOffset[i] = (short) (itemPositions[i][item] + buttonWidth - visibleX - visibleWidth);
                    }
                    else if (itemPositions[i][item] - scrollOffset[i] < visibleX)
                    {
                        scrollOffset[i] = (short) (itemPositions[i][item] - visibleX);
                    }
                    // Input is cleared whenever a button is hit. Tapping the already-selected
                    // button still clears input and may scroll the row, but the method returns -1.
                    BaseInput.clearState();
                    if (selected != item)
                    {
                        r = item;
                    }
                    break;
                }
            }
        }
        return r;
    }

    public static void selectItem(String name, int idx)
    {
        // idx must be below SLOT_CAPACITY because it is not compared with the item count. The row
        // scrolls as in handlePointer and is then clamped.
        int i = findTab(name);
        if (i < 0)
            return;
        layoutItems(name);
        int buttonWidth = getButtonWidth(i);
        int buttonHeight = getButtonHeight(i);
        int tabX = tabBounds[i][0];
            int tabLength = tabLengths[i];
            boolean scrolling = needsScroll(i);
            int visibleWidth = (tabLength - 4 - ((!scrolling) ? 0 : 24));
            int visibleX = (tabX + ((!scrolling) ? 0 : 12) + 2);
        selectedIndex[i] = (byte) idx;
        if (itemPositions[i][idx] + buttonWidth - scrollOffset[i] > tabX + visibleWidth)
        {
            scrollOffset[i] = (short) (itemPositions[i][idx] + buttonWidth - visibleX - visibleWidth);
        }
        else if (itemPositions[i][idx] - scrollOffset[i] < visibleX)
        {
            scrollOffset[i] = (short) (itemPositions[i][idx] - visibleX);
        }
        // The clamp keeps the row from shifting right of its laid-out start.
        if (scrollOffset[i] < 0)
        {
            scrollOffset[i] = 0;
        }
    }

    /**
     * 标签面板绘制
     */
    public static void drawTab(String name)
    {
        int i = findTab(name);
        if (i < 0)
            return;
        layoutItems(name);
        int itemCount = countItems(name);
        short[][] items = tabItems[i];
        byte selected = selectedIndex[i];
        short offset = scrollOffset[i];
        short[] bounds = tabBounds[i];
        int tabX = bounds[0];
        int tabY = bounds[1];
        int tabWidth = bounds[2];
        int tabHeight = bounds[3];
        int buttonWidth = getButtonWidth(i);
        int buttonHeight = getButtonHeight(i);
        boolean scrolling = needsScroll(i);
        int visibleWidth = (tabLengths[i] - 4 - ((!scrolling) ? 0 : 24));
        int visibleX = (tabX + ((!scrolling) ? 0 : 12) + 2);

        int[] clip = BasePaint.getClip();
        // 设置裁剪区域为整个屏幕
        BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        // With caching, the body is rendered once into an image named after the tab and copied to
        // the screen each frame. initArrays resets cacheEnabled to false.
        if (cacheEnabled)
        {
            // 缓存尚未生成
            if (cacheStates[i] == -1)
            {
                boolean isHd = (frameStyles[i] == 10);
                // The image has the body's size, and frame style 10 requests the HD variant. The
                // body is painted and cacheStates updated only when createImage returns false;
                // otherwise the next call tries again.
                if (!BasePaint.createImage(name, tabBounds[i][2], tabHeight - buttonHeight, isHd))
                {
                    cacheStates[i] = frameStyles[i];
                    // 切换到离屏缓冲上绘制
                    BasePaint.setCurGraphics(name);
                    BasePaint.setClip(1, 1, (tabWidth - 2), (tabHeight - buttonHeight - 2));
                    // The background is drawn 1 pixel inside the body, and then the frame is drawn
                    // over the full body area.
                    BaseRes.drawPng(7966, 1, 1, 0);
                    BasePaint.setClip(0, 0, tabWidth, (tabHeight - buttonHeight));
                    HdRenderer.drawFrame(frameStyles[i], 0, 0, tabWidth, (tabHeight - buttonHeight));

                    // 重置绘图目标
                    BasePaint.resetCurGraphics();
                }
            }
            BasePaint.drawImage(name, tabX, (tabY + buttonHeight), 0, 0);
        }
        else
        {
            // 直接绘制面板
            BasePaint.setClip((tabX + 1), (tabY + buttonHeight + 1), (tabWidth - 2), (tabHeight - buttonHeight - 2));
            // Without caching, background 7966 is centered in the body inset by 1 pixel, and the
            // frame is then drawn around it.
            BaseRes.drawPng(7966, (tabX + 1) + ((tabWidth - 2) - BaseRes.getResWidth(7966, 0)) / 2,
                    (tabY + buttonHeight + 1) + ((tabHeight - buttonHeight - 2) - BaseRes.getResHeight(7966, 0)) / 2, 0);
            BasePaint.setClip(tabX, (tabY + buttonHeight), tabWidth, (tabHeight - buttonHeight));
            HdRenderer.drawFrame(frameStyles[i], tabX, tabY+buttonHeight, tabWidth, (tabHeight - buttonHeight));
        }
        // 重设裁剪区域，第一行只能在按钮高度内
        BasePaint.setClip(visibleX, (tabY - 4), visibleWidth, (buttonHeight + 4));

        // 先绘制底层Item
        for (byte item = 0; item < itemCount; item++)
        {
            // Unselected buttons are drawn first so that the selected one overlaps them. Buttons
            // lying wholly outside the visible range are skipped.
            if (selected != item)
            {
                int buttonX = itemPositions[i][item] - offset;
                if ((buttonX + buttonWidth >= visibleX) && (buttonX < (visibleX + visibleWidth)))
                {
                    if (items[item] != null)
                    {
                        drawButton(tabStyles[i], buttonX, tabY - 1, items[item][0], false);
                    }
                }
            }
        }

        // 重设裁剪区域，第二行只能在按钮高度内
        buttonHeight += 10;
        BasePaint.setClip(visibleX, (tabY - 2), visibleWidth, buttonHeight);

        // 绘制选中Item
        if (items[selected] != null)
        {
            drawButton(tabStyles[i], itemPositions[i][selected] - offset, tabY - 1, items[selected][1], true);
        }

        // 重设裁剪区域回到原始长度和宽度
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * 只绘制标签按钮，不绘制面板背景
     */
    public static void drawTabContent(String name)
    {
        // Draws the same two button passes as drawTab, without the body or the full-screen clip.
        int i = findTab(name);
        if (i < 0)
            return;
        layoutItems(name);
        int itemCount = countItems(name);
        short[][] items = tabItems[i];
        byte selected = selectedIndex[i];
        short offset = scrollOffset[i];
        short[] bounds = tabBounds[i];
        int tabX = bounds[0];
        int tabY = bounds[1];
        int tabWidth = bounds[2];
        int tabHeight = bounds[3];
        int buttonWidth = getButtonWidth(i);
        int buttonHeight = getButtonHeight(i);
        boolean scrolling = needsScroll(i);
        int visibleWidth = (tabLengths[i] - 4 - ((!scrolling) ? 0 : 24));
        int visibleX = (tabX + ((!scrolling) ? 0 : 12) + 2);

        int[] clip = BasePaint.getClip();
        // 重设裁剪区域，第一行只能在按钮高度内
        BasePaint.setClip(visibleX, (tabY - 4), visibleWidth, (buttonHeight + 4));

        // 先绘制底层Item
        for (byte item = 0; item < itemCount; item++)
        {
            if (selected != item)
            {
                int buttonX = itemPositions[i][item] - offset;
                if ((buttonX + buttonWidth >= visibleX) && (buttonX < (visibleX + visibleWidth)))
                {
                    if (items[item] != null)
                    {
                        drawButton(tabStyles[i], buttonX, tabY - 1, items[item][0], false);
                    }
                }
            }
        }
        // 重设裁剪区域，第二行只能在按钮高度内
        buttonHeight += 10;
        BasePaint.setClip(visibleX, (tabY - 2), visibleWidth, buttonHeight);
        // 绘制选中Item
        if (items[selected] != null)
        {
            drawButton(tabStyles[i], itemPositions[i][selected] - offset, tabY - 1, items[selected][1], true);
        }

        // 重设裁剪区域回到原始长度和宽度
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    // 绘制按钮图标
    public static void drawButton(int style, int x, int y, int img, boolean selectState)
    {
        // The icon is centered using the size of the unselected background, so style must be a
        // valid index into buttonImages.
        int w = BaseRes.getResWidth(buttonImages[style][0], 0);
        int h = BaseRes.getResHeight(buttonImages[style][0], 0);
        BaseRes.drawPng(buttonImages[style][selectState ? 1 : 0], x, y, 0);
        int iconWidth = BaseRes.getResWidth(img, 0);
        int iconHeight = BaseRes.getResHeight(img, 0);
        BaseRes.drawPng(img, x + (w - iconWidth) / 2, y + (h - iconHeight) / 2, 0);
    }

    public static int findTab(String name)
    {
        if (tabNames == null)
            return -1;
        int i = 0;
        for (; i < tabNames.length; i++)
        {
            if ((tabNames[i] != null))
            {
                // name must be non-null whenever any slot is occupied, because equals is called on
                // it.
                if (name.equals(tabNames[i]))
                    return i;
            }
        }
        return -1;
    }

    public static int getSelected(String name)
    {
        int i = findTab(name);
        if (i >= 0)
            return selectedIndex[i];
        return -1;
    }

    public static int getButtonWidth(int i)
    {
        // Returns 0 when the tab index or its style is out of range, instead of throwing.
        if ((i < 0) || (i >= MAX_TABS) || (tabStyles[i] < 0) || (tabStyles[i] >= buttonImages.length))
            return 0;
        return BaseRes.getResWidth(buttonImages[tabStyles[i]][0], 0);
    }

    public static int getButtonHeight(int i)
    {
        if ((i < 0) || (i >= MAX_TABS) || (tabStyles[i] < 0) || (tabStyles[i] >= buttonImages.length))
            return 0;
        return BaseRes.getResHeight(buttonImages[tabStyles[i]][0], 0);
    }

    public static int[] getItemBounds(String name, int index)
    {
        int i = findTab(name);
        if (i >= 0)
        {
            // Returns the scrolled screen x, the tab's top y and the button image size, or null
            // for an unknown tab. index is not range-checked.
            int itemX = itemPositions[i][index] - scrollOffset[i];
            int w = BaseRes.getResWidth(buttonImages[tabStyles[i]][0], 0);
            int h = BaseRes.getResHeight(buttonImages[tabStyles[i]][0], 0);
            return new int[] { itemX, tabBounds[i][1], w, h };
        }
        return null;
    }

    public static boolean canScrollForward(int tabIndex)
    {
        int itemCount = countItemsAt(tabIndex);
        short offset = scrollOffset[tabIndex];
        short[] bounds = tabBounds[tabIndex];
        int visibleX = bounds[0];
        int tabWidth = bounds[2];
        boolean scrolling = needsScroll(tabIndex);
        int visibleWidth = tabLengths[tabIndex] - 4;
        visibleWidth -= (!scrolling) ? 0 : 24;
        visibleX = visibleX + ((!scrolling) ? 0 : 12) + 2;
        // Needs at least one item, because it reads the last button's position. Returns true while
        // that button's right edge lies beyond the visible area.
        return ((itemPositions[tabIndex][itemCount - 1] + getButtonWidth(tabIndex) - offset) > (visibleX + visibleWidth));
    }

    public static boolean needsScroll(int tabIndex)
    {
        int itemCount = countItemsAt(tabIndex);
        int stripWidth = tabLengths[tabIndex] - 4;
        // Example: a tab at x 100 with length 200 gives a 196-pixel row. Three 60-wide buttons
        // laid out from 114 put the last one at 238, and 238 - 100 + 60 = 198 > 196, so scrolling
        // turns on.
        return ((itemPositions[tabIndex][itemCount - 1] - tabBounds[tabIndex][0] + getButtonWidth(tabIndex)) > stripWidth);
    }

    public static int countItems(String name)
    {
        int i = findTab(name);
        if (i < 0) return 0;
        short[][] items = tabItems[i];
        int count = 0;
        for (int n = 0; n < items.length; n++)
        {
            // Counting stops at the first slot that has neither data nor a label, so a slot with
            // only a label still counts.
            if ((items[n] == null) && (itemLabels[i][n] == null)) break;
            count++;
        }
        return count;
    }

    public static int countItemsAt(int tabIndex)
    {
        short[][] items = tabItems[tabIndex];
        int count = 0;
        for (int n = 0; n < items.length; n++)
        {
            if ((items[n] == null) && (itemLabels[tabIndex][n] == null)) break;
            count++;
        }

        return count;
    }

    public static void layoutItems(String name)
    {
        int i = findTab(name);
        if (i < 0)
            return;
        // Runs once per tab: after layout, slot 0 holds a nonzero x and later calls return here.
        if (itemPositions[i][0] != 0)
            return;
        byte count = (byte) countItems(name);
        // Buttons start 14 pixels right of the tab x (the 12-pixel margin plus the 2-pixel inset)
        // and are spaced button width plus 2 apart.
        int buttonX = tabBounds[i][0] + 12 + 2;
        int buttonWidth = getButtonWidth(i);
        for (byte item = 0; item < count; item++)
        {
            itemPositions[i][item] = (short) (buttonX);
            buttonX += buttonWidth + 2;
        }
    }

    public static void clearTab(String name)
    {
        int i = findTab(name);
        if (i < 0)
            return;
        // The slot is freed for reuse. tabStyles and frameStyles keep their values, but addTab and
        // addTabPreset set them again when the slot is reused.
        tabNames[i] = null;
        tabBounds[i] = null;
        tabItems[i] = null;
        itemLabels[i] = null;
        selectedIndex[i] = 0;
        scrollOffset[i] = 0;
        itemPositions[i] = null;
        cacheStates[i] = -1;
        tabLengths[i] = 0;
        tabModes[i] = 0;
    }

    public static void clearAll()
    {
        // After this, findTab reports no tabs and the next addTab reallocates everything through
        // initArrays.
        tabNames = null;
        tabBounds = null;
        tabItems = null;
        itemLabels = null;
        selectedIndex = null;
        scrollOffset = null;
        itemPositions = null;
        cacheStates = null;
        tabLengths = null;
        tabStyles = null;
        frameStyles = null;
        cacheStates = null;
        tabModes = null;
    }

    public static void addItem(String name, short[] data, String label)
    {
        int tabIndex = findTab(name);
        if (tabIndex < 0)
            return;
        // The item goes into the first slot with neither data nor a label. It is dropped silently
        // if the tab is unknown or all SLOT_CAPACITY slots are used.
        for (int i = 0; i < tabItems[tabIndex].length; i++)
        {
            if ((tabItems[tabIndex][i] == null) && (itemLabels[tabIndex][i] == null))
            {
                tabItems[tabIndex][i] = data;
                itemLabels[tabIndex][i] = label;
                break;
            }
        }
    }

    // 是否已滚动
    public static boolean isScrolled(int tabIndex)
    {
        return (scrollOffset[tabIndex] > 0);
    }

    // 添加新面板
    public static boolean addTab(String name, short[] data)
    {
        if (tabNames == null)
        {
            initArrays();
        }
        // Returns false for a duplicate name or a full table. New tabs get button style 0 and
        // frame style 10.
        if (findTab(name) >= 0)
            return false;
        for (int i = 0; i < tabNames.length; i++)
        {
            if (tabNames[i] == null)
            {
                tabNames[i] = name;
                tabBounds[i] = data; // 用于计算缓冲面板宽度
                tabItems[i] = new short[SLOT_CAPACITY][];
                itemLabels[i] = new String[SLOT_CAPACITY];
                itemPositions[i] = new short[SLOT_CAPACITY];
                tabStyles[i] = 0;
                frameStyles[i] = 10;
                tabModes[i] = 0;
                tabLengths[i] = data[2];
                return true;
            }
        }
        BaseUtil.println("添加标签面板缓冲区溢出！");
        return false;
    }

    /**
     * 添加新面板
     * @param style 预设样式索引
     */
    public static boolean addTabPreset(String name, short[] data, int style)
    {
        if (tabNames == null)
        {
            initArrays();
        }
        if (findTab(name) >= 0)
            return false;
        for (int i = 0; i < tabNames.length; i++)
        {
            if (tabNames[i] == null)
            {
                tabNames[i] = name;
                tabBounds[i] = data; // 用于计算缓冲面板宽度
                tabItems[i] = new short[SLOT_CAPACITY][];
                itemLabels[i] = new String[SLOT_CAPACITY];
                itemPositions[i] = new short[SLOT_CAPACITY];
                // style indexes tabPresets, and tabModes records which preset was used.
                tabStyles[i] = (byte) tabPresets[style][0];
                frameStyles[i] = (byte) tabPresets[style][2];
                tabLengths[i] = data[2];
                tabModes[i] = (byte) style;
                return true;
            }
        }
        BaseUtil.println("添加标签面板缓冲区溢出！");
        return false;
    }

    public static void setTabStyle(String name, int style, int frameStyle)
    {
        int i = findTab(name);
        if (i >= 0)
        {
            tabStyles[i] = (byte) style;
            frameStyles[i] = (byte) frameStyle;
        }
    }

    public static void setTabLength(String name, int len)
    {
        int i = findTab(name);
        if (i >= 0)
        {
            // Changes the row width used for hit-testing, scrolling and clipping, while the body
            // keeps the width from tabBounds.
            tabLengths[i] = (short) len;
        }
    }

    public static void initArrays()
    {
        tabNames = new String[MAX_TABS];
        tabBounds = new short[MAX_TABS][];
        tabItems = new short[MAX_TABS][][];
        itemLabels = new String[MAX_TABS][];
        selectedIndex = new byte[MAX_TABS];
        scrollOffset = new short[MAX_TABS];
        itemPositions = new short[MAX_TABS][];
        tabStyles = new byte[MAX_TABS];
        tabModes = new byte[MAX_TABS];
        frameStyles = new byte[MAX_TABS];
        cacheEnabled = false;
        cacheStates = new byte[MAX_TABS];
        tabLengths = new short[MAX_TABS];
        for (int i = 0; i < MAX_TABS; i++)
        {
            // Every tab starts without a cached body image.
            cacheStates[i] = -1;
        }
    }
}
