package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.CountryState;
import valneRen.data.ItemBag;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.game.GameData.CommandBar;
import valneRen.game.UiWidgets.CommandBuffer;
import valneRen.game.UiWidgets.MenuManager;
import valneRen.game.UiWidgets.ScrollList;
import valneRen.game.UiWidgets.ScrollPanelManager;
import valneRen.gameHD.SpriteRenderer;

public class CountryPanel {
  public static byte RANK_TYPE;
  public static int hoverRow;
  public static final byte STATE_CONFIRM = 9;
  public static byte ACTION_SUB;
  public static String[][] memberNames;
  public static final byte MODE_LIMIT_A = 19;
  public static String[][] allyApplyNames;
  public static String[][] allyNames2;
  public static boolean allyBusy;
  public static long[][] allyExpireTimes;
  public static boolean allyDone;
  public static short[][] dutyTable;
  public static long lastRequestTime;
  public static long armyId;
  public static byte selectedIndex2;
  public static byte ACTION_SUB2;
  public static byte RANK_PAGE;
  public static final byte KEY_NONE = 0;
  public static final byte STATE_LIST = 2;
  public static final byte STATE_RANK = 4;
  public static final byte ACTION_REPLY = 3;
  public static final byte STATE_TECH = 5;
  public static final byte STATE_ALLY = 6;
  public static boolean allyBusy2;
  public static byte ackState;
  public static short[] cityPowers;
  public static int armyCount;
  public static long elapsedTime;
  public static byte memberMode;
  public static final byte MODE_NONE3 = 0;
  public static short[] armyPanelRect2;
  public static boolean allyDone2;
  public static short[] btnRects;
  public static int countryIndex;
  public static final byte DUTY_ADMIN = 3;
  public static final byte DUTY_LEADER = 6;
  public static final byte MODE_NONE4 = 1;
  public static long timeOffset;
  public static byte donateState;
  public static int countryTab;
  public static final byte RANK_LOW = 4;
  public static final byte RANK_HIGH = 7;
  public static final byte RANK_MID = 2;
  public static short countryLevel;
  public static final byte DUTY_OFFICER = 3;
  public static final byte DUTY_MINISTER = 6;
  public static short[][] countryPages;
  public static short[] allyRectA;
  public static long[] countryIds2;
  public static final int ROW_COUNT = 4;
  public static byte allyAction2;
  public static int emptyFlag;
  public static short[] btnRectSecondary;
  public static boolean inputMode;
  public static short[] allyPanelBounds;
  public static byte actionStep;
  public static final byte ERROR_CODE = 15;
  public static byte actionStep2;
  public static final byte ACTION_VIEW = 17;
  public static int screenW = BaseUtil.getScreenW();
  public static int bottomH = TipPanel.getItemHeight(8);
  public static int lineSpacing;
  public static String titleText;
  public static int lastCount;
  public static int maxRequit;
  public static int itemQuantity;
  public static String pointPopKey;
  public static long cachedTime;
  public static int listCount;
  public static int listPage;
  public static byte armyCountryFlag;
  public static boolean[] allyDoneFlags;
  public static String countryFlag2;


  /**
   * Runs one frame of the batch-use quantity dialog. Returns -1 while the dialog stays open, 0
   * when it is closed with return, and otherwise the menu index kept in maxRequit.
   */
  public static int updateRequitCount() {
    // Waiting for the target army to be chosen
    if (inputMode) {
      // A poll result of 0 or 1 ends the chooser. Any other value keeps waiting.
      int pollResult = ArmyOps.pollState();
      if (pollResult == 0) {
        inputMode = false;
      } else if (pollResult == 1) {
        inputMode = false;
        int chosenIndex = ArmyOps.getChosenIndex();
        long defaultPower = ArmyData.getArmyPower(0);
        // If the chosen index is past the end of the army slots, the power of army 0 is used
        // instead.
        cachedTime = chosenIndex < ArmyData.getSlots().length ? ArmyData.getArmyPower(chosenIndex) : defaultPower;
      }
      return -1;
    } else {
      String inputText = BaseInput.getText("piliangrequitInput");
      // Empty text and text equal to the current quantity are ignored, so an unchanged field does
      // nothing.
      if (!inputText.equals("") && !inputText.equals("" + itemQuantity)) {
        if (BaseUtil.isDigital(inputText)) {
          int value = BaseUtil.intValue(inputText);
          // The quantity is capped at the smaller of the bag count and the misc count. For
          // example, bag 5 and misc 3 with input 9 gives 3.
          int maxCount = BaseMath.min(ItemBag.getCount(countryLevel), CountryState.getMiscCount());
          if (value > maxCount) {
            value = maxCount;
          }
          // Zero or negative input becomes 1, so the quantity never drops below 1, even when the
          // cap is 0.
          itemQuantity = value <= 0 ? 1 : value;
        }
        // The text is cleared so the same entry is not applied again on the next frame.
        BaseInput.clearText("piliangrequitInput");
      }
      if (DialogScreen.checkReturnOnly() == 0) {
        MenuManager.removeGroup("piliangItemRequitCmd", true);
        return 0;
      } else {
        int menuState = TipPanel.getMenuState();
        if (menuState == 0) {
          String command = MenuManager.handleInput("piliangItemRequitCmd", lastCount == 1 ? 3 : 2);
          // Ending in "2" resets lastCount. Ending in "1" records the selected index, and index 2
          // marks that an army must be chosen first.
          if (command.endsWith("2")) {
            lastCount = 0;
          } else if (command.endsWith("1")) {
            lastCount = 1;
            if ((maxRequit = MenuManager.getSelectedIndex("piliangItemRequitCmd")) == 2) {
              lastCount = 2;
            }
            // Returning here skips the plus/minus touch handling for this frame.
            return -1;
          }

          // Touch 0 decrements, 1 opens text entry and 2 increments. The cap is recomputed here
          // because the counts can change while the dialog is open.
          int touched = CommandBar.handleTouch(pointPopKey);
          if (touched == 0) {
            int current = itemQuantity;
            if (current > 1) {
              itemQuantity = current - 1;
            }
          } else if (touched == 1) {
            BaseInput.showText("piliangrequitInput", "\u4f7f\u7528\u7684\u6570\u91cf", "" + itemQuantity, 0, 0, 10, 1, false);
          } else if (touched == 2) {
            int maxCount = BaseMath.min(ItemBag.getCount(countryLevel), CountryState.getMiscCount());
            int current = itemQuantity;
            if (current < maxCount) {
              itemQuantity = current + 1;
            }
          }
        }

        // Menu state 2 confirms. When lastCount is 2, it opens the army chooser instead of
        // returning, and the result is read through the inputMode branch on later frames.
        if (menuState == 2) {
          if (lastCount != 2) {
            return maxRequit;
          }

          inputMode = true;
          ArmyOps.openPage(0, 0);
        }

        return -1;
      }
    }
  }

  /**
   * The first visit to each tab requests page 1 and sets the tab's busy flag. Later visits show
   * the cached list.
   */
  public static void handleTrendPaging() {
    switch (RANK_TYPE) {
      case 0:
      // A type of -1 is treated as tab 0 and normalised to 0.
      case -1:
        RANK_TYPE = 0;
        if (!allyBusy) {
          allyBusy = true;
          ScrollList.clearItems("trends");
          sendCountryNews(0, 1);
        } else {
          showCountryNews();
        }
        break;
      case 1:
        if (!allyDone) {
          allyDone = true;
          ScrollList.clearItems("trends");
          sendCountryNews(1, 1);
        } else {
          showAllyNews();
        }
    }
  }

  /**
   * countryPages[type][0] holds the page total and [1] holds the current page. ACTION_SUB 0
   * requests details for the selected row, 1 goes back a page, 2 asks for a page number and 3 goes
   * forward a page.
   */
  public static void handlePagingClick() {
    if (RANK_TYPE == 0) {
      if (ACTION_SUB == 0) {
        sendMilitaryRequest(countryIds2[ScrollList.getSelectedByName("trends")], "", 1);
        TipPanel.showWaiting(TextRes.getText(460, "di_\u8054\u7f51\u8bf7\u6c42\u519b\u60c5", null));
      } else if (ACTION_SUB == 1) {
        // The page must stay within 1 to the total. No new request is sent while the tab's busy
        // flag is set, which prevents duplicate requests.
        if (countryPages[0][1] > 1 && !allyBusy) {
          allyBusy = true;
          sendCountryNews(0, countryPages[0][1] - 1);
          ScrollList.clearItems("trends");
        }
      } else if (ACTION_SUB == 2) {
        BaseInput.showText("CountryTrepage", TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + countryPages[RANK_TYPE][1], 0, 1, 5, 1, false);
      } else if (ACTION_SUB == 3 && countryPages[0][1] < countryPages[0][0] && !allyBusy) {
        allyBusy = true;
        sendCountryNews(0, countryPages[0][1] + 1);
        ScrollList.clearItems("trends");
      }
    } else if (RANK_TYPE == 1) {
      // Tab 1 has no details action for a selected row.
      if (ACTION_SUB == 0) {
        return;
      }

      if (ACTION_SUB == 1) {
        if (countryPages[1][1] > 1 && !allyDone) {
          allyDone = true;
          sendCountryNews(1, countryPages[1][1] - 1);
          ScrollList.clearItems("trends");
        }
      } else if (ACTION_SUB == 2) {
        BaseInput.showText("CountryTrepage", TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + countryPages[RANK_TYPE][1], 0, 1, 5, 1, false);
      } else if (ACTION_SUB == 3 && countryPages[1][1] < countryPages[1][0] && !allyDone) {
        allyDone = true;
        sendCountryNews(1, countryPages[1][1] + 1);
        ScrollList.clearItems("trends");
      }
    }
  }

  public static void drawCountryPage() {
    DialogScreen.drawBackgroundImage();
    SpriteRenderer.drawSprite(btnRectSecondary[0], btnRectSecondary[1], btnRectSecondary[2], btnRectSecondary[3], 8097);
    ScrollPanelManager.drawPanel("country");
    // hoverRow chooses which of the five tab bodies is drawn under the panel.
    if (hoverRow == 0) {
      drawSituation();
    } else if (hoverRow == 1) {
      drawSituationInfo();
    } else if (hoverRow == 2) {
      drawAllyState();
    } else if (hoverRow == 3) {
      // An armyId of -1 means no army is open, so the army list is drawn instead of one army's
      // details.
      if (armyId == -1L) {
        drawArmyTab();
      } else {
        drawArmyInfo2();
      }
    } else if (hoverRow == 4) {
      drawAllyPanel();
    }

    String countryName = CountryState.getCountryName();
    String countryTitle = CountryState.getCountryTitle();
    // getGuildRank indexes this five-entry array, so it must be in the range 0 to 4.
    String[] countryRankNames = new String[] { TextRes.getText(1888, "di_\u6807\u9898\u5c0f\u56fd", null), TextRes.getText(1889, "di_\u6807\u9898\u5019\u56fd", null), TextRes.getText(327, "di_\u516c\u56fd", null), TextRes.getText(328, "di_\u738b\u56fd", null), TextRes.getText(1890, "di_\u6807\u9898\u5e1d\u56fd", null) };
    String efficiencyText = TextRes.getText(331, "di_\u6548\u7387", null) + " " + CountryState.getTaxRate() + "%";
    TipPanel.drawOutlinedString(countryName + "(" + countryTitle + "," + countryRankNames[CountryState.getGuildRank()] + ")     " + efficiencyText, allyPanelBounds[0] + 10, btnRectSecondary[1] + DialogScreen.headerGap + 10, 1125928, 10452794, 0);
    CommandBar.drawBar(titleText);
  }

  /**
   * Parses one of two ally apply lists (state 0 or 1). The fields must be read in exactly the
   * order the sender wrote them.
   */
  public static void readAllyApplies(int state, String data) {
    // The arrays are allocated on first use with one slot per state.
    if (allyApplyNames == null) {
      allyApplyNames = new String[2][];
      allyNames2 = new String[2][];
      allyExpireTimes = new long[2][];
    }

    byte count = BaseIO.readByte(data);
    allyApplyNames[state] = new String[count];
    allyNames2[state] = new String[count];
    allyExpireTimes[state] = new long[count];
    for (int i = 0; i < count; ++i) {
      // A leading 0 means a full entry. It holds two names, a skipped string and an expiry time.
      // Any other value becomes a placeholder row with expiry 0.
      if (BaseIO.readByte(data) == 0) {
        allyApplyNames[state][i] = BaseIO.readUTF(data);
        allyNames2[state][i] = BaseIO.readUTF(data);
        BaseIO.readUTF(data);
        allyExpireTimes[state][i] = BaseIO.readLong(data);
      } else {
        allyApplyNames[state][i] = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
        allyNames2[state][i] = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
        allyExpireTimes[state][i] = 0L;
      }
    }

    // The visible list is rebuilt only when the parsed state is the tab currently shown.
    if (state == allyAction2) {
      ScrollList.clearItems("allyapply");
      for (int i = 0; i < allyApplyNames[state].length; ++i) {
        ScrollList.addItem("allyapply", 60);
      }

      ScrollList.setSelected("allyapply", 0);
    }

    // allyDoneFlags must already hold at least two entries.
    allyDoneFlags[state] = false;
  }

  public static void openMemberManaPanel() {
    String[] commandNames = new String[] { "membermana", "up", "page", "down", "return" };
    int buttonW = TipPanel.getItemWidth(40);
    int wideButtonW = TipPanel.getItemWidth(41);
    CommandBuffer.clearAll();
    MenuManager.removeGroup("member", true);
    CommandBuffer.addCommand(commandNames[0], 41, 2678, 2678, "", wideButtonW);
    CommandBuffer.addCommand(commandNames[1], 40, 2612, 2612, "", buttonW);
    CommandBuffer.addSimpleCommand(commandNames[2], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
    CommandBuffer.addCommand(commandNames[3], 40, 2617, 2617, "", buttonW);
    CommandBuffer.addCommand(commandNames[4], 40, 2547, 2547, "", buttonW);
    String commandName;
    if (MenuManager.addGroup("member") == 0) {
      commandName = commandNames[0];
      // The wide manage button is centred horizontally one row above the bottom buttons.
      int x = (screenW - wideButtonW) / 2;
      int y = DialogScreen.buttonY - 10 - bottomH;
      MenuManager.addItemWithPosition("member", commandName, x, y);
      commandName = commandNames[1];
      short left = DialogScreen.dialogRect[0];
      int buttonY = DialogScreen.buttonY;
      MenuManager.addItemWithPosition("member", commandName, left, buttonY);
      // The four bottom buttons are spread evenly. The gap is (width - 4*buttonW)/3 and each step
      // is buttonW plus that gap. For example, width 400 and buttonW 80 give a gap of 26, a step
      // of 106, and x offsets 0, 106, 212 and 318. The page label is centred in slot 2.
      x = DialogScreen.dialogRect[0] + buttonW + (DialogScreen.dialogRect[2] - buttonW * 4) / 3 + (buttonW - DialogScreen.getTripleWidth()) / 2;
      y = buttonY + ((TipPanel.getItemHeight(40) - DialogScreen.getReturnHeight()) / 2);
      MenuManager.addItemWithPosition("member", commandNames[2], x, y);
      commandName = commandNames[3];
      short rowLeft = DialogScreen.dialogRect[0];
      int step = buttonW + (DialogScreen.dialogRect[2] - buttonW * 4) / 3;
      MenuManager.addItemWithPosition("member", commandName, rowLeft + step * 2, buttonY);
      MenuManager.addItemWithPosition("member", commandNames[4], DialogScreen.dialogRect[0] + step * 3, buttonY);
    }

    ScrollList.removeList("member");
    short[] listRect = new short[] { (short) (DialogScreen.dialogRect[0] + 5), (short) (DialogScreen.dialogRect[4] + 5), (short) (DialogScreen.dialogRect[2] - 30), (short) (DialogScreen.dialogRect[5] - 10 - bottomH - 10) };
    // Rows are added only when the list is created and member data for page 0 is present.
    if (ScrollList.addList("member", listRect) == 0 && memberNames != null && memberNames[0] != null) {
      for (int i = 0; i < memberNames[0].length; ++i) {
        ScrollList.addItem("member", lineSpacing + 6);
      }
    }

    memberMode = 1;
    BaseInput.clearText("compage");
  }

  public static boolean hasFlag(int flags) {
    // Returns true when any bit in flags is also set in armyCountryFlag. After clearStateMask it
    // is false for every flag.
    return (flags & armyCountryFlag) > 0;
  }

  /**
   * Every field is read before the result is acted on, so the stream stays aligned whatever the
   * outcome.
   */
  public static void readCountryTechResult(String data) {
    byte result = BaseIO.readByte(data);
    readSavedState(data);
    PlayerData.setTimestamp(BaseIO.readLong(data));
    // Stats and timers are present only when this byte is 0.
    if (BaseIO.readByte(data) == 0) {
      readPlayerStats(data);
      CountryState.loadTimers(data);
    }

    String message = "";
    if (result == 0) {
      TipPanel.setFlagH2(false);
      showStatsDialog(TextRes.getText(403, "re_\u56fd\u5bb6\u79d1\u6280", new String[][] { { "\u7b49\u7ea7", "" + CountryState.getLevelCap() }, { "\u79ef\u5206", "" + CountryState.getCapitalIncome() }, { "\u4e0b\u7ea7\u79ef\u5206", "" + CountryState.getTradeVolume() }, { "\u8fd8\u9700\u79ef\u5206", "" + CountryState.getTradeVolume() }, { "\u79ef\u5206", "" + CountryState.getCapitalIncome() }, { "\u53ef\u63a5\u53d7\u79ef\u5206", "" + CountryState.getWeeklyGain() }, { "\u94dc\u94b1", "" + CountryState.getWeeklyCap() } }));
    } else {
      // Each negative code maps to its own message. Any other non-zero code shows the confirm with
      // an empty message.
      if (result == -1) {
        message = TextRes.getText(201, "di_\u63d0\u793a\u94dc\u94b1\u4e0d\u8db3", null);
      } else if (result == -2) {
        message = TextRes.getText(552, "di_\u63d0\u793a\u6350\u732e\u5931\u8d25", null);
      } else if (result == -3) {
        message = TextRes.getText(551, "di_\u63d0\u793a\u65b0\u624b\u6350\u732e", null);
      } else if (result == -4) {
        message = TextRes.getText(2120, "di_\u6350\u732e\u989d\u5ea6", null);
      } else if (result == -5) {
        message = TextRes.getText(215, "di_\u63d0\u793a\u6ca1\u6709\u9ec4\u91d1", null);
      } else if (result == -6) {
        message = TextRes.getText(2094, "di_\u56fd\u5bb6\u65e0\u79ef\u5206", null);
      }

      TipPanel.showConfirm(message);
    }

  }

  public static void readCountryJoinResult(String data) {
    if (BaseIO.readByte(data) == 0) {
      readGroupData(data);
      TipPanel.setFlagH2(false);
    } else {
      TipPanel.showConfirm(TextRes.getText(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null));
    }
  }

  /**
   * Advances the duty-management steps and returns -1 unless step 0 or 2 returns a value.
   */
  public static int updateDutyState() {
    switch (actionStep2) {
      case 0:
        return updateDutyMenu();
      case 1:
      case 5:
      default:
        break;
      case 2:
        return updateDutyPage();
      case 3:
        int confirmResult = updateDutyConfirm();
        // Both confirm outcomes go back to the page step. Only outcome 1 refreshes the list.
        if (confirmResult == 0) {
          actionStep2 = 2;
        } else if (confirmResult == 1) {
          actionStep2 = 2;
          refreshDutyList();
        }
        break;
      case 4:
        int appointResult = updateDutyAppoint();
        if (appointResult == 0) {
          actionStep2 = 2;
        } else if (appointResult == 1) {
          // The duty id comes from the two current list selections, and the member name from the
          // selected rank page and row.
          sendReqCountryJoinCtrl(dutyTable[ScrollList.getSelectedByName("point")][ScrollList.getSelectedByName("dutymana")], -1L, memberNames[selectedIndex2][ScrollList.getSelectedByName("memberrank")]);
          TipPanel.showWaiting(TextRes.getText(425, "di_\u8054\u7f51\u5b98\u804c\u64cd\u4f5c", null));
          actionStep2 = 2;
        }
        break;
      case 6:
    }

    return -1;
  }

  public static void clearStateMask() {
    armyCountryFlag = 0;
  }

  public static void dispatchState4() {
    switch (ackState) {
      case 0:
        drawSubPage();
        break;
      case 1:
      case 3:
      case 5:
      default:
        break;
      case 2:
        dispatchState();
        break;
      case 4:
        dispatchPendingAction();
        break;
      case 6:
        drawSubPage();
        runNextState();
        break;
      case 7:
        drawSubPage();
        runSubAction();
        break;
      case 8:
        drawMemberList2();
        break;
      case 9:
      case 11:
      case 13:
        break;
      case 10:
        drawMemberRank();
        break;
      case 12:
        FightManager.update();
        break;
      case 14:
        DialogScreen.drawDialogText();
    }

  }

  public static void readAllyApplyData(int state, String data) {
    if (allyApplyNames == null) {
      allyApplyNames = new String[2][];
      allyNames2 = new String[2][];
      allyExpireTimes = new long[2][];
    }

    byte count = BaseIO.readByte(data);
    allyApplyNames[state] = new String[count];
    allyNames2[state] = new String[count];
    allyExpireTimes[state] = new long[count];
    for (int i = 0; i < count; ++i) {
      if (BaseIO.readByte(data) == 0) {
        allyApplyNames[state][i] = BaseIO.readUTF(data);
        allyNames2[state][i] = BaseIO.readUTF(data);
        BaseIO.readUTF(data);
        allyExpireTimes[state][i] = BaseIO.readLong(data);
      } else {
        allyApplyNames[state][i] = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
        allyNames2[state][i] = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
        allyExpireTimes[state][i] = 0L;
      }
    }

    if (state == allyAction2) {
      ScrollList.clearItems("allyapply");
      for (int i = 0; i < allyApplyNames[state].length; ++i) {
        ScrollList.addItem("allyapply", 60);
      }
      ScrollList.setSelected("allyapply", 0);
    }

    allyDoneFlags[state] = false;
  }

  public static void openMemberRankPanel() {
    String[] commandNames = new String[] { "up", "page", "down", "return" };
    int footerGap = DialogScreen.footerGap;
    // The list area starts below the footer gap and is 30 narrower than the dialog.
    btnRects = new short[] { (short) (DialogScreen.dialogRect[0] + 5), (short) (DialogScreen.dialogRect[4] + footerGap + 5), (short) (DialogScreen.dialogRect[2] - 30), (short) (DialogScreen.dialogRect[5] - footerGap - 10) };
    int buttonW = TipPanel.getItemWidth(40);
    short[][] tabIcons = new short[][] { { 2349, 2348 }, { 2369, 2368 }, { 2345, 2344 }, { 2387, 2386 } };
    ScrollPanelManager.removePanel("memberrank");
    ScrollPanelManager.addPanel("memberrank", new short[] { DialogScreen.dialogRect[0], DialogScreen.dialogRect[4], DialogScreen.dialogRect[2], DialogScreen.dialogRect[5] });

    for (int i = 0; i < 4; ++i) {
      ScrollPanelManager.addItemFlagged("memberrank", tabIcons[i], "", false, (byte) 43);
    }

    // The second of the four tabs is selected on open.
    ScrollPanelManager.selectItem("memberrank", 1);
    MenuManager.removeGroup("memberrank", false);

    // Commands are removed before being added again so that reopening the panel does not duplicate
    // them.
    for (int i = 0; i < 4; ++i) {
      CommandBuffer.removeCommand(commandNames[i]);
    }

    CommandBuffer.addCommand(commandNames[0], 40, 2612, 2612, "", buttonW);
    CommandBuffer.addSimpleCommand(commandNames[1], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
    CommandBuffer.addCommand(commandNames[2], 40, 2617, 2617, "", buttonW);
    CommandBuffer.addCommand(commandNames[3], 40, 2547, 2547, "", buttonW);
    String commandName;
    if (MenuManager.addGroup("memberrank") == 0) {
      commandName = commandNames[0];
      short left = DialogScreen.dialogRect[0];
      int buttonY = DialogScreen.buttonY;
      MenuManager.addItemWithPosition("memberrank", commandName, left, buttonY);
      int step = buttonW + (DialogScreen.dialogRect[2] - buttonW * 4) / 3;
      int x = DialogScreen.dialogRect[0] + step + (buttonW - DialogScreen.getTripleWidth()) / 2;
      int y = buttonY + ((TipPanel.getItemHeight(40) - DialogScreen.getReturnHeight()) / 2);
      MenuManager.addItemWithPosition("memberrank", commandNames[1], x, y);
      commandName = commandNames[2];
      short rowLeft = DialogScreen.dialogRect[0];
      MenuManager.addItemWithPosition("memberrank", commandName, rowLeft + step * 2, buttonY);
      MenuManager.addItemWithPosition("memberrank", commandNames[3], DialogScreen.dialogRect[0] + step * 3, buttonY);
    }

    ScrollList.removeList("memberrank");
    ScrollList.addList("memberrank", new short[] { (short) (DialogScreen.dialogRect[0] + 5), btnRects[1], (short) (DialogScreen.dialogRect[2] - 30), btnRects[3] });
    // -1 means no rank page row is chosen yet.
    selectedIndex2 = -1;
    RANK_PAGE = 1;
    clearStateMask();
    BaseInput.clearText("compage");
  }

  public static void sendChooseCountry(long countryId) {
    BaseIO.openDos("reqChooseCountry");
    BaseIO.writeLong("reqChooseCountry", countryId);
    byte[] payload = BaseIO.dos2DataArray("reqChooseCountry");
    BaseIO.closeDos("reqChooseCountry");
    // Each sender opens a named stream, writes its fields, copies the bytes, closes the stream and
    // then sends the bytes under its message id.
    NetSender.send((short) 4107, payload);
  }

  public static void sendDonateResource(long first, long second, long third) {
    BaseIO.openDos("REQ_COUNTRY_DONATE_RESOUTCE");
    // The three values are written in argument order, and the receiver reads them in that order.
    BaseIO.writeLong("REQ_COUNTRY_DONATE_RESOUTCE", first);
    BaseIO.writeLong("REQ_COUNTRY_DONATE_RESOUTCE", second);
    BaseIO.writeLong("REQ_COUNTRY_DONATE_RESOUTCE", third);
    byte[] payload = BaseIO.dos2DataArray("REQ_COUNTRY_DONATE_RESOUTCE");
    BaseIO.closeDos("REQ_COUNTRY_DONATE_RESOUTCE");
    NetSender.send((short) 5132, payload);
  }

  public static void sendTechInfoRequest() {
    // The send time is recorded before the request so it can be compared with the reply.
    lastRequestTime = BaseUtil.getCurTime();
    BaseIO.openDos("reqTechGetInfo");
    byte[] payload = BaseIO.dos2DataArray("reqTechGetInfo");
    BaseIO.closeDos("reqTechGetInfo");
    NetSender.send((short) 4108, payload);
  }

}
