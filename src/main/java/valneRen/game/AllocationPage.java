/*
 * Drives two screens for handing out a country's stock: a donate page that splits an amount among
 * a list of roles, and a member-rank page that browses paged, server-supplied role lists in four
 * tabs. All state lives in static fields shared by the init, draw, input and load methods, so init
 * must run before its page is drawn or handled. On the donate page, the per-row amounts in
 * allocated are seeded by recalcAllocated and then adjusted by row buttons, with allocatedTotal
 * recomputed after each change. On the member-rank page, changing tab or page calls requestRoles,
 * which marks the tab pending in stateMask. When the reply arrives, loadFile/loadData fill the
 * per-tab arrays, rebuild the list and clear that pending bit.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Country;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class AllocationPage {
    /**
     * Selects which amounts the donate page uses: 0 pairs getItemTotal with
     * Country.getcanAssignCoin, and 1 pairs getItemLimit with Country.getcanAssignFoods. Any other
     * value makes recalcAllocated hand out nothing.
     */
    public static int resourceType;
    public static String[] roleNames;
    /**
     * Amount per row, parallel to roleNames and selected. It is replaced by a fresh zeroed array
     * whenever the resource type changes.
     */
    public static long[] allocated;
    /**
     * Per-row flag, parallel to roleNames: 1 marks a row as picked and 0 as not picked. initDonate
     * sets every row to 1.
     */
    public static byte[] selected;
    /**
     * Bounds of the total/progress panel as x, y, width, height. The bounds are computed in
     * initDonate and read when drawing.
     */
    public static int[] rects;
    /**
     * Hit boxes of the two per-row buttons, indexed by row. They are filled in by drawDonatePage
     * only for rows that were visible on the last draw, so entries may be null.
     */
    public static int[][] giveRects;
    public static int[][] takeRects;
    /**
     * Time of the last accepted row-button press, used to debounce repeated amount changes.
     */
    public static long lastClickTime;
    /**
     * Parallel arrays set by setItemValues: itemKeys[i] is looked up by name, and itemTotals[i]
     * and itemLimits[i] are the per-name maxima for resource types 0 and 1.
     */
    public static String[] itemKeys;
    public static long[] itemTotals;
    public static long[] itemLimits;
    public static short[] memberRect;
    /**
     * Tab whose list is shown. It is -1 after initMemberRank until the first tab is taken from the
     * label panel.
     */
    public static byte category;
    /**
     * Member-rank focus: 0 means the role list has focus and 1 means the bottom command row has
     * it.
     */
    public static byte focusState;
    /**
     * Tells loadData which list to rebuild: 0 rebuilds the "member" list and 1 rebuilds the
     * "memberrank" list.
     */
    public static byte refreshFlagValue;
    /**
     * Per tab, [0] is the total number of pages and [1] is the current page, both as read by
     * loadData.
     */
    public static short[][] pageInfo;
    public static String[][] categoryNames;
    public static byte[][] levels;
    public static byte[][] extraFlags;
    public static short[] titleIds;
    public static long[] levelCounts;
    public static long[] rankCounts;
    public static long[] scoreCounts;
    /**
     * Toggle flags for the rows of the most recently loaded tab. They are reset to all zero on
     * every load.
     */
    public static byte[] pickedFlags;
    public static byte reserved;
    /**
     * Donate touch state: -1 is idle, 0 is after a resource or row toggle, 1 means the command row
     * has focus, and 2 means a row button is being held.
     */
    public static byte touchState;
    public static byte touchedRole;
    public static byte touchPart;
    /**
     * Mirrors resourceType as an index into the two-element amount arrays built in drawDonatePage.
     */
    public static int resIndex;
    public static int[] allocRect;
    public static int[] returnRect;
    public static int panelWidth = UtilAPI.ComSecondUI_W - 10;
    public static int headerBottom = 0;
    public static int listHeight = 0;
    /**
     * One pending-request bit per tab, bit value 2^tab. It is set when a list is requested and
     * cleared when loadData receives that tab.
     */
    public static byte stateMask = 0;
    public static int fontHeight = BasePaint.getFontHeight();
    public static byte stage = 0;
    public static String donateListKey = "donateItemList";
    /**
     * Sum of allocated, kept as an int. Every path that changes allocated recomputes it.
     */
    public static int allocatedTotal = 0;

    /**
     * Counts the picked rows first, then fills an exact-size array, so names keep row order. A
     * null selected gives an empty array. The result lines up index for index with
     * getSelectedAmounts.
     */
    public static String[] getSelectedNames() {
        int len = selected == null ? 0 : selected.length;
        int cnt = 0;
        for (int i = 0; i < len; ++i) {
            if (selected[i] == 1) ++cnt;
        }
        String[] picked = new String[cnt];
        int idx = 0;
        for (int i = 0; i < len; ++i) {
            if (selected[i] == 1) picked[idx++] = roleNames[i];
        }
        return picked;
    }

    /**
     * Same two-pass selection as getSelectedNames, but copies allocated values, so element k here
     * belongs to name k there.
     */
    public static long[] getSelectedAmounts() {
        int len = selected == null ? 0 : selected.length;
        int cnt = 0;
        for (int i = 0; i < len; ++i) {
            if (selected[i] == 1) ++cnt;
        }
        long[] picked = new long[cnt];
        int idx = 0;
        for (int i = 0; i < len; ++i) {
            if (selected[i] == 1) picked[idx++] = allocated[i];
        }
        return picked;
    }

    public static int getResourceType() {
        return resourceType;
    }

    /**
     * Linear search by name. The first matching key wins, and 0 is returned when the name is
     * absent or setItemValues has not run.
     */
    public static long getItemTotal(String item) {
        int len = itemKeys == null ? 0 : itemKeys.length;
        for (int i = 0; i < len; ++i) {
            if (item.equals(itemKeys[i])) return itemTotals[i];
        }
        return 0;
    }

    /**
     * Same lookup as getItemTotal, but returns the type-1 maximum from itemLimits.
     */
    public static long getItemLimit(String item) {
        int len = itemKeys == null ? 0 : itemKeys.length;
        for (int i = 0; i < len; ++i) {
            if (item.equals(itemKeys[i])) return itemLimits[i];
        }
        return 0;
    }

    /**
     * Collects the names of the current tab whose pickedFlags are 1. Because pickedFlags is
     * rebuilt on each load, this reflects picks made on the page shown since the last load.
     */
    public static String[] getSelectedCategoryNames() {
        int len = pickedFlags == null ? 0 : pickedFlags.length;
        int cnt = 0;
        for (int i = 0; i < len; ++i) {
            if (pickedFlags[i] == 1) ++cnt;
        }
        String[] picked = new String[cnt];
        int idx = 0;
        for (int i = 0; i < len; ++i) {
            if (pickedFlags[i] == 1) picked[idx++] = categoryNames[category][i];
        }
        return picked;
    }

    public static void clearMask() {
        stateMask = 0;
    }

    public static void clearMaskBit(byte q) {
        // XOR with 0xFF flips the low eight bits to form a mask without q. For example, q = 4
        // gives 0xFB, and the AND then clears only bit 2.
        stateMask &= (byte) (q ^ 0xFF);
    }

    /**
     * Paints the donate page: the header box with stock and today's limit, the two resource
     * choices, the progress bar, the command row, and the scrolled list of role rows. While
     * painting rows it also records their button hit boxes for handleDonateInput, so input
     * hit-tests match the last frame.
     */
    public static void drawDonatePage(short focus) {
        UIHandler.drawNewSecondUI(focus);
        short[] roleRect = UIHandler.NewSUIMainBakPos;
        int listX = roleRect[0] + 5;
        int listY = roleRect[4] + 5;
        int listW = roleRect[2] - 10;
        UtilAPI.drawBox(5, listX, listY, listW, 45);

        long curDonateValue = Country.getCountryCoin();
        long curDonatePopulation = Country.getCountryFood();

        long donateValueMax = Country.getcanAssignCoin();
        long donatePopulationMax = Country.getcanAssignFoods();

        String leftName = SentenceExtraction.getSentenceByTitle(647, "di_\u56fd\u5e93\u94dc\u94b1", null);
        String rightName = SentenceExtraction.getSentenceByTitle(648, "di_\u56fd\u5e93\u7cae\u98df", null);
        String[] amountNames = new String[]{leftName + "\uFF1A", rightName + "\uFF1A"};
        long[] curAmounts = new long[]{curDonateValue, curDonatePopulation};
        long[] maxAmounts = new long[]{donateValueMax, donatePopulationMax};

        BasePaint.setColor(UIHandler.SysFontColor[2]);
        UtilAPI.drawBox(5, rects[0], rects[1], rects[2], rects[3]);
        // The bar is 60 px narrower than the panel and centred in it. For example, a 300-wide
        // panel gives a 240 bar starting 30 px in.
        int barW = rects[2] - 60;
        int barY = rects[1] + 10;
        int barX = rects[0] + (rects[2] - barW) / 2;
        String allocText = SentenceExtraction.getSentenceByTitle(3101, "di_\u5df2\u9009\u62e9\u5206\u914d\u603b\u91cf", null) + " " + allocatedTotal;
        BasePaint.drawString(allocText, rects[0] + (panelWidth - BasePaint.getStringWidth(allocText)) / 2, barY, 0);

        // the bar is measured against the smaller of treasury stock and today's limit
        long amountLen = curAmounts[resIndex] > maxAmounts[resIndex] ? maxAmounts[resIndex] : curAmounts[resIndex];
        // A zero stock or limit would make the percentage below divide by zero, so 1 is used
        // instead.
        if (amountLen == 0) amountLen = 1;
        // The widening to long keeps allocatedTotal * 100 from overflowing int. For example, 25000
        // allocated against a cap of 100000 fills 25 percent.
        int fillPercent = (int) ((long) allocatedTotal * 100 / amountLen);
        barY += 25;
        UtilAPI.drawLoading2(barX, barY, barW, fillPercent, 2);

        String donateDayLabel = SentenceExtraction.getSentenceByTitle(3102, "di_\u60a8\u4eca\u65e5\u53ef\u5206\u914d", null) + "\uFF1A";
        String donateDayNum = amountNames[resIndex] + curAmounts[resIndex];
        String donateDayInfo = donateDayLabel + maxAmounts[resIndex];
        int infoX = listX + 5;
        BasePaint.drawString(donateDayNum, infoX, listY, 0);
        BasePaint.drawString(donateDayInfo, infoX, listY + 20, 0);

        int iconW = BaseRes.getResWidth(8551, 0);
        int iconH = BaseRes.getResHeight(8551, 0);

        int allocX = allocRect[0];
        int allocY = allocRect[1];
        int returnX = returnRect[0];
        int returnY = returnRect[1];
        BaseRes.drawPng(8551, allocX, allocY, 0);
        String allocLabel = SentenceExtraction.getSentenceByTitle(2347, "di_\u94dc\u94b1", null);
        String returnLabel = SentenceExtraction.getSentenceByTitle(2434, "di_\u7cae\u98df", null);
        BasePaint.drawString(allocLabel, allocX + iconW + 5, allocY, 0);
        BaseRes.drawPng(8551, returnX, returnY, 0);
        BasePaint.drawString(returnLabel, iconW + returnX + 5, returnY, 0);
        // Image 8552 is drawn over the 8551 icon of whichever resource resourceType names.
        if (resourceType == 0) {
            BaseRes.drawPng(8552, allocX, allocY, 0);
        } else if (resourceType == 1) {
            BaseRes.drawPng(8552, returnX, returnY, 0);
        }

        // The command row is drawn focused only while touchState is 1, the same state
        // handleDonateInput uses for command input.
        CommandList.draw("sui_donate", touchState == 1, true);
        int listSize = ItemList.getItemNum(donateListKey);
        if (listSize > 0) {
            short[] listRect = ItemList.getPosInfo(donateListKey);
            int listX1 = listRect[0];
            int listY1 = listRect[1];
            int listW1 = listRect[3];
            int listScroll = listRect[4];
            int[] listClip = BasePaint.getClip();
            BasePaint.setClip(listX1, listY1, listW, listW1);

            // Row height is the list's sixth position value spread evenly over the rows, less 2.
            // Each row was added with height 40 in initDonate.
            int itemH = listRect[5] / ItemList.getItemNum(donateListKey) - 2;
            for (int i = 0; i < listSize; ++i) {
                int offY = ItemList.getItemPos(donateListKey, i);
                int relY = offY - listScroll;
                // Rows wholly outside the clip are skipped before their hit boxes are recorded, so
                // off-screen rows keep boxes from an earlier frame or stay null.
                if (relY >= listW1 || relY + itemH <= 0) {
                    continue;
                }
                int drawY = relY + listY1;
                int itemX = listX1 + 30;
                int itemY = drawY + 5;
                UtilAPI.drawBox(5, itemX, drawY, listW, 40);

                int titleX = listW / 3 + listX1 + 20;
                int titleY = drawY + (40 - iconH) / 2;
                int btnX = listX1 + listW - 50;
                int btnW = BaseRes.getResWidth(10251, 0);
                int btnH = BaseRes.getResHeight(10251, 0);
                // The first box surrounds the left button and the second the right button, each
                // widened by 10 px on both sides to make tapping easier.
                giveRects[i] = new int[]{titleX - 10, titleY, btnW + 20, btnH};
                takeRects[i] = new int[]{btnX - 10, titleY, btnW + 20, btnH};

                BasePaint.setColor(UIHandler.SysFontColor[2]);
                String name = roleNames[i];
                int nameX = itemX + 10;
                int nameW = titleX - nameX - 5;
                int nameY = drawY + (40 - BasePaint.getFontHeight()) / 2;
                int nameTextW = BasePaint.getStringWidth(name);
                RollField.draw("distrubutionRole_" + name, name, nameX, nameY, nameW, nameTextW > nameW, 6280918);

                // the pressed button of the touched row is shown highlighted
                int applyImg = 10250;
                int cancelImg = 10250;
                int pointerX = BaseInput.getPointX();
                // Only while the pointer is down (x above 0) and touchState is 2 does the touched
                // row swap the pressed button's image from 10250 to 10251, with touchPart choosing
                // left or right.
                if (pointerX > 0 && touchState == 2 && touchedRole == i) {
                    if (touchPart == 0) {
                        applyImg = 10251;
                    } else if (touchPart == 1) {
                        cancelImg = 10251;
                    }
                }
                BaseRes.drawPng(applyImg, titleX, titleY, 2);
                BaseRes.drawPng(cancelImg, btnX, titleY, 0);

                int barLeft = titleX + 45;
                int barTop = titleY + 5;
                int valueW = btnX - titleX - 45;
                UtilAPI.drawBox(5, barLeft, barTop, valueW, 20);

                // The text reads amount/maximum, with the maximum taken from the same lookup
                // recalcAllocated uses for the current resource type. This keeps the shown cap and
                // the enforced cap the same.
                if (resourceType == 0) {
                    long maxV = getItemTotal(name);
                    String amtText = allocated[i] + "";
                    String limitText = "/" + maxV;
                    int textStartX = barLeft + (valueW - BasePaint.getStringWidth(amtText + limitText)) / 2;
                    // A row still at zero is drawn in a different colour from a row that has been
                    // given something.
                    int amtColor = allocated[i] == 0 ? 13500416 : 56064;
                    UtilAPI.drawString(amtText, textStartX, barTop + (20 - BasePaint.getFontHeight()) / 2, 0, amtColor);
                    UtilAPI.drawString(limitText, textStartX + BasePaint.getStringWidth(amtText), barTop + (20 - BasePaint.getFontHeight()) / 2, 0, UIHandler.SysFontColor[2]);
                } else if (resourceType == 1) {
                    long maxV = getItemLimit(name);
                    String amtText = allocated[i] + "";
                    String limitText = "/" + maxV;
                    int textStartX = barLeft + (valueW - BasePaint.getStringWidth(amtText + limitText)) / 2;
                    int amtColor = allocated[i] == 0 ? 13500416 : 56064;
                    UtilAPI.drawString(amtText, textStartX, barTop + (20 - BasePaint.getFontHeight()) / 2, 0, amtColor);
                    UtilAPI.drawString(limitText, textStartX + BasePaint.getStringWidth(amtText), barTop + (20 - BasePaint.getFontHeight()) / 2, 0, UIHandler.SysFontColor[2]);
                }
                BaseRes.drawPng(8551, listX1 + 5, itemY, 0);

                // The tick image marks rows whose selected flag is 1, the flag toggled by tapping
                // the row.
                if (selected[i] == 1) {
                    BaseRes.drawPng(8552, listX1 + 5, drawY + 5, 0);
                }
            }
            // Restores the clip saved before the list so later drawing is not cut to the list
            // area.
            BasePaint.setClip(listClip[0], listClip[1], listClip[2], listClip[3]);
        }
    }

    /**
     * Paints the member-rank page: frame, title button, tabs, command row with the page indicator,
     * and either a status message or the clipped rows of the current tab. Each row shows a tick
     * box from pickedFlags and tab-specific text.
     */
    public static void drawMemberRankPage() {
        short[] otherPageRect = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawBox(24, otherPageRect[0] - 20, otherPageRect[1] + UIHandler.LableH - 5, otherPageRect[2] + 40, otherPageRect[3] - UIHandler.LableH + 5);

        otherPageRect = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawButton(otherPageRect[0] - 20, otherPageRect[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8291, false);

        UIHandler.drawNewSUIReturn();
        LablePanel.draw("memberrank");

        BaseRes.getResWidth(8551, 0);
        BaseRes.getResHeight(8551, 0);
        BaseRes.getResWidth(8552, 0);
        BaseRes.getResHeight(8552, 0);

        short pageNo = 0;
        short pageMax = 0;
        // Page numbers come from pageInfo only once a tab is active. Before that, the indicator
        // shows 0 of 0.
        if (AllocationPage.pageInfo != null && category != -1) {
            Command.resetDec("page", "");
            pageNo = AllocationPage.pageInfo[category][1];
            pageMax = AllocationPage.pageInfo[category][0];
        }

        boolean focused = focusState == 1;
        CommandList.draw("memberrank", focused, false);
        // The page command's x is shifted by half the indicator width so drawPageDou is centred on
        // that slot.
        int pageX = CommandList.getGroupCmdPosX("memberrank", "page") + UIHandler.getPageDouW() / 2;
        int pageY = CommandList.getGroupCmdPosY("memberrank", "page");
        UIHandler.drawPageDou(pageX, pageY, pageNo, pageMax);

        int listX = ItemList.getPosInfo("memberrank")[0];
        int listY = ItemList.getPosInfo("memberrank")[1];
        int listW = ItemList.getPosInfo("memberrank")[2];
        int listH = ItemList.getPosInfo("memberrank")[3];

        // A pending request for this tab takes priority over the empty message. The masked case
        // shows the waiting sentence even if old rows remain.
        if (ItemList.getItemNum("memberrank") <= 0 || isMasked((byte) BaseMath.pow(2, category))) {
            String tips = isMasked((byte) BaseMath.pow(2, category)) ? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            short[] infoRect = UIHandler.NewSUIMainBakPos;
            UtilAPI.drawBox(5, infoRect[0] + 5, listY, infoRect[2] - 10, listH);
            UtilAPI.drawStokeText(tips, listX + 5, listY + 5, 8321219, 0, 0);
        } else {
            // rows get wider when no scroll bar is drawn
            boolean bottomScrollb = ItemList.drawScroll("memberrank", listX + listW, listY + 5, listH - 10);
            listW += bottomScrollb ? 0 : 20;
            // Row height is the list's sixth position value divided by the row count, less 3.
            // loadData adds rows of fontHeight + 6.
            int rowH = ItemList.getPosInfo("memberrank")[5] / ItemList.getItemNum("memberrank") - 3;
            int listScroll = ItemList.getPosInfo("memberrank")[4];
            int[] listClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, listW, listH);
            for (int i = 0; i < ItemList.getItemNum("memberrank"); ++i) {
                int itemRelY = ItemList.getItemPos("memberrank", i);
                int itemBottomRelY = itemRelY + rowH;
                // A row is skipped when its bottom is at or above the scroll offset, or its top
                // lies more than listH below it.
                if (itemBottomRelY - listScroll <= 0 || itemRelY - listScroll > listH) continue;
                // Only the selected row receives focusState, so focus styling follows the list
                // cursor.
                byte focus = ItemList.getSelectIdx("memberrank") == i ? focusState : 0;
                int itemY = listY + itemRelY - listScroll;
                UtilAPI.drawBox(5, listX, itemY, listW - 5, rowH);
                String roleName = categoryNames[category][i];
                BaseRes.drawPng(8551, listX, itemY, 0);
                if (pickedFlags[i] == 1) {
                    BaseRes.drawPng(8552, listX, itemY, 0);
                }
                // Tab 0 rows show the duty name for titleIds[i] followed by the role name. An
                // empty name is replaced by sentence 2043, and a non-empty one gets a leading
                // space to separate it from the duty name.
                if (category == 0) {
                    String titleName = Country.getDutyName(titleIds[i]);
                    int textX = listX + 25;
                    int textY = listY + 3 + itemRelY - listScroll;
                    UtilAPI.drawString(titleName, textX, textY, 0, 15204202);
                    roleName = roleName.equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null) : (" " + roleName);
                    UtilAPI.drawString(roleName, textX + 5 + BasePaint.getStringWidth(Country.getDutyName(titleIds[i])), textY, 0, 6280918);
                } else {
                    int textX = listX + 25 + 10;
                    UtilAPI.drawString(roleName, textX, itemY, 0, 6280918);
                    // Tabs 1 to 3 append the tab's number array in brackets right after the name.
                    if (category == 1) {
                        UtilAPI.drawString("(" + levelCounts[i] + ")",
                                textX + BasePaint.getStringWidth(roleName), itemY, 0, 15204202);
                    } else if (category == 2) {
                        UtilAPI.drawString("(" + rankCounts[i] + ")",
                                textX + BasePaint.getStringWidth(roleName), itemY, 0, 15204202);
                    } else if (category == 3) {
                        UtilAPI.drawString("(" + scoreCounts[i] + ")",
                                textX + BasePaint.getStringWidth(roleName), itemY, 0, 15204202);
                    }
                }
            }
            BasePaint.setClip(listClip[0], listClip[1], listClip[2], listClip[3]);
        }
    }

    /**
     * Parses one list reply. The reply holds a tab byte, a total-page short, a current-page short,
     * a row-count byte, and then for each row a UTF name, two bytes and a tab-specific value. That
     * value is a short title id for tab 0 and a long for tabs 1 to 3.
     */
    public static void loadData(String f) {
        byte leaderId = BaseIO.readByte(f);
        // A tab value of 4 is stored under tab 0.
        leaderId = leaderId == 4 ? 0 : leaderId;

        int i;
        // The four-slot arrays are created lazily. The return command sets categoryNames and
        // pageInfo to null together, so the next load recreates both.
        if (categoryNames == null) {
            categoryNames = new String[4][];
            levels = new byte[4][];
            extraFlags = new byte[4][];
            pageInfo = new short[4][2];
        }
        pageInfo[leaderId][0] = BaseIO.readShort(f);  // total pages
        pageInfo[leaderId][1] = BaseIO.readShort(f);  // current page
        byte len = BaseIO.readByte(f);

        if (leaderId == 0) {
            titleIds = new short[len];
        } else if (leaderId == 1) {
            levelCounts = new long[len];
        } else if (leaderId == 2) {
            rankCounts = new long[len];
        } else if (leaderId == 3) {
            scoreCounts = new long[len];
        }
        categoryNames[leaderId] = new String[len];
        levels[leaderId] = new byte[len];
        extraFlags[leaderId] = new byte[len];
        // A new pickedFlags array is sized to the loaded tab, which discards any picks made before
        // this load.
        pickedFlags = new byte[len];
        for (i = 0; i < len; ++i) {
            categoryNames[leaderId][i] = BaseIO.readUTF(f);
            levels[leaderId][i] = BaseIO.readByte(f);
            extraFlags[leaderId][i] = BaseIO.readByte(f);
            if (leaderId == 0) {
                titleIds[i] = BaseIO.readShort(f);
            } else if (leaderId == 1) {
                levelCounts[i] = BaseIO.readLong(f);
            } else if (leaderId == 2) {
                rankCounts[i] = BaseIO.readLong(f);
            } else if (leaderId == 3) {
                scoreCounts[i] = BaseIO.readLong(f);
            }
        }
        // With flag 0 the "member" list is rebuilt from tab 0's names. With flag 1 the
        // "memberrank" list is rebuilt, and the tab's pending bit is cleared.
        byte flag = refreshFlagValue;
        if (flag == 0 && categoryNames != null && categoryNames[0] != null) {
            ItemList.destroy("member");
            int i_0 = 0;
            short[] list_rect = UIHandler.NewSUIMainBakPos;
            // The list box starts 5 px inside the panel and leaves room at the bottom for a
            // 40-style button plus 10 px gaps.
            short tRect[] = new short[]{(short) (list_rect[0] + 5), (short) (list_rect[4] + 5), (short) (list_rect[2] - 30), (short) (list_rect[5] - 10 - UtilAPI.getButtonHeight(40) - 10)};
            ItemList.newItemList("member", tRect);
            for (i_0 = 0; i_0 < categoryNames[0].length; ++i_0) {
                ItemList.addItem("member", fontHeight + 6);
            }
        } else if (flag == 1) {
            int i_1 = 0;
            // The list is rebuilt only when the reply is for the tab on screen, so a late reply
            // for another tab does not replace the visible rows. Its pending bit is still cleared
            // below.
            if (leaderId == category) {
                ItemList.destroy("memberrank");
                short[] list_rect = UIHandler.NewSUIMainBakPos;
                short tRect[] = new short[]{(short) (list_rect[0] + 5), memberRect[1], (short) (list_rect[2] - 30), memberRect[3]};
                ItemList.newItemList("memberrank", tRect);
                for (i_1 = 0; i_1 < categoryNames[leaderId].length; ++i_1) {
                    ItemList.addItem("memberrank", fontHeight + 6);
                }
            }
            clearMaskBit((byte) BaseMath.pow(2, leaderId));
        }
    }

    /**
     * Sets up the donate page for the given roles. It lays out the header, resource choices and
     * total panel, recreates the two commands and the scrolled list with one 40-px row per role,
     * and then seeds the amounts. A null roleName yields an empty page.
     */
    public static void initDonate(String[] roleName) {
        roleNames = roleName;
        int len = roleName == null ? 0 : roleName.length;
        selected = new byte[len];
        // Every role starts picked.
        for (int i = 0; i < len; ++i) selected[i] = 1;

        int contentH = UtilAPI.getButtonHeight(8);
        UtilAPI.getButtonWidth(40);
        int spaceW = 40;

        panelWidth = UIHandler.NewSUIMainBakPos[2] - 10;
        headerBottom = contentH + spaceW;
        listHeight = UIHandler.NewSUIMainBakPos[5] - 15 - headerBottom;

        // The two resource choices sit 150 and 80 px left of the panel's right edge, side by side
        // on one row.
        int allocX = UIHandler.NewSUIMainBakPos[0] + panelWidth - 150;
        int returnX = UIHandler.NewSUIMainBakPos[0] + panelWidth - 80;
        int itemY = UIHandler.NewSUIMainBakPos[1] + 65;
        int iconW = BaseRes.getResWidth(8551, 0);
        int iconH = BaseRes.getResHeight(8551, 0);
        short[] listRect = UIHandler.NewSUIMainBakPos;
        int barX = listRect[0] + 10;
        int barY = listRect[1] + listRect[3] - 70 - 60;
        int barW = panelWidth - 10;
        allocRect = new int[]{allocX, itemY, iconW, iconH};
        returnRect = new int[]{returnX, itemY, iconW, iconH};
        rects = new int[]{barX, barY, barW, 60};
        // A fresh zeroed array, so recalcAllocated starts each row from nothing.
        allocated = new long[len];

        String[] donateListTabText = {"\u5206\u914d", "\u8fd4\u56de"};
        short[] donateListTab2 = {12600, 2547};
        // Both commands and their group are destroyed and recreated on every init, so repeated
        // visits do not stack duplicates.
        CommandList.destroy("sui_donate", true);
        for (int i = 0; i < 2; ++i) {
            Command.destroy("sui_donate" + i);
        }
        for (int i = 0; i < 2; ++i) {
            Command.newCmd("sui_donate" + i, 40, donateListTab2[i], donateListTab2[i],
                    donateListTabText[i], UtilAPI.getButtonWidth(8));
        }
        // The two buttons are added only when newCmdGroup returns 0. The first is placed at the
        // left edge and the second at the right edge.
        if (CommandList.newCmdGroup("sui_donate") == 0) {
            short[] btmRect = UIHandler.NewSUIMainBakPos;
            CommandList.addGroupCmd("sui_donate", "sui_donate" + 0, btmRect[0] + 5, UIHandler.NewBtnY);
            btmRect = UIHandler.NewSUIMainBakPos;
            CommandList.addGroupCmd("sui_donate", "sui_donate" + 1, btmRect[0] + btmRect[2] - UtilAPI.getButtonWidth(40) - 15, UIHandler.NewBtnY);
        }

        short[] tRect = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5 + 50), UIHandler.NewSUIMainBakPos[2],
                (short) (listHeight - 35)};
        ItemList.destroy(donateListKey);
        ItemList.newItemList(donateListKey, tRect);

        int rowCount = 0;
        if (roleName == null) {
            rowCount = 0;
        } else {
            rowCount = roleName.length;
        }
        // The hit-box arrays start with null entries and are filled row by row in drawDonatePage.
        giveRects = new int[rowCount][];
        takeRects = new int[rowCount][];
        BaseRes.getResWidth(10251, 0);
        BaseRes.getResHeight(10251, 0);
        for (int i = 0; i < rowCount; ++i) {
            ItemList.addItem(donateListKey, 40);
        }

        // The command row starts with focus.
        touchState = 1;

        // resourceType is not reset here, so the seeding uses whichever resource was chosen on the
        // previous visit.
        recalcAllocated();
    }

    // hands out today's amount to the rows in order, each up to its own maximum
    public static void recalcAllocated() {
        allocatedTotal = 0;
        // The budget is today's assignable amount for the chosen resource. Rows are served in list
        // order until it runs out.
        long maxAmt = resourceType == 0 ? Country.getcanAssignCoin() : (resourceType == 1 ? Country.getcanAssignFoods() : 0);
        int len = allocated == null ? 0 : allocated.length;
        for (int i = 0; i < len; ++i) {
            // Once the budget reaches zero, later rows are left untouched. Both callers pass in a
            // freshly zeroed array, so those rows stay at 0.
            if (maxAmt <= 0) continue;
            long itemMax = resourceType == 0 ? getItemTotal(roleNames[i]) :
                    (resourceType == 1 ? getItemLimit(roleNames[i]) : 0);
            // Each row takes the smaller of its own maximum and the remaining budget. For example,
            // with a budget of 50000 and maxima of 30000, 40000 and 10000, the rows get 30000,
            // 20000 and 0, for a total of 50000.
            allocated[i] = itemMax < maxAmt ? itemMax : maxAmt;
            maxAmt -= allocated[i];
            allocatedTotal += allocated[i];
        }
    }

    /**
     * Copies the three parallel inputs into new arrays. totalV and limitV must be at least as long
     * as names, and a null names clears the tables.
     */
    public static void setItemValues(String[] names, long[] totalV, long[] limitV) {
        int len = names == null ? 0 : names.length;
        itemKeys = new String[len];
        itemTotals = new long[len];
        itemLimits = new long[len];
        for (int i = 0; i < len; ++i) {
            itemKeys[i] = names[i];
            itemTotals[i] = totalV[i];
            itemLimits[i] = limitV[i];
        }
    }

    /**
     * Builds the member-rank page. It creates four tabs, a command row (allocation, up, page
     * indicator, down, return) and an empty list. category is set to -1 so the first
     * handleMemberInput call sees a tab change and requests that tab's list.
     */
    public static void initMemberRank() {
        String[] donateTabTitle = {"up", "page", "down", "return", "allocation"};
        int yOffset = UIHandler.LableH;
        memberRect = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + yOffset + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - yOffset - 10)};
        int btnSize = UtilAPI.getButtonWidth(40);

        // Each pair gives the two images for one of the four tabs.
        short[][] donateListTab2 = {{2349, 2348}, {2369, 2368}, {2345, 2344}, {2387, 2386}};
        LablePanel.destory("memberrank");
        LablePanel.newLablePanel("memberrank", new short[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]});
        for (int i = 0; i < donateListTab2.length; ++i) {
            LablePanel.addTab("memberrank", donateListTab2[i], "", false, (byte) 0x2b);
        }

        // The page opens on tab 1.
        LablePanel.setSelectIdx("memberrank", 1);
        CommandList.destroy("memberrank", false);

        for (int i = 0; i < donateTabTitle.length; ++i) {
            Command.destroy(donateTabTitle[i]);
        }
        Command.newCmd(donateTabTitle[4], 40, 12600, 12600, "", btnSize);
        Command.newCmd(donateTabTitle[0], 40, 2612, 2612, "", btnSize);
        Command.newCmd(donateTabTitle[1], UIHandler.getPageDouW(), UIHandler.getPageH());
        Command.newCmd(donateTabTitle[2], 40, 2617, 2617, "", btnSize);
        Command.newCmd(donateTabTitle[3], 40, 2547, 2547, "", btnSize);

        if (CommandList.newCmdGroup("memberrank") == 0) {
            int allocX = UIHandler.NewSUIMainBakPos[0];
            int liveX = UIHandler.NewBtnY;
            // Five buttons leave four gaps. For example, a width of 400 with 60-px buttons gives
            // (400 - 300) / 4 = 25, so buttons sit at offsets 0, 85, 170, 255 and 340.
            int space = (UIHandler.NewSUIMainBakPos[2] - btnSize * donateTabTitle.length) / 4;
            CommandList.addGroupCmd("memberrank", donateTabTitle[4], allocX, liveX);
            CommandList.addGroupCmd("memberrank", donateTabTitle[0], allocX + btnSize + space, liveX);
            // The page indicator is centred inside the third slot, both horizontally and
            // vertically against a standard button.
            CommandList.addGroupCmd("memberrank", donateTabTitle[1], allocX + 2 * (btnSize + space) + (btnSize - UIHandler.getPageDouW()) / 2,
                    liveX + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2);
            CommandList.addGroupCmd("memberrank", donateTabTitle[2], allocX + 3 * (btnSize + space), liveX);
            CommandList.addGroupCmd("memberrank", donateTabTitle[3], allocX + 4 * (btnSize + space), liveX);
        }

        ItemList.destroy("memberrank");
        ItemList.newItemList("memberrank", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), memberRect[1], (short) (UIHandler.NewSUIMainBakPos[2] - 30), memberRect[3]});
        category = -1;

        focusState = 1;

        // Clears any pending bits left from a previous visit so the first request is not blocked.
        clearMask();
        BaseInput.clearText("compage");
    }

    /**
     * True when any bit of n is set in stateMask, meaning a request for that tab is still
     * outstanding.
     */
    public static boolean isMasked(int n) {
        return (stateMask & n) > 0;
    }

    /**
     * Serialises the country id (long), tab (byte) and page (short) into a packet of type 5126 and
     * queues it. The reply is later handed to loadFile.
     */
    public static void requestRoles(int set, int index) {
        BaseIO.openDos("reqRolesList");
        BaseIO.writeLong("reqRolesList", Country.getId());
        BaseIO.writeByte("reqRolesList", (byte) set);
        BaseIO.writeShort("reqRolesList", (short) index);
        byte[] sendData = BaseIO.dos2DataArray("reqRolesList");
        BaseIO.closeDos("reqRolesList");
        PacketBuffer.addSendPacket((short) 5126, sendData);
        stage = 2;
    }

    /**
     * The leading status byte decides the outcome: 0 means the rest of the file is a list for
     * loadData and the waiting tip is hidden, and any other value shows sentence 543 as a
     * connection tip.
     */
    public static void loadFile(String file) {
        byte flag = BaseIO.readByte(file);
        if (flag == 0) {
            loadData(file);
            UtilAPI.setIsTip(false);
        } else {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null));
        }
    }

    /**
     * Handles donate-page input. It returns -1 when input was consumed or nothing was chosen, and
     * a command index when a command fires. Checks run in a fixed order: return, pointer release,
     * resource choices, row buttons, row taps, then the command row. The first match returns, so a
     * tap never triggers two actions.
     */
    public static int handleDonateInput() {
        // The page's return control maps to the last command index, the same as pressing the
        // second command.
        if (UIHandler.runNewSUIReturn() == 0) {
            return CommandList.getCmdNum("sui_donate") - 1;
        }
        int key = UtilAPI.runButtonSelect();
        if (key == 0) {
            // Releasing the pointer after holding a row button (x reads -1) only ends the hold and
            // consumes the input.
            if (touchState == 2 && BaseInput.getPointX() == -1) {
                BaseInput.clearState();
                touchState = -1;
                key = -1;
                return key;
            }
            touchState = -1;
            int ix = allocRect[0];
            int iy = allocRect[1];
            int iw = allocRect[2];
            // Choosing a resource switches resourceType and resIndex together and reseeds all rows
            // from zero for the new budget and maxima.
            if (BaseInput.isPointerAction(1, ix, iy, iw, allocRect[3])) {
                touchState = 0;
                UtilAPI.initButtonSelect(allocRect[0], allocRect[1], allocRect[2], allocRect[3]);
                resourceType = 0;
                resIndex = 0;
                allocated = new long[roleNames.length];
                allocatedTotal = 0;
                recalcAllocated();
                BaseInput.clearState();
                key = -1;
                return key;
            }
            ix = returnRect[0];
            iy = returnRect[1];
            iw = returnRect[2];
            if (BaseInput.isPointerAction(1, ix, iy, iw, returnRect[3])) {
                touchState = 0;
                UtilAPI.initButtonSelect(returnRect[0], returnRect[1], returnRect[2], returnRect[3]);
                resourceType = 1;
                resIndex = 1;
                allocatedTotal = 0;
                allocated = new long[roleNames.length];
                recalcAllocated();
                BaseInput.clearState();
                key = -1;
                return key;
            }
            // Row buttons are hit-tested using the boxes recorded by the last draw. Null entries
            // belong to rows never drawn.
            int giveCount = giveRects == null ? 0 : giveRects.length;
            for (int ri = 0; ri < giveCount; ++ri) {
                if (giveRects[ri] == null) continue;
                ix = giveRects[ri][0];
                iy = giveRects[ri][1];
                iw = giveRects[ri][2];
                if (BaseInput.isPointerAction(1, ix, iy, iw, giveRects[ri][3])) {
                    touchState = 2;
                    touchedRole = (byte) ri;
                    touchPart = 0;
                    // Holding a button repeats the change, but at most once per 100 units of
                    // BaseUtil.getCurTime.
                    if (BaseUtil.getCurTime() - lastClickTime > 100) {
                        lastClickTime = BaseUtil.getCurTime();
                        if (allocated[ri] > 0) {
                            // The left button removes 10000 and clamps at zero. For example, 15000
                            // becomes 5000, and 5000 becomes 0 rather than -5000.
                            allocated[ri] -= 10000;
                            if (allocated[ri] < 0) allocated[ri] = 0;
                            allocatedTotal = 0;
                            int allocatedLen = allocated == null ? 0 : allocated.length;
                            for (int i = 0; i < allocatedLen; ++i) allocatedTotal += allocated[i];
                        }
                    }
                    key = -1;
                    return key;
                }
                // The right button adds 10000, capped first by the row's own maximum and then by
                // today's assignable amount.
                if (BaseInput.isPointerAction(1, takeRects[ri][0], takeRects[ri][1], takeRects[ri][2], takeRects[ri][3])) {
                    touchState = 2;
                    touchedRole = (byte) ri;
                    touchPart = 1;
                    long curT = BaseUtil.getCurTime();
                    if (curT - lastClickTime > 100) {
                        lastClickTime = curT;
                        long maxTotal = resourceType == 0 ? getItemTotal(roleNames[ri]) :
                                (resourceType == 1 ? getItemLimit(roleNames[ri]) : 0);
                        long maxAmt = resourceType == 0 ? Country.getcanAssignCoin() : (resourceType == 1 ? Country.getcanAssignFoods() : 0);
                        if (allocated[ri] < maxTotal) {
                            int step = 10000;
                            allocated[ri] += 10000;
                            // If the add overshoots the row maximum, step shrinks to what was
                            // actually added. For example, 25000 with a maximum of 30000 becomes
                            // 30000 with a step of 5000.
                            if (allocated[ri] > maxTotal) {
                                step = (int) (10000 - (allocated[ri] - maxTotal));
                                allocated[ri] = maxTotal;
                            }
                            // keep the total within what may be handed out today
                            if (allocatedTotal + step > maxAmt) {
                                // The row gives back the step and takes only what the budget has
                                // left. For example, with a prior total of 48000, a budget of
                                // 50000 and a step of 5000, 30000 becomes 30000 - 5000 + 2000 =
                                // 27000, and the total ends at 50000.
                                allocated[ri] = allocated[ri] - step + (maxAmt - allocatedTotal);
                            }
                            allocatedTotal = 0;
                            int allocatedLen = allocated == null ? 0 : allocated.length;
                            for (int i = 0; i < allocatedLen; ++i) allocatedTotal += allocated[i];
                        }
                    }
                    key = -1;
                    return key;
                }
            }
            // A row tap, reported as -100 or lower, toggles that row's selected flag between 0 and
            // 1.
            if (ItemList.runItemList(donateListKey, 2) <= -100) {
                int operation = ItemList.getSelectIdx(donateListKey);
                if (operation < selected.length) {
                    if (selected[operation] == 0) {
                        selected[operation] = 1;
                    } else if (selected[operation] == 1) {
                        selected[operation] = 0;
                    }
                    touchState = 0;
                    BaseInput.clearState();
                    key = -1;
                    return key;
                }
            }
            // The command row is run in mode 3 while it has focus (touchState 1) and in mode 2
            // otherwise. A result ending in "2" fires the selected command, and one ending in "1"
            // gives the row focus.
            String key_s = CommandList.run("sui_donate", touchState != 1 ? 2 : 3);
            if (key_s.endsWith("2")) {
                return CommandList.getSelectIdx("sui_donate");
            } else if (key_s.endsWith("1")) {
                touchState = 1;
            }
        }
        // Reached when the button-select step returned 2, which fires the selected command only if
        // the command row has focus.
        if (key == 2 && touchState == 1) {
            return CommandList.getSelectIdx("sui_donate");
        }
        return -1;
    }

    /**
     * Handles member-rank input. It returns 0 to leave the page, 2 when the allocation command
     * fires, and -1 otherwise. Focus moves between the list and the command row. Tab, page-button
     * and typed-page changes send a request unless one is pending for that tab, and activating a
     * list row toggles its pick.
     */
    public static int handleMemberInput() {
        if (UIHandler.runNewSUIReturn() == 0) return 0;

        int key = UtilAPI.runButtonSelect();
        int rt = 0;
        LablePanel.run("memberrank", 3);
        int catID = LablePanel.getSelectIdx("memberrank");
        if (key == 0) {
            if (category == catID) {
                // The list runs in mode 3 when it has focus and mode 2 otherwise.
                int listIndex = ItemList.runItemList("memberrank", focusState == 0 ? 3 : 2);
                // Focus moves to the commands when the list is empty or the cursor moves past the
                // last row. A return of -100 or lower puts focus on the list, and 10000 or more
                // also activates the row through rt.
                if (ItemList.getItemNum("memberrank") == 0 && focusState == 0) {
                    focusState = 1;
                } else if (listIndex == ItemList.getItemNum("memberrank") && focusState == 0) {
                    focusState = 1;
                } else if (listIndex <= -100) {
                    focusState = 0;
                } else if (listIndex >= 10000) {
                    focusState = 0;
                    rt = 1;
                }
                key = UtilAPI.runButtonSelect();
                if (key == 0) {
                    // Key 1 pressed while the first command is selected moves focus back up to the
                    // list.
                    if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) &&
                            CommandList.getSelectIdx("memberrank") == 0) {
                        focusState = 0;
                        BaseInput.clearState();
                    }
                    // Key 262144 jumps focus to the last command, return.
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        focusState = 1;
                        UtilAPI.initButtonSelect();
                        CommandList.setSelectIdx("memberrank", CommandList.getCmdNum("memberrank") - 1);
                        BaseInput.clearState();
                    }
                    String key_s = CommandList.run("memberrank", focusState == 1 ? 3 : 2);
                    if (key_s.endsWith("2")) {
                        focusState = 1;
                        BaseInput.clearState();
                        rt = 1;
                    } else if (key_s.endsWith("1")) {
                        focusState = 1;
                    }
                }
            } else {
                // another tab was picked: ask the server for its list
                category = (byte) catID;
                refreshFlagValue = 1;
                // pageInfo and categoryNames are created and cleared together, so this request is
                // in practice held back only while the new tab's pending bit is set.
                if ((pageInfo == null || pageInfo[catID] == null || categoryNames != null)
                        && !isMasked((byte) BaseMath.pow(2, catID))) {
                    ItemList.delAllItem("memberrank");
                    setMaskBit((byte) BaseMath.pow(2, catID));
                    // The stored current page is requested again if there is one, otherwise page
                    // 1.
                    requestRoles(catID, pageInfo != null && pageInfo[catID] != null && pageInfo[catID][1] > 0 ?
                            pageInfo[catID][1] : 1);
                }
            }
        }
        // A typed page number is sent only if it is numeric, differs from the current page, lies
        // between 1 and the total, and no request is pending. The text is then cleared so it is
        // not sent twice.
        String text = BaseInput.getText("compage");
        if (!text.equals("") && BaseUtil.isDigital(text)) {
            if (pageInfo != null && pageInfo[category] != null) {
                if (!text.equals("" + pageInfo[category][1])) {
                    if (!isMasked((byte) BaseMath.pow(2, catID))) {
                        int indx = BaseUtil.intValue(text);
                        if (indx >= 1 && indx <= pageInfo[category][0]) {
                            requestRoles(category, indx);
                            setMaskBit((byte) BaseMath.pow(2, catID));
                            refreshFlagValue = 1;
                            BaseInput.clearText("compage");
                        }
                    }
                }
            }
        }
        // Activation: a list row toggles its pick, and the command row runs the selected command.
        if (key == 2 || rt != 0) {
            if (focusState == 0) {
                int listIndex = ItemList.getSelectIdx("memberrank");
                if (category < categoryNames.length && listIndex < categoryNames[category].length) {
                    String name = categoryNames[category][listIndex];
                    // When Country.getId() is below 100, the row whose name equals
                    // Country.getCorpsNotice() cannot be picked, and tip 3096 is shown instead.
                    if (Country.getId() < 100) {
                        if (!Country.getCorpsNotice().equals(name)) {
                            if (pickedFlags[listIndex] == 0) {
                                pickedFlags[listIndex] = 1;
                            } else {
                                pickedFlags[listIndex] = 0;
                            }
                        } else {
                            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3096, "di_\u4e0d\u80fd\u7ed9\u56fd\u738b\u5206\u914d\u8d44\u6e90", null), 1);
                        }
                    } else {
                        if (pickedFlags[listIndex] == 0) {
                            pickedFlags[listIndex] = 1;
                        } else {
                            pickedFlags[listIndex] = 0;
                        }
                    }
                }
            } else if (focusState == 1) {
                // Commands by index: 0 returns 2 for allocation, 1 and 3 step the page down or up
                // within 1 to the total, 2 opens page-number entry prefilled with the current
                // page, and 4 drops the loaded lists and leaves.
                int index = CommandList.getSelectIdx("memberrank");
                if (index == 0) return 2;
                if (index == 1) {  // previous page
                    if (pageInfo != null && category != -1 && pageInfo[category][1] > 1 && !isMasked((byte) BaseMath.pow(2, category))) {
                        refreshFlagValue = 1;
                        requestRoles(category, pageInfo[category][1] - 1);
                        setMaskBit((byte) BaseMath.pow(2, catID));
                        BaseInput.clearText("compage");
                    }
                } else if (index == 2 && pageInfo != null) {  // page number input
                    BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + pageInfo[category][1], 0, 1, 5, 1, false);
                } else if (index == 3) {  // next page
                    if (pageInfo != null && pageInfo[category][1] < pageInfo[category][0] && !isMasked((byte) BaseMath.pow(2, category))) {
                        refreshFlagValue = 1;
                        requestRoles(category, pageInfo[category][1] + 1);
                        setMaskBit((byte) BaseMath.pow(2, catID));
                        BaseInput.clearText("compage");
                    }
                } else if (index == 4) {  // return
                    // Dropping these forces loadData to rebuild the per-tab arrays on the next
                    // visit.
                    categoryNames = null;
                    pickedFlags = null;
                    pageInfo = null;
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Marks the tabs in bits as having a request outstanding.
     */
    public static void setMaskBit(int bits) {
        stateMask |= bits;
    }

    /**
     * Indexes outside 0 to 3, the four tabs added in initMemberRank, are ignored.
     */
    public static void setTab(int index) {
        if (index < 0 || index > 3) return;
        LablePanel.setSelectIdx("memberrank", index);
    }
}
