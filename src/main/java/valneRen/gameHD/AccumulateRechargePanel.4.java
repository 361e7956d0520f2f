package valneRen.gameHD;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import activity.AwardRecordPage;
import app.rallato.RallaTo;
import app.rallato.DrumAwardPage;
import app.rallato.TacticBookPanel;
import app.commands.CommandBar;
import app.commands.CommandRegistry;
import app.commands.InfoPanels;
import app.commands.ScrollListManager;
import valneRen.PageMain;
import valneRen.data.TextRes;
import valneRen.game.ChargeState;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import ui.HorizontalPanelCache;
import ui.ScrollList;

public class AccumulateRechargePanel
{

    public static short chooseRects[][];
    public static int awardCounts[][];
    public static final byte PANEL_MARGIN = 24;
    public static String chooseListNames[];
    public static int awardSubCounts[][];
    public static String arrowPanelNames[];
    public static short recordPanelRect[];
    public static String awardRecordNames[][];
    public static short itemRects[][];
    public static boolean displayFlags[];
    public static short arrowRects[];
    public static String entryNames[];
    public static short awardRects[];
    public static byte entryFlags[];
    public static byte claimStates[];
    public static long lastRefreshTime;
    public static int rowCount;
    public static short backRect[];
    public static String activityListComKey = "activitylistCom";
    public static short chooseRects2[][];
    public static byte chooseKinds[];
    public static int itemHeight;
    public static int listColumnCount;
    public static long continueTime;
    public static int itemsPerPage;
    public static int maxScroll;
    public static int page = 1;
    public static int currentPage;
    public static long endTime;
    public static int detailWidth;
    public static boolean confirmed;
    public static String awardInfoPanelNames[];
    public static int selectedRow;
    public static int currentIndex;
    public static int blinkTick;
    public static int groupIndex;
    public static short continueRect[];
    public static boolean activeFlags[];
    public static int bottomRectCount;
    public static int continueWidth;
    public static byte activationRequired[];
    public static short itemSize[];
    public static int continueHeight;
    public static long lastPanelTime;
    public static short continueListRect[];
    public static int awardData[][][][];
    public static int activityId;
    public static short bgRect[];
    public static int activityCount;
    public static int selectedColumn;
    public static int selectedLine;
    public static String activityName;
    public static short panelRect[];
    public static short boxRect[];
    public static short titleHeight;
    public static String continueNames[];
    public static byte awardStates[][];
    public static String activityInfo;
    public static byte dayMode;
    public static short contentRect[];
    public static long activityIds[][];
    public static final byte KIND_ONE = 1;
    public static String awardInfos[][];
    public static String awardExtras[][];
    public static final byte KIND_FIVE = 5;
    public static int columnXs[];
    public static short bottomRect2[];
    public static short cellRects[][][];
    public static int continueCounts[];
    public static byte itemImageData[][];
    public static int continueData[][];
    public static final byte KIND_SEVEN = 7;
    public static short dayCellRects[][];
    public static byte infoImageData[][];
    public static short gainValues[];
    public static short headerRect[];
    public static long entryTimeSpans[][];
    public static final byte KIND_NINE = 9;
    public static short arrowRect[];
    public static String actionLabels[];
    public static final byte KIND_TEN = 10;
    public static short claimButtonRect[];
    public static short cancelButtonRect[];
    public static String activityDescs[];
    public static short bottomRect[];
    public static String entryGuides[];
    public static String entryRewards[];
    public static String entryRewardTexts[];
    public static final byte KIND_FIFTEEN = 15;
    public static short bottomRect3[];
    public static short equipSlotMasks[];
    public static String labels[];
    public static int slotRects[][];
    public static int slotValues[];
    public static short bottomRect4[];
    public static int equipmentRects[][];
    public static String entryLinks[];
    public static short footerRect[];
    public static String entryButtonTexts[];
    public static short exchangeRect[];
    public static boolean claimed[];
    public static final byte KIND_NINETEEN = 19;
    public static int selectedEquip;
    public static String chooseNames[];
    public static int exchangeMode;
    public static String chooseTexts[];
    public static final byte KIND_TWENTY_ONE = 21;
    public static short arrowPanelRect[];
    public static int chooseTimes[][];
    public static short awardRect2[];
    public static int chooseFlags[][];
    public static boolean panelVisible = false;
    public static String reciptItemName = "infopanelContinueDetail";
    public static String name = "commandlistContinueDays";
    public static String ruleInfoPanelName = "ruleInfoPanelName";
    public static String ruleText = "";
    public static String ACCUMULATE_RECHARGE_PANEL = "accumulateRechargeInfopanelName";
    public static int selectedIndex = -1;
    public static String cornucopiaRecordPanelName = "cornucopiaRecordPanelName";
    public static String continueReciveItemList = "continueReciveItemList";

    public static void buildAccumulateLayout()
    {
        loadTimes();
        int i = 8;
        int k = TipPanel.getItemWidth(i);
        int l = TipPanel.getItemHeight(i);
        int l1 = BaseRes.getResHeight(12839, 0);
        arrowPanelRect = new short[4];
        arrowPanelRect[2] = (short)(panelRect[2] - 4);
        // The arrow panel is 4 narrower than panelRect and centred, so it starts 2 in from the
        // left.
        arrowPanelRect[0] = (short)(panelRect[0] + (panelRect[2] - arrowPanelRect[2])/2);
        arrowPanelRect[1] = (short) (panelRect[1]+2);
        arrowPanelRect[3] = (short) l1;
        // awardRect2 is a strip of item height plus 10 along the bottom of the arrow panel.
        // backRect is right-aligned in it, 5 from the edge, and centred vertically.
        awardRect2 = (new short[] {
        	arrowPanelRect[0], (short) ((arrowPanelRect[1]+2 + l1) - (l + 5 * 2)), arrowPanelRect[2], (short) (l + 5 * 2)
        });
        backRect = (new short[] {
        		(short) ((arrowPanelRect[0] + arrowPanelRect[2]) - k - 5), (short) (awardRect2[1] + (awardRect2[3] - l) / 2), (short) k, (short) l
        });
        itemRects = new short[0][];
        int l2 = 5;
        int i3 = arrowPanelRect[0] + l2;
        int j3 = arrowPanelRect[1] + l1 + 2;
        int k3 = arrowPanelRect[2] - 24;
        int count = awardData[currentIndex] == null ? 0 : awardData[currentIndex].length;
        chooseRects = new short[count][];
        int l3 = 215;
        int rowY = j3;
        for(int i4 = 0; i4 < count;)
        {
        	int length_hang = awardData[currentIndex][i4] == null ? 0 : awardData[currentIndex][i4].length;
            // A row is 65 per award line plus 30, so three lines give 3 * 65 + 30 = 225. Rows are
            // stacked with a 5 gap.
            l3 = length_hang * 65 + 35 - 5;
            chooseRects[i4] = (new short[] { (short) i3, (short) rowY, (short) k3, (short) l3
            });
            rowY += l3 + l2;
            i4++;
        }

        // With no award rows a single zero rect is kept, so the reads of chooseRects[0] below
        // still find a row.
        if(count <= 0)
        {
            chooseRects = (new short[1][]);
            chooseRects[0] = (new short[] {
                0, 0, 0, 0
            });
        }
        int i5 = TipPanel.getItemHeight(41);
        int j5 = i3 + k3 - 100 - 10;
        int k5 = (l3 - i5) / 2;
        int l5 = 0;
        // Only states 0 and 1 get a button. This first pass counts them so chooseRects2 and
        // chooseKinds are sized exactly. awardStates[currentIndex] must have at least count
        // entries.
        for(int i6 = 0; i6 < count; i6++)
        {
            byte byte0 = awardStates[currentIndex][i6];
            if(byte0 == 0 || byte0 == 1)
                l5++;
        }

        chooseRects2 = new short[l5][];
        chooseKinds = new byte[l5];
        int i6 = 0;
        for(int j6 = 0; j6 < count; j6++)
        {
            byte byte1 = awardStates[currentIndex][j6];
            int k6 = chooseRects[j6][1] + (chooseRects[j6][3] - i5) / 2;
            if(byte1 == 0 || byte1 == 1)
            {
                // The 100-wide button sits 10 in from the right edge of its row and is centred
                // vertically in it. chooseKinds records the state it was made for.
                chooseRects2[i6] = (new short[] { (short) j5, (short) k6, 100, (short) i5
                });
                chooseKinds[i6] = byte1;
                i6++;
            }
        }
        int arrowX = chooseRects[0][0] + 10;
        int arrowY = chooseRects[0][1] + 30;
        int arrowY1 = arrowY;
        int decItemSize = chooseRects[0][2] - 80 - 60;
        int k7 = chooseRects[0][3];
        arrowPanelNames = new String[count];
        arrowRects = new short[count];
        awardRects = new short[count];
        for(int l7 = 0; l7 < count;)
        { 
            int i8 = chooseRects[l7][3] - 40;
            arrowPanelNames[l7] = "accumulateRechargeChooseArrowCommand_" + l7;
            // The group is removed before it is added, so a rebuild does not keep commands from
            // the previous layout.
            CommandBar.removeGroup(arrowPanelNames[l7], true);
            CommandBar.addGroup(arrowPanelNames[l7]);
            int j8 = BaseRes.getResWidth(449, 0);
            int k8 = BaseRes.getResHeight(449, 0);
            // every group's arrows and award rows are laid out from the first row's top
            int i9 = arrowY + 40 + (i8 - k8) / 2;
            // The arrow command names carry no group index, so every group registers and adds the
            // same two commands at its own positions.
            String s1 = "accumulateRechargeChooseArrowCommand_" + "leftArrow";
            CommandRegistry.register(s1, j8, k8);
            CommandBar.addCommand(arrowPanelNames[l7], s1, arrowX - 8, i9);
            s1 = "accumulateRechargeChooseArrowCommand_" + "rightArrow";
            CommandRegistry.register(s1, j8, k8);
            CommandBar.addCommand(arrowPanelNames[l7], s1, arrowX + decItemSize - 20, i9);
            // chooseListNames is replaced for every group, so after this loop it holds only the
            // names of the last group's award rows.
            chooseListNames = new String[awardData[currentIndex][l7] == null ? 0 : awardData[currentIndex][l7].length];
            int rowTop = arrowY;
            for(int k10 = 0; k10 < chooseListNames.length;)
            {
                String s2 = "accumulateRechargeChooseCommandList_" + l7 + "_" + k10;
                chooseListNames[k10] = s2;
                CommandBar.removeGroup(chooseListNames[k10], true);
                CommandBar.addGroup(s2);
                int l11 = awardData[currentIndex][l7][k10] == null ? 0 : awardData[currentIndex][l7][k10].length;
                int l10 = arrowX;
                for(int i11 = 0; i11 < l11;)
                {
                    String s3 = "accumulateChooseAward_" + l7 + "_" + k10 + "_" + i11;
                    CommandRegistry.register(s3, 55, 55);
                    CommandBar.addCommand(s2, s3, l10, rowTop);
                    l10 += 55 + 2;
                    i11++;
                }

                // awardRects keeps the widest award line of the group. Each cell is 55 wide plus a
                // 2 gap, so four awards give 4 * 57 = 228.
                awardRects[l7] = (short)BaseMath.max(awardRects[l7], (short)(l10 - arrowX));
                rowTop += 60;
                arrowY1 += 60;
                k10++;
            }

            // arrowY1 grows 60 per award line and 70 more per group, which gives the total content
            // height measured from arrowY.
            arrowY1 += 70;
            l7++;
        }

        int j11 = panelRect[1] + panelRect[3] - arrowY;
        // how far the award list can scroll beyond the visible area
        bottomRectCount = arrowY1 - arrowY - j11;
        itemSize = (new short[] {
            panelRect[0], (short) j3, panelRect[2], (short) (j11 + 20)
        });
        TacticBookPanel.clearSelectedRect();
        lastPanelTime = PageMain.getCurTime();
        // Content shorter than the visible area leaves no scroll, so the overflow is clamped to 0.
        if(bottomRectCount < 0)
            bottomRectCount = 0;
    
    }

    public static int handleCloseInput()
    {
        // Returns 0 to close and -1 to stay open. recordPanelRect must be set before this runs.
        if(!BaseInput.isPointerAction(1, recordPanelRect[0], recordPanelRect[1], recordPanelRect[2], recordPanelRect[3]) && BaseInput.isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight))
        {
            // a tap outside the record panel closes it
            BaseInput.clearState();
            return 0;
        } else
        {
            InfoPanels.handleScroll(cornucopiaRecordPanelName);
            return -1;
        }
    }

    public static void initAwardInfoPanels(int x, int y, int width, int height, int[] rows, int[][] rowItems, long[][] rowValues)
    {
        int length = rows.length;
        awardInfoPanelNames = new String[length];
        for(int i = 0; i < length; i++)
        {
            String s = "awardinfopanelcom" + i;
            awardInfoPanelNames[i] = s;
            HorizontalPanelCache.remove(s);
            int itemCount = rowItems[i] == null ? 0 : rowItems[i].length;
            HorizontalPanelCache.addEntry(s, new short[] { (short) x, (short) y, (short) width, (short) height });
            HorizontalPanelCache.setRange(s, itemCount * 55, height);
            y += height;
        }
    }

    public static int handleEquipmentExchange(int i) {
		
		// On i == 0 the touched target is recorded and pressed, and on i == 2 the recorded target
		// is acted on. Both markers are reset on every i == 0, so a later i == 2 acts only on what
		// that touch hit.
		if(i == 0){
			ScrollList.handleInput("equipmentExchageItemList", 3);
			selectedEquip = -1;
			exchangeMode = -1;
			int[][] rects = equipmentRects;
			int row = rects == null ? 0 : rects.length;
			// Equipment slots are checked before the exchange button and the first hit returns, so
			// at most one of selectedEquip and exchangeMode is set.
			for(int j =0;j<row;j++){
				int[] rect = equipmentRects[j];
				if(rect != null && BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])){
					TipPanel.startPress(rect[0], rect[1], rect[2], rect[3]);
					selectedEquip = j;
					return -1;
				}
			}
			if(BaseInput.isPointAction(1, exchangeRect[0], exchangeRect[1], exchangeRect[2], exchangeRect[3])){//兑换
				exchangeMode = 1;
				TipPanel.startPress(exchangeRect[0], exchangeRect[1], exchangeRect[2], exchangeRect[3]);
				return -1;
			}
		}
		
		// Opens the equipment detail (dayMode 21) or the rule panel (dayMode 7). The method always
		// returns -1.
		if(i == 2){
			if(selectedEquip >= 0){
				dayMode = 21;
                openEquipInfoPanel(selectedEquip);
			}
			
			if(exchangeMode == 1){
				showRuleInfoPanel();
				dayMode = 7;
			}
		}    		
    	
		return -1;
	
	}

    public static void initContinueReceiveList()
    {
        // A 280 by 320 dialog is centred in panelRect and then moved 20 to the left. The list sits
        // 10 in and 30 down inside it.
        continueRect = (new short[] {
            (short) ((panelRect[0] + (panelRect[2] - 280) / 2) - 20), (short) (panelRect[1] + (panelRect[3] - 320) / 2), (short) 280, (short) 320
        });
        continueWidth = 235;
        continueHeight = 88;
        continueListRect = (new short[] {
            (short) (continueRect[0] + 10), (short) (continueRect[1] + 30), (short) 245, (short) 280
        });
        // The list and panels are removed before they are added, so a rebuild starts empty.
        ScrollListManager.removeList(continueReciveItemList);
        ScrollListManager.addList(continueReciveItemList, continueListRect);
        continueNames = new String[continueData == null ? 0 : continueData.length];
        int i;
        for(i = 0; i < continueNames.length; i++)
        {
            ScrollListManager.addItem(continueReciveItemList, continueHeight);
            continueNames[i] = "continueReciveIInfopanelName" + i;
            HorizontalPanelCache.remove(continueNames[i]);
            HorizontalPanelCache.addEntry(continueNames[i], continueListRect);
            // Each entry scrolls sideways over 55-wide cells with a 5 gap, so six awards give a
            // range of 6 * 60 = 360. Every row is 88 tall.
            HorizontalPanelCache.setRange(continueNames[i], (continueData[i] == null ? 0 : continueData[i].length) * (55 + 5), continueHeight);
        }

        TacticBookPanel.clearSelectedRect();
      
    }

	public static int handleReturnButton() {

		int position = TipPanel.getMenuState();
		int aid = CommandPanel.pollInput();
		// A 0 from either input is returned at once. Otherwise the method returns -1.
		if (aid == 0) {
			return 0;
		}

		int id = CommandBar.handleTouch("ActivityModule_ReturnBtn");

		if (id == 0)
			return 0;

		if (id == 1) {
			// Index 1 only sets dayMode 6 and starts ChargeState when the current entry is flagged
			// 1. Otherwise it falls through to the input handling below.
			if(entryFlags != null && currentIndex < entryFlags.length && entryFlags[currentIndex] == 1){
				dayMode = 6;
				ChargeState.start();
				return -1;
			}
		}

		updateListPage();
		
		if(awardInfos != null && actionLabels != null && actionLabels.length > 0 && actionLabels[currentIndex] != null){
			// A non-negative claim state goes to dispatchInput. A negative one uses
			// handleActivityInput, where 100 opens the award panel (dayMode 12) and 101 the award
			// record page (dayMode 26).
			if(claimStates[currentIndex] >= 0){
				dispatchInput(position);
			}else{
				int result = handleActivityInput();
				if(result == 100){
						RallaTo.open(chooseNames[currentIndex], chooseTexts[currentIndex], chooseTimes[currentIndex], chooseFlags[currentIndex], awardCounts[currentIndex], awardSubCounts[currentIndex], awardRecordNames[currentIndex]);
						dayMode = 12;
				}else if(result == 101){//开启日志
					
					AwardRecordPage.enterPage(activityIds[groupIndex][selectedRow]);
					
					dayMode = 26;
					
				}
			}
		}
		
		return -1;
	
	}

	public static void initRechargeTitle() {
        loadDayState();
        int i = 18;
        short word0 = panelRect[1];
        int j = panelRect[0] + 10;
        // The font must be set before measuring, so the column width below is taken at size 18.
        BasePaint.setFont(-1, i);
        short word1 = 12617;
        short aword1[] = {
            word1
        };
        int k = BaseRes.getResWidth(aword1[0], 0);
        int l = BaseRes.getResHeight(aword1[0], 0);
        short word2 = (short) (panelRect[0]+panelRect[2]-k);
        arrowRect = (new short[] { (short) (word2), (short) (panelRect[1] + 30), (short) k, (short) l
        });
        CommandPanel.setFontSize(i);
        // Each column is the width of a sample label plus 15, and at least 75. With i1 = 75 and
        // four entries the range is 4 * 80 = 320.
        int i1 = BaseMath.max(BasePaint.getStringWidth("充值999") + 15, 75);
        int count = continueCounts == null ? 0 : continueCounts.length;

        HorizontalPanelCache.remove(reciptItemName);
        bottomRect = new short[] {
            panelRect[0], (short) ((panelRect[1] + panelRect[3]) - 48), panelRect[2], 48
        };
        // This is an 85-tall strip placed 2 above the 48-tall bottom bar, 10 in from the left and
        // 20 narrower than the panel.
        gainValues = (new short[] { (short) j, (short) ((bottomRect[1] - 85 - 2)), (short) (panelRect[2]-20), (short) 85
        });
        HorizontalPanelCache.addEntry(reciptItemName, gainValues);
        HorizontalPanelCache.setRange(reciptItemName, (i1 + 5) * count, gainValues[3]);

        int j1 = TipPanel.getItemWidth(53);
        int k1 = TipPanel.getItemHeight(53);
        int i2 = bottomRect[0] + 10;
        int i3 = bottomRect[1] + (bottomRect[3] - k1) / 2;
        // The claim and cancel buttons sit 10 in from the left and right edges and are centred in
        // the bottom bar. The fifth value, 53, is the item kind their size came from.
        claimButtonRect = (new short[] {
            (short) i2, (short) i3, (short) j1, (short) k1, 53
        });
        cancelButtonRect = (new short[] { (short) ((panelRect[0] + panelRect[2]) - j1 - 10), claimButtonRect[1], (short) j1, (short) k1, 53
        });
        // One slot per continueCounts entry.
        dayCellRects = new short[count][];
    
    }

    public static void setDisplayFlag(int index, boolean flag)
    {
        boolean[] flags = displayFlags;
        // Indices at or past the end are ignored.
        if(index < flags.length)
            flags[index] = flag;
    }

	public static void showRuleInfoPanel()
    {
        // The 450 by 320 rule panel is centred in panelRect. actionLabels and entryGuides must
        // hold the current index.
        int x = panelRect[0] + (panelRect[2] - 450) / 2;
        int y = panelRect[1] + (panelRect[3] - 320) / 2;
        ruleText = actionLabels[currentIndex]+"\n"
        		+"【"+TextRes.getString(3133, "di_活动规则", null)+"】"
        		+"\n"
        		+"\n"+entryGuides[currentIndex]
        		+"\n"; 

        footerRect = new short[]{(short)x , (short)y , (short)(450), (short)(320)};//rule
        InfoPanels.removePanel(ruleInfoPanelName);
        InfoPanels.insertPanel(ruleInfoPanelName, footerRect);
        int width = footerRect[2]-20;
        // Text wraps at 450 - 2 * 10 = 430, the same as the content width. One extra font line
        // plus 10 is added below it.
        int nameHeight = TipPanel.measureWrappedHeight(ruleText, 450-2*10);
        int height = nameHeight + BasePaint.getFontHeight();
        InfoPanels.setContentSize(ruleInfoPanelName, width, height+10);
    }
 
    public static void initBottomLayout()
	{
		loadEquipStats();

		int j = panelRect[1]+panelRect[3] - 60;
		bottomRect4 = new short[4];
		bottomRect4[0] = panelRect[0];
		bottomRect4[1] = (short)(j);
		bottomRect4[2] = panelRect[2];
		bottomRect4[3] =(short) 60;
		
		int j1 = TipPanel.getItemWidth(53);
        int k1 = TipPanel.getItemHeight(53);
        int i1 = bottomRect4[0] + 245;
        int i2 = bottomRect4[1]+(-k1 - 40);
        // These replace the buttons set by initRechargeTitle, so the buttons follow whichever
        // layout was built last. The claim button sits 245 in from the left and 40 plus its own
        // height above the 60-tall bottom bar.
        claimButtonRect = (new short[] {
            (short) i1, (short)i2, (short) j1, (short) k1, 53
        });
        cancelButtonRect = (new short[] { (short) ((panelRect[0] + panelRect[2]) - j1 - 10), claimButtonRect[1], (short) j1, (short) k1, 53
        });
        
		TacticBookPanel.clearSelectedRect();

		clearRecordCache();
	}

    public static void initData(int activityId, int activityCount, String activityName, String activityInfo, long activityIds[][], String awardInfos[][], String awardExtras[][], boolean activeFlags[])
    {
    	
    	AccumulateRechargePanel.activityId = activityId;
    	AccumulateRechargePanel.activityCount = activityCount;
    	AccumulateRechargePanel.activityName = activityName;
    	AccumulateRechargePanel.activityInfo = activityInfo;
    	AccumulateRechargePanel.activityIds = activityIds;
    	AccumulateRechargePanel.awardInfos = awardInfos;
    	AccumulateRechargePanel.awardExtras = awardExtras;
        // Every per-entry array is sized activityId + activityCount. When that sum is not positive
        // nothing is reallocated and the previous arrays stay.
        if(activityId+activityCount > 0)
        {
            actionLabels = new String[activityId+activityCount];
            activityDescs = new String[activityId+activityCount];
            entryGuides = new String[activityId+activityCount];
            AccumulateRechargePanel.activeFlags = new boolean[activityId+activityCount];
            entryTimeSpans = new long[activityId+activityCount][2];
            activationRequired = new byte[activityId+activityCount];
            entryRewards = new String[activityId+activityCount];
            entryRewardTexts = new String[activityId+activityCount];
            labels = new String[activityId+activityCount];
            // The image byte arrays survive a reload when their length already matches. All other
            // per-entry arrays start empty.
            if(itemImageData == null || itemImageData.length != activityId+activityCount)
                itemImageData = new byte[activityId+activityCount][];
            if(infoImageData == null || infoImageData.length != activityId+activityCount)
                infoImageData = new byte[activityId+activityCount][];
            entryLinks = new String[activityId+activityCount];
            entryButtonTexts = new String[activityId+activityCount];
            entryNames = new String[activityId+activityCount];
            entryFlags = new byte[activityId+activityCount];
            claimStates = new byte[activityId+activityCount];
            // The caller's flag array is kept by reference in place of the one allocated above, so
            // changes to it show here.
            AccumulateRechargePanel.activeFlags = activeFlags;
            int record = activityId+activityCount;
            allocateDayArrays(record);
            allocateSlotArrays(record);
            initTaskArrays(record);
            DrumAwardPage.allocTowers(record);
            resetState(0);
            // A pending lastRefreshTime selects that activity after the reset and is then cleared,
            // so it applies only once.
            if(lastRefreshTime != 0L)
            {
                selectActivity(lastRefreshTime);
                lastRefreshTime = 0L;
            }
            
            claimed = new boolean[activityId+activityCount];
            chooseNames = new String[activityId+activityCount];
            chooseTexts = new String[activityId+activityCount];
            chooseTimes = new int[activityId+activityCount][];
            chooseFlags = new int[activityId+activityCount][];
            awardCounts = new int[activityId+activityCount][];
            awardSubCounts = new int[activityId+activityCount][];
            awardRecordNames = new String[activityId+activityCount][];
            displayFlags = new boolean[activityId+activityCount];
        }
    }

}
