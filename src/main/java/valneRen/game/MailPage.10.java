/*
 * Holds the static state of a tabbed mail screen: a mailbox list, a compose form, an event item
 * list, a mailer choice list and a mail detail view. The init methods compute rectangles from
 * panelRect, fontHeight and DrawUtil item sizes and register scroll lists. The per-frame input
 * handlers then hit-test those rectangles, move focus indices and, when a tab changes, call that
 * tab's opener. The drawing methods read the same parallel arrays, indexed in step with the list
 * rows. panelRect must be set before any layout method runs, because every position is derived
 * from it.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.TextRes;

public class MailPage {
	public static short[] firstButtonRect;
	public static short[] subRectFirst;
	public static short[] secondButtonRect;
	public static short[] confirmArea;
	public static int mailPageCount;
	public static String[][] mailTitles;
	public static byte menuSelection;
	public static String[][] mailContents;
	/**
	 * Filled by initSystemMailList from loadIds(48, 2); the system list gets one row per entry.
	 */
	public static long[] systemMailIds;
	public static byte mailHover;
	/**
	 * Event tab index from 0 to 3; handleEventInput treats -1 like 0 and normalises it to the
	 * first tab.
	 */
	public static int eventTab;
	public static int eventFocus;
	public static short[] eventTab1Rect;
	public static short[] eventTab2Rect;
	public static short[] eventTab3Rect;
	public static short[] eventTab4Rect;
	/**
	 * Set by initMenuLayout; initSystemMailList adds each system row with this height, so rows are
	 * 0 tall if it has not run first.
	 */
	public static short rowHeight;
	/**
	 * Focus index shared by the mailbox and compose screens. 0 is the list, 1 and 2 are the
	 * mailbox buttons, and in compose it indexes the rects array built in handleMailInput (3 to 5
	 * are the input fields, 6 is the send rect).
	 */
	public static byte mailSelIndex;
	public static short[] mailTab1Rect;
	public static int listFirstIndex;
	public static short[] mailTab2Rect;
	public static int listLastIndex;
	public static short[] mailTab3Rect;
	/**
	 * 0 and 1 are list tabs; 2 is the compose form, handled by handleMailInput.
	 */
	public static byte mailTab;
	/**
	 * When set, the next handleMailboxInput adopts pendingMailTab after snapshotting the old tab,
	 * so the switch counts as a tab change and runs the new tab's opener.
	 */
	public static boolean tabSwitchPending;
	public static byte pendingMailTab;
	public static long[] firstTabMailIds;
	public static byte recId;
	/** 写信界面顶部第一个按钮矩形。 */
	public static short[] recipientFieldRect;
	public static byte[] firstTabMailStates;
	public static short[] pageSlots;
	public static long[] secondTabMailIds;
	/** 写信界面底部发送按钮矩形。 */
	public static short[] sendButtonRect;
	public static long[] eventItemIds;
	public static boolean eventListLoaded;
	public static short[] thirdButtonRect;
	public static byte[] secondTabMailStates;
	public static byte eventType;
	/** 收件人输入框矩形。 */
	public static short[] receiverRect;
	public static long[] receivedItemIds;
	/**
	 * Column of mailTitles[0] and mailContents[0] shown by drawMailDetail.
	 */
	public static int currentMailIndex;
	/** 标题输入框矩形。 */
	public static short[] frameSlots;
	/** 正文输入框矩形。 */
	public static short[] bodyRect2;
	public static short[] firstDetailButtonRect;
	public static short[] secondDetailButtonRect;
	/**
	 * 1 or 2 highlights the first or second detail button; any other value highlights neither.
	 */
	public static byte detailFocus;
	/**
	 * One-shot flag: the next handleMailInput clears it and moves focus to the title field (4).
	 */
	public static boolean enterPending;
	public static byte detailMode;
	public static String[] dataNames;
	public static byte[] mailerGenders;
	public static byte[] mailerLevels;
	public static String[] dataTexts;
	/**
	 * While true, drawMailerList shows the requesting text instead of rows, even if the list has
	 * items.
	 */
	public static boolean faqActive;
	/**
	 * 0 lets the selected mailer row show its highlight frame; 1 highlights the list frame
	 * instead.
	 */
	public static byte listFocus;
	public static short[] panelRect;
	public static final String SYS_KEY = "sys";
	public static String[] groupNames;
	public static short[] contentBounds;
	public static String[][] groupItems;
	/** 邮件屏幕宽（用于布局计算）。 */
	public static int screenWidth = BaseUtil.getScreenW();
	/** 底层字体高度（用于布局与文本绘制）。 */
	public static final int fontHeight = BasePaint.getFontHeight();
	public static int fieldSpace;
	public static int contentWidth;
	public static int listHeight;
	public static int scrollOffset;
	public static final short[][] layoutRects;
	/** 收件人姓名。 */
	public static String receiverName;
	/** 邮件标题。 */
	public static String titleText;
	/** 邮件正文。 */
	public static String bodyText;

	/**
	 * 初始化写信界面布局矩形。
	 */
	public static void initMailLayout() {
		// Empties the shared "mail" scroll list before the compose layout is built.
		UiWidgets.ScrollList.clearItems("mail");
		int fieldW = DrawUtil.getItemWidth(8);
		int fieldH = DrawUtil.getItemHeight(8);
		int fieldCount = 3;
		int lineH = DrawUtil.getItemHeight(11);
		// Vertical space left after the header item and two field-height rows: the top button row
		// and the send row.
		int bodyH = panelRect[3] - DrawUtil.getItemHeight(12) - fieldH* 2;
		int frameBodyMaxH = lineH * 2;
		// Splits what remains after the content block into three gaps. Example: bodyH 300, item 21
		// height 60, lineH 20 gives (300 - 132) / 3 = 56. Integer division truncates, and a small
		// panel makes it negative.
		fieldSpace = (bodyH - (DrawUtil.getItemHeight(21) + frameBodyMaxH + 32)) / (fieldCount);
		// Four equal gaps around three fields. Example: width 300, fieldW 80 gives (300 - 240) / 4
		// = 15, so the fields start at x+15, x+110 and x+205.
		int fieldGap = (panelRect[2] - (fieldW * fieldCount)) / (fieldCount + 1);
		recipientFieldRect = new short[] {
				(short) (panelRect[0] + (fieldGap)),
				(short) (panelRect[1] + DrawUtil.getItemHeight(12) + fieldSpace), (short) fieldW,
				(short) fieldH };
		pageSlots = new short[] { (short) (panelRect[0] + (fieldGap * 2) + fieldW),
				(short) (panelRect[1] + DrawUtil.getItemHeight(12) + fieldSpace), (short) fieldW,
				(short) fieldH };
		thirdButtonRect = new short[] { (short) (panelRect[0] + (fieldGap * 3) + fieldW * 2),
				(short) (panelRect[1] + DrawUtil.getItemHeight(12) + fieldSpace), (short) fieldW,
				(short) fieldH };
		// Centered on the screen width rather than the panel, and bottom-aligned inside the panel.
		sendButtonRect = new short[] { (short) ((screenWidth - DrawUtil.getItemWidth(48)) / 2),
				(short) (panelRect[1] + panelRect[3] - fieldH), (short) DrawUtil.getItemWidth(48),
				(short) fieldH };
		contentWidth = panelRect[2] * 4 / 5;
		// Same content-block height used in fieldSpace; drawMailDetail reuses it for its body
		// panel.
		listHeight = DrawUtil.getItemHeight(21) + frameBodyMaxH + 32;

		int frameY = pageSlots[1] + fieldH + fieldSpace;
		int midFrameW = contentWidth / 2;
		int receiverLabelW = BasePaint.getStringWidth(
				TextRes.getText(1660, "di_收件人", null) + "：");
		// Centers label and input frame as one unit. Example: screen 480, label 60, frame 120
		// gives x = 150, so the input starts at 210.
		int receiverFrameX = (screenWidth - receiverLabelW - midFrameW) / 2;
		// The three input rects share x and width and stack at y offsets 8, 16+lineH and
		// 24+2*lineH; only the content rect uses the taller item 21 height.
		receiverRect = new short[] { (short) (receiverFrameX + receiverLabelW),
				(short) (frameY + 8), (short) midFrameW, (short) lineH };
		frameSlots = new short[] { (short) (receiverFrameX + receiverLabelW),
				(short) (frameY + 16 + lineH), (short) midFrameW, (short) lineH };
		bodyRect2 = new short[] { (short) (receiverFrameX + receiverLabelW),
				(short) (frameY + 24 + frameBodyMaxH), (short) midFrameW,
				(short) DrawUtil.getItemHeight(21) };
		// Resets focus and clears title and body; receiverName keeps its previous value.
		mailSelIndex = 0;
		titleText = "";
		bodyText = "";
	}

	/**
	 * 处理活动物品列表界面的输入与标签切换。
	 *
	 * @return -1 继续
	 */
	public static int handleEventInput() {
		// Snapshot taken before the hit tests so a tab pressed this frame is seen as a change
		// below.
		int lastTab = eventTab;
		// Button hits and tab hits are separate if-chains, so one frame can set both a button
		// focus and a new tab.
		if (BaseInput.isPointerAction(1, firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
				firstButtonRect[3])) {
			eventFocus = 1;
			mailHover = 0;
			DrawUtil.showPressEffect(firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
					firstButtonRect[3]);
		} else if (BaseInput.isPointerAction(1, secondButtonRect[0], secondButtonRect[1],
				secondButtonRect[2], secondButtonRect[3])) {
			eventFocus = 2;
			mailHover = 0;
			DrawUtil.showPressEffect(secondButtonRect[0], secondButtonRect[1], secondButtonRect[2],
					secondButtonRect[3]);
		}
		if (BaseInput.isPointerAction(1, eventTab1Rect[0], eventTab1Rect[1], eventTab1Rect[2],
				eventTab1Rect[3])) {
			eventTab = 0;
			// Discards the rest of this frame's input once a tab press has been taken.
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, eventTab2Rect[0], eventTab2Rect[1], eventTab2Rect[2],
				eventTab2Rect[3])) {
			eventTab = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, eventTab3Rect[0], eventTab3Rect[1], eventTab3Rect[2],
				eventTab3Rect[3])) {
			eventTab = 2;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, eventTab4Rect[0], eventTab4Rect[1], eventTab4Rect[2],
				eventTab4Rect[3])) {
			eventTab = 3;
			BaseInput.clearState();
		}
		int tab = eventTab;
		// Tab unchanged: the item list gets input in mode 3 when no button has focus or hover,
		// otherwise mode 2.
		if (lastTab == tab && tab != -1) {
			int result = UiWidgets.ScrollList.handleInput("message_event_itemlist",
					mailHover == 0 && eventFocus == 0 ? 3 : 2);
			// A result of -100 or less returns focus from the buttons to the list.
			if (result < 10000 && result <= -100) {
				mailHover = 0;
				eventFocus = 0;
			}
		} else {
			// 标签已切换，初始化新标签
			if (tab != 0 && tab != -1) {
				if (tab == 1) {
					openSecondEventTab();
				} else if (tab == 2) {
					openThirdEventTab();
				} else if (tab == 3) {
					openFourthEventTab();
				}
			} else {
				eventTab = 0;
				openFirstEventTab();
			}
			// After opening, input focus and button focus are cleared so the new tab starts on its
			// list.
			UiWidgets.InputFocus.reset();
			eventFocus = 0;
			mailHover = 0;
		}
		return -1;
	}

	/**
	 * Writes mailId, action, index and str in that order into the "CSSOLVEANDPRAISE" stream, then
	 * sends the bytes under message id 25143; the reader must expect the same field order and
	 * types.
	 */
	public static void sendMailPacket(long mailId, byte action,
			short index, String str) {
		BaseIO.openDos("CSSOLVEANDPRAISE");
		BaseIO.writeLong("CSSOLVEANDPRAISE", mailId);
		BaseIO.writeByte("CSSOLVEANDPRAISE", action);
		BaseIO.writeShort("CSSOLVEANDPRAISE", index);
		BaseIO.writeUTF("CSSOLVEANDPRAISE", str);
		// Bytes are taken before the stream is closed.
		byte[] bytes = BaseIO.dos2DataArray("CSSOLVEANDPRAISE");
		BaseIO.closeDos("CSSOLVEANDPRAISE");
		NetSender.send((short) 25143, bytes);
	}

	/**
	 * 绘制收件人选择列表。
	 */
	public static void drawMailerList() {
		ScreenState.drawBackground((short) 8912);
		int corner = 5;
		int color = 0x7ef8c3;
		boolean highlightScrollbar = listFocus == 1;
		UiWidgets.MenuManager.drawFrame("choosemailer",
				highlightScrollbar, false);
		// Indexes 0 to 3 are x, y, width and height; index 4 is used below as the scroll offset
		// and index 5, divided by the row count, as the row height.
		int[] data = UiWidgets.ScrollList
				.getBounds("choosemailer");
		int offsetX = data[0];
		int offsetY = data[1];
		int rowW = data[2];
		int totalHeight = data[3];
		int listOffsetY = 3;
		if (UiWidgets.ScrollList.getItemCount("choosemailer") > 0 && !faqActive) {
			int listLen = UiWidgets.ScrollList
					.getItemCount("choosemailer");
			int scrollBarX = offsetX + rowW;
			int scrollBarY = offsetY;
			int scrollBarHeight = totalHeight;
			UiWidgets.ScrollList.drawScrollBar(
					"choosemailer", scrollBarX, scrollBarY, scrollBarHeight);
			// Example: content height 400 over 5 rows gives 80 per row, drawn 77 tall to leave a 3
			// px gap.
			int itemHeight = UiWidgets.ScrollList.getBounds(
					"choosemailer")[5] / listLen;
			int itemHeightMore = itemHeight - 3;
			int startOffSet = UiWidgets.ScrollList.getBounds(
					"choosemailer")[4];
			// The clip is narrowed to the list area for the row loop and restored afterwards.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(offsetX, offsetY, rowW,
					totalHeight);
			for (int i = 0; i < listLen; i++) {
				int itemOffSetY = UiWidgets.ScrollList
						.getItemY("choosemailer", i);
				// 跳过可见区域外的行
				if (itemOffSetY + itemHeightMore - startOffSet <= 0
						|| itemOffSetY - startOffSet > totalHeight) {
					continue;
				}
				int offY = offsetY + itemOffSetY;
				// The selected row is framed only while listFocus is 0.
				int select = UiWidgets.ScrollList
						.getSelectedIndex("choosemailer") == i
						&& (listFocus == 0)
								? 1
								: 0;
				DrawUtil.drawPanelBackground(
						5, offsetX, offY - startOffSet,
						rowW, itemHeightMore);

				// The four parallel arrays are indexed by row, so each must hold at least the
				// list's item count.
				String name = dataNames[i];
				int sex = mailerGenders[i];
				int group = mailerLevels[i];
				String nameAndLevel = "";
				// Gender 0 picks the female text; every other value picks the male text.
				String kind = sex == 0
						? TextRes.getText(222, "di_女", null)
						: TextRes.getText(221, "di_男", null);
				nameAndLevel = kind + " ("
						+ dataTexts[i] + " "
						+ group
						+ TextRes.getText(1586, "di_级", null) + ")";
				int startX = 5;
				int startY = (itemHeightMore - fontHeight) / 2;
				DrawUtil.drawOutlinedString(name, offsetX + startX,
						offY + startY - startOffSet, 0x7ef8c3, 0, 0);
				// The second string starts 5 px after the name: x = 10 + name width.
				startX = startX + 5;
				startX = startX
						+ BasePaint.getStringWidth(dataNames[i]);
				DrawUtil.drawOutlinedString(nameAndLevel,
						offsetX + startX, offY + startY - startOffSet, 0x339999,
						0, 0);
				if (select != 0) {
					// The selection frame is drawn after the text and extends 3 px past the row on
					// each side.
					DrawUtil.drawPanelBackground(
							3, offsetX - 3, offY - startOffSet - 3,
							rowW + 6, itemHeightMore + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2],
					clip[3]);
		} else {
			// For an empty or pending list, one panel 20 px wider than the row area carries a
			// single status line.
			int listW = rowW + 20;
			DrawUtil.drawPanelBackground(
					corner, offsetX, offsetY, listW, totalHeight);
			int listOffSetX = 5;
			listOffsetY = listOffsetY + 2;
			String text = faqActive
					? TextRes.getText(219, "di_请求中", null)
					: TextRes.getText(5,
							"di_列表为空", null);
			DrawUtil.drawOutlinedString(text,
					offsetX + listOffSetX,
					offsetY + listOffsetY, color, 0, 0);
		}
	}

	/**
	 * 初始化主邮件菜单布局矩形。
	 */
	public static void initMenuLayout() {
		int width = panelRect[2];
		int frameY = DrawUtil.getItemHeight(12);
		int margin = 5;
		int spacing = 10;

		// Two font lines plus padding, with a floor of 50. Example: font 16 gives 36, raised to
		// 50; font 24 gives 52.
		if ((rowHeight = (short) ((fontHeight + 2) * 2)) < 50) {
			rowHeight = 50;
		}
		UiWidgets.ScrollList.create(SYS_KEY);
		// The list sits 10 px below the header, 20 px narrower than the panel, and 15 px shorter
		// than the panel minus the header.
		UiWidgets.ScrollList.setBounds(SYS_KEY, new short[] {
				panelRect[0],
				(short) (panelRect[1] + frameY + spacing),
				(short) (panelRect[2] - margin * 4),
				(short) (panelRect[3] - frameY - (margin * 2) - margin)
						});
		int buttonW = DrawUtil.getItemWidth(5);
		int buttonH = DrawUtil.getItemHeight(5);
		int buttonGap = 5;
		// 四个按钮放不下时取消间距
		int btnRight = (buttonW * 4) + 15;
		if (btnRight > width) {
			buttonGap = 0;
		}
		short[] btnRect0 = { (short) (panelRect[0] + margin),
				panelRect[1], (short) buttonW, (short) buttonH };
		// Each later button adds another margin. Example: x 0, width 60, gap 5 gives x positions
		// 5, 75 and 140.
		short[] btnRect1 = { (short) (panelRect[0] + margin
				+ (buttonW + buttonGap) + margin),
				panelRect[1], (short) buttonW, (short) buttonH };
		short[] btnRect2 = { (short) (panelRect[0] + margin
				+ ((buttonW + buttonGap) * 2) + margin),
				panelRect[1], (short) buttonW, (short) buttonH };
		contentBounds = btnRect0;
		subRectFirst = btnRect1;
		confirmArea = btnRect2;
		mailSelIndex = 0;
		menuSelection = -1;
	}

	/**
	 * 处理邮箱界面的输入与标签切换。
	 *
	 * @return -1 继续；1 切换到其他菜单或退出
	 */
	public static int handleMailboxInput() {
		// Read before the pending switch is applied, so a pending tab also counts as a change.
		byte lastTab = mailTab;
		if (tabSwitchPending) {
			tabSwitchPending = false;
			mailTab = pendingMailTab;
		}
		// Buttons and tabs share one else-if chain, so at most one of them registers per frame.
		if (BaseInput.isPointerAction(1, firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
				firstButtonRect[3])) {
			mailSelIndex = 1;
			mailHover = 0;
			DrawUtil.showPressEffect(firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
					firstButtonRect[3]);
		} else if (BaseInput.isPointerAction(1, secondButtonRect[0], secondButtonRect[1],
				secondButtonRect[2], secondButtonRect[3])) {
			mailSelIndex = 2;
			mailHover = 0;
			DrawUtil.showPressEffect(secondButtonRect[0], secondButtonRect[1], secondButtonRect[2],
					secondButtonRect[3]);
		} else if (BaseInput.isPointerAction(1, mailTab1Rect[0], mailTab1Rect[1], mailTab1Rect[2],
				mailTab1Rect[3])) {
			mailTab = 0;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, mailTab2Rect[0], mailTab2Rect[1], mailTab2Rect[2],
				mailTab2Rect[3])) {
			mailTab = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, mailTab3Rect[0], mailTab3Rect[1], mailTab3Rect[2],
				mailTab3Rect[3])) {
			mailTab = 2;
			BaseInput.clearState();
		}
		// Key code 8 steps the tab forward and key code 4 steps it back; stepping past either end
		// selects "menu" tab 3 or 1 and returns 1.
		if (BaseInput.isSingleKeyPressed(8)) {
			byte tab = mailTab;
			if (tab >= 2) {
				UiWidgets.TabMenu.select("menu", 3);
				BaseInput.clearState();
				return 1;
			}
			mailTab = (byte) (tab + 1);
		} else if (BaseInput.isSingleKeyPressed(4)) {
			byte tab = mailTab;
			if (tab == 0) {
				UiWidgets.TabMenu.select("menu", 1);
				BaseInput.clearState();
				return 1;
			}
			mailTab = (byte) (tab - 1);
		}
		byte tab = mailTab;
		if (lastTab == tab && tab != -1) {
			// The compose tab is handed over entirely to handleMailInput and its result is
			// returned.
			if (tab == 2) {
				return handleMailInput();
			}
			// While a button has focus, key code 2 moves to the next button (returning 1 past
			// button 2), key code 65536 runs the action, and key code 1 steps back toward the
			// list.
			if (mailSelIndex != 0) {
				if (BaseInput.isSingleKeyPressed(2)) {
					byte sel = mailSelIndex;
					if (sel >= 2) {
						return 1;
					}
					mailSelIndex = (byte) (sel + 1);
				} else {
					if (BaseInput.isSingleKeyPressed(65536)) {
						handleMailAction();
						return -1;
					}
					if (BaseInput.isSingleKeyPressed(1)) {
						mailSelIndex--;
					}
				}
				// Clears the key event so the scroll list below does not also react to it.
				BaseInput.clearKeyEvent();
			}
			int result = UiWidgets.ScrollList.handleInput("mail", mailHover == 0 && mailSelIndex == 0 ? 3 : 2);
			// 10000 or more activates an item, -100 or less resets focus to the list, and a result
			// equal to the item count moves focus from the list to button 1.
			if (result >= 10000) {
				handleMailAction();
			} else if (result <= -100) {
				mailHover = 0;
				mailSelIndex = 0;
			} else if (result == UiWidgets.ScrollList.getItemCount("mail") && mailSelIndex == 0) {
				mailSelIndex = 1;
			}
		} else {
			// 标签已切换，初始化新标签
			if (tab != 0 && tab != -1) {
				if (tab == 1) {
					loadSecondMailTab();
					openSecondMailTab();
				} else if (tab == 2) {
					initMailLayout();
				}
			} else {
				mailTab = 0;
				openFirstMailTab();
			}
			UiWidgets.InputFocus.reset();
			mailSelIndex = 0;
			mailHover = 0;
		}
		return -1;
	}

	/**
	 * 从数据流读取分组名称及每组的条目。
	 */
	public static void readGroups(String key) {
		// Layout: a count byte, then for each group a UTF name, an item-count byte and that many
		// UTF items. Counts are signed bytes, so a value of 128 or more reads as negative and the
		// array allocation throws NegativeArraySizeException.
		byte count = BaseIO.readByte(key);
		groupNames = new String[count];
		groupItems = new String[count][];
		for (byte i = 0; i < count; i++) {
			groupNames[i] = BaseIO.readUTF(key);
			byte itemCount = BaseIO.readByte(key);
			groupItems[i] = new String[itemCount];
			for (byte j = 0; j < itemCount; j++) {
				groupItems[i][j] = BaseIO.readUTF(key);
			}
		}
	}

	/**
	 * 绘制邮件详情：标题、可滚动正文与两个按钮。
	 */
	public static void drawMailDetail() {
		// detailMode 0 picks one background id; any other value picks the other.
		if (detailMode == 0) {
			ScreenState.drawBackground((short) 285);
		} else {
			ScreenState.drawBackground((short) 217);
		}
		short[] frame = ScreenState.contentRect;
		int x = frame[0] + 5;
		int y = frame[4] + 5;
		int w = frame[2] - 10;
		int lineH = fontHeight;
		// Title panel is one text line tall, with 5 px padding.
		DrawUtil.drawPanelBackground(5, x, y, w, lineH + 10);
		DrawUtil.drawShadowString(TextRes.getText(1661, "di_标题", null) + "：" + mailTitles[0][currentMailIndex],
				x + 5, y + 5, 0, 16383799);
		// Body panel starts lineH + 11 px below the title panel and is listHeight tall, so
		// initMailLayout must have run.
		DrawUtil.drawPanelBackground(5, x, y + (lineH + 6 + 5), ScreenState.contentRect[2] - 10, listHeight);
		short[] box = UiWidgets.TextBox.getBounds("battle");
		short boxX = box[0];
		short boxY = box[1];
		short boxW = box[2];
		short boxH = box[3];
		// 没有滚动条时正文区域加宽
		int textW = boxW + (UiWidgets.TextBox.drawScrollBar("battle", box[0] + boxW, box[1] + 5, box[3] - 10) ? 0 : 20);
		short scroll = box[5];
		// Only row 0 of mailContents is read; a null entry leaves the body empty.
		if (mailContents[0][currentMailIndex] != null) {
			BasePaint.setColor(3328089);
			String text = mailContents[0][currentMailIndex];
			int textX = boxX + 5;
			int textY = boxY + 5;
			// The y passed is reduced by the scroll offset from index 5 of the text box bounds, so
			// scrolling moves the text up inside the fixed box.
			BasePaint.drawStringRect(text, textX, textY - scroll, textX, textY, textW - 10, boxH - 10);
		}
		short[] firstRect = firstDetailButtonRect;
		DrawUtil.drawButton(firstRect[0], firstRect[1], 40, firstRect[2], 2643, detailFocus == 1);
		short[] secondRect = secondDetailButtonRect;
		DrawUtil.drawButton(secondRect[0], secondRect[1], 40, secondRect[2], 2547, detailFocus == 2);
	}

	/**
	 * 初始化系统邮件列表。
	 */
	public static void initSystemMailList() {
		// Uses the same bounds as initMenuLayout's SYS_KEY list: header plus 10, width minus 20,
		// height minus header minus 15.
		UiWidgets.ScrollList.create(SYS_KEY);
		short[] bounds = new short[4];
		bounds[0] = panelRect[0];
		bounds[1] = (short) (panelRect[1] + DrawUtil.getItemHeight(12) + 10);
		bounds[2] = (short) (panelRect[2] - 20);
		bounds[3] = (short) (panelRect[3] - DrawUtil.getItemHeight(12) - 15);
		UiWidgets.ScrollList.setBounds(SYS_KEY, bounds);
		int length = (systemMailIds = loadIds(48, 2)).length;
		for (int i = 0; i < length; i++) {
			UiWidgets.ScrollList.addItem(SYS_KEY, rowHeight);
		}
	}

	/**
	 * 处理写信界面输入，包括收件人/标题/正文编辑。
	 * 
	 * @return -1 继续；1 退出
	 */
	public static int handleMailInput() {
		if (enterPending) {
			enterPending = false;
			mailSelIndex = 4;
		}
		// A non-empty platform text overwrites the stored value; an empty one keeps the previous
		// value.
		if (!BaseInput.getText("receiver").equals("")) {
			receiverName = BaseInput.getText("receiver");
		}
		if (!BaseInput.getText("title").equals("")) {
			titleText = BaseInput.getText("title");
		}
		if (!BaseInput.getText("content").equals("")) {
			bodyText = BaseInput.getText("content");
		}
		// On platform 3 the stored values become the read defaults, and the text dialog opens only
		// for the focused field: 3 for receiver, 4 for title, 5 for content.
		if (BaseExt.getCurPatForm() == 3) {
			receiverName = BaseInput.getText("receiver", receiverName);
			titleText = BaseInput.getText("title", titleText);
			bodyText = BaseInput.getText("content", bodyText);
			if (mailSelIndex == 3) {
				BaseInput.showText(1, "receiver",
						TextRes.getText(1660, "di_收件人", null),
						receiverName, 0, 2,
						10, 0, false);
			} else if (mailSelIndex == 4) {
				BaseInput.showText(1, "title",
						TextRes.getText(1661, "di_标题", null),
						titleText, 0, 0, 20, 0, false);
			} else if (mailSelIndex == 5) {
				BaseInput.showText(1, "content",
						TextRes.getText(170, "di_内容", null),
						bodyText, 0, 0, 100, 0,
						false);
			}
		}
		// A receiver equal to the customer-service text is cleared; recId ends as 0 on both paths.
		if (receiverName.equals(TextRes.getText(1659, "di_客服", null))) {
			receiverName = "";
			recId = 0;
		} else {
			recId = 0;
		}
		// The array order defines the focus indices used by mailSelIndex: 0 to 2 are the top
		// rects, 3 to 5 the inputs, and 6 the send rect.
		short[][] rects = { recipientFieldRect, pageSlots,
				thirdButtonRect, receiverRect, frameSlots, bodyRect2,
				sendButtonRect };
		// Result encoding: 6 returns 1; 100 or more focuses hit-100 and runs the action (104 gives
		// field 4); -100 or less focuses -hit-100 without the action (-103 gives 3); -1 leaves
		// focus unchanged.
		byte hit = (byte) DialogHelper.handleFieldNavigation(mailSelIndex, rects);
		if (hit == 6) {
			return 1;
		} else if (hit >= 100) {
			mailSelIndex = (byte) (hit - 100);
			mailHover = 0;
			handleMailAction();
			return -1;
		} else if (hit <= -100) {
			mailSelIndex = (byte) (-hit - 100);
			mailHover = 0;
			return -1;
		} else if (hit != -1) {
			mailSelIndex = (byte) hit;
		}
		return -1;
	}
}
