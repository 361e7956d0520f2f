package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.ItemData2;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;
import ui.MenuManager;
import ui.ScrollList;

public class BattleListPanel {
  public static int startX;

  public static int startY;

  public static final byte STATE_SELECT = 3;

  public static int rowCount;

  public static boolean noBackground;

  public static final byte MODE_DETAIL = 2;

  public static final byte MODE_RESULT = 5;

  public static final byte MODE_NOTICE = 11;

  public static final byte MODE_EXTENDED = 19;

  public static byte subState2, menuState2;

  public static byte battleMode;

  public static boolean needRedraw;
  public static boolean flagR1;

  public static byte state;

  public static byte groupRole;
  public static boolean flagS1;
  public static boolean flagT;

  public static String[][] itemLabels;

  public static String[] nameList;

  public static int copyGroupId;

  public static short[] hpArr;

  public static short[] dupButtonRect;

  public static short[] exitButtonRect;

  public static boolean flagU;

  public static int cursorIndex;

  public static String detailListKey;

  public static int copyCounter;

  public static int copyIndex;

  public static int[][] copyRounds;

  public static byte errorCode;

  public static int copyLevel;

  public static short[] candidateArr;

  public static short[] prevArrowRect;

  public static short[] copyerSpanArr;

  public static short[] panelRect;

  public static String bodyText;

  public static String copyMenuName;

  public static String[] cachedList;

  public static String createSelectKey;

  public static String createListKey;

  public static String cmdPanelId;

  public static String titleText;

  public static String bakImageKey;

  public static int pendingCode;

  public static byte autoRefreshMode;

  public static boolean autoRefresh;

  public static boolean canRefresh;

  public static int joinState;

  public static int hostCount;

  public static int scrollSelected;

  public static int buttonHeight2;

  public static int headerHeight;

  public static int itemCount;

  public static int rowHeight;

  public static int tick;

  public static long lastActionTime;

  public static long lastActionTime2;

  public static int screenWidth = BaseUtil.getScreenW();

  public static int screenHeight = BaseUtil.getScreenH();

  public static int fontHeight = BasePaint.getFontHeight();

  public static int updateJoinMenu() {
    int refreshFlag = -1;

    if (DialogScreen.checkReturnOnly() == 0) {
      return 3;
    }

    int menuState = TipPanel.getMenuState();
    boolean hadInput = false;

    // ========== 阶段1：处理按键 ==========
    if (menuState == 0) { // 无菜单，处理控件按键

      // --- 切换上一个/下一个 ---
      if (BaseInput.isPointerAction(1,
          prevArrowRect[0], prevArrowRect[1], prevArrowRect[2], prevArrowRect[3])) {
        if (copyIndex > 0) {
          // copyIndex stays within 0 to candidateArr.length - 1. A round list already cached in
          // copyRounds is redrawn from that cache. Otherwise the list is cleared and a new request
          // is sent, and flagS1 turns on the glass overlay until the data arrives.
          copyIndex--;
          // 优先读缓存
          if (copyRounds != null && copyRounds[copyIndex] != null) {
            drawJoinGroupList(copyIndex * 2);
          } else {
            ScrollList.clearItems(createListKey);
            sendTeamRequest(candidateArr[copyIndex]);
            flagS1 = true;
          }
        }
        // Clears the pointer so the controls below do not handle the same press again.
        BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1,
          copyerSpanArr[0], copyerSpanArr[1], copyerSpanArr[2], copyerSpanArr[3])) {
        // This mirrors the branch above in the other direction. It stops at the last candidate.
        if (copyIndex < candidateArr.length - 1) {
          copyIndex++;
          // 优先读缓存
          if (copyRounds != null && copyRounds[copyIndex] != null) {
            // This passes twice the index, as the branch above does.
            drawJoinGroupList(copyIndex * 2);
          } else {
            ScrollList.clearItems(createListKey);
            sendTeamRequest(candidateArr[copyIndex]);
            flagS1 = true;
          }
        }
        BaseInput.clearState();
      }

      // --- 方向键导航 ---
      if (joinState == 2 && copyCounter == 0 && BaseInput.isSingleKeyPressed(1)) {
        if (ScrollList.getItemCountByName(createListKey) <= 0) {
          joinState = 0;
        } else {
          joinState = 1;
          MenuManager.setSelectedIndex(bodyText, MenuManager.getItemCount(bodyText) - 1);
        }
        BaseInput.clearState();
      } else if (joinState == 1 && pendingCode == 0 && BaseInput.isSingleKeyPressed(1)) {
        joinState = 0;
        BaseInput.clearState();
      } else if (joinState == 1 && pendingCode == ScrollList.getItemCountByName(createListKey) - 1 && BaseInput.isSingleKeyPressed(2)) {
        joinState = 2;
        BaseInput.clearState();
      } else if (joinState == 0 && BaseInput.isSingleKeyPressed(2)) {
        if (ScrollList.getItemCountByName(createListKey) <= 0) {
          joinState = 2;
        } else {
          joinState = 1;
        }
        BaseInput.clearState();
      } else if (joinState == 0 && BaseInput.isSingleKeyPressed(1)) {
        BaseInput.clearState();
      } else if (BaseInput.isSingleKeyPressed(131072)) {
        // These shortcuts select command 0 or 3. They set hadInput so stage 3 runs the command in
        // this same call.
        hadInput = true;
        joinState = 2;
        MenuManager.setSelectedIndex(cmdPanelId, 0);
      } else if (BaseInput.isSingleKeyPressed(262144)) {
        hadInput = true;
        joinState = 2;
        MenuManager.setSelectedIndex(cmdPanelId, 3);
      }

      // ========== 阶段2：处理4个控件 ==========
      String retval = MenuManager.handleInput(
          createSelectKey, joinState == 0 ? 3 : 2);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        joinState = 0;
        return refreshFlag;
      }

      retval = MenuManager.handleInput(
          cmdPanelId, joinState == 2 ? 3 : 2);
      // copyCounter keeps the selected command index. Stage 3 dispatches on it: 0 refreshes, 1
      // sends the item request, 2 checks the item and 3 returns 0.
      copyCounter = MenuManager.getSelectedIndex(cmdPanelId);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        joinState = 2;
        return refreshFlag;
      }

      hostCount = MenuManager.getSelectedIndex(createListKey);

      retval = MenuManager.handleInput(bodyText, joinState == 1 ? 3 : 2);
      pendingCode = MenuManager.getSelectedIndex(bodyText);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        joinState = 1;
        return refreshFlag;
      }

      if (ScrollList.getItemCountByName(createListKey) > 0) {
        int scrollRet = ScrollList.handleInput(createListKey, joinState == 1 ? 3 : 2);

        scrollSelected = ScrollList.getSelectedByName(createListKey);
        // The division is safe because the check above requires at least one row.
        int entryHeight = ScrollList.getBoundsByName(createListKey)[5] / ScrollList.getItemCountByName(createListKey);

        int scrollOffset = ScrollList.getBoundsByName(createListKey)[4];

        // This local shadows the static startY. It is the top edge of the row area, just below the
        // dialog header.
        int startY = DialogScreen.dialogRect[4] + 15 + buttonHeight2
            + BaseRes.getResHeight(3743, 0);

        String[] itemKeys = new String[ScrollList.getItemCountByName(createListKey)];
        for (int i = 0; i < ScrollList.getItemCountByName(createListKey); i++) {
          itemKeys[i] = "createGroupJoin" + i;
          MenuManager.getItemCount(bodyText);
          // Each row button follows the scroll list. For example, an item offset of 120 with a
          // scroll offset of 40 puts the row at startY + 3 + 80.
          MenuManager.setItemPositionInGroup(bodyText, itemKeys[i],
              MenuManager.getItemX(bodyText, itemKeys[i]),
              startY + 3 + (ScrollList.getItemOffsetByName(createListKey, i) - scrollOffset));
        }

        // A result equal to the row count while the list has focus is deliberately ignored, so
        // input state is not cleared.
        if (scrollRet == ScrollList.getItemCountByName(createListKey)
            && joinState == 1) {}
        else if (scrollRet <= -100) {
          // flagR1 makes the next confirm on the list be swallowed once, at stage 3. It also syncs
          // the menu selection with the scroll selection.
          joinState = 1;
          flagR1 = true;
          MenuManager.setSelectedIndex(bodyText, ScrollList.getSelectedByName(createListKey));
          BaseInput.clearState();
        } else if (scrollRet >= 10000) {
          BaseInput.clearState();
        } else if (scrollRet == -1 && !flagS1) {
          BaseInput.clearState();
        }
      }
    }

    // ========== 阶段3：处理选中项 ==========
    if (flagS1) {
      TipPanel.enableGlass();
    }

    if (menuState == 2 || hadInput) {
      if (joinState == 1) {
        if (flagR1) {
          flagR1 = false;
        } else {
          state = 4;
          TipPanel.showMessage(
              TextRes.getText(1150, "di_联网队伍详情", null));

          short copyId = candidateArr[copyIndex];
          // This needs copyRounds loaded for copyIndex and pendingCode inside that row.
          int level = copyRounds[copyIndex][pendingCode];
          sendFbTeamDetail(copyId, level, false);
        }
      } else if (joinState == 2) {
        if (copyCounter == 0) {
          // Refresh is throttled to once per 10 seconds. Here lastActionTime is stored in whole
          // seconds.
          if (PageMain.getCurTime() / 1000L - lastActionTime >= 10L) {
            canRefresh = true;
          }

          if (canRefresh) {
            canRefresh = false;
            lastActionTime = PageMain.getCurTime() / 1000L;

            ScrollList.clearItems(createListKey);
            sendTeamRequest(candidateArr[copyIndex]);
            flagS1 = true;
          } else {
            TipPanel.setTipText(TextRes.getText(1844, "di_提示您刷新过快",
                null), 1);
          }
        } else if (copyCounter == 1) {
          TipPanel.showMessage(
              TextRes.getText(53, "di_联网数据请求", null));

          DialogScreen.sendUseItemRequest((byte) 11);
        } else if (copyCounter == 2) {
          // A non-negative id names a missing item, and only a confirm is shown. An empty title
          // falls back to the generic item text.
          short msgId = resolveItemId(candidateArr[copyIndex]);
          if (msgId >= 0) {
            String msg = ItemTable.getTitle(msgId);
            String[][] strParamArr = new String[1][2];
            strParamArr[0][0] = "道具名";
            if (ItemTable.getTitle(msgId).equals("")) {
              strParamArr[0][1] = TextRes.getText(2285, "di_道具", null);
            } else {
              strParamArr[0][1] = msg;
            }
            TipPanel.showConfirm(TextRes.getText(1151, "re_提示道具不足",
                strParamArr));
          } else {
            state = 5;
            setPendingAction((byte) 1);
          }
        } else if (copyCounter == 3) {
          // Returns 0 for the fourth command. Other paths return -1, or 3 when the dialog returned
          // early.
          return 0;
        }
      }
    }

    return refreshFlag;
  }

  public static void renderPage() {
    DialogScreen.beginPaint();
    if (!noBackground && DialogScreen.getLayerState() == 0 && GameMode.getMode() == 1) {
      int[][] anchors = DialogScreen.anchorPoints;
      DialogScreen.drawBackground(anchors[2][0], anchors[2][1], 0, 0,
          DialogScreen.screenWidth, DialogScreen.screenHeight);
    }

    // In non-wide mode the scene is rendered into bakImageKey and then blitted. On pattern form 3
    // it is drawn without the init calls. This block clears both needRedraw and flagT, so case 1
    // below re-renders only when flagT alone was set.
    if (needRedraw) {
      if (battleMode == 1) {
        if (DialogScreen.isWideMode() != 1) {
          BasePaint.setCurGraphics(bakImageKey);
        }

        if (BaseExt.getCurPatForm() == 3) {
          if (PageMain.getTempStatus() == 6) {
            BattleScene.showResultScreen();
          } else {
            CityMapPage.drawFrame();
          }
        } else {
          if (DialogScreen.isWideMode() != 1) {
            if (PageMain.getTempStatus() == 6) {
              BattleScene.prepareResult();

              BattleScene.showResultScreen();
            } else {
              CityMapPage.initMap();

              CityMapPage.drawFrame();
            }
          }
        }

        drawContent();

        if (DialogScreen.isWideMode() != 1) {
          BasePaint.resetCurGraphics();
          BasePaint.drawImage(bakImageKey, 0, 0, 0, 0);
        }
      }
      BasePaint.fillAlphaRect(0, 20, 0, 0, BaseUtil.getScreenW(),
          BaseUtil.getScreenH());
      needRedraw = false;
      flagT = false;
    }

    switch (battleMode) {
      case 0:
        drawIdle();
        break;
      case 4:
        updateSubState();
        break;
      case 1:
        if (needRedraw || flagT) {
          if (DialogScreen.isWideMode() != 1) {
            BasePaint.setCurGraphics(bakImageKey);
          }

          if (BaseExt.getCurPatForm() == 3) {
            if (PageMain.getTempStatus() == 6) {
              BattleScene.showResultScreen();
            } else {
              CityMapPage.drawFrame();
            }
          } else {
            if (DialogScreen.isWideMode() != 1) {
              if (PageMain.getTempStatus() == 6) {
                BattleScene.prepareResult();

                BattleScene.showResultScreen();
              } else {
                CityMapPage.initMap();

                CityMapPage.drawFrame();
              }
            }

          }

          if (DialogScreen.isWideMode() != 1) {
            BasePaint.resetCurGraphics();
            BasePaint.drawImage(bakImageKey, 0, 0, 0, 0);
            BasePaint.fillAlphaRect(1714690,
                80,
                0, 0, BaseUtil.getScreenW(),
                BaseUtil.getScreenH());
          }
          flagT = needRedraw = false;
        }
        drawSelected();
        break;
      case 5:
        // buildTeamKey 1 or 2 draws the default panel instead of the carton scene.
        if (buildTeamKey != 2 && buildTeamKey != 1) {
          CartonScene.draw();
        } else {
          TipPanel.drawDefaultPanel();
        }
        break;
    }

    if (TipPanel.flagH) {
      TipPanel.drawDefaultPanel();
    }
  }

  public static byte buildTeamKey;

  public static void layoutMemberList(int level) {
    // Removes the list first so that laying it out again does not stack a second list.
    ScrollList.removeList(detailListKey);

    // Each row is three font lines but at least 60 pixels high. A font height of 16 gives 60, and
    // 24 gives 72.
    int MEMBER_LIST_ROW_HEIGHT = fontHeight * 3;
    if (MEMBER_LIST_ROW_HEIGHT < 60) {
      MEMBER_LIST_ROW_HEIGHT = 60;
    }
    short[] listRect = new short[4];
    listRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
    listRect[1] = (short) (DialogScreen.dialogRect[4] + 10 + headerHeight);
    listRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
    listRect[3] = (short) (DialogScreen.dialogRect[5] - 15 - headerHeight);
    if (ScrollList.addList(detailListKey, listRect) == 0) {
      // One row is added per label of the current cursorIndex, and only when addList returns 0.
      for (int i = 0; i < itemLabels[cursorIndex].length; i++) {
        ScrollList.addItem(detailListKey, MEMBER_LIST_ROW_HEIGHT);
      }
    }
  }

  public static String actionMenuName;

  public static int hintValue;

  public static byte menuFlag;

  public static int selectedIndex;

  public static int updateActionMenu() {
    int refreshFlag = -1;

    // This auto-refresh fires once, 20 seconds after lastActionTime2, when autoRefresh is set and
    // autoRefreshMode is not 0.
    if (PageMain.getCurTime() / 1000L - lastActionTime2 >= 20L && autoRefresh && autoRefreshMode != 0) {
      autoRefresh = false;

      sendFbStartDefault();
    }

    if (DialogScreen.checkReturnOnly() == 0) {
      if (groupRole == 3) {
        if (groupRole == 4) {
          BattleScene.prepareResult();
          PageMain.setStatus(6);
          if (DialogScreen.isWideMode() != 1) {
            BasePaint.clearImage(bakImageKey);
          }
        } else {
          errorCode = 2;

          showMessage((byte) 2, TextRes.getText(1167, "di_提示未派参加", null));
        }
      } else if (groupRole == 5) {
        battleMode = 0;
        state = 4;
        initButtons();
      } else {
        return 0;
      }

    }

    int menuState = TipPanel.getMenuState();
    boolean hadInput = false;

    if (menuState == 0) {

      // selectedIndex means 0 for the dup button, 1 for the hp button, 2 for exit and 3 for the
      // action menu. The hp button ignores presses when groupRole is 3.
      if (groupRole != 3 && BaseInput.isPointerAction(1,
          hpArr[0], hpArr[1], hpArr[2],
          hpArr[3])) {
        selectedIndex = 1;
        TipPanel.startPress(hpArr[0], hpArr[1],
            hpArr[2], hpArr[3]);
        return refreshFlag;
      }

      if (BaseInput.isPointerAction(1,
          dupButtonRect[0], dupButtonRect[1],
          dupButtonRect[2], dupButtonRect[3])) {
        selectedIndex = 0;
        TipPanel.startPress(dupButtonRect[0],
            dupButtonRect[1],
            dupButtonRect[2], dupButtonRect[3]);
        return refreshFlag;
      } else if (BaseInput.isPointerAction(1,
          exitButtonRect[0], exitButtonRect[1],
          exitButtonRect[2], exitButtonRect[3])) {
        selectedIndex = 2;
        TipPanel.startPress(exitButtonRect[0], exitButtonRect[1],
            exitButtonRect[2], exitButtonRect[3]);
        return refreshFlag;
      } else if (BaseInput.isSingleKeyPressed(262144)) {
        selectedIndex = 3;
        TipPanel.resetPressTimer();

        MenuManager.setSelectedIndex(actionMenuName, MenuManager.getItemCount(
            actionMenuName) - 1);

        BaseInput.clearState();
        return refreshFlag;
      } else if (BaseInput.isSingleKeyPressed(131072)) {
        selectedIndex = 3;
        TipPanel.resetPressTimer();

        MenuManager.setSelectedIndex(actionMenuName, 0);

        BaseInput.clearState();
        return refreshFlag;
      } else if (selectedIndex != 1 && selectedIndex <= 2 && BaseInput.isSingleKeyPressed(4)) {
        if (selectedIndex == 0) {
          selectedIndex++;
        } else if (selectedIndex == 2) {
          selectedIndex -= 2;
        } else {
          selectedIndex--;
        }
        BaseInput.clearState();
      } else if (selectedIndex < 2
          && BaseInput.isSingleKeyPressed(8)) {
        if (selectedIndex == 0) {
          selectedIndex = 2;
        } else if (selectedIndex == 1) {
          selectedIndex = 0;
        }
        BaseInput.clearState();
      } else if (selectedIndex != 3 && BaseInput.isSingleKeyPressed(2)) {
        // Key 2 commits the current button through setValueT2 and then moves focus to the menu.
        setValueT2(selectedIndex);
        selectedIndex = 3;
        BaseInput.clearState();
      } else if (selectedIndex != 3 && BaseInput.isSingleKeyPressed(65536)) {
        BaseInput.clearState();

        hadInput = true;
      } else if (selectedIndex == 3
          && hintValue == 0 && BaseInput.isSingleKeyPressed(1)) {

        // Key 1 on the first menu item returns focus to the buttons.
        selectedIndex = getSelectedIndex();
        BaseInput.clearState();
      }

      String retval = MenuManager.handleInput(actionMenuName, selectedIndex == 3 ? 3 : 2);
      hintValue = MenuManager.getSelectedIndex(actionMenuName);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        selectedIndex = 3;
      }

    }

    // The glass overlay stays on while the member data is not yet loaded.
    if (cachedList == null) {
      TipPanel.enableGlass();
    }

    if (menuState == 2 || hadInput) {

      // The member list opens only after data arrives, and only for an index that has labels.
      if ((selectedIndex == 0 ||
          selectedIndex == 1 ||
          selectedIndex == 2) &&
          cachedList != null &&
          selectedIndex <
          (itemLabels == null ? -1 : itemLabels.length)) {
        cursorIndex = selectedIndex;
        errorCode = 4;
        showMemberList();
        return refreshFlag;
      }

      if (selectedIndex == 3) {

        // Menu items are matched by key. Index 4 is return, 2 is refresh, 0 and 6 open the copy
        // dialog, 1 is dissolve, 3 is open and 5 is quit.
        String[] strParamArr = {"creategroup_exp",
            "creategroup_jiesan",
            "creategroup_refresh",
            "creategroup_open",
            "creategroup_return",
            "creategroup_quit", "creategroup_join"};
        if (MenuManager.getItem(actionMenuName, hintValue).equals(strParamArr[4])) {

          if (groupRole == 3) {
            if (groupRole == 4) {
              BattleScene.prepareResult();
              PageMain.setStatus(6);
              if (DialogScreen.isWideMode() != 1) {
                BasePaint.clearImage(bakImageKey);
              }
            } else {
              errorCode = 2;

              showMessage((byte) 2, TextRes.getText(1167, "di_提示未派参加",
                  null));
            }
          } else if (groupRole == 5) {
            battleMode = 0;
            state = 4;
            initButtons();
          } else {
            return 0;
          }

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[2])) {
          // This refresh is throttled to once per 1000 ms of getCurTime.
          if (PageMain.getCurTime() - lastActionTime >= 1000L) {
            canRefresh = true;
          }

          if (canRefresh) {
            canRefresh = false;
            lastActionTime = PageMain.getCurTime();

            cachedList = null;
            // Role 5 re-requests the team detail, and other roles restart the default listing.
            if (groupRole == 5) {
              short copyId = candidateArr[copyIndex];
              int level = copyRounds[copyIndex][pendingCode];
              sendFbTeamDetail(copyId, level, false);
            } else {
              ScrollList.clearItems(copyMenuName);

              sendFbStartDefault();

              setListState((byte) 3);
            }
          } else {
            TipPanel.showConfirm(
                TextRes.getText(1844, "di_提示您刷新过快", null));
          }

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[0])) {
          ItemActions.selectedItem = ArmyData.getArmyEntry(0);
          errorCode = 3;

          setMenuState(false);
          DialogHelper.showDialog(
              null,
              14,
              buildTeamKeyOf((short) copyGroupId,
                  0, 0, copyLevel),
              TextRes.getText(947, "di_副本", null) + "《" +
              ItemData2.getItemName((short) copyGroupId) +
              "》");

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[1])) {

          showMessage((byte) 2, TextRes.getText(1168, "di_提示解散队伍", null));

          errorCode = 2;
          MenuManager.setSelectedIndex(TipPanel.commandKey, 1);

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[3])) {
          sendFbStart((short) copyGroupId, copyLevel, false);

          TipPanel.showMessage(
              TextRes.getText(1169, "di_联网开启副本", null));

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[5])) {

          needRedraw = true;
          errorCode = 2;

          showMessage((byte) 2, TextRes.getText(1170, "di_提示退出队伍", null));
        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[6])) {
          ItemActions.selectedItem = ArmyData.getArmyEntry(0);
          errorCode = 3;
          setMenuState(false);
          DialogHelper.showDialog(
              null,
              14,
              buildTeamKeyOf((short) copyGroupId,
                  0, 0, copyLevel),
              TextRes.getText(947, "di_副本", null) + "《" +
              ItemData2.getItemName((short) copyGroupId) +
              "》");
        }
      }
    }

    return refreshFlag;
  }

  public static void updateSubState() {
    switch (subState2) {
      // Sub states 1 and 4 share the same page drawing.
      case 1:
        drawPage();
        break;
      case 2:
        drawChestDialog();
        break;
      case 3:
        drawMemberPage();
        break;
      case 4:
        drawPage();
        break;
      case 5:
        // menuFlag 1 or 2 draws the default panel, as buildTeamKey does in renderPage.
        if (menuFlag != 2 && menuFlag != 1) {
          CartonScene.draw();
        } else {
          TipPanel.drawDefaultPanel();
        }
        break;
    }
  }
}
