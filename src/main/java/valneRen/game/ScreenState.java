/*
 * Keeps the shared, all-static UI state and helpers for modal text dialogs, a popup selection
 * menu, a return button, a horizontally scrolling item strip and an offscreen back buffer.
 * refreshScreenSize sets screenClass. computeDialogSize and computeLayout then derive pageRect,
 * dialogRect, returnButtonRect and buttonY, which the show, draw and poll methods read, so
 * computeLayout must run before any of them index dialogRect. The show methods register commands
 * in CommandBuffer and a group under ILLU_KEY or CMD_STATECOMPOP, the draw methods paint that
 * group, and the poll methods read input and remove the group again. sendUseItemRequest records
 * pendingItemId, and handleServerReply later uses it to pick which page state to set and which
 * dialog to open. The back-buffer methods skip their work whenever uiState is 1.
 */
package valneRen.game;

import app.commands.CommandBar;
import app.commands.CommandRegistry;
import recharge.ChannelInfo;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.conn.NetSender;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;
import valneRen.gameHD.HdPage;
import valneRen.gameHD.HdRenderer;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.ScrollText;
import ui.VerticalPanelCache;

public class ScreenState {
  public static final String BACK_BUFFER_NAME = "UI_bakBufImage";
  public static final String ILLU_KEY = "illu";
  private static final String CMD_NEWSUIRETURN = "NEWSUIRETURN";
  private static final String CMD_NEWSUIRETURNCMD = "NEWSUIRETURNCMD";
  private static final String CMD_NEWILLUSURE = "illusure";
  private static final String CMD_NEWILLURETURN = "illureturn";
  private static final String CMD_STATECOMPOP = "statecompop";
  public static final byte STATE_IDLE = 0, STATE_SHOWN = 1, STATE_CLOSING = 2, STATE_LOCKED = 3;
  public static final int BUTTON_STYLE = 40;
  public static final int LAYOUT_COMPACT = 1, LAYOUT_FULL = 2;
  public static final byte CMD_0 = 0, CMD_1 = 1, CMD_2 = 2;
  public static final byte KIND_0 = 0, KIND_1 = 1, KIND_2 = 2, KIND_3 = 3;
  public static final int MENU_SLOT_0=0, MENU_SLOT_1=1, MENU_SLOT_2=2, MENU_SLOT_3=3, MENU_SLOT_4=4, MENU_SLOT_5=5, MENU_SLOT_6=6,
	      MENU_SLOT_7=7, MENU_SLOT_8=8, MENU_SLOT_9=9, MENU_SLOT_10=10, MENU_SLOT_11=11;
  public static final byte CODE_12 = (byte) 12, CODE_13 = (byte) 13, CODE_14 = (byte) 14, CODE_15 = (byte) 15;
  public static final byte CODE_22 = (byte) 22, CODE_23 = (byte) 23, CODE_24 = (byte) 24, CODE_25 = (byte) 25,
      CODE_26 = (byte) 26, CODE_27 = (byte) 27, CODE_28 = (byte) 28, CODE_29 = (byte) 29, CODE_30 = (byte) 30,
      CODE_31 = (byte) 31, CODE_32 = (byte) 32, CODE_33 = (byte) 33, CODE_34 = (byte) 34, CODE_34_ALT = (byte) 34,
      CODE_35 = (byte) 35, CODE_36 = (byte) 36, CODE_37 = (byte) 37, CODE_38 = (byte) 38, CODE_40 = (byte) 40,
      CODE_41 = (byte) 41, CODE_42 = (byte) 42, CODE_45 = (byte) 45;

  /**
   * These initializers run once at class load, and refreshScreenSize later updates only
   * screenWidth and screenHeight. unitSize is width*5/240, so a 240-pixel screen gives 5 and a
   * 480-pixel screen gives 10, and it keeps its load-time value afterwards.
   */
  public static int screenWidth = BaseUtil.getScreenW();
  public static int screenHeight = BaseUtil.getScreenH();
  public static int unitSize = screenWidth * 5 / 240;
  public static int baseOffset = 0;
  public static int fontHeight = BasePaint.getFontHeight();
  public static boolean isActive = false;
  /**
   * These read TipPanel values at class load, so they reflect TipPanel's state at that moment.
   * Only showImageDialog changes bodyWidth and bodyHeight later, setting them to the dialog image
   * size.
   */
  public static int gapSize = TipPanel.getItemHeight(8);
  public static short bodyWidth = (short) (TipPanel.innerWidth - 10);
  public static short bodyHeight = (short) (TipPanel.outerHeight - 15 - gapSize);

  /**
   * Every button size is derived from the load-time unitSize. With unitSize 10, confirmButtonWidth
   * and narrowButtonWidth are 60, while the other three are 80.
   */
  public static int confirmButtonWidth = unitSize * 2 + 40;
  public static int wideButtonWidth = unitSize * 2 + 60;
  public static int narrowButtonWidth = unitSize * 2 + 40;
  public static int tallButtonSize = unitSize * 2 + 60;
  public static int buttonRowHeight = unitSize * 2 + 60;
  public static int [][] colorTable = new int [] [] { { 0, 50 }, { 12829635, 15 }, { 988700, 50 } };
  public static int [] colorList = new int [] { 12829635, 16777215, 11382189 };
  public static boolean isHidden = false;
  public static boolean isFocused = true;
  public static int paddingX = 12;
  public static int paddingY = 14;
  /**
   * Three parallel image-id tables that getImageIdA and getPngPair index from 1, not 0. In the
   * third table, -1 marks the first five entries as having no image.
   */
  public static int [] pngIdsFirst = new int [] { 12532, 12533, 12534, 12535, 12536, 12606, 12625, 12646, 13227 };
  public static int [] pngIdsSecond = new int [] { 12537, 12538, 12539, 12540, 12541, 12605, 12623, 12644, 13228 };
  public static int [] pngIdsThird = new int [] { -1, -1, -1, -1, -1, 12604, 12624, 12645, 13253 };
  /**
   * -1 means the channel number has not been parsed yet; getCachedNumber fills it in lazily.
   */
  public static int cachedNumber = -1;
  public static boolean isCompact = true;
  /**
   * -1 means no saved compact setting. applyFlags stores 0 or 1 here, and restoreCompact writes it
   * back into isCompact and resets it to -1.
   */
  public static byte pendingVisible = -1;
  public static int paintMode = -1;
  public static int dialogWidth = 360;
  public static int dialogHeight = 240;
  /**
   * Centred for the default 360x240 size; showImageDialog resizes and recentres the dialog to fit
   * its background image.
   */
  public static int dialogX = (BaseUtil.getScreenW() - dialogWidth) / 2;
  public static int dialogY = (BaseUtil.getScreenH() - dialogHeight) / 2;
  public static boolean isWide = false;
  public static int itemHeight = 0;
  public static int marginY = 0;
  /**
   * Bit 0 is the redraw bit that setRedrawFlag, hasRedrawFlag and clearRedrawFlag work on.
   * endFrameAndFlag ORs in any other bits, and clearFlags zeroes them all.
   */
  public static int redrawFlags = 0;
  /**
   * bufferDirty means the back buffer holds content still to be shown. bufferPending means
   * prepareBackBuffer filled it but endBufferPaint has not yet redirected drawing into it.
   */
  public static boolean bufferDirty = false;
  public static boolean bufferPending = false;
  public static boolean isPaused = false;
  public static boolean isLocked = false;
  public static boolean isEnabled = true;
  public static String backgroundImageName = "";
  /**
   * Slot use, as read by drawScrollItems and handleScrollPointer: 0–3 give the visible strip's x,
   * y, width and height, 4 the current scroll offset, 5 the extent compared against offset plus
   * width, 6 the item width and 7 the item count.
   */
  public static int [] scrollState = new int [8];
  /**
   * Set to 0–3 by refreshScreenSize; computeDialogSize picks its size rule from this value.
   */
  public static byte screenClass = 1;
  public static int maxWidth = 640;
  public static int maxHeight = 480;

  public static boolean isOpen;
  public static String dialogText;
  /**
   * The show methods set this to 1, which makes the ILLU_KEY buttons take input. The poll methods
   * set it back to 0 to return focus to the scrolling text.
   */
  public static byte dialogState;
  public static short dialogIcon;
  public static String dialogDetail;
  public static String [] menuLabels;
  public static String [] menuHints;
  public static short [] menuIcons;
  public static byte uiState;
  /**
   * -1 means no drag is in progress; handleScrollPointer records the first pressed x here and
   * resets it when the pointer is released.
   */
  public static int dragStartX = -1;
  public static short [] pageRect;
  public static int titleTextY, subtitleY, bodyTextY, headerY, footerGap, listTopOffset, listRowGap, rowHeight;
  /**
   * Six shorts filled by computeLayout: x, y, width, height, the top of the framed body and the
   * body's height.
   */
  public static short [] dialogRect;
  public static int buttonY;
  public static int [] returnButtonRect;
  public static short [] spareRect;
  public static int spareX, spareY, spareWidth;
  public static long requestSentTime, replyTime;
  /**
   * Created lazily with 100 slots and indexed by pendingItemId, so the reply handler relies on
   * that id being 0–99.
   */
  public static String [] replyTexts;
  public static byte pendingItemId;

/**
 * Draws the panel for the current dialog: the text-header panel when dialogDetail is set,
 * otherwise the icon panel. It then draws the ILLU_KEY buttons and the scrollable dialogText
 * inside the panel cache entry's rectangle. Entry slots 0–3 give the rectangle and slot 5 an
 * offset that is subtracted from the text's top, so the text starts higher as that value grows.
 */
public static void drawDialogText() {
    if (dialogDetail != null) {
        drawTextDialog(dialogDetail);
    }
    else {
        drawIconDialog(dialogIcon);
    }
    // Passing dialogState == 1 draws the buttons as active only once the dialog has handed focus
    // to them.
    MenuManager.drawGroupFull(ILLU_KEY, dialogState == 1, false);
    short [] arrayEntry = VerticalPanelCache.getEntry(ILLU_KEY);
    short txtX = arrayEntry[KIND_0];
    short txtY = arrayEntry[KIND_1];
    short difX = arrayEntry[KIND_2];
    short difY = arrayEntry[KIND_3];
    short lineH = arrayEntry[5];
    txtY += 5;
    difY -= 10;
    int visW = difX;
    // The text width grows by 20 whenever drawEntry returns false. For example, an entry width of
    // 300 becomes 320 for the text.
    visW += VerticalPanelCache.drawEntry(ILLU_KEY, txtX + visW, txtY, difY) ? 0 : 20;
    BasePaint.setColor(6280918);
    // pollIlluInput sets dialogText to null on close, so this replaces it with an empty string
    // before any later draw.
    if (dialogText == null)
        dialogText = "";
    BasePaint.drawStringRect(dialogText, txtX + 5, txtY - lineH, txtX + 5, txtY, visW - 5, difY);
}

/**
 * A single value drives both fields, while isToggled reads back only isHidden.
 */
public static void setToggled(boolean value) {
    isHidden = value;
    isFocused = value;
}
/**
 * Draws the image-backed dialog that showImageDialog lays out: the background at dialogX/dialogY
 * and a corner image placed using the width of image 10352. Because getNoneIndex returns -1, the
 * second image id is the one drawn. The text width shrinks by 10 here, not by 5 as in
 * drawDialogText.
 */
public static void drawHeader() {
  BaseRes.drawPng(8505, dialogX, dialogY, 0);
  int imgId = getNoneIndex() >= 0 ? 10352 : 10266;
  BaseRes.drawPng(imgId, dialogX + dialogWidth - BaseRes.getResWidth(10352, 0), dialogY, 0);

  MenuManager.drawGroupFull(ILLU_KEY, dialogState == 1, false);
  short [] arrayEntry = VerticalPanelCache.getEntry(ILLU_KEY);
  short lX = arrayEntry[KIND_0];
  short lY = arrayEntry[KIND_1];
  short lW = arrayEntry[KIND_2];
  short lH = arrayEntry[KIND_3];
  short lg = arrayEntry[5];
  lY += 5;
  lH -= 10;
  int realW = lW;
  if (!VerticalPanelCache.drawEntry(ILLU_KEY, lX + lW, lY, lH)) {
      realW += 20;
  }
  BasePaint.setColor(6280918);
  BasePaint.drawStringRect(dialogText, lX + 5, lY - lg, lX + 5, lY, realW - 10, lH);
}

/**
 * Returns {width, height} for the page, chosen by screenClass. Class 0 uses the full screen, class
 * 1 uses width 640 and min(height, 480), class 2 uses min(width, 640) and height 480, and class 3
 * uses 640x480. On a 960x400 screen (class 1) this gives 640x400. The starting width, screen width
 * minus 20 with a floor of 240, is kept only when screenClass is outside 0–3.
 */
public static short [] computeDialogSize() {
  int sW = screenWidth;
  int hT = screenHeight;
  int fW = sW - 20;
  if (fW < 240)
      fW = 240;
  if (getScreenClass() == 0) {
      fW = sW;
  }
  else if (getScreenClass() == 2) {
      fW = sW <= maxWidth ? sW : maxWidth;
      hT = maxHeight;
  }
  else if (getScreenClass() == 1) {
      fW = maxWidth;
      hT = hT <= maxHeight ? hT : maxHeight;
  }
  else if (getScreenClass() == 3) {
      fW = maxWidth;
      hT = maxHeight;
  }
  return new short [] {
      (short) fW, (short) hT
  };
}
/**
 * Shows the pressed image only while CommandBar's focused group is the return group and its focus
 * is at index 0. Needs returnButtonRect from computeLayout.
 */
public static void drawReturnButton() {
  String activeKind = CommandBar.getFocusedGroup();
  boolean pressed = activeKind != null && activeKind.equals(CMD_NEWSUIRETURN) && CommandBar.getFocusIndex() == 0;
  int imgId = pressed ? 10540 : 10541;
  int rX = returnButtonRect[0];
  int rY = returnButtonRect[1];
  BaseRes.drawPng(imgId, rX, rY, 0);
}
/**
 * Bit 0x2 forces the change even on large screens and first saves the current isCompact into
 * pendingVisible for restoreCompact. Bit 0x1 becomes the new isCompact. With arg 3, the old value
 * is saved and isCompact becomes true; with arg 1 on an 800x480 screen, nothing changes. The local
 * isWide here is separate from the static field.
 */
public static void applyFlags(final byte arg) {
  boolean isShort = false;
  boolean isWide = false;
  if ((arg & 0x2) == 0x2) {
      isShort = true;
  }
  if ((arg & 0x1) == 0x1) {
      isWide = true;
  }
  // && binds tighter than ||, so the change applies either on a screen below 800x480 or when bit
  // 0x2 is set.
  if (screenWidth < 800 && screenHeight < 480 || isShort) {
      if (isShort) {
          pendingVisible = (byte) (isCompact ? 1 : 0);
      }
      isCompact = isWide;
  }
}
/**
 * Draws a panel 20 pixels wider than dialogRect on each side, with a header label of rowHeight at
 * the top. Below it goes the framed body at dialogRect slots 4 and 5, then the return button, so
 * it relies on computeLayout having run.
 */
public static void drawTextDialog(String pText) {
  paintMode = 1;
  TipPanel.drawPanelBackground(24, dialogRect[0] - 20, dialogRect[1] + rowHeight - 5, dialogRect[2] + 40, dialogRect[3] - rowHeight + 5);
  TipPanel.drawLabel(dialogRect[0] - 20, dialogRect[1], listTopOffset, dialogRect[2] + 40, pText, false);
  drawFramedArea(dialogRect[0], dialogRect[4], dialogRect[2], dialogRect[5]);
  drawReturnButton();
}
/**
 * Unlike applyFlags, this has no override, so on screens of 800x480 or larger the call does
 * nothing.
 */
public static void setCompactMode(final boolean flag) {
  if (screenWidth < 800 && screenHeight < 480) {
      isCompact = flag;
  }
}
public static void drawIconDialog(final short cId) {
  paintMode = 1;
  TipPanel.drawPanelBackground(24, dialogRect[0] - 20, dialogRect[1] + rowHeight - 5, dialogRect[2] + 40, dialogRect[3] - rowHeight + 5);
  TipPanel.drawItemSlotRaw(dialogRect[0] - 20, dialogRect[1], listTopOffset, dialogRect[2] + 40, cId, false);
  drawFramedArea(dialogRect[0], dialogRect[4], dialogRect[2], dialogRect[5]);
  drawReturnButton();
}

/**
 * Picks the background image: channel codes first, then exact resolutions, then resolution ranges,
 * and finally a fallback, with the first matching branch winning. A 400x300 screen misses every
 * exact size and the first range (width over 240). It then matches height 240–320 with width at
 * most 480, giving combak_480.png. The chosen name is then loaded as an image for
 * drawBackgroundImage.
 */
public static void chooseBackgroundImage() {
    if (SessionInfo.getChannelCode().equals("1109"))
        backgroundImageName = "combak_320.png";
    else if (SessionInfo.getChannelCode().equals("1001"))
        backgroundImageName = "combak_240.png";
    else if (SessionInfo.getChannelCode().equals("1002")) {
        backgroundImageName = "combak_640.png";
    }
    else if (BaseUtil.getScreenH() == 320 && BaseUtil.getScreenW() == 480) {
        backgroundImageName = "combak_480.png";
    }
    else if (BaseUtil.getScreenH() == 360 && BaseUtil.getScreenW() == 640) {
        backgroundImageName = "combak_640.png";
    }
    else if (BaseUtil.getScreenH() == 320 && BaseUtil.getScreenW() == 240) {
        backgroundImageName = "combak_240.png";
    }
    else if (BaseUtil.getScreenH() == 240 && BaseUtil.getScreenW() == 320) {
        backgroundImageName = "combak_320.png";
    }
    else if (BaseUtil.getScreenH() == 480 && (BaseUtil.getScreenW() == 800 || BaseUtil.getScreenW() == 854)) {
        backgroundImageName = "combak_800.png";
    }
    else if (BaseUtil.getScreenH() == 600 && BaseUtil.getScreenW() == 800) {
        backgroundImageName = "combak_800.png";
    }
    else if (BaseUtil.getScreenH() == 768 && BaseUtil.getScreenW() == 1024) {
        backgroundImageName = "combak_800.png";
    }
    else if (BaseUtil.getScreenH() <= 320 && BaseUtil.getScreenW() <= 240) {
        backgroundImageName = "combak_240.png";
    }
    else if (BaseUtil.getScreenH() >= 240 && BaseUtil.getScreenH() <= 320 && BaseUtil.getScreenW() <= 480) {
        backgroundImageName = "combak_480.png";
    }
    else if (BaseUtil.getScreenH() >= 320 && BaseUtil.getScreenH() <= 360 && BaseUtil.getScreenW() <= 640) {
        backgroundImageName = "combak_640.png";
    }
    else if (BaseUtil.getScreenH() >= 360 && BaseUtil.getScreenH() <= 480 && (BaseUtil.getScreenW() <= 800 || BaseUtil.getScreenW() <= 854)) {
        backgroundImageName = "combak_800.png";
    }
    else if (BaseUtil.getScreenH() >= 480 && BaseUtil.getScreenH() <= 600 && (BaseUtil.getScreenW() <= 800 || BaseUtil.getScreenW() <= 854)) {
        backgroundImageName = "combak_800.png";
    }
    else if (BaseUtil.getScreenH() >= 600) {
        backgroundImageName = "combak_800.png";
    }
    else {
        backgroundImageName = "combak_800.png";
    }
   BasePaint.newImage(backgroundImageName);
}
/**
 * Draws a count selector centred on cX. A separator sits in the middle, with the arrow image on
 * its left and, mirrored (transform 2), on its right. The first count is right-aligned before a
 * central symbol and the second is left-aligned after it. A count of 0 is shown as 1. The 19 in
 * numW divides the width of image 284 into 19 cells, and half a cell sets where the numbers meet
 * the centre.
 */
public static void drawCountSpinner(final int cX, final int cY, final int cUp, final int cDown) {
  final int upD = (cUp == 0) ? 1 : cUp;
  final int dwD = (cDown == 0) ? 1 : cDown;
  final int arrowW = BaseRes.getResWidth(10288, 0);
  final int sepW = BaseRes.getResWidth(10289, 0) / 2;
  final int totalW = cX - sepW;
  BaseRes.drawPng(10289, totalW, cY, 0);
  BaseRes.drawPng(10288, totalW - arrowW, cY, 0);
  BaseRes.drawPng(10288, sepW + cX, cY, 2);
  final int numH = BaseRes.getResHeight(284, 0);
  final int numW = BaseRes.getResWidth(284, 0) / 19;
  // The return value of this first drawNumber call is used as the first number's width, so it can
  // be right-aligned against the symbol.
  final int upDNumW = HdRenderer.drawNumber(11, upD, -1, 0, 0, false);
  final int numY = cY + (BaseRes.getResHeight(10288, 0) - numH) / 2;
  final int numX = numW / 2;
  final int upDNumX = cX - numX;
  HdRenderer.drawSymbol(11, 11, upDNumX, numY);
  HdRenderer.drawNumber(11, upD, -1, upDNumX - upDNumW, numY, true);
  HdRenderer.drawNumber(11, dwD, -1, cX + numX, numY, true);
}
/**
 * Same layout as drawCountSpinner, but with a separator three tiles wide, and nothing is drawn
 * unless both cX and cY are at least 20. With a tile width of 20, offset is 30: tiles go at cX-30,
 * cX-10 and cX+10, and the arrows sit at cX-30-arrowW and cX+30. This total width matches
 * getTripleWidth.
 */
public static void drawCountSpinnerSafe(final int cX, final int cY, final int cUp, final int cDown) {
  if (cX >= 20 && cY >= 20) {
      final int upD = (cUp == 0) ? 1 : cUp;
      final int dwD = (cDown == 0) ? 1 : cDown;
      final int arrowW = BaseRes.getResWidth(10288, 0);
      final int sepW = BaseRes.getResWidth(10289, 0);
      int offset = sepW * 3;
      offset /= 2;
      BaseRes.drawPng(10289, cX - offset, cY, 0);
      int spacing = sepW / 2;
      BaseRes.drawPng(10289, cX + spacing, cY, 0);
      spacing = sepW / 2;
      BaseRes.drawPng(10289, cX - spacing, cY, 0);
      BaseRes.drawPng(10288, cX - arrowW - offset, cY, 0);
      BaseRes.drawPng(10288, offset + cX, cY, 2);
      final int numH = BaseRes.getResHeight(284, 0);
      final int numW = BaseRes.getResWidth(284, 0) / 19;
      final int upDNumW = HdRenderer.drawNumber(11, upD, -1, 0, 0, false);
      final int numY = cY + (BaseRes.getResHeight(10288, 0) - numH) / 2;
      final int numX = numW / 2;
      final int upDNumX = cX - numX;
      HdRenderer.drawSymbol(11, 11, upDNumX, numY);
      HdRenderer.drawNumber(11, upD, -1, upDNumX - upDNumW, numY, true);
      HdRenderer.drawNumber(11, dwD, -1, cX + numX, numY, true);
  }
}
/**
 * Centres a panel cN+1 rows of itemHeight tall and twice the width of item 7. For cN = 3 and
 * itemHeight 20, it is 80 pixels tall. itemHeight comes from computeLayoutFlags.
 */
public static void drawWindowFrame (int cN) {
  int totalH = (cN - 1 + 2) * itemHeight;
  int totalW = TipPanel.getItemWidth(7) * 2;
  TipPanel.drawPanelBackground(1, (screenWidth - totalW) / 2, (screenHeight - totalH) / 2, totalW, totalH);
}
/**
 * Centres image 7966 inside the rectangle under a clip, so an oversized image is cropped to the
 * area. The previous clip is restored before frame style 23 is drawn, so the frame, drawn 2 pixels
 * taller, is not clipped.
 */
public static void drawFramedArea(final int fX, final int fY, final int fW, final int fH) {
  final int [] clipAreaBak = BasePaint.getClip();
  BasePaint.setClip(fX, fY, fW, fH);
  int totalW = fW;
  int totalH = fH;
  final int pRes = 7966;
  int pColi = totalW - BaseRes.getResWidth(pRes, 0);
  pColi /= 2;
  pColi += fX;
  int pRowi = totalH - BaseRes.getResHeight(pRes, 0);
  pRowi /= 2;
  pRowi += fY;
  BaseRes.drawPng(pRes, pColi, pRowi, 0);
  BasePaint.setClip(clipAreaBak[0], clipAreaBak[1], clipAreaBak[KIND_2], clipAreaBak[KIND_3]);
  TipPanel.drawPanelBackground(23, fX, fY, fW, fH + 2);
}
/**
 * Closes a frame drawn into the back buffer: if the buffer is dirty, drawing switches back to the
 * screen and the buffer is drawn. The dirty flag is cleared either way, except when uiState is 1,
 * where nothing happens.
 */
public static void endFrame() {
  if (getUiState() != 1) {
    if (bufferDirty) {
      BasePaint.resetCurGraphics();
      drawBackBuffer();
    }
    bufferDirty = false;
  }
}

/**
 * Like endFrame, except that it merges the given bits into redrawFlags instead of drawing the
 * buffer, which leaves the redraw to a later caller.
 */
public static void endFrameAndFlag(int flags) {
  if (getUiState() != 1) {
    if (bufferDirty) {
      BasePaint.resetCurGraphics();
      redrawFlags = flags | redrawFlags;
    }
    bufferDirty = false;
  }
}

public static void setRedrawFlag() {
  redrawFlags |= 1;
}

public static void emptyHook6(int i,int a2, int a3,int a4, int a5,int a6) {}

/**
 * Masking with 0x1 leaves only 0 or 1, so comparing with 1 tests bit 0 alone.
 */
public static boolean hasRedrawFlag() {
  return (redrawFlags & 0x1) == 1;  
}
public static void clearFlags() {
  redrawFlags = 0;
  }

/**
 * Set by computeLayoutFlags from the platform form.
 */
public static boolean isWide() {
  return isWide;
}

public static byte getScreenClass() {
  return screenClass;
}
/**
 * Stamps the send time and clears replyTime. It then stores the type in pendingItemId, which
 * handleServerReply uses to route the reply. The single byte is written to the named output
 * stream, which must be converted to an array before closeDos, and then sent as message 4120.
 */
public static void sendUseItemRequest(byte type) {
    requestSentTime = BaseUtil.getCurTime();
    replyTime = 0L;
    pendingItemId = type;
    BaseIO.openDos("reqUseItem");
    BaseIO.writeByte("reqUseItem", type);
    byte [] req = BaseIO.dos2DataArray("reqUseItem");
    BaseIO.closeDos("reqUseItem");
    NetSender.send((short) 4120, req);
}

/**
 * Clears only bit 0, leaving any bits merged in by endFrameAndFlag.
 */
public static void clearRedrawFlag () {

redrawFlags &= ~0x1;

    
}
public static int getStateCompIndex () {
  int cIndex = MenuManager.getSelectedIndex(CMD_STATECOMPOP);
  return cIndex;
}
public static boolean isEnabled () {
  return isEnabled;
}
public static byte getUiState() { 
    return uiState; 
}
/**
 * Returns 2 (LAYOUT_FULL) whenever uiState is 1, whatever isCompact is. Otherwise it returns 1
 * (LAYOUT_COMPACT) when compact and 0 when not.
 */
public static int getLayoutMode () {
  int ret = 0;
  if (getUiState () == 1) {
      ret = 2;
  }
  else if (isCompact) {
      ret = 1;
  }
  else {
      ret = 0;
  }
  return ret;
}

public static boolean isToggled () {
    return isHidden;
}
public static int getMaxHeight () {
    return maxHeight;
}
public static int getMaxWidth () {
    return maxWidth;
}
/**
 * Two arrows plus one separator, which is the width drawCountSpinner draws.
 */
public static int getTileWidthSum () {
  final int imgW = BaseRes.getResWidth(10288, 0);
  final int sepW = BaseRes.getResWidth(10289, 0);
  return imgW * 2 + sepW;
}
/**
 * Two arrows plus three separators, matching the wider layout of drawCountSpinnerSafe.
 */
public static int getTripleWidth () {
  final int i = BaseRes.getResWidth (10288, 0);
  final int j = BaseRes.getResWidth (10289, 0);
  return i * 2 + j * 3;
}
/**
 * Gives the height of the arrow image used by both spinners.
 */
public static int getReturnHeight () {
    return BaseRes.getResHeight(10288, 0);
    }

public static boolean isCompact () {
  return isCompact;
}

public static void emptyHook() {}

public static void emptyHookB() {}

public static void flushHd() {
  HdRenderer.flush();
}

/**
 * Maps a 1-based index to {second, third} table entries. idx 6 gives {12605, 12604}, while idx 0,
 * a negative value or anything above 9 gives {-1, -1}.
 */
public static int  [] getPngPair(short idx) {
    if (idx > 0 && idx <= pngIdsSecond.length) {
        return new int [] {
            pngIdsSecond [idx - 1], pngIdsThird [idx - 1]
        };
    }
    return new int [] {
        -1, -1
    };
}

/**
 * Rebuilds the centred popup menu. The labels, icons and hints arrays are read by the same index,
 * so icons and hints must be at least as long as labels. Height is count × (item-48 height + 10);
 * for example, 3 labels at height 40 give 150. The old group and each label's command are removed
 * first, so repeated calls do not stack duplicates. Items are added only when addGroupInRect
 * returns 0.
 */
public static void showStateCompPopup(final short [] icons, final String [] labels, final String [] hints, final int mode) {
    menuLabels = labels;
    menuHints = hints;
    menuIcons = icons;
    if (isWide()) {
        TipPanel.getItemHeight(48);
    }
    int popupHeight = menuLabels.length * (TipPanel.getItemHeight(48) + 10);
    int popupWidth = TipPanel.getItemWidth(48);
    MenuManager.removeGroup(CMD_STATECOMPOP, true);
    for (int index = 0; index < menuLabels.length; index++) {
        CommandBuffer.remove(menuLabels [index]);
    }
    for (int index = 0; index < menuLabels.length; index++) {
        CommandBuffer.addCommand(menuLabels [index], 48, menuIcons [index], menuIcons [index], menuHints [index], popupWidth);
    }
    if (MenuManager.addGroupInRect(CMD_STATECOMPOP, (screenWidth - popupWidth) / 2, (screenHeight - popupHeight) / 2, popupWidth, popupHeight) == 0) {
        for (int index = 0; index < menuLabels.length; index++) {
            MenuManager.addItem(CMD_STATECOMPOP, menuLabels [index]);
        }
    }
}

/**
 * 1-based lookup into the first table: idx 1 gives 12532, and out-of-range values give -1.
 */
public static int getImageIdA(short idx) {
    if (idx > 0 && idx <= pngIdsFirst.length) {
        return pngIdsFirst [idx - 1];
    }
    return -1;
}

/**
 * Opens the scrollable confirm dialog inside dialogRect's body, so computeLayout must already have
 * run. The text rectangle is inset 5 pixels from the top-left and narrowed by 30. The return
 * button is always added at the bottom right; the confirm button is added at the bottom left only
 * when uiTypes is 1. Setting dialogState to 1 makes the buttons active from the first frame.
 */
public static void showConfirmDialog(final String cause, final short iconId, final String detailText, final int uiTypes) {
    dialogText = cause;
    dialogIcon = iconId;
    dialogDetail = detailText;
    int minBtnW = TipPanel.getItemWidth(40);
    final int btnH = TipPanel.getItemHeight(40);
    VerticalPanelCache.remove(ILLU_KEY);
    final short [] rect = new short [4];
    rect [0] = (short) (dialogRect [0] + 5);
    rect [1] = (short) (dialogRect [4] + 5);
    rect [2] = (short) (dialogRect [2] - 30);
    rect [3] = (short) (dialogRect [5] - 10);
    // Content height is wrapped-text height + fontHeight + 20, plus 10 on platform forms 2 or 3,
    // plus another 10. With 100 pixels of wrapped text and a 16-pixel font, that gives 136, or 146
    // on form 2.
    int accrued = TipPanel.measureWrappedHeight(dialogText, rect [2] - 10) + fontHeight + 20;
    if (BaseExt.getCurPatForm() == 2 || BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
        accrued += 10;
    }
    VerticalPanelCache.addEntry(ILLU_KEY, rect);
    accrued += 10;
    VerticalPanelCache.setRange(ILLU_KEY, rect [KIND_2] - 10, accrued);
    MenuManager.removeGroup(ILLU_KEY, true);
    if (uiTypes == 1) {
        CommandBuffer.addCommand(CMD_NEWILLUSURE, 40, 2570, 2570, "", minBtnW);
    }
    CommandBuffer.addCommand(CMD_NEWILLURETURN, 40, 2547, 2547, "", minBtnW);
    if (MenuManager.addGroup(ILLU_KEY) == 0) {
        if (uiTypes == 1) {
            MenuManager.addItemWithPosition(ILLU_KEY, CMD_NEWILLUSURE, dialogRect [0], dialogRect [1] + dialogRect [3] - 15 - btnH);
        }
        MenuManager.addItemWithPosition(ILLU_KEY, CMD_NEWILLURETURN, dialogRect [0] + dialogRect [2] - minBtnW, dialogRect [1] + dialogRect [3] - 15 - btnH);
    }
    dialogState = 1;
    }

/**
 * Places each of scrollState[7] items at left + (itemWidth + 6) × index + scroll offset. With left
 * 100, item width 50, offset -20 and index 2, this gives 192. Against a strip of width 200, the
 * limit is 250, so the item stays visible and is placed at 202.
 */
public static void drawScrollItems(final int x, final int y, final String groupName, final String [] texts) {
    for (int index = 0; index < scrollState [7]; index++) {
        int itemX = scrollState [0] + (scrollState [6] + 6) * index + scrollState [4];
        int itemY = scrollState [1];
        // items scrolled outside the visible strip get x = -1
        if (itemX > scrollState [0] + scrollState [2] - scrollState [6] || itemX < scrollState [0]) {
            itemX = -1;
        }
        // Only positions above 6 get the 10-pixel shift, so a hidden item's -1 is passed through
        // unchanged.
        MenuManager.setItemPosition(groupName, texts [index], itemX + (itemX > 6 ? 10 : 0), itemY);
    }
}

/**
 * Opens the image-backed dialog that drawHeader paints. It resizes and recentres the dialog to
 * image 8505, and narrows the text area to leave room for the corner image 10352. With uiType 1,
 * the text area also gives up a button row, and the confirm button is centred near the bottom
 * using the width of image 8549. The return command is an image-sized hotspot at the dialog's
 * top-right corner. Content height here is wrapped height plus fontHeight only.
 */
public static void showImageDialog(final String text, final int uiType) {
    dialogWidth = BaseRes.getResWidth(8505, 0);
    dialogHeight = BaseRes.getResHeight(8505, 0);
    dialogX = (BaseUtil.getScreenW() - dialogWidth) / 2;
    dialogY = (BaseUtil.getScreenH() - dialogHeight) / 2;
    dialogText = "" + text;
    short left = (short) dialogX;
    short top = (short) dialogY;
    bodyWidth = (short) dialogWidth;
    bodyHeight = (short) dialogHeight;
    VerticalPanelCache.remove(ILLU_KEY);
    short [] rect = new short [4];
    short rectX = rect [0] = (short) (left + 5);
    short rectY = rect [1] = (short) (top + 5);
    rect [2] = (short) (bodyWidth - 30 - BaseRes.getResWidth(10352, 0));
    rect [3] = (short) (bodyHeight - 10);
    if (uiType == 1) {
        rect = new short [] { rectX, rectY, (short) (bodyWidth - 30 - BaseRes.getResWidth(10352, 0)), (short) (bodyHeight - TipPanel.getItemHeight(28) - 15) };
    }
    int textHeight = TipPanel.measureWrappedHeight(dialogText, rect [2]) + fontHeight;
    VerticalPanelCache.addEntry(ILLU_KEY, rect);
    VerticalPanelCache.setRange(ILLU_KEY, rect [2], textHeight);
    MenuManager.removeGroup(ILLU_KEY, true);
    if (uiType == 1) {
        CommandBuffer.addCommand(CMD_NEWILLUSURE, 28, 10461, 10461, "", confirmButtonWidth);
    }
    CommandBuffer.addImageCommand(CMD_NEWILLURETURN, BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
    if (MenuManager.addGroup(ILLU_KEY) == 0) {
        if (uiType == 1) {
            MenuManager.addItemWithPosition(ILLU_KEY, CMD_NEWILLUSURE, dialogX + (dialogWidth - BaseRes.getResWidth(8549, 0)) / 2, top + bodyHeight - 5 - ButtonMetrics.buttonHeight);
        }
        MenuManager.addItemWithPosition(ILLU_KEY, CMD_NEWILLURETURN, dialogX + dialogWidth - BaseRes.getResWidth(10352, 0), dialogY);
    }
    dialogState = 1;
}

/**
 * Returns the cached pageRect unless it is null or the platform form is 3; only then are all
 * derived fields recomputed. The page is the computeDialogSize result widened by 60 and centred.
 * dialogRect has a fixed width of 420 and starts below the header. On an 800x480 class-3 screen,
 * the page is 700x480 at (50, 0), and dialogRect starts at x = 190.
 */
public static short [] computeLayout () {
      if (pageRect != null && BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
          return pageRect;
      }
      short [] dSZ = computeDialogSize();
      dSZ [0] += 60;
      pageRect = new short [] {
          (short) ((screenWidth - dSZ [0]) / 2),
          (short) ((screenHeight - dSZ [1]) / 2),
          dSZ [0],
          dSZ [1]
      };
      headerY = HdRenderer.getHeaderHeight(0);
      titleTextY = headerY + 15;
      subtitleY = headerY + 20 + BasePaint.getFontHeight();
      bodyTextY = headerY + 6 + TipPanel.getItemHeight (40);
      footerGap = TipPanel.getItemHeight (43);
      listTopOffset = 9;
      listRowGap = TipPanel.getItemWidth (listTopOffset);
      rowHeight = TipPanel.getItemHeight (listTopOffset);
      dialogRect = new short [6];
      dialogRect [2] = 420;
      dialogRect [0] = (short) ((screenWidth - dialogRect [2]) / 2);
      dialogRect [1] = (short) (pageRect [1] + headerY);
      dialogRect [3] = (short) (pageRect [1] + pageRect [3] - dialogRect [1]);
      // The body starts one header row plus 15 below the dialog top. Its height leaves room for
      // one item-40 button row and 25 pixels of margin at the bottom.
      dialogRect [4] = (short) (dialogRect [1] + rowHeight + 15);
      dialogRect [5] = (short) (dialogRect [1] + dialogRect [3] - dialogRect [4] - (TipPanel.getItemHeight (40) + 15 + 10));
      // The return button sits at the top right, with its right edge 20 pixels past dialogRect.
      // This matches the panels that drawTextDialog and drawIconDialog draw 20 pixels wider on
      // each side.
      returnButtonRect = new int [] {
          dialogRect [0] + dialogRect [2] + 20 - BaseRes.getResWidth(10540, 0),
          dialogRect [1] + 1,
          BaseRes.getResWidth(10540, 0),
          BaseRes.getResHeight(10540, 0)
      };
      buttonY = dialogRect [1] + dialogRect [3] - 15 - TipPanel.getItemHeight(40);
      return pageRect;
    }

/**
 * Rebuilds the return-button group at returnButtonRect, sized to image 242. checkReturnState calls
 * it when the group is empty or has no size.
 */
public static void ensureReturnButton() {
    CommandBar.removeGroup(CMD_NEWSUIRETURN, true);
    if (CommandBar.addGroup(CMD_NEWSUIRETURN) == 0) {
        CommandRegistry.register(CMD_NEWSUIRETURNCMD, BaseRes.getResWidth(242, 0), BaseRes.getResHeight(242, 0));
        CommandBar.addCommand(CMD_NEWSUIRETURN, CMD_NEWSUIRETURNCMD, returnButtonRect [0], returnButtonRect [1]);
    }
}

/**
 * Second step of the buffer cycle: after prepareBackBuffer(true), this sends drawing into the back
 * buffer. Clearing bufferPending lets drawBackBuffer later switch back to the screen.
 */
public static void endBufferPaint() {
  if (getUiState() != 1 && bufferDirty) {
      BasePaint.setCurGraphics(BACK_BUFFER_NAME);
      bufferPending = false;
  }
}

public static void flushGameHd(final int bX, final int bY) {
HdRenderer.flush();
}

/**
 * Empties all six widget registries, so any dialog, popup or return group must be created again
 * before it can be drawn or polled.
 */
public static void clearWidgets() {
    CommandBuffer.clearAll();
    MenuManager.clearAll();
    ScrollList.clearAll();
    VerticalPanelCache.clearAll();
    ScrollPanelManager.clearAll();
    ScrollText.clearAll();
}

/**
 * Writes back the isCompact value that applyFlags saved, then marks nothing as pending. When
 * nothing is saved, the call does nothing.
 */
public static void restoreCompact() {
    byte pending = pendingVisible;
    if (pending >= 0) {
        isCompact = pending == 1;
        pendingVisible = -1;
    }
}

public static void clearBackBuffer () {
  if (getUiState() != 1) {
    bufferDirty = false;
    BasePaint.clearImage(BACK_BUFFER_NAME);
  }
}

/**
 * Reads the status byte of the reply to sendUseItemRequest. On 0, it reads a UTF text and files it
 * in replyTexts under pendingItemId, then uses pendingItemId to set the relevant page's state and
 * usually open a confirm dialog with an icon chosen per item. Items 6, 7, 8 and 29 open
 * FightManager views instead of a dialog. Any other id only stores the text. A non-zero status
 * shows a failure prompt instead.
 */
public static void handleServerReply(final String dataInputID) {
    replyTime = BaseUtil.getCurTime();
    TipPanel.setFlagH2(false);
    final byte operationId = BaseIO.readByte(dataInputID);
    if (replyTexts == null) {
        replyTexts = new String [100];
    }
    if (operationId == 0) {
        final String cause = BaseIO.readUTF(dataInputID);
        // The slot is written before the dialogs below read it back from the same index.
        replyTexts [pendingItemId] = cause;
        if (pendingItemId == 1) {
            showConfirmDialog(replyTexts [1], (short) 3674, null, 0);
            ArmyEquipPage.currentState = 104;
        }
        else if (pendingItemId == 2) {
            showConfirmDialog(replyTexts [2], (short) 3675, null, 0);
            ArmyEquipPage.currentState = 104;
        }
        else if (pendingItemId == 3) {
            ArmyOps.state = 10;
            showConfirmDialog(replyTexts [3], (short) 8856, null, 0);
        }
        else if (pendingItemId == 4) {
            ReplyPage.state = 16;
            showConfirmDialog(replyTexts [4], (short) 8322, null, 0);
        }
        else if (pendingItemId == 5) {
            // Item 5 branches on the CountryPanel menu type, with types 1–4 each setting a
            // different page's state. Every branch shows the same dialog text and icon.
            if (CountryPanel.getMenuType() == 1) {
                HdRenderer.setVisible(false);
                ArmyPanel.state = 3;
                showConfirmDialog(replyTexts [5], (short) 8299, null, 0);
            }
            else if (CountryPanel.getMenuType() == 2) {
                StatePage.state = 17;
                StatePage.subState = 1;
                showConfirmDialog(replyTexts [5], (short) 8299, null, 0);
            }
            else if (CountryPanel.getMenuType() == 3) {
                ItemPanel.mode = 4;
                ItemPanel.setState(26);
                showConfirmDialog(replyTexts [5], (short) 8299, null, 0);
            }
            else if (CountryPanel.getMenuType() == 4) {
                CountryPanel.menuState = 14;
                showConfirmDialog(replyTexts [5], (short) 8299, null, 0);
            }
            else {
                CountryPanel.pageMode = 2;
                CountryPanel.pageState = 19;
                showConfirmDialog(replyTexts [5], (short) 8299, null, 0);
            }
        }
        else if (pendingItemId == 6) {
            FightManager.mode = 4;
            FightManager.openPanel(20);
        }
        else if (pendingItemId == 7) {
            FightManager.mode = 6;
            FightManager.openList(13);
        }
        else if (pendingItemId == 8) {
            FightManager.mode = 2;
            FightManager.openDetail(8);
        }
        else if (pendingItemId == 10) {
            // Item 10 goes to ReplyPage as a direct reply only while that page is waiting for one
            // and PageMain's status is not 69. Otherwise it is flagged and shown as a dialog.
            if (ReplyPage.awaitingReply && PageMain.getStatus() != 69) {
                ReplyPage.awaitingReply = false;
                ReplyPage.replyText = replyTexts [10];
                ReplyPage.showReply();
            }
            else {
                ReplyFlags.showingReply = true;
                showConfirmDialog(replyTexts [10], (short) 8287, null, 0);
            }
        }
        else if (pendingItemId == 11) {
            ReplyFlags.showingAltReply = true;
            showConfirmDialog(replyTexts [11], (short) 8287, null, 0);
        }
        else if (pendingItemId == 12) {
            HdPage.state = 3;
            showConfirmDialog(replyTexts [12], (short) 8313, null, 0);
            HdRenderer.setVisible(false);
        }
        else if (pendingItemId == 13) {
            HdPage.state = 10;
            showConfirmDialog(replyTexts [13], (short) 8313, null, 0);
            HdRenderer.setVisible(false);
        }
        else if (pendingItemId == 14) {
            HdPage.state = 13;
            showConfirmDialog(replyTexts [14], (short) 8313, null, 0);
            HdRenderer.setVisible(false);
        }
        else if (pendingItemId == 15) {
            ArmyOps.currentView = ArmyOps.returnView;
            showConfirmDialog(replyTexts [15], (short) 10623, null, 0);
        }
        else if (pendingItemId == 29) {
            FightManager.mode = 2;
            FightManager.openDetail(9);
        }
    }
    else {
        // The failure text is looked up as entry 703, with the literal passed as the fallback.
        TipPanel.showConfirm(TextRes.getText(703, "di_\u63d0\u793a\u8bf7\u6c42\u5931\u8d25", null));
    }
}

public static void closeStateComp() {
    MenuManager.removeGroup(CMD_STATECOMPOP, true);
}

/**
 * Parses the channel number text once and caches it. If the text is not numeric, the value stays
 * -1 and the parse is retried on the next call.
 */
public static int getCachedNumber () {
if (cachedNumber < 0) {
  final String strNum = ChannelInfo.getNumberText();
  if (BaseUtil.isDigital(strNum)) {
      cachedNumber = BaseUtil.intValue(strNum);
  }
}
return cachedNumber;
}

/**
 * If drawing still targets the back buffer (dirty and no longer pending), it first switches back
 * to the screen and clears the dirty flag. It then draws the buffer at 0,0. When uiState is 1,
 * nothing is drawn.
 */
public static void drawBackBuffer() {
  if (getUiState() != 1) {
      if (bufferDirty && !bufferPending) {
          bufferDirty = false;
          BasePaint.resetCurGraphics();
      }
      BasePaint.drawImage(BACK_BUFFER_NAME, 0, 0, 0, 0);
  }
}

public static int getNoneIndex() {
  return -1;
}

public static void emptyHookN() {}

/**
 * Runs one frame of popup input. On a confirmed result ending in "2", the last item maps to 0 and
 * any other index i maps to i+1; with 4 items, index 3 gives 0 and index 1 gives 2. Otherwise it
 * returns -1. getFreeIndex minus one is treated as the last item.
 */
public static int handleStateCompSelect () {
    String cRes = MenuManager.handleInput(CMD_STATECOMPOP, 3);
    int cIndex = getStateCompIndex();
    // cIndex was read before this jump, so a jump to the last item here only affects the next
    // frame's result.
    if (BaseInput.isSingleKeyPressed(262144)) {
        TipPanel.resetPressTimer();
        MenuManager.setSelectedIndex(CMD_STATECOMPOP, MenuManager.getFreeIndex(CMD_STATECOMPOP) - 1);
        BaseInput.clearState();
    }
    if (cRes.endsWith("2")) {
        if (cIndex == MenuManager.getFreeIndex(CMD_STATECOMPOP) - 1) {
            return 0;
        }
        return cIndex + 1;
    }
    else {
        return -1;
    }
}

/**
 * Drawn centred, and only when uiState is 1, the one state where the back-buffer methods do
 * nothing. It relies on chooseBackgroundImage having loaded the image.
 */
public static void drawBackgroundImage() {
    if(getUiState() == 1) {
    BasePaint.drawImage(backgroundImageName, (screenWidth - BasePaint.getImageWidth(backgroundImageName)) / 2, (BaseUtil.getScreenH() - BasePaint.getImageHeight(backgroundImageName)) / 2, 0, 0);
  }
}

/**
 * Adopts the caller's array as scrollState, so offset changes in slot 4 are visible to the caller.
 * During pointer action 8 inside the strip, the first event records the x and later ones scroll by
 * start minus current: from 200 to 180, the delta is 20 and the items move 20 left. Pointer action
 * 1 ends the drag and returns 1; every other path returns -1.
 */
public static int handleScrollPointer(final String groupName, final String [] texts, final int [] anyRegion) {
  scrollState = anyRegion;
  if (BaseInput.isPointerAction(8, scrollState[0], scrollState[1], scrollState [2], scrollState[3])) {
      int currentPressedX = BaseInput.getPointX();
      BaseInput.getPointY();
      final int tempDragStartX = dragStartX;
      if (tempDragStartX == -1) {
          dragStartX = currentPressedX;
      }
      else {
          final int dragDelta = tempDragStartX - currentPressedX;
          // When the first item is already at or right of the strip's left edge and the drag is
          // rightward, the offset snaps back to 0 instead of scrolling further.
          if (scrollState[0] <= MenuManager.getItemX(groupName, texts [0]) && dragDelta < 0) {
              scrollState [4] = 0;
              drawScrollItems(0, 0, groupName, texts);
              return -1;
          }
          // Leftward drags stop once the offset plus the strip width, minus half an item, reaches
          // the extent in slot 5. Returning here leaves dragStartX unchanged, so the next delta is
          // measured from the same start.
          if (scrollState [5] <= BaseMath.abs(scrollState[4]) + scrollState[2] - scrollState[6] / 2 && dragDelta > 0) {
              return -1;
          }
          scrollState[4] -= dragDelta;
          drawScrollItems(0, 0, groupName, texts);
          // The edges are checked again after the move so an overshoot is corrected in the same
          // frame. This second end check does not allow the half-item margin.
          if (scrollState[0] <= MenuManager.getItemX(groupName, texts[0]) && dragDelta < 0) {
              scrollState [4] = 0;
              drawScrollItems(0, 0, groupName, texts);
          }
          else if (scrollState [5] <= BaseMath.abs(scrollState[4]) + scrollState[2] && dragDelta > 0) {
              return -1;
          }
          dragStartX = currentPressedX;
      }
  }
  else if (BaseInput.isPointerAction(1, scrollState [0], scrollState [1], scrollState [2], scrollState [3])) {
      dragStartX = -1;
      return 1;
  }
  return -1;
}

/**
 * The background extends 10 pixels beyond the popup's layout on every side, and the items are
 * drawn as active.
 */
public static void drawStatePanel() {
  isWide();
  TipPanel.drawPanelBackground(4, MenuManager.getLayout(CMD_STATECOMPOP) [0] - 10, MenuManager.getLayout(CMD_STATECOMPOP) [1] - 10, MenuManager.getLayout(CMD_STATECOMPOP) [2] + 20, MenuManager.getLayout (CMD_STATECOMPOP) [3] + 20);
  MenuManager.drawGroupFull(CMD_STATECOMPOP, true, false);
}

public static int pollIlluInputDefault() {
    return pollIlluInput(0);
}

/**
 * Same panel as drawTextDialog but placed from TipPanel's inner area, with a header row of item-9
 * height and 35 pixels cut from the bottom of the body.
 */
public static void drawIlluPanel(final String backred) {
  TipPanel.drawPanelBackground(24, TipPanel.innerX - 15, TipPanel.innerY + TipPanel.getItemHeight(9) - 15, TipPanel.innerWidth + 30, TipPanel.innerHeight - TipPanel.getItemHeight(9) + 25);
  TipPanel.drawLabel(TipPanel.innerX - 15, TipPanel.innerY + 5 - 15, 9, TipPanel.innerWidth + 30, backred, false);
  drawFramedArea(TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9) - 35);
}

/**
 * Checks the return button first and returns 0 if checkReturnState reports 0. It then scrolls the
 * text; once the scroll input gives 2, or entry slot 3 reaches slot 7, focus moves to the buttons.
 * Key 1 on the first button returns focus to the text. Keys 262144 and 131072 jump to the last and
 * first button. A confirmed button clears the text and both groups, then returns 0 for return, 1
 * for confirm, or -1 for anything else.
 */
public static int pollIlluInput(final int lenTip) {
    if (checkReturnState(lenTip == 0) == 0) {
        return 0;
    }
    int cIndex;
    cIndex = VerticalPanelCache.handleInput(ILLU_KEY, dialogState == 0 ? 3 : 2);
    if (cIndex == 2 || VerticalPanelCache.getEntry(ILLU_KEY) [KIND_3] >= VerticalPanelCache.getEntry(ILLU_KEY)[7]) {
        dialogState = 1;
        if (cIndex == 2) {
            BaseInput.clearState();
        }
    }
    if (dialogState == 1 && MenuManager.getSelectedIndex(ILLU_KEY) == 0) {
        if (BaseInput.isSingleKeyPressed(1)) {
            dialogState = 0;
            BaseInput.clearState();
            return -1;
        }
    }
    if (BaseInput.isSingleKeyPressed(262144)) {
        TipPanel.resetPressTimer();
        MenuManager.setSelectedIndex(ILLU_KEY, MenuManager.getFreeIndex(ILLU_KEY) - 1);
        BaseInput.clearState();
    }
    else if (BaseInput.isSingleKeyPressed(131072)) {
        TipPanel.resetPressTimer();
        MenuManager.setSelectedIndex(ILLU_KEY, 0);
        BaseInput.clearState();
    }
    final String strDir = MenuManager.handleInput(ILLU_KEY, dialogState == 1 ? 3 : 2);
    if (strDir.endsWith("2")) {
        dialogText = null;
        MenuManager.removeGroup(ILLU_KEY, true);
        VerticalPanelCache.remove(ILLU_KEY);
        if (strDir.startsWith(CMD_NEWILLURETURN)) {
            return 0;
        }
        if (strDir.startsWith(CMD_NEWILLUSURE)) {
            return 1;
        }
    }
    return -1;
}

public static void drawIlluIconPanel(final short iconId) {
  TipPanel.drawPanelBackground(24, TipPanel.innerX - 15, TipPanel.innerY + TipPanel.getItemHeight(9) - 15, TipPanel.innerWidth + 30, TipPanel.innerHeight - TipPanel.getItemHeight(9) + 25);
  TipPanel.drawItemSlotRaw(TipPanel.innerX - 15, TipPanel.innerY + 5 - 15, 9, TipPanel.innerWidth + 30, iconId, false);
  drawFramedArea(TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9) - 40);
}

/**
 * Same flow as pollIlluInput without the return-button check, so only the dialog's own buttons can
 * close it.
 */
public static int pollIlluInputNoArg () {
  int cIndex;
  cIndex = VerticalPanelCache.handleInput(ILLU_KEY, dialogState == 0 ? 3 : 2);
  if (cIndex == 2 || VerticalPanelCache.getEntry(ILLU_KEY) [KIND_3] >= VerticalPanelCache.getEntry(ILLU_KEY)[7]) {
      dialogState = 1;
      if (cIndex == 2) {
          BaseInput.clearState();
      }
  }
  if (dialogState == 1 && MenuManager.getSelectedIndex(ILLU_KEY) == 0) {
      if (BaseInput.isSingleKeyPressed(1)) {
          dialogState = 0;
          BaseInput.clearState();
          return -1;
      }
  }
  if (BaseInput.isSingleKeyPressed(262144)) {
      TipPanel.resetPressTimer();
      MenuManager.setSelectedIndex(ILLU_KEY, MenuManager.getFreeIndex(ILLU_KEY) - 1);
      BaseInput.clearState();
  }
  else if (BaseInput.isSingleKeyPressed(131072)) {
      TipPanel.resetPressTimer();
      MenuManager.setSelectedIndex(ILLU_KEY, 0);
      BaseInput.clearState();
  }
  String strDir = MenuManager.handleInput(ILLU_KEY, dialogState == 1 ? 3 : 2);
  if (strDir.endsWith("2")) {
      dialogText = null;
      MenuManager.removeGroup(ILLU_KEY, true);
      VerticalPanelCache.remove(ILLU_KEY);
      if (strDir.startsWith(CMD_NEWILLURETURN)) {
          return 0;
      }
      if (strDir.startsWith(CMD_NEWILLUSURE)) {
          return 1;
      }
  }
  return -1;
}

/**
 * Reserves the bottom for the button rows: 2.5 rows when wide, otherwise 2, plus 5. With
 * buttonRowHeight 80, that takes 205 or 165 pixels off the body.
 */
public static void drawIlluIconPanelWithButtons(final short iconId) {
  TipPanel.drawPanelBackground(24, TipPanel.innerX - 15, TipPanel.innerY + TipPanel.getItemHeight(9) - 15, TipPanel.innerWidth + 30, TipPanel.innerHeight - TipPanel.getItemHeight(9) + 25);
  TipPanel.drawItemSlotRaw(TipPanel.innerX - 15, TipPanel.innerY + 5 - 15, 9, TipPanel.innerWidth + 30, iconId, false);
  drawFramedArea(TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9) - (isWide ? buttonRowHeight * 5 / 2 : buttonRowHeight * 2) - 5);
}

public static int checkReturn() {
    return checkReturnState(true);
}

public static void drawIlluHeader(final short iconId) {
  TipPanel.drawPanelBackground(24, TipPanel.innerX - 15, TipPanel.innerY + TipPanel.getItemHeight(9) - 15, TipPanel.innerWidth + 30, TipPanel.innerHeight - TipPanel.getItemHeight(9) + 25);
  TipPanel.drawItemSlotRaw(TipPanel.innerX - 15, TipPanel.innerY + 5 - 15, 9, TipPanel.innerWidth + 30, iconId, false);
}

/**
 * If the return group is empty or has no size, it is rebuilt and -1 is returned for this frame. A
 * touch result of 0 means the button was hit. With output false, it returns 0 so the caller
 * handles the close. With output true, some states return 0, status 14 at step 5 is reset and
 * returns -1, and the rest close the renderer and the page. Statuses 6, 9 and 30 also close the
 * chat panel, except on platform form 3.
 */
public static int checkReturnState (boolean output) {
  if (CommandBar.getCommandCount(CMD_NEWSUIRETURN) <= 0 || CommandRegistry.widthOf(CMD_NEWSUIRETURNCMD) <= 0 || CommandRegistry.heightOf(CMD_NEWSUIRETURNCMD) <= 0) {
      ensureReturnButton();
      return -1;
  }
  int cRes = CommandBar.handleTouch(CMD_NEWSUIRETURN);
  if (cRes == 0) {
      if (output) {
          // These checks run in order: status 14 at step 3 and status 97 return 0 before anything
          // is closed.
          if (PageMain.getStatus() == 14 && BattleStarter.step == 3) {
              return 0;
          }
          if (PageMain.getStatus() == 97) {
              return 0;
          }
          if (PageMain.getStatus() == 6 || PageMain.getStatus() == 9 || PageMain.getStatus() == 30) {
              if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
                  return 0;
              }
              ChatPanel.closeChatPanel();
          }
          else if (PageMain.getStatus() == 14 && BattleStarter.step == 5) {
              BattleStarter.step = 0;
              return -1;
          }
          if (PageMain.getStatus() == 14 && BattleStarter.step == 4) {
              return 0;
          }
          emptyHook();
          HdRenderer.close();
          PageMain.CloseReturn();
      }
      else {
          return 0;
      }
  }
  else {
      return -1;
  }
  return -1;
}

public static void drawIlluHeaderAlt(final short iconId) {
  TipPanel.drawPanelBackground(24, TipPanel.innerX - 15, TipPanel.innerY + TipPanel.getItemHeight(9) - 15, TipPanel.innerWidth + 30, TipPanel.innerHeight - TipPanel.getItemHeight(9) + 25);
  TipPanel.drawItemSlotRaw(TipPanel.innerX - 15, TipPanel.innerY + 5 - 15, 9, TipPanel.innerWidth + 30, iconId, false);
}

/**
 * Like handleStateCompSelect, but returns the raw confirmed command string, or an empty string
 * when nothing was confirmed.
 */
public static String getStateCompText () {
  String cData = MenuManager.handleInput(CMD_STATECOMPOP, 3);
  if (BaseInput.isSingleKeyPressed(262144)) {
      TipPanel.resetPressTimer();
      MenuManager.setSelectedIndex(CMD_STATECOMPOP, MenuManager.getFreeIndex(CMD_STATECOMPOP) - 1);
      BaseInput.clearState();
  }
  if (cData.endsWith("2")) {
      return cData;
  }
  return "";
}

/**
 * drawIlluIconPanel for an arbitrary rectangle: the panel extends 15 pixels to each side and
 * starts below an item-9 header row.
 */
public static void drawPanelAt(final short iconId, final int bX, final int bY, final int bW, final int bH) {
  final int pX = bX - 15;
  final int pY = TipPanel.getItemHeight (9) + bY - 15;
  final int pW = bW + 30;
  TipPanel.drawPanelBackground(24, pX, pY, pW, bH - TipPanel.getItemHeight (9) + 25);
  TipPanel.drawItemSlotRaw(pX, bY + 5 - 15, 9, pW, iconId, false);
  drawFramedArea(bX, bY + TipPanel.getItemHeight(9), bW, bH - TipPanel.getItemHeight(9) - 35);
}
/**
 * Platform forms 1, 2, 7 and 8 count as wide and use the full item-7 height plus an item-1 margin.
 * Other forms use half the height and leave marginY as it was.
 */
public static void computeLayoutFlags() {
  if (BaseExt.getCurPatForm() == 1 || BaseExt.getCurPatForm() == 2 || BaseExt.getCurPatForm() == 7 || BaseExt.getCurPatForm() == 8) {
      isWide = true;
      itemHeight = TipPanel.getItemHeight(7);
      marginY = TipPanel.getItemHeight(1);
  }
  else {
      itemHeight = TipPanel.getItemHeight(7) / 2;
      isWide = false;
  }
}
public static void drawPanelAtNoIcon(final short iconId, final int bX, final int bY, final int bW, final int bH) {
  final int pX = bX - 15;
  final int pY = TipPanel.getItemHeight(9) + bY - 15;
  final int pW = bW + 30;
  TipPanel.drawPanelBackground(24, pX, pY, pW, bH - TipPanel.getItemHeight(9) + 25);
  TipPanel.drawItemSlotRaw(pX, bY + 5 - 15, 9, pW, iconId, false);
}
/**
 * Classifies the screen against 640x480. 480x320 gives 0, 854x480 gives 3, 960x400 gives 1 and
 * 480x800 gives 2. unitSize and the button widths derived from it are not recomputed.
 */
public static void refreshScreenSize() {
    screenWidth = BaseUtil.getScreenW();
    screenHeight = BaseUtil.getScreenH();
    int nt = screenWidth * 100 / 100;
    int mt = screenHeight * 100 / 100;
    if (nt <= 640 && mt < 480) {
        screenClass = 0;
    }
    else if (nt >= 640 && mt >= 480) {
        screenClass = 3;
    }
    else if (nt > 640 && mt < 480) {
        screenClass = 1;
    }
    else if (nt < 640 && mt >= 480) {
        screenClass = 2;
    }
    else {
        screenClass = 0;
    }
   
}
/**
 * Darkens TipPanel's inner area with a translucent fill at alpha 80.
 */
public static void drawOverlay() {
  BasePaint.fillAlphaRect(1714690, 80, TipPanel.innerX, TipPanel.innerY, TipPanel.innerWidth, TipPanel.innerHeight);
}

public static void setPadding(int paX, int paY) {
  paddingX = paX;
  paddingY = paY;
}

/**
 * Places a style-10 label inset 2 pixels on each side, 1.5 gaps above the inner area's bottom
 * edge.
 */
public static void drawSeparator() {
  int dX = TipPanel.innerX + 2;
  int dY = TipPanel.innerY + TipPanel.innerHeight - 2;
  TipPanel.drawLabel(dX, dY - gapSize - gapSize / 2, 10, TipPanel.innerWidth - 4, "", false);
}

public static void setEnabled(boolean flag) {
  isEnabled = flag;
}

/**
 * Draws the page that matches PageMain's status. Statuses not listed, or a uiState of 1, draw
 * nothing.
 */
public static void updateByStatus() {
  if (getUiState() != 1) {
      if (PageMain.getStatus() == 32) {
          SaveStore.draw();
      }
      else if (PageMain.getStatus() == 24) {
          MailPage.drawMenu();
      }
      else if (PageMain.getStatus() == 42) {
          ArmyEquipPage.drawStatusPanel();
      }
      else if (PageMain.getStatus() == 10) {
          MapData.draw();
      }
      else if (PageMain.getStatus() == 8) {
          CountryPanel.drawCountryPage();
      }
      else if (PageMain.getStatus() == 20) {
          FightManager.draw();
      }
      else if (PageMain.getStatus() == 28) {
          SilverMall.drawPanel();
      }
      else if (PageMain.getStatus() == 26) {
          MarketPage.drawMarketMain();
      }
      else if (PageMain.getStatus() == 22) {
          TaskPage.drawTaskList();
      }
      else if (PageMain.getStatus() == 12) {
          ArmyOps.draw();
      }
  }
}

public static void setUiState(byte state) {
  uiState = state;
}

/**
 * First step of the buffer cycle: creates a screen-sized back buffer. With flush set, it fills the
 * buffer with a solid color and marks it dirty and pending, so endBufferPaint will then send
 * drawing into it.
 */
public static void prepareBackBuffer(boolean flush) {
  if (getUiState() != 1) {
      BasePaint.createImage(BACK_BUFFER_NAME, screenWidth, screenHeight, false);
      if (flush) {
          BasePaint.setCurGraphics(BACK_BUFFER_NAME);
          BasePaint.setColor(16777215);
          BasePaint.fillRect(0, 0, screenWidth, screenHeight);
          BasePaint.resetCurGraphics();
          bufferDirty = true;
          bufferPending = true;
      }
  }
}
}
