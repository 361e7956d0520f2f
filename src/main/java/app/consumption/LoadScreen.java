/*
 * Shows the detail panel for one consumption task inside an area given by the caller. update steps
 * it each frame and drawCurrentState draws it. open stores the id and the area, then either builds
 * the panel at once from TaskDataCache's equip-strong arrays or asks the server and shows a
 * loading view until getDataStatus reports success or failure. In the panel view, handleTouch
 * turns presses and releases into codes that update passes to performAction. performAction sets
 * stage, after which advanceStage and dispatchStage run and draw the chosen follow-up. All state
 * is static, so one panel exists at a time, and open must run before the other methods.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.rallato.RallaTo;
import app.scenario.ChallengeNet;
import activity.AwardRecordPage;
import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

/**
 * Every field is shared by the update, touch and draw paths; drawPanel and handleTouch read
 * rectangles that only buildLayout creates.
 */
public class LoadScreen {
   public static int[] rewardLevels;
   public static int[] rewardPrices;
   public static String[] rewardNames;
   /**
    * Follow-up step set by performAction and moved on by advanceStage: 1 RallaTo panel, 2 waiting
    * for the award reply, 3 showing that reply, 4 reloading task data, 5 award record page.
    */
   public static int stage;
   public static final byte TYPE_BYTE_ONE = 1;
   public static final byte TYPE_BYTE_TWO = 2;
   public static final byte TYPE_BYTE_THREE = 3;
   public static final byte TYPE_BYTE_FOUR = 4;
   public static final byte TYPE_BYTE_FIVE = 5;
   public static long currentId;
   public static int originX;
   public static int originY;
   public static int width;
   public static int height;
   /**
    * Holds 1, 2 or 3, the same values as STATE_LOADING, STATE_RESULT and STATE_ERROR, although the
    * switches compare against the literals.
    */
   public static int viewState;
   public static final int STATE_LOADING = 1;
   public static final int STATE_RESULT = 2;
   public static final int STATE_ERROR = 3;
   public static String message;
   public static int[] panelRect;
   /**
    * Set on press by handleTouch: 1 for the first button or the last slot, 2 for the reward strip,
    * 3 for the second button, 10 plus i for slot i, and -1 for no hit; it is read back on release.
    */
   public static int pressedIndex;
   /**
    * Button rectangles hold x, y, width and height, followed by the image id drawn for the button.
    */
   public static int[] okButtonRect;
   public static int[] cancelButtonRect;
   /**
    * Same layout as the buttons but stored as shorts: the wide strip that fills the gap in the
    * middle row of slots, with its background image id last.
    */
   public static short[] rewardRect;
   /**
    * Twelve x, y, width, height entries, built by buildLayout in row order.
    */
   public static int[][] slotRects;
   /**
    * True while the item detail popup opened by a slot release is showing; handleTouch closes it
    * when ItemDrawer.updateDetail returns 0.
    */
   public static boolean hasPendingSlot;
   public static String titleText = "";
   public static String subtitleText = "";
   public static String descriptionText = "";
   /**
    * Copied from equipStrongLevels; drawPanel adds a badge to the reward strip for 0 and a box
    * around it for -2.
    */
   public static int statusCode;
   public static String footerText;
   public static String rewardType = "";
   public static String rewardSubtype = "";
   public static int[] rewardIds;
   public static int[] rewardCounts;


   /**
    * Centres the loading sentence inside a 150 by 60 box that is itself centred in the area; with
    * width 800 the box starts at originX + 325, and a 100 px string starts 25 px further in.
    */
   public static void drawLoadingText() {
      int dancingString_x = originX + (width - 150) / 2;
      int dancingString_y = originY + (height - 60) / 2;
      String s = SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null);
      UtilAPI.drawStokeText(s, dancingString_x + (150 - BasePaint.getStringWidth(s)) / 2, dancingString_y + (60 - BasePaint.getFontHeight()) / 2, 15790320, 0, 0);
   }

   /**
    * Picks the view from viewState; any other value draws nothing.
    */
   public static void drawCurrentState() {
      switch(viewState) {
      case 1:
         drawLoadingText();
         break;
      case 2:
         drawPanel();
         break;
      case 3:
         drawMessage();
      }

   }

   /**
    * Draws the panel from the rectangles buildLayout made. The title uses a size 28 font, which is
    * reset before the description is wrapped into a 530 by 52 area.
    */
   public static void drawPanel() {
      int rewardW = UIHandler.FontH;
      int x = panelRect[0] - 65;
      int y = 45 + panelRect[1];
      int slotCount = rewardIds == null?0:rewardIds.length;
      BaseRes.drawPng(13064, x, y, 0);
      BasePaint.setFont(0, 28);
      int titleX = panelRect[0] + (panelRect[2] - BasePaint.getStringWidth(titleText)) / 2;
      int titleY = panelRect[1] + 125 - BasePaint.getFontHeight();
      BasePaint.setColor(16776960);
      BasePaint.drawString(titleText, titleX, titleY, 0);
      BasePaint.resetDefaultFont();
      int descX = panelRect[0] + 110;
      int descY = panelRect[1] + 130;
      BasePaint.getStringWidth(descriptionText);
      BasePaint.setColor(15790320);
      BasePaint.drawStringRect(descriptionText, descX, descY, descX, descY, 530, 52);
      BaseRes.drawPng(13067, originX + 95, originY + 182, 0);
      int slotWidth = 48;
      int count = 0;
      int slotIndex = slotRects.length;

      int drawed = 0;
      // Reward i is drawn in slot i; drawed counts the cells drawn, so slots past the last reward
      // keep only their background.
      while (count < slotIndex) {
         int[] slot = slotRects[count];
         if (slot != null) {
            int slotX = slot[0];
            int slotY = slot[1];
            BaseRes.drawPng(13065, slotX, slotY, 0);
            // Centres a 48 px item cell in the 96 by 70 slot: (96 - 48) / 2 = 24 across and (70 -
            // 48) / 2 = 11 down.
            int itemX = (slot[2] - slotWidth) / 2 + slotX;
            int itemY = (slot[3] - slotWidth) / 2 + slotY;
            if (drawed < slotCount) {
               // the last slot shows a fixed icon instead of an item
               if (count == slotIndex - 1) {
                  // At index 11, drawed equals the smaller of 11 and the reward count, so this
                  // icon appears only when there are more than eleven rewards.
                  BaseRes.drawPng(13068, slotX + (slot[2] - BaseRes.getResWidth(13068, 0)) / 2, slotY + (slot[3] - BaseRes.getResHeight(13068, 0)) / 2, 0);
               } else {
                  int id = rewardIds[count];
                  short num = (short)rewardCounts[count];
                  AccumulateRechargePanel.drawAwardCell(id, num, itemX, itemY);
                  ++drawed;
               }
            }
         }

         ++count;
      }

      x = rewardRect[0];
      y = rewardRect[1];
      rewardW = rewardRect[2];
      int rewardH = rewardRect[3];
      BaseRes.drawPng(rewardRect[4], x, y, 0);
      BaseRes.drawPng(13069, (rewardW - BaseRes.getResWidth(13069, 0)) / 2 + x, (rewardH - BaseRes.getResHeight(13069, 0)) / 2 + y, 0);
      // For statusCode 0 a badge is raised 10 px and placed at x + width - 8; for -2 the strip is
      // outlined; other values add nothing.
      if(statusCode == 0) {
         y -= 10;
         BaseRes.drawPng(10691, x + rewardW - 8, y, 0);
      } else if(statusCode == -2) {
         UtilAPI.drawBox(5, x, y, rewardW, rewardH);
      }

      int footerW = BasePaint.getStringWidth(footerText);
      BasePaint.setColor(65280);
      BasePaint.drawString(footerText, originX + (width - footerW) / 2, originY + 455, 0);
      BaseRes.drawPng(okButtonRect[4], okButtonRect[0], okButtonRect[1], 0);
      BaseRes.drawPng(cancelButtonRect[4], cancelButtonRect[0], cancelButtonRect[1], 0);
      // The item popup is drawn last so it covers the rest of the panel.
      if(hasPendingSlot) {
         ItemDrawer.drawDetail();
      }

   }

   /**
    * Draws the current follow-up stage. Stages 2, 3 and 4 all draw the shared tip that
    * advanceStage sets up, and any other stage value draws nothing.
    */
   public static void dispatchStage() {
      switch(stage) {
      case 1:
         RallaTo.drawPanel();
         break;
      case 2:
         UtilAPI.drawComTip();
         break;
      case 3:
         UtilAPI.drawComTip();
         break;
      case 5:
         AwardRecordPage.render();
         break;
      case 4:
         UtilAPI.drawComTip();
      }

   }

   /**
    * Centres across the area width but down a fixed 560 px band from originY, whatever the height;
    * with a 20 px font the text sits at originY + 270.
    */
   public static void drawMessage() {
      int messageW = BasePaint.getStringWidth(message);
      UtilAPI.drawStokeText(message, originX + (width - messageW) / 2, originY + (560 - BasePaint.getFontHeight()) / 2, 15790320, 0, 0);
   }

   /**
    * Copies the entry at currentId's index from the parallel equip-strong arrays, so they must all
    * be indexed alike. open calls it only after finding the id; update and advanceStage call it
    * once getDataStatus returns 0.
    */
   public static void loadData() {
      int entryIndex = BaseMath.isContains(currentId, TaskDataCache.equipStrongIds);
      titleText = TaskDataCache.equipStrongTitles[entryIndex];
      subtitleText = TaskDataCache.equipStrongSubs[entryIndex];
      descriptionText = TaskDataCache.equipStrongDescs[entryIndex];
      footerText = TaskDataCache.equipStrongTags[entryIndex];
      statusCode = TaskDataCache.equipStrongLevels[entryIndex];
      rewardType = TaskDataCache.equipStrongExtraA[entryIndex];
      rewardSubtype = TaskDataCache.equipStrongExtraB[entryIndex];
      rewardIds = TaskDataCache.equipStrongNeedIds[entryIndex];
      rewardCounts = TaskDataCache.equipStrongNeedCounts[entryIndex];
      rewardLevels = TaskDataCache.equipStrongNeedExtra[entryIndex];
      rewardPrices = TaskDataCache.equipStrongNeedTypes[entryIndex];
      rewardNames = TaskDataCache.equipStrongNeedNames[entryIndex];
   }

   /**
    * Sends a detail request unless one is still outstanding, meaning an entry with no reply time
    * that was requested under 20 seconds ago. Requested at 1000 ms and checked at 15000 ms with no
    * reply, it waits; at 22000 ms, or once a reply time is set, it requests again.
    */
   public static void refreshIfStale() {
      // true while a request for this id is still awaiting its reply
      boolean isData = false;
      if(TaskDataCache.consumptionTaskIds != null) {
         int entryIndex = BaseMath.isContains(currentId, TaskDataCache.consumptionTaskIds);
         if(entryIndex >= 0) {
            long timekey = TaskDataCache.consumptionRequestTimes[entryIndex];
            isData = TaskDataCache.consumptionReplyTimes[entryIndex] == 0L && BaseUtil.getCurTime() - timekey < 20000L;
         }
      }

      if(!isData) {
         TaskDataCache.requestConsumptionTaskDetail(currentId);
      }

   }

   public static void open(long id, int x, int y, int w, int h) {
      currentId = id;
      originX = x;
      originY = y;
      width = w;
      height = h;
      if(TaskDataCache.equipStrongIds != null && BaseMath.isContains(id, TaskDataCache.equipStrongIds) >= 0) {
         buildLayout();
         viewState = 2;
      } else {
         refreshIfStale();
         viewState = 1;
      }

   }

   /**
    * Walks three rows of five but keeps only the outer two slots of the middle row, giving exactly
    * the twelve entries of slotRects. Each slot is 96 by 70 with a 13 px gap, so columns are 109
    * px apart and rows 83 px apart, starting at originX + 110, originY + 198.
    */
   public static void buildLayout() {
      loadData();
      int x = originX;
      int slotX = 110;
      int y = originY;
      int slotY = 120;
      panelRect = new int[]{x, y, width, height};
      slotRects = new int[12][];
      int gridX = x + slotX;
      int gridY = y + slotY + 78;
      int h = 70;
      int index = 0;

      for (int row = 0; row < 3; ++row) {
         int rowY = gridY + row * (h + 13);

         for (int col = 0; col < 5; ++col) {
            // the middle row only keeps its outer slots
            if (row != 1 || col == 0 || col == 4) {
               int rowX = gridX + col * (96 + 13);
               slotRects[index] = new int[]{rowX, rowY, 96, h};
               ++index;
            }
         }
      }

      // The strip starts at column 1 of the middle row and is 314 = 3 * 96 + 2 * 13 px wide,
      // exactly covering the columns 1 to 3 that the loop skipped.
      rewardRect = new short[]{(short)(gridX + 96 + 13), (short)(gridY + h + 13), 314, (short)h, 13066};
      int okWidth = BaseRes.getResWidth(13059, 0);
      int okHeight = BaseRes.getResHeight(13059, 0);
      int buttonX = originX + 665;
      int buttonY = originY + 250;
      okButtonRect = new int[]{(short)buttonX, (short)buttonY, (short)okWidth, (short)okHeight, 13059};
      // The second button sits 30 px below the first; both buttons are sized from their images.
      cancelButtonRect = new int[]{buttonX, buttonY + okHeight + 30, BaseRes.getResWidth(13060, 0), BaseRes.getResHeight(13060, 0), 13060};
      hasPendingSlot = false;
   }

   /**
    * Sets stage and starts the follow-up: 1 opens RallaTo with this task's rewards, 2 shows a
    * connecting tip and sends a gain request, and 5 opens the award record page. Other values only
    * set stage. It always returns -1.
    */
   public static int performAction(int state) {
      stage = state;
      switch(state) {
      case 1:
         RallaTo.open(rewardType, rewardSubtype, rewardIds, rewardCounts, rewardLevels, rewardPrices, rewardNames);
         break;
      case 2:
         // The tip starts before the request is sent, so stage 2 in advanceStage has a running tip
         // to poll while it waits for ChallengeNet's reply.
         UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_\u9886\u53d6\u5956\u52b1\u4e2d", null));
         UtilAPI.setIsTip(false);
         ChallengeNet.sendTaskAwardRequest(currentId, "gain");
         break;
      case 5:
         AwardRecordPage.enterPage(currentId);
      }

      return -1;
   }

   public static void setMessage(String text) {
      message = text;
   }

   /**
    * Returns 0 when the reply came with flag 0, and 1 when it came with flag 1 or no entry exists.
    * It returns -1 while waiting or for other flags. It also requests again when the last request
    * is over 20 seconds old, whether or not a reply came.
    */
   public static int getDataStatus() {
      int entryIndex = BaseMath.isContains(currentId, TaskDataCache.consumptionTaskIds);
      byte status;
      if(entryIndex >= 0) {
         long requestTime = TaskDataCache.consumptionRequestTimes[entryIndex];
         if(BaseUtil.getCurTime() - requestTime > 20000L) {
            TaskDataCache.requestConsumptionTaskDetail(currentId);
         }

         byte flag = -1;
         // A flag counts only after a reply time is recorded; until then the status stays pending.
         if(TaskDataCache.consumptionReplyTimes[entryIndex] > 0L) {
            flag = TaskDataCache.consumptionFlags[entryIndex];
         }

         if(flag == 0) {
            status = 0;
         } else if(flag == 1) {
            status = 1;
         } else {
            status = -1;
         }
      } else {
         status = 1;
      }

      return status;
   }

   /**
    * While loading, it polls until success builds the panel or failure shows the error text. In
    * the panel view it maps handleTouch codes 1, 2 and 3 to performAction 1, 2 and 5 and returns
    * 1; in all other cases it returns -1.
    */
   public static int update(int state) {
      switch (viewState) {
         case 1: {
            int status = getDataStatus();
            if (status == 0) {
               buildLayout();
               viewState = 2;
            } else if (status == 1) {
               setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_\u8f7d\u5165\u5931\u8d25", null));
               viewState = 3;
            }
            break;
         }
         case 2: {
            int result = handleTouch(state);
            if (result == 1) {
               performAction(1);
               return 1;
            }
            if (result == 2) {
               performAction(2);
               return 1;
            }
            if (result == 3) {
               performAction(5);
               return 1;
            }
            break;
         }
         case 3: {
            idle();
            break;
         }
      }
      return -1;
   }

   /**
    * Phase 0 is a press: an open item popup updates first, then hit tests run in a fixed order
    * (first button, reward strip, second button, slots), pressedIndex is recorded, and the result
    * is -1. Phase 2 is a release that returns the recorded code, but a slot code opens the item
    * detail and returns -1.
    */
   public static int handleTouch(int phase) {
      int result = -1;
      if (phase == 0) {
         if (hasPendingSlot) {
            int dialogState = ItemDrawer.updateDetail();
            if (dialogState == 0) {
               hasPendingSlot = false;
            }
         }
         pressedIndex = -1;
         int x = okButtonRect[0];
         int y = okButtonRect[1];
         int w = okButtonRect[2];
         int h = okButtonRect[3];
         if (BaseInput.isPointAction(1, x, y, w, h)) {
            pressedIndex = 1;
            UtilAPI.initButtonSelect(okButtonRect[0], okButtonRect[1], okButtonRect[2], okButtonRect[3]);
            return result;
         }
         if (rewardRect != null) {
            short rx = rewardRect[0];
            short ry = rewardRect[1];
            short rw = rewardRect[2];
            short rh = rewardRect[3];
            if (BaseInput.isPointAction(1, rx, ry, rw, rh)) {
               pressedIndex = 2;
               UtilAPI.initButtonSelect(rewardRect[0], rewardRect[1], rewardRect[2], rewardRect[3]);
               return result;
            }
         }
         if (BaseInput.isPointerAction(1, cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3])) {
            UtilAPI.initButtonSelect(cancelButtonRect[0], cancelButtonRect[1], cancelButtonRect[2], cancelButtonRect[3]);
            pressedIndex = 3;
            return result;
         }
         int count = slotRects.length;
         for (int i = 0; i < count; ++i) {
            int sx = slotRects[i][0];
            int sy = slotRects[i][1];
            int sw = slotRects[i][2];
            int sh = slotRects[i][3];
            if (BaseInput.isPointerAction(1, sx, sy, sw, sh)) {
               UtilAPI.initButtonSelect(sx, sy, sw, sh);
               // the last slot acts like the first button
               if (i == count - 1) {
                  pressedIndex = 1;
               } else {
                  // Slot codes start at 10 so they stay apart from button codes 1 to 3; slot 4
                  // becomes 14.
                  pressedIndex = 10 + i;
               }
               return result;
            }
         }
      } else if (phase == 2) {
         if (pressedIndex > 0) {
            if (pressedIndex >= 10) {
               int slotIndex = pressedIndex - 10;
               // With 5 rewards, releasing slot 7 returns here, because that slot has no reward
               // behind it.
               if (rewardIds == null || slotIndex >= rewardIds.length) {
                  return -1;
               }
               hasPendingSlot = true;
               // The popup is anchored at the same centred 48 px cell where drawPanel draws the
               // item.
               int slotX = slotRects[slotIndex][0] + (slotRects[slotIndex][2] - 48) / 2;
               int slotY = slotRects[slotIndex][1] + (slotRects[slotIndex][3] - 48) / 2;
               int id = rewardIds[slotIndex];
               int num = rewardCounts[slotIndex];
               int rate = rewardPrices[slotIndex];
               String name = rewardNames[slotIndex];
               ItemDrawer.showDetail(id, num, rate, name, slotX, slotY);
               ItemDrawer.setDetailBounds(originX, originY, width, height);
               return -1;
            }
            // pressedIndex is not cleared on release; the next press resets it to -1.
            result = pressedIndex;
         }
      }
      return result;
   }

   /**
    * Runs one frame of the follow-up stage and returns 0 when that stage is finished, otherwise
    * -1.
    */
   public static int advanceStage() {
      byte result = -1;
      int status;
      switch(stage) {
      case 1:
         status = RallaTo.handleInput(false);
         if(status == 0) {
            result = 0;
         }
         break;
      case 2:
         status = UtilAPI.runComTip();
         if(status == 0) {
            result = 0;
         } else if(ChallengeNet.detailReceivedTime > 0L) {
            ChallengeNet.detailReceivedTime = 0L;
            if(ChallengeNet.detailStatus != 0) {
               UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
               result = 0;
            } else {
               UtilAPI.initComTip(ChallengeNet.detailMessage);
               UtilAPI.setIsTip(false);
               stage = 3;
            }
         }
         break;
      case 3:
         status = UtilAPI.runComTip();
         if(status == 0) {
            // After the result tip closes, a connecting tip appears and the task data is fetched
            // again for stage 4 to rebuild the panel.
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
            UtilAPI.setIsTimeoutRetip(false);
            UtilAPI.setIsTip(false);
            refreshIfStale();
            stage = 4;
         }
         break;
      case 4:
         // Stays in stage 4 until getDataStatus returns 0, then rebuilds the layout from the new
         // data.
         status = getDataStatus();
         if(status == 0) {
            buildLayout();
            result = 0;
         }
         break;
      case 5:
         status = AwardRecordPage.onTick();
         if(status == 0) {
            result = 0;
         }
      }

      return result;
   }

   /**
    * The error view's step changes nothing and returns -1, so update keeps showing the error.
    */
   public static int idle() {
      return -1;
   }

}
