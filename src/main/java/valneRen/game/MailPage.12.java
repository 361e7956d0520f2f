/*
 * Keeps the mail and battle-report inbox as static parallel arrays indexed [page][slot], with 3000
 * slots per page, plus single-level detail arrays that are filled only for page 0. putRecords
 * merges a fresh list into a page and carries over details already loaded for the same ids.
 * listIdsByType, collectIdsByType and countCachedEntries read those rows back as id lists or
 * counts. readMailReport parses a report stream into the report fields, but only for the id stored
 * through setRequest. Two dialogs are driven here: closeMailChooser builds the widgets that
 * updateMailChoice polls each frame, and initBattleLayout sets the rects and panel that
 * handleBattleInput reads.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ItemBag;
import valneRen.data.TextRes;
import valneRen.gameHD.BattleRecords;

public class MailPage
{
  public static int selectedIndex;
  /**
   * Rows are per page; putRecords writes every index up to 2999, so each page row must hold at
   * least 3000 slots.
   */
  public static String[][] senderNames;
  public static byte battleState;
  public static String[][] entryTexts;
  public static String[][] itemTexts;
  public static long[][] mailTimes;
  public static byte[][] mailTypes;
  public static boolean pendingFlag;
  public static short[] tabRect;
  public static byte enemyLoseState;
  /**
   * A single row, indexed by the same slot as answerIds[0]; putRecords copies it for page 0 only,
   * like itemNames, authors and the other single-level detail arrays.
   */
  public static byte[] entryFlags;
  public static String[] itemNames;
  public static String[] authors;
  public static int enemyEncloseState;
  public static String[][] enemyLines;
  public static String[][] answerList;
  public static int[] answerCounts;
  public static short[][][] itemRects;
  public static int[] itemLevels;
  public static short[][][] altShapes;
  public static short[][][] allyUnitStats;
  /**
   * Ids matched by applyStreamEntries; mailFlags and readFlags are written at the same index, so
   * both must be at least as long as this array.
   */
  public static long[] mailIds2;
  public static String[] altNames;
  public static String[][] altRows;
  public static byte[] mailFlags;
  public static String[] altTexts;
  public static int announceIndex;
  public static boolean confirmPending;
  public static byte[] readFlags;
  public static int currentCell;
  /**
   * Id of the report or message last asked for; readMailReport rejects replies for any other id,
   * and the delete request in handleBattleInput uses it.
   */
  public static long requestId;
  public static short[] chooserRect;
  public static byte pageState;
  public static short[] actionRect;
  public static byte reportResult;
  public static short[] confirmRect;
  public static String reportTitle;
  public static final byte DEFAULT_MODE = 1;
  public static short[] cancelRect;
  public static String noticeText;
  public static byte battleChoice;
  public static String[] enemyTexts;
  public static byte layoutMode;
  public static String[] enemyNames;
  public static String[] dataNames;
  public static int enemyRectCount;
  public static short[][] enemyRects;
  public static byte[] statusBytes;
  public static int attackCount;
  public static short[][] attackPoints;
  public static short[][] allyStats;
  public static int[] countArray;
  public static String reportSummary;
  public static long[][] answerIds;
  public static String[] lootItems;
  /**
   * Focus in the mail chooser: 0 while the scroll list is driven, 1 while the menu holding the
   * return button is.
   */
  public static byte activeFlag;
  public static byte[][] answerTypes;
  public static final String SYS_KEY = "sys";
  public static long[][] entryTimes;
  /**
   * Fixed at class initialisation; every layout below uses this one value.
   */
  public static final int fontHeight = BasePaint.getFontHeight();
  public static int contentWidth;
  public static int listHeight;
  public static int lastPageKey;
  public static int listHeight2;
  public static int rowHeight2;
  public static int rowWidth2;
  public static String titleText;
  public static String bodyText;
  public static String footerText;
  /**
   * Set true only by readMailReport; nothing here sets it back to false.
   */
  public static boolean victory;
  public static int battleCount;
  public static int enemyCount;
  /**
   * Time of the last recount in countCachedEntries, in the units of BaseUtil.getCurTime.
   */
  public static long countTime;
  public static boolean requestFlag;

  /**
   * Rebuilds the chooser: it replaces the "choosemailer" menu group with a single return button
   * and recreates the scroll list inside the dialog. It ends with focus on the list (activeFlag
   * 0).
   */
  public static void closeMailChooser()
  {
    String[] returnNames = { "choosemailer_return" };
    UiWidgets.MenuManager.removeGroup("choosemailer", true);
    UiWidgets.CommandBuffer.addCommand(returnNames[0], 40, 2547, 2547, "", TipPanel.getItemWidth(40));
    if (0 == UiWidgets.MenuManager.addGroup("choosemailer"))
    {
      String name = returnNames[0];
      short[] dialogRect = DialogScreen.dialogRect;
      // Right-aligns the return button: its x is the dialog's right edge minus one button width,
      // on the dialog's button row.
      UiWidgets.MenuManager.addItemWithPosition("choosemailer", name, dialogRect[0] + dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
    }
    UiWidgets.ScrollList.removeList("choosemailer");
    // The list sits 5 pixels inside the dialog's left edge and 5 below dialogRect[4], and is 30
    // narrower and 10 shorter than the dialog; with dialogRect[2] of 200 the list is 170 wide.
    short[] listRect = new short[4];
    short[] dialogRect = DialogScreen.dialogRect;
    listRect[0] = ((short)(dialogRect[0] + 5));
    listRect[1] = ((short)(dialogRect[4] + 5));
    listRect[2] = ((short)(dialogRect[2] - 30));
    listRect[3] = ((short)(dialogRect[5] - 10));
    // Rows are added only when addList returns 0, one 30-pixel row per dataNames entry; a null
    // dataNames leaves the list empty, and updateMailChoice then moves focus to the menu.
    if (0 == UiWidgets.ScrollList.addList("choosemailer", listRect)) {
      if (dataNames != null) {
        for (int i = 0; i < dataNames.length; i++) {
          UiWidgets.ScrollList.addItem("choosemailer", 30);
        }
      }
    }
    activeFlag = 0;
  }

  /**
   * Polled each frame while the chooser is open. Returns -1 while it is still running, 1 when it
   * ends with the list focused, and 0 when it ends on the return button or when checkReturnState
   * reports 0.
   */
  public static int updateMailChoice(int mode)
  {
    if (0 == DialogScreen.checkReturnState(0 == mode)) {
      return 0;
    }
    int state = TipPanel.getMenuState();
    if (0 == state)
    {
      if (1 == activeFlag)
      {
        byte selected = UiWidgets.MenuManager.getSelectedIndex("choosemailer");
        // Key 1 while the first menu item is selected hands focus back to the list; the input
        // state is cleared so the key is not handled again this frame.
        if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && (0 == selected))
        {
          activeFlag = 0;
          BaseInput.clearState();
        }
      }
      // Key 0x40000 moves focus to the menu and selects its last item, the slot just before
      // getFreeIndex.
      if (BaseInput.isSingleKeyPressed(0x40000))
      {
        activeFlag = 1;
        TipPanel.resetPressTimer();
        UiWidgets.MenuManager.setSelectedIndex("choosemailer", UiWidgets.MenuManager.getFreeIndex("choosemailer") - 1);
      }
      int inputMode;
      if (1 == activeFlag)
        inputMode = 3;
      else
        inputMode = 2;
      String result = UiWidgets.MenuManager.handleInput("choosemailer", inputMode);
      // A menu result ending in "2" ends the dialog; one ending in "1" moves focus to the menu.
      if (result.endsWith("2"))
      {
        state = 2;
      }
      else if (result.endsWith("1"))
      {
        activeFlag = 1;
      }
      // The list gets the mode the menu did not: 2 when the menu has focus, 3 otherwise.
      if (0 != activeFlag)
        inputMode = 2;
      else
        inputMode = 3;
      int listResult = UiWidgets.ScrollList.handleInput("choosemailer", inputMode);
      // An empty list cannot keep focus, so focus is forced onto the menu; a list result equal to
      // the item count also passes focus to the menu.
      if ((0 >= UiWidgets.ScrollList.getItemCountByName("choosemailer")) && (0 == activeFlag))
      {
        activeFlag = 1;
      }
      else if ((listResult == UiWidgets.ScrollList.getItemCountByName("choosemailer")) && (0 == activeFlag))
      {
        activeFlag = 1;
        BaseInput.clearState();
      }
      else if (listResult <= -100)
      {
        activeFlag = 0;
      }
      else if (10000 <= listResult)
      {
        activeFlag = 0;
        state = 2;
      }
    }
    if (2 == state)
    {
      if (0 == activeFlag) {
        return 1;
      }
      if (1 == activeFlag) {
        return 0;
      }
    }
    return -1;
  }

  /**
   * Reads a byte count followed by that many (long id, byte flag) pairs. Each flag is then copied
   * to the first mailIds2 slot with the same id, and that slot's read flag is cleared. The whole
   * block is read before the early returns, so the stream ends at the same position whether or not
   * any id matches. Ids without a matching slot are ignored.
   */
  public static void applyStreamEntries(String stream)
  {
    byte count = BaseIO.readByte(stream);
    long[] ids = new long[count];
    byte[] flags = new byte[count];
    for (int i = 0; i < count; i++)
    {
      long id = BaseIO.readLong(stream);
      byte flag = BaseIO.readByte(stream);
      ids[i] = id;
      flags[i] = flag;
    }
    if ((null != mailIds2) && (0 < mailIds2.length))
    {
      if (0 >= count)
        return;
      for (int i = 0; i < count; i++)
        for (int k = 0; k < mailIds2.length; k++)
          if (mailIds2[k] == ids[i])
          {
            mailFlags[k] = flags[i];
            readFlags[k] = 0;
            break;
          }
    }
  }

  /**
   * Counts page-0 slots that have a non-negative id and a mailTypes[0] value equal to type. Type 0
   * is cached in battleCount and every other type shares enemyCount. Because countTime is shared,
   * a call for type 1 within five seconds of a call for type 2 returns the type-2 total.
   */
  public static int countCachedEntries(int type, boolean force)
  {
    long now = BaseUtil.getCurTime();
    // The counts are cached for five seconds unless a refresh is forced
    if ((force) || (5000L <= now - countTime))
    {
      int total = 0;
      // If answerIds or its page-0 row is null, the total is 0, and that 0 is still cached with a
      // fresh timestamp. mailTypes[0] must be at least as long as answerIds[0].
      if ((null != answerIds) && (null != answerIds[0])) {
        int length = answerIds[0].length;
        long[] ids = answerIds[0];
        byte[] types = mailTypes[0];
        for (int j = 0; j < length; j++)
          if ((0 <= ids[j]) && (types[j] == type))
            total++;
      }
      if (0 == type) {
        battleCount = total;
      } else
        enemyCount = total;
      countTime = now;
    }
    if (0 == type) {
      return battleCount;
    }
    return enemyCount;
  }

  /**
   * Computes the layout that handleBattleInput reads. For example, with dialogRect[5] of 300 and
   * fontHeight 20, bottom is 285, listHeight is 259 and the panel is 249 high. The panel is placed
   * one text line (fontHeight + 6) below dialogRect[4] + 10.
   */
  public static void initBattleLayout(int mode)
  {
    layoutMode = (byte) mode;
    short[] dialogRect = DialogScreen.dialogRect;
    contentWidth = (dialogRect[2] - 10);
    int bottom = dialogRect[5] - 15;
    listHeight = (bottom - fontHeight - 6);
    int itemWidth = TipPanel.getItemWidth(40);
    int itemHeight = TipPanel.getItemHeight(40);
    // chooserRect is the left button cell on the button row and actionRect the right one; each is
    // one menu item wide and high.
    short[] rect = new short[4];
    dialogRect = DialogScreen.dialogRect;
    rect[0] = dialogRect[0];
    rect[1] = ((short)DialogScreen.buttonY);
    rect[2] = ((short)itemWidth);
    rect[3] = ((short)itemHeight);
    chooserRect = rect;
    rect = new short[4];
    dialogRect = DialogScreen.dialogRect;
    rect[0] = ((short)(dialogRect[0] + dialogRect[2] - itemWidth));
    rect[1] = ((short)DialogScreen.buttonY);
    rect[2] = ((short)itemWidth);
    rect[3] = ((short)itemHeight);
    actionRect = rect;
    UiWidgets.VerticalPanelCache.remove("battle");
    rect = new short[4];
    dialogRect = DialogScreen.dialogRect;
    rect[0] = ((short)(dialogRect[0] + 5));
    rect[1] = ((short)(dialogRect[4] + 10 + (fontHeight + 6)));
    rect[2] = ((short)(dialogRect[2] - 30));
    rect[3] = ((short)(listHeight - 10));
    UiWidgets.VerticalPanelCache.addEntry("battle", rect);
    // The scroll range follows the wrapped height of the current page-0 item text at the content
    // width; itemTexts must be non-null, and a null cell leaves the range unset.
    if (itemTexts[0][currentCell] != null)
    {
      int textHeight = TipPanel.measureWrappedHeight(itemTexts[0][currentCell], DialogScreen.dialogRect[2] - 10);
      UiWidgets.VerticalPanelCache.setRange("battle", DialogScreen.dialogRect[2] - 10, textHeight);
    }
    // Starts with the left button selected.
    battleChoice = 1;
  }

  /**
   * Returns -1 while running and 0 once finished, either through checkReturnState or after a
   * confirm. Pointer taps and keys 0x20000 and 0x40000 pick choice 1 or 2 directly. Otherwise the
   * "battle" panel handles input, and keys 2 and 1 step battleChoice within 0 to 2; at choice 0
   * the panel is passed mode 3 instead of 2.
   */
  public static int handleBattleInput(int mode)
  {
    if (0 == DialogScreen.checkReturnState(0 == mode)) {
      return 0;
    }
    int state = TipPanel.getMenuState();
    boolean confirmed = false;
    short[] rect;
    if (0 == state)
    {
      rect = chooserRect;
      if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3]))
      {
        battleChoice = 1;
        rect = chooserRect;
        TipPanel.startPress(rect[0], rect[1], rect[2], rect[3]);
      }
      else
      {
        rect = actionRect;
        if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3]))
        {
          battleChoice = 2;
          rect = actionRect;
          TipPanel.startPress(rect[0], rect[1], rect[2], rect[3]);
        }
        else if (BaseInput.isSingleKeyPressed(0x20000))
        {
          battleChoice = 1;
          TipPanel.resetPressTimer();
          BaseInput.clearState();
        }
        else if (BaseInput.isSingleKeyPressed(0x40000))
        {
          battleChoice = 2;
          TipPanel.resetPressTimer();
          BaseInput.clearState();
        }
        else
        {
          // A panel result of 2, or entry value [3] exceeding [7] while the choice is 0, brings
          // the selection back to choice 1.
          if ((2 == UiWidgets.VerticalPanelCache.handleInput("battle", 0 != battleChoice ? 2 : 3)) || ((UiWidgets.VerticalPanelCache.getEntry("battle")[3] > UiWidgets.VerticalPanelCache.getEntry("battle")[7]) && (0 == battleChoice)))
          {
            battleChoice = 1;
          }
          if (0 != battleChoice) {
            if (BaseInput.isSingleKeyPressed(2))
            {
              if (battleChoice < 2)
                battleChoice = (byte) (battleChoice + 1);
              BaseInput.clearState();
            }
            else if (BaseInput.isSingleKeyPressed(1))
            {
              if (0 < battleChoice)
                battleChoice = (byte) (battleChoice - 1);
              BaseInput.clearState();
            }
            else if (BaseInput.isSingleKeyPressed(0x10000))
            {
              // Key 0x10000 confirms the current choice within the same frame.
              BaseInput.clearState();
              confirmed = true;
            }
          }
        }
      }
    }
    if ((2 != state) && !confirmed) {
      return -1;
    }
    // Only choice 1 sends the delete request for requestId and shows a notice; any other choice
    // just returns 0.
    if (1 == battleChoice)
    {
      requestDelMsg(0, -1, requestId);
      TipPanel.showMessage(TextRes.getString(1685, "di_\u8054\u7f51\u5220\u67d0\u6d88\u606f", null));
    }
    return 0;
  }

  /**
   * Marks a confirmation as pending and opens the confirm dialog with the announcement text at
   * announceIndex, so AnnounceInfo.texts must cover that index.
   */
  public static void finishTurn()
  {
    confirmPending = true;
    DialogScreen.showConfirmDialog(AnnounceInfo.texts[announceIndex], (short)8289, null, 0);
  }

  /**
   * Scans all 3000 page-0 slots and returns, in slot order, the id of every slot whose type fits
   * category and whose mailTypes value equals mailType; a mailType of 2 accepts any value. Returns
   * an empty array when answerTypes is null.
   */
  public static long[] collectIdsByType(int category, int mailType)
  {
    byte[][] types = answerTypes;
    if (null == types) {
      return new long[0];
    }
    long[] result = new long[0];
    byte[] typeRow = types[0];
    byte[] mailTypeRow = mailTypes[0];
    long[] idRow = answerIds[0];
    for (int k = 0; k < 3000; k++)
    {
      byte type = typeRow[k];
      // A slot is kept when its type equals category. It is also kept when category is 19, 34 or
      // 51 and the type is 1 to 4 below it, except 17 and 18 under 19 and 49 under 51. Category
      // 128 additionally keeps types 17, 18 and 49. For category 19, type 16 gives diff 3 and is
      // kept, while type 17 is skipped.
      int diff = category - type;
      // Skip entries whose type does not belong to the requested category
      if (type != category && (((category != 19 || type == 17 || type == 18) && category != 34 && (category != 51 || type == 49)
          || diff <= 0 || diff >= 5) && (category != 128 || type != 17 && type != 18 && type != 49))) {
        continue;
      }
      if ((2 == mailType) || (mailTypeRow[k] == mailType))
      {
        // Each match grows the result through TipPanel.concatLongs with a one-element array.
        result = TipPanel.concatLongs(result, new long[] { idRow[k] });
      }
    }
    return result;
  }

  /**
   * Returns the flag and clears it, so each setPendingFlag(true) is reported by a single call.
   */
  public static boolean consumePendingFlag()
  {
    boolean flag = pendingFlag;
    pendingFlag = false;
    return flag;
  }

  /**
   * Accepts only 0 or 1; other values change nothing. Resets enemyEncloseState to -1 and selects
   * the item in the panel named "enemyEnelose".
   */
  public static void setEnemyWinState(int index)
  {
    if ((0 <= index) && (1 >= index))
    {
      enemyEncloseState = -1;
      UiWidgets.ScrollPanelManager.selectItem("enemyEnelose", index);
    }
  }

  public static void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  public static int getMenuState() {
    return(UiWidgets.ScrollPanelManager.getSelected("menu"));
  }

  public static void setPendingFlag(boolean flag) {
    pendingFlag = flag;
  }

  /**
   * Same pattern for indices 0 to 2 of the "battle" panel, resetting battleState to -1.
   */
  public static void setBattleState(int index) {
    if ((0 <= index) && (3 > index))
    {
      battleState = -1;
      UiWidgets.ScrollPanelManager.selectItem("battle", index);
    }
  }

  /**
   * readMailReport only accepts a report whose id matches the one stored here.
   */
  public static void setRequest(boolean flag, long id) {
    requestFlag = flag;
    requestId = id;
  }

  /**
   * Makes two passes over a page: the first stops at the first negative id and counts the ids to
   * keep, the second copies them in order. Page 1 keeps every id, page 0 drops types 17, 18 and
   * 49, and any other page yields an empty array. For example, page-0 ids 5, 7, 9, -1 with types
   * 16, 17, 32 give end 3, count 2 and the result {5, 9}.
   */
  public static long[] listIdsByType(int page) {
    int end = 3000;
    int count;
    if ((null != answerIds) && (null != answerIds[page]))
    {
      count = 0;
      for (int i = 0; i < 3000; i++) {
        if (0 > answerIds[page][i])
        {
          end = i;
          break;
        }
        if (page != 1)
        {
          if (page != 0)
            continue;
          if ((17 == answerTypes[0][i]) || (18 == answerTypes[0][i]) || (49 == answerTypes[0][i]))
            continue;
        }
        count++;
      }
    }
    else
    {
      // A null answerIds or a null row yields an empty array.
      end = 0;
      count = 0;
    }
    long[] ids = new long[count];
    int pos = 0;
    for (int k = 0; k < end; k++)
    {
      if (page != 1)
      {
        if (page != 0)
          continue;
        if ((17 == answerTypes[0][k]) || (18 == answerTypes[0][k]) || (49 == answerTypes[0][k]))
          continue;
      }
      ids[pos] = answerIds[page][k];
      pos++;
    }
    return ids;
  }

  /**
   * Reads in a fixed order: a result byte, the title and notice, byte-counted enemy texts and
   * names, then an int that gates a byte-counted list of short pairs. A second int gates two such
   * lists, followed by the summary, byte-counted loot names and an optional item bag. A reply for
   * any id other than requestId shows a failure notice and reads nothing.
   */
  public static void readMailReport(byte kind, long id, String stream) {
    if (requestId != id)
    {
      TipPanel.showConfirm(TextRes.getString(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
      return;
    }

    reportResult = BaseIO.readByte(stream);
    reportTitle = BaseIO.readUTF(stream);
    noticeText = BaseIO.readUTF(stream);
    byte enemyTextCount = BaseIO.readByte(stream);
    enemyTexts = new String[enemyTextCount];
    for (int i = 0; i < enemyTextCount; i += 1) {
      enemyTexts[i] = BaseIO.readUTF(stream);
    }
    byte enemyNameCount = BaseIO.readByte(stream);
    enemyNames = new String[enemyNameCount];
    for (int j = 0; j < enemyNameCount; j += 1) {
      enemyNames[j] = BaseIO.readUTF(stream);
    }

    // Only whether this int is positive matters here; the list length comes from the byte read
    // next.
    enemyRectCount = BaseIO.readInt(stream);
    enemyRects = null;

    if(enemyRectCount > 0){
      byte rectCount = BaseIO.readByte(stream);
      enemyRects = new short[rectCount][2];
      for(int n=0;n<rectCount;n++){
        enemyRects[n][0] = BaseIO.readShort(stream);
        enemyRects[n][1] = BaseIO.readShort(stream);
      }
    }
    attackCount = BaseIO.readInt(stream);
    attackPoints = null;
    allyStats = null;
    if(attackCount>0){
      byte curNum1 = BaseIO.readByte(stream);
      attackPoints = new short[curNum1][2];
      for(int n=0;n<curNum1;n++){
        attackPoints[n][0] = BaseIO.readShort(stream);
        attackPoints[n][1] = BaseIO.readShort(stream);
      }
      byte curNum2 = BaseIO.readByte(stream);
      allyStats = new short[curNum2][2];
      for(int n=0;n<curNum2;n++){
        allyStats[n][0] = BaseIO.readShort(stream);
        allyStats[n][1] = BaseIO.readShort(stream);
      }
    }
    reportSummary=BaseIO.readUTF(stream);
    // A leading TextRes 1670 label is cut from the summary, so only the text after it is kept.
    String prefix = TextRes.getString(1670, "di_\u6218\u5229\u54c1", null);
    if (reportSummary.startsWith(prefix)) {
      reportSummary = reportSummary.substring(prefix.length(), reportSummary.length());
    }
    byte lootCount = BaseIO.readByte(stream);
    lootItems = new String[lootCount];
    for (int n = 0; n < lootCount; ++n) {
      lootItems[n] = BaseIO.readUTF(stream);
    }
    if (BaseIO.readBoolean(stream)) {
      ItemBag.readFrom(stream);
    }
    // After parsing, switches BattleRecords to mode 12.
    resetMode();
    BattleRecords.mode = 12;
    // victory becomes true when the notice equals a fixed text; a different notice leaves an
    // earlier true value in place.
    if ((noticeText != null) &&
      (noticeText.equals("\u6211\u519b\u80dc\u5229!"))) {
      victory = true;
    }
  }

  /**
   * Accepts only 0 or 1; resets enemyLoseState to -1 and selects that item in the "enemylose"
   * panel.
   */
  public static void setEnemyLoseState(int index) {
    if ((0 <= index) && (1 >= index))
    {
      enemyLoseState = -1;
      UiWidgets.ScrollPanelManager.selectItem("enemylose", index);
    }
  }

  /**
   * Writes up to 3000 new records into a page, reusing details already loaded for ids seen before.
   * When replaceAll is false, the previous rows are appended after the new ones.
   */
  public static void putRecords(boolean replaceAll, int page, long[] ids, byte[] types, long[] times, String[] senders, String[] texts, long[] newMailTimes, byte[] newMailTypes) {
    // Walks the old rows from slot 0 while they are appended after the new records.
    int oldPos = 0;
    // References to the previous rows are kept in locals because allocateEntryPage(page) runs
    // next, and the merge reads old values only through these locals.
    final long[] oldIds = answerIds[page];
    final byte[] oldTypes = answerTypes[page];
    final long[] oldTimes = entryTimes[page];
    final String[] oldSenders = senderNames[page];
    final String[] oldTexts = entryTexts[page];
    final String[] oldItemTexts = itemTexts[page];
    final long[] oldMailTimes = mailTimes[page];
    final byte[] oldMailTypes = mailTypes[page];
    final byte[] oldFlags = entryFlags;
    final String[] oldItemNames = itemNames;
    final String[] oldAuthors = authors;
    final String[][] oldEnemyLines = enemyLines;
    final String[][] oldAnswerList = answerList;
    final int[] oldAnswerCounts = answerCounts;
    final short[][][] oldItemRects = itemRects;
    final int[] oldItemLevels = itemLevels;
    final short[][][] oldAltShapes = altShapes;
    final short[][][] oldAllyUnitStats = allyUnitStats;
    final String[] oldAltNames = altNames;
    final String[][] oldAltRows = altRows;
    final String[] oldAltTexts = altTexts;
    allocateEntryPage(page);
    // Records past 3000 are dropped; every array argument must be at least as long as ids.
    int length = ids.length;
    if (length > 3000) {
      length = 3000;
    }
    for (int i = 0; i < length; ++i) {
      answerIds[page][i] = ids[i];
      answerTypes[page][i] = types[i];
      entryTimes[page][i] = times[i];
      senderNames[page][i] = senders[i];
      entryTexts[page][i] = texts[i];
      mailTimes[page][i] = newMailTimes[i];
      mailTypes[page][i] = newMailTypes[i];
      // Keep the cached details of entries that were already loaded
      for (int k = 0; k < oldIds.length; ++k) {
        if (answerIds[page][i] == oldIds[k]) {
          // On a match, the old entry time replaces the one just written from times, and the old
          // item text is carried over; for page 0 every detail array follows. Only the first old
          // slot with that id is used.
          entryTimes[page][i] = oldTimes[k];
          itemTexts[page][i] = oldItemTexts[k];
          if (page == 0) {
            entryFlags[i] = oldFlags[k];
            itemNames[i] = oldItemNames[k];
            authors[i] = oldAuthors[k];
            enemyLines[i] = oldEnemyLines[k];
            answerList[i] = oldAnswerList[k];
            answerCounts[i] = oldAnswerCounts[k];
            itemRects[i] = oldItemRects[k];
            itemLevels[i] = oldItemLevels[k];
            altShapes[i] = oldAltShapes[k];
            allyUnitStats[i] = oldAllyUnitStats[k];
            altNames[i] = oldAltNames[k];
            altRows[i] = oldAltRows[k];
            altTexts[i] = oldAltTexts[k];
          }
          break;
        }
      }
    }
    // Without replaceAll, the old rows fill the slots after the new ones, starting from old slot
    // 0. With 10 new records, old slots 0 to 2989 move to 10 to 2999 and the last 10 old slots are
    // dropped.
    if (!replaceAll) {
      for (int j = length; j < 3000; ++j) {
        answerIds[page][j] = oldIds[oldPos];
        answerTypes[page][j] = oldTypes[oldPos];
        entryTimes[page][j] = oldTimes[oldPos];
        senderNames[page][j] = oldSenders[oldPos];
        entryTexts[page][j] = oldTexts[oldPos];
        itemTexts[page][j] = oldItemTexts[oldPos];
        mailTimes[page][j] = oldMailTimes[oldPos];
        mailTypes[page][j] = oldMailTypes[oldPos];
        if (page == 0) {
          entryFlags[j] = oldFlags[oldPos];
          itemNames[j] = oldItemNames[oldPos];
          authors[j] = oldAuthors[oldPos];
          enemyLines[j] = oldEnemyLines[oldPos];
          answerList[j] = oldAnswerList[oldPos];
          answerCounts[j] = oldAnswerCounts[oldPos];
          itemRects[j] = oldItemRects[oldPos];
          itemLevels[j] = oldItemLevels[oldPos];
          altShapes[j] = oldAltShapes[oldPos];
          allyUnitStats[j] = oldAllyUnitStats[oldPos];
          altNames[j] = oldAltNames[oldPos];
          altRows[j] = oldAltRows[oldPos];
          altTexts[j] = oldAltTexts[oldPos];
        }
        ++oldPos;
      }
    }
  }

  /**
   * Maps a mail type code to a label. The outer switch handles 16, 17, 18, 32, 33, 64 and 80, and
   * the inner one handles 48, 49 and 50, each looked up through TextRes with its own fallback. Any
   * other code gets a fixed text without a TextRes lookup.
   */
  public static String getMailTypeName(int type)
  {
    String name = null;
    switch (type)
    {
    default:
      switch (type)
      {
      default:
        name = "\u5176\u4ed6";
        break;
      case 48:
        name = TextRes.getString(1676, "di_\u7cfb\u7edf\u5b98\u65b9", null);
        break;
      case 49:
        name = TextRes.getString(1677, "di_\u7cfb\u7edf\u4e8b\u4ef6", null);
        break;
      case 50:
        name = TextRes.getString(1678, "di_\u7cfb\u7edf\u6d3b\u52a8", null);
        break;
      }
      break;
    case 64:
      name = TextRes.getString(1679, "di_\u5e08\u95e8\u6218\u62a5", null);
      break;
    case 17:
      name = TextRes.getString(1672, "di_\u516c\u6587\u8b66\u62a5", null);
      break;
    case 18:
      name = TextRes.getString(1673, "di_\u516c\u6587\u5176\u4ed6", null);
      break;
    case 80:
      name = TextRes.getString(1680, "di_\u7ed3\u62dc\u6218\u62a5", null);
      break;
    case 16:
      name = TextRes.getString(1671, "di_\u516c\u6587\u6218\u62a5", null);
      break;
    case 32:
      name = TextRes.getString(1674, "di_\u6536\u4ef6\u7bb1", null);
      break;
    case 33:
      name = TextRes.getString(1675, "di_\u53d1\u4ef6\u7bb1", null);
    }
    return name;
  }
}
