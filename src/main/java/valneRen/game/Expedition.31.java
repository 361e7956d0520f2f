package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ArmyAction;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.VipModule;
import valneRen.gameHD.comUI.ItemList;

/**
 * Expedition flow as a state machine keyed by ExpedStatus. All state is static, so every caller
 * shares one in-progress expedition.
 */
public class Expedition {
    static long fiefId = -1L;
    static int fiefIdx = -1;
    static short[][] ExpelArrive_Buttonlist;
    static int capture_Mainidx;
    static String hour = "";
    static String minute = "";
    static String second = "";
    static int ExpelArrive_Mainidx;
    static long expedAimat;
    static int Captur_Country_itemlen;
    static int Capture_Country_Itemidx;
    static boolean isToday;
    static long storeGene[];
    static int ExpedStatus;
    static long[] expedGeneralIDs;
    static byte[] fiefList_state;
    static byte fiefList_mainidx;
    static long[] BathGeneralIDs;
    static byte expedGenen_choNum;
    static int expedType;

    /**
     * Runs the capture-country list for one frame. Returns 1 when focus moves to the button row, 0
     * for a list result of -100 or below, and 2 otherwise, including after a confirmed choice.
     */
    static int runCapturePanelCountry() {
        // An item count of -1 marks the list as still loading. Any count of 0 or less hands focus
        // to the button row once.
        if (Captur_Country_itemlen == -1) {
            UtilAPI.showHourGlass();
        }
        if (Captur_Country_itemlen <= 0) {
            if (capture_Mainidx == 0) {
                capture_Mainidx = 1;

                return 1;
            }
        } else {
            Capture_Country_Itemidx = ItemList.runItemList("capturecountry");
            // ItemList encodes a confirmed selection as index + 10000, so 10003 means item 3 was
            // chosen.
            if (Capture_Country_Itemidx >= 10000) {
                Capture_Country_Itemidx -= 10000;
                choosedCapturePanelCountry();
                BaseInput.clearState();

                return 2;
            }

            else if (Capture_Country_Itemidx <= -100) {
                // Results of -100 or below encode the index as -(index + 100), so -103 gives item
                // 3.
                Capture_Country_Itemidx = -Capture_Country_Itemidx
                        - 100;
                capture_Mainidx = 0;

                BaseInput.clearState();

                return 0;
            }

            else if (Capture_Country_Itemidx == Captur_Country_itemlen
                    && Captur_Country_itemlen > 0) {
                // A result equal to the item count means focus moved past the last item, so the
                // index is pulled back to the last valid one.
                Capture_Country_Itemidx = Captur_Country_itemlen
                        - 1;
                return 1;
            }

            else if ((capture_Mainidx == 0 && Captur_Country_itemlen <= 0)) {

                return 1;
            }

            if (Capture_Country_Itemidx == -1
                    ) {
                // A -1 becomes 0 so the stored index is never negative.
                Capture_Country_Itemidx = 0;
                return 2;
            }

            return 2;
        }

        return 2;
    }

    /**
     * Exact-arrival panel. Buttons 0 and 1 pick the day, 2 to 4 edit hour, minute and second, 5
     * confirms and 6 goes back.
     */
    static void runExactArrive() {
        if (UIHandler.runNewSUIReturn() == 0
                ) {
            ExpedStatus = 0;
            initExpedInfo();
        }
        hour = BaseInput.getText("hour");
        minute = BaseInput.getText("minute");
        second = BaseInput.getText("second");
        // Each field longer than two characters, non-numeric, or out of range (hour 24 or more,
        // minute or second 60 or more) is reset to "0". An empty field stays empty so confirm can
        // ask for it.
        if (!hour.equals("")) {
            if (hour.length() > 2) {
                hour = "0";
            } else {
                if (BaseUtil.isDigital(hour)) {
                    if (BaseUtil.intValue(hour) >= 24) {
                        hour = "0";
                    }
                } else {
                    hour = "0";
                }
            }
        }
        if (!minute.equals("")) {
            if (minute.length() > 2) {
                minute = "0";
            } else {
                if (BaseUtil.isDigital(minute)) {
                    if (BaseUtil.intValue(minute) >= 60) {
                        minute = "0";
                    }
                } else {
                    minute = "0";
                }
            }
        }
        if (!second.equals("")) {
            if (second.length() > 2) {
                second = "0";
            } else {
                if (BaseUtil.isDigital(second)) {
                    if (BaseUtil.intValue(second) >= 60) {
                        second = "0";
                    }
                } else {
                    second = "0";
                }
            }
        }
        // On platform form 3 the focused field is drawn inline every frame. On other platforms an
        // input box opens only when the field's button is activated, below.
        if (BaseExt.getCurPatForm() == 3
                ) {
            hour = BaseInput.getText("hour", hour);
            minute = BaseInput.getText("minute", minute);
            second = BaseInput.getText("second", second);
            if (ExpelArrive_Mainidx == 2) {
                BaseInput.showText(1, "hour", SentenceExtraction.getSentenceByTitle(2118, "di_精确到达时", (String[][]) null), hour, 0, 0, 2, 1, false);
            } else if (ExpelArrive_Mainidx == 3) {
                BaseInput.showText(1, "minute", SentenceExtraction.getSentenceByTitle(2116, "di_精确到达分", (String[][]) null), minute, 0, 0, 2, 1, false);
            } else if (ExpelArrive_Mainidx == 4) {
                BaseInput.showText(1, "second", SentenceExtraction.getSentenceByTitle(2117, "di_精确到达秒", (String[][]) null), second, 0, 0, 2, 1, false);
            }
        }
        // These keys jump focus straight to the confirm (5) or back (6) button.
        if (BaseInput.isSingleKeyPressed(131072)) {
            UtilAPI.initButtonSelect();
            ExpelArrive_Mainidx = 5;
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            ExpelArrive_Mainidx = 6;
            BaseInput.clearState();
        }

        int temp = runButtonlist(ExpelArrive_Mainidx,
                ExpelArrive_Buttonlist
        );
        // runButtonlist returns a plain index when focus only moves, index + 100 when a button is
        // activated (103 opens the minute field), and -(index + 100) for results at or below -100.
        if (temp >= 0
                && temp < ExpelArrive_Buttonlist.length
                ) {
            ExpelArrive_Mainidx = temp;
        } else if (temp >= 100) {
            temp -= 100;
            ExpelArrive_Mainidx = temp;
            if (ExpelArrive_Mainidx == 0
                    ) {
                isToday = true;
            } else if (ExpelArrive_Mainidx == 1
                    ) {
                isToday = false;
            } else if (ExpelArrive_Mainidx == 2
                    ) {
                if (BaseExt.getCurPatForm() != 3
                        ) {
                    BaseInput.showText("hour", SentenceExtraction.getSentenceByTitle(2118, "di_精确到达时", (String[][]) null), hour, 0, 0, 2, 1, false);
                }
            } else if (ExpelArrive_Mainidx == 3
                    ) {
                if (BaseExt.getCurPatForm() != 3
                        ) {
                    BaseInput.showText("minute", SentenceExtraction.getSentenceByTitle(2116, "di_精确到达分", (String[][]) null), minute, 0, 0, 2, 1, false);
                }
            } else if (ExpelArrive_Mainidx == 4
                    ) {
                if (BaseExt.getCurPatForm() != 3
                        ) {
                    BaseInput.showText("second", SentenceExtraction.getSentenceByTitle(2117, "di_精确到达秒", (String[][]) null), second, 0, 0, 2, 1, false);
                }
            } else if (ExpelArrive_Mainidx == 5
                    ) {
                // Only the first problem is reported: hour, then minute, then second, with empty
                // fields checked before non-numeric ones.
                if (hour.equals("") || minute.equals("")
                        || second.equals("") || !BaseUtil.isDigital(hour)
                        || !BaseUtil.isDigital(minute)
                        || !BaseUtil.isDigital(second)) {
                    String text = "";
                    if (hour.equals("")) {
                        text = SentenceExtraction.getSentenceByTitle(2148, "di_输时", (String[][]) null);
                    } else if (minute.equals("")) {
                        text = SentenceExtraction.getSentenceByTitle(2146, "di_输分", (String[][]) null);
                    } else if (second.equals("")) {
                        text = SentenceExtraction.getSentenceByTitle(2147, "di_输秒", (String[][]) null);
                    } else if (!BaseUtil.isDigital(hour)) {
                        text = SentenceExtraction.getSentenceByTitle(2258, "di_只能是数字时", (String[][]) null);
                    } else if (!BaseUtil.isDigital(minute)) {
                        text = SentenceExtraction.getSentenceByTitle(2259, "di_只能是数字分", (String[][]) null);
                    } else if (!BaseUtil.isDigital(second)) {
                        text = SentenceExtraction.getSentenceByTitle(2260, "di_只能是数字秒", (String[][]) null);
                    }
                    UtilAPI.initComTip(text);
                    return;
                }

                // The per-frame checks above have already brought each field below 24 or 60, so
                // the byte casts keep the value.
                byte aimhour = (byte) BaseUtil.intValue(hour);
                byte aimminute = (byte) BaseUtil.intValue(minute);
                byte aimsecond = (byte) BaseUtil.intValue(second);
                // 0 asks for arrival today and 1 for the other day. The immediate send in state 16
                // passes -1 instead.
                int tempar_repid = (isToday == true
                        ? 0 : 1);
                expedition(expedType,
                        expedGeneralIDs, expedAimat, aimhour, aimminute, aimsecond, tempar_repid);
                UtilAPI.initComConnectTip(
                        SentenceExtraction.getSentenceByTitle(2115, "di_精确到达", (String[][]) null)
                );
            } else if (ExpelArrive_Mainidx == 6
                    ) {
                ExpedStatus = 0;
                initExpedInfo();
            }
        } else if (temp <= -100) {
            ExpelArrive_Mainidx = -temp - 100;
        }
    }

    // Returns the chosen fief id, -100 when the panel is closed, -10 on cancel, -1 otherwise.
    public static long runExpFieflist() {
        int cancleExp = -1;
        int action = -1;
        boolean confirmed = false;

        if (UIHandler.runNewSUIReturn() == 0
                ) {
            return -100;
        }

        action = UtilAPI.runButtonSelect();
        if (action == 0
                ) {
            int idx = ItemList.runItemList("adjust");


            // fiefList_mainidx 0 means focus is in the fief list and 1 means it is on the command
            // row. An empty list, or moving past the last item, hands focus to the command row.
            if ((ItemList.getItemNum("adjust") == 0)
                    && fiefList_mainidx == 0) {
                fiefList_mainidx = 1;
            } else if (idx == ItemList.getItemNum("adjust")
                    && fiefList_mainidx == 0) {
                fiefList_mainidx = 1;
                BaseInput.clearState();
            } else if (idx <= -100) {
                fiefList_mainidx = 0;
            } else if (idx >= 10000) {
                fiefList_mainidx = 0;
                confirmed = true;
            }

            action = UtilAPI.runButtonSelect();
            if (action == 0) {
                if (CommandList.getSelectIdx("adjust") == 0) {
                    if (BaseInput.isSingleKeyPressed(1)
                            || BaseInput.isSteadyKeyPressed(1)) {
                        fiefList_mainidx = 0;
                        BaseInput.clearState();
                    }
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    fiefList_mainidx = 1;
                    UtilAPI.initButtonSelect();
                    // This key puts focus on the last command in the row.
                    CommandList.setSelectIdx("adjust", CommandList.getCmdNum("adjust") - 1);
                    BaseInput.clearState();
                }
                String result = CommandList.run(
                        "adjust", (fiefList_mainidx == 1 ? 3 : 2));
                // Only the last character of the command result is checked. "2" confirms the
                // highlighted fief, and "1" keeps focus on the commands.
                if (result.endsWith("2")) {
                    confirmed = true;
                } else if (result.endsWith("1")) {
                    fiefList_mainidx = 1;
                }
            }
        }

        if (action == 2 || confirmed) {
            if (fiefList_mainidx == 0) {
                int ii = ItemList.getSelectIdx("adjust");
                // A state above 0 lets the fief be chosen. Otherwise a tip is shown and -1 is
                // returned, leaving the list open.
                if (fiefList_state[ii] > 0
                        ) {
                    return Fief.getCurFiefs()[ii];
                } else {
                    long emptyFief = -(Fief.getCurFiefs()[ii] + 100L);
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1206, "di_封地无将", (String[][]) null), 1);
                }
            } else if (fiefList_mainidx == 1) {
                // Confirming from the command row destroys the command list and reports -10 as a
                // cancel.
                CommandList.destroy("adjust", true);
                cancleExp = -10;
            }
        }

        return cancleExp;
    }

    /**
     * Runs one frame of the expedition flow. It returns 0 to close and -100 when a guided army is
     * gone or the main menu closes. State 0 passes on runExpedInfo's result, and every other case
     * returns -1 to keep running.
     */
    public static int runExped() {
        if (ExpedStatus == 0) {
            return runExpedInfo();
        } else if (ExpedStatus == 1) {
            runExactArrive();
        } else if (ExpedStatus == 9) {
            long param = runExpFieflist();

            if (param == -10) {
                // exped_tmpStatus records where the fief list was opened from. 0 closes the flow
                // on cancel, and 1 (set when general selection asks for another fief) returns to
                // general selection.
                if (exped_tmpStatus == 0) {
                    return 0;
                } else if (exped_tmpStatus == 1) {
                    ExpedStatus = 8;
                    if (expedType == 100
                            || expedType == 101
                            ) {
                        initSaoHuangChooseGene();
                    } else {
                        initExpedChooseGene(-1);
                    }
                }
            } else if (param >= 0) {
                setCurFief(param);

                ExpedStatus = 8;
                // Types 100 and 101 use their own general chooser, here and in state 8.
                if (expedType == 100
                        || expedType == 101
                        ) {
                    initSaoHuangChooseGene();
                } else {
                    initExpedChooseGene(Fief.getIdx(param));
                }
            } else if (param <= -100) {
                long fiefId = -param - 100;

                return 0;
            }
        } else if (ExpedStatus == 10) {
            int result = runFiefAdjust();
            if (result == 0) {
                ExpedStatus = 9;
                initExpFieflist(fiefFilterType);
            } else if (result == 1) {
                if (Fief.getId(fiefIdx) < 0) {
                    fiefIdx = 0;
                    fiefId = Fief.getIdx(fiefIdx);
                }
                if (GeneralManage.fiefId == 0) {
                    GeneralManage.fiefId = fiefId;
                }
                GeneralManager.init();
            } else if (result == -100) {

                return 0;
            }
        } else if (ExpedStatus == 8) {
            int result;
            if (expedType == 100
                    || expedType == 101
                    ) {
                result = runSaohuangChooseGene();
            } else {
                result = runExpedChooseGene();
            }

            if (result == 0
                    ) {
                return 0;
            } else if (result == 1
                    ) {
                if (expedGenen_choNum == 0) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(616, "di_提示选择将领", (String[][]) null), 1);
                    return -1;
                }
                // expedGenen_choNum must equal the number of non-negative entries in storeGene.
                // Negative entries are empty slots, and any extra non-negative entry would overrun
                // the array. For example, storeGene {5, -1, 9} with a count of 2 gives {5, 9}.
                expedGeneralIDs = new long[expedGenen_choNum];
                // The count is reused as the write index and ends equal to the array length again.
                expedGenen_choNum = 0;
                for (int ii = 0;
                     ii < storeGene.length; ii++) {
                    if (storeGene[ii] >= 0
                            ) {
                        expedGeneralIDs[expedGenen_choNum] = storeGene[ii];
                        expedGenen_choNum++;
                    }
                }
                expeditionPreTipInfo(expedType, expedGeneralIDs, expedAimat);
                UtilAPI.initComConnectTip(
                        SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", (String[][]) null)
                );
            } else if (result == 2
                    ) {
                exped_tmpStatus = 1;
                ExpedStatus = 9;
                initExpFieflist(fiefFilterType);
            } else if (result == 3) {
                if (expedGenen_choNum == 0) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", (String[][]) null), 1);
                    return -1;
                }
                // Same compaction as above, into BathGeneralIDs for the batch reinforcement
                // request.
                BathGeneralIDs = new long[expedGenen_choNum];
                BathGenen_choNum = 0;
                for (int ii = 0; ii < storeGene.length; ii++) {
                    if (storeGene[ii] >= 0) {
                        BathGeneralIDs[BathGenen_choNum] = storeGene[ii];
                        BathGenen_choNum++;
                    }
                }
                reqBathAddArmy(BathGeneralIDs);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(618, "di_联网批量补兵", (String[][]) null));
            } else if (result == 4) {
                VipModule.setMainState(0);
            } else if (result == 5) {
                VipModule.setMainState(1);
            }
        } else if (ExpedStatus == 16) {
            int Aresult = UtilAPI.runComTip();
            if (Aresult == 0) {
                ExpedStatus = 0;
                // Confirming the tip sends the expedition at once, with zero time fields and -1 in
                // place of the day flag.
                expedition(expedType,
                        expedGeneralIDs,
                        expedAimat,
                        (byte) 0, (byte) 0, (byte) 0,
                        -1
                );
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(621, "di_联网出征", (String[][]) null));
            } else if (Aresult == 1) {
                ExpedStatus = 0;
            }
        } else {
            // During a forced guide, the army's state is refreshed every frame while it is still
            // listed. Once it is gone the flow ends with -100 after a tip. Type 13 shows a
            // different tip when election_state is not 1.
            if (ForceGuide.isForceGuiding != 0) {
                if (ArmyAction.getExpeditionIdx(expedArmyId) >= 0) {
                    exped_status = (byte) ArmyAction.getExpeditionState(
                            ArmyAction.getExpeditionIdx(expedArmyId)
                    );
                } else {
                    if ((expedType != 13) || (CityManager.election_state == 1)) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(620, "di_提示行动完毕", (String[][]) null), 1);
                    } else
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(619, "di_提示竞选结束", (String[][]) null), 1);
                    return -100;
                }
            }
            if (ExpedStatus == 3) {
                if (FiefManager.runProp() == 0) {
                    UIHandler.isDrawAlph = true;
                    ExpedStatus = 11;
                    initExpedMainMenu();
                }
            } else if (ExpedStatus == 5) {
                runArmyCallback();
            } else if (ExpedStatus == 7) {
                runArmyCallOneback();
            } else if (ExpedStatus == 11) {
                if (runExpedMainMenu() == 0) return -100;
            } else if (ExpedStatus == 12) {
                runArmyPop();
            } else if (ExpedStatus == 14) {
                if (CountryManager.runIllu() == 0) {
                    ExpedStatus = 11;
                }
            }
        }

        return -1;
    }


    public static long expedArmyId;
    static byte exped_status;
    static int fiefFilterType;
    static int exped_tmpStatus;
    static byte BathGenen_choNum;

}
