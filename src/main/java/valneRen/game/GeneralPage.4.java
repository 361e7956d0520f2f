package valneRen.game;

import java.lang.reflect.Array;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HDPageState;

public class GeneralPage
{
  public static final byte MODE_TRANSFER = 16;
  public static final byte MODE_ITEM2 = 6;
  public static int generalId;
  public static byte mode;
  public static long[] generalIds;
  public static long[] generalKeys;
  public static long currentUnitId;

  public static final short LIST_FORM_ID = 2007;
  public static final short TEXT_FORM_ID = 2010;
  public static short[] panelRect;
  public static short[] innerRect;
  public static short[] buttonRect2;
  public static short columnX;
  public static short columnY;
  public static short[] buttonRectA, buttonRectB, buttonRectA2, buttonRectB2, buttonRectC, buttonRectD;
  public static short[] midButtonRect;

  public static int[] buttonRect5;
  public static int[] boundsCache;
  public static int[] firstItemBounds;
  public static short[] recruitItems;
  public static short[] levyRect;
  public static short[] dismissSlots;
  public static short[] hpValues;
  public static byte pageIndex;
  public static long[] equipIds;
  public static long[] equipIds2;
  public static long playerId;
  public static int equipCount;
  public static short[] iconIds;
  public static short[][] buttonTextIds;
  public static short[] skillLevels;

  public static byte heroType;

  public static int generalCount;

  public static byte stage;
  public static byte slotIndex;
  public static boolean busyFlag;

  public static boolean confirmPending;
  public static int curGeneralId;
  public static long curGeneralValue;
  public static int selectedIndex3, selectedIndex;
  public static int selectedIndex2;
  public static int pageIndex2;

  public static int screenWidth = BaseUtil.getScreenW();
  public static int screenHeight = BaseUtil.getScreenH();
  public static byte activeTab;
  public static byte dropFlag;
  public static final int fontHeight = BasePaint.getFontHeight();
  public static String listKey;
  public static final String ITEM_RECRUIT_KEY = "itemlist_recruit";
  public static short[][][] cardGrid, formationGrid, levelCosts, hoverRegions;
  public static short[][] iconRects;
  public static String pendingName;
  public static String levelText;
  public static int[] attrPoints;
  public static String[] buttonTexts, buttonKeys;
  public static short[] cachedShortsC, rectA, panelRect3;
  public static short[][] rowOffsets;
  public static int scaleX = screenWidth * 3 / 240;
  public static int panelHeight2 = 0;
  public static int barColor = 0;

  public static final byte STATE_IDLE = 0;
  public static final byte LIMIT = 26;

  /**
   * Precondition: formationGrid, hoverRegions and rowOffsets must already hold at least ten rows,
   * and panelRect and buttonTextIds[5] must be set. Rows 0, 1 and 5 to 9 get one-point
   * placeholders.
   */
  public static void initRecruitLayout() {
    Class<?> shortType = short.class;
    formationGrid[0] = new short[1][2];
    hoverRegions[0] = new short[1][2];
    rowOffsets[0] = new short[1];
    formationGrid[1] = new short[1][2];
    hoverRegions[1] = new short[1][2];
    rowOffsets[1] = new short[1];
    // Row 5 is made here and then replaced by the two-column arrays of the loop below.
    for (int row = 5; row < 10; row++) {
      formationGrid[row] = new short[1][2];
      hoverRegions[row] = new short[1][2];
      rowOffsets[row] = new short[1];
    }
    int pointY = panelRect[1] + 5 + fontHeight * 2;
    // The value column starts after the label plus the width of "100", so a three-digit count fits
    // before it.
    int pointX = panelRect[0] + 5 + BasePaint.getStringWidth(TextRes.getText(405, "di_\u53ef\u914d\u70b9\u6570", null) + "100");
    formationGrid[2] = new short[1][2];
    hoverRegions[2] = new short[1][2];
    rowOffsets[2] = new short[1];
    formationGrid[2][0][0] = (short) pointX;
    formationGrid[2][0][1] = (short) pointY;
    hoverRegions[2][0][0] = (short) (2 * scaleX + 40);
    hoverRegions[2][0][1] = (short) TipPanel.getItemHeight(8);
    rowOffsets[2][0] = buttonTextIds[5][0];

    // rows 3 to 5 each hold a pair of buttons placed after the point value
    for(int row = 3; row < 6; ++row) {
      formationGrid[row] = (short[][])Array.newInstance(shortType, 2, 2);
      hoverRegions[row] = (short[][])Array.newInstance(shortType, 2, 2);
      rowOffsets[row] = new short[2];

      for(int col = 0; col < formationGrid[row].length; ++col) {
        // Buttons in a row are spaced by the image width plus 5. With a width of 30, column 1 sits
        // at pointX + 35.
        formationGrid[row][col][0] = (short)(pointX + (BaseRes.getResWidth(2089, 0) + 5) * col);
        // Each button row is two row steps apart. With rowHeight 20, row 4 is at panelRect[1] + 92
        // + 46 + 3 = panelRect[1] + 141.
        formationGrid[row][col][1] = (short)(panelRect[1] + (DialogScreen.rowHeight + 3) * 4 + (row - 3) * 2 * (DialogScreen.rowHeight + 3) + 3);
        hoverRegions[row][col][0] = (short)BaseRes.getResWidth(2089, 0);
        hoverRegions[row][col][1] = (short)BaseRes.getResHeight(2089, 0);
      }
    }

    byte itemCount;
    if (mode == 2) {
      itemCount = 12;
    } else {
      itemCount = 10;
    }

    short[] listRect = new short[]{panelRect[0], panelRect[1], panelRect[2], (short)(panelRect[3] - 10)};
    // The old list is removed first so the items are not appended twice. Items are added only when
    // addList returns 0.
    DataStore.ListModel.removeList(listKey);
    if (DataStore.ListModel.addList(listKey, listRect) == 0) {
      for(int i = 0; i < itemCount; ++i) {
        if (i == 2) {
          // Item 2 is twice a normal row, e.g. 40 for a rowHeight of 20.
          DataStore.ListModel.addItem(listKey, DialogScreen.rowHeight * 4 / 2);
        } else {
          DataStore.ListModel.addItem(listKey, DialogScreen.rowHeight);
        }
      }
    }

    // Opening the layout resets the selection and the three pending attribute points, and reloads
    // the free point count.
    selectedIndex = 0;
    pageIndex2 = ArmyTable.getFreePoints(slotIndex, ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]));
    attrPoints = new int[]{0, 0, 0};
  }

  /**
   * Returns 0 when the dialog closes or a nameType 1 entry is cancelled, and 1 when a nameType 1
   * name of two or more characters is accepted. Returns -1 while input is still running, including
   * after a nameType 0 rename is sent.
   */
  public static int handleChangeNameInput(int nameType) {
    if (DialogScreen.checkReturnOnly() == 0) {
      return 0;
    } else {
      if (BaseInput.isSingleKeyPressed(131072)) {
        TipPanel.resetPressTimer();
        equipCount = 1;
        BaseInput.clearState();
      } else if (BaseInput.isSingleKeyPressed(262144)) {
        TipPanel.resetPressTimer();
        equipCount = 2;
        BaseInput.clearState();
      }

      equipCount = TipPanel.pollSelection(equipCount, cardGrid, levelCosts, 0, 0, 3);
      levelText = BaseInput.getText("changename");
      String title;
      // Only when getCurPatForm() is 3 is the text field shown again on every call. Otherwise it
      // opens only when entry 0 is confirmed.
      if (BaseExt.getCurPatForm() == 3) {
        levelText = BaseInput.getText("changename", levelText);
        title = TextRes.getText(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
        if (nameType == 0) {
          BaseInput.showText(1, "changename", title, levelText, 0, 1, 4, 0, false);
        } else if (nameType == 1) {
          BaseInput.showText(1, "changename", title, levelText, 0, 2, 10, 0, false);
        }
      }

      // values of 100 and above mark a confirmed choice, -100 and below a cancelled one
      if (equipCount >= 100) {
        // Strip the marker to get the entry index, e.g. 101 becomes entry 1, the confirm entry.
        equipCount -= 100;
        switch(equipCount) {
        case 0:
          title = TextRes.getText(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
          if (nameType == 0) {
            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "changename", title, levelText, 0, 1, 4, 0, false);
          } else if (nameType == 1) {
            BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "changename", title, levelText, 0, 2, 10, 0, false);
          }
          break;
        case 1:
          if (levelText != null && !levelText.equals("")) {
            if (nameType == 0) {
              // For nameType 0, names over four characters are refused and nothing is sent. A
              // shorter name is sent and the page returns to stage 2.
              if (levelText.length() > 4) {
                TipPanel.showConfirm(TextRes.getText(1287, "di_\u5c06\u540d\u5b57\u957f", null));
              } else {
                TipPanel.showMessage(TextRes.getText(1288, "di_\u63d0\u793a\u5c06\u9886\u6539\u540d", null));
                sendRename(generalIds[selectedIndex3], levelText);
                stage = 2;
              }
            } else if (nameType == 1) {
              // For nameType 1, the limit is a minimum of two characters, and the caller sends the
              // name on return value 1.
              if (levelText.length() < 2) {
                TipPanel.showConfirm(TextRes.getText(1289, "di_\u8054\u7f51\u5c0f\u4e8e2\u4f4d", null));
                break;
              }

              return 1;
            }
          } else {
            TipPanel.showConfirm(TextRes.getText(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", null));
          }
          break;
        case 2:
          if (nameType == 0) {
            stage = 2;
          } else if (nameType == 1) {
            return 0;
          }
        }
      } else if (equipCount <= -100) {
        // A cancelled value keeps its entry highlighted, e.g. -102 becomes 2.
        equipCount = -equipCount - 100;
      }

      return -1;
    }
  }

  public static void closeProUseType() {
    // The background extends 5 pixels past the layout on each side, so width and height grow by
    // 10.
    TipPanel.drawPanelBackground(4, DataStore.FormModel.getLayout("prousetype")[0] - 5, DataStore.FormModel.getLayout("prousetype")[1] - 5, DataStore.FormModel.getLayout("prousetype")[2] + 10, DataStore.FormModel.getLayout("prousetype")[3] + 10);
    DataStore.FormModel.drawGroupFull("prousetype", true, true);
  }

  /**
   * Reads one reply from the stream under key in a fixed order: result byte, unit key, two skipped
   * shorts, troop type and troop count. When the result is 1, an attribute count and that many
   * type/value pairs follow. Changing the read order misaligns every later field.
   */
  public static void loadRecruitState(String key) {
    byte result = BaseIO.readByte(key);
    long unitKey = BaseIO.readLong(key);
    BaseIO.readShort(key);
    BaseIO.readShort(key);
    short troopType = BaseIO.readShort(key);
    short troopCount = BaseIO.readShort(key);
    // The slot is updated with the new key, troop type and count whether or not the result is 1.
    int index = ArmyTable.indexOf(0, unitKey);
    long slotKey = ArmyTable.getSlotKey(0, index);
    SlotTable.putLongValue(slotKey, unitKey);
    SlotTable.putByteValue(slotKey, troopType);
    SlotTable.putIntValue(slotKey, troopCount);
    if (result == 1) {
      int armyIndex = ArmyData.indexOf(ArmyTable.getUnitId(0, index));
      byte attrCount = BaseIO.readByte(key);
      // A negative attribute count makes this allocation throw NegativeArraySizeException. A count
      // of zero stores empty arrays.
      byte[] attrTypes = new byte[attrCount];
      int[] attrValues = new int[attrCount];

      for(int i = 0; i < attrCount; ++i) {
        attrTypes[i] = BaseIO.readByte(key);
        attrValues[i] = BaseIO.readInt(key);
      }

      ArmyData.setAttrTypes(armyIndex, attrTypes);
      ArmyData.setAttrValues(armyIndex, attrValues);
    }

    if (result == 1) {
      TipPanel.flagH = false;
      if (ArmyEquipPage.isBagFlagSet()) {
        int cursor = ArmyEquipPage.getCursor();
        if (cursor == 1) {
          EquipColorData.refresh(false);
        } else if (cursor == 3) {
          HDPageState.refresh(false);
        }
      } else {
        // Screen mode 1 always takes the dropFlag 1 path.
        if (getScreenMode() == 1 && dropFlag == 0) {
          dropFlag = 1;
        }

        if (dropFlag == 1) {
          ArmyOps.resetSelection();
          ArmyOps.selectUnit(ArmyTable.getUnitId(0, ArmyEquipPage.lastResult));
          HDPageState.open();
        } else {
          setPageKind(mode);
          markDirty();
        }
      }
    } else {
      TipPanel.showConfirm(TextRes.getText(1348, "di_\u63d0\u793a\u914d\u5175\u5931\u8d25", null));
      initLayout();
      stage = 2;
    }

  }

  public static void layoutSkillRects() {
    int boardWidth = BaseRes.getResWidth(2119, 0);
    int boardHeight = BaseRes.getResHeight(2119, 0);
    // Screens under 320 pixels high shrink the board to the inner height minus 30 and pin it to
    // the panel top.
    if (screenHeight < 320) {
      boardHeight = innerRect[3] - 30;
    }

    int buttonWidth = BaseRes.getResWidth(2121, 0);
    int buttonHeight = BaseRes.getResHeight(2121, 0);
    int left = (screenWidth - boardWidth) / 2;
    int top = panelRect[1] + (panelRect[3] - boardHeight) / 2;
    if (screenHeight < 320) {
      top = panelRect[1];
    }

    short width = (short)buttonWidth;
    short height = (short)buttonHeight;
    // Button positions are fractions of the board. A 300-wide board puts this button at left + 100
    // and the next at left + 60.
    recruitItems = new short[]{(short)(left + boardWidth / 3), (short)top, width, height};
    levyRect = new short[]{(short)(left + boardWidth / 5), (short)(top + boardHeight / 3), width, height};
    dismissSlots = new short[]{(short)(left + boardWidth - buttonWidth), (short)(top + boardHeight / 2), width, height};
    hpValues = new short[]{(short)(left + (boardWidth - buttonWidth) / 2), (short)(top + boardHeight - buttonHeight), width, height};
    pageIndex = 0;
    currentUnitId = generalIds[selectedIndex3];
    equipIds = ArmyTable.getEquipList(generalIds[selectedIndex3]);
    // A missing equipment list triggers a request. equipIds stays null until the reply arrives.
    if (equipIds == null) {
      requestGeneralEquipInfo(generalIds[selectedIndex3]);
    }

  }

  /**
   * Returns 0 for entries handled in place or refused, and -1 otherwise, including after a recruit
   * request.
   */
  public static int handleSkillMenuInput() {
    String command = DataStore.FormModel.handleInput(buttonKeys[0], 3);
    if (BaseInput.isSingleKeyPressed(262144)) {
      TipPanel.resetPressTimer();
      // This key moves the highlight straight to the last used entry, one below getFreeIndex.
      DataStore.FormModel.setSelectedIndex(buttonKeys[0], DataStore.FormModel.getFreeIndex(buttonKeys[0]) - 1);
      BaseInput.clearState();
    }

    // a trailing "2" marks a confirmed menu entry
    if (command.endsWith("2")) {
      command = command.substring(0, command.length() - 1);
      if (command.equals(buttonTexts[0])) {
        DialogScreen.isScrolling = true;
        stage = 2;
        setSortOrder((byte)0);
        layoutGeneralPanel();
      } else if (command.equals(buttonTexts[1])) {
        int index = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
        // Stamina at or above its maximum refuses this entry and returns 0 before the stage
        // changes.
        if (ArmyTable.getStamina(slotIndex, index) >= ArmyTable.getMaxStamina(slotIndex, index)) {
          TipPanel.showConfirm(TextRes.getText(1268, "di_\u63d0\u793a\u4f53\u529b\u5df2\u6ee1", null));
          return 0;
        }

        DialogScreen.isScrolling = true;
        stage = 12;
        ArmyOps.openPage(5, 4632);
        DialogScreen.isScrolling = true;
      } else if (command.equals(buttonTexts[2])) {
        stage = 2;
        setSortOrder((byte)0);
        layoutGeneralPanel();
        DialogScreen.isScrolling = true;
        setGeneralLabel(2);
      } else {
        if (command.equals(buttonTexts[3])) {
          int index = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
          curGeneralId = SlotTable.getByteValue(ArmyTable.getSlotKey(slotIndex, index));
          curGeneralValue = SlotTable.getIntValue(ArmyTable.getSlotKey(slotIndex, index));
          // Refill is capped at current troops plus available troops. For example, capacity 500,
          // current 200 and available 100 send 300. The sum is taken as long so it cannot overflow
          // int.
          int troops = ArmyTable.getTroopCapacity(slotIndex, index);
          int available = ArmyData.getAvailableTroops(generalId, curGeneralId);
          if (troops > curGeneralValue + (long)available) {
            troops = (int)(curGeneralValue + (long)available);
          }

          // A negative troop type blocks the request, and so does having no available troops.
          // Either case still returns 0.
          if (curGeneralId < 0) {
            TipPanel.showConfirm(TextRes.getText(1297, "di_\u63d0\u793a\u5148\u914d\u5175", null));
          } else if (available <= 0) {
            TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
          } else {
            sendGeneralWithSoldier(generalIds[selectedIndex3], 0, curGeneralId, troops);
            TipPanel.showMessage(TextRes.getText(1247, "di_\u8054\u7f51\u8865\u6ee1\u5175\u529b", null));
          }
          return 0;
        } else if (command.equals(buttonTexts[4])) {
          return 0;
        } else if (command.equals(buttonTexts[20])) {
          TipPanel.showMessage(TextRes.getText(1194, "di_\u8054\u7f51\u62db\u52df\u5c06\u9886", null));
          sendRecruitGeneral(playerId, generalKeys[selectedIndex2]);
        } else if (command.equals(buttonTexts[22])) {
          TipPanel.showMessage(TextRes.getText(1204, "di_\u8054\u7f51\u53ec\u56de\u5c06\u9886", null));
          DialogHelper.recallGenerals(0, new long[] {generalIds[selectedIndex3]}, false);
          return 0;
        }
      }
    }

    return -1;
  }

  public static void drawRecruitPanel() {
    DialogScreen.drawIconDialog((short)8876);
    int tokenCount = ItemBag.getCount(20L);
    int listCount = ItemBag.getCount(172L);
    int itemCount = ItemBag.getCount(364L);
    TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, panelHeight2);
    // A slot uses image 2899 when the matching item count is above zero and 2560 otherwise.
    TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], 8, buttonRectA[2], tokenCount > 0 ? 2899 : 2560, activeTab == 1);
    TipPanel.drawItemSlotRaw(buttonRectB[0], buttonRectB[1], 8, buttonRectB[2], listCount > 0 ? 2899 : 2560, activeTab == 0);
    TipPanel.drawItemSlotRaw(buttonRectA2[0], buttonRectA2[1], 8, buttonRectA2[2], itemCount > 0 ? 2899 : 2560, activeTab == 6);
    TipPanel.drawItemSlotRaw(buttonRectB2[0], buttonRectB2[1], 41, buttonRectB2[2], 2889, activeTab == 3);
    TipPanel.drawItemSlotRaw(buttonRectD[0], buttonRectD[1], 41, buttonRectD[2], 8770, activeTab == 4);
    TipPanel.drawItemSlotRaw(buttonRectC[0], buttonRectC[1], 40, buttonRectC[2], 2547, activeTab == 5);
    String[] values;
    String[] labels = new String[] {TextRes.getText(1209, "di_\u5c06\u9886\u6570", null) + ":", TextRes.getText(1810, "di_\u6807\u9898\u5237\u65b0", null) + ":", TextRes.getText(1210, "di_\u62db\u8d24\u91d1\u699c", null), TextRes.getText(1211, "di_\u62db\u8d24\u4ee4", null), "\u3010" + ItemTable.getTitle(364) + "\u3011"};
    values = new String[] {ArmyTable.getGeneralList(0).length + "/" + PlayerData.getMaxGenerals(), TipPanel.formatHms((int)PlayerData.getRefreshTime()), listCount + TextRes.getText(858, "di_\u4e2a", null), tokenCount + TextRes.getText(858, "di_\u4e2a", null), itemCount + TextRes.getText(858, "di_\u4e2a", null)};
    BasePaint.setColor(3381657);
    int textY = DialogScreen.dialogRect[4] + 5 + 2;
    BasePaint.drawString(labels[0] + values[0], DialogScreen.dialogRect[0] + 10, textY, 0);
    BasePaint.drawString(labels[1] + values[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 10 - BasePaint.getStringWidth(labels[1] + values[1]), textY, 0);
    textY += BasePaint.getFontHeight() + 2 + (TipPanel.getItemHeight(8) - BasePaint.getFontHeight()) / 2;
    BasePaint.drawString(labels[2] + values[2], buttonRectB[0] - BasePaint.getStringWidth(labels[2] + values[2]) - 10, textY, 0);
    BasePaint.drawString(labels[4], DialogScreen.dialogRect[0] + 15, textY, 0);
    textY += TipPanel.getItemHeight(8) + 2;
    BasePaint.drawString("" + values[4], DialogScreen.dialogRect[0] + 15 + (BasePaint.getStringWidth(labels[4]) - BasePaint.getStringWidth(values[4])) / 2, textY, 0);
    BasePaint.drawString(labels[3] + values[3], buttonRectA[0] - BasePaint.getStringWidth(labels[3] + values[3]) - 10, textY, 0);
    // Both rectangles are computed only on the first draw while boundsCache is null. They keep the
    // text widths of that draw until reset.
    if (boundsCache == null) {
      boundsCache = new int[]{DialogScreen.dialogRect[0] + 10 - 3, DialogScreen.dialogRect[4] + 5 + 2 - 3, BasePaint.getStringWidth(labels[0] + values[0]) + 6, BasePaint.getFontHeight() + 2 + 4};
      buttonRect5 = new int[]{DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 10 - BasePaint.getStringWidth(labels[1] + values[1]) - 3, DialogScreen.dialogRect[4] + 5 + 2 - 3, BasePaint.getStringWidth(labels[1] + values[1]) + 6, BasePaint.getFontHeight() + 2 + 4};
    }

    if (DataStore.ListModel.getItemCountByName("itemlist_recruit") <= 0) {
      TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5 + panelHeight2 + 5, DialogScreen.dialogRect[2] - 10, barColor);
      String emptyTitle = !confirmPending ? TextRes.getText(1213, "di_\u53ef\u62db\u5c06\u9886", null) : TextRes.getText(1212, "di_\u62db\u52df\u5217\u8868", null);
      TipPanel.drawOutlinedString(emptyTitle, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 5 + panelHeight2 + 5 + 5, 8321219, 0, 0);
    } else {
      int[] bounds = DataStore.ListModel.getBoundsByName("itemlist_recruit");
      int listX = bounds[0];
      int listY = bounds[1];
      int listWidth = bounds[2];
      int listHeight = bounds[3];
      // the scroll bar takes no room when drawList reports it as shown
      listWidth += DataStore.ListModel.drawList("itemlist_recruit", listX + listWidth, listY + 5, listHeight - 10) ? 0 : 20;
      int scroll = bounds[4];
      // The count is above zero in this branch, so the division is defined. Each row uses its
      // share of the total height minus 3.
      int rowHeight = bounds[5] / DataStore.ListModel.getItemCountByName("itemlist_recruit") - 3;
      // The caller's clip is saved and restored after the rows so later drawing is not clipped to
      // the list.
      int[] clip = BasePaint.getClip();
      BasePaint.setClip(listX, listY, listWidth, listHeight);

      for(int row = 0; row < DataStore.ListModel.getItemCountByName("itemlist_recruit"); ++row) {
        int offset = DataStore.ListModel.getItemOffsetByName("itemlist_recruit", row);
        // A row is drawn only if part of it lies between 0 and barColor after scrolling.
        if (offset - scroll < barColor && offset - scroll + rowHeight > 0) {
          int rowY = offset + listY - scroll;
          drawItemRow(row, listX, rowY, listWidth, rowHeight);
          if (row == 0 && firstItemBounds == null) {
            firstItemBounds = new int[]{listX - 3, rowY - 3, listWidth + 6, rowHeight + 6};
          }
        }
      }

      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    BasePaint.setColor(8321219);
    if (TipPanel.checkPanelActive()) {
      TipPanel.drawDefaultPanel();
    }

  }

  /**
   * Time left until endTime, clamped so a past end gives 0. For example, end 5000 at time 7000
   * returns 0.
   */
  public static long remainingTime(long endTime) {
    endTime = endTime - PageMain.getCurTime();
    if (endTime < 0L) {
      endTime = 0L;
    }

    return endTime;
  }

  public static void initSkillTab() {
    skillLevels = ArmyTable.getSkillLevels(generalIds[selectedIndex3]);
    // busyFlag allows only one outstanding request. Five -1 levels stand in until the reply
    // arrives. While a request is pending, skillLevels stays null on later calls.
    if (skillLevels == null && !busyFlag) {
      busyFlag = true;
      sendSkillInfoRequest(generalIds[selectedIndex3]);
      skillLevels = new short[]{-1, -1, -1, -1, -1};
    }

    DataStore.ListModel.removeList("skilltab");
    if (DataStore.ListModel.addList("skilltab", new short[]{panelRect[0], panelRect[1], (short)(panelRect[2] - 5), panelRect[3]}) == 0) {
      // The skill tab always holds five rows of height 60.
      for(int i = 0; i < 5; ++i) {
        DataStore.ListModel.addItem("skilltab", 60);
      }
    }

  }
}
