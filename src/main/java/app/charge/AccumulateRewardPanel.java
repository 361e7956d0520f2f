/*
 * Runs a charge-reward screen for one reward section, selected by requestId. Static fields hold
 * all its state, and every method reads and writes them. showLoad starts the flow. When the
 * section's data is already in ChargeBenefits, layoutPanel copies it with loadAwardData and
 * computes the screen rectangles; otherwise it requests the data and waits.
 * updateFlow/handleAction and drawByFlowState then drive the main panel through flowState. When a
 * popup is open, tickScreen and dispatchStage take over through stage. The popups are the award
 * list built by showRallaTo, the claim round trip through ChallengeNet, the award record page and
 * the item detail view.
 */
package app.charge;

import activity.AwardRecordPage;
import app.scenario.ChallengeNet;
import ui.HorizontalPanelCache;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.gameHD.comUI.InfoPanel;

public class AccumulateRewardPanel {
    /**
     * Press-to-release intent, set on press in handleAction and consumed on release: 1 is the
     * label button, 2 a claimable milestone, 3 a viewable milestone, 4 the record button, and 10
     * plus a flat index an award cell; -1 means nothing is pending. A value of 1 also lifts the
     * label by 2 px while drawn.
     */
    public static int pendingAction;
    /**
     * Time pollRequest started waiting for refreshed data; 0 means no wait is active.
     */
    public static long requestStartTime;
    /**
     * Last Player.getGold() value seen; pollRequest re-requests data whenever the current value
     * differs.
     */
    public static long dataVersion;
    /**
     * Milestone chosen on the main panel; updateFlow uses it to pick which milestone's award
     * arrays open in the popup.
     */
    public static int selectedIndex;
    /**
     * Taken from ChargeBenefits.benefitStatus; picks one of two background resources in
     * drawRechargePanel.
     */
    public static int highlightFlag;
    /**
     * Section id searched for in every ChargeBenefits lookup and sent with requests.
     */
    public static long requestId;
    public static final String horizonPanelKey = "accumulateHorizonInfoPanel";
    /**
     * Unscrolled {x, y, 100, 100} slot per milestone for layoutMode 0; drawing and hit tests
     * subtract the horizontal scroll themselves.
     */
    public static short[][] itemRects;
    public static int contentX;
    public static int panelY;
    public static int screenX;
    public static int screenY;
    public static int screenWidth;
    public static int screenHeight;
    public static int bgWidth;
    public static int bgHeight;
    /**
     * Per-milestone claim state as handleAction treats it: 1 is claimable, 2 already claimed,
     * anything else neither.
     */
    public static byte[] claimStates;
    public static int[] rewardBtnRect;
    public static String message;
    /**
     * Popup stage read by dispatchStage and tickScreen: 0 recharge, 1 award list, 2 to 4 claim
     * round trip, 5 record page, 6 item detail.
     */
    public static int stage = 0;
    public static byte[][] awardTypes;
    public static short[] windowRect;
    public static short[] listRect;
    public static String[][] awardDescs;
    /**
     * One array of 55x55 cell rects per award group in the popup. The inner arrays are rebuilt on
     * every drawRallaTo pass, so handleInput hit-tests the positions of the last frame drawn.
     */
    public static short[][][] groupItemRects;
    public static int[][] awardIds;
    public static int pressedIndex;
    public static int selectedButton;
    /**
     * Enlarged touch rects of the group checkboxes. They are non-null only when panelType is 1,
     * and several methods use that non-null as the test for selection mode.
     */
    public static short[][] takeButtonRects;
    public static short[] confirmRect;
    public static short[] secondConfirmRect;
    /**
     * Rect of the control last pressed in the popup; handleInput keeps it at most 200 ms and fires
     * only if the touch ends inside it.
     */
    public static int[] pressedRect;
    public static long pressTime;
    public static String valueText;
    public static String title = "";
    public static int[][] awardCounts;
    public static int panelType;
    public static int accumulatedValue;
    public static int totalAmount;
    public static int dailyMode;
    public static String[] awardNames;
    public static String[][] awardLabels;
    public static int[] awardTotals;
    /**
     * Per milestone, per group, the arrays used as award ids when drawing the main panel; in modes
     * 1 and 2 only index 0 is read.
     */
    public static int[][][] awardGroups;
    public static boolean[] selectedFlags;
    public static int selectedGroup;
    public static int[][][] awardGroupCounts;
    public static int selectedItem;
    public static byte[][][] awardGroupFlags;
    public static String[][][] awardGroupNames;
    public static boolean needRefresh;
    public static final int STAGE_LOAD = 1;
    public static final int STAGE_PANEL = 2;
    public static final int STAGE_FAILED = 3;
    public static final String singlePanelKey = "accumulateInfoPanle_single";
    public static int[] titleRect;
    /**
     * 0 when there is not exactly one milestone (the horizontal strip), 1 for one milestone with
     * several groups, 2 for one milestone with one group.
     */
    public static int layoutMode;
    /**
     * Flat list of 50x50 cell rects for modes 1 and 2, in group-then-item order; drawing and
     * handleAction walk the groups in the same order to map back to a flat index.
     */
    public static int[][] singleItemRects;
    public static int[][] groupRects;
    public static short[] contentRect;
    public static String rallaToKey = "accumulateShowRallaToName";
    /**
     * Ten icon resources indexed by milestone position; any milestone past the tenth reuses the
     * last one.
     */
    public static short[] numberIcons;
    /**
     * Main panel state: 1 waiting for data, 2 showing the panel, 3 load failed.
     */
    public static int flowState;

    /**
     * Called every frame from handleAction. A change in Player.getGold() fires a new request and
     * opens a 10 s wait. During the wait, checkDataState result 0 reloads the award arrays, 1 ends
     * the wait, and -1 keeps waiting. Example: gold goes from 500 to 600 at time T, so data is
     * requested and polled until it arrives or until T+10000.
     */
    public static void pollRequest(){
        long now = BaseUtil.getCurTime();
        long v = Player.getGold();
        if (dataVersion != v) {
            dataVersion = v;
            requestServerData();
            requestStartTime = now;
        }

        if (requestStartTime > 0) {
            // After 10000 ms the wait is dropped silently and the current data stays on screen.
            if (now - requestStartTime > 10000) {
                requestStartTime = 0;
            } else {
                int result = checkDataState();
                if (result == 0) {
                    // Only the data arrays are reloaded here, not the layout, so the rectangles
                    // still match the previous data.
                    loadAwardData();
                    requestStartTime = 0;
                } else if (result == 1) {
                    requestStartTime = 0;
                }
            }
        }
    }

    /**
     * Draws the award list popup that showRallaTo set up. It draws the frame, a centred title, a
     * clipped and scrolled list of groups, the checkboxes in selection mode, the buttons, and any
     * open item detail. As it draws, it records groupItemRects and takeButtonRects for
     * handleInput.
     */
    public static void drawRallaTo() {
        int x = windowRect[0] + 5;
        int y = windowRect[1] + 5;

        UtilAPI.drawBox(22, x-15, y-15, windowRect[2]-10+30, windowRect[3]-10+30);
        UtilAPI.drawBox(31, windowRect[0], windowRect[1], windowRect[2], windowRect[3]);
        UtilAPI.drawBox(5, listRect[0], listRect[1], listRect[2], listRect[3]);

        // Index 5 of the panel info is used as the vertical scroll offset and subtracted from
        // every row's y.
        short[] panelData = InfoPanel.getPosInfo(rallaToKey);

        // These locals shadow the static contentX and only serve the title centring below.
        int contentX = panelData[0] + 5;
        int titleY = panelData[1];
        int contentWidth = panelData[2];
        int contentHeight = panelData[3];
        int scrollY = panelData[5];

        int[] oldClip = BasePaint.getClip();
        BasePaint.setColor(UIHandler.SysFontColor[1]);

        int awardCount = awardCounts == null?0:awardCounts.length;
        String suffix = "";
        // panelType 0 draws the title, then the amount in green, then the optional suffix, as one
        // run centred by the sum of their widths. Example: content width 580, title 100, amount
        // 80, no suffix gives startX = contentX + 200.
        if (panelType == 0) {
            int titleWidth = BasePaint.getStringWidth(title);
            String amountText = totalAmount + SentenceExtraction.getSentenceByTitle(1917,"di_标题黄金", null);
            int amountWidth = BasePaint.getStringWidth(amountText);
            int suffixW =0;
            if(awardCount>1) {
                // The suffix is added only for more than one group and fills awardNum1 with the
                // group count and awardNum2 with 1.
                suffix = "（"+ SentenceExtraction.getSentenceByTitle(3337,"re_奖励多选",new String[][]{{"awardNum1",awardCount+""},{"awardNum2","1"}})+"）";
                suffixW = BasePaint.getStringWidth(suffix);
            }
            int startX = contentX + (contentWidth - titleWidth - amountWidth - suffixW) / 2;
            int drawY = y + 5;

            BasePaint.drawString(title, startX, drawY, 0);
            int amountX = startX + titleWidth;
            BasePaint.setColor(0x00FF00);
            BasePaint.drawString(amountText, amountX, drawY, 0);
            BasePaint.setColor(UIHandler.SysFontColor[1]);
            BasePaint.drawString(suffix, amountX + amountWidth, drawY, 0);
        } else {
            int titleWidth = BasePaint.getStringWidth(title);
            int suffixW = 0;
            if(awardCount>1) {
                suffix = "（"+ SentenceExtraction.getSentenceByTitle(3337,"re_奖励多选",new String[][]{{"awardNum1",awardCount+""},{"awardNum2","1"}})+"）";
                suffixW = BasePaint.getStringWidth(suffix);
            }
            int startX = contentX + (contentWidth - titleWidth-suffixW) / 2;
            BasePaint.drawString(title+suffix, startX, y + 5, 0);
        }

        int listX = listRect[0] + 20;
        int listW = listRect[2] - 20;
        // The clip is widened 20 px past the list on each side so the group numbers drawn left of
        // each row stay visible.
        BasePaint.setClip(listX - 20, listRect[1] + 1, listRect[2] + 40, listRect[3] - 3);

        x = listRect[0] + 30;
        y = listRect[1] + 15 - scrollY;

        int baseX = listRect[0];
        int gap = 62;
        int ch = UtilAPI.getNumW(1);
        int ih = UtilAPI.getNumH(1);
        int pngW = listW - 10 - 10;
        int checkboxW=  BaseRes.getResWidth(4466,0);
        int checkboxH=  BaseRes.getResHeight(4466,0);
        for (int i = 0; i < awardCount; i++) {
            // Cells per line at 62 px pitch. Example: listRect width 580 gives listW 560 and pngW
            // 540, so rowPerLine is 8. For 9 cells, rows = 558/540 = 1 and the box height is
            // 6+60*2 = 126, matching the wrap at the ninth cell.
            int rowPerLine = pngW/gap;
            int subCount = awardCounts[i] == null?0:awardCounts[i].length;
            int rows = subCount * gap/pngW;
            int rowY = y - 8;
            int rowH = 6+60*(rows+1);
            int rowX = x - 10;

            UtilAPI.drawBox(17, rowX, rowY, listRect[2]-20-10, rowH);

            // Group number drawn left of the row box, vertically centred in it.
            UtilAPI.drawNum(1, i+1, -1, rowX-ch-5, rowY+(rowH-ih)/2, true);
            groupItemRects[i] = new short[subCount][];

            for (int j = 0; j < subCount; j++) {
                int count = awardCounts[i][j];
                int awardId = awardIds[i][j];
                // The guard keeps the modulo from dividing by zero when the list is narrower than
                // one cell.
                if(rowPerLine>0) {
                    if(j>0&& j % rowPerLine ==0) {
                        x = listRect[0] + 30;
                        y += 60;
                    }
                }
                AccumulateRechargePanel.drawAwardCell(count, awardId, x, y);

                // The stored rect uses the unscrolled-on-screen x, y of this frame, so taps match
                // what was just drawn.
                groupItemRects[i][j] = new short[]{(short) x, (short) y, 55, 55};
                x += gap;
            }
            // 选择按钮
            if(takeButtonRects != null){
                int rectX = baseX+listW-checkboxW-15;
                int rectY = rowY+(rowH-checkboxH)/2;
                // The touch rect extends 20 px beyond the checkbox image on every side.
                takeButtonRects[i] = new short[]{(short) (rectX-20), (short) (rectY-20), (short) (checkboxW+40), (short) (checkboxH+40)};
                BaseRes.drawPng(4466, rectX, rectY, 0);
                if(selectedFlags[i] == true){
                    BaseRes.drawPng(4465, rectX, rectY, 0);
                }
            }
            // x returns to the list's left edge and y moves 75 px down, so each group starts on a
            // fresh line.
            x = listRect[0] + 30;
            y += 75;
        }

        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        // The confirm button image depends on whether the popup is in selection mode.
        int confirmType = takeButtonRects!=null?2639:2570;
        UtilAPI.drawButton(confirmRect[0], confirmRect[1], 41, confirmRect[2], confirmType, selectedButton == 1);
        if (secondConfirmRect != null) {
            UtilAPI.drawButton(secondConfirmRect[0], secondConfirmRect[1], 41, secondConfirmRect[2], 2547, selectedButton == 2);
        }

        // The item detail is drawn last so it sits above the list and buttons.
        if (needRefresh) {
            ItemDrawer.drawDetail();
        }
    }

    public static void drawLoading() {
        // Centres the loading text inside a 150x60 box that is itself centred in the screen area.
        int x = screenX + (screenWidth - 150) / 2;
        int y = screenY + (screenHeight - 60) / 2;
        String s = SentenceExtraction.getSentenceByTitle(2808,"di_联网数据载入中", null);
        int w = BasePaint.getStringWidth(s);
        int h = BasePaint.getFontHeight();
        UtilAPI.drawStokeText(s, x + (150 - w) / 2, y + (60 - h) / 2, 0xF0F0F0, 0, 0);
    }

    /**
     * Draws the main panel according to flowState; state 3 draws nothing.
     */
    public static void drawByFlowState() {
        if (flowState == 1){
            drawLoading();
        }
        else if(flowState == 2){
            drawRechargePanel();
        }else if(flowState == 3){
            noneState();
        }
    }

    /**
     * Draws the main panel for the current layoutMode from the rects layoutPanel built. That
     * covers the background, the claim label, the header totals, the milestone strip or award
     * cells, the large value text and the record button. It reads the same static data, so
     * layoutPanel must run first.
     */
    public static void drawRechargePanel() {
        int[] oldClip;
        int resID;
        int h = UIHandler.FontH;
        oldClip = BasePaint.getClip();
        if(layoutMode ==2){
            // Mode 2 uses one background image. The other modes draw one resource twice with
            // different last arguments, then the highlight-dependent background.
            BaseRes.drawPng(13143,contentX-360, panelY-220, 0);
        }else {
            BaseRes.drawPng(13013, contentX + 30, panelY - 100, 0);
            BaseRes.drawPng(13013, contentX + 30 - 250, panelY - 100, 2);
            resID = highlightFlag == 1 ? 13052 : 12979;

            // The clip confines the background to the area right of ChargeRewardPanel.panelLeft,
            // less 15 px.
            BasePaint.setClip(ChargeRewardPanel.panelLeft-15, 0, BaseUtil.getScreenW()-ChargeRewardPanel.panelLeft+15, BaseUtil.getScreenH());
            BaseRes.drawPng(resID, contentX, panelY, 0);
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }
        // 领取按钮，按下时上移
        int labelX = titleRect[0];
        int labelY = titleRect[1] - (pendingAction == 1 ? 2 : 0);
        int labelWidth = titleRect[2];
        int labelHeight = titleRect[3];
        int labelImage = 13012;
        int mark = 0;
        // In modes 1 and 2 the label reflects the single milestone. State 1 swaps the label image,
        // state 2 replaces both images with grey text. In mode 0 the default image is always used.
        if (layoutMode != 0) {
            if(claimStates[0] == 1){
                labelImage = 13040;
                mark =1;
            }else if(claimStates[0] == 2){
                mark =2;
            }else {
                mark =0;
            }
        }
        int labelImageW = BaseRes.getResWidth(labelImage, 0);
        int labelImageH = BaseRes.getResHeight(labelImage,0);
        int labelImageX = (labelWidth - labelImageW)/2+labelX;
        // Image centred in the label rect, then raised 5 px.
        int labelImageY = (labelHeight - labelImageH)/2+labelY-5;
        if (mark == 0 || mark == 1) {
            BaseRes.drawPng(titleRect[4], labelX, labelY, 0);
            BaseRes.drawPng(labelImage, labelImageX, labelImageY, 0);
        }else if(mark == 2){
            String str = SentenceExtraction.getSentenceByTitle(3202,"di_奖励已领取",null);
            int w = BasePaint.getStringWidth(str);
            UtilAPI.drawStokeText(str,labelX+(labelWidth-w)/2, labelY+2,0xC0C0C0,0,0);
        }
        String totalCaption = "";
        totalCaption = SentenceExtraction.getSentenceByTitle(3333,"di_已累计充值",null);
        // dailyMode 1 switches to the daily caption and appends a reset note after the amount.
        if(dailyMode == 1){
            totalCaption = SentenceExtraction.getSentenceByTitle(3334,"di_今日已累计充值",null);
        }
        int captionW = BasePaint.getStringWidth(totalCaption);

        String totalText =accumulatedValue+SentenceExtraction.getSentenceByTitle(1917,"di_标题黄金",null);
        int totalTextW = BasePaint.getStringWidth(totalText);

        String resetNote="";
        if(dailyMode == 1){
            resetNote = "（"+ SentenceExtraction.getSentenceByTitle(3329,"di_每日0点重置",null)+"）";

        }
        int resetNoteW = BasePaint.getStringWidth(resetNote);
        // Caption, green amount and note are centred as one run over the label width, one font
        // height above it.
        int textX = titleRect[0]+(titleRect[2]
                -captionW-totalTextW-resetNoteW)/2;
        int textY = titleRect[1]-h;
        BasePaint.setColor(UIHandler.SysFontColor[1]);
        BasePaint.drawString(totalCaption,textX,textY,0);
        BasePaint.setColor(0x00ff00);
        BasePaint.drawString(totalText,textX+captionW,textY,0);
        BasePaint.setColor(UIHandler.SysFontColor[1]);
        BasePaint.drawString(resetNote,textX+captionW+totalTextW,textY,0);

        if(layoutMode ==0) {
            BasePaint.setClip(contentRect[0], contentRect[1], contentRect[2], contentRect[3]);
            int milestoneCount = itemRects == null ? 0 : itemRects.length;
            int lineResH = BaseRes.getResHeight(13045, 0);
            int contentX = contentRect[0];
            int gift1W = BaseRes.getResWidth(945, 0);
            int gift1H = BaseRes.getResHeight(945, 0);
            short[] para = HorizontalPanelCache.getEntry(horizonPanelKey);
            // Index 4 of the cache entry is read as the horizontal scroll and subtracted from each
            // slot's x.
            int scrollX = para[4];
            for (int i = 0; i < milestoneCount; i++) {
                short[] itemRect = itemRects[i];
                int ix = itemRect[0] - scrollX;
                short iy = itemRect[1];
                short iw = itemRect[2];
                short ih = itemRect[3];

                int m = 0;
                // Picks the icon: i%10, forced to 9 for i above 9. Example: i = 12 gives 2, then
                // 9; i = 9 gives 9.
                m = i % 10;
                if (i > 9) m = 9;
                // Even milestones sit on the upper row and odd ones on the lower row, matching the
                // alternation in layoutPanel.
                boolean statePos = (i % 2 == 0) ? true : false;
                short iconId = numberIcons[m];
                int icoW = BaseRes.getResWidth(iconId, 0);
                int icoH = BaseRes.getResHeight(iconId, 0);
                int top=0;
                int lineW=0;
                int lineH = 0;
                // The connector starts at the icon centre. For lower-row items it is moved up by
                // the connector height and drawn with a different final argument.
                top = statePos==false?2:0;
                lineW=ix + icoW / 2;
                lineH = iy + icoH / 2;
                lineH = statePos == false?lineH-lineResH:lineH;
                // No connector follows the last milestone.
                if (i < milestoneCount - 1 ) BaseRes.drawPng(13045, lineW, lineH, top);


                BaseRes.drawPng(iconId, ix, iy, 0);

                // State 1 and state 2 each get their own badge at different offsets; other states
                // get none.
                int state = claimStates[i];
                if(state == 1){
                    BaseRes.drawPng(10691, ix+icoW-15, iy+15, 0);
                }
                if(state == 2){
                    BaseRes.drawPng(8552, ix+iw-25, iy+15, 0);
                }
                String str = SentenceExtraction.getSentenceByTitle(3331,"di_累计",null);
                int gw = BasePaint.getStringWidth(str);
                String awardTotalText = awardTotals[i]+SentenceExtraction.getSentenceByTitle(1917,"di_标题黄金",null);
                int qy=contentRect[1];
                int sy=contentRect[3];

                int awardTotalW = BasePaint.getStringWidth(awardTotalText);
                int awardGroupCount = awardGroups[i] == null?0:awardGroups[i].length;
                String awardGroupCountStr = "（"+ SentenceExtraction.getSentenceByTitle(3335,"re_多选",new String[][]{{"awardNum1",awardGroupCount+""},{"awardNum2","1"}})+"）";
                // The multi-choice suffix is dropped when the milestone has exactly one group.
                if(awardGroupCount == 1) awardGroupCountStr = "";
                int awardGroupCountW = BasePaint.getStringWidth(awardGroupCountStr);
                int labelTextX  = ix+(iw-awardTotalW-gw - awardGroupCountW)/2;
                int labelTextY =  iy+ih-10;

                // Upper-row labels go above the icon and lower-row labels below it, so labels
                // point away from the connecting line.
                labelTextY = statePos == true?  iy-h+7 :labelTextY;
                BasePaint.setColor(UIHandler.SysFontColor[1]);
                BasePaint.drawString(str,labelTextX,labelTextY,0);
                BasePaint.setColor(0x00ff00);
                BasePaint.drawString(awardTotalText,labelTextX+gw,labelTextY,0);
                BasePaint.setColor(UIHandler.SysFontColor[1]);
                BasePaint.drawString(awardGroupCountStr,labelTextX+gw+awardTotalW,labelTextY,0);
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }else{
            // Modes 1 and 2 show one milestone's awards in a vertical scroll panel instead of the
            // strip.
            if(layoutMode == 1) {
                UtilAPI.drawBox(5, contentRect[0] - 10, contentRect[1] - 5, contentRect[2] + 20, contentRect[3] + 10 );
            }else{
                BaseRes.drawPng(13015,labelX+(labelWidth-BaseRes.getResWidth(13015,0))/2, labelY-150,0);
            }

            BasePaint.setClip(contentRect[0]-3, contentRect[1]-3, contentRect[2]+6, contentRect[3]+6);

            short scrollY = InfoPanel.getPosInfo(singlePanelKey)[5];

            if (singleItemRects != null) {
                // These locals shadow the static arrays; only milestone 0 exists in these modes.
                int[][] awardIds =  awardGroups[0];
                int[][] awardCounts =  awardGroupCounts[0];

                int idx = 0;
                int iconH = UtilAPI.getNumH(1);
                int awardIdsLen = awardIds.length;
                for (int i=0; i<awardIdsLen; i++) {
                    int[] ids = awardIds[i];
                    int[] counts = awardCounts[i];
                    // Group boxes are drawn only when there is more than one group, using
                    // groupRects shifted by the scroll.
                    if(awardIdsLen >1) {
                        int[] data = groupRects[i];
                        UtilAPI.drawBox(5, data[0], data[1]-scrollY, data[2], data[3]);
                    }
                    int nx = 0,ny = 0;
                    for (int j=0; j< ids.length; j++) {
                        // idx runs across groups in the same order layoutPanel filled
                        // singleItemRects.
                        int[] rect = singleItemRects[idx];
                        int ix = rect[0];
                        int iy = rect[1]-scrollY;
                        // The first cell of each group fixes where that group's number is drawn:
                        // 20 px left, vertically centred on the cell.
                        if(j==0){
                            ny = (rect[3]-iconH)/2+iy;
                            nx = ix-20;
                        }
                        AccumulateRechargePanel.drawAwardCell(ids[j], counts[j], ix, iy);
                        idx++;
                    }
                    if(awardIds.length>1)
                        UtilAPI.drawNum(1, i+1, -1, nx, ny,true);

                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

            String str = SentenceExtraction.getSentenceByTitle(3331,"di_累计",null);
            int gw = BasePaint.getStringWidth(str);
            String awardTotalText = awardTotals[0]+SentenceExtraction.getSentenceByTitle(1917,"di_标题黄金",null);

            int awardTotalW = BasePaint.getStringWidth(awardTotalText);
            int awardGroupCount = awardGroups[0] == null?0:awardGroups[0].length;
            String awardGroupCountStr = "（"+ SentenceExtraction.getSentenceByTitle(3335,"re_多选",new String[][]{{"awardNum1",awardGroupCount+""},{"awardNum2","1"}})+"）";
            if(awardGroupCount == 1) awardGroupCountStr = "";
            int awardGroupCountW = BasePaint.getStringWidth(awardGroupCountStr);
            // textX and textY are reused from the header line above.
            textX  = contentRect[0]+(contentRect[2]-awardTotalW-gw - awardGroupCountW)/2;
            textY =  contentRect[1]-h-10;
            // Mode 2 puts the total on the content's top edge instead of above it.
            if(layoutMode == 2){
                textX  = contentRect[0]+(contentRect[2]-awardTotalW-gw - awardGroupCountW)/2;
                textY =  contentRect[1];
            }

            BasePaint.setColor(UIHandler.SysFontColor[1]);
            BasePaint.drawString(str,textX,textY,0);
            BasePaint.setColor(0x00ff00);
            BasePaint.drawString(awardTotalText,textX+gw,textY,0);
            BasePaint.setColor(UIHandler.SysFontColor[1]);
            BasePaint.drawString(awardGroupCountStr,textX+gw+awardTotalW,textY,0);
        }

        BasePaint.setColor(0xFFFF00);
        // The large value text uses a 36 size font, centred over the background width. The font is
        // reset right after so later text keeps the default size.
        BasePaint.setFont(0, 36);
        int valueTextW = BasePaint.getStringWidth(valueText);
        int bx = contentX + (bgWidth - valueTextW) / 2;
        int by = panelY + 20 - BasePaint.getFontHeight();
        if(layoutMode == 2) by =  panelY + 80 - BasePaint.getFontHeight();
        BasePaint.drawString(valueText, bx, by, 0);
        BasePaint.resetDefaultFont();
        // 奖励记录按钮
        int btnX = rewardBtnRect[0];
        int btnY = rewardBtnRect[1];
        int btnW = rewardBtnRect[2];
        int btnH = rewardBtnRect[3];
        UtilAPI.drawBox(2, btnX, btnY, btnW, btnH);
        String cz_str18_0 = SentenceExtraction.getSentenceByTitle(3336,"di_奖励记录",null);

        BasePaint.setColor(0xFFFFFF);
        bx = btnX + (btnW - BasePaint.getStringWidth(cz_str18_0)) / 2;
        by = btnY + (btnH - h) / 2;
        BasePaint.drawString(cz_str18_0, bx, by, 0);
    }

    /**
     * Draws the popup for the current stage. Stages 2 to 4 share the common tip drawing; stage
     * values outside 0 to 6 draw nothing.
     */
    public static void dispatchStage() {
        switch (stage) {
            case 0:
                Recharge.draw();
                break;
            case 1:
                drawRallaTo();
                break;
            case 2:
                UtilAPI.drawComTip();
                break;
            case 3:
                UtilAPI.drawComTip();
                break;
            case 4:
                UtilAPI.drawComTip();
                break;
            case 5:
                AwardRecordPage.render();
                break;
            case 6:
                ItemDrawer.drawDetail();
                break;
        }
    }

    public static void drawMessage() {
        int w = BasePaint.getStringWidth(message);
        int h = BasePaint.getFontHeight();
        int x = screenX + (screenWidth - w) / 2;
        // Centres the message horizontally in the screen area and vertically in a 560 px band
        // starting at screenY.
        int y = screenY + (560 - h) / 2;
        UtilAPI.drawStokeText(message, x, y, 0xF0F0F0, 0, 0);
    }

    /**
     * Stores the popup's arrays by reference and rebuilds the descriptions. Each description line
     * that splits into more than one part on "<#>" keeps its second part, otherwise the line as
     * is, and every kept line gets a trailing newline. A null row becomes an empty array and a
     * null text stays null.
     */
    public static void setupAwards(int total, int type, String[] names, int[][] counts, int[][] ids, byte[][] types, String[][] desc) {
        totalAmount = total;
        panelType = type;
        awardNames = names;
        awardCounts = counts;
        awardIds = ids;
        awardTypes = types;
        int len = (desc == null) ? 0 : desc.length;
        awardDescs = new String[len][];
        for (int i = 0; i < len; i++) {
            int subLen = (desc[i] == null) ? 0 : desc[i].length;
            awardDescs[i] = new String[subLen];
            for (int j = 0; j < subLen; j++) {
                String text = desc[i][j];
                if (text != null) {
                    String[] lines = ExtAPI.split(text, "\n");
                    int count = lines.length;
                    if (count > 0) {
                        text = "";
                        for (int k = 0; k < count; k++) {
                            String[] parts = ExtAPI.split(lines[k], "<#>");
                            text = text + ((parts.length > 1) ? parts[1] : parts[0]) + "\n";
                        }
                    }
                }
                awardDescs[i][j] = text;
            }
        }
        // Sized to the group count only. The inner arrays are filled during drawRallaTo.
        groupItemRects = new short[(awardCounts == null ? 0 : awardCounts.length)][][];
    }

    /**
     * 奖励面板，panelType 为 1 时需选择一组领取
     */
    public static void showRallaTo(String title, int total, int type, String[] names, int[][] counts, int[][] ids, byte[][] types, String[][] desc) {
        setupAwards(total, type, names, counts, ids, types, desc);
        int panelWidth = 600, panelHeight = 360;
        int x = screenX+(screenWidth-panelWidth)/2, y = screenY+(screenHeight-panelHeight)/2;

        AccumulateRewardPanel.title = title;
        windowRect = new short[]{(short) x, (short) y, (short) panelWidth, (short) panelHeight};
        // Any previous panel under this key is destroyed before a new one is made, so reopening
        // starts at scroll 0.
        InfoPanel.destroy(rallaToKey);

        int count = 0;
        y+=40;
        listRect = new short[]{(short) (x+10), (short) y, (short) (panelWidth-20), (short) (panelHeight-10-45-20-30)};
        InfoPanel.newInfoPanel(rallaToKey, listRect);

        count = awardCounts == null?0:awardCounts.length;

        x = listRect[0];
        y = listRect[1]+10;

        int bw = listRect[2]-10-10-20;

        takeButtonRects = null;
        selectedFlags = null;
        // Selection mode gets checkbox rects and flags; with a single group that group is
        // preselected so confirm works without a tap.
        if(panelType ==1){
            takeButtonRects = new short[count][];
            selectedFlags = new boolean[count];
            if(count == 1) selectedFlags[0] = true;
        }
        int baseY = y;

        for (int i = 0; i < count; i++) {
            int itemCount = awardCounts[i] == null ?0:awardCounts[i].length;
            y +=60*(((itemCount)*62/bw)+1);
        }
        int timer = y - baseY;
        timer+=60;
        int pngWidth = UtilAPI.getButtonWidth(41);
        int pngHeight = UtilAPI.getButtonHeight(41);
        x = (panelWidth-pngWidth)/2+windowRect[0];
        y = listRect[1]+listRect[3]+15;

        // Selection mode places two buttons 50 px in from each side; otherwise one button is
        // centred. Both sit 15 px below the list.
        if(panelType ==1){
            confirmRect = new short[]{(short) (windowRect[0]+50), (short) y, (short) pngWidth, (short) pngHeight};
            secondConfirmRect = new short[]{(short) (windowRect[0]+panelWidth-pngWidth-50), (short) y, (short) pngWidth, (short) pngHeight};
        }else {
            secondConfirmRect = null;
            confirmRect = new short[]{(short) x, (short) y, (short) pngWidth, (short) pngHeight};
        }

        count = timer;
        timer = listRect[2]-30;
        InfoPanel.setSize(rallaToKey, timer, count+10);
        // Clears any press left from a previous popup so it cannot fire on open.
        pressedRect = null;
        selectedButton = -1;
    }

	/**
	 * Finds requestId among ChargeBenefits.sectionIds and takes references to that section's
	 * arrays. When the id is absent, the previous arrays stay and only highlightFlag is reset.
	 */
	public static void loadAwardData() {
		int index;
        index = BaseMath.isContains(requestId, ChargeBenefits.sectionIds);
        highlightFlag = 0;
        if (index >= 0) {
			valueText = ChargeBenefits.sectionTitles[index];
			dailyMode = ChargeBenefits.sectionTypes[index];
			accumulatedValue = ChargeBenefits.sectionLevels[index];
			awardTotals = ChargeBenefits.sectionRecordIds[index];
			awardLabels = ChargeBenefits.sectionNames[index];
			awardGroups = ChargeBenefits.sectionDetailIds[index];
			awardGroupCounts = ChargeBenefits.sectionDetailValues[index];
			awardGroupFlags = ChargeBenefits.sectionDetailFlags[index];
			awardGroupNames = ChargeBenefits.sectionDetailNames[index];
            claimStates = ChargeBenefits.sectionFlags[index];
            highlightFlag = 0;
            // The highlight comes from a separate id list and stays 0 when the id is not in it.
            index = BaseMath.isContains(requestId, ChargeBenefits.benefitIds);
            if (index >= 0) {
				highlightFlag = ChargeBenefits.benefitStatus[index];
            }
            // Syncing dataVersion here keeps pollRequest from firing another request for the data
            // just loaded.
            dataVersion = Player.getGold();
        }
        numberIcons = new short[]{12981, 12982, 12983, 12984, 12985, 12986, 12987, 12988, 12989, 12990 };
    }

    /**
     * Entry point. It records the section id and screen area, then either lays out at once
     * (flowState 2) or requests the data and shows loading (flowState 1).
     */
    public static void showLoad(long point, int left, int top, int width, int height) {
        requestId = point;
        screenX = left;
        screenY = top;
        screenWidth = width;
        screenHeight = height;
        if (ChargeBenefits.sectionIds != null && BaseMath.isContains(point, ChargeBenefits.sectionIds) >= 0) {
            layoutPanel();
            flowState = 2;
        } else {
            requestServerData();
            flowState = 1;
        }
    }

    /**
     * Loads the data, picks layoutMode and computes every rectangle the draw and input methods
     * use. It also rebuilds the horizontal cache or the scroll panel and clears pendingAction.
     */
    public static void layoutPanel() {
        loadAwardData();

        if(awardGroups !=  null && awardGroups.length == 1){
            layoutMode = 1;
            if(awardGroups[0].length == 1)    layoutMode = 2;
        }else{
            layoutMode = 0;
        }
        int x;
        int y;
        bgWidth = BaseRes.getResWidth(12979, 0);
        bgHeight = BaseRes.getResHeight(12979, 0);
        // The background is centred in the screen area, then raised 10 px.
        contentX = screenX + (screenWidth - bgWidth) / 2;
        panelY = screenY + (screenHeight - bgHeight) / 2;
        panelY = panelY-10;
        // 标题
        int labelImageId = 12962;
        int labelWidth = BaseRes.getResWidth(labelImageId, 0);
        int labelHeight = BaseRes.getResHeight(labelImageId, 0);
        y = panelY + bgHeight + 10;
        x = contentX + (bgWidth - labelWidth) / 2;
        // The fifth element is the label's image id, drawn by drawRechargePanel.
        titleRect = new int[]{x, y, labelWidth, labelHeight,labelImageId};// x, y, w, h, 图片id
        // 奖励记录按钮区域
        x = ChargeRewardPanel.panelLeft+40;
        rewardBtnRect = new int[]{x, 22, 100, 30};
        // 内容区域
        x = contentX + 163-80;
        y = panelY + 50;
        int contentW = bgWidth  - 162-5;
        int contentH = bgHeight - 80;

        if (x < ChargeRewardPanel.panelLeft) x = ChargeRewardPanel.panelLeft;
        if (x + contentW > BaseUtil.getScreenW()) contentW = (BaseUtil.getScreenW() - x);

        contentRect = new short[]{(short) x, (short) y, (short) contentW, (short)  contentH};
        if (layoutMode == 0) {
            int[][][] data = awardGroups;
            int itemCount = (data == null) ? 0 : data.length;
            itemRects = new short[itemCount][];
            int startX = x + 30;

            // Each milestone takes a 125 px slot. If all slots fit, the strip is centred;
            // otherwise it starts 30 px in. Example: 4 milestones need 500 of 633, so startX = x +
            // 66.
            int dataW = itemCount * (100+5+20);
            if(dataW<contentW){
                startX = (contentW - dataW)/2+x;
            }
            int lineGap = 25;
            int row1Y = y + lineGap;
            int row2Y = y + contentH - 20-100;
            for (int i = 0; i < itemCount; i++) {
                int rowY = (i % 2 == 1) ? row2Y : row1Y;
                itemRects[i] = new short[]{(short) startX, (short) rowY, 100, 100};
                startX += (100+5+20);
            }
            HorizontalPanelCache.remove(horizonPanelKey);
            HorizontalPanelCache.addEntry(horizonPanelKey, contentRect);
            // Total scroll width is the strip end plus 50 px of margin.
            int totalWidth = startX - x +50;
            HorizontalPanelCache.setRange(horizonPanelKey, totalWidth, contentRect[3]);

            // When the strip overflows, the initial scroll centres the first claimable milestone,
            // or else the first state-0 one, clamped to 0..totalWidth-contentW. Example: 10
            // milestones, contentW 633, start x+30 give totalWidth 1330 and max 697. Index 6 at
            // x+780 against centre x+266 scrolls 514.
            if (totalWidth > contentW) {
                int targetIndex = BaseMath.isContains(1, claimStates);
                if (targetIndex < 0) targetIndex = BaseMath.isContains(0, claimStates);
                int offset =0;
                if (targetIndex >= 0) {
                    int vx = itemRects[targetIndex][0];
                    int centerX = x + (contentW - 100) / 2;
                    offset = vx > centerX ? (vx - centerX) : 0;
                    int maxOffset = totalWidth - contentW;
                    if (offset > maxOffset) offset = maxOffset;
                    if (offset < 0) offset = 0;
                }
                HorizontalPanelCache.setOffset(horizonPanelKey, offset);
            }
        } else {
            // Modes 1 and 2 shrink the content by 10 px on each side, move it 45 px down and
            // reduce its height by 55.
            x += 10;
            y += 45;
            contentW -=20;
            contentH-=55;
            contentRect = new short[]{(short) x, (short) y, (short) contentW, (short)  contentH};
            int length = awardGroups[0].length;
            if (length == 1) {
                int count = awardGroups[0][0].length;
                int gap = 8;
                // Mode 2 centres one line of 50 px cells with 8 px gaps. Example: 5 items span
                // 250+32 = 282. The label is then raised 70 px.
                int w = (count * 50) + ((count - 1) * gap);
                int startX = x + (contentW - w) / 2;
                y += 60;
                singleItemRects = new int[count][];
                for (int i = 0; i < count; i++) {
                    singleItemRects[i] = new int[]{startX + (i * (50 + gap)), y, 50,50};
                }
                titleRect[1] -= 70;
            } else {
                int startY = y;
                int totalItems = 0;
                for (int i = 0; i < length; i++) {
                    totalItems += awardGroups[0][i].length;
                }

                singleItemRects = new int[totalItems][];
                groupRects = new int[length][];
                int currentX = x+20;
                int currentY = startY+5;
                int totalGap = 8;
                int itemIndex = 0;
                for (int i = 0; i < length; i++) {
                    int[] groupItems = awardGroups[0][i];
                    int positionX = currentX;
                    int positionY = currentY;
                    for (int j = 0; j < groupItems.length; j++) {
                        // A cell wraps to a new line when it would pass the content's right edge.
                        if (positionX + 50 > x + contentW) {
                            positionX = currentX;
                            positionY += 50 + totalGap;
                        }
                        singleItemRects[itemIndex] = new int[]{positionX, positionY, 50, 50};
                        positionX += 50 + totalGap;
                        itemIndex++;
                    }
                    // Each group box pads its cells by 6 px and spans the full content width plus
                    // 12. The next group starts 16 px below the box's last line.
                    groupRects[i] = new int[]{currentX - 6, currentY - 6, contentW + 12, positionY + 50 - currentY + 10};
                    currentY = positionY + 50 + 16;
                }
                // The content height becomes the stacked height of all groups, so the scroll panel
                // can scroll through every group.
                contentH = currentY - (startY + 5);
            }
            InfoPanel.destroy(singlePanelKey);
            InfoPanel.newInfoPanel(singlePanelKey, contentRect);
            InfoPanel.setSize(singlePanelKey, contentW, contentH);
        }
        pendingAction = -1;
    }

    public static void setMessage(String msg) {
        message = msg;
    }

    /**
     * Popup input. A press on a control records pressedRect and pressTime and returns -1. If the
     * pointer x later goes negative within 200 ms while the rect is still held, that counts as the
     * release, and the recorded selectedButton is acted on. Moving off the rect or waiting longer
     * cancels. It returns 1 or 2 for the buttons, 3 for confirm in selection mode, and -1
     * otherwise.
     */
    public static int handleInput() {
        int result = UtilAPI.runButtonSelect();
        int x = BaseInput.getPointX();
        int y = BaseInput.getPointY();
        long time = BaseUtil.getCurTime();
        if (pressedRect != null) {
            if (time - pressTime > 200L) {
                pressedRect = null;
                selectedButton = -1;
            } else if (x < 0 || BaseUtil.inField(x, y, pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3])) {
                if (x < 0) {
                    UtilAPI.initButtonSelect(pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3]);
                    result = 2;
                    pressedRect = null;
                }
            } else {
                pressedRect = null;
                selectedButton = -1;
            }
        }
        InfoPanel.getPosInfo(rallaToKey);
        // New presses are examined only while the button selection helper reports 0.
        if (result == 0) {
            if (BaseInput.isPointAction(1, confirmRect[0], confirmRect[1], confirmRect[2], confirmRect[3])) {
                selectedButton = 1;
                pressedRect = new int[]{confirmRect[0], confirmRect[1], confirmRect[2], confirmRect[3]};
                pressTime = BaseUtil.getCurTime();
                return -1;
            }
            if (secondConfirmRect != null && BaseInput.isPointAction(1, secondConfirmRect[0], secondConfirmRect[1], secondConfirmRect[2], secondConfirmRect[3])) {
                selectedButton = 2;
                pressedRect = new int[]{secondConfirmRect[0], secondConfirmRect[1], secondConfirmRect[2], secondConfirmRect[3]};
                pressTime = BaseUtil.getCurTime();
                return -1;
            }
            // 多选时点击选择奖励组
            if(takeButtonRects != null){
                pressedIndex = -1;
                int lenTake = takeButtonRects == null?0:takeButtonRects.length;
                for (int i = 0; i < lenTake; i++) {
                    short[] relcD = takeButtonRects[i];
                    if (BaseInput.isPointAction(1, relcD[0], relcD[1], relcD[2], relcD[3])) {
                        pressedIndex = i;
                        pressedRect = new int[]{relcD[0], relcD[1], relcD[2], relcD[3]};
                        pressTime = BaseUtil.getCurTime();
                    }
                }

                if(pressedIndex>=0){
                    for (int k = 0; k < lenTake; k++) {
                        selectedFlags[k] = false;
                    }
                    selectedFlags[pressedIndex] = true;
                    return -1;
                }
            }

            // The list scrolls only when no button or checkbox took the touch.
            InfoPanel.run(rallaToKey);

            // 点击奖励道具
            int groupNum  = groupItemRects==null?0:groupItemRects.length;
            for (int i = 0; i < groupNum; i++) {
                int itemNum = groupItemRects[i] == null?0:groupItemRects[i].length;
                for (int j = 0; j < itemNum; j++) {
                    short[] rect = groupItemRects[i][j];
                    short ax = rect[0], ay = rect[1], aw = rect[2], ah = rect[3];
                    // break leaves only this group's loop, so a matching cell in a later group can
                    // overwrite the selection.
                    if ((BaseInput.isPointerAction(1, ax, ay, aw, ah)) && !(BaseInput.isPointerAction(8, ax, ay, aw, ah))) {
                        selectedButton = 5;
                        selectedGroup = i;
                        selectedItem = j;
                        pressedRect = new int[]{rect[0], rect[1], rect[2], rect[3]};
                        pressTime = BaseUtil.getCurTime();
                        break;
                    }
                }
            }
        }
        if (needRefresh) {
            // The detail overlay stays active until its update returns 0.
            if (ItemDrawer.updateDetail() == 0) needRefresh = false;
        }
        if (result == 2 && selectedButton > 0) {
            // A released award cell opens the item detail from the popup's parallel arrays at the
            // stored group and item, then clears input so the same touch does nothing else.
            if(selectedButton == 5){
                short[][] rects = groupItemRects[selectedGroup];
                short[] rect = rects[selectedItem];
                short itemX = rect[0];
                short itemY = rect[1];

                int count = awardCounts[selectedGroup][selectedItem];
                int resID = awardIds[selectedGroup][selectedItem];
                byte type = awardTypes[selectedGroup][selectedItem];
                String name = awardDescs[selectedGroup][selectedItem];
                ItemDrawer.showDetail(count, (short) resID, type,name, itemX, itemY);
                needRefresh = true;
                BaseInput.clearState();
                return -1;
            }
            // In selection mode confirm is reported as 3, which makes tickScreen send the claim.
            // In view mode it stays 1, which closes the popup.
            if(takeButtonRects != null && selectedButton ==1) return 3;
            return selectedButton;
        }
        return -1;
    }

    /**
     * Reports the section's detail request. 1 means the id is not tracked or its finished flag is
     * 1, 0 means finished with flag 0, and -1 means still pending. A pending request older than
     * 20000 ms is sent again.
     */
    public static int checkDataState() {
        int idx = BaseMath.isContains(requestId, ChargeBenefits.detailIds);
        if (idx >= 0) {
            long queryTime = ChargeBenefits.detailTimes[idx];
            if (BaseUtil.getCurTime() - queryTime > 20000) {
                ChargeBenefits.requestBenefitDetail(requestId);
            }
            if (ChargeBenefits.detailDoneTimes[idx] > 0) {
                byte flag = ChargeBenefits.detailFlags[idx];
                if (flag == 0) return 0;
                if (flag == 1) return 1;
            }
        } else return 1;
        return -1;
    }

    /**
     * Advances the main panel per frame. Loading moves to the panel on 0 or to the failure message
     * on 1. On the panel, handleAction's result opens recharge, the claim popup, the view popup,
     * the record page or the item detail. It returns 1 when one of these opened and -1 otherwise.
     */
    public static int updateFlow(int handleResult) {
        if (flowState == 1) {
            int state = checkDataState();
            if (state == 0) {
                layoutPanel();
                flowState = 2;
            } else if (state == 1) {
                setMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
                flowState = 3;
            }
        } else if (flowState == 2) {
            int action = handleAction(handleResult);
            if(action==1){
                Recharge.init();
                stage = 0;
                return 1;
            }else if(action ==2){
                // 领取奖励
                String title =SentenceExtraction.getSentenceByTitle(3332,"di_选择要领取的奖励",null);
                int total = awardTotals[selectedIndex];
                // Type 1 makes showRallaTo build the selection checkboxes and two buttons for
                // claiming.
                int type = 1;
                String[] names = awardLabels[selectedIndex];
                int[][] counts = awardGroups[selectedIndex];
                int[][] ids = awardGroupCounts[selectedIndex];
                byte[][] types = awardGroupFlags[selectedIndex];
                String[][] desc = awardGroupNames[selectedIndex];
                showRallaTo(title, total, type, names, counts, ids, types, desc);
                stage = 1;
                return 1;
            }else if(action == 3){
                // 查看累计奖励
                String title =SentenceExtraction.getSentenceByTitle(3331,"di_累计",null);
                int total = awardTotals[selectedIndex];
                // Type 0 opens the same list read-only with a single button.
                int type = 0;
                String[] names = awardLabels[selectedIndex];
                int[][] counts = awardGroups[selectedIndex];
                int[][] ids = awardGroupCounts[selectedIndex];
                byte[][] types = awardGroupFlags[selectedIndex];
                String[][] desc = awardGroupNames[selectedIndex];

                showRallaTo(title, total, type, names, counts, ids, types, desc);
                stage = 1;
                return 1;
            }else if(action == 4){//奖励记录
                stage = 5;
                AwardRecordPage.enterPage(requestId);

                return 1;
            }else if(action == 6){
                stage = 6;
                return 1;
            }
        } else if (flowState == 3) {
            noneState();
        }
        return -1;
    }

    /**
     * Main panel input; touchState 0 is a press and 2 a release, as the inline comments mark. A
     * press only records pendingAction and arms the button selection. The release maps it to 1 to
     * 4, or for an award cell opens the detail and returns 6. Every other case returns -1.
     */
    public static int handleAction(int touchState) {
        pollRequest();//检查是否有请求数据了
        if(layoutMode == 0){
            HorizontalPanelCache.handleInput(horizonPanelKey, 3);
        }else{
            InfoPanel.run(singlePanelKey);

        }
        if (touchState == 0) { // press
            if (BaseInput.isPointerAction(1, titleRect[0],  titleRect[1], titleRect[2], titleRect[3])) {
                pendingAction = 1;// 领取奖励
                // In modes 1 and 2 the label acts on milestone 0: claimable becomes a claim,
                // already claimed cancels the press, and any other state keeps action 1.
                if(layoutMode != 0 ){
                    if(claimStates[0] ==1){
                        pendingAction = 2;// 可领取
                        selectedIndex = 0;
                    }else if(claimStates[0] ==2){// 已领取
                        pendingAction = -1;
                    }
                }
                UtilAPI.initButtonSelect(titleRect[0],  titleRect[1], titleRect[2], titleRect[3]);
            } else if (BaseInput.isPointerAction(1, rewardBtnRect[0], rewardBtnRect[1], rewardBtnRect[2], rewardBtnRect[3])) {
                pendingAction = 4;
                UtilAPI.initButtonSelect(rewardBtnRect[0], rewardBtnRect[1], rewardBtnRect[2], rewardBtnRect[3]);
            }
            if(layoutMode == 0) {
                HorizontalPanelCache.handleInput(horizonPanelKey, 3);
                short[] para = HorizontalPanelCache.getEntry(horizonPanelKey);
                int scrollX = 0;
                scrollX = para[4];
                short x = contentRect[0];
                short y = contentRect[1];
                short w = contentRect[2];
                short h = contentRect[3];
                // Taps are tested only inside the content area, and each slot is shifted by the
                // scroll so it matches what was drawn. Claimable milestones map to 2 and all
                // others to 3.
                if (BaseInput.isPointerAction(1, x, y, w, h)) {
                    int btnCount = itemRects == null ? 0 : itemRects.length;
                    for (int i = 0; i < btnCount; i++) {
                        short[] data = itemRects[i];
                        int ix = data[0];
                        short iy = data[1];
                        short iw = data[2];
                        short ih = data[3];
                        ix -= scrollX;
                        if ((BaseInput.isPointerAction(1, ix, iy, iw, ih)) && !(BaseInput.isPointerAction(8, ix, iy, iw, ih))) {
                            if(claimStates[i] == 1){// 可领取
                                pendingAction = 2;
                            }else{
                                pendingAction = 3;
                            }

                            selectedIndex = i;
                            UtilAPI.initButtonSelect(ix, iy, iw, ih);
                            return -1;
                        }
                    }
                    return -1;
                }
            }else{
                InfoPanel.run(singlePanelKey);
                short x = contentRect[0];
                short y = contentRect[1];
                short w = contentRect[2];
                short h = contentRect[3];
                if (BaseInput.isPointerAction(1, x, y, w, h)) {
                    if (singleItemRects != null) {
                        int[][] awardIds = awardGroups[0];
                        int idx = 0;
                        short[] panelData = InfoPanel.getPosInfo(singlePanelKey);
                        int scrollY = 0;
                        scrollY = panelData[5];
                        for (int i = 0; i < awardIds.length; i++) {
                            int[] ids = awardIds[i];
                            boolean done = false;
                            for (int j = 0; j < ids.length; j++) {
                                int[] rect = singleItemRects[idx];
                                int ix = rect[0], iy = rect[1]-scrollY, iw = rect[2], ih = rect[3];
                                if ((BaseInput.isPointerAction(1, ix, iy, iw, ih)) && !(BaseInput.isPointerAction(8, ix, iy, iw, ih))) {
                                    // The flat cell index is encoded as 10 plus idx. Example: with
                                    // groups of 3 and 4 items, the second item of group two is idx
                                    // 4, so the value is 14.
                                    pendingAction = 10+idx;
                                    UtilAPI.initButtonSelect(ix, iy, iw, ih);
                                    done = true;
                                    break;
                                }
                                idx++;
                            }
                            if(done==true)  return -1;
                        }
                    }
                }
            }
        } else if (touchState == 2) { // released
            // pendingAction is cleared before dispatch, so a release fires at most once per press.
            int action = pendingAction;
            pendingAction = -1;
            if (action == 1) return 1;
            if (action == 2) return 2;//领取奖励
            if (action == 3) return 3;
            if (action == 4) return 4;
            // The loop walks groups in the same order as the layout to find the cell for the
            // decoded index. The detail is bounded to the area right of panelLeft.
            if(action>=10){// 查看道具信息
                int idx = action-10;
                int[][] awardIds = awardGroups[0];
                int[][] awardCounts = awardGroupCounts[0];
                byte[][] awardTypes = awardGroupFlags[0];
                String[][] awardNames = awardGroupNames[0];
                int flatIndex = 0;
                short[] panelData = InfoPanel.getPosInfo(singlePanelKey);
                int scrollY = panelData[5];
                for (int i = 0; i < awardIds.length; i++) {
                    int[] ids = awardIds[i];
                    for (int j = 0; j < ids.length; j++) {
                        if(flatIndex==idx){
                            int[] rect = singleItemRects[flatIndex];
                            int ix = rect[0], iy = rect[1]-scrollY;
                            ItemDrawer.showDetail(ids[j], (short)awardCounts[i][j], awardTypes[i][j],awardNames[i][j], ix, iy);
                            ItemDrawer.setDetailBounds(ChargeRewardPanel.panelLeft, 0, BaseUtil.getScreenW()-ChargeRewardPanel.panelLeft, BaseUtil.getScreenH());
                            BaseInput.clearState();
                            return 6;
                        }
                        flatIndex++;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Runs the active popup stage. It returns 0 when the popup is done and the caller should close
     * it, and -1 otherwise.
     */
    public static int tickScreen() {
        if (stage == 0) {
            int ready = Recharge.run();
            if (ready == 0) return 0;
        } else if (stage == 1) {
            int action = handleInput();
            if (action == 1 || action == 2) {
                return 0;
            }else if(action == 3){
                // The first checked group is sent with its name as the claim. With none checked, a
                // tip is shown that includes the group count.
                int count = selectedFlags==null?0:selectedFlags.length;
                int selectedIndex = -1;
                for(int i= 0;i<count;i++){
                    if(selectedFlags[i] == true){
                        selectedIndex = i;
                        break;
                    }
                }
                if(selectedIndex>=0){
                    stage = 2;
                    long packageId = requestId;
                    String detailName = awardNames[selectedIndex];
                    ChallengeNet.sendTaskAwardRequest(packageId, detailName);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,"di_联网数据载入中", null));
                    UtilAPI.setIsTip(false);
                }else{
                    String content =  SentenceExtraction.getSentenceByTitle(3248,"re_选择领取的奖励",new String[][]{{"奖励数",count+""}});
                    UtilAPI.initColorArrayFontTip(content,1);
                }
            }
        } else if (stage == 2) {
            int tip = UtilAPI.runComTip();
            if (tip == 0) return 0;
            // The claim reply is handled once: the received time is cleared. Status 0 shows the
            // message and waits for confirmation; any other status shows it and returns to the
            // list.
            if (ChallengeNet.detailReceivedTime > 0) {
                ChallengeNet.detailReceivedTime = 0;
                if (ChallengeNet.detailStatus == 0) {
                    stage = 3;
                    UtilAPI.initComTip(ChallengeNet.detailMessage);
                } else {
                    UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
                    stage = 1;
                }
            }
        } else if (stage == 3) {
            int confirm = UtilAPI.runComTip();
            if (confirm == 0) {
                // After a successful claim is confirmed, the section data is re-requested so claim
                // states refresh.
                stage = 4;
                requestServerData();
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,"di_联网数据载入中", null));
                UtilAPI.setIsTip(false);
            }
        } else if (stage == 4) {
            if (UtilAPI.runComTip() == 0) {
                return 0;
            }
            int p = checkDataState();
            // Both a completed and a failed reload rebuild the layout from whatever data is now
            // held, then close the popup.
            if (p == 0 || p == 1) {
                layoutPanel();
                return 0;
            }
        } else if (stage == 5) {
            if(AwardRecordPage.onTick() == 0){
                return 0;
            }
        }else if(stage == 6){
            if (ItemDrawer.updateDetail() == 0) {
                return  0;
            }
        }
        return -1;
    }

    /**
     * Requests the section's detail unless a request for this id is still outstanding and younger
     * than 20000 ms. An untracked id or a null list always triggers a request. The local
     * needRefresh shadows the static field of the same name.
     */
    public static void requestServerData() {
        boolean needRefresh = true;
        int idx;
        if (ChargeBenefits.detailIds != null) {
            idx = BaseMath.isContains(requestId, ChargeBenefits.detailIds);
            if (idx >= 0) {
                long t = ChargeBenefits.detailTimes[idx];
                if (ChargeBenefits.detailDoneTimes[idx] != 0 || BaseUtil.getCurTime() - t >= 20000) {
                    needRefresh = true;
                } else {
                    needRefresh = false;
                }
            }
        }
        if (needRefresh) {
            ChargeBenefits.requestBenefitDetail(requestId);
        }
    }

    /**
     * Placeholder for the failed state; it does nothing and returns -1.
     */
    public static int noneState() {
        return -1;
    }
}
