/*
 * Shows a page of consumption-award rows for one target id, using data taken from TaskDataCache.
 * open lays the page out at once when the id is cached; otherwise it requests the detail and
 * update polls until the detail arrives. initLayout copies that id's arrays into static fields and
 * computes hit rectangles for item cells, overflow badges and claim buttons. draw and handleTouch
 * share these rectangles, and both shift their y by the scroll offset of the
 * consumptionExpend_awardList InfoPanel. A badge tap opens a RallaTo panel and a claim tap sends
 * an award request; updateStep then drives the tip, the result, a reload and the rebuilt layout.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.scenario.ChallengeNet;
import activity.RallaTo;
import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;

public class ConsumeExpendPage {
  public static String subtitle;
  /**
   * When equal to 2, row labels use sentence 3380 instead of 3379.
   */
  public static int awardMode;
  /**
   * Holds one amount per row; its length sets the scrollable height of the list.
   */
  public static long[] awardCounts;
  public static String[] awardNames;
  public static int[][] awardItemIds;
  public static int[][] awardItemCounts;
  public static int[][] awardItemExtras;
  /**
   * Filled from consmeMultipleNeedExtra and passed on per item to ItemDrawer and RallaTo.
   */
  public static int[][] awardItemRects;
  public static String[][] awardItemTexts;
  /**
   * Per-row status: 0 gets a claim button, while -1 and 1 show grey status text instead.
   */
  public static int[] awardStatus;
  /**
   * Values 1 to 4 are read by drawPendingPanel and updateStep; update sets 1 or 2, and updateStep
   * moves on to 3 and 4.
   */
  public static int pageStep;
  public static final byte STEP_AWARD_PANEL = 1;
  public static final byte STEP_CLAIMING = 2;
  public static final byte STEP_CLAIM_RESULT = 3;
  public static final byte STEP_RELOAD = 4;
  public static long targetId;
  public static int panelX;
  public static int panelY;
  public static int panelWidth;
  public static int panelHeight;
  public static int state;
  public static final int STATE_LOADING = 1;
  public static final int STATE_PANEL = 2;
  public static final int STATE_MESSAGE = 3;
  public static String message;
  public static int[] panelRect;
  /**
   * Encoded as described at handleTouch; it is set back to -1 once a release has been handled.
   */
  public static int pressedIndex;
  public static int[] layoutRect;
  public static long pendingId;
  public static final String AWARD_LIST_KEY = "consumptionExpend_awardList";
  public static short[] listRect;
  public static int[][][] itemRects;
  /**
   * An entry is null for rows with seven or fewer items; a claimRects entry is null unless that
   * row's status is 0.
   */
  public static int[][] badgeRects;
  public static int[][] claimRects;
  public static int[] topButtonRect;
  public static int[] bottomButtonRect;
  public static boolean itemTipShown;
  public static String title = "";
  public static String caption = "";
  public static String description = "";
  public static int auxValue;

  public static void drawLoadingText() {
    int boxX = panelX + (panelWidth - 150) / 2;
    int boxY = panelY + (panelHeight - 60) / 2;
    String text = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
    int textWidth = BasePaint.getStringWidth(text);
    int fontHeight = BasePaint.getFontHeight();
    boxX += (150 - textWidth) / 2;
    boxY += (60 - fontHeight) / 2;
    UtilAPI.drawStokeText(text, boxX, boxY, 15790320, 0, 0);
  }

  public static void draw() {
    int current = state;
    if (current == 1) {
      drawLoadingText();
    } else if (current == 2) {
      drawRallaTo();
    } else if (current == 3) {
      drawMessage();
    }

  }

  public static void drawRallaTo() {
    int fontHeight = UIHandler.FontH;
    int[] rect = panelRect;
    BaseRes.drawPng(13070, rect[0] - 62, rect[1] + 30, 0);
    BasePaint.setFont(0, 28);
    int titleX = panelRect[0] + 192;
    int titleY = panelRect[1] + 71;
    // Centres the title in a 364-wide strip that starts 192 pixels right of the panel, using font
    // size 28; the default font is restored right after.
    int textX = titleX + (364 - BasePaint.getStringWidth(title)) / 2;
    int textY = titleY + (34 - BasePaint.getFontHeight()) / 2;
    BasePaint.setColor(16776960);
    BasePaint.drawString(title, textX, textY, 0);
    BasePaint.resetDefaultFont();
    int descX = panelRect[0] + 70;
    int descY = panelRect[1] + 130;
    BasePaint.setColor(15790320);
    BasePaint.drawStringRect(description, descX, descY, descX, descY, 610, 60);
    int left = panelX;
    int subtitleX = (panelWidth - 400) / 2 + left;
    int subtitleY = panelY + 190;
    BaseRes.drawPng(13073, left - 150, subtitleY, 0);
    BasePaint.setColor(65280);
    String subtitleText = subtitle;
    BasePaint.drawString(subtitleText, subtitleX + (400 - BasePaint.getStringWidth(subtitleText)) / 2, (36 - fontHeight) / 2 + subtitleY, 0);
    BaseRes.drawPng(13073, panelX - 150, subtitleY + 36, 0);
    short listX = listRect[0];
    short listY = listRect[1];
    short listWidth = listRect[2];
    short listHeight = listRect[3];
    int rowWidth = BaseRes.getResWidth(13074, 0);
    int rowHeight = BaseRes.getResHeight(13074, 0);
    int[] clip = BasePaint.getClip();
    // Clips to the list area plus 20 pixels on each side and 3 pixels above and below; the
    // previous clip is restored after the loop.
    BasePaint.setClip(listX - 20, listY - 3, listWidth + 40, listHeight + 6);
    // Element 5 of the position info serves as the vertical scroll offset, and it is subtracted
    // from every stored y.
    short scroll = InfoPanel.getPosInfo("consumptionExpend_awardList")[5];
    int rowCount = itemRects.length;
    BasePaint.setColor(16777215);

    for (int row = 0; row < rowCount; ++row) {
      int rowX = listX + (listWidth - rowWidth) / 2;
      // Rows step by rowHeight+8, the same step initLayout uses; with a row height of 60, row 2
      // sits at listY+136-scroll.
      int rowY = listY + (rowHeight + 8) * row - scroll;
      BaseRes.drawPng(13074, rowX, rowY, 0);
      long amount = awardCounts[row];
      String label = SentenceExtraction.getSentenceByTitle(3379, "re_累计消费黄金", new String[][]{{"num", "" + amount}});
      if (awardMode == 2) {
        label = SentenceExtraction.getSentenceByTitle(3380, "re_累计消费白银", new String[][]{{"num", "" + amount}});
      }

      BasePaint.setColor(16777215);
      BasePaint.drawString(label, rowX + 20, rowY + 2 + (30 - fontHeight) / 2, 0);
      int[][] rects = itemRects[row];
      int[] ids = awardItemIds[row];
      int[] counts = awardItemCounts[row];
      int itemCount = rects.length;

      for (int col = 0; col < itemCount; ++col) {
        int itemX = rects[col][0];
        int itemY = rects[col][1] - scroll;
        AccumulateRechargePanel.drawAwardCell(ids[col], (short) counts[col], itemX, itemY);
      }

      int[] claim = claimRects[row];
      if (claim != null) {
        int claimX = claim[0];
        int claimY = claim[1] - scroll;
        int claimWidth = claim[2];
        int claimHeight = claim[3];
        BaseRes.drawPng(12944, claimX, claimY, 0);
        int iconWidth = BaseRes.getResWidth(13040, 0);
        int iconHeight = BaseRes.getResHeight(13040, 0);
        BaseRes.drawPng(13040, claimX + (claimWidth - iconWidth) / 2, (claimHeight - iconHeight) / 2 + claimY, 0);
        // A marker is drawn at the claim button's top-right corner, 10 pixels in and 8 pixels up.
        BaseRes.drawPng(10691, claimX + claimWidth - 10, claimY - 8, 0);
      }

      int[] badge = badgeRects[row];
      if (badge != null) {
        BaseRes.drawPng(1876, badge[0], badge[1] - scroll, 2);
      }

      int status = awardStatus[row];
      String statusText = null;
      // Status text is centred in a 136-wide column that starts 475 right of the row; rows with
      // status 0 show the claim button instead.
      if (status == -1) {
        statusText = SentenceExtraction.getSentenceByTitle(1921, "di_标题未达成", null);
      } else if (status == 1) {
        statusText = SentenceExtraction.getSentenceByTitle(3202, "di_奖励已领取", null);
      }

      if (statusText != null) {
        BasePaint.setColor(8421504);
        rowX += 475;
        BasePaint.drawString(statusText, rowX + (136 - BasePaint.getStringWidth(statusText)) / 2, rowY + (rowHeight - fontHeight) / 2, 0);
      }
    }

    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    // The item detail is drawn after the clip is restored, so it is not limited to the list area.
    if (itemTipShown) {
      ItemDrawer.drawDetail();
    }

  }

  /**
   * Step 1 draws the RallaTo panel; steps 2 to 4 all draw the common tip that updateStep is
   * running.
   */
  public static void drawPendingPanel() {
    int step = pageStep;
    if (step == 1) {
      RallaTo.drawPanel();
    } else if (step == 2) {
      UtilAPI.drawComTip();
    } else if (step == 3) {
      UtilAPI.drawComTip();
    } else if (step == 4) {
      UtilAPI.drawComTip();
    }

  }

  public static void drawMessage() {
    String text = message;
    int textWidth = BasePaint.getStringWidth(text);
    int fontHeight = BasePaint.getFontHeight();
    UtilAPI.drawStokeText(text, panelX + (panelWidth - textWidth) / 2, panelY + (560 - fontHeight) / 2, 15790320, 0, 0);
  }

  public static void loadAwardData() {
    // Expects targetId to be present in consmeMultipleIds; open checks this before the first
    // layout.
    int index = BaseMath.isContains(targetId, TaskDataCache.consmeMultipleIds);
    title = TaskDataCache.consmeMultipleTitles[index];
    caption = TaskDataCache.consmeMultipleSubs[index];
    description = TaskDataCache.consmeMultipleDescs[index];
    subtitle = TaskDataCache.consmeMultipleTags[index];
    awardMode = TaskDataCache.consmeMultipleFlags[index];
    awardCounts = TaskDataCache.consmeMultipleTimes[index];
    awardNames = TaskDataCache.consmeMultipleNames[index];
    awardItemIds = TaskDataCache.consmeMultipleNeedIds[index];
    awardItemCounts = TaskDataCache.consmeMultipleNeedCounts[index];
    awardItemExtras = TaskDataCache.consmeMultipleNeedTypes[index];
    awardItemRects = TaskDataCache.consmeMultipleNeedExtra[index];
    awardItemTexts = TaskDataCache.consmeMultipleNeedNames[index];
    awardStatus = TaskDataCache.consmeMultipleDone[index];
  }

  public static void requestLoad() {
    boolean needed = true;
    long[] ids = TaskDataCache.consumptionTaskIds;
    if (ids != null) {
      int index = BaseMath.isContains(targetId, ids);
      if (index >= 0) {
        long sentAt = TaskDataCache.consumptionRequestTimes[index];
        // skip while an unanswered request is younger than 20 seconds
        if (TaskDataCache.consumptionReplyTimes[index] == 0L && BaseUtil.getCurTime() - sentAt < 20000L) {
          needed = false;
        } else {
          needed = true;
        }
      }
    }

    if (needed) {
      TaskDataCache.requestConsumptionTaskDetail(targetId);
    }

  }

  public static void open(long id, int x, int y, int width, int height) {
    targetId = id;
    panelX = x;
    panelY = y;
    panelWidth = width;
    panelHeight = height;
    long[] loadedIds = TaskDataCache.consmeMultipleIds;
    // Cached ids are laid out immediately; otherwise the detail is requested and the page polls in
    // state 1.
    if (loadedIds != null && BaseMath.isContains(id, loadedIds) >= 0) {
      initLayout();
      state = 2;
    } else {
      requestLoad();
      state = 1;
    }

  }

  public static void initLayout() {
    loadAwardData();
    int[] rect = new int[4];
    int x = rect[0] = panelX;
    int y = rect[1] = panelY;
    rect[2] = panelWidth;
    rect[3] = panelHeight;
    panelRect = rect;
    int listX = x + 80;
    int listY = y + 235;
    // The list is 590x245 at offset 80,235 from the panel; the InfoPanel is destroyed and
    // recreated under the same key so a reload gets the new content size.
    listRect = new short[]{(short) listX, (short) listY, 590, 245};
    InfoPanel.destroy("consumptionExpend_awardList");
    InfoPanel.newInfoPanel("consumptionExpend_awardList", listRect);
    int rowCount = awardCounts.length;
    int rowHeight = BaseRes.getResHeight(13074, 0);
    int rowStep = rowHeight + 8;
    // Content height is the row count times the row step; five 60-pixel rows give 5*68 = 340.
    InfoPanel.setSize("consumptionExpend_awardList", 590, rowCount * rowStep);
    // Rows are counted from awardItemIds here but from awardCounts for the list size, so both
    // arrays are expected to have the same length.
    int count = awardItemIds.length;
    itemRects = new int[count][][];
    badgeRects = new int[count][];
    claimRects = new int[count][];
    int claimWidth = BaseRes.getResWidth(12944, 0);
    int claimHeight = BaseRes.getResHeight(12944, 0);
    int badgeWidth = BaseRes.getResWidth(1876, 0);
    int badgeHeight = BaseRes.getResHeight(1876, 0);

    for (int row = 0; row < count; ++row) {
      int[] ids = awardItemIds[row];
      int rowY = listY + rowStep * row;
      int itemX = listX + 10;
      int itemY = rowY + 35;
      int shown = ids.length;
      // at most seven items per row; a badge marks the rest
      if (shown > 7) {
        // The badge sits at itemX+405, past the seventh cell's right edge at itemX+384, and is
        // centred vertically on the 48-pixel cells.
        badgeRects[row] = new int[]{itemX + 405, itemY + (48 - badgeHeight) / 2, badgeWidth, badgeHeight};
        shown = 7;
      }

      int[][] rects = new int[shown][];

      for (int col = 0; col < shown; ++col) {
        // Cells are 48 pixels wide on a 56-pixel step; column 3 starts at itemX+168.
        rects[col] = new int[]{col * 56 + itemX, itemY, 48, 48};
      }

      itemRects[row] = rects;
      if (awardStatus[row] == 0) {
        int claimY = rowY + (rowHeight - claimHeight) / 2;
        claimRects[row] = new int[]{listX + 460, claimY, claimWidth, claimHeight};
      }
    }

    int buttonWidth = BaseRes.getResWidth(13059, 0);
    int buttonHeight = BaseRes.getResHeight(13059, 0);
    int buttonX = panelX + 665;
    int buttonY = panelY + 250;
    // The top button's values pass through short casts before being stored as ints.
    topButtonRect = new int[]{(short) buttonX, (short) buttonY, (short) buttonWidth, (short) buttonHeight, 13059};
    bottomButtonRect = new int[]{buttonX, buttonY + buttonHeight + 30, BaseRes.getResWidth(13060, 0), BaseRes.getResHeight(13060, 0), 13060};
    itemTipShown = false;
  }

  /**
   * Always returns -1, so update can use it inside a step change without signalling completion.
   */
  public static int setPageStep(int step) {
    pageStep = step;
    return -1;
  }

  public static void setMessage(String text) {
    message = text;
  }

  public static int queryLoadStatus() {
    int index = BaseMath.isContains(targetId, TaskDataCache.consumptionTaskIds);
    if (index >= 0) {
      long sentAt = TaskDataCache.consumptionRequestTimes[index];
      if (BaseUtil.getCurTime() - sentAt > 20000L) {
        TaskDataCache.requestConsumptionTaskDetail(targetId);
      }

      if (TaskDataCache.consumptionReplyTimes[index] > 0L) {
        byte result = TaskDataCache.consumptionFlags[index];
        if (result == 0) {
          return 0;
        }

        if (result == 1) {
          return 1;
        }
      }

      return -1;
    } else {
      return 1;
    }
  }

  public static int update(int input) {
    int current = state;
    int result;
    if (current == 1) {
      result = queryLoadStatus();
      if (result == 0) {
        initLayout();
        state = 2;
      } else if (result == 1) {
        setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
        state = 3;
      }
    } else {
      if (current == 2) {
        result = handleTouch(input);
        // Claim codes (100 plus row) must be tested before badge codes (10 plus row); item codes
        // of 1000 and up are handled inside handleTouch and never reach here.
        if (result >= 100) {
          setPageStep(2);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
          UtilAPI.setIsTip(false);
          // The row's award name is the key sent with the award request; update returns 1 so
          // updateStep takes over at step 2.
          String awardKey = awardNames[result - 100];
          ChallengeNet.sendTaskAwardRequest(targetId, awardKey);
          return 1;
        }

        if (result >= 10) {
          setPageStep(1);
          int row = result - 10;
          long amount = awardCounts[row];
          String goldLabel = SentenceExtraction.getSentenceByTitle(3379, "re_累计消费黄金", new String[][]{{"num", "" + amount}});
          String label = goldLabel;
          if (awardMode == 2) {
            label = SentenceExtraction.getSentenceByTitle(3380, "re_累计消费白银", new String[][]{{"num", "" + amount}});
          }

          int status = awardStatus[row];
          int[] ids = awardItemIds[row];
          String awardKey = awardNames[row];
          int[] counts = awardItemCounts[row];
          int[] extras = awardItemRects[row];
          String[] texts = awardItemTexts[row];
          // RallaTo receives a single-row data set built from this row's arrays, and its panel
          // covers the whole page area.
          RallaTo.setData(targetId, label, -1, new String[]{awardKey}, new int[][]{ids}, new int[][]{counts}, new int[][]{extras}, new String[][]{texts});
          RallaTo.initPanel(panelX, panelY, panelWidth, panelHeight, true);
          return 1;
        }

        return -1;
      }

      if (current == 3) {
        none();
        return -1;
      }
    }

    return -1;
  }

  // pressed index: 1000 + row * 20 + column for items, 100 + row for claim buttons, 10 + row for badges
  public static int handleTouch(int input) {
    // The list's InfoPanel is run on every call before its scroll offset is read, so the offset is
    // current.
    InfoPanel.run("consumptionExpend_awardList", 3);
    if (input == 0) {
      // While an item detail is open, a touch closes it when ItemDrawer.updateDetail returns 0.
      if (itemTipShown && ItemDrawer.updateDetail() == 0) {
        itemTipShown = false;
      }

      short scroll = InfoPanel.getPosInfo("consumptionExpend_awardList")[5];
      short[] list = listRect;
      if (BaseInput.isPointerAction(1, list[0], list[1], list[2], list[3])) {
        int rowCount = itemRects.length;

        for (int row = 0; row < rowCount; ++row) {
          int[][] rects = itemRects[row];

          for (int col = 0; col < rects.length; ++col) {
            int[] rect = rects[col];
            int x = rect[0];
            int y = rect[1] - scroll;
            int width = rect[2];
            int height = rect[3];
            if (BaseInput.isPointerAction(1, x, y, width, height)) {
              // The break leaves only the inner loop, and the badge and claim loops run
              // afterwards, so the last match in the order items, badges, claims wins.
              pressedIndex = row * 20 + 1000 + col;
              UtilAPI.initButtonSelect(x, y, width, height);
              break;
            }
          }
        }

        for (int row = 0; row < badgeRects.length; ++row) {
          int[] badge = badgeRects[row];
          if (badge == null) {
            continue;
          }

          // The badge's hit area is its image enlarged by 20 pixels on every side.
          int x = badge[0] - 20;
          int y = badge[1] - scroll - 20;
          int width = badge[2] + 40;
          int height = badge[3] + 40;
          if (BaseInput.isPointerAction(1, x, y, width, height)) {
            pressedIndex = row + 10;
            UtilAPI.initButtonSelect(x, y, width, height);
            break;
          }
        }

        for (int row = 0; row < claimRects.length; ++row) {
          int[] claim = claimRects[row];
          if (claim != null) {
            int x = claim[0];
            int y = claim[1] - scroll;
            int width = claim[2];
            int height = claim[3];
            if (BaseInput.isPointerAction(1, x, y, width, height)) {
              pressedIndex = row + 100;
              UtilAPI.initButtonSelect(x, y, width, height);
            }
          }
        }

        return -1;
      }
    } else if (input == 2 && pressedIndex > 0) {
      int pressed = pressedIndex;
      pressedIndex = -1;
      if (pressed >= 1000) {
        short scroll = InfoPanel.getPosInfo("consumptionExpend_awardList")[5];
        int index = pressed - 1000;
        // Decodes the item code; 1045 gives index 45, row 2, column 5. Twenty codes per row is
        // more than the seven shown cells, so codes never collide.
        int row = index / 20;
        int col = index % 20;
        int[] rect = itemRects[row][col];
        int x = rect[0];
        int y = rect[1] - scroll;
        ItemDrawer.showDetail(awardItemIds[row][col], awardItemCounts[row][col], awardItemRects[row][col], awardItemTexts[row][col], x, y);
        ItemDrawer.setDetailBounds(panelX, panelY, panelWidth, panelHeight);
        itemTipShown = true;
        return -1;
      }

      if (pressed >= 100) {
        return pressed;
      }

      if (pressed >= 10) {
        return pressed;
      }
    }

    return -1;
  }

  /**
   * Returns 0 when the current step finishes and -1 while it is still running.
   */
  public static int updateStep() {
    int step = pageStep;
    if (step == 1) {
      if (RallaTo.handleInput() == 0) {
        return 0;
      }
    } else if (step == 2) {
      if (UtilAPI.runComTip() == 0) {
        return 0;
      }

      // The received time is zeroed so each reply is handled once; a nonzero status shows the
      // message as an error tip and ends the step.
      if (ChallengeNet.detailReceivedTime > 0L) {
        ChallengeNet.detailReceivedTime = 0L;
        if (ChallengeNet.detailStatus != 0) {
          UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
          return 0;
        }

        UtilAPI.initComTip(ChallengeNet.detailMessage);
        UtilAPI.setIsTip(false);
        pageStep = 3;
      }
    } else if (step == 3) {
      // Once the result tip closes, the detail is requested again so the row statuses are
      // refreshed.
      if (UtilAPI.runComTip() == 0) {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        requestLoad();
        pageStep = 4;
      }
    } else if (step == 4) {
      int result = queryLoadStatus();
      // On success the layout is rebuilt with the new statuses before returning 0; on failure it
      // returns 0 and keeps the old layout.
      if (result == 0) {
        initLayout();
        return 0;
      }

      if (result == 1) {
        return 0;
      }
    }

    return -1;
  }

  public static int none() {
    return -1;
  }
}
