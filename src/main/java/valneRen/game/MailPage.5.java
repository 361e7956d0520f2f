/*
 * Runs a mail and support-message screen: it builds the mail list, sets up a detail dialog with
 * delete and return buttons and a scrollable text area, routes key and pointer input between two
 * focus areas, and paints a chat-style message thread with a reply box and a send cooldown. All
 * state lives in public static fields shared with other screens. initPanel needs panelRect set and
 * fills mailIds, and initDetailPanel needs DialogScreen.dialogRect, itemTexts, entryTexts and
 * currentCell. handleInput forwards input to handleTouch or handleOptionTouch according to
 * focusIndex, and drawMessageDetail reads the per-mail arrays at currentIndex2.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;

public class MailPage {
    public static int selectedIndex;
    public static int selectedSubIndex;
    public static String[][] entryTexts;
    public static String autoFaqText;
    public static String[][] itemTexts;
    /**
     * Ids from listIdsByType(0); initPanel adds one list row per id.
     */
    public static long[] mailIds;
    public static byte actionState;
    public static int extraIndex;
    public static short[] headerRect;
    public static short[] footerRect;
    public static short[] extraRect;
    /**
     * Per mail, one value per message line; 0 and 1 pick the bubble background and the colour of
     * the sender name.
     */
    public static byte[][] bubbleSides;
    public static short rowHeight;
    /**
     * Which input area has focus: 0 is the upper area handled by handleTouch, 1 is the option area
     * handled by handleOptionTouch.
     */
    public static int focusIndex;
    public static String[][] detailNames;
    public static int selectedTab2;
    public static String[][] detailValues;
    public static byte selectedIndex2;
    public static short[] btnBounds;
    public static short[] bottomBarRect;
    public static String[][] mailAttachments;
    public static boolean showHdOverlay;
    public static short[] scrollRect;
    public static short[] primaryButtonRect;
    public static String addQuestionText;
    public static byte displayMode;
    public static short[] titleRect;
    public static boolean detailOpen;
    public static short[] secondaryButtonRect;
    public static short[] sideRect;
    public static int currentIndex2;
    /**
     * Steps 1 to 2 to 0 across handleInput calls to select the account-cancellation help entry.
     */
    public static int lastIndex;
    /**
     * A value of 1 or 3 asks handleInput to select a help entry; it then moves through 2 to 0.
     */
    public static int actionState2;
    public static String[] cachedNames;
    public static byte[] mailFlags;
    /**
     * Per-mail wait in milliseconds before another reply may be sent; 0 means no wait, and
     * drawMessageDetail sets it to 0 once the wait has passed.
     */
    public static long[] cooldownDurations;
    public static int announceIndex;
    /**
     * Per-mail start time of the cooldown, subtracted from BaseUtil.getCurTime().
     */
    public static long[] checksumBuffer;
    public static int currentCell;
    public static byte battleChoice;
    public static byte mode2;
    public static short[] panelRect;
    public static final String SYS_TAG = "sys";
    public static String[] accountNames;
    public static short[] firstTabRect;
    public static String[][] accountSubs;
    /**
     * Read once when the class loads, so later font changes do not update it.
     */
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int contentWidth;
    public static int listHeight;
    public static String hintText;

	 // 初始化详情面板
    public static void initDetailPanel() {
        int buttonWidth = GameUI.getItemWidth(40);
        String[] btnLabels = {"sysDetail_del", "sysDetail_return"};
        // The group is removed before the commands are added again, so reopening the dialog does
        // not stack duplicate buttons.
        DataStore.ButtonGroups.removeGroup("sysDetail", true);
        DataStore.Buttons.addCommand(btnLabels[0], 40, 2643, 2643, "删除", buttonWidth);
        DataStore.Buttons.addCommand(btnLabels[1], 40, 2547, 2547, "返回", buttonWidth);
        // The buttons are placed only when addGroup returns 0: delete on the left edge of the
        // dialog, return flush with the right edge.
        if (DataStore.ButtonGroups.addGroup("sysDetail") == 0) {
            DataStore.ButtonGroups.addItemWithPosition("sysDetail", btnLabels[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            DataStore.ButtonGroups.addItemWithPosition("sysDetail", btnLabels[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - buttonWidth, DialogScreen.buttonY);
        }
        // Index 1, the return button, starts selected.
        DataStore.ButtonGroups.setSelectedIndex("sysDetail", 1);
        contentWidth = DialogScreen.dialogRect[2] - 10;
        // Dialog height minus 20 px padding minus two rows of fontHeight+6; for example,
        // dialogRect[5]=300 and fontHeight=20 give 300-20-52=228.
        listHeight = DialogScreen.dialogRect[5] - 20 - (fontHeight + 6) * 2;
        DataStore.PanelLayout.remove("battle");
        // Text area inset 5 px on each side, starting one text row below dialogRect[4]+10, with
        // height listHeight-10.
        short[] entryRect = {
            (short) (DialogScreen.dialogRect[0] + 5),
            (short) (DialogScreen.dialogRect[4] + 10 + fontHeight + 6),
            (short) (DialogScreen.dialogRect[2] - 10),
            (short) (listHeight - 10)
        };
        DataStore.PanelLayout.addEntry("battle", entryRect);
        // The scroll range is set to the wrapped height of the body text, so the entry scrolls
        // only as far as the text reaches; it is skipped when there is no text.
        if (itemTexts[0][currentCell] != null) {
            int textHeight = GameUI.measureWrappedHeight(itemTexts[0][currentCell], DialogScreen.dialogRect[2] - 10);
            DataStore.PanelLayout.setRange("battle", DialogScreen.dialogRect[2] - 10, textHeight);
        }
        // The help topic comes from an exact match on the entry title; any other title selects the
        // empty topic.
        if (entryTexts[0][currentCell] != null) {
        	if (entryTexts[0][currentCell].equals("参与建国成功")){
    			HelpCenter.Topics.select(HelpCenter.Topics.nationFounded);
    		}else if (entryTexts[0][currentCell].equals("城主更替")){
    			HelpCenter.Topics.select(HelpCenter.Topics.lordChanged);
    		}else{
    			HelpCenter.Topics.select("");
    		}
        }
        battleChoice = 1;
    }
    
     // 初始化列表项
    public static void initPanel() {
        // Two text lines per row, but never less than 50 px: fontHeight 20 gives 44, which is
        // raised to 50, while fontHeight 30 gives 64.
        rowHeight = (short) ((fontHeight + 2) * 2);
        if (rowHeight < 50) {
            rowHeight = 50;
        }
        DataStore.ListModel.clearAll();
    	mailIds = listIdsByType(0);
        // The list is 20 px narrower than the panel.
        short[] listRect = {panelRect[0], panelRect[1], (short) (panelRect[2] - 20), panelRect[3]};
        // Rows are added only when addList returns 0.
        if (DataStore.ListModel.addList("all", listRect) == 0) {
            for (int i = 0; i < mailIds.length; i++) {
                DataStore.ListModel.addItem("all", rowHeight);
            }
        }
        selectedIndex2 = 0;
        actionState = 0;
        DataStore.ListRenderer.clearAll();
    }
    
     // 处理输入
    public static int handleInput() {
    	// The focus before this call, compared further down to detect a focus change.
    	int lastSelected = focusIndex;
    	if (BaseInput.isPointerAction(1, btnBounds[0], btnBounds[1], btnBounds[2], btnBounds[3])) {
    		 focusIndex = 0;
             GameUI.startPress(btnBounds[0], btnBounds[1], btnBounds[2], btnBounds[3]);
        } else if (BaseInput.isPointerAction(1, bottomBarRect[0], bottomBarRect[1], bottomBarRect[2], bottomBarRect[3])) {
            focusIndex = 1;
            GameUI.startPress(bottomBarRect[0], bottomBarRect[1], bottomBarRect[2], bottomBarRect[3]);
        }
    	// Key 8 moves focus from area 0 down to area 1. Key 4 in area 0 selects menu entry 3 and
    	// returns 1 to leave the screen; in area 1 it moves focus back up.
    	if (BaseInput.isSingleKeyPressed(8)) {
        	if (focusIndex == 0) {
                focusIndex++;
            }
        } else if (BaseInput.isSingleKeyPressed(4)) {
        	if (focusIndex == 0) {
        		DataStore.CommandBuffer.selectItem("menu", 3);
                BaseInput.clearState();
                return 1;
            }else{
            	focusIndex--;
            }
        }
        if (BaseInput.isSingleKeyPressed(1)) {
        	actionState = 0;
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(2)) {
        	actionState = 1;
            BaseInput.clearState();
            return -1;
        } else if (BaseInput.isSingleKeyPressed(65536)) {
        	handleAction();
        }
        // On the call where focus changes, the newly focused area is only reset and gets no touch
        // handling; on later calls its touch handler runs.
        if (lastSelected != focusIndex && focusIndex != -1) {
        	if (focusIndex == 0) {
                resetStates();
            } else if (focusIndex == 1) {
                resetRequest();
            }
        } else {
        	if (focusIndex == 0) {
            	handleTouch();
            } else if (focusIndex == 1) {
            	handleOptionTouch();
            }
        }  
        
        // First step: reset state and move to step 2. The search below can run in the same call if
        // accountNames is already filled; if not, it waits for a later call.
        if (lastIndex == 1) {
        	lastIndex = 2;
        	actionState = 0;
        	mode2 = 1;
            resetState();
        }
        
        if (lastIndex == 2 && accountNames != null) {
        	lastIndex = 0;
        	// Finds the category whose name equals the localized cancellation text and stores it
        	// 1-based in selectedIndex, then finds the matching sub-entry, stores it 1-based in
        	// selectedSubIndex and copies its text into autoFaqText.
        	String tempStr = TextRes.getText(3056, "di_账号注销申请", null);
        	for (int i = 0; i < accountNames.length; i++) {
        		if (accountNames[i].equals(tempStr)) {
        			selectedIndex = i + 1;
        			break;
        		}
        	}
        	if (selectedIndex > 0) {
        		for (int j = 0; j < accountSubs[selectedIndex - 1].length; j++) {
                    if (accountSubs[selectedIndex - 1][j].equals(tempStr)) {
                        selectedSubIndex = j + 1;
                        autoFaqText = accountSubs[selectedIndex - 1][j];
                        break;
                    }
                } 
           }
        }
        // The request type is kept before actionState2 is overwritten, so the right hint text can
        // be chosen.
        int requestType = actionState2;
        if ((actionState2 == 1 || actionState2 == 3)) {
        	actionState2 = 2;
        	actionState = 0;
        	mode2 = 1;
            resetState();
            if (requestType == 1){
            	hintText = TextRes.getText(3057, "di_实名认证解除申请", null);
        	} else if (requestType == 3) {
        		hintText = TextRes.getText(3135, "di_个人信息撤回", null);
        	}
        }
        // The same two-level search as above, this time matching hintText.
        if ((actionState2 == 2 && accountNames != null)) {
        	actionState2 = 0;
        	for (int i = 0; i < accountNames.length; i++) {
        		if (accountNames[i].equals(hintText)) {
        			selectedIndex = i + 1;
        			break;
        		}
        	}
        	if (selectedIndex > 0) {
        		for (int j = 0; j < accountSubs[selectedIndex - 1].length; j++) {
                    if (accountSubs[selectedIndex - 1][j].equals(hintText)) {
                        selectedSubIndex = j + 1;
                        autoFaqText = accountSubs[selectedIndex - 1][j];
                        break;
                    }
                } 
           }
        }
        return -1;
    }
    
     // 绘制界面
    public static void drawMessageDetail() {
        int lineHeight = BasePaint.getFontHeight();
        // Flags 3 and 4 draw the primary button with image 10121, and flag 5 draws no buttons. Any
        // other flag draws image 2601 plus the secondary button. Each button is highlighted when
        // selectedTab2 matches its tab, 3 or 2.
        if (mailFlags[currentIndex2] == 3 || mailFlags[currentIndex2] == 4) {
        	GameUI.drawItemSlotRaw(primaryButtonRect[0], primaryButtonRect[1], 41, primaryButtonRect[2], 10121, selectedTab2 == 3);
        } else if (mailFlags[currentIndex2] != 5) {
        	GameUI.drawItemSlotRaw(primaryButtonRect[0], primaryButtonRect[1], 41, primaryButtonRect[2], 2601, selectedTab2 == 3);
        }
        if (mailFlags[currentIndex2] !=3 && mailFlags[currentIndex2] != 4 && mailFlags[currentIndex2] != 5) {
        	GameUI.drawItemSlotRaw(secondaryButtonRect[0], secondaryButtonRect[1], 41, secondaryButtonRect[2], 10119, selectedTab2 == 2);    
        }
        // rect[0..3] is the area, and rect[5] is used below as the vertical scroll offset.
        short[] rect = DataStore.PanelLayout.getEntry("CS_conns_msgdetail");
        short contentWidth = rect[2]; 
        BasePaint.setFont(-1, DialogScreen.paddingX + 4);
        GameUI.drawOutlinedString(TextRes.getText(2575, "di_主题", null) + ":" + cachedNames[currentIndex2], rect[0] + 10, rect[1] - lineHeight - 4, 0xffffff, 0x0, 0);
        BasePaint.setFont(-1, DialogScreen.paddingX);
        // If drawEntry returns false, the view is widened by 20 px; if it returns true, the width
        // stays as it is.
        int viewWidth = contentWidth + (DataStore.PanelLayout.drawEntry("CS_conns_msgdetail", rect[0] + contentWidth, rect[1] + 5, rect[3] - 10) ? 0 : 20);
        short scrollY = rect[5];
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(rect[0], rect[1], viewWidth, rect[3]);
        // Room is left on the right for a timestamp as wide as the sample date string, plus
        // margins.
        int textWidth = viewWidth - 10 - BasePaint.getStringWidth("2222年22月22日 22:22") - 5;
        int totalHeight = 0;
        for (int i = 0; i < detailValues[currentIndex2].length; i++) {
            // Each bubble is its wrapped text height plus 5, but at least two lines tall; for
            // example, lineHeight 20 and a one-line text of height 20 give 25, which is raised to
            // 40.
            int height = GameUI.measureWrappedHeight(detailNames[currentIndex2][i] + ":" + detailValues[currentIndex2][i], textWidth) + 5;
            int minHeight = lineHeight * 2;
            if (height < minHeight) {
               height = minHeight;
            }
            // The background is first drawn rect[2]-10 wide, then drawn again below at viewWidth
            // for sides 0 and 1.
            GameUI.drawPanelBackground(bubbleSides[currentIndex2][i] == 0 ? 29 : 30, rect[0], rect[1] - scrollY + totalHeight, rect[2] - 10, height);
            int xOffset;
            if (bubbleSides[currentIndex2][i] == 0) {
                GameUI.drawPanelBackground(29, rect[0], rect[1] - scrollY + totalHeight, viewWidth, height);
 			    BasePaint.setColor(0x00fff6);
 			    BasePaint.drawString(detailNames[currentIndex2][i]+":", rect[0] + 5, rect[1] - scrollY + totalHeight + 2, 0);
                BasePaint.setColor(0xffffff);
                // The width of ":"+name equals the width of name+":", so the value starts right
                // after the label.
                xOffset = rect[0] + 5 + BasePaint.getStringWidth(":" + detailNames[currentIndex2][i]);
                BasePaint.drawStringRect(detailValues[currentIndex2][i], xOffset, rect[1] - scrollY + totalHeight + 2, rect[0] + 5, rect[1], textWidth, rect[3]);
            } else if (bubbleSides[currentIndex2][i] == 1) {
               GameUI.drawPanelBackground(30, rect[0], rect[1] - scrollY + totalHeight, viewWidth, height);
               BasePaint.setColor(0xff9c00);
               BasePaint.drawString(detailNames[currentIndex2][i]+":", rect[0] + 5, rect[1] - scrollY + totalHeight + 2, 0);
               BasePaint.setColor(0xffffff);
               xOffset = rect[0] +5 + BasePaint.getStringWidth(":" + detailNames[currentIndex2][i]);
               BasePaint.drawStringRect(detailValues[currentIndex2][i], xOffset, rect[1] - scrollY + totalHeight + 2, rect[0] + 5, rect[1], textWidth, rect[3]);
            }
            BasePaint.setColor(0x9C9C9C);  
            // The per-line trailing text is drawn in grey, bottom-aligned in the timestamp column.
            BasePaint.drawString(mailAttachments[currentIndex2][i], rect[0] + 5 + textWidth, rect[1] - scrollY + totalHeight + height - lineHeight, 0);
            // Bubbles are stacked with a 5 px gap, and their y positions are shifted by scrollY.
            totalHeight += height + 5;
        }
        // The clip is restored so that the reply box and the overlays below are not clipped to the
        // message area.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);    
        BasePaint.setColor(0xffffff);
        if (mailFlags[currentIndex2] == 3 || mailFlags[currentIndex2] == 4) {
          BaseRes.drawPng(10127, rect[0] + 5, extraRect[1] + (extraRect[3] + 8) / 2, 0);    
        } else if (mailFlags[currentIndex2] == 5) {
            BaseRes.drawPng(10126, rect[0] + 5, extraRect[1] + (extraRect[3] + 8) / 2, 0);                     	
        } else { 
        	// The remaining time is the duration minus the time elapsed since checksumBuffer. For
        	// example, a duration of 90000 with 20000 elapsed leaves 70000, shown as 1 minute 10
        	// seconds; under 60000 only seconds are shown.
        	if(cooldownDurations[currentIndex2] != 0){
	        	if ((BaseUtil.getCurTime() - checksumBuffer[currentIndex2]) < cooldownDurations[currentIndex2]) {
	        		GameUI.drawItemSlotRaw(extraRect[0], extraRect[1], 11, extraRect[2], -1, false);
                	BaseRes.drawPng(10105, rect[0] + 5, extraRect[1] + extraRect[3], 0);
                	BasePaint.setColor(0xffffff);
                	BasePaint.drawString(TextRes.getText(2586, "di_请等待回复", null), extraRect[0] + 5, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	                
                	BasePaint.setColor(0xff0000);
	                String timeText;
	                long timeLeft = cooldownDurations[currentIndex2] - BaseUtil.getCurTime() + checksumBuffer[currentIndex2];
	                if (timeLeft < 60000) {
	                	timeText = (timeLeft / 1000) + TextRes.getText(2133, "di_时间秒", null);
	                } else {
	             	   timeText = (timeLeft / 60000) + TextRes.getText(2084, "di_时间分", null) + (timeLeft % 60000 / 1000) + TextRes.getText(2133, "di_时间秒", null);
	                }
	                int timeTextWidth = BasePaint.getStringWidth(TextRes.getText(2586, "di_请等待回复", null));
	                BasePaint.drawString(timeText, extraRect[0] + 5 + timeTextWidth, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	                int timeTextWidth2 = BasePaint.getStringWidth(TextRes.getText(2586, "di_请等待回复", null) + timeText);
	                BasePaint.setColor(0xffffff);
	                BasePaint.drawString(TextRes.getText(2587, "di_后可再次发送信息", null), extraRect[0] + 5 + timeTextWidth2, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	        	} else {
	        		// Once the wait has passed, it is cleared so that the input box is drawn from
	        		// the next frame on.
	        		cooldownDurations[currentIndex2] = 0;
	        	}
        	} else {
	        	// An empty question shows the grey placeholder prompt; otherwise the typed text is
	        	// drawn clipped to the box width.
	        	if (addQuestionText.equals("")) {
	        		BasePaint.setColor(0x9C9C9C);
	             	GameUI.drawItemSlotRaw(extraRect[0], extraRect[1], 11, extraRect[2], -1, false);
	                BaseRes.drawPng(10105, rect[0] + 5, extraRect[1] + extraRect[3], 0);
	                String promptText = TextRes.getText(2588, "di_请输入您想继续咨询的问题", null);
	             	BasePaint.drawString(promptText, extraRect[0] + 5, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	        	} else {
	        		BasePaint.setColor(0xffffff);
	             	GameUI.drawItemSlotRaw(extraRect[0], extraRect[1], 11, extraRect[2], -1, false);
	                BaseRes.drawPng(10105, rect[0] + 5, extraRect[1] + extraRect[3], 0);
	             	GameUI.drawClippedString(addQuestionText, extraRect[0] + 5, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, extraRect[2] - 20, 0xffffff);
	        	}
        	}
        }
        // A divider is drawn above the reply box on every path.
        GameUI.drawItemSlotRaw(panelRect[0] + 10, extraRect[1] - 7, 10, panelRect[2] - 20, -1, false);
        // The overlays are drawn last so that they cover the thread.
        if (detailOpen) {
            drawFeedbackScreen();
        }
        if (showHdOverlay) {  
            HdRenderer.drawOverlay();
        }
    }

     // 处理选项区域的点击
    public static int handleOptionTouch() {
        int itemHeight = GameUI.getItemHeight(12);
        int lineHeight = BasePaint.getFontHeight();
        int iconWidth = BaseRes.getResWidth(10106, 0);
        int iconHeight = BaseRes.getResHeight(10106, 0);
        int buttonWidth = BaseRes.getResWidth(10123, 0);
        int buttonHeight = BaseRes.getResHeight(10123, 0);
        // Six equal gaps spread five icons across panelRect[2]+10; for example, width 470 with 80
        // px icons gives (480-400)/6 = 13.
        int gap = (panelRect[2] + 10 - iconWidth * 5) / 6;
        // Tab 0 is the first tab rectangle, tabs 1 to 5 are the icon buttons, and tab 6 is an
        // announcement click.
        if (BaseInput.isPointerAction(1, firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3])) {
            selectedTab2 = 0;
            GameUI.startPress(firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3]);
        } else {
            int offsetX = (iconWidth - buttonWidth) / 2;
            int buttonY = panelRect[1] + itemHeight + 5 + lineHeight + (iconHeight - buttonHeight) / 2;
            // 五个按钮横向排列，按钮居中于各自的图标位置
            for (int i = 1; i <= 5; i++) {
                // Button i sits after i gaps and i-1 icons, centred horizontally in its icon cell.
                int buttonX = panelRect[0] + gap * i + iconWidth * (i - 1) + offsetX;
                if (BaseInput.isPointerAction(1, buttonX, buttonY, buttonWidth, buttonHeight)) {
                    selectedTab2 = i;
                    GameUI.startPress(buttonX, buttonY, buttonWidth, buttonHeight);
                    break;
                }
            }
        }
        // 公告列表的点击结果从10000起计
        int clicked = Widgets.ScrollList.pollClick("Game_annoice");
        // A click in the announcement list overrides any tab chosen above and clears input and the
        // press effect, so it is not handled twice.
        if (clicked >= 10000) {
            selectedTab2 = 6;
            announceIndex = clicked - 10000;
            BaseInput.clearState();
            GameUI.clearPress();
        }
        // The caller always gets -1; results are passed through selectedTab2 and announceIndex.
        return -1;
    }

}
