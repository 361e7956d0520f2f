/*
 * Runs a multi-step bag and treasure dialog whose state is held entirely in static fields shared
 * by every method. updateBagState is the per-frame driver: dispatchState picks one sub-handler,
 * and -1 means stay on the page while any other value is passed straight back to the caller.
 * handleBagMode, the list selections and the popups move dispatchState between steps, and
 * showTreasureInfo builds the message popup's button rectangles and scroll panel. The draw methods
 * paint single list rows from itemIds. reloadItemList and initGarrisonList rebuild ScrollList
 * rows, and resetLayout clears every UI manager before a fresh layout.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.GameSessionData;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

public class ArmyEquipPage
{
  public static boolean isBusy;
  public static int lastEquipValue;
  public static short[] treasureIds;
  public static int[] leftButtonArea;
  public static int[] noticeBounds;
  public static boolean listRefreshed;
  public static byte listStage;
  public static byte trendTab;
  public static long[] cooldownTimes;
  public static byte actionState2;
  public static short[] cooldownKeys;
  public static byte[] itemLevels;
  public static String[] itemNames;
  public static byte bagMode;
  public static long[] cooldownExpiry;
  public static String titleText;
  public static int[] tipRect;
  public static int[] backRect;
  /**
   * Chooses the branch updateBagState runs; states 0 through 8, 10 and 11 are handled, and any
   * other value just returns -1.
   */
  public static byte dispatchState;
  public static int[] extraRect;
  /**
   * When true, handleDiscardResult returns straight away (0 after a confirm, 1 after a cancel)
   * instead of moving back to an earlier state; isBagFlagSet exposes it.
   */
  public static boolean active;
  public static boolean needsRefresh;
  public static int rowHeight;
  public static long[] itemIds;
  public static short[] armyIds;
  public static int lastResult;
  public static int selectedRow;
  public static long[] goodsIds;
  public static short[] goodsTypes;
  public static final byte DEFAULT_ROW_HEIGHT = 60;
  public static long pendingTime;
  public static byte viewMode;
  public static short[] goodsCounts;
  public static final byte SUB_PAGE_ID = 61;
  public static int scrollOffset;
  public static int[] confirmRect;
  public static final byte MODE_START = 1;
  public static int[] cancelRect;
  public static int[] okRect;
  /**
   * Whole seconds from PageMain.getCurTime() / 1000 at the last list reload; state 0 uses it to
   * allow only one refresh per 5 seconds.
   */
  public static long lastFetchSec;
  public static final byte ACTION_MAX = 64;
  public static int garrisonMode;
  public static int focusIndex3;
  /**
   * A value of 4 makes reloadItemList list ItemBag items of type 4; any other value lists ItemData
   * entries of kinds 1 and 2 for that value.
   */
  public static byte expelSelection;
  /**
   * Set to 8 or 4 when a sub-dialog opens and to 0 when the charge step finishes; isMenuClosed
   * reports whether it is zero.
   */
  public static int listCount;
  public static String messageText;
  public static long[] cityEntries;
  public static boolean hasCityTab;
  public static short[] itemLevels2;
  public static long[] extraItemIds;
  public static boolean awaitingConfirm;
  public static final short BG_RES_ID = 2720;
  public static int[] messageBounds;
  public static int tabIndex2;
  /**
   * With focusIndex equal to 0, the row whose index matches this value is drawn in the highlight
   * colours.
   */
  public static int focusedSlot;
  public static int discardType;
  public static long discardValue;
  public static int discardCount;
  public static long discardExtra;
  /**
   * Requested selection for the rebuilt item list; reloadItemList clamps it to the last row.
   */
  public static int savedIndex;
  /**
   * Read once at class load; resetLayout reads it again together with screenHeight.
   */
  public static int screenWidth = BaseUtil.getScreenW();
  public static int screenHeight;
  public static int padding;
  public static int spacing;
  public static int lineGap;
  public static boolean goodsRequested;
  public static int focusIndex;
  public static int cursorIndex;
  public static String[] menuLabels;
  public static boolean menuOpen;
  /**
   * True when the popup item comes from ItemBag.getItems() rather than treasureIds; closing a
   * popup or discard then returns 0 to the caller instead of going back to list state 0.
   */
  public static boolean fromBox;
  public static boolean awaitingReply;
  public static boolean refreshReady;
  public static boolean hasCityList;
  /**
   * Key of the VerticalPanelCache entry that showTreasureInfo removes and adds again each time a
   * message is shown.
   */
  public static String cityKey;
  public static boolean detailOpen;
  public static String bagListId;
  /**
   * One-shot flag that takePendingCancel reads and clears.
   */
  public static boolean cooldownChanged;

  /**
   * Maps bagMode to a first step: 0 opens charging (state 10), 1 the treasure list (state 0), 2 a
   * popup for the selected bag item, 4 the capacity prompt (state 5) unless the bag is already
   * full, and 3 leaves for the silver mall; any other mode does nothing.
   */
  public static void handleBagMode() {
    if (bagMode == 0) {
      listCount = 8;
      dispatchState = 10;
      ChargeState.reset();
      DialogScreen.isScrolling = true;
    } else if (bagMode == 1) {
      listCount = 8;
      dispatchState = 0;
      resetIfIdle();
    } else if (bagMode == 2) {
      listCount = 8;
      fromBox = true;
      dispatchState = 2;
      // The popup text is the item's name followed by its description, both looked up from the
      // selected row of the "treasure" list.
      showTreasureInfo(ItemTable.getName(valneRen.data.ItemBag.getItems()[ScrollList.getSelectedByName("treasure")]) + ItemTable.getDescription(valneRen.data.ItemBag.getItems()[ScrollList.getSelectedByName("treasure")]), true);
      DialogScreen.isScrolling = true;
    } else if (bagMode == 4) {
      int main_info = valneRen.data.ItemBag.getCount();
      if (main_info >= valneRen.data.ItemBag.getCapacity()) {
        TipPanel.showConfirm(valneRen.data.TextRes.getText(1851, "di_提示背包已上限", null));
      } else {
        listCount = 8;
        dispatchState = 5;
        String explain = valneRen.data.TextRes.getText(1852, "di_说明背包扩容", null);
        // The prompt text follows the item count tier: for example 350 items selects text 3063,
        // 400 or more selects 3064, and anything under 300 keeps 1852.
        if (main_info >= 300 && main_info < 400) {
          explain = valneRen.data.TextRes.getText(3063, "di_说明背包扩容_VIP1", null);
        } else if (main_info >= 400) {
          explain = valneRen.data.TextRes.getText(3064, "di_说明背包扩容_VIP2", null);
        } 
        setHeader(explain, (short)2887, null, null, (short)8848, false);
        DialogScreen.isScrolling = true;
      } 
    } else if (bagMode == 3) {
      PageMain.setStatus(28);
      SilverMall.enter();
    } 
  }
  /**
   * Paints one row of kind-2 army entries: row_value indexes itemIds, i and info_value are the
   * row's left and top, and status_value is the row height.
   */
  public static void drawTreasureRow(int row_value, int i, int info_value, int height_value, int status_value) {
    boolean item_info;
    if (focusIndex == 0 && focusedSlot == row_value) {
      item_info = true;
    } else {
      item_info = false;
    } 
    int id_value = ArmyData.findIndex(itemIds[row_value]);
    short icon_main = TipPanel.resolveIconRes(ArmyData.getIconRes(2, ArmyData.getTierOf(id_value)), 0);
    // width_value actually receives the icon height and color_value its width, so the centring
    // below uses height: a 60-pixel row with a 40-pixel icon puts the icon 10 pixels down.
    int width_value = BaseRes.getResHeight(icon_main, 0);
    int color_value = BaseRes.getResWidth(icon_main, 0);
    int y_value = info_value + (status_value - width_value) / 2;
    BaseRes.drawPng(icon_main, i, y_value, 0);
    String text_inner = ArmyData.getNameOf(id_value);
    // Text starts 5 pixels to the right of the icon; a second line one font height lower shows
    // getMaxOf followed by text 1785.
    int amount_value = i + 5 + color_value;
    int level_value = 8421504;
    if (item_info) {
      level_value = 8321219;
    }
    TipPanel.drawColorString(text_inner, amount_value, y_value, 0, level_value);
    String player_value = valneRen.data.ArmyData.getMaxOf(id_value) + "/" + TextRes.getText(1785, "di_标题时", null);
    int id_inner = y_value + BasePaint.getFontHeight();
    int name_value = 8421504;
    if (item_info) {
      name_value = DialogScreen.colorList[0];
    }
    TipPanel.drawColorString(player_value, amount_value, id_inner, 0, name_value);
  }
  /**
   * Lays out the message popup: two buttons of width padding*2+40 sit on one row near the bottom
   * of TipPanel's inner area, and the message scrolls in a VerticalPanelCache panel above them.
   */
  public static void showTreasureInfo(String intent_info, boolean short_info) {
    awaitingConfirm = short_info;
    hasCityTab = false;
    int y_value = padding * 2 + 40;
    int height_value = padding * 2 + 40;
    int status_value = TipPanel.innerY + BaseRes.getResHeight(2933, 0) + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2 + TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9) - BaseRes.getResHeight(2933, 0) - 3;
    int entry_info = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2;
    int keyword_value = TipPanel.getItemHeight(8);
    messageText = intent_info;
    backRect = new int[] { TipPanel.innerX + TipPanel.innerWidth - height_value - 5, status_value - 3, height_value, keyword_value };
    // This reduces to innerX + (innerWidth - buttonWidth) / 2, which centres the button: innerX
    // 20, innerWidth 400 and width 60 give x 190, whose centre 220 is the centre of the inner
    // area.
    messageBounds = new int[] { (y_value + TipPanel.innerX + TipPanel.innerX + TipPanel.innerWidth - height_value - height_value) / 2, status_value - 3, height_value, keyword_value };
    int id_inner = ScrollList.getSelectedByName("treasure");
    // With no selection the first entry is used, so the array index is never negative.
    if (id_inner < 0) {
      id_inner = 0;
    }
    int type_value;
    if (fromBox) {
      type_value = (int) valneRen.data.ItemBag.getItems()[id_inner];
    } else {
      type_value = (int) treasureIds[id_inner];
    }
    // Only quality-1 items get a third button at the inner left edge; focus starts on index 1 only
    // when that button exists and hasCityList is set.
    if (valneRen.data.ItemTable.getQuality(type_value) == 1) {
      hasCityTab = true;
      extraRect = new int[] { TipPanel.innerX + 5, status_value - 3, height_value, keyword_value };
    }
    if (hasCityTab && hasCityList) {
      focusIndex3 = 1;
    } else {
      focusIndex3 = 0;
    }
    // The old entry is removed first so the rectangle and scroll range match the new text; the
    // range is the wrapped text height (with a leading newline) plus 35.
    VerticalPanelCache.remove(cityKey);
    short[] coord_value = { (short)(TipPanel.innerX + 5), (short)entry_info, (short)(BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 10), (short)(status_value - TipPanel.innerY - 10 - keyword_value - 5) };
    VerticalPanelCache.addEntry(cityKey, coord_value);
    int handler_value = TipPanel.measureWrappedHeight("\n" + messageText, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 + 5);
    VerticalPanelCache.setRange(cityKey, coord_value[2], handler_value + 35);
  }

  /**
   * Waits on the discard confirm: 0 (confirm) sends the stored discard fields through sendUseItem
   * and sets awaitingReply, 1 (cancel) only closes, and any other result returns -1 so the wait
   * continues.
   */
  public static int handleDiscardResult()
  {
    int v1 = TipPanel.waitForResult();
    if (v1 == 0)
    {
      awaitingReply = true;
      sendUseItem(discardType, discardValue, discardCount, discardExtra);
      if (active)
      {
        TipPanel.showMessage(TextRes.getText(1850, "di_提示物品丢弃", null));
        return 0;
      }
      else
      {
        TipPanel.showMessage(TextRes.getText(1850, "di_提示物品丢弃", null));
        // Type 0 discards go back to the treasure list (state 0) unless the popup came from the
        // bag; other types reset actionState2 unless detailOpen is set, in which case 0 is
        // returned.
        if (discardType == 0)
        {
          if (fromBox)
          {
            return 0;
          }

          dispatchState = 0;
          initLayout3();
          return -1;
        }
        else
        {
          if (detailOpen)
          {
            return 0;
          }

          actionState2 = 0;
          return -1;
        }
      }
    }
    else if (v1 == 1)
    {
      if (active)
      {
        return 1;
      }
      else
      {
        if (discardType == 0)
        {
          if (fromBox)
          {
            return 0;
          }

          dispatchState = 0;
        }
        else
        {
          if (detailOpen)
          {
            return 0;
          }

          actionState2 = 0;
        }

        return -1;
      }
    }
    else
    {
      return -1;
    }
  }

  /**
   * Maps the selected "trends" row v (0 to 6) to trendTab = 2*v, so row 3 loads stats for tab 6; a
   * selection outside 0 to 6 leaves everything unchanged.
   */
  public static void selectTrendTab()
  {
    int v1 = ScrollList.getSelectedByName("trends");
    if (v1 == 0)
    {
      listCount = 4;
      trendTab = 0;
      loadStats(0);
      DialogScreen.isScrolling = true;
    }
    else if (v1 == 1)
    {
      listCount = 4;
      trendTab = 2;
      loadStats(2);
      DialogScreen.isScrolling = true;
    }
    else if (v1 == 2)
    {
      listCount = 4;
      trendTab = 4;
      loadStats(4);
      DialogScreen.isScrolling = true;
    }
    else if (v1 == 3)
    {
      listCount = 4;
      trendTab = 6;
      loadStats(6);
      DialogScreen.isScrolling = true;
    }
    else if (v1 == 4)
    {
      listCount = 4;
      trendTab = 8;
      loadStats(8);
      DialogScreen.isScrolling = true;
    }
    else if (v1 == 5)
    {
      listCount = 4;
      trendTab = 10;
      loadStats(10);
      DialogScreen.isScrolling = true;
    }
    else if (v1 == 6)
    {
      listCount = 4;
      trendTab = 12;
      loadStats(12);
      DialogScreen.isScrolling = true;
    }
  }

  /**
   * Same layout as drawTreasureRow but with kind-0 icons, colorList[2] as the unfocused name
   * colour, and getCountOf on the second line.
   */
  public static void drawItemSlot(int row_value, int i, int info_value, int height_value, int status_value) {
    boolean item_info;
    if (focusIndex == 0 && focusedSlot == row_value) {
      item_info = true;
    } else {
      item_info = false;
    } 
    int id_value = ArmyData.findIndex(itemIds[row_value]);
    short icon_main = TipPanel.resolveIconRes(ArmyData.getIconRes(0, ArmyData.getTierOf(id_value)), 0);
    int width_value = BaseRes.getResHeight(icon_main, 0);
    int color_value = BaseRes.getResWidth(icon_main, 0);
    int y_value = info_value + (status_value - width_value) / 2;
    BaseRes.drawPng(icon_main, i, y_value, 0);
    String text_inner = ArmyData.getNameOf(id_value);
    int amount_value = i + 5 + color_value;
    int level_value = DialogScreen.colorList[2];
    if (item_info) {
      level_value = 8321219;
    }
    TipPanel.drawColorString(text_inner, amount_value, y_value, 0, level_value);
    String player_value = valneRen.data.ArmyData.getCountOf(id_value) + "/" + TextRes.getText(1785, "di_标题时", null);
    int id_inner = y_value + BasePaint.getFontHeight();
    int name_value = 8421504;
    if (item_info) {
      name_value = DialogScreen.colorList[0];
    }
    TipPanel.drawColorString(player_value, amount_value, id_inner, 0, name_value);
  }

  /**
   * Read-and-clear: returns true once for each time cooldownChanged was set.
   */
  public static boolean takePendingCancel()
  {
    boolean v1 = cooldownChanged;
    if (v1)
    {
      cooldownChanged = false;
    }

    return v1;
  }

  /**
   * Input is read only while TipPanel's menu state is 0; pointer presses or the two tab keys pick
   * tab 0 (left button) or 1 (notice), keys 1 and 2 toggle between them, and key code 65536
   * confirms.
   */
  public static int handleSelectorInput()
  {
    int v1 = 0;
    int v2 = TipPanel.getMenuState();
    if (v2 == 0)
    {
      if (BaseInput.isPointerAction(1, leftButtonArea[0], leftButtonArea[1], leftButtonArea[2], leftButtonArea[3]))
      {
        tabIndex2 = 0;
        TipPanel.startPress(leftButtonArea[0], leftButtonArea[1], leftButtonArea[2], leftButtonArea[3]);
      }
      else if (BaseInput.isSingleKeyPressed(131072))
      {
        tabIndex2 = 0;
        TipPanel.resetPressTimer();
      }

      if (BaseInput.isPointerAction(1, noticeBounds[0], noticeBounds[1], noticeBounds[2], noticeBounds[3]))
      {
        tabIndex2 = 1;
        TipPanel.startPress(noticeBounds[0], noticeBounds[1], noticeBounds[2], noticeBounds[3]);
      }
      else if (BaseInput.isSingleKeyPressed(262144))
      {
        tabIndex2 = 1;
        TipPanel.resetPressTimer();
      }

      if (BaseInput.isSingleKeyPressed(65536))
      {
        v1 = 1;
        BaseInput.clearState();
      }

      if (BaseInput.isSingleKeyPressed(1))
      {
        if (tabIndex2 == 0)
        {
          tabIndex2 = 1;
        }
        else if (tabIndex2 == 1)
        {
          tabIndex2 = 0;
        }

        BaseInput.clearState();
      }

      if (BaseInput.isSingleKeyPressed(2))
      {
        if (tabIndex2 == 0)
        {
          tabIndex2 = 1;
        }
        else if (tabIndex2 == 1)
        {
          tabIndex2 = 0;
        }

        BaseInput.clearState();
      }
    }

    // Without a confirm, and with the menu state not 2, -1 is returned; tab 1 returns 0, while tab
    // 0 opens the general picker and still returns -1.
    if (v1 == 0 && v2 != 2)
    {
      return -1;
    }
    else if (tabIndex2 == 1)
    {
      BaseInput.clearState();
      return 0;
    }
    else
    {
      if (tabIndex2 == 0)
      {
        pendingTime = ArmyTable.getValue(0, lastResult);
        actionState2 = 7;
        GeneralPage.stage = 2;
        GeneralPage.setSortOrder((byte)1);
        GeneralPage.layoutGeneralPanel();
        // Exactly one pending general preselects lastEquipValue; otherwise the picker starts at
        // ArmyOps.nextIndex().
        if (GeneralPage.pendingCount == 1)
        {
          GeneralPage.selectedIndex3 = lastEquipValue;
        }
        else if (GeneralPage.pendingCount == 0)
        {
          GeneralPage.selectedIndex3 = ArmyOps.nextIndex();
        }
        else
        {
          GeneralPage.selectedIndex3 = ArmyOps.nextIndex();
        }

        goodsRequested = true;
        BaseInput.clearState();
      }

      return -1;
    }
  }

  /**
   * Clears every list, menu, command and panel manager and drops the cooldown arrays, so it must
   * run before any layout is rebuilt.
   */
  public static void resetLayout()
  {
    ScrollList.clearAll();
    MenuManager.release();
    CommandBuffer.clearAll();
    VerticalPanelCache.clearAll();
    ScrollPanelManager.reset();
    screenWidth = BaseUtil.getScreenW();
    screenHeight = BaseUtil.getScreenH();
    clearItemArrays();
  }

  /**
   * Rebuilds the item list with one 60-pixel row per entry; in the ItemData case rows are added
   * only when cityEntries is not null and count both entry kinds.
   */
  public static void reloadItemList()
  {
    ScrollList.clearItems(bagListId);
    cityEntries = null;
    itemLevels2 = null;
    extraItemIds = null;
    if (4 == expelSelection)
    {
      if ((itemLevels2 = valneRen.data.ItemBag.getItemsOfType(4)) != null)
      {
        for (int v1 = 0; v1 < valneRen.data.ItemBag.getItemsOfType(4).length; v1++)
        {
          ScrollList.addItem(bagListId, 60);
        }
      }
    }
    else
    {
      cityEntries = ItemData.getEntries(1, expelSelection);
      extraItemIds = ItemData.getEntries(2, expelSelection);
      if (cityEntries != null)
      {
        for (int v2 = 0; v2 < cityEntries.length + extraItemIds.length; v2++)
        {
          ScrollList.addItem(bagListId, 60);
        }
      }
    }

    // Clamps the selection to the last row: with 3 entries of kind 1 and 2 of kind 2, a savedIndex
    // of 7 selects row 4.
    if (savedIndex > ItemData.getEntries(1, expelSelection).length + ItemData.getEntries(2, expelSelection).length - 1)
    {
      ScrollList.setSelected(bagListId, ItemData.getEntries(1, expelSelection).length + ItemData.getEntries(2, expelSelection).length - 1);
    }
    else
    {
      ScrollList.setSelected(bagListId, savedIndex);
    }

    listStage = 0;
  }

  public static boolean isMenuClosed()
  {
    return listCount == 0;
  }

  /**
   * Called each frame; runs the handler for dispatchState and returns -1 to stay on the page or
   * the handler's own result.
   */
  public static int updateBagState()
  {
    if (dispatchState == 0)
    {
      int v1 = pollTreasureAction();
      switch (v1)
      {
      case 0:
        initLayout3();
        return 0;

      case 1:
        fromBox = false;
        dispatchState = 2;
        showTreasureInfo(ItemTable.getName(treasureIds[ScrollList.getSelectedByName("treasureList")]) + ItemTable.getDescription(treasureIds[ScrollList.getSelectedByName("treasureList")]), true);
        DialogScreen.isScrolling = true;
        break;

      case 2:
        // The refresh is throttled: with the last fetch at 100 s a press at 103 s only shows the
        // too-fast tip, while one at 105 s reloads the bag and records 105.
        if (PageMain.getCurTime() / 1000L - lastFetchSec >= 5L)
        {
          refreshReady = true;
        }
        if (refreshReady)
        {
          refreshReady = false;
          listRefreshed = true;
          lastFetchSec = PageMain.getCurTime() / 1000L;
          ScrollList.clearItems("treasureList");
          valneRen.data.ItemBag.reload();
        }
        else
        {
          TipPanel.showConfirm(TextRes.getText(1844, "di_提示您刷新过快", null));
        }
        break;
      }

      return -1;
    }
    else if (dispatchState == 1)
    {
      return handleTreasurePopup();
    }
    else if (dispatchState == 2)
    {
      return handleInput2();
    }
    else if (dispatchState == 3)
    {
      // Result of the info popup: confirm returns 0 for bag items and otherwise goes back to the
      // list; every other result keeps the popup open.
      int v50 = TipPanel.waitForResult();
      switch (v50)
      {
      case 0:
        if (fromBox)
        {
          return 0;
        }

        dispatchState = 0;
        break;

      case 1:
        return -1;
      }

      return -1;
    }
    else if (dispatchState == 4)
    {
      return handleDiscardResult();
    }
    else if (dispatchState == 5)
    {
      int v2 = pollInputState();
      switch (v2)
      {
      case 0:
        return 0;

      case 1:
        int v3 = valneRen.data.ItemBag.getCount();
        long v4 = valneRen.data.GameSessionData.getLastLoginTime();
        byte v5 = valneRen.data.PlayerData.getVipLevel();
        // Once the bag holds 300 or more items, VIP level 7 is needed before any price check.
        if (v3 >= 300 && v5 < 7)
        {
          TipPanel.showTip(TextRes.getText(2552, "di_提示VIP等级不足", null));
        }
        else
        {
          // 扩容所需金：容量不足300需10，300至399需15，400以上需25
          boolean v6 = v3 >= 400 && v4 >= 25L || v3 >= 300 && v3 < 400 && v4 >= 15L;
          // v4 comes from GameSessionData.getLastLoginTime() and is compared with the tier price;
          // for example 350 items and a value of 12 is not enough, so state 6 shows the shortage
          // header.
          boolean v8 = v3 < 300 && v4 >= 10L;
          if (v6 || v8)
          {
            sendTreasureRequest();
            TipPanel.showMessage(TextRes.getText(1846, "di_提示请扩容中", null));
          }
          else
          {
            String v9 = TextRes.getText(1845, "di_提示金不足扩容", null);
            dispatchState = 6;
            setHeader(v9, (short)2557, null, null, (short)8848, false);
          }
        }

        return -1;

      default:
        return v2;
      }
    }
    else if (dispatchState == 6)
    {
      int v7 = pollInputState();
      switch (v7)
      {
      case 0:
        return 0;

      case 1:
        listCount = 8;
        dispatchState = 10;
        ChargeState.reset();
        return -1;

      default:
        return v7;
      }
    }
    else if (dispatchState == 8)
    {
      SilverMall.pollRequest();
      return -1;
    }
    else if (dispatchState == 10)
    {
      // A 0 from ChargeState sets listCount to 0 so isMenuClosed becomes true, while the page
      // itself stays (-1); any other result is passed up.
      int v10 = ChargeState.update();
      if (v10 == 0)
      {
        listCount = 0;
        return -1;
      }
      else
      {
        return v10;
      }
    }
    else if (dispatchState == 11)
    {
      return handleRenameResult();
    }
    else if (dispatchState == 7)
    {
      // Repeats handleBagMode's mode-4 capacity prompt once the current prompt is confirmed.
      int v11 = pollInputState();
      if (v11 != 1)
      {
        return v11;
      }
      else
      {
        int v12 = valneRen.data.ItemBag.getCount();
        if (v12 >= valneRen.data.ItemBag.getCapacity())
        {
          TipPanel.showConfirm(TextRes.getText(1851, "di_提示背包已上限", null));
        }
        else
        {
          listCount = 8;
          dispatchState = 5;
          String v13 = TextRes.getText(1852, "di_说明背包扩容", null);
          if (v12 >= 300 && v12 < 400)
          {
            v13 = TextRes.getText(3063, "di_说明背包扩容_VIP1", null);
          }
          else if (v12 >= 400)
          {
            v13 = TextRes.getText(3064, "di_说明背包扩容_VIP2", null);
          }

          setHeader(v13, (short)2887, null, null, (short)8848, false);
        }

        return -1;
      }
    }
    else
    {
      return -1;
    }
  }

  public static void clearItemArrays()
  {
    cooldownTimes = null;
    cooldownKeys = null;
    itemLevels = null;
    itemNames = null;
    cooldownExpiry = null;
  }

  /**
   * Rebuilds "garrisonlist" with one row per ArmyOps entry, and only when entries exist; the row
   * height is three font lines with a floor of 60, so a 16-pixel font gives 60 and a 24-pixel font
   * gives 72.
   */
  public static void initGarrisonList()
  {
    int v1 = BaseRes.getResHeight(2468, 0);
    if (ArmyOps.entries != null)
    {
      rowHeight = BasePaint.getFontHeight() * 3;
      if (rowHeight < 60)
      {
        rowHeight = 60;
      }

      // The list starts below twice the height of resource 2468, plus 20, plus one text line with
      // 10 pixels of padding, measured from the dialog top; its height shrinks by the same amount
      // plus 25.
      short[] v2 = new short[] { (short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + v1 * 2 + 20 + (BasePaint.getFontHeight() + 10)), (short)(DialogScreen.dialogRect[2] - 30), (short)(DialogScreen.dialogRect[5] - 25 - v1 * 2 - (BasePaint.getFontHeight() + 10)) };
      ScrollList.removeList("garrisonlist");
      ScrollList.addList("garrisonlist", v2);
      for (int v3 = 0; v3 < ArmyOps.entries.length; v3++)
      {
        ScrollList.addItem("garrisonlist", rowHeight);
      }

      // Selection, cursorIndex and garrisonMode all restart at zero after each rebuild.
      ScrollList.setSelected("garrisonlist", 0);
      cursorIndex = 0;
      garrisonMode = 0;
    }
  }

  public static boolean isBagFlagSet()
  {
    return active;
  }

}
