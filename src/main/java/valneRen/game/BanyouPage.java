/*
 * Runs a three-tab guide page whose entries are read from a data stream, drawn as scrolling lists,
 * and opened into detail panels or straight into other game screens. loadItemData reads the title
 * and the entry arrays, then initLayout measures the tab buttons and builds the first tab's list
 * before pageState becomes STATE_LIST. Each frame, updateFrame and render branch on the same
 * pageState: the list, a guide detail that can also play an animation, a task detail, a growth
 * detail, a message, or a wait for network data. All of these share static state: tabIndex,
 * viewState (list or buttons), selectedIndex and refreshPending. A tab change only clears the list
 * and sets refreshPending; the list is rebuilt later, when updatePopup runs.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.GuideData;
import valneRen.data.PlayerData;
import valneRen.data.CityTable;
import valneRen.data.TextTable;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.gameHD.GuideJumpPage;
import valneRen.gameHD.TaskListPage;

public class BanyouPage {
   /**
    * Set on every tab change. updatePopup consumes it by rebuilding the list for tabIndex, and on
    * that pass it does not act on any selection.
    */
   public static boolean refreshPending;                  // 刷新页面标志
   /**
    * Set when tab 1 needs TaskPage.taskIds and they are still null. updateTabs clears it and
    * builds the list once the ids arrive, and drawListTab uses it to show a network-wait hint
    * instead of the empty-list hint.
    */
   public static boolean awaitingTasks;                   // 联网请求标志
   /**
    * Read only while pageState is STATE_DETAIL; updateByPhase and drawDetailPanel both branch on
    * it.
    */
   public static byte detailPhase;                        // 子阶段：1详情 2动画

   public static final byte PHASE_DETAIL = 1;
   public static final byte PHASE_CARTON = 2;

   /**
    * The focused part gets input mode 3 and the other part gets mode 2: state 0 sends input to the
    * description scroller, state 1 to the button group.
    */
   public static int candoDetailState;                    // 详情状态（0=滚动 1=选项）
   /**
    * Follows the order in which initCandoDetail adds the buttons: 0 is the don't-show-again
    * checkbox, 1 acts now, 2 plays the animation, 3 returns.
    */
   public static int candoDetailFlag;                     // 详情选项

   /**
    * Registry names under which the detail button group and its scrolling description are stored
    * in UiWidgets.
    */
   public static String candoDetailKey = "comcandodetail";
   public static String infoCandoDetailKey = "infocandodetail";
   /**
    * Measured height of the wrapped description. Scrolling is offered only when it exceeds
    * listHeight - 4.
    */
   public static int contentHeight;                       // 详情区内容总高度
   /**
    * Reset to false by each initCandoDetail, toggled by the checkbox, and stored per item id
    * through ConfigStore.
    */
   public static boolean hideChecked;                     // 不再显示标志

   public static String growupKey = "comgrowup";
   public static String infoGrowupKey = "infogrowup";
   /**
    * Same split as candoDetailState, but for the growth detail panel.
    */
   public static int growupState;                         // 成长详情状态（0=滚动 1=按钮）
   public static int growupFlag;                          // 当前选中按钮索引

   /**
    * Set by initCandoDetail or initGrowupList from the dialog height, so its value depends on
    * which detail panel was opened last.
    */
   public static int listHeight;                          // 详情面板中描述区域高度

   /**
    * Copied from the scroll list every frame in updateTabs. On tab 0 it indexes itemIds, on tab 1
    * itemKeys, and on tab 2 itemNames and itemDescs.
    */
   public static int selectedIndex;                       // 当前选中条目索引

   public static int spareValue;

   /**
    * render compares pageState with the literals 1 to 6, which equal these constants.
    */
   public static final byte STATE_LIST = 1;         // 列表显示
   public static final byte STATE_DETAIL = 2;       // 详情处理中
   public static final byte STATE_CONFIRM = 3;      // 任务详情
   public static final byte STATE_GROWUP = 4;       // 成长详情
   public static final byte STATE_MESSAGE = 5;      // 消息提示
   public static final byte STATE_WAIT = 6;         // 等待联网数据

   public static byte pageState;                          // 页面状态

   /**
    * Set by computeLayout; in the small-screen, non-zero screen-class branch it also becomes
    * boxHeight minus 2.
    */
   public static int layoutWidth;                         // 根据屏幕宽度取240或320
   public static int panelWidth;                          // 提示框宽度
   public static int boxHeight;                           // 确认框高度
   public static int boxX;                                // 确认框X坐标
   public static int boxY;                                // 确认框Y坐标
   public static int boxContentY;                         // 确认框内容起始Y

   public static int rowHeight;                           // 图标高度加边距
   public static int rowIconHeight;                       // 标签图标高度
   public static int listBottom;                          // 列表区域可用高度
   /**
    * Each tab rectangle holds x, y, width and height and is filled by initLayout. listRect is
    * replaced by every list builder and is read by drawItemRow for clipping.
    */
   public static short[] firstTabRect;
   public static short[] secondTabRect;
   public static short[] thirdTabRect;
   public static short[] listRect;

   /**
    * 0 shows guide items from itemIds, 1 shows activities from itemKeys matched against TaskPage,
    * and 2 shows growth entries from itemNames and itemDescs.
    */
   public static int tabIndex;

   public static String listName = "listbanyou";     // 列表名称
   public static String listKey = "comlistbanyou";   // 菜单按钮组ID

   public static String bakImageName = "banyoubakimage";  // 背景图ID

   public static String title;                            // 面板标题

   /**
    * Filled by loadItemData. itemIds and itemKeys each have their own count, while itemNames and
    * itemDescs share a single count.
    */
   public static short[] itemIds;                         // 条目ID数组
   public static long[] itemKeys;                         // 活动ID数组
   public static String[] itemNames;                      // 条目名称数组
   public static String[] itemDescs;                      // 条目描述数组

   public static boolean dataLoaded;                      // 数据已加载标志

   /**
    * Sized by initBanyouFlagList and filled while drawing, as drawNameRow finds which task group
    * holds each key.
    */
   public static byte[] itemFlags;                        // 活动所在任务分组（0或1）

   public static int anchorX;                             // 确认框定位点X
   public static int anchorY;                             // 确认框定位点Y

   /**
    * Chooses whether the scroll list or the button group receives input and draws the focus frame.
    */
   public static int viewState;                           // 1=列表 2=按钮

   //****************************
   //  更新相关操作
   //****************************
   public static int updateFrame() {
      // 特殊状态等待提示框完成
      if (TipPanel.isSpecialState()) {
         // While TipPanel is in its special state, the whole page waits. A result of 0 clears flag
         // H2 and marks the data as loaded. Returning -1 every frame keeps the other states from
         // updating under the panel.
         if (TipPanel.waitForResult() == 0) {
            TipPanel.setFlagH2(false);
            dataLoaded = true;
         }
         return -1;
      }

      // Only the list state and the wait state pass 0 up to the caller. A sub-screen that returns
      // 0 instead drops back to STATE_LIST, and this method keeps returning -1.
      switch (pageState) {
         case STATE_LIST:           // 列表显示
            if (updateTabs() == 0) return 0;
            break;
         case STATE_DETAIL:         // 详情处理
            if (updateByPhase() == 0) pageState = STATE_LIST;
            break;
         case STATE_CONFIRM:        // 任务详情处理
            if (updateBox() == 0) pageState = STATE_LIST;
            break;
         case STATE_GROWUP:         // 成长详情
            if (updateGrowupDetail() == 0) pageState = STATE_LIST;
            break;
         case STATE_MESSAGE:        // 消息提示（等待跳转）
            // Any non-negative panel result switches the main status to 6, resets the battle
            // scene, and sends the empty request; startNetRequest then moves pageState on to
            // STATE_WAIT.
            if (TipPanel.waitForResult() >= 0) {
               PageMain.setStatus(6);
               BattleScene.reset();
               startNetRequest();
            }
            break;
         case STATE_WAIT:           // 等待联网数据
            if (TipPanel.waitForResult() == 0) return 0;
            break;
      }
      return -1;
   }

   public static int updateTabs() {
      // A return reported by the dialog ends the page at once, before any tab or list input is
      // read.
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      }

      // Completes a tab-1 request made by updatePopup. The list is built exactly once, as soon as
      // taskIds are filled while awaitingTasks is still set.
      if (tabIndex == 1 && TaskPage.taskIds != null && awaitingTasks) {
         awaitingTasks = false;
         initBanyouFlagList();
      }

      boolean pendingInput = false;

      // Input is read only when the menu state is 0. A state of 2, or a key that set pendingInput,
      // makes updatePopup run this frame.
      int menuState = TipPanel.getMenuState();

      // 菜单可用
      if (menuState == 0) {
         // 点击标签按钮
         if (tabIndex != 0
                 && BaseInput.isPointerAction(1, firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3])) {
            UiWidgets.ScrollList.clearItems(listName);
            TipPanel.startPress(firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3]);
            tabIndex = 0;
            refreshPending = true;
            return -1;
         }
         if (tabIndex != 1
                 && BaseInput.isPointerAction(1, secondTabRect[0], secondTabRect[1], secondTabRect[2], secondTabRect[3])) {
            UiWidgets.ScrollList.clearItems(listName);
            TipPanel.startPress(secondTabRect[0], secondTabRect[1], secondTabRect[2], secondTabRect[3]);
            tabIndex = 1;
            refreshPending = true;
            return -1;
         }
         if (tabIndex != 2
                 && BaseInput.isPointerAction(1, thirdTabRect[0], thirdTabRect[1], thirdTabRect[2], thirdTabRect[3])) {
            UiWidgets.ScrollList.clearItems(listName);
            TipPanel.startPress(thirdTabRect[0], thirdTabRect[1], thirdTabRect[2], thirdTabRect[3]);
            tabIndex = 2;
            refreshPending = true;
            return -1;
         }  // 标签切换快捷键
         else if (BaseInput.isSingleKeyPressed(4)) {
            UiWidgets.ScrollList.clearItems(listName);
            if (0 < tabIndex && tabIndex < 3) {
               tabIndex--;
            }
            refreshPending = true;
            BaseInput.clearState();
            pendingInput = true;
         } else if (BaseInput.isSingleKeyPressed(8)) {
            UiWidgets.ScrollList.clearItems(listName);
            if (0 <= tabIndex && tabIndex < 2) {
               tabIndex++;
            }
            refreshPending = true;
            BaseInput.clearState();
            pendingInput = true;
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            viewState = 2;
            if (tabIndex == 2) {
               UiWidgets.MenuManager.setSelectedIndex(listKey, 1);
            }
            BaseInput.clearState();
         } else if ((tabIndex == 2 && BaseInput.isSingleKeyPressed(131072))) {
            TipPanel.resetPressTimer();
            viewState = 2;
            UiWidgets.MenuManager.setSelectedIndex(listKey, 0);
            BaseInput.clearState();
         } else if (viewState == 2 &&
                 UiWidgets.MenuManager.getSelectedIndex(listKey) == 0 &&
                 BaseInput.isSingleKeyPressed(1)) {
            viewState = 1;
            BaseInput.clearState();
         }

         // A menu result ending in "1" keeps focus on the buttons. One ending in "2" is an
         // activation that updatePopup handles from viewState 2.
         String result = UiWidgets.MenuManager.handleInput(listKey, viewState == 2 ? 3 : 2);

         if (result.endsWith("1")) {
            viewState = 2;
         } else if (result.endsWith("2")) {
            viewState = 2;
            pendingInput = true;
         }

         // 获取列表选择
         if (UiWidgets.ScrollList.getItemCountByName(listName) > 0 || viewState != 1) {
            int selected = UiWidgets.ScrollList.handleInput(listName, viewState == 1 ? 3 : 2);
            selectedIndex = UiWidgets.ScrollList.getSelectedByName(listName);

            // A result equal to the item count while the list has focus moves focus to the
            // buttons. A result of -100 or lower returns focus to the list. A result of 10000 or
            // more is an activation that updatePopup handles with viewState 1.
            if (selected == UiWidgets.ScrollList.getItemCountByName(listName) && viewState == 1) {
               viewState = 2;
               BaseInput.clearState();
            } else if (selected <= -100) {
               viewState = 1;
            } else if (selected >= 10000) {
               viewState = 1;
               BaseInput.clearState();
               pendingInput = true;
            } else if (selected == -1) {
               BaseInput.clearState();
            }
         } else {
            viewState = 2;
         }
      }

      if (menuState == 2 || pendingInput) {
         return updatePopup();
      }
      return -1;
   }

   // 按当前子阶段更新
   public static int updateByPhase() {
      // Only the detail phase can return 0. The animation phase runs the scene every frame, and
      // when the end flag is consumed it performs the item's action while pageState stays
      // STATE_DETAIL.
      if (detailPhase == PHASE_DETAIL) {
         if (updateCandoDetail() == 0) return 0;
      } else if (detailPhase == PHASE_CARTON) {
         CartonScene.updateScene();
         if (CartonScene.consumeEndFlag()) {   // 检查结束标志
            onItemAction(itemIds[selectedIndex]);
         }
      }
      return -1;
   }

   // 处理一般物品详情
   public static int updateCandoDetail() {
      // Ends the detail panel, and updateFrame then shows the list again.
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      }

      int menuState = TipPanel.getMenuState();

      // 菜单可用
      if (menuState == 0) {
         // 切换到描述滚动
         if (candoDetailState == 1 && candoDetailFlag == 0 &&
                 BaseInput.isSingleKeyPressed(1) && contentHeight > listHeight - 4) {
            candoDetailState = 0;
            BaseInput.clearState();
         }

         int scrollResult = UiWidgets.VerticalPanelCache.handleInput(infoCandoDetailKey, candoDetailState == 0 ? 3 : 2);

         // Focus moves back to the buttons when the scroller reports 2, or when entry field 3
         // reaches field 7. The input is cleared only in the first case.
         if (contentHeight >= listHeight - 4 && candoDetailState == 0
                 && (scrollResult == 2 || UiWidgets.VerticalPanelCache.getEntry(infoCandoDetailKey)[3] >= UiWidgets.VerticalPanelCache.getEntry(infoCandoDetailKey)[7])) {
            candoDetailState = 1;
            if (scrollResult == 2) {
               BaseInput.clearState();
            }
         }

         String result = UiWidgets.MenuManager.handleInput(candoDetailKey, candoDetailState == 1 ? 3 : 2);
         candoDetailFlag = UiWidgets.MenuManager.getSelectedIndex(candoDetailKey);

         if (result.endsWith("1")) {
            candoDetailState = 1;
            return -1;
         } else if (result.endsWith("2")) {
            BaseInput.clearState();
            menuState = 2;
         }
      }

      if (menuState == 2) {
         // Case 0 toggles the checkbox and saves it. After loading the flags, it overwrites the
         // first entry whose id matches the item. If no entry matches, it copies the arrays into
         // ones that are one longer and appends the item: with guideCount 3, the new id and flag
         // go to index 3 and the arrays are saved with count 4.
         switch (candoDetailFlag) {
            case 0:
               ConfigStore.loadGuideFlags();
               hideChecked = !hideChecked;
               boolean hasItem = false;
               int itemIndex = 0;
               for (int i = 0; i < ConfigStore.guideCount; i++) {
                  if (ConfigStore.guideIds[i] == itemIds[selectedIndex]) {
                     hasItem = true;
                     itemIndex = i;
                     break;
                  }
               }
               if (hasItem) {
                  ConfigStore.guideHidden[itemIndex] = hideChecked;
                  ConfigStore.saveGuideFlags(ConfigStore.guideHidden, ConfigStore.guideCount, ConfigStore.guideIds);
               } else {
                  short[] tempIds = new short[ConfigStore.guideCount + 1];
                  boolean[] tempFlags = new boolean[ConfigStore.guideCount + 1];
                  for (int i = 0; i < ConfigStore.guideCount + 1; i++) {
                     if (i < ConfigStore.guideCount) {
                        tempIds[i] = ConfigStore.guideIds[i];
                        tempFlags[i] = ConfigStore.guideHidden[i];
                     } else {
                        tempIds[i] = itemIds[selectedIndex];
                        tempFlags[i] = hideChecked;
                     }
                  }
                  ConfigStore.saveGuideFlags(tempFlags, ConfigStore.guideCount + 1, tempIds);
               }
               break;
            // Case 1 performs the item's action at once, without playing the animation.
            case 1:
               onItemAction(itemIds[selectedIndex]);
               break;
            case 2:
               // An empty animation name shows a confirm message. Otherwise the phase switches to
               // the animation, and updateByPhase and drawDetailPanel take over from the next
               // frame.
               if (GuideData.getCartonName(itemIds[selectedIndex]).equals("")) {
                  showMessage((byte) 0, TextTable.get(57, "di_提示动画数据", null));
               } else {
                  detailPhase = PHASE_CARTON;
                  StartMenuPage.setReady(true);

                  CartonScene.startGame(GuideData.getCartonName(itemIds[selectedIndex]));
                  CartonScene.setNextMode(-1);
               }
               break;
            // The return button gives 0, and updateFrame then resets pageState to STATE_LIST.
            case 3:
               return 0;
         }
      }

      return -1;
   }

   // ============== 成长详情页面 ==============
   public static int updateGrowupDetail() {

      // A dialog return leaves the growth panel just like the return button does.
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      }

      int menuState = TipPanel.getMenuState();

      // 菜单可用
      if (menuState == 0) {
         // 切换到描述滚动
         if (growupState == 1 && growupFlag == 0 && contentHeight > listHeight - 4 && BaseInput.isSingleKeyPressed(1)) {
            growupState = 0;
            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            growupState = 1;
            UiWidgets.MenuManager.setSelectedIndex(growupKey, 0);
            BaseInput.clearState();
            return -1;
         } else if (BaseInput.isSingleKeyPressed(262144)) { // 选择返回
            TipPanel.resetPressTimer();
            growupState = 1;
            UiWidgets.MenuManager.setSelectedIndex(growupKey, 1);
            BaseInput.clearState();
            return -1;
         }
         int scrollResult = UiWidgets.VerticalPanelCache.handleInput(infoGrowupKey, growupState == 0 ? 3 : 2);

         // Focus moves back to the buttons by the same rule as in the guide detail: the scroller
         // reports 2, or entry field 3 reaches field 7.
         if (contentHeight >= listHeight - 4 && growupState == 0
                 && (scrollResult == 2 || UiWidgets.VerticalPanelCache.getEntry(infoGrowupKey)[3] >= UiWidgets.VerticalPanelCache.getEntry(infoGrowupKey)[7])) {
            growupState = 1;
            if (scrollResult == 2) {
               BaseInput.clearState();
            }
         }

         String result = UiWidgets.MenuManager.handleInput(growupKey, growupState == 1 ? 3 : 2);
         growupFlag = UiWidgets.MenuManager.getSelectedIndex(growupKey);

         if (result.endsWith("1")) {
            growupState = 1;
            return -1;
         } else if (result.endsWith("2")) {
            menuState = 2;
         }
      }

      // An activation counts only while the buttons have focus. Help clears the background image,
      // switches the main status to 62 and resets the menu layout; return gives 0.
      if (menuState == 2) {
         if (growupState == 1) {

            growupFlag = UiWidgets.MenuManager.getSelectedIndex(growupKey);
            switch (growupFlag) {
               case 0:
                  BasePaint.clearImage(bakImageName);
                  PageMain.setStatus(62);
                  GameMenu.resetLayout();
                  break;
               case 1:
                  return 0;
            }
         }
      }
      return -1;
   }

   // ============== 任务详情处理 ==============
   public static int updateBox() {

      // All task-detail input goes to TaskPage. Because this always returns -1, updateFrame never
      // switches STATE_CONFIRM back to the list from here.
      TaskPage.handleTaskInput();

      return -1;

   }

   // ============== 设置页面状态 ==============
   public static void setPageState(byte phase) {
      pageState = phase;
   }

   public static int updatePopup() {
      // A pending refresh rebuilds the list for the current tab. On that pass no selection is
      // acted on and the method returns -1.
      if (refreshPending) {
         switch (tabIndex) {
            case 0:
               initBanyouList();

               break;
            case 1:
               // When taskIds are missing, this asks TaskPage for them with return type 3 and sets
               // awaitingTasks. The list stays empty until updateTabs sees the ids.
               if (TaskPage.taskIds == null) {
                  awaitingTasks = true;
                  TaskPage.setReturnType((byte) 3);
                  TaskPage.requestState = 0;
                  TaskPage.requestInit();
               } else {
                  initBanyouFlagList();
               }
               break;
            case 2:
               initBanyouHelpList();
               break;
         }
         refreshPending = false;
      } else {

         // An activation on the list acts on selectedIndex, and each tab reads a different array.
         if (viewState == 1) {
            switch (tabIndex) {
               case 0:
                  // The choice is sent to the server first. Then an item whose don't-show flag is
                  // stored as true skips the detail panel and performs its action directly.
                  sendChooseItem(itemIds[selectedIndex]);
                  ConfigStore.loadGuideFlags();
                  boolean hasItem = false;
                  int itemIndex = 0;
                  for (int i = 0; i < ConfigStore.guideCount; i++) {
                     if (ConfigStore.guideIds[i] == itemIds[selectedIndex]) {
                        hasItem = true;
                        itemIndex = i;
                        break;
                     }
                  }
                  if (hasItem && ConfigStore.guideHidden[itemIndex]) {
                     onItemAction(itemIds[selectedIndex]);
                  } else {
                     // 设置页面阶段
                     setPageState(STATE_DETAIL);
                     // 初始化详情
                     initCandoDetail();
                     detailPhase = PHASE_DETAIL;
                  }
                  break;
               case 1:

                  // Tab 1 hands the selected activity key to the recharge panel under main status
                  // 81.
                  PageMain.setStatus(81);
                  AccumulateRechargePanel.selectActivity(itemKeys[selectedIndex]);
                  break;
               case 2:
                  setPageState(STATE_GROWUP);

                  initGrowupList();

                  break;

            }
            return -1;
         } else if (viewState == 2) {
            // Only tab 2 has help (0) and return (1) buttons. On the other tabs, any activation of
            // the single button returns 0 and ends the page.
            if (tabIndex == 2) {
               byte selected = UiWidgets.MenuManager.getSelectedIndex(listKey);
               if (selected == 0) {
                  PageMain.setStatus(62);
                  GameMenu.resetLayout();

               } else if (selected == 1) {
                  return 0;
               }
            } else {
               return 0;
            }
            return -1;
         }
      }

      return -1;
   }

   //****************************
   //  列表、描述绘制
   //****************************

   // 在Rect中面板绘制
   public static void drawBox(String s) {

      // Draws the box frame at boxX and boxY, using the panelWidth and boxHeight set by
      // computeLayout.
      TipPanel.drawPanelBackground(4, boxX, boxY, panelWidth, boxHeight);
   }

   // 绘制成长条目名称
   static public void drawDescRow(int index, int x, int y, int w, int h, boolean select) {

      // Centres the growth entry's name in the row and colours it by selection. The empty label
      // along the bottom edge separates rows.
      TipPanel.drawColorString(itemNames[index], x + (w - BasePaint.getStringWidth(itemNames[index])) / 2, y + (h - DialogScreen.fontHeight) / 2, 0, select ? 2228199 : 701053);

      TipPanel.drawLabel(x + 3, y + h, 10, w - 6, "", false);

   }

   static public void drawNameRow(int index, int x, int y, int w, int h, boolean select) {
      // Nothing is drawn until TaskPage has loaded taskIds.
      if (TaskPage.taskIds == null) {
         return;
      }

      boolean flag = false;

      String s = "";
      // Searches task group 1 first and then group 0, and records the group in itemFlags. A key
      // found in neither draws an empty string and keeps its previous flag, which is 0 after
      // allocation.
      for (int i = 0; i < TaskPage.taskIds[1].length; i++) {
         if (itemKeys[index] == TaskPage.taskIds[1][i]) {
            s = TaskPage.taskNames[1][i];
            flag = true;
            itemFlags[index] = 1;
            break;
         }
      }
      if (!flag) {
         for (int i = 0; i < TaskPage.taskIds[0].length; i++) {
            if (itemKeys[index] == TaskPage.taskIds[0][i]) {
               s = TaskPage.taskNames[0][i];
               itemFlags[index] = 0;
               break;
            }
         }
      }

      TipPanel.drawColorString(s, x + (w - BasePaint.getStringWidth(s)) / 2, y + (h - DialogScreen.fontHeight) / 2, 0, select ? 2228199 : 701053);

      TipPanel.drawLabel(x + 3, y + h, 10, w - 8, "", false);

   }

   static public void drawItemRow(int index, int x, int y, int w, int h, boolean select) {
      //绘制图标框
      int iconWidth = BaseRes.getResWidth(3788, 0);
      int iconHeight = BaseRes.getResHeight(3788, 0);
      short icon = 3814;
      if (GuideData.getIconId(itemIds[index]) != -1) {
         icon = GuideData.getIconId(itemIds[index]);
      }
      int iconWidth2 = BaseRes.getResWidth(icon, 0);
      int iconHeight2 = BaseRes.getResHeight(icon, 0);


      BaseRes.drawPng(3788, x + 5, y + (h - iconHeight) / 2, 0);
      BaseRes.drawPng(icon, (x + 5) + (iconWidth - iconWidth2) / 2, y + (h - iconHeight2) / 2, 0);


      //绘制文本
      int textWidth = w - iconWidth;
      // A name narrower than the text area minus 5 is drawn as one line, centred vertically.
      // Longer names are wrapped into a rectangle that starts 5 pixels below the row top.
      boolean fitsWidth = textWidth - 5 > BasePaint.getStringWidth(GuideData.getName(itemIds[index]));
      if (fitsWidth) {
         TipPanel.drawColorString(GuideData.getName(itemIds[index]), (x + 5 + iconWidth + 5), y + (h - DialogScreen.fontHeight) / 2, 0, select ? 2228199 : 701053);
      } else {
         BasePaint.setColor(select ? 2228199 : 701053);
         int textX = x + 5 + iconWidth + 5;
         int textY = y + 5;

         // 限制在列表区域内
         int clipY = textY < listRect[1] ? listRect[1] : textY;
         int renderHeight = h;
         if (textY + h > listRect[1] + listRect[3]) {
            renderHeight = listRect[3] + listRect[1] - textY;
         }

         BasePaint.drawStringRect(GuideData.getName(itemIds[index]), textX, textY, textX, clipY, textWidth - 10, renderHeight);

      }
   }

   public static void drawListTab() {
      // Draws the dialog, the button group (highlighted when the buttons have focus), and the
      // two-line title panel, whose height is two font lines plus 3 pixels of padding at top and
      // bottom (font 12 gives 30).
      DialogScreen.drawIconDialog((short) 10542);
      boolean onList = viewState == 1;
      UiWidgets.MenuManager.drawGroupFull(listKey, viewState == 2, false);
      int lx = listRect[0], ly = listRect[1], lw = listRect[2], lh = listRect[3];

      int iconWidth = BaseRes.getResWidth(3820, 0);
      int iconHeight = BaseRes.getResHeight(3820, 0);

      int titleX = DialogScreen.dialogRect[0] + 5 + iconWidth;
      int titleY = DialogScreen.dialogRect[4] + 5;
      int titleW = DialogScreen.dialogRect[2] - 10 - iconWidth;
      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;
      TipPanel.drawPanelBackground(5, titleX, titleY, titleW, titleH);


      BasePaint.setColor(16295804);
      BasePaint.drawStringRect(title, DialogScreen.dialogRect[0] + 5 + iconWidth + 5,
              titleY + 3,
              DialogScreen.dialogRect[0] + 5 + iconWidth + 5,
              titleY + 3, DialogScreen.dialogRect[2] - iconWidth - 20, titleH);
      BaseRes.drawPng(3820, lx + iconWidth / 2 - 5,
              titleY + titleH - iconHeight / 2, 0);
      // An empty list gets a panel 20 pixels wider and a hint. On tab 1 the hint says data is
      // still being requested.
      if (UiWidgets.ScrollList.getItemCountByName(listName) <= 0) {
         lw += 20;

         TipPanel.drawPanelBackground(5, lx, ly, lw, lh);

         String hint = (tabIndex == 1 && awaitingTasks)
                 ? TextTable.get(53, "di_联网数据请求", null)
                 : TextTable.get(5, "di_列表为空", null);
         TipPanel.drawOutlinedString(hint, lx + 5, ly + 5 + 5, DialogScreen.colorList[0], 0, 0);

      } else {

         boolean isFull = UiWidgets.ScrollList.drawList(listName,
                 lx + lw, ly, lh);

         // When drawList returns false, the rows take 20 extra pixels of width.
         lw += (isFull ? 0 : 20);
         // Row height is bounds field 5 divided by the item count, minus a 3-pixel gap; for
         // example, 228 over 4 items gives 54. Field 4 is used as the scroll offset.
         int hItemHeight = UiWidgets.ScrollList.getBoundsByName(listName)[5] / UiWidgets.ScrollList.getItemCountByName(listName) - 3;
         int scrollY = UiWidgets.ScrollList.getBoundsByName(listName)[4];

         int[] old = BasePaint.getClip();
         BasePaint.setClip(lx, ly, lw, lh);
         for (int j = 0; j < UiWidgets.ScrollList.getItemCountByName(listName); j++) {
            int itemY = UiWidgets.ScrollList.getItemOffsetByName(listName, j);
            // 仅渲染可见区域
            if (itemY + hItemHeight - scrollY > 0 && itemY - scrollY <= lh) {
               boolean isSelected = UiWidgets.ScrollList.getSelectedByName(listName) == j && onList;
               if (tabIndex == 0) {
                  TipPanel.drawPanelBackground(5, lx, ly + itemY - scrollY, lw, hItemHeight);
               }

               switch (tabIndex) {
                  case 0:
                     drawItemRow(j, lx, ly + itemY - scrollY, lw, hItemHeight, isSelected);
                     break;
                  case 1:
                     drawNameRow(j, lx, ly + itemY - scrollY, lw, hItemHeight, isSelected);
                     break;
                  case 2:
                     drawDescRow(j, lx, ly + itemY - scrollY, lw, hItemHeight, isSelected);
                     break;
               }
               if (isSelected) {
                  // The selection frame is drawn after the row and is 2 to 3 pixels larger on each
                  // side, so it sits on top.
                  TipPanel.drawPanelBackground(3, lx - 2, ly + itemY - 3 - scrollY, lw + 4, hItemHeight + 6);
               }


            }
         }

         // Restores the clip saved before the rows were drawn, so the tab images that follow are
         // not cut off.
         BasePaint.setClip(old[0], old[1], old[2], old[3]);
      }
      // The tab images are drawn last, on top of the list.
      BaseRes.drawPng(3792, firstTabRect[0], firstTabRect[1], 0);

      BaseRes.drawPng(3794, secondTabRect[0], secondTabRect[1], 0);

      BaseRes.drawPng(3790, thirdTabRect[0], thirdTabRect[1], 0);

   }

   //****************************
   //  主体绘制 - 根据 pageState 分发
   //****************************
   public static void render() {
      // Uses the same pageState values as updateFrame.
      if (pageState == 1) {
         drawListTab();
      } else if (pageState == 2) {
         drawDetailPanel();
      } else if (pageState == 3) {
         drawEmpty();
      } else if (pageState == 4) {
         drawGrowupDetail();
      } else if (pageState == STATE_MESSAGE) {
         TipPanel.drawDefaultPanel();
      } else if (pageState == 6) {
         TipPanel.drawDefaultPanel();
      }
      // The TipPanel overlay is drawn after every state whenever flagH is set.
      if (TipPanel.flagH) {
         TipPanel.drawDefaultPanel();
      }
   }

   // ============== 绘制详情 ==============
   public static void drawDetailPanel() {
      // Detail drawing follows detailPhase: the animation phase replaces the whole panel with the
      // animation scene.
      if (detailPhase == PHASE_DETAIL) {
         drawCandoDetail();
      } else if (detailPhase == PHASE_CARTON) {

         CartonScene.draw();
      }
   }

   public static void drawCandoDetail() {

      DialogScreen.drawIconDialog((short) 10542);

      int iconWidth = BaseRes.getResWidth(3820, 0);
      int iconHeight = BaseRes.getResHeight(3820, 0);

      int titleX = DialogScreen.dialogRect[0] + 5 + iconWidth;
      int titleY = DialogScreen.dialogRect[4] + 5;
      int titleW = DialogScreen.dialogRect[2] - 10 - iconWidth;
      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;
      TipPanel.drawPanelBackground(5, titleX, titleY, titleW, titleH);

      // The title is taken from GuideData by item id, not from itemNames.
      String title = GuideData.getName(itemIds[selectedIndex]);

      BasePaint.drawStringRect(title, titleX + 5,
              titleY + 3,
              titleX + 5,
              titleY, DialogScreen.dialogRect[2] - iconWidth - 20, titleH);
      BaseRes.drawPng(3820, DialogScreen.dialogRect[0] + iconWidth / 2,
              titleY + titleH - iconHeight / 2, 0);

      int checkWidth = BaseRes.getResWidth(1656, 0);

      // The description panel starts 5 pixels below the title block. The checkbox row starts 5
      // pixels below the description panel.
      int newY = titleY + (titleH + 5);
      TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, newY,
              DialogScreen.dialogRect[2] - 10, listHeight);
      UiWidgets.MenuManager.drawGroup(candoDetailKey,
              candoDetailState == 1);

      short[] detailRect = UiWidgets.VerticalPanelCache.getEntry(infoCandoDetailKey);

      // drawEntry's result decides whether the description gets 20 extra pixels of width.
      int drWidth = UiWidgets.VerticalPanelCache.drawEntry(infoCandoDetailKey, detailRect[0] + detailRect[2], detailRect[1] + 5, detailRect[3] - 10)
              ? 0 : 20;

      BasePaint.setColor(1231778);
      // The text is shifted up by entry field 5, the scroll offset, and drawn within the
      // scroller's rectangle.
      BasePaint.drawStrRect(GuideData.getDescription(itemIds[selectedIndex]),
              detailRect[0] + 5,
              detailRect[1] + 5 - detailRect[5],
              detailRect[0] + 5,
              detailRect[1] + 5,
              (detailRect[2] + drWidth) - 10,
              detailRect[3] - 10, 2);


      newY += (listHeight + 5);


      BaseRes.drawPng(1656, DialogScreen.dialogRect[0] + 10, newY, 0);
      TipPanel.drawColorString(TextTable.get(59, "di_不再显示", null), DialogScreen.dialogRect[0] + checkWidth + 10 + 5, newY + (BaseRes.getResHeight(1656, 0) - BasePaint.getFontHeight()) / 2, 0, 11789639);

      // When the box is checked, image 1657 is drawn over the empty box 1656.
      if (hideChecked) {
         BaseRes.drawPng(1657, DialogScreen.dialogRect[0] + 10, newY, 0);
      }
      // The focus frame surrounds the checkbox when the buttons have focus and index 0 is
      // selected.
      if (candoDetailState == 1 && candoDetailFlag == 0) {
         TipPanel.drawPanelBackground(3, DialogScreen.dialogRect[0] + 10 - 3,
                 newY - 3, BaseRes.getResWidth(1656, 0) + 3 + 3,
                 BaseRes.getResHeight(1656, 0) + 3 + 3);
      }


   }

   // ============== 成长详情绘制 ==============
   public static void drawGrowupDetail() {

      DialogScreen.drawIconDialog((short) 10542);

      int iconWidth = BaseRes.getResWidth(3820, 0);
      int iconHeight = BaseRes.getResHeight(3820, 0);

      int titleX = DialogScreen.dialogRect[0] + 5 + iconWidth;
      int titleY = DialogScreen.dialogRect[4] + 5;
      int titleW = DialogScreen.dialogRect[2] - 10 - iconWidth;
      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;
      TipPanel.drawPanelBackground(5, titleX, titleY, titleW, titleH);

      // The title comes from itemNames, the growth tab's own array.
      String title = itemNames[selectedIndex];
      BasePaint.setColor(16295804);

      BasePaint.drawStringRect(title, DialogScreen.dialogRect[0] + 5 + iconWidth + 5,
              titleY + 3,
              DialogScreen.dialogRect[0] + 5 + iconWidth + 5,
              titleY + 3, DialogScreen.dialogRect[2] - 20 - iconWidth, titleH);
      BaseRes.drawPng(3820, DialogScreen.dialogRect[0] + iconWidth / 2,
              titleY + titleH - iconHeight / 2, 0);


      TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, titleY + (titleH + 5),
              DialogScreen.dialogRect[2] - 10, listHeight);
      UiWidgets.MenuManager.drawGroup(growupKey,
              growupState == 1);

      short[] detailRect = UiWidgets.VerticalPanelCache.getEntry(infoGrowupKey);

      int drWidth = UiWidgets.VerticalPanelCache.drawEntry(infoGrowupKey, detailRect[0] + detailRect[2], detailRect[1] + 5, detailRect[3] - 10)
              ? 0 : 20;

      BasePaint.setColor(1231778);
      // Draws itemDescs for the selected entry, shifted by the scroll offset in entry field 5.
      BasePaint.drawStrRect(itemDescs[selectedIndex],
              detailRect[0] + 5,
              detailRect[1] + 5 - detailRect[5],
              detailRect[0] + 5,
              detailRect[1] + 5,
              (detailRect[2] + drWidth) - 10,
              detailRect[3] - 10, 1);


   }

   // ============== 任务详情面板 ==============
   public static void drawEmpty() {
      // STATE_CONFIRM drawing is left entirely to TaskPage.
      TaskPage.drawTaskDetailPanel();
   }

   //****************************
   //  物品动作处理
   //****************************
   public static void onItemAction(short itemId) {
      // Chooses the target screen by the item's action type, from 1 to 16; any other type does
      // nothing. Most branches change PageMain status and prepare the target screen.
      if (GuideData.getActionType(itemId) == 1) {
         BattleListPanel.initTeamView(4);
      } else if (GuideData.getActionType(itemId) == 2) {
         PageMain.setStatus(15);
         DialogHelper.init();
         DialogHelper.viewMode = 0;
         DialogHelper.open(1, CityTable.getKeyMajor(ArmyData.getCityPosition(0)), CityTable.getKeyMinor(ArmyData.getCityPosition(0)));
      } else if (GuideData.getActionType(itemId) == 3) {

         // Type 3 loads the scene of the first army city.
         SceneLoader.setPendingKey(ArmyData.getCityId(0));
         // 开始加载
         SceneLoader.startLoad(0);
      } else if (GuideData.getActionType(itemId) == 4) {

         PageMain.setStatus(15);
         DialogHelper.openCity(ArmyData.getCityId(0));
      } else if (GuideData.getActionType(itemId) == 5) {
         // 进入页面
         PageMain.setStatus(8);
         CountryPanel.resetScreenSize();

      } else if (GuideData.getActionType(itemId) == 6) {

         // Type 6 loads the same scene as type 3, also sends point command 0, sets play mode 1,
         // and shows a recruit hint.
         SceneLoader.setPendingKey(ArmyData.getCityId(0));
         // 开始加载
         SceneLoader.startLoad(0);

         GeneralPage.sendPointCommand(0);
         GeneralPage.setPlayMode(1);

         TipPanel.showMessage(TextTable.get(51, "di_提示招募将领", null));
      } else if (GuideData.getActionType(itemId) == 7) {

         GuideJumpPage.open();

      } else if (GuideData.getActionType(itemId) == 8) {
         // Type 8 on platform 3 with no map data loads the map at the first city's key coordinates
         // times 64 and shows a loading message. Otherwise it starts scene load 2.
         if (BattleScene.mapData == null &&
                 BaseExt.getCurPatForm() == 3) {
            BattleScene.loadMapAt(CityTable.getKeyMajor(CityTable.getIds()[0]) * 64,
                    CityTable.getKeyMinor(CityTable.getIds()[0]) * 64);

            showMessage((byte) 1, TextTable.get(1463, "di_联网地图加载", null));

         } else {
            SceneLoader.startLoad(2);
         }

      } else if (GuideData.getActionType(itemId) == 9) {
         // 进入页面
         PageMain.setStatus(12);


         ArmyOps.selectCity(ArmyData.getCityId(0));

         ArmyOps.openPanel();
         UiWidgets.ScrollPanelManager.selectItem("fTab", 4);

      } else if (GuideData.getActionType(itemId) == 10) {
         // 进入页面
         PageMain.setTempStatus(PageMain.getStatus());

         TaskListPage.open();

         // 设置状态
         PageMain.setStatus(80);
      } else if (GuideData.getActionType(itemId) == 11) {
         // 查找可以升级的书院
         boolean school = false;
         int schoolaid = 0;
         long[] generalIds = ArmyData.getGeneralIds();
         // Type 11 looks for the first general whose school id is not -1 and whose school building
         // state is neither 2 nor 3. That general's city is loaded and the building panel opens in
         // mode 3; if none is found, a confirm message is shown.
         for (int ii = 0; ii < generalIds.length; ii++) {
            if (ArmyData.getSchoolId(ArmyData.getGeneralIndex(generalIds[ii])) == -1
                    || ArmyData.getBuildingState(ArmyData.getGeneralIndex(generalIds[ii]), ArmyData.getBuildingType(ArmyData.getSchoolId(ArmyData.getGeneralIndex(generalIds[ii])))) == 2
                    || ArmyData.getBuildingState(ArmyData.getGeneralIndex(generalIds[ii]), ArmyData.getBuildingType(ArmyData.getSchoolId(ArmyData.getGeneralIndex(generalIds[ii])))) == 3
            ) {
            } else {
               school = true;
               schoolaid = ii;
               break;
            }
         }
         if (school) {

            CityMapPage.setEnabled(false);
            SceneLoader.setPendingKey(ArmyData.getCityId(ArmyData.getGeneralIndex(generalIds[schoolaid])));
            SceneLoader.startLoad(0);
            ArmyOps.resetPanel();
            ArmyOps.buildingType = ArmyData.getBuildingType(ArmyData.getSchoolId(ArmyData.getGeneralIndex(generalIds[schoolaid])));
            ArmyOps.panelMode = 3;

            ArmyOps.tabMode = 3;

            ArmyOps.openBuilding();
            PageMain.setTempStatus(PageMain.getStatus());
            CityMapPage.currentAction = 8;
            CityMapPage.pendingAction = 1;
         } else {
            showMessage((byte) 0, TextTable.get(52, "di_提示书院升级", null));
         }
      } else if (GuideData.getActionType(itemId) == 12) {
         IconGuidePage.setup(1, 0);
         IconGuidePage.selectTab(0);
         // Type 12 writes a single zero byte to record 2 of a store named from the server tag,
         // account tag and player id, then opens the icon guide under status 60.
         String storename = "LightIcon" + AnnounceInfo.serverTag
                 + AnnounceInfo.accountTag + PlayerData.getPlayerId();

         // 保存到rms
         byte[] outByte = {(byte) (0)};
         BaseIO.openRms(storename);
         BaseIO.setRecord(storename, 2, outByte);
         BaseIO.closeRms(storename);

         IconGuidePage.open();

         PageMain.setTempStatus(PageMain.getStatus());
         PageMain.setStatus(60);


      } else if (GuideData.getActionType(itemId) == 13) {
         PageMain.setStatus(15);
         DialogHelper.viewMode = 1;
         DialogHelper.init();
         DialogHelper.open(0, CityTable.getKeyMajor(ArmyData.getCityPosition(0)), CityTable.getKeyMinor(ArmyData.getCityPosition(0)));
      } else if (GuideData.getActionType(itemId) == 14) {
         PageMain.setStatus(8);
         CountryPanel.resetScreenSize();
         UiWidgets.ScrollPanelManager.selectItem("country", 3);
      } else if (GuideData.getActionType(itemId) == 15) {
         PageMain.setStatus(81);
         AccumulateRechargePanel.resetState();
      } else if (GuideData.getActionType(itemId) == 16) {
         PageMain.setStatus(66);
         AchievePage.setPageMode(1);
         AchievePage.setMode2(3);
      }
   }

   // ============== 联网请求 ==============
   public static void startNetRequest() {
      // Clearing taskIds makes tab 1 request the tasks again. The page then waits in STATE_WAIT
      // until the panel result is 0, and updateFrame passes that on.
      TaskPage.taskIds = null;
      TipPanel.showMessage(TextTable.get(53, "di_联网数据请求", null));
      TipPanel.setFlagH2(false);

      // 发空请求
      sendEmptyRequest();

      setPageState((byte) 6);
      anchorX = DialogScreen.sizeC;
      anchorY = DialogScreen.sizeD;
   }

   // 初始化列表面板
   static public void initBanyouList() {

      // 删除旧按钮组
      UiWidgets.MenuManager.removeGroup(listKey, true);
      {
         String[] buttonNames = {"banyouReturn"};
         short[] cpImageId = {2547};

         // Rebuilds tab 0's single return button, placed at the dialog's right edge on the button
         // row. It is added only when addGroup reports 0.
         UiWidgets.CommandBuffer.addCommand(buttonNames[0], 40,
                 cpImageId[0], cpImageId[0], "", TipPanel.getItemWidth(40));

         if (UiWidgets.MenuManager.addGroup(listKey) == 0) {
            UiWidgets.MenuManager.addItemWithPosition(listKey, buttonNames[0],
                    DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
                    DialogScreen.buttonY);
         }
      }

      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;

      int checkHeight = BaseRes.getResHeight(3789, 0);

      // 任务列表描述
      UiWidgets.ScrollList.removeList(listName);

      int cnt = itemIds.length;

      short[] rect = new short[4];
      rect[0] = (short) (DialogScreen.dialogRect[0] + 5);
      // The list starts below the title and the tab row. With a dialog top of 20, titleH 30 and a
      // tab icon 40 high, that gives 20+5+30+5+40+10 = 110.
      rect[1] = (short) (DialogScreen.dialogRect[4] + 5 + titleH + 5 + checkHeight + 5 + 5);
      rect[2] = (short) (DialogScreen.dialogRect[2] - 30);
      rect[3] = (short) (listBottom - 5);
      listRect = rect;
      if (UiWidgets.ScrollList.addList(listName, rect) == 0) {
         for (int i = 0; i < cnt; i++) {
            // Each guide row is 54 pixels tall, one row per item id.
            UiWidgets.ScrollList.addItem(listName, 54);
         }
      }

      // Focus starts on the list when it has rows, and on the buttons when it is empty.
      if (cnt > 0) {
         viewState = 1;
      } else {
         viewState = 2;
      }
   }

   public static void computeLayout() {
      if (BattleListPanel.isNarrowScreen()) {
         layoutWidth = 240;
      } else {
         layoutWidth = 320;
      }
      // The four tests together require both screen width and height to be above 320.
      if (DialogScreen.screenWidth > 240 && DialogScreen.screenHeight > 240
              && DialogScreen.screenWidth > 320 && DialogScreen.screenHeight > 320) {
         if (DialogScreen.getScreenClass() == 0) {
            panelWidth = 320;
            boxHeight = 300;
            boxX = (DialogScreen.screenWidth - panelWidth) / 2;
            boxY = (DialogScreen.screenHeight - boxHeight) / 2;
         } else {
            // On the scaled path, width (W+176)*100/320 gives 200 for W = 464. Height
            // (H+208)*185/340 gives 370 for H = 472, which the cap then reduces to 350.
            panelWidth = (BaseUtil.getScreenW() + 176) * 100 / 320;

            boxHeight = (BaseUtil.getScreenH() + 208) * 185 / 340;
            // Centres the box when (240 - panelWidth)/2 + screen width exceeds 240; otherwise it
            // goes to x 0. With W 464 and a width of 200 this gives (464-200)/2 = 132.
            boxX = ((240 - panelWidth) / 2 + BaseUtil.getScreenW() > 240) ? (BaseUtil.getScreenW() - panelWidth) / 2 : 0;

            if (boxHeight > 350) {
               boxHeight = 350;
            }
            boxY = (BaseUtil.getScreenH() - boxHeight) / 2;

            boxContentY = boxY + TipPanel.getItemHeight(9);

         }
         anchorX = 50;
         anchorY = 50 + 20;
      } else {
         if (DialogScreen.getScreenClass() == 0) {
            panelWidth = 221;
            boxHeight = 260;
            boxX = (DialogScreen.screenWidth - panelWidth) / 2;
            boxY = (DialogScreen.screenHeight - boxHeight) / 2;
         } else {
            panelWidth = (BaseUtil.getScreenW() + 176) * 100 / 320;
            boxHeight = layoutWidth - 2;
            boxX = ((240 - panelWidth) / 2 + BaseUtil.getScreenW() > 240) ? (BaseUtil.getScreenW() - panelWidth) / 2 : 0;

            boxY = (BaseUtil.getScreenH() - boxHeight) / 2;
            boxContentY = boxY + TipPanel.getItemHeight(9);
         }
         anchorX = 50;
         anchorY = 50 + 20;
      }
      // Whichever branch ran, anchorX and anchorY end up as DialogScreen.sizeC and sizeD.
      anchorX = DialogScreen.sizeC;
      anchorY = DialogScreen.sizeD;
   }

   // ============== 消息显示 ==============
   public static void showMessage(byte type, String text) {
      // Type 0 shows a confirm, 1 a message and 2 a dialog. Every type, including others, sets the
      // panel width to panelWidth and lays the screen out again.
      TipPanel.innerWidth = panelWidth;
      if (type == 0)
         TipPanel.showConfirm(text);
      else if (type == 1)
         TipPanel.showMessage(text);
      else if (type == 2)
         TipPanel.showDialog(text, 0);
      TipPanel.flagI = false;
      TipPanel.layoutScreen();
   }

   // ============== 成长列表初始化 ==============
   static public void initGrowupList() {
      // The description area is the dialog height minus the two-line title block and 15 pixels.
      listHeight = DialogScreen.dialogRect[5]
              - (3 * 2 + BasePaint.getFontHeight() * 2 + 15);

      {
         // 删除旧按钮组
         UiWidgets.MenuManager.removeGroup(growupKey, true);
         {
            String[] buttonNames = {"MMhelp", "growupReturn"};
            String[] cpField = {"MM帮助", "返回"};
            short[] cpImageId = {3795, 2547};
            short[] cpImageidDown = {3795, 2547};


            // Index 41 and index 40 choose the width class passed to getItemWidth, matching the
            // help and return button widths.
            byte index = (byte) (41);

            UiWidgets.CommandBuffer.addCommand(buttonNames[0], index,
                    cpImageId[0], cpImageidDown[0], cpField[0],
                    TipPanel.getItemWidth(41));

            index = (byte) (40);

            UiWidgets.CommandBuffer.addCommand(buttonNames[1], index,
                    cpImageId[1], cpImageidDown[1], cpField[1],
                    TipPanel.getItemWidth(40));


            if (UiWidgets.MenuManager.addGroup(growupKey) == 0) {

               UiWidgets.MenuManager.addItemWithPosition(growupKey,
                       buttonNames[0], DialogScreen.dialogRect[0],
                       DialogScreen.buttonY);

               UiWidgets.MenuManager.addItemWithPosition(growupKey,
                       buttonNames[1], DialogScreen.dialogRect[0]
                               + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
                       DialogScreen.buttonY);

            }


         }


         UiWidgets.VerticalPanelCache.remove(infoGrowupKey);

         short[] rect = new short[4];
         rect[0] = (short) (DialogScreen.dialogRect[0] + 5);
         rect[1] = (short) (DialogScreen.dialogRect[4] + 10 + (3 * 2 + BasePaint.getFontHeight() * 2) + 5);
         rect[2] = (short) (DialogScreen.dialogRect[2] - 30);
         rect[3] = (short) (listHeight - 5);

         // 描述滚动区域
         UiWidgets.VerticalPanelCache.addEntry(infoGrowupKey, rect);

         // Adds 20 pixels of padding to the measured text height, which the guide detail does not
         // do.
         contentHeight = TipPanel.measureWrappedHeight(itemDescs[selectedIndex], rect[2] - 10) + 20;

         // 按实际内容高度设置范围
         UiWidgets.VerticalPanelCache.setRange(infoGrowupKey, rect[2], contentHeight);
         // Text that fits starts with focus on the buttons; taller text starts in scroll mode. For
         // example, contentHeight 150 with listHeight 180 gives growupState 1.
         if (contentHeight < listHeight) {
            growupState = 1;
         } else {
            growupState = 0;
         }

      }
   }

   static public void initBanyouHelpList() {
      // 删除旧按钮组
      UiWidgets.MenuManager.removeGroup(listKey, true);

      String[] buttonNames = {"mainMMhelp", "banyouReturn"};
      String[] cpField = {"", ""};
      short[] cpImageId = {3795, 2547};
      short[] cpImageidDown = {3795, 2547};


      byte index = (byte) (41);

      UiWidgets.CommandBuffer.addCommand(buttonNames[0], index,
              cpImageId[0], cpImageidDown[0], cpField[0],
              TipPanel.getItemWidth(41));

      index = (byte) (40);

      UiWidgets.CommandBuffer.addCommand(buttonNames[1], index,
              cpImageId[1], cpImageidDown[1], cpField[1],
              TipPanel.getItemWidth(40));


      if (UiWidgets.MenuManager.addGroup(listKey) == 0) {

         UiWidgets.MenuManager.addItemWithPosition(listKey,
                 buttonNames[0], DialogScreen.dialogRect[0],
                 DialogScreen.buttonY);

         UiWidgets.MenuManager.addItemWithPosition(listKey,
                 buttonNames[1], DialogScreen.dialogRect[0]
                         + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
                 DialogScreen.buttonY);
      }

      // 任务列表描述
      UiWidgets.ScrollList.removeList(listName);

      // Tab 2 has one row per growth name, each 30 pixels tall, below help and return buttons at
      // the left and right of the button row.
      int cnt = itemNames.length;

      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;

      int checkHeight = BaseRes.getResHeight(3789, 0);

      short[] rect = new short[4];
      rect[0] = (short) (DialogScreen.dialogRect[0] + 5);
      rect[1] = (short) (DialogScreen.dialogRect[4] + 5 + titleH + 5 + checkHeight + 5 + 5);
      rect[2] = (short) (DialogScreen.dialogRect[2] - 30);
      rect[3] = (short) (listBottom - 5);
      listRect = rect;

      if (UiWidgets.ScrollList.addList(listName, rect) == 0) {
         for (int i = 0; i < cnt; i++) {
            UiWidgets.ScrollList.addItem(listName, 30);
         }
      }

      if (cnt > 0) {
         viewState = 1;
      } else {
         viewState = 2;
      }

   }

   static public void initBanyouFlagList() {
      // 删除旧按钮组
      UiWidgets.MenuManager.removeGroup(listKey, true);

      String[] buttonNames = {"banyouReturn"};
      short[] cpImageId = {2547};

      UiWidgets.CommandBuffer.addCommand(buttonNames[0], 40,
              cpImageId[0], cpImageId[0], "",
              TipPanel.getItemWidth(40));

      if (UiWidgets.MenuManager.addGroup(listKey) == 0) {

         UiWidgets.MenuManager.addItemWithPosition(listKey,
                 buttonNames[0], DialogScreen.dialogRect[0]
                         + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
                 DialogScreen.buttonY);

      }

      // 任务列表描述
      UiWidgets.ScrollList.removeList(listName);
      // itemFlags is reallocated here, so drawNameRow fills in task groups from scratch for the
      // new list.
      int cnt = itemKeys.length;
      itemFlags = new byte[cnt];

      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;

      int checkHeight = BaseRes.getResHeight(3789, 0);

      short[] rect = new short[4];
      rect[0] = (short) (DialogScreen.dialogRect[0] + 5);
      rect[1] = (short) (DialogScreen.dialogRect[4] + 5 + titleH + 5 + checkHeight + 5 + 5);
      rect[2] = (short) (DialogScreen.dialogRect[2] - 30);
      rect[3] = (short) (listBottom - 5);
      listRect = rect;

      if (UiWidgets.ScrollList.addList(listName, rect) == 0) {
         for (int i = 0; i < cnt; i++) {
            UiWidgets.ScrollList.addItem(listName, 30);
         }
      }

      if (cnt > 0) {
         viewState = 1;
      } else {
         viewState = 2;
      }
   }

   //****************************
   //  资源初始化 / 释放 / 加载
   //****************************


   public static void initLayout() {
      // Needs DialogScreen.dialogRect to be set already, because every rectangle here is measured
      // from it.
      computeLayout();
      rowHeight = BaseRes.getResHeight(3820, 0) + 4;
      int iconWidth = BaseRes.getResWidth(3789, 0);
      int iconHeight = BaseRes.getResHeight(3789, 0);
      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;


      rowIconHeight = iconHeight;


      // The list may use the dialog height minus the tab row, the title block and 20 pixels.
      listBottom = DialogScreen.dialogRect[5] - rowIconHeight - titleH - 20;

      // 三个标签按钮之间的间距
      int tabGap = (DialogScreen.dialogRect[2]
              - iconWidth * 3) / 4;
      firstTabRect = new short[4];
      firstTabRect[0] = (short) (DialogScreen.dialogRect[0] + tabGap);
      firstTabRect[1] = (short) (DialogScreen.dialogRect[4] + 5 + titleH + 5);

      firstTabRect[2] = (short) iconWidth;
      firstTabRect[3] = (short) iconHeight;

      secondTabRect = new short[4];
      secondTabRect[0] = (short) (DialogScreen.dialogRect[0] + tabGap * 2 + iconWidth);
      secondTabRect[1] = (short) (DialogScreen.dialogRect[4] + 5 + titleH + 5);

      secondTabRect[2] = (short) iconWidth;
      secondTabRect[3] = (short) iconHeight;

      thirdTabRect = new short[4];
      thirdTabRect[0] = (short) (DialogScreen.dialogRect[0] + tabGap * 3 + iconWidth * 2);
      thirdTabRect[1] = (short) (DialogScreen.dialogRect[4] + 5 + titleH + 5);

      thirdTabRect[2] = (short) iconWidth;
      thirdTabRect[3] = (short) iconHeight;
      // Builds tab 0's list before tabIndex is set to 0, so the list and the tab match on the
      // first frame.
      initBanyouList();
      tabIndex = 0;
   }

   // ============== 初始化详情 ==============
   static public void initCandoDetail() {
      // 计算高度
      int titleH = 3 * 2 + BasePaint.getFontHeight() * 2;

      // The description area is the dialog height minus the title block, 20 pixels and the
      // checkbox height.
      listHeight = DialogScreen.dialogRect[5] - (titleH + 20 + BaseRes.getResHeight(1656, 0));

      UiWidgets.MenuManager.removeGroup(candoDetailKey, true);
      {
         String[] buttonNames = {"CHOOSEBOXCANDO", "goneNow", "guideCarton", "candoReturn"};
         String[] cpField = {"CHOOSEBOXCANDO", "现在就取", "指引动画", "返回"};
         short[] cpImageId = {-1, 3797, 3787, 2547};
         short[] cpImageidDown = {-1, 3797, 3787, 2547};

         int checkWidth = BaseRes.getResWidth(1656, 0);
         int checkHeight = BaseRes.getResHeight(1656, 0);
         // Button 0 is a plain command sized to the checkbox plus its text. Buttons 1 and 2 are
         // image buttons of width class 41, and button 3 is the return button of class 40.
         for (int i = 0; i < 4; i++) {
            int width = i == 3 ? TipPanel.getItemWidth(40) : TipPanel.getItemWidth(41);
            byte index = 0;
            if (i == 3) {
               index = (byte) (40);
            } else {
               index = (byte) (41);
            }
            if (i == 0) {

               UiWidgets.CommandBuffer.addSimpleCommand(buttonNames[i],
                       checkWidth + 5 + BasePaint.getStringWidth("不再显示此页面"), checkHeight + 2);
            } else if (i == 1 || i == 2) {

               UiWidgets.CommandBuffer.addCommand(buttonNames[i], index,
                       cpImageId[i], cpImageidDown[i], cpField[i], anchorY);
            } else {
               UiWidgets.CommandBuffer.addCommand(buttonNames[i], index,
                       cpImageId[i], cpImageidDown[i], cpField[i], width);
            }
         }
         if (UiWidgets.MenuManager.addGroup(candoDetailKey) == 0) {

            // The checkbox sits at the lower left inside the dialog. The other three buttons go on
            // the button row at the left, the centre and the right.
            UiWidgets.MenuManager.addItemWithPosition(candoDetailKey, buttonNames[0],
                    (DialogScreen.dialogRect[0] + 10),
                    (DialogScreen.dialogRect[4] + DialogScreen.dialogRect[5] - 5) - BaseRes.getResHeight(1656, 0));

            UiWidgets.MenuManager.addItemWithPosition(candoDetailKey, buttonNames[1],
                    DialogScreen.dialogRect[0], DialogScreen.buttonY);

            UiWidgets.MenuManager.addItemWithPosition(candoDetailKey,
                    buttonNames[2], DialogScreen.dialogRect[0]
                            + (DialogScreen.dialogRect[2] - TipPanel.getItemWidth(41)) / 2,
                    DialogScreen.buttonY);

            UiWidgets.MenuManager.addItemWithPosition(candoDetailKey,
                    buttonNames[3], DialogScreen.dialogRect[0]
                            + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
                    DialogScreen.buttonY);

         }
      }

      UiWidgets.VerticalPanelCache.remove(infoCandoDetailKey);

      short[] rect = new short[4];
      rect[0] = (short) (DialogScreen.dialogRect[0] + 5);
      rect[1] = (short) (DialogScreen.dialogRect[4] + titleH + 10);
      rect[2] = (short) (DialogScreen.dialogRect[2] - 30);
      rect[3] = (short) (listHeight - 5);

      // 描述滚动区域
      UiWidgets.VerticalPanelCache.addEntry(infoCandoDetailKey, rect);

      // Measures the description without extra padding, so scrolling starts as soon as the text is
      // taller than listHeight - 4.
      contentHeight = TipPanel.measureWrappedHeight(GuideData.getDescription(itemIds[selectedIndex]), rect[2] - 10);

      // 按实际内容高度设置范围
      UiWidgets.VerticalPanelCache.setRange(infoCandoDetailKey, rect[2], contentHeight);

      // Focus starts on the buttons, and because the selected index equals candoDetailState,
      // button 1 (act now) is preselected.
      candoDetailState = 1;
      UiWidgets.MenuManager.setSelectedIndex(candoDetailKey, candoDetailState);

      hideChecked = false;
   }

   public static void loadItemData(String srcFile) {

      // Reads the stream in a fixed order: a UTF title; a byte count and that many shorts; a byte
      // count and that many longs; a byte count and that many UTF name and description pairs. The
      // counts are signed bytes.
      TipPanel.flagH = false;
      // 读取面板标题
      title = BaseIO.readUTF(srcFile);

      // 读取条目数量
      byte cnt2 = BaseIO.readByte(srcFile);

      itemIds = new short[cnt2];
      for (int i = 0; i < cnt2; i++) {
         itemIds[i] = BaseIO.readShort(srcFile);

      }

      cnt2 = BaseIO.readByte(srcFile);
      itemKeys = new long[cnt2];
      for (int i = 0; i < cnt2; i++) {
         itemKeys[i] = BaseIO.readLong(srcFile);
      }

      cnt2 = BaseIO.readByte(srcFile);
      itemNames = new String[cnt2];
      itemDescs = new String[cnt2];

      for (int i = 0; i < cnt2; i++) {
         itemNames[i] = BaseIO.readUTF(srcFile);
         itemDescs[i] = BaseIO.readUTF(srcFile);
      }


      // On platform 3, the main status is set to 70 before the layout is built.
      if (BaseExt.getCurPatForm() == 3 ||
              BaseExt.getCurPatForm() == 3) {

         PageMain.setStatus(70);
      }


      // The data must be read first, because initLayout builds tab 0's list from itemIds.length.
      initLayout();

      setPageState(STATE_LIST);


      dataLoaded = true;

   }

   public static void releaseResources() {
   }

   public static void sendChooseItem(short sourceId) {
      // Writes the item id as a short into a named output stream, turns it into a byte array,
      // closes the stream, and sends the bytes as command 4131.
      BaseIO.openDos("acitvitybanyou");
      BaseIO.writeShort("acitvitybanyou", sourceId);
      byte[] sendbyte = BaseIO.dos2DataArray("acitvitybanyou");
      BaseIO.closeDos("acitvitybanyou");
      NetSender.send((short) 4131, sendbyte);
   }


   // 发送空数据
   public static void sendEmptyRequest() {

      // Command 4130 is sent with an empty body. startNetRequest calls this after clearing
      // taskIds.
      NetSender.send((short) 4130, new byte[0]);
   }


}
