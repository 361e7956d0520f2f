/*
 * Lists the deployable slots from EffectConfig in a scrollable grid, next to rank and appointment
 * rows read from TaskData, and runs the network exchanges that activate, extend or cancel a slot.
 * The host calls enter once, then calls tick for logic and updateState for drawing each frame.
 * Both branch on the shared static state. While state is 2, a second static, mode, picks an
 * overlay flow that handleInput runs and the end of drawPanel draws. loadData copies game data
 * into static arrays, layoutPage builds every rectangle from them, and the server replies that
 * tick and handleInput poll arrive as BingbuProtocol and OfficeProtocol fields.
 */
package officer;

import app.gamedata.EffectConfig;
import app.gamedata.TaskData;
import app.office.BingbuProtocol;
import app.office.OfficeProtocol;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import app.gamedata.GameDataTable;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class SoldierDeployPage {
   /**
    * Shown in the value box beside the rank button and refreshed after a level-up flow ends.
    */
   public static int rankLevel;
   /**
    * Absolute time in milliseconds (the TaskData expire value times 1000), compared with
    * PageMain.getCurTime; zero or a past value means no countdown is drawn.
    */
   public static long deadline;
   public static String commandName;
   public static int needNumBase;
   public static int goldNumBase;
   /**
    * unitIds, unitNames, iconIds and unitEndTimes are parallel arrays of equal length rebuilt by
    * loadData, and index i in each describes slot i.
    */
   public static short[] unitIds;
   public static String[] unitNames;
   public static int[] iconIds;
   public static long[] unitEndTimes;
   /**
    * Each rect is x, y, w, h; all are rebuilt by layoutPage and are null until it first runs.
    */
   public static short[] pageRect;
   public static short[] listRect;
   public static short[] infoRect;
   public static short[] panelRect;
   public static short[] rankRect;
   public static short[] commandRect;
   public static short[] firstRect;
   public static short[] secondRect;
   /**
    * One rect per slot, with y in unscrolled coordinates; drawing and hit testing both add
    * scrollOffset.
    */
   public static short[][] slotRects;

   /**
    * -1 none, 1 rank, 2 command, 3 first bottom button, 4 second bottom button, and 10 + i for
    * slot i.
    */
   public static int selectedButton = -1;
   /**
    * Holds 1 to 7, matching the STATE_ constants, though the methods compare against the plain
    * numbers.
    */
   public static int state;
   /**
    * The negated InfoPanel scroll position: 0 at the top, more negative as the grid scrolls up.
    */
   public static int scrollOffset;
   public static int contentHeight;
   /**
    * pressX/pressY hold a pending tap and dragX/dragY the last pointer position; -1 means nothing
    * is tracked.
    */
   public static int pressX = -1;
   public static int pressY = -1;
   public static int dragX = -1;
   public static int dragY = -1;
   public static final int STATE_IDLE = 1;
   public static final int STATE_PANEL = 2;
   public static final int STATE_WAIT = 3;
   public static final int STATE_TIMER = 4;
   public static final int STATE_CONFIRM = 5;
   public static final int STATE_REQUEST = 6;
   public static final int STATE_RESULT = 7;
   /**
    * slotId, slotTitle, slotIcon and slotEndTime copy the slot opened in state 4 for drawTimer and
    * for refresh requests.
    */
   public static short slotId;
   public static String slotTitle;
   public static int slotIcon;
   public static long slotEndTime;
   /**
    * Index into the parallel slot arrays; every reader checks it against the array length before
    * use.
    */
   public static int selectedIndex;
   public static String statusPanelKey = "statusDetailCommandlist";
   /**
    * When true, drawPanel puts a badge on the command button's corner.
    */
   public static boolean hasReward;
   public static final int MODE_IDLE = 0;
   public static final int MODE_LOAD = 1;
   public static final int MODE_CONFIRM = 2;
   public static final int MODE_ORDER = 3;
   public static final int MODE_DETAIL = 4;
   public static final int MODE_WAIT = 5;
   public static final int MODE_DONE = 6;
   /**
    * Holds 0 to 6, matching the MODE_ constants; any value other than 0 hands handleInput to an
    * overlay flow.
    */
   public static byte mode;
   /**
    * Set to 1 when a command item is pressed, so the next completed selection in handleConfirm
    * counts as a confirmation.
    */
   public static int confirmPending;

   /**
    * Drawing side of tick. State 2 draws the full page, state 4 the single-slot view, and states
    * 1, 3, 5, 6 and 7 draw only the shared tip, which holds whatever message or question tick or
    * handleConfirm last set up.
    */
   public static void updateState() {
      if (state == 1) {
         drawIdle();
      } else if (state == 2) {
         drawPanel();
      } else if (state == 3) {
         UtilAPI.drawComTip();
      } else if (state == 4) {
         drawTimer();
      } else if (state == 5) {
         UtilAPI.drawComTip();
      } else if (state == 6) {
         UtilAPI.drawComTip();
      } else if (state == 7) {
         UtilAPI.drawComTip();
      }
   }

   /**
    * Draws the page in layers: background, info box with rank and command rows, clipped slot grid
    * with status bar, the two bottom buttons, and last the overlay for the current mode so it sits
    * on top.
    */
   public static void drawPanel() {
      int fh = UIHandler.FontH;
      long now = PageMain.getCurTime();
      valneRen.gameHD.UtilAPI.drawBox(
              pageRect[0], pageRect[1],
              pageRect[2], pageRect[3],
              12414
      );
      UIHandler.drawSecondComBak(
              listRect[0], listRect[1],
              listRect[2], listRect[3]
      );

      short rx = infoRect[0];
      short ry = infoRect[1];
      short rw = infoRect[2];
      short rh = infoRect[3];
      UtilAPI.drawBox(5, rx, ry, rw, rh);

      int fixedW = BaseRes.getResWidth(12337, 0);
      int fixedH = BaseRes.getResHeight(12337, 0);

      int imgX = rx + 20;

      // Centres an image vertically in the info box on the assumption that it is 80 pixels tall,
      // with a frame starting 2 pixels up and left of it.
      int imgY = ry + (rh - 80) / 2;

      UtilAPI.drawBox(25, imgX - 2, imgY - 2, 82 * 2, 42 * 2);

      BaseRes.drawPng(12337, imgX, imgY, 0);
      int rankFillColor;
      short rankX = rankRect[0];
      short rankY = rankRect[1];
      short rankW = rankRect[2];
      short rankH = rankRect[3];
      if (deadline > 0L) {

         // The countdown shows only while the deadline is ahead; e.g. 90,500 ms left is drawn as
         // 90 seconds, because integer division drops the fraction.
         long remain = deadline - now;
         if (remain > 0L) {
            int tbH = UtilAPI.getNumH(6);
            int tbX = rankX + rankW + 10;
            int tbY = rankY + (rankH - tbH) / 2;
            UtilAPI.drawTime(remain / 1000L, 6, tbX, tbY);
            rankFillColor = 2618;
         } else {
            rankFillColor = 2573;
         }
      } else {
         rankFillColor = 2573;
      }

      // The fill style picked above tells a running rank timer apart from an expired or unset one.
      UtilAPI.drawButton(
              rankX,
              rankY,
              rankRect[4],
              rankW,
              rankFillColor,
              selectedButton == 1
      );
      String rankLabel =
              SentenceExtraction.getSentenceByTitle(223, "di_等级", null);
      int labelW =
              BasePaint.getStringWidth(rankLabel);
      int labelGap = 5;
      int valueY =
              rankY +
                      (rankH - fh) / 2;
      // The label is right-aligned so it ends labelGap pixels before the 80-pixel value box, which
      // itself ends 10 pixels left of the button.
      UtilAPI.drawStokeText(
              rankLabel,
              rankX - 10 - 80 - labelGap - labelW,
              valueY,
              13408512,
              0,
              0
      );
      int btnW = 80;
      int defBtnX = rankX - 10 - btnW;
      int defBtnY =
              rankY + (rankH - 24) / 2;
      UtilAPI.drawBox(7, defBtnX, defBtnY, 80, 24);
      String rankValue =
              rankLevel + SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
      BasePaint.setColor(13421772);
      int tw = BasePaint.getStringWidth(rankValue);
      int tx = defBtnX + (80 - tw) / 2;
      int ty = defBtnY + (24 - fh) / 2;
      BasePaint.drawString(rankValue, tx, ty, 0);
      short commandX = commandRect[0];
      short commandY = commandRect[1];
      short commandW = commandRect[2];
      short commandH = commandRect[3];
      UtilAPI.drawButton(
              commandX,
              commandY,
              commandRect[4],
              commandW,
              12288,
              selectedButton == 2
      );
      if (hasReward) {

         int badgeW =
                 BaseRes.getResWidth(10691, 0);

         int badgeH =
                 BaseRes.getResHeight(10691, 0);

         // Centres the badge horizontally on the button's right edge and lets it rise half its
         // height above the top edge, nudged 1 pixel left and 3 down.
         int badgeX =
                 commandX
                         + commandW
                         - badgeW / 2
                         - 1;

         int badgeY =
                 commandY
                         - badgeH / 2
                         + 3;
         BaseRes.drawPng(10691, badgeX, badgeY, 0);
      }
      String cmdLabel =
              SentenceExtraction.getSentenceByTitle(2889, "di_郎中", null);
      int cmdLabelW =
              BasePaint.getStringWidth(cmdLabel);
      labelGap = 5;
      int cmdValueY =
              commandY +
                      (commandH - fh) / 2;
      UtilAPI.drawStokeText(
              cmdLabel,
              commandX - 10 - 80 - labelGap - cmdLabelW,
              cmdValueY,
              13408512,
              0,
              0
      );
      int cmdBtnX = commandX - 10 - 80;
      int cmdBtnY =
              commandY +
                      (commandH - 24) / 2;
      UtilAPI.drawBox(7, cmdBtnX, cmdBtnY, 80, 24);
      String cmdValue =
              commandName;
      // A null or empty name falls back to a fixed sentence, so the box never draws empty.
      if (cmdValue == null || cmdValue.equals("")) {
         cmdValue =
                 SentenceExtraction.getSentenceByTitle(2890, "di_未任命", null);
      }
      BasePaint.setColor(13421772);
      int cmdW =
              BasePaint.getStringWidth(cmdValue);
      int cmdTx =
              cmdBtnX + (80 - cmdW) / 2;
      int cmdTy =
              cmdBtnY + (24 - fh) / 2;
      BasePaint.drawString(cmdValue, cmdTx, cmdTy, 0);
      String deptLabel =
              SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
      int deptLabelW =
              BasePaint.getStringWidth(deptLabel);
      labelGap = 5;
      // The third field shares the command row's text y and box y, offset 140 pixels right of
      // commandX.
      int deptValueY =
              cmdTy;
      UtilAPI.drawStokeText(
              deptLabel,
              commandX + 140 - labelGap - deptLabelW,
              deptValueY,
              13408512,
              0,
              0
      );
      int deptBtnX =
              commandX + 140;
      int deptBtnY =
              cmdBtnY;
      UtilAPI.drawBox(7, deptBtnX, deptBtnY, 80, 24);
      String deptText = TaskData.getMaxCount() + SentenceExtraction.getSentenceByTitle(2892, "di_俸禄_株", null);
      BasePaint.setColor(13421772);
      int deptTextW = BasePaint.getStringWidth(deptText);
      int deptLabelX = deptBtnX + (80 - deptTextW) / 2;
      int deptLabelY = deptBtnY + (24 - fh) / 2;
      BasePaint.drawString(deptText, deptLabelX, deptLabelY, 0);
      short px = panelRect[0];
      short py = panelRect[1];
      short pw = panelRect[2];
      short ph = panelRect[3];
      UtilAPI.drawBox(5, px, py, pw, ph);
      int activeCount = 0;
      // With no slots, the grid, the scrollbar and the status bar are all skipped.
      if (slotRects != null && slotRects.length > 0) {
         int slotIconW =
                 BaseRes.getResWidth(12477, 0);
         int slotIconH = BaseRes.getResHeight(12477, 0);
         int slotCount = slotRects.length;
         // The clip matches the InfoPanel area set in layoutPage, so scrolled slots are cut off
         // above the panel and above the 30-pixel status bar.
         int[] oldClip = BasePaint.getClip();
         BasePaint.setClip(px + 5, py + 5, pw - 10, ph - 36);
         for (int i = 0; i < slotCount; i++) {
            int iconResId = iconIds[i];
            int slotX = slotRects[i][0];
            // Slot rects are unscrolled, so the current scrollOffset is added here, as handleInput
            // does for hit tests.
            int slotY = slotRects[i][1] + scrollOffset;
            int slotW = slotRects[i][2];
            int slotH = slotRects[i][3];
            int labelH = fh + 8;
            int nameBoxW = slotW - 6;
            UtilAPI.drawBox(22, slotX, slotY, slotW, slotH);
            // Codes of 10 and up mean a slot is selected; subtracting 10 gives its index, and that
            // slot gets a highlight box over its frame.
            int sel = selectedButton;
            if (sel >= 10) {
               sel -= 10;
               if (sel == i) {
                  UtilAPI.drawBox(5, slotX, slotY, slotW, slotH);
               }
            }

            // Icons are centred using resource 12477's size, the same size layoutPage used to size
            // the slots.
            int ix = slotX + (slotW - slotIconW) / 2;
            int iy = slotY + 10;

            BaseRes.drawPng(iconResId, ix, iy, 0);
            if (i >= 0 && i < unitNames.length) {
               // Names longer than four characters are cut to their first four.
               String unitName = unitNames[i].substring(0, Math.min(4, unitNames[i].length()));
               int labelX = slotX + (slotW - nameBoxW) / 2;
               int labelY = slotY + slotH - labelH - 3;
               int textX = labelX + (nameBoxW - BasePaint.getStringWidth(unitName)) / 2;
               int textY = labelY + (labelH - fh) / 2;
               long endTime = unitEndTimes[i];
               boolean active = endTime > 0L;
               UtilAPI.drawBox(17, labelX, labelY, nameBoxW, labelH);
               BasePaint.setColor(13421772);
               BasePaint.drawString(unitName, textX, textY, 0);
               if (active) {
                  // Seconds left until the slot's end time, drawn in a bar along the bottom of the
                  // icon; activeCount counts each slot shown this way.
                  long left = (unitEndTimes[i] - PageMain.getCurTime()) / 1000L;
                  int tm = UtilAPI.getTimeW(left, 5);
                  int tmh = UtilAPI.getNumH(5);
                  int barH = tmh + 2;
                  int barX = ix;
                  int barY = iy + slotIconH - barH;
                  int barW = slotIconW;
                  UtilAPI.drawBox(19, barX, barY, barW, barH);
                  int timeX = barX + (barW - tm) / 2;
                  int timeY = barY + (barH - tmh) / 2;
                  UtilAPI.drawTime(left, 5, timeX, timeY);
                  activeCount++;
               } else {
                  // An inactive slot gets an overlay box inset 2 pixels on every side.
                  int freeX = slotX + 2;
                  int freeY = slotY + 2;
                  UtilAPI.drawBox(10, freeX, freeY, slotW - 4, slotH - 4);
               }
            }

         }

         BasePaint.setColor(13421772);
         // Restoring the saved clip keeps the status bar and buttons drawn after this from being
         // cut.
         BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
         short[] scrollBar = InfoPanel.getPosInfo("houseInfoPanel");
         InfoPanel.drawScroll("houseInfoPanel", scrollBar[0] + scrollBar[2], scrollBar[1], scrollBar[3]);
         String prefix = SentenceExtraction.getSentenceByTitle(3033, "di_状态激活", null) + " ";
         // E.g. 2 active slots with EffectConfig.level 3 gives prefix + "2/3".
         String full = prefix + activeCount + "/" + EffectConfig.level;
         int barX = px;
         int barY = py + ph - 30;
         int barW = pw;

         int barH = 30;

         // Centred on a fixed "3/3" sample so the text does not shift with the count
         int textX = barX + (barW - BasePaint.getStringWidth(prefix + "3/3")) / 2;
         int textY = barY + (barH - fh) / 2;
         UtilAPI.drawBox(5, barX, barY, barW, barH);
         BasePaint.drawString(full, textX, textY, 0);
      }

      UtilAPI.drawButton(firstRect[0], firstRect[1], firstRect[4], firstRect[2], 3671, selectedButton == 3);
      UtilAPI.drawButton(secondRect[0], secondRect[1], secondRect[4], secondRect[2], 2547, selectedButton == 4);
      // Overlay flows are drawn after the page so they appear over it; modes 4 to 6 show only the
      // shared tip.
      if (mode == 1) {
         OfficerAppointPage.drawLevelUpPhase();
      } else if (mode == 2) {
         OfficerAppointPage.drawView();
      } else if (mode == 3) {
         OfficerAppointPage.drawNameDialog();
      } else if (mode == 4) {
         UtilAPI.drawComTip();
      } else if (mode == 5) {
         UtilAPI.drawComTip();
      } else if (mode == 6) {
         UtilAPI.drawComTip();
      }

   }

   public static void drawIdle() {
      UtilAPI.drawComTip();
   }

   /**
    * Draws the detail view for the slot chosen in state 4: one slot frame sized with the grid's
    * formulas but from this icon's own size, the full title under it, and a footer with either the
    * remaining time or an inactive sentence.
    */
   public static void drawTimer() {
      int fh = UIHandler.FontH;
      UIHandler.drawNewSecondUI((short) 8315);
      int dx = UIHandler.NewSUIMainBakPos[0] + 5;
      int dy = UIHandler.NewSUIMainBakPos[4] + 5;
      int dw = UIHandler.NewSUIMainBakPos[2] - 10;
      int dh = UIHandler.NewSUIMainBakPos[5] - 10;
      UtilAPI.drawBox(5, dx, dy, dw, dh);
      int iconW = BaseRes.getResWidth(slotIcon, 0);
      int iconH = BaseRes.getResHeight(slotIcon, 0);
      int labelH = fh + 8;
      int slotW = iconW + 20;
      int slotH = iconH + labelH + 20;
      int slotX = dx + (dw - slotW) / 2;
      int slotY = dy + 10;
      int labelW = slotW - 6;
      UtilAPI.drawBox(22, slotX, slotY, slotW, slotH);
      int imgX = slotX + (slotW - iconW) / 2;
      int imgY = slotY + 10;
      BaseRes.drawPng(slotIcon, imgX, imgY, 0);
      String unitName = slotTitle.substring(0, Math.min(4, slotTitle.length()));
      int labelX = slotX + (slotW - labelW) / 2;
      int labelY = slotY + slotH - labelH - 3;
      int textX = labelX + (labelW - BasePaint.getStringWidth(unitName)) / 2;
      int textY = labelY + (labelH - fh) / 2;
      UtilAPI.drawBox(17, labelX, labelY, labelW, labelH);
      BasePaint.setColor(13421772);
      BasePaint.drawString(unitName, textX, textY, 0);
      int titleX = dx + (dw - BasePaint.getStringWidth(slotTitle)) / 2;
      int titleY = dy + slotH + 30;
      BasePaint.drawString(slotTitle, titleX, titleY, 0);
      // The footer is centred on the combined width of prefix and time, with the time drawn 5
      // pixels after the prefix in a different colour.
      if (slotEndTime > 0L) {
         BasePaint.setColor(13408512);
         long left = (slotEndTime - PageMain.getCurTime()) / 1000L;
         String timeText = UtilAPI.secondToClockType(left);
         String prefix = SentenceExtraction.getSentenceByTitle(12, "di_持续时间", null);
         int tx = dx + (dw - BasePaint.getStringWidth(prefix + timeText)) / 2;
         int ty = dy + dh - 40;
         BasePaint.drawString(prefix, tx, ty, 0);
         BasePaint.setColor(13421772);
         BasePaint.drawString(timeText, tx + BasePaint.getStringWidth(prefix) + 5, ty, 0);
      } else {
         String idleText = SentenceExtraction.getSentenceByTitle(3032, "di_未激活", null);
         int it = dx + (dw - BasePaint.getStringWidth(idleText)) / 2;
         int iy = dy + dh - 40;
         BasePaint.drawString(idleText, it, iy, 0);
      }

      // Draws the buttons built by openSlotButtons; handleConfirm reads presses on the same group.
      CommandList.draw(statusPanelKey, true);
   }

   /**
    * Starts the info request and sets state 1, so the first tick begins polling for the reply.
    */
   public static void enter() {
      showLoading();
      state = 1;
   }

   /**
    * Builds every rectangle; drawPanel and handleInput read them afterwards. Each rect is x, y, w,
    * h. Rank, command and the two bottom buttons add a fifth entry, the style passed to
    * UtilAPI.drawButton.
    */
   public static void layoutPage() {
      // Resetting mode and selection here drops any open overlay, since layoutPage also runs after
      // refresh replies.
      mode = 0;
      pageRect = UIHandler.NewUIMainBak();
      selectedButton = -1;
      listRect = new short[]{
              (short)(pageRect[0] + 25),
              (short)(pageRect[1] + UIHandler.MainBak_DrawSY_None + 10),
              (short)(pageRect[2] - 50),
              (short)(pageRect[3] - UIHandler.MainBak_DrawSY_None - 80)
      };
      int innerX = listRect[0] + 10;
      int innerY = listRect[1] + 10;
      int innerW = listRect[2] - 20;
      infoRect = new short[]{(short) innerX, (short) innerY, (short) innerW, (short) 110};
      // The slot panel begins 2 pixels below the 110-pixel info box and fills the rest of the list
      // area less a 20-pixel margin.
      int panelY = innerY + 110 + 2;
      int panelH = listRect[3] - 110 - 20;
      panelRect = new short[]{(short) innerX, (short) panelY, (short) innerW, (short) panelH};
      int rankW = UtilAPI.getButtonWidth(18);
      int rankH = UtilAPI.getButtonHeight(18);
      rankRect = new short[]{
              (short)(innerX + 320),
              (short)(innerY + 15),
              (short) rankW,
              (short) rankH,
              (short) 18
      };
      int commandW = UtilAPI.getButtonWidth(18);
      int commandH = UtilAPI.getButtonHeight(18);
      // The command button is placed so its bottom edge is at innerY + 95, keeping it in the
      // 110-pixel info box.
      commandRect = new short[]{
              (short)(innerX + 320),
              (short)(innerY + (95 - commandH)),
              (short) commandW,
              (short) commandH,
              (short) 18
      };
      int firstW = UtilAPI.getButtonWidth(40);
      int firstH = UtilAPI.getButtonHeight(40);
      // Both bottom buttons sit 12 pixels below the list area; the first is left-aligned and the
      // second right-aligned, each inset 10 pixels.
      firstRect = new short[]{
              (short)(listRect[0] + 10),
              (short)(listRect[1] + listRect[3] + 12),
              (short) firstW,
              (short) firstH,
              (short) 40
      };
      int secondW = UtilAPI.getButtonWidth(40);
      int secondH = UtilAPI.getButtonHeight(40);
      secondRect = new short[]{
              (short)(listRect[0] + listRect[2] - secondW - 10),
              (short)(listRect[1] + listRect[3] + 12),
              (short) secondW,
              (short) secondH,
              (short) 40
      };
      // loadData must run first, because the grid below is sized from unitIds.length.
      loadData();
      int slotIconW = BaseRes.getResWidth(12477, 0);
      int slotIconH = BaseRes.getResHeight(12477, 0);
      int slotCount = unitIds.length;
      int gridX = innerW - 20;
      slotRects = new short[slotCount][];
      int labelH = UIHandler.FontH + 8;
      int slotW = slotIconW + 20;
      int slotH = slotIconH + labelH + 20;
      // At most four columns; spare width and height are spread over the slots
      int cols = (gridX - 10) / (slotW + 10);
      if (cols >= 4) {
         cols = 4;
      }
      // E.g. gridX 560 and slotW 100 give cols (550 / 110) = 5, capped to 4; spacing 50; spare
      // (560 - 400 - 50) / 4 = 27, so slotW becomes 127 and offsetX (560 - 508 - 50) / 2 = 1.
      int totalSpacing = (cols + 1) * 10;
      int actualSpacing = (gridX - cols * slotW - totalSpacing) / cols;
      slotW += actualSpacing;
      // Rows are rounded up, so 6 slots in 4 columns take 2 rows; with zero slots one row is kept
      // so the heights below stay positive.
      int rows = slotCount / cols;
      if (slotCount % cols != 0) {
         ++rows;
      }
      if (rows == 0) {
         rows = 1;
      }
      // If the rows fit with room to spare, the leftover height is split evenly into each slot's
      // height.
      int neededH = rows * (slotH + 10) + 10;
      if (neededH < panelH) {
         slotH += (panelH - neededH) / rows;
      }
      int offsetX = (gridX - cols * slotW - totalSpacing) / 2;
      int startX = innerX + 10 + offsetX;
      int startY = panelY + 10;
      // totalH uses the stretched slotH, so any remainder left by the split above centres the grid
      // vertically.
      int totalH = rows * (slotH + 10) + 10;
      if (totalH < panelH) {
         startY += (panelH - totalH) / 2;
      }
      for (int i = 0; i < rows; ++i) {
         for (int j = 0; j < cols; ++j) {
            int idx = i * cols + j;
            if (idx < slotCount) {
               slotRects[idx] = new short[]{
                       (short)(startX + j * (slotW + 10)),
                       (short)(startY + i * (slotH + 10)),
                       (short) slotW,
                       (short) slotH
               };
            }
         }
      }
      // This height, set on the InfoPanel, decides how far the grid can scroll.
      contentHeight = rows * (slotH + 10);
      // The old panel is destroyed first so a new layout never leaves a stale one behind.
      InfoPanel.destroy("houseInfoPanel");
      // Same area as drawPanel's clip: inset 5 pixels, with room kept for the scrollbar on the
      // right and the 30-pixel status bar below.
      short[] scrollArea = new short[]{
              (short)(innerX + 5), (short)(panelY + 5),
              (short)(innerW - 30), (short)(panelH - 36)
      };
      InfoPanel.newInfoPanel("houseInfoPanel", scrollArea);
      InfoPanel.setSize("houseInfoPanel", scrollArea[2], contentHeight);
   }

   /**
    * Shows a loading tip with the timeout retip and tip flags turned off, then sends the info
    * request that checkLoadState polls for.
    */
   public static void showLoading() {
      UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
      UtilAPI.setIsTimeoutRetip(false);
      UtilAPI.setIsTip(false);
      BingbuProtocol.requestInfo();
   }

   /**
    * Stores the chosen slot for drawTimer and rebuilds the button group. A positive time gets
    * delay and cancel buttons; otherwise it gets a detail-activity button. Every group has a
    * return button at the bottom right.
    */
   public static void openSlotButtons(short slotId, long durationSeconds, String title, int iconId) {
      SoldierDeployPage.slotId = slotId;
      slotEndTime = durationSeconds;
      slotTitle = title;
      slotIcon = iconId;
      int scaledBtnW = UtilAPI.getButtonWidth(40);
      int scaledBtnH = UtilAPI.getButtonHeight(40);
      // Destroying the group first keeps buttons from a previously opened slot out of the new one.
      CommandList.destroy(statusPanelKey, true);
      CommandList.newCmdGroup(statusPanelKey);
      int x = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - scaledBtnW - 15;
      int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - scaledBtnH - 15;
      Command.newCmd("SoliderDepmentReturnBtn", 40, 2547, 2547, "", scaledBtnW);
      CommandList.addGroupCmd(statusPanelKey, "SoliderDepmentReturnBtn", x, y);
      if (durationSeconds > 0L) {
         x = UIHandler.NewSUIMainBakPos[0] + 15;
         // Command names end in slotId, and handleConfirm matches them only by prefix.
         Command.newCmd("SoliderDepmentDelayBtn_" + slotId, 40, 2579, 2579, "", scaledBtnW);
         CommandList.addGroupCmd(statusPanelKey, "SoliderDepmentDelayBtn_" + slotId, x, y);
         x = UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - scaledBtnW) / 2;
         Command.newCmd("SoliderDepmentCacleBtn_" + slotId, 40, 2569, 2569, "", scaledBtnW);
         CommandList.addGroupCmd(statusPanelKey, "SoliderDepmentCacleBtn_" + slotId, x, y);
      } else {
         x = UIHandler.NewSUIMainBakPos[0] + 15;
         Command.newCmd("SoliderDepmentDetailActivityBtn_" + slotId, 40, 3818, 3818, "", scaledBtnW);
         CommandList.addGroupCmd(statusPanelKey, "SoliderDepmentDetailActivityBtn_" + slotId, x, y);
      }

   }

   /**
    * Copies rank, deadline, command name, cost bases and slot data from TaskData and EffectConfig
    * into this page's statics.
    */
   public static void loadData() {
      rankLevel = TaskData.getLevelOf(GameDataTable.quaternaryType);
      deadline = TaskData.getExpireTime(GameDataTable.quaternaryType) * 1000L;
      String cmdName = TaskData.getName(TaskData.getActiveTime(GameDataTable.quaternaryType));
      // A null name keeps the previous commandName rather than clearing it.
      if (cmdName != null) {
         commandName = cmdName;
      }

      needNumBase = EffectConfig.baseValue;
      goldNumBase = EffectConfig.extra;
      // A null ids array gives zero slots. Otherwise names, values and endTimes must be at least
      // as long as ids, because the loop indexes all four.
      int slotCount = EffectConfig.ids == null ? 0 : EffectConfig.ids.length;
      unitIds = new short[slotCount];
      unitNames = new String[slotCount];
      iconIds = new int[slotCount];
      unitEndTimes = new long[slotCount];

      for (int i = 0; i < slotCount; ++i) {
         unitIds[i] = EffectConfig.ids[i];
         unitNames[i] = EffectConfig.names[i];
         iconIds[i] = EffectConfig.values[i];
         unitEndTimes[i] = EffectConfig.endTimes[i];
      }

      hasReward = TaskData.canUnlock(GameDataTable.quaternaryType);
   }

   /**
    * Runs one logic step for the current state. Returns 0 on the paths that return early, which
    * are: the loading tip is still running, the load failed, or handleInput returned 0. Returns -1
    * otherwise.
    */
   public static int tick() {
      if (state == 1) {
         int r = checkLoadState();
         // 10 means the info reply succeeded. The officer list is fetched only if TaskData has no
         // ids or is marked dirty; otherwise the page is laid out at once.
         if (r == 10) {
            state = 3;

            if (TaskData.getIds() == null || TaskData.isDirty()) {
               UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
               UtilAPI.setIsTimeoutRetip(false);
               UtilAPI.setIsTip(false);
               OfficeProtocol.requestOfficerList();
            } else {
               layoutPage();
               state = 2;
            }
         } else if (r == 0) {
            return 0;
         }
      } else if (state == 2) {
         int r = handleInput();
         if (r == 0) {
            return 0;
         }

         if (r == 1) {
            PageMain.invokeReturn();
         } else if (r == 6) {
            // Result 6 means a slot was released; it opens the detail view only if selectedIndex
            // is a valid index.
            int slotCount = unitIds != null ? unitIds.length : 0;
            if (selectedIndex >= 0 && selectedIndex < slotCount) {
               state = 4;
               openSlotButtons(unitIds[selectedIndex], unitEndTimes[selectedIndex], unitNames[selectedIndex], iconIds[selectedIndex]);
            }
         }
      } else if (state == 3) {
         // While the tip is running, nothing happens; state 3 ends only when the officer list
         // reply carries result 0.
         if (UtilAPI.runComTip() >= 0) {
            return 0;
         }

         if (OfficeProtocol.officerListResponseTime > 0L && OfficeProtocol.officerListResult == 0) {
            layoutPage();
            state = 2;
         }
      } else if (state == 4) {
         // handleConfirm returns 0 for the return control, which goes back to the grid; it changes
         // state itself for the prompts.
         if (handleConfirm() == 0) {
            state = 2;
         }
      } else if (state == 5) {
         // A tip result of 0 goes back to the detail view. A received refresh shows the server
         // message and reloads and re-lays out the page before returning to the grid.
         if (UtilAPI.runComTip() == 0) {
            state = 4;
         } else if (BingbuProtocol.refreshReceivedTime > 0L) {
            UtilAPI.initColorArrayFontTip(BingbuProtocol.refreshMessage, 1);
            loadData();
            layoutPage();
            state = 2;
         }
      } else if (state == 6) {
         // Cancel prompt: choice 1 goes back to the detail view, and choice 0 sends the refresh
         // with second argument 1.
         int action = UtilAPI.runComTip();
         if (action == 1) {
            state = 4;
         } else if (action == 0) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
            UtilAPI.setIsTimeoutRetip(false);
            UtilAPI.setIsTip(false);
            BingbuProtocol.requestRefresh(slotId, 1, 0);
            state = 5;
         }
      } else if (state == 7) {
         int action = UtilAPI.runComTip();
         // Activation prompt: choices 0 and 1 both send a refresh whose last argument is 0 or 1,
         // and choice 2 goes back to the detail view.
         if (action != 0 && action != 1) {
            if (action == 2) {
               state = 4;
            }
         } else {
            state = 5;
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
            UtilAPI.setIsTimeoutRetip(false);
            UtilAPI.setIsTip(false);
            BingbuProtocol.requestRefresh(slotId, 0, action == 0 ? 0 : 1);
         }
      }

      return -1;
   }

   /**
    * In mode 0, tracks pointer presses on buttons and slots and acts on a completed selection.
    * Returns 0 for the second bottom button and 6 for a slot (with selectedIndex set). In any
    * other mode it steps that overlay flow. Returns -1 otherwise.
    */
   public static int handleInput() {
      if (mode == 0) {
         if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
            PageMain.invokeReturn();
         }

         // An open tip takes all input until it closes.
         if (UtilAPI.isHaveTip()) {
            UtilAPI.runComTip();
            return -1;
         }

         // A result of 0 lets this frame update hits and scrolling; 2 acts on the current
         // selectedButton. The slot check below can also set it to 2.
         int tipKeyAction = UtilAPI.runButtonSelect();
         if (tipKeyAction == 0) {
            selectedButton = 0;
            if (BaseInput.isPointerAction(1, rankRect[0], rankRect[1], rankRect[2], rankRect[3])) {
               UtilAPI.initButtonSelect(rankRect[0], rankRect[1], rankRect[2], rankRect[3]);
               selectedButton = 1;
            } else if (BaseInput.isPointerAction(1, commandRect[0], commandRect[1], commandRect[2], commandRect[3])) {
               UtilAPI.initButtonSelect(commandRect[0], commandRect[1], commandRect[2], commandRect[3]);
               selectedButton = 2;
            } else if (BaseInput.isPointerAction(1, firstRect[0], firstRect[1], firstRect[2], firstRect[3])) {
               UtilAPI.initButtonSelect(firstRect[0], firstRect[1], firstRect[2], firstRect[3]);
               selectedButton = 3;
            } else if (BaseInput.isPointerAction(1, secondRect[0], secondRect[1], secondRect[2], secondRect[3])) {
               UtilAPI.initButtonSelect(secondRect[0], secondRect[1], secondRect[2], secondRect[3]);
               selectedButton = 4;
            } else if (slotRects != null) {
               int touchX = BaseInput.getPointX();
               int touchY = BaseInput.getPointY();
               // This runs before a new press is recorded and before the reset further down, so on
               // the release frame pressX still holds the press point.
               if (pressX >= 0) {
                  int count = slotRects.length;

                  for (int index = 0; index < count; ++index) {
                     int x = slotRects[index][0];
                     int y = slotRects[index][1] + scrollOffset;
                     int innerW = slotRects[index][2];
                     int innerH = slotRects[index][3];
                     // Any inField result other than 1 counts as a match here. The slot is chosen
                     // only if the last drag point is still on it when the pointer is gone.
                     if (BaseUtil.inField(pressX, pressY, 5, 5, x, y, innerW, innerH) != 1) {
                        selectedButton = index + 10;
                        // Released (no pointer) while still over the pressed slot
                        if (touchX < 0 && BaseUtil.inField(dragX, dragY, 5, 5, x, y, innerW, innerH) != 1) {
                           tipKeyAction = 2;
                        }
                        break;
                     }
                  }
               }

               int px = panelRect[0] + 5;
               int py = panelRect[1] + 5;
               int pw = panelRect[2];
               int ph = panelRect[3] - 40;
               // A new press is recorded only when no drag is being tracked, so a later move can't
               // move the press point.
               if (dragX < 0 && (BaseInput.isPointerAction(1, px, py, pw, ph) || BaseInput.isPointerAction(8, px, py, pw, ph))) {
                  pressX = touchX;
                  pressY = touchY;
                  dragX = touchX;
                  dragY = touchY;
               }

               // Moving more than 5 pixels turns the press into a scroll
               if (BaseInput.isPointerAction(8, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH()) && dragX >= 0) {
                  dragX = touchX;
                  dragY = touchY;
                  if (BaseMath.abs(touchX - pressX) > 5 || BaseMath.abs(dragY - pressY) > 5) {
                     pressX = -1;
                     pressY = -1;
                  }
               }

               // No pointer means release: all tracking is cleared after the slot check above has
               // used it.
               if (touchX < 0) {
                  pressX = -1;
                  pressY = -1;
                  dragX = -1;
                  dragY = -1;
               }

               // The InfoPanel handles the scrolling; its position is read back each frame for
               // drawPanel and the hit tests.
               InfoPanel.run("houseInfoPanel", 3);
               scrollOffset = -InfoPanel.getPosInfo("houseInfoPanel")[5];
            }
         }

         if (tipKeyAction == 2) {
            if (selectedButton == 1) {
               OfficerAppointPage.startLevelUp(GameDataTable.quaternaryType);
               mode = 1;
            } else if (selectedButton == 2) {
               OfficerAppointPage.startPage(GameDataTable.quaternaryType);
               mode = 2;
            } else if (selectedButton == 3) {
               OfficerAppointPage.openNoticeDialog(25);
               mode = 3;
            } else {
               // The second bottom button returns 0; tick then returns 0 too.
               if (selectedButton == 4) {
                  return 0;
               }

               if (selectedButton >= 10) {
                  selectedIndex = selectedButton - 10;
                  return 6;
               }
            }
         }
      } else {
         int result;
         short level;
         long expire;
         // Results 0 and 1 both end the level-up flow and reload rank and deadline. Result 1 also
         // re-lays out the page; layoutPage resets mode itself.
         if (mode == 1) {
            result = OfficerAppointPage.updateLevelUpFlow();
            if (result == 0 || result == 1) {
               level = TaskData.getLevelOf(GameDataTable.quaternaryType);
               expire = TaskData.getExpireTime(GameDataTable.quaternaryType);
               rankLevel = level;
               deadline = expire * 1000L;
               if (result == 0) {
                  mode = 0;
               } else {
                  layoutPage();
                  mode = 0;
               }
            }
         } else if (mode == 2) {
            // After the appointment flow, the slot data and command name are reloaded.
            if (OfficerAppointPage.updateAppointFlow() == 0) {
               loadData();
               String str = TaskData.getName(TaskData.getActiveTime(GameDataTable.quaternaryType));
               if (str != null) {
                  commandName = str;
               }

               mode = 0;
            }
         } else if (mode == 3) {
            result = OfficerAppointPage.updateNoticeDialog();
            if (result == 0) {
               mode = 0;
            }
         } else if (mode == 4) {
            // Choices 0 and 1 send a refresh for the selected slot with that last argument, then
            // wait in mode 5. Choice 2 closes the flow.
            result = UtilAPI.runComTip();
            if (result != 0 && result != 1) {
               if (result == 2) {
                  mode = 0;
               }
            } else {
               int refreshType = result == 0 ? 0 : 1;
               mode = 5;
               int count = unitIds == null ? 0 : unitIds.length;
               if (selectedIndex >= 0 && selectedIndex < count) {
                  UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                  UtilAPI.setIsTimeoutRetip(false);
                  UtilAPI.setIsTip(false);
                  BingbuProtocol.requestRefresh(unitIds[selectedIndex], 0, refreshType);
               }
            }
         } else if (mode == 5) {
            // Same wait as state 5 in tick: a tip result of 0 gives up, and a received refresh
            // reloads and re-lays out the page.
            if (UtilAPI.runComTip() == 0) {
               mode = 0;
            } else if (BingbuProtocol.refreshReceivedTime > 0L) {
               UtilAPI.initColorArrayFontTip(BingbuProtocol.refreshMessage, 1);
               loadData();
               layoutPage();
               mode = 0;
            }
         } else if (mode == 6) {
            // Choice 1 closes the flow. Choice 0 sends the refresh with second argument 1 for the
            // selected slot, but only if selectedIndex is valid; otherwise mode stays 6.
            result = UtilAPI.runComTip();
            if (result == 1) {
               mode = 0;
            } else if (result == 0) {
               int count = unitIds == null ? 0 : unitIds.length;
               if (selectedIndex >= 0 && selectedIndex < count) {
                  UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                  UtilAPI.setIsTimeoutRetip(false);
                  UtilAPI.setIsTip(false);
                  BingbuProtocol.requestRefresh(unitIds[selectedIndex], 1, 0);
                  mode = 5;
               }
            }
         }
      }

      return -1;
   }

   /**
    * Returns 0 while the tip runs or after a failed reply (its message is shown), 10 on success,
    * and -1 while no reply has arrived yet.
    */
   public static int checkLoadState() {
      if (UtilAPI.runComTip() >= 0) {
         return 0;
      } else if (BingbuProtocol.infoReceivedTime > 0L) {
         if (BingbuProtocol.infoResult == 0) {
            return 10;
         } else {
            UtilAPI.initColorArrayFontTip(BingbuProtocol.infoMessage, 1);
            return 0;
         }
      } else {
         return -1;
      }
   }

   /**
    * Handles input on the detail view. Returns 0 for the screen's return control or the return
    * button. Moves to state 6 for cancel or state 7 for activation or delay, and returns -1
    * otherwise.
    */
   public static int handleConfirm() {
      if (UIHandler.runNewSUIReturn() == 0) {
         return 0;
      } else {
         int result = UtilAPI.runButtonSelect();
         if (result == 0) {
            confirmPending = 0;
            String itemName = CommandList.run(statusPanelKey, 3);
            // An item name ending in "2" clears the input state. One ending in "1" marks a pending
            // confirmation and stops for this frame.
            if (itemName.endsWith("2")) {
               BaseInput.clearState();
            } else if (itemName.endsWith("1")) {
               confirmPending = 1;
               return -1;
            }
         }

         if (result == 2 && confirmPending == 1) {
            byte idx = CommandList.getSelectIdx(statusPanelKey);
            String command = CommandList.getCmdName(statusPanelKey, idx);
            // Delay and detail-activity share the cost prompt; cancel gets its own; any other
            // command, i.e. return, leaves the view.
            if (!command.startsWith("SoliderDepmentDelayBtn_") && !command.startsWith("SoliderDepmentDetailActivityBtn_")) {
               if (!command.startsWith("SoliderDepmentCacleBtn_")) {
                  return 0;
               }
               UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3031, "di_兵部取消状态提示", null), 0);
               state = 6;
            } else {
               String[] cmdItems = new String[]{12426 + "", 12401 + "", 2547 + ""};
               // Costs are discounted by EffectConfig.duration percent, multiplying before
               // dividing: base 200 with 25 gives 150, and 99 with 10 gives 89 after truncation.
               int needNum = needNumBase * (100 - EffectConfig.duration) / 100;
               int goldNum = goldNumBase * (100 - EffectConfig.duration) / 100;
               String message = SentenceExtraction.getSentenceByTitle(3029, "re_兵部状态激活提示1", new String[][]{{"needNum", "" + needNum}, {"needGoldNum", "" + goldNum}});
               if (command.startsWith("SoliderDepmentDelayBtn_")) {
                  message = SentenceExtraction.getSentenceByTitle(3030, "re_兵部状态激活提示2", new String[][]{{"needNum", "" + needNum}, {"needGoldNum", "" + goldNum}});
               }

               UtilAPI.initTip(message, cmdItems, new short[]{12426, 12401, 2547}, new String[]{"", "", ""}, 4);
               state = 7;
            }
         }

         return -1;
      }
   }
}
