package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.ItemData2;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;
import valneRen.gameHD.HDPageState;
import valneRen.gameHD.HdRenderer;

public class BattleListPanel {
   public static int pendingCount;
   public static final byte STATE_SHOW_CARD = 4;
   public static int availableWidth;
   public static int copyW;
   public static short[] buttonRectA;
   public static short[] buttonRectB;
   public static short[][] chestRects;
   public static int chestCursor;
   public static int firstCardX;
   public static short dialogHeight;
   public static int cardGap;
   public static boolean cmdPending;
   public static int cardsPerRow;
   public static int firstVisibleIndex;
   public static byte state;
   public static int cardTopY;
   public static String[] guideLines;
   public static int copyCount;
   public static int descHeight;
   public static byte errorCode;
   public static byte autoRefreshMode;
   public static byte errorCode2;
   public static int autoFlag;
   public static final byte MODE_QUIT = 8;
   public static int selectedAction;
   public static final byte MODE_RETRY = 9;
   public static int textHeight;
   public static final byte STATE_CONFIRM = 10;
   public static final byte MODE_NOTICE = 11;
   public static byte copyState;
   public static byte groupRole;
   public static final byte STATE_BUY_CHECK = 12;
   public static boolean retreatPending;
   public static int selectedIndex;
   public static int inputPhase;
   public static int teamMenuIndex;
   public static short[][] cardIds;
   public static boolean guideLoading;
   public static int listCount;
   public static short defaultBonus;
   public static int guideIndex;
   /**
    * Milliseconds from PageMain.getCurTime(); the team refresh throttle compares against it
    * directly.
    */
   public static long lastActionTime;
   public static int bottomLimit;
   /**
    * Seconds, not milliseconds. processInviteInput divides the current time by 1000 before
    * comparing against it.
    */
   public static long lastActionTime2;
   public static final byte ROW_SPACING = 19;
   public static final byte MODE_DETAIL = 2;
   public static String[] teamList;
   public static int copyCounter;
   public static short[] panelRect2;
   public static int chapterIndex;
   public static int panelWidth;
   public static boolean needRedraw;
   public static int copyLevel;
   public static int scrollOffset;
   public static int copyGroupId;
   public static byte dialogState;
   public static int cardCount;
   public static byte subState2;
   public static int waitCount;
   public static int selectedTeam;
   public static int screenWidth = BaseUtil.getScreenW();
   public static int screenHeight = BaseUtil.getScreenH();
   public static int fontHeight = BasePaint.getFontHeight();
   /**
    * Fixed once at class load. openDetailPanel overwrites it from the current frame rectangle.
    */
   public static int listWidth = DrawUtil.contentWidth - 15;
   public static int buttonWidth;
   public static int bottomPadding;
   public static boolean chestsShown;
   public static byte dialogType;
   public static byte menuFlag;
   public static boolean loaded;
   public static String chooseSelInfoName;
   public static String cardListKey;
   public static int padding;
   public static String actionInputKey;
   public static String descPanelKey;
   public static int buttonHeight;
   public static String titleText;
   public static String guideMenuName;
   public static boolean[] chestFlags;
   public static byte boxType;
   public static String actionMenuName;
   public static String copyMenuName;
   public static boolean canRefresh;
   public static boolean autoRefresh;

   /**
    * Lays out three 70 px chests with 10 px gaps inside a centred 290 px dialog. With screenWidth
    * 800, left is 255 and the chests start at x 285, 365 and 445.
    */
   public static void initChests() {
      boxType = 0;

      for (int slot = 0; slot < 3; ++slot) {
         chestFlags[slot] = false;
      }

      int chestHeight = BaseRes.getResHeight(10218, 0);
      // The dialog holds the chest image, one text line above it and 30 px of margin.
      dialogHeight = (short)(chestHeight + fontHeight + 30);
      int left = (screenWidth - 290) / 2;
      int top = (screenHeight - dialogHeight) / 2;
      chestRects = new short[3][];
      chestRects[0] = new short[]{(short)(left + 30), (short)(top + fontHeight + 5), (short)70, (short)chestHeight};
      chestRects[1] = new short[]{(short)(left + 40 + 70), (short)(top + fontHeight + 5), (short)70, (short)chestHeight};
      chestRects[2] = new short[]{(short)(left + 50 + 140), (short)(top + fontHeight + 5), (short)70, (short)chestHeight};
      chestCursor = 0;

      // Each sprite is cleared before it is created, so calling this again does not leave a second
      // sprite under the same name.
      for(int i = 0; i < chestRects.length; ++i) {
         BaseRes.clearSprite("baoxiang" + i, false);
         BaseRes.newSprite("baoxiang" + i, 3702, chestRects[i][0] + 70 / 2 - 3, chestRects[i][1] + BaseRes.getResHeight(10218, 0) / 2 + 10);
         BaseRes.playSprite("baoxiang" + i, 1, -1);
      }

      chestsShown = true;
   }

   /**
    * Returns 0 when the screen closes or the first menu button is confirmed with menu focus.
    * Otherwise it returns -1. inputPhase 0 gives the scroll list the active input mode and 1 gives
    * it to the button menu.
    */
   public static int processChestInput() {
      if (ScreenState.process() == 0) {
         return 0;
      } else {
         // The flag is cleared before building, so the item list is built once, on the first frame
         // after the guide lines arrive.
         if (guideLines != null && guideLoading) {
            guideLoading = false;
            initItemList();
         }

         String curMenu = guideMenuName;
         int inputState = DrawUtil.pollInput();
         // index is read before this frame's menu input is handled. The confirm check below
         // therefore uses the button that was selected before the key press.
         guideIndex = UiWidgets.ScrollList.getSelectedByName(curMenu);
         int index = UiWidgets.MenuManager.getSelected(curMenu);
         int exec = 0;
         if (inputState == 0) {
            if (inputPhase == 1 && UiWidgets.MenuManager.getSelected(curMenu) == 0 && BaseInput.isSingleKeyPressed(1)) {
               inputPhase = 0;
               BaseInput.clearState();
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
               inputPhase = 1;
               DrawUtil.onMenuKey();
               UiWidgets.MenuManager.setSelected(curMenu, UiWidgets.MenuManager.getItemCount(curMenu) - 1);
               BaseInput.clearState();
               return -1;
            }

            String command = UiWidgets.MenuManager.handleInput(curMenu, inputPhase == 1 ? 3 : 2);
            // A command ending in "2" executes. One ending in "1" only moves focus to the menu.
            if (command.endsWith("2")) {
               exec = 1;
               BaseInput.clearState();
            } else if (command.endsWith("1")) {
               inputPhase = 1;
               return -1;
            }

            int entryCount = UiWidgets.ScrollList.getSize(curMenu);
            // When the list is empty and nothing is loading, focus moves to the menu so list keys
            // are not sent to an empty list.
            if (entryCount <= 0 && inputPhase == 0 && !guideLoading) {
               inputPhase = 1;
            } else {
               int listIndex = UiWidgets.ScrollList.handleInput(curMenu, inputPhase != 0 ? 2 : 3);
               // An index equal to the size means the cursor moved past the last entry. At or
               // below -100 returns focus to the list, and 10000 or more confirms an entry.
               if (listIndex == UiWidgets.ScrollList.getSize(curMenu) && inputPhase == 0) {
                  inputPhase = 1;
               } else if (listIndex <= -100) {
                  inputPhase = 0;
               } else if (listIndex >= 10000) {
                  inputPhase = 0;
                  exec = 1;
                  BaseInput.clearState();
               }
            }
         }

         if (guideLoading) {
            DrawUtil.showLoading();
         }

         // Confirming in the list switches to state 10 and registers its commands. In the menu,
         // only button 0 leaves.
         if (inputState == 2 || exec != 0) {
            if (inputPhase == 0) {
               state = 10;
               registerStateCommands();
            } else if (inputPhase == 1 && index == 0) {
               return 0;
            }
         }

         return -1;
      }
   }

   /**
    * Fits as many cards as possible between the two arrow buttons and centres the row. Example:
    * copyW 300 and arrow 20 give availableWidth 250. Cards 50 wide with gap 6 give 250 / 56 = 4
    * per row, using 4*50 + 3*6 = 218 px, so the row is shifted 16 px right. The card size comes
    * from card 0, so the chapter must hold at least one card.
    */
   public static void layoutCards() {
      copyCount = 0;
      String[] icons = new String[cardIds[chapterIndex].length];

      for(int i = 0; i < cardIds[chapterIndex].length; ++i) {
         icons[i] = "sel" + i;
      }

      // The group is removed before it is re-added, so repeated layouts do not stack commands.
      // Commands are only added when addGroup returns 0.
      GameData.CommandBar.removeGroup(chooseSelInfoName, true);
      int left = panelRect2[0] + panelRect2[2] - panelWidth + 5;
      int top = panelRect2[1] + padding + 10 + DrawUtil.getLineOffset(1);
      copyW = panelWidth - 10;
      short iconRes = DrawUtil.getIconRes(ItemData2.getIconId(cardIds[chapterIndex][0]), 0);
      int cardHeight = BaseRes.getResHeight(iconRes, 0);
      int cardWidth = BaseRes.getResWidth(iconRes, 0);
      int arrowWidth = BaseRes.getResWidth(1644, 2);
      int arrowHeight = BaseRes.getResHeight(1644, 2);
      cardGap = 6;
      firstVisibleIndex = 0;
      availableWidth = copyW - 2 * (arrowWidth + 5);
      cardsPerRow = availableWidth / (cardWidth + cardGap);
      firstCardX = left + arrowWidth + 5 + (availableWidth - cardsPerRow * cardWidth - (cardsPerRow - 1) * cardGap) / 2;
      cardTopY = top + BaseMath.abs((padding * 2 - cardHeight) / 2) - 3;
      // The hit box extends 10 px past the arrow on each side. The right box copies its y, width
      // and height.
      buttonRectA = new short[]{(short)(left + 5 - 10), (short)(top + BaseMath.abs(padding - arrowHeight) / 2 + 3), (short)(arrowWidth + 10 * 2), (short)arrowHeight};
      buttonRectB = new short[]{(short)(left + copyW - 5 - arrowWidth - 10), buttonRectA[1], buttonRectA[2], buttonRectA[3]};
      if (GameData.CommandBar.addGroup(chooseSelInfoName) == 0) {
         for(int i = 0; i < cardsPerRow; ++i) {
            GameData.CommandRegistry.register(chooseSelInfoName + i, cardWidth, cardHeight);
            GameData.CommandBar.addCommand(chooseSelInfoName, chooseSelInfoName + i, firstCardX + (cardGap + cardWidth) * i, cardTopY + 3);
         }
      }

      GameData.CommandBar.removeGroup("ChooseCrossEnterCMD", true);
      if (GameData.CommandBar.addGroup("ChooseCrossEnterCMD") == 0) {
         GameData.CommandRegistry.registerWithValues("ChooseCrossEnterCMD" + 0, 25, 3204, 3204);
         // Centred on the right-aligned column of width panelWidth, 10 px above the panel bottom.
         GameData.CommandBar.addCommand("ChooseCrossEnterCMD", "ChooseCrossEnterCMD" + 0, panelRect2[0] + panelRect2[2] - (panelWidth + HdRenderer.getButtonWidth(25)) / 2, panelRect2[1] + panelRect2[3] - 10 - HdRenderer.getButtonHeight(25));
      }

      scrollOffset = 0;
      layoutNameText();
   }

   /**
    * Each early branch consumes the frame and returns -1. A retreat in progress, an open popup and
    * the side panel take priority over the list. Returns 0 to leave.
    */
   public static int processListInput() {
      int inputState;
      if (retreatPending) {
         sendRetreat();
         return -1;
      } else if (BattleCommands.popupOpen) {
         if (HDPageState.process() == 0) {
            BattleCommands.popupOpen = false;
         }

         return -1;
      } else if (BattleCommands.sidePanelOpen && (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)) {
         BattleCommands.updatePanel();
         return -1;
      } else {
         if (HdRenderer.processBack() == 0) {
            PageMain.invokeReturn();
         }

         if (copyState == 2) {
            if (ScreenState.process() == 0) {
               return 0;
            }
         } else {
            BattleCommands.updatePanel();
         }

         inputState = DrawUtil.pollInput();
         if (inputState == 0) {
            // Height available to the description. Text taller than listH - buttonHeight scrolls,
            // and focus is then handed between the text and the menu.
            int listY = DrawUtil.contentY + 10 + BaseRes.getResHeight(2933, 0) + buttonHeight + 10;
            int listH = DrawUtil.contentY + DrawUtil.contentHeight - 4 - bottomPadding - 5 - listY;
            // autoFlag 1 means the menu has focus. Key 1 on the first button only returns focus to
            // the text when the text overflows.
            if (autoFlag == 1 && UiWidgets.MenuManager.getSelected(actionInputKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
               if (textHeight > listH - buttonHeight) {
                  autoFlag = 0;
               }

               BaseInput.clearState();
            } else if (autoFlag == 1 && UiWidgets.MenuManager.getSelected(actionInputKey) == UiWidgets.MenuManager.getItemCount(actionInputKey) - 1 && BaseInput.isSingleKeyPressed(2)) {
               BaseInput.clearState();
            }

            if (BaseInput.isSingleKeyPressed(131072)) {
               DrawUtil.onMenuKey();
               UiWidgets.MenuManager.setSelected(actionInputKey, 0);
               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
               DrawUtil.onMenuKey();
               UiWidgets.MenuManager.setSelected(actionInputKey, UiWidgets.MenuManager.getItemCount(actionInputKey) - 1);
               BaseInput.clearState();
            }

            String command = UiWidgets.MenuManager.handleInput(actionInputKey, autoFlag == 1 ? 3 : 2);
            selectedAction = UiWidgets.MenuManager.getSelected(actionInputKey);
            if (command.endsWith("2")) {
               inputState = 2;
            } else if (command.endsWith("1")) {
               autoFlag = 1;
               return -1;
            }

            int panelInput = UiWidgets.VerticalPanelCache.handleInput(descPanelKey, 3);
            // Focus moves to the menu once the description reports 2, or once state value 3
            // reaches state value 7.
            if (textHeight > listH - buttonHeight && (panelInput == 2 || UiWidgets.VerticalPanelCache.getState(descPanelKey)[3] >= UiWidgets.VerticalPanelCache.getState(descPanelKey)[7])) {
               autoFlag = 1;
               if (panelInput == 2) {
                  BaseInput.clearState();
               }
            }
         }

         // Action indexes depend on the layout. In layout 0 they are: 0 opens the formation, 1
         // shows details, 2 leaves. In layout 1 they are: 0 goes to state 4, 1 asks to confirm the
         // cost, 2 shows details, 3 leaves.
         if (inputState == 2) {
            if (getPhaseW0() == 0) {
               if (selectedAction == 0) {
                  if (BattleCommands.getSelectedCount() <= 0) {
                     DrawUtil.showTip(TextRes.get(617, "di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
                  } else {
                     ItemActions.formationId = ArmyData.getFormationId(0);
                     state = 7;
                     setDialogOpen(false);
                     // -1 means no general is chosen yet. The general of formation 0 is used
                     // instead.
                     if (BattleCommands.selectedGeneral == -1) {
                        BattleCommands.selectGeneral(ArmyData.getFormationId(0));
                     }

                     BattleCommands.openFormation(BattleCommands.getSelection(), 14, buildTeamArg(cardIds[chapterIndex][cardCount], 4, 0, -1L), TextRes.get(947, "di_\u526f\u672c", null) + "\u300a" + ItemData2.getName(cardIds[chapterIndex][cardCount]) + "\u300b");
                  }
               } else if (selectedAction == 1) {
                  state = 9;
                  openDetailPanel();
               } else if (selectedAction == 2) {
                  return 0;
               }
            } else if (getPhaseW0() == 1) {
               if (selectedAction == 0) {
                  state = 4;
                  initButtons();
               } else if (selectedAction == 1) {
                  if (BattleCommands.getSelectedCount() <= 0) {
                     DrawUtil.showTip(TextRes.get(617, "di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
                     return -1;
                  }

                  state = 19;
                  String name;
                  // Only the first cost entry is used: [0][0] is the item id and [0][1] is the
                  // amount. The item needs at least one cost. An empty title falls back to a
                  // generic name.
                  if (!ItemTable.getTitle(ItemData2.getCosts(cardIds[chapterIndex][cardCount])[0][0]).equals("")) {
                     name = ItemTable.getTitle(ItemData2.getCosts(cardIds[chapterIndex][cardCount])[0][0]);
                  } else {
                     name = TextRes.get(2285, "di_\u9053\u5177", null);
                  }

                  String amount = "" + (int)ItemData2.getCosts(cardIds[chapterIndex][cardCount])[0][1];
                  showMessage(TextRes.get(1143, "re_\u63d0\u793a\u5355\u6311\u6d88\u8017", new String[][]{{"数量", name}, {"道具名", "" + amount}}), cardIds[chapterIndex][cardCount]);
               } else if (selectedAction == 2) {
                  state = 9;
                  openDetailPanel();
               } else if (selectedAction == 3) {
                  return 0;
               }
            } else if (getPhaseW0() == 2 && selectedAction == 0) {
               // Resetting errorCode2 to -1 makes the next roleChanged() call report a change.
               errorCode2 = -1;
               // Mode 3 skips the config lookup and goes straight to waiting.
               if (autoRefreshMode == 3) {
                  DrawUtil.showWaiting(TextRes.get(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
                  resetPanel();
                  return -1;
               }

               // Look the copy up in the config table
               int row;
               int found;
               // On a match, found is 1 and row keeps the matching index. Falling through resets
               // both to 0, so row is never left past the table end.
               search: {
                  ConfigData.load();

                  for(row = 0; row < ConfigData.entryCount; ++row) {
                     if (ConfigData.entries[row][0] == defaultBonus) {
                        found = 1;
                        break search;
                     }
                  }

                  row = 0;
                  found = 0;
               }

               // Starts the copy locally only for these channel, language, version and restriction
               // values, and only when the copy is missing from the table or its column 3 is not
               // 1. Every other case waits for the server.
               if (!PlatformInfo.getChannel().equals("003") && (found == 0 || ConfigData.entries[row][3] != 1) && !ListLoader.isRestricted() && !PlatformInfo.getLanguage().equals("FanTi") && !PlatformInfo.getVersion().equals("GMFive")) {
                  subState2 = 5;
                  PageNav.setLocked(true);
                  menuFlag = 0;
                  WorldPage.startGame(ItemData2.getScene(defaultBonus));
                  cmdPending = true;
                  WorldPage.setNextMode(-1);
                  // Sent after the game has started and the next mode has been set.
                  ConfigData.request(defaultBonus, ConfigData.entries, 3, ConfigData.entryCount);
                  return -1;
               }

               DrawUtil.showWaiting(TextRes.get(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
               resetPanel();
               return -1;
            }
         }

         return -1;
      }
   }

   /**
    * The text area sits two padding rows below the top, is panelWidth - 15 wide and wraps text 10
    * px narrower. Example: text 120 px tall with fontHeight 20 gives descHeight 145.
    */
   public static void layoutNameText() {
      int left = panelRect2[0] + panelRect2[2] - panelWidth + 5;
      int top = panelRect2[1] + padding + 10;
      int height = panelRect2[1] + panelRect2[3] - top;
      UiWidgets.VerticalPanelCache.remove(cardListKey);
      short[] rect = new short[]{(short)left, (short)(top + padding * 2 + 3 + 5), (short)(panelWidth - 15), (short)(height - padding * 2)};
      UiWidgets.VerticalPanelCache.addEntry(cardListKey, rect);
      descHeight = DrawUtil.getTextHeight(ItemData2.getDescription(cardIds[chapterIndex][cardCount]), rect[2] - 10) + fontHeight + 5;
      UiWidgets.VerticalPanelCache.setRange(cardListKey, rect[2] - 10, descHeight);
   }

   public static int processInviteInput() {
      // Fires once, at least 20 seconds after lastActionTime2, and clears autoRefresh so it does
      // not repeat until re-armed.
      if (PageMain.getCurTime() / 1000L - lastActionTime2 >= 20L && autoRefresh && autoRefreshMode != 0) {
         autoRefresh = false;
         sendFbStartDefault();
      }

      int exec = 0;
      String scrollList = copyMenuName;
      int inputState = DrawUtil.pollInput();
      // Captured before list input is handled. Confirming an entry joins the team that was
      // selected before this frame's keys.
      int selectedEntry = listCount = UiWidgets.ScrollList.getSelectedByName(scrollList);
      teamMenuIndex = UiWidgets.MenuManager.getSelected(actionMenuName);
      if (inputState == 0) {
         if (selectedIndex == 1 && UiWidgets.MenuManager.getSelected(actionMenuName) == 0 && BaseInput.isSingleKeyPressed(1)) {
            selectedIndex = 0;
            BaseInput.clearState();
         }

         if (BaseInput.isSingleKeyPressed(262144)) {
            selectedIndex = 1;
            DrawUtil.onMenuKey();
            UiWidgets.MenuManager.setSelected(actionMenuName, UiWidgets.MenuManager.getItemCount(actionMenuName) - 1);
            BaseInput.clearState();
            return -1;
         }

         if (BaseInput.isSingleKeyPressed(131072)) {
            selectedIndex = 1;
            DrawUtil.onMenuKey();
            UiWidgets.MenuManager.setSelected(actionMenuName, 0);
            BaseInput.clearState();
            return -1;
         }

         String btnName = UiWidgets.MenuManager.handleInput(actionMenuName, selectedIndex == 1 ? 3 : 2);
         if (btnName.endsWith("2")) {
            exec = 1;
            BaseInput.clearState();
         } else if (btnName.endsWith("1")) {
            selectedIndex = 1;
            return -1;
         }

         int entryCount = UiWidgets.ScrollList.getSize(scrollList);
         if (entryCount <= 0 && selectedIndex == 0) {
            selectedIndex = 1;
         } else {
            int listIndex = UiWidgets.ScrollList.handleInput(scrollList, selectedIndex == 0 ? 3 : 2);
            if (listIndex == UiWidgets.ScrollList.getSize(scrollList) && selectedIndex == 0) {
               selectedIndex = 1;
               BaseInput.clearState();
            } else if (listIndex <= -100) {
               selectedIndex = 0;
            } else if (listIndex >= 10000) {
               selectedIndex = 0;
               exec = 1;
               BaseInput.clearState();
            }
         }
      }

      // teamList is null while a refresh request is pending (see the refresh branch below).
      if (teamList == null) {
         DrawUtil.showLoading();
      }

      if (inputState == 2 || exec != 0) {
         if (selectedIndex == 0) {
            selectedTeam = selectedEntry;
            errorCode = 4;
            initRoleSelect();
         } else if (selectedIndex == 1) {
            // Buttons are matched by name, not position, so the menu may contain any subset in any
            // order.
            String[] groupCommands = new String[]{"creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open", "creategroup_return", "creategroup_quit"};
            if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[4])) {
               if (groupRole != 3) {
                  return 0;
               }

               if (groupRole == 4) {
                  BattleEndHandler.exitBattle();
                  PageMain.setStatus(6);
               } else {
                  needRedraw = true;
                  errorCode = 2;
                  DrawUtil.showConfirm(TextRes.get(1167, "di_\u63d0\u793a\u672a\u6d3e\u53c2\u52a0", null), 0);
               }
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[2])) {
               // Refresh is allowed at most once per 1000 ms. Faster presses only show a toast.
               if (PageMain.getCurTime() - lastActionTime >= 1000L) {
                  canRefresh = true;
               }

               if (canRefresh) {
                  canRefresh = false;
                  lastActionTime = PageMain.getCurTime();
                  // The old list is dropped before the request, so loading shows until the reply
                  // fills it.
                  teamList = null;
                  UiWidgets.ScrollList.clear(copyMenuName);
                  sendFbStartDefault();
               } else {
                  DrawUtil.showToast(TextRes.get(1844, "di_\u63d0\u793a\u60a8\u5237\u65b0\u8fc7\u5feb", null));
               }
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[0])) {
               ItemActions.formationId = ArmyData.getFormationId(0);
               errorCode = 3;
               setDialogOpen(false);
               BattleCommands.openFormation(null, 14, buildTeamArg((short)copyGroupId, 0, 0, copyLevel), TextRes.get(947, "di_\u526f\u672c", null) + "\u300a" + ItemData2.getName((short)copyGroupId) + "\u300b");
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[1])) {
               needRedraw = true;
               errorCode = 2;
               DrawUtil.showConfirm(TextRes.get(1168, "di_\u63d0\u793a\u89e3\u6563\u961f\u4f0d", null), 0);
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[3])) {
               sendFbStart((short)copyGroupId, copyLevel, false);
               DrawUtil.showWaiting(TextRes.get(1169, "di_\u8054\u7f51\u5f00\u542f\u526f\u672c", null));
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[5])) {
               needRedraw = true;
               errorCode = 2;
               DrawUtil.showConfirm(TextRes.get(1170, "di_\u63d0\u793a\u9000\u51fa\u961f\u4f0d", null), 0);
            }
         }
      }

      return -1;
   }

   /**
    * Types 0, 1 and 2 show a toast, a waiting box and a confirm box. Any other type shows nothing
    * but still marks a redraw.
    */
   public static void showPrompt(byte type, String msg) {
      if (type == 0) {
         DrawUtil.showToast(msg);
      } else if (type == 1) {
         DrawUtil.showWaiting(msg);
      } else if (type == 2) {
         DrawUtil.showConfirm(msg, 0);
      }

      needRedraw = true;
   }

   /**
    * Returns true once per change of autoRefreshMode and records the new value in errorCode2.
    */
   public static boolean roleChanged() {
      if (autoRefreshMode != errorCode2) {
         errorCode2 = autoRefreshMode;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Starts loading the guide for the current card. guideLines is nulled and guideLoading is set,
    * so processChestInput builds the item list once the reply arrives. Focus starts on the list.
    */
   public static void openDetailPanel() {
      copyCounter = 0;
      String[] detailButtons = new String[]{"copyergonglue_return"};
      listWidth = ScreenState.frameRect[2] - 10;
      bottomLimit = ScreenState.frameRect[5] - 10;
      UiWidgets.MenuManager.remove(guideMenuName, true);
      copyCounter = 30;
      UiWidgets.CommandBuffer.addCommand(detailButtons[0], 40, 2547, 2547, "", buttonWidth);
      // The return button is added only when the menu has none, so reopening does not duplicate
      // it.
      if (UiWidgets.MenuManager.getButtonCount(guideMenuName) == 0) {
         UiWidgets.MenuManager.addButton(guideMenuName, detailButtons[0], ScreenState.frameRect[0] + ScreenState.frameRect[2] - buttonWidth, ScreenState.buttonY);
      }

      UiWidgets.ScrollList.reset(guideMenuName);
      guideLines = null;
      guideLoading = true;
      sendCopyRequest(cardIds[chapterIndex][cardCount]);
      inputPhase = 0;
   }
}
