/*
 * Draws and drives the login panel and its account chooser list, with loginMode choosing the
 * screen. handleMenuTab draws the active screen, updateLoginMenu handles its input and
 * handleChooseTab sets it up. loadServerInfo must run before the main menu is shown, because it
 * sizes the panel, loads the saved account and builds the items that drawMainMenu and
 * handleLoginInput read back by key and index. The server, register and manage entries open the
 * chooser and switch loginMode to 1; when its return button is confirmed, updateChooseInput
 * returns 0 and updateLoginMenu switches back to 0.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.GameSessionData;
import valneRen.game.AccountBindPage;
import valneRen.game.CountryPanel;
import valneRen.game.DialogScreen;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;

public class LoginMenu {
   public static int btnW;
   public static int btnH;
   public static int rowGap;
   public static final int bgResId = 1622;
   public static int originX;
   public static int originY;
   public static int panelW;
   public static int panelH;
   public static final int padX = 15;
   public static final int padY = 15;
   public static final String bakImageKey = "loginBakImage";
   public static final String accountKey = "account";
   public static final String passwordKey = "passWord";
   /**
    * Focused main-menu item, refreshed from MenuManager on each handleLoginInput call;
    * drawMainMenu compares it with 0 to 3 to highlight the first four rows.
    */
   public static int selectedIndex;
   /**
    * 0 shows the main menu and 1 the chooser list, matching MODE_MAIN and MODE_CHOOSE.
    */
   public static int loginMode;
   public static final int MODE_MAIN = 0;
   public static final int MODE_CHOOSE = 1;
   public static final short frameResId = 1629;
   public static final short arrowResId = 1740;
   public static final short arrowAltResId = 1745;
   public static final short btnResA = 1751;
   public static final short btnResB = 1743;
   public static final short iconResA = 1755;
   public static final short iconResB = 1760;
   public static final short iconResC = 1762;
   /**
    * Focus inside the chooser: 0 means the scroll list has focus and its selected row is outlined,
    * 1 means the group holding the return button has focus.
    */
   public static int chooseState;
   /**
    * Chooser purpose passed to openChooseList: 0 login, 1 register, 2 account management. It picks
    * the illustration, the row suffix and what confirming a row does.
    */
   public static int chooseType;
   public static final short tabResA = 1687;
   public static final short tabResB = 1689;
   public static final short tabResC = 1691;
   public static int colX;
   public static int rowH;
   public static int unusedW;
   public static short chooseX;
   public static short chooseY;
   public static int unusedX;
   public static int arrowW;
   public static int arrowH;
   public static final short tabResD = 1688;
   public static final short tabResE = 1690;
   public static final short tabResF = 1692;
   public static final short[] iconResIds = new short[]{1755, 1762, 1760};
   public static final short[] menuResIds = new short[]{1687, 1688, 1689, 3080, 1690, 1717};
   public static final String[] menuLabels = new String[]{"注册账号", "游戏设置", "账号管理", "一键注册", "游戏帮助", "访问官网"};
   public static boolean loginFlag = false;
   public static String accountText = "";
   public static String passwordText = "";
   public static boolean remember = true;
   public static String menuKey = "mainMenu";
   /**
    * Item keys in the order layoutMenuItems adds them. Three input rows, the remember row, two
    * icon buttons and six tabs use the first twelve, so a menu index equals the key's position
    * here; "b6", for example, is index 9.
    */
   public static String[] itemKeys = new String[]{"i", "i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9"};
   public static String serverName = " ";
   /**
    * Chooser rows are labelled and selected by index into this array, so the list built in
    * openChooseList holds exactly two rows.
    */
   public static final String[] serverNames = new String[]{"UC号", "三国号"};
   public static final int screenW;
   public static final int screenH;
   public static final int fontGapA;
   public static final int fontGapB;
   public static final int fontGapC;
   public static final int fontH;
   public static int screenWInit;
   public static int screenHInit;
   public static int fontHInit;
   public static int panelMarginX;
   public static int panelMarginY;
   public static int chooseBtnW;
   public static int chooseBtnH;
   public static final int fontHeightConst;
   public static String chooseListKey;
   /**
    * Value loginMode takes when a login chooser row is confirmed. It starts at -1, and
    * handleLoginInput sets it to 0 before opening the login chooser.
    */
   public static int menuIndex;

   /**
    * Draws the frame, an illustration picked by chooseType and the return-button group, then
    * either a loading notice while the list is empty or the visible rows clipped to the list.
    * Bound slots 0 to 3 serve as x, y, width and height, slot 4 as the scroll offset, and slot 5
    * divided by the row count as the row pitch.
    */
   public static void drawChooseList() {
      AccountBindPage.drawFrame(1629);
      switch (chooseType) {
         case 0:
            DialogScreen.drawIllu2((short)3322);
            break;
         case 1:
            DialogScreen.drawIllu2((short)3323);
            break;
         case 2:
            DialogScreen.drawIllu2((short)3324);
      }

      MenuManager.drawGroupFull(chooseListKey, chooseState == 1, false);
      int x = ScrollList.getBoundsByName(chooseListKey)[0];
      int y = ScrollList.getBoundsByName(chooseListKey)[1];
      int width = ScrollList.getBoundsByName(chooseListKey)[2];
      int height = ScrollList.getBoundsByName(chooseListKey)[3];
      if (ScrollList.getItemCountByName(chooseListKey) <= 0) {
         TipPanel.drawPanelBackground(5, x, y, width, height);
         TipPanel.drawOutlinedString("数据请求中......", x + 5, y + 10, 8321219, 0, 0);
      } else {
         int labelW = BaseUtil.getScreenW() - TipPanel.innerX * 2 - 20;
         int labelY = TipPanel.innerY + TipPanel.innerHeight - 2;
         int returnBtnH = chooseBtnH;
         int halfBtnH = returnBtnH / 2;
         // The label sits one and a half button heights above the lower inner edge; with
         // chooseBtnH 30 it is 45 pixels above innerY + innerHeight - 2.
         labelY = labelY - returnBtnH - halfBtnH;
         byte labelStyle = 10;
         TipPanel.drawLabel(x, labelY, labelStyle, labelW, "", false);
         int listRight = x + width;
         ScrollList.drawList(chooseListKey, listRight, y, height);
         // Each row's height is slot 5 split evenly over the rows, less 3 pixels of gap; 86 over
         // two rows gives 40.
         int itemH = ScrollList.getBoundsByName(chooseListKey)[5] / ScrollList.getItemCountByName(chooseListKey) - 3;
         int scrollY = ScrollList.getBoundsByName(chooseListKey)[4];
         // The clip is narrowed to the list so partly scrolled rows are cut off, and it is
         // restored after the loop so later drawing is not clipped.
         int[] oldClip = BasePaint.getClip();
         BasePaint.setClip(x, y - 3, width, height);

         for(int index = 0; index < ScrollList.getItemCountByName(chooseListKey); ++index) {
            int selected = 0;
            int offset = ScrollList.getItemOffsetByName(chooseListKey, index);
            // A row is drawn only if part of it lies in the window. With scrollY 50, height 60 and
            // itemH 40, a row at offset 0 ends at -10 and is skipped, while a row at offset 100
            // starts 50 down and is drawn.
            if (offset + itemH - scrollY > 0 && offset - scrollY <= height) {
               // The outline shows only while the list itself has focus, so focusing the return
               // button hides it.
               if (ScrollList.getSelectedByName(chooseListKey) == index && chooseState == 0) {
                  selected = 1;
               }

               int itemY = y + offset - scrollY;
               TipPanel.drawPanelBackground(5, x, itemY, width, itemH);
               switch (chooseType) {
                  case 0:
                     // Text is centred with the font height captured at class load. The row index
                     // picks the server name and must stay below serverNames.length.
                     BasePaint.drawString(serverNames[index] + "登陆", x + 5, itemY + (itemH - fontHInit) / 2, 0);
                     break;
                  case 1:
                     BasePaint.drawString(serverNames[index] + "注册", x + 5, itemY + (itemH - fontHInit) / 2, 0);
                     break;
                  case 2:
                     BasePaint.drawString(serverNames[index] + "管理", x + 5, itemY + (itemH - fontHInit) / 2, 0);
               }

               if (selected != 0) {
                  // The outline extends 2 pixels past the row on each side and 3 above and below.
                  TipPanel.drawPanelBackground(3, x - 2, y + offset - 3 - scrollY, width + 4, itemH + 6);
               }
            }
         }

         BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
      }

   }

   public static void handleMenuTab() {
      switch (loginMode) {
         case 0:
            drawMainMenu();
            break;
         case 1:
            drawChooseList();
      }

   }

   /**
    * Draws the framed menu group, then the first four rows over it. Row 0 is the server box, rows
    * 1 and 2 are the account and password boxes with icons, and row 3 holds the remember check box
    * and the arrow. Positions come from MenuManager and sizes from the values layoutMenuItems
    * registered under the same key.
    */
   public static void drawMainMenu() {
      AccountBindPage.drawFrame(1629);
      MenuManager.drawGroupFull(menuKey, true, true);

      for(int i = 0; i < 4; ++i) {
         int x = MenuManager.getItemX(menuKey, itemKeys[i]);
         int y = MenuManager.getItemY(menuKey, itemKeys[i]);
         int width = CommandBuffer.getArgValueByName(itemKeys[i]);
         int height = CommandBuffer.getCachedValueByName(itemKeys[i]);
         if (i == 0) {
            BaseRes.drawPng(3321, x, y + (height - BaseRes.getResHeight(3321, 0)) / 2, 0);
            TipPanel.drawInputBox(x + BaseRes.getResWidth(3321, 0) + 4, y, width, height, serverName, selectedIndex == i);
         }

         if (i != 1 && i != 2) {
            if (i == 3) {
               TipPanel.drawCheckBox(x, height - BaseRes.getResHeight(1656, 0) + y, remember);
               BaseRes.drawPng(1740, x + width - arrowW, y, 0);
               if (selectedIndex == i) {
                  // The focused row 3 gets an outline grown by 6 pixels on every side; rows 0 to 2
                  // show focus through the input box flag instead.
                  x -= 6;
                  y -= 6;
                  width += 12;
                  height += 12;
                  TipPanel.drawPanelBackground(3, x, y, width, height);
               }
            }
         } else {
            int resId = i == 1 ? 1751 : 1743;
            BaseRes.drawPng(resId, x, y + (height - BaseRes.getResHeight(resId, 0)) / 2, 0);
            // The password text is never drawn: any non-empty value shows as six asterisks,
            // whatever its length.
            TipPanel.drawInputBox(x + BaseRes.getResWidth(resId, 0) + 4, y, width, height, i == 1 ? accountText : (passwordText.length() != 0 ? "******" : ""), selectedIndex == i);
         }
      }

   }

   public static int getMenuIndex() {
      return menuIndex;
   }

   public static void layoutPanel() {
      // Panel width grows more slowly than the screen: (240 + 240) * 220 / 480 gives 220, and (480
      // + 240) * 220 / 480 gives 330. The panel spans the full height, so originY is always 0, and
      // it is centred horizontally.
      panelW = (screenW + 240) * 220 / 480;
      panelH = screenH;
      originX = (screenW - panelW) / 2;
      originY = (screenH - panelH) / 2;
   }

   /**
    * Rebuilds the chooser from scratch each time: the return-button group and the two-row list are
    * removed and added again, then focus and selection go back to the first row. The button and
    * the rows are added only when addGroup or addList returns 0.
    */
   public static void openChooseList(int type) {
      chooseType = type;
      chooseX = (short)(TipPanel.innerWidth - 15);
      // chooseY leaves room for the return button and 15 pixels above the lower inner edge below
      // the list.
      chooseY = (short)(TipPanel.innerBottom - 15 - chooseBtnH);
      MenuManager.removeGroup(chooseListKey, true);
      CommandBuffer.addCommand("chooseReturn", 8, 2547, 2547, "", chooseBtnW);
      if (MenuManager.addGroup(chooseListKey) == 0) {
         int returnX = TipPanel.innerX + TipPanel.innerWidth - 5 - chooseBtnW;
         int returnY = TipPanel.innerY + TipPanel.innerHeight - 5 - chooseBtnH;
         MenuManager.addItemWithPosition(chooseListKey, "chooseReturn", returnX, returnY);
      }

      ScrollList.removeList(chooseListKey);
      int itemH = fontHInit;
      // Rows are at least 40 pixels tall: a 30-pixel font gives 40, a 48-pixel font gives 48.
      if (fontHInit < 40) {
         itemH = 40;
      }

      short[] listBounds = new short[]{(short)(TipPanel.innerX + 5), (short)(TipPanel.innerTop + 5), chooseX, (short)(chooseY - 5)};
      if (ScrollList.addList(chooseListKey, listBounds) == 0) {
         for(int i = 0; i < 2; ++i) {
            ScrollList.addItem(chooseListKey, itemH);
         }
      }

      chooseState = 0;
      ScrollList.setSelected(chooseListKey, 0);
   }

   /**
    * The main menu is rebuilt through loadServerInfo, while chooser mode reopens the list for
    * account management.
    */
   public static void handleChooseTab() {
      switch (loginMode) {
         case 0:
            loadServerInfo();
            break;
         case 1:
            openChooseList(2);
      }

   }

   /**
    * layoutPanel must run before layoutMenuItems, which reads panelW, panelH and the origin. The
    * server name then comes from the saved account token, falling back to the first name when the
    * token is empty, and an app id starting with 000041 always forces the second name.
    */
   public static void loadServerInfo() {
      serverName = serverNames[0];
      layoutPanel();
      AccountBindPage.loadAccountInfo();
      accountText = AccountBindPage.accountName;
      passwordText = AccountBindPage.accountPwd;
      layoutMenuItems();
      if ((serverName = GameSessionData.getAccountToken()).equals("")) {
         serverName = serverNames[0];
      }

      if (SessionInfo.getAppId().startsWith("000041")) {
         serverName = serverNames[1];
      }

   }

   /**
    * Rebuilds the main menu from originY + 15 downward: three input rows, the remember row, two
    * centred icon buttons and a 2 by 3 grid of tabs. Each key's size is registered with
    * CommandBuffer before the item is placed, and the order of adding fixes the indices that
    * handleLoginInput switches on.
    */
   public static void layoutMenuItems() {
      selectedIndex = 0;
      rowH = BasePaint.getFontHeight() + 6;
      arrowW = BaseRes.getResWidth(1740, 0);
      arrowH = BaseRes.getResHeight(1740, 0);
      btnW = BaseRes.getResWidth(1745, 0);
      btnH = BaseRes.getResHeight(1745, 0);
      // The height left after the fixed content, one more row and 30 pixels of padding is split
      // into eight gaps. With panelH 320, rowH 22, arrowH 20 and both gaps 30, contentH is 184 and
      // rowGap is (320 - 184 - 22 - 30) / 8 = 10; AccountBindPage gets the same value.
      int contentH = rowH * 2 + arrowH + fontGapA * 2 + 2 * fontGapB;
      AccountBindPage.loginRowGap = rowGap = (panelH - contentH - rowH - 30) / 8;
      int innerW = panelW - 30;
      int inputW = innerW - (BaseRes.getResWidth(1751, 0) + 4);
      colX = inputW;
      int left = originX + 15;
      MenuManager.removeGroup(menuKey, true);
      MenuManager.addGroup(menuKey);
      int top = originY + 15;
      CommandBuffer.addSimpleCommand(itemKeys[0], inputW, rowH);
      MenuManager.addItemWithPosition(menuKey, itemKeys[0], left, top);
      top += rowH + rowGap;
      CommandBuffer.addSimpleCommand(itemKeys[1], inputW, rowH);
      MenuManager.addItemWithPosition(menuKey, itemKeys[1], left, top);
      top += rowH + rowGap;
      CommandBuffer.addSimpleCommand(itemKeys[2], inputW, rowH);
      MenuManager.addItemWithPosition(menuKey, itemKeys[2], left, top);
      top += rowH + rowGap;
      CommandBuffer.addSimpleCommand(itemKeys[3], arrowW + 30, btnH);
      // Row 3 is offset by half of innerW minus two arrow widths, while its own width is one arrow
      // width plus 30.
      MenuManager.addItemWithPosition(menuKey, itemKeys[3], left + (innerW - arrowW * 2) / 2, top);
      top += arrowH + rowGap;
      int keyIndex = 4;
      int iconBtnW = BaseRes.getResWidth(1760, 0) + 10;

      for(int i = 0; i < 2; ++i) {
         String key = itemKeys[keyIndex];
         CommandBuffer.addCommand(key, 1, iconResIds[i], iconResIds[i], (String)null, iconBtnW);
         MenuManager.addItemWithPosition(menuKey, key, left + (innerW - iconBtnW) / 2, top);
         top += fontGapA + rowGap;
         ++keyIndex;
      }

      top += rowGap + 7;
      // The three tabs in a row share the panel width less 18: panelW 220 gives tabs 67 wide,
      // starting 6 pixels left of the other rows.
      int tabW = (panelW - 18) / 3;

      for(int row = 0; row < 2; ++row) {
         for(int col = 0; col < 3; ++col) {
            String key = itemKeys[keyIndex];
            // The tab in row r and column c uses menuResIds and menuLabels at r * 3 + c and key
            // index 6 + r * 3 + c, so labels and menu indices line up.
            CommandBuffer.addCommand(key, 2, menuResIds[row * 3 + col], menuResIds[row * 3 + col], menuLabels[row * 3 + col], tabW);
            MenuManager.addItemWithPosition(menuKey, key, left - 6 + col * tabW, top);
            ++keyIndex;
         }

         top += fontGapB + rowGap;
      }

   }

   /**
    * Handles one frame of chooser input. It returns 0 when the return button is confirmed, which
    * sends updateLoginMenu back to the main menu; every other path returns -1. A confirm, or a
    * TipPanel menu state of 2, triggers the action for whichever part, list or button group, has
    * focus.
    */
   public static int updateChooseInput() {
      String listKey = chooseListKey;
      int menuState = TipPanel.getMenuState();
      // Selection and group focus are read before this frame's input is handled, so a confirm acts
      // on the values held when the call began.
      int selected = ScrollList.getSelectedByName(listKey);
      byte focusIndex = MenuManager.getSelectedIndex(listKey);
      int confirmed;
      if (menuState == 0) {
         // While the group has focus, this key on its first item sends focus back to the list.
         if (chooseState == 1 && MenuManager.getSelectedIndex(listKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
            chooseState = 0;
            BaseInput.clearState();
         }

         // This key moves focus to the last item of the group and ends the frame.
         if (BaseInput.isSingleKeyPressed(262144)) {
            chooseState = 1;
            TipPanel.resetPressTimer();
            MenuManager.setSelectedIndex(listKey, MenuManager.getItemCount(listKey) - 1);
            BaseInput.clearState();
            return -1;
         }

         // The group is polled in a mode that depends on focus. A result ending in 2 counts as a
         // confirm; one ending in 1 moves focus to the group and ends the frame.
         String result = MenuManager.handleInput(listKey, chooseState == 1 ? 3 : 2);
         if (result.endsWith("2")) {
            BaseInput.clearState();
            confirmed = 1;
         } else {
            if (result.endsWith("1")) {
               chooseState = 1;
               return -1;
            }
            confirmed = 0;
         }

         // An empty list cannot keep focus. Otherwise the list's result is read as follows: equal
         // to the row count, focus moves to the group; -100 or less, focus returns to the list;
         // 10000 or more, a row was confirmed.
         if (ScrollList.getItemCountByName(listKey) <= 0 && chooseState == 0) {
            chooseState = 1;
         } else {
            int scrollResult = ScrollList.handleInput(listKey, chooseState != 0 ? 2 : 3);
            if (scrollResult == ScrollList.getItemCountByName(listKey) && chooseState == 0) {
               chooseState = 1;
            } else if (scrollResult <= -100) {
               chooseState = 0;
            } else if (scrollResult >= 10000) {
               chooseState = 0;
               BaseInput.clearState();
               confirmed = 1;
            }
         }
      } else {
         confirmed = 0;
      }

      if (menuState == 2 || confirmed != 0) {
         if (chooseState == 0) {
            // A confirmed row's server name is copied first. For a login choice, loginMode then
            // takes menuIndex, which is 0 when the chooser was opened from the main menu.
            serverName = serverNames[selected];
            switch (chooseType) {
               case 0:
                  loginMode = getMenuIndex();
                  break;
               case 1:
                  if (selected == 0) {
                     TipPanel.showConfirm("暂未开放");
                  } else if (selected == 1) {
                     AccountBindPage.initRegistPage();
                  }
                  break;
               case 2:
                  if (selected == 0) {
                     TipPanel.showConfirm("此功能暂未开放！");
                  } else if (selected == 1) {
                     AccountBindPage.setConnPhase(38);
                     AccountBindPage.layoutAccountMenu();
                  }
            }
         } else if (chooseState == 1 && focusIndex == 0) {
            // Confirming the return button closes the chooser. The one exception is management
            // mode while connPhase is 38: there the page state is restored and the chooser stays
            // open.
            if (chooseType != 2 || AccountBindPage.connPhase != 38) {
               return 0;
            }
            AccountBindPage.pageState = AccountBindPage.getReturnPageState();
         }
      }

      return -1;
   }

   /**
    * Always returns -1. A 0 from the chooser is consumed here by switching back to the main menu.
    */
   public static int updateLoginMenu() {
      switch (loginMode) {
         case 0:
            return handleLoginInput();
         case 1:
            if (updateChooseInput() == 0) {
               loginMode = 0;
            }
         default:
            return -1;
      }
   }

   /**
    * Reads text back from the input boxes, applies two shortcut keys, then acts on the item
    * MenuManager reports as activated. Cases follow layoutMenuItems order: 0 server, 1 account, 2
    * password, 3 remember, 4 and 5 icon buttons, 6 to 11 the tabs in menuLabels order.
    */
   public static int handleLoginInput() {
      // Text typed into the boxes opened by cases 1 and 2 arrives here on later frames; an empty
      // result keeps the stored value.
      String account = BaseInput.getText("account");
      if (!account.equals("")) {
         accountText = account;
         AccountBindPage.setAccountText(account);
      }

      String password = BaseInput.getText("passWord");
      if (!password.equals("")) {
         passwordText = password;
         AccountBindPage.setAccountPwd(password);
      }

      // These two keys move focus to the tabs with keys b6 and b8, which are indices 9 and 11.
      if (BaseInput.isSingleKeyPressed(131072)) {
         TipPanel.resetPressTimer();
         MenuManager.setSelectedItem(menuKey, "b6");
         BaseInput.clearState();
      } else if (BaseInput.isSingleKeyPressed(262144)) {
         TipPanel.resetPressTimer();
         MenuManager.setSelectedItem(menuKey, "b8");
         BaseInput.clearState();
      }

      byte focusIndex = MenuManager.getSelectedIndex(menuKey);
      // Any of these keys clears the input state before the menu is polled; when row 0 or 1 has
      // focus, the press timer is reset as well.
      if (BaseInput.isSingleKeyPressed(8192) || BaseInput.isSingleKeyPressed(16) || BaseInput.isSingleKeyPressed(32) || BaseInput.isSingleKeyPressed(64) || BaseInput.isSingleKeyPressed(128) || BaseInput.isSingleKeyPressed(256) || BaseInput.isSingleKeyPressed(512) || BaseInput.isSingleKeyPressed(1024) || BaseInput.isSingleKeyPressed(2048) || BaseInput.isSingleKeyPressed(4096) || BaseInput.isSingleKeyPressed(16384) || BaseInput.isSingleKeyPressed(32768) || BaseInput.isSingleKeyPressed(4) || BaseInput.isSingleKeyPressed(8)) {
         if (focusIndex != 0 && focusIndex != 1) {
            BaseInput.clearState();
         } else {
            TipPanel.resetPressTimer();
            BaseInput.clearState();
         }
      }

      String result = MenuManager.handleInput(menuKey, 3);
      selectedIndex = MenuManager.getSelectedIndex(menuKey);
      if (result != null && result.endsWith("2")) {
         switch (selectedIndex) {
            case 0:
               // For app ids starting with 000041 the server row does nothing. Otherwise it opens
               // the login chooser and sets menuIndex to 0, so confirming a row returns to this
               // menu.
               if (!SessionInfo.getAppId().startsWith("000041")) {
                  openChooseList(0);
                  loginMode = 1;
                  setMenuIndex(0);
               }
               break;
            case 1:
               BaseInput.showText("account", "账号", accountText, 0, 3, 16, 3, false);
               break;
            case 2:
               BaseInput.showText("passWord", "密码", passwordText, 0, 6, 20, 3, true);
               break;
            case 3:
               remember = !remember;
               break;
            case 4:
               AccountBindPage.checkHttpStyle();
               break;
            case 5:
               PageMain.setStatus(2);
               StartMenuPage.initialize();
               break;
            case 6:
               // The register tab goes straight to the registration page for 000041 apps and
               // through the register chooser otherwise.
               if (SessionInfo.getAppId().startsWith("000041")) {
                  AccountBindPage.initRegistPage();
               } else {
                  openChooseList(1);
                  loginMode = 1;
                  AccountBindPage.setConnPhase(0);
               }
               break;
            case 7:
               AccountBindPage.setConnPhase(0);
               setMenuIndex(0);
               AccountBindPage.resetState();
               break;
            case 8:
               // Account management opens the chooser, except for 000041 apps, which go straight
               // to the account menu; connPhase stays 38 if already set and is otherwise reset to
               // 0.
               if (!SessionInfo.getAppId().startsWith("000041")) {
                  openChooseList(2);
                  loginMode = 1;
                  setMenuIndex(0);
               } else if (AccountBindPage.connPhase == 38) {
                  AccountBindPage.setConnPhase(38);
                  AccountBindPage.layoutAccountMenu();
               } else {
                  AccountBindPage.setConnPhase(0);
                  setMenuIndex(0);
                  AccountBindPage.layoutAccountMenu();
               }
               break;
            case 9:
               TipPanel.showConfirm("功能暂未开放");
               break;
            case 10:
               AccountBindPage.setConnPhase(0);
               setMenuIndex(0);
               AccountBindPage.pageState = 20;
               CountryPanel.showIllustration(AccountBindPage.authToken);
               break;
            case 11:
               TipPanel.showDialog("是否前往官网并退出游戏", 0);
               AccountBindPage.pageState = 48;
               setMenuIndex(0);
               break;
            default:
               break;
         }
      }

      return -1;
   }

   public static void setLoginMode(int mode) {
      loginMode = mode;
   }

   public static void setMenuIndex(int index) {
      menuIndex = index;
   }

   static {
      // Screen size and font metrics are read once when the class loads, and all layout derived
      // from them assumes they stay the same.
      screenW = BaseUtil.getScreenW();
      screenH = BaseUtil.getScreenH();
      fontGapA = TipPanel.getItemHeight(1);
      fontGapB = TipPanel.getItemHeight(2);
      fontGapC = TipPanel.getItemHeight(8);
      fontH = BasePaint.getFontHeight();
      screenWInit = BaseUtil.getScreenW();
      screenHInit = BaseUtil.getScreenH();
      fontHInit = BasePaint.getFontHeight();
      // Margins scale from a 240 by 320 base: a 480-wide screen gives panelMarginX 10 and
      // chooseBtnW 60.
      panelMarginX = 5 * screenWInit / 240;
      panelMarginY = 5 * screenHInit / 320;
      chooseBtnW = panelMarginX * 2 + 40;
      chooseBtnH = TipPanel.getItemHeight(8);
      fontHeightConst = BasePaint.getFontHeight();
      chooseListKey = "chooseacclist";
      menuIndex = -1;
   }
}
