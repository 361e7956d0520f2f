package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.CountryData;
import valneRen.data.GoldStore;
import valneRen.data.PlayerData;
import valneRen.data.TextStore;

public class CountryPanel {
  /* ========== 常量 ========= */
  public static final byte ACTION_NONE = 0;
  /**
   * Several action codes share a value: CONFIRM2, CONFIRM3, ALT, SELECT, BACK and ADD are all 2,
   * CANCEL and DONATE are both 4, and CONFIRM and ALT2 are both 1. A comparison cannot tell them
   * apart, and a switch can list only one name per value.
   */
  public static final byte ACTION_CONFIRM = 1;
  public static final byte ACTION_CONFIRM2 = 2;
  public static final byte ACTION_CANCEL = 4;
  public static final byte ACTION_CONFIRM3 = 2;
  public static final byte ACTION_ALT = 2;
  public static final byte ACTION_DONATE = 4;
  public static final byte ACTION_ALT2 = 1;
  public static final byte ACTION_SELECT = 2;
  public static final byte ACTION_BACK = 2;

  public static final byte ACTION_CLOSE = 0;

  public static final byte ACTION_ADD = 2;

  /* ========== 常量 ========= */
  public static final int MODE_ONE = 1;

  /* ============================ */
  public static final int CODE_OK = 0; //成功

  public static final int ROW_COUNT = 4;

  /* ========== 国家信息相关页 ========= */
  public static int cellHeight; //说明区域高度
  public static final String situationKey = "situation"; //缓存key国家信息
  public static String countryFlag2;

  public static int armyCount;
  public static String countryLabel; //显示文字

  /* ========== 官职相关页 ========= */
  public static byte appointState; //任命页面状态
  public static byte selectedIndex2;
  public static String[][] memberNames; //玩家名列表
  public static byte cityFocus;
  public static String[] memberNames2;

  public static byte recruitMode;
  public static String cityTitle;
  public static String cityPageLabel; //禅让对象玩家名
  public static int panelHeight; //面板高度
  public static byte allySubTab;

  public static byte dispatchState; //绘制状态
  public static byte storeInfoState;
  public static int actionStep;
  public static int lastWidth; //按下的按钮
  public static int lineSpacing; //行间距
  /**
   * This is set once, when the class loads, from TipPanel.screenWidth. buildStoreInfoView later
   * overwrites it from the frame width.
   */
  public static int panelWidth = TipPanel.screenWidth - 10; //面板宽度
  public static byte selectedIndex;
  public static int applyResult;
  public static int inputAmount;
  public static int countryTab;
  public static byte selectedBonus; //科技加分

  public static byte cityFlag;
  public static long goldAmount;
  public static long donateAmount3; //已选择的数额

  public static long donateAmount;

  public static byte appointState2;
  public static int amountValue; //输入的数量
  public static String amountInputKey; //数量输入框key
  public static int countryCost; //换国需金数量
  public static long cachedGrain;

  /* ============================ */
  public static int[] dialogRect;

  public static byte donateType; //捐献类型  0:铜钱 1:黄金


  public static byte countdownFlag; //0：选择 1：提示申请换国 2：提示换国需金 3：确定换国 4：出征
  public static byte donateState; //捐献状态
  public static String allocMessage;
  public static byte helpStep;
  public static byte armyState3;

  public static boolean exchangeLocked;
  public static boolean busy3;
  public static boolean busy4;

  public static short[] btnRectPrimary;
  public static short[] btnRectSecondary;
  public static short[] btnRectThird;
  public static short[] btnRectFourth;
  public static short[] btnRectFifth;
  public static short[] btnRectZero;
  public static short[] btnRectSixth;

  public static void showPanel() {
    DialogScreen.drawStatePanel();



  }

  public static void dispatchAction() {
    if (dispatchState == 0) {
      handleScene();
    } else if (dispatchState == 2) {
      drawSuiDonate((short) 215);
    } else if (dispatchState == 4) {
      drawSuiDonate((short) 240);
    } else if (dispatchState == 7) {
      drawTakeAddPanel();
    } else if (dispatchState == 6 || dispatchState == 19) {
      drawStorePanel();
      
    } else if (dispatchState == 9) {
      //国家信息

      drawCountryInfo();
    } else if (dispatchState == 13) {
      drawAdjustBar();

    } else if (dispatchState == 17) {
      AllocationPage.drawMemberRankPage();
    } else if (dispatchState == 20) {
      AllocationPage.drawDonatePage((short) 895);
    } else if (dispatchState == 22) {
      TipPanel.drawDefaultPanel();

    }

    // This runs after whichever state was drawn, including states with no drawing branch.
    if (exchangeLocked) {
      ArmyOps.refreshPanel();
    }

  }


  public static void sendNoticeModify(int flag, String newName2) {
    // The same key opens, fills, serialises and closes the stream. The bytes must be taken before
    // closeDos.
    BaseIO.openDos("reqCountryCorpNoticeModify");
    // Only the low 8 bits of flag are sent.
    BaseIO.writeByte("reqCountryCorpNoticeModify", (byte) flag);
    BaseIO.writeUTF("reqCountryCorpNoticeModify", newName2);

    byte[] reqCountryCorpNoticeModify = BaseIO.dos2DataArray("reqCountryCorpNoticeModify");

    BaseIO.closeDos("reqCountryCorpNoticeModify");
    valneRen.conn.NetSender.send((short) 5182, reqCountryCorpNoticeModify);
  }


  /**
   * This steps the change-country dialog sequence through the states listed for countdownFlag. It
   * returns 1 only in the frame the request is sent, 0 when the choice page is closed, and -1
   * while still in progress.
   */
  public static int updateSwitchCountry() {
    if (countdownFlag == 0) {
      int changeCountryState = AccountBindPage.readCountryDetailChoice();
      if (changeCountryState == 0) {
        return 0;
      } else if (changeCountryState == 1) { //申请换国
        // A cost of zero or less skips the gold prompt and asks for confirmation to apply straight
        // away.
        if (countryCost <= 0) {
          //提示申请换国
          countdownFlag = 1;
          TipPanel.showDialog(TextStore.getText(500, "di_提示申请换国", null), 0);

        } else {
          //换国需金数
          countdownFlag = 2;
          TipPanel.showDialog(TextStore.getText(501, "re_提示换国需金",
              new String[][] {{"数量", countryCost + ""}}), 0);

        }

      } else if (changeCountryState == 2) {
        BattleScene.sendBattleRequest(cachedGrain);

        countdownFlag = 4;
      }
    } else if (countdownFlag == 1) {
      int waitForResult = TipPanel.waitForResult();
      if (waitForResult == 0) {
        //提示确定更换国家
        countdownFlag = 3;
        TipPanel.showDialog(TextStore.getText(502, "di_确定换国", null), 0);
      } else if (waitForResult == 1) {
        countdownFlag = 0;

      }

    } else if (countdownFlag == 2) {
      int waitForResult = TipPanel.waitForResult();
      if (waitForResult == 0) {

        // A fixed threshold of 10 gold decides between going on to the apply prompt and showing
        // the no-gold notice.
        if (GoldStore.getGold() >= 10) {
          //提示申请换国
          countdownFlag = 1;
          TipPanel.showDialog(TextStore.getText(500, "di_提示申请换国", null), 0);
        } else {
          //提示没有黄金
          countdownFlag = 0;
          TipPanel.showConfirm(TextStore.getText(215, "di_提示没有黄金", null));
        }



      } else if (waitForResult == 1) {
        countdownFlag = 0;
      }


    } else if (countdownFlag == 3) {//去更换国家
      //返回1 表示已发送换国请求
      int waitForResult = TipPanel.waitForResult();
      if (waitForResult == 0) {
        sendChooseCountry(cachedGrain);
        TipPanel.showMessage(TextStore.getText(503, "di_联网加入国家", null));//已发送请求

        // The flag is reset before returning 1 so that the next call starts again at the choice
        // step.
        countdownFlag = 0;
        return 1;
      } else if (waitForResult == 1) {
        countdownFlag = 0;
      }
    } else if (countdownFlag == 4) {
      // State 4 holds until the battle state reports 0, then plays the effect once and returns to
      // the choice step.
      if (BattleScene.getBattleState() == 0) {
        countdownFlag = 0;
        DialogScreen.playEffect(1714690, 80, 0, 0, DialogScreen.anchorX, DialogScreen.anchorY);
      }
    }
    return -1;
  }

  /**
   * This drives the donate and tech-point flow through donateState. It returns handleTechInfo's
   * result in state 0 and -1 in every other state.
   */
  public static int updateDonate() {
    // While busy3 is set, all input is ignored until the wait message reports state 0.
    if (busy3) {
      if (ArmyOps.getBusyState() == 0) {
        busy3 = false;
      }
      return -1;
    }
    if (donateState == 0) {
      return handleTechInfo();
    } else if (donateState == 2) {
      int updateDonateSelection = updateDonateSelection();
      // The selection returns 0 for copper, 1 for gold and 2 for back.
      if (updateDonateSelection == 0) {
        //0 铜钱积分
        if (PlayerData.getCoins() <= 0) {
          busy3 = true;
          ArmyOps.showWaitMessage(0);
        } else {
          //点开数量选择
          openAdjustPanel(
              0, CountryData.getWeeklyCap(), TextStore.getText(2263, "di_铜钱积分", null)
                  + TextStore.getText(2264, "di_拥有铜钱", null) + PlayerData.getCoins(),
              TextStore.getText(349, "di_数量", null));
          donateState = 4;
          donateType = 0;
        }

      } else if (updateDonateSelection == 1) {
        //1 黄金积分
        if (GoldStore.getGold() <= 0) {
          TipPanel.showConfirm(TextStore.getText(215, "di_提示没有黄金", null));
        } else {
          openAdjustPanel(
              0, GoldStore.getGold(), TextStore.getText(390, "di_黄金积分", null)
                  + TextStore.getText(391, "di_拥有黄金", null) + GoldStore.getGold(),
              TextStore.getText(349, "di_数量", null));
          donateState = 4;
          donateType = 1;
        }


      } else if (updateDonateSelection == 2) {
        //返回
        DataStore.FormModel.removeGroup("sui_donate", true);//清空数据
        donateState = 0;
        initTechInfoButtons();
      }
    } else if (donateState == 4) {
      long handleNumberAdjust = handleNumberAdjust();
      // -100 means the picker was cancelled and returns to the donate menu. Any other negative
      // value means no choice yet, so the step stays in state 4.
      if (handleNumberAdjust == -100) {
        donateState = 2;
        showDonatePage(allocMessage, new short[] {10520, 10521, 2547},
            new String[] {"捐献铜钱", "捐献黄金", "返回"});
      } else if (handleNumberAdjust >= 0) {
        donateAmount3 = handleNumberAdjust;
        if (donateType == 0) {
          //0 铜钱积分提示额度
          if (PlayerData.getCoins() < donateAmount3) {
            busy3 = true;
            ArmyOps.showWaitMessage(0);
            return -1;
          }
          TipPanel.showDialog(TextStore.getText(392, "re_提示铜钱积分",
              new String[][] {{"数量1", donateAmount3 + ""},
                  {"积分", (donateAmount3 / 100) + ""}}),
              0);
        } else {
          //1 黄金积分提示额度
          TipPanel.showDialog(TextStore.getText(393, "re_提示黄金积分",
              new String[][] {{"数量1", donateAmount3 + ""},
                  {"积分", (donateAmount3 * 100) + ""}}),
              0);
        }
        donateState = 6;
      }
    } else if (donateState == 6) {
      int waitForResult = TipPanel.waitForResult();
      if (waitForResult == 0) {//点击确认 向服务器发送协议
        // The long amount is narrowed to int here. A value above Integer.MAX_VALUE wraps before it
        // is sent.
        sendDonateIntegral(donateType, (int) donateAmount3);
        TipPanel.showMessage(TextStore.getText(394, "di_联网捐献积分", null));//已发送请求
        donateState = 2;
        showDonatePage(allocMessage, new short[] {10520, 10521, 2547},
            new String[] {"捐献铜钱", "捐献黄金", "返回"});
      } else if (waitForResult == 1) {
        //点击取消 回退
        donateState = 2;
        showDonatePage(allocMessage, new short[] {10520, 10521, 2547},
            new String[] {"捐献铜钱", "捐献黄金", "返回"});
      }
    } else if (donateState == 5) {
      int waitForResult = TipPanel.waitForResult();
      if (waitForResult == 0) {
        // Only the three listed offices may add a tech point. Anyone else gets the notice instead.
        if (CountryData.findSubItemName(PlayerData.getCountryIndex())
            .equals(TextStore.getText(382, "di_大都督", null))
            || CountryData.findSubItemName(PlayerData.getCountryIndex())
                .equals(TextStore.getText(381, "di_丞相", null))
            || CountryData.findSubItemName(PlayerData.getCountryIndex())
                .equals(TextStore.getText(330, "di_国王", null))) {
          sendPointAdd(selectedBonus, 1);
          TipPanel.showMessage(TextStore.getText(395, "di_联网科技加点", null));
        } else {
          TipPanel.showConfirm(TextStore.getText(396, "di_提示国王加点", null));
        }
        // Either outcome returns to state 0. The server reply is not awaited here.
        donateState = 0;
      } else if (waitForResult == 1) {
        donateState = 0;
      }
    } else if (donateState == 7) {
      if (updateTransfer() == 0) {
        donateState = 0;
      }
    }

    return -1;

  }

  public static void readCountryState(String key) {
    int resultCode = BaseIO.readByte(key);
    if (resultCode == CODE_OK) {
      applyResult = BaseIO.readByte(key);
      readCountryExtra(key);

    }
    // busy4 is cleared on every reply, success or not, so anything waiting on it is released even
    // when the code is not CODE_OK.
    busy4 = false;
  }

  public static void buildRecruitView() {
    String[] recruitCmds = new String[] {"allagree", "alldelete",
        "recruitset", "up", "page", "down", "recruit_return"};
    // The old group and commands are removed first so that repeated calls do not stack duplicate
    // buttons.
    DataStore.FormModel.removeGroup("recruit", true);//清空数据
    for (int i = 0; i < recruitCmds.length; i++) {
      DataStore.CommandBuffer.removeCommand(recruitCmds[i]);
    }

    int labelWidth = TipPanel.getItemWidth(41);
    int PAGE_BTN_WIDTH = TipPanel.getItemWidth(40);
    int PAGE_BTN_HEIGHT = TipPanel.getItemHeight(40);
    //创建命令
    DataStore.CommandBuffer.addCommand(recruitCmds[0], 41, 2701, 2701,
        "", labelWidth); //全部同意
    DataStore.CommandBuffer.addCommand(recruitCmds[1], 41, 2640, 2640,
        "", labelWidth); //全部删除
    DataStore.CommandBuffer.addCommand(recruitCmds[2], 41, 2709, 2709,
        "", labelWidth); //招募设置
    DataStore.CommandBuffer.addCommand(recruitCmds[3], 40, 2612, 2612,
        "", PAGE_BTN_WIDTH); //上一页
    DataStore.CommandBuffer.addSimpleCommand(recruitCmds[4], DialogScreen.getPageLabelWidth(),
        DialogScreen.getPageLabelHeight()); //页码
    DataStore.CommandBuffer.addCommand(recruitCmds[5], 40, 2617, 2617,
        "", PAGE_BTN_WIDTH); //下一页
    DataStore.CommandBuffer.addCommand(recruitCmds[6], 40, 2547, 2547,
        "", PAGE_BTN_WIDTH); //返回
    //建立页面
    if (DataStore.FormModel.addGroup("recruit") == 0) {

      // The bottom row is laid out as four slots with three gaps. With a frame width of 300 and a
      // button width of 60, spaceX is 20. Up sits at x0, the page label is centred in the second
      // slot at x0+80, down is at x0+160 and return is right-aligned at x0+240.
      int spaceX = (DialogScreen.frameRect[2] - PAGE_BTN_WIDTH * 4) / 3;
      int bottomY =
          DialogScreen.bottomButtonY - 10 - PAGE_BTN_HEIGHT;

      DataStore.FormModel.addItemWithPosition("recruit", recruitCmds[0],
          DialogScreen.frameRect[0], bottomY);
      DataStore.FormModel.addItemWithPosition("recruit", recruitCmds[1],
          DialogScreen.frameRect[0] + (DialogScreen.frameRect[2] - labelWidth) / 2,
          bottomY);
      DataStore.FormModel.addItemWithPosition("recruit", recruitCmds[2],
          DialogScreen.frameRect[0] + DialogScreen.frameRect[2] - labelWidth,
          bottomY);

      bottomY = DialogScreen.bottomButtonY;
      DataStore.FormModel.addItemWithPosition("recruit", recruitCmds[3],
          DialogScreen.frameRect[0], bottomY);
      DataStore.FormModel.addItemWithPosition("recruit", recruitCmds[4],
          DialogScreen.frameRect[0] + PAGE_BTN_WIDTH + spaceX
              + (PAGE_BTN_WIDTH - DialogScreen.getPageLabelWidth()) / 2,
          bottomY + (PAGE_BTN_HEIGHT - DialogScreen.getPageLabelHeight()) / 2);
      DataStore.FormModel.addItemWithPosition("recruit", recruitCmds[5],
          DialogScreen.frameRect[0] + PAGE_BTN_WIDTH * 2 + spaceX * 2, bottomY);
      DataStore.FormModel.addItemWithPosition("recruit", recruitCmds[6],
          DialogScreen.frameRect[0] + DialogScreen.frameRect[2] - PAGE_BTN_WIDTH,
          bottomY);
    }
    //添加列表
    DataStore.ListModel.removeList("recruit");
    // This is the list area, inset 5 px from the left and 30 px narrower than the frame. Its
    // height leaves out the title, one paging-button height and 20 px of margins. Each value is
    // cast to short.
    short[] panelRect = new short[] {(short) (DialogScreen.frameRect[0] + 5),
        (short) (DialogScreen.frameRect[4] + DialogScreen.titleHeight + 5),
        (short) (DialogScreen.frameRect[2] - 30), (short) (DialogScreen.frameRect[5]
            - 10 - DialogScreen.titleHeight
            - 10 - TipPanel.getItemHeight(40))};
    DataStore.ListModel.addList("recruit", panelRect);
    // The list gets one row per name, each lineSpacing + 6 high. A null array leaves the list
    // empty.
    if (memberNames2 != null) {
      for (int i = 0; i < memberNames2.length; i++) {
        DataStore.ListModel.addItem("recruit", lineSpacing + 6);
      }
    }
    recruitMode = 0;

  }


  public static void buildStoreInfoView() {
    int buttonSize = TipPanel.getItemWidth(41);
    int btnHeight = TipPanel.getItemHeight(41);
    String[] storeCmds = new String[] {"speeddo", "distri", "apply",
        "donate", "add", "return"};
    panelWidth = DialogScreen.frameRect[2] - 10;
    panelHeight = DialogScreen.frameRect[5] - 10 - btnHeight;
    countryLabel = null;
    // This wipes every command and form, not only the store ones, so any other page built before
    // this call loses its buttons.
    DataStore.CommandBuffer.clearAll();
    DataStore.FormModel.release();

    DataStore.CommandBuffer.addCommand(storeCmds[0], 41,
        2697, 2697, "", buttonSize);
    DataStore.CommandBuffer.addCommand(storeCmds[1], 41,
        2682, 2682, "", buttonSize);
    DataStore.CommandBuffer.addCommand(storeCmds[2], 41,
        2703, 2703, "", buttonSize);
    DataStore.CommandBuffer.addCommand(storeCmds[3], 41,
        2694, 2694, "", buttonSize);
    DataStore.CommandBuffer.addCommand(storeCmds[4], 41,
        2688, 2688, "", buttonSize);
    DataStore.CommandBuffer.addCommand(storeCmds[5], 41,
        2547, 2547, "", buttonSize);

    if (DataStore.FormModel.addGroup("storeinfo") == 0) {
      int startX = DialogScreen.frameRect[0];
      int rowY = DialogScreen.bottomButtonY - btnHeight - 10;
      // There are three columns with two equal gaps. With a frame width of 300 and a button width
      // of 80, rowGap is 30 and the columns start at x0, x0+110 and x0+220.
      int rowGap = (DialogScreen.frameRect[2] - buttonSize * 3) / 2;

      DataStore.FormModel.addItemWithPosition("storeinfo", storeCmds[3],
          startX, rowY);
      DataStore.FormModel.addItemWithPosition("storeinfo", storeCmds[1],
          startX + buttonSize + rowGap, rowY);
      DataStore.FormModel.addItemWithPosition("storeinfo", storeCmds[2],
          startX + (buttonSize + rowGap) * 2, rowY);

      DataStore.FormModel.addItemWithPosition("storeinfo", storeCmds[0],
          startX, DialogScreen.bottomButtonY);
      DataStore.FormModel.addItemWithPosition("storeinfo", storeCmds[4],
          startX + buttonSize + rowGap, DialogScreen.bottomButtonY);
      DataStore.FormModel.addItemWithPosition("storeinfo", storeCmds[5],
          startX + (buttonSize + rowGap) * 2, DialogScreen.bottomButtonY);
    }
    DataStore.PanelLayout.removeEntry("storeinfo");
    // The text region is the frame height minus a 10 px margin, the button row, two text lines and
    // another 10 px. With a frame height of 400, a button height of 40 and lineSpacing 20, that is
    // 400-10-40-20-20-10 = 300.
    cellHeight = DialogScreen.frameRect[5]
        - 10 - btnHeight - lineSpacing
        - lineSpacing - 10;
    short[] regionRect = new short[] {(short) (DialogScreen.frameRect[0] + 5),
        (short) (DialogScreen.frameRect[4] + 5 + lineSpacing * 2),
        (short) (DialogScreen.frameRect[2] - 30), (short) cellHeight};

    DataStore.PanelLayout.addEntry("storeinfo", regionRect);
    countryLabel = TextStore.getText(376, "di_说明国库", null);
    int wrappedHeight = TipPanel.measureWrappedHeight(countryLabel,
        regionRect[2]);
    DataStore.PanelLayout.setRange("storeinfo", regionRect[2],
        wrappedHeight + 10);
    storeInfoState = 1;


  }


  /**
   * This reads the notice-modify reply. A type of 0 updates the player name and any other type
   * updates the server tag.
   */
  public static void handleCountryReply2(String wrapKey) {
    // 获取code
    int resultCode = BaseIO.readByte(wrapKey);
    if (resultCode == 0) {
      byte modifyType = BaseIO.readByte(wrapKey);
      String modifyResult = BaseIO.readUTF(wrapKey);
      if (modifyType == 0) {
        CountryData.setPlayerName(modifyResult);
      } else {
        CountryData.setServerTag(modifyResult);
      }
      TipPanel.setFlagH2(false);
    } else {
      String resultMessage = "";
      // Only -1 and -2 have messages. Any other failure code shows an empty confirm.
      if (resultCode == -1) {
        resultMessage = TextStore.getText(307, "di_提示没有权限", null);
      } else if (resultCode == -2) {
        resultMessage = TextStore.getText(558, "di_提示操作失败", null);
      }
      TipPanel.showConfirm(resultMessage);
    }
  }

  public static void sendJoinSet(int mode) {
    BaseIO.openDos("reqCountryReqJoinSet");
    // Only the low 8 bits of mode are sent.
    BaseIO.writeByte("reqCountryReqJoinSet", (byte) mode);

    byte[] buildReqJoinSet = BaseIO.dos2DataArray("reqCountryReqJoinSet");

    BaseIO.closeDos("reqCountryReqJoinSet");
    valneRen.conn.NetSender.send((short) 5138, buildReqJoinSet);
  }

  /**
   * This runs the appoint and abdicate dialogs through appointState. It returns 0 when the flow
   * ends and -1 while it is still waiting.
   */
  public static int updateAppoint() {
    if (appointState == 7) {
      int waitDialogResult = TipPanel.waitForResult();
      switch (waitDialogResult) {
        case 0:
          DialogScreen.refreshFlag = true;
          actionStep = 2;
          appointState = 9;
          openMemberRankPanel();
          break;
        case 1:
          return 0;
      }
    } else if (appointState == 9) {
      // 处理列表选择返回
      int position = handleMemberRank();
      if (position == 0) {
        return 0;
      } else if (position == 1) {
        // An empty name in the selected slot shows no dialog, and the state stays at 9.
        if (memberNames[selectedIndex2][DataStore.ListModel
            .getSelectedByName("memberrank")].equals("")) {
          //玩家名为空 不弹出框
        } else {
          DialogScreen.refreshFlag = true;
          appointState = 11;
          TipPanel.showDialog(TextStore.getText(456, "re_提示让位对象", new String[][] {
              {"君主名",
                  memberNames[selectedIndex2][DataStore.ListModel
                      .getSelectedByName("memberrank")]}}),
              0);
        }

      }
    } else if (appointState == 11) { //弹出框点击  确定禅位给某人

      int dialogResult = TipPanel.waitForResult();
      if (dialogResult == 0) {
        cityPageLabel = memberNames[selectedIndex2][DataStore.ListModel
            .getSelectedByName("memberrank")];
        // The name is read again from the list at confirm time. An empty one shows a notice
        // instead of being sent.
        if (cityPageLabel.equals("")) {
          TipPanel.showConfirm(TextStore.getText(2273, "di_禅让对象玩家不能为空", null));
        } else {
          sendAbdicate(memberNames[selectedIndex2][DataStore.ListModel
              .getSelectedByName("memberrank")]);
          TipPanel.showMessage(TextStore.getText(458, "di_联网让位中", null));
        }
        // It returns 0 whether or not the request was sent.
        return 0;
      } else {
        if (dialogResult == 1) {
          appointState = 9;
        }
      }
    } else if (appointState == 15) {
      int waitForResult = ArmyEquipPage.pollInputState();
      if (waitForResult == 0) {
        return 0;
      } else if (waitForResult == 1) {
        TipPanel.showMessage(TextStore.getText(459, "di_联网取消中", null));

        sendAllianceRequest();
        return 0;
      }
    } else if (appointState == 17) {
      int waitForResult = TipPanel.waitForResult();
      if (waitForResult == 0) {
        TipPanel.showMessage(TextStore.getText(459, "di_联网取消中", null));
        sendAllianceRequest();
        return 0;
      } else if (waitForResult == 1) {
        return 0;
      }

    }
    return -1;
  }


  /**
   * This handles the amount picker. It returns 0 when the panel closes or the fifth button is
   * released, 1 when the fourth is released, and -1 otherwise.
   */
  public static int updateAmountInput() {
    if (DialogScreen.updateInputPanel() == 0) {

      return 0;
    }
    String pointerText = BaseInput.getText(amountInputKey);
    // Typed text is applied only when it differs from the current value. It is then cleared so the
    // same text is not read again next frame.
    if (!pointerText.equals("") && !pointerText.equals(amountValue + "")) {
      if (BaseUtil.isDigital(pointerText)) {
        //获取当前数值
        amountValue = BaseUtil.intValue(pointerText);
        // Typed values are capped at the garrison size. Non-digit text is discarded without
        // changing the value.
        if (amountValue > CountryData.getGarrisonSize()) {
          amountValue = CountryData.getGarrisonSize();
        }
      }
      BaseInput.clearText(amountInputKey);
    }

    int menuState = TipPanel.getMenuState();
    // On press, lastWidth records which button was hit, and the first match in this order wins.
    // The zero and sixth buttons set countryTab instead, so lastWidth stays 0 and nothing happens
    // on release.
    if (menuState == 0) {
      lastWidth = 0;
      if (BaseInput.isPointerAction(1,
          btnRectPrimary[0], btnRectPrimary[1], btnRectPrimary[2],
          btnRectPrimary[3])) {
        TipPanel.startPress(btnRectPrimary[0], btnRectPrimary[1],
            btnRectPrimary[2], btnRectPrimary[3]);
        lastWidth = 1;
      }

      else if (BaseInput.isPointerAction(1,
          btnRectSecondary[0], btnRectSecondary[1], btnRectSecondary[2],
          btnRectSecondary[3])) {
        TipPanel.startPress(btnRectSecondary[0], btnRectSecondary[1],
            btnRectSecondary[2], btnRectSecondary[3]);
        lastWidth = 2;

      }

      else if (BaseInput.isPointerAction(1,
          btnRectThird[0], btnRectThird[1], btnRectThird[2],
          btnRectThird[3])) {
        TipPanel.startPress(btnRectThird[0], btnRectThird[1],
            btnRectThird[2], btnRectThird[3]);
        lastWidth = 5;

      }

      else if (BaseInput.isPointerAction(1,
          btnRectFourth[0], btnRectFourth[1], btnRectFourth[2],
          btnRectFourth[3])) {
        TipPanel.startPress(btnRectFourth[0], btnRectFourth[1],
            btnRectFourth[2], btnRectFourth[3]);
        lastWidth = 3;

      }


      else if (BaseInput.isPointerAction(1,
          btnRectFifth[0], btnRectFifth[1], btnRectFifth[2],
          btnRectFifth[3])) {
        TipPanel.startPress(btnRectFifth[0], btnRectFifth[1],
            btnRectFifth[2], btnRectFifth[3]);
        lastWidth = 4;

      } else if (BaseInput.isPointerAction(1,
          btnRectZero[0], btnRectZero[1], btnRectZero[2],
          btnRectZero[3])) {
        TipPanel.startPress(btnRectZero[0], btnRectZero[1], btnRectZero[2],
            btnRectZero[3]);
        countryTab = 1;
      }

      else if (BaseInput.isPointerAction(1,
          btnRectSixth[0], btnRectSixth[1], btnRectSixth[2],
          btnRectSixth[3])) {
        TipPanel.startPress(btnRectSixth[0], btnRectSixth[1],
            btnRectSixth[2], btnRectSixth[3]);
        countryTab = 2;
      }
    }

    // Actions run on release (menu state 2) using the button recorded at press.
    if (menuState == 2) {
      if (lastWidth == 1) {
        // Decrement stops at 0 and increment stops at the garrison size.
        amountValue--;
        if (amountValue < 0) {
          amountValue = 0;
        }
      } else if (lastWidth == 2) {
        amountValue++;
        if (amountValue > CountryData.getGarrisonSize()) {
          amountValue = CountryData.getGarrisonSize();
        }
      } else if (lastWidth == 3) {
        return 1;
      } else if (lastWidth == 4) {
        return 0;
      } else if (lastWidth == 5) {
        String showText = TextStore.getText(3399, "di_请输入数量", null);
        BaseInput.showText(amountInputKey, showText, amountValue + "",
            0, 0, 10, 1, false);
      }
    }
    return -1;
  }

  public static void showArmyPopup() {
    // The background extends 10 px beyond the popup layout on every side. A layout of
    // (50,60,200,100) draws at (40,50,220,120).
    TipPanel.drawPanelBackground(4,
        DataStore.FormModel.getLayout("armymana_pop")[0] - 10,
        DataStore.FormModel.getLayout("armymana_pop")[1] - 10,
        DataStore.FormModel.getLayout("armymana_pop")[2] + 20,
        DataStore.FormModel.getLayout("armymana_pop")[3] + 20);
    DataStore.FormModel.drawGroupFull("armymana_pop", true, false);
  }
}
