package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XGAPI;

import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;

public class LoginNew {
    static int ActivityPageLength;
    static int ChangeSurCount;
    static int ChangeSurRealCount;
    static int ChooseMainIdx;
    static short[] ChooseRolePos;
    static short[] ChooseactivityPos;
    static int CurPage;
    static int CurPageShowNum;
    static boolean IsEnterGame;
    static byte Lstatus;
    static short[] SerViceChooseRolePos;
    static int[][] Service_MSG;
    static byte TiyanDownLoadStep;
    static int TotalPageNum;
    static int activityCurPageShowNum;
    static int activityTotalPageNum;
    static String[] changeSurStr;
    public static long[] chooseRole_ID;
    static long[] country_battle;
    static short[] country_cityNum;
    static String[] country_declaration;
    static String[] country_flag;
    static String[] country_king;
    static int[] country_memNum;
    static String[] country_name;
    static int[] country_rank;
    static int[] country_rate;
    static String[] country_scale;
    static short[] country_tech;
    static int finalPageNum;
    /**
     * Stores a page request made while another request is pending, so it can be sent later.
     */
    static String for_load_cache;//for_load_cache type_curcount_curpage
    static boolean isTiYan;
    static int lableIdx;
    static int loginChooseItemlist;
    static String now_req_service_msg;
    static String pagemsg;
    public static int partition_choosed_Version;
    public static String partition_choosed_clientUrl;
    public static String partition_choosed_key;
    public static int partition_choosed_lastVersion;
    public static String[] partition_choosed_path;
    public static String partition_choosed_resourceUrl;
    public static int partition_choosed_state;
    public static String partition_choosed_url;
    static byte passport_close;
    public static long[] preC_ids;
    static int roleCurPageShowNum;
    static int roleTotalPageNum;
    static String[] scriptHttpPath;
    static boolean sendmsg_reqresult;
    static int[][] shiftSer_idx;
    static String[][] targetId;
    static String[][] targetKey;
    public static String[][] targetName;
    static int target_Idx;
    static String channel_sessionId = "";
    public static String accountnew = "";
    public static String passWordnew = "";
    static String account_suffix = "";
    public static String ActivityList = "activitylist";
    static int activityrow = 5;
    static int activitycol = 1;
    public static int activityCurPage = 1;
    static String comlistChooseRole = "comlistchooseRole";
    static int rolerow = 3;
    static int rolecol = 2;
    static int roleCurPage = 1;
    static int row = 3;
    static int col = 2;
    static String comlistCountryChoose = "comlistcountrychoose";
    static String comlistPassWordChange = "comlistpasswordchange";
    /**
     * Input keys pair by position with passwordUpdateValue. Both arrays must keep four entries.
     */
    static String[] passwordUpdateInput = {"passwordupdateinpuaccount", "passwordupdateinputpass",
            "passwordupdateinputnew", "passwordupdateinputrepain"};
    static String[] passwordUpdateValue = {"", "", "", ""};
    public static boolean isPassWordRealname = false;
    public static boolean isRealnameSuccess = false;
    static String comlistRealName = "comlistpasswordrealname";
    /**
     * Input keys pair by position with passwordRealnameValue.
     */
    static String[] passwordRealnameInput = {"passwordrealnameinput", "passwordrealnameidnum"};
    static String[] passwordRealnameValue = {"", ""};
    static String challengelistChoose = "challengelistchoose";
    static String tabService = "tabChooseService";
    static String challengeItemlist = "challengeitemlist";
    static String comlistChallenge = "comlistchallenge";
    static int challengeInAllIndex = -1;
    static byte challengeLabelIndex = 0;
    static int roleTempCurPage = 1;
    private static String chllengemsgString = "";
    private static String chllengeacnoiceDetail = "chllengeacnoiceDetail";
    static int ChangeServiceResult = 0;
    static String[] multi_name = null;
    static String[] multi_suffix = null;
    static short[] multi_icon = null;
    public static String multi_select_name = "";
    static int checkIsHaveCharacterState = -1;
    static boolean is_req_loadcache = false;
    /**
     * STATE_COLOR, STATE_COLOR_RECT and states are parallel arrays with five entries, indexed by
     * the same state value.
     */
    static final int[] STATE_COLOR = {UIHandler.SysFontColor[2], 16711680, 13421772, 8190976, UIHandler.SysFontColor[0]};
    static final int[] STATE_COLOR_RECT = {6710886, 16740020, 16711680, 16776960, 65280};
    static String[] states = {SentenceExtraction.getSentenceByTitle(2090, "di_\u5173\u95ed", null),
            SentenceExtraction.getSentenceByTitle(1448, "di_\u7ef4\u62a4", null),
            SentenceExtraction.getSentenceByTitle(1449, "di_\u7206\u6ee1", null),
            SentenceExtraction.getSentenceByTitle(1450, "di_\u7e41\u5fd9", null),
            SentenceExtraction.getSentenceByTitle(1215, "di_\u826f\u597d", null)};
    static String BingTip = "";
    static String registAcc = "";
    static String registPwd = "";
    static String RegeditSuccess = "";
    static byte SHIFTSERVER_STATUS = 0;
    static boolean isReqChangeSur = false;
    /**
     * Login result codes. Negative values are capacity failures, and 0 is success.
     */
    public static byte RESULT_FAIL_IP_MAX_ACOUNT = -100;
    public static byte RESULT_FAIL_MAXONLINE = -1;
    public static byte RESULT_ACCOUNTLOGIN_SUCCESS = 0;
    public static byte RESULT_ACCOUNTLOGIN_NOCHARACTOR = 1;
    public static byte RESULT_ACCOUNTLOGIN_NOCOUNTRY = 2;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_NO_ACCOUNT = 3;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_ERROR_PWD = 4;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_UNKNOW = 5;
    public static byte RESULT_FAIL_NOTSHIFTSERVER = 6;
    public static byte RESULT_SUCCESS_SHIFTSERVER = 7;
    public static byte RESULT_FAIL_NEEDCODE = 8;
    static long selectCountryId = 1L;
    public static boolean isNewRole = false;
    static String tempName = "";
    public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0",
            null);
    public static short Bak_BACKGROUND_W = 0;
    public static final String[] bak_yuns_spirite = {"bak_yun0", "bak_yun1"};
    public static final short[] Bak_FOREGROUNDS = {5524, 7579, 7578};
    public static final short[] Bak_BACKGROUNDS = {5523, 7581, 7580};
    public static final String[] Bak_soldier = {"Bak_soldier1", "Bak_soldier2", "Bak_soldier3", "Bak_soldier4",
            "Bak_soldier5", "Bak_soldier6", "Bak_soldier7", "Bak_soldier8"};
    /**
     * Start positions for the eight Bak_soldier sprites, in the same order, all placed past the
     * right edge of the screen.
     */
    public static short[] Bak_soldier_loc = {(short) (UIHandler.SCREEN_W + 350), (short) (UIHandler.SCREEN_W + 410),
            (short) (UIHandler.SCREEN_W + 320), (short) (UIHandler.SCREEN_W + 350), (short) (UIHandler.SCREEN_W + 385),
            (short) (UIHandler.SCREEN_W + 320), (short) (UIHandler.SCREEN_W + 450), (short) (UIHandler.SCREEN_W + 360)};
    public static String Bak_horse1 = "Bak_horse1";
    public static String Bak_horse2 = "Bak_horse2";
    public static short[][] Bak_horse_locY = {{(short) (UIHandler.SCREEN_W + 150), 500},
            {(short) (UIHandler.SCREEN_W + 110), 540}};
    public static final String[] Bak_fire = {"Bak_fire1", "Bak_fire2", "Bak_fire3", "Bak_fire4", "Bak_fire5",
            "Bak_fire6"};
    /**
     * One position for each of the six Bak_fire sprites.
     */
    public static final short[] Bak_fire_loc = {185, 414, 185, 414, 547, 547};
    public static short wall_fire_Y = 365;
    public static String[] Bak_fireball = {"Bak_fireball1", "Bak_fireball2"};
    public static boolean isInitLoginBak = false;
    static int IconCloseButton = 10266;
    static int IconCloseButtonChoose = 10266;

    /**
     * Clears slot lableIdx in every parallel country array. All arrays must be allocated, and
     * lableIdx must be within their length.
     */
    static void CountryDestroy() {
        country_name[lableIdx] = "";
        country_flag[lableIdx] = "";
        country_king[lableIdx] = "";
        country_declaration[lableIdx] = "";
        country_scale[lableIdx] = "";
        country_rate[lableIdx] = 0;
        country_rank[lableIdx] = 0;
        country_tech[lableIdx] = 0;
        country_cityNum[lableIdx] = 0;
        country_memNum[lableIdx] = 0;
        country_battle[lableIdx] = 0L;
    }

    /**
     * True when the channel number starts with one of the listed prefixes, or either channel id
     * starts with the given text.
     */
    public static boolean GetIsVNORHG() {
        return Properties.getChannelNum().startsWith("0200010000") ||
                Properties.getChannelNum().startsWith("0300020000") ||
                Properties.getChannelNum().startsWith("0300010000") ||
                Properties.getChannelNum().startsWith("0300040000") ||
                Properties.getChannelNum().startsWith("020015") ||
                Properties.getChannelNum().startsWith("020016") ||
                Properties.getChannelNum().startsWith("020017") ||
                Properties.getChannelNum().startsWith("02002300") ||
                Properties.getChannelId().startsWith("YueNan") ||
                Properties.getChannelSecondId().startsWith("YueNan");
    }

    /**
     * Requests a block of server-list entries. While a request is outstanding, a non-background
     * request is only remembered in for_load_cache; otherwise a remembered request is sent first,
     * then background loading continues, then the page request is sent.
     */
    private static void LoadPassportLogin(String type, int curcount, int curpage) {
        // Only one pending request is kept. A second page request made while for_load_cache is
        // already set is not stored, and the call falls through to the else branch.
        if (sendmsg_reqresult && !type.startsWith("bakload") && for_load_cache.equals("")) {
            for_load_cache = type + "_" + curcount + "_" + curpage;

            is_req_loadcache = false;
        } else {
            // Rebuilds shiftSer_idx[0] only when a server change was requested and the counts
            // differ. Each changeSurStr entry maps to its position in targetKey[2], or -1 if no
            // key matches.
            if (isReqChangeSur && ChangeSurCount > 0 && ChangeSurRealCount != ChangeSurCount) {
                shiftSer_idx[0] = new int[ChangeSurCount];
                for (int i = 0; i < ChangeSurCount; i++) {
                    shiftSer_idx[0][i] = -1;
                }
                for (int i = 0; i < ChangeSurCount; i++) {
                    for (int j = 0; j < targetKey[2].length; j++) {
                        if (changeSurStr[i].equals(targetKey[2][j])) {
                            shiftSer_idx[0][i] = j;
                            break;
                        }
                    }
                }
            }
            // Sends the stored request. It is split back into type, count and page in the format
            // noted on for_load_cache.
            if (!for_load_cache.equals("")) {
                String[] sstr = ExtAPI.split(for_load_cache, "_");
                pagemsg = sstr[0];
                if (pagemsg.startsWith("digpage")) {
                    // A digpage request also carries its page number, for example "digpage_7".
                    pagemsg = pagemsg + "_" + BaseUtil.intValue(sstr[1]);
                }
                is_req_loadcache = true;
                // Converts a page number into a block of 6 pages. Page 6 gives (5/6)+1 = 1, and
                // page 7 gives (6/6)+1 = 2.
                reqPassportLogin((BaseUtil.intValue(sstr[1]) - 1) / 6 + 1, BaseUtil.intValue(sstr[2]));
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
            } else {
                is_req_loadcache = false;
                if (type.startsWith("bakload")) {
                    // Trial mode loads entries 80 at a time. The step is advanced before the
                    // check, so the first call sends step 1.
                    if (isTiYan) {
                        TiyanDownLoadStep++;
                        for (int i = 0; i < Service_MSG.length; i++) {
                            // Column 3 of Service_MSG is compared as the entry count. For a count
                            // of 200, steps 1 and 2 send (80 and 160 are below 200), and step 3
                            // does not (240). Only the first server still below its count is
                            // requested on each call.
                            if (TiyanDownLoadStep * 80 < Service_MSG[i][3]) {
                                String cInfo = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
                                String accountInfo = getAccountLoginInfo(channel_sessionId,
                                        accountnew,
                                        account_suffix,
                                        passWordnew,
                                        GameDef.getChannel(),
                                        GameDef.GetGameKey(),
                                        cInfo,
                                        GameDef.GetGameKey(),
                                        80,
                                        TiyanDownLoadStep,
                                        -1,
                                        "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91");
                                PassportConn.addSendInfo(50, accountInfo);
                                // Records which server (1-based), step and block size the
                                // outstanding request is for.
                                now_req_service_msg = (i + 1) + "`" + TiyanDownLoadStep + "`" + 80;
                                IsEnterGame = true;
                                sendmsg_reqresult = true;
                                return;
                            }
                        }
                    } else {
                        // Finds the first unloaded slot in any list and requests the block that
                        // holds it. Each block is 36 entries (6 pages of 6), so slot 40 gives
                        // block 40/36+1 = 2. The page code is the list index plus 31, the same
                        // offset PageChange uses.
                        for (int i = 0; i < Service_MSG.length; i++) {
                            for (int j = 0; j < Service_MSG[i][3]; j++) {
                                if (targetId[i][j] == null) {
                                    pagemsg = "bakload";
                                    curcount = j / 36 + 1;
                                    curpage = i + 31;
                                    reqPassportLogin(curcount, curpage);
                                    return;
                                }
                            }
                        }
                        // Entering the game is only flagged when no server change is pending.
                        if (!isReqChangeSur) {
                            IsEnterGame = true;
                        }
                    }
                    // Counts completed background passes. The passport connection is closed on the
                    // second one.
                    passport_close++;//设置close
                    if (passport_close >= 2) {
                        PassportConn.close();
                    }
                } else {
                    // Each type reaches the same block calculation, and pagemsg records which kind
                    // was sent. Any other type sends nothing.
                    if (type.startsWith("pre")) {
                        pagemsg = "pre";
                        reqPassportLogin((curcount - 1) / 6 + 1, curpage);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                    } else if (type.startsWith("post")) {
                        pagemsg = "post";
                        reqPassportLogin((curcount - 1) / 6 + 1, curpage);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                    } else if (type.startsWith("digpage")) {
                        pagemsg = "digpage_" + curcount;
                        reqPassportLogin((curcount - 1) / 6 + 1, curpage);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                    }
                }
            }
        }
    }

    /**
     * 服务器选择
     */
    static int LoginService() {
        String key, channel_name;
        String url;
        String shiftServerHttpUrl;
        String resourceUrl;
        int updateVersion;
        int lastVersion;
        int state;
        int actIdx = loginChooseItemlist;
        String[] clientUrl;
        if (ChooseMainIdx == 2) {
            if (targetName == null) {
                return -1;
            } else if (targetName[0] == null) {
                return -1;
            }
            if (targetName[0].length == 0) {
                return -1;
            }
            key = partition_choosed_key;
            channel_name = partition_choosed_key;
            updateVersion = partition_choosed_Version;
            lastVersion = partition_choosed_lastVersion;
            shiftServerHttpUrl = partition_choosed_url;
            resourceUrl = partition_choosed_resourceUrl;
            clientUrl = partition_choosed_path;
            state = partition_choosed_state;
            url = partition_choosed_clientUrl;
        } else {
            key = partition_choosed_key;
            channel_name = partition_choosed_key;
            updateVersion = partition_choosed_Version;
            lastVersion = partition_choosed_lastVersion;
            shiftServerHttpUrl = partition_choosed_url;
            resourceUrl = partition_choosed_resourceUrl;
            clientUrl = partition_choosed_path;
            state = partition_choosed_state;
            url = partition_choosed_clientUrl;
        }
        // Push tag and account registration happen before the version check, so they also run when
        // an update is required.
        XGAPI.setTag(partition_choosed_key);
        XGAPI.registerWithAccount(PassportConn.getCurEmail());
        GameDef.setResourceHttpUrl(resourceUrl);
        GameDef.setClientUpdataHttpUrl(url);
        // The server requires a newer client. The update tip is shown, and clientUrl is kept in
        // scriptHttpPath for the update command.
        if (updateVersion > GameDef.getVersion()) {
            Lstatus = 5;
            String[] command = {"update", UtilAPI.tipCommandReturn};
            short bx[] = {3295, 2547};
            String bs[] = {"版本更新", "返回"};
            UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(1515, "re_提示更最新版",
                    new String[][]{
                            {"当前版本", GameDef.getFullVersion()},
                            {"最新版本", lastVersion + ""}
                    }
            ), command, bx, bs, 0);
            scriptHttpPath = clientUrl;
        } else {
            // State 0 first requests roles for a server change on the shift-server URL. Any other
            // state goes straight to setForLogin.
            if (state == 0) {
                GameDef.setShiftServerHttpUrl(shiftServerHttpUrl);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465, "di_联网转服角色", null));
                reqShiftServerRole(channel_name);
            } else {
                setForLogin(key, updateVersion, lastVersion, shiftServerHttpUrl, resourceUrl, clientUrl, state);
            }
        }
        return -1;
    }

    static void PageChange(int page_change_type) {
        // Works on a local copy, so swapping lists below never changes the stored selection.
        int target_Idx = LoginNew.target_Idx;
        if (page_change_type == 0) {
            if (CurPage == 1 || TotalPageNum == 1) {
                return;
            }
            // Chooses which list is checked for loaded data. A value of 0 becomes 1; 1 becomes 0,
            // or 2 when list 0 is empty; 2 stays 2.
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }

            // Moving back to page 1 needs no load check.
            if (CurPage == 2) {
                CurPage--;
                CurPageShowNum = row * col;
            } else {
                // The previous page counts as loaded only if its first and last slots are filled.
                // With CurPage 4 and 6 per page, these are slots 12 and 17. Otherwise a load is
                // requested and the page does not change yet.
                if (targetId[target_Idx][(CurPage - 2) * row * col] == null || targetId[target_Idx][((CurPage - 1) * row * col) - 1] == null) {
                    LoadPassportLogin("pre", CurPage - 1, target_Idx + 31);
                } else {
                    CurPage--;
                    CurPageShowNum = row * col;
                }
            }
        } else if (page_change_type == 1) {
            if (TotalPageNum > 1) {
                // Type 1 asks for a page number through text input, and only when there is more
                // than one page.
                BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (CurPage == TotalPageNum || TotalPageNum == 1) {
                return;
            }
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }
            // Checks the first and last slot of the next page. On the final page, the last slot is
            // set by finalPageNum: with CurPage 2, TotalPageNum 3 and finalPageNum 4, the slots
            // are 12 and 15.
            if (targetId[target_Idx][CurPage * row * col] == null || targetId[target_Idx][(CurPage + 1 == TotalPageNum ? (CurPage) * row * col + finalPageNum - 1 : ((CurPage + 1) * row * col) - 1)] == null) {
                LoadPassportLogin("post", CurPage + 1, target_Idx + 31);
            } else {
                CurPage++;
                // CurPageShowNum changes only on reaching the final page.
                if (CurPage == TotalPageNum) {
                    CurPageShowNum = finalPageNum;
                }
            }
        }
    }

    static void PageGroupActivity(int page_change_type) {
        int target_Idx = LoginNew.target_Idx;

        if (page_change_type == 0) {
            if (activityCurPage == 1 || activityTotalPageNum == 1) {
                return;
            }
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }
            if (activityCurPage == 2) {
                activityCurPage--;
                activityCurPageShowNum = activityrow * activitycol;
            } else {
                // Backward paging uses the activity page size of 5. If a load is requested, the
                // list below is rebuilt on the unchanged page.
                if (targetId[target_Idx][(activityCurPage - 2) * activityrow * activitycol] == null || targetId[target_Idx][((activityCurPage - 1) * activityrow * activitycol) - 1] == null) {
                    LoadPassportLogin("pre", activityCurPage - 1, target_Idx + 31);
                } else {
                    activityCurPage--;
                    activityCurPageShowNum = activityrow * activitycol;
                }
            }
            initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
        } else if (page_change_type == 1) {
            if (activityTotalPageNum > 1) {
                BaseInput.showText("activitycompage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (activityCurPage == activityTotalPageNum || activityTotalPageNum == 1) {
                return;
            }
            // Forward activity paging makes no load check.
            activityCurPage++;
            initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
        }

    }

    /**
     * Role pages come from chooseRole_ID, which is already in memory, so paging only moves the
     * page and redraws.
     */
    static void PageRoleChange(int page_change_type) {
        if (page_change_type == 0) {
            if (roleCurPage == 1 || roleTotalPageNum == 1) {
                return;
            }

            roleCurPage--;
            roleCurPageShowNum = rolerow * rolecol;
            initRoleGroup(comlistChooseRole, chooseRole_ID.length, ChooseRolePos);
        } else if (page_change_type == 1) {
            if (roleTotalPageNum > 1) {
                BaseInput.showText("rolepage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (roleCurPage == roleTotalPageNum || roleTotalPageNum == 1) {
                return;
            }
            roleCurPage++;
            initRoleGroup(comlistChooseRole, chooseRole_ID.length, ChooseRolePos);
        }
    }

    /**
     * Pages through preC_ids with the same role paging fields used for the role list.
     */
    static void PageSerViceRoleChange(int page_change_type) {
        int target_Idx = LoginNew.target_Idx;
        if (page_change_type == 0) {
            if (roleCurPage == 1 || roleTotalPageNum == 1) {
                return;
            }
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }
            if (roleCurPage == 2) {
                roleCurPage--;
                roleCurPageShowNum = rolerow * rolecol;
            } else {
                roleCurPage--;
                roleCurPageShowNum = rolerow * rolecol;
            }
            initRoleGroup(challengelistChoose, preC_ids.length, SerViceChooseRolePos);
        } else if (page_change_type == 1) {
            if (roleTotalPageNum > 1) {
                BaseInput.showText("rolepage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (roleCurPage == roleTotalPageNum || roleTotalPageNum == 1) {
                return;
            }
            roleCurPage++;
            initRoleGroup(challengelistChoose, preC_ids.length, SerViceChooseRolePos);
        }
    }
}
