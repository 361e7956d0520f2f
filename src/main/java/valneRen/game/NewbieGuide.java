/*
 * Runs a scripted first-play tutorial as a state machine kept entirely in static fields: mode
 * selects the city phase (0) or the battle phase (1), and step selects the stage within that
 * phase. Each show, init or setup method enters a stage by setting mode and step, then preparing
 * highlightRect, a dialog text or a TipPanel dialog. The handleStepNInput methods advance to the
 * next stage when a tap lands inside highlightRect, a dialog has been read, or TipPanel reports a
 * result. Per frame, updateGuideLogic handles input and updateGuide draws, and both dispatch on
 * mode and step. showDialog splits a line into one or two pages, which updateTypewriter reveals
 * character by character and drawDialogBox paints. startNewGuide allocates highlightRect and
 * creates the guide sprites before the first stage, and finishGuide ends the tutorial by setting
 * quitState to 1.
 */
package valneRen.game;

import ui.CommandBuffer;
import layout.HouseChooser;
import ui.MenuManager;
import app.commands.ScrollListManager;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.PlayerData;
import valneRen.data.CityTable;
import valneRen.data.TextRes;

public class NewbieGuide {
   public static final int MARGIN = 4;
   /**
    * Starts at -1 before any guide has run, is set to 0 by startNewGuide and startBattleGuide
    * while the tutorial is active, and is set to 1 by finishGuide.
    */
   public static byte quitState = -1;
   /**
    * 0 routes update and input through the city-stage dispatchers (dispatchStepDraw,
    * handleStepInput); 1 routes them through updateBattleGuide and handleBattleInput.
    */
   public static byte mode;
   /**
    * The stage number inside the current mode; the same value means different stages in mode 0 and
    * mode 1.
    */
   public static byte step;
   /**
    * Holds x, y, width and height, in that order, of the screen area the player must tap. Most
    * stages write into the existing array, so it must already be allocated by startNewGuide or
    * showStep4; setHighlightFromLayout and showStep7 replace it with a new array.
    */
   public static short[] highlightRect;
   public static final String FINGER_NAME1 = "guideFingerName1";
   public static final String FINGER_NAME2 = "guideFingerName2";
   public static final String MOUSE_NAME = "guideMouseName";
   public static final String FLASH_RECT_NAME = "guideFlashRectName";
   public static boolean needsRefresh;
   /**
    * Left-hand speaker image for drawDialogBox; initGuideSprites sets it from the current player
    * id, falling back to a default when no id matches.
    */
   public static short iconId = -1;
   /**
    * Sub-stage of step 4: 0 while the dialog is shown, 1 once it has been read and the highlighted
    * panel is waiting for a tap.
    */
   public static byte subStep;
   /**
    * Sub-stage of step 12, with the same meaning as subStep has for step 4.
    */
   public static byte dialogState;
   /**
    * Sub-stage of step 18: 0 until the first general is picked, then 1 while the expedition button
    * is highlighted.
    */
   public static byte expedState;
   /**
    * One-shot latches for the two position-triggered battle dialogs, so each fires only once even
    * though its trigger condition stays true on later frames.
    */
   public static boolean dialogShown;
   public static boolean secondDialogShown;
   /**
    * Set while battle step 4 is handled, which stops the low-hp trigger in handleBattleInput from
    * calling showBattleStep4 again.
    */
   public static boolean flagC = false;
   /**
    * Millisecond timestamp taken when battle step 4 opens; 8000 ms later handleBattleInput shows
    * step 5 and resets this to -1, which disables the check.
    */
   public static long timer = -1L;
   public static boolean flagE;
   /**
    * Time of the last typewriter tick. showDialog sets it to -1, so the first tick passes the
    * elapsed-time check at once.
    */
   public static long lastTickTime;
   /**
    * updateTypewriter compares against a literal 30 with the same value, so changing this constant
    * alone does not change the typing speed.
    */
   public static final int TICK_MS = 30;
   public static byte[] buffer = new byte[0];
   /**
    * Fetched once during class initialization, so TextRes must be able to serve these ids when the
    * class is first used. The stage methods index this array from 0 to 12.
    */
   public static final String[] dialogTexts = new String[]{TextRes.getText(2242, "di_对话0", null), TextRes.getText(2243, "di_对话1", null), TextRes.getText(2244, "di_对话2", null), TextRes.getText(2245, "di_对话3", null), TextRes.getText(2246, "di_对话4", null), TextRes.getText(2247, "di_对话5", null), TextRes.getText(2248, "di_对话6", null), TextRes.getText(2249, "di_对话7", null), TextRes.getText(2250, "di_对话8", null), TextRes.getText(2251, "di_对话9", null), TextRes.getText(2252, "di_对话10", null), TextRes.getText(2253, "di_对话11", null), TextRes.getText(2254, "di_对话12", null)};
   /**
    * Measured once, during class initialization, with whatever font BasePaint has at that moment;
    * showDialog and drawDialogBox both use it as the upper bound for the text column width.
    */
   public static final int maxTextWidth = BasePaint.getStringWidth(dialogTexts[2]);
   /**
    * True from showDialog until the last page is fully shown. The dialog stages only advance on a
    * tap once this is false.
    */
   public static boolean typing = false;
   /**
    * Counts 30 ms ticks; every third tick reveals one more character.
    */
   public static int charTickCount = 0;
   /**
    * Number of characters of the current page drawn so far; drawDialogBox draws the substring up
    * to this index.
    */
   public static int charIndex = 0;
   public static String currentText = null;
   /**
    * One entry when the text fits in four lines, otherwise two entries split by showDialog at a
    * punctuation mark.
    */
   public static String[] textPages = null;
   /**
    * A value of 0 or more is the page being typed. Values of -100 or less mark a finished page
    * waiting for a tap: page 0 is stored as -100 and page 1 as -101.
    */
   public static byte pageIndex = -1;

   /**
    * Steps 0 to 3, 10, 11 and 23 are plain dialog stages: handleStepInput feeds each one to
    * updateTypewriter, and once typing ends, the next full-screen tap calls the following stage.
    */
   public static void showStep1() {
      mode = 0;
      step = 1;
      showDialog(dialogTexts[1], 0);
   }

   public static void showStep10() {
      mode = 0;
      step = 10;
      showDialog(dialogTexts[5], 1);
   }

   public static void showStep11() {
      mode = 0;
      step = 11;
      showDialog(dialogTexts[6], 0);
   }

   public static void showStep12() {
      mode = 0;
      step = 12;
      showDialog(dialogTexts[7], 1);
      // The highlight computed here is the same one used by showStep4, showStep8 and
      // setupStep21Rect. With frameX = 100 the width is 103, and with frameRight = screenWidth -
      // 100 the x is screenWidth - 103, so the rect covers a strip that reaches exactly to the
      // right screen edge. Its top is frameBottom, and its height is the height of image 1919 plus
      // 100.
      int width = BattleScene.frameX + 3;
      int height = BaseRes.getResHeight(1919, 0) + 100;
      int x = BattleScene.frameRight - 3;
      short y = BattleScene.frameBottom;
      // When getCurPatForm() returns 3, the rect is instead based on the size of image 8067 at the
      // right edge, inset 6 pixels on the left and 10 pixels narrower, starting just below image
      // 7774.
      if (BaseExt.getCurPatForm() == 3) {
         int panelWidth = BaseRes.getResWidth(8067, 0);
         int panelHeight = BaseRes.getResHeight(8067, 0) + 100 - 1;
         int panelX = DialogScreen.screenWidth - panelWidth + 1;
         int panelY = BaseRes.getResHeight(7774, 0) + 1;
         highlightRect[0] = (short)(panelX + 6);
         highlightRect[1] = (short)panelY;
         highlightRect[2] = (short)(panelWidth - 10);
         highlightRect[3] = (short)panelHeight;
      } else {
         highlightRect[0] = (short)x;
         highlightRect[1] = y;
         highlightRect[2] = (short)width;
         highlightRect[3] = (short)height;
      }

      // Setting this after showDialog makes handleStep12Input first wait for the dialog, then for
      // a tap on the highlight.
      dialogState = 0;
   }

   public static void showTaskGuide() {
      mode = 0;
      step = 13;
      // Step 13 only waits: handleStep13Input polls TipPanel.waitForResult and moves on to step 14
      // once the result is 0 or more.
      TipPanel.showDialogFull(TextRes.getText(2237, "di_新手讨伐黄巾贼", null), new String[]{"task_guide"}, new short[]{7903}, new String[]{TextRes.getText(1914, "di_标题任务指引", null)}, 0);
   }

   public static void setHighlightFromLayout() {
      mode = 0;
      step = 14;
      // A new array is allocated here, so references to the earlier highlightRect array no longer
      // follow it.
      if (BaseExt.getCurPatForm() == 3) {
         short[][] cellRects = BattleScene.cellRects;
         highlightRect = new short[]{cellRects[0][0], cellRects[0][1], cellRects[0][2], cellRects[0][3]};
      } else {
         highlightRect = new short[]{(short)BattleScene.rectX, (short)BattleScene.rectY, (short)BattleScene.rectW, (short)BattleScene.rectH};
      }

   }

   public static void finishStep15() {
      mode = 0;
      step = 15;
      // The city action runs and the page status is set first, then the highlight is copied from
      // DialogHelper.guideRects[0], which is read only after these calls.
      CityMapPage.handleAction(1);
      PageMain.setStatus(74);
      highlightRect[0] = DialogHelper.guideRects[0][0];
      highlightRect[1] = DialogHelper.guideRects[0][1];
      highlightRect[2] = DialogHelper.guideRects[0][2];
      highlightRect[3] = DialogHelper.guideRects[0][3];
   }

   public static void initExpeditionGuide() {
      mode = 0;
      step = 16;
      // The first CityTable id supplies the target's map coordinates through its major and
      // minor key parts.
      long mapId = CityTable.getIds()[0];
      DialogHelper.targetIds = new long[]{0L};
      DialogHelper.titles = new String[]{TextRes.getText(2238, "di_2级黄巾", null)};
      DialogHelper.iconIds = new short[]{822};
      DialogHelper.flags = new byte[]{0};
      DialogHelper.xs = new short[]{(short)CityTable.getKeyMajor(mapId)};
      DialogHelper.ys = new short[]{(short)CityTable.getKeyMinor(mapId)};
      DialogHelper.counts = new int[]{0};
      DialogHelper.levels = new int[]{0};
      DialogHelper.subTexts = new byte[1][];
      DialogHelper.subRects = new short[1][];
      DialogHelper.subFlags = new byte[1][];
      DialogHelper.subNames = new String[1][];
      DialogHelper.subIcons = new short[1][];
      DialogHelper.subTypes = new byte[1][];
      DialogHelper.subGroups = new byte[1][];
      DialogHelper.subKinds = new byte[1][];
      DialogHelper.subValues = new int[1][];
      DialogHelper.headerTitles = new String[]{TextRes.getText(2043, "di_标题无", null)};

      // Runs once, for target 0. The target gets two sub-entries, and the names, icons, types,
      // groups, kinds and values arrays must each hold two items at matching positions; the texts,
      // rects and flags sub-arrays stay empty.
      for(int i = 0; i < 1; ++i) {
         DialogHelper.subTexts[i] = new byte[0];
         DialogHelper.subRects[i] = new short[0];
         DialogHelper.subFlags[i] = new byte[0];
         DialogHelper.subNames[i] = new String[]{TextRes.getText(2239, "di_黄巾流寇", null), TextRes.getText(2240, "di_黄巾射手", null)};
         DialogHelper.subIcons[i] = new short[]{822, 823};
         DialogHelper.subTypes[i] = new byte[]{1, 1};
         DialogHelper.subGroups[i] = new byte[]{0, 1};
         DialogHelper.subKinds[i] = new byte[]{0, 2};
         DialogHelper.subValues[i] = new int[]{200, 100};
      }

      // The reward coordinates come from the army key in DialogHelper.armySlot and are split into
      // major and minor parts the same way as the target's map id.
      DialogHelper.rewardX = CityTable.getKeyMajor(ArmyData.armyKeyAt(DialogHelper.armySlot));
      DialogHelper.rewardY = CityTable.getKeyMinor(ArmyData.armyKeyAt(DialogHelper.armySlot));
      DialogHelper.state = 0;
      DialogHelper.mode = 1;
      DialogHelper.flag = 1;
      // Every field above is assigned before reset and refresh run, and index and enabled are set
      // only after both have returned.
      DialogHelper.reset();
      DialogHelper.refresh();
      DialogHelper.index = 0;
      DialogHelper.enabled = false;
      // The first two values of the "point" list state give the rect's top-left corner, and the
      // third gives its width.
      int[] target = ScrollListManager.getListState("point");
      highlightRect[0] = (short)target[0];
      highlightRect[1] = (short)target[1];
      // widen the rect when the list item is not fully drawn
      highlightRect[2] = (short)(target[2] + (!ScrollListManager.drawList("point", target[0] + target[2], target[1], target[3]) ? 20 : 0));
      // The height is a fixed 60 pixels rather than a value taken from the list state.
      highlightRect[3] = 60;
      needsRefresh = true;
   }

   public static void setHighlightForPoint() {
      mode = 0;
      step = 17;
      // Menu item positions come from MenuManager, while width and height are read from
      // CommandBuffer under the same item name. showStep7, initGuideStep20 and handleStep18Input
      // use the same pattern.
      highlightRect[0] = (short)MenuManager.getItemX("point", "NewExpeditionjiaomie");
      highlightRect[1] = (short)MenuManager.getItemY("point", "NewExpeditionjiaomie");
      highlightRect[2] = (short)CommandBuffer.getArgValueByName("NewExpeditionjiaomie");
      highlightRect[3] = (short)CommandBuffer.getCachedValueByName("NewExpeditionjiaomie");
      needsRefresh = true;
   }

   public static void initGeneralExpedition() {
      mode = 0;
      step = 18;
      expedState = 0;
      DialogHelper.index = 0;
      // Opens the general list and sets its flags before the list state is read below, so the
      // highlight is taken from that list as just opened.
      DialogHelper.openGeneralList();
      DialogHelper.open = true;
      DialogHelper.done = false;
      DialogHelper.busy = false;
      int[] target = ScrollListManager.getListState("NewExpedionGeneralLable");
      highlightRect[0] = (short)target[0];
      highlightRect[1] = (short)target[1];
      highlightRect[2] = (short)(target[2] + (!ScrollListManager.drawList("NewExpedionGeneralLable", target[0] + target[2], target[1], target[3]) ? 20 : 0));
      highlightRect[3] = 60;
   }

   public static void initGuideStep20() {
      mode = 0;
      step = 19;
      // Sets step 19, so this stage is drawn by drawStep19 and its input is handled by
      // handleStep19Input.
      DialogHelper.startTime = DialogHelper.computeStart();
      DialogHelper.generalCount = (byte)DialogHelper.computeCount();
      DialogHelper.progress = 0;
      DialogHelper.startMs = PageMain.getCurTime();
      DialogHelper.elapsed = 0L;
      DialogHelper.maxSlots = 99;
      // The city coordinates are taken from the first CityTable id, the same way
      // initExpeditionGuide places its target.
      long mapId = CityTable.getIds()[0];
      DialogHelper.cityX = (short)CityTable.getKeyMajor(mapId);
      DialogHelper.cityY = (short)CityTable.getKeyMinor(mapId);
      // The only difference between the two branches is a leading space in front of the label when
      // AnnounceInfo.isLoaded() returns true.
      if (AnnounceInfo.isLoaded()) {
         DialogHelper.label = " " + TextRes.getText(2097, "di_黄巾贼", null);
      } else {
         DialogHelper.label = TextRes.getText(2097, "di_黄巾贼", null);
      }

      // Index and pageState are set before loadPage and showPage, and the confirm button's
      // position is read after them.
      DialogHelper.index = 4;
      DialogHelper.pageState = 0;
      DialogHelper.loadPage();
      DialogHelper.showPage();
      highlightRect[0] = (short)MenuManager.getItemX("expedinfo", "exped_sure");
      highlightRect[1] = (short)MenuManager.getItemY("expedinfo", "exped_sure");
      highlightRect[2] = (short)CommandBuffer.getArgValueByName("exped_sure");
      highlightRect[3] = (short)CommandBuffer.getCachedValueByName("exped_sure");
   }

   public static void showStep2() {
      mode = 0;
      step = 2;
      showDialog(dialogTexts[2], 1);
   }

   public static void setupExpedInfo() {
      mode = 0;
      step = 20;
      // Applies page state 11 and sets needsRefresh, so updateGuideLogic calls
      // DialogHelper.refreshLayout on the next frame, since step 20 is one of the listed steps.
      DialogHelper.pageState = 11;
      DialogHelper.applyPage();
      DialogHelper.resultFlag = 1;
      DialogHelper.lastTime = -1L;
      needsRefresh = true;
   }

   public static void setupStep21Rect() {
      mode = 0;
      step = 21;
      // Called after returning from the battle. It reuses the frame values that initGuideSprites
      // set, so that method must run first, as handleBattleInput does.
      int width = BattleScene.frameX + 3;
      int height = BaseRes.getResHeight(1919, 0) + 100;
      int x = BattleScene.frameRight - 3;
      short y = BattleScene.frameBottom;
      if (BaseExt.getCurPatForm() == 3) {
         int panelWidth = BaseRes.getResWidth(8067, 0);
         int panelHeight = BaseRes.getResHeight(8067, 0) + 100 - 1;
         int panelX = DialogScreen.screenWidth - panelWidth + 1;
         int panelY = BaseRes.getResHeight(7774, 0) + 1;
         highlightRect[0] = (short)(panelX + 6);
         highlightRect[1] = (short)panelY;
         highlightRect[2] = (short)(panelWidth - 10);
         highlightRect[3] = (short)panelHeight;
      } else {
         highlightRect[0] = (short)x;
         highlightRect[1] = y;
         highlightRect[2] = (short)width;
         highlightRect[3] = (short)height;
      }

      needsRefresh = true;
   }

   public static void showCompleteMessage() {
      mode = 0;
      step = 22;
      String text = TextRes.getText(2241, "di_完成讨伐黄巾贼", null);
      TipPanel.showConfirm(text);
   }

   public static void showStep23() {
      mode = 0;
      step = 23;
      showDialog(dialogTexts[8], 1);
   }

   public static void showStep3() {
      mode = 0;
      step = 3;
      showDialog(dialogTexts[3], 0);
   }

   public static void showStep4() {
      mode = 0;
      step = 4;
      // Allocates a fresh highlightRect and fixes the BattleScene frame fields that the shared
      // highlight calculation below reads.
      highlightRect = new short[4];
      BattleScene.frameX = 100;
      BattleScene.frameY = 100;
      BattleScene.frameRight = (short)(DialogScreen.screenWidth - 100);
      // The frame bottom is twice the height of image 2099, plus 9, plus the height of image 1919.
      BattleScene.frameBottom = (short)(BaseRes.getResHeight(2099, 0) * 2 + 9 + BaseRes.getResHeight(1919, 0));
      int width = BattleScene.frameX + 3;
      int height = BaseRes.getResHeight(1919, 0) + 100;
      int x = BattleScene.frameRight - 3;
      short y = BattleScene.frameBottom;
      if (BaseExt.getCurPatForm() == 3) {
         int panelWidth = BaseRes.getResWidth(8067, 0);
         int panelHeight = BaseRes.getResHeight(8067, 0) + 100 - 1;
         int panelX = DialogScreen.screenWidth - panelWidth + 1;
         int panelY = BaseRes.getResHeight(7774, 0) + 1;
         highlightRect[0] = (short)(panelX + 6);
         highlightRect[1] = (short)panelY;
         highlightRect[2] = (short)(panelWidth - 10);
         highlightRect[3] = (short)panelHeight;
      } else {
         highlightRect[0] = (short)x;
         highlightRect[1] = y;
         highlightRect[2] = (short)width;
         highlightRect[3] = (short)height;
      }

      showDialog(dialogTexts[4], 1);
      // Reset after showDialog so that handleStep4Input and drawStep4 start from the dialog
      // sub-stage.
      subStep = 0;
   }

   public static void showStep5() {
      mode = 0;
      step = 5;
      TipPanel.showDialogFull(TextRes.getText(2235, "di_新手兴建农场", null), new String[]{"task_guide"}, new short[]{7903}, new String[]{TextRes.getText(1914, "di_标题任务指引", null)}, 0);
   }

   public static void showStep6() {
      mode = 0;
      step = 6;
      // Selects slot 14 and centers the map on it before converting its rect to screen
      // coordinates, so the converted position reflects the new map offset.
      CityMapPage.selectedIndex = 14;
      CityMapPage.centerMapOn(CityMapPage.slotRects[14][0], CityMapPage.slotRects[14][1]);
      short[] pos = CityMapPage.toScreen(CityMapPage.slotRects[14]);
      int w = BaseRes.getResWidth(7902, 0);
      int h = BaseRes.getResHeight(7902, 0);
      // Centers the highlight on the converted point and lifts it 3 pixels. Example: pos (200,
      // 150) with a 60 by 40 image gives the rect (170, 127, 60, 40).
      highlightRect[0] = (short)(pos[0] - w / 2);
      highlightRect[1] = (short)(pos[1] - h / 2 - 3);
      highlightRect[2] = (short)w;
      highlightRect[3] = (short)h;
      needsRefresh = true;
   }

   public static void showStep7() {
      mode = 0;
      step = 7;
      // Runs the city action, picks option 1 in "choosehouse" and opens the build panel before
      // asking MenuManager for the create button, so the button's position is taken from the open
      // panel.
      CityMapPage.handleAction(7);
      HouseChooser.select("choosehouse", 1);
      BuildPage.showBuildPanel();
      highlightRect = new short[]{(short)MenuManager.getItemX("buildHouse", "buildHouse_create"), (short)MenuManager.getItemY("buildHouse", "buildHouse_create"), (short)CommandBuffer.getArgValueByName("buildHouse_create"), (short)CommandBuffer.getCachedValueByName("buildHouse_create")};
   }

   public static void showStep8() {
      mode = 0;
      step = 8;
      CityMapPage.pendingAction = 0;
      // Shows a wait text, then sends the build request using the house type, the slot key for the
      // selected city and slot, and the selected house id. Step 8 then polls the army state until
      // it reports 1.
      TipPanel.showWaitText(TextRes.getText(737, "di_建造", null) + "...");
      BuildPage.requestBuild(0, BuildPage.houseType, ArmyData.slotKeyOf(BuildPage.cityIndex, BuildPage.slotIndex), BuildPage.houseIds[BuildPage.houseIndex]);
      int width = BattleScene.frameX + 3;
      int height = BaseRes.getResHeight(1919, 0) + 100;
      int x = BattleScene.frameRight - 3;
      short y = BattleScene.frameBottom;
      if (BaseExt.getCurPatForm() == 3) {
         int panelWidth = BaseRes.getResWidth(8067, 0);
         int panelHeight = BaseRes.getResHeight(8067, 0) + 100 - 1;
         int panelX = DialogScreen.screenWidth - panelWidth + 1;
         int panelY = BaseRes.getResHeight(7774, 0) + 1;
         highlightRect[0] = (short)(panelX + 6);
         highlightRect[1] = (short)panelY;
         highlightRect[2] = (short)(panelWidth - 10);
         highlightRect[3] = (short)panelHeight;
      } else {
         highlightRect[0] = (short)x;
         highlightRect[1] = y;
         highlightRect[2] = (short)width;
         highlightRect[3] = (short)height;
      }

   }

   public static void showStep9() {
      mode = 0;
      step = 9;
      TipPanel.showConfirm(TextRes.getText(2235, "di_新手兴建农场", null));
   }

   public static void startBattleGuide() {
      // When getCurPatForm() returns 3 and the battle scene resource has a load state, loading is
      // handed to SceneLoader and the method returns without changing mode or step.
      if (BaseExt.getCurPatForm() == 3 && BaseExt.getResLoadState("sc/battleScene.sc") != null) {
         SceneLoader.startLoad(4);
         return;
      }

      mode = 1;
      step = 1;
      // The battle script is opened, run and closed under the same "loadBattle" name; the calls
      // must stay in this order.
      BaseIO.openDis("/script/battle.rp", "loadBattle");
      BattleStarter.runScript("loadBattle");
      BaseIO.closeDis("loadBattle");
      PageMain.setStatus(74);
      // handleBattleInput uses the unit under this key both for the camera and for the first
      // dialog trigger.
      BattleStarter.mainKey = 102780476L;
      // The sprites are created again, and quitState is set to 0 last, after the battle is loaded
      // and the step is reset.
      initGuideSprites();
      resetBattleStep();
      quitState = 0;
      if (BaseExt.getCurPatForm() == 3) {
         BattleStarter.enterBattle();
      }

   }

   public static void resetBattleStep() {
      // Battle step 1 has no dialog and no input case, so the battle simply runs while the
      // position, hp and timer triggers in handleBattleInput wait to fire.
      mode = 1;
      step = 1;
   }

   public static void showBattleStep2() {
      mode = 1;
      step = 2;
      showDialog(dialogTexts[9], 1);
      // Latching here makes the position trigger in handleBattleInput fire only once.
      dialogShown = true;
   }

   public static void updateGuide() {
      // Both phases draw here: mode 0 updates the city map and then paints the current stage's
      // overlay, and mode 1 paints the battle and its dialog.
      switch(mode) {
      case 0:
         CityMapPage.update();
         dispatchStepDraw();
         break;
      case 1:
         updateBattleGuide();
      }

   }

   public static void showBattleStep3() {
      mode = 1;
      step = 3;
      showDialog(dialogTexts[10], 1);
      secondDialogShown = true;
   }

   public static void drawDialogBox(int dir, String textName, boolean typewriter) {
      // The flag only decides whether the whole screen is shaded first. Battle dialogs pass false
      // so the battle stays uncovered, and textName is not read.
      if (typewriter) {
         BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
      }

      int iconSelf = 7945;
      int arrowRight = 7929;
      int btn = 7928;
      int arrowLeft = 7930;
      int corner = 7926;
      int middle = 7927;
      // When getCurPatForm() returns 3, all six image ids are swapped for a second set.
      if (BaseExt.getCurPatForm() == 3) {
         iconSelf = 7886;
         arrowRight = 7890;
         btn = 7889;
         arrowLeft = 7891;
         corner = 7887;
         middle = 7888;
      }

      // Index 0 is the left speaker (iconId) and index 1 the right; dir selects one of them, along
      // with the matching arrow.
      short[] icons = new short[]{iconId, (short)iconSelf};
      short[] arrow = new short[]{(short)arrowLeft, (short)arrowRight};
      int itemHeight = BaseRes.getResHeight(corner, 0);
      int cornerWidth = BaseRes.getResWidth(corner, 0);
      int cornerHeight = BaseRes.getResHeight(corner, 0);
      int centerPlace = DialogScreen.screenWidth - cornerWidth * 2;
      int[] rectBackup = BasePaint.getClip();
      // The middle strip is clipped to the space between the two corners, and the previous clip is
      // saved so it can be restored afterward.
      BasePaint.setClip(BaseRes.getResWidth(corner, 0), DialogScreen.screenHeight - cornerHeight, centerPlace, cornerHeight);
      int tileWidth = BaseRes.getResWidth(middle, 0);
      // This is a ceiling division. Example: centerPlace 300 with tiles 64 wide gives 4 + 1 = 5
      // tiles, and the clip trims the last tile.
      int tileCount = centerPlace / tileWidth + (centerPlace % tileWidth > 0 ? 1 : 0);

      for(int i = 0; i < tileCount; ++i) {
         BaseRes.drawPng(middle, cornerWidth + i * tileWidth, DialogScreen.screenHeight - cornerHeight, 0);
      }

      // The clip is restored before the corners are drawn so they are not cut off; the right
      // corner is drawn with transform 2.
      BasePaint.setClip(rectBackup[0], rectBackup[1], rectBackup[2], rectBackup[3]);
      BaseRes.drawPng(corner, 0, DialogScreen.screenHeight - cornerHeight, 0);
      BaseRes.drawPng(corner, DialogScreen.screenWidth - cornerWidth, DialogScreen.screenHeight - cornerHeight, 2);
      int page = pageIndex;
      // A waiting page is stored as -n-100, so this maps -100 back to page 0 and -101 back to page
      // 1 before drawing the typed prefix.
      String toDraw = textPages[page < 0 ? -page - 100 : page].substring(0, charIndex);
      BasePaint.setFont(-1, DialogScreen.paddingY);
      // Text column width is screenWidth minus both icons, one corner and 20 pixels. It is capped
      // at maxTextWidth and centered. If it falls below 220, it is widened to 220 and placed
      // beside the speaking side's icon. Example: 480 - 100 - 100 - 40 - 20 = 220, so it is not
      // raised and is centered at x = 130.
      int centerWidth = DialogScreen.screenWidth - BaseRes.getResWidth(icons[0], 0) - BaseRes.getResWidth(icons[1], 0) - cornerWidth - 20;
      int screenWidth = DialogScreen.screenWidth;
      int centerX = (screenWidth - centerWidth) / 2;
      if (centerWidth > maxTextWidth) {
         centerWidth = maxTextWidth;
         centerX = (screenWidth - centerWidth) / 2;
      } else if (centerWidth < 220) {
         if (dir == 0) {
            centerX = cornerWidth / 2 + BaseRes.getResWidth(icons[0], 0) + 10;
         } else {
            centerX = screenWidth - BaseRes.getResWidth(icons[1], 0) - cornerWidth / 2 - 10 - 220;
         }

         centerWidth = 220;
      } else {
         centerX = (screenWidth - centerWidth) / 2;
      }

      // Four lines high, as many as a page may hold, each the font height plus 3 pixels.
      int textHeight = (BasePaint.getFontHeight() + 3) * 4;
      // Vertically centers the four-line text block within the bottom strip, whose height is the
      // corner image's height.
      int textY = DialogScreen.screenHeight - itemHeight + (itemHeight - textHeight) / 2;
      TipPanel.drawOutlineRect(toDraw, centerX, textY, centerX, textY, centerWidth, textHeight, 16776960, 0);
      BasePaint.resetDefaultFont();
      int iconWidth = BaseRes.getResWidth(icons[dir], 0);
      int iconHeight = BaseRes.getResHeight(icons[dir], 0);
      int iconX;
      if (dir == 0) {
         iconX = cornerWidth / 2;
         BaseRes.drawPng(icons[dir], iconX, DialogScreen.screenHeight - iconHeight, 0);
      } else {
         // The right-hand icon is inset by half a corner width from the right edge, matching the
         // left-hand inset of cornerWidth / 2.
         iconX = DialogScreen.screenWidth - (cornerWidth / 2 + iconWidth);
         BaseRes.drawPng(icons[dir], iconX, DialogScreen.screenHeight - iconHeight, 0);
      }

      // The button is aligned to the icon's right edge and centered vertically on it, and the
      // arrow is then centered on the button.
      int btnX = iconX + (BaseRes.getResWidth(icons[dir], 0) - BaseRes.getResWidth(btn, 0));
      int btnY = DialogScreen.screenHeight - iconHeight + (iconHeight - BaseRes.getResHeight(btn, 0)) / 2;
      BaseRes.drawPng(btn, btnX, btnY, 0);
      BaseRes.drawPng(arrow[dir], btnX + (BaseRes.getResWidth(btn, 0) - BaseRes.getResWidth(arrow[dir], 0)) / 2, btnY + (BaseRes.getResHeight(btn, 0) - BaseRes.getResHeight(arrow[dir], 0)) / 2, 0);
      int said = DialogScreen.screenWidth;
      // The pointer sprite is placed at the midpoint between the text width and the screen width.
      // For the right speaker, if that point would overlap the icon area, it is pulled left of the
      // icon instead.
      int centerLine = (centerWidth + said) / 2;
      int interval = iconWidth + cornerWidth / 2;
      BaseRes.moveSprite("guideMouseName", centerLine > said - interval && dir == 1 ? said - interval - BaseRes.getSpriteW("guideMouseName") + 10 : centerLine, DialogScreen.screenHeight - (BaseExt.getCurPatForm() == 3 ? BaseRes.getSpriteH("guideMouseName") : 5));
      BaseRes.runSprite("guideMouseName");
      BaseRes.drawSprite("guideMouseName", 0);
   }

   public static void showBattleStep4() {
      mode = 1;
      step = 4;
      showDialog(dialogTexts[11], 1);
      // Starts the 8-second countdown that leads to showBattleStep5.
      timer = PageMain.getCurTime();
   }

   public static void drawHighlightMask(int x, int y, int w, int h, int flag) {
      // Shades four bands around the hole. Example: hole (10, 20, 100, 40) on a 480 by 320 screen
      // gives the top band 480 by 20, the left band 10 by 40, the right band from x 110 with width
      // 370, and the bottom band from y 60 with height 260.
      BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, y);
      BasePaint.fillAlphaRect(0, 50, 0, y, x, h);
      int rightX = x + w;
      BasePaint.fillAlphaRect(0, 50, rightX, y, DialogScreen.screenWidth - rightX, h);
      int bottomY = y + h;
      BasePaint.fillAlphaRect(0, 50, 0, bottomY, DialogScreen.screenWidth, DialogScreen.screenHeight - bottomY);
      // Flag 1 puts the first finger at the hole's top center, flag 3 puts the second finger at
      // its left edge, vertically centered, and any other flag draws the mask only.
      if (flag == 1) {
         BaseRes.moveSprite("guideFingerName1", w / 2 + x, y);
         BaseRes.runSprite("guideFingerName1");
         BaseRes.drawSprite("guideFingerName1", 0);
      } else if (flag == 3) {
         BaseRes.moveSprite("guideFingerName2", x, (h - BaseRes.getSpriteH("guideFingerName2")) / 2 + y);
         BaseRes.runSprite("guideFingerName2");
         BaseRes.drawSprite("guideFingerName2", 0);
      }

   }

   public static void showBattleStep5() {
      mode = 1;
      step = 5;
      showDialog(dialogTexts[12], 1);
   }

   public static void dispatchStepDraw() {
      // Steps without their own draw method use drawDialogBox directly; dir 1 shows the right-hand
      // icon and dir 0 shows the left speaker.
      switch(step) {
      case 0:
         drawDialogBox(1, TextRes.getText(2021, "di_名字小婵", null), true);
         break;
      case 1:
         drawDialogBox(0, (String)null, true);
         break;
      case 2:
         drawDialogBox(1, TextRes.getText(2021, "di_名字小婵", null), true);
         break;
      case 3:
         drawDialogBox(0, (String)null, true);
         break;
      case 4:
         drawStep4();
         break;
      case 5:
         drawStep5();
         break;
      case 6:
         drawStep6();
         break;
      case 7:
         drawStep7();
         break;
      case 8:
         drawStep8();
         break;
      case 9:
         drawStep9();
         break;
      case 10:
         drawDialogBox(1, TextRes.getText(2021, "di_名字小婵", null), true);
         break;
      case 11:
         drawDialogBox(0, (String)null, true);
         break;
      case 12:
         drawExpedDialog();
         break;
      case 13:
         drawMask();
         break;
      case 14:
         drawStep14Highlight();
         break;
      case 15:
         drawStep15();
         break;
      case 16:
         drawStep16();
         break;
      case 17:
         drawStep17();
         break;
      case 18:
         drawStep18();
         break;
      case 19:
         drawStep19();
         break;
      case 20:
         drawStep20();
         break;
      case 21:
         drawStep21();
         break;
      case 22:
         drawStep22();
         break;
      case 23:
         drawDialogBox(1, TextRes.getText(2021, "di_名字小婵", null), true);
         // After the text is fully typed, and only when getCurPatForm() returns 3, a finger points
         // at the bottom center of the second cell rect.
         if (!typing && BaseExt.getCurPatForm() == 3) {
            short[][] cellRects = BattleScene.cellRects;
            BaseRes.moveSprite("guideFingerName1", cellRects[1][0] + cellRects[1][2] / 2, cellRects[1][1] + cellRects[1][3]);
            BaseRes.runSprite("guideFingerName1");
            BaseRes.drawSprite("guideFingerName1", 0);
         }
      }

   }

   public static void showBattleStep6() {
      mode = 1;
      step = 6;
      TipPanel.setFlagH2(false);
      // Step 6 is resolved by handleBattleInput, which waits for TipPanel.waitForResult to become
      // 0 or more before tearing the battle down.
      MenuManager.getItem(TipPanel.commandKey, 0);
   }

   public static void drawExpedDialog() {
      // State 1 draws the mask with a caption panel placed just below the header image at the top
      // of the highlight. drawStep4, drawStep8 and drawStep21 repeat this layout with their own
      // texts.
      switch(dialogState) {
      case 0:
         drawDialogBox(1, TextRes.getText(2021, "di_名字小婵", null), true);
         break;
      case 1:
         String text = TextRes.getText(2236, "di_讨伐黄巾贼", null);
         int png = 1919;
         String tipText;
         if (BaseExt.getCurPatForm() == 3) {
            // When getCurPatForm() returns 3, the hole starts 3 pixels lower and is 3 pixels
            // shorter, and the header image is 8067 instead of 1919.
            drawHighlightMask(highlightRect[0], highlightRect[1] + 3, highlightRect[2], highlightRect[3] - 3, 3);
            tipText = TextRes.getText(2234, "di_新手任务", null) + text;
            png = 8067;
         } else {
            tipText = "[" + TextRes.getText(1809, "di_标题任务", null) + "]" + text;
            drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 3);
         }

         int panelY = highlightRect[1] + BaseRes.getResHeight(png, 0) - 1;
         TipPanel.drawPanelBackground(22, highlightRect[0], panelY, highlightRect[2], 100);
         BasePaint.setFont(-1, DialogScreen.paddingX);
         TipPanel.drawColorString(tipText, highlightRect[0] + 3, highlightRect[1] + BaseRes.getResHeight(png, 0) + 7, 0, 5361956);
         BasePaint.resetDefaultFont();
         BaseRes.runSprite("guideFlashRectName");
         // The flashing rect is advanced on every call but drawn only while isPlaying returns 0.
         if (BaseRes.isPlaying("guideFlashRectName") == 0) {
            BaseRes.drawSprite("guideFlashRectName", 0);
         }
      }

   }

   public static void initGuideSprites() {
      // Each sprite name is cleared before it is created again, so this method can run again after
      // a battle, when handleBattleInput has cleared all sprites.
      BaseRes.clearSprite("guideFingerName1", false);
      BaseRes.newSprite("guideFingerName1", 7900, 0, 0);
      BaseRes.playSprite("guideFingerName1", 0, -1);
      BaseRes.clearSprite("guideFingerName2", false);
      BaseRes.newSprite("guideFingerName2", 7898, 0, 0);
      BaseRes.playSprite("guideFingerName2", 0, -1);
      int id = BaseExt.getCurPatForm() == 3 ? 7893 : 7953;
      BaseRes.clearSprite("guideMouseName", false);
      BaseRes.newSprite("guideMouseName", id, 0, 0);
      BaseRes.playSprite("guideMouseName", 0, -1);
      BaseRes.clearSprite("guideFlashRectName", false);
      // The flash rect's default position sits 100 pixels from the right edge. When
      // getCurPatForm() returns 3, it is moved to the image-8067 panel and recentered on that
      // panel's width.
      int flashWidth = 136;
      int flashX = DialogScreen.screenWidth - 100;
      int flashY = BaseRes.getResHeight(2099, 0) * 2 + 9 + BaseRes.getResHeight(1919, 0) * 2 + 15;
      // Resets the same frame fields that showStep4 sets, so the step 21 highlight after a battle
      // matches the step 4 layout.
      BattleScene.frameX = 100;
      BattleScene.frameY = 100;
      BattleScene.frameRight = (short)flashX;
      BattleScene.frameBottom = (short)(BaseRes.getResHeight(2099, 0) * 2 + 9 + BaseRes.getResHeight(1919, 0));
      if (BaseExt.getCurPatForm() == 3) {
         flashWidth = BaseRes.getResWidth(8067, 0);
         flashX = DialogScreen.screenWidth - flashWidth + 1;
         flashY = BaseRes.getResHeight(7774, 0) + 14 + BaseRes.getResHeight(8067, 0);
      }

      BaseRes.newSprite("guideFlashRectName", 7910, flashX + flashWidth / 2, flashY);
      BaseRes.playSprite("guideFlashRectName", 0, -1);
      // The icons array and playerIds below are parallel, and each holds 8 entries: the first id
      // that equals PlayerData.getCurrentId() picks the icon at the same index.
      short[] icons = new short[]{7938, 7931, 7932, 7933, 7934, 7935, 7936, 7937};
      if (BaseExt.getCurPatForm() == 3) {
         icons = new short[]{7892, 7911, 7912, 7913, 7914, 7915, 7916, 7917};
      }

      short[] playerIds = new short[]{128, 129, 130, 131, 132, 717, 718, 719};
      iconId = 7842;

      for(int i = 0; i < 8; ++i) {
         if (PlayerData.getCurrentId() == playerIds[i]) {
            iconId = icons[i];
            break;
         }
      }

   }

   public static void drawMask() {
      // Used while a TipPanel dialog is open, shading the whole screen behind the default panel.
      BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
      TipPanel.drawDefaultPanel();
   }

   public static void updateGuideLogic() {
      switch(mode) {
      case 0:
         // Input is cleared after every city-stage frame, even when no stage used it, so a tap
         // never carries over to the next frame.
         handleStepInput();
         BaseInput.clearState();
         // A one-shot flag, raised by the stages that move the map or change a DialogHelper
         // layout; steps 16, 17 and 20 also need the DialogHelper layout refreshed.
         if (needsRefresh) {
            needsRefresh = false;
            CityMapPage.refreshState();
            if (step == 16 || step == 17 || step == 20) {
               DialogHelper.refreshLayout();
            }
         }
         break;
      case 1:
         handleBattleInput();
      }

   }

   public static void drawStep14Highlight() {
      BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
      // Unlike drawHighlightMask, this shades the whole screen and redraws the banner icon on top
      // at the highlight's origin.
      BaseRes.moveSprite("guideFingerName1", highlightRect[0] + highlightRect[2] / 2, highlightRect[1]);
      BaseRes.runSprite("guideFingerName1");
      BaseRes.drawSprite("guideFingerName1", 0);
      if (BaseExt.getCurPatForm() == 3) {
         BaseRes.drawPng(BattleScene.bannerIcons[0], highlightRect[0], highlightRect[1], 0);
      } else {
         BaseRes.drawPng(BattleScene.bannerIconsAlt[0], highlightRect[0], highlightRect[1], 0);
      }

   }

   public static void updateTypewriter() {
      if (!typing) {
         return;
      }

      // a page index of -n - 100 marks page n as fully shown and waiting for a tap
      if (BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
         byte page = pageIndex;
         if (page <= -100) {
            pageIndex = (byte)(-page - 100 + 1);
            charTickCount = 0;
            charIndex = 0;
            lastTickTime = 0L;
         } else if (page == textPages.length - 1) {
            typing = false;
            charIndex = textPages[page].length();
         } else {
            charIndex = textPages[page].length();
            pageIndex = (byte)(-pageIndex - 100);
            charTickCount = 0;
            lastTickTime = 0L;
         }

         // The tap is consumed here, so the caller's own full-screen tap check does not see it on
         // this frame.
         BaseInput.clearState();
      } else if (PageMain.getCurTime() - lastTickTime >= 30L && pageIndex >= 0) {
         lastTickTime = PageMain.getCurTime();
         ++charTickCount;
         if (charTickCount == 3) {
            charTickCount = 0;
            ++charIndex;
            if (textPages[pageIndex].length() == charIndex) {
               if (pageIndex == textPages.length - 1) {
                  typing = false;
               } else {
                  pageIndex = (byte)(-pageIndex - 100);
               }
            }
         }
      }

   }

   public static void drawStep15() {
      DialogHelper.prepareStep();
      // Steps 15 to 20 all let DialogHelper prepare its display first and then draw the mask with
      // the finger at the top of the highlight.
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStepInput() {
      // Each case either runs the shared dialog pattern or delegates to a handler that checks for
      // a tap inside highlightRect or for a TipPanel result.
      switch(step) {
      case 0:
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            showStep1();
            BaseInput.clearState();
         }
         break;
      case 1:
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            showStep2();
            BaseInput.clearState();
         }
         break;
      case 2:
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            showStep3();
            BaseInput.clearState();
         }
         break;
      case 3:
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            showStep4();
            BaseInput.clearState();
         }
         break;
      case 4:
         handleStep4Input();
         break;
      case 5:
         handleStep5Input();
         break;
      case 6:
         handleStep6Input();
         break;
      case 7:
         handleStep7Input();
         break;
      case 8:
         handleStep8Input();
         break;
      case 9:
         handleStep9Input();
         break;
      case 10:
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            showStep11();
            BaseInput.clearState();
         }
         break;
      case 11:
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            showStep12();
            BaseInput.clearState();
         }
         break;
      case 12:
         handleStep12Input();
         break;
      case 13:
         handleStep13Input();
         break;
      case 14:
         handleStep14Input();
         break;
      case 15:
         handleStep15Input();
         break;
      case 16:
         handleStep16Input();
         break;
      case 17:
         handleStep17Input();
         break;
      case 18:
         handleStep18Input();
         break;
      case 19:
         handleStep19Input();
         break;
      case 20:
         handleStep20Input();
         break;
      case 21:
         handleStep21Input();
         break;
      case 22:
         handleStep22Input();
         break;
      case 23:
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            finishGuide();
            BaseInput.clearState();
         }
      }

   }

   public static void drawStep16() {
      DialogHelper.prepareStep();
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStep12Input() {
      // The dialog must be fully read and then tapped before the highlight accepts a tap; a tap
      // anywhere during state 0 only affects the text.
      if (dialogState == 0) {
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            dialogState = 1;
            BaseInput.clearState();
         }
      } else if (dialogState == 1 && BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         showTaskGuide();
         BaseInput.clearState();
      }

   }

   public static void drawStep17() {
      DialogHelper.prepareStep();
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStep13Input() {
      // A negative result means the dialog is still open; once a result arrives, the next stage is
      // set up before setFlagH2(false) runs. Steps 5, 9 and 22 follow the same pattern.
      if (TipPanel.waitForResult() >= 0) {
         setHighlightFromLayout();
         TipPanel.setFlagH2(false);
      }

   }

   public static void drawStep18() {
      DialogHelper.prepareStep();
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStep14Input() {
      // A tap inside the highlighted cell is required; taps outside it are dropped by the
      // clearState call in updateGuideLogic.
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         finishStep15();
         BaseInput.clearState();
      }

   }

   public static void drawStep19() {
      DialogHelper.prepareStep();
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStep15Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         initExpeditionGuide();
         BaseInput.clearState();
      }

   }

   public static void drawStep20() {
      DialogHelper.prepareStep();
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStep16Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         setHighlightForPoint();
         BaseInput.clearState();
      }

   }

   public static void drawStep21() {
      String text = TextRes.getText(2236, "di_讨伐黄巾贼", null);
      String tipText;
      int png;
      if (BaseExt.getCurPatForm() == 3) {
         drawHighlightMask(highlightRect[0], highlightRect[1] + 3, highlightRect[2], highlightRect[3] - 3, 3);
         tipText = TextRes.getText(2234, "di_新手任务", null) + text + TextRes.getText(2020, "di_附加完成", null);
         png = 8067;
      } else {
         tipText = text + TextRes.getText(2020, "di_附加完成", null);
         drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 3);
         png = 1919;
      }

      int panelY = highlightRect[1] + BaseRes.getResHeight(png, 0) - 1;
      TipPanel.drawPanelBackground(22, highlightRect[0], panelY, highlightRect[2], 100);
      BasePaint.setFont(-1, DialogScreen.paddingX);
      TipPanel.drawColorString(tipText, highlightRect[0] + 3, highlightRect[1] + BaseRes.getResHeight(png, 0) + 7, 0, 5361956);
      BasePaint.resetDefaultFont();
      BaseRes.runSprite("guideFlashRectName");
      if (BaseRes.isPlaying("guideFlashRectName") == 0) {
         BaseRes.drawSprite("guideFlashRectName", 0);
      }

   }

   public static void handleStep17Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         initGeneralExpedition();
         BaseInput.clearState();
      }

   }

   public static void drawStep22() {
      BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
      TipPanel.drawDefaultPanel();
   }

   public static void handleStep18Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         // The same handler serves two taps. The first copies generalIds[0] into the first
         // selected slot, increments the count and moves the highlight to the expedition button;
         // the second opens the confirmation stage.
         if (expedState == 0) {
            expedState = 1;
            DialogHelper.selectedGenerals[0] = DialogHelper.generalIds[0];
            DialogHelper.generalCount++;
            highlightRect[0] = (short)MenuManager.getItemX("expedGene", "expedGene_exped");
            highlightRect[1] = (short)MenuManager.getItemY("expedGene", "expedGene_exped");
            highlightRect[2] = (short)CommandBuffer.getArgValueByName("expedGene_exped");
            highlightRect[3] = (short)CommandBuffer.getCachedValueByName("expedGene_exped");
         } else if (expedState == 1) {
            initGuideStep20();
         }
      }

   }

   public static void drawStep4() {
      // Sub-stage 0 draws the dialog. Sub-stage 1 draws the highlighted panel with the build task
      // caption, in the same layout as drawExpedDialog.
      if (subStep == 0) {
         drawDialogBox(1, TextRes.getText(2021, "di_名字小婵", null), true);
      } else if (subStep == 1) {
         String text = TextRes.getText(2233, "di_兴建农场", null);
         int png = 1919;
         String tipText;
         if (BaseExt.getCurPatForm() == 3) {
            drawHighlightMask(highlightRect[0], highlightRect[1] + 3, highlightRect[2], highlightRect[3] - 3, 3);
            tipText = TextRes.getText(2234, "di_新手任务", null) + text;
            png = 8067;
         } else {
            tipText = "[" + TextRes.getText(1648, "di_新手", null) + "]" + text;
            drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 3);
         }

         int panelY = highlightRect[1] + BaseRes.getResHeight(png, 0) - 1;
         TipPanel.drawPanelBackground(22, highlightRect[0], panelY, highlightRect[2], 100);
         BasePaint.setFont(-1, DialogScreen.paddingX);
         TipPanel.drawColorString(tipText, highlightRect[0] + 3, highlightRect[1] + BaseRes.getResHeight(png, 0) + 7, 0, 5361956);
         BasePaint.resetDefaultFont();
         BaseRes.runSprite("guideFlashRectName");
         if (BaseRes.isPlaying("guideFlashRectName") == 0) {
            BaseRes.drawSprite("guideFlashRectName", 0);
         }
      }

   }

   public static void handleStep19Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         setupExpedInfo();
         BaseInput.clearState();
      }

   }

   public static void drawStep5() {
      BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
      TipPanel.drawDefaultPanel();
   }

   public static void handleStep20Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         startBattleGuide();
         BaseInput.clearState();
      } else {
         // While no tap lands inside, the highlight is re-copied every frame from
         // DialogHelper.lastRect, so it follows whatever rect DialogHelper last recorded.
         highlightRect[0] = DialogHelper.lastRect[0];
         highlightRect[1] = DialogHelper.lastRect[1];
         highlightRect[2] = DialogHelper.lastRect[2];
         highlightRect[3] = DialogHelper.lastRect[3];
      }

   }

   public static void drawStep6() {
      BaseRes.drawPng(7902, highlightRect[0], highlightRect[1], 0);
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStep21Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         showCompleteMessage();
         BaseInput.clearState();
      }

   }

   public static void drawStep7() {
      drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 1);
   }

   public static void handleStep22Input() {
      if (TipPanel.waitForResult() >= 0) {
         showStep23();
         TipPanel.setFlagH2(false);
      }

   }

   public static void drawStep8() {
      int armyIndex = ArmyData.armyIndexOf(CityMapPage.selectedCity);
      // The completion panel appears only once the army state for the selected city reports 1;
      // handleStep8Input uses the same check to gate the tap.
      if (ArmyData.armyStateOf(armyIndex, ArmyData.armyFieldOf(armyIndex, 4)) == 1) {
         String text = TextRes.getText(2233, "di_兴建农场", null);
         int png = 1919;
         String tipText;
         if (BaseExt.getCurPatForm() == 3) {
            drawHighlightMask(highlightRect[0], highlightRect[1] + 3, highlightRect[2], highlightRect[3] - 3, 3);
            tipText = "【" + TextRes.getText(2234, "di_新手任务", null) + "】" + text + TextRes.getText(2020, "di_附加完成", null);
            png = 8067;
         } else {
            tipText = text + TextRes.getText(2020, "di_附加完成", null);
            drawHighlightMask(highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3], 3);
         }

         int panelY = highlightRect[1] + BaseRes.getResHeight(png, 0) - 1;
         TipPanel.drawPanelBackground(22, highlightRect[0], panelY, highlightRect[2], 100);
         BasePaint.setFont(-1, DialogScreen.paddingX);
         TipPanel.drawColorString(tipText, highlightRect[0] + 3, highlightRect[1] + BaseRes.getResHeight(png, 0) + 7, 0, 5361956);
         BasePaint.resetDefaultFont();
         BaseRes.runSprite("guideFlashRectName");
         if (BaseRes.isPlaying("guideFlashRectName") == 0) {
            BaseRes.drawSprite("guideFlashRectName", 0);
         }
      }

   }

   public static void handleStep4Input() {
      if (subStep == 0) {
         // The same two-phase flow as handleStep12Input: first the dialog, then a tap on the
         // highlight, which opens the TipPanel of step 5.
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            subStep = 1;
            BaseInput.clearState();
         }
      } else if (subStep == 1 && BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         showStep5();
         BaseInput.clearState();
      }

   }

   public static void drawStep9() {
      BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
      TipPanel.drawDefaultPanel();
   }

   public static void handleStep5Input() {
      if (TipPanel.waitForResult() >= 0) {
         showStep6();
         TipPanel.setFlagH2(false);
      }

   }

   public static void updateBattleGuide() {
      // The battle is always drawn first; steps 2 to 5 overlay the dialog without shading, and
      // step 6 shades the screen behind the result panel.
      BattleStarter.drawBattle();
      switch(step) {
      case 2:
      case 3:
      case 4:
      case 5:
         drawDialogBox(1, TextRes.getText(2021, "di_名字小婵", null), false);
         break;
      case 6:
         BasePaint.fillAlphaRect(0, 50, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
         TipPanel.drawDefaultPanel();
      }

   }

   public static void handleStep6Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         showStep7();
         BaseInput.clearState();
      }

   }

   public static void finishGuide() {
      // Only marks the tutorial as finished and switches the page status; the guide's static
      // fields keep their last values.
      quitState = 1;
      PageMain.setStatus(9);
   }

   public static void handleStep7Input() {
      if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
         CityMapPage.pendingAction = 0;
         showStep8();
         BaseInput.clearState();
      }

   }

   public static void startNewGuide() {
      // highlightRect must be allocated and the sprites created before showStep0, because drawing
      // starts on the next frame.
      highlightRect = new short[4];
      initGuideSprites();
      showStep0();
      PageMain.setStatus(74);
      quitState = 0;
   }

   public static void handleStep8Input() {
      // The map layer and build sprites are refreshed every frame while waiting for the build to
      // finish, and taps are ignored until the army state reports 1.
      BaseRes.resetLayer("newfiefmap");
      CityMapPage.updateBuildSprites();
      int armyIndex = ArmyData.armyIndexOf(CityMapPage.selectedCity);
      if (ArmyData.armyStateOf(armyIndex, ArmyData.armyFieldOf(armyIndex, 4)) == 1) {
         if (BaseInput.isPointAction(1, highlightRect[0], highlightRect[1], highlightRect[2], highlightRect[3])) {
            showStep9();
         }
      }

   }

   public static void showDialog(String text, int side) {
      currentText = text;
      int iconSelf;
      int corner;
      if (BaseExt.getCurPatForm() == 3) {
         iconSelf = 7886;
         corner = 7887;
      } else {
         iconSelf = 7945;
         corner = 7926;
      }

      short[] icons = new short[]{iconId, (short)iconSelf};
      int cornerWidth = BaseRes.getResWidth(corner, 0);
      // Four lines are allowed, each the font height plus 3. The width follows the same formula as
      // in drawDialogBox, but with a floor of 150 here instead of 220, so the split is measured at
      // this narrower floor.
      int maxHeight = (BasePaint.getFontHeight() + 3) * 4;
      int textWidth = DialogScreen.screenWidth - BaseRes.getResWidth(icons[0], 0) - BaseRes.getResWidth(icons[1], 0) - cornerWidth - 20;
      if (textWidth > maxTextWidth) {
         textWidth = maxTextWidth;
      } else if (textWidth < 150) {
         textWidth = 150;
      }

      String[] srcs = new String[]{"，", "。", "？", "！"};
      // The four marks are the full-width comma, full stop, question mark and exclamation mark.
      if (TipPanel.measureWrappedHeight(currentText, textWidth) > maxHeight) {
         // split after the last punctuation mark that lets the first page fit
         int cut = -1;

         // For each mark, this finds the position just after its last occurrence, and cut keeps
         // the largest such position across the four marks.
         for(int m = 0; m < 4; ++m) {
            int after = -1;

            while(true) {
               int found = currentText.indexOf(srcs[m], after);
               if (found < 0) {
                  break;
               }

               after = found + 1;
            }

            if (after > cut) {
               cut = after;
            }
         }

         // With no punctuation at all, cut is the text length, which leaves a single page.
         if (cut < 0) {
            cut = currentText.length();
         }

         String head = currentText.substring(0, cut);

         // Moves the cut back to an earlier mark until the head fits. Example: "AB，CD。EF" first
         // cuts at 6, after "。"; if that is too tall, only marks before index 5 count, so the cut
         // becomes 3 and the head is "AB，". If no earlier mark exists, the loop stops with the
         // head still too tall.
         while(TipPanel.measureWrappedHeight(head, textWidth) > maxHeight) {
            int prevCut = -1;

            for(int m = 0; m < 4; ++m) {
               int after = -1;

               while(true) {
                  int found = currentText.indexOf(srcs[m], after);
                  if (found < 0 || found >= cut - 1) {
                     break;
                  }

                  after = found + 1;
               }

               if (after > prevCut) {
                  prevCut = after;
               }
            }

            if (prevCut < 0) {
               break;
            }

            head = currentText.substring(0, prevCut);
            cut = prevCut;
         }

         // Page 0 gets "..." appended and page 1 holds the rest, so there are never more than two
         // pages; a cut at the very end keeps the text whole.
         textPages = cut < currentText.length() ? new String[]{currentText.substring(0, cut) + "...", currentText.substring(cut)} : new String[]{currentText};
      } else {
         textPages = new String[]{currentText};
      }

      // Typing restarts from page 0, and the -1 tick time lets the first tick happen on the next
      // update.
      pageIndex = 0;
      typing = true;
      lastTickTime = -1L;
      charTickCount = 0;
      charIndex = 0;
   }

   public static void handleStep9Input() {
      if (TipPanel.waitForResult() >= 0) {
         showStep10();
         TipPanel.setFlagH2(false);
      }

   }

   public static void showStep0() {
      mode = 0;
      step = 0;
      // needsRefresh makes updateGuideLogic refresh the city map on the first frame of the guide.
      needsRefresh = true;
      showDialog(dialogTexts[0], 1);
   }

   public static void handleBattleInput() {
      // Battle dialogs return to step 1 after they are read, and the battle keeps running
      // underneath. Step 6 waits for the result panel.
      if (step == 2) {
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            resetBattleStep();
            BaseInput.clearState();
         }
      } else if (step == 3) {
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            resetBattleStep();
            BaseInput.clearState();
         }
      } else if (step == 4) {
         flagC = true;
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            resetBattleStep();
            BaseInput.clearState();
         }
      } else if (step == 5) {
         flagE = true;
         updateTypewriter();
         if (!typing && BaseInput.isPointAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
            resetBattleStep();
            BaseInput.clearState();
         }
      } else if (step == 6 && TipPanel.waitForResult() >= 0) {
         // The battle is exited and all images, sprites and resources are cleared before the city
         // is loaded again. Because the sprites are cleared, initGuideSprites must run again
         // before the step 21 highlight is set up.
         BattleStarter.exitBattle();
         BaseRes.clearAllImg();
         BaseRes.clearSprites(true);
         BaseRes.clearRes();
         CityMapPage.loadCity(CityMapPage.selectedCity);
         PageMain.setStatus(74);
         CityMapPage.centerMapOn(CityMapPage.slotRects[14][0], CityMapPage.slotRects[14][1]);
         initGuideSprites();
         setupStep21Rect();
         BaseInput.clearState();
         return;
      }

      if (!dialogShown && BattleStarter.unitX(BattleStarter.mainKey) > 0 && BattleStarter.unitX(BattleStarter.mainKey) >= BattleStarter.margins[0] + (BattleStarter.frontLine - BattleStarter.margins[0]) / 2) {
         showBattleStep2();
      }

      // Fires once the second enemy comes within four cells and three gaps of the front line.
      // Example: cells 40 wide with gaps of 5 put the trigger at frontLine + 175.
      if (!secondDialogShown && BattleStarter.unitX(BattleStarter.enemyKeys[1]) > 0 && BattleStarter.unitX(BattleStarter.enemyKeys[1]) <= BattleStarter.frontLine + (BattleStarter.cellWidth * 4 + BattleStarter.cellGap * 3)) {
         showBattleStep3();
      }

      // Keeps re-entering step 4 until the step 4 branch above sets flagC on the following frame.
      if (!flagC && BattleStarter.unitHp[1] <= 50) {
         showBattleStep4();
      }

      if (timer >= 0L && PageMain.getCurTime() - timer >= 8000L) {
         timer = -1L;
         showBattleStep5();
      }

      // The camera is centered on the main unit while that unit exists, then clamped: first to the
      // left margin, then to the right margin, then vertically. Example: mapW 2000, right margin
      // 100 and viewW 480 allow at most viewX 1420.
      BattleStarter.autoScroll = true;
      long key = BattleStarter.mainKey;
      if (key != -1L && BattleStarter.unitIndex(key) >= 0) {
         BattleStarter.viewX = BattleStarter.unitX(BattleStarter.mainKey) - BattleStarter.viewW / 2;
      }

      if (BattleStarter.margins == null) {
         BattleStarter.margins = new int[2];
      }

      if (BattleStarter.viewX < BattleStarter.margins[0]) {
         BattleStarter.viewX = BattleStarter.margins[0];
      }

      if (BattleStarter.viewX + BattleStarter.viewW > BattleStarter.mapW - BattleStarter.margins[1]) {
         BattleStarter.viewX = BattleStarter.mapW - BattleStarter.margins[1] - BattleStarter.viewW;
      }

      if (BattleStarter.viewY < BattleStarter.minViewY) {
         BattleStarter.viewY = BattleStarter.minViewY;
      }

      if (BattleStarter.viewY + BattleStarter.viewH > BattleStarter.mapH) {
         BattleStarter.viewY = BattleStarter.mapH - BattleStarter.viewH;
      }

      // The clamped view is pushed to the map before updateBattle advances the battle.
      BaseRes.setMapOffX("battleMap", BattleStarter.viewX);
      BaseRes.setMapOffY("battleMap", BattleStarter.viewY);
      BattleStarter.updateBattle();
      // The result panel is opened on the frame the battle finishes; step 6 then waits for its
      // result.
      if (BattleStarter.isFinished()) {
         showBattleStep6();
      }

   }
}
