package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.data.GameSessionData;

public class AccountBindPage {

    public static final String REGIST_ACCOUNT_KEY = "registAccount";
    public static final String REGIST_PASSWORD_KEY = "registPassword";

    public static final int PAGE_GAME_START = 56;

    public static int currentPage;
    public static int lastPageIndex;
    public static int pageCount;

    public static final int RESOURCE_CODE = 1744;
    public static final int ROW_COUNT = 20;
    public static final short TIP_TEXT_ID = 1687;
    public static short[] jobIdList;
    public static int headerValue2;

    public static int hoverIndex;

    public static String[] activityNames;
    public static String[] activityStartTimes;
    public static String[] activityEndTimes;
    public static int[] accountIdList;
    public static int[] labelRects;
    public static int barHeight;
    public static int labelWidth;
    public static int barValue;
    public static int[] checkRects;
    public static int buttonWidth;
    public static short[] buttonRects;

    public static boolean mailEnabledFlag;
    public static boolean bindRequired;

    public static String[] categoryKeys;
    public static String[] partitionLabels;
    public static byte[] headerBytes;

    public static int[][] activityLevels;
    public static String[][] activityNotes;
    public static byte[][] activityCategories;
    public static String[][] activityImages;
    public static String[][][] activityResPaths;   //活动资源路径
    public static int[][] activityOrders;

    public static int[][] accountDataTable;
    public static String[][] activityTitles;
    public static String[][] activityDetails;
    public static String[][] activityExtras;
    public static String[][] activityDescs;
    public static byte[][] activityFlags;

    public static int fontHeight = BasePaint.getFontHeight();
    public static String[] defaultAccountSuffixes;
    public static byte subState;
    public static String accountText;
    public static String passwordText;

    public static void handleLoginResponse(String value) {
        String[] lines = ExtAPI.split(value, "`");
        // A reply whose first field is a negative number is a failure. Its optional second field
        // is the message; otherwise a default text is shown.
        if (lines[0].startsWith("-") && BaseUtil.intValue(lines[0]) < 0) {
            if (lines.length < 2) {
                TipPanel.showConfirm(valneRen.data.TextRes.getString(1527, "di_提示登陆失败", null));
            } else {
                TipPanel.showConfirm(lines[1]);
            }
        } else {
            TipPanel.setPopupFlag(false);
            String[] arrays = ExtAPI.split(value, "\n", false);
            String[] splits = ExtAPI.split(arrays[0], "`");
            NetClient.setAccountId(splits[0]);
            NetClient.setAccountName(splits[1]);
            String hGetString = splits[2];
            // An all-zero session key counts as no key, which can trigger the unbound-account
            // prompt below.
            if (hGetString.equals("00000000000")) {
                hGetString = "";
            }
            GameSessionData.setSessionKey(hGetString);
            // The bind prompt appears only when there is no key and config flag 13 is 0.
            if (hGetString.equals("") && ConfigStore.getFlag(13) == 0) {
                TipPanel.setPopupFlag(true);
                bindRequired = true;
                TipPanel.showDialog(valneRen.data.TextRes.getString(1523, "di_提示未绑定", null), 0);
            }

            // The second-to-last field of the account line is shown as a dialog when it is
            // non-empty and the line has more than four fields.
            if (!splits[splits.length - 2].equals("") && splits.length > 4) {
                TipPanel.setPopupFlag(true);
                TipPanel.showDialog(splits[splits.length - 2], 1);
            }
            BaseUtil.intValue(splits[splits.length - 1]);
            String[] temp = new String[0];
            if (!arrays[1].equals("")) {
                temp = ExtAPI.split(arrays[1], "`", false);
            }
            // The first three categories are fixed with keys "1" to "3". Server categories follow
            // from index 3 and are marked by header byte -100.
            String[] temp2 = { "最近", "推荐", "全部" };
            int length = 0;
            if (temp != null) {
                length = temp.length + 3;
                categoryKeys = new String[length];
                partitionLabels = new String[length];
                headerBytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    if (i < 3) {
                        categoryKeys[i] = "" + (i + 1);
                        partitionLabels[i] = temp2[i];
                        headerBytes[i] = (byte) 0;
                    } else {
                        // Each server category entry must look like "key:label".
                        String[] temp4 = ExtAPI.split(temp[i - 3], ":");
                        categoryKeys[i] = temp4[0];
                        partitionLabels[i] = temp4[1];
                        headerBytes[i] = (byte) -100;
                    }
                }
            } else {
                length = 3;
            }
            String[] temp3;
            // In this mode only lines containing "体验" are kept. The first loop counts them to size
            // the array and the second loop fills it.
            if (GameConfig.getSpecialAttr() == 1) {
                int length2 = 0;
                for (int i = 0; i < (arrays.length - 3); i++) {
                    if (arrays[i + 2].indexOf("体验") >= 0) {
                        length2++;
                    }
                }
                temp3 = new String[length2];
                int count = 0;
                for (int i = 0; i < (arrays.length - 3); i++) {
                    if (arrays[i + 2].indexOf("体验") >= 0) {
                        temp3[count] = arrays[i + 2];
                        count++;
                    }
                }
            } else {
                temp3 = new String[arrays.length - 3];
                for (int i = 0; i < temp3.length; i++) {
                    temp3[i] = arrays[i + 2];
                }
            }
            int size = temp3.length;

            String[] keys = new String[size];
            String[] nameIds = new String[size];
            String[] scriptIds = new String[size];
            String[] descIds = new String[size];
            String[] flags = new String[size];
            String[] statuses = new String[size];
            int[] orders = new int[size];
            int[] minVersions = new int[size];
            int[] maxVersions = new int[size];
            byte[] types = new byte[size];
            String[] levels = new String[size];
            byte[] leafs = new byte[size];

            int[] counts = new int[length];
            for (int i = 0; i < size; i++) {
                // Each activity line needs at least 12 "`"-separated fields, or the reads below
                // throw.
                String[] temp4 = ExtAPI.split(temp3[i], "`");
                keys[i] = temp4[0];
                nameIds[i] = temp4[1];
                // 未匹配到分类时归入"全部"
                int index = 2;
                for (int j = 0; j < categoryKeys.length; j++) {
                    if (categoryKeys[j].equals(keys[i])) {
                        index = j;
                        break;
                    }
                }
                counts[index]++;
                scriptIds[i] = temp4[2];
                descIds[i] = temp4[3];
                flags[i] = temp4[4];
                orders[i] = BaseUtil.intValue(temp4[5]);
                minVersions[i] = BaseUtil.intValue(temp4[6]);
                types[i] = (byte) BaseUtil.intValue(temp4[7]);
                levels[i] = temp4[8];
                leafs[i] = (byte) BaseUtil.intValue(temp4[9]);
                maxVersions[i] = BaseUtil.intValue(temp4[10]);
                statuses[i] = temp4[11];
            }

            accountDataTable = new int[length][];
            activityExtras = new String[length][];
            activityDescs = new String[length][];
            activityDetails = new String[length][];
            activityFlags = new byte[length][];
            activityLevels = new int[length][];
            activityTitles = new String[length][];
            activityNotes = new String[length][];
            activityCategories = new byte[length][];
            activityImages = new String[length][];
            activityResPaths = new String[length][][];
            activityOrders = new int[length][];
            String basePath = "/game/" + SessionInfo.getGameDir();
            for (int j = 0; j < length; j++) {
                activityTitles[j] = new String[counts[j]];
                activityExtras[j] = new String[counts[j]];
                activityDescs[j] = new String[counts[j]];
                activityDetails[j] = new String[counts[j]];
                activityFlags[j] = new byte[counts[j]];
                accountDataTable[j] = new int[counts[j]];
                activityLevels[j] = new int[counts[j]];
                activityNotes[j] = new String[counts[j]];
                activityCategories[j] = new byte[counts[j]];
                activityImages[j] = new String[counts[j]];
                activityResPaths[j] = new String[counts[j]][];
                activityOrders[j] = new int[counts[j]];
                int index = 0;
                for (int k = 0; k < size; k++) {
                    // Items are placed by exact key match, in input order, so each row keeps the
                    // server's order within its category.
                    if (keys[k].equals(categoryKeys[j])) {
                        activityTitles[j][index] = nameIds[k];
                        activityDescs[j][index] = descIds[k];
                        activityDetails[j][index] = scriptIds[k];
                        activityFlags[j][index] = leafs[k];
                        // accountDataTable takes field 6 and activityLevels takes field 10 of each
                        // activity line. The other tables likewise take the fields named in the
                        // locals, so all these tables share one [category][item] shape.
                        accountDataTable[j][index] = minVersions[k];
                        activityLevels[j][index] = maxVersions[k];
                        activityNotes[j][index] = levels[k];
                        activityCategories[j][index] = types[k];

                        // The flags field holds an image name followed by resource paths, each
                        // joined by "Y". For example, "iconYaYb" gives image "icon" and paths
                        // {"a", "b"}.
                        String[] temp5 = ExtAPI.split(flags[k], "Y");
                        activityImages[j][index] = temp5[0];
                        if (temp5.length > 1) {
                            activityResPaths[j][index] = new String[temp5.length - 1];
                            for (int w = 0; w < temp5.length - 1; w++) {
                                activityResPaths[j][index][w] = temp5[w + 1];
                            }
                        } else {
                            // With no paths given, the item falls back to the game's own res and
                            // other folders.
                            activityResPaths[j][index] = new String[2];
                            activityResPaths[j][index][0] = basePath + "/res/";
                            activityResPaths[j][index][1] = basePath + "/other/";
                        }
                        activityOrders[j][index] = orders[k];
                        activityExtras[j][index] = statuses[k];
                        index++;
                    }
                }
            }

            String str = arrays[arrays.length - 1];
            // barValue changes only when the last line is all digits; otherwise it keeps its
            // previous value.
            if (str != null && !str.equals("") && BaseUtil.isDigital(str)) {
                barValue = BaseUtil.intValue(str);
            }
            // The page is selected before the session check is sent, so the tables above must
            // already be built.
            selectPage(0);
            requestSessionValidate(NetClient.getSession());
        }
    }

    public static int selectedIndex;
    public static int selectedIndex_C;
    public static String activityKey;

    /**
     * Returns 0 to 4 for the focused control once it is confirmed, and -1 otherwise. Focus 0 is
     * the list, 1 the accountIdList button, 2 the page label, 3 labelRects and 4 buttonRects.
     */
    public static int pollSelection() {
        boolean pressed = false;
        // With no activity names and lastPageIndex 0 the data is still pending, so mailEnabledFlag
        // turns the glass overlay on.
        if ((activityNames == null) && (lastPageIndex == 0)) {
            mailEnabledFlag = true;
        } else {
            mailEnabledFlag = false;
            lastPageIndex = headerValue2;
        }
        // initChallengeList runs whenever names exist and lastPageIndex is 0, which can happen on
        // every call if headerValue2 is 0.
        if ((activityNames != null) && (lastPageIndex == 0)) {
            initChallengeList();
        }
        int state = TipPanel.getMenuState();
        if (state == 0) {
            // A pointer hit only sets focus and starts the press and returns -1. The choice is
            // reported on a later call, when the menu state reaches 2.
            if (BaseInput.isPointerAction(1, buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3])) {
                selectedIndex = 4;
                TipPanel.startPress(buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3]);
                return -1;
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                selectedIndex = 4;
                TipPanel.resetPressTimer();
                return -1;
            } else if (BaseInput.isPointerAction(1, accountIdList[0], accountIdList[1], accountIdList[2], accountIdList[3])) {
                selectedIndex = 1;
                TipPanel.startPress(accountIdList[0], accountIdList[1], accountIdList[2], accountIdList[3]);
                return -1;
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                selectedIndex = 1;
                TipPanel.resetPressTimer();
                return -1;
            } else if (BaseInput.isPointerAction(1, labelRects[0], labelRects[1], labelRects[2], labelRects[3])) {
                selectedIndex = 3;
                TipPanel.startPress(labelRects[0], labelRects[1], labelRects[2], labelRects[3]);
                BaseInput.clearState();
                return -1;
            } else if (BaseInput.isPointerAction(1, checkRects[0], checkRects[1], checkRects[2], checkRects[3])) {
                selectedIndex = 2;
                TipPanel.startPress(checkRects[0], checkRects[1], checkRects[2], checkRects[3]);
                BaseInput.clearState();
                return -1;
            } else if (selectedIndex != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (selectedIndex <= 4) {
                        selectedIndex--;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (selectedIndex >= 1) {
                        selectedIndex++;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    pressed = true;
                    BaseInput.clearState();
                }
            }
            selectedIndex_C = DataStore.ListModel.getSelectedByName(activityKey);
            int key = DataStore.ListModel.handleInput(activityKey, 3);
            if (DataStore.ListModel.getItemCountByName(activityKey) != 0) {
                // A return equal to the item count moves focus from the list to control 1.
                if (key == DataStore.ListModel.getItemCountByName(activityKey)) {
                    if (DataStore.ListModel.getItemCountByName(activityKey) - 1 == DataStore.ListModel.getItemCountByName(activityKey) - 1) {
                        selectedIndex = 1;
                    }
                } else if (key <= -100) {
                    selectedIndex = 0;
                } else if (key >= 10000) {
                    selectedIndex = 0;
                    pressed = true;
                    BaseInput.clearState();
                }
            }
        }

        String str = BaseInput.getText("compage");
        // Page input is applied only when it is all digits, differs from the current page and lies
        // in 1..pageCount. The text is then cleared so it isn't applied again on the next call.
        if (!str.equals("") && BaseUtil.isDigital(str) && currentPage != 0) {
            if (!str.equals("" + currentPage) && !mailEnabledFlag) {
                int i = BaseUtil.intValue(str);
                if (i >= 1 && i <= pageCount) {
                    currentPage = i;
                    resetRoles();
                    layoutRegistForm();
                    mailEnabledFlag = true;
                    BaseInput.clearText("compage");
                }
            }
        }

        if (mailEnabledFlag) {
            TipPanel.enableGlass();
        }

        if (pressed || state == 2) {
            if (selectedIndex == 0) {
                return 0;
            } else if (selectedIndex == 1) {
                return 1;
            } else if (selectedIndex == 2) {
                return 2;
            } else if (selectedIndex == 3) {
                return 3;
            } else if (selectedIndex == 4) {
                return 4;
            }
        }
        return -1;
    }

    public static void drawActivityList() {
        // 绘制自定义边框
        boolean hk = activityNames == null;
        DialogScreen.drawIllu2((short) 8290);

        //绘制活动列表
        int x = jobIdList[0];
        int y = jobIdList[1];
        int w = jobIdList[2];
        int h = jobIdList[3];

        if (DataStore.ListModel.getItemCountByName(activityKey) <= 0) {
            TipPanel.drawPanel(5, x, y, w, h);
            TipPanel.drawOutlinedString(hk ? valneRen.data.TextRes.getString(219, "di_请求中", null) : valneRen.data.TextRes.getString(5, "di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);
        } else {
            int tempW = BaseUtil.getScreenW() - TipPanel.innerX * 2 - 10 * 2;
            int tempH = TipPanel.innerY + TipPanel.innerHeight - 2;
            TipPanel.drawLabel(x, tempH - barHeight - barHeight / 2, 10, tempW, "", false);

            DataStore.ListModel.drawList(activityKey, x + w, y, h);

            // The row height is the list height divided evenly among the items, minus a 3 px gap.
            // For example, 300 / 5 - 3 = 57.
            int itemH = DataStore.ListModel.getBoundsByName(activityKey)[5] / DataStore.ListModel.getItemCountByName(activityKey) - 3;

            int cY = DataStore.ListModel.getBoundsByName(activityKey)[4];
            int[] temp = BasePaint.getClip();
            BasePaint.setClip(x, y - 3, w, h);
            // activityNames, activityStartTimes and activityEndTimes must each hold at least as
            // many entries as the list has items.
            for (int i = 0; i < DataStore.ListModel.getItemCountByName(activityKey); i++) {
                String temp2 = "(" + valneRen.data.TextRes.getString(121, "di_开始时间", null) + activityStartTimes[i] + "    " + valneRen.data.TextRes.getString(1405, "di_结束时间", null) + activityEndTimes[i] + ")";
                int cY_t = DataStore.ListModel.getItemOffsetByName(activityKey, i);
                // 跳过不在可见区域内的条目
                if (!(((cY_t + itemH - cY) > 0) && ((cY_t - cY) <= h))) {
                    continue;
                }

                // The highlight shows only while the list itself has focus.
                int v = (DataStore.ListModel.getSelectedByName(activityKey) == i && selectedIndex == 0) ? 1 : 0;
                TipPanel.drawPanel(5, x, y + cY_t - cY, w, itemH);
                // The two text lines are centred in the row: y + (itemH - 2 * fontHeight) / 2.
                // With itemH 57 and fontHeight 16 that is a 12 px top margin.
                TipPanel.drawColorString(i + 1 + "、" + activityNames[i], x + 5, cY_t + (y + y + itemH - 2 * fontHeight) / 2 - cY, 0, 0x339999);
                // Time text scrolls only for the selected row, and only when it is wider than the
                // row minus its 10 px padding.
                DataStore.ListRenderer.draw(
                        "ActivityTime" + i,
                        temp2,
                        x + 5,
                        cY_t + (y + y + itemH - 2 * fontHeight) / 2 - cY + fontHeight,
                        w - 10,
                        v != 0 && w - 10 < BasePaint.getStringWidth(temp2),
                        0x32C859);
                if (v != 0) {
                    // The selection frame extends the row by 2 px on each side and 3 px above and
                    // below.
                    TipPanel.drawPanel(3, x - 2, y + cY_t - cY - 3, w + 4, itemH + 6);
                }
            }
            // Restores the clip saved before the loop so later drawing is not trimmed to the list.
            BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
        }

        TipPanel.drawItemSlotRaw(buttonRects[0], buttonRects[1], 8, buttonRects[2], 2547, selectedIndex == 4);

        TipPanel.drawItemSlotRaw(accountIdList[0], accountIdList[1], 8, accountIdList[2], 2612, selectedIndex == 1);

        TipPanel.drawItemSlotRaw(labelRects[0], labelRects[1], 8, labelRects[2], 2617, selectedIndex == 3);

        //页码
        TipPanel.drawLabel(checkRects[0], checkRects[1], 8, checkRects[2], currentPage + "/" + pageCount, selectedIndex == 2);
    }

    public static void resetState() {
        // The settings menu is shown before subState is reset to 0.
        showSettingsMenu();
        subState = 0;
    }

    /**
     * The parameter shadows the static currentPage field; only the argument is sent.
     */
    public static void requestBulletinPage(int currentPage) {
        NetClient.sendRequest(7, "common/bulletin/list.action?session=" + NetClient.getSession() + "&currentPage=" + currentPage + "&target=1,2,3,4,5,7,8,9,10,11,91");
    }

    public static String alterPwKey;

    public static int accountStateValue;
    public static String oldPasswordInput;
    public static String newPasswordInput;
    public static String accountGroup;

    public static String accountInput;

    public static void handleAlterPassword() {
        // Each field is copied into state only when non-empty and changed, so an emptied input
        // never clears the stored value.
        String temp1 = BaseInput.getText("alterAcc");
        if (!temp1.equals("") && !temp1.equals(accountInput)) {
            accountInput = temp1;
        }
        temp1 = BaseInput.getText("originPassword");
        if (!temp1.equals("") && !temp1.equals(oldPasswordInput)) {
            oldPasswordInput = temp1;
        }
        temp1 = BaseInput.getText("newPassword");
        if (!temp1.equals("") && !temp1.equals(newPasswordInput)) {
            newPasswordInput = temp1;
        }
        temp1 = BaseInput.getText("surePassword");
        if (!temp1.equals("") && !temp1.equals(accountGroup)) {
            accountGroup = temp1;
        }
        if (BaseExt.getCurPatForm() == 3) {
            accountInput = BaseInput.getText("alterAcc", accountInput);
            oldPasswordInput = BaseInput.getText("originPassword", oldPasswordInput);
            newPasswordInput = BaseInput.getText("newPassword", newPasswordInput);
            accountGroup = BaseInput.getText("surePassword", accountGroup);
            if (accountStateValue == 0) {
                BaseInput.showText(1, "alterAcc", valneRen.data.TextRes.getString(1537, "di_标题输入账号", null), accountInput, 0, 3, 16, 0, false);
            } else if (accountStateValue == 1) {
                BaseInput.showText(1, "originPassword", valneRen.data.TextRes.getString(1538, "di_标题原密码", null), oldPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 2) {
                BaseInput.showText(1, "newPassword", valneRen.data.TextRes.getString(1539, "di_标题新密码", null), newPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 3) {
                BaseInput.showText(1, "surePassword", valneRen.data.TextRes.getString(1540, "di_标题确认密码", null), accountGroup, 0, 6, 12, 0, false);
            }
        }
        // The selected form row decides which input opens. Rows 0 to 3 are the four text fields, 4
        // submits and 5 goes back.
        accountStateValue = DataStore.FormModel.getSelectedByName(alterPwKey);
        if (DataStore.FormModel.getStateByName(alterPwKey, 3).endsWith("2")) {
            if (accountStateValue == 0) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "alterAcc", valneRen.data.TextRes.getString(1537, "di_标题输入账号", null), accountInput, 0, 3, 16, 0, false);
            } else if (accountStateValue == 1) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "originPassword", valneRen.data.TextRes.getString(1538, "di_标题原密码", null), oldPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 2) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "newPassword", valneRen.data.TextRes.getString(1539, "di_标题新密码", null), newPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 3) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "surePassword", valneRen.data.TextRes.getString(1540, "di_标题确认密码", null), accountGroup, 0, 6, 12, 0, false);
            } else if (accountStateValue == 4) {
                // accountInput, oldPasswordInput, newPasswordInput and accountGroup must be
                // non-null here. The checks run in order and stop at the first failure.
                if (accountInput.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1537, "di_标题输入账号", null));
                    return;
                }
                if (oldPasswordInput.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1538, "di_标题原密码", null));
                    return;
                }
                if (newPasswordInput.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1539, "di_标题新密码", null));
                    return;
                }
                if (accountGroup.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1479, "di_提示二次密码", null));
                    return;
                }
                if (!accountGroup.equals(newPasswordInput)) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1480, "di_提示密码不符", null));
                    return;
                }
                // The confirmation equals the new password at this point, so this length check
                // covers both.
                if (accountGroup.length() < 6) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1481, "di_提示新密6位", null));
                    return;
                }
                if (!BaseUtil.isDigitalOrEn(accountGroup) || !BaseUtil.isDigitalOrEn(newPasswordInput)) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1621, "di_提示密码12位", null));
                    return;
                }
                // The request is sent before the progress message is shown.
                sendChangePassword(accountInput, oldPasswordInput, newPasswordInput, accountGroup);
                TipPanel.showMessage(valneRen.data.TextRes.getString(1455, "di_联网修改密码", null));
            } else if (accountStateValue == 5) {
                layoutAccountMenu();
            }
        }
    }

}
