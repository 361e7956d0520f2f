package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.CommandList;

public class FiefManager {
   public static int status;
   public static int idleSoldierStatus;
   static long fiefId = -1L;
   static int idleSoldierIdx;
   static int mainMenuIdx;
   static int InfoStatus_tempProp = -1;
   static int InfoStatus;
   static int ChangeNamePropNum;
   static String newName = "";
   static int ChangeNameIdx = 0;
   static int ItemListIDx = 0;
   static boolean isPage;
   public static int curPage;
   public static int pageMax;
   static boolean isReq = false;
   static String[] City_Name;
   static long[] City_IDs;
   static int ItemList_MainIDx = 0;
   // 迁移列表显示下标 0 翻页列表    1  上页按钮   2下页按钮 3页码按钮  4 不选择
   static int PropType;
   static int PropIdx = 0;
   static short[] PropItemIdS;
   static int[] button_ItemlistUP;
   static int[] button_ItemlistDown;
   static int[] button_ItemlistPage;
   static int[] button_ItemlistReturn;

   static int[] button_Skillreturn;
   static String ChooseCityName = "";
   static String inputCityName = "inputcityname";
   static String IlluComString;
   static short[][][] buttonListChangeName_pos;
   static short[][][] buttonListChangeName_size;

   public static byte DetailSoldierId;

   /**
    * Move-target list. Returns 0 when the panel closes or a press lands with focus 4, and 1 when a
    * listed city is confirmed, with its index in ItemListIDx. Returns -1 while it stays open.
    */
   static int runHightMoveFief() {
      int back = 0;
      if (UIHandler.runNewSUIReturn() != 0) {
         boolean isPress = false;
         boolean isCompage = false;
         int page = curPage;
         int btn = UtilAPI.runButtonSelect();
         if (btn == 0) {
            if (BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3])) {
               ItemList_MainIDx = 4;
               UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
               return -1;
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
               ItemList_MainIDx = 4;
               UtilAPI.initButtonSelect();
               BaseInput.clearState();
               return -1;
            }

            if (isPage) {
               if (BaseInput.isPointerAction(1, button_ItemlistUP[0], button_ItemlistUP[1], button_ItemlistUP[2], button_ItemlistUP[3])) {
                  ItemList_MainIDx = 1;
                  UtilAPI.initButtonSelect();
                  BaseInput.clearState();
                  return -1;
               }

               if (BaseInput.isPointerAction(1, button_ItemlistDown[0], button_ItemlistDown[1], button_ItemlistDown[2], button_ItemlistDown[3])) {
                  ItemList_MainIDx = 2;
                  UtilAPI.initButtonSelect();
                  BaseInput.clearState();
                  return -1;
               }

               if (BaseInput.isPointerAction(1, button_ItemlistPage[0], button_ItemlistPage[1], button_ItemlistPage[2], button_ItemlistPage[3])) {
                  ItemList_MainIDx = 3;
                  UtilAPI.initButtonSelect();
                  BaseInput.clearState();
                  return -1;
               }
            }

            // Keys move focus only while it sits on the paging buttons or return (1 to 4). Without
            // paging, key 1 jumps straight to the list and key 2 does nothing, so focus never
            // lands on 1 to 3.
            if (ItemList_MainIDx != 0 && ItemList_MainIDx != 5) {
               if (BaseInput.isSingleKeyPressed(1)) {
                  if (isPage) {
                     ItemList_MainIDx = ItemList_MainIDx - 1;
                  } else {
                     ItemList_MainIDx = 0;
                  }
               } else if (BaseInput.isSingleKeyPressed(65536)) {
                  isPress = true;
               } else if (BaseInput.isSingleKeyPressed(2) && isPage && ItemList_MainIDx < 4) {
                  ItemList_MainIDx = ItemList_MainIDx + 1;
               }

               BaseInput.clearKeyEvent();
            }

            ItemListIDx = ItemList.runItemList("itemlist", ItemList_MainIDx == 0 ? 3 : 2);
            if (ItemList.getItemNum("itemlist") != 0) {
               // Item list result codes work like this. A value of 10000 or more confirms item
               // value - 10000, so 10002 picks item 2. A value equal to the item count means focus
               // moved past the last item. -1 means focus moved before the first item. -100 or
               // less is a pointer touch on item -value - 100, so -103 gives 3.
               if (ItemListIDx >= 10000) {
                  ItemListIDx -= 10000;
                  ItemList_MainIDx = 0;
                  isPress = true;
               } else if (ItemListIDx == ItemList.getItemNum("itemlist")) {
                  ItemListIDx = ItemList.getItemNum("itemlist") - 1;
                  if (isPage) {
                     ItemList_MainIDx = 1;
                  } else {
                     ItemList_MainIDx = 4;
                  }
               } else if (ItemListIDx == -1) {
                  ItemList_MainIDx = 5;
                  valneRen.game.comUI.CommandList.setSelectIdx("itemlist", 1);
                  BaseInput.clearState();
               } else if (ItemListIDx <= -100) {
                  ItemListIDx = 0 - ItemListIDx - 100;
                  ItemList_MainIDx = 0;
                  return -1;
               }
            } else if (ItemList_MainIDx == 0) {
               // An empty list cannot hold focus. Moving focus to 4 stops a press from returning 1
               // with no item to read.
               ItemList_MainIDx = 4;
            }

            // Only a non-empty read replaces ChooseCityName, so an empty read keeps the last typed
            // name.
            String sText = BaseInput.getText(inputCityName);
            if (!sText.equals("")) {
               ChooseCityName = sText;
            }

            if (BaseExt.getCurPatForm() == 3) {
               ItemList_MainIDx = 5;
               ChooseCityName = BaseInput.getText(inputCityName, ChooseCityName);
               BaseInput.showText(1, inputCityName, SentenceExtraction.getSentenceByTitle(892, "di_\u6807\u9898\u8f93\u5165\u57ce\u6c60", (String[][])null), ChooseCityName, 0, 1, 10, 0, true);
            }

            // On the name row, key 1 on command 0 is swallowed, and key 2 on command 1 moves focus
            // back to the list.
            if (ItemList_MainIDx == 5 && valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 0 && BaseInput.isSingleKeyPressed(1)) {
               BaseInput.clearState();
            } else if (ItemList_MainIDx == 5 && valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 1 && BaseInput.isSingleKeyPressed(2)) {
               ItemList_MainIDx = 0;
               BaseInput.clearState();
            }

            // Command ids ending in 2 act on the name row at once. Ids ending in 1 only move focus
            // to it.
            String btnId = valneRen.game.comUI.CommandList.run("itemlist", ItemList_MainIDx == 5 ? 3 : 2);
            if (btnId.endsWith("2")) {
               ItemList_MainIDx = 5;
               isPress = true;
            } else if (btnId.endsWith("1")) {
               ItemList_MainIDx = 5;
            }
         }

         String str = BaseInput.getText("compage");
         // A typed page is used only if it is all digits, differs from curPage and lies in
         // 1..pageMax. The text is cleared either way, so with pageMax 5 an entry of 7 is dropped
         // without a message.
         if (!str.equals("") && BaseUtil.isDigital(str) && !str.equals("" + curPage)) {
            page = BaseUtil.intValue(str);
            isCompage = true;
            BaseInput.clearText("compage");
            if (page < 1 || page > pageMax) {
               isCompage = false;
            }
         }

         if (isPress || btn == 2) {
            if (ItemList_MainIDx == 4) {
               BaseInput.clearState();
               return back;
            }

            // With focus 5, command 0 opens the city name input unless form 3 already shows it
            // inline. Command 1 checks the typed name.
            if (ItemList_MainIDx == 5) {
               if (valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 0) {
                  if (BaseExt.getCurPatForm() != 3) {
                     BaseInput.showText(inputCityName, SentenceExtraction.getSentenceByTitle(892, "di_\u6807\u9898\u8f93\u5165\u57ce\u6c60", (String[][])null), ChooseCityName, 0, 1, 10, 0, true);
                  }
               } else if (valneRen.game.comUI.CommandList.getSelectIdx("itemlist") == 1) {
                  // The name must have 1 to 10 characters before the confirm tip appears.
                  if (ChooseCityName.length() == 0) {
                     UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(894, "di_\u63d0\u793a\u57ce\u6c60\u540d\u79f0", (String[][])null));
                  } else if (ChooseCityName.length() > 10) {
                     UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(895, "di_\u63d0\u793a\u975e\u6cd5\u8f93\u5165", (String[][])null));
                  } else {
                     // InfoStatus becomes 7 here while this method still returns -1, so runInfo
                     // leaves the state alone and the confirm tip runs from the next call.
                     UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(714, "re_\u63d0\u793a\u786e\u5b9a\u8fc1\u5c01", new String[][]{{"\u57ce\u6c60\u540d", ChooseCityName}}), 0);
                     InfoStatus = 7;
                  }
               }
            }

            // While isReq is set, a press goes no further, so no second page request is sent.
            if (isReq) {
               return -1;
            }

            if (ItemList_MainIDx == 0) {
               BaseInput.clearState();
               return 1;
            }

            if (isPage) {
               if (ItemList_MainIDx == 1) {
                  // curPage changes before the request is sent. At the first or last page the
                  // press is ignored.
                  if (curPage <= 1) {
                     return -1;
                  }

                  --curPage;
                  page = curPage;
                  isCompage = true;
               } else if (ItemList_MainIDx == 2) {
                  if (curPage >= pageMax) {
                     return -1;
                  }

                  ++curPage;
                  page = curPage;
                  isCompage = true;
               } else if (ItemList_MainIDx == 3) {
                  // The page entered here is read back by the compage check above on a later call.
                  BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", (String[][])null), "" + curPage, 0, 1, 5, 1, false);
                  return -1;
               }
            }

            BaseInput.clearState();
         }

         // A request goes out only when the page changed, either by a step or by a typed number.
         if (isCompage) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(851, "di_\u8054\u7f51\u8fc1\u5c01\u57ce\u6c60", (String[][])null));
            fiefMoveAbleCitys(page);
         }

         back = -1;
      }

      return back;
   }

   /**
    * Sub-screens are 6 (detail) and 8 (adjust). Closing either sets status 0. Leaving adjust with
    * 0 reopens the detail for the same DetailSoldierId.
    */
   static void runIdleSoldier() {
      if (idleSoldierStatus == 6) {
         int pos = runBuildSoldierDetail();
         if (pos == 0) {
            status = 0;
         } else if (pos == 3) {
            initBuildSoldierAdjust(1, DetailSoldierId);
            idleSoldierStatus = 8;
         }
      } else if (idleSoldierStatus == 8) {
         int flag = runBuildSoldierAdjust();
         if (flag == 1) {
            status = 0;
         } else if (flag == 0) {
            idleSoldierStatus = 6;
            initBuildSoldierDetail(DetailSoldierId, 1);
         }
      }

   }

   /**
    * Returns 0 to stay, 1 on a pointer touch, 2 when focus leaves before the first item, and 3
    * when it leaves past the last.
    */
   static int runIdleSoldierTab() {
      int flag = 0;
      resetIdleSoldierItem();
      // An empty list yields no edge codes, so on menu 1 the two keys return 3 and 2 directly.
      if (ItemList.getItemNum("idlesoldier") <= 0 && mainMenuIdx == 1) {
         if (BaseInput.isSingleKeyPressed(2)) {
            BaseInput.clearState();
            return 3;
         }

         if (BaseInput.isSingleKeyPressed(1)) {
            BaseInput.clearState();
            return 2;
         }
      }

      idleSoldierIdx = ItemList.runItemList("idlesoldier", 3);
      if (ItemList.getItemNum("idlesoldier") > 0) {
         if (idleSoldierIdx >= 10000) {
            idleSoldierIdx -= 10000;
            choosedIdleSoldierTab();
         } else if (idleSoldierIdx == -1) {
            BaseInput.clearState();
            return 2;
         } else if (idleSoldierIdx == ItemList.getItemNum("idlesoldier")) {
            BaseInput.clearState();
            return 3;
         } else if (idleSoldierIdx <= -100) {
            idleSoldierIdx = 0 - idleSoldierIdx - 100;
            BaseInput.clearState();
            return 1;
         }
      }

      return flag;
   }

   /**
    * Returns 0 when closed and -1 while open. Touching return or pressing key 262144 only arms the
    * button; the close comes when runButtonSelect later reports 2.
    */
   static int runIllu() {
      int back = 0;
      if (UIHandler.runNewSUIReturn() != 0) {
         boolean isPress = false;
         int btn = UtilAPI.runButtonSelect();
         if (btn == 0) {
            if (BaseInput.isPointerAction(1, button_Skillreturn[0], button_Skillreturn[1], button_Skillreturn[2], button_Skillreturn[3])) {
               UtilAPI.initButtonSelect(button_Skillreturn[0], button_Skillreturn[1], button_Skillreturn[2], button_Skillreturn[3]);
            }

            InfoPanel.run("illu", 3);
            if (BaseInput.isSingleKeyPressed(262144)) {
               UtilAPI.initButtonSelect();
               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               isPress = true;
            }
         }

         if (btn == 2) {
            isPress = true;
         }

         if (isPress) {
            IlluComString = "";
         } else {
            back = -1;
         }
      }

      return back;
   }

   /**
    * Dispatches on InfoStatus: 0 rename, 2 prop choice, 4 fief state, 5 list choice, 6 quit
    * confirm, 7 move confirm, 8 move-target list. Returns 0 when the screen closes and -1
    * otherwise.
    */
   static int runInfo() {
      int back = 0;
      if (InfoStatus == 0) {
         return runInfoChangeName();
      } else if (InfoStatus == 2) {
         int _val = runProp();
         if (_val == 1) {
            // PropType is tested before InfoStatus_tempProp, so for these types a confirmed prop
            // never returns to the fief state.
            if (PropType == 4626) {
               if (PropItemIdS[PropIdx] == 8) {
                  InfoStatus = 8;
                  initHightMoveFief();
               } else if (PropItemIdS[PropIdx] == 6) {
                  UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(713, "di_\u8054\u7f51\u5c01\u5730\u8fc1\u5c01", (String[][])null));
                  // This move has no target city: id -1 and a null name.
                  fiefMove(fiefId, PropItemIdS[PropIdx], 0, -1L, null);
               }
            } else if (PropType == 4623) {
               InfoStatus = 0;
               initInfoChangeName();
            } else if (PropType == 4614) {
               InfoStatus = 4;
               initFiefState();
            } else if (InfoStatus_tempProp == 4) {
               InfoStatus_tempProp = -1;
               InfoStatus = 4;
               initFiefState();
            } else {
               return back;
            }
         } else if (_val == 0) {
            // Cancelling closes the screen unless InfoStatus_tempProp is 4, in which case the fief
            // state is reopened.
            if (InfoStatus_tempProp != 4) {
               return back;
            }

            InfoStatus_tempProp = -1;
            InfoStatus = 4;
            initFiefState();
         }
      } else if (InfoStatus == 4) {
         return runFiefState();
      } else if (InfoStatus == 5) {
         int _val = runComListChoose();
         if (_val == 0) {
            return back;
         }

         if (_val == 1) {
            // ItemListIDx must be a valid index into City_Name here.
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(714, "re_\u63d0\u793a\u786e\u5b9a\u8fc1\u5c01", new String[][]{{"\u57ce\u6c60\u540d", "" + City_Name[ItemListIDx]}}), 0);
            InfoStatus = 7;
         }
      } else if (InfoStatus == 6) {
         runInfoQuit();
      } else if (InfoStatus == 7) {
         int btn = UtilAPI.runComTip();
         if (btn == 0) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(713, "di_\u8054\u7f51\u5c01\u5730\u8fc1\u5c01", (String[][])null));
            // The target comes from the focus left by runHightMoveFief. A listed city (focus 0) is
            // sent by id and name; a typed name (focus 5) is sent with id -1.
            if (ItemList_MainIDx == 0) {
               fiefMove(fiefId, PropItemIdS[PropIdx], 1, City_IDs[ItemListIDx], City_Name[ItemListIDx]);
            } else if (ItemList_MainIDx == 5) {
               fiefMove(fiefId, PropItemIdS[PropIdx], 1, -1L, ChooseCityName);
            }
         } else if (btn == 1) {
            // Cancel always goes back to state 8, even when the confirm was reached from state 5.
            InfoStatus = 8;
         }
      } else if (InfoStatus == 8) {
         int btn = runHightMoveFief();
         if (btn == 0) {
            return back;
         }

         if (btn == 1) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(714, "re_\u63d0\u793a\u786e\u5b9a\u8fc1\u5c01", new String[][]{{"\u57ce\u6c60\u540d", "" + City_Name[ItemListIDx]}}), 0);
            InfoStatus = 7;
         }
      }

      return -1;
   }

   /**
    * Confirm sends the removal and shows the connection tip. Both answers leave the screen with
    * status 0.
    */
   static void runInfoQuit() {
      int btn = UtilAPI.runComTip();
      if (btn == 0) {
         fiefRemove(fiefId);
         UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(726, "di_\u8054\u7f51\u653e\u5f03\u5c01\u5730", (String[][])null));
         status = 0;
      } else if (btn == 1) {
         status = 0;
      }

   }

   static int runInfoChangeName() {
      if (UIHandler.runNewSUIReturn() == 0) {
         return 0;
      } else {
         if (ChangeNamePropNum <= 0 && ChangeNameIdx == 1 && BaseInput.isSingleKeyPressed(1)) {
            ;
         }

         if (BaseInput.isSingleKeyPressed(131072)) {
            UtilAPI.initButtonSelect();
            ChangeNameIdx = 1;
            BaseInput.clearState();
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            ChangeNameIdx = 2;
            BaseInput.clearState();
         }

         ChangeNameIdx = UtilAPI.runActionList(ChangeNameIdx, buttonListChangeName_pos, buttonListChangeName_size, 0, 0, 3);
         newName = BaseInput.getText("changename");
         // On form 3 the text field is shown inline on every call, so its text is merged into
         // newName each time.
         if (BaseExt.getCurPatForm() == 3) {
            newName = BaseInput.getText("changename", newName);
            BaseInput.showText(1, "changename", SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", (String[][])null), newName, 0, 3, 10, 0, false);
         }

         // runActionList adds 100 when a button is activated, so 101 means index 1 was activated.
         // It returns -100 or less for a pointer touch, decoded as -value - 100.
         if (ChangeNameIdx >= 100) {
            ChangeNameIdx -= 100;
            if (ChangeNameIdx == 0 && ChangeNamePropNum > 0) {
               BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "changename", SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", (String[][])null), newName, 0, 3, 10, 0, false);
            } else if (ChangeNameIdx == 1) {
               // Without rename props, confirm opens the prop screen with type 4623. A prop chosen
               // there brings runInfo back to this rename screen.
               if (ChangeNamePropNum > 0) {
                  if (newName != null && !newName.equals("")) {
                     // Accepted names are 3 to 10 characters.
                     if (newName.length() < 3) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(716, "di_\u63d0\u793a\u540d\u5b57\u6700\u5c0f", (String[][])null), 1);
                     } else if (newName.length() > 10) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(717, "di_\u63d0\u793a\u540d\u5b57\u6700\u5927", (String[][])null), 1);
                     } else {
                        fiefReName(fiefId, newName);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(718, "di_\u63d0\u793a\u5c01\u5730\u6539\u540d", (String[][])null));
                     }
                  } else {
                     UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", (String[][])null), 1);
                  }
               } else {
                  initProp(11, 4623);
                  InfoStatus = 2;
               }
            } else if (ChangeNameIdx == 2) {
               return 0;
            }
         } else if (ChangeNameIdx <= -100) {
            ChangeNameIdx = 0 - ChangeNameIdx - 100;
         }

         return -1;
      }
   }

}
