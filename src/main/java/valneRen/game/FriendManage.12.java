package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 *******************************
 * 用于好友与仇人功能的数据与运转<br>
 */
public class FriendManage {
    /**主界面Tab下标*/
    static int mainTabIdx;
    /** 关系TAB玩家ID列表 */
    public static long[] player_IDs;
    /** 申请列表的玩家ID */
    static long[][] reqIds;
    static String kingName; /**请求玩家信息时记录的玩家名 */
    static String kingCountry;
    static int kingStatus;
    static long kingID;     /**请求玩家信息时记录的玩家ID */
    static byte kingType; /**请求玩家信息时记录的玩家 所属类型*/
    static byte kingNPC;
    static short kingAchieve;
    static byte shimenMa_mainidx;// 0:申请消息列表 1:底框
    static byte shimenStatus;
    static byte shimen_tempStatus;
    static String chatCont = "";
    static boolean isCityListReq;
    static boolean isReqShitu;
    static boolean isReqBrother;
    static int mainMenuIdx;//0:列表  1：关闭
    /**
     * Holds x, y and size; the size is used as both width and height of the return button.
     */
    static short[] returnButtonPos;
    static byte applyManaType;
    static byte Citylist_ItemIdx;
    /**
     * 0 when the focus is on the city list, 1 when it is on the bottom command bar.
     */
    static byte Citylist_Mianidx;
    /**关系TAB成员数据 是否需要后台请求*/
    public static boolean isRelationReq;


    static void runKingCityList() {
        boolean isEnterItem = false;
        // Leaving the sub UI tears down both lists and rebuilds the king info panel for the
        // recorded target type.
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("king_citylist", true);
            ItemList.destroy("king_citylist");
            kingStatus = 0;
            initKingInfo(kingType);
        }
        //判断是否得到焦点
        int chengeType = UtilAPI.runButtonSelect();
        if ((chengeType == 0)) {
            // Pressing key code 1 on the first bottom command moves focus back up into the list.
            if (Citylist_Mianidx == 1 && (CommandList.getSelectIdx("king_citylist") == 0) && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                Citylist_Mianidx = 0;
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                Citylist_Mianidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("king_citylist", (byte) (CommandList
                        .getCmdNum("king_citylist") - 1));
                BaseInput.clearState();
            }
            // The part holding focus is run with mode 3 and the other part with mode 2; the item
            // list below follows the same rule.
            String s = CommandList.run("king_citylist", (byte) (Citylist_Mianidx == 1 ? 3
                    : 2));
            //处理其它按钮
            if (s.endsWith("2")) {
                isEnterItem = true;
                //判断底框是否有选中
            } else if (s.endsWith("1")) {
                Citylist_Mianidx = 1;
                return;
            }
            // With an empty list the focus cannot stay on it, so it is forced onto the bottom bar.
            if (ItemList.getItemNum("citylist") <= 0) {
                Citylist_Mianidx = 1;
            } else {
                int temp = ItemList.runItemList(
                        "citylist",
                        (byte) (Citylist_Mianidx != 0 ? 2 : 3));
                // runItemList packs its result into ranges. 10000 and up means the row was
                // confirmed, so 10003 selects row 3. -100 and below means the row only got focus,
                // so -102 focuses row 2. A value equal to the item count means focus moved past
                // the last row onto the bottom bar. -1 means nothing happened.
                if (temp >= 10000) {
                    // The index is kept as a byte, so rows past 127 would wrap to negative values.
                    Citylist_ItemIdx = (byte) (temp - 10000);
                    Citylist_Mianidx = 0;
                    isEnterItem = true;
                    choosedKingCityList();
                } else if (temp <= -100) {
                    Citylist_ItemIdx = (byte) (-temp - 100);
                    Citylist_Mianidx = 0;
                } else if (temp == ItemList.getItemNum("citylist")) {
                    Citylist_Mianidx = 1;
                } else if (temp != -1) {
                    Citylist_ItemIdx = (byte) temp;
                }
            }
        }
        // chengeType 2, or a confirm inside the normal input branch, triggers the action for the
        // current selection.
        if (chengeType == 2 || (chengeType == 0 && isEnterItem)) {//如果是这些就直接判断点击是哪项输出指令
            if (ItemList.getItemNum("king_citylist") > 0 || !isCityListReq) {
                choosedKingCityList();
            }
        }
    }

    /**
     * Returns 0 when closed or on return, 1 on agree, 2 on reject, and -1 while the panel stays
     * open.
     */
    static int runKingInfo() {
        // 一级菜单命令
        boolean isBack = valneRen.gameHD.UtilAPI.runCloseButton() == 0;
        if (isBack) {
            return 0;
        } else {
            // Indices 11 to 13 (return, agree, reject) are checked before the NPC test, so they
            // work for NPC targets too. Indices 5 to 10, 14 and 15 only run when kingNPC is 0.
            // Index 4 has no action.
            String[] buttonName = {"kinginfo_AchieveCheck",
                    "kinginfo_AchiNameCheck", "kinginfo_citycheck",
                    "kinginfo_fiefcheck", "kinginfo_rescheck",
                    "kinginfo_siliao", "kinginfo_baishi",
                    "kinginfo_shoutu", "kinginfo_jiebai",
                    "kinginfo_befriend", "kinginfo_sendmail",
                    "kinginfo_return", "kinginfo_agree",
                    "king_rejust", "king_kick",
                    "king_resource"};

            // Key code 262144 jumps the focus to the last command in the list.
            if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("kinginfo", (byte) (CommandList
                        .getCmdNum("kinginfo") - 1));
                BaseInput.clearState();
            }

            CommandList.getSelectIdx("kinginfo");
            String s = CommandList.run("kinginfo", (byte) 3);
            // A result ending in "2" means a command was confirmed. With the suffix removed, the
            // rest is the command name, which is matched against buttonName by position.
            // Reordering the array changes which action each index triggers.
            if (s.endsWith("2")) {
                String str = s.substring(0, s.length() - 1);
                if (str.equals(buttonName[0])) {
                    // -100 marks achievements the target keeps hidden; only a tip is shown then.
                    if (kingAchieve == -100) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1090,
                                        "di_提示隐藏成就", null));
                    } else {
                        kingStatus = 17;
                        MineAchieve.setCallStatus((byte) 1);
                        MineAchieve.init((byte) 0);
                    }
                } else if (str.equals(buttonName[1])) {
                    if (kingAchieve == -100) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1090,
                                        "di_提示隐藏成就", null));
                    } else {
                        kingStatus = 18;
                        MineAchieve.setCallStatus((byte) 1);
                        MineAchieve.init((byte) 1);
                    }
                } else if (str.equals(buttonName[2])) {//城池列表
                    reqRoleCityList(kingID, null, 1);
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(850, "di_联网城池列表", null));
                } else if (str.equals(buttonName[3])) {//封地列表
                    reqRoleFiefList(kingID, kingName);
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(189, "di_联网封地列表", null));
                } else if (str.equals(buttonName[4])) {
                    //不做处理
                } else if (str.equals(buttonName[11])) {//返回
                    CommandList.destroy("kinginfo", true);
                    return 0;
                } else if (str.equals(buttonName[12])) {//同意
                    CommandList.destroy("kinginfo", true);
                    return 1;
                } else if (str.equals(buttonName[13])) {//拒绝
                    CommandList.destroy("kinginfo", true);
                    return 2;
                } else if (kingNPC == 0) {//NPC不能如此操作
                    if (str.equals(buttonName[5])) {
                        initKingPriChat(kingName);
                        kingStatus = 9;
                    } else if (str.equals(buttonName[6])) {
                        kingStatus = 14;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1091, "re_提示拜师对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[7])) {
                        kingStatus = 11;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1092, "re_提示收徒对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[8])) {
                        kingStatus = 5;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1093, "re_提示结拜对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[9])) {
                        UtilAPI.initComConnectTip(SentenceExtraction
                                .getSentenceByTitle(1094, "di_联网加为好友", null));
                        reqActRoleRelation(kingID, kingName, 0, 0);
                    } else if (str.equals(buttonName[10])) {
                        kingStatus = 10;
                        initAllMail(kingName);
                    } else if (str.equals(buttonName[14])) {
                        kingStatus = 15;
                        UtilAPI.initComBigTip(SentenceExtraction
                                .getSentenceByTitle(1095, "re_提示逐出对象",
                                        new String[][]{{"君主名", kingName}}), 0);
                    } else if (str.equals(buttonName[15])) {
                        if (kingCountry.equals(Country.getName())) {
                            String dutyName = Country.getDutyName(Role
                                    .getCountryDuty());
                            // The current duty is matched by its display name against the
                            // localized titles. Only those three duties open the resource
                            // distribution screen, and only for a target of the same country.
                            if (dutyName
                                    .equals(SentenceExtraction.getSentenceByTitle(
                                            330, "di_国王", null)) || dutyName.equals(SentenceExtraction.getSentenceByTitle(381,
                                            "di_丞相", null)) || dutyName.equals(SentenceExtraction.getSentenceByTitle(382,
                                            "di_大都督", null))) {
                                kingStatus = 16;
                                CountryManager.storeStatus = -1;
                                CountryManager
                                        .initDonate(
                                                SentenceExtraction
                                                        .getSentenceByTitle(219,
                                                                "di_请求中", null),
                                                new short[]{5981, 5982, 2547},
                                                new String[]{"分配铜钱",
                                                        "分配粮食", "返回"});
                                UtilAPI.initComConnectTip(SentenceExtraction
                                        .getSentenceByTitle(353, "di_联网分配信息", null));
                                CountryManager.reqCountryAssignResourceTip(
                                        kingName);
                            } else {
                                UtilAPI.setIsTip(true);
                                UtilAPI.initComBigTip(SentenceExtraction
                                        .getSentenceByTitle(383, "di_提示多多努力",
                                                null), 1);
                            }
                        } else { //国籍不同
                            UtilAPI.initComTip(SentenceExtraction
                                    .getSentenceByTitle(1096, "di_提示发放资源",
                                            null));
                        }
                    }
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
                            1097, "di_提示NPC", null));
                }
            }
        }
        return -1;
    }

    /**
     * Returns 1 when command 1 is confirmed and 0 when command 2 is confirmed or the sub UI
     * returns. It returns -1 while the chat stays open.
     */
    public static int runKingPriChat() {
        byte status = -1;
        if (UIHandler.runNewSUIReturn() == 0) {
            CommandList.destroy("chat", true);
            status = 0;
        } else {
            String chatCont_tmp = BaseInput.getText("chat");
            // An empty read never overwrites chatCont, so text from earlier frames survives a
            // frame with no input.
            if (!chatCont_tmp.equals("") && !chatCont_tmp.equals(chatCont)) {
                chatCont = chatCont_tmp;
                UIHandler.isDrawAlph = true;
            }
            // On platform 3 the text field is drawn inline every frame. On other platforms it only
            // opens when command 0 is confirmed.
            if (BaseExt.getCurPatForm() == 3) {
                chatCont = BaseInput.getText("chat", chatCont);
                BaseInput.showText(
                        (byte) 1,
                        "chat",
                        SentenceExtraction.getSentenceByTitle(170, "di_内容",
                                null), chatCont, 0, 0, (byte) 100, 0, false);
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                UtilAPI.initButtonSelect();
                // Key code 131072 moves focus to command 1 and key code 262144 moves it to the
                // last command.
                CommandList.setSelectIdx("chat", (byte) 1);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("chat", (byte) (CommandList
                        .getCmdNum("chat") - 1));
                BaseInput.clearState();
            }
            String s = CommandList.run("chat", (byte) 3);
            if (s.endsWith("2")) {
                byte idx = CommandList.getSelectIdx("chat");
                if (idx == 0) {
                    if (BaseExt.getCurPatForm() == 3) {
                        // do nothing;
                    } else {
                        BaseInput.showText(
                                "chat",
                                SentenceExtraction.getSentenceByTitle(170,
                                        "di_内容", null), chatCont, 0, 0,
                                (byte) 100, 0, false);
                    }
                } else if (idx == 1) {
                    CommandList.destroy("chat", true);
                    return 1;
                } else if (idx == 2) {
                    CommandList.destroy("chat", true);
                    return 0;
                }
            }
        }
        return status;
    }

    /**
     * Returns 0 when the panel closes and -1 otherwise. mainTabIdx 0 and 1 share the relation tab
     * code with tab 2. Tab 3 is master and apprentice, and tab 4 is sworn brothers.
     */
    public static int runMainMenu() {//处理主动事件
        boolean isEnterItem = false;
        //获取Pad事件
        int chengeType = UtilAPI.runButtonSelect();
        if (chengeType == 0) {   //判断是否得到焦点
            // The tab index is saved before LablePanel.run so a change of tab made this frame can
            // be told apart from staying on the same tab.
            int tempTabIdx = mainTabIdx;
            LablePanel.run("maimenu", (byte) 3);
            mainTabIdx = LablePanel.getSelectIdx("maimenu");

            // Setting tempTabIdx to -1 makes the check below treat this frame as a tab switch, so
            // a tab whose data was updated gets rebuilt by its init method.
            if ((mainTabIdx >= 0) && Social.isUpdated(mainTabIdx)) {
                tempTabIdx = -1;
            }
            // returnButtonPos[2] is passed as both width and height, so the return button's hit
            // area is square.
            if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[2])) {
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[2]);
                //触摸事件
            } else if (BaseInput.isSingleKeyPressed(262144) || valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                //手机事件
            } else {
                if (mainMenuIdx != 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        mainMenuIdx = 0;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        mainMenuIdx = 1;
                        isEnterItem = true;
                        BaseInput.clearState();
                    }
                }
                if (tempTabIdx == mainTabIdx) {//同一Tab
                    int temp = -1;
                    //选中
                    if (mainTabIdx < 2) {
                        if (Social.isNeedUpdate(mainTabIdx)) {
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabRelation();
                    } else if (mainTabIdx == 2) {
                        if (Social.isNeedUpdate(2)) {
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabRelation();
                    } else if (mainTabIdx == 3) {
                        if (Social.isNeedUpdate(3)) {
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabShitTu();
                    } else if (mainTabIdx == 4) {
                        if (Social.isNeedUpdate(4)) {
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                        }
                        temp = runTabBrother();
                    }
                    // A negative result from a tab leaves the focus where it was; 0 or more moves
                    // the focus to the list or the close bar.
                    if (temp >= 0) {
                        mainMenuIdx = temp;
                    }
                } else {
                    // A null id list means this tab was never fetched, so a request is sent before
                    // the tab is built. The master and apprentice tab also requires
                    // Social.getClan() to be -1 before it sends one.
                    player_IDs = Social.getIds(mainTabIdx);
                    if (mainTabIdx < 2) {
                        if (player_IDs == null) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isRelationReq = true;
                        }
                        initTabRelation();
                    } else if (mainTabIdx == 2) {
                        if (player_IDs == null) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isRelationReq = true;
                        }
                        initTabRelation();
                    } else if (mainTabIdx == 3) {
                        if (player_IDs == null && Social.getClan() == -1) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isReqShitu = true;
                        }
                        initTabShiTu();
                    } else if (mainTabIdx == 4) {
                        if (player_IDs == null) {//没有请求的话
                            Expedition.setHatePeo(1);
                            reqSocialInfo(mainTabIdx);
                            setReqSocialInfoStatus(0);
                            isReqBrother = true;
                        }
                        initTabBrother();
                    }
                }
            }
        }
        if (chengeType == 2 || (chengeType == 0 && isEnterItem)) {//如果是这些就直接判断点击是哪项输出指令
            if (mainMenuIdx == 0) {
                if (mainTabIdx < 2) {
                    choosedTabRelation();
                } else if (mainTabIdx == 2) {
                    choosedTabRelation();

                } else if (mainTabIdx == 3) {
                    choosedTabShiTu();

                } else if (mainTabIdx == 4) {
                    choosedTabBrother();
                }
            } else if (mainMenuIdx == 1) {
                // The social data and player_IDs are cleared on close so the next opening finds
                // null ids and requests fresh data.
                Social.destroy();
                player_IDs = null;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Returns 0 when the apply panel closes and -1 otherwise. shimenMa_mainidx is 0 when the focus
     * is on the request list and 1 when it is on the bottom bar.
     */
    static int runManaTabApply() {
        boolean isEnterItem = false;
        //获取Pad事件
        int chengeType = UtilAPI.runButtonSelect();
        if ((chengeType == 0)) {
            if (shimenMa_mainidx == 1) {
                byte idx = CommandList.getSelectIdx("applymana");
                if ((BaseInput.isSingleKeyPressed(1) || BaseInput
                        .isSteadyKeyPressed(1))
                        && idx == 0) {
                    shimenMa_mainidx = 0;
                    BaseInput.clearState();
                }
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                shimenMa_mainidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("applymana", (byte) 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                shimenMa_mainidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("applymana", (byte) (CommandList
                        .getCmdNum("applymana") - 1));
                BaseInput.clearState();
            }
            String s = CommandList.run("applymana",
                    (byte) (shimenMa_mainidx == 1 ? 3 : 2));
            if (s.endsWith("2")) {//处理其它按钮
                isEnterItem = true;
            } else if (s.endsWith("1")) {//判断底框是否有选中
                shimenMa_mainidx = 1;
                return -1;
            }
            int temp = ItemList.runItemList("applymana",
                    (byte) (shimenMa_mainidx == 0 ? 3 : 2));
            // An empty list, or stepping past its last row, sends the focus to the bottom bar.
            if (ItemList.getItemNum("applymana") <= 0
                    && shimenMa_mainidx == 0) {
                shimenMa_mainidx = 1;
            } else if (temp == ItemList.getItemNum("applymana")
                    && shimenMa_mainidx == 0) {
                shimenMa_mainidx = 1;
                BaseInput.clearState();
            } else if (temp <= -100) {
                shimenMa_mainidx = 0;
            } else if (temp >= 10000) {
                shimenMa_mainidx = 0;
                isEnterItem = true;
            }
        }
        if (chengeType == 2 || (chengeType == 0 && isEnterItem)) {
            // Only the first request group, reqIds[0], is used here; the index is reset before
            // each use.
            applyManaType = 0;
            if (reqIds != null && reqIds[applyManaType] != null) {//判断数据已经具备了
                if (shimenMa_mainidx == 0) {//列表选中
                    int no = ItemList.getSelectIdx("applymana");
                    // The row index comes from ItemList and is used directly into reqIds[0], so
                    // the list rows must line up one to one with those ids.
                    if (reqIds[applyManaType].length > 0) {
                        applyManaType = 0;
                        shimen_tempStatus = 17;
                        shimenStatus = 2;
                        // shimen_tempStatus 17 and shimenStatus 2 are set before the role info
                        // request so the reply is handled as viewing an applicant.
                        reqRoleInfo(reqIds[applyManaType][no], null);
                        UtilAPI.initComConnectTip(SentenceExtraction
                                .getSentenceByTitle(2100, "di_获取君信息", null));
                        setKingShowType(1);
                    }
                } else if (shimenMa_mainidx == 1) {//底框选中
                    byte idx = CommandList.getSelectIdx("applymana");
                    // Command 1 closes the panel and destroys both lists, and the method returns
                    // 0. Command 0 asks to delete all requests, or shows a tip when there are
                    // none.
                    if (idx == 1) {
                        CommandList.destroy("applymana", true);
                        ItemList.destroy("applymana");
                        return 0;
                    } else if (idx == 0) {
                        applyManaType = 0;
                        shimen_tempStatus = 17;
                        if (reqIds[applyManaType].length > 0) {
                            UtilAPI.initComBigTip(SentenceExtraction
                                    .getSentenceByTitle(1054,
                                            "di_提示删除全部", null), (byte) 0);
                            shimenStatus = 4;
                        } else {
                            UtilAPI.initComTip(SentenceExtraction
                                    .getSentenceByTitle(1055,
                                            "di_提示无可删除", null));
                        }
                    }
                }
            }
        }
        return -1;
    }
}
