/*
 * Runs a market screen where the player spends gold or silver for copper or grain, or converts
 * copper and grain into each other. All of its state sits in static fields that the update and
 * draw methods share. Each frame the host calls updateMarket for input and drawMarketFrame for
 * painting. Both branch first on screenState (main tabs, purchase flow, conversion flow) and then
 * on phase (amount picker, option buttons, confirm dialog, charge sub-screen). loadMarketData must
 * run first: it builds the layout rectangles and asks the server for rates, which arrive through
 * loadMarketState. Confirmed trades leave through sendExchangeRequest, and applyExchangeResult
 * writes back the balances and shows the outcome.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.GameSessionData;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

public class MarketPage {
   /**
    * Active tab, matching the selection of the "Market" scroll panel: 0 is the purchase tab and 1
    * is the copper/grain conversion tab. closeMarketTab sets it to -1 so that the next
    * updateMarketMenu sees a changed selection and rebuilds that tab's rectangles.
    */
   public static int marketKind;
   /**
    * Focused button on the amount screen. updateGrainExchange uses 0 (optionRectB), 1
    * (optionRectC) and 2 (optionRectA). updateGoldExchange uses 0 (optionRectD) and 1
    * (optionRectA).
    */
   public static int cursorIndex;
   /**
    * Written by drawMarketMain only. It picks the header text: true shows the purchasable stock,
    * false shows the conversion title.
    */
   public static boolean showBuyable;
   /**
    * Focused row on the main screen, and it later chooses which trade runs. On tab 0 the values
    * are 0 (charge button), 1 (exit), 2 (gold purchase) and 3 (grain purchase). On tab 1 they are
    * 0 (copper to grain), 2 (grain to copper) and 1 (exit).
    */
   public static int selectedItem;
   /**
    * Step inside a trade flow, read by updatePhase and drawPhase. The step values are the PHASE_
    * constants; the number 6 hands control to ChargeState.
    */
   public static byte phase;
   public static final byte PHASE_MAIN = 0;
   public static final byte PHASE_SELECT_A = 2;
   public static final byte PHASE_CONFIRM = 4;
   public static final byte PHASE_SUBSCREEN = 6;
   /**
    * Which screen updateMarket and drawMarketFrame run. SCREEN_TRADE is the tab-0 purchase flow
    * and SCREEN_DETAIL is the tab-1 conversion flow; both go through updatePhase/drawPhase.
    */
   public static int screenState;
   public static final int SCREEN_MAIN = 0;
   public static final int SCREEN_TRADE = 2;
   public static final int SCREEN_DETAIL = 4;
   /**
    * Each optionRect is {x, y, width, height} for one button on the amount screen.
    * layoutMarketRects rebuilds all four each time that screen is entered.
    */
   public static int[] optionRectA;
   public static int[] optionRectB;
   public static int[] optionRectC;
   public static int[] optionRectD;
   public static int footerY;
   public static int panelHeight;
   public static int rowHeight;
   /**
    * Outer dialog rectangle {x, y, width, height}, as returned by DialogScreen.computeLayout in
    * loadMarketData.
    */
   public static short[] panelRect;
   public static short[] listRect;
   public static short[] contentRect;
   public static short[] exitButtonRect;
   /**
    * Each tab rectangle is {x, y, width, height} for a hit area that also serves as a draw
    * position. layoutAltTabRects fills tradeTabRect and exchangeTabRect; layoutTabRects fills
    * copperTabRect, goldTabRect and grainTabRect.
    */
   public static short[] tradeTabRect;
   public static short[] exchangeTabRect;
   public static short[] copperTabRect;
   public static short[] goldTabRect;
   public static short[] grainTabRect;
   public static final String MARKET_KEY = "Market";
   /**
    * Result codes read from the first byte of the exchange reply. applyExchangeResult compares
    * them as literals and shows the matching notice.
    */
   public static final int RESULT_SUCCESS = 0;
   public static final int RESULT_TRADE_FAILED = -1;
   public static final int RESULT_COPPER_SHORT = -2;
   public static final int RESULT_GRAIN_SHORT = -3;
   public static final int RESULT_GOLD_SHORT = -4;
   public static final int RESULT_SILVER_SHORT = -5;
   public static int reservedCount;
   /**
    * Today's remaining stock in whole units, as sent by the server. Each amount limit multiplies
    * it by a unit rate, and each gold or grain purchase count is checked against it.
    */
   public static int stockAmount;
   /**
    * Grain received per 10 copper. A value of 0 means rates have not arrived yet: drawMarketMain
    * then shows "updating" text, and loadMarketData requests the data.
    */
   public static long copperUnitValue;
   /**
    * Copper received per 10 grain, as shown in drawCopperInfo's second rate line.
    */
   public static long grainTradeUnit;
   public static int reservedLeft;
   /**
    * PlayerData update count saved with the last market data. hasSyncChanged compares against it
    * to decide whether loadMarketData must fetch again.
    */
   public static int lastSyncCount;
   public static int reservedTop;
   /**
    * Copper per one gold. goldAmount is requestAmount divided by this value, rounded up.
    */
   public static long goldUnitValue;
   public static int reservedGap;
   /**
    * Grain per one gold. grainAmount is requestAmount divided by this value, rounded up.
    */
   public static long grainUnitValue;
   public static int savedShort;
   public static boolean isUpdating;
   public static int subPage;
   /**
    * Amount picked in the CountryPanel adjust bar. Every cost and quote is derived from it.
    */
   public static long requestAmount;
   /**
    * Gold units needed for requestAmount, rounded up. The silver path charges ten times this
    * value.
    */
   public static long goldAmount;
   public static long grainAmount;
   /**
    * Copper cost for a copper-to-grain conversion of requestAmount. grainQuote is the grain cost
    * of the reverse conversion.
    */
   public static long copperQuote;
   public static long grainQuote;
   public static int screenW;
   public static int screenH;
   public static int unitSize;
   public static int rowGap;
   public static int buttonWidth;
   public static int listHeight;
   /**
    * Set when the middle option (cursorIndex 1) is confirmed on the purchase amount screen.
    * updatePhase then takes the silver branch, which charges ten times the gold count, and clears
    * the flag.
    */
   public static boolean purchasePending;
   public static int lineGap;
   public static int fontHeight;
   /**
    * Two code pairs, one per tab entry added to the "Market" scroll panel, in tab order: index 0
    * for marketKind 0 and index 1 for marketKind 1.
    */
   public static final short[][] buttonCodes;

   static {
      // Sizes scale from a 240x320 reference screen. For example, a screen 480 wide gives unitSize
      // 5*480/240 = 10, so buttonWidth is 60 and listHeight is 80.
      screenW = BaseUtil.getScreenW();
      screenH = BaseUtil.getScreenH();
      unitSize = 5 * screenW / 240;
      rowGap = 5 * screenH / 320;
      buttonWidth = unitSize * 2 + 40;
      listHeight = unitSize * 2 + 60;
      lineGap = TipPanel.getItemHeight(8);
      fontHeight = scriptAPI.baseAPI.BasePaint.getFontHeight();
      buttonCodes = new short[][]{{2347, 2346}, {2391, 2390}};
   }

   /**
    * Handles the main screen for one frame and returns 0 when the market should close, otherwise
    * -1. A changed tab selection only rebuilds that tab's rectangles; per-row input runs on later
    * frames. A menu state of 2 (an activation from TipPanel) or key 65536 leads to
    * handleTradeClick or handleExchangeClick for the focused row.
    */
   public static int updateMarketMenu() {
      int menuState = TipPanel.getMenuState();
      boolean confirmed = false;
      if (menuState == 0) {
         // The exit hit test runs first. A press there sets focus to exit and starts TipPanel's
         // press timer, which later reports the activation as menu state 2.
         if (BaseInput.isPointerAction(1, exitButtonRect[0], exitButtonRect[1], exitButtonRect[2], exitButtonRect[3])) {
            selectedItem = 1;
            TipPanel.startPress(exitButtonRect[0], exitButtonRect[1], exitButtonRect[2], exitButtonRect[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            selectedItem = 1;
            TipPanel.resetPressTimer();
         } else if (HdRenderer.getTabState() != 0) {
            if (BaseInput.isSingleKeyPressed(65536)) {
               confirmed = true;
               BaseInput.clearState();
            }

            ScrollPanelManager.handleInput("Market", 3);
            int selected = ScrollPanelManager.getSelected("Market");
            // The tab changed: marketKind follows the selection and the new tab's hit rectangles
            // are laid out before any row input uses them.
            if (selected != marketKind) {
               marketKind = selected;
               if (selected == 0) {
                  layoutTabRects();
               } else if (selected == 1) {
                  layoutAltTabRects();
               }
            } else {
               int result = -1;
               if (selected == 0) {
                  result = updateCopperSelect();
               } else if (selected == 1) {
                  result = updateGrainSelect();
               }

               // updateCopperSelect returns 2 when key navigation lands on exit, and 0 when exit
               // is activated. updateGrainSelect returns only -1, so subPage is set only from the
               // purchase tab.
               if (result == 0) {
                  subPage = 5;
               } else if (result == 2) {
                  subPage = 4;
               }
            }
         } else {
            selectedItem = 1;
            menuState = 2;
         }
      }

      if (menuState == 2 || confirmed) {
         // Exit focus wins over any row, so this check has to come before the per-tab click
         // handlers.
         if (selectedItem == 1) {
            BaseInput.clearState();
            return 0;
         }

         if (marketKind == 0) {
            handleTradeClick();
         } else if (marketKind == 1) {
            handleExchangeClick();
         }
      }

      return -1;
   }

   /**
    * Advances the current trade flow by one frame and returns 0 when the flow should end, which
    * makes updateMarket go back to the main screen. Phase 0 runs the notice or amount picker,
    * phase 2 runs the option buttons, phase 6 delegates to ChargeState, and phase 4 waits on the
    * confirm dialog. In phase 4 it checks balances locally before sending the request.
    */
   public static int updatePhase() {
      if (phase == 0) {
         return checkTradeReady();
      } else if (phase == 2) {
         if (marketKind == 0) {
            return updateGrainExchange();
         } else {
            return marketKind == 1 ? updateGoldExchange() : -1;
         }
      } else if (phase == 6) {
         // A non-zero ChargeState result goes straight back to the caller. A result of 0 resets
         // the screen to main here and returns -1, so updateMarket does not reset it a second
         // time.
         int result = ChargeState.update();
         if (result != 0) {
            return result;
         } else {
            screenState = 0;
            return -1;
         }
      } else if (phase == 4) {
         int tipResult = TipPanel.waitForResult();
         // A dialog result of 0 means accept and 1 means cancel. On accept, each branch either
         // shows a shortage notice and returns to the main screen, or shows a "buying" message and
         // sends the request. The reply then arrives in applyExchangeResult.
         if (tipResult == 0) {
            if (purchasePending) {
               purchasePending = false;
               // paying with silver costs ten times the gold amount
               if (selectedItem == 2 && marketKind == 0) {
                  // Silver path: the gold count must fit today's stock. Ten times that count must
                  // also fit the value from getSessionTimeout, the same value showTradeSummary
                  // prints after the silver label. Request type 3 then carries the silver amount.
                  if (goldAmount > stockAmount) {
                     TipPanel.showConfirm(TextRes.getText(1699, "di_提示今银不足", null));
                     screenState = 0;
                  } else if (goldAmount * 10L > GameSessionData.getSessionTimeout()) {
                     TipPanel.showConfirm(TextRes.getText(876, "di_提示白银不足", null));
                     screenState = 0;
                  } else {
                     TipPanel.showMessage(TextRes.getText(1358, "di_联网购买中", null));
                     sendExchangeRequest(3, goldAmount * 10L);
                  }
               } else if (selectedItem == 3) {
                  // Grain through silver is the same pattern as the gold row: stock first, then
                  // ten times grainAmount against the silver value, and request type 5.
                  if (grainAmount > stockAmount) {
                     TipPanel.showConfirm(TextRes.getText(1699, "di_提示今银不足", null));
                     screenState = 0;
                  } else if (grainAmount * 10L > GameSessionData.getSessionTimeout()) {
                     TipPanel.showConfirm(TextRes.getText(876, "di_提示白银不足", null));
                     screenState = 0;
                  } else {
                     TipPanel.showMessage(TextRes.getText(1358, "di_联网购买中", null));
                     sendExchangeRequest(5, grainAmount * 10L);
                  }
               }
            } else if (selectedItem == 0) {
               // Copper-to-grain conversion: copperQuote must not exceed the player's copper.
               // Request type 0 sends the copper cost, not the grain amount.
               if (copperQuote > PlayerData.getCopper()) {
                  TipPanel.showConfirm(TextRes.getText(201, "di_提示铜钱不足", null));
                  screenState = 0;
               } else {
                  TipPanel.showMessage(TextRes.getText(1691, "di_提示资源转换", null));
                  sendExchangeRequest(0, copperQuote);
               }
            } else if (selectedItem == 2 && marketKind == 1) {
               // Grain-to-copper conversion: grainQuote must not exceed the player's grain.
               // Request type 1 sends that grain cost.
               if (grainQuote > PlayerData.getGrain()) {
                  TipPanel.showConfirm(TextRes.getText(2124, "di_粮食不足", null));
                  screenState = 0;
               } else {
                  TipPanel.showMessage(TextRes.getText(1691, "di_提示资源转换", null));
                  sendExchangeRequest(1, grainQuote);
               }
            } else if (selectedItem == 2 && marketKind == 0) {
               // Gold path for a gold purchase: stock first, then the gold balance, which is the
               // getLastLoginTime value printed after the gold label. Request type 2 sends the
               // gold count.
               if (goldAmount > stockAmount) {
                  TipPanel.showConfirm(TextRes.getText(1692, "di_提示今金不足", null));
                  screenState = 0;
               } else if (goldAmount > GameSessionData.getLastLoginTime()) {
                  TipPanel.showConfirm(TextRes.getText(2098, "di_黄金不足", null));
                  screenState = 0;
               } else {
                  TipPanel.showMessage(TextRes.getText(1358, "di_联网购买中", null));
                  sendExchangeRequest(2, goldAmount);
               }
            } else if (selectedItem == 3) {
               // Gold path for a grain purchase checks the gold balance before the stock, the
               // reverse of the branch above, so a player short on both sees the gold notice.
               // Request type 4 sends grainAmount.
               if (grainAmount > GameSessionData.getLastLoginTime()) {
                  TipPanel.showConfirm(TextRes.getText(2098, "di_黄金不足", null) + ".");
                  screenState = 0;
               } else if (grainAmount > stockAmount) {
                  TipPanel.showConfirm(TextRes.getText(1692, "di_提示今金不足", null));
                  screenState = 0;
               } else {
                  TipPanel.showMessage(TextRes.getText(1358, "di_联网购买中", null));
                  sendExchangeRequest(4, grainAmount);
               }
            }
         } else if (tipResult == 1) {
            return 0;
         }
      }

      return -1;
   }

   /**
    * Purchase-tab row selection, called from updateMarketMenu while marketKind is 0. It returns 0
    * when exit is activated, 2 when key navigation moves focus onto exit, and -1 otherwise. The
    * pointer tests are separate ifs, so if several rectangles report a hit, the last one (copper)
    * sets the focus.
    */
   public static int updateCopperSelect() {
      int menuState = TipPanel.getMenuState();
      boolean confirmed = false;
      if (menuState == 0) {
         if (BaseInput.isPointerAction(1, goldTabRect[0], goldTabRect[1], goldTabRect[2], goldTabRect[3])) {
            selectedItem = 2;
            TipPanel.startPress(goldTabRect[0], goldTabRect[1], goldTabRect[2], goldTabRect[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            selectedItem = 2;
            TipPanel.resetPressTimer();
         }

         if (BaseInput.isPointerAction(1, grainTabRect[0], grainTabRect[1], grainTabRect[2], grainTabRect[3])) {
            selectedItem = 3;
            TipPanel.startPress(grainTabRect[0], grainTabRect[1], grainTabRect[2], grainTabRect[3]);
         }

         if (BaseInput.isPointerAction(1, copperTabRect[0], copperTabRect[1], copperTabRect[2], copperTabRect[3])) {
            selectedItem = 0;
            TipPanel.startPress(copperTabRect[0], copperTabRect[1], copperTabRect[2], copperTabRect[3]);
         }

         // Key 1 moves focus through the cycle 0→1→3→2→0, and key 2 moves the reverse way. When
         // focus lands on exit the method returns 2 at once, and BaseInput.clearState is skipped
         // on that path.
         if (BaseInput.isSingleKeyPressed(1)) {
            if (selectedItem == 1) {
               selectedItem = 3;
            } else if (selectedItem == 2) {
               selectedItem = 0;
            } else if (selectedItem == 3) {
               selectedItem = 2;
            } else if (selectedItem == 0) {
               selectedItem = 1;
               return 2;
            }

            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(65536)) {
            confirmed = true;
            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(2)) {
            if (selectedItem == 0) {
               selectedItem = 2;
            } else if (selectedItem == 1) {
               selectedItem = 0;
            } else if (selectedItem == 2) {
               selectedItem = 3;
            } else if (selectedItem == 3) {
               selectedItem = 1;
               return 2;
            }

            BaseInput.clearState();
         }
      }

      if (confirmed || menuState == 2) {
         // Gold and grain purchases open the amount picker on the purchase screen (screenState 2).
         // The charge row only switches phase to 6 and leaves screenState unchanged, so
         // ChargeState runs only once the screen is no longer main.
         if (selectedItem == 2) {
            BaseInput.clearState();
            screenState = 2;
            phase = 0;
            showTradeSummary();
         } else if (selectedItem == 3) {
            BaseInput.clearState();
            screenState = 2;
            phase = 0;
            showTradeSummary();
         } else if (selectedItem == 0) {
            phase = 6;
            ChargeState.open();
         } else if (selectedItem == 1) {
            return 0;
         }
      }

      return -1;
   }

   /**
    * Conversion-tab row selection, called while marketKind is 1. Focus cycles 0→1→2→0 on key 2 and
    * the reverse way on key 1. Either conversion row opens the amount picker on screenState 4. It
    * returns -1 in every case; exit is handled by the caller.
    */
   public static int updateGrainSelect() {
      int menuState = TipPanel.getMenuState();
      boolean confirmed = false;
      if (menuState == 0) {
         if (BaseInput.isPointerAction(1, tradeTabRect[0], tradeTabRect[1], tradeTabRect[2], tradeTabRect[3])) {
            selectedItem = 0;
            TipPanel.startPress(tradeTabRect[0], tradeTabRect[1], tradeTabRect[2], tradeTabRect[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            selectedItem = 0;
            TipPanel.resetPressTimer();
         }

         if (BaseInput.isPointerAction(1, exchangeTabRect[0], exchangeTabRect[1], exchangeTabRect[2], exchangeTabRect[3])) {
            selectedItem = 2;
            TipPanel.startPress(exchangeTabRect[0], exchangeTabRect[1], exchangeTabRect[2], exchangeTabRect[3]);
         }

         if (BaseInput.isSingleKeyPressed(1)) {
            if (selectedItem == 1) {
               selectedItem = 2;
            } else if (selectedItem == 2) {
               selectedItem = 0;
            } else if (selectedItem == 0) {
               selectedItem = 1;
            }

            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(65536)) {
            confirmed = true;
            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(2)) {
            if (selectedItem == 0) {
               selectedItem = 2;
            } else if (selectedItem == 1) {
               selectedItem = 0;
            } else if (selectedItem == 2) {
               selectedItem = 1;
            }

            BaseInput.clearState();
         }
      }

      if (confirmed || menuState == 2) {
         if (selectedItem == 2) {
            screenState = 4;
            phase = 0;
            showTradeSummary();
         } else if (selectedItem == 0) {
            screenState = 4;
            phase = 0;
            showTradeSummary();
         }
      }

      return -1;
   }

   /**
    * Phase 0 of a trade flow. It uses the same three conditions as showTradeSummary and
    * updateBuyScreen. If there is nothing to trade, it runs the notice and returns the notice's
    * result. Otherwise it runs the number picker: -100 returns 0 to leave the flow, and a value of
    * 0 or more stores requestAmount and moves to the option buttons.
    */
   public static int checkTradeReady() {
      // nothing to trade: show the notice instead of the amount picker
      if (stockAmount == 0 && marketKind == 0 || (PlayerData.getCopper() == 0L || PlayerData.getCopper() < 10L) && marketKind == 1 && selectedItem == 0 || (PlayerData.getGrain() == 0L || PlayerData.getGrain() < 10L) && marketKind == 1 && selectedItem == 2) {
         // The notice is built on first use if nothing has prepared it yet.
         if (MapData.noticeText == null || MapData.noticeButtons == null) {
            showTradeSummary();
         }

         return MapData.updateNotice();
      } else {
         long amount = CountryPanel.handleNumberAdjust();
         if (amount == -100L) {
            return 0;
         } else {
            if (amount >= 0L) {
               phase = 2;
               requestAmount = amount;
               // The option rectangles depend on the current DialogScreen layout, so they are
               // rebuilt each time the amount is accepted. This also resets cursorIndex to 0.
               layoutMarketRects();
            }

            return -1;
         }
      }
   }

   /**
    * Sets marketKind to -1 so the selection always counts as changed on the next updateMarketMenu,
    * then moves the panel selection to index.
    */
   public static void closeMarketTab(int index) {
      marketKind = -1;
      ScrollPanelManager.selectItem("Market", index);
   }

   /**
    * Activation of a purchase-tab row from updateMarketMenu. It sets up the same flows as
    * updateCopperSelect, but also enters screenState 2 for the charge row and sets
    * DialogScreen.isScrolling, which makes drawMarketFrame repaint the full background.
    */
   public static void handleTradeClick() {
      if (selectedItem == 2) {
         BaseInput.clearState();
         screenState = 2;
         phase = 0;
         showTradeSummary();
         DialogScreen.isScrolling = true;
      } else if (selectedItem == 3) {
         BaseInput.clearState();
         screenState = 2;
         phase = 0;
         showTradeSummary();
         DialogScreen.isScrolling = true;
      } else if (selectedItem == 0) {
         BaseInput.clearState();
         screenState = 2;
         phase = 6;
         ChargeState.open();
         DialogScreen.isScrolling = true;
      }

   }

   /**
    * Activation of a conversion-tab row. Both conversions open the amount picker on screenState 4.
    * Focus 1 tears down the menu and command buffers and calls PageMain.invokeReturn.
    */
   public static void handleExchangeClick() {
      if (selectedItem == 2) {
         BaseInput.clearState();
         screenState = 4;
         phase = 0;
         showTradeSummary();
         DialogScreen.isScrolling = true;
      } else if (selectedItem == 0) {
         BaseInput.clearState();
         screenState = 4;
         phase = 0;
         showTradeSummary();
         DialogScreen.isScrolling = true;
      } else if (selectedItem == 1) {
         BaseInput.clearState();
         MenuManager.release();
         CommandBuffer.clearAll();
         PageMain.invokeReturn();
      }

   }

   /**
    * Releases every shared UI registry used by the market, and the cached rates with them. After
    * this, loadMarketData has to run again before the screen is shown.
    */
   public static void leaveMarket() {
      ScrollList.clearAll();
      MenuManager.release();
      CommandBuffer.clearAll();
      VerticalPanelCache.clearAll();
      ScrollPanelManager.reset();
      scriptAPI.baseAPI.BaseInput.clearState();
      resetTradeState();
   }

   /**
    * Zeroes the cached server data. Because copperUnitValue becomes 0, the next loadMarketData
    * requests fresh rates and drawMarketMain shows "updating" text until loadMarketState runs.
    */
   public static void resetTradeState() {
      stockAmount = 0;
      copperUnitValue = 0L;
      grainTradeUnit = 0L;
      lastSyncCount = 0;
      goldUnitValue = 0L;
      grainUnitValue = 0L;
      savedShort = 0;
   }

   /**
    * Paints one frame. The back buffer comes first, then the dialog status update on non-main
    * screens, then an optional full-screen background, then the active screen, and last the tip
    * panel so it sits on top.
    */
   public static void drawMarketFrame() {
      DialogScreen.drawBackBuffer();
      if (screenState != 0) {
         DialogScreen.updateByStatus();
      }

      // isScrolling requests a full background fill. It is cleared only once the main screen is
      // active again, so the fill also runs on the first main frame after a trade flow.
      if (DialogScreen.isScrolling) {
         if (screenState == 0) {
            DialogScreen.isScrolling = false;
         }

         DialogScreen.drawBackground(DialogScreen.colorTable[DialogScreen.getLayoutMode()][0], DialogScreen.colorTable[DialogScreen.getLayoutMode()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
      }

      if (screenState == 0) {
         drawMarketMain();
      } else if (screenState == 2) {
         drawPhase();
      } else if (screenState == 4) {
         drawPhase();
      }

      if (TipPanel.tipVisible) {
         TipPanel.drawDefaultPanel();
      }

   }

   /**
    * Draws the option buttons and the cost text for phase 2. The unit amounts are computed here as
    * well as in updateGrainExchange, so this frame's text and that method's checks use the same
    * formula.
    */
   public static void drawAmounts() {
      DialogScreen.drawIconDialog((short)302);
      TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, DialogScreen.dialogRect[5] - 10);
      if (marketKind == 0) {
         // Purchase tab has three buttons, conversion tab two. Each is highlighted when
         // cursorIndex matches the index the update method assigns to it.
         TipPanel.drawItemSlotRaw(optionRectB[0], optionRectB[1], 40, optionRectB[2], 2873, cursorIndex == 0);
         TipPanel.drawItemSlotRaw(optionRectC[0], optionRectC[1], 40, optionRectC[2], 2852, cursorIndex == 1);
         TipPanel.drawItemSlotRaw(optionRectA[0], optionRectA[1], 40, optionRectA[2], 2547, cursorIndex == 2);
      } else if (marketKind == 1) {
         TipPanel.drawItemSlotRaw(optionRectD[0], optionRectD[1], 40, optionRectD[2], 2570, cursorIndex == 0);
         TipPanel.drawItemSlotRaw(optionRectA[0], optionRectA[1], 40, optionRectA[2], 2547, cursorIndex == 1);
      }

      // amounts are rounded up to whole units
      if (requestAmount != 0L) {
         // Ceiling division. For example, requestAmount 250 with goldUnitValue 100 gives 250/100 =
         // 2, and since the remainder is 50 the result is 3. An amount of 0 gives 0.
         if (requestAmount % goldUnitValue != 0L) {
            goldAmount = requestAmount / goldUnitValue + 1L;
         } else {
            goldAmount = requestAmount / goldUnitValue;
         }
      } else {
         goldAmount = requestAmount / goldUnitValue;
      }

      if (requestAmount != 0L) {
         if (requestAmount % grainUnitValue != 0L) {
            grainAmount = requestAmount / grainUnitValue + 1L;
         } else {
            grainAmount = requestAmount / grainUnitValue;
         }
      } else {
         grainAmount = requestAmount / grainUnitValue;
      }

      if (requestAmount != 0L) {
         // Quote for the grain-to-copper conversion. For example, requestAmount 25 with
         // grainTradeUnit 10 gives 2*10 = 20, plus 5*10/3 = 16, plus 1, which is 37. Exact
         // multiples cost 10 per unit.
         if (requestAmount % grainTradeUnit != 0L) {
            grainQuote = requestAmount / grainTradeUnit * 10L + (requestAmount % grainTradeUnit * 10L / 3L) + 1L;
         } else {
            grainQuote = requestAmount / grainTradeUnit * 10L;
         }
      } else {
         grainQuote = requestAmount / grainTradeUnit * 10L;
      }

      if (requestAmount != 0L) {
         // Quote for the copper-to-grain conversion, using the same shape with divisor 25. For
         // example, requestAmount 25 with copperUnitValue 10 gives 20 + 5*10/25 + 1 = 23.
         if (requestAmount % copperUnitValue != 0L) {
            copperQuote = requestAmount / copperUnitValue * 10L + (requestAmount % copperUnitValue * 10L / 25L) + 1L;
         } else {
            copperQuote = requestAmount / copperUnitValue * 10L;
         }
      } else {
         copperQuote = requestAmount / copperUnitValue * 10L;
      }

      String prompt;
      // The prompt follows the same selection branches as updatePhase's confirm step. Purchase
      // prompts show the gold count, ten times it (the silver price), and the amount. Conversion
      // prompts show the quote and the amount.
      if (selectedItem == 2 && marketKind == 0) {
         prompt = TextRes.getText(1696, "re_提示金转铜钱", new String[][]{{"数量", goldAmount + ""}, {"数量1", goldAmount * 10L + ""}, {"数量2", requestAmount + ""}});
         TipPanel.drawOutlineRect(prompt, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[2] - 20, DialogScreen.dialogRect[5] - 20, DialogScreen.colorList[0], 0);
      } else if (selectedItem == 3) {
         prompt = TextRes.getText(1697, "re_提示金转粮食", new String[][]{{"数量", grainAmount + ""}, {"数量1", grainAmount * 10L + ""}, {"数量2", requestAmount + ""}});
         TipPanel.drawOutlineRect(prompt, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[2] - 20, DialogScreen.dialogRect[5] - 20, DialogScreen.colorList[0], 0);
      } else if (selectedItem == 2 && marketKind == 1) {
         prompt = TextRes.getText(1698, "re_提示粮食换钱", new String[][]{{"数量", grainQuote + ""}, {"数量1", requestAmount + ""}});
         TipPanel.drawOutlineRect(prompt, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[2] - 20, DialogScreen.dialogRect[5] - 20, DialogScreen.colorList[0], 0);
      } else if (selectedItem == 0) {
         prompt = TextRes.getText(1700, "re_提示钱换粮食", new String[][]{{"数量", copperQuote + ""}, {"数量1", requestAmount + ""}});
         TipPanel.drawOutlineRect(prompt, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[0] + 5 + 5, DialogScreen.dialogRect[4] + 5 + 5, DialogScreen.dialogRect[2] - 20, DialogScreen.dialogRect[5] - 20, DialogScreen.colorList[0], 0);
      }

   }

   /**
    * Paints the main screen: frame, tab panel, the active tab's body, a header line and the exit
    * button. isUpdating is recomputed here every frame from copperUnitValue, so it turns false as
    * soon as rates arrive.
    */
   public static void drawMarketMain() {
      if (copperUnitValue == 0L) {
         isUpdating = true;
      } else {
         isUpdating = false;
      }

      HdRenderer.drawFrame(panelRect[0], panelRect[1], panelRect[2], panelRect[3], 8866);
      PlayerData.refreshResources();
      PlayerData.getUpdateCount();
      HdRenderer.drawDecoration(0);
      ScrollPanelManager.drawPanel("Market");
      if (marketKind == 0) {
         drawMarketInfo();
         showBuyable = true;
      } else if (marketKind == 1) {
         drawCopperInfo();
         showBuyable = false;
      }

      BaseRes.getResHeight(76, 0);
      BaseRes.getResWidth(76, 0);
      // footerY is the fixed 60 set in loadMarketData, and it serves as the header text box
      // height.
      int titleHeight = footerY;
      int textX = listRect[0] + 10;
      int textY = panelRect[1] + DialogScreen.headerY + 10;
      int textWidth = listRect[2] - 20;
      String text = TextRes.getText(1972, "di_标题市场", null) + ": ";
      TipPanel.drawOutlinedString(text, textX, textY, 1125928, 10452794, 0);
      textX += BasePaint.getStringWidth(text);
      if (showBuyable) {
         // The header shows the stock and ten times the stock, the same factor the silver path
         // uses. Until rates arrive it shows the "updating" text instead.
         text = TextRes.getText(1645, "re_可购资源", new String[][]{{"数量", stockAmount + ""}, {"数量1", stockAmount * 10 + ""}});
         if (isUpdating) {
            text = TextRes.getText(1646, "di_更新中", null);
         }

         TipPanel.drawOutlineRect(text, textX, textY, textX, textY, listRect[2], titleHeight - BasePaint.getFontHeight() * 2 / 3, 1125928, 10452794);
      } else {
         text = TextRes.getText(1647, "di_铜粮转换", null);
         TipPanel.drawOutlineRect(text, textX, textY, textX, textY, textWidth, titleHeight - BasePaint.getFontHeight() * 2 / 3, 1125928, 10452794);
      }

      TipPanel.drawItemSlotRaw(exitButtonRect[0], exitButtonRect[1], 40, exitButtonRect[2], 2547, selectedItem == 1);
   }

   /**
    * Draw counterpart of updatePhase. Each phase paints the view whose input updatePhase handles.
    */
   public static void drawPhase() {
      if (phase == 0) {
         updateBuyScreen();
      } else if (phase == 2) {
         drawAmounts();
      } else if (phase == 4) {
         TipPanel.drawDefaultPanel();
      } else if (phase == 6) {
         ChargeState.draw();
      }

   }

   /**
    * Body of the purchase tab, in three stacked panels: one row with two balances, two rows with
    * the gold-to-copper and gold-to-grain rates beside their buttons, and two rows of description.
    * Rows are rowHeight tall with 7 pixels between panels, which matches the offsets
    * layoutTabRects used for the button rectangles.
    */
   public static void drawMarketInfo() {
      int iconWidth = BaseRes.getResWidth(2005, 0);
      int iconHeight = BaseRes.getResHeight(2005, 0);
      int digitHeight = TipPanel.getIconHeight(5);
      int top = contentRect[1];
      int left = listRect[0] + 10;
      int width = listRect[2] - 20;
      String description = TextRes.getText(1721, "di_说明市场", null);
      TipPanel.drawPanelBackground(5, left, top, width, rowHeight);
      int x = left + 5;
      int y = top + (rowHeight - 2 - 2 * digitHeight) / 2 - 3;
      BaseRes.drawPng(2006, x, y, 0);
      TipPanel.drawDigit(16, 5, x + iconWidth + 3, y + (iconHeight - digitHeight) / 2);
      // Both balances come from GameSessionData, the same two values showTradeSummary labels as
      // gold and silver. They are cast to int for drawNumber.
      int value = (int)GameSessionData.getLastLoginTime();
      TipPanel.drawNumber(5, value, -1, x + iconWidth + 10 + 5, y + (iconHeight - digitHeight) / 2, true);
      y += iconHeight + 5;
      BaseRes.drawPng(2005, x, y, 0);
      TipPanel.drawDigit(16, 6, x + iconWidth + 3, y + (iconHeight - digitHeight) / 2);
      value = (int)GameSessionData.getSessionTimeout();
      TipPanel.drawNumber(6, value, -1, x + iconWidth + 10 + 5, y + (iconHeight - digitHeight) / 2, true);
      int itemHeight = TipPanel.getItemHeight(8);
      int textHeight = scriptAPI.baseAPI.BasePaint.getFontHeight();
      int rowY = goldTabRect[1];
      TipPanel.drawPanelBackground(5, left, top + 7 + rowHeight, width, rowHeight * 2);
      String goldTitle = TextRes.getText(1917, "di_标题黄金", null);
      String copperTitle = TextRes.getText(1919, "di_标题铜钱", null);
      String grainTitle = TextRes.getText(1918, "di_标题粮食", null);
      BaseRes.drawPng(10380, x, rowY + (itemHeight - BaseRes.getResHeight(10380, 0)) / 2, 0);
      String rateText;
      if (isUpdating) {
         rateText = TextRes.getText(1646, "di_更新中", null);
      } else {
         // Rate line in the form "1 gold = N copper". Until rates arrive it is replaced by the
         // "updating" text; the grain line below does the same.
         rateText = "1" + goldTitle + "=" + goldUnitValue + copperTitle;
      }

      TipPanel.drawColorString(rateText, x + BaseRes.getResWidth(10380, 0), rowY + (itemHeight - textHeight) / 2, 0, DialogScreen.colorList[0]);
      rowY = grainTabRect[1];
      BaseRes.drawPng(10381, x, rowY + (itemHeight - BaseRes.getResHeight(10381, 0)) / 2, 0);
      rateText = "1" + goldTitle + "=" + grainUnitValue + grainTitle;
      if (isUpdating) {
         rateText = TextRes.getText(1646, "di_更新中", null);
      }

      TipPanel.drawColorString(rateText, x + BaseRes.getResWidth(10381, 0), rowY + (itemHeight - textHeight) / 2, 0, DialogScreen.colorList[0]);
      TipPanel.drawPanelBackground(5, left, top + 14 + rowHeight * 3, width, rowHeight * 2);
      BasePaint.drawStrRect(description, x, top + (rowHeight + 7) * 3 + 2, x, top + (rowHeight + 7) * 3 + 2, width - 10, rowHeight * 2 - 4, 0);
      TipPanel.drawItemSlotRaw(copperTabRect[0], copperTabRect[1], 8, 2 * unitSize + 40, 2557, selectedItem == 0);
      TipPanel.drawItemSlotRaw(goldTabRect[0], goldTabRect[1], 8, 2 * unitSize + 40, 2560, selectedItem == 2);
      TipPanel.drawItemSlotRaw(grainTabRect[0], grainTabRect[1], 8, 2 * unitSize + 40, 2560, selectedItem == 3);
   }

   /**
    * Body of the conversion tab, with the same three-panel layout as drawMarketInfo. The first row
    * shows the player's copper and grain, placed above and below its middle. The rate rows show
    * how much one resource 10 of the other buys.
    */
   public static void drawCopperInfo() {
      int itemWidth = TipPanel.getItemWidth(8);
      int itemHeight = TipPanel.getItemHeight(8);
      int textHeight = scriptAPI.baseAPI.BasePaint.getFontHeight();
      int iconWidth = BaseRes.getResWidth(2537, 0);
      int iconHeight = BaseRes.getResHeight(2537, 0);
      int digitHeight = TipPanel.getIconHeight(5);
      int top = contentRect[1];
      int left = listRect[0] + 10;
      int width = listRect[2] - 20;
      TipPanel.drawPanelBackground(5, left, top, width, rowHeight);
      int x = left + 5;
      int y = top + rowHeight / 2 - 5 - iconHeight;
      BaseRes.drawPng(2002, x, y + (iconHeight - BaseRes.getResHeight(2002, 0)) / 2, 0);
      TipPanel.drawDigit(16, 5, x + BaseRes.getResWidth(2002, 0) + 2, y + (iconHeight - digitHeight) / 2);
      long amount = PlayerData.getCopper();
      TipPanel.drawNumber(5, (int)amount, -1, x + BaseRes.getResWidth(2002, 0) + 2 + 10, y + (iconHeight - digitHeight) / 2, true);
      y = top + rowHeight / 2 + 5;
      String updatingText = TextRes.getText(1646, "di_更新中", null);
      BaseRes.drawPng(2003, x, y + (iconHeight - BaseRes.getResHeight(2003, 0)) / 2, 0);
      TipPanel.drawDigit(16, 5, x + BaseRes.getResWidth(2003, 0) + 2, y + (iconHeight - digitHeight) / 2);
      amount = PlayerData.getGrain();
      TipPanel.drawNumber(5, (int)amount, -1, x + BaseRes.getResWidth(2003, 0) + 2 + 10, y + (iconHeight - digitHeight) / 2, true);
      TipPanel.drawPanelBackground(5, left, top + rowHeight + 7, width, rowHeight * 2);
      int rowY = tradeTabRect[1];
      int iconOffset = (itemHeight - iconHeight) / 2;
      BaseRes.drawPng(2537, x, rowY + iconOffset, 0);
      String rateText = "10" + TextRes.getText(1919, "di_标题铜钱", null) + "=" + copperUnitValue + TextRes.getText(1918, "di_标题粮食", null);
      if (isUpdating) {
         rateText = updatingText;
      }

      TipPanel.drawColorString(rateText, x + iconWidth + 2, rowY + (itemHeight - textHeight) / 2, 0, DialogScreen.colorList[0]);
      rowY = exchangeTabRect[1];
      BaseRes.drawPng(2535, x, rowY + iconOffset, 0);
      rateText = "10" + TextRes.getText(1918, "di_标题粮食", null) + "=" + grainTradeUnit + TextRes.getText(1919, "di_标题铜钱", null);
      if (isUpdating) {
         rateText = updatingText;
      }

      TipPanel.drawColorString(rateText, x + iconWidth + 2, rowY + (itemHeight - textHeight) / 2, 0, DialogScreen.colorList[0]);
      TipPanel.drawItemSlotRaw(tradeTabRect[0], tradeTabRect[1], 8, itemWidth, 2917, selectedItem == 0);
      TipPanel.drawItemSlotRaw(exchangeTabRect[0], exchangeTabRect[1], 8, itemWidth, 2917, selectedItem == 2);
      TipPanel.drawPanelBackground(5, left, top + rowHeight * 3 + 14, width, rowHeight * 2);
      BasePaint.drawStrRect(TextRes.getText(2456, "di_说明市场2", null), x, top + (rowHeight + 7) * 3 + 2, x, top + (rowHeight + 7) * 3 + 2, width - 10, rowHeight * 2 - 4, 0);
   }

   /**
    * Draw counterpart of checkTradeReady, with the same condition. It paints the notice when there
    * is nothing to trade and the adjust bar otherwise, so update and draw agree on which view is
    * active.
    */
   public static void updateBuyScreen() {
      if (stockAmount == 0 && marketKind == 0 || (PlayerData.getCopper() == 0L || PlayerData.getCopper() < 10L) && marketKind == 1 && selectedItem == 0 || (PlayerData.getGrain() == 0L || PlayerData.getGrain() < 10L) && marketKind == 1 && selectedItem == 2) {
         if (MapData.noticeText == null || MapData.noticeButtons == null) {
            showTradeSummary();
         }

         MapData.drawNotice();
      } else {
         CountryPanel.drawAdjustBar();
      }

   }

   /**
    * Drops the cached data, then reloads the layout, which requests fresh rates because
    * copperUnitValue is now 0. It then returns to the main screen in full-size dialog mode.
    */
   public static void resetAndReturn() {
      resetTradeState();
      loadMarketData();
      screenState = 0;
      DialogScreen.setCompactMode(false);
   }

   /**
    * Lays out the amount-screen buttons on DialogScreen.buttonY. B sits at the dialog's left edge,
    * C is centred, and A is flush right. D shares B's spot, because the conversion tab shows only
    * D and A.
    */
   public static void layoutMarketRects() {
      int itemWidth = TipPanel.getItemWidth(40);
      int itemHeight = TipPanel.getItemHeight(40);
      int spacing = (TipPanel.innerWidth - 10 - itemWidth * 4) / 3;
      optionRectA = new int[]{DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - itemWidth), DialogScreen.buttonY, itemWidth, itemHeight};
      optionRectB = new int[]{DialogScreen.dialogRect[0], DialogScreen.buttonY, itemWidth, itemHeight};
      optionRectC = new int[]{DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - itemWidth) / 2, DialogScreen.buttonY, itemWidth, itemHeight};
      optionRectD = new int[]{DialogScreen.dialogRect[0], DialogScreen.buttonY, itemWidth, itemHeight};
      cursorIndex = 0;
   }

   /**
    * Builds the main-screen geometry from DialogScreen's layout. It registers the "Market" panel
    * with one entry per buttonCodes row and fetches market data when needed. The panel is removed
    * before it is added so that repeat calls do not stack duplicate entries. The tab button
    * rectangles are built later, when updateMarketMenu sees a tab change.
    */
   public static void loadMarketData() {
      footerY = 60;
      panelRect = DialogScreen.computeLayout();
      // The list is inset 25 on each side and starts below the subtitle. It stops 25 pixels plus
      // one button height above the bottom, which leaves room for the exit button placed below.
      listRect = new short[]{(short)(panelRect[0] + 25), (short)(panelRect[1] + DialogScreen.subtitleY), (short)(panelRect[2] - 50), (short)(panelRect[3] - DialogScreen.subtitleY - (TipPanel.getItemHeight(40) + 25))};
      contentRect = new short[]{(short)(listRect[0] + 5), (short)(listRect[1] + DialogScreen.footerGap + 5), (short)(listRect[2] - 10), (short)(listRect[3] - DialogScreen.footerGap - 10)};
      TipPanel.getItemHeight(1);
      exitButtonRect = new short[]{(short)(panelRect[0] + panelRect[2] - 25 - TipPanel.getItemWidth(40)), (short)(panelRect[1] + panelRect[3] - 15 - TipPanel.getItemHeight(40)), (short)TipPanel.getItemWidth(40), (short)TipPanel.getItemHeight(40)};
      ScrollPanelManager.removePanel("Market");
      ScrollPanelManager.addPanel("Market", new short[]{listRect[0], (short)(listRect[1] - 5), listRect[2], (short)(listRect[3] + 5)});

      for(int i = 0; i < 2; ++i) {
         ScrollPanelManager.addItemFlagged("Market", buttonCodes[i], null, false, (byte)44);
      }

      // rates not loaded yet or resources changed since the last sync
      if (copperUnitValue == 0L || hasSyncChanged()) {
         TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求", null));
         requestMarketData();
      }

      // Focus starts on row 0 of whichever tab is shown.
      selectedItem = 0;
      DialogScreen.flushPanel();
   }

   /**
    * Lays out the purchase-tab buttons to the left of the exit-button column. The content height
    * minus 14 (two 7-pixel gaps) is split into five rows. For example, a content height of 264
    * gives rowHeight 50. With item height 20 the gap is (100-40)/3 = 20, so the gold button sits
    * at top+75 and the grain button at top+115.
    */
   public static void layoutTabRects() {
      rowHeight = (panelHeight = contentRect[3] - 14) / 5;
      int itemHeight = TipPanel.getItemHeight(8);
      int itemWidth = TipPanel.getItemWidth(8);
      int contentTop = contentRect[1];
      int listLeft = listRect[0];
      int listWidth = listRect[2];
      int gap = (rowHeight * 2 - itemHeight * 2) / 3;
      int firstY = contentRect[1] + rowHeight + 5 + gap;
      // The right edge is kept clear by the exit button's width plus 25, so the row buttons line
      // up left of it.
      short buttonX = (short)(panelRect[0] + panelRect[2] - itemWidth - 25 - TipPanel.getItemWidth(40));
      copperTabRect = new short[]{buttonX, (short)(contentRect[1] + (rowHeight - itemHeight) / 2), (short)itemWidth, (short)itemHeight};
      goldTabRect = new short[]{buttonX, (short)firstY, (short)itemWidth, (short)itemHeight};
      grainTabRect = new short[]{buttonX, (short)(firstY + itemHeight + gap), (short)itemWidth, (short)itemHeight};
   }

   /**
    * Same row math as layoutTabRects for the two conversion buttons. It also resets focus to the
    * first conversion row.
    */
   public static void layoutAltTabRects() {
      rowHeight = (panelHeight = contentRect[3] - 14) / 5;
      int itemHeight = TipPanel.getItemHeight(8);
      int itemWidth = TipPanel.getItemWidth(8);
      int gap = (rowHeight * 2 - itemHeight * 2) / 3;
      int firstY = contentRect[1] + rowHeight + 5 + gap;
      short buttonX = (short)(panelRect[0] + panelRect[2] - 25 - TipPanel.getItemWidth(40) - itemWidth);
      tradeTabRect = new short[]{buttonX, (short)firstY, (short)itemWidth, (short)itemHeight};
      exchangeTabRect = new short[]{tradeTabRect[0], (short)(firstY + gap + itemHeight), (short)itemWidth, (short)itemHeight};
      selectedItem = 0;
   }

   /**
    * Prepares phase 0 of a trade flow. If there is nothing to trade, it loads the matching notice
    * into MapData. Otherwise it opens the CountryPanel adjust bar with a minimum of 1 and a
    * maximum the player can afford. For example, stock 3 at 100 copper per gold gives a limit of
    * 300. For 57 copper at a rate of 4 grain per 10, the limit is 57/10*4 = 20.
    */
   public static void showTradeSummary() {
      if (stockAmount == 0 && marketKind == 0) {
         MapData.showNotice(TextRes.getText(1693, "di_提示明天继续", null));
      } else if ((PlayerData.getCopper() == 0L || PlayerData.getCopper() < 10L) && marketKind == 1 && selectedItem == 0) {
         MapData.showNotice(TextRes.getText(1694, "di_提示钱不够转", null));
      } else if ((PlayerData.getGrain() == 0L || PlayerData.getGrain() < 10L) && marketKind == 1 && selectedItem == 2) {
         MapData.showNotice(TextRes.getText(1695, "di_提示粮不够转", null));
      } else {
         // small screens keep the summary on fewer lines
         String lineBreak = "\n";
         // This only affects the purchase summaries; the conversion summaries keep their "\n"
         // separators.
         if (screenH < 320) {
            lineBreak = "";
         }

         String summary = TextRes.getText(1654, "di_现有资源", null);
         String goldLabel = TextRes.getText(1917, "di_标题黄金", null) + "：";
         String silverLabel = TextRes.getText(1916, "di_标题白银", null) + "：";
         String copperUnit = TextRes.getText(1652, "di_铜钱数", null);
         String grainUnit = TextRes.getText(214, "di_粮食数", null);
         String copperLabel = TextRes.getText(1919, "di_标题铜钱", null) + "：";
         String grainLabel = TextRes.getText(1918, "di_标题粮食", null) + "：";
         long maxAmount;
         if (selectedItem == 2 && marketKind == 0) {
            summary = summary + lineBreak + goldLabel + GameSessionData.getLastLoginTime() + lineBreak + silverLabel + GameSessionData.getSessionTimeout() + lineBreak + TextRes.getText(2194, "di_黄金税白银", null) + lineBreak + TextRes.getText(1653, "di_还可够钱", null) + stockAmount * goldUnitValue;
            maxAmount = stockAmount * goldUnitValue;
            CountryPanel.openAdjustPanel(1L, maxAmount, summary, copperUnit);
         } else if (selectedItem == 3) {
            summary = summary + lineBreak + goldLabel + GameSessionData.getLastLoginTime() + lineBreak + silverLabel + GameSessionData.getSessionTimeout() + lineBreak + TextRes.getText(2194, "di_黄金税白银", null) + lineBreak + TextRes.getText(2112, "di_今天粮食", null) + ":" + stockAmount * grainUnitValue;
            maxAmount = stockAmount * grainUnitValue;
            CountryPanel.openAdjustPanel(1L, maxAmount, summary, grainUnit);
         } else if (selectedItem == 0) {
            summary = summary + "\n" + copperLabel + PlayerData.getCopper() + "\n" + TextRes.getText(1656, "di_可转化粮", null) + PlayerData.getCopper() / 10L * copperUnitValue;
            maxAmount = PlayerData.getCopper() / 10L * copperUnitValue;
            CountryPanel.openAdjustPanel(1L, maxAmount, summary, grainUnit);
         } else if (selectedItem == 2 && marketKind == 1) {
            summary = summary + "\n" + grainLabel + PlayerData.getGrain() + "\n" + TextRes.getText(1655, "di_可转换钱", null) + PlayerData.getGrain() / 10L * grainTradeUnit;
            maxAmount = PlayerData.getGrain() / 10L * grainTradeUnit;
            CountryPanel.openAdjustPanel(1L, maxAmount, summary, copperUnit);
         }

      }
   }

   /**
    * True when the player's update count differs from the count saved with the last market data,
    * meaning resources changed and rates must be fetched again.
    */
   public static boolean hasSyncChanged() {
      return PlayerData.getUpdateCount() != lastSyncCount;
   }

   /**
    * Reads a market-data reply. The fields must be read in exactly this order and width (int,
    * long, long, int, long, long, short), because the stream carries no tags. Hiding the tip
    * removes the request message shown by loadMarketData.
    */
   public static void loadMarketState(String streamName) {
      stockAmount = BaseIO.readInt(streamName);
      copperUnitValue = BaseIO.readLong(streamName);
      grainTradeUnit = BaseIO.readLong(streamName);
      lastSyncCount = BaseIO.readInt(streamName);
      goldUnitValue = BaseIO.readLong(streamName);
      grainUnitValue = BaseIO.readLong(streamName);
      savedShort = BaseIO.readShort(streamName);
      TipPanel.setTipVisible(false);
   }

   /**
    * Encodes a trade as one type byte and a long amount, and sends it as message 4434. The type is
    * 0 or 1 for the two conversions, 2 or 4 for purchases paid in gold, and 3 or 5 for purchases
    * paid in silver, as chosen in updatePhase.
    */
   public static void sendExchangeRequest(int type, long amount) {
      String streamName = "reqExchange";
      BaseIO.openDos(streamName);
      BaseIO.writeByte(streamName, (byte)type);
      BaseIO.writeLong(streamName, amount);
      byte[] data = BaseIO.dos2DataArray(streamName);
      BaseIO.closeDos(streamName);
      NetSender.send((short)4434, data);
   }

   /**
    * Handles the reply to sendExchangeRequest. It reads the result byte, four balances and the new
    * stock in that fixed order. The balances are applied before the result is checked, so the
    * screen shows server values even after a failure. A known result code shows its notice and
    * returns to the main screen. Any other code only hides the tip.
    */
   public static void applyExchangeResult(String streamName) {
      byte result = BaseIO.readByte(streamName);
      long value = BaseIO.readLong(streamName);
      PlayerData.setCopper(value);
      value = BaseIO.readLong(streamName);
      PlayerData.setGrain(value);
      value = BaseIO.readLong(streamName);
      GameSessionData.setGold(value);
      value = BaseIO.readLong(streamName);
      GameSessionData.setSilver(value);
      int stock = BaseIO.readInt(streamName);
      stockAmount = stock;
      TipPanel.setTipVisible(false);
      if (result == 0) {
         if (marketKind == 0) {
            TipPanel.showConfirm(TextRes.getText(1703, "di_提示购买成功", null));
            screenState = 0;
         } else if (marketKind == 1) {
            TipPanel.showConfirm(TextRes.getText(1702, "di_提示转换成功", null));
            screenState = 0;
         }
      } else if (result == -1) {
         TipPanel.showConfirm(TextRes.getText(1704, "di_提示转换失败", null));
         screenState = 0;
      } else if (result == -2) {
         TipPanel.showConfirm(TextRes.getText(201, "di_提示铜钱不足", null));
         screenState = 0;
      } else if (result == -3) {
         TipPanel.showConfirm(TextRes.getText(2124, "di_粮食不足", null));
         screenState = 0;
      } else if (result == -4) {
         TipPanel.showConfirm(TextRes.getText(2098, "di_黄金不足", null) + ".");
         screenState = 0;
      } else if (result == -5) {
         TipPanel.showConfirm(TextRes.getText(876, "di_提示白银不足", null));
         screenState = 0;
      }

   }

   /**
    * Asks for market data with message 4432 and a single zero byte. The answer is read by
    * loadMarketState.
    */
   public static void requestMarketData() {
      NetSender.send((short)4432, new byte[1]);
   }

   public static void releaseMarket() {
   }

   /**
    * Per-frame input entry point. It returns 0 only when the main menu asks to close the market.
    * An open tip panel blocks every other input until it is dismissed with result 0. Results of
    * the trade flows only bring the screen back to main.
    */
   public static int updateMarket() {
      if (TipPanel.tipVisible) {
         int result = TipPanel.waitForResult();
         if (result == 0) {
            TipPanel.tipVisible = false;
         }
      } else if (screenState == 0) {
         if (updateMarketMenu() == 0) {
            return 0;
         }
      } else if (screenState == 2) {
         if (updatePhase() == 0) {
            screenState = 0;
         }
      } else if (screenState == 4 && updatePhase() == 0) {
         screenState = 0;
      }

      return -1;
   }

   /**
    * Phase 2 for the conversion tab: the convert button D (cursorIndex 0) and the back button A
    * (1). Keys 1 and 2 both toggle between them. Confirming back returns 0, which ends the flow.
    * Confirming convert opens the phase-4 dialog that updatePhase then waits on.
    */
   public static int updateGoldExchange() {
      int menuState = TipPanel.getMenuState();
      boolean confirmed = false;
      if (menuState == 0) {
         if (BaseInput.isPointerAction(1, optionRectA[0], optionRectA[1], optionRectA[2], optionRectA[3])) {
            cursorIndex = 1;
            TipPanel.startPress(optionRectA[0], optionRectA[1], optionRectA[2], optionRectA[3]);
         } else if (BaseInput.isPointerAction(1, optionRectD[0], optionRectD[1], optionRectD[2], optionRectD[3])) {
            cursorIndex = 0;
            TipPanel.startPress(optionRectD[0], optionRectD[1], optionRectD[2], optionRectD[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            cursorIndex = 1;
            TipPanel.resetPressTimer();
         } else if (BaseInput.isSingleKeyPressed(131072)) {
            cursorIndex = 0;
            TipPanel.resetPressTimer();
         }

         if (BaseInput.isSingleKeyPressed(1)) {
            if (cursorIndex == 1) {
               cursorIndex = 0;
            } else if (cursorIndex == 0) {
               cursorIndex = 1;
            }

            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(65536)) {
            confirmed = true;
            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(2)) {
            if (cursorIndex == 1) {
               cursorIndex = 0;
            } else if (cursorIndex == 0) {
               cursorIndex = 1;
            }

            BaseInput.clearState();
         }

         // Pending key events are dropped every frame while this screen takes input.
         BaseInput.clearKeyEvent();
      }

      if (confirmed || menuState == 2) {
         if (cursorIndex == 1) {
            BaseInput.clearState();
            return 0;
         }

         if (cursorIndex == 0) {
            phase = 4;
            TipPanel.showDialog(TextRes.getText(1701, "di_提示确定转换", null), 0);
            DialogScreen.isScrolling = true;
         }
      }

      return -1;
   }

   /**
    * Phase 2 for the purchase tab, with three buttons. B (cursorIndex 0) pays gold, C (1) pays
    * silver by setting purchasePending, and A (2) goes back to the main screen directly. It
    * recomputes the unit amounts itself, so the values updatePhase checks do not depend on the
    * draw having run.
    */
   public static int updateGrainExchange() {
      // A return request from DialogScreen ends the flow before any button input is read.
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      } else {
         if (requestAmount != 0L) {
            if (requestAmount % goldUnitValue != 0L) {
               goldAmount = requestAmount / goldUnitValue + 1L;
            } else {
               goldAmount = requestAmount / goldUnitValue;
            }
         } else {
            goldAmount = requestAmount / goldUnitValue;
         }

         if (requestAmount != 0L) {
            if (requestAmount % grainUnitValue != 0L) {
               grainAmount = requestAmount / grainUnitValue + 1L;
            } else {
               grainAmount = requestAmount / grainUnitValue;
            }
         } else {
            grainAmount = requestAmount / grainUnitValue;
         }

         int menuState = TipPanel.getMenuState();
         boolean confirmed = false;
         if (menuState == 0) {
            if (BaseInput.isPointerAction(1, optionRectA[0], optionRectA[1], optionRectA[2], optionRectA[3])) {
               cursorIndex = 2;
               TipPanel.startPress(optionRectA[0], optionRectA[1], optionRectA[2], optionRectA[3]);
            } else if (BaseInput.isPointerAction(1, optionRectB[0], optionRectB[1], optionRectB[2], optionRectB[3])) {
               cursorIndex = 0;
               TipPanel.startPress(optionRectB[0], optionRectB[1], optionRectB[2], optionRectB[3]);
            } else if (BaseInput.isPointerAction(1, optionRectC[0], optionRectC[1], optionRectC[2], optionRectC[3])) {
               cursorIndex = 1;
               TipPanel.startPress(optionRectC[0], optionRectC[1], optionRectC[2], optionRectC[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
               cursorIndex = 2;
               TipPanel.resetPressTimer();
            }

            // Key 1 moves focus through 2→1→0→2 and key 2 through 2→0→1→2. Each of these focus
            // changes clears input state so the key is not handled twice.
            if (BaseInput.isSingleKeyPressed(1)) {
               if (cursorIndex == 2) {
                  cursorIndex = 1;
               } else if (cursorIndex == 1) {
                  cursorIndex = 0;
               } else if (cursorIndex == 0) {
                  cursorIndex = 2;
               }

               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               confirmed = true;
               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(2)) {
               if (cursorIndex == 2) {
                  cursorIndex = 0;
               } else if (cursorIndex == 1) {
                  cursorIndex = 2;
               } else if (cursorIndex == 0) {
                  cursorIndex = 1;
               }

               BaseInput.clearState();
            }

            BaseInput.clearKeyEvent();
         }

         if (confirmed || menuState == 2) {
            if (cursorIndex == 2) {
               BaseInput.clearState();
               screenState = 0;
            } else if (cursorIndex == 1) {
               phase = 4;
               purchasePending = true;
               TipPanel.showDialog(TextRes.getText(2153, "di_确定购买", null), 0);
               DialogScreen.isScrolling = true;
            } else if (cursorIndex == 0) {
               phase = 4;
               TipPanel.showDialog(TextRes.getText(2153, "di_确定购买", null), 0);
               DialogScreen.isScrolling = true;
            }
         }

         return -1;
      }
   }
}
