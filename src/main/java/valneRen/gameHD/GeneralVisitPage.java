/*
 * Runs a dialog that lists officers page by page, shows the focused officer's portrait, ratings
 * and stats, and lets the player ask for a paid visit to that officer, plus a second tabbed popup
 * layout for the same data. Officer data is read through GeneralManagerPanel getters, and page and
 * visit requests go out through RequestSender. Replies take effect on later frames, when
 * processInput or updatePageState read the getters again. All state lives in static fields: the
 * layout methods (layoutPanels, layoutListArea, layoutPopup and the tab layouts it calls) fill
 * positions that the draw and input methods read, so a layout call must come before the matching
 * draw or input call. Clickable areas are registered in DynamicCmdList lists the first time a list
 * is found empty.
 */
package valneRen.gameHD;

import app.commands.CommandRegistry;
import cmd.DynamicCmdList;
import app.commands.ScrollText;
import valneRen.gameHD.RequestSender;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.ArmyTable;
import valneRen.data.TextRes;
import valneRen.game.CityMapPage;
import valneRen.game.CountryPanel;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

/**
 * Every field and method is static, so the main dialog and the popup share one set of positions,
 * indices and flags across calls.
 */
public class GeneralVisitPage {
   public static final int ORIGIN_INDEX = 0;
   public static final int ONE_VALUE = 1;
   public static final int PAD_TWO = 2;
   public static final int HALF_STEP = 2;
   public static final int BAR_MARGIN = 5;
   public static final int SLOT_SPACING = 2;
   public static final int MARGIN_FIVE = 5;
   public static final int SCROLL_HEIGHT = 55;
   public static final int SLOT_COUNT = 4;
   public static final int LEVEL_ICON_COUNT = 4;
   public static final int SPRITE_COUNT_MAX = 6;
   public static final int STAR_LIMIT = 6;
   public static final int ROW_OFFSET = 20;
   public static final int BORDER_WIDTH = 2;
   public static final int LINE_WIDTH = 2;
   public static final int SMALL_OFFSET = 5;
   public static final int ITEM_SPACING = 12;
   public static final int INNER_GAP = 3;
   public static final int TEXT_GAP = 5;
   public static final int TEXT_GAP_X = 5;
   public static final int TEXT_PADDING = 10;
   public static final short ACTION_CODE = 8877;
   public static final boolean ENABLED = true;
   /**
    * These strings name command lists in DynamicCmdList, but the methods below spell the same
    * strings out literally, so renaming a constant does not change which list a method addresses.
    */
   public static final String KEY_PREFIX = "FAMOS_GENERAL_MANAGER_MOBILE_";
   public static final String KEY_RP_CMD_LIST = "FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME";
   public static final String KEY_HELP = "FAMOS_GENERAL_MANAGER_MOBILE__HELP";
   public static final String KEY_CL_SOLDIER_CMD = "FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_CMD_LIST_NAME";
   public static final String KEY_CL_SOLDIER_PRC = "FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_PRC_NAME";
   public static final String KEY_SLI_TOP = "FAMOS_GENERAL_MANAGER_MOBILE_SLI_TOP_CMD_LIST_NAME";
   public static final String KEY_CM_LIST = "FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST";
   public static final String KEY_CM_PAGE_CONTROL = "FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL";
   public static final String KEY_CM_MANAGER = "FAMOS_GENERAL_MANAGER_MOBILE__CM_MANAGER_NAME";
   public static final String KEY_ATB_VISITED = "FAMOS_GENERAL_MANAGER_MOBILE_ATB_VISITED_CMD_LIST_NAME";
   /**
    * Each row pairs a normal sprite at index 0 with a selected sprite at index 1, as drawTabButton
    * reads them.
    */
   public static final short[][] BUTTON_SPRITES = new short[][]{
      {7970, 7971}, {7980, 7981}
   };
   /**
    * Measured once when the class loads, from the normal sprite of button row 1, so BaseRes has to
    * answer size queries by then; drawPopup uses it as the tab strip height.
    */
   public static final int BUTTON_HEIGHT = BaseRes.getResHeight(BUTTON_SPRITES[1][0], 0);
   /**
    * Font size used while drawing; the value taken at class load is refreshed by onEnter.
    */
   public static int FONT_SIZE = DialogScreen.paddingX;
   /**
    * Row of the main list whose details are shown; processInput moves it on a row hit and puts it
    * back to 0 when it no longer fits the loaded list.
    */
   public static int FOCUS_INDEX;
   /**
    * Selected row of the popup list, read by the tab drawing and by handleVisit; updateListItems
    * pulls it back inside the item count.
    */
   public static int SELECTED_INDEX;
   public static int VISIT_INDEX;
   public static int AREA_X;
   public static int AREA_Y;
   public static int AREA_WIDTH;
   public static int AREA_HEIGHT;
   public static int CONTENT_X;
   public static int CONTENT_Y;
   public static int CONTENT_WIDTH;
   public static int CONTENT_HEIGHT;
   /**
    * Vertical gap between main-list rows; layoutPanels sets it to 5 to count rows, then widens it
    * to spread the leftover height.
    */
   public static int CELL_GAP;
   public static int PAD_SMALL = 5;
   /**
    * Rows per page in the main list, also sent as the page size in page and visit requests.
    */
   public static int ROW_COUNT;
   public static int CELL_WIDTH;
   public static int CELL_HEIGHT;
   public static int InnerPadding;
   public static int COLUMN_WIDTH;
   public static int LIST_TOTAL_HEIGHT;
   /**
    * One-based page number of the main list; layoutPanels starts it at 1 and processInput replaces
    * it on each call with GeneralManagerPanel.getMaxPage().
    */
   public static int PAGE_INDEX;
   /**
    * Page count of the main list; zero or below means no page has arrived, which makes both
    * columns show the empty placeholder and hides the page number.
    */
   public static int PAGE_COUNT;
   /**
    * Officers on the current main-list page; drawGeneralList draws this many rows and row hits at
    * or past it are ignored. layoutPanels sets it to -1 until data arrives.
    */
   public static int LIST_LENGTH;
   /**
    * True while the confirmation opened by handleVisit is on screen; handleVisit then waits for a
    * dialog button instead of reading the visit command. layoutHeader clears it.
    */
   public static boolean VISIT_PENDING;
   public static boolean PAUSED;
   public static int COUNTER;
   public static int STATE;
   /**
    * Previous, page-number and next button rectangles as {x, y, width, height}; layoutPanels
    * builds them side by side at the bottom of the list column, and both drawing and command
    * registration read them.
    */
   public static short[] PREV_BUTTON_RECT;
   public static short[] MID_BUTTON_RECT;
   public static short[] NEXT_BUTTON_RECT;
   /**
    * Popup tab shown, 0 to 3; layoutPopup resets it to 0 and dispatchTab sets it from a tab hit.
    */
   public static int ACTIVE_TAB;
   public static int POPUP_X;
   public static int POPUP_Y;
   public static int POPUP_WIDTH;
   public static int POPUP_HEIGHT;
   public static int ROW_HEIGHT_SMALL;
   public static int STAT_BOX_WIDTH;
   /**
    * Set by a help command hit in showHelp; while true, draw shows the illustration in place of
    * the officer panel.
    */
   public static boolean HELP_SHOWN;
   public static int HELP_PAGE;
   public static int HEADER_BOX_X;
   public static int HEADER_BOX_Y;
   public static int ICON_COL_X;
   public static int ICON_OFFSET_IN_BOX;
   public static int VALUE_COL_X;
   public static int ROW_GAP_BETWEEN;
   public static int BOX_GAP_X;
   public static int ROW_Y;
   public static int CELL_PIXEL_HEIGHT;
   public static int LABEL_Y;
   public static int LABEL_START_Y;
   public static int RIGHT_LABEL_X;
   public static int COL1_X;
   public static int COL2_X;
   public static int ROW_GAP;
   public static int ROW_START_Y;
   public static int TEXT_OFFSET_Y;
   public static int STAT_ICON_WIDTH;
   public static int BAR_X;
   public static int LABEL_X;
   public static int LABEL_START_X;
   public static int BAR_WIDTH;
   public static int BAR_PIXEL_WIDTH;
   public static int BAR_LEFT_X;
   public static int INFO_TOP_Y;
   public static int PANEL_WIDTH;
   public static int PANEL_BOTTOM_Y;
   public static int STAT_ICON_OFFSET_Y;
   public static int ROW_HEIGHT;
   public static int ROW_PIXEL_HEIGHT;
   public static int PANEL_X;
   public static int PANEL_Y;
   public static int SECOND_COL_X;
   public static int ICON_Y;
   public static int SOLDIER_SLOT_COUNT;
   public static int FOOTER_Y;
   public static int LOWER_Y;
   public static int LIST_HEIGHT;
   public static int CHAR_WIDTH;
   public static int LIST_X;
   public static int LIST_FIRST_Y;
   public static int LIST_WIDTH;
   public static int ITEM_HEIGHT;
   public static int ITEM_COUNT_SNAPSHOT;
   public static int LIST_GAP;
   public static int TEXT_Y_OFFSET;
   public static int VISIBLE_COUNT;
   public static int HEADER_X;
   public static int HEADER_Y;
   public static int HEADER_HEIGHT;
   public static int FACE_X;
   public static int FACE_Y;
   public static int CELL_START_X;
   public static int CELL_START_Y;
   public static int INNER_ROW_GAP;
   public static int ICON_OFFSET_Y;
   public static int TEXT_BASELINE_OFFSET;
   public static int BADGE_GAP;
   public static int VALUE_WIDTH;
   /**
    * Top-left corners of the four slot sprites on the tab 1 board, indexed like the sprite array
    * in drawSlotIcons; null until layoutSlots runs and again after clearCaches.
    */
   public static int[] SLOT_X;
   public static int[] SLOT_Y;
   /**
    * Popup-list row highlighted from focus; updatePageState resets both to -1 and 0 on each call
    * and then sets them from the focused command's ID and position, and drawList highlights the
    * row while HIGHLIGHT_TICKS is above zero.
    */
   public static int HIGHLIGHT_INDEX;
   public static int HIGHLIGHT_TICKS;
   public static int POPUP_ICON_X;
   public static int POPUP_ICON_Y;
   public static int POPUP_ICON_WIDTH;
   public static int POPUP_ICON_HEIGHT;

   /**
    * Hides the HdRenderer dialog first and enables the help command list. resetPageCommands then
    * clears the popup list's page control and per-row effects, and initTabs re-enables the tab and
    * visit lists and drops the slot positions.
    */
   public static void openHelp() {
      HdRenderer.setShown(false);
      DynamicCmdList.setListEnable("FAMOS_GENERAL_MANAGER_MOBILE__HELP", true);
      resetPageCommands();
      initTabs();
   }

   /**
    * Zeroes the main-list counters so the next processInput call reloads them from
    * GeneralManagerPanel, and re-enables both main-list command lists; processInput calls it on
    * both of its ways out of the dialog.
    */
   public static void resetPageButtons() {
      ROW_COUNT = 0;
      PAGE_INDEX = 0;
      LIST_LENGTH = 0;
      PAGE_COUNT = 0;
      DynamicCmdList.setListEnable("NEWFGBTNCMD", true);
      DynamicCmdList.setListEnable("NEWFGLEFTCHECK", true);
   }

   /**
    * Draws one frame of the main dialog in FONT_SIZE. The help illustration replaces the officer
    * panel while HELP_SHOWN is set, an open HdRenderer panel gets hidePanel, and the default tip
    * panel is drawn last so it sits on top. The default font is restored before returning so later
    * screens are not drawn at this size.
    */
   public static void draw() {
      BasePaint.setFont(0, FONT_SIZE);
      if (HELP_SHOWN) {
         CountryPanel.drawIllustration(null, (short)8313);
      } else {
         drawGeneralPanel();
      }

      if (HdRenderer.isShown()) {
         HdRenderer.hidePanel();
      }

      if (TipPanel.checkPanelActive()) {
         TipPanel.drawDefaultPanel();
      }

      BasePaint.resetDefaultFont();
   }

   /**
    * Draws the background and title bar 20 pixels wider than the dialog rectangle on each side,
    * then the frame, the list column, the page buttons and number, and the detail column, and ends
    * drawing of the button list. dialogRect is read as x at 0, y at 1, width at 2, and the content
    * top and height at 4 and 5.
    */
   public static void drawGeneralPanel() {
      short[] rect = DialogScreen.dialogRect;
      int bgX = rect[0] - 20;
      int bgY = rect[1] + DialogScreen.titleHeight - 5;
      TipPanel.drawBackground(24, bgX, bgY, rect[2] + 40, rect[3] - DialogScreen.titleHeight + 5);
      TipPanel.drawTitleBar(rect[0] - 20, rect[1], DialogScreen.titleBarHeight, DialogScreen.dialogRect[2] + 40, 10529, false);
      DialogScreen.drawFrame();
      drawGeneralList();
      String focusList = DynamicCmdList.getFocusListName();
      int focusId;
      // The focused command ID counts only when focus is in the button list; IDs 2 and 3 are the
      // previous and next buttons registered in layoutPanels.
      if (focusList != null && focusList.equals("NEWFGBTNCMD")) {
         focusId = DynamicCmdList.getFocusCmdID();
      } else {
         focusId = -1;
      }

      // The focused button gets the second sprite of the pair; both buttons use the same two
      // sprites and differ only in the last drawPng argument.
      int prevIcon = focusId == 2 ? 10251 : 10250;
      BaseRes.drawPng(prevIcon, PREV_BUTTON_RECT[0], PREV_BUTTON_RECT[1], 2);
      int nextIcon = focusId != 3 ? 10250 : 10251;
      BaseRes.drawPng(nextIcon, NEXT_BUTTON_RECT[0], NEXT_BUTTON_RECT[1], 0);
      // The page label is centred on the middle button rectangle and skipped until a page count
      // has arrived.
      if (PAGE_COUNT > 0) {
         DialogScreen.drawPageNumber(MID_BUTTON_RECT[0] + MID_BUTTON_RECT[2] / 2, MID_BUTTON_RECT[1], PAGE_INDEX, PAGE_COUNT);
      }

      drawGeneralDetail();
      DynamicCmdList.endDraw("NEWFGBTNCMD");
   }

   /**
    * Draws the left column: a placeholder text when no page is loaded, otherwise one cell per
    * loaded officer with name, level and job, and a type icon at the right edge. Cells start
    * CELL_GAP below the content top and step by CELL_HEIGHT + CELL_GAP, the same positions
    * layoutPanels gave the row hit areas, so a click lands on the row drawn under it.
    */
   public static void drawGeneralList() {
      short[] rect = DialogScreen.dialogRect;
      DialogScreen.drawPanel(rect[0], rect[4], COLUMN_WIDTH, rect[5]);
      if (PAGE_COUNT <= 0) {
         HdRenderer.drawRect(4, rect[0] + 5, rect[4] + 5, COLUMN_WIDTH - 10, rect[5] - 10);
         String emptyText = TextRes.getText(5, "di_列表为空", null);
         TipPanel.drawTextShadow(emptyText, rect[0] + 10, rect[4] + 10, 0, 13421772);
      } else {
         int[] typeIcons = {8219, 8220, 8217, 8218, 8328};
         int iconWidth = BaseRes.getResWidth(typeIcons[0], 0);
         int iconHeight = BaseRes.getResHeight(typeIcons[0], 0);
         int x = rect[0] + 5;
         int y = rect[4] + CELL_GAP;

         for (int i = 0; i < LIST_LENGTH; i++) {
            short type = GeneralManagerPanel.getStarRating(i);
            String name = GeneralManagerPanel.getName(i);
            String levelText = (int) GeneralManagerPanel.getLevel(i) + TextRes.getText(1586, "di_级", null);
            String info = levelText + ArmyTable.getJobName(GeneralManagerPanel.getJobType(i));
            // values above 4 are folded onto the available type icons
            if (type > 4) {
               // Worked mapping: 5 goes to icon 4, 6 and 8 go to icon 1, and 7 or 9 and up go to
               // icon 0, so values from 0 upward stay inside the five-entry icon array.
               if (type != 6 && type != 8) {
                  if (type == 5) {
                     type = 4;
                  } else {
                     type = 0;
                  }
               } else {
                  type = 1;
               }
            }

            HdRenderer.drawRect(4, x, y, CELL_WIDTH, CELL_HEIGHT);
            BasePaint.setColor(15191666);
            // Name and info are centred in the space left of the icon: with CELL_WIDTH 120, a
            // 20-pixel icon and 40-pixel text, the text starts (120 - 10 - 20 - 40) / 2 = 25
            // pixels into the cell. The second line sits one font height plus 6 down, which
            // CELL_HEIGHT from layoutPanels leaves room for.
            BasePaint.drawString(name, (CELL_WIDTH - 10 - iconWidth - BasePaint.getStringWidth(name)) / 2 + x, y + 3, 0);
            BasePaint.drawString(info, (CELL_WIDTH - 10 - iconWidth - BasePaint.getStringWidth(info)) / 2 + x,
                  BasePaint.getFontHeight() + y + 6, 0);
            BaseRes.drawPng(typeIcons[type], CELL_WIDTH + x - 5 - iconWidth, (CELL_HEIGHT - iconHeight) / 2 + y, 0);
            // The focus frame is drawn 3 pixels outside the cell on every side.
            if (FOCUS_INDEX == i) {
               HdRenderer.drawRect(3, x - 3, y - 3, CELL_WIDTH + 6, CELL_HEIGHT + 6);
            }

            y += CELL_HEIGHT + CELL_GAP;
         }
      }
   }

   /**
    * Draws the right column for the officer at FOCUS_INDEX: a portrait frame with name and level
    * beside it, a board with title, experience and star rating, then a three-row grid of six stats
    * in the height left below the board.
    */
   public static void drawGeneralDetail() {
      short[] rect = DialogScreen.dialogRect;
      short left = rect[0];
      int columnWidth = COLUMN_WIDTH;
      DialogScreen.drawPanel(left + columnWidth + 5, rect[4], rect[2] - columnWidth - 5, rect[5]);
      if (PAGE_COUNT <= 0) {
         HdRenderer.drawRect(4, rect[0] + COLUMN_WIDTH + 5 + 5, rect[4] + 5, rect[2] - COLUMN_WIDTH - 5 - 10, rect[5] - 10);
         String emptyText = TextRes.getText(5, "di_列表为空", null);
         TipPanel.drawTextShadow(emptyText, rect[0] + COLUMN_WIDTH + 15, rect[4] + 10, 0, 13421772);
      } else {
         int x = rect[0] + COLUMN_WIDTH + 5 + 5;
         int y = rect[4] + 10;
         int width = rect[2] - COLUMN_WIDTH - 5 - 10;
         int boardWidth = BaseRes.getResWidth(10528, 0);
         int boardHeight = BaseRes.getResHeight(10528, 0);
         // The stats height is the content height minus the 10-pixel top margin, the portrait
         // frame, the board, a 5-pixel gap and a 10-pixel bottom margin; each stat row gets a
         // third of it.
         int statsHeight = DialogScreen.dialogRect[5] - 10 - BaseRes.getResHeight(9005, 0) - boardHeight - 5 - 10;
         int iconWidth = BaseRes.getResWidth(8975, 0);
         int iconHeight = BaseRes.getResHeight(8975, 0);
         int frameX = x + 5;
         BaseRes.drawPng(9005, frameX, y, 0);
         short portrait = GeneralManagerPanel.getPortraitId(FOCUS_INDEX);
         int portraitY = y + 5;
         BaseRes.drawPng(portrait, x + 10, portraitY, 0);
         String name = GeneralManagerPanel.getName(FOCUS_INDEX);
         int textX = x + 15;
         BasePaint.drawString(name, textX + BaseRes.getResWidth(9005, 0), portraitY, 0);
         BasePaint.drawString((int) GeneralManagerPanel.getLevel(FOCUS_INDEX) + TextRes.getText(1586, "di_级", null)
               + ArmyTable.getJobName(GeneralManagerPanel.getJobType(FOCUS_INDEX)),
               textX + BaseRes.getResWidth(9005, 0), BasePaint.getFontHeight() + y + 5, 0);
         short[] infoIcons = {8975, 8982, 8971};
         String[] infoTexts = new String[3];
         infoTexts[0] = GeneralManagerPanel.getTitle(FOCUS_INDEX);
         infoTexts[1] = "" + GeneralManagerPanel.getExp(FOCUS_INDEX);
         infoTexts[2] = (int) GeneralManagerPanel.getStarRating(FOCUS_INDEX) + TextRes.getText(2297, "di_星", null);
         int boardY = y + (BaseRes.getResHeight(9005, 0) + 5);
         int boardX = (width - boardWidth) / 2 + x;
         BaseRes.drawPng(10528, boardX, boardY, 0);
         int boxWidth = boardWidth - iconWidth - 15;
         int boxHeight = BasePaint.getFontHeight() + 6;
         int iconX = boardX + 5;
         // The board's three rows centre at one sixth, one half and five sixths of its height, by
         // centring each item in the first third, in the whole board, and in five thirds of it:
         // for a 90-pixel board the centres land 15, 45 and 75 pixels down.
         int thirdHeight = boardHeight / 3;
         BaseRes.drawPng(infoIcons[0], iconX, boardY + (thirdHeight - iconHeight) / 2, 0);
         int afterIconX = boardX + iconWidth;
         int boxX = afterIconX + 10;
         HdRenderer.drawRect(2, boxX, (thirdHeight - boxHeight) / 2 + boardY, boxWidth, boxHeight);
         int valueX = afterIconX + 15;
         BasePaint.drawString(infoTexts[0], valueX, boardY + (thirdHeight - BasePaint.getFontHeight()) / 2, 0);
         BaseRes.drawPng(infoIcons[1], iconX, boardY + (boardHeight - iconHeight) / 2, 0);
         HdRenderer.drawRect(2, boxX, (boardHeight - boxHeight) / 2 + boardY, boxWidth, boxHeight);
         BasePaint.drawString(infoTexts[1], valueX, (boardHeight - BasePaint.getFontHeight()) / 2 + boardY, 0);
         int lastRowHeight = boardHeight * 5 / 3;
         BaseRes.drawPng(infoIcons[2], iconX, (lastRowHeight - iconHeight) / 2 + boardY, 0);
         HdRenderer.drawRect(2, boxX, (lastRowHeight - boxHeight) / 2 + boardY, boxWidth, boxHeight);
         BasePaint.drawString(infoTexts[2], valueX, (lastRowHeight - BasePaint.getFontHeight()) / 2 + boardY, 0);
         int rowY = boardY + boardHeight;
         // Icons and values pair by index, row r showing entry 2r on the left and 2r + 1 on the
         // right, so politics and charm share the first row, strength and taste comfort the
         // second, ability and loyalty the third.
         short[] statIcons = {8979, 8974, 8978, 8981, 8985, 8973};
         String[] statTexts = {"" + (int) GeneralManagerPanel.getPolitics(FOCUS_INDEX),
               "" + (int) GeneralManagerPanel.getCharm(FOCUS_INDEX),
               "" + (int) GeneralManagerPanel.getStrength(FOCUS_INDEX),
               "" + (int) GeneralManagerPanel.getTasteComfort(FOCUS_INDEX),
               "" + (int) GeneralManagerPanel.getAbility(FOCUS_INDEX),
               "" + (int) GeneralManagerPanel.getLoyalty(FOCUS_INDEX)};
         BasePaint.setColor(13421772);
         int labelOffset = iconWidth + 5;
         // Each half holds an icon, 5 pixels, then a value box, so the box width is half the
         // usable width less the icon offset and a 10-pixel margin.
         int statBoxWidth = (width - 15) / 2 - labelOffset - 10;

         for (int row = 0; row < 3; row++) {
            int leftBoxX = frameX + labelOffset;
            int rowHeight = statsHeight / 3;
            int boxY = (rowHeight - boxHeight) / 2 + rowY;
            HdRenderer.drawRect(2, leftBoxX, boxY, statBoxWidth, boxHeight);
            int rightIconX = x + width / 2 + 5;
            int rightBoxX = rightIconX + labelOffset;
            HdRenderer.drawRect(2, rightBoxX, boxY, statBoxWidth, boxHeight);
            int leftIndex = row * 2;
            short leftIcon = statIcons[leftIndex];
            int statIconY = rowY + (rowHeight - iconHeight) / 2;
            BaseRes.drawPng(leftIcon, frameX, statIconY, 0);
            // Values are centred horizontally in their boxes and vertically in the row.
            BasePaint.drawString(statTexts[leftIndex], leftBoxX + (statBoxWidth - BasePaint.getStringWidth(statTexts[leftIndex])) / 2,
                  rowY + (rowHeight - BasePaint.getFontHeight()) / 2, 0);
            int rightIndex = leftIndex + 1;
            BaseRes.drawPng(statIcons[rightIndex], rightIconX, statIconY, 0);
            BasePaint.drawString(statTexts[rightIndex], rightBoxX + (statBoxWidth - BasePaint.getStringWidth(statTexts[rightIndex])) / 2,
                  (rowHeight - BasePaint.getFontHeight()) / 2 + rowY, 0);
            rowY += rowHeight;
         }
      }
   }

   /**
    * Returns the popup list's row count set by layoutListArea.
    */
   public static int getVisibleCount() {
      return VISIBLE_COUNT;
   }

   /**
    * Takes the dialog's current padding as the font size, then runs layoutPanels, which also sends
    * the first page request.
    */
   public static void onEnter() {
      FONT_SIZE = DialogScreen.paddingX;
      layoutPanels();
   }

   /**
    * Sizes the main list and its buttons from sprite and font metrics, registers the hit areas
    * once, and asks for page 1. CELL_HEIGHT holds two text lines plus 3 pixels above and 6 between
    * them, matching drawGeneralList; CELL_WIDTH fits a sample name-and-level string, the type icon
    * and padding, and is widened if needed so the page buttons and bar fit in one cell.
    */
   public static void layoutPanels() {
      int pageBarWidth = BaseRes.getResWidth(10289, 0) + BaseRes.getResWidth(10288, 0) * 2;
      InnerPadding = 5;
      CELL_HEIGHT = BasePaint.getFontHeight() * 2 + 9;
      CELL_WIDTH = BasePaint.getStringWidth("88级勇士勇士") + BaseRes.getResWidth(8219, 0) + InnerPadding;
      CELL_WIDTH = BaseMath.max(CELL_WIDTH, BaseRes.getResWidth(10250, 0) * 2 + pageBarWidth);
      COLUMN_WIDTH = CELL_WIDTH + InnerPadding * 2;
      // If the detail column would be narrower than its board sprite, the list column shrinks to
      // leave the board width plus 15 pixels of margins on the right.
      if (DialogScreen.dialogRect[2] - COLUMN_WIDTH - 5 - 10 < BaseRes.getResWidth(10528, 0)) {
         COLUMN_WIDTH = DialogScreen.dialogRect[2] - 5 - 10 - BaseRes.getResWidth(10528, 0);
         CELL_WIDTH = COLUMN_WIDTH - InnerPadding * 2;
      }

      PREV_BUTTON_RECT = new short[4];
      // The previous button's left edge is set so that previous, the page bar and next together
      // are centred in the cell; the row sits 5 pixels above the content bottom.
      PREV_BUTTON_RECT[0] = (short)(DialogScreen.dialogRect[0] + InnerPadding + (CELL_WIDTH - pageBarWidth) / 2 - BaseRes.getResWidth(10250, 0));
      PREV_BUTTON_RECT[1] = (short)(DialogScreen.dialogRect[4] + DialogScreen.dialogRect[5] - 5 - BaseRes.getResHeight(10250, 0));
      PREV_BUTTON_RECT[2] = (short)BaseRes.getResWidth(10250, 0);
      PREV_BUTTON_RECT[3] = (short)BaseRes.getResHeight(10250, 0);
      MID_BUTTON_RECT = new short[4];
      MID_BUTTON_RECT[0] = (short)(PREV_BUTTON_RECT[0] + PREV_BUTTON_RECT[2]);
      MID_BUTTON_RECT[1] = PREV_BUTTON_RECT[1];
      MID_BUTTON_RECT[2] = (short)pageBarWidth;
      MID_BUTTON_RECT[3] = PREV_BUTTON_RECT[3];
      NEXT_BUTTON_RECT = new short[4];
      NEXT_BUTTON_RECT[0] = (short)(MID_BUTTON_RECT[0] + MID_BUTTON_RECT[2]);
      NEXT_BUTTON_RECT[1] = PREV_BUTTON_RECT[1];
      NEXT_BUTTON_RECT[2] = PREV_BUTTON_RECT[2];
      NEXT_BUTTON_RECT[3] = PREV_BUTTON_RECT[3];
      CELL_GAP = 5;
      int listHeight = DialogScreen.dialogRect[5] - 5 - PREV_BUTTON_RECT[3];
      // Rows are counted with the provisional 5-pixel gap: a list height of 275 with 40-pixel
      // cells gives 275 / 45 = 6 rows.
      ROW_COUNT = listHeight / (CELL_GAP + CELL_HEIGHT);
      // spread the leftover height evenly between the rows
      CELL_GAP = (DialogScreen.dialogRect[5] - 5 - PREV_BUTTON_RECT[3] - ROW_COUNT * CELL_HEIGHT) / (ROW_COUNT + 1);
      // Continuing the example, the gap becomes (275 - 240) / 7 = 5, so LIST_TOTAL_HEIGHT is 240 +
      // 35 = 275 and the rows fill the area above the buttons, up to the rounding remainder.
      LIST_TOTAL_HEIGHT = CELL_HEIGHT * ROW_COUNT + (ROW_COUNT + 1) * CELL_GAP;
      // Page 1 with counts of -1 marks the list as not loaded until processInput reads a reply.
      PAGE_INDEX = 1;
      PAGE_COUNT = -1;
      LIST_LENGTH = -1;
      int closeWidth = HdRenderer.getWidthPx(17);
      DynamicCmdList.setListEnable("NEWFGBTNCMD", true);
      // Commands are added only while the list is empty, so a later layout keeps the positions
      // from the first one. The four nodes are added in the order processInput handles hits 0 to
      // 3: leave at the dialog's right, visit at its left, previous page and next page.
      if (DynamicCmdList.getListSize("NEWFGBTNCMD") == 0) {
         CommandRegistry.registerIconCmd("NEWFGBTNCMD0", 17, 2547, 2547);
         CommandRegistry.registerIconCmd("NEWFGBTNCMD1", 17, 8687, 8687);
         CommandRegistry.registerCmd("NEWFGBTNCMD2", PREV_BUTTON_RECT[2], PREV_BUTTON_RECT[3]);
         CommandRegistry.registerCmd("NEWFGBTNCMD3", NEXT_BUTTON_RECT[2], NEXT_BUTTON_RECT[3]);
         DynamicCmdList.addNodeRef("NEWFGBTNCMD", "NEWFGBTNCMD0", DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - closeWidth, DialogScreen.buttonY);
         DynamicCmdList.addNodeRef("NEWFGBTNCMD", "NEWFGBTNCMD1", DialogScreen.dialogRect[0], DialogScreen.buttonY);
         DynamicCmdList.addNodeRef("NEWFGBTNCMD", "NEWFGBTNCMD2", PREV_BUTTON_RECT[0], PREV_BUTTON_RECT[1]);
         DynamicCmdList.addNodeRef("NEWFGBTNCMD", "NEWFGBTNCMD3", NEXT_BUTTON_RECT[0], NEXT_BUTTON_RECT[1]);
      }

      DynamicCmdList.setListEnable("NEWFGLEFTCHECK", true);
      // One row hit area per visible row, at the positions drawGeneralList uses.
      if (DynamicCmdList.getListSize("NEWFGLEFTCHECK") == 0) {
         int y = DialogScreen.dialogRect[4] + CELL_GAP;

         for (int row = 0; row < ROW_COUNT; ++row) {
            CommandRegistry.registerCmd("NEWFGLEFTCHECK" + row, CELL_WIDTH, CELL_HEIGHT);
            DynamicCmdList.addNodeRef("NEWFGLEFTCHECK", "NEWFGLEFTCHECK" + row, DialogScreen.dialogRect[0] + 5, y);
            y += CELL_GAP + CELL_HEIGHT;
         }
      }

      // The request carries ROW_COUNT as its page size so a page fills the visible rows.
      RequestSender.requestPage(PAGE_INDEX, ROW_COUNT);
      TipPanel.showMessage(TextRes.getText(2287, "di_请求名将列表", null));
      FOCUS_INDEX = 0;
   }

   public static int handleInput() {
      return processInput();
   }

   /**
    * Handles one frame of input and returns 0 to leave the dialog or -1 to stay. It first
    * refreshes page number, page count and list length from GeneralManagerPanel, so a reply to an
    * earlier request takes effect here. An open HdRenderer dialog, the return key and a special
    * tip state are then checked in that order, and each ends the call, so the list commands are
    * read only when none applies.
    */
   public static int processInput() {
      if (PAGE_COUNT <= 0) {
         PAGE_COUNT = GeneralManagerPanel.getPageSize();
         LIST_LENGTH = GeneralManagerPanel.getOfficerCount();
      }

      PAGE_COUNT = GeneralManagerPanel.getPageSize();
      PAGE_INDEX = GeneralManagerPanel.getMaxPage();
      LIST_LENGTH = GeneralManagerPanel.getOfficerCount();
      if (FOCUS_INDEX >= LIST_LENGTH) {
         FOCUS_INDEX = 0;
      }

      // While the confirmation dialog is busy, button 0 sends the visit for the focused officer
      // with the current page and ROW_COUNT, and button 1 clears the pressed state.
      if (HdRenderer.busy) {
         int pressed = HdRenderer.getPressedButton();
         if (pressed == 0) {
            RequestSender.sendVisit(GeneralManagerPanel.getOfficerId(FOCUS_INDEX), PAGE_INDEX, ROW_COUNT);
         } else if (pressed == 1) {
            HdRenderer.setPressed(false);
         }

         return -1;
      }

      // Leaving by the return key re-enters the current city's map and sets temporary status 9
      // before the counters are cleared.
      if (DialogScreen.checkReturnOnly() == 0) {
         CityMapPage.enterCity(CityMapPage.getCurrentCity());
         PageMain.setTempStatus(9);
         resetPageButtons();
         return 0;
      }

      if (TipPanel.isSpecialState()) {
         if (TipPanel.waitForResult() >= 0) {
            TipPanel.setFlagH2(false);
         }

         return -1;
      }

      int hit = DynamicCmdList.hitCmd("NEWFGBTNCMD");
      if (hit == 0) {
         resetPageButtons();
         return 0;
      }

      // Visit cost comes from the table by star rating, read at index star - 1: 1 star costs 100,
      // 2 cost 500, 3 cost 5000. An officer rated outside 1 to 3 gets no dialog.
      if (hit == 1 && LIST_LENGTH > 0) {
         short star = GeneralManagerPanel.getStarRating(FOCUS_INDEX);
         if (star >= 1 && star <= 3) {
            HdRenderer.showDialog(TextRes.getText(2298, "re_名将拜访",
                  new String[][]{{"武将星级", "" + (int) star},
                  {"贡献值", "" + (new int[]{100, 500, 5000})[star - 1]}}), 0);
         }
      } else if (hit == 2) {
         // Previous stops at page 1 and next at PAGE_COUNT; otherwise the neighbouring page is
         // requested, and PAGE_INDEX changes only when processInput reads the reply.
         if (PAGE_INDEX <= 1) {
            PAGE_INDEX = 1;
         } else {
            RequestSender.requestPage(PAGE_INDEX - 1, ROW_COUNT);
            TipPanel.showMessage(TextRes.getText(2287, "di_请求名将列表", null));
         }
      } else if (hit == 3) {
         // Next is ignored until a page count is known.
         if (PAGE_COUNT > 0) {
            if (PAGE_INDEX >= PAGE_COUNT) {
               PAGE_INDEX = PAGE_COUNT;
            } else {
               RequestSender.requestPage(PAGE_INDEX + 1, ROW_COUNT);
               TipPanel.showMessage(TextRes.getText(2287, "di_请求名将列表", null));
            }
         }
      }

      // A row hit moves focus only onto rows that hold a loaded officer.
      int row = DynamicCmdList.hitCmd("NEWFGLEFTCHECK");
      if (row >= 0 && row < LIST_LENGTH) {
         FOCUS_INDEX = row;
      }

      return -1;
   }

   /**
    * Shows the message in a confirm panel and stores the officer count in PAGE_COUNT; processInput
    * replaces that with GeneralManagerPanel.getPageSize() on its next call.
    */
   public static void showMessage(int code, String message) {
      TipPanel.showConfirm(message);
      PAGE_COUNT = GeneralManagerPanel.getOfficerCount();
   }

   /**
    * Enables the command list holding the visit button that layoutHeader registers and
    * drawRankRows draws.
    */
   public static void markVisited() {
      DynamicCmdList.setListEnable("FAMOS_GENERAL_MANAGER_MOBILE_ATB_VISITED_CMD_LIST_NAME", true);
   }

   /**
    * Lays out popup tab 0 inside the content area: a header box with three rows (title,
    * experience, stars), a panel with three rows of paired stats below it, and the visit button.
    * It also clears VISIT_PENDING so a new layout starts with no confirmation open.
    */
   public static void layoutHeader() {
      int x = CONTENT_X;
      int y = CONTENT_Y;
      int width = CONTENT_WIDTH;
      int height = CONTENT_HEIGHT;
      VISIT_PENDING = false;
      int boxWidth = BaseRes.getResWidth(9008, 0);
      int boxHeight = BaseRes.getResHeight(9008, 0);
      HEADER_BOX_X = (width - boxWidth) / 2 + x;
      HEADER_BOX_Y = y;
      int rowsTop = y + boxHeight;
      int iconWidth = BaseRes.getResWidth(8975, 0);
      int iconHeight = BaseRes.getResHeight(8975, 0);
      BAR_PIXEL_WIDTH = BaseRes.getResWidth(8989, 0);
      CELL_PIXEL_HEIGHT = BaseRes.getResHeight(8989, 0) + 2;
      int buttonWidth = BaseRes.getResWidth(9001, 0);
      int freeWidth = boxWidth - iconWidth - BAR_PIXEL_WIDTH - buttonWidth;
      // BOX_GAP_X is half the width left after icon, bar, button and two paddings, which centres
      // the row contents in the box.
      BOX_GAP_X = (freeWidth - PAD_SMALL * 2) / 2;
      // Three rows of bar height plus 2 share the box with four equal gaps: a 100-pixel box with
      // 22-pixel rows gives (100 - 66) / 4 = 8.
      ROW_GAP_BETWEEN = (boxHeight - CELL_PIXEL_HEIGHT * 3) / 4;
      ICON_COL_X = HEADER_BOX_X + BOX_GAP_X;
      ICON_OFFSET_IN_BOX = (CELL_PIXEL_HEIGHT - iconHeight) / 2;
      VALUE_COL_X = ICON_COL_X + iconWidth + PAD_SMALL;
      ROW_Y = HEADER_BOX_Y + ROW_GAP_BETWEEN;
      ROW_PIXEL_HEIGHT = (CELL_PIXEL_HEIGHT - BasePaint.getFontHeight()) / 2;
      int statIconWidth = BaseRes.getResWidth(8979, 0);
      int statIconHeight = BaseRes.getResHeight(8979, 0);
      int statButtonWidth = BaseRes.getResWidth(9001, 0);
      int statButtonHeight = BaseRes.getResHeight(9001, 0);
      // RIGHT_LABEL_X holds half the width left after four button widths, two stat icons and 60
      // pixels; drawRankRows uses it as the width of each stat value box.
      RIGHT_LABEL_X = (width - (statButtonWidth * 4 + statIconWidth * 2 + 60)) / 2;
      ROW_HEIGHT = statButtonHeight;
      TEXT_OFFSET_Y = (statButtonHeight - BasePaint.getFontHeight()) / 2;
      // The height below the header box is split into four button-high rows and five gaps; three
      // rows hold stats and the fourth position holds the visit button.
      ROW_GAP = (y + height - rowsTop - ROW_HEIGHT * 4) / 5;
      ROW_START_Y = rowsTop + ROW_GAP + 2;
      COL1_X = x + 20;
      COL2_X = x + width - (statButtonWidth + 20 + RIGHT_LABEL_X + statIconWidth);
      STAT_ICON_WIDTH = statIconWidth;
      STAT_ICON_OFFSET_Y = (statButtonHeight - statIconHeight) / 2;
      BAR_X = HEADER_BOX_X;
      INFO_TOP_Y = ROW_START_Y - 6;
      PANEL_WIDTH = boxWidth;
      // PANEL_BOTTOM_Y is used as a height: it runs from INFO_TOP_Y to half a gap below the third
      // stat row.
      PANEL_BOTTOM_Y = ROW_START_Y + (statButtonHeight + ROW_GAP) * 3 - ROW_GAP / 2 - INFO_TOP_Y;
      // The visit button is registered once, centred horizontally in the fourth row position.
      if (DynamicCmdList.getListSize("FAMOS_GENERAL_MANAGER_MOBILE_ATB_VISITED_CMD_LIST_NAME") == 0) {
         int offsetX = (width - HdRenderer.getWidthPx(15)) / 2;
         int buttonX = x + offsetX;
         int buttonY = ROW_START_Y + (statButtonHeight + ROW_GAP) * 3 + 2;
         String name = "FAMOS_GENERAL_MANAGER_MOBILE_ATB_VISITED_CMD_LIST_NAME" + "_INDEX_0";
         CommandRegistry.registerIconCmd(name, 15, 8687, 8687);
         DynamicCmdList.addNodeRef("FAMOS_GENERAL_MANAGER_MOBILE_ATB_VISITED_CMD_LIST_NAME", name, buttonX, buttonY);
      }
   }

   /**
    * Draws tab 0 for the officer at SELECTED_INDEX; boxes and icons are drawn unconditionally,
    * while values and the visit button appear only once GeneralManagerPanel has officers.
    */
   public static void drawRankRows() {
      int index = SELECTED_INDEX;
      BaseRes.drawPng(9008, HEADER_BOX_X, HEADER_BOX_Y, 0);
      int[] rowIcons = {8975, 8982, 2326};
      int rowY = ROW_Y;
      int[] leftValues = null;

      for (int row = 0; row < 3; row++) {
         BaseRes.drawPng(rowIcons[row], ICON_COL_X, ICON_OFFSET_IN_BOX + rowY, 0);
         if (row == 0) {
            HdRenderer.drawRect(2, VALUE_COL_X, rowY, BAR_PIXEL_WIDTH, CELL_PIXEL_HEIGHT);
            if (GeneralManagerPanel.hasOfficers()) {
               String faction = GeneralManagerPanel.getFaction(index);
               String title = GeneralManagerPanel.getTitle(index);
               BasePaint.setColor(16776960);
               BasePaint.drawString(title + "(" + faction + ")", VALUE_COL_X + 5, ROW_PIXEL_HEIGHT + rowY, 0);
            }
         } else if (row == 1) {
            HdRenderer.drawRect(2, VALUE_COL_X, rowY, BAR_PIXEL_WIDTH, CELL_PIXEL_HEIGHT);
            if (GeneralManagerPanel.hasOfficers()) {
               long exp = GeneralManagerPanel.getExp(index);
               long maxExp = GeneralManagerPanel.getBaseMilitary(index);
               // The bar is clipped to the experience fraction, multiplied in long before dividing
               // so the pixel width keeps its precision: a 100-pixel bar with 30 of 120 gives 100
               // * 30 / 120 = 25 pixels.
               int barWidth = (int)(BAR_PIXEL_WIDTH * exp / maxExp);
               int barHeight = BaseRes.getResHeight(8989, 0);
               BaseRes.drawPng(8989, VALUE_COL_X, rowY + 1, 0, 0, barWidth, barHeight, 0, false);
               BasePaint.setColor(16776960);
               HdRenderer.drawText(exp + "/" + maxExp, -1, VALUE_COL_X + 5, ROW_PIXEL_HEIGHT + rowY, true);
            }
         } else if (row == 2) {
            HdRenderer.drawRect(2, VALUE_COL_X, rowY, BAR_PIXEL_WIDTH, CELL_PIXEL_HEIGHT);
            if (GeneralManagerPanel.hasOfficers()) {
               BasePaint.setColor(16776960);
               HdRenderer.drawText((int) GeneralManagerPanel.getStarRating(index) + TextRes.getText(2297, "di_星", null),
                     -1, VALUE_COL_X + 5, ROW_PIXEL_HEIGHT + rowY, true);
            }
         }

         rowY += CELL_PIXEL_HEIGHT + ROW_GAP_BETWEEN;
      }

      // The stat panel background is drawn before the visit button so the button ends up on top of
      // it.
      HdRenderer.drawRect(4, BAR_X, INFO_TOP_Y, PANEL_WIDTH, PANEL_BOTTOM_Y);
      if (GeneralManagerPanel.hasOfficers()) {
         DynamicCmdList.endDraw("FAMOS_GENERAL_MANAGER_MOBILE_ATB_VISITED_CMD_LIST_NAME");
      }

      int[] leftIcons = {8979, 8978, 8985, 8980};
      int[] rightIcons = {8977, 8988, 8984};
      int[] rightValues;
      // Both value arrays stay null without officers and are read only under the same check.
      if (GeneralManagerPanel.hasOfficers()) {
         leftValues = new int[]{GeneralManagerPanel.getPolitics(index), GeneralManagerPanel.getStrength(index), GeneralManagerPanel.getAbility(index)};
         rightValues = new int[]{GeneralManagerPanel.getBaseDefense(index), GeneralManagerPanel.getBaseIntellect(index), GeneralManagerPanel.getBaseAttack(index)};
      } else {
         rightValues = null;
      }

      int y = ROW_START_Y;

      // The left column shows politics, strength and ability, the right column base defense,
      // intellect and attack, one pair per row stepping by ROW_HEIGHT + ROW_GAP.
      for (int row = 0; row < 3; row++) {
         BasePaint.setColor(16776960);
         BaseRes.drawPng(leftIcons[row], COL1_X, STAT_ICON_OFFSET_Y + y, 0);
         HdRenderer.drawRect(2, COL1_X + STAT_ICON_WIDTH, y, RIGHT_LABEL_X, ROW_HEIGHT);
         if (GeneralManagerPanel.hasOfficers()) {
            HdRenderer.drawText("" + leftValues[row], -1, COL1_X + STAT_ICON_WIDTH + 5, TEXT_OFFSET_Y + y, true);
         }

         BaseRes.drawPng(rightIcons[row], COL2_X, STAT_ICON_OFFSET_Y + y, 0);
         HdRenderer.drawRect(2, COL2_X + STAT_ICON_WIDTH, y, RIGHT_LABEL_X, ROW_HEIGHT);
         if (GeneralManagerPanel.hasOfficers()) {
            BasePaint.drawString("" + rightValues[row], COL2_X + STAT_ICON_WIDTH + 5, TEXT_OFFSET_Y + y, 0);
         }

         y += ROW_HEIGHT + ROW_GAP;
      }
   }

   /**
    * Input for tab 0 in two states. With a confirmation pending it waits for a button: any press
    * closes the dialog, and button 0 sends the visit for the selected officer with the page from
    * getMaxPage and VISIBLE_COUNT. Otherwise a visit button hit, with no dialog or tip open and
    * officers loaded, opens the cost dialog for a 1 to 3 star officer and sets VISIT_PENDING.
    */
   public static void handleVisit() {
      if (VISIT_PENDING) {
         int pressed = HdRenderer.getPressedButton();
         if (pressed >= 0) {
            HdRenderer.setShown(false);
            VISIT_PENDING = false;
            if (pressed == 0) {
               short page = GeneralManagerPanel.getMaxPage();
               RequestSender.sendVisit(GeneralManagerPanel.getOfficerId(SELECTED_INDEX), page, VISIBLE_COUNT);
            }
         }
      } else if (!HdRenderer.isShown() && !TipPanel.checkPanelActive() && GeneralManagerPanel.hasOfficers()
            && DynamicCmdList.hitCmd("FAMOS_GENERAL_MANAGER_MOBILE_ATB_VISITED_CMD_LIST_NAME") >= 0) {
         short star = GeneralManagerPanel.getStarRating(SELECTED_INDEX);
         if (star >= 1 && star <= 3) {
            VISIT_PENDING = true;
            HdRenderer.showDialog(TextRes.getText(2298, "re_名将拜访",
                  new String[][]{{"武将星级", "" + (int) star},
                  {"贡献值", "" + (new int[]{100, 500, 5000})[star - 1]}}), 0);
         }
      }
   }

   public static int getVisitIndex() {
      return VISIT_INDEX;
   }

   public static void drawSelectIcon(int x, int y, int index) {
      BaseRes.drawPng(9005, x, y, 0);
   }

   /**
    * Clears the popup list's page control and, for each row counted by layoutListArea, its
    * scrolling name text and level-up effect sprite; while VISIBLE_COUNT is still 0 the loop does
    * nothing.
    */
   public static void resetPageCommands() {
      EquipColorData.clearList("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL");
      DynamicCmdList.setListEnable("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST", true);

      for (int i = 0; i < VISIBLE_COUNT; ++i) {
         ScrollText.remove("FAMOS_GENERAL_MANAGER_MOBILE__CM_MANAGER_NAME" + i);
         BaseRes.clearSprite("FAMOS_GENERAL_MANAGER_MOBILE_CM_LEVEL_UP_EFFECT_" + i, true);
      }
   }

   /**
    * Returns the popup list width: five widths of a localised character, the type icon width and 6
    * pixels of spacing, or the page control width if larger, plus 8. The font is switched to
    * FONT_SIZE only for the measurement.
    */
   public static int measureWidth() {
      measureCharWidth();
      BasePaint.setFont(0, FONT_SIZE);
      int width = BasePaint.getStringWidth(TextRes.getText(1589, "di_国", null)) * 5 + 2 + 2 + CHAR_WIDTH + 2;
      BasePaint.resetDefaultFont();
      return BaseMath.max(width, EquipColorData.measureBox(55)) + 8;
   }

   /**
    * Stores the popup list area, places the page control at its bottom, and fits as many rows as
    * the remaining height allows.
    */
   public static void layoutListArea(int x, int y, int width, int height) {
      AREA_X = x;
      AREA_Y = y;
      AREA_WIDTH = width;
      AREA_HEIGHT = height;
      int listX = x + 4;
      int listTop = y + 6;
      int itemWidth = width - 8;
      int boxWidth = EquipColorData.measureBox(55);
      int controlY = y + height - 6 - EquipColorData.getPadding();
      EquipColorData.drawBox("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL", -16777216, (itemWidth - boxWidth) / 2 + listX, controlY, 55);
      measureCharWidth();
      BasePaint.setFont(0, FONT_SIZE);
      LIST_WIDTH = itemWidth;
      // Rows are two text lines tall or the highlight sprite's height if larger, with the text
      // block centred in the row.
      ITEM_HEIGHT = BaseMath.max(BasePaint.getFontHeight() * 2, BaseRes.getResHeight(8997, 0));
      TEXT_Y_OFFSET = (ITEM_HEIGHT - BasePaint.getFontHeight() * 2) / 2;
      BasePaint.resetDefaultFont();
      LIST_GAP = 2;
      int listHeight = controlY - 6 - listTop;
      // Leftover height goes into the gaps: a 200-pixel list with 40-pixel rows gives
      // VISIBLE_COUNT = 198 / 42 = 4 and a gap of 2 + (198 % 42) / 4 = 2 + 30 / 4 = 9.
      VISIBLE_COUNT = (listHeight - 2) / (2 + ITEM_HEIGHT);
      LIST_GAP = 2 + (listHeight - 2) % (ITEM_HEIGHT + 2) / VISIBLE_COUNT;
      LIST_X = listX;
      LIST_FIRST_Y = listTop + LIST_GAP;
      // Selection goes to the first row and the control shows page 0 of 1 until updatePageState
      // brings real values.
      SELECTED_INDEX = 0;
      EquipColorData.setPageInfo("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL", 0, 1);
   }

   /**
    * Registers one hit area per officer in the popup list, stepped by ITEM_HEIGHT + LIST_GAP from
    * the first row, then snapshots the count for drawList and pulls the selection back inside it;
    * with a count of 0 the selection becomes -1.
    */
   public static void updateListItems(int count) {
      // When the list already has two nodes and the count equals its item count, nothing is
      // rebuilt.
      if (DynamicCmdList.getListSize("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST") == 2) {
         if (count == DynamicCmdList.getItemCount("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST")) {
            return;
         }

         DynamicCmdList.setListEnable("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST", true);
         DynamicCmdList.getListSize("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST");
      }

      int x = LIST_X;
      int y = LIST_FIRST_Y;
      int width = LIST_WIDTH;
      int height = ITEM_HEIGHT;
      int step = LIST_GAP + height;

      for (int i = 0; i < count; ++i) {
         String name = "FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_INDEX_" + i;
         CommandRegistry.registerCmd(name, width, height);
         DynamicCmdList.addNodeRef("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST", name, x, y);
         y += step;
      }

      ITEM_COUNT_SNAPSHOT = count;
      if (SELECTED_INDEX >= count) {
         SELECTED_INDEX = count - 1;
      }
   }

   /**
    * Stores the width of the type icon sprite that drawList reserves at the right of each row.
    */
   public static void measureCharWidth() {
      CHAR_WIDTH = BaseRes.getResWidth(8217, 0);
   }

   /**
    * Draws the popup list: the page control, then either a centred refresh text while no officers
    * are loaded or ITEM_COUNT_SNAPSHOT rows. Each row gets the highlight sprite when selected or
    * focus-highlighted, a two-line name and level block centred in the text area, and the type
    * icon after it.
    */
   public static void drawList() {
      EquipColorData.beginArea(AREA_X, AREA_Y, AREA_WIDTH, AREA_HEIGHT);
      EquipColorData.drawControl("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL");
      if (!GeneralManagerPanel.hasOfficers()) {
         String loadingText = TextRes.getText(102, "di_联网刷新中", null);
         BasePaint.drawString(loadingText, AREA_X + (AREA_WIDTH - BasePaint.getStringWidth(loadingText)) / 2,
               AREA_Y + (AREA_HEIGHT - BasePaint.getFontHeight()) / 2, 0);
         return;
      }

      BasePaint.setColor(15191666);
      int fontHeight = BasePaint.getFontHeight();
      int x = LIST_X;
      int y = LIST_FIRST_Y;
      int textWidth = LIST_WIDTH - 4 - CHAR_WIDTH;
      int step = ITEM_HEIGHT + LIST_GAP;
      int[] typeIcons = {8219, 8220, 8217, 8218, 8328};

      for (int i = 0; i < ITEM_COUNT_SNAPSHOT; i++) {
         byte type = GeneralManagerPanel.getQuality(i);
         String name = GeneralManagerPanel.getName(i);
         String info = (int) GeneralManagerPanel.getLevel(i) + TextRes.getText(1586, "di_级", null)
               + ArmyTable.getJobName(GeneralManagerPanel.getJobType(i));
         if (i == SELECTED_INDEX || HIGHLIGHT_TICKS > 0 && HIGHLIGHT_INDEX == i) {
            BaseRes.drawPng(8997, x + 2, y, 0);
         }

         // Names longer than four characters are cut to three plus two dots, so ABCDE shows as
         // ABC.. on screen.
         if (name.length() > 4) {
            name = name.substring(0, 3) + "..";
         }

         int nameWidth = BasePaint.getStringWidth(name);
         int textX = x + 2;
         BasePaint.drawString(name, (textWidth - nameWidth) / 2 + textX, y + TEXT_Y_OFFSET, 0);
         BasePaint.drawString(info, textX + (textWidth - BasePaint.getStringWidth(info)) / 2, TEXT_Y_OFFSET + y + fontHeight, 0);
         // Quality values fold onto the five icons as in drawGeneralList: 5 to 4, 6 and 8 to 1,
         // other values above 4 to 0.
         if (type > 4) {
            if (type != 6 && type != 8) {
               if (type == 5) {
                  type = 4;
               } else {
                  type = 0;
               }
            } else {
               type = 1;
            }
         }

         BaseRes.drawPng(typeIcons[type], x + textWidth, TEXT_Y_OFFSET + y, 0);
         y += step;
      }
   }

   /**
    * Runs once per frame for the popup list: rebuilds the hit areas for the current officer count
    * and syncs the page control with the one-based page from GeneralManagerPanel. When no dialog
    * or tip panel is open, it then reads paging, row hits and focus.
    */
   public static void updatePageState() {
      HIGHLIGHT_TICKS = 0;
      HIGHLIGHT_INDEX = -1;
      updateListItems(GeneralManagerPanel.getOfficerCount());
      short page = GeneralManagerPanel.getMaxPage();
      short pageCount = GeneralManagerPanel.getPageSize();
      // A page count of 0 or less is shown as one page so the control has at least one.
      if (pageCount <= 0) {
         pageCount = 1;
      }

      int shownPage = EquipColorData.getPageIndex("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL", 0);
      int pageIndex = page - 1;
      // The control counts pages from 0; if it shows a different page than the data, selection
      // returns to the first row.
      if (shownPage != pageIndex) {
         SELECTED_INDEX = 0;
      }

      EquipColorData.setPageInfo("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL", pageIndex, pageCount);
      if (!GeneralManagerPanel.hasOfficers()) {
         return;
      }

      if (!HdRenderer.isShown() && !TipPanel.checkPanelActive()) {
         int offset = EquipColorData.getPageOffset("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST_PAGE_CONTROL");
         if (offset != 0) {
            // Paging requests stay within 1 to pageCount: on page 3 of 3 an offset of +1 would ask
            // for page 4, so nothing is sent.
            if (page + offset >= 1 && page + offset <= pageCount) {
               RequestSender.requestPage(page + offset, VISIBLE_COUNT);
            }
         } else {
            int hit = DynamicCmdList.hitCmd("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST");
            if (hit >= 0) {
               if (SELECTED_INDEX != hit) {
                  SELECTED_INDEX = hit;
               }
            } else if (EquipColorData.containsName("FAMOS_GENERAL_MANAGER_MOBILE__CM_CMD_LIST", DynamicCmdList.getFocusListName())) {
               HIGHLIGHT_INDEX = DynamicCmdList.getFocusCmdID();
               HIGHLIGHT_TICKS = DynamicCmdList.getFocusPos();
            }
         }
      }
   }

   /**
    * Drops the slot positions; layoutSlots has to run again before drawSlotIcons reads them.
    */
   public static void clearCaches() {
      SLOT_X = null;
      SLOT_Y = null;
   }

   /**
    * Lays out tab 1: a board sprite at the left of the content area, centred vertically, with four
    * slot sprites on a three-by-three grid, and a face panel centred to its right with two
    * 18-pixel rows of stat boxes.
    */
   public static void layoutSlots() {
      int x = CONTENT_X;
      int y = CONTENT_Y;
      int width = CONTENT_WIDTH;
      int height = CONTENT_HEIGHT;
      int boardWidth = BaseRes.getResWidth(8993, 0);
      int boardHeight = BaseRes.getResHeight(8993, 0);
      int headerX = HEADER_X = x + 10;
      HEADER_Y = y + (height - boardHeight) / 2;
      int slotWidth = BaseRes.getResWidth(8995, 0);
      int slotHeight = BaseRes.getResHeight(8995, 0);
      // Three slots share each board dimension with four equal gaps.
      int gapX = (boardWidth - slotWidth * 3) / 4;
      int gapY = (boardHeight - slotHeight * 3) / 4;
      SLOT_X = new int[4];
      SLOT_Y = new int[4];
      // The slots form a cross, with 1 at top middle, 0 and 2 left and right in the middle row,
      // and 3 at bottom middle; the side slots are then pulled 4 pixels toward the centre.
      SLOT_X[0] = HEADER_X + gapX;
      SLOT_X[1] = SLOT_X[0] + gapX + slotWidth;
      SLOT_X[2] = SLOT_X[1] + gapX + slotWidth;
      SLOT_X[3] = SLOT_X[1];
      SLOT_Y[0] = HEADER_Y + gapY + slotHeight + gapY;
      SLOT_Y[1] = HEADER_Y + gapY;
      SLOT_Y[2] = SLOT_Y[0];
      SLOT_Y[3] = SLOT_Y[2] + gapY + slotHeight;
      SLOT_X[0] += 4;
      SLOT_X[2] -= 4;
      int faceWidth = BaseRes.getResWidth(8990, 0);
      int faceHeight = BaseRes.getResHeight(8990, 0);
      // FACE_X centres the face sprite between 10 pixels right of the board and 10 pixels inside
      // the content's right edge.
      FACE_X = (x + width - 10 + (headerX + boardWidth + 10) - faceWidth) / 2;
      FACE_Y = HEADER_Y;
      int iconWidth = BaseRes.getResWidth(8976, 0);
      int iconHeight = BaseRes.getResHeight(8976, 0);
      int attackIconWidth = BaseRes.getResWidth(8983, 0);
      HEADER_HEIGHT = 18;
      // Two 18-pixel rows and three equal gaps fill the face height: a 60-pixel face gives (60 -
      // 36) / 3 = 8.
      INNER_ROW_GAP = (faceHeight - 18 * 2) / 3;
      LABEL_START_X = FACE_X + 5;
      LABEL_START_Y = FACE_Y + INNER_ROW_GAP;
      ICON_OFFSET_Y = (18 - iconHeight) / 2;
      TEXT_BASELINE_OFFSET = (18 - BasePaint.getFontHeight()) / 2;
      BADGE_GAP = (faceWidth - 15 - iconWidth * 2) / 2;
      VALUE_WIDTH = faceWidth - 10 - attackIconWidth;
   }

   /**
    * Draws tab 1: board and slot sprites at the positions from layoutSlots, then the face panel
    * with base defense and base intellect side by side in its first row and base attack across the
    * second; values appear only when officers are loaded.
    */
   public static void drawSlotIcons() {
      BaseRes.drawPng(8993, HEADER_X, HEADER_Y, 0);
      int[] slotIcons = {8994, 8992, 8995, 8996};

      for (int i = 0; i < 4; ++i) {
         BaseRes.drawPng(slotIcons[i], SLOT_X[i], SLOT_Y[i], 0);
      }

      int index = SELECTED_INDEX;
      BaseRes.drawPng(8990, FACE_X, FACE_Y, 0);
      BasePaint.setColor(65280);
      int iconWidth = BaseRes.getResWidth(8976, 0);
      int attackIconWidth = BaseRes.getResWidth(8983, 0);
      int badgeGap = BADGE_GAP;
      int rowHeight = HEADER_HEIGHT;
      BaseRes.drawPng(8976, LABEL_START_X, LABEL_START_Y + ICON_OFFSET_Y, 0);
      HdRenderer.drawRect(2, LABEL_START_X + iconWidth, LABEL_START_Y, badgeGap, rowHeight);
      if (GeneralManagerPanel.hasOfficers()) {
         BasePaint.drawString("" + (int) GeneralManagerPanel.getBaseDefense(index), LABEL_START_X + iconWidth + 5, LABEL_START_Y + TEXT_BASELINE_OFFSET, 0);
      }

      BaseRes.drawPng(8987, LABEL_START_X + iconWidth + badgeGap + 5, LABEL_START_Y + ICON_OFFSET_Y, 0);
      int doubleIconWidth = iconWidth * 2;
      HdRenderer.drawRect(2, LABEL_START_X + doubleIconWidth + badgeGap + 5, LABEL_START_Y, badgeGap, rowHeight);
      if (GeneralManagerPanel.hasOfficers()) {
         BasePaint.drawString("" + (int) GeneralManagerPanel.getBaseIntellect(index), LABEL_START_X + doubleIconWidth + badgeGap + 5 + 5, LABEL_START_Y + TEXT_BASELINE_OFFSET, 0);
      }

      BaseRes.drawPng(8983, LABEL_START_X, LABEL_START_Y + rowHeight + INNER_ROW_GAP + ICON_OFFSET_Y, 0);
      HdRenderer.drawRect(2, LABEL_START_X + attackIconWidth, LABEL_START_Y + rowHeight + INNER_ROW_GAP, VALUE_WIDTH, rowHeight);
      if (GeneralManagerPanel.hasOfficers()) {
         BasePaint.drawString("" + (int) GeneralManagerPanel.getBaseAttack(index), LABEL_START_X + attackIconWidth + 5, LABEL_START_Y + rowHeight + INNER_ROW_GAP + TEXT_BASELINE_OFFSET, 0);
      }
   }

   /**
    * Handles the help command when no dialog or tip panel is open. HELP_PAGE resets to 0 and
    * follows the focus position while focus is in the help list. A hit sets HELP_SHOWN and opens
    * the rules illustration, whose costs of 100, 500 and 5000 by star rating match the visit
    * dialog.
    */
   public static void showHelp() {
      if (!HdRenderer.isShown() && !TipPanel.checkPanelActive()) {
         HELP_PAGE = 0;
         if (DynamicCmdList.hitCmd("FAMOS_GENERAL_MANAGER_MOBILE__HELP") >= 0) {
            HELP_SHOWN = true;
            CountryPanel.showIllustration("1.凡本国官员，可拜访并有机会招募本国国王名将。\n2.官职高低可拜访的名将星级不同。\n3.官职与声望等级越高，越容易成功招募。\n4.每次拜访需要消耗贡献：三星消耗5000，二星消耗500，一星消耗100。\n5.每日一次拜访机会，于零时刷新。\n6.每成功拜访招募一名将后，后续拜访获得名将机率将降低。\n7.如国王名将被他国俘虏，本国成员前往掠夺封地营救有机会招募到该名将。");
         } else if (EquipColorData.containsName("FAMOS_GENERAL_MANAGER_MOBILE__HELP", DynamicCmdList.getFocusListName())) {
            HELP_PAGE = DynamicCmdList.getFocusPos();
         }
      }
   }

   /**
    * Enables the tab list and the visit button list, drops the slot positions so layoutSlots must
    * run before tab 1 is drawn, then calls resetTabs.
    */
   public static void initTabs() {
      DynamicCmdList.setListEnable("FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME", true);
      markVisited();
      clearCaches();
      resetTabs();
   }

   /**
    * Draws one tab button from the given sprite row: the selected sprite is drawn 1 pixel higher
    * over a region 5 pixels taller than the normal one, and the icon is centred on the normal
    * sprite's size in both states.
    */
   public static void drawTabButton(int type, int x, int y, int icon, boolean selected) {
      int width = BaseRes.getResWidth(BUTTON_SPRITES[type][0], 0);
      int height = BaseRes.getResHeight(BUTTON_SPRITES[type][0], 0);
      if (selected) {
         BaseRes.drawPng(BUTTON_SPRITES[type][1], x, y - 1, 0, 0, width, height + 5, 0, false);
      } else {
         BaseRes.drawPng(BUTTON_SPRITES[type][0], x, y, 0);
      }

      int iconWidth = BaseRes.getResWidth(icon, 0);
      int iconHeight = BaseRes.getResHeight(icon, 0);
      BaseRes.drawPng(icon, x + (width - iconWidth) / 2, y + (height - iconHeight) / 2, 0);
   }

   /**
    * Stores the popup rectangle, selects tab 0, and lays out the shared parts: the portrait frame
    * centred in the frame sprite's width, four tabs to its right, and a strip of three stat boxes.
    * It then sets the content area below the portrait and runs the three tab layouts in this
    * order, because layoutSoldierList reads HEADER_BOX_X set by layoutHeader.
    */
   public static void layoutPopup(int x, int y, int width, int height) {
      POPUP_X = x;
      POPUP_Y = y;
      POPUP_WIDTH = width;
      POPUP_HEIGHT = height;
      ACTIVE_TAB = 0;
      int frameWidth = BaseRes.getResWidth(9009, 0);
      int iconWidth = BaseRes.getResWidth(9005, 0);
      int iconHeight = BaseRes.getResHeight(9005, 0);
      POPUP_ICON_X = (frameWidth - iconWidth) / 2 + x;
      POPUP_ICON_Y = y + 3;
      POPUP_ICON_WIDTH = iconWidth;
      POPUP_ICON_HEIGHT = iconHeight;
      int tabWidth = BaseRes.getResWidth(BUTTON_SPRITES[1][0], 0);
      int tabHeight = BaseRes.getResHeight(BUTTON_SPRITES[1][0], 0);
      int frameRight = frameWidth + x;
      int tabX = frameRight + 3;
      // Tabs are registered once, side by side from 3 pixels right of the frame, at the popup's
      // top.
      if (DynamicCmdList.getListSize("FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME") == 0) {
         for (int i = 0; i < 4; ++i) {
            String name = "FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME_INDEX_" + i;
            CommandRegistry.registerCmd(name, tabWidth, tabHeight);
            DynamicCmdList.addNodeRef("FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME", name, i * tabWidth + tabX, y);
         }
      }

      int closeWidth = BaseRes.getResWidth(9002, 0);
      int iconBottom = POPUP_ICON_Y + iconHeight;
      int[] statIcons = {8974, 8981, 8973};
      int statIconsWidth = BaseRes.getResWidth(statIcons[0], 0) + BaseRes.getResWidth(statIcons[1], 0) + BaseRes.getResWidth(statIcons[2], 0);
      int statIconHeight = BaseRes.getResHeight(statIcons[0], 0);
      CELL_START_X = frameRight;
      // The stat strip's icons are centred vertically between the bottom of the tab row and the
      // bottom of the portrait.
      CELL_START_Y = (tabHeight + y + iconBottom - statIconHeight) / 2;
      // The width between the frame and the close sprite, less the three icon widths and 48 pixels
      // of spacing, is split into three boxes.
      STAT_BOX_WIDTH = (x + width - 3 - closeWidth - 3 - frameRight - (statIconsWidth + 48)) / 3;
      ROW_HEIGHT_SMALL = statIconHeight + 6;
      CONTENT_X = x + 4;
      CONTENT_Y = iconBottom + 2;
      CONTENT_WIDTH = width - 8;
      CONTENT_HEIGHT = y + height - 6 - CONTENT_Y;
      layoutHeader();
      layoutSlots();
      layoutSoldierList();
   }

   /**
    * Draws the popup: tab buttons at the positions stored in their command list, the frame and
    * portrait, the three-box stat strip, then the content of ACTIVE_TAB; tab 3 and any other value
    * show a centred not-open text.
    */
   public static void drawPopup() {
      int x = POPUP_X;
      int y = POPUP_Y;
      int tabHeight = BUTTON_HEIGHT;
      EquipColorData.beginArea(x, y + tabHeight, POPUP_WIDTH, POPUP_HEIGHT - tabHeight);
      int[] tabIcons = {2251, 2128, 2175, 2157};

      for (int i = 0; i < 4; ++i) {
         String name = DynamicCmdList.getItemSafeName("FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME", i);
         drawTabButton(1, DynamicCmdList.getItemX("FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME", name),
               DynamicCmdList.getItemY("FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME", name), tabIcons[i], ACTIVE_TAB == i);
      }

      BaseRes.drawPng(9009, POPUP_X, POPUP_Y, 0);
      BaseRes.drawPng(9005, POPUP_ICON_X, POPUP_ICON_Y, 0);
      int index = SELECTED_INDEX;
      if (GeneralManagerPanel.hasOfficers()) {
         short portrait = GeneralManagerPanel.getPortraitId(index);
         int portraitWidth = BaseRes.getResWidth(portrait, 0);
         int portraitHeight = BaseRes.getResHeight(portrait, 0);
         BaseRes.drawPng(portrait, POPUP_ICON_X + (POPUP_ICON_WIDTH - portraitWidth) / 2, POPUP_ICON_Y + (POPUP_ICON_HEIGHT - portraitHeight) / 2, 0);
      }

      int[] statIcons = {8974, 8981, 8973};
      int[] statColors = {4054014, 15191406, 4054014};
      // Charm, taste comfort and loyalty fill the strip, each in its own colour; the array is null
      // without officers and read only under the same check.
      int[] statValues = GeneralManagerPanel.hasOfficers() ? new int[]{GeneralManagerPanel.getCharm(index), GeneralManagerPanel.getTasteComfort(index), GeneralManagerPanel.getLoyalty(index)} : null;
      int cellX = CELL_START_X;
      int cellY = CELL_START_Y;
      int textOffset = (ROW_HEIGHT_SMALL - BasePaint.getFontHeight()) / 2 - 3;

      for (int i = 0; i < 3; ++i) {
         BaseRes.drawPng(statIcons[i], cellX, cellY, 0);
         int boxX = cellX + BaseRes.getResWidth(statIcons[i], 0);
         HdRenderer.drawRect(2, boxX, cellY - 3, STAT_BOX_WIDTH, ROW_HEIGHT_SMALL);
         BasePaint.setColor(statColors[i]);
         if (GeneralManagerPanel.hasOfficers()) {
            BasePaint.drawString("" + statValues[i], boxX + 5, cellY + textOffset, 0);
         }

         // The next cell starts 12 pixels after the current box.
         cellX = boxX + (STAT_BOX_WIDTH + 12);
      }

      int tab = ACTIVE_TAB;
      if (tab == 0) {
         drawRankRows();
      } else if (tab == 1) {
         drawSlotIcons();
      } else if (tab == 2) {
         drawSoldierList();
      } else {
         BasePaint.setColor(16777215);
         String closedText = TextRes.getText(68, "di_提示未开放", null);
         int textWidth = BasePaint.getStringWidth(closedText);
         BasePaint.drawString(closedText, CONTENT_X + (CONTENT_WIDTH - textWidth) / 2, CONTENT_Y + (CONTENT_HEIGHT - BasePaint.getFontHeight()) / 2, 0);
      }
   }

   /**
    * Reads a tab hit first so the new tab's handler runs in the same call; tab 0 goes to
    * handleVisit, tabs 1 and 2 to their open methods, and tab 3 has no handler.
    */
   public static void dispatchTab() {
      int hit = DynamicCmdList.hitCmd("FAMOS_GENERAL_MANAGER_MOBILE_RP_CMD_LIST_NAME");
      if (hit >= 0) {
         ACTIVE_TAB = hit;
      }

      int tab = ACTIVE_TAB;
      if (tab == 0) {
         handleVisit();
      } else if (tab == 1) {
         openCaptainTab();
      } else if (tab == 2) {
         openRecruitTab();
      }
   }

   /**
    * Lays out tab 2: two boxes of the same sprite stacked with equal gaps, three icon buttons in
    * the upper box, a row of soldier slots level with the lower tag, and the label control at the
    * bottom.
    */
   public static void layoutSoldierList() {
      int x = CONTENT_X;
      int y = CONTENT_Y;
      int width = CONTENT_WIDTH;
      int height = CONTENT_HEIGHT;
      int boxWidth = BaseRes.getResWidth(9008, 0);
      int boxHeight = BaseRes.getResHeight(9008, 0);
      int slotWidth = BaseRes.getResWidth(9005, 0);
      int slotHeight = BaseRes.getResHeight(9005, 0);
      int labelWidth = EquipColorData.getLabelWidth();
      int padding = EquipColorData.getPadding();
      // Four equal gaps around the two boxes and the control's padding fill the content height.
      int gap = (height - (boxHeight * 2 + padding)) / 4;
      PANEL_X = (width - boxWidth) / 2 + x;
      PANEL_Y = y + gap;
      int lowerY = PANEL_Y + boxHeight + gap;
      int tagWidth = BaseRes.getResWidth(8998, 0);
      int tagHeight = BaseRes.getResHeight(8998, 0);
      int buttonWidth = HdRenderer.getWidthPx(3);
      int buttonHeight = HdRenderer.getHeightPx(3);
      LABEL_X = PANEL_X + 5;
      LABEL_Y = PANEL_Y + (boxHeight - tagHeight) / 2;
      SECOND_COL_X = LABEL_X + tagWidth + 5;
      ICON_Y = PANEL_Y + (boxHeight - slotHeight) / 2;
      int buttonGap = (boxWidth - 25 - (tagWidth + slotWidth) - buttonWidth * 4) / 4;
      if (DynamicCmdList.getListSize("FAMOS_GENERAL_MANAGER_MOBILE_SLI_TOP_CMD_LIST_NAME") == 0) {
         // The three buttons are registered once, right to left from 10 pixels inside the box's
         // right edge.
         int buttonX = PANEL_X + boxWidth - (buttonWidth + 10);
         int buttonY = PANEL_Y + boxHeight - buttonHeight - 8;
         int[] buttonIcons = {2551, 2564, 2558};

         for (int i = 0; i < 3; ++i) {
            String name = "FAMOS_GENERAL_MANAGER_MOBILE_SLI_TOP_CMD_LIST_NAME_INDEX_" + i;
            CommandRegistry.registerIconCmd(name, 3, buttonIcons[i], buttonIcons[i]);
            DynamicCmdList.addNodeRef("FAMOS_GENERAL_MANAGER_MOBILE_SLI_TOP_CMD_LIST_NAME", name, buttonX, buttonY);
            buttonX -= buttonWidth + buttonGap;
         }
      }

      int slotsRight = PANEL_X + boxWidth - 5;
      int slotsLeft = SECOND_COL_X;
      int slotsWidth = slotsRight - slotsLeft;
      // Slots that fit between the tag column and the box's right edge are counted and the spare
      // width is shared as gaps: 250 pixels with 60-pixel slots gives 4 slots, 10 spare and gaps
      // of 10 / 3 = 3, starting (10 - 9) / 2 = 0 pixels in.
      int slotCount = slotsWidth / slotWidth;
      SOLDIER_SLOT_COUNT = slotCount;
      int spare = slotsWidth % slotWidth;
      int slotGap = spare / (slotCount - 1);
      LOWER_Y = lowerY;
      BAR_LEFT_X = HEADER_BOX_X;
      int halfGap = gap / 2;
      // FOOTER_Y and LIST_HEIGHT frame the lower background from half a gap above the slots to a
      // gap above the bottom padding.
      FOOTER_Y = lowerY - halfGap;
      BAR_WIDTH = boxWidth;
      int bottom = y + height - padding;
      LIST_HEIGHT = bottom - gap - FOOTER_Y;
      int slotX = slotsLeft + (spare - (slotCount - 1) * slotGap) / 2;
      if (DynamicCmdList.getListSize("FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_CMD_LIST_NAME") == 0) {
         for (int i = 0; i < SOLDIER_SLOT_COUNT; ++i) {
            String name = "FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_CMD_LIST_NAME_INDEX_" + i;
            CommandRegistry.registerCmd(name, slotWidth, slotHeight);
            DynamicCmdList.addNodeRef("FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_CMD_LIST_NAME", name, slotX, lowerY);
            slotX += slotGap + slotWidth;
         }
      }

      // The label control is centred horizontally, half a gap above the content bottom less
      // padding.
      EquipColorData.drawLabel("FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_PRC_NAME", -16777216, x + (width - labelWidth) / 2, bottom - halfGap);
   }

   /**
    * Draws tab 2: the upper box with its tag, tag icon and select frame, the label control, the
    * lower background and tag, and a select frame at each slot position stored in the soldier
    * command list.
    */
   public static void drawSoldierList() {
      int x = PANEL_X;
      int y = PANEL_Y;
      int i = 0;
      BaseRes.drawPng(9008, x, y, 0);
      BaseRes.drawPng(8998, LABEL_X, LABEL_Y, 0);
      BaseRes.drawPng(8972, LABEL_X + 4, LABEL_Y + 5, 0);
      drawSelectIcon(SECOND_COL_X, ICON_Y, 0);
      EquipColorData.drawControl("FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_PRC_NAME");
      HdRenderer.drawRect(4, BAR_LEFT_X, FOOTER_Y, BAR_WIDTH, LIST_HEIGHT);
      BaseRes.drawPng(8998, LABEL_X, LOWER_Y, 0);
      BaseRes.drawPng(8986, LABEL_X + 4, LOWER_Y + 5, 0);

      while (i < SOLDIER_SLOT_COUNT) {
         String name = DynamicCmdList.getItemSafeName("FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_CMD_LIST_NAME", i);
         int slotX = DynamicCmdList.getItemX("FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_CMD_LIST_NAME", name);
         int slotY = DynamicCmdList.getItemY("FAMOS_GENERAL_MANAGER_MOBILE__CL_SOLDIER_CMD_LIST_NAME", name);
         i++;
         drawSelectIcon(slotX, slotY, i);
      }
   }

   public static void openRecruitTab() {
   }

   public static void openCaptainTab() {
   }

   public static void resetTabs() {
   }
}
