/*
 * Shows a scrollable grid of awards with a title above, a tip below and a button. open stores the
 * data through setData and computes the panel, list and button rectangles and the scroll content
 * size, so it must run before drawPanel and handleInput, which read those static fields every
 * frame. drawPanel lays the cells out again with the same column rule and registers each with
 * TacticBookPanel for touch detail, while handleInput drives the button and scrolling and returns
 * 0 or -1.
 */
package app.rallato;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.gameHD.comUI.InfoPanel;

public class RallaTo {
  public static short[] panelRect;
  public static short[] listRect;
  public static short[] buttonRect;
  public static int clickState = 0;
  public static String panelKey = "awardProbabilityPanelName";
  public static int[] rates;
  public static int[] awardIds;
  public static int[] awardLevels;
  public static int[] nameIds;
  public static int[] bonusValues;
  public static String[] descs;
  public static String title;
  public static String tip;
  public static int tipWidth;
  public static int[][] cells;

  public static void drawPanel() {
    UIHandler.drawNewSecondUI((short) 8315);
    short[] panel = RallaTo.panelRect;
    // Everything below is clipped to the panel inset by 5 pixels; the previous clip is saved first
    // and restored before the button is drawn.
    int clipX = panel[0] + 5;
    int clipY = panel[1] + 5;
    int clipW = panel[2] - 10;
    int clipH = panel[3] - 10;
    short[] panelData = InfoPanel.getPosInfo(panelKey);
    short scrollY = panelData[5];
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(clipX, clipY, clipW, clipH);
    BasePaint.setColor(UIHandler.SysFontColor[1]);
    BasePaint.drawStringRect(RallaTo.title, clipX, clipY - scrollY, clipX, clipY, clipW, clipH);
    short[] list = RallaTo.listRect;
    int tipY = list[1] + list[3] - scrollY;
    BasePaint.drawStringRect(RallaTo.tip, clipX, tipY, clipX, clipY, clipW, clipH);
    list = RallaTo.listRect;
    int gap = 7;
    UtilAPI.drawBox(7, list[0], list[1] - scrollY, list[2], list[3]);
    int[] ids = RallaTo.awardIds;
    int length = ids == null ? 0 : ids.length;
    TacticBookPanel.initGrid(1);
    TacticBookPanel.initRow(0, length);
    list = RallaTo.listRect;
    int x = list[0] + 15;
    int y = list[1] + 10 - scrollY;
    // Same column rule as open: one column per 60 pixels, one fewer when more than one fits, with
    // the spare width split into gaps around 55-pixel cells; a 400-wide list gives 6, then 5
    // columns and gaps of (400 - 275) / 6 = 20.
    int columns = (list[2] - 30) / 60;
    if (columns > 1) {
      columns--;
      gap = (list[2] - columns * 55) / (columns + 1);
    }
    TacticBookPanel.initNameTables(1, length);
    int cell = 0;
    for (int index = 0; index < length; index++) {
      // Each new row starts back at the left plus one gap and 80 pixels lower.
      if (index % columns == 0) {
        x = RallaTo.listRect[0] + gap;
        if (index > 0) {
          y += 80;
        }
      }
      int awardId = RallaTo.awardIds[index];
      int level = RallaTo.awardLevels[index];
      int nameId = RallaTo.nameIds[index];
      int[] iconRect = AccumulateRechargePanel.drawAwardCell(awardId, level, x, y);
      String name = Item.getName(nameId);
      int nameX = (55 - BasePaint.getStringWidth(name)) / 2 + x;
      BasePaint.setColor(UIHandler.SysFontColor[1]);
      BasePaint.drawString(name, nameX, y + 50 + 1, 0);
      // Ids from -1000 down to -99999 carry an effect with a bonus value
      if (awardId <= -1000 && awardId >= -99999) {
        int[] bonus = RallaTo.bonusValues;
        String bonusText;
        String detail;
        if (bonus != null) {
          int value = bonus[index];
          bonusText = "+" + value;
          // The effect id is the id's magnitude minus 1000, so -1234 gives 234.
          short effectId = (short) (BaseMath.abs(awardId) - 1000);
          String effect = Equip.getNameNotInDepot(effectId) + Equip.getDesc(effectId, (byte) level) + "\n";
          // The detail text is the effect's name and level description, a line break, then this
          // award's description when descs exist.
          detail = effect + (RallaTo.descs != null ? RallaTo.descs[index] : "");
        } else {
          bonusText = "";
          detail = "";
        }
        // Cells are numbered in draw order so TacticBookPanel can find them on touch; without
        // bonus values the cell gets empty text.
        TacticBookPanel.setCellWithText(0, cell, iconRect, level, x, y, bonusText, detail);
      } else {
        TacticBookPanel.setCell(0, cell, iconRect, level, x, y);
      }
      x += 55 + gap;
      ++cell;
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    short[] button = RallaTo.buttonRect;
    UtilAPI.drawButton(button[0], button[1], 40, button[2], 2547, RallaTo.clickState == 0);
    TacticBookPanel.drawDetailPanel();
  }

  public static void open(String info, String msg, int[] nameArr, int[] levels, int[] overrides, int[] bonus, String[] descs) {
    setData(info, msg, nameArr, levels, overrides, bonus, descs);
    short[] dialogRect = UIHandler.NewSUIMainBakPos;
    int width = dialogRect[2] - 20;
    int height = dialogRect[5] - 10;
    int left = dialogRect[0] + 10;
    int top = dialogRect[4] + 5;
    RallaTo.panelRect = new short[]{(short) left, (short) top, (short) width, (short) height};
    InfoPanel.destroy(panelKey);
    // A trailing full-width comma is removed from the title before its height is measured.
    if (RallaTo.title.endsWith("\uff0c")) {
      String s = RallaTo.title;
      RallaTo.title = BaseUtil.replace(RallaTo.title, s.length() - 1, "");
    }
    width -= 10;
    int textWidth = width - 30;
    int titleHeight = UtilAPI.getStringInRectHeight(RallaTo.title, textWidth);
    // tipWidth receives the tip's wrapped height, which is added to the scroll content height
    // below.
    tipWidth = UtilAPI.getStringInRectHeight(RallaTo.tip, textWidth);
    int listX = left + 5;
    int listY = top + titleHeight + 10;
    int columns = textWidth / 60;
    if (columns > 1) {
      columns--;
      int gap = (width - columns * 55) / (columns + 1);
    }
    int[] ids = RallaTo.awardIds;
    int count = ids == null ? 0 : ids.length;
    // Rows round up: 7 awards in 5 columns make 2 rows, so the list is 2 * 80 + 10 = 170 pixels
    // high.
    int listHeight = (count / columns + (count % columns == 0 ? 0 : 1)) * 80 + 10;
    RallaTo.listRect = new short[]{(short) listX, (short) listY, (short) width, (short) listHeight};
    int rowX = RallaTo.listRect[0];
    int rowY = RallaTo.listRect[1];
    RallaTo.cells = new int[count][];
    for (int index = 0; index < count; index++) {
      if (index % columns == 0) {
        rowX = RallaTo.listRect[0];
      }
    }
    rowY = RallaTo.listRect[1];
    InfoPanel.newInfoPanel(panelKey, RallaTo.panelRect);
    // The scrollable content holds the title, the list and the tip plus 30 pixels of spacing.
    InfoPanel.setSize(panelKey, textWidth, titleHeight + RallaTo.listRect[3] + tipWidth + 30);
    int buttonWidth = UtilAPI.getButtonWidth(40);
    int buttonHeight = UtilAPI.getButtonHeight(40);
    RallaTo.buttonRect = new short[]{(short) (dialogRect[0] + dialogRect[2] - buttonWidth - 20), (short) (dialogRect[1] + dialogRect[3] - buttonHeight - 15), (short) buttonWidth, (short) buttonHeight};
  }

  /**
   * Stores the award arrays as given and rewrites each description in place: every line keeps the
   * part after its first <#> when there is one, and each line ends with a newline, so "a<#>b\nc"
   * becomes "b\nc\n".
   */
  public static void setData(String msg, String tip, int[] nameArr, int[] levels, int[] options, int[] constraints, String[] mapping) {
    RallaTo.title = msg;
    RallaTo.awardIds = nameArr;
    RallaTo.awardLevels = levels;
    RallaTo.nameIds = options;
    RallaTo.bonusValues = constraints;
    if (mapping != null) {
      for (int i = 0; i < mapping.length; ++i) {
        String text = mapping[i];
        if (text != null) {
          String[] lines = ExtAPI.split(text, "\n");
          int lineCount = lines.length;
          if (lineCount > 0) {
            text = "";
            for (int j = 0; j < lineCount; ++j) {
              String[] parts = ExtAPI.split(lines[j], "<#>");
              text = text + (parts.length > 1 ? parts[1] : parts[0]) + "\n";
            }
          }
          mapping[i] = text;
        }
      }
    }
    RallaTo.descs = mapping;
    RallaTo.tip = tip;
    if (tip == null || tip.equals("")) {
      RallaTo.tip = SentenceExtraction.getSentenceByTitle(3356, "di_\u6982\u7387\u6e29\u99a8\u63d0\u793a", null);
    }
    TacticBookPanel.clearSelectedRect();
  }

  /**
   * A button press takes two steps: a touch on the button while runButtonSelect returns 0 starts a
   * button selection, sets clickState to 0 and returns -1; once runButtonSelect reports 2 with
   * clickState still 0, the method returns 0. A 0 from runNewSUIReturn also returns 0 at once.
   */
  public static int handleInput(boolean oldClick) {
    if (UIHandler.runNewSUIReturn() == 0) {
      return 0;
    }
    int menuState = UtilAPI.runButtonSelect();
    if (menuState == 0) {
      // Any idle pass that misses the button clears clickState, so a later state 2 no longer
      // counts.
      RallaTo.clickState = -1;
      short[] button = RallaTo.buttonRect;
      if (BaseInput.isPointAction(1, button[0], button[1], button[2], button[3])) {
        button = RallaTo.buttonRect;
        UtilAPI.initButtonSelect(button[0], button[1], button[2], button[3]);
        RallaTo.clickState = 0;
        return -1;
      }
    }
    // Touch and scrolling are only handled when the button did not take the input.
    TacticBookPanel.handleTouch(menuState, RallaTo.panelRect);
    InfoPanel.run(panelKey);
    if (menuState == 2 && RallaTo.clickState == 0) {
      return 0;
    }
    return -1;
  }
}
