package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.CountryState;
import valneRen.data.TextRes;

/**
 * Ranking screens. Each setup method rebuilds its tab strip and scroll list from headerRect. Each
 * fill method adds one rowHeight row per entry and selects row 0. All state is static and shared
 * between the tabs.
 */
public class TopListPage {
  public static final byte MODE_GENERAL_AWARD = 2;

  public static String generalTopKey = "StringGenralTop";
  public static String generalListKey = "GenralList";
  public static String countryListKey = "countrytop";
  public static String armyKey = "armyquetop";
  public static String countryDetailKey = "countrydetail";
  public static String internalListKey = "Internaltopfamous";
  public static String ggzjListKey = "ggzjtopfamous";
  public static String famousListName = "roletopfamous";
  public static int rowHeight = BasePaint.getFontHeight() + 10;
  public static int columnCount = 0;
  public static int fontLineGap = BasePaint.getFontHeight() + 10;
  public static int defaultPageSize = 1;
  public static boolean[] roleLoaded = {false, false, false, false};
  public static long lastScoreKey = 0;
  public static long[] ggzjIds;
  public static String[] generalNames;

  public static byte drawState;
  public static short[] baseRect;
  public static int pendingRankSlot;
  public static long[] countryScores;
  public static short[] roleListRect;
  public static int selectedRow;
  public static short[] headerRect;
  public static int armyQueSelected;
  public static int famousSelected;
  public static int selectedIndex;
  public static int activeTabState;
  public static int[] generalRanks;
  public static int[] colWidths;
  public static int[] colValues;
  public static int actionState;
  public static int actionIndex;
  public static int frameCounter;
  public static int[] itemBounds;
  public static int[] generalTabRectPos;
  public static int internalIndex;
  public static int generalRowCount;
  public static short[] buttonSizes;
  public static int[] countryTabRect;
  public static int famousIndex;
  public static int[] generalIds;
  public static boolean dataRequested = false;
  public static int[] bottomTabRect;
  public static int[] rectFirst;
  public static int[] armyRect;
  public static short[] bounds;
  public static short[] emptyHintRect;
  public static String currentTopName;
  public static int detailReady;
  public static boolean hasDetailText;
  public static short detailRight;
  public static short detailBottom;
  public static short[] militaryPageRange;
  public static int countryPageIndex;
  public static int activeTab;
  public static int currentTab;
  public static String[][] famousNames;
  public static long[][] itemIds;
  public static int countryIndex;
  public static int currentTabIndex;
  public static int armyQueCount;
  public static int armyQueCountAlt;
  public static int internalCount;
  public static short[] titleRect;
  public static int[] countryIds;

  public static void refresh() {
    // Old data is cleared and the layout rebuilt before drawState is set to 1.
    clearAllData();
    initLayout();
    drawState = 1;
    DialogScreen.setCompactMode(false);
  }

  public static void setupArmyQueInfo() {
    rowHeight = BasePaint.getFontHeight() + 10;
    actionState = 0;
    currentTabIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_ArmyQueInfo_Horizol");
    // The tab strip starts one fontLineGap below the header top and is inset 5 pixels on each
    // side.
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    // Tabs are added only when addPanel returns true.
    if (Widgets.scrollPanelManager.addPanel("TopList_ArmyQueInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10277, 10277}, {10278, 10278}};
      String[] labels = {"世界排行", "国家排行"};
      for (int i = 0; i < 2; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_ArmyQueInfo_Horizol", iconIds[i], labels[i], true, (byte) 47);
      }
      Widgets.scrollPanelManager.highlight("TopList_ArmyQueInfo_Horizol");
    }
    // This clears every scroll list, not only the army list. The other setup methods remove just
    // their own list.
    Widgets.scrollList.clearAll();
    // The list sits to the right of the tab column, whose width comes from item style 47, plus
    // margins.
    short[] listRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(47) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.addList(armyKey, listRect);
    // A previously chosen tab is restored. A negative value leaves the strip as highlight() set
    // it.
    if (armyQueSelected >= 0) {
      Widgets.scrollPanelManager.selectItem("TopList_ArmyQueInfo_Horizol", armyQueSelected);
    }
  }

  public static void setupCountryDetail() {
    String listId = countryDetailKey;
    String[] actions = {"countrydetail_return"};
    int itemWidth = TipPanel.getItemWidth(40);
    short width = (short) (DialogScreen.dialogRect[2] - 10);
    short bottom = (short) (DialogScreen.dialogRect[5] - 10);
    detailRight = width;
    detailBottom = bottom;
    // The group is removed first, so each call rebuilds the return button group from scratch.
    Widgets.menuManager.removeGroup(listId, true);
    int padding = 0;
    Widgets.commandBuffer.addCommand(actions[0], 40, 2547, 2547, "", itemWidth);
    int groupId = Widgets.menuManager.addGroup(listId);
    // The return button is positioned only when addGroup returns 0, flush with the dialog's right
    // edge.
    if (groupId == 0) {
      Widgets.menuManager.addItemWithPosition(listId, actions[0], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - itemWidth, DialogScreen.buttonY);
    }
    Widgets.verticalPanelCache.remove(listId);
    short[] panelRect = new short[]{(short) (DialogScreen.dialogRect[0] + 5), (short) (DialogScreen.dialogRect[4] + BasePaint.getFontHeight() * 2 + 20), (short) (DialogScreen.dialogRect[2] - 30), (short) (detailBottom - BasePaint.getFontHeight() * 2 - 20)};
    Widgets.verticalPanelCache.addEntry(listId, panelRect);
    int imgH = BaseRes.getResHeight(2126, 0);
    // With detail text, the server tag is measured twice: once into padding here and once more in
    // totalHeight below.
    if (hasDetailText) {
      currentTopName = CountryState.getServerTag();
      padding = TipPanel.measureWrappedHeight(CountryState.getServerTag(), detailRight - 20);
    } else {
      currentTopName = CountryPanel.slogan;
    }
    // Content height is the image, 5 pixels, eight font lines and the wrapped heights of the tag
    // and the name. The panel scrolls over this range.
    int totalHeight = imgH + 5 + BasePaint.getFontHeight() * 8 + TipPanel.measureWrappedHeight(CountryState.getServerTag(), panelRect[2]) + padding + TipPanel.measureWrappedHeight(currentTopName, panelRect[2]);
    Widgets.verticalPanelCache.setRange(listId, detailRight, totalHeight);
    // This is set last, after the scroll range exists.
    detailReady = 1;
  }

  public static void setupCountryInfo() {
    // Rows are three font lines tall but never under 60 pixels: a 16-pixel font gives 60, and a
    // 24-pixel font gives 72.
    rowHeight = BasePaint.getFontHeight() * 3 > 60 ? BasePaint.getFontHeight() * 3 : 60;
    int colSpan = TipPanel.getItemWidth(1);
    int colHeight = TipPanel.getItemHeight(1);
    int centerColSpan = TipPanel.getItemWidth(5);
    int gapOneBTwo = (TipPanel.innerWidth - 10 - colSpan * 4) / 3;
    BaseUtil.getScreenW();
    int startColX = TipPanel.innerX;
    int startY = headerRect[1] + fontLineGap + 10;
    // Wide screens put an 8-pixel gap between the four columns; otherwise the columns touch. With
    // column width w, they start at 5, 5+w+8, 5+2w+16 and 5+3w+24 from innerX.
    int startYSmall = DialogScreen.isWide() ? 8 : 0;
    colValues = new int[]{startColX + 5, startY, centerColSpan, colHeight};
    generalRanks = new int[]{startColX + 5 + centerColSpan + startYSmall, startY, centerColSpan, colHeight};
    colWidths = new int[]{startColX + 5 + centerColSpan + startYSmall * 2 + centerColSpan, startY, centerColSpan, colHeight};
    armyRect = new int[]{startColX + 5 + centerColSpan + startYSmall * 3 + centerColSpan * 2, startY, centerColSpan, colHeight};
    activeTabState = 4;
    // -1 marks that no country tab has been chosen yet.
    countryIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_CountryInfo_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_CountryInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10537, 10537}, {10538, 10538}, {10539, 10539}, {10275, 10275}};
      String[] labels = {"规模", "科技", "成员", "军事"};
      for (int i = 0; i < 4; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_CountryInfo_Horizol", iconIds[i], labels[i], true, (byte) 45);
      }
      Widgets.scrollPanelManager.highlight("TopList_CountryInfo_Horizol");
    }
    Widgets.scrollList.removeList(countryListKey);
    short[] listRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(45) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(45) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.addList(countryListKey, listRect);
  }

  public static void setupFamousGeneralInfo() {
    rowHeight = BasePaint.getFontHeight() * 3 > 60 ? BasePaint.getFontHeight() * 3 : 60;
    famousSelected = 0;
    famousIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    int pageSize = 1;
    // Each famous-general setup resets the page size to 1.
    defaultPageSize = pageSize;
    Widgets.scrollPanelManager.removePanel("TopList_FamousGeneralInfo_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_FamousGeneralInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10535, 10535}, {10536, 10536}};
      String[] labels = {"综合实力", "军事战绩"};
      for (int i = 0; i < 2; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_FamousGeneralInfo_Horizol", iconIds[i], labels[i], true, (byte) 47);
      }
      Widgets.scrollPanelManager.highlight("TopList_FamousGeneralInfo_Horizol");
    }
    Widgets.scrollList.removeList(generalTopKey);
    short[] listRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(47) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.addList(generalTopKey, listRect);
  }

  public static void setupInternalInfo() {
    rowHeight = BasePaint.getFontHeight() + 10;
    TipPanel.getItemWidth(5);
    TipPanel.getItemWidth(1);
    TipPanel.getItemHeight(8);
    int btnWidth = TipPanel.getItemWidth(40);
    int btnHeight = TipPanel.getItemHeight(40);
    int imageWidth = TipPanel.getItemWidth(41);
    // The image and four buttons share the bar width minus 50, and the remainder is split into
    // four gaps. With width 480, image 60 and buttons 80, the gap is (480 - 50 - 60 - 320) / 4 =
    // 12.
    int gapOneBTwo = (bounds[2] - 50 - imageWidth - btnWidth * 4) / 4;
    short headerY = headerRect[1];
    DialogScreen.isWide();
    int iconY = bounds[1] + bounds[3] - 15 - btnHeight;
    bottomTabRect = new int[]{baseRect[0], iconY, imageWidth, btnHeight};
    rectFirst = new int[]{baseRect[0] + imageWidth + gapOneBTwo, iconY, btnWidth, btnHeight};
    // The spinner takes the second button slot and is centred in it both horizontally and
    // vertically.
    itemBounds = new int[]{rectFirst[0] + gapOneBTwo + btnWidth + (btnWidth - DialogScreen.getTripleWidth()) / 2, rectFirst[1] + (btnHeight - DialogScreen.getReturnHeight()) / 2, DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight()};
    generalTabRectPos = new int[]{itemBounds[0] + gapOneBTwo + btnWidth, rectFirst[1], btnWidth, btnHeight};
    // The last button is right-aligned 25 pixels from the bar's right edge instead of following
    // the gap.
    countryTabRect = new int[]{bounds[0] + bounds[2] - 25 - btnWidth, rectFirst[1], btnWidth, btnHeight};
    internalIndex = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_Internal_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_Internal_Horizol", panelRect)) {
      short[][] iconIds = {{12429, 12429}};
      String[] labels = {"俸禄"};
      for (int i = 0; i < 1; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_Internal_Horizol", iconIds[i], labels[i], true, (byte) 45);
      }
      Widgets.scrollPanelManager.highlight("TopList_Internal_Horizol");
    }
    // This rect is kept for populateInternalList, which rebuilds the list inside it.
    emptyHintRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(45) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
  }

  public static void populateInternalList() {
    Widgets.scrollList.removeList(internalListKey);
    Widgets.scrollList.addList(internalListKey, emptyHintRect);
    // A null score array gives an empty list; otherwise each score gets one row.
    int itemCount = countryScores == null ? 0 : countryScores.length;
    for (int i = 0; i < itemCount; i++) {
      Widgets.scrollList.addItem(internalListKey, rowHeight);
    }
    Widgets.scrollList.setSelected(internalListKey, 0);
  }

  public static void setupRoleInfo() {
    rowHeight = BasePaint.getFontHeight() + 10;
    TipPanel.getItemWidth(5);
    TipPanel.getItemWidth(1);
    TipPanel.getItemHeight(8);
    int btnWidth = TipPanel.getItemWidth(40);
    int btnHeight = TipPanel.getItemHeight(40);
    int imageWidth = TipPanel.getItemWidth(41);
    int gapOneBTwo = (bounds[2] - 50 - imageWidth - btnWidth * 4) / 4;
    short headerY = headerRect[1];
    DialogScreen.isWide();
    int iconY = bounds[1] + bounds[3] - 15 - btnHeight;
    bottomTabRect = new int[]{baseRect[0], iconY, imageWidth, btnHeight};
    rectFirst = new int[]{baseRect[0] + imageWidth + gapOneBTwo, iconY, btnWidth, btnHeight};
    itemBounds = new int[]{rectFirst[0] + gapOneBTwo + btnWidth + (btnWidth - DialogScreen.getTripleWidth()) / 2, rectFirst[1] + (btnHeight - DialogScreen.getReturnHeight()) / 2, DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight()};
    generalTabRectPos = new int[]{itemBounds[0] + gapOneBTwo + btnWidth, rectFirst[1], btnWidth, btnHeight};
    countryTabRect = new int[]{bounds[0] + bounds[2] - 25 - btnWidth, rectFirst[1], btnWidth, btnHeight};
    frameCounter = 4;
    currentTab = -1;
    selectedIndex = 0;
    BaseInput.clearText("compage");
    Widgets.scrollPanelManager.removePanel("TopList_RoleInfo_Horizol");
    short[] panelRect = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + fontLineGap), (short) (headerRect[2] - 10), (short) (headerRect[3] - fontLineGap)};
    if (Widgets.scrollPanelManager.addPanel("TopList_RoleInfo_Horizol", panelRect)) {
      short[][] iconIds = {{10273, 10273}, {10274, 10274}, {10275, 10275}, {10276, 10276}};
      String[] labels = {"声望", "发展", "军事", "城池"};
      for (int i = 0; i < 4; i++) {
        Widgets.scrollPanelManager.addItemFlagged("TopList_RoleInfo_Horizol", iconIds[i], labels[i], true, (byte) 45);
      }
      Widgets.scrollPanelManager.highlight("TopList_RoleInfo_Horizol");
    }
    roleListRect = new short[]{(short) (headerRect[0] + TipPanel.getItemWidth(45) + 20), (short) (headerRect[1] + fontLineGap + 10), (short) (headerRect[2] - 20 - TipPanel.getItemWidth(47) - 30), (short) (headerRect[3] - fontLineGap - 20)};
    Widgets.scrollList.removeList(famousListName);
    Widgets.scrollList.addList(famousListName, roleListRect);
  }

  public static void fillGeneralList() {
    // Items are cleared and re-added, so the row count matches generalRowCount and the selection
    // returns to row 0.
    Widgets.scrollList.clearItems(generalTopKey);
    int count = generalRowCount;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(generalTopKey, rowHeight);
    }
    Widgets.scrollList.setSelected(generalTopKey, 0);
  }

  public static void fillArmyQueList() {
    Widgets.scrollList.clearItems(armyKey);
    int count = armyQueCount;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(armyKey, rowHeight);
    }
    Widgets.scrollList.setSelected(armyKey, 0);
  }

  public static void fillCountryList() {
    Widgets.scrollList.clearItems(countryListKey);
    // setupCountryInfo leaves countryIndex at -1. It must be set to a valid index before this
    // runs, or the lookup throws whenever itemIds is non-null.
    int count = (itemIds == null || itemIds[countryIndex] == null) ? 0 : itemIds[countryIndex].length;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(countryListKey, rowHeight);
    }
    Widgets.scrollList.setSelected(countryListKey, 0);
  }

  public static void fillFamousList() {
    Widgets.scrollList.clearItems(famousListName);
    // setupRoleInfo leaves currentTab at -1. It must hold a valid index before this runs whenever
    // famousNames is non-null.
    if (famousNames != null && famousNames[currentTab] != null) {
      for (int i = 0; i < famousNames[currentTab].length; i++) {
        Widgets.scrollList.addItem(famousListName, rowHeight);
      }
    }
    Widgets.scrollList.setSelected(famousListName, 0);
    // Tab 1 and any other index fall through and clear the title.
    if (currentTab == 0) {
      Menus.menuHost.setTitle(Menus.menuHost.TAB_ONE);
    } else if (currentTab == 2) {
      Menus.menuHost.setTitle(Menus.menuHost.TAB_TWO);
    } else if (currentTab == 3) {
      Menus.menuHost.setTitle(Menus.menuHost.TAB_THREE);
    } else {
      Menus.menuHost.setTitle("");
    }
  }

  public static void fillInternalList() {
    Widgets.scrollList.clearItems(generalTopKey);
    int count = internalCount;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(generalTopKey, rowHeight);
    }
    Widgets.scrollList.setSelected(generalTopKey, 0);
  }

  public static void fillArmyQueTopList() {
    Widgets.scrollList.clearItems(armyKey);
    int count = armyQueCountAlt;
    for (int i = 0; i < count; i++) {
      Widgets.scrollList.addItem(armyKey, rowHeight);
    }
    Widgets.scrollList.setSelected(armyKey, 0);
  }

  public static void drawTopList() {
    Widgets.scrollPanelManager.drawPanel("TopList_ggzj_Horizol");
    short panelWidth = headerRect[2];
    int lineHeight = BasePaint.getFontHeight();
    TipPanel.drawItemSlotRaw(countryTabRect[0], countryTabRect[1], 40, countryTabRect[2], 2547, activeTab == 4);
    int rightAlignX = headerRect[1] + 5 + 5;
    TipPanel.drawItemSlotRaw(rectFirst[0], rectFirst[1], 40, rectFirst[2], 2612, activeTab == 1);
    // Without a page index or page range, the spinner falls back to 1 and 1.
    if (countryPageIndex >= 0 && militaryPageRange != null) {
      DialogScreen.drawCountSpinnerSafe(itemBounds[0] + itemBounds[2] / 2, itemBounds[1], militaryPageRange[1], militaryPageRange[0]);
    } else {
      DialogScreen.drawCountSpinnerSafe(itemBounds[0] + itemBounds[2] / 2, itemBounds[1], 1, 1);
    }
    TipPanel.drawItemSlotRaw(generalTabRectPos[0], generalTabRectPos[1], 40, generalTabRectPos[2], 2617, activeTab == 3);
    if (Widgets.scrollList.getItemCountByName(ggzjListKey) > 0 && countryPageIndex >= 0) {
      int[] listBounds = Widgets.scrollList.getBoundsByName(ggzjListKey);
      int listX = listBounds[0];
      int listY = listBounds[1];
      int listWidth = listBounds[2];
      int listHeight = listBounds[3];
      String[] labels = new String[] {"我的通关排名:"};
      // Only index 0 exists, so countryPageIndex must be 0 whenever the list has rows. Any higher
      // value throws.
      String label = labels[countryPageIndex];
      // A score key of 0 shows the "none" suffix instead of a number.
      String text = lastScoreKey == 0 ? label + "无" : label + lastScoreKey;
      TipPanel.drawOutlineRect(text, headerRect[0] + 50, rightAlignX, headerRect[0] + 10, rightAlignX, panelWidth, fontLineGap, 0xCCCCCC, 0);
      boolean hasScroll = Widgets.scrollList.drawList(ggzjListKey, listX + listWidth, listY, listHeight);
      // Without a scroll bar, the rows widen by 20 pixels into the space the bar would take.
      int rowWidth = listWidth + (hasScroll ? 0 : 20);
      // The clip is saved here and restored after the loop, so rows scrolled outside the list box
      // are not painted over the dialog.
      int[] oldClip = BasePaint.getClip();
      BasePaint.setClip(listX, listY, rowWidth, listHeight);
      int scrollOffset = Widgets.scrollList.getBoundsByName(ggzjListKey)[4];
      int pad = 5;
      // The strip holds ten digit frames. Three tenths of its width makes a three-digit box, and
      // each third (digitW) is one frame cell: a 200-pixel strip gives rankWidth 60 and digitW 20.
      int rankWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
      int rankTileHeight = BaseRes.getResHeight(10367, 0);
      for (int i = 0; i < Widgets.scrollList.getItemCountByName(ggzjListKey); i++) {
        int rowOffset = Widgets.scrollList.getItemOffsetByName(ggzjListKey, i);
        int rowTop = listY + rowOffset;
        // Item offsets are in list coordinates. Subtracting the scroll offset (bounds element 4)
        // gives the screen y.
        int rowDrawY = rowTop - scrollOffset;
        TipPanel.drawPanelBackground(5, listX, rowDrawY, rowWidth, rowHeight);
        boolean isSelected = selectedRow == i;
        int numX = listX + pad;
        int numY = rowDrawY + (rowHeight - rankTileHeight) / 2;
        // Each page holds ten rows and militaryPageRange[1] is the 1-based page, so row 0 on page
        // 2 shows rank 11 and row 9 shows rank 20.
        int rank = i + (militaryPageRange[1] - 1) * 10 + 1;
        // Digit sprite frames 0-8 show 1-9, frame 9 shows 0
        if (rank < 10) {
          // A single digit sits in the middle cell of the three-digit box, so it lines up with
          // longer ranks.
          int digitW = rankWidth / 3;
          int unit = rank - 1;
          drawSpriteFrame(10367, numX + digitW, numY, unit, digitW);
        } else if (rank < 100) {
          int digitW = rankWidth / 3;
          // Two digits are shifted by half a cell (rankWidth / 6) to centre them in the box.
          int xOffset = rankWidth / 6;
          int tens = rank / 10;
          if (tens == 0) {
            tens = rank;
          }
          drawSpriteFrame(10367, numX + xOffset, numY, tens - 1, digitW);
          // Using rank - 1 maps units 1-9 to frames 0-8 and a units digit of 0 to frame 9: rank 25
          // gives frame 4 (5), and rank 20 gives frame 9 (0).
          int units = rank - 1;
          drawSpriteFrame(10367, numX + xOffset + digitW, numY, units % 10, digitW);
        } else {
          int digitW = rankWidth / 3;
          // The hundreds digit 1-9 maps to frames 0-8.
          int hundreds = rank / 100 - 1;
          drawSpriteFrame(10367, numX, numY, hundreds, digitW);
          int tens = rank / 10 % 10;
          // A zero tens digit must use frame 9, since frame 0 shows 1. Rank 105 draws frames 0, 9
          // and 4.
          if (tens == 0) {
            tens = 9;
          } else {
            tens -= 1;
          }
          drawSpriteFrame(10367, numX + digitW, numY, tens, digitW);
          int units = rank % 10;
          if (units == 0) {
            units = 9;
          } else {
            units -= 1;
          }
          drawSpriteFrame(10367, numX + rankWidth * 2 / 3, numY, units, digitW);
        }
        numX += 10 + rankWidth;
        // generalNames and ggzjIds are indexed by row, so both need at least as many entries as
        // the list has items.
        String generalName = generalNames[i];
        int textY = (rowTop + 5) - scrollOffset;
        // Only the drawn width of this 20-character string is used. It gives a fixed name column,
        // so the time column lines up whatever the name length.
        String tag = "一二三四五六七八九十一二三四五六七八九十";
        TipPanel.drawColorString(generalName, numX, textY, 0,
            isSelected ? DialogScreen.colorList[0] : 0x7EF8C3);
        numX += BasePaint.getStringWidth(tag) + pad;
        // The stored value is divided by 1000 before it is formatted.
        String timeText = TipPanel.formatDhmsShort(ggzjIds[i] / 1000L);
        TipPanel.drawColorString(timeText, numX, textY, 0,
            isSelected ? DialogScreen.colorList[0] : 0x7EF8C3);
        // The selection frame is drawn after the row text. It reaches 2 pixels past each side and
        // 3 above and below the row.
        if (isSelected) {
          TipPanel.drawPanelBackground(3, listX - 2, (rowTop - 3) - scrollOffset, rowWidth + 4, rowHeight + 6);
        }
      }
      BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    } else {
      TipPanel.drawPanelBackground(5, buttonSizes[0], buttonSizes[1] + 5, buttonSizes[2] + 20, buttonSizes[3] - 10);
      // dataRequested picks the waiting-for-data message; otherwise the no-ranking hint is shown.
      String text = dataRequested ? TextRes.getText(53, "di_联网数据请求", null) : TextRes.getText(1903, "di_提示无排名", null);
      TipPanel.drawOutlinedString(text, buttonSizes[0] + 10, buttonSizes[1] + 10, 0x7EF8C3, 0, 0);
      text = dataRequested ? TextRes.getText(53, "di_联网数据请求", null) : TextRes.getText(1903, "di_提示无排名", null);
      TipPanel.drawOutlineRect(text, headerRect[0] + 10, rightAlignX, headerRect[0] + 10, rightAlignX, panelWidth, lineHeight, 0xCCCCCC, 0);
    }
    Menus.menuHost.moveTo(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2], DialogScreen.dialogRect[4] - 37);
  }
}
