/*
 * Runs a timed drum-hitting event page with four views: a tower panel with arrow and drum buttons,
 * a rules illustration, an odds list, and a drum session. In the drum session each hit becomes an
 * award that slides across the frame, the hit total is sent to the server, a level of one to three
 * is shown, and the won items are listed in a scrolling grid. All state is held in static fields
 * shared by the per-frame update methods and the draw methods. pageMode picks the view, and in
 * mode 2 the stage field moves from idle to load, then play, then award. initTitles and
 * readTowerData must fill the per-tower arrays before onModeClicked or the tower drawing reads
 * them through currentIndex. Update methods return 0 to close the current view, 1 when the drum
 * flow finishes and -1 to stay.
 */
package app.rallato;

import app.scenario.ChallengeNet;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ScriptTable;
import valneRen.game.CountryPanel;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.gameHD.comUI.RollField;

public class DrumAwardPage {
   public static int screenW;
   public static int screenH;
   /**
    * Hits made in the current session; it picks the award from the hit sequence, sets the level,
    * is sent to the server, and sizes the reward grid.
    */
   public static int hitCount;
   /**
    * filledSlots circles out of totalSlots are drawn filled by drawDrumPanel; updateStage sets
    * them from the hit count.
    */
   public static int filledSlots;
   public static short centerX;
   /**
    * Frame rectangle as {x, y, w, h}, centred on screen by initLayout.
    */
   public static short[] framePos;
   public static int[] startRect;
   /**
    * The last three lanes picked by addPendingAward, written in turn by hitCount % 3. A new pick
    * may match none of them.
    */
   public static int recentPick0;
   public static int recentPick1;
   public static int recentPick2;
   /**
    * Eight lane start points {x, y} where a new award appears before it slides right.
    */
   public static short[][] slotPositions;
   /**
    * Help button as {x, y, w, h, image, second image}; drawMainPanel draws the image at index 4.
    */
   public static int[] helpRect;
   /**
    * pendingX, pendingY, pendingIds, pendingNums and pendingNames are parallel arrays of awards
    * still sliding, and they are always grown or rebuilt together.
    */
   public static short[] pendingX;
   public static short[] pendingY;
   public static short[] pendingIds;
   public static int[] pendingNums;
   public static String[] pendingNames;
   /**
    * Parallel arrays of awards already collected; drawRewardList reads them by the same index as
    * awardSlots.
    */
   public static short[] gainedIds;
   public static int[] gainedNums;
   public static String[] gainedNames;
   public static boolean drumStarted;
   public static boolean hitFlash;
   /**
    * Flash animation frames, shown one per 60 ms after each hit.
    */
   public static final short[] flashIcons = new short[]{13047, 13048, 13049, 13050, 13051};
   /**
    * Start times of running hit animations; 0 marks a free entry, and at most 20 can run at once.
    */
   public static long[] hitTimes;
   /**
    * countdownStart is a time in milliseconds and countdownSec a length in whole seconds. Both
    * must be above zero for the countdown to be checked or drawn.
    */
   public static long countdownStart;
   public static long countdownSec;
   /**
    * Matches the 60 ms divisor that drawMainPanel uses to step the flash frames.
    */
   public static final int frameMillis = 60;
   public static int totalSlots;
   public static short[] startButtonRect;
   public static short[] panelRect;
   public static short[] innerRect;
   public static short[] descRect;
   public static short[] closeRect;
   public static short[][] awardSlots;
   public static int startButtonState;
   public static int slotWidth;
   public static int slotHeight;
   public static short[] towerRect;
   public static long startTime;
   public static long endTime;
   public static int currentIndex;
   public static long pendingTime;
   /**
    * Current view, one of MODE_PREVIEW (rules), MODE_HIT (drum flow) or MODE_REWARD (odds list),
    * set by onModeClicked.
    */
   public static int pageMode;
   public static final int MODE_PREVIEW = 1;
   public static final int MODE_HIT = 2;
   public static final int MODE_REWARD = 3;
   public static short[] bottomBarRect;
   public static short[] leftButtonRect;
   public static short[] rightButtonRect;
   public static short[] drumButtonRect;
   public static String[] titles;
   public static String[] ruleTexts;
   public static String[] infoTexts;
   /**
    * Per-tower arrays, indexed by tower index and filled by readTowerData; currentIndex picks the
    * one in use.
    */
   public static byte[] kinds;
   public static int[] hitLimits;
   public static long[] soldierNeeds;
   public static long[] timeLimits;
   public static int[][] itemIds;
   public static int[][] itemNums;
   public static int[][] itemTypes;
   public static String[][] itemDescs;
   public static int[][] itemExtras;
   /**
    * Per tower, the item index awarded by each successive hit.
    */
   public static int[][] hitSequences;
   public static long[] soldierCounts;
   public static long[] hitCounts;
   public static final String AWARD_PANE_KEY = "GAINAWARDINFOPANE";
   /**
    * Drum flow stage; stageIdle is left at its default of 0, so enterIdleStage sets stage to 0.
    */
   public static int stage;
   public static int stageLoad = 1;
   public static int stagePlay = 2;
   public static int stageAward = 3;
   public static int stageIdle;
   /**
    * selectedAction, closeState and pressAction record which button was pressed when a press
    * starts, and the matching handler acts on it when the selection completes.
    */
   public static int selectedAction;
   public static int closeState;
   public static int pressAction;

   /**
    * Stores the event window, the tower panel rectangle, the value later sent with the award
    * request, and the active tower index.
    */
   public static void setTowerData(long s, long e, short[] rect, long pending, int towerIdx) {
      startTime = s;
      endTime = e;
      towerRect = rect;
      pendingTime = pending;
      currentIndex = towerIdx;
   }

   public static long getPendingTime() {
      return pendingTime;
   }

   /**
    * Handles input on the reward list. When runButtonSelect reports 0, a press on the close button
    * starts a selection. When it reports 2, a recorded close ends the list with 1. Every other
    * frame returns -1.
    */
   public static int handleAwardClick() {
      int menuState = UtilAPI.runButtonSelect();
      if (menuState == 0) {
         closeState = -1;
         // The early return keeps the pressing touch from also reaching the scroll pane and the
         // grid.
         if (BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3])) {
            UtilAPI.initButtonSelect(closeRect[0], closeRect[1], closeRect[2], closeRect[3]);
            closeState = 1;
            return -1;
         }
      }

      // The reward grid scrolls under the key set up in layoutRallaTo.
      InfoPanel.run("GAINAWARDINFOPANE", 3);
      // The grid cells placed by drawRewardList get the same menu state every frame.
      TacticBookPanel.handleTouch(menuState, null);
      if (menuState == 2 && closeState > 0) {
         int action = closeState;
         return action;
      } else {
         return -1;
      }
   }

   /**
    * Handles the drum screen. It returns 1 when the countdown runs out, 2 when the help button is
    * released, and -1 otherwise. Elapsed milliseconds are cut to whole seconds and subtracted from
    * countdownSec; for example, countdownSec 30 and 30500 ms elapsed give 30 - 30 = 0 left, which
    * ends the session.
    */
   public static int handleDrumClick() {
      int menuState = UtilAPI.runButtonSelect();
      int action;
      int idx;
      int i;
      if (menuState == 0) {
         if (countdownSec > 0L && countdownStart > 0L) {
            long elapsed = PageMain.getCurTime() - countdownStart;
            int left = (int)(countdownSec - (long)((int)elapsed / 1000));
            if (left <= 0) {
               // time is up: everything still pending counts as gained
               int count = pendingIds == null ? 0 : pendingIds.length;

               for(idx = 0; idx < count; ++idx) {
                  action = pendingIds[idx];
                  i = pendingNums[idx];
                  String name = pendingNames[idx];
                  gainedIds = UtilAPI.mergeGroup(gainedIds, new short[]{(short)action});
                  gainedNums = UtilAPI.mergeGroup(gainedNums, new int[]{i});
                  gainedNames = UtilAPI.mergeGroup(gainedNames, new String[]{name});
               }

               // Returning 1 makes updateStage send the hit count and switch to the loading stage.
               return 1;
            }
         }

         // Reset on each frame with no active selection, so a stale press from an earlier frame is
         // never acted on.
         pressAction = -1;
         if (BaseInput.isPointerAction(1, helpRect[0], helpRect[1], helpRect[2], helpRect[3])) {
            UtilAPI.initButtonSelect(helpRect[0], helpRect[1], helpRect[2], helpRect[3]);
            pressAction = 2;
         }

         // The first tap on the drum only starts the session and the countdown and counts no hit.
         // timeLimits holds milliseconds, so 45000 becomes 45 seconds.
         if (!drumStarted) {
            if (BaseInput.isPointerAction(1, startRect[0], startRect[1], startRect[2], startRect[3])) {
               // Clearing input stops the starting tap from also being read as a hit on a later
               // check.
               BaseInput.clearState();
               drumStarted = true;
               countdownStart = PageMain.getCurTime();
               countdownSec = timeLimits[currentIndex] / 1000L;
            }
         } else if (BaseInput.isPointerAction(1, startRect[0], startRect[1], startRect[2], startRect[3])) {
            // Later taps start a button selection; the hit is counted when the selection
            // completes, in the menuState 2 branch below.
            UtilAPI.initButtonSelect(startRect[0], startRect[1], startRect[2], startRect[3]);
            pressAction = 1;
            BaseInput.clearState();
            return -1;
         }
      }

      if (menuState == 2) {
         if (pressAction == 1) {
            // Hits beyond the length of the tower's sequence add no award, so that length caps the
            // awards of a session.
            int seqLen = hitSequences[currentIndex] == null ? 0 : hitSequences[currentIndex].length;
            if (hitCount < seqLen) {
               action = hitSequences[currentIndex][hitCount];
               // The award id is decoded by range. At -100000 or below it is a script-table entry
               // (-100123 gives 123). From -1000 to -99999 it is equipment (-1050 gives 50). From
               // -1 to -14 it is a currency whose name is currencyNames[kind - 1] (-3 uses index
               // 2). Zero and above is a plain item. Ids from -15 to -999 keep an empty name.
               idx = itemIds[currentIndex][action];
               i = itemNums[currentIndex][action];
               short itemId = (short)idx;
               String itemName = "";
               if (idx <= -100000) {
                  itemId = (short)(BaseMath.abs(idx) - 100000);
                  int index = ScriptTable.indexOfId(itemId);
                  if (index >= 0) {
                     itemName = ScriptTable.getName(index);
                  }
               } else if (idx <= -1000) {
                  itemId = (short)(BaseMath.abs(idx) - 1000);
                  itemName = Equip.getName(itemId);
               } else if (idx < 0) {
                  int kind = BaseMath.abs(idx);
                  if (kind <= 14) {
                     itemName = AccumulateRechargePanel.currencyNames[kind - 1];
                  }
               } else {
                  itemName = Item.getName(itemId);
               }

               // Queues the award, plays the drum sound, and flags a one-frame image swap for
               // drawMainPanel.
               addPendingAward(itemId, i, itemName);
               BaseRes.playEffectSound("zhangu");
               hitFlash = true;
               // Starts a flash animation in a free hitTimes entry; if all 20 are busy, this hit
               // gets no flash.
               int slot = BaseMath.isContains(0L, hitTimes);
               if (slot >= 0) {
                  hitTimes[slot] = BaseUtil.getCurTime();
               }
            }
         } else if (pressAction == 2) {
            // Releasing help ends the session, and the 2 returned here makes updateStage return 0,
            // which closes the view.
            drumStarted = false;
            countdownSec = 0L;
            return 2;
         }
      }

      return -1;
   }

   /**
    * Appends one sliding award at a random lane. resetState nulls only pendingIds and pendingNums,
    * so this null check also resets the name and position arrays at the start of a new session.
    */
   public static void addPendingAward(short itemId, int count, String name) {
      if (pendingIds == null) {
         pendingIds = new short[0];
         pendingNums = new int[0];
         pendingNames = new String[0];
         pendingX = new short[0];
         pendingY = new short[0];
      }

      // With the eight lanes from initLayout a free lane always exists. The recent picks start at
      // 0, so lane 0 is skipped until all three have been overwritten.
      int slotCount = slotPositions == null ? 0 : slotPositions.length;
      int cursor = hitCount % slotCount;
      // pick a lane that none of the last three hits used
      int pick = BaseMath.getRandam(slotCount);

      // Redraws until the lane differs from all three remembered picks; if picks 2, 5 and 7 were
      // recent, only 0, 1, 3, 4 or 6 can come out.
      while(pick == recentPick1 || pick == recentPick2 || pick == recentPick0) {
         pick = BaseMath.getRandam(slotCount);
      }

      // Since hitCount grows by one per call, this cycles over the three slots and each pick
      // replaces the oldest one.
      if (hitCount % 3 == 0) {
         recentPick0 = pick;
      } else if (hitCount % 3 == 1) {
         recentPick1 = pick;
      } else {
         recentPick2 = pick;
      }

      short startX = slotPositions[pick][0];
      short startY = slotPositions[pick][1];
      // Position, id, count and name are appended together so all five pending arrays keep the
      // same length.
      pendingX = UtilAPI.mergeGroup(pendingX, new short[]{startX});
      pendingY = UtilAPI.mergeGroup(pendingY, new short[]{startY});
      pendingIds = UtilAPI.mergeGroup(pendingIds, new short[]{itemId});
      pendingNums = UtilAPI.mergeGroup(pendingNums, new int[]{count});
      pendingNames = UtilAPI.mergeGroup(pendingNames, new String[]{name});
      ++hitCount;
   }

   /**
    * Runs the update of the active view. The rules and odds views close when their own handler
    * returns 0, and the drum view passes on updateStage's 0 (close) or 1 (finished).
    */
   public static int updateMode() {
      int status;
      if (pageMode == 1) {
         status = CountryPanel.updateIllustration();
         if (status == 0) {
            return 0;
         }
      } else {
         if (pageMode != 2) {
            if (pageMode == 3 && RallaTo.handleInput(true) == 0) {
               return 0;
            }
            return -1;
         }

         status = updateStage();
         if (status == 0) {
            return 0;
         }

         if (status == 1) {
            return 1;
         }
      }

      return -1;
   }

   /**
    * Advances the drum flow. Idle waits for the countdown to end or help to be pressed. Load shows
    * a connecting tip until the server reply arrives. Play shows the level and waits for the
    * confirm button. Award shows the list until it is closed.
    */
   public static int updateStage() {
      int res;
      if (stage == stageIdle) {
         res = handleDrumClick();
         if (res == 2) {
            return 0;
         }

         if (res == 1) {
            // Sends the hit total as a string along with the stored pending time; the connecting
            // tip is shown while the reply is awaited.
            ChallengeNet.sendTaskAwardRequest(getPendingTime(), hitCount + "");
            stage = stageLoad;
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
            UtilAPI.setIsTip(false);
         }
      } else if (stage == stageLoad) {
         // A result of 0 from the tip closes the view.
         res = UtilAPI.runComTip();
         if (res == 0) {
            return 0;
         }

         // A positive receive time marks a reply. Setting it back to 0 handles the reply once, and
         // a non-zero status shows the server message and closes instead of moving on.
         if (ChallengeNet.detailReceivedTime > 0L) {
            ChallengeNet.detailReceivedTime = 0L;
            if (ChallengeNet.detailStatus != 0) {
               UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
               return 0;
            }

            stage = stagePlay;
            byte level;
            // Level from the hit count: under 50 gives 1, 50 to 80 gives 2, over 80 gives 3. For
            // example, 65 hits fill 2 of 3 circles.
            if (hitCount < 50) {
               level = 1;
            } else if (hitCount >= 50 && hitCount <= 80) {
               level = 2;
            } else if (hitCount > 80) {
               level = 3;
            } else {
               level = 0;
            }

            setSlots(level, 3);
            layoutStartButton();
         }
      } else {
         int result;
         if (stage == stagePlay) {
            result = handleStartClick();
            if (result == 1) {
               // The grid is laid out once, from the final hitCount, before the award stage draws
               // it.
               layoutRallaTo();
               stage = stageAward;
            }
         } else {
            if (stage == stageAward) {
               result = handleAwardClick();
               if (result == 2) {
                  return 1;
               }

               if (result == 1) {
                  return 1;
               }
            }
         }
      }

      return -1;
   }

   /**
    * Sets how many circles drawDrumPanel draws and how many of them are filled.
    */
   public static void setSlots(int filled, int total) {
      filledSlots = filled;
      totalSlots = total;
   }

   /**
    * Handles the confirm screen. A tap on the screen outside the frame clears input and returns 2.
    * A press on the start button starts a selection, and its completion returns 1.
    */
   public static int handleStartClick() {
      int menu = UtilAPI.runButtonSelect();
      if (menu == 0) {
         startButtonState = -1;
         if (!BaseInput.isPointerAction(1, framePos[0], framePos[1], framePos[2], framePos[3]) && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
            BaseInput.clearState();
            return 2;
         }

         if (BaseInput.isPointerAction(1, startButtonRect[0], startButtonRect[1], startButtonRect[2], startButtonRect[3])) {
            UtilAPI.initButtonSelect(startButtonRect[0], startButtonRect[1], startButtonRect[2], startButtonRect[3]);
            startButtonState = 1;
            return -1;
         }
      }

      if (menu == 2 && startButtonState > 0) {
         return startButtonState;
      } else {
         return -1;
      }
   }

   /**
    * Computes all drum-screen geometry from the current screen size and image sizes, then clears
    * session state. The inner drum image is centred in the frame, and its rectangle is the tap
    * area for the drum. Eight lanes share the frame height less 180; with a frame height of 580
    * the spacing is 50, so the lanes sit at frameY + 80, 130, 180 and so on, with x alternating
    * between frameX + 80 and frameX + 90.
    */
   public static void initLayout() {
      screenW = BaseUtil.getScreenW();
      screenH = BaseUtil.getScreenH();
      int frameW = BaseRes.getResWidth(12953, 0);
      int frameH = BaseRes.getResHeight(12953, 0);
      int frameX = (screenW - frameW) / 2;
      int frameY = (screenH - frameH) / 2;
      framePos = new short[]{(short)frameX, (short)frameY, (short)frameW, (short)frameH};
      centerX = (short)(frameX + frameW / 2);
      int innerW = BaseRes.getResWidth(12952, 0);
      int innerH = BaseRes.getResHeight(12952, 0);
      int innerX = frameX + (frameW - innerW) / 2;
      int innerY = frameY + (frameH - innerH) / 2;
      startRect = new int[]{innerX, innerY, innerW, innerH};
      int slots = 8;
      int spacing = (frameH - 160 - 20) / slots;
      slotPositions = new short[slots][2];

      for(int i = 0; i < slots; ++i) {
         int offsetX = 10;
         if (i % 2 == 1) {
            offsetX = 20;
         }

         short slotX = (short)(frameX + 70 + offsetX);
         short slotY = (short)(frameY + 80 + i * spacing);
         slotPositions[i] = new short[]{slotX, slotY};
      }

      int helpW = BaseRes.getResWidth(10266, 0);
      int helpH = BaseRes.getResHeight(10266, 0);
      int helpX = frameX + frameW - helpW - 50;
      int helpY = frameY + 12;
      // The help button sits 12 px below the frame top and 50 px in from its right edge.
      helpRect = new int[]{helpX, helpY, helpW, helpH, 10266, 10352};
      hitTimes = new long[20];
      hitFlash = false;
      resetState();
   }

   /**
    * Clears hit and award state and stops the countdown; layout and animation arrays are left as
    * they are.
    */
   public static void resetState() {
      hitCount = 0;
      pendingIds = null;
      pendingNums = null;
      gainedIds = new short[0];
      gainedNums = new int[0];
      gainedNames = new String[0];
      drumStarted = false;
      countdownSec = 0L;
      countdownStart = 0L;
   }

   /**
    * Draws the view that matches pageMode; any other value draws nothing.
    */
   public static void draw() {
      if (pageMode == 1) {
         CountryPanel.drawIllustration(null, (short)318);
      } else if (pageMode == 2) {
         drawStage();
      } else if (pageMode == 3) {
         RallaTo.drawPanel();
      }

   }

   /**
    * Draws the panel for the current stage; the load stage only draws the connecting tip.
    */
   public static void drawStage() {
      if (stage == stageIdle) {
         drawMainPanel();
      } else if (stage == stagePlay) {
         drawDrumPanel();
      } else if (stage == stageAward) {
         drawRewardList();
      } else if (stage == stageLoad) {
         UtilAPI.drawComTip();
      }

   }

   /**
    * Draws the drum screen, 10 px lower than framePos, which is also where the help icon hit box
    * is laid out. Before the session starts it shows the start prompt. After that it moves and
    * draws the sliding awards, collects those that passed the centre, and draws the drum, the
    * flashes, the hit counter and the countdown.
    */
   public static void drawMainPanel() {
      BaseRes.drawPng(12953, framePos[0], framePos[1] + 10, 0);
      BaseRes.drawPng(helpRect[4], helpRect[0], helpRect[1], 0);
      int innerW = BaseRes.getResWidth(12952, 0);
      int innerH = BaseRes.getResHeight(12952, 0);
      int innerX = framePos[0] + (framePos[2] - innerW) / 2;
      int innerY = framePos[1] + (framePos[3] - innerH) / 2;
      int boxX;
      int boxY;
      int fontH;
      int startTextX;
      int startTextY;
      if (drumStarted) {
         int count = pendingIds == null ? 0 : pendingIds.length;
         int[] arrived = new int[0];

         // pending items slide right; the ones past the centre are moved to the gained list
         for(int i = 0; i < count; ++i) {
            int itemX = pendingX[i];
            int itemY = pendingY[i];
            if (itemX > centerX) {
               arrived = UtilAPI.mergeGroup(arrived, new int[]{i});
            } else {
               pendingX[i] = (short)(itemX + 5);
            }

            AccumulateRechargePanel.drawAwardCell(pendingIds[i], pendingNums[i], itemX, itemY);
            int labelX = itemX + 40;
            int labelY = itemY + 9;
            int textY = labelY + (30 - BasePaint.getFontHeight()) / 2;
            UtilAPI.drawBox(13, labelX, labelY, 120, 30);
            UtilAPI.drawBox(13, labelX, labelY, 120, 30);
            UtilAPI.drawBox(13, labelX, labelY, 120, 30);
            BasePaint.setColor(16776960);
            BasePaint.drawString(pendingNames[i], labelX + 20, textY, 0);
         }

         // Awards join the gained list in the order they cross the centre, which is the order the
         // reward grid shows.
         int arrivedCount = arrived.length;

         for(int i = 0; i < arrivedCount; ++i) {
            int id = pendingIds[arrived[i]];
            int num = pendingNums[arrived[i]];
            String name = pendingNames[arrived[i]];
            gainedIds = UtilAPI.mergeGroup(gainedIds, new short[]{(short)id});
            gainedNums = UtilAPI.mergeGroup(gainedNums, new int[]{num});
            gainedNames = UtilAPI.mergeGroup(gainedNames, new String[]{name});
         }

         // The pending arrays are copied out and rebuilt without the collected indices, so the
         // remaining awards keep their order and all five arrays stay in step.
         if (arrivedCount > 0) {
            int oldCount = pendingIds == null ? 0 : pendingIds.length;
            int[] oldIds = new int[oldCount];
            int[] oldNums = new int[oldCount];
            String[] oldNames = new String[oldCount];
            int[] oldX = new int[oldCount];
            int[] oldY = new int[oldCount];

            for(int i = 0; i < oldCount; ++i) {
               oldIds[i] = pendingIds[i];
               oldNums[i] = pendingNums[i];
               oldNames[i] = pendingNames[i];
               oldX[i] = pendingX[i];
               oldY[i] = pendingY[i];
            }

            int newCount = oldCount - arrivedCount;
            pendingIds = new short[newCount];
            pendingNums = new int[newCount];
            pendingNames = new String[newCount];
            pendingX = new short[newCount];
            pendingY = new short[newCount];
            int kept = 0;

            for(int j = 0; j < oldCount; ++j) {
               boolean removed = false;

               for(int k = 0; k < arrivedCount; ++k) {
                  if (arrived[k] == j) {
                     removed = true;
                     break;
                  }
               }

               if (!removed) {
                  pendingIds[kept] = (short)oldIds[j];
                  pendingNums[kept] = oldNums[j];
                  pendingNames[kept] = oldNames[j];
                  pendingX[kept] = (short)oldX[j];
                  pendingY[kept] = (short)oldY[j];
                  ++kept;
               }
            }
         }

         // The swapped drum image lasts exactly one frame because the flag is cleared as soon as
         // it is read.
         int bgRes = 12952;
         if (hitFlash) {
            hitFlash = false;
            bgRes = 13046;
         }

         BaseRes.drawPng(bgRes, innerX, innerY, 0);
         int drumX = innerX + 196;
         int drumY = innerY + 178;
         long now = BaseUtil.getCurTime();
         int frameCount = flashIcons.length;

         // Each running flash shows frame (now - start) / 60; 130 ms gives frame 2. From 300 ms
         // on, the frame index reaches 5 and the entry is freed for reuse.
         for(int i = 0; i < hitTimes.length; ++i) {
            long hitTime = hitTimes[i];
            if (hitTime > 0L) {
               int frame = (int)((now - hitTime) / 60L);
               if (frame < frameCount) {
                  int icon = flashIcons[frame];
                  int iconW = BaseRes.getResWidth(icon, 0);
                  int iconH = BaseRes.getResHeight(icon, 0);
                  BaseRes.drawPng(icon, drumX - iconW / 2, drumY - iconH / 2, 0);
               } else {
                  hitTimes[i] = 0L;
               }
            }
         }

         int hitW = valneRen.gameHD.UtilAPI.getNumW(15, hitCount);
         int hitH = valneRen.gameHD.UtilAPI.getNumH(15);
         int hitX = innerX + (innerW - hitW) / 2;
         int hitY = innerY - innerH / 8 + (innerH - hitH) / 2;
         // The hit counter is drawn 5 px higher while a button press is recorded, as press
         // feedback.
         int hitDx = pressAction == -1 ? 0 : 5;
         valneRen.gameHD.UtilAPI.drawNum(15, hitCount, -1, hitX, hitY - hitDx, true);
         if (countdownSec > 0L && countdownStart > 0L) {
            long cur = PageMain.getCurTime();
            long dur = cur - countdownStart;
            // Same whole-second formula as handleDrumClick, so the shown value reaches 0 on the
            // frame that ends the session.
            long remain = (int)(countdownSec - (long)((int)dur / 1000));
            int digitX = innerX + 145;
            int digitY = innerY + 65;
            valneRen.gameHD.UtilAPI.drawTime(remain, 7, digitX, digitY);
         }
      } else {
         BaseRes.drawPng(12952, innerX, innerY, 0);
         // Before the first tap: a 350x360 box centred on the drum, raised by an eighth of its
         // height.
         boxX = (innerW - 350) / 2 + innerX;
         boxY = innerY - innerH / 8 + (innerH - 360) / 2;
         UtilAPI.drawBox(13, boxX, boxY, 350, 360);
         BasePaint.setColor(16776960);
         BasePaint.setFont(-1, 28);
         String startText = SentenceExtraction.getSentenceByTitle(3363, "di_点击即可开始", null);
         fontH = BasePaint.getFontHeight();
         // The prompt is centred in the box, and a second box starts 30 px above it and is 60 px
         // taller than one text line.
         startTextX = (350 - BasePaint.getStringWidth(startText)) / 2 + boxX;
         startTextY = boxY + (360 - fontH) / 2;
         int startBoxY = startTextY - 30;
         UtilAPI.drawBox(13, boxX, startBoxY, 350, 60 + fontH);
         BasePaint.drawString(startText, startTextX, startTextY, 0);
         BasePaint.resetDefaultFont();
         String text = SentenceExtraction.getSentenceByTitle(3364, "di_击鼓说明", null);
         int tipW = BasePaint.getStringWidth(text);
         int tipX = innerX + (innerW - tipW) / 2;
         // The explanation line sits centred 10 px below the prompt box.
         int tipY = startBoxY + 60 + fontH + 10;
         BasePaint.drawString(text, tipX, tipY, 0);
      }

   }

   /**
    * Draws the level screen: the frame, the confirm button, the row of level circles, and a box
    * with the session hit count.
    */
   public static void drawDrumPanel() {
      BaseRes.drawPng(12953, framePos[0], framePos[1], 0);
      int innerW = BaseRes.getResWidth(12952, 0);
      int innerH = BaseRes.getResHeight(12952, 0);
      int innerX = framePos[0] + (framePos[2] - innerW) / 2;
      int innerY = framePos[1] + (framePos[3] - innerH) / 2;
      BaseRes.drawPng(12952, innerX, innerY, 0);
      UtilAPI.drawButton(startButtonRect[0], startButtonRect[1], 40, startButtonRect[2], 2570, startButtonState == 1);
      int circleX = innerX + 60;
      int circleY = innerY + 80;
      int resW = BaseRes.getResWidth(12955, 0);
      int resH = BaseRes.getResHeight(12955, 0);

      // Circles overlap by 10 px each, and the filled overlay covers only the first filledSlots of
      // them.
      for(int i = 0; i < totalSlots; ++i) {
         BaseRes.drawPng(12955, circleX, circleY, 0);
         if (i < filledSlots) {
            BaseRes.drawPng(12954, circleX, circleY, 0);
         }

         circleX += resW - 10;
      }

      int countBoxX = innerX + (innerW - 350) / 2;
      int countBoxY = circleY + resH - 5;
      UtilAPI.drawBox(13, countBoxX, countBoxY, 350, 80);
      BasePaint.setColor(UIHandler.SysFontColor[0]);
      BasePaint.setFont(-1, 22);
      String text = SentenceExtraction.getSentenceByTitle(3365, "di_本轮击鼓", null);
      int textW = BasePaint.getStringWidth(text);
      String countText = text + " " + hitCount + "次";
      int countTotalW = BasePaint.getStringWidth(countText);
      // The text is centred on the width of the label plus a space plus the count, but the count
      // is drawn 10 px after the label in a different colour.
      int textX = countBoxX + (350 - 10 - countTotalW) / 2;
      int textY = countBoxY + (80 - BasePaint.getFontHeight()) / 2;
      BasePaint.drawString(text, textX, textY, 0);
      BasePaint.setColor(65280);
      BasePaint.drawString(hitCount + "次", textX + textW + 10, textY, 0);
      BasePaint.resetDefaultFont();
   }

   /**
    * Places the confirm button centred on the inner drum image and 260 px below its top.
    */
   public static void layoutStartButton() {
      int innerW = BaseRes.getResWidth(12952, 0);
      int innerH = BaseRes.getResHeight(12952, 0);
      int innerX = framePos[0] + (framePos[2] - innerW) / 2;
      int innerY = framePos[1] + (framePos[3] - innerH) / 2;
      int itemW = UtilAPI.getButtonWidth(40);
      int itemH = UtilAPI.getButtonHeight(40);
      int btnX = innerX + (innerW - itemW) / 2;
      int btnY = innerY + 260;
      startButtonRect = new short[]{(short)btnX, (short)btnY, (short)itemW, (short)itemH};
   }

   /**
    * Lays out the reward list: a 640x400 panel centred 15 px below the screen middle, a 560x50
    * title strip, a 280 px scroll area beneath it, and a close button at the bottom. The grid
    * holds five 80x80 cells per row, one cell for each hit.
    */
   public static void layoutRallaTo() {
      int panelW = 640;
      int panelH = 400;
      int panelX = (UIHandler.SCREEN_W - panelW) / 2;
      int panelY = (UIHandler.SCREEN_H - panelH) / 2 + 15;
      panelRect = new short[]{(short)panelX, (short)panelY, (short)panelW, (short)panelH};
      int innerX = panelX + 40;
      int innerY = panelY + 10;
      short inW = 560;
      short inH = 50;
      innerRect = new short[]{(short)innerX, (short)innerY, inW, inH};
      slotWidth = 80;
      slotHeight = 80;
      int descX = innerX;
      int descY = innerY + inH;
      int descW = inW;
      int descH = 280;
      descRect = new short[]{(short)descX, (short)descY, (short)descW, (short)descH};
      int closeW = UtilAPI.getButtonWidth(41);
      int closeH = UtilAPI.getButtonHeight(41);
      int closeX = panelX + (panelW - closeW) / 2;
      int closeY = panelY + panelH - closeH - 5;
      closeRect = new short[]{(short)closeX, (short)closeY, (short)closeW, (short)closeH};
      int cols = 5;
      // five slots per row with equal gaps on both sides
      int itemGap = (descW - slotWidth * cols) / (cols + 1);
      int startX = descX + itemGap;
      int startY = descY + 10;
      awardSlots = new short[hitCount][];
      int curX = startX;
      int curY = startY;

      for(int i = 0; i < hitCount; ++i) {
         // Every fifth cell starts a new row 90 px lower.
         if (i > 0 && i % cols == 0) {
            curX = startX;
            curY += slotHeight + 10;
         }

         awardSlots[i] = new short[]{(short)curX, (short)curY, (short)slotWidth, (short)slotHeight};
         curX += slotWidth + itemGap;
      }

      // Recreating the pane resets its scroll for each new list.
      InfoPanel.destroy("GAINAWARDINFOPANE");
      InfoPanel.newInfoPanel("GAINAWARDINFOPANE", descRect);
      // Scroll height runs from the first row top to the last row bottom, plus 30 px; 12 hits make
      // 3 rows, giving 180 + 80 + 30 = 290.
      int rangeH = curY + slotHeight - startY;
      rangeH += 30;
      InfoPanel.setSize("GAINAWARDINFOPANE", descRect[2], rangeH);
   }

   /**
    * Draws the reward list: panel boxes, the close button, a title with the hit count, and the
    * grid of gained awards, shifted by the pane's scroll offset and clipped to the scroll area.
    */
   public static void drawRewardList() {
      UtilAPI.drawBox(22, panelRect[0] - 5, panelRect[1], panelRect[2] + 10, panelRect[3] + 8);
      UtilAPI.drawBox(31, descRect[0], descRect[1] - innerRect[3], descRect[2], descRect[3] + innerRect[3]);
      UtilAPI.drawBox(5, innerRect[0] + 5, innerRect[1] + 2, innerRect[2] - 10, innerRect[3]);
      UtilAPI.drawButton(closeRect[0], closeRect[1], 41, closeRect[2], 2570, closeState == 1);
      String titleText = SentenceExtraction.getSentenceByTitle(3366, "re_击鼓奖励描述", new String[][]{{"awardNum", hitCount + ""}});
      int titleW = BasePaint.getStringWidth(titleText);
      int titleX = innerRect[0] + (innerRect[2] - titleW) / 2;
      int titleY = innerRect[1] + (innerRect[3] - BasePaint.getFontHeight()) / 2;
      BasePaint.setColor(65280);
      BasePaint.drawString(titleText, titleX, titleY, 0);
      BasePaint.setColor(16776960);
      int areaX = descRect[0];
      int areaY = descRect[1];
      int areaW = descRect[2];
      int areaH = descRect[3];
      // Entry 5 of the pane's position info is used as the vertical scroll offset.
      short scrollOffset = InfoPanel.getPosInfo("GAINAWARDINFOPANE")[5];
      // Cell i shows gainedIds[i], so gained must hold at least as many entries as awardSlots,
      // which has one per hit.
      int beforeCount = awardSlots == null ? 0 : awardSlots.length;
      int[] clipBefore = BasePaint.getClip();
      BasePaint.setClip(areaX, areaY + 5, areaW, areaH - 10);
      TacticBookPanel.initGrid(1);
      TacticBookPanel.initRow(0, beforeCount);

      for(int visibleIndex = 0; visibleIndex < beforeCount; ++visibleIndex) {
         int pointX = awardSlots[visibleIndex][0];
         int rawY = awardSlots[visibleIndex][1];
         int pointY = rawY - scrollOffset;
         // Cells whose top is below the area are skipped; cells above it are still drawn, and the
         // clip hides them.
         if (pointY < areaY + areaH) {
            short itemId = gainedIds[visibleIndex];
            int count = gainedNums[visibleIndex];
            String name = gainedNames[visibleIndex];
            int iconX = pointX + (slotWidth - 48) / 2;
            int iconY = pointY + 10;
            int[] childPanel = AccumulateRechargePanel.drawAwardCell(itemId, count, iconX, iconY);
            // Registers the drawn cell with the grid at its on-screen position.
            TacticBookPanel.resetAndSetCell(0, visibleIndex, childPanel, 1, iconX, iconY);
            BasePaint.setColor(16776960);
            int nameW = BasePaint.getStringWidth(name);
            int nameX = pointX + (slotWidth - nameW) / 2;
            int nameY = pointY + slotHeight - BasePaint.getFontHeight() + 5;
            // Names wider than the 80 px cell scroll in place under a key unique to the cell;
            // shorter names are centred.
            if (nameW > slotWidth) {
               String scrollKey = "drummingGainAward" + visibleIndex;
               RollField.draw(scrollKey, name, pointX, nameY, slotWidth, true, 16776960);
            } else {
               BasePaint.drawString(name, nameX, nameY, 0);
            }
         }
      }

      // The clip saved earlier is restored before the detail panel is drawn over the whole screen.
      BasePaint.setClip(clipBefore[0], clipBefore[1], clipBefore[2], clipBefore[3]);
      TacticBookPanel.drawDetailPanel();
   }

   /**
    * Lays out the tower panel controls from towerRect: a 50 px bottom bar inset 3 px, a left arrow
    * 44 px into the bar with the right arrow 20 px after it, and the drum image centred in the
    * right half, 35 px above the panel bottom.
    */
   public static void layoutTowerButtons() {
      int panelW = towerRect[2];
      int panelH = towerRect[3];
      int panelX = towerRect[0];
      int panelY = towerRect[1];
      int barX = panelX + 3;
      int barY = panelY + panelH - 50;
      int barW = panelW - 6;
      int barH = 50;
      bottomBarRect = new short[]{(short)barX, (short)barY, (short)barW, (short)barH};
      int arrowW = UtilAPI.getButtonWidth(8);
      int arrowH = UtilAPI.getButtonHeight(8);
      int leftArrowX = barX + 44;
      int leftArrowY = barY + 10;
      leftButtonRect = new short[]{(short)leftArrowX, (short)leftArrowY, (short)arrowW, (short)arrowH};
      int rightArrowX = leftArrowX + arrowW + 20;
      int rightArrowY = leftArrowY;
      rightButtonRect = new short[]{(short)rightArrowX, (short)rightArrowY, (short)arrowW, (short)arrowH};
      int drumBgW = BaseRes.getResWidth(12944, 0);
      int drumBgH = BaseRes.getResHeight(12944, 0);
      int halfW = panelW / 2;
      int drumX = panelX + halfW + (halfW - drumBgW) / 2;
      int drumY = panelY + panelH - drumBgH - 35;
      drumButtonRect = new short[]{(short)drumX, (short)drumY, (short)drumBgW, (short)drumBgH};
   }

   /**
    * Sizes every per-tower array for count towers; item and sequence rows stay null until
    * readTowerData fills them.
    */
   public static void initTitles(int count) {
      titles = new String[count];
      ruleTexts = new String[count];
      infoTexts = new String[count];
      kinds = new byte[count];
      hitLimits = new int[count];
      soldierNeeds = new long[count];
      timeLimits = new long[count];
      itemIds = new int[count][];
      itemNums = new int[count][];
      itemTypes = new int[count][];
      itemDescs = new String[count][];
      itemExtras = new int[count][];
      hitSequences = new int[count][];
      soldierCounts = new long[count];
      hitCounts = new long[count];
   }

   /**
    * Reads one tower's record in a fixed order. First come title, rule and info strings, a kind
    * byte, the hit limit, the soldiers needed, and the duration in milliseconds. Then come the
    * items as id, count, the optional type and description, and an extra int each. Last come a
    * short-length list of byte hit indices, then the current soldier count and hit count. Item
    * rows are stored as they are read; the scalar fields are stored at the end. The index read
    * becomes currentIndex.
    */
   public static void readTowerData(String in, int idx) {
      currentIndex = idx;
      String title = BaseIO.readUTF(in);
      String rule = BaseIO.readUTF(in);
      String info = BaseIO.readUTF(in);
      byte kind = BaseIO.readByte(in);
      int maxHits = BaseIO.readInt(in);
      long needSoldiers = BaseIO.readLong(in);
      long duration = BaseIO.readLong(in);
      int itemCount = BaseIO.readInt(in);
      itemIds[idx] = new int[itemCount];
      itemNums[idx] = new int[itemCount];
      itemTypes[idx] = new int[itemCount];
      itemDescs[idx] = new String[itemCount];
      itemExtras[idx] = new int[itemCount];

      for(int j = 0; j < itemCount; ++j) {
         int id = BaseIO.readInt(in);
         int num = BaseIO.readInt(in);
         // Items outside the range checked below keep type -1 and an empty description.
         byte type = -1;
         String desc;
         // only ids in this range carry a type byte and a description
         if (id <= -1000 && id >= -99999) {
            type = BaseIO.readByte(in);
            desc = BaseIO.readUTF(in);
         } else {
            desc = "";
         }

         int extra = BaseIO.readInt(in);
         itemIds[idx][j] = id;
         itemNums[idx][j] = num;
         itemTypes[idx][j] = type;
         itemDescs[idx][j] = desc;
         itemExtras[idx][j] = extra;
      }

      short seqCount = BaseIO.readShort(in);
      hitSequences[idx] = new int[seqCount];

      for(int seq = 0; seq < seqCount; ++seq) {
         // Sequence entries are read as bytes, so an item index can go up to 127.
         byte seqVal = BaseIO.readByte(in);
         hitSequences[idx][seq] = seqVal;
      }

      long soldiers = BaseIO.readLong(in);
      long hits = BaseIO.readLong(in);
      titles[idx] = title;
      ruleTexts[idx] = rule;
      infoTexts[idx] = info;
      kinds[idx] = kind;
      hitLimits[idx] = maxHits;
      soldierNeeds[idx] = needSoldiers;
      timeLimits[idx] = duration;
      soldierCounts[idx] = soldiers;
      hitCounts[idx] = hits;
   }

   /**
    * Switches the view and opens its content: the current tower's rule text, a fresh drum session,
    * or the odds list for the current tower's items.
    */
   public static void onModeClicked(int mode) {
      pageMode = mode;
      if (mode == 1) {
         CountryPanel.showIllustration(ruleTexts[currentIndex]);
      } else if (mode == 2) {
         enterIdleStage();
      } else if (mode == 3) {
         String text = SentenceExtraction.getSentenceByTitle(3362, "di_概率说明", null);
         RallaTo.open(text, "", itemIds[currentIndex], itemNums[currentIndex], itemExtras[currentIndex], itemTypes[currentIndex], itemDescs[currentIndex]);
      }

   }

   /**
    * Entering the drum view recomputes the layout, which also resets the hit count and awards.
    */
   public static void enterIdleStage() {
      stage = stageIdle;
      initLayout();
   }

   /**
    * Handles the tower panel buttons. A new press on the left arrow, right arrow or drum starts a
    * selection, and its completion returns 1, 2 or 3.
    */
   public static int handleTowerClick(int menuState) {
      int progress;
      int success;
      if (menuState == 0) {
         selectedAction = -1;
         if (leftButtonRect != null && BaseInput.isPointAction(1, leftButtonRect[0], leftButtonRect[1], leftButtonRect[2], leftButtonRect[3])) {
            selectedAction = 1;
            UtilAPI.initButtonSelect(leftButtonRect[0], leftButtonRect[1], leftButtonRect[2], leftButtonRect[3]);
            return -1;
         }

         if (BaseInput.isPointAction(1, rightButtonRect[0], rightButtonRect[1], rightButtonRect[2], rightButtonRect[3])) {
            selectedAction = 2;
            UtilAPI.initButtonSelect(rightButtonRect[0], rightButtonRect[1], rightButtonRect[2], rightButtonRect[3]);
            return -1;
         }

         // The hit limit is checked before the soldier count; with 5 of 5 hits used, the limit tip
         // shows even when enough soldiers are beaten. Action 3 is recorded only when both checks
         // pass.
         if (BaseInput.isPointAction(1, drumButtonRect[0], drumButtonRect[1], drumButtonRect[2], drumButtonRect[3])) {
            UtilAPI.initButtonSelect(drumButtonRect[0], drumButtonRect[1], drumButtonRect[2], drumButtonRect[3]);
            progress = (int)soldierCounts[currentIndex];
            int cost = (int)soldierNeeds[currentIndex];
            success = hitLimits[currentIndex];
            if ((int)hitCounts[currentIndex] >= success) {
               UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3357, "di_已达击鼓次数上限", null), 1);
            } else if (progress < cost) {
               UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3358, "di_击败士兵不足", null), 1);
            } else {
               selectedAction = 3;
            }

            return -1;
         }
      }

      if (menuState == 2 && selectedAction > 0) {
         success = selectedAction;
         return success;
      } else {
         return -1;
      }
   }

   /**
    * Draws the tower panel: a background clipped inside towerRect, the time left, the arrow
    * buttons, the info text, the hit limit and hits made, the soldier progress, and the drum
    * button with a badge when it can be used.
    */
   public static void drawTowerInfo() {
      int fontH = UIHandler.FontH;
      int padding = 10;
      int infoH = 102;
      int[] panelClipRect = BasePaint.getClip();
      BasePaint.setClip(towerRect[0] + 3, towerRect[1] + 3, towerRect[2] - 6, towerRect[3] - 5);
      BaseRes.drawPng(12951, towerRect[0] + 3, towerRect[1] + 3, 0);
      int descX = towerRect[0] + 250;
      int descY = towerRect[1] + 130;
      BasePaint.setClip(panelClipRect[0], panelClipRect[1], panelClipRect[2], panelClipRect[3]);
      BasePaint.setColor(16777215);
      long curTime = PageMain.getCurTime();
      long time = endTime - curTime;
      // Milliseconds left until endTime, shown as a clock at the top right followed by the end
      // label.
      long sec = time / 1000L;
      String timeText = UtilAPI.secondToClockType(sec) + "后" + SentenceExtraction.getSentenceByTitle(119, "di_结束", null);
      int maxW = BasePaint.getStringWidth(timeText);
      BasePaint.drawString(timeText, towerRect[0] + towerRect[2] - padding - maxW, towerRect[1] + 2, 0);
      UtilAPI.drawButton(rightButtonRect[0], rightButtonRect[1], 15, rightButtonRect[2], 12832, selectedAction == 2);
      UtilAPI.drawButton(leftButtonRect[0], leftButtonRect[1], 8, leftButtonRect[2], 3671, selectedAction == 1);
      BasePaint.setColor(UIHandler.SysFontColor[0]);
      String desc = infoTexts[currentIndex];
      int infoX = descX + 5;
      int infoHBlock = fontH * 4;
      int infoY = descY + (infoH - infoHBlock - 4) / 2;
      // The info text is wrapped into a 210 px wide, 102 px high box, and the two count lines
      // start at the y it returns.
      int descEndY = BasePaint.drawStringRect(desc, infoX, infoY, infoX, infoY, 210, infoH);
      int max = hitLimits[currentIndex];
      int hits = (int)hitCounts[currentIndex];
      BasePaint.setColor(16776960);
      String upLabel = SentenceExtraction.getSentenceByTitle(3359, "di_击鼓上限", null);
      String upText = max + "次";
      int upLabelW = BasePaint.getStringWidth(upLabel);
      int upValueW = BasePaint.getStringWidth(upText);
      int startX = towerRect[0] + towerRect[2] / 2;
      int alignX = startX + (220 - upLabelW - upValueW) / 2;
      BasePaint.drawString(upLabel, alignX, descEndY, 0);
      BasePaint.drawString(upText, alignX + upLabelW, descEndY, 0);
      descEndY += fontH;
      String hitLabel = SentenceExtraction.getSentenceByTitle(3360, "di_已击鼓", null);
      String hitText = hits + "次";
      BasePaint.drawString(hitLabel, alignX, descEndY, 0);
      // The hit value is placed at the width of the limit label, so both values line up in one
      // column.
      BasePaint.drawString(hitText, alignX + upLabelW, descEndY, 0);
      BasePaint.setColor(UIHandler.SysFontColor[0]);
      String soldierLabel = SentenceExtraction.getSentenceByTitle(3361, "di_当前击败士兵", null);
      int current = (int)soldierCounts[currentIndex];
      int need = (int)soldierNeeds[currentIndex];
      String currentText = "" + current;
      String needText = "/" + need;
      int soldierLabelW = BasePaint.getStringWidth(soldierLabel);
      int currentTextW = BasePaint.getStringWidth(currentText);
      int needTextW = BasePaint.getStringWidth(needText);
      int totalSoldierW = soldierLabelW + currentTextW + needTextW + 5;
      int soldierStartX = drumButtonRect[0] + (drumButtonRect[2] - totalSoldierW) / 2;
      int soldierTextY = drumButtonRect[1] - fontH - 5;
      BasePaint.drawString(soldierLabel, soldierStartX, soldierTextY, 0);
      // The beaten-soldier count is red while it is below the requirement and green once it is
      // met.
      if (current < need) {
         BasePaint.setColor(16711680);
      } else {
         BasePaint.setColor(65280);
      }

      BasePaint.drawString(currentText, soldierStartX + soldierLabelW + 5, soldierTextY, 0);
      BasePaint.setColor(UIHandler.SysFontColor[0]);
      BasePaint.drawString(needText, soldierStartX + soldierLabelW + 5 + currentTextW, soldierTextY, 0);
      // The drum is drawn 2 px higher while its selection is recorded.
      int drumBgY = drumButtonRect[1] - (selectedAction == 3 ? 2 : 0);
      BaseRes.drawPng(12944, drumButtonRect[0], drumBgY, 0);
      int drumBgW = BaseRes.getResWidth(12944, 0);
      int drumIconW = BaseRes.getResWidth(13039, 0);
      int drumIconH = BaseRes.getResHeight(13039, 0);
      int drumIconX = drumButtonRect[0] + (drumButtonRect[2] - drumIconW) / 2;
      int drumIconY = drumBgY + (drumButtonRect[3] - drumIconH) / 2;
      BaseRes.drawPng(13039, drumIconX, drumIconY, 0);
      // The badge uses the same two conditions under which handleTowerClick records action 3.
      if (hits < max && current >= need) {
         int redW = BaseRes.getResWidth(10691, 0);
         int redH = BaseRes.getResHeight(10691, 0);
         int redX = drumButtonRect[0] + drumBgW - redW * 4 / 5;
         int redY = drumBgY - redH / 5;
         BaseRes.drawPng(10691, redX, redY, 0);
      }

   }
}
