package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;

public class CityManager {
    /**
     * Runs the country collection menu and always returns -1; the menu is left by setting
     * statusCity instead. Look_MainIDx selects 0 for return, 1 for confirming the collection and 2
     * for the description page.
     */
    static int runCountryCoolec() {
        // 非都城且未取得征收信息时请求联网数据
        if (!valneRen.data.City.getTypeName(City_Scale)
                .equals(SentenceExtraction.getSentenceByTitle(251, "di_\u90fd\u57ce", (String[][]) null))
                && !nearMainCity && MaxCoin == 0L) {
            // While MaxCoin stays 0 this request is sent again on every call, so it repeats until
            // a nonzero value is stored.
            reqCityCountryCollectInfo(City_ID, City_Name);
        }
        // A zero from the panel closes the menu the same way as choosing item 0.
        if (UIHandler.runNewSUIReturn() == 0) {
            nearMainCity = false;
            statusCity = 0;
        } else {
            int buttonState = UtilAPI.runButtonSelect();
            int keyConfirm;
            if (buttonState == 0) {
                if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
                        button_LookReturn[3])) {
                    Look_MainIDx = 0;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    Look_MainIDx = 0;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                }
                // Item 1 can only be chosen while no request is pending and CountryCResu is 0.
                if (!isReq && CountryCResu == 0 && (BaseInput.isPointerAction(1, button_surebutton[0],
                        button_surebutton[1], button_surebutton[2], button_surebutton[3])
                        || BaseInput.isSingleKeyPressed(131072))) {
                    Look_MainIDx = 1;
                    UtilAPI.initButtonSelect();
                }
                if (BaseInput.isPointerAction(1, button_drenation[0], button_drenation[1], button_drenation[2],
                        button_drenation[3])) {
                    Look_MainIDx = 2;
                    UtilAPI.initButtonSelect();
                }
                // When collection is available, key 1 cycles 1, 0, 2 and back to 1, and key 2
                // cycles the other way. Otherwise only items 0 and 2 swap, and these keys leave an
                // index of 1 unchanged.
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (!isReq && CountryCResu == 0) {
                        if (Look_MainIDx == 1) {
                            Look_MainIDx = 0;
                        } else if (Look_MainIDx == 0) {
                            Look_MainIDx = 2;
                        } else if (Look_MainIDx == 2) {
                            Look_MainIDx = 1;
                        }
                    } else if (Look_MainIDx == 2) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 2;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (!isReq && CountryCResu == 0) {
                        if (Look_MainIDx == 1) {
                            Look_MainIDx = 2;
                        } else if (Look_MainIDx == 0) {
                            Look_MainIDx = 1;
                        } else if (Look_MainIDx == 2) {
                            Look_MainIDx = 0;
                        }
                    } else if (Look_MainIDx == 2) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 2;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(65536)) {
                    keyConfirm = 1;
                    BaseInput.clearState();
                } else {
                    keyConfirm = 0;
                }
            } else {
                keyConfirm = 0;
            }
            // buttonState 2 counts the same as the confirm key, so the selected item runs either
            // way.
            if (keyConfirm != 0 || buttonState == 2) {
                if (Look_MainIDx == 0) {
                    nearMainCity = false;
                    statusCity = 0;
                } else if (Look_MainIDx == 1) {
                    statusCity = 11;
                    initCountryCoolectSure();
                } else if (Look_MainIDx == 2) {
                    statusCity = 13;
                    initDretination(CountryDec);
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 to leave the confirm panel and -1 to stay. It returns 0 when the panel reports 0,
     * or when the confirm key or buttonState 2 arrives while Look_MainIDx is 0.
     */
    static int runCountryCoolectSure() {
        int result = 0;
        int keyConfirm = 1;
        if (UIHandler.runNewSUIReturn() != 0) {
            int buttonState = UtilAPI.runButtonSelect();
            if (buttonState == 0) {
                if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
                        button_LookReturn[3])) {
                    Look_MainIDx = 0;
                    UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2],
                            button_LookReturn[3]);
                }
                // Keys 1 and 2 both toggle the same two items, 0 and 1.
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (Look_MainIDx == 1) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 1;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (Look_MainIDx == 1) {
                        Look_MainIDx = 0;
                    } else if (Look_MainIDx == 0) {
                        Look_MainIDx = 1;
                    }
                    BaseInput.clearState();
                }
                if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                } else {
                    keyConfirm = 0;
                }
            } else {
                keyConfirm = 0;
            }
            // && binds tighter than ||, so any Look_MainIDx other than 0 keeps -1 even after a
            // confirm.
            if (keyConfirm == 0 && buttonState != 2 || Look_MainIDx != 0) {
                result = -1;
            }
        }
        return result;
    }

    /**
     * Description page. Returns 0 only when it closes with RoleManager.isCityManager or isdreation
     * set, and the caller then changes state. Any other close sets RoleManager.prostatus to 20 or
     * statusCity to 0 and still returns -1.
     */
    static int runDretination() {
        int keyConfirm = 1;
        int back = 0;
        // Closing through the panel needs dretination_idx at 0. The same close steps are repeated
        // below for a confirm.
        if (UIHandler.runNewSUIReturn() == 0 && dretination_idx == 0) {
            if (RoleManager.isCityManager) {
                return back;
            }
            if (RoleManager.isROLE) {
                RoleManager.prostatus = 20;
            } else {
                if (isdreation) {
                    return back;
                }
                statusCity = 0;
            }
        }
        // Unless one of the returns above was taken, button handling still runs in this same call.
        int buttonState = UtilAPI.runButtonSelect();
        if (buttonState == 0) {
            if (BaseInput.isPointerAction(1, Dretinationreturn[0], Dretinationreturn[1], Dretinationreturn[2],
                    Dretinationreturn[3])) {
                dretination_idx = 0;
                UtilAPI.initButtonSelect(Dretinationreturn[0], Dretinationreturn[1], Dretinationreturn[2],
                        Dretinationreturn[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                dretination_idx = 0;
                UtilAPI.initButtonSelect();
            }
            // Only key 65536 counts as a confirm, and the info panel is only driven while
            // buttonState is 0.
            if (!BaseInput.isSingleKeyPressed(65536)) {
                keyConfirm = 0;
            }
            InfoPanel.run(Infopanel_Common, 3);
        } else {
            keyConfirm = 0;
        }
        if (keyConfirm != 0 || buttonState == 2) {
            BaseInput.clearState();
            if (dretination_idx == 0) {
                if (RoleManager.isCityManager) {
                    return back;
                }
                if (RoleManager.isROLE) {
                    RoleManager.prostatus = 20;
                } else {
                    if (isdreation) {
                        return back;
                    }
                    statusCity = 0;
                }
            }
        }
        return -1;
    }

    /**
     * Runs one step of the city owner election, chosen by electionStatus. Returns 0 from some
     * sub-pages that hand control to the caller, otherwise -1.
     */
    public static int runElection() {
        if (electionStatus == 0) {
            // Results 0 and 1 both request the candidate list again. 4 leaves to the city page. 5
            // opens the description with isdreation set, so runDretination returns 0 to state 67.
            int nextPage = runCityOwerComp();
            if (nextPage == 0) {
                reqCityOwnerCampaignRoleList(City_ID, City_Name);
            } else if (nextPage == 1) {
                reqCityOwnerCampaignRoleList(City_ID, City_Name);
            } else if (nextPage == 2) {
                SelfSupport = SupportLength;
                electionStatus = 2;
                initCompDetail();
            } else if (nextPage == 4) {
                statusCity = 0;
            } else if (nextPage == 5) {
                isdreation = true;
                electionStatus = 67;
                initDretination(ComDec);
            }

        } else if (electionStatus == 6) {
            int nextPage = runSupportSB();
            if (nextPage == 2) {
                SetEnterBattleStatus(0);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
                        "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][]) null));

                // CompType is 0 only when the player's name starts with the chosen candidate's
                // name and ends with ">"; every other case gives 1. For example, candidate "ab"
                // and player "ab>" give 0, and player "ab" gives 1. CompType later picks the
                // supporterNames row, but only while campaignStatus is 0.
                if (Role.getName().startsWith(campaignerName[Support_sel])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);
                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, campaignerName[Support_sel]);
            } else if (nextPage == 1) {
                electionStatus = 8;
                initOtherComp(Count);
            } else if (nextPage == 4) {
                electionStatus = 0;
            } else if (nextPage == 0) {
                // This path passes 2 to SetEnterBattleStatus and looks up toSupporterName[0];
                // state 52 maps enterBattleStatus 2 to that same name.
                SetEnterBattleStatus(2);
                if (Role.getName().startsWith(toSupporterName[0])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);

                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, toSupporterName[0]);

            }

        } else if (electionStatus == 4) {

            int nextPage = runComptionerList();
            if (nextPage == 0) {
                electionStatus = 0;
            } else if (nextPage == 1) {
                isReqCompList = true;
                stateForCom = 0;

                SetEnterBattleStatus(0);

                if (Role.getName().startsWith(campaignerName[Support_sel])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);

                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, campaignerName[Support_sel]);
            } else if (nextPage == 2) {
                // 联网数据请求
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(290,
                        "di_\u8054\u7f51\u62a5\u540d\u4e2d", (String[][]) null));
                reqCityOwnerCampaignCtrl(City_ID, City_Name, 0L, null, 0);
            }
        } else if (electionStatus == 2) {
            runCompDetail();

        } else if (electionStatus == 12) {
            runTabAccess();

        } else if (electionStatus == 14) {
            int nextPage = runAccessSupportList();
            if (nextPage == 0) {
                electionStatus = 12;
            } else if (nextPage == 1) {
                // The player's own name cannot be looked up. A tip is shown and electionStatus
                // stays the same.
                if ((supporterNames[0][Support_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null));
                } else {
                    // State 65 maps RoleInfo_return 0 to 14, 1 to 18, 2 to 52, 3 to 68 and 4 to 2.
                    // The code passed here is the page this lookup starts from.
                    SetRoleInfo_return(0);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, supporterNames[0][Support_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                    electionStatus = 65;
                }
            }

        } else if (electionStatus == 18) {
            int nextPage = runElectionerCheck();
            if (nextPage == 0) {
                if ((prepareRoleNames[Support_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null));
                } else {
                    SetRoleInfo_return(1);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, prepareRoleNames[Support_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                    electionStatus = 65;
                }

            } else if (nextPage == 1) {
                initSupportList();
                electionStatus = 68;
                // Records 18 as the page that opened the support list; state 68 checks for 52 when
                // going back.
                setTempStatus((byte) 18);
            } else if (nextPage == 2) {
                if ((supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null));
                } else {
                    SetRoleInfo_return(1);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                    electionStatus = 65;
                }
            } else if (nextPage == 4) {
                electionStatus = 12;
                initTabAccess();
            }

        } else if (electionStatus == 64) {
            // Results 0 and -100 hand control to the caller by returning 0, which skips the
            // hourglass call at the end.
            int key = Expedition.runExped();
            if (key == 0 || key == -100) {
                return 0;
            }

        } else if (electionStatus == 65) {
            // Polls the role lookup. 0 is still waiting and returns 0. -1 clears the result and
            // stays in 65. 1 runs the king view until it returns 0.
            int role = FriendManage.getFindResult();
            if (role == 0) {
                // 连接中
                return 0;
            } else if (role == -1) {
                // 服务器返回数据为-1
                FriendManage.clearFindResult();
            } else if (role == 1) {
                int re = FriendManage.runKing();
                if (re == 0) {

                    if (RoleInfo_return == 0) {
                        electionStatus = 14;
                    } else if (RoleInfo_return == 1) {
                        electionStatus = 18;
                    } else if (RoleInfo_return == 2) {
                        electionStatus = 52;
                    } else if (RoleInfo_return == 3) {
                        electionStatus = 68;
                    } else if (RoleInfo_return == 4) {
                        electionStatus = 2;
                    } else {
                        // Any other RoleInfo_return leaves electionStatus at 65 and returns 0.
                        return 0;
                    }

                }
            }

        } else if (electionStatus == 22) {
            runTabBattle();

        } else if (electionStatus == 52) {
            int nextPage = runElectionerCheck();
            if (nextPage == 0) {
                String role = campaignerName[Support_sel];
                String realRole = "";
                // enterBattleStatus picks the name to look up: 2 the first toSupporterName entry,
                // 0 campaignerName at OtherCompSel, 1 prepareRoleNames at Support_sel, and
                // anything else campaignerName at Support_sel.
                if (enterBattleStatus == 2) {
                    realRole = toSupporterName[0];
                } else if (enterBattleStatus == 0) {
                    realRole = campaignerName[OtherCompSel];
                } else if (enterBattleStatus == 1) {
                    realRole = prepareRoleNames[Support_sel];
                } else {
                    realRole = campaignerName[Support_sel];
                }

                if (realRole.equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null));
                } else {
                    SetRoleInfo_return(2);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, realRole);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                    electionStatus = 65;
                }
            } else if (nextPage == 1) {
                electionStatus = 68;
                initSupportList();
                setTempStatus((byte) 52);
            } else if (nextPage == 2) {
                if ((supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]).equals(Role.getName())) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(291,
                            "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null));
                } else {
                    SetRoleInfo_return(2);
                    FriendManage.setKingShowType(0);
                    FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][ComSupport_sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                            "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                    electionStatus = 65;
                }
            } else if (nextPage == 3) {
                reqCityOwnerCampaignCtrl(City_ID, City_Name, 0L, campaignerName[Support_sel], 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
                        "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][]) null));

            } else if (nextPage == 4) {
                // Going back depends on the report state. With IsNoReport set or report state 0 it
                // goes to state 4, and state 1 goes to 6. Otherwise, campaignSelfStatus[0] of 1
                // goes to 0, and any other value reopens the detail page.
                if (!IsNoReport && getReportState() != 0) {
                    if (getReportState() == 1) {
                        electionStatus = 6;
                    } else if (campaignSelfStatus[0] == 1) {
                        electionStatus = 0;
                    } else {
                        electionStatus = 2;
                        initCompDetail();
                    }
                } else {
                    electionStatus = 4;
                }

            }

        } else if (electionStatus == 54) {
            int status = runCommonTip();
            // 公共提示
            if (!isReport) {
                return status;
            }
            if (status == 0) {
                electionStatus = 0;
                initElection(City_Name);
            }

        } else if (electionStatus == 66) {
            runFightPop();

        } else if (electionStatus == 67) {
            int status = runDretination();
            if (status == 0) {
                electionStatus = 0;
                isdreation = false;
            }

        } else if (electionStatus == 68) {
            int message = runSupportList();
            if (message == 1) {
                // Going back returns to 52 with Support_sel reset to 0 when either report
                // condition holds. election_state 1 restores Support_sel from accessItem_Sel and
                // returns to 18. Anything else returns to 52 and keeps Support_sel.
                if ((election_state == 0 && getReportState() == 1) || (getTempStatus() == 52 && getReportState() == 2)) {
                    Support_sel = 0;
                    electionStatus = 52;
                } else if (election_state == 1) {
                    Support_sel = accessItem_Sel;
                    electionStatus = 18;
                } else {
                    electionStatus = 52;
                }

            } else if (message == 0) {
                // The three reportState branches do the same lookup. While reportState is still at
                // its initial -1, none of them runs and the page stays put.
                if (reportState == 2) {
                    if ((supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]).equals(Role.getName())) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(291,
                                "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null), 1);
                    } else {
                        FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]);
                        SetRoleInfo_return(3);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                                "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                        electionStatus = 65;
                        FriendManage.setKingShowType(0);
                    }
                } else if (reportState == 1) {
                    if ((supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]).equals(Role.getName())) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(291,
                                "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null), 1);
                    } else {
                        FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]);
                        SetRoleInfo_return(3);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                                "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                        electionStatus = 65;
                        FriendManage.setKingShowType(0);
                    }
                } else if (reportState == 0) {
                    if ((supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]).equals(Role.getName())) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(291,
                                "di_\u63d0\u793a\u4e0d\u80fd\u67e5\u8be2", (String[][]) null), 1);
                    } else {
                        FriendManage.reqRoleInfo(-1L, supporterNames[campaignStatus == 0 ? CompType : 1][Support_sel]);
                        SetRoleInfo_return(3);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902,
                                "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", (String[][]) null));
                        electionStatus = 65;
                        FriendManage.setKingShowType(0);
                    }
                }

            }

        } else if (electionStatus == 8) {
            int status = runOtherComp();
            if (status == 1) {
                electionStatus = 6;
            } else if (status == 0) {
                SetEnterBattleStatus(0);
                if (Role.getName().startsWith(campaignerName[Support_sel])) {
                    if (Role.getName().endsWith(">")) {
                        CompType = 0;
                    } else {
                        CompType = 1;
                    }
                } else {
                    CompType = 1;
                }
                SetReqDataorRepain(0);

                reqCityOwnerRoleCampaignInfo(0L, City_Name, 0L, campaignerName[Support_sel]);
            }

        }
        // States that return early (64, 65 and 54) never reach this hourglass call.
        if (isReqPoint) {
            UtilAPI.showHourGlass();
        }
        return -1;
    }

    /**
     * 运行竞选者详情界面
     */
    public static int runElectionerCheck() {
        int backpage = runComptionerDetail();
        return backpage;
    }

    static int ComSupport_sel;
    static int CompType;
    static int Support_sel;
    public static int[] button_LookReturn;
    static int[] button_drenation;
    static int[] button_surebutton;
    static int statusCity;
    public static boolean isReqPoint = false;
    static String toSupporterName[];
    static int SupportLength;
    static int SelfSupport;
    static boolean isReqCompList;
    static boolean isReq;// 联网请求
    static int dretination_idx;
    static int[] Dretinationreturn;
    static int OtherCompSel;
    //征收结果
    static int CountryCResu;
    static byte[] campaignSelfStatus;
    static int Count;
    //竞选状态
    public static byte stateForCom;
    //显示功能界面入口
    static int Look_MainIDx;//菜单项
    static int accessItem_Sel;
    static String[] prepareRoleNames;
    //战斗入口的状态
    static int enterBattleStatus;
    static String[][] supporterNames;
    static String[] campaignerName;
    /**
     * -1 matches none of the 0, 1 or 2 branches in state 68, so supporter lookups there do nothing
     * until it is set.
     */
    static int reportState = -1;
    static int RoleInfo_return;
    public static byte election_state;//城池竞选状态
    static String City_Name;
    static byte City_Scale;
    static long City_ID;
    /**
     * Both texts are fetched once when the class loads, not each time a page opens.
     */
    static String CountryDec = SentenceExtraction.getSentenceByTitle(258, "di_\u8bf4\u660e\u56fd\u5bb6\u5f81\u6536",
            (String[][]) null);
    static String Infopanel_Common = "Infopanel_Common ";
    static String ComDec = SentenceExtraction.getSentenceByTitle(267, "di_\u8bf4\u660e\u57ce\u4e3b\u7ade\u9009",
            (String[][]) null);
    static long MaxCoin;
    static boolean IsNoReport;
    static byte electionStatus;//竞选状态

    /**
     * Any value other than 0, including this -1, makes supporterNames lookups use row 1 instead of
     * CompType.
     */
    static int campaignStatus = -1;
    static boolean isReport = false;
    static boolean isdreation = false;
    static boolean nearMainCity = false;
}
