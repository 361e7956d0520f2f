/*
 * Holds the state of a mail and question screen in static fields, and updates it from stream
 * reads, button presses and paging. readQuestions reads a batch of entries from a BaseIO stream
 * and passes them to putRecords. readItemData reads the detail record for an entry that is already
 * listed, found by its id. handleAction chooses a branch from menuType, faqMode, detailOpen and
 * selectedButton. It checks text lengths, then either opens an input box or sends through
 * sendNewMail or sendMailPacket. showContentPage builds one page of pageTexts and sizes the
 * "battle" slot. All state is shared and static, so arrays such as questionIds, accountNames and
 * accountSubs must be filled before handleAction runs.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ItemBag;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;
import ui.UiLabels;
import ui.UiWidgets;

public class MailPage {

    public static final byte CATEGORY_OTHER = 4;
    public static final byte DEFAULT_MODE = 1;
    public static final byte MODE_ONE = 1;
    public static final short NOT_FOUND_INDEX = -2;
    public static final String SYS_KEY = "sys";
    /**
     * Indexed as [listIdx][entry]. readItemData sets an entry to 1 once its detail record has been
     * read.
     */
    public static byte[][] mailTypes;
    /**
     * Indexed as [listIdx][entry]. readQuestions treats a null outer array or a null row as a list
     * that has not been allocated yet.
     */
    public static long[][] answerIds;
    public static String[][] answerTexts;
    public static String[][] answerList;
    public static byte[][] answerTypes;
    /**
     * In faqMode 1, the values -1 and 0 mean nothing is chosen. The value accountNames.length
     * picks the custom text in autoFaqText, and any other value picks accountNames[selectedIndex -
     * 1].
     */
    public static int selectedIndex;
    /**
     * Works like selectedIndex but over accountSubs[selectedIndex - 1]. The value equal to that
     * row's length picks the custom text.
     */
    public static int selectedSubIndex;
    public static long[] questionIds;
    /**
     * handleAction treats states 3, 4 and 5 as one group and states 0, 1 and 2 as another.
     */
    public static byte[] questionStates;
    public static byte[] questionViewed;
    public static long[] askTimes;
    public static String[] itemNames;
    public static String[] altNames;
    public static byte[] resultFlags;
    public static String[] authors;
    public static String[][] enemyLines;
    public static int[] answerCounts;
    public static String[][] altRows;
    public static int[] itemLevels;
    /**
     * Compared with the current time minus askTimes for the same question. It is reset to 0 once
     * it has run out, so later checks skip the wait.
     */
    public static long[] cooldownDurations;
    public static short[][][] itemRects;
    public static short[][][] altShapes;
    public static short[][][] allyUnitStats;
    public static String[] accountNames;
    public static String[][] accountSubs;
    public static String autoFaqText;
    public static String feedbackText;
    public static String pendingText;
    public static String phoneNumber;
    public static String battleResult;
    public static String[] pageTexts;
    public static int pageSize;
    public static int totalLines;
    public static byte mailState;
    public static byte faqMode;
    public static byte pageMode;
    public static byte battleMode;
    public static long requestId;
    public static int currentCell;
    public static int menuType;
    public static int selectedButton;
    public static int selectedQuestion;
    public static int selectedLink;
    public static int currentTab;
    public static boolean newEntryArrived;
    /**
     * Result of countCachedEntries(0, true) from the last readQuestions call. It is used to detect
     * growth.
     */
    public static int cachedCount;
    public static String addmail;
    /**
     * Set to 3, 2 or 1 by buttons 2, 3 and 4 of the detail view, then sent with sendMailPacket.
     */
    public static byte evaluationScore;
    public static boolean agreementChecked;
    public static boolean markResolvedPending;
    public static boolean detailOpen;
    public static boolean battleEneGeneDone;
    public static boolean contactShown;
    public static boolean menuOpened;
    /**
     * Button 3 in faqMode 1 opens the phone number input only while this is true.
     */
    public static boolean dirty;
    public static short[] listRect;
    public static short[] detailRect;
    public static short[] inputRect;
    public static short[] titleRect;
    public static short[] tabRect;
    public static String[] menuLabels;
    public static String titleText;
    public static int formTop;
    public static int contentWidth;
    public static int listHeight;
    public static int loadedOffset;
    public static int loadedCount;

    public static void readQuestions(String path, int idx, boolean fullLoad) {
        // Only on the very first load, when answerIds is still null, can readQuestions open an
        // entry automatically.
        boolean wasEmpty = false;
        boolean allocated = true;
        if (answerIds == null) {
            wasEmpty = true;
        }

        // allocated stays true when allocateEntryPage creates the row. If the row already existed,
        // allocated becomes false, and that marks a later batch for list 0.
        if (answerIds == null || answerIds[idx] == null) {
            allocateEntryPage(idx);
        } else {
            allocated = false;
        }

        // Stream layout is a byte count, then for each entry: long id, byte type, long send time,
        // UTF name, UTF content, long read time, byte flag. The reads must follow exactly this
        // order.
        byte count = BaseIO.readByte(path);
        // A batch with count zero returns early only when fullLoad is false. With fullLoad,
        // zero-length arrays still reach putRecords.
        if (count <= 0 && !fullLoad) return;

        long[] ids = new long[count];
        byte[] types = new byte[count];
        String[] names = new String[count];
        String[] contents = new String[count];
        long[] sendTimes = new long[count];
        long[] readTimes = new long[count];
        byte[] flags = new byte[count];

        boolean hasUnread = false;
        // -1 means no entry has been picked to open.
        long firstUnreadId = -1;

        for(int i = 0; i < count; ++i) {
            ids[i] = BaseIO.readLong(path);
            types[i] = BaseIO.readByte(path);
            sendTimes[i] = BaseIO.readLong(path);
            names[i] = BaseIO.readUTF(path);
            contents[i] = BaseIO.readUTF(path);
            readTimes[i] = BaseIO.readLong(path);
            flags[i] = BaseIO.readByte(path);

            // entries of type 48 from today decide which one is opened automatically
            if (types[i] == 48) {
                int daySend = BaseUtil.getField(readTimes[i], 5);
                int dayNow = BaseUtil.getField(PageMain.getCurTime(), 5);
                if (daySend == dayNow) {
                    // An entry with flag 1 seen before any flag-0 pick sets hasUnread, which
                    // blocks all later picks. Otherwise each flag-0 entry overwrites the pick. For
                    // flags [0, 0, 1] the second id is kept. For flags [1, 0] nothing is picked.
                    if (flags[i] == 1 && firstUnreadId < 0) hasUnread = true;
                    if (flags[i] == 0 && !hasUnread) firstUnreadId = ids[i];
                }
            }
        }

        putRecords(fullLoad, idx, ids, types, sendTimes, names, contents, readTimes, flags);
        // Only a batch for list 0 that arrives into an existing row raises newEntryArrived, which
        // isLoaded returns. On the "j2me" OS it also plays a sound.
        if (idx == 0 && !allocated) {
            if (GameConfig.getOs().equals("j2me")) {
                SoundManager.playAudio(1, 1, "choose.mav", 1);
            }
            newEntryArrived = true;
        }

        // Automatic opening happens only on the first load. It requests the picked entry and then
        // switches the dialog to mode 3.
        if (wasEmpty && firstUnreadId >= 0L) {
            requestCheckMsg(firstUnreadId);
            setDialogMode(3);
        }

        // The pending flag is set only when the cached count grows. For example, 2 to 3 sets it,
        // while 3 to 3 or 3 to 2 does not. It is never cleared here.
        int oldCount = cachedCount;
        cachedCount = countCachedEntries(0, true);
        if (cachedCount > oldCount) {
            setPendingFlag(true);
        }
    }

    public static void showContentPage(int page) {
        // The slot is dropped and registered again so that its rect follows the current
        // DialogScreen.dialogRect. Its x is dialogRect[0]+5, its y is dialogRect[4]+5 and its
        // width is dialogRect[2]-30. Its height is dialogRect[5] less 20 and the tip item height.
        UiWidgets.dropSlotCache("battle");
        short[] rect = new short[4];
        rect[0] = (short)(DialogScreen.dialogRect[0] + 5);
        rect[1] = (short)(DialogScreen.dialogRect[4] + 5);
        rect[2] = (short)(DialogScreen.dialogRect[2] - 30);
        rect[3] = (short)(DialogScreen.dialogRect[5] - 10 - 10 - TipPanel.getItemHeight(40));
        UiWidgets.registerSlot("battle", rect);
        // This text resource is the default, so a page that produces no lines still shows
        // something.
        battleResult = TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null);
        UiLabels.applySlotData("process_page", "");
        // With no pageTexts the method returns before configureSlotRange, so the slot keeps the
        // rect just registered without a content height.
        if (pageTexts == null) return;

        int size = pageSize;
        int total = totalLines;
        int endPage = page * size > total ? total : page * size;
        int startPage = (page - 1) * size;
        // A start past the total returns early. A start equal to the total gives an empty loop and
        // keeps the default text.
        if (startPage > total) return;

        // page 0 gives a negative start, so the text build is skipped but the slot is still sized.
        if (startPage >= 0) {
            String content = "";
            for(int i = startPage; i < endPage; ++i) {
                // Null lines are skipped. Every kept line ends with a newline.
                if (pageTexts[i] != null) content = content + pageTexts[i] + "\n";
            }
            if (!content.equals("")) battleResult = content;
        }

        // Height is the wrapped text height at width rect[2]-10, plus 10 of padding, plus 50 more
        // when getCurPatForm returns 2.
        int height = TipPanel.measureWrappedHeight(battleResult, rect[2] - 10);
        height += 10;
        if (BaseExt.getCurPatForm() == 2) height += 50;

        UiWidgets.configureSlotRange("battle", rect[2], height);
    }

    /**
     * Branches on menuType, then faqMode or detailOpen, then selectedButton. Every path either
     * sets state, shows a tip or input box, or sends a request.
     */
    public static void handleAction() {
        if (menuType == 0) {
            if (faqMode == 0) {
                switch(selectedButton) {
                    case 1:
                        // When questionIds holds 5 entries, a new question is allowed only if at
                        // least one question is in state 3, 4 or 5. Otherwise a tip is shown and
                        // faqMode stays 0.
                        if (questionIds.length == 5) {
                            for(int tab = 0; tab < questionIds.length; ++tab) {
                                if (questionStates[tab] == 3 || questionStates[tab] == 4 || questionStates[tab] == 5) {
                                    mailState = 0;
                                    faqMode = 1;
                                    resetState();
                                    return;
                                }
                            }
                            TipPanel.setTipText(TextRes.getText(2465, "di_\u95ee\u9898\u6570\u6ee1\u65e0\u6cd5\u65b0\u5efa", null), 1);
                        } else {
                            mailState = 0;
                            faqMode = 1;
                            resetState();
                        }
                        break;
                    case 2:
                        // A selection outside questionIds resets to -1 and sends nothing.
                        if (selectedQuestion < 0 || selectedQuestion >= questionIds.length) {
                            selectedQuestion = -1;
                            break;
                        }

                        // The question is marked viewed before its request is sent.
                        questionViewed[selectedQuestion] = 1;
                        sendFaqRequest(questionIds[selectedQuestion]);
                        break;
                    case 3:
                        DialogScreen.showConfirmDialog(TextRes.getText(2466, "di_\u5982\u4f55\u54a8\u8be2\u5ba2\u670d\u95ee\u9898", null), (short)10542, null, 0);
                        contactShown = true;
                }
            } else if (faqMode == 1) {
                switch(selectedButton) {
                    case 0:
                        // Returns to the question list and clears the button selection.
                        faqMode = 0;
                        selectedButton = -1;
                        break;
                    case 1:
                        // The custom choice opens input for autoFaqText with a limit of 20. A real
                        // category opens its sub-list from accountSubs. No choice shows a tip.
                        if (selectedIndex == accountNames.length) {
                            BaseInput.showText("autoFAQtitledetail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), autoFaqText, 0, 2, 20, 0, false);
                        } else if (selectedIndex != -1 && selectedIndex != 0) {
                            showChooseFAQ(accountSubs[selectedIndex - 1], (byte)1);
                        } else {
                            TipPanel.setTipText(TextRes.getText(2468, "di_\u8bf7\u9009\u95ee\u9898\u6807\u9898", null), 1);
                        }
                        break;
                    case 2:
                        // Opens the detail input only when a category is chosen, and either a sub
                        // entry is chosen or the custom text is between 2 and 20 characters long.
                        if (selectedIndex != -1 && selectedIndex != 0) {
                            if (selectedIndex == accountNames.length) {
                                if (autoFaqText.length() < 2) {
                                    TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                } else if (autoFaqText.length() > 20) {
                                    TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                } else {
                                    BaseInput.showText("faqask_detail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), pendingText, 0, 5, 100, 0, false);
                                }
                            } else if (selectedSubIndex != -1 && selectedSubIndex != 0) {
                                if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                                    if (autoFaqText.length() < 2) {
                                        TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                    } else if (autoFaqText.length() > 20) {
                                        TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                    } else {
                                        BaseInput.showText("faqask_detail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), pendingText, 0, 5, 100, 0, false);
                                    }
                                } else {
                                    BaseInput.showText("faqask_detail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), pendingText, 0, 5, 100, 0, false);
                                }
                            } else {
                                TipPanel.setTipText(TextRes.getText(2468, "di_\u8bf7\u9009\u95ee\u9898\u6807\u9898", null), 1);
                            }
                        } else {
                            TipPanel.setTipText(TextRes.getText(2469, "di_\u8bf7\u9009\u95ee\u9898\u5206\u7c7b", null), 1);
                        }
                        break;
                    case 3:
                        if (dirty) {
                            BaseInput.showText("faqask_user_phone_num_input", TextRes.getText(2472, "di_\u8f93\u624b\u673a\u4fbf\u4e8e\u56de\u8bbf", null), phoneNumber, 0, 3, 11, 1, false);
                        }
                        break;
                    case 4:
                        // Submission checks run in this order: a category, then custom text of 2
                        // to 20 characters or a chosen sub entry, then pendingText of 5 to 100
                        // characters, then the phone number, then the agreement.
                        if (selectedIndex == -1 || selectedIndex == 0) {
                            TipPanel.setTipText(TextRes.getText(2473, "di_\u672a\u9009\u62e9\u4e00\u4e2a\u95ee\u9898", null), 1);
                            return;
                        }

                        String value;
                        if (selectedIndex == accountNames.length) {
                            if (autoFaqText.length() < 2) {
                                TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                return;
                            }

                            if (autoFaqText.length() > 20) {
                                TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                return;
                            }
                        } else if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                            if (autoFaqText.length() < 2) {
                                TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                return;
                            }

                            if (autoFaqText.length() > 20) {
                                TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                return;
                            }
                        } else if (selectedSubIndex == -1 || selectedSubIndex == 0) {
                            TipPanel.setTipText(TextRes.getText(2474, "di_\u672a\u9009\u62e9\u4e00\u4e2a\u95ee\u9898\u63cf\u8ff0", null), 1);
                            return;
                        }

                        if (pendingText.length() < 5) {
                            TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                            return;
                        }

                        if (pendingText.length() > 100) {
                            TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                            return;
                        }

                        // An empty phone number passes, and so does one with 11 or more
                        // characters. A value such as "1234" is rejected.
                        if (phoneNumber.length() < 11 && phoneNumber.length() > 0) {
                            TipPanel.setTipText(TextRes.getText(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null), 1);
                            return;
                        }

                        // Only the category whose name equals text resource 3056 requires
                        // agreementChecked.
                        if (accountNames[selectedIndex - 1].equals(TextRes.getText(3056, "di_\u8d26\u53f7\u6ce8\u9500\u7533\u8bf7", null)) && !agreementChecked) {
                            TipPanel.setTipText(TextRes.getText(3054, "di_\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u5e76\u52fe\u9009\u540c\u610f", null) + TextRes.getText(3059, "di_\u6e38\u620f\u8d26\u53f7\u6ce8\u9500\u534f\u8bae", null), 1);
                            return;
                        }

                        // The title is always the category name. With selectedIndex 2,
                        // selectedSubIndex 3 and an accountSubs[1] length of 5, value becomes
                        // accountSubs[1][2].
                        String title = accountNames[selectedIndex - 1];
                        if (selectedIndex == accountNames.length) {
                            value = autoFaqText;
                        } else if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                            value = autoFaqText;
                        } else {
                            value = accountSubs[selectedIndex - 1][selectedSubIndex - 1];
                        }

                        // Type 0 with id 0 starts a new question. The follow-up below uses type 1
                        // with the question's id.
                        sendNewMail((byte)0, 0L, title, value, pendingText, phoneNumber);
                        break;
                    case 5:
                        showChooseFAQ(accountNames, (byte)0);
                        break;
                    case 6:
                        agreementChecked = !agreementChecked;
                        break;
                    case 7:
                        battleEneGeneDone = true;
                        ProtocolDialog.start(2, 1, false, true);
                }
            } else if (faqMode == 2) {
                if (detailOpen) {
                    // The detail view collects a score and feedback text. Button 1 sends the
                    // current evaluationScore and feedbackText together.
                    switch(selectedButton) {
                        case 0:
                            detailOpen = false;
                            break;
                        case 1:
                            sendMailPacket(questionIds[selectedQuestion], (byte)1, (short)evaluationScore, feedbackText);
                            break;
                        case 2:
                            evaluationScore = 3;
                            break;
                        case 3:
                            evaluationScore = 2;
                            break;
                        case 4:
                            evaluationScore = 1;
                            break;
                        case 5:
                            BaseInput.showText("CS_conns_Evaluate_input", TextRes.getText(2476, "di_\u8f93\u5165\u610f\u89c1\u53cd\u9988", null), feedbackText, 0, 0, 100, 0, false);
                    }
                } else {
                    switch(selectedButton) {
                        case 0:
                            faqMode = 0;
                            selectedButton = -1;
                            break;
                        case 2:
                            // Only questions outside states 3 to 5 can be marked resolved. The
                            // pending flag is raised before the confirm box appears.
                            if (questionStates[selectedQuestion] != 3 && questionStates[selectedQuestion] != 4 && questionStates[selectedQuestion] != 5) {
                                markResolvedPending = true;
                                HdRenderer.showConfirmBox(TextRes.getText(2477, "di_\u6807\u8bb0\u95ee\u9898\u5df2\u89e3\u51b3", null), 0);
                            }
                            break;
                        case 3:
                            // States 3 and 4 open the evaluation view after initLayout. State 5
                            // does nothing. States 0 to 2 send a follow-up.
                            if (questionStates[selectedQuestion] != 0 && questionStates[selectedQuestion] != 1 && questionStates[selectedQuestion] != 2) {
                                if (questionStates[selectedQuestion] == 3 || questionStates[selectedQuestion] == 4) {
                                    initLayout();
                                    detailOpen = true;
                                } else {
                                    byte state = questionStates[selectedQuestion];
                                }
                            } else {
                                // Example: askTime 1000, cooldown 600, now 1400 gives an elapsed
                                // time of 400, which is below 600 and blocks the send. At now 1700
                                // the elapsed time is 700, so the cooldown is cleared.
                                if (cooldownDurations[selectedQuestion] != 0L) {
                                    long now = BaseUtil.getCurTime();
                                    long elapsed = now - askTimes[selectedQuestion];
                                    if (elapsed < cooldownDurations[selectedQuestion]) {
                                        TipPanel.showConfirm(TextRes.getText(2478, "di_\u8bf7\u7b49\u5f85\u65f6\u95f4\u51b7\u5374", null));
                                        return;
                                    }

                                    cooldownDurations[selectedQuestion] = 0L;
                                }

                                // A follow-up must be 5 to 100 characters long. Shorter or longer
                                // text only shows a confirm tip.
                                if (addmail.length() < 5) {
                                    TipPanel.showConfirm(TextRes.getText(2479, "di_\u8f93\u95ee\u9898\u63cf\u8ff0\u77ed", null));
                                    return;
                                }

                                if (addmail.length() > 100) {
                                    TipPanel.showConfirm(TextRes.getText(2480, "di_\u8f93\u95ee\u9898\u63cf\u8ff0\u957f", null));
                                    return;
                                }

                                sendNewMail((byte)1, questionIds[selectedQuestion], "", "", addmail, "");
                            }
                            break;
                        case 4:
                            // Same cooldown check as button 3, but this one returns silently.
                            if (cooldownDurations[selectedQuestion] != 0L) {
                                long now = BaseUtil.getCurTime();
                                long elapsed = now - askTimes[selectedQuestion];
                                if (elapsed < cooldownDurations[selectedQuestion]) {
                                    return;
                                }

                                cooldownDurations[selectedQuestion] = 0L;
                            }

                            // Questions in states 3 to 5 get no input box, and any follow-up text
                            // is discarded.
                            if (questionStates[selectedQuestion] != 3 && questionStates[selectedQuestion] != 4 && questionStates[selectedQuestion] != 5) {
                                BaseInput.showText("addnewques_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), addmail, 0, 5, 100, 0, false);
                            } else {
                                addmail = "";
                            }
                            break;
                    }
                }
            }
        } else if (menuType == 1) {
            // Buttons 1, 2, 3 and 5 enter GameMenu nodes 1, 2, 3 and 4 with state 2. Button 4
            // opens the treaty pages with state 4. Each of these sets menuOpened.
            switch(selectedButton) {
                case 0:
                default:
                    break;
                case 1:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)1);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 2:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)2);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 3:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)3);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 4:
                    AccountBindPage.openTreatyPage(GameMenu.textPages);
                    GameMenu.state = 4;
                    menuOpened = true;
                    break;
                case 5:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)4);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 6:
                    // -1 means no link is chosen. If the detail is not loaded yet, it is requested
                    // and a message is shown. Only a loaded detail calls finishTurn.
                    if (selectedLink == -1) {
                        return;
                    }

                    if (ListLoader.details[selectedLink] == null) {
                        ListLoader.requestDetail(ListLoader.detailIds[selectedLink]);
                        TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                    } else {
                        finishTurn();
                    }
            }
        }

    }

    /**
     * Becomes true in readQuestions when list 0 receives a later batch. It is not cleared anywhere
     * here.
     */
    public static boolean isLoaded() {
        return newEntryArrived;
    }

    public static boolean readItemData(int listIdx, long id, String path) {
        // If no entry matches the id, the method returns false and reads nothing from the stream.
        int idx = findIndexById(listIdx, id);
        if (idx < 0) {
            return false;
        } else {
            // The found entry becomes requestId and currentCell. The detail arrays below are
            // indexed by idx alone, not by listIdx.
            requestId = answerIds[listIdx][idx];
            currentCell = idx;
            // types 16 and 112 carry a full report, all others a single text
            if (answerTypes[listIdx][idx] == 16 || answerTypes[listIdx][idx] == 112) {
                resultFlags[idx] = BaseIO.readByte(path);
                itemNames[idx] = BaseIO.readUTF(path);
                authors[idx] = BaseIO.readUTF(path);
                // Each string or pair list in the report starts with a byte count. Reads must
                // follow this exact order.
                byte b = BaseIO.readByte(path);
                enemyLines[idx] = new String[b];

                int i3;
                for(i3 = 0; i3 < b; ++i3) {
                    enemyLines[idx][i3] = BaseIO.readUTF(path);
                }

                b = BaseIO.readByte(path);
                answerList[idx] = new String[b];

                for(i3 = 0; i3 < b; ++i3) {
                    answerList[idx][i3] = BaseIO.readUTF(path);
                }

                answerCounts[idx] = BaseIO.readInt(path);
                // Pairs of shorts are read only when the count is positive. Otherwise
                // itemRects[idx] keeps its old value.
                if (answerCounts[idx] > 0) {
                    b = BaseIO.readByte(path);
                    itemRects[idx] = new short[b][2];

                    for(i3 = 0; i3 < b; ++i3) {
                        itemRects[idx][i3][0] = BaseIO.readShort(path);
                        itemRects[idx][i3][1] = BaseIO.readShort(path);
                    }
                }

                itemLevels[idx] = BaseIO.readInt(path);
                // A positive value is followed by two pair lists, one for altShapes and one for
                // allyUnitStats.
                if (itemLevels[idx] > 0) {
                    b = BaseIO.readByte(path);
                    altShapes[idx] = new short[b][2];

                    for(i3 = 0; i3 < b; ++i3) {
                        altShapes[idx][i3][0] = BaseIO.readShort(path);
                        altShapes[idx][i3][1] = BaseIO.readShort(path);
                    }

                    b = BaseIO.readByte(path);
                    allyUnitStats[idx] = new short[b][2];

                    for(i3 = 0; i3 < b; ++i3) {
                        allyUnitStats[idx][i3][0] = BaseIO.readShort(path);
                        allyUnitStats[idx][i3][1] = BaseIO.readShort(path);
                    }
                }

                altNames[idx] = BaseIO.readUTF(path);
                String s = TextRes.getText(1670, "di_\u6218\u5229\u54c1", null);
                // Removes the leading text resource 1670 from the name when it is present.
                if (altNames[idx].startsWith(s)) {
                    altNames[idx] = altNames[idx].substring(s.length(), altNames[idx].length());
                }

                b = BaseIO.readByte(path);
                altRows[idx] = new String[b];

                for(i3 = 0; i3 < b; ++i3) {
                    altRows[idx][i3] = BaseIO.readUTF(path);
                }
            } else {
                answerTexts[listIdx][idx] = BaseIO.readUTF(path);
            }

            mailTypes[listIdx][idx] = 1;
            // A trailing boolean tells whether ItemBag.readUpdate reads more from the same stream.
            if (BaseIO.readBoolean(path)) {
                ItemBag.readUpdate(path);
            }

            return true;
        }
    }

    public static void setTab(int tab) {
        currentTab = tab;
    }

}
