/*
 * Holds the static state of a mail screen and turns server replies into that state.
 * applyLoadResult and applyReplyResult read fields in a fixed order from the reader named by strH0
 * and fill a set of parallel arrays headed by mailIds2, where one index means one mail across
 * every array. runMailMenu runs the screen's input each frame, moves focus between rows, buttons
 * and a scroll list, and rebuilds the list when the row changes. findIndexById and copyIndexRow
 * read answerIds rows of up to 3000 entries, where a negative value ends the row.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;

public class MailPage {

    // mailbox UI state fields
    public static short[] leftBtnRect;
    /**
     * Each of these rectangles is passed as four values, in index order, to
     * BaseInput.isPointerAction in runMailMenu.
     */
    public static short[] subRectFirst;
    public static short[] centerBtnRect;
    public static short[] confirmArea;
    /**
     * Current row of the menu. -1 is treated like 0 and rebuilds row 0's list; pressing past row 3
     * or before row 0 hands focus to the "menu" panel instead.
     */
    public static byte menuRow;
    /**
     * Ids shown in the SYS_KEY list, one scroll row per entry, refilled by sendSysPacket.
     */
    public static long[] mailIds;
    public static String pendingText;
    /**
     * 0 together with selectedIndex2 == 0 means the scroll list has focus; each reload and focus
     * reset writes 0 here.
     */
    public static byte actionState;
    public static boolean faqVisible;
    public static short[] bannerArea;
    public static short[] detailRect;
    public static byte[][] bubbleSides;
    public static byte[][] detailKinds;
    public static short rowHeight;
    public static String[][] detailNames;
    public static int selectedTab2;
    public static String[][] detailValues;
    /**
     * Focused button: 0 means the list, 1 and 2 are set by pointer hits on leftBtnRect and
     * centerBtnRect, and moving past 3 leaves the menu.
     */
    public static byte selectedIndex2;
    /**
     * Per mail, one stamp per thread entry; mailAttachments holds the label text built from the
     * same index.
     */
    public static long[][] mailStamps;
    public static String[][] mailAttachments;
    public static String addQuestionText;
    public static boolean detailOpen;
    public static short[] agreeBoxRect;
    public static int currentIndex2;
    /**
     * Head of the parallel mail arrays. cachedNames, mailFlags, readFlags, cachedIds, mailLabels,
     * cooldownDurations, checksumBuffer and the per-mail detail arrays are always reallocated
     * together with it, so they keep its length and indexing.
     */
    public static long[] mailIds2;
    public static String[] cachedNames;
    public static byte[] mailFlags;
    /**
     * Duration read from a reply, 0 after a load; when it is non-zero, checksumBuffer at the same
     * index holds the time it was received.
     */
    public static long[] cooldownDurations;
    public static long[] checksumBuffer;
    public static byte[] readFlags;
    public static long[] cachedIds;
    public static short[] bodyRect2;
    public static String[] mailLabels;
    public static long requestId;
    public static short[] frameSlots;
    public static byte mode2;
    public static short[] closeRect;
    /**
     * Rows indexed by type, read up to 3000 entries each; the first negative value marks the end
     * of a row's data.
     */
    public static long[][] answerIds;
    public static short[] panelRect;
    /**
     * Name under which the mail list is registered in UiWidgets.scrollList.
     */
    public static final String SYS_KEY = "sys";
    public static short[] contentBounds;
    public static int buttonY2;
    public static String titleText;

    public static void applyLoadResult(String strH0) {
        String res;
        // Clears the waiting state first, so an error return still releases the wait.
        TipPanel.setWaiting(false);
        // Read order matters: status short, then a byte, then on success a count byte, then the
        // records.
        short returnCode = BaseIO.readShort(strH0);
        byte aByte0 = BaseIO.readByte(strH0);

        // The first four failures also reset mode2 to 0. The validation codes from -1003 to -1010
        // and -10 only show a tip and leave mode2 as it is.
        if (returnCode == -1) {
            res = TextRes.getText(2481, "di_\u8f7d\u5165\u5931\u8d25", null);
            mode2 = 0;
        } else if (returnCode == -2) {
            res = TextRes.getText(2465, "di_\u95ee\u9898\u6570\u6ee1\u65e0\u6cd5\u65b0\u5efa", null);
            mode2 = 0;
        } else if (returnCode == -3) {
            res = TextRes.getText(2482, "di_\u90ae\u4ef6\u5df2\u8bc4\u4ef7\u4e0d\u53ef\u56de\u590d", null);
            mode2 = 0;
        } else if (returnCode == -1002) {
            res = TextRes.getText(2483, "di_\u627e\u4e0d\u5230\u5bf9\u5e94\u90ae\u4ef6", null);
            mode2 = 0;
        } else if (returnCode == -1003) {
            res = TextRes.getText(2484, "di_\u6807\u9898\u7c7b\u578b\u4e3a\u7a7a", null);
        } else if (returnCode == -1004) {
            res = TextRes.getText(2485, "di_\u6807\u9898\u7c7b\u578b\u957f\u5ea6\u9519\u8bef", null);
        } else if (returnCode == -1005) {
            res = TextRes.getText(2486, "di_\u6807\u9898\u4e3a\u7a7a", null);
        } else if (returnCode == -1006) {
            res = TextRes.getText(2487, "di_\u6807\u9898\u957f\u5ea6\u9519\u8bef", null);
        } else if (returnCode == -1007) {
            res = TextRes.getText(2488, "di_\u5185\u5bb9\u4e3a\u7a7a", null);
        } else if (returnCode == -1008) {
            res = TextRes.getText(2489, "di_\u5185\u5bb9\u957f\u5ea6\u9519\u8bef", null);
        } else if (returnCode == -1009) {
            res = TextRes.getText(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
        } else if (returnCode == -1010) {
            res = TextRes.getText(2490, "di_\u73a9\u5bb6\u8bc4\u4ef7\u610f\u89c1\u8fc7\u957f", null);
        } else if (returnCode == -10) {
            res = TextRes.getText(2478, "di_\u8bf7\u7b49\u5f85\u65f6\u95f4\u51b7\u5374", null);
        } else if (returnCode == 0) {


            // Read on every success, because the stream always carries it, though only the
            // full-load branch uses it as the record count.
            byte byte1 = BaseIO.readByte(strH0);

            if (aByte0 != 0 && aByte0 != 1) {
                if (aByte0 == 1) {
                    int i3;

                    // With five or more entries, entries 0 to 3 move to indices 1 to 4 and the new
                    // mail overwrites index 0, so the arrays keep their length. With exactly five,
                    // the old index 4 is dropped.
                    if (mailIds2.length >= 5) {
                        // shift entries down to make room at index 0
                        for (i3 = 4; i3 > 0; --i3) {
                            mailIds2[i3] = mailIds2[i3 - 1];
                            cachedNames[i3] = cachedNames[i3 - 1];
                            mailFlags[i3] = mailFlags[i3 - 1];
                            readFlags[i3] = readFlags[i3 - 1];
                            cachedIds[i3] = cachedIds[i3 - 1];
                            mailLabels[i3] = mailLabels[i3 - 1];
                            cooldownDurations[i3] = cooldownDurations[i3 - 1];
                            checksumBuffer[i3] = checksumBuffer[i3 - 1];
                            // Only references to the per-mail arrays move; no thread data is
                            // copied.
                            bubbleSides[i3] = bubbleSides[i3 - 1];
                            detailKinds[i3] = detailKinds[i3 - 1];
                            detailNames[i3] = detailNames[i3 - 1];
                            detailValues[i3] = detailValues[i3 - 1];
                            mailStamps[i3] = mailStamps[i3 - 1];
                            mailAttachments[i3] = mailAttachments[i3 - 1];
                        }

                        mailIds2[0] = BaseIO.readLong(strH0);
                        cachedNames[0] = BaseIO.readUTF(strH0);
                        mailFlags[0] = BaseIO.readByte(strH0);
                        readFlags[0] = BaseIO.readByte(strH0);
                        cachedIds[0] = BaseIO.readLong(strH0);
                        mailLabels[0] = BaseUtil.getField(cachedIds[0], 1) + "_" + BaseUtil.getField(cachedIds[0], 2) + "_" + BaseUtil.getField(cachedIds[0], 5) + " " + BaseUtil.getField(cachedIds[0], 11) + ":" + (BaseUtil.getField(cachedIds[0], 12) > 9 ? (BaseUtil.getField(cachedIds[0], 12) + "") : ("0" + BaseUtil.getField(cachedIds[0], 12)));
                    } else {
                        // Otherwise the arrays grow by one. The old arrays are kept in locals
                        // because the fields are replaced before their contents are copied back.
                        i3 = mailIds2.length + 1;
                        long[] l0 = mailIds2;
                        String[] s2 = cachedNames;
                        byte[] b0 = mailFlags;
                        byte[] b1 = readFlags;
                        long[] l1 = cachedIds;
                        String[] s3 = mailLabels;
                        long[] l2 = cooldownDurations;
                        long[] l3 = checksumBuffer;
                        byte[][] aa = bubbleSides;
                        byte[][] aa1 = detailKinds;
                        String[][] aa2 = detailNames;
                        String[][] aa3 = detailValues;
                        long[][] aa4 = mailStamps;
                        String[][] aa5 = mailAttachments;

                        mailIds2 = new long[i3];
                        cachedNames = new String[i3];
                        mailFlags = new byte[i3];
                        readFlags = new byte[i3];
                        cachedIds = new long[i3];
                        mailLabels = new String[i3];
                        cooldownDurations = new long[i3];
                        checksumBuffer = new long[i3];
                        bubbleSides = new byte[i3][];
                        detailKinds = new byte[i3][];
                        detailNames = new String[i3][];
                        detailValues = new String[i3][];
                        mailStamps = new long[i3][];
                        mailAttachments = new String[i3][];
                        mailIds2[0] = BaseIO.readLong(strH0);
                        cachedNames[0] = BaseIO.readUTF(strH0);
                        mailFlags[0] = BaseIO.readByte(strH0);
                        readFlags[0] = BaseIO.readByte(strH0);
                        cachedIds[0] = BaseIO.readLong(strH0);
                        mailLabels[0] = BaseUtil.getField(cachedIds[0], 1) + "_" + BaseUtil.getField(cachedIds[0], 2) + "_" + BaseUtil.getField(cachedIds[0], 5) + " " + BaseUtil.getField(cachedIds[0], 11) + ":" + (BaseUtil.getField(cachedIds[0], 12) > 9 ? (BaseUtil.getField(cachedIds[0], 12) + "") : ("0" + BaseUtil.getField(cachedIds[0], 12)));

                        // The new mail starts with no duration or time; its detail arrays stay
                        // null until a reply fills them.
                        cooldownDurations[0] = 0L;
                        checksumBuffer[0] = 0L;
                        // Old index i moves to i+1; with 3 entries, the arrays become 4 long and
                        // old index 2 lands at 3.
                        for (int i4 = 1; i4 < i3; i4 += 1) {
                            mailIds2[i4] = l0[i4 - 1];
                            cachedNames[i4] = s2[i4 - 1];
                            mailFlags[i4] = b0[i4 - 1];
                            readFlags[i4] = b1[i4 - 1];
                            cachedIds[i4] = l1[i4 - 1];
                            mailLabels[i4] = s3[i4 - 1];
                            cooldownDurations[i4] = l2[i4 - 1];
                            checksumBuffer[i4] = l3[i4 - 1];
                            bubbleSides[i4] = aa[i4 - 1];
                            detailKinds[i4] = aa1[i4 - 1];
                            detailNames[i4] = aa2[i4 - 1];
                            detailValues[i4] = aa3[i4 - 1];
                            mailStamps[i4] = aa4[i4 - 1];
                            mailAttachments[i4] = aa5[i4 - 1];
                        }
                    }

                    // Resets selection and focus so no stale index points into the reshaped
                    // arrays.
                    selectedTab2 = -1;
                    currentIndex2 = -1;
                    actionState = 0;
                    faqVisible = false;
                    mode2 = 0;
                    pendingText = "";
                } else if (aByte0 == 3 || aByte0 == 4) {
                    long long1 = BaseIO.readLong(strH0);
                    int int0 = -1;

                    // Finds the mail by id with a linear scan; the first match wins.
                    for (int i2 = 0; i2 < mailIds2.length; i2 += 1) {
                        if (mailIds2[i2] == long1) {
                            int0 = i2;
                            break;
                        }
                    }

                    // An unknown id shows a confirm tip and returns before reading the rest of the
                    // record.
                    if (int0 == -1) {
                        mode2 = 0;
                        selectedTab2 = -1;
                        TipPanel.showConfirm("error");
                        return;
                    }

                    // The name is read and dropped only to keep the reader aligned with the fields
                    // that follow.
                    BaseIO.readUTF(strH0);
                    mailFlags[int0] = BaseIO.readByte(strH0);
                    readFlags[int0] = BaseIO.readByte(strH0);
                    cachedIds[int0] = BaseIO.readLong(strH0);
                    // Same label format as in the load loop: fields 1, 2 and 5 joined by "_", then
                    // field 11, ":" and field 12 padded to two digits, so 7 becomes "07" and 12
                    // stays "12".
                    mailLabels[int0] = BaseUtil.getField(cachedIds[int0], 1) + "_" + BaseUtil.getField(cachedIds[int0], 2) + "_" + BaseUtil.getField(cachedIds[int0], 5) + " " + BaseUtil.getField(cachedIds[int0], 11) + ":" + (BaseUtil.getField(cachedIds[int0], 12) > 9 ? (BaseUtil.getField(cachedIds[int0], 12) + "") : ("0" + BaseUtil.getField(cachedIds[int0], 12)));




                    addQuestionText = "";
                    // Type 3 rebuilds the layout and opens the detail view. Type 4 closes it,
                    // resets mode2 and selection, and shows text 2491 as a tip.
                    if (aByte0 == 3) {
                        initLayout();
                        detailOpen = true;
                    } else {
                        detailOpen = false;
                        mode2 = 0;
                        selectedTab2 = -1;
                        TipPanel.setTipText(TextRes.getText(2491, "di_\u611f\u8c22\u8bc4\u4ef7", null), 1);
                    }
                }
            } else {
                // Full reload: the count is a signed byte, so at most 127 mails. Every array is
                // replaced, so nothing from the previous list survives.
                int len = (int) byte1;
                mailIds2 = new long[len];
                cachedNames = new String[len];
                mailFlags = new byte[len];
                readFlags = new byte[len];
                cachedIds = new long[len];
                mailLabels = new String[len];
                cooldownDurations = new long[len];
                checksumBuffer = new long[len];
                bubbleSides = new byte[len][];
                detailKinds = new byte[len][];
                detailNames = new String[len][];
                detailValues = new String[len][];
                mailStamps = new long[len][];
                mailAttachments = new String[len][];

                // Each record is read in fixed order: id, name, flag byte, read byte, then a long
                // from which the label is built.
                for (byte byte4 = 0; byte4 < byte1; byte4 += 1) {

                    mailIds2[byte4] = BaseIO.readLong(strH0);
                    cachedNames[byte4] = BaseIO.readUTF(strH0);
                    mailFlags[byte4] = BaseIO.readByte(strH0);
                    readFlags[byte4] = BaseIO.readByte(strH0);
                    cachedIds[byte4] = BaseIO.readLong(strH0);
                    mailLabels[byte4] = BaseUtil.getField(cachedIds[byte4], 1) + "_" + BaseUtil.getField(cachedIds[byte4], 2) + "_" + BaseUtil.getField(cachedIds[byte4], 5) + " " + BaseUtil.getField(cachedIds[byte4], 11) + ":" + (BaseUtil.getField(cachedIds[byte4], 12) > 9 ? (BaseUtil.getField(cachedIds[byte4], 12) + "") : ("0" + BaseUtil.getField(cachedIds[byte4], 12)));


                    // Durations and times start at zero; detail arrays stay null until a reply for
                    // that mail arrives.
                    cooldownDurations[byte4] = 0L;
                    checksumBuffer[byte4] = 0L;
                }

                selectedTab2 = -1;
                currentIndex2 = -1;
                actionState = 0;
                faqVisible = false;
                mode2 = 0;
                pendingText = "";
            }


            // Success shows no tip because res stays empty; unknown status codes also pass
            // silently.
            res = "";
        } else {
            res = "";
        }

        if (!res.equals("")) {
            TipPanel.setTipText(res, 1);
        }


    }

    /**
     * Returns a copy of answerIds row idxB1 up to its first negative value, capped at 3000
     * entries; a null table or row gives an empty array. Row [5, 9, -1, …] gives a length-2 array.
     */
    public static long[] copyIndexRow(int idxB1) {
        int int1;

        if (answerIds != null && answerIds[idxB1] != null) {
            for (int1 = 0; int1 < 3000; int1 += 1) {
                if (answerIds[idxB1][int1] < 0L) {
                    break;
                }
            }
        } else {
            int1 = 0;
        }

        long[] l0 = new long[int1];

        // The loop only runs when int1 > 0, so a null row is never read here.
        for (int int2 = 0; int2 < int1; int2 += 1) {
            l0[int2] = answerIds[idxB1][int2];
        }

        return l0;
    }

    /**
     * Removes the list before adding it again, so repeated calls don't register SYS_KEY twice. The
     * list sits below a header of item height 12 plus 10 pixels. For panelRect [0, 40, 300, 400]
     * with item height 20, the bounds are [0, 70, 280, 365].
     */
    public static void sendSysPacket() {
        UiWidgets.scrollList.removeList(SYS_KEY);
        UiWidgets.scrollList.addList(SYS_KEY, new short[]{panelRect[0], (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10), (short) (panelRect[2] - 20), (short) (panelRect[3] - TipPanel.getItemHeight(12) - 15)});
        // One row of height rowHeight is added per id from collectIdsByType(51, 0), so the list
        // length follows mailIds.length.
        mailIds = collectIdsByType(51, 0);

        for (int i = 0; i < mailIds.length; i += 1) {
            UiWidgets.scrollList.addItem(SYS_KEY, rowHeight);
        }
    }

    /**
     * Returns 1 when focus leaves this menu and -1 otherwise. aByte0 snapshots menuRow before this
     * frame's input, so a row change can be detected below.
     */
    public static int runMailMenu() {
        byte aByte0 = menuRow;

        // Pointer hits are tested in this order and only the first match counts. Button hits move
        // focus to a button; area hits pick rows 0 to 2 and clear input so the same press isn't
        // reused.
        if (BaseInput.isPointerAction(1, leftBtnRect[0], leftBtnRect[1], leftBtnRect[2], leftBtnRect[3])) {
            selectedIndex2 = 1;
            actionState = 0;
            TipPanel.startPress(leftBtnRect[0], leftBtnRect[1], leftBtnRect[2], leftBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, centerBtnRect[0], centerBtnRect[1], centerBtnRect[2], centerBtnRect[3])) {
            selectedIndex2 = 2;
            actionState = 0;
            TipPanel.startPress(centerBtnRect[0], centerBtnRect[1], centerBtnRect[2], centerBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, contentBounds[0], contentBounds[1], contentBounds[2], contentBounds[3])) {
            menuRow = 0;
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, subRectFirst[0], subRectFirst[1], subRectFirst[2], subRectFirst[3])) {
            menuRow = 1;
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, confirmArea[0], confirmArea[1], confirmArea[2], confirmArea[3])) {
            menuRow = 2;
            BaseInput.clearState();
        }

        // Key 8 advances the row, and at row 3 hands focus to item 4 of the "menu" panel. Key 4
        // steps back, and at row 0 hands focus to item 2.
        if (BaseInput.isSingleKeyPressed(8)) {

            if (menuRow == 3) {
                UiWidgets.scrollPanelManager.selectItem("menu", 4);
                BaseInput.clearState();
                return 1;
            }

            menuRow++;
        } else if (BaseInput.isSingleKeyPressed(4)) {

            if (menuRow == 0) {
                UiWidgets.scrollPanelManager.selectItem("menu", 2);
                BaseInput.clearState();
                return 1;
            }

            menuRow--;
        }

        // The row is unchanged this frame, so this handles button focus and the list rather than
        // reloading.
        if (aByte0 == menuRow && menuRow != -1) {

            if (selectedIndex2 != 0) {

                // Key 2 moves to the next button and leaves the menu once past 3; key 65536 acts
                // on the selection; key 1 steps back.
                if (BaseInput.isSingleKeyPressed(2)) {

                    if (selectedIndex2 >= 3) {
                        return 1;
                    }

                    selectedIndex2++;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    handleSysMsg();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    selectedIndex2--;
                }

                // Clears the key event so the scroll list below doesn't react to the same key.
                BaseInput.clearKeyEvent();
            }


            // Mode 3 is passed when the list has focus and mode 2 when a button does.
            int int0 = UiWidgets.scrollList.handleInput(SYS_KEY, actionState == 0 && selectedIndex2 == 0 ? 3 : 2);

            // A result of 10000 or more acts on the selection, -100 or less returns focus to the
            // list, and a result equal to the item count while the list has focus moves focus to
            // button 1.
            if (int0 >= 10000) {
                handleSysMsg();
            } else if (int0 <= -100) {
                actionState = 0;
                selectedIndex2 = 0;
            } else if (int0 == UiWidgets.scrollList.getItemCountByName(SYS_KEY) && selectedIndex2 == 0) {
                selectedIndex2 = 1;
            }
        } else {

            // The row changed, so its content is loaded. A -1 row is normalised to 0 first; the
            // scroll text is cleared and focus is reset to the list.
            if (menuRow == 0 || menuRow == -1) {
                menuRow = 0;
                sendSysPacket();
            } else if (menuRow == 1) {
                initDataBuffers();
            } else if (menuRow == 2) {
                initSysList();
            }

            UiWidgets.scrollText.clearAll();
            selectedIndex2 = 0;
            actionState = 0;
        }


        return -1;
    }

    /**
     * On success it updates one mail and replaces its whole thread. Apart from mailFlags, every
     * field is stored at currentIndex2, so that index must point at the open mail when this reply
     * arrives.
     */
    public static void applyReplyResult(String strH0) {
        String res;
        short readShort = BaseIO.readShort(strH0);
        TipPanel.setWaiting(false);
        int idxIdx = -1;

        if (readShort == 0) {
            // The id from the reply is looked up in mailIds2 to find where mailFlags is written.
            long idB1 = BaseIO.readLong(strH0);

            for (int i = 0; i < mailIds2.length; i += 1) {

                if (mailIds2[i] == idB1) {
                    idxIdx = i;
                    break;
                }
            }

            mailFlags[idxIdx] = BaseIO.readByte(strH0);
            // Read and dropped to keep the reader aligned.
            BaseIO.readUTF(strH0);
            cachedIds[currentIndex2] = BaseIO.readLong(strH0);
            mailLabels[currentIndex2] = BaseUtil.getField(cachedIds[currentIndex2], 1) + "_" + BaseUtil.getField(cachedIds[currentIndex2], 2) + "_" + BaseUtil.getField(cachedIds[currentIndex2], 5) + " " + BaseUtil.getField(cachedIds[currentIndex2], 11) + ":" + (BaseUtil.getField(cachedIds[currentIndex2], 12) > 9 ? (BaseUtil.getField(cachedIds[currentIndex2], 12) + "") : ("0" + BaseUtil.getField(cachedIds[currentIndex2], 12)));


            cooldownDurations[currentIndex2] = BaseIO.readLong(strH0);

            // A non-zero duration records the current time beside it; a zero leaves the previous
            // value in checksumBuffer.
            if (cooldownDurations[currentIndex2] != 0L) {
                checksumBuffer[currentIndex2] = BaseUtil.getCurTime();
            }

            short short1 = BaseIO.readShort(strH0);

            // A zero count sets all six detail arrays to null rather than empty, so code reading
            // them must check for null.
            if (short1 == 0) {
                bubbleSides[currentIndex2] = null;
                detailKinds[currentIndex2] = null;
                detailNames[currentIndex2] = null;
                detailValues[currentIndex2] = null;
                mailStamps[currentIndex2] = null;
                mailAttachments[currentIndex2] = null;
            } else {
                bubbleSides[currentIndex2] = new byte[short1];
                detailKinds[currentIndex2] = new byte[short1];
                detailNames[currentIndex2] = new String[short1];
                detailValues[currentIndex2] = new String[short1];
                mailStamps[currentIndex2] = new long[short1];
                mailAttachments[currentIndex2] = new String[short1];

                // Each entry is read as side byte, kind byte, name, value and stamp; its label
                // uses the same format as mailLabels.
                for (short short4 = 0; short4 < short1; short4 += 1) {

                    bubbleSides[currentIndex2][short4] = BaseIO.readByte(strH0);
                    detailKinds[currentIndex2][short4] = BaseIO.readByte(strH0);
                    detailNames[currentIndex2][short4] = BaseIO.readUTF(strH0);
                    detailValues[currentIndex2][short4] = BaseIO.readUTF(strH0);
                    mailStamps[currentIndex2][short4] = BaseIO.readLong(strH0);
                    mailAttachments[currentIndex2][short4] = BaseUtil.getField(mailStamps[currentIndex2][short4], 1) + "_" + BaseUtil.getField(mailStamps[currentIndex2][short4], 2) + "_" + BaseUtil.getField(mailStamps[currentIndex2][short4], 5) + " " + BaseUtil.getField(mailStamps[currentIndex2][short4], 11) + ":" + (BaseUtil.getField(mailStamps[currentIndex2][short4], 12) > 9 ? ("" + BaseUtil.getField(mailStamps[currentIndex2][short4], 12)) : ("0" + BaseUtil.getField(mailStamps[currentIndex2][short4], 12)));
                }
            }

            // Called only after all arrays are filled, so the detail view sees the complete
            // thread.
            initMessageDetail();
            res = "";
        } else if (readShort == -1) {
            // These two codes show literal strings; the others use TextRes entries with defaults.
            res = "RESULT_FAIL";
        } else if (readShort == -2) {
            res = "RESULT_NOT_FOUNT";
        } else if (readShort == -1007) {
            res = TextRes.getText(2488, "di_\u5185\u5bb9\u4e3a\u7a7a", null);
        } else if (readShort == -1008) {
            res = TextRes.getText(2493, "di_\u53d1\u9001\u5185\u5bb9\u8fc7\u957f", null);
        } else if (readShort == -10) {
            res = TextRes.getText(2478, "di_\u8bf7\u7b49\u5f85\u65f6\u95f4\u51b7\u5374", null);
        } else {
            res = "Error!";
        }

        if (!res.equals("")) {
            TipPanel.setTipText(res, 1);
        }

    }

    /**
     * Returns the first position of id in row type, scanning all 3000 entries past any end marker.
     * A negative id returns -1 at once, so it can never match a negative end marker.
     */
    public static int findIndexById(int type, long id) {
        if (id < 0L) {
            return -1;
        }

        for (int i = 0; i < 3000; i++) {
            if (answerIds[type][i] == id) {
                return i;
            }
        }

        return -1;
    }
}
