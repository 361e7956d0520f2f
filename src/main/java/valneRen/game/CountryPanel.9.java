package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

public class CountryPanel {
   public static boolean needRefresh;
   public static int trendListActive;
   public static byte trendTab;
   public static byte pageMode;
   public static int pointCount;
   public static byte trendFocus;
   public static short[] trendTab0Rect;
   public static final byte LIST_STYLE = 17;
   public static short[] trendTab1Rect;
   public static short[] trendButton1Rect;
   public static short[] infoRect;
   public static short[] trendButton3Rect;
   public static int[] techPanelRect;
   public static short[] trendButton2Rect;
   public static byte allyCmdType;
   public static boolean exchangeLocked;
   public static int ITEM_TYPE;
   public static boolean trendPage0Loading;
   public static byte armyPopupType;
   public static int[] techIconInfo;
   public static boolean trendPage1Loading;
   public static byte menuAction;
   public static String cityPageLabelText;
   public static int recruitSelection;
   public static byte armyState1;
   public static byte armyState2;
   public static byte armyIdx;
   public static final byte TAB_APPLY = 0;
   public static int memberCount;
   public static final byte PAGE_NONE = 0;
   public static byte recruitState;
   public static long countryFrame;
   public static final byte MODE_DEFAULT = 0;
   public static final byte PAGE_FIGHT = 2;
   public static byte popupState;
   public static long reqTime;
   public static final byte SUB_MODE_POINT = 2;
   public static final byte PAGE_TOP_LIST = 4;
   public static long[] techGainTimes;
   public static byte cityFocus;
   public static byte cityFlag;
   public static long armyId;
   public static final byte PAGE_ALLY = 10;
   public static byte cityListEmpty;
   public static final byte PAGE_ARMY_INFO = 11;
   public static byte tabState;
   public static final byte PAGE_MAP = 12;
   public static final byte PAGE_STAGE = 14;
   public static int reqCountryCode;
   public static final byte PAGE_APPLY = 20;
   public static final byte POPUP_STYLE = 7;
   public static int panelHeight;
   public static final byte SUB_MODE_APPLY = 0;
   public static int cellHeight;
   public static byte listState;
   public static byte actionCode;
   public static short[] trendRect;
   public static short[] btnRects;
   public static short[] memberRect;
   public static short[][] cityLevels;
   public static short[][] countryPages;
   public static String[][] cityNames2;
   public static final int TAB_COUNT = 4;
   public static short[] cityRect;
   public static String[][] cityMessages;
   public static byte armyState3;
   public static final byte TITLE_STYLE = 17;
   /**
    * Read once when the class loads; later changes to the screen size are not picked up here.
    */
   public static int screenW = BaseUtil.getScreenW();
   public static int screenH = BaseUtil.getScreenH();
   /**
    * layoutApplyPage overwrites this with the dialog width minus 10.
    */
   public static int panelWidth = TipPanel.innerWidth - 10;
   public static int bottomH = TipPanel.getItemHeight(8);
   public static int baseY;
   public static int lineSpacing;
   public static short pointCode;
   public static int selectedIndex;
   public static String applyInput1;
   public static String applyInput2;
   public static int scrollOffset;
   public static byte viewState;
   public static String inputText;

   public static void drawTechPoints() {
      int lineHeight = DialogScreen.lineHeight;
      // 0 draws the default panel and 1 draws the tech list; any other value draws nothing.
      int mode = ITEM_TYPE;
      if (mode == 0) {
         TipPanel.drawDefaultPanel();
      } else if (mode == 1) {
         int[] rect = techPanelRect;
         int x = rect[0];
         int y = rect[1];
         int width = rect[2];
         TipPanel.drawBackground(0, x, y, width, rect[3]);
         String title = "当前未分配点数：" + countryFrame;
         BasePaint.setColor(16776960);
         BasePaint.drawString(title, x + (width - BasePaint.getStringWidth(title)) / 2, y + 10, 0);
         int[] icon = techIconInfo;
         BaseRes.drawPng(recruitSelection == 1 ? icon[5] : icon[4], icon[0], icon[1], 0);
         short[] area = UiWidgets.VerticalPanelCache.getEntry("showGetTechInfo");
         short areaX = area[0];
         short areaY = area[1];
         short areaW = area[2];
         short areaH = area[3];
         short scroll = area[5];
         int count = techGainTimes.length;
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(areaX, areaY, areaW, areaH);
         long now = PageMain.getCurTime();
         // Rows start above the area by the scroll amount. Rows outside the clip are still drawn
         // but are cut off.
         int lineY = areaY - scroll;
         BasePaint.setColor(16777215);

         for(int index = 0; index < count; ++index) {
            long gainTime = techGainTimes[index];
            String timeText = TipPanel.formatDateTime(gainTime);
            // time left until the point is assigned automatically
            long remaining = gainTime + reqTime - now;
            if (remaining < 0L) {
               // Overdue points show zero instead of a negative time.
               remaining = 0L;
            }

            // The remaining time is divided by 1000 and truncated, so 90500 becomes 90.
            String info = "获得1点科技，" + TipPanel.formatDhmsShort(remaining / 1000L) + "后系统将自动分配";
            BasePaint.drawString(timeText, areaX, lineY, 0);
            BasePaint.drawString(info, areaX, lineY + lineHeight, 0);
            // Each entry takes two text lines plus 2 pixels. With lineHeight 20, the next entry
            // starts 42 pixels lower.
            lineY += lineHeight * 2 + 2;
         }

         // Restores the caller's clip, so later drawing is not confined to the list area.
         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      }

   }

   public static void showArmyPopup(int type) {
      armyPopupType = (byte)type;
      String[] command = null;
      short[] par2 = null;
      short[] par3 = null;
      String[] par4 = null;
      // Only types 0, 1 and 2 fill the arrays. Any other type leaves command null, and the length
      // read below then throws.
      if (armyPopupType == 0) {
         command = new String[]{"checkapply", "agree", "remove_apply", "pop_return"};
         par2 = new short[]{2933, 3494, 3493, 2938};
         par3 = new short[]{2933, 3494, 3493, 2938};
         par4 = new String[]{"查看", "同意", "拒绝", "返回"};
      } else if (armyPopupType == 1) {
         command = new String[]{"checkvice", "recharge", "remove", "pop_return"};
         par2 = new short[]{2933, 2923, 2930, 2938};
         par3 = new short[]{2933, 2923, 2930, 2938};
         par4 = new String[]{"查看", "更换", "撤消", "返回"};
      } else if (armyPopupType == 2) {
         command = new String[]{"point", "pop_return"};
         par2 = new short[]{2926, 2938};
         par3 = new short[]{2926, 2938};
         par4 = new String[]{"任命", "返回"};
      }

      int width = TipPanel.getItemWidth(7);
      int height = command.length * (TipPanel.getItemHeight(7) + 10);
      UiWidgets.MenuManager.removeGroup("armymana_pop", true);

      // Commands with these names are removed first, so repeated calls do not add duplicates.
      for(int index = 0; index < command.length; ++index) {
         UiWidgets.CommandBuffer.removeCommand(command[index]);
      }

      for(int index = 0; index < command.length; ++index) {
         UiWidgets.CommandBuffer.addCommand(command[index], 7, par3[index], par2[index], par4[index], width);
      }

      // Centring uses the unpadded width, and the group then gets 10 extra pixels, so the padding
      // falls on the right. The commands themselves keep the unpadded width.
      int x = (screenW - width) / 2;
      int y = (screenH - height) / 2;
      width += 10;
      // Items are added only when addMenuGroup returns 0.
      if (UiWidgets.MenuManager.addMenuGroup("armymana_pop", x, y, width, height) == 0) {
         for(int index = 0; index < command.length; ++index) {
            UiWidgets.MenuManager.addItem("armymana_pop", command[index]);
         }
      }

   }

   public static void resetCity() {
      armyState3 = 0;
      buildStoreInfoView();
      exchangeLocked = false;
   }

   public static void loadArmyData(String stream) {
      // The leading byte is read and discarded. Every read below must follow the stream's field
      // order, so skipping or reordering one read shifts all later fields.
      BaseIO.readByte(stream);
      String message = BaseIO.readUTF(stream);
      // Only a status of 0 changes any state; for any other status only the message is shown.
      if (BaseIO.readByte(stream) == 0) {
         if (BaseIO.readByte(stream) == 1) {
            valneRen.data.CountryState.resetRequest(-1L);
            armyId = valneRen.data.CountryState.getLastRequestId();
            if (reqCountryCode == 3) {
               initArmyTabLayout();
            }

            resetArmyTab2();
         } else {
            if (BaseIO.readBoolean(stream)) {
               valneRen.data.CountryState.readFrom(stream);
               loadCountries(stream);
            }

            // Bit 2 means two army lists follow back to back, and bit 4 means recruit info
            // follows. With both bits clear nothing more is read.
            byte flags = BaseIO.readByte(stream);
            if ((flags & 2) == 2) {
               readArmyList(stream);
               readArmyList(stream);
            }

            if ((flags & 4) == 4) {
               readRecruitInfo(stream);
            }
         }

         // Flips armyIdx between 0 and 1; any other value is left as it is.
         if (armyIdx == 0) {
            armyIdx = 1;
         } else if (armyIdx == 1) {
            armyIdx = 0;
         }

         UiWidgets.ScrollList.clearItems("armymember");
      }

      // The server message is shown whatever the status was.
      TipPanel.showDialog(message, 1);
   }

   public static void sendCountryJoinRequest(int page) {
      BaseIO.openDos("reqCountryReqJoinList");
      // The page is written as a short, so values above 32767 wrap.
      BaseIO.writeShort("reqCountryReqJoinList", (short)page);
      byte[] data = BaseIO.dos2DataArray("reqCountryReqJoinList");
      BaseIO.closeDos("reqCountryReqJoinList");
      valneRen.conn.NetSender.send((short)5136, data);
   }

   public static int updateCityList() {
      // A frame result of 0 closes the page at once. Otherwise the method returns -1 to keep it
      // open.
      int frameState = DialogScreen.handleFrame();
      if (frameState == 0) {
         return 0;
      }

      byte oldCity = cityFlag;
      UiWidgets.ScrollPanelManager.handleInput("city", 3);
      cityFlag = (byte)UiWidgets.ScrollPanelManager.getSelected("city");
      UiWidgets.CommandBuffer.setLabel("page", "");
      // On a tab change the list is rebuilt, and no other input is handled this frame.
      if (oldCity != cityFlag) {
         UiWidgets.ScrollList.clearItems("city");
         short[] rect;
         // Cached names for the tab fill the list with 60-pixel rows. Without them the list stays
         // empty and page 1 is requested.
         if (cityNames2 != null && cityNames2[cityFlag] != null) {
            rect = new short[]{(short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5), (short)(DialogScreen.dialogRect[2] - 30), (short)(DialogScreen.dialogRect[5] - DialogScreen.footerGap - 10)};
            UiWidgets.ScrollList.removeList("city");
            UiWidgets.ScrollList.addList("city", rect);

            for(int index = 0; index < cityNames2[cityFlag].length; ++index) {
               UiWidgets.ScrollList.addItem("city", 60);
            }
         } else {
            rect = new short[]{(short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5), (short)(DialogScreen.dialogRect[2] - 30), (short)(DialogScreen.dialogRect[5] - DialogScreen.footerGap - 10)};
            UiWidgets.ScrollList.removeList("city");
            UiWidgets.ScrollList.addList("city", rect);
            cityListEmpty = 0;
            sendReqCityList(cityFlag, 1);
         }

         BaseInput.clearText("compage");
      } else {
         int menuState = TipPanel.getMenuState();
         int confirm;
         if (menuState == 0) {
            // From the first menu button, moving up hands focus back to the list.
            if (cityFocus == 1 && UiWidgets.MenuManager.getSelectedIndex("city") == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
               cityFocus = 0;
               BaseInput.clearState();
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
               cityFocus = 1;
               TipPanel.resetPressTimer();
               UiWidgets.MenuManager.setSelectedIndex("city", UiWidgets.MenuManager.getItemCount("city") - 1);
               BaseInput.clearState();
            }

            // The menu gets mode 3 only while it holds focus. A result ending in "2" counts as a
            // confirm, and one ending in "1" moves focus to the menu.
            String result = UiWidgets.MenuManager.handleInput("city", cityFocus == 1 ? 3 : 2);
            if (result.endsWith("2")) {
               BaseInput.clearState();
               confirm = 1;
            } else {
               if (result.endsWith("1")) {
                  cityFocus = 1;
               }

               confirm = 0;
            }

            menuState = TipPanel.getMenuState();
            if (menuState == 0) {
               // A result equal to the item count means focus moved past the last row to the menu.
               // -100 or less means focus returned to the list, and 10000 or more confirms a row.
               // An empty list forces focus onto the menu.
               int listResult = UiWidgets.ScrollList.handleInput("city", cityFocus == 0 ? 3 : 2);
               if (UiWidgets.ScrollList.getItemCountByName("city") == 0 && cityFocus == 0) {
                  cityFocus = 1;
               } else if (listResult != -1) {
                  if (listResult == UiWidgets.ScrollList.getItemCountByName("city")) {
                     cityFocus = 1;
                  } else if (listResult <= -100) {
                     cityFocus = 0;
                  } else if (listResult >= 10000) {
                     cityFocus = 0;
                     confirm = 1;
                  }
               }
            }
         } else {
            confirm = 0;
         }

         String text = BaseInput.getText("compage");
         // A typed page is used only if it is numeric, differs from the current page and lies
         // within 1 to the page count. cityLevels[tab] holds {page count, current page}.
         if (!text.equals("") && BaseUtil.isDigital(text) && cityLevels != null && cityLevels[cityFlag] != null && !text.equals("" + (int)cityLevels[cityFlag][1])) {
            int page = BaseUtil.intValue(text);
            if (page >= 1 && page <= cityLevels[cityFlag][0]) {
               UiWidgets.ScrollList.clearItems("city");
               cityListEmpty = 0;
               sendReqCityList(cityFlag, page);
               TipPanel.showMessage(valneRen.data.TextRes.get(386, "di_联网翻页中", null));
               BaseInput.clearText("compage");
            }
         }

         if (menuState == 2 || confirm != 0) {
            if (cityFocus == 1) {
               byte selected = UiWidgets.MenuManager.getSelectedIndex("city");
               // Button 0 goes to the previous page, 1 opens page entry and 2 goes to the next
               // page. Button 3 closes the page and drops the cached names.
               if (selected == 0) {
                  short page;
                  if (cityLevels != null) {
                     page = cityLevels[cityFlag][1];
                  } else {
                     page = 1;
                  }

                  if (page > 1) {
                     UiWidgets.ScrollList.setScroll("city", 0);
                     UiWidgets.ScrollList.clearItems("city");
                     cityListEmpty = 0;
                     sendReqCityList(cityFlag, page - 1);
                     TipPanel.showMessage(valneRen.data.TextRes.get(386, "di_联网翻页中", null));
                     BaseInput.clearText("compage");
                  }
               } else if (selected == 1) {
                  BaseInput.showText("compage", valneRen.data.TextRes.get(115, "di_标题输入页码", null), "" + (int)cityLevels[cityFlag][1], 0, 1, 5, 1, false);
               } else if (selected == 2) {
                  if (cityLevels != null) {
                     short page = cityLevels[cityFlag][1];
                     if (page < cityLevels[cityFlag][0]) {
                        UiWidgets.ScrollList.setScroll("city", 0);
                        UiWidgets.ScrollList.clearItems("city");
                        cityListEmpty = 0;
                        sendReqCityList(cityFlag, page + 1);
                        TipPanel.showMessage(valneRen.data.TextRes.get(386, "di_联网翻页中", null));
                        BaseInput.clearText("compage");
                     }
                  }
               } else if (selected == 3) {
                  cityNames2 = null;
                  return 0;
               }
            } else if (cityFocus == 0) {
               int row = UiWidgets.ScrollList.getSelectedByName("city");
               // The first argument is 1 only when the row's cityMessages entry differs from the
               // player's name and the player has no army entries for that city.
               MapData.requestCityInfo(!cityMessages[cityFlag][row].equals(valneRen.data.PlayerData.getName()) && valneRen.data.ArmyData.getEntries(cityNames2[cityFlag][row]).length <= 0 ? 1 : 0, -1L, cityNames2[cityFlag][row]);
               MapData.setViewType((byte)1);
               MapData.setPage(1);
               TipPanel.showMessage(valneRen.data.TextRes.get(387, "di_联网城池信息", null));
               // Value 18 makes later frames run MapData.update in dispatchPageState.
               menuAction = 18;
               MapData.setStep(0);
            }
         }
      }

      return -1;
   }

   public static int updateCountryTrendPage() {
      byte oldTab = trendTab;
      int menuState = TipPanel.getMenuState();
      // Pointer hits on tabs or buttons take priority. Keys are handled only when none was hit.
      if (BaseInput.isPointerAction(1, trendTab0Rect[0], trendTab0Rect[1], trendTab0Rect[2], trendTab0Rect[3])) {
         trendTab = 0;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, trendTab1Rect[0], trendTab1Rect[1], trendTab1Rect[2], trendTab1Rect[3])) {
         trendTab = 1;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, trendButton1Rect[0], trendButton1Rect[1], trendButton1Rect[2], trendButton1Rect[3])) {
         trendFocus = 1;
         trendListActive = 1;
         TipPanel.startPress(trendButton1Rect[0], trendButton1Rect[1], trendButton1Rect[2], trendButton1Rect[3]);
      } else if (BaseInput.isPointerAction(1, trendButton2Rect[0], trendButton2Rect[1], trendButton2Rect[2], trendButton2Rect[3])) {
         trendFocus = 2;
         trendListActive = 1;
         TipPanel.startPress(trendButton2Rect[0], trendButton2Rect[1], trendButton2Rect[2], trendButton2Rect[3]);
      } else if (BaseInput.isPointerAction(1, trendButton3Rect[0], trendButton3Rect[1], trendButton3Rect[2], trendButton3Rect[3])) {
         trendFocus = 3;
         trendListActive = 1;
         TipPanel.startPress(trendButton3Rect[0], trendButton3Rect[1], trendButton3Rect[2], trendButton3Rect[3]);
      } else {
         // Moving past either end of the two tabs passes selection to the outer country panel:
         // item 3 after tab 1, item 1 before tab 0.
         if (BaseInput.isSingleKeyPressed(8)) {
            if (trendTab == 1) {
               UiWidgets.ScrollPanelManager.selectItem("country", 3);
               BaseInput.clearState();
            } else {
               ++trendTab;
            }
         } else if (BaseInput.isSingleKeyPressed(4)) {
            if (trendTab == 0) {
               UiWidgets.ScrollPanelManager.selectItem("country", 1);
               BaseInput.clearState();
            } else {
               --trendTab;
            }
         }

         // trendFocus 0 is the list and 1 to 3 are the buttons. Moving up from button 1 onto an
         // empty list returns 0, and moving down past button 3 returns 2.
         if (trendFocus != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
               --trendFocus;
               if (UiWidgets.ScrollList.getItemCountByName("trends") == 0 && trendFocus == 0) {
                  return 0;
               }

               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(2)) {
               if (trendFocus >= 3) {
                  return 2;
               }

               ++trendFocus;
               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               handlePagingClick();
               BaseInput.clearState();
            }
         }

         int listResult = UiWidgets.ScrollList.handleInput("trends", trendListActive == 1 ? 3 : 2);
         // An empty list cannot hold focus, so focus moves to the first button. A list result of
         // -1 returns 0.
         if (UiWidgets.ScrollList.getItemCountByName("trends") == 0 && trendFocus == 0) {
            trendFocus = 1;
         } else if (listResult >= 10000) {
            handlePagingClick();
         } else if (listResult <= -100) {
            trendListActive = 1;
            trendFocus = 0;
         } else if (listResult == UiWidgets.ScrollList.getItemCountByName("trends") && trendListActive == 1 && menuState != 0) {
            trendFocus = 1;
         } else if (listResult == -1) {
            return 0;
         }
      }

      byte tab = trendTab;
      // Paging is rebuilt when the tab changed this frame or when the tab is -1.
      if (oldTab != tab || tab == -1) {
         handleTrendPaging();
      }

      String text = BaseInput.getText("CountryTrepage");
      // countryPages[tab] holds {page count, current page}. Typed pages are ignored while that tab
      // is still loading, so each tab has at most one request in flight. This method only sets the
      // loading flags and never clears them.
      if (!text.equals("") && BaseUtil.isDigital(text) && countryPages != null && countryPages[trendTab] != null && !text.equals("" + (int)countryPages[trendTab][1]) && (trendTab == 0 ? !trendPage0Loading : !trendPage1Loading)) {
         int page = BaseUtil.intValue(text);
         if (page >= 1 && page <= countryPages[trendTab][0]) {
            UiWidgets.ScrollList.clearItems("trends");
            sendCountryNews(trendTab, page);
            if (trendTab == 0) {
               trendPage0Loading = true;
            } else if (trendTab == 1) {
               trendPage1Loading = true;
            }

            BaseInput.clearText("CountryTrepage");
         }
      }

      // The glass overlay stays on while the shown tab is loading.
      if (trendTab == 0 && trendPage0Loading || trendTab == 1 && trendPage1Loading) {
         TipPanel.enableGlass();
      }

      return -1;
   }

   /**
    * Composite states draw the base page first, so the second call paints over it.
    */
   public static void dispatchScreenState() {
      byte state = actionCode;
      if (state == 0) {
         drawArmyName();
      } else if (state == 1) {
         showPanel();
      } else if (state == 2) {
         drawArmyPage();
      } else if (state == 3) {
         drawArmyPage();
         resetScreen();
      } else if (state == 4) {
         FightManager.draw();
      } else if (state == 5) {
         drawArmyMembers();
      } else if (state == 6) {
         drawRecruitPanel();
      } else if (state == 7) {
         drawArmyMembers();
         drawArmyPopup();
      } else if (state == 8) {
         drawFightView();
      } else if (state == 9) {
         TipPanel.drawDefaultPanel();
      } else if (state == 10) {
         // pageMode 0 uses the fixed screen 8289; any other mode uses the stored pointCode.
         if (pageMode == 0) {
            MapData.drawScreen(8289, null);
         } else {
            MapData.drawScreen(pointCode, null);
         }
      } else if (state == 11) {
         drawArmyPage();
         TipPanel.drawDefaultPanel();
      } else if (state == 12) {
         TipPanel.drawDefaultPanel();
      } else if (state == 13) {
         TopListPage.draw();
      } else if (state == 14) {
         drawArmyList2();
      } else if (state == 15) {
         FightManager.draw();
      } else if (state == 16) {
         EscortManager.draw();
      } else if (state == 17) {
         CorpsShopPage.drawStage();
      } else if (state == 18) {
         drawCountryNamePanel();
      } else if (state == 19) {
         drawArmyPage();
         handleCurrentPhase();
      }

      // The overlay is drawn last, so it sits above every state.
      if (needRefresh) {
         ArmyOps.drawOverlay();
      }

   }

   public static void dispatchPageState() {
      byte state = menuAction;
      // 0, and any value without a branch, does nothing.
      if (state == 21) {
         drawCountryNamePanel();
      } else if (state != 0) {
         if (state == 2) {
            int result = FightManager.update();
            if (result != 0) {
               // -1 leaves the fight and 1 redraws it; other nonzero results are ignored.
               if (result == -1) {
                  FightManager.exit();
               } else if (result == 1) {
                  FightManager.draw();
               }
            }
         } else if (state == 4) {
            TopListPage.draw();
         } else if (state == 6) {
            drawCityList();
         } else if (state == 18) {
            int result = MapData.update();
            if (result != 0 && result == 1) {
               MapData.release();
            }
         } else if (state == 8) {
            dispatchState4();
         } else if (state == 10) {
            drawAllyPanel();
         } else if (state == 11) {
            drawArmyInfo();
         } else if (state == 12) {
            MapData.drawScreen(8289, null);
         } else if (state == 16) {
            MapData.drawScreen(8294, null);
         } else if (state == 14) {
            runStage();
         } else if (state == 20) {
            drawApplyPage();
         }
      }

   }

   public static void showPointMenu() {
      String[] command = new String[]{"point_return"};
      UiWidgets.MenuManager.removeGroup("point", true);
      UiWidgets.CommandBuffer.removeCommand(command[0]);
      // The return button's width is baseY, which is why its x subtracts baseY from the inner
      // right edge.
      UiWidgets.CommandBuffer.addCommand(command[0], 1, 2547, 2547, "", baseY);
      if (UiWidgets.MenuManager.addGroup("point") == 0) {
         UiWidgets.MenuManager.addItemWithPosition("point", command[0], TipPanel.innerX + TipPanel.innerWidth - 5 - baseY, TipPanel.innerY + TipPanel.innerHeight - 3 - bottomH);
      }

      UiWidgets.ScrollList.removeList("point");
      // The list starts one lineSpacing below the top of the button area and ends bottomH + 5
      // above its bottom.
      short[] rect = new short[]{btnRects[0], (short)(btnRects[1] + lineSpacing), btnRects[2], (short)(btnRects[3] - bottomH - 5 - lineSpacing)};
      UiWidgets.ScrollList.addList("point", rect);

      // One row of lineSpacing + 6 pixels per point.
      for(int index = 0; index < pointCount; ++index) {
         UiWidgets.ScrollList.addItem("point", lineSpacing + 6);
      }

      allyCmdType = 0;
   }

   public static void layoutApplyPage() {
      // Header space for three text lines plus 6 pixels.
      panelHeight = lineSpacing * 3 + 6;
      short[] dialog = DialogScreen.dialogRect;
      cellHeight = dialog[5] - 15 - panelHeight;
      panelWidth = dialog[2] - 10;
      int itemHeight = TipPanel.getItemHeight(11);
      // The three input rows share the leftover height with four equal gaps. For example,
      // cellHeight 200 and itemHeight 30 give gap (200 - 90) / 4 = 27.
      int gap = (cellHeight - itemHeight * 3) / 4;
      // Inputs line up after the width of the copper label plus its padding spaces.
      int inputX = DialogScreen.dialogRect[0] + 10 + BasePaint.getStringWidth(valneRen.data.TextRes.get(1919, "di_标题铜钱", null) + ":    ");
      int inputY = DialogScreen.dialogRect[4] + 5 + panelHeight + 5 + gap;
      String[] command = new String[]{"input1", "input2", "input3", "sureapply", "applyreturn"};
      UiWidgets.MenuManager.removeGroup("apply", true);
      // Input fields are half the panel width.
      UiWidgets.CommandBuffer.addCommand(command[0], 11, -1, -1, "", panelWidth / 2);
      UiWidgets.CommandBuffer.addCommand(command[1], 11, -1, -1, "", panelWidth / 2);
      UiWidgets.CommandBuffer.addCommand(command[2], 11, -1, -1, "", panelWidth / 2);
      UiWidgets.CommandBuffer.addCommand(command[3], 41, 2841, 2841, "", TipPanel.getItemWidth(41));
      UiWidgets.CommandBuffer.addCommand(command[4], 40, 2547, 2547, "", TipPanel.getItemWidth(40));
      if (UiWidgets.MenuManager.addGroup("apply") == 0) {
         UiWidgets.MenuManager.addItemWithPosition("apply", command[0], inputX, inputY);
         UiWidgets.MenuManager.addItemWithPosition("apply", command[1], inputX, inputY + itemHeight + gap);
         UiWidgets.MenuManager.addItemWithPosition("apply", command[2], inputX, inputY + (itemHeight + gap) * 2);
         UiWidgets.MenuManager.addItemWithPosition("apply", command[3], DialogScreen.dialogRect[0], DialogScreen.buttonY);
         // The return button is right-aligned to the dialog, and confirm sits at its left edge.
         UiWidgets.MenuManager.addItemWithPosition("apply", command[4], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
      }

      // Entered amounts reset to "0" each time the page is laid out.
      applyInput1 = "0";
      applyInput2 = "0";
      cityPageLabelText = "";
   }

}
