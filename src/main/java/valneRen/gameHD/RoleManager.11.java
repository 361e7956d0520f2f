package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.TopListView;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.cpData.CpRole;

public class RoleManager {
  static String roleAchieveCommand = "roleachievecommand";
  static String roleAchievePage = "roleachievepage";
  static String comlistPopMenu = "comlistpopmenu";
  static String AchieveComGroup = "achievecomgroup";
  static String[] AchieveGroup;
  static String AchieveGroupWorld = "achievegroupbody";
  static String Achievefamily = "achievefamily";
  static String Achievecountry = "achievecountry";
  static String callComlist = "callcomlist";
  static String callComGroup = "callcomgroup";
  static byte CallPageNum;
  static byte CurCallPage = 1;
  static short[] RoleMainTab;
  public static String[][] ACHIEVEMENT_TITLE;
  public static String[][] ACHIEVEMENT_CONT;
  public static String[][] ACHIEVEMENT_AWORD;
  public static String[][] ACHIEVEMENT_ARMCONT;
  public static byte[][] ACHIEVEMENT_STATUS;
  public static long[][] ACHIEVEMENT_ID;
  public static long[] NICKNAME_ID;
  public static String[] NICKNAME_TILE;
  public static boolean[] NICKNAME_CANEFFECT;
  public static String[] NICKNAME_CONT;
  public static String[] NICKNAME_DRENATION;
  static String RoleStateComm = "rolestatecomm";
  static String ReceiveReturn = "achirecivereturn";
  static String ReceiveCom = "AchireceiveCom";
  static byte STATUS;
  static int linshiIdx;
  static int lableTab_Idx;
  static int mainLableIdx;
  static String[] SpeStateTitle;
  static String[] SpeStateDec;
  public static int itemlistRolestate;
  static byte RoleStateType;
  public static String[] effectDecs;
  public static byte[] itemActType;
  public static boolean isMainMenu;
  public static byte stateChargeType;
  public static long[] stateIds;
  public static short[] effectIds;
  //成就
  static int AchieveChooseSel;
  static int AchieveDetailStatus;
  static byte AchieveStatus;
  //称号
  static int activityCall_X;
  static int activityCall_Y;
  static int MainCallList_idx;
  static byte callStatus;
  static int PageShow;

  /**
   * Runs one frame of the role page. Pending tips take precedence over STATUS. The method returns
   * -1 to keep running, returns 0 when the main menu finishes, and otherwise passes through
   * results from props, tips or illustrations.
   */
  public static int run() {
    if (UtilAPI.isTip()) {
      if (UtilAPI.runComTip() >= 0) {
        UtilAPI.setIsTip(false);
      }
    } else if (valneRen.game.UtilAPI.isTip()) {
      if (valneRen.game.UtilAPI.runComTip() == 0) {
        UtilAPI.isTip = false;
      }
    } else if (STATUS == 1) {
      if (runMainMenu() == 0) {
        return 0;
      }
    } else if (STATUS == 2) {
      int popDec = UtilAPI.runPopMenu(RoleManager.comlistPopMenu);
      if (popDec == -2) {
        RoleManager.STATUS = 1;
      } else if (popDec == 0) {
        RoleManager.STATUS = 1;
        if (RoleManager.mainLableIdx == 4) {
          BaseRes.clearSprite("chenhaozhuanhuan", true);
          // The sprite is anchored inside the selected title. With a resource 100 wide and 60 high
          // it lands 20 px right of activityCall_X and 50 px below activityCall_Y.
          BaseRes.newSprite("chenhaozhuanhuan", 8791, activityCall_X + BaseRes.getResWidth(8791, 0) / 5, activityCall_Y + BaseRes.getResHeight(8791, 0) * 5 / 6);
          BaseRes.playSprite("chenhaozhuanhuan", 0, 1);
        } else if (RoleManager.mainLableIdx == 3) {
          // 成就领奖
          RoleManager.reqGainAward(RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx][(RoleManager.CurCallPage - 1) * RoleManager.PageShow + RoleManager.linshiIdx], null);
          // The award id above uses the same absolute index as the nickname list. With PageShow 6,
          // page 2 and row 3 give index 9.
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
        } else if (RoleManager.mainLableIdx == 2) {
          if (RoleManager.RoleStateType == 0) {
            RoleManager.stateChargeType = 0;
            // The status list holds the special states first and the item states after them, so
            // item arrays are indexed by row minus SpeStateTitle.length. With 2 special states,
            // row 3 maps to itemActType[1].
            FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length], 4418);
            RoleManager.STATUS = 3;
          } else if (RoleManager.RoleStateType == 1) {
            RoleManager.stateChargeType = 0;
            FiefManager.initProp(itemActType[itemlistRolestate - SpeStateTitle.length], 4418);
            RoleManager.STATUS = 3;
          } else if (RoleManager.RoleStateType == 3) {
            // The picture is picked by comparing the state title with localized sentences, so it
            // follows the text and not an id. Any title that matches none of them falls back to
            // 8313.
            UIHandler.isDrawAlph = true;
            // 按特殊状态标题选择展示图片
            int effectId = (RoleManager.SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成", null))) ? 231 : (RoleManager.SpeStateTitle[itemlistRolestate].equals(SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null))) ? 8911 : (RoleManager.SpeStateTitle[itemlistRolestate]
                    .equals(SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师", null))) ? 281 : 8313;

            // STATUS is switched before the illustration starts, so the next frame runs it. Any
            // nonzero result from runIllu is returned to the caller.
            RoleManager.STATUS = 5;
            UIHandler.initIllu(RoleManager.SpeStateDec[itemlistRolestate], ((short) effectId), null, 0);
          }
        }

      } else if (popDec == 1) {
        if (RoleManager.mainLableIdx == 2) {
          if (RoleManager.RoleStateType == 1) {
            RoleManager.STATUS = 4;
            // The remaining effect time is given in milliseconds and converted to whole seconds
            // for the clock text.
            UtilAPI
                    .initNormalTip(SentenceExtraction.getSentenceByTitle(1826, "re_提示取消状态", new String[][]{{"时间",
                                    UtilAPI.secondToClockType(RoleManager.getEffectRemainTime(effectIds[ItemList
                                            .getSelectIdx("roleStatusList") - SpeStateTitle.length]) / 1000L)},
                            {"状态名", effectDecs[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length]}}),
                    0);
            // Clearing the tip flag right after creating the tip keeps the first branch of run()
            // from consuming it, so STATUS 4 reads the confirm or cancel result through runComTip
            // itself.
            UtilAPI.setIsTip(false);
          } else {
            RoleManager.STATUS = 1;
          }
        }

      } else if (popDec == 2) {
        RoleManager.STATUS = 1;
      }
    } else if (STATUS == 3) {
      int r = FiefManager.runProp();
      if (r != 0) {
        return r;
      }
      // When the prop screen ends, cached status ids and rows are dropped and the list is
      // requested again so it reflects the change.
      RoleManager.STATUS = 1;
      RoleManager.stateIds = null;
      ItemList.delAllItem("roleStatusList");
      CommandList.destroy(RoleManager.RoleStateComm, true);
      RoleManager.reqRoleStatusList();
    } else if (STATUS == 4) {
      int r = UtilAPI.runComTip();
      if (r == 0) {
        // 1 marks a cancel request here, while both item-use paths above set 0.
        RoleManager.stateChargeType = 1;
        UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1806, "di_标题取消状态", null));
        // 取消状态协议
        CpRole.reqRoleStatusSet((int) RoleManager.stateIds[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], RoleManager.itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], RoleManager.stateChargeType, 0);
        RoleManager.reqRoleStatusList();
        RoleManager.STATUS = 1;

      } else if (r == 1) {
        RoleManager.STATUS = 1;
      } else {
        // Any result other than 0 or 1 leaves the page.
        return r; //离开界面
      }
    } else if (STATUS == 5) {
      int r = UIHandler.runIllu();
      if (r != 0) {
        return r;
      }
      STATUS = 1;
    }
    return -1;
  }


  /**
   * 成就系统
   */
  static int runAchieveDetail() {
    // Returns 1 to go back, returns the command index for a nickname detail, and returns -1 to
    // stay.
    if (UIHandler.runNewSUIReturn() == 0) {

      return 1;
    }
    int w = UIHandler.NewSUIMainBakPos[2] - 10;
    int sub = CommandList.run(ReceiveReturn);
    if (sub >= 0) {
      // Only the nickname detail (status 2) passes the command index through, and callers treat 0
      // as "activate nickname". Every other detail returns 1, meaning go back.
      return RoleManager.AchieveDetailStatus == 2 ? sub : 1;
    }

    int subPop = CommandList.run(ReceiveCom);
    if (subPop >= 0) {
      // When a row has both a title and an award and its status byte is 2, the popup offers the
      // title as option 0 and the award as option 1.
      if (!RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("") && !RoleManager.ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && ACHIEVEMENT_STATUS[lableTab_Idx][AchieveChooseSel] == (byte) 2) {
        if (subPop == 0) {//称号
          // Nickname data is loaded on demand. Until both arrays exist, the detail cannot be
          // built, so a list request is sent and the user must select again.
          if (RoleManager.NICKNAME_TILE == null || RoleManager.NICKNAME_CONT == null) {
            RoleManager.setNickNameExport(1);
            RoleManager.reqNicknameList(-100L, null);
            UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2431, "di_请求称号数据", null));
          } else {
            // The achievement title is looked up by text in NICKNAME_TILE. The same index then
            // reads the duration and description arrays, so all nickname arrays must stay
            // parallel.
            MainCallList_idx = valneRen.game.UtilAPI.getStrExitGroupIdx(RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel], RoleManager.NICKNAME_TILE);
            RoleManager.setAchieveStatus(2);
            RoleManager.initAchieveDetail(RoleManager.NICKNAME_DRENATION[MainCallList_idx] + "\n \n " + RoleManager.NICKNAME_CONT[MainCallList_idx], 0);
            AchieveStatus = 2;
          }
        } else if (subPop == 1) {//奖励
          // 成就领奖
          RoleManager.reqGainAward( RoleManager.ACHIEVEMENT_ID[lableTab_Idx][(CurCallPage-1)*PageShow + linshiIdx],null);
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
        }
      } else if (!RoleManager.ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && ACHIEVEMENT_STATUS[lableTab_Idx][AchieveChooseSel] == (byte) 2) {
        // 成就领奖
        RoleManager.reqGainAward( RoleManager.ACHIEVEMENT_ID[lableTab_Idx][(CurCallPage-1)*PageShow + linshiIdx],null);
        UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
      } else if (!RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("")) { //称号
        if (RoleManager.NICKNAME_CONT == null || RoleManager.NICKNAME_TILE == null) {
          RoleManager.setNickNameExport(1);
          RoleManager.reqNicknameList(-100L, null);
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2431, "di_请求称号数据", null));
        } else {
          MainCallList_idx = valneRen.game.UtilAPI.getStrExitGroupIdx(RoleManager.ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel], RoleManager.NICKNAME_TILE);
          RoleManager.setAchieveStatus(2);
          RoleManager.initAchieveDetail(RoleManager.NICKNAME_DRENATION[MainCallList_idx] + "\n \n " + RoleManager.NICKNAME_CONT[MainCallList_idx], 0);
          AchieveStatus = 2;
        }
      }
    }
    int cl;
    if (RoleManager.AchieveDetailStatus == 0) {
      cl = valneRen.game.UtilAPI.getStringInRectHeight(RoleManager.ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], w - 15);

    } else if (RoleManager.AchieveDetailStatus == 1) {
      int ch = 0;;
      cl = valneRen.game.UtilAPI.getStringInRectHeight(RoleManager.ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], w - 15);

      // 成就物品属性
      if (w - BasePaint.getStringWidth("\n(" + RoleManager.ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")") <= 0) {
        // 长度还是有点长的话
        ch = valneRen.game.UtilAPI.getStringInRectHeight("(" + RoleManager.ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", w - 15);
        ch = ch - UIHandler.FontH + cl;
      }
    } else if (RoleManager.AchieveDetailStatus == 2) {
      cl = valneRen.game.UtilAPI.getStringInRectHeight(NICKNAME_DRENATION[MainCallList_idx], w - 15);

    }

    if (RoleManager.AchieveDetailStatus == 1) {

    }
    return -1;
  }

  /**
   * AchieveStatus 1 shows the achievement panel and 2 shows a detail.
   */
  static int runAchieveMain() {
    if (AchieveStatus == 1) {
      int sub = CommandList.run("Role_Base_Cmd");
      if (sub == 0) {
        PageMain.invokeReturn();
        return -1;
      } else if (sub == 1) {
        PageMain.setStatus(34);
        TopListView.init();
        return -1;
      }
      return runAchievePanel();

    } else if (AchieveStatus == 2) {
      int d = runAchieveDetail();
      if (d == 1) {
        AchieveStatus = 1;
        isMainMenu = true;
      } else if (d == 0) {
        // 章号激活
        UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2034, "di_提示激活称号中", null));
        // Activates the nickname whose index was resolved when the detail opened.
        RoleManager.reqActivationNickname(RoleManager.NICKNAME_ID[MainCallList_idx]);
      }
    }
    return -1;
  }

  static int runAchievePanel() {

    //标签页
    int sub = CommandList.run(RoleManager.roleAchieveCommand);
    if (sub >= 0) {
      // The tab index is kept across frames. Each tab destroys the other three groups so that only
      // one achievement list is live at a time.
      RoleManager.lableTab_Idx = sub;
    }

    if (sub == 0) {//日常
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.Achievefamily, true);
      CommandList.destroy(RoleManager.Achievecountry, true);
      CommandList.destroy(RoleManager.AchieveGroupWorld, true);
      // A tab's list is requested only while it is uncached. The request type is the tab index
      // plus one, so the world tab (3) asks for type 4.
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null)
        RoleManager.reqAchievementList( (byte)(RoleManager.lableTab_Idx + 1), -100, null);
      else
        RoleManager.initCallGroup(RoleManager.AchieveComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);

    } else if (sub == 1) {//家族
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.AchieveComGroup, true);
      CommandList.destroy(RoleManager.Achievecountry, true);
      CommandList.destroy(RoleManager.AchieveGroupWorld, true);
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null)
        RoleManager.reqAchievementList((byte)(RoleManager.lableTab_Idx + 1), -100, null);
      else
        RoleManager.initCallGroup(RoleManager.Achievefamily, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);

    } else if (sub == 2) {//国家
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.AchieveComGroup, true);
      CommandList.destroy(RoleManager.Achievefamily, true);
      CommandList.destroy(RoleManager.AchieveGroupWorld, true);
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null)
        RoleManager.reqAchievementList( (byte)(RoleManager.lableTab_Idx + 1), -100,null);
      else
        RoleManager.initCallGroup(RoleManager.Achievecountry, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);

    } else if (sub == 3) {//世界
      RoleManager.linshiIdx = 0;
      CommandList.destroy(RoleManager.AchieveComGroup, true);
      CommandList.destroy(RoleManager.Achievecountry, true);
      CommandList.destroy(RoleManager.Achievefamily, true);
      if (RoleManager.ACHIEVEMENT_ID == null || RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx] == null) {
        RoleManager.reqAchievementList( (byte)(RoleManager.lableTab_Idx + 1), -100,null);
      } else
        RoleManager.initCallGroup(RoleManager.AchieveGroupWorld, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, RoleManager.ACHIEVEMENT_ID[RoleManager.lableTab_Idx].length);
    }

    // 翻页与刷新
    sub = CommandList.run(RoleManager.roleAchievePage);
    if (sub == 0) {
      // CurCallPage is moved first and then clamped back to 1, so pressing previous on the first
      // page changes nothing.
      CurCallPage--;
      if (CurCallPage >= 1) {
        RoleManager.linshiIdx = 0;
        ChoosePage(CurCallPage, AchieveGroup[lableTab_Idx]);
      } else {
        CurCallPage = 1;
      }
    } else if (sub == 1) {

    } else if (sub == 2) {
      CurCallPage++;
      // Past the last page the counter is clamped to CallPageNum and the page is not rebuilt.
      if (CurCallPage <= CallPageNum) {
        RoleManager.linshiIdx = 0;
        ChoosePage(CurCallPage, AchieveGroup[lableTab_Idx]);
      } else {
        CurCallPage = CallPageNum;
      }
    } else if (sub == 3) {
      // Refreshes the achievement display from the server and shows a connecting tip until the
      // reply arrives.
      reqAchieveShowCtrl();
      UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1683, "di_联网请求内容", null));
    }

    sub = CommandList.run(AchieveGroup[lableTab_Idx]);
    if (sub >= 0) {
      // Platform 3 takes the Flash selection path, and every other platform takes the phone one.
      if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {

        chooseAchievePhone(sub);

      } else {

        chooseAchieveFlash(sub);
      }
    }

    return -1;
  }

  /**
   * callStatus 0 shows the nickname list and 1 shows a nickname's detail.
   */
  static int runCallMain() {
    if (callStatus == 0) {
      int sub = CommandList.run("Role_Base_Cmd");
      if (sub == 0) {
        PageMain.invokeReturn();
        return -1;
      } else if (sub == 1) {
        PageMain.setStatus(34);
        TopListView.init();
        return -1;
      }
      return runCallPanel();
      //称号描述
    } else if (callStatus == 1) {
      int d = runAchieveDetail();
      if (d == 0) {
        // Only a nickname flagged as effective sends an activation request. Any other nickname
        // just returns to the list.
        if (RoleManager.NICKNAME_CANEFFECT[MainCallList_idx]) {
          UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2034, "di_提示激活称号中", null));
          RoleManager.reqActivationNickname( RoleManager.NICKNAME_ID[MainCallList_idx]);
        } else {
          callStatus = 0;
        }
        isMainMenu = true;
      } else if (d == 1) {
        callStatus = 0;
        isMainMenu = true;
      }
    }
    return -1;
  }

  static int runCallPanel() {
    int sub = CommandList.run(RoleManager.callComlist);

    // 称号转换动画播放期间不响应翻页
    if ((BaseRes.isPlaying("chenhaozhuanhuan") != 1) && (BaseRes.isPlaying("chenhaozhuanhuan") != 0)) {
      if (sub == 0) {
        // Paging waits until nickname data has arrived, because CallPageNum and the group depend
        // on it.
        if (RoleManager.NICKNAME_CANEFFECT != null) {
          RoleManager.CurCallPage--;
          if (RoleManager.CurCallPage >= 1) {
            RoleManager.ChoosePage(RoleManager.CurCallPage, RoleManager.callComGroup);
          } else {
            RoleManager.CurCallPage = 1;
          }
        }
      } else if (sub == 1) {

      } else if (sub == 2) {
        if (RoleManager.NICKNAME_CANEFFECT != null) {
          RoleManager.CurCallPage++;
          if (RoleManager.CurCallPage <= RoleManager.CallPageNum) {
            RoleManager.ChoosePage(RoleManager.CurCallPage, RoleManager.callComGroup);
          } else {
            RoleManager.CurCallPage = RoleManager.CallPageNum;
          }
        }
      }
    }
    sub = CommandList.run(RoleManager.callComGroup);
    if (sub >= 0 && (BaseRes.isPlaying("chenhaozhuanhuan") != 1) && (BaseRes.isPlaying("chenhaozhuanhuan") != 0)) {
      if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
        chooseNickNamePhone(sub);
      } else {
        chooseNickNameFlash(sub);
      }
    }
    // While the conversion sprite reports state 1, it is replayed with -1 and activation is sent
    // for the selected nickname.
    if (BaseRes.isPlaying("chenhaozhuanhuan") == 1) {
      BaseRes.playSprite("chenhaozhuanhuan", 0, -1);
      // The nickname id uses the absolute index across pages, (CurCallPage - 1) * PageShow +
      // linshiIdx. With 5 per page, page 3 and row 2 give index 12.
      RoleManager.reqActivationNickname(RoleManager.NICKNAME_ID[(RoleManager.CurCallPage - 1) * RoleManager.PageShow + RoleManager.linshiIdx]);
    }
    BaseRes.runSprite("chenhaozhuanhuan");
    return -1;
  }
}
