package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.BattleDataCodec;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable;
import valneRen.data.RecordTable2;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.data.TroopTable;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

public class GeneralPage{
	public static int generalCount;
	public static int menuShown ;
	public static int generalId;
	public static byte buttonRow;
	public static int menuReady;
	public static byte pageIndex;
	public static long[] equipIds;
	public static int selectedIndex;
	public static byte stage;
	public static int[] attrPoints;
	public static long generalId2;
	public static long currentUnitId;
	public static int equipSlot;
	public static byte actionMode;
	public static String dialogTitle;
	public static byte dialogKind;
	public static byte ctrlFlag;
	public static final String changeNameKey = "changename";
	public static final byte MAX_RANK = 8;
	public static short[][][] cardGrid; 
	public static short[][][] levelCosts;
	public static long[] equipIds2;
	public static short[] strengthenRect;
	public static byte lastAction;
	public static final byte MODE_DETAIL2 = (byte) 24;
	public static byte armyKind;
	public static final byte LIMIT = (byte) 26;
	public static int hintShown;
	public static long[] generalIds;
	public static short[] infoBounds;
	public static int hintIndex;
	public static long lastSaveTime;
	public static byte lastResult;
	public static long rewardId;
	public static short[] skillLevels;
	public static long lastSourceId;
	public static int selectedIndex3;
	public static final int fontHeight = BasePaint.getFontHeight();
	/**
	 * Scales with screen size: 640 gives 640 * 3 / 320 = 6.
	 */
	public static int scaleY = screenSize * 3 / 320;
	public static int panelWidth = 0;
	public static byte mode;
	public static int activeTab2;
	public static final short[][] defaultLayout;
	public static short[] panelRect;
	public static short[] footerRect;
	public static int pageIndex2;
	public static String currentPanelName;
	public static String trainTimeText;
	public static final int[] slotOrder;
	public static short[][] buttonRects2;
	public static String equipMenuKey;
	public static String strengthPanelKey;
	public static String menuKey;
	public static String[] commandKeys;
	public static final short[] buttonRects;
	public static String descText;
	public static String hintKey;
	public static final short[][] hintRects;
	
	public static void openStrengthen() {
		// 弹框区域
		final short[] rectSpan = new short[4];// x y w h
		final short[] dialogRect = ScreenState.dialogRect;
		// The popup is the dialog inset by 10 on each side, taken from indices 0, 4, 2 and 5 of
		// dialogRect: with x 20 and width 200 it starts at 30 and is 180 wide.
		rectSpan[0] = (short) (dialogRect[0] + 10);
		rectSpan[1] = (short) (dialogRect[4] + 10);
		rectSpan[2] = (short) (dialogRect[2] - 20);
		rectSpan[3] = (short) (dialogRect[5] - 20);
		strengthenRect = rectSpan;
		int width = TipPanel.getItemWidth(40);
		TipPanel.getItemWidth(41);
		int height = TipPanel.getItemHeight(40);
		final String[] cmdKeys = {"equipstrongermany_str",
				"equipstronger_str", "equipstronger_illu", "equipstronger_return"};
		equipMenuKey = cmdKeys[0];
		MenuManager.menuInit("equipstronger", true);
		CommandBuffer.addCommand(cmdKeys[0], 40, 12610, 12610, "强化20次", width);
		CommandBuffer.addCommand(cmdKeys[1], 40, 2655, 2655, "强化", width);
		CommandBuffer.addCommand(cmdKeys[2], 40, 2659, 2659, "说明", width);
		CommandBuffer.addCommand(cmdKeys[3], 40, 2547, 2547, "", width);
		// Positions are only set when measuring the panel returns 0, so an existing layout is
		// kept.
		if (MenuManager.menuMeasurePanelHeight("equipstronger") == 0) {
			short[] rect = ScreenState.dialogRect;
			int buttonY = rect[1] + rect[3] - 15 - height;
			short x = rect[0];
			// 强化间隔
			int gap = (rect[2] - 4 * width) / 3;
			MenuManager.menuSetCommandPos("equipstronger", cmdKeys[0], x, buttonY);
			MenuManager.menuSetCommandPos("equipstronger", cmdKeys[1], x + gap + width, buttonY);
			MenuManager.menuSetCommandPos("equipstronger", cmdKeys[2], x + (gap + width) * 2, buttonY);
			String returnKey = cmdKeys[3];
			short[] rightRect = ScreenState.dialogRect;
			MenuManager.menuSetCommandPos("equipstronger", returnKey, rightRect[0] + rightRect[2] - width, buttonY);
		}
		
		final short[] infoRect = new short[4];
		short[] baseRect = strengthenRect;
		infoRect[0] = (short) (baseRect[0] + 100 + 5);
		// Starts 10 below the vertical middle of the popup. With top 50 and height 170: 50 + 80 +
		// 10 = 140.
		infoRect[1] = (short) (baseRect[1] + (baseRect[3] - 10) / 2 + 10);
		infoRect[2] = (short) (baseRect[2] / 2);
		infoRect[3] = (short) TipPanel.getItemHeight(11);
		infoBounds = infoRect;
		lastAction = 1;
		resetState2();
	}

	public static void loadSave2(String strKey) {
		byte headerValue = BaseIO.readByte(strKey);
		// The three fields follow only when the header byte is 0. Any other header reads nothing
		// more, and the previous values stay.
		if (headerValue == 0) {

			generalId2 = BaseIO.readLong(strKey);
			currentUnitId = BaseIO.readLong(strKey);
			// Stored as an int in the stream and widened to long.
			lastSaveTime = BaseIO.readInt(strKey);
		}
	}
	public static void onButton(int index) {
		actionMode = (byte)index;
		if (actionMode == 0) {
			actionMode = 0;
			// -1 marks no general in the slot, which opens the other variant of the popup.
			if (generalId2 == -1L) {
				showEquipPopup(0);
				return;
			} 
			showEquipPopup(1);
			return;
		} 
		if (actionMode == 2){
			openStrengthen();
			return;
		}
		
		if (actionMode == 1) {
			equipIds2 = ItemData.loadEquipIds(1, equipSlot);
			initEquipStore();
			return;
		} 
	}
	
	public static void onClick() {
		if (selectedIndex == 12) {
			stage = 9;
			clearRecruits();
			return;
		} 
		if (selectedIndex == 2) {
			stage = 12;
			ArmyOps.showPage(3, 4637);
			return;
		} 
		// 偶数偏移：单项加一点；奇数偏移：提示全加该属性
		if ((selectedIndex - 3) % 2 == 0){
			if ((((selectedIndex - 3) / 2 < 0) || (((selectedIndex - 3) / 2 >= 3)))
			 || pageIndex2 <= 0){
				return;
			}
			attrPoints[(selectedIndex - 3) / 2]++;
			pageIndex2--;
			// The three running totals are sent, not the single point just added, and the tip
			// appears right after sending.
			sendAddPoint(generalIds[selectedIndex3],
					attrPoints[0],
					attrPoints[1],
					attrPoints[2]);
			TipPanel.showTip(TextRes.get(1203, "di_联网将领加点", null));
			return;
		} 
		if((((selectedIndex - 3) % 2 == 1)
				&&((selectedIndex - 3) / 2 >= 0))
				&&((selectedIndex - 3) / 2 < 3)){
			if (pageIndex2 > 0) {
				stage = 14;
				String[] attrNames = { TextRes.get(1252, "di_此", null), "",
						TextRes.get(1221, "di_武力", null),
						TextRes.get(1222, "di_智力", null),
						TextRes.get(1223, "di_统帅", null), "", "" };
				// selectedIndex / 2 picks the name here, so 4 gives index 2, 6 gives 3 and 8 gives
				// 4; anything outside 1..4 falls back to entry 0.
				final String[][] params = { { "属性类别",
						attrNames[(selectedIndex / 2) > 0
								&& (selectedIndex / 2) <= 4 ? (selectedIndex / 2)
								: 0] } };

				TipPanel.showDialog(TextRes.get(1253, "re_提示全加属性", params),
						0);
				MenuManager.menuSetFocus(TipPanel.dialogKey, 1);
			}
		}
	}

	public static void drawSkillTable() {
	    int x = ScrollList.getBounds("skilltab")[0];
	    int y = ScrollList.getBounds("skilltab")[1];
	    int w = ScrollList.getBounds("skilltab")[2];
	    int h = ScrollList.getBounds("skilltab")[3];
	    if(ScrollList.getItemCount("skilltab") <= 0) {
	        TipPanel.drawFrame(5, x, y, w, h);
	        TipPanel.drawTextBlock(TextRes.get(5, "di_列表为空", null), x + 5, y + 10, 8321219, 0, 0);
	    }
	    else {
	    	// 右边滚轮
	    	ScrollList.drawScrollBar("skilltab", x + w, y, h);
	        // Every row gets an equal share of the content height minus 3 pixels of spacing.
	        // Content 300 with 5 items gives 57.
	        int itemHeight = ScrollList.getBounds("skilltab")[5] / ScrollList.getItemCount("skilltab") - 3;
	        int scrollY = ScrollList.getBounds("skilltab")[4];
	        int[] clip = BasePaint.getClip();
	        // The clip starts 3 pixels above the list so the highlight frame, which is raised by
	        // 3, is not cut off on the first row.
	        BasePaint.setClip(x, y - 3, w, h);
	        for(int i = 0; i < ScrollList.getItemCount("skilltab"); i++) {
	            int itemY = ScrollList.getItemY("skilltab", i);
	            // Rows wholly above or below the visible window are skipped.
	            if(itemY + itemHeight - scrollY > 0 && itemY - scrollY <= h) {
	                boolean selected = ScrollList.getSelectedIndex("skilltab") == i && activeTab2 == 1;
	                int frameY = y + itemY;
	                TipPanel.drawFrame(5, x, frameY - scrollY, w, itemHeight);
	                int top = y - scrollY + itemY;
	                int iconWidth = BaseRes.getResWidth(2120, 0);
	                int iconHeight = BaseRes.getResHeight(2120, 0);
	                short[] skills = skillLevels;
	                // A negative entry marks a locked skill. skillLevels must hold at least as
	                // many entries as the list has items.
	                if(skills[i] < 0) {
	                    BaseRes.drawPng(2120, x + 5, top + (itemHeight - iconHeight) / 2, 0);
	                    int lineHeight = fontHeight;
	                    // Two text lines with three equal gaps around them: height 57 and font 16
	                    // give (57 - 32) / 3 = 8.
	                    int gap = (itemHeight - lineHeight * 2) / 3;
	                    String lockedText = TextRes.get(2177, "di_未解锁", null);
	                    int textX = x + iconWidth + 10;
	                    TipPanel.drawString(lockedText, textX, top + gap, 0, 16711680);
	                    TipPanel.drawString(TextRes.get(1311, "di_学技解锁", null), textX, top + gap * 2 + lineHeight,
	                            0, ScreenState.colorList[2]);
	                }
	                else {
	                    short skill = skills[i];
	                    // Levels 0 and 1 both show the initial name, and the last entry is empty.
	                    String[] levelNames = new String[]{ TextRes.get(1312, "di_初级", null),
	                    		TextRes.get(1312, "di_初级", null),
	                    		TextRes.get(1313, "di_中级", null),
	                    		TextRes.get(1314, "di_高级", null),"" };
	                    
	                    String title = RecordTable.getName(skill) + "(" + levelNames[RecordTable.getLevel(skill)] + ")";

	                    BaseRes.drawPng(2126, x + 5, (itemHeight - iconHeight) / 2 + top, 0);
	                    int lineHeight = fontHeight;
	                    int gap = (itemHeight - lineHeight * 2) / 3;

	                    TipPanel.drawString(title, x + iconWidth + 10, top + gap, 0, 8321219);

	                    TipPanel.drawStringInWidth(RecordTable.getDescription(skill), x + 10 + iconWidth,
	                            top + gap * 2 + lineHeight, w - 15 - iconWidth, 3328089);
	                }
	                // The highlight is drawn after the row content so it sits on top, 2 pixels
	                // wider on each side and 3 taller at each end.
	                if(selected){
	                	frameY -= 3;
	                	TipPanel.drawFrame(3, x - 2, frameY - scrollY, w + 4, itemHeight + 6);
	                }
	            }
	        }
	        // Restores the clip saved before the loop so later drawing is not confined to the
	        // list.
	        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	    }
	}

	
	public static void initCommands() {
	//初始化 界面指令
		descText = TextRes.get(1362, "re_说明包打听",  
				new String[][] { { "君主名", PlayerData.getLordName() } });
		buttonRow = MODE_DETAIL2;
		// 创建菜单
		MenuManager.menuInit(menuKey, false);
		VerticalPanelCache.reset(menuKey);
		int width10 = TipPanel.getItemWidth(41);
		int width11 = TipPanel.getItemWidth(40);
		int cmdX = ScreenState.dialogRect[2] - 15 - TipPanel.getItemWidth(8);
		int cmdY = TipPanel.getItemHeight(11);
		int panelHeight = ScreenState.dialogRect[5] - 5
				- TipPanel.getItemHeight(8) - 40;
		// 多行面板尺 x y w h
		short[] rectA = new short[4];
		short[] dialogRect = ScreenState.dialogRect;
		rectA[0] = (short) (dialogRect[0] + 5);
		rectA[1] = (short) (dialogRect[4] + 5);
		rectA[2] = (short) (dialogRect[2] - 30);
		rectA[3] = (short) panelHeight;
		VerticalPanelCache.setRect(strengthPanelKey, rectA); 
		// Content height is the measured description height, so the panel scrolls once the text is
		// taller than the panel.
		int textHeight = TipPanel.measureTextHeight(descText, rectA[2]);
		VerticalPanelCache.setContentSize(strengthPanelKey, rectA[2], textHeight);
		MenuManager.menuMeasurePanelHeight(menuKey);
		CommandBuffer.setCommandSize(commandKeys[0], cmdX, cmdY);
		// Bottom left, centred vertically against a type 8 button in the same row as "cmd".
		MenuManager.menuSetCommandPos(menuKey, commandKeys[0], ScreenState.dialogRect[0] + 5,
				ScreenState.dialogRect[4] + ScreenState.dialogRect[5] - 20
						- TipPanel.getItemHeight(8)
						+ (TipPanel.getItemHeight(8) - TipPanel
								.getItemHeight(11)) / 2);
		short[] icons = buttonRects;
		CommandBuffer.addCommand("cmd", 8, icons[0],
				icons[0], null,
				TipPanel.getItemWidth(8));
		MenuManager.menuSetCommandPos(menuKey, "cmd", ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - 5
				- TipPanel.getItemWidth(8),
				ScreenState.dialogRect[4] + ScreenState.dialogRect[5] - 20
						- TipPanel.getItemHeight(8));
		// cmd1 <<<  左
		CommandBuffer.addCommand("cmd1", 41, icons[1],
				icons[1], null, width10);
		MenuManager.menuSetCommandPos(menuKey, "cmd1", ScreenState.dialogRect[0], ScreenState.buttonY);
		// cmd2 <<<  中
		CommandBuffer.addCommand("cmd2", 41, icons[2],
				icons[2], null, width10);
		// Centred: dialog x plus half of the width left over beside the button.
		MenuManager.menuSetCommandPos(menuKey, "cmd2", ScreenState.dialogRect[0]
				+ (ScreenState.dialogRect[2] - width10) / 2, ScreenState.buttonY);
		// cmd3 <<<  右
		CommandBuffer.addCommand("cmd3", 40, icons[3],
				icons[3], null, width11);
		MenuManager.menuSetCommandPos(menuKey, "cmd3",
				ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - width11,
				ScreenState.buttonY);
		// Both flags are set only after every command is placed.
		menuShown = 1;
		menuReady = 1;
	}
	/**
	 * Payload is one byte op, an eight-byte general id and a two-byte skill id, 11 bytes in all.
	 * Skill ids above the short range are truncated.
	 */
	public static void sendSkillRequest(int op, long generalId, int skillId) {
		BaseIO.openDos("reqGeneralSkillCtrl");
		BaseIO.writeByte("reqGeneralSkillCtrl", (byte) op);
		BaseIO.writeLong("reqGeneralSkillCtrl", generalId);
		BaseIO.writeShort("reqGeneralSkillCtrl", (short) skillId);
		final byte[] data = BaseIO
				.dos2DataArray("reqGeneralSkillCtrl");
		// The buffer is copied out before the stream is closed.
		BaseIO.closeDos("reqGeneralSkillCtrl");
		NetSender.send((short) 4706, data);
	}
	
	
	public static void upgradeEquipment() {
		long[] ids = equipIds;
		// A null array means equipment data has not arrived yet.
		if (ids == null) {
            TipPanel.showMessage(TextRes.get(2096, "di_更新装备中", null));
        }
        else if(generalCount != 0) {
            TipPanel.showMessage(TextRes.get(2136, "di_无空闲不换", null));
        }
        else {
            stage = 18;
        	int[] equips = slotOrder;
            // slotOrder turns the page index into the position in equipIds. generalId2 is set
            // before the two calls below, which read it.
            generalId2 = ids[equips[pageIndex]];
            setDetailState(1);
            setPracticeTarget(generalId2, equips[pageIndex], currentUnitId, 0);
        }
    }
	
	public static void drawInfoPanel() {
	    final int top1 = panelRect[1] + 5;
	    final int inline1 = panelRect[0] + 5;
	    int lineY;
	    short scrollY;
	    if(mode == 2) {
	        scrollY = VerticalPanelCache.getScrollInfo("Infopanel_State")[5];
	        // All lines are drawn shifted up by the scroll offset of the active panel.
	        lineY = top1 - scrollY;
	        VerticalPanelCache.drawScrollBar("Infopanel_State", panelRect[0] + panelRect[2] - 7, panelRect[1] + 3, panelRect[3] - 6);
	    }
	    else {
	        scrollY = VerticalPanelCache.getScrollInfo(currentPanelName)[5];
	        lineY = top1 - scrollY;
	        VerticalPanelCache.drawScrollBar(currentPanelName, panelRect[0] + panelRect[2] - 7, panelRect[1] + 3, panelRect[3] - 6);
	    }
	    int[] clip = BasePaint.getClip();
	    /** 裁剪 */
	    int screenHeight = ScreenState.screenHeight;
	    // On screens taller than 240 the clip is inset 5 pixels at top and bottom; on smaller
	    // screens the whole panel is used.
	    BasePaint.setClip(panelRect[0], panelRect[1] + (screenHeight <= 240 ? 0 : 5), panelRect[2], panelRect[3] - (screenHeight <= 240 ? 0 : 10));
	    int armyIndex = ArmyTable.findIndex(armyKind, generalIds[selectedIndex3]);
	    int marchType = BattleDataCodec.getMarchType(generalIds[selectedIndex3]);
	    int targetKind = BattleDataCodec.getTargetKind(generalIds[selectedIndex3]);
	    String captureText = TextRes.get(2088, "di_攻占", null);
	    String kindName;
	    // A negative kind has no name and falls back to the capture text.
	    if(targetKind >= 0) {
	        kindName = BattleDataCodec.getKindName(BattleDataCodec.getKindKey(targetKind));
	    }
	    else {
	        kindName = captureText;
	    }

	    String targetName = BattleDataCodec.getTargetName(generalIds[selectedIndex3]);
	    String marchText;
	    if(marchType == 3) {
	        marchText = TextRes.get(1275, "re_消灭途中", new String[][]{{"目标", targetName}});
	    }
	    else if(marchType == 4) {
	        marchText = TextRes.get(1276, "re_阻击途中", new String[][]{{"目标", targetName}});
	    }
	    else {
	        marchText = TextRes.get(1277, "re_在途中", new String[][]{{"类型", kindName}, {"目标", targetName}});
	    }

	    // 将领状态
	    String[] stateTexts = new String[]{
	    		// 营救剩余
	    		TextRes.get(1278, "re_营救剩余", new String[][]{{"封地名", ArmyData.getFiefName(generalId)}}),
	    		marchText, 
	    		// 在驻防
	    		TextRes.get(1281, "re_在驻防", new String[][]{{"地名", BattleDataCodec.getGarrisonName(generalIds[selectedIndex3])}}),
	    		TextRes.get(1270, "di_被俘虏", null), TextRes.get(1279, "di_已死亡", null),
	    		TextRes.get(1280, "di_修炼中", null),
	    		TextRes.get(1273, "di_作战中", null), TextRes.get(1274, "di_待招募", null),
	    		TextRes.get(167, "di_按钮返回", null)

	    };

	    // generalCount indexes nine state texts, so it must be 0..8 whenever this panel is drawn.
	    TipPanel.drawString(stateTexts[generalCount], inline1, lineY, 0, 6280918);
	    int troopY = lineY + ScreenState.gapSize;
	    String troopLabel = TextRes.get(31, "di_带兵", null);
	    TipPanel.drawString(troopLabel, inline1, troopY, 0, 3381657);
	    if(SlotTable.getTroopType(generalIds[selectedIndex3]) < 0) {
	        TipPanel.drawString(TextRes.get(2043, "di_标题无", null), BasePaint.getStringWidth(troopLabel) + inline1, troopY, 0, 8321219);
	    }
	    else {
	        TipPanel.drawString(TroopTable.getName(SlotTable.getTroopType(generalIds[selectedIndex3])) + SlotTable.getTroopCount(generalIds[selectedIndex3]) + "/" + ArmyTable.getMaxTroops(armyKind, armyIndex), BasePaint.getStringWidth("带兵：") + inline1, troopY, 0, 8321219);
	    }

	    int rowsY = troopY + ScreenState.gapSize;
	    String expLabel = TextRes.get(1236, "di_经验", null);
	    String loyaltyLabel = TextRes.get(1237, "di_忠诚度", null);
	    String staminaLabel = TextRes.get(2172, "di_体力", null);
	    String fiefLabel = TextRes.get(1282, "di_收押封地", null);
	    TextRes.get(1283, "di_封地归属", null);
	    String cityLabel = TextRes.get(708, "di_提示所在城池", null) + "：";
	    String persuadeLabel = TextRes.get(1244, "di_劝降次数", null);
	    String rescueLabel = TextRes.get(1240, "di_营救次数", null);
	    TextRes.get(1243, "di_劝降剩余", null);
	    String[] labels;
	    String[] values;
	    if(mode == 2) {
	        // Mode 2 shows nine rows; labels and values must stay the same length because the loop
	        // below reads both by row.
	        labels = new String[]{expLabel, loyaltyLabel, staminaLabel, fiefLabel, fiefLabel, cityLabel, persuadeLabel, rescueLabel, rescueLabel};
	        values = new String[]{
	        		ArmyTable.getExp(armyKind, armyIndex) + "/" + ArmyTable.getMaxExp(armyKind, armyIndex),
	        		ArmyTable.getLoyalty(armyKind, armyIndex) + "/" + ArmyTable.getMaxLoyalty(armyKind, armyIndex),
	        		ArmyTable.getStamina(armyKind, armyIndex) + "/" + ArmyTable.getMaxStamina(armyKind, armyIndex), 
	        		ArmyData.getFiefName(generalId), 
	        		PlayerData.getLordName(),
	        		RecordTable2.getCityName(ArmyData.getCityId(generalId)), 
	        		"" + ArmyTable.getPersuadeCount(1, armyIndex), 
	        		"" + ArmyTable.getRescueCount(1, armyIndex), 
	        		TipPanel.formatTime(ArmyTable.getRescueTime(armyIndex) / 1000)};
	    }
	    else {
	        String commandText = TextRes.get(1284, "di_提示统帅未开", null);
	        int commandSkill = ArmyTable.getCommandSkill(selectedIndex3);
	        if(commandSkill >= 0) {
	            int[][] effects = ItemTable.getEffects(commandSkill);
	            if(effects != null && effects.length > 0 && effects[0].length > 0) {
	                // Only the first value of the first effect is shown, as a percentage.
	                commandText = TextRes.get(1285, "di_统帅能力", null) + "+" + effects[0][0] + "%";
	            }
	        }

	        long trainSeconds = ArmyTable.getTrainTimeLeft(ArmyTable.findIndex(armyKind, generalIds[selectedIndex3])) / 1000;
	        // Training time appears only while time is left.
	        String trainText = trainSeconds > 0L ? TextRes.get(1805, "di_标题剩余时间", null) + "：" + TipPanel.formatTime(trainSeconds) : "";
	        labels = new String[]{expLabel, loyaltyLabel, staminaLabel, commandText, ""};
	        values = new String[]{
	        	ArmyTable.getExp(armyKind, armyIndex) + "/" + ArmyTable.getMaxExp(armyKind, armyIndex), 
	        	ArmyTable.getLoyalty(armyKind, armyIndex) + "/" + ArmyTable.getMaxLoyalty(armyKind, armyIndex),
	            ArmyTable.getStamina(armyKind, armyIndex) + "/" + ArmyTable.getMaxStamina(armyKind, armyIndex), "", trainText};
	    }

	    for(int row = 0; row < labels.length; ++row) {
	        TipPanel.drawString(labels[row], panelRect[0] + 5, ScreenState.gapSize * row + rowsY, 0, 3381657);
	        TipPanel.drawString(values[row], BasePaint.getStringWidth(labels[row]) + inline1, ScreenState.gapSize * row + rowsY, 0, 8321219);
	    }

	    showInfoPanelState(scrollY, MenuManager.menuGetState("Infopanel_State"));
	    // The state menu is drawn only outside mode 2.
	    if(mode != 2) {
	        MenuManager.menuDraw("Infopanel_State", activeTab2 == 1, false);
	    }
	    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

	}
	
	public static void initHintPanel() {
		final String[] imgNames = {"up","page","down","return"};
		ScrollPanelManager.reset(hintKey);
		final short[] rectA = new short[4];
		final short[] dialogRect = ScreenState.dialogRect;
		rectA[0] = dialogRect[0];
		// The list starts 75 pixels below the dialog top and loses the same 75 from its height.
		rectA[1] = (short)(dialogRect[4] + 15 + 60);
		rectA[2] = dialogRect[2];
		rectA[3] = (short)(dialogRect[5] - 15 - 60);
		ScrollPanelManager.setRect(hintKey, rectA);
		// 上下页
		for(int i=0;i<3;i++) {
			ScrollPanelManager.addItem(hintKey, hintRects[i], null, false, (byte)43);
		}
		// 清除指令队列
		CommandBuffer.clear();
		// 创建提示指令
		MenuManager.menuInit(hintKey, false);
		CommandBuffer.addCommand(imgNames[3], 40, 2547,2547, "", TipPanel.getItemWidth(40));
		if(MenuManager.menuMeasurePanelHeight(hintKey) == 0) {
			short[] rightRect = ScreenState.dialogRect;
			MenuManager.menuSetCommandPos(hintKey, imgNames[3], rightRect[0] + rightRect[2] - TipPanel.getItemWidth(40), ScreenState.buttonY);
		}
		hintShown = 1;
		// Each opening starts at the first hint.
		hintIndex = 0;
	}

	
	public static void loadState(String strKey) {
		// The leading byte is read only to advance the stream.
		BaseIO.readByte(strKey);
		String message = BaseIO.readUTF(strKey);
		byte fullFlag = BaseIO.readByte(strKey);
		// Flag 1 carries the full general record; otherwise a short record and an extra block
		// follow. The item bag must be read after either, to keep the stream order.
		if (fullFlag == 1) {
			ArmyTable.parseGeneralFull(0, strKey);
		} else {
			ArmyTable.parseGeneral(0, strKey);
			ArmyTable.parseGeneralExtra(strKey);
		}

		ItemBag.parse(strKey);
		TipPanel.showDialog(message, 1);
		// The skill tab and skill books are refreshed only after all records have been parsed.
		initSkillTab();
		checkSkillBooks();
	}
	

}
