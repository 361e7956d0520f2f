package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketType;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * 登录业务代码
 */
public class Login {
    /**
     * Focus flag for the transfer chooser: 0 is the server list and 1 is the command buttons, the
     * same as set_mainidx in runSet.
     */
    static int ChallengeOneIdx;
    public static String pearlRole;
    static byte set_mainidx;
    static long shiftSer_cID;
    /**
     * Maps each row of the ChallengeOneCom list to an index in the group-2 server arrays, such as
     * targetKey[2] and targetName[2].
     */
    static int[] shiftSer_idx;
    public static String shiftServer_Illu;
    static String shift_originKey;
    static String shift_targetKey;
    public static String account = "";
    public static String passWord = "";
    static String sessionId = "";
    static boolean isSavePassWord = true;
    static boolean isCheck = true;
    public static int status;
    /**
     * Entry [0] is the account name and [1] the password. Both go out in the login packet and in
     * the registration request.
     */
    static String[] registInput = {"", "", "", ""};
    static String[][] targetName;
    static String[][] targetId;
    static String[][] targetKey;
    static byte[] targetTypeStat;
    static String[][] resourceURL;
    static String[][][] resPaths;
    static int[][] miniClientVersion;
    static int[][] lastClientVersion;
    static String[][] targetURL;
    static byte[][] targetStatus;
    static String[] scriptHttpPath;
    public static String curTargetKey = null;
    public static String[] treaty = null;
    public static byte treaty_mainidx = 0;
    public static byte treatyPage = 0;
    public static byte gameset_status = 0;
    /**
     * Pending copy of the 17 game settings. It is written to GameManager only when the first
     * settings button is chosen, so leaving by any other path discards the edits.
     */
    static int[] Gameset = new int[17];
    static String ROLE_NAME = "";
    static int tipType = -1;
    public static int tempstatus = -1;
    /**
     * Transfer flow states: 0 choose server, 1 choose character, 2 show the explanation, 3 confirm
     * the transfer, 4 result tip.
     */
    static byte SHIFTSERVER_STATUS = 0;
    /**
     * Bit flags for pending pearl requests. runWaitPearl sends at most one per call, checking bit
     * 1, then 2, then 4.
     */
    public static int isPearlWaitForSend = 0;
    /**
     * Indexes the eight-entry call-in table in runTip. It must hold 0 to 7 before tip 18 is
     * handled, because the initial -1 would go out of range.
     */
    private static int ShiftMenuChoosedIdx = -1;

    /**
     * Runs the settings screen. It returns -1 while the screen stays open, 1 after the settings
     * are saved, and 0 when the screen closes without saving.
     */
    static int runSet() {
        //设置主界面
        if (UIHandler.runNewSUIReturn() != 0) {
            int ex = UtilAPI.runButtonSelect();
            boolean isMoveRight = false;
            if (ex == 0) {
                // Key 131072 moves focus to the first command button and key 262144 to the last
                // one.
                if (BaseInput.isSingleKeyPressed(131072)) {
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx("gameset", 0);
                    BaseInput.clearState();
                    set_mainidx = 1;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx("gameset", CommandList.getCmdNum("gameset") - 1);
                    BaseInput.clearState();

                    set_mainidx = 1;
                }
                // Key 1 on the first button gives focus back to the item list.
                if (set_mainidx == 1 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && CommandList.getSelectIdx("gameset") == 0) {
                    set_mainidx = 0;
                    BaseInput.clearState();
                }

                // The panel that has focus is run with mode 3 and the other panel with mode 2.
                String cmdC = CommandList.run("gameset", set_mainidx == 1 ? 3 : 2);
                // A result ending in "2" activates the current selection in this same frame. A
                // result ending in "1" keeps focus on the buttons and waits for the next frame.
                if (cmdC.endsWith("2")) {
                    BaseInput.clearState();
                    isMoveRight = true;
                } else if (cmdC.endsWith("1")) {
                    set_mainidx = 1;
                    return -1;
                }

                int valueC = 0;
                valueC = ItemList.runItemList("gameset", set_mainidx == 0 ? 3 : 2);

                // A value equal to the item count means the cursor moved past the last item, so
                // focus goes to the buttons. Values of -100 or less return focus to the list.
                // Values of 10000 or more activate the item.
                if (valueC == ItemList.getItemNum("gameset") && set_mainidx == 0) {
                    set_mainidx = 1;
                    BaseInput.clearState();
                } else if (valueC <= -100) {
                    set_mainidx = 0;
                } else if (valueC >= 10000) {
                    set_mainidx = 0;
                    isMoveRight = true;
                }
            }
            if (ex == 2 || isMoveRight == true) {
                if (set_mainidx == 0) {
                    int itemIdxC = ItemList.getSelectIdx("gameset");
                    // Options cycle and wrap around. With three choices the value goes 0, 1, 2,
                    // then back to 0.
                    if (Gameset[itemIdxC] < GameSetStr[itemIdxC].length - 1) {
                        Gameset[itemIdxC] = Gameset[itemIdxC] + 1;
                    } else {
                        Gameset[itemIdxC] = 0;
                    }
                } else if (set_mainidx == 1) {
                    int btnIdx = CommandList.getSelectIdx("gameset");
                    if (btnIdx == 0) {
                        //声音设置有变化时关闭或恢复全部声音
                        if (GameManager.getGameSet(2) != Gameset[2]) {
                            if (Gameset[2] == 1) {
                                MusicUseList.closeAllSound();
                            } else {
                                MusicUseList.resumeAllSound();
                            }
                        }
                        for (int i = 0; i < 17; i++) {
                            GameManager.setGameSet(i, Gameset[i]);
                        }
                        GameManager.saveGameSet();
                        CommandList.destroy("gameset", true);
                        return 1;
                    } else if (btnIdx == 1) {
                        // The explanation panel opens over the settings screen, and -1 is still
                        // returned.
                        UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(1545, "di_说明资源更新", null), (short) -1, null, 1);
                        CommandList.setSelectIdx("illu", 1);
                        gameset_status = 1;
                    } else if (btnIdx == 2) {
                        CommandList.destroy("gameset", true);
                        return 0;
                    }
                }
            }
            return -1;
        }
        return 0;
    }

    static void runSettingd() {
    }

    /**
     * Returns 0 to leave the transfer flow and -1 to keep it running.
     */
    public static int runShiftServer() {
        if (SHIFTSERVER_STATUS == 0) {
            int ChoosOne = runShiftServerChoose();
            if (ChoosOne == 0) {
                SHIFTSERVER_STATUS = 1;
            } else if (ChoosOne == 1) {
                // The explanation is requested only while no text is held. Otherwise the held text
                // is shown directly.
                if (shiftServer_Illu == null || shiftServer_Illu.equals("")) {
                    reqShiftServerIllusion();
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683, "di_联网请求内容", null));
                } else {
                    SHIFTSERVER_STATUS = 2;
                    CountryManager.initIllu(shiftServer_Illu);
                }
            }
            //选择角色
        } else if (SHIFTSERVER_STATUS == 1) {
            long chooseCharactor = runCharators();
            // 0 means the picker was cancelled and clears the character. A positive value is the
            // chosen ID. A negative value keeps the picker running.
            if (chooseCharactor == 0L) {
                shiftSer_cID = -1;
                return 0;
            } else if (chooseCharactor > 0) {
                shiftSer_cID = chooseCharactor;
                initShiftServerChoose();
                SHIFTSERVER_STATUS = 0;
            }
            //转服说明展示
        } else if (SHIFTSERVER_STATUS == 2) {
            int termIndex = CountryManager.runIllu();
            if (termIndex == 0) {
                SHIFTSERVER_STATUS = 0;
            }
            //询问转服环节
        } else if (SHIFTSERVER_STATUS == 3) {
            int Count = UtilAPI.runComTip();
            if (Count == 0) {
                // The checks run in order: origin key, then target key, then character. The
                // request is sent only when all three are set.
                if (shift_originKey == null || shift_originKey.equals("")) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1516, "di_提示转服不空", null));
                } else if (shift_targetKey == null || shift_targetKey.equals("")) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1517, "di_提示挑战服空", null));
                } else if (shiftSer_cID < 0) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1518, "di_提示角色空", null));
                } else {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1466, "di_联网转服请求", null));
                    reqShiftServer(shift_originKey, shiftSer_cID, shift_targetKey);
                    return 0;
                }
            } else if (Count == 1) {
                SHIFTSERVER_STATUS = 0;
            }
        } else if (SHIFTSERVER_STATUS == 4) {
            int Count = UtilAPI.runComTip();
            if (Count == 0) {
                int the_chooseKey = -1;
                // The target key is looked up in group 2. The index found is reused for every
                // parallel group-2 array, so those arrays must share the same ordering.
                for (int i = 0; i < targetKey[2].length; i++) {
                    if (shift_targetKey.equals(targetKey[2][i])) {
                        the_chooseKey = i;
                        break;
                    }
                }
                if (the_chooseKey < 0) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1519, "di_提示登败重新", null));
                    return 0;
                } else {
                    curTargetKey = targetKey[2][the_chooseKey];
                    setForLogin(targetId[2][the_chooseKey],
                            miniClientVersion[2][the_chooseKey], lastClientVersion[2][the_chooseKey],
                            targetURL[2][the_chooseKey], resourceURL[2][the_chooseKey], resPaths[2][the_chooseKey], targetStatus[2][the_chooseKey]);
                    return -1;
                }
            } else if (Count == 1) {
                return 0;
            }
        }
        return -1;
    }

    public static int runShiftServerChoose() {
        //服务器选择显示
        int ifMove = 0;
        int com = UtilAPI.runButtonSelect();
        // This reads the selection before this frame's key handling, so a button activation acts
        // on the button that was selected when the frame started.
        int action = CommandList.getSelectIdx("ChallengeOneCom");
        if (com == 0) {
            if (ChallengeOneIdx == 1) {
                if (CommandList.getSelectIdx("ChallengeOneCom") == 0 && BaseInput.isSingleKeyPressed(1)) {
                    ChallengeOneIdx = 0;
                    BaseInput.clearState();
                }
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                CommandList.setSelectIdx("ChallengeOneCom", CommandList.getCmdNum("ChallengeOneCom") - 1);
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                CommandList.setSelectIdx("ChallengeOneCom", 0);
                ChallengeOneIdx = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            String cmdC = CommandList.run("ChallengeOneCom", ChallengeOneIdx == 1 ? 3 : 2);
            if (cmdC.endsWith("2")) {
                BaseInput.clearState();
                ifMove = 1;
            } else if (cmdC.endsWith("1")) {
                ChallengeOneIdx = 1;
                return -1;
            }
            // An empty server list forces focus onto the buttons.
            if (ItemList.getItemNum("ChallengeOneCom") <= 0 && ChallengeOneIdx == 0) {
                ChallengeOneIdx = 1;
            } else {
                int valueC = ItemList.runItemList("ChallengeOneCom", ChallengeOneIdx == 0 ? 3 : 2);
                if (valueC == ItemList.getItemNum("ChallengeOneCom") && ChallengeOneIdx == 0) {
                    ChallengeOneIdx = 1;
                    BaseInput.clearState();
                } else if (valueC <= -100) {
                    ChallengeOneIdx = 0;
                } else if (valueC >= 10000) {
                    ChallengeOneIdx = 0;
                    ifMove = 1;
                }
            }
        }
        if (com == 2 || ifMove != 0) {
            if (ChallengeOneIdx == 0) {
                int itemIdxC = ItemList.getSelectIdx("ChallengeOneCom");
                shift_targetKey = targetKey[2][shiftSer_idx[itemIdxC]];

                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1726, "re_提示确定转入新服",
                        new String[][]{{"服务器名", targetName[2][shiftSer_idx[itemIdxC]]}}), 0);

                SHIFTSERVER_STATUS = 3;
            } else if (ChallengeOneIdx == 1) {
                // Button 1 returns 0 and button 0 returns 1.
                if (action == 1) {
                    return 0;
                } else if (action == 0) {
                    return 1;
                }
            }
        }
        return -1;
    }

    static void runTip() {
        int tipAction = UtilAPI.runNormalTip();
        // Negative results carry the chosen option offset by -100. Adding 100 recovers it, so -100
        // becomes 0 and -99 becomes 1.
        if (tipAction < 0) {
            tipAction += 100;
            if ((tipType == 0) || (tipType == 1) || (tipType == 12) || (tipType == 14) || (tipType == 24) || (tipType == 28)) {

            } else if (tipType == 2) {
                initTip(1);
                // Packet type 4096 carries the account name and password from registInput.
                PacketBuffer.addSendPacket((short) 4096,
                        PacketType.getAccountLoginData(registInput[0], registInput[1]));
                BaseUtil.println("发起登录：name=" + registInput[0]);
            } else if (tipType == 18) {
                tipCancle();
                //需要播放动画时先播放动画
                if (GameManager.getCartonNeedPlay()) {
                    GameManager.isCartonNeedPlay = false;
                    BasePaint.clearImage("loginBakImage");
                    BasePaint.clearImage(MainMenu.MAINMENUBAKNAME);
                    BaseRes.clearAllImg();
                    // Resources are also cleared on platforms other than j2me.
                    if (!Properties.getMacrosOs().equals("j2me")) {
                        BaseRes.clearRes();
                    }
                    Carton.init(2);
                    PageMain.setStatus(64);
                    Carton.setCartonReturn(2);
                    String name = ROLE_NAME;
                    final short[] mainMenuCallInTypes = {128, 129, 130, 131, 132, 717, 718, 719};
                    short type = mainMenuCallInTypes[ShiftMenuChoosedIdx];
                    GameManager.closeCartonRms(name, type);
                    //否则就跳出到选国家
                } else {
                    initCountry();
                }
            } else if (tipType == 23 && tipAction == 0) {
                chooseCountry();
            } else if (tipType == 29 && tipAction == 0) {
                tipCancle();
                reqClientUpdateAdr();
            } else if (tipType == 39) {
                int action = getTempStatus();
                tipCancle();
                if (action == 0) {
                    passlogin();
                } else if (action == 1) {
                    //注册游客
                    reqRegist("vistor4", "123456", "123456", null, 1);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1368, "di_游客生成", null));
                    // The wait time is 30 s per passport URL. With 3 URLs it is 90000 ms.
                    UtilAPI.setTipShowTime(GameDef.PASSPORT_URLS.length * 30 * 1000);
                } else if (action == 2) {
                    reqRegist(registInput[0], registInput[1], registInput[2], "", 0);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1375, "di_注册中", null) + "...\n" + SentenceExtraction.getSentenceByTitle(1366, "di_账号", null) + ":" + registInput[0] + "\n" + SentenceExtraction.getSentenceByTitle(1367, "di_密码", null) + ":" + registInput[1]);
                    // Registration waits one extra 30 s slot. With 3 URLs it is 120000 ms.
                    UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30 * 1000);
                }
            } else {
                tipCancle();
            }
        } else {
            // Result 200 maps the tip types to their follow-up tips.
            if (tipAction == 200) {
                if (tipType == 0) {
                    initTip(6);
                } else if (tipType == 1) {
                    initTip(7);
                } else if (tipType == 14) {
                    initTip(17);
                } else if (tipType == 28) {
                    initTip(37);
                } else {
                    initTip(35);
                }
            } else if (tipType == 38) {
                // The result text is written after initTip(39), into the slot that tipType indexes
                // at that point. A result of -1 selects the failure text, 0 the proxy text, and
                // anything else the direct-connection text.
                int configStatus = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
                initTip(39);
                if (configStatus == -1) {
                    tips[tipType] = SentenceExtraction.getSentenceByTitle(1512, "di_提示配置失败", null);
                } else if (configStatus == 0) {
                    tips[tipType] = SentenceExtraction.getSentenceByTitle(1513, "di_提示配置代理", null);
                } else {
                    tips[tipType] = SentenceExtraction.getSentenceByTitle(1514, "di_提示配置直连", null);
                }
            }
        }
    }

    public static int runUserTreaty() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        boolean isMoveRight = false;
        int actionC = InfoPanel.run("treaty", treaty_mainidx == 0 ? 3 : 2);

        // Focus moves to the buttons on action 2 or when entry 3 of the panel's position info
        // reaches entry 7.
        if (actionC == 2 || InfoPanel.getPosInfo("treaty")[3] >= InfoPanel.getPosInfo("treaty")[7]) {
            isMoveRight = true;
        }

        if (isMoveRight == true) {
            treaty_mainidx = 1;
            if (actionC == 2) {
                BaseInput.clearState();
            }
        }

        byte idxC = CommandList.getSelectIdx("treaty");

        if (BaseInput.isSingleKeyPressed(1) && treaty_mainidx == 1 && idxC == 0) {
            treaty_mainidx = 0;
            BaseInput.clearState();
        }

        if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("treaty", CommandList.getCmdNum("treaty") - 1);
            BaseInput.clearState();
        }

        if (CommandList.run("treaty", treaty_mainidx == 1 ? 3 : 2).endsWith("2")) {
            // Button 0 goes to the previous page and button 1 to the next, kept within 0 to
            // treaty.length - 1. Button 2 drops the text and closes.
            if (idxC == 0) {
                if (treatyPage > 0) {
                    treatyPage--;
                    resetUserTreatyPanel(treaty[treatyPage]);
                }
            } else if (idxC == 1) {
                if (treatyPage < treaty.length - 1) {
                    treatyPage++;
                    resetUserTreatyPanel(treaty[treatyPage]);
                }
            } else if (idxC == 2) {
                treaty = null;
                return 0;
            }
        }
        return -1;
    }

    public static void runWaitPearl() {
        if ((isPearlWaitForSend & 1) == 1) {
            reqPearlLoading();
        } else if ((isPearlWaitForSend & 2) == 2) {
            reqPearlActivate();
        } else if ((isPearlWaitForSend & 4) == 4) {
            reqPearlRole(pearlRole);
        }
    }

    //发送激活消息
    static void sendActiveMsg() {
        PassportConn.addSendInfo(25,
                "operation/activity/save.action?channelCode=" + GameDef.getChannel()
                + "&clientType=" + GameDef.getClientType()
                + "&gameCode=" + GameDef.GetGameKey()
                + "&clientVersion=" + GameDef.getVersion());
    }

    //发送激活消息消息结果
    public static void sendActiveMsgResult(String res) {
        if (res.indexOf("10000") > 0) {
            BaseIO.openRms("activite_msg");
            byte[] acData = new byte[1];
            acData[0] = (byte) 0;
            // Success stores a one-byte record 0 as record 1 of "activite_msg".
            BaseIO.setRecord("activite_msg", 1, acData);
            BaseIO.closeRms("activite_msg");
        }
    }

    public static void setAccount(String account) {
        Login.account = account;
    }

    /**
     * Server status values 0, 1 and 2 only show tips 32, 33 and 34. Any other status continues to
     * the update check or the resource load.
     */
    public static void setForLogin(String targetId, int miniClientVersion,
                                    int lastClientVersion, String targetURL, String resourceURL, String[] resPaths, int status) {
        GameDef.setResourceHttpUrl(resourceURL);
        GameDef.setGameHttpUrl(targetURL);
        GameDef.setHttpVersion(lastClientVersion);
        // Element [2] is needed only for the script path. The resource load below uses [0] and
        // [1], so at least two entries are required.
        if (resPaths.length >= 3) {
            GameManager.updateDynamicsPath = resPaths[2] + "COMScript/";
        }
        if (status == 0) {
            initTip(32);
        } else if (status == 1) {
            initTip(33);
        } else if (status == 2) {
            initTip(34);
        } else {
            //版本更新
            if ((lastClientVersion > GameDef.getVersion())
                    && (PageMain.getCurTime() - GameManager.last_updateTime) >= (7 * 24 * 60 * 60 * 1000)) {
                GameManager.saveLastUpTime(PageMain.getCurTime());
                // Channels whose names start with these prefixes still get the tip, but status
                // stays unchanged.
                if (!Properties.getChannelId().startsWith("tiantian") && !Properties.getChannelId().startsWith("GBL")) {
                    Login.status = 53;
                }
                String[] fCommand = {"update", UtilAPI.tipCommandReturn};
                short[] tipCommandId = {3295, 2547};
                String[] tipCommandName = {"版本更新", "返回"};
                String curVersion = GameDef.getFullVersion();
                String[][] data = {
                    {"当前版本", curVersion},
                    {"最新版本", lastClientVersion + ""}
                };
                UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(1515, "re_提示更最新版", data),
                        fCommand, tipCommandId, tipCommandName, 0);
                UtilAPI.setTipIsAlph(true);
                // The paths are kept so the update branch can use them later.
                scriptHttpPath = resPaths;
            } else {
                BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), resPaths[0], 5120);
                // The buffer size comes from the MEMORY table, indexed by game setting 12.
                BaseRes.setResBufSize(GameManager.MEMORY[GameManager.getGameSet(12)]);
                initResourceUpdate(0, resPaths[1]);
                Login.status = 40;
            }
        }
    }

    public static void setIsCheck(boolean isCheck) {
        Login.isCheck = isCheck;
    }

    public static void setIsSavePassWord(boolean isSavePassWord) {
        Login.isSavePassWord = isSavePassWord;
    }

    static void setNextStatus(int status) {
        Login.status = status;
    }

    public static void setPassword(String passWord) {
        Login.passWord = passWord;
    }

    public static void setSessionId(String sessionId) {
        Login.sessionId = sessionId;
    }

    public static void setSeverListSta(int typeStat) {
        // Entries 0 to 2 are left unchanged. If the array has three or fewer entries, nothing is
        // written.
        for (int i = 3; i < targetTypeStat.length; i++) {
            targetTypeStat[i] = (byte) typeStat;
        }
    }

    public static void setTempStatus(int tempstatus) {
        Login.tempstatus = tempstatus;
    }

    public static void tipCancle() {
        // -1 means no tip is active.
        tipType = -1;
    }
}
