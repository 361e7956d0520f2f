package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

public class GeneralPage {

    // 修炼，查看功能
    public static void updateTrainPage() {
        // When the dialog reports a return, the page leaves editing mode and skips all other input
        // this frame.
        if (DialogScreen.checkReturnOnly() == 0) {
            trainMode = 0x01;
            return;
        }

        String input = BaseInput.getText("trainTime", trainTimeText);
        if (!input.equals("") && BaseUtil.isDigital(input)) {
            // Only values of at most five digits and below 32768 are accepted, so the count fits
            // in a positive short. Any other input leaves the previous text and count unchanged.
            if (input.length() <= 5
                    && BaseUtil.intValue(input) < 32768) {
                trainTimeText = input;
                recruitCount = BaseUtil.intValue(input);
            }

        }

        if (BaseExt.getCurPatForm() == 3) {
            // On pattern form 3 the field is re-read and kept on screen every frame, bypassing the
            // digit and range filter above.
            trainTimeText = BaseInput.getText("trainTime",
                    trainTimeText);
            BaseInput.showText(1, "trainTime", "", trainTimeText, 0, 0, 4, 1, false);
        }

        if (BaseInput.isSingleKeyPressed(4)
                || BaseInput.isPointerAction(1, levelCounts[0], levelCounts[1], levelCounts[2], levelCounts[3])) {
            if (BaseUtil.isDigital(trainTimeText)) {
                // This button never lowers the count below 1.
                if (recruitCount > 1)
                    recruitCount--;

                trainTimeText = String.valueOf(recruitCount);
                BaseInput.clearText("trainTime");
            }
        } else if (BaseInput.isSingleKeyPressed(8)
                || BaseInput.isPointerAction(1, buttonRect6[0], buttonRect6[1], buttonRect6[2], buttonRect6[3])) {
            if (BaseUtil.isDigital(trainTimeText)) {
                if (rewardId > 0 && lastSourceId > 0) {
                    // The upper bound is the larger of the two quotients. For example, 1000 / 100
                    // = 10 and 50 / 10 = 5 give 10, so the count rises to 10 at most and a count
                    // of 12 drops back to 10. Both divisors are checked above, so neither division
                    // is by zero.
                    long now = valneRen.data.PlayerData.getResourceAmount() / rewardId;
                    long base = valneRen.data.GameSessionData.getLastLoginTime() / lastSourceId;
                    int data = (int) (base > now ? base : now);
                    if (data > recruitCount) {
                        recruitCount++;
                    } else {
                        recruitCount = data;
                    }
                } else {
                    // With either divisor at zero there is no upper bound and the count simply
                    // increases.
                    recruitCount++;
                }

                trainTimeText = String.valueOf(recruitCount);
                BaseInput.clearText("trainTime");
            }
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            trainMode = 0x01;
            UiWidgets.MenuManager.setSelectedIndex("train", 1);
            TipPanel.resetPressTimer();
            BaseInput.clearState();
        } else {
            if (BaseInput.isSingleKeyPressed(131072)) {
                trainMode = 0x01;
                UiWidgets.MenuManager.setSelectedIndex("train", 0);
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }
        }

        // Key 1 on the first entry takes input away from the menu by clearing trainMode.
        if (UiWidgets.MenuManager.getSelectedIndex("train") == 0
                && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
            trainMode = 0;
        }

        // trainMode chooses how the menu handles input: mode 3 while trainMode is 1, otherwise
        // mode 2.
        String event = UiWidgets.MenuManager.handleInput("train", trainMode == 1 ? 3 : 2);

        // An event ending in "2" confirms the selected entry. One ending in "1" only puts the menu
        // back into mode 1.
        if (event.endsWith("2")) {
            byte selected = UiWidgets.MenuManager.getSelectedIndex("train");

            if (selected == 0) { //修炼
                if (BaseUtil.isDigital(trainTimeText)) {
                    recruitCount = BaseUtil.intValue(trainTimeText);

                    // trainTimeText can also be set straight from the text field on pattern form 3
                    // without the five-digit filter, so the range is checked again before training
                    // starts. 32768 is one past the largest positive short.
                    if (recruitCount >= 32768) {
                        TipPanel.setTipText(valneRen.data.TextRes.getText(2446, "re_提示修炼时间超过上限", null), 0x01);
                        return;
                    }

                    stage = 15;
                    // Stage 15 is set before the menu is shown, and only when the time is within
                    // range.
                    showTrainMenu();
                }
            } else if (selected == 1) {
                stage = 2;
                UiWidgets.MenuManager.removeGroup("train", true);
            } else if (selected == 2) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "trainTime", valneRen.data.TextRes.getText(1292, "di_修炼时间", null), trainTimeText, 0, 1, 8, 1, false);
            }
        } else {
            if (event.endsWith("1"))
                trainMode = 0x01;
        }
    }

    // 名将列表单行绘图
    public static void drawGeneralRow(int index, int x, int y, int w, int h) {
        // The row at currentIndex is drawn in the highlight colour; all other rows use the third
        // dialog colour.
        int textColor = (currentIndex == index) ? 0x7EF8C3 : DialogScreen.colorList[2];
        short spriteId = TipPanel.resolveIconRes(cachedShorts[index], 0);
        // iconW holds the sprite's height and iconH its width, and the code below uses them that
        // way: iconW centres the icon vertically and iconH offsets the text.
        int iconW = BaseRes.getResHeight(spriteId, 0);
        int iconH = BaseRes.getResWidth(spriteId, 0);
        int iconY = y + (h - iconW) / 2;
        BaseRes.drawPng(spriteId, x, iconY, 0); //绘制左侧图片

        remainingTime(expireTimes[index]);
        String text = cachedNames[index];
        // The row is split into two halves, with the name centred in the top half and the level in
        // the bottom half. With h = 60 and a 20-pixel font, the name is drawn at y + 5 and the
        // level at y + 35.
        int hal = h / 2;
        int cx = x + 5 + iconH;
        // Text is centred in the area to the right of the icon, keeping 5 pixels clear on each
        // side of that area.
        int tw = w - iconH - 10;
        int ty = y + (hal - BasePaint.getFontHeight()) / 2;
        int tx = cx + ((tw - BasePaint.getStringWidth(text)) / 2);
        TipPanel.drawColorString(text, tx, ty, 0, textColor);// 绘制将领名字

        String level_name = (int) cachedBytes[index] + valneRen.data.TextRes.getText(1586, "di_级", null);
        tx = cx + ((tw - BasePaint.getStringWidth(level_name)) / 2);
        ty = y + hal + (hal - BasePaint.getFontHeight()) / 2;
        TipPanel.drawColorString(level_name, tx, ty, 0, textColor);// 绘制等级
        short iconRes = cachedShortsB[index];
        if (iconRes > 0) {
            int img1 = DialogScreen.getImageIdA(iconRes);

            if (img1 > 0) {
                int img9X = x + iconH / 2;
                int img9Y = iconY + iconW / 2;
                // The sprite tag is built from the level text, so rows of the same level share one
                // sprite. It is moved to this row's position before each draw.
                String tagName = "ownfamousGuanhuan_" + level_name;
                BaseRes.newSprite(tagName, img1, img9X, img9Y);
                if (1 == BaseRes.isPlaying(tagName)) {
                    BaseRes.playSprite(tagName, 0, -1);
                }
                BaseRes.setSpriteX(tagName, img9X);
                BaseRes.setSpriteY(tagName, img9Y);
                BaseRes.runSprite(tagName);
                BaseRes.drawSprite(tagName, 0);
            }
        }
    }


    public static final byte FLAG_ONE = 1;
    public static final byte KIND_EXTRA = 2;
    public static final byte LIMIT = 26;

    /**
     * With menuIndex 10 this is true only in stage 26; otherwise it is true in every stage except
     * 2.
     */
    public static boolean isNpcLike() {
        return (menuIndex == 10)
                ? (stage == 26)
                : (stage != 2);
    }

    public static boolean lastCheckOk;
    public static byte lastAction;
    public static int exchangeCount;
    public static int recruitCount;
    public static short historyFlag;
    public static byte generalRank;
    public static int trainLevel;
    public static byte trainMode;
    public static String trainTimeText;
    public static long generalId2;
    public static short albumCount;
    public static short itemId;
    public static int itemCount;
    public static boolean alreadyOwned;
    public static short banCount;
    public static long rewardId;
    public static long lastSourceId;
    public static String generalName;
    public static short tradeType;
    public static long currentUnitId;
    public static long fiefSeed;
    public static String rewardMessage;
    public static byte buttonRow; // 页面状态
    public static short panelOffset;
    public static int menuIndex; // 菜单索引
    public static int[] attrPoints;
    public static int[] buttonRect5;
    public static int[] buttonRect6;
    public static int[] levelCounts;
    public static short[] iconIds;
    public static short[] buttonRectB2;
    public static byte stage; // 当前阶段
    public static int curGeneralId;
    public static String[] buttonLabels;
    public static long lastCheckTime;
    public static byte[] saveBuffer;
    public static byte[] cachedBytes;
    public static String[] cachedNames;
    public static short[] cachedShorts;
    public static short[] cachedShortsB;
    public static long[] expireTimes;
    public static short scrollOffset;
    public static short[][][] layoutTable;

    // 解析名将查询结果
    public static void onSearchResponse(String key) {
        // The waiting flag is cleared first so that waiting ends on both the not-found and the
        // found path.
        TipPanel.isWaiting = false;
        if (BaseIO.readByte(key) == 1) {
            DialogScreen.isScrolling = true;
            String message = valneRen.data.TextRes.getText(1331, "di_未找到名将", null);
            // Row 26 shows the not-found dialog. A result of 0 there returns to row 24, and any
            // other result is passed to the caller.
            buttonRow = 26;
            ArmyEquipPage.showDialog(message, (short) 0, null, null, (short) 8851, false);
        } else {
            // Fields must be read in exactly this order to match the response layout. The unused
            // short is still read so the following fields stay aligned.
            String name = BaseIO.readUTF(key);
            short history = BaseIO.readShort(key);
            byte rank = BaseIO.readByte(key);
            BaseIO.readShort(key); // 未使用的字段
            short type = BaseIO.readShort(key);
            short offset = BaseIO.readShort(key);
            short item = BaseIO.readShort(key);
            short album = BaseIO.readShort(key);
            short ban = BaseIO.readShort(key);
            alreadyOwned = BaseIO.readBoolean(key);
            generalName = name;
            historyFlag = history;
            generalRank = rank;
            tradeType = type;
            panelOffset = offset;
            itemId = item;
            albumCount = album;
            banCount = ban;
            // Row 28 is the detail page handled by runStateMachine.
            buttonRow = 28;
            initDetailPage();
        }
    }

    public static String listKey;

    // 名将页面按钮操作
    public static int runStateMachine() {

        // Each value of buttonRow is one page or dialog. Returning -1 keeps this page open, and
        // any other value is passed to the caller. An unknown row does nothing and returns -1.
        switch (buttonRow) {
            case 28:// 名将页面
                int confirm = handlePointerInput();
                if (confirm == 1) {
                    // The gold path checks a different stock by kind: with historyFlag 0 it
                    // compares the value from getLastLoginTime, otherwise merit, each against
                    // banCount. If the stock is short, row 38 opens, which offers recharge through
                    // row 50.
                    if (historyFlag == 0 && valneRen.data.GameSessionData.getLastLoginTime() < banCount) {
                        DialogScreen.isScrolling = true;
                        buttonRow = 38;
                        String shu = valneRen.data.TextRes.getText(1318, "re_画册黄金", new String[][]{{"名将", generalName}, {"数量", String.valueOf(albumCount)}});
                        ArmyEquipPage.showDialog(shu, (short) 2557, null, null, (short) 918, false);
                    } else if (historyFlag > 0 && valneRen.data.PlayerData.getMerit() < banCount) {
                        DialogScreen.isScrolling = true;
                        buttonRow = 38;
                        String shu = valneRen.data.TextRes.getText(3072, "re_交换史诗名将画册战功不足", new String[][]{{"名将", generalName}, {"数量", String.valueOf(banCount)}});
                        ArmyEquipPage.showDialog(shu, (short) 0, null, null, (short) 918, false);
                    } else {
                        DialogScreen.isScrolling = true;
                        // If the album is already owned, a warning is shown first (row 40).
                        // Confirming it leads to the same purchase confirmation, row 45.
                        if (alreadyOwned) {
                            buttonRow = 40;
                            String shua = valneRen.data.TextRes.getText(1319, "re_已有画册", new String[][]{{"名将", generalName}});
                            int help = 2560;
                            int colour = 896;
                            if (historyFlag > 0) {
                                shua = valneRen.data.TextRes.getText(3071, "re_已有画册_史诗名将", new String[][]{{"名将", generalName}});
                                help = 2570;
                                colour = 320;
                            }
                            ArmyEquipPage.showDialog(shua, (short) help, null, null, (short) colour, false);
                        } else {
                            buttonRow = 45;
                            String sararu = valneRen.data.TextRes.getText(1320, "re_确定黄金画册", new String[][]{{"数量", String.valueOf(banCount)}, {"数量1", generalName}});
                            int help2 = 2570;
                            if (historyFlag > 0) {
                                sararu = valneRen.data.TextRes.getText(3069, "re_史诗名将战功交换确认", new String[][]{{"数量", String.valueOf(banCount)}, {"名将", generalName}});
                                help2 = 320;
                            }
                            ArmyEquipPage.showDialog(sararu, (short) 2570, null, null, (short) help2, false);
                        }

                    }
                } else if (confirm == 2) {
                    DialogScreen.isScrolling = true;
                    buttonRow = 30;
                    ArmyEquipPage.showDialog(rewardMessage, (short) 0, null, null, (short) 8900, false);
                } else if (confirm == 3) {
                    // 返回名将列表
                    buttonRow = 24;
                } else if (confirm == 0) {
                    // The item path needs albumCount of itemId in the bag. If the items are short
                    // it goes to row 32; if the album is owned it goes to row 34, which can
                    // continue to the exchange confirmation, row 47.
                    if (albumCount > valneRen.data.ItemBag.getItemCount(itemId)) {
                        DialogScreen.isScrolling = true;
                        buttonRow = 32;
                        String brawls = valneRen.data.TextRes.getText(1321, "re_交换画册", new String[][]{{"名将", generalName}, {"数量", String.valueOf(albumCount)}});
                        int help3 = 3135;
                        int colour = 8896;
                        if (historyFlag > 0) {
                            brawls = valneRen.data.TextRes.getText(3073, "re_交换史诗名将画册道具不足", new String[][]{{"名将", generalName}, {"数量", String.valueOf(albumCount)}, {"道具", valneRen.data.ItemTable.getTitle(itemId)}});
                            help3 = 0;
                        }
                        ArmyEquipPage.showDialog(brawls, (short) help3, null, null, (short) colour, false);
                    } else {
                        DialogScreen.isScrolling = true;
                        if (alreadyOwned) {// 判断原状态为已拥有
                            buttonRow = 34;
                            String ingame = valneRen.data.TextRes.getText(1319, "re_已有画册", new String[][]{{"名将", generalName}});
                            if (historyFlag > 0) {
                                ingame = valneRen.data.TextRes.getText(3071, "re_已有画册_史诗名将", new String[][]{{"名将", generalName}});
                            }
                            ArmyEquipPage.showDialog(ingame, (short) 2570, null, null, (short) 320, false);
                        } else {
                            buttonRow = 47;
                            String civil = valneRen.data.TextRes.getText(1322, "re_确定交换画册", new String[][]{{"数量", String.valueOf(albumCount)}, {"名将", generalName}});
                            if (historyFlag > 0) {
                                civil = valneRen.data.TextRes.getText(3068, "re_史诗名将道具交换确认", new String[][]{{"数量", String.valueOf(albumCount)}, {"道具", valneRen.data.ItemTable.getTitle(itemId)}, {"名将", generalName}});
                            }
                            ArmyEquipPage.showDialog(civil, (short) 2570, null, null, (short) 320, false);
                        }
                    }

                }
                break;

            case 30: // 显示名将信息
                int iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    buttonRow = 28;
                } else {
                    return -1;
                }
                break;

            // Rows 46 and 48 behave the same way. Confirming sends the request only once the
            // cooldown has expired; otherwise row 42 is opened.
            case 46:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                if (iconSelect == 0) {
                    // 返回
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    // 确定
                    lastCheckOk = isCooldownExpired();
                    if (lastCheckOk) {
                        sendRequestPacket();
                    } else {
                        buttonRow = 42;
                        initPage();
                    }
                }
                break;

            case 48:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                if (iconSelect == 0) {
                    // 返回
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    // 确定
                    lastCheckOk = isCooldownExpired();
                    if (lastCheckOk) {
                        sendRequestPacket();
                    } else {
                        buttonRow = 42;
                        initPage();
                    }
                }
                break;

            // Result 4 returns 0, which leaves the page; results outside 1 to 4 other than -1 are
            // passed up unchanged.
            case 24:
                // 显示名将子命令
                iconSelect = handleInput();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                if (iconSelect == 1) {
                    // 搜索
                    requestFamousSearch(buttonLabels[0]);
                    // "联网查询中"
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1356, "di_联网查询中", null));
                } else if (iconSelect == 2) {
                    // 显示名将列表
                    buttonRow = 44;
                    layoutFamousList();
                } else if (iconSelect == 3) {
                    lastCheckOk = isCooldownExpired();
                    if (lastCheckOk) {
                        sendRequestPacket();
                    } else {
                        buttonRow = 42;
                        initPage();
                    }
                } else if (iconSelect == 4) {
                    // 返回
                    return 0;
                } else {
                    return iconSelect;
                }
                break;

            case 44:
                // 显示名将列表状态
                iconSelect = updateFamousGeneralPage();
                if (iconSelect == -1) {
                    return iconSelect;
                }
                // Results 1 to 4 keep the list open, and 0 goes back to the command row 24.
                if (iconSelect == 1 || iconSelect == 2 || iconSelect == 3
                        || iconSelect == 4) {
                } else if (iconSelect == 0) {
                    buttonRow = 24;
                } else {
                    return iconSelect;
                }
                break;
            case 26:// 未找到名将的提示
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect != 0) {
                    return iconSelect;
                }
                buttonRow = 24;
                break;
            case 42:

                iconSelect = handleSelectInput();
                if (iconSelect == -1) {
                    return -1;
                }

                if (iconSelect == 1) {
                    initCommands();
                } else if (iconSelect == 0) {
                    TipPanel.showMessage(valneRen.data.TextRes.getText(53, "di_联网数据请求", null));
                    // Result 0 requests the detail of the general under currentIndex by name, with
                    // an id of 0.
                    requestFamousDetail(0L, cachedNames[currentIndex]);
                } else {
                    return iconSelect;
                }
                break;
            case 34:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 1) {
                    // 交换画册的确认
                    buttonRow = 47;
                    String text12 = valneRen.data.TextRes
                            .getText(1322, "re_确定交换画册",
                                    new String[][]{
                                            {"数量", String.valueOf(albumCount)},
                                            {"名将", generalName}
                                    });

                    if (historyFlag > 0) {
                        text12 = valneRen.data.TextRes
                                .getText(3068, "re_史诗名将道具交换确认",
                                        new String[][]{
                                                {"数量", String.valueOf(albumCount)},
                                                {"道具", valneRen.data.ItemTable.getTitle(itemId)},
                                                {"名将", generalName}
                                        });
                    }
                    ArmyEquipPage.showDialog(text12, (short) 2570,
                            null, null, (short) 320, false);


                } else if (iconSelect == 0) {
                    // 返回按钮
                    buttonRow = 28;
                } else {
                    return iconSelect;
                }
                break;

            case 32:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    //道具不足，返回按钮
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    buttonRow = 30;
                    ArmyEquipPage.showDialog(rewardMessage, (short) 0, null, null,
                            (short) 8900, false);
                } else {
                    return iconSelect;
                }
                break;

            case 40:// 已有画册时的确认
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    // 返回按钮
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    // 确定
                    buttonRow = 45;
                    String text22 = valneRen.data.TextRes
                            .getText(1320, "re_确定黄金画册",
                                    new String[][]{
                                            {"数量", String
                                                    .valueOf(banCount)},
                                            {"数量1", generalName}
                                    });

                    int poiuyt = 8899;
                    if (historyFlag > 0) {
                        text22 = valneRen.data.TextRes
                                .getText(3069, "re_史诗名将战功交换确认",
                                        new String[][]{
                                                {"数量", String.valueOf(banCount)},
                                                {"名将", generalName}
                                        });
                        poiuyt = 320;
                    }
                    ArmyEquipPage.showDialog(text22, (short) 2570, null,
                            null, (short) poiuyt, false);

                } else {
                    return iconSelect;
                }
                break;
            case 47:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 1) {
                    // 交换画册的确认 发送协议
                    setTradeMode(0); // 设置交换0，购买1
                    sendFamousBuy(generalName, 0);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1357, "di_联网交换中", null));
                } else if (iconSelect == 0) {
                    // 返回
                    buttonRow = 28;
                }

                break;
            case 38:
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 0) {
                    // 返回按钮
                    buttonRow = 28;
                } else if (iconSelect == 1) {
                    buttonRow = 50;
                    ChargeState.open();
                } else {
                    return iconSelect;
                }
                break;
            case 45:// 名将确定
                iconSelect = ArmyEquipPage.pollInputState();
                if (iconSelect == 1) {
                    // 发送购买协议
                    setTradeMode(1); // 设置交换0，购买1
                    sendFamousBuy(generalName, 1);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1358, "di_联网购买中", null));
                } else if (iconSelect == 0) {
                    // 关闭
                    buttonRow = 28;
                }
                break;
            case 50:
                // A nonzero result from the recharge screen is passed up; 0 returns to the detail
                // row 28.
                iconSelect = ChargeState.update();
                if (iconSelect != 0) {
                    return iconSelect;
                }
                buttonRow = 28;
                break;
            case 43:
                iconSelect = handleSkillCheckInput();
                if (iconSelect != 0) {
                    return iconSelect;
                }
                // Row 43 goes back to row 42 once its input yields 0.
                buttonRow = 42;
                break;
        }

        return -1;
    }

    public static int selectedIndex; // 选中的索引
    public static int currentIndex; // 当前索引

}
