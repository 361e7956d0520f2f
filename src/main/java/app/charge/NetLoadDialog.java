/*
 * Shows a dialog for one target id. If ChargeBenefits already lists the id among its credit ids,
 * the dialog opens on a tip panel with one button. Otherwise it sends a detail request and shows
 * loading text until the reply succeeds or fails. open must run first, because it stores the id
 * and panel bounds in static fields that draw, update and handleTouch read. The state field picks
 * the draw routine, and update advances the state. A completed button press initializes Recharge
 * and makes update return 1.
 */
package app.charge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;


public class NetLoadDialog {
  public static long targetId;
  public static int panelX;
  public static int panelY;
  public static int panelWidth;
  public static int panelHeight;
  /**
   * Takes the values 1 (loading), 2 (tip panel) and 3 (message); draw and update branch on these
   * same numbers.
   */
  public static int state;
  public static final int STATE_LOADING = 1;
  public static final int STATE_TIP = 2;
  public static final int STATE_MESSAGE = 3;
  public static String message;
  public static int pressState;
  /**
   * Holds x, y, width, height and resource id, built by initTipPanel and read by both drawTipPanel
   * and handleTouch.
   */
  public static int[] buttonRect;
  public static String tipText;
  public static int tipValue;
  /**
   * Set to 0 after the button press; processPending and canClose act only while it is 0.
   */
  public static int pendingMode;

  public static void drawLoadingText() {
    // Centres a 150x60 box in the panel, then centres the text inside it; with panelWidth 800 the
    // box starts at panelX+325, and a 100-wide text shifts 25 further right.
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
      drawTipPanel();
    } else if (current == 3) {
      drawMessage();
    }

  }

  public static void drawTipPanel() {
    int fontHeight = UIHandler.FontH;
    BaseRes.drawPng(12972, panelX - 120, panelY + 45, 0);
    BaseRes.drawPng(12971, panelX - 440, panelY, 0);
    int[] rect = buttonRect;
    int x = rect[0];
    int y = rect[1];
    int resId = rect[4];
    int width = BaseRes.getResWidth(resId, 0);
    int height = BaseRes.getResHeight(resId, 0);
    BaseRes.drawPng(resId, x, y, 0);
    int labelWidth = BaseRes.getResWidth(13012, 0);
    int labelHeight = BaseRes.getResHeight(13012, 0);
    // Subtracting 10 from the button height before centring places the label 5 pixels above the
    // true centre.
    BaseRes.drawPng(13012, (width - labelWidth) / 2 + x, (height - 10 - labelHeight) / 2 + y, 0);
    // The text block is 400 wide, centred over the button, and starts 140 pixels above its top.
    int textX = x + (width - 400) / 2;
    int textY = y - 140;
    BasePaint.setColor(0);
    BasePaint.drawStringRect(tipText, textX, textY, textX, textY, 400, 120);
    BaseRes.drawPng(12973, panelX + 320, panelY + 130, 0);
  }

  public static void processPending() {
    if (pendingMode == 0) {
      Recharge.draw();
    }

  }

  public static void drawMessage() {
    String text = message;
    int textWidth = BasePaint.getStringWidth(text);
    int fontHeight = BasePaint.getFontHeight();
    UtilAPI.drawStokeText(text, panelX + (panelWidth - textWidth) / 2, panelY + (560 - fontHeight) / 2, 15790320, 0, 0);
  }

  public static void requestLoad() {
    boolean needed = true;
    long[] ids = ChargeBenefits.detailIds;
    if (ids != null) {
      int index = BaseMath.isContains(targetId, ids);
      if (index >= 0) {
        long sentAt = ChargeBenefits.detailTimes[index];
        // skip while an unanswered request is younger than 20 seconds
        if (ChargeBenefits.detailDoneTimes[index] == 0L && BaseUtil.getCurTime() - sentAt < 20000L) {
          needed = false;
        } else {
          // A reply has already arrived, or the last request is 20 seconds old or older, so a new
          // request is sent.
          needed = true;
        }
      }
    }

    if (needed) {
      ChargeBenefits.requestBenefitDetail(targetId);
    }

  }

  public static void open(long id, int x, int y, int width, int height) {
    targetId = id;
    panelX = x;
    panelY = y;
    panelWidth = width;
    panelHeight = height;
    long[] loadedIds = ChargeBenefits.creditIds;
    // Ids already present in creditIds skip the network round trip and open straight on the tip
    // panel.
    if (loadedIds != null && BaseMath.isContains(id, loadedIds) >= 0) {
      initTipPanel();
      state = 2;
    } else {
      requestLoad();
      state = 1;
    }

  }

  public static void initTipPanel() {
    // Expects targetId to be present in creditIds; a negative index would make the array reads
    // below throw.
    int index = BaseMath.isContains(targetId, ChargeBenefits.creditIds);
    tipText = ChargeBenefits.creditNames[index];
    tipValue = ChargeBenefits.creditValues[index];
    int width = BaseRes.getResWidth(12962, 0);
    int height = BaseRes.getResHeight(12962, 0);
    buttonRect = new int[]{panelX + 400, panelY + 375, width, height, 12962};
    pressState = 0;
  }

  public static void setMessage(String text) {
    message = text;
  }

  /**
   * Returns 0 when a reply with flag 0 has arrived, and 1 when the flag is 1 or the id is not in
   * detailIds. It returns -1 while waiting or for any other flag.
   */
  public static int queryLoadStatus() {
    int index = BaseMath.isContains(targetId, ChargeBenefits.detailIds);
    if (index >= 0) {
      long sentAt = ChargeBenefits.detailTimes[index];
      // Checked on every poll, so a new request goes out whenever the stored send time is more
      // than 20 seconds old.
      if (BaseUtil.getCurTime() - sentAt > 20000L) {
        ChargeBenefits.requestBenefitDetail(targetId);
      }

      if (ChargeBenefits.detailDoneTimes[index] > 0L) {
        byte result = ChargeBenefits.detailFlags[index];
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

  /**
   * Returns 1 only when the tip button press completes; every other path returns -1.
   */
  public static int update(int input) {
    int current = state;
    int status;
    if (current == 1) {
      status = queryLoadStatus();
      if (status == 0) {
        initTipPanel();
        state = 2;
      } else if (status == 1) {
        setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
        state = 3;
      }
    } else {
      if (current == 2) {
        if (handleTouch(input) == 1) {
          Recharge.init();
          pendingMode = 0;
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

  /**
   * Input 0 arms pressState when the pointer is inside the button, and input 2 completes the press
   * only when the press was armed.
   */
  public static int handleTouch(int input) {
    if (input == 0) {
      pressState = 0;
      int[] rect = buttonRect;
      if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
        rect = buttonRect;
        UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
        pressState = 1;
        return -1;
      }
    } else if (input == 2 && pressState == 1) {
      return 1;
    }

    return -1;
  }

  public static int canClose() {
    // Because of short-circuit evaluation, Recharge.run is called only while pendingMode is 0, and
    // the result is 0 only if it also returns 0.
    return pendingMode == 0 && Recharge.run() == 0 ? 0 : -1;
  }

  public static int none() {
    return -1;
  }
}
