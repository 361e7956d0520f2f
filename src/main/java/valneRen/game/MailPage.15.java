/*
 * Holds the mail and battle-report screen as static state: parallel record arrays per kind, layout
 * rectangles, and menus, panels and lists registered by name with UiWidgets. Server replies arrive
 * through onServerReply, which finds the record slot by id, builds the matching view and requests
 * content that is still missing. sendFightResult and sendBattleQuery build outgoing messages.
 * removeRecord keeps every parallel array aligned when one record is deleted. The init methods
 * rebuild their named containers from DialogScreen.dialogRect, so they must run after that
 * rectangle is set.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.TextRes;

public class MailPage {

	public static short[] backRect2;
	/**
	 * Content area as {x, y, width, height}, inset 5 pixels from the dialog on each side and
	 * pushed below DialogScreen.footerGap; both init methods rebuild it, and applyLoseGenes copies
	 * it for its list.
	 */
	public static short[] enemyRect;
	/**
	 * This and the other two-dimensional record arrays are indexed [kind][slot], with kind 0 or 1
	 * and slots 0 to 2999 that removeRecord shifts together.
	 */
	public static String[][] senderNames;
	public static byte battleState;
	public static String[][] entryTexts;
	public static byte activeFlag;
	public static byte battleGeneFlag;
	/**
	 * A null entry means the record's content has not arrived; onServerReply then shows a waiting
	 * tip and requests it.
	 */
	public static String[][] itemTexts;
	public static byte modeFlag;
	public static long[] savedIds;
	/**
	 * initBattleButtons sets this to the same value as enemyRect's height, not a width.
	 */
	public static short mainWidthSlot;
	public static long[][] mailTimes;
	public static byte[][] mailTypes;
	public static int listCount;
	public static int currentIndex;
	public static int selectedRow;
	public static int loadCount;
	public static byte selectedIndex2;
	public static byte loseStep;
	public static short[] leftBtnRect;
	public static byte loseState;
	public static short[] colRect;
	/**
	 * This and the other one-dimensional per-record arrays belong to kind 0 only and share its
	 * slot numbering, so removeRecord moves them only when kind is 0.
	 */
	public static byte[] entryFlags;
	/**
	 * A null entry at the current slot makes onServerReply request the battle report for kinds 16
	 * and 112.
	 */
	public static String[] itemNames;
	public static String[] authors;
	public static String[][] enemyLines;
	public static final String mailKey = "mail";
	public static String[][] answerList;
	public static int[] answerCounts;
	public static short[][][] itemRects;
	public static short[] coordTable;
	public static int[] itemLevels;
	public static short[][][] altShapes;
	public static boolean cursorRestore;
	public static short[][][] allyUnitStats;
	public static byte pendingCode;
	public static String[] altNames;
	public static String[][] altRows;
	public static String[] altTexts;
	public static short[] frameRect;
	public static byte boxKind;
	/**
	 * Slot that onServerReply finds for requestId; applyLoseGenes reads answerList at this slot.
	 */
	public static int currentCell;
	public static short[] pageRect;
	public static long requestId;
	public static int appliedViewKey;// 列表当前按钮
	public static short[] contentRect;
	public static byte pageFlag;
	public static String[] enemyNames;
	public static byte[] readFlags;
	/**
	 * Both removeRecord and loadRecordFile treat any index below zero as not found, which covers
	 * this value.
	 */
	public static final short NOT_FOUND_INDEX = -2;
	public static long[][] answerIds;
	public static short[] bodyRect2;
	public static byte tabFlag;
	public static int baseX;
	public static String battleResult;
	public static byte[][] answerTypes;
	public static final String SYS_KEY = "sys";
	public static String[] accountNames;
	public static byte listMode;
	public static byte detailMode;
	public static short[] buttonRect2;
	public static short[] bodyRect3;
	public static String[][] accountSubs;
	public static long[][] entryTimes;
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight = BaseUtil.getScreenH();
	public final static int fontHeight = BasePaint.getFontHeight();
	public final static int margin = TipPanel.getItemHeight(8);// 通用间隙
	public static int tabWidth;
	public static int listHeight;
	public static int buttonY;
	/**
	 * This and listHeight2, rowHeight2, loadedCount and drawTabKey are the stored values that
	 * onServerReply copies into appliedViewKey, one for each reply kind.
	 */
	public static int lastPageKey;
	public static int listHeight2;
	public static int rowHeight2;
	public static int loadedCount;
	public static int drawTabKey;
	public static int scrollOffset;
	public static final short[][] layoutTable;
	public static final short[][] battleButtonOffsets;
	public static final short[][] enemyLoseOffsets;

	/**
	 * Deletes the record with the given id from kind's arrays; an unknown id changes nothing.
	 * Example: removing slot 5 copies slot 6 into 5, slot 7 into 6, and so on until 2999 is copied
	 * into 2998, keeping later records in order.
	 */
	public static void removeRecord(int kind, long id) {
		int idx = findIndexById(kind, id);
		if (idx < 0)
			return;

		// the last slot is cleared, any other slot is closed up by shifting the rest down
		if (idx == 2999) {
			// Ids, types and entry times use -1 as their empty mark, while mail times and types
			// return to 0 and texts to null.
			answerIds[kind][idx] = -1;
			answerTypes[kind][idx] = -1;
			entryTimes[kind][idx] = -1;
			senderNames[kind][idx] = null;
			entryTexts[kind][idx] = null;
			itemTexts[kind][idx] = null;
			mailTimes[kind][idx] = 0;
			mailTypes[kind][idx] = 0;

			// Only kind 0 owns the per-record detail arrays, so kind 1 stops here.
			if (kind == 0) {
				entryFlags[idx] = 0;
				itemNames[idx] = null;
				authors[idx] = null;
				enemyLines[idx] = null;
				answerList[idx] = null;
				answerCounts[idx] = 0;
				itemRects[idx] = null;
				itemLevels[idx] = 0;
				altShapes[idx] = null;
				allyUnitStats[idx] = null;
				altNames[idx] = null;
				altRows[idx] = null;
				altTexts[idx] = null;
			}

		} else {
			// The scan starts at 0 but acts only above idx, copying each slot one step down in
			// rising order, so no value is overwritten before it is moved.
			for (int i = 0; i < 3000; i++) {
				if (i > idx) {
					answerIds[kind][i - 1] = answerIds[kind][i];
					answerTypes[kind][i - 1] = answerTypes[kind][i];
					entryTimes[kind][i - 1] = entryTimes[kind][i];
					senderNames[kind][i - 1] = senderNames[kind][i];
					entryTexts[kind][i - 1] = entryTexts[kind][i];
					itemTexts[kind][i - 1] = itemTexts[kind][i];
					mailTimes[kind][i - 1] = mailTimes[kind][i];
					mailTypes[kind][i - 1] = mailTypes[kind][i];

					if (kind == 0) {
						entryFlags[i - 1] = entryFlags[i];
						itemNames[i - 1] = itemNames[i];
						authors[i - 1] = authors[i];
						enemyLines[i - 1] = enemyLines[i];
						answerList[i - 1] = answerList[i];
						answerCounts[i - 1] = answerCounts[i];
						itemRects[i - 1] = itemRects[i];
						itemLevels[i - 1] = itemLevels[i];
						altShapes[i - 1] = altShapes[i];
						allyUnitStats[i - 1] = allyUnitStats[i];
						altNames[i - 1] = altNames[i];
						altRows[i - 1] = altRows[i];
						altTexts[i - 1] = altTexts[i];
					}
				}
			}
		}
	}

	public static void initBattleButtons() {
		int genewidth=TipPanel.getItemWidth(40);
		int flagwidth=TipPanel.getItemWidth(41);
		enemyRect = new short[] { (short) (DialogScreen.dialogRect[0] + 5),
				(short) (DialogScreen.dialogRect[4] + 5+DialogScreen.footerGap),
				(short) (DialogScreen.dialogRect[2] - 10),
				(short) (DialogScreen.dialogRect[5] - 10-DialogScreen.footerGap) };

		mainWidthSlot = (short) (DialogScreen.dialogRect[5] - 10-DialogScreen.footerGap);

		String[] names = {"battle_result","battle_process","battle_del","battle_return"};
		UiWidgets.ScrollPanelManager.removePanel("battle");
		short[] panelRect = { DialogScreen.dialogRect[0], DialogScreen.dialogRect[4],
				DialogScreen.dialogRect[2], DialogScreen.dialogRect[5] };
		UiWidgets.ScrollPanelManager.addPanel("battle", panelRect);

		UiWidgets.ScrollPanelManager.touch();

		// Only the first three battleButtonOffsets entries become panel items, each flagged with
		// 44.
		for (int i = 0; i < 3; i++) {
			UiWidgets.ScrollPanelManager.addItemFlagged("battle",
					battleButtonOffsets[i], null, false, (byte) 44);
		}

		battleState = -1;
		UiWidgets.MenuManager.removeGroup("battle", true);
		// All four commands are registered before the group is created: two of width flagwidth and
		// two of width genewidth, which the group then positions by name.
		UiWidgets.CommandBuffer.addCommand(names[0], 41,
				10524, 10524, null, flagwidth);
		UiWidgets.CommandBuffer.addCommand(names[1], 41,
				10525, 10525, null, flagwidth);
		UiWidgets.CommandBuffer.addCommand(names[2], 40,
				2643, 2643, "删除", genewidth);
		UiWidgets.CommandBuffer.addCommand(names[3], 40,
				2547, 2547, "返回", genewidth);

		int menuState = UiWidgets.MenuManager.addGroup("battle");
		// Positions are set only when addGroup returns 0.
		if (menuState == 0) {
			// Even gap between the four buttons: the dialog width minus their total width, split
			// three ways. Example: width 400, genewidth 80 and flagwidth 60 give (400 - 280) / 3 =
			// 40, which places the buttons at offsets 0, 100, 200 and 320 from the dialog's left
			// edge.
			int genepositionx=(DialogScreen.dialogRect[2]-(genewidth*2+flagwidth*2))/3;
			UiWidgets.MenuManager.addItemWithPosition("battle", names[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
			UiWidgets.MenuManager.addItemWithPosition("battle", names[1], DialogScreen.dialogRect[0]+genepositionx+flagwidth, DialogScreen.buttonY);
			
			// When isReady() holds, the delete button is parked at (-100, -100), outside the
			// visible area, instead of taking its slot.
			if(isReady()){
				UiWidgets.MenuManager.addItemWithPosition("battle",names[2], -100, -100);
			}else{
				UiWidgets.MenuManager.addItemWithPosition("battle", names[2], DialogScreen.dialogRect[0]+genepositionx*2+flagwidth*2, DialogScreen.buttonY);
			}
			UiWidgets.MenuManager.addItemWithPosition("battle",	names[3], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - genewidth, DialogScreen.buttonY);
		}

		// Starts with the second item added, the process button, selected.
		UiWidgets.MenuManager.setSelectedIndex("battle", 1);

		battleGeneFlag = 1;
	}

	/**
	 * 客户端领取战报请求
	 */
	public static void sendFightResult(long requestId) {
		// Streams are keyed by name, so the id is written and the bytes are taken before the
		// stream is closed; the eight-byte long is sent as message 4383.
		BaseIO.openDos("reqFightResult");
		BaseIO.writeLong("reqFightResult", requestId);
		byte[] reqbytes = BaseIO.dos2DataArray("reqFightResult");
		BaseIO.closeDos("reqFightResult");
		NetSender.send((short) 4383, reqbytes);
	}

	/**
	 * The int is cast to byte, so only its low eight bits are kept; for example, 300 is stored as
	 * 44.
	 */
	public static void setPendingCode(int var) {
		cursorRestore = true;
		pendingCode = ((byte) var);
	}
	
	public static void resetBattle() {
		clearLists();
		clearCache();
	}

	// =========================================================
	public static void initEnemyLoseView() {
		enemyRect = new short[] {
				(short) (DialogScreen.dialogRect[0] + 5),
				(short) (DialogScreen.dialogRect[4] + 5+DialogScreen.footerGap),
				(short) (DialogScreen.dialogRect[2] - 10),
				(short) (DialogScreen.dialogRect[5] - 10-DialogScreen.footerGap) };
		
		listHeight = enemyRect[3];

		String[] names = {"enemylose_return"};
		UiWidgets.ScrollPanelManager.removePanel("enemylose");
		short[] panelRect = { DialogScreen.dialogRect[0], DialogScreen.dialogRect[4],
				DialogScreen.dialogRect[2], DialogScreen.dialogRect[5] };
		UiWidgets.ScrollPanelManager.addPanel("enemylose", panelRect);

		UiWidgets.ScrollPanelManager.touch();

		for (int i = 0; i < 2; i++) {
			UiWidgets.ScrollPanelManager.addItemFlagged("enemylose",
					enemyLoseOffsets[i], null, false, (byte) 44);
		}

		UiWidgets.MenuManager.removeGroup("enemylose", true);

		UiWidgets.CommandBuffer.addCommand(names[0], 40,
				2547, 2547, "返回", buttonY);
		int menuState = UiWidgets.MenuManager.addGroup("enemylose");
		if (menuState == 0) {
			// Right-aligned: the dialog's left edge plus its width, minus the width of TipPanel
			// item 40.
			UiWidgets.MenuManager.addItemWithPosition("enemylose", names[0], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
		}

		loseStep = (byte) 0;
		loseState = (byte) -1;

	}

	// reads a cached record text and stores it at the matching entry
	public static void loadRecordFile(String fname) {
		// Reads in a fixed order: the kind byte, then the id, then the text. For any kind other
		// than 0, nothing more is read and no layout runs.
		byte kind = BaseIO.readByte(fname);
		if (kind == 0) {
			int index = findIndexById(0, BaseIO.readLong(fname));
			// An id with no matching slot skips the text, but the rows are still laid out again.
			if (index >= 0) {
				altTexts[index] = BaseIO.readUTF(fname);
			}

			layoutBattleRows();
		}
	}

	/**
	 * Cast to byte, so indexes above 127 wrap to negative values.
	 */
	public static void setPhase(int index) {
		selectedIndex2 = (byte) index;
	}

	/**
	 * Drops every named container that the battle and defeat views register, so the next init
	 * starts with none.
	 */
	public static void clearBattleData() {
		// 删除纯文本容器
		UiWidgets.VerticalPanelCache.remove("battle");
		// 删除按钮容器
		UiWidgets.ScrollPanelManager.removePanel("battle");
		UiWidgets.ScrollPanelManager.removePanel("enemylose");
		UiWidgets.MenuManager.removeGroup("battle", true);
		UiWidgets.MenuManager.removeGroup("battledetail", true);
		UiWidgets.MenuManager.removeGroup("enemylose", true);
		UiWidgets.ScrollList.removeList("battleGene");
		UiWidgets.ScrollList.removeList("battleloseGene");
	}

	/**
	 * Rebuilds the defeat list over enemyRect with one row, sized 60, per entry. The entries come
	 * from enemyNames when isReady() holds, otherwise from answerList at currentCell. A null
	 * source leaves the list empty, and rows are added only when addList returns 0.
	 */
	public static void applyLoseGenes() {
		UiWidgets.ScrollList.removeList("battleloseGene");
		short[] listRect = { enemyRect[0],enemyRect[1],enemyRect[2], enemyRect[3] };
		int listState = UiWidgets.ScrollList.addList("battleloseGene", listRect);
		if (listState == 0) {
			int row = 60;
			if (isReady()) {
				if (enemyNames != null) {
					for (int i = 0; i < enemyNames.length; i++) {
						UiWidgets.ScrollList.addItem("battleloseGene", row);
					}
				}
			} else {
				if (answerList != null&&answerList[currentCell] != null) {
					for (int i = 0; i < answerList[currentCell].length; i++) {
						UiWidgets.ScrollList.addItem("battleloseGene", row);
					}
				}
			}
		}
	}

	/**
	 * Sends message 6154 with a one-byte payload, which is always 0 here.
	 */
	public static void sendBattleQuery() {
		int localflag = 0;
		NetSender.send((short) 6154, new byte[] { (byte) localflag });
	}

	/**
	 * Kind 33 searches table 1 and every other kind searches table 0. The kind then decides which
	 * stored key goes into appliedViewKey and which view is built. Example: kind 18 stores
	 * rowHeight2, builds layout 1, and requests content when itemTexts[0] at the slot is null.
	 * Kinds not listed only update the id, slot and boxKind.
	 */
	public static void onServerReply(long reportId, byte kind) {
		DialogScreen.isScrolling = true;
		requestId = reportId;
		if (kind == 33) {
			currentCell = findIndexById(1, requestId);
		} else {
			currentCell = findIndexById(0, requestId);
		}
		boxKind = kind;

		if (boxKind == 17) {
			appliedViewKey = lastPageKey;
			initBattleLayout(0);
			if (itemTexts[0][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 16) {
			appliedViewKey = listHeight2;
			resetMode();
			if (itemNames[currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1684,
						"di_联网请求战报", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 18) {
			appliedViewKey = rowHeight2;
			initBattleLayout(1);
			if (itemTexts[0][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 32 || boxKind == 33) {
			appliedViewKey = loadedCount;
			initMailDetail();
			setDialogKind(0);
			// Kind 32 reads the table-0 texts and kind 33 the table-1 texts, matching the table
			// searched above.
			int idx = (boxKind == 32) ? 0 : 1;
			if (itemTexts[idx][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 51 || boxKind == 50 || boxKind == 49 || boxKind == 48) {
			appliedViewKey = drawTabKey;
			initDetailPanel();
			if (itemTexts[0][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 112) {
			appliedViewKey = listHeight2;
			resetMode();
			if (itemNames[currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1684,
						"di_联网请求战报", null));
				requestCheckMsg(requestId);
			}
		}
		// Every kind ends by syncing currentIndex and taking listCount from the length of row 0 of
		// copyIndexRow.
		currentIndex = currentCell;
		listCount = copyIndexRow(0).length;
	}

	public static void onPlayStart() {
	}

	public static void onPlayStop() {
	}

	/**
	 * Always -1, unlike NOT_FOUND_INDEX, which is -2.
	 */
	public static int getInvalidIndex() {
		return -1;
	}

}
